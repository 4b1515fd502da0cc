/*
 * Fills a left-pointing triangle in a fixed 12x27 pixel view. The fill is the color given through
 * setColor or, when none was set, R.color.white. init sets the same size as the minimum
 * dimensions, and onMeasure forces it regardless of the parent's specs. setColor invalidates the
 * view, so the new fill is drawn right away.
 */
package com.jz.bpm.component.custom_view.drawview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.jz.bpm.R;

/******************************
 * 绘制三角形 (三角尖角朝左)
 ******************************/
public class TriangleDrawView extends View {
    /**
     * -1 marks that no color has been set. As an ARGB int it also equals opaque white, so
     * setColor(-1) ends up on the resource color.
     */
    int color=-1;
    int height=27;
    int width=12;
    int OneX=0;
    int OneY=0;
    int TwoX=0;
    int TwoY=0;
    int threeX=0;
    int threeY=0;
    public TriangleDrawView(Context context) {
        super(context);
        init();
    }

    public TriangleDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TriangleDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TriangleDrawView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init(){
        setMinimumHeight(height);
        setMinimumWidth(width);
    }
    public void setColor(int color){
        this.color=color;
        this.invalidate();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p = new Paint();
        if(color==-1){
            p.setColor(this.getContext().getResources().getColor(R.color.white));
        }else {
            p.setColor(color);
        }
        p.setAntiAlias(true);
        Path path=new Path();
        // With the default sizes the path runs (0,0) → (12,4) → (12,27) and closes back to the
        // start. The sharp corner therefore sits at the top-left, and the right edge spans y 4 to
        // 27.
        path.moveTo(0.0F, 0.0F);
        path.lineTo(width, 4.0F);
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path,p);
    }
}

/*
 * Draws a stroked circle of one color inside a square TextView whose size comes from outerRadius,
 * with any text from super.onDraw drawn first so the ring sits over it. Every constructor calls
 * init, which replaces the GREEN field default with R.color.form_color. The two color setters only
 * change the stored color that onDraw reads on its next pass.
 */
package com.jz.bpm.component.custom_view.drawview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.component.controller.DisplayManager;
import com.jz.bpm.module.EModuleType;

/**
 类似圆环的视图

 */

public class AnnulusTexrView extends TextView {
    int outerRadius= DisplayManager.designedDP2px(30);//外圆半径
    int circleRadius=DisplayManager.designedDP2px(25);//内圆半径
    int color=Color.GREEN;
    public AnnulusTexrView(Context context) {
        super(context);
        init();
    }

    public AnnulusTexrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnnulusTexrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so parent constraints never change the size; the +2
        // leaves a little slack beyond the 2*outerRadius diameter.
        setMeasuredDimension(outerRadius*2+2,outerRadius*2+2);//宽和高相等
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint=new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        // The centre (outerRadius, outerRadius) is the middle of the square view. The 5px stroke
        // spreads 2.5px on either side of circleRadius, so the ring stays inside the view as long
        // as circleRadius+2.5 ≤ outerRadius.
        canvas.drawCircle(outerRadius,outerRadius,circleRadius,paint);//以视图中心为圆心画一个半径为circleRadius的圆圈
        //使用setStyle(Paint.Style.STROKE);就只有边边的环形
    }

    /**
     * 设置圆形的颜色
     * @param color
     */
    public void setAnnulusTexrViewColor(int color){
        // The value is read only in onDraw, so the new color appears from the next draw pass.
        this.color=color;
    }

    /**
     * 设置圆形的颜色
     * @param moduleType
     */
    public void setAnnulusTexrViewColor(EModuleType moduleType){
        // Only WF picks wf_color; FORM and every other type fall to form_color, and a null
        // moduleType makes the switch throw NullPointerException.
        switch (moduleType){
            case FORM:
                color=this.getContext().getResources().getColor(R.color.form_color);
                break;
            case WF:
                color=this.getContext().getResources().getColor(R.color.wf_color);
                break;
            default:
                color=this.getContext().getResources().getColor(R.color.form_color);
        }
    }

    private void init(){
        color=this.getContext().getResources().getColor(R.color.form_color);
    }

}

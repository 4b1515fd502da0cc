// Stand-in for the vendored square-progressbar: an image with a progress line drawn along its square border.
package external.net.yscs.android.square_progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * This stub keeps only the image, the progress, the colour and clearing at 100, while the
 * library's SquareProgressBar also offers settings such as opacity, line width, an outline and a
 * percent text.
 */
public class SquareProgressBar extends FrameLayout {

    private final ImageView imageView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double progress;
    private boolean clearOnHundred;

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        int stroke = Math.round(4 * density);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(stroke, stroke, stroke, stroke);
        addView(imageView, params);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.GREEN);
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Progress in percent, 0 to 100.
     */
    public void setProgress(double progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setColor(String colorString) {
        paint.setColor(Color.parseColor(colorString));
        invalidate();
    }

    /**
     * When set, the line disappears once progress reaches 100.
     */
    public void setClearOnHundred(boolean clearOnHundred) {
        this.clearOnHundred = clearOnHundred;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (progress <= 0 || (clearOnHundred && progress >= 100)) {
            return;
        }
        // The line starts at the top centre and runs clockwise around the border.
        float half = paint.getStrokeWidth() / 2;
        float left = half;
        float top = half;
        float right = getWidth() - half;
        float bottom = getHeight() - half;
        float w = right - left;
        float h = bottom - top;
        float length = (float) (2 * (w + h) * progress / 100);
        float[][] segments = {
                {left + w / 2, top, right, top},
                {right, top, right, bottom},
                {right, bottom, left, bottom},
                {left, bottom, left, top},
                {left, top, left + w / 2, top}};
        for (float[] s : segments) {
            float segment = Math.abs(s[2] - s[0]) + Math.abs(s[3] - s[1]);
            if (length <= 0 || segment == 0) {
                continue;
            }
            float part = Math.min(1, length / segment);
            canvas.drawLine(s[0], s[1], s[0] + (s[2] - s[0]) * part, s[1] + (s[3] - s[1]) * part, paint);
            length -= segment;
        }
    }
}

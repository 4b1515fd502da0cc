/*
 * The letters are a copy of the caller's list, and choose marks the touched index, which is drawn
 * in the theme colour, or -1 for none. Drawing and touch share getItemHeight and getTop, so a
 * touch maps to the row drawn at that y. Each touch event updates choose and notifies the listener
 * in the same step, and setLetters resets choose.
 */
package com.prinonor.bpm.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.prinonor.bpm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical letter index of a sorted contact list. The letters are drawn one under the other,
 * centred in the view. Touching or sliding over a letter reports it once each time the touched
 * letter changes; lifting the finger reports onNoChooseLetter.
 */
public class SideBar extends View {

    private List<String> letters = new ArrayList<>();
    /**
     * -1 means no letter is highlighted; any other value is an index into letters.
     */
    private int choose = -1;
    private OnChooseLetterChangedListener onChooseLetterChangedListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float letterHeight;

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // A row is 1.6 times the text size, so 11sp text gives rows of about 17.6sp.
        letterHeight = textSize * 1.6f;
    }

    /**
     * Replaces the letters, e.g. ["↑", "A", "C", "Z"]. A null list clears the bar.
     */
    public void setLetters(List<String> letters) {
        this.letters.clear();
        if (letters != null) {
            this.letters.addAll(letters);
        }
        choose = -1;
        invalidate();
    }

    public void setOnChooseLetterChangedListener(OnChooseLetterChangedListener onChooseLetterChangedListener) {
        this.onChooseLetterChangedListener = onChooseLetterChangedListener;
    }

    // The letters keep their natural spacing unless the view is too short, then they shrink to fit.
    private float getItemHeight() {
        if (letters.isEmpty()) {
            return letterHeight;
        }
        // Example: 20 letters with a 30px natural height in a 400px view get min(30, 400 / 20) =
        // 20px each.
        return Math.min(letterHeight, (float) getHeight() / letters.size());
    }

    private float getTop(float itemHeight) {
        // Centres the column. When the rows are shrunk their total equals the view height, so this
        // returns 0 and the letters fill the view.
        return (getHeight() - itemHeight * letters.size()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float top = getTop(itemHeight);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // metrics.top is negative and metrics.bottom positive, so this offset centres the font's
        // box within its row.
        float baselineOffset = (itemHeight - metrics.bottom - metrics.top) / 2;
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(ContextCompat.getColor(getContext(),
                    i == choose ? R.color.theme_main_color : R.color.secondary_text));
            canvas.drawText(letters.get(i), getWidth() / 2f, top + i * itemHeight + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters the touch is not taken and falls through to the views behind.
        if (letters.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = getItemHeight();
                // Example: with 20px rows starting at y 40, a touch at y 95 gives (95 - 40) / 20 =
                // 2.75, which becomes index 2. Touches above or below the column give indices past
                // the ends, and the clamp maps them to the first or last letter.
                int index = (int) ((event.getY() - getTop(itemHeight)) / itemHeight);
                index = Math.max(0, Math.min(letters.size() - 1, index));
                // Only a change is reported, so sliding within one letter sends nothing more.
                if (index != choose) {
                    choose = index;
                    invalidate();
                    if (onChooseLetterChangedListener != null) {
                        onChooseLetterChangedListener.onChooseLetter(letters.get(index));
                    }
                }
                // Returning true on DOWN keeps the following MOVE and UP events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL report onNoChooseLetter even if no letter was ever chosen in this
                // gesture.
                choose = -1;
                invalidate();
                if (onChooseLetterChangedListener != null) {
                    onChooseLetterChangedListener.onNoChooseLetter();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnChooseLetterChangedListener {
        void onChooseLetter(String letter);

        void onNoChooseLetter();
    }
}

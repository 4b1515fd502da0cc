// Stand-in for photodraweeview: a Fresco SimpleDraweeView told the size of the image it shows (no pinch zoom).
package me.relex.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {

    public PhotoDraweeView(Context context) {
        super(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the size of the image now shown; its aspect ratio sizes a wrap_content side.
     */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        if (imageInfoWidth > 0 && imageInfoHeight > 0) {
            setAspectRatio((float) imageInfoWidth / imageInfoHeight);
        }
    }
}

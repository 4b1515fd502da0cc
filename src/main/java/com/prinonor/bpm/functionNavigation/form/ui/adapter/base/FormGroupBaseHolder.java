/*
 * Base view holder for form field rows. It finds the caption and required-mark views by id and
 * turns the enabled, modified and custom-colour states into caption and value colours; subclasses
 * decide how a value colour and bold setting are applied to their own value view. Colour resources
 * are resolved through the application context. Custom colour strings are accepted with or without
 * a leading '#', and strings that cannot be parsed fall back to a default colour.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prinonor.bpm.R;

import org.zakariya.stickyheaders.SectioningAdapter;

public abstract class FormGroupBaseHolder extends SectioningAdapter.ItemViewHolder {

    public TextView nullLabel;
    public TextView caption;

    public FormGroupBaseHolder(View itemView) {
        super(itemView);
        this.nullLabel = itemView.findViewById(R.id.tv_notnull);
        this.caption = itemView.findViewById(R.id.tv_caption);
    }

    public abstract void setValueTextColor(int color);

    public abstract void setValueTextBold(boolean bold);

    public void setCaption(String caption) {
        // A null caption leaves the current text unchanged.
        if (caption != null) {
            this.caption.setText(caption);
        }
    }

    public void setEnable(boolean isEnable) {
        if (isEnable) {
            caption.setTextColor(getColor(R.color.form_caption_text_color));
        } else {
            caption.setTextColor(getColor(R.color.form_caption_can_not_edit_text_color));
        }
    }

    public void setCaptionColor(boolean isEnable, String customColor, boolean isBold) {
        if (TextUtils.isEmpty(customColor)) {
            if (isEnable) {
                caption.setTextColor(getColor(R.color.form_caption_text_color));
            } else {
                caption.setTextColor(getColor(R.color.form_caption_can_not_edit_text_color));
            }
        } else {
            if (isEnable) {
                // A custom colour is drawn at 80% opacity on editable captions and at 50% on
                // read-only ones.
                caption.setTextColor(getAlphaColorWithRGBString(customColor, 0.8f, getColor(R.color.form_caption_text_color)));
            } else {
                caption.setTextColor(getAlphaColorWithRGBString(customColor, 0.5f, getColor(R.color.form_caption_can_not_edit_text_color)));
            }
        }

        caption.getPaint().setFakeBoldText(isBold);
    }

    public void isShowNotNullAble(boolean isShow) {
        nullLabel.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    protected Context getContext() {
        return itemView.getContext().getApplicationContext();
    }

    protected int getColor(int value) {
        return ContextCompat.getColor(getContext(), value);
    }

    protected int getColorWithRGBString(String RGB, int defaultColor) {
        if (TextUtils.isEmpty(RGB)) {
            return defaultColor;
        } else {
            // "FF0000" becomes "#FF0000". A parse failure is printed and the default is kept.
            int color = defaultColor;
            String temp = RGB;
            if (!temp.startsWith("#")) {
                temp = "#" + temp;
            }

            try {
                color = Color.parseColor(temp);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return color;
        }
    }

    protected int getAlphaColorWithRGBString(String RGB, float alpha, int defaultColor) {
        if (TextUtils.isEmpty(RGB)) {
            return defaultColor;
        } else {
            int color = defaultColor;
            String temp = RGB;
            if (!temp.startsWith("#")) {
                temp = "#" + temp;
            }

            try {
                // Below API 26 this branch is skipped and the default colour is returned even for
                // a valid string. On API 26 and above, "336699" with alpha 0.5 gives 0x80336699.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int rgb = Color.parseColor(temp);
                    Color rgbCode = Color.valueOf(rgb);
                    color = Color.argb(alpha, rgbCode.red(), rgbCode.green(), rgbCode.blue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return color;
        }
    }

    /**
     * Modified editable values are coral; otherwise the editable or read-only colour is used. Bold
     * is left unchanged.
     */
    public void setValueTextColor(boolean isEnable, boolean isModify) {
        int color;
        if (isEnable) {
            if (isModify) {
                color = getColor(R.color.coral);
            } else {
                color = getColor(R.color.form_can_edit_text_color);
            }
        } else {
            color = getColor(R.color.form_can_not_edit_text_color);
        }

        setValueTextColor(color);
    }

    /**
     * A modified value ignores the custom colour. An editable, unmodified value uses the custom
     * colour fully opaque; a read-only value uses it at 50% opacity.
     */
    public void setValueTextColor(boolean isEnable, boolean isModify, String customColor, boolean isBold) {
        int color;
        if (isEnable) {
            if (isModify) {
                color = getColor(R.color.coral);
            } else {
                color = getColorWithRGBString(customColor, getColor(R.color.form_can_edit_text_color));
            }
        } else {
            color = getAlphaColorWithRGBString(customColor, 0.5f, getColor(R.color.form_can_not_edit_text_color));
        }

        setValueTextColor(color);
        setValueTextBold(isBold);
    }

    /**
     * customColor is a colour resource id, not a colour value; when given, it overrides both the
     * enabled and modified states.
     */
    public void setValueTextColor(boolean isEnable, boolean isModify, Integer customColor) {
        int color;
        if (customColor == null) {
            if (isEnable) {
                if (isModify) {
                    color = getColor(R.color.coral);
                } else {
                    color = getColor(R.color.form_can_edit_text_color);
                }
            } else {
                color = getColor(R.color.form_can_not_edit_text_color);
            }
        } else {
            color = getColor(customColor);
        }

        setValueTextColor(color);
    }

}

/*
 * Supplies tag views to a FlowLayout, one per TagItem. Each view is a text view with the tag name
 * on a rounded white background whose outline and text share one color. That color is parsed from
 * the item's color string, except that a string made only of digits selects a fixed purple
 * resource. setTagItems copies the given items into the adapter's own list, which getView reads by
 * position.
 */
package com.prinonor.bpm.workcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.report.ui.customview.FlowLayout;
import com.prinonor.bpm.utils.DensityUtils;
import com.prinonor.bpm.workcenter.dataModel.TagItem;

import java.util.ArrayList;
import java.util.List;

public class TagContentAdapter extends FlowLayout.Adapter {

    private Context context;
    private List<TagItem> tagItems = new ArrayList<>();

    public TagContentAdapter(Context context) {
        this.context = context;
    }

    public void setTagItems(List<TagItem> tagItems) {
        this.tagItems.clear();
        if (tagItems != null) {
            this.tagItems.addAll(tagItems);
        }
    }

    @Override
    public int getCount() {
        return tagItems == null ? 0 : tagItems.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tag_content, parent, false);
        }

        TagItem tagItem = tagItems.get(position);
        String name = tagItem.getName();
        String color = tagItem.getColor();

        // The root of the inflated layout must itself be an AppCompatTextView, because any other
        // root type fails this cast.
        AppCompatTextView textView = (AppCompatTextView) convertView;
        textView.setText(name);
        int borderWidth = DensityUtils.dip2px(context, 1);
        int radius = DensityUtils.dip2px(context, 10);
        // A fresh drawable is created per call so that each tag's stroke color stays independent
        // of the other tags.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xffffffff);
        drawable.setCornerRadius(radius);
        
        int textColor;
        // A digits-only string such as "3" selects the purple resource. Anything else goes to
        // Color.parseColor, which accepts forms like "#RRGGBB", "#AARRGGBB" and some color names,
        // and throws IllegalArgumentException for any other text.
        if (TextUtils.isDigitsOnly(color)){
            textColor = ContextCompat.getColor(context, R.color.task_tag_purple);
        } else {
            textColor = Color.parseColor(color);
        }
        drawable.setStroke(borderWidth, textColor);
        textView.setTextColor(textColor);
        textView.setBackground(drawable);

        return convertView;
    }
}

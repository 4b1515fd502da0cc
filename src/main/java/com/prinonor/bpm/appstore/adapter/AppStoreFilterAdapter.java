/*
 * Backs a list of filter tags where position 0 is the "all types" tag and the others are single
 * types. tagStatus keeps the selected state of each tag text, and getView makes each TagWidget
 * match it before setting a click rule: picking "all" clears the other tags, and picking another
 * tag clears "all". Two flags, isSelectAllTypes and isSelectOtherTypes, record which side was
 * picked last, and getTagStatus gives callers the resulting map.
 */
package com.prinonor.bpm.appstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prinonor.bpm.R;
import com.prinonor.bpm.appstore.ui.customViews.TagWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppStoreFilterAdapter extends BaseAdapter {

    private Context context;

    private List<String> data = new ArrayList<>();
    /**
     * Keyed by tag text, so two tags with the same text share one state.
     */
    private HashMap<String, Boolean> tagStatus = new HashMap<>();

    private boolean isSelectAllTypes = false;
    private boolean isSelectOtherTypes = false;

    public AppStoreFilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Selects the first tag and clears the rest; for example ["All", "A", "B"] gives All=true,
     * A=false, B=false with isSelectAllTypes set. It does not call notifyDataSetChanged.
     */
    public void setData(List<String> data) {
        this.data.clear();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                String item = data.get(i);
                tagStatus.put(item, false);
                if (i == 0) {
                    tagStatus.put(item, true);
                    isSelectAllTypes = true;
                }
                this.data.add(item);
            }
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * Puts the selection back to the same start state as setData and redraws the list.
     */
    public void resetStatus() {
        for (int i = 0; i < data.size(); i++) {
            String item = data.get(i);
            tagStatus.put(item, false);
            if (i == 0) {
                tagStatus.put(item, true);
                isSelectAllTypes = true;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_app_store_filter, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tagWidget = (TagWidget) convertView.findViewById(R.id.tag_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final TagWidget tagWidget = viewHolder.tagWidget;

        final String item = data.get(position);
        tagWidget.setContent(item);
        boolean status = tagWidget.getStatus();
        if (tagStatus.containsKey(item)) {
            Boolean itemState = tagStatus.get(item);
            // Toggles only when the recycled widget's current state differs from the stored one,
            // because TagWidget is changed by toggle rather than by setting a state.
            if (!status == itemState) {
                tagWidget.toggle();
            }
        }

        viewHolder.tagWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After setData for ["All", "A", "B"], tapping A clears All, sets A and redraws;
                // tapping All next clears every tag, sets only All and redraws.
                if (position == 0) {
                    if (isSelectOtherTypes) {//如果其他状态被选中
                        //先消除其他状态的选中标志
                        Iterator<Map.Entry<String, Boolean>> iterator = tagStatus.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Boolean> entry = iterator.next();
                            String key = entry.getKey();
                            tagStatus.put(key, false);
                        }
                        //更新全部类型的选中状态
                        tagStatus.put(data.get(position), true);
                        isSelectOtherTypes = false;
                        notifyDataSetChanged();
                    } else {
                        tagWidget.toggle();
                        //更新全部类型的选中状态
                        tagStatus.put(data.get(position), tagWidget.getStatus());
                    }
                    isSelectAllTypes = true;
                } else {
                    // The first single type picked while "all" is on clears "all" and redraws so
                    // its widget changes too; later picks just toggle their own tag.
                    if (isSelectAllTypes) {
                        //消除全部类型选中标志
                        tagStatus.put(data.get(0), false);
                        tagWidget.toggle();
                        //更新当前其他类型选中状态
                        tagStatus.put(data.get(position), tagWidget.getStatus());
                        isSelectAllTypes = false;
                        notifyDataSetChanged();
                    } else {
                        tagWidget.toggle();
                        //更新当前其他类型选中状态
                        tagStatus.put(data.get(position), tagWidget.getStatus());
                    }
                    isSelectOtherTypes = true;
                }
            }
        });

        return convertView;
    }

    public HashMap<String, Boolean> getTagStatus() {
        return tagStatus;
    }

    private class ViewHolder {
        TagWidget tagWidget;
    }
}

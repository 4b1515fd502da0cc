/*
 * Lists scanned rows, each a list of caption/value maps, as numbered HTML text with a delete
 * button per row. setData replaces the rows without notifying, so callers must call
 * notifyDataSetChanged afterwards to redraw. Delete taps are passed to an OnItemDeleteListener
 * together with the row's maps, its position and its sub-form id.
 */
package com.prinonor.bpm.customViews.scan;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinonor.bpm.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScanListAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<List<Map<String, String>>> scanResultList;
    private OnItemDeleteListener onItemDeleteListener;

    public ScanListAdapter(Activity activity) {
        mActivity = activity;
        scanResultList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return scanResultList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row's data.
        return position;
    }

    public void setData(List<List<Map<String, String>>> list) {
        scanResultList.clear();
        // The outer list is copied into the adapter's own list, so later changes to the argument
        // list do not change the rows; the inner lists are shared.
        scanResultList.addAll(list);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = new ViewHold();
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.san_list_item, null);
            viewHold.contentText = convertView.findViewById(R.id.contentText);
            viewHold.deleteBtn = convertView.findViewById(R.id.delete_btn);
            viewHold.lineNumber = convertView.findViewById(R.id.line_number);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        /*扫码数据的内容*/
        final List<Map<String, String>> maps = scanResultList.get(position);
        String content = "";
        String subFormId = "";
        // Only maps with a caption produce text: the caption in gray and, when present, the
        // HTML-escaped value in black. A line break follows unless the map is the last one. A
        // subFormId key may sit in any map, and the last one found wins. For example, captions A
        // and B with values 1 and 2 render as two lines.
        for (int i = 0; i < maps.size(); i++) {
            Map<String, String> stringMap = maps.get(i);
            String caption = stringMap.get("caption");
            if (!TextUtils.isEmpty(caption)) {
                /*标题*/
                content += String.format("<font color='gray'>%s</font>", caption + "   ");
                String value = stringMap.get("value");
                if (value!=null)
                {
                    /*二维码值*/
                    content += String.format("<font color='black'>%s</font>", TextUtils.htmlEncode(value));
                }
                if (i < (maps.size() - 1)) {
                    content += "<br/> ";
                }
            }
            /*子表单id*/
            if (stringMap.containsKey("subFormId")) {
                subFormId = stringMap.get("subFormId");
            }
        }
        /*数据赋值*/
        viewHold.contentText.setText(Html.fromHtml(content));
        // Row numbers start at 1.
        viewHold.lineNumber.setText((position + 1) + ".");
        final String finalSubFormId = subFormId;
        /*删除事件*/
        viewHold.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener a tap does nothing; the adapter never removes the row itself.
                if (onItemDeleteListener != null) {
                    /*删除事件交给外部监听处理*/
                    onItemDeleteListener.onItemDelete(maps, position, finalSubFormId);
                }
            }
        });

        return convertView;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    class ViewHold {
        private TextView contentText;
        private ImageView deleteBtn;
        private TextView lineNumber;
    }

    public interface OnItemDeleteListener {
        void onItemDelete(List<Map<String, String>> list, int position, String subFormId);
    }
}

/*
 * Backs a list of work templates that have discussions. templateInfos gives one row per template,
 * and allInfos is scanned for each row to decide its unread marker. setData copies both lists and
 * notifies, so the caller's lists can change afterwards without affecting the rows. Each row's
 * view binding is kept as its root's tag and reused when the row is recycled.
 */
package com.prinonor.bpm.chat.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prinonor.bpm.common.db.table.DBDiscussionInfo;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.databinding.ItemWorkDiscussionBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务讨论组列表
 * One row per work template (form or workflow) that has discussions: its icon and name, and a red
 * point while any discussion of that template has unread messages.
 */
public class WorkDiscussionAdapter extends BaseAdapter {

    private Context context;
    /**
     * One discussion per template, in list order.
     */
    private List<DBDiscussionInfo> templateInfos = new ArrayList<>();
    /**
     * Every discussion, read for the unread state of a template.
     */
    private List<DBDiscussionInfo> allInfos = new ArrayList<>();

    public WorkDiscussionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies both lists and redraws.
     */
    public void setData(List<DBDiscussionInfo> templateInfos, List<DBDiscussionInfo> allInfos) {
        this.templateInfos.clear();
        // addAll throws on a null list, so both arguments must be non-null.
        this.templateInfos.addAll(templateInfos);
        this.allInfos.clear();
        this.allInfos.addAll(allInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return templateInfos.size();
    }

    @Override
    public DBDiscussionInfo getItem(int position) {
        return templateInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemWorkDiscussionBinding binding;
        if (convertView == null) {
            binding = ItemWorkDiscussionBinding.inflate(LayoutInflater.from(context), parent, false);
            // The binding itself is the tag, so a recycled row gets its views back without a new
            // lookup.
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemWorkDiscussionBinding) convertView.getTag();
        }
        DBDiscussionInfo info = templateInfos.get(position);
        binding.tvText.setText(info.getTemplateName());
        // The icon is built from the template name by JZDataService; a null bitmap leaves the
        // image view untouched.
        Bitmap image = JZDataService.getInstanse().getImageWithText(info.getTemplateName(), context);
        if (image != null) {
            binding.ivImage.setImageBitmap(image);
        }
        // Visibility is set on every bind so a recycled row does not keep another template's red
        // point.
        binding.ivRedPoint.setVisibility(hasUnreadMessage(info.getTemplateId()) ? View.VISIBLE : View.GONE);
        return binding.getRoot();
    }

    private boolean hasUnreadMessage(String templateId) {
        // A linear scan for each bound row, so the cost grows with rows times discussions.
        for (DBDiscussionInfo info : allInfos) {
            // A null template id never matches, and Boolean.TRUE.equals counts a null unread flag
            // as read.
            if (templateId != null && templateId.equals(info.getTemplateId()) && Boolean.TRUE.equals(info.getHaveUnreadMsg())) {
                return true;
            }
        }
        return false;
    }
}

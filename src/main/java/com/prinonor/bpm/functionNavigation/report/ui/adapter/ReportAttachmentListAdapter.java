/*
 * Shows a list of file attachments, one row each, with an icon chosen from the file extension, the
 * file name, and the size in KB. Rows are built from a copy of the list given to setData. A tap on
 * a row reports the position at bind time to an optional listener.
 */
package com.prinonor.bpm.functionNavigation.report.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 可用于单个附件和附件列表使用
 */
public class ReportAttachmentListAdapter extends RecyclerView.Adapter<ReportAttachmentListAdapter.AttachmentHolder> {

    private Context context;

    private List<JZAttachmentsModel> data = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public ReportAttachmentListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the caller's list, and null empties it; it does not notify the adapter itself.
     */
    public void setData(List<JZAttachmentsModel> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public AttachmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.report_attachment_list_item, parent, false);
        return new AttachmentHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentHolder holder, int position) {
        JZAttachmentsModel attachmentsModel = data.get(position);
        String fileName = attachmentsModel.getFileName();
        String fileType = "";
        // The extension is the text after the last dot, so "report.v2.pdf" gives "pdf", and a name
        // with no dot gives an empty extension.
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
        }
        // 设置附件类型
        holder.fileTypeIv.setBackgroundResource(JZCommonUtil.getImageNameWithFileName(fileType));
        holder.fileNameTv.setText(fileName);
        String fileLength = attachmentsModel.getFileLength();
        Double size = 0.00;
        String fileSize = "";
        // The stored length is read as bytes and shown as KB with two decimals; "2048" becomes
        // "2.00" and is then placed into the totalFileSize string. A value that is not a number
        // makes Double.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(fileLength)) {
            size = Double.valueOf(fileLength);
            DecimalFormat fnum = new DecimalFormat("######0.00");
            fileSize += fnum.format(size / 1024);
            fileSize = String.format(context.getString(R.string.totalFileSize), fileSize);
        } else {
            // A missing or empty length is shown as the literal text meaning "unknown".
            fileSize = "未知";
        }
        holder.fileSizeTv.setText(fileSize);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Uses the position captured at bind time, which stays unchanged until the row
                    // is bound again.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class AttachmentHolder extends RecyclerView.ViewHolder {

        AppCompatImageView fileTypeIv;
        AppCompatTextView fileNameTv;
        AppCompatTextView fileSizeTv;

        public AttachmentHolder(@NonNull View itemView) {
            super(itemView);
            fileTypeIv = itemView.findViewById(R.id.fileTypeIv);
            fileNameTv = itemView.findViewById(R.id.fileNameTv);
            fileSizeTv = itemView.findViewById(R.id.fileSizeTv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

/*
 * Lists a form's or an article's attachments in a RecyclerView; each row shows an icon chosen from
 * the file extension, the name and the size in kilobytes. Tapping a row's drop-down toggles its
 * action menu: isSelects holds one expanded flag per position, and prevPosition marks the last
 * toggled row so that only one menu stays open. Menu actions open, download, show the folder of,
 * or remove the attachment, and isArticle chooses which download service call is made. When
 * showCheckBox is on, row taps instead add items to or remove them from deleteList, which
 * deleteFormAttachments sends to the server and, on success, drops from the list.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.customViews.JZIconTextView;
import com.prinonor.bpm.functionNavigation.fielsDownloadManager.JZFilesDownloadManage;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFileUtils;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.OpenFileUtil;
import com.prinonor.bpm.utils.control.ToastControl;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class AttachmentAdapter extends RecyclerView.Adapter {

    /**
     * An Activity rather than a plain Context, because dialogs and startActivity are launched from
     * it.
     */
    private Activity mContext;
    /**
     * The rows read this list by position; setData copies items into it, while
     * setAttachmentsModelList swaps the reference.
     */
    private ArrayList<JZAttachmentsModel> attachmentsModelList;

    /**
     * When true, downloads go through downloadArticleFile and removal is blocked.
     */
    private boolean isArticle;
    private boolean isEnable;

    /**
     * Read when a row binds and when it is clicked, so after a change the rows show the new mode
     * only once they are rebound.
     */
    private boolean showCheckBox = false;

    /**
     * Shared by all rows and null until the first row binds or setDeleteList is called, so
     * clearDeleteList and deleteFormAttachments need one of those first.
     */
    private ArrayList<JZAttachmentsModel> deleteList;

    /**
     * Index i is true when row i's action menu is expanded; the list must hold an entry for every
     * position that binds.
     */
    private ArrayList<Boolean> isSelects;

    /**
     * -1 means no drop-down has been tapped yet.
     */
    private int prevPosition = -1;  // 记录上次显示的位置


    public AttachmentAdapter(Activity mContext, boolean isArticle, boolean isEnable) {
        this.mContext = mContext;
        this.isArticle = isArticle;
        attachmentsModelList = new ArrayList<>();
        this.isEnable = isEnable;

        isSelects = new ArrayList<>();
    }

    /**
     * Copies the items and appends one false flag per item without clearing isSelects, so earlier
     * flags keep their positions and a second call leaves isSelects longer than the list. It does
     * not notify, so the caller must refresh the view.
     */
    public void setData(ArrayList<JZAttachmentsModel> attachmentsModelList) {
        this.attachmentsModelList.clear();
        this.attachmentsModelList.addAll(attachmentsModelList);
        for (int i = 0; i < attachmentsModelList.size(); i++) {
            isSelects.add(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the root element in the XML are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_attachments_list, null, false);
        return new AttachmentHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final JZAttachmentsModel attachmentsModel = attachmentsModelList.get(position);
        // A null item returns early, so the row keeps showing whatever it last bound.
        if (attachmentsModel == null) return;
        AttachmentHolder attachmentHolder = (AttachmentHolder) holder;

        attachmentHolder.itvDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 展开当前项并收起上次展开的项，点击同一项则切换
                if ((position == prevPosition) || (prevPosition == -1)) {
                    // Example: with prevPosition -1, tapping row 2 flips isSelects[2] to true and
                    // sets prevPosition to 2; tapping row 5 then sets [5] true and [2] false;
                    // tapping row 5 again flips [5] back to false.
                    isSelects.set(position, !isSelects.get(position));
                } else {
                    isSelects.set(position, true);
                    isSelects.set(prevPosition, false);
                }
                prevPosition = position;
                // A full refresh rebinds every row, so both the newly opened row and the just
                // closed row redraw.
                notifyDataSetChanged();
            }
        });
        attachmentHolder.setData(attachmentsModel, position);

    }

    @Override
    public int getItemCount() {
        return attachmentsModelList.size();
    }

    /**
     * An inner, not static, class, so it reads and changes the adapter's isSelects, showCheckBox
     * and deleteList.
     */
    class AttachmentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        JZAttachmentsModel attachmentsModel;

        /**
         * Position captured at bind time; onClick uses it to index isSelects and
         * attachmentsModelList.
         */
        int currentPosition;

        @BindView(R.id.attchment_icon)
        ImageView attchmentIcon;
        @BindView(R.id.attchment_name)
        TextView attchmentName;
        @BindView(R.id.file_length)
        TextView fileLength;
        @BindView(R.id.wayForOpen)
        TextView wayForOpen;
        @BindView(R.id.download)
        TextView download;
        @BindView(R.id.downloadManagement)
        TextView downloadManagement;
        @BindView(R.id.remove)
        TextView remove;
        @BindView(R.id.checkbox)
        CheckBox checkbox;

        @BindView(R.id.ll_memu)
        LinearLayout llMemu;
        @BindView(R.id.itv_drop_down)
        JZIconTextView itvDropDown;
        @BindView(R.id.v_line)
        View vLine;


        Context mContext;

        AttachmentHolder(Context context, View view) {
            super(view);
            // Fills the @BindView fields, which must happen before the listener calls below touch
            // them.
            ButterKnife.bind(this, view);
            this.mContext = context;

            // The icon and the drop-down get no listener here; the drop-down's listener is set in
            // onBindViewHolder.
            attchmentName.setOnClickListener(this);
            fileLength.setOnClickListener(this);
            wayForOpen.setOnClickListener(this);
            download.setOnClickListener(this);
            downloadManagement.setOnClickListener(this);
            remove.setOnClickListener(this);
            checkbox.setOnClickListener(this);

        }

        public void setData(JZAttachmentsModel attachmentsModel, int currentPosition) {
            this.currentPosition = currentPosition;

            // isSelects.get throws if the list holds fewer flags than this position needs.
            updateSelected(isSelects.get(currentPosition));
            /**
             * 是否显示多选
             */
            showCheckbox(showCheckBox);
            // In checkbox mode the drop-down is hidden, so no new menu can be opened.
            itvDropDown.setVisibility(showCheckBox ? View.GONE : View.VISIBLE);

            // 文件全名
            String fileName = attachmentsModel.getFileName();

            // The box shows whether this row's item is in the shared deleteList, so checked rows
            // stay checked across rebinds.
            if (deleteList == null) {
                deleteList = new ArrayList<>();
            }

            // contains uses the model's equals, and because setChecked runs on every bind, a
            // recycled row never keeps the previous item's check.
            checkbox.setChecked(deleteList.contains(attachmentsModel));

            // 禁用删除按钮
            if (isArticle || !isEnable) {
                // Only the colour changes here; the remove case in onClick does the blocking.
                remove.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            }
            // The extension is the text after the last dot, so "report.pdf" gives "pdf"; with no
            // dot, lastIndexOf returns -1, plus 1 gives 0, and the whole name is used.
            int imageId = JZCommonUtil.getImageNameWithFileName(fileName.substring(fileName.lastIndexOf(".") + 1));
            attchmentIcon.setBackground(ContextCompat.getDrawable(mContext, imageId));
            attchmentName.setText(fileName);
            String length = attachmentsModel.getFileLength();
            Double fileLength = 0.0;
            String fileLengthText = "";
            if (length != null) {
                // The stored length is divided by 1024 and shown with two decimals and at least
                // one integer digit, so "2048" becomes "2.00" before it goes into the
                // totalFileSize template; a non-numeric string makes Double.valueOf throw.
                fileLength = Double.valueOf(length);
                DecimalFormat df = new DecimalFormat("######0.00");
                fileLengthText = "" + df.format(fileLength / 1024);
                fileLengthText = String.format(mContext.getString(R.string.totalFileSize), fileLengthText);
            } else {
                fileLengthText = "未知";
            }

            this.fileLength.setText(fileLengthText);
            // Stored last, for onClick to act on.
            this.attachmentsModel = attachmentsModel;
        }

        /**
         * 选中
         *
         * @param isSelected
         */
        private void updateSelected(boolean isSelected) {
            // Shows or hides the menu and switches the drop-down glyph to match.
            if (isSelected) {
                llMemu.setVisibility(View.VISIBLE);
                itvDropDown.setText(mContext.getString(R.string.ic_down_up));
            } else {
                llMemu.setVisibility(View.GONE);
                itvDropDown.setText(mContext.getString(R.string.ic_down_down));
            }
        }

        /**
         * @param isHideChekbox true 展示
         *                      false 不展示
         */
        private void showCheckbox(boolean isHideChekbox) {
            checkbox.setVisibility(isHideChekbox ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // In checkbox mode every registered view, the box included, only toggles this item's
            // membership in deleteList.
            if (showCheckBox) {

                if (v.getId() == R.id.checkbox) { // 单个


                    // The box has already flipped its own checked state before this listener runs,
                    // so isChecked reports the new state.
                    if (checkbox.isChecked()) {
                        deleteList.add(attachmentsModelList.get(currentPosition));

                    } else {
                        deleteList.remove(attachmentsModelList.get(currentPosition));

                    }
                } else {

                    // A tap elsewhere in the row flips the box by hand and updates deleteList to
                    // match.
                    if (!checkbox.isChecked()) {
                        checkbox.setChecked(true);
                        deleteList.add(attachmentsModelList.get(currentPosition));
                    } else {
                        checkbox.setChecked(false);
                        deleteList.remove(attachmentsModelList.get(currentPosition));
                    }
                }
            } else {
                switch (v.getId()) {
                    case R.id.attchment_icon:   // 图标
                    case R.id.attchment_name:   // 文件名称
                    case R.id.file_length:      // 文件长度
                    case R.id.wayForOpen:       // 打开方式
                        // Fetches the file and opens it in a viewer.
                        getAttachmentUrl(attachmentsModel);
                        break;
                    case R.id.download:         // 下载
                        downloadClick(attachmentsModel);
                        break;
                    case R.id.downloadManagement:   // 下载管理
                        String fileName = attachmentsModel.getFileName();
                        // Attachments live under AttachmentsDir/formId/instanceId; downloadClick
                        // builds the same path.
                        String folderPath = String.format("%s/%s/%s", JZFilesManager.getInstanse(mContext).AttachmentsDir, attachmentsModel.getFormId()
                                , attachmentsModel.getInstanceId());

                        String localPath = JZFilesManager.getPathForDocuments(mContext, fileName, folderPath).replace(".amr$", ".wav");

                        // 跳转到 系统文件管理器
                        openFolder(folderPath);

                        break;
                    case R.id.remove:           // 删除
                        // Removal is refused for articles or when editing is disabled; the break
                        // still lets the menu close below.
                        if ((isArticle || !isEnable)) break;
                        onDeleteButtonClicked(attachmentsModel);
                        break;
                }
                //默认关闭菜单
                isSelects.set(currentPosition, false);
                // Any menu action closes this row's menu. prevPosition is left unchanged, so a
                // later tap on another row also clears this flag, which is already false.
                notifyDataSetChanged();
            }


        }
    }

    /**
     * Looks for a local copy at the path the download would use and asks before fetching again; if
     * there is no copy it downloads at once.
     */
    private void downloadClick(JZAttachmentsModel attachmentsModel) {
        boolean isDownloaded = false;

        String fileName = attachmentsModel.getFileName();
        String folderPath = String.format("%s/%s/%s", JZFilesManager.getInstanse(mContext).AttachmentsDir, attachmentsModel.getFormId()
                , attachmentsModel.getInstanceId());

        String localPath = JZFilesManager.getPathForDocuments(mContext, fileName, folderPath).replace(".amr$", ".wav");

        if (JZFilesManager.isExistFile(localPath)) {
            isDownloaded = true;
        }
        if (isDownloaded) {
            // Both buttons close the dialog; only the positive one starts the download.
            new AlertDialog.Builder(mContext, R.style.DialogStyle)
                    .setTitle(mContext.getString(R.string.alertKindnessRemind))
                    .setMessage(mContext.getString(R.string.alertConfirmReDownloadFile, attachmentsModel.getFileName()))
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downloadFile(attachmentsModel);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        } else {
            downloadFile(attachmentsModel);
        }
    }

    /**
     * Only reports the result with a toast; unlike getAttachmentUrl, it does not open the file.
     * Articles are fetched at TYPE_ORIGINAL size.
     */
    private void downloadFile(JZAttachmentsModel attachmentsModel) {
        if (!isArticle) {
            JZDataService.getInstanse().downloadFileWithUrl(mContext, attachmentsModel, new JZDataService.DownloadFileListener() {
                @Override
                public void onLoad(boolean success, String localPath) {
                    if (success) {
                        ToastControl.showToast(mContext, mContext.getString(R.string.alertFileDownloadDone));
                    } else {
                        ToastControl.showToast(mContext, "下载失败!");
                    }
                }
            });
        } else {

            JZDataService.getInstanse().downloadArticleFile(mContext, attachmentsModel,
                    JZAttachmentsModel.AttachmentSizeType.TYPE_ORIGINAL, null, new JZDataService.DataServiceGetDoneBlock() {
                        @Override
                        public void doneBlock(Object result, boolean success, JZDataService.GetDoneBlockExecutedBlock block) {
                            // The article call counts as done only when the result is non-null as
                            // well as successful.
                            if (success && result != null) {
                                ToastControl.showToast(mContext, mContext.getString(R.string.alertFileDownloadDone));
                            } else {
                                ToastControl.showToast(mContext, "下载失败!");
                            }
                        }
                    });
        }
    }

    /**
     * Opens the folder that holds localPath. The path must include a directory part, because a
     * bare name has no parent and new File(null) throws.
     */
    public void downloadManagement(String localPath) {
        File file = new File(localPath);
        // 获取文件所在的文件夹路径
        File parentDir = new File(file.getParent());

        // 打开文件夹
        JZFileUtils.openFile(mContext, parentDir);
    }

    /**
     * Asks any app that can view a folder to open the folder's FileProvider URI, via a chooser.
     */
    public void openFolder(String folderPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = OpenFileUtil.getUri(mContext, intent, new File(folderPath));

        // With this folder MIME type, the chooser lists only apps that declare they handle it.
        intent.setDataAndType(uri, "resource/folder");
        mContext.startActivity(Intent.createChooser(intent, "Open folder"));
    }

    /**
     * 删除附件
     */
    private void onDeleteButtonClicked(JZAttachmentsModel attachmentsModel) {
        if (attachmentsModelList.size() > 0) {
            new AlertDialog.Builder(mContext, R.style.DialogStyle)
                    .setTitle(mContext.getString(R.string.alertDeleteAttachment))
                    .setMessage(String.format(mContext.getString(R.string.alertConfirmDeleteAttachment), attachmentsModel.getFileName()))
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Clearing first means this single-item delete sends only this
                            // attachment and drops any checkbox selection.
                            deleteList.clear();
                            deleteList.add(attachmentsModel);
                            // The item's formId is passed as the template id for the server
                            // request.
                            deleteFormAttachments(attachmentsModel.getFormId());
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }


    }

    /**
     * Joins the remote names in deleteList with '|', so two items "a.doc" and "b.pdf" give
     * "a.doc|b.pdf"; an empty list sends an empty string. For each item, the local copy is deleted
     * and isSelected is reset before the request is made, whatever its outcome.
     */
    public void deleteFormAttachments(String formTplId) {

        String remoteNames = "";
        for (int i = 0; i < deleteList.size(); i++) {
            JZAttachmentsModel attachment = deleteList.get(i);
            remoteNames += attachment.getRemoteFileName();
            attachment.isSelected = false;
            if (i < deleteList.size() - 1) {
                remoteNames += "|";
            }
            JZFilesDownloadManage.sharedFilesDownloadManage(mContext).deleteFileWhileAttachmentDeleted(attachment);
        }


        // 请求删除
        JZDataService.deleteFormAttachmentsWithFormTplId(formTplId, remoteNames, new JZDataService.DataServiceGetDoneBlock() {
            @Override
            public void doneBlock(Object object, boolean success, JZDataService.GetDoneBlockExecutedBlock block) {
                // Only on success are the items removed from the list and deleteList emptied; on
                // failure deleteList is kept. isSelects is not shortened, so its flags stay tied
                // to the old positions.
                if (success) {
                    for (int i = 0; i < deleteList.size(); i++) {
                        JZAttachmentsModel m = deleteList.get(i);
                        attachmentsModelList.remove(m);
                    }
                    deleteList.clear();
                    // 刷新列表
                    notifyDataSetChanged();
                }

            }
        });
    }


    /**
     * Downloads or fetches the attachment and opens the resulting file, or shows a toast when that
     * fails.
     */
    private void getAttachmentUrl(final JZAttachmentsModel attachment) {
        if (!isArticle)   // 附件（非文章）
        {
            JZDataService.getInstanse().downloadFileWithUrl(mContext, attachment, new JZDataService.DownloadFileListener() {
                @Override
                public void onLoad(boolean success, String localPath) {
                    // A success with an empty path is treated as a failure.
                    if (success && !TextUtils.isEmpty(localPath)) {
                        File file = new File(localPath.toString());

                        JZFileUtils.openFile(mContext, file);
                    } else {
                        ToastControl.showToast(mContext, "下载失败!");
                    }
                }
            });
        } else        // 附件（文章）
        {
            JZDataService.getInstanse().downloadArticleFile(mContext, attachment,
                    0, null, new JZDataService.DataServiceGetDoneBlock() {
                        @Override
                        public void doneBlock(Object result, boolean success, JZDataService.GetDoneBlockExecutedBlock block) {
                            if (success && result != null) {
                                // The string form of the article result is used as the local file
                                // path.
                                JZFileUtils.openFile(mContext, new File(result.toString()));
                            } else {

                                ToastControl.showToast(mContext, "下载失败!");

                            }
                        }
                    });

        }
    }

    /**
     * Takes effect only when rows rebind; a null argument throws on unboxing.
     */
    public void setShowCheckBox(Boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    /**
     * Returns the live list, so changes made through it affect the rows directly.
     */
    public ArrayList<Boolean> getIsSelects() {
        return isSelects;
    }

    /**
     * The new list needs a flag for every position that binds.
     */
    public void setIsSelects(ArrayList<Boolean> isSelects) {
        this.isSelects = isSelects;
    }

    public int getPrevPosition() {
        return prevPosition;
    }

    /**
     * Must be -1 or a valid index of isSelects, because the next drop-down tap writes to that
     * index.
     */
    public void setPrevPosition(int prevPosition) {
        this.prevPosition = prevPosition;
    }

    public ArrayList<JZAttachmentsModel> getAttachmentsModelList() {
        return attachmentsModelList;
    }

    /**
     * Stores the reference without copying it and without adding flags to isSelects.
     */
    public void setAttachmentsModelList(ArrayList<JZAttachmentsModel> attachmentsModelList) {
        this.attachmentsModelList = attachmentsModelList;
    }

    /**
     * Maps an extension to an icon through checks made in order, some by substring: "docx"
     * contains "doc" and gets the Word icon, "rmvb" contains "rm" and gets the video icon, and
     * anything unmatched gets the unknown icon. setData uses JZCommonUtil's version instead.
     */
    @Deprecated
    public int getImageNameWithFileName(String fileType) {
        if (fileType.contains("doc") || fileType.equals("wps")) {
            return R.drawable.icon_document_word;
        } else if (fileType.contains("xls")) {
            return R.drawable.icon_document_excel;
        } else if (fileType.equals("jpg") || fileType.equals("jpeg") || fileType.equals("png") || fileType.equals("bmp")
                || fileType.equals("gif") || fileType.equals("pic") || fileType.contains("tif")) {
            return R.drawable.icon_document_image;
        } else if (fileType.equals("txt") || fileType.equals("rtf")) {
            return R.drawable.icon_document_txt;
        } else if (fileType.equals("pdf")) {
            return R.drawable.icon_document_pdf;
        } else if (fileType.contains("ppt")) {
            return R.drawable.icon_document_ppt;
        } else if (fileType.contains("htm") || fileType.contains("shtm")) {
            return R.drawable.icon_document_html;
        } else if (fileType.equals("mp3") || fileType.equals("aif") || fileType.equals("amr") || fileType.equals("wav")) {
            return R.drawable.icon_files_music;
        } else if (fileType.equals("avi") || fileType.equals("sfw") || fileType.equals("asf") || fileType.equals("mov") || fileType.equals("mpg") || fileType.contains("rm")) {
            return R.drawable.icon_files_video;
        } else if (fileType.equals("zip") || fileType.equals("rar") || fileType.equals("arj") || fileType.equals("gz")) {
            return R.drawable.icon_files_zip;
        }
        return R.drawable.icon_files_unknow;
    }

    /**
     * Returns the live list, or null before the first bind.
     */
    public ArrayList<JZAttachmentsModel> getDeleteList() {
        return deleteList;
    }

    /**
     * Shares the given list, so rows then read and change it directly.
     */
    public void setDeleteList(ArrayList<JZAttachmentsModel> deleteList) {
        this.deleteList = deleteList;
    }

    /**
     * Needs deleteList to be non-null.
     */
    public void clearDeleteList() {
        deleteList.clear();
    }

}

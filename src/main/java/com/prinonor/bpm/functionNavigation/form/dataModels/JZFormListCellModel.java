/*
 * Row model for one form record in a list. It holds the record's status flags, creator and
 * modifier names, times, and selection state. initDetail builds a cached HTML summary from
 * localized labels and fills in a placeholder title when the title is empty, so all these fields
 * should be set before it runs. The creator portrait path is fetched through JZDataService and
 * cached in the model. The Bitmap is transient, so it is lost when the model is serialized.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.functionNavigation.dataModels.ListCellHeight;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLocalizedString;

import java.io.Serializable;

public class JZFormListCellModel implements Serializable {

    // 单元格高度
    private ListCellHeight cellHeight;
    // 单标题
    private String Title;
    // Id
    private String Id;
    // 是否已有效
    private boolean IsValid;
    // 是否签核中
    private boolean IsBlock;
    // 创建者
    private String Creator;
    // 创建者名称
    private String CreatorName;
    // 创建时间
    private String CreateTime;

    // 头像图片路径
    private String PortraiUri;

    // 最后修改人员
    private String ModifyByName;
    // 最后修改时间
    private String ModifyTime;
    // Cell左侧作者头像
    private transient Bitmap creatorPortraitImage;
    /**
     * Cache filled by getCreatorPortraitImageWithWidth. It is kept apart from PortraiUri, which
     * only its own setter sets.
     */
    private String creatorPortraitImagePath;

    // 表格具体信息
    private String details;
    // 是否已阅读
    private boolean isRead;

    private boolean isSelected;

    private boolean isUnderSelectedMode;

    public JZFormListCellModel() {
    }

    public JZFormListCellModel(Object itemModel) {
    }

    /**
     * The detail summary is built before the title check, so it does not depend on the title. Then
     * a title that fails checkNotNull is replaced with the localized placeholder.
     */
    public void initDetail() {
        getDetailString();
        if(!JZCommonUtil.checkNotNull(Title))
        {
            Title= JZLocalizedString.getInstanse().localizedString(R.string.inputNullTitle);
        }
    }

    /**
     * Returns nothing and stores its result in details. Once details is non-null, later calls do
     * nothing, so changed status or times show only after setDetails(null).
     */
    public void getDetailString() {
        if (details == null) {
            String detailString = String.format("%s:", JZLocalizedString.getInstanse().localizedString(R.string.status));
            // Valid status is shown in black and invalid status in red. A blocked record then adds
            // a red "/label" after the status.
            if (getIsValid()) {
                detailString += String.format("<font color='black'>%s</font>",
                        JZLocalizedString.getInstanse().localizedString(R.string.valid));
            } else {
                detailString += String.format("<font color='red'>%s</font>",
                        JZLocalizedString.getInstanse().localizedString(R.string.inValid));
            }

            if (getIsBlock()) {
                detailString += String.format("<font color='red'>/%s</font>",
                        JZLocalizedString.getInstanse().localizedString(R.string.block));
            }

            detailString += String.format("<br/>%s: ", JZLocalizedString.getInstanse().localizedString(R.string.creator));
            // If either name is null, the method returns before it assigns details. details stays
            // null, getDetails returns null, and the next call builds the summary again.
            if (CreatorName == null || ModifyByName == null) {
                return;
            }
            // Keeps only the text after the last hyphen. For example, "Sales-Dept-Ann" gives
            // "Ann", and a name with no hyphen is kept whole.
            String creatorName = CreatorName.split("-")[CreatorName.split("-").length - 1];
            String modifyByName = ModifyByName.split("-")[ModifyByName.split("-").length - 1];
            // CreateTime and ModifyTime must be non-null at this point. Their slashes become
            // hyphens, so "yyyy/MM/dd" is shown as "yyyy-MM-dd".
            detailString += String.format("<font color='black'>%s</font><br/>%s: <font color='black'>%s</font><br/>%s: <font color='black'>%s</font><br/>%s: <font color='black'>%s</font>",
                    creatorName,
                    JZLocalizedString.getInstanse().localizedString(R.string.createTime),
                    CreateTime.replace("/", "-"),
                    JZLocalizedString.getInstanse().localizedString(R.string.lastModifier),
                    modifyByName,
                    JZLocalizedString.getInstanse().localizedString(R.string.lastModifyTime),
                    ModifyTime.replace("/", "-"));
            details = detailString;
        }
    }

    /**
     * A non-empty cached path is passed straight to the callback with success true, with no
     * service call. Otherwise the path is requested by creator name, creator and width.
     */
    public void getCreatorPortraitImageWithWidth(final Context context, final int width, JZDataService.DataServiceGetDoneBlock dataServiceGetDoneBlock) {
        if (!TextUtils.isEmpty(creatorPortraitImagePath)) {
            // The callback is called here without a null check, so callers must pass a non-null
            // block whenever a path may already be cached.
            dataServiceGetDoneBlock.doneBlock(creatorPortraitImagePath, true, null);
            return;
        }
        final JZDataService.DataServiceGetDoneBlock block = dataServiceGetDoneBlock;
        JZDataService.getInstanse().getUserPortraitImageWithUserName(context, CreatorName, Creator, width, new JZDataService.DataServiceGetDoneBlock() {
            @Override
            public void doneBlock(Object object, boolean isSuccess, JZDataService.GetDoneBlockExecutedBlock getDoneBlockExecutedBlock) {
                // The result object is cached whatever isSuccess says. Any non-empty value then
                // answers later calls without going to the service again.
                JZFormListCellModel.this.creatorPortraitImagePath = (String) object;
                if (block != null) {
                    block.doneBlock(object, isSuccess, getDoneBlockExecutedBlock);
                }
            }
        });
    }

    public ListCellHeight getCellHeight() {
        return cellHeight;
    }

    public void setCellHeight(ListCellHeight cellHeight) {
        this.cellHeight = cellHeight;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public boolean getIsValid() {
        return IsValid;
    }

    public void setIsValid(boolean valid) {
        IsValid = valid;
    }

    public boolean getIsBlock() {
        return IsBlock;
    }

    public void setIsBlock(boolean block) {
        IsBlock = block;
    }

    public String getCreator() {
        return Creator;
    }

    public void setCreator(String creator) {
        Creator = creator;
    }

    public String getCreatorName() {
        return CreatorName;
    }

    public void setCreatorName(String creatorName) {
        CreatorName = creatorName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getModifyByName() {
        return ModifyByName;
    }

    public void setModifyByName(String modifyByName) {
        ModifyByName = modifyByName;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public void setModifyTime(String modifyTime) {
        ModifyTime = modifyTime;
    }

    /**
     * Only this in-memory Bitmap is transient; the path cache above is serialized along with the
     * model.
     */
    public Bitmap getCreatorPortraitImage() {
        return creatorPortraitImage;
    }

    public void setCreatorPortraitImage(Bitmap creatorPortraitImage) {
        this.creatorPortraitImage = creatorPortraitImage;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isUnderSelectedMode() {
        return isUnderSelectedMode;
    }

    public void setUnderSelectedMode(boolean underSelectedMode) {
        isUnderSelectedMode = underSelectedMode;
    }

    public String getPortraiUri() {
        return PortraiUri;
    }

    public void setPortraiUri(String portraiUri) {
        PortraiUri = portraiUri;
    }
}

package com.prinonor.bpm.myJobsActions.dataModels;

import android.os.Parcel;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZBaseModel;

/**
 * One row of the article list (ashx getListArticle), read by Gson under the server's field names.
 * initDetailString must run before the row is shown, since the adapter reads its detail text.
 * Parcelable, so a search result can be handed back to the list screen.
 */
public class JZArticleListCellModel extends JZBaseModel {

    private String Id;
    private String Title;
    /**
     * 1 notice, 2 news. Kept as text, as the server number may arrive as "2" or "2.0".
     */
    private String Type;
    private String CreateTime;
    private String CreatorName;
    private String ModifyTime;
    private String Modifier;
    private String ApproveTime;
    private String Approver;
    private boolean IsReaded;
    private boolean IsPost;
    private boolean IsApproved;
    private String detailString;

    /**
     * The argument is not read.
     */
    public JZArticleListCellModel(Object object) {
        super(object);
    }

    /**
     * Builds the detail text: the read, publish and review state, then the latest of review,
     * change or creation with its time and person.
     */
    public void initDetailString() {
        String s = "状态:" + (IsReaded ? "已读" : "未读") + "," + (IsPost ? "已发布" : "未发布") + "," + (IsApproved ? "已审核" : "未审核") + "\n";
        if (ApproveTime != null && Approver != null) {
            s += "最后审核时间:" + ApproveTime + "\n" + "审核者:" + Approver;
        } else if (ModifyTime != null && Modifier != null) {
            s += "最后修改时间:" + ModifyTime + "\n" + "修改者:" + Modifier;
        } else {
            s += "创建时间:" + (CreateTime == null ? "" : CreateTime) + "\n" + "创建者:" + (CreatorName == null ? "" : CreatorName);
        }
        detailString = s;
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

    public void setType(String type) {
        Type = type;
    }

    public String getDetailString() {
        return detailString;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(Title);
        dest.writeString(Type);
        dest.writeString(CreateTime);
        dest.writeString(CreatorName);
        dest.writeString(ModifyTime);
        dest.writeString(Modifier);
        dest.writeString(ApproveTime);
        dest.writeString(Approver);
        dest.writeByte((byte) (IsReaded ? 1 : 0));
        dest.writeByte((byte) (IsPost ? 1 : 0));
        dest.writeByte((byte) (IsApproved ? 1 : 0));
        dest.writeString(detailString);
    }

    public static final Creator<JZArticleListCellModel> CREATOR = new Creator<JZArticleListCellModel>() {
        @Override
        public JZArticleListCellModel createFromParcel(Parcel in) {
            JZArticleListCellModel model = new JZArticleListCellModel(null);
            model.Id = in.readString();
            model.Title = in.readString();
            model.Type = in.readString();
            model.CreateTime = in.readString();
            model.CreatorName = in.readString();
            model.ModifyTime = in.readString();
            model.Modifier = in.readString();
            model.ApproveTime = in.readString();
            model.Approver = in.readString();
            model.IsReaded = in.readByte() != 0;
            model.IsPost = in.readByte() != 0;
            model.IsApproved = in.readByte() != 0;
            model.detailString = in.readString();
            return model;
        }

        @Override
        public JZArticleListCellModel[] newArray(int size) {
            return new JZArticleListCellModel[size];
        }
    };
}

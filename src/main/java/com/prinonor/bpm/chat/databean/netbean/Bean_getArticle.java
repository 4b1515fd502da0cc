/*
 * Models a response envelope wrapping one article and its receivers: a success flag, a total
 * count, three loosely typed Object fields and a DataBean holding the payload. DataBean pairs an
 * ArticleBean, which carries the article's title, content, creator, approval state and timestamps,
 * with a list of ReceiversBean entries, each a position id and a read flag. Every type only stores
 * and returns values, so nothing is checked or converted when set; primitives start at false or 0
 * and references at null.
 */
package com.prinonor.bpm.chat.databean.netbean;

import java.util.List;

public class Bean_getArticle {

    /**
     * Stays null until setData runs, so getData().getArticle() throws a NullPointerException on an
     * envelope never filled in.
     */
    private DataBean data;
    private boolean success;
    /**
     * An int, so it reads 0 when never set and cannot be told apart from a real count of zero.
     */
    private int total;
    /**
     * message, id and RoleAction are typed Object, so whatever was stored comes back unchanged and
     * callers must check its runtime type before casting.
     */
    private Object message;
    private Object id;
    private Object RoleAction;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Object getRoleAction() {
        return RoleAction;
    }

    public void setRoleAction(Object RoleAction) {
        this.RoleAction = RoleAction;
    }

    public static class DataBean {

        private ArticleBean article;
        /**
         * Null until setReceivers runs; the list reference is kept as given, so a caller's later
         * changes to that list show through getReceivers.
         */
        private List<ReceiversBean> receivers;

        public ArticleBean getArticle() {
            return article;
        }

        public void setArticle(ArticleBean article) {
            this.article = article;
        }

        public List<ReceiversBean> getReceivers() {
            return receivers;
        }

        public void setReceivers(List<ReceiversBean> receivers) {
            this.receivers = receivers;
        }

        public static class ArticleBean {

            /**
             * Typed Object, so the attachment value is kept in whatever form it was set, with no
             * list or bean structure imposed here.
             */
            private Object Attachments;
            /**
             * Accessors follow the field names as written, so this boolean yields isIsReaded and
             * setIsReaded; IsPost and IsApproved follow the same pattern.
             */
            private boolean IsReaded;
            private String Id;
            /**
             * An int defaulting to 0 when not set; no meanings for its values are defined here.
             */
            private int Type;
            private String Title;
            private String CreatorName;
            private String CreatorPositionId;
            private boolean IsPost;
            /**
             * CreateTime, ApproveTime, ModifyTime and PostTime are plain Strings, never parsed or
             * checked here, so any date handling falls to callers.
             */
            private String CreateTime;
            private String Content;
            private boolean IsApproved;
            private String ApproveTime;
            private String Approver;
            private String TenantId;
            private String Modifier;
            private String ModifyTime;
            private String PostTime;
            /**
             * A single String rather than a list; any splitting into separate ids happens outside
             * this class.
             */
            private String ImageIds;


            public Object getAttachments() {
                return Attachments;
            }

            public void setAttachments(Object Attachments) {
                this.Attachments = Attachments;
            }

            public boolean isIsReaded() {
                return IsReaded;
            }

            public void setIsReaded(boolean IsReaded) {
                this.IsReaded = IsReaded;
            }

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getCreatorName() {
                return CreatorName;
            }

            public void setCreatorName(String CreatorName) {
                this.CreatorName = CreatorName;
            }

            public String getCreatorPositionId() {
                return CreatorPositionId;
            }

            public void setCreatorPositionId(String CreatorPositionId) {
                this.CreatorPositionId = CreatorPositionId;
            }

            public boolean isIsPost() {
                return IsPost;
            }

            public void setIsPost(boolean IsPost) {
                this.IsPost = IsPost;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public boolean isIsApproved() {
                return IsApproved;
            }

            public void setIsApproved(boolean IsApproved) {
                this.IsApproved = IsApproved;
            }

            public String getApproveTime() {
                return ApproveTime;
            }

            public void setApproveTime(String ApproveTime) {
                this.ApproveTime = ApproveTime;
            }

            public String getApprover() {
                return Approver;
            }

            public void setApprover(String Approver) {
                this.Approver = Approver;
            }

            public String getTenantId() {
                return TenantId;
            }

            public void setTenantId(String TenantId) {
                this.TenantId = TenantId;
            }

            public String getModifier() {
                return Modifier;
            }

            public void setModifier(String Modifier) {
                this.Modifier = Modifier;
            }

            public String getModifyTime() {
                return ModifyTime;
            }

            public void setModifyTime(String ModifyTime) {
                this.ModifyTime = ModifyTime;
            }

            public String getPostTime() {
                return PostTime;
            }

            public void setPostTime(String PostTime) {
                this.PostTime = PostTime;
            }

            public String getImageIds() {
                return ImageIds;
            }

            public void setImageIds(String ImageIds) {
                this.ImageIds = ImageIds;
            }
        }

        /**
         * One receiver entry: a position id plus a read flag, whose field is lower-case isReaded
         * here while ArticleBean's is IsReaded, though both expose isIsReaded.
         */
        public static class ReceiversBean {

            private String positionId;
            private boolean isReaded;

            public String getPositionId() {
                return positionId;
            }

            public void setPositionId(String positionId) {
                this.positionId = positionId;
            }

            public boolean isIsReaded() {
                return isReaded;
            }

            public void setIsReaded(boolean isReaded) {
                this.isReaded = isReaded;
            }
        }
    }

}

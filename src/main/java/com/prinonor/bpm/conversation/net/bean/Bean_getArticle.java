/*
 * Holds a fetched article in plain nested objects: a session id beside a dto envelope, which
 * carries a success flag, a total count, three loosely typed fields and a data part with one
 * article and a list of receivers. Every method only returns or assigns its field, with no checks
 * or conversion. Nothing here creates a nested object, so each level is null until its setter is
 * called. Callers walking from getDto() to getData() to getArticle() or getReceivers() must check
 * each step for null.
 */
package com.prinonor.bpm.conversation.net.bean;

import java.util.List;

public class Bean_getArticle {

    /**
     * Kept at the top level, beside dto rather than inside it; stored exactly as passed, null
     * included.
     */
    private String sessionId;
    /**
     * Stays null until setDto is called; getDto creates nothing, unlike
     * Bean_getUserBaseInfo.getData.
     */
    private DtoBean dto;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public DtoBean getDto() {
        return dto;
    }

    public void setDto(DtoBean dto) {
        this.dto = dto;
    }

    /**
     * Result envelope: the success flag and total are primitives, so they read false and 0 when
     * never set, while data and the Object-typed fields read null.
     */
    public static class DtoBean {

        private boolean success;
        private DataBean data;
        private int total;
        /**
         * Typed Object, so any value assigned here is kept as is; callers must check its runtime
         * type before casting.
         */
        private Object message;
        private Object id;
        /**
         * Capitalized, unlike its sibling fields, but reached through the same get/set pair as
         * they are.
         */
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

        /**
         * Pairs one article with its receivers; both stay null until set.
         */
        public static class DataBean {

            private ArticleBean article;
            /**
             * Stored and returned by reference: the setter does not copy the list, so later
             * changes made through either reference show in this bean. An unset list is null, not
             * empty.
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

            /**
             * Flat article record; the create, approve and post times are kept as raw Strings with
             * no parsing, while Modifier and ModifyTime are typed Object.
             */
            public static class ArticleBean {

                /**
                 * Typed Object and held without conversion, so its shape is up to whatever assigns
                 * it.
                 */
                private Object Attachments;
                /**
                 * Because the field name already starts with "Is", its boolean getter is named
                 * isIsReaded.
                 */
                private boolean IsReaded;
                private String Id;
                /**
                 * An int that reads 0 when unset; no meaning for particular values is defined
                 * here.
                 */
                private int Type;
                private String Title;
                private String CreatorName;
                private String CreatorPositionId;
                private boolean IsPost;
                private String CreateTime;
                private String Content;
                private boolean IsApproved;
                private String ApproveTime;
                private String Approver;
                private String TenantId;
                private Object Modifier;
                private Object ModifyTime;
                private String PostTime;
                /**
                 * A single String rather than a list; splitting it into separate ids is left to
                 * callers.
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

                public Object getModifier() {
                    return Modifier;
                }

                public void setModifier(Object Modifier) {
                    this.Modifier = Modifier;
                }

                public Object getModifyTime() {
                    return ModifyTime;
                }

                public void setModifyTime(Object ModifyTime) {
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
             * One receiver entry: a position id plus a read flag that reads false until set.
             */
            public static class ReceiversBean {

                private String positionId;
                /**
                 * Lowercase here, unlike ArticleBean's IsReaded, yet both are reached through
                 * isIsReaded and setIsReaded.
                 */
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
}

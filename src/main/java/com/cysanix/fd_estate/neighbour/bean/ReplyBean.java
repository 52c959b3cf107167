/*
 * Holds the comment the server stored after a comment or reply was sent: g and a beside data.
 * data's eight fields match CommentListBean.DataBean.DatasBean one for one, in its constructor's
 * order. That lets the eight getters be passed in turn to that constructor, turning the reply into
 * a row CommentListAdapter can show, and each accessor here only reads or writes its field.
 */
package com.cysanix.fd_estate.neighbour.bean;

/**
 * Response of the comment and reply calls (40008, 40015): the comment just stored, in the form of
 * a comment list row.
 */
public class ReplyBean {

    private int g;
    private String a;
    private DataBean data;

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The new comment; isLike is "0" when not liked.
     */
    public static class DataBean {
        private int id;
        private int memberId;
        private String content;
        private String nickName;
        private String headPic;
        private String timeAgo;
        private int likeCount;
        /**
         * Kept as a String so it can be copied unchanged into the row's isLike, which
         * CommentListAdapter compares with "0".
         */
        private String isLike;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getTimeAgo() {
            return timeAgo;
        }

        public void setTimeAgo(String timeAgo) {
            this.timeAgo = timeAgo;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }
    }
}

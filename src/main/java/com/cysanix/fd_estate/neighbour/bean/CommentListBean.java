/*
 * Holds one page of comments as a response gives it: g and a beside data, whose datas list becomes
 * the rows CommentListAdapter shows and whose isLastPage flag says whether another page exists.
 * DatasBean serves both as the parsed row and as the adapter's mutable item, so the like state the
 * adapter changes lives in these objects. Each accessor only reads or writes its field, with no
 * checks.
 */
package com.cysanix.fd_estate.neighbour.bean;

import java.util.List;

/**
 * Response of the comment list calls (40006 for news and activities, 40012 for posts): one page
 * of comments.
 */
public class CommentListBean {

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
     * One page of comments.
     */
    public static class DataBean {
        /**
         * By JavaBeans naming, isIsLastPage and setIsLastPage form a property called isLastPage,
         * the same as the field; it reads false until set.
         */
        private boolean isLastPage;
        private List<DatasBean> datas;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * One comment. isLike is "0" when not liked. The detail screens build one from a ReplyBean
         * with the eight-argument constructor; fastjson uses the no-argument one.
         */
        public static class DatasBean {
            private int id;
            private int memberId;
            private String content;
            private String nickName;
            private String headPic;
            private String timeAgo;
            /**
             * Changed one step at a time by CommentListAdapter's like and canclelike.
             */
            private int likeCount;
            /**
             * A String, not a boolean: the adapter compares it with "0" and writes "1" or "0" into
             * it.
             */
            private String isLike;

            /**
             * Leaves every field at its default: id, memberId and likeCount 0, the strings null.
             */
            public DatasBean() {
            }

            /**
             * The arguments follow the field order; content, nickName, headPic, timeAgo and isLike
             * are all Strings, so swapping two of them still compiles but puts the wrong text in
             * the row.
             */
            public DatasBean(int id, int memberId, String content, String nickName, String headPic,
                             String timeAgo, int likeCount, String isLike) {
                this.id = id;
                this.memberId = memberId;
                this.content = content;
                this.nickName = nickName;
                this.headPic = headPic;
                this.timeAgo = timeAgo;
                this.likeCount = likeCount;
                this.isLike = isLike;
            }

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
}

/*
 * Holds a parsed community list response as nested plain objects. The top level wraps a DataBean,
 * which holds the last-page flag and the DatasBean rows that CommunityListAdapter binds one per
 * list row. Every field has only a plain getter and setter, with nothing computed. The adapter
 * reads the row fields and writes isLike and the counts back through the setters after a like,
 * share or comment, so the rows also carry the screen's local edits.
 */
package com.cysanix.fd_estate.main.bean;

import java.util.List;

/**
 * Response of the community list (40002): one page of rows and whether it is the last one.
 */
public class CommunityListBean {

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

    public static class DataBean {
        private boolean isLastPage;
        private List<DatasBean> datas;

        /**
         * The flag is read through isIsLastPage, the boolean getter form, not getIsLastPage as in
         * CircleListBean.
         */
        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        /**
         * getDatas hands out the list itself, so edits made through it reach the bean.
         */
        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * One row: type "2" is an activity, "3" a neighbour post; isLike "0" when not liked;
         * picUrlList null when the row has no pictures.
         */
        public static class DatasBean {
            private int id;
            /**
             * type is held as a String, so compare it by equals with "2" or "3".
             */
            private String type;
            private String title;
            private String content;
            /**
             * source, not a nickname, is what CommunityListAdapter shows as the row's name.
             */
            private String source;
            /**
             * CommunityListAdapter treats headPic as null, as a path starting with "/" that it
             * prefixes with the server address, or as a full address.
             */
            private String headPic;
            private String timeAgo;
            private List<String> picUrlList;
            /**
             * isLike is a String: the adapter writes "1" or "0" and shows the plain icon only for
             * "0".
             */
            private String isLike;
            /**
             * The counts are plain ints the adapter moves by one per like, unlike, share or
             * comment; an unlike on 5 gives 4.
             */
            private int likeCount;
            private int shareCount;
            private int commentCount;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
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

            public List<String> getPicUrlList() {
                return picUrlList;
            }

            public void setPicUrlList(List<String> picUrlList) {
                this.picUrlList = picUrlList;
            }

            public String getIsLike() {
                return isLike;
            }

            public void setIsLike(String isLike) {
                this.isLike = isLike;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public int getShareCount() {
                return shareCount;
            }

            public void setShareCount(int shareCount) {
                this.shareCount = shareCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }
        }
    }
}

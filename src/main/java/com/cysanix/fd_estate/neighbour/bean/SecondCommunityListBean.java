/*
 * Holds one page of news or activities as a response gives it: g and a beside data. Its datas
 * become the rows of SecondCommunityListAdapter, and of CommunityActionListAdapter, which hands
 * them straight to it. A row here carries source where a circle post carries nickName, and it has
 * no title; each accessor only reads or writes its field.
 */
package com.cysanix.fd_estate.neighbour.bean;

import java.util.List;

/**
 * Response of the community list call (40002): one page of news or activities of a category.
 */
public class SecondCommunityListBean {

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
     * One page; its callers ask isLastPage(), not isIsLastPage().
     */
    public static class DataBean {
        private boolean isLastPage;
        private List<DatasBean> datas;

        /**
         * By JavaBeans naming this pair describes a property called lastPage, although the field
         * is named isLastPage; it reads false until set.
         */
        public boolean isLastPage() {
            return isLastPage;
        }

        public void setLastPage(boolean lastPage) {
            isLastPage = lastPage;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * One row. isLike is "0" when not liked; picUrlList is null when the row has no pictures.
         */
        public static class DatasBean {
            private int id;
            private String content;
            private String source;
            private String headPic;
            private String timeAgo;
            /**
             * A String, not a boolean, in line with isLike in the circle and comment beans.
             */
            private String isLike;
            /**
             * The three counts are ints, so each reads 0 until set.
             */
            private int likeCount;
            private int shareCount;
            private int commentCount;
            private List<String> picUrlList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public List<String> getPicUrlList() {
                return picUrlList;
            }

            public void setPicUrlList(List<String> picUrlList) {
                this.picUrlList = picUrlList;
            }
        }
    }
}

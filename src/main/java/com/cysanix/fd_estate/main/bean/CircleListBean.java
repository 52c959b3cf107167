/*
 * Holds a parsed list response as nested plain objects: the top level wraps a DataBean, which
 * carries the last-page flag and the DatasBean posts that CircleListAdapter binds row by row.
 * Nothing is computed here; every field has a plain getter and setter. The adapter reads the post
 * fields and, when the user likes, shares or comments, writes isLike and the counts back through
 * the setters, so these objects also hold the screen's local changes.
 */
package com.cysanix.fd_estate.main.bean;

import java.util.List;

/**
 * Response of the circle list (40010) and of my own posts (10017): one page of posts and whether
 * it is the last one.
 */
public class CircleListBean {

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
        /**
         * getDatas returns this very list, not a copy, so changes made through it reach the bean.
         */
        private List<DatasBean> datas;

        public boolean getIsLastPage() {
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
         * One post by a resident: isLike "0" when not liked; picUrlList null when the post has no
         * pictures.
         */
        public static class DatasBean {
            private int id;
            /**
             * content is rendered as HTML by the adapter.
             */
            private String content;
            private String nickName;
            /**
             * CircleListAdapter treats headPic as null, as a path starting with "/" that it
             * prefixes with the server address, or as a full address.
             */
            private String headPic;
            private String timeAgo;
            private List<String> picUrlList;
            /**
             * isLike is a String, not a boolean: the adapter writes "1" or "0" and shows the plain
             * icon only for "0".
             */
            private String isLike;
            /**
             * The counts are plain ints that the adapter changes by one per like, unlike, share or
             * comment; a like on 5 gives 6.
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

/*
 * Holds one parsed home-page reply in three layers: the envelope (status g, message a, data), the
 * DataBean with its three lists, and one nested bean per list item. Every type is a plain mutable
 * holder with a no-argument constructor, a field per value, and a getter and setter that store and
 * return the value as given. Nothing validates, copies or defaults it.
 */
package com.cysanix.fd_estate.main.bean;

import java.util.List;

/**
 * Response of the home page (50001): the banner pictures, the community activities shown as
 * cards and the community news list. A list that is absent leaves its part of the page as it was.
 */
public class HomeBean {

    /**
     * This is an int, so it reads 0 when the reply carries no status, which differs from the
     * success value 1 used by the same envelope in GetAuthBean.
     */
    private int g;
    private String a;
    /**
     * Null when the reply has no data object, so getData returns null and any list read needs a
     * null check first.
     */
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
        /**
         * Each list stays null when its key is absent, and the class comment treats that as
         * leaving that part of the page unchanged. An empty list is a different case and is kept
         * as given.
         */
        private List<BannerListBean> bannerList;
        private List<ActiveListBean> activeList;
        private List<NewsListBean> newsList;

        /**
         * Returns the stored list itself, not a copy, so changes made through it alter this bean.
         */
        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<BannerListBean> bannerList) {
            this.bannerList = bannerList;
        }

        public List<ActiveListBean> getActiveList() {
            return activeList;
        }

        public void setActiveList(List<ActiveListBean> activeList) {
            this.activeList = activeList;
        }

        public List<NewsListBean> getNewsList() {
            return newsList;
        }

        public void setNewsList(List<NewsListBean> newsList) {
            this.newsList = newsList;
        }

        public static class BannerListBean {
            private String picUrl;

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }

        /**
         * One community activity; content is HTML, stateStr the activity's state as text.
         */
        public static class ActiveListBean {
            /**
             * This is an int, so a missing id reads 0 rather than null, and 0 can't be told apart
             * from an absent value.
             */
            private int id;
            private String picUrl;
            private String title;
            private String content;
            private String stateStr;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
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

            public String getStateStr() {
                return stateStr;
            }

            public void setStateStr(String stateStr) {
                this.stateStr = stateStr;
            }
        }

        /**
         * One community news item; content is HTML, picUrlList null when it has no pictures.
         */
        public static class NewsListBean {
            private int id;
            /**
             * Null rather than empty when the item has no pictures, so check for null before
             * taking its size or iterating.
             */
            private List<String> picUrlList;
            private String headPic;
            /**
             * Ready-made text as sent; the bean carries no timestamp that it could be recomputed
             * from.
             */
            private String timeAgo;
            private String content;
            /**
             * Defaults to 0 when absent, which looks the same as a news item with no comments.
             */
            private int commentCount;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public List<String> getPicUrlList() {
                return picUrlList;
            }

            public void setPicUrlList(List<String> picUrlList) {
                this.picUrlList = picUrlList;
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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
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

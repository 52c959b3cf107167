/*
 * Holds one item's detail as a response gives it: g and a beside data. data is one flat bean whose
 * fields cover both news or activities and neighbours' posts, so the fields a response does not
 * send stay null or zero. The counts and isLike have setters, so the shown item can be updated in
 * place after a like, share or comment, and each accessor only reads or writes its field.
 */
package com.cysanix.fd_estate.neighbour.bean;

import java.util.List;

/**
 * Response of the detail calls: a news item or activity (40005: title, source, stateStr) or a
 * neighbour's post (40011: nickName), with its pictures and counters.
 */
public class NeighbourDetailBean {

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
     * The item shown. content is HTML; isLike is "0" when not liked; picUrlList is null when there
     * are no pictures.
     */
    public static class DataBean {
        private String title;
        private String content;
        private String stateStr;
        private String source;
        private String nickName;
        /**
         * Stored exactly as sent; in the shown adapters, a headPic starting with "/" gets the
         * server host put in front before loading.
         */
        private String headPic;
        private String timeAgo;
        /**
         * Kept as a String such as "0", not a boolean, in line with isLike in the list beans.
         */
        private String isLike;
        private int likeCount;
        private int shareCount;
        /**
         * The three counts are ints, so they read 0 until set.
         */
        private int commentCount;
        private List<String> picUrlList;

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

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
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

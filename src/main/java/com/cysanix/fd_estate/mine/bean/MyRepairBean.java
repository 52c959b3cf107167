/*
 * Carries one answer. The outer object keeps g, a and data, data keeps the list datas, and each
 * entry is one repair request with five text fields. No field is checked or converted; the
 * accessors store and return values as given.
 */
package com.cysanix.fd_estate.mine.bean;

import java.util.List;

/**
 * The user's repair requests (30003).
 */
public class MyRepairBean {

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
     * The repair requests.
     */
    public static class DataBean {

        /**
         * Null until setDatas is called; the getter returns the stored list itself.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * One repair request. picUrl holds the picture paths joined by "#", or null without pictures.
         */
        public static class DatasBean {

            /**
             * A reader gets the pictures by splitting on "#". For example, "a#b" gives the two
             * paths "a" and "b". Check for null before splitting, because calling split on null
             * throws NullPointerException.
             */
            private String picUrl;
            private String repairTypeName;
            private String content;
            /**
             * Stored as text; this class does not parse it as a time.
             */
            private String createTime;
            /**
             * A text label kept as received; this class does not map it to any state value.
             */
            private String stateStr;

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getRepairTypeName() {
                return repairTypeName;
            }

            public void setRepairTypeName(String repairTypeName) {
                this.repairTypeName = repairTypeName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getStateStr() {
                return stateStr;
            }

            public void setStateStr(String stateStr) {
                this.stateStr = stateStr;
            }
        }
    }
}

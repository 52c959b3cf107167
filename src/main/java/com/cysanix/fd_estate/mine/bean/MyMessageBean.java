/*
 * Carries one paged answer. The outer object keeps g, a and data, data keeps the list datas and
 * the flag isLastPage, and each entry is one message with three text fields. Accessors store and
 * return values unchanged.
 */
package com.cysanix.fd_estate.mine.bean;

import java.util.List;

/**
 * One page of the user's messages (10013).
 */
public class MyMessageBean {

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
     * A page of messages; isLastPage is true on the last page.
     */
    public static class DataBean {

        /**
         * Null until setDatas is called; the getter returns the same list object, so changes made
         * through it show in the bean.
         */
        private List<DatasBean> datas;
        /**
         * Defaults to false when never set.
         */
        private boolean isLastPage;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        /**
         * One message: its text (data), time and kind.
         */
        public static class DatasBean {

            /**
             * A plain String holding the message text; it shares only its name with the outer data
             * field, which is a nested object.
             */
            private String data;
            private String createTime;
            private String typeName;

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }
    }
}

/*
 * Carries one paged answer. The outer object keeps g, a and data. data keeps that page's list
 * datas and the flag isLastPage, and each list entry is one points record. The accessors store and
 * return values as given, with no checks.
 */
package com.cysanix.fd_estate.mine.bean;

import java.util.List;

/**
 * One page of the points history (10015).
 */
public class MyIntegralBean {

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
     * A page of point records; isLastPage is true on the last page.
     */
    public static class DataBean {

        private List<DatasBean> datas;
        /**
         * A boolean field defaults to false, so a page whose flag was never set reads as not the
         * last one; its accessors are named isIsLastPage and setIsLastPage.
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
         * One points change: amount, time, where it came from and its kind.
         */
        public static class DatasBean {

            /**
             * An int, so an amount that was never set reads as 0 rather than null; the value is
             * kept exactly as set.
             */
            private int count;
            /**
             * Kept as the text received; nothing in this class parses it as a date.
             */
            private String createTime;
            private String scene;
            private String typeStr;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getScene() {
                return scene;
            }

            public void setScene(String scene) {
                this.scene = scene;
            }

            public String getTypeStr() {
                return typeStr;
            }

            public void setTypeStr(String typeStr) {
                this.typeStr = typeStr;
            }
        }
    }
}

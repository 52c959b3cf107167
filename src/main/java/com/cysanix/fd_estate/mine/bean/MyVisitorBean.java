/*
 * Carries one paged answer. The outer object keeps g, a and data, data keeps the list datas and
 * the flag isLastPage, and each entry describes one visitor pass in seven text fields. Accessors
 * store and return values unchanged, with no checks.
 */
package com.cysanix.fd_estate.mine.bean;

import java.util.List;

/**
 * One page of the user's visitor passes (80003).
 */
public class MyVisitorBean {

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
     * A page of passes; isLastPage is true on the last page.
     */
    public static class DataBean {

        /**
         * Null until setDatas is called; the getter returns the same list object it was given.
         */
        private List<DatasBean> datas;
        /**
         * A boolean, so it reads as false until set.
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
         * One visitor pass: the visitor, the address, the end of validity (failTime), overdueStr "0"
         * while the pass is valid ("1" once expired), the QR code picture and the car number.
         */
        public static class DatasBean {

            private String address;
            /**
             * Kept as the text received; nothing here compares it with the current time.
             */
            private String failTime;
            private String name;
            /**
             * Kept as a String, so test it with "0".equals(overdueStr) rather than ==; null, or
             * any text other than "0" and "1", matches neither case.
             */
            private String overdueStr;
            private String tel;
            /**
             * Stored as received; nothing in this class loads the picture.
             */
            private String qrCodeUrl;
            /**
             * May stay null when never set, like every String field here.
             */
            private String carNo;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getFailTime() {
                return failTime;
            }

            public void setFailTime(String failTime) {
                this.failTime = failTime;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOverdueStr() {
                return overdueStr;
            }

            public void setOverdueStr(String overdueStr) {
                this.overdueStr = overdueStr;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getQrCodeUrl() {
                return qrCodeUrl;
            }

            public void setQrCodeUrl(String qrCodeUrl) {
                this.qrCodeUrl = qrCodeUrl;
            }

            public String getCarNo() {
                return carNo;
            }

            public void setCarNo(String carNo) {
                this.carNo = carNo;
            }
        }
    }
}

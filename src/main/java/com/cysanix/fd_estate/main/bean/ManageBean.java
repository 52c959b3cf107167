/*
 * Holds one parsed reply about the property company: the g/a/data envelope and a DataBean of six
 * text fields. Each getter and setter just stores and returns its String, so any of them may be
 * null when the reply omits it.
 */
package com.cysanix.fd_estate.main.bean;

/**
 * Response of the property company's card: its phone, picture, name, address, office hours and
 * introduction, all shown as text.
 */
public class ManageBean {

    private int g;
    private String a;
    /**
     * Null when the reply has no data object, so check it before reading any of the six fields.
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
         * Kept as a String, not a number, so leading zeros, plus signs or dashes survive as sent.
         */
        private String phoneNum;
        private String picUrl;
        private String companyName;
        private String address;
        /**
         * Free text that is not parsed into times, so the bean can't tell whether the office is
         * open now.
         */
        private String workTime;
        private String intro;

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getWorkTime() {
            return workTime;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
    }
}

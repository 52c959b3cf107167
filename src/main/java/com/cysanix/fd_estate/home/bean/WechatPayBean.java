/*
 * Stores the WeChat payment reply as plain strings: g and a at the top, then data with the seven
 * values the payment request needs. No field is checked or converted, so a caller copies them
 * across as they are and must check data for null first.
 */
package com.cysanix.fd_estate.home.bean;

/**
 * Reply of the WeChat payment request (op 60006): the fields of WeChat's PayReq (packageStr
 * carries WeChat's package value).
 */
public class WechatPayBean {

    /**
     * An int, so it reads 0 when the reply lacks it.
     */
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
     * The payment request's fields.
     */
    public static class DataBean {

        private String appId;
        private String partnerid;
        private String prepayid;
        /**
         * Named packageStr because package is a Java keyword and cannot be a field name.
         */
        private String packageStr;
        private String nonceStr;
        /**
         * Kept as a string; nothing here parses it to a number.
         */
        private String timestamp;
        private String paySign;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageStr() {
            return packageStr;
        }

        public void setPackageStr(String packageStr) {
            this.packageStr = packageStr;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getPaySign() {
            return paySign;
        }

        public void setPaySign(String paySign) {
            this.paySign = paySign;
        }
    }
}

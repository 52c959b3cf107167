package com.cysanix.fd_estate.home.bean;

/**
 * Reply of the Alipay order request (op 60005): g 1 on success, a the message, data the signed
 * order string that PayTask pays.
 */
public class ALiPayBean {

    private int g;
    private String a;
    /**
     * Parsed from the reply; it may be absent when g is not 1.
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

    /**
     * The signed order string.
     */
    public static class DataBean {

        /**
         * Handed to PayTask unchanged; any change to the string breaks its signature.
         */
        private String body;

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }
    }
}

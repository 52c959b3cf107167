/*
 * Holds the visitor pass reply as plain fields: g and a at the top, then data with the pass
 * address and the QR code's URL string. Nothing is checked or converted, only stored.
 */
package com.cysanix.fd_estate.home.bean;

/**
 * Reply of the visitor pass creation (op 80002): the address the pass opens and its QR code.
 */
public class VisitorBean {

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
        // Null until setData runs, so a caller checks it before reading the pass.
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The pass.
     */
    public static class DataBean {

        private String address;
        /**
         * Kept as text; turning it into an image is left to the caller.
         */
        private String qrCodeUrl;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }
    }
}

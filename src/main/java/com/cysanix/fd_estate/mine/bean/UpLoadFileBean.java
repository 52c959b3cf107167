/*
 * Wraps the upload answer. The outer object keeps g, a and data, and data holds one string,
 * truePath.
 */
package com.cysanix.fd_estate.mine.bean;

/**
 * Answer of a picture upload (uploadFile).
 */
public class UpLoadFileBean {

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
     * truePath: the stored paths of the uploaded pictures, joined by "#".
     */
    public static class DataBean {

        /**
         * Splitting on "#" gives one path per picture; for example, "p1#p2" gives two. Null until
         * setTruePath is called.
         */
        private String truePath;

        public String getTruePath() {
            return truePath;
        }

        public void setTruePath(String truePath) {
            this.truePath = truePath;
        }
    }
}

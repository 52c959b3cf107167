package com.cysanix.fd_estate.neighbour.bean;

/**
 * Response of the category detail call (40004): the description and icon shown above a list.
 */
public class TypeDetailBean {

    /**
     * g and a are read from the top level of the reply, beside data. The other replies of this app
     * carry the same pair.
     */
    private int g;
    private String a;
    /**
     * This is null until setData is called, so check it before reading detial or iconUrl.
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
     * One category; the key "detial" is spelt as the server sends it.
     */
    public static class DataBean {
        private String detial;
        private String iconUrl;

        /**
         * The getter and setter keep the server's spelling as well. The bean property is named
         * from them.
         */
        public String getDetial() {
            return detial;
        }

        public void setDetial(String detial) {
            this.detial = detial;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}

/*
 * Holds one parsed reply whose data is a list of categories rather than a single object. Each
 * DataBean is a plain holder of an int id, a name and an icon address.
 */
package com.cysanix.fd_estate.main.bean;

import java.util.List;

/**
 * Response of the neighbourhood categories (40001; EQ_type "0" community, "1" circle): each
 * category's id, name and icon.
 */
public class NeighbourTypeBean {

    private int g;
    private String a;
    /**
     * This is a list, unlike the single DataBean of the other envelopes. It is null when the reply
     * has no data, so check it before iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This is an int, so a missing id reads 0.
         */
        private int id;
        private String name;
        private String iconUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}

package com.cysanix.fd_estate.home.bean;

import java.util.List;

/**
 * Reply of the repair types (op 30001), a list of types; also read for its g and a alone as the
 * reply of the repair, complaint, feedback and post submissions.
 */
public class RepairTypeBean {

    private int g;
    private String a;
    /**
     * A list here, unlike the single object of the other replies; for submission replies only g
     * and a are read.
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

    /**
     * A repair type; its id is sent as EQ_repairType.
     */
    public static class DataBean {

        private int id;
        private String name;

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
    }
}

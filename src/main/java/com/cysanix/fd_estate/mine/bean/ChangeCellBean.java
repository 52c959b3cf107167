/*
 * Plain data holder for the answer to switching communities: two top-level values and a DataBean
 * with the chosen community's name and id. All of it is read and written only through getters and
 * setters.
 */
package com.cysanix.fd_estate.mine.bean;

/**
 * Answer of switching the current community (10010): the community now chosen.
 */
public class ChangeCellBean {

    private int g;
    private String a;
    /**
     * Null until set, so callers of getData must allow for a missing DataBean.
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
     * The community switched to.
     */
    public static class DataBean {

        private String villageName;
        /**
         * The same id and name pair that MyCellBean.DataBean.DatasBean holds for each community.
         */
        private int villageId;

        public String getVillageName() {
            return villageName;
        }

        public void setVillageName(String villageName) {
            this.villageName = villageName;
        }

        public int getVillageId() {
            return villageId;
        }

        public void setVillageId(int villageId) {
            this.villageId = villageId;
        }
    }
}

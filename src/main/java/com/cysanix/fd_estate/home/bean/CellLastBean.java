package com.cysanix.fd_estate.home.bean;

/**
 * Reply of the residency submission (op 20005): g 1 on success, a the message, data the village
 * that the door belongs to.
 */
public class CellLastBean {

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
     * The village of the submitted door.
     */
    public static class DataBean {

        private String villageName;
        /**
         * An int cannot be null, so a reply without a village id leaves this at 0.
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

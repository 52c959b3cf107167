/*
 * Plain data holder for the user's communities. MyCellBean carries two top-level values and a
 * DataBean, and DataBean carries a list of DatasBean. Each DatasBean describes one house the user
 * belongs to by community, building, unit and door, together with the user's role and review
 * state. All fields are reached only through getters and setters.
 */
package com.cysanix.fd_estate.mine.bean;

import java.util.List;

/**
 * The user's communities (20006).
 */
public class MyCellBean {

    private int g;
    private String a;
    /**
     * Null until set; callers of getData must check before going deeper.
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
     * The communities of the user.
     */
    public static class DataBean {

        /**
         * getDatas returns this list without copying, so edits made through the getter change this
         * bean.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * One community of the user with the house in it.
         * audit: "0" pending, "1" approved, "2" rejected; type: the role ("0" owner, "1" family,
         * "2" tenant) and typeName its text; count: people in the house, null when unknown.
         */
        public static class DatasBean {

            /**
             * audit and type hold codes as strings, so compare them with equals, for example
             * "1".equals(getAudit()), not with ==.
             */
            private String audit;
            private String type;
            private String typeName;
            /**
             * The numeric ids are ints and read 0 when never set.
             */
            private int proprietorId;
            private int villageId;
            /**
             * Paired with villageId in the same way as in ChangeCellBean.DataBean.
             */
            private String villageName;
            /**
             * Together with villageName, the building, unit and door names describe the house in
             * text.
             */
            private String buildingName;
            private String unitName;
            private String doorName;
            /**
             * The door id is held as text, unlike the int ids beside it.
             */
            private String doorId;
            /**
             * Boxed so a missing count stays null; unboxing it to int while it is null throws
             * NullPointerException, so check it before arithmetic.
             */
            private Integer count;

            public String getAudit() {
                return audit;
            }

            public void setAudit(String audit) {
                this.audit = audit;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public int getProprietorId() {
                return proprietorId;
            }

            public void setProprietorId(int proprietorId) {
                this.proprietorId = proprietorId;
            }

            public int getVillageId() {
                return villageId;
            }

            public void setVillageId(int villageId) {
                this.villageId = villageId;
            }

            public String getVillageName() {
                return villageName;
            }

            public void setVillageName(String villageName) {
                this.villageName = villageName;
            }

            public String getBuildingName() {
                return buildingName;
            }

            public void setBuildingName(String buildingName) {
                this.buildingName = buildingName;
            }

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public String getDoorName() {
                return doorName;
            }

            public void setDoorName(String doorName) {
                this.doorName = doorName;
            }

            public String getDoorId() {
                return doorId;
            }

            public void setDoorId(String doorId) {
                this.doorId = doorId;
            }

            /**
             * Returns the boxed value as stored, null included.
             */
            public Integer getCount() {
                return count;
            }

            public void setCount(Integer count) {
                this.count = count;
            }
        }
    }
}

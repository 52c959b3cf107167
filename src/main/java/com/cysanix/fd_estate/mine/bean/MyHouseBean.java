/*
 * Holds one answer in three layers: the outer object keeps the fields g and a beside data, data
 * keeps the list datas, and each entry of that list is one person with four text fields. Every
 * field is reached only through its getter and setter, which store and return values as given,
 * with no checks and no copies.
 */
package com.cysanix.fd_estate.mine.bean;

import java.util.List;

/**
 * The people of one house (20007); also the answer of removing one (20008).
 */
public class MyHouseBean {

    private int g;
    private String a;
    /**
     * Stays null until setData is called, so a reader of getData has to allow for null.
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
     * The people of the house.
     */
    public static class DataBean {

        /**
         * Null until setDatas is called, and it may also be set to an empty list; the getter hands
         * back the same list object it was given.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * One person of the house: name, phone, role text and the house's door id.
         */
        public static class DatasBean {

            private String doorId;
            private String name;
            private String tel;
            private String typeName;

            public String getDoorId() {
                return doorId;
            }

            public void setDoorId(String doorId) {
                this.doorId = doorId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }
    }
}

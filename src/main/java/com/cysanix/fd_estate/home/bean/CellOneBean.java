package com.cysanix.fd_estate.home.bean;

import java.util.List;

/**
 * Reply of the building, unit and house lists (ops 20002, 20003, 20004): one page of rows, each
 * an id and a name, and whether it is the last page.
 */
public class CellOneBean {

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
     * One page of rows.
     */
    public static class DataBean {

        /**
         * The rows of this page only; later pages come in later replies.
         */
        private List<DatasBean> datas;
        /**
         * The doubled Is in the accessors comes from the field name; the field itself keeps the
         * reply's key.
         */
        private boolean isLastPage;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        /**
         * A building, unit or house; the id goes on to the next screen as an int extra.
         */
        public static class DatasBean {

            /**
             * An int cannot be null, so a reply without an id leaves this at 0 and that 0 is
             * passed on.
             */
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
}

/*
 * Holds one community reply as plain fields with getters and setters and no checks: g and a at the
 * top, then data. data splits into result, a page of communities with a last-page flag, and
 * nearestList. Both lists hold an id and a name for each community, in separate classes.
 */
package com.cysanix.fd_estate.home.bean;

import java.util.List;

/**
 * Reply of the community list and search (op 20001): one page of communities, and the communities
 * nearest to the resident's location.
 */
public class GetCellBean {

    /**
     * An int, so it reads 0 if the reply never sets it.
     */
    private int g;
    private String a;
    /**
     * Null until set, so a caller reading data.getResult() has to handle a reply without data.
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
     * The page and the nearest communities.
     */
    public static class DataBean {

        private ResultBean result;
        /**
         * Null, not empty, if never set.
         */
        private List<NearestListBean> nearestList;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public List<NearestListBean> getNearestList() {
            return nearestList;
        }

        public void setNearestList(List<NearestListBean> nearestList) {
            this.nearestList = nearestList;
        }

        /**
         * One page of communities.
         */
        public static class ResultBean {

            private List<DatasBean> datas;
            /**
             * isIsLastPage returns it; it stays false until set, so a reply without the flag reads
             * as not the last page.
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
             * A community; the id goes on to CellOneActivity as an int extra.
             */
            public static class DatasBean {

                /**
                 * Primitive, so an absent id reads as 0.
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

        /**
         * A community near the resident's location.
         */
        public static class NearestListBean {

            /**
             * Same id and name shape as a page row, but a separate type, so the two lists cannot
             * be mixed in one List.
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

/*
 * Holds one parsed service-tab reply as three nested levels: the envelope, a DataBean with the
 * header picture and the shop types, and, for each shop type, its named sub-types. Each level is a
 * plain holder whose getters return the stored values and lists as given, without copies or
 * defaults.
 */
package com.cysanix.fd_estate.main.bean;

import java.util.List;

/**
 * Response of the service tab (50002): the header picture and the shop types, each with its
 * sub-types (typeList, null when it has none).
 */
public class ServiceBean {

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

    public static class DataBean {
        private String mainPicUrl;
        /**
         * Null when the reply omits it, so any loop or adapter over it needs a null check.
         */
        private List<ShopTypeListBean> shopTypeList;

        public String getMainPicUrl() {
            return mainPicUrl;
        }

        public void setMainPicUrl(String mainPicUrl) {
            this.mainPicUrl = mainPicUrl;
        }

        public List<ShopTypeListBean> getShopTypeList() {
            return shopTypeList;
        }

        public void setShopTypeList(List<ShopTypeListBean> shopTypeList) {
            this.shopTypeList = shopTypeList;
        }

        public static class ShopTypeListBean {
            private String name;
            /**
             * Null, not empty, for a shop type without sub-types, so code that counts or lists
             * them has to treat null as zero entries.
             */
            private List<TypeListBean> typeList;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<TypeListBean> getTypeList() {
                return typeList;
            }

            public void setTypeList(List<TypeListBean> typeList) {
                this.typeList = typeList;
            }

            /**
             * One sub-type; its id (an int extra) and name open ServiceListActivity.
             */
            public static class TypeListBean {
                /**
                 * This is an int, so a missing id reads 0 and would be passed on as 0.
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
}

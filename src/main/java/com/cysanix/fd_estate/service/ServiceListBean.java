package com.cysanix.fd_estate.service;

import java.util.List;

/**
 * Reply of the shop list of a service type (op 50003): one page of shops and whether it is the last
 * page; also read for its g and a alone as the reply of the password change.
 */
public class ServiceListBean {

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
     * One page of shops.
     */
    public static class DataBean {

        /**
         * The whole list is handed to ShopListAdapter, either as its rows or added to them.
         */
        private List<DatasBean> datas;
        private boolean isLastPage;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * A boolean property named isLastPage gets the getter isIsLastPage by the bean convention.
         * The property name then matches the key "isLastPage".
         */
        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        /**
         * A shop; its id goes on to ServiceDetailActivity as an int extra.
         */
        public static class DatasBean {

            /**
             * The id is 0 until set, the same value ServiceDetailActivity falls back to for a
             * missing extra.
             */
            private int id;
            private String shopName;
            private String shopMainPic;
            private String shopAddress;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getShopMainPic() {
                return shopMainPic;
            }

            public void setShopMainPic(String shopMainPic) {
                this.shopMainPic = shopMainPic;
            }

            public String getShopAddress() {
                return shopAddress;
            }

            public void setShopAddress(String shopAddress) {
                this.shopAddress = shopAddress;
            }
        }
    }
}

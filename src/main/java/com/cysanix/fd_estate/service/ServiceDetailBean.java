/*
 * Holds the parsed reply of the shop detail request: a status number g, a text a and the shop
 * itself in data. Each property name follows a key of the reply, so renaming a field or accessor
 * changes which key fills it. The nested DataBean carries the shop's texts as the server formats
 * them, plus its position as two numbers.
 */
package com.cysanix.fd_estate.service;

/**
 * Reply of the shop detail (op 50004): the shop's contact, description, picture, rating and place.
 */
public class ServiceDetailBean {

    /**
     * Status of the reply; for the list reply of the same shape, ServiceListActivity treats 1 as
     * success and hands any other value to MainUtils.singleLogin.
     */
    private int g;
    /**
     * Message text of the reply; in the list screen it is passed to MainUtils.singleLogin when g
     * is not 1.
     */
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
     * The shop; evaluateStar is the rating as text, for example "4.5".
     */
    public static class DataBean {

        private String shopTel;
        /**
         * Distance arrives as ready-made text; nothing here derives it from latitude and
         * longitude.
         */
        private String distanceStr;
        private String shopIntro;
        private String shopAddress;
        private String shopName;
        private String shopMainPic;
        /**
         * Opening hours as the server writes them, shown as text rather than parsed.
         */
        private String businessDateStr;
        /**
         * Kept as a string, so any star drawing must parse it; a value like "4.5" needs a decimal
         * parse, not an integer one.
         */
        private String evaluateStar;
        /**
         * Primitive doubles start at 0.0, so a reply without a position leaves 0.0, 0.0, which is
         * indistinguishable from a real point at that place.
         */
        private double latitude;
        private double longitude;

        public String getShopTel() {
            return shopTel;
        }

        public void setShopTel(String shopTel) {
            this.shopTel = shopTel;
        }

        public String getDistanceStr() {
            return distanceStr;
        }

        public void setDistanceStr(String distanceStr) {
            this.distanceStr = distanceStr;
        }

        public String getShopIntro() {
            return shopIntro;
        }

        public void setShopIntro(String shopIntro) {
            this.shopIntro = shopIntro;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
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

        public String getBusinessDateStr() {
            return businessDateStr;
        }

        public void setBusinessDateStr(String businessDateStr) {
            this.businessDateStr = businessDateStr;
        }

        public String getEvaluateStar() {
            return evaluateStar;
        }

        public void setEvaluateStar(String evaluateStar) {
            this.evaluateStar = evaluateStar;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}

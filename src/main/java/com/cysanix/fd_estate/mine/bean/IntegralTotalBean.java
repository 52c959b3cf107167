/*
 * Plain holder for the points answer: two top-level values and a DataBean with a single totalPoint
 * number, reached through getData and then getTotalPoint.
 */
package com.cysanix.fd_estate.mine.bean;

/**
 * Answer of the points total (10014).
 */
public class IntegralTotalBean {

    private int g;
    private String a;
    /**
     * Null until set, so reading getData().getTotalPoint() needs a null check first.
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
     * The user's points.
     */
    public static class DataBean {

        /**
         * A primitive int, so it reads 0 when never set rather than null.
         */
        private int totalPoint;

        public int getTotalPoint() {
            return totalPoint;
        }

        public void setTotalPoint(int totalPoint) {
            this.totalPoint = totalPoint;
        }
    }
}

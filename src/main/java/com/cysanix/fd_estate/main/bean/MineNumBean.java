/*
 * Holds one parsed reply of the g/a/data envelope whose DataBean carries three int counters. For
 * the logout reply, data stays null, so readers of the counters must check getData first.
 */
package com.cysanix.fd_estate.main.bean;

/**
 * Response of the mine tab's counters (10011): points, posts and comments, visitors. Logout
 * (10016) answers in the same envelope without data.
 */
public class MineNumBean {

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
        /**
         * The counters are ints, so a counter missing from the reply reads 0, the same as a real
         * zero.
         */
        private int myPointCount;
        /**
         * A single count covering posts and comments together, not two separate counts.
         */
        private int interactionCount;
        private int myVisitorCount;

        public int getMyPointCount() {
            return myPointCount;
        }

        public void setMyPointCount(int myPointCount) {
            this.myPointCount = myPointCount;
        }

        public int getInteractionCount() {
            return interactionCount;
        }

        public void setInteractionCount(int interactionCount) {
            this.interactionCount = interactionCount;
        }

        public int getMyVisitorCount() {
            return myVisitorCount;
        }

        public void setMyVisitorCount(int myVisitorCount) {
            this.myVisitorCount = myVisitorCount;
        }
    }
}

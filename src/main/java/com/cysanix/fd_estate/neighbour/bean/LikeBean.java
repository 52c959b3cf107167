package com.cysanix.fd_estate.neighbour.bean;

/**
 * Response of the like, comment-like and share calls: only the result code g and the message a
 * are read.
 */
public class LikeBean {

    /**
     * There is no data field, so any payload in these responses is not kept.
     */
    private int g;
    private String a;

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
}

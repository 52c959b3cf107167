/*
 * Holds one parsed payment-detail response as plain getter and setter pairs with no logic of their
 * own. The top level carries the envelope fields, three nested objects and a list of DataBean
 * rows. Each row gives the amounts of one fee class for one month, all kept as text. Nothing is
 * validated or converted. A key absent from the input leaves null in object fields and 0 in
 * numeric ones, so readers must check for these before use.
 */
package com.cysanix.fd_estate.home.bean;

import java.util.List;

public class PayDetailBean {


    // Field names match the short keys of the server response.
    private int o;
    private int g;
    private int t;
    private int p;
    private String a;
    private Object v;
    private String r;
    private UBean u;
    private HBean h;
    private MBean m;
    /**
     * Stays null unless set, so callers must check it for null before iterating.
     */
    private List<DataBean> data;

    public int getO() {
        return o;
    }

    public void setO(int o) {
        this.o = o;
    }

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public Object getV() {
        return v;
    }

    public void setV(Object v) {
        this.v = v;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public UBean getU() {
        return u;
    }

    public void setU(UBean u) {
        this.u = u;
    }

    public HBean getH() {
        return h;
    }

    public void setH(HBean h) {
        this.h = h;
    }

    public MBean getM() {
        return m;
    }

    public void setM(MBean m) {
        this.m = m;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes rows changes
     * this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One fee row. Amounts are kept as String, so callers parse them themselves. A field missing
     * from a row stays null, which that parsing must guard against. The sample above mixes a whole
     * number in one sum with a decimal in another, so parsing should not assume either form.
     */
    public static class DataBean {
        /**
         * feesClass : 物业费
         * paraVal : 0
         * feesMonth : 2017-09
         * fees_ValSum : 340800
         * fees_PayedSum : 0
         * fees_ZNJSum : 0
         * fees_ZNJ_PayedSum : 0
         * fees_ZNJ_OddsSum : 0
         * fees_OddsSum : 9330.9
         */

        private String feesClass;
        private int paraVal;
        private String feesMonth;
        /**
         * The fees_ sums are text, not numbers, so any total must parse each one first. The sample
         * above writes them without quotes, but they are stored here as String.
         */
        private String fees_ValSum;
        private String fees_PayedSum;
        private String fees_ZNJSum;
        private String fees_ZNJ_PayedSum;
        private String fees_ZNJ_OddsSum;
        private String fees_OddsSum;
        /**
         * As a double, rate reads 0.0 when unset, the same as an explicit zero. The same holds for
         * paraVal as an int.
         */
        private double rate;

        /**
         * xiangmuName and allSum are not in the sample above and stay null when the response omits
         * them.
         */
        private String xiangmuName ;

        private String allSum ;

        public String getAllSum() {
            return allSum;
        }

        public void setAllSum(String allSum) {
            this.allSum = allSum;
        }

        public String getFeesClass() {
            return feesClass;
        }

        public void setFeesClass(String feesClass) {
            this.feesClass = feesClass;
        }

        public int getParaVal() {
            return paraVal;
        }

        public void setParaVal(int paraVal) {
            this.paraVal = paraVal;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public String getFeesMonth() {
            return feesMonth;
        }

        public void setFeesMonth(String feesMonth) {
            this.feesMonth = feesMonth;
        }

        public String getXiangmuName() {
            return xiangmuName;
        }

        public void setXiangmuName(String xiangmuName) {
            this.xiangmuName = xiangmuName;
        }

        public String getFees_ValSum() {
            return fees_ValSum;
        }

        public void setFees_ValSum(String fees_ValSum) {
            this.fees_ValSum = fees_ValSum;
        }

        public String getFees_PayedSum() {
            return fees_PayedSum;
        }

        public void setFees_PayedSum(String fees_PayedSum) {
            this.fees_PayedSum = fees_PayedSum;
        }

        public String getFees_OddsSum() {
            return fees_OddsSum;
        }

        public void setFees_OddsSum(String fees_OddsSum) {
            this.fees_OddsSum = fees_OddsSum;
        }

        public String getFees_ZNJSum() {
            return fees_ZNJSum;
        }

        public void setFees_ZNJSum(String fees_ZNJSum) {
            this.fees_ZNJSum = fees_ZNJSum;
        }

        public String getFees_ZNJ_PayedSum() {
            return fees_ZNJ_PayedSum;
        }

        public void setFees_ZNJ_PayedSum(String fees_ZNJ_PayedSum) {
            this.fees_ZNJ_PayedSum = fees_ZNJ_PayedSum;
        }

        public String getFees_ZNJ_OddsSum() {
            return fees_ZNJ_OddsSum;
        }

        public void setFees_ZNJ_OddsSum(String fees_ZNJ_OddsSum) {
            this.fees_ZNJ_OddsSum = fees_ZNJ_OddsSum;
        }


    }

    /**
     * Has no fields, so it holds no values from the response.
     */
    public static class HBean {
    }

    /**
     * Has no fields either, so it holds no values from the response.
     */
    public static class UBean {
    }

    /**
     * Unlike the other two nested types, this one carries values. It holds the end month, in the
     * year-month form of its sample, plus the tel and token strings, all stored as given.
     */
    public static class MBean {
        /**
         * EQ_endMonth : 2018-10
         */

        private String EQ_endMonth;
        private String EQ_tel;
        private String EQ_token;

        public String getEQ_tel() {
            return EQ_tel;
        }

        public void setEQ_tel(String EQ_tel) {
            this.EQ_tel = EQ_tel;
        }

        public String getEQ_endMonth() {
            return EQ_endMonth;
        }

        public void setEQ_endMonth(String EQ_endMonth) {
            this.EQ_endMonth = EQ_endMonth;
        }

        public String getEQ_token() {
            return EQ_token;
        }

        public void setEQ_token(String EQ_token) {
            this.EQ_token = EQ_token;
        }
    }
}

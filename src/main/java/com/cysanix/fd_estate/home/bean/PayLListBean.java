/*
 * Holds one parsed fee-list response as plain getter and setter pairs, shaped like the
 * payment-detail bean but with a single data object instead of a list. That data object holds
 * building, unit, door and village name strings, two total fields and a payList of per-month rows
 * whose amounts are text. UBean here holds a page size and MBean the tel and token strings, while
 * HBean has no fields. No code here relates the totals to the rows, so any sum must be computed by
 * the caller.
 */
package com.cysanix.fd_estate.home.bean;

import java.util.List;

public class PayLListBean {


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
     * A single object here, not a list. It stays null if absent, so callers of getData() need a
     * null check before reading its fields.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * In the sample above, both totals are 0 and contractId is empty while payList still has rows
     * with nonzero amounts. No code here checks the totals against those rows.
     */
    public static class DataBean {
        /**
         * totalFeesFen : 0
         * payList : [{"feesMonth":"2017-08","fees_PayedSum":0,"fees_ZNJSum":13.23,"fees_ZNJ_OddsSum":13.23,"allSum":13.23},{"feesMonth":"2017-09","fees_PayedSum":0,"fees_OddsSum":3410.23,"fees_ZNJSum":35,"fees_ZNJ_PayedSum":35,"allSum":3445.23}]
         * contractId :
         * totalFees : 0
         * doorName : 1505
         * buildingName : 1栋
         * unitName : 1单元
         */

        private int totalFeesFen;
        private String contractId;
        /**
         * totalFeesFen is an int and totalFees a double. The two are set independently and nothing
         * here converts one into the other, so they can disagree.
         */
        private double totalFees;
        private String doorName;
        private String buildingName;
        /**
         * villageName and proprietorName are not in the sample and stay null when omitted.
         */
        private String villageName;
        private String unitName;
        private String proprietorName;
        /**
         * getPayList returns this list itself, not a copy, so changes made through it change the
         * bean.
         */
        private List<PayListBean> payList;

        /**
         * As an int, doorId reads 0 when absent, which can't be told apart from a real id of 0.
         */
        private int doorId ;
        /**
         * Typed as Object, so whatever structure arrives is kept untyped and callers must inspect
         * or cast it before use.
         */
        private Object payDetialList ;
        /**
         * endMonth sits in this data object here. The detail response carries its end month under
         * MBean as EQ_endMonth instead.
         */
        private String endMonth ;

        public String getDoorName() {
            return doorName;
        }

        public void setDoorName(String doorName) {
            this.doorName = doorName;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getProprietorName() {
            return proprietorName;
        }

        public void setProprietorName(String proprietorName) {
            this.proprietorName = proprietorName;
        }

        public String getEndMonth() {
            return endMonth;
        }

        public void setEndMonth(String endMonth) {
            this.endMonth = endMonth;
        }

        public String getVillageName() {
            return villageName;
        }

        public void setVillageName(String villageName) {
            this.villageName = villageName;
        }

        public double getTotalFees() {
            return totalFees;
        }

        public void setTotalFees(double totalFees) {
            this.totalFees = totalFees;
        }



        public int getTotalFeesFen() {
            return totalFeesFen;
        }

        public void setTotalFeesFen(int totalFeesFen) {
            this.totalFeesFen = totalFeesFen;
        }

        public int getDoorId() {
            return doorId;
        }

        public void setDoorId(int doorId) {
            this.doorId = doorId;
        }

        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        public Object getPayDetialList() {
            return payDetialList;
        }

        public void setPayDetialList(Object payDetialList) {
            this.payDetialList = payDetialList;
        }

        public List<PayListBean> getPayList() {
            return payList;
        }

        public void setPayList(List<PayListBean> payList) {
            this.payList = payList;
        }

        /**
         * One month's amounts. In the sample the rows carry different key sets: the first has no
         * fees_OddsSum or fees_ZNJ_PayedSum. Those fields stay null for such a row and need a null
         * check before parsing.
         */
        public static class PayListBean {
            /**
             * feesMonth : 2017-08
             * fees_PayedSum : 0
             * fees_ZNJSum : 13.23
             * fees_ZNJ_OddsSum : 13.23
             * allSum : 13.23
             * fees_OddsSum : 3410.23
             * fees_ZNJ_PayedSum : 35
             */

            private String feesMonth;
            private String fees_PayedSum;
            private String fees_ZNJSum;
            private String fees_ZNJ_OddsSum;
            /**
             * In the sample, the second row's allSum of 3445.23 equals fees_OddsSum 3410.23 plus
             * fees_ZNJSum 35, and the first row's 13.23 equals its fees_ZNJ_OddsSum. Nothing here
             * computes or checks allSum; it is kept as received.
             */
            private String allSum;
            private String fees_OddsSum;
            private String fees_ZNJ_PayedSum;
            /**
             * Not in the sample above, so it stays null when the response omits it.
             */
            private String fees_ValSum;

            public String getFees_ValSum() {
                return fees_ValSum;
            }

            public void setFees_ValSum(String fees_ValSum) {
                this.fees_ValSum = fees_ValSum;
            }

            public String getAllSum() {
                return allSum;
            }

            public void setAllSum(String allSum) {
                this.allSum = allSum;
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

            public String getFeesMonth() {
                return feesMonth;
            }

            public void setFeesMonth(String feesMonth) {
                this.feesMonth = feesMonth;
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
        }
    }

    /**
     * Has no fields, so it holds no values from the response.
     */
    public static class HBean {
    }

    /**
     * EQ_pageSize reads 0 when absent; the sample shows 5.
     */
    public static class UBean {
        /**
         * EQ_pageSize : 5
         */

        private int EQ_pageSize;

        public int getEQ_pageSize() {
            return EQ_pageSize;
        }

        public void setEQ_pageSize(int EQ_pageSize) {
            this.EQ_pageSize = EQ_pageSize;
        }
    }

    /**
     * Holds only tel and token. Unlike the detail response's MBean, it has no end month field.
     */
    public static class MBean {

        private String EQ_tel;
        private String EQ_token;

        public String getEQ_tel() {
            return EQ_tel;
        }

        public void setEQ_tel(String EQ_tel) {
            this.EQ_tel = EQ_tel;
        }

        public String getEQ_token() {
            return EQ_token;
        }

        public void setEQ_token(String EQ_token) {
            this.EQ_token = EQ_token;
        }
    }
}

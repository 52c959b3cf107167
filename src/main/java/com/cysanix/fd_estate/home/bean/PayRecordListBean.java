package com.cysanix.fd_estate.home.bean;

import java.util.List;

/**
 * Reply of the payment records (op 60004): one page of payments made.
 */
public class PayRecordListBean {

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
     * One page of payments.
     */
    public static class DataBean {

        /**
         * This reply has no last-page flag, unlike the building and community lists.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * A payment: the month it paid up to (the key of its detail, op 60002), its sum and
         * when it was paid.
         */
        public static class DatasBean {

            private String endMonth;
            /**
             * Text keeps the sum's decimals exactly as sent; adding sums calls for BigDecimal, not
             * float.
             */
            private String money;
            /**
             * Shown as sent; it is not parsed into a date here.
             */
            private String payTime;

            public String getEndMonth() {
                return endMonth;
            }

            public void setEndMonth(String endMonth) {
                this.endMonth = endMonth;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }
        }
    }
}

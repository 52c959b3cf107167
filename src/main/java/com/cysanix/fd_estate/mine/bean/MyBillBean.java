/*
 * Plain data holder for one page of paid bills, nested in three levels. MyBillBean carries two
 * top-level values and a DataBean; DataBean carries totalAmount and a ResultBean; ResultBean
 * carries the list of DatasBean rows and the last-page flag. BillListAdapter reads endMonth,
 * totalFees, createTime and stateStr from each DatasBean to fill a row. Any level is null until it
 * is set.
 */
package com.cysanix.fd_estate.mine.bean;

import java.util.List;

/**
 * One page of the user's paid property bills (60007) with the total paid.
 */
public class MyBillBean {

    private int g;
    private String a;
    /**
     * Null until set, so a chain like getData().getResult().getDatas() must allow for a missing
     * level.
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
     * The total paid and a page of bills.
     */
    public static class DataBean {

        /**
         * Kept as text, like the row amounts, so it is shown as received with no number parsing or
         * rounding.
         */
        private String totalAmount;
        private ResultBean result;

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        /**
         * A page of bills; isLastPage is true on the last page.
         */
        public static class ResultBean {

            /**
             * getDatas returns this list itself, not a copy, so an adapter built on it sees later
             * changes made to it.
             */
            private List<DatasBean> datas;
            /**
             * A primitive boolean, so it is false when never set.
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
             * One bill: the month paid up to, the amount, the time and the state text.
             */
            public static class DatasBean {

                /**
                 * BillListAdapter shows this value right after 缴费至.
                 */
                private String endMonth;
                /**
                 * Text, so BillListAdapter puts ¥ in front of it unchanged; for example, "88.50"
                 * shows as ¥88.50.
                 */
                private String totalFees;
                private String createTime;
                /**
                 * Shown as is in the state column; the row does no mapping of its own.
                 */
                private String stateStr;

                public String getEndMonth() {
                    return endMonth;
                }

                public void setEndMonth(String endMonth) {
                    this.endMonth = endMonth;
                }

                public String getTotalFees() {
                    return totalFees;
                }

                public void setTotalFees(String totalFees) {
                    this.totalFees = totalFees;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getStateStr() {
                    return stateStr;
                }

                public void setStateStr(String stateStr) {
                    this.stateStr = stateStr;
                }
            }
        }
    }
}

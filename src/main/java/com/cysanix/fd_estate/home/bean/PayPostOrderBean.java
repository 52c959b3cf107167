package com.cysanix.fd_estate.home.bean;

/**
 * Reply of the order creation (op 60003): the points that paying earns and the order to pay.
 */
public class PayPostOrderBean {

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
     * The points and the order.
     */
    public static class DataBean {

        /**
         * Kept as the text the reply sends, so it must be parsed before it is counted.
         */
        private String pointCount;
        private TotalOrderDTOBean totalOrderDTO;

        public String getPointCount() {
            return pointCount;
        }

        public void setPointCount(String pointCount) {
            this.pointCount = pointCount;
        }

        public TotalOrderDTOBean getTotalOrderDTO() {
            return totalOrderDTO;
        }

        public void setTotalOrderDTO(TotalOrderDTOBean totalOrderDTO) {
            this.totalOrderDTO = totalOrderDTO;
        }

        /**
         * The order; its code is sent to ask for the payment data.
         */
        public static class TotalOrderDTOBean {

            /**
             * Sent back exactly as received; it is the only link between this order and its
             * payment.
             */
            private String orderCode;

            public String getOrderCode() {
                return orderCode;
            }

            public void setOrderCode(String orderCode) {
                this.orderCode = orderCode;
            }
        }
    }
}

package com.cysanix.fd_estate.main.bean;

/**
 * Response of the auth-state check (20010) and of the door opening (80001): g 1 on success, a
 * the server's message, data.type the role of the user in the cell ("0" owner, "1" family, "2"
 * tenant).
 */
public class GetAuthBean {

    /**
     * This bean and its nested DataBean are filled by property name, so renaming a getter, setter
     * or field changes which response key it reads.
     */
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
     * Absent from a response, data stays null; check getData() before reading type.
     */
    public static class DataBean {
        /**
         * A String compared as text, the same three values MainUtils.isPass accepts; null or any
         * other value is not an approved role.
         */
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}

/*
 * Carries one answer. The outer object keeps g, a and data, and data keeps five profile text
 * fields, with no list. Accessors store and return values as given; nothing checks the sex code or
 * the birthday form.
 */
package com.cysanix.fd_estate.mine.bean;

/**
 * The user's profile (10006); also the answer of changing one field of it (10007).
 */
public class PersonBean {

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
     * The profile. sex is "0" female, "1" male, "2" not told; birthday is "y-m-d".
     */
    public static class DataBean {

        /**
         * Kept as the text received; this class does not load it.
         */
        private String headPic;
        private String nickName;
        private String tel;
        /**
         * Stored as text, so compare with "0".equals(sex) and the like; null or any other text
         * matches none of the three cases.
         */
        private String sex;
        /**
         * Stored as the text given; this class neither checks nor parses the y-m-d form.
         */
        private String birthday;

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
    }
}

/*
 * Holds one parsed account reply: the g/a/data envelope and a DataBean of nine String fields
 * covering the session token, the profile, and the default cell with its auth state. Every field
 * is a String, including ids and states, and each setter stores its value as given.
 */
package com.cysanix.fd_estate.main.bean;

/**
 * Response of login (10004), register (10003) and password reset (10005): the account's token
 * and profile, and its default cell (villageId "0" or absent when it has none).
 */
public class RegisterBean {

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
        private String nickName;
        private String token;
        private String openId;
        private String password;
        /**
         * Check for null and compare with the string "0", since both mean the account has no
         * default cell. A numeric comparison doesn't apply because the id is a String.
         */
        private String villageId;
        private String villageName;
        private String doorId;
        /**
         * Uses the same codes that MainUtils.isPass accepts. "0", "1" or "2" count as an approved
         * role; anything else, including null or an empty string, does not.
         */
        private String authState;
        /**
         * Display text for authState, held separately; nothing here keeps the two in step.
         */
        private String authStateStr;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getVillageId() {
            return villageId;
        }

        public void setVillageId(String villageId) {
            this.villageId = villageId;
        }

        public String getVillageName() {
            return villageName;
        }

        public void setVillageName(String villageName) {
            this.villageName = villageName;
        }

        public String getDoorId() {
            return doorId;
        }

        public void setDoorId(String doorId) {
            this.doorId = doorId;
        }

        public String getAuthState() {
            return authState;
        }

        public void setAuthState(String authState) {
            this.authState = authState;
        }

        public String getAuthStateStr() {
            return authStateStr;
        }

        public void setAuthStateStr(String authStateStr) {
            this.authStateStr = authStateStr;
        }
    }
}

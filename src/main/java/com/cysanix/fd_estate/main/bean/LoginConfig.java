/*
 * Holds a single shared set of login and location values: selected cell id and name, door id,
 * city, coordinates, authentication state, auto-login flag, phone, password, nickname, token and
 * open id. getInstance creates the shared object lazily. Every setter returns the same object, so
 * several values can be set in one chained expression. Fields keep Java defaults (null strings,
 * 0.0 coordinates, false auto-login) until they are set.
 */
package com.cysanix.fd_estate.main.bean;

import java.io.Serializable;

public class LoginConfig implements Serializable {
    /**
     * Declared volatile so that a thread reading a non-null reference in getInstance also sees the
     * constructor's writes. Without it, another thread could observe a partly built object.
     */
    private static volatile LoginConfig loginConfig;
    private String cellid;
    private String doorId;
    private String cellname;
    private String city;
    private double latitude;
    private double longitude;
    private String authState;
    private String authStateStr;
    private boolean isAutoLogin;
    private String tel;
    private String password;
    private String nickname;
    private String token;
    private String openId;

    public static LoginConfig getInstance() {
        // The unlocked check skips the class lock on every call once the instance exists. The
        // inner check repeats the test under the lock, because two threads may both pass the first
        // check before either creates the object.
        if (loginConfig == null) {
            synchronized (LoginConfig.class) {
                if (loginConfig == null) {
                    loginConfig = new LoginConfig();
                }
            }
        }
        return loginConfig;
    }

    public String getAuthState() {
        return authState;
    }

    /**
     * Returns this so calls can chain, e.g. getInstance().setAuthState(a).setAuthStateStr(b).
     * Every setter in the class follows the same pattern.
     */
    public LoginConfig setAuthState(String authState) {
        this.authState = authState;
        return this;
    }

    public String getAuthStateStr() {
        return authStateStr;
    }

    public LoginConfig setAuthStateStr(String authStateStr) {
        this.authStateStr = authStateStr;
        return this;
    }

    public String getDoorId() {
        return doorId;
    }

    public LoginConfig setDoorId(String doorId) {
        this.doorId = doorId;
        return this;
    }

    public String getCellname() {
        return cellname;
    }

    public LoginConfig setCellname(String cellname) {
        this.cellname = cellname;
        return this;
    }

    public String getCellid() {
        return cellid;
    }

    public LoginConfig setCellid(String cellid) {
        this.cellid = cellid;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public LoginConfig setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public LoginConfig setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getCity() {
        return city;
    }

    public LoginConfig setCity(String city) {
        this.city = city;
        return this;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    /**
     * The field keeps the is-prefixed name isAutoLogin, while the setter parameter and method name
     * drop the prefix.
     */
    public LoginConfig setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
        return this;
    }

    public String getTel() {
        return tel;
    }

    public LoginConfig setTel(String tel) {
        this.tel = tel;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public LoginConfig setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public LoginConfig setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getToken() {
        return token;
    }

    public LoginConfig setToken(String token) {
        this.token = token;
        return this;
    }

    public String getOpenId() {
        return openId;
    }

    public LoginConfig setOpenId(String openId) {
        this.openId = openId;
        return this;
    }
}

/*
 * Keeps one record of how and as whom the user logged in: a login-way code, username and password,
 * third-party openid and unionid, profile fields and a token. It is the entity that LoginWayDao
 * stores in the LOGIN_WAY table. The DAO reads rows back through the full constructor and writes
 * them through the getters.
 */
package com.zaldevex.literature.bean;

/**
 * How the user last logged in (0 SMS, 1 account and password, 2 WeChat, 3 QQ, 4 Weibo), for the
 * automatic login at start.
 */
public class LoginWay {
    /**
     * This is a primitive int, so the no-arg constructor leaves it 0, the same value as the SMS
     * case.
     */
    private int loginWay;
    private String username;
    private String password;
    private String openid;
    private String nickname;
    private String logo;
    private String sex;
    private String unionid;
    private String token;

    public LoginWay() {
    }

    /**
     * Argument order must match the column order that LoginWayDao.readEntity reads, offset + 0
     * through offset + 8; swapping two String parameters would compile and silently swap fields.
     */
    public LoginWay(int loginWay, String username, String password, String openid, String nickname, String logo, String sex, String unionid, String token) {
        this.loginWay = loginWay;
        this.username = username;
        this.password = password;
        this.openid = openid;
        this.nickname = nickname;
        this.logo = logo;
        this.sex = sex;
        this.unionid = unionid;
        this.token = token;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

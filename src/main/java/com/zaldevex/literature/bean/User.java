/*
 * Holds the signed-in account as one mutable record, with a getter and a setter for every field.
 * Most fields are Strings, and only userid and isVip are ints. It implements Serializable with a
 * fixed serialVersionUID, so a stored copy can be read back as long as the field names and types
 * still match. The full constructor fills every field at once, and the setters change them one at
 * a time.
 */
package com.zaldevex.literature.bean;

import java.io.Serializable;

/**
 * The logged-in account (the "data" of the login replies), stored by UserDao.
 */
public class User implements Serializable {
    /**
     * A fixed UID means adding or removing fields does not fail on a UID mismatch. Fields missing
     * from an older stored copy read back as 0 or null.
     */
    private static final long serialVersionUID = 1L;
    /**
     * userid and isVip are ints and default to 0; every other field is a String and defaults to
     * null.
     */
    private int userid;
    private String username;
    private String sex;
    private int isVip;
    private String remain;
    private String logo;
    private String remain2;
    private String vip_level;
    private String badge;
    private String readTime;
    private String level;
    private String msgnum;
    private String weekReadTime;
    private String diamond;
    /**
     * Java serialization matches fields by name, so renaming this field or any other makes an
     * older stored copy lose its value.
     */
    private String RecommendedVotes;
    private String inviteCode;
    private String isbind;
    private String newuser;
    private String bindphone;
    private String is_sign;
    private String regMsg;
    private String loginMsg;
    private String is_year_payment;
    private String sviptime;
    /**
     * The token is an ordinary field, so it is written out with the rest of the object whenever
     * the object is serialized.
     */
    private String accessToken;

    /**
     * Leaves every field at its default, so callers fill the record through the setters.
     */
    public User() {
    }

    /**
     * Takes 25 arguments in field order, and most are adjacent Strings. Swapping remain and logo,
     * for example, still compiles and quietly stores each value in the wrong field, so check the
     * order against the field list.
     */
    public User(int userid, String username, String sex, int isVip, String remain, String logo, String remain2, String vip_level, String badge, String readTime, String level, String msgnum, String weekReadTime, String diamond, String RecommendedVotes, String inviteCode, String isbind, String newuser, String bindphone, String is_sign, String regMsg, String loginMsg, String is_year_payment, String sviptime, String accessToken) {
        this.userid = userid;
        this.username = username;
        this.sex = sex;
        this.isVip = isVip;
        this.remain = remain;
        this.logo = logo;
        this.remain2 = remain2;
        this.vip_level = vip_level;
        this.badge = badge;
        this.readTime = readTime;
        this.level = level;
        this.msgnum = msgnum;
        this.weekReadTime = weekReadTime;
        this.diamond = diamond;
        this.RecommendedVotes = RecommendedVotes;
        this.inviteCode = inviteCode;
        this.isbind = isbind;
        this.newuser = newuser;
        this.bindphone = bindphone;
        this.is_sign = is_sign;
        this.regMsg = regMsg;
        this.loginMsg = loginMsg;
        this.is_year_payment = is_year_payment;
        this.sviptime = sviptime;
        this.accessToken = accessToken;
    }

    public int getUserid() {
        return userid;
    }

    /**
     * Like every setter here, it stores the value as given, with no range check, so 0 or a
     * negative id is accepted.
     */
    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getIsVip() {
        return isVip;
    }

    /**
     * isVip is an int, unlike the other status fields, which are text, so it is compared as a
     * number rather than a string.
     */
    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getRemain() {
        return remain;
    }

    /**
     * remain, remain2 and diamond are Strings, so arithmetic on balances needs parsing and a null
     * check first.
     */
    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getRemain2() {
        return remain2;
    }

    public void setRemain2(String remain2) {
        this.remain2 = remain2;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMsgnum() {
        return msgnum;
    }

    public void setMsgnum(String msgnum) {
        this.msgnum = msgnum;
    }

    public String getWeekReadTime() {
        return weekReadTime;
    }

    public void setWeekReadTime(String weekReadTime) {
        this.weekReadTime = weekReadTime;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public String getRecommendedVotes() {
        return RecommendedVotes;
    }

    /**
     * The getter and setter pair uses a capital R to match the field name RecommendedVotes.
     */
    public void setRecommendedVotes(String RecommendedVotes) {
        this.RecommendedVotes = RecommendedVotes;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getIsbind() {
        return isbind;
    }

    public void setIsbind(String isbind) {
        this.isbind = isbind;
    }

    public String getNewuser() {
        return newuser;
    }

    public void setNewuser(String newuser) {
        this.newuser = newuser;
    }

    public String getBindphone() {
        return bindphone;
    }

    public void setBindphone(String bindphone) {
        this.bindphone = bindphone;
    }

    public String getIs_sign() {
        return is_sign;
    }

    /**
     * Flags such as is_sign, isbind and newuser are text, not booleans, so a caller compares them
     * as strings.
     */
    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public String getRegMsg() {
        return regMsg;
    }

    public void setRegMsg(String regMsg) {
        this.regMsg = regMsg;
    }

    public String getLoginMsg() {
        return loginMsg;
    }

    public void setLoginMsg(String loginMsg) {
        this.loginMsg = loginMsg;
    }

    public String getIs_year_payment() {
        return is_year_payment;
    }

    public void setIs_year_payment(String is_year_payment) {
        this.is_year_payment = is_year_payment;
    }

    public String getSviptime() {
        return sviptime;
    }

    public void setSviptime(String sviptime) {
        this.sviptime = sviptime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Replaces the token in place, and any code holding this same User object sees the new value
     * at once.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}

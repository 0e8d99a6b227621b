/*
 * Holds the account figures of a user-info reply, from balances and levels to reading times,
 * message count and sign-in state, every one as a String. Only getters exist, so fields stay null
 * unless written by reflection. Callers must parse the numeric ones and handle null or non-numeric
 * text.
 */
package com.zaldevex.literature.bean;

/**
 * Reply data of api/user/get_info: the account figures copied
 * into ReaderApplication.user.
 */
public class MyInfo {
    private String remain;
    private String remain2;
    private String vip_level;
    private String is_year_payment;
    private String badge;
    private String readTime;
    private String level;
    private String msgnum;
    private String weekReadTime;
    private String diamond;
    /**
     * Unlike the other fields, this one starts with a capital letter, while its getter keeps the
     * usual getRecommendedVotes form.
     */
    private String RecommendedVotes;
    private String inviteCode;
    private String is_sign;
    private String sviptime;

    public String getRemain() {
        return remain;
    }

    public String getRemain2() {
        return remain2;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getIs_year_payment() {
        return is_year_payment;
    }

    public String getBadge() {
        return badge;
    }

    public String getReadTime() {
        return readTime;
    }

    public String getLevel() {
        return level;
    }

    public String getMsgnum() {
        return msgnum;
    }

    public String getWeekReadTime() {
        return weekReadTime;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getRecommendedVotes() {
        return RecommendedVotes;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public String getSviptime() {
        return sviptime;
    }
}

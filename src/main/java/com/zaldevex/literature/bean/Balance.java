/*
 * Holds six balance values as strings. Gson reads remain from the JSON key "score" and the other
 * fields under their own names.
 */
package com.zaldevex.literature.bean;

import com.google.gson.annotations.SerializedName;

public class Balance {
    @SerializedName("score")
    private String remain;
    private String remain2;
    private String month_vip_time;
    private String year_vip_time;
    private String diamond;
    private String RecommendedVotes;//推荐票

    /**
     * Starts every value at "0". When Gson builds the object through this no-argument constructor,
     * any key absent from the JSON keeps that "0".
     */
    public Balance() {
        remain = "0";//点币
        remain2 = "0";//赠币
        month_vip_time = "0";//月vip过期时间
        year_vip_time = "0";//年vip过期时间
        diamond = "0";//钻石
        RecommendedVotes = "0";
    }


    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getRemain2() {
        return remain2;
    }

    public void setRemain2(String remain2) {
        this.remain2 = remain2;
    }

    public String getMonth_vip_time() {
        return month_vip_time;
    }

    public void setMonth_vip_time(String month_vip_time) {
        this.month_vip_time = month_vip_time;
    }

    public String getYear_vip_time() {
        return year_vip_time;
    }

    public void setYear_vip_time(String year_vip_time) {
        this.year_vip_time = year_vip_time;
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

    public void setRecommendedVotes(String recommendedVotes) {
        RecommendedVotes = recommendedVotes;
    }
}

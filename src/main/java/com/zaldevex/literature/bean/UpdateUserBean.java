/*
 * Holds the two user fields an update carries: the nickname, and a logo value that Gson maps to
 * the JSON key "avatar" instead of user_logo.
 */
package com.zaldevex.literature.bean;

import com.google.gson.annotations.SerializedName;

public class UpdateUserBean {

    @SerializedName("avatar")
    private String user_logo;
    private String nickname;

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


}

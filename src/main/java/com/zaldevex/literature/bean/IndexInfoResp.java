/*
 * Holds one titled section of a listing response, bound through Gson names: a title, the list of
 * book entries and the section's tj_id, each with a plain getter and setter.
 */
package com.zaldevex.literature.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndexInfoResp {

    /**
     * title : 男生网完本小说排行榜
     */

    @SerializedName("title")
    private String title;
    @SerializedName("list")
    private List<BookInfoResp> list;
    @SerializedName("tj_id")
    private String tj_id;

    public String getTj_id() {
        return tj_id;
    }

    public void setTj_id(String tj_id) {
        this.tj_id = tj_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BookInfoResp> getList() {
        return list;
    }

    public void setList(List<BookInfoResp> list) {
        this.list = list;
    }

}

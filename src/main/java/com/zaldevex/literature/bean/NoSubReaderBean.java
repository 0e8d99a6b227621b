package com.zaldevex.literature.bean;

import java.util.List;

/**
 * The paywall page of a chapter not yet bought (the "data" of code 500 from api/document/detail):
 * preview text, price and recharge options.
 */
public class NoSubReaderBean {
    private String articleid;
    private String chapterid;
    private String displayorder;
    private String content;
    private String totalPrice;
    private String is_first;
    /** Not a column: the ConfigBean rows whose chapterid is this displayorder. */
    private List<ConfigBean> config;
    private transient DaoSession daoSession;

    public NoSubReaderBean() {
    }

    public NoSubReaderBean(String articleid, String chapterid, String displayorder, String content, String totalPrice, String is_first) {
        this.articleid = articleid;
        this.chapterid = chapterid;
        this.displayorder = displayorder;
        this.content = content;
        this.totalPrice = totalPrice;
        this.is_first = is_first;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getIs_first() {
        return is_first;
    }

    public void setIs_first(String is_first) {
        this.is_first = is_first;
    }

    /** The recharge options; for a row read from the database, its ConfigBean rows. */
    public List<ConfigBean> getConfig() {
        if (config == null && daoSession != null) {
            config = daoSession.getConfigBeanDao().queryBuilder()
                    .where(ConfigBeanDao.Properties.Chapterid.eq(displayorder)).list();
        }
        return config;
    }

    public void setConfig(List<ConfigBean> config) {
        this.config = config;
    }

    /** Called by NoSubReaderBeanDao for rows it reads. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}

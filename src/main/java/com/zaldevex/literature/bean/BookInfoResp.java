/*
 * Holds one book-related record parsed from JSON by Gson. Each @SerializedName ties a field to a
 * server key that often differs from the field name. The same class carries book metadata, ids,
 * chapter positions and article text, so a given response may fill only some fields and leave the
 * rest at Java defaults. Apart from isWriteDone, which derives a flag from xstype, and toString,
 * every method is a plain getter or setter.
 */
package com.zaldevex.literature.bean;

import com.google.gson.annotations.SerializedName;

public class BookInfoResp {
    /**
     * add_time arrives as a number and is kept as a long, while update_time is kept as a String,
     * so the two times cannot be compared without parsing.
     */
    @SerializedName("add_time")
    private long addTime;

    @SerializedName("update_time")
    private String updateTime;

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getAddTime() {
        return this.addTime;
    }

    /**
     * The JSON key tstype is stored under the name bookType; the field can be renamed only while
     * the annotation keeps the key.
     */
    @SerializedName("tstype")
    private String bookType;

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    @SerializedName("image")
    private String image;

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return this.image;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    @SerializedName("xstype")
    private String xstype;

    public void setXstype(String xstype) {
        this.xstype = xstype;
    }

    public String getXstype() {
        return this.xstype;
    }

    /**
     * Compares xstype with the literal "1", so any other value, such as "01" or " 1", gives false;
     * xstype must be non-null before this is called, since equals is invoked on it.
     */
    public boolean isWriteDone() {
        return xstype.equals("1");
    }

    @SerializedName("article_count")
    private int articleCount;

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public int getArticleCount() {
        return this.articleCount;
    }

    @SerializedName("zuozhe")
    private String zuozhe;

    public void setZuozhe(String zuozhe) {
        this.zuozhe = zuozhe;
    }

    public String getZuozhe() {
        return this.zuozhe;
    }

    /**
     * Starts as the empty string, so when the response has no zishu key Gson leaves "" rather than
     * null; an explicit JSON null still replaces it with null.
     */
    @SerializedName("zishu")
    private String zishu = "";

    public void setZishu(String zishu) {
        this.zishu = zishu;
    }

    public String getZishu() {
        return this.zishu;
    }

    @SerializedName("id")
    private int id;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    @SerializedName("bid")
    private int bid;

    public void setBid(int bid) {
        this.bid = bid;
    }

    public int getBid() {
        return this.bid;
    }

    @SerializedName("zid")
    private int zid;

    public void setZid(int zid) {
        this.zid = zid;
    }

    public int getZid() {
        return this.zid;
    }

    /**
     * The key chapter_idx feeds chapterId; like id, bid and zid it defaults to 0 when its key is
     * missing, so 0 can't be told apart from absent.
     */
    @SerializedName("chapter_idx")
    private int chapterId;

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapterId() {
        return this.chapterId;
    }

    @SerializedName("book_title")
    private String bookTitle;

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getBookTitle() {
        return this.bookTitle;
    }

    /**
     * shushang maps to bookChannel; its getter and setter sit further down the class, after tags.
     */
    @SerializedName("shushang")
    private String bookChannel;

    @SerializedName("chapter_title")
    private String chapterTitle;

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getChapterTitle() {
        return this.chapterTitle;
    }

    @SerializedName("title")
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    @SerializedName("tips")
    private int tips;

    public void setTips(int tips) {
        this.tips = tips;
    }

    public int getTips() {
        return this.tips;
    }

    @SerializedName("desc")
    private String desc;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return this.desc;
    }

    private String tags;

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getBookChannel() {
        return bookChannel;
    }

    public void setBookChannel(String bookChannel) {
        this.bookChannel = bookChannel;
    }

    /**
     * article_idx is kept as a String, unlike the int chapterId, so numeric comparisons need
     * parsing first.
     */
    @SerializedName("article_content")
    private String articleContent;       // 正文
    @SerializedName("article_idx")
    private String articleIdx;        // 章节序号
    @SerializedName("article_title")
    private String articleTitle;    // 文章标题

    public String getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public String getArticleIdx() {
        return articleIdx;
    }

    public void setArticleIdx(String articleIdx) {
        this.articleIdx = articleIdx;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    /**
     * Lists every field except addTime.
     */
    @Override
    public String toString() {
        return "BookInfoResp{" +
            "image='" + image + '\'' +
            ", updateTime=" + updateTime +
            ", xstype='" + xstype + '\'' +
            ", articleCount=" + articleCount +
            ", zuozhe='" + zuozhe + '\'' +
            ", zishu='" + zishu + '\'' +
            ", id=" + id +
            ", bid=" + bid +
            ", zid=" + zid +
            ", chapterId=" + chapterId +
            ", bookTitle='" + bookTitle + '\'' +
            ", bookChannel='" + bookChannel + '\'' +
            ", bookType='" + bookType + '\'' +
            ", chapterTitle='" + chapterTitle + '\'' +
            ", title='" + title + '\'' +
            ", tips=" + tips +
            ", desc='" + desc + '\'' +
            ", tags='" + tags + '\'' +
            ", articleContent='" + articleContent + '\'' +
            ", articleIdx='" + articleIdx + '\'' +
            ", articleTitle='" + articleTitle + '\'' +
            '}';
    }
}

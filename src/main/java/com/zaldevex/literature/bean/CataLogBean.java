/*
 * Describes one catalogue entry for a chapter, both as a Serializable object and as the row type
 * that CataLogBeanDao stores in the CATA_LOG_BEAN table. String fields carry flags and numbers as
 * text, and every string getter except getChapterId turns null into the empty string. The
 * twelve-argument constructor and the setters are how the DAO rebuilds entries from the database.
 */
package com.zaldevex.literature.bean;

import java.io.Serializable;

public class CataLogBean implements Serializable{
    /**
     * A fixed serialVersionUID keeps previously serialized entries readable as long as the field
     * layout stays compatible.
     */
    static final long serialVersionUID = 42L;
    private String subhead;             //章节标题
    /**
     * Flag and number fields default to "0" only through the no-arg constructor; the full
     * constructor overwrites them with whatever it gets, including null read from a NULL column.
     */
    private String displayorder = "0";  //章节序号
    private String is_vip = "0";        //是否是vip
    private String is_paid = "0";      //是否是收费
    private String price = "0";
    private boolean isCheck;
    private boolean isDownload;        //是否已下载
    private String is_redpacket;       //是否有红包
    private String update_time = "";
    private long size;                 //章节大小

    private boolean isCurrentChapter;  //是否是当前看的章节
    private String chapterId;         //章节id
    public CataLogBean() {
    }

    /**
     * Parameter order matches the DAO's column order, and CataLogBeanDao.readEntity calls it
     * positionally, so reordering parameters would silently swap values.
     */
    public CataLogBean(String subhead, String displayorder, String is_vip, String is_paid, String price, boolean isCheck, boolean isDownload, String is_redpacket, String update_time, long size, boolean isCurrentChapter, String chapterId) {
        this.subhead = subhead;
        this.displayorder = displayorder;
        this.is_vip = is_vip;
        this.is_paid = is_paid;
        this.price = price;
        this.isCheck = isCheck;
        this.isDownload = isDownload;
        this.is_redpacket = is_redpacket;
        this.update_time = update_time;
        this.size = size;
        this.isCurrentChapter = isCurrentChapter;
        this.chapterId = chapterId;
    }

    /**
     * Because these getters never return null, the DAO's null checks in bindValues never skip
     * them: a null field is written to the table as "" rather than NULL.
     */
    public String getSubhead() {
        return subhead== null ? "":subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public String getDisplayorder() {
        return displayorder == null ? "":displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public String getIs_vip() {
        return is_vip == null ? "":is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getIs_paid() {
        return is_paid == null ? "":is_paid;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    public String getPrice() {
        return  price == null ? "":price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public String getIs_redpacket() {
        return is_redpacket == null ? "":is_redpacket;
    }

    public void setIs_redpacket(String is_redpacket) {
        this.is_redpacket = is_redpacket;
    }

    public String getUpdate_time() {
        return update_time == null ? "":update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isCurrentChapter() {
        return isCurrentChapter;
    }

    public void setCurrentChapter(boolean currentChapter) {
        isCurrentChapter = currentChapter;
    }

    /**
     * getIsCheck/setIsCheck and isCheck/setCheck read and write the same field; the DAO uses the
     * getIs and setIs forms.
     */
    public boolean getIsCheck() {
        return this.isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean getIsDownload() {
        return this.isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public boolean getIsCurrentChapter() {
        return this.isCurrentChapter;
    }

    public void setIsCurrentChapter(boolean isCurrentChapter) {
        this.isCurrentChapter = isCurrentChapter;
    }

    /**
     * Unlike the other string getters, this one passes null through, so the DAO can still store
     * NULL in CHAPTER_ID.
     */
    public String getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }
}

package com.zaldevex.literature.bean;

/**
 * One recharge option of a paywall page: amount in yuan, bonus ratio, is_default "1" if preselected;
 * chapterid is the displayorder of the NoSubReaderBean it belongs to.
 */
public class ConfigBean {
    private String amount;
    private String ratio;
    private String is_default;
    private String chapterid;

    public ConfigBean() {
    }

    public ConfigBean(String amount, String ratio, String is_default, String chapterid) {
        this.amount = amount;
        this.ratio = ratio;
        this.is_default = is_default;
        this.chapterid = chapterid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }
}

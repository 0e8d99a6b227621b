/*
 * Carries one book entry as private fields with getters and setters, plus four public fields that
 * also have accessors. Many fields start with a default value. getTitle, getBookStatus,
 * getAll_chapter, getIs_grade, getGrade, getGradenum and getBookMark replace null with a fallback,
 * so those getters never return null, while every other getter returns its field as stored.
 * Implementing Serializable lets a Book be put into an Intent extra or Bundle or written by Java
 * serialization, and the nested RelatebookBean is serializable as well. Setters only assign, with
 * no checks or copies.
 */
package com.zaldevex.literature.bean;

import java.io.Serializable;
import java.util.List;

public class Book implements Serializable {
    private int id;
    private int articleid;
    /**
     * Starts empty, and getTitle also maps a later null to "", so the title getter never returns
     * null.
     */
    private String title = "";
    private String author;
    /**
     * Starts empty, but getDescription returns the field as it is, so after setDescription(null)
     * it returns null.
     */
    private String description = "";
    /**
     * Has no initializer, so getKeyword returns null until a list is set. The setter stores the
     * caller's list itself rather than a copy.
     */
    private List<String> keyword;
    private String imagefname;
    private String lastupdate;
    private String totalviews;
    private int wordtotal = 0;
    private String sortTitle;
    private int is_vip;
    private int pagenum = 0;
    private int unread_chapter = 0;
    private String chapterTitle;
    /**
     * Starts empty while chapterTitle starts null, so the two chapter fields differ on a fresh
     * object.
     */
    private String latest_chapter = "";
    private String recommend_text;
    private String subhead = "";
    private String update_time;
    private int displayorder;
    private String lastreadtime;
    /**
     * recentlyRead, percent, finishflag and star are public and also have getters and setters, so
     * code can change them without going through the accessors.
     */
    public String recentlyRead;
    public String percent;
    private String receive;
    private int viewType;
    private String titleName;
    private int secitonType = 1;//1最新章
    /**
     * Kept as text: a fresh Book reports "0" here and for is_paid, not a number.
     */
    private String is_collect = "0";//0未收藏
    private String is_paid = "0";//0未结算
    public String finishflag = "";//finishflag为0， status=1表示连载 status= 0表示完结
    /**
     * Defaults to 0L. It is a long, unlike the String time fields lastupdate, update_time and
     * lastreadtime.
     */
    private long expiration_time = 0L;//vip过期时间
    private String titleRigthName;
    /**
     * Defaults to "0", and getBookMark also returns "0" when the field is null.
     */
    private String bookMark = "0";
    private String UpdateStatueArticleids;
    private int gridViewType;
    private String name;
    private String content;
    public String star;
    private int voters; //打赏人数
    private int length_type;//连载状态 1 连载 2 完本
    private String coverimg;//封面
    private String link;//刷新图标
    /**
     * A fresh Book starts at 1 rather than the int default of 0.
     */
    private int visible = 1;//0删除 1有效
    private int bookType = 1;//书架用 章节更新的标记 普通书籍：1  漫画：2
    /**
     * grade and is_grade start at "0" and their getters return "0" for null. gradenum starts empty
     * and its getter returns "" for null.
     */
    private String grade = "0";//书评评分
    private String gradenum = "";//书评人数
    private String is_grade = "0";//是否已书评 0：未评 1：已评
    /**
     * A new Book returns "0" here. After setAll_chapter(null), getAll_chapter returns "" because
     * its null fallback is empty, not "0".
     */
    private String all_chapter = "0";//连载状态 0：连载 1：完结
    private String bookStatus;//1:连载 2：完结
    private String tags;//标签
    private String bookChannel;//0正常书籍，2 漫画
    /**
     * Created eagerly so getRelatebook is non-null on a new Book; setRelatebook(null) can still
     * make it null.
     */
    private RelatebookBean relatebook = new RelatebookBean();
    /**
     * Defaults to "1", and getIs_free returns the raw field with no null fallback.
     */
    private String is_free = "1";//是否收费:默认1收费状态 2：免费
    /**
     * Defaults to false; its accessors are named isCheck and setCheck rather than getCheck.
     */
    private boolean isCheck;
    private BannerLink bannerLink;//广告跳转目标
    private String lastCgaoterRecommend;//推荐标题
    private int cartoon_type = 1;//漫画类型：用来区分同一套漫画被重复添加进书架。值 1为普通漫画，2为第一人称漫画 ，目前只适用于第一人称了


    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getBookStatus() {
        // The field has no initializer, so a new Book reports "1" here. It also returns "1" after
        // setBookStatus(null).
        return bookStatus == null ? "1" : bookStatus;
    }

    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    public String getAll_chapter() {
        return all_chapter == null ? "" : all_chapter;
    }

    public void setAll_chapter(String all_chapter) {
        this.all_chapter = all_chapter;
    }

    public String getIs_grade() {
        return is_grade == null ? "0" : is_grade;
    }

    public void setIs_grade(String is_grade) {
        this.is_grade = is_grade;
    }

    public String getGrade() {
        return grade == null ? "0" : grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradenum() {
        return gradenum == null ? "" : gradenum;
    }

    public void setGradenum(String gradenum) {
        this.gradenum = gradenum;
    }

    public RelatebookBean getRelatebook() {
        return relatebook;
    }

    public void setRelatebook(RelatebookBean relatebook) {
        this.relatebook = relatebook;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }


    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }


    public int getLength_type() {
        return length_type;
    }

    public void setLength_type(int length_type) {
        this.length_type = length_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGridViewType() {
        return gridViewType;
    }

    public void setGridViewType(int gridViewType) {
        this.gridViewType = gridViewType;
    }

    public String getUpdateStatueArticleids() {
        return UpdateStatueArticleids;
    }

    public void setUpdateStatueArticleids(String updateStatueArticleids) {
        // Assigns the capitalized field UpdateStatueArticleids directly; the parameter name
        // differs from it only in case.
        UpdateStatueArticleids = updateStatueArticleids;
    }

    public String getBookMark() {
        return bookMark == null ? "0" : bookMark;
    }

    public void setBookMark(String bookMark) {
        this.bookMark = bookMark;
    }

    public String getTitleRigthName() {
        return titleRigthName;
    }

    public void setTitleRigthName(String titleRigthName) {
        this.titleRigthName = titleRigthName;
    }

    public long getExpiration_time() {
        return expiration_time;
    }

    public void setExpiration_time(long expiration_time) {
        this.expiration_time = expiration_time;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getLastreadtime() {
        return lastreadtime;
    }

    public void setLastreadtime(String lastreadtime) {
        this.lastreadtime = lastreadtime;
    }

    public String getRecentlyRead() {
        return recentlyRead;
    }

    public void setRecentlyRead(String recentlyRead) {
        this.recentlyRead = recentlyRead;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getFinishflag() {
        return finishflag;
    }

    public void setFinishflag(String finishflag) {
        this.finishflag = finishflag;
    }

    public String getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }


    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public int getUnread_chapter() {
        return unread_chapter;
    }

    public void setUnread_chapter(int unread_chapter) {
        this.unread_chapter = unread_chapter;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getLatest_chapter() {
        return latest_chapter;
    }

    public void setLatest_chapter(String latest_chapter) {
        this.latest_chapter = latest_chapter;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getSecitonType() {
        return secitonType;
    }

    public void setSecitonType(int secitonType) {
        this.secitonType = secitonType;
    }

    public int getVoters() {
        return voters;
    }

    public void setVoters(int voters) {
        this.voters = voters;
    }

    public String getTotalviews() {
        return totalviews;
    }

    public void setTotalviews(String totalviews) {
        this.totalviews = totalviews;
    }

    public int getWordtotal() {
        return wordtotal;
    }

    public void setWordtotal(int wordtotal) {
        this.wordtotal = wordtotal;
    }

    public String getSortTitle() {
        return sortTitle;
    }

    public void setSortTitle(String sortTitle) {
        this.sortTitle = sortTitle;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setArticleid(int articleid) {
        this.articleid = articleid;
    }

    /**
     * An int that defaults to 0, so a Book whose articleid was never set reports 0 here.
     */
    public int getArticleid() {
        return this.articleid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title == null ? "" : title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setImagefname(String imagefname) {
        this.imagefname = imagefname;
    }

    public String getImagefname() {
        return this.imagefname;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_vip() {
        return this.is_vip;


    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public BannerLink getBannerLink() {
        return bannerLink;
    }

    public void setBannerLink(BannerLink bannerLink) {
        this.bannerLink = bannerLink;
    }

    public List<String> getKeyword() {
        return keyword;
    }

    public void setKeyword(List<String> keyword) {
        this.keyword = keyword;
    }

    public String getRecommend_text() {
        return recommend_text;
    }

    public void setRecommend_text(String recommend_text) {
        this.recommend_text = recommend_text;
    }

    public String getLastCgaoterRecommend() {
        return lastCgaoterRecommend;
    }

    public void setLastCgaoterRecommend(String lastCgaoterRecommend) {
        this.lastCgaoterRecommend = lastCgaoterRecommend;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public int getCartoon_type() {
        return cartoon_type;
    }

    public void setCartoon_type(int cartoon_type) {
        this.cartoon_type = cartoon_type;
    }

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

    @Override
    public String toString() {
        // Concatenates all fields and quotes the String ones; null values appear as the text null.
        // relatebook prints through the Object.toString that RelatebookBean inherits, which gives
        // the class name and hash code.
        return "Book{" +
                "id=" + id +
                ", articleid=" + articleid +
                ", title='" + title + '\'' +
                ", author='" + author + '\'' +
                ", description='" + description + '\'' +
                ", keyword=" + keyword +
                ", imagefname='" + imagefname + '\'' +
                ", lastupdate='" + lastupdate + '\'' +
                ", totalviews='" + totalviews + '\'' +
                ", wordtotal=" + wordtotal +
                ", sortTitle='" + sortTitle + '\'' +
                ", is_vip=" + is_vip +
                ", pagenum=" + pagenum +
                ", unread_chapter=" + unread_chapter +
                ", chapterTitle='" + chapterTitle + '\'' +
                ", latest_chapter='" + latest_chapter + '\'' +
                ", recommend_text='" + recommend_text + '\'' +
                ", subhead='" + subhead + '\'' +
                ", update_time='" + update_time + '\'' +
                ", displayorder=" + displayorder +
                ", lastreadtime='" + lastreadtime + '\'' +
                ", recentlyRead='" + recentlyRead + '\'' +
                ", percent='" + percent + '\'' +
                ", receive='" + receive + '\'' +
                ", viewType=" + viewType +
                ", titleName='" + titleName + '\'' +
                ", secitonType=" + secitonType +
                ", is_collect='" + is_collect + '\'' +
                ", is_paid='" + is_paid + '\'' +
                ", finishflag='" + finishflag + '\'' +
                ", expiration_time=" + expiration_time +
                ", titleRigthName='" + titleRigthName + '\'' +
                ", bookMark='" + bookMark + '\'' +
                ", UpdateStatueArticleids='" + UpdateStatueArticleids + '\'' +
                ", gridViewType=" + gridViewType +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", star='" + star + '\'' +
                ", voters=" + voters +
                ", length_type=" + length_type +
                ", coverimg='" + coverimg + '\'' +
                ", link='" + link + '\'' +
                ", visible=" + visible +
                ", bookType=" + bookType +
                ", grade='" + grade + '\'' +
                ", gradenum='" + gradenum + '\'' +
                ", is_grade='" + is_grade + '\'' +
                ", all_chapter='" + all_chapter + '\'' +
                ", bookStatus='" + bookStatus + '\'' +
                ", tags='" + tags + '\'' +
                ", bookChannel='" + bookChannel + '\'' +
                ", relatebook=" + relatebook +
                ", is_free='" + is_free + '\'' +
                ", isCheck=" + isCheck +
                ", bannerLink=" + bannerLink +
                ", lastCgaoterRecommend='" + lastCgaoterRecommend + '\'' +
                ", cartoon_type=" + cartoon_type +
                '}';
    }

    /**
     * Static nested type, so it can be built without a Book. Its articleid is a String while
     * Book.articleid is an int, so moving a value between them needs a conversion.
     */
    public static class RelatebookBean implements Serializable {
        /**
         * Every field starts as "" and the getters return fields unchanged, so null appears only
         * if a setter stores it.
         */
        private String articleid = "";
        private String title = "";
        private String author = "";
        private String imagefname = "";
        private String subhead = "";
        private String background = "";

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getArticleid() {
            return articleid;
        }

        public void setArticleid(String articleid) {
            this.articleid = articleid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getImagefname() {
            return imagefname;
        }

        public void setImagefname(String imagefname) {
            this.imagefname = imagefname;
        }

        public String getSubhead() {
            return subhead;
        }

        public void setSubhead(String subhead) {
            this.subhead = subhead;
        }
    }
}

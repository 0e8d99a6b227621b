/*
 * Describes one book with public, mutable fields that callers read and set directly. Flags are
 * strings defaulting to "0" or "1" and counters start at 0, so only _id and cover are null on a
 * new instance.
 */
package com.zaldevex.literature.bean;

import java.io.Serializable;

public class RecommendBooks implements Serializable {
    public String _id; //书的id
    public String title = ""; //书名
    public String author = "";
    public String cover;
    public String shortIntro = "";
    public String isPaid="1";
    public int currentChapter = 0; //当前章节
    public int percent = 0;//本地记录阅读到 多少%的页数，全部100%
    public int bookType = 1;
    public int cartoon_type = 1;
    public boolean isInShelf = false;
    public int length_type;
    public String isFree = "0";
    public String isfinish = "0";
    public int visible = 1; /**0隐藏  =1 显示**/
    public String count_source = "";
    public String wenMan = "0";
    public String wenManBookId = "";
    public String is_grade = "0";
    public String wordTotal = "0";
    public String bookStatus = "1";
}

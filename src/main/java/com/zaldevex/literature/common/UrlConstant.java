/*
 * Builds every server endpoint string from one base address. baseUrl() picks the base, and init()
 * stores it in URL and derives each endpoint from it. Most endpoints go through path(), which
 * appends "/", the path and a trailing "?"; SUPERVIP and LVINTRODUCEEXPLAIN are joined without the
 * "?". The static block runs init() once when the class is first used. Each later change of the
 * base needs another init() call, and any endpoint string a caller copied earlier keeps the old
 * server.
 */
package com.zaldevex.literature.common;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.util.SpUtil;

/**
 * Server addresses. URL is the server set in the "yuming" preference (DialogCeshiView) when it
 * holds an address, else the app's default; the others are "URL/path?" and are rebuilt by init()
 * whenever the setting changes.
 */
public class UrlConstant {

    /**
     * Fallback base, used when there is no application instance or no address is set.
     */
    public static final String DEFAULT_URL = "http://127.0.0.1:8080";

    /**
     * These are non-final so that init() can rewrite them together; each one holds a full URL with
     * the current base in front.
     */
    public static String URL, SUPERVIP, NEWPAY, LVINTRODUCEEXPLAIN, ACTIVITYTASK, ADDCOUNTER, ADDREADPLANLOG,
            ADD_COMMENT, ADD_PA_ARTICLERATE, BINDUSERPHONE, CHECKLASTORDER, COMMENTLIKE, DEL_AUTO_SUB,
            DEL_RECENTLAY_READ, FORGET_PASSOWRD, FORGET_PWD_CODE, GETARTICLEPRICE, GETBOOKCOMMENTLIST, GETBOOKINFO,
            GETAFFICHE, GETBOTTOMBANNER, GETCARTOONCONTENT, GETCOMMENTCOUNT, GETDAYS_THIS_WEEK, GETMIDBANNERNEW,
            GETNOTIFYMESSAGE, GETOUTBOOKREC, GETRECLIST, GETREWARDLIST, GETSTARLIST, GETTASKINFO, GETTOPBANNER,
            GETTOPMENU, GET_BAG_BANNER, GET_BEST_CHOICE_LIST, GET_BOOK_CONTENT, GET_BOOK_DETAIL, GET_CENTER_BANNER,
            GET_INDEX_BOOK, GET_LAST_CHAPTER_RECOMMEND, GET_MONTH_PAYMENT, GET_MONTH_SIGN, GET_SUB_CHAPTER, GET_YEAR_PAYEMNT,
            HOTCONVERSATION, INVITEDETAIL, INVITETOP, LOTTERYDRAW, MYINVITEDETAIL, PAID_LIST, QQ_LOGIN, READPLAN,
            SELECTCOMMENT, SENDBINDPHONECODE, SUBCARTOONCHAPTER, SUB_CHAPTERS, UPDACTIVITYVIEW,
            UPDATE_USER_READ_LEGTH, USERINVITE, VOTE_MONTH_TICKET, WEI_BO_LOGIN;

    static {
        // Fills every field at class load, so no endpoint is null when it is first read. Until
        // ReaderApplication.sInstance is set, though, they all point at DEFAULT_URL.
        init();
    }

    /** The server base with no trailing slash. */
    public static String baseUrl() {
        String yuming = ReaderApplication.sInstance == null ? "" : SpUtil.getInstance().getString("yuming", "http://");
        if (yuming.length() > "http://".length()) {
            return yuming.replaceAll("/+$", "");
        }
        return DEFAULT_URL;
    }

    private static String path(String path) {
        return URL + "/" + path + "?";
    }

    public static void init() {
        // URL must be set first because path() reads it. Placed after the path() calls, they would
        // be built on the previous base, or on "null/..." the first time.
        URL = baseUrl();
        // Joined directly, so this one and LVINTRODUCEEXPLAIN carry no trailing "?".
        SUPERVIP = URL + "/vip/superVip";
        NEWPAY = path("pay/newPay");
        LVINTRODUCEEXPLAIN = URL + "/task/lvIntroduceExplain";
        ACTIVITYTASK = path("task/activityTask");
        ADDCOUNTER = path("function/addCounter");
        ADDREADPLANLOG = path("task/addReadPlanLog");
        ADD_COMMENT = path("bookDetails/addComment");
        ADD_PA_ARTICLERATE = path("bookDetails/addPaArticlerate");
        BINDUSERPHONE = path("user/bindUserPhone");
        CHECKLASTORDER = path("pay/checkLastOrder");
        COMMENTLIKE = path("bookDetails/commentLike");
        DEL_AUTO_SUB = path("my/delAutoSub");
        DEL_RECENTLAY_READ = path("my/delRecentlyRead");
        FORGET_PASSOWRD = path("user/forgotPwd");
        FORGET_PWD_CODE = path("user/sendForgotPwdCode");
        GETARTICLEPRICE = path("chapter/getArticlePrice");
        GETBOOKCOMMENTLIST = path("bookDetails/getBookCommentList");
        GETBOOKINFO = path("bookshelf/getBookInfo");
        GETAFFICHE = path("bookshelf/getAffiche");
        GETBOTTOMBANNER = path("bestChoice/getBottomBanner");
        GETCARTOONCONTENT = path("chapter/getCartoonContent");
        GETCOMMENTCOUNT = path("bookDetails/getCommentCount");
        GETDAYS_THIS_WEEK = path("bookshelf/signTime");
        GETMIDBANNERNEW = path("bestChoice/getMidBannerNew");
        GETNOTIFYMESSAGE = path("notify/getNotifyMessage");
        GETOUTBOOKREC = path("bookshelf/getOutBookRec");
        GETRECLIST = path("bookDetails/getRecList");
        GETREWARDLIST = path("bookDetails/getRewardList");
        GETSTARLIST = path("bookDetails/getStarList");
        GETTASKINFO = path("task/getTaskInfo");
        GETTOPBANNER = path("bestChoice/getTopbanner");
        GETTOPMENU = path("bookTop/getTopMenu");
        GET_BAG_BANNER = path("discover/getBagMiddleBanner");
        GET_BEST_CHOICE_LIST = path("bestChoice/getList");
        GET_BOOK_CONTENT = path("chapter/getContent");
        GET_BOOK_DETAIL = path("bookDetails/getBookDetails");
        GET_CENTER_BANNER = path("bestChoice/getMidbanner");
        GET_INDEX_BOOK = path("bestChoice/getIndexBook");
        GET_LAST_CHAPTER_RECOMMEND = path("bestChoice/getLastChapterRecommend");
        GET_MONTH_PAYMENT = path("discover/monthPayment");
        GET_MONTH_SIGN = path("bookshelf/getMonthSign");
        GET_SUB_CHAPTER = path("chapter/subChapter");
        GET_YEAR_PAYEMNT = path("discover/yearPayment");
        HOTCONVERSATION = path("task/hotConversation");
        INVITEDETAIL = path("activity/inviteDetail");
        INVITETOP = path("activity/inviteTop");
        LOTTERYDRAW = path("activity/getLotteryToken");
        MYINVITEDETAIL = path("my/inviteDetail");
        PAID_LIST = path("my/getAutoSubList");
        QQ_LOGIN = path("user/qqLogin");
        READPLAN = path("task/readPlan");
        SELECTCOMMENT = path("discover/selectComment");
        SENDBINDPHONECODE = path("user/sendBindPhoneCode");
        SUBCARTOONCHAPTER = path("chapter/subCartoonChapter");
        SUB_CHAPTERS = path("chapter/subChapters");
        UPDACTIVITYVIEW = path("bestChoice/updActivityView");
        UPDATE_USER_READ_LEGTH = path("chapter/updUserReadLength");
        USERINVITE = path("user/userInvite");
        VOTE_MONTH_TICKET = path("bookDetails/voteMonthTicket");
        WEI_BO_LOGIN = path("user/weiboLogin");
    }
}

/*
 * Drives the reading screen's server calls (chapter text, the catalog, chapter red packets,
 * purchases, rewards, auto-buy, bookshelf collection, user info and reading progress) and reports
 * results to a BookReadContract view. The public methods build either a JSON body or a signed URL,
 * issue an asynchronous OkHttpClientManager request, and check the reply's code in the callback,
 * printing parse errors instead of forwarding them. The catalog list is the shared state:
 * getBookToc fills it from the saved ChapterList and then from the server. getChpater,
 * getRedPacket and getAuthorSay turn a chapter number into a server chapter id through it, so
 * getBookToc must have filled it first.
 */
package com.zaldevex.literature.presenter;

import android.content.Context;

import com.amlzq.android.log.Log;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookReadContract;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.bean.ChapterList;
import com.zaldevex.literature.bean.ChapterResp;
import com.zaldevex.literature.bean.FirstPayUserBean;
import com.zaldevex.literature.bean.GetOutBookRecBean;
import com.zaldevex.literature.bean.MyInfo;
import com.zaldevex.literature.bean.NoSubReaderBean;
import com.zaldevex.literature.bean.RederBookBean;
import com.zaldevex.literature.common.BookInfoCache;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.thread.ThreadManager;
import com.zaldevex.literature.util.ACache;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadPresenter {
    /**
     * Receives results from the request callbacks and, on the paths that return early, directly
     * from the calling thread.
     */
    private BookReadContract readView;
    /**
     * Shared by the callbacks to decode beans; getMyInfo also uses it from a ThreadManager worker.
     */
    private Gson gson = new Gson();
    /**
     * Needed by SettingManager and ACache to read and write a book's saved catalog.
     */
    private Context context;
    /**
     * Filled first from the cached ChapterList, then replaced by the server list. Chapter N, as
     * getChpater receives it, is at position N-1. getBookToc also stores a copy of this list in the
     * saved ChapterList on a worker thread.
     */
    private List<CataLogBean> cataLogBeanList = new ArrayList<>();

    public ReadPresenter(BookReadContract readView, Context context) {
        this.readView = readView;
        this.context = context;
    }

    //领取章节红包; the reader passes (bookId, userid, chapter)
    public void getRedPacket(final String uid, String articleid, final int chpatermax) {
        // Kept as a string so both callbacks can hand the chapter number back to the view along
        // with the outcome.
        final String chapter = chpatermax + "";
        JSONObject jsonObject = new JSONObject();
        try {
            // With the call order noted above, articleid carries the user id and goes out as uid,
            // and uid carries the book id and goes out as bid. zid is the catalog id of chapter
            // chpatermax, or "" when the catalog is shorter. There is no connection check here; a
            // transport failure arrives through getRedPacketMoneyFive.
            jsonObject.put("uid", articleid);
            // ReaderApplication.user must be set; a null user throws here, and the JSONException
            // catch does not cover that.
            jsonObject.put("token", ReaderApplication.user.getAccessToken());
            jsonObject.put("bid", uid);
            jsonObject.put("zid", chapterIdOf(chpatermax));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/document/get_redpacket", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                readView.getRedPacketMoneyFive("天呐！网络不给力，检查网络重试~", chapter);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // 200 carries the amount won; any other code (already taken, none left) its msg.
                    if (object.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        // money is read as a string from data, and the view receives uid (the book
                        // id) and the chapter beside it.
                        readView.getRedPacketMoney(object.getJSONObject("data").getString("money"), uid, chapter);
                    } else {
                        readView.getRedPacketMoneyFive(Validator.getMsg(object), chapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** The server id of chapter N (entry N-1 of the catalog), or "" when the catalog lacks it. */
    private String chapterIdOf(int chapter) {
        // With a 10-entry catalog, chapter 3 yields entry 2's id, while 0 and 11 yield "".
        return chapter > 0 && chapter <= cataLogBeanList.size() ? cataLogBeanList.get(chapter - 1).getChapterId() : "";
    }

    //上报章节阅读进度; the reader passes (bookId, userid, chapter, percent)
    public void updateReadLength(String uid, String articleid, int length, String license) {
        // Offline, the report is dropped without telling the view; the callbacks below only log
        // the reply, so nothing reaches the view either way.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }
        // Matching the call order noted above, articleid (the user id) is sent as userid, uid (the
        // book id) as articleid, the chapter number as chapterid and license as percent. signedUrl
        // is given the URL template, key and API path along with these pairs.
        String url = MapUtil.signedUrl(UrlConstant.UPDATE_USER_READ_LEGTH, "SIGN_KEY_PLACEHOLDER", "chapter/updUserReadLength",
                "userid", articleid, "articleid", uid, "chapterid", length + "", "percent", license);
        OkHttpClientManager.getInstance().getAsyn(url, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                Log.d("updateReadLength:" + response);
            }
        });
    }

    //获取章节详情
    public void getChpater(String articleid, String chapterid, String access_token, final String flag) {
        Log.d("chapterid:" + chapterid);
        // Chapter 0 is the reader's placeholder before chapter 1. No request is made and no
        // connection is needed, and the view gets a bean whose content, title and word are
        // "first", with words_until "0".
        if (chapterid.equals("0")) {
            RederBookBean rederBookBean = new RederBookBean();
            rederBookBean.setContent("first");
            rederBookBean.setTitle("first");
            rederBookBean.setWord("first");
            rederBookBean.setWords_until("0");
            readView.showChapterRead(rederBookBean, chapterid, articleid);
            return;
        }
        NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            readView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // Any other chapterid must be a decimal number from 1 to the catalog size. A non-number
        // throws here and a number past the end throws on the next line, both before any request
        // and neither caught, so the catalog has to be loaded first.
        int index = Integer.parseInt(chapterid);
        // Chapter N is entry N-1 here: the reader's list has its placeholder at 0, this one none.
        String mChapterID = cataLogBeanList.get(index - 1).getChapterId();
        JSONObject jsonObject = new JSONObject();
        try {
            // id is the server chapter id from the catalog, not the chapter number; flag is passed
            // through unchanged and read_log is always 0.
            jsonObject.put("id", mChapterID);
            jsonObject.put("uid", ReaderApplication.user.getUserid());
            jsonObject.put("token", ReaderApplication.user.getAccessToken());
            jsonObject.put("flag", flag);
            jsonObject.put("read_log", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/document/detail", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Transport failures surface as netError, the same call the offline check uses.
                e.printStackTrace();
                readView.netError("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    String msg = Validator.getMsg(object);
                    String data = object.optString("data");
                    // SUCCESS shows the chapter. "500" carries a NoSubReaderBean, which is sent to
                    // noSubChapter with the position as displayorder. "202" calls noOutOfRange and
                    // "201" toasts msg. Any other code is ignored. A transport failure is reported
                    // to the view through netError.
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        RederBookBean rereadBookBean = gson.fromJson(data, RederBookBean.class);
                        // A trailing "\r\n" is moved to the front, otherwise "\n\n" is put in
                        // front. So "abc\r\n" becomes "\r\nabc" and "abc" becomes "\n\nabc", and
                        // the text always starts with a line break.
                        if (rereadBookBean.getContent().endsWith("\r\n")) {
                            rereadBookBean.setContent("\r\n" + rereadBookBean.getContent().substring(0, rereadBookBean.getContent().length() - 2));
                        } else {
                            rereadBookBean.setContent("\n\n" + rereadBookBean.getContent());
                        }
                        readView.showChapterRead(rereadBookBean, chapterid, articleid);
                    } else if (code.equals("500")) {
                        NoSubReaderBean noSubReaderBean = gson.fromJson(data, NoSubReaderBean.class);
                        // The unpaid chapter's preview gets the same "\n\n" prefix, and
                        // displayorder is set to the chapter number the caller passed, not the
                        // server id.
                        noSubReaderBean.setContent("\n\n" + noSubReaderBean.getContent());
                        noSubReaderBean.setDisplayorder(chapterid);
                        readView.noSubChapter(noSubReaderBean);
                    } else if (code.equals("202")) {
                        readView.noOutOfRange();
                    } else if (code.equals("201")) {
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取目录
    public void getBookToc(final String articleid) {
        NetType netType = NetUtils.checkNet();
        // The saved catalog is read before the connection is considered, so a previously loaded
        // book shows its chapters and can resolve chapter ids even offline.
        final ChapterList chapterList = SettingManager.getInstance().getChapterList(context, articleid);
        if (chapterList != null) {
            cataLogBeanList.clear();
            cataLogBeanList.addAll(chapterList.mChapterList);
            readView.showBookToc(chapterList.mChapterList);
        }
        // Offline with a saved catalog the view receives showBookToc a second time; with nothing
        // saved it gets netError instead.
        if (netType == NetType.TYPE_NONE) {
            if (chapterList != null) {
                readView.showBookToc(chapterList.mChapterList);
            } else {
                readView.netError("天呐！网络不给力，检查网络重试~");
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", articleid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/column/get_book_idx", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // On a transport failure the saved catalog is shown again; with none saved the
                // view hears nothing.
                if (chapterList != null) {
                    readView.showBookToc(chapterList.mChapterList);
                }
            }

            @Override
            public void onResponse(final String response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    String code = jsonObject1.getString("code");
                    Validator.getMsg(jsonObject1);
                    // The reply is parsed twice: org.json for the code and Gson's tree parser for
                    // the data array.
                    JsonElement jsonElement = new JsonParser().parse(response);
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                    // The list is cleared only for a success response; otherwise it is kept.
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        cataLogBeanList.clear();
                        Type type = new TypeToken<ChapterResp>() {
                        }.getType();
                        // Each server entry maps idx to displayorder, welth to price, title to
                        // subhead, id to chapterId and needPay to is_vip. getChpater and
                        // chapterIdOf look chapters up by list position, not by idx, so the array
                        // order decides which server id each chapter number reaches.
                        for (int i = 0; i < jsonArray.size(); i++) {
                            ChapterResp chapterResp = gson.fromJson(jsonArray.get(i), type);
                            CataLogBean cataLogBean = new CataLogBean();
                            cataLogBean.setDisplayorder(chapterResp.getIdx() + "");
                            cataLogBean.setPrice(chapterResp.getWelth());
                            cataLogBean.setSubhead(chapterResp.getTitle());
                            cataLogBean.setChapterId(chapterResp.getId());
                            cataLogBean.setIs_vip(chapterResp.isNeedPay());
                            cataLogBeanList.add(cataLogBean);
                        }
                        // When a saved catalog was already shown, the server list is not pushed to
                        // the view. The field still holds it, so later chapter lookups use the
                        // server ids.
                        if (chapterList == null) {
                            readView.showBookToc(cataLogBeanList);
                        }
                        // The worker saves this snapshot rather than the field, so a later
                        // getBookToc that clears and refills the field cannot change what gets
                        // written.
                        final List<CataLogBean> savedList = new ArrayList<>(cataLogBeanList);
                        ThreadManager.getInstance().ExecutorServiceThread(new Runnable() {
                            @Override
                            public void run() {
                                if (chapterList != null) {
                                    // The old saved entry is removed before the new one is
                                    // written.
                                    SettingManager.getInstance().removeChapterList(context, articleid);
                                }
                                if (ReaderApplication.user==null){
                                    // With no logged-in user the raw reply is also kept in ACache
                                    // under the book id plus "_cha_list", for example
                                    // "42_cha_list" for book 42.
                                    ACache.get(context).put(articleid+"_cha_list",response);
                                }
                                // This local shadows the captured cached chapterList. It wraps a
                                // copy of cataLogBeanList.
                                ChapterList chapterList = new ChapterList();
                                chapterList.mChapterList = savedList;
                                // Saved under the book id, so the next getBookToc for this book
                                // starts from this list.
                                SettingManager.getInstance().saveChapterList(context, articleid, chapterList);

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取个人信息
    public void getMyInfo(int uid) {
        // Offline the view is told through netError; a transport failure is silent.
        NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            readView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("token", ReaderApplication.user.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/user/get_info", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(final String response) {
                // Parsing and applying run on a ThreadManager worker and the view is not notified;
                // callers see the new values only by reading ReaderApplication.user later.
                ThreadManager.getInstance().ExecutorServiceThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            String code = jsonObject1.getString("code");
                            // data is read before the code is checked, so a reply without data
                            // throws and is caught, leaving the user untouched.
                            String data = jsonObject1.getString("data");
                            if (code.equals(RemoteAPICode.SUCCESS)) {
                                MyInfo myInfo = gson.fromJson(data, MyInfo.class);
                                // Only these fourteen fields are overwritten; the token, user id
                                // and anything else on the shared user object keep their values.
                                ReaderApplication.user.setRemain(myInfo.getRemain());
                                ReaderApplication.user.setRemain2(myInfo.getRemain2());
                                ReaderApplication.user.setVip_level(myInfo.getVip_level());
                                ReaderApplication.user.setIs_year_payment(myInfo.getIs_year_payment());
                                ReaderApplication.user.setBadge(myInfo.getBadge());
                                ReaderApplication.user.setReadTime(myInfo.getReadTime());
                                ReaderApplication.user.setLevel(myInfo.getLevel());
                                ReaderApplication.user.setMsgnum(myInfo.getMsgnum());
                                ReaderApplication.user.setWeekReadTime(myInfo.getWeekReadTime());
                                ReaderApplication.user.setDiamond(myInfo.getDiamond());
                                ReaderApplication.user.setRecommendedVotes(myInfo.getRecommendedVotes());
                                ReaderApplication.user.setInviteCode(myInfo.getInviteCode());
                                ReaderApplication.user.setIs_sign(myInfo.getIs_sign());
                                ReaderApplication.user.setSviptime(myInfo.getSviptime());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //添加自动购买
    public void addSubAuto(String articleid, String chapterid) {
        NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            readView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // articleid goes out as the uid field. addSubAuto and delAuto send the same request to
            // api/user/up_info and differ only in auto_buy_switch, "1" here and "0" there.
            jsonObject.put("uid", articleid);
            jsonObject.put("token", ReaderApplication.user.getAccessToken());
            jsonObject.put("auto_buy_switch", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/user/up_info", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                readView.showFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    String code = jsonObject1.get("code").toString();
                    String msg = Validator.getMsg(jsonObject1);
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        // The server's msg goes to the view on both outcomes; a transport failure
                        // goes to showFailure instead.
                        readView.addSubAutoSuccess(msg);
                    } else {
                        readView.addSubAutoFailure(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //取消自动购买
    public void delAuto(String articleid, String chapterid) {
        NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            readView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Same body as addSubAuto except auto_buy_switch is "0".
            jsonObject.put("uid", articleid);
            jsonObject.put("token", ReaderApplication.user.getAccessToken());
            jsonObject.put("auto_buy_switch", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/user/up_info", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                readView.showFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    String code = jsonObject1.get("code").toString();
                    String msg = Validator.getMsg(jsonObject1);
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        // Success and failure both hand the server's msg to the view.
                        readView.deleteAutoSuccess(msg);
                    } else {
                        readView.deleteAutoFailure(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //打赏; the reward dialogs pass (articleid, userid, num, message, giftId)
    public void reward(String word, String content, String articleid, final String chapterID, String currentVoteCount) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            readView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // With the dialogs' call order noted above, word is sent as book_id, content as uid,
            // articleid as num, chapterID as message and currentVoteCount as gift_id.
            jsonObject.put("uid", content);
            jsonObject.put("token", ReaderApplication.user.getAccessToken());
            jsonObject.put("book_id", word);
            jsonObject.put("num", articleid);
            jsonObject.put("message", chapterID);
            jsonObject.put("gift_id", currentVoteCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/book/reward", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                readView.rewardFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = Validator.getMsg(json);
                    if (json.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        JSONObject data = json.optJSONObject("data");
                        // A FirstPayUserBean is built only when data is an object with drawNum:
                        // data {"drawNum":1} yields one, while missing data or data without
                        // drawNum passes null.
                        readView.rewardSuccess(msg, data != null && data.has("drawNum") ? gson.fromJson(data.toString(), FirstPayUserBean.class) : null);
                    } else {
                        readView.rewardFailure(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //添加最近阅读
    public void addRecentRead(String articleId, String chapterId, int duration) {
        // Offline the call is dropped and the view is not told.
        NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", ReaderApplication.user.getUserid());
            // articleId and chapterId must be decimal strings; otherwise parseInt throws
            // NumberFormatException before the request, and the JSONException catch does not stop
            // it.
            jsonObject.put("bid", Integer.parseInt(articleId));
            jsonObject.put("zid", Integer.parseInt(chapterId));
            jsonObject.put("duration", duration);
            jsonObject.put("token", ReaderApplication.user.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/document/add_recent_read", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("code");
                    // Only a success code calls resetStartTime; any other code or a transport
                    // failure leaves the view's start time as it was.
                    if (msg.equals(RemoteAPICode.SUCCESS)) {
                        readView.resetStartTime();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        });
    }

    //收藏图书
    public void collectBook(String userid, final String articleid) {
        NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            readView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // userid is sent as uid and articleid as book_id.
            jsonObject.put("uid", userid);
            jsonObject.put("token", ReaderApplication.user.getAccessToken());
            jsonObject.put("book_id", articleid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/user/collect_book", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                readView.showFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    String msg = Validator.getMsg(jsonObject1);
                    if (jsonObject1.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        // On success a Book carrying only the article id is passed to
                        // BookInfoCache.updateBookInfo. If articleid is not a number the exception
                        // is caught below and the view gets neither callback.
                        Book book = new Book();
                        book.setArticleid(Integer.parseInt(articleid));
                        BookInfoCache.getInstance().updateBookInfo(book);
                        readView.collectSuccess(msg);
                    } else {
                        readView.collectFailure(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //查询支付结果
    public void getCheckLastOrder() {
        NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~..");
            return;
        }
        // A one-element array lets the anonymous ParameterCallBack store the URL template that
        // getSortMap reports; String.format below uses whatever it stored.
        final String[] checkurl = {""};
        Map<String, String> treeMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.CHECKLASTORDER);
        MapUtil.putKeyValue(treeMap, new String[]{"userid", "" + ReaderApplication.user.getUserid()});
        // The signature is computed over the sorted map holding userid, with the given key and API
        // path.
        String signature = MapUtil.getValueKeyStringMd5(treeMap, "SIGN_KEY_PLACEHOLDER", "pay/checkLastOrder");
        // The signature is formatted into the template, and userid is also appended to the query.
        checkurl[0] = String.format(checkurl[0], signature) + "&userid=" + ReaderApplication.user.getUserid();
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            // code and msg live on the callback; if the reply is not JSON, code stays null and
            // neither branch below runs.
            private String msg;
            private String code;

            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("请求数据异常..");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    msg = Validator.getMsg(jsonObject);
                    code = jsonObject.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Codes are matched as literals: "200" reports the order result and "201" the
                // failure, while anything else is ignored.
                if ("200".equals(code)) {
                    readView.getCheckLastOrder(msg);
                } else if ("201".equals(code)) {
                    readView.getCheckLastOrderFail(msg);
                }
            }
        });

    }

    //获取精彩推荐图书
    public void getOutBookRec(String articleid) {
        NetType netType = NetUtils.checkNet();
        if (netType == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~..");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> treeMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETOUTBOOKREC);
        // userid and articleid go into the signed map and are also appended to the URL after
        // formatting.
        MapUtil.putKeyValue(treeMap, new String[]{"userid", "" + ReaderApplication.user.getUserid(), "articleid", articleid});
        String signature = MapUtil.getValueKeyStringMd5(treeMap, "SIGN_KEY_PLACEHOLDER", "bookshelf/getOutBookRec");
        checkurl[0] = String.format(checkurl[0], signature) + "&userid=" + ReaderApplication.user.getUserid() + "&articleid=" + articleid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    GetOutBookRecBean getOutBookRecBean = gson.fromJson(response, GetOutBookRecBean.class);
                    // The code is compared as a number here. Only the first entry is reported, and
                    // an empty list or a null first entry produces no callback.
                    if (getOutBookRecBean.getCode() == 200) {
                        List<GetOutBookRecBean.DataBean> dataBeanList = getOutBookRecBean.getData();
                        if (dataBeanList.size() > 0 && dataBeanList.get(0) != null) {
                            readView.getOutBookRec(dataBeanList.get(0));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取评论数
    public void getCommentCount(String kanyisi){
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }
        // Offline or on failure nothing is reported; the signed URL carries only articleid, taken
        // from kanyisi.
        String url = MapUtil.signedUrl(UrlConstant.GETCOMMENTCOUNT, "SIGN_KEY_PLACEHOLDER", "bookDetails/getCommentCount", "articleid", kanyisi);
        OkHttpClientManager.getInstance().getAsyn(url, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("code").equals(RemoteAPICode.SUCCESS)) {
                        // postsCount is passed to the view as a string.
                        readView.getCommentCount(json.getJSONObject("data").getString("postsCount"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取作者说与本章讨论数; page is the chapter number
    public void getAuthorSay(String kanyisi,final String page){
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bid", kanyisi);
            // page is the chapter number, converted to a server chapter id through the catalog. A
            // non-numeric page throws NumberFormatException, which the JSONException catch does
            // not stop, and a chapter past the catalog sends "" as zid.
            jsonObject.put("zid", chapterIdOf(Integer.parseInt(page)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/document/author_say", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        JSONObject data = json.getJSONObject("data");
                        // page is echoed back beside article_words and postsCount.
                        readView.getAuthorSaySuc(data.getString("article_words"), page, data.getString("postsCount"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //订阅本章; the reader passes (userid, articleid, chapter, price, auto-subscribe "1"/"0")
    public void purchCurrentArticle(String distype,String articleid,String buyforwhat,String discode,final String codetype){
        // Offline, the purchase failure callback carries the network message rather than netError
        // being used.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            readView.purcharseChapterFailure("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_SUB_CHAPTER);
        // With the call order noted above, distype is sent as userid, buyforwhat as chapterid,
        // discode as totalPrice and codetype as ispaid.
        MapUtil.putKeyValue(map, "userid", distype, "articleid", articleid, "chapterid", buyforwhat, "totalPrice", discode, "ispaid", codetype);
        // The template is filled with the signature over the sorted map and the chapter/subChapter
        // path.
        checkurl[0] = String.format(checkurl[0], MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "chapter/subChapter"));
        // This is the only POST in the presenter; its parameters come from
        // MapUtil.removeBaseKey(map).
        OkHttpClientManager.postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                readView.purcharseChapterFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = Validator.getMsg(json);
                    if (json.getString("code").equals(RemoteAPICode.SUCCESS)) {
                        JSONObject data = json.optJSONObject("data");
                        // totalPrice comes from data, or is "" when data is absent; codetype, the
                        // auto-subscribe flag, is handed back unchanged.
                        readView.purcharseChapterSuccess(msg, data == null ? "" : data.optString("totalPrice"), "", codetype);
                    } else {
                        readView.purcharseChapterFailure(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(map));
    }

}

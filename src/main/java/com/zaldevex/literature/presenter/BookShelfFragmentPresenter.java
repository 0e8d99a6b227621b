/*
 * Drives a bookshelf screen: recent reads, notices, daily check-in, removing a collected book,
 * index recommendations, the user's collection and a top banner. Each method that sends a request
 * first checks connectivity. It then builds parameters, either as a JSONObject carrying uid and
 * the access token from ReaderApplication.user or as a signed URL from MapUtil, and sends them
 * through OkHttpClientManager.getAsyn. The asynchronous callbacks read code and message with
 * org.json and the data array with Gson, map entries into Book or TopBanner objects and report
 * them to the IBookSelfListView. getCollect also replaces the shelf data in BookInfoCache and
 * closes the loading indicator of the BaseAppActivity passed in as context.
 */
package com.zaldevex.literature.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookInfoResp;
import com.zaldevex.literature.bean.IndexInfoResp;
import com.zaldevex.literature.bean.TopBanner;
import com.zaldevex.literature.common.BookInfoCache;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IBookSelfListView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.SortedMap;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookShelfFragmentPresenter {
    private IBookSelfListView iBookSelfListView;
    /**
     * This shared Gson instance parses single banner elements, while the list parses below create
     * their own Gson each time.
     */
    private Gson gson = new Gson();

    public BookShelfFragmentPresenter(IBookSelfListView iBookSelfListView) {
        this.iBookSelfListView = iBookSelfListView;
    }

    /**
     * 获取精品表单
     */
    public void getBestChoiceView(String uid) {
        //首先判断网络状况
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // With no network, this method only shows a toast and the view is not called at all.
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject object = new JSONObject();

        try {
            object.put("uid", uid);
            // The token is read from ReaderApplication.user without a null check, so a user must
            // be set before this is called.
            object.put("token", ReaderApplication.user.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        OkHttpClientManager.getInstance().getAsyn("api/user/recent_read", object, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iBookSelfListView.getBestChoiceViewFuc("");
            }

            @Override
            public void onResponse(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String code = jsonObject.getString("code");
                    String msg = Validator.getMsg(jsonObject);


                    // data is taken as a JSON array before the code is checked, and then
                    // deserialized in one step as a whole list.
                    JsonObject resultObj = (JsonObject) new JsonParser().parse(info).getAsJsonObject();
                    JsonArray jsonArray = resultObj.getAsJsonArray("data");
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        // The anonymous TypeToken subclass keeps the generic
                        // ArrayList<BookInfoResp> type so Gson can build typed elements.
                        Type listType = new TypeToken<ArrayList<BookInfoResp>>() {
                        }.getType();
                        List<BookInfoResp> persons = (new Gson()).fromJson(jsonArray.toString(), listType);
                        List<Book> books = new ArrayList<>();
                        for (BookInfoResp resp : persons) {
                            Book book = new Book();
                            // Recent-read entries use bid and bookTitle, whereas getRecommend maps
                            // id and title from the same response class.
                            book.setArticleid(resp.getBid());
                            book.setTitle(resp.getBookTitle());
                            book.setContent(resp.getDesc());
                            book.setDescription(resp.getDesc());
                            book.setImagefname(resp.getImage());
                            book.setAuthor(resp.getZuozhe());
                            book.setWordtotal(TextUtils.isEmpty(resp.getZishu()) ? 0 : Integer.parseInt(resp.getZishu()));
                            // Appending "" turns each value into its string form, so a null field
                            // becomes the text "null".
                            book.setReceive(resp.getTips() + "");
                            book.setFinishflag(resp.getXstype() + "");
                            book.setAll_chapter(resp.getArticleCount() + "");
                            book.setUpdate_time(resp.getUpdateTime() + "");
                            books.add(book);
                        }
                        iBookSelfListView.getBestChoiceViewSuc(books);
                    } else {
                        iBookSelfListView.getBestChoiceViewFuc(msg);
                    }
                } catch (JSONException e) {
                    iBookSelfListView.getBestChoiceViewFuc("");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取公告消息
     */
    public void getRecommandMsg() {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iBookSelfListView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array lets the anonymous callback write the URL template back to this
        // effectively final local.
        final String[] checkurl = {""};
        // MapUtil builds the sorted parameter map for the GETAFFICHE endpoint and hands the URL
        // template to the callback above.
        SortedMap<Object, Object> sortedMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETAFFICHE);

        String value = "YOUR_SIGN_KEY";
        String spec = "bookshelf/getAffiche";
        // The signature is computed from the sorted parameters, the signing key string and the
        // endpoint path. It must therefore be computed after getSortMap has filled the map.
        String sign = MapUtil.getValueKeyStringMd5(sortedMap, value, spec);
        // The sign is substituted into the template's format specifier to give the final request
        // URL.
        checkurl[0] = String.format(checkurl[0], sign);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iBookSelfListView.failure("");
                LogUtils.e(e.toString());
            }

            @Override
            public void onResponse(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String code = jsonObject.getString("code");
                    JsonObject resultObj = (JsonObject) new JsonParser().parse(info).getAsJsonObject();
                    JsonArray jsonArray = resultObj.getAsJsonArray("data");
                    List<TopBanner> banners = new ArrayList<>();
                    // Success here is the literal "200" rather than RemoteAPICode. For any other
                    // code nothing is reported to the view.
                    if (code.equals("200")) {
                        Type type = new TypeToken<TopBanner>() {
                        }.getType();

                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonElement bookInfoResp = jsonArray.get(i);
                            // Each array element is converted to a TopBanner separately through
                            // the single-element type.
                            banners.add(gson.fromJson(bookInfoResp, type));
                        }
                        iBookSelfListView.getRecommandMsg(banners);
                    }
                } catch (Exception e) {
                    iBookSelfListView.failure("");
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取精品表单
     */
    public void getBestChoiceView(String uid, String page, String num) {
    }

    /**
     * 书籍是否已经更新
     */
    public void getBookUpdateStatus(String book_id_list) {
    }

    /**
     * 首页用户签到
     */
    public void UserSign(String uid) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // Unlike the notice request, a missing network reports netError with an empty message.
            iBookSelfListView.netError("");
            return;
        }
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("uid", uid);
            jsonObject.put("token", ReaderApplication.user.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClientManager.getInstance().getAsyn("api/user/checkin", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iBookSelfListView.failure("");
            }

            @Override
            public void onResponse(String info) {
                try {
                    JSONObject jsonObject1 = new JSONObject(info);

                    String msg = Validator.getMsg(jsonObject1);
                    // The code is read with get(...).toString(), so it matches whether the server
                    // sends it as a JSON number or a string.
                    String code = jsonObject1.get("code").toString();
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        // data is the count of vouchers gained, as the other sign-in views read it.
                        String add_score = jsonObject1.get("data").toString();
                        // The server message and the data value are both passed on to the view.
                        iBookSelfListView.signSuccess(msg, add_score);
                    } else {
                        iBookSelfListView.signFailure(msg);
                    }
                } catch (JSONException e) {
                    iBookSelfListView.signFailure("");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes one book from the user's collection. bookId is wrapped in a one-element JSON array
     * under book_id, and the view always gets fixed success or failure texts rather than the
     * server message.
     */
    public void deletMyCollect(final String uid, String bookId) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iBookSelfListView.netError("");
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("uid", uid);
            jsonObject.put("token", ReaderApplication.user.getAccessToken());
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(bookId);
            jsonObject.put("book_id", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClientManager.getInstance().getAsyn("api/user/discollect_book", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iBookSelfListView.failure("");
            }

            @Override
            public void onResponse(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String code = jsonObject.getString("code");
                    String msg = Validator.getMsg(jsonObject);
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        iBookSelfListView.deleteSuccess("删除成功");
                    } else {
                        iBookSelfListView.deleteFailure("删除失败");
                    }
                } catch (JSONException e) {
                    iBookSelfListView.deleteFailure("删除失败");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取推荐
     */
    public void getRecommend() {

        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iBookSelfListView.getRecommendFul("");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // Asks the index endpoint for 4 items.
            jsonObject.put("num", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        OkHttpClientManager.getInstance().getAsyn("api/index/index", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iBookSelfListView.getRecommendFul("");
            }

            @Override
            public void onResponse(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String code = jsonObject.getString("code");
                    String msg = Validator.getMsg(jsonObject);
                    // Gson's tree parse reads data as a JsonArray of index sections, each holding
                    // its own book list.
                    JsonObject resultObj = (JsonObject) new JsonParser().parse(info).getAsJsonObject();
                    JsonArray jsonArray = resultObj.getAsJsonArray("data");
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        Type listType = new TypeToken<ArrayList<IndexInfoResp>>() {
                        }.getType();
                        List<IndexInfoResp> persons = (new Gson()).fromJson(jsonArray.toString(), listType);

                        //不考虑解析变成空的问题
                        List<Book> books = new ArrayList<>();
                        // Only the first section's list is shown. An empty data array yields an
                        // empty books list, which is still reported as success.
                        for (BookInfoResp resp : persons.isEmpty() ? new ArrayList<BookInfoResp>() : persons.get(0).getList()) {
                            Book book = new Book();
                            book.setArticleid(resp.getId());
                            book.setTitle(resp.getTitle());
                            book.setDescription(resp.getDesc());
                            book.setImagefname(resp.getImage());
                            book.setAuthor(resp.getZuozhe());
                            // As elsewhere, an empty word count becomes 0, and a numeric string
                            // such as "8500" becomes 8500.
                            book.setWordtotal(TextUtils.isEmpty(resp.getZishu()) ? 0 : Integer.parseInt(resp.getZishu()));
                            book.setReceive(resp.getTips() + "");
                            book.setFinishflag(resp.getXstype() + "");
                            book.setAll_chapter(resp.getArticleCount() + "");
                            book.setUpdate_time(resp.getUpdateTime() + "");
                            books.add(book);
                        }

                        iBookSelfListView.getRecommendSuc(books);
                    } else {
                        iBookSelfListView.getRecommendFul(msg);
                    }
                } catch (JSONException e) {
                    iBookSelfListView.getRecommendFul("");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取收藏列表
     */
    public void getCollect(final Context context, int page,int num) {

        // The loading indicator is closed before the view is told. This cast requires context to
        // be a BaseAppActivity.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ((BaseAppActivity) context).disCustomLoading();
            iBookSelfListView.getcollectFul("网络错误");
            return;
        }
        JSONObject jsonObject = new JSONObject();


        try {
            // uid and token are added only when a user is set, so a guest request carries neither.
            if (ReaderApplication.user != null) {
                jsonObject.put("uid", ReaderApplication.user.getUserid());
                jsonObject.put("token", ReaderApplication.user.getAccessToken());
            }
            // -1 for page or num means the key is left out of the request.
            if (page != -1) {
                jsonObject.put("page", page);
            }
            if (num != -1) {
                jsonObject.put("num", num);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClientManager.getInstance().getAsyn("api/user/get_book_collection", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

                iBookSelfListView.getcollectFul("");
                ((BaseAppActivity) context).disCustomLoading();
            }

            @Override
            public void onResponse(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String code = jsonObject.getString("code");
                    JsonObject resultObj = (JsonObject) new JsonParser().parse(info).getAsJsonObject();
                    JsonArray jsonArray = resultObj.getAsJsonArray("data");
                    List<Book> books = new ArrayList<>();
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        Type listType = new TypeToken<ArrayList<BookInfoResp>>() {
                        }.getType();
                        List<BookInfoResp> persons = (new Gson()).fromJson(jsonArray.toString(), listType);
                        // The LinkedHashMap is keyed by bid and keeps server order. A repeated bid
                        // replaces the earlier map entry, while the books list keeps both copies.
                        LinkedHashMap<String, Book> bookList = new LinkedHashMap<>();
                        for (BookInfoResp resp : persons) {
                            Book book = new Book();
                            String bid = resp.getBid() + "";
                            book.setArticleid(resp.getBid());
                            book.setTitle(resp.getBookTitle());
                            book.setName(resp.getBookTitle());
                            book.setDescription(resp.getDesc());
                            book.setContent(resp.getDesc());
                            book.setImagefname(resp.getImage());
                            book.setAuthor(resp.getZuozhe());
                            book.setWordtotal(TextUtils.isEmpty(resp.getZishu()) ? 0 : Integer.parseInt(resp.getZishu()));
                            book.setReceive(resp.getTips() + "");
                            book.setFinishflag(resp.getXstype() + "");
                            book.setAll_chapter(resp.getArticleCount() + "");
                            // The stored page number is the chapter id from the response.
                            book.setPagenum(resp.getChapterId());
                            // Only a bookType of exactly "2" gives type 2, and any other value,
                            // including null, gives 1.
                            book.setBookType("2".equals(resp.getBookType()) ? 2 : 1);
                            // Unread chapters are the total minus the chapter id, for example 120
                            // − 85 = 35.
                            book.setUnread_chapter(resp.getArticleCount() - resp.getChapterId());
                            book.setUpdate_time(resp.getUpdateTime() + "");
                            books.add(book);
                            // Every entry from this list is marked as collected, because the list
                            // is the user's shelf.
                            book.setIs_collect("1"); // 如果是在书架上面
                            bookList.put(bid, book);
                        }
                        // The cache's shelf data is replaced with this map before the view is told
                        // of success.
                        BookInfoCache.getInstance().setBookShelfData(bookList);
                        iBookSelfListView.getcollectSuc(books);
                    } else {
                        // A non-success code reports an empty message rather than the server's
                        // msg.
                        iBookSelfListView.getcollectFul("");
                    }
                } catch (JSONException e) {
                    iBookSelfListView.getcollectFul("");
                    e.printStackTrace();
                } finally {
                    ((BaseAppActivity) context).disCustomLoading();
                }
            }
        });
    }


    // 获取顶部公告
    public void getTopbanner() {
        // With no network, the method returns without telling anyone.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return ;
        }
        final String[] checkurl = {""};
        SortedMap<Object, Object> sortedMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETTOPBANNER);

        String value = "YOUR_SIGN_KEY";
        String spec = "bestChoice/getTopbanner";
        String sign = MapUtil.getValueKeyStringMd5(sortedMap, value, spec);
        // As in getRecommandMsg, the sign fills the template produced for GETTOPBANNER.
        checkurl[0] = String.format(checkurl[0], sign);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String code = jsonObject.getString("code");
                    JsonObject resultObj = (JsonObject) new JsonParser().parse(info).getAsJsonObject();
                    JsonArray jsonArray = resultObj.getAsJsonArray("data");
                    List<TopBanner> banners = new ArrayList<>();
                    // Banners parsed on a "200" code are only written to the log, and the view is
                    // never called from this method.
                    if (code.equals("200")) {
                        Type type = new TypeToken<TopBanner>() {
                        }.getType();

                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonElement bookInfoResp = jsonArray.get(i);
                            banners.add(gson.fromJson(bookInfoResp, type));
                        }
                        LogUtils.e(banners.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

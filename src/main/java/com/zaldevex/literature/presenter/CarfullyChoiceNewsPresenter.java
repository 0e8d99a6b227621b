/*
 * Loads data for one screen from the server over asynchronous GET requests through
 * OkHttpClientManager: a column list, recommended and per-column book lists, and several banner
 * lists. Every public method follows the same path. It checks connectivity, builds the request
 * parameters, sends the request, parses the JSON reply with org.json and Gson, and hands the
 * result to an ICarfullyView method. Requests use either a plain JSONObject of parameters or a URL
 * signed through MapUtil. The shared state is the view and one Gson instance. On every path in the
 * class, including offline, network failure, success and exception, the view receives
 * getAllCareFullyAccomplish, so it can end its loading state whatever happens.
 */
package com.zaldevex.literature.presenter;

import android.text.TextUtils;

import com.zaldevex.literature.bean.BannerLink;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookInfoResp;
import com.zaldevex.literature.bean.Column;
import com.zaldevex.literature.bean.JsonResult;
import com.zaldevex.literature.bean.TopBanner;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ICarfullyView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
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
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类用于获取精选界面的数据
 */
public class CarfullyChoiceNewsPresenter {

    /**
     * Receives every parsed result, failure message and completion signal; set once by the
     * constructor and never replaced.
     */
    private ICarfullyView careFullyView;
    /**
     * One Gson instance that the callbacks reuse to turn each JSON array element into a bean.
     * get_recommend_list and getBookList create their own instances instead.
     */
    private Gson gson = new Gson();

    public CarfullyChoiceNewsPresenter(ICarfullyView careFullyView) {
        this.careFullyView = careFullyView;
    }

    /**
     * Requests the column list with no parameters and, on success, converts data.column_list into
     * Column objects. On success the view gets only the completion call. Non-success codes give
     * bannerFailure("获取失败"), and exceptions give bannerFailure("").
     */
    public void getBookTypeList(final String colmnType) {
        // When offline, the view gets the completion call first and then the failure message, and
        // no request is sent. The other methods use the same pattern.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            careFullyView.getAllCareFullyAccomplish();
            careFullyView.bannerFailure("天呐！网络不给力，检查网络重试~");
            return;
        }
        // An empty JSONObject means the request carries no query parameters.
        JSONObject obj = new JSONObject();
        OkHttpClientManager.getInstance().getAsyn("api/column/get_list", obj, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure only signals completion; unlike the offline case, no failure
                // message reaches the view.
                careFullyView.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String result) {
                JSONObject object;
                try {
                    // The status code is read with org.json and the same text is parsed again with
                    // Gson's JsonParser. A missing "code" throws JSONException, which the catch
                    // below turns into bannerFailure("").
                    object = new JSONObject(result);
                    String resultCode = object.getString("code");
                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    JsonObject rootObj = parser.parse(result).getAsJsonObject();  //创建JsonObject对象
                    // data.column_list is read before the code is checked. An error reply without
                    // a data object therefore makes getAsJsonObject return null, and the chained
                    // call throws. That case ends in bannerFailure("") rather than "获取失败".
                    JsonArray jsonArray = rootObj.getAsJsonObject("data").getAsJsonArray("column_list");
                    List<Column> columnInfoList = new ArrayList<>();
                    if (resultCode.equals(RemoteAPICode.SUCCESS)) {
                        Type type = new TypeToken<Column>() {
                        }.getType();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonElement jsonElement = jsonArray.get(i);
                            // Each element is converted on its own through the Column TypeToken,
                            // so one malformed element aborts the whole list through the catch.
                            columnInfoList.add((Column) gson.fromJson(jsonElement, type));
                        }
                        // searches for the column with the requested name; the match is not used further
                        for (Column columnInfo : columnInfoList) {
                            // A column whose name is null throws NullPointerException here, which
                            // the catch reports as bannerFailure("").
                            if (columnInfo.getName().equals(colmnType)) {
                                break;
                            }
                        }
                    } else {
                        careFullyView.bannerFailure("获取失败");
                    }
                } catch (Exception e) {
                    // The empty message lets the view tell a parse or runtime error apart from a
                    // non-success code, which uses "获取失败".
                    careFullyView.bannerFailure("");
                    e.printStackTrace();
                } finally {
                    // Runs after success, a non-success code or any caught exception, so
                    // completion is signalled exactly once per response.
                    careFullyView.getAllCareFullyAccomplish();
                }
            }
        });
    }

    /**
     * Sends id, page, num and cid as parameters. section and limit are not sent; they are handed
     * back unchanged to getBestChoice so the view can place the list and cap its size.
     */
    public void get_recommend_list(int id, int page, int num, final int section, final int limit, String countSource, int cid) {
                if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            careFullyView.getAllCareFullyAccomplish();
            careFullyView.bannerFailure("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject obj =new JSONObject();
        // put with an int value does not fail here; the catch only logs, and the request is sent
        // with whatever keys were added.
        try {
            obj.put("id",id);
            obj.put("page",page);
            obj.put("num",num);
            obj.put("cid",cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/index/get_recommend_list", obj, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                careFullyView.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String result) {
            try {
                // Parses the whole reply in one step into JsonResult<List<BookInfoResp>>. The
                // anonymous TypeToken subclass keeps the generic list type that Gson needs.
                JsonResult<List<BookInfoResp>> data = new Gson().fromJson(result, new TypeToken<JsonResult<List<BookInfoResp>>>() {
                }.getType());
                // A reply that has no code makes getCode() return null and throw here, which ends
                // in bannerFailure("").
                if(data.getCode().equals(RemoteAPICode.SUCCESS)){
                    List<BookInfoResp> datalist = data.getData();
                    // An empty list produces no getBestChoice call, only completion. A null data
                    // field throws and is reported as bannerFailure("").
                    if(datalist.size()>0){
                        List<Book> datalists = new ArrayList<>();
                        for(BookInfoResp info : datalist){
                            Book book = new Book();
                            // Copies the server fields into the Book bean that the view consumes,
                            // so getBookList produces the same shape.
                            book.setArticleid(info.getId());
                            book.setTitle(info.getTitle());
                            book.setDescription(info.getDesc());
                            book.setImagefname(info.getImage());
                            book.setAuthor(info.getZuozhe());
                            // Null or empty word counts become 0, and "52000" becomes 52000. Text
                            // that is not an integer throws NumberFormatException, which drops the
                            // whole list and reports bannerFailure("").
                            book.setWordtotal(TextUtils.isEmpty(info.getZishu()) ? 0 : Integer.parseInt(info.getZishu()));
                            // Appending "" turns the value into text. A null reference becomes the
                            // text "null", and an int such as 3 becomes "3".
                            book.setReceive(info.getTips()+"");
                            book.setFinishflag(info.getXstype()+"");
                            book.setAll_chapter(info.getArticleCount()+"");
                            book.setUpdate_time(info.getUpdateTime()+"");
                            datalists.add(book);
                        }

                        // section and limit come from the caller's arguments, not from the
                        // response.
                        careFullyView.getBestChoice(section, datalists, limit);

                    }
                }else{
                    careFullyView.bannerFailure("获取失败");

                }
            }catch (Exception e){
                // Every exception, including NumberFormatException from the word count, lands
                // here.
                careFullyView.bannerFailure("");
                LogUtils.e(e.toString());
                e.printStackTrace();
            }finally {
                careFullyView.getAllCareFullyAccomplish();
            }

            }
        });
    }
    /**
     * Each filter argument equal to -1 is left out of the request. For example, page=1, num=10 and
     * the rest -1 sends only {"page":1,"num":10}. section and limit are only echoed back to
     * getBestChoice.
     */
    public void getBookList(int page, int num, int status, int columnId, int type, int order, int free, int fenlei, final int section, final int limit, String countSource) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            careFullyView.getAllCareFullyAccomplish();
            careFullyView.bannerFailure("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject obj =new JSONObject();
        try {
            // The -1 checks let a caller send 0 as a real value, since only -1 means "absent".
            if(page!=-1){
                obj.put("page",page);
            }
            if(num!=-1){
                obj.put("num",num);
            }
            if(status!=-1){
                obj.put("status",status);
            }
            if(columnId!=-1){
                obj.put("column_id",columnId);
            }
            if(type!=-1){
                obj.put("type",type);
            }
            if(order!=-1){
                obj.put("order",order);
            }
            if(free!=-1){
                obj.put("free",free);
            }
            if(fenlei!=-1){
                obj.put("fenlei",fenlei);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/column/get_book_list", obj, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                careFullyView.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String result) {
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    String resultCode = object.getString("code");
                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    JsonObject rootObj = parser.parse(result).getAsJsonObject();  //创建JsonObject对象
                    // Here data must be an array. If it is an object, Gson's getAsJsonArray throws
                    // ClassCastException, which the catch reports as bannerFailure("").
                    JsonArray jsonArray = rootObj.getAsJsonArray("data");
                    if (resultCode.equals(RemoteAPICode.SUCCESS)) {
                        Type type1=new TypeToken<ArrayList<BookInfoResp>>() {
                        }.getType();

                        Gson gson1 = new Gson();
                        // The array is turned back into text and parsed as ArrayList<BookInfoResp>
                        // with a fresh Gson.
                        List<BookInfoResp> datalist = gson1.fromJson(jsonArray.toString(),type1);

                        List<Book> datalists = new ArrayList<>();
                        for(BookInfoResp info : datalist){
                            Book book = new Book();
                            book.setArticleid(info.getId());
                            book.setTitle(info.getTitle());
                            book.setDescription(info.getDesc());
                            book.setImagefname(info.getImage());
                            book.setAuthor(info.getZuozhe());
                            // As in get_recommend_list, a non-numeric count aborts the whole list.
                            book.setWordtotal(TextUtils.isEmpty(info.getZishu()) ? 0 : Integer.parseInt(info.getZishu()));
                            book.setReceive(info.getTips()+"");
                            book.setFinishflag(info.getXstype()+"");
                            book.setAll_chapter(info.getArticleCount()+"");
                            book.setUpdate_time(info.getUpdateTime()+"");
                            datalists.add(book);
                        }
                        // Unlike get_recommend_list, an empty array still reaches getBestChoice,
                        // with an empty list.
                        careFullyView.getBestChoice(section, datalists, limit);
                    } else {
                        careFullyView.bannerFailure("获取失败");
                    }
                } catch (Exception e) {
                    careFullyView.bannerFailure("");
                    e.printStackTrace();
                } finally {
                    careFullyView.getAllCareFullyAccomplish();
                }
            }
        });
    }

    /**
     * Builds a signed URL instead of a parameter object. The MapUtil callback writes the URL it
     * receives into checkurl[0], and that text serves as the String.format template for the
     * signature.
     */
    @Deprecated
    private void getListBySection(final int section, final int limit, String countSource) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            careFullyView.getAllCareFullyAccomplish();
            careFullyView.bannerFailure("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array lets the anonymous callback assign the URL, since a captured local
        // must be effectively final.
        String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_BEST_CHOICE_LIST);

        // With limit -1, limit is left out of both the signed map and the query string. For
        // example, section=3 appends only &section=3.
        if (limit == -1) {
            MapUtil.putKeyValue(sortMap, new String[]{"section", section + ""});
            if (!TextUtils.isEmpty(countSource))
                MapUtil.putKeyValue(sortMap, new String[]{"count_source", countSource});
            String metd = "bestChoice/getList";
            // The signature comes from the sorted parameter map, the key string and the method
            // name. Because of that, every parameter has to be in sortMap before this call, or it
            // would not be covered.
            String keyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", metd);
            checkurl[0] = String.format(checkurl[0], keyStringMd5) + "&section=" + section;

            if (!TextUtils.isEmpty(countSource))
                MapUtil.putKeyValue(sortMap, new String[]{"count_source", countSource});
            if (!TextUtils.isEmpty(countSource))
                checkurl[0] = String.format(checkurl[0], keyStringMd5) + "&count_source=" + countSource;
        } else {
            // With a real limit, section and limit are both signed and both appended. For example,
            // section=3 and limit=6 append &section=3&limit=6.
            MapUtil.putKeyValue(sortMap, new String[]{"section", section + "", "limit", limit + ""});
            if (!TextUtils.isEmpty(countSource))
                MapUtil.putKeyValue(sortMap, new String[]{"count_source", countSource});

            String metd = "bestChoice/getList";
            String keyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", metd);
            checkurl[0] = String.format(checkurl[0], keyStringMd5) + "&section=" + section + "&limit=" + limit;

            if (!TextUtils.isEmpty(countSource))
                checkurl[0] = String.format(checkurl[0], keyStringMd5) + "&count_source=" + countSource;

        }

        // This is the overload that takes a complete URL and no parameter object.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                careFullyView.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String result) {
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    String resultCode = object.getString("code");
                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    JsonObject rootObj = parser.parse(result).getAsJsonObject();  //创建JsonObject对象
                    JsonArray jsonArray = rootObj.getAsJsonArray("data");
                    List<Book> carList = new ArrayList<>();
                    // Success is checked against the literal "200" here, not against
                    // RemoteAPICode.SUCCESS.
                    if (resultCode.equals("200")) {
                        Type type=new TypeToken<Book>() {
                        }.getType();
                        for(int i =0 ;i<jsonArray.size();i++)
                        {
                            JsonElement jsonElement = jsonArray.get(i);
                            // Elements are parsed straight into Book, with no BookInfoResp mapping
                            // step.
                            carList.add((Book) gson.fromJson(jsonElement,type));
                        }
                        careFullyView.getBestChoice(section, carList, limit);
                    } else {
                        careFullyView.bannerFailure("获取失败");
                    }
                } catch (Exception e) {
                    careFullyView.bannerFailure("");
                    e.printStackTrace();
                } finally {
                    careFullyView.getAllCareFullyAccomplish();
                }
            }
        });
    }

    /**
     * Offline, this method reports through netError instead of bannerFailure. The type value is
     * signed, appended to the URL, and passed back to the view with the parsed banner.
     */
    public void getCenterBanner(final String type) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            careFullyView.getAllCareFullyAccomplish();
            careFullyView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GET_CENTER_BANNER);
        // type is added to the map before signing so that the signature covers it.
        MapUtil.putKeyValue(sortMap, new String[]{"type", type});
        String metd = "bestChoice/getMidbanner";
        String keyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", metd);
        // The template receives the signature, and type is then appended as a query parameter. For
        // example, type "2" appends &type=2.
        checkurl[0] = String.format(checkurl[0], keyStringMd5) + "&type=" + type;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                careFullyView.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String result) {
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    String resultCode = object.getString("code");
                    // getString throws JSONException when data is missing, so that case takes the
                    // getCneterBannerFul path.
                    String data = object.getString("data");
                    if (resultCode.equals("200")) {
                        // Only JSONException is caught below. An exception thrown by Gson here
                        // leaves onResponse after the finally block has run.
                        BannerLink bannerLink = gson.fromJson(data, BannerLink.class);
                        careFullyView.getCneterBanner(bannerLink, type);
                    } else {
                        careFullyView.getCneterBannerFul("");
                    }
                } catch (JSONException e) {
                    // Both a non-success code and a malformed reply report an empty message
                    // through getCneterBannerFul.
                    careFullyView.getCneterBannerFul("");
                    e.printStackTrace();
                } finally {
                    careFullyView.getAllCareFullyAccomplish();
                }

            }
        });
    }

    /**
     * The caller supplies both the URL passed to MapUtil and the method name used for signing. No
     * query parameters are added; the URL only receives the signature.
     */
    public void getIndexBook(String s, final String METD) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            careFullyView.getAllCareFullyAccomplish();
            careFullyView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, s);
        // METD must match the endpoint in s, because it goes into the signature.
        String keyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "SIGN_KEY_PLACEHOLDER", METD);
        checkurl[0] = String.format(checkurl[0], keyStringMd5);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                careFullyView.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String result) {
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    String resultCode = object.getString("code");
                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    JsonObject rootObj = parser.parse(result).getAsJsonObject();  //创建JsonObject对象
                    JsonArray jsonArray = rootObj.getAsJsonArray("data");
                    List<Book> list = new ArrayList<>();
                    // On a non-200 code nothing reaches the view except completion.
                    if (resultCode.equals("200")) {
                        Type type=new TypeToken<Book>() {
                        }.getType();
                        for(int i =0 ;i<jsonArray.size();i++)
                        {
                            JsonElement jsonElement = jsonArray.get(i);
                            list.add((Book) gson.fromJson(jsonElement,type));
                        }
                        // The result goes to getIndexBook on the view and not to getBestChoice.
                        careFullyView.getIndexBook(list);
                    }
                } catch (Exception e) {
                    // Exceptions are only printed, so the view sees nothing but completion.
                    e.printStackTrace();
                } finally {
                    careFullyView.getAllCareFullyAccomplish();
                }
            }
        });
    }

    /** 获取中部新banner*/
    public void getMidBannerNewBanner(){
        // Offline, this method reports through getMidBannerNewFul rather than netError.
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            careFullyView.getAllCareFullyAccomplish();
            careFullyView.getMidBannerNewFul("天呐！网络不给力，检查网络重试~");
            return;
        }
        String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETMIDBANNERNEW);
        // This method name goes into the signature, and the template receives no other parameters.
        String metd = "bestChoice/getMidBannerNew";
        String key = MapUtil.getValueKeyStringMd5(sortMap,"SIGN_KEY_PLACEHOLDER",metd);
        checkurl[0] = String.format(checkurl[0],key);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
               careFullyView.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String result) {
                JSONObject object;
                try{
                    object = new JSONObject(result);
                    String resultCode = object.getString("code");
                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    JsonObject rootObj = parser.parse(result).getAsJsonObject();  //创建JsonObject对象
                    // A missing data member gives null here, and the loop then throws. The catch
                    // only prints the error, so the view gets completion alone.
                    JsonArray jsonArray = rootObj.getAsJsonArray("data");
                    List<TopBanner> myCarList = new ArrayList<>();
                    if (resultCode.equals("200")){
                        Type type=new TypeToken<TopBanner>() {
                            }.getType();
                            for(int i =0 ;i<jsonArray.size();i++)
                            {
                                JsonElement jsonElement = jsonArray.get(i);
                                myCarList.add((TopBanner) gson.fromJson(jsonElement,type));}

                        // Delivered only on code "200", possibly as an empty list when data is an
                        // empty array.
                        careFullyView.getMidBannerNewSuc(myCarList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    careFullyView.getAllCareFullyAccomplish();
                }
            }
        });

    }


    /**
     * Fetches the bottom banner list with no parameters apart from the signature. Offline, it
     * reports through netError. Non-success codes and exceptions reach the view only as
     * completion.
     */
    public void getBottomBanner(){
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            careFullyView.getAllCareFullyAccomplish();
            careFullyView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }

        String[] checkurl = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETBOTTOMBANNER);
        String metd = "bestChoice/getBottomBanner";
        String keyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap,"SIGN_KEY_PLACEHOLDER",metd);
        // The signature is the only value formatted into the template.
        checkurl[0] = String.format(checkurl[0],keyStringMd5);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                careFullyView.getAllCareFullyAccomplish();

            }

            @Override
            public void onResponse(String result) {
                JSONObject object;
                try{
                        object = new JSONObject(result);
                        String resultCode = object.getString("code");
                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    JsonObject rootObj = parser.parse(result).getAsJsonObject();  //创建JsonObject对象
                    // A missing data member leaves jsonArray null. The loop then throws a
                    // NullPointerException, which the handler below catches.
                    JsonArray jsonArray = rootObj.getAsJsonArray("data");
                        List<TopBanner>  myCarLists = new ArrayList<>() ;
                        if (resultCode.equals("200")){
                            Type type=new TypeToken<TopBanner>() {
                            }.getType();

                        for(int i =0 ;i<jsonArray.size();i++)
                        {
                            JsonElement jsonElement = jsonArray.get(i);
                            myCarLists.add((TopBanner) gson.fromJson(jsonElement,type)); }

                        // Called only inside the "200" branch; other codes skip it.
                        careFullyView.getBottomBannerList(myCarLists);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    careFullyView.getAllCareFullyAccomplish();
                }
            }
        });
    }

    /**
     * Fetches the top banner list with only the signature in the URL. The parsing and reporting
     * rules are the same as in getBottomBanner.
     */
    public void getTopbanner(){
        if (NetUtils.checkNet() == NetType.TYPE_NONE){
            careFullyView.getAllCareFullyAccomplish();
            careFullyView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        String[] checkurl  = {""};
        Map sortMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        },UrlConstant.GETTOPBANNER);
        String metd = "bestChoice/getTopbanner";
        String key = MapUtil.getValueKeyStringMd5(sortMap,"SIGN_KEY_PLACEHOLDER",metd);
        // The template's single format placeholder receives the signature computed from the empty
        // map and the method name.
        checkurl[0] = String.format(checkurl[0],key);
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                careFullyView.getAllCareFullyAccomplish();
            }

            @Override
            public void onResponse(String result) {
                JSONObject object ;
                try {
                    object = new JSONObject(result);
                    String resultCode = object.getString("code");
                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    JsonObject rootObj = parser.parse(result).getAsJsonObject();  //创建JsonObject对象
                    JsonArray jsonArray = rootObj.getAsJsonArray("data");
                    // The list is built only after the code check, so a non-200 reply never
                    // touches the data array.
                    if (resultCode.equals("200")) {
                        Type type=new TypeToken<TopBanner>() {
                        }.getType();
                        List<TopBanner>  myCarLists = new ArrayList<>() ;
                        for(int i =0 ;i<jsonArray.size();i++)
                        {
                            JsonElement jsonElement = jsonArray.get(i);
                            myCarLists.add((TopBanner) gson.fromJson(jsonElement,type)); }
                        // An empty data array still calls getTopBannerList, with an empty list.
                        careFullyView.getTopBannerList(myCarLists);

                    }

                } catch (Exception e) {
                    // Exceptions are only printed, and the finally block still signals completion.
                    e.printStackTrace();
                }finally {
                    careFullyView.getAllCareFullyAccomplish();
                }
            }
        });
    }
}

/*
 * Loads the comment square for BookCommentSquareView. getCommentBanner fetches the banner list
 * with a plain GET. getCommentSquare fetches one page of selected comments through a signed URL.
 * Each reports through its own pair of view methods, Suc and Ful. The Ful method gets the network
 * message when offline or when the transport fails, the server message on a non-success code, and
 * an empty string when parsing fails.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.BookCommentSquareBean;
import com.zaldevex.literature.bean.TopBanner;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.BookCommentSquareView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * The comment square, i.e. the paged "more" of the discover
 * tab's selected comments (discover/selectComment with a page), and its banner (api/comment/banner).
 */
public class BookCommentSquarePresenter {
    /**
     * One Gson instance, shared by both callbacks for turning the data arrays into bean lists.
     */
    private Gson gson = new Gson();
    private BookCommentSquareView bookCommentSquareView;

    public BookCommentSquarePresenter(BookCommentSquareView bookCommentSquareView) {
        this.bookCommentSquareView = bookCommentSquareView;
    }

    /**
     * The banner request carries no parameters or signature; the path goes to OkHttpClientManager
     * unchanged.
     */
    public void getCommentBanner() {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookCommentSquareView.getCommentBannerFul("天呐！网络不给力，检查网络重试~");
            return;
        }
        OkHttpClientManager.getInstance().getAsyn("api/comment/banner", new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                bookCommentSquareView.getCommentBannerFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success means the code's string form equals RemoteAPICode.SUCCESS, and data
                    // must then be a JSON array, or getJSONArray throws into the catch.
                    if (jsonObject.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        List<TopBanner> banners = gson.fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<TopBanner>>() {
                        }.getType());
                        bookCommentSquareView.getCommentBannerSuc(banners);
                    } else {
                        bookCommentSquareView.getCommentBannerFul(Validator.getMsg(jsonObject));
                    }
                } catch (Exception e) {
                    // A parse error reports an empty message, so the view gets no text to show for
                    // it.
                    bookCommentSquareView.getCommentBannerFul("");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Follows the same signing steps as the book comment list: template from getSortMap, page and
     * optional userid added to both map and query, then the signature formatted into the template.
     */
    public void getCommentSquare(int page) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            bookCommentSquareView.getCommentSquareFul("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.SELECTCOMMENT);
        // E.g. page 2 with logged-in userid 7 gives the query "&page=2&userid=7", matching the two
        // map entries that are signed.
        String query = "&page=" + page;
        MapUtil.putKeyValue(map, "page", "" + page);
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(map, "userid", "" + ReaderApplication.user.getUserid());
            query += "&userid=" + ReaderApplication.user.getUserid();
        }
        // The signature is computed with this salt and the discover/selectComment path, not the
        // bookDetails ones used by the comment presenter.
        String sign = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "discover/selectComment");
        checkurl[0] = String.format(checkurl[0], sign) + query;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                bookCommentSquareView.getCommentSquareFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        // Each element of data becomes a BookCommentSquareBean.DataBean; an empty
                        // array reaches the view as an empty list.
                        List<BookCommentSquareBean.DataBean> list = gson.fromJson(jsonObject.getJSONArray("data").toString(),
                                new TypeToken<List<BookCommentSquareBean.DataBean>>() {
                                }.getType());
                        bookCommentSquareView.getCommentSquareSuc(list);
                    } else {
                        bookCommentSquareView.getCommentSquareFul(Validator.getMsg(jsonObject));
                    }
                } catch (Exception e) {
                    bookCommentSquareView.getCommentSquareFul("");
                    e.printStackTrace();
                }
            }
        });
    }
}

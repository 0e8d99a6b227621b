/*
 * Fetches one page of a chapter's comments for a ChapterCommentView. getChapterComment first
 * checks the network. It then gets a sorted parameter map and a URL template from MapUtil, adds
 * the four parameters, computes an MD5 sign over the map, fills the sign into the template,
 * appends the same parameters in clear and sends an async GET. The callback parses a code-200
 * reply's data into ChapterCommentBean.DataBean for getChapterCommentSuc, and every other outcome
 * goes to getChapterCommentFul.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.ChapterCommentBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ChapterCommentView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * One page of the comments on a chapter, with the chapter's
 * grade, from the book comment list (bookDetails/getBookCommentList) narrowed by chapterid. Needs a
 * logged-in user (the screen only asks then).
 */
public class ChapterCommentPresenter {
    private Gson gson = new Gson();
    private ChapterCommentView chapterCommentView;

    public ChapterCommentPresenter(ChapterCommentView chapterCommentView) {
        this.chapterCommentView = chapterCommentView;
    }

    public void getChapterComment(String articleid, String chapterid, String page) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            // Offline, the view's Error is called rather than getChapterCommentFul, and no request
            // is sent.
            chapterCommentView.Error("天呐！网络不给力，检查网络重试~");
            return;
        }
        // Reads the static logged-in user directly, so a null user throws here before any request
        // is built.
        String userid = "" + ReaderApplication.user.getUserid();
        // This is a one-element array so the anonymous callback can store the URL template in a
        // local that the method goes on to read and overwrite.
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.GETBOOKCOMMENTLIST);
        MapUtil.putKeyValue(map, "userid", userid, "articleid", articleid, "chapterid", chapterid, "page", page);
        // The sign covers the map's entries, including the four just put, and it must be computed
        // before the template is formatted.
        String sign = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "bookDetails/getBookCommentList");
        // The template is formatted with the sign as its single argument, and then the same four
        // values are appended as a plain query string.
        checkurl[0] = String.format(checkurl[0], sign) + "&userid=" + userid + "&articleid=" + articleid
                + "&chapterid=" + chapterid + "&page=" + page;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                chapterCommentView.getChapterCommentFul("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The code is compared as text, so a numeric 200 and a string "200" both count
                    // as success.
                    if (jsonObject.get("code").toString().equals("200")) {
                        ChapterCommentBean.DataBean data = gson.fromJson(jsonObject.getJSONObject("data").toString(), ChapterCommentBean.DataBean.class);
                        chapterCommentView.getChapterCommentSuc(data);
                    } else {
                        chapterCommentView.getChapterCommentFul(Validator.getMsg(jsonObject));
                    }
                } catch (Exception e) {
                    // Any exception while parsing reaches the view as a parse-error message, and
                    // that includes a missing code or data field.
                    chapterCommentView.getChapterCommentFul("解析错误");
                    e.printStackTrace();
                }
            }
        });
    }
}

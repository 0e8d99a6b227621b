/*
 * Serves two views from one class. The IRewardView constructor backs reward, and the
 * IBookDetailView constructor backs getBookDetail, getCommentList, getRecommend and collectBook.
 * The detail reads go through signedGet, which builds a signed GET URL with MapUtil.signedUrl from
 * articleid and, for a logged-in user, userid. collectBook and reward instead send a JSON body
 * with uid and the user's access token through getAsyn. Responses are checked against
 * RemoteAPICode.SUCCESS and parsed with Gson before they reach the view.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.DialogCommentBean;
import com.zaldevex.literature.bean.FirstPayUserBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IBookDetailView;
import com.zaldevex.literature.util.MapUtil;
import com.google.gson.reflect.TypeToken;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.IRewardView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a gift reward for a book. When the reward earns lottery
 * draws the server sends them in data ({drawNum, lucky}), which the dialog shows. For the book
 * detail screen it also loads the book, its comments and recommendations, and changes the shelf.
 */
public class BookDetailPresenter {
    private Gson gson = new Gson();
    /**
     * Only one of the two view fields is set, by whichever constructor was used; the other stays
     * null.
     */
    private IRewardView iRewardView;

    private IBookDetailView iBookDetailView;

    public BookDetailPresenter(IRewardView iRewardView) {
        this.iRewardView = iRewardView;
    }

    public BookDetailPresenter(IBookDetailView iBookDetailView) {
        this.iBookDetailView = iBookDetailView;
    }

    /**
     * The book itself (GET_BOOK_DETAIL); with a user, is_collect tells whether it is on the shelf.
     */
    public void getBookDetail(String articleid) {
        // The whole data object is serialised back to a string and mapped onto a single Book.
        signedGet(UrlConstant.GET_BOOK_DETAIL, "bookDetails/getBookDetails", "YOUR_SIGN_KEY", articleid, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iBookDetailView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        iBookDetailView.getBookDetailSuc(gson.fromJson(json.get("data").toString(), Book.class));
                    } else {
                        iBookDetailView.failure(Validator.getMsg(json));
                    }
                } catch (Exception e) {
                    iBookDetailView.failure("解析错误");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * First page of the book's comments with their total (postsCount).
     */
    public void getCommentList(String articleid) {
        // Only articleid and the optional userid are signed and sent; no page parameter is passed
        // here.
        signedGet(UrlConstant.GETBOOKCOMMENTLIST, "bookDetails/getBookCommentList", "huiwendidi", articleid, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iBookDetailView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Gson maps the whole response, not only data, onto DialogCommentBean, and the
                    // view gets its getData(). On a non-success code the view is not called.
                    if (new JSONObject(response).get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        iBookDetailView.getCommentListSuc(gson.fromJson(response, DialogCommentBean.class).getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Books recommended with this one (GET_LAST_CHAPTER_RECOMMEND).
     */
    public void getRecommend(String articleid) {
        // Transport failures and non-success codes leave the view uncalled; it hears only of a
        // successful list.
        signedGet(UrlConstant.GET_LAST_CHAPTER_RECOMMEND, "bestChoice/getLastChapterRecommend", "SIGN_KEY_PLACEHOLDER", articleid, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        List<Book> list = gson.fromJson(json.getJSONArray("data").toString(), new TypeToken<List<Book>>() {
                        }.getType());
                        iBookDetailView.getRecommendSuc(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Puts the book on the user's shelf (add) or takes it off.
     */
    public void collectBook(String articleid, final boolean add) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iBookDetailView.failure("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Precondition: ReaderApplication.user is non-null, since uid and token are read from
            // it without a check.
            jsonObject.put("uid", ReaderApplication.user.getUserid());
            jsonObject.put("token", ReaderApplication.user.getAccessToken());
            jsonObject.put("book_id", articleid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // One body serves both directions: add picks collect_book or discollect_book, and it is
        // passed on to collectSuc so the view knows which change succeeded.
        OkHttpClientManager.getInstance().getAsyn(add ? "api/user/collect_book" : "api/user/discollect_book", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iBookDetailView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = Validator.getMsg(json);
                    if (json.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        iBookDetailView.collectSuc(msg, add);
                    } else {
                        iBookDetailView.failure(msg);
                    }
                } catch (Exception e) {
                    iBookDetailView.failure("解析错误");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Signed GET of a bookDetails-style url with articleid, plus userid when a user is logged in.
     */
    private void signedGet(String constant, String path, String salt, String articleid, OkHttpClientManager.StringCallback callback) {
        // Offline, the failure goes to iBookDetailView, so this helper serves only instances built
        // with that view.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iBookDetailView.failure("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A logged-in user adds a second key-value pair; e.g. articleid 5 and userid 9 signs and
        // sends both, while a guest sends articleid alone.
        String url = ReaderApplication.user == null ? MapUtil.signedUrl(constant, salt, path, "articleid", articleid)
                : MapUtil.signedUrl(constant, salt, path, "articleid", articleid, "userid", "" + ReaderApplication.user.getUserid());
        OkHttpClientManager.getInstance().getAsyn(url, callback);
    }

    /**
     * Precondition: ReaderApplication.user is set, since it supplies the token; uid, by contrast,
     * comes from the userid argument. num, message and giftId go into the body as given.
     */
    public void reward(String articleid, String userid, String num, String message, String giftId) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            iRewardView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", userid);
            jsonObject.put("token", ReaderApplication.user.getAccessToken());
            jsonObject.put("book_id", articleid);
            jsonObject.put("num", num);
            jsonObject.put("message", message);
            jsonObject.put("gift_id", giftId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/book/reward", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Transport and parse errors go to failure, while a server refusal goes to
                // rewardFailure with the server message.
                iRewardView.failure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = Validator.getMsg(json);
                    if (json.get("code").toString().equals(RemoteAPICode.SUCCESS)) {
                        JSONObject data = json.optJSONObject("data");
                        // Only a data object that has a drawNum key becomes a FirstPayUserBean;
                        // e.g. data {} or no data at all passes null to rewardSuccess.
                        FirstPayUserBean bean = data != null && data.has("drawNum") ? gson.fromJson(data.toString(), FirstPayUserBean.class) : null;
                        iRewardView.rewardSuccess(msg, bean);
                    } else {
                        iRewardView.rewardFailure(msg);
                    }
                } catch (Exception e) {
                    iRewardView.failure("解析错误");
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Handles chapter purchases, downloading of text and cartoon chapter content, and refreshing of
 * the logged-in user's account fields, reporting each outcome to an IBatchDownView. The signed
 * requests are all built the same way: MapUtil.getSortMap hands a URL template back through a
 * callback, request values go into the sorted map, an md5 of the map is computed, and that md5 is
 * formatted into the template. Content responses are not parsed in the HTTP callback. They are
 * wrapped in a DownLoadRunnable and handed to ThreadManager; type "1" parses a text chapter, and
 * any other type parses a cartoon and saves its images one at a time through downloadImage. The
 * Gson instance is shared between the presenter methods and the runnable, and the static
 * ReaderApplication.user is read for userid and token and written by getMyInfo.
 */
package com.zaldevex.literature.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.CartoonBean;
import com.zaldevex.literature.bean.MyInfo;
import com.zaldevex.literature.bean.NoSubReaderBean;
import com.zaldevex.literature.bean.RederBookBean;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IBatchDownView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.thread.ThreadManager;
import com.zaldevex.literature.util.FileUtils;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchDownPresenter {
    /**
     * Besides the HTTP callbacks, DownLoadRunnable.run and downloadImage also call this view, so
     * its methods can be reached from inside the task scheduled through ThreadManager.
     */
    private IBatchDownView iBatchDownView;
    /**
     * The same instance is used by getMyInfo and by DownLoadRunnable; getCartoonData re-creates it
     * if it is null.
     */
    private Gson gson = new Gson();

    public BatchDownPresenter(IBatchDownView iBatchDownView) {
        this.iBatchDownView = iBatchDownView;
    }

    /**
     * Posts a multi-chapter subscription with a total price to SUB_CHAPTERS. With no network it
     * only shows a toast and returns, and the view gets no callback. A "200" code leads to
     * purchSuccess and any other code to purchFailure, both with the server message. A response
     * that is not JSON is only printed.
     */
    public void goRechage(String articleid, String userid, String chapterid, String money) {
        NetType checkNet = NetUtils.checkNet();
        // A one-element array lets the anonymous callback below store the URL template into a
        // local that the method reads afterwards.
        final String[] checkurl = {""};
        if (checkNet == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        // The String.format step further down reads checkurl[0], so it depends on this callback
        // having written the template by the time getSortMap returns.
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            public void commonUrlParameter(String str) {
                checkurl[0] = str;
            }
        }, UrlConstant.SUB_CHAPTERS);
        // The array is read as alternating key and value pairs, so it must keep an even length.
        MapUtil.putKeyValue(map, new String[]{"articleid", articleid, "userid", userid, "chapterid", chapterid, "totalPrice", money});
        String md5 = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "chapter/subChapters");
        // The template needs exactly one format specifier, which takes the md5. For example, a
        // template ending in "sign=%s" becomes one ending in "sign=" followed by the digest.
        checkurl[0] = String.format(checkurl[0], md5);
        OkHttpClientManager.getInstance();

        // The request is a POST whose form parameters are the map after removeBaseKey.
        OkHttpClientManager.postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iBatchDownView.showFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = Validator.getMsg(json);
                    // Comparing through toString accepts the code whether the server sends it as
                    // the number 200 or as the string "200".
                    if (json.get("code").toString().equals("200")) {
                        iBatchDownView.purchSuccess(msg);
                    } else {
                        iBatchDownView.purchFailure(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, MapUtil.removeBaseKey(map));
    }

    // 购买本章节
    public void purchCurrentArticle(String userid, String articleid, String chapterid, String totalPrice, String ispaid) {
        // Unlike goRechage, a missing network is reported through view.showFailure rather than
        // only a toast.
        NetType checkNet = NetUtils.checkNet();
        if (checkNet == NetType.TYPE_NONE) {
            iBatchDownView.showFailure("天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            public void commonUrlParameter(String str) {
                checkurl[0] = str;
            }
        }, UrlConstant.GET_SUB_CHAPTER);

        // This call adds ispaid to the single-chapter purchase, and its md5 uses the path
        // "chapter/subChapter" to match GET_SUB_CHAPTER.
        MapUtil.putKeyValue(map, new String[]{"userid", userid, "articleid", articleid, "chapterid", chapterid, "totalPrice", totalPrice, "ispaid", ispaid});
        String md5 = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "chapter/subChapter");
        checkurl[0] = String.format(checkurl[0], md5);
        OkHttpClientManager.getInstance();
        OkHttpClientManager.postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure is logged and reported to the view.
                Log.i("batchdown", "订阅失败...");
                iBatchDownView.showFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // org.json getString also returns a numeric code in text form, so the string
                    // comparison below works for both forms.
                    String code = json.getString("code");
                    String msg = Validator.getMsg(json);

                    if (code.equals("200")) {
                        iBatchDownView.purchSuccess(msg);
                    } else {
                        iBatchDownView.purchFailure(msg);
                    }
                } catch (Exception e) {

                }
            }
        }, MapUtil.removeBaseKey(map));
    }

    /**
     * Fetches one cartoon page synchronously on the caller's thread. It decodes the page to a
     * Bitmap and re-encodes it as a quality-100 JPEG into the file that
     * FileUtils.saveCartoonImageFile gives for (bookId, chapterid, currentIndex). DownLoadRunnable
     * calls it once per image, in index order.
     */
    private void downloadImage(String url, String bookId, int chapterid, int currentIndex, int totalSize) {
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL url1 = new URL(url);
            conn = (HttpURLConnection) url1.openConnection();
            conn.setRequestMethod("GET");
            // Only the read timeout is set; the connect timeout keeps the HttpURLConnection
            // default.
            conn.setReadTimeout(5 * 1000);
            conn.setDoInput(true);
            is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            // A body that does not decode is turned into an IOException, so nothing is written for
            // that index, but the finally block still runs.
            if (bitmap == null) {
                throw new IOException("image decode failed");
            }
            File file = FileUtils.saveCartoonImageFile(bookId, chapterid, currentIndex);
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // The bitmap is recycled once its pixels have been compressed to the file, which frees
            // its memory before the next page is decoded.
            bitmap.recycle();
            fos.flush();
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            // 最后一张图片处理完后通知界面
            if (totalSize > 0 && currentIndex >= (totalSize - 1)) {
                iBatchDownView.showChapterCartoonRead(String.valueOf(chapterid), bookId);
            }
        }


    }

    /**
     * Requests one text chapter's content from GET_BOOK_CONTENT with a GET. With no network it
     * only logs and returns, so the view gets no callback.
     */
    public void getChapter(final String chapterid, final String bookid) {
        NetType checkNet = NetUtils.checkNet();
        if (checkNet == NetType.TYPE_NONE) {
            Log.i("batchdown", "天呐！网络不给力，检查网络重试~");
            return;
        }
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            public void commonUrlParameter(String str) {
                checkurl[0] = str;
            }
        }, UrlConstant.GET_BOOK_CONTENT);
        MapUtil.putKeyValue(map, new String[]{"articleid", bookid});
        MapUtil.putKeyValue(map, new String[]{"chapterid", chapterid});

        // The userid goes into the map that is hashed only when a user is logged in. The same
        // condition below appends it to the URL, which keeps the query and the md5 consistent.
        if (ReaderApplication.user != null) {
            MapUtil.putKeyValue(map, new String[]{"userid", ReaderApplication.user.getUserid() + ""});
        }
        String md5 = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "chapter/getContent");
        // The query parameters are appended after formatting, so the template only has to carry
        // the md5 slot.
        checkurl[0] = String.format(checkurl[0], md5) + "&articleid=" + bookid + "&chapterid=" + chapterid;
        if (ReaderApplication.user != null) {
            checkurl[0] = checkurl[0] + "&userid=" + ReaderApplication.user.getUserid();
        }

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iBatchDownView.showFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    String msg = Validator.getMsg(json);
                    if (code.equals("200")) {
                        // On success the dialog is shown first. The whole raw response, not only
                        // data, is then handed to a type "1" DownLoadRunnable, which parses it
                        // again off this callback.
                        iBatchDownView.showDownDialog();
                        DownLoadRunnable downLoadRunnable = new DownLoadRunnable(chapterid, bookid, response, "1");
                        ThreadManager.getInstance().ExecutorServiceThread(downLoadRunnable);

                    } else {
                        // Failure codes here only raise a toast; no view method is called.
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests a cartoon chapter's image list from GETCARTOONCONTENT. The two branches differ only
     * in whether userid is signed and appended.
     */
    public void getCartoonData(final int chapterid, final String bookid, int position) {
        if (gson == null) {
            gson = new Gson();
        }
        NetType checkNet = NetUtils.checkNet();
        if (checkNet == NetType.TYPE_NONE) {
            return;
        }
        final String[] checkurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            public void commonUrlParameter(String str) {
                checkurl[0] = str;
            }
        }, UrlConstant.GETCARTOONCONTENT);
        if (ReaderApplication.user == null) {
            MapUtil.putKeyValue(map, new String[]{"articleid", bookid, "chapterid", chapterid + ""});
            String md5 = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "chapter/getCartoonContent");
            checkurl[0] = String.format(checkurl[0], md5) + "&articleid=" + bookid + "&chapterid=" + chapterid;
        } else {
            MapUtil.putKeyValue(map, new String[]{"articleid", bookid, "chapterid", chapterid + "", "userid", ReaderApplication.user.getUserid() + ""});
            String md5 = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "chapter/getCartoonContent");
            checkurl[0] = String.format(checkurl[0], md5) + "&articleid=" + bookid + "&chapterid=" + chapterid + "&userid=" + ReaderApplication.user.getUserid();
        }
        // This callback does not check the response code; the type "2" runnable does that.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A failed request is shown as the request's own toString text in a toast.
                ToastUtils.showSingleToast(request.toString());
            }

            @Override
            public void onResponse(String responses) {
                try {
                    DownLoadRunnable downLoadRunnable = new DownLoadRunnable(String.valueOf(chapterid), bookid, responses, "2");
                    ThreadManager.getInstance().ExecutorServiceThread(downLoadRunnable);

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取个人信息，并更新 ReaderApplication.user
     */
    public void getMyInfo(int uid, final boolean isBuyNow) {
        NetType checkNet = NetUtils.checkNet();
        if (checkNet == NetType.TYPE_NONE) {
            iBatchDownView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("token", ReaderApplication.user.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the signed calls above, this one sends uid and token as a JSON parameter object
        // to a fixed API path.
        OkHttpClientManager.getInstance().getAsyn("api/user/get_info", jsonObject, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
                iBatchDownView.netError("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String type = json.getString("code");
                    // data is read before the code check; a missing data field reads as empty.
                    String data = json.optString("data");
                    String msg = Validator.getMsg(json);
                    // This uses the RemoteAPICode.SUCCESS constant rather than the literal "200"
                    // used elsewhere in this class.
                    if (type.equals(RemoteAPICode.SUCCESS)) {
                        // Only the 14 fields copied below are refreshed on the shared user object;
                        // its other fields keep their current values.
                        MyInfo myinfo = gson.fromJson(data, MyInfo.class);
                        ReaderApplication.user.setRemain(myinfo.getRemain());
                        ReaderApplication.user.setRemain2(myinfo.getRemain2());
                        ReaderApplication.user.setVip_level(myinfo.getVip_level());
                        ReaderApplication.user.setIs_year_payment(myinfo.getIs_year_payment());
                        ReaderApplication.user.setBadge(myinfo.getBadge());
                        ReaderApplication.user.setReadTime(myinfo.getReadTime());
                        ReaderApplication.user.setLevel(myinfo.getLevel());
                        ReaderApplication.user.setMsgnum(myinfo.getMsgnum());
                        ReaderApplication.user.setWeekReadTime(myinfo.getWeekReadTime());
                        ReaderApplication.user.setDiamond(myinfo.getDiamond());
                        ReaderApplication.user.setRecommendedVotes(myinfo.getRecommendedVotes());
                        ReaderApplication.user.setInviteCode(myinfo.getInviteCode());
                        ReaderApplication.user.setIs_sign(myinfo.getIs_sign());
                        ReaderApplication.user.setSviptime(myinfo.getSviptime());
                        // isBuyNow is passed through unchanged so that the view decides what
                        // follows the refresh.
                        iBatchDownView.updateMyInfoSuccess(isBuyNow);
                    } else {
                        //否则显示错误信息
                        iBatchDownView.showFailure(msg);
                    }
                } catch (Exception e) {
                    // Any exception, including a Gson failure on data or a null parsed object,
                    // ends in showExection.
                    iBatchDownView.showExection();
                }
            }
        });
    }

    /**
     * Holds one raw JSON response plus a type tag. "1" means a text chapter and every other value
     * takes the cartoon branch.
     */
    class DownLoadRunnable implements Runnable {
        private String chapterid;
        private String bookid;
        private String response;
        private String type;

        public DownLoadRunnable(String chapterid, String bookid, String response, String type) {
            this.chapterid = chapterid;
            this.bookid = bookid;
            this.response = response;
            this.type = type;
        }

        @Override
        public void run() {
            try {
                JSONObject json = new JSONObject(response);
                String code = json.getString("code");
                // getString throws if data is absent or null, and this sends both branches to the
                // outer catch and showExection.
                String data = json.getString("data");
                String msg = Validator.getMsg(json);
                if (type.equals("1")) {
                    if (code.equals("200")) {
                        RederBookBean readerBookBean = gson.fromJson(data, RederBookBean.class);
                        // Two newlines are prepended to the chapter text before the view receives
                        // it.
                        readerBookBean.setContent("\n\n" + readerBookBean.getContent());
                        iBatchDownView.showChapterRead(readerBookBean, chapterid, bookid);
                    } else if (code.equals("500")) {
                        // A 500 whose message mentions subscription carries a NoSubReaderBean,
                        // tagged with this chapterid as its displayorder. Any other 500 goes to
                        // showFailure.
                        if (msg.contains("订阅")) {
                            NoSubReaderBean noSubReaderBean = gson.fromJson(data, NoSubReaderBean.class);
                            noSubReaderBean.setDisplayorder(chapterid);
                            iBatchDownView.noSubChapter(noSubReaderBean);
                        } else {
                            iBatchDownView.showFailure(msg);
                        }
                        // 自动购买失败处理
                    } else if (code.equals("201") && data.equals("recharge")) {
                        iBatchDownView.autoMoneyNotEnough();
                    }
                } else {
                    try {
                        if (code.equals("200")) {
                            if (response != null) {
                                // The cartoon branch maps the whole response onto CartoonBean, not
                                // only the data field.
                                CartoonBean cartoonBean = gson.fromJson(response, CartoonBean.class);
                                if (cartoonBean != null) {
                                    List<CartoonBean.DataBean.ContentBean> list = cartoonBean.getData().getContent();
                                    for (int i = 0; i < list.size(); i++) {
                                        String imagePath = list.get(i).getImg_path();
                                        // parseInt succeeds here because getCartoonData builds
                                        // chapterid with String.valueOf from an int. Each image is
                                        // fetched in turn, so index list.size()-1 is always the
                                        // last one attempted.
                                        downloadImage(imagePath, bookid, Integer.parseInt(chapterid), i, list.size());
                                    }
                                }
                            }
                        } else {
                            iBatchDownView.showFailure(msg);
                        }
                    } catch (Exception e) {
                        // downloadImage handles its own IOExceptions, so an exception that reaches
                        // this catch stops the remaining images and the final notification.
                        e.printStackTrace();
                    }

                }
            } catch (JSONException e) {
                iBatchDownView.showExection();
                e.printStackTrace();
            }
        }
    }
}

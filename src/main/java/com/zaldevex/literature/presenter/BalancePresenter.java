/*
 * Drives a MyBalanceView: it reads the user's balance and the purchasable products, and it runs
 * the purchase steps. The purchase steps depend on call order. getShoppingToken stores mToken, and
 * createOrder sends that token with the order, stores mOrderId and asks the view to launch the
 * purchase flow. notifyServerResult then sends the purchase data and signature with the same
 * mToken and tells the view to consume or remedy. Each request first reports a missing network
 * through netError; failed requests and non-success codes go to getFailure, while exceptions in
 * response handling are only printed.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.Balance;
import com.zaldevex.literature.bean.IABProduct;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.interfaceView.MyBalanceView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class BalancePresenter {
    private Gson gson = new Gson();
    private MyBalanceView myBalanceView;
    /**
     * Set from the order response in createOrder just before launchPurchaseFlow is called on the
     * view.
     */
    public String mOrderId;
    /**
     * Filled by getShoppingToken and read by createOrder and notifyServerResult. It stays null
     * until a token response succeeds.
     */
    public String mToken;

    public BalancePresenter(MyBalanceView myBalanceView) {
        this.myBalanceView = myBalanceView;
    }

    /**
     * Fetches the balance for the given uid, paired with the access token of the signed-in user
     * held in ReaderApplication.
     */
    public void getMyreminder(String id) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            myBalanceView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("uid", id);
            params.put("token", ReaderApplication.user.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/user/get_score", params, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                myBalanceView.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // optString returns an empty string when data is absent, where getString would
                    // throw.
                    String string = jsonObject.optString("data");
                    String msg = Validator.getMsg(jsonObject);
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        Balance balance = gson.fromJson(string, Balance.class);
                        myBalanceView.getRemainder(balance);
                    } else {
                        myBalanceView.getFailure(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A successful reply makes no view callback; the token is only stored in mToken for the later
     * purchase calls.
     */
    public void getShoppingToken() {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            myBalanceView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("uid", ReaderApplication.user.getUserid());
            params.put("token", ReaderApplication.user.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/user/get_shopping_token", params, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                myBalanceView.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    String msg = Validator.getMsg(jsonObject);
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        String string = jsonObject.getString("data");
                        // Here data is itself JSON text, so it is parsed a second time to reach
                        // the token field.
                        JSONObject jsonObject2 = new JSONObject(string);
                        mToken = jsonObject2.getString("token");
                    } else {
                        myBalanceView.getFailure(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the product list for a fixed appid and hands it to showIABProducts.
     */
    public void getGoogleProducts() {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            myBalanceView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("appid",  "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/trade/google_products", params, new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException e) {
                myBalanceView.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    String msg = Validator.getMsg(jsonObject);
                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    JsonObject object = parser.parse(result).getAsJsonObject();  //创建JsonObject对象
                    // data is read as an array before the code is checked. A response whose data
                    // is not an array therefore ends in the catch, and getFailure is not called.
                    JsonArray jsonArray = object.getAsJsonArray("data");
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        // A TypeToken is needed because the ArrayList element type is erased at
                        // runtime, and Gson could not otherwise build IABProduct items.
                        Type listType = new TypeToken<ArrayList<IABProduct>>(){}.getType();
                        List<IABProduct> products = new Gson().fromJson(jsonArray.toString(), listType );
                        myBalanceView.showIABProducts(products);
                    } else {
                        myBalanceView.getFailure(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Should follow a successful getShoppingToken, since mToken is sent with the order. If mToken
     * is still unset, string concatenation writes the text null in its place.
     */
    public void createOrder(String uid,  String productId) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            myBalanceView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("product_id", productId);
            params.put("type", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The uid and the token are joined into one string of name=value; pairs separated by a
        // newline, and that string is passed to postAsynPay alongside the JSON params. For uid 7
        // and token abc it reads "ieasynet_home_uid=7;\nieasynet_home_token=abc;".
        final String info = "ieasynet_home_uid="+uid+";\n";
        final String info1 =  "ieasynet_home_token="+mToken+";";
        final String info2 = info + info1;
        OkHttpClientManager.getInstance().postAsynPay("api/trade/create_order", params,info2, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                myBalanceView.getFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    String msg = Validator.getMsg(jsonObject);
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        // getJSONObject requires data to be an object. A missing order_id, or data
                        // of another type, lands in the catch.
                        JSONObject data = jsonObject.getJSONObject("data");
                         mOrderId = data.getString("order_id");
                        myBalanceView.launchPurchaseFlow();
                    } else {
                        myBalanceView.getFailure(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * tag selects the follow-up once the server accepts the purchase: 0 calls consume, 1 calls
     * remedy, and any other value makes no call.
     */
    public void notifyServerResult(String uid,final int tag, String productId, String purchaseData, String signature) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            myBalanceView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
            params.put("token", mToken);
            params.put("appid", "4");
            params.put("INAPP_PURCHASE_DATA", purchaseData);
            params.put("INAPP_DATA_SIGNATURE", signature);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/trade/verify_play_order", params, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                myBalanceView.getFailure("天呐！网络不给力，检查网络重试~");
                // A failed request is reported twice: once as the generic failure message, and
                // once through payResultNotifier with code 2001 and the IOException's message.
                myBalanceView.payResultNotifier(2001, e.getMessage());
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    String msg = Validator.getMsg(jsonObject);
                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    JsonObject object = parser.parse(result).getAsJsonObject();  //创建JsonObject对象
                    // As in getGoogleProducts, data must be an array in this response too, or
                    // handling stops in the catch before consume or remedy is reached.
                    JsonArray jsonArray = object.getAsJsonArray("data");
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        Type listType = new TypeToken<ArrayList<IABProduct>>(){}.getType();
                        List<IABProduct> products = new Gson().fromJson(jsonArray.toString(), listType );
                        if(tag == 0) {
                          myBalanceView.consume();
                        } else if(tag == 1) {
                          myBalanceView.remedy();
                        }
                    } else {
                        myBalanceView.getFailure(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

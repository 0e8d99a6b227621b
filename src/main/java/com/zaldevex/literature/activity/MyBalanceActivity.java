/*
 * Shows the signed-in reader's balances and sells in-app products through Google Play billing.
 * onCreate builds the views and asks BalancePresenter for the balance, the product list and a
 * shopping token; the presenter answers through the MyBalanceView callbacks. Tapping a grid item
 * only records the choice, and the order button then starts billing setup, which queries inventory
 * for that product. The inventory listener either re-reports an unconsumed purchase to the server
 * or asks the presenter to create a new order. The presenter's order id is passed as the developer
 * payload and checked again when the purchase returns. The view callbacks launchPurchaseFlow,
 * consume and remedy all act on the shared mHelper, mIABProduct and mPurchase fields, so they must
 * only run after billing setup has created mHelper.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amlzq.android.log.Log;
import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.IABProductsAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Balance;
import com.zaldevex.literature.bean.IABProduct;
import com.zaldevex.literature.iab.IabBroadcastReceiver;
import com.zaldevex.literature.iab.IabHelper;
import com.zaldevex.literature.iab.IabResult;
import com.zaldevex.literature.iab.Inventory;
import com.zaldevex.literature.iab.Purchase;
import com.zaldevex.literature.iab.SkuDetails;
import com.zaldevex.literature.interfaceView.MyBalanceView;
import com.zaldevex.literature.presenter.BalancePresenter;
import com.zaldevex.literature.uiview.GridItemDecoration;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.StringUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额界面
 */
public class MyBalanceActivity extends BaseAppActivity implements MyBalanceView, View.OnClickListener {
    private TextView tv_anye_gold, my_voucher, tv_my_serena, tv_my_recommend_voctor;//金币，书券，我的月票， 我的推荐票余额
    private RelativeLayout my_book_voucher, mySerenaRl, myVoctorRl, rl_back;
    private BalancePresenter balancePresenter;
    private RecyclerView recyclerview;
    private IABProductsAdapter mIABProductAdapter;
    private TextView tv_order_pack_year_month;
    /**
     * Product picked in the grid; null until an item is tapped, and the order button refuses to
     * start billing while it is null.
     */
    private IABProduct mIABProduct;
    /**
     * A new helper is built on each billing attempt; onDestroy disposes it and sets it to null,
     * and every async listener checks for null so late callbacks after destruction do nothing.
     */
    private IabHelper mHelper;
    //建议修改成强混淆IAB Key
    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    private SkuDetails mSkuDetails;
    private Purchase mPurchase;
    /**
     * Created and registered only after billing setup succeeds, which is why onDestroy unregisters
     * it only when non-null.
     */
    private IabBroadcastReceiver mBroadcastReceiver;
    /**
     * Passed to launchPurchaseFlow so that handleActivityResult can recognise the Play result in
     * onActivityResult.
     */
    static final int RC_REQUEST = 10001; // 支付请求码,code 必须大于0
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // The activity may have been destroyed while the query ran.
            if (mHelper == null) return;
            if (result.isFailure()) {
                payResultNotifier(2001, getString(R.string.query_inventory_failed) + result.getMessage());
                return;
            }
            disCustomLoading();
            // Both lookups use the selected product's id, which startInAppBilling also passed as
            // the extra SKU to query.
            mPurchase = inventory.getPurchase(mIABProduct.getProduct_id());
            mSkuDetails = inventory.getSkuDetails(mIABProduct.getProduct_id());
            //不存在商品，无法支付。
            if (mSkuDetails == null) {
                payResultNotifier(2001, getString(R.string.unable_get_product_information) + mIABProduct.getProduct_id());
                return;
            }
            // Converts micro-units to whole currency units with integer division, e.g. 4,990,000
            // micros gives 4.
            long priceAmountMicros = mSkuDetails.getPriceAmountMicros() / 1000000; // 本地货币
            // 查询当前商品是否持有未消费的订单
            if (mPurchase == null) {
                // Falls back to the SKU saved after the last successful purchase, so an unconsumed
                // purchase of a different product is also found.
                String sku = SpUtil.getInstance().getString("com.google.sdk.sku");
                mPurchase = inventory.getPurchase(sku);
            }
            //有持有未消费的订单，进行补单验证。
            if (mPurchase != null && verifyDeveloperPayload(mPurchase)) {
                // A leftover purchase is reported with type 1 and its own payload as the order id,
                // instead of creating a new order.
                Log.i("Remedy OrderIDFromSP: " + mPurchase.getDeveloperPayload());
                balancePresenter.notifyServerResult(ReaderApplication.user.getUserid() + "", 1, mPurchase.getDeveloperPayload(), StringUtils.urlEncode(
                        mPurchase.getOriginalJson()), mPurchase.getSignature());
                return;
            }
            //发起内购流程
            balancePresenter.createOrder(ReaderApplication.user.getUserid() + "", mIABProduct.getId());
            Log.d("Initial inventory query finished; enabling main UI.");
        }
    };
    // 内购请求监听
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d("Purchase finished: " + result.toString());
            if (mHelper == null) {
                return;
            }
            if (result.isFailure()) {
                // Response -1002 gets a dedicated permission message; every other failure shows
                // the helper's message.
                if (result.getResponse() == -1002) {
                    payResultNotifier(2001, getString(R.string.please_grant_the_permission));
                } else {
                    payResultNotifier(2001, result.getMessage());
                }
                return;
            }
            // The payload must be non-empty and equal to the order id the presenter created, which
            // ties the returned purchase to this order.
            if (!verifyDeveloperPayload(purchase) || !purchase.getDeveloperPayload().equals(balancePresenter.mOrderId)) {
                payResultNotifier(2001, getString(R.string.authenticity_verification_failed));
                return;
            }
            Log.d("Purchase successful," + purchase.toString());
            mPurchase = purchase;
            // Saving the SKU lets a later inventory query find this purchase if server
            // notification or consumption does not complete. The server is then told with type 0,
            // meaning a fresh purchase.
            SpUtil.getInstance().putString("com.google.sdk.sku", purchase.getSku());
            // 支付成功后马上通知服务器
            balancePresenter.notifyServerResult(ReaderApplication.user.getUserid() + "", 0, balancePresenter.mOrderId, StringUtils.urlEncode(
                    purchase.getOriginalJson()), purchase.getSignature());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        // Hides the progress loading before views and data are set up.
        disPgsLoading();
        initview();
        getData();
    }

    private void initview() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        mySerenaRl = (RelativeLayout) findViewById(R.id.my_serena);
        myVoctorRl = (RelativeLayout) findViewById(R.id.my_recommend_voctor);
        mySerenaRl.setOnClickListener(this);
        myVoctorRl.setOnClickListener(this);

        TextView tvXingzuan = (TextView) findViewById(R.id.textViewxingzuan);
        tvXingzuan.setText("我的" + getString(R.string.vote_month));
        tv_anye_gold = (TextView) findViewById(R.id.tv_anye_gold);
        my_voucher = (TextView) findViewById(R.id.my_voucher);
        tv_my_serena = (TextView) findViewById(R.id.tv_my_serena);
        tv_my_recommend_voctor = (TextView) findViewById(R.id.tv_my_recommend_voctor);
        my_book_voucher = (RelativeLayout) findViewById(R.id.my_book_voucher);
        my_book_voucher.setOnClickListener(this);

        tv_order_pack_year_month = (TextView) findViewById(R.id.tv_order_pack_year_month);
        tv_order_pack_year_month.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // The click only stores the selection; billing starts from the order button.
        mIABProductAdapter = new IABProductsAdapter(context, new IABProductsAdapter.ItemViewListener() {
            @Override
            public void onItemClick(IABProduct iabProduct) {
                mIABProduct = iabProduct;
            }
        });
        // Products are laid out two per row.
        RecyclerView.LayoutManager manager = new GridLayoutManager(context, 2);
        GridItemDecoration decoration = new GridItemDecoration.Builder(context).setHorizontalSpan(R.dimen.common_vew_padding).setVerticalSpan(R.dimen.common_vew_padding).setColorResource(R.color.transparent).setShowLastLine(true).build();
        recyclerview.addItemDecoration(decoration);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(mIABProductAdapter);
    }

    private void getData() {
        // The presenter is created once and reused for every later request and billing step.
        if (balancePresenter == null) {
            balancePresenter = new BalancePresenter(this);
        }
        // The balance is requested only for a signed-in user, while products and the shopping
        // token are fetched either way.
        if (ReaderApplication.user != null) {
            balancePresenter.getMyreminder(ReaderApplication.user.getUserid() + "");
        }
        balancePresenter.getGoogleProducts();
        balancePresenter.getShoppingToken();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When billing was never started there is no helper, so the method returns before handing
        // the result to the superclass.
        if (mHelper == null) return;
        // The helper consumes results that carry its own request code; any other result goes to
        // the superclass.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if (mHelper != null) {
            // disposeWhenFinished lets an operation in progress end before the helper is released.
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getRemainder(Balance balance) {
        // Book vouchers and votes get a count-unit suffix, while the gold text is left as a bare
        // number because payResultNotifier parses it back.
        tv_anye_gold.setText(balance.getRemain());
        my_voucher.setText(balance.getRemain2() + "张");
        tv_my_serena.setText(balance.getDiamond() + "枚");
        tv_my_recommend_voctor.setText(balance.getRecommendedVotes() + "张");
    }

    @Override
    public void showIABProducts(List<IABProduct> iabProducts) {
        // Replaces the grid's data with the products sent by the presenter.
        mIABProductAdapter.bounData(iabProducts);
    }

    @Override
    public void netError(String error) {
        ToastUtils.showSingleToast(error);

    }

    @Override
    public void getFailure(String failure) {
        ToastUtils.showSingleToast(failure);


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (ReaderApplication.user != null) {
            // Refreshes the gold and voucher counts from the cached user when returning to this
            // screen, without a new server call.
            tv_anye_gold.setText(ReaderApplication.user.getRemain());
            my_voucher.setText(ReaderApplication.user.getRemain2());

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_pack_year_month:
                // A product must be chosen before login is checked, and billing starts only when
                // both are present.
                if (null == mIABProduct) {
                    ToastUtils.showSingleToast(getString(R.string.please_select_product));
                    return;
                }
                if (null == ReaderApplication.user) {
                    goLoginAll();
                    return;
                }
                startInAppBilling(mIABProduct.getProduct_id());
                break;
            case R.id.my_book_voucher:
                MobclickAgent.onEvent(this, "count_wodeyue_wodeshuquan");
                startActivity(new Intent(this, BookRollActivity.class));
                break;
            case R.id.my_serena:
                MobclickAgent.onEvent(this,"myremain_allstarsrecord");
                Intent intent = new Intent();
                // Both record screens open MySerenaActivity and differ only in the title extra.
                intent.putExtra("titleName", getString(R.string.vote_month) + "记录");
                intent.setClass(getApplicationContext(),
                        MySerenaActivity.class);
                startActivity(intent);
                break;
            case R.id.my_recommend_voctor:
                MobclickAgent.onEvent(this,"myremain_allrecommendrecord");
                Intent vIntent = new Intent();
                vIntent.putExtra("titleName", "推荐票记录");
                vIntent.setClass(getApplicationContext(),
                        MySerenaActivity.class);
                startActivity(vIntent);
                break;
            case R.id.rl_back:
                this.finish();
                break;
        }
    }

    /**
     * IAB客户端初始化，IAB商品查询
     */
    public void startInAppBilling(final String productId) {
        // The custom loading stays visible until payResultNotifier or the inventory listener hides
        // it.
        showCustomLoading();
        mHelper = new IabHelper(context, BASE64_PUBLIC_KEY);
        mHelper.enableDebugLogging(false, "Google IAB");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {  //异步IAB 开始啦
            public void onIabSetupFinished(IabResult result) {
                // A failed setup ends the attempt with a toast, before any receiver is registered.
                if (!result.isSuccess()) {
                    Log.d(result.getMessage());
                    ToastUtils.showSingleToast(getString(R.string.setting_up_iab_error) + result.getMessage());
                    return;
                }
                if (mHelper == null) return;
                mBroadcastReceiver = new IabBroadcastReceiver(new IabBroadcastReceiver.IabBroadcastListener() {
                    @Override
                    public void receivedBroadcast() {
                        // 商品购买事件的监听
                        try {
                            // Purchase updates re-run the inventory query with the same listener,
                            // so leftover purchases are processed again.
                            mHelper.queryInventoryAsync(mGotInventoryListener);
                        } catch (IabHelper.IabAsyncInProgressException e) {
                            e.printStackTrace();
                            payResultNotifier(2001, getString(R.string.querying_inventory_error) + e.getMessage());
                        }
                    }
                });

                // Listens for the Play Store's purchases-updated broadcast while this activity
                // lives.
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(mBroadcastReceiver, broadcastFilter);//注册广播接收器

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                // 查看库存，同时查询补单
                try {
                    ArrayList<String> moreSkus = new ArrayList<String>();
                    moreSkus.add(productId);
                    // Requests SKU details and passes the product id as both the item and the
                    // subscription SKU lists; the result reaches mGotInventoryListener.
                    mHelper.queryInventoryAsync(true, moreSkus, moreSkus, mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                    payResultNotifier(2001, getString(R.string.querying_inventory_error) + e.getMessage());
                }
            }
        });
    }

    /**
     * IAB商品支付流程
     */
    @Override
    public void launchPurchaseFlow() {
        try {
            // The presenter's current order id is the developer payload, which
            // mPurchaseFinishedListener compares against later.
            mHelper.launchPurchaseFlow(this, mIABProduct.getProduct_id(), RC_REQUEST, mPurchaseFinishedListener, balancePresenter.mOrderId);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
            payResultNotifier(2001, getString(R.string.purchase_error));
        }
    }

    /**
     * IAB商品消费
     */
    @Override
    public void consume() {
        try {
            // Consumes the purchase stored by the purchase listener, so the same product can be
            // bought again.
            mHelper.consumeAsync(mPurchase, new IabHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    Log.d("Consumption finished.Purchase: " + purchase.toString() + ", result: " + result.toString());
                    if (mHelper == null) return;
                    // Success is reported with status 2000; any consume failure is reported with
                    // status 2001 and the result text.
                    if (result.isSuccess()) {
                        Log.d("Consumption successful. Provisioning.");
                        //更新通知结果
                        payResultNotifier(2000, result.toString());
                    } else {
                        payResultNotifier(2001, getString(R.string.consuming_error_) + result.toString());
                    }
                    Log.d("End consumption flow.");
                }
            });
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
            payResultNotifier(2001, getString(R.string.consuming_error));
        }
    }

    /**
     * IAB商品再消费
     */
    @Override
    public void remedy() {
        try {
            // Consumes the leftover purchase found during the inventory query.
            mHelper.consumeAsync(mPurchase, new IabHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    Log.d("Remedy finished. Purchase: " + purchase.toString() + ", result: " + result.toString());
                    if (mHelper == null) return;
                    // The result is only logged here, and the flow goes on to create a new order
                    // whether or not consumption succeeded.
                    if (result.isSuccess()) {
                        Log.d("Remedy successful. Provisioning.");
                    } else {
                        Log.w("Remedy fail, OrderID: " + purchase.getDeveloperPayload() + "\nresult: " + result.toString());
                    }
                    Log.d("End remedy flow.");
                    //发起内购流程
                    balancePresenter.createOrder(ReaderApplication.user.getUserid() + "", mIABProduct.getId());
                }
            });
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
            payResultNotifier(2001, getString(R.string.consuming_error));
        }
    }

    /**
     * 开发者自定义验证
     *
     * @param purchase 订单
     * @return 验证成功
     */
    boolean verifyDeveloperPayload(Purchase purchase) {
        //验证字符串
        if (purchase == null) {
            // A null purchase counts as unverified, so callers can pass the result of a lookup
            // directly.
            return false;
        }
        String payload = purchase.getDeveloperPayload();
        // Passes only a non-null, non-empty payload; the order-id match is checked separately in
        // the purchase listener.
        return payload != null && !payload.isEmpty();
    }

    @Override
    public void payResultNotifier(int status, String message) {
        // Every outcome hides the loading shown when billing started.
        disCustomLoading();
        Log.d("status: " + status + "," + "message: " + message);
        switch (status) {
            case 2000:
                // Adds the message as a number to the shown gold, e.g. "120" shown and message
                // "30" gives 150.
                int balance = Integer.valueOf(tv_anye_gold.getText().toString()) + Integer.valueOf(message);
                tv_anye_gold.setText(balance + "");
                ToastUtils.showSingleToast("充值成功");
                break;
            // 2002 means the top-up was cancelled; 2001 is a failure and its message is both
            // logged and shown; other codes are ignored.
            case 2002:
                ToastUtils.showSingleToast("充值取消");
                break;
            case 2001:
                Log.e("fail notifier message: " + message);
                ToastUtils.showSingleToast(message);
                break;
            default:
                break;
        }
    }
}

/*
 * Shows ranking lists as pages of a ViewPager, one RankingFragment per entry, with a drop-down
 * popup that switches between the male, female and comic channels. onCreate reads the channel from
 * preferences into the shared static AppBean.RANDINGISWOMAN. It then either builds one local page
 * from the type extra or calls getData, which signs a request for the ranking menu and passes the
 * returned entries to initView. Each popup choice sets the channel again and calls getData, so the
 * pager is rebuilt from the server for that channel.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookRollPagerAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.RankingBean;
import com.zaldevex.literature.common.AppBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.fragment.RankingFragment;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

@SuppressLint("WrongConstant")
public class Ranking2Activity extends BaseAppActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rankingViewPager)
    ViewPager rankingViewPager;
    @BindView(R.id.randingTitle)
    TextView randingTitle;
    @BindView(R.id.ranking2_title_tv)
    TextView ranking2TitleTv;
    @BindView(R.id.ranking2_title_iv)
    ImageView ranking2TitleIv;
    @BindView(R.id.ranking2_title_Ll)
    LinearLayout ranking2TitleLl;
    /**
     * Pager pages. initView reuses this list, clearing and refilling it each time, so a channel
     * switch replaces all old pages.
     */
    private ArrayList<Fragment> listFragment;
    private PopupWindow popupWindow;


    /**
     * Check marks in the popup rows. initShowPopuWindow assigns them, so they stay null until it
     * has run.
     */
    private ImageView nanImage;
    private ImageView nvImage;
    private ImageView cartoonImage;
    /**
     * Optional source tag from the intent; when non-empty, getData both signs it and sends it as a
     * query parameter.
     */
    private String count_source;
    private Gson gson;
    /**
     * Page to open, given as either digits (an index) or a page name that initView resolves to an
     * index.
     */
    private String typeItem;
    private String type;

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ranking2);
        ButterKnife.bind(this);
        count_source = getIntent().getStringExtra("count_source");
        typeItem = getIntent().getStringExtra("typeItem");
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(typeItem)) {
            typeItem = 0 + "";
        }

        // Channel preference: "1" male, "2" female, "3" comic, defaulting to "1"; any other value
        // takes the male branch and stores channel 1.
        String keywords = SpUtil.getInstance().getString("ISWOMAN", "1");
        ranking2TitleTv.setTextColor(Color.parseColor(getString(R.color.common)));
        // Must run before the branch below, because it creates nanImage, nvImage and cartoonImage,
        // which the branch makes visible.
        initShowPopuWindow();
        if ("1".equals(keywords)) {
            randingTitle.setText("男生榜单");
            ranking2TitleTv.setText("男生榜单");
            nanImage.setVisibility(View.VISIBLE);
            // getData reads this static value later for the channel parameter and the signature.
            AppBean.RANDINGISWOMAN = 1;
        } else if ("2".equals(keywords)) {
            randingTitle.setText("女生榜单");
            ranking2TitleTv.setText("女生榜单");
            nvImage.setVisibility(View.VISIBLE);
            AppBean.RANDINGISWOMAN = 2;
        } else if (keywords.equals("3")) {
            ranking2TitleTv.setText("漫画");
            cartoonImage.setVisibility(View.VISIBLE);
            AppBean.RANDINGISWOMAN = 3;
        } else {
            ranking2TitleTv.setText("男生");
            nanImage.setVisibility(View.VISIBLE);
            AppBean.RANDINGISWOMAN = 1;
        }


        // Only these two type values produce a local page. Any other type, including null, loads
        // the pages of the server's ranking menu.
        List<RankingBean.DataBean> dataBeanList = new ArrayList<>();
        if ("男生书库".equals(type)) {
            RankingBean.DataBean dataBean = new RankingBean.DataBean();
            dataBean.setName("男生榜单");
            dataBean.setType("1");
            dataBean.setIs_show("-1");
            dataBeanList.add(dataBean);


        } else if ("女生书库".equals(type)) {
            RankingBean.DataBean dataBean = new RankingBean.DataBean();
            dataBean.setName("女生榜单");
            dataBean.setType("2");
            dataBean.setIs_show("-1");
            dataBeanList.add(dataBean);

        }

        // With no local page, the menu comes from the server, using count_source from the intent.
        if (dataBeanList.isEmpty()) {
            getData(count_source);
        } else {
            initView(dataBeanList);
        }


    }

    /**
     * Requests the ranking menu for the current channel and hands its entries to initView. The
     * loader is shown first and hidden on the no-network return, on request failure, and in the
     * response's finally block.
     */
    private void getData(String count_source) {
        showPgsLoading();
        // Created once and reused by later calls, such as each popup choice.
        if (gson == null) {
            gson = new Gson();
        }

        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            disPgsLoading();
            ToastUtils.showSingleToast("请检查网络是否连接正常!");
            return;
        }

        // One-element array so the anonymous callback can write the URL, since a local captured by
        // an anonymous class must be effectively final.
        final String[] checkurl = {""};
        checkurl[0] = UrlConstant.GETTOPMENU;
        Map mapSort = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, checkurl[0]);
        // The same optional count_source and the channel go into the signed map here and are
        // appended to the URL below, so the parameters sent match those signed.
        if (!TextUtils.isEmpty(count_source))
            MapUtil.putKeyValue(mapSort, new String[]{"count_source", count_source});
        MapUtil.putKeyValue(mapSort, new String[]{"channel", AppBean.RANDINGISWOMAN + ""});


        // The token is built from the sorted parameters, the signing key and the endpoint path,
        // then substituted into the URL template's placeholder.
        String token = MapUtil.getValueKeyStringMd5(mapSort, "YOUR_SIGN_KEY", "bookTop/getTopMenu");
        checkurl[0] = String.format(checkurl[0], token);
        if (!TextUtils.isEmpty(count_source))
            checkurl[0] = String.format(checkurl[0], token) + "&count_source=" + count_source;
        checkurl[0] = String.format(checkurl[0], token) + "&channel=" + AppBean.RANDINGISWOMAN;


        OkHttpClientManager.getInstance().getAsyn((checkurl[0]), new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                disPgsLoading();
                ToastUtils.showSingleToast("请求失败,请重新请求!");

            }

            @Override
            public void onResponse(String response) {
                try {
                    // Exceptions here are printed and reported with a toast, and the finally block
                    // still hides the loader.
                    RankingBean rankingBean = gson.fromJson(response, RankingBean.class);
                    // Only code 200 rebuilds the pager; any other code shows the server's message
                    // and leaves the current pages in place.
                    if (rankingBean.getCode() == 200) {

                        List<RankingBean.DataBean> dataBeanList = rankingBean.getData();
                        initView(dataBeanList);

                    } else {
                        ToastUtils.showSingleToast(rankingBean.getMsg());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showSingleToast("请求失败,请重新请求!");
                } finally {
                    disPgsLoading();
                }
            }
        });
    }

    /**
     * Creates one RankingFragment per entry from its type and is_show values, then sets a new
     * adapter and selects the page named by typeItem.
     */
    private void initView(List<RankingBean.DataBean> dataBeanList) {
        if (listFragment == null)
            listFragment = new ArrayList<Fragment>();

        listFragment.clear();

        for (int i = 0; i < dataBeanList.size(); i++) {
            listFragment.add(new RankingFragment(dataBeanList.get(i).getType(), dataBeanList.get(i).getIs_show()));
        }


        // Turns a page name into its index. For example, with typeItem "女生榜单" and entries named
        // "男生榜单" and "女生榜单", typeItem becomes "1".
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (dataBeanList.get(i).getName().equals(typeItem))
                typeItem = i + "";
        }
        // A name that matched no entry is not digits and falls back to page 0; an index given as
        // digits passes through unchanged.
        if (!TextUtils.isDigitsOnly(typeItem)) {
            typeItem = 0 + "";
        }

        BookRollPagerAdapter bookRollPagerAdapter = new BookRollPagerAdapter(getSupportFragmentManager(), listFragment);
        rankingViewPager.setAdapter(bookRollPagerAdapter);
        rankingViewPager.setCurrentItem(Integer.parseInt(typeItem));
        rankingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                rankingViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.rl_back, R.id.ranking2_title_Ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            //榜单
            case R.id.ranking2_title_Ll:
                // Toggles the popup. If it has not been built yet, this click only builds it, and
                // the next click shows it.
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        // Shows the popup below the title row, shifted 200dp left and 45 pixels
                        // down.
                        popupWindow.showAsDropDown(view, -ScreenUtils.dpToPxInt(200), 45);
                    }
                } else {
                    initShowPopuWindow();
                }
                break;

        }
    }

    /**
     * Builds the channel popup and its row handlers, replacing popupWindow and the three check
     * images each time it runs.
     */
    private void initShowPopuWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.activity_ranking_popuwindows, null);


        // A stored "0" hides the comic row; the default "1" or any other value shows it.
        String cartoon_status = SpUtil.getInstance().getString("cartoon_status", "1");
        if (cartoon_status.equals("0")) {
            popView.findViewById(R.id.ranking2_popowindows_cartoonLl).setVisibility(View.GONE);
        } else {
            popView.findViewById(R.id.ranking2_popowindows_cartoonLl).setVisibility(View.VISIBLE);

        }
        nanImage = (ImageView) popView.findViewById(R.id.ranking2_popowindows_nan);
        nvImage = (ImageView) popView.findViewById(R.id.ranking2_popowindows_nv);
        popView.findViewById(R.id.sanjiao).setBackgroundResource(R.drawable.sanjiao);
        cartoonImage = (ImageView) popView.findViewById(R.id.ranking2_popowindows_cartoon);


        popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置动画效果(弹出和隐藏时的)
        popupWindow.setAnimationStyle(R.style.popmenu_animation);

        //点击陰影消失
        popView.findViewById(R.id.popuwindwos_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //男生
        popView.findViewById(R.id.ranking2_popowindows_nanLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row shows only its own check mark, updates both titles, closes the popup,
                // stores the channel and reloads with count_source "rank_selectchannel".
                nanImage.setVisibility(View.VISIBLE);
                nvImage.setVisibility(View.GONE);
                cartoonImage.setVisibility(View.GONE);
                ranking2TitleTv.setText("男生榜单");
                randingTitle.setText("男生排行榜");
                popupWindow.dismiss();
                // Set before getData, because getData reads this value to build the request.
                AppBean.RANDINGISWOMAN = 1;
                getData("rank_selectchannel");


            }
        });


        //女生
        popView.findViewById(R.id.ranking2_popowindows_nvLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nanImage.setVisibility(View.GONE);
                nvImage.setVisibility(View.VISIBLE);
                cartoonImage.setVisibility(View.GONE);
                ranking2TitleTv.setText("女生榜单");
                randingTitle.setText("女生排行榜");
                popupWindow.dismiss();
                AppBean.RANDINGISWOMAN = 2;
                getData("rank_selectchannel");
            }
        });


        //卡通漫画
        popView.findViewById(R.id.ranking2_popowindows_cartoonLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nanImage.setVisibility(View.GONE);
                nvImage.setVisibility(View.GONE);
                cartoonImage.setVisibility(View.VISIBLE);
                ranking2TitleTv.setText("漫画");
                randingTitle.setText("漫画排行榜");
                popupWindow.dismiss();
                AppBean.RANDINGISWOMAN = 3;
                getData("rank_selectchannel");


            }
        });


    }

}

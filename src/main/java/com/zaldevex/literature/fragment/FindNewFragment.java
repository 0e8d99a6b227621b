/*
 * Runs the discovery screen: ranking and feature shortcuts, a carousel of selected comments and a
 * task list, all filled from FindNewPresenter through the FindNewView callbacks. onAttach stores
 * the host context, and every loader, login prompt and event record goes through it cast to
 * BaseAppActivity. onCreateView binds the views, creates the presenter, shows a progress loader,
 * sets up the list and then starts loading, which pull-to-refresh and the retry text can trigger
 * again. The fragment also registers as observer "FindNewFragment", and its function method turns
 * "goComplete" commands into navigation. onDestroy undoes the binding and the registration.
 */
package com.zaldevex.literature.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.BookCommentSquareActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.PhoneUpdateActivity;
import com.zaldevex.literature.activity.Ranking2Activity;
import com.zaldevex.literature.activity.SearchActivity;
import com.zaldevex.literature.activity.TaskCenterActivity;
import com.zaldevex.literature.adapter.FindNewAdapter;
import com.zaldevex.literature.adapter.ViewPagerAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.FindNewCommentBean;
import com.zaldevex.literature.bean.FindNewTaskBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.dialogView.DialogSignView;
import com.zaldevex.literature.interfaceView.FindNewView;
import com.zaldevex.literature.listeners.RecyclerItemFindNewTaskClickListener;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.FindNewPresenter;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

@SuppressLint({"WrongConstant"})
public class FindNewFragment extends Fragment implements FindNewView, Function, RecyclerItemFindNewTaskClickListener {
    // Smallest scale and lowest alpha a carousel page gets once it has moved a full page or more
    // away from the centre.
    private static final float MAX_SCALE = 0.9f;
    private static final float MAX_ALPHA = 0.5f;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.sousuoTitle)
    ImageView sousuoTitle;
    @BindView(R.id.changxiao)
    ImageView changxiao;
    @BindView(R.id.dianji)
    ImageView dianji;
    @BindView(R.id.gengxin)
    ImageView gengxin;
    @BindView(R.id.yuepiao)
    ImageView yuepiao;
    @BindView(R.id.sousuo)
    ImageView sousuo;
    @BindView(R.id.rw_more)
    TextView rwMore;
    @BindView(R.id.adapter_carfullt_classfiditem_tv3)
    TextView adapterCarfulltClassfiditemTv3;
    @BindView(R.id.adapter_carfullt_classfiditem_tv1)
    TextView adapterCarfulltClassfiditemTv1;
    @BindView(R.id.adapter_carfullt_classfiditem_tv2)
    TextView adapterCarfulltClassfiditemTv2;
    @BindView(R.id.adapter_carfullt_classfiditem_tv4)
    TextView adapterCarfulltClassfiditemTv4;
    @BindView(R.id.titleBar_Rl)
    RelativeLayout titleBarRl;
    @BindView(R.id.bd_more)
    TextView bdMore;
    @BindView(R.id.jx_more)
    TextView jxMore;
    @BindView(R.id.adapter_carfullt_classfiditem_tv)
    TextView adapterCarfulltClassfiditemTv;
    @BindView(R.id.loadingFul)
    LinearLayout loadingFul;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    private Context mContext;
    private FindNewPresenter findNewPresenter;
    private FindNewAdapter findNewAdapter;
    Unbinder unbinder;
    // Starts as an empty bean so the adapter has data before the first task-list reply replaces
    // it.
    private FindNewTaskBean.DataBean findNewTaskBean = new FindNewTaskBean.DataBean();
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binding must come before the presenter and the init steps, because all of
        // them use the bound views.
        View view = inflater.inflate(R.layout.fragment_find_new, null);
        unbinder = ButterKnife.bind(this, view);
        findNewPresenter = new FindNewPresenter(this);
        ((BaseAppActivity) mContext).showPgsLoading();
        initTitleStyle();
        initView();
        initData();
        // Under this key, other code can reach function(); onDestroy removes the same key.
        ObservableManager.newInstance().registerObserver("FindNewFragment", this);
        return view;
    }

    private void initData() {
        // With no network, the content is hidden, the retry layout is shown, the progress loader
        // is closed and the refresh spinner is stopped, because no callback will arrive to do
        // these.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            scrollView.setVisibility(View.GONE);
            loadingFul.setVisibility(View.VISIBLE);
            if (mContext != null) {
                ((BaseAppActivity) mContext).disPgsLoading();
            }
            refreshLayout.finishRefresh();
        } else {
            scrollView.setVisibility(View.VISIBLE);
            loadingFul.setVisibility(View.GONE);
            // The two requests run independently and their replies may come back in either order;
            // each callback closes its own loader and stops the refresh.
            findNewPresenter.getSelectComment();
            findNewPresenter.getTaskList();
        }
    }

    // The presenter exists only after onCreateView, so calls made before that do nothing.
    public void initTaskData() {
        if (findNewPresenter != null) {
            findNewPresenter.getTaskList();
        }
    }

    private void initView() {
        // Only pull-to-refresh is used; it reruns the same network check and requests as the first
        // load.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initData();
            }
        });
        titleBarRl.setAlpha(0);
        titleBarRl.setBackgroundColor(Color.TRANSPARENT);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            private int lastScrollY = 0;
            private int titleBarHeight = DensityUtil.dp2px(120);
            // Masking with 0x00ffffff keeps the RGB part and clears the alpha byte, so an opaque
            // 0xFFxxxxxx becomes 0x00xxxxxx.
            private int color = ContextCompat.getColor(mContext, R.color.white) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
        findNewAdapter = new FindNewAdapter(mContext, findNewTaskBean, this);
        // Turning off vertical scrolling in the list leaves all scrolling to the NestedScrollView,
        // so the list scrolls along with the rest of the page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(findNewAdapter);
    }

    // The four ranking icons open Ranking2Activity with a "typeItem" extra naming the list. Most
    // entries record an event key through addAcctorList before navigating. The task-center entries
    // check for a logged-in user first and otherwise open the login flow. tv_loading retries the
    // load.
    @OnClick({R.id.changxiao, R.id.dianji, R.id.gengxin, R.id.yuepiao, R.id.sousuo, R.id.rw_more, R.id.adapter_carfullt_classfiditem_tv3, R.id.adapter_carfullt_classfiditem_tv1, R.id.adapter_carfullt_classfiditem_tv2, R.id.adapter_carfullt_classfiditem_tv4, R.id.bd_more, R.id.jx_more, R.id.sousuoTitle, R.id.tv_loading})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sousuoTitle:
            case R.id.sousuo:
                mContext.startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case R.id.changxiao:
                Intent changxiao = new Intent(mContext, Ranking2Activity.class);
                changxiao.putExtra("typeItem", "畅销榜");
                ((BaseAppActivity) mContext).addAcctorList("discover_ranklist_salerank");
                startActivity(changxiao);
                break;
            case R.id.dianji:
                Intent dianji = new Intent(mContext, Ranking2Activity.class);
                dianji.putExtra("typeItem", "点击榜");
                ((BaseAppActivity) mContext).addAcctorList("discover_ranklist_clickrank");
                startActivity(dianji);
                break;
            case R.id.gengxin:
                Intent gengxin = new Intent(mContext, Ranking2Activity.class);
                gengxin.putExtra("typeItem", "更新榜");
                ((BaseAppActivity) mContext).addAcctorList("discover_ranklist_updaterank");
                startActivity(gengxin);
                break;
            case R.id.yuepiao:
                Intent yuepiao = new Intent(mContext, Ranking2Activity.class);
                yuepiao.putExtra("typeItem", "月票榜");
                ((BaseAppActivity) mContext).addAcctorList("discover_ranklist_ticketrank");
                startActivity(yuepiao);
                break;
            case R.id.rw_more:
                if (ReaderApplication.user != null) {
                    mContext.startActivity(new Intent(mContext, TaskCenterActivity.class));
                } else {
                    ((BaseAppActivity) mContext).goLoginAll();
                }
                break;
            case R.id.adapter_carfullt_classfiditem_tv4:
                ((BaseAppActivity) mContext).addAcctorList("discover_top_bookcommentcenter");
                mContext.startActivity(new Intent(mContext, BookCommentSquareActivity.class));
                break;
            case R.id.adapter_carfullt_classfiditem_tv1:
                ((BaseAppActivity) mContext).addAcctorList("discover_top_ranklist");
                mContext.startActivity(new Intent(mContext, Ranking2Activity.class));
                break;
            case R.id.adapter_carfullt_classfiditem_tv3:
                ((BaseAppActivity) mContext).addAcctorList("discover_top_missioncenter");
                if (ReaderApplication.user == null) {
                    ((BaseAppActivity) mContext).goLoginAll();
                } else {
                    mContext.startActivity(new Intent(mContext, TaskCenterActivity.class));
                }
                break;
            case R.id.adapter_carfullt_classfiditem_tv2:
                ((BaseAppActivity) mContext).addAcctorList("discover_top_package");
                Intent intent = new Intent();
                intent.putExtra("url", UrlConstant.SUPERVIP);
                intent.setClass(mContext, AdvActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.jx_more:
                ((BaseAppActivity) mContext).addAcctorList("discover_bookcomment_more");
                startActivity(new Intent(mContext, BookCommentSquareActivity.class));
                break;
            case R.id.bd_more:
                ((BaseAppActivity) mContext).addAcctorList("discover_bookcomment_clickbookface");
                mContext.startActivity(new Intent(mContext, Ranking2Activity.class));
                break;
            case R.id.tv_loading:
                initData();
                break;
        }
    }

    @Override
    public void onTitleClick(String type, String taskId) {
        // A logged-out user is sent to login and no request is made.
        if (ReaderApplication.user == null) {
            ((BaseAppActivity) mContext).goLoginAll();
        } else {
            ((BaseAppActivity) mContext).showCustomLoading();
            // A "reward" type goes to getReadPlanLog; any other type completes the task by id.
            if (type.equals("reward")) {
                findNewPresenter.getReadPlanLog(taskId);
            } else {
                findNewPresenter.getcompleteTask(taskId);
            }
            // MainActivity is notified right after the request is sent, without waiting for its
            // result.
            ObservableManager.newInstance().notify("MainActivity", "getUserTaskFinFragment");

        }
    }

    @Override
    @RequiresApi(api = 21)
    public void getSelectCommentSuc(List<FindNewCommentBean.DataBean> bean) {
        ((BaseAppActivity) mContext).disPgsLoading();
        // Each reply builds a new adapter from the returned list, replacing any previous one.
        viewPagerAdapter = new ViewPagerAdapter(mContext, bean);
        viewPager.setOffscreenPageLimit(2);
        // Passing false keeps the normal drawing order of pages.
        viewPager.setPageTransformer(false, new MyPageTransformer());
        // The negative margin pulls neighbouring pages 40 px closer, so they overlap the edges of
        // the current page and show beside it.
        viewPager.setPageMargin(-40);
        viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void getSelectCommentFul(String error) {
        ToastUtils.showSingleToast(error);
        if (mContext != null) {
            ((BaseAppActivity) mContext).disPgsLoading();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void getTaskListSuc(FindNewTaskBean.DataBean bean) {
        if (mContext != null) {
            ((BaseAppActivity) mContext).disCustomLoading();
        }
        findNewTaskBean = bean;
        // The new bean is stored and pushed into the same adapter, so later clicks see the new
        // task data.
        findNewAdapter.boundData(bean);
        refreshLayout.finishRefresh();
    }

    @Override
    public void getTaskListFul(String error) {
        if (mContext != null) {
            ((BaseAppActivity) mContext).disCustomLoading();
        }
        ToastUtils.showSingleToast(error);
        refreshLayout.finishRefresh();
    }

    @Override
    public void getcompleteTaskSuc(String result) {
        // Asks for the task list again so the completed state shows; the custom loader closes when
        // that reply arrives.
        findNewPresenter.getTaskList();
        refreshLayout.finishRefresh();
    }

    @Override
    public void getcompleteTaskFul(String error) {
        if (mContext != null) {
            ((BaseAppActivity) mContext).disCustomLoading();
        }
        ToastUtils.showSingleToast(error);
        refreshLayout.finishRefresh();
    }

    // Only a params[0] of "goComplete" does anything, and the method always returns null.
    // params[1] names the target. "selected", "shelf", "my" and "find" call closeMainAll for
    // MainActivity and send it a tab key. "pay" and "link" open AdvActivity with a URL, and "link"
    // reads that URL from params[2] through String.valueOf. "sign" opens the sign dialog,
    // "bindPhone" opens PhoneUpdateActivity, and any other value only sends "shucheng".
    @Override
    public Object function(Object[] params) {
        if (params[0].equals("goComplete")) {
            // The login check covers every target, so none of the branches below runs for a
            // logged-out user.
            if (ReaderApplication.user == null) {
                ((BaseAppActivity) mContext).goLoginAll();
            } else if (params[1].equals("selected")) {
                ReaderApplication.closeMainAll(MainActivity.class);
                ObservableManager.newInstance().notify("MainActivity", "shucheng");
            } else if (params[1].equals("shelf")) {
                ReaderApplication.closeMainAll(MainActivity.class);
                ObservableManager.newInstance().notify("MainActivity", "shujia");
            } else if (params[1].equals("my")) {
                ReaderApplication.closeMainAll(MainActivity.class);
                ObservableManager.newInstance().notify("MainActivity", "zhanghu");
            } else if (params[1].equals("find")) {
                ReaderApplication.closeMainAll(MainActivity.class);
                ObservableManager.newInstance().notify("MainActivity", "faxian");
            } else if (params[1].equals("pay")) {
                if (ReaderApplication.user == null) {
                    ((BaseAppActivity) mContext).goLoginAll();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                    intent.putExtra("source", "pay");
                    intent.setClass(mContext, AdvActivity.class);
                    startActivity(intent);
                }
            } else if (params[1].equals("sign")) {
                if (ReaderApplication.user == null) {
                    ((BaseAppActivity) mContext).goLoginAll();
                } else {
                    // After the user signs in through the dialog, the task list is fetched again
                    // so its state updates.
                    new DialogSignView(mContext).setDialogSignListener(new DialogSignView.DialogSignListener() {
                        @Override
                        public void dialogSign() {
                            if (findNewPresenter != null) {
                                findNewPresenter.getTaskList();
                            }
                        }
                    });
                }
            } else if (params[1].equals("link")) {
                Intent intent = new Intent();
                intent.putExtra("url", String.valueOf(params[2]));
                intent.setClass(mContext, AdvActivity.class);
                startActivity(intent);
            } else if (params[1].equals("bindPhone")) {
                Intent intent = new Intent();
                intent.setClass(mContext, PhoneUpdateActivity.class);
                startActivity(intent);
            } else {
                ObservableManager.newInstance().notify("MainActivity", "shucheng");
            }
        }
        return null;
    }

    // position is the page's offset from the centred page: 0 is centred, and -1 or 1 is one full
    // page to the side.
    class MyPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            if (position < -1 || position > 1) {
                view.setAlpha(MAX_ALPHA);
                view.setScaleX(MAX_SCALE);
                view.setScaleY(MAX_SCALE);
            } else {
                // alphaFactor equals 1 - |position|, so alpha runs from 1.0 at the centre down to
                // 0.5 at one page away; at position 0.5 it is 0.75.
                float alphaFactor = (position <= 0) ? (position + 1) : (1 - position);
                float alpha = MAX_ALPHA + alphaFactor / 2;
                view.setAlpha(alpha);
                float scaleFact = Math.abs(position);
                // The scale only shrinks within the first tenth of a page. At position 0.05 it is
                // 0.95, and from 0.1 outward it stays at MAX_SCALE, 0.9.
                float scale = Math.max(MAX_SCALE, 1 - scaleFact);
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        }
    }

    private void initTitleStyle() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bound views are released and the observer key is removed, so function() is no longer
        // called on this instance.
        unbinder.unbind();
        ObservableManager.newInstance().removeObserver("FindNewFragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is set before onCreateView runs, and the host must be a BaseAppActivity for the
        // casts used throughout.
        mContext = context;
    }

}

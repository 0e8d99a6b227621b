/*
 * Shows one author's profile header and book list for the author id passed in the "count_source"
 * extra. AuthorDatePresenter is asked for the data on create and again on each pull-to-refresh.
 * getAuthorDateSuc fills the header and builds a new adapter from the book list. The activity
 * registers with ObservableManager under "AuthorDateActivity" so that other screens can call
 * function to mark a book as collected, and it removes that registration in onDestroy.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.AuthorDateAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.AuthorDateBean;
import com.zaldevex.literature.interfaceView.AuthorDateView;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.model.AuthorDatePresenter;
import com.zaldevex.literature.uiview.CircleImageView;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.PicassoUtil;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang3.StringUtils;

public class AuthorDateActivity extends BaseAppActivity implements AuthorDateView, Function {

    @BindView(R.id.author_date_rl_back)
    RelativeLayout authorDateRlBack;
    @BindView(R.id.author_date_rv)
    XCRecyclerView authorDateRv;
    private String count_source;
    private AuthorDatePresenter presenter;

    @BindView(R.id.swiperefreshlayout)
    SmartRefreshLayout swiperefreshlayout;
    private Unbinder bind;

    private AuthorDateAdapter dateADapter;
    private CircleImageView circleImageView;
    private TextView tvId;
    private TextView tvHint;
    private LinearLayout ll;
    private TextView tvName;
    private ExpandableTextView author_date_head_etv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_date);
        // Binding must come before the bound fields are used, for example swiperefreshlayout and
        // authorDateRv below.
        bind = ButterKnife.bind(this);
        // Registered under this key; onDestroy removes the same key.
        ObservableManager.newInstance().registerObserver("AuthorDateActivity", AuthorDateActivity.this);

        count_source = getIntent().getStringExtra("count_source");
        presenter = new AuthorDatePresenter(this);
        presenter.getAuthorDate(count_source);


        // Only refresh is wired, because no load-more listener is set.
        swiperefreshlayout.setEnableAutoLoadMore(false);
        swiperefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                presenter.getAuthorDate(count_source);

            }
        });


        View view = View.inflate(AuthorDateActivity.this, R.layout.activity_author_date_head, null);

        author_date_head_etv = view.findViewById(R.id.author_date_head_etv);
        ll = view.findViewById(R.id.ll);
        tvId = view.findViewById(R.id.author_date_head_tv_id);
        tvHint = view.findViewById(R.id.author_date_head_hint);
        tvName = view.findViewById(R.id.author_date_head_tv_name);
        circleImageView = view.findViewById(R.id.author_date_head_iv);
        // Guards against adding a second header to the list.
        if (authorDateRv.getHeaderViewsCount() == 0)
            authorDateRv.addHeaderView(view);

    }


    /**
     * The last loaded data, kept so function can find books by article id.
     */
    private AuthorDateBean.DataBean books;

    @Override
    public void getAuthorDateSuc(AuthorDateBean.DataBean datas) {
        this.books = datas;
        initHeadView(datas);

        // Only a pull refresh (a header state) is finished, so the first load leaves the layout
        // alone.
        if (swiperefreshlayout.getState().isHeader)
            swiperefreshlayout.finishRefresh();

        disPgsLoading();


        // Each success builds and installs a fresh adapter over the new book list.
        dateADapter = new AuthorDateAdapter(datas.getBook(), this);

        authorDateRv.setLayoutManager(new LinearLayoutManager(this));
        authorDateRv.setAdapter(dateADapter);
    }

    @Override
    public void getAuthorDateFul(String error) {
        if (swiperefreshlayout.getState().isHeader)
            swiperefreshlayout.finishRefresh();

        disPgsLoading();
    }


    @SuppressLint("WrongConstant")
    private void initHeadView(AuthorDateBean.DataBean datas) {

        String avatar = datas.getLogo();
        if (!StringUtils.isBlank(avatar))
            PicassoUtil.setPiscassoLoadImage(this, avatar, R.mipmap.header_baoyue, circleImageView);
        tvName.setText(datas.getPname());
        tvId.setText("ID: " + datas.getAuthorid());
        // With no link the row is hidden; its click listener is still set but can't be reached.
        if (TextUtils.isEmpty(datas.getLink())) {
            ll.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.VISIBLE);
            tvHint.setText(datas.getLink());
        }
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getApplicationContext(), "authorcenter_clickvisitlink");
                Intent intent = new Intent();
                // The author's link is passed to AdvActivity under the "url" extra.
                intent.putExtra("url", datas.getLink());
                intent.setClass(getApplicationContext(), AdvActivity.class);
                startActivity(intent);
            }
        });
        author_date_head_etv.setText(datas.getDescription());

    }


    @OnClick(R.id.author_date_rl_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.author_date_rl_back:
                finish();
                break;
        }

    }

    /**
     * args[0] "1" means collected and args[1] is an article id; each matching book gets is_collect
     * "1" and the list redraws. This needs books, so it only works once a load has succeeded.
     */
    @Override
    public Object function(Object... args) {
        if (args[0].equals("1")) {
            String collect = (String) args[1];
            for (int i = 0; i < books.getBook().size(); i++) {
                if (books.getBook().get(i).getArticleid().equals(collect)) {
                    books.getBook().get(i).setIs_collect("1");
                    dateADapter.notifyDataSetChanged();

                }
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
        ObservableManager.newInstance().removeObserver("AuthorDateActivity");

    }
}

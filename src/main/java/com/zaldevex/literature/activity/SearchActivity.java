/*
 * Runs a search screen that shows hot-search tags from the server and locally stored search
 * history as tappable chips. Tapping a chip or pressing Enter in the input opens
 * SearchResultActivity with a "keyword" extra. onCreate builds the presenter, then initView wires
 * the views and draws the history read from SpUtil under "SEARCHLISHI", and getData starts two
 * requests. Hot tags come back through searchResult, which appends them to hotBookTags and draws
 * them into flowLayout. The history clear button asks for confirmation, then stores an empty list
 * and hides the history block; onRestart redraws the history from storage.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.SearcyLishiAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.JsonResult;
import com.zaldevex.literature.bean.SearchHot;
import com.zaldevex.literature.dialogView.DialogChoiceView;
import com.zaldevex.literature.interfaceView.ISearchHotView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.presenter.SearchPresenter;
import com.zaldevex.literature.uiview.FlowLayout;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class SearchActivity extends com.zaldevex.literature.base.BaseAppActivity implements View.OnClickListener, ISearchHotView
{
    private TextView search_cancle_tv;
    /**
     * Passed to the history adapter together with the stored list; initView sets it to 0.
     */
    private int type;
    private TextView sousuoBom;
    /**
     * Created on the first clear request and reused afterwards, with its listener replaced on each
     * request.
     */
    private DialogChoiceView dialogChoiceView;
    private SearchPresenter presenter;
    /**
     * Accumulates every list delivered to searchResult; updateUi draws a chip for each element it
     * holds at the time of the call.
     */
    private List<SearchHot> hotBookTags = new ArrayList<>();
    private FlowLayout mHistoryFl;
    private TextView mHistoryTvClear;
    private LinearLayout mHistoryLl;
    private FlowLayout flowLayout;
    private ImageView back;
    private RelativeLayout rl_hot_search;
    private EditText search_key_edit;
    private RecyclerView recyclerView;
    private SearcyLishiAdapter searcyLishiAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        presenter = new SearchPresenter(this);
        setContentView(R.layout.activity_search);
        initView();
        // getData runs after initView because searchResult draws into flowLayout, which initView
        // looks up.
        getData();
    }

    private void getData()
    {
        presenter.searchHot();
        // A second, independent request; the 3 becomes the num parameter sent to the server.
        getPopularSearches(this, 3);
    }

    private void initView()
    {
        mHistoryLl = (LinearLayout) findViewById(R.id.history_ll);
        mHistoryTvClear = (TextView) findViewById(R.id.history_tv_clear);
        mHistoryFl = (FlowLayout) findViewById(R.id.history_fl);
        rl_hot_search = (RelativeLayout) findViewById(R.id.rl_hot_search);
        rl_hot_search.setOnClickListener(this);
        search_cancle_tv = (TextView) findViewById(R.id.search_cancle_tv);
        search_key_edit = (EditText) findViewById(R.id.edit_comment);
        sousuoBom = (TextView) findViewById(R.id.sousuoBom);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        searcyLishiAdapter = new SearcyLishiAdapter(context);
        recyclerView.setAdapter(searcyLishiAdapter);
        type = 0;
        // The list adapter and the chip layout are both fed the stored history list, with null as
        // the default when nothing is stored.
        searcyLishiAdapter.bounData(SpUtil.getInstance().getObject("SEARCHLISHI", null), type);
        updateHistoryUi(SpUtil.getInstance().getObject("SEARCHLISHI", null));
        InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm2.hideSoftInputFromWindow(search_key_edit.getWindowToken(), 0);
        search_key_edit.requestFocus();
        search_cancle_tv.setOnClickListener(this);
        search_key_edit.setOnKeyListener(new View.OnKeyListener()
        {

            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent)
            {
                // Acts only on the ACTION_DOWN of Enter, so the matching ACTION_UP does not start
                // a second search.
                if (i == KeyEvent.KEYCODE_ENTER // 修改回车键功能
                    && keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) SearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The text is trimmed before the blank check and before being sent, so "  abc
                    // " searches for "abc" while "   " only shows the toast.
                    if (StringUtils.isBlank(search_key_edit.getText().toString().trim()))
                    {
                        ToastUtils.showSingleToast("不能为空");
                        return false;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("keyword", search_key_edit.getText().toString().trim());
                    intent.setClass(SearchActivity.this, SearchResultActivity.class);
                    SearchActivity.this.startActivity(intent);
                }
                // Returns false in every case, so the key event is never consumed here and goes on
                // to the EditText's default handling.
                return false;
            }
        });

        flowLayout = (FlowLayout) findViewById(R.id.fl);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        mHistoryTvClear.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Hides the keyboard before finishing, so it does not stay open once this screen
            // closes.
            case R.id.search_cancle_tv:
                //隐藏软键盘
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(search_key_edit.getWindowToken(), 0);
                finish();
                break;
            case R.id.rl_hot_search:
                Intent intent = new Intent();
                intent.setClass(this, HotSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.history_tv_clear:
                //清空历史记录
                if (null == dialogChoiceView)
                {
                    dialogChoiceView = new DialogChoiceView(this);
                }
                dialogChoiceView.setDialogMsg("清除历史？");
                // A new listener is set on each click, replacing the one from the previous request
                // on the reused dialog.
                dialogChoiceView.setDialogChoiceListener(new DialogChoiceView.DialogChoiceListener()
                {

                    @Override
                    public void shuangSaveListener()
                    {
                        dialogChoiceView.disDialog();
                        // The clear handler must remove the chips and hide the block itself,
                        // because updateHistoryUi returns early on an empty list and would leave
                        // the old chips in place.
                        SpUtil.getInstance().putObject("SEARCHLISHI", new ArrayList<String>());
                        mHistoryFl.removeAllViews();
                        mHistoryLl.setVisibility(View.GONE);
                    }

                    @Override
                    public void shuangCloseListener()
                    {
                        dialogChoiceView.disDialog();
                    }
                });
                dialogChoiceView.showDialog();
                break;
        }
    }

    @Override
    public void searchResult(List<SearchHot> list)
    {
        disPgsLoading();
        // New tags are appended to any earlier ones before updateUi draws chips for the whole
        // list; the progress indicator is dismissed first.
        hotBookTags.addAll(list);
        updateUi();
    }

    //动态加载标签词
    @SuppressLint("ResourceType")
    private void updateUi()
    {
        // With no tags no chip is added and flowLayout is left as it is.
        if (hotBookTags == null || hotBookTags.size() == 0)
        {
            return;
        }
        for (int i = 0; i < hotBookTags.size(); i++)
        {
            // data is captured as a final local, so each chip's listener keeps its own title.
            final String data = hotBookTags.get(i).getTitle();
            final String recommend = hotBookTags.get(i).getRecommend();
            final TextView flowItemView = new TextView(this);
            flowItemView.setText(data);
            flowItemView.setTextSize(12);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            flowItemView.setLayoutParams(params);
            // Margins are converted from dp (10 horizontal, 8 vertical), while the padding below
            // is given in raw pixels, so the padding's visual size changes with screen density.
            final int dp10 = ScreenUtils.dpToPxInt(10);
            final int dp8 = ScreenUtils.dpToPxInt(8);
            params.setMargins(dp10, dp8, dp10, dp8);
            // add padding
            flowItemView.setPadding(26, 10, 26, 10);
            // set background
            flowItemView.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_ret_orange_gay));
            // A recommend value of "1" colors the text with the common color resource, and "0"
            // with gray #666666. Any other value, including null, keeps the TextView's default
            // color.
            if ("1".equals(recommend))
            {
                flowItemView.setTextColor(Color.parseColor(getString(R.color.common)));
            }else if("0".equals(recommend)){
                flowItemView.setTextColor(Color.parseColor("#666666"));
            }
            flowItemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent();
                    intent.putExtra("keyword", data);
                    intent.setClass(SearchActivity.this, SearchResultActivity.class);
                    startActivity(intent);
                }
            });
            flowLayout.addView(flowItemView);
        }
    }

    /*
     * 动态加载标签词
     */
    @SuppressLint("ResourceType")
    private void updateHistoryUi(List<String> hotBookTags)
    {
        // Returns without touching the views on null or empty input, so the existing chips and the
        // block's visibility stay as they were after the last draw.
        if (hotBookTags == null || hotBookTags.size() == 0)
        {
            return;
        }
        // Old chips are removed first because this also runs from onRestart and would otherwise
        // add every entry a second time.
        mHistoryFl.removeAllViews();
        mHistoryLl.setVisibility(View.VISIBLE);
        for (int i = 0; i < hotBookTags.size(); i++)
        {
            final String data = hotBookTags.get(i);
            final TextView flowItemView = new TextView(this);
            flowItemView.setText(data);
            flowItemView.setTextSize(12);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            flowItemView.setLayoutParams(params);
            // Despite its name, dp10 holds 12dp here, so history chips get wider horizontal
            // margins than hot-tag chips.
            final int dp10 = ScreenUtils.dpToPxInt(12);
            final int dp8 = ScreenUtils.dpToPxInt(8);
            params.setMargins(dp10, dp8, dp10, dp8);
            // add padding
            flowItemView.setPadding(26, 10, 26, 10);
            // set background
            flowItemView.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_ret_orange_gay));
            flowItemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent();
                    intent.putExtra("keyword", data);
                    intent.setClass(SearchActivity.this, SearchResultActivity.class);
                    startActivity(intent);
                }
            });
            mHistoryFl.addView(flowItemView);
        }
    }

    @Override
    public void netError(String str)
    {
        ToastUtils.showSingleToast(str);
    }

    @Override
    public void getFailure(String str)
    {
        ToastUtils.showSingleToast(str);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Re-reads the stored history each time the activity comes back from being stopped, so
        // entries stored while another screen was showing appear here.
        updateHistoryUi(SpUtil.getInstance().getObject("SEARCHLISHI", null));
    }

    /*
     * 获取热门搜索词
     */
    public void getPopularSearches(final Context context, int num)
    {
        // context is cast to BaseAppActivity here and in both callbacks, so callers must pass one.
        // With no network, the method stops after dismissing the loading indicator and showing a
        // toast.
        if (NetUtils.checkNet() == NetType.TYPE_NONE)
        {
            ((BaseAppActivity) context).disCustomLoading();
            ToastUtils.showSingleToast("网络错误");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try
        {
            // num is the only value put in the JSON passed to getAsyn; getData's call puts 3.
            jsonObject.put("num", num);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/search/popular_searches", jsonObject,
                new OkHttpClientManager.StringCallback()
                {
                    @Override
                    public void onFailure(Request request, IOException e)
                    {
                        ((BaseAppActivity) context).disCustomLoading();
                        // A failed request only dismisses the loading indicator and logs the
                        // exception; the user sees no toast.
                        LogUtils.e(e.toString());
                    }

                    @Override
                    public void onResponse(String response)
                    {
                        // The finally block dismisses the loading indicator even when parsing
                        // throws or the code is not "0".
                        try
                        {
                            //解析Json获取bean对象
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic type, so Gson builds data as a List
                            // of SearchHot rather than plain maps.
                            JsonResult resd = gson.fromJson(response, new TypeToken<JsonResult<List<SearchHot>>>()
                            {
                            }.getType());
                            // Code "0" counts as success; any other code skips reading data.
                            if ("0".equals(resd.getCode()))
                            {
                                List<SearchHot> list = (List<SearchHot>) resd.getData();
                                // Joins the words with 、 and puts no separator after the last one,
                                // so the words a, b, c give "a、b、c".
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < list.size(); i++)
                                {
                                    String str = list.get(i).getWord();
                                    if (i == list.size() - 1)
                                    {
                                        builder.append(str);
                                    }
                                    else
                                    {
                                        builder.append(str).append("、");
                                    }
                                }
                            }
                        }
                        finally
                        {
                            ((BaseAppActivity) context).disCustomLoading();
                        }
                    }
                });
    }
}

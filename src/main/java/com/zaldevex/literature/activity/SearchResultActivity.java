/*
 * Shows book search results for a keyword taken from the launching intent, and lets the user
 * search again from the same screen. Each keyword that is not blank is added once to a saved
 * history list under "SEARCHLISHI", passed to the adapter, and then sent to SearchPresenter by
 * getData. The presenter replies through the ISearchView callbacks: searchResult shows the list
 * and getFailure shows the no-data layout in its place. The activity owns bookList and hands that
 * same object to the adapter, so new results are loaded by clearing and refilling it rather than
 * by swapping lists.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.SearchReultRecyclerViewAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.interfaceView.ISearchView;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.manager.InputManager;
import com.zaldevex.literature.presenter.SearchPresenter;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 *****************************************************************
 * 文件作用 :  搜索页面，结果页面
 *****************************************************************
 */

public class SearchResultActivity extends BaseAppActivity implements ISearchView, RecycleItemClickListener, View.OnClickListener {

    private TextView search_cancle_tv;
    private EditText edit_comment;
    private RecyclerView search_result_recycleview;
    private SearchReultRecyclerViewAdapter adapter;
    /**
     * This list object is given to the adapter in onCreate; searchResult clears and refills it in
     * place and then notifies the adapter.
     */
    private List<Book> bookList = new ArrayList<>();
    private SearchPresenter searchPresenter;
    /**
     * getStringExtra returns null when the intent has no "keyword" extra. StringUtils.isBlank
     * treats null, empty and whitespace-only text alike, so each of these cases takes the blank
     * branch.
     */
    private String keyWord = ""; //从页面传递过来的数据

    private ImageView back;

    private RelativeLayout mSearchResultNoData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        searchPresenter = new SearchPresenter(this);
        keyWord = getIntent().getStringExtra("keyword");
        adapter = new SearchReultRecyclerViewAdapter(bookList, this);
        adapter.setKeyWrold(keyWord);
        adapter.setRecycleItemClickListener(this);
        // The history is read back as a raw List and is null when nothing has been saved yet.
        List  mSearchList = SpUtil.getInstance().getObject("SEARCHLISHI", null);
        if(mSearchList == null){
            mSearchList = new ArrayList<String>();
        }
        // A blank keyword is never saved to history; getData also stops early for it, so no search
        // is sent.
        if(StringUtils.isBlank(keyWord)){
            ToastUtils.showSingleToast("不能为空");
        }else{
            // The contains check keeps duplicates out and adds new words at the end. For example,
            // history ["a"] with keyword "b" becomes ["a","b"] and is written back, while keyword
            // "a" leaves it unchanged and writes nothing.
            if(!mSearchList.contains(keyWord)){
                mSearchList.add(keyWord);
                SpUtil.getInstance().putObject("SEARCHLISHI",mSearchList);
            }
        }
        LogUtils.e(mSearchList.size());
        // initView runs before getData so the views that searchResult and getFailure change are
        // assigned before any reply can arrive.
        initView();
        getData();
    }


    private void getData() {
        if (StringUtils.isBlank(keyWord)) {
            disPgsLoading();
            ToastUtils.showSingleToast("搜索关键字关键字不能为空");
            return;
        }
        // Nothing is returned here; the outcome arrives later through searchResult, getFailure or
        // netError.
        searchPresenter.searchByKey(keyWord, "bookshelfsearch", keyWord,-1,-1);
    }


    private void initView() {
        search_cancle_tv = (TextView) findViewById(R.id.search_cancle_tv);
        edit_comment = (EditText) findViewById(R.id.edit_comment);
        mSearchResultNoData = (RelativeLayout)findViewById(R.id.search_result_no_data);
        InputManager.getInstances(this).hideSoftInput(edit_comment);
        search_cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's label decides its job. It reads "取消" and closes the screen until
                // the edit box is touched, when onTouch changes it to "搜索" and it starts a search
                // instead. Nothing in this class sets the label back.
                if (search_cancle_tv.getText().toString().equals("取消")) {
                    finish();
                } else {
                    if (StringUtils.isBlank(edit_comment.getText().toString().trim())) {
                        ToastUtils.showSingleToast("不能为空");
                    } else {
                        // The text is trimmed before it becomes the keyword, so surrounding spaces
                        // are neither saved to history nor searched on this path.
                        keyWord = edit_comment.getText().toString().trim();
                        List  mSearchList = SpUtil.getInstance().getObject("SEARCHLISHI", null);
                        // As in onCreate, a missing history list is replaced by an empty one.
                        if(mSearchList == null){
                            mSearchList = new ArrayList<String>();
                        }
                        if(mSearchList != null){
                            if(!mSearchList.contains(keyWord)){
                                mSearchList.add(keyWord);
                                SpUtil.getInstance().putObject("SEARCHLISHI",mSearchList);
                            }
                        }
                        // The adapter gets the new keyword before getData, so results drawn later
                        // are paired with the current search word.
                        adapter.setKeyWrold(keyWord);
                        getData();
                    }
                }
            }
        });
        search_result_recycleview = (RecyclerView) findViewById(R.id.search_result_recycleview);
        search_result_recycleview.setLayoutManager(new LinearLayoutManager(search_result_recycleview.getContext()));
        search_result_recycleview.setAdapter(adapter);
        edit_comment.setText(keyWord);
        edit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_comment.setCursorVisible(true);
                // Moves the cursor to the end of the text; for "abc" the selection is set to 3.
                edit_comment.setSelection(edit_comment.getText().toString().length());
            }
        });
        edit_comment.setOnKeyListener(new View.OnKeyListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //键盘回车键按下则搜索
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Hides the keyboard before searching so the results list is not covered.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (StringUtils.isBlank(edit_comment.getText().toString())) {
                        ToastUtils.showSingleToast("不能为空");
                        return false;
                    }
                    keyWord = edit_comment.getText().toString();
                    List  mSearchList = SpUtil.getInstance().getObject("SEARCHLISHI", null);
                    if(mSearchList == null){
                        mSearchList = new ArrayList<String>();
                    }
                    if(mSearchList!= null){
                        if(!mSearchList.contains(keyWord)){
                            mSearchList.add(keyWord);
                            SpUtil.getInstance().putObject("SEARCHLISHI",mSearchList);
                        }
                    }
                    adapter.setKeyWrold(keyWord);
                    getData();
                }
                // Returning false in every case leaves the key event unconsumed, so the EditText
                // still does its normal key handling.
                return false;
            }
        });
        edit_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch-down matters; returning false lets the EditText still take
                // focus and place the cursor.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        search_cancle_tv.setText("搜索");
                        break;
                }
                return false;
            }
        });


        back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public void searchResult(List<Book> books) {
        // Reverses what getFailure does, making the list visible again after an earlier empty or
        // failed search.
        mSearchResultNoData.setVisibility(View.GONE);
        search_result_recycleview.setVisibility(View.VISIBLE);
        disPgsLoading();
        bookList.clear();
        bookList.addAll(books);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void netError(String msg) {
        // Unlike getFailure, this only shows a toast and leaves the loading indicator and the
        // visible layout as they are.
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getFailure(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
        search_result_recycleview.setVisibility(View.GONE);
        mSearchResultNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleClick(List<Book> books, String keyword) {

    }

    @Override
    public void onRecycleItemClick(Book book, String flag) {
        // The article id is turned into a String by concatenation; the flag argument is not used
        // on this screen.
        goDetilsBookAll(book.getArticleid() + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is closed using the edit box's window token before the activity
                // finishes.
                inputMethodManager.hideSoftInputFromWindow(edit_comment.getWindowToken(), 0);
                finish();
                break;
        }
    }
}

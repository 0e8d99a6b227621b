/*
 * Shows a list of new books for one of two columns, chosen by whether the first argument equals
 * the male new-books title string: that string selects column 2 and anything else selects column
 * 8. The first load starts in onFragmentFirstVisible. The two page counters are shared by the
 * handlers: pull-to-refresh resets the active counter to 1, and tapping the refresh row advances
 * it by one. Both handlers go through getData into get_recommend_list, which sends an asynchronous
 * request, maps each BookInfoResp to a Book, and refills the shared mBooks list. It then either
 * notifies the existing adapter or creates one over mBooks. getShortBook queries the same endpoint
 * with fixed id 1 and builds a new adapter over its own list.
 */
package com.zaldevex.literature.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.adapter.BookListAdpter;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.BookInfoResp;
import com.zaldevex.literature.bean.JsonResult;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.Validator;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class NewBookRecyclerFragment extends BaseFragment {


    private Context mContext;
    private OnFragmentInteractionListener mListener;
    private RelativeLayout newBookIvRef;
    private TextView newBookTvTitle;
    private ArrayList<Book> list = new ArrayList<>();
    /**
     * Page counter for the male column, starting at 1; refresh sets it back to 1 and each tap on
     * the refresh row adds one.
     */
    private int manPag = 1;
    /**
     * Page counter for the other column, kept separately so each column remembers its own
     * position.
     */
    private int womanPage = 1;
    /**
     * Set to 2 or 8 in onFragmentFirstVisible; the refresh handlers reuse this stored value
     * instead of choosing the column again.
     */
    private int columnId = 2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Compared with the male title string to pick the column; any other value, including null,
     * selects the female column.
     */
    private String mParam1;
    private String mParam2;

    public NewBookRecyclerFragment() {
    }

    /**
     * Stores both strings in the argument bundle rather than in fields, so onCreate can read them
     * back when Android re-creates the fragment.
     */
    public static NewBookRecyclerFragment newInstance(String param1, String param2) {
        NewBookRecyclerFragment fragment = new NewBookRecyclerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor; mParam1 then
        // stays null and the female column is used.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.new_book_recycler_fragment, container, false);
        // Binds the views that the loaders and callbacks write to (title, refresh layout, list),
        // so they must be bound before any request is sent.
        initView(view);

        return view;
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

        // Example: mParam1 equal to the male title gives columnId 2 and page manPag (1 on first
        // show), and stores ISWOMAN "1"; any other value gives columnId 8 and stores "2", the
        // preference RankingFragment later reads.
        if ("男生新书".equals(mParam1)) {
            newBookTvTitle.setText("男生新书");
            columnId = 2;
            /*男生新书id为2*/
            getData(columnId, manPag);
            SpUtil.getInstance().putString("ISWOMAN", "1");
        } else {
            newBookTvTitle.setText("女生新书");
            columnId = 8;
            /*女生新书id为8*/
            getData(columnId, womanPage);
            SpUtil.getInstance().putString("ISWOMAN", "2");

        }

    }

    /*加载数据*/
    public void getData(int columnId, int page) {
        // The request always asks for num 10; the PageIndex, PageSize and strKey values passed
        // here are not placed in the request body.
        get_recommend_list(columnId, page, 10, 1, 10, "");

    }

    /**
     * Forwards the URI only while mListener is set; onDetach sets it back to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the adapter and the DetailActivity intent, both created later inside network
        // callbacks, have a Context.
        mContext = context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Created on the first successful response in get_recommend_list; later responses only call
     * notifyDataSetChanged on it.
     */
    private BookListAdpter mBookListAdpter;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private XCRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycleview_jingxuan);
        refreshLayout = view.findViewById(R.id.swiperefreshlayout);
        newBookIvRef = view.findViewById(R.id.new_book_rl_ref);
        newBookTvTitle = view.findViewById(R.id.new_book_tv_title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Resets the active column to page 1 and reloads it; the spinner is stopped by the
        // response callback or by the no-network branch.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if ("男生新书".equals(mParam1)) {
                    manPag = 1;
                    getData(columnId, manPag);
                } else {
                    womanPage = 1;
                    getData(columnId, womanPage);
                }

            }
        });

        // Example: with manPag at 1, a tap sets it to 2 and requests page 2 of column 2; the
        // counter is increased before the request is sent.
        newBookIvRef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 按页递增刷新
                if ("男生新书".equals(mParam1)) {
                    manPag = manPag + 1;
                    getData(columnId, manPag);
                } else {
                    womanPage = womanPage + 1;
                    getData(columnId, womanPage);
                }

            }
        });
    }

    /**
     * The list object handed to the adapter; get_recommend_list clears and refills it in place, so
     * the adapter picks up new rows after notifyDataSetChanged.
     */
    private List<Book> mBooks = new ArrayList<>();

    public void get_recommend_list(int id, int page,
                                   int num, int PageIndex, int PageSize, String strKey) {
        // Without a network the method returns before sending, but first ends both loading
        // indicators so the refresh spinner does not stay visible.
        NetType netType = NetUtils.checkNet();  // 判断网络类型
        if (netType == NetType.TYPE_NONE) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            return;
        }
        // The request parameters are id (the column), page and num.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("page", page);
            jsonObject.put("num", num);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClientManager.StringCallback callback = new OkHttpClientManager.StringCallback() {


            @Override
            public void onFailure(Request request, IOException e) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String responseStr) {
                // Both indicators are stopped before parsing, so they end even if parsing throws
                // below.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                try {
                    // TypeToken keeps the nested generic type so Gson can build JsonResult holding
                    // BookInfoResp items instead of raw maps.
                    Type listType = new TypeToken<JsonResult<ArrayList<BookInfoResp>>>() {
                    }.getType();
                    Gson gson = new Gson();
                    JsonResult<List<BookInfoResp>> result = gson.fromJson(responseStr, listType);
                    // A null code would throw here and reach the catch block, which only logs it.
                    if (result.getCode().equals(RemoteAPICode.SUCCESS)) {
                        List<BookInfoResp> tempList = result.getData();

                        // An empty page returns before mBooks is cleared, so the rows from the
                        // previous page stay on screen; for example, tapping past the last page
                        // leaves the list unchanged.
                        if (tempList.size() <= 0) {
                            return;
                        }

                        List<Book> newBooks = new ArrayList<>();
                        for (BookInfoResp bookResp : tempList) {
                            Book book = new Book();
                            book.setArticleid(bookResp.getId());
                            book.setTitle(bookResp.getTitle());
                            book.setDescription(bookResp.getDesc());
                            book.setImagefname(bookResp.getImage());

                            book.setAuthor(bookResp.getZuozhe());

                            // An empty or null word count becomes 0; a non-numeric value throws
                            // NumberFormatException, which the catch block logs, and the whole
                            // page is dropped.
                            int wordTotal = TextUtils.isEmpty(bookResp.getZishu()) ? 0 : Integer.parseInt(bookResp.getZishu());
                            book.setWordtotal(wordTotal);

                            // Joining with an empty string turns each value into text; a null
                            // reference becomes the text "null".
                            book.setReceive(bookResp.getTips() + "");

                            book.setFinishflag(bookResp.getXstype() + "");
                            book.setAll_chapter(bookResp.getArticleCount() + "");


                            book.setUpdate_time(bookResp.getUpdateTime() + "");
                            newBooks.add(book);
                        }
                        // Replaces rather than appends, so each request shows a single page.
                        mBooks.clear();
                        mBooks.addAll(newBooks);
                        if (mBookListAdpter != null) {
                            mBookListAdpter.notifyDataSetChanged();
                        } else {
                            // Item clicks open DetailActivity with the article id as a string and
                            // a fixed count_source tag.
                            mBookListAdpter = new BookListAdpter(mContext, new RecycleItemClickListener() {
                                @Override
                                public void onRecycleItemClick(Book book, String description) {
                                    Intent intent = new Intent();
                                    intent.putExtra("articleid", book.getArticleid() + "");
                                    intent.putExtra("count_source", "bestchoice_shortstory_bookdetail");
                                    intent.setClass(mContext, DetailActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onTitleClick(List<Book> bookList, String classCode) {

                                }
                            }, mBooks);
                            // The adapter is attached only here, the first time it is created;
                            // later loads reuse it.
                            recyclerView.setAdapter(mBookListAdpter);
                        }
                    } else {
                        LogUtils.e("获取失败");
                    }

                } catch (Exception e) {
                    LogUtils.e(e.toString());
                    e.printStackTrace();
                }

            }
        };
        // Asynchronous GET to the recommend-list endpoint; the views are updated later, from the
        // callbacks above.
        OkHttpClientManager.getInstance().getAsyn("api/index/get_recommend_list",
                jsonObject, callback);
    }

    /**
     * 请求服务器获取短篇
     */
    public void getShortBook(int pageIndex, String strKey) {
        // Unlike get_recommend_list, this early return leaves any running refresh or load-more
        // indicator active.
        NetType netType = NetUtils.checkNet();  // 判断网络类型
        if (netType == NetType.TYPE_NONE) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Fixed column id 1 and a page size of 100.
            jsonObject.put("id", 1);
            jsonObject.put("page", pageIndex);
            jsonObject.put("num", 100);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.StringCallback callback = new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String responseStr) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                try {
                    // The response is parsed twice: org.json reads the code and message, and
                    // Gson's tree reads the data array; a missing code makes getString throw into
                    // the catch block.
                    JSONObject JO = new JSONObject(responseStr);
                    String code = JO.getString("code");
                    String msg = Validator.getMsg(JO);

                    JsonParser parser = new JsonParser();
                    JsonObject o = parser.parse(responseStr).getAsJsonObject();
                    JsonArray bookList = o.getAsJsonArray("data");
                    if (code.equals(RemoteAPICode.SUCCESS)) {
                        Type listType = new TypeToken<ArrayList<BookInfoResp>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<BookInfoResp> tempList = gson.fromJson(bookList.toString(), listType);

                        List<Book> books = new ArrayList<>();
                        for (BookInfoResp bookResp : tempList) {
                            Book book = new Book();
                            book.setArticleid(bookResp.getId());
                            book.setTitle(bookResp.getTitle());
                            book.setDescription(bookResp.getDesc());
                            book.setImagefname(bookResp.getImage());

                            book.setAuthor(bookResp.getZuozhe());
                            int wordTotal = TextUtils.isEmpty(bookResp.getZishu()) ? 0 : Integer.parseInt(bookResp.getZishu());
                            book.setWordtotal(wordTotal);

                            book.setReceive(bookResp.getTips() + "");

                            book.setFinishflag(bookResp.getXstype() + "");
                            book.setAll_chapter(bookResp.getArticleCount() + "");


                            book.setUpdate_time(bookResp.getUpdateTime() + "");
                            books.add(book);
                        }
                        // Each call builds a new adapter over a new local list and replaces
                        // mBookListAdpter, so a later get_recommend_list call notifies this
                        // adapter, which does not hold mBooks.
                        mBookListAdpter = new BookListAdpter(mContext, new RecycleItemClickListener() {
                            @Override
                            public void onRecycleItemClick(Book book, String description) {
                                Intent intent = new Intent();
                                intent.putExtra("articleid", book.getArticleid() + "");
                                intent.putExtra("count_source", "bestchoice_shortstory_bookdetail");
                                intent.setClass(mContext, DetailActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onTitleClick(List<Book> bookList, String classCode) {

                            }
                        }, books);

                        // A new layout manager is set on every call.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(mBookListAdpter);
                        LogUtils.e(books.size() + "");
                    } else {
                        LogUtils.e(msg);
                    }

                } catch (Exception e) {
                    LogUtils.e(e.toString());
                    e.printStackTrace();
                }
            }
        };
        OkHttpClientManager.getInstance().getAsyn("api/index/get_recommend_list",
                jsonObject, callback);
    }
}

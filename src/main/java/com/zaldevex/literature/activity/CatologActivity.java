/*
 * Shows the chapter list of one book and opens a reader at the chosen chapter. onCreate builds the
 * list view around mChapterList and then requests the chapter index for the book id passed in the
 * intent. On a success code, each entry of the response's data array becomes a CataLogBean, and
 * the entries replace the list contents. The order button reverses that same list in place and
 * flips currentModel. onItemClick uses currentModel to turn a tapped row back into its
 * server-order index, and goToRead then saves the chapter and starts the matching reader.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.CataLogDetailAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.bean.ChapterResp;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CatologActivity extends BaseAppActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Shared with the adapter built in initView and only changed in place (clear, addAll,
     * reverse), so notifyDataSetChanged is enough for the adapter to show its current contents.
     */
    private List<CataLogBean> mChapterList = new ArrayList<CataLogBean>();

    private int currentModel = 1;//1：正序 0：倒序

    private CataLogDetailAdapter cataLogAdapter;

    private ListView catalog_lv;

    private ImageView iv_order;
    private Gson gson = new Gson();

    private String bookid;
    private String booktype; //"1"：文学，其他：漫画

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catolog);
        // initView must run before the request so the adapter and list exist when the response
        // callback fills the list.
        initView();
        bookid = getIntent().getStringExtra("bookid");
        booktype = getIntent().getStringExtra("booktype");

        getCataList(bookid);
    }


    public void getCataList(String bookid) {
        // With no network, a toast is shown and no request is sent, so the list stays as it was.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("获取章节失败，请重新获取");
            return;
        }
        JSONObject paramet = new JSONObject();
        try {
            // The book id is sent as the only request parameter, under the key id.
            paramet.put("id", bookid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().getAsyn("api/column/get_book_idx", paramet, new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("获取章节失败，请重新获取");
                disPgsLoading();
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The body is parsed twice: org.json reads the code field and Gson's
                    // JsonParser reads the data array. A body that fails to parse throws inside
                    // the try, the stack trace is printed, and control still reaches the finally
                    // block.
                    JSONObject responseObject = new JSONObject(response);
                    String status = responseObject.getString("code");
                    Validator.getMsg(responseObject);

                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                    JsonArray jsonArrays = jsonObject.getAsJsonArray("data");

                    List<CataLogBean> chapterList = new ArrayList<>();
                    // A non-success code builds nothing, and the shown list is left as it was.
                    if (status.equals(RemoteAPICode.SUCCESS)) {
                        Type type = new TypeToken<ChapterResp>() {
                        }.getType();
                        for (int i = 0; i < jsonArrays.size(); i++) {
                            // Each element maps idx to the display order as a string, welth to
                            // price and title to subhead; an element with idx 3 gives displayorder
                            // "3".
                            ChapterResp chapterResp = gson.fromJson(jsonArrays.get(i), type);
                            CataLogBean cataLogBean = new CataLogBean();
                            cataLogBean.setDisplayorder(chapterResp.getIdx() + "");
                            cataLogBean.setPrice(chapterResp.getWelth());
                            cataLogBean.setSubhead(chapterResp.getTitle());
                            chapterList.add(cataLogBean);
                        }
                        getCatalogList(chapterList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success, on a non-success code and on a parse failure alike; on
                    // success getCatalogList has already called it once.
                    disPgsLoading();
                }
            }
        });
    }

    private TextView rl_back;

    private void initView() {
        rl_back = (TextView) findViewById(R.id.back);
        rl_back.setOnClickListener(this);

        catalog_lv = (ListView) findViewById(R.id.catalog_lv);
        cataLogAdapter = new CataLogDetailAdapter(mChapterList, this);
        catalog_lv.setAdapter(cataLogAdapter);
        catalog_lv.setOnItemClickListener(this);
        iv_order = (ImageView) findViewById(R.id.iv_order);
        iv_order.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_order:
                // Both branches reverse the list, so two presses restore the original order; only
                // the icon and currentModel differ between them.
                if (currentModel == 1) {
                    currentModel = 0;
                    iv_order.setImageResource(R.mipmap.button_daoxu);
                    Collections.reverse(mChapterList);
                } else {
                    currentModel = 1;
                    iv_order.setImageResource(R.mipmap.button_zhengxu);
                    Collections.reverse(mChapterList);
                }
                cataLogAdapter.notifyDataSetChanged();
                // Scrolls back to the first row, which after a reversal holds what used to be the
                // last entry.
                catalog_lv.setSelectionAfterHeaderView();
                break;

        }
    }

    public void getCatalogList(List<CataLogBean> results) {
        disPgsLoading();
        // Clearing and refilling keeps the list instance the adapter was built with, so the
        // adapter sees the new rows.
        mChapterList.clear();
        mChapterList.addAll(results);
        cataLogAdapter.notifyDataSetChanged();
    }

    /**
     * 跳转到登陆页面
     */
    public void goLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }


    /**
     * position is an index in server order, and the stored chapter number is position + 1, so
     * index 0 becomes chapter 1.
     */
    private void goToRead(int position) {

        // Type "1" saves progress through SettingManager with the last two values zero and opens
        // the literature reader. Any other type writes the chapter number as a string under
        // "cartoonChapter" plus the book id and opens the cartoon reader with an empty second
        // argument.
        if (booktype.equals("1")) {
            SettingManager.getInstance().saveReadProgress(bookid + "", position + 1, 0, 0);
            goReadBookAll(bookid);
        } else {
            SpUtil.getInstance().putString("cartoonChapter" + bookid, position + 1 + "");
            /**跳转到漫画页面*/
            goCartoonBookAll(bookid, "");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In reversed mode the row index is mapped back to server order: with 10 chapters, tapping
        // row 0 gives index 9, so goToRead stores chapter 10.
        if (currentModel == 1) {
            goToRead(position);
        } else {
            /**点击倒序列表跳转*/
            goToRead(mChapterList.size() - 1 - position);
        }
    }

}

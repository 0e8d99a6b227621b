/*
 * Loads the current user's records through RechagedExecute and shows them in a list, with a text
 * for the empty state. onCreate shows the loading indicator and calls load with the user id. The
 * executor answers through one of the RechagedView callbacks, and each callback hides the
 * indicator. getTitleText and load are protected hooks that a subclass overrides to change the
 * title and the request. Both record callbacks build their rows with row and display them with
 * show.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.ConsumeBean;
import com.zaldevex.literature.bean.RechagedRecordBean;
import com.zaldevex.literature.interfaceView.RechagedView;
import com.zaldevex.literature.model.RechagedExecute;
import com.zaldevex.literature.model.RechagedExecuteImpl;
import com.zaldevex.literature.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's recharge history; ConsumeRecordActivity shows the consume history the same way.
 */
public class RechagedRecordActivity extends BaseAppActivity implements RechagedView {
    /**
     * Protected so a subclass can send a different request through the same executor.
     */
    protected RechagedExecute rechagedExecute = new RechagedExecuteImpl();
    private ListView listView;
    private TextView emptyTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        listView = (ListView) findViewById(R.id.record_lv);
        emptyTv = (TextView) findViewById(R.id.record_empty);
        findViewById(R.id.record_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.record_title)).setText(getTitleText());
        showPgsLoading();
        // Concatenating with "" turns the user id into the String that load takes.
        load(ReaderApplication.user.getUserid() + "");
    }

    protected String getTitleText() {
        return "充值记录";
    }

    protected void load(String userid) {
        rechagedExecute.getRechgedRecord(userid, this);
    }

    @Override
    public void getRecord(List<RechagedRecordBean> list) {
        // Each bean becomes a map keyed title/time/money, and these are the keys show binds to the
        // item layout.
        List<Map<String, String>> rows = new ArrayList<>();
        for (RechagedRecordBean bean : list) {
            // Recharge amounts get a plus sign; money 30 shows as "+30".
            rows.add(row(bean.getTitle(), bean.getAdd_time(), "+" + bean.getMoney()));
        }
        show(rows, "暂无充值记录");
    }

    @Override
    public void getConsumeRecord(List<ConsumeBean> list) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (ConsumeBean bean : list) {
            // Consumption gets a minus sign followed by the gold_name string; money 30 shows as
            // "-30" plus that name.
            rows.add(row(bean.getTitle(), bean.getAdd_time(), "-" + bean.getMoney() + getString(R.string.gold_name)));
        }
        show(rows, "暂无消费记录");
    }

    private Map<String, String> row(String title, String time, String money) {
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("time", time);
        map.put("money", money);
        return map;
    }

    /**
     * Builds a fresh adapter on every call. The empty text is always set but is only visible when
     * rows is empty.
     */
    private void show(List<Map<String, String>> rows, String empty) {
        disPgsLoading();
        // The key array and the id array pair by position, so "title" fills record_item_title,
        // "time" fills record_item_time and "money" fills record_item_money.
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.item_record, new String[]{"title", "time", "money"},
                new int[]{R.id.record_item_title, R.id.record_item_time, R.id.record_item_money}));
        emptyTv.setText(empty);
        emptyTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showEmpty(String msg) {
        disPgsLoading();
        emptyTv.setText(msg);
        emptyTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void noRecord(String msg) {
        // A null or blank message from the executor falls back to the default empty text.
        showEmpty(TextUtils.isEmpty(msg) ? "暂无充值记录" : msg);
    }

    @Override
    public void noConsumeRecord(String msg) {
        showEmpty(TextUtils.isEmpty(msg) ? "暂无消费记录" : msg);
    }

    @Override
    public void netError(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    /**
     * A failure is handled like a network error: loading stops, the message is toasted, and the
     * list is left as it was.
     */
    @Override
    public void failure(String msg) {
        netError(msg);
    }
}

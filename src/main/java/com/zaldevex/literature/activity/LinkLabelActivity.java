/*
 * Builds a flat row list from the three label groups and shows it in a four-column grid, where
 * each group title spans a full row. Tapping a label toggles its key in chosen and redraws that
 * cell. The button turns the chosen keys back into label text, grouped under the keys "1" to "3",
 * and then moves on. The screen finishes itself so Back does not return to it.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.util.SpUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * First run: the reader picks favourite labels (grouped for boys, girls and comics), kept as
 * SpUtil "linkLabel" ({"1":[...],"2":[...],"3":[...]}). Once shown ("OneLinkView"), later starts
 * open MainActivity; once chosen ("isLinkLabel"), logins skip it. Goes on to the channel choice,
 * LinkReadGuideActivity.
 */
public class LinkLabelActivity extends BaseAppActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.email_sign_in_button)
    Button btn;

    /**
     * GROUP_TITLES, GROUP_ICONS and LABELS are all indexed by the same group number. The loops
     * take the group count from LABELS, so the other two arrays must be at least as long.
     */
    private static final String[] GROUP_TITLES = {"以下推荐男生选择", "以下推荐女生选择", "以下推荐二次元选择"};
    private static final int[] GROUP_ICONS = {R.drawable.circle, R.drawable.circle_fen, R.drawable.circle_bule};
    private static final String[][] LABELS = {
            {"社会", "校园", "军事", "悬疑", "科幻", "仙侠", "奇幻", "竞技"},
            {"古言", "现言", "总裁", "婚恋", "穿越", "红尘", "灵异", "宫斗"},
            {"恐怖", "重生", "言情", "科幻", "校园", "网游", "荒岛", "其他"}};
    /** Rows: a group title is {group, -1}, a label is {group, index}. */
    private final List<int[]> rows = new ArrayList<>();
    /**
     * Holds "group_index" keys, for example "1_3" for LABELS[1][3] "婚恋". Keys are used instead of
     * label text because "科幻" and "校园" appear in both group 0 and group 2, and each must be
     * selectable on its own.
     */
    private final Set<String> chosen = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_label);
        ButterKnife.bind(this);
        disPgsLoading();
        // This flag is written as soon as the screen opens, before any choice is made.
        SpUtil.getInstance().putBoolean("OneLinkView", true);
        // With three groups of eight labels, this gives 27 rows: row 0 is {0,-1}, rows 1 to 8 are
        // group 0's labels, row 9 is {1,-1}, and so on.
        for (int g = 0; g < LABELS.length; g++) {
            rows.add(new int[]{g, -1});
            for (int i = 0; i < LABELS[g].length; i++) rows.add(new int[]{g, i});
        }
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A title takes all 4 spans, so each group starts on a new line and its eight
                // labels fill exactly two lines of four.
                return rows.get(position)[1] < 0 ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new LabelAdapter());
    }

    @OnClick(R.id.email_sign_in_button)
    public void onClick(View view) {
        // LinkedHashMap keeps the groups in order in the JSON. Groups with nothing picked are left
        // out, so choosing "社会" and "宫斗" stores {"1":["社会"],"2":["宫斗"]}, and choosing nothing
        // stores {}.
        Map<String, List<String>> labels = new LinkedHashMap<>();
        for (int g = 0; g < LABELS.length; g++) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < LABELS[g].length; i++) {
                if (chosen.contains(g + "_" + i)) list.add(LABELS[g][i]);
            }
            if (!list.isEmpty()) labels.put((g + 1) + "", list);
        }
        SpUtil.getInstance().putString("linkLabel", new Gson().toJson(labels));
        // The flag is set even when nothing was chosen.
        SpUtil.getInstance().putBoolean("isLinkLabel", true);
        startActivity(new Intent(this, LinkReadGuideActivity.class));
        finish();
    }

    private class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // View type 0 is a group title and type 1 is a label cell; getSpanSize uses the same
            // row test.
            return rows.get(position)[1] < 0 ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == 0 ? R.layout.adapter_activity_label_title : R.layout.adapter_activity_label_item;
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated view.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final int[] row = rows.get(position);
            // A title row fills the icon and text views inside its layout. For a label row, the
            // root view itself is cast to TextView.
            if (row[1] < 0) {
                ((ImageView) holder.itemView.findViewById(R.id.adapter_iv)).setImageResource(GROUP_ICONS[row[0]]);
                ((TextView) holder.itemView.findViewById(R.id.adater_title)).setText(GROUP_TITLES[row[0]]);
                return;
            }
            final String key = row[0] + "_" + row[1];
            final TextView tv = (TextView) holder.itemView;
            tv.setText(LABELS[row[0]][row[1]]);
            // The colour and background are set on every bind, in both states, because recycled
            // cells would otherwise keep the look of another label.
            boolean on = chosen.contains(key);
            tv.setTextColor(Color.parseColor(on ? "#FF8A00" : "#999999"));
            tv.setBackgroundResource(on ? R.drawable.carfull_choice : R.drawable.circle_ret_orange_gay);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when the key was absent, and the key is then added, so
                    // each tap flips the state.
                    if (!chosen.remove(key)) chosen.add(key);
                    // indexOf compares int[] rows by identity, so it finds this exact row's
                    // position and that single cell is rebound with its new colours.
                    notifyItemChanged(rows.indexOf(row));
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}

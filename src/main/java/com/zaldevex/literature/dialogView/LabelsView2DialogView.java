/*
 * Shows a bottom dialog of selectable genre tags laid out in a flow layout, and reports each
 * change of selection to a registered callback. `init` inflates a separate dialog layout, binds
 * the fields to it, fills the flow layout from `strAll` and hands the layout to `DialogUtils`.
 * Entries containing the marker text become full-width group headers. Every other entry becomes a
 * tag. On each selection change the chosen tags are grouped by their position range into a map
 * under keys "1", "2" and "3". The map goes to the callback as JSON, together with a flat list of
 * the tags.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.ScreenUtils;
import com.google.gson.Gson;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class LabelsView2DialogView extends View {
    @BindView(R.id.tabLayout_man)
    TagFlowLayout tabLayoutMan;
    @BindView(R.id.dialog_labelsview)
    LinearLayout linearLayout;
    private Context context;
    private DialogUtils dialogUtils;
    /**
     * Adapter and listener both index this array by position. Marker entries sit at positions 0, 9
     * and 18, so the tags fall into three groups: 1–8, 10–17 and 19–26.
     */
    private Object[] strAll = new Object[]{"开始", "社会", "校园", "军事", "悬疑", "科幻", "仙侠", "奇幻", "竞技", "开始1",
            "古言", "现言", "总裁", "婚恋", "穿越", "红尘", "灵异", "宫斗","开始2", "恐怖","重生","言情", "科幻", "校园", "网游", "荒岛","其他"};
    /**
     * Group key to the selected tags of that group. Rebuilt on every selection change, and a key
     * is present only when its group has at least one tag selected.
     */
    private HashMap<String,List<String>> stringHashMap = new HashMap<>();
    /**
     * Every selected tag across all groups, with marker entries left out.
     */
    private List<String> list = new ArrayList<>();
    private Gson gson = new Gson();
    private List<String> list1 = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    private List<String> list3 = new ArrayList<>();
    /**
     * Receives the results of each selection change. It is set through `setnextText`.
     */
    private labelsView disLabel;

    public interface labelsView{
        void disLabel(String json,List<String> list);
    }

    public LabelsView2DialogView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LabelsView2DialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public LabelsView2DialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Order matters here: the fields must be bound to the inflated layout before `tabLayoutMan` is
     * used, and the listeners are attached before the layout is passed to `DialogUtils`.
     */
    private void init() {
        dialogUtils = new DialogUtils();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_view_labelsview, null);
        // Binds against the inflated layout `v`, not this view, because the bound views live only
        // in `v`.
        ButterKnife.bind(this, v);
        tabLayoutMan.setAdapter(new TagAdapter<Object>(strAll) {

            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                // Uses `contains`, so all three marker entries take the header branch. The exact
                // checks below then pick the icon and title for each marker.
                if (String.valueOf(o).contains("开始")) {
                    View view = LayoutInflater.from(context).inflate(R.layout.adapter_activity_label_title, null);
                    ImageView adapter_iv = view.findViewById(R.id.adapter_iv);
                    TextView adapter_title = view.findViewById(R.id.adater_title);
                    if (String.valueOf(o).equals("开始")) {
                        adapter_iv.setImageResource(R.drawable.circle);
                        adapter_title.setText("以下推荐男生选择");
                    } else if (String.valueOf(o).equals("开始1")) {
                        adapter_iv.setImageResource(R.drawable.circle_fen);
                        adapter_title.setText("以下推荐女生选择");
                    } else if (String.valueOf(o).equals("开始2")) {
                        adapter_iv.setImageResource(R.drawable.circle_bule);
                        adapter_title.setText("以下推荐二次元选择");
                    }
                    LinearLayout.LayoutParams layoutParams = new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);//设置布局参数
                    // Sets the header's width to the screen width so that it takes a whole row of
                    // the flow layout by itself.
                    layoutParams.width=ScreenUtils.getScreenWidth();//设置当前控件布局的宽度
                    view.setLayoutParams(layoutParams);//将设置好的布局参数应用到控件中
                    return view;
                } else {
                    // Inflates with `tabLayoutMan` as parent but does not attach, so the tag's
                    // layout params come from that parent.
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.dialog_view_textview, tabLayoutMan, false);
                    tv.setText(String.valueOf(o));
                    return tv;
                }
            }
        });
        tabLayoutMan.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The listener receives the full set of selected positions each time, so all
                // results are rebuilt from scratch rather than updated.
                stringHashMap.clear();
                list.clear();
                list1.clear();
                list2.clear();
                list3.clear();
                for (Integer integer : selectPosSet) {
                    if (!String.valueOf(strAll[integer]).contains("开始")) {
                        list.add(String.valueOf(strAll[integer]));
                    }
                    // Routes positions by range. For example, positions 2 and 12 end up in `list1`
                    // and `list2`. The else branch also receives the marker positions 0, 9 and 18,
                    // but the marker check keeps them out.
                    if (integer > 0 && integer < 9) {
                        if (!String.valueOf(strAll[integer]).contains("开始")) {
                            list1.add(String.valueOf(strAll[integer]));
                        }
                    } else if (integer > 9 && integer < 18) {
                        if (!String.valueOf(strAll[integer]).contains("开始")) {
                            list2.add(String.valueOf(strAll[integer]));
                        }
                    } else {
                        if (!String.valueOf(strAll[integer]).contains("开始")) {
                            list3.add(String.valueOf(strAll[integer]));
                        }
                    }

                }
                if (list1.size()>0){
                    stringHashMap.put("1",list1);
                }
                if (list2.size()>0){
                    stringHashMap.put("2",list2);
                }
                if (list3.size()>0){
                    stringHashMap.put("3",list3);
                }
                // Serializes the map as a JSON object keyed by group. With nothing selected, the
                // map is empty and the result is "{}".
                String json = gson.toJson(stringHashMap);
                // Calls the callback with no null check, so `setnextText` must be called before
                // the first selection change.
                disLabel.disLabel(json,list);
                // Closes the dialog once exactly four positions are selected, after the callback
                // has already received that selection.
                if (selectPosSet.size() == 4) {
                    disDialog();
                }
            }
        });
        dialogUtils.displayDialog(context, v, Gravity.BOTTOM, true, true);
    }

    //显示当前的dialog
    public void showDialog() {
        // Shows the dialog only if it is not already showing.
        if (!dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    //取消当前的dialog
    public void disDialog() {
        // Dismisses only when showing, so calling this repeatedly is harmless.
        if (dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

    /**
     * A tap on the dialog's root layout closes the dialog.
     */
    @OnClick({R.id.dialog_labelsview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_labelsview:
                disDialog();
                break;
        }
    }

    /**
     * Registers the callback that receives the JSON map and the flat tag list on every selection
     * change.
     */
    public void setnextText(labelsView disLabel){
        this.disLabel = disLabel;

    }

}

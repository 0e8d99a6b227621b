/*
 * Drives a RecyclerView from the list returned by SpecialZtBean.getAllData(), where each entry's
 * getViewType() picks the row kind: values 1 and 2 become section header rows and any other value
 * becomes a content row. A header row shows a section title and a "more" link that opens
 * SpecialZtMoreActivity with the row's type as a string extra. A content row shows the
 * description, title, view count, an optional status label and an image. Tapping a content row
 * whose status is "1" sends a signed view-count request through getUpdActivityView and then opens
 * AdvActivity with the item's link.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.SpecialZtMoreActivity;
import com.zaldevex.literature.bean.SpecialZtBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

@SuppressLint("WrongConstant")
public class SpecialZtAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The adapter keeps the bean passed in and reads getAllData() again on every callback, so any
     * change to that list has to be followed by a RecyclerView notify call before the next layout
     * pass.
     */
    private SpecialZtBean bean;

    public SpecialZtAdapter(Context context, SpecialZtBean bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 share the title layout, and every other value, including 0, gets the
        // content layout; for example, an item whose view type is 2 is inflated as a
        // TitleViewHolder.
        if (viewType == 1 || viewType == 2) {
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_specialzt_title, parent, false));
        } else {
            return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_specialzt_content, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class was already chosen from the view type in onCreateViewHolder, so
        // checking the class here binds the matching data. Both branches cast the list entry to
        // DataBean, so every element of getAllData() must be of that type.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            viewHolder.setData((SpecialZtBean.DataBean) bean.getAllData().get(position));
        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            viewHolder.setData((SpecialZtBean.DataBean) bean.getAllData().get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes straight from each item's data, and it must follow the 1/2 rule in
        // onCreateViewHolder for the right holder to be built.
        return ((SpecialZtBean.DataBean) bean.getAllData().get(position)).getViewType();
    }

    @Override
    public int getItemCount() {
        System.out.println("bean.ge" + bean.getAllData().size());
        return bean.getAllData().size();
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up from the title icon id; only section type 2 shows it.
         */
        private View view;
        private LinearLayout linearLayout;
        private TextView textView, moreTv;
        private SpecialZtBean.DataBean data;

        public TitleViewHolder(View view) {
            super(view);
            this.view = view.findViewById(R.id.adapter_speciazt_title_iv);
            this.linearLayout = (LinearLayout) view.findViewById(R.id.adapter_speciazt_title_ll);
            this.textView = (TextView) view.findViewById(R.id.adapter_speciazt_title_tv_title);
            this.moreTv = (TextView) view.findViewById(R.id.more_tv);
        }

        public void setData(final SpecialZtBean.DataBean data) {
            this.data = data;
            // Holders are recycled between the two header kinds, so each branch sets both the
            // container and icon visibility itself rather than relying on the earlier state.
            if (data.getViewType() == 1) {
                // 有本期活动，显示标题
                if (data != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                    textView.setText("本期活动");
                    view.setVisibility(View.GONE);

                } else {
                    linearLayout.setVisibility(View.GONE);
                }
            } else if (data.getViewType() == 2) {
                // 有作家专访，显示标题
                if (data != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                    textView.setText("作家专访");
                    view.setVisibility(View.VISIBLE);
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
            }
            // The listener is replaced on every bind and captures the current data. The analytics
            // event is chosen by comparing the displayed title with the type-1 title text, so
            // changing that string in one place means changing it in both.
            moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 更多
                    if (textView.getText().equals("本期活动")) {
                        MobclickAgent.onEvent(context, "activitycenter_thisissue_more");
                    } else {
                        MobclickAgent.onEvent(context, "activitycenter_authorvisit_more");
                    }
                    Intent intent = new Intent();
                    // The type is sent as a string, so view type 2 becomes the extra value "2".
                    intent.putExtra("type", "" + data.getViewType());
                    intent.setClass(context, SpecialZtMoreActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder {
        private TextView content;
        private ImageView img;
        private TextView title, num;
        private final TextView status;
        private final ImageView zan;
        private View inflate;
        private SpecialZtBean.DataBean data;

        public ContentViewHolder(View inflate) {
            super(inflate);
            this.inflate = inflate;
            this.content = (TextView) inflate.findViewById(R.id.adapter_speciazt_content_tv_content);
            this.img = (ImageView) inflate.findViewById(R.id.adapter_speciazt_content_iv_img);
            this.title = (TextView) inflate.findViewById(R.id.adapter_speciazt_content_tv_title);
            this.num = (TextView) inflate.findViewById(R.id.adapter_speciazt_content_tv_num);
            this.status = (TextView) inflate.findViewById(R.id.adapter_speciazt_content_tv_status);
            this.zan = (ImageView) inflate.findViewById(R.id.adapter_speciazt_content_iv_zan);
        }

        @SuppressLint("ResourceType")
        public void setData(final SpecialZtBean.DataBean data) {
            this.data = data;
            content.setText(data.getDescription());
            title.setText(data.getTitle());
            num.setText(data.getViewnum());
            // Only type "1" items show a status label. Other types use INVISIBLE, which keeps the
            // label's space in the layout unlike GONE. getType() must not be null because equals
            // is called on it.
            if (data.getType().equals("1")) {
                status.setVisibility(View.VISIBLE);
                // Status "0" shows the ended label in grey, and any other status value shows the
                // in-progress label in the app's common colour.
                if (data.getStatus().equals("0")) {
                    status.setText("已结束");
                    status.setTextColor(Color.GRAY);
                } else {
                    status.setText("正在进行中");
                    // This reads the colour resource as text and passes it to parseColor, which
                    // only works if that text is a colour string that parseColor accepts.
                    status.setTextColor(Color.parseColor(context.getString(R.color.common)));
                }
            } else {
                status.setVisibility(View.INVISIBLE);
            }
            PicassoUtil.setPiscassoLoadImage(context, data.getImage(), R.mipmap.special, img);
            inflate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only status "1" reacts to a tap, while the label at the status check treats
                    // everything except "0" as in progress. So a status such as "2" shows as in
                    // progress but the row does nothing when tapped.
                    if (data.getStatus().equals("1")) {
                        //统计
                        getUpdActivityView(data.getId());
                        // The view-count request is asynchronous, so the activity opens without
                        // waiting for it. It also opens when getUpdActivityView returns early
                        // because there is no network.
                        Intent intent = new Intent();
                        intent.putExtra("url", data.getLink());
                        intent.setClass(context, AdvActivity.class);
                        context.startActivity(intent);
                    }
                }
            });

        }
    }

    /**
     * Reports a view of the activity with the given id. With no network it shows a toast and sends
     * nothing, and otherwise it builds a signed GET URL and sends it, ignoring both the outcome
     * and the response body.
     */
    private void getUpdActivityView(String id) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        // The single-element array lets the anonymous callback store the base URL. The later
        // String.format step depends on that callback having already run during getSortMap.
        final String[] checkurl = {""};
        Map<String, String> param = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.UPDACTIVITYVIEW);
        MapUtil.putKeyValue(param, new String[]{"id", id});
        // The signature is computed over the sorted parameters, which include the id added just
        // before.
        String sign = MapUtil.getValueKeyStringMd5(param, "YOUR_SIGN_KEY", "bestChoice/updActivityView");
        // The signature is formatted into the URL template's placeholder and the id is appended,
        // so id "42" yields the signed URL followed by "&id=42".
        checkurl[0] = String.format(checkurl[0], sign) + "&id=" + id;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
            }
        });
    }

}

/*
 * Lists hot topics in a RecyclerView, each row showing an optional keyword tag, the title, and
 * either one image or a strip of up to three. boundData swaps in a new list and refreshes, and the
 * inner holder reads that list by position. A row tap logs an analytics event, reports the topic
 * view to the server through getUpdActivityView, and then has the hosting BaseAppActivity open the
 * article by id. The context must therefore be a BaseAppActivity for clicks to work.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.TopicHotBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 热门话题adapter
 */
@SuppressLint("WrongConstant")
public class TopHotAdapter extends RecyclerView.Adapter {
    private List<TopicHotBean.DataBean> topicHotBean;//话题数据
    private Context context;//上下文

    public TopHotAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null root the layout's own root layout_* attributes are ignored, so the row gets
        // default layout params from RecyclerView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_activity_topichot, null);
        return new TopicHotHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TopicHotHolder)holder).setData(position);

    }

    /**
     * The list reference is kept as given; the count and binding read it directly.
     */
    public void boundData(  List<TopicHotBean.DataBean> topicHotBean) {
        this.topicHotBean = topicHotBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (topicHotBean != null){
        return topicHotBean.size();
        }else{
            return 0;
        }
    }
     /**
      * Inner class so setData can read the adapter's list and context.
      */
     class TopicHotHolder extends RecyclerView.ViewHolder {
         @BindView(R.id.view)
         View view;
         @BindView(R.id.topicHot_tv_Top)
         TextView topicHotTvTop;
         @BindView(R.id.topicHot_tv_title)
         TextView topicHotTvTitle;
         @BindView(R.id.topicHot_tv_readNumber)
         TextView topicHotTvReadNumber;
         @BindView(R.id.topichot_iv_three)
         LinearLayout topichotIvThree;
          @BindView(R.id.topichot_iv_three1)
         ImageView topichotIvThree1;
         @BindView(R.id.topichot_iv_three2)
         ImageView topichotIvThree2;
         @BindView(R.id.topichot_iv_three3)
         ImageView topichotIvThree3;
         @BindView(R.id.topichot_iv_one)
         ImageView topichotIvOne;
         /**
          * The root view is kept so the whole row can receive the click listener.
          */
         private View inflate;

         public TopicHotHolder(View inflate) {
             super(inflate);
             this.inflate = inflate;
             ButterKnife.bind(this, inflate);
         }

         public void setData(int position) {

             final TopicHotBean.DataBean dataBean = topicHotBean.get(position);
             // Set again on each bind so a recycled row reports and opens the topic it now shows.
             inflate.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {

                     MobclickAgent.onEvent(context, "missioncenter_hottopics_detailclick");

                     // The report is asynchronous and its result is ignored, so navigation goes
                     // ahead even when the report fails or is skipped offline.
                     getUpdActivityView(dataBean.getId());
                     ((BaseAppActivity)context). goDetilsBookAll( dataBean.getArticleid());
                 }
             });

             // The literal text "null" is treated like an empty keyword, hiding both the tag and
             // its companion view.
             if (!TextUtils.isEmpty(dataBean.getKeyword()) && !dataBean.getKeyword().equals("null")) {
                 topicHotTvTop.setVisibility(View.VISIBLE);
                 view.setVisibility(View.VISIBLE);
                 topicHotTvTop.setText(dataBean.getKeyword());

             } else {
                 view.setVisibility(View.GONE);
                 topicHotTvTop.setVisibility(View.GONE);
             }

             // The image list must be non-null; 0 images hide both image areas, 1 uses the single
             // view, and 2 or more use the three-image strip.
             if (dataBean.getImage().isEmpty()) {
                 topichotIvOne.setVisibility(View.GONE);
                 topichotIvThree.setVisibility(View.GONE);
             } else {
                 if (dataBean.getImage().size() > 1) {
                     topichotIvThree.setVisibility(View.VISIBLE);
                     topichotIvOne.setVisibility(View.GONE);
                 }else{
                     topichotIvOne.setVisibility(View.VISIBLE);
                     topichotIvThree.setVisibility(View.GONE);
                 }
             }
             topicHotTvTitle.setText(dataBean.getTitle());

             if (!dataBean.getImage().isEmpty()) {

                 switch (dataBean.getImage().size()) {
                     case 1:
                         PicassoUtil.setPiscassoLoadImage(context, dataBean.getImage().get(0), R.mipmap.zw_icon, topichotIvOne);
                         break;
                     // With two images the third slot's pending Picasso load is cancelled and
                     // reset to the placeholder, so a recycled row does not show an image left
                     // over from an earlier three-image topic.
                     case 2:
                         PicassoUtil.setPiscassoLoadImage(context, dataBean.getImage().get(0), R.mipmap.zw_icon, topichotIvThree1);
                         PicassoUtil.setPiscassoLoadImage(context, dataBean.getImage().get(1), R.mipmap.zw_icon, topichotIvThree2);
                         Picasso.with(context).cancelRequest(topichotIvThree3);
                         topichotIvThree3.setImageResource(R.mipmap.zw_icon);
                         break;
                     case 3:
                     // More than three images also land here, and only the first three are shown.
                     default:
                         PicassoUtil.setPiscassoLoadImage(context, dataBean.getImage().get(0), R.mipmap.zw_icon, topichotIvThree1);
                         PicassoUtil.setPiscassoLoadImage(context, dataBean.getImage().get(1), R.mipmap.zw_icon, topichotIvThree2);
                         PicassoUtil.setPiscassoLoadImage(context, dataBean.getImage().get(2), R.mipmap.zw_icon, topichotIvThree3);
                         break;
                 }
             }
         }
     }



    /**
     * 上报话题阅读
     */

    private void getUpdActivityView(String id) {

        // When there is no network a toast is shown and no request is sent.
        if(NetUtils.checkNet() == NetType.TYPE_NONE) {

            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array lets the anonymous callback hand back the URL template from
        // getSortMap.
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String urlparam) {
                checkurl[0] = urlparam;
            }
        }, UrlConstant.UPDACTIVITYVIEW);

        // The id is added to the map before signing so it is part of the MD5 signature.
        MapUtil.putKeyValue(map, new String[]{"id",id});

        // The signature is computed from the sorted map, a signing key and the endpoint path.
        String md5url = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "bestChoice/updActivityView");

        // The signature is formatted into the template returned through the callback, and the id
        // is then appended as a query parameter.
        checkurl[0] = String.format(checkurl[0],md5url);

        checkurl[0] = checkurl[0] +"&id="+id;

        // Both callbacks are empty, so the response and any IOException are ignored.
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

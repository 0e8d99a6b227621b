/*
 * Fetches a user's monthly sign-in details and hands the outcome to an ISignDetailView.
 * getSignInfo checks connectivity and builds a signed GET URL from the GET_MONTH_SIGN template
 * through MapUtil. It sends that URL asynchronously and, on a "200" code, parses the whole
 * response into a SignInfoBean. Other codes, transport errors and parse errors all go to
 * getSignFailure.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.SignInfoBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ISignDetailView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class SignPresenter {

    private ISignDetailView iSignDetailView;

    private Gson gson=new Gson();
    public SignPresenter(ISignDetailView iSignDetailView){
        this.iSignDetailView=iSignDetailView;
    }

    public void getSignInfo(String userid){
        if(NetUtils.checkNet()==NetType.TYPE_NONE){
            iSignDetailView.netError("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals yet has to hand the URL template back out of getSortMap.
        final String[] checkUrl={""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkUrl[0] = url;
            }
        }, UrlConstant.GET_MONTH_SIGN);

        MapUtil.putKeyValue(map,new String[]{"userid",userid});
        String  result = MapUtil.getValueKeyStringMd5(map,"YOUR_SIGN_KEY", "bookshelf/getMonthSign");
        // String.format fills the template's placeholder with the signature string, and userid is
        // then appended as a plain query parameter; the result depends on the callback having
        // stored the template first.
        checkUrl[0]=String.format(checkUrl[0],result)+"&userid="+userid;

        OkHttpClientManager.getInstance().getAsyn(checkUrl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iSignDetailView.getSignFailure("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String msg) {
                try {
                    JSONObject json=new JSONObject(msg);
                    String message=Validator.getMsg(json);
                    // The code is turned to text before comparing, so both a numeric 200 and a
                    // string "200" match.
                    if(json.get("code").toString().equals("200")){
                        SignInfoBean bean=gson.fromJson(msg,SignInfoBean.class);
                        iSignDetailView.getSignDetail(bean);
                    }else{
                        iSignDetailView.getSignFailure(message);
                    }
                }catch (Exception e){
                    // Any exception in this handler, including Gson failing on the body, ends as
                    // the generic "数据错误" failure.
                    iSignDetailView.getSignFailure("数据错误");
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Loads the user's reading plan and records reading-plan log entries, forwarding results to the
 * PlanReadView given to the constructor. Both methods check connectivity, require a logged-in
 * ReaderApplication.user, build a signed GET URL with MapUtil and send it through
 * OkHttpClientManager. Network and unexpected errors appear only as toasts. Server responses go to
 * the view's success or failure method.
 */
package com.zaldevex.literature.model;

import android.text.TextUtils;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.PlanReadBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.interfaceView.PlanReadView;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class PlanReadPresenter {

	private Gson gson = new Gson();
	/**
	 * The view is fixed at construction and receives every result callback of this presenter.
	 */
	private PlanReadView planReadView;

	public PlanReadPresenter(PlanReadView planReadView) {
		this.planReadView = planReadView;
	}

	public void getPlanRead(String countSource) {
		// Offline, only a toast is shown and the view is not told.
		if( NetType.TYPE_NONE == NetUtils.checkNet()){
			ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~.");
			return;
		}

		//url-生成
		final String checkurl[] = {""};
		Map<String,String> requestParams = MapUtil.getSortMap(new ParameterCallBack() {
			@Override
			public void commonUrlParameter(String url) {
				checkurl[0] = url;
			}
		}, UrlConstant.READPLAN);
		// Without a logged-in user the method returns silently after building the map, with no
		// toast, no request and no view call.
		if(ReaderApplication.user == null){
			return;
		}
		if(ReaderApplication.user != null){
			// The numeric user id becomes text by concatenation with "" so it can be signed and
			// appended like the other values.
			MapUtil.putKeyValue(requestParams, new String[]{"userid", ReaderApplication.user.getUserid() +""});
			if (!TextUtils.isEmpty(countSource)) {
				MapUtil.putKeyValue(requestParams, new String[]{"count_source", countSource});
			}

			String md5Url = MapUtil.getValueKeyStringMd5( requestParams,"SIGN_KEY_PLACEHOLDER","task/readPlan");
			checkurl[0] = String.format(checkurl[0],md5Url) + "&userid="+ ReaderApplication.user.getUserid();
			if (!TextUtils.isEmpty(countSource)) {
				checkurl[0] = String.format(checkurl[0],md5Url) + "&count_source="+countSource;
			}
		}
		OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
			@Override
			public void onFailure(Request request, IOException e) {
				ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~,请稍后重试.");
			}
			@Override
			public void onResponse(String response) {
				try {
					// The whole body is decoded into PlanReadBean, and its code is compared as the
					// int 200.
					PlanReadBean planReadBean = gson.fromJson(response, PlanReadBean.class);
					int code = planReadBean.getCode();
					String info = planReadBean.getMsg();
					if (code == 200) {
						PlanReadBean.DataBean dataBean = planReadBean.getData();
						planReadView.getPlanReadSuc(dataBean);
					} else {
						planReadView.getPlanReadFul(info);
					}
				} catch (Exception e) {
					// Any exception, such as a body Gson cannot decode, shows a toast and makes no
					// view call.
					ToastUtils.showSingleToast("请求异常,请稍后重试.");
				}
			}
		});

	}

	public void getReadPlanLog(String type) {
			if( NetType.TYPE_NONE == NetUtils.checkNet()){
				ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~.");
				return;
			}
			//url-生成
			final String checkurl[] = {""};
			Map<String,String> requestParams = MapUtil.getSortMap(new ParameterCallBack() {
				@Override
				public void commonUrlParameter(String url) {
					checkurl[0] = url;
				}
			}, UrlConstant.ADDREADPLANLOG);
			if(ReaderApplication.user == null){
				return;
			}
			if(ReaderApplication.user != null){
				// userid and type are added in one call as alternating key/value entries, for
				// example {"userid","42","type","1"}. Both are then signed and appended to the
				// URL.
				MapUtil.putKeyValue(requestParams, new String[]{"userid", ReaderApplication.user.getUserid() +"", "type", type});

				String md5Url = MapUtil.getValueKeyStringMd5( requestParams,"SIGN_KEY_PLACEHOLDER","task/addReadPlanLog");
				checkurl[0] = String.format(checkurl[0],md5Url) + "&userid="+ ReaderApplication.user.getUserid() + "&type=" + type;
			}
			OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
				@Override
				public void onFailure(Request request, IOException e) {
					ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~,请稍后重试.");
				}
				@Override
				public void onResponse(String response) {
					try {
						JSONObject json = new JSONObject(response);
						String code = json.getString("code");
						String info = Validator.getMsg(json);
						// This response carries no payload the view needs, so success also
						// receives only the server message.
						if (code.equals("200")) {
							planReadView.getReadPlanLogSuc(info);
						} else {
							planReadView.getReadPlanLogFul(info);
						}
					} catch (Exception e) {
						ToastUtils.showSingleToast("请求异常,请稍后重试.");
					}
				}
			});
	}
}

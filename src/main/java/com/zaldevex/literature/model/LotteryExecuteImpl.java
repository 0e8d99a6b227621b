/*
 * Asks the server to run a lottery draw and to check the user's last order, signing each request
 * with a token built from a sorted parameter map. Both methods need a logged-in
 * ReaderApplication.user, since its user id is read without a null check, and both show a toast
 * and stop when there is no network. Results go to the LotteryView, while most errors are shown as
 * toasts instead.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.LotteryView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryExecuteImpl implements LotteryExecute {

	@Override
	public void getLottery(final LotteryView lotteryView) {
		NetType netType = NetUtils.checkNet();
		if(netType==NetType.TYPE_NONE){
			ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~..");
			return;
		}
		// getSortMap hands the base URL to the callback through this one-element array; the token
		// is later formatted into it and userid appended as a query parameter.
		final String[] checkurl = {""};
		Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
			@Override
			public void commonUrlParameter(String url) {
				checkurl[0] = url;
			}
		}, UrlConstant.LOTTERYDRAW);
		MapUtil.putKeyValue(map, new String[]{"userid", ReaderApplication.user.getUserid() + ""});
		// The token is computed after userid is put into the map, so userid is part of what it is
		// built from.
		String token = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "activity/getLotteryToken");
		checkurl[0] = String.format(checkurl[0], token) + "&userid=" + ReaderApplication.user.getUserid();
		OkHttpClientManager mananger = OkHttpClientManager.getInstance();
		// The draw is a POST whose body is the map with its base keys removed by
		// MapUtil.removeBaseKey.
		mananger.postAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
			// Parsed values are kept in callback fields so the decision after the try block can
			// use them.
			private Object data;
			private String msg;
			private String code;
			@Override
			public void onFailure(Request request, IOException e) {
				ToastUtils.showSingleToast("请求数据异常..");
			}

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					// A missing data or code key throws here, so the user sees a toast and the
					// view gets no callback.
					data = jsonObject.get("data");
					msg = Validator.getMsg(jsonObject);
					code = jsonObject.get("code").toString();
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showSingleToast("请求数据异常..");
					return;
				}
				// "200".equals keeps any other code in the else branch, which
				// then toasts msg.
				if("200".equals(code)){
					lotteryView.getLotterySuc(data);
				} else {
					ToastUtils.showSingleToast(msg);
				}
			}
		},MapUtil.removeBaseKey(map));
	}

	@Override
	public void getCheckLastOrder(final LotteryView lotteryView) {

		NetType netType = NetUtils.checkNet();
		if(netType==NetType.TYPE_NONE){
			ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~..");
			return;
		}
		final String[] checkurl = {""};
		Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
			@Override
			public void commonUrlParameter(String url) {
				checkurl[0] = url;
			}
		}, UrlConstant.CHECKLASTORDER);
		MapUtil.putKeyValue(map, new String[]{"userid", ReaderApplication.user.getUserid() + ""});
		String token = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "pay/checkLastOrder");
		checkurl[0] = String.format(checkurl[0], token) + "&userid=" + ReaderApplication.user.getUserid();
		OkHttpClientManager mananger = OkHttpClientManager.getInstance();
		// The last-order check is a GET on the signed URL, with no separate body.
		mananger.getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
			private String msg;
			private String code;
			@Override
			public void onFailure(Request request, IOException e) {
				ToastUtils.showSingleToast("请求数据异常..");
			}
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					msg = Validator.getMsg(jsonObject);
					code = jsonObject.get("code").toString();
				} catch (JSONException e) {
					// Unlike getLottery, a parse failure is only printed; code stays null, so
					// neither branch below runs and nothing is shown.
					e.printStackTrace();
				}
				// Code 200 goes to getCheckLastOrder and 201 to getCheckLastOrderFail, both with
				// the server's msg; any other code is ignored.
				if("200".equals(code)){
					lotteryView.getCheckLastOrder(msg);
				} else if ("201".equals(code)){
					lotteryView.getCheckLastOrderFail(msg);
				}
			}
		});
	}

}

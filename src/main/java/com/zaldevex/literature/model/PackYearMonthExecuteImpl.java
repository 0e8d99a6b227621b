/*
 * Requests book lists for the yearly and monthly payment pages, plus a middle banner, and hands
 * the parsed results to a PackYearView. Each method first checks connectivity and then builds a
 * signed GET URL. MapUtil.getSortMap passes a URL pattern to a callback, extra parameters go into
 * the map, a signature from MapUtil.getValueKeyStringMd5 is formatted into the pattern, and the
 * same parameters are appended as query text. The request runs asynchronously through
 * OkHttpClientManager. The callback reads the response's "code" to choose among the view's
 * success, no-data and failure methods.
 */
package com.zaldevex.literature.model;

import android.text.TextUtils;

import com.zaldevex.literature.bean.BannerLink;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.PackYearView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class PackYearMonthExecuteImpl implements PackYearMonthExecute {

	/**
	 * One Gson instance is shared by every response callback of this object for decoding Book and
	 * BannerLink values.
	 */
	private Gson gson = new Gson();

	@Override
	public void getPackYear(final PackYearView packYearPresenterListener, final int section,String countSource) {

		// With no network the view gets netError and no request is sent, so neither
		// getPackMonthYear nor getFailure follows.
		if( NetType.TYPE_NONE == NetUtils.checkNet()){
			packYearPresenterListener.netError("天呐！网络不给力，检查网络重试~");
			return;
		}

		//url-生成
		final String checkurl[] = {""};
		// checkurl is a one-element array so the anonymous ParameterCallBack can store the URL
		// pattern it receives, because a plain local variable could not be assigned from inside
		// it. String.format later fills that pattern with the signature.
		Map<String,String> requestParams = MapUtil.getSortMap(new ParameterCallBack() {
			@Override
			public void commonUrlParameter(String url) {
				checkurl[0] = url;
			}
		}, UrlConstant.GET_YEAR_PAYEMNT);
		// count_source goes into the map before signing so the signature covers it. A null or
		// empty countSource is left out of both the map and the URL.
		if (!TextUtils.isEmpty(countSource)) {
			MapUtil.putKeyValue(requestParams, new String[]{"count_source", countSource});
		}
		// The signature is computed only after every parameter is in the map, because an entry
		// added later would not be covered.
		String md5Url = MapUtil.getValueKeyStringMd5( requestParams,"SIGN_KEY_PLACEHOLDER","discover/yearPayment");
		checkurl[0] = String.format(checkurl[0],md5Url);
		if (!TextUtils.isEmpty(countSource)) {
			checkurl[0] = String.format(checkurl[0],md5Url) + "&count_source="+countSource;
		}

		// onFailure handles transport errors only. Any response body, whatever its code, goes to
		// onResponse.
		OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
			@Override
			public void onFailure(Request request, IOException e) {
				packYearPresenterListener.getFailure("天呐！网络不给力，检查网络重试~！");
			}
			@Override
			public void onResponse(String response) {
				JSONObject json = null;
				try {
					json = new JSONObject(response);
					String code = json.getString("code");
					String info = Validator.getMsg(json);
					// A code of "500" passes the server's message to getFailure and skips parsing
					// the data array.
					if (code.equals("500")) {
						packYearPresenterListener.getFailure(info);
						return;
					}
					JsonParser jsonParser = new JsonParser();
					JsonObject jsonObj = jsonParser.parse(response).getAsJsonObject();
					// getAsJsonArray gives null when "data" is absent. For code "200" the size()
					// call then throws, and the catch below reports the generic failure.
					JsonArray dataJson = jsonObj.getAsJsonArray("data");
					List<Book>  list=new ArrayList<Book>();
					if (code.equals("200")) {

						Type cType = new TypeToken<Book>(){}.getType();
						// Elements are decoded into Book objects in array order. An empty array
						// yields an empty list, which is still delivered to the view.
						for (int i = 0; i < dataJson.size(); i++) {
							JsonElement cElement = dataJson.get(i);
							Book book = gson.fromJson(cElement, cType);
							list.add(book);
						}
						// section is passed back unchanged so the view can match the list to the
						// request that produced it.
						packYearPresenterListener.getPackMonthYear(list, section);
					} else {
						packYearPresenterListener.getFailure(info);
					}
				} catch (Exception e) {
					// Any exception ends here with the generic network message, for example a
					// non-JSON body or a missing "code" key.
					packYearPresenterListener.getFailure("天呐！网络不给力，检查网络重试~!");
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Follows the same flow as getPackYear against GET_MONTH_PAYMENT. The differences are in what
	 * the failure messages carry.
	 */
	@Override
	public void getPackMonth(final PackYearView packYearPresenterListener, final int section,String countSource) {

		if( NetType.TYPE_NONE == NetUtils.checkNet()){
			packYearPresenterListener.netError("天呐！网络不给力，检查网络重试~");
			return;
		}

		//url-生成
		final String checkurl[] = {""};
		Map<String,String> requestParams = MapUtil.getSortMap(new ParameterCallBack() {
			@Override
			public void commonUrlParameter(String url) {
				checkurl[0] = url;
			}
		}, UrlConstant.GET_MONTH_PAYMENT);
		if (!TextUtils.isEmpty(countSource)) {
			MapUtil.putKeyValue(requestParams, new String[]{"count_source", countSource});
		}

		String md5Url = MapUtil.getValueKeyStringMd5( requestParams,"SIGN_KEY_PLACEHOLDER","discover/monthPayment");

		checkurl[0] = String.format(checkurl[0],md5Url);
		if (!TextUtils.isEmpty(countSource)) {
			checkurl[0] = String.format(checkurl[0],md5Url) + "&count_source="+countSource;
		}
		OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
			@Override
			public void onFailure(Request request, IOException e) {
				packYearPresenterListener.getFailure("天呐！网络不给力，检查网络重试~!--");
			}
			@Override
			public void onResponse(String response) {
				JSONObject json = null;
				try {
					json = new JSONObject(response);
					String code = json.getString("code");
					String info = Validator.getMsg(json);
					if(code.equals("500")){
						// Unlike getPackYear, the built request URL is appended to the server
						// message passed to getFailure.
						packYearPresenterListener.getFailure(info+checkurl[0]);
						return ;
					}
					JsonParser jsonParser = new JsonParser();
					JsonObject jsonObj = jsonParser.parse(response).getAsJsonObject();
					JsonArray dataJson = jsonObj.getAsJsonArray("data");
					List<Book>  list=new ArrayList<Book>();
					if (code.equals("200")) {

						Type cType = new TypeToken<Book>(){}.getType();
						for (int i = 0; i < dataJson.size(); i++) {
							JsonElement cElement = dataJson.get(i);
							Book book = gson.fromJson(cElement, cType);
							list.add(book);
						}
						packYearPresenterListener.getPackMonthYear(list, section);
					} else {
						packYearPresenterListener.getFailure(info);
					}
				} catch (Exception e) {
					// The exception path also appends the request URL to the message.
					packYearPresenterListener.getFailure("天呐！网络不给力，检查网络重试~!" + checkurl[0]);
					e.printStackTrace();
				}
			}

		});

	}


	/**
	 * Fetches one further page of the year-payment list, sending the page number and no
	 * count_source.
	 */
	@Override
	public void reqeustYearNextPage(final int page, final PackYearView packYearPresenterListener) {

		if( NetType.TYPE_NONE == NetUtils.checkNet()){
			packYearPresenterListener.netError("天呐！网络不给力，检查网络重试~");
			return;
		}

		//url-生成
		final String checkurl[] = {""};
		Map<String,String> requestParams = MapUtil.getSortMap(new ParameterCallBack() {
			@Override
			public void commonUrlParameter(String url) {
				checkurl[0] = url;
			}
		}, UrlConstant.GET_YEAR_PAYEMNT);
		// page is both signed and appended. For page 3, the entry "page"="3" goes into the map and
		// "&page=3" is added to the URL.
		MapUtil.putKeyValue(requestParams, new String[]{"page", ""+page});

		String md5Url = MapUtil.getValueKeyStringMd5( requestParams,"SIGN_KEY_PLACEHOLDER","discover/yearPayment");
		checkurl[0] = String.format(checkurl[0],md5Url) + "&page="+page;

		OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
			@Override
			public void onFailure(Request request, IOException e) {
				packYearPresenterListener.getFailure("天呐！网络不给力，检查网络重试~！");
			}
			@Override
			public void onResponse(String response) {
				JSONObject json = null;
				try {
					json = new JSONObject(response);
					String code = json.getString("code");
					String info = Validator.getMsg(json);
					if(code.equals("500")){
						packYearPresenterListener.getFailure(info);
						return ;
					}
					// Code "201" is treated as the end of the list: noData receives the server
					// message and nothing is parsed.
					if(code.equals("201")){
						packYearPresenterListener.noData(info);
						return ;
					}
					JsonParser jsonParser = new JsonParser();
					JsonObject jsonObj = jsonParser.parse(response).getAsJsonObject();
					JsonArray dataJson = jsonObj.getAsJsonArray("data");
					List<Book>  list=new ArrayList<Book>();
					if (code.equals("200")) {

						Type cType = new TypeToken<Book>(){}.getType();
						for (int i = 0; i < dataJson.size(); i++) {
							JsonElement cElement = dataJson.get(i);
							Book book = gson.fromJson(cElement, cType);
							list.add(book);
						}
						// Success is reported through getPackYear with the requested page, not
						// through getPackMonthYear with a section.
						packYearPresenterListener.getPackYear(list, page);
					} else {
						packYearPresenterListener.getFailure(info);
					}
				} catch (Exception e) {
					packYearPresenterListener.getFailure("天呐！网络不给力，检查网络重试~!");
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void getBanner(final PackYearView packYearPresenterListener,int type,String countSource) {
		if( NetType.TYPE_NONE == NetUtils.checkNet()){
			packYearPresenterListener.netError("天呐！网络不给力，检查网络重试~");
			return;
		}

		//url-生成
		final String checkurl[] = {""};
		Map<String,String> requestParams = MapUtil.getSortMap(new ParameterCallBack() {
			@Override
			public void commonUrlParameter(String url) {
				checkurl[0] = url;
			}
		}, UrlConstant.GET_BAG_BANNER);

		// The int type becomes text. For example, 2 becomes "2" in the signed map and "&type=2" in
		// the URL.
		MapUtil.putKeyValue(requestParams, new String[]{"type", ""+type});

		if (!TextUtils.isEmpty(countSource)) {
			MapUtil.putKeyValue(requestParams, new String[]{"count_source", countSource});
		}

		String md5Url = MapUtil.getValueKeyStringMd5( requestParams,"SIGN_KEY_PLACEHOLDER","discover/getBagMiddleBanner");
		checkurl[0] = String.format(checkurl[0],md5Url)+ "&type="+type;
		if (!TextUtils.isEmpty(countSource)) {
			checkurl[0] = String.format(checkurl[0],md5Url) + "&count_source="+countSource;
		}

		OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
			@Override
			public void onFailure(Request request, IOException e) {
				packYearPresenterListener.getFailure("天呐！网络不给力，检查网络重试~!");
			}
			@Override
			public void onResponse(String response) {
				JSONObject json = null;
				try {
					json = new JSONObject(response);
					String code = json.getString("code");
					// "data" is read as raw text with optString, which gives an empty string when
					// the key is absent. Gson then decodes that text as one BannerLink.
					String info = json.optString("data");
					if(code.equals("200")){
						BannerLink bannerLink = gson.fromJson(info, BannerLink.class);
						packYearPresenterListener.getCneterBanner(bannerLink);
					} else {
						// A code other than "200" only shows a toast, and the view gets no
						// callback.
						ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
					}
				} catch (JSONException | JsonParseException e) {
					// Only JSON and Gson parse errors are handled here, and nothing reaches the view on this
					// path.
					e.printStackTrace();
				}
			}
		});
	}
}

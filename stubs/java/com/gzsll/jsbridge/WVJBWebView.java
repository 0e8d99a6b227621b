package com.gzsll.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the WebViewJavascriptBridge WebView (com.gzsll.jsbridge, not served by any
 * registry), with the members the app calls. The page asks for the bridge by loading
 * wvjbscheme://__BRIDGE_LOADED__ (WVJBWebViewClient catches it); the bridge script below is then
 * injected and gives the page window.WebViewJavascriptBridge with registerHandler and callHandler.
 * Messages go as JSON {handlerName, data, callbackId} / {responseId, responseData}: from the page
 * it queues them and loads wvjbscheme://__WVJB_QUEUE_MESSAGE__, and this view fetches the queue;
 * to the page they go through _handleMessageFromObjC. Messages sent before the bridge is loaded
 * wait until it is.
 */
public class WVJBWebView extends WebView {

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    static final String SCHEME = "wvjbscheme://";
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var q=[],h={},cb={},n=0,f=document.createElement('iframe');f.style.display='none';"
            + "document.documentElement.appendChild(f);"
            + "function send(m,c){if(c){var id='cb_'+(n++)+'_'+new Date().getTime();cb[id]=c;m.callbackId=id;}"
            + "q.push(m);f.src='" + SCHEME + "__WVJB_QUEUE_MESSAGE__';}"
            + "window.WebViewJavascriptBridge={registerHandler:function(name,fn){h[name]=fn;},"
            + "callHandler:function(name,data,c){if(arguments.length==2&&typeof data=='function'){c=data;data=null;}"
            + "send({handlerName:name,data:data},c);},"
            + "_fetchQueue:function(){var s=JSON.stringify(q);q=[];return s;},"
            + "_handleMessageFromObjC:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var r=cb[m.responseId];if(r){r(m.responseData);delete cb[m.responseId];}return;}"
            + "var fn=h[m.handlerName];if(!fn)return;"
            + "fn(m.data,function(d){if(m.callbackId)send({responseId:m.callbackId,responseData:d});});}};"
            + "var w=window.WVJBCallbacks;delete window.WVJBCallbacks;"
            + "if(w)for(var i=0;i<w.length;i++)w[i](window.WebViewJavascriptBridge);})();";

    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> callbacks = new HashMap<>();
    private List<JSONObject> startupQueue = new ArrayList<>();
    private long uniqueId;

    public WVJBWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            if (data != null) message.put("data", JSONObject.wrap(data));
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                callbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        queueMessage(message);
    }

    /** Called for the page's wvjbscheme:// loads. */
    void handleScheme(String url) {
        if (url.contains("__BRIDGE_LOADED__")) {
            evaluateJavascript(BRIDGE_JS, null);
            List<JSONObject> queued = startupQueue;
            startupQueue = null;
            if (queued != null) {
                for (JSONObject message : queued) dispatch(message);
            }
        } else {
            evaluateJavascript("WebViewJavascriptBridge._fetchQueue();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    flush(value);
                }
            });
        }
    }

    private void queueMessage(JSONObject message) {
        if (startupQueue != null) {
            startupQueue.add(message);
        } else {
            dispatch(message);
        }
    }

    private void dispatch(JSONObject message) {
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromObjC(" + JSONObject.quote(message.toString()) + ");", null);
    }

    /** Handles the page's queue, which evaluateJavascript hands over as a JSON string literal. */
    private void flush(String value) {
        try {
            Object queue = new JSONTokener(value).nextValue();
            if (!(queue instanceof String)) return;
            JSONArray messages = new JSONArray((String) queue);
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                String responseId = message.optString("responseId", null);
                if (responseId != null) {
                    WVJBResponseCallback callback = callbacks.remove(responseId);
                    if (callback != null) callback.callback(message.opt("responseData"));
                    continue;
                }
                final String callbackId = message.optString("callbackId", null);
                WVJBResponseCallback reply = new WVJBResponseCallback() {
                    @Override
                    public void callback(Object data) {
                        if (callbackId == null) return;
                        JSONObject response = new JSONObject();
                        try {
                            response.put("responseId", callbackId);
                            response.put("responseData", JSONObject.wrap(data));
                        } catch (JSONException e) {
                            throw new IllegalArgumentException(e);
                        }
                        queueMessage(response);
                    }
                };
                WVJBHandler handler = handlers.get(message.optString("handlerName"));
                if (handler != null) handler.request(message.opt("data"), reply);
            }
        } catch (JSONException e) {
            throw new IllegalStateException("bad bridge message: " + value, e);
        }
    }
}

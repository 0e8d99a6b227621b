/*
 * Turns a target string and a bourn value into navigation. Two targets start an activity with
 * bourn as an intent extra. Four others go through goMainTab, which returns to the main screen and
 * broadcasts a tab key. Any other target does nothing.
 */
package com.zaldevex.literature.util;

import android.content.Context;
import android.content.Intent;

import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.manager.ObservableManager;

/**
 * 按服务端下发的跳转类型(target)与目标(bourn)打开对应页面：
 * detail 书籍详情(bourn 为书籍 id)，link 网页(bourn 为地址)，selected/shelf/my/find 切换首页标签。
 */
public class IntentActivityUtil {

    public static void intentActivity(Context context, String target, String bourn) {
        // A switch on a null String throws NullPointerException, so null is turned away here;
        // unknown targets fall through the switch silently.
        if (target == null) {
            return;
        }
        Intent intent = new Intent();
        switch (target) {
            case "detail":
                intent.putExtra("articleid", bourn);
                intent.setClass(context, DetailActivity.class);
                context.startActivity(intent);
                break;
            case "link":
                intent.putExtra("url", bourn);
                intent.setClass(context, AdvActivity.class);
                context.startActivity(intent);
                break;
            case "selected":
                goMainTab("shucheng");
                break;
            case "shelf":
                goMainTab("shujia");
                break;
            case "my":
                goMainTab("zhanghu");
                break;
            case "find":
                goMainTab("faxian");
                break;
        }
    }

    /**
     * Closes activities through ReaderApplication.closeMainAll with MainActivity.class, then hands
     * the tab key to observers registered under "MainActivity" in ObservableManager.
     */
    private static void goMainTab(String tab) {
        ReaderApplication.closeMainAll(MainActivity.class);
        ObservableManager.newInstance().notify("MainActivity", tab);
    }
}

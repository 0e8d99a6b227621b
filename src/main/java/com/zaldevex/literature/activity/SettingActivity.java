/*
 * Settings screen that shows the saved page-turn mode, two switches stored through SpUtil, the
 * size of the data cache, and rows leading to other screens or the app market. Cache size is
 * measured on a worker thread by recursively summing file lengths under Constant.PATH_DATA.
 * Cleaning, also done on a worker thread, clears the NoSubReaderBean table and deletes that
 * folder. Both worker threads report to the main thread through one Handler: message 0 carries the
 * measured size in bytes and message 1 signals that cleaning finished.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.common.Constant;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.util.DecimalUtil;
import com.zaldevex.literature.util.FileUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.suke.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 *****************************************************************
 *      文件作用 :  设置界面
 *****************************************************************
 */
public class SettingActivity extends BaseAppActivity implements View.OnClickListener {
    private RelativeLayout rl_back,rl_clean,about_rl,evalu_rl,rl_tuan_page;
    private SwitchButton switch_button_auto_lock;
    private SwitchButton switch_button_receive_notice;
    private TextView cach_size_tv,tuan_current_way;
    @Override
    protected void onResume() {
        super.onResume();
        // The mode is read in onResume, so coming back from ReadTuanWay shows the new choice. It
        // defaults to 1 when unset; 0 and 1 have their own labels, and any other value shows the
        // third label.
        int readWay = SpUtil.getInstance().getInt("read_turn_way",1);
        if(readWay == 0){
            tuan_current_way.setText("仿真翻页");
        }else if(readWay == 1){
            tuan_current_way.setText("左右滑动");
        }else{
            tuan_current_way.setText("左右覆盖");
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disPgsLoading();
        setContentView(R.layout.activity_setting);
        initView();
        // Walking the whole folder tree happens off the main thread; the size goes back as message
        // 0 with the long boxed into msg.obj.
        new Thread(){
            @Override
            public void run() {
                try {
                    long cacheSize = getFolderSize(Constant.PATH_DATA);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = cacheSize;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Sums file lengths in bytes and recurses into subfolders. For example, files of 100 and 200
     * bytes plus a subfolder holding 50 bytes give 350. listFiles returns null for a missing or
     * unreadable folder, and the exception that follows is caught here, so the size summed so far
     * (0 for a missing folder) is returned.
     */
    public long getFolderSize(String path) throws Exception {
        long size = 0;
        File file = new File(path);
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i].getAbsolutePath());
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    private Handler handler = new Handler() {
        //运行在主线程中的，接受其他线程消息，根据消息更新UI，
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // The worker put a boxed Long in obj, so this cast unboxes it back to a long.
                    long cacheSize = (long) msg.obj;
                    // Sizes above 1048576 bytes (1024×1024) are shown in M and sizes above 1024 in
                    // K; both are passed through DecimalUtil.getTwoDouble. For example, 3145728
                    // bytes gives s = 3.0.
                    if (cacheSize > 1048576) {
                        double s = (double) cacheSize / 1024 / 1024 / 1;
                        double cacheM = DecimalUtil.getTwoDouble(s);
                        cach_size_tv.setText(cacheM + "M");
                    } else if (cacheSize > 1024) {
                        // cacheSize / 1024 is long division, so the remainder is dropped before
                        // conversion; 2048 bytes gives 2 and 1536 gives 1.
                        double cacheK = DecimalUtil.getTwoDouble(cacheSize / 1024);
                        cach_size_tv.setText(cacheK + "K");
                    } else {
                        cach_size_tv.setText(cacheSize + "B");
                    }
                    break;
                case 1:
                    disCustomLoading();
                    ToastUtils.showSingleToast("清理成功，阅读更轻松！");
                    // The label is reset to "0B" directly, without measuring the folder again.
                    cach_size_tv.setText("0B");
                    break;
                default:
                    break;
            }
        }
    };

    private void initView() {
        tuan_current_way = (TextView)findViewById(R.id.tuan_current_way);
        switch_button_auto_lock = (SwitchButton)findViewById(R.id.switch_button_auto_lock);
        switch_button_receive_notice = (SwitchButton)findViewById(R.id.switch_button_receive_notice);
        boolean isOn = SpUtil.getInstance().getBoolean("iskeepon");
        if(isOn){
            switch_button_auto_lock.setChecked(true);
        }else{
            switch_button_auto_lock.setChecked(false);
        }

        boolean isReceive = SpUtil.getInstance().getBoolean("isReceiveNotice");
        if(isReceive){
            switch_button_receive_notice.setChecked(true);
        }else{
            switch_button_receive_notice.setChecked(false);
        }
        // Each toggle is written to storage as soon as it changes, so there is no separate save
        // step.
        switch_button_auto_lock.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked){
                    SpUtil.getInstance().putBoolean("iskeepon",true);
                }else{
                    SpUtil.getInstance().putBoolean("iskeepon",false);
                }

            }
        });
        switch_button_receive_notice.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // When checked, this stops JPush delivery and stores true under isReceiveNotice.
                // When unchecked, it resumes delivery and stores false. Each change also logs a
                // Umeng event.
                if(isChecked){
                    MobclickAgent.onEvent(getApplicationContext(),"push_off");// 推送开关打开
                    JPushInterface.stopPush(SettingActivity.this);
                    SpUtil.getInstance().putBoolean("isReceiveNotice",true);
                }else{
                    MobclickAgent.onEvent(getApplicationContext(),"push_on");// 推送开关取消
                    JPushInterface.resumePush(SettingActivity.this);
                    SpUtil.getInstance().putBoolean("isReceiveNotice", false);
                }
            }
        });

        rl_back = (RelativeLayout)findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_clean = (RelativeLayout)findViewById(R.id.rl_clean);
        rl_clean.setOnClickListener(this);
        cach_size_tv = (TextView)findViewById(R.id.cach_size_tv);
        evalu_rl = (RelativeLayout)findViewById(R.id.evalu_rl);
        evalu_rl.setOnClickListener(this);
        about_rl = (RelativeLayout)findViewById(R.id.about_rl);
        about_rl.setOnClickListener(this);
        rl_tuan_page = (RelativeLayout)findViewById(R.id.rl_tuan_page);
        rl_tuan_page.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_rl:
                goAbout();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_clean:
                // The loading dialog is shown on the main thread before the worker starts; handler
                // case 1 hides it.
                showCustomLoading();
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            // The database rows are removed first, then the cache folder. Message
                            // 1 is sent only if both steps return without an exception.
                            DaoDbHelper.getInstance().getSession().getNoSubReaderBeanDao().deleteAll();
                            FileUtils.deleteFileOrDirectory(new File(Constant.PATH_DATA));
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                break;
            case R.id.evalu_rl:
                evalu();
                break;
            case R.id.rl_tuan_page:
                Intent intent = new Intent();
                intent.setClass(this,ReadTuanWay.class);
                startActivity(intent);
                break;

        }
    }

    private void goAbout() {
        Intent intent = new Intent();
        intent.setClass(this,AboutActivity.class);
        startActivity(intent);
    }

    private void evalu() {
        try {
            // Builds a market URI for this app's own package. If no installed app can handle it,
            // startActivity throws, and the catch shows a toast instead.
            String str = "market://details?id=" + getPackageName();
            Uri uri = Uri.parse(str);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goToMarket);
        } catch (Exception e) {
            ToastUtils.showSingleToast("没有应用市场，无法点赞呢！");
        }
    }
}

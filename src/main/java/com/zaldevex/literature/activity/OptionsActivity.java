/*
 * Feedback form: the user types an opinion and a contact, can attach up to six photos from the
 * camera or album, and submits through OptionsPresenter, which answers through the IOptionsView
 * callbacks. Photos live in photoBeanList, which always ends with an empty PhotoBean that is never
 * submitted; new photos are inserted just before it. A bottom dialog offers take, pick or cancel
 * and is opened from the grid's add action. At startup the presenter is asked for a notice that
 * fills tv_intro.
 */
package com.zaldevex.literature.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.PhotoAdapter;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.PhotoBean;
import com.zaldevex.literature.common.Constant;
import com.zaldevex.literature.interfaceView.IOptionsView;
import com.zaldevex.literature.listeners.OptionsAddNewOnClickListener;
import com.zaldevex.literature.presenter.OptionsPresenter;
import com.zaldevex.literature.util.BitmapUtil;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.StorageUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 意见反馈Activity
 */

public class OptionsActivity extends BaseAppActivity implements View.OnClickListener, IOptionsView, OptionsAddNewOnClickListener {

    private DialogUtils dialogUtils;

    /**
     * Absolute path the camera was told to write to; it is null when external storage was
     * unavailable, and then the camera result is ignored.
     */
    private String mPathFromCamera;

    private TextView take_photo, select_photo;

    private TextView cancle, submit_options,tv_intro;

    private EditText et_options, et_email_qq;

    private OptionsPresenter optionsPresenter;

    private GridView gridView;

    PhotoAdapter photoAdapter;

    /**
     * Last file picked or captured; the files sent on submit come from photoBeanList instead.
     */
    File unloadfile = null;
    /**
     * Gets its single placeholder in initView, so its size is the photo count plus one.
     */
    private List<PhotoBean> photoBeanList = new ArrayList<>();

    private RelativeLayout rl_back;

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
     * album picks from camera captures.
     */
    public static final int REQUEST_CODE_FROM_ALBUM = 100;

    public static final int REQUEST_CODE_FROM_CAMERA = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        dialogUtils = new DialogUtils();
        initView();
        // The presenter must exist before getData, which calls it at once.
        optionsPresenter = new OptionsPresenter(this);
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 222 is the camera permission request code used in onClick. A grant continues straight
        // into takePhoto; an empty or denied result shows a toast.
        switch (requestCode) {
            case 222:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    ToastUtils.showSingleToast("很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    private void getData() {
        optionsPresenter.getFeedNotice();
    }

    private void initView() {

        tv_intro = (TextView) findViewById(R.id.tv_intro);

        submit_options = (TextView) findViewById(R.id.submit_save);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        et_options = (EditText) findViewById(R.id.et_options);
        et_email_qq = (EditText) findViewById(R.id.et_email_qq);

        submit_options.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.options_gv_photo);
        photoBeanList.add(new PhotoBean());
        photoAdapter = new PhotoAdapter(this, photoBeanList, this);
        gridView.setAdapter(photoAdapter);

        rl_back.setOnClickListener(this);

        View view = View.inflate(this, R.layout.take_photo_dialog, null);
        take_photo = (TextView) view.findViewById(R.id.take_photo);
        select_photo = (TextView) view.findViewById(R.id.select_photo);
        cancle = (TextView) view.findViewById(R.id.cancle);
        cancle.setOnClickListener(this);
        take_photo.setOnClickListener(this);
        select_photo.setOnClickListener(this);
        // The photo-source sheet is handed to dialogUtils here; showDialog and dismissDialog reuse
        // it later.
        dialogUtils.displayDialog(this, view, Gravity.BOTTOM, false, true);
    }


    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds, so each capture gets a new file under
        // Constant.IMGCACHE; mkdirs creates that folder on first use.
        String fileDir = String.valueOf(System.currentTimeMillis());
        String mFilePath = Constant.IMGCACHE;
        File file = new File(mFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        mPathFromCamera = mFilePath + File.separator + fileDir;
        // Without external storage, no output URI is given and the path is cleared, so
        // onActivityResult skips the capture.
        if (StorageUtils.externalMemoryAvailable()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constant.IMGCACHE, fileDir)));
        } else {
            mPathFromCamera = null;
        }
        startActivityForResult(intent, REQUEST_CODE_FROM_CAMERA);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results leave the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FROM_ALBUM:
                    // The content URI is resolved to a file path. If getCanonicalPath throws, the
                    // photo is not added, because the insertion is inside the same try.
                    String path = BitmapUtil.getRealFilePath(this, data.getData());
                    unloadfile = new File(path);
                    try {
                        Log.i("devlog", "dir:" + unloadfile.getCanonicalPath());
                        PhotoBean photoBean = new PhotoBean();
                        photoBean.path = unloadfile;
                        // Inserting at size-1 keeps the placeholder last: with one photo plus the
                        // placeholder (size 2), the new photo goes to index 1 and the placeholder
                        // moves to 2.
                        int position = photoBeanList.size() - 1;
                        photoBeanList.add(position, photoBean);
                        photoAdapter.notifyDataSetChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_FROM_CAMERA:
                    if (!TextUtils.isEmpty(mPathFromCamera)) {
                        unloadfile = new File(mPathFromCamera);
                        PhotoBean photoBean = new PhotoBean();
                        photoBean.path = unloadfile;
                        int position = photoBeanList.size() - 1;
                        photoBeanList.add(position, photoBean);
                        photoAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                dialogUtils.showDialog();
                break;
            case R.id.cancle:
                dialogUtils.dismissDialog();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.take_photo:
                // From API 23 the camera permission is checked at run time; if it is missing, a
                // request is made and the capture resumes in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}
                                , 222);
                        return;
                    } else {
                        takePhoto();
                    }
                } else {
                    takePhoto();
                }
                break;
            case R.id.select_photo:
                selectPhoto();
                break;
            case R.id.submit_save:
                // Checks run in order: blank opinion, blank contact, then the contact must be a QQ
                // number, an email or exactly 11 characters after trimming. The first failure
                // shows a toast and stops the submit.
                if (StringUtils.isBlank(et_options.getText().toString())) {
                    ToastUtils.showSingleToast("请输入您要反馈的意见...");
                    return;
                } else if (StringUtils.isBlank(et_email_qq.getText().toString())) {
                    ToastUtils.showSingleToast("请填写您的联系方式...");
                    return;
                } else if (!Validator.isQqNumber(et_email_qq.getText().toString()) && !Validator.isEmail(et_email_qq.getText().toString()) && et_email_qq.getText().toString().trim().length() != 11) {
                    ToastUtils.showSingleToast("请填写正确的联系方式...");
                    return;
                }
                // The loading view is shown before the presenter call; each result callback hides
                // it.
                showCustomLoading();
                // A size above 1 means at least one real photo. The loop copies every entry except
                // the trailing placeholder: with 3 photos the size is 4, and list and fileArr each
                // hold 3 files.
                if (photoBeanList.size() > 1) {
                    List<File> list = new ArrayList<>();
                    for (int i = 0; i < photoBeanList.size(); i++) {
                        if (i == photoBeanList.size() - 1)
                            break;
                        list.add(photoBeanList.get(i).path);
                    }

                    File[] fileArr = new File[photoBeanList.size() - 1];
                    for (int i = 0; i < list.size(); i++) {
                        fileArr[i] = list.get(i);
                    }
                    optionsPresenter.feedFile(et_options.getText().toString(), et_email_qq.getText().toString(), fileArr);
                } else {
                    optionsPresenter.feed(et_options.getText().toString(), et_email_qq.getText().toString());
                }
                break;
        }
    }

    //从相册获取
    private void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_FROM_ALBUM);
    }

    /**
     * On success the screen closes; on failure or network error it stays open with the input kept,
     * so the user can retry.
     */
    @Override
    public void feedSuccess(String data) {
        ToastUtils.showSingleToast(data);
        disPgsLoading();
        disCustomLoading();
        finish();
    }

    @Override
    public void feedFailure(String msg) {
        ToastUtils.showSingleToast(msg);
        disPgsLoading();
        disCustomLoading();
    }

    @Override
    public void netError(String msg) {
        ToastUtils.showSingleToast(msg);
        disPgsLoading();
        disCustomLoading();
    }


    @Override
    public void getNoticeInfo(String string) {
        disPgsLoading();
        tv_intro.setText(string);
    }


    @Override
    public void addNewOnClick() {
        // A size of 7 means six photos plus the placeholder, so adding a seventh photo is refused.
        if (photoBeanList.size() == 7) {
            ToastUtils.showSingleToast("最多6张图片");
            return;
        }
        dialogUtils.showDialog();
    }
}

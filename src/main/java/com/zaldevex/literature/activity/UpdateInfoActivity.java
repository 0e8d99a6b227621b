/*
 * Edits the signed-in user's profile (nickname, avatar, gender, age bracket and preferred reading
 * tags) and shows the bound phone number. onCreate asks UpdateUserPresenter for the current data,
 * and getUserDataSuc fills the views and keeps the bean that compareInfo later diffs against. One
 * bottom dialog is reused for both the avatar source and the gender choice by relabelling its two
 * buttons, and onClick branches on those labels. Picking an avatar from the album or camera sets
 * mCurrentPhotoPath; SaveUpdateInfo compresses that image on a worker thread, then hands nickname,
 * gender code, age, tag JSON and file to the presenter on the UI thread. The isCompile flag
 * records edits the diff cannot see, so leaving the screen can offer a save-or-discard dialog.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.PhoneUserBean;
import com.zaldevex.literature.bean.UpdateUserBean;
import com.zaldevex.literature.common.Constant;
import com.zaldevex.literature.dialogView.DialogChoiceView;
import com.zaldevex.literature.dialogView.LabelsView2DialogView;
import com.zaldevex.literature.interfaceView.IUpdateUserView;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.UpdateUserPresenter;
import com.zaldevex.literature.uiview.CircleImageView;
import com.zaldevex.literature.util.BitmapCompressor;
import com.zaldevex.literature.util.BitmapUtil;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑用户信息
 */

public class UpdateInfoActivity extends BaseAppActivity implements View.OnClickListener, IUpdateUserView {

    private UpdateUserPresenter updateUserPresenter;
    private TextView tvUserName;
    private ImageView phoneNexxt;
    private RelativeLayout boundPhoneNumber;
    private RelativeLayout rl_back;
    private TextView phoneNumber;
    private TextView updateMailNumber;
    private TagFlowLayout tagFlowLayout;
    private TextView submit_save;
    private CircleImageView circleImageView;
    //照片路径
    private String mCurrentPhotoPath;
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell an
     * album pick from a camera shot.
     */
    public static final int REQUEST_CODE_FROM_ALBUM = 100;
    public static final int REQUEST_CODE_FROM_CAMERA = 101;
    private ImageButton btn_cancle;
    private EditText et_user_nick;
    private TextView updateGender;
    private RelativeLayout updateGenderRl;
    private DialogUtils dialogUtils;
    private TextView select_photo;
    private TextView take_photo;
    private RelativeLayout rlBoundAge;
    private TextView cancle;
    /**
     * Image currently previewed in the avatar view; a cancelled camera run restores
     * mCurrentPhotoPath from it.
     */
    private File unloadfile = null;
    /**
     * Compressed upload image, passed as-is to updateUserXx; it stays null until a photo has been
     * chosen and compressed in SaveUpdateInfo.
     */
    private File file = null;
    private DialogChoiceView dialogChoiceView;
    private LabelsView2DialogView labelsViewDialogView;
    private TextView tvGender;
    private RelativeLayout readLink;
    private TextView tvAge;
    private TextView tvAgeXG;
    /**
     * Server snapshot set in getUserDataSuc; compareInfo returns false while it is still null.
     */
    private PhoneUserBean.DataBean beanData;
    private DialogUtils dialogAgeUtils;
    /**
     * Labels for the age dialog; the tapped label's text becomes tvAge's text and is sent
     * unchanged as the age value.
     */
    private Object[] strAge = new Object[]{"00后", "95后", "90后", "85后", "80后", "80前"};
    /**
     * JSON string from the reading-tag dialog, sent on save; it stays empty unless a non-empty
     * selection was made in that dialog.
     */
    private String xqjson = "";
    /**
     * Set by any gender, avatar, age or tag interaction, so compareInfo reports a change even when
     * nickname and phone still match the server values.
     */
    private boolean isCompile = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info);
        disPgsLoading();
        updateUserPresenter = new UpdateUserPresenter(this);
        // dialogUtils must exist before initview, which registers the shared photo/gender dialog
        // on it.
        dialogUtils = new DialogUtils();
        if (ReaderApplication.user != null) {
            //查看用户信息
            updateUserPresenter.getUserData(ReaderApplication.user.getUserid() + "");
        }
        initview();
        initAgeDialog();
    }

    /**
     * 年龄选择
     */
    private void initAgeDialog() {
        dialogAgeUtils = new DialogUtils();
        View view = View.inflate(context, R.layout.dialog_activity_updateinfo, null);
        TagFlowLayout myFlowLayout = view.findViewById(R.id.dialog_myflowLayout);
        myFlowLayout.setAdapter(new TagAdapter(strAge) {

            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                //加载子标签布局
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.dialog_view_textview, myFlowLayout, false);
                // Each age tag gets a 30-pixel margin on all four sides.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 30;
                params.topMargin = 30;
                params.bottomMargin = 30;
                params.rightMargin = 30;
                tv.setLayoutParams(params);
                tv.setText(String.valueOf(o));

                return tv;
            }
        });
        //选择年龄
        myFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes strAge directly, so the shown age is always one of the six
                // labels.
                tvAge.setText(String.valueOf(strAge[position]));
                tvAgeXG.setVisibility(View.VISIBLE);
                isCompile = true;
                if (dialogAgeUtils.isShowing()) {
                    dialogAgeUtils.dismissDialog();
                }
                return false;
            }
        });
        // Builds the age dialog once; the rl_bound_age click later calls showDialog on
        // dialogAgeUtils to bring it up.
        dialogAgeUtils.displayDialog(this, view, Gravity.BOTTOM, false, true);

    }

    /**
     * 初始化控件
     */
    private void initview() {
        tvUserName = findViewById(R.id.tvUsername);
        phoneNexxt = findViewById(R.id.phoneNext);
        boundPhoneNumber = findViewById(R.id.rl_bound_phoneNumber);
        boundPhoneNumber.setOnClickListener(this);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        phoneNumber = findViewById(R.id.tv_phone_number);
        updateMailNumber = findViewById(R.id.update_tv_phoneNumber);
        tagFlowLayout = findViewById(R.id.tagFlowLayout);
        submit_save = findViewById(R.id.submit_save);
        submit_save.setOnClickListener(this);
        circleImageView = findViewById(R.id.user_circle_iv);
        circleImageView.setOnClickListener(this);
        btn_cancle = findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(this);
        et_user_nick = findViewById(R.id.et_user_nick);
        updateGender = findViewById(R.id.update_gender);
        updateGenderRl = findViewById(R.id.rl_bound_Gender);
        tvGender = findViewById(R.id.tv_gender);
        rlBoundAge = findViewById(R.id.rl_bound_age);
        tvAgeXG = findViewById(R.id.update_tv_tv_age);
        tvAge = findViewById(R.id.tv_age);
        readLink = findViewById(R.id.rl_bound_ReadLink);
        readLink.setOnClickListener(this);
        // Puts the cursor after any existing nickname text; getUserDataSuc repeats this once the
        // server nickname is filled in.
        et_user_nick.setSelection(et_user_nick.getText().length());
        et_user_nick.clearFocus();
        //弹出框布局设置
        View view = View.inflate(this, R.layout.take_photo_dialog, null);
        take_photo = view.findViewById(R.id.take_photo);
        select_photo = view.findViewById(R.id.select_photo);
        cancle = view.findViewById(R.id.cancle);

        rlBoundAge.setOnClickListener(this);
        cancle.setOnClickListener(this);
        take_photo.setOnClickListener(this);
        select_photo.setOnClickListener(this);
        updateGenderRl.setOnClickListener(this);
        dialogUtils.displayDialog(this, view, Gravity.BOTTOM, false, true);
        et_user_nick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records an analytics event on each tap of the nickname field.
                MobclickAgent.onEvent(getApplicationContext(), "count_nickname");
            }
        });
    }

    /**
     * 从相册获取图片
     */
    private void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_FROM_ALBUM);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //删除用户昵称； 呢称
            case R.id.btn_cancle:
                et_user_nick.setText("");
                break;
            //关闭弹出框
            case R.id.cancle:
                dialogUtils.dismissDialog();
                break;
            //关闭
            case R.id.rl_back:
                // With unsaved changes, the user chooses between saving and closing; otherwise the
                // screen closes at once. The listener is set again on each tap, on the one reused
                // dialog.
                if (compareInfo()) {
                    if (dialogChoiceView == null) {
                        dialogChoiceView = new DialogChoiceView(context);
                    }
                    dialogChoiceView.setDialogChoiceListener(new DialogChoiceView.DialogChoiceListener() {
                        @Override
                        public void shuangSaveListener() {
                            SaveUpdateInfo();
                        }

                        @Override
                        public void shuangCloseListener() {
                            finish();
                        }
                    });
                    dialogChoiceView.showDialog();
                } else {
                    finish();
                }
                break;
            //修改头像
            case R.id.user_circle_iv:
                // The take_photo and select_photo branches below check these labels to decide
                // between setting gender and picking an image.
                take_photo.setText("拍照");
                select_photo.setText("从相册选择");
                dialogUtils.showDialog();
                break;
            //修改性别
            case R.id.rl_bound_Gender:
                take_photo.setText("男");
                select_photo.setText("女");
                dialogUtils.showDialog();
                break;
            //喜欢的阅读类型
            case R.id.rl_bound_ReadLink:
                if (labelsViewDialogView == null) {
                    labelsViewDialogView = new LabelsView2DialogView(context);
                }
                labelsViewDialogView.setnextText(new LabelsView2DialogView.labelsView() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void disLabel(String jsonShuju, List<String> data) {
                        // An empty selection is ignored, so the earlier tags, xqjson and isCompile
                        // stay as they were.
                        if (data.size() > 0) {
                            isCompile = true;
                            xqjson = jsonShuju;
                            tagFlowLayout.setVisibility(View.VISIBLE);
                            tagFlowLayout.setAdapter(new TagAdapter<String>(data) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.dialog_view_textview_enable,
                                            tagFlowLayout, false);
                                    tv.setText(s);
                                    return tv;
                                }
                            });
                        }
                    }
                });
                labelsViewDialogView.showDialog();
                break;
            //选择用户年龄
            case R.id.rl_bound_age:
                dialogAgeUtils.showDialog();
                break;
            //跳到绑定手机号
            case R.id.rl_bound_phoneNumber:

                Intent intent = new Intent();
                intent.setClass(this, PhoneUpdateActivity.class);
                startActivity(intent);
                break;
            case R.id.select_photo:
                // The flag is set before the branch, so merely opening the album counts as an edit
                // even if the pick is cancelled.
                isCompile = true;
                // Gender mode is detected by the button label; in avatar mode the label is "从相册选择"
                // and the album opens instead.
                if (select_photo.getText().toString().trim().equals("女")) {
                    tvGender.setText("女");
                    dismissDialog();
                } else {
                    selectPhoto();
                }
                break;
            case R.id.submit_save:
                addAcctorList("account_editmyinfo_save");
                SaveUpdateInfo();
                break;
            case R.id.take_photo:
                isCompile = true;
                if (take_photo.getText().equals("男")) {
                    tvGender.setText("男");
                    dismissDialog();
                } else {
                    // From API 23 the camera permission is checked at run time; when it is missing
                    // it is requested with code 222 and this tap returns without opening the
                    // camera.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 222);
                            return;
                        } else {
                            dispatchTakePictureIntent();
                        }
                    } else {
                        dispatchTakePictureIntent();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 消除性别选择弹出框
     */
    @SuppressLint("WrongConstant")
    private void dismissDialog() {
        // Acts only while the shared dialog is visible; it reveals the gender marker once the
        // gender text is no longer the "未设置" placeholder.
        if (dialogUtils.isShowing()) {
            if (!tvGender.getText().toString().trim().equals("未设置")) {
                updateGender.setVisibility(View.VISIBLE);
            }
            dialogUtils.dismissDialog();
        }
    }

    /**
     * 修改用户信息
     */
    public void SaveUpdateInfo() {
        //昵称
        final String nick = et_user_nick.getText().toString().trim();
        // The trimmed nickname must be 2 to 15 characters; for example "a" is rejected with a
        // toast and nothing is sent, while "ab" proceeds.
        if (nick.equals("") || et_user_nick.getText().toString().trim().length() < 2 || et_user_nick.getText().toString().trim().length() > 15) {
            ToastUtils.showSingleToast("请输入2-15个字符的昵称～");
            return;
        } else {
            MobclickAgent.onEvent(getApplicationContext(), "count_save");
            showCustomLoading();
        }
        // Decoding and compressing the photo runs off the UI thread; the view reads and the
        // presenter call are posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //根据路径获得图片并压缩，返回bitmap用于显示
                if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                    // Scales the chosen image toward 200x200, writes it at quality 30 as
                    // "new_file" under Constant.IMGCACHE, and points file at that copy. With no
                    // path set, file keeps its previous value.
                    Bitmap smallBitmap = BitmapCompressor.getSmallBitmap(mCurrentPhotoPath, 200, 200);
                    BitmapUtil.saveBitmapToSd(smallBitmap, "new_file", 30);
                    file = new File(Constant.IMGCACHE + "/new_file");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //性别
                        String gender = "";
                        // Gender code: "1" for "男", "2" for "女", and an empty string for anything
                        // else, such as the unset placeholder.
                        if (tvGender.getText().toString().trim().equals("男")) {
                            gender = "1";
                        } else if (tvGender.getText().toString().trim().equals("女")) {
                            gender = "2";
                        }
                        // 年龄
                        String age = tvAge.getText().toString().trim();
                        updateUserPresenter.updateUserXx(nick, gender, age, xqjson, file);
                    }
                });
            }
        }).start();
    }


    /**
     * 调用系统相机应用后返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera restores the path of the last previewed photo; other cancels change
        // nothing. For the camera, mCurrentPhotoPath was already set by createImageFile before launch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FROM_ALBUM:
                    //获取绝对路径
                    mCurrentPhotoPath = BitmapUtil.getRealFilePath(this, data.getData());
                    if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                        unloadfile = new File(mCurrentPhotoPath);
                        // Previews the pick in the avatar view, with the default avatar as both
                        // placeholder and error image.
                        Picasso.with(getBaseContext())
                                .load(unloadfile).placeholder(R.mipmap.icon_default_avatar)
                                .error(R.mipmap.icon_default_avatar)
                                .into(circleImageView);
                    }
                    dismissDialog();
                    break;

                case REQUEST_CODE_FROM_CAMERA:
                    // mCurrentPhotoPath was set by createImageFile before the camera launched, so
                    // it already names the captured file.
                    if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                        unloadfile = new File(mCurrentPhotoPath);
                        Picasso.with(getBaseContext())
                                .load(unloadfile).placeholder(R.mipmap.icon_default_avatar)
                                .error(R.mipmap.icon_default_avatar)
                                .into(circleImageView);
                    }
                    dismissDialog();
                    break;
            }
        } else if (requestCode == REQUEST_CODE_FROM_CAMERA) {
            mCurrentPhotoPath = unloadfile != null ? unloadfile.getAbsolutePath() : null;
        }
    }

    //开启相机
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 检查该设备是否有相机应用，若没有则给出提示
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // 创建图片文件
            File photoFile = null;
            try {
                // On IOException photoFile stays null, the camera is not launched, and
                // mCurrentPhotoPath keeps its earlier value.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // 判断图片文件是否被创建
            if (photoFile != null) {
                // 获取该文件的Uri路径
                Uri photoURI = Uri.fromFile(photoFile);
                // putExtra() 是将该图片的路径传送给相机
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The camera writes the full-size photo to photoURI, so onActivityResult reads the
                // file and not the returned Intent.
                startActivityForResult(takePictureIntent, REQUEST_CODE_FROM_CAMERA);
            }
        } else {
            ToastUtils.showSingleToast("无法启动相机");
        }
    }

    //创建图片格式文件
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * @param userBean 用户信息
     * @param mesage
     */
    @Override
    public void updateUserSuccess(UpdateUserBean userBean, String mesage) {
        dismissDialog();
        ToastUtils.showSingleToast(mesage);

        //存储用户信息
        ReaderApplication.user.setUsername(userBean.getNickname());
        if (userBean.getNickname() != null) {
            if (!userBean.getUser_logo().equals("")) {
                ReaderApplication.user.setLogo(userBean.getUser_logo());
            }
        }
        // Notifies observers registered under the "AccountFragment" key, passing true, and then
        // closes this screen.
        ObservableManager.newInstance().notify("AccountFragment", true);
        finish();
    }

    public void userDataError() {
        // Fallback when profile loading fails: shows the cached user's name and logo instead of
        // server data.
        et_user_nick.setText(ReaderApplication.user.getUsername());
        if(ReaderApplication.user != null){
            PicassoUtil.setPiscassoLoadImage(this,ReaderApplication.user.getLogo(),R.mipmap.icon_default_avatar,circleImageView);
        }
    }

    @Override
    public void netError(String status) {
        dismissDialog();
        ToastUtils.showSingleToast(status);
    }


    @Override
    public void updateUserFailure(String status) {
        // Closes the save-or-discard dialog if it was ever created, so the failure toast is not
        // hidden behind it.
        if (dialogChoiceView != null) {
            dialogChoiceView.disDialog();
        }
        dismissDialog();
        ToastUtils.showSingleToast(status);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void getUserDataSuc(PhoneUserBean.DataBean dataBean) {
        beanData = dataBean;
        phoneNumber.setText(dataBean.getPhone());
        et_user_nick.setText(dataBean.getNickname());
        // Moves the cursor to the end of the server nickname.
        et_user_nick.setSelection(dataBean.getNickname().length());
        tvUserName.setText(dataBean.getUsername());
        // Sex "1" shows "男" and "2" shows "女"; any other non-empty value reveals the marker but
        // leaves the text unchanged.
        if (!TextUtils.isEmpty(dataBean.getSex())) {
            updateGender.setVisibility(View.VISIBLE);
            if (dataBean.getSex().equals("1")) {
                tvGender.setText("男");
            } else if (dataBean.getSex().equals("2")) {
                tvGender.setText("女");
            }
        }
        // Age "0" is treated like an empty age, so the placeholder and hidden marker stay.
        if (!TextUtils.isEmpty(dataBean.getAge()) && !dataBean.getAge().equals("0")) {
            tvAgeXG.setVisibility(View.VISIBLE);
            tvAge.setText(dataBean.getAge());
        }
        //喜欢的阅读类相
        List<String> list = new ArrayList<>();
        JSONObject jsonObject = null;
        try {
            // The preference is a JSON object whose values are arrays, and all arrays are
            // flattened into one list; for example {"a":["x","y"],"b":["z"]} gives x, y, z in
            // key-iteration order. A parse error is only logged and keeps whatever was collected.
            jsonObject = new JSONObject(dataBean.getPreference());
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONArray jsonArray = jsonObject.getJSONArray(key);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.get(i).toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list.size() > 0) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            Object[] objs = list.toArray();
            tagFlowLayout.setAdapter(new TagAdapter(objs) {
                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.dialog_view_textview_enable,
                            tagFlowLayout, false);
                    tv.setText(String.valueOf(o));
                    return tv;
                }
            });
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }

        // With a phone already bound, the row is disabled and its hint and arrow are hidden;
        // without one, the row opens PhoneUpdateActivity.
        if (!TextUtils.isEmpty(dataBean.getPhone())) {
            boundPhoneNumber.setEnabled(false);
            updateMailNumber.setVisibility(View.GONE);
            phoneNexxt.setVisibility(View.GONE);
        } else {
            boundPhoneNumber.setEnabled(true);
            updateMailNumber.setVisibility(View.VISIBLE);
            phoneNexxt.setVisibility(View.VISIBLE);
        }
        if (ReaderApplication.user != null) {
            PicassoUtil.setPiscassoLoadImage(this, dataBean.getLogo(), R.mipmap.icon_default_avatar, circleImageView);
        }
    }

    /**
     * Returns true when the nickname text differs from the server value (compared untrimmed), when
     * the phone text differs, or when isCompile is set. Before server data arrives it returns
     * false, so leaving simply finishes.
     */
    public boolean compareInfo() {
        if (beanData != null) {
            if ((!beanData.getNickname().equals(et_user_nick.getText().toString()))
                    || !beanData.getPhone().equals(phoneNumber.getText().toString()) || isCompile) {
                return true;
            }
        }
        return false;
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same save-or-discard flow as the back button; returning true
        // consumes the key so the default finish does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (compareInfo()) {
                if (dialogChoiceView == null) {
                    dialogChoiceView = new DialogChoiceView(context);
                }
                dialogChoiceView.setDialogChoiceListener(new DialogChoiceView.DialogChoiceListener() {
                    @Override
                    public void shuangSaveListener() {
                        SaveUpdateInfo();
                    }

                    @Override
                    public void shuangCloseListener() {
                        finish();
                    }
                });
                dialogChoiceView.showDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getUserDataFul(String status) {
        ToastUtils.showSingleToast(status);
        userDataError();
        // After showing cached data, the phone row is disabled while its hint and arrow are still
        // shown.
        boundPhoneNumber.setEnabled(false);
        updateMailNumber.setVisibility(View.VISIBLE);
        phoneNexxt.setVisibility(View.VISIBLE);
    }
}

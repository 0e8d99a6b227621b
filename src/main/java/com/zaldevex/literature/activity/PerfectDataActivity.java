/*
 * Collects optional profile details after sign-up: an avatar, an age band chosen from six tags,
 * and a sex code from a radio group, then passes them with the nickname in titleName to
 * PerfectDataPresenter.updateUserXx. Tapping the avatar opens a bottom dialog that starts either
 * the camera, which writes into a new file under the public Pictures directory, or the image
 * picker. onActivityResult turns either result into mCurrentPhotoPath and previews it in the
 * avatar. On save, a background thread shrinks and stores that image, then the UI thread sends the
 * update. The skip button leaves without saving, returning to MainActivity or starting it.
 */
package com.zaldevex.literature.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.common.Constant;
import com.zaldevex.literature.presenter.PerfectDataPresenter;
import com.zaldevex.literature.uiview.CircleImageView;
import com.zaldevex.literature.util.BitmapCompressor;
import com.zaldevex.literature.util.BitmapUtil;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PerfectDataActivity extends BaseAppActivity {

    @BindView(R.id.myflowLayout)
    TagFlowLayout myFlowLayout;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.email_sign_in_button)
    TextView btn;
    @BindView(R.id.tiaoguo)
    TextView tiaoguo;
    @BindView(R.id.perfectData_civ)
    CircleImageView circleImageView;
    @BindView(R.id.titleName)
    TextView titleName;

    private DialogUtils dialogUtils;
    private PerfectDataPresenter perfectDataPresenter;
    /**
     * Tag labels in display order; a tag's position indexes this array in onTagClick, so
     * reordering it changes which label is sent as the age band.
     */
    private String[] strAge = {"00后", "95后", "90后", "85后", "80后", "80前"};
    /**
     * Request codes that onActivityResult switches on to tell a camera capture from an album pick.
     */
    public static final int REQUEST_CODE_FROM_ALBUM = 100;
    public static final int REQUEST_CODE_FROM_CAMERA = 101;

    /**
     * The image last previewed in the avatar; onActivityResult uses it to restore
     * mCurrentPhotoPath when a camera capture is cancelled.
     */
    private File unloadfile = null;
    /**
     * The label of the preselected tag at index 0 until another tag is tapped.
     */
    private String nianlingduan = "00后";// 标识年龄段
    /**
     * Sex code sent to the presenter: "1" for the checkbox_nan button, "2" for anything else; it
     * stays "1" if the group is never changed.
     */
    private String Sex = "1";
    /**
     * Compressed avatar file passed to updateUserXx; it is set on the save thread only when a
     * photo path exists, otherwise it keeps its prior value, null at first.
     */
    File file=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_data);
        // Binding must come before initView and initCirDialog, which both use the bound views.
        ButterKnife.bind(this);
        disPgsLoading();
        perfectDataPresenter = new PerfectDataPresenter(context);
        initView();
        initCirDialog();
    }

    /**
     * Builds the avatar source dialog once; the avatar click later shows it with showDialog, and
     * Cancel or a successful pick dismisses it.
     */
    private void initCirDialog() {
        dialogUtils = new DialogUtils();
        View dialogLayout = View.inflate(PerfectDataActivity.this, R.layout.take_photo_dialog, null);
        dialogLayout.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From API 23 the camera needs a runtime grant; without it this click only
                // requests the permission with code 222 and returns without opening the camera.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(PerfectDataActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PerfectDataActivity.this, new String[]
                                {Manifest.permission.CAMERA}, 222);
                        return;
                    }
                    dispatchTakePictureIntent();
                } else {
                    dispatchTakePictureIntent();
                }
            }
        });
        dialogLayout.findViewById(R.id.select_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_PICK over external images; the chosen content URI comes back in data
                // under REQUEST_CODE_FROM_ALBUM.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_CODE_FROM_ALBUM);
            }
        });
        dialogLayout.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogUtils.dismissDialog();
            }
        });
        dialogUtils.displayDialog(PerfectDataActivity.this, dialogLayout, Gravity.BOTTOM, false, true);
    }

    /**
     * Shows a toast when no app handles ACTION_IMAGE_CAPTURE. If the output file cannot be
     * created, a toast is shown and the camera is not started.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // createImageFile also overwrites mCurrentPhotoPath, before the camera has
                // produced anything.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ToastUtils.showSingleToast("无法创建图片文件");
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // EXTRA_OUTPUT makes the camera write the full image into photoFile, so the result
                // intent is not read for the camera case.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, REQUEST_CODE_FROM_CAMERA);
            }
        } else {
            ToastUtils.showSingleToast("无法启动相机");
        }
    }

    /**
     * Path of the avatar image to upload: set by createImageFile for captures and by the album
     * branch of onActivityResult, and read by the save thread.
     */
    private String mCurrentPhotoPath;

    /**
     * 创建图片文件
     *
     * @return 创建的图片文件
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // createTempFile inserts a unique random part between prefix and suffix, so two captures
        // in the same second still get distinct files, such as JPEG_<timestamp>_<random>.jpg in
        // Pictures.
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void initView() {
        TextView textView = new TextView(getApplicationContext());
        textView.setTextColor(Color.parseColor("#000000"));
        myFlowLayout.addView(textView);
        // Each tag is inflated from dialog_view_textview and labelled from strAge at the same
        // position.
        myFlowLayout.setAdapter(new TagAdapter<String>(strAge) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView mTxt = (TextView) LayoutInflater.from(PerfectDataActivity.this.context).inflate(R.layout.dialog_view_textview, myFlowLayout, false);
                mTxt.setText(o);
                return mTxt;
            }
        });
        myFlowLayout.getAdapter().setSelectedList(0);
        myFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only the tapped label is stored and the layout's selection is never read back,
                // so the value sent is the last tapped tag, or the default.
                nianlingduan = strAge[position];
                return false;
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than checkbox_nan, including -1 when the group is cleared, maps to
                // "2".
                if (checkedId == R.id.checkbox_nan) {
                    Sex = "1";
                } else {
                    Sex = "2";
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result dismisses the picker dialog, so after a cancel it stays
        // available for another try.
        if (resultCode == RESULT_OK) {
            dialogUtils.dismissDialog();
            switch (requestCode) {
                case REQUEST_CODE_FROM_CAMERA:
                    // mCurrentPhotoPath here is the file created in dispatchTakePictureIntent,
                    // which the camera filled through EXTRA_OUTPUT.
                    if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                        unloadfile = new File(mCurrentPhotoPath);
                        Picasso.with(getBaseContext()).load(unloadfile).placeholder(R.mipmap.icon_default_avatar).error(R.mipmap.icon_default_avatar).into(circleImageView);
                    }
                    break;
                case REQUEST_CODE_FROM_ALBUM:
                    // The picked content URI is converted by BitmapUtil.getRealFilePath, and its
                    // result becomes both the upload path and the previewed file.
                    mCurrentPhotoPath = BitmapUtil.getRealFilePath(PerfectDataActivity.this, data.getData());
                    unloadfile = new File(mCurrentPhotoPath);
                    Picasso.with(getBaseContext()).load(unloadfile).placeholder(R.mipmap.icon_default_avatar).error(R.mipmap.icon_default_avatar).into(circleImageView);
                    break;
            }
        } else if (requestCode == REQUEST_CODE_FROM_CAMERA) {
            // A cancelled capture leaves mCurrentPhotoPath pointing at the empty temp file;
            // resetting it to the last previewed file, or null when there is none, keeps the save
            // step from uploading that empty file.
            mCurrentPhotoPath = unloadfile != null ? unloadfile.getAbsolutePath() : null;
        }
    }

    @OnClick({R.id.email_sign_in_button, R.id.tiaoguo, R.id.perfectData_civ})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.perfectData_civ:
                dialogUtils.showDialog();
                break;
            case R.id.email_sign_in_button:
                addAcctorList("registview_finishInfo_save");
                // Decoding and saving the bitmap run off the UI thread; the request is posted back
                // with runOnUiThread only after file has been written, so the presenter sees this
                // run's file.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //保存头像
                        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                            // The bitmap is scaled with a 200 by 200 target and saved under the
                            // fixed name new_file with 30 as the third argument; the field then
                            // points at that copy under Constant.IMGCACHE.
                            Bitmap bitmap = BitmapCompressor.getSmallBitmap(mCurrentPhotoPath, 200, 200);
                            BitmapUtil.saveBitmapToSd(bitmap, "new_file", 30);
                            file = new File(Constant.IMGCACHE + "/" + "new_file");
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //保存用户偏好,完善用户资料
                                showCustomLoading();
                                // The nickname is read on the UI thread at the moment of sending.
                                String nick_name = titleName.getText().toString();
                                String band = nianlingduan;
                                perfectDataPresenter.updateUserXx(nick_name, Sex, band, file);
                            }
                        });
                    }
                }).start();
                break;
            case R.id.tiaoguo:
                // Made unclickable at once so repeated taps do not run the leave logic twice.
                tiaoguo.setClickable(false);
                addAcctorList("registview_finishInfo_jump");
                ToastUtils.showSingleToast("您可到个人中心完善资料哦");
                // If ReaderApplication.isActivityExist reports MainActivity, finishing this screen
                // leads back to it; otherwise MainActivity is started and this screen is left open
                // beneath it.
                if (ReaderApplication.isActivityExist(MainActivity.class)) {
                    finish();
                } else {
                    context.startActivity(new Intent(context, MainActivity.class));
                }
                break;
        }
    }
}

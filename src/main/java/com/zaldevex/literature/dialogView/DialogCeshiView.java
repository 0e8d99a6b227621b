/*
 * Builds a developer settings dialog. It inflates a layout, binds its views through ButterKnife,
 * fills them from SpUtil preferences and shows the dialog centred through DialogUtils. A password
 * row must match a fixed string before it is swapped for the developer row. Saving stores the
 * yuming and qudao texts and the header flag, closes the dialog, then clears the logged-in user,
 * three DAO tables and the data directory.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.Constant;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.FileUtils;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;

import java.io.File;
import java.io.IOException;

public class DialogCeshiView extends View {

    @BindView(R.id.yuming)
    EditText yuming;
    @BindView(R.id.qudao)
    EditText qudao;
    @BindView(R.id.header)
    Button header;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.bt_pwdSave)
    Button btPwdSave;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.ll_developer)
    LinearLayout llDeveloper;
    private DialogUtils dialogUtils;
    /**
     * Holds the header choice in memory; the header button only flips this and the label, and the
     * choice is written to preferences only when save is pressed.
     */
    private boolean isHeader = false;
    private Context context;

    public DialogCeshiView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        // The layout is inflated with no parent and handed to the dialog rather than added to this
        // View, so bind must search the inflated tree; the bound fields are null until the next
        // line runs.
        View view = View.inflate(context, R.layout.dialog_ceshi,null);
        ButterKnife.bind(this,view);

        yuming.setText(SpUtil.getInstance().getString("yuming","http://"));
        yuming.setSelection(yuming.getText().toString().length());
        qudao.setText(SpUtil.getInstance().getString("qudao",""));
        isHeader = SpUtil.getInstance().getBoolean("header",false);
        if (isHeader){
            header.setText("取消 HEADER");
        }else {
            header.setText("添加 HEADER");
        }

        // The dialog is built and displayed as soon as the view is constructed; showDialog and
        // disDialog only toggle it afterwards.
        dialogUtils.displayDialog(context,view, Gravity.CENTER,true,false);
    }

    /**
     * One handler serves all three buttons and dispatches on the clicked view's id.
     */
    @OnClick({R.id.header, R.id.save, R.id.bt_pwdSave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header:
                if (isHeader){
                    isHeader = false;
                    header.setText("添加 HEADER");
                }else {
                    isHeader = true;
                    header.setText("取消 HEADER");
                }
                break;
            case R.id.save:
                // Values are trimmed before storing, and empty text is stored as given.
                SpUtil.getInstance().putString("yuming",yuming.getText().toString().trim());
                SpUtil.getInstance().putString("qudao",qudao.getText().toString().trim());
                SpUtil.getInstance().putBoolean("header",isHeader);
                ToastUtils.showSingleToast("保存成功");
                // Every save closes the dialog and then logs the user out, even when no value
                // changed.
                disDialog();
                clearLogin();
                break;
            case R.id.bt_pwdSave:
                String pwd = etPwd.getText().toString().trim();
                // The trimmed input must equal the fixed string exactly; on a match the password
                // row hides and the developer row appears, otherwise only a toast shows.
                if (pwd.equals("YOUR_DEVELOPER_PASSWORD")){
                    llPwd.setVisibility(GONE);
                    llDeveloper.setVisibility(VISIBLE);
                }else {
                    ToastUtils.showSingleToast("密码不正确。");
                }
                break;
        }
    }

    /**
     * Clears the in-memory user, then deletes every row of the user, login way and book info
     * tables on the calling thread. Only the directory deletion runs on a new thread, which is
     * never joined, so this returns before the files are gone; an IOException there is only
     * printed.
     */
    private void clearLogin() {
        ReaderApplication.user = null;
        DaoDbHelper.getInstance().getSession().getUserDao().deleteAll();
        DaoDbHelper.getInstance().getSession().getLoginWayDao().deleteAll();
        DaoDbHelper.getInstance().getSession().getBookInfoBeanDao().deleteAll();
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtils.deleteFileOrDirectory(new File(Constant.PATH_DATA));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Both show and dismiss check the current state first, so repeated calls do nothing.
     */
    public void showDialog() {
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }
    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }
}

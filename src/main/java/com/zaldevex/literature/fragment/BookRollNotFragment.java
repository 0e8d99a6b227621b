/*
 * Shows a list of BookRollBean.DataBean entries and lets the user submit a code typed into a
 * bottom dialog. onAttach saves the host context, and later steps cast it to BaseAppActivity for
 * the progress indicator, so the host must be of that type. onCreateView binds the views, shows
 * progress, builds the dialog, wires the clicks and asks a BookRollPresenter for the list, which
 * comes back through getBookRoll. A successful code submission arrives in getXsbByCode, which
 * loads the list again through getData.
 */
package com.zaldevex.literature.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookRollAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.BookRollBean;
import com.zaldevex.literature.interfaceView.BookRollView;
import com.zaldevex.literature.presenter.BookRollPresenter;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BookRollNotFragment extends Fragment implements BookRollView, View.OnClickListener {
    @BindView(R.id.rv_bookroll)
    RecyclerView rvBookroll;
    @BindView(R.id.bt_bookroll_convert)
    Button btBookrollConvert;
    @BindView(R.id.tv_oo_convert)
    TextView noConvery;
    /**
     * Set in onAttach. onCreateView and every helper that casts it or inflates views rely on
     * onAttach having run first.
     */
    private Context mContext;
    private BookRollPresenter presenter;
    private List<BookRollBean.DataBean> list;
    private BookRollAdapter bookRollAdapter;
    private DialogUtils loadingDialog;
    private EditText dialogEt;
    private Button dialogOk;
    private Button dialogDis;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_roll, null);
        ButterKnife.bind(this, view);
        ((BaseAppActivity) mContext).showPgsLoading();
        // The dialog and its buttons are built before any request is made, so dialogEt and
        // loadingDialog exist before any click can reach onClick. The convert button later calls
        // showDialog on it.
        initloading();
        initView();
        getData();
        return view;
    }

    private void getData() {
        //联网请求
        presenter = new BookRollPresenter(this);
        if (ReaderApplication.user != null) {
            presenter.getBookRoll("0");
        } else {
            ((BaseAppActivity) mContext).disPgsLoading();
            ToastUtils.showSingleToast("请先登入..");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void initloading() {
        View view = View.inflate(mContext, R.layout.dialog_convert_bookroll, null);
        dialogEt = (EditText) view.findViewById(R.id.et_dialog_converNumber);
        dialogOk = (Button) view.findViewById(R.id.bt_dialog_ok);
        dialogDis = (Button) view.findViewById(R.id.bt_dialog_dis);
        dialogOk.setOnClickListener(this);
        dialogDis.setOnClickListener(this);
        loadingDialog = new DialogUtils();
        loadingDialog.displayDialog(mContext, view, Gravity.BOTTOM, false, true);
    }

    private void showLoading() {
        loadingDialog.showDialog();
    }

    /**
     * Acts only while the dialog is showing. It clears the typed code and restores the hint, so
     * the next time the dialog opens it starts empty.
     */
    private void dismiss() {
        if (loadingDialog.isShowing()) {
            dialogEt.setText("");
            dialogEt.setHint("  请输入您的兑换码");
            loadingDialog.dismissDialog();
        }
    }

    private void initView() {
        rvBookroll.setOnClickListener(this);
        btBookrollConvert.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getBookRoll(final List<BookRollBean.DataBean> list) {
        this.list = list;
        ((BaseAppActivity) mContext).disPgsLoading();
        // A null list and an empty list both show the empty message, and the adapter is left
        // untouched; a list hides the message again (it stays from an empty load before a redeem).
        if (list == null || list.size() == 0) {
            noConvery.setVisibility(View.VISIBLE);
            noConvery.setText("您还没有可用书券,快去兑换吧!");
        } else {
            noConvery.setVisibility(View.GONE);
            if (rvBookroll != null) {
                // Each non-empty load sets a new layout manager and adapter, replacing the
                // previous ones, so the reload after a code is accepted shows the new list.
                rvBookroll.setLayoutManager(new LinearLayoutManager(mContext));
                bookRollAdapter = new BookRollAdapter(mContext, list, true);
                rvBookroll.setAdapter(bookRollAdapter);
            }
        }

    }

    /**
     * The list passed in is not read. The method shows a toast and calls getData, which fetches
     * the updated list and shows progress only if no user is signed in.
     */
    @Override
    public void getXsbByCode(List<BookRollBean.DataBean> list) {
        ToastUtils.showSingleToast("兑换书券成功");
        getData();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A click on the list and a click on the dialog's cancel button both just close the
            // dialog.
            case R.id.rv_bookroll:
            case R.id.bt_dialog_dis:
                dismiss();
                break;
            case R.id.bt_dialog_ok:
                // Blank input is rejected. For example, "   " trims to "", so the field is
                // cleared, a toast asks for a valid code and the method returns with the dialog
                // still open.
                if (dialogEt.getText().toString().trim() == null || TextUtils.isEmpty(dialogEt.getText().toString().trim())) {
                    dialogEt.setText("");
                    ToastUtils.showSingleToast("请输入正确的兑换口令!");
                    return;
                }
                MobclickAgent.onEvent(mContext, "exchage");
                // The code is sent only when a user is signed in, but the dialog closes either
                // way.
                if (ReaderApplication.user != null) {
                    presenter.getXsbbyCode(dialogEt.getText().toString().trim());
                }
                dismiss();
                break;
            case R.id.bt_bookroll_convert:
                showLoading();
                break;
        }
    }

}

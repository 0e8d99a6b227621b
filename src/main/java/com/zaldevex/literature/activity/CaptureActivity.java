/*
 * Turns scanned or typed text into a book id, asks CapturePresenter for that book, and on getBook
 * opens its detail page and closes this one. Text with no id shows a toast and sends nothing.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.interfaceView.CaptureView;
import com.zaldevex.literature.presenter.CapturePresenter;
import com.zaldevex.literature.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 扫一扫: a book's QR code leads to its detail page. This build has no camera decoder, so the
 * scanned text comes in through the extra "result" or the input field. The code holds the book id,
 * alone or as "articleid=..." in a link; the book is looked up, then DetailActivity opens.
 */
public class CaptureActivity extends BaseAppActivity implements CaptureView {
    private EditText captureEt;
    private CapturePresenter capturePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // Nothing loads until there is a result, so the progress indicator is dismissed at once.
        disPgsLoading();
        capturePresenter = new CapturePresenter(this);
        captureEt = findViewById(R.id.capture_et);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.capture_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleResult(captureEt.getText().toString());
            }
        });
        // A result passed in is also put in the field, so the user can edit and send it again if
        // the lookup fails.
        String result = getIntent().getStringExtra("result");
        if (!TextUtils.isEmpty(result)) {
            captureEt.setText(result);
            handleResult(result);
        }
    }

    private void handleResult(String result) {
        // The link form is searched in the raw text and the bare number in the trimmed text, e.g.
        // "a=1&articleid=123" gives "123", " 456 " gives "456", and "abc" gives null.
        Matcher matcher = Pattern.compile("articleid=(\\d+)").matcher(result);
        String text = result.trim();
        String articleid = matcher.find() ? matcher.group(1) : text.matches("\\d+") ? text : null;
        if (articleid == null) {
            ToastUtils.showSingleToast("未识别的二维码");
            return;
        }
        showPgsLoading();
        // Guests are sent with an empty user id rather than being asked to log in.
        capturePresenter.getBookDetail(articleid, ReaderApplication.user == null ? "" : ReaderApplication.user.getUserid() + "");
    }

    @Override
    public void getBook(Book book) {
        disPgsLoading();
        Intent intent = new Intent(this, DetailActivity.class);
        // The id comes from the book the server returned, not from the scanned text.
        intent.putExtra("articleid", book.getArticleid() + "");
        startActivity(intent);
        // Closes the scanner so going back from the detail page skips it.
        finish();
    }

    @Override
    public void netError(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getFailure(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }
}

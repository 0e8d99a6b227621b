/*
 * Posts the current user's comment on a book, optionally with a whole-star grade and an amount of
 * gold stepped up or down by two buttons. onCreate reads the articleid, chapterid and is_grade
 * extras; is_grade decides whether the rating block shangmianxing is shown. initView fills in the
 * balance and snaps the rating bar to whole stars. Send runs initData, which builds a signed
 * request through MapUtil and posts it with OkHttpClientManager. On code 200 the screen closes and
 * observers registered through ObservableManager under other screens' names are notified.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.CommentList;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class EvaluateBookActivity extends BaseAppActivity {
    private String bookid;
    /**
     * Gold amount sent as the money value; changed only by the two step buttons (editText just
     * displays it) and never taken below zero by the decrease rule.
     */
    private int num = 0;
    private String is_grade;
    private String chapterid;
    @BindView(R.id.rl_back)
    LinearLayout rlBack;
    @BindView(R.id.evaluateSend)
    TextView evaluateSend;
    @BindView(R.id.titleBar_Rl)
    RelativeLayout titleBarRl;
    @BindView(R.id.evaluateBookTvPF)
    TextView evaluateBookTvPF;
    @BindView(R.id.evaluateBookTvPj)
    TextView evaluateBookTvPj;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.evaluteBookMsg)
    EditText evaluteBookMsg;
    @BindView(R.id.etit_comment_jian)
    ImageView etitCommentJian;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.etit_comment_zeng)
    ImageView etitCommentZeng;
    @BindView(R.id.residue)
    TextView residue;
    @BindView(R.id.dialog_comment_ll)
    LinearLayout dialogCommentLl;
    @BindView(R.id.shangmianxing)
    LinearLayout shangmianxing;
    /**
     * Label for each whole-star rating, indexed by star count; index 0 is shown while nothing is
     * rated.
     */
    private String[] str = {"期待你的打分", "不好", "一般", "还行", "很好", "力荐"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_book);
        ButterKnife.bind(this);

        disPgsLoading();
        bookid = getIntent().getStringExtra("articleid");
        is_grade = getIntent().getStringExtra("is_grade");
        chapterid = getIntent().getStringExtra("chapterid");
        // "0" shows the rating block and any other non-empty value hides it. A missing or empty
        // extra keeps the layout's own visibility. initData later reads this visibility to pick
        // the grade it sends.
        if (!TextUtils.isEmpty(is_grade)) {
            if (is_grade.equals("0")) {
                shangmianxing.setVisibility(View.VISIBLE);
            } else {
                shangmianxing.setVisibility(View.GONE);
            }
        }
        initView();
    }
    @OnClick({R.id.rl_back, R.id.evaluateSend, R.id.etit_comment_jian, R.id.etit_comment_zeng})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.evaluateSend:
                addAcctorList("bookcomment_starpage_send");
                initData();
                break;
            // Steps down by 10 below 100 and by 50 from 100 up, never below zero: 100 becomes 50,
            // 50 becomes 40, and 5 stays 5.
            case R.id.etit_comment_jian:
                if (num < 100) {
                    if (num >= 10) {
                        num -= 10;
                    }
                } else {
                    if (num >= 50) {
                        num -= 50;
                    }
                }
                editText.setText(num + "");
                break;
            // Steps up by 10 below 100 and by 50 from 100 up, only if the new total stays within
            // the remaining balance: with a balance of 95, 90 stays 90; with 200, 100 becomes 150.
            case R.id.etit_comment_zeng:
                if (num < 100) {
                    if (num + 10 > Double.parseDouble(ReaderApplication.user.getRemain())) {
                    } else {
                        num += 10;
                    }
                } else {
                    if (num + 50 > Double.parseDouble(ReaderApplication.user.getRemain())) {
                    } else {
                        num += 50;
                    }
                }
                editText.setText(num + "");
                break;

        }
    }
    /**
     * grade is the rating truncated to a whole number. Values are held in finals because the
     * anonymous response callback reads them later.
     */
    private void initData() {
        final String userid = ReaderApplication.user.getUserid() + "";
        final String userName = ReaderApplication.user.getUsername();
        final String specialStr = evaluteBookMsg.getText().toString();
        final String moneyNum = num + "";
        final String articleid = bookid;
        final String grade = String.valueOf((int)ratingBar.getRating());

        // A blank or whitespace-only message stops here with a toast and no request.
        if (TextUtils.isEmpty(specialStr.trim())) {
            ToastUtils.showSingleToast("请填写评论信息");
            return;
        }
        showCustomLoading();
        // With no network, the indicator just shown is hidden again and nothing is sent.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            disCustomLoading();
            return;
        }
        // One-element array so the anonymous ParameterCallBack can store the URL that
        // MapUtil.getSortMap reports for ADD_COMMENT.
        final String[] loginUrl = {""};
        Map params = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginUrl[0] = url;
            }
        }, UrlConstant.ADD_COMMENT);
        MapUtil.putKeyValue(params, new String[]{"userid", userid, "articleid", articleid,
                "username", userName, "message", specialStr, "money", moneyNum});
        // The rating bar's grade is sent only while the rating block is visible; otherwise "0" is
        // sent.
        if (shangmianxing.getVisibility() == View.VISIBLE) {
            MapUtil.putKeyValue(params, new String[]{"grade", grade});

        } else{
            MapUtil.putKeyValue(params, new String[]{"grade", "0"});
        }
        if (!TextUtils.isEmpty(chapterid)) {
            MapUtil.putKeyValue(params, new String[]{"chapterid", chapterid});
        }

        // The signature is built from params as they stand here, then formatted into the URL.
        String sign = MapUtil.getValueKeyStringMd5(params, "YOUR_SIGN_KEY", "bookDetails/addComment");
        loginUrl[0] = String.format(loginUrl[0], sign);
        OkHttpClientManager.getInstance().postAsyn(loginUrl[0], new OkHttpClientManager.StringCallback() {

            @Override
            public void onFailure(Request request, IOException ex) {
                disCustomLoading();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    String msg = Validator.getMsg(result);
                    // On code 200 the screen closes and a CommentList is built from the user's
                    // name, message and logo. The grade goes to four observer keys, and the
                    // chapter comment key also gets the comment. The user info is then refreshed
                    // through getMyInfo.
                    if (result.getString("code").equals("200")) {
                        finish();
                        CommentList commentList = new CommentList();
                        commentList.setNickname(userName);
                        commentList.setMessage(specialStr);
                        commentList.setLogo(ReaderApplication.user.getLogo());
                        ObservableManager.newInstance().notify("LastChapterRecommend", activityName, grade);
                        ObservableManager.newInstance().notify("ReadActivity", activityName, grade);
                        ObservableManager.newInstance().notify("DetailActivity", activityName, grade);
                        ObservableManager.newInstance().notify("ChapterCommentActivity", activityName, grade,commentList);
                        ((BaseAppActivity) context).getMyInfo(ReaderApplication.user.getUserid() + "");
                    }
                    // Shown for any parsed response, success or not; a parse error skips it, and
                    // finally always hides the indicator.
                    ToastUtils.showSingleToast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    disCustomLoading();
                }
            }
        }, MapUtil.removeBaseKey(params));

    }

    /**
     * Sets the score text and label for the rating bar's starting value before listening for
     * changes.
     */
    private void initView() {

        residue.setText("剩余：" + ReaderApplication.user.getRemain() + getString(R.string.gold_name));

        int score = (int) ratingBar.getRating();
        if (score == 0) {
            evaluateBookTvPF.setVisibility(View.INVISIBLE);
        } else {
            evaluateBookTvPF.setText("" + score);
            evaluateBookTvPF.setVisibility(View.VISIBLE);
        }
        evaluateBookTvPj.setText(str[score]);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Ratings are cut to whole stars and written back, so 3.5 becomes 3 with label
                // str[3]; a zero rating hides the numeric score.
                int star = (int) rating;
                if (rating == 0) {
                    evaluateBookTvPF.setVisibility(View.INVISIBLE);
                } else {
                    evaluateBookTvPF.setText("" + star);
                    evaluateBookTvPF.setVisibility(View.VISIBLE);
                }
                evaluateBookTvPj.setText(str[star]);
                ratingBar.setRating(star);
            }
        });

    }


}

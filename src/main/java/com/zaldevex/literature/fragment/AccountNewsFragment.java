/*
 * Renders the shared ReaderApplication.user on the account tab and routes its taps to other
 * screens. initUser() redraws everything from that user. It runs on view creation, on resume, when
 * the tab is unhidden, after a sign-in or logout, and on observer notifications while the views
 * are bound. Two presenters report back through the view interfaces: AccountPresenter answers the
 * sign-in request and AccountNewsPresenter answers the version check. The night switch writes the
 * "isNight" preference and asks the host activity to change theme. The host must be a MainActivity
 * for the unhide, sign-in and version paths, which cast mContext to it.
 */
package com.zaldevex.literature.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.suke.widget.SwitchButton;
import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.AutoSubActivity;
import com.zaldevex.literature.activity.BookRollActivity;
import com.zaldevex.literature.activity.InvitationTianXieActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.MonthlyActivity;
import com.zaldevex.literature.activity.MyBalanceActivity;
import com.zaldevex.literature.activity.MyGradleActivity;
import com.zaldevex.literature.activity.MyInformationActivity;
import com.zaldevex.literature.activity.MySerenaActivity;
import com.zaldevex.literature.activity.OptionsActivity;
import com.zaldevex.literature.activity.PerfectDataActivity;
import com.zaldevex.literature.activity.PlanReadActivity;
import com.zaldevex.literature.activity.RecentReadActivity;
import com.zaldevex.literature.activity.SettingActivity;
import com.zaldevex.literature.activity.StartRechageActivity;
import com.zaldevex.literature.activity.TaskCenterActivity;
import com.zaldevex.literature.activity.UpdateInfoActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.LoadingBean;
import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.dialogView.DialogChoiceView;
import com.zaldevex.literature.interfaceView.AccountNewsView;
import com.zaldevex.literature.interfaceView.IAccountView;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.AccountNewsPresenter;
import com.zaldevex.literature.presenter.AccountPresenter;
import com.zaldevex.literature.uiview.CircleImageView;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.TimeUtil;
import com.zaldevex.literature.util.ToastUtils;

/**
 * Account tab: the user's name, picture, level, balances and message count, and the entries to the
 * account screens. Logged out, every entry except settings, help, feedback and the version check
 * opens LoginActivity. Observer "AccountFragment": any message refreshes the shown user, and "PerfectDataActivity" (from a
 * new registration) opens the profile screen.
 */
public class AccountNewsFragment extends Fragment implements AccountNewsView, IAccountView, Function {

    /**
     * ButterKnife binds these views in onCreateView, and they are no longer valid after unbind()
     * in onDestroyView.
     */
    @BindView(R.id.user_iv)
    CircleImageView userIv;
    @BindView(R.id.user_nick)
    TextView userNick;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.ll_nick)
    LinearLayout llNick;
    @BindView(R.id.user_id)
    TextView userId;
    @BindView(R.id.read_time_tv)
    TextView readTimeTv;
    @BindView(R.id.sign_tv)
    TextView signTv;
    @BindView(R.id.no_user)
    TextView noUser;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.anye_gold_num)
    TextView anyeGoldNum;
    @BindView(R.id.anye_gold)
    TextView anyeGold;
    @BindView(R.id.start_reacnge_rl)
    RelativeLayout startReacngeRl;
    @BindView(R.id.anye_book_volume_num)
    TextView anyeBookVolumeNum;
    @BindView(R.id.anye_book_volume)
    TextView anyeBookVolume;
    @BindView(R.id.book_roll)
    RelativeLayout bookRoll;
    @BindView(R.id.xiangzuan_num)
    TextView xiangzuanNum;
    @BindView(R.id.xiangzuan_tv)
    TextView xiangzuanTv;
    @BindView(R.id.xingzuan)
    RelativeLayout xingzuan;
    @BindView(R.id.tuijian_num)
    TextView tuijianNum;
    @BindView(R.id.anye_collection)
    TextView anyeCollection;
    @BindView(R.id.tuijian)
    RelativeLayout tuijian;
    @BindView(R.id.rl_zjyd)
    RelativeLayout rlZjyd;
    @BindView(R.id.rl_wddy)
    RelativeLayout rlWddy;
    @BindView(R.id.timeleng_ivback)
    ImageView timelengIvback;
    @BindView(R.id.anye_collection_num)
    TextView anyeCollectionNum;
    @BindView(R.id.rl_ydsc)
    RelativeLayout rlYdsc;
    @BindView(R.id.stb)
    SwitchButton stb;
    @BindView(R.id.cb_invite)
    ImageView cbInvite;
    @BindView(R.id.tv_inviteNumber)
    TextView tvInviteNumber;
    @BindView(R.id.rl_yqyj)
    RelativeLayout rlYqyj;
    @BindView(R.id.rl_txyqm)
    RelativeLayout rlTxyqm;
    @BindView(R.id.cb_balance)
    ImageView cbBalance;
    @BindView(R.id.tv_chaged)
    TextView tvChaged;
    @BindView(R.id.rl_wdye)
    RelativeLayout rlWdye;
    @BindView(R.id.tv_monthly)
    TextView tvMonthly;
    @BindView(R.id.rl_wdbs)
    RelativeLayout rlWdbs;
    @BindView(R.id.cb_member)
    ImageView cbMember;
    @BindView(R.id.tv_vipTime)
    TextView tvVipTime;
    @BindView(R.id.rl_hyzx)
    RelativeLayout rlHyzx;
    @BindView(R.id.rl_xtsz)
    RelativeLayout rlXtsz;
    @BindView(R.id.tongzhiiv)
    ImageView tongzhiiv;
    @BindView(R.id.informationNum)
    TextView informationNum;
    @BindView(R.id.rl_xxtz)
    RelativeLayout rlXxtz;
    @BindView(R.id.rl_sybz)
    RelativeLayout rlSybz;
    @BindView(R.id.rl_yjfk)
    RelativeLayout rlYjfk;
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R.id.rl_jcsj)
    RelativeLayout rlJcsj;
    @BindView(R.id.out_button)
    TextView outButton;
    @BindView(R.id.out_login)
    RelativeLayout outLogin;
    @BindView(R.id.account_sl)
    ScrollView accountSl;
    @BindView(R.id.rl_headRight)
    RelativeLayout rl_headRight;
    @BindView(R.id.img_setting)
    ImageView imgSetting;

    /**
     * Indexed by level minus one, so level 3 shows dengji_vip3; any level outside 1 to 7 hides the
     * icon.
     */
    private static final int[] VIP_ICONS = {R.mipmap.dengji_vip1, R.mipmap.dengji_vip2, R.mipmap.dengji_vip3,
            R.mipmap.dengji_vip4, R.mipmap.dengji_vip5, R.mipmap.dengji_vip6, R.mipmap.dengji_vip7};
    /**
     * Set in onAttach. Later calls cast it to BaseAppActivity or MainActivity, so the host
     * activity must be of those types.
     */
    private Context mContext;
    /**
     * Non-null only while the views are bound; function() reads it to know whether a redraw is
     * possible.
     */
    private Unbinder unbinder;
    private AccountNewsPresenter accountNewsPresenter;
    private AccountPresenter accountPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_news, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with removeObserver in onDestroyView; notifications sent under this key reach
        // function().
        ObservableManager.newInstance().registerObserver("AccountFragment", this);
        accountNewsPresenter = new AccountNewsPresenter(this);
        accountPresenter = new AccountPresenter(this);
        tvCurrentVersion.setText("当前版本" + ReaderApplication.version);
        // The stored state is applied before the listener is attached, so restoring it neither
        // rewrites the preference nor switches the theme.
        stb.setChecked(SpUtil.getInstance().getBoolean("isNight", false));
        stb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The preference is saved before the theme call, so the new mode is already stored
                // when the activity switches.
                SpUtil.getInstance().putBoolean("isNight", isChecked);
                if (isChecked) {
                    ((BaseAppActivity) mContext).setNight();
                } else {
                    ((BaseAppActivity) mContext).setDaytime();
                }
            }
        });
        initUser();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws after the user returns from screens such as login, recharge or sign-in that
        // change the shared user.
        initUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a fragment does not trigger onResume, so the redraw and the request
        // for fresh figures happen here when the tab is unhidden.
        if (!hidden) {
            initUser();
            // The refreshed figures come back through "AccountFragment".
            ((MainActivity) mContext).getUserInfo();
        }
    }

    /**
     * Reads only ReaderApplication.user. When logged out, it hides the nickname, ID, read time and
     * logout row, resets every figure to its empty form, and returns before touching any user
     * field.
     */
    private void initUser() {
        User user = ReaderApplication.user;
        boolean logged = user != null;
        // Visibility is set for both states first, so a logout hides the user rows again.
        noUser.setVisibility(logged ? View.GONE : View.VISIBLE);
        llNick.setVisibility(logged ? View.VISIBLE : View.GONE);
        userId.setVisibility(logged ? View.VISIBLE : View.GONE);
        readTimeTv.setVisibility(logged ? View.VISIBLE : View.GONE);
        outLogin.setVisibility(logged ? View.VISIBLE : View.GONE);
        if (!logged) {
            userIv.setImageResource(R.mipmap.icon_default_avatar);
            signTv.setText("签到");
            anyeGoldNum.setText("0");
            anyeBookVolumeNum.setText("0");
            xiangzuanNum.setText("0");
            tuijianNum.setText("0");
            // The read time and the invite code clear to empty rather than to "0".
            anyeCollectionNum.setText("");
            tvInviteNumber.setText("");
            tvVipTime.setText("开通会员");
            informationNum.setVisibility(View.GONE);
            return;
        }
        PicassoUtil.setPiscassoLoadImage(mContext, user.getLogo(), R.mipmap.icon_default_avatar, userIv);
        userNick.setText(user.getUsername());
        // A missing or non-numeric level parses to 0, which hides the icon.
        int vip = toInt(user.getVip_level());
        ivVip.setVisibility(vip >= 1 && vip <= VIP_ICONS.length ? View.VISIBLE : View.GONE);
        if (vip >= 1 && vip <= VIP_ICONS.length) ivVip.setImageResource(VIP_ICONS[vip - 1]);
        userId.setText("ID:" + user.getUserid());
        // Missing times go through orZero, so TimeUtil always receives a non-null string.
        readTimeTv.setText("本周阅读" + TimeUtil.getRemindStr(orZero(user.getWeekReadTime())));
        anyeCollectionNum.setText(TimeUtil.getRemindStr(orZero(user.getReadTime())));
        // Only the exact string "1" counts as signed; null or any other value shows the sign-in
        // text.
        signTv.setText("1".equals(user.getIs_sign()) ? "已签到" : "签到");
        anyeGoldNum.setText(orZero(user.getRemain()));
        anyeBookVolumeNum.setText(orZero(user.getRemain2()));
        xiangzuanNum.setText(orZero(user.getDiamond()));
        tuijianNum.setText(orZero(user.getRecommendedVotes()));
        tvInviteNumber.setText(TextUtils.isEmpty(user.getInviteCode()) ? "" : "邀请码:" + user.getInviteCode());
        String vipTime = user.getSviptime();
        // Empty, null or "0" means no membership; any other value is treated as a server time and
        // converted by TimeUtil for display.
        tvVipTime.setText(TextUtils.isEmpty(vipTime) || "0".equals(vipTime) ? "开通会员"
                : "到期时间" + TimeUtil.serverToClientTime(vipTime));
        int msgnum = toInt(user.getMsgnum());
        informationNum.setVisibility(msgnum > 0 ? View.VISIBLE : View.GONE);
        // The badge caps at 99: 42 shows "42", 150 shows "99+", and 0 or an unparsable count hides
        // it.
        informationNum.setText(msgnum > 99 ? "99+" : msgnum + "");
    }

    /**
     * Null and the empty string both become "0"; any other text, even non-numeric, passes through
     * unchanged.
     */
    private static String orZero(String s) {
        return TextUtils.isEmpty(s) ? "0" : s;
    }

    /**
     * Null, empty, non-numeric and out-of-range text all raise NumberFormatException and give 0;
     * for example, "abc" and "3000000000" both give 0.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The branch order enforces the access rule. Settings, help, feedback and the version check
     * are tested before the null-user test, so every later branch can assume a logged-in user.
     */
    @OnClick({R.id.sign_tv, R.id.rl_title, R.id.start_reacnge_rl, R.id.book_roll, R.id.xingzuan, R.id.tuijian,
            R.id.rl_zjyd, R.id.rl_wddy, R.id.rl_ydsc, R.id.rl_yqyj, R.id.rl_txyqm, R.id.tv_chaged, R.id.rl_wdye,
            R.id.rl_hyzx, R.id.rl_xtsz, R.id.rl_xxtz, R.id.rl_sybz, R.id.rl_yjfk, R.id.rl_jcsj, R.id.out_login,
            R.id.img_setting, R.id.rl_jifen})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_xtsz || id == R.id.img_setting) {
            open(SettingActivity.class);
        } else if (id == R.id.rl_sybz) {
            // The help and invite pages are web pages under the current base URL, opened in
            // AdvActivity with a title.
            openWeb(UrlConstant.URL + "/help", "使用帮助");
        } else if (id == R.id.rl_yjfk) {
            open(OptionsActivity.class);
        } else if (id == R.id.rl_jcsj) {
            accountNewsPresenter.checkVersion();
        } else if (ReaderApplication.user == null) {
            open(LoginActivity.class);
        } else if (id == R.id.rl_title) {
            open(UpdateInfoActivity.class);
        } else if (id == R.id.sign_tv) {
            // Once signed in for the day, the button leads to the task center instead of signing
            // again. Otherwise the result comes back through signSuccess() or signFailure().
            if ("1".equals(ReaderApplication.user.getIs_sign())) {
                open(TaskCenterActivity.class);
            } else {
                accountPresenter.userSign(ReaderApplication.user.getUserid() + "");
            }
        } else if (id == R.id.start_reacnge_rl || id == R.id.rl_wdye) {
            open(StartRechageActivity.class);
        } else if (id == R.id.tv_chaged) {
            open(MyBalanceActivity.class);
        } else if (id == R.id.book_roll) {
            open(BookRollActivity.class);
        } else if (id == R.id.xingzuan || id == R.id.tuijian) {
            // Both counters open the same record screen; only the "titleName" extra differs.
            Intent intent = new Intent(mContext, MySerenaActivity.class);
            intent.putExtra("titleName", id == R.id.xingzuan ? getString(R.string.vote_month) + "记录" : "推荐票记录");
            startActivity(intent);
        } else if (id == R.id.rl_zjyd) {
            open(RecentReadActivity.class);
        } else if (id == R.id.rl_wddy) {
            open(AutoSubActivity.class);
        } else if (id == R.id.rl_ydsc) {
            open(PlanReadActivity.class);
        } else if (id == R.id.rl_yqyj) {
            openWeb(UrlConstant.URL + "/activity/invite", "邀请有奖");
        } else if (id == R.id.rl_txyqm) {
            open(InvitationTianXieActivity.class);
        } else if (id == R.id.rl_hyzx) {
            open(MonthlyActivity.class);
        } else if (id == R.id.rl_xxtz) {
            open(MyInformationActivity.class);
        } else if (id == R.id.rl_jifen) {
            open(MyGradleActivity.class);
        } else if (id == R.id.out_login) {
            DialogChoiceView dialog = new DialogChoiceView(mContext);
            dialog.setDialogMsg("确定退出登录？");
            // DialogChoiceView dismisses itself before either callback, so the cancel callback
            // needs no code.
            dialog.setDialogChoiceListener(new DialogChoiceView.DialogChoiceListener() {
                @Override
                public void shuangSaveListener() {
                    logout();
                }

                @Override
                public void shuangCloseListener() {
                }
            });
            dialog.showDialog();
        }
    }

    private void open(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    /**
     * Passes the page and its heading as the "url" and "title" extras.
     */
    private void openWeb(String url, String title) {
        Intent intent = new Intent(mContext, AdvActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Clears the in-memory user first, so initUser() and any other reader see the logged-out
     * state. It then deletes the stored user and login-way rows and the token, redraws the tab,
     * and notifies the bookshelf.
     */
    private void logout() {
        ReaderApplication.user = null;
        DaoDbHelper.getInstance().getSession().getUserDao().deleteAll();
        DaoDbHelper.getInstance().getSession().getLoginWayDao().deleteAll();
        SpUtil.getInstance().remove("token");
        initUser();
        ObservableManager.newInstance().notify("BookShelfFragment", "refreshCollect");
    }

    @Override
    public Object function(Object[] object) {
        // Notifications can arrive while the views are unbound. A null unbinder skips the redraw
        // but still lets the profile-screen check run.
        if (unbinder != null) initUser();
        // A new registration hands on "PerfectDataActivity": the profile screen opens once.
        if (object.length > 0 && "PerfectDataActivity".equals(object[0])
                && !ReaderApplication.isActivityExist(PerfectDataActivity.class)) {
            mContext.startActivity(new Intent(mContext, PerfectDataActivity.class));
        }
        return null;
    }

    @Override
    public void netError(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void failure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    /**
     * The sign-in is marked locally for an immediate redraw. data is not read here, so the new
     * reward amounts arrive with the user refresh that follows.
     */
    @Override
    public void signSuccess(String msg, String data) {
        ToastUtils.showSingleToast(msg);
        ReaderApplication.user.setIs_sign("1");
        initUser();
        ((MainActivity) mContext).getUserInfo();
    }

    @Override
    public void signFailure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    /**
     * Forwards the latest version, the forced-update flag and the update message to
     * MainActivity.checkUpdate.
     */
    @Override
    public void getLoadingInfo(LoadingBean loadingBean) {
        ((MainActivity) mContext).checkUpdate(loadingBean.getLatest_version(), loadingBean.getForcibly_update(),
                loadingBean.getUpdate_msg(), true);
    }

    /**
     * Removes the observer before unbinding, so no notification reaches released views, then nulls
     * unbinder as the unbound flag that function() checks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ObservableManager.newInstance().removeObserver("AccountFragment");
        unbinder.unbind();
        unbinder = null;
    }
}

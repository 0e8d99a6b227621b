/*
 * Hosts four tab fragments in one container and switches between them with show and hide.
 * Fragments restored by tag are reused rather than created again, and a fragment is added to the
 * container only when it is first shown. Bottom-bar clicks and observer messages both go through
 * showTab. At start the screen fetches user data when someone is logged in, checks the stored
 * version for an update and shows any stored launch alert. It registers as an observer in onCreate
 * and unregisters in onDestroy.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.ReadLengthBean;
import com.zaldevex.literature.dialogView.DialogChoiceView;
import com.zaldevex.literature.dialogView.DialogStartMaxView;
import com.zaldevex.literature.fragment.AccountNewsFragment;
import com.zaldevex.literature.fragment.BookShelfFragment;
import com.zaldevex.literature.fragment.CarfullyChoiceNewsFragment;
import com.zaldevex.literature.fragment.FindNewFragment;
import com.zaldevex.literature.interfaceView.IMainView;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.MainPresenter;
import com.zaldevex.literature.util.SpUtil;
import com.zaldevex.literature.util.ToastUtils;

/**
 * Main screen: four tabs (bookshelf, book store, discover, account) switched with show/hide, from
 * the bottom bar or from the "MainActivity" observer ("shujia", "shucheng", "faxian", "zhanghu").
 * Opens on the bookshelf (its header holds the week's sign-in and its "去书城看书" prompt shows at
 * start); LinkViewDialogActivity names it too, with the extra "shujia". The launch alert shows the
 * picture that api/index/init gave (SpUtil "alert"), once, opening the start-up jump target.
 */
public class MainActivity extends BaseAppActivity implements IMainView, Function {

    @BindView(R.id.main_tab_shujia)
    TextView tabShujia;
    @BindView(R.id.main_tab_shucheng)
    TextView tabShucheng;
    @BindView(R.id.main_tab_faxian)
    TextView tabFaxian;
    @BindView(R.id.main_tab_zhanghu)
    TextView tabZhanghu;
    @BindView(R.id.main_pop_tm)
    View popTm;

    /** 本周登录天数, set from the server and counted up by the bookshelf's sign-in. */
    public String loginDay = "";
    /**
     * One index serves TAGS, fragments and tabs. The tags are also the fragment tags used to find
     * the fragments again after a re-creation, and they are the same words handled in function.
     */
    private static final String[] TAGS = {"shujia", "shucheng", "faxian", "zhanghu"};
    /**
     * Filled in onCreate, either with restored fragments or with new ones.
     */
    private Fragment[] fragments = new Fragment[4];
    private TextView[] tabs;
    private MainPresenter mainPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        disPgsLoading();
        // This registration is removed in onDestroy.
        ObservableManager.newInstance().registerObserver("MainActivity", this);
        mainPresenter = new MainPresenter(this);
        // Built only after ButterKnife.bind, because the tab fields are null before that call.
        tabs = new TextView[]{tabShujia, tabShucheng, tabFaxian, tabZhanghu};
        // Fragments kept by the FragmentManager after a re-creation are reused.
        FragmentManager fm = getSupportFragmentManager();
        // On a first start, findFragmentByTag finds nothing and each slot stays null until the
        // lines below fill it.
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = fm.findFragmentByTag(TAGS[i]);
        }
        if (fragments[0] == null) fragments[0] = BookShelfFragment.newInstance();
        if (fragments[1] == null) fragments[1] = CarfullyChoiceNewsFragment.newInstance();
        if (fragments[2] == null) fragments[2] = new FindNewFragment();
        if (fragments[3] == null) fragments[3] = new AccountNewsFragment();
        // The account tab is there (hidden) from the start: its "AccountFragment" observer opens the
        // profile screen after a registration from any entry.
        if (!fragments[3].isAdded()) {
            // commitNow runs the add at once, so isAdded is already true when showTab checks it,
            // and showTab hides the fragment instead of adding it a second time.
            fm.beginTransaction().add(R.id.main_content, fragments[3], TAGS[3]).hide(fragments[3]).commitNow();
        }
        showTab(0);
        if (ReaderApplication.user != null) {
            // The login-days call takes the user id as a string, while getMyInfo inside
            // getUserInfo takes the raw id.
            mainPresenter.getUserLoginDaysThisWeek(ReaderApplication.user.getUserid() + "");
            getUserInfo();
        }
        // false means that, at start, no toast appears when the app is already up to date.
        checkUpdate(SpUtil.getInstance().getString("latest_version", ""),
                SpUtil.getInstance().getString("forcibly_update", ""),
                SpUtil.getInstance().getString("update_msg", ""), false);
        showLaunchAlert();
    }

    private void showLaunchAlert() {
        String alert = SpUtil.getInstance().getString("alert", "");
        if (TextUtils.isEmpty(alert)) return;
        // The stored value is removed before the alert is shown, so each stored alert appears only
        // once.
        SpUtil.getInstance().remove("alert");
        DialogStartMaxView alertView = new DialogStartMaxView(this, "MainActivity");
        alertView.setImageView(alert);
        String bourn = SpUtil.getInstance().getString("bourn", "");
        // The stored "bourn" value is passed as both the second and the third argument.
        alertView.setSkipPosition(SpUtil.getInstance().getString("target", ""), bourn, bourn);
        alertView.show();
    }

    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Only fragments that are already in the container are hidden; a fragment that was
            // never added has nothing to hide.
            if (i != index && fragments[i].isAdded()) ft.hide(fragments[i]);
            tabs[i].setSelected(i == index);
        }
        if (!fragments[index].isAdded()) ft.add(R.id.main_content, fragments[index], TAGS[index]);
        // commitAllowingStateLoss lets a switch that comes from an observer after the state was
        // saved go through, where commit would throw.
        ft.show(fragments[index]).commitAllowingStateLoss();
    }

    @OnClick({R.id.main_tab_shujia, R.id.main_tab_shucheng, R.id.main_tab_faxian, R.id.main_tab_zhanghu, R.id.main_pop_tm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_tab_shujia:
                showTab(0);
                break;
            case R.id.main_tab_shucheng:
                showTab(1);
                break;
            case R.id.main_tab_faxian:
                showTab(2);
                break;
            case R.id.main_tab_zhanghu:
                showTab(3);
                break;
            case R.id.main_pop_tm:
                // A tap on the masked tab bar closes the bookshelf menu.
                ((BookShelfFragment) fragments[0]).dismissPop();
                hidePopTm();
                break;
        }
    }

    /** 刷新用户信息 (balance, vouchers, sign state...). */
    public void getUserInfo() {
        if (ReaderApplication.user != null) {
            mainPresenter.getMyInfo(ReaderApplication.user.getUserid());
        }
    }

    /** Masks the tab bar while the bookshelf menu is open. */
    public void showPopTm() {
        popTm.setVisibility(View.VISIBLE);
    }

    public void hidePopTm() {
        popTm.setVisibility(View.GONE);
    }

    /**
     * Offers the update when latest is newer than this version; a forced update closes the app
     * when refused. With tellLatest, an up-to-date version is told by a toast.
     */
    public void checkUpdate(String latest, String forcibly, String msg, boolean tellLatest) {
        // The update check stops here when no latest version is stored, when this app's version is
        // unknown, or when latest is not newer.
        if (TextUtils.isEmpty(latest) || TextUtils.isEmpty(ReaderApplication.version)
                || !isNewer(latest, ReaderApplication.version)) {
            if (tellLatest) ToastUtils.showSingleToast("已是最新版本");
            return;
        }
        // Only the exact string "1" marks an update as forced.
        final boolean forced = "1".equals(forcibly);
        DialogChoiceView dialog = new DialogChoiceView(this);
        dialog.setDialogMsg(TextUtils.isEmpty(msg) ? "发现新版本" + latest + "，是否更新？" : msg);
        dialog.setDialogChoiceListener(new DialogChoiceView.DialogChoiceListener() {
            @Override
            public void shuangSaveListener() {
                try {
                    // When no app can handle the market link, startActivity throws, and the toast
                    // below reports that no store was found.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (Exception e) {
                    ToastUtils.showSingleToast("未找到应用市场");
                }
            }

            @Override
            public void shuangCloseListener() {
                // Refusing an optional update leaves the screen open.
                if (forced) finish();
            }
        });
        dialog.showDialog();
    }

    /**
     * Compares the numeric parts left to right and counts a missing part as 0. For example,
     * "1.2.10" is newer than "1.2.9" because 10 > 9, while "1.2" against "1.2.0" is equal, so the
     * result is false.
     */
    private static boolean isNewer(String latest, String current) {
        String[] a = latest.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? versionPart(a[i]) : 0;
            int y = i < b.length ? versionPart(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private static int versionPart(String s) {
        // Non-digits are stripped first, so "3-beta" counts as 3 and "rc" counts as 0.
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    @Override
    public Object function(Object[] object) {
        // String.valueOf turns a null argument into "null", which matches no case and is ignored.
        String msg = String.valueOf(object[0]);
        switch (msg) {
            case "shujia":
                showTab(0);
                break;
            case "shucheng":
                showTab(1);
                break;
            case "faxian":
                showTab(2);
                break;
            case "zhanghu":
                showTab(3);
                break;
            // A request to refresh task completion is sent only when a user is logged in. Any
            // other message falls through and does nothing.
            case "getUserTaskFinFragment":
                if (ReaderApplication.user != null) {
                    mainPresenter.getUserTaskFin(ReaderApplication.user.getUserid() + "");
                }
                break;
        }
        return null;
    }

    @Override
    public void netError(String msg) {
    }

    @Override
    public void getFailure(String msg) {
    }

    @Override
    public void getLoginDays(String days) {
        loginDay = days;
    }

    @Override
    public void updateUserInfoSucess() {
        // After the profile data comes back, AccountFragment is told through its observer, with
        // true.
        ObservableManager.newInstance().notify("AccountFragment", true);
    }

    @Override
    public void getReadLengthSuccess(ReadLengthBean bean) {
    }

    @Override
    public void getReadLengthFailure(String msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the manager from calling this activity after it is gone.
        ObservableManager.newInstance().removeObserver("MainActivity");
    }
}

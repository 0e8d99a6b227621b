/*
 * Binds the views of the account screen's layout into fields of an AccountNewsFragment and routes
 * clicks from 22 of those views to the fragment's single onClick method. The constructor finds
 * each view in the source tree by resource id, casts it to the type of the fragment field and
 * stores it there. Clickable views are also kept in this object's own fields, so their listeners
 * can be removed later. unbind reverses this once: it nulls every fragment field, clears each
 * stored listener and throws if called again. The constructor is marked to run on the UI thread.
 */
package com.zaldevex.literature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.CircleImageView;
import com.suke.widget.SwitchButton;

public class AccountNewsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. The constructor sets it and unbind clears it first, so null here
     * means the bindings are already gone.
     */
    private AccountNewsFragment target;

    /**
     * Each field from here down holds one view that got a click listener in the constructor. They
     * exist so unbind can still remove those listeners after the fragment's own fields are nulled;
     * rl_jifen has no fragment field at all, so this holder is its only reference.
     */
    private View signTvView;
    private View rlTitleView;
    private View startReacngeRlView;
    private View bookRollView;
    private View xingzuanView;
    private View tuijianView;
    private View rlZjydView;
    private View rlWddyView;
    private View rlYdscView;
    private View rlYqyjView;
    private View rlTxyqmView;
    private View tvChagedView;
    private View rlWdyeView;
    private View rlHyzxView;
    private View rlXtszView;
    private View rlXxtzView;
    private View rlSybzView;
    private View rlYjfkView;
    private View rlJcsjView;
    private View outLoginView;
    private View imgSettingView;
    private View rlJifenView;

    /**
     * Lookups fail fast. findRequiredView and findRequiredViewAsType throw IllegalStateException
     * when an id is missing from the layout, and the quoted description names the field in the
     * message. The casts throw when the view has another class. So the layout must contain every
     * id below with a matching widget type. If one fails, construction stops part way, and the
     * fields assigned before it stay set.
     */
    @UiThread
    public AccountNewsFragment_ViewBinding(final AccountNewsFragment target, View source) {
        this.target = target;

        // Scratch holder reused for each clickable view. It is filled by findRequiredView, cast
        // into the fragment field, copied into the matching holder field and given a listener, in
        // that order, before the next lookup overwrites it.
        View view;
        // Plain bindings like this one only assign a field and attach no listener, so unbind only
        // has to null them.
        target.userIv = Utils.findRequiredViewAsType(source, R.id.user_iv, "field 'userIv'", CircleImageView.class);
        target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", TextView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.llNick = Utils.findRequiredViewAsType(source, R.id.ll_nick, "field 'llNick'", LinearLayout.class);
        target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
        target.readTimeTv = Utils.findRequiredViewAsType(source, R.id.read_time_tv, "field 'readTimeTv'", TextView.class);
        // This lookup serves both the field and onClick, which is why the description names both.
        // The cast is a separate step so the untyped View can still be kept in signTvView for
        // unbind.
        view = Utils.findRequiredView(source, R.id.sign_tv, "field 'signTv' and method 'onClick'");
        target.signTv = Utils.castView(view, R.id.sign_tv, "field 'signTv'", TextView.class);
        signTvView = view;
        // DebouncingOnClickListener calls doClick only if no other debounced click was accepted
        // since its re-enable post ran, and that state is shared by all such listeners, so a fast
        // double tap on any of these views reaches onClick once. The anonymous class captures the
        // constructor's final target parameter, not this.target, so it keeps calling the fragment
        // after unbind nulls the field unless the listener itself is removed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view passes itself here, so the fragment's onClick has to tell
                // them apart by view id. A new clickable view needs its own case there.
                target.onClick(p0);
            }
        });
        target.noUser = Utils.findRequiredViewAsType(source, R.id.no_user, "field 'noUser'", TextView.class);
        // Same steps as sign_tv: a typed field on the fragment, an untyped copy kept here for
        // unbind, and the click forwarded to onClick.
        view = Utils.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'onClick'");
        target.rlTitle = Utils.castView(view, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        rlTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // anyeGoldNum and anyeGold get no listener. Only views followed by a setOnClickListener
        // call in this constructor reach onClick.
        target.anyeGoldNum = Utils.findRequiredViewAsType(source, R.id.anye_gold_num, "field 'anyeGoldNum'", TextView.class);
        target.anyeGold = Utils.findRequiredViewAsType(source, R.id.anye_gold, "field 'anyeGold'", TextView.class);
        view = Utils.findRequiredView(source, R.id.start_reacnge_rl, "field 'startReacngeRl' and method 'onClick'");
        target.startReacngeRl = Utils.castView(view, R.id.start_reacnge_rl, "field 'startReacngeRl'", RelativeLayout.class);
        startReacngeRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.anyeBookVolumeNum = Utils.findRequiredViewAsType(source, R.id.anye_book_volume_num, "field 'anyeBookVolumeNum'", TextView.class);
        target.anyeBookVolume = Utils.findRequiredViewAsType(source, R.id.anye_book_volume, "field 'anyeBookVolume'", TextView.class);
        view = Utils.findRequiredView(source, R.id.book_roll, "field 'bookRoll' and method 'onClick'");
        target.bookRoll = Utils.castView(view, R.id.book_roll, "field 'bookRoll'", RelativeLayout.class);
        bookRollView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.xiangzuanNum = Utils.findRequiredViewAsType(source, R.id.xiangzuan_num, "field 'xiangzuanNum'", TextView.class);
        target.xiangzuanTv = Utils.findRequiredViewAsType(source, R.id.xiangzuan_tv, "field 'xiangzuanTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.xingzuan, "field 'xingzuan' and method 'onClick'");
        target.xingzuan = Utils.castView(view, R.id.xingzuan, "field 'xingzuan'", RelativeLayout.class);
        xingzuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tuijianNum = Utils.findRequiredViewAsType(source, R.id.tuijian_num, "field 'tuijianNum'", TextView.class);
        target.anyeCollection = Utils.findRequiredViewAsType(source, R.id.anye_collection, "field 'anyeCollection'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tuijian, "field 'tuijian' and method 'onClick'");
        target.tuijian = Utils.castView(view, R.id.tuijian, "field 'tuijian'", RelativeLayout.class);
        tuijianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_zjyd, "field 'rlZjyd' and method 'onClick'");
        target.rlZjyd = Utils.castView(view, R.id.rl_zjyd, "field 'rlZjyd'", RelativeLayout.class);
        rlZjydView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wddy, "field 'rlWddy' and method 'onClick'");
        target.rlWddy = Utils.castView(view, R.id.rl_wddy, "field 'rlWddy'", RelativeLayout.class);
        rlWddyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.timelengIvback = Utils.findRequiredViewAsType(source, R.id.timeleng_ivback, "field 'timelengIvback'", ImageView.class);
        target.anyeCollectionNum = Utils.findRequiredViewAsType(source, R.id.anye_collection_num, "field 'anyeCollectionNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_ydsc, "field 'rlYdsc' and method 'onClick'");
        target.rlYdsc = Utils.castView(view, R.id.rl_ydsc, "field 'rlYdsc'", RelativeLayout.class);
        rlYdscView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // SwitchButton comes from an external widget library. The cast throws if the layout
        // declares a different class at this id.
        target.stb = Utils.findRequiredViewAsType(source, R.id.stb, "field 'stb'", SwitchButton.class);
        target.cbInvite = Utils.findRequiredViewAsType(source, R.id.cb_invite, "field 'cbInvite'", ImageView.class);
        target.tvInviteNumber = Utils.findRequiredViewAsType(source, R.id.tv_inviteNumber, "field 'tvInviteNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_yqyj, "field 'rlYqyj' and method 'onClick'");
        target.rlYqyj = Utils.castView(view, R.id.rl_yqyj, "field 'rlYqyj'", RelativeLayout.class);
        rlYqyjView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_txyqm, "field 'rlTxyqm' and method 'onClick'");
        target.rlTxyqm = Utils.castView(view, R.id.rl_txyqm, "field 'rlTxyqm'", RelativeLayout.class);
        rlTxyqmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cbBalance = Utils.findRequiredViewAsType(source, R.id.cb_balance, "field 'cbBalance'", ImageView.class);
        // tvChaged is a TextView but is wired like the RelativeLayout rows. The cast type comes
        // from the fragment field's type, so changing the layout widget or the field without the
        // other makes the cast throw at bind time.
        view = Utils.findRequiredView(source, R.id.tv_chaged, "field 'tvChaged' and method 'onClick'");
        target.tvChaged = Utils.castView(view, R.id.tv_chaged, "field 'tvChaged'", TextView.class);
        tvChagedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wdye, "field 'rlWdye' and method 'onClick'");
        target.rlWdye = Utils.castView(view, R.id.rl_wdye, "field 'rlWdye'", RelativeLayout.class);
        rlWdyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvMonthly = Utils.findRequiredViewAsType(source, R.id.tv_monthly, "field 'tvMonthly'", TextView.class);
        // rl_wdbs is bound as a field only, with no listener, so taps on it do not reach onClick
        // through this binding.
        target.rlWdbs = Utils.findRequiredViewAsType(source, R.id.rl_wdbs, "field 'rlWdbs'", RelativeLayout.class);
        target.cbMember = Utils.findRequiredViewAsType(source, R.id.cb_member, "field 'cbMember'", ImageView.class);
        target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vipTime, "field 'tvVipTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_hyzx, "field 'rlHyzx' and method 'onClick'");
        target.rlHyzx = Utils.castView(view, R.id.rl_hyzx, "field 'rlHyzx'", RelativeLayout.class);
        rlHyzxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_xtsz, "field 'rlXtsz' and method 'onClick'");
        target.rlXtsz = Utils.castView(view, R.id.rl_xtsz, "field 'rlXtsz'", RelativeLayout.class);
        rlXtszView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tongzhiiv = Utils.findRequiredViewAsType(source, R.id.tongzhiiv, "field 'tongzhiiv'", ImageView.class);
        target.informationNum = Utils.findRequiredViewAsType(source, R.id.informationNum, "field 'informationNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_xxtz, "field 'rlXxtz' and method 'onClick'");
        target.rlXxtz = Utils.castView(view, R.id.rl_xxtz, "field 'rlXxtz'", RelativeLayout.class);
        rlXxtzView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sybz, "field 'rlSybz' and method 'onClick'");
        target.rlSybz = Utils.castView(view, R.id.rl_sybz, "field 'rlSybz'", RelativeLayout.class);
        rlSybzView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_yjfk, "field 'rlYjfk' and method 'onClick'");
        target.rlYjfk = Utils.castView(view, R.id.rl_yjfk, "field 'rlYjfk'", RelativeLayout.class);
        rlYjfkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_jcsj, "field 'rlJcsj' and method 'onClick'");
        target.rlJcsj = Utils.castView(view, R.id.rl_jcsj, "field 'rlJcsj'", RelativeLayout.class);
        rlJcsjView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.outButton = Utils.findRequiredViewAsType(source, R.id.out_button, "field 'outButton'", TextView.class);
        view = Utils.findRequiredView(source, R.id.out_login, "field 'outLogin' and method 'onClick'");
        target.outLogin = Utils.castView(view, R.id.out_login, "field 'outLogin'", RelativeLayout.class);
        outLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.accountSl = Utils.findRequiredViewAsType(source, R.id.account_sl, "field 'accountSl'", ScrollView.class);
        // The description string is used only in error messages, not for the lookup. The lookup
        // depends only on R.id.rl_headRight and the cast type.
        target.rl_headRight = Utils.findRequiredViewAsType(source, R.id.rl_headRight, "field 'rl_headRight'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'onClick'");
        // imgSetting is cast to ImageView, unlike the RelativeLayout rows, and its taps share the
        // same onClick.
        target.imgSetting = Utils.castView(view, R.id.img_setting, "field 'imgSetting'", ImageView.class);
        imgSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rl_jifen is the only click target with no fragment field. Only the listener is wanted,
        // so the view is kept solely in rlJifenView and the description names just the method. It
        // is looked up last, so a missing id here is reported only after all other fields are
        // assigned.
        view = Utils.findRequiredView(source, R.id.rl_jifen, "method 'onClick'");
        rlJifenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountNewsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block every bound field on the fragment reads null. Fragment code that runs
        // after unbind must check these fields before using them.
        target.userIv = null;
        target.userNick = null;
        target.ivVip = null;
        target.llNick = null;
        target.userId = null;
        target.readTimeTv = null;
        target.signTv = null;
        target.noUser = null;
        target.rlTitle = null;
        target.anyeGoldNum = null;
        target.anyeGold = null;
        target.startReacngeRl = null;
        target.anyeBookVolumeNum = null;
        target.anyeBookVolume = null;
        target.bookRoll = null;
        target.xiangzuanNum = null;
        target.xiangzuanTv = null;
        target.xingzuan = null;
        target.tuijianNum = null;
        target.anyeCollection = null;
        target.tuijian = null;
        target.rlZjyd = null;
        target.rlWddy = null;
        target.timelengIvback = null;
        target.anyeCollectionNum = null;
        target.rlYdsc = null;
        target.stb = null;
        target.cbInvite = null;
        target.tvInviteNumber = null;
        target.rlYqyj = null;
        target.rlTxyqm = null;
        target.cbBalance = null;
        target.tvChaged = null;
        target.rlWdye = null;
        target.tvMonthly = null;
        target.rlWdbs = null;
        target.cbMember = null;
        target.tvVipTime = null;
        target.rlHyzx = null;
        target.rlXtsz = null;
        target.tongzhiiv = null;
        target.informationNum = null;
        target.rlXxtz = null;
        target.rlSybz = null;
        target.rlYjfk = null;
        target.tvCurrentVersion = null;
        target.rlJcsj = null;
        target.outButton = null;
        target.outLogin = null;
        target.accountSl = null;
        target.rl_headRight = null;
        target.imgSetting = null;

        // Removing each listener drops the view's link to the anonymous listener, which still
        // holds the fragment through the captured target. Nulling the holder afterwards leaves
        // this object holding no views. This list has to match the holder fields set in the
        // constructor one for one, since calling setOnClickListener on a holder that was never set
        // throws NullPointerException.
        signTvView.setOnClickListener(null);
        signTvView = null;
        rlTitleView.setOnClickListener(null);
        rlTitleView = null;
        startReacngeRlView.setOnClickListener(null);
        startReacngeRlView = null;
        bookRollView.setOnClickListener(null);
        bookRollView = null;
        xingzuanView.setOnClickListener(null);
        xingzuanView = null;
        tuijianView.setOnClickListener(null);
        tuijianView = null;
        rlZjydView.setOnClickListener(null);
        rlZjydView = null;
        rlWddyView.setOnClickListener(null);
        rlWddyView = null;
        rlYdscView.setOnClickListener(null);
        rlYdscView = null;
        rlYqyjView.setOnClickListener(null);
        rlYqyjView = null;
        rlTxyqmView.setOnClickListener(null);
        rlTxyqmView = null;
        tvChagedView.setOnClickListener(null);
        tvChagedView = null;
        rlWdyeView.setOnClickListener(null);
        rlWdyeView = null;
        rlHyzxView.setOnClickListener(null);
        rlHyzxView = null;
        rlXtszView.setOnClickListener(null);
        rlXtszView = null;
        rlXxtzView.setOnClickListener(null);
        rlXxtzView = null;
        rlSybzView.setOnClickListener(null);
        rlSybzView = null;
        rlYjfkView.setOnClickListener(null);
        rlYjfkView = null;
        rlJcsjView.setOnClickListener(null);
        rlJcsjView = null;
        outLoginView.setOnClickListener(null);
        outLoginView = null;
        imgSettingView.setOnClickListener(null);
        imgSettingView = null;
        // rl_jifen is cleared only here, because it had no fragment field to null in the earlier
        // block.
        rlJifenView.setOnClickListener(null);
        rlJifenView = null;
    }
}

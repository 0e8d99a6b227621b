/*
 * Lets the user pick one of three page-turn modes. The saved mode is shown checked on open, and a
 * tapped row is saved before the screen closes.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.util.SpUtil;

/**
 * 翻页方式: stores the reader's page-turn mode in SpUtil "read_turn_way" (0 仿真翻页, 1 左右滑动,
 * 2 左右覆盖; 1 by default) and returns.
 */
public class ReadTuanWay extends BaseAppActivity implements View.OnClickListener {
    /**
     * Indexed by mode number, so this order must match the 0, 1, 2 values that onClick writes.
     */
    private ImageView[] checks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_tuan_way);
        disPgsLoading();
        checks = new ImageView[]{findViewById(R.id.iv_fangzhen), findViewById(R.id.iv_slide), findViewById(R.id.iv_cover)};
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.rl_fangzhen).setOnClickListener(this);
        findViewById(R.id.rl_slide).setOnClickListener(this);
        findViewById(R.id.rl_cover).setOnClickListener(this);
        showWay(SpUtil.getInstance().getInt("read_turn_way", 1));
    }

    private void showWay(int way) {
        for (int i = 0; i < checks.length; i++) {
            // A stored value outside 0–2 leaves every row unchecked.
            checks[i].setImageResource(i == way ? R.mipmap.btn_choose1_sel : R.mipmap.button_choose1_normal);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.img_back) {
            // Any clicked id other than the first two rows maps to 2; tapping rl_cover stores 2.
            int way = id == R.id.rl_fangzhen ? 0 : id == R.id.rl_slide ? 1 : 2;
            SpUtil.getInstance().putInt("read_turn_way", way);
            showWay(way);
        }
        // Back and every row close the screen; a row saves its mode first.
        finish();
    }
}

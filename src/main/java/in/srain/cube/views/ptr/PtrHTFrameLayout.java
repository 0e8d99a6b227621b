package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The reader's pull-down frame (the app's own class in ultra-ptr's package): ultra-ptr's
 * PtrFrameLayout with a text header about the page's bookmark. setAddTagModel(1) means the page
 * has no bookmark yet, so the header offers to add one ("下拉添加书签", then "松开添加书签" once the
 * pull is far enough); 0 means it has one ("已添加书签").
 */
public class PtrHTFrameLayout extends PtrFrameLayout {

    private final Header header;

    public PtrHTFrameLayout(Context context) {
        this(context, null);
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new Header(context);
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public void setAddTagModel(int model) {
        header.model = model;
        header.show(false);
    }

    private static class Header extends TextView implements PtrUIHandler {
        int model;

        Header(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
        }

        void show(boolean release) {
            setText(model == 0 ? "已添加书签" : release ? "松开添加书签" : "下拉添加书签");
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            show(false);
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            show(false);
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
            if (isUnderTouch && status == PTR_STATUS_PREPARE) show(indicator.isOverOffsetToRefresh());
        }
    }
}

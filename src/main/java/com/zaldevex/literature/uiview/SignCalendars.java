/*
 * Draws a month grid for the month of the held "today" date: a row of weekday labels, then one
 * square cell per day, with cell width a seventh of the view width. setToday picks the month and
 * setSignDatas picks the signed days in it, so setSignDatas has to run after any setToday that
 * changes the month. onMeasure and onDraw both derive the first weekday offset and the row count
 * from the same firstDay copy of today.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.MonthSignData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 签到日历：显示今天所在月份，首行为星期，已签到的日子填充主题色圆点，今天画圆圈。
 */
public class SignCalendars extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One color serves both the filled dot of a signed day and the ring of today.
     */
    private final int themeColor;
    private Calendar today = Calendar.getInstance();
    private final List<Integer> signDays = new ArrayList<>();

    public SignCalendars(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        themeColor = Color.parseColor(context.getString(R.color.common));
    }

    /**
     * requestLayout is needed as well as invalidate because a new month can have a different
     * number of rows and so a different height.
     */
    public void setToday(Date date) {
        today = Calendar.getInstance();
        today.setTime(date);
        requestLayout();
        invalidate();
    }

    /** 只取与今天同年同月的签到日期 */
    public void setSignDatas(List<MonthSignData> datas) {
        // The list is rebuilt on each call, and entries whose date list is null are skipped.
        // Duplicate days are kept, but drawing only asks contains, so they change nothing.
        signDays.clear();
        Calendar c = Calendar.getInstance();
        for (MonthSignData data : datas) {
            if (data.getSignDates() == null) continue;
            for (Date d : data.getSignDates()) {
                c.setTime(d);
                // Dates are compared with the current today field, so a date from another month or
                // year of the same day is dropped.
                if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR) && c.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
                    signDays.add(c.get(Calendar.DAY_OF_MONTH));
                }
            }
        }
        invalidate();
    }

    /**
     * Works on a clone so that the day of today itself is not moved to the 1st.
     */
    private Calendar firstDay() {
        Calendar first = (Calendar) today.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        return first;
    }

    private int rows() {
        Calendar first = firstDay();
        // DAY_OF_WEEK runs from Sunday = 1, so the offset is the number of empty cells before day
        // 1 in a week that starts on Sunday.
        int offset = first.get(Calendar.DAY_OF_WEEK) - 1;
        // Rounds up to whole weeks. For a 31-day month starting on Wednesday, the offset is 3 and
        // (3 + 31 + 6) / 7 = 5 rows.
        return (offset + first.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = width / 7;
        // One extra row of cells holds the weekday header.
        setMeasuredDimension(width, resolveSize(cell * (rows() + 1), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        // ascent is negative, so this offset shifts the baseline to center the text on cy.
        float textOffset = -(textPaint.ascent() + textPaint.descent()) / 2;
        textPaint.setColor(Color.parseColor("#999999"));
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cell * i + cell / 2, cell / 2 + textOffset, textPaint);
        }
        Calendar first = firstDay();
        int offset = first.get(Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        float radius = cell * 0.35f;
        for (int day = 1; day <= days; day++) {
            int index = offset + day - 1;
            // Day 10 with offset 3 gives index 12, so column 5 (Friday) and grid row 12 / 7 = 1,
            // drawn in view row 2 below the header.
            float cx = cell * (index % 7) + cell / 2, cy = cell * (index / 7 + 1) + cell / 2;
            boolean signed = signDays.contains(day);
            // A signed day gets the filled dot even when it is today, so the ring only shows on an
            // unsigned today.
            if (signed) {
                markPaint.setStyle(Paint.Style.FILL);
                markPaint.setColor(themeColor);
                canvas.drawCircle(cx, cy, radius, markPaint);
            } else if (day == today.get(Calendar.DAY_OF_MONTH)) {
                markPaint.setStyle(Paint.Style.STROKE);
                markPaint.setStrokeWidth(2);
                markPaint.setColor(themeColor);
                canvas.drawCircle(cx, cy, radius, markPaint);
            }
            textPaint.setColor(signed ? Color.WHITE : Color.parseColor("#333333"));
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, textPaint);
        }
    }
}

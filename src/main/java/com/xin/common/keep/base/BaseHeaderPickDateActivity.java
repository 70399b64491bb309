package com.xin.common.keep.base;

import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * The title bar's right action picks a date range (start, then end); the range is kept as
 * "start;end" in titleRight's tag and handed to onPickRange.
 */
public class BaseHeaderPickDateActivity extends BaseHeadActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setTitleRight("筛选", 0);
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        pickDate("开始日期", start -> pickDate("结束日期", end -> {
            titleRight.setTag(start + ";" + end);
            onPickRange(start, end);
        }));
    }

    /** A range was picked; dates are yyyy-MM-dd. */
    protected void onPickRange(String startTime, String endTime) {
    }

    private void pickDate(String title, OnDate onDate) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, (picker, year, month, day) ->
                onDate.picked(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.show();
    }

    private interface OnDate {
        void picked(String date);
    }
}

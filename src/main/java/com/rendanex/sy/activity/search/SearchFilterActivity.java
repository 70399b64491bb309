/*
 * Shows a full-screen filter overlay with two price fields and a begin/end date pair that share
 * one DatePicker. The dates come from intent extras, or default to yesterday and today. Clicking a
 * date radio button moves the picker to that button's date, and each picker change is written back
 * into whichever button is checked. Tapping the empty area or reset closes the overlay, and submit
 * closes it with RESULT_OK.
 */
package com.rendanex.sy.activity.search;

import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rendanex.sy.R;
import com.xin.common.keep.base.BaseFloatFullActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//弹层
public class SearchFilterActivity extends BaseFloatFullActivity {

  @BindView(R.id.filter_price1)
  EditText filterPrice1;
  @BindView(R.id.filter_price2)
  EditText filterPrice2;
  @BindView(R.id.date_begin)
  RadioButton dateBegin;
  @BindView(R.id.date_end)
  RadioButton dateEnd;
  @BindView(R.id.data_pick)
  DatePicker dataPick;

  /**
   * Extra keys for the begin and end dates; initView uses the passed dates only when both are
   * present, and otherwise falls back to yesterday and today.
   */
  public static final String ExtraBeginDate = "SearchFilterActivity_ExtraBeginDate";
  public static final String ExtraEndDate = "SearchFilterActivity_ExtraEndDate";
  public static final String ExtraBeginPrice = "SearchFilterActivity_ExtraBeginPrice";
  public static final String ExtraEndPrice = "SearchFilterActivity_ExtraEndPrice";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_filter);
    ButterKnife.bind(this);
    setStatusBarTranslucent();
    initView();
  }

  private void initView() {
    if (getIntent().getStringExtra(ExtraBeginDate)!=null&&getIntent().getStringExtra(ExtraEndDate)!=null){
      String beginDate=getIntent().getStringExtra(ExtraBeginDate);
      dateBegin.setText(beginDate);
      dateEnd.setText(getIntent().getStringExtra(ExtraEndDate));
      // The picker starts at the begin date; going through setPickDate also installs the listener
      // that writes picker changes back.
      setPickDate(beginDate);
    }else {
      // The end field is today and the begin field the day before, where the picker starts too.
      // Calendar counts months from 0, so the fields show month + 1.
      Calendar calendar=Calendar.getInstance();
      //end date
      dateEnd.setText(calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH));
      //begin date
      calendar.add(Calendar.DAY_OF_MONTH,-1);
      dateBegin.setText(calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH));
      dataPick.init(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),
          new PickDateChangedListener()
      );
    }

  }

  @OnClick(R.id.empty_view)
  public void onEmptyViewClicked() {
    close();
  }

  /**
   * Closing goes straight to the superclass's finish.
   */
  @Override
  public void close() {
    super.finish();
  }

  @OnClick({R.id.date_begin, R.id.date_end})
  public void onDateRbClicked(RadioButton rb) {
    setPickDate(rb.getText().toString());
  }

  /**
   * Parses the text in yyyy-MM-dd form and re-initialises the picker at that day. Because init is
   * what attaches a fresh PickDateChangedListener, every call both moves the picker and keeps
   * change tracking on. When the string doesn't parse, the stack trace is printed and the picker
   * keeps its current date.
   */
  public void setPickDate(String date){
    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
    try {
      Date d=simpleDateFormat.parse(date);
      Calendar calendar=Calendar.getInstance();
      calendar.setTime(d);
      dataPick.init(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),
          new PickDateChangedListener()
      );
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  /**
   * Writes the picker's date as year-month-day, with the 0-based month shifted to 1-based and no
   * zero padding. If neither radio button is checked, the change is not written anywhere.
   */
  private class PickDateChangedListener implements DatePicker.OnDateChangedListener{
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
      String date=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
      if (dateBegin.isChecked()){
        dateBegin.setText(date);
      }else if (dateEnd.isChecked()){
        dateEnd.setText(date);
      }
    }
  }

  /**
   * Reset closes the overlay the same way the empty area does; it doesn't clear the fields and
   * sets no result.
   */
  @OnClick(R.id.filter_reset)
  public void onFilterResetClicked() {
    close();
  }

  @OnClick(R.id.filter_submit)
  public void onFilterSubmitClicked() {
    // Only the result code is reported; no filter values are put on a result intent here.
    setResult(RESULT_OK);
    close();
  }
}

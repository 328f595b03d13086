/*
 * Bottom dialog with a date picker and a 24-hour time picker, limited to a start and end moment,
 * that reports the chosen moment to a ResultHandler as a yyyy-MM-dd HH:mm string. The constructor
 * parses both bounds and builds the dialog once. show parses the wanted moment, clamps it into the
 * bounds, loads it into the pickers and opens the dialog. OK formats the pickers' values, hands
 * them on and dismisses. showSpecificTime and setIsLoop change the pickers and are meant to be
 * called before show.
 */
package com.mellarex.shexiangproperty.widget.timePicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mellarex.shexiangproperty.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择器：在起止时间（yyyy-MM-dd HH:mm）之间选择，确定后以 yyyy-MM-dd HH:mm 回调
 */
public class CustomDatePicker {

    private Dialog mDialog;
    private ResultHandler mHandler;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    /**
     * Bounds of the selectable range, also used to clamp the moment passed to show.
     */
    private Calendar mStartCalendar = Calendar.getInstance();
    private Calendar mEndCalendar = Calendar.getInstance();

    /**
     * 描述：startDate、endDate 格式为 yyyy-MM-dd HH:mm
     */
    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        mHandler = handler;
        // parse returns a fresh Calendar, so only its time is copied into the field's own
        // instance.
        mStartCalendar.setTime(parse(startDate).getTime());
        mEndCalendar.setTime(parse(endDate).getTime());
        initDialog(context);
    }

    /**
     * 描述：初始化dialog
     */
    private void initDialog(Context context) {
        mDialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, which is why it comes
        // first.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setContentView(R.layout.dialog_date_picker);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.dialog_bottom);
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // Giving the window the full screen width makes the bottom-anchored dialog span the
        // screen.
        params.width = dm.widthPixels;
        window.setAttributes(params);

        mDatePicker = (DatePicker) mDialog.findViewById(R.id.date_picker);
        mTimePicker = (TimePicker) mDialog.findViewById(R.id.time_picker);
        mTimePicker.setIs24HourView(true);
        // Only the date is limited here; hours and minutes are not checked against the bounds.
        mDatePicker.setMinDate(mStartCalendar.getTimeInMillis());
        mDatePicker.setMaxDate(mEndCalendar.getTimeInMillis());

        mDialog.findViewById(R.id.cancel_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.findViewById(R.id.ok_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DatePicker months count from 0, hence the +1: month 2, day 7 at 8:05 comes out
                // as yyyy-03-07 08:05.
                String time = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
                        mDatePicker.getYear(), mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth(),
                        mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());
                mHandler.handle(time);
                mDialog.dismiss();
            }
        });
    }

    /**
     * 描述：是否显示时和分
     */
    public void showSpecificTime(boolean show) {
        // Hiding the time also zeroes it, so the result then always ends in 00:00. show leaves the
        // time alone while it is hidden.
        mTimePicker.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            mTimePicker.setCurrentHour(0);
            mTimePicker.setCurrentMinute(0);
        }
    }

    /**
     * 描述：是否允许循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        setLoop(mDatePicker, isLoop);
        setLoop(mTimePicker, isLoop);
    }

    /**
     * Walks the view tree to reach the NumberPicker columns inside the date and time pickers,
     * which have no wrap setting of their own. A picker with no NumberPicker children is left
     * unchanged.
     */
    private void setLoop(View view, boolean isLoop) {
        if (view instanceof NumberPicker) {
            ((NumberPicker) view).setWrapSelectorWheel(isLoop);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setLoop(group.getChildAt(i), isLoop);
            }
        }
    }

    /**
     * 描述：显示并选中 time（yyyy-MM-dd 或 yyyy-MM-dd HH:mm）
     */
    public void show(String time) {
        // Clamp to the range: a moment before the start shows the start, and one after the end
        // shows the end.
        Calendar calendar = parse(time);
        if (calendar.before(mStartCalendar)) {
            calendar = mStartCalendar;
        } else if (calendar.after(mEndCalendar)) {
            calendar = mEndCalendar;
        }
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        if (mTimePicker.getVisibility() == View.VISIBLE) {
            mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        }
        mDialog.show();
    }

    private Calendar parse(String time) {
        // "yyyy-MM-dd" is exactly 10 characters, so anything longer, such as the 16-character
        // "yyyy-MM-dd HH:mm" form, is read with the time pattern.
        String pattern = time.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(time));
        } catch (ParseException e) {
            // If the text does not parse, the calendar keeps the current moment.
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * 描述：选中时间回调接口
     */
    public interface ResultHandler {
        /**
         * Gets the moment picked when OK is pressed, formatted as yyyy-MM-dd HH:mm.
         */
        void handle(String time);
    }

}

// Stand-in for AndroidPicker (cn.qqtheme.framework), written for this app: a bottom dialog with
// year, month and day wheels (framework NumberPickers) kept within a date range; submit reports
// the date as strings (month and day two digits), turning a wheel reports that wheel.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

import cn.qqtheme.framework.popup.ConfirmPopup;

public class DatePicker extends ConfirmPopup {
    private int startYear = 2010, startMonth = 1, startDay = 1;
    private int endYear = 2020, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private NumberPicker yearWheel, monthWheel, dayWheel;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    public DatePicker(Activity activity) {
        super(activity);
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
    }

    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.onWheelListener = listener;
    }

    private static String fillZero(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private NumberPicker wheel() {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        return wheel;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        yearWheel = wheel();
        monthWheel = wheel();
        dayWheel = wheel();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        layout.addView(yearWheel, lp);
        layout.addView(monthWheel, new LinearLayout.LayoutParams(lp));
        layout.addView(dayWheel, new LinearLayout.LayoutParams(lp));

        yearWheel.setMinValue(startYear);
        yearWheel.setMaxValue(Math.max(startYear, endYear));
        yearWheel.setValue(Math.max(startYear, Math.min(selectedYear, endYear)));
        updateMonths();
        monthWheel.setValue(Math.max(monthWheel.getMinValue(), Math.min(selectedMonth, monthWheel.getMaxValue())));
        updateDays();
        dayWheel.setValue(Math.max(dayWheel.getMinValue(), Math.min(selectedDay, dayWheel.getMaxValue())));

        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonths();
                updateDays();
                if (onWheelListener != null) onWheelListener.onYearWheeled(newVal - startYear, String.valueOf(newVal));
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
                if (onWheelListener != null) onWheelListener.onMonthWheeled(newVal - picker.getMinValue(), fillZero(newVal));
            }
        });
        dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onWheelListener != null) onWheelListener.onDayWheeled(newVal - picker.getMinValue(), fillZero(newVal));
            }
        });
        return layout;
    }

    /** Months of the chosen year that lie in the range. */
    private void updateMonths() {
        int year = yearWheel.getValue();
        int min = year == startYear ? startMonth : 1;
        int max = year == endYear ? endMonth : 12;
        int value = monthWheel.getValue();
        monthWheel.setMinValue(min);
        monthWheel.setMaxValue(Math.max(min, max));
        monthWheel.setValue(Math.max(min, Math.min(value, max)));
    }

    /** Days of the chosen month that lie in the range. */
    private void updateDays() {
        int year = yearWheel.getValue();
        int month = monthWheel.getValue();
        int min = year == startYear && month == startMonth ? startDay : 1;
        int max = daysInMonth(year, month);
        if (year == endYear && month == endMonth) max = Math.min(max, endDay);
        int value = dayWheel.getValue();
        dayWheel.setMinValue(min);
        dayWheel.setMaxValue(Math.max(min, max));
        dayWheel.setValue(Math.max(min, Math.min(value, max)));
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(String.valueOf(yearWheel.getValue()), fillZero(monthWheel.getValue()), fillZero(dayWheel.getValue()));
        }
    }
}

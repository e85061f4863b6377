// Stand-in for the picker library's DateTimePicker (cn.qqtheme.framework): year/month/day/hour/minute wheels.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DateTimePicker extends WheelPicker {
    public static final int NONE = -1;
    /**
     * Only NONE is told apart in this stub: any other mode gets 0-23 hour wheels. The picker
     * library shows 12-hour wheels for its HOUR_12 mode.
     */
    private final int timeMode;
    private int startYear = 1970, startMonth = 1, startDay = 1, endYear = 2100, endMonth = 12, endDay = 31;
    private int startHour = 0, startMinute = 0, endHour = 23, endMinute = 59;
    private int[] selected;
    private NumberPicker year, month, day, hour, minute;
    private OnYearMonthDayTimePickListener listener;

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    public DateTimePicker(Activity activity, int timeMode) {
        super(activity);
        this.timeMode = timeMode;
        Calendar now = Calendar.getInstance();
        selected = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)};
    }

    public void setDateRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setDateRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setTimeRangeStart(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
    }

    public void setTimeRangeEnd(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        selected = new int[]{year, month, day, hour, minute};
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return pad(value);
            }
        };
        year = wheel(row, "年");
        month = wheel(row, "月");
        day = wheel(row, "日");
        hour = wheel(row, "时");
        minute = wheel(row, "分");
        NumberPicker.OnValueChangeListener refresh = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh();
            }
        };
        NumberPicker[] wheels = {year, month, day, hour, minute};
        for (int i = 0; i < wheels.length; i++) {
            if (i > 0) wheels[i].setFormatter(twoDigits);
            wheels[i].setOnValueChangedListener(refresh);
            range(wheels[i], 0, 9999);
            wheels[i].setValue(selected[i]);
        }
        if (timeMode == NONE) {
            for (int i = row.getChildCount() - 4; i < row.getChildCount(); i++) row.getChildAt(i).setVisibility(android.view.View.GONE);
        }
        refresh();
    }

    private void refresh() {
        range(year, startYear, endYear);
        int y = year.getValue();
        range(month, y == startYear ? startMonth : 1, y == endYear ? endMonth : 12);
        int m = month.getValue();
        Calendar c = Calendar.getInstance();
        c.set(y, m - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        range(day, y == startYear && m == startMonth ? startDay : 1, Math.min(days, y == endYear && m == endMonth ? endDay : 31));
        range(hour, startHour, endHour);
        int h = hour.getValue();
        range(minute, h == startHour ? startMinute : 0, h == endHour ? endMinute : 59);
    }

    private static void range(NumberPicker picker, int min, int max) {
        int value = picker.getValue();
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(min, max));
        picker.setMinValue(min);
        picker.setValue(Math.max(min, Math.min(value, Math.max(min, max))));
        picker.setWrapSelectorWheel(false);
    }

    private static String pad(int value) {
        return String.format(Locale.ROOT, "%02d", value);
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDateTimePicked(String.valueOf(year.getValue()), pad(month.getValue()), pad(day.getValue()),
                    pad(hour.getValue()), pad(minute.getValue()));
        }
    }
}

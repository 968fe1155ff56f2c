/*
 * Shows a year, month and day wheel picker and passes the chosen values as strings to a listener
 * when confirm is tapped. setDate or setToToday fill the current* fields and the monthCount and
 * dayCount limits. onCreate then builds the three wheels from those fields, and relies on
 * getYearIndex and getMonthIndex both for positions and for their side effects on the limits. The
 * package's listener classes read and write the package-private fields to keep the wheels and the
 * selected strings in step.
 */
package com.cylarel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylarel.app.R;
import com.cylarel.app.view.adapter.AbstractWheelAdapter;
import com.cylarel.app.widget.CustomBirthdayWheelView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Birthday picker dialog
 *
 */

public class BirthdayPickerDialog extends Dialog implements View.OnClickListener {
   
    int selectedTextSize = 20;
    int unselectedTextSize = 18;
    
    /**
     * These strings are handed to the listener on confirm. setDate, setToToday and the year
     * wheel's change listener write them, so they stay null until one of those runs.
     */
    String selectedYear, selectedMonth, selectedDay;

    Context context;

    private OnBirthdaySelectedListener listener;
    private CustomBirthdayWheelView yearWheel;
    CustomBirthdayWheelView monthWheel;
    CustomBirthdayWheelView dayWheel;
    private View rootLayout;
    private View childLayout;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView yearTab;
    private TextView monthTab;
    private TextView dayTab;

    BirthdayWheelAdapter yearAdapter,monthAdapter,dayAdapter;

    private ArrayList<String> years = new ArrayList<String>();

    // months of 1-12
    ArrayList<String> months = new ArrayList<String>();

    // days of 1-31
    ArrayList<String> days = new ArrayList<String>();
    
    // the current date
    int currentYear = getTodayYear();
    private int currentMonth = 1;
    private int currentDay = 1;

    // flag to indicate whether a specific date has been set
    private boolean hasDate = false;

    /**
     * These are the upper bounds for fillMonths and fillDays. setDate and getYearIndex write
     * monthCount, and updateMaxDay writes dayCount.
     */
    int monthCount;
    int dayCount;

    public BirthdayPickerDialog(Context context) {
        super(context, R.style.ShareDialog);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_birthday_wheel_layout);
        yearWheel = (CustomBirthdayWheelView) findViewById(R.id.wv_birth_year);
        monthWheel = (CustomBirthdayWheelView) findViewById(R.id.wv_birth_month);
        dayWheel = (CustomBirthdayWheelView) findViewById(R.id.wv_birth_day);
        rootLayout = findViewById(R.id.ly_myinfo_changebirth);
        childLayout = findViewById(R.id.ly_myinfo_changebirth_child);
        confirmButton = (TextView) findViewById(R.id.btn_myinfo_sure);
        cancelButton = (TextView) findViewById(R.id.btn_myinfo_cancel);
        yearTab = (TextView) findViewById(R.id.one_tab_name);
        monthTab = (TextView) findViewById(R.id.two_tab_name);
        dayTab = (TextView) findViewById(R.id.three_tab_name);

        yearTab.setText("年");        
        monthTab.setText("月");
        dayTab.setText("日");
        rootLayout.setOnClickListener(this);
        childLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        
        // set content if not set already
        if (!hasDate) {
            // Without an earlier setDate, the wheels start at the current year, month 1 and day 1.
            setToToday();
        }

        // add data to year wheel view
        fillYears();
        // getYearIndex also resets monthCount as a side effect, and the fillMonths call below
        // reads it.
        yearAdapter=new BirthdayWheelAdapter(context, years, getYearIndex(currentYear),selectedTextSize,unselectedTextSize);
        yearWheel.setVisibleItems(5);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(getYearIndex(currentYear));

        // add data to month wheel view
        fillMonths(monthCount);
        // getMonthIndex calls updateMaxDay, so dayCount is set for currentMonth before fillDays
        // runs. For example, currentMonth 4 gives index 3 and 30 days.
        monthAdapter=new BirthdayWheelAdapter(context, months, getMonthIndex(currentMonth),selectedTextSize,unselectedTextSize);
        monthWheel.setVisibleItems(5);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(getMonthIndex(currentMonth));

        // add data to day wheel view
        fillDays(dayCount);
        dayAdapter=new BirthdayWheelAdapter(context, days, currentDay - 1,selectedTextSize,unselectedTextSize);
        dayWheel.setVisibleItems(5);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(currentDay - 1);

        // add listener to year wheel view
        yearWheel.addChangingListener(new YearWheelChangeListener(this));
        yearWheel.addScrollingListener(new YearWheelScrollListener(this));
        
        monthWheel.addChangingListener(new MonthWheelChangeListener(this));
        monthWheel.addScrollingListener(new MonthWheelScrollListener(this));        
        dayWheel.addChangingListener(new DayWheelChangeListener(this));        
        dayWheel.addScrollingListener(new DayWheelScrollListener(this));        
    }
    
    // fill the 19 years before the current year and the current year
    public void fillYears() {
        // This appends the years from getTodayYear()-19 through getTodayYear(), 20 entries with
        // the oldest first. The list is not cleared, so each call adds another 20.
        for (int i = getTodayYear() -19; i <= getTodayYear(); i++) {
            years.add(i + "");
        }
    }

    // fill the months
    public void fillMonths(int count) {
        // The list is cleared and refilled in place, so an adapter already holding this list
        // object sees the new contents.
        months.clear();
        for (int j = 1; j <= count; j++) {
            months.add(j + "");
        }
    }

    /**
     * Lists 1 to count; a count of zero or less leaves the list empty.
     */
    public void fillDays(int count) {
        days.clear();
        for (int j = 1; j <= count; j++) {
            days.add(j + "");
        }
    }

    public void setOnBirthdaySelectedListener(OnBirthdaySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnBirthdaySelectedListener {
        public void onBirthdaySelected(String year, String month, String day);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            if (listener != null) {
                listener.onBirthdaySelected(selectedYear, selectedMonth, selectedDay);
            }
        } else if (v != confirmButton) {
            // Taps on the inner panel are ignored, so only the surrounding area and cancel close
            // the dialog. Confirm closes it through the dismiss at the end.
            if (v == childLayout)
                return;
            dismiss();
        }
        dismiss();
    }

    class BirthdayWheelAdapter extends AbstractWheelAdapter {

        ArrayList<String> items;

        /**
         * current is the index shown as selected at first. items keeps the same list object that
         * was passed in, so later fillMonths or fillDays calls change what this adapter returns.
         */
        protected BirthdayWheelAdapter(Context context, ArrayList<String> items, int current, int currentTextSize, int textsize) {
            super(context, R.layout.item_birthday_wheel_layout, 0, current, currentTextSize, textsize);
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            return super.getItemView(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Concatenation yields a String, which is why the year listeners can cast the result
            // to String.
            return items.get(index) + "";
        }
    }

    public void updateTextStyles(String item, BirthdayWheelAdapter wheelAdapter) {
        // Every cached item view is cast to TextView. Each view whose text equals item gets the
        // selected size and title color, and every other view gets the unselected size and black,
        // so repeated texts would all be highlighted.
        ArrayList<View> itemViews = wheelAdapter.getItemViews();
        int size = itemViews.size();
        String currentTextValue;
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) itemViews.get(i);
            currentTextValue = textView.getText().toString();

            if (item.equals(currentTextValue)) {
                textView.setTextSize(selectedTextSize);
                textView.setTextColor(context.getResources().getColor(R.color.main_title_color));
            } else {
                textView.setTextSize(unselectedTextSize);
                textView.setTextColor(context.getResources().getColor(R.color.main_black));
            }
        }
    }

    /**
     * Tells the current year
     * 
     * @return the current year
     */
    public int getTodayYear() {
        Calendar today = Calendar.getInstance();
        return today.get(Calendar.YEAR);
    }

    /**
     * Tells the current month
     * 
     * @return the current month
     */
    public int getTodayMonth() {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 makes January 1.
        return today.get(Calendar.MONTH) + 1;
    }

    /**
     * Tells the current day
     * 
     * @return the current day
     */
    public int getTodayDay() {
        Calendar today = Calendar.getInstance();
        return today.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Set date to today
     */
    public void setToToday() {
        // setDate computes monthCount and dayCount for today's month; then the starting month and
        // day, and the ones reported on confirm, are moved to 1.
        setDate(getTodayYear(), getTodayMonth(), getTodayDay());
        currentDay = 1;
        currentMonth = 1;
        selectedMonth = selectedDay = "1";
    }

    /**
     * Set content to a specific date
     * 
     * @param year the year
     * @param month the month
     * @param day the day of month
     */
    public void setDate(int year, int month, int day) {
        // This affects the wheels only when it is called before the dialog is first shown, because
        // onCreate reads these fields once and skips setToToday once hasDate is set.
        selectedYear = year + "";
        selectedMonth = month + "";
        selectedDay = day + "";
        hasDate = true;
        currentYear = year;
        currentMonth = month;
        currentDay = day;
        // Months are capped at today's month only in the current year. For example, in month 5,
        // monthCount is 5 for this year and 12 for any other year.
        if (currentYear == getTodayYear()) { // In current year
            monthCount = getTodayMonth();
        } else {
            monthCount = 12;
        }
        updateMaxDay(year, month);
    }

    /**
     * Counts up from today's year minus 19 to find year's position in the order fillYears uses.
     * With Y as this year, Y-19 gives 0, Y-5 gives 14, and Y or any year outside the range gives
     * 19. It also sets monthCount the same way setDate does.
     */
    public int getYearIndex(int year) {
        int index = 0;
        if (year == getTodayYear()) { // In current year
            monthCount = getTodayMonth();
        } else {
            monthCount = 12;
        }
        for (int i = getTodayYear() - 19; i < getTodayYear(); i++) {
            if (i == year) {
                break;
            }
            index++;
        }

        return index;
    }

    /**
     * Returns month-1 when month is below monthCount, and monthCount-1 otherwise. For example,
     * monthCount 12 with month 12 gives 11, and monthCount 5 with month 8 gives 4. It also sets
     * dayCount for currentYear and month.
     */
    public int getMonthIndex(int month) {
        int index = 0;

        updateMaxDay(currentYear, month);

        for (int i = 1; i < monthCount; i++) {
            if (month == i) {
                break;
            }
            index++;
        }
        return index;
    }

    /**
     * Sets dayCount to 31 or 30 by month. For month 2 it is 29 when year is divisible by 4 and not
     * by 100, and 28 otherwise. A month outside 1-12 leaves dayCount as it was.
     */
    public void updateMaxDay(int year, int month) {
        int leap = 0;
        if (year % 4 == 0 && year % 100 != 0) {
            leap = 1;
        } else {
            leap = 0;
        }
        for (int m = 1; m <= 12; m++) {
            switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayCount = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                dayCount = 30;
                break;
            case 2:
                if (leap == 1) {
                    dayCount = 29;
                } else {
                    dayCount = 28;
                }
                break;
            }
        }
    }

}

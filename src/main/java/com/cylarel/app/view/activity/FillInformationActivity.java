/*
 * Shows a profile form in one of two modes chosen by the isResetAcountInfor extra: Chinese,
 * English and pName name fields, a sex choice and a three-wheel birthday picker. With the extra
 * false it is a first fill: ids come from the intent, nothing is preselected, and the toolbar
 * offers a skip to MainActivity. Otherwise it edits the profile and preloads every value from
 * AppContext's stored user. onCreate binds the views, then initData sets the mode, the fields and
 * a date through setDate, and only after that does setupWheels build the wheels from what setDate
 * stored. The complete button runs validateInput, then either submits through
 * ApiEndpoints.completeProfile or first asks for confirmation in a dialog.
 */
package com.cylarel.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.activity.BackPressHandler;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.dialog.CommonDialog;
import com.cylarel.app.dialog.DialogFactory;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.view.adapter.AbstractWheelAdapter;
import com.cylarel.app.view.base.BaseAppCompatActivity;
import com.cylarel.app.widget.CustomBirthdayWheelView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * @Description：完善资料界面
 */
public class FillInformationActivity extends BaseAppCompatActivity implements View.OnClickListener {
    protected static final String TAG = FillInformationActivity.class.getSimpleName();
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @Bind(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @Bind(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @Bind(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @Bind(R.id.c_name_edit)
    EditText cNameEdit;
    @Bind(R.id.e_name_edit)
    EditText eNameEdit;
    @Bind(R.id.p_name_edit)
    EditText pNameEdit;
    @Bind(R.id.sex_man_tv)
    TextView sexManTv;
    @Bind(R.id.sex_women_tv)
    TextView sexWomenTv;
    @Bind(R.id.completed_btn)
    Button completedBtn;
    @Bind(R.id.basic_information_tv)
    TextView basicInformationTv;
    @Bind(R.id.sex_infor_tv)
    TextView sexInforTv;
    @Bind(R.id.birthday_infor_tv)
    TextView birthdayInforTv;

    /**
     * Created only in first-fill mode and used only on that branch of onKeyDown, so it stays null
     * while an existing profile is edited.
     */
    private BackPressHandler backPressHelper;
    /**
     * Taken from the intent in first-fill mode and from the stored user otherwise; only userId is
     * sent by submitInfo.
     */
    String userId, mobilePhone;
    /**
     * 0 means no choice, 1 the man option and 2 the woman option. validateInput accepts only 1 or
     * 2, and initData always overwrites this starting value.
     */
    int sex = 1;
    /**
     * False selects first-fill mode and true selects edit mode; true is also the default when the
     * extra is missing.
     */
    boolean resetAccountInfo = true;
    private DateSelectListener dateListener;
    /**
     * Static reference assigned in onCreate, so it points at the most recently created screen.
     */
    public static FillInformationActivity instance;
    /**
     * Wheel labels carrying their unit suffix, such as "5月" or "20日". submitInfo joins the three
     * into the birthday it sends.
     */
    String yearText;
    String monthText;
    String dayText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fillinformation);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Setting DISPLAY_SHOW_CUSTOM alone replaces all other display options and turns off
            // the built-in title, so the bound title TextView is what shows.
            actionBar.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        instance = this;
        // Paired with finishActivity in onDestroy, so the shared stack holds this screen only
        // while it lives.
        ActivityStack.getInstance().push(this);
        // Must follow ButterKnife.bind, because initData writes to the bound views right away.
        initData();
        applyFonts();
    }

    private void applyFonts() {
        TextView tvArr[] = {toolbarTitleTv, toolbarRightTv,
                sexWomenTv, sexManTv, basicInformationTv,
                sexInforTv, birthdayInforTv};
        for (int i = 0; i < tvArr.length; i++) {
            FontManager.getInstance(this).applyFont(tvArr[i]);
        }

        EditText etArr[] = {pNameEdit, eNameEdit, cNameEdit};
        for (int i = 0; i < etArr.length; i++) {
            FontManager.getInstance(this).applyFont(etArr[i]);
        }

        FontManager.getInstance(this).applyFont(completedBtn);
    }

    private void initData() {

        // A caller that spells the key any other way gets the default true and opens the edit
        // mode.
        resetAccountInfo = getIntent().getBooleanExtra("isResetAcountInfor", true);
        toolbarRightImg.setVisibility(View.GONE);
        toolbarTitleTv.setVisibility(View.VISIBLE);
        if (!resetAccountInfo) {
            setTitleName(getResources().getString(R.string.fill_information_text));
            toolbarTitleTv.setText(R.string.fill_information_text);
            toolbarLeftImg.setVisibility(View.GONE);
            toolbarRightTv.setVisibility(View.VISIBLE);
            toolbarRightTv.setText("跳过");
            toolbarRightTv.setOnClickListener(this);

            backPressHelper = new BackPressHandler(this);
            //获取用户id、电话号码
            userId = getIntent().getStringExtra("userId");
            mobilePhone = getIntent().getStringExtra("mobilePhone");
            // Nothing is preselected here: both options stay gray, and sex 0 makes validateInput
            // refuse until one is tapped.
            sex = 0;
            sexManTv.setTextColor(getResources().getColor(R.color.text_color_gray));
            sexWomenTv.setTextColor(getResources().getColor(R.color.text_color_gray));
            //初始化日期
            yearText = (currentYear() - 10) + "年";
            monthText = "1月";
            dayText = "1日";
            // The default birthday is January 1 of year Y-10, where Y is the current year. setDate
            // also sets the selected values and the maxMonth and maxDay limits that setupWheels
            // reads.
            setDate(currentYear() - 10, 1, 1);
        } else {
            setTitleName(getResources().getString(R.string.account_infor_text));
            toolbarTitleTv.setText(R.string.account_infor_text);
            toolbarLeftImg.setVisibility(View.VISIBLE);
            toolbarLeftImg.setOnClickListener(this);
            toolbarRightTv.setVisibility(View.GONE);

            userId = AppContext.getInstance().loadUser().getUserId();
            mobilePhone = AppContext.getInstance().loadUser().getMobilePhone();
            cNameEdit.setText(AppContext.getInstance().loadUser().getUserName());
            eNameEdit.setText(AppContext.getInstance().loadUser().getEnglishName());
            pNameEdit.setText(AppContext.getInstance().loadUser().getPname());
            // A stored "1" or "2" preselects and darkens that option. Any other value leaves sex 0
            // with both options gray, as in first-fill mode.
            if (AppContext.getInstance().loadUser().getSex().equals("1")) {
                sex = 1;
                sexManTv.setTextColor(getResources().getColor(R.color.main_black));
                sexWomenTv.setTextColor(getResources().getColor(R.color.text_color_gray));
            } else if (AppContext.getInstance().loadUser().getSex().equals("2")) {
                sex = 2;
                sexManTv.setTextColor(getResources().getColor(R.color.text_color_gray));
                sexWomenTv.setTextColor(getResources().getColor(R.color.main_black));
            } else {
                sex = 0;
                sexManTv.setTextColor(getResources().getColor(R.color.text_color_gray));
                sexWomenTv.setTextColor(getResources().getColor(R.color.text_color_gray));
            }
            //初始化日期
            String birthday = AppContext.getInstance().loadUser().getBirthday();
            if (!com.cylarel.app.update.StringUtils.isEmpty(birthday)) {
                // Each part is cut between the markers. With a four-digit year, "年" sits at index
                // 4, so for month 5 and day 20 "月" is at 6 and "日" at 9, giving the year, "5" and
                // "20". A missing marker makes indexOf return -1 and substring throw, and a part
                // that is not numeric makes parseInt throw.
                int first = birthday.indexOf("年");
                int second = birthday.indexOf("月");
                int third = birthday.indexOf("日");
                /**date=yyyy年m月d日**/
                String year = birthday.substring(0, first);
                String month = birthday.substring(first + 1, second);
                String day = birthday.substring(second + 1, third);
                yearText = year + "年";
                monthText = month + "月";
                dayText = day + "日";
                setDate(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
                // A stored birthday starts the button enabled; NameTextWatcher changes this only
                // once a name field is edited.
                completedBtn.setEnabled(true);
                completedBtn.setBackgroundResource(R.drawable.shape_login);
            } else {
                //默认时间为十年前的1月1日
                yearText = (currentYear() - 10) + "年";
                monthText = "1月";
                dayText = "1日";
                setDate(currentYear() - 10, 1, 1);
            }
        }

        //点击监听
        sexManTv.setOnClickListener(this);
        sexWomenTv.setOnClickListener(this);
        completedBtn.setOnClickListener(this);
        //初始化自定义TextWatcher
        NameTextWatcher nameTextWatcher = new NameTextWatcher();
        // One watcher instance can serve all three fields because it reads every field itself
        // rather than the text passed in.
        cNameEdit.addTextChangedListener(nameTextWatcher);
        eNameEdit.addTextChangedListener(nameTextWatcher);
        pNameEdit.addTextChangedListener(nameTextWatcher);
        // Runs last because it reads the selected date and the limits that setDate stored above.
        setupWheels();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);
    }

    //监听手机返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In first-fill mode the key goes to backPressHelper when the stored double-click-exit
            // flag is true (its default), and that result ends handling. With the flag false, or
            // in edit mode after finish(), the key also reaches super.onKeyDown.
            if (!resetAccountInfo) {
                boolean isDoubleClick = AppContext.getBoolean("BEILE_KEY_DOUBLE_CLICK_EXIT", true);
                if (isDoubleClick) {
                    return backPressHelper.handleKeyDown(keyCode, event);
                }
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Each tap sets sex and darkens only the tapped option, so exactly one option looks
            // chosen.
            case R.id.sex_man_tv:
                sex = 1;
                sexManTv.setTextColor(getResources().getColor(R.color.main_black));
                sexWomenTv.setTextColor(getResources().getColor(R.color.text_color_gray));
                break;
            case R.id.sex_women_tv:
                sex = 2;
                sexManTv.setTextColor(getResources().getColor(R.color.text_color_gray));
                sexWomenTv.setTextColor(getResources().getColor(R.color.main_black));
                break;
            case R.id.completed_btn:
                if (validateInput()) {
                    // A first fill submits at once, while an edit shows a confirmation dialog and
                    // leaves the next step to DialogConfirmListener.
                    if (!resetAccountInfo) {
                        submitInfo();
                    } else {
                        showResetDialog();
                    }
                }
                break;
            // Its listener is attached only in edit mode.
            case R.id.toolbar_left_img:
                finish();
                break;
            // Attached only in first-fill mode. It opens MainActivity and finishes this screen, so
            // back does not return here.
            case R.id.toolbar_right_tv:
                intent = new Intent();
                intent.setClass(FillInformationActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its toast and, for a
     * name, focuses that field. The order is network, Chinese name empty, Chinese name not
     * Chinese, English name empty, pName empty, then no sex chosen. Names are trimmed for these
     * checks, so a field holding only spaces counts as empty.
     */
    private boolean validateInput() {
        boolean isAllow = false;
        if (!NetworkUtils.isNetworkAvailable()) {
            AppContext.showToast(R.string.tip_no_internet);
        } else {
            if (com.cylarel.app.update.StringUtils.isEmpty(cNameEdit.getText().toString().trim())) {
                AppContext.showToast(R.string.tip_c_name_null_text);
                cNameEdit.requestFocus();
            } else if (!com.cylarel.app.update.StringUtils.isChinese(cNameEdit.getText().toString().trim())) {
                AppContext.showToast(R.string.tip_c_name_not_chinese_text);
                cNameEdit.requestFocus();
            } else if (com.cylarel.app.update.StringUtils.isEmpty(eNameEdit.getText().toString().trim())) {
                AppContext.showToast(R.string.tip_e_name_null_text);
                eNameEdit.requestFocus();
            } else if (com.cylarel.app.update.StringUtils.isEmpty(pNameEdit.getText().toString().trim())) {
                AppContext.showToast(R.string.tip_p_name_null_text);
                pNameEdit.requestFocus();
            } else if (sex != 2 && sex != 1) {
                AppContext.showToast(R.string.tip_sex_null_text);
            } else {
                isAllow = true;
            }
        }
        return isAllow;
    }

    //修改用户资料的确认提示框
    private void showResetDialog() {
        // widthMode is a class-level setting, so it is set right before this dialog is created.
        CommonDialog.widthMode = CommonDialog.MODE_DEFAULT;
        CommonDialog dialog = DialogFactory.createDialogNotCanceledOnTouch(this);
        dialog.setHtmlMessage(R.string.tip_reset_user_infor_text);
        // Outside taps may cancel this dialog, whatever the factory method set up.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setPositiveButton(R.string.ok_text, new DialogConfirmListener(this));
        dialog.setNegativeButton(R.string.cancel_text, null);
        dialog.show();
    }

    /**
     * 提交信息---完善资料
     */
    final void submitInfo() {
        _isVisible = true;
        showWaitDialog(R.string.loading);
        // Sends sex as "1" or "2" and the birthday as the three labels joined, such as a year
        // label followed by "5月20日". Each name goes as the raw field text, not the trimmed value
        // validateInput checked, and CompleteInfoCallback receives the reply.
        ApiEndpoints.completeProfile(userId, sex + "", yearText + monthText + dayText,
                cNameEdit.getText().toString(), eNameEdit.getText().toString(),
                pNameEdit.getText().toString(), new CompleteInfoCallback(this));
    }

    public interface DateSelectListener {
        void onDateSelected(String date, String week, String currentDate);
    }

    //-----------------------------------------------------------------选择生日WHELL代码
    private CustomBirthdayWheelView yearWheel;
    CustomBirthdayWheelView monthWheel;
    CustomBirthdayWheelView dayWheel;

    BirthdayWheelAdapter yearAdapter;
    BirthdayWheelAdapter monthAdapter;
    BirthdayWheelAdapter dayAdapter;

    /**
     * Upper bounds for the month and day wheels. maxMonth is 12, or the current month when the
     * current year is selected, and is set by setDate and yearIndex; maxDay is set by
     * updateMaxDays.
     */
    int maxMonth;
    int maxDay;

    private void setupWheels() {
        yearWheel = (CustomBirthdayWheelView) findViewById(R.id.wv_birth_year);
        monthWheel = (CustomBirthdayWheelView) findViewById(R.id.wv_birth_month);
        dayWheel = (CustomBirthdayWheelView) findViewById(R.id.wv_birth_day);

        // initData calls setDate on every path before this, so initialized is already true here
        // and resetToToday is skipped.
        if (!initialized) {
            resetToToday();
        }
        fillYears();
        yearAdapter = new BirthdayWheelAdapter(this, years, yearIndex(selectedYear), selectedTextSize, normalTextSize);
        yearWheel.setVisibleItems(5);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(yearIndex(selectedYear));


        // Order matters: yearIndex just above set maxMonth, which fillMonths uses, and monthIndex
        // below sets maxDay before fillDays reads it.
        fillMonths(maxMonth);
        monthAdapter = new BirthdayWheelAdapter(this, months, monthIndex(selectedMonth), selectedTextSize, normalTextSize);
        monthWheel.setVisibleItems(5);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(monthIndex(selectedMonth));


        fillDays(maxDay);
        // The day index is selectedDay-1 because "1日" sits at index 0.
        dayAdapter = new BirthdayWheelAdapter(this, days, selectedDay - 1, selectedTextSize, normalTextSize);
        dayWheel.setVisibleItems(5);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(selectedDay - 1);


        yearWheel.addChangingListener(new YearWheelChangeListener(this));
        yearWheel.addScrollingListener(new YearWheelScrollListener(this));

        monthWheel.addChangingListener(new MonthWheelChangeListener(this));
        monthWheel.addScrollingListener(new MonthWheelScrollListener(this));

        dayWheel.addChangingListener(new DayWheelChangeListener(this));
        dayWheel.addScrollingListener(new DayWheelScrollListener(this));


    }

    /**
     * The adapters keep these same list objects. fillMonths and fillDays clear and refill in
     * place, so they change what the wheels show without a new adapter.
     */
    private ArrayList<String> years = new ArrayList<String>();
    ArrayList<String> months = new ArrayList<String>();
    ArrayList<String> days = new ArrayList<String>();

    /**
     * Field initializers run before onCreate; setDate in initData overwrites these values.
     */
    int selectedYear = currentYear();
    private int selectedMonth = 1;
    private int selectedDay = 1;

    /**
     * Sizes for the highlighted wheel item and the others. They are used by highlightSelected and
     * also passed to each adapter.
     */
    int selectedTextSize = 16;
    int normalTextSize = 15;

    /**
     * This appends without clearing and yields the entries from currentYear()-19, or from an
     * earlier selectedYear, up to currentYear().
     */
    public void fillYears() {
        for (int i = Math.min(selectedYear, currentYear() - 19); i <= currentYear(); i++) {
            years.add(i + "年");
        }
    }

    /**
     * Builds "1月" up to maxMonth+"月"; for example, 4 gives four entries, and 0 or less leaves the
     * list empty.
     */
    public void fillMonths(int maxMonth) {
        months.clear();
        for (int i = 1; i <= maxMonth; i++) {
            months.add(i + "月");
        }
    }

    public void fillDays(int maxDay) {
        days.clear();
        for (int i = 1; i <= maxDay; i++) {
            days.add(i + "日");
        }
    }

    public int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public int currentMonth() {
        // Calendar.MONTH counts from 0, so the +1 makes January 1 to match the wheel labels.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public int currentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 重置为今天
     */
    public void resetToToday() {
        // setDate derives maxMonth and maxDay from today. Month and day are then moved back to 1,
        // but the limits still reflect today's month.
        setDate(currentYear(), currentMonth(), currentDay());
        selectedDay = 1;
        selectedMonth = 1;
    }

    /**
     * Set true by setDate; setupWheels falls back to resetToToday only while this is false.
     */
    private boolean initialized = false;

    /**
     * Stores the labels and selected values, then derives the wheel limits. In the current year
     * only months up to now are offered, so in month 4 maxMonth is 4; any other year gets 12.
     * maxDay then follows from year and month, and no range check is made on the arguments.
     */
    public void setDate(int year, int month, int day) {
        yearText = year + "年";
        monthText = month + "月";
        dayText = day + "日";
        initialized = true;
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        if (year == currentYear()) {
            maxMonth = currentMonth();
        } else {
            maxMonth = 12;
        }
        updateMaxDays(year, month);
    }


    /**
     * With current year Y the list holds Y-19, or an earlier year, through Y. Year Y-18 gives
     * index 1 of the twenty-year list, and a year before Y-19 gives 0, the first slot of the list
     * that starts at it. As a side effect, maxMonth is set.
     */
    public int yearIndex(int year) {
        int index = 0;
        if (year != currentYear()) {
            maxMonth = 12;
        } else {
            maxMonth = currentMonth();
        }
        for (int i = Math.min(year, currentYear() - 19); i < currentYear(); i++) {
            if (i != year) {
                index++;
            } else {
                break;
            }
        }
        return index;
    }

    /**
     * Also sets maxDay for selectedYear and this month. The index counts the months before the
     * match, so month 3 with maxMonth 12 gives 2. The loop stops before maxMonth, so a month at or
     * above maxMonth gives maxMonth-1, the last slot.
     */
    public int monthIndex(int month) {
        int index = 0;
        updateMaxDays(selectedYear, month);

        for (int i = 1; i < maxMonth; i++) {
            if (month != i) {
                index++;
            } else {
                break;
            }
        }
        return index;
    }


    /**
     * The parameters shadow the fields of the same names, so only maxDay changes. 2000 (divisible
     * by 400) and 2024 are leap years and give February 29 days; 1900 (divisible by 100 but not
     * 400) does not. Every pass of the loop computes the same value from the month, and a month
     * outside 1 to 12 leaves maxDay as it was.
     */
    public void updateMaxDays(int selectedYear, int selectedMonth) {
        boolean isLeapYear = ((selectedYear % 4 == 0) && (selectedYear % 100 != 0)) || (selectedYear % 400 == 0);
        for (int i = 1; i <= 12; i++) {
            switch (selectedMonth) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    maxDay = 31;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    maxDay = 30;
                    break;
                case 2:
                    if (isLeapYear == true)
                        maxDay = 29;
                    else
                        maxDay = 28;
                    break;
            }
        }
    }


    //Wheel滚动后选中的文字增大
    public void highlightSelected(String selected, BirthdayWheelAdapter adapter) {
        // Each item view is cast to TextView and its text compared with the label. For "5月", the
        // match gets size 16 and the rest size 15; both branches set the same color, so only size
        // marks the choice.
        ArrayList<View> views = adapter.getItemViews();
        int size = views.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) views.get(i);
            String text = textView.getText().toString();
            if (selected.equals(text)) {
                textView.setTextSize(selectedTextSize);
                textView.setTextColor(getResources().getColor(R.color.main_black));
            } else {
                textView.setTextSize(normalTextSize);
                textView.setTextColor(getResources().getColor(R.color.main_black));
            }
        }
    }

    /**
     * Serves a list's strings through the item layout's tempValue text view. Count and text are
     * read from the list on every call.
     */
    class BirthdayWheelAdapter extends AbstractWheelAdapter {

        ArrayList<String> items;

        protected BirthdayWheelAdapter(Context context, ArrayList<String> items, int currentItem, int maxValue, int minValue) {
            super(context, R.layout.item_birthday_wheel_layout, 0, currentItem, maxValue, minValue);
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
            // The index must lie between 0 and items.size()-1, otherwise get throws.
            return items.get(index) + "";
        }
    }

    /**
     * 自定义TextWatcher当EditText输入时，
     * 检查三个姓名输入框是否都已填写，若都填则开放completedBtn
     */
    class NameTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks the raw length, unlike the trimmed checks in validateInput, so a field of
            // spaces still enables the button and validateInput rejects it on tap.
            boolean allFilled = false;
            boolean cNameFilled = cNameEdit.getText().length() > 0;
            boolean eNameFilled = eNameEdit.getText().length() > 0;
            boolean pNameFilled = pNameEdit.getText().length() > 0;
            allFilled = cNameFilled & eNameFilled & pNameFilled;
            if (allFilled) {
                completedBtn.setEnabled(true);
                completedBtn.setBackgroundResource(R.drawable.shape_login);
            } else {
                completedBtn.setEnabled(false);
                completedBtn.setBackgroundResource(R.drawable.shape_unlogin);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}

/*
 * Shows a month calendar of the user's lessons with a list below it, and opens lesson PDFs in a
 * viewer. On create, the calendar view is given a fixed date, its month labels are filled in, and
 * a month request and a day request are sent; the previous and next buttons move the calendar and
 * repeat both requests. To open a PDF, a local copy is used if one exists. Otherwise openPdf
 * stores the URL in pendingPdfUrl, and a background thread that loops while running is true picks
 * it up, downloads the file and starts the viewer. The UI thread and that thread share only
 * pendingPdfUrl and running, and both are volatile.
 */
package com.cylarel.app.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.cylarel.app.R;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.CalendarDayDetailBean;
import com.cylarel.app.bean.MouthCalendarBean;
import com.cylarel.app.bean.WaitBean;
import com.cylarel.app.update.FileUtils;
import com.cylarel.app.update.LogUtil;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.adapter.CalendarLessonAdapter;
import com.cylarel.app.view.base.BaseAppCompatActivity;
import com.cylarel.app.widget.LessonCalendarView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Of the three listener interfaces, only onClick has a body; it handles the back arrow and the two
 * month buttons.
 */
public class LessonCalendarActivity extends BaseAppCompatActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Set in onCreate to the most recently created instance, and cleared when that one is
     * destroyed.
     */
    public static LessonCalendarActivity instance;
    @Bind(R.id.toolbar)
    Toolbar myToolbar;
    @Bind(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @Bind(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @Bind(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @Bind(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @Bind(R.id.calendarCenter)
    TextView calendarCenter;
    @Bind(R.id.last_month)
    RelativeLayout lastMonth;
    @Bind(R.id.last_month_img)
    ImageView lastMonthImg;
    @Bind(R.id.last_month_tv)
    TextView lastMonthTv;
    @Bind(R.id.next_month)
    RelativeLayout nextMonth;
    @Bind(R.id.next_month_img)
    ImageView nextMonthImg;
    @Bind(R.id.next_month_tv)
    TextView nextMonthTv;
    @Bind(R.id.calendar)
    LessonCalendarView calendar;
    @Bind(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    /**
     * Assigned to this activity in onCreate.
     */
    private Context context;
    /**
     * Used only to parse the fixed start date in initViews.
     */
    SimpleDateFormat dateFormat;

    CalendarLessonAdapter lessonAdapter;
    private WaitBean waitBean;
    /**
     * 当前月份
     */
    String yearMonth;
    //当前缓存页数
    private int cacheIndex = 0;
    MouthCalendarBean calendarBean;
    CalendarDayDetailBean dayDetailBean;
    private int selectedIndex = 0;
    List<MouthCalendarBean.DataBean> lessonList = new ArrayList<MouthCalendarBean.DataBean>();


    /**
     * getCacheKey adds another "_" after this prefix, so index 0 gives "calendar_lesson__0".
     */
    private static final String CALENDAR_LESSON_PREFIX = "calendar_lesson_";


    /**
     * Registered for the "evaluatesuceed" action in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver evaluateReceiver = new CalendarEvaluateReceiver(this);

    /**
     * Loop condition of PdfDownloadThread. It is set true just before the thread starts, and set
     * false in onDestroy, which ends the loop once the current pass finishes.
     */
    private volatile boolean running = false;
    /**
     * An empty or null value means nothing is waiting. openPdf sets it with spaces encoded as %20,
     * and it is cleared once a download attempt returns.
     */
    private volatile String pendingPdfUrl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lesson_calendar);
        // Must follow setContentView, because the binder looks each id up in the inflated layout;
        // until then every @Bind field is null.
        ButterKnife.bind(this);
        instance = this;

        setSupportActionBar(myToolbar);
        final ActionBar sab = getSupportActionBar();
        if (sab != null) {
            // Replaces the action bar's display options so that only a custom view is shown.
            sab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }

        setTitleName("日历");
        context = this;
        //init view
        initViews();
        applyFonts();
        ActivityStack.getInstance().push(this);

        // running is set before start(), so the thread's first check of the loop condition sees
        // true.
        PdfDownloadThread pdfDownloadThread = new PdfDownloadThread();
        running = true;
        pdfDownloadThread.start();

        IntentFilter intentFilter = new IntentFilter("evaluatesuceed");
        registerReceiver(evaluateReceiver, intentFilter);
    }

    private void applyFonts() {
        // Built after ButterKnife.bind, so none of these entries is null.
        TextView[] textViews = {calendarCenter, lastMonthTv,nextMonthTv,toolbarTitleTv};
        for (int i = 0; i < textViews.length; i++)
            FontManager.getInstance(this).applyFont(textViews[i]);
    }


    private void initViews() {

        // This image serves as the back button; onClick finishes the activity when it is tapped.
        toolbarLeftImg.setVisibility(View.VISIBLE);
        toolbarLeftImg.setOnClickListener(this);
        toolbarRightImg.setVisibility(View.GONE);
        toolbarTitleTv.setVisibility(View.VISIBLE);
        toolbarTitleTv.setText("全部课程");
        // The month labels are filled in below but stay hidden.
        lastMonthTv.setVisibility(View.GONE);
        nextMonthTv.setVisibility(View.GONE);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        calendar.setSelectMore(false);
        Date dateValue;

        // The literal matches the pattern, so the catch is not expected to run.
        try {
            dateValue = dateFormat.parse("2015-01-01");
            calendar.setCalendarData(dateValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The second '-' separated piece is parsed as the month number, so this string must
        // contain a '-' followed by a numeric month.
        String date = calendar.getYearAndmonth();
        String[] dates = date.split("-");
        Date dt = new Date(calendar.currentMonth.getTime());
        String dateTime = StringUtils.formatDate(dt, "yyyy年MM月");
        calendarCenter.setText(dateTime);
        int month = Integer.parseInt(dates[1]);
        // The neighbouring months wrap around the year: month 1 gives 12 as the previous month,
        // month 12 gives 1 as the next, and month 5 gives 4 and 6.
        if (month == 1) {
            lastMonthTv.setText(StringUtils.formatMonth("12") + "月");
        } else {
            lastMonthTv.setText(StringUtils.formatMonth((month - 1) + "") + "月");
        }
        if (month == 12) {
            nextMonthTv.setText(StringUtils.formatMonth("1") + "月");
        } else {
            nextMonthTv.setText(StringUtils.formatMonth((month + 1) + "") + "月");
        }

        // yearMonth must be set before loadMonthLessons, which sends it as the month to fetch.
        yearMonth = StringUtils.formatDate(calendar.currentMonth.getTime(), "yyyy-MM");
        String currentId = AppContext.getInstance().loadUser().getUserId();

        loadMonthLessons();

        loadDayLessons();


        lastMonth.setOnClickListener(this);
        nextMonth.setOnClickListener(this);

        // Taps on a date are handled by CalendarDateChangeListener, which is given this activity.
        calendar.setOnItemClickListener(new CalendarDateChangeListener(this));

        initRecyclerView();
    }


    private void initRecyclerView() {

        lessonAdapter = new CalendarLessonAdapter(this);
        // Item clicks in the list go to CalendarItemClickListener, which is given this activity.
        lessonAdapter.setOnItemClickListener(new CalendarItemClickListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh is turned off; the list changes only when this activity loads data.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setAdapter(lessonAdapter);
    }


    protected String getCacheKey() {
        return CALENDAR_LESSON_PREFIX + "_" + cacheIndex;
    }


    protected boolean isCacheEnabled() {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_img:
                this.finish();
                break;
            case R.id.last_month:
                // Both mark sets are cleared before the move, so marks from the month being left
                // are not kept on the calendar view.
                calendar.eventDays = null;
                calendar.markedDays = null;
                String lastmonth = calendar.goToPreviousMonth();
                String[] lastMonths = lastmonth.split("-");
                // The header text comes from selectedStartDate, the side labels come from the
                // returned string, and yearMonth comes from currentMonth.
                Date lastMonthdt = new Date(calendar.selectedStartDate.getTime());
                String lastMonthTime = StringUtils.formatDate(lastMonthdt, "yyyy年MM月");
                calendarCenter.setText(lastMonthTime);
                int month = Integer.parseInt(lastMonths[1]);
                if (month == 1) {
                    lastMonthTv.setText(StringUtils.formatMonth("12") + "月");
                } else {
                    lastMonthTv.setText(StringUtils.formatMonth((month - 1) + "") + "月");
                }
                if (month == 12) {
                    nextMonthTv.setText(StringUtils.formatMonth("1") + "月");
                } else {
                    nextMonthTv.setText(StringUtils.formatMonth((month + 1) + "") + "月");
                }
                // Recomputed from the new currentMonth before loadMonthLessons reads it.
                yearMonth = StringUtils.formatDate(calendar.currentMonth.getTime(),
                        "yyyy-MM");
                String currentId = AppContext.getInstance().loadUser().getUserId();
                // Forces the calendar to redraw with the cleared marks and the new month.
                calendar.invalidate();
                loadMonthLessons();

                loadDayLessons();


                break;
            // Mirrors the last_month branch, but moves forward with goToNextMonth.
            case R.id.next_month:
                calendar.eventDays = null;
                calendar.markedDays = null;
                String nextmonth = calendar.goToNextMonth();
                String[] nextMonths = nextmonth.split("-");
                Date nextdt = new Date(calendar.selectedStartDate.getTime());
                String nextTime = StringUtils.formatDate(nextdt, "yyyy年MM月");
                calendarCenter.setText(nextTime);
                int calendarMonth = Integer.parseInt(nextMonths[1]);
                if (calendarMonth == 1) {
                    lastMonthTv.setText(StringUtils.formatMonth("12") + "月");
                } else {
                    lastMonthTv.setText(StringUtils.formatMonth((calendarMonth - 1) + "") + "月");
                }
                if (calendarMonth == 12) {
                    nextMonthTv.setText(StringUtils.formatMonth("1") + "月");
                } else {
                    nextMonthTv.setText(StringUtils.formatMonth((calendarMonth + 1) + "") + "月");
                }
                yearMonth = StringUtils.formatDate(calendar.currentMonth.getTime(),
                        "yyyy-MM");
                calendar.invalidate();

                loadMonthLessons();

                loadDayLessons();
                break;
        }
    }


    /**
     * 获取当天课程
     */
    final void loadDayLessons() {
        String userId = AppContext.getInstance().loadUser().getUserId();
        // The day sent is currentMonth formatted as a full date, so the list follows the
        // calendar's current month rather than a tapped day.
        ApiEndpoints.getCourseDayDetail(userId, StringUtils.formatDate(calendar.currentMonth.getTime(),
                "yyyy-MM-dd"), new CalendarDayDetailCallback(this));
    }

    /**
     * 获取月份课程
     */
    final void loadMonthLessons() {
        String userId = AppContext.getInstance().loadUser().getUserId();
        // Sends yearMonth as it stands, so callers must update yearMonth first.
        ApiEndpoints.getCourseCalendar(userId, yearMonth, new MonthCalendarCallback(this));
    }


    @Override
    protected int getDisplayMode() {
        // Gives the base class the title display mode.
        return ActionBar.DISPLAY_SHOW_TITLE;
    }


    @Override
    protected void initListeners() {

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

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
        // Teardown order: remove this activity from the stack, run the base teardown, unregister
        // the receiver, clear instance, then stop the download loop.
        ActivityStack.getInstance().finishActivity(this);
        super.onDestroy();
        unregisterReceiver(evaluateReceiver);
        // The comparison keeps instance pointing at a newer activity if one was created after this
        // one.
        if (instance == this) {
            instance = null;
        }
        running = false;
    }

    public void openPdf(String pdfUrlPath) {
        LogUtil.log("pdfUrlPath ------ >", " == " + pdfUrlPath);
        if (StringUtils.isEmpty(pdfUrlPath) || !pdfUrlPath.startsWith("http://")) {
            AppContext.showToast("您要访问的课件不存在！");
        } else {
            // Spaces become underscores here. downloadPdf turns the %20 that openPdf stores back
            // into "_", so both methods look for the same local file name.
            String pdfFileName = FileUtils.getFileName(pdfUrlPath.replaceAll(" ",
                    "_"));
            if (FileUtils.isFileExist(AppContext.getInstance().pdfPath + pdfFileName)) {
                Uri uri = Uri.parse(getLocalPdfPath(pdfFileName));

                Intent intent = new Intent(this,
                        MuPDFActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);

            } else {
                // Spaces are encoded as %20 so that new URL in downloadPdf receives a usable
                // address. The polling thread picks this value up within about 500 ms.
                pendingPdfUrl = pdfUrlPath.replaceAll(" ", "%20");

                _isVisible = true;
                showWaitDialog("正在加载课件...");

            }


        }
    }

    /**
     * Runs on PdfDownloadThread. Saves the file under pdfPath, then hides the wait dialog and
     * opens the viewer. A caught IOException deletes the partial file, tells the user and the
     * method returns normally. The caller then still clears pendingPdfUrl and hides the dialog,
     * but no viewer opens.
     */
    public void downloadPdf(String pdfUrlPath) throws Exception {
        URL url = new URL(pdfUrlPath);
        HttpURLConnection conn = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        // The name is taken from the encoded URL, and %20 is turned back into "_" so it matches
        // the name openPdf checks.
        String pdfFileName = FileUtils.getFileName(pdfUrlPath);
        String path = getLocalPdfPath(pdfFileName.replaceAll("%20", "_"));
        byte buffer[] = new byte[8192];
        long starttime = System.currentTimeMillis();

        try {
            // conn sets the request headers and is used for the content length, while the bytes
            // are read through a separate url.openStream() connection.
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("User-Agent", "PacificHttpClient");
            conn.setRequestProperty(
                    "Accept-Encoding", "identity");
            // Kept as a double so the percentage is computed in floating point; 4096 of 16384
            // bytes gives 25. getContentLength returns -1 when the length is unknown, and this
            // value feeds only the log.
            double fileSize = conn.getContentLength();
            bis = new BufferedInputStream(
                    url.openStream());
            bos = new BufferedOutputStream(new FileOutputStream(path));

            int readSize;

            int totalReadedSize = 0;

            // read returns -1 at end of stream; each chunk is written out and counted.
            while ((readSize = bis.read(buffer)) > -1) {
                bos.write(buffer, 0, readSize);
                totalReadedSize += readSize;
                int percent = (int) Math.floor(totalReadedSize / fileSize * 100);
                LogUtil.log("已下载", percent + "%");

                long progress = totalReadedSize / (System.currentTimeMillis() - starttime);
            }
            bos.flush();
            bos.close();

        } catch (IOException e) {
            e.printStackTrace();
            // A download cut short must not stay where openPdf would open it as complete.
            new File(path).delete();
            AppContext.showToast("课件加载失败，请稍后重试");
            return;
        } finally {
            if (bis != null) {
                bis.close();
            }
            if (bos != null) {
                bos.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        LogUtil.log("path", " ////////// " + path);

        // Also cleared by the thread after this method returns, so a later openPdf call is not
        // overwritten.
        pendingPdfUrl = null;
        hideWaitDialog();

        // Built from the plain file path, in the same way openPdf does for a file that is already
        // cached.
        Uri uri = Uri.parse(path);

        Intent intent = new Intent(this,
                MuPDFActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivity(intent);

    }

    /**
     * Creates the PDF directory if it is missing. The name is appended with no separator, so
     * pdfPath must end with one.
     */
    private String getLocalPdfPath(String pdfFileName) {

        String dirPath = AppContext.getInstance().pdfPath;
        File dir = new File(dirPath);
        if (!dir.exists())
            dir.mkdirs();
        return dirPath + pdfFileName;
    }


    /**
     * 轮询待下载的课件地址，有则下载并打开
     */
    class PdfDownloadThread extends Thread {
        @Override
        public void run() {
            while (running) {
                try {
                    if (!StringUtils.isEmpty(pendingPdfUrl)) {

                        // Reads the volatile field again when passing it in, so a URL set between
                        // the check and this call is the one downloaded.
                        downloadPdf(pendingPdfUrl);

                        pendingPdfUrl = null;
                        hideWaitDialog();
                    }

                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}

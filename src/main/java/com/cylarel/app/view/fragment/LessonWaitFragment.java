/*
 * Shows the next lesson and the lessons still to come, and opens the lesson's courseware PDF in
 * MuPDFActivity. onCreate posts a timer runnable and starts a thread that polls pendingPdfUrl.
 * onCreateView binds the views, builds the list with a header row and calls refreshData, which
 * queries the server when online and otherwise reads the cached WaitBean. bindHeaderData fills the
 * header from waitBean and sets remainingMillis. openCourseware opens a cached PDF at once, or
 * leaves its URL in pendingPdfUrl for the thread, which downloads and opens it; clearing running
 * in onDestroy ends that thread.
 */
package com.cylarel.app.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.cylarel.app.R;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.cache.CacheManager;
import com.cylarel.app.bean.WaitBean;
import com.cylarel.app.ui.empty.EmptyLayout;
import com.cylarel.app.update.FileUtils;
import com.cylarel.app.update.LogUtil;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.adapter.LessonWaitAdapter;
import com.cylarel.app.view.base.BaseFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;

/**
 * <h2>待上课页面</h2>
 */

public class LessonWaitFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @Bind(R.id.error_layout)
    EmptyLayout mErrorLayout;
    LessonWaitAdapter adapter;

    /**
     * Views of the list header row, assigned in createHeaderView from the inflated header rather
     * than by ButterKnife; they are null until that method runs.
     */
    TextView timeTv;
    private TextView lessonNameTv;
    private SimpleDraweeView photoView;
    private TextView teacherNameTv;
    private TextView preparationBtn;
    private TextView surplusTv;
    private RelativeLayout view0Layout;
    private RelativeLayout lessonMsgLayout;
    private TextView bigTimeTv;
    private TextView lessoningTv;

    private String cachedTitle;
    /**
     * Starts as an empty bean and is replaced by the cached copy in loadCachedData, which sets it
     * to null when nothing is cached under its key.
     */
    WaitBean waitBean = new WaitBean();
    /**
     * Points to the most recently created view of this fragment, until that fragment is destroyed.
     */
    public static LessonWaitFragment instance;
    /**
     * Milliseconds left until five minutes before the lesson start, set by bindHeaderData; it
     * stays 0 until header data has been bound.
     */
    long remainingMillis;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs the
     * fragment; it runs the LessonWaitTimer posted from onCreate.
     */
    Handler handler = new Handler();
    Runnable runnable = new LessonWaitTimer(this);
    private SimpleDateFormat timeFormat;

    /**
     * Volatile because the download thread reads these while the UI thread writes them: running
     * keeps the polling loop alive, and a non-empty pendingPdfUrl is a download request.
     */
    private volatile boolean running = false;
    private volatile String pendingPdfUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson_wait;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        instance = this;
        // ButterKnife.bind must come before initView, which uses mRecyclerView and mErrorLayout.
        ButterKnife.bind(this, contentView);
        initView(contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs once per fragment instance, so the timer and the download thread start
        // once, not each time the view is recreated.
        handler.postDelayed(runnable, 1000);
        PdfDownloadThread downloadThread = new PdfDownloadThread();
        // running is set before start so the thread's first check of its loop condition sees true.
        running = true;
        downloadThread.start();
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        mErrorLayout.setOnLayoutClickListener(new WaitRetryClickListener(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Only pull-to-refresh is enabled; load-more at the end of the list is off, and refresh
        // events go to WaitLoadListener.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(new WaitLoadListener(this));

        adapter = new LessonWaitAdapter(getActivity());
        // The header row holding the next lesson is added before the adapter is set on the list.
        adapter.addHeaderView(createHeaderView());

        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new WaitItemClickListener(this));

        refreshData(true);
    }

    /**
     * showLoading only controls the loading overlay; network state picks the source: online calls
     * requestWaitData, offline reads the cache.
     */
    void refreshData(boolean showLoading) {
        if (showLoading) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }

        if (NetworkUtils.isNetworkAvailable()) {
            requestWaitData();
        } else {
            loadCachedData();
        }
    }

    /**
     * Ends the pull-to-refresh animation first, then reads the object stored under the key
     * waitBean. With a cached bean the header and list are filled and the error layout hidden;
     * with none the network-error state is shown. A null to-be list leaves the adapter's previous
     * data in place.
     */
    final void loadCachedData() {
        mRecyclerView.refreshComplete();
        waitBean = (WaitBean) CacheManager.getInstance(getActivity()).readObject("waitBean");
        if (waitBean != null) {
            bindHeaderData();
            if (waitBean.getData().getTobe() != null) {
                adapter.setData(waitBean.getData().getTobe());
            }
            adapter.notifyDataSetChanged();
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

        } else {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    private void requestWaitData() {
        // Sends the logged-in user's id; the response is handled in LessonWaitCallback, not here.
        ApiEndpoints.getPendingCourses(AppContext.getInstance().loadUser().getUserId(), new LessonWaitCallback(this));
    }

    final void bindHeaderData() {
        // Requires waitBean, its data and its upcoming lesson to be non-null, since each is
        // dereferenced without a check.
        String lessonName = waitBean.getData().getUpcoming().getCourseName();
        // A missing, blank or whitespace-only name falls back to the placeholder title.
        if (lessonName == null || StringUtils.isEmpty(lessonName.trim())) {
            lessonName = "未知课程";
        }
        // replace drops every .pdf occurrence, so a name like Unit 3.pdf is shown as Unit 3.
        String title = lessonName.replace(".pdf", "");
        lessonNameTv.setText(title);

        int size = waitBean.getData().getTobe() == null ? 0 : waitBean.getData().getTobe().size();
        // Zero remaining lessons, or no list at all, hides the count row.
        if (size <= 0) {
            view0Layout.setVisibility(View.GONE);
        } else {
            view0Layout.setVisibility(View.VISIBLE);
            // The count is the size of the to-be list, so three pending lessons show x3.
            surplusTv.setText("课程剩余量x" + waitBean.getData().getTobe().size());
        }
        long time = waitBean.getData().getUpcoming().getClassStartDate();
        // E adds the weekday name in the default locale between the date and the time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd E HH:mm");
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        String format = simpleDateFormat.format(time);
        bigTimeTv.setText(format);

        String avatar = waitBean.getData().getUpcoming().getAvatar();
        // With an empty avatar URL the image view keeps whatever it showed before.
        if (StringUtils.isNotEmpty(avatar)) {
            Uri uri = Uri.parse(avatar);
            photoView.setImageURI(uri);
        }
        String teacherName = waitBean.getData().getUpcoming().getTeacherEnglish();
        if (StringUtils.isEmpty(teacherName)) {
            teacherName = "Anonymous";
        }
        teacherNameTv.setText(teacherName);

        long now = System.currentTimeMillis();

        LogUtil.log("time", time + "");
        LogUtil.log("now", now + "");

        LogUtil.log("time0000", StringUtils.formatDate(time, "yyyy-MM-dd HH:mm:ss"));
        LogUtil.log("now11111", StringUtils.formatDate(now, "yyyy-MM-dd HH:mm:ss"));
        // Counts down to five minutes before the start: a lesson starting one hour from now gives
        // 3,600,000 - 300,000 = 3,300,000 ms, which formatDuration shows as 00:55:00. The value
        // goes negative once that point has passed.
        remainingMillis = time - now - 1000 * 60 * 5;
    }



    /**
     * Splits whole seconds into hours, minutes and seconds, dropping the sub-second part:
     * 3,725,999 ms gives 3725 s, then 62 min 5 s, then 1 h 2 min, so 01:02:05. Hours are not
     * capped, so 100 hours prints as 100.
     */
    String formatDuration(long milliseconds) {
        int seconds = (int) (milliseconds / 1000);
        int minutes = 0;
        int hour = 0;
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds %= 60;
        }

        if (minutes >= 60) {
            hour = minutes / 60;
            minutes %= 60;
        }

        return formatTwoDigits(hour) + ":" + formatTwoDigits(minutes) + ":"
                + formatTwoDigits(seconds);
    }

    /**
     * 保留2位数，返回String
     */
    private static String formatTwoDigits(int num) {
        // Pads 0 to 9 with a leading zero; values of 10 and up are returned unchanged.
        return num < 10 ? "0" + num : "" + num;
    }
    private View createHeaderView() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.lesson_wait_item_header, null, true);
        timeTv = (TextView) header.findViewById(R.id.header_time_tv);
        lessonNameTv = (TextView) header.findViewById(R.id.header_lesson_name_tv);
        photoView = (SimpleDraweeView) header.findViewById(R.id.header_imv_photo);
        teacherNameTv = (TextView) header.findViewById(R.id.header_teachername_tv);
        preparationBtn = (TextView) header.findViewById(R.id.header_preparation_btn);
        surplusTv = (TextView) header.findViewById(R.id.surplus_tv);
        view0Layout = (RelativeLayout) header.findViewById(R.id.view0_layout);
        bigTimeTv = (TextView) header.findViewById(R.id.show_big_time_tv);
        lessonMsgLayout = (RelativeLayout) header.findViewById(R.id.lesson_msg_rlayout);
        lessoningTv = (TextView) header.findViewById(R.id.lessoning_tv);
        preparationBtn.setOnClickListener(this);
        lessonMsgLayout.setOnClickListener(this);
        // applyTypeface reads the fields assigned above, so it must come after the lookups.
        applyTypeface();
        return header;
    }

    private void applyTypeface() {
        TextView[] textViews = new TextView[]{timeTv, lessonNameTv, teacherNameTv, preparationBtn, surplusTv, bigTimeTv, lessoningTv};
        for (int i = 0; i < textViews.length; i++) {
            FontManager.getInstance(getActivity()).applyFont(textViews[i]);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing running lets the download thread leave its loop after its current pass; a
        // download already in progress still runs to its end.
        running = false;
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Only the preparation button has a case; a click on the lesson message layout, also
        // registered in createHeaderView, matches nothing.
        switch (v.getId()) {
            case R.id.header_preparation_btn: {
                String coursewareId = waitBean.getData().getUpcoming().getCoursewareId();
                openCourseware(coursewareId);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void openCourseware(String pdfUrlPath) {
        LogUtil.log("pdfUrlPath ------ >", " == " + pdfUrlPath);
        if (!StringUtils.isEmpty(pdfUrlPath) && pdfUrlPath.startsWith("http://")) {
            // Spaces map to underscores here, and the %20 written below maps to underscores in
            // downloadPdf, so the lookup and the saved file share one name.
            String cacheFileName = FileUtils.getFileName(pdfUrlPath.replaceAll(" ", "_"));
            if (FileUtils.isFileExist(AppContext.getInstance().pdfPath + cacheFileName)) {

                String cacheUrl = getLocalPdfPath(cacheFileName);
                Uri uri = Uri.parse(cacheUrl);
                Intent intent = new Intent(getActivity(), MuPDFActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
            } else {
                // the download thread picks the pending URL up
                this.pendingPdfUrl = pdfUrlPath.replaceAll(" ", "%20");
                LogUtil.log("this.pdfUrlPath ------ >", " == " + this.pendingPdfUrl);
                this._isVisible = true;
                // The wait dialog stays up until the download thread hides it after downloadPdf
                // returns.
                showWaitDialog("正在加载课件...");
            }
        } else {
            AppContext.showToast("您要访问的课件不存在！");
        }

    }

    /**
     * 下载pdf
     *
     * @param pdfUrlPath
     */
    public void downloadPdf(String pdfUrlPath) throws Exception {
        // Runs on PdfDownloadThread with the %20-encoded URL from openCourseware.
        URL url = new URL(pdfUrlPath);
        String cacheFileName = FileUtils.getFileName(pdfUrlPath).replaceAll("%20", "_");
        String localPath = getLocalPdfPath(cacheFileName);
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        int len = -1;
        byte[] buffer = new byte[1024 * 8];

        long timestamp = System.currentTimeMillis();

        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("User-Agent", "PacificHttpClient");
            connection.setRequestProperty("Accept-Encoding", "identity");
            // fileSize feeds only the progress log: 8192 of 16384 bytes logs 50%.
            int fileSize = connection.getContentLength();

            in = new BufferedInputStream(url.openStream());
            out = new BufferedOutputStream(new FileOutputStream(localPath));
            int downloadPercentage = 0;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((len = in.read(buffer)) > -1) {
                out.write(buffer, 0, len);
                downloadPercentage += len;
                double per = downloadPercentage / (double) fileSize * 100;
                int percentage = (int) Math.floor(per);
                LogUtil.log("已下载", percentage + "%");
            }
            out.flush();
            out.close();

            LogUtil.log("path", " ////////// " + localPath);
            // Clears the request and hides the dialog before the viewer is started from this
            // thread; the thread repeats both after return.
            this.pendingPdfUrl = null;
            hideWaitDialog();
            Uri uri = Uri.parse(localPath);
            Intent intent = new Intent(this.getActivity(),
                    MuPDFActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            // A download cut short must not stay where openCourseware would open it as complete.
            new File(localPath).delete();
            AppContext.showToast("课件加载失败，请稍后重试");
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Creates the pdfPath directory if missing and appends the name with no separator, so pdfPath
     * must already end with one; openCourseware builds the same path for its existence check.
     */
    private String getLocalPdfPath(String cacheFileName) {
        String localPath = AppContext.getInstance().pdfPath;
        File file = new File(localPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        localPath += cacheFileName;
        return localPath;
    }


    /**
     * Polls every 500 ms while running. A non-empty pendingPdfUrl triggers one download, after
     * which the URL is cleared and the dialog hidden, whether the download succeeded or failed
     * with an IOException handled inside downloadPdf. Any exception thrown out of downloadPdf is
     * printed and the URL stays set, so it is tried again on the next pass.
     */
    class PdfDownloadThread extends Thread {

        @Override
        public void run() {
            while (running) {
                try {
                    if (!StringUtils.isEmpty(pendingPdfUrl)) {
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

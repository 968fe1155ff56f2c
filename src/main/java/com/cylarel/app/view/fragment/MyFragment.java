/*
 * Shows a personal "me" page: the user's name and avatar, lesson statistics, an unpaid-order
 * badge, and rows that open orders, coupons, teachers, settings, activities, a report page or a
 * call dialog. onCreateView inflates the layout, binds the views, records the fragment in the
 * static `instance`, applies fonts and runs initView, which fills in the user and routes every
 * row's click to onClick. Each onResume updates the host's toolbar and calls refreshLessonInfo,
 * which either starts a remote user-info request once per online stretch or shows cached lesson
 * data while offline. The shouldFetchRemote flag carries that choice between resumes.
 */
package com.cylarel.app.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.User;
import com.cylarel.app.cache.CacheManager;
import com.cylarel.app.config.AppConstants;
import com.cylarel.app.dialog.CommonDialog;
import com.cylarel.app.dialog.DialogFactory;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.activity.FillInformationActivity;
import com.cylarel.app.view.activity.MainActivity;
import com.cylarel.app.view.activity.MyCouponActivity;
import com.cylarel.app.view.activity.MyOrderActivity;
import com.cylarel.app.view.activity.MyTeacherActivity;
import com.cylarel.app.view.activity.SettingsActivity;
import com.cylarel.app.view.activity.WebViewActivity;
import com.cylarel.app.view.activity.WebViewBrowserActivity;
import com.cylarel.app.view.base.BaseFragment;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONObject;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    protected  static  final  String TAG = MyFragment.class.getSimpleName();


    /**
     * These fields are filled by the generated ViewBinder when onCreateView calls
     * ButterKnife.bind, so they are null before that call.
     */
    @Bind(R.id.imv_photo)
    SimpleDraweeView imvPhoto;
    @Bind(R.id.rlayout_my)
    RelativeLayout  rlayoutMy;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.new_mess_icon)
    View  newMessIcon;
    @Bind(R.id.new_mess_layout)
    RelativeLayout  newMessLayout;
    @Bind(R.id.count_tv)
    TextView  countTv;
    @Bind(R.id.pending_payment_layout)
    RelativeLayout  pendingPayLayout;
    @Bind(R.id.pendend_payment_layout)
    RelativeLayout  pendendPayLayout;
    @Bind(R.id.cancel_pay_layout)
    RelativeLayout  cancelPayLayout;
    @Bind(R.id.tv_show_lev)
    TextView tvShowLev;
    @Bind(R.id.tv_show_lesson_num)
    TextView tvShowLessonNum;
    @Bind(R.id.tv_show_time_long)
    TextView tvShowTimeLong;
    @Bind(R.id.tv_show_surplus)
    TextView tvShowSurplus;
    @Bind(R.id.minute_con_text)
    TextView minuteConText;
    @Bind(R.id.llayout_one)
    LinearLayout llayoutOne;
    @Bind(R.id.order_tv)
    TextView  orderTv;
    @Bind(R.id.llayout_two)
    LinearLayout llayoutTwo;
    @Bind(R.id.coupon_rlayout)
    RelativeLayout  couponRlayout;
    @Bind(R.id.phone_number_rlayout)
    RelativeLayout  phoneNumberRlayout;
    @Bind(R.id.acty_rlayout)
    RelativeLayout  actyRlayout;
    @Bind(R.id.review_rlayout)
    RelativeLayout  reviewRlayout;
    @Bind(R.id.my_teacher_rlayout)
    RelativeLayout  myTeacherRlayout;
    @Bind(R.id.my_setting_rlayout)
    RelativeLayout  mySettingRlayout;

    @Bind(R.id.tv_lev)
    TextView tvLev;
    @Bind(R.id.tv_lesson_num)
    TextView tvLessonNum;
    @Bind(R.id.tv_time_long)
    TextView tvTimeLong;
    @Bind(R.id.tv_surplus)
    TextView tvSurplus;

    @Bind(R.id.pending_payment_tv)
    TextView pendingPaymentTv;
    @Bind(R.id.pendend_payment_tv)
    TextView pendendPaymentTv;
    @Bind(R.id.cancel_pay_tv)
    TextView cancelPayTv;
    @Bind(R.id.acty_tv)
    TextView actyTv;
    @Bind(R.id.review_tv)
    TextView reviewTv;
    @Bind(R.id.my_teacher_tv)
    TextView myTeacherTv;
    @Bind(R.id.coupon_tv)
    TextView couponTv;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.phone_number_tv)
    TextView phoneNumberTv;
    @Bind(R.id.setting_tv)
    TextView settingTv;

    /**
     * Set in onCreateView so other code can reach the current fragment statically; it keeps the
     * most recently created instance.
     */
    public static MyFragment instance ;
    /**
     * Starts true so the first online resume fetches. It turns false once a request is sent and
     * returns to true only after an offline resume.
     */
    boolean shouldFetchRemote = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // Binding comes before everything else here because initView and applyTextFont dereference
        // the bound fields.
        instance = this;
        // Fresco is initialized before initView hands the avatar URI to the SimpleDraweeView.
        Fresco.initialize(getActivity());
        initView(view);
        applyTextFont();
        return  view;
    }
    /**
     * Runs FontManager over 21 of the bound TextViews, one at a time; countTv and the layouts are
     * not in the array, so they keep their default font.
     */
    private void applyTextFont()
    {
        TextView[] views = {orderTv,tvShowSurplus,userName,tvShowTimeLong,tvShowLessonNum,
                tvShowLev,settingTv,phoneNumberTv,phoneTv,couponTv,myTeacherTv,reviewTv,
                actyTv,cancelPayTv,pendendPaymentTv,pendingPaymentTv,tvSurplus,tvTimeLong,
        tvLessonNum,tvLev,minuteConText};
        for (int i = 0; i < views.length; i++) {
            FontManager.getInstance(getActivity()).applyFont(views[i]);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Both branches hide newMessIcon, so only newMessLayout and its count change. For example,
     * (true, 3) shows the layout with "3", and (false, 3) hides it. The null check skips
     * everything when the views are not bound.
     */
    public  void updateNewMessageBadge(boolean isVisible, int unpayNum){
        if (newMessIcon != null) {
            if (isVisible) {
                newMessIcon.setVisibility(View.GONE);
                newMessLayout.setVisibility(View.VISIBLE);
                // Concatenating with an empty string passes the count as text rather than as an
                // int, which TextView.setText would treat as a resource id.
                countTv.setText(unpayNum + "");
            } else {
                newMessIcon.setVisibility(View.GONE);
                newMessLayout.setVisibility(View.GONE);
            }
        }


    }
    @Override
    public void initView(View view) {
        // Name and avatar are filled only for a loaded user with a non-empty id; otherwise the
        // layout's defaults stay.
        User user = AppContext.getInstance().loadUser();
        if (user != null && !StringUtils.isEmpty(user.getUserId())) {
            userName.setText(user.getUserName());
            imvPhoto.setImageURI(Uri.parse(user.getAvatar()));
        }

        // The ten clickable views share this fragment as listener, and onClick tells them apart by
        // view id.
        myTeacherRlayout.setOnClickListener(this);
        reviewRlayout.setOnClickListener(this);
        actyRlayout.setOnClickListener(this);
        phoneNumberRlayout.setOnClickListener(this);
        couponRlayout.setOnClickListener(this);
        pendingPayLayout.setOnClickListener(this);
        pendendPayLayout.setOnClickListener(this);
        cancelPayLayout.setOnClickListener(this);
        mySettingRlayout.setOnClickListener(this);
        imvPhoto.setOnClickListener(this);
        // The badge starts from the host activity's remembered unpaid state, so it is right even
        // when the fragment is created after that state was set.
        if (MainActivity.instance != null) {
            updateNewMessageBadge(MainActivity.instance.isVisibleRemind, MainActivity.instance.unpaidOrderNum);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // One Intent serves every case, and each branch sets its own target; an id with no case
        // does nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.imv_photo:
                intent.setClass(getActivity(), FillInformationActivity.class);
                intent.putExtra("isResetAcountInfor", true);
                startActivity(intent);
                break;
            // All three order rows open the same screen, passing currentIndex 0, 1 or 2 to pick
            // which tab it shows.
            case R.id.pending_payment_layout:
                intent.setClass(getActivity(), MyOrderActivity.class);
                intent.putExtra("currentIndex", 0);
                startActivity(intent);
                break;
            case R.id.pendend_payment_layout:
                intent.setClass(getActivity(), MyOrderActivity.class);
                intent.putExtra("currentIndex", 1);
                startActivity(intent);
                break;
            case R.id.cancel_pay_layout:
                intent.setClass(getActivity(), MyOrderActivity.class);
                intent.putExtra("currentIndex", 2);
                startActivity(intent);
                break;
            case R.id.acty_rlayout:
                if (!StringUtils.isEmpty(AppConstants.PERSONAL_ACTIVITIES_URL) && AppConstants.PERSONAL_ACTIVITIES_URL.startsWith("http://")) {
                    intent.setClass(getActivity(), WebViewActivity.class);
                    intent.putExtra("isSupportJS", true);
                    intent.putExtra("Url", AppConstants.PERSONAL_ACTIVITIES_URL + "?userId=" + AppContext.getInstance().loadUser().getUserId());
                    intent.putExtra("Title", "我的活动");
                    startActivity(intent);
                } else {
                    AppContext.showToast("您暂时还没参加任何活动哦~");
                }
                break;
            // The title and address travel inside a nested Bundle under "data", not as top-level
            // extras.
            case R.id.review_rlayout:
                intent.setClass(getActivity(), WebViewBrowserActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "测评报告");
                bundle.putString("uri", "http://www.partner.example/webapp/app/artCircles.jsp");
                intent.putExtra("data", bundle);
                startActivity(intent);
                break;
            case R.id.my_teacher_rlayout:
                intent.setClass(getActivity(), MyTeacherActivity.class);
                startActivity(intent);
                break;
            case R.id.coupon_rlayout:
                intent.setClass(getActivity(), MyCouponActivity.class);
                startActivity(intent);
                break;
            // Opens a dialog showing the number, which closes on an outside touch and whose
            // positive button runs CallPhoneListener. widthMode is a static setting, so it is set
            // before the dialog is created.
            case R.id.phone_number_rlayout:
                CommonDialog.widthMode = CommonDialog.MODE_DEFAULT;
                CommonDialog dialog = DialogFactory.createDialogNotCanceledOnTouch(getActivity());
                dialog.setHtmlMessage("<font color=\"#0078d7\">400-0000-000</font>");
                dialog.setCanceledOnTouchOutside(true);
                dialog.setNegativeButton("取消", null);
                dialog.setPositiveButton("拨打电话", new CallPhoneListener());
                dialog.show();
                break;
            case R.id.my_setting_rlayout:
                intent.setClass(getActivity(), SettingsActivity.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * Does nothing for a logged-out user. Online, it starts a fetch only when shouldFetchRemote is
     * true. For example, an online resume fetches and clears the flag, a second online resume does
     * nothing, an offline resume shows cached data and sets the flag, and the next online resume
     * fetches again.
     */
    public void refreshLessonInfo()
    {
        if(AppContext.getInstance().isLoggedIn()) {
            if (NetworkUtils.isNetworkAvailable()) {
                if (shouldFetchRemote) {
                    // The flag is cleared before the request starts, so a resume during the same
                    // online stretch does not send a second request.
                    shouldFetchRemote = false;
                    ApiEndpoints.getUserInfo(AppContext.getInstance().loadUser().getUserId(), new MyFragmentCallback(this));
                }
            } else {
                shouldFetchRemote = true;
                // Reads the cached JSON under "userLessonMess"; a null result falls through to
                // showLessonInfo's all-dash branch.
                showLessonInfo(CacheManager.getInstance(getActivity()).getAsJSONObject("userLessonMess"));
            }
        }
    }

    /**
     * Shows "-" for any field that is missing, empty, or the literal string "null" (what optString
     * gives for a JSON null). For example, {"level":"3","classLength":null} shows level "3", time
     * "-", and hides minuteConText.
     */
    void showLessonInfo(JSONObject object)
    {
        if (object != null) {
                String alreadyLessonNum = object.optString("already");
            String lev = object.optString("level");
            String comingLessonNum = object.optString("coming");
            String classLength = object.optString("classLength");
            tvShowLev.setText(StringUtils.isEmpty(lev) || lev.equals("null") ? "-" : lev);
            tvShowLessonNum.setText(!StringUtils.isEmpty(alreadyLessonNum) && !alreadyLessonNum.equals("null") ? alreadyLessonNum : "-");
            tvShowTimeLong.setText(!StringUtils.isEmpty(classLength) && !classLength.equals("null") ? classLength : "-");
            // The minutes label is shown only alongside a real class length, so a dash never
            // appears next to it.
            minuteConText.setVisibility(!StringUtils.isEmpty(classLength) && !classLength.equals("null") ? View.VISIBLE : View.GONE);
            tvShowSurplus.setText(!StringUtils.isEmpty(comingLessonNum) && !comingLessonNum.equals("null") ? comingLessonNum : "-");

        } else {
            tvShowLev.setText("-");
            tvShowLessonNum.setText("-");
            tvShowTimeLong.setText("-");
            minuteConText.setVisibility(View.GONE);
            tvShowSurplus.setText("-");
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // The host toolbar is switched to this page's form on every resume, before the lesson data
        // refresh.
        MainActivity.instance.setMePagerToolbar();
        refreshLessonInfo();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Calls directly when permitted and a SIM is ready, otherwise opens the dialer.
    class  CallPhoneListener implements DialogInterface.OnClickListener
    {

        /**
         * ACTION_CALL is used only when CALL_PHONE is granted to this package and the SIM is
         * ready. In every other case ACTION_VIEW opens the dialer with the number filled in, so
         * the user still has a way to call.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            Intent intent;
            if (getActivity().getPackageManager().checkPermission(Manifest.permission.CALL_PHONE, NetworkUtils.getPackageName(getActivity())) == PackageManager.PERMISSION_GRANTED
                    && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + "4000000000"));
            }
            startActivity(intent);
            // The dialog is dismissed after the intent is started, in both branches.
            dialog.dismiss();
        }
    }

}

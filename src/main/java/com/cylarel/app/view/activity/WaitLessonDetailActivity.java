/*
 * Shows the details of one waiting lesson under a toolbar whose left image closes the screen, and
 * offers two actions: leave and cancel booking. Each action opens a dialog whose positive button
 * phones a fixed service number. onCreate inflates the layout, binds the views and installs the
 * toolbar, then wires clicks and fonts. onClick routes every wired view by id, and
 * DialPhoneListener builds the phone intent when the user confirms.
 */
package com.cylarel.app.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.dialog.CommonDialog;
import com.cylarel.app.dialog.DialogFactory;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.view.base.BaseAppCompatActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

public class WaitLessonDetailActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @Bind(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @Bind(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @Bind(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.header_lesson_name_tv)
    TextView headerLessonNameTv;
    @Bind(R.id.header_imv_photo)
    SimpleDraweeView headerImvPhoto;
    @Bind(R.id.header_teachername_tv)
    TextView headerTeachernameTv;
    @Bind(R.id.show_big_time_tv)
    TextView showBigTimeTv;
    @Bind(R.id.lesson_msg_rlayout)
    RelativeLayout lessonMsgRlayout;
    @Bind(R.id.leave_tv)
    TextView leaveTv;
    @Bind(R.id.cancel_bespeak_tv)
    TextView cancelBespeakTv;
    @Bind(R.id.view_layout)
    RelativeLayout viewLayout;
    @Bind(R.id.header_preparation_btn)
    TextView headerPreparationBtn;

    /**
     * Holds the same object as this and is set in onCreate. DialPhoneListener reads it to get the
     * package name, so it must be set before any dialog can open.
     */
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(this);
        // The layout must be set before ButterKnife.bind, which searches it for every @Bind id.
        // bind must also run before setSupportActionBar, because toolbar is null until then.
        setContentView(R.layout.wait_teacher_detail_layout);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            // setDisplayOptions replaces all display flags with DISPLAY_SHOW_CUSTOM alone. This
            // hides the action bar's own title and home button, so toolbar_title_tv carries the
            // title instead.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }

        // initViews and applyTypeface both read bound fields, so they must come after bind.
        context = this;
        initViews();
        applyTypeface();
    }

    private void applyTypeface() {
        // Only TextViews take the custom font; the image views and layouts are left out of the
        // array.
        TextView[] tfArray = new TextView[] {
                toolbarTitleTv, headerLessonNameTv, headerTeachernameTv,
                showBigTimeTv, leaveTv, cancelBespeakTv, headerPreparationBtn
        };
        for(int i=0;i<tfArray.length;i++){
            FontManager.getInstance(this).applyFont(tfArray[i]);
        }
    }

    private void initViews() {
        toolbarTitleTv.setText("课程详情");
        // onClick dispatches on view id, so any view given this listener here also needs a case
        // there, or its clicks do nothing.
        toolbarLeftImg.setOnClickListener(this);
        toolbarRightImg.setVisibility(View.GONE);
        leaveTv.setOnClickListener(this);
        cancelBespeakTv.setOnClickListener(this);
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_left_img:
                finish();

                break;
            case R.id.leave_tv: {  // 请假
                // Both dialogs are built the same way. The factory's dialog is then given
                // setCanceledOnTouchOutside(true), so a tap outside still closes it. The negative
                // button has no listener of its own, and the positive button dials the shared
                // number through DialPhoneListener.
                final CommonDialog dialog = DialogFactory.createDialogNotCanceledOnTouch(this);
                dialog.setTitle("确认请假");
                final String[] items = {"请拨打客服电话。请假后老师按时讲课您可以课后回放；不再另行安排补课。"};
                dialog.setCanceledOnTouchOutside(true);
                dialog.setSingleChoiceItems(items, new WaitLessonDetailDialPhoneListener(this, dialog));
                dialog.setNegativeButton("取消", null);
                dialog.setPositiveButton("拨打", new DialPhoneListener("4005550100"));
                dialog.show();
                break;
            }

            case R.id.cancel_bespeak_tv: {  // 取消预约
                final CommonDialog dialog = DialogFactory.createDialogNotCanceledOnTouch(this);
                dialog.setTitle("确认取消");
                final String[] items = {"请拨打客服电话取消。Anna老师\r\n5月20日 周五 9:10"};
                dialog.setCanceledOnTouchOutside(true);
                dialog.setSingleChoiceItems(items, new WaitLessonDetailDialPhoneAltListener(this, dialog));
                dialog.setNegativeButton("取消", null);
                dialog.setPositiveButton("拨打", new DialPhoneListener("4005550100"));
                dialog.show();
                break;
            }
        }
    }

    /**
     * Starts a call to the number given at construction when the dialog's positive button is
     * pressed.
     */
    class DialPhoneListener implements DialogInterface.OnClickListener {
        private String phoneNumber;

        public DialPhoneListener(String phoneNumber){
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
            Intent intent;
            // A direct ACTION_CALL is used only when the app holds CALL_PHONE and the SIM reports
            // READY. Otherwise, ACTION_VIEW on the same tel: URI opens the dialer with the number
            // filled in and leaves the call to the user, which needs no permission.
            if (getPackageManager().checkPermission(Manifest.permission.CALL_PHONE, NetworkUtils.getPackageName(context)) == PackageManager.PERMISSION_GRANTED && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNumber));
            }
            startActivity(intent);
            // The dialog is dismissed after the intent starts, whichever branch was taken.
            dialog.dismiss();
        }
    }
}

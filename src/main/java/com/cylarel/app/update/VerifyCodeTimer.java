/*
 * Countdown for a resend-code control that drives either a Button or a TextView, depending on the
 * constructor; the other stays null. Each tick disables the control and shows the seconds left.
 * onFinish re-enables it with resend text and its normal look. Ticks come from CountDownTimer, so
 * start must be called for any of this to run.
 */
package com.cylarel.app.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import com.cylarel.app.R;

public class VerifyCodeTimer extends CountDownTimer {

    /**
     * Exactly one of these is set, and onTick and onFinish skip the null one.
     */
    private TextView textView;
    private Button button;
    private Activity activity;

    public VerifyCodeTimer(Activity activity, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.button = button;
    }

    public VerifyCodeTimer(Activity activity, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
    }

    @SuppressLint("NewApi")
    @Override
    public void onTick(long millisUntilFinished) {
        if (button != null) {
            // Set on every tick so the control stays unclickable throughout.
            button.setClickable(false); //设置不可点击
            // Integer division floors the seconds: 59,500 ms left shows 59.
            button.setText(millisUntilFinished / 1000 + "秒后可重新发送"); //设置倒计时时间
            button.setBackground(activity.getResources().getDrawable(R.drawable.shape_bg_duck_back)); //设置按钮背景，这时是不能点击的

            //将按钮文字的前两个字符设为红色
            Spannable span = new SpannableString(button.getText().toString());//获取按钮的文字
            // Colors the first two characters red. With 59 seconds left that is the number; with 9
            // seconds it is the digit and the character after it.
            span.setSpan(new ForegroundColorSpan(0xffff0000), 0, 2,  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置要指定Span的start与end
            button.setText(span);
        }
        if (textView != null){
            textView.setClickable(false); //设置不可点击
            textView.setText("(" + millisUntilFinished / 1000 + "s)");
            textView.setTextColor(activity.getResources().getColor(R.color.color_aeaeae));
            // Rewrapping plain text adds no spans, so the countdown shows only in the grey color.
            SpannableString  spannableString = new SpannableString(textView.getText().toString());
            textView.setText(spannableString);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onFinish() {
        // Restores the clickability, text and background or color changed during the countdown.
        if (button != null) {
            button.setText("重新获取验证码");
            button.setClickable(true);
            button.setBackground(activity.getResources().getDrawable(R.drawable.shape_verifycode_btn));
        }
        if (textView != null){
            textView.setText("重新发送验证码");
            textView.setClickable(true);
            textView.setTextColor(activity.getResources().getColor(R.color.main_title_color));
        }
    }
}

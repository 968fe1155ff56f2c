/*
 * Builds a small wait box in code: a horizontal panel holding a spinner and an optional message
 * line, set as the dialog's content in the constructor. The message line starts hidden, and only
 * setMessage shows or hides it. The caller supplies the dialog's theme.
 */
package com.cylarel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wait dialog: a spinner with a message. It cannot be cancelled unless setCancelable(true) is
 * called.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Every size goes through dp(), so this 16dp padding is 32px at density 2.
        int padding = dp(16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Semi-opaque black rounded panel; the message text is white so it stands out on it.
        background.setColor(0xcc000000);
        background.setCornerRadius(dp(8));
        content.setBackground(background);
        ProgressBar progressBar = new ProgressBar(context);
        content.addView(progressBar, new LinearLayout.LayoutParams(dp(32), dp(32)));
        messageView = new TextView(context);
        messageView.setTextColor(0xffffffff);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Left padding only, to space the text away from the spinner.
        messageView.setPadding(padding, 0, 0, 0);
        messageView.setVisibility(View.GONE);
        content.addView(messageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }

    /**
     * An empty message leaves the spinner alone.
     */
    public void setMessage(String message) {
        messageView.setText(message);
        // Only null or "" hides the line; a blank string such as " " still shows it.
        messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    private int dp(float value) {
        // The int cast truncates, e.g. 8dp at density 1.75 is 14.0, and 16dp at 1.3 gives 20.8,
        // which becomes 20.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}

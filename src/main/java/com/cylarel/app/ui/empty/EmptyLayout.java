/*
 * Builds its own children in code, a spinner above a centred grey message, and switches them with
 * setErrorType. Taps on the whole layout go to an EmptyLayoutClickListener made with this layout.
 * clickEnabled and layoutClickListener are package-visible fields, and the loading look clears
 * clickEnabled.
 */
package com.cylarel.app.ui.empty;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylarel.app.R;

/**
 * Cover over a screen's content with one of four states: 1 network error or failed load, 2
 * loading, 3 no data (with the text of setErrorMessage), 4 hidden. In states 1 and 3 a tap goes
 * to the listener of setOnLayoutClickListener, which retries.
 */
public class EmptyLayout extends LinearLayout {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    /**
     * False while loading and true after the error and no-data states; HIDE_LAYOUT leaves it as it
     * was.
     */
    boolean clickEnabled = true;
    View.OnClickListener layoutClickListener;
    private final ProgressBar progressBar;
    private final TextView messageView;
    private String noDataMessage;
    /**
     * Starts at NETWORK_LOADING to match the loading look that the constructor sets, which does
     * not go through setErrorType.
     */
    private int errorState = NETWORK_LOADING;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Keeps a background given in the layout attributes and falls back to white only when none
        // is given.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setTextColor(0xff999999);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        messageView.setPadding(padding, padding, padding, padding);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The default no-data text, used until setErrorMessage replaces it.
        noDataMessage = context.getString(R.string.empty_no_data);
        setOnClickListener(new EmptyLayoutClickListener(this));
        // Starts in the loading look; the layout file decides whether it is shown.
        showLoading();
    }

    public void setErrorType(int type) {
        // Values outside 1 to 4 leave both the stored state and the view unchanged, since the
        // switch below also skips them.
        if (type >= NETWORK_ERROR && type <= HIDE_LAYOUT) {
            errorState = type;
        }
        switch (type) {
            case NETWORK_ERROR:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                // The error text is a fixed string resource; setErrorMessage does not change it.
                messageView.setText(R.string.empty_network_error);
                clickEnabled = true;
                break;
            case NETWORK_LOADING:
                setVisibility(VISIBLE);
                showLoading();
                break;
            case NODATA:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                messageView.setText(noDataMessage);
                clickEnabled = true;
                break;
            case HIDE_LAYOUT:
                // Only hides the view; the spinner, the text and clickEnabled keep their last
                // values, so showing the layout again with setVisibility alone brings back the old
                // look.
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows msg now, and keeps it as the no-data text.
     */
    public void setErrorMessage(String msg) {
        noDataMessage = msg;
        // Replaces the visible text even in the error or loading state, where it stays until the
        // next setErrorType.
        messageView.setText(msg);
    }

    /**
     * The state last set with setErrorType (1 to 4).
     */
    public int getErrorState() {
        return errorState;
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        this.layoutClickListener = listener;
    }

    private void showLoading() {
        progressBar.setVisibility(VISIBLE);
        messageView.setText(R.string.loading);
        clickEnabled = false;
    }
}

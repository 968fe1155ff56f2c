/*
 * Gives every screen a wait dialog tied to its lifecycle. onResume and onPause keep _isVisible;
 * showWaitDialog makes the dialog once and reuses it while the screen is in front. hideWaitDialog
 * moves the dismissal to the UI thread, and onDestroy dismisses it before the window goes. After a
 * hide the dialog is dropped, so the next show makes a new one. The title and display-mode methods
 * are hooks that screens call or override.
 */
package com.cylarel.app.view.base;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.cylarel.app.R;
import com.cylarel.app.dialog.DialogFactory;
import com.cylarel.app.dialog.LoadingDialog;
import com.cylarel.app.dialog.WaitDialogController;

/**
 * Base of the app's screens: the page name and the wait dialog. Each screen sets its own
 * content, toolbar and ActivityStack entry.
 */
public class BaseAppCompatActivity extends AppCompatActivity implements WaitDialogController {

    /**
     * True while the screen is in the foreground. Callers set it right before showWaitDialog,
     * which shows nothing while it is false.
     */
    protected boolean _isVisible;

    /**
     * The dialog last made; null before the first show and after every dismissal.
     */
    private LoadingDialog _waitDialog;

    /**
     * Records the page name as the activity title. The screens show their own title view, so it
     * is not drawn unless a screen shows the action bar title.
     */
    protected void setTitleName(String titleName) {
        setTitle(titleName);
    }

    /**
     * Hook: the action bar display options a screen wants. The base does not apply it; each
     * screen sets its options itself, DISPLAY_SHOW_CUSTOM as a rule.
     */
    protected int getDisplayMode() {
        return ActionBar.DISPLAY_SHOW_CUSTOM;
    }

    /**
     * Hook for a screen to attach its listeners; the base attaches none.
     */
    protected void initListeners() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super, so code run inside super.onResume still sees the screen as not visible.
        _isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        _isVisible = false;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super, so the dialog does not outlive its window. This also runs when
        // nothing is shown.
        dismissWaitDialog();
        super.onDestroy();
    }

    @Override
    public LoadingDialog showWaitDialog() {
        // R.string.loading is the default message.
        return showWaitDialog(R.string.loading);
    }

    @Override
    public LoadingDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    /**
     * Shows the wait dialog with the message, reusing the one already made. Returns null when the
     * screen is not visible or the dialog could not be made.
     */
    @Override
    public LoadingDialog showWaitDialog(String message) {
        // No dialog is made for a screen that is in the background or finishing.
        if (!_isVisible || isFinishing()) {
            return null;
        }
        if (_waitDialog == null) {
            // The first message is given at creation; later calls only change it through
            // setMessage below.
            _waitDialog = DialogFactory.createWaitDialog(this, message);
        }
        // The factory may return null, and then nothing is shown and null is returned.
        if (_waitDialog != null) {
            _waitDialog.setMessage(message);
            _waitDialog.show();
        }
        return _waitDialog;
    }

    /**
     * Hides the wait dialog. May be called from any thread, more than once, or when none is shown.
     */
    @Override
    public void hideWaitDialog() {
        // runOnUiThread runs the Runnable at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissWaitDialog();
            }
        });
    }

    private void dismissWaitDialog() {
        // The field is cleared before dismissing, so a second call finds null and does nothing,
        // and a later show builds a new dialog.
        LoadingDialog dialog = _waitDialog;
        _waitDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window is already gone
                e.printStackTrace();
            }
        }
    }
}

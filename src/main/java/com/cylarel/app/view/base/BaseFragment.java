/*
 * Gives fragments the same wait-dialog handling as the screens, tied to the fragment's own
 * lifecycle. onResume and onPause keep _isVisible, showWaitDialog builds the dialog against the
 * host activity once and reuses it, and onDestroyView dismisses it when the fragment's views go.
 * hideWaitDialog can be called from a worker thread and dismisses on the main thread. Subclasses
 * supply getLayoutId, initView and onClick, and may override initData.
 */
package com.cylarel.app.view.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cylarel.app.R;
import com.cylarel.app.dialog.DialogFactory;
import com.cylarel.app.dialog.LoadingDialog;
import com.cylarel.app.dialog.WaitDialogController;

/**
 * Base of the app's fragments. Each one inflates getLayoutId() in its own onCreateView, binds
 * its views and calls initView. The wait dialog is the fragment's own, because MainActivity,
 * which hosts several of them, has none.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, WaitDialogController {

    /**
     * True while the fragment is resumed. Callers set it right before showWaitDialog, which shows
     * nothing while it is false.
     */
    protected boolean _isVisible;

    /**
     * Built on first show and cleared on each dismissal, so a show after a hide makes a new one.
     */
    private LoadingDialog _waitDialog;

    protected abstract int getLayoutId();

    public abstract void initView(View view);

    /**
     * Hook for loading data once the views are set up; the base loads nothing.
     */
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        _isVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        _isVisible = false;
    }

    @Override
    public void onDestroyView() {
        // Dismissed when the views go, since a fragment can outlive its views.
        dismissWaitDialog();
        super.onDestroyView();
    }

    @Override
    public LoadingDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    @Override
    public LoadingDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    /**
     * Shows the wait dialog with the message, reusing the one already made. Returns null when the
     * fragment is not visible or has no live activity.
     */
    @Override
    public LoadingDialog showWaitDialog(String message) {
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached, and a finishing activity gets no new
        // dialog.
        if (!_isVisible || activity == null || activity.isFinishing()) {
            return null;
        }
        if (_waitDialog == null) {
            // Made against the activity, because a fragment is not a Context.
            _waitDialog = DialogFactory.createWaitDialog(activity, message);
        }
        if (_waitDialog != null) {
            _waitDialog.setMessage(message);
            _waitDialog.show();
        }
        return _waitDialog;
    }

    /**
     * Hides the wait dialog. May be called from any thread (the courseware download thread does),
     * more than once, or when none is shown.
     */
    @Override
    public void hideWaitDialog() {
        // On the main thread the dismissal runs at once; otherwise it is posted to the main looper
        // through a new Handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissWaitDialog();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismissWaitDialog();
                }
            });
        }
    }

    private void dismissWaitDialog() {
        // Cleared before dismissing, so a repeat call, or a posted call that runs late, finds
        // null.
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

/*
 * Handles the reply to a free sign-up request for ClassNotesFragment. It closes the fragment's
 * wait dialog and shows a toast for the outcome. On success it posts a SignUpButtonStateTask,
 * which hands the stored state to the open web view.
 */
package com.cylarel.app.view.fragment;

import com.cylarel.app.application.AppContext;
import com.cylarel.app.bean.Result;
import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.update.LogUtil;
import com.google.gson.Gson;

class ClassSignUpCallback extends BaseCallback {
    final ClassNotesFragment fragment;
    /**
     * Kept only so SignUpButtonStateTask can pass it into the page script after a successful
     * sign-up.
     */
    final String state;

    ClassSignUpCallback(ClassNotesFragment classNotesFragment, String state) {
        super();
        fragment = classNotesFragment;
        this.state = state;
    }

    @Override
    public void onResponse(String response) {
        handleSignUpResponse(response);
    }

    @Override
    public void onError(RequestCall request, Exception e) {
        LogUtil.log("公开课免费报名onError", e.toString());
        // The dialog is closed before the toast, so a failed request never leaves the user blocked
        // behind it.
        fragment.hideWaitDialog();
        AppContext.showToast("报名失败，请稍后重试...");
    }

    public void handleSignUpResponse(String result) {
        LogUtil.log("公开课免费报名onResponse", result);
        fragment.hideWaitDialog();
        try {
            Gson gson = new Gson();
            Result resultBean = gson.fromJson(result, Result.class);
            // Code 0 is success. Any other code shows the server's own message and leaves the page
            // button unchanged.
            if (resultBean.getCode() == 0) {
                AppContext.showToast("报名成功！");
                // Posted to the web view so the JavaScript call runs on that view's thread.
                fragment.openWebview.post(new SignUpButtonStateTask(this));
            } else {
                AppContext.showToast(resultBean.getMessage());
            }
        } catch (Exception e) {
            // An empty or non-JSON reply is told as a failed sign-up.
            AppContext.showToast("报名失败，请稍后重试...");
        }
    }
}

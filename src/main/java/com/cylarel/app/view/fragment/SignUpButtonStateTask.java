/*
 * Runs on the web view's queue and calls the page's changeBtn JavaScript function with the state
 * held by ClassSignUpCallback.
 */
package com.cylarel.app.view.fragment;

class SignUpButtonStateTask implements Runnable {
    final ClassSignUpCallback callback;

    SignUpButtonStateTask(ClassSignUpCallback classSignUpCallback) {
        callback = classSignUpCallback;
    }

    @Override
    public void run() {
        callback.fragment.openWebview.loadUrl("javascript:changeBtn('" + callback.state + "')");
    }
}

/*
 * Reloads the PendingPayFragment list through loadPendingPayList on every broadcast it gets. The
 * intent's action and extras are never read, so the registration filter alone decides what
 * triggers it.
 */
package com.cylarel.app.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * UPDATE_ORDER (sent by the payment-success screen) reloads the list.
 */
class PendingPayReceiver extends BroadcastReceiver {
    final PendingPayFragment fragment;

    PendingPayReceiver(PendingPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.loadPendingPayList();
    }
}

/*
 * Reloads the PendendPayFragment list through loadPaidList on every broadcast it gets. The
 * intent's action and extras are never read, so the filter it is registered with alone decides
 * what triggers a reload.
 */
package com.cylarel.app.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * UPDATE_ORDER (sent by the payment-success screen) reloads the list.
 */
class PendendPayReceiver extends BroadcastReceiver {
    final PendendPayFragment fragment;

    PendendPayReceiver(PendendPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.loadPaidList();
    }
}

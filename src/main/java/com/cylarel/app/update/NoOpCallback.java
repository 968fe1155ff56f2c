/*
 * Progress listener that ignores every update, for downloads whose progress is shown nowhere.
 */
package com.cylarel.app.update;

import com.cylarel.app.listener.ProgressListener;

final class NoOpCallback implements ProgressListener {
    @Override
    public void onProgress(Object progress) {
        // do nothing
    }
}

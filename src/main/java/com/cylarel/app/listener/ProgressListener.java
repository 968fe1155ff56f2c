/*
 * Single callback; the value is typed Object, so receivers cast it before use.
 */
package com.cylarel.app.listener;

/**
 * 下载进度回调，进度为 0-100 的整数（装箱后传入）
 */
public interface ProgressListener {
    void onProgress(Object progress);
}

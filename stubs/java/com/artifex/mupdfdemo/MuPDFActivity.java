package com.artifex.mupdfdemo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;

/**
 * Stand-in for the MuPDF viewer's activity (com.artifex.mupdfdemo), which is not served here. It
 * renders nothing: it shows the name and size of the file it was started with (the intent's data, a
 * file path with or without a file:// scheme).
 */
public class MuPDFActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        // Only this text is shown, where the MuPDF viewer opens the document at the intent's data
        // and draws its pages.
        textView.setText(describe(getIntent().getData()));
        setContentView(textView);
    }

    private String describe(Uri uri) {
        String path = uri == null ? null : uri.getPath();
        if (path == null || path.length() == 0) {
            return "没有文件";
        }
        File file = new File(path);
        if (!file.isFile()) {
            return file.getName() + "\n文件不存在";
        }
        return file.getName() + "\n" + Formatter.formatFileSize(this, file.length());
    }
}

/*
 * First step of a two-step profile form. It collects a Chinese name, an English name and a pinyin
 * name, checks them, and passes them on to FillInformationTwoActivity along with the user id and
 * mobile phone it received. onCreate inflates the layout, binds the views, pushes the screen onto
 * ActivityStack, reads the extras and wires the next button. onClick calls validateInput and
 * builds the intent only when that returns true. The back key is sent to BackPressHandler while
 * the double-click-exit setting reads true.
 */
package com.cylarel.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylarel.app.R;
import com.cylarel.app.activity.ActivityStack;
import com.cylarel.app.activity.BackPressHandler;
import com.cylarel.app.activity.FontManager;
import com.cylarel.app.application.AppContext;
import com.cylarel.app.update.NetworkUtils;
import com.cylarel.app.update.StringUtils;
import com.cylarel.app.view.base.BaseAppCompatActivity;

public class FillInformationOneActivity extends BaseAppCompatActivity implements View.OnClickListener {

    protected static final String simpleName = FillInformationOneActivity.class
            .getSimpleName();

    @Bind(R.id.next_tv)
    TextView nextTv;

    @Bind(R.id.c_name_edit)
    EditText cNameEdit;

    @Bind(R.id.e_name_edit)
    EditText eNameEdit;

    @Bind(R.id.p_name_edit)
    EditText pNameEdit;

    private String userId;
    private String mobilePhone;

    //实例化当前的activity对象
    public static FillInformationOneActivity instance;
    private BackPressHandler backKeyHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fillinformation_one);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // initData and initViewStyles use the bound fields, so they must come after it.
        ButterKnife.bind(this);
        setTitleName("填写资料(1/2)");
        // Holds the most recently created instance of this screen until onDestroy clears it.
        instance = this;
        ActivityStack.getInstance().push(this);
        initData();
        initViewStyles();
    }

    private void initViewStyles() {
        EditText editTexts[] = {pNameEdit,eNameEdit,cNameEdit};
        for (int i = 0; i < editTexts.length; i++) {
            FontManager.getInstance(this).applyFont(editTexts[i]);
        }
        FontManager.getInstance(this).applyFont(nextTv);
    }

    private void initData() {
        backKeyHandler = new BackPressHandler(this);
        // These two extras are only forwarded to the next step; when an extra is absent,
        // getStringExtra gives null and null is forwarded.
        userId = getIntent().getStringExtra("userId");
        mobilePhone = getIntent().getStringExtra("mobilePhone");
        nextTv.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        // Balances the push in onCreate, so the stack does not keep a destroyed screen.
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and only while BEILE_KEY_DOUBLE_CLICK_EXIT reads true;
        // any other key, or back with the setting off, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && AppContext.getBoolean("BEILE_KEY_DOUBLE_CLICK_EXIT",
                true)) {
            return backKeyHandler.handleKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_tv:
                if (validateInput()) {
                    Intent intent = new Intent();
                    intent.putExtra("userId",userId);
                    intent.putExtra("mobilePhone",mobilePhone);
                    // Each name is trimmed before it is sent, so the values forwarded are the same
                    // trimmed strings that validateInput checked.
                    intent.putExtra("c_Name",cNameEdit.getText().toString().trim());// 中文名
                    intent.putExtra("e_Name",eNameEdit.getText().toString().trim());// 英文名
                    intent.putExtra("p_Name",pNameEdit.getText().toString().trim());// 拼音名
                    intent.setClass(this, FillInformationTwoActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one toast and focuses
     * that field. For example, with a network and all three fields empty, only
     * tip_c_name_null_text appears. The Chinese name must also pass isChinese, while the English
     * and pinyin names need only be non-empty.
     */
    private boolean validateInput() {
        boolean result = false;
        // Network is checked first, so an offline tap never reaches the field checks or moves
        // focus.
        if (!NetworkUtils.isNetworkAvailable()) { // 没有联网
            AppContext.showToast(R.string.tip_no_internet);
        } else if (StringUtils.isEmpty(cNameEdit.getText().toString().trim())) {
            AppContext.showToast(R.string.tip_c_name_null_text);
            cNameEdit.requestFocus();
        } else if (!StringUtils.isChinese(cNameEdit.getText().toString().trim())) {
            AppContext.showToast(R.string.tip_c_name_not_chinese_text);
            cNameEdit.requestFocus();
        } else if (StringUtils.isEmpty(eNameEdit.getText().toString().trim())) {
            AppContext.showToast(R.string.tip_e_name_null_text);
            eNameEdit.requestFocus();
        } else if (StringUtils.isEmpty(pNameEdit.getText().toString().trim())) {
            AppContext.showToast(R.string.tip_p_name_null_text);
            pNameEdit.requestFocus();
        } else {
            result = true;
        }
        return result;
    }
}

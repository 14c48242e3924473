/*
 * Lets the user edit one line of text and returns it to the screen that started it as an activity
 * result. intentTo passes the title and the starting text as extras. The right title-bar button
 * returns the trimmed text under the "info" key only when it is non-empty and differs from the
 * starting text. Otherwise the screen closes without calling setResult.
 */
package com.zenvivio.learn.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.utils.StatusBarCompat;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.widget.TitleBar;

public class InfoEditActivity extends BaseActivity {

    @BindView(R.id.edit)
    EditText mEdit;

    @BindView(R.id.titleBar)
    TitleBar mTitle;
    private String mDefault;

    /**
     * requestCode comes back in the caller's onActivityResult, so the caller can tell this edit
     * apart from other screens it starts.
     */
    public static void intentTo(Activity mContext, String title, String defaultTxt, int requestCode) {
        Intent intent = new Intent(mContext, InfoEditActivity.class);
        intent.putExtra("default", defaultTxt);
        intent.putExtra("title", title);
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_edit);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        ButterKnife.bind(this);
        mDefault = getIntent().getStringExtra("default");
        if (!TextUtils.isEmpty(mDefault)) {
            mEdit.setText(mDefault);
        }
        mTitle.setTitle(getIntent().getStringExtra("title"));
        mTitle.showLine();
        mTitle.setLeftBtnListener(v -> onBackPressed());
        mTitle.setRightBtnListener(v -> {
            String info = mEdit.getText().toString().trim();
            // For example, a default of "Ann" and input " Ann " trim to "Ann", which equals
            // mDefault, so no result is set. Blank input likewise returns nothing.
            if (!TextUtils.isEmpty(info)&&!info.equals(mDefault)) {
                setResult(Activity.RESULT_OK, new Intent().putExtra("info", info));
            }
            finish();
        });
    }
}

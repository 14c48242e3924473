/*
 * Lets the user write a text evaluation of one book, with a score taken from a seek bar, and send
 * it. The book id comes from the "id" extra that intentTo sets, and without it the activity closes
 * at once. The title bar's right button checks the trimmed text, then sends book id, current user
 * id, text and progress. A non-null reply shows a toast and closes the screen.
 */
package com.zenvivio.learn.ui.activity.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.base.utils.StatusBarCompat;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.model.BaseResponse;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.utils.ToastUtils;

public class AddEvaluateActivity extends BaseActivity {

    public static void intentTo(Context mContext, String bookId) {
        Intent intent = new Intent(mContext, AddEvaluateActivity.class);
        // This key must match the getStringExtra call in onCreate.
        intent.putExtra("id", bookId);
        mContext.startActivity(intent);
    }

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.seek)
    SeekBar mSeek;
    @BindView(R.id.input)
    EditText mInput;
    @BindView(R.id.count)
    TextView mCount;

    private String mBookId;
    private CommonApis mCommonApis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_add);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        ButterKnife.bind(this);

        mCommonApis = RetrofitManager.get().create(CommonApis.class);
        mBookId = getIntent().getStringExtra("id");

        // Checked before the title bar is wired, so a missing or empty id finishes the activity
        // before publishing can be reached.
        if (TextUtils.isEmpty(mBookId)) {
            finish();
            return;
        }

        mTitleBar.showLine();
        mTitleBar.setLeftBtnListener(v -> onBackPressed());
        mTitleBar.setRightBtnListener(v -> checkPublish());
    }

    /**
     * Runs on every text change, and the count shows the trimmed length, so "  ab " shows 2.
     */
    @OnTextChanged(R.id.input)
    public void afterInput(Editable s) {
        String content = s.toString().trim();
        mCount.setText(getString(R.string.input_count_format, "" + content.length()));
    }

    private void checkPublish() {
        String content = mInput.getText().toString().trim();
        // Text made only of whitespace trims to empty and shows a hint instead of sending.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(getString(R.string.hint_input_evaluate));
            return;
        }

        showLoadingProgress();
        // The progress is sent as a decimal string, so progress 4 becomes "4". The activity's
        // lifecycle is passed along with the callback. If onSuccess receives null, the screen
        // stays open.
        mCommonApis.addEvaluate(mBookId, LoginManager.getInstance().getCurrentUserId(), content, mSeek.getProgress() + "").enqueue(new ResponseCallbackImpl<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseData) {
                if (baseData != null) {
                    ToastUtils.showToast("评价成功");
                    finish();
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseResponse failDate, @Nullable Throwable error) {
                return false;
            }
        }, getLifecycle());
    }
}

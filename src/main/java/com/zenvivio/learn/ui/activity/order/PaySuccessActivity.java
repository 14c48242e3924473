/*
 * Confirmation screen shown after a payment, started with no extras. The submit button and a back
 * press both call finishAffinity. That finishes this activity along with the activities below it
 * in the task that share its affinity.
 */
package com.zenvivio.learn.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvivio.learn.R;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.widget.TitleBar;

public class PaySuccessActivity extends BaseActivity {

    public static void intentTo(Context mContext) {
        mContext.startActivity(new Intent(mContext, PaySuccessActivity.class));
    }

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);

        mTitleBar.showLine();
        mTitleBar.setLeftBtnListener(v -> onBackPressed());
    }

    @OnClick(R.id.submit)
    public void onClick() {
        // Ends the whole affinity group rather than only this screen.
        finishAffinity();
    }


    @Override
    public void onBackPressed() {
        // finishAffinity runs first, so super.onBackPressed does not return to the payment screens
        // below.
        finishAffinity();
        super.onBackPressed();
    }
}

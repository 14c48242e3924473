/*
 * Screen shown after paying for a group purchase. It builds a share link from the book id and
 * order id of the intent's OrderModel and shows the link as a square QR code. Each share button
 * first calls checkUpdate and uses only Data.ApplogoPath from the response as the share image. It
 * then fills a ShareModel with the same link and the book name, and adds a price description for
 * the first two buttons. The model goes to TPFactory.share together with this activity wrapped in
 * a WeakReference. Submit and back both call finishAffinity.
 */
package com.zenvivio.learn.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.base.utils.DeviceInfoUtils;
import com.zenvivio.learn.constant.Constants;
import com.zenvivio.learn.model.OrderModel;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.response.CheckUpdateResponse;
import com.zenvivio.learn.thirdparty.TPFactory;
import com.zenvivio.learn.thirdparty.share.ShareModel;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.lang.ref.WeakReference;

public class PayTogetherSuccessActivity extends BaseActivity {

    public static void intentTo(Context mContext, OrderModel order) {
        mContext.startActivity(new Intent(mContext, PayTogetherSuccessActivity.class).putExtra("order", order));
    }

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.codeImage)
    ImageView mCodeImage;

    /**
     * Read once in onCreate and used by createQrUrl and by every share callback. It is not
     * null-checked, so the activity must be started through intentTo with an order.
     */
    private OrderModel mOrderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success_together);
        ButterKnife.bind(this);

        mTitleBar.showLine();
        mTitleBar.setLeftBtnListener(v -> onBackPressed());

        mOrderModel = getIntent().getParcelableExtra("order");

        // Runs after ButterKnife.bind, because it writes to mCodeImage.
        createQr();
    }


    private void createQr() {
        String url = createQrUrl();
        // The QR code's side is 40% of the screen width, cast to int. For example, a width of 1080
        // gives 432 px for both sides.
        int pixNum = (int) (DeviceInfoUtils.getScreenWidth(this) * 0.4);
        // The null last argument means no logo bitmap is placed in the code.
        Bitmap qrImage = CodeUtils.createImage(url, pixNum, pixNum, null);
        mCodeImage.setImageBitmap(qrImage);
    }

    private String createQrUrl() {
        String urlBase = "http://m.courses.example/#/share?Type=lesson&BookID=%s&OrderID=%s";
        // The two %s placeholders take the book id and then the order id. String.format writes a
        // null value as the text "null".
        return String.format(urlBase, mOrderModel.getBookID(), mOrderModel.UserOrderID);
    }


    /**
     * One handler serves four button ids; view.getId() chooses the branch.
     */
    @OnClick({R.id.wechat, R.id.wechat_timeline, R.id.QQ, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wechat:
                // 分享到微信好友
                RetrofitManager.get().create(CommonApis.class).checkUpdate(Constants.VERSION_NAME)
                        .enqueue(new ResponseCallbackImpl<CheckUpdateResponse>() {
                            @Override
                            public void onSuccess(CheckUpdateResponse baseData) {
                                ShareModel model = new ShareModel();
                                model.url = createQrUrl();
                                // The price comes from the order passed in the intent, not from
                                // the checkUpdate response.
                                model.description = "拼课价格：" + mOrderModel.UserOrderPrice + "，去拼课";
                                model.title = mOrderModel.getBookName();
                                // Only the logo path is taken from the checkUpdate response. Data
                                // is dereferenced without a null check.
                                model.imageUrl = baseData.Data.ApplogoPath;
                                TPFactory.share(new WeakReference<Activity>(PayTogetherSuccessActivity.this),
                                        TPFactory.TYPE_WECHAT, model);
                            }

                            @Override
                            public boolean onFail(int statusCode, @Nullable CheckUpdateResponse failDate,
                                    @Nullable Throwable error) {
                                return false;
                            }
                        });


                break;
            case R.id.wechat_timeline:
                // 分享到微信朋友圈
                RetrofitManager.get().create(CommonApis.class).checkUpdate(Constants.VERSION_NAME)
                        .enqueue(new ResponseCallbackImpl<CheckUpdateResponse>() {
                            @Override
                            public void onSuccess(CheckUpdateResponse baseData) {
                                ShareModel model = new ShareModel();
                                model.url = createQrUrl();
                                model.description = "拼课价格：" + mOrderModel.UserOrderPrice + "，去拼课";
                                model.title = mOrderModel.getBookName();
                                model.imageUrl = baseData.Data.ApplogoPath;
                                TPFactory.share(new WeakReference<Activity>(PayTogetherSuccessActivity.this),
                                        TPFactory.TYPE_WECHAT_TIMELINE, model);
                            }

                            @Override
                            public boolean onFail(int statusCode, @Nullable CheckUpdateResponse failDate,
                                    @Nullable Throwable error) {
                                return false;
                            }
                        });
                break;
            case R.id.QQ:
                // 分享到QQ
                RetrofitManager.get().create(CommonApis.class).checkUpdate(Constants.VERSION_NAME)
                        .enqueue(new ResponseCallbackImpl<CheckUpdateResponse>() {
                            @Override
                            public void onSuccess(CheckUpdateResponse baseData) {
                                ShareModel model = new ShareModel();
                                model.url = createQrUrl();
                                // This branch sets no description, unlike the two branches above.
                                model.title = mOrderModel.getBookName();
                                model.imageUrl = baseData.Data.ApplogoPath;
                                TPFactory.share(new WeakReference<Activity>(PayTogetherSuccessActivity.this),
                                        TPFactory.TYPE_WECHAT_TIMELINE, model);
                            }

                            @Override
                            public boolean onFail(int statusCode, @Nullable CheckUpdateResponse failDate,
                                    @Nullable Throwable error) {
                                return false;
                            }
                        });
                break;

            case R.id.submit:
                // Closes this activity and the ones below it that share its affinity, the same as
                // a back press.
                finishAffinity();
                break;
        }

    }


    @Override
    public void onBackPressed() {
        // finishAffinity runs before super.onBackPressed, so going back does not reveal the
        // payment flow.
        finishAffinity();
        super.onBackPressed();
    }
}

/*
 * Plays a whole book as one audio stream. It requests a play URL, wraps it in an otherwise empty
 * CatalogModel and hands it to the shared AudioController. The controller's progress comes back as
 * PlayProcessEvent through EventBus and drives the seek bar and the played and total time labels.
 * Dragging the seek bar raises isChanging so these updates leave the thumb alone, and releasing it
 * seeks the controller. Catalog click events with isplay true switch playback to that entry, and
 * destroying the screen stops playback.
 */
package com.zenvivio.learn.ui.activity.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.base.utils.DateTimeUtils;
import com.zenvivio.learn.base.utils.StatusBarCompat;
import com.zenvivio.learn.event.CataLogClickEvent;
import com.zenvivio.learn.event.EventBusManager;
import com.zenvivio.learn.event.PlayProcessEvent;
import com.zenvivio.learn.model.CatalogModel;
import com.zenvivio.learn.model.PlayUrlModel;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.utils.AudioController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListenEmptyActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.controlImg)
    ImageView mControlImg;
    @BindView(R.id.progress_bar)
    AppCompatSeekBar mProgressBar;
    @BindView(R.id.time_played)
    TextView mTimePlayed;
    @BindView(R.id.time_total)
    TextView mTimeTotal;

    private String mBookId;
    private CommonApis mCommonApis;
    /**
     * Assigned only by cataLogClick and read nowhere else here.
     */
    private CatalogModel mCurrentCatalog;
    /**
     * True from the start of a seek-bar drag until the seek is issued on release.
     */
    private boolean isChanging = false;

    /**
     * The name becomes the title bar text and may be null.
     */
    public static void intentTo(Context mContext, String bookId, String bookName) {
        mContext.startActivity(new Intent(mContext, ListenEmptyActivity.class)
                .putExtra("id", bookId)
                .putExtra("name", bookName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_empty);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        ButterKnife.bind(this);
        EventBusManager.getInstance().register(this);

        mCommonApis = RetrofitManager.get().create(CommonApis.class);
        mBookId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(mBookId)) {
            finish();
            return;
        }
        mTitleBar.setTitle(getIntent().getStringExtra("name"));
        mTitleBar.showLine();
        mTitleBar.setLeftBtnListener(v -> onBackPressed());

        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isChanging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress uses the same units as PlayProcessEvent, since the bar's max and
                // progress come from those events.
                AudioController.getInstance().seekTo(seekBar.getProgress());
                isChanging = false;
            }
        });

        getPlayUrl();
    }

    private void getPlayUrl() {
        mCommonApis.getPlayUrl(LoginManager.getInstance().getCurrentUserId(), mBookId,
                "1", "1").enqueue(new ResponseCallbackImpl<BaseDataResponse<PlayUrlModel>>() {
            @Override
            public void onSuccess(BaseDataResponse<PlayUrlModel> baseData) {
                if (baseData != null && baseData.Data != null) {
                    // Only the file path is set; all other catalog fields keep their defaults.
                    CatalogModel model = new CatalogModel();
                    model.BookFilePath = baseData.Data.url;
                    AudioController.getInstance().playAudio(model);
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<PlayUrlModel> failDate, @Nullable Throwable error) {
                return false;
            }
        }, getLifecycle());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cataLogClick(CataLogClickEvent event) {
        // Only playable entries are taken; others are left to ListenActivity's subscriber.
        if (event != null && event.model != null && event.isplay) {
            mCurrentCatalog = event.model;
            AudioController.getInstance().playAudio(mCurrentCatalog);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unRegister(this);
        // AudioController is a shared instance that outlives this screen, so playback must be
        // stopped here.
        AudioController.getInstance().stopPlaying();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePlayProcess(PlayProcessEvent event) {
        // While the user drags, max and progress are not overwritten, so the thumb stays under the
        // finger. The time labels still update.
        if (!isChanging) {
            mProgressBar.setMax(event.max);
            mProgressBar.setProgress(event.process);
        }
        mTimePlayed.setText(DateTimeUtils.getPlayTime(event.process));
        // The total time gets a leading slash so it reads after the played time.
        mTimeTotal.setText("/" + DateTimeUtils.getPlayTime(event.max));
    }

    @OnClick(R.id.controlImg)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.controlImg:
                // A true result shows the play icon; any other result shows the pause icon.
                if (AudioController.getInstance().pausePlaying()) {
                    mControlImg.setImageResource(R.drawable.icon_play);
                } else {
                    mControlImg.setImageResource(R.drawable.icon_pause_green);
                }
                break;
        }
    }
}

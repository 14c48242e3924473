/*
 * Plays the audio entries of one book and shows its catalog, progress and controls. On creation it
 * reads the book id from the intent and fetches the catalog. It folds the flat list into top-level
 * entries, each holding its children, and the adapter shows them. Playback runs in
 * AudioController: this screen calls it to play, pause, seek and stop, and hears back through
 * EventBus events on the main thread. A catalog click starts an entry, status events refresh the
 * icons and rows, and progress events move the bars and time labels. Previous and next walk the
 * same two-level list, starting from the last entry played.
 */
package com.zenvivio.learn.ui.activity.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zenvivio.learn.event.AudioPlayStatusEvent;
import com.zenvivio.learn.event.CataLogClickEvent;
import com.zenvivio.learn.event.EventBusManager;
import com.zenvivio.learn.event.PlayProcessEvent;
import com.zenvivio.learn.model.CatalogModel;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.model.DataListModel;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.adapter.CataLogParentAdapter;
import com.zenvivio.learn.ui.widget.CustomCircleProgressBar;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.utils.AudioController;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListenPlayActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.catalogs)
    RecyclerView mCatalogs;
    @BindView(R.id.progress_bar)
    AppCompatSeekBar mProgressBar;
    @BindView(R.id.time_played)
    TextView mTimePlayed;
    @BindView(R.id.time_total)
    TextView mTimeTotal;
    @BindView(R.id.processLay)
    LinearLayout mProcessLay;
    @BindView(R.id.circle_process)
    CustomCircleProgressBar mCircleProcess;
    @BindView(R.id.time_played_2)
    TextView mTimePlayed2;
    @BindView(R.id.time_total_2)
    TextView mTimeTotal2;
    @BindView(R.id.controlLay)
    LinearLayout mControlLay;
    @BindView(R.id.controlImg)
    ImageView mControlImg;
    @BindView(R.id.controlImg2)
    ImageView mControlImg2;
    private CommonApis mCommonApis;
    private String mBookId;
    private CataLogParentAdapter mCatalogAdapter;
    /**
     * Top-level catalog entries in server order, each holding its children in mCatalogModels;
     * previous and next navigate this structure.
     */
    private List<CatalogModel> mData = new ArrayList<>();
    /**
     * While a drag is in progress, progress events leave both bars alone so the thumb is not
     * pulled back; the time labels still update.
     */
    private boolean isChanging = false;//正在改变进度
    /**
     * The entry last started from this screen. It stays null until a catalog click plays one, and
     * until then previous and next do nothing.
     */
    private CatalogModel mCurrentCatalog;


    /**
     * The "id" and "name" extras are read back in onCreate, and an empty id closes the screen at
     * once.
     */
    public static void intentTo(Context mContext, String bookId,String bookName) {
        mContext.startActivity(new Intent(mContext, ListenPlayActivity.class).putExtra("id", bookId)
                .putExtra("name",bookName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_play);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        ButterKnife.bind(this);

        // Registration comes before the empty-id check, so even a screen that finishes at once is
        // unregistered in onDestroy.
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

        mCatalogs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCatalogAdapter = new CataLogParentAdapter(true);
        mCatalogs.setAdapter(mCatalogAdapter);

        getCatalog();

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
                // Seeks only when the finger lifts. The bar's progress is in the same units as the
                // max and process values it receives from PlayProcessEvent.
                AudioController.getInstance().seekTo(seekBar.getProgress());
                isChanging = false;
            }
        });
    }

    /**
     * Entries with an empty ParentID become top-level. Any other entry is added to each top-level
     * entry already in mData whose ID matches its ParentID, ignoring case. Because a parent must
     * already be in mData to receive a child, the server list has to give each parent before its
     * children for them to be kept. The request is tied to the activity lifecycle.
     */
    private void getCatalog() {
        mCommonApis.getBookCatalog(mBookId).enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<CatalogModel>>>() {
            @Override
            public void onSuccess(BaseDataResponse<DataListModel<CatalogModel>> baseData) {
                // A null response or null Data leaves the catalog empty.
                if (baseData == null || baseData.Data == null) {
                    return;
                }
                for (CatalogModel model : baseData.Data.list) {
                    if (TextUtils.isEmpty(model.ParentID)) {
                        mData.add(model);
                    } else {
                        for (CatalogModel parent : mData) {
                            if (parent.ID.equalsIgnoreCase(model.ParentID)) {
                                parent.mCatalogModels.add(model);
                            }
                        }
                    }
                }
                mCatalogAdapter.setData(mData);
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<DataListModel<CatalogModel>> failDate, @Nullable Throwable error) {
                return false;
            }
        }, getLifecycle());
    }

    /**
     * Acts only when the event asks to play. The clicked entry becomes the anchor for previous and
     * next, and both buttons switch to pause icons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cataLogClick(CataLogClickEvent event) {
        if (event != null && event.model != null) {
            if (event.isplay) {
                mCurrentCatalog = event.model;
                AudioController.getInstance().playAudio(mCurrentCatalog);
                mControlImg.setImageResource(R.drawable.icon_pause);
                mControlImg2.setImageResource(R.drawable.icon_pause_green);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playStatus(AudioPlayStatusEvent event) {
        if (event != null && event.mAudioMessage != null) {
            mCatalogAdapter.notifyDataSetChanged();
            // An entry that starts, from the catalog, previous or next, shows the pause icons.
            if (event.mAudioMessage.playing) {
                mControlImg.setImageResource(R.drawable.icon_pause);
                mControlImg2.setImageResource(R.drawable.icon_pause_green);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unRegister(this);
        AudioController.getInstance().stopPlaying();
    }

    /**
     * Receives the current position and the length in the same unit. Both label pairs are filled
     * even though the progress and control layouts are never visible together, so either one is
     * current when shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePlayProcess(PlayProcessEvent event) {
        if (!isChanging) {
            mProgressBar.setMax(event.max);
            mProgressBar.setProgress(event.process);
            mCircleProcess.setMaxProgress(event.max);
            mCircleProcess.setProgress(event.process);
        }
        mTimePlayed.setText(DateTimeUtils.getPlayTime(event.process));
        // The "/" prefix makes each pair read as played time followed by total.
        mTimeTotal.setText("/" + DateTimeUtils.getPlayTime(event.max));
        mTimePlayed2.setText(DateTimeUtils.getPlayTime(event.process));
        mTimeTotal2.setText("/" + DateTimeUtils.getPlayTime(event.max));
    }

    @OnClick({R.id.show_process, R.id.front, R.id.controlImg, R.id.next, R.id.show_control, R.id.controlImg2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.controlImg:
            case R.id.controlImg2:
                // The result of pausePlaying picks the icons: true shows play icons on both
                // buttons, and false shows pause icons. Both buttons share this branch, so they
                // always match.
                if (AudioController.getInstance().pausePlaying()) {
                    mControlImg.setImageResource(R.drawable.icon_play_green);
                    mControlImg2.setImageResource(R.drawable.icon_play);
                } else {
                    mControlImg.setImageResource(R.drawable.icon_pause);
                    mControlImg2.setImageResource(R.drawable.icon_pause_green);
                }
                break;
            case R.id.front:
                playFront();
                break;
            case R.id.next:
                playNext();
                break;
            // The two layouts swap, so one is GONE whenever the other is VISIBLE.
            case R.id.show_control:
                mProcessLay.setVisibility(View.GONE);
                mControlLay.setVisibility(View.VISIBLE);
                break;
            case R.id.show_process:
                mProcessLay.setVisibility(View.VISIBLE);
                mControlLay.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Finds the current entry's parent by ParentID and steps back one child. From a parent's first
     * child it jumps to the last child of the nearest earlier parent that has any, skipping empty
     * parents. For example, with A[a1,a2], B[] and C[c1], starting at c1 gives index 0 and
     * parentIndex 2. At i=1, B is empty, and at i=0 it plays a2. From the first child of the first
     * parent, nothing plays.
     */
    private void playFront() {
        // nothing has been played yet
        if (mCurrentCatalog == null) {
            return;
        }
        for (CatalogModel parent : mData) {
            if (parent.ID.equalsIgnoreCase(mCurrentCatalog.ParentID)) {
                int index = parent.mCatalogModels.indexOf(mCurrentCatalog);
                if (index == 0) {
                    int parentIndex = mData.indexOf(parent);
                    if (parentIndex == 0) {
                        return;
                    }
                    for (int i = parentIndex - 1; i >= 0; i--) {
                        if (mData.get(i).mCatalogModels.size() > 0) {
                            mCurrentCatalog = mData.get(i).mCatalogModels.get(mData.get(i).mCatalogModels.size() - 1);
                            AudioController.getInstance().playAudio(mCurrentCatalog);
                            break;
                        }
                    }
                } else {
                    mCurrentCatalog = parent.mCatalogModels.get(index - 1);
                    AudioController.getInstance().playAudio(mCurrentCatalog);
                }
            }
        }
    }

    /**
     * Mirrors playFront going forward. For example, with A[a1,a2], B[] and C[c1], starting at a2
     * gives index 1, which is the last, and parentIndex 0. At i=1, B is empty, and at i=2 it plays
     * c1. From the last child of the last parent, or when no later parent has children, nothing
     * plays.
     */
    private void playNext() {
        // nothing has been played yet
        if (mCurrentCatalog == null) {
            return;
        }
        for (CatalogModel parent : mData) {
            // An entry whose ParentID matches no top-level ID, such as a top-level entry itself,
            // finds no parent, so nothing plays.
            if (parent.ID.equalsIgnoreCase(mCurrentCatalog.ParentID)) {
                int index = parent.mCatalogModels.indexOf(mCurrentCatalog);
                if (index == parent.mCatalogModels.size() - 1) {
                    int parentIndex = mData.indexOf(parent);
                    if (parentIndex == mData.size() - 1) {
                        return;
                    }
                    for (int i = parentIndex + 1; i < mData.size(); i++) {
                        if (mData.get(i).mCatalogModels.size() > 0) {
                            mCurrentCatalog = mData.get(i).mCatalogModels.get(0);
                            AudioController.getInstance().playAudio(mCurrentCatalog);
                            return;
                        }
                    }
                } else {
                    mCurrentCatalog = parent.mCatalogModels.get(index + 1);
                    AudioController.getInstance().playAudio(mCurrentCatalog);
                }
            }
        }
    }
}

/*
 * Loads a book's detail and its catalog with two separate requests started together in onCreate,
 * and replies may come back in either order. The catalog reply turns the flat entry list into
 * chapters with nested entries, fills the adapter and shows the entry count. Each reply then calls
 * openEmptyBook, which acts only once the detail has arrived and the catalog came back empty. Taps
 * on catalog rows reach the activity as CataLogClickEvent through EventBus, which is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.zenvivio.learn.ui.activity.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;
import com.zenvivio.learn.base.utils.StatusBarCompat;
import com.zenvivio.learn.event.CataLogClickEvent;
import com.zenvivio.learn.event.EventBusManager;
import com.zenvivio.learn.model.BookModel;
import com.zenvivio.learn.model.CatalogModel;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.model.DataListModel;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.adapter.CataLogParentAdapter;
import com.zenvivio.learn.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Book detail screen showing the cover and the catalog tree. It starts ListenPlayActivity for a
 * tapped entry whose isplay flag is false; a book with no catalog entries opens
 * ListenEmptyActivity in its place.
 */
public class ListenActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.img)
    WebImageView mImg;
    @BindView(R.id.catalogs)
    RecyclerView mCatalogs;
    @BindView(R.id.count)
    TextView mCount;

    private CataLogParentAdapter mCatalogAdapter;
    /**
     * Counts only nested entries, never the chapters themselves.
     */
    private int count = 0;
    /**
     * Holds the top-level chapters. getCatalog appends to it without clearing, and it runs once
     * per onCreate.
     */
    private List<CatalogModel> mData = new ArrayList<>();
    private CommonApis mCommonApis;
    private String mBookId;
    private BookModel mBookData;
    /**
     * Stays false until a catalog reply with an empty list arrives, so openEmptyBook does nothing
     * before then.
     */
    private boolean mNoCatalog;

    /**
     * The "id" extra is required; onCreate finishes at once when it is null or empty.
     */
    public static void intentTo(Context mContext, String bookId) {
        mContext.startActivity(new Intent(mContext, ListenActivity.class)
                .putExtra("id", bookId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_detail);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        ButterKnife.bind(this);
        // Registration comes before the id check, and onDestroy unregisters even when the screen
        // finishes right away.
        EventBusManager.getInstance().register(this);

        mCommonApis = RetrofitManager.get().create(CommonApis.class);
        mBookId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(mBookId)) {
            finish();
            return;
        }
        mTitleBar.showLine();
        mTitleBar.setLeftBtnListener(v -> onBackPressed());

        mCatalogs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCatalogAdapter = new CataLogParentAdapter(false);
        mCatalogs.setAdapter(mCatalogAdapter);

        // Both requests run at once with no fixed order of replies, which is why both success
        // paths call openEmptyBook.
        getBookData();
        getCatalog();
    }

    private void getCatalog() {
        mCommonApis.getBookCatalog(mBookId).enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<CatalogModel>>>() {
            @Override
            public void onSuccess(BaseDataResponse<DataListModel<CatalogModel>> baseData) {
                // A child is attached only to chapters already in mData, so a child listed before
                // its parent is dropped. For example, [A, B(parent A), C(parent X)] gives mData
                // [A] with A holding B, and count 1. A child whose parent ID matches two chapters
                // is added and counted twice.
                if (baseData != null && baseData.Data != null) {
                    // Entries without a parent are chapters; the rest are attached to their chapter
                    for (CatalogModel model : baseData.Data.list) {
                        if (TextUtils.isEmpty(model.ParentID)) {
                            mData.add(model);
                        } else {
                            for (CatalogModel parent : mData) {
                                if (parent.ID.equalsIgnoreCase(model.ParentID)) {
                                    parent.mCatalogModels.add(model);
                                    count++;
                                }
                            }
                        }
                    }

                    mCatalogAdapter.setData(mData);
                    // The count is passed as text to the format string.
                    mCount.setText(getString(R.string.catalog_count, "" + count));
                    // Emptiness is judged on the raw reply list, not on mData, so a list of only
                    // orphan children still counts as non-empty.
                    mNoCatalog = baseData.Data.list.isEmpty();
                    openEmptyBook();
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<DataListModel<CatalogModel>> failDate, @Nullable Throwable error) {
                // On failure mNoCatalog stays false, so the screen never redirects and the catalog
                // stays blank.
                return false;
            }
        }, getLifecycle());
    }

    private void getBookData() {
        mCommonApis.getBookDetail(LoginManager.getInstance().getCurrentUserId(), mBookId).enqueue(new ResponseCallbackImpl<BaseDataResponse<BookModel>>() {
            @Override
            public void onSuccess(BaseDataResponse<BookModel> baseData) {
                if (baseData != null && baseData.Data != null) {
                    mBookData = baseData.Data;
                    setViewData();
                    openEmptyBook();
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<BookModel> failDate, @Nullable Throwable error) {
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Only the detail request hides the loading indicator; the catalog request leaves
                // it alone.
                hideLoadingProgress();
            }
        }, getLifecycle());
    }

    private void setViewData() {
        // mBookData is non-null here because this is called only right after it is assigned.
        mImg.setImageUrl(mBookData.BookImgPath);
    }

    /** Once both replies are in, a book without catalog entries is played whole instead. */
    private void openEmptyBook() {
        // For example, an empty catalog arriving first sets mNoCatalog but finds mBookData null,
        // so nothing happens. The later detail reply then makes both true and redirects.
        if (mNoCatalog && mBookData != null) {
            ListenEmptyActivity.intentTo(this, mBookId, mBookData.BookName);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unRegister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cataLogClick(CataLogClickEvent event) {
        // Only events with isplay false are handled here. In ListenEmptyActivity the subscriber
        // acts only on isplay true.
        if (event != null && event.model != null && !event.isplay) {
            // The book's name titles the play screen; before the detail has arrived there is none.
            ListenPlayActivity.intentTo(this, mBookId, mBookData == null ? null : mBookData.BookName);
        }
    }
}

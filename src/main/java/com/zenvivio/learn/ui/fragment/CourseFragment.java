/*
 * Hosts the course screen: a row of tabs, one per title from the server, each paired with a
 * CourseListFragment shown in the course_content container. onCreateView colours the status bar,
 * builds the API service and starts an empty fragment list. init requests the titles, adds one tab
 * and one fragment for each title in order, and shows the first fragment. Selecting a tab swaps in
 * the fragment at the same index, so tab position and list index have to stay in step. A single
 * instance is kept statically and reused.
 */
package com.zenvivio.learn.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.base.utils.StatusBarCompat;
import com.zenvivio.learn.model.TitleModel;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.model.BaseDataResponse;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseFragment {

    /**
     * getInstance always returns the same object once created, so its fields outlive any one view.
     */
    private static CourseFragment mInstance;

    public static CourseFragment getInstance() {
        if (mInstance == null) {
            mInstance = new CourseFragment();
        }
        return mInstance;
    }

    private CommonApis mCommonApis;

    /**
     * Rebuilt empty in each onCreateView and filled in reply order; index i belongs to tab i.
     */
    private List<BaseFragment> mFragments;

    @BindView(R.id.tabLayout)
    XTabLayout mTabLayout;

    Unbinder unbinder;

    @BindView(R.id.statusBar)
    View mStatus;

    /**
     * These hold the first tab's custom view and its text, because that text is recoloured by hand
     * on every selection.
     */
    View newTab;

    TextView name;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course, container, false);
        unbinder = ButterKnife.bind(this, view);
        // On MIUI the status-bar strip gets a translucent black; otherwise it is white.
        if (StatusBarCompat.sIsMiui) {
            mStatus.setBackgroundColor(getResources().getColor(R.color.black_trans_20));
        } else {
            mStatus.setBackgroundColor(getResources().getColor(R.color.white));
        }
        mCommonApis = RetrofitManager.get().create(CommonApis.class);
        mFragments = new ArrayList<>();
        // The text tabs are dark while selected and dimmed otherwise, as the first tab's text.
        mTabLayout.setTabTextColors(getResources().getColor(R.color.black_transparent30), getResources().getColor(R.color.color_44));

        return view;
    }

    @Override
    protected void init() {
        // Titles are requested with the key "videoClassMainTitle"; each MainTitleID becomes the
        // argument of one CourseListFragment.
        mCommonApis.getTitle("videoClassMainTitle")
                .enqueue(new ResponseCallbackImpl<BaseDataResponse<List<TitleModel>>>() {
                    @Override
                    public void onSuccess(BaseDataResponse<List<TitleModel>> response) {
                        if (response != null && response.Data != null) {
                            for (TitleModel titleModel : response.Data) {
                                // the first tab uses a custom view
                                if (mFragments.size() == 0) {
                                    newTab = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_first, null);
                                    name = newTab.findViewById(R.id.text);
                                    newTab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                            getResources().getDimensionPixelOffset(R.dimen.default_titlebar_height_title)));
                                    name.setText(titleModel.MainTitleName);
                                    mTabLayout.addTab(mTabLayout.newTab().setCustomView(newTab));
                                } else {
                                    mTabLayout.addTab(mTabLayout.newTab().setText(titleModel.MainTitleName));
                                }
                                mFragments.add(CourseListFragment.getInstance(titleModel.MainTitleID));
                            }
                            // The first fragment is shown only when the reply contained at least
                            // one title.
                            if (!mFragments.isEmpty()) {
                                changeFragment(R.id.course_content, mFragments.get(0));
                            }
                        }
                    }

                    @Override
                    public boolean onFail(int statusCode, @Nullable BaseDataResponse<List<TitleModel>> failDate, @Nullable Throwable throwable) {
                        return false;
                    }
                }, getLifecycle());
        // The listener is registered right away, before the titles arrive; until then it has no
        // tabs to report.
        mTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                final int index = tab.getPosition();
                // Any exception thrown while recolouring or switching fragments is caught and
                // ignored, and the shown fragment then stays as it was.
                try {
                    // The custom first tab's text does not follow the layout's tab text colours,
                    // so it is set here: color_44 while selected, and the dimmed colour whenever
                    // another tab is selected.
                    if (index == 0) {
                        name.setTextColor(getContext().getResources().getColor(R.color.color_44));
                    } else {
                        name.setTextColor(getContext().getResources().getColor(R.color.black_transparent30));
                    }

                    // The tab's position indexes straight into mFragments, which relies on the two
                    // being filled in the same order.
                    changeFragment(R.id.course_content, mFragments.get(index));

                } catch (Exception ex) {

                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife sets the bound views to null here; the fields set by hand are cleared
        // separately below.
        unbinder.unbind();
        // The kept instance lets go of the first tab's views, and with them the screen.
        newTab = null;
        name = null;
    }
}

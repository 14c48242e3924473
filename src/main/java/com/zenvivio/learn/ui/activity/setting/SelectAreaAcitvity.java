/*
 * Lets the user pick an area, starting from a searchable list of provinces and a header of hot
 * cities. onCreate starts two requests. The area list fills mProvinces, and the hot-city list is
 * handed to the AreaHeaderView. afterSearchInput rebuilds what the list shows from mProvinces and
 * the current keyword. Because mProvinces always keeps the full list, the filter can be run again
 * any number of times and a shorter keyword brings rows back.
 */
package com.zenvivio.learn.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.zenvivio.learn.model.AreaModel;
import com.zenvivio.learn.model.HotCityModel;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.model.DataListModel;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.adapter.AreaViewHolder;
import com.zenvivio.learn.ui.widget.AreaHeaderView;
import com.zenvivio.learn.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * First step of area selection: the hot cities and the provinces, filtered by the typed keyword.
 * A province opens SelectCityAcitvity, a hot city SelectCity3Acitvity.
 */
public class SelectAreaAcitvity extends BaseActivity {

    TitleBar mTitleBar;
    EditText mKeywordEdit;
    RecyclerView mCityList;
    RecyclerView mHotCity;

    /**
     * Full, unfiltered province list, only ever added to when the response arrives.
     */
    private final List<AreaModel> mProvinces = new ArrayList<>();
    /**
     * Adapter of the visible rows, each drawn as an AreaViewHolder with the item_area layout.
     */
    private final SimpleRecyclerAdapter<AreaModel, AreaViewHolder> mAdapter = new SimpleRecyclerAdapter<AreaModel, AreaViewHolder>() {
        @Override
        protected AreaViewHolder onCreateAbstractViewHolder(ViewGroup parent, int viewType) {
            return new AreaViewHolder(parent, R.layout.item_area);
        }
    };
    private CommonApis mCommonApis;

    public static void intentTo(Context mContext) {
        mContext.startActivity(new Intent(mContext, SelectAreaAcitvity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        ButterKnife.bind(this);
        mCommonApis = RetrofitManager.get().create(CommonApis.class);
        mTitleBar.setLeftBtnListener(v -> onBackPressed());
        mTitleBar.showLine();
        mCityList.setLayoutManager(new LinearLayoutManager(this));
        mCityList.setAdapter(mAdapter);
        mCommonApis.getAreaList("1", "").enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<AreaModel>>>() {
            @Override
            public void onSuccess(BaseDataResponse<DataListModel<AreaModel>> baseData) {
                if (baseData.Data != null && baseData.Data.list != null) {
                    mProvinces.addAll(baseData.Data.list);
                    // Applies whatever keyword is already typed, since the user may have typed
                    // before the response arrived.
                    afterSearchInput(mKeywordEdit.getText());
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<DataListModel<AreaModel>> failDate, @Nullable Throwable error) {
                return false;
            }
        }, getLifecycle());
        mCommonApis.getHotCityList().enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<HotCityModel>>>() {
            @Override
            public void onSuccess(BaseDataResponse<DataListModel<HotCityModel>> baseData) {
                // The list is passed even if it is null; only a missing Data stops the call.
                if (baseData.Data != null) {
                    ((AreaHeaderView) findViewById(R.id.areaHeader)).setData(baseData.Data.list);
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<DataListModel<HotCityModel>> failDate, @Nullable Throwable error) {
                return false;
            }
        }, getLifecycle());
    }

    /** Shows the provinces whose name holds the keyword (all of them for none). */
    void afterSearchInput(Editable s) {
        // Trimming makes a keyword of only spaces count as empty, so every province is shown.
        String keyword = s == null ? "" : s.toString().trim();
        List<AreaModel> shown = new ArrayList<>();
        for (AreaModel province : mProvinces) {
            // Substring match: the keyword "江" keeps any province whose AreaName contains that
            // character anywhere. A province with a null name never matches a non-empty keyword.
            if (keyword.isEmpty() || (province.AreaName != null && province.AreaName.contains(keyword))) {
                shown.add(province);
            }
        }
        // A new list is handed over each time, so the adapter never holds mProvinces itself.
        mAdapter.setData(shown);
    }
}

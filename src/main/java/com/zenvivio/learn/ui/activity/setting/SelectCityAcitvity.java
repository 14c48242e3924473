/*
 * Second step of an area picker: shows the areas under a parent area and passes the choice on to
 * SelectCity3Acitvity. The parent from intentTo supplies AreaID1 for mParams and the title.
 * getData fills the list with the "2" request for that parent. Each tap adds AreaID2 and opens the
 * next step with the same map.
 */
package com.zenvivio.learn.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.model.AreaModel;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.model.DataListModel;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.adapter.CityAdapter;
import com.zenvivio.learn.ui.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class SelectCityAcitvity extends BaseActivity  implements BaseQuickAdapter.OnItemChildClickListener{

    @BindView(R.id.cityList)
    RecyclerView mCityList;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    /**
     * This map builds up across the chain. AreaID1 is set here at creation and AreaID2 on each
     * tap; SelectCity3Acitvity later adds FuserID and AreaID3.
     */
    private Map<String,String> mParams = new HashMap<>();
    private AreaModel mParentArea;
    private CityAdapter adapter;
    private CommonApis mCommonApis;

    public static void intentTo(Context mContext, AreaModel parent) {
        // Unlike SelectCity3Acitvity, no map is passed in, because this screen starts the
        // parameter map itself.
        mContext.startActivity(new Intent(mContext,SelectCityAcitvity.class).putExtra("parent",parent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);
        mCommonApis = RetrofitManager.get().create(CommonApis.class);
        mTitleBar.setLeftBtnListener(v->{onBackPressed();});
        mTitleBar.showLine();
        mParentArea = getIntent().getParcelableExtra("parent");
        mParams.put("AreaID1", mParentArea.AreaID);
        mTitleBar.setTitle(mParentArea.AreaName);
        LinearLayoutManager manager = new LinearLayoutManager(this,OrientationHelper.VERTICAL,false);
        mCityList.setLayoutManager(manager);
        adapter=new CityAdapter();
        adapter.setOnItemChildClickListener(this);
        mCityList.setAdapter(adapter);
        getData();
    }

    private void getData() {
        mCommonApis.getAreaList("2",mParentArea.AreaID)
                .enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<AreaModel>>>() {
            @Override
            public void onSuccess(BaseDataResponse<DataListModel<AreaModel>> baseData) {
                // A null body or null Data leaves the adapter untouched.
                if(baseData!=null&&baseData.Data!=null){
                    adapter.setData(baseData.Data.list);
                }
            }

            @Override
            public boolean onFail(int statusCode, @Nullable BaseDataResponse<DataListModel<AreaModel>> failDate, @Nullable Throwable error) {
                return false;
            }

        });

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AreaModel areaModel= (AreaModel) adapter.getItem(position);
        // Returning and tapping another item overwrites AreaID2, since put replaces the value of
        // an existing key. For example, tapping area 12 and then area 15 leaves 15 in the map.
        mParams.put("AreaID2",areaModel.AreaID);

        SelectCity3Acitvity.intentTo(this,areaModel,mParams);

    }
}

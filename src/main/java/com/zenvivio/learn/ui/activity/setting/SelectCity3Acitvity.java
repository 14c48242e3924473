/*
 * Third step of an area picker: lists the areas under a parent area and, when one is tapped, sends
 * the selection through setArea. SelectCityAcitvity passes the parent and a parameter map.
 * onCreate adds the current user id, getData loads the list for the parent, and onItemChildClick
 * adds AreaID3 and sends the map. Only after a successful setArea is the user info refreshed and
 * the screen closed.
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
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.api.UserApis;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.model.DataListModel;
import com.zenvivio.learn.net.response.LoginResult;
import com.zenvivio.learn.ui.activity.BaseActivity;
import com.zenvivio.learn.ui.adapter.CityAdapter;
import com.zenvivio.learn.ui.widget.TitleBar;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SelectCity3Acitvity extends BaseActivity  implements BaseQuickAdapter.OnItemChildClickListener{

    @BindView(R.id.cityList)
    RecyclerView mCityList;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    /**
     * onCreate replaces this with the map taken from the intent, so the empty HashMap created here
     * is never the one that is sent.
     */
    private Map<String,String> mParams = new HashMap<>();

    private AreaModel mParentArea;
    private CityAdapter adapter;
    private CommonApis mCommonApis;

    /**
     * The map must really be Serializable, as a HashMap is, for the cast and putExtra to work.
     */
    public static void intentTo(Context mContext, AreaModel parent, Map<String,String> map) {
        Intent intent=new Intent(mContext,SelectCity3Acitvity.class);
        intent.putExtra("parent",parent);
        intent.putExtra("param",(Serializable) map);
        mContext.startActivity(intent);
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
        mParams = (Map<String, String>) getIntent().getSerializableExtra("param");
        // The user id is added here rather than by the caller, so every setArea request from this
        // screen carries the logged-in user.
        mParams.put("FuserID", LoginManager.getInstance().getCurrentUserId());
        mTitleBar.setTitle(mParentArea.AreaName);
        LinearLayoutManager manager = new LinearLayoutManager(this,OrientationHelper.VERTICAL,false);
        mCityList.setLayoutManager(manager);
        adapter=new CityAdapter();
        adapter.setOnItemChildClickListener(this);
        mCityList.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // This is the same request as in SelectCityAcitvity, but with "3" instead of "2", keyed by
        // the parent's AreaID.
        mCommonApis.getAreaList("3",mParentArea.AreaID)
                .enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<AreaModel>>>() {
            @Override
            public void onSuccess(BaseDataResponse<DataListModel<AreaModel>> baseData) {
                // A null body or null Data leaves the adapter untouched, so the list stays as it
                // was.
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
        // The adapter was filled with AreaModel items in getData, hence the cast. The tapped
        // AreaID is stored as AreaID3 alongside the AreaID1, AreaID2 and FuserID already in the
        // map.
        AreaModel areaModel= (AreaModel) adapter.getItem(position);
        mParams.put("AreaID3",areaModel.AreaID);
        RetrofitManager.get().create(UserApis.class)
                .setArea(mParams).enqueue(new ResponseCallbackImpl<LoginResult>() {
            @Override
            public void onSuccess(LoginResult baseData) {
                // After the area is saved and the user refreshed, so that settings shows the new
                // area on return, finishAffinity closes this screen and the same-affinity
                // activities below it in the task, which takes the whole selection chain with it.
                LoginManager.getInstance().updateUserInfo(new ResponseCallbackImpl<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult user) {
                    }

                    @Override
                    public boolean onFail(int statusCode, @Nullable LoginResult failDate, @Nullable Throwable error) {
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        finishAffinity();
                    }
                });
            }
            // On a failed save nothing further runs, so this screen stays open and the user can
            // tap another area.
            @Override
            public boolean onFail(int statusCode, @Nullable LoginResult failDate, @Nullable Throwable error) {
                return false;
            }
        },getLifecycle());


    }
}

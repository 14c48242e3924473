/*
 * Shows the hot cities as a four-column grid in a vertical LinearLayout: setData hands the list to
 * the adapter, each cell shows the city's DictName, and a tap turns that city into an AreaModel
 * plus a params map and opens SelectCity3Acitvity. The constructor inflates and wires the grid, so
 * setData can be called at any time after construction.
 */
package com.zenvivio.learn.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.recyclerview.AbstractViewHolder;
import com.zenvivio.learn.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.zenvivio.learn.model.AreaModel;
import com.zenvivio.learn.model.HotCityModel;
import com.zenvivio.learn.ui.activity.setting.SelectCity3Acitvity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * The hot cities above the province list. A city leads to its counties, as a city picked in
 * SelectCityAcitvity does.
 */
public class AreaHeaderView extends LinearLayout {

    RecyclerView mHotCity;

    /**
     * One holder per cell; the cell layout's root view is itself the TextView that binding casts
     * to.
     */
    private final SimpleRecyclerAdapter<HotCityModel, AbstractViewHolder<HotCityModel>> mAdapter =
            new SimpleRecyclerAdapter<HotCityModel, AbstractViewHolder<HotCityModel>>() {
                @Override
                protected AbstractViewHolder<HotCityModel> onCreateAbstractViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_city, parent, false);
                    return new AbstractViewHolder<HotCityModel>(view) {
                        @Override
                        public void bindData(HotCityModel data) {
                            ((TextView) itemView).setText(data.DictName);
                            // The listener is set again on every bind because recycled cells are
                            // rebound to other cities, and each lambda captures the city it was
                            // bound with.
                            itemView.setOnClickListener(v -> openCity(data));
                        }
                    };
                }
            };

    public AreaHeaderView(Context context) {
        // The one-argument constructor, for use from code, passes null attributes to the full
        // constructor.
        this(context, null);
    }

    public AreaHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_area_header, this, true);
        ButterKnife.bind(this);
        // Four cities per row; a fifth city starts the second row.
        mHotCity.setLayoutManager(new GridLayoutManager(context, 4));
        mHotCity.setAdapter(mAdapter);
    }

    public void setData(List<HotCityModel> cities) {
        mAdapter.setData(cities);
    }

    /**
     * The city's DictID serves both as the AreaModel's AreaID and as the AreaID2 param, so a city
     * with DictID "12" opens with area 12 and params {AreaID2=12}.
     */
    private void openCity(HotCityModel city) {
        AreaModel area = new AreaModel();
        area.AreaID = city.DictID;
        area.AreaName = city.DictName;
        Map<String, String> params = new HashMap<>();
        params.put("AreaID2", city.DictID);
        SelectCity3Acitvity.intentTo(getContext(), area, params);
    }
}

/*
 * The constructor inserts the all entry into the caller's list; init then inflates
 * layout_pop_select, binds the tab layout, sizes the popup to full width and content height, and
 * builds the tabs. Tab positions equal list indexes, which is how a selection maps back to an
 * entry.
 */
package com.zenvivio.learn.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.zenvivio.learn.R;
import com.zenvivio.learn.model.DictModel;

import java.util.List;

/**
 * 自定义PopupWindow
 * Popup listing dictionary entries as tabs, with an "all" entry first. Picking a different tab
 * notifies the listener and dismisses the popup.
 */

public class SelectPop extends PopupWindow {

    /**
     * Index of the current tab in mData; starts at 0, the all entry.
     */
    private int mSelectPosition = 0;
    private LayoutInflater mInflater;
    private View mContentView;
    Context mContext;
    @BindView(R.id.tabLayout)
    XTabLayout mTabLayout;
    private List<DictModel> mData;
    private OnSelectListener mSelectListener;

    public SelectPop(Context context, List<DictModel> data) {
        super(context);
        mData = data;
        // The all entry has an empty DictID. It goes into the caller's own list at index 0, so
        // that list must accept add and grows by one.
        DictModel dict = new DictModel();
        dict.DictID = "";
        dict.DictName = context.getString(R.string.all);
        mData.add(0, dict);
        init(context);
    }

    /**
     * 初始化
     * @param context 上下文
     */
    protected void init(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = mInflater.inflate(R.layout.layout_pop_select, null);
        setContentView(mContentView);
        ButterKnife.bind(this, mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.MyPopupWindow);
        // A background is set together with outside touch and focus; PopupWindow uses these to let
        // outside touches and the back key close it.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns true only for ACTION_OUTSIDE; touches inside return false and reach the
                // tabs.
                return event.getAction() == MotionEvent.ACTION_OUTSIDE;
            }
        });

        initView();
    }

    private void initView() {

        // 添加Tab
        for (DictModel dict :
                mData) {
            mTabLayout.addTab(mTabLayout.newTab().setText(dict.DictName));
        }
        mTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                int index = tab.getPosition();
                // A tap on the current tab, or the initial select below, does nothing: no callback
                // and no dismiss. E.g. picking tab 2 from 0 sets mSelectPosition to 2, passes
                // mData.get(2) to the listener and closes.
                if(index == mSelectPosition){
                    return;
                }
                mSelectPosition = index;
                if(mSelectListener != null){
                    mSelectListener.seleced(mData.get(mSelectPosition));
                }
                dismiss();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
        // Tab 0 always exists because of the all entry, even when the passed list was empty.
        mTabLayout.getTabAt(mSelectPosition).select();
    }

    public void setSelectListener(OnSelectListener selectListener){
        this.mSelectListener = selectListener;
    }

    public interface OnSelectListener{
        void seleced(DictModel dict);
    }
}

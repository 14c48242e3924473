/*
 * STAND-IN for com.androidkun:XTabLayout (no registry serves it), with the members this app calls:
 * a horizontally scrolling row of tabs (text or a custom view, centred in its cell), one of them
 * selected, reporting selection changes to its OnTabSelectedListener. The first tab added is
 * selected; a tab's text takes the selected colour while it is selected.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws no selection indicator, unlike the library's XTabLayout, which draws one under the
 * selected tab.
 */
public class XTabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    private final LinearLayout mStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private Tab mSelected;
    private OnTabSelectedListener mListener;
    private ColorStateList mTabTextColors;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mStrip = new LinearLayout(context);
        mStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The text colours of the tabs made after this call. */
    public void setTabTextColors(int normalColor, int selectedColor) {
        // Tabs already added keep their colours here, whereas the library recolours existing tabs
        // as well.
        mTabTextColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selectedColor, normalColor});
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        mStrip.addView(tab.mView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (mSelected == null) {
            tab.select();
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public void removeTabAt(int index) {
        Tab removed = mTabs.remove(index);
        mStrip.removeViewAt(index);
        for (int i = index; i < mTabs.size(); i++) {
            mTabs.get(i).mPosition = i;
        }
        if (removed == mSelected) {
            mSelected = null;
            if (!mTabs.isEmpty()) {
                mTabs.get(Math.max(0, index - 1)).select();
            }
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public final class Tab {
        private final LinearLayout mView;
        private final TextView mText;
        private int mPosition = -1;

        Tab() {
            mView = new LinearLayout(getContext());
            mView.setGravity(Gravity.CENTER);
            mText = new TextView(getContext());
            mText.setGravity(Gravity.CENTER);
            if (mTabTextColors != null) {
                mText.setTextColor(mTabTextColors);
            }
            mView.addView(mText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mView.setOnClickListener(v -> select());
        }

        public Tab setText(CharSequence text) {
            mText.setText(text);
            return this;
        }

        public CharSequence getText() {
            return mText.getText();
        }

        public Tab setCustomView(View view) {
            mView.removeAllViews();
            mView.addView(view);
            return this;
        }

        public int getPosition() {
            return mPosition;
        }

        public void select() {
            Tab previous = mSelected;
            if (previous == this) {
                if (mListener != null) {
                    mListener.onTabReselected(this);
                }
                return;
            }
            mSelected = this;
            if (previous != null) {
                previous.mView.setSelected(false);
                if (mListener != null) {
                    mListener.onTabUnselected(previous);
                }
            }
            mView.setSelected(true);
            if (mListener != null) {
                mListener.onTabSelected(this);
            }
        }
    }
}

/*
 * Supplies the banner's pages in one of two modes. Image mode, set by the one-argument setData,
 * creates a WebImageView for each page from that AdModel's photo URL. Custom mode, set by the
 * three-argument setData, adds the caller's own views and lets an NHBannerDelegate bind data to
 * them and handle clicks. instantiateItem chooses the mode by whether mViews is null.
 */
package com.zenvivio.learn.ui.widget.banner;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.generic.RoundingParams;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;
import com.zenvivio.learn.model.AdModel;
import com.zenvivio.learn.net.model.BaseObject;

import java.util.List;

public class NHBannerAdapter extends PagerAdapter {
    private List<? extends BaseObject> mModels;
    private List<? extends View> mViews;
    private NHBannerDelegate mDelegate;

    /**
     * Image mode: the view list of an earlier three-argument setData is dropped.
     */
    public void setData(List<AdModel> models) {
        this.mViews = null;
        this.mModels = models;
        notifyDataSetChanged();
    }

    public void setData(@NonNull List<? extends View> views, @NonNull List<? extends BaseObject> models, NHBannerDelegate delegate) {
        if (views == null) {
            // Rejecting a null list keeps custom mode from running with mViews null, which
            // instantiateItem would read as image mode.
            throw new RuntimeException("views can't be empty");
        }

        this.mViews = views;
        this.mModels = models;
        this.mDelegate = delegate;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Page count follows the model list, and in custom-view mode goes no further than the views.
        return mModels == null ? 0 : mViews == null ? mModels.size() : Math.min(mModels.size(), mViews.size());
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        if (mViews == null) {
            return instantiateImage(container, position);
        } else {
            return instantiateCustomView(container, position);
        }
    }

    private WebImageView instantiateImage(@NonNull ViewGroup container, final int position) {
        WebImageView view = new WebImageView(container.getContext());
        RoundingParams roundingParams = view.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }

        if (mModels != null && position < mModels.size()) {
            BaseObject object = mModels.get(position);
            if (object instanceof AdModel) {
                AdModel bannerModel = (AdModel) object;
                // The model is stored as the view's tag so code holding the view can read it back.
                view.setImageUrl(bannerModel.photo, 0, null);
                view.setTag(bannerModel);
            } else {
                // In image mode every model must be an AdModel; any other BaseObject stops page
                // creation with this exception.
                throw new RuntimeException("object must be BannerModel");
            }

            container.addView(view);
            return view;
        }

        return null;
    }

    private View instantiateCustomView(@NonNull ViewGroup container, final int position) {
        if (mViews != null && position < mViews.size()) {
            View itemView = mViews.get(position);

            BaseObject model = null;
            if (mModels != null && position < mModels.size()) {
                model = mModels.get(position);
            }

            // Without a delegate, the view is added without binding and without a click listener.
            if (mDelegate != null) {
                mDelegate.onFetchData(itemView, model, position);
                BaseObject finalModel = model;
                // Each click on this view reports the model and position captured here.
                itemView.setOnClickListener(v -> mDelegate.onViewClick(itemView, finalModel, position));
            }

            container.addView(itemView);
            return itemView;
        }

        return null;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page view that instantiateItem returned and added to the container.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes ViewPager destroy and recreate every page after
        // notifyDataSetChanged, so new data replaces all the pages on screen.
        return PagerAdapter.POSITION_NONE;
    }
}

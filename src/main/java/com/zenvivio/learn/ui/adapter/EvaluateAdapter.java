/*
 * Shows one EvaluateModel per row from item_evaluate. Each holder binds the author's avatar URL
 * and name, the star rating, the text and the creation time straight from the model's fields. The
 * adapter does no formatting or click handling.
 */
package com.zenvivio.learn.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;
import com.zenvivio.learn.base.ui.widget.recyclerview.AbstractViewHolder;
import com.zenvivio.learn.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.zenvivio.learn.model.EvaluateModel;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * One row per evaluation: the author's avatar and name, the stars, the text and the time.
 */
public class EvaluateAdapter extends SimpleRecyclerAdapter<EvaluateModel, EvaluateAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateAbstractViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate, parent, false));
    }

    public class ViewHolder extends AbstractViewHolder<EvaluateModel> {
        @BindView(R.id.header)
        WebImageView mHeader;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.level)
        RatingBar mLevel;
        @BindView(R.id.content)
        TextView mContent;
        @BindView(R.id.dateline)
        TextView mDateline;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(EvaluateModel data) {
            mHeader.setImageUrl(data.FuserImageUrl);
            mName.setText(data.FuserName);
            // The rating bar shows BookEvaluateLevel as its number of stars.
            mLevel.setRating(data.BookEvaluateLevel);
            mContent.setText(data.BookEvaluateContent);
            // The time is shown exactly as it came in the model.
            mDateline.setText(data.CreateTime);
        }
    }
}

/*
 * Shows one ScoreRecordModel per row from item_score_record. Each row shows the source, the points
 * value and the time taken straight from the model. No formatting or click handling is done here.
 */
package com.zenvivio.learn.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.recyclerview.AbstractViewHolder;
import com.zenvivio.learn.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.zenvivio.learn.model.ScoreRecordModel;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * One row per points record: where the points came from or went, how many, and when.
 */
public class ScoreRecordAdapter extends SimpleRecyclerAdapter<ScoreRecordModel, ScoreRecordAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateAbstractViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score_record, parent, false));
    }

    public class ViewHolder extends AbstractViewHolder<ScoreRecordModel> {
        /**
         * Holds the source text, although it is bound to the name id.
         */
        @BindView(R.id.name)
        TextView mSource;
        @BindView(R.id.score)
        TextView mScore;
        @BindView(R.id.dateline)
        TextView mDateline;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(ScoreRecordModel data) {
            mSource.setText(data.InteralSource);
            mScore.setText(data.IntegralValue);
            // The time is shown exactly as it came in the model.
            mDateline.setText(data.CreateTime);
        }
    }
}

/*
 * Shows each BookModel as a row with cover, name, lecturer, price and view count. Each row is
 * inflated from item_book and bound by its ViewHolder. A tap goes through the overridable open(),
 * which by default opens CourseActivity for the book's BookID. ListenAdapter reuses these rows and
 * overrides only open.
 */
package com.zenvivio.learn.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;
import com.zenvivio.learn.base.ui.widget.recyclerview.AbstractViewHolder;
import com.zenvivio.learn.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.zenvivio.learn.model.BookModel;
import com.zenvivio.learn.ui.activity.course.CourseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * One row per book: cover, name, lecturer, price and view count. A tap opens the book's course.
 */
public class BookAdapter extends SimpleRecyclerAdapter<BookModel, BookAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateAbstractViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book, parent, false));
    }

    /** Where a tapped book leads. */
    protected void open(View view, BookModel book) {
        // Subclasses override this to send the tap elsewhere; the row binding stays the same.
        CourseActivity.intentTo(view.getContext(), book.BookID);
    }

    /**
     * Inner, not static, so a row's click can call the adapter's open().
     */
    public class ViewHolder extends AbstractViewHolder<BookModel> {
        @BindView(R.id.img)
        WebImageView mImg;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.teacher)
        TextView mTeacher;
        @BindView(R.id.price)
        TextView mPrice;
        @BindView(R.id.count)
        TextView mCount;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(BookModel data) {
            mImg.setImageUrl(data.getBookImg());
            mName.setText(data.BookName);
            // The lecturer, price and view count are each put into their own format string.
            mTeacher.setText(itemView.getContext().getString(R.string.teacher_format, data.LecturerName));
            mPrice.setText(itemView.getContext().getString(R.string.price_format, data.BookPrice));
            mCount.setText(itemView.getContext().getString(R.string.view_count_format, data.BookViewCount));
            // The listener is set again on each bind, so a recycled row opens the book it now
            // shows rather than an earlier one.
            itemView.setOnClickListener(v -> open(v, data));
        }
    }
}

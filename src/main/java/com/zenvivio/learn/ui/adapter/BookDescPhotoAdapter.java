/*
 * Recycler adapter that shows one book-description image per BookInfoModel, loading it by the
 * item's file path into a WebImageView.
 */
package com.zenvivio.learn.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;
import com.zenvivio.learn.base.ui.widget.recyclerview.AbstractViewHolder;
import com.zenvivio.learn.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.zenvivio.learn.model.BookInfoModel;

public class BookDescPhotoAdapter extends SimpleRecyclerAdapter<BookInfoModel, BookDescPhotoAdapter.ViewHolder> {


    @Override
    protected ViewHolder onCreateAbstractViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent only for layout params and not attached, because the
        // RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_desc_img, parent, false));
    }

    public class ViewHolder extends AbstractViewHolder<BookInfoModel> {

        @BindView(R.id.desc_photo)
        WebImageView mDescPhoto;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData(BookInfoModel data) {
            // Relies on ButterKnife.bind in the constructor having filled mDescPhoto; without it
            // this line would fail on null.
            mDescPhoto.setImageUrl(data.BookInformationFilePath);
        }
    }
}

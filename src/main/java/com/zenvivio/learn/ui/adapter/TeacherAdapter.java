/*
 * Recycler adapter listing lecturers: each row loads the lecturer's image into a WebImageView and
 * shows name, title and remark text. Rows have no click handling.
 */
package com.zenvivio.learn.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;
import com.zenvivio.learn.base.ui.widget.recyclerview.AbstractViewHolder;
import com.zenvivio.learn.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.zenvivio.learn.model.TeacherModel;

public class TeacherAdapter extends SimpleRecyclerAdapter<TeacherModel, TeacherAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateAbstractViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row view itself; the parent is
        // passed only for layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher, parent, false));
    }

    public class ViewHolder extends AbstractViewHolder<TeacherModel> {

        @BindView(R.id.teacherHeader)
        WebImageView mTeacherHeader;
        @BindView(R.id.teacherName)
        TextView mTeacherName;
        @BindView(R.id.teacherTag)
        TextView mTeacherTag;
        @BindView(R.id.teacherDesc)
        TextView mTeacherDesc;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData(TeacherModel data) {
            // All four views are written on each bind, so a recycled row takes the new lecturer's
            // values in every field.
            mTeacherHeader.setImageUrl(data.LecturerImgPath);
            mTeacherName.setText(data.LecturerName);
            mTeacherTag.setText(data.LecturerTitleName);
            mTeacherDesc.setText(data.DRemark);
        }
    }
}

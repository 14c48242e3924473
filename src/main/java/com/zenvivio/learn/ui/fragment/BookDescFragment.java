/*
 * Shows a book's details, which are pushed in from outside rather than fetched here. init gives
 * the lecturer list and the description-photo list a vertical layout and an adapter each.
 * setViewData then fills the text fields and both adapters from a BookModel. Because setViewData
 * uses the bound views and the adapters, it needs the view bound and init already run.
 */
package com.zenvivio.learn.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.utils.DateTimeUtils;
import com.zenvivio.learn.model.BookModel;
import com.zenvivio.learn.ui.adapter.BookDescPhotoAdapter;
import com.zenvivio.learn.ui.adapter.TeacherAdapter;

public class BookDescFragment extends BaseFragment {

    @BindView(R.id.tag)
    TextView mTag;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.dateline)
    TextView mDateline;
    @BindView(R.id.count)
    TextView mCount;

    @BindView(R.id.teachers)
    RecyclerView mTeachers;

    private TeacherAdapter mTeacherAdapter;

    private BookDescPhotoAdapter mBookDescPhotoAdapter;

    @BindView(R.id.photos)
    RecyclerView mDescPhotos;

    /**
     * Holds the model last passed to setViewData; it is read only inside that method.
     */
    private BookModel mData;

    /**
     * Takes no arguments, because the content arrives only through setViewData.
     */
    public static BookDescFragment getInstance(){
        return new BookDescFragment();
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_desc, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void init() {
        mTeachers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mTeacherAdapter = new TeacherAdapter();
        mTeachers.setAdapter(mTeacherAdapter);

        mDescPhotos.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mBookDescPhotoAdapter = new BookDescPhotoAdapter();
        mDescPhotos.setAdapter(mBookDescPhotoAdapter);
    }

    /**
     * Replaces whatever an earlier call showed, including both adapter lists.
     */
    public void setViewData(BookModel bookModel) {
        mData = bookModel;
        mName.setText(mData.BookName);
        mPrice.setText(mData.BookPrice);
        // BookViewCount is passed as the single argument of the view_count_format string resource.
        mCount.setText(getString(R.string.view_count_format, mData.BookViewCount));
        mTeacherAdapter.setData(mData.BookLecturer);
        mBookDescPhotoAdapter.setData(mData.BookInfomation);
        // The dateline text is FileShowTime as converted by DateTimeUtils.getTotalTime.
        mDateline.setText(DateTimeUtils.getTotalTime(mData.FileShowTime));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

/*
 * Shows a short preview of a book's evaluations. getInstance stores the book id in the arguments,
 * and onCreateView reads it and builds the API service. init sets up the list and requests the
 * evaluations, and the reply fills the adapter with at most three entries and the count label with
 * the full total. The see_all click opens the full evaluation screen for the same book id.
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.model.EvaluateModel;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.model.DataListModel;
import com.zenvivio.learn.ui.activity.course.EvaluateActivity;
import com.zenvivio.learn.ui.adapter.EvaluateAdapter;

public class BookEvaluateFragment extends BaseFragment {

    @BindView(R.id.evaluates)
    RecyclerView mEvaluates;

    @BindView(R.id.count)
    TextView mCount;

    /**
     * Read from the arguments in onCreateView and used both for the request and for the see_all
     * screen.
     */
    private String mBookId;

    private CommonApis mCommonApis;

    private EvaluateAdapter mEvaluateAdapter;


    /**
     * The book id goes under the "id" key that onCreateView reads back.
     */
    public static BookEvaluateFragment getInstance(String bookId) {
        BookEvaluateFragment bookEvaluateFragment = new BookEvaluateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", bookId);
        bookEvaluateFragment.setArguments(bundle);
        return bookEvaluateFragment;
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_evaluate, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBookId = bundle.getString("id");
        }
        mCommonApis = RetrofitManager.get().create(CommonApis.class);
        return view;
    }

    @Override
    protected void init() {
        mEvaluates.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mEvaluateAdapter = new EvaluateAdapter();
        mEvaluates.setAdapter(mEvaluateAdapter);

        getEvaluates();

    }

    private void getEvaluates() {
        mCommonApis.getBookEvaluate(mBookId)
                .enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<EvaluateModel>>>() {
                    @Override
                    public void onSuccess(BaseDataResponse<DataListModel<EvaluateModel>> response) {
                        if (response != null && response.Data != null) {
                            // only the first three evaluations are shown here
                            if(response.Data.list.size() > 3) {
                                // subList gives the adapter a view backed by the reply's list
                                // rather than a separate copy. With 5 evaluations the adapter gets
                                // 3, while the count label below still shows 5.
                                mEvaluateAdapter.setData(response.Data.list.subList(0, 3));
                            }else{
                                mEvaluateAdapter.setData(response.Data.list);
                            }

                            // The label shows the total size of the reply, not the number of
                            // entries displayed.
                            mCount.setText(getString(R.string.evaluate_count, "" + response.Data.list.size()));
                        }
                    }

                    @Override
                    public boolean onFail(int statusCode, @Nullable BaseDataResponse<DataListModel<EvaluateModel>> failDate, @Nullable Throwable throwable) {
                        // Nothing is done on failure, so the list and count keep their previous
                        // contents.
                        return false;
                    }
                }, getLifecycle());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.see_all)
    public void onClick() {
        // The full evaluation list is opened with the same book id that this preview used.
        EvaluateActivity.intentTo(getContext(), mBookId);
    }

}

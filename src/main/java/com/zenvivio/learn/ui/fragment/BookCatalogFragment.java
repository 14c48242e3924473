/*
 * Shows a book's catalog as a two-level list of top-level entries and their children. getInstance
 * stores the book id in the fragment arguments, and onCreateView reads it back and builds the API
 * service. init then sets up the RecyclerView and requests the catalog. The reply is folded into
 * top-level entries with their children attached, handed to the adapter, and the number of
 * attached children is shown in the count label.
 */
package com.zenvivio.learn.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.model.CatalogModel;
import com.zenvivio.learn.net.api.CommonApis;
import com.zenvivio.learn.net.model.BaseDataResponse;
import com.zenvivio.learn.net.model.DataListModel;
import com.zenvivio.learn.ui.adapter.CataLogParentAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookCatalogFragment extends BaseFragment {

    @BindView(R.id.catalogs)
    RecyclerView mCatalogs;

    @BindView(R.id.count)
    TextView mCount;

    private String mBookId;

    private CommonApis mCommonApis;

    private List<CatalogModel> mData;

    private CataLogParentAdapter mCatalogAdapter;

    /**
     * Number of child entries attached from the last reply; top-level entries are not counted.
     */
    private int count = 0;

    /**
     * The id is stored under the "id" key that onCreateView reads, so the value is available again
     * whenever the view is rebuilt from the arguments.
     */
    public static BookCatalogFragment getInstance(String bookId) {
        BookCatalogFragment bookCatalogFragment = new BookCatalogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", bookId);
        bookCatalogFragment.setArguments(bundle);
        return bookCatalogFragment;
    }

    Unbinder unbinder;

    /**
     * mData is created once per fragment instance rather than per view, which is why onSuccess has
     * to clear it before refilling.
     */
    public BookCatalogFragment() {
        mData = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_catalog, container, false);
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
        mCatalogs.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mCatalogAdapter = new CataLogParentAdapter(false);
        mCatalogs.setAdapter(mCatalogAdapter);

        getCatalog();

    }

    /**
     * The request runs asynchronously, and this method returns before any reply arrives.
     */
    private void getCatalog() {
        mCommonApis.getBookCatalog(mBookId)
                .enqueue(new ResponseCallbackImpl<BaseDataResponse<DataListModel<CatalogModel>>>() {
                    @Override
                    public void onSuccess(BaseDataResponse<DataListModel<CatalogModel>> response) {
                        if (response != null && response.Data != null) {
                            // A view made anew asks again, so the reply replaces what an earlier
                            // one built.
                            mData.clear();
                            count = 0;
                            // A child is attached only if its parent appeared earlier in the
                            // reply, matched on ID without regard to case. For example, with [A(ID
                            // "a"), B(ParentID "A"), C(ParentID "x")], mData becomes [A] with B as
                            // its child, count is 1, and C is dropped. A child that comes before
                            // its parent is also dropped.
                            for (CatalogModel model : response.Data.list) {
                                if (TextUtils.isEmpty(model.ParentID)) {
                                    mData.add(model);
                                } else {
                                    // If two top-level entries share an ID, the child is added to
                                    // both of them and counted twice.
                                    for (CatalogModel catalogModel : mData) {
                                        if (catalogModel.ID.equalsIgnoreCase(model.ParentID)) {
                                            catalogModel.mCatalogModels.add(model);
                                            count++;
                                        }
                                    }
                                }
                            }

                            mCatalogAdapter.setData(mData);
                            // The count is turned into a String before it is passed to the format
                            // resource.
                            mCount.setText(getString(R.string.catalog_count, "" + count));
                        }
                    }

                    @Override
                    public boolean onFail(int statusCode, @Nullable BaseDataResponse<DataListModel<CatalogModel>> failDate, @Nullable Throwable throwable) {
                        // Nothing is done on failure, so the list and count keep whatever an
                        // earlier reply put there.
                        return false;
                    }
                }, getLifecycle());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

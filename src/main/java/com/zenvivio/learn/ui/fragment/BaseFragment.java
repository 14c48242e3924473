/*
 * Base class for fragments. It runs the subclass's init() once the view exists. It forwards the
 * loading dialog to the hosting activity when that activity is a BaseActivity. Fragment switching
 * goes through BaseActivity.switchFragment using this fragment's child manager, so containers must
 * lie inside this fragment's own view.
 */
package com.zenvivio.learn.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zenvivio.learn.ui.activity.BaseActivity;

/**
 * Base of the app's fragments: init() runs once the view exists; the loading dialog and fragment
 * switching go through the hosting BaseActivity (switching within this fragment's own children).
 */
public abstract class BaseFragment extends Fragment {

    /** Runs after onCreateView, each time the view is made. */
    protected abstract void init();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so init() can use views that already exist. It runs again whenever the
        // view is rebuilt, for example when returning from the back stack.
        init();
    }

    public void showLoadingProgress() {
        // When the fragment is detached getActivity() is null, so the instanceof fails and nothing
        // happens; the same holds when the host is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingProgress();
        }
    }

    public void hideLoadingProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadingProgress();
        }
    }

    /** Shows fragment in a container of this fragment's view and hides the others there. */
    public void changeFragment(int containerId, Fragment fragment) {
        // Switching is skipped when the fragment is not attached or its child manager is already
        // destroyed, because a transaction then could not be committed.
        if (!isAdded() || getChildFragmentManager().isDestroyed()) {
            return;
        }
        BaseActivity.switchFragment(getChildFragmentManager(), containerId, fragment);
    }
}

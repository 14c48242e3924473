/*
 * Gives subclasses one lazily built progress dialog and a fragment switch that hides and shows
 * instead of replacing. The dialog is dismissed in onDestroy.
 */
package com.zenvivio.learn.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.zenvivio.learn.ui.widget.HProgressDialog;

/**
 * Base of the app's screens: a loading dialog and fragment switching. The screens draw their own
 * TitleBar; the theme has no action bar.
 */
public class BaseActivity extends AppCompatActivity {

    private HProgressDialog mProgressDialog;

    /** Before setContentView: the screen draws under the status bar itself (StatusBarCompat.translucentStatusBar), with no window title. */
    protected void useCustomStatusBar() {
        // Requesting a window feature after the content is set throws, which is why the call order
        // matters.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void showLoadingProgress() {
        // A dialog shown for a finishing activity can fail to attach to its window.
        if (isFinishing()) {
            return;
        }
        // Built once and reused; repeat calls while it shows do nothing.
        if (mProgressDialog == null) {
            mProgressDialog = new HProgressDialog(this);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideLoadingProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /** Shows fragment in the container and hides the others there; each keeps its state. */
    public void changeFragment(int containerId, Fragment fragment) {
        // A transaction on a destroyed manager would throw, so the switch is skipped.
        if (isFinishing() || getSupportFragmentManager().isDestroyed()) {
            return;
        }
        switchFragment(getSupportFragmentManager(), containerId, fragment);
    }

    public static void switchFragment(FragmentManager manager, int containerId, Fragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment added : manager.getFragments()) {
            // Only fragments in the same container are hidden; fragments elsewhere stay as they
            // are.
            if (added != fragment && added.getId() == containerId) {
                transaction.hide(added);
            }
        }
        // Adding a fragment that is already added throws, so it is shown instead.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        // Commits even after the state is saved instead of throwing, at the cost that the switch
        // can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super runs, so the dialog does not outlive its window.
        hideLoadingProgress();
        super.onDestroy();
    }
}

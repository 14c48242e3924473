/*
 * Wires ResetPwdActivity to its views: the constructor fills mTitleBar, mPwdEdit and mConfirmEdit
 * and routes taps on submit to onClick, and unbind clears all of it. Utils.findRequiredView and
 * findRequiredViewAsType throw if an id is absent from the layout or has the wrong type.
 */
package com.zenvivio.learn.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvivio.learn.R;
import com.zenvivio.learn.ui.widget.TitleBar;

public class ResetPwdActivity_ViewBinding implements Unbinder {
    private ResetPwdActivity target;

    private View view2131231199;

    @UiThread
    public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
        // With only an activity given, the window's decor view is the root that the ids are looked
        // up in.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        target.mPwdEdit = Utils.findRequiredViewAsType(source, R.id.pwdEdit, "field 'mPwdEdit'", EditText.class);
        target.mConfirmEdit = Utils.findRequiredViewAsType(source, R.id.confirmEdit, "field 'mConfirmEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
        // The submit view is kept so unbind can remove its listener.
        view2131231199 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPwdActivity target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mPwdEdit = null;
        target.mConfirmEdit = null;

        view2131231199.setOnClickListener(null);
        view2131231199 = null;
    }
}

/*
 * Builds a new single-choice AlertDialog each time show() runs, one row per TogetherModel,
 * formatted from its Icount and BuyTogetherPrice. The checked index lives in this object rather
 * than in the dialog, so it carries over from one show() to the next; setData must run before
 * show().
 */
package com.zenvivio.learn.ui.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.zenvivio.learn.R;
import com.zenvivio.learn.model.TogetherModel;

import java.util.List;

/**
 * Lets the user pick one group-buy option (people and price) and confirm it.
 */
public class TogetherSelectDialog {

    public interface ActionListener {
        void confirm(TogetherModel model);
    }

    private final Context mContext;
    private List<TogetherModel> mData;
    private ActionListener mActionListener;
    /**
     * The index into mData of the row checked now, read when the user confirms.
     */
    private int mChecked;

    public TogetherSelectDialog(Context context) {
        mContext = context;
    }

    public void setData(List<TogetherModel> data) {
        mData = data;
        // Every setData presets the choice to the last option, for example index 2 for three
        // options.
        mChecked = data.size() - 1;
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    public AlertDialog show() {
        String[] items = new String[mData.size()];
        for (int i = 0; i < items.length; i++) {
            TogetherModel model = mData.get(i);
            items[i] = mContext.getString(R.string.together_type_format, model.Icount) + "  "
                    + mContext.getString(R.string.price_format, model.BuyTogetherPrice);
        }
        return new AlertDialog.Builder(mContext)
                .setTitle(R.string.together_select)
                .setSingleChoiceItems(items, mChecked, (dialog, which) -> mChecked = which)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    // Without a listener, confirm only closes the dialog.
                    if (mActionListener != null) {
                        mActionListener.confirm(mData.get(mChecked));
                    }
                })
                .show();
    }
}

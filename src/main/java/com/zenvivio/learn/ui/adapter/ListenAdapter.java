/*
 * Book rows that open the tapped book in ListenActivity instead of CourseActivity; layout and
 * binding come unchanged from BookAdapter.
 */
package com.zenvivio.learn.ui.adapter;

import android.view.View;

import com.zenvivio.learn.model.BookModel;
import com.zenvivio.learn.ui.activity.course.ListenActivity;

/**
 * The book rows of the listen tab; a tap opens the book in ListenActivity.
 */
public class ListenAdapter extends BookAdapter {

    @Override
    protected void open(View view, BookModel book) {
        ListenActivity.intentTo(view.getContext(), book.BookID);
    }
}

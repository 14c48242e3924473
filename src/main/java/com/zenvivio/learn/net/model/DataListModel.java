/*
 * One page of results plus the cursor used to ask for the next page.
 */
package com.zenvivio.learn.net.model;

import android.text.TextUtils;

import java.util.List;

public class DataListModel<T> implements IDataList<T> {
    public String nextpage;
    public List<T> list;
    public String dateline;

    @Override
    public List<T> getList() {
        return list;
    }

    public boolean hasMore() {
        // False when nextpage is null, empty or "0". Putting "0" first keeps the equals call safe
        // on null; a value such as "2" gives true.
        return !"0".equals(nextpage) && !TextUtils.isEmpty(nextpage);
    }

    @Override
    public String getNext() {
        return nextpage;
    }
}

/*
 * Contract for a paged list: the items of one page and the cursor for the next.
 */
package com.zenvivio.learn.net.model;

import java.util.List;

public interface IDataList<T> extends BaseObject {
    List<T> getList();

    String getNext();
}

package com.velnevio.mydefaultpname.base;

import java.util.List;

/**
 * Narrows a list of rows to the ones that match a search text.
 */
public interface ListFilter {

    /**
     * @return the matching rows of dataList, in their order; dataList itself is left unchanged
     */
    List getFilteredList(List dataList, CharSequence query);
}

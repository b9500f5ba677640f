/*
 * A plain holder whose page field PageListAdapter reads for the row's title.
 */
package slideshow;

import com.velnevio.mydefaultpname.pages.PageData;

/**
 * One row of the event info list: an info page of the event.
 */
public final class PageItem {
    public PageData page;
}

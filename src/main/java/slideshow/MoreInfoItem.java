/*
 * A mutable holder that pairs an element with its expanded flag, which starts as FALSE;
 * setExpanded accepts null, and MoreInfoAdapter treats null as closed.
 */
package slideshow;

import com.velnevio.mydefaultpname.config.MoreInfoElement;

/**
 * One row of a more-info page: the element and whether its HTML is shown.
 */
public final class MoreInfoItem {
    private Boolean expanded = Boolean.FALSE;
    private MoreInfoElement element;

    public Boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(Boolean expanded) {
        this.expanded = expanded;
    }

    public MoreInfoElement getElement() {
        return element;
    }

    public void setElement(MoreInfoElement element) {
        this.element = element;
    }
}

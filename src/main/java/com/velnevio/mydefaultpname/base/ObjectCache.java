/*
 * Lets list screens plug in their own match rule behind one call.
 */
package com.velnevio.mydefaultpname.base;

import java.util.List;

/**
 * Narrows a list of items to those that match a search text; an empty text keeps them all.
 */
public interface ObjectCache {
    List filter(List list, CharSequence query);
}

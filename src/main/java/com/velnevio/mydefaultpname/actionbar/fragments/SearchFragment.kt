/*
 * onSearchTextChanged hands the text to the inherited reload, which stores it and restarts the
 * list loader.
 */
package com.velnevio.mydefaultpname.actionbar.fragments

/**
 * A searchable list whose search text is set from outside: the watcher of its search box stores
 * the text and calls [onSearchTextChanged], which loads the list again for it.
 */
abstract class SearchFragment : SearchableListFragment() {

    open fun onSearchTextChanged(text: CharSequence?) {
        reload(text)
    }
}

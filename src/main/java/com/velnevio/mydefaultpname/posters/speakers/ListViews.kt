package com.velnevio.mydefaultpname.posters.speakers

import android.widget.ListView
import com.velnevio.mydefaultpname.base.BaseActivity

/** The list screen's ListView, read the way the speaker screens ask for it. */
fun BaseActivity.getListView(): ListView = listView

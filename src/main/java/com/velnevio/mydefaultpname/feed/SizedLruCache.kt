package com.velnevio.mydefaultpname.feed

import com.bumptech.glide.util.LruCache

/** A least-recently-used map of at most [size] entries, for any keys and values. */
class SizedLruCache(size: Long) : LruCache<Any, Any>(size)

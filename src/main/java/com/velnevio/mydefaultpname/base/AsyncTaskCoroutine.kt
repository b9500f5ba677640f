package com.velnevio.mydefaultpname.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

// Runs onPreExecute on the main thread, doInBackground on a background dispatcher,
// then hands its result to onPostExecute on the main thread.
abstract class AsyncTaskCoroutine {

    protected abstract fun doInBackground(vararg params: Any?): Any?
    protected abstract fun onPostExecute(result: Any?)
    protected abstract fun onPreExecute()
    private var result : Any? = null

    /**
     * The await makes onPostExecute start only after doInBackground has stored its result, so it
     * never sees a stale or null value from a pending run.
     */
    private suspend fun callAsync(vararg input : Any? ) {
        GlobalScope.async(Dispatchers.Default){
            result = doInBackground(*input)
        }.await()
        GlobalScope.launch(Dispatchers.Main) {
            onPostExecute(result)
        }
    }

    /**
     * Each call starts a new coroutine in GlobalScope, so nothing cancels it when the caller goes
     * away.
     */
    fun execute( vararg input: Any) {
        GlobalScope.launch (Dispatchers.Main) {
            onPreExecute()
            callAsync(*input)
        }
    }
}

/*
 * Runs one of two deferred actions, chosen by the constructor used. One shifts a BottomAppBar's
 * ActionMenuView horizontally; the other stops a piece of WorkManager work and logs the result.
 * The untyped left and target fields hold different objects in each mode, and run casts them back
 * according to theMode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package worker

import androidx.appcompat.widget.ActionMenuView
import androidx.work.Logger
import com.google.android.material.bottomappbar.BottomAppBar
import androidx.work.impl.StartStopToken as StartToken
import androidx.work.impl.Processor as WorkProcessor

class StopWorkRunnable : Runnable {
    val theMode: Int
    val left: Any
    val target: Any
    val startId: Int
    val forceStop: Boolean

    constructor(bottomAppBar: BottomAppBar, child: ActionMenuView, startId: Int, forceStop: Boolean) {
        theMode = 0
        this.left = bottomAppBar
        this.target = child
        this.startId = startId
        this.forceStop = forceStop
    }

    /**
     * Argument order differs from the first constructor: forceStop comes before startId here.
     */
    constructor(processor: WorkProcessor, token: StartToken, forceStopRunnable: Boolean, startId: Int) {
        theMode = 1
        target = processor
        left = token
        forceStop = forceStopRunnable
        this.startId = startId
    }

    override fun run() {
        when (theMode) {
            0 -> {
                val child = target as ActionMenuView
                child.translationX = (left as BottomAppBar).getActionMenuViewTranslationX(child, this.startId, this.forceStop).toFloat()
            }
            else -> {
                // A forced stop removes the work's foreground entry while holding the processor's
                // lock, then interrupts whatever wrapper the removal returned, which is null when
                // nothing was stored. A normal stop goes through stopWork with the token.
                val returnValue = if (forceStop) {
                    val processor = target as WorkProcessor
                    val token = left as StartToken
                    val workSpecId = token.id.workSpecId
                    val wrapper = synchronized(processor.mLock) {
                        processor.mForegroundWorkMap.remove(workSpecId)
                    }
                    WorkProcessor.interrupt(workSpecId, wrapper)
                }
                else {
                    val processor = target as WorkProcessor
                    processor.stopWork(left as StartToken)
                }

                Logger.get().debug(
                    Logger.tagWithPrefix("StopWorkRunnable"),
                    "StopWorkRunnable for ${(left as StartToken).id.workSpecId}; Processor.stopWork = $returnValue"
                )
            }
        }
    }
}

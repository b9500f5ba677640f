package app.recycler;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import app.tasks.ConferenceSyncTask;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Action 0 performs a pending layout step. Any other value starts the queued item animations.
 */
public final class RecyclerTask implements Runnable {
    public final int actionType;
    public final RecyclerView recyclerView;

    public RecyclerTask(RecyclerView recyclerView, int actionType) {
        this.actionType = actionType;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        switch (this.actionType) {
            case 0:
                // Nothing to do when M is false or a layout is already requested.
                if(!this.recyclerView.M || this.recyclerView.isLayoutRequested()) {
                    return;
                }

                if (!this.recyclerView.H) {
                    this.recyclerView.requestLayout();
                    return;
                }

                // While P is set, only O is recorded and p() is not called.
                if (this.recyclerView.P) {
                    this.recyclerView.O = true;
                    return;
                }

                this.recyclerView.p();
                return;
            default:
                androidx.recyclerview.widget.m_2 itemAnimator = this.recyclerView.h0;
                if(itemAnimator != null) {
                    long duration = itemAnimator.d;
                    ArrayList additions = itemAnimator.h;
                    boolean isAdditionsEmpty = additions.isEmpty();
                    ArrayList deletions = itemAnimator.j;
                    boolean isDeletionsEmpty = deletions.isEmpty();
                    ArrayList changes = itemAnimator.k;
                    boolean damns = changes.isEmpty();
                    ArrayList moves = itemAnimator.i;
                    boolean znas = moves.isEmpty();
                    // Runs only when at least one of the four queues has entries.
                    if(!isAdditionsEmpty || !isDeletionsEmpty || !znas || !damns) {
                        Iterator iterator = additions.iterator();

                        // Entries in h fade to alpha 0 right away and are tracked in q.
                        while(iterator.hasNext()) {
                            RecyclerView.a_2 viewHolder = (RecyclerView.a_2)iterator.next();
                            View view = viewHolder.b;
                            ViewPropertyAnimator viewAnimator = view.animate();
                            itemAnimator.q.add(viewHolder);
                            viewAnimator.setDuration(duration).alpha(0.0F).setListener(new androidx.recyclerview.widget.f_2(view, viewAnimator, itemAnimator, viewHolder)).start();
                        }

                        additions.clear();
                        ArrayList list;
                        if(!isDeletionsEmpty) {
                            list = new ArrayList();
                            // The batch is copied before the queue is cleared. The posted task
                            // keeps its own list, and the copy is also recorded in m.
                            list.addAll(deletions);
                            itemAnimator.m.add(list);
                            deletions.clear();
                            androidx.recyclerview.widget.d_2 deletionsTask = new androidx.recyclerview.widget.d_2(itemAnimator, list);
                            // This batch starts at once when h was empty, otherwise after
                            // duration. The list is non-empty, so get(0) is safe.
                            if(isAdditionsEmpty) {
                                deletionsTask.run();
                            } else {
                                androidx.recyclerview.widget.l_2 firstDeletion = (androidx.recyclerview.widget.l_2)list.get(0);
                                firstDeletion.a.b.postOnAnimationDelayed(deletionsTask, duration);
                            }
                        }

                        if(!damns) {
                            list = new ArrayList();
                            list.addAll(changes);
                            itemAnimator.n.add(list);
                            changes.clear();
                            ConferenceSyncTask changesTask = new ConferenceSyncTask(14, itemAnimator, list);
                            if(isAdditionsEmpty) {
                                changesTask.run();
                            } else {
                                androidx.recyclerview.widget.k_2 firstChange = (androidx.recyclerview.widget.k_2)list.get(0);
                                firstChange.a.b.postOnAnimationDelayed(changesTask, duration);
                            }
                        }

                        if(!znas) {
                            ArrayList isOverflow = new ArrayList();
                            isOverflow.addAll(moves);
                            itemAnimator.l.add(isOverflow);
                            moves.clear();
                            androidx.recyclerview.widget.e_2 it = new androidx.recyclerview.widget.e_2(itemAnimator, isOverflow);
                            // Moves wait for h, then for the longer of the j and k stages.
                            // Example: duration 120, e 250 and f 200, with all queues non-empty,
                            // gives a delay of 120 + 250 = 370.
                            if(isAdditionsEmpty && isDeletionsEmpty && damns) {
                                it.run();
                            } else {
                                long myista = isAdditionsEmpty ? 0L : duration;
                                long revived = isDeletionsEmpty ? 0L : itemAnimator.e;
                                long mivina = Math.max(revived, damns ? 0L : itemAnimator.f);
                                RecyclerView.a_2 firstHolder = (RecyclerView.a_2)isOverflow.get(0);
                                firstHolder.b.postOnAnimationDelayed(it, myista + mivina);
                            }
                        }
                    }
                }

                // Reached only by non-zero actions, even when there is no animator.
                this.recyclerView.D0 = false;
                return;
        }
    }
}

/*
 * Broadcasts adapter changes to each AdapterDataObserver in the inherited mObservers list, walking
 * from the last index down to 0. Walking backwards means an observer that unregisters itself
 * during its callback does not shift the observers still waiting to be called.
 * android.database.Observable fills this list through registerObserver, which rejects null and
 * duplicate observers.
 */
package app.recycler;

import android.database.Observable;

public final class AdapterDataObservable extends Observable {
    public final boolean hasObservers() {
        return !this.mObservers.isEmpty();
    }

    /**
     * The payload comes first here, and the observer's default handling drops it together with the
     * range.
     */
    public final void notifyItemRangeChanged(Object payload, int positionStart, int itemCount) {
        for(int obs = this.mObservers.size() - 1; obs >= 0; --obs) {
            ((AdapterDataObserver)this.mObservers.get(obs)).onItemRangeChangedWithPayload(payload, positionStart, itemCount);
        }

    }

    public final void notifyChanged() {
        for(int i = this.mObservers.size() - 1; i >= 0; --i) {
            ((AdapterDataObserver)this.mObservers.get(i)).onChanged();
        }

    }

    /**
     * Unlike the other notifications, no item count is sent, only the two positions.
     */
    public final void notifyItemMoved(int fromPosition, int toPosition) {
        for(int obs = this.mObservers.size() - 1; obs >= 0; --obs) {
            ((AdapterDataObserver)this.mObservers.get(obs)).onItemRangeMoved(fromPosition, toPosition);
        }

    }

    public final void notifyItemRangeInserted(int positionStart, int itemCount) {
        for(int obs = this.mObservers.size() - 1; obs >= 0; --obs) {
            ((AdapterDataObserver)this.mObservers.get(obs)).onItemRangeInserted(positionStart, itemCount);
        }

    }

    public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for(int obs = this.mObservers.size() - 1; obs >= 0; --obs) {
            ((AdapterDataObserver)this.mObservers.get(obs)).onItemRangeRemoved(positionStart, itemCount);
        }

    }
}

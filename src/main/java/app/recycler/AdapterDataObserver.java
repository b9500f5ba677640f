/*
 * Receives adapter change events. Subclasses must handle inserts and removals, while moves, full
 * changes and ranged changes do nothing by default. A ranged change with a payload falls back to
 * the argument-free onItemRangeChanged.
 */
package app.recycler;

public abstract class AdapterDataObserver {
    public abstract void onItemRangeInserted(int positionStart, int itemCount);

    public void onItemRangeChangedWithPayload(Object payload, int positionStart, int itemCount) {
        this.onItemRangeChanged();
    }

    public void onItemRangeMoved(int fromPosition, int toPosition) {
    }

    public abstract void onItemRangeRemoved(int positionStart, int itemCount);

    public void onChanged() {
    }

    public void onItemRangeChanged() {
    }
}

package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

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
        // Both steps are RecyclerView's own runnables, whose fields the library keeps to itself:
        // action 0 is its pending layout step, any other value its queued item animations.
        runLibraryTask(this.actionType == 0 ? "mUpdateChildViewsRunnable" : "mItemAnimatorRunner");
    }

    private void runLibraryTask(String name) {
        try {
            Field field = RecyclerView.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Runnable) field.get(this.recyclerView)).run();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

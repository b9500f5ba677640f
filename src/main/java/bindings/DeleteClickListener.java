/*
 * Adapts a view click to the activity: DebouncingOnClickListener drops rapid repeat clicks and
 * calls doClick, which forwards to target and ignores the view.
 */
package bindings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;

/**
 * The to-do screen's delete button: a debounced click runs the screen's deleteClicked.
 */
public final class DeleteClickListener extends DebouncingOnClickListener {

    public final TodoDetailActivity target;

    public DeleteClickListener(TodoDetailActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.deleteClicked();
    }
}

/*
 * Adapts a view click to the activity: DebouncingOnClickListener filters rapid repeat clicks and
 * calls doClick, which forwards to target, leaving the view unused.
 */
package bindings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;

/**
 * The to-do screen's update button: a debounced click runs the screen's updateClicked.
 */
public final class UpdateClickListener extends DebouncingOnClickListener {

    public final TodoDetailActivity target;

    public UpdateClickListener(TodoDetailActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.updateClicked();
    }
}

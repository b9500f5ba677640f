/*
 * Adapts a view click to the activity: DebouncingOnClickListener ignores rapid repeat clicks and
 * calls doClick, which forwards to target without the view.
 */
package bindings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;

/**
 * The to-do screen's cancel button: a debounced click runs the screen's cancelClicked.
 */
public final class CancelClickListener extends DebouncingOnClickListener {

    public final TodoDetailActivity target;

    public CancelClickListener(TodoDetailActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.cancelClicked();
    }
}

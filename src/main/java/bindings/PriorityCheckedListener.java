/*
 * Forwards every checked change, both on and off, to priorityChanged together with the
 * CompoundButton that changed, so one listener type serves each priority button and the handler
 * tells the buttons apart by that view.
 */
package bindings;

import android.widget.CompoundButton;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;

/**
 * Hands a change of one of the to-do screen's priority buttons (0 low, 1 medium, 2 high) to its
 * priorityChanged.
 */
public final class PriorityCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final TodoDetailActivity target;
    public final int button;

    public PriorityCheckedListener(TodoDetailActivity target, int button) {
        this.target = target;
        this.button = button;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        target.priorityChanged(compoundButton, isChecked);
    }
}

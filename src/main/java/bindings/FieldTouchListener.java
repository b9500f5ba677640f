/*
 * One class serves three fields, picked by the int given at construction; each touch event goes
 * unchanged to the matching activity handler, whose return value decides whether the touch is
 * consumed.
 */
package bindings;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;

/**
 * Hands a touch on one of the to-do screen's fields to its handler: 0 the due time, 1 the due
 * date, anything else the owner field.
 */
public final class FieldTouchListener implements View.OnTouchListener {

    public final TodoDetailActivity target;
    public final int field;

    public FieldTouchListener(TodoDetailActivity target, int field) {
        this.target = target;
        this.field = field;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (field) {
            case 0:
                return target.timeStartClicked(event);
            case 1:
                return target.dateClicked(event);
            // Any field number other than 0 or 1, such as 2 or -1, goes to the owner handler.
            default:
                return target.ownerClicked(event);
        }
    }
}

/*
 * Writes a to-do's title into the row's text view, adding its date and time in brackets when
 * either one is present.
 */
package listing;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.todos.TodoData;

import app.ui3.ViewBinder;

/**
 * Binds a to-do row's title: the to-do's title, with its due date and time after it when set.
 */
public final class SideIndexFragment implements ViewBinder {

    @Override
    public void bindValue(View view, Object obj, int position) {
        TodoData todo = (TodoData) obj;
        // Null parts become empty and trim drops the spare space, so date "5/2" with no time gives
        // "Title (5/2)".
        String due = ((todo.getDate() == null ? "" : todo.getDate()) + " "
                + (todo.getTime() == null ? "" : todo.getTime())).trim();
        ((TextView) view).setText(due.isEmpty() ? todo.getTitle() : todo.getTitle() + " (" + due + ")");
    }

    @Override
    public void bound(View view) {
    }
}

package listing;

import android.view.View;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;
import com.velnevio.mydefaultpname.todos.TodoSearchActivity;

/**
 * Opens the to-do screen without a to-do, so that it adds a new one.
 */
public final class AddTodoClickListener implements View.OnClickListener {

    public final TodoSearchActivity activity;

    public AddTodoClickListener(TodoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(TodoDetailActivity.newInstance(activity, null));
    }
}

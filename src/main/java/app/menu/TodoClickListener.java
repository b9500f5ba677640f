/*
 * Opens the to-do detail screen from the host's activity with no to-do selected.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;

public final class TodoClickListener implements View.OnClickListener {
    public final VisitedMenuItem host;

    public TodoClickListener(VisitedMenuItem host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Context context = host.activity;
        Intent intent = new Intent(context, TodoDetailActivity.class);
        intent.putExtra("todo", (String) null);
        context.startActivity(intent);
    }
}

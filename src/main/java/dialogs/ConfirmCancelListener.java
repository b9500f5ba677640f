/*
 * Runs one of three confirmed actions on the target object, chosen by kind; which button was
 * pressed is never looked at.
 */
package dialogs;

import android.content.DialogInterface;

import com.velnevio.mydefaultpname.messages.SendMessageActivity;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.todos.TodoDetailActivity;

import java.sql.SQLException;

/**
 * The "Yes" of a confirmation dialog; kind picks the target: 1 deletes a presentation's downloaded
 * files, 4 deletes the to-do shown on TodoDetailActivity and closes it, 5 leaves
 * SendMessageActivity without sending.
 */
public final class ConfirmCancelListener implements DialogInterface.OnClickListener {

    /**
     * Its runtime type must match kind, because onClick casts it without checking.
     */
    public final Object target;
    public final int kind;

    public ConfirmCancelListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                ((Presentation) target).deleteDownloads();
                return;
            case 4: {
                TodoDetailActivity activity = (TodoDetailActivity) target;
                try {
                    // A failed delete is only logged, and the screen still closes on the next
                    // line.
                    activity.todoManager.dao.delete(activity.todo);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                activity.finish();
                return;
            }
            // Every kind other than 1 and 4 ends up here, so kind 5 is never tested for itself.
            default:
                SendMessageActivity.exitWithoutSending((SendMessageActivity) target);
        }
    }
}

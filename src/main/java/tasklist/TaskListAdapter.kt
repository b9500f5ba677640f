/*
 * Shows the task list held in its own tasks field rather than in ArrayAdapter's storage, so
 * getCount and getItem read that field and ArrayAdapter's add or clear do not change the rows.
 * getView reuses a recycled row when one is given and fills in the title, the points, the logo and
 * the completion mark.
 */
package tasklist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader
import com.velnevio.aaomsevents.R
import com.velnevio.mydefaultpname.tasks.TaskData
import labels.LabelSet
import util.StringUtils

/**
 * The rows of the task list: each task's logo, title and points, and a mark on the tasks whose
 * achievement is complete (status "1"). The caller sets tasks, imageLoader, inflater and labels
 * before the list shows it.
 */
class TaskListAdapter(context: Context, private val layoutId: Int) : ArrayAdapter<TaskData>(context, layoutId) {

    @JvmField
    var tasks: List<TaskData>? = null
    @JvmField
    var imageLoader: ImageLoader? = null
    @JvmField
    var inflater: LayoutInflater? = null
    @JvmField
    var labels: LabelSet? = null

    /**
     * A null list shows as empty.
     */
    override fun getCount(): Int = tasks?.size ?: 0

    override fun getItem(position: Int): TaskData = tasks!![position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused as it is; inflater must be set before the first row is created.
        val row = convertView ?: inflater!!.inflate(layoutId, parent, false)
        val task = getItem(position)

        row.findViewById<TextView>(R.id.row_title_tv)!!.text = task.title
        // Label part 13 is the points wording of the task texts, as in the list header.
        row.findViewById<TextView>(R.id.row_subhead_tv)!!.text = "${task.points} ${labels!!.getPart(13)}"

        val icon = row.findViewById<ImageView>(R.id.row_icon_iv)!!
        // Visibility is set in both branches because rows are recycled, and a reused row would
        // otherwise keep the previous task's icon.
        if (StringUtils.hasText(task.logo)) {
            icon.visibility = View.VISIBLE
            imageLoader!!.displayImage(icon, task.logo)
        } else {
            icon.visibility = View.GONE
        }

        // Only the exact string "1" counts as complete; a null achievement counts as not complete.
        val completed = task.achievement != null && "1" == task.achievement.status
        // Set both ways for the same reason as the icon: a recycled row would otherwise keep the
        // previous task's mark.
        row.findViewById<View>(R.id.row_visited_iv)!!.visibility = if (completed) View.VISIBLE else View.GONE
        return row
    }
}

/*
 * A Callable to run inside a DAO batch, in one of two kinds. The list constructor gives kind 0,
 * which deletes the given rows. The task constructor with kind 23 creates one row per stroke of
 * the task, each linked to the task's notes.
 */
package tasks;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.coords.CoordsData;

import java.util.List;
import java.util.concurrent.Callable;

import app.slideshow.SaveNotesTask;

/**
 * One batch of stroke rows for Dao.callBatchTasks: with a list, deletes those stored strokes; with
 * a notes save task (kind 23), stores the task's strokes as the strokes of its notes.
 */
public final class BatchTask implements Callable<Void> {

	public final int kind;
	public final List rows;
	public final SaveNotesTask task;
	public final Dao dao;

	public BatchTask(List rows, Dao dao) {
		this.kind = 0;
		this.rows = rows;
		this.task = null;
		this.dao = dao;
	}

	public BatchTask(int kind, SaveNotesTask task, Dao dao) {
		this.kind = kind;
		this.rows = null;
		this.task = task;
		this.dao = dao;
	}

	@Override
	public Void call() throws Exception {
		// Any kind other than 23 goes to the delete branch; with the task constructor rows is
		// null, so nothing is written.
		if (kind == 23) {
			for (Object row : task.coords) {
				CoordsData coords = (CoordsData) row;
				// Set before create, so each stored stroke refers to its notes.
				coords.notesData = task.notes;
				dao.create(coords);
			}
		} else if (rows != null && !rows.isEmpty()) {
			dao.delete(rows);
		}
		return null;
	}
}

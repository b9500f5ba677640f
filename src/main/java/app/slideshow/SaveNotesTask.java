/*
 * Background task that writes a slide's notes and strokes to the database. It compares the
 * in-memory strokes with the stored ones by id, position by position; when they differ it runs two
 * batch tasks on the coords DAO and queues the notes for sync. It then always updates the notes
 * row and returns a fresh load of the stored strokes, which onPostExecute ignores.
 */
package app.slideshow;

import android.os.AsyncTask;

import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.j256.ormlite.dao.Dao;

import tasks.BatchTask;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class SaveNotesTask extends AsyncTask<Void, Void, ArrayList> {

	public NotesData notes = null;
	public ArrayList coords = null;
	
	/**
	 * Written on the worker thread; volatile so any other thread reading it sees the latest value.
	 */
	public volatile boolean changed = false;
	public final SlideShowActivity activity;
	
	public SaveNotesTask(SlideShowActivity activity, ArrayList oldCoords, NotesData data) {
		this.activity = activity;
		coords = oldCoords;
		notes = data;
	}
	
	@Override
    public final ArrayList doInBackground(Void ... params) {
			
			Dao coordsList = activity.dbHelper.daoFor(CoordsData.class);
			Dao notesList = activity.dbHelper.daoFor(NotesData.class);
			
			changed = false;
			
			List notesCoords = activity.loadCoords(notes);
			
			// The stored strokes are rewritten only when they differ from the ones in memory
			if (coords.size() == notesCoords.size()) {
				for (int j=0; j < coords.size(); j++) {
					// Example: stored ids [4, 5] and in-memory ids [4, 6] set changed at j = 1 and
					// stop the loop.
					if (((CoordsData) notesCoords.get(j)).getId() != ((CoordsData) coords.get(j)).getId()) {
						changed = true;
						break;
					}
				}
			} else {
				// A different count alone marks a change, with no id comparison.
				changed = true;
			}

			if (changed) {
				try {
					// The first batch gets the stored list and its failures are ignored; the
					// second gets this task, whose coords field holds the in-memory strokes, and
					// still runs either way.
					coordsList.callBatchTasks(new BatchTask(notesCoords, coordsList));
				} catch (Exception e) {
				}
				
				try {
				coordsList.callBatchTasks(new BatchTask(23, this, coordsList));
				
				activity.saveNotesData(notes);
				
				} catch (final SQLException e) {
					e.printStackTrace();
				} catch (Exception e){
					e.printStackTrace();
				}
			}
			
			try {
				notesList.update(notes);
			} catch (SQLException e) {
			}

			// Reloaded after the writes so the result reflects what the database now holds.
			return new ArrayList(activity.loadCoords(notes));
	}
			
	@Override
	public final void onProgressUpdate(Void ... values) {
	}
	
	@Override
    public final void onPostExecute(ArrayList result) {
    }
	
}

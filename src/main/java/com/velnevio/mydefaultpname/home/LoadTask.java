/*
 * Runs in AsyncTask order: onPreExecute and onPostExecute on the main thread, doInBackground on a
 * worker. The activity field must be set before execute(), since every step calls activity.get(),
 * and each step checks for a cleared reference.
 */
package com.velnevio.mydefaultpname.home;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * Loads the brick wall's grid from the database off the main thread, then builds the tiles and
 * the secondary menu. The loading view shows meanwhile. The activity is held weakly, and a screen
 * that was closed in the meantime is left alone.
 */
public final class LoadTask extends AsyncTask<Void, Void, HomeScreenGrid> {

	public WeakReference<BrickWallActivity> activity;

	@Override
	public final void onPreExecute() {
		BrickWallActivity target = activity.get();
		if (target != null) {
			target.onFinishSetup();
		}
	}

	@Override
	public final HomeScreenGrid doInBackground(Void... voids) {
		BrickWallActivity target = activity.get();
		if (target == null) {
			return null;
		}
		return BrickWallActivity.fetchGrid(target);
	}

	@Override
	public final void onPostExecute(HomeScreenGrid grid) {
		BrickWallActivity target = activity.get();
		// The views of a destroyed or finishing activity must not be built, so the result is
		// dropped.
		if (target == null || target.isDestroyed() || target.isFinishing()) {
			return;
		}
		BrickWallActivity.setupGrid(target, grid);
		target.applySecondaryMenu(grid);
		target.onSetupHook();
	}
}

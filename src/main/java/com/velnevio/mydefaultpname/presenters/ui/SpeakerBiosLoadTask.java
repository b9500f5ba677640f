/*
 * Loads a speaker's presentations off the main thread and shows them in the bio fragment's list.
 * onPreExecute swaps the list for a loading indicator. doInBackground queries the shared
 * glanceDataLoader on PresentationSpeakerBiosActivity for the fragment's presenter. onPostExecute
 * then builds a PresentationListAdapter from app config, the host activity's conference and
 * image-cache options. The fragment must still have a view and be attached to
 * PresentationSpeakerBiosActivity when these callbacks run.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.AsyncTask;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.room.SessionNumberFormatter;

import adapters.PresentationListAdapter;

import app.imagecache.DisplayOptions;
import app.imagecache.ImageLoaderFactory;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.image.ImageLoader;

import java.sql.SQLException;
import java.util.HashMap;

/**
 * This task loads the presentations by a given speaker.
 */
public final class SpeakerBiosLoadTask extends AsyncTask<Void, Void, PresentationList> {
    public final PresentationSpeakerBiosActivity.SpeakerBiosFragment f;

    public SpeakerBiosLoadTask(PresentationSpeakerBiosActivity.SpeakerBiosFragment inFragment) {
        f = inFragment;
    }

    //Show progressbar
    @Override
    public final void onPreExecute() {
        // Runs on the UI thread before the background work; getView is used without a null check,
        // so the fragment's view must already exist.
        f.getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
        f.getView().findViewById(android.R.id.list).setVisibility(View.GONE);
    }

    @Override
    public final PresentationList doInBackground(Void... personId) {

        if (isCancelled()) {
            return null;
        }

        PresentationList presentations = null;
        try {
            // Results are ordered by start time, then by title ignoring case; an SQLException is
            // only printed and leaves the result null.
            presentations = PresentationSpeakerBiosActivity.glanceDataLoader.getPresentationsForPresenter(f.presenter.getId(), null,
                    new HashMap<>(), "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE", false);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return presentations;
    }

    @Override
    public final void onPostExecute(PresentationList presentations) {

        // A null result or a cancelled task leaves whatever adapter the fragment already had.
        if (!isCancelled() && presentations != null) {

            ConfigInfo configInfo = EventScribeApplication.getConfigInfo();
            FragmentActivity activity = f.getActivity();
            ImageLoader imageLoader = ImageLoaderFactory.getLoader(0);
            PresNumberFormatter presNumberFormatter = new PresNumberFormatter(configInfo.getPresNumberFormat(),
                    configInfo.hasPresentationNumbers());
            // Casts the host activity, so this fragment can only be run inside
            // PresentationSpeakerBiosActivity.
            Conference conference = ((PresentationSpeakerBiosActivity) f.getActivity()).getConference();
            // Image options: the three flags are switched on before building
            DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
            optionsBuilder.cacheOnDisk(true);
            optionsBuilder.cacheInMemory(true);
            optionsBuilder.resetViewBeforeLoading(true);
            DisplayOptions displayOptions = new DisplayOptions();
            displayOptions.options = optionsBuilder.build();
            SessionNumberFormatter sessionNumberFormatter = new SessionNumberFormatter(configInfo.getSessionNumberFormat());
            PresentationListAdapter adapter = new PresentationListAdapter(activity, R.layout.speakers_presentation_list,
                    presentations, PresentationSpeakerBiosActivity.glanceDataLoader, imageLoader, true, true, true, true,
                    presNumberFormatter, conference, displayOptions, sessionNumberFormatter);
            f.setListAdapter(adapter);
        }
        // Runs on both outcomes of the check above, so the indicator is hidden and the list shown
        // even when no adapter was set.
        f.getView().findViewById(R.id.loading).setVisibility(View.GONE);
        f.getView().findViewById(android.R.id.list).setVisibility(View.VISIBLE);
    }
}

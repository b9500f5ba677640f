/*
 * Feeds a view pager with one speaker-bio fragment per entry in a presenter list result. Each
 * page's Presenter is built when the pager asks for it and handed to the fragment as a
 * serializable argument.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterListResult;

/**
 * Pages through the list of presenters, one bio fragment per presenter.
 */
public final class PresenterPagerAdapter extends FragmentStatePagerAdapter {

    public PresenterPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Must be assigned before the pager first queries the adapter, because getCount and getItem
     * use it without a null check.
     */
    public PresenterListResult presenterData;

    @Override
    public final int getCount() {
        return presenterData.list.size();
    }

    @Override
    public final Fragment getItem(int position) {

        PresenterListResult data = presenterData;
        // Each list entry is cast to PresenterData and paired with the conference from the same
        // result.
        Presenter presenter = new Presenter((PresenterData) data.list.get(position), data.conference);

        Fragment frag = new PresentationSpeakerBiosActivity.SpeakerBiosFragment();
        Bundle b = new Bundle();
        b.putSerializable("presenter", presenter);
        frag.setArguments(b);
        return frag;
    }
}

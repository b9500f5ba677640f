package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;

import androidx.fragment.app.i1_2;
import androidx.fragment.app.j0_2;
import androidx.fragment.app.r1;

import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterListResult;

/**
 * Pages through the list of presenters, one bio fragment per presenter.
 */
public final class PresenterPagerAdapter extends r1 {

    public PresenterPagerAdapter(i1_2 fm) {
        super(fm);
    }

    public PresenterListResult presenterData;

    @Override
    public final int c() {
        return presenterData.list.size();
    }

    @Override
    public final j0_2 l(int position) {

        PresenterListResult data = presenterData;
        Presenter presenter = new Presenter((PresenterData) data.list.get(position), data.conference);

        j0_2 frag = new PresentationSpeakerBiosActivity.SpeakerBiosFragment();
        Bundle b = new Bundle();
        b.putSerializable("presenter", presenter);
        frag.setArguments(b);
        return frag;
    }
}

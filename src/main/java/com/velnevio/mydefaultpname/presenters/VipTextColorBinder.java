/*
 * Colours a presenter's text with the vip colour or white, then lets the wrapped presenter binder
 * fill in the text itself.
 */
package com.velnevio.mydefaultpname.presenters;

import android.view.View;
import android.widget.TextView;

import app.ui3.ViewBinder;

import com.velnevio.aaomsevents.R;

public final class VipTextColorBinder implements ViewBinder {

    public final PresenterViewBinder delegate;


    public VipTextColorBinder(PresenterViewBinder delegate) {
        this.delegate = delegate;
    }


    @Override
    public final void bindValue(View view, Object obj, int i) {
        PresenterData presenterData = (PresenterData) obj;
        TextView textView = (TextView) view;

        // Both branches set a colour, so a reused view never keeps the previous row's vip colour.
        if (presenterData.isVip()) {
            textView.setTextColor(textView.getResources().getColor(R.color.vip));
        } else {
            textView.setTextColor(textView.getResources().getColor(R.color.white));
        }

        delegate.bindValue(textView, presenterData, i);
    }


    @Override
    public void bound(View view) {

    }

}

/*
 * Sets a rounded image's border to the vip colour or to white, depending on the presenter's flag,
 * then hands the photo itself to the wrapped photo binder.
 */
package com.velnevio.mydefaultpname.presenters;

import android.view.View;
import android.widget.ImageView;

import app.ui3.ViewBinder;

import com.velnevio.aaomsevents.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class VipImageColorBinder implements ViewBinder {

    public final PresenterPhotoBinder photoBinder;


    public VipImageColorBinder(PresenterPhotoBinder photoBinder) {
        this.photoBinder = photoBinder;
    }


    @Override
    public final void bindValue(View view, Object obj, int i) {
        PresenterData presenterData = (PresenterData) obj;
        ImageView imageView = (ImageView) view;

        // The view must be a RoundedImageView; any other ImageView throws ClassCastException.
        if (presenterData.isVip()) {
            ((RoundedImageView) imageView).setBorderColor(imageView.getResources().getColor(R.color.vip));
        } else {
            ((RoundedImageView) imageView).setBorderColor(imageView.getResources().getColor(R.color.white));
        }

        // The border is set first and does not depend on the photo outcome, so it is updated even
        // when no photo is loaded.
        photoBinder.bindValue(imageView, presenterData, i);
    }


    @Override
    public void bound(View view) {
        ImageView imageView = (ImageView) view;
        photoBinder.bound(imageView);
    }

}

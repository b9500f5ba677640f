/*
 * Binds a presenter's photo into an ImageView. When the configuration allows poster photos and the
 * record has a photo name, the name is appended to a fixed media path and handed to the image
 * loader with the shared display options; otherwise the view is hidden.
 */
package com.velnevio.mydefaultpname.presenters;

import android.view.View;
import android.widget.ImageView;

import app.ui3.ViewBinder;

import app.imagecache.DisplayOptions;
import app.image.ImageLoader;
import util.StringUtils;
import app.delegate.SwitchingDelegate;

import com.velnevio.mydefaultpname.EventScribeApplication;

public final class PresenterPhotoBinder implements ViewBinder {

    public final DisplayOptions displayOptions;
    public final ImageLoader imageLoader;


    public PresenterPhotoBinder(ImageLoader imageLoader, DisplayOptions displayOptions) {
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
    }


    @Override
    public final void bindValue(View view, Object obj, int i) {
        PresenterData presenterData = (PresenterData) obj;
        ImageView imageView = (ImageView) view;

        if (!StringUtils.isTrue(EventScribeApplication.getConfigInfo().getShowPosterPhotos()) || !StringUtils.isNotEmpty(presenterData.getPhoto())) {
            // INVISIBLE keeps the view's layout space, so rows stay aligned whether or not a photo
            // is shown.
            imageView.setVisibility(View.INVISIBLE);
            return;
        }

        String mediaServerUrl = "http://media.example/Uploads/presenters/photos/" + presenterData.getPhoto();
        SwitchingDelegate switchingDelegate = new SwitchingDelegate(20);
        imageLoader.displayImage(imageView, mediaServerUrl, displayOptions, switchingDelegate);
    }


    @Override
    public void bound(View view) {

    }
}

/*
 * Gives conference fragments one shared lifecycle. onCreateView inflates the subclass's layout,
 * and onViewCreated then calls onLoadComplete so the subclass can find its views. onDestroyView
 * dismisses any loading dialog the subclass left showing. The fragment's tag comes from
 * getFragmentType, and getConference reads the event from the hosting BaseConferenceActivity.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.conference.Conference;

import dialogs.LoadingDialog;

/**
 * A fragment of a conference screen with its own layout (getLayoutId), shown under the name of its
 * type; onLoadComplete runs once its view is built.
 */
public abstract class BaseFragment extends ActionFragment {

    /** The shared image loader with the options for loading an image without a view. */
    public static final class ImageLoading {
        /**
         * ImageLoader.getInstance returns the library's single shared instance, so every fragment
         * works with the same loader; the options skip the memory cache and keep images on disk.
         */
        public final com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        public DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false).cacheOnDisk(true).build();
    }

    public final ImageLoading imageLoader = new ImageLoading();
    public LoadingDialog loadingDialog = null;

    public abstract String getFragmentType();

    public abstract int getLayoutId();

    /** Runs once the view is built. */
    public abstract void onLoadComplete();

    @Override
    public String getFragmentTag() {
        return getFragmentType();
    }

    public Conference getConference() {
        // Casts the host, so the fragment must sit in a BaseConferenceActivity; requireActivity
        // throws when the fragment is not attached.
        return ((BaseConferenceActivity) requireActivity()).getConference();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onLoadComplete();
    }

    @Override
    public void onDestroyView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroyView();
    }
}

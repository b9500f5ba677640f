/*
 * Gives injected fragments one way to build their view: each subclass names its layout, and
 * onCreateView inflates it and binds the subclass's annotated views before returning it.
 */
package com.velnevio.mydefaultpname.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.image.ImageLoader;

import butterknife.ButterKnife;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import dagger.android.support.DaggerFragment;

/**
 * Base of the injected fragments: when the fragment attaches, the application's injector fills
 * the shared image loader and the event's records; its view is the layout getLayoutId names,
 * with the views of its ButterKnife binding bound.
 */
public abstract class ActionRunnable extends DaggerFragment {

  public ImageLoader appHelper;
  public AppInfo appInfo;
  public ConfigInfo configInfo;

  public View rootView;

  public abstract int getLayoutId();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself; attaching it here as well would fail at that point.
    View view = inflater.inflate(getLayoutId(), container, false);
    // Binding happens before the view is returned, so the bound fields are ready when the subclass
    // first works with the view.
    ButterKnife.bind(this, view);
    return view;
  }
}

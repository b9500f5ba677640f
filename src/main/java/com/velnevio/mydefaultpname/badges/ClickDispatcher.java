/*
 * Forwards a view click to a Kotlin function. Kind 0, kind 1 and any other kind all invoke the
 * same action with the clicked view, so kind does not change the result.
 */
package com.velnevio.mydefaultpname.badges;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ClickDispatcher implements View.OnClickListener {

  public final int kind;
  public final Function1<View, kotlin.Unit> action;

  public ClickDispatcher(Function1<View, kotlin.Unit> action, int kind) {
    this.kind = kind;
    this.action = action;
  }

  @Override
  public final void onClick(View v) {
    switch (kind) {
      case 0: action.invoke(v); break;
      case 1: action.invoke(v); break;
      default: action.invoke(v); break;
    }
  }
}

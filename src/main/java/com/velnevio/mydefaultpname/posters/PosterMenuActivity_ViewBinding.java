/*
 * Butter Knife binding for PosterMenuActivity: the constructor lets the parent binding bind its
 * views, then assigns rootView from the required default_search_layout view, and unbind clears
 * that field before passing on to the parent unbind.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class PosterMenuActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {

  public PosterMenuActivity target;

    public PosterMenuActivity_ViewBinding(final PosterMenuActivity target, final View source) {
        super(target,source);

        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.default_search_layout, "field 'rootView'", RelativeLayout.class);
    }

  @Override
  public final void unbind() {
    PosterMenuActivity target = this.target;
    // A second unbind call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;

    super.unbind();
  }
}

/*
 * Looks up three required views of the poster search screen in the source view and writes them
 * into the activity's fields, after the base binding has done its own. unbind clears these fields
 * first and then calls the base unbind.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

/** Binds the poster list's root layout and its day filter footer. */
public class PosterSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {

  public PosterSearchActivity target;

    public PosterSearchActivity_ViewBinding(final PosterSearchActivity target, final View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // names the field in its message.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.default_search_layout, "field 'rootView'", RelativeLayout.class);
        target.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
        target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
    }

  @Override
  public final void unbind() {
    PosterSearchActivity target = this.target;
    // target is nulled on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.filterFooter = null;
    target.filterRadioGroup = null;

    super.unbind();
  }
}

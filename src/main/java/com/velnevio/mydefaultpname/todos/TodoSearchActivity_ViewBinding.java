/*
 * Binds the to-do search screen's fields after the base binding has run. It looks up the add
 * label, the filter footer and the radio group in the source view, failing if one is missing or
 * has the wrong type, and loads the open, closed and all labels from resources. unbind clears the
 * view fields once and throws if it is called again.
 */
package com.velnevio.mydefaultpname.todos;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class TodoSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  public TodoSearchActivity target;

  public TodoSearchActivity_ViewBinding(TodoSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.addTodo = Utils.findRequiredViewAsType(source, R.id.add_todo_tv, "field 'addTodo'", TextView.class);
    target.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
    target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);

    // The labels are read from the resources of the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.open = res.getString(R.string.open);
    target.closed = res.getString(R.string.closed);
    target.all = res.getString(R.string.all);
  }

  @Override
  public final void unbind() {
    TodoSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addTodo = null;
    target.filterFooter = null;
    target.filterRadioGroup = null;

    // This class's own fields are cleared before the base binding unbinds its fields.
    super.unbind();
  }
}

/*
 * Binds the lead questions screen. The constructor finds the question container, loading bar,
 * header and save button, then routes cancel and save clicks to onCancelBtnClick and
 * onSaveBtnClick. unbind nulls the activity's fields and detaches both listeners; the listener
 * views stay on the binding until then.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

/** Binds the screen's views (ButterKnife's binding class for LeadQuestionsActivity). */
public class LeadQuestionsActivity_ViewBinding implements Unbinder {
  public LeadQuestionsActivity target;
  public View cancelView;
  public View saveView;

  public LeadQuestionsActivity_ViewBinding(final LeadQuestionsActivity target, View source) {
    this.target = target;

    target.llQuestions = Utils.findRequiredViewAsType(source, R.id.llQuestions, "field 'llQuestions'", android.widget.LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", android.widget.LinearLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", androidx.constraintlayout.widget.ConstraintLayout.class);
    // btnSave and saveView come from the same id, so one view is held both as a field and as the
    // save click target.
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", android.widget.TextView.class);
    cancelView = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancelBtnClick'");
    // A debouncing listener ignores repeated taps until its reset runs, so a double tap on save
    // calls onSaveBtnClick only once.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancelBtnClick();
      }
    });
    saveView = Utils.findRequiredView(source, R.id.btnSave, "method 'onSaveBtnClick'");
    saveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSaveBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    LeadQuestionsActivity target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.llQuestions = null;
    target.loading = null;
    target.header = null;
    target.btnSave = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}

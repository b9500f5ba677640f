/*
 * Wires up the lead edit screen. The constructor finds each form field, spinner, photo view and
 * section label in the given view and writes it into the activity. It then attaches click
 * listeners that call onCancelBtnClick, onSaveBtnClick and submit. unbind undoes both steps: it
 * nulls the activity's fields and removes the three listeners. The three listener views are kept
 * on the binding itself, because unbind still needs them after the activity's references are gone.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

/** Binds the screen's views (ButterKnife's binding class for LeadEditActivity). */
public class LeadEditActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind; a null value marks a binding that is
   * already cleared.
   */
  public LeadEditActivity target;
  /**
   * These are the views that get click listeners, held so that unbind can detach them.
   */
  public View cancelView;
  public View saveView;
  public View countryLookupView;

  public LeadEditActivity_ViewBinding(final LeadEditActivity target, View source) {
    this.target = target;

    // btnSave is found here as a TextView field and again below as the save click view, from the
    // same id.
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", android.widget.TextView.class);
    target.first_name_et = Utils.findRequiredViewAsType(source, R.id.first_name_et, "field 'first_name_et'", android.widget.EditText.class);
    target.last_name_et = Utils.findRequiredViewAsType(source, R.id.last_name_et, "field 'last_name_et'", android.widget.EditText.class);
    target.position_et = Utils.findRequiredViewAsType(source, R.id.position_et, "field 'position_et'", android.widget.EditText.class);
    target.organization_et = Utils.findRequiredViewAsType(source, R.id.organization_et, "field 'organization_et'", android.widget.EditText.class);
    target.organizationWebsite = Utils.findRequiredViewAsType(source, R.id.organization_website_et, "field 'organizationWebsite'", android.widget.EditText.class);
    target.city_et = Utils.findRequiredViewAsType(source, R.id.city_et, "field 'city_et'", android.widget.EditText.class);
    target.country_et = Utils.findRequiredViewAsType(source, R.id.country_et, "field 'country_et'", android.widget.EditText.class);
    // The country, state and pronoun inputs each come as a text box and a spinner, and all of them
    // are bound from separate ids.
    target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.country_spinner, "field 'countrySpinner'", android.widget.Spinner.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", android.widget.LinearLayout.class);
    target.cell_phone_et = Utils.findRequiredViewAsType(source, R.id.cell_phone_et, "field 'cell_phone_et'", android.widget.EditText.class);
    target.office_phone_et = Utils.findRequiredViewAsType(source, R.id.office_phone_et, "field 'office_phone_et'", android.widget.EditText.class);
    target.pronouns_et = Utils.findRequiredViewAsType(source, R.id.pronouns_et, "field 'pronouns_et'", android.widget.EditText.class);
    target.state_et = Utils.findRequiredViewAsType(source, R.id.state_et, "field 'state_et'", android.widget.EditText.class);
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.state_spinner, "field 'stateSpinner'", android.widget.Spinner.class);
    target.pronounsSpinner = Utils.findRequiredViewAsType(source, R.id.pronouns_spinner, "field 'pronounsSpinner'", android.widget.Spinner.class);
    target.pronounsSelfDescribe = Utils.findRequiredViewAsType(source, R.id.pronouns_Self_describe_et, "field 'pronounsSelfDescribe'", android.widget.EditText.class);
    target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter_et, "field 'twitter'", android.widget.EditText.class);
    target.linkedIn = Utils.findRequiredViewAsType(source, R.id.linkedin_et, "field 'linkedIn'", android.widget.EditText.class);
    target.bio = Utils.findRequiredViewAsType(source, R.id.bio_et, "field 'bio'", android.widget.EditText.class);
    target.attendeePhotoIV = Utils.findRequiredViewAsType(source, R.id.attendeePhotoIV, "field 'attendeePhotoIV'", android.widget.ImageView.class);
    target.email_et = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'email_et'", android.widget.EditText.class);
    // stateHider is bound as a plain View, without a type check.
    target.stateHider = Utils.findRequiredView(source, R.id.state_hider_view, "field 'stateHider'");
    // details lists the six section labels in this order: contact, personal, organization,
    // location, social, bio. listFilteringNull drops nulls, but findRequiredViewAsType would
    // already have thrown on a missing view.
    target.details = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.contact_details_txt, "field 'details'", android.widget.TextView.class),
        Utils.findRequiredViewAsType(source, R.id.personal_details_txt, "field 'details'", android.widget.TextView.class),
        Utils.findRequiredViewAsType(source, R.id.organization_details_txt, "field 'details'", android.widget.TextView.class),
        Utils.findRequiredViewAsType(source, R.id.location_details_txt, "field 'details'", android.widget.TextView.class),
        Utils.findRequiredViewAsType(source, R.id.social_details_txt, "field 'details'", android.widget.TextView.class),
        Utils.findRequiredViewAsType(source, R.id.bio_details_txt, "field 'details'", android.widget.TextView.class));
    // icons holds the six section icons in a different order from details: personal, organization,
    // bio, social media, location, contact. Index i of one list therefore does not pair with index
    // i of the other.
    target.icons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.personal_details_iv, "field 'icons'", android.widget.ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.organization_details_iv, "field 'icons'", android.widget.ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.bio_details_iv, "field 'icons'", android.widget.ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.social_media_details_iv, "field 'icons'", android.widget.ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.location_details_iv, "field 'icons'", android.widget.ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.contact_details_iv, "field 'icons'", android.widget.ImageView.class));
    cancelView = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancelBtnClick'");
    // DebouncingOnClickListener ignores further clicks until its reset runs on the next
    // main-thread pass, so a fast double tap calls onCancelBtnClick only once.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancelBtnClick();
      }
    });
    // The save listener comes from a second lookup of the btnSave id, so it is attached to the
    // same view already stored in target.btnSave.
    saveView = Utils.findRequiredView(source, R.id.btnSave, "method 'onSaveBtnClick'");
    saveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSaveBtnClick();
      }
    });
    // Unlike the other two handlers, submit receives the clicked view.
    countryLookupView = Utils.findRequiredView(source, R.id.countryLookupBtn, "method 'submit'");
    countryLookupView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.submit(view);
      }
    });
  }

  @Override
  public void unbind() {
    LeadEditActivity target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.btnSave = null;
    target.first_name_et = null;
    target.last_name_et = null;
    target.position_et = null;
    target.organization_et = null;
    target.organizationWebsite = null;
    target.city_et = null;
    target.country_et = null;
    target.countrySpinner = null;
    target.loading = null;
    target.cell_phone_et = null;
    target.office_phone_et = null;
    target.pronouns_et = null;
    target.state_et = null;
    target.stateSpinner = null;
    target.pronounsSpinner = null;
    target.pronounsSelfDescribe = null;
    target.twitter = null;
    target.linkedIn = null;
    target.bio = null;
    target.attendeePhotoIV = null;
    target.email_et = null;
    target.stateHider = null;
    // The lists themselves are dropped, not emptied.
    target.details = null;
    target.icons = null;
    // The listeners are removed first, so the views no longer reach the activity through them;
    // then the binding's own view fields are cleared.
    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    countryLookupView.setOnClickListener(null);
    countryLookupView = null;
  }
}

/*
 * Looks up every view of the lead profile screen once, in the constructor, and stores each one in
 * the matching field of the MilaRoActivity it is given, so the activity can use those fields
 * directly afterwards. unbind() drops the reference to the activity and sets every one of those
 * fields back to null, and it may run only once. The constructor and unbind() must name the same
 * fields: a field that is bound but not cleared keeps its view, and with it the old layout,
 * reachable from the activity after unbinding.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

/** Binds the screen's views (ButterKnife's binding class for MilaRoActivity). */
public class MilaRoActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); unbind() sets it to null and uses that null to
   * detect a second call.
   */
  public MilaRoActivity target;

  /**
   * Every lookup is required. ButterKnife's findRequiredViewAsType throws IllegalStateException
   * naming the field when the id is absent from source, and the cast fails when the view is of
   * another class. So the layout must contain all of these ids, with these view types.
   */
  public MilaRoActivity_ViewBinding(MilaRoActivity target, View source) {
    this.target = target;

    // The field's declared type decides what the view must be: here a RelativeLayout, even though
    // the id name ends in _iv.
    target.bottomMenuBackground = Utils.findRequiredViewAsType(source, R.id.lead_profile_bottom_menu_background_iv, "field 'bottomMenuBackground'", android.widget.RelativeLayout.class);
    target.tertiaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu, "field 'tertiaryMenuLayout'", android.widget.RelativeLayout.class);
    target.tertiaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_background_iv, "field 'tertiaryMenuBackground'", android.widget.ImageView.class);
    target.tertiaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_icons, "field 'tertiaryMenuIconLayout'", android.widget.LinearLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressbar'", android.widget.ProgressBar.class);
    target.leadNotes = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_notes, "field 'leadNotes'", androidx.appcompat.widget.AppCompatTextView.class);
    target.leadNotesDetail = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_notes_detail, "field 'leadNotesDetail'", androidx.appcompat.widget.AppCompatTextView.class);
    target.milaRoPic = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_pic, "field 'milaRoPic'", android.widget.ImageView.class);
    target.leadName = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_name, "field 'leadName'", androidx.appcompat.widget.AppCompatTextView.class);
    target.leadDesignation = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_designation, "field 'leadDesignation'", androidx.appcompat.widget.AppCompatTextView.class);
    target.leadWork = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_work, "field 'leadWork'", androidx.appcompat.widget.AppCompatTextView.class);
    target.leadPlace = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_place, "field 'leadPlace'", androidx.appcompat.widget.AppCompatTextView.class);
    target.leadBannerLinearLayout = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_banners, "field 'leadBannerLinearLayout'", android.widget.LinearLayout.class);
    target.leadRating = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_rating, "field 'leadRating'", android.widget.RatingBar.class);
    target.leadLinkedin = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_linkedin, "field 'leadLinkedin'", androidx.appcompat.widget.AppCompatImageView.class);
    target.leadTwitter = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_twitter, "field 'leadTwitter'", androidx.appcompat.widget.AppCompatImageView.class);
    target.leadPresentation = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_presentation, "field 'leadPresentation'", androidx.appcompat.widget.AppCompatImageView.class);
    target.llContactInformation = Utils.findRequiredViewAsType(source, R.id.ll_contact_information, "field 'llContactInformation'", android.widget.LinearLayout.class);
    target.leadCellPhone = Utils.findRequiredViewAsType(source, R.id.lead_profile_cell_phone, "field 'leadCellPhone'", androidx.appcompat.widget.AppCompatTextView.class);
    target.leadOfficePhone = Utils.findRequiredViewAsType(source, R.id.lead_profile_office_phone, "field 'leadOfficePhone'", androidx.appcompat.widget.AppCompatTextView.class);
    target.leadEmail = Utils.findRequiredViewAsType(source, R.id.lead_profile_email, "field 'leadEmail'", androidx.appcompat.widget.AppCompatTextView.class);
    // The resource id is matched exactly as written, capital D included, so renaming it in the
    // layout means changing it here too.
    target.leadBiographyDetail = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_biography_Detail, "field 'leadBiographyDetail'", androidx.appcompat.widget.AppCompatTextView.class);
    target.leadBiographyTitle = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_biography, "field 'leadBiographyTitle'", androidx.appcompat.widget.AppCompatTextView.class);
    target.llQuestions = Utils.findRequiredViewAsType(source, R.id.llQuestions, "field 'llQuestions'", android.widget.LinearLayout.class);
    // The actions list is a RecyclerView, so binding only finds it; the activity must still give
    // it a layout manager and an adapter.
    target.leadActions = Utils.findRequiredViewAsType(source, R.id.llActions, "field 'leadActions'", androidx.recyclerview.widget.RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its view fields can still be
    // nulled after this.target is null.
    MilaRoActivity target = this.target;
    // A second call throws rather than passing silently, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Nulling the fields lets the views be collected while the activity object lives on; any use
    // of them in the activity afterwards finds null.
    target.bottomMenuBackground = null;
    target.tertiaryMenuLayout = null;
    target.tertiaryMenuBackground = null;
    target.tertiaryMenuIconLayout = null;
    target.progressbar = null;
    target.leadNotes = null;
    target.leadNotesDetail = null;
    target.milaRoPic = null;
    target.leadName = null;
    target.leadDesignation = null;
    target.leadWork = null;
    target.leadPlace = null;
    target.leadBannerLinearLayout = null;
    target.leadRating = null;
    target.leadLinkedin = null;
    target.leadTwitter = null;
    target.leadPresentation = null;
    target.llContactInformation = null;
    target.leadCellPhone = null;
    target.leadOfficePhone = null;
    target.leadEmail = null;
    target.leadBiographyDetail = null;
    target.leadBiographyTitle = null;
    target.llQuestions = null;
    target.leadActions = null;
  }
}

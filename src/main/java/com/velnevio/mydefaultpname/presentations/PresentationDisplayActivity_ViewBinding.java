/*
 * Connects PresentationDisplayActivity's view fields to the inflated layout. The constructor looks
 * up each id under source and stores the view in its field, and unbind sets every field back to
 * null. Every lookup is required, so a layout that lacks one of the ids, or has it on a different
 * view type, fails when binding with an exception that names the field. The binding keeps the
 * activity only until unbind, which may run once; a second call throws.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

/** Binds the screen's views (ButterKnife's binding class for PresentationDisplayActivity). */
public class PresentationDisplayActivity_ViewBinding implements Unbinder {
  /**
   * Held only while bound. unbind clears it first, and a null here marks the binding as used up.
   */
  public PresentationDisplayActivity target;

  /**
   * Must run after the layout is inflated, since every field is looked up in source and none may
   * be missing.
   */
  public PresentationDisplayActivity_ViewBinding(PresentationDisplayActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the exception thrown when the id is absent or has
    // another view type.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", android.widget.ScrollView.class);
    // The thumbnail field takes the view with id img_slides, so renaming either the field or the
    // id does not change the other.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.img_slides, "field 'thumbnail'", android.widget.ImageView.class);
    // The track field is bound to the banner text view track_banner_tv.
    target.track = Utils.findRequiredViewAsType(source, R.id.track_banner_tv, "field 'track'", android.widget.TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", android.widget.TextView.class);
    target.boostPresentationNotes = Utils.findRequiredViewAsType(source, R.id.boostPresentationNotes, "field 'boostPresentationNotes'", android.widget.TextView.class);
    target.hasAudioText = Utils.findRequiredViewAsType(source, R.id.has_audio_text, "field 'hasAudioText'", android.widget.TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", android.widget.TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", android.widget.TextView.class);
    target.slideCountDisplay = Utils.findRequiredViewAsType(source, R.id.slide_count, "field 'slideCountDisplay'", android.widget.TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", android.widget.TextView.class);
    target.cmeCredit = Utils.findRequiredViewAsType(source, R.id.cmeCredit, "field 'cmeCredit'", android.widget.TextView.class);
    target.session = Utils.findRequiredViewAsType(source, R.id.session_tv, "field 'session'", android.widget.TextView.class);
    // Both fields are WebViews, so the views under these ids must be WebViews too, or binding
    // throws.
    target.about_presentation = Utils.findRequiredViewAsType(source, R.id.about_presentation, "field 'about_presentation'", android.webkit.WebView.class);
    target.customPresFieldsWebView = Utils.findRequiredViewAsType(source, R.id.customPresFieldsWebView, "field 'customPresFieldsWebView'", android.webkit.WebView.class);
    // Each label colour has its own text view and id; all three must exist in the layout.
    target.redLabelTv = Utils.findRequiredViewAsType(source, R.id.red_label_tv, "field 'redLabelTv'", android.widget.TextView.class);
    target.yellowLabelTv = Utils.findRequiredViewAsType(source, R.id.yellow_label_tv, "field 'yellowLabelTv'", android.widget.TextView.class);
    target.blueLabelTv = Utils.findRequiredViewAsType(source, R.id.blue_label_tv, "field 'blueLabelTv'", android.widget.TextView.class);
    // The secondary and tertiary menus each bind three views: an outer layout, a row of icons and
    // a background image.
    target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu, "field 'secondaryMenuLayout'", android.widget.RelativeLayout.class);
    target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", android.widget.LinearLayout.class);
    target.secondaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", android.widget.ImageView.class);
    target.tertiaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu, "field 'tertiaryMenuLayout'", android.widget.RelativeLayout.class);
    target.tertiaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_icons, "field 'tertiaryMenuIconLayout'", android.widget.LinearLayout.class);
    target.tertiaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_background_iv, "field 'tertiaryMenuBackground'", android.widget.ImageView.class);
    // badgeHolder requires a GridLayout under badge_holder_gl; any other layout type fails the
    // cast check when binding.
    target.presenterHolder = Utils.findRequiredViewAsType(source, R.id.presenter_holder_ll, "field 'presenterHolder'", android.widget.LinearLayout.class);
    target.badgeHolder = Utils.findRequiredViewAsType(source, R.id.badge_holder_gl, "field 'badgeHolder'", android.widget.GridLayout.class);
    // The sponsor area binds its holder, the list view and the sponsored-by label separately, so
    // each can be shown or hidden on its own.
    target.sponsorHolder = Utils.findRequiredViewAsType(source, R.id.sponsor_holder, "field 'sponsorHolder'", android.widget.RelativeLayout.class);
    target.sponsorsView = Utils.findRequiredViewAsType(source, R.id.sponsors, "field 'sponsorsView'", android.widget.LinearLayout.class);
    target.sponsoredByLabel = Utils.findRequiredViewAsType(source, R.id.sponsored_by, "field 'sponsoredByLabel'", android.widget.TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local first, so the fields can still be cleared after the binding's own
    // reference is dropped.
    PresentationDisplayActivity target = this.target;
    // A target that is already null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference lets the activity be collected even if this binding object lives on.
    this.target = null;
    // Each field is set to null so the activity no longer holds views of a layout that is going
    // away; any field read after unbind is null.
    target.scrollview = null;
    target.thumbnail = null;
    target.track = null;
    target.title = null;
    target.boostPresentationNotes = null;
    target.hasAudioText = null;
    target.time = null;
    target.date = null;
    target.slideCountDisplay = null;
    target.location = null;
    target.cmeCredit = null;
    target.session = null;
    target.about_presentation = null;
    target.customPresFieldsWebView = null;
    target.redLabelTv = null;
    target.yellowLabelTv = null;
    target.blueLabelTv = null;
    target.secondaryMenuLayout = null;
    target.secondaryMenuIconLayout = null;
    target.secondaryMenuBackground = null;
    target.tertiaryMenuLayout = null;
    target.tertiaryMenuIconLayout = null;
    target.tertiaryMenuBackground = null;
    target.presenterHolder = null;
    target.badgeHolder = null;
    target.sponsorHolder = null;
    target.sponsorsView = null;
    target.sponsoredByLabel = null;
  }
}

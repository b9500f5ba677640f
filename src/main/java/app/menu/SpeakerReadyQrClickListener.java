/*
 * Speaker-ready QR button. It proceeds only when the container has a presenter and the event's
 * boost settings list the account's role among the speaker-ready QR roles. It then asks the
 * hosting BaseConferenceActivity for camera permission, handing over an AnalyticsTracker built
 * from the presenter's harvest ID.
 */
package app.menu;

import static android.Manifest.permission.CAMERA;

import android.view.View;

import app.dispatch3.AnalyticsTracker;
import app.ui.MessageDisplayer;
import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;

public final class SpeakerReadyQrClickListener implements View.OnClickListener {

    public final MenuContainer presentation;

    public SpeakerReadyQrClickListener(MenuContainer presentation) {
        this.presentation = presentation;
    }

    @Override
    public void onClick(View v) {
        MenuButtonItem container = presentation;
        if (container.presenter == null || !container.conference.getConfig().getEventJson()
                .getBoostSettings()
                .getSpeakerReadyQrButtonRoles().contains(container.account.getRole())) {
            // Role "7" gets the action-unavailable-for-role text even when the presenter is
            // missing, and every other refused case gets the feature-unavailable text.
            if ("7".equals(container.account.getRole())) {
                MessageDisplayer.show(v.getContext(), v.getContext().getString(R.string
                        .action_unavailable_for_roll));
            } else {
                MessageDisplayer.show(v.getContext(), v.getContext().getString(R.string
                        .feature_unavailable_for_person));
            }
        } else {
            // This cast requires the view's context to be a BaseConferenceActivity; any other
            // context type throws ClassCastException.
            BaseConferenceActivity context = (BaseConferenceActivity) v.getContext();
            AnalyticsTracker tracker = new AnalyticsTracker(17, context,
                    container.presenter
                            .getHarvestId());
            if (context != null) {
                context.requestPermissionsIfNeeded(new String[]{CAMERA}, tracker);
            }
        }
    }
}

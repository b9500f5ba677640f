/*
 * Handles the booth's speakers button. When the booth holder reports no contacts, it shows a
 * one-button alert on the view's context. Otherwise it opens the booth speaker screen and passes
 * the booth along in a Bundle.
 */
package app.menu;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import app.booths.ui.DialogButtonListener;
import app.intents.IntentFactory;
import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.activities.ActivityType;

public final class BoothSpeakersClickListener implements View.OnClickListener {

    public final BoothFragment booth;

    public BoothSpeakersClickListener(BoothFragment booth) {
        this.booth = booth;
    }

    @Override
    public void onClick(View v) {
        BoothFragment holder = booth;
        if (holder.hasNoContacts()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
            builder.setTitle("Contact Issue");
            builder.setMessage("No contacts for this organization");
            builder.setPositiveButton(v.getResources().getString(R.string.button_ok),
                    new DialogButtonListener(16));
            builder.show();
        } else {
            Bundle bundle = new Bundle();
            // The booth is stored under the key "booth", and putSerializable needs that value to
            // be Serializable; IntentFactory then builds the intent for the BOOTH_SPEAKER activity
            // type.
            bundle.putSerializable("booth", holder.booth);
            v.getContext().startActivity(IntentFactory.createIntent(v.getContext(),
                    ActivityType.BOOTH_SPEAKER, bundle));
        }
    }
}

/*
 * Handles a tap on a booth's brochure entry. It opens the booth's file link when that value has
 * text, and otherwise shows a dialog saying no brochure is available.
 */
package app.menu;

import android.app.AlertDialog;
import android.view.View;

import com.velnevio.aaomsevents.R;

import app.booths.ui.DialogButtonListener;
import app.navigation.Navigator;
import util.StringUtils;

public final class BrochureClickListener implements View.OnClickListener {

    public final BoothFragment item;

    public BrochureClickListener(BoothFragment item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.hasText(item.booth.getBoothFile())) {
            Navigator.openLink(v.getContext(), item.booth.getBoothFile());
        } else {
            // The dialog is built from the tapped view's context. Its title and message are fixed
            // text, and only the OK label comes from resources.
            AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());
            dialog.setTitle("Brochure");
            dialog.setMessage("No brochure available");
            // The OK button gets a DialogButtonListener built with code 15.
            dialog.setPositiveButton(v.getResources().getString(R.string.button_ok), new DialogButtonListener(15));
            dialog.show();
        }
    }
}

/*
 * Routes list item clicks to one of four screens, chosen by the mode given at construction: photo
 * search, a dialog's item list, presentation search, or co-exhibitors. The host and state objects
 * are cast differently in each mode, so each caller must pass the activity or listener and the
 * swipe listener, dialog or adapter that its mode expects, or the cast throws ClassCastException.
 * The two search modes read the swipe listener's last action to choose between a delete prompt and
 * opening the item.
 */
package app.photos.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.booths.ui.DialogButtonListener;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.booths.CoExhibitor;
import com.velnevio.mydefaultpname.booths.CoExhibitorActivity;
import com.velnevio.mydefaultpname.listeners.SwipeDetector;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.velnevio.mydefaultpname.photos.PhotoDetailsActivity;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;
import com.velnevio.mydefaultpname.presentations.Presentation;

import dialogs.ConfirmCancelListener;
import dialogs.ContentActionDialogListener;

import android.widget.AbsListView;

import app.navigation.Navigator;

import app.ui2.SwipeTouchListener;

import java.util.ArrayList;

import exhibitors.CoExhibitorAdapter;

import util.StringUtils;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
  public final int mode;
  public final Object state;
  public final Object host;
  public ItemClickDispatcher(
          int mode,
          Object host,
          Object state
  ) {
    this.mode = mode;
    this.state = state;
    this.host = host;
  }

  @Override
  public final void onItemClick(
      AdapterView parent,
      View view,
      int position,
      long id
  ) {
    // Modes 0, 1 and 2 have their own cases; every other value falls through to the co-exhibitor
    // branch.
    switch (mode) {
      case 0: {
        PhotoSearchActivity h = (PhotoSearchActivity) this.host;
        SwipeTouchListener l = (SwipeTouchListener) this.state;

        // Any swipe action other than None turns the click into a delete prompt for that photo; a
        // plain tap opens the details screen instead.
        if (l.swipeAction != SwipeDetector.Action.None) {
          PhotoData photo = (PhotoData) h.adapter.getItem(position);

          AlertDialog.Builder builder = new AlertDialog.Builder(h);
          AlertDialog dialog = builder.create();

          dialog.setTitle(h.getString(R.string.delete_photo_confirmation));
          dialog.setCancelable(false);
          // The yes button gets a listener built from this dispatcher and the photo; the no
          // button's listener carries no item.
          dialog.setButton(DialogInterface.BUTTON_POSITIVE, h.getString(R.string.yes),
              new ContentActionDialogListener(1, this, photo));
          dialog.setButton(DialogInterface.BUTTON_NEGATIVE, h.getString(R.string.no), new DialogButtonListener(7));
          dialog.setIcon(android.R.drawable.ic_dialog_alert);
          dialog.show();

        } else {
          // The tapped position goes out unadjusted with the whole list; as an ArrayList the list
          // takes the Serializable putExtra overload, so every photo in it must be serializable.
          ArrayList photos = (ArrayList) h.photos;
          Intent intent = new Intent(h, PhotoDetailsActivity.class);
          intent.putExtra("position", position);
          intent.putExtra("photos", photos);
          h.startActivity(intent);
        }

        return;
      }
      case 1: {
        AlertDialog holder =
            (AlertDialog) this.state;
        DialogInterface.OnClickListener host = (DialogInterface.OnClickListener) this.host;
        host.onClick(holder, position);
        // The host listener gets the dialog and the clicked position as its which argument; a
        // single-choice list stays open after the click, while any other choice mode closes the
        // dialog.
        if (holder.getListView().getChoiceMode() != AbsListView.CHOICE_MODE_SINGLE) {
          holder.dismiss();
        }

        return;
      }
      case 2: {
        PresentationSearchActivity h = (PresentationSearchActivity) this.host;
        SwipeTouchListener l = (SwipeTouchListener) this.state;

        // Header rows count toward the list position but are not adapter items, so they are
        // subtracted first: with one header, a tap at position 3 reads adapter item 2.
        position -= h.getListView().getHeaderViewsCount();
        Presentation presentation = (Presentation) h.adapter.getItem(position);

        if (l.swipeAction != SwipeDetector.Action.None) {
          // A swipe prompts only when the presentation has downloaded files; otherwise the swipe
          // does nothing.
          if (presentation.hasDownloadedFiles(false)) {
            AlertDialog dialog = new AlertDialog.Builder(h).create();

            dialog.setTitle(h.getString(R.string.delete_content_confirmation));
            dialog.setCancelable(false);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, h.getString(R.string.yes),
                new ConfirmCancelListener(presentation, 1));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, h.getString(R.string.no),
                new DialogButtonListener(9));
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
            dialog.show();
          }
        } else {
          h.openPresentation(presentation);
        }
        return;
      }
      default: {
        CoExhibitorActivity h = (CoExhibitorActivity) this.host;
        CoExhibitorAdapter adapter = (CoExhibitorAdapter) this.state;
        CoExhibitor exhibitor = (CoExhibitor) adapter.items.get(position);
        // An empty link makes the click do nothing; the position indexes the adapter's items
        // directly, with no header adjustment.
        if (StringUtils.isNotEmpty(exhibitor.getLink())) {
          if (exhibitor.isInternalLink()) {
            Navigator.openLink(h, exhibitor.getLink());
          } else {
            Navigator.openUrl(h, exhibitor.getLink());
          }
        }
        return;
      }
    }
  }

}

/*
 * Shows one photo from a list passed in the intent and steps through its neighbours. onCreate
 * takes the "photos" list and "position", and closes the screen when the position falls outside
 * the list. Otherwise it calls showPhoto, which keeps position in sync, sets the "n / total"
 * title, loads the file through appHelper and shows the time the photo was taken. The menu arrows
 * call showPhoto one step either way and stop at the ends.
 */
package com.velnevio.mydefaultpname.photos;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import menus.DefaultMenuHelper;
import zoom.ContextMenuHolder;

/**
 * One photo of the "photos" extra (PhotoData rows), starting at the "position" extra; the menu's
 * arrows step through the others, and the photo zooms with pinch and double tap.
 */
public class PhotoDetailsActivity extends BaseConferenceActivity {

    public List photos = new ArrayList();
    public int position;
    public ImageView photoView;
    public TextView dateView;

    @Override
    public void setup() {
        // 18: the traverse arrows in the menu.
        menuHelper = new DefaultMenuHelper(18, getConference());
        menuHelper.title = getString(R.string.photos);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_details);
        photoView = findViewById(R.id.photo_iv);
        dateView = findViewById(R.id.photo_date_tv);
        // An extra that is missing or not a List leaves photos empty, so the bounds check below
        // closes the screen.
        Object extra = getIntent().getSerializableExtra("photos");
        if (extra instanceof List) {
            photos = (List) extra;
        }
        position = getIntent().getIntExtra("position", 0);
        // Defaults to 0. Any index outside the list, including every index for an empty list,
        // closes the screen before showPhoto could fail.
        if (position < 0 || position >= photos.size()) {
            finish();
            return;
        }
        showPhoto(position);
    }

    public void showPhoto(int index) {
        // Stored first, so the arrow handlers step from the photo now shown.
        position = index;
        PhotoData photo = (PhotoData) photos.get(index);
        setNavTitle((index + 1) + " / " + photos.size());
        appHelper.displayImage(photoView, photo.getFilename());
        photoView.setTag(new ContextMenuHolder(photoView));
        // A missing or non-numeric timestamp gives 0, shown as an empty date instead of the epoch.
        long taken = PhotoSearchActivity.toMillis(photo.getTimestamp());
        dateView.setText(taken > 0 ? DateFormat.getDateTimeInstance().format(new Date(taken)) : "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.left_traverse) {
            // At the first or last photo the arrow does nothing but still consumes the menu event.
            if (position > 0) {
                showPhoto(position - 1);
            }
            return true;
        } else if (item.getItemId() == R.id.right_traverse) {
            if (position < photos.size() - 1) {
                showPhoto(position + 1);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

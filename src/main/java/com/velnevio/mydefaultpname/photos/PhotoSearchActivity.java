/*
 * Lists the current event's photos, newest first, filtered by caption. filterItems reads the
 * event's PhotoData rows, keeps those whose caption contains the filter and sorts them by
 * timestamp; onItemsLoaded copies the list into photos and PhotoAdapter. Touches on the list go
 * through one SwipeTouchListener that the ItemClickDispatcher also holds, so the same gesture
 * state decides between a tap and a swipe. The camera button first goes through a permission
 * request handled by a PermissionActionHandler.
 */
package com.velnevio.mydefaultpname.photos;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.dispatch.EntityDao;
import app.imagecache.DisplayOptions;
import app.permission.PermissionActionHandler;
import app.photos.listeners.ItemClickDispatcher;
import app.photos.listeners.PhotoItem;
import app.ui2.SwipeTouchListener;
import menus.DefaultMenuHelper;
import util.StringUtils;

/**
 * The photos taken in the app for this event, newest first, searchable by caption. The camera
 * button takes a new photo (saved and shown by the photo result handler); a tap opens the photo,
 * a swipe asks to delete it.
 */
public class PhotoSearchActivity extends BaseActivity {

    public List photos = new ArrayList();
    public PhotoAdapter adapter;
    /**
     * One instance shared by the list's touch listener and the click dispatcher set in onCreate.
     */
    public final SwipeTouchListener swipeListener = new SwipeTouchListener();
    public final DisplayOptions thumbnailOptions = new DisplayOptions();

    public PhotoSearchActivity() {
        // Thumbnails are cached in memory only, unlike the news images, which also use the disk
        // cache.
        thumbnailOptions.options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
    }

    @Override
    public void setup() {
        menuHelper = new DefaultMenuHelper(16, getConference());
        menuHelper.title = getString(R.string.photos);
    }

    @Override
    public int getLayoutId() {
        return R.layout.photo_search;
    }

    @Override
    protected boolean isHeaderEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taps and swipes on a row are told apart by the swipe listener.
        getListView().setOnTouchListener(swipeListener);
        // This replaces any item click listener set earlier on this list view; the dispatcher gets
        // this activity and the same swipe listener.
        getListView().setOnItemClickListener(new ItemClickDispatcher(0, this, swipeListener));
        findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
            }
        });
    }

    /** Asks for the camera, then opens it; the result comes back as request code 2. */
    public void takePhoto() {
        requestPermissionsIfNeeded(new String[] {Manifest.permission.CAMERA}, new PermissionActionHandler(this, 0));
    }

    @Override
    public List filterItems(CharSequence filter) {
        QueryParams params = new QueryParams();
        // Only this event's photos are read; the caption filter is applied in memory.
        params.where("appEventID", getConference().getEventId());
        List<PhotoData> result = new ArrayList<>();
        for (Object item : new EntityDao(getApplicationContext(), 16).queryList(params)) {
            PhotoData photo = (PhotoData) item;
            // An empty filter keeps every photo. Otherwise the caption must contain the filter,
            // ignoring case in the default locale, and a photo with no caption never matches.
            if (StringUtils.isEmpty(filter) || (photo.photoCaption != null
                    && photo.photoCaption.toLowerCase(Locale.getDefault()).contains(filter.toString().toLowerCase(Locale.getDefault())))) {
                result.add(photo);
            }
        }
        Collections.sort(result, new Comparator<PhotoData>() {
            @Override
            public int compare(PhotoData first, PhotoData second) {
                // Comparing second before first gives descending time: timestamps 2000 and 1000
                // list 2000 first. An unparseable timestamp counts as 0 and sinks to the end.
                return Long.compare(toMillis(second.getTimestamp()), toMillis(first.getTimestamp()));
            }
        });
        return result;
    }

    @Override
    public void onItemsLoaded(List items) {
        // Kept in the order shown, so a tap's position finds the same photo in the details screen.
        photos = items == null ? new ArrayList() : new ArrayList(items);
        // The adapter holds this same list object, not a copy.
        adapter = new PhotoAdapter(this, photos);
        setListAdapter(adapter);
    }

    /** Rows are handled by the ItemClickDispatcher set in onCreate. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    static long toMillis(String timestamp) {
        try {
            // "1500" gives 1500 ms. Surrounding spaces are not accepted, and null throws
            // NumberFormatException.
            return Long.parseLong(timestamp);
        } catch (RuntimeException e) {
            // Null or non-numeric text gives 0, which sorts last and is shown as no date.
            return 0L;
        }
    }

    /** One row per photo (layout photo_row): thumbnail, date taken and file size. */
    public static final class PhotoAdapter extends BaseAdapter {
        public final PhotoSearchActivity activity;
        public final List items;
        public final LayoutInflater inflater;

        public PhotoAdapter(PhotoSearchActivity activity, List items) {
            this.activity = activity;
            this.items = items;
            this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the photo's database id, not its position.
            return ((PhotoData) items.get(position)).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView : inflater.inflate(R.layout.photo_row, parent, false);
            PhotoData photo = (PhotoData) items.get(position);
            // A fresh PhotoItem is made on each bind, carrying the position and the photo; it
            // supplies the file-size text below.
            PhotoItem item = new PhotoItem(position);
            item.photo = photo;
            ImageView thumbnail = row.findViewById(R.id.photo_thumbnail_iv);
            activity.appHelper.displayImage(thumbnail, photo.getFilename(), activity.thumbnailOptions);
            // A timestamp that fails to parse gives 0 and an empty date text.
            long taken = toMillis(photo.getTimestamp());
            ((TextView) row.findViewById(R.id.photo_date_tv)).setText(
                    taken > 0 ? DateFormat.getDateTimeInstance().format(new Date(taken)) : "");
            ((TextView) row.findViewById(R.id.photo_size_tv)).setText(item.getFileSize());
            return row;
        }
    }
}

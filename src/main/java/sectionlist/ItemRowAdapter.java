/*
 * Draws one row per PosterPresenter in items, filling the title, organization and photo from its
 * presenter data, and reports the same enabled flag for every row. ArrayAdapter's own list stays
 * empty; getCount and getItem read the items field instead. The constructor does not fill the
 * layoutRes field that getView inflates, and displayOptions is passed to every photo load.
 */
package sectionlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.presenters.PosterPresenter;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;

import java.util.List;

import app.image.ImageLoader;
import app.imagecache.DisplayOptions;
import util.StringUtils;

/**
 * The rows of one letter section of poster presenters: photo, name and organization. items,
 * inflater, layoutRes and imageConfig must be set before the list draws.
 */
public final class ItemRowAdapter extends ArrayAdapter {

    public DisplayOptions displayOptions;
    public ImageLoader imageConfig;
    /** Whether the rows can be clicked. */
    public boolean enabled;
    public List items;
    public LayoutInflater inflater;
    public int layoutRes;
    /** The kind of item the rows show (101: poster presenters). */
    public int itemType;

    public ItemRowAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    public int getCount() {
        // A null items list counts as empty, so no rows are drawn before items is set.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its earlier content, so every part below is set or hidden on each
        // call.
        View row = convertView != null ? convertView : inflater.inflate(layoutRes, parent, false);
        PosterPresenterData presenter = ((PosterPresenter) items.get(position)).getPresenterData();
        ((TextView) row.findViewById(R.id.row_title_tv)).setText(presenter.getFulln());
        TextView organization = row.findViewById(R.id.row_subhead_tv);
        // Without organization text the line is hidden with GONE, so a recycled row cannot keep
        // another presenter's organization.
        if (StringUtils.hasText(presenter.getOrg())) {
            organization.setVisibility(View.VISIBLE);
            organization.setText(presenter.getOrg());
        } else {
            organization.setVisibility(View.GONE);
        }
        ImageView photo = row.findViewById(R.id.row_icon_iv);
        // Stops any load still pending for this recycled view and clears its old picture, so an
        // earlier presenter's photo cannot arrive in this row.
        imageConfig.cancelDisplay(photo);
        photo.setImageDrawable(null);
        if (StringUtils.hasText(presenter.getPhotoUrl())) {
            photo.setVisibility(View.VISIBLE);
            imageConfig.displayImage(photo, presenter.getPhotoUrl(), displayOptions);
        } else {
            photo.setVisibility(View.GONE);
        }
        return row;
    }
}

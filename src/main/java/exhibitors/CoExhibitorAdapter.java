/*
 * Fills a list with one row per co-exhibitor and reuses the row views that the list hands back.
 * Each row's title is the co-exhibitor's name. Its icon is either loaded from the logo address
 * through the shared image loader or hidden.
 */
package exhibitors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.booths.CoExhibitor;

import java.util.List;

import app.image.ImageLoader;
import util.StringUtils;

/**
 * The co-exhibitors of a booth, one row each: the logo (when there is one) and the name.
 */
public final class CoExhibitorAdapter extends ArrayAdapter {
    public final List items;
    public final ImageLoader imageLoader;

    public CoExhibitorAdapter(Context context, List items, ImageLoader imageLoader) {
        super(context, R.layout.universal_exhibitor_row, items);
        this.items = items;
        this.imageLoader = imageLoader;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row keeps its old views, so only a fresh one is inflated. Every field below
        // is then set again either way.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.universal_exhibitor_row, parent, false);
        }
        CoExhibitor exhibitor = (CoExhibitor) items.get(position);
        ((TextView) view.findViewById(R.id.row_title_tv)).setText(exhibitor.getName());
        ImageView logo = (ImageView) view.findViewById(R.id.row_icon_iv);
        // Clearing the picture and cancelling any pending load first keeps a recycled row from
        // showing, or later receiving, the previous co-exhibitor's logo.
        logo.setImageDrawable(null);
        imageLoader.cancelDisplay(logo);
        if (StringUtils.isNotEmpty(exhibitor.getLogoUrl())) {
            logo.setVisibility(View.VISIBLE);
            imageLoader.displayImage(logo, exhibitor.getLogoUrl());
        } else {
            logo.setVisibility(View.GONE);
        }
        return view;
    }
}

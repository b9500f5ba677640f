/*
 * Opens the co-exhibitor screen for the booth held by the BoothFragment, or shows a
 * no-co-exhibitors message when the booth has none.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.CoExhibitorActivity;

import app.ui.MessageDisplayer;

public final class CoExhibitorsClickListener implements View.OnClickListener {

    public final BoothFragment item;

    public CoExhibitorsClickListener(BoothFragment item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.booth.hasCoExhibitors()) {
            Context context = v.getContext();
            BoothData booth = item.booth;
            Intent intent = new Intent(context, CoExhibitorActivity.class);
            // The whole BoothData object travels in the intent under boothDataExtra, so it must be
            // Parcelable or Serializable for putExtra to accept it.
            intent.putExtra("boothDataExtra", booth);
            context.startActivity(intent);
        } else {
            MessageDisplayer.show(v.getContext(), v.getContext().getResources().getString(R.string.no_co_exhibitors));
        }
    }
}

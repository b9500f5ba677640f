/*
 * Builds a vertical list of staff rows for one booth, taken from the fragment's arguments.
 * onCreate reads the booth and registers the launcher. onCreateView then inflates one row per
 * staff item, fills in the name, position and photo, and attaches a click handler that gets this
 * fragment and the item.
 */
package app.booths.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem;

import app.image.ImageLoader;
import app.imagecache.ImageLoaderFactory;
import util.StringUtils;

/**
 * The staff of the booth in the "booth" argument, one row each (photo, name, title and
 * organization); a tap opens the staff member's page.
 */
public class BoothStaffFragment extends Fragment {

    public BoothData booth = null;
    /** Opens a staff member's page; the page changes nothing that these rows show. */
    public ActivityResultLauncher<Intent> staffLauncher = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must put the booth under "booth"; requireArguments throws when no arguments
        // were set.
        booth = (BoothData) requireArguments().getSerializable("booth");
        // Registered here because AndroidX allows registering only before the fragment is started.
        staffLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rows = new LinearLayout(requireContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        ImageLoader images = ImageLoaderFactory.getLoader(0);
        for (BoothStaffItem item : booth.getStaff()) {
            View row = inflater.inflate(R.layout.universal_booth_staff_row, rows, false);
            ((TextView) row.findViewById(R.id.row_title_tv)).setText(
                    StringUtils.join(item.getFirstName(), " ", item.getLastName()).trim());
            TextView subhead = (TextView) row.findViewById(R.id.row_subhead_tv);
            // Title and organization join as "Title, Organization" when both are set, for example
            // "CEO, Acme"; otherwise the result is whichever one is set, or the organization as it
            // stands when neither is.
            String position = StringUtils.isNotEmpty(item.getTitle()) && StringUtils.isNotEmpty(item.getOrganization())
                    ? item.getTitle() + ", " + item.getOrganization()
                    : StringUtils.isNotEmpty(item.getTitle()) ? item.getTitle() : item.getOrganization();
            // With no position, the subhead keeps the visibility that the row layout gives it.
            if (StringUtils.isNotEmpty(position)) {
                subhead.setText(position);
                subhead.setVisibility(View.VISIBLE);
            }
            ImageView photo = (ImageView) row.findViewById(R.id.row_icon_iv);
            // A row without a photo address drops the icon and leaves no space for it.
            if (StringUtils.isNotEmpty(item.photoUrl)) {
                images.displayImage(photo, item.photoUrl);
            } else {
                photo.setVisibility(View.GONE);
            }
            row.setOnClickListener(new ViewClickHandler(0, this, item));
            rows.addView(row);
        }
        return rows;
    }
}

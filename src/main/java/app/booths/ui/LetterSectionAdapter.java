/*
 * Builds alphabetical sections for a section list, filing each item under an uppercased key taken
 * from its text or header and gathering keys that start outside A to Z under "@". One constructor
 * takes plain strings and shows each section in ExhibitorRowAdapter rows whose icons are
 * clickable; the other takes PresenterItem objects and shows them in ItemRowAdapter rows with the
 * given display options. Each section's list is handed to its row adapter directly.
 */
package app.booths.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import com.velnevio.aaomsevents.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.imagecache.DisplayOptions;
import app.imagecache.ImageLoaderFactory;
import presenters.PresenterItem;
import sectionlist.AttendeeListAdapter;
import sectionlist.ItemRowAdapter;

public final class LetterSectionAdapter extends AttendeeListAdapter {
    public final List items;


    public LetterSectionAdapter(FragmentActivity fragmentActivity, List list) {
        this.items = list;
        super.headers = new ArrayAdapter(fragmentActivity, R.layout.list_header_dark);
        int index = 0;
        String key;
        while (index < this.items.size()) {
            // An item starting with "é" uppercases to "É", which is above 'Z', so it goes to "@"
            // along with digits and symbols.
            key = (("" + ((String) this.items.get(index)).charAt(0)).toUpperCase());
            // Anything not starting with A-Z goes into the "@" section.
            if (key.charAt(0) > 'Z' || key.charAt(0) < 'A') {
                key = "@";
            }
            if (!super.sections.containsKey(key)) {
                ArrayList section = new ArrayList();
                section.add((String) this.items.get(index));
                super.sections.put(key, section);
            } else {
                ArrayList section = (ArrayList) super.sections.get(key);
                section.add((String) this.items.get(index));
            }
            index++;
        }

        // Row adapters are made in the order the parent's sections map iterates its keys.
        for (String str : (Set<String>) super.sections.keySet()) {
            key = str;
            ArrayList sectionItems = (ArrayList) super.sections.get(key);
            ExhibitorRowAdapter exhibitorRowAdapter = new ExhibitorRowAdapter(fragmentActivity, R.layout.exhibitor_category_row);
            // Clickable rows post their text as a search event when the icon is tapped.
            exhibitorRowAdapter.clickable = true;
            exhibitorRowAdapter.layoutRes = R.layout.exhibitor_category_row;
            exhibitorRowAdapter.items = sectionItems;
            super.addSection(key, exhibitorRowAdapter);
        }
    }

    public LetterSectionAdapter(Context context, List list, DisplayOptions displayOptions) {
        this.items = list;
        super.headers = new ArrayAdapter(context, R.layout.list_header_dark);
        String key = "";
        for (int index = 0; index < this.items.size(); index++) {
            // The key is the whole uppercased header, not just its first letter; only its first
            // character decides whether it becomes "@".
            key = ((PresenterItem) this.items.get(index)).getHeader(4).toUpperCase();
            // Items with an empty header get no section and are left out.
            if (key != null && key.length() > 0) {
                if (key.charAt(0) > 'Z' || key.charAt(0) < 'A') {
                    key = "@";
                }
                if (!super.sections.containsKey(key)) {
                    ArrayList section = new ArrayList();
                    section.add((PresenterItem) this.items.get(index));
                    super.sections.put(key, section);
                } else {
                    ArrayList section = (ArrayList) super.sections.get(key);
                    section.add((PresenterItem) this.items.get(index));
                }
            }
        }
        Iterator it = super.sections.keySet().iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            ArrayList sectionItems = (ArrayList) super.sections.get(str);
            ItemRowAdapter rowAdapter = new ItemRowAdapter(context, R.layout.poster_presenter_row);
            rowAdapter.displayOptions = null;
            rowAdapter.imageConfig = null;
            rowAdapter.enabled = true;
            rowAdapter.items = sectionItems;
            rowAdapter.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            rowAdapter.layoutRes = R.layout.poster_presenter_row;
            // Every section's rows load images through ImageLoaderFactory.getLoader(0) with the
            // caller's display options, and itemType is 101 for all of them.
            rowAdapter.imageConfig = ImageLoaderFactory.getLoader(0);
            rowAdapter.itemType = 101;
            rowAdapter.displayOptions = displayOptions;
            super.addSection(str, rowAdapter);
        }

    }


}

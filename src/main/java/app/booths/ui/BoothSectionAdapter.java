/*
 * Groups items into lettered or numbered sections, giving each section its own row adapter and
 * registering it with addSection under its key. One constructor takes plain strings and sections
 * them by uppercased first letter; the other takes booths and, by groupMode, buckets them by booth
 * number (2) or by first letter of name (1), while any other mode leaves no sections. In the booth
 * constructor the keys pass through SortComparator before adapters are made, and an "@" section is
 * added ahead of the rest.
 */
package app.booths.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.image.ImageLoader;
import repository.BoothRepository;
import sectionlist.AttendeeListAdapter;
import sectionlist.TextRowAdapter;
import common.HashUtils;
import util.StringUtils;

public final class BoothSectionAdapter extends AttendeeListAdapter {

    public ArrayList items;

    public BoothSectionAdapter() {
    }

    public BoothSectionAdapter(Context context, int adapterType, List list) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // NFD splits an accented letter into its base letter plus combining marks, so "Émile"
            // starts with "E" and joins the "E" section.
            arrayList.add(Normalizer.normalize((String) it.next(), Normalizer.Form.NFD));
        }
        this.items = arrayList;
        super.headers = new ArrayAdapter(context, R.layout.list_header_dark);
        String key = "";
        for (int index = 0; index < this.items.size(); index++) {
            // A null or empty item keeps the previous item's key and joins that section; if it
            // comes first the key is still empty and the item is dropped by the next check.
            if (this.items.get(index) != null && !((String) this.items.get(index)).isEmpty()) {
                key = ("" + ((String) this.items.get(index)).charAt(0)).toUpperCase();
            }
            if (!key.isEmpty()) {
                if (!super.sections.containsKey(key)) {
                    ArrayList section = new ArrayList();
                    section.add((String) this.items.get(index));
                    super.sections.put(key, section);
                } else {
                    ArrayList section = (ArrayList) super.sections.get(key);
                    section.add((String) this.items.get(index));
                }
            }
        }
        Iterator it2 = super.sections.keySet().iterator();
        while (it2.hasNext()) {
            String str = (String) it2.next();
            ArrayList sectionItems = (ArrayList) super.sections.get(str);
            // The section's list is both passed in and set on the row adapter's fields, along with
            // the layout.
            TextRowAdapter rowAdapter = new TextRowAdapter(context, adapterType, sectionItems);
            rowAdapter.items = sectionItems;
            rowAdapter.layoutRes = adapterType;
            super.addSection(str, rowAdapter);
        }
    }

    public BoothSectionAdapter(FragmentActivity fragmentActivity, List list, BoothRepository rowListener, int rowLayout, ImageLoader imageDisplayer, boolean flag, boolean clickable, Conference conference, int groupMode) {
        this.items = null;
        // The caller's list is copied, so later changes to it do not reach the sections.
        this.items = new ArrayList(list);
        int index = 0;
        super.headers = new ArrayAdapter(fragmentActivity, R.layout.list_header_dark);
        if (groupMode == 2) {
            // Group by booth number in buckets of 100, or of 10 when the last booth number is below 100.
            int bucketSize = 100;
            // An empty list keeps buckets of 100, as does a last booth number that is blank or not
            // a whole number.
            if (this.items.size() > 0) {
                BoothData lastBooth = (BoothData) HashUtils.getFromEnd(1, this.items);
                if (StringUtils.isNotEmpty(lastBooth.getCompanyBoothNumber())) {
                    try {
                        if (Integer.parseInt(lastBooth.getCompanyBoothNumber()) < 100) {
                            bucketSize = 10;
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            while (index < this.items.size()) {
                String boothNumber = ((BoothData) this.items.get(index)).getCompanyBoothNumber();
                String key = "0";
                if (StringUtils.isNotEmpty(boothNumber)) {
                    // The pattern can match an empty string, so find() succeeds at the first
                    // position even when the number starts with a letter; only leading digits
                    // count, and "A12" lands in "0" with blank numbers.
                    Pattern pattern = Pattern.compile("([0-9]*)");
                    Matcher matcher = pattern.matcher(boothNumber);
                    if (matcher.find() && !matcher.group(1).equals("")) {
                        Integer number = Integer.valueOf(Integer.parseInt(matcher.group(1)));
                        // Integer division floors to the bucket start: "245B" gives 245, which
                        // becomes "200" with buckets of 100 or "240" with buckets of 10.
                        key = Integer.toString((number.intValue() / bucketSize) * bucketSize);
                    }
                }
                if (!super.sections.containsKey(key)) {
                    ArrayList section = new ArrayList();
                    section.add((BoothData) this.items.get(index));
                    super.sections.put(key, section);
                } else {
                    ArrayList section = (ArrayList) super.sections.get(key);
                    section.add((BoothData) this.items.get(index));
                }
                index++;
            }
        } else if (groupMode == 1) {
            // Group by the first letter of the sort name, falling back to the display name.
            while (index < this.items.size()) {
                // The uppercased first character is the key, so "apex" and "Acme" share "A", and a
                // name starting with "3" gets key "3".
                String key = (StringUtils.isNotEmpty(((BoothData) this.items.get(index)).getNameSort())
                        ? "" + ((BoothData) this.items.get(index)).getNameSort().charAt(0)
                        : "" + ((BoothData) this.items.get(index)).getCompanyDisplayName(false).charAt(0)).toUpperCase();
                if (!super.sections.containsKey(key)) {
                    ArrayList section = new ArrayList();
                    section.add((BoothData) this.items.get(index));
                    super.sections.put(key, section);
                } else {
                    ArrayList section = (ArrayList) super.sections.get(key);
                    section.add((BoothData) this.items.get(index));
                }
                index++;
            }
        }
        // The keys go through a natural-order TreeMap, then one ordered by SortComparator in mode
        // 0, and are copied back into the emptied sections map.
        TreeMap naturalOrder = new TreeMap(super.sections);
        TreeMap treeMap = new TreeMap(new SortComparator(0));
        treeMap.putAll(naturalOrder);
        super.sections.clear();
        super.sections.putAll(treeMap);
        // The "@" section is sorted with SortComparator in mode 1, added first, then removed so
        // the loop below does not add it twice.
        if (super.sections.containsKey("@")) {
            ArrayList otherSection = (ArrayList) super.sections.get("@");
            Collections.sort(otherSection, new SortComparator(1));
            BoothSearchAdapter boothSearchAdapter = new BoothSearchAdapter(fragmentActivity, otherSection, rowListener, rowLayout, imageDisplayer, flag, clickable, conference);
            super.addSection("@", boothSearchAdapter);
            super.sections.remove("@");
        }
        // Each remaining key gets its own BoothSearchAdapter over that section's list, in the
        // order the sections map iterates.
        Iterator it = super.sections.keySet().iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            BoothSearchAdapter boothSearchAdapter2 = new BoothSearchAdapter(fragmentActivity, (List) super.sections.get(str), rowListener, rowLayout, imageDisplayer, flag, clickable, conference);
            super.addSection(str, boothSearchAdapter2);
        }
        new ArrayList(this.items);
    }
}

/*
 * Serves a browsable, alphabetically sectioned list of the distinct values of one presenter
 * column, picked by mode: 0 city, 1 country, 2 presenterCredentials, 3 presenterOrganization, and
 * any other value state. filter queries the repository for those values and stores them in items.
 * getSections, getBookmarks and bindItem all read that stored list, so filter or createAdapter
 * must run before them. bindHeader stores the view that bindItem later calls, and clear drops it.
 * One QueryParams object is reused by filter and bindItem, and each clears it before building its
 * own conditions.
 */
package app.loader;

import androidx.media3.common.BaseDao;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataPresenter;
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;

import io.getstream.chat.android.offline.repository.domain.user.internal.BrowseMenuLevel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui3.FilterView;
import app.ui3.Label;
import app.ui3.Section;
import app.ui3.SectionAdapter;
import app.ui3.TextBinder;
import app.ui3.ViewBinderConfig;

import lists.ListUtils;

import util.StringUtils;

/**
 * In every per-mode switch, all branches of the constructor, createAdapter, clear, isEmpty,
 * bindHeader and hasBookmark do the same work. Only filter, getSections, bindItem and getBookmarks
 * behave differently by mode.
 */
public final class PresenterFilterSource implements SectionAdapter {
    /**
     * Selects the column the source works on. Values not listed in a switch, including negatives,
     * fall to the default branch, which means state in filter and bindItem.
     */
    public final int mode;

    /**
     * items stays null until filter or createAdapter fills it, so calling getSections,
     * getBookmarks or bindItem first throws NullPointerException. The query starts empty and
     * belongs to this source alone.
     */
    public PresenterFilterSource(BrowseMenuLevel option, String eventId, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.items = null;
                this.option = option;
                this.eventId = eventId;
                this.query = new QueryParams();
                return;
            case 2:
                this.items = null;
                this.option = option;
                this.eventId = eventId;
                this.query = new QueryParams();
                return;
            case 3:
                this.items = null;
                this.option = option;
                this.eventId = eventId;
                this.query = new QueryParams();
                return;
            case 4:
                this.items = null;
                this.option = option;
                this.eventId = eventId;
                this.query = new QueryParams();
                return;
            default:
                this.items = null;
                this.option = option;
                this.eventId = eventId;
                this.query = new QueryParams();
                return;
        }
    }

    /**
     * Set by bindHeader and nulled by clear. bindItem casts it to
     * BrowsePresentationSpeakersActivity, so a null value or any other FilterView there makes the
     * tap fail.
     */
    public FilterView view;
    /**
     * Shared scratch object. filter rebuilds it as the lookup query, and bindItem rebuilds it as
     * the selection that is passed on through option.
     */
    public final QueryParams query;
    /**
     * Event id from the constructor, used as the first appEventID condition in filter.
     */
    public final String eventId;
    /**
     * Menu level handed to the view in bindItem, with its h field set to the selection query.
     */
    public final BrowseMenuLevel option;

    /**
     * Values shown in the list, in the order filter returned them. Row positions given to bindItem
     * and stored in bookmark labels are indexes into this list.
     */
    public List items;

    /**
     * Adopts the caller's list as items, so later section, bookmark and click lookups use the same
     * list the adapter shows. Each row uses the title row layout with a fresh TextBinder and
     * reports clicks to itemClickListener. The result is the same in every mode.
     */
    @Override
    public final com.velnevio.mydefaultpname.recycler.RecyclerAdapter createAdapter(BrowsePresentationSpeakersActivity context, List items, BrowsePresentationSpeakersActivity itemClickListener) {
        switch (mode) {
            case 0:
                this.items = items;
                TextBinder cellRenderer = new TextBinder();
                ViewBinderConfig viewBinderConfig = new ViewBinderConfig();
                viewBinderConfig.items = items;
                viewBinderConfig.binder = cellRenderer;
                viewBinderConfig.layoutId = R.layout.recycler_title_row;
                viewBinderConfig.itemClickListener = itemClickListener;
                return new com.velnevio.mydefaultpname.recycler.RecyclerAdapter(context, viewBinderConfig);
            case 1:
                this.items = items;
                TextBinder cellRenderer2 = new TextBinder();
                ViewBinderConfig viewBinderConfig2 = new ViewBinderConfig();
                viewBinderConfig2.items = items;
                viewBinderConfig2.binder = cellRenderer2;
                viewBinderConfig2.layoutId = R.layout.recycler_title_row;
                viewBinderConfig2.itemClickListener = itemClickListener;
                return new com.velnevio.mydefaultpname.recycler.RecyclerAdapter(context, viewBinderConfig2);
            case 2:
                this.items = items;
                TextBinder cellRenderer3 = new TextBinder();
                ViewBinderConfig viewBinderConfig3 = new ViewBinderConfig();
                viewBinderConfig3.items = items;
                viewBinderConfig3.binder = cellRenderer3;
                viewBinderConfig3.layoutId = R.layout.recycler_title_row;
                viewBinderConfig3.itemClickListener = itemClickListener;
                return new com.velnevio.mydefaultpname.recycler.RecyclerAdapter(context, viewBinderConfig3);
            case 3:
                this.items = items;
                TextBinder cellRenderer4 = new TextBinder();
                ViewBinderConfig viewBinderConfig4 = new ViewBinderConfig();
                viewBinderConfig4.items = items;
                viewBinderConfig4.binder = cellRenderer4;
                viewBinderConfig4.layoutId = R.layout.recycler_title_row;
                viewBinderConfig4.itemClickListener = itemClickListener;
                return new com.velnevio.mydefaultpname.recycler.RecyclerAdapter(context, viewBinderConfig4);
            default:
                this.items = items;
                TextBinder cellRenderer5 = new TextBinder();
                ViewBinderConfig viewBinderConfig5 = new ViewBinderConfig();
                viewBinderConfig5.items = items;
                viewBinderConfig5.binder = cellRenderer5;
                viewBinderConfig5.layoutId = R.layout.recycler_title_row;
                viewBinderConfig5.itemClickListener = itemClickListener;
                return new com.velnevio.mydefaultpname.recycler.RecyclerAdapter(context, viewBinderConfig5);
        }
    }

    /**
     * Empties the query and forgets the view. items is kept, so sections and bookmarks still work,
     * but bindHeader must run again before bindItem.
     */
    @Override
    public final void clear() {
        switch (this.mode) {
            case 0:
                this.query.clear();
                this.view = null;
                break;
            case 1:
                this.query.clear();
                this.view = null;
                break;
            case 2:
                this.query.clear();
                this.view = null;
                break;
            case 3:
                this.query.clear();
                this.view = null;
                break;
            default:
                this.query.clear();
                this.view = null;
                break;
        }
    }

    /**
     * Reports non-empty in every mode, whatever items holds.
     */
    @Override
    public final boolean isEmpty() {
        switch (this.mode) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            default:
                return false;
        }
    }

    /**
     * Builds one query per mode, runs it and turns each returned record into the value of the
     * selected column. A null constraint means no text filter; otherwise it becomes a LIKE
     * condition on that column. repository must be a PresenterDataPresenter, or the cast throws
     * ClassCastException. The returned list also replaces items.
     */
    @Override
    public final ArrayList filter(CharSequence constraint, BaseDao repository, boolean forced) {
        switch (this.mode) {
            case 0:
                QueryParams cityQuery = this.query;
                // Clearing first drops the conditions left over from an earlier filter or bindItem
                // call.
                cityQuery.clear();
                cityQuery.whereEquals("appEventID", this.eventId);
                if (constraint != null) {
                    cityQuery.whereLike("city", constraint.toString());
                }
                PresenterDataPresenter presenterDataPresenter = (PresenterDataPresenter) repository;
                // getClass() throws NullPointerException at once when repository is null, before
                // any further condition is added.
                presenterDataPresenter.getClass();
                // Leaves out rows whose city is the empty string. This keeps substring(0, 1) in
                // getSections and getBookmarks from failing on an empty item.
                cityQuery.whereNotEquals("city", "");
                // Grouping by city and marking the query distinct both ask for one row per value.
                // The NOCASE ordering puts austin and Boston in A-then-B order, which matches the
                // uppercased initials used for sections.
                cityQuery.groupBy("city");
                cityQuery.orderClause = "city COLLATE NOCASE";
                // Also compares appEventID with the id taken from the repository's eventInfo, next
                // to the one from the constructor.
                cityQuery.whereEquals("appEventID", presenterDataPresenter.eventInfo.getEventId());
                cityQuery.distinct = true;
                List queryList = presenterDataPresenter.queryList(cityQuery);
                // Sized to the row count; the list can end up shorter because repeated cities are
                // skipped.
                ArrayList arrayList = new ArrayList(queryList.size());
                Iterator it2 = queryList.iterator();
                while (it2.hasNext()) {
                    PresenterData presenterData = (PresenterData) it2.next();
                    // skip cities already collected
                    if (!ListUtils.contains(arrayList, presenterData.getCity())) {
                        arrayList.add(presenterData.getCity());
                    }
                }
                this.items = arrayList;
                return arrayList;
            // Countries are added exactly as returned. This loop has no duplicate check, unlike
            // the city and organization branches.
            case 1:
                QueryParams countryQuery = this.query;
                countryQuery.clear();
                countryQuery.whereEquals("appEventID", this.eventId);
                if (constraint != null) {
                    countryQuery.whereLike("country", constraint.toString());
                }
                PresenterDataPresenter presenterDataPresenter2 = (PresenterDataPresenter) repository;
                presenterDataPresenter2.getClass();
                countryQuery.whereNotEquals("country", "");
                countryQuery.groupBy("country");
                countryQuery.orderClause = "country COLLATE NOCASE";
                countryQuery.whereEquals("appEventID", presenterDataPresenter2.eventInfo.getEventId());
                countryQuery.distinct = true;
                List queryList2 = presenterDataPresenter2.queryList(countryQuery);
                // The initial capacity equals the row count, and one value is added per row.
                ArrayList arrayList2 = new ArrayList(queryList2.size());
                Iterator it3 = queryList2.iterator();
                while (it3.hasNext()) {
                    arrayList2.add(((PresenterData) it3.next()).getCountry());
                }
                this.items = arrayList2;
                return arrayList2;
            // Credentials are sorted with orderBy instead of a NOCASE order clause, so their
            // collation is whatever orderBy produces.
            case 2:
                QueryParams credentialsQuery = this.query;
                credentialsQuery.clear();
                credentialsQuery.whereEquals("appEventID", this.eventId);
                if (constraint != null) {
                    credentialsQuery.whereLike("presenterCredentials", constraint.toString());
                }
                PresenterDataPresenter presenterDataPresenter3 = (PresenterDataPresenter) repository;
                presenterDataPresenter3.getClass();
                credentialsQuery.whereNotEquals("presenterCredentials", "");
                credentialsQuery.groupBy("presenterCredentials");
                credentialsQuery.orderBy("presenterCredentials");
                credentialsQuery.whereEquals("appEventID", presenterDataPresenter3.eventInfo.getEventId());
                credentialsQuery.distinct = true;
                List queryList3 = presenterDataPresenter3.queryList(credentialsQuery);
                ArrayList arrayList3 = new ArrayList(queryList3.size());
                Iterator it4 = queryList3.iterator();
                while (it4.hasNext()) {
                    arrayList3.add(((PresenterData) it4.next()).getCred());
                }
                this.items = arrayList3;
                return arrayList3;
            case 3:
                QueryParams organizationQuery = this.query;
                organizationQuery.clear();
                organizationQuery.whereEquals("appEventID", this.eventId);
                if (constraint != null) {
                    organizationQuery.whereLike("presenterOrganization", constraint.toString());
                }
                // This branch has no getClass() call; a null repository fails at the eventInfo
                // access on the next line instead.
                PresenterDataPresenter presenterDataPresenter4 = (PresenterDataPresenter) repository;
                // Here the repository's appEventID condition comes before the blank check. The set
                // of conditions is the same as in the other branches.
                organizationQuery.whereEquals("appEventID", presenterDataPresenter4.eventInfo.getEventId());
                organizationQuery.whereNotEquals("presenterOrganization", "");
                organizationQuery.groupBy("presenterOrganization");
                organizationQuery.orderClause = "presenterOrganization COLLATE NOCASE";
                organizationQuery.distinct = true;
                List queryList4 = presenterDataPresenter4.queryList(organizationQuery);
                ArrayList arrayList4 = new ArrayList(queryList4.size());
                Iterator it5 = queryList4.iterator();
                while (it5.hasNext()) {
                    PresenterData presenterData2 = (PresenterData) it5.next();
                    // skip organizations already collected
                    if (!ListUtils.contains(arrayList4, presenterData2.getOrg())) {
                        arrayList4.add(presenterData2.getOrg());
                    }
                }
                this.items = arrayList4;
                return arrayList4;
            // Any mode other than 0 to 3 filters on state.
            default:
                QueryParams stateQuery = this.query;
                stateQuery.clear();
                stateQuery.whereEquals("appEventID", this.eventId);
                if (constraint != null) {
                    stateQuery.whereLike("state", constraint.toString());
                }
                PresenterDataPresenter presenterDataPresenter5 = (PresenterDataPresenter) repository;
                presenterDataPresenter5.getClass();
                stateQuery.whereNotEquals("state", "");
                stateQuery.groupBy("state");
                stateQuery.orderClause = "state COLLATE NOCASE";
                stateQuery.whereEquals("appEventID", presenterDataPresenter5.eventInfo.getEventId());
                stateQuery.distinct = true;
                List queryList5 = presenterDataPresenter5.queryList(stateQuery);
                ArrayList arrayList5 = new ArrayList(queryList5.size());
                Iterator it6 = queryList5.iterator();
                while (it6.hasNext()) {
                    arrayList5.add(((PresenterData) it6.next()).getState());
                }
                this.items = arrayList5;
                return arrayList5;
        }
    }

    /**
     * Must run before bindItem, which calls switchSource on the stored view.
     */
    @Override
    public final void bindHeader(BrowsePresentationSpeakersActivity binder) {
        switch (this.mode) {
            case 0:
                this.view = binder;
                break;
            case 1:
                this.view = binder;
                break;
            case 2:
                this.view = binder;
                break;
            case 3:
                this.view = binder;
                break;
            default:
                this.view = binder;
                break;
        }
    }

    /**
     * Returns one Section per item, in item order. Each item's first character becomes the section
     * title when StringUtils.isLetter accepts it; otherwise the title is empty. Modes 0, 3 and
     * state uppercase that character, while modes 1 and 2 keep it as stored. The flag is true when
     * the character differs from the one tracked from the previous row.
     */
    @Override
    public final ArrayList getSections() {
        switch (this.mode) {
            case 0:
                List list = this.items;
                ArrayList arrayList = new ArrayList(list.size());
                int size = list.size();
                String str = "";
                // Example in mode 0 with items Austin, boston, Boston, 9 Mile. The rows give
                // Section(A, true), Section(B, true), Section(B, false), and then Section("",
                // true): 9 fails isLetter, and B does not equal 9.
                for (int i = 0; i < size; i++) {
                    String upperCase = ((String) list.get(i)).substring(0, 1).toUpperCase();
                    if (StringUtils.isLetter(upperCase)) {
                        arrayList.add(new Section(upperCase, !str.equals(upperCase)));
                        str = upperCase;
                    } else {
                        arrayList.add(new Section("", !str.equals(upperCase)));
                        // After a non-letter row the tracked value resets to empty. A
                        // one-character initial never equals empty, so the row after a non-letter
                        // row is always flagged true, even when its initial matches the last
                        // letter seen.
                        str = "";
                    }
                }
                return arrayList;
            case 1:
                List list2 = this.items;
                ArrayList arrayList2 = new ArrayList(list2.size());
                int size2 = list2.size();
                String str2 = "";
                for (int i2 = 0; i2 < size2; i2++) {
                    // Modes 1 and 2 keep the initial's case. If isLetter accepts both, Chad
                    // followed by cyprus gives titles C and c, and both are flagged as new.
                    String substring = ((String) list2.get(i2)).substring(0, 1);
                    if (StringUtils.isLetter(substring)) {
                        arrayList2.add(new Section(substring, !str2.equals(substring)));
                        str2 = substring;
                    } else {
                        arrayList2.add(new Section("", !str2.equals(substring)));
                        str2 = "";
                    }
                }
                return arrayList2;
            case 2:
                List list3 = this.items;
                ArrayList arrayList3 = new ArrayList(list3.size());
                int size3 = list3.size();
                String str3 = "";
                for (int i3 = 0; i3 < size3; i3++) {
                    String substring2 = ((String) list3.get(i3)).substring(0, 1);
                    if (StringUtils.isLetter(substring2)) {
                        arrayList3.add(new Section(substring2, !str3.equals(substring2)));
                        str3 = substring2;
                    } else {
                        arrayList3.add(new Section("", !str3.equals(substring2)));
                        str3 = "";
                    }
                }
                return arrayList3;
            case 3:
                List list4 = this.items;
                ArrayList arrayList4 = new ArrayList(list4.size());
                int size4 = list4.size();
                String str4 = "";
                for (int i4 = 0; i4 < size4; i4++) {
                    String upperCase2 = ((String) list4.get(i4)).substring(0, 1).toUpperCase();
                    if (StringUtils.isLetter(upperCase2)) {
                        arrayList4.add(new Section(upperCase2, !str4.equals(upperCase2)));
                        str4 = upperCase2;
                    } else {
                        arrayList4.add(new Section("", !str4.equals(upperCase2)));
                        str4 = "";
                    }
                }
                return arrayList4;
            default:
                List list5 = this.items;
                ArrayList arrayList5 = new ArrayList(list5.size());
                int size5 = list5.size();
                String str5 = "";
                for (int i5 = 0; i5 < size5; i5++) {
                    String upperCase3 = ((String) list5.get(i5)).substring(0, 1).toUpperCase();
                    if (StringUtils.isLetter(upperCase3)) {
                        arrayList5.add(new Section(upperCase3, !str5.equals(upperCase3)));
                        str5 = upperCase3;
                    } else {
                        arrayList5.add(new Section("", !str5.equals(upperCase3)));
                        str5 = "";
                    }
                }
                return arrayList5;
        }
    }

    /**
     * Turns a tapped row into a selection. It reads the value at position, rebuilds the shared
     * query as a single condition on the column, stores that query in option.h and asks the view
     * to switch to that option. position must lie within items.
     */
    @Override
    public final void bindItem(BrowsePresentationSpeakersActivity binder, int position) {
        switch (this.mode) {
            case 0:
                String str = (String) this.items.get(position);
                QueryParams cityQuery = this.query;
                cityQuery.clear();
                // City and organization match the chosen value with whereLike. Country,
                // credentials and state use whereEquals.
                cityQuery.whereLike("city", str);
                BrowseMenuLevel option = this.option;
                // option.h receives the same object as this.query, not a copy. A later filter or
                // clear call on this source therefore changes it, unless option.h has been
                // reassigned by then.
                option.h = cityQuery;
                ((BrowsePresentationSpeakersActivity) this.view).switchSource(option);
                break;
            case 1:
                String str2 = (String) this.items.get(position);
                QueryParams countryQuery = this.query;
                countryQuery.clear();
                countryQuery.whereEquals("country", str2);
                BrowseMenuLevel option2 = this.option;
                option2.h = countryQuery;
                ((BrowsePresentationSpeakersActivity) this.view).switchSource(option2);
                break;
            case 2:
                String str3 = (String) this.items.get(position);
                QueryParams credentialsQuery = this.query;
                credentialsQuery.clear();
                credentialsQuery.whereEquals("presenterCredentials", str3);
                BrowseMenuLevel option3 = this.option;
                option3.h = credentialsQuery;
                ((BrowsePresentationSpeakersActivity) this.view).switchSource(option3);
                break;
            case 3:
                String str4 = (String) this.items.get(position);
                QueryParams organizationQuery = this.query;
                organizationQuery.clear();
                organizationQuery.whereLike("presenterOrganization", str4);
                BrowseMenuLevel option4 = this.option;
                option4.h = organizationQuery;
                ((BrowsePresentationSpeakersActivity) this.view).switchSource(option4);
                break;
            default:
                String str5 = (String) this.items.get(position);
                QueryParams stateQuery = this.query;
                stateQuery.clear();
                stateQuery.whereEquals("state", str5);
                BrowseMenuLevel option5 = this.option;
                option5.h = stateQuery;
                ((BrowsePresentationSpeakersActivity) this.view).switchSource(option5);
                break;
        }
    }

    /**
     * No bookmark in any mode.
     */
    @Override
    public final boolean hasBookmark() {
        switch (this.mode) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            default:
                return false;
        }
    }

    /**
     * Produces a Label at each row where the first character changes, ignoring case. The label
     * holds that character and the row index. Unlike getSections, digits and other non-letters get
     * labels too, and the tracked character is never reset.
     */
    @Override
    public final ArrayList getBookmarks() {
        switch (this.mode) {
            case 0:
                ArrayList arrayList = new ArrayList();
                String str = "";
                // Example in mode 0 with Austin, apple, Boston, 9 Mile. The labels are A at 0, B
                // at 2 and 9 at 3; apple gets no label because its uppercased A matches the
                // tracked A.
                for (int i = 0; i < this.items.size(); i++) {
                    String upperCase = ((String) this.items.get(i)).substring(0, 1).toUpperCase();
                    if (!str.equalsIgnoreCase(upperCase)) {
                        arrayList.add(new Label(upperCase, i));
                        str = upperCase;
                    }
                }
                return arrayList;
            case 1:
                ArrayList arrayList2 = new ArrayList();
                String str2 = "";
                for (int i2 = 0; i2 < this.items.size(); i2++) {
                    // Modes 1 and 2 keep the stored case, but the ignore-case comparison still
                    // merges C and c. Chad followed by cyprus gives only one label, C at index 0.
                    String substring = ((String) this.items.get(i2)).substring(0, 1);
                    if (!str2.equalsIgnoreCase(substring)) {
                        arrayList2.add(new Label(substring, i2));
                        str2 = substring;
                    }
                }
                return arrayList2;
            case 2:
                ArrayList arrayList3 = new ArrayList();
                String str3 = "";
                for (int i3 = 0; i3 < this.items.size(); i3++) {
                    String substring2 = ((String) this.items.get(i3)).substring(0, 1);
                    if (!str3.equalsIgnoreCase(substring2)) {
                        arrayList3.add(new Label(substring2, i3));
                        str3 = substring2;
                    }
                }
                return arrayList3;
            case 3:
                ArrayList arrayList4 = new ArrayList();
                String str4 = "";
                for (int i4 = 0; i4 < this.items.size(); i4++) {
                    String upperCase2 = ((String) this.items.get(i4)).substring(0, 1).toUpperCase();
                    if (!str4.equalsIgnoreCase(upperCase2)) {
                        arrayList4.add(new Label(upperCase2, i4));
                        str4 = upperCase2;
                    }
                }
                return arrayList4;
            default:
                ArrayList arrayList5 = new ArrayList();
                String str5 = "";
                for (int i5 = 0; i5 < this.items.size(); i5++) {
                    String upperCase3 = ((String) this.items.get(i5)).substring(0, 1).toUpperCase();
                    if (!str5.equalsIgnoreCase(upperCase3)) {
                        arrayList5.add(new Label(upperCase3, i5));
                        str5 = upperCase3;
                    }
                }
                return arrayList5;
        }
    }
}

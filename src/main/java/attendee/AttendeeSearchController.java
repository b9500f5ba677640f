/*
 * Drives an attendee list and, when built through its second constructor, tracks audio output. On
 * the list side, filter builds a QueryParams query, loads app users from the repository,
 * optionally narrows them by search text and sorts them by name. createAdapter then turns that
 * result into a SectionedUserList grouped by last-name initial, and onItemClick reads users back
 * from it. So filter must run before createAdapter, and createAdapter before onItemClick. On the
 * audio side, setPreferredDevice resolves OutputCapabilities for the chosen device and
 * setMediaParams passes them on to the playback guard and the renderer's listener. Both roles
 * share the same Object-typed fields, so which constructor built the instance decides what each
 * field holds.
 */
package attendee;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import adapters.AdapterDelegate;
import adapter.AdapterHost;

import audio.AudioOutputRenderer;
import audio.DeviceCallback;
import audio.DeviceHolder;
import audio.LoadGuard;
import audio.OutputCapabilities;
import audio.SettingObserver;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.BoostPermissions;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserNameComparator;
import com.velnevio.mydefaultpname.appusers.AppUserRepository;
import com.velnevio.mydefaultpname.appusers.SectionedUserList;
import com.velnevio.mydefaultpname.appusers.UserSectionAdapter;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import androidx.media3.common.util.Util;

import java.util.Objects;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.imagecache.DisplayOptions;
import app.imagecache.ImageLoaderFactory;
import app.image.ImageLoader;

import sectionlist.AttendeeListAdapter;

import app.navigation.Navigator;

import playback.PlaybackController;

import renderers.CapabilitiesListener;

import strings.StringBuilderUtils;

import support.IndexedTask;
import support.ViewContainer;

import util.StringUtils;

public class AttendeeSearchController implements AdapterDelegate {
    /**
     * Each field is cast to the type its role needs. For example, conference holds a Conference
     * for search but a PlaybackController for audio, and selected holds either the user list or a
     * DeviceHolder.
     */
    public Object conference = null;
    public Object listener = null;
    public Object adapterData = null;
    public Object settingsObserver = null;
    public Object query;
    public Object selected = null;
    public final Object owner;
    public boolean noBookmarks;
    public Object imageOptions;

    public final Object accountPrefs;

    public AttendeeSearchController(ViewContainer container, Conference conference, boolean bookmarks, BoostPermissions accountPrefs) {
        this.query = new QueryParams();
        // Images are cached on disk and in memory, follow EXIF orientation and clear the target
        // view before each load.
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        imageOptions.cacheOnDisk(true);
        imageOptions.cacheInMemory(true);
        imageOptions.considerExifParams(true);
        imageOptions.resetViewBeforeLoading(true);
        this.imageOptions = new DisplayOptions();
        ((DisplayOptions) this.imageOptions).options = imageOptions.build();
        this.owner = container;
        this.conference = conference;
        // When true, filter restricts results to bookmarked users and hasBookmark reports false.
        this.noBookmarks = bookmarks;
        this.accountPrefs = accountPrefs;
    }

    @Override // adapters.AdapterDelegate
    public void reset() {
        ((QueryParams) this.query).reset();
        this.settingsObserver = null;
    }

    @Override // adapters.AdapterDelegate
    public boolean isReadOnly() {
        // Only instances of EditableAttendeeSearchController report false.
        return !(this instanceof EditableAttendeeSearchController);
    }

    @Override // adapters.AdapterDelegate
    public List filter(CharSequence charSequence, androidx.media3.common.BaseDao daoRepository, boolean hasFilter) {
        // The bookmarked key is removed when neither flag applies, because the reused query would
        // otherwise keep a restriction set by an earlier call.
        if (hasFilter || noBookmarks) {
            ((QueryParams) this.query).put("bookmarked", "1");
        } else {
            ((QueryParams) this.query).params.remove("bookmarked");
        }

        ((QueryParams) this.query).put("appEventID", (String) listener);
        ((QueryParams) this.query).putExact("accountID",
                ((Conference) Objects.requireNonNullElseGet((Conference) conference,
                        EventScribeApplication::getConference)).getAccount().getAccountID());
        ((QueryParams) this.query).orderBy = "lastName COLLATE NOCASE, firstName COLLATE NOCASE";
        ((QueryParams) this.query).putExact("lastName", (String) "");
        ((QueryParams) this.query).putExact("firstName", "");
        // The query also carries the event ID from listener, the account of the given conference
        // or of the application's conference when none was given, and case-insensitive
        // last-then-first name ordering.
        boolean arePrintablePermissionsAllowed = ((BoostPermissions) accountPrefs).isGranted();

        // Without granted permissions the query asks only for users whose shareStatus is 1.
        if (!arePrintablePermissionsAllowed) {
            ((QueryParams) this.query).put("shareStatus", "1");
        }

        // The full repository result goes into selected, which createAdapter later reads.
        this.selected = ((AppUserRepository) daoRepository).queryList((QueryParams) this.query);

        // Text search is trimmed and case-insensitive, and each entry is added at most once, at
        // its first matching field. For example, " smi " matches a last name "Smith", and "smith,
        // jo" matches only through the combined "Last, First" string because it spans both fields.
        if (StringUtils.hasText(charSequence)) {
            String searchString = charSequence.toString().trim();
            List sortedItems = new ArrayList<>();

            for (Object item : (List) selected) {
                AppUser entry = (AppUser) item;
                if (StringUtils.hasText(entry.getFirstName()) && entry.getFirstName().toLowerCase().contains(searchString.toLowerCase())) {
                    sortedItems.add(entry);
                } else if (StringUtils.hasText(entry.getLastName()) && entry.getLastName().toLowerCase().contains(searchString.toLowerCase())) {
                    sortedItems.add(entry);
                } else if ((entry.getLastName() + ", " + entry.getFirstName()).toLowerCase().contains(searchString.toLowerCase())) {
                    sortedItems.add(entry);
                } else if (StringUtils.hasText(entry.getOrganization()) && entry.getOrganization().toLowerCase().contains(searchString.toLowerCase())) {
                    sortedItems.add(entry);
                } else if (StringUtils.hasText(entry.getCity()) && entry.getCity().toLowerCase().contains(searchString.toLowerCase())) {
                    sortedItems.add(entry);
                } else if (StringUtils.hasText(entry.getState()) && entry.getState().toLowerCase().contains(searchString.toLowerCase())) {
                    sortedItems.add(entry);
                } else if (StringUtils.hasText(entry.getCountry()) && entry.getCountry().toLowerCase().contains(searchString.toLowerCase())) {
                    sortedItems.add(entry);
                }
            }

            // Matches replace the repository result; blank text leaves the full result in place.
            selected = sortedItems;
        }

        List entries = (List) selected;
        List sortedList = entries;
        AppUserNameComparator nameComparator = new AppUserNameComparator(0);
        Collator collator = Collator.getInstance();
        nameComparator.collator = collator;
        // Sorting is done in place with a collator for the default locale. entries and sortedList
        // are the same list as selected, so the returned list is the sorted one.
        Collections.sort(sortedList, nameComparator);
        return (List) selected;
    }

    // Stores new output capabilities and, when they changed, notifies the renderer's listener.
    public void setMediaParams(OutputCapabilities source) {

        // Acts only when noBookmarks is set and the new capabilities differ from the object
        // currently in query.
        if (noBookmarks && !source.equals((OutputCapabilities) query)) {
            query = source;

            // In the audio role, conference holds the PlaybackController passed to the second
            // constructor.
            PlaybackController controller = (PlaybackController) conference;

            LoadGuard loadGuard = (LoadGuard) controller.guard;

            Looper playbackLooper = loadGuard.playbackLooper;
            Looper currentLooper = Looper.myLooper();

            // Must be called on the guard's playback looper; otherwise it throws with both thread
            // names, using "null" for a side that has no looper.
            if (playbackLooper != currentLooper) {
                String playbackLooperName = playbackLooper == null ? "null" : playbackLooper.getThread().getName();
                String currentLooperName = currentLooper == null ? "null" : currentLooper.getThread().getName();
                throw new IllegalStateException(
                        StringBuilderUtils.concat(
                                "Current looper (",
                                currentLooperName,
                                ") is not the playback looper (",
                                playbackLooperName,
                                ")"));
            }
            OutputCapabilities currentParams = loadGuard.capabilities;

            // Stored capabilities are replaced only when some are already set and they differ; a
            // null current value stays null.
            if (currentParams != null && !source.equals(currentParams)) {
                loadGuard.capabilities = source;
                DeviceHolder prepareHolder = loadGuard.deviceHolder;
                if (prepareHolder != null) {
                    AudioOutputRenderer player = (AudioOutputRenderer) prepareHolder.value;
                    CapabilitiesListener factory = null;
                    // The listener is read under the player's lock, but its callback runs after
                    // the lock is released.
                    synchronized (player.lock) {
                        factory = (CapabilitiesListener) player.capabilitiesListener;
                    }
                    if (factory != null) {
                        factory.onCapabilitiesChanged();
                    }
                }
            }
        }
    }

    @Override // adapters.AdapterDelegate
    public void onItemClick(BaseActivity context, int position) {
        // adapterData is the SectionedUserList built by createAdapter, so that method must have
        // run before any click.
        AppUser user = (AppUser)((AttendeeListAdapter)adapterData).getItem(position);
        Navigator.showAppUserDetails(context, user);
    }

    public void setPreferredDevice(AudioDeviceInfo audioDevice) {
        // In the audio role, selected holds the DeviceHolder of the current preferred device, or
        // null.
        DeviceHolder old = (DeviceHolder) selected;
        AudioDeviceInfo oldDevice = old == null ? null : (AudioDeviceInfo) old.value;
        // Passing the same device again, including null when none is set, returns early without
        // resolving capabilities.
        if (Objects.equals(audioDevice, oldDevice)) {
            return;
        }

        // A null device clears the preference.
        DeviceHolder info = audioDevice != null ? new DeviceHolder(audioDevice) : null;

        selected = info;
        // Capabilities come from the application context, the audio attributes kept in
        // imageOptions and the new holder.
        OutputCapabilities params = OutputCapabilities.resolve((Context) owner, (androidx.media3.common.AudioAttributes) imageOptions, info);
        setMediaParams(params);
    }

    @Override // adapters.AdapterDelegate
    public void setListener(AdapterHost host) {
        // The host is kept until reset clears it.
        this.settingsObserver = host;
    }

    @Override // adapters.AdapterDelegate
    public boolean hasBookmark() {
        return !noBookmarks;
    }

    @Override // adapters.AdapterDelegate
    public ListAdapter createAdapter(BaseActivity context) {
        // selected must hold the list filter produced; its contents are copied so later filtering
        // does not change the adapter's data.
        List entries = (List)selected;
        DisplayOptions options = (DisplayOptions)imageOptions;
        Conference conference = (Conference)this.conference;

        SectionedUserList sectionedList = new SectionedUserList();
        sectionedList.users = null;
        sectionedList.imageLoader = ImageLoaderFactory.getLoader(0);
        sectionedList.users = new ArrayList<>(entries);
        sectionedList.headers = new ArrayAdapter<>(context, R.layout.list_header_dark);
        // Groups users into sections by the first letter of their last name.
        for (int index = 0; index < sectionedList.users.size(); index++) {
            String letter;
            // An empty or missing last name is grouped under "@".
            String lastName = ((AppUser) sectionedList.users.get(index)).getLastName();
            if (lastName != null && lastName.length() >= 1) {
                // Only the first character is used, upper-cased; "adams" and "Allen" both land in
                // section "A".
                letter = ((AppUser) sectionedList.users.get(index)).getLastName().substring(0, 1).toUpperCase().toUpperCase();
            } else {
                letter = "@";
            }
            if (!sectionedList.sections.containsKey(letter)) {
                ArrayList list = new ArrayList<>();
                list.add((AppUser) sectionedList.users.get(index));
                sectionedList.sections.put(letter, list);
            } else {
                ((List) sectionedList.sections.get(letter)).add(sectionedList.users.get(index));
            }
        }
        // Each initial gets its own UserSectionAdapter, and all of them share one image loader,
        // the display options, the app config and the conference.
        for (String letter : (Set<String>) sectionedList.sections.keySet()) {
            List list = (List) sectionedList.sections.get(letter);
            ImageLoader loader = sectionedList.imageLoader;
            UserSectionAdapter sectionAdapter = new UserSectionAdapter(context, R.layout.booth_search_list);
            sectionAdapter.conference = null;
            sectionAdapter.settings = null;
            sectionAdapter.displayOptions = null;
            sectionAdapter.users = list;
            sectionAdapter.imageLoader = loader;
            sectionAdapter.settings = EventScribeApplication.getConfig();
            sectionAdapter.displayOptions = options;
            sectionAdapter.conference = conference;
            sectionedList.addSection(letter, sectionAdapter);
        }
        ArrayList users = sectionedList.users;
        new ArrayList<>(users);
        // Kept so onItemClick can map positions back to users.
        adapterData = sectionedList;
        return sectionedList;
    }

    @Override // adapters.AdapterDelegate
    public String getSearchHint() {
        throw null;
    }

    @Override // adapters.AdapterDelegate
    public void setQuery(QueryParams queryParams) {
        // Replaces the object that filter and reset work on.
        query = queryParams;
    }

    // Tracks audio output: a handler on the current looper, a device callback and, on some devices,
    // an observer for the external surround sound setting.
    public AttendeeSearchController(Context context, PlaybackController controller, androidx.media3.common.AudioAttributes attributes, DeviceHolder routedDevice) {
        // The application context is kept instead of the caller's context, so the controller
        // outlives any single activity.
        owner = context.getApplicationContext();
        conference = controller;
        imageOptions = attributes;
        selected = routedDevice;
        int sdkInt = Util.SDK_INT;
        Looper looper = Looper.myLooper();
        // The handler runs on the calling thread's looper, or on the main looper when the calling
        // thread has none.
        Looper handlerLooper = looper == null ? Looper.getMainLooper() : looper;
        SettingObserver noObserver = null;
        accountPrefs = new Handler(handlerLooper, null);
        // AudioDeviceCallback exists only from API 23, so older devices get no device callback.
        listener = Util.SDK_INT >= 23 ? new DeviceCallback(this) : null;
        adapterData = new IndexedTask(this, 7);
        OutputCapabilities baseline = OutputCapabilities.BASELINE;
        String manufacturer = Build.MANUFACTURER;
        Uri uri;
        // The global setting URI is looked up only for the two manufacturers named here; all
        // others get no observer.
        if (!manufacturer.equals("Amazon") && !manufacturer.equals("Xiaomi")) {
            uri = null;
        } else {
            uri = Settings.Global.getUriFor("external_surround_sound_enabled");
        }
        // The observer posts through the handler created above and watches the URI through the
        // application's content resolver.
        settingsObserver = uri != null
                ? new SettingObserver(this, (Handler) accountPrefs, ((Context) owner).getContentResolver(), uri)
                : noObserver;
    }

}

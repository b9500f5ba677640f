/*
 * Shows one booth and its actions, and redraws itself whenever a screen it started for a result
 * returns. onCreate picks the booth, builds the bookmark and visited actions and registers one
 * launcher for those screens. onLoadComplete fills every view from the booth and the conference
 * config, adds the staff list and builds the menu bar. Send-info and notes go through that
 * launcher, so their return feeds the visited action and triggers a redraw, while the exhibitor
 * map is started without a result. Every menu item gets the same booth, favorite action and
 * visited action.
 */
package app.booths.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SendExhibitorInfoActivity;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNoteTakingActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.QueryParams;

import app.image.ImageLoader;
import app.imagecache.ImageLoaderFactory;
import app.menu.BoothFragment;
import app.menu.MenuButtonItem;
import app.menu.VisitedMenuItem;
import repository.BoothRepository;
import secondarymenu.SecondaryMenuBuilder;
import util.StringUtils;

/**
 * The booth page of the exhibitor screens: the booth of the "boothIdExtra" argument with its logo,
 * name, number, description and links, its staff, and its actions: send my info to the exhibitor,
 * show the booth on the map, take notes, and the menu bar (favorite, visited, contacts, brochure,
 * co-exhibitors). A screen started from here hands its result back through the visited action,
 * which reads the booth again.
 */
public class TaskCompletable extends BaseFragment {

    /**
     * The booth shown; on BoothDisplayActivity it is that screen's own object, so changes made
     * there show here.
     */
    public BoothData booth = null;
    public BoothRepository repository = null;
    public BoothBookmarkAction bookmarkAction = null;
    public BoothVisitedAction visitedAction = null;
    /**
     * One launcher for every screen started for a result; its callback does not tell those screens
     * apart.
     */
    public ActivityResultLauncher<Intent> screenLauncher = null;

    @Override
    public final String getFragmentType() {
        return FragmentType.EXHIBITOR_DISPLAY.getName();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.exhibitor_display_frag;
    }

    public Conference getConferenceInfo() {
        return getConference();
    }

    /** The stored booth with this id in the event of the "eventIdExtra" argument (or the screen's). */
    public BoothData findBooth(String boothId) {
        // The event comes from the "eventIdExtra" argument when it is given, and from the
        // conference otherwise, so a booth of another event can be shown.
        String eventId = getArguments() != null ? getArguments().getString("eventIdExtra") : null;
        QueryParams params = new QueryParams();
        params.put("appEventID", eventId != null ? eventId : getConferenceInfo().getEventId());
        params.put("boothID", boothId);
        return (BoothData) repository.j(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = new BoothRepository(requireContext().getApplicationContext());
        // On the booth's own screen the page shares the screen's booth, whose favorite the screen
        // toggles.
        booth = getActivity() instanceof BoothDisplayActivity
                ? ((BoothDisplayActivity) getActivity()).booth
                : findBooth(requireArguments().getString("boothIdExtra"));
        bookmarkAction = new BoothBookmarkAction(this);
        visitedAction = new BoothVisitedAction(this);
        // Registered in onCreate, as AndroidX requires before the fragment starts; a result may
        // arrive after the view is gone, hence the view check before redrawing.
        screenLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // The visited action handles the result before the redraw, so the menu is
                    // rebuilt after it.
                    visitedAction.onResult(result);
                    if (getView() != null) {
                        onLoadComplete();
                    }
                });
    }

    @Override
    public final void onLoadComplete() {
        View view = getView();
        // Stops when there is no view yet, or when no booth was found.
        if (view == null || booth == null) {
            return;
        }
        Conference conference = getConferenceInfo();
        if (getActivity() instanceof BaseConferenceActivity) {
            ((BaseConferenceActivity) getActivity()).setNavTitle(booth.getCompanyDisplayName(false));
        }

        ImageLoader images = ImageLoaderFactory.getLoader(0);
        ImageView logo = (ImageView) view.findViewById(R.id.logo);
        // The logo shows only when the booth has one and the event's config does not hide
        // exhibitor logos.
        if (booth.hasLogo() && !conference.getConfig().hideExLogos()) {
            logo.setVisibility(View.VISIBLE);
            images.displayImage(logo, booth.getBitmapURL());
        } else {
            logo.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.company_name)).setText(booth.getCompanyDisplayName(false));
        TextView number = (TextView) view.findViewById(R.id.booth_number);
        // The number needs both the config flag and a non-empty number; for example "412" is shown
        // through the booth_number string.
        if (conference.getConfig().showExBooths() && StringUtils.isNotEmpty(booth.getCompanyBoothNumber())) {
            number.setVisibility(View.VISIBLE);
            number.setText(getString(R.string.booth_number, booth.getCompanyBoothNumber()));
        } else {
            number.setVisibility(View.GONE);
        }
        // The long description is preferred; the short one is used only when the long one is
        // empty, and with neither the view is cleared.
        String description = StringUtils.isNotEmpty(booth.companyDescriptionLong)
                ? booth.companyDescriptionLong : booth.companyDescriptionShort;
        TextView descriptionView = (TextView) view.findViewById(R.id.description_tv);
        // The text is read as HTML, so its tags are rendered rather than shown.
        descriptionView.setText(StringUtils.isNotEmpty(description) ? Html.fromHtml(description) : "");

        // Each link icon gets a fresh listener on every redraw; hidden icons keep theirs but,
        // being gone, take no taps.
        showLink(view, R.id.exhibitor_website, booth.getCompanyWebsite(), new WebsiteClickListener(this));
        showLink(view, R.id.exhibitor_facebook, booth.getCompanyFacebook(), new FacebookClickListener(this));
        showLink(view, R.id.exhibitor_twitter, booth.getCompanyTwitter(), new TwitterClickListener(this));
        showLink(view, R.id.exhibitor_linkedin, booth.getCompanyLinkedIn(), new LinkedInClickListener(this));
        showLink(view, R.id.exhibitor_instagram, booth.getCompanyInstagram(), new InstagramClickListener(this));
        showLink(view, R.id.exhibitor_brochure, booth.getBoothFile(), new BoothFileClickListener(this));

        view.findViewById(R.id.send_info).setOnClickListener(v -> sendMyInfo());
        View showOnMap = view.findViewById(R.id.show_on_map);
        // The map button needs both the booth's map coordinates and the event's exhibitor map
        // image.
        showOnMap.setVisibility(StringUtils.isNotEmpty(booth.getMapCoords())
                && StringUtils.isNotEmpty(conference.getConfig().getExMapImage()) ? View.VISIBLE : View.GONE);
        showOnMap.setOnClickListener(v -> showOnMap());
        view.findViewById(R.id.take_notes).setOnClickListener(v -> takeNotes());

        // onLoadComplete runs again after each returned screen, and the child fragment manager
        // keeps its fragments across recreation, so the staff list is added only when the frame
        // holds none.
        if (!booth.getStaff().isEmpty() && getChildFragmentManager().findFragmentById(R.id.booth_staff_frame) == null) {
            Bundle args = new Bundle();
            // The staff page takes the booth through its arguments, so BoothData must be
            // Serializable.
            args.putSerializable("booth", booth);
            BoothStaffFragment staff = new BoothStaffFragment();
            staff.setArguments(args);
            getChildFragmentManager().beginTransaction().add(R.id.booth_staff_frame, staff).commit();
        }
        setupMenu(view, conference);
    }

    /** A link icon shows only when the booth has that link. */
    public final void showLink(View root, int id, String link, View.OnClickListener listener) {
        View icon = root.findViewById(id);
        icon.setVisibility(StringUtils.isNotEmpty(link) ? View.VISIBLE : View.GONE);
        icon.setOnClickListener(listener);
    }

    /** Opens the form that sends the user's details to this exhibitor. */
    public final void sendMyInfo() {
        Intent intent = new Intent(requireContext(), SendExhibitorInfoActivity.class);
        // The form is launched for a result, so returning from it redraws this page.
        intent.putExtra("companyID", booth.getBoothID());
        screenLauncher.launch(intent);
    }

    /**
     * On the exhibitor screen the map shows this booth highlighted; elsewhere the exhibitor map
     * opens.
     */
    public final void showOnMap() {
        if (getActivity() instanceof ExhibitorMapActivity) {
            // Already on the map screen, so the booth is pointed out there instead of a second map
            // being opened.
            bookmarkAction.notifyBoothUpdated();
        } else {
            Intent intent = new Intent(requireContext(), ExhibitorMapActivity.class);
            // Opens the map screen on its exhibitor map page; it is started without a result, so
            // coming back does not redraw this page.
            intent.putExtra("OPENFRAGMENTEXTRA", FragmentType.EXHIBITOR_MAP.getName());
            startActivity(intent);
        }
    }

    public final void takeNotes() {
        Intent intent = new Intent(requireContext(), ExhibitorNoteTakingActivity.class);
        // The notes screen gets the whole booth, not just its id.
        intent.putExtra("booth", booth);
        screenLauncher.launch(intent);
    }

    /** The booth's menu bar: favorite, visited, contacts, brochure and co-exhibitors. */
    public final void setupMenu(View root, Conference conference) {
        // The builder is filled, built, given its items, then shown, so the items go in between
        // build and show.
        SecondaryMenuBuilder builder = new SecondaryMenuBuilder();
        builder.activity = requireActivity();
        builder.imageLoader = ImageLoaderFactory.getLoader(0);
        builder.conference = conference;
        builder.backgroundView = (ImageView) root.findViewById(R.id.secondary_menu_background_iv);
        builder.menuLayout = (RelativeLayout) root.findViewById(R.id.secondary_menu);
        builder.iconLayout = (LinearLayout) root.findViewById(R.id.secondary_menu_icons);
        builder.build();
        addMenuItem(builder, new BoothFragment(BoothFragment.KIND_FAVORITE), conference);
        addMenuItem(builder, new VisitedMenuItem(VisitedMenuItem.KIND_VISITED_TOGGLE), conference);
        addMenuItem(builder, new BoothFragment(BoothFragment.KIND_BOOTH_SPEAKERS), conference);
        // The brochure item appears only for a booth with a file; the other four items are always
        // added, in this order.
        if (StringUtils.isNotEmpty(booth.getBoothFile())) {
            addMenuItem(builder, new BoothFragment(BoothFragment.KIND_BROCHURE), conference);
        }
        addMenuItem(builder, new BoothFragment(BoothFragment.KIND_CO_EXHIBITORS), conference);
        builder.show();
    }

    public final void addMenuItem(SecondaryMenuBuilder builder, MenuButtonItem item, Conference conference) {
        item.setActivity(requireActivity());
        item.setConference(conference);
        item.setAccount(EventScribeApplication.getAccountDetails());
        item.booth = booth;
        // On the booth's own screen, the menu uses that screen's favorite action, so the menu and
        // the screen toggle the same thing; elsewhere it uses this page's bookmark action.
        item.favorite = getActivity() instanceof BoothDisplayActivity
                ? ((BoothDisplayActivity) getActivity()).favorite : bookmarkAction;
        // Every item shares the one visited action.
        item.menuHolder = visitedAction;
        builder.items.add(item);
    }
}

/*
 * Lists the current event's to-dos in a recycler view, grouped under high, medium and low priority
 * headers, above a footer that offers the open, closed and all labels. onCreate starts a service
 * that fetches the event's to-dos again, builds the header decoration and the footer, and sets the
 * filter to open. filterItems queries the local store by event and, for open or closed, by the
 * current account and status, then narrows the result by the typed text. onItemsLoaded builds a
 * new adapter and one section entry per row, and a tap on a row opens that to-do's detail screen.
 */
package com.velnevio.mydefaultpname.todos;

import app.dispatch.EntityDao;
import app.media.MediaHelper;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.imagecache.DisplayOptions;

import butterknife.BindString;
import butterknife.BindView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDateFilterListener;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2;

import listing.AddTodoClickListener;
import listing.RowImageLoader;
import listing.SideIndexFragment;

import footer.FooterBuilder;
import footer.FooterController;

import app.ui3.Section;
import app.ui3.SectionDecoration;
import app.ui3.ViewBinderConfig;

import util.StringUtils;
import menus.DefaultMenuHelper;

public class TodoSearchActivity extends BaseRecyclerActivity<TodoData> {
    @BindView(R.id.add_todo_tv)
    TextView addTodo = null;

    @BindView(R.id.filter_footer)
    RelativeLayout filterFooter = null;
    @BindView(R.id.footer_filter_group)
    RadioGroup filterRadioGroup = null;

    @BindString(R.string.open)
    String open;
    @BindString(R.string.closed)
    String closed;
    @BindString(R.string.all)
    String all;
    /**
     * Holds the open, closed or all label; filterItems compares it with them, so it must not be
     * null, and onCreate sets it to open.
     */
    public String filterStatus;

    public RecyclerAdapter adapter = null;
    public SectionDecoration headerDecoration = null;
    /**
     * The list from the last load; onItemClick indexes it by the clicked position.
     */
    public List<TodoData> todos = null;

    public final AccountDateFilterListener filterListener
            = new AccountDateFilterListener(this, 5);

    public final LinkedHashMap<String, String> filterOptions
            = new LinkedHashMap<>(3);

    public final MediaHelper mediaHelper = new MediaHelper(0);

    /**
     * Shared by every instance and built once in the static block, so row images are cached on
     * disk and in memory and each view is reset before an image loads into it.
     */
    public static final DisplayOptions displayOptions;
    /**
     * Created in onCreate; filterItems reads from it, so it must be set before a search runs.
     */
    public EntityDao todoStore;
    /** The event config, as last read from the application. */
    public ConfigInfo eventConfig;
    
    static {
        DisplayImageOptions.Builder Imageoptions = new DisplayImageOptions.Builder();
        Imageoptions.cacheOnDisk(true);
        Imageoptions.cacheInMemory(true);
        Imageoptions.resetViewBeforeLoading(true);

        DisplayOptions options = new DisplayOptions();
        options.options = Imageoptions.build();
        displayOptions = options;
    }

    @Override
    public final void setup() {
        menuHelper = new DefaultMenuHelper(16, getConference());
        // Sets the menu title to the to-do list string before the banner loader is built.
        menuHelper.title = getString(R.string.todo_list);
        bannerLoader = new b_2(
                getAppInfo(), cacheHelper, appHelper, getDataLoader()).c("Default");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.todo_search;
    }

    @Override
    public final boolean isFilterEnabled() {
        return true;
    }

    @Override
    public final boolean isBookmarkEnabled() {
        return false;
    }

    @Override
    public final List filterItems(CharSequence charSequence) {
        QueryParams qp = new QueryParams();
        qp.where("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        // Sorting by importance groups equal priorities together, which lets onItemsLoaded print
        // each priority header only once; within a priority, rows are ordered by time.
        qp.orderBy("importance desc, timeUnix");
        // Closed keeps status 1 and open keeps status 0, and both keep only to-dos the current
        // account originated; any other label, such as all, adds neither condition, so every to-do
        // of the event is returned.
        if (filterStatus.equals(closed)) {
            qp.where("originatorAccountId", EventScribeApplication.getAccountDetails().getAccountID());
            qp.where("status", "1");
        } else {
            if (filterStatus.equals(open)) {
                qp.where("originatorAccountId", EventScribeApplication.getAccountDetails().getAccountID());
                qp.where("status", "0");
            }
        }
        List<TodoData> localTodos = todoStore.v(qp);

        return mediaHelper.filterTodos(localTodos, charSequence);
    }

    @Override
    public final void onItemsLoaded(List list) {
        // Stored so onItemClick can map a position back to its to-do.
        todos = list;
        SideIndexFragment binder = new SideIndexFragment();
        RowImageLoader todoImageLoader = new RowImageLoader(appHelper, displayOptions);
        ViewBinderConfig config = new ViewBinderConfig();
        config.items = list;
        config.binder = binder;
        config.itemClickListener = this;
        config.binder2 = todoImageLoader;
        config.layoutId = R.layout.todo_search_row;
        
        adapter = new RecyclerAdapter(this, config);
        getRecyclerView().setAdapter(adapter);

        boolean printHeader = true;
        List<Section> sections = new ArrayList<>(list.size());
        String previousTitle = "";
        // Builds one section per row, in list order; a header prints only when a row's label
        // differs from the previous one, so importances 2, 2, 1 give headers on rows 0 and 2.
        for (int i = 0, ii = list.size(); i < ii; i++) {
            TodoData item = (TodoData) list.get(i);
            String sectionHeaderString = "";
            // Importance "2" is high and "1" is medium, while "0" and any other value count as
            // low; a null importance would make this string switch throw.
            switch (item.getImportance()) {
                case "2":
                    sectionHeaderString = getString(R.string.high_priority);
                    break;
                case "1":
                    sectionHeaderString = getString(R.string.medium_priority);
                    break;
                case "0":
                default:
                    sectionHeaderString = getString(R.string.low_priority);
            }

            if (StringUtils.isNotEmpty(sectionHeaderString)) {
                printHeader = !previousTitle.equals(sectionHeaderString);
                sections.add(new Section(sectionHeaderString, printHeader));
                previousTitle = sectionHeaderString;
            } else {
                printHeader = !previousTitle.equals(sectionHeaderString);
                sections.add(new Section("", printHeader));
                previousTitle = "";
            }
        }
        // headerDecoration is created in onCreate, so a load must come after it.
        headerDecoration.sections = sections;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* For default selection */
        filterStatus = open;
        todoStore = new EntityDao(getApplicationContext(), 29);
        // The event's to-dos are fetched again; the list shows them from its next search on.
        startService(new Intent(this, TodoIntentService.class).putExtra("eventId", getConference().getEventId()));
        addTodo.setOnClickListener(new AddTodoClickListener(this));
        // Orientation 1 is vertical, and the layout is not reversed.
        setLayoutManager(new LinearLayoutManager(this, 1, false));
        getRecyclerView().setLayoutManager(layoutManager);

        // Each header is recycler_header_height pixels tall; onItemsLoaded supplies the sections
        // later.
        headerDecoration = new SectionDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height));
        getRecyclerView().addItemDecoration(headerDecoration);

        filterOptions.put(open, open);
        filterOptions.put(closed, closed);
        filterOptions.put(all, all);

        FooterBuilder footerBuilder = new FooterBuilder(this);
        // Each read fetches the config from the application again and stores it in eventConfig;
        // the footer gets the home-screen version, the navigation colors, the filter listener and
        // the three options.
        footerBuilder.homeScreenVersion = (eventConfig = EventScribeApplication.getConfigInfo()).getHomeScreenVersion();
        footerBuilder.setForegroundColor((eventConfig = EventScribeApplication.getConfigInfo()).getNavFgColor());
        footerBuilder.setBackgroundColor((eventConfig = EventScribeApplication.getConfigInfo()).getNavBgColor());
        footerBuilder.listener = filterListener;
        footerBuilder.options = filterOptions;

        FooterController footerController = new FooterController(footerBuilder);
        footerController.attach(filterFooter, filterRadioGroup);

        // Only fgColor is applied, as the text color of the add-to-do label.
        int fgColor = (eventConfig = EventScribeApplication.getConfigInfo()).getNavigationForegroundColor();
        int bgColor = (eventConfig = EventScribeApplication.getConfigInfo()).getNavigationBackgroundColor();
        int[] mColors = {bgColor, fgColor};

        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked}
        };
        Drawable background = new ColorDrawable(bgColor);
        /* Create color state list from the states and colors above */
        ColorStateList textColorStateList = new ColorStateList(states, mColors);
        addTodo.setTextColor(fgColor);
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // The guid of the to-do at the clicked position is passed to the detail screen.
        String todoId = todos.get(position).getGuid();
        Intent i = TodoDetailActivity.newInstance(this, todoId);
        startActivity(i);
    }
}

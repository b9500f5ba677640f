/*
 * Drives the app under Robolectric the way Android would: it clears process-wide state left by
 * earlier tests, launches the manifest's launcher, then steps through the event list, the
 * container's list, login and the first-run screens to an event's home screen. Robolectric runs no
 * started activity or service on its own. For that reason open builds the activity an Intent
 * names, and runHost idles the main looper and starts each queued service. It keeps one controller
 * per IntentService, so later intents queue on the same instance. The wait helpers poll a
 * condition, running the host every 50 ms until it holds or the time runs out. Static state
 * (services, intentServices, startId) lasts across tests in the same JVM, which is why endTest and
 * launch clear it.
 */
package com.velnevio.mydefaultpname;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import app.database.EventDbHelper;
import androidx.test.core.app.ApplicationProvider;

import com.velnevio.aaomsevents.R;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import com.velnevio.mydefaultpname.account.BasicProfileActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.login.LoginActivity;
import com.velnevio.mydefaultpname.posters.PosterQualitySelectionActivity;

import janus.search.JanusAppsFragment;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** The program's start as Android runs it, shared by the start command and the tests. */
final class StartPath {
    /**
     * Only static helpers; never instantiated.
     */
    private StartPath() {
    }

    /** The manifest's launcher screen, created, started and resumed. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        // an earlier test's services and work end first, as they would open the database helper again
        endTest();
        // a fresh install: the process-wide database helper of an earlier test goes with its files;
        // the new one is made at once, so that no thread of an earlier test makes it on its files
        EventDbHelper.instance = null;
        EventDbHelper.getInstance(ApplicationProvider.getApplicationContext());
        EventScribeApplication.clearCachedInfo();
        // and its screens and services, which stay subscribed to the process-wide event bus
        try {
            // EventBus has no public way to list its subscribers, so its private typesBySubscriber
            // map is read by reflection; the map's keys are the subscriber objects.
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            // The keys are copied first, because unregister changes that same map while it is
            // being iterated.
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                // && binds tighter than ||: this matches a non-Application Context or any
                // Fragment, so the application and plain objects such as a test instance stay
                // subscribed.
                if (subscriber instanceof Context && !(subscriber instanceof Application)
                        || subscriber instanceof androidx.fragment.app.Fragment) {
                    EventBus.getDefault().unregister(subscriber);
                }
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the setup at once rather than leaving stale
            // subscribers behind.
            throw new IllegalStateException(e);
        }
        Application app = ApplicationProvider.getApplicationContext();
        // and its work manager, whose queued work (an earlier login's syncs) would run on in this test
        Configuration work = ((Configuration.Provider) app).getWorkManagerConfiguration();
        // Replaces WorkManager's singleton with a new one that has the same configuration and a
        // new task executor, so nothing queued on the old one reaches this test.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, work, new WorkManagerTaskExecutor(work.getTaskExecutor())));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the manifest through the package manager, not from a fixed
        // class.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(type, launch).setup();
    }

    /** Runs the main thread's tasks until the screen starts another one, or the time is up. */
    static Intent waitForNext(Activity from, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // The host runs before each check, so tasks already posted get a chance to start a
            // screen.
            runHost();
            Intent next = shadowOf(from).getNextStartedActivity();
            // A permission prompt also appears as a started activity; it is granted and the wait
            // goes on, so a prompt never counts as the next screen.
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                allow(from);
            } else if (next != null) {
                return next;
            }
            // The sleep gives background threads time to deliver their results; a 15000 ms wait
            // polls about 300 times at most.
            Thread.sleep(50);
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started no screen in " + millis + " ms");
    }

    /** The services that the host started, in order. */
    static final List<Service> services = new ArrayList<>();
    /**
     * One controller per IntentService class, reused for its later intents; other services get a
     * new controller for each start and are not kept here.
     */
    private static final Map<Class<?>, ServiceController<? extends Service>> intentServices = new HashMap<>();
    /**
     * Counts up across all services and tests and is never reset, so each startCommand gets a new
     * id, starting at 1.
     */
    private static int startId;

    /** What Android does between two frames: the main thread's tasks and the started services. */
    static void runHost() {
        shadowOf(Looper.getMainLooper()).idle();
        Application app = ApplicationProvider.getApplicationContext();
        Intent service;
        // Drains the queue of started services; a service started while another one is handled is
        // picked up by the same loop.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                // as on a device, one running IntentService takes its intents one after another
                ServiceController<? extends Service> running = intentServices.get(type);
                if (running == null) {
                    // A service is created once, on its first intent; every later intent goes to
                    // the same instance.
                    running = Robolectric.buildService(type, service).create();
                    services.add(running.get());
                    if (running.get() instanceof IntentService) {
                        intentServices.put(type, running);
                    }
                }
                running.withIntent(service).startCommand(0, ++startId);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Idles after each service, so main-thread work it posted runs before the next service
            // starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A test's end: its services and background work stop while its application and server are
     * still up, so that none of it runs on while Robolectric sets up the next test, when the
     * framework has no application.
     */
    static void endTest() {
        stopServices();
        try {
            WorkManagerImpl earlier = WorkManagerImpl.getInstance();
            if (earlier != null) {
                // Pending and running work is cancelled first, then the executor is shut down.
                earlier.cancelAllWork();
                // Only an ExecutorService can be shut down and awaited; any other executor is left
                // as it is.
                if (earlier.getConfiguration().getExecutor() instanceof ExecutorService) {
                    ExecutorService workers = (ExecutorService) earlier.getConfiguration().getExecutor();
                    // shutdownNow interrupts running workers; the wait that follows gives them up
                    // to 30 s to end.
                    workers.shutdownNow();
                    workers.awaitTermination(30, TimeUnit.SECONDS);
                }
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stops the IntentServices that a test started: each drops the intents it has not taken yet and
     * ends the one it runs, so no download of an earlier test writes into this one.
     */
    static void stopServices() {
        try {
            // IntentService keeps its worker looper in the private field mServiceLooper, read by
            // reflection to reach its thread.
            Field looper = IntentService.class.getDeclaredField("mServiceLooper");
            looper.setAccessible(true);
            for (ServiceController<? extends Service> running : intentServices.values()) {
                // The thread is taken before destroy, as destroying the IntentService quits that
                // looper.
                Thread thread = ((Looper) looper.get(running.get())).getThread();
                running.destroy();
                // The join lets the intent in progress finish, up to 30 s per service.
                thread.join(30000);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Cleared, so the next runHost creates new services instead of reusing destroyed ones.
        intentServices.clear();
    }

    /** Runs the host until each running IntentService has taken all its intents (the event's downloads). */
    static void waitForDownloads() throws Exception {
        // Runs the host first so that start requests already queued reach their services.
        runHost();
        Field looper = IntentService.class.getDeclaredField("mServiceLooper");
        looper.setAccessible(true);
        // Copied, because waitUntil runs the host, which can add services to the map during the
        // loop.
        for (ServiceController<? extends Service> running : new ArrayList<>(intentServices.values())) {
            AtomicBoolean done = new AtomicBoolean();
            // A marker posted to the service's looper runs only after the intents queued before
            // it, since the looper's queue is FIFO; intents queued after the marker are not waited
            // for.
            new Handler((Looper) looper.get(running.get())).post(() -> done.set(true));
            waitUntil(running.get().getClass().getSimpleName() + "'s intents", 120000, done::get);
        }
    }

    /** After a login, the event sync replaces the account with the server's copy: a test goes on after it. */
    static void waitForAccountUpdate(StubServer server, String accountId) throws InterruptedException {
        waitUntil("account update", 30000, () -> {
            try {
                // Both must hold: the server has logged an AccountUpdate request for this account,
                // and every job of the unique work "AccountUpdater" is finished; allMatch is true
                // on an empty list, so with no such job only the request counts.
                return server.requestsTo("AccountUpdate2019-01.asp").stream().anyMatch(r -> accountId.equals(r.param("accountID")))
                        && WorkManager.getInstance(ApplicationProvider.getApplicationContext()).getWorkInfosForUniqueWork("AccountUpdater").get().stream().allMatch(w -> w.getState().isFinished());
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so the future's failures are
                // wrapped.
                throw new IllegalStateException(e);
            }
        });
    }

    /** Runs the host until the condition holds, or fails when the time is up. */
    static void waitUntil(String what, long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before the host runs, so one that already holds returns at
        // once.
        while (!condition.getAsBoolean()) {
            // The deadline is checked only while the condition is false, so a condition met after
            // the deadline still passes on that check.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + what + " in " + millis + " ms");
            }
            runHost();
            Thread.sleep(50);
        }
    }

    /** The user allows the permissions that the screen asks for. */
    static void allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array holds zeros, which equal PERMISSION_GRANTED, so every requested
        // permission is reported as granted.
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** From the launcher to the screen that it routes to. */
    static Activity toNextScreen() throws Exception {
        Activity launcher = launch().get();
        return open(waitForNext(launcher, 15000));
    }

    /** The stand-in server's account that loadEvent logs in with (stubs/server/data/accounts.tsv). */
    static final String USER = "dana.whitfield@attendee.example";
    static final String PASSWORD = "Tidepool#42";

    /**
     * A fresh install up to a picked event: the launcher, the event list (its first entry, a
     * container), the container's list (its event at [position]), then the screen that the event
     * opens: its login screen, as it is not logged in yet.
     */
    static Activity pickEvent(int position) throws Exception {
        FragmentActivity janus = (FragmentActivity) toNextScreen();
        // Looks the fragment up again on every call, as it may not be attached yet when polling
        // starts.
        Supplier<JanusAppsFragment> list = () -> (JanusAppsFragment) janus.getSupportFragmentManager().findFragmentById(R.id.janus_content);
        waitUntil("event list", 15000, () -> list.get().getApps() != null && !list.get().getApps().isEmpty());
        // Clicks the first entry of the list; the null views and the zero id are not used by the
        // click path this relies on.
        list.get().onItemClick(null, null, 0, 0);
        ContainerSearchActivity container = (ContainerSearchActivity) open(waitForNext(janus, 30000));
        // The adapter must hold more than position entries: position 1 needs at least 2.
        waitUntil("container's events", 15000, () -> container.resultAdapter != null && container.resultAdapter.getCount() > position);
        container.onItemClick(null, null, position, 0);
        return open(waitForEventScreen(container));
    }

    /** The next screen of the picked event; the container's work may open the container's screen once more meanwhile. */
    static Intent waitForEventScreen(Activity from) throws InterruptedException {
        Intent next = waitForNext(from, 60000);
        // Screens of the container are skipped; each wait has its own 60 s limit, so the loop ends
        // only when another screen opens or one wait fails.
        while (next.getComponent().getClassName().equals(ContainerSearchActivity.class.getName())) {
            next = waitForNext(from, 60000);
        }
        return next;
    }

    /** Logs in on the login screen, and opens the screen that follows once the event's data is loaded. */
    static Activity logIn(LoginActivity login, String user, String password) throws Exception {
        login.usernameField.setText(user);
        login.passwordField.setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return open(waitForEventScreen(login));
    }

    /** The first-run steps after a login (a0_2.L), as the user takes each, up to the given step or the home screen. */
    static Activity throughFirstRunSteps(Activity step, Class<? extends Activity> upTo) throws Exception {
        // HomeActivity and BrickWallActivity end the steps even when upTo is a later class.
        while (!upTo.isInstance(step) && !(step instanceof HomeActivity) && !(step instanceof BrickWallActivity)) {
            // Each known step gets its button pressed; a step of any other type gets no click and
            // the loop only waits for the screen it opens.
            if (step instanceof ContentDetailsActivity) {
                step.findViewById(R.id.content_btn).performClick();
            } else if (step instanceof BasicProfileActivity) {
                step.findViewById(R.id.update).performClick();
            } else if (step instanceof ShareInfoActivity) {
                step.findViewById(R.id.share_btn).performClick();
            } else if (step instanceof CalendarFavsSelectionActivity) {
                step.findViewById(R.id.no_calendar_favs_btn).performClick();
            } else if (step instanceof PosterQualitySelectionActivity) {
                ((ViewGroup) step.findViewById(R.id.button_holder)).getChildAt(0).performClick();
            }
            // the tutorial turns its pages and opens the home screen by itself
            step = open(waitForEventScreen(step));
        }
        // Returns the screen that stopped the loop: an instance of upTo, or the home or brick wall
        // screen reached first.
        return step;
    }

    /** A fresh install up to a loaded event's home screen: the event picked, logged in with the stand-in account. */
    static Activity loadEvent(int position) throws Exception {
        // Position indexes the container's list; 0 is the first event.
        return loadEvent(position, USER, PASSWORD);
    }

    /**
     * A fresh install up to a loaded event: the event picked, the login, the first-run steps, then
     * the event's home screen, once the event's data is downloaded.
     */
    static Activity loadEvent(int position, String user, String password) throws Exception {
        // The cast holds only when the picked event opens its login screen, as on a fresh install.
        Activity screen = throughFirstRunSteps(logIn((LoginActivity) pickEvent(position), user, password), HomeActivity.class);
        // the user waits until the event's data has downloaded
        waitForDownloads();
        // The screen comes back only after every running IntentService has worked through its
        // queued intents.
        return screen;
    }

    /** Starts the screen that an Intent names, as Android does, and runs the host once. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        // Runs tasks posted during creation and services the screen started, before the caller
        // looks at it.
        runHost();
        return screen;
    }

    /** The visible texts of a view tree, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass counts, buttons included; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first, parent before children, so the texts come out in layout order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Renders the decor view at a fixed 1080×1920 into an ARGB bitmap and writes it as PNG;
     * measure and layout must come first, or the views have no size to draw at.
     */
    static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // Creates missing parent directories so the stream can open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Robolectric tests for the driving-school screen opened with Screens.openTile(6). It asks for
 * fine location, turns a GPS fix into an address through Geocoder, and lists that county's schools
 * from StubServer with distances. It also has a county picker, a search field, a details fragment
 * with map and reviews, and a dialog for adding a review. Every AppConstants server URL points at
 * one StubServer per test, and FixGeocoder answers each reverse geocoding with the shared
 * ADDRESSES list. Tasks work on other threads, so tests poll with waitFor, and catchTasks is used
 * where a task's exception must fail the test.
 */
package soulstone.scolisoferi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import soulstone.LegislatieRutiera.MainActivity;
import soulstone.LegislatieRutiera.R;
import soulstone.Screens;
import stubserver.StubServer;

/**
 * Registering the shadow for the whole class sends every Geocoder.getFromLocation call, in every
 * test, to FixGeocoder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScoliDeSoferiTest.FixGeocoder.class)
public class ScoliDeSoferiTest {

    /** The reverse geocoder of the device: every Geocoder answers a fix with ADDRESSES. */
    @Implements(Geocoder.class)
    public static class FixGeocoder {
        /**
         * Static and shared by every Geocoder and every test; setUp clears and refills it, so a
         * change such as the two-word admin area lasts only for one test.
         */
        static final List<Address> ADDRESSES = new ArrayList<>();

        /**
         * The same list comes back whatever the coordinates or maxResults, so the screen always
         * gets the address built in setUp.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return ADDRESSES;
        }
    }

    /**
     * Started in setUp and stopped in tearDown, so each test counts requests against its own
     * server.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // These URLs are static fields, so they must be set before the screen opens; tests that
        // need one service to fail overwrite its URL with the "/down" path afterwards.
        AppConstants.ScoliServer = AppConstants.RecenzieServer = AppConstants.JudetServer = server.url();
        AppConstants.GeocodeServer = AppConstants.DistanceServer = server.url();
        // Cleared because it is static and would otherwise carry an earlier test's address; the
        // first test expects it rebuilt from the geocoded address.
        AppConstants.currentLocation = null;
        // These two address lines and the admin area are what the first test expects joined as
        // "Piata Mihai Viteazu 1, Craiova, Județul Dolj".
        Address address = new Address(new Locale("ro", "RO"));
        address.setAddressLine(0, "Piata Mihai Viteazu 1");
        address.setAddressLine(1, "Craiova");
        address.setAdminArea("Județul Dolj");
        FixGeocoder.ADDRESSES.clear();
        FixGeocoder.ADDRESSES.add(address);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void askedPermissionThenFixListsTheCountysSchoolsWithDistances() {
        // Without a granted permission the screen asks for ACCESS_FINE_LOCATION with request code
        // 200, the code the reply below uses.
        ScoliDeSoferi screen = Screens.openTile(6);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(200, shadowOf(screen).getLastRequestedPermission().requestCode);

        // The grant is recorded in the application before the callback runs, so the application's
        // permission state matches the result the callback receives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.onRequestPermissionsResult(200, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        fix(screen);

        RecyclerView list = screen.findViewById(R.id.recyclerViewScoli);
        // Six rows alone are not enough: row 4 must also show a distance, so the assertions below
        // see the distances and not only the names.
        waitFor(() -> rows(list).size() == 6 && rows(list).get(4).contains("km"));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
        // Headers appear as plain text and schools as name, distance and colour; Scoala Volan has
        // no distance and so no colour word.
        assertEquals(List.of("Scoli de soferi promovate", "Auto Pilot Craiova 2.1 km verde", "Drive Dolj 34.4 km verde",
                "Scoli de soferi situate in apropierea dumneavoastra", "Scoala Auto Start 0.3 km red", "Scoala Volan"), rows(list));
        assertEquals("Piata Mihai Viteazu 1, Craiova, Județul Dolj", AppConstants.currentLocation);
    }

    @Test
    public void withoutNetworkOnlyAToast() {
        // A null active network means no connection, and a request count of 0 shows that nothing
        // was fetched.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ScoliDeSoferi screen = Screens.openTile(6);
        assertEquals("Nu exista conexiune la internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerViewScoli).getVisibility());
        assertEquals(0, server.requests());
    }

    @Test
    public void gpsOffOffersTheLocationSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With permission granted but the GPS provider off, a snackbar appears; its action opens
        // the location settings and finishes the screen.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ScoliDeSoferi screen = Screens.openTile(6);
        View window = screen.getWindow().getDecorView();
        assertEquals("Activeaza GPS", text(window, android.support.design.R.id.snackbar_text));
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
        window.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, Screens.next(screen).getAction());
        assertTrue(screen.isFinishing());
    }

    /** The whole county name after the admin area's prefix word is queried. */
    @Test
    public void aTwoWordCountyListsItsSchools() {
        // Changing the shared address before the screen opens makes the geocoder reply with a
        // two-word county.
        FixGeocoder.ADDRESSES.get(0).setAdminArea("Județul Satu Mare");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ScoliDeSoferi screen = Screens.openTile(6);
        fix(screen);
        RecyclerView list = screen.findViewById(R.id.recyclerViewScoli);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(List.of("Scoli de soferi promovate", "Scoli de soferi situate in apropierea dumneavoastra", "Scoala Oas"), rows(list));
    }

    @Test
    public void leavingBeforeAFixStopsTheGpsRequest() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The controller is kept so the lifecycle can be driven by hand; one GPS request is
        // registered once the screen has started.
        ActivityController<ScoliDeSoferi> screen = Screens.start(Screens.tapTile(Screens.launch(), 6));
        ShadowLocationManager gps = shadowOf(screen.get().getSystemService(LocationManager.class));
        assertEquals(1, gps.getLocationRequests(LocationManager.GPS_PROVIDER).size());
        screen.get().onBackPressed();
        // pause, stop and destroy follow the back-press, so the check sees whether leaving removed
        // the pending request.
        screen.pause().stop().destroy();
        assertTrue(gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    /** Location denied, so no address: the chosen county's schools are listed without distances. */
    @Test
    public void countyChosenWithoutAnAddressListsItsSchoolsAndNothingThrows() throws Exception {
        // The screen's tasks run on this single-thread executor, and catchTasks records what they
        // throw, which would otherwise stay on that thread and never fail the test.
        ExecutorService tasks = Executors.newSingleThreadExecutor();
        List<Throwable> thrown = catchTasks(tasks);
        ScoliDeSoferi screen = Screens.openTile(6);
        screen.onRequestPermissionsResult(200, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Aplicatia nu are permisiunea"));

        pickCounty(screen, "Cluj");
        RecyclerView list = screen.findViewById(R.id.recyclerViewScoli);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        // The executor runs tasks one at a time in submission order, so when this empty task
        // completes, every task queued before it has finished.
        tasks.submit(() -> { }).get();
        tasks.shutdown();
        assertEquals(List.of(), thrown);
        assertEquals(List.of("Scoli de soferi promovate", "Auto Transilvania", "Scoli de soferi situate in apropierea dumneavoastra",
                "Scoala Somes"), rows(list));
    }

    @Test
    public void countyChosenInTheDialogLoadsItsSchools() {
        ScoliDeSoferi screen = Screens.openTile(6);
        // The picker must list 42 counties, already in alphabetical order. Olt has no schools on
        // the server, so the list stays GONE after the progress bar hides.
        List<String> counties = pickCounty(screen, "Olt");
        List<String> sorted = new ArrayList<>(counties);
        Collections.sort(sorted);
        assertEquals(42, counties.size());
        assertEquals(sorted, counties);
        waitFor(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerViewScoli).getVisibility());

        pickCounty(screen, "Cluj");
        RecyclerView list = screen.findViewById(R.id.recyclerViewScoli);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(List.of("Scoli de soferi promovate", "Auto Transilvania", "Scoli de soferi situate in apropierea dumneavoastra",
                "Scoala Somes"), rows(list));
    }

    @Test
    public void typingNarrowsTheList() {
        // setQuery without submit filters as the text changes; clearing the query brings back all
        // six rows, headers included.
        ScoliDeSoferi screen = openNearby();
        RecyclerView list = screen.findViewById(R.id.recyclerViewScoli);
        SearchView search = (SearchView) toolbar(screen).getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("volan", false);
        assertEquals(List.of("Scoala Volan"), rows(list));
        search.setQuery("", false);
        assertEquals(6, rows(list).size());
    }

    /** The typed text is matched without regard to case, as the name is shown. */
    @Test
    public void aCapitalisedQueryFindsTheSchool() {
        ScoliDeSoferi screen = openNearby();
        SearchView search = (SearchView) toolbar(screen).getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("Volan", false);
        assertEquals(List.of("Scoala Volan"), rows((RecyclerView) screen.findViewById(R.id.recyclerViewScoli)));
    }

    @Test
    public void detailsShowTheSchoolItsMapAndReviewsAndBackLeavesThem() {
        ScoliDeSoferi screen = openNearby();
        RecyclerView list = screen.findViewById(R.id.recyclerViewScoli);
        // Row 1 is Auto Pilot Craiova, since row 0 is the first header; its two reviews are waited
        // for through the count text.
        Screens.tapRow(list, 1);
        View details = details(screen);
        waitFor(() -> text(details, R.id.txtViewRecenzie).equals("(2)"));
        assertEquals("Auto Pilot Craiova", text(details, R.id.txtViewTitleScoala));
        assertEquals("Calea Bucuresti 50", text(details, R.id.txtViewAdresaScoala));
        assertEquals("2.1 km", text(details, R.id.txtViewDistance));
        assertEquals("Categoria : A, B", text(details, R.id.txtViewCategorii));
        assertEquals("0251 222 222", text(details, R.id.phoneScoala));
        assertEquals("http://pilot.scoala.example", text(details, R.id.linkTextView));
        assertEquals("Instructori cu experienta.", text(details, R.id.description).trim());
        // The map holds one marker at the school's geocoded position, and the camera is centred on
        // it at zoom 17.
        GoogleMap map = map(details);
        assertEquals(1, map.markers.size());
        assertEquals("Calea Bucuresti 50,Craiova", map.markers.get(0).getTitle());
        assertEquals(44.326, map.markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(23.82, map.markers.get(0).getPosition().longitude, 1e-9);
        assertEquals(44.326, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(17, map.getCameraPosition().zoom, 0);
        RecyclerView reviews = details.findViewById(R.id.recyclerViewRecenzii);
        Screens.tapRow(reviews, 0);
        assertEquals("Ana", text(reviews.findViewHolderForAdapterPosition(0).itemView, R.id.titleRecenzie));
        assertEquals("Am luat examenul din prima.", text(reviews.findViewHolderForAdapterPosition(1).itemView, R.id.descriptionRecenzie));

        // The address in the navigation URI is form-encoded, so spaces become + and the comma
        // becomes %2C.
        details.findViewById(R.id.fab).performClick();
        assertEquals("google.navigation:q=Calea+Bucuresti+50%2CCraiova", Screens.next(screen).getDataString());
        // The phone row asks for CALL_PHONE with request code 1, and the granted result starts
        // ACTION_CALL with the tel: number.
        details.findViewById(R.id.phoneLayout).performClick();
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = Screens.next(screen);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0251 222 222", call.getDataString());

        // Up removes the details fragment, leaving the same list ready for the next tap.
        up((Toolbar) details.findViewById(R.id.toolbar));
        assertNull(screen.getFragmentManager().findFragmentByTag(DetailsScoalaFragment.TAG));

        // Row 5 is Scoala Volan: with no reviews its review section is GONE, and its map has no
        // marker and no camera position.
        Screens.tapRow(list, 5);
        View other = details(screen);
        waitFor(() -> text(other, R.id.txtViewRecenzie).equals("(0)"));
        assertEquals("Scoala Volan", text(other, R.id.txtViewTitleScoala));
        assertEquals(View.GONE, other.findViewById(R.id.layoutRecenzii).getVisibility());
        assertTrue(map(other).markers.isEmpty());
        assertNull(map(other).getCameraPosition());

        // The first back-press only pops the details fragment; the second finishes the screen and
        // starts MainActivity.
        screen.onBackPressed();
        Screens.idle();
        assertNull(screen.getFragmentManager().findFragmentByTag(DetailsScoalaFragment.TAG));
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), Screens.next(screen).getComponent().getClassName());
    }

    /** A geocoding reply that is not JSON leaves the map without a marker, and nothing throws. */
    @Test
    public void aFailedGeocodingLeavesTheMapEmpty() throws Exception {
        ExecutorService tasks = Executors.newSingleThreadExecutor();
        List<Throwable> thrown = catchTasks(tasks);
        // Set after setUp, so only geocoding goes to the "/down" path while the list still loads
        // normally.
        AppConstants.GeocodeServer = server.url() + "/down";
        ScoliDeSoferi screen = openNearby();
        Screens.tapRow((RecyclerView) screen.findViewById(R.id.recyclerViewScoli), 1);
        waitFor(() -> text(details(screen), R.id.txtViewRecenzie).equals("(2)"));
        // Draining the executor and then idling lets every task and its main-thread follow-up
        // finish before thrown and the markers are checked.
        tasks.submit(() -> { }).get();
        tasks.shutdown();
        Screens.idle();
        assertEquals(List.of(), thrown);
        assertTrue(map(details(screen)).markers.isEmpty());
    }

    @Test
    public void aReviewNeedsBothFieldsReachesTheServerAndIsListedNextTime() {
        ScoliDeSoferi screen = openNearby();
        RecyclerView list = screen.findViewById(R.id.recyclerViewScoli);
        // Row 2 is Drive Dolj, which starts with no reviews.
        Screens.tapRow(list, 2);
        waitFor(() -> text(details(screen), R.id.txtViewRecenzie).equals("(0)"));
        details(screen).findViewById(R.id.adaugaRecenzie).performClick();
        Screens.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextInputLayout autor = dialog.findViewById(R.id.txtInputLayoutNumeAutor);
        TextInputLayout comentariu = dialog.findViewById(R.id.txtInputLayoutComentariu);
        String error = screen.getString(R.string.error_email_recenzie);
        // With both fields empty, the positive button keeps the dialog open and sets the same
        // error on both; filling in the author clears only that field's error.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(error, autor.getError());
        assertEquals(error, comentariu.getError());
        autor.getEditText().setText("Dan");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertNull(autor.getError());
        assertEquals(error, comentariu.getError());

        // The & must reach the server and come back unchanged, which the reread review checks.
        comentariu.getEditText().setText("Foarte bine & corect");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
        assertEquals("Recenzia a fost adaugata cu succes! Multumim", snackbar(screen));

        // Back pops the details so the school can be reopened and its reviews fetched again, now
        // counting (1).
        screen.onBackPressed();
        Screens.tapRow(list, 2);
        View again = details(screen);
        waitFor(() -> text(again, R.id.txtViewRecenzie).equals("(1)"));
        RecyclerView reviews = again.findViewById(R.id.recyclerViewRecenzii);
        Screens.tapRow(reviews, 0);
        assertEquals("Dan", text(reviews.findViewHolderForAdapterPosition(0).itemView, R.id.titleRecenzie));
        assertEquals("Foarte bine & corect", text(reviews.findViewHolderForAdapterPosition(0).itemView, R.id.descriptionRecenzie));
    }

    @Test
    public void aReviewTheServerRejectsIsNotReportedAsAdded() {
        ScoliDeSoferi screen = openNearby();
        // Set after the list has loaded, so only requests from the details screen onward use the
        // "/down" path.
        AppConstants.RecenzieServer = server.url() + "/down";
        Screens.tapRow((RecyclerView) screen.findViewById(R.id.recyclerViewScoli), 2);
        details(screen).findViewById(R.id.adaugaRecenzie).performClick();
        Screens.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputLayout) dialog.findViewById(R.id.txtInputLayoutNumeAutor)).getEditText().setText("Dan");
        ((TextInputLayout) dialog.findViewById(R.id.txtInputLayoutComentariu)).getEditText().setText("Bine");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The snackbar must carry the failure text, not the success one.
        assertEquals("Recenzia nu a putut fi trimisa. Incercati din nou.", snackbar(screen));
    }

    /** Opens the screen with the permission granted and waits for the first fix's list and distances. */
    static ScoliDeSoferi openNearby() {
        // Permission is granted before opening, so the screen goes straight to its GPS request, as
        // leavingBeforeAFixStopsTheGpsRequest shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ScoliDeSoferi screen = Screens.openTile(6);
        fix(screen);
        RecyclerView list = screen.findViewById(R.id.recyclerViewScoli);
        waitFor(() -> rows(list).size() == 6 && rows(list).get(4).contains("km"));
        return screen;
    }

    /** Taps the filter action and the county in the dialog; returns the counties it listed. */
    static List<String> pickCounty(ScoliDeSoferi screen, String county) {
        // performIdentifierAction runs the filter item as if chosen from the menu, and idling lets
        // the county dialog appear before it is looked up.
        toolbar(screen).getMenu().performIdentifierAction(R.id.action_filter, 0);
        Screens.idle();
        RecyclerView counties = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewJudet);
        Screens.tapRow(counties, 0);
        List<String> names = new ArrayList<>();
        // Names are read from every view holder, so every row must already be bound; indexOf gives
        // -1 for a county that is not listed.
        for (int i = 0; i < counties.getAdapter().getItemCount(); i++)
            names.add(text(counties.findViewHolderForAdapterPosition(i).itemView, R.id.txtViewJudet));
        Screens.tapRow(counties, names.indexOf(county));
        return names;
    }

    /** Runs the app's tasks on the executor and returns what they throw. */
    static List<Throwable> catchTasks(ExecutorService tasks) {
        // A CopyOnWriteArrayList, because the executor thread adds to it while the test thread
        // reads it.
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        // Every AsyncTask goes to the given executor, and anything thrown is caught there and
        // stored, since it would never reach the test thread.
        ShadowPausedAsyncTask.overrideExecutor(task -> tasks.execute(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                thrown.add(t);
            }
        }));
        return thrown;
    }

    /** Waits for the snackbar and returns its text. */
    static String snackbar(Activity screen) {
        View window = screen.getWindow().getDecorView();
        // The snackbar's text view exists only once the snackbar is shown, so the wait polls for
        // it before reading.
        waitFor(() -> window.findViewById(android.support.design.R.id.snackbar_text) != null);
        return text(window, android.support.design.R.id.snackbar_text);
    }

    static Toolbar toolbar(ScoliDeSoferi screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        Screens.idle();
        return toolbar;
    }

    static View details(Activity screen) {
        // findFragmentByTag gives null when no details fragment is attached, and getView then
        // throws NullPointerException.
        return screen.getFragmentManager().findFragmentByTag(DetailsScoalaFragment.TAG).getView();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static GoogleMap map(View details) {
        // The one-element array lets the lambda hand the map out; the result is null unless
        // getMapAsync calls back before it returns.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) details.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        return map[0];
    }

    /** Taps the toolbar's Up arrow. */
    static void up(Toolbar toolbar) {
        // Clicking every ImageButton child reaches the Up arrow without depending on its index.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        Screens.idle();
    }

    static void fix(Activity screen) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(44.3190);
        location.setLongitude(23.7960);
        // The location is delivered to the screen's GPS-provider request as a fix.
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Runs the main looper until the condition holds, while the app's tasks work on their threads. */
    static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds of wall-clock time. Each turn advances the main looper by 10
        // ms and runs what is due, then sleeps 10 ms so other threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean())
                return;
            // Fails with "timed out" once the deadline has passed and the condition still does not
            // hold.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The rows as shown: a header's text, or a school's name, distance and distance colour. */
    static List<String> rows(RecyclerView list) {
        // Measuring and laying out at 1080 by 4000 pixels makes the RecyclerView bind its view
        // holders; without a layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView name = row.findViewById(R.id.txtViewTitleScoala);
            // A row whose name view is hidden is a header, and its text is in the address view.
            if (name.getVisibility() != View.VISIBLE) {
                rows.add(((TextView) row.findViewById(R.id.txtViewAdresaScoala)).getText().toString());
                continue;
            }
            String distance = ((TextView) row.findViewById(R.id.txtViewDistance)).getText().toString();
            ImageView colour = row.findViewById(R.id.imageViewDistance);
            // The colour word comes from the drawable's resource: verde for R.drawable.verde, red
            // for any other. With no distance nothing is appended, and trim drops the trailing
            // space, giving "Scoala Volan".
            rows.add((name.getText() + " " + distance + (distance.isEmpty() ? "" :
                    shadowOf(colour.getDrawable()).getCreatedFromResId() == R.drawable.verde ? " verde" : " red")).trim());
        }
        return rows;
    }
}

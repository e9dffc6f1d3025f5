/*
 * Shows driving schools for one county in a searchable list, starting from the device's first GPS
 * location. onCreateView checks the network and location permission and registers for GPS updates;
 * onLocationChanged takes one location, unregisters and starts
 * GetScoliSoferiByCurrentLocationTask, whose result arrives in updateScoliSoferi. That method
 * rebuilds iteme with group header rows, hands it to the adapter and requests distances in
 * batches, which onDistanceReceived writes back into the same rows. A county picked in the dialog
 * from showDialog reloads the list through changeJudet. Search text filters a copy of iteme.
 */
package soulstone.scolisoferi;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import soulstone.LegislatieRutiera.R;
import soulstone.scolisoferi.tasks.DistanceToDriverSchoolDelegate;
import soulstone.scolisoferi.tasks.DistanceToDriverSchoolTask;

public class FragmentScoliSoferi extends Fragment implements ICallBackChangeJudet, SearchView.OnQueryTextListener, IFragmentScoliSoferi, DistanceToDriverSchoolDelegate, LocationListener {

    private RecyclerView mRecyclerView;
    private RecyclerListScoliAdapter recyclerListAdapter;
    /**
     * Full list shown when no search filter applies, header rows included. updateScoliSoferi
     * replaces it wholesale, and onQueryTextChange and onDistanceReceived read it.
     */
    private List<Scoala> iteme =
            new ArrayList<>();
    private LocationManager locationManager;
    /**
     * Set only in showDialog; changeJudet dereferences it to hide the dialog, so a county change
     * must come from a dialog opened there.
     */
    private ChoiceCityDialogFragment newFragment;
    public static final String TAG = FragmentScoliSoferi.class.toString();
    /**
     * Host activity cast in onAttach, handed to the adapter when the view is created, and cleared
     * on detach.
     */
    private ICallBackListenerChangeFragment listenerChange;
    /**
     * Last GPS location. changeJudet passes it on again, but a task given a county never geocodes
     * it.
     */
    android.location.Location lastKnownLocation;
    private ProgressBar progressBar;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_scoli_soferi, container, false);

        // Without this, onCreateOptionsMenu is not called and the search and filter actions never
        // appear.
        setHasOptionsMenu(true);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewScoli);

        // Kept hidden until updateScoliSoferi has a non-empty list to show.
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        toolbar.setTitle("Scoli de soferi");
        actionBar.setTitle("Scoli de soferi");
        actionBar.setDisplayHomeAsUpEnabled(true);


        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts with the empty iteme list; rows arrive later through setItems.
        recyclerListAdapter = new RecyclerListScoliAdapter(iteme, listenerChange);
        mRecyclerView.setAdapter(recyclerListAdapter);

        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // With no network, no request is made and no GPS listener is registered, so the screen
        // only shows the toast.
        if (Util.isNetworkConnected(getActivity().getApplicationContext())) {

            boolean isPermissionGranted = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

            if (!isPermissionGranted) {
                // The answer goes to the activity, not to this fragment. GPS updates start only
                // when onPermissionResults is called after a grant.
                ActivityCompat.requestPermissions(
                        getActivity(),
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 200);
            } else {

                // Zero time and distance limits ask for every update, but onLocationChanged
                // unregisters after the first one, so one location starts one load.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);

                boolean gps_enabled = false;

                // A failure while querying the provider counts as disabled, so the Snackbar is
                // shown.
                try {
                    gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                }

                // With GPS off no location can arrive, so the progress bar is hidden and the
                // indefinite Snackbar offers the location settings instead.
                if(!gps_enabled){
                    progressBar.setVisibility(View.GONE);

                    Snackbar snackbar = Snackbar
                            .make(rootView, "Activeaza GPS", Snackbar.LENGTH_INDEFINITE)
                            .setAction("SETARI", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens the system location settings and closes the host
                                    // activity, so coming back means reopening this screen.
                                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                                    getActivity().startActivity(myIntent);
                                    getActivity().finish();
                                    getActivity().finish();
                                }
                            });


                    snackbar.show();
                }
            }
        } else {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Nu exista conexiune la internet", Toast.LENGTH_LONG).show();
        }
        return rootView;
    }

    /**
     * Keeps the location for changeJudet, starts a load that reverse-geocodes it, then unregisters
     * so later updates start nothing. When the fragment is detached no load starts, but updates
     * are still removed.
     */
    public void onLocationChanged(android.location.Location location) {

        lastKnownLocation = location;

        Activity activity = getActivity();
        if (activity != null) {
            GetScoliSoferiByCurrentLocationTask getScoliSoferiByCurrentLocationTask = new GetScoliSoferiByCurrentLocationTask(lastKnownLocation, activity.getApplicationContext(), this);
            getScoliSoferiByCurrentLocationTask.execute();
        }
        locationManager.removeUpdates(this);

    }

    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    public void onProviderEnabled(String s) {
    }

    public void onProviderDisabled(String s) {
    }

    /**
     * Not a Fragment override, so it runs only when called from outside. It rechecks the
     * fine-location permission and registers for GPS updates if granted, or else shows a toast.
     */
    public void onPermissionResults() {

        boolean permissionGranted = false;
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
        } else {
            permissionGranted = true;
        }

        if (permissionGranted) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        } else {
            Toast.makeText(getActivity(), "Aplicatia nu are permisiunea de a utiliza localizarea folosind GPS. Va rugam acordati permisiunea pentru a accesa aceasta functionalitate.", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_scoli_soferi, menu);

        MenuItem item = menu.findItem(R.id.action_search);

        // The action view of action_search must be a support SearchView, or this cast fails.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to SearchView's default handling; filtering already
        // happens on every text change.
        return false;
    }

    void showDialog() {

        // An earlier "dialog" fragment is removed in the same transaction, so only one county
        // dialog is open at a time.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }

        // Create and show the dialog.
        newFragment = ChoiceCityDialogFragment.newInstance(this, 1);
        newFragment.show(ft, "dialog");
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    /**
     * Filters the full list by whether the lower-cased title contains the lower-cased query.
     * Header rows are matched like any other title.
     */
    @Override
    public boolean onQueryTextChange(String newText) {

        // Only a new list is filtered and iteme stays intact, so clearing the query brings every
        // row back. An empty query matches every title.
        List<Scoala> filteredModelList = new ArrayList<>();


        for (Scoala model : iteme) {

            final String text = model.getPost_title().toLowerCase();
            if (text.contains(newText.toLowerCase())) {
                filteredModelList.add(model);
            }
        }


        List<Scoala> scoli = new ArrayList<>();

        List<Scoala> scoliPromovate = new ArrayList<>();
        for (Scoala scoala : filteredModelList) {

            if (!scoala.getPost_title().equals("Scoli de soferi promovate")) {

                if (scoala.getPromovat().equals("1")) {

                    scoliPromovate.add(scoala);

                }
            }
        }

        List<Scoala> scoliNePromovate = new ArrayList<>();
        for (Scoala scoala : filteredModelList) {

            if (!scoala.getPost_title().equals("Scoli de soferi situate inn apropierea dumneavoastra")) {
                if (scoala.getPromovat().equals("0")) {

                    scoliNePromovate.add(scoala);
                }
            }
        }

        // Sorting compares the promovat strings in reverse, so "1" rows come before "0" rows, as
        // updateScoliSoferi lists them. Collections.sort is stable, so order within each group is
        // kept. For example, "1","0","1" becomes "1","1","0".
        Collections.sort(filteredModelList, new Comparator<Scoala>() {

            public int compare(Scoala s1, Scoala s2) {

                return s2.getPromovat().compareTo(s1.getPromovat());
            }
        });


        recyclerListAdapter.animateTo(filteredModelList);
        // Scrolling to the top keeps the first match visible after the rows change.
        mRecyclerView.scrollToPosition(0);

        return true;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host does not implement
        // ICallBackListenerChangeFragment. A listener that is already set is kept.
        if (listenerChange == null) {
            listenerChange = (ICallBackListenerChangeFragment) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listenerChange = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The filter action opens the county dialog; the item is still passed on to the superclass
        // afterwards.
        if (id == R.id.action_filter) {
            showDialog();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fix that never came leaves the GPS request registered.
        locationManager.removeUpdates(this);
    }


    /**
     * Reloads the list for the given county after repeating the network check. The list is hidden
     * and the progress bar shown until updateScoliSoferi runs. showDialog must have run first,
     * since this method hides newFragment's dialog.
     */
    @Override
    public void changeJudet(String judet) {

        if (Util.isNetworkConnected(getActivity().getApplicationContext())) {
            mRecyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            GetScoliSoferiByCurrentLocationTask getScoliSoferiByCurrentLocationTask = new GetScoliSoferiByCurrentLocationTask(lastKnownLocation, getActivity().getApplicationContext(), this);
            // Passing the county makes the task skip geocoding, so AppConstants.currentLocation
            // keeps whatever address it last held.
            getScoliSoferiByCurrentLocationTask.execute(judet);


            newFragment.getDialog().hide();

        } else {
            Toast.makeText(getActivity(), "Nu exista conexiune la internet", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Rebuilds iteme as a PROMOVATE header, the rows whose promovat is "1", a NEPROMOVATE header,
     * then every other row, keeping input order inside each group. For example A(1), B(0), C(1)
     * becomes PROMOVATE, A, C, NEPROMOVATE, B. A null or empty list, which the task also returns
     * on failure, only hides the progress bar and leaves the previous rows.
     */
    @Override
    public void updateScoliSoferi(List<Scoala> scoliSoferi) {

        if (scoliSoferi != null && scoliSoferi.size() > 0) {

            mRecyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            List<Scoala> scoliAranjate = new ArrayList<>();

            List<Scoala> scoliNeAranjate = new ArrayList<>();
            // Each header carries the promovat value of its group, so the stable reverse sort in
            // onQueryTextChange keeps the header at the head of its group.
            Scoala scoalaAranjate = new Scoala();
            scoalaAranjate.setPromovat("1");
            scoalaAranjate.setPost_title("PROMOVATE");

            scoliAranjate.add(scoalaAranjate);
            if (scoliSoferi != null)
                for (Scoala scoala : scoliSoferi) {

                    if (scoala.getPromovat().equals("1")) {

                        scoliAranjate.add(scoala);

                    } else {
                        scoliNeAranjate.add(scoala);

                    }
                }


            List<Scoala> scoliSoferi1 = new ArrayList<>();

            for (Scoala scoala : scoliAranjate) {
                scoliSoferi1.add(scoala);
            }

            Scoala scoalaNeAranjate = new Scoala();
            scoalaNeAranjate.setPromovat("0");
            scoalaNeAranjate.setPost_title("NEPROMOVATE");
            scoliSoferi1.add(scoalaNeAranjate);

            for (Scoala scoala : scoliNeAranjate) {
                scoliSoferi1.add(scoala);
            }


            // From here on, onQueryTextChange and onDistanceReceived work on this new list.
            iteme = scoliSoferi1;

            // Distance tasks start before the adapter gets the rows; their results are written
            // into these same objects and then trigger notifyDataSetChanged.
            fillDistancesToDriverSchools();

            progressBar.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

            recyclerListAdapter.setItems(iteme);

        }
        else
        {
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Sends addresses to DistanceToDriverSchoolTask, one task per 25 rows. Rows without an id
     * still count toward the 25 but are not sent, so a batch can be smaller or empty. For example,
     * 60 rows give batches after rows 25, 50 and 60. Without a current address nothing is sent.
     */
    private void fillDistancesToDriverSchools() {


        int receivedDistances = 0;
        // A load started with a county skips geocoding and leaves AppConstants.currentLocation as
        // it was, so if no address was ever stored, nothing is sent.
        if (iteme == null || iteme.size() == 0 || AppConstants.currentLocation == null) {
            return;
        }

        List<SchoolDistance> schools = new ArrayList<>();
        while (true) {

            if (receivedDistances == iteme.size()) {
                break;
            }

            Scoala scoala = iteme.get(receivedDistances);

            // The row is counted before the batch test, so the 25th row closes the first batch.
            receivedDistances++;

            try {
                if (scoala.getId() != null) {
                    SchoolDistance sd = new SchoolDistance();
                    // Decomposing to NFD and stripping combining marks removes diacritics, so
                    // "Brașov" becomes "Brasov". The address and locality are then joined with a
                    // comma and URL-encoded.
                    String address = Normalizer.normalize(scoala.getAdresa(), Normalizer.Form.NFD);
                    address = address.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                    String district = Normalizer.normalize(scoala.getLocalitate(), Normalizer.Form.NFD);
                    district = district.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                    sd.address = URLEncoder.encode(address + "," + district, "UTF-8");
                    sd.schoolId = scoala.getId();
                    schools.add(sd);
                }

            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not expected to run.
                e.printStackTrace();
            }
            // Distances are requested in batches of at most 25 schools
            if ((receivedDistances > 0 && receivedDistances % 25 == 0) || (receivedDistances == iteme.size())) {

                DistanceToDriverSchoolTask distanceToSchoolsTask = new DistanceToDriverSchoolTask(FragmentScoliSoferi.this);
                distanceToSchoolsTask.execute(schools);
                // Each task gets its own list, so a fresh list is started after one is handed off.
                schools = new ArrayList<>();

            }
        }
    }

    @Override
    public Context getContextFragment() {
        // Calls getActivity(), so it works only while the fragment is attached. The application
        // context it returns outlives the fragment.
        return getActivity().getApplicationContext();
    }

    @Override
    public void hideProgressDialog() {
        // progressBar is null before onCreateView; in that case nothing happens, not even the
        // toast.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);

            Toast.makeText(getActivity(), "Locatia dumneavoastra nu a putut fi gasita.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDistanceReceived(List<SchoolDistance> distances) {

        // Each result is written into the first row whose id matches its schoolId; a result with
        // no matching row is dropped.
        for (SchoolDistance sd : distances) {

            for (Scoala s : iteme) {

                if (s.getId() == sd.schoolId) {
                    s.setDistance(sd.distance);

                    break;
                }
            }
        }


        Activity activity = getActivity();
        if (activity != null) {
            // Goes through runOnUiThread so the adapter is refreshed on the main thread, whatever
            // thread delivers the distances. It is skipped once the fragment is detached.
            activity.runOnUiThread(new Runnable() {
                public void run() {

                    recyclerListAdapter.notifyDataSetChanged();
                }
            });
        }

    }


}

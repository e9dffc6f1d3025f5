/*
 * Shows a map with one marker for an address that arrives in the fragment arguments under
 * "location". The address is geocoded off the main thread by the nested task, which hands the
 * first match back through updateGoogleMapByNewAdress. The map itself also arrives later, through
 * getMapAsync, and the two can finish in either order. So updateMap parks the result in
 * mapLocation while the map is missing, and onMapReady replays it. The fragment lifecycle calls
 * are forwarded to the MapView.
 */
package soulstone.scolisoferi;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

import soulstone.LegislatieRutiera.R;

public class MapFragmentDetails extends Fragment implements ICallBackMapFragmentDetails {

    /**
     * MapView needs each fragment lifecycle call forwarded to it, starting with onCreate in
     * onCreateView; onResume, onPause, onDestroy and onLowMemory below do the same.
     */
    private MapView mMapView;
    /**
     * Null until onMapReady runs; updateMap uses this null to decide whether to draw now or to
     * store the location for later.
     */
    private GoogleMap _googleMap;
    /**
     * Pending geocode result, kept while the map is not ready yet and drawn by onMapReady once it
     * is.
     */
    public Location mapLocation;
    /**
     * Raw address text from the arguments; it is the query sent to the geocoder and also the
     * marker title.
     */
    private String location;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.map_fragment, container, false);

        mMapView = (MapView) v.findViewById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);

        try {
            // A failure here is only printed, and the view is still built and returned.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                _googleMap = googleMap;
                // With every gesture off, the map is a fixed picture that is moved only by the
                // camera animation in updateMap.
                _googleMap.getUiSettings().setAllGesturesEnabled(false);
                // Covers the case where geocoding finished before the map was ready and updateMap
                // could only store the result.
                if (mapLocation != null)
                    updateMap(mapLocation);
                mMapView.onResume();
            }
        });
        Bundle args = getArguments();


        if (args != null) {
            // The value is cast to String, so anything else stored under "location" throws
            // ClassCastException here.
            location = (String) args.getSerializable("location");
            // The task holds this fragment only through a weak reference and calls back with the
            // first geocoding match, or with null.
            new UpdateAddressMapsTask(this).execute(new String[]{location});
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Before the map is ready, the location is only stored, null included. After that, old markers
     * are always cleared, so a null result leaves the map empty, while a real one gets a marker
     * and a camera move to zoom level 17.
     */
    private void updateMap(Location location) {
        if (_googleMap == null)
            mapLocation = location;
        else {
            _googleMap.clear();
            if (location != null) {
                // The parameter location supplies the coordinates, while this.location, the
                // address text, is the title.
                MarkerOptions marker = new MarkerOptions().position(new LatLng(location.getLat(), location.getLng())).title(this.location);
                _googleMap.addMarker(marker);
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(location.getLat(), location.getLng())).zoom(17).build();
                _googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
    }

    @Override
    public void updateGoogleMapByNewAdress(Location result) {
        updateMap(result);
    }

    /**
     * Being static, the task holds no hidden reference to the fragment; the weak reference lets
     * the fragment be collected while the request is still running.
     */
    private static class UpdateAddressMapsTask extends AsyncTask<String, Void, Location> {

        private WeakReference<ICallBackMapFragmentDetails> parent;

        public UpdateAddressMapsTask(ICallBackMapFragmentDetails parent) {
            this.parent = new WeakReference<>(parent);
        }

        @Override
        protected Location doInBackground(String... locationName) {
            HttpURLConnection con = null;
            InputStream is = null;
            try {
                // Wraps the URL-encoded address in encoded quotes. For example, "Str X 1" becomes
                // "%22+Str+X+1+%22".
                String locationString = "%22+" + URLEncoder.encode(locationName[0], "UTF-8") + "+%22";
                String urlString = AppConstants.GeocodeServer + "/maps/api/geocode/json?address=" + locationString + "&sensor=true";
                con = (HttpURLConnection) new URL(urlString)
                        .openConnection();
                con.connect();
                // For a status of 400 or more the body is read from the error stream, so it goes
                // through the same parsing.
                boolean isError = con.getResponseCode() >= 400;
                if (isError) {
                    is = con.getErrorStream();
                } else {
                    is = con.getInputStream();
                }

                // Uses the Content-Encoding header value as the charset name when one is present,
                // and UTF-8 when it is absent.
                String contentEncoding = con.getContentEncoding() != null ? con.getContentEncoding() : "UTF-8";
                String response = IOUtils.toString(is, contentEncoding);
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                GsonBuilder builder = new GsonBuilder();
                // LOWER_CASE_WITH_UNDERSCORES maps camelCase Java fields to snake_case JSON keys,
                // so the model classes can use Java names for the geocoder's keys.
                Gson gson = builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
                Result result = gson.fromJson(json.toString(), Result.class);
                // Only the first match is used, and an empty results list gives null. A reply with
                // no results key leaves getResults null, which throws and ends in the catch below.
                return result.getResults().size() > 0 ? result.getResults().get(0).getGeometry().getLocation() : null;
            } catch (Exception e) {
                // Every failure, a reply that is not JSON included, yields null, which clears the
                // map.
                e.printStackTrace();
                return null;
            } finally {
                // Runs on success and on failure, so the stream is closed and the connection
                // released either way.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (con != null) {
                    con.disconnect();
                }
            }

        }

        @Override
        protected void onPostExecute(Location location) {
            // If the fragment has been collected, the result is dropped.
            ICallBackMapFragmentDetails callback = parent.get();
            if (callback != null)
                callback.updateGoogleMapByNewAdress(location);
        }
    }

}

/*
 * Loads the driving-school list for one county on a background thread and returns it to an
 * IFragmentScoliSoferi on the main thread. The county comes from the execute argument, or else
 * from reverse-geocoding the stored location, which also records a readable address in
 * AppConstants.currentLocation. The list is then fetched from the feed-scoli endpoint of
 * AppConstants.ScoliServer and parsed with Gson. The listener is held weakly, so the task does not
 * keep the fragment alive.
 */
package soulstone.scolisoferi;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.Normalizer;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class GetScoliSoferiByCurrentLocationTask extends AsyncTask<String, Void, List<Scoala>> {
    private android.location.Location location;
    private WeakReference<IFragmentScoliSoferi> listener;
    private Context context;

    public GetScoliSoferiByCurrentLocationTask(android.location.Location l, Context context, IFragmentScoliSoferi listener) {
        this.location = l;
        this.listener = new WeakReference<>(listener);
        this.context = context;
    }

    /**
     * An explicit county wins and skips geocoding. Otherwise a missing location or context, an
     * empty result or an IOException leaves the county empty, which the fetch turns into
     * Bucuresti.
     */
    protected List<Scoala> doInBackground(String... params) {

        String district = "";
        if (params.length > 0)
            district = params[0];
        else {
            if (location != null && context != null) {

                // The Romanian locale asks for admin area names in Romanian, which is the form the
                // prefix regex below matches.
                Geocoder geocoder = new Geocoder(context, new Locale("ro", "RO"));
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    boolean isAddressesNotNull = addresses != null;
                    boolean containsAddress = isAddressesNotNull && addresses.size() > 0;


                    if (containsAddress) {
                        Address address = addresses.get(0);

                        String adminArea = address.getAdminArea();

                        if (adminArea != null) {

                            // The county name is the admin area without its "Județul" or
                            // "Municipiul" prefix word, so "Județul Satu Mare" gives "Satu Mare"
                            district = adminArea.replaceFirst("^(Jude[tț]ul|Municipiul) ", "");

                            // NFD followed by removing combining marks drops diacritics, so
                            // "Constanța" becomes "Constanta".
                            district = Normalizer.normalize(district, Normalizer.Form.NFD);

                            district = district.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

                            String addressLine2 = address.getAddressLine(1);
                            String addressLine3;
                            if (addressLine2 != null)
                                addressLine3 = ", " + addressLine2;
                            else
                                addressLine3 = "";

                            final String adress = String.format(address.getAddressLine(0) + "%s, " + address.getAdminArea(), addressLine3);

                            AppConstants.currentLocation = adress;


                        } else {

                            // With no admin area the stored address falls back to Bucuresti, and
                            // district stays empty, so the fetch also uses Bucuresti.
                            AppConstants.currentLocation = "Bucuresti";
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }


            }

        }


        return getListScoliSoferiByCurrentCity(district);
    }


    @Nullable
    private List<Scoala> getListScoliSoferiByCurrentCity(String district) {

        HttpURLConnection urlConnection = null;
        try {

            if (district == null || district.isEmpty())
                district = "Bucuresti";

            // The county is URL-encoded into the judet query parameter, so "Satu Mare" is sent as
            // "Satu+Mare".
            URL url = new URL(String.format(AppConstants.ScoliServer + "/feed-scoli?judet=%s", URLEncoder.encode(district, "UTF-8")));
            urlConnection = (HttpURLConnection) url.openConnection();
            InputStream in = urlConnection.getInputStream();


            // Parsing into a JSONObject first throws on a body that is not a JSON object, before
            // Gson sees it.
            JSONObject jObject = new JSONObject(Util.getStringFromInputStream(in));


            GsonBuilder gsonBuilder = new GsonBuilder();
            // ScoalaListDeserializer builds the Scoli wrapper, and getScoli returns its list.
            gsonBuilder.registerTypeAdapter(Scoli.class, new ScoalaListDeserializer());
            Gson gson = gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            Scoli list = gson.fromJson(jObject.toString(), Scoli.class);


            return list.getScoli();
        } catch (Exception e) {
            // Any failure in the network call, the JSON or Gson returns null, which
            // updateScoliSoferi handles like an empty list.
            e.printStackTrace();
            return null;

        } finally {
            try {
                // urlConnection is still null if building the URL failed; the catch absorbs that
                // case too.
                urlConnection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the main thread. The result is dropped if the listener has already been
     * garbage-collected.
     */
    protected void onPostExecute(List<Scoala> scoli) {

        IFragmentScoliSoferi fragment = listener.get();
        if (fragment != null)
            fragment.updateScoliSoferi(scoli);

    }
}

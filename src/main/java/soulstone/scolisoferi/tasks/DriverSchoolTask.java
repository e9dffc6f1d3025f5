/*
 * Downloads the list of driving schools for one district on a background thread and returns it as
 * the task result. The district from execute() is stored in a field, and getListScoliSoferi then
 * builds the feed URL from AppConstants.JudetServer, reads the response, and deserializes it with
 * Gson, using ScoalaListDeserializer for the Scoli wrapper. Any failure is printed and yields
 * null, so whoever receives the result has to handle a null list.
 */
package soulstone.scolisoferi.tasks;

import android.os.AsyncTask;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

import soulstone.scolisoferi.AppConstants;
import soulstone.scolisoferi.Scoala;
import soulstone.scolisoferi.ScoalaListDeserializer;
import soulstone.scolisoferi.Scoli;
import soulstone.scolisoferi.Util;

public class DriverSchoolTask extends AsyncTask<String, Void, List<Scoala>> {

    private String district;

    public DriverSchoolTask() {
    }

    @Override
    protected List<Scoala> doInBackground(String... params) {

        if (params.length <= 0)
            throw new IllegalArgumentException("Please provide the district parameter!");

        // Stored before the fetch because getListScoliSoferi reads the field rather than taking a
        // parameter.
        district = params[0];
        return getListScoliSoferi();
    }

    @Override
    protected void onPostExecute(List<Scoala> scoli) {
        super.onPostExecute(scoli);
    }

    private List<Scoala> getListScoliSoferi() {
        HttpURLConnection urlConnection = null;
        try {
            // The district is inserted as given by %s, so "cluj" gives
            // <JudetServer>/feed-scoli?judet=cluj.
            URL url = new URL(String.format(AppConstants.JudetServer + "/feed-scoli?judet=%s", district));
            urlConnection = (HttpURLConnection)url.openConnection();
            InputStream inputStream = urlConnection.getInputStream();
            JSONObject json = new JSONObject(Util.getStringFromInputStream(inputStream));

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Scoli.class, new ScoalaListDeserializer());
            // For types Gson binds by reflection, a field such as fooBar is matched to the JSON
            // key foo_bar.
            Gson gson = gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            Scoli list = gson.fromJson(json.toString(), Scoli.class);

            return list.getScoli();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnects on success as well as on failure; if URL creation failed, urlConnection
            // is still null, and the resulting NullPointerException is caught and printed here.
            try {
                urlConnection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached only after an exception, because the success path returns inside the try.
        return null;
    }
}

/*
 * Looks up driving distances from the current location to each school on a background thread. It
 * builds a distance-matrix query from AppConstants.currentLocation and every school address,
 * fetches JSON from AppConstants.DistanceServer, and parses it with Gson into DistanceResult. Each
 * element with status OK then writes its distance text back into the matching SchoolDistance by
 * position. The same list, changed in place, is passed to the delegate. The caller must pass the
 * List<SchoolDistance> as the first execute argument, and after a network or JSON error only a
 * stack trace is printed and the delegate is not called.
 */
package soulstone.scolisoferi.tasks;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import soulstone.scolisoferi.AppConstants;
import soulstone.scolisoferi.DistanceElement;
import soulstone.scolisoferi.DistanceResult;
import soulstone.scolisoferi.DistanceRow;
import soulstone.scolisoferi.SchoolDistance;
import soulstone.scolisoferi.Util;

public class DistanceToDriverSchoolTask extends AsyncTask {

    /**
     * Held weakly so the task does not keep the delegate alive; if it has been collected by the
     * time the response arrives, the results are dropped without notice.
     */
    private WeakReference<DistanceToDriverSchoolDelegate> delegate;

    public DistanceToDriverSchoolTask(DistanceToDriverSchoolDelegate delegate) {
        this.delegate = new WeakReference<>(delegate);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        if (params.length < 1)
            throw new IllegalArgumentException("Destinations parameter is missing");

        List<SchoolDistance> schools = (List<SchoolDistance>)params[0];
        try {
            String origins = AppConstants.currentLocation;
            // NFD splits accented letters into a base letter plus combining marks, and the regex
            // then strips the marks, so "Iași" becomes "Iasi" before URL-encoding.
            origins = Normalizer.normalize(origins, Normalizer.Form.NFD);
            origins = origins.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
            origins = URLEncoder.encode(origins, "UTF-8");
            List<String> addresses = new ArrayList<>();
            for (SchoolDistance sd : schools){
                addresses.add(sd.address);
            }
            // %7C is the URL-encoded pipe that separates destinations in the query, and the
            // addresses keep the order of the schools list, which the position matching below
            // relies on.
            String destinations = TextUtils.join("%7C", addresses);
            URL url = new URL(AppConstants.DistanceServer + "/maps/api/distancematrix/json?origins=" + origins + "&destinations=" + destinations + "&mode=driving");
            URLConnection httpConnection = url.openConnection();
            httpConnection.connect();
            String jsonString = Util.getStringFromInputStream(httpConnection.getInputStream());

            JSONObject jsonObject = new JSONObject(jsonString);
            Gson gson = new Gson();
            DistanceResult d = gson.fromJson(jsonObject.toString(), DistanceResult.class);

            DistanceToDriverSchoolDelegate delegate = null;
            if (this.delegate != null)
                delegate = this.delegate.get();

            int i = 0;
            // With a single origin the response has one row, and its elements follow destination
            // order, so element i belongs to schools.get(i); a non-OK element leaves that school's
            // distance as it was.
            if (d != null && d.rows.size() > 0) {
                DistanceRow row = d.rows.get(0);
                for (DistanceElement element : row.elements) {

                    SchoolDistance sd = schools.get(i++);
                    if (element.status.equals("OK")) {
                        sd.distance = element.distance.getText();
                    }
                }
            }

            // Called from doInBackground, so the delegate runs on the worker thread, and any view
            // updates there have to be posted to the main thread.
            if (delegate != null)
                delegate.onDistanceReceived(schools);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The task result is always null, and onPostExecute does nothing beyond the superclass.
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
    }
}

/*
 * Fetches the reviews for one school id from the ScoliServer comment feed on a background thread.
 * Each element of the JSON array becomes a Recenzie, and the list, or null, goes to a weakly held
 * listener on the main thread.
 */
package soulstone.scolisoferi;

import android.os.AsyncTask;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RecenziiAsyncTask extends AsyncTask<String, Void, List<Recenzie>> {

    private WeakReference<ICallBackFragmentRecenziiListener> parentListener;

    public RecenziiAsyncTask(ICallBackFragmentRecenziiListener parentListener) {
        this.parentListener = new WeakReference<>(parentListener);
    }

    @Override
    protected List<Recenzie> doInBackground(String... params) {
        // Only the first parameter is read, so execute must be given the school id.
        return getRecenzii(params[0]);
    }

    /**
     * Returns an empty list for an empty array. It returns null when the server answers with a
     * JSON object instead of an array, and also on any network or parse error.
     */
    public List<Recenzie> getRecenzii(String idScoala) {
        HttpURLConnection urlConnection = null;
        List<Recenzie> recenzii = new ArrayList<>();
        try {
            URL url = new URL(AppConstants.ScoliServer + "/feed-comentarii/?pid=" + idScoala);
            urlConnection = (HttpURLConnection) url.openConnection();
            InputStream in = urlConnection.getInputStream();
            String data = Util.getStringFromInputStream(in);

            // Reads only the first value to tell an object reply from an array reply before the
            // full parse.
            Object json = new JSONTokener(data).nextValue();
            if (json instanceof JSONObject) {
                return null;
            }

            JSONArray JSONScoli = new JSONArray(data);

            for (int i = 0; i < JSONScoli.length(); i++) {
                JSONObject jsonobject = JSONScoli.getJSONObject(i);
                // getString throws if any of these five keys is missing, so one bad element makes
                // the whole call return null.
                String comment_ID = jsonobject.getString("comment_ID");
                String comment_post_ID = jsonobject.getString("comment_post_ID");
                String comment_date = jsonobject.getString("comment_date");
                String comment_content = jsonobject.getString("comment_content");
                String comment_author = jsonobject.getString("comment_author");

                Recenzie recenzie = new Recenzie();
                recenzie.setComment_content(comment_content);
                recenzie.setComment_date(comment_date);
                recenzie.setComment_ID(comment_ID);
                recenzie.setComment_post_ID(comment_post_ID);
                recenzie.setComment_author(comment_author);
                recenzii.add(recenzie);
            }


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // If the URL could not be built, urlConnection is still null; the
                // NullPointerException that follows is caught just below.
                urlConnection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return recenzii;
    }

    @Override
    protected void onPostExecute(List<Recenzie> recenzies) {
        super.onPostExecute(recenzies);
        // The listener may have been collected while the request ran; if so, nothing is delivered.
        if (parentListener.get() != null)
            parentListener.get().updateListRecenzii(recenzies);
    }
}

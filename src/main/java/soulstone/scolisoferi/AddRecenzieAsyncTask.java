package soulstone.scolisoferi;

import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.view.View;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends a review as a GET request. The params are post id, author and comment, in that order.
 * The outcome is shown in a snackbar on the given view, while it is still there.
 */
public class AddRecenzieAsyncTask extends AsyncTask<String, Void, String>
{
    private WeakReference<View> view;

    public AddRecenzieAsyncTask(View view)
    {
        super();
        this.view = new WeakReference<>(view);
    }

    @Override
    protected String doInBackground(String... params)
    {
        try
        {
            // post id, autor, comentariu
            final String comentariu = URLEncoder.encode(params[2], "UTF-8");
            final String autor = URLEncoder.encode(params[1], "UTF-8");
            // Only the author and the comment are URL-encoded. The post id is appended as it is.
            final URL url = new URL(AppConstants.RecenzieServer + "/adauga-comentarii/?pid=" + params[0] + "&autor=" + autor +"&com=" + comentariu);
            final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Opening the input stream is what actually sends the request. Any failure, a
            // rejected request included, gives a null result; success gives the response code.
            final InputStream is = conn.getInputStream();
            final int responseCode = conn.getResponseCode();
            is.close();
            conn.disconnect();
            return String.valueOf(responseCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (view.get() != null)
            Snackbar.make(view.get(), s != null ? "Recenzia a fost adaugata cu succes! Multumim" : "Recenzia nu a putut fi trimisa. Incercati din nou.", Snackbar.LENGTH_LONG).show();
    }
}

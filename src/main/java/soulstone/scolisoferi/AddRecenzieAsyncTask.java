package soulstone.scolisoferi;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends a review as a GET request. The params are post id, author and comment, in that order.
 */
public class AddRecenzieAsyncTask extends AsyncTask<String, Void, String>
{
    public AddRecenzieAsyncTask()
    {
        super();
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
            // Opening the input stream is what actually sends the request. Any failure is
            // swallowed, and the result is always null.
            final InputStream is = conn.getInputStream();
            final int responseCode = conn.getResponseCode();
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }
}

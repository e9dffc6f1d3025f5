/*
 * Two static helpers with no shared state. One asks the system connectivity service about the
 * active network, and the other reads a whole stream into a String through Commons IO.
 */
package soulstone.scolisoferi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;

public class Util {

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // not connected.
        return info != null && info.isConnected();
    }

    /**
     * Reads the whole stream as UTF-8 text.
     */
    public static String getStringFromInputStream(InputStream in) throws IOException {
        // IOUtils.toString does not close the stream, so the caller keeps that duty.
        return IOUtils.toString(in, "UTF-8");
    }
}

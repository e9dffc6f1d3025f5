/*
 * Shared Robolectric helpers that walk the app from screen to screen. launch builds the menu and
 * tapRow and tapTile tap one of its rows. next takes the next intent an activity started and start
 * builds and resumes the activity that intent names. Chaining them, as openTile does, reaches any
 * screen from the launcher. idle runs whatever the actions posted to the main looper, so checks
 * see their effects.
 */
package soulstone;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import soulstone.LegislatieRutiera.MainActivity;
import soulstone.LegislatieRutiera.R;

/** Test helper: starts the app from its launcher, taps tiles and starts what the app asked for. */
public final class Screens {

    private Screens() {
    }

    public static MainActivity launch() {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views can be found at once.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lays out a RecyclerView as a screen would and taps the row at the position. */
    public static void tapRow(RecyclerView list, int position) {
        // A fixed 1080 by 4000 layout is tall enough for every menu row, so the holder lookup
        // below is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Taps the menu tile at the position (0 to 7) and returns the intent the menu started. */
    public static Intent tapTile(MainActivity menu, int position) {
        tapRow((RecyclerView) menu.findViewById(R.id.menuRV), position);
        return next(menu);
    }

    /** The activity started from the launcher's tile at the position (0 to 6), created and resumed. */
    public static <T extends Activity> T openTile(int position) {
        // The launcher menu it tapped is discarded; only the started activity is returned.
        return Screens.<T>start(tapTile(launch(), position)).get();
    }

    public static Intent next(Activity from) {
        // getNextStartedActivity removes what it returns, so successive calls yield successive
        // starts, and null once none is left, which the assertion turns into a failure.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return intent;
    }

    /** Creates and resumes the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            // The class comes from the intent's component, so only explicit intents work here; an
            // ACTION_VIEW intent without a component would fail.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            // A missing class becomes a test failure rather than a checked exception callers must
            // declare.
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

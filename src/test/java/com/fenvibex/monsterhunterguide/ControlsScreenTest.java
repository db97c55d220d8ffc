/*
 * Checks with Robolectric that ps_controls_activity shows its 18 controller bindings in order over
 * the bg drawable, and that its back arrow finishes the activity only once work queued on the main
 * looper has run. That queued work is where the InterstitialAd stub delivers onAdClosed.
 */
package com.fenvibex.monsterhunterguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The h2000dp screen is tall enough for RecyclerView to lay out every row at once, so
 * getChildCount counts all the bindings and not just those that would fit on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ControlsScreenTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheBindingsOnTheBackground() {
        ps_controls_activity activity = Robolectric.buildActivity(ps_controls_activity.class).setup().get();
        // Idling runs whatever setup posted to the main thread, so the rows are bound before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = activity.findViewById(R.id.rv);

        // With every row laid out, child index equals adapter position: 0 is the Y binding and 17
        // the Capture one.
        assertEquals(18, rv.getChildCount());
        assertEquals("Y", text(rv.getChildAt(0), R.id.title));
        assertEquals("Previous Weapon/ Heal", text(rv.getChildAt(0), R.id.commands));
        assertEquals("Capture", text(rv.getChildAt(17), R.id.title));
        assertEquals("Game Menu", text(rv.getChildAt(17), R.id.commands));
        assertEquals(R.drawable.bg, shadowOf(activity.findViewById(R.id.rl).getBackground()).getCreatedFromResId());
    }

    @Test
    public void backArrowLeavesOnceTheAdHasClosed() {
        ps_controls_activity activity = Robolectric.buildActivity(ps_controls_activity.class).setup().get();
        activity.findViewById(R.id.back).performClick();
        // The click alone must not finish; the finish comes only when idle runs the ad's posted
        // close.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks guide_activity against posts stored in the Firestore stub: which posts become rows, how a
 * holder first hidden for an empty title shows the next post, and that a tap and the back arrow
 * both wait for the ad to close. Posts are stored before the activity starts so that its first
 * read finds them. Each check idles the main looper so that queued callbacks have run.
 */
package com.fenvibex.monsterhunterguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GuideScreenTest {

    @Before
    public void createProviders() {
        // Picasso.get() takes its context from PicassoProvider, which Robolectric does not start
        // by itself.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Stores a post in "posts"; imgurl null leaves the field out. */
    private static void store(String title, String imgurl) {
        Map<String, Object> post = new HashMap<>();
        post.put("title", title);
        post.put("link", "http://localhost/" + title);
        if (imgurl != null) {
            post.put("imgurl", imgurl);
        }
        // The stub's add writes the document before returning, so the post is stored even though
        // the Recorder's callback is never awaited.
        new FirestoreDBHelper().setOnCollectionUploadListner("posts", post, new Recorder());
    }

    private static guide_activity start() {
        guide_activity activity = Robolectric.buildActivity(guide_activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Gives null when no laid-out row shows title; on the h2000dp screen every row is laid out.
     */
    private static View row(guide_activity activity, String title) {
        RecyclerView rv = activity.findViewById(R.id.rview1);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(R.id.post_title)).getText().toString().equals(title)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void listsThePostsThatHaveAnImage() {
        store("First post", "http://localhost/first.png");
        store("Empty image", "");
        store("No image", null);
        store("Last post", "http://localhost/last.png");
        guide_activity activity = start();

        assertTrue(row(activity, "First post") != null);
        assertTrue(row(activity, "Last post") != null);
        // An empty imgurl and a missing one are both expected to give no row.
        assertNull(row(activity, "Empty image"));
        assertNull(row(activity, "No image"));
        // The progress bar is expected gone once the list has been filled.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar2).getVisibility());
    }

    @Test
    public void aRowHiddenForAnEmptyTitleShowsTheNextPostItIsReusedFor() {
        store("", "http://localhost/untitled.png");
        store("Reused", "http://localhost/reused.png");
        guide_activity activity = start();
        // Positions count from the end because the stub database is a process-wide singleton and
        // may still hold posts from other tests.
        int last = activity.list.size() - 1;

        // Binding two positions into one holder by hand imitates recycling: the holder hidden for
        // the empty title must become visible again for Reused.
        guide_adapter.HorizontalViewHolder holder = activity.adapter.onCreateViewHolder(activity.rv, 0);
        activity.adapter.onBindViewHolder(holder, last - 1);
        assertEquals(View.GONE, holder.full_layout.getVisibility());
        activity.adapter.onBindViewHolder(holder, last);
        assertEquals(View.VISIBLE, holder.full_layout.getVisibility());
        assertEquals("Reused", holder.title.getText().toString());
    }

    @Test
    public void tapOnAPostOpensItAfterTheAd() {
        store("Open me", "http://localhost/open.png");
        guide_activity activity = start();

        row(activity, "Open me").findViewById(R.id.imag).performClick();
        // The tap alone starts nothing; webactivity starts only when idle runs the ad close that
        // the stub posted.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(webactivity.class.getName(), intent.getComponent().getClassName());

        // Feeding the captured intent to webactivity checks the extras the tap put in: the post's
        // link as url and its title.
        webactivity web = Robolectric.buildActivity(webactivity.class, intent).setup().get();
        assertEquals("http://localhost/Open me", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Open me", ((TextView) web.findViewById(R.id.title)).getText().toString());

        // The tap used up the ad, so the back key leaves at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backArrowLeavesOnceTheAdHasClosed() {
        guide_activity activity = start();
        activity.findViewById(R.id.back).performClick();
        assertFalse(activity.isFinishing());
        // Like the tap, the back arrow waits for the ad's posted close.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Seeds the stub database from a JSON array of posts, then builds each screen and writes the texts
 * of every laid-out row to standard output. Each top-level key of a JSON object becomes one field
 * of a new document. A failed add only prints a line and the run carries on. Printing idles the
 * main looper first, so rows bound by queued callbacks appear.
 */
package com.fenvibex.monsterhunterguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentReference;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Starts the app with Robolectric as its host, outside the default test run:
 * mvn -q test -Dtest=StartApp [-Dposts=file.json]. It creates the providers that the manifest
 * declares, stores the sample posts in "posts", starts guide_activity and then ps_controls_activity
 * as the launcher does, and prints the rows of each list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The path is relative to the working directory; without -Dposts it is stubs/posts.json.
        String file = System.getProperty("posts", "stubs/posts.json");
        JSONArray posts = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        FirestoreDBHelper firestoreDBHelper = new FirestoreDBHelper();
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.getJSONObject(i);
            Map<String, Object> fields = new HashMap<>();
            for (Iterator<String> names = post.keys(); names.hasNext(); ) {
                String name = names.next();
                // Values are kept as org.json returns them, so a nested object stays a JSONObject
                // and an array a JSONArray rather than a map or list.
                fields.put(name, post.get(name));
            }
            firestoreDBHelper.setOnCollectionUploadListner("posts", fields, new FirestoreDBHelper.OnCollectionUploadComplete() {
                @Override
                public void onSuccess(DocumentReference documentReference) {
                }

                @Override
                public void onFailure() {
                    System.out.println("Could not store a post");
                }
            });
        }
        // guide_activity is built only after every post is stored, so its read sees all of them.
        print(Robolectric.buildActivity(guide_activity.class).setup().get(), R.id.rview1, R.id.post_title);
        print(Robolectric.buildActivity(ps_controls_activity.class).setup().get(), R.id.rv, R.id.title, R.id.commands);
    }

    private static void print(Activity activity, int list, int... texts) {
        // Idling first lets the read callbacks and layout queued during setup run; the h2000dp
        // screen makes every row a laid-out child.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(activity.getClass().getSimpleName() + ":");
        RecyclerView rv = activity.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // A row prints as two spaces and then its texts joined by " | ", such as "  Y |
            // Previous Weapon/ Heal" for the first control.
            StringJoiner row = new StringJoiner(" | ", "  ", "");
            for (int id : texts) {
                // Each id must name a TextView in the row, or the cast throws ClassCastException,
                // or getText on a missing view throws NullPointerException.
                row.add(((TextView) rv.getChildAt(i).findViewById(id)).getText());
            }
            System.out.println(row);
        }
    }
}

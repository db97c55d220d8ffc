/*
 * Shows the "posts" Firestore collection as a vertical list through guide_adapter, with a progress
 * bar until the read finishes. It also loads an interstitial ad that the adapter shares. onCreate
 * hides the action bar, starts the ad load and wires the back button. It then builds the empty
 * list and adapter and asks FirestoreDBHelper for the collection, whose callback fills that same
 * list. Leaving the screen shows the ad first when it has loaded.
 */
package com.fenvibex.monsterhunterguide;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

public class guide_activity extends AppCompatActivity {

    RecyclerView rv;
    guide_adapter adapter;
    ArrayList<post_data> list;
    ProgressBar pb;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_activity);
        // getSupportActionBar returns null when the theme has no action bar; catching the
        // exception lets the screen open either way.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The max_ad_content_rating extra asks AdMob to serve ads rated no higher than PG.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "PG");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        // This single ad is also given to the adapter, so one loaded ad can be shown either from a
        // post tap or from leaving the screen.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstatial));
        mInterstitialAd.loadAd(adRequest);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        list = new ArrayList<>();

        pb = findViewById(R.id.progressBar2);


        rv = findViewById(R.id.rview1);


        rv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        // The adapter keeps this list reference, so posts added in the Firestore callback appear
        // once notifyDataSetChanged is called.
        adapter = new guide_adapter(list,mInterstitialAd);
        rv.setAdapter(adapter);
        rv.setItemViewCacheSize(20);
        rv.setDrawingCacheEnabled(true);
        rv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        FirestoreDBHelper firestoreDBHelper = new FirestoreDBHelper();
        firestoreDBHelper.setOnCollectionDownloadListner("posts", new FirestoreDBHelper.OnCollectionDownloadComplete() {
            @Override
            public void onSuccess(Task<QuerySnapshot> task) {
                try {
                    // Firestore maps each document's fields onto a post_data object by field name.
                    List<post_data> posts = task.getResult().toObjects(post_data.class);

                    for (post_data p : posts) {
                        // Posts with an empty or missing imgurl are dropped; the later posts
                        // still show.
                        if (p.imgurl != null && !p.imgurl.matches("") && !p.imgurl.isEmpty()) {

                            list.add(p);
                            adapter.notifyDataSetChanged();
                            pb.setVisibility(View.GONE);
                        }
                    }
                    // Also hidden when no post has an image.
                    pb.setVisibility(View.GONE);
                }catch (NullPointerException e){
                    e.printStackTrace();
                    pb.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure() {
                Log.i("seedata","failed");
                pb.setVisibility(View.GONE);
            }

            @Override
            public void noData() {
                Log.i("seedata","failed");
                pb.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Calling the outer class's super skips this override, which would otherwise
                    // check the ad again.
                    guide_activity.super.onBackPressed();
                    finish();
                }
            });
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            super.onBackPressed();
        }
    }
}

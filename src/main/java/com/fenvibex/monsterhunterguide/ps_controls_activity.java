/*
 * Shows a fixed list of controller buttons and their in-game actions through controls_adapter,
 * over a drawable background with a solid colour fallback. An interstitial ad is loaded on create,
 * and its listener, set once, goes back and finishes the activity when the ad is closed.
 * onBackPressed shows the ad if it has loaded and otherwise goes back at once. The list is filled
 * in code after the adapter is attached, then a single notifyDataSetChanged makes the rows appear.
 */
package com.fenvibex.monsterhunterguide;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class ps_controls_activity extends AppCompatActivity {

    RecyclerView rv;
    controls_adapter adapter;
    ArrayList<controls_data> list;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ps_controls_activity);
        // getSupportActionBar returns null when the theme has no action bar; the catch lets the
        // screen open anyway.
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        RelativeLayout rl=findViewById(R.id.rl);
        // If loading the drawable throws, the layout falls back to the solid bgcolor colour, so
        // the screen still has a background.
        try {
            rl.setBackground(getDrawable(R.drawable.bg));
        }catch (Exception e){
            e.printStackTrace();
            rl.setBackgroundColor(getResources().getColor(R.color.bgcolor));
        }



        // The max_ad_content_rating extra asks AdMob to serve ads rated no higher than PG.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "PG");
        AdRequest adRequest1 = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstatial));
        mInterstitialAd.loadAd(adRequest);
        // The listener is set once here, so every time onBackPressed shows the ad, closing it
        // leaves the screen. The outer class's super is used because this class's own override
        // would check the ad again.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                ps_controls_activity.super.onBackPressed();
                finish();
            }
        });

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        list = new ArrayList<>();

        rv=findViewById(R.id.rv);

        rv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        // The adapter holds this list reference, so the entries added below reach it without being
        // passed again.
        adapter =new controls_adapter(list);

        rv.setAdapter(adapter);
        // Each entry pairs a button (title) with its action (command); desc is empty for all of
        // them, and the rows appear in this order.
        list.add(new controls_data("Y","","Previous Weapon/ Heal"));
        list.add(new controls_data("X","","Reload/Interact"));
        list.add(new controls_data("A","","Hump/Vault"));
        list.add(new controls_data("B","","Crouch/Slide"));
        list.add(new controls_data("LB","","Weapon Wheel"));
        list.add(new controls_data("LT","","Aim"));
        list.add(new controls_data("RB","","Throw"));
        list.add(new controls_data("RT","","Shoot"));
        list.add(new controls_data("LS","","Move"));
        list.add(new controls_data("RS","","Look"));
        list.add(new controls_data("LS Click","","Sprint"));
        list.add(new controls_data("RS Click","","Melee/Takedown"));
        list.add(new controls_data("D-pad up","","Binoculars"));
        list.add(new controls_data("D-pad Left","","Gun for hire action"));
        list.add(new controls_data("D-pad down","","Throw Rock/Can"));
        list.add(new controls_data("D-pad Right","","Gun For Hire Follow"));
        list.add(new controls_data("Options","","Pause Menu"));
        list.add(new controls_data("Capture","","Game Menu"));
        // One notify after all 18 additions, because the list was filled after the adapter was
        // attached.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            super.onBackPressed();
        }
    }
}

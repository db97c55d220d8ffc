// Stand-in for the mobile ads SDK's AdListener: the app overrides only onAdClosed.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}

// Stand-in for the ads SDK's mediation adapter class, named only as the key of a request's extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}

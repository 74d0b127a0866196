// Stand-in for the mobile ads SDK's mediation adapter (not rebuilt here): only its class is named.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}

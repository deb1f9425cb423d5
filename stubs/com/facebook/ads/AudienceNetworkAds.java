// Stand-in for the Audience Network SDK (not served here): ad services are not rebuilt, so there
// is nothing to set up.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}

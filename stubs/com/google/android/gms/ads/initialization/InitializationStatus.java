// Stand-in for the Google Mobile Ads SDK (not served here): what initialize hands its listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

// Stand-in for the Google Mobile Ads SDK (19.x API), which is not served here: MainActivity reads
// nothing of it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

// Test host only: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which the
// SDK 35 jar lacks, so the shadow (and with it WallpaperManager) can't load without it.
package android.app.wallpaper;

public final class WallpaperDescription {
}

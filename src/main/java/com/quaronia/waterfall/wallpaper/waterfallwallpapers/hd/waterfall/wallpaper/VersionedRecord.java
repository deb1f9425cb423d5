/*
 * Plain holder pairing a SettingsRecord with a long value; both fields are public and written
 * directly.
 */
package com.quaronia.waterfall.wallpaper.waterfallwallpapers.hd.waterfall.wallpaper;

public class VersionedRecord {

	public VersionedRecord()
	{
	}
	
	public SettingsRecord admiral;
	public long pour;

}

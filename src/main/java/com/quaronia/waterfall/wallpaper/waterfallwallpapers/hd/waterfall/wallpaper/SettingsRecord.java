/*
 * Holds public string and long fields with no behaviour. hayden fills it with Gson from the "lawn"
 * preference and passes skins21 to skins23 to AdManager. Gson matches JSON keys to these field
 * names, so renaming a field stops it from receiving its value.
 */
package com.quaronia.waterfall.wallpaper.waterfallwallpapers.hd.waterfall.wallpaper;

public class SettingsRecord {
	public String skins11;
	public String skins12;
	public String skins13;
	public String skins14;
	public String skins15;
	public String skins16;
	
	public String skins21;
	public String skins22;
	public String skins23;
	public String skins24;
	public String skins25;
	public String skins26;
	
	public String antigua;
	public String skins31;
	public String skins32;
	public String skins33;
	public String skins34;
	public String skins35;
	public String skins36;
	
	public String hobart;
	public long pays;
	public long cooling;

    public String stupid;
	public String learning;
	public long licence;
    public long snorkeling;
    public long cocoa;


}

package com.quaronia.waterfall.wallpaper.waterfallwallpapers.hd.waterfall.wallpaper;

/**
 * Plain holder with public fields and an empty constructor.
 */
public class morton {

	public morton()
	{
	}
	
	public keeper admiral;
	public long pour;

}

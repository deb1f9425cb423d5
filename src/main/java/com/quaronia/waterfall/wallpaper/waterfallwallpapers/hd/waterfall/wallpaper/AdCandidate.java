/*
 * Parses one comma-separated line into six long settings and two strings. The line must have at
 * least eight fields, and fields 0 to 2 must parse as longs once spaces are removed, while fields
 * 3 and 4 must be non-blank. Otherwise every value stays zero or empty.
 */
package com.quaronia.waterfall.wallpaper.waterfallwallpapers.hd.waterfall.wallpaper;

public class AdCandidate {

	long maxDailyShows, basins, maxDailyClicks, delay, interval, drawLimit;
	String type, unitId;
	
	public AdCandidate(String line) {
	
	String[] fields = line.split(",");
	
	// Needs more than seven fields so that index 7 exists. Fields past index 7 are ignored.
	if(fields.length > 7) {
	if(isNumeric(fields[0].replace(" ", "")) &&
		isNumeric(fields[1].replace(" ", "")) &&
		isNumeric(fields[2].replace(" ", "")) &&
		fields[3].replace(" ", "").equals("") == false &&
		fields[4].replace(" ", "").equals("") == false) {
	
	maxDailyShows = Long.parseLong(fields[0].replace(" ", ""));
	basins = Long.parseLong(fields[1].replace(" ", ""));
	maxDailyClicks = Long.parseLong(fields[2].replace(" ", ""));
	delay = Long.parseLong(fields[3].replace(" ", ""));
	interval = Long.parseLong(fields[4].replace(" ", ""));
	
	// Only the parsed path clamps the interval: "0" or "-5" becomes 1, while the fallback paths
	// leave it at 0.
	if(interval < 1) {
	interval = 1;
	}
	
	drawLimit = Long.parseLong(fields[5].replace(" ", ""));
	// Spaces are stripped and the text is lowercased, so " Banner " becomes "banner".
	type = fields[6].replace(" ", "").toLowerCase();
	unitId = fields[7].replace(" ", "");
	
	}
	else {
    maxDailyShows = 0;
	basins = 0;
	maxDailyClicks = 0;
	delay = 0;
	interval = 0;
	drawLimit = 0;
	type = "";
	unitId = "";
	}
	}
	else {
    maxDailyShows = 0;
	basins = 0;
	maxDailyClicks= 0;
	delay = 0;
	interval = 0;
	drawLimit = 0;
	type = "";
	unitId = "";
	}
	}
	
	/**
	 * Accepts exactly what Long.parseLong accepts: "12" and "-3" pass, while "", "1.5" and values
	 * beyond the long range fail.
	 */
	public boolean isNumeric(String value) {
    try {
        Long.parseLong(value);
        return true;
    } catch (NumberFormatException k) {
        return false;
    }
	}
	
	
}

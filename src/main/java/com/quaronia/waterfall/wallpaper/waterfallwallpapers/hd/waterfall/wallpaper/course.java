package com.quaronia.waterfall.wallpaper.waterfallwallpapers.hd.waterfall.wallpaper;

public class course {

	long inquiry, basins, bayer, diff, worldwide, location;
	String amended, reversal;
	
	/**
	 * Expects at least eight comma-separated fields, with spaces stripped from each. A shorter
	 * line, or one whose first three fields are not longs or whose fourth and fifth are empty,
	 * leaves every field at zero or "".
	 */
	public course(String line) {
	
	String[] bollinger = line.split(",");
	
	if(bollinger.length > 7) {
	if(isNumeric(bollinger[0].replace(" ", "")) &&
		isNumeric(bollinger[1].replace(" ", "")) &&
		isNumeric(bollinger[2].replace(" ", "")) &&
		bollinger[3].replace(" ", "").equals("") == false &&
		bollinger[4].replace(" ", "").equals("") == false) {
	
	inquiry = Long.parseLong(bollinger[0].replace(" ", ""));
	basins = Long.parseLong(bollinger[1].replace(" ", ""));
	bayer = Long.parseLong(bollinger[2].replace(" ", ""));
	// Fields four to six are not checked by isNumeric, so a non-numeric value there makes
	// parseLong throw out of the constructor.
	diff = Long.parseLong(bollinger[3].replace(" ", ""));
	worldwide = Long.parseLong(bollinger[4].replace(" ", ""));
	
	// Clamped only on a parsed line, e.g. "0" or "-3" becomes 1. The rejected-line path leaves it
	// at 0.
	if(worldwide < 1) {
	worldwide = 1;
	}
	
	location = Long.parseLong(bollinger[5].replace(" ", ""));
	amended = bollinger[6].replace(" ", "").toLowerCase();
	reversal = bollinger[7].replace(" ", "");
	
	}
	else {
    inquiry = 0;
	basins = 0;
	bayer = 0;
	diff = 0;
	worldwide = 0;
	location = 0;
	amended = "";
	reversal = "";
	}
	}
	else {
    inquiry = 0;
	basins = 0;
	bayer= 0;
	diff = 0;
	worldwide = 0;
	location = 0;
	amended = "";
	reversal = "";
	}
	}
	
	public boolean isNumeric(String value) {
    try {
        Long.parseLong(value);
        return true;
    } catch (NumberFormatException k) {
        return false;
    }
	}
	
	
}

/*
 * Converts between date strings and Date values with fixed patterns, and renders elapsed time as a
 * relative phrase in English or Italian chosen by LocaleUtils.isItalian. The four display and
 * parse formatters are static instances shared by every caller and use the default locale. The
 * Facebook pattern gets a new formatter on each call. Parse failures never throw:
 * parseFacebookDate returns null, and parse returns the current time.
 */
package com.evdavia.calcio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	
	/**
	 * Z matches a numeric zone offset such as +0000.
	 */
	static final String FACEBOOK_LONG_DATE_FORMAT ="yyyy-MM-dd'T'HH:mm:ssZ";
	static SimpleDateFormat PARSE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	static SimpleDateFormat LONG_FORMAT = new SimpleDateFormat("dd MMMM yyyy");
	static SimpleDateFormat SHORT_FORMAT = new SimpleDateFormat("dd/MM");
	static SimpleDateFormat SHORT_FULL_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
	
	public static Date parseFacebookDate(String date) {
		Date d = null;
        try {
        	// Any parse error, including a null input, leaves d null and that null is returned.
        	d =  new SimpleDateFormat(FACEBOOK_LONG_DATE_FORMAT).parse(date);
        }
        catch (Exception e) {}
        
        return d;
	}
	
	 public static String prettyDate(Date date) {
		long cur_time = new Date().getTime(); 
		// Seconds elapsed; a future date gives a negative diff, which ends as "0 seconds" after the
		// clamps below.
		long diff = (cur_time - date.getTime()) / 1000;
		String  txt;
		long    no = 0;
		
		String phrase[]        = {"second", "minute", "hour", "day", "week", "month", "year", "decade"};
		String phrase_it[]     = {"secondo", "minuto", "ora", "giorno", "settimana", "mese", "anno", "decade"};
		String phrase_it_plur[]= {"secondi", "minuti", "ore", "giorni", "settimane", "mesi", "anni", "decadi"};
		
		boolean isItalian = LocaleUtils.isItalian();
		// Unit lengths in seconds, in the same order as the three phrase arrays; the month and
		// year lengths are fixed day approximations, about 30.45 and 365.4 days.
		long length[] = {1, 60, 60*60, 60*60*24, 60*60*24*7, 2630880, 31570560, 315705600};
		
		// find the largest unit that fits at least once
		int i;
		// Example: diff 7500 gives 7500/3600 = 2 hours, so the output is "2 hours ago" or
		// "2 ore fa".
		for (i = length.length - 1; i >= 0; i--) {
			no = diff / length[i];
		
			if (no >= 1) {
				break;
			}
		}
		
		// When no unit fits, for example with a diff of 0 or less, the loop leaves i at -1, so
		// seconds are used.
		if (i < 0) {
			i = 0;
		}
		
		if (no < 0) {
			no = 0;
		}
			
		if (isItalian) {
			if (no == 1) {
				txt    = phrase_it[i];
				
			}
			else {
				txt = phrase_it_plur[i];
			}
		}
		else {
			// English plurals only append "s", so 0 gives "0 seconds"; Italian uses the singular
			// table only for exactly 1.
			txt = (no == 1) ? phrase[i] : phrase[i] + "s";
		}
		
		String value = no + " " + txt;
        return value + " " + (isItalian ? "fa" : "ago");   
    }
	
	public static Date parse(String date) {
		Date d = null;
		
		try {
			d =  PARSE_FORMAT.parse(date);
        }
        catch (Exception e) {
        	// An unparsable or null string falls back to now, so callers get a Date rather than
        	// null.
        	d = new Date();
        }
		
		return d;
	}
	
	public static String formatLong(Date d) {
		return LONG_FORMAT.format(d);
	}
	
	public static String formatShort(Date d) {
		return SHORT_FORMAT.format(d);
	}
	
	public static String formatShortFull(Date d) {
		return SHORT_FULL_FORMAT.format(d);
	}
}

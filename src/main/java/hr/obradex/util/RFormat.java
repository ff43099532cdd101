package hr.obradex.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * class RFormat used to format strings and numbers
 * All methods are static, thus a RFormat object needs never be instantiated.
 *
 *  RFormat.RFormat(value,alignement, length)
 *  				0 - right    1 - left    2 - center
 */
public class RFormat {

	/** Alignment values for RFormat.RFormat */
	public static final int RA_RIGHT = 0;
	public static final int RA_LEFT = 1;
	public static final int RA_CENTER = 2;
	/** A convenient constant representing the underlying system's idea of end-of-line */
	public static final String RA_CRLF = System.getProperty("line.separator");

	/**
	 * RFormat.Repeat( <string> , <length> )
	 * constructs a string by repeating string <string> <length> times
	 */
	public static String Repeat (String pat, int len) {
	  // A len of zero or below gives "".
	  String res = "";
	  for (int i=0; i<len; i++)
		res += pat;
	  return res;
	}
	/**
	 * RFormat.StrRight( <string> , <length> )
	 * constructs a string of length <length> from string <string> 
	 * aligned to the right
	 */
	public static String StrRight(String is, int wid) {
		// Pads on the left and keeps the last wid characters, so longer input loses its start,
		// e.g. "12345" with width 3 gives "345"; null gives wid spaces.
		String res = RFormat.Repeat(" ",wid);
	  if (is == null)
		;
	  else
	    res = res + is;
	  String revres = (new StringBuffer(res)).reverse().substring(0,wid);
	  res = (new StringBuffer(revres)).reverse().toString();
	  return res;
	}
	/**
	 * RFormat.StrLeft( <string> , <length> )
	 * constructs a string of length <length> from string <string>  
	 * aligned to the left
	 */
	public static String StrLeft(String is, int wid) {
	  // A longer input is cut to its first wid characters; null becomes "null" padded.
	  String res = RFormat.Repeat(" ",wid);
	  is = is + res;
	  return is.substring(0,wid);
	}

	/**
	 * RFormat.FormatDate( <date> , <format spec> )
	 * constructs a formatted string from date <date>according to <format spec> 
	 */
	public static String FormatDate (Date date, String pattern) {
		if (date == null)
			return "        ";
		SimpleDateFormat fmt = new SimpleDateFormat(pattern, new Locale("hr", "HR"));
		return fmt.format(date);
	}

	/**
	 * RFormat.FormatInteger( <integer> , <format spec> )
	 * constructs a formatted string from <integer> according to <format spec> 
	 */
	public static String FormatInteger (Integer val, String pattern) {
		NumberFormat nf;
		nf = new DecimalFormat(pattern);
		return nf.format(val.intValue());
	}
	public static String FormatInteger (Long val, String pattern) {
		NumberFormat nf;
		nf = new DecimalFormat(pattern);
		return nf.format(val.longValue());
	}
	/**
	 * RFormat.FormatDouble( <double> , <format spec> )
	 * constructs a formatted string from <double> according to <format spec> 
	 */
	public static String FormatDouble (Double val, String pattern) {
		DecimalFormat nf;
		nf = new DecimalFormat(pattern);
		return nf.format(val.doubleValue());
	}
	
	/**
	 * RFormat.RFormat( <long> , <align> , <length> )
	 * constructs a formatted string from <long> according to <align> 
	 */
	public static String RFormat(long what, int orient, int width) {
		return RFormat(new Long(what), orient, width);
	}

	/**
	 * RFormat.RFormat( <integer> , <align> , <length> )
	 * constructs a formatted string from <integer> according to <align> 
	 */
	public static String RFormat(int what, int orient, int width) {
		return RFormat(new Integer(what), orient, width);
	}

	/**
	 * RFormat.RFormat( <double> , <align> , <length> )
	 * constructs a formatted string from <double> according to <align> 
	 */
	public static String RFormat(double what, int orient, int width) {
		return RFormat(new Double(what), orient, width);
	}

	/**
	 * RFormat.RFormat( <Object> , <align> , <length> )
	 * constructs a formatted string, being <Object> 
	 * properly formated, aligned to <align>  to length <length> 
	 */
	public static String RFormat(Object what, int orient, int width) {
		// Dates and Calendars print as dd.MM.yyyy, Integers and Longs as ten zero-padded digits,
		// Doubles with grouping and two decimals; null gives "".
		String res = "";
		if (what != null)
			res = what.toString();
		if (what instanceof java.util.Date) 
			res = RFormat.FormatDate((java.util.Date)what,"dd.MM.yyyy");
		if (what instanceof java.util.Calendar) 
			res = RFormat.FormatDate(new java.util.Date(((java.util.Calendar)what).getTimeInMillis()),"dd.MM.yyyy");
		if (what instanceof Integer) 
			res = RFormat.FormatInteger((Integer)what, "0000000000");
		if (what instanceof Long) 
			res = RFormat.FormatInteger((Long)what, "0000000000");
		if (what instanceof Double) 
			res = RFormat.FormatDouble((Double)what, "#,###,###,###,##0.00");

		res = res.trim();
	  String revres;
	  switch (orient) {
	  case RA_RIGHT:
		res = Repeat(" ",width) + res;
		// Right alignment keeps the rightmost width characters, so an overlong value loses its
		// leading digits.
		revres = (new StringBuffer(res)).reverse().substring(0,width);
		res = (new StringBuffer(revres)).reverse().toString();
		break;
	  case RA_LEFT:
		res = res + Repeat(" ",width);
		res = res.substring(0,width);
		break;
	  case RA_CENTER:
		String lr = Repeat(" ",width);
		// Example: "ab" in width 5 gives wlr 1, " ab " and then one leading space, "  ab ". A
		// value longer than width makes wlr negative, and substring then throws after the message.
		int wlr = (width-res.length())/2;
		if (wlr < 0) {
		  System.err.println(res+" larger than "+width);
		}
		lr = lr.substring(0,wlr);
		res = lr + res + lr;
		if (res.length() < width) res = " "+res;
		break;
	  }
	  return res;
	}

	public static void main(String[] args) {
	}

}

/*
 * Parses text with the default locale's NumberFormat and returns 0 for blank or unparsable input;
 * a null argument throws from trim.
 */
package hr.obradex.util;

import java.text.NumberFormat;
import java.text.ParseException;

public class MyDouble {

	public static double parseDouble(String ds) {
		double dv = 0;
		try {
			if (ds.trim().compareTo("") != 0) {
				NumberFormat format = NumberFormat.getNumberInstance();
				Number number = format.parse(ds);
				dv = number.doubleValue();

			}

		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return dv;
	}

}

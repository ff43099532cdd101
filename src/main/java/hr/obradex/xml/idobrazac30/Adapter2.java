/*
 * Converts between XML text and Calendar for JAXB fields like Adapter1, but passes both directions
 * to DateAdapter instead of DateTimeAdapter.
 */
package hr.obradex.xml.idobrazac30;

import hr.obradex.util.DateAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter2 extends XmlAdapter<String, Calendar> {

	public Calendar unmarshal(String value) {
		return DateAdapter.unmarshal(value);
	}

	public String marshal(Calendar value) {
		return DateAdapter.marshal(value);

	}

}

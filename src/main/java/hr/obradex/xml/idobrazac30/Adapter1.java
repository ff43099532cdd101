/*
 * Converts between XML text and Calendar for JAXB fields by passing both directions to the static
 * methods of DateTimeAdapter.
 */
package hr.obradex.xml.idobrazac30;

import hr.obradex.util.DateTimeAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1 extends XmlAdapter<String, Calendar> {

	public Calendar unmarshal(String value) {
		return DateTimeAdapter.unmarshal(value);
	}

	public String marshal(Calendar value) {
		return DateTimeAdapter.marshal(value);

	}

}

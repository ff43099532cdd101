/*
 * Converts XML text to Calendar and back by passing each direction unchanged to DateTimeAdapter.
 * SDatumTemeljni uses it for its value.
 */
package hr.obradex.xml.obrazaczp;

import hr.obradex.util.DateTimeAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Used by JAXB annotations for date with time.
 */
public class Adapter1 extends XmlAdapter<String, Calendar> {

    @Override
	public Calendar unmarshal(String value) {
		return DateTimeAdapter.unmarshal(value);
	}

    @Override
	public String marshal(Calendar value) {
		return DateTimeAdapter.marshal(value);
	}
}

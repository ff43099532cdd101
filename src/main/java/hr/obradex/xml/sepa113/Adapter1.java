/*
 * Converts between XML text and Calendar values during JAXB binding by handing each value,
 * unchanged, to the static DateTimeAdapter methods.
 */
package hr.obradex.xml.sepa113;

import hr.obradex.util.DateTimeAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1 extends XmlAdapter<String, Calendar> {

	@Override
	public Calendar unmarshal(String value) {
		return (DateTimeAdapter.unmarshal(value));
	}

	@Override
	public String marshal(Calendar value) {
		return (DateTimeAdapter.marshal(value));
	}	
}

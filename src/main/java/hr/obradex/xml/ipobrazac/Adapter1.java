/*
 * JAXB adapter mapping XML strings to Calendar and back; both directions are handed unchanged to
 * DateTimeAdapter.
 */
package hr.obradex.xml.ipobrazac;

import hr.obradex.util.DateTimeAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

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

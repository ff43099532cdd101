/*
 * Converts between XML text and Calendar values during JAXB binding by handing each value,
 * unchanged, to the static DateAdapter methods.
 */
package hr.obradex.xml.sepa113;

import hr.obradex.util.DateAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter2 extends XmlAdapter<String, Calendar> {

	@Override
	public Calendar unmarshal(String value) {
		return (DateAdapter.unmarshal(value));
	}

	@Override
	public String marshal(Calendar value) {
		return (DateAdapter.marshal(value));
	}	
}

/*
 * Same string-to-Calendar JAXB adapter shape as Adapter1, but both directions delegate to
 * DateAdapter instead.
 */
package hr.obradex.xml.ipobrazac;

import hr.obradex.util.DateAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter2 extends XmlAdapter<String, Calendar> {

	@Override
	public Calendar unmarshal(String value) {
		return DateAdapter.unmarshal(value);
	}

	@Override
	public String marshal(Calendar value) {
		return DateAdapter.marshal(value);
	}

}

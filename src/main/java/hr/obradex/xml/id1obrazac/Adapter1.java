/*
 * Converts between XML text and Calendar by handing each direction to DateTimeAdapter, so the text
 * format is defined there.
 */
package hr.obradex.xml.id1obrazac;

import hr.obradex.util.DateTimeAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1 extends XmlAdapter<String, Calendar> {

	@Override
	public Calendar unmarshal(String value) {
		return DateTimeAdapter.unmarshal(value);
	}
	
	@Override
	public String marshal(Calendar value){
		return DateTimeAdapter.marshal(value);
	}

}

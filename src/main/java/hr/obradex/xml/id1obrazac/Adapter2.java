package hr.obradex.xml.id1obrazac;

import hr.obradex.util.DateAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Works like Adapter1, but both directions go through DateAdapter instead of DateTimeAdapter.
 */
public class Adapter2 extends XmlAdapter<String, Calendar> {

	@Override
	public Calendar unmarshal(String value) {
		return DateAdapter.unmarshal(value);
	}
	
	@Override
	public String marshal(Calendar value){
		return DateAdapter.marshal(value);
	}

}

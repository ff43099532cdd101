/*
 * Converts XML text to Calendar and back by passing each direction unchanged to DateAdapter, so
 * that class's parsing and formatting rules apply.
 */
package hr.obradex.xml.obrazaczp;

import hr.obradex.util.DateAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Used by JAXB annotations for date only.
 */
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

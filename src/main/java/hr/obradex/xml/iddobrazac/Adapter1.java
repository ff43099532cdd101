/*
 * Converts between XML text and Calendar for JAXB, as SDatumTemeljni's value uses it, by handing
 * both directions to DateTimeAdapter.
 */
package hr.obradex.xml.iddobrazac;

import hr.obradex.util.DateTimeAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1 extends XmlAdapter<String, Calendar>{
    
    @Override
    public Calendar unmarshal(String v) {
    	return DateTimeAdapter.unmarshal(v);
    }

    @Override
    public String marshal(Calendar v) {
       	return DateTimeAdapter.marshal(v);
    }

}

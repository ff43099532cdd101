/*
 * Converts between XML text and Calendar for JAXB like Adapter1, but hands both directions to
 * DateAdapter instead of DateTimeAdapter.
 */
package hr.obradex.xml.iddobrazac;

import hr.obradex.util.DateAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter2 extends XmlAdapter<String, Calendar>{
    
    @Override
    public Calendar unmarshal(String v) {
    	return DateAdapter.unmarshal(v);
    }

    @Override
    public String marshal(Calendar v) {
       	return DateAdapter.marshal(v);
    }

}

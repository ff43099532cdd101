/*
 * Converts XML text to and from Calendar for JAXB, delegating both directions to DateAdapter
 * instead of the DateTimeAdapter that Adapter1 uses.
 */
package hr.obradex.xml.opzstat1;

import hr.obradex.util.DateAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter2 extends XmlAdapter<String, Calendar> {
	
	  public Calendar unmarshal(String value) {
	      return (DateAdapter.unmarshal(value));
	  }
	
	  public String marshal(Calendar value) {
	      return (DateAdapter.marshal(value));
	  }
}

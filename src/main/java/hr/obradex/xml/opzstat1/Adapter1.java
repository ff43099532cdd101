/*
 * Converts XML text to and from Calendar for JAXB by delegating both directions to
 * DateTimeAdapter; SDatumTemeljni applies it to its dateTime value.
 */
package hr.obradex.xml.opzstat1;

import hr.obradex.util.DateTimeAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1 extends XmlAdapter<String, Calendar> {
	
	  public Calendar unmarshal(String value) {
	      return (DateTimeAdapter.unmarshal(value));
	  }
	
	  public String marshal(Calendar value) {
	      return (DateTimeAdapter.marshal(value));
	  }
}

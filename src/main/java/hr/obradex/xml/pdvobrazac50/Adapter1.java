/*
 * Converts the SDatumTemeljni text value to and from Calendar for JAXB, handing each direction
 * straight to DateTimeAdapter.
 */
package hr.obradex.xml.pdvobrazac50;

import hr.obradex.util.DateTimeAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1 extends XmlAdapter<String, Calendar> {

  @Override
  public Calendar unmarshal(String v) {
    return DateTimeAdapter.unmarshal(v);
  }

  @Override
  public String marshal(Calendar c) {
    return DateTimeAdapter.marshal(c);
  }

}

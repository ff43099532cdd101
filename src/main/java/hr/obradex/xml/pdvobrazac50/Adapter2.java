/*
 * Converts the SRazdoblje DatumOd and DatumDo date elements between text and Calendar for JAXB by
 * delegating to DateAdapter.
 */
package hr.obradex.xml.pdvobrazac50;

import hr.obradex.util.DateAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter2 extends XmlAdapter<String, Calendar> {

  @Override
  public Calendar unmarshal(String v) {
    return DateAdapter.unmarshal(v);
  }

  @Override
  public String marshal(Calendar c) {
    return DateAdapter.marshal(c);
  }

}

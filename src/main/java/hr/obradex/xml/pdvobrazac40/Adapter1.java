/*
 * JAXB adapter that converts between XML text and Calendar by passing both directions to
 * DateTimeAdapter; SDatumTemeljni applies it to its dateTime value.
 */
package hr.obradex.xml.pdvobrazac40;

import hr.obradex.util.DateTimeAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1 extends XmlAdapter<String, Calendar> {
    @Override
    public Calendar unmarshal(String value) {
        return (DateTimeAdapter.unmarshal(value));
    }
    @Override
    public  String marshal(Calendar value) {
        return (DateTimeAdapter.marshal(value));
    }
}

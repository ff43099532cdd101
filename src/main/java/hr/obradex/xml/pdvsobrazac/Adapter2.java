/*
 * Converts between Calendar and text for JAXB, passing each direction to DateAdapter instead of
 * DateTimeAdapter.
 */
package hr.obradex.xml.pdvsobrazac;

import hr.obradex.util.DateAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter2
    extends XmlAdapter<String, Calendar>
{


    public Calendar unmarshal(String value) {
        return (DateAdapter.unmarshal(value));
    }

    public String marshal(Calendar value) {
        return (DateAdapter.marshal(value));
    }

}

/*
 * Converts between date-time text in XML and Calendar for JAXB, passing each direction to the
 * shared DateTimeAdapter helper.
 */
package hr.obradex.xml.pdvobrazac70;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1 extends XmlAdapter<String, Calendar> {
    public Calendar unmarshal(String value) {
        return (hr.obradex.util.DateTimeAdapter.unmarshal(value));
    }

    public String marshal(Calendar value) {
        return (hr.obradex.util.DateTimeAdapter.marshal(value));
    }
}

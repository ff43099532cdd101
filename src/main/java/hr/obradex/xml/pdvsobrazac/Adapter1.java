/*
 * JAXB adapter that passes Calendar-to-text conversion in both directions to DateTimeAdapter;
 * SDatumTemeljni uses it for its value.
 */
package hr.obradex.xml.pdvsobrazac;

import hr.obradex.util.DateTimeAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1
    extends XmlAdapter<String, Calendar>
{


    public Calendar unmarshal(String value) {
        return (DateTimeAdapter.unmarshal(value));
    }

    public String marshal(Calendar value) {
        return (DateTimeAdapter.marshal(value));
    }

}

/*
 * JAXB adapter that converts XML text to and from Calendar by passing both directions to
 * DateTimeAdapter; SDatumTemeljni applies it to its dateTime value.
 */
package hr.obradex.xml.obrazacjoppd1c;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1 extends XmlAdapter<String, Calendar> {

    @Override
    public Calendar unmarshal(String value) {
        return (hr.obradex.util.DateTimeAdapter.unmarshal(value));
    }

    @Override
    public String marshal(Calendar value) {
        return (hr.obradex.util.DateTimeAdapter.marshal(value));
    }

}

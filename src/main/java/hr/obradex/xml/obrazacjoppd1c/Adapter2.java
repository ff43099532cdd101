/*
 * JAXB adapter that converts XML text to and from Calendar, passing both directions to DateAdapter
 * rather than the DateTimeAdapter used by Adapter1.
 */
package hr.obradex.xml.obrazacjoppd1c;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter2 extends XmlAdapter<String, Calendar> {

    @Override
    public Calendar unmarshal(String value) {
        return (hr.obradex.util.DateAdapter.unmarshal(value));
    }

    @Override
    public String marshal(Calendar value) {
        return (hr.obradex.util.DateAdapter.marshal(value));
    }

}

/*
 * Converts between XML date text and Calendar for fields that name this adapter, passing both
 * directions to the static methods of DateAdapter.
 */
package hr.obradex.xml.pdvobrazac90;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter2 extends XmlAdapter<String, Calendar> {
    public Calendar unmarshal(String value) {
        return (hr.obradex.util.DateAdapter.unmarshal(value));
    }

    public String marshal(Calendar value) {
        return (hr.obradex.util.DateAdapter.marshal(value));
    }
}

/*
 * Converts between the text of date-only elements, such as Dt and ActlDt, and Calendar by handing
 * each direction to DateAdapter.
 */
package hr.obradex.xml.camt053;

import hr.obradex.util.DateAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter2 extends XmlAdapter<String, Calendar> {

    @Override
    public Calendar unmarshal(String value) {
        return DateAdapter.unmarshal(value);
    }

    @Override
    public String marshal(Calendar value) {
        return DateAdapter.marshal(value);
    }

}

/*
 * Converts between the text of dateTime elements, such as DtTm in DateAndDateTimeChoice, and
 * Calendar by handing each direction to DateTimeAdapter.
 */
package hr.obradex.xml.camt053;

import hr.obradex.util.DateTimeAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1 extends XmlAdapter<String, Calendar> {

    @Override
    public Calendar unmarshal(String value) {
        return DateTimeAdapter.unmarshal(value);
    }

    @Override
    public String marshal(Calendar value) {
        return DateTimeAdapter.marshal(value);
    }

}

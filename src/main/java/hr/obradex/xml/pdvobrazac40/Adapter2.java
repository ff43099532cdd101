/*
 * Same pattern as Adapter1 but delegating to DateAdapter; SRazdoblje applies it to its xs:date
 * elements DatumOd and DatumDo.
 */
package hr.obradex.xml.pdvobrazac40;

import hr.obradex.util.DateAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter2 extends XmlAdapter<String, Calendar> {
    @Override
    public Calendar unmarshal(String value) {
        return (DateAdapter.unmarshal(value));
    }
    @Override
    public  String marshal(Calendar value) {
        return (DateAdapter.marshal(value));
    }
}

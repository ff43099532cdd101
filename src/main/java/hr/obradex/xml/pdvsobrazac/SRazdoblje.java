/*
 * Binds sRazdoblje for the ObrazacPDVS form as two required Calendar dates, DatumOd then DatumDo,
 * each converted to date text through Adapter2.
 */
package hr.obradex.xml.pdvsobrazac;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sRazdoblje", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDVS/v1-0", propOrder = {"datumOd", "datumDo"})
public class SRazdoblje {

    // The XML side is declared as String because Adapter2 converts the Calendar, and XmlSchemaType
    // marks the content as xs:date.
    @XmlElement(name = "DatumOd", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar datumOd;
    @XmlElement(name = "DatumDo", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar datumDo;

    // Keeps the caller's Calendar instance, so changing that instance afterwards changes the date
    // that gets marshalled.
    public void setDatumOd(Calendar value) {
        this.datumOd = value;
    }

    public void setDatumDo(Calendar value) {
        this.datumDo = value;
    }

}

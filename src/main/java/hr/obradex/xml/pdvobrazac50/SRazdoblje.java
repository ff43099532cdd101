package hr.obradex.xml.pdvobrazac50;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for sRazdoblje complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="sRazdoblje">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DatumOd" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0}tDatum"/>
 *         &lt;element name="DatumDo" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0}tDatum"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sRazdoblje", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v5-0", propOrder = {
    "datumOd",
    "datumDo"
})
public class SRazdoblje {

  // type = String.class, together with Adapter2, makes JAXB pass the element text through
  // DateAdapter. The field holds a Calendar, but the XML holds a date-only string.
  @XmlElement(name = "DatumOd", required = true, type = String.class)
  @XmlJavaTypeAdapter(Adapter2.class)
  @XmlSchemaType(name = "date")
  protected Calendar datumOd;
  // DatumDo uses the same date-only adapter as DatumOd. Nothing here checks that DatumDo comes
  // after DatumOd.
  @XmlElement(name = "DatumDo", required = true, type = String.class)
  @XmlJavaTypeAdapter(Adapter2.class)
  @XmlSchemaType(name = "date")
  protected Calendar datumDo;

  /**
   * Gets the value of the datumOd property.
   *
   *
   */
  public Calendar getDatumOd() {
    return datumOd;
  }

  /**
   * Sets the value of the datumOd property.
   *
   */
  public void setDatumOd(Calendar value) {
    // The Calendar is stored by reference, so later changes to it by the caller show up here.
    this.datumOd = value;
  }

  /**
   * Gets the value of the datumDo property.
   *
   *
   */
  public Calendar getDatumDo() {
    return datumDo;
  }

  /**
   * Sets the value of the datumDo property.
   *
   */
  public void setDatumDo(Calendar value) {
    this.datumDo = value;
  }

}

package hr.obradex.xml.pdvobrazac70;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for sZaglavlje complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sZaglavlje">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Razdoblje" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v7-0}sRazdoblje"/>
 *         &lt;element name="Obveznik" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v7-0}sPoslovniSubjektProsireno"/>
 *         &lt;element name="ObracunSastavio" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v7-0}sObracunSastavio"/>
 *         &lt;element name="Ispostava" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="Napomena" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Zastupnik" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v7-0}sZastupnik" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sZaglavlje", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v7-0", propOrder = {
    "razdoblje",
    "obveznik",
    "obracunSastavio",
    "ispostava",
    "napomena",
    "zastupnik"
})
public class SZaglavlje {

  // The propOrder above sets the required element sequence; the first four elements are mandatory
  // and the last two optional.
  @XmlElement(name = "Razdoblje", required = true)
  protected SRazdoblje razdoblje;
  @XmlElement(name = "Obveznik", required = true)
  protected SPoslovniSubjektProsireno obveznik;
  @XmlElement(name = "ObracunSastavio", required = true)
  protected SObracunSastavio obracunSastavio;
  // CollapsedStringAdapter trims leading and trailing whitespace and collapses inner runs to one
  // space, matching xs:token. For example, the text " a   b " is read as "a b".
  @XmlElement(name = "Ispostava", required = true)
  @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
  @XmlSchemaType(name = "token")
  protected String ispostava;
  // Napomena is a plain string with no collapsing, so its whitespace is kept as written.
  @XmlElement(name = "Napomena")
  protected String napomena;
  // Optional; null leaves the Zastupnik element out entirely.
  @XmlElement(name = "Zastupnik")
  protected SZastupnik zastupnik;

  /**
   * Sets the value of the razdoblje property.
   * 
   * @param value allowed object is {@link SRazdoblje }
   * 
   */
  public void setRazdoblje(SRazdoblje value) {
    // The SRazdoblje is kept by reference and its dates are read only at marshalling time, so they
    // can still be filled in after this call.
    this.razdoblje = value;
  }

  /**
   * Sets the value of the obveznik property.
   * 
   * @param value allowed object is {@link SPoslovniSubjektProsireno }
   * 
   */
  public void setObveznik(SPoslovniSubjektProsireno value) {
    // Obveznik uses the extended subject type, so it may carry Naziv, Ime and Prezime; which of
    // them are set is left to the caller.
    this.obveznik = value;
  }

  /**
   * Sets the value of the obracunSastavio property.
   * 
   * @param value allowed object is {@link SObracunSastavio }
   * 
   */
  public void setObracunSastavio(SObracunSastavio value) {
    // ObracunSastavio is always written after Obveznik. The order comes from propOrder, not from
    // the order in which the setters are called.
    this.obracunSastavio = value;
  }

  /**
   * Sets the value of the ispostava property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setIspostava(String value) {
    // The adapter collapses whitespace only when reading; on writing, the text goes out as given.
    // For example, " a   b " set here is written with its spaces but reads back as "a b".
    this.ispostava = value;
  }

  /**
   * Sets the value of the napomena property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setNapomena(String value) {
    // Napomena is optional: a null omits the element, while an empty string still writes an empty
    // Napomena element.
    this.napomena = value;
  }

}

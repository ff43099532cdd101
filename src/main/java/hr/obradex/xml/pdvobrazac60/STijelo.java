package hr.obradex.xml.pdvobrazac60;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for sTijelo complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sTijelo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Podatak000" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak100" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak110" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak120" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak121" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak122" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak123" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak124" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak130" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak200" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v6-0}sIsporuka"/>
 *         &lt;element name="Podatak210" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v6-0}sIsporuka"/>
 *         &lt;element name="Podatak220" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v6-0}sIsporuka"/>
 *         &lt;element name="Podatak230" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v6-0}sIsporuka"/>
 *         &lt;element name="Podatak240" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v6-0}sIsporuka"/>
 *         &lt;element name="Podatak300" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v6-0}sIsporuka"/>
 *         &lt;element name="Podatak310" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v6-0}sIsporuka"/>
 *         &lt;element name="Podatak320" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v6-0}sIsporuka"/>
 *         &lt;element name="Podatak330" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v6-0}sIsporuka"/>
 *         &lt;element name="Podatak340" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v6-0}sIsporuka"/>
 *         &lt;element name="Podatak350" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v6-0}sIsporukaProsireno"/>
 *         &lt;element name="Podatak360" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v6-0}sIsporukaProsireno"/>
 *         &lt;element name="Podatak370" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v6-0}sIsporukaProsireno"/>
 *         &lt;element name="Podatak380" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak400" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak500" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Podatak600" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Povrat" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         &lt;element name="Predujam" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *         &lt;element name="UstupPovrata" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTijelo", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v6-0", propOrder = {
    "podatak000",
    "podatak100",
    "podatak110",
    "podatak120",
    "podatak121",
    "podatak122",
    "podatak123",
    "podatak124",
    "podatak130",
    "podatak200",
    "podatak210",
    "podatak220",
    "podatak230",
    "podatak240",
    "podatak300",
    "podatak310",
    "podatak320",
    "podatak330",
    "podatak340",
    "podatak350",
    "podatak360",
    "podatak370",
    "podatak380",
    "podatak400",
    "podatak500",
    "podatak600",
    "povrat",
    "predujam",
    "ustupPovrata"
})
public class STijelo {

  // The propOrder list above fixes element order on output, so adding or moving a field means
  // updating that list in step. Required elements here are not checked when setting fields; a null
  // field is simply left out when marshalling, which yields a document the schema rejects.
  @XmlElement(name = "Podatak000", required = true)
  protected BigDecimal podatak000;
  @XmlElement(name = "Podatak100", required = true)
  protected BigDecimal podatak100;
  @XmlElement(name = "Podatak110", required = true)
  protected BigDecimal podatak110;
  @XmlElement(name = "Podatak120", required = true)
  protected BigDecimal podatak120;
  @XmlElement(name = "Podatak121", required = true)
  protected BigDecimal podatak121;
  @XmlElement(name = "Podatak122", required = true)
  protected BigDecimal podatak122;
  @XmlElement(name = "Podatak123", required = true)
  protected BigDecimal podatak123;
  @XmlElement(name = "Podatak124", required = true)
  protected BigDecimal podatak124;
  @XmlElement(name = "Podatak130", required = true)
  protected BigDecimal podatak130;
  // From here to Podatak340 each entry is a nested SIsporuka element rather than a plain decimal,
  // so a null here drops the whole subtree.
  @XmlElement(name = "Podatak200", required = true)
  protected SIsporuka podatak200;
  @XmlElement(name = "Podatak210", required = true)
  protected SIsporuka podatak210;
  @XmlElement(name = "Podatak220", required = true)
  protected SIsporuka podatak220;
  @XmlElement(name = "Podatak230", required = true)
  protected SIsporuka podatak230;
  @XmlElement(name = "Podatak240", required = true)
  protected SIsporuka podatak240;
  @XmlElement(name = "Podatak300", required = true)
  protected SIsporuka podatak300;
  @XmlElement(name = "Podatak310", required = true)
  protected SIsporuka podatak310;
  @XmlElement(name = "Podatak320", required = true)
  protected SIsporuka podatak320;
  @XmlElement(name = "Podatak330", required = true)
  protected SIsporuka podatak330;
  @XmlElement(name = "Podatak340", required = true)
  protected SIsporuka podatak340;
  // Podatak350 to Podatak370 use the SIsporukaProsireno type, which differs from the SIsporuka
  // type used above, so the two cannot be swapped.
  @XmlElement(name = "Podatak350", required = true)
  protected SIsporukaProsireno podatak350;
  @XmlElement(name = "Podatak360", required = true)
  protected SIsporukaProsireno podatak360;
  @XmlElement(name = "Podatak370", required = true)
  protected SIsporukaProsireno podatak370;
  // Podatak380 returns to a plain decimal after the nested elements; its place in propOrder must
  // stay between podatak370 and podatak400.
  @XmlElement(name = "Podatak380", required = true)
  protected BigDecimal podatak380;
  @XmlElement(name = "Podatak400", required = true)
  protected BigDecimal podatak400;
  @XmlElement(name = "Podatak500", required = true)
  protected BigDecimal podatak500;
  @XmlElement(name = "Podatak600", required = true)
  protected BigDecimal podatak600;
  // Povrat, Predujam and UstupPovrata are optional in the schema, so a null value is valid and the
  // element is omitted.
  @XmlElement(name = "Povrat")
  protected BigDecimal povrat;
  @XmlElement(name = "Predujam")
  protected BigDecimal predujam;
  @XmlElement(name = "UstupPovrata")
  protected BigDecimal ustupPovrata;

  /**
   * Gets the value of the podatak000 property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getPodatak000() {
    // BigDecimal keeps the scale it was given, so the decimal text written out depends on how the
    // caller built the value; 5.00 and 5 produce different text.
    return podatak000;
  }

  /**
   * Sets the value of the podatak000 property.
   * 
   * @param value allowed object is {@link BigDecimal }
   * 
   */
  public void setPodatak000(BigDecimal value) {
    this.podatak000 = value;
  }

  /**
   * Gets the value of the podatak100 property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getPodatak100() {
    return podatak100;
  }

  /**
   * Sets the value of the podatak100 property.
   * 
   * @param value allowed object is {@link BigDecimal }
   * 
   */
  public void setPodatak100(BigDecimal value) {
    this.podatak100 = value;
  }

  /**
   * Gets the value of the podatak110 property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getPodatak110() {
    return podatak110;
  }

  /**
   * Sets the value of the podatak110 property.
   * 
   * @param value allowed object is {@link BigDecimal }
   * 
   */
  public void setPodatak110(BigDecimal value) {
    this.podatak110 = value;
  }

  /**
   * Gets the value of the podatak120 property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getPodatak120() {
    return podatak120;
  }

  /**
   * Sets the value of the podatak120 property.
   * 
   * @param value allowed object is {@link BigDecimal }
   * 
   */
  public void setPodatak120(BigDecimal value) {
    this.podatak120 = value;
  }

  /**
   * Gets the value of the podatak121 property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getPodatak121() {
    return podatak121;
  }

  /**
   * Sets the value of the podatak121 property.
   * 
   * @param value allowed object is {@link BigDecimal }
   * 
   */
  public void setPodatak121(BigDecimal value) {
    this.podatak121 = value;
  }

  /**
   * Gets the value of the podatak122 property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getPodatak122() {
    return podatak122;
  }

  /**
   * Sets the value of the podatak122 property.
   * 
   * @param value allowed object is {@link BigDecimal }
   * 
   */
  public void setPodatak122(BigDecimal value) {
    this.podatak122 = value;
  }

  /**
   * Gets the value of the podatak123 property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getPodatak123() {
    return podatak123;
  }

  /**
   * Sets the value of the podatak123 property.
   * 
   * @param value allowed object is {@link BigDecimal }
   * 
   */
  public void setPodatak123(BigDecimal value) {
    this.podatak123 = value;
  }

  /**
   * Gets the value of the podatak124 property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getPodatak124() {
    return podatak124;
  }

  /**
   * Sets the value of the podatak124 property.
   * 
   * @param value allowed object is {@link BigDecimal }
   * 
   */
  public void setPodatak124(BigDecimal value) {
    this.podatak124 = value;
  }

  /**
   * Gets the value of the podatak130 property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getPodatak130() {
    return podatak130;
  }

  /**
   * Sets the value of the podatak130 property.
   * 
   * @param value allowed object is {@link BigDecimal }
   * 
   */
  public void setPodatak130(BigDecimal value) {
    this.podatak130 = value;
  }

  /**
   * Gets the value of the podatak200 property.
   * 
   * @return possible object is {@link SIsporuka }
   * 
   */
  public SIsporuka getPodatak200() {
    // Returns the live nested object, so changes made through it show up in this body without
    // calling the setter.
    return podatak200;
  }

  /**
   * Sets the value of the podatak200 property.
   * 
   * @param value allowed object is {@link SIsporuka }
   * 
   */
  public void setPodatak200(SIsporuka value) {
    this.podatak200 = value;
  }

  /**
   * Gets the value of the podatak210 property.
   * 
   * @return possible object is {@link SIsporuka }
   * 
   */
  public SIsporuka getPodatak210() {
    return podatak210;
  }

  /**
   * Sets the value of the podatak210 property.
   * 
   * @param value allowed object is {@link SIsporuka }
   * 
   */
  public void setPodatak210(SIsporuka value) {
    this.podatak210 = value;
  }

  /**
   * Gets the value of the podatak220 property.
   * 
   * @return possible object is {@link SIsporuka }
   * 
   */
  public SIsporuka getPodatak220() {
    return podatak220;
  }

  /**
   * Sets the value of the podatak220 property.
   * 
   * @param value allowed object is {@link SIsporuka }
   * 
   */
  public void setPodatak220(SIsporuka value) {
    this.podatak220 = value;
  }

  /**
   * Gets the value of the podatak230 property.
   * 
   * @return possible object is {@link SIsporuka }
   * 
   */
  public SIsporuka getPodatak230() {
    return podatak230;
  }

  /**
   * Sets the value of the podatak230 property.
   * 
   * @param value allowed object is {@link SIsporuka }
   * 
   */
  public void setPodatak230(SIsporuka value) {
    this.podatak230 = value;
  }

  /**
   * Gets the value of the podatak240 property.
   * 
   * @return possible object is {@link SIsporuka }
   * 
   */
  public SIsporuka getPodatak240() {
    return podatak240;
  }

  /**
   * Sets the value of the podatak240 property.
   * 
   * @param value allowed object is {@link SIsporuka }
   * 
   */
  public void setPodatak240(SIsporuka value) {
    this.podatak240 = value;
  }

  /**
   * Gets the value of the podatak300 property.
   * 
   * @return possible object is {@link SIsporuka }
   * 
   */
  public SIsporuka getPodatak300() {
    return podatak300;
  }

  /**
   * Sets the value of the podatak300 property.
   * 
   * @param value allowed object is {@link SIsporuka }
   * 
   */
  public void setPodatak300(SIsporuka value) {
    this.podatak300 = value;
  }

  /**
   * Gets the value of the podatak310 property.
   * 
   * @return possible object is {@link SIsporuka }
   * 
   */
  public SIsporuka getPodatak310() {
    return podatak310;
  }

  /**
   * Sets the value of the podatak310 property.
   * 
   * @param value allowed object is {@link SIsporuka }
   * 
   */
  public void setPodatak310(SIsporuka value) {
    this.podatak310 = value;
  }

  /**
   * Gets the value of the podatak320 property.
   * 
   * @return possible object is {@link SIsporuka }
   * 
   */
  public SIsporuka getPodatak320() {
    return podatak320;
  }

  /**
   * Sets the value of the podatak320 property.
   * 
   * @param value allowed object is {@link SIsporuka }
   * 
   */
  public void setPodatak320(SIsporuka value) {
    this.podatak320 = value;
  }

  /**
   * Gets the value of the podatak330 property.
   * 
   * @return possible object is {@link SIsporuka }
   * 
   */
  public SIsporuka getPodatak330() {
    return podatak330;
  }

  /**
   * Sets the value of the podatak330 property.
   * 
   * @param value allowed object is {@link SIsporuka }
   * 
   */
  public void setPodatak330(SIsporuka value) {
    this.podatak330 = value;
  }

  /**
   * Gets the value of the podatak340 property.
   * 
   * @return possible object is {@link SIsporuka }
   * 
   */
  public SIsporuka getPodatak340() {
    return podatak340;
  }

  /**
   * Sets the value of the podatak340 property.
   * 
   * @param value allowed object is {@link SIsporuka }
   * 
   */
  public void setPodatak340(SIsporuka value) {
    this.podatak340 = value;
  }

  /**
   * Gets the value of the podatak350 property.
   * 
   * @return possible object is {@link SIsporukaProsireno }
   * 
   */
  public SIsporukaProsireno getPodatak350() {
    return podatak350;
  }

  /**
   * Sets the value of the podatak350 property.
   * 
   * @param value allowed object is {@link SIsporukaProsireno }
   * 
   */
  public void setPodatak350(SIsporukaProsireno value) {
    this.podatak350 = value;
  }

  /**
   * Gets the value of the podatak360 property.
   * 
   * @return possible object is {@link SIsporukaProsireno }
   * 
   */
  public SIsporukaProsireno getPodatak360() {
    return podatak360;
  }

  /**
   * Sets the value of the podatak360 property.
   * 
   * @param value allowed object is {@link SIsporukaProsireno }
   * 
   */
  public void setPodatak360(SIsporukaProsireno value) {
    this.podatak360 = value;
  }

  /**
   * Gets the value of the podatak370 property.
   * 
   * @return possible object is {@link SIsporukaProsireno }
   * 
   */
  public SIsporukaProsireno getPodatak370() {
    return podatak370;
  }

  /**
   * Sets the value of the podatak370 property.
   * 
   * @param value allowed object is {@link SIsporukaProsireno }
   * 
   */
  public void setPodatak370(SIsporukaProsireno value) {
    this.podatak370 = value;
  }

  /**
   * Gets the value of the podatak380 property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getPodatak380() {
    return podatak380;
  }

  /**
   * Sets the value of the podatak380 property.
   * 
   * @param value allowed object is {@link BigDecimal }
   * 
   */
  public void setPodatak380(BigDecimal value) {
    this.podatak380 = value;
  }

  /**
   * Gets the value of the podatak400 property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getPodatak400() {
    return podatak400;
  }

  /**
   * Sets the value of the podatak400 property.
   * 
   * @param value allowed object is {@link BigDecimal }
   * 
   */
  public void setPodatak400(BigDecimal value) {
    this.podatak400 = value;
  }

  /**
   * Gets the value of the podatak500 property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getPodatak500() {
    return podatak500;
  }

  /**
   * Sets the value of the podatak500 property.
   * 
   * @param value allowed object is {@link BigDecimal }
   * 
   */
  public void setPodatak500(BigDecimal value) {
    this.podatak500 = value;
  }

  /**
   * Gets the value of the podatak600 property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getPodatak600() {
    return podatak600;
  }

  /**
   * Sets the value of the podatak600 property.
   * 
   * @param value allowed object is {@link BigDecimal }
   * 
   */
  public void setPodatak600(BigDecimal value) {
    this.podatak600 = value;
  }

  /**
   * Gets the value of the povrat property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getPovrat() {
    // Null means the optional Povrat element was absent on input or will be left out on output.
    return povrat;
  }

  /**
   * Sets the value of the povrat property.
   * 
   * @param value allowed object is {@link BigDecimal }
   * 
   */
  public void setPovrat(BigDecimal value) {
    this.povrat = value;
  }

  /**
   * Gets the value of the predujam property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getPredujam() {
    return predujam;
  }

  /**
   * Sets the value of the predujam property.
   * 
   * @param value allowed object is {@link BigDecimal }
   * 
   */
  public void setPredujam(BigDecimal value) {
    this.predujam = value;
  }

  /**
   * Gets the value of the ustupPovrata property.
   * 
   * @return possible object is {@link BigDecimal }
   * 
   */
  public BigDecimal getUstupPovrata() {
    return ustupPovrata;
  }

  /**
   * Sets the value of the ustupPovrata property.
   * 
   * @param value allowed object is {@link BigDecimal }
   * 
   */
  public void setUstupPovrata(BigDecimal value) {
    this.ustupPovrata = value;
  }

}

package hr.obradex.xml.idobrazac30;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 				2. Tijelo obrasca
 * 			
 * 
 * <p>Java class for sTijelo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sTijelo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="IsplaceniPrimiciIObracunPoreza" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0}sIsplaceniPrimiciIObracunPoreza"/>
 *         &lt;element name="DoprinosiUkupno" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0}sDoprinosiUkupno"/>
 *         &lt;element name="ObracunatiPorezi" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0}sObracunatiPorez"/>
 *         &lt;element name="Ukupno" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0}sUkupno"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@SuppressWarnings("all") @XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTijelo", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID/v3-0", 
propOrder = {
    "isplaceniPrimiciIObracunPoreza",
    "doprinosiUkupno",
    "obracunatiPorezi",
    "ukupno"
})
public class STijelo {

    // The four body sections are written in propOrder order, which matches the schema sequence;
    // reordering propOrder yields a document the schema rejects.
    @XmlElement(name = "IsplaceniPrimiciIObracunPoreza", 
    required = true)
    protected SIsplaceniPrimiciIObracunPoreza isplaceniPrimiciIObracunPoreza;
    // Required in the schema, but nothing here prevents leaving it null before marshalling.
    @XmlElement(name = "DoprinosiUkupno", 
    required = true)
    protected SDoprinosiUkupno doprinosiUkupno;
    // The element is named ObracunatiPorezi while its type is the singular SObracunatiPorez; both
    // names must stay as they are to match the schema.
    @XmlElement(name = "ObracunatiPorezi", 
    required = true)
    protected SObracunatiPorez obracunatiPorezi;
    // Holds the totals section; SUkupno itself also has an element named Ukupno, so the two levels
    // share a name.
    @XmlElement(name = "Ukupno", 
    required = true)
    protected SUkupno ukupno;

    /**
     * Gets the value of the isplaceniPrimiciIObracunPoreza property.
     * @return possible object is
     * {@link SIsplaceniPrimiciIObracunPoreza }
     */
	public SIsplaceniPrimiciIObracunPoreza getIsplaceniPrimiciIObracunPoreza() {
        return isplaceniPrimiciIObracunPoreza;
    }

    /**
     * Sets the value of the isplaceniPrimiciIObracunPoreza property.
     * @param value allowed object is
     * {@link SIsplaceniPrimiciIObracunPoreza }
     */
	public void setIsplaceniPrimiciIObracunPoreza(SIsplaceniPrimiciIObracunPoreza value) {
        this.isplaceniPrimiciIObracunPoreza = value;
    }

    /**
     * Gets the value of the doprinosiUkupno property.
     * @return possible object is
     * {@link SDoprinosiUkupno }
     */
	public SDoprinosiUkupno getDoprinosiUkupno() {
        return doprinosiUkupno;
    }

    /**
     * Sets the value of the doprinosiUkupno property.
     * @param value allowed object is
     * {@link SDoprinosiUkupno }
     */
	public void setDoprinosiUkupno(SDoprinosiUkupno value) {
        this.doprinosiUkupno = value;
    }

    /**
     * Gets the value of the obracunatiPorezi property.
     * @return possible object is
     * {@link SObracunatiPorez }
     */
	public SObracunatiPorez getObracunatiPorezi() {
        return obracunatiPorezi;
    }

    /**
     * Sets the value of the obracunatiPorezi property.
     * @param value allowed object is
     * {@link SObracunatiPorez }
     */
	public void setObracunatiPorezi(SObracunatiPorez value) {
        this.obracunatiPorezi = value;
    }

    /**
     * Gets the value of the ukupno property.
     * @return possible object is
     * {@link SUkupno }
     */
	public SUkupno getUkupno() {
        return ukupno;
    }

    /**
     * Sets the value of the ukupno property.
     * @param value allowed object is
     * {@link SUkupno }
     */
	public void setUkupno(SUkupno value) {
        this.ukupno = value;
    }

}

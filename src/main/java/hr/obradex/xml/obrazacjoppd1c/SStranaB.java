package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sStranaB complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sStranaB", propOrder = {
        "primatelji"
})
public class SStranaB {

    // Primatelji is optional here. If it is null, this element is written with no child at all.
    @XmlElement(name = "Primatelji")
    protected SPrimatelji primatelji;

    /**
     * Sets the value of the primatelji property.
     *
     * @param value
     *     allowed object is
     *     {@link SPrimatelji }
     *
     */
    public void setPrimatelji(SPrimatelji value) {
        this.primatelji = value;
    }

}

package hr.obradex.xml.ipobrazac;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MjesecniIznosiTip complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MjesecniIznosiTip")
public class MjesecniIznosiTip
	extends IznosiTip
{

	/**
	 * Inherits all the amount elements from IznosiTip and adds these attributes; mjIspl is a
	 * primitive, so an unset month is written as 0.
	 */
	@XmlAttribute(name = "mjIspl", required = true)
	protected int mjIspl;
	/**
	 * Stored as a plain String; any code list is not enforced here.
	 */
	@XmlAttribute(name = "sifGrOp", required = true)
	protected String sifGrOp;

	/**
	 * Gets the value of the mjIspl property.
	 *
	 */
	public int getMjIspl() {
		return mjIspl;
	}

	/**
	 * Sets the value of the mjIspl property.
	 *
	 */
	public void setMjIspl(int value) {
		this.mjIspl = value;
	}

	/**
	 * Gets the value of the sifGrOp property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getSifGrOp() {
		return sifGrOp;
	}

	/**
	 * Sets the value of the sifGrOp property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setSifGrOp(String value) {
		this.sifGrOp = value;
	}

}

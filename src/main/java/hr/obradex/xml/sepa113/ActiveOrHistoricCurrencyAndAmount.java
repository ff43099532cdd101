package hr.obradex.xml.sepa113;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for ActiveOrHistoricCurrencyAndAmount complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActiveOrHistoricCurrencyAndAmount", propOrder = {
		"value"
})
public class ActiveOrHistoricCurrencyAndAmount {

	// The amount becomes the element text and Ccy an attribute. BigDecimal text keeps its scale,
	// so 12.50 prints as 12.50, not 12.5.
	@XmlValue
	protected BigDecimal value;
	// Required attribute; null is not rejected.
	@XmlAttribute(name = "Ccy", required = true)
	protected String ccy;

	/**
	 * Sets the value of the value property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link BigDecimal }
	 *
	 */
	public void setValue(BigDecimal value) {
		this.value = value;
	}

	/**
	 * Sets the value of the ccy property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setCcy(String value) {
		this.ccy = value;
	}

}

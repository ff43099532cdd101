package hr.obradex.xml.sepa113;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for GroupHeader32 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupHeader32", propOrder = {
		"msgId",
		"creDtTm",
		"nbOfTxs",
		"ctrlSum",
		"initgPty"
})
public class GroupHeader32 {

	@XmlElement(name = "MsgId", required = true)
	protected String msgId;
	// Calendar in Java but a String on the wire via Adapter1, typed as xs:dateTime. The time zone
	// written depends on that adapter.
	@XmlElement(name = "CreDtTm", required = true, type = String.class)
	@XmlJavaTypeAdapter(Adapter1 .class)
	@XmlSchemaType(name = "dateTime")
	protected Calendar creDtTm;
	// NbOfTxs is text, not a number, so the caller has to keep it consistent with the
	// transactions.
	@XmlElement(name = "NbOfTxs", required = true)
	protected String nbOfTxs;
	// Optional control sum, omitted while null. BigDecimal keeps its scale in the output.
	@XmlElement(name = "CtrlSum")
	protected BigDecimal ctrlSum;
	@XmlElement(name = "InitgPty", required = true)
	protected PartyIdentification321 initgPty;

	/**
	 * Sets the value of the msgId property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setMsgId(String value) {
		this.msgId = value;
	}

	/**
	 * Sets the value of the creDtTm property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link Calendar }
	 *
	 */
	public void setCreDtTm(Calendar value) {
		this.creDtTm = value;
	}

	/**
	 * Sets the value of the nbOfTxs property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setNbOfTxs(String value) {
		this.nbOfTxs = value;
	}

	/**
	 * Sets the value of the ctrlSum property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link BigDecimal }
	 *
	 */
	public void setCtrlSum(BigDecimal value) {
		this.ctrlSum = value;
	}

	/**
	 * Sets the value of the initgPty property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link PartyIdentification321 }
	 *
	 */
	public void setInitgPty(PartyIdentification321 value) {
		this.initgPty = value;
	}

}

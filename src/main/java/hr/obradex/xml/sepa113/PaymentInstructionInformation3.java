package hr.obradex.xml.sepa113;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for PaymentInstructionInformation3 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentInstructionInformation3", propOrder = {
		"pmtInfId",
		"pmtMtd",
		"btchBookg",
		"nbOfTxs",
		"ctrlSum",
		"pmtTpInf",
		"reqdExctnDt",
		"dbtr",
		"dbtrAcct",
		"dbtrAgt",
		"ultmtDbtr",
		"chrgBr",
		"cdtTrfTxInves"
})
public class PaymentInstructionInformation3 {

	// Output order is fixed by propOrder, which puts PmtInfId first and the transaction list last.
	@XmlElement(name = "PmtInfId", required = true)
	protected String pmtInfId;
	@XmlElement(name = "PmtMtd", required = true)
	@XmlSchemaType(name = "string")
	protected PaymentMethod3Code pmtMtd;
	// A Boolean wrapper, not a primitive: null omits BtchBookg, while true and false are both
	// written.
	@XmlElement(name = "BtchBookg")
	protected Boolean btchBookg;
	// NbOfTxs and CtrlSum are optional, and nothing in this class derives them from cdtTrfTxInves.
	// Callers who set them keep them in step with the list; for example, entries of 10.00 and 5.50
	// give NbOfTxs "2" and CtrlSum 15.50.
	@XmlElement(name = "NbOfTxs")
	protected String nbOfTxs;
	@XmlElement(name = "CtrlSum")
	protected BigDecimal ctrlSum;
	@XmlElement(name = "PmtTpInf")
	protected PaymentTypeInformation191 pmtTpInf;
	// Required, date only, converted through Adapter2 as in DateAndPlaceOfBirth.
	@XmlElement(name = "ReqdExctnDt", required = true, type = String.class)
	@XmlJavaTypeAdapter(Adapter2 .class)
	@XmlSchemaType(name = "date")
	protected Calendar reqdExctnDt;
	@XmlElement(name = "Dbtr", required = true)
	protected PartyIdentification322 dbtr;
	@XmlElement(name = "DbtrAcct", required = true)
	protected CashAccount16HR dbtrAcct;
	@XmlElement(name = "DbtrAgt", required = true)
	protected BranchAndFinancialInstitutionIdentification41 dbtrAgt;
	// Optional ultimate debtor, reusing the initiating-party type; omitted while null.
	@XmlElement(name = "UltmtDbtr")
	protected PartyIdentification321 ultmtDbtr;
	// Optional; null omits ChrgBr, otherwise the constant name is written.
	@XmlElement(name = "ChrgBr")
	@XmlSchemaType(name = "string")
	protected ChargeBearerType1Code chrgBr;
	// Required, but an empty list writes no CdtTrfTxInf element at all.
	@XmlElement(name = "CdtTrfTxInf", required = true)
	protected List<CreditTransferTransactionInformation10> cdtTrfTxInves;

	/**
	 * Sets the value of the pmtInfId property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setPmtInfId(String value) {
		this.pmtInfId = value;
	}

	/**
	 * Sets the value of the pmtMtd property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link PaymentMethod3Code }
	 *
	 */
	public void setPmtMtd(PaymentMethod3Code value) {
		this.pmtMtd = value;
	}

	/**
	 * Sets the value of the btchBookg property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link Boolean }
	 *
	 */
	public void setBtchBookg(Boolean value) {
		this.btchBookg = value;
	}

	/**
	 * Gets the value of the nbOfTxs property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getNbOfTxs() {
		return nbOfTxs;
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
	 * Gets the value of the ctrlSum property.
	 *
	 * @return
	 *     possible object is
	 *     {@link BigDecimal }
	 *
	 */
	public BigDecimal getCtrlSum() {
		// Returns whatever was set, or null if never set; it is not computed from the list.
		return ctrlSum;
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
	 * Sets the value of the pmtTpInf property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link PaymentTypeInformation191 }
	 *
	 */
	public void setPmtTpInf(PaymentTypeInformation191 value) {
		this.pmtTpInf = value;
	}

	/**
	 * Sets the value of the reqdExctnDt property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link Calendar }
	 *
	 */
	public void setReqdExctnDt(Calendar value) {
		this.reqdExctnDt = value;
	}

	/**
	 * Sets the value of the dbtr property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link PartyIdentification322 }
	 *
	 */
	public void setDbtr(PartyIdentification322 value) {
		this.dbtr = value;
	}

	/**
	 * Sets the value of the dbtrAcct property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link CashAccount16HR }
	 *
	 */
	public void setDbtrAcct(CashAccount16HR value) {
		this.dbtrAcct = value;
	}

	/**
	 * Sets the value of the dbtrAgt property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link BranchAndFinancialInstitutionIdentification41 }
	 *
	 */
	public void setDbtrAgt(BranchAndFinancialInstitutionIdentification41 value) {
		this.dbtrAgt = value;
	}

	/**
	 * Sets the value of the chrgBr property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link ChargeBearerType1Code }
	 *
	 */
	public void setChrgBr(ChargeBearerType1Code value) {
		this.chrgBr = value;
	}

	/**
	 * Gets the value of the cdtTrfTxInves property.
	 *
	 * <p>The live list is returned, not a copy, so entries added to it are marshalled;
	 * there is no setter.
	 *
	 * @return
	 *     a {@link List } of {@link CreditTransferTransactionInformation10 }
	 *
	 */
	public List<CreditTransferTransactionInformation10> getCdtTrfTxInves() {
		// Lazy creation means the getter never returns null, and adds go straight into the list
		// that is marshalled.
		if (cdtTrfTxInves == null) {
			cdtTrfTxInves = new ArrayList<CreditTransferTransactionInformation10>();
		}
		return this.cdtTrfTxInves;
	}

}

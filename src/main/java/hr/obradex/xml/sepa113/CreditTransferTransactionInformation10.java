package hr.obradex.xml.sepa113;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CreditTransferTransactionInformation10 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditTransferTransactionInformation10", propOrder = { "pmtId", "pmtTpInf", "amt", "chrgBr",
		"ultmtDbtr", "cdtrAgt", "cdtr", "cdtrAcct", "ultmtCdtr", "purp", "rmtInf" })
public class CreditTransferTransactionInformation10
{

	// The propOrder array fixes the element sequence in the output. If a field is added or
	// renamed, it must be listed there too, or JAXB context creation fails.
	@XmlElement(name = "PmtId", required = true)
	protected PaymentIdentification1 pmtId;
	// The payment type uses variant 19_2, not the 19_1 class that ObjectFactory also creates.
	@XmlElement(name = "PmtTpInf")
	protected PaymentTypeInformation192 pmtTpInf;
	// PmtId, Amt, Cdtr and CdtrAcct are required. The other elements may stay null and are then
	// omitted.
	@XmlElement(name = "Amt", required = true)
	protected AmountType3Choice amt;
	// The XmlSchemaType annotation makes the enum marshal as a plain string value.
	@XmlElement(name = "ChrgBr")
	@XmlSchemaType(name = "string")
	protected ChargeBearerType1Code chrgBr;
	// UltmtDbtr and UltmtCdtr share the type PartyIdentification321, while Cdtr uses
	// PartyIdentification322.
	@XmlElement(name = "UltmtDbtr")
	protected PartyIdentification321 ultmtDbtr;
	// CdtrAgt is optional in this transaction. It uses the 4_2 agent variant, which carries the
	// richer FinancialInstitutionIdentification72.
	@XmlElement(name = "CdtrAgt")
	protected BranchAndFinancialInstitutionIdentification42 cdtrAgt;
	@XmlElement(name = "Cdtr", required = true)
	protected PartyIdentification322 cdtr;
	@XmlElement(name = "CdtrAcct", required = true)
	protected CashAccount162 cdtrAcct;
	@XmlElement(name = "UltmtCdtr")
	protected PartyIdentification321 ultmtCdtr;
	@XmlElement(name = "Purp")
	protected Purpose2Choice purp;
	@XmlElement(name = "RmtInf")
	protected RemittanceInformation5 rmtInf;

	/**
	 * Gets the value of the pmtId property.
	 * 
	 * @return possible object is {@link PaymentIdentification1 }
	 */
	public PaymentIdentification1 getPmtId()
	{
		return pmtId;
	}

	/**
	 * Sets the value of the pmtId property.
	 * 
	 * @param value
	 *            allowed object is {@link PaymentIdentification1 }
	 */
	public void setPmtId(PaymentIdentification1 value)
	{
		this.pmtId = value;
	}

	/**
	 * Gets the value of the pmtTpInf property.
	 * 
	 * @return possible object is {@link PaymentTypeInformation192 }
	 */
	public PaymentTypeInformation192 getPmtTpInf()
	{
		return pmtTpInf;
	}

	/**
	 * Sets the value of the pmtTpInf property.
	 * 
	 * @param value
	 *            allowed object is {@link PaymentTypeInformation192 }
	 */
	public void setPmtTpInf(PaymentTypeInformation192 value)
	{
		this.pmtTpInf = value;
	}

	/**
	 * Gets the value of the amt property.
	 * 
	 * @return possible object is {@link AmountType3Choice }
	 */
	public AmountType3Choice getAmt()
	{
		return amt;
	}

	/**
	 * Sets the value of the amt property.
	 * 
	 * @param value
	 *            allowed object is {@link AmountType3Choice }
	 */
	public void setAmt(AmountType3Choice value)
	{
		this.amt = value;
	}

	/**
	 * Gets the value of the chrgBr property.
	 * 
	 * @return possible object is {@link ChargeBearerType1Code }
	 */
	public ChargeBearerType1Code getChrgBr()
	{
		return chrgBr;
	}

	/**
	 * Sets the value of the chrgBr property.
	 * 
	 * @param value
	 *            allowed object is {@link ChargeBearerType1Code }
	 */
	public void setChrgBr(ChargeBearerType1Code value)
	{
		this.chrgBr = value;
	}

	/**
	 * Gets the value of the ultmtDbtr property.
	 * 
	 * @return possible object is {@link PartyIdentification321 }
	 */
	public PartyIdentification321 getUltmtDbtr()
	{
		return ultmtDbtr;
	}

	/**
	 * Sets the value of the ultmtDbtr property.
	 * 
	 * @param value
	 *            allowed object is {@link PartyIdentification321 }
	 */
	public void setUltmtDbtr(PartyIdentification321 value)
	{
		this.ultmtDbtr = value;
	}

	/**
	 * Gets the value of the cdtrAgt property.
	 * 
	 * @return possible object is {@link BranchAndFinancialInstitutionIdentification42 }
	 */
	public BranchAndFinancialInstitutionIdentification42 getCdtrAgt()
	{
		return cdtrAgt;
	}

	/**
	 * Sets the value of the cdtrAgt property.
	 * 
	 * @param value
	 *            allowed object is {@link BranchAndFinancialInstitutionIdentification42 }
	 */
	public void setCdtrAgt(BranchAndFinancialInstitutionIdentification42 value)
	{
		this.cdtrAgt = value;
	}

	/**
	 * Gets the value of the cdtr property.
	 * 
	 * @return possible object is {@link PartyIdentification322 }
	 */
	public PartyIdentification322 getCdtr()
	{
		return cdtr;
	}

	/**
	 * Sets the value of the cdtr property.
	 * 
	 * @param value
	 *            allowed object is {@link PartyIdentification322 }
	 */
	public void setCdtr(PartyIdentification322 value)
	{
		this.cdtr = value;
	}

	/**
	 * Gets the value of the cdtrAcct property.
	 * 
	 * @return possible object is {@link CashAccount162 }
	 */
	public CashAccount162 getCdtrAcct()
	{
		return cdtrAcct;
	}

	/**
	 * Sets the value of the cdtrAcct property.
	 * 
	 * @param value
	 *            allowed object is {@link CashAccount162 }
	 */
	public void setCdtrAcct(CashAccount162 value)
	{
		this.cdtrAcct = value;
	}

	/**
	 * Gets the value of the ultmtCdtr property.
	 * 
	 * @return possible object is {@link PartyIdentification321 }
	 */
	public PartyIdentification321 getUltmtCdtr()
	{
		return ultmtCdtr;
	}

	/**
	 * Sets the value of the ultmtCdtr property.
	 * 
	 * @param value
	 *            allowed object is {@link PartyIdentification321 }
	 */
	public void setUltmtCdtr(PartyIdentification321 value)
	{
		this.ultmtCdtr = value;
	}

	/**
	 * Gets the value of the purp property.
	 * 
	 * @return possible object is {@link Purpose2Choice }
	 */
	public Purpose2Choice getPurp()
	{
		return purp;
	}

	/**
	 * Sets the value of the purp property.
	 * 
	 * @param value
	 *            allowed object is {@link Purpose2Choice }
	 */
	public void setPurp(Purpose2Choice value)
	{
		this.purp = value;
	}

	/**
	 * Gets the value of the rmtInf property.
	 * 
	 * @return possible object is {@link RemittanceInformation5 }
	 */
	public RemittanceInformation5 getRmtInf()
	{
		return rmtInf;
	}

	/**
	 * Sets the value of the rmtInf property.
	 * 
	 * @param value
	 *            allowed object is {@link RemittanceInformation5 }
	 */
	public void setRmtInf(RemittanceInformation5 value)
	{
		this.rmtInf = value;
	}

}

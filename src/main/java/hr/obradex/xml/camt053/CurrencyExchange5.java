/*
 * Records an exchange rate between the SrcCcy, TrgtCcy and UnitCcy currency texts, with an
 * optional CtrctId and a QtnDt timestamp.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for CurrencyExchange5 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CurrencyExchange5", propOrder = {
        "srcCcy",
        "trgtCcy",
        "unitCcy",
        "xchgRate",
        "ctrctId",
        "qtnDt"
})
public class CurrencyExchange5 {

    @XmlElement(name = "SrcCcy", required = true)
    protected String srcCcy;
    @XmlElement(name = "TrgtCcy")
    protected String trgtCcy;
    @XmlElement(name = "UnitCcy")
    protected String unitCcy;
    // BigDecimal holds the rate exactly as written in XML.
    @XmlElement(name = "XchgRate", required = true)
    protected BigDecimal xchgRate;
    @XmlElement(name = "CtrctId")
    protected String ctrctId;
    // The XML carries this as a String, but the field is a Calendar; Adapter1 converts between the
    // two on every read and write, as it does for the other dateTime fields.
    @XmlElement(name = "QtnDt", type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "dateTime")
    protected Calendar qtnDt;

}

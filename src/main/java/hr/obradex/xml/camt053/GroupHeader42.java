/*
 * Header data bound by JAXB field access: message Id, creation timestamp, optional recipient,
 * pagination and extra text, marshalled in propOrder sequence. The only getter exposes the
 * timestamp.
 */
package hr.obradex.xml.camt053;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for GroupHeader42 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupHeader42", propOrder = {
        "msgId",
        "creDtTm",
        "msgRcpt",
        "msgPgntn",
        "addtlInf"
})
public class GroupHeader42 {

    @XmlElement(name = "MsgId", required = true)
    protected String msgId;
    // The XML carries this as a String of schema type dateTime. Adapter1 converts that text to and
    // from the Calendar held here.
    @XmlElement(name = "CreDtTm", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "dateTime")
    protected Calendar creDtTm;
    @XmlElement(name = "MsgRcpt")
    protected PartyIdentification32 msgRcpt;
    @XmlElement(name = "MsgPgntn")
    protected Pagination msgPgntn;
    @XmlElement(name = "AddtlInf")
    protected String addtlInf;

    /**
     * Gets the value of the creDtTm property.
     *
     * @return
     *     possible object is
     *     {@link Calendar }
     *
     */
    public Calendar getCreDtTm() {
        // Returns the held Calendar itself, not a copy, so a caller that changes it changes this
        // header. It is null if CreDtTm was absent, since required=true does not force a value on
        // unmarshalling.
        return creDtTm;
    }

}

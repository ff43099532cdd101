/*
 * Two optional text fields, MsgNmId then MsgId, bound to XML elements through the fields. An
 * absent element leaves its field null.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MessageIdentification2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageIdentification2", propOrder = {
        "msgNmId",
        "msgId"
})
public class MessageIdentification2 {

    @XmlElement(name = "MsgNmId")
    protected String msgNmId;
    @XmlElement(name = "MsgId")
    protected String msgId;

}

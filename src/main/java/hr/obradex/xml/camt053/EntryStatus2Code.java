/*
 * Lists three entry status codes, written to and read from XML by constant name.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for EntryStatus2Code.
 * 
 */
@XmlType(name = "EntryStatus2Code")
@XmlEnum
public enum EntryStatus2Code {

    BOOK,
    PDNG,
    INFO;
}

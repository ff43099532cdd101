/**
 * Package default namespace is that of the metadata, as in the sibling form packages; the form's
 * own types name the ObrazacPDVS namespace themselves, and qualified form puts their local
 * elements into it.
 */
@XmlSchema(namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", elementFormDefault = XmlNsForm.QUALIFIED)
package hr.obradex.xml.pdvsobrazac;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

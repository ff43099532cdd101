/*
 * Builds a request that registers a business premises and signs it as XML with an enveloped
 * signature. kreiraj_PoslovniProstorZahtjev fills the JAXB request object from plain strings
 * through ObjectFactory, with a fresh message header and the fixed Id "signXmlId".
 * potpisi_zahtijev takes a DOM Document of that request together with the object itself, loads a
 * PKCS12 key store whose file and password come from the company's FIS settings, and hands both to
 * ulazni_doc. ulazni_doc signs the Document in place with the store's first key, then unmarshals
 * the signed result to copy the Signature back onto the request object. With the debug option set,
 * the signed XML is also written to a file.
 */
package hr.obradex.fi;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.UUID;
import hr.obradex.xml.racun.AdresaType;
import hr.obradex.xml.racun.AdresniPodatakType;
import hr.obradex.xml.racun.ObjectFactory;
import hr.obradex.xml.racun.OznakaZatvaranjaType;
import hr.obradex.xml.racun.PoslovniProstorType;
import hr.obradex.xml.racun.PoslovniProstorZahtjev;
import hr.obradex.xml.racun.ZaglavljeType;

import java.io.FileInputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.crypto.MarshalException;
import javax.xml.crypto.XMLStructure;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureException;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.X509IssuerSerial;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * All members are static, and no state is kept between calls.
 */
public class FisProstor {

  /* Kreira zahtjev za prijavu poslovnog prostora */
  public static PoslovniProstorZahtjev kreiraj_PoslovniProstorZahtjev(
      String p_datum,
      String p_vrijeme,
      String p_poduzece_oib,
      String p_ozn_pp,
      String p_ulica,
      String p_kucnibr,
      String p_dodatak_kbr,
      String p_posta,
      String p_naselje,
      String p_opcina,
      String p_osttip,
      String p_radnovr,
      String p_datpoc,
      String p_oznzat,
      String p_SpecNamj
     ) {

	 // Every parameter except p_datum, p_vrijeme and p_datpoc is trimmed before use, so a null in
	 // the OIB, premises code, other-type, hours, closing or special-purpose argument throws
	 // NullPointerException. The request Id is fixed, and ulazni_doc turns it into the signature
	 // reference #signXmlId.
	 PoslovniProstorZahtjev poslpros_zahtjev = null;

	  // hr.obradex.xml.racun Object Factory
	  ObjectFactory objFactory = new ObjectFactory() ;

	  // kreiram poslovniprostor zahtjev
  	poslpros_zahtjev = objFactory.createPoslovniProstorZahtjev();

  	// kreiram i dodajem ID od potpisa u zahtjev
  	poslpros_zahtjev.setId("signXmlId");

	  // definicija HeaderType-a - Zaglavlje

	  UUID uuid = new UUID();

  	ZaglavljeType zaglavlje = objFactory.createZaglavljeType();

	  // Each call gets a new UUID as its message id.
	  zaglavlje.setIdPoruke(uuid.toString());

	  // The pattern yields 19 characters as "dd.MM.yyyy HH:mm:ss" in the JVM's local time zone;
	  // the substrings replace the space at index 10 with T, giving "dd.MM.yyyyTHH:mm:ss".
	  String datVrije = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new java.util.Date());
	  datVrije = datVrije.substring(0,10) + "T" + datVrije.substring(11);
	  zaglavlje.setDatumVrijeme(datVrije) ;

	  // dodaj zaglavlje u poslpros_zahtjev
	  poslpros_zahtjev.setZaglavlje(zaglavlje);

	  // definicija PoslovniProstorType
	  PoslovniProstorType poslovniprostor = objFactory.createPoslovniProstorType();

	  // postavi oib
	  poslovniprostor.setOib(p_poduzece_oib.trim());

	  // postavi ozn poslovnog prostora
	  poslovniprostor.setOznPoslProstora(p_ozn_pp.trim());

	  // kreiraj i postavi adresu
	  AdresniPodatakType adrpod = objFactory.createAdresniPodatakType();
	  
	  
	  
	  // ako je prazan postavi adresu
	  if (p_osttip.trim().length() == 0) {
	  
	  	// The street address is used only when p_osttip is blank; each part is set only when
	  	// non-blank, so blank parts stay unset rather than becoming empty strings.
	  	AdresaType adresa = objFactory.createAdresaType();
	  
	  	if (p_ulica.trim().length() > 0)
		  	adresa.setUlica(p_ulica.trim());
	  	if (p_kucnibr.trim().length() > 0)
	  		adresa.setKucniBroj(p_kucnibr.trim());
	  	if (p_dodatak_kbr.trim().length() > 0)
	  		adresa.setKucniBrojDodatak(p_dodatak_kbr.trim());
	  	if (p_posta.trim().length() > 0)
	  		adresa.setBrojPoste(p_posta.trim());
	  	if (p_naselje.trim().length() > 0)
	  		adresa.setNaselje(p_naselje.trim());
	  	if (p_opcina.trim().length() > 0)
	  		adresa.setOpcina(p_opcina.trim());

	  	// postavi adresu
	  	adrpod.setAdresa(adresa);
	  } else {
	  	// ili postavi ostali tip
	  	adrpod.setOstaliTipoviPP(p_osttip.trim());
	  }
	  
	  // postavi adresu u poslovniprostor
	  poslovniprostor.setAdresniPodatak(adrpod);
	  
	  // Working hours are always set, even when blank after trimming.
	  poslovniprostor.setRadnoVrijeme(p_radnovr.trim());
	  	  
	  // postavi datum pocetka primjene
	  poslovniprostor.setDatumPocetkaPrimjene(p_datpoc);
	  
	  // The closing marker is set only when the trimmed value is exactly "Z"; any other value
	  // leaves it unset, so fromValue is only ever given "Z".
	  if (p_oznzat.trim().compareTo("Z") == 0)
	  	poslovniprostor.setOznakaZatvaranja(OznakaZatvaranjaType.fromValue(p_oznzat.trim()));
	  
	  // The special-purpose field is set only when it is non-blank.
	  if (p_SpecNamj.trim().length() != 0)
	  	poslovniprostor.setSpecNamj(p_SpecNamj.trim());

	  poslpros_zahtjev.setPoslovniProstor(poslovniprostor);

	  return poslpros_zahtjev;

	}

  public static DOMSource potpisi_zahtijev(Document document,
	                                             PoslovniProstorZahtjev poslpros_zahtjev) {

	    // Stays null if anything in the try fails; the exception is printed and the null is
	    // returned.
	    DOMSource potpisani_rezultat =null;

	    try {

	      // Create a FileInputStream for our FIS Certificate.
	      FileInputStream fis = new FileInputStream(
	            Fun.GetCheck(IniXml.getConnection(), 
	        				System.getProperty("blueiis.poduzece"), "FIS", "FISCERTIFIKAT"));
				
				// Get an instance of the KeyStore interface for X.509 certificates.
				KeyStore keyStore = KeyStore.getInstance("PKCS12");
				
				// Load the KeyStore object using our X.509 certificate.
				String certpass = Fun.GetCheckPassword(IniXml.getConnection(), 
	        				System.getProperty("blueiis.poduzece"), "FIS", "FISPASSWORD");
				
				// The same password later unlocks the private key entry in ulazni_doc, so store
				// and key must share it.
				keyStore.load(fis, certpass.toCharArray());

				TransformerFactory transformerfactory = null; 
				Transformer transformer = null;

				// The debug option must equal "true" exactly; only then is a transformer created
				// to write the signed XML.
				if (IniXml.opcije.get("debug", "false").compareTo("true") == 0) {
					// Izvedi prenos u fajl
					transformerfactory = TransformerFactory.newInstance();
					
					try {
						transformer = transformerfactory.newTransformer();
						Fun.MyDebug(" Kreiran transformer");
					} catch (Exception exception5) {
						Fun.MyDebug(" greška kod potpisivanjaaaaaa 001");
					}
					
				}			
				
				// Z A P O T P I S I V A N J E
				
				potpisani_rezultat = ulazni_doc(keyStore, certpass, document, poslpros_zahtjev);
				
				// The signed document is written to a file named after the premises code, for
				// example PoslovniProstor_PP1_Zahtjev_SIGN.xml for code PP1; an error during
				// writing, including one from a transformer that failed to be created, is only
				// logged as 002.
				if (IniXml.opcije.get("debug", "false").compareTo("true") == 0) {
					
					StreamResult streamresult = new StreamResult(new StringBuilder("c:/racun/PoslovniProstor_" + 
							 poslpros_zahtjev.getPoslovniProstor().getOznPoslProstora() + "_Zahtjev_SIGN.xml").toString());

					try{
						transformer.transform(potpisani_rezultat, streamresult);
					} catch (Exception exception5) {
						Fun.MyDebug(" greška kod potpisivanjaaaaaa 002");
					}
				
				}
				
	  } catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error in main");
      }

	  // vrati DOMSource
	  return potpisani_rezultat;
	}
	
  /* Vrati potpisani dokument */
	public static DOMSource ulazni_doc(KeyStore keystore, String pass, Document document,
	                                         PoslovniProstorZahtjev racun_zahtjev) throws NoSuchAlgorithmException, InvalidAlgorithmParameterException,
	                                                                               UnrecoverableEntryException, KeyStoreException,
	                                                                               MarshalException, XMLSignatureException {

	  //Create a DOM XMLSignatureFactory that will be used to generate the enveloped signature.
	  XMLSignatureFactory xmlsignaturefactory = XMLSignatureFactory.getInstance("DOM");

	  document.getChildNodes();

	  String s1 = "";

	  // An Id of signXmlId becomes the same-document reference #signXmlId; an empty Id stays "",
	  // which references the whole document.
	  s1 = racun_zahtjev.getId();	  
	  if(!s1.equals("")){
	    s1 = (new StringBuilder("#")).append(s1).toString();
	  }
	  
	  // The enveloped-signature transform runs first so the Signature element is left out of the
	  // digest, and exclusive canonicalization then normalizes the remaining content.
	  ArrayList arraylist = new ArrayList();
	  arraylist.add(xmlsignaturefactory.newTransform("http://www.w3.org/2000/09/xmldsig#enveloped-signature", (XMLStructure)null));
	  arraylist.add(xmlsignaturefactory.newTransform("http://www.w3.org/2001/10/xml-exc-c14n#", (XMLStructure)null));

	  //Create a Reference.
	  Reference reference = xmlsignaturefactory.newReference(s1,
	                                                         xmlsignaturefactory.newDigestMethod("http://www.w3.org/2000/09/xmldsig#sha1", null),
	                                                         arraylist,
	                                                         null,
	                                                         null);

	//Create the SignedInfo with the canonicalization and signature methods.

	 SignedInfo signedinfo = xmlsignaturefactory.newSignedInfo(xmlsignaturefactory.newCanonicalizationMethod("http://www.w3.org/2001/10/xml-exc-c14n#",
	                                                                                                          (C14NMethodParameterSpec)null),
	                                                            xmlsignaturefactory.newSignatureMethod("http://www.w3.org/2000/09/xmldsig#rsa-sha1",
	                                                             null),
	                                                            Collections.singletonList(reference));

	 // The signing key is taken from the store's first alias, with the store password as entry
	 // password; the cast fails if that entry is not a private key entry.
	 KeyStore.PrivateKeyEntry privatekeyentry = (KeyStore.PrivateKeyEntry)keystore.getEntry(keystore.aliases().
	                                                                                        nextElement(),
	                                                                                        new KeyStore.PasswordProtection(pass.
	     toCharArray()));


	  KeyInfoFactory keyinfofactory = xmlsignaturefactory.getKeyInfoFactory();
	  ArrayList arraylist1 = new ArrayList();
	  arraylist1.add(privatekeyentry.getCertificate());
	  X509Certificate x509certificate = null;

	  // The certificate comes from the same first alias, so X509Data carries the signer's
	  // certificate together with its issuer name and serial number.
	  x509certificate = (X509Certificate)keystore.getCertificate(keystore.aliases().
	        nextElement());
	  X509IssuerSerial x509issuerserial = keyinfofactory.newX509IssuerSerial(x509certificate.getIssuerX500Principal().getName(),
	                                                                                   x509certificate.getSerialNumber());
	  arraylist1.add(x509issuerserial);
	  KeyInfo keyinfo = keyinfofactory.newKeyInfo(Collections.singletonList(keyinfofactory.newX509Data(arraylist1)));

	  // Instantiate the document to be signed
	  NodeList nodelist1 = document.getElementsByTagNameNS("*", "*");
	  // The wildcard lookup returns elements in document order, so item(0) is the root, and the
	  // Signature is appended as its last child.
	  Node node1 = nodelist1.item(0);
	  DOMSignContext domsigncontext = new DOMSignContext(privatekeyentry.getPrivateKey(), node1);
	  // A null default prefix leaves the signature elements unprefixed in the XML signature
	  // namespace.
	  domsigncontext.setDefaultNamespacePrefix(null);

    XMLSignature xmlsignature = xmlsignaturefactory.newXMLSignature(signedinfo, keyinfo);
    // Signing changes the passed Document in place, and the DOMSource below wraps that same signed
    // document.
    xmlsignature.sign(domsigncontext);

    // kreiraj DOMSource
    DOMSource domsource = new DOMSource(document);

    // Unmarshalling the signed document lets its Signature be copied onto the caller's request
    // object; a failure here is only printed, and the signed DOMSource is still returned.
    try {
	    // Izvedi Unmarshal i dodaj potpis
     	// Create a JAXBContext
		   JAXBContext jcu = JAXBContext.newInstance("hr.obradex.xml.racun");

       // Create Unmarshaller
		   Unmarshaller u = jcu.createUnmarshaller();

       // A - Unmarshall - Convert to PoslovniProstorZahtjev.java
		   PoslovniProstorZahtjev o = (PoslovniProstorZahtjev)u.unmarshal(domsource);

		   // B - MAPIRAO SAM POTPIS U RACUNZAHTJEV
		   racun_zahtjev.setSignature(o.getSignature());

    } catch (Exception ep) {
		   ep.printStackTrace();
	  }
    // vrati DOMSource
	  return domsource;
   }

}

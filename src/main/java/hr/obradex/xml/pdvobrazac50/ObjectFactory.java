package hr.obradex.xml.pdvobrazac50;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface
 * generated in the hr.obradex.xml.pdvobrazac50 package.
 * 
 */
@XmlRegistry
public class ObjectFactory {

  /**
   * Create a new ObjectFactory that can be used to create new instances of
   * schema derived classes for package: hr.obradex.xml.pdvobrazac50
   * 
   */
  public ObjectFactory() {
  }

  /**
   * Create an instance of {@link ObrazacPDV }
   * 
   */
  public ObrazacPDV createObrazacPDV() {
    // JAXB finds the types through this @XmlRegistry class. A type that has no create method here
    // may not be known to a context built from this package.
    return new ObrazacPDV();
  }

  /**
   * Create an instance of {@link Metapodaci }
   * 
   */
  public Metapodaci createMetapodaci() {
    // Metapodaci is also a root element, so it can be marshalled on its own as well as inside
    // ObrazacPDV.
    return new Metapodaci();
  }

  /**
   * Create an instance of {@link SNaslovTemeljni }
   * 
   */
  public SNaslovTemeljni createSNaslovTemeljni() {
    return new SNaslovTemeljni();
  }

  /**
   * Create an instance of {@link SAutorTemeljni }
   * 
   */
  public SAutorTemeljni createSAutorTemeljni() {
    return new SAutorTemeljni();
  }

  /**
   * Create an instance of {@link SDatumTemeljni }
   * 
   */
  public SDatumTemeljni createSDatumTemeljni() {
    return new SDatumTemeljni();
  }

  /**
   * Create an instance of {@link SFormatTemeljni }
   * 
   */
  public SFormatTemeljni createSFormatTemeljni() {
    return new SFormatTemeljni();
  }

  /**
   * Create an instance of {@link SJezikTemeljni }
   * 
   */
  public SJezikTemeljni createSJezikTemeljni() {
    return new SJezikTemeljni();
  }

  /**
   * Create an instance of {@link SIdentifikatorTemeljni }
   * 
   */
  public SIdentifikatorTemeljni createSIdentifikatorTemeljni() {
    return new SIdentifikatorTemeljni();
  }

  /**
   * Create an instance of {@link SUskladjenost }
   * 
   */
  public SUskladjenost createSUskladjenost() {
    // SUskladjenost and SUskladjenostTemeljni are separate types. Metapodaci uses the first one.
    return new SUskladjenost();
  }

  /**
   * Create an instance of {@link STipTemeljni }
   * 
   */
  public STipTemeljni createSTipTemeljni() {
    return new STipTemeljni();
  }

  /**
   * Create an instance of {@link SAdresantTemeljni }
   * 
   */
  public SAdresantTemeljni createSAdresantTemeljni() {
    return new SAdresantTemeljni();
  }

  /**
   * Create an instance of {@link SZaglavlje }
   * 
   */
  public SZaglavlje createSZaglavlje() {
    // SZaglavlje and STijelo are the required second and third children of ObrazacPDV.
    return new SZaglavlje();
  }

  /**
   * Create an instance of {@link STijelo }
   * 
   */
  public STijelo createSTijelo() {
    return new STijelo();
  }

  /**
   * Create an instance of {@link SPoslovniSubjekt }
   * 
   */
  public SPoslovniSubjekt createSPoslovniSubjekt() {
    return new SPoslovniSubjekt();
  }

  /**
   * Create an instance of {@link SAdresa }
   * 
   */
  public SAdresa createSAdresa() {
    return new SAdresa();
  }

  /**
   * Create an instance of {@link SObracunSastavio }
   * 
   */
  public SObracunSastavio createSObracunSastavio() {
    return new SObracunSastavio();
  }

  /**
   * Create an instance of {@link SRazdoblje }
   * 
   */
  public SRazdoblje createSRazdoblje() {
    return new SRazdoblje();
  }

  /**
   * Create an instance of {@link SIsporuka }
   * 
   */
  public SIsporuka createSIsporuka() {
    return new SIsporuka();
  }

  /**
   * Create an instance of {@link SIsporukaProsireno }
   * 
   */
  public SIsporukaProsireno createSIsporukaProsireno() {
    return new SIsporukaProsireno();
  }

  /**
   * Create an instance of {@link SPoslovniSubjektProsireno }
   * 
   */
  public SPoslovniSubjektProsireno createSPoslovniSubjektProsireno() {
    return new SPoslovniSubjektProsireno();
  }

  /**
   * Create an instance of {@link SZastupnik }
   * 
   */
  public SZastupnik createSZastupnik() {
    return new SZastupnik();
  }

  /**
   * Create an instance of {@link SIzvorTemeljni }
   * 
   */
  public SIzvorTemeljni createSIzvorTemeljni() {
    // SIzvorTemeljni and SOdnosTemeljni are registered here, but no field in these classes uses
    // them.
    return new SIzvorTemeljni();
  }

  /**
   * Create an instance of {@link SOdnosTemeljni }
   * 
   */
  public SOdnosTemeljni createSOdnosTemeljni() {
    return new SOdnosTemeljni();
  }

  /**
   * Create an instance of {@link SUskladjenostTemeljni }
   * 
   */
  public SUskladjenostTemeljni createSUskladjenostTemeljni() {
    return new SUskladjenostTemeljni();
  }

}

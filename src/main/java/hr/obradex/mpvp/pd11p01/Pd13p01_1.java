/*
 * Builds an ObrazacPDV XML return for one company and one date period from database rows, and
 * writes it to the output file named on the command line. The constructor reads positional
 * arguments and configuration, opens one JDBC connection in the shared field con, and calls
 * KreirajXML. KreirajXML first checks that tpdv has a row for the company and exact period, then
 * calls CitajPoduzece, citaj_partnera and citaj_tpdvgla, which fill the w_ fields it later copies
 * into the header. The returned object is marshalled only when data was found; otherwise a
 * BMException is thrown, and the connection is closed on every path.
 */
package hr.obradex.mpvp.pd11p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;
import hr.obradex.util.UUID;
import hr.obradex.xml.pdvobrazac40.Metapodaci;
import hr.obradex.xml.pdvobrazac40.ObjectFactory;
import hr.obradex.xml.pdvobrazac40.ObrazacPDV;
import hr.obradex.xml.pdvobrazac40.SAdresa;
import hr.obradex.xml.pdvobrazac40.SAdresantTemeljni;
import hr.obradex.xml.pdvobrazac40.SAutorTemeljni;
import hr.obradex.xml.pdvobrazac40.SDatumTemeljni;
import hr.obradex.xml.pdvobrazac40.SFormatTemeljni;
import hr.obradex.xml.pdvobrazac40.SIdentifikatorTemeljni;
import hr.obradex.xml.pdvobrazac40.SIsporuka;
import hr.obradex.xml.pdvobrazac40.SJezikTemeljni;
import hr.obradex.xml.pdvobrazac40.SNaslovTemeljni;
import hr.obradex.xml.pdvobrazac40.SObracunSastavio;
import hr.obradex.xml.pdvobrazac40.SPoslovniSubjektProsireno;
import hr.obradex.xml.pdvobrazac40.SRazdoblje;
import hr.obradex.xml.pdvobrazac40.STijelo;
import hr.obradex.xml.pdvobrazac40.STipTemeljni;
import hr.obradex.xml.pdvobrazac40.SUskladjenost;
import hr.obradex.xml.pdvobrazac40.SZaglavlje;
import hr.obradex.xml.pdvobrazac40.TFormat;
import hr.obradex.xml.pdvobrazac40.TJezik;
import hr.obradex.xml.pdvobrazac40.TTip;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationException;

/**
 * Izrada XML obrasca PDV (ObrazacPDV v4.0) za zadano razdoblje.
 */
public class Pd13p01_1 {

  String databaseDirectory = "";
  String sNameOfPdf        = "";
  String acrobatpath       = "";
  String pdfDirectory      = "";

  /**
   * Filled from the configuration in the constructor; "N/A" is kept when a key is absent, and
   * dateFormat falls back to "dd/MM/yyyy".
   */
  String dbDriver      = "";
  String dbUrl         = "";
  String dbUser        = "";
  String dbPassword    = "";
  String dateFormat    = "";
  String logoFile      = "";
  String logoX         = "";
  String logoY         = "";
  String logoposX      = "";
  String logoposY      = "";
  String logoposXr     = "";
  String logoposYr     = "";
  String logoOfset     = "";
  String fontpath      = "";

  Connection con;

  /**
   * Positional command-line values set in the constructor; w_poduzece keys every query in this
   * class.
   */
  String w_poduzece                = "0";
  String w_nivo                    = "0";
  String w_skladiste               = "0";
  String w_trgovina                = "0";
  String w_godina                  = "0";
  String w_status                  = "0";
  String w_operater                = "0";
  String w_outfile                 = "";
  String w_oddatuma                = "";
  String w_dodatuma                = "";

  String w_napomena                = "";
  String w_ime                     = "";
  String w_prezime                 = "";
  String w_telefon1                = "";
  String w_telefon2                = "";
  String w_email                   = "";

  /**
   * Parsed from w_oddatuma and w_dodatuma with dateFormat; they are used both as the tpdv query
   * parameters and as the period written into the header.
   */
  Date d_oddatuma = null;
  Date d_dodatuma = null;

  int opcina = 0;
  String nazopc = "";

  /**
   * Company, partner and tax-office data filled by CitajPoduzece, citaj_partnera and
   * citaj_tpdvgla; values stay "" or 0 when the lookup finds no row.
   */
  String w_vloib                    = "";
  long   w_sifpart                  = 0;
  int    w_vobu                     = 0;
  int    w_sifmba                   = 0;
  String w_obrtnica                 = "";
  String w_matbroj                  = "";
  String w_porured                  = "";
  String w_porispostava             = "";
  String w_nazpart1                 = "";
  String w_nazpart2                 = "";
  String w_ulpart                   = "";
  int    w_sifmje                   = 0;
  String w_mjepart                  = "";
  String w_pdvbroj                  = "";
  String w_porupr                   = "";
  String w_nackla                   = "";

  /**
   * Does all the work on construction: any failure, including fewer than 17 arguments, ends in a
   * BMException after an attempt to close the connection.
   */
  public Pd13p01_1(String[] args) throws BMException {

    try {
      // 0  poduz
      // 1  nivo
      // 2  skl
      // 3  trg
      // 4  god
      // 5  st
      // 6  oper
      // 7  outfile
      // 8  odatuma
      // 9  dodatuma
      //10  napomena

      w_poduzece  = args[0];
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6]; 

      w_outfile   = args[7];
      w_oddatuma  = args[8];
      w_dodatuma  = args[9];
      w_napomena  = args[10];

      // Arguments 12 to 16 hold the preparer's name, phones and e-mail used in the ObracunSastavio
      // block and the author metadata.
      w_ime       = args[12];
      w_prezime   = args[13];
      // Spaces are removed so that "385 1 234" becomes "3851234", which later gets a "+" prefix.
      w_telefon1  = args[14].replaceAll(" ", "");
      w_telefon2  = args[15].replaceAll(" ", "");
      w_email     = args[16];

      try {
        // A configuration load failure is only printed; the getters below then return their
        // default values.
        IniXml.IniXml();
      } catch (Exception ep) {
        ep.printStackTrace();
      }
      
      databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");

      dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
      dbUser             = IniXml.opcije.get("dbUser", "N/A");
      dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
      dateFormat         = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
      
      // Both dates must match dateFormat, because they are later compared for equality with
      // tpdv.datumod and tpdv.datumdo.
      d_oddatuma = Fun.Str2Date(w_oddatuma, dateFormat);
      d_dodatuma = Fun.Str2Date(w_dodatuma, dateFormat);

      // The driver class is instantiated by name so DriverManager can open the URL; a failure here
      // is rethrown as a BMException with the driver's message.
      try {
        // Registriranje vozaca
        Class.forName(dbDriver).newInstance();

        // Otvaranje veze prema bazi podataka
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
      }

      // The context is built from the generated schema package, so only types from that package
      // can be marshalled.
      JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.pdvobrazac40");
      ObjectFactory objFactory = new ObjectFactory();
      boolean imanesto = false;

      // Glavni XML element
      ObrazacPDV pdv = objFactory.createObrazacPDV();

      // Returns false only when tpdv has no row for the company and period; in that case nothing
      // is written.
      imanesto = KreirajXML(pdv, objFactory);

      if (imanesto) {

        Marshaller m = jc.createMarshaller();
        // Unformatted output writes the XML without indentation or line breaks.
        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);

        // Izlazna XML datoteka
        m.marshal(pdv, new FileOutputStream(w_outfile));
      }

      // Thrown after the marshalling step so that the no-data case reaches the generic catch
      // below, which closes the connection.
      if (!imanesto) {
        throw new BMException(Fun.Convert("Nema podataka za dane uvjete!"));
      }

      // Closes the connection on the success path; a close error is only printed and does not fail
      // the run.
      if (true) {
        try {
          // Zatvaranje veze prema bazi podataka
          con.close();

        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }

    } catch (ValidationException e) {
      // Close errors are ignored here so that the validation error, not the close error, is what
      // the caller receives.
      if (true) {
        try {
          // Zatvaranje veze prema bazi podataka
          con.close();

        } catch (Exception sqle) { }
      }

      e.printStackTrace();      
      // The message names the source file of the serializeBody frame in the linked exception,
      // followed by that exception's text, e.g. "[Foo.java]\n" plus the message.
      throw new BMException(new StringBuilder("[").append(GetCause(e.getLinkedException(), "serializeBody")).append("]\n").append(e.getLinkedException().getMessage()).toString());      
    } catch (Exception e) {

      // Any other failure, including BMExceptions thrown inside, is rewrapped with only its
      // message after the connection is closed.
      if (true) {
        try {
          // Zatvaranje veze prema bazi podataka
          con.close();

        } catch (Exception sqle) { }
      }

      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }

  /**
   * Scans the stack frames from the top and returns the file name of the first frame whose method
   * name equals what; returns "" when no frame matches.
   */
  private String GetCause(Throwable ex, String what) {
    String res = "";

    StackTraceElement[] stk = ex.getStackTrace();
    
    for (int i = 0; i < stk.length; i++) {
      if (stk[i].getMethodName().compareTo(what) == 0) {
        res = stk[i].getFileName();
        break;
      }
    }    
    return res;
  }

  /**
   * Fills pdv with header, metadata and body, and returns true; it returns false before touching
   * pdv when tpdv has no matching row.
   */
  private boolean KreirajXML(ObrazacPDV pdv, ObjectFactory objFactory) throws Exception {
    String strsql = "";

    // Citanje glavne tablice za dane uvjete
    strsql =
        new StringBuilder("select * from tpdv")
                .append("   where poduzece  = ? ")
                .append("   and datumod   = ? ")
                .append("   and datumdo   = ? ")
            .toString();

    // A scroll-insensitive cursor is needed because the first row is probed and then the cursor is
    // rewound with beforeFirst.
    PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
        ResultSet.CONCUR_READ_ONLY);

    stmt.setString(1, w_poduzece);
    stmt.setDate(2, new java.sql.Date(d_oddatuma.getTime()));
    stmt.setDate(3, new java.sql.Date(d_dodatuma.getTime()));

    ResultSet rs = stmt.executeQuery();
    
    // An empty result skips all lookups, so no BMException for a missing company or bad OIB is
    // raised in this case.
    if (!rs.next())return false;
    
    // Rewinds so the later rs.next() reads the same first row again for the amounts.
    rs.beforeFirst();

    // Order matters: CitajPoduzece sets w_sifpart, which citaj_partnera then uses as its key; all
    // three must run before the header is built.
    CitajPoduzece();
    citaj_partnera(String.valueOf(w_sifpart));
    citaj_tpdvgla();

    Calendar c_oddatuma = Calendar.getInstance();
    Calendar c_dodatuma = Calendar.getInstance();
    c_oddatuma.setTime(d_oddatuma);
    c_dodatuma.setTime(d_dodatuma);

    // Provjera OIB-a obveznika
    if (!Fun.KontrolaOIB(w_vloib)) {
      // The OIB used here comes from tpoduzec_od after zero padding, and the partner name comes
      // from tpartner.
      throw new BMException(new StringBuilder("Neispravan OIB (").append(w_vloib).append(") za poslodavca ").append(w_nazpart1).append(" !!!").toString());
    }

    //
    // ZAGLAVLJE
    //

    SZaglavlje zag = objFactory.createSZaglavlje();

    //
    // Razdoblje
    //

    SRazdoblje razdoblje = objFactory.createSRazdoblje();

    // The period is copied unchanged from the parsed command-line dates.
    razdoblje.setDatumOd(c_oddatuma);
    razdoblje.setDatumDo(c_dodatuma);

    zag.setRazdoblje(razdoblje);

    //
    // Obveznik
    //

    SPoslovniSubjektProsireno podnositelj = objFactory.createSPoslovniSubjektProsireno();

    // ... podaci
    podnositelj.setNaziv(w_nazpart1);
    podnositelj.setOIB(w_vloib);
    podnositelj.setSifraDjelatnosti(w_nackla);

    // ... adresa
    SAdresa adresa = objFactory.createSAdresa();

    adresa.setMjesto(w_mjepart);
    adresa.setUlica(w_ulpart);
    // The house number is always written as "0"; the full street text goes into Ulica.
    adresa.setBroj("0");

    // ... set adresa
    podnositelj.setAdresa(adresa);

    // obveznik
    zag.setObveznik(podnositelj);

    //
    // Obracun sastavio
    //

    SObracunSastavio sastavio = objFactory.createSObracunSastavio();

    sastavio.setPrezime(w_prezime);
    sastavio.setIme(w_ime);

    // The phone is checked only after spaces were removed, so an argument of only spaces also
    // fails here.
    if (w_telefon1.compareTo("") == 0) {
      throw new BMException("Obavezan unos telefona!");
    }
    sastavio.setTelefon("+" + w_telefon1);

    // An empty second phone clears the fax value instead of writing "+".
    if (w_telefon2.compareTo("") != 0) {
      sastavio.setFax("+" + w_telefon2);
    } else {
      sastavio.setFax(null);
    }

    sastavio.setEmail(w_email);

    // obracun sastavio
    zag.setObracunSastavio(sastavio);

    // ispostava
    zag.setIspostava(w_porispostava);

    // napomena
    zag.setNapomena(w_napomena);

    //
    // PDV obrazac
    //

    // Verzija sheme
    pdv.setVerzijaSheme("4.0");

    // Metapodaci
    Metapodaci meta = objFactory.createMetapodaci();

    SAdresantTemeljni adresant = objFactory.createSAdresantTemeljni();
    adresant.setValue("Ministarstvo Financija, Porezna uprava, Zagreb");

    meta.setAdresant(adresant);

    SAutorTemeljni author = objFactory.createSAutorTemeljni();
    // The author is first name, a space and last name, e.g. "Ana" and "Horvat" give "Ana Horvat".
    author.setValue(new StringBuilder(String.valueOf(w_ime)).append(" ").append(w_prezime).toString());
    author.setDc("http://purl.org/dc/elements/1.1/creator");

    meta.setAutor(author);    

    SDatumTemeljni sdatum = objFactory.createSDatumTemeljni();
    // The metadata date is the time of generation, not the period dates.
    sdatum.setValue(Calendar.getInstance());
    sdatum.setDc("http://purl.org/dc/elements/1.1/date");

    meta.setDatum(sdatum);

    SFormatTemeljni format = objFactory.createSFormatTemeljni();
    format.setValue(TFormat.fromValue("text/xml"));
    format.setDc("http://purl.org/dc/elements/1.1/format");

    meta.setFormat(format);

    // A new identifier is created on each run, so repeated runs for the same period produce
    // different identifiers.
    UUID uuid = new UUID();
    SIdentifikatorTemeljni ident = objFactory.createSIdentifikatorTemeljni();
    ident.setValue(uuid.toString());
    ident.setDc("http://purl.org/dc/elements/1.1/identifier");

    meta.setIdentifikator(ident);

    SJezikTemeljni jezik = objFactory.createSJezikTemeljni();
    jezik.setValue(TJezik.fromValue("hr-HR"));
    jezik.setDc("http://purl.org/dc/elements/1.1/language");

    meta.setJezik(jezik);

    SNaslovTemeljni naslov = objFactory.createSNaslovTemeljni();
    naslov.setValue("Prijava poreza na dodanu vrijednost");
    naslov.setDc("http://purl.org/dc/elements/1.1/title");

    meta.setNaslov(naslov);

    STipTemeljni tip = objFactory.createSTipTemeljni();
    tip.setValue(TTip.fromValue("Elektronički obrazac"));
    tip.setDc("http://purl.org/dc/elements/1.1/type");

    meta.setTip(tip);

    SUskladjenost uskladjen = objFactory.createSUskladjenost();
    uskladjen.setValue("ObrazacPDV-v4-0");
    uskladjen.setDc("http://purl.org/dc/terms/conformsTo");

    meta.setUskladjenost(uskladjen);

    // metapodaci
    pdv.setMetapodaci(meta);

    // zaglavlje
    pdv.setZaglavlje(zag);

    //
    // Tijelo obrasca
    //

    double p0 = 0.0;  
    double p1 = 0.0;
    double p11 = 0.0;
    double p12 = 0.0;
    double p121 = 0.0;
    double p122 = 0.0;
    double p123 = 0.0;
    double p124 = 0.0;
    double p13 = 0.0;
    double p21 = 0.0;
    double p22 = 0.0;
    double p211 = 0.0;
    double p212 = 0.0;
    double p221 = 0.0;
    double p222 = 0.0;
    double p221_23 = 0.0;
    double p222_23 = 0.0;
    double p231 = 0.0;
    double p232 = 0.0;
    double p31 = 0.0;
    double p32 = 0.0;
    double p311 = 0.0;
    double p312 = 0.0;
    double p321 = 0.0;
    double p322 = 0.0;
    double p321_23 = 0.0;
    double p322_23 = 0.0;
    double p331 = 0.0;
    double p332 = 0.0;
    double p341 = 0.0;
    double p342 = 0.0;
    double p351 = 0.0;
    double p352 = 0.0;
    double p351_23 = 0.0;
    double p352_23 = 0.0;
    double p362 = 0.0;
    double p4 = 0.0;
    double p5 = 0.0;
    double p6 = 0.0;
    
    // Only the first matching tpdv row is read; further rows for the same period are ignored, and
    // amounts keep 0.0 when a column yields nothing.
    if (rs.next()) {
      p0 = Fun.myGetDouble(rs, "p0"); 
      p1 = Fun.myGetDouble(rs, "p1");
      p11 = Fun.myGetDouble(rs, "p11");
      p12 = Fun.myGetDouble(rs, "p12");
      p121 = Fun.myGetDouble(rs, "p121");
      p122 = Fun.myGetDouble(rs, "p122");
      p123 = Fun.myGetDouble(rs, "p123");
      p124 = Fun.myGetDouble(rs, "p124");
      p13 = Fun.myGetDouble(rs, "p13");
      p21 = Fun.myGetDouble(rs, "p21");
      p22 = Fun.myGetDouble(rs, "p22");
      p211 = Fun.myGetDouble(rs, "p211");
      p212 = Fun.myGetDouble(rs, "p212");
      p221 = Fun.myGetDouble(rs, "p221");
      p222 = Fun.myGetDouble(rs, "p222");
      p221_23 = Fun.myGetDouble(rs, "p221_23");
      p222_23 = Fun.myGetDouble(rs, "p222_23");
      p231 = Fun.myGetDouble(rs, "p231");
      p232 = Fun.myGetDouble(rs, "p232");
      p31 = Fun.myGetDouble(rs, "p31");
      p32 = Fun.myGetDouble(rs, "p32");
      p311 = Fun.myGetDouble(rs, "p311");
      p312 = Fun.myGetDouble(rs, "p312");
      p321 = Fun.myGetDouble(rs, "p321");
      p322 = Fun.myGetDouble(rs, "p322");
      p321_23 = Fun.myGetDouble(rs, "p321_23");
      p322_23 = Fun.myGetDouble(rs, "p322_23");
      p331 = Fun.myGetDouble(rs, "p331");
      p332 = Fun.myGetDouble(rs, "p332");
      p341 = Fun.myGetDouble(rs, "p341");
      p342 = Fun.myGetDouble(rs, "p342");
      p351 = Fun.myGetDouble(rs, "p351");
      p352 = Fun.myGetDouble(rs, "p352");
      p351_23 = Fun.myGetDouble(rs, "p351_23");
      p352_23 = Fun.myGetDouble(rs, "p352_23");
      p362 = Fun.myGetDouble(rs, "p362");
      p4 = Fun.myGetDouble(rs, "p4");
      p5 = Fun.myGetDouble(rs, "p5");
      p6 = Fun.myGetDouble(rs, "p6");
    }
    
    STijelo tijelo = objFactory.createSTijelo();

    // Podatak
    tijelo.setPodatak000(new BigDecimal(p0).setScale(2, BigDecimal.ROUND_HALF_UP));    

    // Podatak
    tijelo.setPodatak100(new BigDecimal(p1).setScale(2, BigDecimal.ROUND_HALF_UP));
   
    // Podatak
    tijelo.setPodatak110(new BigDecimal(p11).setScale(2, BigDecimal.ROUND_HALF_UP));

    // Podatak
    tijelo.setPodatak120(new BigDecimal(p12).setScale(2, BigDecimal.ROUND_HALF_UP));

    // Podatak
    tijelo.setPodatak121(new BigDecimal(p121).setScale(2, BigDecimal.ROUND_HALF_UP));

    // Podatak
    tijelo.setPodatak122(new BigDecimal(p122).setScale(2, BigDecimal.ROUND_HALF_UP));

    // Podatak
    tijelo.setPodatak123(new BigDecimal(p123).setScale(2, BigDecimal.ROUND_HALF_UP));

    // Podatak
    tijelo.setPodatak124(new BigDecimal(p124).setScale(2, BigDecimal.ROUND_HALF_UP));

    // Podatak
    tijelo.setPodatak130(new BigDecimal(p13).setScale(2, BigDecimal.ROUND_HALF_UP));

    // Iznos isporuke/porez 
    SIsporuka isp200 = objFactory.createSIsporuka();

    // Each amount is turned into a two-decimal value rounding half up, e.g. 10.125 becomes 10.13;
    // the same conversion is used for every body field.
    isp200.setVrijednost(new BigDecimal(p21).setScale(2, BigDecimal.ROUND_HALF_UP));
    isp200.setPorez(new BigDecimal(p22).setScale(2, BigDecimal.ROUND_HALF_UP));

    tijelo.setPodatak200(isp200);

    // Iznos isporuke/porez 
    SIsporuka isp210 = objFactory.createSIsporuka();

    isp210.setVrijednost(new BigDecimal(p211).setScale(2, BigDecimal.ROUND_HALF_UP));
    isp210.setPorez(new BigDecimal(p212).setScale(2, BigDecimal.ROUND_HALF_UP));

    tijelo.setPodatak210(isp210);

    // Iznos isporuke/porez 
    SIsporuka isp220 = objFactory.createSIsporuka();

    isp220.setVrijednost(new BigDecimal(p221).setScale(2, BigDecimal.ROUND_HALF_UP));
    isp220.setPorez(new BigDecimal(p222).setScale(2, BigDecimal.ROUND_HALF_UP));

    tijelo.setPodatak220(isp220);

    // Iznos isporuke/porez 
    SIsporuka isp230 = objFactory.createSIsporuka();

    // Field 230 takes the columns with the _23 suffix, not p231/p232.
    isp230.setVrijednost(new BigDecimal(p221_23).setScale(2, BigDecimal.ROUND_HALF_UP));
    isp230.setPorez(new BigDecimal(p222_23).setScale(2, BigDecimal.ROUND_HALF_UP));

    tijelo.setPodatak230(isp230);

    // Iznos isporuke/porez 
    SIsporuka isp240 = objFactory.createSIsporuka();

    // Field 240 takes p231/p232, so the column numbers are one step behind the form numbers from
    // here on; 330 and 370 likewise take the _23 columns.
    isp240.setVrijednost(new BigDecimal(p231).setScale(2, BigDecimal.ROUND_HALF_UP));
    isp240.setPorez(new BigDecimal(p232).setScale(2, BigDecimal.ROUND_HALF_UP));

    tijelo.setPodatak240(isp240);

    // Iznos isporuke/porez
    SIsporuka isp300 = objFactory.createSIsporuka();

    isp300.setVrijednost(new BigDecimal(p31).setScale(2, BigDecimal.ROUND_HALF_UP));
    isp300.setPorez(new BigDecimal(p32).setScale(2, BigDecimal.ROUND_HALF_UP));

    tijelo.setPodatak300(isp300);

    // Iznos isporuke/porez
    SIsporuka isp310 = objFactory.createSIsporuka();

    isp310.setVrijednost(new BigDecimal(p311).setScale(2, BigDecimal.ROUND_HALF_UP));
    isp310.setPorez(new BigDecimal(p312).setScale(2, BigDecimal.ROUND_HALF_UP));

    tijelo.setPodatak310(isp310);

    // Iznos isporuke/porez
    SIsporuka isp320 = objFactory.createSIsporuka();

    isp320.setVrijednost(new BigDecimal(p321).setScale(2, BigDecimal.ROUND_HALF_UP));
    isp320.setPorez(new BigDecimal(p322).setScale(2, BigDecimal.ROUND_HALF_UP));

    tijelo.setPodatak320(isp320);

    // Iznos isporuke/porez
    SIsporuka isp330 = objFactory.createSIsporuka();

    isp330.setVrijednost(new BigDecimal(p321_23).setScale(2, BigDecimal.ROUND_HALF_UP));
    isp330.setPorez(new BigDecimal(p322_23).setScale(2, BigDecimal.ROUND_HALF_UP));

    tijelo.setPodatak330(isp330);

    // Iznos isporuke/porez
    SIsporuka isp340 = objFactory.createSIsporuka();

    isp340.setVrijednost(new BigDecimal(p331).setScale(2, BigDecimal.ROUND_HALF_UP));
    isp340.setPorez(new BigDecimal(p332).setScale(2, BigDecimal.ROUND_HALF_UP));

    tijelo.setPodatak340(isp340);

    // Iznos isporuke/porez
    SIsporuka isp350 = objFactory.createSIsporuka();

    isp350.setVrijednost(new BigDecimal(p341).setScale(2, BigDecimal.ROUND_HALF_UP));
    isp350.setPorez(new BigDecimal(p342).setScale(2, BigDecimal.ROUND_HALF_UP));

    tijelo.setPodatak350(isp350);

    // Iznos isporuke/porez
    SIsporuka isp360 = objFactory.createSIsporuka();

    isp360.setVrijednost(new BigDecimal(p351).setScale(2, BigDecimal.ROUND_HALF_UP));
    isp360.setPorez(new BigDecimal(p352).setScale(2, BigDecimal.ROUND_HALF_UP));

    tijelo.setPodatak360(isp360);

    // Iznos isporuke/porez
    SIsporuka isp370 = objFactory.createSIsporuka();

    // Field 380 below then takes p362.
    isp370.setVrijednost(new BigDecimal(p351_23).setScale(2, BigDecimal.ROUND_HALF_UP));
    isp370.setPorez(new BigDecimal(p352_23).setScale(2, BigDecimal.ROUND_HALF_UP));

    tijelo.setPodatak370(isp370);

    // Podatak
    tijelo.setPodatak380(new BigDecimal(p362).setScale(2, BigDecimal.ROUND_HALF_UP));

    // Podatak
    tijelo.setPodatak400(new BigDecimal(p4).setScale(2, BigDecimal.ROUND_HALF_UP));

    // Podatak
    tijelo.setPodatak500(new BigDecimal(p5).setScale(2, BigDecimal.ROUND_HALF_UP));

    // Podatak
    tijelo.setPodatak600(new BigDecimal(p6).setScale(2, BigDecimal.ROUND_HALF_UP));

    // Tijelo obrasca
    pdv.setTijelo(tijelo);

    // The result set and statement are closed only when the body was built without an exception.
    rs.close();      
    stmt.close();

    return true;
  }

  /**
   * Reads the company's OIB, partner code, tax office and branch office from tpoduzec_od; a
   * missing company, or any other error, becomes a BMException that stops the whole run.
   */
  private void CitajPoduzece() throws BMException {
    try {
      String sql =
        new StringBuilder("select matbroj ,")
                  .append("        sifpart ,") 
                  .append("         porured ,")
                  .append("         porispostava  ")
                  .append("  from tpoduzec_od")
                  .append(" where        poduzece = ?")
          .toString();

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        // The OIB is read from the matbroj column.
        w_vloib          = Fun.myGetString(rs, "matbroj");
        w_sifpart        = Fun.myGetLong(rs, "sifpart");

        // OIB
        w_vloib = new StringBuilder("0000000000000").append(w_vloib.trim()).toString();
        // The value is left-padded with zeros and cut to its last 11 characters, e.g. "12345"
        // becomes "00000012345", so short values still give an 11-character OIB.
        w_vloib = RFormat.StrRight(w_vloib, 11);

        // Porezna uprava
        w_porured = Fun.myGetString(rs, "porured").trim();

        // Porezna ispostava
        w_porispostava = new StringBuilder().append(Fun.myGetInt(rs, "porispostava")).toString();

      } else {
        // This exception is caught below and rethrown with the same message.
        throw new BMException("Ne postoji poduzeće!");
      }

      rs.close();
      stmt_read.close();

    } catch (Exception e) {
      e.printStackTrace();
      System.out.println(e.getMessage());
      // Rewrapping keeps only the message, so the original exception type is lost to the caller.
      throw new BMException(e.getMessage());
    }

  }

  /**
   * The partner is looked up by the partner code passed in as the partner key. When it is missing,
   * placeholder texts are written into the form instead of failing. Errors are only printed, and
   * the method always returns true.
   */
  private boolean citaj_partnera(String args) {
    try {
      String sql =
        new StringBuilder(" select * from tpartner")
                  .append("  where sifpart  = ?")
                  .append("   and poduzece = ?")
          .toString();

      PreparedStatement stmt_read = con.prepareStatement(sql);
      // The key is the company's partner code in text form, restricted to the same company.
      stmt_read.setString(1, args.trim());
      stmt_read.setString(2, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
        w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
        w_ulpart   = Fun.myGetString(rs, "ulpart").trim();
        w_sifmje   = Fun.myGetInt(rs, "sifmje");
        // The partner's oib column is kept in w_pdvbroj, while the OIB written to the form comes
        // from CitajPoduzece.
        w_pdvbroj  = rs.getString("oib").trim();

      } else {
        w_nazpart1  = "Partner ne postoji !";
        w_nazpart2  = "Partner ne postoji !";
        w_ulpart    = "Partner ne postoji !";
        w_sifmje    = 0;
        w_pdvbroj   = "Nema broja";
      }
      rs.close();
      stmt_read.close();

      sql =
          new StringBuilder("select *")
                    .append("          from tmjesto")
                    .append("     where sifmje  = ?")
                    .append(" order by 1")
            .toString();

      stmt_read = con.prepareStatement(sql);
      // With no partner row w_sifmje is 0, so the place lookup uses code 0.
      stmt_read.setInt(1, w_sifmje);
      rs = stmt_read.executeQuery();

      if (rs.next()) {
        // Naziv mjesta skracen na najvise 35 znakova
        try {
          // The place name is taken from the second column; names shorter than 35 characters make
          // substring throw, and the catch then keeps the whole name, e.g. a 40-character name
          // keeps its first 35 and a 12-character name stays as is.
          w_mjepart = rs.getString(2).substring(0, 35);
        } catch (Exception sqle) {
          w_mjepart = rs.getString(2);
        }
      } else {
        // As with the partner, a missing place writes placeholder text into the address instead of
        // failing.
        w_mjepart = "Mjesto ne postoji !";
      }

      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * Reads the tax authority and activity code for the company from tpdvgla; with no row both stay
   * "", and errors are only printed, so the method always returns true.
   */
  private boolean citaj_tpdvgla() {
    try {

      String sql =
          new StringBuilder("select * from tpdvgla")
                    .append(" where poduzece = ?")
            .toString();

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        w_porupr   = rs.getString("porupr").trim();
        // w_nackla becomes the SifraDjelatnosti of the taxpayer in the header.
        w_nackla   = rs.getString("nackla").trim();
      }
      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }
}

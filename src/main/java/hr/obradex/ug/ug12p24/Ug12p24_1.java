/*
 * Builds an IDD tax form as XML for one company and a range of calculation numbers, then writes it
 * to the output file named in the arguments. The constructor reads command-line arguments and
 * IniXml options, then calls KreirajXML and marshals the filled ObrazacIDD with JAXB. KreirajXML
 * opens the shared JDBC connection `con`, queries tidde, and calls CitajPoduzece, CitajPartnera
 * and CitajParametre in that order, because each one fills fields the next step reads. It then
 * sums the tidde rows into six column groups plus a total and copies the sums into the header,
 * metadata and body of the form. The constructor closes `con` on every exit path, whether the run
 * succeeds or fails.
 */
package hr.obradex.ug.ug12p24;

import hr.obradex.util.BMException;
import hr.obradex.xml.iddobrazac.Metapodaci;
import hr.obradex.xml.iddobrazac.ObjectFactory;
import hr.obradex.xml.iddobrazac.ObrazacIDD;
import hr.obradex.xml.iddobrazac.SAdresa;
import hr.obradex.xml.iddobrazac.SAdresantTemeljni;
import hr.obradex.xml.iddobrazac.SAutorTemeljni;
import hr.obradex.xml.iddobrazac.SDatumTemeljni;
import hr.obradex.xml.iddobrazac.SFormatTemeljni;
import hr.obradex.xml.iddobrazac.SIdentifikatorTemeljni;
import hr.obradex.xml.iddobrazac.SJezikTemeljni;
import hr.obradex.xml.iddobrazac.SNaslovTemeljni;
import hr.obradex.xml.iddobrazac.SRazdoblje;
import hr.obradex.xml.iddobrazac.STijelo;
import hr.obradex.xml.iddobrazac.STipTemeljni;
import hr.obradex.xml.iddobrazac.SUskladjenost;
import hr.obradex.xml.iddobrazac.SZaglavlje;
import hr.obradex.xml.iddobrazac.TFormat;
import hr.obradex.xml.iddobrazac.TJezik;
import hr.obradex.xml.iddobrazac.TTip;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Calendar;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

public class Ug12p24_1 {

  /**
   * Connection settings and paths; the constructor fills only databaseDirectory, pdfDirectory,
   * acrobatpath and the four db* values from IniXml options, and the rest keep their empty
   * default.
   */
  String           databaseDirectory = ""
                                         , sNameOfPdf = ""
                                         , acrobatpath = ""
                                         , pdfDirectory = ""
                                         , dbDriver = ""
                                         , dbUrl = ""
                                         , dbUser = ""
                                         , dbPassword = ""
                                         , logoFile = ""
                                         , logoX = ""
                                         , logoY = ""
                                         , logoposX = ""
                                         , logoposY = ""
                                         , logoposXr = ""
                                         , logoposYr = ""
                                         , logoOfset = ""
                                         , fontpath = "";
  /**
   * Opened in KreirajXML and reused by the three Citaj* readers, so it must be open before they
   * run; the constructor closes it.
   */
  Connection       con;

  /*
   * Parametri ispisa
   */
  String   w_poduzece     = "0"
              , w_nivo        = "0"
              , w_skladiste   = "0"
              , w_trgovina    = "0"
              , w_godina      = "0"
              , w_status      = "0"
              , w_operater    = "0"
              , w_outfile     = ""
              , s_godobr      = ""
              , w_odobr       = ""
              , w_doobr       = ""
              , w_fullmb      = ""
              ;

  /**
   * Set by CitajPoduzece and used by CitajPartnera as the tpartner key, so CitajPoduzece must run
   * first.
   */
  long     w_sifpart      = 0;
  int      opcina         = 0;
  String   nazopc         = "";
  int      idd            = 0;

  /**
   * parametri za podatke iz dbserver-a
   */
  double bruto = 0, miroiz = 0, miro2 = 0, zdraviz = 0, zdravna = 0, zapona = 0,
  neto1 = 0, odbici = 0, porez = 0, prirez = 0, osnov = 0, kodbi = 0, olak1 = 0,
  olak2 = 0, olak3 = 0, izdapn = 0, zdravpn = 0;


  /**
   * parametri za body1..body6
   */
  int w_brad1 = 0;
  /**
   * Accumulators for column group 1; groups 1 to 6 match the idd value of each tidde row after
   * values above 6 are folded to 1, and w_bradN counts the rows in each group.
   */
  double w_bruto1 = 0, w_izdapn1 = 0, w_miroiz1 = 0, w_miro21 = 0, w_porez1 = 0, w_prirez1 = 0, w_zdravna1 = 0, w_zdravp1 = 0;
  int w_brad2 = 0;
  double w_bruto2 = 0, w_izdapn2 = 0, w_miroiz2 = 0, w_miro22 = 0, w_porez2 = 0, w_prirez2 = 0, w_zdravna2 = 0, w_zdravp2 = 0;
  int w_brad3 = 0;
  double w_bruto3 = 0, w_izdapn3 = 0, w_miroiz3 = 0, w_miro23 = 0, w_porez3 = 0, w_prirez3 = 0, w_zdravna3 = 0, w_zdravp3 = 0;
  int w_brad4 = 0;
  double w_bruto4 = 0, w_izdapn4 = 0, w_miroiz4 = 0, w_miro24 = 0, w_porez4 = 0, w_prirez4 = 0, w_zdravna4 = 0, w_zdravp4 = 0;
  int w_brad5 = 0;
  double w_bruto5 = 0, w_izdapn5 = 0, w_miroiz5 = 0, w_miro25 = 0, w_porez5 = 0, w_prirez5 = 0, w_zdravna5 = 0, w_zdravp5 = 0;
  int w_brad6 = 0;
  /**
   * Group 6 alone has w_zdraviz6, because only case 6 of the switch adds zdraviz.
   */
  double w_bruto6 = 0, w_izdapn6 = 0, w_miroiz6 = 0, w_miro26 = 0, w_porez6 = 0, w_prirez6 = 0, w_zdraviz6 = 0, w_zdravna6 = 0, w_zdravp6 = 0;

  /**
   * parametri za body7
   */
  int w_brad=0;
  /**
   * Totals over all groups. w_porez and w_prirez are added inside every switch case, and w_izdapn
   * only takes rows of groups 3 to 5.
   */
  double w_bruto = 0, w_izdapn = 0, w_miroiz = 0, w_miro2 = 0, w_zdravna = 0, w_zdravp = 0, w_porez = 0, w_prirez = 0;

  /**
   * parametri za body8
   */
  double w_dohodak = 0, w_dohodak1 = 0, w_dohodak2 = 0, w_dohodak3 = 0, w_dohodak4 = 0, w_dohodak5 = 0, w_dohodak6 = 0;

  /**
   * Format datuma
   */
  String stdateFormat = "dd.MM.yyyy";
  String dateFormat = "dd/MM/yyyy";

  /**
   * Zaglavlje tabele TPODUZEC_UG
   */
  int 		w_vobu 	    = 0;  // Vrsta ogranka poreznog obveznika za obracun prireza
  /**
   * Read from tpoduzec_ug; they keep zero or empty when the company has no row there.
   */
  int 		w_sifmba 	= 0;
  String	w_obrtnica  = "";
  String	w_matbroj 	= "";
  /**
   * Zaglavlje tabele TPARTNER
   */
  String w_nazpart1 = "";
  String w_nazpart2 = "";
  String w_ulpart = "";
  int    w_sifmje = 0;
  String w_mjepart = "";
  /**
   * Holds the partner's oib column, not pdvbroj, and is checked with KontrolaOIB before the loop.
   */
  String w_pdvbroj = "";
  /**
   * Zaglavlje tabele TPARMOBR_UG
   */
  int     w_godobr = 0;
  int     w_mjeobr = 0;
  /**
   * Zero when no tparmobr_ug row exists; CitajParametre then also zeroes the month and the year.
   */
  int     w_vrstobr = 0;

  /**
   * Column group of the current tidde row, taken from its idd column.
   */
  int idoid = 1;

  /**
   * Expects at least 11 arguments; a shorter array throws ArrayIndexOutOfBoundsException before
   * the try, so nothing is opened and `con` is never used.
   */
  public Ug12p24_1 (String[] args) throws BMException {


    w_poduzece 		= args[0];
    w_nivo 			= args[1];
    w_skladiste		= args[2];
    w_trgovina		= args[3];
    w_godina		= args[4];
    w_status		= args[5];
    w_operater      = args[6];
    w_outfile		= args[7];

    // Indices 9 and 10 bound the brobrad range of the tidde query, and index 9 also selects the
    // tparmobr_ug row.
    s_godobr		= args[8];
    w_odobr			= args[9];
    w_doobr			= args[10];


    try {

        /*
         * Citam okruzje aplikacije
         */

          try {
      			// A failure here is only printed, and the run goes on with whatever options are
      			// then available.
      			hr.obradex.util.IniXml.IniXml();
      		} catch (Exception ep) {
      			ep.printStackTrace();
      		}

        // "noop" is the fallback passed to get when a key is missing; a dbDriver of "noop" makes
        // the driver load in KreirajXML fail with a BMException.
        databaseDirectory 	= hr.obradex.util.IniXml.opcije.get("databaseDirectory", "noop");
        pdfDirectory     	= hr.obradex.util.IniXml.opcije.get("pdfDirectory", "noop");
        acrobatpath			= hr.obradex.util.IniXml.opcije.get("acrobatpath", "noop");
        dbDriver         	= hr.obradex.util.IniXml.opcije.get("dbDriver", "noop");
        dbUrl            	= hr.obradex.util.IniXml.opcije.get("dbUrl", "noop");
        dbUser           	= hr.obradex.util.IniXml.opcije.get("dbUser", "noop");
        dbPassword       	= hr.obradex.util.IniXml.opcije.get("dbPassword", "noop");

    /**
     * Create JAXBContext.
     *
     */
    JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.iddobrazac");

    ObjectFactory objFactory = new ObjectFactory();

    /*
    * Create the object model
    */
    ObrazacIDD idd = objFactory.createObrazacIDD();

    // Fills the whole object tree and leaves `con` open, so the close below follows it.
    KreirajXML(idd, objFactory);

    // A failed close is only reported, and the form is still written.
    try {
    con.close();
    } catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    }


    Marshaller m = jc.createMarshaller();
    // FALSE writes the XML without indentation.
    m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
    // Marshalling happens after the connection is closed, so an error here reaches the outer
    // catch, where a second close attempt is swallowed.
    m.marshal(idd,new FileOutputStream(w_outfile));

  } catch (javax.xml.bind.ValidationException e) {

    try {
    con.close();
    } catch (Exception sqle) {}

    e.printStackTrace();
    // The message starts with the source file name of the first stack frame named serializeBody in
    // the linked exception, or an empty bracket pair when no such frame exists, followed by that
    // exception's message.
    throw new BMException("["+GetCause(e.getLinkedException(),"serializeBody")+"]\n" + e.getLinkedException().getMessage());

  } catch (Exception e) {

    // `con` may still be null if the failure came before the connection opened; the empty catch
    // swallows whatever close throws.
    try {
    con.close();
    } catch (Exception sqle) {}

    e.printStackTrace();
    // Every other failure, including the BMExceptions thrown by KreirajXML, is rewrapped with only
    // its message.
    throw new BMException(e.getMessage());

  }

  }

  /**
   * Scans the stack trace from the innermost frame outward and returns the file name of the first
   * frame whose method name equals `what` exactly; it returns "" when there is no match.
   */
  private String GetCause(Throwable ex, String what) {
      String res = "";
      StackTraceElement[] stk = ex.getStackTrace();
      int i;
      for (i = 0; i < stk.length; i++)
          if (stk[i].getMethodName().compareTo(what)==0){
              res = stk[i].getFileName();
              break;
          }
      return res;
  }

  /**
   * Needs the db* fields set by the constructor. It sets `con`, reads the three lookup tables
   * through the Citaj* methods, sums the tidde rows and fills every section of `idd`.
   */
  private void KreirajXML(ObrazacIDD idd, ObjectFactory objFactory ) throws Exception {

    String strsql = "";
    try {

        /*
         * Otvaram vezu na bazu
         */
        Class.forName(dbDriver).newInstance();
        // A failure to load the driver or to connect is rethrown as a BMException carrying only
        // the message.
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

    } catch (Exception sqle) {

        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());

    }

    /*
     * Citam podatke iz TIDDE
     */
      strsql = "select "
	     +"    t1.idd "
             +" ,  coalesce(t1.bruto,   0) as bruto "
             +" ,  coalesce(t1.miroiz,  0) as miroiz "
             +" ,  coalesce(t1.miro2,   0) as miro2 "
             +" ,  coalesce(t1.zdraviz, 0) as zdraviz "
             +" ,  coalesce(t1.zdravna, 0) as zdravna "
             +" ,  coalesce(t1.zapona,  0) as zapona "
             +" ,  coalesce(t1.neto1,   0) as neto1 "
             +" ,  coalesce(t1.odbici,  0) as odbici "
             +" ,  coalesce(t1.porez,   0) as porez "
             +" ,  coalesce(t1.prirez,  0) as prirez "
             +" ,  coalesce(t1.osnov,   0) as osnov "
             +" ,  coalesce(t1.kodbi,   0) as kodbi "
             +" ,  coalesce(t1.olak1,   0) as olak1 "
             +" ,  coalesce(t1.olak2,   0) as olak2 "
             +" ,  coalesce(t1.olak3,   0) as olak3 "
             +" ,  coalesce(t1.izdapn,  0) as izdapn "
             +" ,  coalesce(t1.zdravpn, 0) as zdravpn "
	     +" from tidde t1 "
            +" where "
             +" 	t1.poduzece=? and "
             +"		t1.brobrad between ?"
             +"                    and ?" ;

      // A scrollable cursor is needed because the first row is used as a probe and the cursor is
      // then rewound with beforeFirst.
      java.sql.PreparedStatement stmt = con.prepareStatement(strsql, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, this.w_poduzece);
      // Both range ends are bound as strings, so the database must convert them to compare them
      // with brobrad.
      stmt.setString(2, this.w_odobr);
      stmt.setString(3, this.w_doobr);
      java.sql.ResultSet rs = stmt.executeQuery();

      // With no matching rows the form is not built and the user gets this message; beforeFirst
      // then rewinds so the loop below also reads the probed first row.
      if (!rs.next()) throw new BMException(hr.obradex.util.Fun.Convert("Nema podataka za dane uvjete!"));
      rs.beforeFirst();

      // The order matters: CitajPartnera reads w_sifpart, which CitajPoduzece sets.
      this.CitajPoduzece();
      this.CitajPartnera();
      this.CitajParametre();

      // Only year, month and day are set, so both calendars keep the current time of day. For
      // example, w_mjeobr = 2 in a leap year gives getActualMaximum 29, so the period runs from
      // the 1st to the 29th.
      Calendar w_oddatum = Calendar.getInstance() ;
      w_oddatum.set(this.w_godobr,this.w_mjeobr-1,1);
      int w_monthday = w_oddatum.getActualMaximum(w_oddatum.DAY_OF_MONTH);
      Calendar w_dodatum = Calendar.getInstance() ;
      w_dodatum.set(this.w_godobr,this.w_mjeobr-1,w_monthday);

      /**
       * kontrola valjanosti OIB-a
       */
      if (!hr.obradex.util.Fun.KontrolaOIB(this.w_pdvbroj)) {
	  throw new BMException("Neispravan OIB za poslodavca  (" + this.w_pdvbroj + ") !!!");
      }


      /*
       * Prolazi dok postoje podaci u bazi i zbraja ih
       */
      while (rs.next()) {

	 // Every column is read on every row, and the switch below picks which of them feed each
	 // group.
	 idoid 	 	= hr.obradex.util.Fun.myGetInt(rs, "idd");
         bruto       = hr.obradex.util.Fun.myGetDouble(rs, "bruto");
         miroiz      = hr.obradex.util.Fun.myGetDouble(rs, "miroiz");
         miro2       = hr.obradex.util.Fun.myGetDouble(rs, "miro2");
         zdraviz     = hr.obradex.util.Fun.myGetDouble(rs, "zdraviz");
         zdravna     = hr.obradex.util.Fun.myGetDouble(rs, "zdravna");
         zapona      = hr.obradex.util.Fun.myGetDouble(rs, "zapona");
         neto1       = hr.obradex.util.Fun.myGetDouble(rs, "neto1");
         odbici      = hr.obradex.util.Fun.myGetDouble(rs, "odbici");
         porez       = hr.obradex.util.Fun.myGetDouble(rs, "porez");
         prirez      = hr.obradex.util.Fun.myGetDouble(rs, "prirez");
         osnov       = hr.obradex.util.Fun.myGetDouble(rs, "osnov");
         kodbi       = hr.obradex.util.Fun.myGetDouble(rs, "kodbi");
         olak1       = hr.obradex.util.Fun.myGetDouble(rs, "olak1");
         olak2       = hr.obradex.util.Fun.myGetDouble(rs, "olak2");
         olak3       = hr.obradex.util.Fun.myGetDouble(rs, "olak3");
         izdapn      = hr.obradex.util.Fun.myGetDouble(rs, "izdapn");
         zdravpn     = hr.obradex.util.Fun.myGetDouble(rs, "zdravpn");


	 // Values above 6 are counted in group 1. A value of 0 or below matches no case, so that row
	 // only reaches the totals after the switch.
	 if ( idoid > 6 ) idoid = 1 ;

	 switch (idoid) {

		 case 1:	w_brad1++ ;
				w_bruto1    += bruto ;
			    	w_miroiz1   += miroiz ;
			    	w_miro21    += miro2 ;
		    	    	w_porez1    += porez ;
			    	w_prirez1   += prirez ;
			    	w_zdravna1  += zdravna ;
			    	w_zdravp1   += zdravpn ;
			    	// The grand tax and surtax totals are kept inside each case, so rows whose
			    	// idoid matches no case add nothing to them.
			    	w_porez	    += porez ;
			    	w_prirez    += prirez ;
			    	break;

   	 	 case 2:	w_brad2++ ;
		    		w_bruto2    += bruto ;
			    	w_miroiz2   += miroiz ;
					w_miro22    += miro2 ;
		    		w_porez2    += porez ;
		    		w_prirez2   += prirez ;
		    		w_zdravna2  += zdravna ;
		    		w_zdravp2   += zdravpn ;
		    		w_porez	    += porez ;
		    		w_prirez    += prirez ;
		    		break;

   	 	 case 3:	w_brad3++ ;
					w_bruto3    += bruto ;
					w_izdapn3   += izdapn ;
					w_miroiz3   += miroiz ;
					w_miro23    += miro2 ;
		    		w_porez3    += porez ;
		    		w_prirez3   += prirez ;
		    		w_zdravna3  += zdravna ;
		    		w_zdravp3   += zdravpn ;
		    		w_porez	    += porez ;
		    		w_prirez    += prirez ;
		    		break;

   	 	 case 4:	w_brad4++ ;
					w_bruto4    += bruto ;
					w_izdapn4   += izdapn ;
					w_miroiz4   += miroiz ;
					w_miro24    += miro2 ;
		    		w_porez4    += porez ;
		    		w_prirez4   += prirez ;
		    		w_zdravna4  += zdravna ;
		    		w_zdravp4   += zdravpn ;
		    		w_porez	    += porez ;
		    		w_prirez    += prirez ;
		    		break;

   	 	 case 5:	w_brad5++ ;
		    		w_bruto5    += bruto ;
		    		w_izdapn5   += izdapn ;
		    		w_miroiz5   += miroiz ;
					w_miro25    += miro2 ;
		    		w_porez5    += porez ;
		    		w_prirez5   += prirez ;
		    		w_zdravna5  += zdravna ;
		    		w_zdravp5   += zdravpn ;
		    		w_porez	    += porez ;
		    		w_prirez    += prirez ;
		    		break;

   	 	 case 6:	w_brad6++ ;
					w_bruto6    += bruto ;
					w_miroiz6   += miroiz ;
					w_miro26    += miro2 ;
		    		w_porez6    += porez ;
		    		w_prirez6   += prirez ;
		    		w_zdraviz6  += zdraviz ;
		    		w_zdravna6  += zdravna ;
		    		w_zdravp6   += zdravpn ;
		    		w_porez	    += porez ;
		    		w_prirez    += prirez ;
		    		break;
	 }

	 w_brad++ ;
	 w_bruto   += bruto ;

	 // Same rule as the cases: only groups 3 to 5 carry izdapn, so the total equals w_izdapn3 +
	 // w_izdapn4 + w_izdapn5.
	 if ( idoid==3 || idoid==4 || idoid==5 ) w_izdapn   += izdapn ;

	 w_miroiz  += miroiz ;
	 w_miro2   += miro2 ;
	 w_zdravna += zdravna ;
	 w_zdravp  += zdravpn ;

      } // End while

    	/*
    	 * Zaglavlje XML-a
     	 */
      SZaglavlje zag = objFactory.createSZaglavlje();
      // The submitter's name and OIB come from tpartner through CitajPartnera; the street number
      // is always the literal "0".
      SZaglavlje.PodnositeljZahtjeva podnositelj = objFactory.createSZaglavljePodnositeljZahtjeva();
      podnositelj.setNaziv(this.w_nazpart1);
      podnositelj.setOIB(this.w_pdvbroj);
      SAdresa adresa = objFactory.createSAdresa();
      adresa.setMjesto(this.w_mjepart);
      adresa.setUlica(this.w_ulpart);
      adresa.setBroj("0");
      podnositelj.setAdresa(adresa);
      zag.setPodnositeljZahtjeva(podnositelj);

      SRazdoblje razdoblje = objFactory.createSRazdoblje();

      // The period is the calculation month from CitajParametre, first to last day.
      razdoblje.setDatumOd(w_oddatum);
      razdoblje.setDatumDo(w_dodatum);
      zag.setRazdoblje(razdoblje);
      idd.setZaglavlje(zag);

      /*
       * Verzija sheme
       */
      idd.setVerzijaSheme("1.0");

      /*
       * Metapodaci
       */
      Metapodaci meta = objFactory.createMetapodaci();

      /*
       * Format
       */
      SFormatTemeljni format = objFactory.createSFormatTemeljni();
      // fromValue throws if the string is not a constant of the enum, and that error goes up to
      // the constructor's catch.
      format.setValue(TFormat.fromValue("text/xml"));
      format.setDc("http://purl.org/dc/elements/1.1/format");
      meta.setFormat(format);

      /*
       * Datum
       */
      SDatumTemeljni sdatum = objFactory.createSDatumTemeljni();
      // The metadata date is the moment the form is built, not the calculation date.
      sdatum.setValue(Calendar.getInstance());
      sdatum.setDc("http://purl.org/dc/elements/1.1/date");
      meta.setDatum(sdatum);

      /*
       * Identifikator
       */
      hr.obradex.util.UUID uuid = new hr.obradex.util.UUID();
      SIdentifikatorTemeljni ident = objFactory.createSIdentifikatorTemeljni();
      // A new identifier is made on each run, so two runs over the same data give different
      // identifiers.
      ident.setValue(uuid.toString());
      ident.setDc("http://purl.org/dc/elements/1.1/identifier");
      meta.setIdentifikator(ident);

      /*
       * Autor
       */
      SAutorTemeljni author = objFactory.createSAutorTemeljni();
      author.setValue(this.w_nazpart1);
      author.setDc("http://purl.org/dc/elements/1.1/creator");
      meta.setAutor(author);

      /*
       * Tip
       */
      STipTemeljni tip = objFactory.createSTipTemeljni();
      // As with the format, this string must match a TTip constant exactly, diacritics included.
      tip.setValue(TTip.fromValue("Elektronički obrazac"));
      tip.setDc("http://purl.org/dc/elements/1.1/type");
      meta.setTip(tip);

      /*
       * Adresant
       */
      SAdresantTemeljni adresant = objFactory.createSAdresantTemeljni();
      adresant.setValue("Ministarstvo Financija, Porezna uprava, Zagreb");
      meta.setAdresant(adresant);

      /*
       * Jezik
       */
      SJezikTemeljni jezik = objFactory.createSJezikTemeljni();
      jezik.setValue(TJezik.fromValue("hr-HR"));
      jezik.setDc("http://purl.org/dc/elements/1.1/language");
      meta.setJezik(jezik);

      /*
       * Uskladjenost
       */
      SUskladjenost uskladjen = objFactory.createSUskladjenost();
      uskladjen.setValue("ObrazacIDD-v1-0");
      uskladjen.setDc("http://purl.org/dc/terms/conformsTo");
      meta.setUskladjenost(uskladjen);

      /*
       * Naslov
       */
      SNaslovTemeljni naslov = objFactory.createSNaslovTemeljni();
      naslov.setValue("IDD obrazac");
      naslov.setDc("http://purl.org/dc/elements/1.1/title");
      meta.setNaslov(naslov);

      idd.setMetapodaci(meta);

      STijelo tijelo = objFactory.createSTijelo();

      /*
       * Ukupan broj primitaka
       */
      STijelo.Podatak010 pod010 = objFactory.createSTijeloPodatak010();
      // In every Podatak element Iznos3 to Iznos8 carry groups 1 to 6 and Iznos9 carries the
      // total.
      pod010.setIznos3(this.w_brad1);
      pod010.setIznos4(this.w_brad2);
      pod010.setIznos5(this.w_brad3);
      pod010.setIznos6(this.w_brad4);
      pod010.setIznos7(this.w_brad5);
      pod010.setIznos8(this.w_brad6);
      pod010.setIznos9(this.w_brad);
      tijelo.setPodatak010(pod010);
      /*
       * Bruto primitci
       */
      STijelo.Podatak020 pod020 = objFactory.createSTijeloPodatak020();
      // new BigDecimal(double) keeps the exact binary value before rounding to two places with
      // HALF_UP; for example 10.125, which is exact in binary, becomes 10.13.
      pod020.setIznos3(new BigDecimal(this.w_bruto1).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod020.setIznos4(new BigDecimal(this.w_bruto2).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod020.setIznos5(new BigDecimal(this.w_bruto3).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod020.setIznos6(new BigDecimal(this.w_bruto4).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod020.setIznos7(new BigDecimal(this.w_bruto5).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod020.setIznos8(new BigDecimal(this.w_bruto6).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod020.setIznos9(new BigDecimal(this.w_bruto).setScale(2, BigDecimal.ROUND_HALF_UP));
      tijelo.setPodatak020(pod020);
      /*
       * Izdaci (izdapn)
       */
      STijelo.Podatak030 pod030 = objFactory.createSTijeloPodatak030();
      // Only groups 3 to 5 are set, the same groups that accumulate izdapn; the other amounts are
      // left unset.
      pod030.setIznos5(new BigDecimal(this.w_izdapn3).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod030.setIznos6(new BigDecimal(this.w_izdapn4).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod030.setIznos7(new BigDecimal(this.w_izdapn5).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod030.setIznos9(new BigDecimal(this.w_izdapn).setScale(2, BigDecimal.ROUND_HALF_UP));
      tijelo.setPodatak030(pod030);
      /*
       * Primitci umanjeni za doprinose
       */
      STijelo.Podatak040 pod040 = objFactory.createSTijeloPodatak040();
      // Groups 1 and 6 report gross as is, and group 5 reports gross less izdapn. For example,
      // w_bruto1 = 500, w_bruto5 = 1000, w_izdapn5 = 300 and w_bruto6 = 200 give Iznos7 700 and
      // Iznos9 1400.
      pod040.setIznos3(new BigDecimal(this.w_bruto1).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod040.setIznos7(new BigDecimal(this.w_bruto5 - this.w_izdapn5).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod040.setIznos8(new BigDecimal(this.w_bruto6).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod040.setIznos9(new BigDecimal(this.w_bruto1 + this.w_bruto5 + this.w_bruto6 - this.w_izdapn5).setScale(2, BigDecimal.ROUND_HALF_UP));
      tijelo.setPodatak040(pod040);
      /*
       * Olakšice - Osobni odbitak
       */
      STijelo.Podatak051 pod051 = objFactory.createSTijeloPodatak051();
      pod051.setIznos3(new BigDecimal(this.w_miroiz1).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod051.setIznos7(new BigDecimal(this.w_miroiz5).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod051.setIznos9(new BigDecimal(this.w_miroiz1 + this.w_miroiz5).setScale(2, BigDecimal.ROUND_HALF_UP));
      tijelo.setPodatak051(pod051);
      /*
       * Olakšice - Za uzdržavane članove obitelji
       */
      STijelo.Podatak052 pod052 = objFactory.createSTijeloPodatak052();
      // Group 6 alone is reported, so Iznos8 and Iznos9 are equal.
      pod052.setIznos8(new BigDecimal(this.w_miroiz6).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod052.setIznos9(new BigDecimal(this.w_miroiz6).setScale(2, BigDecimal.ROUND_HALF_UP));
      tijelo.setPodatak052(pod052);
      /*
       * Olakšice - Invaliditet i dodatak za djecu bez roditelja
       */
      STijelo.Podatak053 pod053 = objFactory.createSTijeloPodatak053();
      pod053.setIznos3(new BigDecimal(this.w_miro21).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod053.setIznos7(new BigDecimal(this.w_miro25).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod053.setIznos9(new BigDecimal(this.w_miro21 + this.w_miro25).setScale(2, BigDecimal.ROUND_HALF_UP));
      tijelo.setPodatak053(pod053);
      /*
       * Osnovna osiguranja JEDNOKRATNO
       */
      STijelo.Podatak054 pod054 = objFactory.createSTijeloPodatak054();
      pod054.setIznos3(new BigDecimal(this.w_zdravna1).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod054.setIznos7(new BigDecimal(this.w_zdravna5).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod054.setIznos9(new BigDecimal(this.w_zdravna1 + this.w_zdravna5).setScale(2, BigDecimal.ROUND_HALF_UP));
      tijelo.setPodatak054(pod054);
      /*
       * Dopunska osiguranja JEDNOKRATNO
       */
      STijelo.Podatak055 pod055 = objFactory.createSTijeloPodatak055();
      // Uses zdraviz, which only group 6 accumulates, so both amounts are equal.
      pod055.setIznos8(new BigDecimal(this.w_zdraviz6).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod055.setIznos9(new BigDecimal(this.w_zdraviz6).setScale(2, BigDecimal.ROUND_HALF_UP));
      tijelo.setPodatak055(pod055);
      /*
       * Osnovna osiguranja MJESEČNO
       */
      STijelo.Podatak056 pod056 = objFactory.createSTijeloPodatak056();
      // Group 5 is left out here and in the total below, although w_zdravp5 is accumulated.
      pod056.setIznos3(new BigDecimal(this.w_zdravp1).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod056.setIznos4(new BigDecimal(this.w_zdravp2).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod056.setIznos5(new BigDecimal(this.w_zdravp3).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod056.setIznos6(new BigDecimal(this.w_zdravp4).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod056.setIznos8(new BigDecimal(this.w_zdravp6).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod056.setIznos9(new BigDecimal(this.w_zdravp1 + this.w_zdravp2 + this.w_zdravp3 + this.w_zdravp4 + this.w_zdravp6).setScale(2, BigDecimal.ROUND_HALF_UP));
      tijelo.setPodatak056(pod056);
      /*
       * Olakšice i osiguranja - Ukupno
       */
      STijelo.Podatak060 pod060 = objFactory.createSTijeloPodatak060();
      // Each amount is miroiz plus miro2 for the group, which equals the sum of Podatak051 and
      // Podatak053 for that column.
      pod060.setIznos3(new BigDecimal(this.w_miroiz1 + this.w_miro21).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod060.setIznos7(new BigDecimal(this.w_miroiz5 + this.w_miro25).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod060.setIznos9(new BigDecimal(this.w_miroiz1 + this.w_miro21 + this.w_miroiz5 + this.w_miro25).setScale(2, BigDecimal.ROUND_HALF_UP));
      tijelo.setPodatak060(pod060);
      /*
       * Dohodak
       */


      w_dohodak1 = this.w_bruto1 - this.w_miroiz1 - this.w_miro21 ;
      w_dohodak2 = this.w_bruto2 ;
      w_dohodak3 = this.w_bruto3 - this.w_izdapn3 ;
      w_dohodak4 = this.w_bruto4 - this.w_izdapn4 ;
      w_dohodak5 = this.w_bruto5 - this.w_izdapn5 - this.w_miroiz5 - this.w_miro25 ;
      // Group 6 income is fixed at zero and is left out of w_dohodak, so the total covers groups 1
      // to 5.
      w_dohodak6 = 0 ;
      w_dohodak  = w_dohodak1 + w_dohodak2 + w_dohodak3 + w_dohodak4 + w_dohodak5 ;


      STijelo.Podatak070 pod070 = objFactory.createSTijeloPodatak070();
      pod070.setIznos3(new BigDecimal(this.w_dohodak1).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod070.setIznos4(new BigDecimal(this.w_dohodak2).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod070.setIznos5(new BigDecimal(this.w_dohodak3).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod070.setIznos6(new BigDecimal(this.w_dohodak4).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod070.setIznos7(new BigDecimal(this.w_dohodak5).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod070.setIznos8(new BigDecimal(this.w_dohodak6).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod070.setIznos9(new BigDecimal(this.w_dohodak).setScale(2, BigDecimal.ROUND_HALF_UP));

      tijelo.setPodatak070(pod070);
      /*
       * Porez
       */
      STijelo.Podatak080 pod080 = objFactory.createSTijeloPodatak080();
      pod080.setIznos3(new BigDecimal(this.w_porez1).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod080.setIznos4(new BigDecimal(this.w_porez2).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod080.setIznos5(new BigDecimal(this.w_porez3).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod080.setIznos6(new BigDecimal(this.w_porez4).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod080.setIznos7(new BigDecimal(this.w_porez5).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod080.setIznos8(new BigDecimal(this.w_porez6).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod080.setIznos9(new BigDecimal(this.w_porez).setScale(2, BigDecimal.ROUND_HALF_UP));
      tijelo.setPodatak080(pod080);
      /*
       * Prirez
       */
      STijelo.Podatak090 pod090 = objFactory.createSTijeloPodatak090();
      pod090.setIznos3(new BigDecimal(this.w_prirez1).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod090.setIznos4(new BigDecimal(this.w_prirez2).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod090.setIznos5(new BigDecimal(this.w_prirez3).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod090.setIznos6(new BigDecimal(this.w_prirez4).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod090.setIznos7(new BigDecimal(this.w_prirez5).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod090.setIznos8(new BigDecimal(this.w_prirez6).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod090.setIznos9(new BigDecimal(this.w_prirez).setScale(2, BigDecimal.ROUND_HALF_UP));
      tijelo.setPodatak090(pod090);
      /*
       * Porez i prirez
       */
      STijelo.Podatak100 pod100 = objFactory.createSTijeloPodatak100();
      // Each amount is the sum of the matching Podatak080 and Podatak090 amounts before rounding,
      // so it can differ by a cent from the sum of the two rounded values.
      pod100.setIznos3(new BigDecimal(this.w_porez1 + this.w_prirez1).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod100.setIznos4(new BigDecimal(this.w_porez2 + this.w_prirez2).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod100.setIznos5(new BigDecimal(this.w_porez3 + this.w_prirez3).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod100.setIznos6(new BigDecimal(this.w_porez4 + this.w_prirez4).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod100.setIznos7(new BigDecimal(this.w_porez5 + this.w_prirez5).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod100.setIznos8(new BigDecimal(this.w_porez6 + this.w_prirez6).setScale(2, BigDecimal.ROUND_HALF_UP));
      pod100.setIznos9(new BigDecimal(this.w_porez + this.w_prirez).setScale(2, BigDecimal.ROUND_HALF_UP));
      tijelo.setPodatak100(pod100);

      idd.setTijelo(tijelo);

      // Only the statement and result set are closed here; `con` stays open for the constructor to
      // close.
      rs.close();
      stmt.close();

    }

    /**
     *
     * Napuni varijable iz tpoduzec_ug
     *
     * @throws BMException
     */
    private void CitajPoduzece() throws BMException {

        // Reads the company row of tpoduzec_ug. w_sifpart from it is the partner key that
        // CitajPartnera needs.
        String sql;

        try
        {

    	  sql  = "select "
    		 +"  		vobu 	  "
    		 +" ,		sifmba    "
    		 +" ,		sifpart   "
    		 +" ,		matbroj   "
    		 +" ,		obrtnica  "
    		 +"  from tpoduzec_ug"
                 +"  where "
    		 +" 	poduzece = ?" ;

    	 java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
    	 stmt_read.setString(1, w_poduzece);
    	 java.sql.ResultSet rs = stmt_read.executeQuery();

         // Only the first row is read if several match the company.
         if (rs.next()) {

    		  w_vobu 	 	= hr.obradex.util.Fun.myGetInt(rs, "vobu");
    		  w_sifmba		= hr.obradex.util.Fun.myGetInt(rs, "sifmba");
    		  w_obrtnica 	= hr.obradex.util.Fun.myGetString(rs, "obrtnica").trim();
    		  w_sifpart 	= hr.obradex.util.Fun.myGetLong(rs, "sifpart");
    		  w_matbroj 	= hr.obradex.util.Fun.myGetString(rs, "matbroj").trim();

    	 } else {
    		  // Without a row, w_sifpart becomes 0 and CitajPartnera then looks up partner 0.
    		  w_vobu 	 	= 0;
    		  w_sifmba		= 0;
    		  w_obrtnica 	= "";
    		  w_sifpart 	= 0;
    		  w_matbroj 	= "";
         }

    	 rs.close();
    	 stmt_read.close();

        } catch (Exception e) {
          e.printStackTrace();
          System.out.println(e.getMessage());
          throw new BMException(e.getMessage());
        }

    }
    /**
     * Napuni varijable iz tpartner.
     *
     * @throws BMException
     */
    private void CitajPartnera() throws BMException {

        // Loads the employer's name, street, town and OIB for w_sifpart. The left join still
        // returns the partner when its sifmje has no tmjesto row.
        String sql;

        try
        {
	  sql  = "select "
		 +" t1.nazpart1 "
		 +" ,	  t1.nazpart2 "
		 +" ,	  t1.pdvbroj  "
		 +" ,	  t1.oib      "
		 +" ,	  t1.ulpart   "
		 +" ,	  t1.sifmje   "
		 +" ,     t2.nazmje   "
		 +"  from tpartner t1 left join tmjesto t2 on "
		 +"       	 t2.sifmje = t1.sifmje "
		 +" where "
		 +"	t1.poduzece = ?"
		 +"   and t1.sifpart  = ?" ;

    	 java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
    	 stmt_read.setString(1, w_poduzece);
    	 stmt_read.setLong(2, w_sifpart);
    	 java.sql.ResultSet rs = stmt_read.executeQuery();

         if (rs.next()) {
	      w_nazpart1 	= hr.obradex.util.Fun.myGetString(rs, "nazpart1").trim();
	      w_nazpart2 	= hr.obradex.util.Fun.myGetString(rs, "nazpart2").trim();
	      w_ulpart    	= hr.obradex.util.Fun.myGetString(rs, "ulpart").trim();
	      w_mjepart   	= hr.obradex.util.Fun.myGetString(rs, "nazmje").trim();
	      w_sifmje    	= hr.obradex.util.Fun.myGetInt(rs, "sifmje");
	      // The oib column, not pdvbroj, fills w_pdvbroj, which then becomes the submitter OIB and
	      // the subject of the OIB check.
	      w_pdvbroj   	= hr.obradex.util.Fun.myGetString(rs, "oib").trim() ;
    	 } else {
    	      // Without a partner row every field is empty, and the empty OIB then goes through
    	      // KontrolaOIB in KreirajXML.
    	      w_nazpart1 	= "";
    	      w_nazpart2 	= "";
    	      w_ulpart 	 	= "";
    	      w_sifmje 	 	= 0;
    	      w_mjepart 	= "";
    	      w_pdvbroj 	= "";
         }

    	 rs.close();
    	 stmt_read.close();

        } catch (Exception e) {
          e.printStackTrace();
	  System.out.println(e.getMessage());
          throw new BMException(e.getMessage());
        }

    }
    /**
     * Napuni varijable iz tparmobr_ug.
     *
     * @throws BMException
     */
    private void CitajParametre() throws BMException {

        // Reads the calculation parameters for the first number of the range (w_odobr) only; the
        // form period comes from that row.
        String sql;
        try
        {

          sql  = "select "
  	         +" mjeobr  "
  	         +" ,	 godobr  "
  	         +" ,	 datobr  "
  	         +" ,	vrstobr "
  	         +" from tparmobr_ug "
  	         +" where "
        	 +"  poduzece = ?"
        	 +"   and brobrad  = ?" ;

	      java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, w_poduzece);
	      stmt_read.setString(2, w_odobr);
	      java.sql.ResultSet rs = stmt_read.executeQuery();

	      if (rs.next()) {

		  // The month and the year are taken from datobr, the date of the calculation.
		  w_mjeobr 	= hr.obradex.util.Fun.Str2Int(hr.obradex.util.Fun.FormatDate(hr.obradex.util.Fun.myGetDate(rs, "datobr"),"MM"));
		  w_godobr 	= hr.obradex.util.Fun.Str2Int(hr.obradex.util.Fun.FormatDate(hr.obradex.util.Fun.myGetDate(rs, "datobr"),"yyyy"));
		  // vrstobr decides below whether the month and the year are kept.
		  w_vrstobr 	= hr.obradex.util.Fun.myGetInt(rs, "vrstobr");

	      } else {

		  w_mjeobr 	= 0;
		  w_godobr 	= 0;
		  w_vrstobr 	= 0;
	      }

	      // Also true when no row was found, since the else branch sets w_vrstobr to 0, so the
	      // period fields are zero in both cases.
	      if ( w_vrstobr == 0 ) {
		  // zavrsni obracun
		  w_mjeobr 	= 0;
		  w_godobr 	= 0;
	      }

	      rs.close();
	      stmt_read.close();

        } catch (Exception e) {
          // Any SQL or conversion error is printed and rethrown as a BMException, which stops
          // KreirajXML before any summing.
          e.printStackTrace();
          System.out.println(e.getMessage());
          throw new BMException(e.getMessage());
        }

    }

}

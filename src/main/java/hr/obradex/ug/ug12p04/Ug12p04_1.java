/*
 * Builds an XML payout report (an Ip document) for one company and period from database rows, then
 * writes it to the file named in the arguments. The constructor reads the positional arguments and
 * connection settings, then calls KreirajXML, which opens the JDBC connection, reads the
 * employer's OIB through CitajPoduzece and runs the per-worker, per-month query. Each worker gets
 * one form with monthly entries from PopuniMjesec and a total from SpremiUkupno. The shared field
 * con is opened in KreirajXML and closed by the constructor before the result is marshalled.
 */
package hr.obradex.ug.ug12p04;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;
import hr.obradex.xml.ipobrazac.Ip;
import hr.obradex.xml.ipobrazac.IpObrasciTip;
import hr.obradex.xml.ipobrazac.IpObrazacTip;
import hr.obradex.xml.ipobrazac.IznosiTip;
import hr.obradex.xml.ipobrazac.KontaktOsobaTip;
import hr.obradex.xml.ipobrazac.MjeseciTip;
import hr.obradex.xml.ipobrazac.MjesecniIznosiTip;
import hr.obradex.xml.ipobrazac.ObjectFactory;
import hr.obradex.xml.ipobrazac.ObveznikTip;
import hr.obradex.xml.ipobrazac.PoslodavacTip;
import hr.obradex.xml.ipobrazac.RadnikTip;
import hr.obradex.xml.ipobrazac.TelefoniTip;
import hr.obradex.xml.ipobrazac.VrPrimanjaRadnikTip;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationException;

public class Ug12p04_1 {

	//JAVA parametri
	String databaseDirectory = "";
	String sNameOfPdf        = "";
	String acrobatpath       = "";
	String pdfDirectory      = "";

	/**
	 * Filled from the ini options in the constructor and used by KreirajXML to load the JDBC
	 * driver and open con.
	 */
	String dbDriver    ="";
	String dbUrl       ="";
	String dbUser      ="";
	String dbPassword  ="";

	String logoFile="";
	String logoX="";
	String logoY="";
	String logoposX="";
	String logoposY="";
	String logoposXr="";
	String logoposYr="";
	String logoOfset="";
	String fontpath="";
	/**
	 * Opened in KreirajXML, also used by CitajPoduzece, and closed in every exit path of the
	 * constructor.
	 */
	Connection con;

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_outfile  = "";


	/**
	 * Report year: parsed as a long for the query's year filter and as an int for both year fields
	 * in the XML.
	 */
	String w_godobr   = "";
	/**
	 * Lower bound, together with w_doobr, of the inclusive brobrad range in the query.
	 */
	String w_odobr    = "";
	String w_doobr    = "";


	/**
	 * Only the exact string "1" marks the report as storno.
	 */
	String w_storno   = "";

	String w_ime      = "";
	String w_prezime  = "";
	String w_telefon1 = "";
	String w_telefon2 = "";
	String w_email    = "";

	/**
	 * Employer OIB set by CitajPoduzece, left-padded with zeros before StrRight takes 11
	 * characters.
	 */
	String w_vloib = "";
	long   w_sifpart = 0;

	/**
	 * Expects at least 17 arguments in fixed order; fewer throw an unchecked index exception
	 * before any settings are read.
	 */
	public Ug12p04_1 (String[] args) throws BMException {

	     w_poduzece = args[0];
	     w_nivo     = args[1];
	     w_skladiste= args[2];
	     w_trgovina = args[3];
	     w_godina   = args[4];
	     w_status   = args[5];
	     w_operater = args[6];
	     w_outfile  = args[7];

	     w_godobr   = args[8];
		 w_odobr    = args[9];
		 w_doobr    = args[10];

		 w_storno   = args[11];

		 w_ime      = args[12];
		 w_prezime  = args[13];
		 w_telefon1 = args[14];
		 w_telefon2 = args[15];
		 w_email    = args[16];

		 // ukloni razmake iz telefonskih brojeva
		 w_telefon1 = w_telefon1.replaceAll(" ","");
		 // Removing spaces matters for the later check on the second phone: an input such as "+ (
		 // )" becomes "+()" and is then left out of the contact.
		 w_telefon2 = w_telefon2.replaceAll(" ","");

		 try {

	    	 //Procitaj podatke iz .ini parametarske datoteke

	    	 try {
			     // A failure here is only printed, so the lookups below still run and fall back to
			     // the "N/A" default for a missing key.
			     IniXml.IniXml();
	    	 } catch( Exception ep) {
	    		 ep.printStackTrace();
	    	 };
	    	 databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	    	 pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	    	 acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
	    	
			 dbDriver        = IniXml.opcije.get("dbDriver","N/A");
			 dbUrl           = IniXml.opcije.get("dbUrl","N/A");
			 dbUser          = IniXml.opcije.get("dbUser","N/A");
			 dbPassword      = IniXml.opcije.get("dbPassword","N/A");


			 // Kreiraj XML
		     JAXBContext jc = JAXBContext.newInstance( "hr.obradex.xml.ipobrazac" );

		     ObjectFactory objFactory = new ObjectFactory();

			 Ip ip = objFactory.createIp();

			 // Fills ip in place and leaves con open for the close below.
			 KreirajXML(ip,objFactory);

			 // Zatvori sesiju
			 try {
				    // The connection is closed before marshalling; a close error is only logged,
				    // so the file is still written.
				    con.close();
			 } catch (Exception sqle){

					  sqle.printStackTrace();

					  System.out.println(sqle.getMessage());
				}

		 	Marshaller m = jc.createMarshaller();
	     	// FALSE writes the XML without line breaks or indentation.
	     	m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE );
	     	m.marshal( ip, new FileOutputStream( w_outfile ));

		 } catch (javax.xml.bind.ValidationException e) {
			 try {
				    con.close();
			 } catch (Exception ep){
			 }
			 e.printStackTrace();
			 // The bracketed prefix is the source file of the first frame named serializeBody in
			 // the linked exception's stack, or empty if there is none, followed by the linked
			 // exception's message.
			 throw new BMException ("["+GetCause(e.getLinkedException(),"serializeBody")+"]\n" + e.getLinkedException().getMessage());
		 }
		 catch (Exception e) {
			 try {
				    con.close();
			 } catch (Exception ep){
			 }
			 e.printStackTrace();
			 // Any other failure, including the BMExceptions from KreirajXML, reaches the caller
			 // as a BMException carrying only the message.
			 throw new BMException (e.getMessage());
		 }

}
/*=====================================================================================================*/

	private String GetCause(Throwable ex,String what){
		String res = "";
		StackTraceElement[] stk = ex.getStackTrace();

		// Scans from the innermost frame outward, so the match nearest the throw point wins.
		for (int i=0;i<stk.length;i++){
			if(stk[i].getMethodName().compareTo(what) == 0){
				res = stk[i].getFileName();
				break;
			}
		}
		return res;
	}
/*======================================================================================================*/

	private void KreirajXML(Ip ip,ObjectFactory objFactory) throws Exception{

		String strsql  = "";

		//Database
		try {
			  // Loads the driver class named in the settings; any failure here or in connecting
			  // becomes a BMException.
			  Class.forName (dbDriver).newInstance ();

			  con = DriverManager.getConnection (dbUrl,dbUser, dbPassword);

		 } catch (Exception sqle){

				  sqle.printStackTrace();

				  System.out.println(sqle.getMessage());

				  throw new BMException(sqle.getMessage());

			}




			// One row per worker and calendar month of datobr, limited to the company, the brobrad
			// range and the year. Groups whose seven sums are all below 0.01 are dropped. The left
			// join keeps workers without a tradniko_ug row, with null oib and kodbi. Ordering by
			// sifrad and then month keeps each worker's rows together, which the grouping loop
			// below needs.
			strsql = ""+
			"select "+
			"    t1.sifrad, "+
			"    t2.oib, "+
			"    t2.kodbi, "+
			"    extract(month from t1.datobr) as mjesec, "+
			"    max(t1.opcina) as opcina, "+
			"    sum(t1.bruiz)    as bruiz, "+
			"    sum(t1.iznosdop) as iznosdop, "+
			"    sum(t1.iznosol1) as iznosol1, "+
			"    sum(t1.poreosno) as poreosno, "+
			"    sum(t1.poreizno) as poreizno, "+
			"    sum(coalesce(t1.sporeizno,0)) as sporeizno, "+
			"    sum(t1.pririzno) as pririzno "+
			"from trapl_ug t1 "+
			"left join tradniko_ug t2 on "+
			"                t2.poduzece=t1.poduzece and "+
			"                t2.sifrad  =t1.sifrad "+
			"where  "+
			"         t1.poduzece = ?   "+
			"   and t1.brobrad between ? "+
			"                     and ?  "+
			"   and extract(year from t1.datobr) = ? "+
			"group by "+
			"      t1.sifrad, "+
			"      t2.oib, "+
			"      t2.kodbi, "+
			"      extract(month from t1.datobr) "+
			"having (sum(t1.bruiz) >= 0.01 or "+
			"          sum(t1.iznosdop) >= 0.01 or "+
			"          sum(t1.iznosol1) >= 0.01 or "+
			"          sum(t1.poreosno) >= 0.01 or "+
			"          sum(t1.poreizno) >= 0.01 or "+
			"          sum(coalesce(t1.sporeizno,0)) >= 0.01 or "+
			"          sum(t1.pririzno) >= 0.01 ) "+
			"order by 1,4 "
			;

		// A scrollable result is needed because the emptiness check advances the cursor and
		// beforeFirst must rewind it.
		PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		// A non-numeric argument throws NumberFormatException, which the constructor turns into a
		// BMException.
		stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
		stmt.setLong(2, Long.parseLong(w_odobr.trim()));
		stmt.setLong(3, Long.parseLong(w_doobr.trim()));
		stmt.setLong(4, Long.parseLong(w_godobr.trim()));
		ResultSet rs = stmt.executeQuery();

		if (rs.next()){

		}
		else {
			throw new BMException(Fun.Convert("Nema podataka za dane uvjete!"));

		}
		 // Rewinds so the while loop also processes the first row consumed by the check above.
		 rs.beforeFirst();

		 // Zero means no worker form has been started yet, so no total is flushed on the first
		 // row.
		 int    old_sifrad = 0;

		 int      w_sifrad =0;
		 String     w_oib  ="";
		 int      w_mjesec =0;
		 int      w_opcina =0;
		 double	  w_kodbi  =0;
		 double   w_bruiz  =0;
		 double   w_iznosdop=0;
		 double   w_iznosol =0;
		 double   w_poreosno=0;
		 double   w_poreizno=0;
		 double   w_sporeizno=0;
		 double   w_pririzno=0;

		 // Running sums of the monthly values for the current worker; they are reset whenever
		 // sifrad changes.
		 double    wu_bruiz  =0;
		 double    wu_iznosdop=0;
		 double    wu_iznosol =0;
		 double    wu_poreosno=0;
		 double    wu_poreizno=0;
		 double    wu_sporeizno=0;
		 double    wu_pririzno=0;

		 String    w_indikator="";

		 // Must run after con is opened, because it reads the employer OIB into w_vloib, which the
		 // check and the employer element below use.
		 CitajPoduzece();

		 if( ! Fun.KontrolaOIB(w_vloib)){
			 throw new BMException ("Neispravan OIB za poslodavca "+" (" + w_vloib+") !!!");
		 }

		 ip.setIsplataUGodini( Fun.Str2Int(w_godobr));
		 ip.setStorno        (w_storno.compareTo("1")==0);

		 PoslodavacTip poslodavac = objFactory.createPoslodavacTip();
		 poslodavac.setOib  (w_vloib);
		 KontaktOsobaTip kontakt = objFactory.createKontaktOsobaTip();
		 kontakt.setEmail   (w_email);
		 kontakt.setIme     (w_ime);
		 kontakt.setPrezime (w_prezime);
		 TelefoniTip telefoni = objFactory.createTelefoniTip();
		 telefoni.getTelefons().add(w_telefon1);
		 // The first phone is always added; the second is skipped when it is only the empty "+()"
		 // pattern.
		 if (w_telefon2.compareTo("+()")!=0){
			 telefoni.getTelefons().add(w_telefon2);
		 }

		 kontakt.setTelefoni(telefoni);
		 poslodavac.setKontaktOsoba(kontakt);

		 ip.setPoslodavac(poslodavac);

		 IpObrasciTip ipobrasci = objFactory.createIpObrasciTip();

		 ip.setIpObrasci(ipobrasci);

		 // Forms added to this list become the children of ipobrasci.
		 List obrasci = ipobrasci.getIpObrazacs();

		 IpObrazacTip ipo =null;
		 MjeseciTip mjeseci = null;



		 while (rs.next()) {

			w_sifrad   = Fun.myGetInt(rs,"sifrad");
			w_oib      = Fun.myGetString(rs,"oib").trim();
	 		w_mjesec   = Fun.myGetInt(rs,"mjesec");
			w_opcina   = Fun.myGetInt(rs,"opcina");
			w_kodbi    = Fun.myGetDouble(rs,"kodbi");
			w_bruiz    = Fun.myGetDouble(rs,"bruiz");
	 		w_iznosdop = Fun.myGetDouble(rs,"iznosdop");
	 		w_iznosol  = Fun.myGetDouble(rs,"iznosol1");
	 		w_poreosno = Fun.myGetDouble(rs,"poreosno");
	 		w_poreizno = Fun.myGetDouble(rs,"poreizno");
	 		w_sporeizno= Fun.myGetDouble(rs,"sporeizno");
	 		w_pririzno = Fun.myGetDouble(rs,"pririzno");


	 		if (w_oib.compareTo("")==0){
	 			throw new BMException (Fun.Convert("Radnik sa {ifrom "+w_sifrad+" nema prijavljen OIB!"));
	 		}
	 		if( ! Fun.KontrolaOIB(w_oib)){
	 			throw new BMException ("Neispravan OIB za radnika "+w_sifrad+"\n"+
	 					                                     "("+w_oib+") !!!");
	 		}


	 		// provjeri promjenu
	 		if (old_sifrad != w_sifrad){

	 			if (old_sifrad != 0) {
	 				// upisi ukupno za staroga
	 				SpremiUkupno(ipo, objFactory,
	 						wu_bruiz,
	 						wu_iznosdop,
	 						wu_iznosol,
	 						wu_poreosno,
	 						wu_poreizno ,
	 						wu_sporeizno ,
	 						wu_pririzno
	 				);
	 			}

	 			old_sifrad = w_sifrad;

		 		 wu_bruiz  =0;
				 wu_iznosdop=0;
				 wu_iznosol =0;
				 wu_poreosno=0;
				 wu_poreizno=0;
				 wu_sporeizno=0;
				 wu_pririzno=0;

				 ipo = objFactory.createIpObrazacTip();
				 obrasci.add(ipo);

				 // The identifier is "1" when kodbi is nonzero to the cent and "2" otherwise.
				 if (Math.abs(w_kodbi) >= 0.01) {
					 w_indikator = "1";
				 } else {
					 w_indikator = "2";
				 }

				 ipo.setIdentifikator(w_indikator);
				 ipo.setIsplataZaGodinu(Fun.Str2Int(w_godobr));

				 ObveznikTip obveznik = objFactory.createObveznikTip();
				 RadnikTip   radnik   = objFactory.createRadnikTip();
				 // Prefixes zeros and keeps 11 characters via StrRight, the same padding used for
				 // the employer OIB.
				 radnik.setOib (RFormat.StrRight("0000000000000"+w_oib,11));
				 radnik.setVrPrimanja(VrPrimanjaRadnikTip.fromValue("PL"));
				 obveznik.setRadnik(radnik);
				 ipo.setObveznik(obveznik);

				 mjeseci = objFactory.createMjeseciTip();
				 ipo.setMjeseci(mjeseci);

	 		}

		    MjesecniIznosiTip mjeizn = objFactory.createMjesecniIznosiTip();

	 		PopuniMjesec(mjeizn,
	 				w_mjesec ,
	 				w_opcina ,
	 				w_bruiz  ,
	 				w_iznosdop,
	 				w_iznosol,
	 				w_poreosno,
	 				w_poreizno ,
	 				w_sporeizno ,
	 				w_pririzno);

	 		// mjeseci is already set here because the first row always starts a new form.
	 		mjeseci.getMjesecs().add(mjeizn);

	 		// ukupno
	 		wu_bruiz  += w_bruiz;
	 		wu_iznosdop += w_iznosdop;
	 		wu_iznosol  += w_iznosol ;
	 		wu_poreosno += w_poreosno;
	 		wu_poreizno += w_poreizno;
	 		wu_sporeizno+= w_sporeizno;
	 		wu_pririzno += w_pririzno;

		 }

		 // upisi ukupno za staroga
		 SpremiUkupno(ipo, objFactory,
					wu_bruiz,
					wu_iznosdop,
					wu_iznosol,
					wu_poreosno,
					wu_poreizno ,
					wu_sporeizno ,
					wu_pririzno
			);

		// Closed only on success; an exception above leaves the statement to be released when the
		// constructor closes the connection.
		rs.close();
		stmt.close();
	}

	/*=====================================================================================*/
	private void PopuniMjesec(
				MjesecniIznosiTip mje,
				int mjesec,
				int opcina,
				double bruiz,
				double iznosdop,
				double iznosol,
				double poreosno,
				double poreizno,
				double sporeizno,
				double pririzno){

		// The municipality code is padded to four digits, then cut to three: 45 gives "0045",
		// which starts with zero and becomes "045", while 1234 has no leading zero and becomes
		// "123".
		String sopcina=RFormat.StrRight("0000"+opcina,4);
		if (sopcina.startsWith("0")){
			sopcina=RFormat.StrRight(sopcina,3);
		}
		if (sopcina.length() > 3){
			sopcina = sopcina.substring(0, 3);
		}
		mje.setMjIspl(mjesec);
		mje.setSifGrOp(sopcina);
		// Each amount is rounded half-up to two decimals; new BigDecimal(double) keeps the exact
		// binary value until setScale rounds it.
		mje.setIsplPlMir( new BigDecimal(bruiz).setScale(2,BigDecimal.ROUND_HALF_UP));
		mje.setUplDopr( new BigDecimal(iznosdop).setScale(2,BigDecimal.ROUND_HALF_UP));
		// The insurance premium is always zero and, unlike the other amounts, carries no scale of
		// 2.
		mje.setUplPremOsig( new BigDecimal(0.0));
		// Income is gross minus contributions: for gross 1000 and contributions 200 it is 800.00.
		mje.setDohodak( new BigDecimal(bruiz-iznosdop).setScale(2,BigDecimal.ROUND_HALF_UP));
		mje.setOsobOdb( new BigDecimal(iznosol).setScale(2,BigDecimal.ROUND_HALF_UP));
		mje.setPorOsn( new BigDecimal(poreosno).setScale(2,BigDecimal.ROUND_HALF_UP));
		// Tax and surtax are reported as one figure: tax 50 plus surtax 9 gives 59.00.
		mje.setUplPorPrir(new BigDecimal(pririzno+poreizno).setScale(2,BigDecimal.ROUND_HALF_UP) );
		mje.setPosPorez( new BigDecimal(sporeizno).setScale(2,BigDecimal.ROUND_HALF_UP));
		// Net is income minus tax, surtax and the special tax: 1000 - 200 - 59 - 0 gives 741.00.
		mje.setNetoIspl( new BigDecimal(bruiz-iznosdop - (pririzno+poreizno) - sporeizno).setScale(2,BigDecimal.ROUND_HALF_UP));

	}
	/*=====================================================================================*/
	private  void SpremiUkupno(IpObrazacTip ipo, ObjectFactory objFactory,
				 double bruiz,
				 double iznosdop,
				 double iznosol,
				 double poreosno,
				 double poreizno,
				 double sporeizno,
				 double pririzno ) throws JAXBException{


		// Uses the same formulas as PopuniMjesec, but on the worker's unrounded sums, so a total
		// can differ by a cent from the sum of the rounded monthly values.
		IznosiTip iznosi = objFactory.createIznosiTip();
		iznosi.setIsplPlMir( new BigDecimal(bruiz).setScale(2,BigDecimal.ROUND_HALF_UP));
		iznosi.setUplDopr( new BigDecimal(iznosdop).setScale(2,BigDecimal.ROUND_HALF_UP));
		iznosi.setUplPremOsig( new BigDecimal(0.0));
		iznosi.setDohodak( new BigDecimal(bruiz-iznosdop).setScale(2,BigDecimal.ROUND_HALF_UP));
		iznosi.setOsobOdb( new BigDecimal(iznosol).setScale(2,BigDecimal.ROUND_HALF_UP));
		iznosi.setPorOsn( new BigDecimal(poreosno).setScale(2,BigDecimal.ROUND_HALF_UP));
		iznosi.setUplPorPrir(new BigDecimal(pririzno+poreizno).setScale(2,BigDecimal.ROUND_HALF_UP) );
		iznosi.setPosPorez( new BigDecimal(sporeizno).setScale(2,BigDecimal.ROUND_HALF_UP));
		iznosi.setNetoIspl( new BigDecimal(bruiz-iznosdop - (pririzno+poreizno) - sporeizno).setScale(2,BigDecimal.ROUND_HALF_UP));

		// Attaches the totals to the form passed in, which is always the form of the worker whose
		// rows were just summed.
		ipo.setUkupno(iznosi);

}

/*=============================================================================================*/
	private void CitajPoduzece() throws BMException {

		try
		{
			// matbroj of the company row is used as the employer OIB.
			String sql = ""+
					"select "+
					"matbroj ,"+
					"        sifpart "+
					"    from tpoduzec_ug "+
					" where "+
					"       poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));

			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching row is used; no row raises the error below.
			if (rs.next()){

				w_vloib       = Fun.myGetString(rs,"matbroj");
 				w_sifpart      = Fun.myGetLong(rs,"sifpart");

		 		// Pads with 13 zeros before keeping 11 characters, so that a short value still
		 		// fills all 11 digits.
		 		w_vloib="0000000000000"+w_vloib.trim();
		 		w_vloib=RFormat.StrRight(w_vloib,11);


			} else {
				throw new BMException ("Ne postoji poduze\u0107e!");
			}
			rs.close();
			stmt_read.close();

		} catch (Exception e) {
			e.printStackTrace();
      	    System.out.println(e.getMessage());
  	        // Every failure, including the missing-company error above, is rethrown as a new
  	        // BMException carrying the same message.
  	        throw new BMException (e.getMessage());
		}


	 }

}

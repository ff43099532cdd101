/*
 * Builds a VAT return as XML, using the JAXB classes of the pdvobrazac70 package, from database
 * rows for one company and period, and writes it to the output file. The constructor reads its
 * arguments and settings, opens the JDBC connection held in con, and calls KreirajXML. KreirajXML
 * first checks that a tpdv_eu row exists. It then calls CitajPoduzece, citaj_partnera and
 * citaj_tpdvgla, which fill instance fields for the header. Next it builds the header, the
 * metadata and the body. CitajPoduzece must run before citaj_partnera, because it sets the partner
 * code that citaj_partnera looks up.
 */
package hr.obradex.mpvp.pd41p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;
import hr.obradex.util.UUID;
import hr.obradex.xml.pdvobrazac70.Metapodaci;
import hr.obradex.xml.pdvobrazac70.ObjectFactory;
import hr.obradex.xml.pdvobrazac70.ObrazacPDV;
import hr.obradex.xml.pdvobrazac70.SAdresa;
import hr.obradex.xml.pdvobrazac70.SAdresantTemeljni;
import hr.obradex.xml.pdvobrazac70.SAutorTemeljni;
import hr.obradex.xml.pdvobrazac70.SDatumTemeljni;
import hr.obradex.xml.pdvobrazac70.SFormatTemeljni;
import hr.obradex.xml.pdvobrazac70.SIdentifikatorTemeljni;
import hr.obradex.xml.pdvobrazac70.SIsporuka;
import hr.obradex.xml.pdvobrazac70.SJezikTemeljni;
import hr.obradex.xml.pdvobrazac70.SNaslovTemeljni;
import hr.obradex.xml.pdvobrazac70.SObracunSastavio;
import hr.obradex.xml.pdvobrazac70.SPoslovniSubjektProsireno;
import hr.obradex.xml.pdvobrazac70.SRazdoblje;
import hr.obradex.xml.pdvobrazac70.STijelo;
import hr.obradex.xml.pdvobrazac70.STipTemeljni;
import hr.obradex.xml.pdvobrazac70.SUskladjenost;
import hr.obradex.xml.pdvobrazac70.SZaglavlje;
import hr.obradex.xml.pdvobrazac70.TFormat;
import hr.obradex.xml.pdvobrazac70.TJezik;
import hr.obradex.xml.pdvobrazac70.TTip;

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
 * All work happens in the constructor, so each instance makes one report and is then done; there
 * is no method to call afterwards.
 */
public class Pd43p01_1 {
	/**
	 * Settings strings; the constructor fills databaseDirectory, pdfDirectory, acrobatpath, the
	 * four db values and dateFormat from IniXml.opcije, with "N/A" when a key is absent.
	 */
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String dateFormat="";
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
	 * The one connection shared by every query method; the constructor opens it before KreirajXML
	 * runs and closes it on success and in both catch blocks.
	 */
	Connection con;

	/**
	 * Run parameters copied from the argument array; w_poduzece is bound into every query as the
	 * company key.
	 */
	String w_poduzece="0";	
	String w_nivo="0";	
	String w_skladiste="0";	
	String w_trgovina="0";
	String w_godina="0";
	String w_status="0";
	String w_operater="0";
	/**
	 * Path of the XML file written by the marshaller; it is only created when a tpdv_eu row was
	 * found.
	 */
	String w_outfile="";

	/**
	 * Period bounds as text, parsed with dateFormat into d_oddatuma and d_dodatuma, which are then
	 * both query parameters and the report period.
	 */
	String w_oddatuma="";
	String w_dodatuma="";
	String w_napomena="";

	/**
	 * Compiler details for the header and metadata author; the phone numbers have spaces removed
	 * and the first one is required by KreirajXML.
	 */
	String w_ime="";
	String w_prezime="";
	String w_telefon1="";
	String w_telefon2="";
	String w_email="";


	Date d_oddatuma=null;
	Date d_dodatuma=null;

	int opcina=0;
	String nazopc="";

	/**
	 * Company and partner data filled by the read methods; w_vloib ends up as the padded
	 * identifier that KreirajXML checks with Fun.KontrolaOIB.
	 */
	String w_vloib="";
	long w_sifpart=0;
	int w_vobu=0;
	int w_sifmba=0;
	String w_obrtnica="";
	String w_matbroj="";
	String w_porured="";
	String w_porispostava="";
	String w_nazpart1="";
	String w_nazpart2="";
	String w_ulpart="";
	int w_sifmje=0;
	String w_mjepart="";
	String w_pdvbroj="";
	String w_porupr="";
	String w_nackla="";

	/**
	 * Expects at least 17 arguments: indices 0 to 10 and 12 to 16 are read, and index 11 is
	 * skipped. A shorter array throws inside the try, and the generic catch turns the error into a
	 * BMException.
	 */
	public Pd43p01_1(String[] a_list) throws BMException
	{
		try
		{
			w_poduzece=a_list[0];		//		0
			w_nivo=a_list[1];           //		1
			w_skladiste=a_list[2];      //		2
			w_trgovina=a_list[3];       //		3
			w_godina=a_list[4];         //		4
			w_status=a_list[5];         //		5
			w_operater=a_list[6];       //		6
			w_outfile=a_list[7];        //		7					   

			w_oddatuma=a_list[8];		//		8
			w_dodatuma=a_list[9];		//		9

			w_napomena=a_list[10];		//		10

			w_ime=a_list[12];				
			w_prezime=a_list[13];			

			// Spaces are stripped because the number is later written as "+" plus this text; for
			// example " 01 234 56" becomes "0123456" and is sent as "+0123456".
			w_telefon1=a_list[14].replaceAll(" ","");
			w_telefon2=a_list[15].replaceAll(" ","");
			w_email=a_list[16];


			// A failure to load settings is only printed, so the lookups below still run with
			// whatever IniXml.opcije holds.
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
			dbDriver=IniXml.opcije.get("dbDriver","N/A");
			dbUrl=IniXml.opcije.get("dbUrl","N/A");
			dbUser=IniXml.opcije.get("dbUser","N/A");
			dbPassword=IniXml.opcije.get("dbPassword","N/A");
			// Unlike the other keys, dateFormat has a real default, dd/MM/yyyy, which is the
			// pattern both period arguments must follow.
			dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

			d_oddatuma=Fun.Str2Date(w_oddatuma,dateFormat);
			d_dodatuma=Fun.Str2Date(w_dodatuma,dateFormat);
			try
			{
				// The driver class is named by configuration and loaded by reflection. Any failure
				// here, or in opening the connection, is rethrown as a BMException carrying the
				// original message.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}


			// Kreiraj JAXB kontekst	
			JAXBContext jc = JAXBContext.newInstance( "hr.obradex.xml.pdvobrazac70");

			// Stvori objekt Factory
			ObjectFactory objFactory = new ObjectFactory();
			// KreirajXML returns false only when no tpdv_eu row matches, and in that case nothing
			// is marshalled.
			boolean imanesto=false;
			ObrazacPDV pdv = objFactory.createObrazacPDV();
			imanesto = KreirajXML(pdv,objFactory);
//								kreiraj XML datoteke
			if ( imanesto ){
				Marshaller m = jc.createMarshaller();
				// Formatted output is off, so the file is written without added line breaks or
				// indentation.
				m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, false );
				m.marshal( pdv, new FileOutputStream(w_outfile) );
			}

			// This throw is inside the try, so the generic catch below closes the connection and
			// rethrows a BMException with this same message.
			if ( !imanesto )  throw new BMException(Fun.Convert("Nema podataka za dane uvjete!"));
			// On the success path a failure to close is only logged, so the constructor still
			// returns normally.
			try {
				con.close();
			} catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		}
		catch( javax.xml.bind.ValidationException e )
		{
			// For a JAXB ValidationException, the message puts in brackets the source file name of
			// the first linked stack frame named serializeBody, followed on a new line by the
			// linked exception's message.
			try {
				con.close();
			} catch (Exception e1){}
			e.printStackTrace();
			throw new BMException("["+GetCause(e.getLinkedException(), "serializeBody")+"]"+"\n"+e.getLinkedException().getMessage() );
		}
		catch (Exception e) 
		{
			try {
				con.close();
			} catch (Exception e1){}
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
	/**
	 * Walks the stack frames from the top and returns the file name of the first frame whose
	 * method name equals what. It returns an empty string if no frame matches, and null if that
	 * frame has no file name recorded.
	 */
	private String GetCause(Throwable ex, String what) {
		String res="";
		StackTraceElement[] stk = ex.getStackTrace();
		for (int i=0; i<stk.length;i++){
			if ( stk[i].getMethodName().compareTo(what)==0 )
			{
				res=stk[i].getFileName();
				break;
			}
		}
		return res;
	}
	/**
	 * Returns false when the period has no tpdv_eu row. Otherwise it fills pdv with header,
	 * metadata and body and returns true. It throws BMException for a missing company, an OIB that
	 * fails the check, or an empty first phone number.
	 */
	@SuppressWarnings("static-access")
	private boolean KreirajXML(ObrazacPDV pdv,ObjectFactory objFactory) throws Exception{
		String strsql="";
		strsql ="select * from tpdv_eu "+ 
		"  where poduzece  = ? " +
		"   and datumod   = ? " +
		"   and datumdo   = ? ";

		// A scroll-insensitive result set is needed because the probe below moves to the first row
		// and then rewinds with beforeFirst.
		PreparedStatement stmt = con.prepareStatement(strsql,java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
		stmt.setString(1, w_poduzece);
		stmt.setDate(2, new java.sql.Date(d_oddatuma.getTime()));
		stmt.setDate(3, new java.sql.Date(d_dodatuma.getTime()));

		ResultSet rs = stmt.executeQuery();

		// The probe only tests for data; beforeFirst rewinds so that the later rs.next() reads
		// this same first row.
		if (rs.next()) {
			rs.beforeFirst();
		} else return false;


		// Order matters: CitajPoduzece sets w_sifpart and w_vloib and throws if the company is
		// missing. citaj_partnera needs w_sifpart, while it and citaj_tpdvgla only log their own
		// errors.
		CitajPoduzece();
		citaj_partnera(String.valueOf(w_sifpart));
		citaj_tpdvgla();

		Calendar c_oddatuma = Calendar.getInstance();
		Calendar c_dodatuma = Calendar.getInstance();

		c_oddatuma.setTime(d_oddatuma);
		c_dodatuma.setTime(d_dodatuma);
		// The check runs on the padded identifier from CitajPoduzece; the error message uses the
		// partner name set by citaj_partnera.
		if (!Fun.KontrolaOIB(w_vloib))
			throw new BMException("Neispravan OIB ("+w_vloib+") za poslodavca "+w_nazpart1+" !!!");

//		================      Z A G L A V L J E    ====================
		SZaglavlje zag      = null;
		zag = objFactory.createSZaglavlje();

		SRazdoblje razdoblje = null;             
		razdoblje = objFactory.createSRazdoblje();
		razdoblje.setDatumOd(c_oddatuma);
		razdoblje.setDatumDo(c_dodatuma);
		zag.setRazdoblje(razdoblje);

		SPoslovniSubjektProsireno podnositelj = null;          
		podnositelj = objFactory.createSPoslovniSubjektProsireno();
		podnositelj.setNaziv(w_nazpart1);
		podnositelj.setOIB(w_vloib);

		SAdresa adresa = null;            
		adresa = objFactory.createSAdresa();
		adresa.setMjesto(w_mjepart);
		adresa.setUlica(w_ulpart);
		// The street number is always sent as "0"; the street text comes whole from the partner
		// row.
		adresa.setBroj("0");
		podnositelj.setAdresa(adresa);
		zag.setObveznik(podnositelj);

		SObracunSastavio sastavio = objFactory.createSObracunSastavio();
		sastavio.setPrezime(w_prezime);
		sastavio.setIme(w_ime);

		// The check runs after spaces were stripped in the constructor, so a value of only spaces
		// also fails. The second number is optional, and the fax is set to null when it is empty.
		if (w_telefon1.compareTo("")==0)
			throw new BMException("Obavezan unos telefona!");

		sastavio.setTelefon("+"+w_telefon1);
		if (w_telefon2.compareTo("")!=0)
			sastavio.setFax("+"+w_telefon2);
			else
				sastavio.setFax(null);
		sastavio.setEmail(w_email);
		zag.setObracunSastavio(sastavio);
		

			// The branch number comes from CitajPoduzece as the text form of an integer column.
			zag.setIspostava(w_porispostava);

		zag.setNapomena(w_napomena);
//		   ================  M E T A P O D A C I ========================
//		 Metapodaci = = 
		pdv.setVerzijaSheme("7.0");
		// Each metadata element carries a value and, through setDc, the Dublin Core term URI that
		// labels it.
		Metapodaci meta = objFactory.createMetapodaci();          
//		AdresantTemeljni = = 
		SAdresantTemeljni adresant = objFactory.createSAdresantTemeljni();
		adresant.setValue("Ministarstvo Financija, Porezna uprava, Zagreb");
		meta.setAdresant(adresant);
//		AutorTemeljni = = 
		SAutorTemeljni author = objFactory.createSAutorTemeljni();
		author.setValue(w_ime+" "+w_prezime);
		author.setDc("http://purl.org/dc/elements/1.1/creator");
		meta.setAutor(author);
//		DatumTemeljni  = = 
		SDatumTemeljni sdatum = objFactory.createSDatumTemeljni();
	    // The date is the time of generation, not the period; together with the new identifier
	    // below, two runs over the same data give different files.
	    sdatum.setValue(Calendar.getInstance());
	    sdatum.setDc("http://purl.org/dc/elements/1.1/date");
		meta.setDatum(sdatum);
//		FormatTemeljni = = 
		SFormatTemeljni format = objFactory.createSFormatTemeljni();
		format.setValue(TFormat.fromValue("text/xml"));
		format.setDc("http://purl.org/dc/elements/1.1/format");
		meta.setFormat(format);
//		IdentifikatorTemeljni = = 
		UUID uuid = new UUID();
          SIdentifikatorTemeljni ident =
          objFactory.createSIdentifikatorTemeljni();
          ident.setValue(uuid.toString());
          ident.setDc("http://purl.org/dc/elements/1.1/identifier");
          meta.setIdentifikator(ident);          
//          JezikTemeljni = = 
          SJezikTemeljni jezik = objFactory.createSJezikTemeljni();
  		jezik.setValue(TJezik.fromValue("hr-HR"));
  		jezik.setDc("http://purl.org/dc/elements/1.1/language");
  		meta.setJezik(jezik);
//          NaslovTemeljni = = 
  		SNaslovTemeljni naslov = objFactory.createSNaslovTemeljni();
  		naslov.setValue("Prijava poreza na dodanu vrijednost");
  		naslov.setDc("http://purl.org/dc/elements/1.1/title");
  		meta.setNaslov(naslov);
//          TipTemeljni = = 
  		STipTemeljni tip = objFactory.createSTipTemeljni();
  		// Enum values are looked up from fixed text, so this string must match a constant of TTip
  		// exactly, as must the format and language strings above.
  		TTip xtip = TTip.fromValue("Elektronički obrazac");
  		tip.setValue(xtip);
  		tip.setDc("http://purl.org/dc/elements/1.1/type");
  		meta.setTip(tip);
//          Uskladjenost = = 
  		SUskladjenost uskladjen = objFactory.createSUskladjenost();
  		uskladjen.setValue("ObrazacPDV-v7-0");
  		uskladjen.setDc("http://purl.org/dc/terms/conformsTo");
  		meta.setUskladjenost(uskladjen);
          pdv.setMetapodaci(meta);
          
		pdv.setZaglavlje(zag);
//		==============  T I J E L O =================================
		double p_00_00_l=0;
		double p_01_00_l=0;
		double p_01_01_l=0;
		double p_01_02_l=0;
		double p_01_03_l=0;
		double p_01_04_l=0;
		double p_01_05_l=0;
		double p_01_06_l=0;
		double p_01_07_l=0;
		double p_01_08_l=0;
		double p_01_09_l=0;
		double p_01_10_l=0;
		double p_02_00_l=0;
		double p_02_01_l=0;
		double p_02_02_l=0;
		double p_02_03_l=0;
		double p_02_04_l=0;
		double p_02_05_l=0;
		double p_02_06_l=0;
		double p_02_07_l=0;
		double p_02_08_l=0;
		double p_02_09_l=0;
		double p_02_10_l=0;
		double p_02_11_l=0;
		double p_02_12_l=0;
		double p_02_13_l=0;
		double p_02_14_l=0;
		double p_02_00_r=0;
		double p_02_01_r=0;
		double p_02_02_r=0;
		double p_02_03_r=0;
		double p_02_04_r=0;
		double p_02_05_r=0;
		double p_02_06_r=0;
		double p_02_07_r=0;
		double p_02_08_r=0;
		double p_02_09_r=0;
		double p_02_10_r=0;
		double p_02_11_r=0;
		double p_02_12_r=0;
		double p_02_13_r=0;
		double p_02_14_r=0;
		double p_03_00_l=0;
		double p_03_01_l=0;
		double p_03_02_l=0;
		double p_03_03_l=0;
		double p_03_04_l=0;
		double p_03_05_l=0;
		double p_03_06_l=0;
		double p_03_07_l=0;
		double p_03_00_r=0;
		double p_03_01_r=0;
		double p_03_02_r=0;
		double p_03_03_r=0;
		double p_03_04_r=0;
		double p_03_05_r=0;
		double p_03_06_r=0;
		double p_03_07_r=0;
		double p_04_00_l=0;
		double p_05_00_l=0;
		double p_06_00_l=0;
		double p_07_00_l=0;
		double p_04_00_r=0;
		double p_05_00_r=0;
		double p_06_00_r=0;
		double p_07_00_r=0;

		// Citaj jednu eventualnu evidenciju
		if (rs.next()){
			p_00_00_l=Fun.myGetDouble(rs, "p_00_00_l"); 
			p_01_00_l=Fun.myGetDouble(rs, "p_01_00_l"); 
			p_01_01_l=Fun.myGetDouble(rs, "p_01_01_l");
			p_01_02_l=Fun.myGetDouble(rs, "p_01_02_l"); 
			p_01_03_l=Fun.myGetDouble(rs, "p_01_03_l");
			p_01_04_l=Fun.myGetDouble(rs, "p_01_04_l");
			p_01_05_l=Fun.myGetDouble(rs, "p_01_05_l");
			p_01_06_l=Fun.myGetDouble(rs, "p_01_06_l"); 
			p_01_07_l=Fun.myGetDouble(rs, "p_01_07_l");
			p_01_08_l=Fun.myGetDouble(rs, "p_01_08_l");
			p_01_09_l=Fun.myGetDouble(rs, "p_01_09_l");
			p_01_10_l=Fun.myGetDouble(rs, "p_01_10_l");
			p_02_00_l=Fun.myGetDouble(rs, "p_02_00_l");
			p_02_01_l=Fun.myGetDouble(rs, "p_02_01_l");
			p_02_02_l=Fun.myGetDouble(rs, "p_02_02_l");
			p_02_03_l=Fun.myGetDouble(rs, "p_02_03_l");
			p_02_04_l=Fun.myGetDouble(rs, "p_02_04_l");
			p_02_05_l=Fun.myGetDouble(rs, "p_02_05_l");
			p_02_06_l=Fun.myGetDouble(rs, "p_02_06_l");
			p_02_07_l=Fun.myGetDouble(rs, "p_02_07_l");
			p_02_08_l=Fun.myGetDouble(rs, "p_02_08_l");
			p_02_09_l=Fun.myGetDouble(rs, "p_02_09_l");
			p_02_10_l=Fun.myGetDouble(rs, "p_02_10_l");
			p_02_11_l=Fun.myGetDouble(rs, "p_02_11_l");
			p_02_12_l=Fun.myGetDouble(rs, "p_02_12_l");
			p_02_13_l=Fun.myGetDouble(rs, "p_02_13_l");
			p_02_14_l=Fun.myGetDouble(rs, "p_02_14_l"); 
			p_02_00_r=Fun.myGetDouble(rs, "p_02_00_r");
			p_02_01_r=Fun.myGetDouble(rs, "p_02_01_r"); 
			p_02_02_r=Fun.myGetDouble(rs, "p_02_02_r"); 
			p_02_03_r=Fun.myGetDouble(rs, "p_02_03_r"); 
			p_02_04_r=Fun.myGetDouble(rs, "p_02_04_r"); 
			p_02_05_r=Fun.myGetDouble(rs, "p_02_05_r"); 
			p_02_06_r=Fun.myGetDouble(rs, "p_02_06_r"); 
			p_02_07_r=Fun.myGetDouble(rs, "p_02_07_r"); 
			p_02_08_r=Fun.myGetDouble(rs, "p_02_08_r"); 
			p_02_09_r=Fun.myGetDouble(rs, "p_02_09_r"); 
			p_02_10_r=Fun.myGetDouble(rs, "p_02_10_r"); 
			p_02_11_r=Fun.myGetDouble(rs, "p_02_11_r"); 
			p_02_12_r=Fun.myGetDouble(rs, "p_02_12_r"); 
			p_02_13_r=Fun.myGetDouble(rs, "p_02_13_r"); 
			p_02_14_r=Fun.myGetDouble(rs, "p_02_14_r");
			p_03_00_l=Fun.myGetDouble(rs, "p_03_00_l"); 
			p_03_01_l=Fun.myGetDouble(rs, "p_03_01_l"); 
			p_03_02_l=Fun.myGetDouble(rs, "p_03_02_l"); 
			p_03_03_l=Fun.myGetDouble(rs, "p_03_03_l"); 
			p_03_04_l=Fun.myGetDouble(rs, "p_03_04_l"); 
			p_03_05_l=Fun.myGetDouble(rs, "p_03_05_l"); 
			p_03_06_l=Fun.myGetDouble(rs, "p_03_06_l"); 
			p_03_07_l=Fun.myGetDouble(rs, "p_03_07_l"); 
			p_03_00_r=Fun.myGetDouble(rs, "p_03_00_r"); 
			p_03_01_r=Fun.myGetDouble(rs, "p_03_01_r"); 
			p_03_02_r=Fun.myGetDouble(rs, "p_03_02_r"); 
			p_03_03_r=Fun.myGetDouble(rs, "p_03_03_r"); 
			p_03_04_r=Fun.myGetDouble(rs, "p_03_04_r"); 
			p_03_05_r=Fun.myGetDouble(rs, "p_03_05_r"); 
			p_03_06_r=Fun.myGetDouble(rs, "p_03_06_r"); 
			p_03_07_r=Fun.myGetDouble(rs, "p_03_07_r"); 
			p_04_00_l=Fun.myGetDouble(rs, "p_04_00_l"); 
			p_05_00_l=Fun.myGetDouble(rs, "p_05_00_l"); 
			p_06_00_l=Fun.myGetDouble(rs, "p_06_00_l"); 
			p_07_00_l=Fun.myGetDouble(rs, "p_07_00_l"); 
			p_04_00_r=Fun.myGetDouble(rs, "p_04_00_r"); 
			p_05_00_r=Fun.myGetDouble(rs, "p_05_00_r"); 
			p_06_00_r=Fun.myGetDouble(rs, "p_06_00_r"); 
			p_07_00_r=Fun.myGetDouble(rs, "p_07_00_r"); 
		}

		STijelo tijelo = objFactory.createSTijelo();

		// Each double goes through new BigDecimal(double), which keeps its exact binary value, and
		// is then rounded half-up to two decimals. So 1.005, stored just below that value, becomes
		// 1.00, and 2.5 becomes 2.50.
		tijelo.setPodatak000(new BigDecimal(p_00_00_l).setScale(2, BigDecimal.ROUND_HALF_UP));

		tijelo.setPodatak100(new BigDecimal(p_01_00_l).setScale(2, BigDecimal.ROUND_HALF_UP));

		tijelo.setPodatak101(new BigDecimal(p_01_01_l).setScale(2, BigDecimal.ROUND_HALF_UP));

		tijelo.setPodatak102(new BigDecimal(p_01_02_l).setScale(2, BigDecimal.ROUND_HALF_UP));

		tijelo.setPodatak103(new BigDecimal(p_01_03_l).setScale(2, BigDecimal.ROUND_HALF_UP));

		tijelo.setPodatak104(new BigDecimal(p_01_04_l).setScale(2, BigDecimal.ROUND_HALF_UP));

		tijelo.setPodatak105(new BigDecimal(p_01_05_l).setScale(2, BigDecimal.ROUND_HALF_UP));

		tijelo.setPodatak106(new BigDecimal(p_01_06_l).setScale(2, BigDecimal.ROUND_HALF_UP));

		tijelo.setPodatak107(new BigDecimal(p_01_07_l).setScale(2, BigDecimal.ROUND_HALF_UP));

		tijelo.setPodatak108(new BigDecimal(p_01_08_l).setScale(2, BigDecimal.ROUND_HALF_UP));

		tijelo.setPodatak109(new BigDecimal(p_01_09_l).setScale(2, BigDecimal.ROUND_HALF_UP));

		tijelo.setPodatak110(new BigDecimal(p_01_10_l).setScale(2, BigDecimal.ROUND_HALF_UP));

		// Each SIsporuka of items 200 to 214 pairs a value, from the _l column, with a tax amount,
		// from the _r column of the same number.
		SIsporuka isp200 = objFactory.createSIsporuka();
		SIsporuka isp201 = objFactory.createSIsporuka();
		SIsporuka isp202 = objFactory.createSIsporuka();
		SIsporuka isp203 = objFactory.createSIsporuka();
		SIsporuka isp204 = objFactory.createSIsporuka();
		SIsporuka isp205 = objFactory.createSIsporuka();
		SIsporuka isp206 = objFactory.createSIsporuka();
		SIsporuka isp207 = objFactory.createSIsporuka();
		SIsporuka isp208 = objFactory.createSIsporuka();
		SIsporuka isp209 = objFactory.createSIsporuka();
		SIsporuka isp210 = objFactory.createSIsporuka();
		SIsporuka isp211 = objFactory.createSIsporuka();
		SIsporuka isp212 = objFactory.createSIsporuka();
		SIsporuka isp213 = objFactory.createSIsporuka();
		SIsporuka isp214 = objFactory.createSIsporuka();

		isp200.setVrijednost(new BigDecimal(p_02_00_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp201.setVrijednost(new BigDecimal(p_02_01_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp202.setVrijednost(new BigDecimal(p_02_02_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp203.setVrijednost(new BigDecimal(p_02_03_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp204.setVrijednost(new BigDecimal(p_02_04_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp205.setVrijednost(new BigDecimal(p_02_05_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp206.setVrijednost(new BigDecimal(p_02_06_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp207.setVrijednost(new BigDecimal(p_02_07_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp208.setVrijednost(new BigDecimal(p_02_08_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp209.setVrijednost(new BigDecimal(p_02_09_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp210.setVrijednost(new BigDecimal(p_02_10_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp211.setVrijednost(new BigDecimal(p_02_11_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp212.setVrijednost(new BigDecimal(p_02_12_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp213.setVrijednost(new BigDecimal(p_02_13_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp214.setVrijednost(new BigDecimal(p_02_14_l).setScale(2, BigDecimal.ROUND_HALF_UP));

		isp200.setPorez(new BigDecimal(p_02_00_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp201.setPorez(new BigDecimal(p_02_01_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp202.setPorez(new BigDecimal(p_02_02_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp203.setPorez(new BigDecimal(p_02_03_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp204.setPorez(new BigDecimal(p_02_04_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp205.setPorez(new BigDecimal(p_02_05_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp206.setPorez(new BigDecimal(p_02_06_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp207.setPorez(new BigDecimal(p_02_07_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp208.setPorez(new BigDecimal(p_02_08_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp209.setPorez(new BigDecimal(p_02_09_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp210.setPorez(new BigDecimal(p_02_10_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp211.setPorez(new BigDecimal(p_02_11_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp212.setPorez(new BigDecimal(p_02_12_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp213.setPorez(new BigDecimal(p_02_13_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp214.setPorez(new BigDecimal(p_02_14_r).setScale(2, BigDecimal.ROUND_HALF_UP));

		tijelo.setPodatak200(isp200);
		tijelo.setPodatak201(isp201);
		tijelo.setPodatak202(isp202);
		tijelo.setPodatak203(isp203);
		tijelo.setPodatak204(isp204);
		tijelo.setPodatak205(isp205);
		tijelo.setPodatak206(isp206);
		tijelo.setPodatak207(isp207);
		tijelo.setPodatak208(isp208);
		tijelo.setPodatak209(isp209);
		tijelo.setPodatak210(isp210);
		tijelo.setPodatak211(isp211);
		tijelo.setPodatak212(isp212);
		tijelo.setPodatak213(isp213);
		tijelo.setPodatak214(isp214);

		// Items 300 to 306 follow the same value and tax pairing as section 2.
		SIsporuka isp300 = objFactory.createSIsporuka();
		SIsporuka isp301 = objFactory.createSIsporuka();
		SIsporuka isp302 = objFactory.createSIsporuka();
		SIsporuka isp303 = objFactory.createSIsporuka();
		SIsporuka isp304 = objFactory.createSIsporuka();
		SIsporuka isp305 = objFactory.createSIsporuka();
		SIsporuka isp306 = objFactory.createSIsporuka();

		isp300.setVrijednost(new BigDecimal(p_03_00_l).setScale(2,BigDecimal.ROUND_HALF_UP));
		isp301.setVrijednost(new BigDecimal(p_03_01_l).setScale(2,BigDecimal.ROUND_HALF_UP));
		isp302.setVrijednost(new BigDecimal(p_03_02_l).setScale(2,BigDecimal.ROUND_HALF_UP));

		isp303.setVrijednost(new BigDecimal(p_03_03_l).setScale(2,BigDecimal.ROUND_HALF_UP));
		isp304.setVrijednost(new BigDecimal(p_03_04_l).setScale(2,BigDecimal.ROUND_HALF_UP));
		isp305.setVrijednost(new BigDecimal(p_03_05_l).setScale(2,BigDecimal.ROUND_HALF_UP));
		isp306.setVrijednost(new BigDecimal(p_03_06_l).setScale(2,BigDecimal.ROUND_HALF_UP));

		isp300.setPorez(new BigDecimal(p_03_00_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp301.setPorez(new BigDecimal(p_03_01_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp302.setPorez(new BigDecimal(p_03_02_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp303.setPorez(new BigDecimal(p_03_03_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp304.setPorez(new BigDecimal(p_03_04_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp305.setPorez(new BigDecimal(p_03_05_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp306.setPorez(new BigDecimal(p_03_06_r).setScale(2, BigDecimal.ROUND_HALF_UP));

		tijelo.setPodatak300(isp300);
		tijelo.setPodatak301(isp301);
		tijelo.setPodatak302(isp302);
		tijelo.setPodatak303(isp303);
		tijelo.setPodatak304(isp304);
		tijelo.setPodatak305(isp305);
		tijelo.setPodatak306(isp306);

		// Item 307 is a single amount and takes the _r column.
		tijelo.setPodatak307(new BigDecimal(p_03_07_r).setScale(2, BigDecimal.ROUND_HALF_UP));

		// Items 400, 500 and 600 take their _r columns, while item 700 takes its _l column.
		tijelo.setPodatak400(new BigDecimal(p_04_00_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak500(new BigDecimal(p_05_00_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak600(new BigDecimal(p_06_00_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak700(new BigDecimal(p_07_00_l).setScale(2, BigDecimal.ROUND_HALF_UP));

		pdv.setTijelo(tijelo);
		// The query objects are closed only after the body is attached; the early return false
		// above leaves them to the connection close in the constructor.
		rs.close();
		stmt.close();
		return true;
	}
	/**
	 * Loads the company record and sets w_vloib, w_sifpart, w_porured and w_porispostava. A
	 * missing row, or any other error, is rethrown as a BMException, which stops KreirajXML.
	 */
	private void CitajPoduzece() throws BMException
	{
		try
		{	
			String sql =
				"select matbroj ,"+
				"        sifpart ,"+          
				"         porured ,"+          
				"         porispostava   "+
				"from tpoduzec_od  where        poduzece = ?" ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()){
				w_vloib = Fun.myGetString(rs, "matbroj");
				w_sifpart = Fun.myGetLong(rs, "sifpart");
				// The identifier is prefixed with 13 zeros before RFormat.StrRight is applied with
				// length 11; for example "12345" becomes "000000000000012345" first.
				w_vloib="0000000000000"+w_vloib.trim();
				w_vloib=RFormat.StrRight(w_vloib, 11);
				w_porured=Fun.myGetString(rs, "porured").trim();
				w_porispostava = String.valueOf(Fun.myGetInt(rs, "porispostava"));

			} else
				throw new BMException("Ne postoji poduzeće!");
				
			rs.close();
			stmt_read.close();
		} catch (Exception e){
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	
	}
	/**
	 * Fills the partner name, street, place code and oib for the given code, and then the place
	 * name. A missing partner gets placeholder text and place code 0. Errors are only printed, and
	 * the method returns true in every case.
	 */
	private boolean citaj_partnera(String args)
	{
		try
		{	
			String sql =
				" select * from tpartner "+
				" where sifpart  = ?"+
				"   and poduzece = ?";

			PreparedStatement pstmt_read = con.prepareStatement(sql);
			pstmt_read.setString(1, args.trim());
			pstmt_read.setString(2, w_poduzece);
			ResultSet rs = pstmt_read.executeQuery();
			if (rs.next()) {
				w_nazpart1=Fun.myGetString(rs, "nazpart1").trim();
				w_nazpart2=Fun.myGetString(rs, "nazpart2").trim();
				w_ulpart=Fun.myGetString(rs, "ulpart").trim();

				w_sifmje=Fun.myGetInt(rs, "sifmje");
				// Unlike the other columns, oib is read with rs.getString and trimmed directly, so
				// a null value throws and jumps to the catch, leaving w_mjepart as it was.
				w_pdvbroj=rs.getString("oib").trim();
			}
			else
			{
				w_nazpart1="Partner ne postoji !";
				w_nazpart2="Partner ne postoji !";
				w_ulpart="Partner ne postoji !";
				w_sifmje=0;
				w_pdvbroj="Nema broja";
			}
			rs.close();
			pstmt_read.close();
			
			// The place code is an int concatenated into the SQL text; after a missing partner it
			// is 0, so the lookup then runs with sifmje = 0.
			sql =
				"select * "+
				"         from tmjesto " +
				"    where sifmje  = "+w_sifmje+
				" order by 1";
			Statement stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				try {
					// The place name is cut to 35 characters. substring throws when the name is
					// shorter, and the catch then keeps the whole name; a 50-character name gives
					// 35, while a 10-character name stays as it is.
					w_mjepart = rs.getString(2).substring(0,35);
				} catch (Exception sqle)
				{
					w_mjepart = rs.getString(2);
				}
			}
			else
			w_mjepart= "Mjesto ne postoji !";
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
	/**
	 * Sets w_porupr and w_nackla from the first tpdvgla row for the company and leaves them empty
	 * when there is none. Errors are only printed, and the method returns true in every case.
	 */
	private boolean citaj_tpdvgla()
	{		
		try
		{	
			String sql=
				"select * from tpdvgla where poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()){
				w_porupr = rs.getString("porupr").trim();
				w_nackla = rs.getString("nackla").trim();
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
}

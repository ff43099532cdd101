/*
 * Turns one stored tpdv row for a company and date range into an ObrazacPDV XML file. The
 * constructor reads its arguments and the IniXml settings, then opens a JDBC connection that every
 * reader method shares. It then calls KreirajXML and marshals the result into the output file, and
 * it closes the connection both on success and on failure. KreirajXML must call CitajPoduzece,
 * citaj_partnera and citaj_tpdvgla in that order, because each one fills instance fields that the
 * next one or the XML header reads. If the period has no tpdv row, no file is written and a
 * BMException reports that there is no data.
 */
package hr.obradex.mpvp.pd21p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;
import hr.obradex.util.UUID;
import hr.obradex.xml.pdvobrazac50.Metapodaci;
import hr.obradex.xml.pdvobrazac50.ObjectFactory;
import hr.obradex.xml.pdvobrazac50.ObrazacPDV;
import hr.obradex.xml.pdvobrazac50.SAdresa;
import hr.obradex.xml.pdvobrazac50.SAdresantTemeljni;
import hr.obradex.xml.pdvobrazac50.SAutorTemeljni;
import hr.obradex.xml.pdvobrazac50.SDatumTemeljni;
import hr.obradex.xml.pdvobrazac50.SFormatTemeljni;
import hr.obradex.xml.pdvobrazac50.SIdentifikatorTemeljni;
import hr.obradex.xml.pdvobrazac50.SIsporuka;
import hr.obradex.xml.pdvobrazac50.SIsporukaProsireno;
import hr.obradex.xml.pdvobrazac50.SJezikTemeljni;
import hr.obradex.xml.pdvobrazac50.SNaslovTemeljni;
import hr.obradex.xml.pdvobrazac50.SObracunSastavio;
import hr.obradex.xml.pdvobrazac50.SPoslovniSubjektProsireno;
import hr.obradex.xml.pdvobrazac50.SRazdoblje;
import hr.obradex.xml.pdvobrazac50.STijelo;
import hr.obradex.xml.pdvobrazac50.STipTemeljni;
import hr.obradex.xml.pdvobrazac50.SUskladjenost;
import hr.obradex.xml.pdvobrazac50.SZaglavlje;
import hr.obradex.xml.pdvobrazac50.TFormat;
import hr.obradex.xml.pdvobrazac50.TJezik;
import hr.obradex.xml.pdvobrazac50.TTip;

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

public class Pd23p01_1 {
 
	String databaseDirectory = "";
	String sNameOfPdf        = "";
	String acrobatpath       = "";
	String pdfDirectory      = "";
	
	String dbDriver          = "";
	String dbUrl             = "";
	String dbUser            = "";
	String dbPassword        = "";
	String dateFormat        = "";
	
	String logoFile ="";  
	String logoX =""; 
	String logoY =""; 
	String logoposX =""; 
	String logoposY ="";
	String logoposXr =""; 
	String logoposYr ="";
	String logoOfset ="";
	
	String fontpath = "";

	/**
	 * Opened in the constructor and used by every query method below. It is closed only in the
	 * constructor's own paths, so this instance can produce one file.
	 */
	Connection   con;

	//inicijalni parametri
	String  w_poduzece   = "0"                   ;
	String  w_nivo       = "0"                   ;
	String  w_skladiste  = "0"                   ;
	String  w_trgovina   = "0"                   ;
	String  w_godina     = "0"                   ;
	String  w_status     = "0"                   ;
	String  w_operater   = "0"                   ;
	String  w_outfile    = ""                    ;
	String  w_oddatuma   = ""                    ;
	String  w_dodatuma   = ""                    ;
	String  w_napomena   = ""                    ;
	String  w_ime        = ""                    ;
	String  w_prezime    = ""                    ;
	String  w_telefon1   = ""                    ;
	String  w_telefon2   = ""                    ;
	String  w_email      = ""                    ;

	/**
	 * Parsed from w_oddatuma and w_dodatuma using the configured dateFormat. They bound the tpdv
	 * query and become the form's reporting period.
	 */
	Date    d_oddatuma  = null;
	Date    d_dodatuma  = null;

	int    opcina              = 0;
	String nazopc              = "";

	//podaci iz MATICE 
	String   w_vloib     = "" ;
	/**
	 * Set by CitajPoduzece and passed as the key to citaj_partnera, so a zero here means the
	 * company row has not been read yet.
	 */
	long     w_sifpart   = 0L ;
	int      w_vobu      = 0  ;
	int      w_sifmba    = 0  ;

	String   w_obrtnica      = "";
	String   w_matbroj       = "";
	String   w_porured       = "";
	String   w_porispostava  = "";

	String   w_nazpart1      = "";
	String   w_nazpart2      = "";
	String   w_ulpart        = "";
	int      w_sifmje        = 0;
	String   w_mjepart       = "";
	String   w_pdvbroj       = "";
	String   w_porupr        = "";
	String   w_nackla        = "";
	

	//contructor
	public Pd23p01_1(String[] args) throws BMException{
		try{
			//citanje inicijalnih parametara
			w_poduzece    = args[0]             ;// Sifra poduzeca
			w_nivo        = args[1]             ;// NIVO
			w_skladiste   = args[2]             ;// Sifra Skladista
			w_trgovina    = args[3]             ;// Sifra trgovine
			w_godina      = args[4]             ;// Sifra godine
			w_status      = args[5]             ;// Sifra statusa
			w_operater    = args[6]             ;// Sifra Operatera
			w_outfile     = args[7]             ;// Out File Name
			w_oddatuma    = args[8]             ;// Datum od
			w_dodatuma    = args[9]             ;// Datum do
			w_napomena    = args[10]            ;// Napomena
			w_ime         = args[12]            ;// Ime
			w_prezime     = args[13]            ;// Prezime
			// All spaces are removed so the "+" prefix added later forms a continuous number. For
			// example, "385 1 2345" becomes "+38512345".
			w_telefon1    = args[14].replaceAll(" ","");// Telefon 1
			w_telefon2    = args[15].replaceAll(" ","");// Telefon 2
			w_email       = args[16]            ;// Email
			
			//citanje postavki iz IniXml
			try{
				// A failure to load the settings is only printed. Construction continues and reads
				// IniXml.opcije whatever state it is in.
				IniXml.IniXml();
			}catch(Exception ep){
				ep.printStackTrace();
			}
			databaseDirectory           = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory                = IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath                 = IniXml.opcije.get("acrobatpath","N/A");
			dbDriver                    = IniXml.opcije.get("dbDriver","N/A");
			dbUrl                       = IniXml.opcije.get("dbUrl","N/A");
			dbUser                      = IniXml.opcije.get("dbUser","N/A");
			dbPassword                  = IniXml.opcije.get("dbPassword","N/A");
			dateFormat                  = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
			

			//formatiranje datuma
			d_oddatuma = Fun.Str2Date(w_oddatuma,dateFormat);
			d_dodatuma = Fun.Str2Date(w_dodatuma,dateFormat);

			//konekcija na bazu
			try {
				// Loading the driver class by the configured name lets DriverManager find it for
				// the URL on the next line. Any failure here is turned into a BMException that
				// carries only the message.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			//jaxb -> xml
			JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.pdvobrazac50");
			ObjectFactory objFactory = new ObjectFactory();

			boolean imanesto = false;
			ObrazacPDV pdv = objFactory.createObrazacPDV();
			// KreirajXML fills pdv in place and returns false only when no tpdv row matches, so
			// the boolean alone decides whether a file is produced.
			imanesto       = KreirajXML(pdv,objFactory);	//create xml

			if (imanesto){
				Marshaller m = jc.createMarshaller();
				// With formatting turned off, the XML is written without added indentation or line
				// breaks.
				m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
				m.marshal(pdv, new FileOutputStream(w_outfile));	
			}
			if (!imanesto){//error
				throw new BMException(Fun.Convert("Nema podataka za dane uvjete!"));
			}

			

			try {
				con.close();
			}catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}catch (ValidationException e){
			try {
				// con may still be null if the failure happened before connecting, so any
				// exception from close is ignored in order to keep the original error.
				con.close();
			} catch (Exception e1) {}
			e.printStackTrace();
			throw new BMException("["+GetCause(e.getLinkedException(),"serializeBody")+"]\n"+e.getLinkedException().getMessage());
		}catch (Exception e){
			try {
				con.close();
			} catch (Exception e1) {}
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} 
	}

	/**
	 * Walks the stack trace from the innermost frame outward and returns the file name of the
	 * first frame whose method name equals what exactly. It returns "" when none matches, and the
	 * result can be null when that frame has no file name.
	 */
	private String GetCause(Throwable ex,String what){
		//ime datoteke prve metode 'what' na stogu
		String res = "";
	    StackTraceElement stk [] = ex.getStackTrace();
	    for (int i=0;i<stk.length;i++){
	    	if (stk[i].getMethodName().compareTo(what)==0){
	    		res = stk[i].getFileName();
	    		break;
	    	}
	    }
	    return res;
	}

	/**
	 * Builds the header, the metadata and the body of pdv from the first tpdv row for w_poduzece
	 * whose datumod and datumdo equal the two dates exactly. It throws BMException for a bad OIB
	 * or an empty first phone number.
	 */
	private boolean KreirajXML(ObrazacPDV pdv,ObjectFactory objFactory) throws Exception{
		String strsql   = "";

		//-citaj tpdv
		strsql  = "select * from tpdv ";
		strsql += "  where poduzece  = ? ";		
		strsql += "  and datumod   = ? ";//datum od
		strsql += "  and datumdo   = ? ";//datum do

		// The result set is scrollable because the next call probes for a row and beforeFirst then
		// rewinds it. A forward-only result set could not be rewound.
		PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

		stmt.setString(1, w_poduzece);
		stmt.setDate(2, new java.sql.Date(d_oddatuma.getTime()));
		stmt.setDate(3, new java.sql.Date(d_dodatuma.getTime()));
		ResultSet rs = stmt.executeQuery();

		if (!rs.next()){
			//nema redova
			return false;
		}
		// Rewinding means the later rs.next() reads the same first row. Any further matching rows
		// are never read.
		rs.beforeFirst();
		
		//citaj poduzeće
		CitajPoduzece();	
		//Citaj Partnera
		citaj_partnera(String.valueOf(w_sifpart));	
		
		//citaj poreznu upravu i sifru djelatnosti
		citaj_tpdvgla();
		
		// Calendar copies of the period dates are needed because the JAXB period setters take
		// Calendar values.
		Calendar c_oddatuma = Calendar.getInstance();
		Calendar c_dodatuma = Calendar.getInstance();

		c_oddatuma.setTime(d_oddatuma);
		c_dodatuma.setTime(d_dodatuma);

		//Provjera OIB-a
		if (!Fun.KontrolaOIB(w_vloib)){
			throw new BMException("Neispravan OIB ("+w_vloib+") za poslodavca "+w_nazpart1+" !!!");
		}


		//zaglavlje
		SZaglavlje zag = objFactory.createSZaglavlje();
		SRazdoblje razdoblje = objFactory.createSRazdoblje();

		razdoblje.setDatumOd(c_oddatuma);
		razdoblje.setDatumDo(c_dodatuma);
		zag.setRazdoblje(razdoblje);


		SPoslovniSubjektProsireno podnositelj = objFactory.createSPoslovniSubjektProsireno();
		// If the partner is missing, citaj_partnera has stored "Partner ne postoji !" in these
		// fields, and that text goes into the file unchanged.
		podnositelj.setNaziv(w_nazpart1);
		podnositelj.setOIB(w_vloib); 
		// w_nackla stays "" when citaj_tpdvgla found no row or failed.
		podnositelj.setSifraDjelatnosti(w_nackla); 
		SAdresa adresa = objFactory.createSAdresa();
		adresa.setMjesto(w_mjepart);
		adresa.setUlica(w_ulpart); 
		// The street number is always written as the constant "0". The whole street text goes into
		// Ulica.
		adresa.setBroj("0"); 
		podnositelj.setAdresa(adresa );
		zag.setObveznik(podnositelj);

		SObracunSastavio sastavio = objFactory.createSObracunSastavio();
		sastavio.setPrezime(w_prezime);
		sastavio.setIme(w_ime);

		// Only the first phone number is mandatory. The second one becomes the fax, and it is set
		// to null when empty so that no fax value is set.
		if (w_telefon1.compareTo("")==0)  throw new BMException("Obavezan unos telefona!");
		sastavio.setTelefon("+"+w_telefon1);
		       
		if (w_telefon2.compareTo("")!=0)  sastavio.setFax("+"+w_telefon2);
		else                       sastavio.setFax(null);
		
		sastavio.setEmail(w_email);
		zag.setObracunSastavio(sastavio);

		// The tax office branch code comes from CitajPoduzece as an int turned into text, so a
		// missing column value shows up as whatever Fun.myGetInt returns for it.
		zag.setIspostava(w_porispostava);
		zag.setNapomena(w_napomena);

		//metapodaci
		pdv.setVerzijaSheme("5.0");
		
		Metapodaci meta = objFactory.createMetapodaci();
		
		SAdresantTemeljni adresant = objFactory.createSAdresantTemeljni();
		adresant.setValue("Ministarstvo Financija, Porezna uprava, Zagreb");
		meta.setAdresant(adresant);

		SAutorTemeljni author = objFactory.createSAutorTemeljni();
		author.setValue(w_ime+" "+w_prezime);
		author.setDc("http://purl.org/dc/elements/1.1/creator");
		meta.setAutor(author);

		SDatumTemeljni sdatum = objFactory.createSDatumTemeljni();
		// The metadata date is taken when the file is generated, not from the reporting period.
		sdatum.setValue(Calendar.getInstance());//ovo je trenutni datum
		sdatum.setDc("http://purl.org/dc/elements/1.1/date");
		meta.setDatum(sdatum);

		SFormatTemeljni format = objFactory.createSFormatTemeljni();
		format.setValue(TFormat.fromValue("text/xml"));
		format.setDc("http://purl.org/dc/elements/1.1/format");
		meta.setFormat(format);

		// A new UUID is made on every run, so two runs over the same data give files with
		// different identifiers.
		UUID uuid = new UUID();

		SIdentifikatorTemeljni ident = objFactory.createSIdentifikatorTemeljni();
		ident.setValue(uuid.toString());
		ident.setDc("http://purl.org/dc/elements/1.1/identifier");
		meta.setIdentifikator(ident);
		
		SJezikTemeljni jezik = objFactory.createSJezikTemeljni();
		jezik.setValue(TJezik.fromValue("hr-HR"));
		jezik.setDc("http://purl.org/dc/elements/1.1/language");
		meta.setJezik(jezik );
		
		SNaslovTemeljni naslov = objFactory.createSNaslovTemeljni();
		naslov.setValue("Prijava poreza na dodanu vrijednost");
		naslov.setDc("http://purl.org/dc/elements/1.1/title");
		meta.setNaslov(naslov );
		
		STipTemeljni tip = objFactory.createSTipTemeljni();
		tip.setValue(TTip.fromValue("Elektronički obrazac"));
		tip.setDc("http://purl.org/dc/elements/1.1/type");
		meta.setTip(tip);

		SUskladjenost uskladjen = objFactory.createSUskladjenost();
		uskladjen.setValue("ObrazacPDV-v5-0");
		uskladjen.setDc("http://purl.org/dc/terms/conformsTo");
		meta.setUskladjenost(uskladjen);

		pdv.setMetapodaci(meta);
		pdv.setZaglavlje(zag);

		//podaci

		double p0        = 0;
 		double p1        = 0;
 		double p11       = 0;
 		double p12       = 0;
 		double p121      = 0;
 		double p122      = 0;
     	double p123      = 0;
     	double p124      = 0;
     	double p13       = 0;

     	double p21       = 0;
     	double p22       = 0;
     	double p211      = 0;
     	double p212      = 0;
     	double p221      = 0;
     	double p222      = 0;
     	double p221_23   = 0;
     	double p222_23   = 0;
     	double p231      = 0;
     	double p232      = 0;

     	double p31       = 0;
     	double p32       = 0;
     	double p311      = 0;
     	double p312      = 0;
     	double p321      = 0;
     	double p322      = 0;
     	double p321_23   = 0;
     	double p322_23   = 0;
     	double p331      = 0;
     	double p332      = 0;
     	
     	double p341      = 0;
     	double p342      = 0;
     	double p351      = 0;
     	double p352      = 0;
     	double p351_23   = 0;
     	double p352_23   = 0;
     	double p362      = 0;
     	double p4        = 0;
     	double p5        = 0;
     	double p6        = 0;

      	

		// Reads the row that was rewound at the start of the method, one double per tpdv column
		// with the same name.
		if (rs.next()){
	     	p0        = Fun.myGetDouble(rs,"p0");
	 		p1        = Fun.myGetDouble(rs,"p1");
	 		p11       = Fun.myGetDouble(rs,"p11");
	 		p12       = Fun.myGetDouble(rs,"p12");
	 		p121      = Fun.myGetDouble(rs,"p121");
	 		p122      = Fun.myGetDouble(rs,"p122");
	     	p123      = Fun.myGetDouble(rs,"p123");
	     	p124      = Fun.myGetDouble(rs,"p124");
	     	p13       = Fun.myGetDouble(rs,"p13");

	     	p21       = Fun.myGetDouble(rs,"p21");
	     	p22       = Fun.myGetDouble(rs,"p22");
	     	p211      = Fun.myGetDouble(rs,"p211");
	     	p212      = Fun.myGetDouble(rs,"p212");
	     	p221      = Fun.myGetDouble(rs,"p221");
	     	p222      = Fun.myGetDouble(rs,"p222");
	     	p221_23   = Fun.myGetDouble(rs,"p221_23");
	     	p222_23   = Fun.myGetDouble(rs,"p222_23");
	     	p231      = Fun.myGetDouble(rs,"p231");
	     	p232      = Fun.myGetDouble(rs,"p232");

	     	p31       = Fun.myGetDouble(rs,"p31");
	     	p32       = Fun.myGetDouble(rs,"p32");
	     	p311      = Fun.myGetDouble(rs,"p311");
	     	p312      = Fun.myGetDouble(rs,"p312");
	     	p321      = Fun.myGetDouble(rs,"p321");
	     	p322      = Fun.myGetDouble(rs,"p322");
	     	p321_23   = Fun.myGetDouble(rs,"p321_23");
	     	p322_23   = Fun.myGetDouble(rs,"p322_23");
	     	p331      = Fun.myGetDouble(rs,"p331");
	     	p332      = Fun.myGetDouble(rs,"p332");
	     	
	     	p341      = Fun.myGetDouble(rs,"p341");
	     	p342      = Fun.myGetDouble(rs,"p342");
	     	p351      = Fun.myGetDouble(rs,"p351");
	     	p352      = Fun.myGetDouble(rs,"p352");
	     	p351_23   = Fun.myGetDouble(rs,"p351_23");
	     	p352_23   = Fun.myGetDouble(rs,"p352_23");
	     	p362      = Fun.myGetDouble(rs,"p362");
	     	p4        = Fun.myGetDouble(rs,"p4");
	     	p5        = Fun.myGetDouble(rs,"p5");
	     	p6        = Fun.myGetDouble(rs,"p6");
		}
		
		//tijelo
		STijelo tijelo = objFactory.createSTijelo();
		
		// Each amount goes from double to BigDecimal and is rounded to two decimals, half up. For
		// example, 0.125 is exact in binary and becomes 0.13, and 1234.5 becomes 1234.50.
		tijelo.setPodatak000( new BigDecimal(p0).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak100( new BigDecimal(p1 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak110( new BigDecimal(p11 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak120( new BigDecimal(p12 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak121( new BigDecimal(p121 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak122( new BigDecimal(p122 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak123( new BigDecimal(p123 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak124( new BigDecimal(p124 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak130( new BigDecimal(p13 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		SIsporuka isp200 = objFactory.createSIsporuka();
		isp200.setVrijednost(new BigDecimal(p21 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		isp200.setPorez(new BigDecimal(p22 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak200(isp200);
		
		SIsporuka isp210 = objFactory.createSIsporuka();
		isp210.setVrijednost(new BigDecimal(p211 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		isp210.setPorez(new BigDecimal(p212 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak210(isp210);

		SIsporuka isp220 = objFactory.createSIsporuka();
		isp220.setVrijednost(new BigDecimal(p221 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		isp220.setPorez(new BigDecimal(p222 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak220(isp220);

		// From field 230 on, column names and form numbers no longer match one to one. 230 reads
		// p221_23/p222_23, 240 reads p231/p232, 330 reads p321_23/p322_23 and 340 reads p331/p332.
		SIsporuka isp230 = objFactory.createSIsporuka();
		isp230.setVrijednost(new BigDecimal(p221_23 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		isp230.setPorez(new BigDecimal(p222_23 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak230(isp230);

		SIsporuka isp240 = objFactory.createSIsporuka();
		isp240.setVrijednost(new BigDecimal(p231 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		isp240.setPorez(new BigDecimal(p232 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak240(isp240);

		SIsporuka isp300 = objFactory.createSIsporuka();
		isp300.setVrijednost(new BigDecimal(p31 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		isp300.setPorez(new BigDecimal(p32 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak300(isp300);

		SIsporuka isp310 = objFactory.createSIsporuka();
		isp310.setVrijednost(new BigDecimal(p311 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		isp310.setPorez(new BigDecimal(p312 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak310(isp310);

		SIsporuka isp320 = objFactory.createSIsporuka();
		isp320.setVrijednost(new BigDecimal(p321 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		isp320.setPorez(new BigDecimal(p322 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak320(isp320);

		SIsporuka isp330 = objFactory.createSIsporuka();
		isp330.setVrijednost(new BigDecimal(p321_23 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		isp330.setPorez(new BigDecimal(p322_23 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak330(isp330);

		SIsporuka isp340 = objFactory.createSIsporuka();
		isp340.setVrijednost(new BigDecimal(p331 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		isp340.setPorez(new BigDecimal(p332 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak340(isp340);

		SIsporukaProsireno isp350 = objFactory.createSIsporukaProsireno();
		// PorezNeOdb is set to an unscaled zero, with no setScale applied like the other amounts,
		// in each of the three extended deliveries 350, 360 and 370.
		isp350.setPorezNeOdb(new BigDecimal(0));// ne popunjava se
		isp350.setVrijednost(new BigDecimal(p341 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		isp350.setPorez(new BigDecimal(p342 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak350(isp350);
		
		SIsporukaProsireno isp360 = objFactory.createSIsporukaProsireno();
		isp360.setPorezNeOdb(new BigDecimal(0));// ne popunjava se
		isp360.setVrijednost(new BigDecimal(p351 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		isp360.setPorez(new BigDecimal(p352 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak360(isp360);
		
		// Field 370 takes the p351_23 and p352_23 columns, while 350 and 360 take the p341/p342
		// and p351/p352 pairs.
		SIsporukaProsireno isp370 = objFactory.createSIsporukaProsireno();
		isp370.setPorezNeOdb(new BigDecimal(0));// ne popunjava se
		isp370.setVrijednost(new BigDecimal(p351_23 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		isp370.setPorez(new BigDecimal(p352_23 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak370(isp370);
		
		// Field 380 reads column p362. Fields 400, 500 and 600 read p4, p5 and p6.
		tijelo.setPodatak380( new BigDecimal(p362 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak400( new BigDecimal(p4 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak500( new BigDecimal(p5 ).setScale(2,BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak600( new BigDecimal(p6 ).setScale(2,BigDecimal.ROUND_HALF_UP));

		pdv.setTijelo(tijelo);

		//close resources
		rs.close();
		stmt.close();

		return true;
	}

	 

	/**
	 * Loads the company row for w_poduzece into w_vloib, w_sifpart, w_porured and w_porispostava.
	 * It throws BMException when there is no row, and it rethrows any other error as a BMException
	 * with the same message.
	 */
	private void CitajPoduzece() throws BMException{
		try{
			String sql =" select matbroj ,        sifpart ,         porured ,         porispostava   from tpoduzec_od ";
			sql +="  where        poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs =stmt_read.executeQuery();

			if (rs.next()){
				w_vloib    = Fun.myGetString(rs,"matbroj")     ;
				w_sifpart  = Fun.myGetLong(rs,"sifpart")  ;
				// Thirteen zeros are prefixed before taking the right-hand 11 characters, so a
				// short matbroj such as "1234" becomes "00000001234". An 11-digit value stays as
				// it is.
				w_vloib    = "0000000000000"+w_vloib.trim();
				w_vloib    = RFormat.StrRight(w_vloib ,11)    ;
				w_porured  = Fun.myGetString(rs,"porured").trim()     ;
				
				w_porispostava = Fun.myGetInt(rs,"porispostava")+"";
			}else{
				// This exception is caught by the catch below, printed, and rethrown with the same
				// message.
				throw new BMException("Ne postoji poduzeće!");
			}
			
			//Close Recordset
			rs.close();
			stmt_read.close();
		}catch (Exception e){
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	
	/**
	 * Fills the partner name, street, place code and oib fields from tpartner, then the place name
	 * from tmjesto. Errors are only printed and the method always returns true, so callers cannot
	 * tell a failed lookup from a successful one.
	 */
	private boolean citaj_partnera(String args){
		String sql  = "";
		try{

			sql  =" select * from tpartner ";  
			sql += " where sifpart  = ? ";
			sql += "   and poduzece = ? ";
			
			PreparedStatement pstmt_read = con.prepareStatement(sql);
			pstmt_read.setString(1, args.trim());
			pstmt_read.setString(2, w_poduzece);
			ResultSet rs =pstmt_read.executeQuery();

			if (rs.next()){//ako partner postoji
				w_nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
				w_nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
				w_ulpart   = Fun.myGetString(rs,"ulpart").trim();
				w_sifmje   = Fun.myGetInt(rs,"sifmje");
				// If the oib column is null, trim throws here and the catch skips the place
				// lookup, leaving w_mjepart at its earlier value.
				w_pdvbroj  = rs.getString("oib").trim();
			} else{//partner ne postoji !
				w_nazpart1 = "Partner ne postoji !"; 
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart   = "Partner ne postoji !";
				w_sifmje   = 0;
				w_pdvbroj  = "Nema broja"; 
			}
			
			rs.close();
			pstmt_read.close();

			//citaj naziv mjesta
			sql = "select *          from tmjesto     where sifmje  = "+w_sifmje+" order by 1";

			Statement stmt_read = con.createStatement();
			rs =stmt_read.executeQuery(sql);
			if (rs.next()){
				// substring(0, 35) throws for names shorter than 35 characters. The catch then
				// uses the whole name, so only longer names are cut to 35.
				try {//naziv skracen na 35 znakova
					w_mjepart = rs.getString(2).substring(0, 35);
				}catch (Exception sqle){
					w_mjepart   = rs.getString(2);
				}
			} else{
				 w_mjepart   = "Mjesto ne postoji !";
			}
			
			rs.close();
			stmt_read.close();
			
		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	
	/**
	 * Reads w_porupr and w_nackla from the first tpdvgla row for the company. With no row, both
	 * keep their earlier values, "" unless set before. Errors are only printed and the result is
	 * always true.
	 */
	private boolean citaj_tpdvgla(){
		String sql  = "";
		try{

			sql  ="select * from tpdvgla where poduzece = ? ";  
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs =stmt_read.executeQuery();

			if (rs.next()){//ako podaci postoje
				// A null in either column makes trim throw, which the catch below prints. In that
				// case w_nackla is not set when porupr is null.
				w_porupr = rs.getString("porupr").trim();
				w_nackla = rs.getString("nackla").trim();
			} 
			
			rs.close();
			stmt_read.close();
		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}
	
	
}

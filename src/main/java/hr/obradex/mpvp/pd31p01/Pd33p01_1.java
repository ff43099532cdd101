/*
 * Reads one company's VAT totals for a given period from table tpdv and writes them to an XML file
 * as PDV form 6.0, built from JAXB classes. The constructor maps the positional arguments into
 * fields, loads settings through IniXml and opens one JDBC connection. It then calls KreirajXML,
 * which fills the form's header, metadata and body, and marshals the result only when a tpdv row
 * exists. KreirajXML calls CitajPoduzece, citaj_partnera and citaj_tpdvgla in that order, and they
 * pass data through instance fields: CitajPoduzece sets w_sifpart and w_vloib, which the later
 * steps need.
 */
package hr.obradex.mpvp.pd31p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;
import hr.obradex.util.UUID;
import hr.obradex.xml.pdvobrazac60.Metapodaci;
import hr.obradex.xml.pdvobrazac60.ObjectFactory;
import hr.obradex.xml.pdvobrazac60.ObrazacPDV;
import hr.obradex.xml.pdvobrazac60.SAdresa;
import hr.obradex.xml.pdvobrazac60.SAdresantTemeljni;
import hr.obradex.xml.pdvobrazac60.SAutorTemeljni;
import hr.obradex.xml.pdvobrazac60.SDatumTemeljni;
import hr.obradex.xml.pdvobrazac60.SFormatTemeljni;
import hr.obradex.xml.pdvobrazac60.SIdentifikatorTemeljni;
import hr.obradex.xml.pdvobrazac60.SIsporuka;
import hr.obradex.xml.pdvobrazac60.SIsporukaProsireno;
import hr.obradex.xml.pdvobrazac60.SJezikTemeljni;
import hr.obradex.xml.pdvobrazac60.SNaslovTemeljni;
import hr.obradex.xml.pdvobrazac60.SObracunSastavio;
import hr.obradex.xml.pdvobrazac60.SPoslovniSubjektProsireno;
import hr.obradex.xml.pdvobrazac60.SRazdoblje;
import hr.obradex.xml.pdvobrazac60.STijelo;
import hr.obradex.xml.pdvobrazac60.STipTemeljni;
import hr.obradex.xml.pdvobrazac60.SUskladjenost;
import hr.obradex.xml.pdvobrazac60.SZaglavlje;
import hr.obradex.xml.pdvobrazac60.TFormat;
import hr.obradex.xml.pdvobrazac60.TJezik;
import hr.obradex.xml.pdvobrazac60.TTip;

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

//**************************************************************************
// Klasa: Pd33p01_1
//
// Opis
//    Pretvara podatke iz tpdv u PDV obrazac 6.0
//
// Uporaba:
//    java Pd33p01_1 poduzece nivo skladiste trgovina godina status operater outfile oddatuma dodatuma napomena pdvbroj ime prezime telefon1 telefon2 email
//**************************************************************************
@SuppressWarnings({ "unused" })

public class Pd33p01_1 {

	// parametri
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	// baza konekcija
	Connection con;
	//parametri poziva
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_outfile = "";
	String w_oddatuma = "";
	String w_dodatuma = "";
	String w_napomena = "";
	String w_ime = "";
	String w_prezime = "";
	String w_telefon1 = "";
	String w_telefon2 = "";
	String w_email = "";
	// ostali parametri
	Date d_oddatuma = null;
	Date d_dodatuma = null;
	
	int opcina = 0;
	String nazopc = "";
	String w_vloib = "";
	long w_sifpart = 0;
	int w_vobu = 0;
	int w_sifmba = 0;
	String w_obrtnica = "";
	String w_matbroj = "";
	String w_porured = "";
	String w_porispostava = "";
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";
	String w_porupr = "";
	String w_nackla = "";

	// Arguments are read by position, indices 0 to 10 and 12 to 16, so at least 17 are needed;
	// with fewer, the outer catch rethrows the ArrayIndexOutOfBoundsException as a BMException.
	// Index 11 is not read: w_pdvbroj comes from the partner row instead.
	public Pd33p01_1(String[] args) throws BMException {
		try {

			//Mapiraj parametre
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_outfile = args[7];
			w_oddatuma = args[8];
			w_dodatuma = args[9];
			w_napomena = args[10];
			w_ime = args[12];
			w_prezime = args[13];
			// Spaces are stripped from both phone numbers, so "385 1 234" becomes "3851234";
			// KreirajXML later prefixes "+".
			w_telefon1 = args[14].replaceAll(" ","");
			w_telefon2 = args[15].replaceAll(" ","");
			w_email = args[16];

			// Preuzmi vrijednosti iz ini datoteke
			try{IniXml.IniXml();}catch (Exception ep){ep.printStackTrace();}
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			// This pattern parses both period arguments; d_oddatuma and d_dodatuma must match the
			// datumod and datumdo stored in tpdv.
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
			
			// Datumi
			d_oddatuma = Fun.Str2Date(w_oddatuma, dateFormat);
			d_dodatuma = Fun.Str2Date(w_dodatuma, dateFormat);
			
			// otvori bazu
			try {
				// The driver class is loaded by name before DriverManager is asked for a
				// connection; any failure here becomes a BMException carrying the original
				// message.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}


			//Init za incijalizaciju, Marshal za pisanje
			JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.pdvobrazac60");
			ObjectFactory objFactory = new ObjectFactory();

			boolean imanesto = false;
			ObrazacPDV pdv = objFactory.createObrazacPDV();
			

			// KreirajXML returns false only when tpdv has no row for the company and period; then
			// no file is written and the BMException below reports that there is no data.
			imanesto = KreirajXML(pdv, objFactory);
			if (imanesto) {
				Marshaller m = jc.createMarshaller();
				m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
				m.marshal(pdv, new FileOutputStream(w_outfile));
			}
			if (!imanesto) throw new BMException(Fun.Convert("Nema podataka za dane uvjete!"));
			
			// close data base
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} catch (ValidationException e) {
			try {
				con.close();
			} catch (Exception sqle) {}
			e.printStackTrace();
			throw new BMException("[" + GetCause(e.getLinkedException(), "serializeBody")
					+ "]\n" + e.getLinkedException().getMessage());
			
			
		} catch (Exception e) {
			try {
				con.close();
			} catch (Exception sqle) {}

			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}
	
	// Vraca ime datoteke iz stoga u kojoj je pozvana zadana metoda
	private String GetCause(Throwable ex, String what) {
		
		String res = "";
		
		// Frames are scanned from the top, and the loop stops at the first exact method-name
		// match; with no match the empty string is returned.
		StackTraceElement[] stk = ex.getStackTrace();
		
		for (int i = 0; i < stk.length; i++){
			if (stk[i].getMethodName().compareTo(what) == 0){
				res = stk[i].getFileName();
				break;
			}
		}
		
		return res;
	}
	
	
	// Returns false without building anything when no tpdv row matches, otherwise fills all three
	// parts of pdv and returns true; validation failures, such as a bad OIB or an empty phone, are
	// thrown as BMException.
	private boolean KreirajXML(ObrazacPDV pdv, ObjectFactory objFactory) throws Exception{
		
		String strsql = "";

		// Kreiraj SQL za citanje
		strsql =   "select * from tpdv "
				+ "  where poduzece  = ? "
				   
				+ "   and datumod   = ? "
				
				+ "   and datumdo   = ? ";
		
		// Priprema za citanje
		PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY
				);
		// The company is bound as a string and both period bounds as java.sql.Date, so only a row
		// whose stored period equals the requested one exactly is found.
		stmt.setString(1, w_poduzece);
		stmt.setDate(2, new java.sql.Date(d_oddatuma.getTime()));
		stmt.setDate(3, new java.sql.Date(d_dodatuma.getTime()));

		// Citaj rs
		ResultSet rs = stmt.executeQuery();
		
		// Test prvog sloga
		if (!rs.next()){
			return false;
		}
		// The cursor is rewound after the first-row test, which is why the statement is
		// scroll-insensitive; the helpers below then run in order, because CitajPoduzece sets
		// w_sifpart and w_vloib, which citaj_partnera and the OIB check depend on.
		rs.beforeFirst();

		//Citaj poduzeće
		CitajPoduzece();

		//Citaj podnositelja
		citaj_partnera(String.valueOf(w_sifpart));
		
		//Nacionalna klasifikacija djelatnosti
		citaj_tpdvgla();

		//Pretvorba u tip Calendar
		Calendar c_oddatuma = Calendar.getInstance();
		Calendar c_dodatuma = Calendar.getInstance();
		// The JAXB period and date fields take Calendar values, so both parsed dates are wrapped
		// here.
		c_oddatuma.setTime(d_oddatuma);
		c_dodatuma.setTime(d_dodatuma);

		// kontrola OIB-a
		if (!Fun.KontrolaOIB(w_vloib)) throw new BMException ("Neispravan OIB (" + w_vloib + ") za poslodavca "+w_nazpart1+" !!!"); 
	
		/**********************************************************************/
		/**                          ZAGLAVLJE                               **/
		/**********************************************************************/
		SZaglavlje zag = objFactory.createSZaglavlje();
		// Razdoblje
		SRazdoblje razdoblje = objFactory.createSRazdoblje();
		razdoblje.setDatumOd(c_oddatuma);
		razdoblje.setDatumDo(c_dodatuma);
		zag.setRazdoblje(razdoblje);

		//Podnositelj
		SPoslovniSubjektProsireno podnositelj = objFactory.createSPoslovniSubjektProsireno();
		// The name comes from the partner row ("Partner ne postoji !" when missing), the OIB from
		// the company's padded matbroj, and the activity code from tpdvgla (empty when that table
		// has no row).
		podnositelj.setNaziv(w_nazpart1);
		podnositelj.setOIB(w_vloib);
		podnositelj.setSifraDjelatnosti(w_nackla);
		
		SAdresa adresa = objFactory.createSAdresa();
		adresa.setMjesto(w_mjepart);
		adresa.setUlica(w_ulpart);
		// The house number is fixed to "0", and the whole ulpart text goes into Ulica.
		adresa.setBroj("0");
		podnositelj.setAdresa(adresa);
		
		zag.setObveznik(podnositelj);
		
		// Obračun sastavio
		SObracunSastavio sastavio = objFactory.createSObracunSastavio();
		sastavio.setPrezime(w_prezime);
		sastavio.setIme(w_ime);
		
		// Telefon je obavezan, fax nije
		if(w_telefon1.compareTo("") == 0) throw new BMException("Obavezan unos telefona!");
		else sastavio.setTelefon("+"+w_telefon1);
		// An empty phone has already aborted with a BMException above; the fax is set only when
		// present, for example "3851234" becomes "+3851234", and is null otherwise.
		if(w_telefon2.compareTo("") != 0) sastavio.setFax("+"+w_telefon2);
		else sastavio.setFax(null);
		
		sastavio.setEmail(w_email);
		zag.setObracunSastavio(sastavio);

		//ispostava
		zag.setIspostava(w_porispostava);

		// napomena
		zag.setNapomena(w_napomena);
		
		// setiranje zaglavlja
		pdv.setVerzijaSheme("6.0");
		// The metadata values below are fixed text except the author, the date and the identifier;
		// each dc attribute carries the matching Dublin Core term URI.
		Metapodaci meta = objFactory.createMetapodaci();
		
		// Adresant
		SAdresantTemeljni adresant = objFactory.createSAdresantTemeljni();
		adresant.setValue("Ministarstvo Financija, Porezna uprava, Zagreb");
		meta.setAdresant(adresant);
		
		// Autor
		SAutorTemeljni author = objFactory.createSAutorTemeljni();
		author.setValue(w_ime+" "+w_prezime);
		author.setDc("http://purl.org/dc/elements/1.1/creator");
		meta.setAutor(author);
		
		// Datum
		SDatumTemeljni sdatum = objFactory.createSDatumTemeljni();
		// The document date is the moment of generation, not the reported period.
		sdatum.setValue(Calendar.getInstance());
		sdatum.setDc("http://purl.org/dc/elements/1.1/date");
		meta.setDatum(sdatum);
		
		// Format
		SFormatTemeljni format = objFactory.createSFormatTemeljni();
		format.setValue(TFormat.fromValue("text/xml"));
		format.setDc("http://purl.org/dc/elements/1.1/format");
		meta.setFormat(format);
		
		// Identifikator
		UUID uuid = new UUID();
		// A new UUID is created on each run, so repeated runs for the same period produce
		// different identifiers.
		SIdentifikatorTemeljni ident = objFactory.createSIdentifikatorTemeljni();
		ident.setValue(uuid.toString());
		ident.setDc("http://purl.org/dc/elements/1.1/identifier");
		meta.setIdentifikator(ident);
		
		// Jezik
		SJezikTemeljni jezik = objFactory.createSJezikTemeljni();
		jezik.setValue(TJezik.fromValue("hr-HR"));
		jezik.setDc("http://purl.org/dc/elements/1.1/language");
		meta.setJezik(jezik);
		
		// Naslov
		SNaslovTemeljni naslov = objFactory.createSNaslovTemeljni();
		naslov.setValue("Prijava poreza na dodanu vrijednost");
		naslov.setDc("http://purl.org/dc/elements/1.1/title");
		meta.setNaslov(naslov);
		
		// Tip
		STipTemeljni tip = objFactory.createSTipTemeljni();
		tip.setValue(TTip.fromValue("Elektronički obrazac"));
		tip.setDc("http://purl.org/dc/elements/1.1/type");
		meta.setTip(tip);
		
		// Uskladjenost
		SUskladjenost uskladjen = objFactory.createSUskladjenost();
		uskladjen.setValue("ObrazacPDV-v6-0");
		uskladjen.setDc("http://purl.org/dc/terms/conformsTo");
		meta.setUskladjenost(uskladjen);
	
		pdv.setMetapodaci(meta);
		pdv.setZaglavlje(zag);
		
		/**********************************************************************/
		/**                            TIJELO                                **/
		/**********************************************************************/
		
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
		
		// Because of the rewind above, this call lands on the same first row that the emptiness
		// test found.
		if (rs.next()) {

			// p0
			p0 = Fun.myGetDouble(rs,"p0");

			// p1
			p1 = Fun.myGetDouble(rs,"p1");

			// p11
			p11 = Fun.myGetDouble(rs,"p11");

			// p12
			p12 = Fun.myGetDouble(rs,"p12");

			// p121
			p121 = Fun.myGetDouble(rs,"p121");

			// p122
			p122 = Fun.myGetDouble(rs,"p122");

			// p123
			p123 = Fun.myGetDouble(rs,"p123");

			// p124
			p124 = Fun.myGetDouble(rs,"p124");

			// p13
			p13 = Fun.myGetDouble(rs,"p13");

			// p21
			p21 = Fun.myGetDouble(rs,"p21");

			// p22
			p22 = Fun.myGetDouble(rs,"p22");

			// p211
			p211 = Fun.myGetDouble(rs,"p211");

			// p212
			p212 = Fun.myGetDouble(rs,"p212");

			// p221
			p221 = Fun.myGetDouble(rs,"p221");

			// p222
			p222 = Fun.myGetDouble(rs,"p222");

			// p221_23
			p221_23 = Fun.myGetDouble(rs,"p221_23");

			// p222_23
			p222_23 = Fun.myGetDouble(rs,"p222_23");

			// p231
			p231 = Fun.myGetDouble(rs,"p231");

			// p232
			p232 = Fun.myGetDouble(rs,"p232");

			// p31
			p31 = Fun.myGetDouble(rs,"p31");

			// p32
			p32 = Fun.myGetDouble(rs,"p32");

			// p311
			p311 = Fun.myGetDouble(rs,"p311");

			// p312
			p312 = Fun.myGetDouble(rs,"p312");

			// p321
			p321 = Fun.myGetDouble(rs,"p321");

			// p322
			p322 = Fun.myGetDouble(rs,"p322");

			// p321_23
			p321_23 = Fun.myGetDouble(rs,"p321_23");

			// p322_23
			p322_23 = Fun.myGetDouble(rs,"p322_23");

			// p331
			p331 = Fun.myGetDouble(rs,"p331");

			// p332
			p332 = Fun.myGetDouble(rs,"p332");

			// p341
			p341 = Fun.myGetDouble(rs,"p341");

			// p342
			p342 = Fun.myGetDouble(rs,"p342");

			// p351
			p351 = Fun.myGetDouble(rs,"p351");

			// p352
			p352 = Fun.myGetDouble(rs,"p352");

			// p351_23
			p351_23 = Fun.myGetDouble(rs,"p351_23");

			// p352_23
			p352_23 = Fun.myGetDouble(rs,"p352_23");

			// p362
			p362 = Fun.myGetDouble(rs,"p362");

			// p4
			p4 = Fun.myGetDouble(rs,"p4");

			// p5
			p5 = Fun.myGetDouble(rs,"p5");

			// p6
			p6 = Fun.myGetDouble(rs,"p6");

		}

		// TIJELO
		STijelo tijelo = objFactory.createSTijelo();
	
		// Each total goes through BigDecimal(double), which keeps the double's exact binary value,
		// and is then rounded to two decimals HALF_UP; 1.5 yields 1.50, while 12.345, stored as
		// 12.34499..., yields 12.34.
		tijelo.setPodatak000(new BigDecimal(p0).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak100(new BigDecimal(p1).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak110(new BigDecimal(p11).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak120(new BigDecimal(p12).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak121(new BigDecimal(p121).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak122(new BigDecimal(p122).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak123(new BigDecimal(p123).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak124(new BigDecimal(p124).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak130(new BigDecimal(p13).setScale(2, BigDecimal.ROUND_HALF_UP));
		
		SIsporuka isp200 = objFactory.createSIsporuka();
		isp200.setVrijednost(new BigDecimal(p21).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp200.setPorez(new BigDecimal(p22).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak200(isp200);
		
		SIsporuka isp210 = objFactory.createSIsporuka();
		isp210.setVrijednost(new BigDecimal(p211).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp210.setPorez(new BigDecimal(p212).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak210(isp210);
		
		SIsporuka isp220 = objFactory.createSIsporuka();
		isp220.setVrijednost(new BigDecimal(p221).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp220.setPorez(new BigDecimal(p222).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak220(isp220);
		
		SIsporuka isp230 = objFactory.createSIsporuka();
		isp230.setVrijednost(new BigDecimal(p221_23).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp230.setPorez(new BigDecimal(p222_23).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak230(isp230);
		
		SIsporuka isp240 = objFactory.createSIsporuka();
		isp240.setVrijednost(new BigDecimal(p231).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp240.setPorez(new BigDecimal(p232).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak240(isp240);
		
		SIsporuka isp300 = objFactory.createSIsporuka();
		isp300.setVrijednost(new BigDecimal(p31).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp300.setPorez(new BigDecimal(p32).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak300(isp300);
		
		SIsporuka isp310 = objFactory.createSIsporuka();
		isp310.setVrijednost(new BigDecimal(p311).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp310.setPorez(new BigDecimal(p312).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak310(isp310);
		
		SIsporuka isp320 = objFactory.createSIsporuka();
		isp320.setVrijednost(new BigDecimal(p321).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp320.setPorez(new BigDecimal(p322).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak320(isp320);
		
		SIsporuka isp330 = objFactory.createSIsporuka();
		isp330.setVrijednost(new BigDecimal(p321_23).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp330.setPorez(new BigDecimal(p322_23).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak330(isp330);
		
		SIsporuka isp340 = objFactory.createSIsporuka();
		isp340.setVrijednost(new BigDecimal(p331).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp340.setPorez(new BigDecimal(p332).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak340(isp340);
		
		SIsporukaProsireno isp350 = objFactory.createSIsporukaProsireno();
		isp350.setPorezNeOdb(new BigDecimal(0));
		isp350.setVrijednost(new BigDecimal(p341).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp350.setPorez(new BigDecimal(p342).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak350(isp350);
		
		SIsporukaProsireno isp360 = objFactory.createSIsporukaProsireno();
		isp360.setPorezNeOdb(new BigDecimal(0));
		isp360.setVrijednost(new BigDecimal(p351).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp360.setPorez(new BigDecimal(p352).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak360(isp360);
		
		SIsporukaProsireno isp370 = objFactory.createSIsporukaProsireno();
		isp370.setPorezNeOdb(new BigDecimal(0));
		isp370.setVrijednost(new BigDecimal(p351_23).setScale(2, BigDecimal.ROUND_HALF_UP));
		isp370.setPorez(new BigDecimal(p352_23).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak370(isp370);
		
		tijelo.setPodatak380(new BigDecimal(p362).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak400(new BigDecimal(p4).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak500(new BigDecimal(p5).setScale(2, BigDecimal.ROUND_HALF_UP));
		tijelo.setPodatak600(new BigDecimal(p6).setScale(2, BigDecimal.ROUND_HALF_UP));
		
		pdv.setTijelo(tijelo);
		
		// close recordset
		rs.close();
		stmt.close();
		
		// True is returned whenever tpdv had a row, even if the partner or tpdvgla lookups found
		// nothing.
		return true;
		
	}

	// Reads the company row from tpoduzec_od and sets w_vloib, w_sifpart, w_porured and
	// w_porispostava; a missing row, like any other failure here, is rethrown as BMException and
	// stops the export.
	private void CitajPoduzece() throws BMException {

		try {

			String sql = "select matbroj ,"
					+ "        sifpart ,"
					+ "         porured ,"
					+ "         porispostava  "
					+ " from tpoduzec_od "
					+ " where        poduzece = ? ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next())
				throw new BMException("Ne postoji poduzeće!");

			w_vloib = Fun.myGetString(rs, "matbroj");
			w_sifpart = Fun.myGetLong(rs, "sifpart");
			// Thirteen zeros are prepended before RFormat.StrRight trims the value to 11
			// characters, the OIB length that Fun.KontrolaOIB later checks.
			w_vloib = "0000000000000"+w_vloib.trim();
			w_vloib = RFormat.StrRight(w_vloib, 11);
			w_porured = Fun.myGetString(rs, "porured").trim();
			// The branch code is read as an integer and turned into text, for example 302 becomes
			// "302", so any leading zeros stored as digits are not kept.
			w_porispostava = ""+Fun.myGetInt(rs, "porispostava");

			// close resources
			rs.close();
			stmt_read.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}

	}
	
	
	// Always returns true and never throws: a missing partner fills the placeholder texts with
	// w_sifmje 0, and any error is only printed, so the fields keep their earlier values; the
	// place lookup below uses the w_sifmje set here.
	private boolean citaj_partnera(String args) {
		try {

			String sql = " select * from tpartner "
					+ " where sifpart  = ? "
					+ "   and poduzece = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, args.trim());
			stmt_read.setString(2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				w_ulpart = Fun.myGetString(rs, "ulpart").trim();
				w_sifmje = Fun.myGetInt(rs, "sifmje");
				w_pdvbroj = rs.getString("oib").trim();
			} else {
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart = "Partner ne postoji !";
				w_sifmje = 0;
				w_pdvbroj = "Nema broja";
			}
			rs.close();
			stmt_read.close();

			// The place code is concatenated into the SQL as an int, so a missing partner queries
			// sifmje 0.
			sql = "select *          from tmjesto " + " where sifmje  = "
					+ w_sifmje + " order by 1";

			stmt_read = con.prepareStatement(sql);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				// naziv mjesta se skracuje na 35 znakova, kraci ostaje cijeli
				try {
					// substring throws when the name is shorter than 35 characters, and the catch
					// then keeps the whole name; a 40-character name becomes its first 35
					// characters. Column 2 is read by position.
					w_mjepart = rs.getString(2).substring(0, 35);
				} catch (Exception sqle) {
					w_mjepart = rs.getString(2);
				}
			} else {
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
	
	// Takes porupr and nackla from the first tpdvgla row of the company; with no row they stay
	// empty. Errors are only printed, and the method always returns true.
	private boolean citaj_tpdvgla() {
		try {

			String sql = "select * from tpdvgla where poduzece = ? ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_porupr = rs.getString("porupr").trim();
				w_nackla = rs.getString("nackla").trim();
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

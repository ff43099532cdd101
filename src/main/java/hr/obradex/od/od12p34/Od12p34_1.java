/*
 * Builds one or two XML forms of the idobrazac30 schema from payroll tables and writes each to a
 * file. The constructor reads the run parameters from positional arguments, loads connection
 * settings through IniXml and opens one JDBC connection. It then calls KreirajXML for form
 * identifiers "1" and "3", and each call fills its own ObrazacID from an aggregate query plus the
 * Citaj* reader methods. Each non-empty form is marshalled to its own file, and the run fails if
 * neither identifier had data. The connection, the employer and partner fields and the running
 * totals are instance state shared by both calls, so the totals are reset at the start of each
 * call.
 */
package hr.obradex.od.od12p34;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;
import hr.obradex.util.UUID;
import hr.obradex.xml.idobrazac30.Metapodaci;
import hr.obradex.xml.idobrazac30.ObjectFactory;
import hr.obradex.xml.idobrazac30.ObrazacID;
import hr.obradex.xml.idobrazac30.SAdresaOpcine;
import hr.obradex.xml.idobrazac30.SAdresant;
import hr.obradex.xml.idobrazac30.SAutor;
import hr.obradex.xml.idobrazac30.SDatumTemeljni;
import hr.obradex.xml.idobrazac30.SDoprinosiUkupno;
import hr.obradex.xml.idobrazac30.SFormat;
import hr.obradex.xml.idobrazac30.SIdentifikatorTemeljni;
import hr.obradex.xml.idobrazac30.SIsplaceniPrimiciIObracunPoreza;
import hr.obradex.xml.idobrazac30.SJezik;
import hr.obradex.xml.idobrazac30.SNaslov;
import hr.obradex.xml.idobrazac30.SObracunatiPorez;
import hr.obradex.xml.idobrazac30.SPorezIprirezPremaOpciniGradu;
import hr.obradex.xml.idobrazac30.SRazdoblje;
import hr.obradex.xml.idobrazac30.STijelo;
import hr.obradex.xml.idobrazac30.STipTemeljni;
import hr.obradex.xml.idobrazac30.SUkupno;
import hr.obradex.xml.idobrazac30.SUskladjenostTemeljni;
import hr.obradex.xml.idobrazac30.SZaglavlje;
import hr.obradex.xml.idobrazac30.TFormat;
import hr.obradex.xml.idobrazac30.TJezik;
import hr.obradex.xml.idobrazac30.TTip;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationException;

/**
 * All work happens in the constructor. An instance holds the arguments, settings, the open
 * connection and the totals of one run, and it is not reusable after the constructor returns.
 */
public class Od12p34_1 {


	/**
	 * Settings filled from IniXml options in the constructor, with "N/A" when a key is absent.
	 * dbDriver, dbUrl, dbUser and dbPassword are used to open the connection.
	 */
	String databaseDirectory = "";
	String sNameOfPdf        = ""; 
	String acrobatpath       = "";
	String pdfDirectory      = "";
	String dbDriver          = "";
	String dbUrl             = "";
	String dbUser            = "";
	String dbPassword        = "";
	String logoFile          = "";
	String logoX             = "";
	String logoY             = "";
	String logoposX          = "";
	String logoposY          = "";
	String logoposXr         = "";
	String logoposYr         = "";
	String logoOfset         = "";
	String fontpath          = "";

	/**
	 * The single connection opened in the constructor is shared by KreirajXML and every Citaj*
	 * reader. The constructor closes it on both the success and the failure paths.
	 */
	Connection con;

	/**
	 * Copied from args[0] to args[7]. w_poduzece is the first parameter of every query, and
	 * w_outfile is the path of the form "1" file.
	 */
	String w_poduzece = "0"; 
	String w_nivo     = "0"; 
	String w_skladiste= "0"; 
	String w_trgovina = "0"; 
	String w_godina   = "0"; 
	String w_status   = "0"; 
	String w_operater = "0"; 
	String w_outfile  = "";   


	/**
	 * w_mjeobr and w_godobr give the month and year of the period. w_odobr and w_doobr bound the
	 * brobrad range and go into the SQL parameters as strings.
	 */
	String w_mjeobr = "";
	String w_godobr = "";
	String w_odobr  = "";
	String w_doobr  = "";

	/**
	 * Only w_ime and w_prezime reach the XML, joined by a space as the metadata author.
	 */
	String w_ime     = "";
	String w_prezime = "";
	String w_telefon1= "";
	String w_telefon2= "";
	String w_email   = "";

	/**
	 * Parsed month and year, used to build the first and last day of the period.
	 */
	int i_mjeobr = 0;
	int i_godobr = 0;

	/**
	 * Values of the current result-set row, overwritten per row. The plain miroiz, miroizb, miro2
	 * and miro2b hold only rows with vobu below 10. The 17, 17b, 217 and 217b variants hold the
	 * same columns for vobu 10 and above.
	 */
	int    opcina = 0;
	String nazopc = ""; 
	double bruto  = 0d; 
	double miroiz = 0d; 
	double miroizb= 0d;	 
	double mirona = 0d; 
	double miro2  = 0d; 
	double miro2b = 0d; 
	double zdraviz= 0d; 
	double zdravna= 0d; 
	double zapoiz = 0d; 
	double zapona = 0d; 
	double zdprof = 0d; 
	double zdino  = 0d;	 
	double invalidi=0d; 
	double neto1  = 0d; 
	double odbici = 0d; 
	double porez  = 0d; 
	double prirez = 0d; 
	double olak1  = 0d; 
	double olak2  = 0d; 
	double olak3  = 0d; 
	double miroiz17=0d;
	double miroiz17b=0d;
	double miro217= 0d; 
	double miro217b=0d;
	
	/**
	 * Running totals over all rows of one form. KreirajXML resets them at the start of each call,
	 * so form "3" does not inherit form "1" sums.
	 */
	double w_bruto	 = 0d;
	double w_miroiz	 = 0d;
	double w_miroizb = 0d;
	double w_mirona  = 0d;
	double w_miro2   = 0d;
	double w_miro2b  = 0d;
	double w_zdraviz = 0d;
	double w_zdravna = 0d;
	double w_zapoiz  = 0d;
	double w_zapona  = 0d;
	double w_zdprof  = 0d;
	double w_zdino   = 0d;
	double w_invalidi= 0d;
	double w_neto1   = 0d;
	double w_odbici  = 0d;
	double w_porez   = 0d;
	double w_prirez  = 0d;
	double w_olak1   = 0d;
	double w_olak2   = 0d;
	double w_olak3   = 0d;
	double w_miroiz17= 0d;
	double w_miro217 = 0d;
	double w_miroiz17b=0d;
	double w_miro217b= 0d;

	/**
	 * Employer data from CitajPoduzece and partner data from CitajPartnera. w_sifpart links the
	 * employer to the partner row that supplies its name and address.
	 */
	String w_vloib    = "";
	long   w_sifpart  = 0;
	int    w_vobu     = 0;           
	int    w_sifmba   = 0;           
	String w_obrtnica = "";    
	String w_matbroj  = "";    
	String w_porured  = "";    
	String w_porispostava = "";    
	String w_nazpart1 = "";    
	String w_nazpart2 = "";    
	String w_ulpart   = "";    
	int    w_sifmje   = 0;    
	String w_mjepart  = "";    
	String w_pdvbroj  = "";    
	/**
	 * w_vrstobr is set by CitajParametre and is 0 when no row is found. w_idoid holds the numeric
	 * form identifier of the call in progress.
	 */
	int w_vrstobr     = 0;
	int w_idoid       = 1;

	/**
	 * Needs at least 17 arguments. A shorter array raises an index exception, which the generic
	 * handler below wraps in a BMException.
	 */
	public Od12p34_1(String[] args) throws BMException
	{
		try
		{
			w_poduzece  = args[0];
			w_nivo      = args[1];
			w_skladiste = args[2];
			w_trgovina  = args[3];
			w_godina    = args[4];
			w_status    = args[5];
			w_operater  = args[6];
			w_outfile   = args[7];
			w_mjeobr    = args[8];
			w_godobr    = args[9]; 
			w_odobr     = args[10]; 
			w_doobr     = args[11];
			w_ime       = args[12];
			w_prezime   = args[13];
			// Spaces are stripped from the phone numbers, so "01 234 567" becomes "01234567".
			w_telefon1  = args[14].replaceAll(" ", "");
			w_telefon2  = args[15].replaceAll(" ", "");
			w_email     = args[16];

			i_mjeobr    = Fun.Str2Int(w_mjeobr);
			i_godobr    = Fun.Str2Int(w_godobr);

			try
			{
				// A failure to load the settings is only printed. Execution continues to the
				// option lookups, and the connection attempt then decides whether the run can go
				// on.
				IniXml.IniXml();
			} 
			catch(Exception ep) 
			{
				ep.printStackTrace();
			}

			databaseDirectory = IniXml.opcije.get("databaseDirectory"  ,"N/A");
			pdfDirectory      = IniXml.opcije.get("pdfDirectory"       ,"N/A"); 
			acrobatpath       = IniXml.opcije.get("acrobatpath"        ,"N/A");
			dbDriver          = IniXml.opcije.get("dbDriver"           ,"N/A");
			dbUrl             = IniXml.opcije.get("dbUrl"              ,"N/A");
			dbUser            = IniXml.opcije.get("dbUser"             ,"N/A");
			dbPassword        = IniXml.opcije.get("dbPassword"         ,"N/A");

			try
			{
				// Instantiating the driver class by name makes it available to DriverManager
				// before the connection is requested. Any failure here stops the run with a
				// BMException.
				Class.forName(dbDriver).newInstance(); 
				con=DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
			}
			catch(Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			} 
			
			// Kreiranje generickog dijela uz pomoc klase ObjectFactory koja vraca reference na sve ostale elementi                                          
			JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.idobrazac30");

			//Kreiranje ObjectFactory za kreiranje instanci novih objekata 
			ObjectFactory objFactory = new ObjectFactory();
			
			// Becomes true once at least one of the two forms had matching rows.
			boolean imanesto = false;
			ObrazacID id = objFactory.createObrazacID();
			// Form "1" is written to w_outfile exactly as given.
			imanesto = KreirajXML(id, objFactory, "1");
			if(imanesto)
			{                                         
				Marshaller m = jc.createMarshaller();
				// Unformatted output, so the XML is written without indentation.
				m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE );   
				m.marshal(id, new FileOutputStream(w_outfile));	
			}
				
			// Form "3" uses the same factory and connection. Its file name replaces the first
			// "1.xml" in w_outfile with "3.xml", so out/id1.xml becomes out/id3.xml.
			ObrazacID id3 = objFactory.createObrazacID();		
			if(KreirajXML(id3, objFactory, "3"))
			{
				imanesto = true;
				Marshaller m = jc.createMarshaller();
				m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE );   
				m.marshal(id3, new FileOutputStream(w_outfile.replaceFirst("1.xml", "3.xml")));
			}
			
			// The run is reported as an error only when neither form had a matching row.
			if(!imanesto) throw new BMException(Fun.Convert("Nema podataka za dane uvjete!"));
			
			// An error while closing after the files are written is printed but not rethrown.
			try
			{
				con.close();
			} 
			catch(Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} 
		} 
		catch(ValidationException e)
		{
			// For validation failures, the message names the source file of the serializeBody
			// frame in the linked exception, followed by that exception's message.
			try { con.close(); } catch (Exception ex) {}
			e.printStackTrace();
			throw new BMException("[" + GetCause(e.getLinkedException(), "serializeBody") + "]\n" + e.getLinkedException().getMessage());
		}
		catch(Exception e)
		{
			// Every other failure closes the connection quietly and is rethrown as a BMException
			// carrying only the message.
			try { con.close(); } catch (Exception ex) {}
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} 
	}

	/**
	 * Walks the stack trace from the top and returns the file name of the first frame whose method
	 * name equals what exactly. Returns an empty string when no frame matches.
	 */
	private String GetCause(Throwable ex, String what) 
	{
		String res = "";
		StackTraceElement[] stk = ex.getStackTrace();
		for(int i=0; i<stk.length; i++)
		{
			if(stk[i].getMethodName().compareTo(what)==0)
			{
				res = stk[i].getFileName();
				break;
			}
		}
		return res;
	}
	
	/**
	 * Fills id for form identifier oid and returns true. Returns false before touching id when the
	 * query has no rows. After the emptiness check it reads the headcounts, employer, partner and
	 * parameters, builds the header and metadata, and makes two passes over the same rows. The
	 * first pass sums everything into the totals, and the second emits one tax entry per opcina.
	 */
	private boolean KreirajXML(ObrazacID id, ObjectFactory objFactory, String oid) throws Exception
	{
		ResultSet rs;
		Statement stmt; 
		String strsql="";

		// Sums tide amounts per opcina for the company, the brobrad range and the rows whose
		// tparmobr idoid equals oid. Employees with statusr 9 are excluded. coalesce turns null
		// amounts into 0. miroiz, miroizb, miro2 and miro2b are split by vobu: a row with vobu 12
		// and miroiz 100 adds 100 to miroiz17 and 0 to miroiz. zdraviz, zapoiz and zapona count
		// only rows with vobu below 10. The left join keeps opcina codes that have no topcine row.
		strsql="select    t1.opcina " +
			   ",   t2.nazopc" +
		   	   ",   t4.idoid" +
			   ",   sum(coalesce(t1.bruto, 0)) as bruto" +
			   ",   sum(coalesce(case when t1.vobu < 10 " +
			   "	then t1.miroiz " +
			   "	else 0.00 " +
			   "      end, 0)) as miroiz" +
			   ",   sum(coalesce(case when t1.vobu < 10 " +
			   "	then t1.miroizb " +
			   "	else 0.00 " +
			   "      end, 0)) as miroizb" +
			   ",   sum(coalesce(case when t1.vobu < 10 " +
			   "	then t1.mirona " +
			   "	else 0.00 " +
			   "      end, 0)) as mirona" +
			   ",   sum(coalesce(case when t1.vobu < 10 " +
			   "	then t1.miro2 " +
			   "	else 0.00 " +
			   "      end, 0)) as miro2" +
			   ",   sum(coalesce(case when t1.vobu < 10 " +
			   "	then t1.miro2b " +
			   "	else 0.00 " +
			   "      end, 0)) as miro2b" +
			   ",   sum(coalesce(case when t1.vobu < 10 " +
			   "	then t1.zdraviz " +
			   "	else 0.00 " +
			   "      end, 0)) as zdraviz" +
			   ",   sum(coalesce(case when t1.vobu < 10 " +
			   "	then t1.zapoiz " +
			   "	else 0.00 " +
			   "      end, 0)) as zapoiz" +
			   ",   sum(coalesce(case when t1.vobu < 10 " +
			   "	then t1.zapona " +
			   "	else 0.00 " +
			   "      end, 0)) as zapona" +
			   ",   sum(coalesce(case when t1.vobu < 10 " +
			   "	then 0.00 " +
			   "	else t1.miroiz " +
			   "      end, 0)) as miroiz17" +
			   ",   sum(coalesce(case when t1.vobu < 10 " +
			   "	then 0.00 " +
			   "	else t1.miroizb " +
			   "      end, 0)) as miroiz17b" +
			   ",   sum(coalesce(case when t1.vobu < 10 " +
			   "	then 0.00 " +
			   "	else t1.miro2 " +
			   "      end, 0)) as miro217" +
			   ",   sum(coalesce(case when t1.vobu < 10 " +
			   "	then 0.00 " +
			   "	else t1.miro2b " +
			   "      end, 0)) as miro217b" +
			   ",   sum(coalesce(t1.zdravna, 0)) as zdravna" +
			   ",   sum(coalesce(t1.zdprof, 0)) as zdprof" +
			   ",   sum(coalesce(t1.zdino, 0)) as zdino" +
			   ",   sum(coalesce(t1.invalidi, 0)) as invalidi" +
			   ",   sum(coalesce(t1.neto1, 0)) as neto1" +
			   ",   sum(coalesce(t1.odbici, 0)) as odbici" +
			   ",   sum(coalesce(t1.porez, 0)) as porez" +
			   ",   sum(coalesce(t1.prirez, 0)) as prirez" +
			   ",   sum(coalesce(t1.olak1, 0)) as olak1" +
			   ",   sum(coalesce(t1.olak2, 0)) as olak2" +
			   ",   sum(coalesce(t1.olak3, 0)) as olak3" +
			   " from tide t1" +
			   " left join topcine t2" +
			   " on 	t2.sifopc = t1.opcina" +
			   ", tradniko t3, tparmobr t4" +
			   " where " +
			   "	t1.poduzece=?" + " and" +
			   "	t1.brobrad between ?" +
			   "                    and ?" + " and" +
			   "	t3.poduzece=t1.poduzece" +
			   " and	t3.sifrad=t1.sifrad" +
			   " and	t3.statusr<>9" +
			   " and	t4.poduzece=t1.poduzece" +
			   " and	t4.brobrad=t1.brobrad" +
			   " and	t4.idoid=?" +
			   " group by" +
			   "   t1.opcina ," +
			   "   t2.nazopc ," +
			   "   t4.idoid";

		// The result set is scroll-insensitive so it can be rewound with beforeFirst and read
		// twice.
		PreparedStatement pstmt=con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		pstmt.setString(1, w_poduzece);
		pstmt.setString(2, w_odobr);
		pstmt.setString(3, w_doobr);
		pstmt.setString(4, oid);
		stmt=pstmt;
		rs=pstmt.executeQuery();
		// This first next() only tests for emptiness. beforeFirst then rewinds the cursor so the
		// summing loop also sees the first row.
		if(!rs.next()) { return false; }
		rs.beforeFirst();
		// Totals are cleared here because both form calls share these fields.
		w_bruto  = 0d;
		w_miroiz = 0d;
		w_miroizb= 0d;
		w_mirona = 0d;
		w_miro2  = 0d;
		w_miro2b = 0d;
		w_zdraviz= 0d;
		w_zdravna= 0d;
		w_zapoiz = 0d;
		w_zapona = 0d;
		w_zdprof = 0d;
		w_zdino  = 0d;
		w_invalidi= 0d;
		w_neto1  = 0d;
		w_odbici = 0d;
		w_porez  = 0d;
		w_prirez = 0d;
		w_olak1  = 0d;
		w_olak2  = 0d;
		w_olak3  = 0d;
		w_miroiz17= 0d;
		w_miro217 = 0d;
		w_miroiz17b=0d;
		w_miro217b= 0d;

		// w_brad counts distinct employees in tide for this oid and goes to doprinosi Podatak500.
		// w_brad1 counts distinct employees in tobrplac over the whole range, with no oid filter,
		// and goes to Podatak800.
		int w_brad = CitajBrojRadnika(oid);
		int w_brad1 = CitajBrojRadnika1();
		w_idoid = Fun.Str2Int(oid);
		
		// The order matters: CitajPartnera looks up the partner by w_sifpart, which CitajPoduzece
		// sets.
		CitajPoduzece();
		CitajPartnera();
		CitajParametre();

		// The period covers the whole month. Month 2 of a leap year gives days 1 to 29. Both
		// calendars keep the current time of day, because set changes only the year, month and
		// day.
		Calendar w_oddatum = Calendar.getInstance();
		w_oddatum.set(i_godobr, i_mjeobr - 1, 1);
		int w_monthday = w_oddatum.getActualMaximum(Calendar.DAY_OF_MONTH);
		Calendar w_dodatum = Calendar.getInstance();
		w_dodatum.set(i_godobr, i_mjeobr - 1, w_monthday);

		// Aborts the whole run when the padded employer OIB fails Fun.KontrolaOIB. This happens
		// before any header or body is attached to id.
		if(!Fun.KontrolaOIB(w_vloib)) throw new BMException("Neispravan OIB za poslodavca  (" + w_vloib + ") !!!");
		
		SZaglavlje zag = objFactory.createSZaglavlje();
			zag.setIdentifikator(oid);    
			zag.setIspostava(w_porispostava);
			zag.setPodrucniUred(w_porured);
			SRazdoblje razdoblje = objFactory.createSRazdoblje();
				razdoblje.setDatumOd(w_oddatum);
				razdoblje.setDatumDo(w_dodatum);
			zag.setRazdoblje(razdoblje);
			SZaglavlje.PodnositeljZahtjeva podnositelj = objFactory.createSZaglavljePodnositeljZahtjeva();
				podnositelj.setNaziv(w_nazpart1);
				podnositelj.setOIB(w_vloib);
				SAdresaOpcine adresa = objFactory.createSAdresaOpcine();
					adresa.setMjesto(w_mjepart);
					adresa.setUlica(w_ulpart);
					// The house number is always "0". The partner's street text goes into Ulica
					// and the place name into Mjesto.
					adresa.setBroj("0");
				podnositelj.setAdresa(adresa);
			zag.setPodnositeljZahtjeva(podnositelj);
		
		// The version string "3.0" sits alongside the conformsTo value ObrazacID-v3-0 and the
		// idobrazac30 binding package used by the JAXBContext.
		id.setVerzijaSheme("3.0"); 					 
		// Each metadata element carries a Dublin Core URI in dc. The date is the moment of
		// generation, and the identifier is the string of a new UUID object built for each form.
		Metapodaci meta = objFactory.createMetapodaci();
			SAdresant adresant = objFactory.createSAdresant();
				adresant.setValue("Ministarstvo Financija, Porezna uprava, Zagreb");
				meta.setAdresant(adresant);
			SAutor author = objFactory.createSAutor();
				author.setValue(w_ime + " " + w_prezime);
				author.setDc("http://purl.org/dc/elements/1.1/creator");
				meta.setAutor(author);
			SDatumTemeljni sdatum = objFactory.createSDatumTemeljni();
				sdatum.setValue(Calendar.getInstance());
				sdatum.setDc("http://purl.org/dc/elements/1.1/date");
				meta.setDatum(sdatum);
			SFormat format = objFactory.createSFormat();
				format.setValue(TFormat.fromValue("text/xml"));
				format.setDc("http://purl.org/dc/elements/1.1/format");
				meta.setFormat(format);
			UUID uuid = new UUID();
			SIdentifikatorTemeljni ident = objFactory.createSIdentifikatorTemeljni();
				ident.setValue(uuid.toString());
				ident.setDc("http://purl.org/dc/elements/1.1/identifier");
				meta.setIdentifikator(ident);
			SJezik jezik = objFactory.createSJezik(); 
				jezik.setValue(TJezik.fromValue("hr-HR"));
				jezik.setDc("http://purl.org/dc/elements/1.1/language");
				meta.setJezik(jezik);
			SNaslov naslov = objFactory.createSNaslov();
				naslov.setValue("ID obrazac");
				naslov.setDc("http://purl.org/dc/elements/1.1/title");
				meta.setNaslov(naslov);
			STipTemeljni tip = objFactory.createSTipTemeljni();
				tip.setValue(TTip.fromValue("Elektroni\u010dki obrazac"));
				tip.setDc("http://purl.org/dc/elements/1.1/type");
				meta.setTip(tip);
			SUskladjenostTemeljni uskladjen = objFactory.createSUskladjenostTemeljni();
				uskladjen.setValue("ObrazacID-v3-0");
				uskladjen.setDc("http://purl.org/dc/terms/conformsTo");
				meta.setUskladjenost(uskladjen);
		id.setMetapodaci(meta);
		id.setZaglavlje(zag);
		
		// tijelo ukupno
		while(rs.next())
		{
			// Summing pass: the values of each opcina row are added into the w_ totals. After the
			// loop, the row fields keep the last row's values.
			bruto  = Fun.myGetDouble(rs , "bruto");  
			miroiz = Fun.myGetDouble(rs , "miroiz"); 
			miroizb= Fun.myGetDouble(rs , "miroizb");
			mirona = Fun.myGetDouble(rs , "mirona"); 
			miro2  = Fun.myGetDouble(rs , "miro2");  
			miro2b = Fun.myGetDouble(rs , "miro2b"); 
			zdraviz= Fun.myGetDouble(rs , "zdraviz");
			zdravna= Fun.myGetDouble(rs , "zdravna");
			zapoiz = Fun.myGetDouble(rs , "zapoiz"); 
			zapona = Fun.myGetDouble(rs , "zapona"); 
			zdprof = Fun.myGetDouble(rs , "zdprof"); 
			zdino  = Fun.myGetDouble(rs , "zdino");  
			invalidi=Fun.myGetDouble(rs , "invalidi");
			neto1  = Fun.myGetDouble(rs , "neto1");  
			odbici = Fun.myGetDouble(rs , "odbici");	 
			porez  = Fun.myGetDouble(rs , "porez");  
			prirez = Fun.myGetDouble(rs , "prirez"); 
			olak1  = Fun.myGetDouble(rs , "olak1");  
			olak2  = Fun.myGetDouble(rs , "olak2");  
			olak3  = Fun.myGetDouble(rs , "olak3"); 
			miroiz17=Fun.myGetDouble(rs , "miroiz17");
			miroiz17b=Fun.myGetDouble(rs , "miroiz17b");
			miro217= Fun.myGetDouble(rs , "miro217");
			miro217b=Fun.myGetDouble(rs , "miro217b");

			w_bruto  += bruto;
			w_miroiz += miroiz;
			w_miroizb+= miroizb;
			w_mirona += mirona;
			w_miro2  += miro2;
			w_miro2b += miro2b;
			w_zdraviz+= zdraviz;
			w_zdravna+= zdravna;
			w_zapoiz += zapoiz;
			w_zapona += zapona;
			w_zdprof += zdprof;
			w_zdino  += zdino;
			w_invalidi+=invalidi;
			w_neto1  += neto1;
			w_odbici += odbici;
			w_porez  += porez;
			w_prirez += prirez;
			w_olak1  += olak1;
			w_olak2  += olak2;
			w_olak3  += olak3;
			w_miroiz17+=miroiz17;
			w_miroiz17b+=miroiz17b;
			w_miro217 += miro217;
			w_miro217b += miro217b;
		}
		
		// Taxable income is gross pay minus all four pension contribution sums. For example, bruto
		// 1000, miroiz 150, miro2 50 and zero in the 17 columns give 800.
		STijelo tijelo = objFactory.createSTijelo();  
			// isplaceni primici i obracun poreza
			double w_dohodak = w_bruto - w_miroiz   - w_miro2    - w_miroiz17 - w_miro217;
			SIsplaceniPrimiciIObracunPoreza primici = objFactory.createSIsplaceniPrimiciIObracunPoreza();
				// new BigDecimal(double) takes the exact binary value before rounding half-up to
				// cents. A sum stored as 123.45499999 therefore becomes 123.45.
				primici.setPodatak100(new BigDecimal(w_bruto).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				// Podatak200 equals Podatak210 plus Podatak220. Each of those combines the
				// vobu-below-10 sum with the vobu-10-and-above sum.
				primici.setPodatak200(new BigDecimal(w_miroiz + w_miro2 + w_miroiz17 + w_miro217).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				primici.setPodatak210(new BigDecimal(w_miroiz + w_miroiz17).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				primici.setPodatak220(new BigDecimal(w_miro2  + w_miro217).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				// Podatak230 is the sum of the three olak totals.
				primici.setPodatak230(new BigDecimal(w_olak1 + w_olak2 + w_olak3).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				primici.setPodatak300(new BigDecimal(w_dohodak).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				primici.setPodatak400(new BigDecimal(w_odbici).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				// Podatak500 is income minus odbici, so 800 - 300 gives 500. Nothing here stops it
				// from going negative.
				primici.setPodatak500(new BigDecimal(w_dohodak - w_odbici).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				// Podatak600 and Podatak700 both carry porez plus prirez, and Podatak610 and
				// Podatak620 hold the two parts.
				primici.setPodatak600(new BigDecimal(w_porez + w_prirez).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				primici.setPodatak610(new BigDecimal(w_porez).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				primici.setPodatak620(new BigDecimal(w_prirez).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				primici.setPodatak700(new BigDecimal(w_porez + w_prirez).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				// The count is converted to BigInteger through its decimal string.
				primici.setPodatak800(new BigInteger(""+w_brad1));
			tijelo.setIsplaceniPrimiciIObracunPoreza(primici);
			// doprinosi placa na placu
			SDoprinosiUkupno doprinosi = objFactory.createSDoprinosiUkupno();
				// The b-suffixed sums go to 120 and 220, next to their plain counterparts in 110
				// and 210. Each pair again combines both vobu groups.
				doprinosi.setPodatak110(new BigDecimal(w_miroiz + w_miroiz17).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				doprinosi.setPodatak120(new BigDecimal(w_miroizb + w_miroiz17b).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				doprinosi.setPodatak210(new BigDecimal(w_miro2 + w_miro217).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				doprinosi.setPodatak220(new BigDecimal(w_miro2b + w_miro217b).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				doprinosi.setPodatak310(new BigDecimal(w_zdravna).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				doprinosi.setPodatak320(new BigDecimal(w_zdprof).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				doprinosi.setPodatak330(new BigDecimal(w_zdino).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				doprinosi.setPodatak410(new BigDecimal(w_zapona).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				doprinosi.setPodatak420(new BigDecimal(w_invalidi).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				doprinosi.setPodatak500(new BigInteger(""+w_brad));
			tijelo.setDoprinosiUkupno(doprinosi);	

			// Second pass over the same rows, so the cursor is rewound. The porez and prirez
			// totals are reset and rebuilt, ending equal to the first pass's sums.
			rs.beforeFirst();
			SObracunatiPorez porezi = objFactory.createSObracunatiPorez();
			w_porez  = 0d;
			w_prirez = 0d;

			while(rs.next())
			{
				// Each opcina row becomes one entry holding code, tax, surtax and total, in that
				// order, within a single mixed list. The code is zero-prefixed and cut to three
				// characters by RFormat.StrRight.
				opcina  = Fun.myGetInt(rs, "opcina");
				porez = Fun.myGetDouble(rs , "porez");
				prirez = Fun.myGetDouble(rs , "prirez");
				w_porez += porez;
				w_prirez += prirez;
				SPorezIprirezPremaOpciniGradu opcporez = objFactory.createSPorezIprirezPremaOpciniGradu();
					opcporez.getSifrasAndUkupnosAndPrirezas().add(objFactory.createSPorezIprirezPremaOpciniGraduSifra(RFormat.StrRight(("000" + opcina),3)));
					opcporez.getSifrasAndUkupnosAndPrirezas().add(objFactory.createSPorezIprirezPremaOpciniGraduPoreza(new BigDecimal(porez).setScale( 2 ,BigDecimal.ROUND_HALF_UP)));
					opcporez.getSifrasAndUkupnosAndPrirezas().add(objFactory.createSPorezIprirezPremaOpciniGraduPrireza(new BigDecimal(prirez).setScale( 2 ,BigDecimal.ROUND_HALF_UP)));
					opcporez.getSifrasAndUkupnosAndPrirezas().add(objFactory.createSPorezIprirezPremaOpciniGraduUkupno(new BigDecimal(porez + prirez).setScale( 2 ,BigDecimal.ROUND_HALF_UP)));
				porezi.getObracunatiPorezs().add(opcporez);
			}
			// These grand totals equal the sums of the per-opcina entries built above.
			SUkupno sukupno = objFactory.createSUkupno();
				sukupno.setPoreza(new BigDecimal(w_porez).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				sukupno.setPrireza(new BigDecimal(w_prirez).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
				sukupno.setUkupno(new BigDecimal(w_porez + w_prirez).setScale( 2 ,BigDecimal.ROUND_HALF_UP));
			tijelo.setObracunatiPorezi(porezi);
			tijelo.setUkupno(sukupno);
		id.setTijelo(tijelo);
        // The statement and result set are closed only on this normal path. The early false return
        // leaves them to the connection close.
        rs.close();
        stmt.close();
		return true;
	}

	/**
	 * Loads the employer row for w_poduzece from tpoduzec_od and reads only the first row. A
	 * missing row aborts the run with a BMException.
	 */
	private void CitajPoduzece() throws BMException
	{
		String sql = "";
		
		try
		{
			sql = "select matbroj" +
				  " ,        sifpart" +
				  " ,         porured" +
				  " ,         porispostava" +
				  "   from tpoduzec_od" +
				  "  where" +
				  "        poduzece = ?"; 

			Statement  stmt_read;
			ResultSet  rs;
			PreparedStatement pstmt = con.prepareStatement(sql);
			pstmt.setString(1, w_poduzece);
			stmt_read = pstmt;

			rs = pstmt.executeQuery();
			if (!rs.next()) throw new BMException("Ne postoji poduze\u0107e!");
			w_vloib = Fun.myGetString(rs, "matbroj");//oib
			w_sifpart = Fun.myGetLong(rs, "sifpart");
			// Zeros are prefixed and RFormat.StrRight cuts the value to 11 characters, giving the
			// fixed width that Fun.KontrolaOIB checks in KreirajXML.
			w_vloib   = "0000000000000" + w_vloib.trim();
			w_vloib   = RFormat.StrRight(w_vloib,11);
			w_porured =  Fun.myGetString(rs, "porured").trim();
			// porispostava is read as an int and turned into text for the header's Ispostava
			// field.
			w_porispostava =  Fun.myGetInt(rs, "porispostava") + "";
            rs.close();
            stmt_read.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}        
	}

	/**
	 * Loads the partner name, street and place for w_sifpart, with the place name coming through
	 * the left join on tmjesto. When no row matches, every partner field is cleared so values from
	 * the earlier form call do not carry over.
	 */
	private void CitajPartnera() throws BMException
	{
		String sql = "";
		
		try
		{
			sql = "select t1.nazpart1" +
				  " ,        t1.nazpart2" +
				  " ,        t1.pdvbroj " + 
				  " ,        t1.oib     " + 
				  " ,        t1.ulpart  " + 
				  " ,        t1.sifmje  " + 
				  " ,        t2.nazmje    " + 
				  "   from tpartner t1" +
				  " left join tmjesto t2" + 
				  " on " +
				  "                t2.sifmje = t1.sifmje" +
				  "       where" +
				  "        t1.poduzece = ?" +  
			  	  "   and t1.sifpart  = ?";

			Statement  stmt_read;
			ResultSet  rs;
			PreparedStatement pstmt = con.prepareStatement(sql);
			pstmt.setString(1, w_poduzece);
			pstmt.setLong(2, w_sifpart);
			stmt_read = pstmt;

			rs = pstmt.executeQuery();
			if (rs.next())
			{
				w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				w_ulpart = Fun.myGetString(rs, "ulpart").trim();
				w_mjepart = Fun.myGetString(rs, "nazmje").trim();
				w_sifmje = Fun.myGetInt(rs, "sifmje");
				// w_pdvbroj is filled from the oib column.
				w_pdvbroj = Fun.myGetString(rs, "oib").trim();
			}
			else
			{
				w_nazpart1 = "";
				w_nazpart2 = "";
				w_ulpart = "";
				w_sifmje = 0;
				w_mjepart = "";
				w_pdvbroj = "";
			}	
			
            rs.close();
            stmt_read.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}        
	}

	/**
	 * Reads vrstobr for the single brobrad equal to w_odobr, the start of the range, and falls
	 * back to 0 when no row exists.
	 */
	private void CitajParametre() throws BMException
	{
		String sql = "";

		try
		{
			sql = "select mjeobr " +
				  " ,        godobr " +
				  " ,        datobr " +
				  " ,        vrstobr" +
				  "     from tparmobr" +
				  "  where" +
				  "        poduzece = ?" + 
				  "   and brobrad  = ?";

			Statement  stmt_read;
			ResultSet  rs;
			PreparedStatement pstmt = con.prepareStatement(sql);
			pstmt.setString(1, w_poduzece);
			pstmt.setString(2, w_odobr);
			stmt_read = pstmt;

			rs = pstmt.executeQuery();
			if (rs.next())
			{
				w_vrstobr = Fun.myGetInt(rs, "vrstobr");
			}
			else 
			{
				w_vrstobr = 0;
			}
            rs.close();
            stmt_read.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	} 

	/**
	 * Counts distinct employees with tide rows under the same company, range, statusr and idoid
	 * filter as the main query, so the count matches the employees behind the sums.
	 */
	private int CitajBrojRadnika(String oid) throws BMException
	{
		int brad = 0;
		String sql = "";

		try
		{
			sql = "select count(distinct(t1.sifrad)) as brad " + 
				  " from tide t1 " +
				  ", tradniko t2, tparmobr t3" +
				  " where " +
				  "	t1.poduzece=?" + " and" +
				  "	t1.brobrad between ?" + 
				  "                     and ?" + " and" +
				  "	t2.poduzece=t1.poduzece" +
				  " and	t2.sifrad=t1.sifrad" +
				  " and	t2.statusr<>9" +
				  " and	t3.poduzece=t1.poduzece" +
				  " and	t3.brobrad=t1.brobrad" +
				  " and	t3.idoid=?";

			Statement  stmt_read;
			ResultSet  rs;
			PreparedStatement pstmt = con.prepareStatement(sql);
			pstmt.setString(1, w_poduzece);
			pstmt.setString(2, w_odobr);
			pstmt.setString(3, w_doobr);
			pstmt.setString(4, oid);
			stmt_read = pstmt;

			rs = pstmt.executeQuery();
			if (rs.next())
			{
				brad = Fun.myGetInt(rs, "brad");
			}
			(rs).close();
			(stmt_read).close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
		return brad;
	}

	/**
	 * Counts distinct employees in tobrplac with non-zero iznosdop across the brobrad range. With
	 * no statusr or idoid filter, it returns the same value for both form identifiers.
	 */
	private int CitajBrojRadnika1() throws BMException
	{
		int brad1 = 0;
		String sql = "select count(distinct(sifrad)) as brad1 " + 
					 " from tobrplac " +
					 " where " +
					 "	poduzece=?" + " and" +
					 " brobrad between ?" + 
					 "                     and ?" + " and iznosdop <> 0";

		try
		{
			Statement  stmt_read;
			ResultSet  rs;
			PreparedStatement pstmt = con.prepareStatement(sql);
			pstmt.setString(1, w_poduzece);
			pstmt.setString(2, w_odobr);
			pstmt.setString(3, w_doobr);
			stmt_read = pstmt;

			rs = pstmt.executeQuery();
			if (rs.next())
			{
				brad1 = Fun.myGetInt(rs, "brad1");
			}
            rs.close();
            stmt_read.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
		return brad1;
	}
}

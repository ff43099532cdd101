/*
 * Builds a landscape A4 PDF listing objects from tobjekt with their user counts per category and,
 * on request, each partner's balance, and can also write the same rows to a semicolon-separated
 * text file. The constructor does all the work: it reads settings through IniXml, takes 22
 * positional arguments, creates a temporary PDF in the PDF directory, runs Report0, closes the
 * document and the connection, then hands the file name to Fun.run. Report0 opens the shared
 * connection, prepares the balance query ssk, builds the filtered object query and adds one small
 * table per result row, calling PageHead first and again whenever a row no longer fits on the
 * page. duguje_potrazuje, GetNazivOJ, napuni_tipcije and napuni_opcinu all reuse that connection,
 * so they work only after Report0 has connected. Row values and running totals live in instance
 * fields that Report0 and duguje_potrazuje both update.
 */
package hr.obradex.fu.fu02p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Creating an instance produces the whole report; the constructor is the only non-private member,
 * so there is nothing to call afterwards.
 */
public class Fu02p10_1 {

	/**
	 * Shared by Report0 and PageHead; writer is needed for direct drawing of the logo, page
	 * numbers and the fitsPage test.
	 */
	Document document = null; 
	PdfWriter writer;
	/**
	 * Filled from IniXml settings in the constructor; dbDriver, dbUrl, dbUser and dbPassword are
	 * used by Report0 to connect.
	 */
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";

	/**
	 * PageHead reads logoFile, logoX, logoY, logoposXr and logoposYr to size and place the logo.
	 */
	String logoFile	= "";
	String logoX	= "";	
	String logoY	= "";	
	String logoposX	= "";
	String logoposY	= "";
	String logoposXr	= "";
	String logoposYr	= "";
	
	String logoOfset = "";
	String fontpath	= "";
	String fontpathb = "";

	/**
	 * Parsed from logoOfset in the constructor.
	 */
	float F_logoOfset = (float) 0.0;
	
	/**
	 * Opened in Report0 and closed by the constructor, on both the success and the BMException
	 * path.
	 */
	Connection con;
	/**
	 * Prefix for the temporary PDF name, so the file becomes this text plus a generated part and
	 * ".pdf".
	 */
	String naziv_liste = "Listanje_objekata_sa_dugovanjem_";
	/**
	 * Taken as strings from args[0] to args[6]; w_poduzece, w_trgovina and w_godina are bound as
	 * SQL parameters.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	
	/**
	 * Values of the row currently being printed, overwritten on every pass of the Report0 loop.
	 */
	int w_sifpart = 0;
	String wnazpart = "";
	String wnaziv = "";
	String wadresa = "";
	String wulica = "";
	String wmjesto = "";
	double wm3 = 0;
	
	/**
	 * fiznos prints money with two decimals and grouping, e.g. 1234567.5 becomes "1,234,567.50"
	 * with English separators (the separators follow the default locale); fbroj prints whole
	 * numbers without grouping.
	 */
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00"); 
	DecimalFormat fbroj = new DecimalFormat("#####0");

	int w_akt = 0;
	int w_opcina = 0;
	int w_order = 0;
	int w_iz_ulice = 0;
	String w_tipcije = "";
	String w_tipobj = "";
	String w_mjesto = "";
	String w_ulica = "";
	String w_tipcijedo = "";
 
	/**
	 * -1 means no filter on sezobj and no "vrsta objekta" line in the header.
	 */
	int i_vrsta = -1;
	/**
	 * -1 or 0 adds no person-count condition; 1 to 6 pick =, <, >, <>, <=, >= against w_brojosoba.
	 */
	int w_operator = 0;
	int w_brojosoba = 0;
	int w_novi_stari = 0;
	/**
	 * Becomes true when args[16] names a file, which turns on the CSV output in Report0.
	 */
	boolean boutfile = false;
	String w_outFile = "";
	String w_outFile1 = "";
	/**
	 * Per-row counts; w_vikendasi is 2 for an object with sezobj 3 and 0 otherwise.
	 */
	int w_redovni = 0;
	int w_penzici = 0;
	int w_studenti = 0;
	int w_lezajevi = 0;
	int w_vikendasi = 0;
	int w_volkanti = 0;

	/**
	 * Running totals over all printed rows, shown in the UKUPNO rows.
	 */
	int wu_redovni = 0;
	int wu_penzici = 0;
	int wu_studenti = 0;
	int wu_lezajevi = 0;
	int wu_vikendasi = 0;
	int wu_volkanti = 0;

	/**
	 * Holds the platform line separator, used to end every CSV record.
	 */
	String CRLF = System.getProperty("line.separator");

	/**
	 * Debit, credit and balance of the current partner, set by duguje_potrazuje.
	 */
	double wduguje = 0;
	double wpotrazuje = 0;
	double wsaldo = 0;
	
	/**
	 * Running debit, credit and balance sums; tsaldo is printed in the totals row.
	 */
	double tduguje = 0;
	double tpotrazuje = 0;
	double tsaldo = 0;
	
	/**
	 * Prepared once in Report0 with parameters 1 to 3 fixed; duguje_potrazuje sets parameter 4 per
	 * row and re-executes it.
	 */
	PreparedStatement ssk;
	/**
	 * 1 turns on the balance lookup per row; any other value leaves balances at zero.
	 */
	int saldo = 0;
	
	/**
	 * Expects at least 22 arguments; fewer cause ArrayIndexOutOfBoundsException, and non-numeric
	 * args[7], args[13], args[14], args[15] or args[19] cause NumberFormatException, both thrown
	 * out of the constructor.
	 */
	public Fu02p10_1(String[] args) {

		try {
			// Loads the settings served by IniXml.opcije; a failure is only printed and the reads
			// below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		databaseDirectory	= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory	= IniXml.opcije.get("pdfDirectory","N/A");
		
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		
		// args[0] to args[6] are kept as strings; args[7] selects the activity filter and args[8]
		// to args[11] are the price type, name, street and place filters.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_akt = Integer.parseInt(args[7]);
		w_tipcije = args[8];
		w_tipobj = args[9];
		w_ulica = args[10];
		w_mjesto = args[11];
		// A non-numeric municipality code becomes 0, which disables the municipality filter and
		// its header line.
		try{
		w_opcina = Integer.parseInt(args[12]);
		}catch(NumberFormatException e1){
			w_opcina = 0;
		}
		w_order = Integer.parseInt(args[13]);
		w_iz_ulice = Integer.parseInt(args[14]);
		w_novi_stari = Integer.parseInt(args[15]);
		
		// Default PDF name, kept only if creating the temporary file below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		
		w_outFile = args[16];
		if(w_outFile.compareTo("")!= 0){
			boutfile = true;
			// Inserts "000" before the last four characters, e.g. "lista.csv" becomes
			// "lista000.csv"; a name shorter than four characters throws
			// StringIndexOutOfBoundsException.
			w_outFile1 = w_outFile.substring(0,w_outFile.length()-4) + "000" +  w_outFile.substring(w_outFile.length()-4);
		}
		w_tipcijedo = args[17];
		i_vrsta = Fun.Str2Int(args[18]);
		w_operator = Integer.parseInt(args[19]);
		// A non-numeric person count or saldo flag falls back to 0.
		try{
			w_brojosoba = Integer.parseInt(args[20]);
		}catch(NumberFormatException e1){
			w_brojosoba = 0;
		}
		try {
			saldo = Integer.parseInt(args[21]);
		} catch (NumberFormatException e1) {
			saldo = 0;
		}
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		// createTempFile makes a new, uniquely named file in pdfDirectory, so repeated runs do not
		// overwrite each other's output.
		try {
			pdffile1 = java.io.File.createTempFile(naziv_liste,".pdf",pdffile3);
		
		sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		logoFile	= IniXml.opcije.get("logoFile","N/A");
		logoX	= IniXml.opcije.get("logoX","N/A");	
		logoY	= IniXml.opcije.get("logoY","N/A");
		logoposX	= IniXml.opcije.get("logoposX","N/A");
		logoposY	= IniXml.opcije.get("logoposY","N/A");		
		logoposXr	= IniXml.opcije.get("logoposXr","N/A");
		logoposYr	= IniXml.opcije.get("logoposYr","N/A");		
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		fontpath	= IniXml.opcije.get("fontpath","N/A");
		fontpathb = IniXml.opcije.get("fontpathb","N/A");

		// logoOfset must hold a float; this parse sits outside any try, so another value makes the
		// constructor throw NumberFormatException.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// Landscape A4 with left, right, top and bottom margins of 26, 26, 25 and 25 points.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// The page event object is attached before document.open(), so it is in place from the
			// first page.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Fu02p10_1.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");		
			
			// The document must be open before Report0 and PageHead add content to it.
			document.open();
			
			Report0();
			
			// Closing writes out the PDF, which has to be finished before its name is passed to
			// Fun.run.
			document.close();
			
			// zatvori vezu s bazom
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}			
			
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (BMException ep) {
			try {con.close();} catch (Exception sqle) {sqle.printStackTrace();}
			Fun.ErrDialog(null, ep.getMessage());
		}catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Connects, builds and runs the filtered object query, then writes the header, one table per
	 * object, an optional CSV record per object and finally the totals; every failure leaves as a
	 * BMException.
	 */
	private void Report0() throws BMException{
		int border = 0;
		BufferedWriter out = null;
		try {

			String databaseDriverName = dbDriver;
			// A failed driver load or connection is only printed; con then stays null and the
			// prepareStatement below throws, which the outer catch turns into a BMException.
			try {
				Class.forName(databaseDriverName).newInstance();
				// connect to a database
				con = DriverManager.getConnection(dbUrl,
						dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}		

			// Sums amounts for one partner: rows with oznaka 1 count as debit, oznaka 2 as credit,
			// limited to os = 0 and the given firm, year and unit; without GROUP BY it yields one
			// row.
			String sql = "select "
				+ " sum( case when oznaka=1 then iznos "
				+ "  else 0 end) as duguje"	
			 	+ "   ,        "
				+ "sum( case when oznaka=2 then iznos "
				+ "  else 0 end) as potrazuje"	
			 	+ "   from tkupci t1 "				
				+ " where t1.poduzece =  ?"
				+ "   and t1.godina   =  ?"
				+ "   and t1.oj       =  ?"
				+ "   and t1.sifpart  = ?"
				+ "   and t1.os       = 0";
			
			// Parameters 1 to 3 stay the same for the whole run; only the partner code in
			// parameter 4 changes.
			ssk = con.prepareStatement(sql);
			ssk.setString(1, w_poduzece);
			ssk.setString(2, w_godina);
			ssk.setString(3, w_trgovina);

			// Totals are reset before the loop so the running sums start at zero.
			wduguje = 0;
			wpotrazuje = 0;
			wsaldo = 0;
			
			tduguje = 0;
			tpotrazuje = 0;
			tsaldo = 0;
			
			/* fontovi zbog font embedanja */
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			// define font for titles
			Font times8 = new Font(wtimes, 10, Font.NORMAL);
			// Despite the names, times8 is 10 point and times10 is 12 point bold; the font file is
			// embedded with the Cp1250 encoding.
			Font times10 = new Font(wtimes, 12, Font.BOLD);

			// Groups the household columns into categories and computes the total bin volume in
			// litres, e.g. 2 kanta120 and 1 kanta240 give 2*120 + 240 = 480.
			String sqlstr = "select t1.sifpart  "
				 +",        t2.nazpart1 "
				 +",        t1.naziv    " 
				 +",        t1.ulica    "
				 +",        t1.mjesto   " 
				 +",        t1.m2       "
				 +",        t1.sezobj   "
				 +",        t1.tipcije  "
				 +",           POP1 + POP6 + POP7 as redovni "
				 +",           POP2 + POP3 + POP4 as penzici "
				 +",           POP5               as studenti"
				 +",           BRKREVETA          as lezajevi"
				 +",            (kanta120 * 120 + kanta180 * 180 + kanta240 * 240 + kanta1100 * 1100 + kanta5500 * 5500 + kanta7000 * 7000 + kanta550 * 550 + kanta770 * 770) as volumen_kanti "
				 + "  from tobjekt t1"
				 + " left join tpartner t2 on"
				 + "        t2.poduzece = t1.poduzece and"
				 + "        t2.sifpart  = t1.sifpart "
				 +"      where t1.poduzece = ? and "
				 +"       t1.oj       = ?";
			
				// w_akt 1 keeps objects with no end date, 3 those with one, 4 active objects with
				// no household members, 5 active objects whose five listed bin counts are all
				// zero; other values add no condition.
				if(w_akt == 1){
					sqlstr = sqlstr +  " and t1.ddo is null";
				}else if(w_akt == 3){
					sqlstr = sqlstr +  " and t1.ddo is not null";
				}else if(w_akt == 4){
					sqlstr = sqlstr +  " and t1.ddo is null and (t1.pop1+t1.pop2+t1.pop3+t1.pop4+t1.pop5+t1.pop6+t1.pop7)= 0 " ;
				}else if(w_akt == 5){
					sqlstr = sqlstr +  " and t1.ddo is null and (t1.kanta120 + t1.kanta180 + t1.kanta240 + t1.kanta1100 + t1.kanta550) = 0 " ;
				}
				
				// w_novi_stari 1 filters on tipcije, any other value on tipcije_old; each bound is
				// added only when given, and single quotes are doubled so the value stays inside
				// the SQL string literal.
				if (w_novi_stari == 1) {
					// NOVI TIPOVI CIJENA
					if (w_tipcije.compareTo("") != 0)
						sqlstr = sqlstr + " and t1.tipcije >= '" + w_tipcije.replace("'", "''")
								+ "' ";
					if (w_tipcijedo.compareTo("") != 0)
						sqlstr = sqlstr + " and t1.tipcije <= '" + w_tipcijedo.replace("'", "''")
								+ "' ";
				} else {
					// STARI TIPOVI CIJENA
					if (w_tipcije.compareTo("") != 0)
						sqlstr = sqlstr + " and t1.tipcije_old >= '"
								+ w_tipcije.replace("'", "''") + "' ";
					if (w_tipcijedo.compareTo("") != 0)
						sqlstr = sqlstr + " and t1.tipcije_old <= '"
								+ w_tipcijedo.replace("'", "''") + "' ";
				}
				
				// Case-insensitive substring match on the object name.
				if(w_tipobj.compareTo("") != 0)
					sqlstr = sqlstr + " and upper(naziv) like upper('%" + w_tipobj.replace("'", "''") + "%') ";

				// w_iz_ulice 1 matches the object street (ulica), otherwise the ulpart column.
				if(w_iz_ulice  == 1){
					if(w_ulica.compareTo("") != 0)
						sqlstr = sqlstr + " and upper(ulica) like upper('%" + w_ulica.replace("'", "''") + "%') ";
				}else{
					if(w_ulica.compareTo("") != 0)
						sqlstr = sqlstr + " and upper(ulpart) like upper('%" + w_ulica.replace("'", "''") + "%') ";
				}
				
				if(w_mjesto.compareTo("") != 0)
					sqlstr = sqlstr + " and upper(mjesto) like upper('%" + w_mjesto.replace("'", "''") + "%') ";
				// The municipality code is compared as a quoted string.
				if(w_opcina != 0)
					sqlstr = sqlstr + " and t1.sifopc = '" + w_opcina + "' ";
				// A null sezobj counts as 0, so i_vrsta 0 also picks objects without a value.
				if(i_vrsta != -1)
					sqlstr = sqlstr + " and coalesce(t1.sezobj,0)= " + i_vrsta + " ";
				
				// broj osoba: svi članovi domaćinstva, ležajevi i 2 osobe za vikendaše
				if (w_operator != -1) {
					// The count adds all seven POP columns, BRKREVETA and 2 for sezobj 3, e.g.
					// pop1 2, pop2 1, no beds and sezobj 3 give 5; operator values outside 1 to 6
					// add nothing.
					switch (w_operator) {
						case 0:
							break;
						case 1: // =
							sqlstr = sqlstr + " and ((pop1 + pop6 + pop7 + pop2 + pop3 + pop4 + pop5 + BRKREVETA) + (case when sezobj = 3 then 2 else 0 end)) =  " + w_brojosoba + "";
							break;
						case 2: // <
							sqlstr = sqlstr + " and ((pop1 + pop6 + pop7 + pop2 + pop3 + pop4 + pop5 + BRKREVETA) + (case when sezobj = 3 then 2 else 0 end)) <  " + w_brojosoba + "";
							break;
						case 3: // >
							sqlstr = sqlstr + " and ((pop1 + pop6 + pop7 + pop2 + pop3 + pop4 + pop5 + BRKREVETA) + (case when sezobj = 3 then 2 else 0 end)) >  " + w_brojosoba + "";
							break;
						case 4: // <>
							sqlstr = sqlstr + " and ((pop1 + pop6 + pop7 + pop2 + pop3 + pop4 + pop5 + BRKREVETA) + (case when sezobj = 3 then 2 else 0 end)) <> " + w_brojosoba + "";
							break;
						case 5: // <=
							sqlstr = sqlstr + " and ((pop1 + pop6 + pop7 + pop2 + pop3 + pop4 + pop5 + BRKREVETA) + (case when sezobj = 3 then 2 else 0 end)) <= " + w_brojosoba + "";
							break;
						case 6: // >=
							sqlstr = sqlstr + " and ((pop1 + pop6 + pop7 + pop2 + pop3 + pop4 + pop5 + BRKREVETA) + (case when sezobj = 3 then 2 else 0 end)) >= " + w_brojosoba + "";
							break;
						}
					}
					
				// w_order 1 sorts by partner code, 2 by partner name, 3 by street, anything else
				// by the first 10 characters of the street and then kucbrorac.
				if (w_order == 1) {
					sqlstr = sqlstr + " order by t1.sifpart";
				} else if (w_order == 2) {
					sqlstr = sqlstr + " order by t2.nazpart1";
				} else if (w_order == 3) {
					sqlstr = sqlstr + " order by t1.ulica";
				} else {
					sqlstr = sqlstr + " order by substr(t1.ulica,1,10), kucbrorac";
				}
			
			// A scrollable result set is needed because the emptiness test below reads the first
			// row and then rewinds with beforeFirst, which a forward-only set would reject.
			PreparedStatement stmt = con.prepareStatement(sqlstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_trgovina);
	
			ResultSet rs = stmt.executeQuery();
	
			// An empty result ends the report with a BMException, so no PDF content beyond the
			// opened document and no CSV file is written.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			} else {
				rs.beforeFirst();
			}

			String rec = "";
			// The CSV header has ten fields; every data record written below also has ten, ending
			// with the balance.
			if(boutfile == true){
				out = new BufferedWriter(new FileWriter(w_outFile));

				rec = "Šifra;Naziv partnera;Vrsta objekta;Adresa;Redovni;Umirovljenici;Studenti;Vikendaši;Turistički ležajevi;Saldo" + CRLF;
				out.write(rec);
				
			}
			Cell cell = null;
			
			Table datatable = null;
			
			// ispis zaglavlja u pdf-u
			PageHead();
			
			// wbrojac counts printed objects for the closing sentence; wsezobj and wtipcije decide
			// how the count columns are shown.
			int wbrojac = 0;
			int wsezobj = 0;
			String wtipcije = "";
			while (rs.next()) {

				wbrojac++;
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				wnazpart = (Fun.myGetString(rs, "nazpart1")).trim();
				wnaziv = (Fun.myGetString(rs, "naziv")).trim();
				wulica = (Fun.myGetString(rs, "ulica")).trim();
				wmjesto = (Fun.myGetString(rs, "mjesto")).trim();
				w_redovni = Fun.myGetInt(rs, "redovni");
				w_penzici = Fun.myGetInt(rs, "penzici");
				w_studenti = Fun.myGetInt(rs, "studenti");
				w_lezajevi = Fun.myGetInt(rs, "lezajevi");
				wsezobj = Fun.myGetInt(rs, "sezobj");
				wtipcije = Fun.myGetString(rs, "tipcije");
				w_volkanti = Fun.myGetInt(rs, "volumen_kanti");
				
				// Category totals take every row, including rows shown only as bin volume.
				wu_redovni += w_redovni;
				wu_penzici += w_penzici;
				wu_studenti += w_studenti;
				wu_lezajevi += w_lezajevi;
				wu_volkanti += w_volkanti;
				
				// Objects with sezobj 3 count as 2 weekend users, added to the weekend total.
				if(wsezobj==3){
					w_vikendasi = 2;
					wu_vikendasi = wu_vikendasi + w_vikendasi;
				}else{
					w_vikendasi = 0;
				}
				
				// The address is rebuilt per row; the balance lookup that follows runs only when
				// saldo is 1, otherwise wsaldo keeps 0 and the Saldo cell stays blank.
				wadresa = "";
				
				// DUGOVANJE-POTRAŽIVANJE
				if (saldo == 1)
					duguje_potrazuje(w_sifpart);

				// Street and place are joined as "street, place"; with no street the place alone
				// is used, and with neither the address is empty.
				if (wulica.compareTo("") != 0) {
					wadresa = wulica;
					if (wmjesto.compareTo("") != 0)
						wadresa = wadresa + ", " + wmjesto;
				} else {
					wadresa = wmjesto;
				}
				
				// Every row is its own nine-column table, so the page-fit test below can move a
				// single row to a new page.
				datatable = getTable();

				// Border value 2 draws only the bottom edge of each cell.
				border = 2;
				// šifra partnera
				cell = new Cell(new Phrase(""+w_sifpart, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cell.setBorder(border);
				datatable.addCell(cell);

				// naziv
				cell = new Cell(new Phrase(wnazpart, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder(border);
				datatable.addCell(cell);
				
				// adresa
				cell = new Cell(new Phrase(wadresa, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder(border);
				datatable.addCell(cell);
				
				// The comparison is on strings, so "800" and "1000" sort before "812" while "9"
				// does not; such rows show per-category counts, the rest a single bin volume cell.
				if( wsezobj == 3 || wtipcije.compareTo("812") < 0 ){
					/** redovni **/
					cell = new Cell(new Phrase( (w_redovni==0 ? "" : fbroj.format(w_redovni)), times8));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setBorder(border);
					datatable.addCell(cell);
					
					/** penzici **/
					cell = new Cell(new Phrase( (w_penzici==0 ? "" : fbroj.format(w_penzici)), times8));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setBorder(border);
					datatable.addCell(cell);
					
					/** studenti **/
					cell = new Cell(new Phrase( (w_studenti==0 ? "" : fbroj.format(w_studenti)), times8));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setBorder(border);
					datatable.addCell(cell);
					
					/** vikendaši **/
					cell = new Cell(new Phrase( (w_vikendasi==0 ? "" : fbroj.format(w_vikendasi)), times8));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setBorder(border);
					datatable.addCell(cell);
					
					/** ležajevi **/
					cell = new Cell(new Phrase( (w_lezajevi==0 ? "" : fbroj.format(w_lezajevi)), times8));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setBorder(border);
					datatable.addCell(cell);
				} else { 
					// Spans the five count columns so the row still fills nine columns.
					cell = new Cell(new Phrase( "Gosp. " + fbroj.format(w_volkanti) + " lit", times8));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setColspan(5);
					cell.setBorder(border);
					datatable.addCell(cell);
				}
				
				// Saldo
				cell = new Cell(new Phrase( (wsaldo==0 ? "" : fiznos.format(wsaldo)), times8));
				// A zero balance prints as an empty cell.
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(border);
				datatable.addCell(cell);
				
				if(boutfile == true){
					
					// Uses the same row-kind test as the PDF; the second form writes
					// "Gospodarstvo" and four empty fields in place of the counts.
					if( wsezobj == 3 || wtipcije.compareTo("812") < 0 ){
						rec = w_sifpart + ";" + wnazpart + ";" + wnaziv + ";" + wadresa + ";"
							+ fbroj.format(w_redovni) + ";" + fbroj.format(w_penzici) + ";" + fbroj.format(w_studenti) + ";" +
							fbroj.format(w_vikendasi) + ";" + fbroj.format(w_lezajevi) + ";"
							; 
						out.write(rec);
					}else{
						rec = w_sifpart + ";" + wnazpart + ";" + wnaziv + ";" + wadresa + ";"
							+ "Gospodarstvo" + ";"+ ";"+ ";"+ ";"
							+  ";";
						out.write(rec);
					}
							
					// The balance is always written, as zero when no lookup ran.
					rec = fiznos.format(wsaldo) +  CRLF;
					out.write(rec);
	
				}					

				// test if there is enough room, otherwise we make a new page
				// and reprint the headers
				if (!writer.fitsPage(datatable, 5)) {
					// When the row would not fit with 5 points to spare, a new page starts and
					// PageHead reprints the header before the row is added.
					document.newPage();
					PageHead();
				}

				document.add(datatable);

			} // rs.next()
			
			// ispis UKUPNO u pdf-u
			datatable = getTable();
			// Offset 0 keeps the default gap above the totals instead of the -6 set by getTable.
			datatable.setOffset(0);
			
			// First totals row: label over two columns, an empty address column, five category
			// sums and the balance total, filling all nine columns.
			cell = new Cell(new Phrase("UKUPNO : ", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Table.TOP);
			cell.setColspan(2);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBorder(Table.TOP);
			datatable.addCell(cell);
			
			border = 1;
			// Summarized values
			/** redovni **/
			cell = new Cell(new Phrase( fbroj.format(wu_redovni), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBorder(border);
			datatable.addCell(cell);
			
			/** penzici **/
			cell = new Cell(new Phrase( fbroj.format(wu_penzici), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBorder(border);
			datatable.addCell(cell);
			
			/** studenti **/
			cell = new Cell(new Phrase( fbroj.format(wu_studenti), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBorder(border);
			datatable.addCell(cell);
			
			/** vikendaši **/
			cell = new Cell(new Phrase( fbroj.format(wu_vikendasi), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBorder(border);
			datatable.addCell(cell);
			
			/** ležajevi **/
			cell = new Cell(new Phrase( fbroj.format(wu_lezajevi), times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setBorder(border);
			datatable.addCell(cell);
			
			// Saldo
			cell = new Cell(new Phrase( fiznos.format(tsaldo), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(border);
			datatable.addCell(cell);
			
			// Second totals row: label over two columns and an empty span of three, putting the
			// bin volume total in the seventh column.
			cell = new Cell(new Phrase("UKUPNO Gospodarstvo: ", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(3);
			datatable.addCell(cell);
			
			// This cell has default borders from getTable, which disables them.
			cell = new Cell(new Phrase(fbroj.format(wu_volkanti) + " lit", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(2);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Table.NO_BORDER);
			datatable.addCell(cell);
			
			// Picks the noun form by count: 1 gives "objekat", 2 to 4 "objekta", anything else,
			// e.g. 12, "objekata".
			if (wbrojac == 1) {
				cell = new Cell(new Phrase("Na listi se nalazi " + wbrojac + " objekat.", times10));
			} else if(wbrojac >=2 && wbrojac <= 4){
				cell = new Cell(new Phrase("Na listi se nalazi " + wbrojac + " objekta.", times10));
			}else{
				cell = new Cell(new Phrase("Na listi se nalazi " + wbrojac + " objekata.", times10));
			}
			
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Table.NO_BORDER);
			// Seven columns are spanned; automatic filling completes the row.
			cell.setColspan(7);
			datatable.addCell(cell);
			
			document.add(datatable);

			// The result set, statement and CSV writer are closed on the success path.
			rs.close();
			stmt.close();
			if(boutfile == true){
				out.close();
			}

		} catch (BMException ep){throw new BMException(ep.getMessage());
		} catch (Exception e) {
			// Any other failure is printed and rethrown as a BMException carrying the same
			// message.
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
	
	/**
	 * Produces the nine-column layout used for every header, data and totals table, so columns
	 * line up across the separate tables.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(9);
		
		// A negative offset pulls each table up against the previous one so consecutive row tables
		// read as one list.
		datatable.setOffset(-6);

		datatable.setPadding(0);
		datatable.setSpacing(2);
		
		// Relative widths summing to 104, scaled to the full page width, so the name column gets
		// 25/104, about 24 percent.
		float[] headerwidths = {   6F,			// šifra partnera
								  25F,			// naziv partnera
								  25F,			/* adresa objekta */
								   8F,			/* redovni */
								   8F,			/* umirovljenici */
								   8F,			/* studenti */
								   8F,			/* vikendaši */
								   8F,			/* ležajevi */
								   8F, 			/* saldo */
								   };

		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		// Missing cells in a row are filled automatically, which lets callers add fewer than nine
		// columns.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
	/**
	 * Draws the logo and the page header; on the first page it also lists the chosen filters, and
	 * on every call it ends with the two-row column header.
	 */
	private void PageHead(){
		
		try {
			// 15 sets all four cell edges in the column header.
			int border = 15;

			/* fontovi zbog font embedanja */
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			// define font for titles
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			// Despite the names, the fonts are 8 point normal, 10 point bold and 14 point bold.
			Font times8b = new Font(wtimesb, 10, Font.BOLD);
			Font times10b = new Font(wtimesb, 14, Font.BOLD);


			PdfContentByte cb = writer.getDirectContent();
			
			// Default logo box and position used when the settings cannot be parsed.
			float a = 100;
			float b = 50;
			
			float x = 400;
			float y = 790;
			
			try{
				
				// Parsing stops at the first bad value, e.g. a bad logoY keeps the parsed width
				// but default height and position.
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);
				
			
			}catch(Exception e){
				e.printStackTrace();
			}
			
			try {
			// scaleToFit keeps the aspect ratio within the a by b box; a missing or unreadable
			// image is printed and the header continues without it.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// The matrix places the image unrotated with its lower left corner at x, y in page
			// coordinates.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, // rotation required by method
					jpeg.scaledHeight(), x, y);
			} catch (Exception e) { e.printStackTrace(); }
			
			/* zaglavlje tablica */
			Table tablenaslov = null;
			tablenaslov = getTable();
			Cell cell = null;			
			 
			// Unit name over three columns and the current date over four, formatted with
			// dateFormat.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(4);
			tablenaslov.addCell(cell);
			
			document.add(tablenaslov);

			// prazan red
			tablenaslov = getTable();
			
			// An empty row adds vertical space before the title.
			cell = new Cell(new Phrase("", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(8);
			tablenaslov.addCell(cell);
			
			document.add(tablenaslov);
			 
			// naslov liste 
			tablenaslov = getTable();
			// Title row in the largest font, centred across the page.
			Cell cellnaslov = new Cell(new Phrase("Pregled broja korisnika sa pregledom potraživanja", times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(9);
			cellnaslov.setLeading(10);
			document.add(tablenaslov);

			// parametri ispisa liste
			if (writer.getPageNumber() == 1) {
				
				// The parameter block only appears while the first page is current, so later pages
				// repeat only title and column header.
				tablenaslov = getTable();
				tablenaslov.setOffset(10);

				cell = new Cell(new Phrase("Parametri za ovaj ispis :", times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(9);
				tablenaslov.addCell(cell);
				
				/* akt */
				String sparm = "";
				// Describes the activity filter for values 1 to 4; other values leave the line
				// empty.
				switch (w_akt) {
				case 1:
					sparm = "- svi aktivni objekti";
					break;
				case 2:
					sparm = "- svi objekti";
					break;
				case 3:
					sparm = "- svi neaktivni objekti";
					break;
				case 4:
					sparm = "- objekti bez članova domaćinstva";
					break;
				}
				// Every parameter line is an empty first cell as an indent and the text over the
				// remaining eight columns.
				cell = new Cell(new Phrase(" ", times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov.addCell(cell);
				
				cell = new Cell(new Phrase(sparm, times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(8);
				tablenaslov.addCell(cell);
				
				// Describes sezobj 0 to 3; other values print only the prefix.
				if(i_vrsta  != -1){
					/* vrsta objekta */
					sparm = "- vrsta objekta: ";
					switch (i_vrsta) {
					case 0:
						sparm = sparm + "Stalni";
						break;
					case 1:
						sparm = sparm + "Sezonski";
						break;
					case 2:
						sparm = sparm + "Pravna osoba";																			
						break;
					case 3:
						sparm = sparm + "Vikendaš";																			
						break;
					}
					
					cell = new Cell(new Phrase(" ", times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov.addCell(cell);
					
					cell = new Cell(new Phrase(sparm, times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(8);
					tablenaslov.addCell(cell);
				}
				
				/* Tip cijene od */
				if(w_tipcije.compareTo("") != 0){
					cell = new Cell(new Phrase(" ", times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov.addCell(cell);
					
					// The price type name comes from napuni_tipcije, which returns empty text when
					// the lookup fails.
					cell = new Cell(new Phrase("- od tipa cijene " + w_tipcije + " - " + napuni_tipcije(w_tipcije), times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(8);
					tablenaslov.addCell(cell);
				}
				
				/* Tip cijene do */
				if(w_tipcijedo.compareTo("") != 0){
					cell = new Cell(new Phrase(" ", times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov.addCell(cell);
					
					cell = new Cell(new Phrase("- do tipa cijene " + w_tipcijedo + " - " + napuni_tipcije(w_tipcijedo), times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(8);
					tablenaslov.addCell(cell);
				}

				
				/* tipobj */
				if(w_tipobj.compareTo("") != 0){
					cell = new Cell(new Phrase(" ", times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov.addCell(cell);
					
					cell = new Cell(new Phrase("- naziv objekta da sadrži riječ/i  '" + w_tipobj + "'", times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(8);
					tablenaslov.addCell(cell);
				}
				
				/* ulica*/
				if(w_ulica.compareTo("") != 0){
					cell = new Cell(new Phrase(" ", times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov.addCell(cell);
					
					// Mirrors the street filter choice in Report0.
					if(w_iz_ulice == 1)
						cell = new Cell(new Phrase("- ulica objekta da sadrži riječ/i '" + w_ulica + "'", times8b));
					else
						cell = new Cell(new Phrase("- ulica partnera da sadrži riječ/i '" + w_ulica + "'", times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(8);
					tablenaslov.addCell(cell);
				}
				
				/* mjesto */
				if(w_mjesto.compareTo("") != 0){
					cell = new Cell(new Phrase(" ", times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov.addCell(cell);
					
					cell = new Cell(new Phrase("- naziv mjesta da sadrži riječ/i '" + w_mjesto + "'", times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(8);
					tablenaslov.addCell(cell);
				}
				
				/* Šifra općine  */
				if(w_opcina != 0){
					// The municipality name comes from napuni_opcinu.
					cell = new Cell(new Phrase(" ", times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov.addCell(cell);
					cell = new Cell(new Phrase("- objekt prijavljen pod općinu " + w_opcina + " - " + 
											   napuni_opcinu(w_opcina), times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(8);
					tablenaslov.addCell(cell);
				}
				
				// Cases 1 to 6 describe the person-count comparison with w_brojosoba.
				if(w_operator != -1){
					cell = new Cell(new Phrase(" ", times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov.addCell(cell);
					cell = new Cell(new Phrase("- objekt prijavljen pod općinu " + w_opcina + " - " + 
											   napuni_opcinu(w_opcina), times8b));
					if (w_operator != -1) {
						switch (w_operator) {
							case 0:
								break;
							case 1: // =
								cell = new Cell(new Phrase("- izdvojiti objekte sa brojem osoba = " + w_brojosoba, times8b));
								break;
							case 2: // <
								cell = new Cell(new Phrase("- izdvojiti objekte sa brojem osoba < " + w_brojosoba, times8b));
								break;
							case 3: // >
								cell = new Cell(new Phrase("- izdvojiti objekte sa brojem osoba > " + w_brojosoba, times8b));
								break;
							case 4: // <>
								cell = new Cell(new Phrase("- izdvojiti objekte sa brojem osoba <> " + w_brojosoba, times8b));
								break;
							case 5: // <=
								cell = new Cell(new Phrase("- izdvojiti objekte sa brojem osoba <= " + w_brojosoba, times8b));
								break;
							case 6: // >=
								cell = new Cell(new Phrase("- izdvojiti objekte sa brojem osoba >= " + w_brojosoba, times8b));
								break;
						}
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						cell.setColspan(8);
						tablenaslov.addCell(cell);
					}
				}
				
				/* order */
				cell = new Cell(new Phrase(" ", times8b));
				// Mirrors the sort order chosen in Report0.
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				tablenaslov.addCell(cell);
				
				if(w_order  == 1){
					cell = new Cell(new Phrase("- sort po šifri partnera", times8b));
				}else if(w_order  == 2){
					cell = new Cell(new Phrase("- sort po nazivu partnera", times8b));
				}else if(w_order  == 3){
					cell = new Cell(new Phrase("- sort po ulici objekta", times8b));
				}else{ 
					cell = new Cell(new Phrase("- sort po hibridnoj ulici", times8b));
				}
				
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(8);
				tablenaslov.addCell(cell);
				
				document.add(tablenaslov);
			}
		
			// zaglavlje tabele
			Table zagtable1 = getTable();
			Cell cellz = null;

			// Offset 0 leaves a gap between the parameter block and the column header.
			zagtable1.setOffset(0);
			 
			// First header row: three cells spanning two rows, "Broj korisnika" over five columns
			// and Saldo spanning two rows, nine columns in all.
			cellz = new Cell(new Phrase("Šifra", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			cellz.setBorder(border);
			cellz.setRowspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" Naziv partnera", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			cellz.setBorder(border);
			cellz.setRowspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" Adresa objekta", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			cellz.setBorder(border);
			cellz.setRowspan(2);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Broj korisnika", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(border);
			cellz.setColspan(5);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Saldo", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
			cellz.setBorder(border);
			cellz.setRowspan(2);
			zagtable1.addCell(cellz);
			
			// The second header row fills columns four to eight under "Broj korisnika".
			cellz = new Cell(new Phrase("Redovni", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(border);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Umirovlj.", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(border);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Studenti", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(border);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Vikendaši", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(border);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Ležajeva", times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(border);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
			
		} catch (Exception e) {
			// Failures here, including a BMException from GetNazivOJ, are printed and the report
			// continues without the rest of the header.
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the unit name from torgjed at level 10 and returns it trimmed, or empty text when no
	 * row matches; database errors become a BMException.
	 */
	private String GetNazivOJ(String poduzece, String oj) throws BMException{
		String naziv = "";
		try {
			String sql = "select nazorgj "
					+ "  from torgjed "
					+ " where        poduzece = ?"
					+ "   and nivoorg  = 10"
					+ "   and siforgj  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				naziv = (Fun.myGetString(rs, "nazorgj")).trim();
			}else{
				naziv = "";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		return naziv;
	}
	
	/**
	 * Returns the price type name for the report's firm and unit, taken from the first column of
	 * the first row; on an SQL error the query is printed and empty text is returned.
	 */
	private String napuni_tipcije(String w_tipcije) {
		
		String result = "";
		String sqlstr = " SELECT T1.NAZCIJE "
				+ "    FROM TTIPCIJE T1 "
				+ "  WHERE T1.PODUZECE =  ?"
				+ " and " + "        T1.OJ       =  ?"
				+ " and " + "        T1.TIPCIJE  = ?";
		
		try {
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setString(1, w_poduzece);
			st.setString(2, w_trgovina);
			st.setString(3, w_tipcije);
			ResultSet rs = st.executeQuery();
			// Assumes the price type exists; the value is read from whatever row the cursor is on.
			rs.next();
			result = Fun.myGetString(rs,1);
			rs.close();
			st.close();
		}

		catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);

			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}

		return result;
	}
	
	/**
	 * Returns the municipality name for the given code, with the same error handling as
	 * napuni_tipcije.
	 */
	private String napuni_opcinu(int wopcina) {
		
		String result = "";
		// The code is an int, so only digits and a sign reach the SQL text.
		String sqlstr = " SELECT T1.NAZOPC "
				+ "    FROM TOPCINE  T1 "
				+ "  WHERE T1.SIFOPC   =  " + wopcina;
	
		try {
			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sqlstr);
			rs.next();
			result = Fun.myGetString(rs,1);
			rs.close();
			st.close();
		}

		catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
	
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}
	
		return result;
	}
	
	// DUGOVANJE-POTRAŽIVANJE
	private void duguje_potrazuje(int wsifpart) {
		
		// Sets the current partner's debit, credit and balance and adds them to the running
		// totals; an SQL error is printed and leaves the previous row's values in place.
		try {
			
			// Only the partner code changes between calls; the other three parameters were bound
			// in Report0.
			ssk.setInt(4, wsifpart);
			ResultSet rs = ssk.executeQuery();
			rs.next();
			
			wduguje = (Fun.myGetDouble(rs, 1));
			wpotrazuje = (Fun.myGetDouble(rs, 2));
			
			// Balance is debit minus credit, e.g. 150.00 debit and 40.00 credit give 110.00.
			wsaldo = wduguje-wpotrazuje;
			
			tduguje += wduguje;
			tpotrazuje += wpotrazuje;
			
			// The balance total is built from the per-partner balances, so it equals tduguje minus
			// tpotrazuje.
			tsaldo += wsaldo;

			rs.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(ssk.toString());
		}
	}
	
}

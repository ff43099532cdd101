/*
 * Lists journal rows from tdnev with running totals, grouped by rj, sifra1 and konto, either as a
 * PDF built with iText or, when an output path is given, as a semicolon-separated file. The
 * constructor reads IniXml settings and 24 positional arguments, checks the date range, opens the
 * document and calls Report0. Report0 runs the main query, walks the rows in sort order and writes
 * subtotals whenever rj, sifra1 or konto changes. Report0 and the PageHead, KontoHead, DonosRJ and
 * Saldo* helpers share the document, the writer, the connection and the hdpage, hdkonto and
 * hddonos flags, which decide when headers and opening balances are printed again. Every table
 * comes from getTable, so every row written must fill exactly 10 columns, or 11 when bopis is set.
 */
package hr.obradex.gk.gk18p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.MutableDouble;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JComboBox;

public class Gk18p01_1 {
	
  
	/**
	 * Shared by Report0 and every helper that adds tables; it is created and opened in the
	 * constructor, so the helpers only work between document.open() and document.close().
	 */
	Document document = null; 
  	/**
  	 * Used by the helpers for fitsPage checks before each add, and by PageHead to place the logo
  	 * at an absolute position.
  	 */
  	PdfWriter writer;
  
  	String databaseDirectory = ""; // adresar s aktivnim SQL db
	String sNameOfPdf = ""; 	   // pdf file
	String acrobatpath = "";  	   // adresar Acrobat programa
	String pdfDirectory = "";	   // adresar za pdf file
  	String dbDriver = ""; 	       // db driver
  	String dbUrl = ""; 			   // db URL
	String dbUser = ""; 		   // db user
	String dbPassword = ""; 	   // db password 
	String logoFile = "";		   // logo firme
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";		   // font
	String fontpathb = "";			   
	/**
	 * Parsed once from logoOfset in the constructor; PageHead uses it as the offset of the title
	 * table that follows the logo.
	 */
	float F_logoOfset = 0;

	JComboBox sortCombo;
	/**
	 * Opened in Report0 and closed by the constructor after the document is closed; GetNazivOJ and
	 * GetNazivP reuse it, so they only work once Report0 has connected.
	 */
	Connection con;
	/**
	 * Prepared only when bdonos is set and the run is not a CSV export; DonosRJ scrolls rsdon from
	 * its first row on every call, which needs the scroll-insensitive type it is created with.
	 */
	PreparedStatement stmtdon = null;
	ResultSet rsdon = null;

	String naziv_liste = "KKGK_po sifri"; 	      // naziv liste

	String w_poduzece = "0";	   
	String w_nivo = "0";	   
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_sort = "";
	String w_konta = "";		// konta (svi)
	String w_radnej = "";		// radne jedinice (sve)
	String w_odkonta = "";		// od konta
	String w_dokonta = "";		// do konta
	String w_odrj = "";			// od RJ
	String w_dorj = "";			// do RJ
	String w_fnovastr = "";		// da li posebna stranica za svako konto (0/1)
	String w_fdonos = "";		// da li saldo od prije (0/1)
	String w_fopis = "";		// da li opis stavke naloga (0/1)
	String w_fsumrj = "";		// da li subtotal za svaku radnu jedinicu (0/1)
	String w_fnazpart = "";		// da li naziv partnera u opisu (0/1)
	String w_outFile = "";		// out file za CSV

	String w_sifraod = "";		// za vozila od sifre
	String w_sifrado = "";		// do sifre

	String CRLF = System.getProperty("line.separator");
	boolean bnovastr = false;
	boolean bdonos = false;
	boolean bopis = false;
	boolean bsumrj = false;
	boolean bnazpart = false;
	boolean boutfile = false;
	java.util.Date wd_datumod;
	java.util.Date wd_datumdo;
	/**
	 * hdpage is set by PageHead and is cleared only at the start of Report0, so the title block
	 * prints once per report. hdkonto is set by KontoHead and cleared by the saldo helpers, so a
	 * header follows each group break. hddonos is set by DonosRJ and cleared by the saldo helpers,
	 * so each new group gets one opening-balance line.
	 */
	boolean hdpage = false;
	boolean hdkonto = false;
	boolean hddonos = false;
	boolean prvi_prolaz = true;		// zbog sort sa sif i rj
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Format of the two date arguments, overwritten by the dateFormat setting in the constructor;
	 * printed dates use stdateFormat instead.
	 */
	String dateFormat = "dd/MM/yyyy";
	
	Gk18p01 parent = null;		// Pozivni modul
	/**
	 * When nonzero, konto codes are formatted and cut at 8 characters instead of 6; it is copied
	 * from the caller when one is given and otherwise stays 0.
	 */
	int w_konto8 = 0;
  	/**
  	 * Running CSV totals kept by PisiRec across all exported rows; they are never reset, so the
  	 * last line holds the totals of the whole export.
  	 */
  	double ucsv_dug = 0;
	double  ucsv_pot = 0;
	double  ucsv_saldo = 0;
	/**
	 * Carries the sifra1 of the current group into DonosRJ, which matches it together with its
	 * konto and rj arguments.
	 */
	int w_donsifra1 = 0;		// sifra za donos

  /**
   * Does all the work: reads settings and positional arguments, validates the dates, writes the
   * report and, unless a CSV path was given, hands the PDF path to Fun.run. args must hold at
   * least 24 entries in the order read below. A BMException from the report is passed on; other
   * exceptions are only printed.
   */
  public Gk18p01_1(String args[], Gk18p01 prnt) throws BMException {
	  	
		parent = prnt;
		if (prnt != null) w_konto8 = parent.w_konto8;

		try {
		    // A failed load is only printed, and construction carries on with whatever
		    // IniXml.opcije then holds.
		    IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		  
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 		
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A"); 		
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A"); 		
		dbDriver = IniXml.opcije.get("dbDriver","N/A"); 		
		dbUrl = IniXml.opcije.get("dbUrl","N/A"); 		
		dbUser = IniXml.opcije.get("dbUser","N/A"); 		
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// konstruiramo pdf file name
		sNameOfPdf = pdfDirectory+naziv_liste + ".pdf";
		  
        // Positional arguments. Index 9 (w_sort) is appended verbatim to the ORDER BY clause in
        // Report0, and indexes 22 and 23 bound the sifra1 range.
        w_poduzece = args[0]; 
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[7];
		w_datumdo = args[8];
		w_sort = args[9];
		w_konta = args[10];		// konta (svi)
		w_radnej = args[11];		// radne jedinice (sve)
		w_odkonta = args[12];		// od konta
		w_dokonta = args[13];		// do konta
		w_odrj = args[14];			// od RJ
		w_dorj = args[15];			// do RJ
		w_fnovastr = args[16];		// da li posebna stranica za svako konto (0/1)
		w_fdonos = args[17];		// da li saldo od prije (0/1)
		w_fopis = args[18];		// da li opis stavke naloga (0/1)
		w_fsumrj = args[19];		// da li suma za svaku radnu jedinicu (0/1)
		w_fnazpart = args[20];		// da li naziv partnera u opisu  (0/1)
		w_outFile = args[21];		// za CSV out file
		w_sifraod = args[22];
		w_sifrado = args[23];
        
		// Only the exact string "1" turns a flag on; any other value leaves it off. Any non-empty
		// w_outFile switches the run to CSV export.
		if (w_fnovastr.compareTo("1") == 0) bnovastr = true;
		if (w_fdonos.compareTo("1") == 0) bdonos = true;
		if (w_fopis.compareTo("1") == 0) bopis = true;
		if (w_fsumrj.compareTo("1") == 0) bsumrj = true;
		if (w_fnazpart.compareTo("1") == 0) bnazpart = true;
		if (w_outFile.compareTo("") != 0) boutfile = true;
		
		// provjere
		
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			wd_datumod = df.parse(w_datumod);
			}
			catch (Exception ep) {
				throw new BMException(Fun.Convert("Unesi po~etni datum"));
			}
		try {
			wd_datumdo = df.parse(w_datumdo);
			}
			catch (Exception ep) {
				throw new BMException(Fun.Convert("Unesi krajnji datum"));
			}
		if (wd_datumod.after(wd_datumdo)) 
				throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

		
     	// createTempFile gives a new, unique name in pdfDirectory, so separate runs do not
     	// overwrite each other's PDF. If this fails, the message is printed and the pdfDirectory +
     	// naziv_liste + ".pdf" path set earlier is kept.
     	File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste,".pdf", pdffile3);		
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoposXr = IniXml.opcije.get("logoposXr","N/A");
		logoposYr = IniXml.opcije.get("logoposYr","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		fontpath = IniXml.opcije.get("fontpath","N/A");
		fontpathb = IniXml.opcije.get("fontpathb","N/A");
		// Precondition: logoOfset must be numeric, because Float.parseFloat throws
		// NumberFormatException on the "N/A" default, and nothing here catches it.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		// A4 with margins of 26 pt left and right and 25 pt top and bottom; the page-event handler
		// is attached before open() so that it sees every page.
		try {
				// step 1: creation of a document-object
				// A4: 210x297;
			    document = new Document(PageSize.A4, 26, 26, 25, 25);
		
			    // step 2:  we create a writer that listens to the document
			    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		
				// add X of Y page
			    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			    writer.setPageEvent(events);

			    document.addAuthor("Example Soft d.o.o.");
			    document.addCreator("Gk.java ver. 1.00");
			    document.addSubject("Listanje konto kartica");
			    
				// step 3:  we open the document
				document.open();

				// podatkovni dio
				Report0();
				
				// step 5: we close the document
			    document.close();
				
				// zatvaranje konekcije
				try {
					// The connection is opened inside Report0, so it is closed only after the
					// report has finished; if Report0 threw, this line is skipped.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				
				// step 6: prikaz pdf-a
				if (!boutfile) {
				// In CSV mode the PDF is not shown; Report0 returned before adding any content to
				// it.
				String[] ppp = {sNameOfPdf};
				Fun.run(ppp);
				}
				
				
			} catch (BMException ep) {throw new BMException(ep.getMessage());}
			
			catch (Exception e) {
			    // Other failures, such as I/O or iText errors, are only printed; the constructor
			    // then returns normally and the viewer is not started.
			    e.printStackTrace();
			}

	
	}
	//******************************************************************************************************************************	
    //******************************************************************************************************************************
	private void Report0() throws BMException {
		
		// Builds and runs the filtered query, then either exports every row to CSV or prints one
		// table per journal row with group subtotals. The o_* variables hold the previous row's
		// group keys, and the wrj_*, wsi_* and wk_* pairs hold running debit and credit sums for
		// the current rj, sifra1 and konto groups.
		String konto = "";
		String nazkon = "";
		int simbol = 0;
		long nalog = 0;
		java.util.Date dknjiz = null;
		int oznaka = 0;
		String opis = "";
		double iznos = 0;
		int rj = 0;
		int sifra1 = 0;
		String nazrj = "";
		String nazsifra = "";
		
		String o_konto = "";
		int o_rj = 0;
		int o_sifra1 = 0;
		
	
		double wrj_prometd = 0;		// total po rj 
		double wrj_prometp = 0;		// total po rj 
		double wsi_prometd = 0;		// total po sifra 
		double wsi_prometp = 0;		// total po sifra 
		double wk_prometd = 0;		// total po konto -a
		double wk_prometp = 0;		// total po konto -a

		double wUkupnod = 0;		// ukupni total
		double wUkupnop = 0;		// ukupni total
		// Out parameters that DonosRJ fills with the opening debit and credit of the current
		// group.
		MutableDouble donosd = new MutableDouble();
		MutableDouble donosp = new MutableDouble();
		// True when KontoHead has just been written into the current row's table, so a page break
		// before that table does not print the header twice.
		boolean imahd = false;

		try {
				  
			// Cp1250 encoding with the font embedded; if fontpath cannot be loaded, the whole
			// report fails through the outer catch.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		    Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times7 = new Font(wtimes, 7, Font.NORMAL);
		    DecimalFormat fiznos = new DecimalFormat("##,###,###,##0.00");

		    String strsql = "";

			// Left joins keep journal rows whose konto, rj or sifra1 has no match; for those rows
			// nazkon, nazorgj, marka and reg come back null.
			strsql =  "select t1.*,        t2.nazkon, t4.marka, t4.reg,        t3.nazorgj ";
			strsql += "  from tdnev t1 ";
			strsql += "       left join tkontpl t2 on ";
			strsql += "              t2.poduzece  = t1.poduzece and ";
			strsql += "            t2.godina    = t1.godina and ";
			strsql += "            t2.oznaka    = 2  and ";
			strsql += "            t2.konto     = t1.konto ";
			strsql += "	       left join torgjed t3 on  ";
			strsql += "              t3.poduzece  = t1.poduzece and ";
			strsql += "            t3.nivoorg   = 50 and ";
			strsql += "            t3.siforgj   = t1.rj  ";
			strsql += "	       left join tvozilo t4 on  ";
			strsql += "              t4.poduzece  = t1.poduzece and ";
			strsql += "            t4.sifvoz   = t1.sifra1 ";
			// Holds the bind values in the exact order their ? placeholders are appended, because
			// they are bound by position below.
			java.util.ArrayList params = new java.util.ArrayList();
			strsql += "  where t1.poduzece = ? ";
			params.add(w_poduzece);
			strsql += "  and t1.godina   = ? ";
			params.add(w_godina);
			strsql += "  and t1.oj       = ? ";
			params.add(w_trgovina);
			strsql += "  and t1.dknjiz between ? and ? ";
			params.add(new java.sql.Date(wd_datumod.getTime()));
			params.add(new java.sql.Date(wd_datumdo.getTime()));
			strsql +=  "  and t1.sifra1 between ? and ? ";
			params.add(w_sifraod);
			params.add(w_sifrado);
			//
			if (w_konta.compareTo("") != 0) strsql +=  " and t1.konto in ("+inList(w_konta, "',", params)+")";
			else {
				  // An explicit konto list overrides the from/to bounds; without a list, either
				  // bound may be given alone.
				  if (w_odkonta.compareTo("") != 0) {
					  strsql +=  " and t1.konto >= ?";
					  params.add(w_odkonta);
				  }
				  if (w_dokonta.compareTo("") != 0) {
					  strsql +=  " and t1.konto <= ?";
					  params.add(w_dokonta);
				  }
			}
			//
			if (w_radnej.compareTo("") != 0) strsql +=  " and t1.rj in ("+inList(w_radnej, ",", params)+")";
			else {
				  if (w_odrj.compareTo("") != 0) {
					  strsql +=  " and t1.rj >= ?";
					  params.add(w_odrj);
				  }
				  if (w_dorj.compareTo("") != 0) {
					  strsql +=  " and t1.rj <= ?";
					  params.add(w_dorj);
				  }
			}
			//
			strsql += " order by ";
			// Rows are ordered by rj (only with bsumrj), then sifra1, then konto, then w_sort, and
			// the group-break tests in the loop rely on this order. w_sort follows a trailing
			// comma, so it must be non-empty ORDER BY text.
			if (bsumrj) strsql += "t1.rj, ";
			strsql += " t1.sifra1, t1.konto,";
			strsql += w_sort;

    		try {
	    		String databaseDriverName = dbDriver;
			    // Loads the configured JDBC driver class before asking DriverManager for a
			    // connection; any failure becomes a BMException.
			    Class.forName(databaseDriverName).newInstance();
			    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	        } catch (Exception sqle) {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	          throw new BMException(sqle.getMessage());
	        }

	        // dohvatimo records
		    PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// java.sql.Date values bind as dates; everything else, including numeric bounds typed
			// by the user, binds as a string.
			for (int i = 0; i < params.size(); i++) {
				Object p = params.get(i);
				if (p instanceof java.sql.Date) stmt.setDate(i + 1, (java.sql.Date) p);
				else stmt.setString(i + 1, (String) p);
			}
		  	ResultSet rs = stmt.executeQuery();
			// prebrojimo records
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
			}
			// rs.next() above used up the first row to test for emptiness; beforeFirst() rewinds
			// so the loops below also see that row, which requires the scrollable result set
			// requested above.
			rs.beforeFirst();		// pretvori u prije prvog

			// out file za CSV
			if (boutfile) {
				// CSV mode writes a header line, then one line per row through PisiRec, and
				// returns without adding anything to the PDF or preparing the opening-balance
				// query. Bytes use the platform default charset.
				DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outFile));
				String rec = "Konto;Simbol;Nalog;\"Datum Knjizenja\";Opis;\"Oznaka 1=D 2=P\";\"Promet Duguje\";\"Promet Potrazuje\";\"Ukupno Duguje\";\"Ukupno Potrazuje\";Saldo;\"Mjesto Troska\"" + CRLF;
				outstream.write(rec.getBytes());
				while (rs.next()) PisiRec(rs, outstream);
				outstream.close();
				rs.close();
		    	stmt.close();
				return;
			}

			// Sums every earlier row of the year per rj, sifra1 and konto: oznaka 1 counts as
			// debit and any other value as credit. Only poduzece, godina, oj and the start date
			// filter it, not the konto, rj or sifra1 selections.
			if (bdonos) {
				String strdon = "";
				strdon = "select rj,sifra1,konto,"; 
				strdon += "        sum(case when oznaka=1 then iznos else 0.00 end) as prometd,";
				strdon += "        sum(case when oznaka!=1 then iznos else 0.00 end) as prometp ";
				  strdon += "  from tdnev ";
				  strdon += " where";
				  strdon += "        poduzece = ? ";
				  strdon += "  and godina   = ? ";
				  strdon += "  and oj       = ? ";
				  strdon+=  "  and dknjiz < ? ";
				  strdon += " group by rj,sifra1,konto";
				  strdon += " order by  rj,sifra1,konto";
				stmtdon = con.prepareStatement(strdon, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				stmtdon.setString(1, w_poduzece);
				stmtdon.setString(2, w_godina);
				stmtdon.setString(3, w_trgovina);
				stmtdon.setDate(4, new java.sql.Date(wd_datumod.getTime()));
				rsdon = stmtdon.executeQuery();
				}

			Cell cell = null;

			// podatkovni dio jreporta
			 
			Table datatable = null;
			
			hdpage = false;
			int rednibroj = 0;
			while (rs.next()) {
				
				// Each journal row gets a fresh table, so fitsPage can test that row alone and
				// page breaks fall between rows.
				datatable = getTable(bopis);

				// dohvatimo field-ove
				rj = Fun.myGetInt(rs, "rj");
				sifra1 = Fun.myGetInt(rs, "sifra1");
				konto = Fun.myGetString(rs, "konto");
				// Counts rows within the current group. A group break below resets it to 1 because
				// this row is already the first of the new group, so rows in groups A, A, B are
				// numbered 1, 2, 1.
				rednibroj += 1;	// redni broj
	
				// inicijalizacija prethodnih vrijednosti
				if (prvi_prolaz) {
					// Seeds the previous keys from the first row, so that row triggers no group
					// break.
					o_rj = rj;
					o_sifra1 = sifra1;
					o_konto = konto;
					prvi_prolaz = false;
				}
					
				
				// promjena grupe
				if (rj != o_rj && o_rj != 0) {		// za novu rj
					// A new rj closes the open konto, sifra1 and rj groups in that order. It then
					// clears all three pairs of sums and adopts the new keys, so the sifra1 and
					// konto tests below do not fire again for this row.
					SaldoKonto(null, wk_prometd, wk_prometp, o_konto, nazkon);
					SaldoSI( null, wsi_prometd, wsi_prometp, o_sifra1,  nazsifra);
					SaldoRJ( null, wrj_prometd, wrj_prometp, o_rj,  nazrj, o_konto, nazkon);
					wk_prometp = 0;
					wk_prometd = 0;
					wsi_prometp = 0;
					wsi_prometd = 0;
					wrj_prometp = 0;
					wrj_prometd = 0;
					rednibroj = 1;
					o_rj = rj;
					o_sifra1 = sifra1;
					o_konto = konto;
				}
				if (sifra1 != o_sifra1 && o_sifra1 != 0) {		// za novu sifru
					// A new sifra1 within the same rj closes the konto and sifra1 groups, while
					// the rj sums keep growing.
					SaldoKonto(null, wk_prometd, wk_prometp, o_konto, nazkon);
					SaldoSI(null, wsi_prometd, wsi_prometp, o_sifra1, nazsifra);
					wk_prometp = 0;
					wk_prometd = 0;
					wsi_prometp = 0;
					wsi_prometd = 0;
					rednibroj = 1;
					nazsifra = "";
					nazkon = Fun.myGetString(rs, "nazkon");
					o_rj = rj;
					o_sifra1 = sifra1;
					o_konto = konto;
				}
				if (konto.compareTo(o_konto) != 0 && o_konto.compareTo("") != 0) {		// za novo konto
					// A new konto closes only the konto group.
					SaldoKonto(null, wk_prometd, wk_prometp, o_konto, nazkon);
					wk_prometp = 0;
					wk_prometd = 0;
					rednibroj = 1;
					nazkon = Fun.myGetString(rs, "nazkon");
					o_rj = rj;
					o_sifra1 = sifra1;
					o_konto = konto;
				}

				// the new row's names only after the group breaks above, which print the previous group's
				nazsifra = Fun.myGetString(rs, "marka")+" "+Fun.myGetString(rs, "reg");
				nazrj = Fun.myGetString(rs, "nazorgj");
				nazkon = Fun.myGetString(rs, "nazkon");
				simbol = Fun.myGetInt(rs, "simbol");
				nalog = Fun.myGetLong(rs, "nalog");
				dknjiz = Fun.myGetDate(rs, "dknjiz");
				opis = Fun.myGetString(rs, "opis").trim();
				oznaka = Fun.myGetInt(rs, "oznaka");
				iznos = Fun.myGetDouble(rs, "iznos");
				// Appends " (partner name)" when opis holds a dash followed by a partner number;
				// see GetNazivP.
				if (bnazpart) opis += GetNazivP(w_poduzece, opis);

				// Because hdpage is not cleared again, the title block is written only before the
				// first row.
				if (!hdpage) PageHead();
				
				if (!hdkonto)  {
					// The konto header goes into this row's table, so the header and the first row
					// stay on the same page.
					KontoHead(datatable, o_konto,  nazkon);
					imahd = true;
				}
				if (bdonos && !hddonos) {
					// DonosRJ matches on w_donsifra1, so it is set just before each call.
					w_donsifra1 = o_sifra1;
					DonosRJ(datatable,  o_konto, nazkon, o_rj, donosd, donosp);
					// The opening balance feeds the rj and konto running sums, but not the sifra1
					// sums or the grand total.
					wrj_prometd += donosd.getValue();
					wk_prometd += donosd.getValue();
					wrj_prometp += donosp.getValue();
					wk_prometp += donosp.getValue();
				}

					// podatci u retku
					cell = new Cell(new Phrase(rednibroj+".", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(simbol+"", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(nalog+"", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(Fun.FormatDate(dknjiz , stdateFormat), times8));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);
					
					if (bopis) {
						cell = new Cell(new Phrase(opis, times7));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						datatable.addCell(cell);
					}
					
					
					// oznaka 1 puts the amount in the debit column; every other value is treated
					// as credit, the same rule the opening-balance query uses.
					if (oznaka == 1) {
						cell = new Cell(new Phrase(fiznos.format(iznos), times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						wrj_prometd += iznos;
						wsi_prometd += iznos;
						wk_prometd += iznos;
						wUkupnod += iznos;
					
					} else {
						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						cell = new Cell(new Phrase(fiznos.format(iznos), times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
						wrj_prometp += iznos;
						wsi_prometp += iznos;
						wk_prometp += iznos;
						wUkupnop += iznos;
					}

					// The running konto sums and their difference are left blank when under 0.01
					// in absolute value. For example, a debit of 100.00 followed by a credit of
					// 100.00 leaves a difference of 0, so the balance cell stays empty.
					if (Math.abs(wk_prometd) >= 0.01) {
						cell = new Cell(new Phrase(fiznos.format(wk_prometd), times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
					} else {
						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
					}
					
					if (Math.abs(wk_prometp) >= 0.01) {
						cell = new Cell(new Phrase(fiznos.format(wk_prometp), times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
					} else {
						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
					}
					
					if (Math.abs(wk_prometd - wk_prometp) >= 0.01) {
						cell = new Cell(new Phrase(fiznos.format(wk_prometd - wk_prometp), times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
					} else {
						cell = new Cell(new Phrase("", times8));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
					}

					cell = new Cell(new Phrase(rj+"", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
									
					// If the row would not fit with 8 pt to spare, a new page is started and the
					// konto header repeated there, unless this table already carries it.
					if (!writer.fitsPage(datatable,8)) {
						document.newPage();
						if (!hdkonto || !imahd) KontoHead(null, o_konto, nazkon);
					}
					
					// add the table
					document.add(datatable);
					// Cleared so that later rows of the group repeat the header after a page
					// break.
					imahd = false;
			}
			
			// mora i iza loop-a jer mozda jedini 
			if (!hdpage) PageHead();
			if (!hdkonto)  KontoHead(null, o_konto, nazkon);
			if (bdonos && !hddonos) {
				w_donsifra1 = o_sifra1;
				DonosRJ(null,  o_konto, nazkon, o_rj, donosd, donosp);
				wrj_prometd += donosd.getValue();
				wk_prometd += donosd.getValue();
				wrj_prometp += donosp.getValue();
				wk_prometp += donosp.getValue();
			}
			// zadnji subtotali 
			datatable = getTable(bopis);
			// rekapitulacija za poslednji
			if (bsumrj && o_rj != 0 && !writer.fitsPage(datatable,5)) {
				// With rj subtotals on, a new page is started, and the konto header repeated, if
				// the final subtotals lack room.
				document.newPage();
				KontoHead(null, o_konto, nazkon);
			}
			// The last group never saw a break in the loop, so its konto, sifra1 and rj subtotals
			// are written here, each as its own table; SaldoRJ runs even when bsumrj is off.
			SaldoKonto(null, wk_prometd, wk_prometp, o_konto, nazkon);
			SaldoSI(null, wsi_prometd, wsi_prometp, o_sifra1, nazsifra);
			SaldoRJ(null, wrj_prometd, wrj_prometp, o_rj, nazrj, o_konto, nazkon);
			// Passing datatable makes SaldoUkupno only fill it; the table is added on the next
			// line.
			SaldoUkupno(datatable, wUkupnod, wUkupnop);
			// add the table
			document.add(datatable);

			// zatvaranje record seta 
			rs.close();
	    	stmt.close();
											
			if (bdonos) {
				// rsdon exists only when bdonos is set, hence the guard.
				rsdon.close();
		    	stmtdon.close();
				}
												
		} catch(BMException ep) {throw new BMException(ep.getMessage());}
		catch(Exception e) {e.printStackTrace(); throw new BMException(e.getMessage());}
			 
		}		// Report0

	/**
	 * Splits list on any of the characters in delims, skips blank tokens, adds each value to
	 * params and returns one ? per value, joined by commas. For example, "'1200','1201'" with
	 * delims "'," gives "?,?" and adds 1200 and 1201. A list made only of delimiters returns an
	 * empty string.
	 */
	private String inList(String list, String delims, java.util.List params) {
		String res = "";
		StringTokenizer tk = new StringTokenizer(list, delims);
		while (tk.hasMoreTokens()) {
			String v = tk.nextToken().trim();
			if (v.length() == 0) continue;
			if (res.length() > 0) res += ",";
			res += "?";
			params.add(v);
		}
		return res;
	}
		
	/**
	 * Writes one semicolon-separated line for a row, in the column order of the header written in
	 * Report0, and updates the ucsv_* running totals.
	 */
	private void PisiRec(ResultSet rs, DataOutputStream outStream) throws Exception {
			
		String red = "";
		// konto is cut to its first 8 or 6 characters, so it must be at least that long or
		// substring throws; it is written as an ="…" expression.
		red += "=\""+Fun.myGetString(rs, "konto").substring(0,(w_konto8 != 0)?8:6)+"\"";
		red += ";";
		red += Fun.myGetInt(rs, "simbol");
		red += ";";
		red += Fun.myGetInt(rs, "nalog");
		red += ";";
		// The CSV date is always dd/MM/yyyy, whatever dateFormat is configured.
		red += Fun.FormatDate(Fun.myGetDate(rs, "dknjiz"), "dd/MM/yyyy");
		red += ";";
		String opis = Fun.myGetString(rs, "opis").trim();
		// On this path the partner name is appended whether or not bnazpart is set.
		opis += GetNazivP(w_poduzece, opis);
		// Embedded double quotes are doubled so the quoted field stays intact.
		red += "\""+opis.replaceAll("\"", "\"\"")+"\"";
		red += ";";
		int oznaka = Fun.myGetInt(rs, "oznaka");
		red += oznaka;
		red += ";";
		double iznos = Fun.myGetDouble(rs, "iznos");
		// Example: a debit of 100 and then a credit of 30 give running dug 100, pot 30 and saldo
		// 70 on the second line.
		if (oznaka == 1) {
			red += FormatDouble(iznos);
			red += ";";
			red += "0,00;";
			ucsv_dug += iznos;
			ucsv_saldo += iznos;
		} else {
			red += "0,00;";
			red += FormatDouble(iznos);
			red += ";";
			ucsv_pot += iznos;
			ucsv_saldo -= iznos;
		}
		red += FormatDouble(ucsv_dug);
		red += ";";
		red += FormatDouble(ucsv_pot);
		red += ";";
		red += FormatDouble(ucsv_saldo);
		red += ";";
		red += Fun.myGetInt(rs, "rj");
		red += CRLF;		
		outStream.write(red.getBytes());
	}
	
	/**
	 * Formats with RFormat.RFormat(val, 0, 18), trims surrounding spaces and removes every period
	 * from the result.
	 */
	String FormatDouble(double val){
		String siz = "";
		siz = RFormat.RFormat(val, 0, 18).trim();
		siz = siz.replaceAll("\\.", "");
		return siz;
	}
			
	/**
	 * Prints the rj subtotal row followed by a thin spacer row. With tab null it builds,
	 * page-checks and adds its own table, repeats the konto header after a page break, and clears
	 * hddonos so the next group gets an opening balance; a given tab is only filled. Errors are
	 * printed and swallowed.
	 */
	private void SaldoRJ(Table tab, double dug, double pot, int rj, String nazivrj, String konto, String nazkon){
		
		try {
				  
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
			Font times8 = new Font(wtimesb, 10, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Table ltable;
			if (tab == null) ltable = getTable(bopis); else ltable = tab;
			
			Cell cell = null;
			cell = new Cell(new Phrase("Saldo RJ : ", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(rj + "  " + nazivrj.trim(), times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// Column spans add up to the table width: 2 + 5 + three amounts + 1 blank = 11 with
			// bopis, or 2 + 4 + 3 + 1 = 10 without.
			cell.setColspan((bopis)?5:4);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(dug), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(pot), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			double saldo = dug - pot;
			// Differences under 0.01 are snapped to zero, so tiny floating-point remainders print
			// as 0.00 rather than -0.00.
			if (Math.abs(saldo) < 0.01) saldo = 0.00;
			cell = new Cell(new Phrase(fiznos.format(saldo), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan((bopis)?11:10);
			// A spacer spanning the full width with 4 pt leading separates the rj block from what
			// follows.
			cell.setLeading(4);
			ltable.addCell(cell);		// prazna celija za dijeljenje
			
			// add the table
			if (tab == null) {
				if (!writer.fitsPage(ltable,5.0f)) {
					document.newPage();
					KontoHead(null, konto,  nazkon);
				}
				document.add(ltable);
				hddonos = false;		//za sledeceg
			}
		
	
		} catch (Exception e) {
			e.printStackTrace();
		}				
		
	}
	
	/**
	 * Prints the sifra1 subtotal row, labelled with the code and nazsi. When used standalone (tab
	 * null), it also clears hdkonto and hddonos, so the next row prints a konto header and an
	 * opening balance.
	 */
	private void SaldoSI(Table tab, double dug, double pot, int sifra, String nazsi){
		
		try {
				  
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
			Font times8 = new Font(wtimesb, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Table ltable;
			if (tab == null) ltable = getTable(bopis); else ltable = tab;
			
			Cell cell = null;
			cell = new Cell(new Phrase("S A L D O   SIFRA :"+sifra+" "+nazsi, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// The label spans 7 or 6 columns, leaving debit, credit, balance and one blank cell to
			// make 11 or 10.
			cell.setColspan((bopis)?7:6);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(dug), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(pot), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			double saldo = dug - pot;
			if (Math.abs(saldo) < 0.01) saldo = 0.00;
			cell = new Cell(new Phrase(fiznos.format(saldo), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			// add the table
			if (tab == null) {
				if (!writer.fitsPage(ltable,5.0f)) {
					document.newPage();
					// After a page break the header is repeated with an empty konto and with the
					// sifra1 name in place of nazkon.
					KontoHead(null, "",  nazsi);
				}
				document.add(ltable);
				hdkonto = false;		//za novog
				hddonos = false;		// za donos svakog perioda na pocetku
			}
		
	
		} catch (Exception e) {
			e.printStackTrace();
		}				
		
	}
	
	/**
	 * Prints the konto subtotal with the same layout and flag handling as SaldoSI; the konto is
	 * shown through RFormat at 8 or 6 characters, as w_konto8 selects.
	 */
	private void SaldoKonto(Table tab, double dug, double pot, String konto, String nazkon){
		
		try {
				  
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
			Font times8 = new Font(wtimesb, 8, Font.NORMAL);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Table ltable;
			if (tab == null) ltable = getTable(bopis); else ltable = tab;
			
			Cell cell = null;
			cell = new Cell(new Phrase("SALDO ZA KONTO : "+RFormat.RFormat(konto, 1, (w_konto8 != 0)?8:6), times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan((bopis)?7:6);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(dug), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(pot), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			double saldo = dug - pot;
			if (Math.abs(saldo) < 0.01) saldo = 0.00;
			cell = new Cell(new Phrase(fiznos.format(saldo), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			// add the table
			if (tab == null) {
				if (!writer.fitsPage(ltable,5.0f)) {
					document.newPage();
					KontoHead(null, konto,  nazkon);
				}
				document.add(ltable);
				hdkonto = false;		//za novog
				hddonos = false;		// za donos svakog perioda na pocetku
			}
		
	
		} catch (Exception e) {
			e.printStackTrace();
		}				
		
	}
	
	/**
	 * Prints the grand total in 9 pt bold after a blank full-width row. Only with a null tab does
	 * it add its own table, check the page and reset the flags.
	 */
	private void SaldoUkupno(Table tab, double dug, double pot){
		
		try {
				  
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
			Font times8 = new Font(wtimesb, 9, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Table ltable;
			if (tab == null) ltable = getTable(bopis); else ltable = tab;
			
			Cell cell = null;
			
			// linija praznine unutar tabele da se ne bi stapala sa prethodnom
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan((bopis)?11:10);
			ltable.addCell(cell);
			cell = new Cell(new Phrase("S V E U K U P N O :", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan((bopis)?7:6);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(dug), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(pot), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			double saldo = dug - pot;
			if (Math.abs(saldo) < 0.01) saldo = 0.00;
			cell = new Cell(new Phrase(fiznos.format(saldo), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			ltable.addCell(cell);
			
			// add the table
			if (tab == null) {
				if (!writer.fitsPage(ltable,5.0f)) {
					document.newPage();
				}
				document.add(ltable);
				hdkonto = false;		//za novog
				hddonos = false;		// za donos svakog perioda na pocetku
			}
		
	
		} catch (Exception e) {
			e.printStackTrace();
		}				
		
	}
	
	/**
	 * Every report table is built here, with 11 columns when ideopis is set and 10 otherwise; all
	 * rows and colspans elsewhere are sized to these counts.
	 */
	private Table getTable(boolean ideopis) throws  BadElementException, DocumentException {
		
		Table datatable = new Table((ideopis)?11:10);

		// A negative offset pulls each table 6 pt up against the previous one, so the one-row
		// tables join into a continuous grid.
		datatable.setOffset(-6f);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		
		// Relative widths: the 11-column set gives the opis column 23 parts, and the 10-column set
		// drops that column and widens the amounts instead. The table spans 105 percent of the
		// usable width.
		float headerwidths[] = {4, 5, 5, 9, 23, 11, 11,  11, 11, 11, 5};
		float headerwidths9[] = {4, 6, 6, 10, 14, 14, 15, 15, 15, 5};
		datatable.setWidths((ideopis)?headerwidths:headerwidths9);
		datatable.setWidth(105);
		
		// Short rows are padded with empty cells, so a row that leaves columns unfilled still
		// completes.
		datatable.setAutoFillEmptyCells(true);
		
		datatable.setBorderWidth(0);
		
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
	/**
	 * Looks up the opening debit and credit for konto, rj and w_donsifra1 in rsdon, returns them
	 * through dug and pot (zero when nothing matches) and prints the opening-balance row. It needs
	 * rsdon, so it may only be called when bdonos is set; hddonos is set at the end even if
	 * printing failed.
	 */
	private void DonosRJ(Table tab, String konto, String nazkon, int rj, MutableDouble dug, MutableDouble pot) {
		String dkonto = "";
		int drj = 0;
		int dsifra1 = 0;
		
		try {
					  
				BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			    Font times8 = new Font(wtimes, 8, Font.NORMAL);
			    
				DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	
				Table ltable;
				if (tab == null) ltable = getTable(bopis); else ltable = tab;
				
				Cell cell = null;
				
				dug.setValue(0);			// change by value
				pot.setValue(0);
				double prometp = 0;
				double prometd = 0;
				
				// pozicioniranje na slog donosa za konto, rj i sifru, od prvog (slogovi idu po rj, sifra1, konto)
				if (rsdon.first()) {		// not empty
					// Linear scan from the first row on every call, stopping at the first row that
					// matches all three keys or at the last row. The match is tested again below
					// because the loop also ends on the last row when nothing matched.
					while (rsdon.getRow() != 0) {
						dkonto = Fun.myGetString(rsdon, "konto"); 
						drj = Fun.myGetInt(rsdon, "rj");
						dsifra1 = Fun.myGetInt(rsdon, "sifra1");
						if (!(dkonto.compareTo(konto) == 0 && drj == rj && dsifra1 == w_donsifra1) &&		// stani na konto, rj i sifru
							rsdon.next()) {
							} else break;
						}
					if (dkonto.compareTo(konto) == 0 && drj == rj && dsifra1 == w_donsifra1) {
						// konto, radna jedinica i sifra se podudaraju
						prometd = Fun.myGetDouble(rsdon, "prometd");
						prometp = Fun.myGetDouble(rsdon, "prometp");
						dug.setValue(prometd);			// change by value
						pot.setValue(prometp);
					}
				}
				
					// Row layout: 2 + 2 + 3 (or 2) + debit, credit and balance + rj = 11 (or 10)
					// columns.
					cell = new Cell(new Phrase("Donos do :", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setColspan(2);
					ltable.addCell(cell);
					
					cell = new Cell(new Phrase("  "+Fun.FormatDate(wd_datumod, stdateFormat), times8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(2);
					ltable.addCell(cell);
					
					cell = new Cell(new Phrase("", times8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan((bopis)?3:2);
					ltable.addCell(cell);
					
					cell = new Cell(new Phrase(fiznos.format(dug.getValue()), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					ltable.addCell(cell);
					
					cell = new Cell(new Phrase(fiznos.format(pot.getValue()), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					ltable.addCell(cell);
					
					double saldo = dug.getValue() - pot.getValue();
					if (Math.abs(saldo) < 0.01) saldo = 0.00;
					cell = new Cell(new Phrase(fiznos.format(saldo), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					ltable.addCell(cell);
					
					cell = new Cell(new Phrase(rj+"", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					ltable.addCell(cell);
					
					// add the table
					if (tab == null) {
						// On a page break the konto header is repeated only if no header is
						// current.
						if (!writer.fitsPage(ltable,5.0f)) {
							document.newPage();
							if (!hdkonto)  KontoHead(null, konto, nazkon);
						}
						document.add(ltable);
					}
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		hddonos = true;
	}
			

	/**
	 * Writes the three-line konto header: the code and nazkon, a caption line over the amount
	 * columns, and the column titles. It sets the table offset to 18, also on a table passed in,
	 * and sets hdkonto even when building failed.
	 */
	private void KontoHead(Table tab, String konto, String nazkon) {

		try {
				  
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
		    Font times8 = new Font(wtimesb, 8, Font.NORMAL);
			
			Table zagtable1;
			if (tab == null) zagtable1 = getTable(bopis); else zagtable1 = tab;
			zagtable1.setOffset(18f);
			Cell cellz = null;			
			float hdlead = 8;
				
			// konto goes through RFormat.RFormat with width 8 when w_konto8 is nonzero, and width
			// 6 otherwise.
			cellz = new Cell(new Phrase(RFormat.RFormat(konto, 1, (w_konto8 != 0)?8:6),times8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setColspan(2);
			cellz.setLeading(8f);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("  "+nazkon.trim(),times8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setColspan((bopis)?9:8);
			cellz.setLeading(8f);
			zagtable1.addCell(cellz);
			
			// Caption line: blank over the first 5 (or 4) columns, two captions of 2 columns each,
			// then one caption each over the balance and rj columns, 11 (or 10) in all.
			cellz = new Cell(new Phrase("",times8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setColspan((bopis)?5:4);
			cellz.setLeading(8f);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("               P  r  o  m  e  t",times8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setColspan(2);
			cellz.setLeading(8f);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("               U k u p a n    p r o m e t",times8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setColspan(2);
			cellz.setLeading(8f);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("S a l d o",times8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(8f);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Mjesto",times8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setLeading(8f);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Rb",times8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Simbol",times8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Nalog",times8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum",times8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			if (bopis) {
				cellz = new Cell(new Phrase("  Opis",times8));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellz.setBorder(Rectangle.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);
			}				

			cellz = new Cell(new Phrase("Duguje",times8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"),times8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Duguje",times8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"),times8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// Blank title under the balance column, whose caption is on the line above.
			cellz = new Cell(new Phrase("",times8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("tro{ka"),times8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			// add the header table
			if (tab == null) {
				// Only a header built here is added; with a table passed in, the caller adds the
				// header together with the row.
				if (!writer.fitsPage(zagtable1,5.0f)) document.newPage();
				document.add(zagtable1);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		hdkonto = true;
		
	}
	
	/**
	 * Writes the title block: the oj name, the logo at an absolute position and a centred table
	 * with the title, the date range and the konto and rj selections. Any failure, including a
	 * missing logo file or a failing name lookup, skips the rest of the block, yet hdpage is still
	 * set, so the block is not retried.
	 */
	private void PageHead() {
	
		try {
			
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
		    Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);

			// top table
			Table tablenaslov = getTable(bopis);
			Cell cell = null;
			
			// oj
			String wnaziv = GetNazivOJ(w_poduzece, w_trgovina);
			// Names longer than 6 characters that start with "USLUGA" are shifted right by 15
			// spaces.
			if ((wnaziv.length() > 6) && (wnaziv.substring(0,6).compareTo("USLUGA") == 0))
										  wnaziv = "               "+wnaziv;

			cell = new Cell(new Phrase(wnaziv, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan((bopis)?11:10);
			tablenaslov.addCell(cell);
			
			// add the header table
			document.add(tablenaslov);

			// Second canvas - at specific location - for Logo
			// -------------------------------------------------------
			    // Image variant
				PdfContentByte cb = writer.getDirectContent();
				// Defaults fit the logo into 100 x 50 pt at x 400, y 790. The settings are parsed
				// in order, so one bad value keeps those parsed before it and the defaults after
				// it.
				float a = 100;		//parametrized
				float b = 50;
				float x = 400;
				float y = 790;
				try {
					a = Float.parseFloat(logoX); 
					b = Float.parseFloat(logoY);
					x = Float.parseFloat(logoposX); 
					y = Float.parseFloat(logoposY);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// scaleToFit keeps the aspect ratio, and addImage draws at x, y on the direct
				// content, independent of the flowing tables.
				Image jpeg = Image.getInstance(logoFile);

				// setup the image to fit into an a x b rectangle
				jpeg.scaleToFit(a,b);

				// logo na poziciji x, y
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			
			// third canvas - at specific location - for Naslov
		    // -------------------------------------------------------
			tablenaslov = getTable(bopis);
			// The title table is placed F_logoOfset points from the preceding content, leaving
			// room for the logo.
			tablenaslov.setOffset(F_logoOfset);

			Cell cellnaslov = new Cell(new Phrase("K O N T O    K A R T I C A",times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan((bopis)?11:10);
			cellnaslov.setLeading(12f);
			tablenaslov.addCell(cellnaslov);
			
			cellnaslov = new Cell(new Phrase("Od: "+Fun.FormatDate(wd_datumod , stdateFormat)+" Do: "+Fun.FormatDate(wd_datumdo , stdateFormat),times10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan((bopis)?11:10);
			cellnaslov.setLeading(12f);
			tablenaslov.addCell(cellnaslov);
			
			// slucaj selekcije za jedno konto
			if (w_konta.compareTo("") != 0) 
			cellnaslov = new Cell(new Phrase("ZA KONTO : "+NormalizeK(w_konta.trim()),times10));
			else {
				// Without a konto list: only a start bound gives "Od konta: X", only an end bound
				// gives "Do konta: Y", both give the two joined by two spaces, and neither keeps
				// "ZA SVA KONTA".
				String kk = "ZA SVA KONTA";
				if (w_odkonta.compareTo("") != 0) kk = "Od konta: "+RFormat.RFormat(w_odkonta, 1, (w_konto8 != 0)?8:6);
				if (w_dokonta.compareTo("") != 0) {
				  if (w_odkonta.compareTo("") == 0) kk = ""; else kk += "  ";
				  kk += "Do konta: "+RFormat.RFormat(w_dokonta, 1, (w_konto8 != 0)?8:6);
				}				  
				cellnaslov = new Cell(new Phrase(kk,times10));
			}				
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan((bopis)?11:10);
			cellnaslov.setLeading(12f);
			tablenaslov.addCell(cellnaslov);
			
			// slucaj selekcije za jednu rj
			if (w_radnej.compareTo("") != 0)
			cellnaslov = new Cell(new Phrase("ZA RJ : "+NormalizeRJ(w_radnej.trim()),times10));
			else {
				// Same selection text rules for rj, with the values printed as entered.
				String kk = "Za sve RJ";
				if (w_odrj.compareTo("") != 0) kk = "Od RJ : "+w_odrj;
				if (w_dorj.compareTo("") != 0) {
				  if (w_odrj.compareTo("") == 0) kk = ""; else kk += "  ";
				  kk += "Do RJ : "+w_dorj;
				}
				cellnaslov = new Cell(new Phrase(kk,times10));
			}
				
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan((bopis)?11:10);
			cellnaslov.setLeading(12f);
			tablenaslov.addCell(cellnaslov);
			
			// add the header table
			document.add(tablenaslov);
		
		} catch (Exception e) {
			e.printStackTrace();
		}				

		hdpage = true;

	}

	/**
	 * With w_konto8 set, the list is returned unchanged. Otherwise it is split on quote and comma
	 * characters, and each code is formatted by RFormat at width 6 and joined with ", ", so
	 * "'1200','1201'" becomes two formatted codes separated by a comma and a space.
	 */
	public String NormalizeK(String konta){
		String res = "";
		if (w_konto8 != 0) 
			// tretiraj kao 8	
			res = konta;
		else {						// 6-ka
			try {
				StringTokenizer tk = new StringTokenizer(konta, "','");
				while (tk.hasMoreTokens()){
					if (res.compareTo("") != 0) res += ", ";
					res += RFormat.RFormat(tk.nextToken().trim(), 1, 6);
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
			}
		}
		return res;
	}
	
	/**
	 * Splits on commas and formats each rj with RFormat at width 4, joined with ", "; errors are
	 * printed and whatever was built so far is returned.
	 */
	public String NormalizeRJ(String rj){
		String res = "";
		try {
			StringTokenizer tk = new StringTokenizer(rj, ",");
			while (tk.hasMoreTokens()){
				if (res.compareTo("") != 0) res += ", ";
				res += RFormat.RFormat(tk.nextToken().trim(), 1, 4);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
		return res;
	}
	
	/**
	 * Returns the trimmed nazorgj of the torgjed row at nivoorg 10 for poduzece and oj, or an
	 * empty string when there is none. It needs the open connection and wraps any failure in
	 * BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		
		try {
				String sql = "";
				sql = "select nazorgj ";
				  sql += "  from torgjed ";
				  sql += " where";
				  sql += "        poduzece = ? ";
				  sql += "  and nivoorg  = 10 ";
				  sql += "  and siforgj  = ?";
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, poduzece);
				stmt_read.setString(2, oj);
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next())
				     naziv = Fun.myGetString(rs, "nazorgj").trim();
				else				
				     naziv = "";
					
				// zatvaranje record seta i statement-a
				rs.close();
				stmt_read.close();
						 	
				return naziv;
				
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
		} 
		 											
	}

	/**
	 * Takes a second parameter, so the JVM launcher cannot use it as an entry point. Building the
	 * object runs the whole report, and an exception from that is printed and shown with
	 * Fun.ErrDialog.
	 */
	public static void main(String[] args, Gk18p01 prnt) {
		try {
        		Gk18p01_1 m = new Gk18p01_1(args, prnt);
        		try {
        			m.wait();
        		} catch (Exception e) {}
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}

	// naziv partnera iz sifre iza '-' u opisu
	public String GetNazivP(String poduzece, String op) throws BMException {
		// Reads the digits right after the first '-' in op as a partner number and returns "
		// (nazpart1 nazpart2)" for it, or an empty string when there is no dash, no digits or no
		// partner. Example: "Racun -1234/5" yields the digits 1234, because the scan stops at '/'.
		String naziv = "";
		
		try {
				int di = op.indexOf("-");
				// The leading "0" keeps sifp non-empty when no digit follows the dash.
				String sifp = "0";
				if (di >= 0) {
					for (int i=di+1; i < op.length(); i++) {
					     if (Character.isDigit(op.charAt(i))) sifp += op.charAt(i); else break;
					}
					long part = Fun.Str2Long(sifp);
					// Only a positive number triggers the tpartner query.
					if (part > 0) {
						String sql = "";
						sql = "select nazpart1,nazpart2 ";
						  sql += "  from tpartner ";
						  sql += " where";
						  sql += "        poduzece = ? ";
						  sql += "  and sifpart  = ?";
						
						PreparedStatement stmt_read = con.prepareStatement(sql);
						stmt_read.setString(1, poduzece);
						stmt_read.setLong(2, part);
						ResultSet rs = stmt_read.executeQuery();
						if (rs.next())
						     naziv = " ("+Fun.myGetString(rs, "nazpart1").trim()+" "+Fun.myGetString(rs, "nazpart2").trim() +")";
							
						// zatvaranje record seta i statement-a
						rs.close();
						stmt_read.close();
				    }		 	
			    }		 	
				
				return naziv;
				
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
		}
	}
}

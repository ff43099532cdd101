/*
 * Builds a PDF list of debit and credit turnover per account for one company and year, can split
 * it by organisational unit, and then opens the file. The constructor reads the settings and the
 * positional arguments, checks the period, creates a temporary PDF file and calls Report0. Report0
 * runs one grouped query and walks the rows as a control-break loop. Each row is printed when
 * account detail is selected and is added to five running totals: report, unit, class, group and
 * three-character prefix. When a key changes, the scrivi_totale_* methods print and reset the
 * totals of the closed levels, and PageHead repeats whenever a table no longer fits the page.
 */
package hr.obradex.gk.gk07p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

/**
 * <p>Naslov: Spisak analitičkih konta u GK</p>
 * <p>Opis:   Služi za spisak analitičkih konta u GK</p>
 */

public class Gk07p02_212{

	/**
	 * Created and opened in the constructor; every print method adds tables to it, so they may
	 * only run between document.open() and document.close().
	 */
	Document document = null;
	/**
	 * Its fitsPage checks decide when the print methods start a new page and repeat PageHead.
	 */
	PdfWriter writer;
	public int PAGE_LEN = 60;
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
	String fontpathb = "";

	float F_logoOfset = 0;
	/**
	 * Opened in Report0, shared by all lookup methods, and closed in the constructor after the
	 * document is closed.
	 */
	Connection con;

	int wbrojac = 0;
	int ppppp = 0;
	int i = 0;
	/**
	 * Prefix of the temporary PDF file name; createTempFile adds a random part to it.
	 */
	String naziv_liste = "Spisak_prometa_x_asgk_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	int w_button0 = 0;
	int w_button1 = 0;
	int w_button2 = 0;
	int w_button3 = 0;
	int w_button4 = 0;
	int w_button5 = 0;

	/**
	 * Each switch is 1 when its level is wanted: analitika prints one line per account, the others
	 * print subtotal lines for the three-, two- and one-character account prefix.
	 */
	int w_button_analitika = 0;
	int w_button_sintetika = 0;
	int w_button_grupa = 0;
	int w_button_klasa = 0;

	String w_datumod = "";
	String w_datumdo = "";
	/**
	 * A w_rj_where of "1" selects the query grouped by unit, with one page run per unit.
	 * w_konto_where is appended unchanged to the query's where clause, and getKonto decodes it for
	 * the heading.
	 */
	String w_rj_where = "";
	String w_konto_where = "";
	String w_sint_where = "";
	String w_grupa_where = "";
	String w_klasa_where = "";

	/**
	 * Filled from tchk by read_chk.
	 */
	int w_konto8 = 0;
	String w_rj = "";
	String w_konto = "";
	String w_nazkon = "";
	String w_sintetika = "";
	String w_grupa = "";
	String w_klasa = "";

	String kod = "";
	String kdo = "";

	/**
	 * ws_konto_dug and ws_konto_pot hold the sums of the row being processed.
	 */
	double ws_rj_dug = 0;
	double ws_rj_pot = 0;
	double ws_konto_dug = 0;
	double ws_konto_pot = 0;

	/**
	 * Running totals: t0 covers the whole report, t1 the current unit, t2 the class (first
	 * character), t3 the group (first two) and t4 the three-character prefix. A key change zeroes
	 * the changed level and every finer one.
	 */
	double t0_konto_dug = 0;
	double t0_konto_pot = 0;
	double t1_konto_dug = 0;
	double t1_konto_pot = 0;
	double t2_konto_dug = 0;
	double t2_konto_pot = 0;
	double t3_konto_dug = 0;
	double t3_konto_pot = 0;
	double t4_konto_dug = 0;
	double t4_konto_pot = 0;
	double t5_konto_dug = 0;
	double t5_konto_pot = 0;

	double ws_ukupno_dug = 0;
	double ws_ukupno_pot = 0;

	java.util.Date wd_datumod;
	java.util.Date wd_datumdo;
	String ddd1;
	String dday1;
	String dmonth1;
	String dyear1;
	String novi_datum1;

	String ddd;
	String dday;
	String dmonth;
	String dyear;
	String novi_datum;
	String stdateFormat = "dd.MM.yyyy";

	boolean wzaglavlje = false;
	boolean wzaglavlje_rj = false;
	/**
	 * True until the first row is handled, so the first key change prints no closing totals and
	 * the first unit heading gets no spacer row.
	 */
	boolean prvi_prolaz = true;

	/**
	 * Number of account characters shown in account rows and in the konto heading. It is 4, 5 or 6
	 * from args[8..10], and stays 0 if no switch is set, which leaves the account column empty.
	 */
	int duzina = 0;
	/**
	 * Keys of the previous row, compared with the current ones to detect breaks and used as labels
	 * of closing totals. Because they start empty, the first row differs from all of them, except
	 * old_rj when units are not used.
	 */
	String old_rj = "";
	String old_analitika = "";
	String old_sintetika = "";
	String old_grupa = "";
	String old_klasa = "";

	/**
	 * Passed to the scrivi_totale_* methods so that only the highest level closed at a break gets
	 * the blank spacer row.
	 */
	boolean sa_praznim_redom = true;
	boolean bez_praznog_reda = false;

	/**
	 * Finest selected level (4 account, 3 sintetika, 2 grupa, 1 klasa); pisi_red_sume adds a
	 * spacer after a subtotal only when finer lines are listed under it.
	 */
	int minimalna_grupa = 0;

	  //---------------------------------------------------------------------------------------
	  public Gk07p02_212(String[] args) throws BMException{
	    // A failure here is only printed; the lookups below still run.
	    try {
	//      Učitavanje postavki
	      IniXml.IniXml();
	    }
	    catch (Exception ep){
	      ep.printStackTrace();
	    }

	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser            = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
	    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	    
	    // Arguments are positional, so every index up to 20 must be present or an
	    // ArrayIndexOutOfBoundsException leaves the constructor.
	    w_poduzece  = args[0];
	    w_nivo      = args[1];
	    w_skladiste = args[2];
	    w_trgovina  = args[3];
	    w_godina    = args[4];
	    w_status    = args[5];
	    w_operater  = args[6];

	    
		w_button1 = Integer.parseInt(args[8]);
		w_button2 = Integer.parseInt(args[9]);
		w_button3 = Integer.parseInt(args[10]);
		w_datumod = args[11];
		w_datumdo = args[12];
		w_rj_where = args[13];
		w_konto_where = args[14];

	        // Later checks override earlier ones, so if button1 and button3 are both 1, duzina
	        // ends as 6.
	        if (w_button1==1)	duzina = 4;
	        if (w_button2==1)	duzina = 5;
	        if (w_button3==1)	duzina = 6;

		w_button_analitika = Integer.parseInt(args[17]);
		w_button_sintetika = Integer.parseInt(args[18]);
		w_button_grupa = Integer.parseInt(args[19]);
		w_button_klasa = Integer.parseInt(args[20]);


	    // Both dates are parsed with the configured dateFormat (default dd/MM/yyyy). An
	    // unparseable date, or a start after the end, stops with a BMException before any file is
	    // created.
	    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
	    try{
	    	wd_datumod = df.parse(w_datumod);
	    }catch(Exception ep){
	       throw new BMException(Fun.Convert("Unesi po~etni datum"));
	    }
	    try{
	    	wd_datumdo = df.parse(w_datumdo);
	    }catch(Exception ep){
	       throw new BMException(Fun.Convert("Unesi krajnji datum"));
	    }
	    if (wd_datumod.after(wd_datumdo))
	    	throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

	    // Only a fallback; createTempFile below replaces it and also creates the empty file, so
	    // each run gets a distinct name.
	    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

	    java.io.File pdffile3 = new java.io.File(pdfDirectory);
	    java.io.File pdffile1 = new java.io.File(naziv_liste);
	    try {
	      pdffile1 = java.io.File.createTempFile(naziv_liste ,".pdf" ,pdffile3);
	      sNameOfPdf = pdffile1.getCanonicalPath();
	    }
	    catch(Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }

	    logoFile = IniXml.opcije.get("logoFile", "N/A");
	    logoX = IniXml.opcije.get("logoX", "N/A");
	    logoY = IniXml.opcije.get("logoY", "N/A");
	    logoposX = IniXml.opcije.get("logoposX", "N/A");
	    logoposY = IniXml.opcije.get("logoposY", "N/A");
	    logoposXr = IniXml.opcije.get("logoposXr", "N/A");
	    logoposYr = IniXml.opcije.get("logoposYr", "N/A");
	    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
	    fontpath = IniXml.opcije.get("fontpath", "N/A");
	    fontpathb = IniXml.opcije.get("fontpathb", "N/A");

	    // The logoOfset setting must be present and numeric for parseFloat to succeed.
	    F_logoOfset = Float.parseFloat(logoOfset);

	// Picks the finest level asked for, and the order of checks decides it: with analitika and
	// klasa both set the result is 4. If no level is set, no PDF is produced.
	if (w_button_analitika == 1) minimalna_grupa = 4;
	else if (w_button_sintetika == 1) minimalna_grupa = 3;
	else if (w_button_grupa == 1) minimalna_grupa = 2;
	else if (w_button_klasa == 1) minimalna_grupa = 1;
	else {
		throw new BMException(Fun.Convert("Nije odabrana niti jedna kategorija za listanje, prazan list se može dobiti na jednostavniji način."));
	}

	try
	{

	      // A4 page with 26 pt left and right margins and 25 pt top and bottom margins.
	      document = new Document(PageSize.A4, 26, 26, 25, 25);
	      //here we initialize our local variable writer so we can assign it to object(writer) variable that we have.
	      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	      //this always should be placed before document.open() statement
	      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	      writer.setPageEvent(events);
	      //adding some meta information to the document
	      document.addAuthor("Example Software d.o.o.");
	      document.addCreator("Gk.java ver. 1.00");
	      document.addSubject("Promet analitickih konta bez donosa");
	      //open document object so we can write to it
	      document.open();
	      // Report0 opens con. The connection is closed only after the document, and a failure to
	      // close it does not stop the file from being handed on.
	      Report0();
	      document.close();

	try{
	    con.close();
	}
	catch(Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}
	      String[] ppp = new String[1];
	      ppp[0] = sNameOfPdf;
	      // Hands the path of the finished file to Fun.run as its only argument.
	      Fun.run(ppp);
	  }
	catch(BMException ep){
		// A BMException from Report0, such as the no-data message, is shown in a dialog and the
		// file is not handed on; other exceptions are only printed.
		Fun.ErrDialog(null, ep.getMessage());
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	}
	  }

	  //---------------------------------------------------------------------------------------
	  private void Report0() throws BMException{
	    String strsql;

	    try
	    {
	    prvi_prolaz = true;
	    try{
		// Rebuilds the period dates for the heading by position: day at 0–1, month at 3–4, year
		// from 6, so a dd.MM.yyyy input becomes dd/MM/yyyy. A string too short for this falls into
		// the catch and gets a blank placeholder.
		ddd = w_datumod;
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		novi_datum = dday+"/"+dmonth+"/"+dyear;
	    }
	    catch (Exception sqlf)  {
		novi_datum="  /  /    ";
	    }

	    try
	    {
		ddd1 = w_datumdo;
		dday1 = ddd1.substring(0,2);
		dmonth1 = ddd1.substring(3,5);
		dyear1 = ddd1.substring(6);
		novi_datum1 = dday1+"/"+dmonth1+"/"+dyear1;
	    }
	    catch (Exception sqlf)  {
		novi_datum1="  /  /    ";
	    }


	    strsql = "";
	    // The period test sits inside each CASE, not in WHERE, so every account booked in the year
	    // appears, with 0.00 if it had no turnover in the period. oznaka 1 adds to debit and
	    // oznaka 2 to credit. The left join keeps accounts that have no name, and the ordering by
	    // unit and account is what the break logic depends on.
	    if (w_rj_where.compareTo("1")==0)  {
	      strsql = "select t1.rj,           t1.konto,        t3.nazkon,       "+
			  "sum(case when (t1.oznaka=1 and dknjiz >= ? and dknjiz <= ? )  then t1.iznos  else 0.0 end) as dug ,"+
			  "         sum(case when (t1.oznaka=2 and dknjiz >= ? and dknjiz <= ? )  then t1.iznos  else 0.0 end) as pot "+
			  "    from tdnev    t1 left join tkontpl t3 on "+
			  "                             t3.poduzece = t1.poduzece and "+
			  "                      t3.godina   = t1.godina   and "+
			  "                      t3.konto    = t1.konto    and "+
			  "                      t3.oznaka   = 2 "+
			  "                   where t1.poduzece = "+w_poduzece+
			  "   and t1.godina   = "+w_godina+
			  w_konto_where+
			  " group by t1.rj, t1.konto, t3.nazkon"+
			  " order by t1.rj, t1.konto, t3.nazkon ";
	    }
	    else
	      strsql = "select t1.konto,        t3.nazkon,       "+
			  "sum(case when (t1.oznaka=1 and dknjiz >= ? and dknjiz <= ? )  then t1.iznos  else 0.0 end) as dug ,"+
			  "         sum(case when (t1.oznaka=2 and dknjiz >= ? and dknjiz <= ? )  then t1.iznos  else 0.0 end) as pot "+
			  "    from tdnev    t1 left join tkontpl t3 on "+
			  "                             t3.poduzece = t1.poduzece and "+
			  "                      t3.godina   = t1.godina   and "+
			  "                      t3.konto    = t1.konto    and "+
			  "                      t3.oznaka   = 2 "+
			  "                   where t1.poduzece = "+w_poduzece+
			  "   and t1.godina   = "+w_godina+
			  w_konto_where+
			  " group by t1.konto, t3.nazkon"+
			  " order by t1.konto, t3.nazkon ";

	    try
	    {
	      // A connection failure is only printed; con then stays null, prepareStatement throws,
	      // and the error is rethrown as a BMException.
	      String databaseDriverName = dbDriver;
	      Class.forName (databaseDriverName).newInstance ();
	      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    }
	    catch(Exception sqle){
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }


	    read_chk();
	    // Scroll-insensitive so the emptiness check can consume the first row and rs.beforeFirst()
	    // can rewind the cursor.
	    PreparedStatement stmt  = con.prepareStatement( strsql,
					    ResultSet.TYPE_SCROLL_INSENSITIVE,
					    ResultSet.CONCUR_READ_ONLY );

            // Parameters 1 and 3 are the period start and 2 and 4 its end, matching the
            // placeholder order in both CASE expressions; both bounds are inclusive.
            stmt.setDate(1, new java.sql.Date(wd_datumod.getTime()));
            stmt.setDate(2, new java.sql.Date(wd_datumdo.getTime()));
            stmt.setDate(3, new java.sql.Date(wd_datumod.getTime()));
            stmt.setDate(4, new java.sql.Date(wd_datumdo.getTime()));
       System.out.println(stmt.toString());
	    ResultSet rs = stmt.executeQuery();
	    // An empty result ends the report with a message that the constructor shows in a dialog.
	    if (!rs.next())
	    {
		throw new BMException(Fun.Convert("Nema podataka za listanje."));
	    }

	    if (w_rj_where.compareTo("1")==0)  w_rj = Fun.myGetString(rs, "rj");  else w_rj = "";
	    w_konto = Fun.myGetString(rs, "konto");
	    w_nazkon = Fun.myGetString(rs, "nazkon").trim();

	    /* Inicijalizacija suma */
		ws_rj_dug = 0;
		ws_rj_pot = 0;
		ws_konto_dug = 0;
		ws_konto_pot = 0;

		ws_ukupno_dug = 0;
		ws_ukupno_pot = 0;
		t0_konto_dug = 0;
		t0_konto_pot = 0;
		t1_konto_dug = 0;
		t1_konto_pot = 0;
		t2_konto_dug = 0;
		t2_konto_pot = 0;
		t3_konto_dug = 0;
		t3_konto_pot = 0;
		t4_konto_dug = 0;
		t4_konto_pot = 0;

	    // Rewinds so the loop starts at the first row, after PageHead has printed the first page
	    // heading.
	    rs.beforeFirst();
	    PageHead();

	    while(rs.next())
	    {
	      if (w_rj_where.compareTo("1")==0)  w_rj = Fun.myGetString(rs, "rj");  else w_rj = "";
	      w_konto = Fun.myGetString(rs, "konto");
	      w_nazkon = Fun.myGetString(rs, "nazkon").trim();

	      // Break keys are prefixes of the account: account 120015 gives sintetika "120", grupa
	      // "12" and klasa "1". An account shorter than three characters throws and ends the
	      // report.
	      w_sintetika = w_konto.substring(0,3);
	      w_grupa = w_konto.substring(0,2);
	      w_klasa = w_konto.substring(0,1);

	      ws_konto_dug = Fun.myGetDouble(rs, "dug");
	      ws_konto_pot = Fun.myGetDouble(rs, "pot");

		// Breaks are tested from the coarsest level down and only one branch runs, because a
		// change in a coarser key closes all finer levels as well. Without units, w_rj and old_rj
		// are both empty, so this branch never runs.
		if (old_rj.compareTo(w_rj) != 0) {
		/* PROMJENA ORGANIZACIJSKE JEDINICE */
		    if (prvi_prolaz)   { 
				// For the first unit only its heading is printed.
				pisi_zaglavlje_rj(w_rj);
				prvi_prolaz = false;
			}
		    else {
/*----------------------------------------------------------------------------------------*/
			scrivi_totale_sintetika(bez_praznog_reda);
			scrivi_totale_grupa(bez_praznog_reda);
			scrivi_totale_klasa(sa_praznim_redom);
/*----------------------------------------------------------------------------------------*/
		      		scrivi_totale_rj();
			   	document.newPage();
	    		PageHead();
			pisi_zaglavlje_rj(w_rj);

			}
/*----------------------------------------------------------------------------------------*/

			t1_konto_dug = 0; t1_konto_pot = 0;
			t2_konto_dug = 0; t2_konto_pot = 0;
			t3_konto_dug = 0; t3_konto_pot = 0;
			t4_konto_dug = 0; t4_konto_pot = 0;
		}

		else {
/* RADNI NIVO -> NEMA GRUPA KONTA ODNOSNO PLANSKIH KONTA APLIKACIJE */
		if (old_klasa.compareTo(w_klasa) != 0) {
			/* PROMJENA PRVE RAZINE PLANSKIH KONTA */
		    if (prvi_prolaz)   prvi_prolaz = false;
		    else {
		/* disegno totali sintetika */
/*----------------------------------------------------------------------------------------*/
			scrivi_totale_sintetika(bez_praznog_reda);
			scrivi_totale_grupa(bez_praznog_reda);
			scrivi_totale_klasa(sa_praznim_redom);
/*----------------------------------------------------------------------------------------*/
	    }
			// A class change closes the sintetika, grupa and klasa totals; only t0 and the unit
			// total t1 keep running.
			t2_konto_dug = 0; t2_konto_pot = 0;
			t3_konto_dug = 0; t3_konto_pot = 0;
			t4_konto_dug = 0; t4_konto_pot = 0;
		}

/* RADNI NIVO -> GRUPA KONTA ODNOSNO RAZINA APLIKACIJE */
		else {
			// If the previous prefix was 129 and the current one is 130, the class stays "1" but
			// the group changes from "12" to "13". Sintetika and grupa totals print, and the group
			// line gets the spacer.
			if (old_grupa.compareTo(w_grupa) != 0) {
			/* PROMJENA DRUGE RAZINE KONTA */
			    if (prvi_prolaz) {
					prvi_prolaz = false;
				}
			    else {
		      /* disegno totali sintetika */
/*----------------------------------------------------------------------------------------*/
					scrivi_totale_sintetika(bez_praznog_reda);
					scrivi_totale_grupa(sa_praznim_redom);
/*----------------------------------------------------------------------------------------*/
			    }
				t3_konto_dug = 0; t3_konto_pot = 0;
				t4_konto_dug = 0; t4_konto_pot = 0;
			}

/* RADNI NIVO -> PLANSKI KONTO APLIKACIJE */
			else {
				// Only the three-character prefix changed, for example 120 to 121, so only its
				// subtotal prints, with the spacer.
				if (old_sintetika.compareTo(w_sintetika) != 0) {
			/* PROMJENA TREĆE RAZINE PLANSKIH KONTA */
					    if (prvi_prolaz)   prvi_prolaz = false;
					    else {
				      /* disegno totali sintetika */
/*----------------------------------------------------------------------------------------*/
							scrivi_totale_sintetika(sa_praznim_redom);
/*----------------------------------------------------------------------------------------*/
					    }
						t4_konto_dug = 0; t4_konto_pot = 0;
				}
			}
		}
		}

	// The keys are saved after the break handling, so the closing totals above are labelled with
	// the previous row's keys.
	old_rj = w_rj;
	old_klasa = w_klasa;
	old_grupa = w_grupa;
	old_sintetika = w_sintetika;


	/* Disegno analitika */
	pisi_red_konto();

	// Row amounts are added after the breaks, so a closing total never includes the row that
	// opened the next group.
	t0_konto_dug = t0_konto_dug + ws_konto_dug;
	t0_konto_pot = t0_konto_pot + ws_konto_pot;
	t1_konto_dug = t1_konto_dug + ws_konto_dug;
	t1_konto_pot = t1_konto_pot + ws_konto_pot;
	t2_konto_dug = t2_konto_dug + ws_konto_dug;
	t2_konto_pot = t2_konto_pot + ws_konto_pot;
	t3_konto_dug = t3_konto_dug + ws_konto_dug;
	t3_konto_pot = t3_konto_pot + ws_konto_pot;
	t4_konto_dug = t4_konto_dug + ws_konto_dug;
	t4_konto_pot = t4_konto_pot + ws_konto_pot;

    }  // KRAJ WHILE PETLJE

/*----------------------------------------------------------------------------------------*/
		scrivi_totale_sintetika(bez_praznog_reda);
		scrivi_totale_grupa(bez_praznog_reda);
		scrivi_totale_klasa(bez_praznog_reda);
/*----------------------------------------------------------------------------------------*/
	scrivi_totale_rj();
    pisi_red_ukupno();

    rs.close();
    stmt.close();

    }
    catch(BMException ep){
      // A BMException passes its message on unchanged; other exceptions are printed and converted,
      // so the constructor only sees BMException.
      throw new BMException(ep.getMessage());
    }

    catch(Exception e){
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }

	  }

	  //---------------------------------------------------------------------------------------
	//---------------------------------------------------------------------------------------
	private void scrivi_totale_rj ()  {
		try
		{

	            // Saldo is the unit's debit minus its credit: 1,000.00 debit and 1,500.00 credit
	            // give -500.00.
	            double dugu = t1_konto_dug;
	            double potu = t1_konto_pot;
	            double saldo = dugu - potu;

		    BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
		    Font times8  = new Font(wtimes, 8, Font.NORMAL);
		    Font times10  = new Font(wtimes, 10, Font.NORMAL);
		    DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
		    Cell cell = null;
		    Table datatable = null;

		    datatable = getTable1(-6);

		  // With units, the label spans two columns and names old_rj, because w_rj already holds
		  // the next unit at a break. A negative saldo adds a full-width top-ruled empty row after
		  // the amounts. Without units, only that ruled row is printed.
		  if (w_rj_where.compareTo("1")==0)  {
		    cell = new Cell(new Phrase("Ukupno za RJ - "+old_rj+" - "+GetNazivOJ50(w_poduzece, old_rj), times10 ));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(2);
		    cell.setLeading(9);
		    datatable.addCell(cell);

		    cell = new Cell(new Phrase(fiznos.format(t1_konto_dug), times8 ));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setLeading(9);
			datatable.addCell(cell);

		    cell = new Cell(new Phrase(fiznos.format(t1_konto_pot), times8 ));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setLeading(9);
			datatable.addCell(cell);

				if (saldo >= 0.00) {
				    cell = new Cell(new Phrase(fiznos.format(saldo), times8));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    cell.setLeading(9);
					datatable.addCell(cell);
				}
				else {
				    cell = new Cell(new Phrase(fiznos.format(saldo), times8));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    cell.setLeading(9);
					datatable.addCell(cell);

				    cell = new Cell(new Phrase("", times8));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    cell.setLeading(9);
					cell.setColspan(5);
					cell.setBorder(Rectangle.TOP);
					cell.setBorderWidth((float)0.3);
					datatable.addCell(cell);
				}
			}
			else {
				//prazna linija
			    cell = new Cell(new Phrase("", times8));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    cell.setLeading(9);
				cell.setColspan(5);
				cell.setBorder(Rectangle.TOP);
				cell.setBorderWidth((float)0.3);
				datatable.addCell(cell);
			}

	    // Checks the table against the current page with a 5 pt margin and starts a new page with
	    // its heading if it does not fit, so the total is never split.
	    if (!writer.fitsPage(datatable, 5)){
	        document.newPage();
	        PageHead();
	    }

		datatable.setOffset(10);
	    document.add(datatable);
	 	    }
	  catch(Exception e)
	  {
	    e.printStackTrace();
	  }

	  }


	  //---------------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------------------------------
	private void pisi_red_konto ()  {
		try
		{
		/* za slucaj kad ne zelimo listati analitiku */
		if (w_button_analitika == 0) return;

		    BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
		    Font times8  = new Font(wtimes, 8, Font.NORMAL);
		    DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
		    Cell cell = null;
		    Table datatable = null;

		    datatable = getTable1(-6);

	    // Shows the first duzina characters of the account; an account shorter than that throws,
	    // the exception is printed, and the row is left out.
	    cell = new Cell(new Phrase(w_konto.substring(0,duzina), times8 ));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		datatable.addCell(cell);

	    cell = new Cell(new Phrase(w_nazkon.trim(), times8 ));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		datatable.addCell(cell);

	    cell = new Cell(new Phrase(fiznos.format(ws_konto_dug), times8 ));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);

	    cell = new Cell(new Phrase(fiznos.format(ws_konto_pot), times8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);

	    // Row saldo is debit minus credit.
	    cell = new Cell(new Phrase(fiznos.format(ws_konto_dug-ws_konto_pot), times8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

	    // Uses a 20 pt margin, so an account row moves to a new page earlier than the unit and
	    // grand totals do.
	    if (!writer.fitsPage(datatable, 20)){
		document.newPage();
		PageHead();
	    }

	    document.add(datatable);
		}
	  catch(Exception e)
	  {
	    e.printStackTrace();
	  }

	  } //program pisi_red_konto

	//-----------------------------------------------------------------------------------------------------------

	  //---------------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------------------------------
	private void pisi_red_sume (
					String prefix,
					String naziv,
					int duzina,
					double duguje,
					double potrazuje,
					boolean crta,
					boolean prazni_red
				)  {
		try
		{
		    BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
		    Font times8  = new Font(wtimes, 8, Font.NORMAL);
		    DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
		    Cell cell = null;
		    Table datatable = null;

		    // Offset 0 instead of the -6 used for account rows leaves slightly more space above a
		    // subtotal.
		    datatable = getTable1(0);

		    // The top rule appears only when account rows sit above the subtotal;
		    // scrivi_totale_sintetika is the only caller that passes crta true.
		    if (crta && w_button_analitika == 1) datatable.setDefaultCellBorder(Rectangle.TOP);

	    // The key is cut to the given length after the prefix, so "GRUPA " with key "12" and
	    // length 2 prints "GRUPA 12". The parameter duzina hides the field of the same name.
	    cell = new Cell(new Phrase(prefix+naziv.substring(0,duzina), times8 ));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cell.setLeading(9);
		datatable.addCell(cell);

	    cell = new Cell(new Phrase("", times8 ));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cell.setLeading(9);
		datatable.addCell(cell);

	    cell = new Cell(new Phrase(fiznos.format(duguje), times8 ));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(9);
		datatable.addCell(cell);

	    cell = new Cell(new Phrase(fiznos.format(potrazuje), times8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(9);
            datatable.addCell(cell);

	    cell = new Cell(new Phrase(fiznos.format(duguje-potrazuje), times8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    cell.setLeading(9);
            datatable.addCell(cell);

	// A group total (length 2) with minimalna_grupa 4 gets a blank row after it; if only groups
	// are selected (minimalna_grupa 2) it gets none.
	if (prazni_red && minimalna_grupa > duzina) {
	    cell = new Cell(new Phrase("", times8));
	    cell.setBorder(Rectangle.NO_BORDER);
		cell.setLeading(9);
        cell.setColspan(5);
	    datatable.addCell(cell);
	}

	    if (!writer.fitsPage(datatable, 20)){
	        document.newPage();
	        PageHead();
	    }
	    document.add(datatable);

	 	    }
	  catch(Exception e)
	  {
	    e.printStackTrace();
	  }

	  } //program pisi_red_sume
	//-----------------------------------------------------------------------------------------------------------


	private void pisi_red_ukupno ()  {
		try
		{
		    BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
		    // Uses 10 pt despite the variable name.
		    Font times8  = new Font(wtimes, 10, Font.NORMAL);
		    DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
		    Cell cell = null;
		    Table datatable = null;

		    datatable = getTable1(-6);

	    cell = new Cell(new Phrase("U K U P N O  ", times8 ));
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cell.setColspan(2);
		datatable.addCell(cell);
	    // t0 collects every row across all units, so these are the figures for the whole report.
	    cell = new Cell(new Phrase(fiznos.format(t0_konto_dug), times8 ));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);

	    cell = new Cell(new Phrase(fiznos.format(t0_konto_pot), times8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);

		/* calcolo saldo */

		    cell = new Cell(new Phrase(fiznos.format(t0_konto_dug-t0_konto_pot), times8));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

	    if (!writer.fitsPage(datatable, 5)){
	        document.newPage();
	        PageHead();
	    }
	    document.add(datatable);
	}
	 catch(Exception e)
	  {
	    e.printStackTrace();
	  }

	  } //program pisi_red_ukupno


	//----------------------------------------------------------------------------------------------------------

	private Table getTable1(float odmak) throws BadElementException, DocumentException{
	    // All report tables share this layout so their columns line up: five columns in the ratio
	    // 8:44:12:12:12, full width (100 percent), and no borders by default. The amounts format
	    // "####,###,##0.00" used by callers gives two decimals with thousands grouping in the
	    // default locale's symbols.
	    Table datatable = new Table(5);
		// The offset is the space before the table; the negative values most callers pass pull
		// tables together so that rows look continuous.
		datatable.setOffset(odmak);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = {8,44,12,12,12};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Rows with fewer cells are filled out, so a single-cell table still takes a full row.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
  	//---------------------------------------------------------------------------------------
	private void PageHead(){
	 	try
	    {
		    // Regular and bold fonts are loaded from the configured paths, with Cp1250 encoding
		    // and embedding on.
		    BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
		    BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		    Font times8  = new Font(wtimes, 8, Font.NORMAL);
		    Font times8b = new Font(wtimesb, 8, Font.BOLD);
		    Font times10b = new Font(wtimesb, 10, Font.BOLD);

	      Table tablenaslov = null;
	      Cell cellnaslov = null;
	      Cell cell = null;
	      wzaglavlje = true;

	      tablenaslov = getTable1(-6);

	      // Company line: the level-10 unit name for w_trgovina across four columns, and the print
	      // date in the fifth, formatted with dateFormat.
	      cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
	      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	      cell.setColspan(4);
	      tablenaslov.addCell(cell);

	      cell     = new Cell(new Phrase(Fun.FormatDate(new java.util.Date(), dateFormat), times8));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      cell.setColspan(1);
	      tablenaslov.addCell(cell);
	      document.add(tablenaslov);

      tablenaslov = getTable1(-6);

      cell = new Cell(new Phrase("", times8b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(2);
      tablenaslov.addCell(cell);
      document.add(tablenaslov);
	      tablenaslov = null;

	      tablenaslov = getTable1(-6);
	      cellnaslov = new Cell(new Phrase(" PROMET ANALITIČKIH KONTA ", times10b));
	      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	      tablenaslov.addCell(cellnaslov);
	      cellnaslov.setColspan(5);
	      cellnaslov.setLeading(10);
	      document.add(tablenaslov);
	      tablenaslov = null;
	      tablenaslov = getTable1(-6);

	      // novi_datum and novi_datum1 are set at the start of Report0, before the first PageHead
	      // call.
	      cellnaslov = new Cell(new Phrase(" za period od  " + novi_datum + " do " +  novi_datum1 , times10b));
	      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	      tablenaslov.addCell(cellnaslov);
	      cellnaslov.setColspan(5);
	      cellnaslov.setLeading(10);
		  tablenaslov.setOffset(-2);
	      document.add(tablenaslov);
	      tablenaslov = null;

	      /* ako je zadan konto */
	      if (w_konto_where.compareTo("")!=0) {
      	      tablenaslov = getTable1(-6);
    	      cellnaslov = new Cell(new Phrase(getKonto(w_konto_where), times10b));
    	      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    	      tablenaslov.addCell(cellnaslov);
    	      cellnaslov.setColspan(5);
    	      cellnaslov.setLeading(10);
    		  tablenaslov.setOffset(-2);
    	      document.add(tablenaslov);
      	      tablenaslov = null;
    	  }

 	      tablenaslov = null;
	      Table zagtable1 = getTable1(-6);

	      Cell cellz = null;

		// Column headings, each with a bottom rule, pulled 8 pt toward the title.
		zagtable1.setOffset(-8);

	      cellz = new Cell(new Phrase("KONTO", times8b));
	      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	      cellz.setBorder(Rectangle.BOTTOM);
	      zagtable1.addCell(cellz);

	      cellz = new Cell(new Phrase("NAZIV KONTA", times8b));
	      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	      cellz.setBorder(Rectangle.BOTTOM);
	      zagtable1.addCell(cellz);

	      cellz = new Cell(new Phrase(Fun.Convert("PROMET DUG."), times8b));
	      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      cellz.setBorder(Rectangle.BOTTOM);
	      zagtable1.addCell(cellz);

	      cellz = new Cell(new Phrase("PROMET POTR.", times8b));
	      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      cellz.setBorder(Rectangle.BOTTOM);
	      zagtable1.addCell(cellz);

	      cellz = new Cell(new Phrase("S A L D O", times8b));
	      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      cellz.setBorder(Rectangle.BOTTOM);
	      zagtable1.addCell(cellz);

	      document.add(zagtable1);
	      zagtable1 = null;

	      // Ends with one filler cell, which auto-filling turns into an empty full-width row.
	      zagtable1 = getTable1(-6);
	      zagtable1.setOffset(-2);

	      cellz = new Cell(new Phrase(Fun.Convert(""), times8b));
	      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      zagtable1.addCell(cellz);

	      document.add(zagtable1);

	    }
	    catch(Exception e){
	      e.printStackTrace();
	    }
	}
	//---------------------------------------------------------------------------------------
	private void pisi_zaglavlje_rj (String w_rj) {
	    try
	    {
		    BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		    Font times10b = new Font(wtimesb, 12, Font.BOLD);
	      Table zagtable1 = getTable1(-6);

	      Cell cellz = null;
	      wzaglavlje_rj = true;
	      // The first call prints no spacer; later calls start with an empty row pulled up 15 pt.
	      if (prvi_prolaz) {
		      prvi_prolaz = false;
		}
		else {
			zagtable1.setOffset(-15);
		    	cellz = new Cell(new Phrase("", times10b));
		      	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		      	cellz.setColspan(5);
		      	zagtable1.addCell(cellz);
	     	}

		// With units, the heading is the unit code plus its level-50 name in 12 pt bold; without
		// units it is a blank row.
		if (w_rj_where.compareTo("1")==0)  {
		    cellz = new Cell(new Phrase(w_rj+"  "+GetNazivOJ50(w_poduzece, w_rj),times10b));
		    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cellz.setColspan(5);
		    zagtable1.addCell(cellz);
		}
		else {
		    cellz = new Cell(new Phrase("  ",times10b));
		    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cellz.setColspan(5);
		    zagtable1.addCell(cellz);
		}

	  document.add(zagtable1);
	}
	    catch(Exception e){
	      e.printStackTrace();
	    }

	}
	//------------------------------------------------------------------------------
	private String GetNazivOJ(String poduzece, String oj)  throws BMException{

	    String naziv = "";

	    try
	    {
	      // Name of the level-10 unit; empty if there is no match. Query errors become a
	      // BMException.
	      String sql = "select nazorgj "+
			   "  from torgjed "+
			   " where        poduzece = "+poduzece+
			   "   and nivoorg  = 10"+
			   "   and siforgj  = "+oj;

	      Statement stmt_read = con.createStatement();
	      ResultSet rs = stmt_read.executeQuery(sql);
	      if (rs.next()){
		naziv = Fun.myGetString(rs, "nazorgj").trim();
	      }
	      else
		naziv = "";

	      rs.close();
	      stmt_read.close();

	    }
	     catch(Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    throw new BMException(sqle.getMessage());
	     }

	  return naziv;

	}
	//------------------------------------------------------------------------------
	private String GetNazivOJ50(String poduzece, String oj)  throws BMException{

	    String naziv = "";

	    try
	    {
	      // Same lookup at level 50, but a missing unit yields the text "Nema OJ !!", which then
	      // appears in the report.
	      String sql = "select nazorgj "+
			   "  from torgjed "+
			   " where        poduzece = "+poduzece+
			   "   and nivoorg  = 50"+
			   "   and siforgj  = "+oj;

	      Statement stmt_read = con.createStatement();
	      ResultSet rs = stmt_read.executeQuery(sql);
	      if (rs.next()){
		naziv = Fun.myGetString(rs, "nazorgj").trim();
	      }
	      else
		naziv = "Nema OJ !!";

	      rs.close();
	      stmt_read.close();

	    }
	     catch(Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    throw new BMException(sqle.getMessage());
	     }

	  return naziv;

	}
	//----------------------------------------------------------------------------
	private boolean read_chk() {

	    String sql = "" ;

	    try
	    {
		// Takes the first tchk row for the company and program 'Gk01p01', ordered by the first
		// three columns, and parses its fifth column into w_konto8. With no row, w_konto8 keeps
		// its value; errors are only printed, and the result is always true.
		sql = "select * from tchk where "+
		  " poduzece     = "+w_poduzece +
		  " and program  = 'Gk01p01' "+
		  " order by 1,2,3 ";

	      Statement stmt_read = con.createStatement();
	      ResultSet rs = stmt_read.executeQuery(sql);
	      if (rs.next()){
		  w_konto8 = Integer.parseInt(rs.getString(5));
	      }
	      rs.close();
	      stmt_read.close();

	    }
	     catch(Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());

	     }

	    return true;

	}
	//----------------------------------------------------------------------------

	private String getKonto(String where_konto )  {

		String result = "";

		where_konto = where_konto.trim();

		try
		{

			// " in " counts only when it is found after the first character.
			if (where_konto.indexOf(" in ")>0) {
				/* TRATAMO IN u WHERE */
				where_konto = where_konto.substring(16);
				StringTokenizer st = null;
				st = new StringTokenizer(where_konto,",");

				while (st.hasMoreTokens()) {
					// Each token contributes duzina characters starting at index 2, so with duzina
					// 4 these are characters 2 to 5.
					result = result + st.nextToken().substring(2,duzina+2) + ",";
				}

				// Removes the trailing comma.
				result = result.substring(0, result.lastIndexOf(','));

				String resultpom = result;
				/*izbacujem duplikate */
				st = new StringTokenizer(resultpom,",");
				result ="";
				String wtoken = "";
				// Every kept code has length duzina and no comma, so indexOf only finds exact
				// repeats: "1200,1200,1300" becomes "1200,1300".
				while (st.hasMoreTokens()) {
					wtoken = st.nextToken();
					if (result.indexOf(wtoken)<0)
						result += wtoken+",";
				}
				result = result.substring(0, result.lastIndexOf(','));
			}

			else {    //TRATAMO BETWEEN u WHERE

				// The first code follows the first quote. The second follows the quote that opens
				// the last literal, found by searching back from just before the last quote. With
				// '100         ' and '199         ' and duzina 4, the result is "od konta 100  do
				// konta 199 ".
				int prvi_navodnik = where_konto.indexOf('\'');
				int zadnji_navodnik = where_konto.lastIndexOf('\'');

				/* patt bio '100         ' and '199         ' dunque trovo pos. */

				String wwod = where_konto.substring(prvi_navodnik+1, prvi_navodnik+duzina+1);
				String wwdo = where_konto.substring(where_konto.lastIndexOf('\'', zadnji_navodnik-1)+1, where_konto.lastIndexOf('\'', zadnji_navodnik-1)+duzina+1);

				result = "od konta " + wwod + " do konta " + wwdo;
			}
		}
		catch (RuntimeException e)
		{
			// A RuntimeException, such as a token too short to cut, is printed, and whatever
			// result held at that moment is returned, possibly empty.
			e.printStackTrace();
		}

		return result;

	} /* koniec programa getKonto */


	/**
	 * Prints the three-character subtotal from t4, labelled with old_sintetika and ruled above,
	 * only when that level is selected.
	 */
	void scrivi_totale_sintetika(boolean prazni_red)
	{

		if (w_button_sintetika == 0) return;
		pisi_red_sume("", old_sintetika, 3, t4_konto_dug, t4_konto_pot, true, prazni_red);

	}


	/**
	 * Prints the group subtotal from t3 as "GRUPA " plus two characters, only when that level is
	 * selected.
	 */
	void scrivi_totale_grupa(boolean prazni_red)
	{

		if (w_button_grupa == 0) return;
		pisi_red_sume("GRUPA ", old_grupa, 2, t3_konto_dug, t3_konto_pot, false, prazni_red);

	}


	/**
	 * Prints the class subtotal from t2 as "KLASA " plus one character, only when that level is
	 * selected.
	 */
	void scrivi_totale_klasa(boolean prazni_red)
	{

		if (w_button_klasa == 0) return;
		pisi_red_sume("KLASA ", old_klasa, 1, t2_konto_dug, t2_konto_pot, false, prazni_red);

	}

	/**
	 * The constructor does all the work. A BMException it throws from argument checks, such as a
	 * bad date or no level selected, is printed and shown in a dialog.
	 */
	public static void main(String[] args){
	    try {

		Gk07p02_212 m = new 
		    Gk07p02_212(args);

		// Waits the program to finish
		try{m.wait();}
		catch(Exception e){};
	    }

	    catch(BMException e){
		e.printStackTrace();
		Fun.ErrDialog(null, e.getLocalizedMessage());
	    }
	}

}

/*
 * Reads the lines of a range of invoices from a database over JDBC and prints each invoice on its
 * own A4 page of one PDF, using the com.lowagie iText API. The constructor loads settings through
 * IniXml and takes the company, unit, year and invoice-number range from the command line. It then
 * creates a temporary PDF, opens the document, runs Report0, closes the document and the
 * connection, and passes the file path to Fun.run. Report0 walks rows ordered by invoice and line
 * number: when the invoice number changes it closes the previous invoice with Rep, starts a page
 * and draws the header with Glava, and for every row Stavke prints a line and adds to the running
 * totals. All of this state lives in instance fields: the current row's values, the old_ snapshot
 * of the invoice being closed, and the totals, which Rep clears after printing them.
 */
package hr.obradex.fu.fu06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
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
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Single-use report object whose constructor performs the whole run, so creating an instance
 * produces the PDF; main does nothing else.
 */
public class Fu06p14 {
    /**
     * Created in the constructor and written by Glava, Stavke and Rep; writer is also needed for
     * the blocks those methods place at absolute page coordinates.
     */
    Document document = null;
    PdfWriter writer;
    String databaseDirectory = "";
    /**
     * Starts as directory + prefix + ".pdf" and is then replaced by the canonical path of the
     * temporary file; the fixed name is kept only if that file cannot be created.
     */
    String sNameOfPdf = "";
    String acrobatpath = "";


    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";
    /**
     * Logo and font settings come from the configuration with "N/A" as the default, so a missing
     * key yields that text rather than null.
     */
    String logoFile = "";
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    String logoposXr = "";
    String logoposYr = "";
    /**
     * Parsed into F_logoOfset outside any try block, so a non-numeric value makes the constructor
     * throw and main print "Error in main".
     */
    String logoOfset = "";
    String fontpath = "";
    String fontpathb = "";
    String FUfakturirao = "";
    float F_logoOfset=0;
	/**
	 * Opened in Report0 and closed in the constructor after the document is closed.
	 */
	Connection con;

    /**
     * Prefix for the temporary file name; File.createTempFile needs at least three characters, and
     * this prefix has six.
     */
    String naziv_liste="Racun_";

    //organizacijski podatci
	String w_poduzece = "0"  ;
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0"  ;
	String w_godina = "0";
	String w_status = "0";
	String w_operater  = "0";
	String w_sqlwhere = "";
	/**
	 * Fields below hold the row currently read by Report0; Glava, Stavke and Rep read them instead
	 * of taking parameters.
	 */
	int wsifart=0;
	String wnazart="";
	String wjm ="";
	double wporez=0;
	int wredbr=0;
	int wbrodok=0;
	/**
	 * Inclusive invoice-number range, concatenated as integers into the BETWEEN clause.
	 */
	int w_od_racuna=0;
	int w_do_racuna=0;
	int wsifpart=0;
	int wkupac=0;
	int wsifmje=0;
	/**
	 * Object-number filter: 0 means no filter, and w_broobrdo 0 means a single object rather than
	 * a range.
	 */
	int w_broobr =0;
	int w_broobrdo =0;
	/**
	 * Due date text: the invoice date plus the row's dvo day count, formatted by Fun.FormatDate.
	 */
	String wdvo ="";
	String wnazpart1="";
	String wnazpart2="";
	String wulpart="";
	String wnazmje="";
	String wpdvbroj="";
	String woib="";
	String wdatum="";
	Date   wdatumh=null;
	String wkomentar ="";
	String wobjekt ="";
	String wtippart ="";
	double wkolicina=0;
	double wcijena=0;
	double wporez2=0;
	/**
	 * Amount of the last line printed by Stavke; Report0 reads it right after Stavke to add it to
	 * the tax base of that line's rate.
	 */
	double wiznos=0;
	/**
	 * Net total of the invoice being printed; Glava and Rep set it to zero, and Stavke adds each
	 * rounded line amount.
	 */
	double wukupno=0;
	/**
	 * Tax bases split by rate: lines with porez2 equal to 0 go to wosnpor0, all others to
	 * wosnpor22; wporez22 is the VAT that Rep computes on wosnpor22.
	 */
	double wosnpor0=0;
	double wosnpor22=0;
	double wporez0=0;
	double wporez22=0;
	/**
	 * Counts of collected containers per size in litres, s for weekdays and sn for Sundays, taken
	 * from the joined container table and printed in the header.
	 */
	double ws120=0;
	double ws240 =0;
	double ws750=0;
	double ws1100=0;
	double wsn120=0;
	double wsn240 =0;
	double wsn750=0;
	double wsn1100=0;
	/**
	 * Snapshot of the invoice being closed. The header fields are copied when a new invoice
	 * starts, and the rate and date are copied after every line, so Rep sees the last line's
	 * values.
	 */
	String old_objekt ="";
	String old_tippart ="";
	int old_brodok=0;
	int old_sifpart=0;
	int old_litara=0;
	int old_litaran=0;
	int mjeobr1=0;
	int mjeobr2=0;
	int old_mjeobr1=0;
	int old_mjeobr2=0;
	Date   old_datumh=null;
	double old_porez2=0;
	int wuku_vol_kante=0;
	int wuku_vol_kanten=0;

	String stdateFormat = "dd.MM.yyyy";

    // Formater za numeric vrijednosti
    DecimalFormat  fm2         = new DecimalFormat("###0.00") ;
    DecimalFormat  fiznos      = new DecimalFormat("#,###,##0.00") ;
    DecimalFormat  fcijena     = new DecimalFormat("#,###,##0.000000") ;
    DecimalFormat  fkomada     = new DecimalFormat("####0") ;


//=====================================================================
//
//    Constructor
//=====================================================================

    public Fu06p14(String args[])
	{
      // dohvati parametre iz INI datoteke
      // preko IniXml klase
      //
      try {
          // A failed load is only printed; the get calls below then return whatever IniXml.opcije
          // holds, or the defaults.
          IniXml.IniXml();
        }
      catch (Exception ep) {
          ep.printStackTrace();
        }

      this.databaseDirectory = IniXml.opcije.get ("databaseDirectory","N/A");
      this.pdfDirectory      = IniXml.opcije.get ("pdfDirectory","N/A");
      this.acrobatpath       = IniXml.opcije.get ("acrobatpath","N/A");
      this.dbDriver          = IniXml.opcije.get ("dbDriver","N/A");
      this.dbUrl             = IniXml.opcije.get ("dbUrl","N/A");
      this.dbUser            = IniXml.opcije.get ("dbUser","N/A");
      this.dbPassword        = IniXml.opcije.get ("dbPassword", "N/A");
      // Falls back to dd/MM/yyyy when the key is absent; printed dates use Fun.FormatDate.
      this.dateFormat 		 = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

	  w_poduzece   = args[0];
      w_nivo       = args[1];
      w_skladiste  = args[2];
      w_trgovina   = args[3];
      w_godina     = args[4];
      w_status     = args[5];
      w_operater   = args[6];
      // Positions 7 and 8 bound the invoice numbers, and 9 and 10 the object numbers, as described
      // at the fields.
      w_od_racuna  = Integer.parseInt(args[7]) ;
      w_do_racuna  = Integer.parseInt(args[8]) ;
      w_broobr     = Integer.parseInt(args[9]) ;    // broj objekta
      w_broobrdo   = Integer.parseInt(args[10]) ;   // do

      // pdf-filename
      this.sNameOfPdf = this.pdfDirectory + this.naziv_liste + ".pdf";

      File pdfDirFile = new File(this.pdfDirectory);
      File pdfFile    = new File(this.naziv_liste);

      try {
          // Creates an empty file with a unique name in pdfDirectory, made of the prefix, a
          // generated part and ".pdf", so repeated runs do not overwrite each other.
          pdfFile = File.createTempFile(this.naziv_liste,".pdf",pdfDirFile);
          this.sNameOfPdf = pdfFile.getCanonicalPath();
      }
      catch (Exception sqle) {
   	   	  sqle.printStackTrace();
   	   	  System.out.println(sqle.getMessage());
   	  }
      this.logoFile = IniXml.opcije.get ("logoFile","N/A");
      this.logoX = IniXml.opcije.get ("logoX","N/A");
      this.logoY = IniXml.opcije.get ("logoY","N/A");
      this.logoposX = IniXml.opcije.get ("logoposX","N/A");
      this.logoposY = IniXml.opcije.get ("logoposY","N/A");
      this.logoposXr = IniXml.opcije.get ("logoposXr","N/A");
      this.logoposYr = IniXml.opcije.get ("logoposYr","N/A");
      this.logoOfset = IniXml.opcije.get ("logoOfset","N/A");
      this.fontpath  = IniXml.opcije.get ("fontpath","N/A");
      this.fontpathb = IniXml.opcije.get ("fontpathb","N/A");
      this.FUfakturirao = IniXml.opcije.get("FUfakturirao","N/A");
      F_logoOfset = Float.parseFloat(logoOfset);

      try {
        // A4 with left and right margins of 26 points and top and bottom margins of 25 points.
        document = new Document(PageSize.A4,26,26,25,25);
        writer = PdfWriter.getInstance(document, new FileOutputStream(this.sNameOfPdf));
        // Registered before document.open so that the helper's onOpenDocument runs and prepares
        // its font before the first page ends.
        MyPageEventsA4racuni events = new MyPageEventsA4racuni();
        writer.setPageEvent(events);
        // Sets the PDF metadata fields for author, creator and subject.
        document.addAuthor("Acme d.o.o.");
        document.addCreator("Fu06p01.java ver. 1.00");
        document.addSubject("Fakturiranje Usluga Fu");

        // Must come before Report0, because every add call needs an open document.
        document.open();


        // glavna funkcija
        Report0();

        // Reached only when Report0 returns normally. A BMException thrown by Report0, for example
        // when there is no data, skips closing and Fun.run and goes straight to the error dialog.
        document.close();

        try {
            // If the connection was never opened, con is null and the resulting exception is only
            // printed here, so the PDF is still handed on.
            con.close();
            }
		catch(Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
        }

        String[] ppp = {sNameOfPdf};
        // Passes the finished file's path to Fun.run as a one-element argument array.
        Fun.run(ppp);
        }
      catch (BMException ep) {
          // Shows the BMException message, such as the no-data text from Report0, through
          // Fun.ErrDialog with no parent.
          Fun.ErrDialog(null,ep.getMessage());
        }
      catch (Exception e) {
          e.printStackTrace();
        }
    }

//=====================================================================
// Report0
//=====================================================================

    private void Report0() throws BMException {

    try{
	  try {
	      String databaseDriverName = this.dbDriver;
	      // Loads the JDBC driver class named in the configuration. A failure is only printed,
	      // which leaves con null so that prepareStatement fails and the outer catch prints that
	      // too.
	      Class.forName(databaseDriverName).newInstance();
	      con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
	    }
	  catch(Exception sqle) {
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	    }

      // Examples: w_broobr 0 adds nothing; 5 with w_broobrdo 0 adds "AND t1.broobr = 5"; 5 with 9
      // adds "between 5 and 9".
      String where_broobr = "";
      if (w_broobr!=0) {
                           if (w_broobrdo==0) {
                                               where_broobr = " AND t1.broobr = " + w_broobr;
                                              }
                           else {
                                 where_broobr = " AND t1.broobr between " + w_broobr + " and " + w_broobrdo;
                                }
                       }
      // Joins each invoice line (t1) to the invoiced partner (t2), to the partner t5 whose code
      // equals t2.vlapart together with its place (t3), and to the container counts (t4) for the
      // same company, unit, object, partner and year. Sorting by BRODOK and REDBR keeps each
      // invoice's rows together, which the control break below relies on.
      String sqlstr = " SELECT t5.sifpart ,         t2.sifpart as kupac," +
                      "        t2.vlapart ,         t5.nazpart1,"   +
                      "        t5.nazpart2,         t5.ulpart  ,"   +
                      "        t5.pdvbroj ,         t5.oib     ,"   +
                      "        t5.sifmje  ,         t5.url     ,"   +
                      "        t4.s120    ,         t4.s240    ,"   +
                      "        t4.s750    ,         t4.s1100   ,"   +
                      "        t4.sn120   ,         t4.sn240   ,"   +
                      "        t4.sn750   ,         t4.sn1100  ,"   +
                      "        t3.nazmje  ,"           +
                      "        t1.redbr   ,         t1.datum   ,"   +
                      "        t1.brodok  ,         t1.komentar,"   +
                      "        t1.dvo     ,         t1.redbr   ,"   +
                      "        t1.porez2  ,         t1.nazart  ,"   +
                      "        t1.jm      ,         t1.kolicina,"   +
                      "        t1.cijena  ,         t1.tippart ,"   +
                      "        t2.nazpart1 as kupac1,         t2.nazpart2 as kupac2,"   +
                      "        t1.uku_vol_kante," +
                      "        t1.mjeobr1 ,         t1.mjeobr2      " +
                      " FROM TRACUN    t1,"     +
                      "      TPARTNER  t2,"     +
                      "      TMJESTO   t3,"     +
                      "      TSPREMNIK t4,"     +
                      "      TPARTNER  t5"      +
                      " WHERE T1.PODUZECE = ? " +
                      "    AND T1.OJ       = ? " +
                      "    AND T1.GODINA   = ? " +
                      "    AND T1.BRODOK   BETWEEN " + w_od_racuna+ " and "+w_do_racuna+
                                where_broobr +
                      "    AND T1.PODUZECE = T2.PODUZECE " +
                      "    AND T1.SIFPART  = T2.SIFPART  " +
                      "    AND T5.SIFMJE   = T3.SIFMJE   " +
                      "    AND T1.PODUZECE = T4.PODUZECE " +
                      "    AND T1.OJ       = T4.OJ       " +
            		  "    AND T1.BROOBR   = T4.BROOBR   " +
                      "    AND extract(year from t1.datum)   = extract(year from t4.datum) " +
                      "    AND T2.SIFPART  = T4.SIFPART  " +
                      "    AND T2.PODUZECE = T5.PODUZECE " +
                      "    AND T2.VLAPART  = T5.SIFPART  " +
                      "  ORDER BY T1.BRODOK, T1.REDBR ";


      // A scroll-insensitive result set is required because the emptiness check below rewinds it
      // with beforeFirst.
      PreparedStatement stmt = con.prepareStatement (sqlstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_trgovina);
      stmt.setString(3, w_godina);

      ResultSet rs = stmt.executeQuery();

      // Probes for at least one row, so an empty selection raises BMException before anything is
      // drawn and Rep is never called without data.
      if (!rs.next()) {
          throw new BMException(Fun.Convert("Nema podataka za listanje."));
        }
      rs.beforeFirst();
      // old_brodok 0 marks "no invoice open yet", so the first row draws a header without calling
      // Rep first.
      old_brodok      = 0;
      old_objekt      = "";
      old_tippart     = "";
      old_sifpart     = 0;
      old_litara      = 0;
      old_litaran     = 0;
      mjeobr1 = 0;
      mjeobr2 = 0;
      old_mjeobr1     = 0;
      old_mjeobr2     = 0;
      // 1. prolaz - racun
      while (rs.next()) {
    	// sifpart and the address fields come from t5, and kupac and the kupac1/kupac2 names come
    	// from t2. The t2 names form wobjekt, which Glava appends to the service line when the two
    	// partners differ.
    	wsifpart  = Fun.myGetInt(rs,"sifpart");
    	wkupac    = Fun.myGetInt(rs,"kupac");
    	wnazpart1  = Fun.myGetString(rs,"nazpart1").trim();
    	wnazpart2  = Fun.myGetString(rs,"nazpart2").trim();
    	String pnazpart1  = Fun.myGetString(rs,"kupac1").trim();
    	String pnazpart2  = Fun.myGetString(rs,"kupac2").trim();
    	wobjekt   = pnazpart1+" "+pnazpart2;
    	wnazpart2  = Fun.myGetString(rs,"nazpart2").trim();
    	wulpart  = Fun.myGetString(rs,"ulpart").trim();
    	wsifmje  = Fun.myGetInt(rs,"sifmje");

 	   // Place code 9999 takes the place text from t5.url instead of the place table's name, and
 	   // Glava prints it without the code.
 	   if (wsifmje == 9999) {
 		                    	wnazmje  = Fun.myGetString(rs,"url");
 	                        }
 	   else                 {
 		                     wnazmje  = Fun.myGetString(rs,"nazmje");
 	                        }
 	   	 wpdvbroj  = Fun.myGetString(rs,"pdvbroj");
 	   	 woib  = Fun.myGetString(rs,"oib");
       	 wredbr    = Fun.myGetInt(rs,"redbr");
       	 wdatum    = Fun.FormatDate(Fun.myGetDate(rs,"datum"));
       	 wdatumh   = Fun.myGetDate(rs,"datum");
       	 wbrodok   = Fun.myGetInt(rs,"brodok");
       	 // Example: if dvo is 15, the due date printed is 15 days after the invoice date.
       	 wdvo = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs,"datum"),Fun.myGetInt(rs,"dvo")));
       	 wkomentar = Fun.myGetString(rs,"komentar").trim();
       	 wnazart   = Fun.myGetString(rs,"nazart");
       	 wjm       = Fun.myGetString(rs,"jm");
       	 wkolicina = Fun.myGetDouble(rs,"kolicina");
       	 wcijena   = Fun.myGetDouble(rs,"cijena");
       	 wporez2    = Fun.myGetDouble(rs,"porez2");
       	 wtippart  = Fun.myGetString(rs,"tippart");
       	 ws120    = Fun.myGetDouble(rs,"s120");
       	 ws240    = Fun.myGetDouble(rs,"s240");
       	 ws750    = Fun.myGetDouble(rs,"s750");
       	 ws1100   = Fun.myGetDouble(rs,"s1100");
       	 wsn120    = Fun.myGetDouble(rs,"sn120");
       	 wsn240    = Fun.myGetDouble(rs,"sn240");
       	 wsn750    = Fun.myGetDouble(rs,"sn750");
       	 wsn1100   = Fun.myGetDouble(rs,"sn1100");
       	 wuku_vol_kante  = Fun.myGetInt(rs,"uku_vol_kante");
       	 mjeobr1 = Fun.myGetInt(rs, "mjeobr1");
       	 mjeobr2 = Fun.myGetInt(rs, "mjeobr2");

        // A new invoice number closes the previous invoice with Rep and a page break before its
        // header. The old_ fields are overwritten only after Glava, so Rep still sees the previous
        // invoice.
        if (wbrodok != old_brodok) { // nova stranica - glava
                                    if (old_brodok!=0) {
                                                         Rep();
                                                         
                                                         document.newPage();
                                                        }
                                    // Glava reads the current row, which is the first line of the
                                    // new invoice, and sets wukupno to zero.
                                    Glava();
                                    old_brodok    = wbrodok ;
                                    old_tippart   = wtippart ;
                                    old_objekt    = wobjekt ;
                                    old_sifpart   = wsifpart ;
                                    old_litara    = wuku_vol_kante ;
                                    old_litaran   = wuku_vol_kanten ;
                                    old_mjeobr1   = mjeobr1 ;
                                    old_mjeobr2   = mjeobr2 ;
                                    }
       	   // Stavke sets wiznos, so it has to run before the base accumulation below.
       	   Stavke();
       	   // Copied after every line, so when Rep runs it sees the rate and date of the invoice's
       	   // last line.
       	   old_datumh = wdatumh ;
       	   old_porez2 = wporez2 ;
       	   // za dno izracuna ukupno po stopama
       	   if (wporez2 == 0)
   	   				{
       				 wosnpor0  += wiznos;
   	   				}
       	   else
   	   				{
       				 wosnpor22 += wiznos;
   	   				}

      }
      // Closes the last invoice; the loop ran at least once because of the emptiness check.
      Rep();

      // Statement and result set are closed only on the normal path; an exception skips these
      // calls.
      rs.close();
      stmt.close();
    } catch (BMException ep) {
            // Rethrows with the same message so the constructor shows the dialog; other exceptions
            // stop here after being printed.
            throw new BMException(ep.getMessage());
       } catch (Exception e) {
             e.printStackTrace();
       }

   }

//=====================================================================
// MASTER TABLE
//=====================================================================

   private Table getTable() throws BadElementException, DocumentException {
      Table datatable;
                 
      int headerwidths = 6;
      
      datatable = new Table(headerwidths);
      // The offset is the gap above the table; -6 pulls it up against the previous block, and
      // callers override it to space rows.
      datatable.setOffset(-6);
      datatable.setPadding(0);
      datatable.setSpacing(2);
      float[] headerProps = {4,50,12,12,12,12};
      datatable.setWidths(headerProps);
      datatable.setWidth(100);
      // Auto-fill pads rows with empty cells when the spans add up to fewer than six, and every
      // border is off unless a cell sets its own.
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
   }

   /**
    * Four-column layout for the tax lines: label, base, "PDV" and VAT amount, with relative widths
    * 25, 15, 50 and 12.
    */
   private Table getTable1() throws BadElementException, DocumentException {
      Table datatable;
                 
      int headerwidths  = 4;
      
      datatable = new Table(headerwidths);
      datatable.setOffset(-6);
      datatable.setPadding(0);
      datatable.setSpacing(2);
      float[] headerProps = {25,15,50,12};
      datatable.setWidths(headerProps);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
   }

   /**
    * Three equal columns used by Rep for the signature row.
    */
   private Table getTable2() throws BadElementException, DocumentException {
      Table datatable;
                 
      int headerwidths  = 3;
      
      datatable = new Table(headerwidths);
      datatable.setOffset(-6);
      datatable.setPadding(0);
      datatable.setSpacing(2);
      float[] headerProps = {33,33,33};
      datatable.setWidths(headerProps);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
   }


//=====================================================================
//
// Glava
//
//=====================================================================

   private void Glava() {
	   try {
		   // The font comes from the fontpathb path with the Cp1250 encoding, which covers the
		   // Croatian letters used here, and is embedded; Stavke and Rep load it again on every
		   // call.
		   BaseFont wtimesb = BaseFont.createFont(this.fontpathb, "Cp1250", true);
    	   Font times10 = new Font(wtimesb, 10, Font.NORMAL);
    	   Font times12 = new Font(wtimesb, 12, Font.NORMAL);
    	   Font times16 = new Font(wtimesb, 16, Font.NORMAL);
    	   // Font variables are named after other sizes: times18 here is 24 point.
    	   Font times18 = new Font(wtimesb, 24, Font.NORMAL);
    	   Table table;
    	   Cell cell;
			// Logo
    	   float logoWidth  = 100.0f;
    	   float logoHeight =  50.0f;
    	   try {
    		   logoWidth  = Float.parseFloat(this.logoX);
    		   logoHeight = Float.parseFloat(this.logoY);
    	   }
    	   catch(Exception e) {
    		   e.printStackTrace();
    	   }
    	   // If the image file cannot be read, the exception jumps to the catch at the end and the
    	   // rest of the header is not drawn.
    	   Image jpeg = Image.getInstance(this.logoFile);
           jpeg.scaleToFit(logoWidth,logoHeight);

    	   // Starts the net total at zero for the invoice whose header is drawn now.
    	   wukupno=0;
    	   table = getTable();

    	   // linija 1
    	   table = getTable();
    	   // An offset of 100 points lowers the recipient block from the top margin; the following
    	   // blocks use -10 to sit close below it.
    	   table.setOffset((float)100.00);
		   cell = new Cell(new Phrase("", times12));
		   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   table.addCell(cell);
    	   // The first column stays empty as a narrow indent, and the value spans the other five
    	   // columns.
    	   cell = new Cell(new Phrase(wsifpart+"", times12));
		   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   cell.setColspan(5);
		   table.addCell(cell);
		   document.add(table);

		   table = getTable();
    	   table.setOffset(-10);
    	   cell = new Cell(new Phrase("", times12));
		   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   table.addCell(cell);
		   cell = new Cell(new Phrase(wnazpart1.trim(), times12));
		   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   cell.setColspan(5);
		   table.addCell(cell);
		   document.add(table);

		   // The second name line and the street are printed only when they are not blank, so the
		   // address block shrinks.
		   if (wnazpart2.trim().compareTo("") != 0) {
				   table = getTable();
				   table.setOffset(-10);
				   cell = new Cell(new Phrase("", times12));
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   table.addCell(cell);
				   cell = new Cell(new Phrase(wnazpart2.trim(), times12));
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   cell.setColspan(5);
				   table.addCell(cell);
				   document.add(table);
				   }

		   if (wulpart.trim().compareTo("") != 0) {
			   table = getTable();
	    	   table.setOffset(-10);
			   cell = new Cell(new Phrase("", times12));
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   table.addCell(cell);
			   cell = new Cell(new Phrase(wulpart.trim(), times12));
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   cell.setColspan(5);
			   table.addCell(cell);
			   document.add(table);
		   }

		   // One tax-identifier line is printed when either number is present, and OIB is chosen
		   // over PB when both are.
		   if (wpdvbroj.trim().compareTo("") !=0 || woib.trim().compareTo("") !=0 ) {
			   table = getTable();
	    	   table.setOffset(-10);
			   cell = new Cell(new Phrase("", times12));
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   table.addCell(cell);
			   if (woib.trim().compareTo("") != 0) {
				                                    cell = new Cell(new Phrase("OIB: "+woib.trim(), times12));
			                                        }
			   else {
					 cell = new Cell(new Phrase("PB: "+wpdvbroj.trim(), times12));
		        	}

			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   cell.setColspan(5);
			   table.addCell(cell);
			   document.add(table);
			   }

		   table = getTable();
    	   table.setOffset(-10);
		   cell = new Cell(new Phrase("", times12));
		   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   table.addCell(cell);
		   if (wsifmje == 9999) {
                                 cell = new Cell(new Phrase(wnazmje.trim(), times12));
                                }
		   else {
		    	 // The trim means an empty place name prints just the code.
		    	 cell = new Cell(new Phrase((wnazmje.trim()+" "+wsifmje).trim(), times12));
		        }

		   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   cell.setColspan(3);
		   table.addCell(cell);
		   cell = new Cell(new Phrase("", times16));
		   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cell.setColspan(2);
		   table.addCell(cell);
		   document.add(table);

		   // Direct content draws at absolute page points with the origin at bottom left; an A4
		   // page is about 595 by 842 points. With width 300 and right alignment, the text placed
		   // at x 270 ends near x 570.
		   PdfContentByte cb = writer.getDirectContent();
		   PdfPTable ptable = getTableZiro();
	       ptable.setTotalWidth(300);
	       PdfPCell pcell=null;

	       //  tip racuna   (x,y)
		   pcell = new PdfPCell(new Phrase("R-1", times16));
		   pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   pcell.setBorder(Rectangle.NO_BORDER);
		   ptable.addCell(pcell);
		   // writeSelectedRows with rows 0 to -1 writes every row, with the table's top-left
		   // corner at (270, 628), outside the normal text flow.
		   ptable.writeSelectedRows(0, -1, 270 , 628, cb);

		   // Empty full-width row used as vertical space between the recipient block and the
		   // title.
		   table = getTable();
    	   table.setOffset(-5);
		   cell = new Cell(new Phrase("", times12));
		   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   cell.setColspan(4);
		   table.addCell(cell);
		   cell = new Cell(new Phrase("", times12));
		   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cell.setColspan(2);
		   table.addCell(cell);
		   document.add(table);

		   // datum  (x,y)

		   ptable = getTableZiro();
	       ptable.setTotalWidth(300);
	       pcell=null;

		   pcell = new PdfPCell(new Phrase("Poreč, "+wdatum, times12));
		   pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   pcell.setBorder(Rectangle.NO_BORDER);
		   ptable.addCell(pcell);
		   // The place-and-date line is placed 27 points below the invoice type at the same right
		   // edge.
		   ptable.writeSelectedRows(0, -1, 270, 601 , cb);


		   table = getTable();
    	   table.setOffset((float)20.0);
		   // Title with the invoice number, centred across all six columns in the 24-point font.
		   cell = new Cell(new Phrase("R A Č U N    br:  "+wbrodok, times18));
		   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		   cell.setColspan(6);
		   table.addCell(cell);
		   document.add(table);

           table = getTable();
           table.setOffset((float)15.0);
	       cell = new Cell(new Phrase("Rok plaćanja  : "+wdvo, times12));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setColspan(6);
           table.addCell(cell);
           document.add(table);


	       table = getTable();
	       table.setOffset((float)0.0);
	       // When the invoiced partner differs from the owner partner, the object name is added to
	       // the service text.
	       if (wsifpart != wkupac) {
               cell = new Cell(new Phrase("Usluga gospodarenja otpadom za razdoblje "+wkomentar+  " za "+wobjekt, times12));
	       }
	       else {
	       	cell = new Cell(new Phrase("Usluga gospodarenja otpadom za razdoblje "+wkomentar, times12));
	       }

           cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           cell.setColspan(6);
           table.addCell(cell);
           document.add(table);


           table = getTable();
           table.setOffset((float)0.0);
           // Builds the container summary: for each of the weekday and Sunday groups with a
           // non-zero sum, the non-zero sizes are listed from largest to smallest, joined by
           // commas and ended with ";". Example: ws1100 2 and ws240 3 give "- radnim danom 2 *
           // 1100 l, 3 * 240 l;".
           boolean prvi_spremnik = true;
           String wtextspremnici = "U navedenom razdoblju prikupljeni su slijedeći spremnici: ";
           if ((ws1100+ws750+ws240+ws120)!=0) {
                                                 wtextspremnici = wtextspremnici + "\n"+"    - radnim danom ";
                                                 if (ws1100!=0)         {
                                                	                     wtextspremnici = wtextspremnici + fkomada.format(ws1100) + " * 1100 l";
                                                	                     prvi_spremnik = false;
                                            	                        }
                                                 if (ws750!=0)          {
                                                	                     // prvi_spremnik is false once a size has been
                                                	                     // written, which is when a comma separator is
                                                	                     // needed.
                                                	                     if (prvi_spremnik!=true)
                                                	                    	                     wtextspremnici = wtextspremnici + ", ";
                                                	                     wtextspremnici = wtextspremnici + fkomada.format(ws750) + " * 750 l";
                                                	                     prvi_spremnik = false;
                                           	                        }
                                                 if (ws240!=0)          {
                                                	                     if (prvi_spremnik!=true)
                                                	                    	                     wtextspremnici = wtextspremnici + ", ";
                                                	                     wtextspremnici = wtextspremnici + fkomada.format(ws240) + " * 240 l";
                                                	                     prvi_spremnik = false;
                                           	                        }
                                                 if (ws120!=0)          {
                                                	                     if (prvi_spremnik!=true)
                                                	                    	                     wtextspremnici = wtextspremnici + ", ";
                                                	                     wtextspremnici = wtextspremnici + fkomada.format(ws120) + " * 120 l";
                                                	                     prvi_spremnik = false;
                                           	                        }
                                                 if (prvi_spremnik!=true)
                                                	                     wtextspremnici = wtextspremnici + ";";

                                              }
           // Reset so the Sunday list starts without a leading comma; if both groups are zero,
           // only the opening sentence is printed.
           prvi_spremnik = true;
           if ((wsn1100+wsn750+wsn240+wsn120)!=0) {
        	                                     wtextspremnici = wtextspremnici + "\n"+"    - nedjeljom ";
        	                                     if (wsn1100!=0)         {
        	                                    	                      wtextspremnici = wtextspremnici + fkomada.format(wsn1100) + " * 1100 l";
        	                                    	                      prvi_spremnik = false;
        	                                   	                        }
        	                                     if (wsn750!=0)          {
        	                                    	                      if (prvi_spremnik!=true)
        	                                    	                    	                     wtextspremnici = wtextspremnici + ", ";
        	                                    	                      wtextspremnici = wtextspremnici + fkomada.format(wsn750) + " * 750 l";
        	                                    	                      prvi_spremnik = false;
        	                                  	                        }
        	                                     if (wsn240!=0)          {
        	                                    	                      if (prvi_spremnik!=true)
        	                                    	                    	                     wtextspremnici = wtextspremnici + ", ";
        	                                    	                      wtextspremnici = wtextspremnici + fkomada.format(wsn240) + " * 240 l";
        	                                    	                      prvi_spremnik = false;
        	                                  	                        }
        	                                     if (wsn120!=0)          {
        	                                    	                      if (prvi_spremnik!=true)
        	                                    	                    	                     wtextspremnici = wtextspremnici + ", ";
        	                                    	                      wtextspremnici = wtextspremnici + fkomada.format(wsn120) + " * 120 l";
        	                                    	                      prvi_spremnik = false;
        	                                  	                        }
        	                                     if (prvi_spremnik!=true)
        	                                    	                      wtextspremnici = wtextspremnici + ";";
                                                 }
           cell = new Cell(new Phrase(wtextspremnici, times12));
           cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
           cell.setColspan(6);
           table.addCell(cell);
           document.add(table);


	       // Column headings with a bottom border, in the same six-column widths as the lines from
	       // Stavke.
	       table = getTable();
	       table.setOffset((float)5.0);
	       cell = new Cell(new Phrase("Rbr"  , times10));
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cell.setBorder(Rectangle.BOTTOM);
	       table.addCell(cell);
	       cell = new Cell(new Phrase("Naziv robe - usluge"  , times10 ));
	       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	       cell.setBorder(Rectangle.BOTTOM);
	       table.addCell(cell);
	       cell = new Cell(new Phrase("JM"  , times10 ));
	       cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	       cell.setBorder(Rectangle.BOTTOM);
	       table.addCell(cell);
	       cell = new Cell(new Phrase("Količina"  , times10 ));
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cell.setBorder(Rectangle.BOTTOM);
	       table.addCell(cell);
	       cell = new Cell(new Phrase("Cijena"  , times10 ));
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cell.setBorder(Rectangle.BOTTOM);
	       table.addCell(cell);
	       cell = new Cell(new Phrase("Iznos"  , times10 ));
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cell.setBorder(Rectangle.BOTTOM);
	       table.addCell(cell);
	       document.add(table);

    	   } catch (Exception e) {
          		e.printStackTrace();
    	   }
   }

//=====================================================================
// ZIRO RACUN
//=====================================================================

   private PdfPTable getTableZiro() throws BadElementException, DocumentException {
      PdfPTable datatable;
                 
      int headerwidths = 1;
      
      datatable = new PdfPTable(headerwidths);
      float[] headerProps = {100};
      datatable.setWidths(headerProps);
      return datatable;
   }

//=====================================================================
//
// Stavke     stavka racuna
//
//=====================================================================

   private void Stavke() {
	   try {
	   BaseFont wtimesb = BaseFont.createFont(this.fontpathb, "Cp1250", true);
//       Kreiraj stavku za ispis
   	   Font times10 = new Font(wtimesb, 10, Font.NORMAL);
       Table table;
       table = getTable();
       if (wredbr!=1) {
                table.setOffset(-6);
               }
       Cell cell=null;
          // Lines with rate 0 get a leading asterisk, which the footnote printed by Rep explains.
          if (wporez2==0) {
			 cell = new Cell(new Phrase("* "+wredbr, times10));
	      } else
			 cell = new Cell(new Phrase("  "+wredbr, times10));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      table.addCell(cell);
	      cell = new Cell(new Phrase(wnazart, times10));
	      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	      table.addCell(cell);
	      cell = new Cell(new Phrase(wjm, times10));
	      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	      table.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(wkolicina), times10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          table.addCell(cell);
          cell = new Cell(new Phrase(fcijena.format(wcijena), times10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          table.addCell(cell);
	      // Example: quantity 3 at price 12.345678 gives 37.037034, which Fun.round to two
	      // decimals makes 37.04; the total adds the rounded amounts, so it matches the printed
	      // lines.
	      wiznos = Fun.round((wkolicina*wcijena),2);
	      wukupno += wiznos; // brojac za ukupno na dnu
	      cell = new Cell(new Phrase(fiznos.format(wiznos), times10));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      table.addCell(cell);
	      document.add(table);
   	   } catch (Exception e) {
             e.printStackTrace();
   	   }
   }

//=====================================================================
//
// Rep
//
//=====================================================================

   private void Rep() {
	   try {
		   BaseFont wtimesb = BaseFont.createFont(this.fontpathb, "Cp1250", true);
	       // Font variables are named after other sizes: times9 is 10 point, times10 is 12 point
	       // and times18 is 22 point.
	       Font times9   = new Font(wtimesb, 10, Font.NORMAL);
	       Font times10  = new Font(wtimesb, 12, Font.NORMAL);
	       Font times16  = new Font(wtimesb, 16, Font.NORMAL);
	       Font times18  = new Font(wtimesb, 22, Font.NORMAL);
           Font timesz   = new Font(wtimesb, 18, Font.NORMAL);
           Font timesc   = new Font(wtimesb, 14, Font.NORMAL);
	       Table table;
	       Cell cell;
	       table = getTable();
           table.setOffset((float)-2.0);

    	   // linija 0 - ukupno novčano
	       cell = null;
	       // Net total line with a top border, spanning the first five columns, with the amount in
	       // the sixth.
	       cell = new Cell(new Phrase("UKUPNO", times10));
	       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	       cell.setColspan(5);
	       cell.setBorder(Rectangle.TOP);
	       table.addCell(cell);
	       cell  = new Cell(new Phrase(fiznos.format(wukupno), times10));
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cell.setBorder(Rectangle.TOP);
	       table.addCell(cell);
	       document.add(table);

    	   // linija porezne osnovice

	       table = getTable1();
           table.setOffset(2);

	       // The zero-rate line is always printed, with its VAT fixed at 0.00 and its base
	       // possibly 0.00.
	       cell = new Cell(new Phrase("Porezna osnovica 0%", times10));
	       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	       table.addCell(cell);
	       cell = new Cell(new Phrase(fiznos.format(wosnpor0), times10));
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       table.addCell(cell);
	       cell = new Cell(new Phrase("PDV", times10));
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       table.addCell(cell);
	       cell = new Cell(new Phrase(fiznos.format(0), times10));
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       table.addCell(cell);
	       document.add(table);

	       table = getTable1();
           table.setOffset(-8);
	       // porezna osnovica s PDV-om (stopa ovisi o datumu racuna)
	       GregorianCalendar gc = new GregorianCalendar(2009,07,01);
	       Date date_harac = new Date();
	       date_harac.setTime(gc.getTimeInMillis());
	       gc = new GregorianCalendar(2012,02,01);
	       Date date_red_harac = new Date();
	       date_red_harac.setTime(gc.getTimeInMillis());
	       // datum i stopa zatvorenog racuna (zadnja stavka tog racuna)
	       double wporez2 = old_porez2;
	       Date wdatumh = old_datumh;

	       // For any stored rate other than 22.66, the label and multiplier come from the date
	       // alone: 22% before the first cutoff, 23% from it, and 25% from the second. Example: a
	       // base of 300.00 dated after the second cutoff gives VAT 75.00.
	       if (wporez2!=22.66) {
	    	                   if (wdatumh.compareTo(date_harac) >= 0) {
	    	                	                                        if (wdatumh.compareTo(date_red_harac) >= 0)
	    	                	                                                                                   cell = new Cell(new Phrase("Porezna osnovica 25%", times10));
	    	                	                                        else
				       	                                                                                       cell = new Cell(new Phrase("Porezna osnovica 23%", times10));
	    	                                                       }
				                           else {
				                        	     cell = new Cell(new Phrase("Porezna osnovica 22%", times10));
			                                    }
		           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		           table.addCell(cell);
		           cell = new Cell(new Phrase(fiznos.format(wosnpor22), times10));
		           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		           table.addCell(cell);
		           cell = new Cell(new Phrase("PDV", times10));
		           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		           table.addCell(cell);
		           // Same date test as for the label; the product is not rounded here and only
		           // fiznos rounds it for display.
		           if (wdatumh.compareTo(date_harac) >= 0)
		        	   if (wdatumh.compareTo(date_red_harac) >= 0)
		        	                                               wporez22=wosnpor22*0.25;
		        	   else
		        		                                           wporez22=wosnpor22*0.23;
		           else
		        	   wporez22=wosnpor22*0.22;
		           cell = new Cell(new Phrase(fiznos.format(wporez22), times10));
		           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		           table.addCell(cell);
			       document.add(table);
	       }
	       else {
	    	     // 1/3 osnovice po 22%, 2/3 po 23%
	             cell = new Cell(new Phrase("Porezna osnovica 22%", times10));
		         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		         table.addCell(cell);
		         cell = new Cell(new Phrase(fiznos.format((wosnpor22*1.0/3.0)), times10));
		         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		         table.addCell(cell);
		         cell = new Cell(new Phrase("PDV", times10));
		         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		         table.addCell(cell);
		         double wporez22_22 = (wosnpor22*0.22* 1.0/3.0);
		         cell = new Cell(new Phrase(fiznos.format(wporez22_22), times10));
		         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		         table.addCell(cell);
			     document.add(table);
		         // i 23%
			     table = getTable1();
			     table.setOffset(-8);

			     cell = new Cell(new Phrase("Porezna osnovica 23%", times10));
		         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		         table.addCell(cell);
		         cell = new Cell(new Phrase(fiznos.format((wosnpor22*2.0/3.0)), times10));
		         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		         table.addCell(cell);
		         cell = new Cell(new Phrase("PDV", times10));
		         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		         table.addCell(cell);
		         double wporez22_23 = (wosnpor22*0.23 * 2.0/3.0);
		         cell = new Cell(new Phrase(fiznos.format(wporez22_23), times10));
		         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		         table.addCell(cell);
			     wporez22 = wporez22_22 + wporez22_23;
		         document.add(table);
	       }
	       table = getTable();
           table.setOffset(0);

    	   // linija 3 - za naplatu
	       cell = null;
	       cell = new Cell(new Phrase("UKUPNO ZA NAPLATU", times10));
	       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	       cell.setColspan(6);
	       cell.setBorder(Rectangle.TOP);
	       table.addCell(cell);
	       document.add(table);

	       table = getTable();
           // An offset of -37 lifts the large amount back up beside the "UKUPNO ZA NAPLATU" label
           // instead of putting it under the label.
           table.setOffset(-37);

           // Example: net 350.00, made of 50.00 at rate 0 and 300.00 split, plus 68.00 VAT gives
           // 418.00.
           double w_za_naplatu = wukupno+wporez22;
	       cell  = new Cell(new Phrase( fiznos.format(w_za_naplatu), times18));
	       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	       cell.setColspan(6);
	       table.addCell(cell);
	       document.add(table);

	       table = getTable();
           table.setOffset(0);
	       // The amount in words is whatever text Fun.Slovima returns for the unrounded sum.
	       cell  = new Cell(new Phrase( "Slovima : "+Fun.Slovima(w_za_naplatu), times10));
	       cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
	       cell.setColspan(6);
	       table.addCell(cell);
	       document.add(table);

	       table = getTable();
           table.setOffset(0);
	       cell  = new Cell(new Phrase( "Stavke označene sa * oslobođene su PDV-a na temelju čl. 51. st. 10 i čl. 21. st. 5 Pravilnika o PDV-u.", times9));
	       cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
	       cell.setColspan(6);
	       table.addCell(cell);
	       document.add(table);

	       table = getTable();
           table.setOffset(5);
           Phrase p1 = new Phrase("U prostoru poziv na broj upišite  ",times10);
           // Payment reference "11-" + partner code + "-" + invoice number, for example partner
           // 1234 and invoice 57 give 11-1234-57, in 16 point after the smaller lead-in text.
           Chunk c1 = new Chunk("11-"+old_sifpart+"-"+old_brodok, times16);
           p1.add(c1);
	       cell = new Cell(p1);
	       cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
	       cell.setColspan(6);
	       table.addCell(cell);
	       document.add(table);

           table = getTable();
           table.setOffset((float)10.0);

           table = getTable();
           table.setOffset((float)5.0);
           String tel_za_reklamacije =  "Za sve reklamacije obratiti se na tel. 555-010";
           // For partner types outside the listed codes no complaints line is printed and the
           // signature table is lowered by 17 points. For the listed codes the complaints line
           // takes that space and the signature table follows 4 points below it.
           if ((old_tippart.compareTo("511") != 0) &&
               (old_tippart.compareTo("512") != 0) &&
               (old_tippart.compareTo("513") != 0) &&
               (old_tippart.compareTo("514") != 0) &&
               (old_tippart.compareTo("515") != 0) &&
               (old_tippart.compareTo("516") != 0) &&
               (old_tippart.compareTo("517") != 0) &&
               (old_tippart.compareTo("518") != 0) &&
               (old_tippart.compareTo("600") != 0)) {
        	                                        table = getTable2();
        	                                        table.setOffset((float)17.0);
                                                   }
           else {
	             table = getTable();
	             table.setOffset((float)3.0);
	             cell = new Cell(new Phrase(Fun.Convert(tel_za_reklamacije), times9));
	             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	             cell.setColspan(6);
	             table.addCell(cell);
	             document.add(table);
	         	 table = getTable2();
	        	 table.setOffset((float)4.0);
                }

           // uplatnica
           PdfContentByte cb = writer.getDirectContent();

	       // Account line drawn in 18 point at absolute position (312, 652), independent of where
	       // the footer flow ends.
	       PdfPTable ptable = getTableZiro();
	       ptable.setTotalWidth(300);
	       PdfPCell pcell=null;

	       //  žiro racun - odozgo (x,y)
           String ziro_racun = "Žiro račun: 1234567-1234567890";

		   pcell = new PdfPCell(new Phrase(ziro_racun, timesz));
		   pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   pcell.setBorder(Rectangle.NO_BORDER);
		   ptable.addCell(pcell);
		   ptable.writeSelectedRows(0, -1, 312, 652, cb);

		   //  model
		   ptable = getTableZiro();
		   ptable.setTotalWidth(200);
		   pcell=null;

		   pcell = new PdfPCell(new Phrase("", timesc));
		   pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   pcell.setBorder(Rectangle.NO_BORDER);
		   ptable.addCell(pcell);
		   ptable.writeSelectedRows(0, -1, 50, 33, cb);

		   ptable = getTableZiro();
	       ptable.setTotalWidth(200);
	       pcell=null;
	       ptable = null;
	       pcell  = null;

           cb = writer.getDirectContent();

           // potpisi
           cell = new Cell(new Phrase("Fakturirao:\nIvana Horvat", times10));
           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           table.addCell(cell);
           cell = new Cell(new Phrase(" ", times10));
           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           table.addCell(cell);
           cell = new Cell(new Phrase("Direktor:\nMarko Marić,dipl.ing.", times10));
           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           table.addCell(cell);
           document.add(table);
           
           // The layer under the text receives the scanned images, so captions stay readable on
           // top. addImage with the matrix (width, 0, 0, height, x, y) draws each image at its
           // scaled size with its lower-left corner at x, y; the paths are relative to the working
           // directory.
           cb = writer.getDirectContentUnder();
           Image jpeg = Image.getInstance("resources/potpis_horvat.jpg");
           jpeg.scaleToFit(100,50);
           cb.addImage(jpeg, jpeg.scaledWidth(),0, 0, jpeg.scaledHeight(), 80, 65);
           jpeg = Image.getInstance("resources/potpis_maric.jpg");
           jpeg.scaleToFit(100,50);
           cb.addImage(jpeg, jpeg.scaledWidth(),0, 0, jpeg.scaledHeight(), 440, 65);

           jpeg = Image.getInstance("resources/potpis_pecat.jpg");
           // The stamp may be up to 70 points tall, and it sits between the two signatures, 15
           // points higher.
           jpeg.scaleToFit(100,70);
           cb.addImage(jpeg, jpeg.scaledWidth(),0, 0, jpeg.scaledHeight(), 250, 80);

           // Clears the totals so the next invoice starts from zero; Glava clears wukupno again,
           // but the bases and VAT are cleared only here.
           wporez22 = 0;
	       wosnpor22 = 0;
	       wosnpor0 = 0;
	       wukupno = 0;
	       } catch (Exception e) {
      		e.printStackTrace();
	       }
   }

   // inner class to add a footer
    public static class MyPageEventsA4racuni extends PdfPageEventHelper {
    	PdfContentByte cb;
    	PdfTemplate template;
    	BaseFont bf = null;
    	/**
    	 * Runs once when the document opens. It prepares a Helvetica font with CP1252 encoding,
    	 * not embedded, and a 50 by 50 template; exceptions are ignored.
    	 */
    	public void onOpenDocument(PdfWriter writer, Document document) {
    		try {
    			bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
    			cb = writer.getDirectContent();
    			template = cb.createTemplate(50, 50);
     		} catch (DocumentException de) {
        } catch (IOException ioe) {
        }
    	}

       /**
        * Runs after every page and writes text at fixed points 4 points above the bottom edge. The
        * page label is the constant "Strana 1 / 1", which fits because each invoice here fills one
        * page.
        */
       @Override
       public void onEndPage(PdfWriter writer,Document doc)
         {

 		cb.beginText();
 		String potpis = "Acme Software";
 		// The text is replaced by a single space, so nothing visible is drawn at the left edge.
 		potpis = " ";
 		cb.setFontAndSize(bf, 4);
 		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 4, 0);
 		String text = "Strana   1  /  1";
 		cb.setFontAndSize(bf, 8);
 		cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 4, 0);
 		cb.endText();
 		// The template is placed at (570, 18) on every page; it is used only here.
 		cb.addTemplate(template, 570, 18);


         }
       /**
        * Nothing remains to do when the document closes.
        */
       public void onCloseDocument(PdfWriter writer, Document document) {
   		}
    }


   /**
    * Entry point: passes the command-line arguments to the constructor, which builds the PDF and
    * hands it to Fun.run.
    */
   public static void main(String args[]) {

	      try {
	        Fu06p14 myprg = new Fu06p14(args);
	        try {
	              // An empty catch absorbs any exception from wait, so main ends quietly either
	              // way.
	              myprg.wait(100);
	            }
	          catch (Exception e) {
	          }
	        }
	      catch (Exception e) {
	        // Reached for exceptions thrown by the constructor outside its own try blocks, such as
	        // missing arguments or a non-numeric number.
	        e.printStackTrace();
	        System.out.println("Error in main");
	        }
	   }


}

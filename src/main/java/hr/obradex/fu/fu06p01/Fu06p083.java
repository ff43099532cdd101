/*
 * Prints a range of invoices into one A4 PDF, each with a payment slip on its page and, when the
 * partner's carried debt is large enough, an extra page with a debt text and its own slip. The
 * constructor reads settings through IniXml and thirteen command-line arguments, opens the
 * document and calls Report0. Report0 reads the invoice lines sorted by invoice number and line.
 * On each change of invoice number it closes the previous invoice with Rep and Virman and opens
 * the next with Glava. Stavke prints each line and adds it to totals kept in instance fields that
 * Glava and Rep reset, so these methods share state and must run in this order. Debt comes from
 * TDUGUJE through citaj_duguje, which marks the rows it has read so each is counted once per run.
 */
package hr.obradex.fu.fu06p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * All work happens inside the constructor, so creating the object runs the report. The fields
 * below carry data between Report0 and the drawing methods, none of which take parameters.
 */
public class Fu06p083 { 

        /**
         * Both are created in the constructor. Every drawing method either adds tables to document
         * or writes at fixed page coordinates through writer's direct content, so both must be set
         * before Report0 runs.
         */
        Document document=null;
        PdfWriter writer;
        //properties read from the ini file
        String databaseDirectory="";
        /**
         * Full path of the output file. The constructor first sets a plain fallback name and
         * replaces it with a unique temporary file when one can be created.
         */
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
        String FUfakturirao = "";
        /**
         * Static copy of fontpathb, set by each constructor call. The drawing methods here load
         * their fonts from the instance field fontpathb, not from this copy.
         */
        static String fontpathbs = "";
        float F_logoOfset=0;
        /**
         * Opened in Report0, used by citaj_duguje once per invoice, and closed by the constructor
         * after the document is closed.
         */
        Connection con;
        //name of the list
        String naziv_liste="Racun_";
        //record for report parameters including database  field names
        String w_poduzece="0";
        String w_nivo="0";
        String w_skladiste="0";
        String w_trgovina="0";
        String w_godina="0";
        String w_status="0";
        String w_operater="0";
        String w_sqlwhere="";
        int     wsifart    = 0;
        String  wnazart    = "";
        String  wjm        = "";
        double  wporez     = 0;
        int     wredbr     = 0;
        int     wbrodok    = 0;
        /**
         * Inclusive invoice number range, concatenated straight into the BETWEEN clause of
         * Report0's query.
         */
        int     w_od_racuna= 0;
        int     w_do_racuna= 0;
        int     wsifpart   = 0;
        int     wsifmje    = 0;
        /**
         * Extra filter on t1.broobr. The value 0 means no filter; any other value adds an equality
         * test.
         */
        int     w_broobr   = 0;
        String  wdvo        = "";
        String  wnazpart1   = "";
        String  wnazpart2   = "";
        String  wulpart     = "";
        String  wnazmje     = "";
        String  wpdvbroj    = "";
        String  woib       = "";
        /**
         * wdatum is the invoice date already formatted for printing. wdatumh keeps the raw Date,
         * which is copied to old_datumh and compared with the tax-rate cutoff in Rep.
         */
        String  wdatum     = "";
        Date    wdatumh     = null;
        String  wkomentar  = "";
        String  wobjekt    = "";
        String  wtippart   = "";
        String  wdat       = "";
        String  wprilog    = "";
        double  wkolicina  = 0;
        double  wcijena    = 0;
        double  wporez2    = 0;
        double  wiznos     = 0;
        double  wukupno    = 0;
        double  wosnpor0   = 0;
        /**
         * Tax bases of the open invoice, split by line rate. Report0 adds lines with porez2 equal
         * to 0 to wosnpor0 and all other lines to wosnpor22, right after Stavke. Glava and Rep
         * reset both.
         */
        double  wosnpor22  = 0;
        double  wporez0    = 0;
        double  wporez22   = 0;
        /**
         * Partner debt for the invoice being closed, set by Rep through citaj_duguje. Virman,
         * pisi_opomenu and VirmanOpomena read it afterwards, so Rep must run first. A negative
         * value is an overpayment.
         */
        double  wduguje    = 0;

        /**
         * Snapshot of the invoice whose lines are being printed. Report0 copies these fields right
         * after Glava. This is needed because, by the time Rep and Virman run for that invoice,
         * the w fields already hold the first row of the next one.
         */
        String old_objekt   = "";
        String old_tippart  = "";
        int    old_brodok   = 0;
        Date   old_datumh   = null;
        int    old_sifpart  = 0;
        String old_prilog   = "";
        /**
         * Amount of the closed invoice, set by Rep from wukupno and read by Virman. The debt is
         * not part of it; Virman adds wduguje separately.
         */
        double w_za_naplatu = 0;
        /**
         * Debt date argument. It is matched against DUG_NA_DAN as a string, and Rep reformats it
         * by fixed character positions. The year must therefore be in characters 0 to 3, the month
         * in 5 to 6 and the day from 8 on.
         */
        String w_datdug     = "";
        /**
         * Thresholds for the debt page in Virman. That page is printed when the debt reaches
         * w_opiznos and the debt divided by w_oprata is at least the invoice amount.
         */
        double w_opiznos    = 0;
        int    w_oprata     = 0;

        //variable for formating date
        String stdateFormat="dd.MM.yyyy";
        //objekt for formating number
        DecimalFormat fm2 = new DecimalFormat("###0.00");
        /**
         * Grouped two-decimal money format. With English separators, 1234567.891 prints as
         * 1,234,567.89. DecimalFormat takes its separators from the default locale. fiznoskn is
         * the same format followed by " kn".
         */
        DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
        DecimalFormat fiznoskn = new DecimalFormat("#,###,##0.00 kn");
        DecimalFormat fcijena = new DecimalFormat("#,###,##0.000000");
        /**
         * Whole-number quantity format. DecimalFormat rounds half-even by default, so 2.5 prints
         * as 2 and 3.5 as 4. fporez below likewise prints a rate of 25.0 as 25.
         */
        DecimalFormat fkolicina = new DecimalFormat("#,###,##0");
        DecimalFormat fporez = new DecimalFormat("#0");
        DecimalFormat fporosn = new DecimalFormat("#,###,##0.0000");

        /**
         * Set false by Glava and true by Stavke when a line numbered 5 is printed. While it is
         * true, Rep leaves the signature sentence empty and uses different offsets for the legend
         * and parameter blocks.
         */
        boolean ima_kamate = false;

	/**
	 * Runs the whole report. Positions 0 to 6 and 10 are kept as strings, positions 7, 8, 9 and 12
	 * are parsed as integers and position 11 as a double. Fewer than thirteen arguments throws out
	 * of the constructor to main. A failure inside IniXml.IniXml is only printed, and the settings
	 * are read anyway.
	 */
	public Fu06p083(String[] args) { 
		//call method for reading ini file
                try {IniXml.IniXml();}  
                catch(Exception ep) {
                    ep.printStackTrace();
                }
		// Most keys default to "N/A". String settings are not checked here, so a missing dbUrl or
		// pdfDirectory only shows up when the value is used.
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
                acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
                dbDriver           = IniXml.opcije.get("dbDriver","N/A"); 
                dbUrl              = IniXml.opcije.get("dbUrl","N/A"); 
                dbUser             = IniXml.opcije.get("dbUser","N/A"); 
                dbPassword         = IniXml.opcije.get("dbPassword","N/A"); 
                dateFormat         = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
                w_poduzece         = args[0];
                w_nivo         	   = args[1];
                w_skladiste    	   = args[2];
                w_trgovina     	   = args[3];
                w_godina       	   = args[4];
                w_status       	   = args[5];
                w_operater     	   = args[6];
                // Integer.parseInt and Double.parseDouble throw NumberFormatException on
                // non-numeric text. The exception leaves the constructor before any document
                // exists and is caught in main.
                w_od_racuna    	   = Integer.parseInt(args[7]);
                w_do_racuna    	   = Integer.parseInt(args[8]);
		w_broobr           = Integer.parseInt(args[9]);
                w_datdug           = args[10];
                w_opiznos          = Double.parseDouble(args[11]);
                w_oprata           = Integer.parseInt(args[12]);

                 //default name, replaced by a unique temp file when it can be created
		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
		File pdfDirFile = new File(pdfDirectory);
		File pdfFile = new File(naziv_liste);
		// createTempFile inserts a unique part between prefix and suffix, so a run never reuses an
		// existing file. If the directory is missing or not writable, the exception is printed and
		// the fallback name above is kept. That name is built by plain concatenation, so
		// pdfDirectory must end with a separator for the file to land inside it.
		try {pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
        	sNameOfPdf=pdfFile.getCanonicalPath();}
                    
        	catch (Exception sqle) {sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        	}
		logoFile    = IniXml.opcije.get("logoFile","N/A");
		logoX       = IniXml.opcije.get("logoX","N/A");
		logoY       = IniXml.opcije.get("logoY","N/A");
                logoposX    = IniXml.opcije.get("logoposX","N/A");
		logoposY    = IniXml.opcije.get("logoposY","N/A");
		logoposXr   = IniXml.opcije.get("logoposXr","N/A");
		logoposYr   = IniXml.opcije.get("logoposYr","N/A");
	        logoOfset   = IniXml.opcije.get("logoOfset","N/A");
		fontpath    = IniXml.opcije.get("fontpath","N/A");
		fontpathb   = IniXml.opcije.get("fontpathb","N/A");
                fontpathbs  = fontpathb;
		FUfakturirao = IniXml.opcije.get("FUfakturirao","N/A");
                // This parse is outside any try block. If the key is missing, the value stays
                // "N/A", Float.parseFloat throws, and the constructor stops before the document is
                // created; main catches the exception.
                F_logoOfset=Float.parseFloat(logoOfset);
		
		try {
                    // A4 is 595 by 842 points. The margins are 26 left and right and 25 top and
                    // bottom. The absolute coordinates used by Virman, pisi_crtice and
                    // VirmanOpomena are measured from the lower-left page corner and ignore these
                    // margins.
                    document = new Document(PageSize.A4, 26, 26, 25, 25);
                    writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
                    //page events
                    MyPageEventsA4racuni events = new MyPageEventsA4racuni();
                    // Registered before open(), so onOpenDocument prepares its font before the
                    // first onEndPage call.
                    writer.setPageEvent(events);
                    document.addAuthor("Example Soft d.o.o.");
                    document.addCreator("Fu08p011.java ver. 1.00");
                    document.addSubject("Fakturiranje Usluga Fu");

                    // open() must come before Report0 because content can only be added to an open
                    // document. close() finishes the last page, and the file is complete only
                    // after it.
                    document.open();
                    Report0();
                    document.close();

                    // Reached only when Report0 and close() both succeed. Any exception from them
                    // skips this and goes to the catch blocks below.
                    try { con.close();}
                    catch (Exception sqle) {sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    }
                    // Fun.run receives a one-element array holding the path of the finished file.
                    String [] ppp = {sNameOfPdf};
                    Fun.run(ppp);
			
		}
		catch (BMException ep) {
		    // Report0 turns every failure into a BMException, including the empty-result message,
		    // and it is shown here in a dialog with no parent window. Any other exception is only
		    // printed.
		    Fun.ErrDialog(null,ep.getMessage() );
		}
		catch (Exception e) {
                    e.printStackTrace();
                }
        }

	/**
	 * Connects, clears the consumed marks in TDUGUJE for the debt date, runs the invoice query and
	 * walks its rows in invoice and line order. Each invoice prints as Glava, then Stavke once per
	 * line, then Rep and Virman, with a new page before the next invoice. The last invoice is
	 * closed after the loop. Every exception leaves as a BMException carrying either the original
	 * message or the exception's text.
	 */
	private void Report0() throws BMException{
        String sqlstr="";
        try {
                try {
                    //make a connection
                    String databaseDriverName = dbDriver;
                    // A failed driver load or connection is only printed. con stays null, and the
                    // next use throws NullPointerException, which the generic catch at the end of
                    // this method turns into a BMException. The constructor shows it in a dialog.
                    Class.forName(databaseDriverName).newInstance();
                    // Class.forName above loads dbDriver so it can register with DriverManager,
                    // which then picks a driver that accepts dbUrl.
                    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                }
                catch (Exception sqle) {sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                }
                String where_broobr="";
                // With w_broobr set to 3, the clause becomes " AND t1.broobr = 3". The number is
                // concatenated into the SQL, not bound as a parameter.
                if (w_broobr !=0) {
                    where_broobr=" AND t1.broobr = " + w_broobr;
                }
		// Joins each invoice line to its partner, the partner's place and the partner's object by
		// company, OJ, partner and object number. A line whose partner, place or object row is
		// missing is left out. The change-of-invoice test in the loop relies on ORDER BY BRODOK,
		// REDBR, which keeps all lines of one invoice together.
		sqlstr=" SELECT t2.sifpart ,"   
                  +"         t2.nazpart1,"   
                  +"         t2.nazpart2,"   
                  +"         t2.ulpart  ,"   
                  +"         t2.pdvbroj ,"   
                  +"         t2.oib     ,"   
                  +"         t2.sifmje  ,"   
                  +"         t2.url     ,"   
                  +"         t3.nazmje  ,"   
                  +"         t1.redbr   ,"   
                  +"         t1.datum   ,"   
                  +"         t1.brodok  ,"   
                  +"         t1.komentar,"   
                  +"         t1.dvo     ,"   
                  +"         t1.redbr   ,"   
                  +"         t1.porez2  ,"   
                  +"         t1.nazart  ,"   
                  +"         t1.jm      ,"   
                  +"         t1.kolicina,"   
                  +"         t1.cijena  ,"   
                  +"         t1.tippart ,"   
                  +"         t1.prilog  ,"   
                  +"         t4.naziv   ,"   
                  +"         t4.ulica   ,"   
                  +"         t4.mjesto  "   
                  +"    FROM TRACUN   t1,"   
                  +"         TPARTNER t2,"   
                  +"         TMJESTO  t3,"   
                  +"         TOBJEKT  t4"   
                  +"   WHERE T1.PODUZECE = ? "
                  +"    AND T1.OJ       = ? "
                  +"    AND T1.GODINA   = ? "
                  +"    AND T1.BRODOK   BETWEEN " + w_od_racuna + " and " + w_do_racuna + where_broobr
                  +"    AND T1.PODUZECE = T2.PODUZECE "
                  +"    AND T1.SIFPART  = T2.SIFPART  "
                  +"    AND T2.SIFMJE   = T3.SIFMJE   "
                  +"    AND T1.PODUZECE = T4.PODUZECE "
                  +"    AND T1.OJ       = T4.OJ       "
                  +"    AND T1.SIFPART  = T4.SIFPART  "
                  +"    AND T1.BROJOBJ  = T4.BROJOBJ  "
                  +"  ORDER BY T1.BRODOK, T1.REDBR "
                  ;
        ResultSet rs;
        // The result set is scroll-insensitive so the cursor can move back with beforeFirst() and
        // previous(). A forward-only result set would reject both calls.
        PreparedStatement stmt = con
                 .prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
                 ResultSet.CONCUR_READ_ONLY);
                 // Clears POTROSENO on every TDUGUJE row of the debt date before any invoice is
                 // printed. This lets citaj_duguje see all debts of that date as unconsumed again
                 // on each run. Whether the change is committed depends on the connection's
                 // auto-commit setting.
                 PreparedStatement upd = con.prepareStatement("UPDATE TDUGUJE SET POTROSENO = 0 "
                    +" WHERE DUG_NA_DAN = ?");
                 upd.setString(1, w_datdug);
                 upd.executeUpdate();
                 upd.close();

                // Parameters 1 to 3 are company, OJ and year, all bound as strings.
                stmt.setString(1, w_poduzece);
                stmt.setString(2, w_trgovina);
                stmt.setString(3, w_godina);
	        rs = stmt.executeQuery();
		// Reads one row to test for an empty result, then rewinds with beforeFirst() so the loop
		// starts at the first row.
		if (!rs.next()) throw new BMException(Fun.Convert("Nema podataka za listanje.")); 
		rs.beforeFirst();

		// old_brodok equal to 0 means no invoice is open yet, so the first row prints a head
		// without closing anything.
		old_brodok=0; old_objekt="";old_tippart=""; old_sifpart=0; old_prilog="";

                // Each row overwrites the w fields. They keep the current row's values except
                // where the block below moves the cursor and reloads them.
                while (rs.next()) {
                    wsifpart    = Fun.myGetInt(rs,"sifpart");
                    wnazpart1   = Fun.myGetString(rs,"nazpart1");
                    wnazpart2   = Fun.myGetString(rs,"nazpart2");
                    wulpart     = Fun.myGetString(rs,"ulpart");
                    wsifmje     = Fun.myGetInt(rs,"sifmje");

                    // For place code 9999, the place text comes from the partner's url column
                    // instead of the TMJESTO name. Glava, pisi_opomenu and the payer blocks then
                    // print it without a postal number.
                    if (wsifmje==9999) {wnazmje   = Fun.myGetString(rs,"url"); }
                    else {wnazmje  = Fun.myGetString(rs,"nazmje"); }
                    wpdvbroj    = Fun.myGetString(rs,"pdvbroj");
                    woib       = Fun.myGetString(rs,"oib");
                    wredbr      = Fun.myGetInt(rs,"redbr");
                    wdatum      = Fun.FormatDate(Fun.myGetDate(rs,"datum"));
                    wdatumh     = Fun.myGetDate(rs,"datum");
                    wbrodok     = Fun.myGetInt(rs,"brodok");
                    // The due date is the invoice date plus dvo days. For example, a datum on the
                    // 10th with dvo 15 gives the 25th of the same month, formatted by
                    // Fun.FormatDate.
                    wdvo        = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs,"datum"),Fun.myGetInt(rs,"dvo")));
                    wkomentar   = Fun.myGetString(rs,"komentar").trim();
                    wjm         = Fun.myGetString(rs,"jm");
                    wnazart     = Fun.myGetString(rs,"nazart");
                    wkolicina   = Fun.myGetDouble(rs,"kolicina");
                    wcijena     = Fun.myGetDouble(rs,"cijena");
                    wporez2     = Fun.myGetDouble(rs,"porez2");
                    wtippart    = Fun.myGetString(rs,"tippart");
                    // Object name, street and place are joined as "name, street, place." for the
                    // description lines in Glava and Virman.
                    wobjekt     = Fun.myGetString(rs,"naziv").trim() +", "
                                 +Fun.myGetString(rs,"ulica").trim() +", "
                                 +Fun.myGetString(rs,"mjesto").trim()+".";
                    wprilog     = Fun.myGetString(rs,"prilog");

                    // A new invoice number starts a new invoice. Because of the ORDER BY, the
                    // previous invoice has no rows left.
                    if (wbrodok!= old_brodok){
                        // An open invoice is finished first. Rep prints its totals from wukupno
                        // and the two bases, which still hold only that invoice because Stavke has
                        // not yet run for the current row.
                        if (old_brodok!=0){
                            //snimi
                            this.Rep();
                            // reload partner data from earlier rows for the payment slip
                            boolean vrati = !rs.isFirst();
                            // This test is true on every row that reaches it, because the first
                            // row never passes the old_brodok check. It only guards the previous()
                            // call.
                            if (vrati) {
                                // The cursor is on the first row of the new invoice, so one step
                                // back lands on the last row of the finished
                                // invoice. Partner fields are reloaded from there so that Virman()
                                // prints the previous payer, not the one just read. This needs the
                                // scroll-insensitive result set created below; a forward-only
                                // cursor would reject previous(). This also holds when the
                                // finished invoice has a single row.
                                rs.previous();
                                wsifpart    = Fun.myGetInt(rs,"sifpart");
                                wnazpart1   = Fun.myGetString(rs,"nazpart1");
                                wnazpart2   = Fun.myGetString(rs,"nazpart2");
                                wulpart     = Fun.myGetString(rs,"ulpart");
                                wsifmje     = Fun.myGetInt(rs,"sifmje");
                                wkolicina   = Fun.myGetDouble(rs,"kolicina");

                                if (wsifmje==9999) {wnazmje  = Fun.myGetString(rs,"url"); }
                                else {wnazmje  = Fun.myGetString(rs,"nazmje"); }
                                wobjekt     = Fun.myGetString(rs,"naziv").trim() +", "
                                             +Fun.myGetString(rs,"ulica").trim() +", "
                                             +Fun.myGetString(rs,"mjesto").trim()+".";
                            }
                            // Virman draws the slip for the finished invoice using the reloaded
                            // payer fields. Rep set wduguje and w_za_naplatu just before this
                            // call.
                            Virman();
                            if (vrati) {
                                // One step forward returns the cursor to the first row of the new
                                // invoice, and the partner fields are reloaded for Glava(). The
                                // step counts here and above must match, or the while loop's
                                // next() skips or repeats rows.
                                rs.next();
                                wsifpart    = Fun.myGetInt(rs,"sifpart");
                                wnazpart1   = Fun.myGetString(rs,"nazpart1");
                                wnazpart2   = Fun.myGetString(rs,"nazpart2");
                                wulpart     = Fun.myGetString(rs,"ulpart");
                                wsifmje     = Fun.myGetInt(rs,"sifmje");
                                wkolicina   = Fun.myGetDouble(rs,"kolicina");
                                if (wsifmje==9999) {wnazmje  = Fun.myGetString(rs,"url"); }
                                else               {wnazmje  = Fun.myGetString(rs,"nazmje"); }
                                wobjekt     = Fun.myGetString(rs,"naziv").trim() +", "
                                             +Fun.myGetString(rs,"ulica").trim() +", "
                                             +Fun.myGetString(rs,"mjesto").trim()+".";
                            }
                            // Puts each invoice on its own page. Virman's absolute drawing has
                            // already gone to the page being left.
                            document.newPage();
                        }
                        // Glava prints the new invoice's head from the current row and resets the
                        // totals and ima_kamate.
                        Glava();
                        // The snapshot is taken after Glava and before the invoice's first Stavke.
                        // Rep and Virman read these fields for this invoice, not the w fields.
                        old_brodok=wbrodok;
                        old_datumh=wdatumh;
                        old_tippart=wtippart;
                        old_objekt=wobjekt;
                        old_sifpart=wsifpart;
                        old_prilog=wprilog;
                    }
                    // Stavke prints the line and adds its rounded amount to wukupno. The bases
                    // here are summed from unrounded quantity times price. Example: a line of 2 at
                    // 10.00 with rate 25 adds 20.00 to wosnpor22 and 25.00 to wukupno.
                    this.Stavke();                    
                    if (wporez2 == 0) {
                        wosnpor0 = wosnpor0 + (wkolicina*wcijena);
                    }
                    else { wosnpor22 = wosnpor22 + (wkolicina*wcijena);
                    }
                }
                //snimi
                this.Rep();
                // The last invoice has no following row to trigger the change test, so it is
                // closed here. The partner fields still hold its last row.
                this.Virman();
                
		// Closes the result set and statement only when the loop finishes without an exception.
		rs.close(); stmt.close();}

                catch(BMException ep) {throw new BMException(ep.getMessage());}
		catch(Exception e) {e.printStackTrace(); throw new BMException(e.toString());};
	}
	
	/**
	 * Nine-column table for the line rows and their header in Glava and Stavke. Widths are
	 * relative parts of 100% of the usable width. Autofill pads a row that has fewer cells than
	 * columns, and the default offset of -6 pulls each table up toward the one before.
	 */
	private Table getTable0() throws BadElementException, DocumentException{
                Table datatable=new Table(9);
                datatable.setOffset(-6);
                datatable.setPadding(0);
                datatable.setSpacing(2);
		float[] headerwidths = { 4, 30, 6, 10, 10, 10, 6, 10, 10 };
                datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
        /**
         * Six columns with a narrow first one. Glava leaves that first cell empty to indent the
         * partner block.
         */
        private Table getTableL() throws BadElementException, DocumentException{
                Table datatable=new Table(6);
                datatable.setOffset(-6);
                datatable.setPadding(0);
                datatable.setSpacing(2);
		float[] headerwidths = { 4, 50, 12, 12, 12, 12 };
                datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
        /**
         * Four columns whose wide first column stays empty, so Rep's legend text sits at the right
         * side of the page.
         */
        private Table getTableLeg() throws BadElementException, DocumentException{
                Table datatable=new Table(4);
                datatable.setOffset(-6);
                datatable.setPadding(0);
                datatable.setSpacing(2);
		float[] headerwidths = { 69, 6, 12, 6 };
                datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
        /**
         * Five columns for Rep's parameter block: a label column, three narrow value columns and a
         * wide empty column that keeps the block at the left.
         */
        private Table getTableLegC() throws BadElementException, DocumentException{
                Table datatable=new Table(5);
                datatable.setOffset(-6);
                datatable.setPadding(0);
                datatable.setSpacing(2);
		float[] headerwidths = { 15, 8, 8, 8, 60 };
                datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
        /**
         * Like getTableLegC, but the last column is split in two, so the beds row can carry the
         * extra seasonal note after its three values.
         */
        private Table getTableLegCx() throws BadElementException, DocumentException{
                Table datatable=new Table(6);
                datatable.setOffset(-6);
                datatable.setPadding(0);
                datatable.setSpacing(2);
		float[] headerwidths = { 15, 8, 8, 8, 30, 30 };
                datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
        /**
         * One full-width column for a single free-text line of the parameter block.
         */
        private Table getTableLegCL() throws BadElementException, DocumentException{
                Table datatable=new Table(1);
                datatable.setOffset(-6);
                datatable.setPadding(0);
                datatable.setSpacing(2);
		float[] headerwidths = { 100 };
                datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
        /**
         * The 5% empty first column indents the two lines that Rep prints with it.
         */
        private Table getTableLegCL1() throws BadElementException, DocumentException{
                Table datatable=new Table(2);
                datatable.setOffset(-6);
                datatable.setPadding(0);
                datatable.setSpacing(2);
		float[] headerwidths = { 5,  95 };
                datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
        /**
         * Three columns with zero offset and spacing. VirmanOpomena puts the X mark in the last
         * column.
         */
        private Table getTableX() throws BadElementException, DocumentException{
                Table datatable=new Table(3);
                datatable.setOffset(0);
                datatable.setPadding(0);
                datatable.setSpacing(0);
		float[] headerwidths = { 51, 10, 35 };
                datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
        /**
         * Five columns used by VirmanOpomena for the amount, account and reference rows. The two
         * left cells are spanned empty, followed by the slip value, a gap and the receipt value.
         */
        private Table getTable5() throws BadElementException, DocumentException{
                Table datatable=new Table(5);
                datatable.setOffset(0);
                datatable.setPadding(0);
                datatable.setSpacing(0);
		float[] headerwidths = { 25, 8, 35, 7, 25 };
                datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

        /**
         * Single-column PdfPTable for absolute placement. Callers set setTotalWidth before
         * writeSelectedRows, because writing at fixed coordinates needs a fixed width to lay out
         * the cells.
         */
        private PdfPTable getTablePlatitelj() throws BadElementException, DocumentException{
                PdfPTable datatable=new PdfPTable(1);
		float[] headerwidths = { 100 };
                datatable.setWidths(headerwidths);
		return datatable;
	}

        /**
         * Same shape as getTablePlatitelj; only pisi_crtice uses it, for its marks.
         */
        private PdfPTable getTableCrtice() throws BadElementException, DocumentException{
                PdfPTable datatable=new PdfPTable(1);
		float[] headerwidths = { 100 };
                datatable.setWidths(headerwidths);
		return datatable;
	}
        /**
         * Four columns. VirmanOpomena puts the model number in the first cell and the description
         * in the third.
         */
        private Table getTablePoziv() throws BadElementException, DocumentException{
                Table datatable=new Table(4);
                datatable.setOffset(0);
                datatable.setPadding(0);
                datatable.setSpacing(0);
		float[] headerwidths = { 13.5f, 11, 46, 29 };
                datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
        /**
         * Four columns for Rep's summary row: zero-rate base, taxed base, total label and amount.
         */
        private Table getTable11() throws BadElementException, DocumentException{
                Table datatable=new Table(4);
                datatable.setOffset(-6);
                datatable.setPadding(0);
                datatable.setSpacing(0);
		float[] headerwidths = { 33, 33, 23, 10 };
                datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
        private Table getTable2() throws BadElementException, DocumentException{
                Table datatable=new Table(3);
                datatable.setOffset(-6);
                datatable.setPadding(0);
                datatable.setSpacing(2);
		float[] headerwidths = { 33, 33, 33 };
                datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
        
    /**
     * Prints the head of one invoice from the current row's w fields. It draws the logo and
     * company lines at the top right, then the partner code, OIB, name and address, the R-1 label,
     * place and date, due date, invoice number, the description with wkomentar and wobjekt, and
     * the line-table header. It also resets wukupno, both bases and ima_kamate, so it must run
     * before the invoice's first Stavke. Any exception is printed and leaves the head partly
     * drawn.
     */
    private void Glava() {
        try
        {
        // Loads the font from fontpathb with Cp1250 encoding and embedding, which covers letters
        // such as č and ć used in the fixed texts.
        BaseFont wtimesb=BaseFont.createFont(fontpathb, "Cp1250", true);
        Font times10 = new Font(wtimesb, 10, Font.NORMAL);
        Font times12 = new Font(wtimesb, 12, Font.NORMAL);
        Font times12p = new Font(wtimesb, 10, Font.NORMAL);
        Font times16 = new Font(wtimesb, 16, Font.NORMAL);
        // Named times18 but sized 24 points; only the invoice title uses it.
        Font times18 = new Font(wtimesb, 24, Font.NORMAL);
        Font timesl  = new Font(wtimesb, 8.150F, Font.NORMAL);

        PdfContentByte cb = writer.getDirectContent();
        float a=165f;
        float b=55f;
        float x=410;
        float y=770;
        // The logo path is relative to the working directory. The image is scaled to fit 165 by 55
        // points, keeping its aspect ratio, and drawn with its lower-left corner at 410, 770,
        // outside the flow, so the tables below are not moved by it.
        Image jpeg = Image.getInstance("resources/logoU1.jpg");
        jpeg.scaleToFit(a,b);
        cb.addImage(jpeg, jpeg.scaledWidth(),0 ,0,jpeg.scaledHeight(),x,y);
        // Totals are reset at the start of every invoice as well as at the end of Rep. This keeps
        // them right even when Rep stops early on an exception.
        wukupno  = 0;   
        wosnpor22= 0;
        wosnpor0 = 0;
        
        Table table=null;
        table=getTablelogo();
        // The first company line is offset 40 from the flow. Each later line uses -3 to stack
        // the lines tightly: a row of the 8.15 pt font is 12.2 high, so -9.5 printed each line
        // 2.7 points under the one before.
        table.setOffset(40);
        Cell cell=null;
        // The empty first cell fills the 82% column, so each of the eight company lines prints in
        // the narrow right column under the logo.
        cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("d.o.o. za komunalne poslove",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        document.add(table);

        float offsl = -3f;
        table=getTablelogo();
        table.setOffset(offsl);
        cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("MB: 0000000",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        document.add(table);

        table=getTablelogo();
        table.setOffset(offsl);
        cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("OIB: 00000000000",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        document.add(table);

        table=getTablelogo();
        table.setOffset(offsl);
        cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("10000 PRIMJER, Ulica 1",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        document.add(table);

        table=getTablelogo();
        table.setOffset(offsl);
        cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("tel.: 000 / 000-000",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        document.add(table);

        table=getTablelogo();
        table.setOffset(offsl);
        cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("fax.: 000 / 000-001",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        document.add(table);

        table=getTablelogo();
        table.setOffset(offsl);
        cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("e-mail: info@company.example",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        document.add(table);

        table=getTablelogo();
        table.setOffset(offsl);
        cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("www.company.example",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        document.add(table);

        ima_kamate = false;
        table=getTableL();
        table.setOffset(-5);
        cell = new Cell(new Phrase("",times12));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        // After trimming, a non-blank OIB is printed four spaces after the partner code. Otherwise
        // the code is printed alone.
        if (woib.trim().compareTo("")!=0){cell = new Cell(new Phrase(wsifpart + "    OIB: " + woib ,times12));}
        else {cell = new Cell(new Phrase(wsifpart +"" ,times12));}
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(5);
        table.addCell(cell);
        document.add(table);

        table=getTableL();
        table.setOffset(-10);
        cell = new Cell(new Phrase("",times12));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase(wnazpart1.trim() ,times12));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(5);
        table.addCell(cell);
        document.add(table);

        // The second name line and the street line are printed only when they are not blank, and
        // each printed line pulls up by 10.
        if (wnazpart2.trim().compareTo("")!=0) {
            table=getTableL();
            table.setOffset(-10);
            cell = new Cell(new Phrase("",times12));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            cell = new Cell(new Phrase(wnazpart2.trim() ,times12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(5);
            table.addCell(cell);
            document.add(table);
        }
        if (wulpart.trim().compareTo("")!=0) {
            table=getTableL();
            table.setOffset(-10);
            cell = new Cell(new Phrase("",times12));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            cell = new Cell(new Phrase(wulpart.trim() ,times12));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(5);
            table.addCell(cell);
            document.add(table);
        }

        // The place line spans three of the six columns. For codes other than 9999, the name is
        // upper-cased and followed by the place code.
        table=getTableL();
        table.setOffset(-10);
        cell = new Cell(new Phrase("",times12));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        if (wsifmje==9999) {cell = new Cell(new Phrase(wnazmje.trim(),times12));}
        else               {cell = new Cell(new Phrase((wnazmje.trim().toUpperCase()+" "+wsifmje).trim(),times12)); }
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(3);
        table.addCell(cell);
        document.add(table);

        // When there is no second name line, an empty full-width row takes its place, so the
        // partner block keeps the same height either way.
        if (wnazpart2.trim().compareTo("")==0) {
            table=getTableL();
            table.setOffset(-10);
            cell = new Cell(new Phrase("",times12));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(6);
            table.addCell(cell);
            document.add(table);
        }

        // Offset -55 pulls the R-1 label up beside the partner address block; -43 when the
        // street's row is left out, so the label stays beside the partner's code and not on the
        // company's last line.
        table=getTable();
        if (wulpart.trim().compareTo("")!=0) {table.setOffset(-55);}
        else {table.setOffset(-43);}
        cell = new Cell(new Phrase("",times16));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(4);
        table.addCell(cell);
        cell = new Cell(new Phrase("R-1",times16));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(2);
        table.addCell(cell);
        document.add(table);

        table=getTable();
        table.setOffset(-5);
        cell = new Cell(new Phrase("",times12));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(4);
        table.addCell(cell);
        cell = new Cell(new Phrase("Primjer, "+wdatum,times12));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(2);
        table.addCell(cell);
        document.add(table);

        // The due date is right-aligned across the last three of six columns.
        table=getTable();
        table.setOffset(-5);
        cell = new Cell(new Phrase("",times12));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(3);
        table.addCell(cell);
        cell = new Cell(new Phrase("Rok plaćanja  : "+wdvo,times12));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setColspan(3);
        table.addCell(cell);
        document.add(table);

        // A positive offset of 10 leaves space above the title that carries the invoice number.
        table=getTable();
        table.setOffset(10);cell = new Cell(new Phrase("R A Č U N    br:  " + wbrodok,times18));cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(6);
        table.addCell(cell);
        document.add(table);

        table=getTable();
        // A leading of 12 sets the line spacing of the wrapped 10-point description.
        table.setOffset(0);cell = new Cell(new Phrase("Postupanje sa otpadom u razdoblju "+wkomentar+" za "+wobjekt+"                   ",times12p));cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
        cell.setColspan(6);
        cell.setLeading(12);
        table.addCell(cell);
        document.add(table);
        // The header uses getTable0's nine columns in the same order that Stavke fills them, so
        // both must change together. The bottom border on each cell draws the rule under the
        // header.
        table=getTable0();
        table.setOffset(-11);
        cell = new Cell(new Phrase("Rbr",times10));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
        table.addCell(cell);
        
        cell = new Cell(new Phrase("Naziv robe - usluge",times10));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.BOTTOM);
        table.addCell(cell);

        cell = new Cell(new Phrase("JM",times10));cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.BOTTOM);
        table.addCell(cell);

        cell = new Cell(new Phrase("Količina",times10));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
        table.addCell(cell);

        cell = new Cell(new Phrase("Cijena",times10));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
        table.addCell(cell);

        cell = new Cell(new Phrase("Por.osn.",times10));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
        table.addCell(cell);

        cell = new Cell(new Phrase("Por.st.",times10));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
        table.addCell(cell);

        cell = new Cell(new Phrase("Porez",times10));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
        table.addCell(cell);

        cell = new Cell(new Phrase("Iznos",times10));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
        table.addCell(cell);
        document.add(table);
            }
            catch(Exception e) {e.printStackTrace();};
    }

    /**
     * Starts a new page with a debt text for the partner in the w fields. It repeats Glava's logo
     * and company lines, except the OIB line, then prints the partner code after a "-", name and
     * address, place and date, a title, and text built from wdat and wduguje. It finishes with the
     * marks and VirmanOpomena's slip. Only Virman calls it, after Rep has set wduguje and, for a
     * non-zero debt, wdat.
     */
    private void pisi_opomenu(){
            try
            {
            // second page
            document.newPage();
            BaseFont wtimesb=BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times12 = new Font(wtimesb, 12, Font.NORMAL);
            Font times16 = new Font(wtimesb, 16, Font.NORMAL);
            Font times18 = new Font(wtimesb, 24, Font.NORMAL);
            Font timesl  = new Font(wtimesb,8.150F, Font.NORMAL);
            PdfContentByte cb = writer.getDirectContent();
            float a=165f;
            float b=55f;
            float x=410;
            float y=770;
            Image jpeg = Image.getInstance("resources/logoU1.jpg");
            jpeg.scaleToFit(a,b);
            cb.addImage(jpeg, jpeg.scaledWidth(),0 ,0,jpeg.scaledHeight(),x,y);
            wukupno  = 0;
            Table table=null;
            
            table=getTablelogo();
            table.setOffset(40);
            Cell cell=null;
            cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            cell = new Cell(new Phrase("d.o.o. za komunalne poslove",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            document.add(table);
            
            float offsl = -3f;
            table=getTablelogo();
            table.setOffset(offsl);
            cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            cell = new Cell(new Phrase("MB: 0000000",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            document.add(table);
            
            table=getTablelogo();
            table.setOffset(offsl);
            cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            cell = new Cell(new Phrase("10000 PRIMJER, Ulica 1",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            document.add(table);
            
            table=getTablelogo();
            table.setOffset(offsl);
            cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            cell = new Cell(new Phrase("tel.: 000 / 000-000",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            document.add(table);
            
            table=getTablelogo();
            table.setOffset(offsl);
            cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            cell = new Cell(new Phrase("fax.: 000 / 000-001",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            document.add(table);
            
            table=getTablelogo();
            table.setOffset(offsl);
            cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            cell = new Cell(new Phrase("e-mail: info@company.example",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            document.add(table);
            
            table=getTablelogo();
            table.setOffset(offsl);
            cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            cell = new Cell(new Phrase("www.company.example",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            document.add(table);

            // An offset of 20 leaves a gap below the company lines. The partner code prints as "-"
            // followed by wsifpart.
            table=getTable();
            table.setOffset(20);
            cell = new Cell(new Phrase("-" + wsifpart ,times12));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(6);
            table.addCell(cell);
            document.add(table);

            table=getTable();
            table.setOffset(-10);
            cell = new Cell(new Phrase(wnazpart1.trim() ,times12));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(6);
            table.addCell(cell);
            document.add(table);

            if (wulpart.trim().compareTo("")!=0) {
                table=getTable();
                table.setOffset(-10);
                cell = new Cell(new Phrase(wulpart.trim() ,times12));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setColspan(6);
                table.addCell(cell);
                document.add(table);
            }

            table=getTable();
            table.setOffset(-10);
            if (wsifmje==9999) {cell = new Cell(new Phrase(wnazmje.trim(),times12));}
            else               {cell = new Cell(new Phrase((wnazmje.trim()+" "+wsifmje).trim(),times12)); }
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(4);
            table.addCell(cell);
            document.add(table);

            // An empty row where Glava prints R-1. It still moves the flow by its offset and
            // height.
            table=getTable();
            table.setOffset(-55);
            cell = new Cell(new Phrase("",times16));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(4);
            table.addCell(cell);
            cell = new Cell(new Phrase("",times16));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(2);
            table.addCell(cell);
            document.add(table);

            table=getTable();
            table.setOffset(-5);
            cell = new Cell(new Phrase("",times12));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(4);
            table.addCell(cell);
            cell = new Cell(new Phrase("Primjer, "+wdatum ,times12));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(2);
            table.addCell(cell);
            document.add(table);

            table=getTable();
            table.setOffset(-5);
            cell = new Cell(new Phrase("",times12));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            table.addCell(cell);
            cell = new Cell(new Phrase("" ,times12));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(3);
            table.addCell(cell);
            document.add(table);

            table=getTable();
            table.setOffset(10);cell = new Cell(new Phrase("Opomena" ,times18));cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(6);
            table.addCell(cell);
            document.add(table);

            table=getTable();
            // An offset of 30 sets the text apart. The debt goes through fiznos, so 1234.5 prints
            // as 1,234.50 with English separators.
            table.setOffset(30);cell = new Cell(new Phrase("Uvidom u poslovne knjige utvrdili smo da do "+wdat+" niste podmirili dugovanje u " +
                                                           "iznosu od "+ fiznos.format(wduguje) + " kuna.                " +
                                                           "\n\nMolimo vas da u roku od 8 dana podmirite dospjele obaveze." ,times12));
            cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
            cell.setColspan(6);
            table.addCell(cell);
            document.add(table);

            // false draws both marks on this page. The invoice page before it got a single mark
            // from Virman.
            pisi_crtice(false);
            VirmanOpomena();
            }
            
            catch(Exception e) {e.printStackTrace();};
    }

    /**
     * Draws the payment slip for the invoice just closed by Rep at fixed coordinates near the
     * bottom of the page. It covers amount, recipient, account, reference, model, description and
     * payer, with a receipt part on the right. The amount depends on w_za_naplatu plus wduguje, as
     * traced below. Before the note on settled invoices, it decides whether to add the debt page
     * through pisi_opomenu.
     */
    private void Virman() {
        try
        {
        BaseFont wtimesb=BaseFont.createFont(fontpathb, "Cp1250", true);
        Font times10 = new Font(wtimesb, 10, Font.NORMAL);
        Font times12 = new Font(wtimesb, 14, Font.NORMAL);
        Font timesl  = new Font(wtimesb, 9, Font.NORMAL);
        Font times2  = new Font(wtimesb,8.5F,Font.NORMAL);
        Font times3  = new Font(wtimesb,7.5F,Font.NORMAL);
        Font times4  = new Font(wtimesb,7.0F,Font.NORMAL);
        PdfContentByte cb = writer.getDirectContent();
        float a=120f;
        float b=55f;
        float x=25;
        // The logo's lower-left corner goes at 25, 246, in the slip area at the bottom of the
        // page.
        float y=246;
        Image jpeg = Image.getInstance("resources/logoU1.jpg");
        jpeg.scaleToFit(a,b);
        cb.addImage(jpeg, jpeg.scaledWidth(),0 ,0,jpeg.scaledHeight(),x,y);

        // A negative invoice amount is set to 0 before the slip uses it.
        if (w_za_naplatu <0){w_za_naplatu=0;}
        wukupno  = 0;

        Table table=null;
        table=getTableX();
        PdfPTable ptable = null;
        PdfPCell  pcell  = null;
        ptable=this.getTablePlatitelj();
        // The X mark's table has its top-left corner at 365, 280.
        ptable.setTotalWidth(10);
        pcell = new PdfPCell(new Phrase("X",timesl));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(  0, -1, 365,280,cb);

        
        table=getTable5();
        table.setOffset(-1);
        Cell cell=null;
        cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        table.addCell(cell);
        // x_za_naplatu is the total owed. For an invoice of 100.00: debt 0 gives 100, so 100.00
        // prints. Debt 50 gives 150, and still only 100.00 prints. Credit -30 gives 70, which is
        // below 100, so 70.00 prints and x becomes 0. Credit -99.50 gives 0.50, which is below 1,
        // so the amount is blank. Credit -150 gives -50, also blank. Whenever x ends at 0, the
        // settled-invoice note is drawn at the end.
        double x_za_naplatu=w_za_naplatu+wduguje;
        if (x_za_naplatu==0) {pcell = new PdfPCell((new Phrase("",times12)));}
        else if (x_za_naplatu<0) {pcell = new PdfPCell((new Phrase("",times12)));x_za_naplatu=0;}
        else if (x_za_naplatu<1) {pcell = new PdfPCell((new Phrase("",times12)));x_za_naplatu=0;}
        else if (x_za_naplatu<w_za_naplatu) {pcell = new PdfPCell((new Phrase(fiznos.format(x_za_naplatu),times12)));x_za_naplatu=0;}
        else {pcell = new PdfPCell((new Phrase(fiznos.format(w_za_naplatu),times12)));}
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

        // The same pcell is added to two tables, so the amount appears twice: at x 245 and x 425,
        // both with their top edge at y 260.
        ptable=this.getTablePlatitelj();
        ptable.setTotalWidth(150);
        pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(  0, -1, 245,260,cb);

        ptable=this.getTablePlatitelj();
        ptable.setTotalWidth(150);
        pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(  0, -1, 425,260,cb);

        ptable=this.getTablePlatitelj();
        ptable.setTotalWidth(150);
        // Recipient name and address as fixed text at 27, 183.
        pcell = new PdfPCell(new Phrase("TVRTKA PRIMJER\nPrimjer, Ulica 1",times10));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(  0, -1,  27,183,cb);

        // The account depends on old_tippart: types 201 to 299 or 700 to 799 get the first string,
        // and every other type gets the second. Integer.parseInt throws on a non-numeric type. In
        // that case the catch at the end of Virman prints the trace, and nothing after this point
        // is drawn.
        if ( (Integer.parseInt(old_tippart)>200 && Integer.parseInt(old_tippart)<300) ||
                (Integer.parseInt(old_tippart)>=700 && Integer.parseInt(old_tippart)<800) )
             {pcell = new PdfPCell((new Phrase("0000000-0000000001",times12)));}
        else {pcell = new PdfPCell((new Phrase("0000000-0000000002",times12)));}
        // When the total owed is under 1, for example 0.40, the account is blanked, matching the
        // blank amount above.
        if (w_za_naplatu+wduguje<1) {pcell = new PdfPCell((new Phrase(" ",times12)));}
        ptable=this.getTablePlatitelj();
        ptable.setTotalWidth(150);
        pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(  0, -1, 245,189,cb);

        ptable=this.getTablePlatitelj();
        ptable.setTotalWidth(150);
        pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(  0, -1, 425,189,cb);

        // The reference is partner code and invoice number from the snapshot, joined by a dash.
        // Partner 123 and invoice 45 print as 123-45. The same under-1 rule blanks it.
        pcell = new PdfPCell((new Phrase(old_sifpart+"-"+old_brodok,times12)));
        if (w_za_naplatu+wduguje<1) {pcell = new PdfPCell((new Phrase(" ",times12)));}
        ptable=this.getTablePlatitelj();
        ptable.setTotalWidth(150);
        pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(  0, -1, 245,164,cb);

        ptable=this.getTablePlatitelj();
        ptable.setTotalWidth(150);
        pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(  0, -1, 425,164,cb);
        
        // Model "00" is drawn once, at 85, 142.
        pcell = new PdfPCell((new Phrase("00",times12)));
        ptable=this.getTablePlatitelj();
        ptable.setTotalWidth(50);
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(  0, -1, 85,142,cb);

        table=getTablePoziv();
        table.setOffset(-24);
        // The description wraps within 260 points and is written with its top-left corner at 150,
        // 145.
        pcell = new PdfPCell(new Phrase("Postupanje sa otpadom za "+wkomentar.trim()+" - "+wobjekt.trim(),timesl));
        pcell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
        ptable=this.getTablePlatitelj();
        ptable.setTotalWidth(260);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(  0, -1, 150,145,cb);

        // The payer text comes in two shapes. platitelj_dugi puts the name, optional second name,
        // street and place on separate lines for the slip. platitelj_kratki joins name, street and
        // place with commas for the narrower receipt. Place code 9999 prints without a code, as
        // elsewhere.
        String platitelj_dugi=wnazpart1.trim();
        String platitelj_kratki=wnazpart1.trim()+", "+wulpart.trim()+", "+wnazmje.trim();
        if (wnazpart2.trim().compareTo("")!=0) {platitelj_dugi=platitelj_dugi+"\n"+wnazpart2.trim();}
        platitelj_dugi=platitelj_dugi+"\n"+wulpart.trim();
        if (wsifmje==9999) {platitelj_dugi=platitelj_dugi+"\n"+wnazmje.trim();}
        else               {platitelj_dugi=platitelj_dugi+"\n"+wnazmje.trim()+" "+wsifmje; }

        ptable=this.getTablePlatitelj();
        ptable.setTotalWidth(126);
        pcell=null;
        pcell = new PdfPCell(new Phrase(platitelj_dugi,times2));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(  0, -1,27,235,cb);

        ptable=this.getTablePlatitelj();
        ptable.setTotalWidth(146);
        ptable.getDefaultCell().setLeading(3, 3);
        pcell = new PdfPCell(new Phrase(platitelj_kratki,times2));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(  0, -1,438,235,cb);

        ptable=this.getTablePlatitelj();
        ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        ptable.getDefaultCell().setBorderWidth(0);
        ptable.setTotalWidth(150);
        ptable.getDefaultCell().setLeading(3, 3);
        pcell = new PdfPCell(new Phrase("Postupanje sa otpadom u razdoblju "+wkomentar.trim()+" za "+wobjekt.trim(),times3));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
        // The receipt description is set in 7.5-point type near the bottom right, at 435, 48.
        ptable.writeSelectedRows(  0, -1,435,48,cb);

        // The same Image object is rescaled to 64 by 24 and drawn again at 430, 267 for the
        // receipt. The first drawing was made with size values passed at the time, so rescaling
        // does not change it.
        jpeg.scaleToFit(64,24);
        cb.addImage(jpeg, jpeg.scaledWidth(),0 ,0,jpeg.scaledHeight(),430,267);

        ptable=this.getTablePlatitelj();
        ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        ptable.getDefaultCell().setBorderWidth(0);
        ptable.setTotalWidth(100);
        ptable.getDefaultCell().setLeading(3, 3);
        pcell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove\n10000 Primjer, Ulica 1",times4));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(  0, -1,493,288,cb);

        // Take w_opiznos 200 and w_oprata 3. A debt of 300 on an invoice of 100 gives 300 >= 200
        // and 100 >= 100, so one mark is drawn here and pisi_opomenu adds the debt page. A debt of
        // 250 gives 83.33, below 100, so there is no debt page and two marks are drawn. w_oprata
        // is promoted to double, so a value of 0 gives an infinite quotient for any positive debt.
        if (wduguje>=w_opiznos && (wduguje/w_oprata) >= w_za_naplatu) {pisi_crtice(true); pisi_opomenu();}
        else  {pisi_crtice(false);}

        // Drawn when the amount logic above reduced x_za_naplatu to 0. The note appears twice:
        // wide on the slip and narrow on the receipt.
        if (x_za_naplatu==0) {
            ptable=this.getTablePlatitelj();
            ptable.setTotalWidth(250);
            pcell = new PdfPCell(new Phrase("Račun djelomično ili u cijelosti podmiren iz ranije više uplaćenog iznosa.",times12));
            pcell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
            pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(  0, -1, 127,98,cb);

            ptable=this.getTablePlatitelj();
            ptable.setTotalWidth(115);
            pcell = new PdfPCell(new Phrase("Račun djelomično ili u cijelosti podmiren iz ranije više uplaćenog iznosa.",times10));
            pcell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
            pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(  0, -1, 450,98,cb);
        }


        }
        catch(Exception e) {e.printStackTrace();};
    }


    /**
     * Prints one invoice line from the w fields as a nine-column row and adds its amount to
     * wukupno. Each line is its own table, pulled up against the previous one.
     */
    private void Stavke() {
        try
        {
        BaseFont wtimesb=BaseFont.createFont(fontpathb, "Cp1250", true);
        Font times10 = new Font(wtimesb, 10, Font.NORMAL);
	Table table=getTable0();
        // Line number 1 keeps getTable0's offset of -6 to sit under the header. Later lines use -8
        // to stack closer.
        if (wredbr!=1){table.setOffset(-8);}
        Cell cell=null;
        if (wredbr==5){ima_kamate=true;}
        // A leading "* " marks lines with tax rate 0, matching the footnote Rep prints. Other
        // lines get two spaces, so both forms have the same length before the number.
        if (wporez2 == 0){ cell = new Cell(new Phrase("* "+wredbr,times10));}
        else {cell = new Cell(new Phrase("  "+wredbr,times10));}
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);

        cell = new Cell(new Phrase(wnazart,times10));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);

        cell = new Cell(new Phrase(wjm,times10));cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell);

        cell = new Cell(new Phrase(fkolicina.format(wkolicina),times10));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);

        cell = new Cell(new Phrase(fcijena.format(wcijena),times10));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);

        // The base is quantity times price, shown with four decimals. The tax in the next cell is
        // the base times porez2 divided by 100.
        cell = new Cell(new Phrase(fporosn.format(wkolicina*wcijena),times10));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);
        
        cell = new Cell(new Phrase(fporez.format(wporez2)+"%",times10));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);

        cell = new Cell(new Phrase(fporosn.format(wkolicina*wcijena*(wporez2/100)),times10));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);

        // The amount is rounded to 2 decimals by Fun.round before it is added, so wukupno is a sum
        // of rounded line amounts. Example: quantity 2, price 10.000000 and rate 25 give base
        // 20.0000, tax 5.0000 and amount 25.00. Rep computes its tax figures from the unrounded
        // bases instead.
        wiznos = Fun.round(wkolicina*wcijena*(1.0+ (wporez2/100)),2);
        wukupno=wukupno+wiznos;

        cell = new Cell(new Phrase(fiznos.format(wiznos),times10));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);
        document.add(table);
        }
        catch(Exception e) {e.printStackTrace();};
    }
    /**
     * Prints the totals of the invoice held in the snapshot fields, then resets the totals. It
     * first reads the partner's debt into wduguje. With no debt it prints the summary, the total
     * in kn and the total after "Slovima : ". Otherwise it prints the summary, the total, the debt
     * or overpayment up to wdat, and the grand total. The footnote, optional signature sentence,
     * legend and parameter block from old_prilog follow. Any exception is printed and stops the
     * method at that point.
     */
    private void Rep() {
        try
        {
        // Uses old_sifpart because the w fields may already hold the next invoice's partner.
        // citaj_duguje also marks the debt as consumed, so a second invoice for the same partner
        // and date in this run gets 0.
        wduguje=citaj_duguje(old_sifpart);
        BaseFont wtimesb=BaseFont.createFont(fontpathb, "Cp1250", true);
        Font times9 = new Font(wtimesb, 9, Font.NORMAL);
        Font times9p = new Font(wtimesb, 10, Font.NORMAL);
        Font times10 = new Font(wtimesb, 12, Font.NORMAL);
        Table table=getTable();
        table.setOffset(-2);
        Cell cell=null;
        // citaj_duguje already turns amounts within 0.02 of zero into 0, so this branch runs
        // exactly when no debt is carried.
        if (Math.abs(wduguje)<0.01) {
            times10 = new Font(wtimesb, 11, Font.BOLD);
            times9 = new Font(wtimesb, 9, Font.NORMAL);

            table=getTable11();
            table.setOffset(-3);
            cell = new Cell(new Phrase("Porezna osnovica 0% " + fiznos.format(wosnpor0) +
                                       " PDV " + fiznos.format(0),times9p));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP);
            table.addCell(cell);

            // Cutoff for the rate on taxed bases. GregorianCalendar counts months from 0, so the
            // middle argument is one less than the calendar month.
            GregorianCalendar  gc = new GregorianCalendar(2012,2,1);
            Date date_red_harac= new Date();
            date_red_harac.setTime( gc.getTimeInMillis() );

            // Invoices dated on or after the cutoff show 25% of wosnpor22; earlier ones show 23%.
            // For a base of 200.00 that is 50.00 or 46.00. The same choice is repeated for
            // wporez22 below and in the other branch, so all of these must change together.
            if (old_datumh.compareTo(date_red_harac)>=0){
                cell = new Cell(new Phrase("Porezna osnovica 25% " + fiznos.format(wosnpor22) +
                                           " PDV " + fiznos.format(wosnpor22*0.25),times9p));
            }
            else {
                cell = new Cell(new Phrase("Porezna osnovica 23% " + fiznos.format(wosnpor22) +
                                           " PDV " + fiznos.format(wosnpor22*0.23),times9p));
            }
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP);
            table.addCell(cell);

            cell = new Cell(new Phrase("UKUPNO ZA NAPLATU",times10));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP);
            table.addCell(cell);

            // fiznoskn adds " kn" to the total. The debt branch prints the total without it and
            // puts " kn" on the grand total instead.
            cell = new Cell(new Phrase(fiznoskn.format(wukupno),times10));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            table.addCell(cell);
            document.add(table);

            if (old_datumh.compareTo(date_red_harac)>=0){wporez22=wosnpor22*0.25;}
            else {wporez22=wosnpor22*0.23;}

            // In both branches, w_za_naplatu takes the invoice total alone for Virman. The debt is
            // added only in Virman and in the grand total below.
            w_za_naplatu=wukupno;
            table =getTable();
            table.setOffset(-6);
            // Inside this branch the test repeats the branch condition. The text is "Slovima : "
            // followed by Fun.Slovima applied to the total.
            if (Math.abs(wduguje)<0.01) {cell = new Cell(new Phrase("Slovima : "+Fun.Slovima(w_za_naplatu),times9));}
            cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
            cell.setColspan(6);
            table.addCell(cell);
            document.add(table);

        }
        else {
            times10 = new Font(wtimesb, 11, Font.BOLD);
            times9 = new Font(wtimesb, 9, Font.NORMAL);

            table=getTable11();
            table.setOffset(-3);
            cell = new Cell(new Phrase("Porezna osnovica 0% " + fiznos.format(wosnpor0) +
                                       " PDV " + fiznos.format(0),times9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP);
            table.addCell(cell);

            GregorianCalendar  gc = new GregorianCalendar(2012,2,1);
            Date date_red_harac= new Date();
            date_red_harac.setTime( gc.getTimeInMillis() );
            if (old_datumh.compareTo(date_red_harac)>=0){
                cell = new Cell(new Phrase("Porezna osnovica 25% " + fiznos.format(wosnpor22) +
                                           " PDV " + fiznos.format(wosnpor22*0.25),times9p));
            }
            else {
                cell = new Cell(new Phrase("Porezna osnovica 23% " + fiznos.format(wosnpor22) +
                                           " PDV " + fiznos.format(wosnpor22*0.23),times9p));
            }
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP);
            table.addCell(cell);

            cell = new Cell(new Phrase("UKUPNO ZA NAPLATU",times10));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP);
            table.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(wukupno),times10));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            table.addCell(cell);
            document.add(table);

            if (old_datumh.compareTo(date_red_harac)>=0){wporez22=wosnpor22*0.25;}
            else {wporez22=wosnpor22*0.23;}

            w_za_naplatu=wukupno;
            table=getTable();
            table.setOffset(-4);
            // Rebuilds w_datdug by fixed positions, so a value shaped yyyy-mm-dd becomes
            // dd.mm.yyyy. A string shorter than 8 characters throws here and skips the rest of
            // Rep. pisi_opomenu and VirmanOpomena also read wdat.
            wdat=w_datdug.substring(8)+"."+w_datdug.substring(5,7)+"."+w_datdug.substring(0,4);
            table=getTable();
            table.setOffset(-7);
            // A negative debt is an overpayment. The label changes and the amount prints without
            // its sign, so -30 shows as 30.00.
            if (wduguje<0) {
                cell = new Cell(new Phrase("Više uplaćeno do dana "+wdat,times10));
            }
            else{
                cell = new Cell(new Phrase("Dugovanje do dana "+wdat,times10));
            }
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(5);
            table.addCell(cell);
            // The grand total is invoice plus debt, so an overpayment lowers it. 100.00 with
            // -30.00 gives 70.00 kn; with -150.00 it gives -50.00 kn.
            double x_za_naplatu=wukupno+wduguje;
            if (wduguje<0){cell = new Cell(new Phrase(fiznos.format(wduguje*-1),times10));}
            else {cell = new Cell(new Phrase(fiznos.format(wduguje),times10));}
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);
            document.add(table);

            table=getTable();
            table.setOffset(0);
            cell = new Cell(new Phrase("SVEUKUPNO ZA UPLATU",times10));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(5);
            cell.setBorder(Rectangle.TOP);
            table.addCell(cell);
            cell = new Cell(new Phrase(fiznoskn.format(x_za_naplatu),times10));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP);
            table.addCell(cell);
            document.add(table);
        }

        table=getTable();
        table.setOffset(-10);
        // This footnote explains the "*" that Stavke puts on zero-rate lines. It is printed for
        // every invoice, whether or not it has starred lines.
        cell = new Cell(new Phrase("Stavke označene sa * oslobođene su PDV-a na temelju čl. 51. st. 10 i čl. 21. st. 5 Pravilnika o PDV-u.",times9));cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
        cell.setColspan(6);
        table.addCell(cell);
        document.add(table);

        table=getTable();
        table.setOffset(-10);
        String no_potpis = "";
        // When ima_kamate is true the sentence stays empty, but the row is still added, with no
        // text.
        if (ima_kamate==false) {no_potpis = "Ra~un je napravljen na ra~unalu, te je pravovaljan bez potpisa i pe~ata.";}
        cell = new Cell(new Phrase(Fun.Convert(no_potpis),times9));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(6);
        table.addCell(cell);
        document.add(table);

        Font times5 = new Font(wtimesb, 7, Font.NORMAL);
        // offs pulls each legend line after the first up by 8 points.
        float offs=-8;
        table=this.getTableLeg();
        // The legend stands right of the notes, its first line a line under the note on the '*'
        // lines, which runs into its column (-20 printed the two over each other). Without the
        // sentence on signatures (ima_kamate) that row has no height, so the legend is not pulled.
        if (ima_kamate==false){table.setOffset(-13);}
        else {table.setOffset(0);}
        cell = new Cell(new Phrase("",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("Obračunska formula:",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(3);
        table.addCell(cell);
        document.add(table);

        table=this.getTableLeg();
        table.setOffset(offs);
        cell = new Cell(new Phrase("",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("<= 2 osobe",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        table.addCell(cell);
        cell = new Cell(new Phrase("120 litara",times5));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);
        document.add(table);

        table=this.getTableLeg();
        table.setOffset(offs);
        cell = new Cell(new Phrase("",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("svaka slijedeća osoba",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        table.addCell(cell);
        cell = new Cell(new Phrase("60 litara",times5));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);
        document.add(table);

        table=this.getTableLeg();
        table.setOffset(offs);
        cell = new Cell(new Phrase("",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("Vikendaši fiksno",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        table.addCell(cell);
        cell = new Cell(new Phrase("120 litara",times5));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);
        document.add(table);

        table=this.getTableLeg();
        table.setOffset(offs);
        cell = new Cell(new Phrase("",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("Turisti po svakom ležaju",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        table.addCell(cell);
        cell = new Cell(new Phrase("60 litara",times5));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);
        document.add(table);

        table=this.getTableLeg();
        table.setOffset(offs);

        // The discount rows use the four columns separately for label, group and percentage. The
        // next two rows leave the label cell empty.
        table=this.getTableLeg();
        table.setOffset(offs);
        cell = new Cell(new Phrase("",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("Popust:",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("-umirovljenici samci",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("-20%",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        document.add(table);

        table=this.getTableLeg();
        table.setOffset(offs);
        cell = new Cell(new Phrase("",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("",times5));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);
        cell = new Cell(new Phrase("-umirovljenici",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("-10%",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        document.add(table);

        table=this.getTableLeg();
        table.setOffset(offs);
        cell = new Cell(new Phrase("",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("",times5));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);
        cell = new Cell(new Phrase("-studenti",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("-20%",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        document.add(table);

        table=this.getTableLeg();
        table.setOffset(offs);
        cell = new Cell(new Phrase("",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("Ljetno razdoblje: V,VI,VII,VIII i IX mj.",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(3);
        table.addCell(cell);
        document.add(table);

        table=this.getTableLeg();
        table.setOffset(offs);
        cell = new Cell(new Phrase("",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("Zimsko razdoblje: I,II,III,IV,X,XI i XII mj.",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(3);
        table.addCell(cell);
        document.add(table);

        table=this.getTableLeg();
        table.setOffset(offs);
        cell = new Cell(new Phrase("",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("Tur. ležajevi obrač. se za VI,VII i VIII mj.",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(3);
        table.addCell(cell);
        document.add(table);

        table=this.getTableLeg();
        table.setOffset(offs);
        
        // old_prilog is split on ';' and read in a fixed order, 24 tokens in all. The order is
        // invoice number, three values for each of four categories, beds count with its next two
        // values, three values for one more category, the person total, one skipped value, and
        // three text lines. StringTokenizer skips empty fields, so ";;" shifts every later value.
        // Fewer than 24 tokens throws NoSuchElementException, which ends Rep before its reset.
        StringTokenizer tk=new StringTokenizer(this.old_prilog,";");
        String wtok;
        float offsc=-15;
        
        table=this.getTableLegC();
        // The parameter block is pulled up by 85, or by 96 when ima_kamate is true, to stand
        // beside the legend. The values differ because the signature row has no height when its
        // sentence is empty.
        if (ima_kamate==false){table.setOffset(-85);}
        else {table.setOffset(-96);}
        // Token 1 is printed as the invoice number, followed by the partner type from the
        // snapshot.
        cell = new Cell(new Phrase("Parametri obrade za račun br: "+tk.nextToken()+" - "+old_tippart,times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(3);
        table.addCell(cell);
        document.add(table);

        table=this.getTableLegC();
        table.setOffset(offsc);
        cell = new Cell(new Phrase("Kategorija",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("Broj os.",times5));cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell);
        cell = new Cell(new Phrase("Koef.",times5));cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell);
        cell = new Cell(new Phrase("Ukupno",times5));cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell);
        document.add(table);

        table=this.getTableLegC();
        table.setOffset(offsc);
        cell = new Cell(new Phrase("Redovni stanari",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        // Tokens 2 to 4 fill this category's three columns. The next three rows take tokens 5 to
        // 13, three at a time.
        for (int i=1;i<=3;i++) {
            cell = new Cell(new Phrase(tk.nextToken(),times5));cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);
        }
        document.add(table);

        table=this.getTableLegC();
        table.setOffset(offsc);
        cell = new Cell(new Phrase("Umirovljenici",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        for (int i=1;i<=3;i++) {
            cell = new Cell(new Phrase(tk.nextToken(),times5));cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);
        }
        document.add(table);

        table=this.getTableLegC();
        table.setOffset(offsc);
        cell = new Cell(new Phrase("Umirovljenici samci",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        for (int i=1;i<=3;i++) {
            cell = new Cell(new Phrase(tk.nextToken(),times5));cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);
        }
        document.add(table);

        table=this.getTableLegC();
        table.setOffset(offsc);
        cell = new Cell(new Phrase("Studenti",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        for (int i=1;i<=3;i++) {
            cell = new Cell(new Phrase(tk.nextToken(),times5));cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);
        }
        document.add(table);

        table=this.getTableLegCx();
        table.setOffset(offsc);
        cell = new Cell(new Phrase("Turističkih ležajeva",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        // Token 14 is the bed count, and a non-numeric value prints as 0. Tokens 15 and 16 are
        // read in every case. Only a positive count adds the note, which needs getTableLegCx's
        // split last column.
        String lezaj=tk.nextToken();
        int brojkreveta=0;
        try {brojkreveta = Integer.parseInt(lezaj);}
        catch (Exception e) {brojkreveta=0;}
        cell = new Cell(new Phrase(brojkreveta+"",times5));cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell);

        cell = new Cell(new Phrase(tk.nextToken(),times5));cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell);
        if (brojkreveta>0) {
            cell = new Cell(new Phrase(tk.nextToken(),times5));cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);
            cell = new Cell(new Phrase("* van sezone/tijekom sezone",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
        }
        else {
            cell = new Cell(new Phrase(tk.nextToken(),times5));cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);
        }
        document.add(table);

        table=this.getTableLegC();
        table.setOffset(offsc);
        cell = new Cell(new Phrase("Vikendaši",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        for (int i=1;i<=3;i++) {
            cell = new Cell(new Phrase(tk.nextToken(),times5));cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);
        }
        document.add(table);

        table=this.getTableLegC();
        table.setOffset(offsc);
        cell = new Cell(new Phrase("Ukupno obračunskih osoba",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(3);
        table.addCell(cell);
        // Token 20 prints in the fourth column, under the totals of the rows above.
        wtok=tk.nextToken();
        cell = new Cell(new Phrase(wtok,times5));cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell);
        document.add(table);

        // Token 21 is read and dropped. Token 22 then prints as a full-width line.
        tk.nextToken();
        table=this.getTableLegCL();
        table.setOffset(offsc);
        wtok=tk.nextToken();
        cell = new Cell(new Phrase(wtok,times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        document.add(table);

        // Tokens 23 and 24 each print on their own indented line.
        for (int i=1;i<=2;i++) {
            wtok=tk.nextToken();
            table=this.getTableLegCL1();
            table.setOffset(-10);
            cell = new Cell(new Phrase("",times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            cell = new Cell(new Phrase(wtok,times5));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
            document.add(table);
        }
        String tel_za_reklamacije="Za sve reklamacije obratiti se na tel. 000-002";

        // Partner types 511 to 518 and 600 get the extra tel_za_reklamacije line. The string
        // comparison needs an exact match, so a value padded with spaces does not match.
        if (old_tippart.compareTo("511")==0 || old_tippart.compareTo("512")==0 ||
            old_tippart.compareTo("513")==0 || old_tippart.compareTo("514")==0 ||
            old_tippart.compareTo("515")==0 || old_tippart.compareTo("516")==0 ||
            old_tippart.compareTo("517")==0 || old_tippart.compareTo("518")==0 ||
            old_tippart.compareTo("600")==0) {
            table=getTable();
            table.setOffset(3);
            cell = new Cell(new Phrase(Fun.Convert(tel_za_reklamacije),times9));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(6);
            table.addCell(cell);
            document.add(table);
            table=getTable2();
            table.setOffset(4);
        }
        else {
            table=getTable2();table.setOffset(17);
        }

        // Clears the totals so the next invoice starts from zero.
        wporez22     = 0;
        wosnpor22    = 0;
        wosnpor0     = 0;
        wukupno      = 0;
        
        }
        catch(Exception e) {e.printStackTrace();};
    }

    /**
     * Page events registered in the constructor. onOpenDocument prepares a Helvetica font, the
     * direct content and a 50 by 50 template. onEndPage writes potpis at the bottom left of every
     * page.
     */
    public static class MyPageEventsA4racuni extends PdfPageEventHelper {
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {}
        }

        /**
         * Runs after each page. potpis is reassigned to a single space, so the 4-point text drawn
         * at 24, 14 is that space.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            // beginText() is followed by endText() in this method.
            cb.beginText();
            String potpis = "Example Soft";
                   potpis = " ";

            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
            cb.endText();
        }

        public void onCloseDocument(PdfWriter writer, Document document) {
        }

    }


	/**
	 * Entry point. The constructor does all the work, so creating the object runs the whole
	 * report.
	 */
	public static void main(String[] args) { 
	try {
            Fu06p083 myprg=new Fu06p083(args);
            try {myprg.wait(100);}
            catch (Exception e) {}
	}
	catch (Exception e) {
	e.printStackTrace(); System.out.println("Error in main"); }		
	}

        /**
         * Two columns of 82 and 18 parts. The company lines leave the wide cell empty and print in
         * the narrow one.
         */
        private Table getTablelogo() throws BadElementException, DocumentException{
            Table datatable=new Table(2);
            datatable.setOffset(0);
            datatable.setPadding(0);
            datatable.setSpacing(0);
            float[] headerwidths = { 82, 18 };
            datatable.setWidths(headerwidths);
            datatable.setWidth(100); // percentage
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
            return datatable;
        }
        /**
         * Returns the sum of the partner's TDUGUJE amounts for w_datdug that are not yet marked
         * consumed, then marks that partner's rows for the date. Results within 0.02 of zero
         * become 0: 0.015 and -0.02 give 0, while 0.03 is kept. A database error is printed and
         * gives 0. The parameter shadows the field of the same name; Rep passes old_sifpart.
         */
        private double citaj_duguje(int wsifpart) {
            double result=0;
            try {
            String sqlstr=" SELECT SUM(IZNOS)   "
                         +" FROM TDUGUJE     "
                         +" WHERE DUG_NA_DAN = ? "
                         +"   AND SIFPART    = ? "
                         +"   AND POTROSENO  = 0          "
                         ;
                PreparedStatement st = con.prepareStatement(sqlstr);
                st.setString(1, w_datdug);
                st.setInt(2, wsifpart);
                ResultSet rs = st.executeQuery();

                // SUM without GROUP BY returns one row even when nothing matches, so the mark
                // update runs on every call.
                if (rs.next()) {
                    result    = Fun.myGetDouble(rs,1);
                    // Marks every row for this partner and date, not only the ones just summed;
                    // rows already marked stay marked.
                    PreparedStatement upd = con.prepareStatement("UPDATE TDUGUJE SET POTROSENO = 1 "
                        +" WHERE DUG_NA_DAN = ? "
                        +"   AND SIFPART    = ? ");
                    upd.setString(1, w_datdug);
                    upd.setInt(2, wsifpart);
                    upd.executeUpdate();
                    upd.close();
                }
                rs.close();
                st.close();
            }
            catch (Exception e) {e.printStackTrace();}
            if (Math.abs(result)<=0.02) {result=0;}
            return result;
        }
        /**
         * Draws a "___" mark in 20-point type at 540, 602 and, when wdug is false, a second one 11
         * points lower at 540, 591. Virman passes true before adding a debt page, so that invoice
         * page carries one mark while all other pages carry two.
         */
        private void pisi_crtice(boolean wdug){
            try
            {
            PdfContentByte cb = writer.getDirectContent();
            BaseFont wtimesb=BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times2  = new Font(wtimesb,20F,Font.NORMAL);

            PdfPTable ptable = null;
            PdfPCell  pcell  = null;
            ptable=this.getTableCrtice();
            ptable.setTotalWidth(40);
            pcell = new PdfPCell(new Phrase("___",times2));
            pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
            pcell.setBorder(Rectangle.NO_BORDER);
            ptable.addCell(pcell);
            ptable.writeSelectedRows(  0, -1, 540,602,cb);
            if (wdug==false) {
                ptable=this.getTableCrtice();
                ptable.setTotalWidth(40);
                ptable.addCell(pcell);
                ptable.writeSelectedRows(  0, -1, 540,591,cb);
            }
            }
            catch(Exception e) {e.printStackTrace();}
        }
        /**
         * Draws the slip for the debt page. Unlike Virman, most fields go through the document
         * flow with table offsets, so their positions depend on where the debt text ended. The
         * payer blocks, the small logo and the receipt texts are still placed at fixed
         * coordinates. The amount is wduguje on both parts, the account is always the first
         * string, and the reference is the partner code alone.
         */
        private void VirmanOpomena() {
        try
        {
        BaseFont wtimesb=BaseFont.createFont(fontpathb, "Cp1250", true);
        Font times10 = new Font(wtimesb, 10, Font.NORMAL);
        Font times12 = new Font(wtimesb, 14, Font.NORMAL);
        Font timesl  = new Font(wtimesb, 9, Font.NORMAL);
        Font times2  = new Font(wtimesb,8.5F,Font.NORMAL);
        Font times3  = new Font(wtimesb,7.5F,Font.NORMAL);
        Font times4  = new Font(wtimesb,7.0F,Font.NORMAL);
        PdfContentByte cb = writer.getDirectContent();
        float a=120f;
        float b=55f;
        float x=25;
        float y=236;
        Image jpeg = Image.getInstance("resources/logoU1.jpg");
        jpeg.scaleToFit(a,b);
        // Logo at 25, 236, ten points lower than in Virman.
        cb.addImage(jpeg, jpeg.scaledWidth(),0 ,0,jpeg.scaledHeight(),x,y);

        wukupno  = 0;
        Table table=null;
        table=getTableX();
        // A large positive offset pushes the X mark down to the slip area, relative to the flow
        // left by the reminder text, so that the slip's recipient and account stand under the
        // payer and beside it, where Virman() writes them (166 left them under the logo and over
        // the receipt's company text, and onto the payer once the head's lines stood apart).
        table.setOffset(225);Cell cell=null;
        cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        table.addCell(cell);
        cell = new Cell(new Phrase("X",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        document.add(table);

        table=getTable5();
        table.setOffset(-1);
        cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        table.addCell(cell);
        // The debt fills the third and fifth cells of getTable5, on the slip and on the receipt.
        // It is printed as it stands, without Virman's under-1 blanking.
        cell = new Cell(new Phrase(fiznos.format(wduguje),times12));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);
        cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase(fiznos.format(wduguje),times12));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);
        document.add(table);

        table=getTable5();
        // An offset of 53 moves the recipient block down from the amount row.
        table.setOffset(53);
        cell = new Cell(new Phrase("TVRTKA PRIMJER\nPrimjer, Ulica 1",times10));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        table.addCell(cell);
        document.add(table);

        table=getTable5();
        table.setOffset(-43);
        cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        table.addCell(cell);
        cell = new Cell(new Phrase("0000000-0000000001",times12));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);
        cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase("0000000-0000000001",times12));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);
        document.add(table);

        table=getTable5();
        table.setOffset(-3);
        cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        table.addCell(cell);
        // The reference here is only the partner code, for example 123. Virman adds the invoice
        // number after a dash.
        cell = new Cell(new Phrase(""+old_sifpart,times12));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);
        cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = new Cell(new Phrase(""+old_sifpart,times12));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);
        document.add(table);

        table=getTablePoziv();
        table.setOffset(-4);
        // Model "00" is right-aligned in the first column, which is 13.5 parts wide.
        cell = new Cell(new Phrase("00",times12));cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);
        document.add(table);

        table=getTablePoziv();
        table.setOffset(-24);
        cell = new Cell(new Phrase("",timesl));cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan(2);
        table.addCell(cell);
        // The description is the debt date text, placed in the third column with a leading of 10.
        cell = new Cell(new Phrase("Dugovanje na dan " + wdat,timesl));cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
        cell.setLeading(10);
        table.addCell(cell);
        document.add(table);

        String platitelj_dugi=wnazpart1.trim();
        String platitelj_kratki=wnazpart1.trim()+", "+wulpart.trim()+", "+wnazmje.trim();
        if (wnazpart2.trim().compareTo("")!=0) {platitelj_dugi=platitelj_dugi+"\n"+wnazpart2.trim();}
        platitelj_dugi=platitelj_dugi+"\n"+wulpart.trim();
        if (wsifmje==9999) {platitelj_dugi=platitelj_dugi+"\n"+wnazmje.trim();}
        else               {platitelj_dugi=platitelj_dugi+"\n"+wnazmje.trim()+" "+wsifmje; }

        PdfPTable ptable = null;
        PdfPCell  pcell  = null;
        ptable=this.getTablePlatitelj();
        ptable.setTotalWidth(126);
        pcell = new PdfPCell(new Phrase(platitelj_dugi, times2));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
        // The payer blocks use the same texts as Virman, written 7 points lower on the slip and 5
        // points lower on the receipt.
        ptable.writeSelectedRows(  0, -1,27,228,cb);

        ptable=this.getTablePlatitelj();
        ptable.setTotalWidth(146);
        ptable.getDefaultCell().setLeading(3, 3);
        pcell = new PdfPCell(new Phrase(platitelj_kratki,times2));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(  0, -1,438,230,cb);

        ptable=this.getTablePlatitelj();
        ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        ptable.getDefaultCell().setBorderWidth(0);
        ptable.setTotalWidth(150);
        ptable.getDefaultCell().setLeading(3, 3);
        pcell = new PdfPCell(new Phrase("Dugovanje na dan " + wdat,times3));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(  0, -1,435,40,cb);

        // The small logo at 435, 257 and the company text at 498, 278 each sit 5 points right of
        // and 10 points lower than their places in Virman.
        jpeg.scaleToFit(64,24);
        cb.addImage(jpeg, jpeg.scaledWidth(),0 ,0,jpeg.scaledHeight(),435,257);

        ptable=this.getTablePlatitelj();
        ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        ptable.getDefaultCell().setBorderWidth(0);
        ptable.setTotalWidth(100);
        ptable.getDefaultCell().setLeading(3, 3);
        pcell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove\n10000 Primjer, Ulica 1",times4));
        pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pcell.setBorder(Rectangle.NO_BORDER);
        ptable.addCell(pcell);
        ptable.writeSelectedRows(  0, -1,498,278,cb);
        }
        catch(Exception e) {e.printStackTrace();};
    }
    /**
     * Six-column table with the default offset of -6, used for most single-row blocks. Callers
     * span cells across its columns to place text left, right or full-width.
     */
    private Table getTable() throws BadElementException, DocumentException{
                Table datatable=new Table(6);
                datatable.setOffset(-6);
                datatable.setPadding(0);
                datatable.setSpacing(2);
		float[] headerwidths = { 4, 50, 12, 12, 12, 12 };
                datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

}

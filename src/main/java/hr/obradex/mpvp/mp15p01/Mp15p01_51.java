/*
 * Builds a PDF listing every k_tauthor record of one poduzece, read from the database of the
 * shop's master register, and passes the finished file to Fun.run. Report0 drives the run: it
 * reads settings through IniXml, creates a temporary PDF in pdfDirectory, finds the master row in
 * tkase over con, opens con1 with that row's path and credentials, and then adds one small table
 * per k_tauthor record. PageHead prints the headings, the fiscal values read over con1 and the
 * column header, and is repeated on every new page; it calls citaj_partnera, which fills the
 * w_nazpart fields over con. All methods share the document, writer and connection fields, so
 * Report0 must set them before any helper runs.
 */
package hr.obradex.mpvp.mp15p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Methods pass state through instance fields rather than parameters, so one call of main fills
 * them and drives the helpers in a fixed order.
 */
public class Mp15p01_51 {

    /**
     * Stays null until Report0 builds it; PageHead and the row loop add tables to it, and close()
     * finishes the file that Fun.run receives.
     */
    Document document = null;
    /**
     * Bound to document by PdfWriter.getInstance; the row loop asks its fitsPage whether the next
     * row still fits on the current page.
     */
    PdfWriter writer;
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    /**
     * dbDriver comes from the settings, while dbUrl, dbUser and dbPassword are copied from the
     * master row in tkase and serve only to open con1.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String logoFile = "";
    /**
     * Read from the settings as strings; of these, only logoOfset is converted, into F_logoOfset.
     */
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoOfset = "";
    public String fontpath = "";
    
    
    /**
     * Command-line values kept as strings; citaj_partnera puts w_poduzece into its SQL text
     * directly.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    
    /**
     * Filled by citaj_partnera from tpartner and tmjesto; PageHead prints w_nazpart1 in the second
     * heading.
     */
    String w_sifpart = "";
    String w_nazpart1 = "";
    String w_nazpart2 = "";
    String w_ulpart = "";
    String w_sifmje = "";
    String w_nazmje = "";
    String w_oib = "";
    String w_tipira = "";
    String w_zirorac = "";
    
    /**
     * Parsed in Report0 before any title table is built, because getTableNaslov uses it as the
     * starting offset of each title table.
     */
    public float F_logoOfset ;  

    /**
     * con comes from IniXml.getConnection and serves tkase and citaj_partnera; con1 is opened
     * through DriverManager from the master row and serves k_tauthor and the fiscal lookups in
     * PageHead.
     */
    public Connection con;
    public Connection con1;

    /**
     * Used as the prefix for File.createTempFile, which requires at least three characters.
     */
    public String naziv_cjenika = "Operateri_";  //naziv PDF-a

    /**
     * Needs at least seven arguments, and args[0] must be an integer. The indexing runs before the
     * try, so a shorter array throws out of main; anything thrown by Report0 is only printed.
     */
    public void main(String[] args) {
        this.w_poduzece = args[0];    
    	this.w_nivo = args[1];
    	this.w_skladiste = args[2]; 
    	this.w_trgovina = args[3]; 
    	this.w_godina = args[4];
    	this.w_status = args[5];
    	this.w_operater = args[6];
        
   	
        try {
            Report0(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the same fields from args as main does, then runs the whole report. Each early stop
     * after the document is open writes a one-line message page, closes the document and still
     * opens the file.
     */
    private void Report0(String[] args) {
        this.w_poduzece = args[0];    
    	this.w_nivo = args[1];
    	this.w_skladiste = args[2]; 
    	this.w_trgovina = args[3]; 
    	this.w_godina = args[4];
    	this.w_status = args[5];
    	this.w_operater = args[6];
        try {
            // This local int hides the field of the same name: the queries and PageHead use the
            // parsed number, while citaj_partnera reads the string field. A non-numeric args[0]
            // throws here and the outer catch ends the run before any file exists.
            int w_poduzece = Integer.parseInt(args[0]);
            try {
                // A failure here is only printed, and the option reads below then use whatever
                // IniXml.opcije holds.
                IniXml.IniXml();
            } catch (Exception ep) {
                ep.printStackTrace();
            }

            databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
                       
            // Fallback name if creating the temp file fails. No separator is added, so
            // pdfDirectory must end with one: "C:/pdf/" gives "C:/pdf/Operateri_.pdf".
            sNameOfPdf = this.pdfDirectory + naziv_cjenika + ".pdf";
            File pdffile3 = new File(this.pdfDirectory);
            File pdffile1 = new File(this.naziv_cjenika);
            try {
                // createTempFile inserts a random part between the prefix and ".pdf", so each run
                // writes a new file and earlier reports stay untouched. The canonical path is what
                // PdfWriter and Fun.run get.
                pdffile1 = File.createTempFile(this.naziv_cjenika, ".pdf", pdffile3);
                sNameOfPdf = pdffile1.getCanonicalPath();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }


            logoFile = IniXml.opcije.get("logoFile", "N/A");
            logoX = IniXml.opcije.get("logoX", "N/A");
            logoY = IniXml.opcije.get("logoY", "N/A");
            logoposX = IniXml.opcije.get("logoposX", "N/A");
            logoposY = IniXml.opcije.get("logoposY", "N/A");
            logoOfset = IniXml.opcije.get("logoOfset", "N/A");
            
            fontpath = IniXml.opcije.get("fontpath", "N/A");
            // A missing key yields "N/A", which makes Float.parseFloat throw before the document
            // exists, so the outer catch ends the run with no PDF. This has to come before the
            // first getTableNaslov call.
            F_logoOfset = Float.parseFloat(logoOfset);
            try {
                // A4 with margins of 26 points left and right and 25 points top and bottom.
                document = new Document(PageSize.A4, 26, 26, 25, 25);
                writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
                Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
                // The page events are attached before open() so they apply from the first page.
                writer.setPageEvent(events);
                document.addAuthor("Example Soft d.o.o.");
                document.addCreator("Blagajna.java ver. 1.04");
                document.addSubject(Fun.Convert("[tampa partnera"));
                document.open();
            } catch (Exception e) {
                e.printStackTrace();
            }
           
            con = IniXml.getConnection();

            // Cp1250 encoding, embedded in the PDF; fontpath must name a readable font file,
            // otherwise the outer catch stops the report.
            BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);

            // The 10-point fonts are used for the data rows; PageHead builds its own 12- and
            // 14-point fonts.
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour10b = new Font(wtimes, 10, Font.BOLD);

             con = IniXml.getConnection();
                
              //==========================================================
                // find the master register of the shop
                String sql = "select t1.poduzece   ,        "
                        + "t1.siftrg     ,        "
                        + "t1.sifkasa    ,        "
                        + "t1.naziv_kase ,        "
                        + "t1.path       ,        "
                        + "t1.username   ,        "
                        + "t1.pass       ,        "
                        + "t1.master        "
                        + "from tkase t1 "
                        + " where t1.poduzece = ?"
                        + "   and t1.siftrg   = ?"
                        + "   and t1.master   = 1 "
                        + " order by 1,2,3";
                Fun.MyDebug("---kase===" + sql);
                // Binds the parsed company number as an int and the shop as a string; only the
                // first row is read, which is the lowest by poduzece, siftrg and sifkasa.
                PreparedStatement stmt_readk = con.prepareStatement(sql);
                stmt_readk.setInt(1, w_poduzece);
                stmt_readk.setString(2, w_trgovina);
                ResultSet rsk = stmt_readk.executeQuery();
                // With no master row, the PDF gets a single centred message, is closed and opened,
                // and k_tauthor is never queried.
                if (!rsk.next()) {
                    Fun.MyDebug("NEMA MASTER KASE !! ");
                    Table tablenaslov = getTableNaslov();
                    Cell cellnaslov = new Cell(new Phrase(" ", cour10b));
                    cellnaslov = new Cell(new Phrase(Fun.Convert("NEMA MASTER KASE !! !! "), cour10b));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                    tablenaslov.addCell(cellnaslov);
                    tablenaslov.setOffset(-10);
                    document.add(tablenaslov);
                    document.close();
                    String[] ppp = {sNameOfPdf};
                    Fun.run(ppp);
                    return;
                }
                // Kept so a failed connection below can name the register in the message.
                String tekuca_kasa = Fun.myGetString(rsk, "sifkasa");    

               
            //===============================================
            // connection data of the master register's database
            this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");

            // Trimmed so surrounding blanks in the stored values never reach DriverManager.
            this.dbUrl = Fun.myGetString(rsk, "path").trim();
            this.dbUser = Fun.myGetString(rsk, "username").trim();
            this.dbPassword = Fun.myGetString(rsk, "pass").trim();

            try {
                String databaseDriverName = this.dbDriver;
                // Loads the driver class named in the settings so that DriverManager can resolve
                // dbUrl.
                Class.forName(databaseDriverName).newInstance();
                // Any failure in this block, such as an unknown driver class, a bad URL or
                // rejected credentials, produces the "Ne mogu pristupiti kasi" page and ends the
                // run.
                con1 = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                Fun.MyDebug("greska kod odtvaranja kase" + tekuca_kasa);
                Table tablenaslov = getTableNaslov();
                Cell cellnaslov = new Cell(new Phrase(" ", cour10b));
               cellnaslov = new Cell(new Phrase(Fun.Convert("Ne mogu pristupiti kasi " + tekuca_kasa), cour10b));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10);
                document.add(tablenaslov);
                document.close();
                String[] ppp = {sNameOfPdf};
                Fun.run(ppp);
                return;
            }

            //==========================================================
            sql =
                       "select  poduzece  ," +
                        "  kor_ime   ," +
                        "  pass      ," +
                        "  ime       ," +
                        "  nivo      ," +
                        "  skladiste ," +
                        "  trgovina  ," +
                        "  oib          " +
                        "from k_tauthor " +
                        " where poduzece= "+w_poduzece +
                        " order by poduzece,kor_ime";
            System.out.println(sql);          
            Statement stmt = con1.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            // Draws the headings and column header on page 1 before the first row is added.
            PageHead(w_poduzece);
            Table datatable = getTable();
            Cell cell1 = new Cell(new Phrase(" ", cour10));
            Cell cell2 = new Cell(new Phrase(" ", cour10));
            Cell cell3 = new Cell(new Phrase(" ", cour10));
            Cell cell4 = new Cell(new Phrase(" ", cour10));
            Cell cell5 = new Cell(new Phrase(" ", cour10));
            Cell cell6 = new Cell(new Phrase(" ", cour10));
            
            
            // rows after the first one are pulled up to the previous row
            float ofset = 0;
            // Trace: the first row is added with offset 0, then ofset becomes -20, so every later
            // one-row table starts 20 points higher and sits tight under the previous one. After a
            // page break the value stays -20, and only the row that caused the break is reset to
            // 0.
            boolean prvi_prolaz = true;
            
            // With no k_tauthor rows, the PDF holds only the headings and the column header.
            while (rs.next()) {
                
            	// Each record gets its own 7-column table, so fitsPage can test one row at a time
            	// and a page break always falls between rows.
            	datatable = getTable();
           
                try {
                // Each cell is built in its own try, so a value that cannot be read or trimmed
                // becomes a blank cell instead of dropping the row. Order: kor_ime, "*", ime,
                // nivo, trgovina, skladiste, oib, matching the header built in PageHead.
                cell1 = new Cell(new Phrase( Fun.myGetString(rs, "kor_ime").trim(), cour10b));
                } catch (Exception sqle) {
                	cell1 = new Cell(new Phrase( " ", cour10b));
                }
                cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell1);
               
                try {
                // A constant "*" fills the narrow second column, the one headed "L".
                cell2 = new Cell(new Phrase( "*" , cour10b));
                } catch (Exception sqle) {
                	cell2 = new Cell(new Phrase( " ", cour10b));
                }
                cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell2);
                
                
                try {
                cell3 = new Cell(new Phrase( Fun.myGetString(rs, "ime").trim().trim(), cour10b));
                } catch (Exception sqle) {
                	cell3 = new Cell(new Phrase( " ", cour10b));
                }
                cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell3);
                 try {
                cell4 = new Cell(new Phrase( Fun.myGetString(rs, "nivo").trim(), cour10b));
                } catch (Exception sqle) {
                	cell4 = new Cell(new Phrase( " ", cour10b));
                }
                cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell4);
                 
                try {
                // trgovina is added before skladiste, matching the header order "Trg" then "Bl.".
                cell6 = new Cell(new Phrase( Fun.myGetString(rs, "trgovina").trim(), cour10b));
                } catch (Exception sqle) {
                	cell6 = new Cell(new Phrase( " ", cour10b));
                }
                cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell6);
                
                try {
               cell5 = new Cell(new Phrase(Fun.myGetString(rs, "skladiste").trim(), cour10b));
                } catch (Exception sqle) {
                	cell5 = new Cell(new Phrase( " ", cour10b));
                }
                cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell5);
                
                
                try {
                // Unlike the other columns, oib is added untrimmed and left-aligned under the OIB
                // header.
                cell5 = new Cell(new Phrase(Fun.myGetString(rs, "oib") , cour10b));
                } catch (Exception sqle) {
                	cell5 = new Cell(new Phrase( " ", cour10b));
                }
                cell5.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell5);
              
                // The offset is set before the fit check and is replaced by 0 below whenever a new
                // page is started.
                datatable.setOffset(ofset);
             
               
                 // If the row does not fit, a new page is started and PageHead repeats the
                 // headings. The offset is reset so the first row on that page is not pulled up
                 // into the column header.
                 if (!writer.fitsPage(datatable)) {
    	           		 document.newPage();
    	           		 PageHead(w_poduzece);
    	           		 datatable.setOffset(0);
    	           		
               }
                 document.add(datatable);
                 // The flag makes the switch to -20 happen once, after the first row is on the
                 // page.
                 if(prvi_prolaz){
                	 prvi_prolaz = false;
                     ofset = -20;
                     
                 }
                
                }
                
                rs.close();
                stmt.close();
            

            // Closing writes out the PDF; it has to happen before Fun.run so the file handed over
            // is complete.
            document.close();
            // open the generated PDF
            String[] ppp = {sNameOfPdf};
            Fun.run(ppp);
         
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setWidths treats the values as relative and scales them to 100, so the sum of 107 gives the
     * ime column 45/107, about 42%, and the first column 12/107, about 11.2%. Padding 1 and no
     * borders keep the rows compact.
     */
    private Table getTable() throws BadElementException, DocumentException {
        //=============================
        Table datatable = new Table(7);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float[] headerwidths = {12, 5, 45, 10, 10, 10, 15}; // percentage
        
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
    } 

    /**
     * Uses the same relative widths as getTable so the header columns line up with the data rows.
     * Padding 5 and top/bottom cell borders make it a taller, ruled band.
     */
    private Table getTableZaglavlje() throws BadElementException, DocumentException {
        //=============================
        Table datatable = new Table(7);
        datatable.setPadding(5);
        datatable.setSpacing(0);
        float[] headerwidths = {12, 5, 45, 10, 10, 10, 15}; // percentage
        
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    } 
    
    /**
     * One column at full width. The offset starts at F_logoOfset, but every caller in this class
     * sets its own offset before adding the table.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
        //=============================
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);  
        float[] headerwidths = {100}; // percentage
        
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
    } 
    
    /**
     * Label and value columns: relative widths 30 and 60 total 90, so about 33.3% and 66.7%.
     */
    private Table getTableFis() throws BadElementException, DocumentException {
        //=============================
        Table datatable = new Table(2);
        datatable.setPadding(5);
        datatable.setSpacing(0);
        float[] headerwidths = {30, 60}; // percentage
        
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
    } 

    /**
     * Runs once on the first page and again after each page break. It reads con1, so it must not
     * run before con1 is opened. Any exception is printed and leaves the headings incomplete, but
     * the report goes on.
     */
    private void PageHead(int w_poduzece) {
        try {
            // The fonts are rebuilt on every call from the same fontpath and Cp1250 encoding as
            // the data rows.
            BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
            Font font1 = new Font(wtimes, 4, Font.BOLD);
            Font cour10 = new Font(wtimes, 12, Font.NORMAL);
            Font cour10b = new Font(wtimes, 12, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);


            // The company number is passed as the partner code; w_nazpart1, filled by this call,
            // is printed in the next heading.
            citaj_partnera(w_poduzece + "");

            Table tablenaslov = getTableNaslov();
            Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
            cellnaslov = new Cell(new Phrase(Fun.Convert ("Lista operatera na blagajnama " ) , cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            // The title table is pulled 30 points up, and the two lines below 10 points each.
            tablenaslov.setOffset(-30);  
            document.add(tablenaslov);        
            //============================================
            tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
            cellnaslov = new Cell(new Phrase(Fun.Convert("Poduzeće ") + w_poduzece + "  - " + this.w_nazpart1.trim() , cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);  
            document.add(tablenaslov);        
            
            
            tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
            cellnaslov = new Cell(new Phrase(Fun.Convert ("Kao prilog internom aktu poduzeća " ) , cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);  
            document.add(tablenaslov);        
            
            
            //==============================
            //INFO SA SERVERA O FISKALIZACIJI
            //============================////
            //fiskalni prostor
            String fisprostor = "";
            try {
              // A failed lookup prints "ERROR" in the value cell instead of stopping the page
              // head.
              fisprostor = Fun.GetCheck(con1, w_poduzece + "", "FIS", "FISPROSTOR").trim();
            } catch (Exception sqle) {
                fisprostor = "ERROR";
            }
            tablenaslov = getTableFis();
           
            cellnaslov = new Cell(new Phrase ("Fiskalna oznaka prostora" , cour10 ));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
          
            cellnaslov = new Cell(new Phrase (fisprostor , cour10 ));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
                        
            // An offset of -0 is simply 0, so this table starts right after the previous heading.
            tablenaslov.setOffset(-0);  
            document.add(tablenaslov);     
            //fiskalna  blagajna  
            String fisblagajna = "";
            try {
              fisblagajna = Fun.GetCheck(con1, w_poduzece + "", "FIS", "FISBROJBLAGAJNE").trim();
            } catch (Exception sqle) {
            	fisblagajna = "ERROR";
            }
            tablenaslov = getTableFis();
           
            cellnaslov = new Cell(new Phrase ("Fiskalni broj blagajne" , cour10 ));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
          
            cellnaslov = new Cell(new Phrase (fisblagajna , cour10 ));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
                        
            tablenaslov.setOffset(-5);  
            document.add(tablenaslov); 
        //fiskalno radno vrijeme
            int master=0;
            try {
            // A failed check counts as 0, which skips the working-hours line.
            master = Fun.GetChk(con1,w_poduzece + "","MASTER",1);
            } catch (Exception sqle) {
          	master=0;
          }
            if(master==1){
          // Scans the tkomentar rows in redni order and keeps only the value of redni 8. If
          // several rows have redni 8 the last one wins; with none, the value cell stays empty.
          String sql_p = "select redni, vrijednost from tkomentar where  poduzece      = "+w_poduzece+" and program   = 'FisServer.prostor'"
          		+ " order by redni";
          Statement stmt_read_p = con1.createStatement();
          ResultSet rs_p = stmt_read_p.executeQuery(sql_p);
          int ired=0;
          String svri="";
          String w_radnovr="";
          while(rs_p.next()){
              ired = Fun.myGetInt(rs_p, "redni");
              svri = Fun.myGetString(rs_p, "vrijednost").trim();
              
          // row 8 holds the working hours
          switch (ired) {
              case 8:  
            	  w_radnovr=svri.trim();
              break;
          }
          }
          rs_p.close();
          stmt_read_p.close();
            tablenaslov = getTableFis();
                           
            cellnaslov = new Cell(new Phrase ("Fiskalno radno vrijeme prostora" , cour10 ));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
          
            cellnaslov = new Cell(new Phrase (w_radnovr , cour10 ));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
                        
            tablenaslov.setOffset(-5);  
            document.add(tablenaslov);
            }
            // ZAGLAVLJE
            Table zagtable = getTableZaglavlje();
            Cell cellz1 = new Cell(new Phrase(" ", cour10));
            Cell cellz2 = new Cell(new Phrase(" ", cour10));
            Cell cellz3 = new Cell(new Phrase(" ", cour10));
            Cell cellz4 = new Cell(new Phrase(" ", cour10));
            Cell cellz5 = new Cell(new Phrase(" ", cour10));
            Cell cellz6 = new Cell(new Phrase(" ", cour10));
            
            cellz1 = new Cell(new Phrase("Korisnik"  , cour10b));
            cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable.addCell(cellz1);
            
            cellz2 = new Cell(new Phrase("L"  , cour10b));
            cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable.addCell(cellz2);
            
            cellz3 = new Cell(new Phrase("Ime korisnika"  , cour10b));
            cellz3.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable.addCell(cellz3);
            
            cellz4 = new Cell(new Phrase("Nivo"  , cour10b));
            cellz4.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable.addCell(cellz4);
             
            cellz5 = new Cell(new Phrase("Trg"  , cour10b));
            cellz5.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable.addCell(cellz5);
            
            cellz6 = new Cell(new Phrase("Bl."  , cour10b));
            cellz6.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable.addCell(cellz6);
            
            cellz6 = new Cell(new Phrase("OIB"  , cour10b));
            cellz6.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable.addCell(cellz6);
            
            document.add(zagtable);  
            
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Always returns true. A query failure is printed, and the w_ fields keep whatever values they
     * held before.
     */
    private boolean citaj_partnera(String sifpart) {
        try {

            String sql = "select * "
                    + "from tpartner  "
                    + "where sifpart = " + sifpart
                    + "   and poduzece= " + this.w_poduzece;

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                try {
                    // Cuts the text to 65 characters: an 80-character name keeps its first 65,
                    // while a 40-character one makes substring throw and the catch stores it
                    // whole.
                    w_nazpart1 = rs.getString("nazpart1").substring(0, 65);
                } catch (Exception sqle) {
                    w_nazpart1 = rs.getString("nazpart1");
                }
                try {
                    w_nazpart2 = rs.getString("nazpart2").substring(0, 65);
                } catch (Exception sqle) {
                    w_nazpart2 = rs.getString("nazpart2");
                }
                try {
                    w_ulpart = rs.getString("ulpart").substring(0, 65);
                } catch (Exception sqle) {
                    w_ulpart = rs.getString("ulpart");
                }
                w_sifmje = rs.getString("sifmje");
                w_oib = rs.getString("oib").trim();
                w_tipira = rs.getString("tipira");
                w_zirorac = rs.getString("zirorac").trim();
                
            } else {
                w_nazpart1 = "Partner ne postoji !";
                w_nazpart2 = "Partner ne postoji !";
                w_ulpart = "Partner ne postoji !";
                w_sifmje = "0";
                w_oib="";
            }

            rs.close();
            stmt_read.close();

            // w_sifmje comes from the partner row, or "0", and is joined into the text directly.
            sql = "select * "
                    + "         from tmjesto     "
                    + "where sifmje  = " + w_sifmje
                    + " order by 1";

            stmt_read = con.createStatement();
            rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                try {
                    // Column 2 of the first row, cut to 35 characters by the same
                    // substring-or-whole pattern.
                    w_nazmje = rs.getString(2).substring(0, 35);
                } catch (Exception sqle) {
                    w_nazmje = rs.getString(2);
                }
            } else {
                // The placeholder is stored in w_nazmje when no tmjesto row matches.
                w_nazmje = "Mjesto ne postoji !";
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

/*
 * Builds a landscape A4 PDF listing of stock-document items whose group code slot holds 21, one
 * table row per item, and then hands the file path to Fun.run. main loads settings through IniXml,
 * opens a JDBC connection, and reserves a uniquely named temporary PDF in the configured
 * directory. It then lets citaj_logo override the logo settings from the tlogo table and drives
 * Report0, which queries the rows and writes them under a header drawn by PageHead. Per-row values
 * travel through instance fields: citaj_partnera fills the w_nazpart1 to w_oib fields,
 * read_komentar fills the lab_ labels, and Puni_polja cuts the kom text into columns using those
 * labels. The connection must be open before citaj_logo, read_komentar and Report0 run, and
 * MyPageEvents writes the footer with the page count.
 */
package hr.obradex.vt.Vt21p01;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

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

import javax.swing.JTextArea;

/**
 * Obrazac 2h - brucoloza goveda, ovaca i svinja, A4 polozeno.
 */
public class Vt21p01_10 { 

    /**
     * Static, so every instance of this class shares one document and one writer; main assigns
     * both before Report0, PageHead and the page events use them.
     */
    static Document document = null;
    static PdfWriter writer;
  
    /**
     * Paths read from the IniXml settings in main; sNameOfPdf is first built from pdfDirectory and
     * then replaced by the temporary file's canonical path when that file can be created.
     */
    public String databaseDirectory="";
    public String sNameOfPdf ="";
    public String acrobatpath="";
    public String pdfDirectory ="";

    /**
     * JDBC settings read in main; a key missing from the settings yields the default "N/A", which
     * then reaches Class.forName or DriverManager as it is.
     */
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    /**
     * Logo size, position and title offset kept as text; main loads them from the settings,
     * citaj_logo may overwrite them from the database, and PageHead parses them into floats on
     * every page.
     */
    public String logoFile="";
    public String logoX="";
    public String logoY="";
    public String logoposX="";
    public String logoposY="";
    public String logoposXr="";
    public String logoposYr="";
    public String logoOfset =""; 
    public String fontpath=""; 
    public String potpisfontpath=""; 
    /**
     * Parsed from logoOfset in main after citaj_logo has run, and used by PageHead as the offset
     * of the title table.
     */
    public float F_logoOfset=0; 
    /**
     * Opened in main and closed there after the document is closed; every query method in the
     * class runs on it.
     */
    public Connection con;
    /**
     * Prefix of the temporary PDF name; File.createTempFile needs a prefix of at least three
     * characters, which this value has.
     */
    public String naziv_liste="21-brucoloza-";
    /**
     * Filter values taken from args[0] to args[6] and kept as strings; w_poduzece and w_godina are
     * bound into the main query, and w_trgovina selects the logo row.
     */
    public String w_poduzece="0";
    public String w_nivo="0";
    public String w_skladiste="0";
    public String w_trgovina="0";
    public String w_godina="0";
    public String w_status="0";
    public String w_operater="0";
    public String w_nazskla="";
    public int wbrojac=0;
    public int ppppp=0;
    public int i=0;
    public double pom_calc=0;
    /**
     * Partner data for the current row; citaj_partnera resets these to a single space and then
     * fills them, and Report0 reads them straight after the call.
     */
    public int w_sifpart=0;
    public String w_nazpart1="";
    public String w_nazpart2="";
    public String w_ulpart="";
    public String w_mjepart="";
    public String w_nazmje="";
    public String w_oib="";  
    /**
     * Spacing placed before each data-row table; Report0 sets it to 4 before the loop.
     */
    int w_ofset=4;
    /**
     * Plain text holders. Puni_polja reads the remaining comment from w_komentar and writes the
     * shortened remainder back into it, and it puts the extracted field into w_polje1.
     */
    JTextArea w_komentar ;
    JTextArea w_polje1;
    /**
     * Section labels for the kom text; read_komentar assigns lab_1 to lab_11 from consecutive
     * tkomentar rows, and any label without a row keeps "".
     */
    String lab_1="";
    String lab_2="";
    String lab_3="";
    
    String lab_4="";
    String lab_5="";
    String lab_6="";
    String lab_7="";
    String lab_8="";
    String lab_9="";
    String lab_10="";
    String lab_11="";
    String lab_12="";
    String lab_13="";
    String lab_14="";
    String lab_15="";
    String lab_16="";
    String lab_17="";
    String lab_18="";
    String lab_19="";
    
    
        /**
         * An instance method, so a caller builds the object and passes the arguments. Report0
         * reads args[0] to args[9] and PageHead reads args[6] and args[7], so at least ten values
         * are needed. The steps are: settings, connection, temporary file, logo settings, PDF. A
         * missing argument throws before any of them.
         */
        public void main(String[] args) {
        w_poduzece=args[0];
        w_nivo=args[1];
        w_skladiste=args[2];
        w_trgovina=args[3];
        w_godina=args[4];
        w_status=args[5];
        w_operater=args[6];
      
        // *********************************************************************
        // *         Inicializacija parametara  po XML                         *
        // *********************************************************************
        try {  
            // A failure while loading the settings is only printed, so the reads below still run.
            IniXml.IniXml();
        } catch ( Exception ep) { 
            ep.printStackTrace();
        }

     
        databaseDirectory =IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory =IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath =IniXml.opcije.get("acrobatpath", "N/A");
       
        dbDriver =IniXml.opcije.get("dbDriver", "N/A");
        dbUrl =IniXml.opcije.get("dbUrl", "N/A");
        dbUser =IniXml.opcije.get("dbUser", "N/A");
        dbPassword =IniXml.opcije.get("dbPassword", "N/A");
       
        fontpath =IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath =IniXml.opcije.get("potpisfontpath", "N/A");

        // Plain concatenation, so pdfDirectory must end with a separator for this name to fall
        // inside the directory; the value is replaced at 159 when the temporary file is created.
        sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
        // Spajanje na bazu                
        try {
           String databaseDriverName= dbDriver;
           // Loads the configured driver class before asking DriverManager for a connection. On
           // failure con stays null, and each later prepareStatement throws into its method's
           // catch block.
           Class.forName(databaseDriverName).newInstance();
           con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch(Exception sqle){
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    }

            File pdffile3 = new File(pdfDirectory);
            // Placeholder only; createTempFile below returns a new file named from the prefix,
            // random characters and ".pdf" inside pdfDirectory, so earlier reports are not
            // overwritten.
            File pdffile1 = new File(naziv_liste);
        
            try{
                pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
                sNameOfPdf=pdffile1.getCanonicalPath(); 
                } 
             catch(Exception sqle){
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
             }
                 
          // Settings values are loaded first so that citaj_logo, called next, can replace them
          // with a matching tlogo row.
          logoFile =IniXml.opcije.get("logoFile", "N/A");
          logoX =IniXml.opcije.get("logoX", "N/A");
          logoY =IniXml.opcije.get("logoY", "N/A");
          logoposX =IniXml.opcije.get("logoposX", "N/A");
          logoposY =IniXml.opcije.get("logoposY", "N/A");
          logoposXr =IniXml.opcije.get("logoposXr", "N/A");
          logoposYr =IniXml.opcije.get("logoposYr", "N/A");   
          logoOfset =IniXml.opcije.get("logoOfset", "N/A");   
         
        // Citaj logo firme  
        citaj_logo(); 
      
        // Parsed after citaj_logo so a database value wins. A value that is not a number, such as
        // the "N/A" default, throws NumberFormatException here; it sits outside any try and ends
        // main before the PDF is created.
        F_logoOfset=Float.parseFloat(logoOfset);
            
      try {
            // A4 turned to landscape, 842 by 595 points, with 26-point left and right margins and
            // 25-point top and bottom margins.
            document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // Registered before document.open so that onOpenDocument runs and creates the font and
            // the page-count template before the first page ends.
            MyPageEvents events = new MyPageEvents();
            writer.setPageEvent(events);    
        
            document.addAuthor("Example Soft d.o.o.");
            document.addCreator("Vt.java ver. 1.04");
            document.addSubject("Veterinarska evidencija");
            document.open();
            // All content is added between open and close; close ends the last page and fires
            // onCloseDocument, which writes the total page count into the footer template.
            Report0(args);
            document.close();
                        try{
                            // The connection is closed only after Report0 has finished with it; a
                            // failure here is printed and does not stop the file from being handed
                            // on.
                            con.close();
                            } 
                        catch(Exception sqle){
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                        }     
            // The path of the finished PDF goes to Fun.run as a one-element array.
            String ppp[]=new String[1];
            ppp[0]=sNameOfPdf;          
            Fun.run(ppp);    
        } 
      catch ( Exception e) {

	   e.printStackTrace();
         }
    }

 ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void Report0(String[] args) {

     try {
          // The same fields main already set are assigned again from args, so Report0 does not
          // depend on main having set them.
          w_poduzece=args[0];
          w_nivo=args[1];
          w_skladiste=args[2];
          w_trgovina=args[3];
          w_godina=args[4];
          w_status=args[5];
          w_operater=args[6];
         
	  String ddd="";
	  String dday="";
	  String dmonth="";
	  String dyear="";
          String wdatumod="";
          String wdatumdo="";
          String wsifsklaod="";
          String wsifsklado="";
         
           
        // args[6] and args[7] carry the period bounds as text with two-digit day and month fields;
        // args[8] and args[9] are the lower and upper store codes for the BETWEEN filter.
        wdatumod=args[6];
        wdatumdo=args[7];
        wsifsklaod=args[8];
        wsifsklado=args[9];
        Fun.MyDebug("----"+wdatumod);
        Fun.MyDebug("----"+wdatumdo);
       
       ddd=wdatumod;
	// Fixed positions: characters 0-1 are the day, 3-4 the month, and everything from 6 on the
	// year, so any single separator works. For text of the form 05.03.yyyy, day becomes 5 and
	// month becomes 3.
	dday = ddd.substring(0,2);
	dmonth = ddd.substring(3,5);
	dyear = ddd.substring(6);
	// GregorianCalendar months start at 0, hence the -1: month 3 becomes 2. The resulting time is
	// midnight local time on that day.
	GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
	Date w_datumod = new Date();
	w_datumod.setTime(gc.getTimeInMillis());
       
       ddd=wdatumdo;
	dday = ddd.substring(0,2);
	dmonth = ddd.substring(3,5);
	dyear = ddd.substring(6);
	gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
	Date w_datumdo = new Date();
	w_datumdo.setTime(gc.getTimeInMillis());
         
        
	 BaseFont wtimes = null;
	 // The font file is embedded with the CP1250 encoding, which covers the Central European
	 // letters such as the ž and š used in the header texts.
	 wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);    
    	
	 Font cour8 = new Font(wtimes, 8, Font.BOLD);
          
         
          String strsql="";
	  // Joins document headers (t1), their items (t2) and partners (t3) on company, store, year
	  // and document number, and keeps items where any of the three group slots holds 21. The CASE
	  // picks the first slot that matches and returns its code and its kom text. Rows come ordered
	  // by date, document number and item number, so the running number follows that order.
	  strsql="" +
                   "select          t1.datizd ,  "  +
                   "t1.brojizd ,  "  +
                   "t2.brstaiz ,  "  +
                   "t1.sifskla ,  "  +
                   "t1.sifpart,  "   +
                   "t1.vlapart,  "   +
                   "case when (t2.sifrogr1=21) then t2.sifrogr1  else  "  +
                   "case when (t2.sifrogr2=21) then t2.sifrogr2  else  "  +
                   "case when (t2.sifrogr3=21) then t2.sifrogr3 end end end  as sifrogr,  "  +
                   "case when (t2.sifrogr1=21) then t2.kom1 else  "  +
                   "case when (t2.sifrogr2=21) then t2.kom2 else  "  +
                   "case when (t2.sifrogr3=21) then t2.kom3 end end end as kom  "  +
                   "from tnalgla_vp t1, tnalsta_vp t2,tpartner t3 where "   + 
                   "t1.poduzece  = ? and "  +
                   "       t1.poduzece  = t2.poduzece and "  +
                   "       t1.sifskla   = t2.sifskla  and "  +
                   "       t1.godizd    = t2.godizd   and "  +
                   "       t1.godizd    = ?   and "  +
                   "       t1.brojizd   = t2.brojizd  and "  +
                   "       t1.poduzece  = t3.poduzece and "  +
                   "       t1.sifpart   = t3.sifpart  and    "  +
                   "       t1.datizd    between ?"  + " and "  + "? " + " and " +
                   " ( t2.sifrogr1 = 21  or t2.sifrogr2 = 21  or t2.sifrogr3 = 21 ) and" +
                   "       t1.sifskla     between ? and ?"  +
                   " order by  t1.datizd , t1.brojizd, t2.brstaiz";
                        
       
	  // Parameters in order: company, year, period start, period end, lowest store code, highest
	  // store code. The dates go in as java.sql.Date, so only the day part is compared.
	  PreparedStatement stmt=con.prepareStatement(strsql);
	  stmt.setString(1, w_poduzece);
	  stmt.setString(2, w_godina);
	  stmt.setDate(3, new java.sql.Date(w_datumod.getTime()));
	  stmt.setDate(4, new java.sql.Date(w_datumdo.getTime()));
	  stmt.setString(5, wsifsklaod);
	  stmt.setString(6, wsifsklado);

          Fun.MyDebug(stmt.toString());
	  ResultSet rs = stmt.executeQuery();

          DecimalFormat f_redni = new DecimalFormat("####0");
	 
          // Draws the first page's logo, title and column header before any data row.
          PageHead(args);
          
	  Cell cell = null;
	  Table datatable = null; 
	  boolean prvi_prolaz=true;
          w_ofset=4;
          int redni_broj=0;
          // Text areas serve as mutable strings: Puni_polja reads and writes them in place, so
          // each call sees what the previous call left.
          w_komentar = new JTextArea(2,50);
          w_komentar.setText(" ");
          w_polje1 = new JTextArea(2,50);
          w_polje1.setText(" ");
          String s_4 = "";
          String s_5 = "";
          String s_6 = "";
          String s_7 = "";
          String s_8 = "";
          String s_9 = "";
          String s_10 = "";
          String s_11 = "";
          
          // Labels are loaded once, before the loop, because every row is parsed with the same
          // label set.
          read_komentar();
	  while (rs.next()) {
              w_polje1.setText(" ");
              if ( prvi_prolaz == true  ) {
                  prvi_prolaz=false;
              }
              redni_broj++;
	  	     // Each result row gets its own 11-column table, so fitsPage below can test one row at
	  	     // a time and page breaks fall only between rows.
	  	     datatable = getTable();
                     datatable.setOffset(w_ofset);
		     cell = new Cell(new Phrase( f_redni.format(redni_broj) ,cour8 ));
		     cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		     cell.setBorder(Cell.BOX);
		     datatable.addCell(cell);    

                     w_sifpart = Fun.myGetInt(rs,"sifpart");
                     // Refills the shared partner fields for this row; the name and address cells
                     // below read them.
                     citaj_partnera(w_sifpart);
                     String s_kom = rs.getString("kom");
                     // A NULL kom becomes an empty string, so every Puni_polja call on it yields
                     // an empty field.
                     w_komentar.setText(s_kom == null ? "" : s_kom.trim()); 
                     // Each call takes the text after one label, up to the next label, and leaves
                     // the rest in w_komentar, so the calls must keep the label order. With labels
                     // A and B and the text "A: 12, B: 34", the first call gives "12" and leaves
                     // "B: 34" for the next call.
                     Puni_polja( w_komentar,lab_1,lab_2,w_polje1);
                     s_4 = w_polje1.getText().trim();
                     
                     Puni_polja( w_komentar,lab_2,lab_3,w_polje1);
                     s_5 = w_polje1.getText().trim();
                     
                     Puni_polja( w_komentar,lab_3,lab_4,w_polje1);
                     s_6 = w_polje1.getText().trim();
                     
                     Puni_polja( w_komentar,lab_4,lab_5,w_polje1);
                     s_7 = w_polje1.getText().trim();
                     
                     Puni_polja( w_komentar,lab_5,lab_6,w_polje1);
                     s_8 = w_polje1.getText().trim();
                     
                     Puni_polja( w_komentar,lab_6,lab_7,w_polje1);
                     s_9 = w_polje1.getText().trim();
                     
                     Puni_polja( w_komentar,lab_7,lab_8,w_polje1);
                     s_10 = w_polje1.getText().trim();
                     
                     Puni_polja( w_komentar,lab_8,lab_9,w_polje1);
                     // Column 10 holds two sections, lab_7 and lab_8, joined by a line break.
                     s_10 = s_10+" \n "+w_polje1.getText().trim();
                     
                     Puni_polja( w_komentar,lab_9,lab_10,w_polje1);
                     // Column 11 holds three sections; the last call passes "" as the next label,
                     // so it takes everything left in the comment.
                     s_11 = w_polje1.getText().trim();
                     Puni_polja( w_komentar,lab_10,lab_11,w_polje1);
                     s_11 = s_11+" \n "+w_polje1.getText().trim();
                     Puni_polja( w_komentar,lab_11,"",w_polje1);
                     s_11 = s_11+" \n "+w_polje1.getText().trim();
                     
		     // Eleven cells per row match Table(11): running number, name, address, seven section
		     // cells from s_4 to s_10, and s_11.
		     cell = new Cell(new Phrase( w_nazpart1+"\n"+w_nazpart2 ,cour8 ));
		     cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		     cell.setBorder(Cell.BOX);
		     datatable.addCell(cell);    
                      
		     cell = new Cell(new Phrase(w_ulpart+"\n"+w_mjepart+" "+w_nazmje,cour8));
		     cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		     cell.setBorder(Cell.BOX);
		     cell.setColspan(1);
		     datatable.addCell(cell);    
                     
		     cell = new Cell(new Phrase(s_4,cour8));
		     cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		     cell.setBorder(Cell.BOX);
		     datatable.addCell(cell);    
                     
		     cell = new Cell(new Phrase(s_5,cour8));
		     cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		     cell.setBorder(Cell.BOX);
		     datatable.addCell(cell);    
                     
		     cell = new Cell(new Phrase(s_6,cour8));
		     cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		     cell.setBorder(Cell.BOX);
		     datatable.addCell(cell);    
                     
		     cell = new Cell(new Phrase(s_7,cour8));
		     cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		     cell.setBorder(Cell.BOX);
		     datatable.addCell(cell);    
                     
		     cell = new Cell(new Phrase(s_8,cour8));
		     cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		     cell.setBorder(Cell.BOX);
		     datatable.addCell(cell);    
                     
		     cell = new Cell(new Phrase(s_9,cour8));
		     cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		     cell.setBorder(Cell.BOX);
		     datatable.addCell(cell);    
                      
		     cell = new Cell(new Phrase(s_10,cour8));
		     cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		     cell.setBorder(Cell.BOX);
		     datatable.addCell(cell);  
                     
                     // The last cell is prefixed with the store code and document number in
                     // parentheses, such as "( 12 / 345 )", followed by a line break.
                     s_11 = "( "+  Fun.myGetString(rs,"sifskla").trim()+" / " + Fun.myGetString(rs,"brojizd").trim()  + " ) \n"+s_11;
		     cell = new Cell(new Phrase(s_11,cour8));
		     cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		     cell.setBorder(Cell.BOX);
		     datatable.addCell(cell);    

		     // If the row table does not fit in the space left on the page (margin argument 4), a
		     // new page is started and the header is drawn again first, so every page opens with
		     // the column header.
		     if ( writer.fitsPage (datatable, 4)) { }
		     else {
			    document.newPage();
                            PageHead(args);				
                           }
                      document.add(datatable);
		    
	  	    }  // end while

	  // Any exception in the loop jumps to the catch below, skipping these closes; the rows
	  // already added stay in the document, and main still closes it.
	  rs.close();
          stmt.close();

	} catch ( Exception e) {
	       e.printStackTrace();
	 }
    }

 ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private Table getTableNaslov() throws BadElementException, DocumentException {
		// A single-column, full-width table with no borders, used to place one title line with a
		// chosen offset.
		float[] headerwidths = { 100 }; 
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage za table
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

    
    private Table getTable() throws BadElementException, DocumentException {
		// Relative widths summing to 124, so the first column gets about 5/124 (4%) of the width
		// and each of the last eight about 11/124 (9%). The header tables and each data row share
		// this factory, so their columns line up.
		float[] headerwidths = { 5, 16, 15, 11, 11, 11, 11, 11, 11,11 ,11}; // percentage za kolone
		Table datatable = new Table(11);
		datatable.setPadding(-5);
		datatable.setSpacing(10);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage za table
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

     /**
      * Called for the first page and again after each page break. It draws the logo at a fixed
      * position, the title with the period from args[6] and args[7], the form label, the
      * three-level column header and a row of column numbers. The font is created again on each
      * call.
      */
     private void PageHead(String[] args) {
  
		try {

			BaseFont wtimes = null;
			wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
     	
			Font cour12b = new Font(wtimes, 8, Font.BOLD);
		       	Font cour_naslov_b = new Font(wtimes, 16, Font.BOLD);
				
			 // *********************************************************************
			 // *          priprema za upisivanje loga na svaku stranicu            *
			 // *********************************************************************
		PdfContentByte cb = writer.getDirectContent();
	      // header produzenog oblika
	      float logoWidth=100;
              // Defaults of 100 by 50 at (400, 790) hold only until parsing succeeds. The values
              // are parsed in order width, height, x, y, so a failure keeps the defaults for the
              // failed value and for all later ones.
              float logoHeight=50;
	      float x=400;
              float y=790;
              try { 
	               logoWidth=Float.parseFloat(logoX);
                       logoHeight=Float.parseFloat(logoY);
	               x=Float.parseFloat(logoposX);
	               y=Float.parseFloat(logoposY);
                } catch ( Exception e) {
                       e.printStackTrace();
                }			
		// A logo that cannot be loaded throws into the outer catch, which skips the title and the
		// whole column header on that page.
		Image jpeg = Image.getInstance(logoFile);
		jpeg.scaleToFit(logoWidth,logoHeight) ;
		// The transformation matrix (width, 0, 0, height, x, y) draws the scaled image with its
		// lower-left corner at (x, y) directly on the page, outside the text flow, so it does not
		// shift the tables.
		cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,jpeg.scaledHeight(), x, y);
			
			// ******************** // ******************** //
			 // *                     NASLOV LISTE                    *//*
			 // *********************************************************************/
		Table tablenaslov= getTableNaslov();
		String w_tekst= "BRUCOLOZA GOVEDA,OVACA,SVINJA  za period od "+args[6]+" do "+args[7];
		Cell cellnaslov = new Cell(new Phrase( w_tekst,cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		// The configured offset sets the vertical gap before the title table.
		tablenaslov.setOffset(F_logoOfset);				
		document.add(tablenaslov);
	 	tablenaslov=   getTableNaslov();
		w_tekst="Obrazac 2h";
	        cellnaslov = new Cell(new Phrase( w_tekst,cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		tablenaslov.addCell(cellnaslov);
		// A negative offset moves this table up toward the title, so the right-aligned form label
		// sits beside the title line instead of below it.
		tablenaslov.setOffset(-30f);				
		document.add(tablenaslov);
			
		// ******************** // ******************** //
			 // *                     ZAGLAVlJE TABLICE               *//*
			 // *********************************************************************/
	  	Table zagtable1 = getTable();
		zagtable1.setOffset(10);						
		Cell cellz = null;
	      cellz = new Cell(new Phrase("Red.\nbroj",cour12b));
	      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	      cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
	      cellz.setRowspan(3);
	      cellz.setColspan(1);
	      cellz.setBorder(Cell.BOX);
	      zagtable1.addCell(cellz);
	      cellz = new Cell(new Phrase("Vlasnik ili posjednik\n\u017eivotinje",cour12b));
	      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	      cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
	      cellz.setRowspan(3);
	      cellz.setColspan(1);
	      cellz.setBorder(Cell.BOX);
	      zagtable1.addCell(cellz);
	      cellz = new Cell(new Phrase("Mjesto i adresa \nvlasnika-posjednika n\u017eivotinje",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setRowspan(3);
		cellz.setColspan(1);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
      	      cellz = new Cell(new Phrase("Veterinarski \n kontrolni broj\n objekta",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setRowspan(3);
		cellz.setColspan(1);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
	      cellz = new Cell(new Phrase("Ukupni broj\ni vrsta raspl.\n\u017eivotinja u uzgju\nG,O,K,S,",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setRowspan(3);
		cellz.setColspan(1);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase("Dijagnosti\u010dko ispitivanje obavljeno kod \nrasplodnih \u017eivotinja",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setRowspan(1);
		cellz.setColspan(4);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
	      cellz = new Cell(new Phrase("Datum\nva\u0111enja krvi",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setRowspan(1);
		cellz.setColspan(1);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase("NALAZ\nbroj i datum",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setColspan(1);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
	      cellz = new Cell(new Phrase("BROJ U\u0160NE MARKICE",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setRowspan(1);
		cellz.setColspan(4);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase("Broj\nuputnice",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setRowspan(2);
		cellz.setColspan(1);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
	      cellz = new Cell(new Phrase("Rezultat\npretrage",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setRowspan(2);
		cellz.setColspan(1);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase("Govedo",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setRowspan(1);
		cellz.setColspan(1);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase("Ovca",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setRowspan(1);
		cellz.setColspan(1);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase("Koza",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setRowspan(1);
		cellz.setColspan(1);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase("Svinja",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setRowspan(1);
		cellz.setColspan(1);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
		document.add(zagtable1);
                
                zagtable1 = getTable();
                zagtable1.setOffset(4);						
		cellz = null;
		// Column-number row: cells 1 to 5, a cell "6" spanning four columns, then 7 and 8, for 11
		// columns in total.
		cellz = new Cell(new Phrase("1",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setRowspan(1);
		cellz.setColspan(1);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase("2",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setRowspan(1);
		cellz.setColspan(1);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase("3",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setRowspan(1);
		cellz.setColspan(1);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase("4",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setRowspan(1);
		cellz.setColspan(1);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase("5",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setRowspan(1);
		cellz.setColspan(1);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase("6",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setRowspan(1);
		cellz.setColspan(4);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase("7",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setRowspan(1);
		cellz.setColspan(1);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
		cellz = new Cell(new Phrase("8",cour12b));
		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
		cellz.setRowspan(1);
		cellz.setColspan(1);
		cellz.setBorder(Cell.BOX);
		zagtable1.addCell(cellz);
		document.add(zagtable1);


			} catch ( Exception e) {
				 e.printStackTrace();
         }
	}

	/**
	 * Page footer: a small fixed text and "Strana N / " on each page, with the total page count
	 * supplied later through a shared template.
	 */
	private class  MyPageEvents extends PdfPageEventHelper {
	    PdfContentByte cb;
	    PdfTemplate template;
	    BaseFont bf = null;
	
	    public void onOpenDocument(PdfWriter writer, Document document) {
	        try {
	            // Helvetica with CP1252 is not embedded. Creation errors are swallowed, leaving bf
	            // or the template null for the footer methods.
	            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
	            cb = writer.getDirectContent();
	            // A 50 by 50 point placeholder; its content is written only in onCloseDocument,
	            // once the page total is known.
	            template = cb.createTemplate(50, 50);
	        } catch (DocumentException de) {              
	        } catch (IOException ioe) {
	        }
	    }
	    
	    public void onEndPage(PdfWriter writer, Document document) {
  	      cb.beginText();
           String potpis="Example Soft Information Systems";
	   cb.setFontAndSize(bf, 4);
           // Centered on x 24 at y 14, in 4-point type, near the bottom-left corner.
           cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis, 24, 14, 0);
            int pageN = writer.getPageNumber();
            String text = "Strana   " + pageN+"  /  " ;
	    cb.setFontAndSize(bf, 8);
            // Right-aligned so the text ends at x 794, the same point where the template is
            // placed, which puts the total right after the slash.
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,text, 794, 18, 0);

            cb.endText();

            // ukupni broj stranica upisuje se u predlozak na kraju dokumenta
            cb.addTemplate(template, 794, 18);

	    }

	    public void onCloseDocument(PdfWriter writer, Document document) {
		        template.beginText();
			template.setFontAndSize(bf, 8);
		        // When the document closes, the writer's page number is one past the last page
		        // written, hence the minus one; after three pages it reads 4 and the template
		        // shows 3.
		        template.showText(String.valueOf(writer.getPageNumber() - 1));
		        template.endText();
	    }

	}
	    		
     /**
      * Reads the first tlogo row for the company and w_trgovina, which comes from args[3], and
      * replaces the logo file, size, position and offset. With no row the earlier values stay; the
      * method returns true in every case.
      */
     private boolean citaj_logo() {
        try {
                               String sql ="";
                               
	        sql = "select * "  +   
                      "   from tlogo " +           
                      " where poduzece = ?" + 
                      " and   oj       = ?";
                      

                Fun.MyDebug(sql); 

               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, w_poduzece.trim());
               stmt_read.setString(2, w_trgovina.trim());
               ResultSet rs=stmt_read.executeQuery();
         
                 
               if(rs.next()){
                   // Stored file names are resolved under "resources/" relative to the working
                   // directory. A NULL column makes trim throw; the catch then keeps the fields
                   // assigned before that column.
                   logoFile ="resources/"+rs.getString("fileshort").trim();
		   logoX=rs.getString("logoxs").trim();
		   logoY=rs.getString("logoys").trim();
                   logoposX=rs.getString("logoposxls").trim();
                   logoposY=rs.getString("logoposyls").trim();
                   logoOfset=rs.getString("logoofsets").trim();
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
     
          /**
           * Looks up one partner joined to its place row by place code. A partner with no matching
           * place row is not found, and all six fields then stay a single space. Returns true in
           * every case.
           */
          private boolean citaj_partnera(int sifpart) {
         try {
               String sql = "select "    +
                            "t1.poduzece,        "+
                            "t1.nazpart1,        "+
                            "t1.nazpart2,        "+
                            "t1.ulpart  ,        "+
                            "t1.sifmje  ,        "+
                            "t1.oib     ,        "+
                            "t2.nazmje     "+
                             "from tpartner t1, tmjesto t2  "+
                             "where t1.poduzece = ?" +
                             " and   t1.sifpart =  ?" +
                             " and   t1.sifmje =  t2.sifmje "+ 
                             " order by t1.sifpart";

               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, w_poduzece.trim());
               stmt_read.setInt(2, sifpart);
               
                 
               ResultSet rs=stmt_read.executeQuery();
               // Reset before reading, so a lookup that finds nothing or fails does not leave the
               // previous row's partner in the fields.
               w_nazpart1=" ";
               w_nazpart2=" ";
               w_ulpart=" ";
               w_mjepart=" ";
               w_nazmje=" ";
               w_oib=" ";

               if(rs.next()){
                   try { 
                   // The inner try means a failure on one column keeps the values read before it
                   // and leaves the later fields as a single space.
                   w_nazpart1=Fun.myGetString(rs,"nazpart1").trim();
                   w_nazpart2=Fun.myGetString(rs,"nazpart2").trim(); 
                   w_ulpart=Fun.myGetString(rs,"ulpart").trim();
                   // w_mjepart holds the place code, not a name; the address cell prints it before
                   // the place name.
                   w_mjepart=Fun.myGetString(rs,"sifmje").trim();
                   w_nazmje=Fun.myGetString(rs,"nazmje").trim();
                   w_oib=Fun.myGetString(rs,"oib").trim();
                       } catch ( Exception e) {
                   }
                     
               } else {
                    w_nazpart1=" ";
                    w_nazpart2=" ";
                    w_ulpart=" ";
                    w_mjepart=" ";
                    w_nazmje=" ";
                    w_oib=" ";
                   
               }
               rs.close();
	       stmt_read.close();

         } catch(Exception sqle){
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
           }
          return true;
      }

     // Izdvaja u w_polje1 tekst komentara izmedju oznaka lab1 i lab2, ostatak vraca u w_koment
     public void Puni_polja(JTextArea w_koment,String lab1,String lab2,JTextArea w_polje1) {
         String s_komentar="";
         int pozicija    = 0;
         int pozicija1    = 0;
         int pozicija2    = 0;
         String w_right ="";
         String w_right1 ="";
         String w_right2 ="";
         
         try { 
         
         // The label is searched from the start of the remaining text. If it is absent, indexOf
         // gives -1 and substring(0) keeps the whole text.
         s_komentar=w_koment.getText();
         pozicija=s_komentar.indexOf(lab1.trim());
         // Only one character past the label's start is skipped; the field content actually begins
         // after the first colon found from here, so each label must be followed by a colon.
         w_right=s_komentar.substring(pozicija+1,s_komentar.length());
         pozicija1=w_right.indexOf(":");
         // With no colon, indexOf gives -1 and the whole rest is kept. The remainder is written
         // back to the comment at once, before the next label is searched.
         w_right1=w_right.substring(pozicija1+1);
         w_koment.setText(w_right1);
         pozicija2=w_right1.indexOf(lab2.trim());
         // A match at 0, including an empty lab2, or no match at all means there is no next
         // label: the whole remainder becomes the field and the comment is emptied.
         if (pozicija2 <=0) {
         w_polje1.setText("");
         w_right2=w_right1.trim();
         if (w_right2.trim().compareTo("")!=0) {
                w_polje1.setText(w_right2);
        }
         w_koment.setText("");
         } else {
         w_polje1.setText("");
         // The first character after the colon, usually a space, is dropped, and the field ends
         // two characters before the next label. For " 12, B: 34", B is at index 5, so
         // substring(1, 3) gives "12". Math.max keeps the end at least 1, so a label close to the
         // start yields an empty field.
         w_right2=w_right1.substring(1,Math.max(1,pozicija2-2));
         if (w_right2.trim().compareTo("")!=0) {
                w_polje1.setText(w_right2);
        }
         
         // The kept remainder starts at the next label, so the following call finds that label at
         // position 0. If the remainder is blank, the comment keeps the value set at 860.
         w_right1=w_right1.substring(pozicija2);
         if (w_right1.trim().compareTo("")!=0) {
         w_koment.setText(w_right1);
        }
         }
         } catch ( Exception e) {
                   }
       }
   
          
          /**
           * Loads the tkomentar rows for the company under the fixed program key 'VET-21', ordered
           * by redni, and assigns the first eleven opis values to lab_1 to lab_11. With fewer
           * rows, the remaining labels keep their previous value; any rows past the eleventh are
           * ignored. Returns true in every case.
           */
          private boolean read_komentar() {
              try {
                               String sql ="";
	        sql = "select  poduzece   ,  "          +
                      "program    ,  "          +
                      "redni      ,  "          +  
                      "opis       ,  "          +
                      "brredova   ,  "          +
                      "vrijednost     "          +  
                      "from tkomentar "               + 
                      "where      poduzece = ?"                        + 
                      " and program  = 'VET-21'"  + 
                      " order by poduzece,program,redni";

                               Fun.MyDebug("sql"+sql);

               PreparedStatement stmt_read = con.prepareStatement(sql);
               // The company code is bound without trimming here, unlike the logo and partner
               // lookups, so a padded argument must match the stored value exactly.
               stmt_read.setString(1, w_poduzece);
               ResultSet rs=stmt_read.executeQuery();
         
                 
                  if (rs.next()){
                   lab_1=Fun.myGetString(rs,"opis").trim();  
                   Fun.MyDebug(lab_1);
               }
   
                  if (rs.next()){
                   lab_2=Fun.myGetString(rs,"opis").trim();  
                   Fun.MyDebug(lab_2);
               }
   
                  if (rs.next()){
                   lab_3=Fun.myGetString(rs,"opis").trim();  
                   Fun.MyDebug(lab_3);
               }
   
                    if (rs.next()){
                   lab_4=Fun.myGetString(rs,"opis").trim();  
                   Fun.MyDebug(lab_4);
               }
                   if (rs.next()){
                   lab_5=Fun.myGetString(rs,"opis").trim();  
                   Fun.MyDebug(lab_5);
               }
                   if (rs.next()){
                   lab_6=Fun.myGetString(rs,"opis").trim();  
                   Fun.MyDebug(lab_6);
               }   
                   if (rs.next()){
                   lab_7=Fun.myGetString(rs,"opis").trim();  
                   Fun.MyDebug(lab_7);
               }     
                   if (rs.next()){
                   lab_8=Fun.myGetString(rs,"opis").trim();  
                   Fun.MyDebug(lab_8);
               }   
                   if (rs.next()){
                   lab_9=Fun.myGetString(rs,"opis").trim();  
                   Fun.MyDebug(lab_9);
               }    
                   if (rs.next()){
                   lab_10=Fun.myGetString(rs,"opis").trim();  
                   Fun.MyDebug(lab_10);
               }  
                   if (rs.next()){
                   lab_11=Fun.myGetString(rs,"opis").trim();  
                   Fun.MyDebug(lab_11);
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
   

	/**
	 * Formats the value through RFormat with arguments 0 and 18, trims the result, and removes
	 * every '.' character.
	 */
	String FormatDouble(double val) {
			String siz = "";
			siz = RFormat.RFormat(val, 0, 18).trim();
			// replaceAll takes a regular expression, so the dot is escaped; an unescaped dot would
			// match every character.
			siz = siz.replaceAll("\\.", "");
			return siz;
	 }
    
	    
	
}

/*
 * Builds a landscape A4 PDF listing of rows from tobjekt joined to their partner in tpartner,
 * filtered by command-line arguments, and can also write two semicolon-separated text files next
 * to it. The constructor reads settings through IniXml and 19 positional arguments into fields,
 * creates a temporary PDF in the configured directory, and then calls Report0. Report0 opens the
 * database connection kept in con, builds and runs the filtered query, and adds one table row per
 * result row. PageHead, GetNazivOJ, napuni_tipcije and napuni_opcinu all use that connection and
 * the open document, so they only work once Report0 has connected. When the document is closed,
 * the connection is closed and the PDF path is passed to Fun.run.
 */
package hr.obradex.fu.fu02p01;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Fu02p06_1{
    Document document = null;
    PdfWriter writer;
    String databaseDirectory="";
    /**
     * Starts as pdfDirectory plus the list name; the constructor replaces it with the temporary
     * file's canonical path once that file has been created.
     */
    String sNameOfPdf = "";
    String acrobatpath="";
    String pdfDirectory="";
    String dbDriver="";
    String dbUrl="";
    String dbUser="";
    String dbPassword="";
    String dateFormat="";
    String logoFile="";
    String logoX="";
    String logoY="";
    String logoposX="";
    String logoposY="";
    String logoposXr="";
    String logoposYr="";
    String logoOfset="";
    String fontpath="";
    String fontpathb="";
    float  F_logoOfset = 0;
    
    Connection con;
    
    /**
     * Used as the prefix when the temporary PDF file is created, so every run gets its own file
     * name.
     */
    String naziv_liste = "Listanje_objekata_";
    // parametri
    String w_poduzece ="0";
	String w_nivo     ="0";
	String w_skladiste="0";
	String w_trgovina ="0";
	String w_godina   ="0";
	String w_status   ="0";
	String w_operater ="0";
    int w_sifpart=0;
    String wnazpart = "";
    String wnaziv   = "";
    String wadresa  = "";
    String wulica   = "";
    String wmjesto  = "";
    /**
     * Volume of the current row, computed in Report0 from the bin-count columns and then reused
     * for the PDF cell, the CSV line and the running total.
     */
    double wm3 = 0;
    /**
     * Formats with grouping and two decimals, so 1340 prints as 1,340.00, with separator
     * characters taken from the default locale.
     */
    DecimalFormat      fm2  = new DecimalFormat("#,###,##0.00");
    int w_akt = 0;
    int w_opcina=0;
	int w_order      = 0;
	int w_iz_ulice   = 0;
    String w_tipcije = "";
    String w_tipobj  = "";
	String w_mjesto  = "";
	String w_ulica   = "";
	String w_tipcijedo = "";
	int    i_vrsta     = -1;
	
	/**
	 * When 1, the price-type range filters on t1.tipcije; any other value filters on
	 * t1.tipcije_old.
	 */
	int w_novi_stari = 0;
	
	// out file
	boolean boutfile = false;
	String w_outFile  = "";   // prvi file
	String w_outFile1 = "";   // drugi file
	/**
	 * Platform line separator, so CSV lines end with whatever the running system uses.
	 */
	String CRLF = System.getProperty("line.separator");
	// prvi file sadrzi objekte s kolicinom razlicitom od nule, drugi samo one s nulom
	
	
    public Fu02p06_1(String[] args){ 
        // uzmi parametre bazu partnere
        try {
          // Loads the settings that IniXml.opcije reads below; a failure is only printed, so the
          // later lookups then fall back to their "N/A" or date-format defaults.
          IniXml.IniXml();
        } // end try
        catch (Exception ep)
          { ep.printStackTrace(); }
        databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver       = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl          = IniXml.opcije.get("dbUrl", "N/A");
        dbUser         = IniXml.opcije.get("dbUser", "N/A");
        dbPassword     = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat     = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        // Positional arguments: 0 to 6 are plain strings, 7 and 13 to 15 must be integers or
        // parsing throws out of the constructor, and 12 falls back to 0 if it is not a number.
        w_poduzece = args[0];
    	w_nivo     = args[1];
    	w_skladiste= args[2];
    	w_trgovina = args[3];
    	w_godina   = args[4];
    	w_status   = args[5];
    	w_operater = args[6];
        w_akt      = Integer.parseInt(args[7]);
        w_tipcije  = args[8]; 
        w_tipobj   = args[9]; 
        w_ulica    = args[10];
        w_mjesto   = args[11];
        try{
        	w_opcina = Integer.parseInt(args[12]);
        }catch(NumberFormatException e){
        	w_opcina=0;
        }
        w_order    = Integer.parseInt(args[13]);
        w_iz_ulice = Integer.parseInt(args[14]);
        w_novi_stari = Integer.parseInt(args[15]);
       
        // Fallback name, kept only if the temporary file below cannot be created.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
       
        // out file
        w_outFile = args[16];
    	// An empty args[16] turns off CSV output; any other value names the first file.
    	if(w_outFile.compareTo("")!=0){
    		boutfile = true;
    		// The second file name is made by inserting "000" before the last four characters, so
    		// "lista.csv" becomes "lista000.csv"; this assumes the name has at least four
    		// characters, such as an extension with its dot.
    		w_outFile1 = w_outFile.substring(0,w_outFile.length()-4) + "000" + w_outFile.substring(w_outFile.length()-4);
    	}
        w_tipcijedo = args[17];
        // Fun.Str2Int turns args[18] into the object-kind filter; -1 disables that filter in both
        // the query and the parameter block.
        i_vrsta        = Fun.Str2Int(args[18]);
        
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try {
          // createTempFile appends a unique part to the prefix inside pdfDirectory, so concurrent
          // runs do not overwrite each other's PDF.
          pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
          sNameOfPdf = pdffile1.getCanonicalPath();
        } // end try
        catch (Exception sqle)
          { sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
        logoFile    = IniXml.opcije.get("logoFile", "N/A");
        logoX       = IniXml.opcije.get("logoX", "N/A");
        logoY       = IniXml.opcije.get("logoY", "N/A");
        logoposX    = IniXml.opcije.get("logoposX", "N/A");
        logoposY    = IniXml.opcije.get("logoposY", "N/A");
        logoposXr   = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr   = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset   = IniXml.opcije.get("logoOfset", "N/A");
        fontpath    = IniXml.opcije.get("fontpath", "N/A");
        fontpathb    = IniXml.opcije.get("fontpathb", "N/A");
        F_logoOfset = Float.parseFloat(logoOfset);
        // print file
        try {
          // A4 turned to landscape, with 26-point left and right margins and 25-point top and
          // bottom margins.
          document = new Document(PageSize.A4.rotate(),26,26,25,25);
          writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf)); 
          // The page-event helper from Fun is registered before open() so that it sees every page,
          // including the first.
          Fun.MyPageEventsA4rotate events= new Fun.MyPageEventsA4rotate(); 
          writer.setPageEvent(events);
          document.addAuthor("Sample Soft d.o.o.");
          document.addCreator("Fu02p06_1.java ver. 1.00");
          document.addSubject("Fakturiranje Usluga Fu"); 
          document.open();
          
          // Report0 both opens con and fills the document, so the con.close() below relies on it
          // having run first.
          Report0();  // formiranje izvještaja
          
          document.close();
          try {
            con.close();
          } // end try
          catch (Exception sqle)
            { sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }
          // - kreiraj listu
          String[] ppp =  new String [1];
          ppp[0] =sNameOfPdf;
          // Runs only when the whole report succeeded; Fun.run receives the finished PDF path as
          // its single argument.
          Fun.run(ppp);
        } // end TRY
        catch(BMException ep)
            { try {con.close();} catch (Exception sqle) {sqle.printStackTrace();} Fun.ErrDialog(null,ep.getMessage());
        } // end catch
        catch(Exception e)
           {e.printStackTrace();}

    } // end constructor
 
    private void Report0() throws BMException {
      BufferedWriter out = null;BufferedWriter out0 = null;

   	  try{
		  //vrati konekciju
		  try {
			  String databaseDriverName = dbDriver;
			  // Loads the JDBC driver class named in the settings before DriverManager is asked
			  // for a connection; failures are only printed, and con is then left unset.
			  Class.forName(databaseDriverName).newInstance();
			  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		  } // end try
		  catch (Exception sqle)
		  { sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  }
		  
		  // priprema fonta
		  BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		  Font times8 = new Font(wtimes,10,Font.NORMAL);
		  Font times10 = new Font(wtimes,12,Font.BOLD);
		  
		  // priprema sql-a
		  String sqlstr="";
		  // Collects the values for every ? placeholder in the order they are appended to sqlstr;
		  // the loop before executeQuery binds entry i to placeholder i+1, so each text addition
		  // and its add must stay paired.
		  List<String> sqlparams = new ArrayList<String>(); // vrijednosti za parametre upita
		  //vrati bazu objekata
		  sqlstr = "select t1.sifpart  ,"+
		           "       t2.nazpart1 ,"+
				   "       t1.naziv    ,"+
		           "       t1.ulica    ,"+
				   "       t1.mjesto   ,"+
		           "       t1.m2       ,"+
				   "       t1.kanta120 ,"+
		           "       t1.kanta180 ,"+
				   "       t1.kanta240 ,"+
				   "       t1.kanta550 ,"+
				   "       t1.kanta770 ,"+
				   "       t1.kanta1100,"+
				   "       t1.kanta5500,"+
				   "       t1.kanta7000 "+
				   "   from tobjekt t1, tpartner t2 "+
				   " where t1.poduzece = ? and "+
				   "       t1.oj       = ? and "+
				   "       t1.poduzece = t2.poduzece     and "+
				   "       t1.sifpart  = t2.sifpart  ";
		  sqlparams.add(w_poduzece);
		  sqlparams.add(w_trgovina);
		  // w_akt chooses the activity filter: 1 keeps rows with no ddo, 3 keeps rows with a ddo,
		  // 4 adds brocladom = 0, 5 requires the listed bin columns to sum to zero, and any other
		  // value (such as 2) adds no condition.
		  if(w_akt == 1) {sqlstr += " and t1.ddo is null";}
		  else if(w_akt == 3) {
			  sqlstr += " and t1.ddo is not null";
		  } else if(w_akt == 4) {
			  sqlstr += " and t1.ddo is null and t1.brocladom = 0 ";
		  } else if(w_akt == 5) {
			  sqlstr += " and t1.ddo is null and (t1.kanta120 + t1.kanta180 + t1.kanta240 + t1.kanta1100 + t1.kanta5500) = 0 ";
		  }
		  if(w_novi_stari == 1) {
			  if(w_tipcije.compareTo("")!=0) {
				 // The price-type bounds are inclusive and independent, so either one alone gives
				 // an open-ended range.
				 sqlstr += " and t1.tipcije >= ? ";
				 sqlparams.add(w_tipcije);
			  }
			  if(w_tipcijedo.compareTo("")!=0) {
				  sqlstr += " and t1.tipcije <= ? ";
				  sqlparams.add(w_tipcijedo);
			  }
		  } else {
			  if(w_tipcije.compareTo("")!=0) {
				  sqlstr += " and t1.tipcije_old >= ? ";
				  sqlparams.add(w_tipcije);
			  }
			  if(w_tipcijedo.compareTo("")!=0) {
				  sqlstr += " and t1.tipcije_old <= ? ";
				  sqlparams.add(w_tipcijedo);
			  }
		  }
		  if(w_tipobj.compareTo("")!=0) {
			  sqlstr += " and upper(naziv) like upper(?) ";
			  // Wrapped in % on both sides and compared with upper() on both sides, so the match
			  // is a case-insensitive "contains".
			  sqlparams.add("%"+w_tipobj+"%");
		  }
		  // w_iz_ulice 1 matches the object's own street column; any other value matches ulpart
		  // instead.
		  if(w_iz_ulice == 1){ // ulica objekta
			  if(w_ulica.compareTo("")!=0) {
				  sqlstr += " and upper(ulica) like upper(?) ";
				  sqlparams.add("%"+w_ulica+"%");
			  }
		  } else {
			  if(w_ulica.compareTo("")!=0) {
				  sqlstr += " and upper(ulpart) like upper(?) ";
				  sqlparams.add("%"+w_ulica+"%");
			  }
		  }
		  if(w_mjesto.compareTo("")!=0) {
			  sqlstr += " and upper(mjesto) like upper(?) ";
			  sqlparams.add("%"+w_mjesto+"%");
		  }
		  if(w_opcina!=0) {
			  // The municipality code and the object kind below go into the SQL text rather than
			  // into sqlparams, so they take no placeholder and do not shift the parameter
			  // numbering.
			  sqlstr += " and t1.sifopc = '" + w_opcina + "' ";
		  }
		  if(i_vrsta != -1){
			  // coalesce treats a null sezobj as 0, so object kind 0 also matches rows with no
			  // value.
			  sqlstr += " and coalesce(t1.sezobj,0)= " +i_vrsta + " ";
		  }
		  // w_order 1 sorts by partner code, 2 by partner name, and anything else by object
		  // street; PageHead prints the same three choices.
		  if(w_order == 1) {
			  sqlstr += " order by t1.sifpart";
		  } else if(w_order == 2) {
			  sqlstr += " order by t2.nazpart1";
		  } else {
			  sqlstr += " order by t1.ulica";
		  }
		  // A scrollable result set is required because the first row is read once to test for
		  // emptiness and the cursor is then moved back with beforeFirst().
		  PreparedStatement stmt = con.prepareStatement(sqlstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		  for(int i = 0; i < sqlparams.size(); i++) {
			  stmt.setString(i + 1, sqlparams.get(i));
		  }
		  ResultSet rs = stmt.executeQuery();
		  if(! rs.next()) {
			  // An empty result stops the report with a BMException before any file or page
			  // content is written, so wbrojac is always at least 1 below.
			  throw new BMException(Fun.Convert("Nema podataka za listanje."));
		  }

		  rs.beforeFirst();
		  if(boutfile){
			  out =  new BufferedWriter(new FileWriter(w_outFile));
			  out0 =  new BufferedWriter(new FileWriter(w_outFile1));
			  // The same header line opens both CSV files; the data lines below have one field
			  // fewer than the header, since the last field is left empty.
			  String rec = "Šifra;Naziv partnera;Vrsta objekta;Ulica objekta;Mjesto;Broj osoba u domaćinstvu;OIB;" + CRLF;
			  out.write(rec);
			  out0.write(rec);
		  }
		  Cell     cell      = null;
		  Table  datatable = null;
		  // The first page heading is written before any data row; later headings are written only
		  // when a row does not fit.
		  PageHead();
		  double tot_m2 =0;
		  int wbrojac=0;
		  while(rs.next()) { // listaj bazu
			  wbrojac++;
			  w_sifpart = Fun.myGetInt(rs,"sifpart");
			  wnazpart  = Fun.myGetString(rs,"nazpart1").trim();
			  wnaziv    = Fun.myGetString(rs,"naziv").trim();
			  wulica    = Fun.myGetString(rs,"ulica").trim();
			  wmjesto   = Fun.myGetString(rs,"mjesto").trim();
			  // Each bin count is multiplied by its coefficient and the sum is scaled by 1000 to
			  // match the "Litara" column: for 2 in kanta120 and 1 in kanta1100 the sum is 0.24 +
			  // 1.10 = 1.34, which gives 1340.
			  wm3 = 0.12*Fun.myGetInt(rs,"kanta120") + 
					0.18*Fun.myGetInt(rs,"kanta180") + 
					0.24*Fun.myGetInt(rs,"kanta240") +
					1.10*Fun.myGetInt(rs,"kanta1100") + 
					0.55*Fun.myGetInt(rs,"kanta550") +
					0.77*Fun.myGetInt(rs,"kanta770") +
					5.50*Fun.myGetInt(rs,"kanta5500") +
					7.00*Fun.myGetInt(rs,"kanta7000");
			  wm3 = wm3 * 1000;
			  tot_m2 += wm3;
			  // The address joins street and place with ", "; if the street is empty only the
			  // place is shown, and if both are empty the address is empty.
			  wadresa = "";
			  if(wulica.compareTo("")!=0) {
				  wadresa = wulica;
				  if(wmjesto.compareTo("")!=0) {
					  wadresa +=", " + wmjesto;
				  }
			  } else {
				  wadresa = wmjesto;
			  }
			  // Each row gets its own one-row table, so it can be measured with fitsPage before it
			  // is added.
			  datatable = getTable();
			  int border=0;
			  // 0
			  border = Rectangle.NO_BORDER;
			  cell      = new Cell(new Phrase(""+w_sifpart,times8));
			  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			  cell.setBorder(border);
			  datatable.addCell(cell);
			  // 1
			  cell      = new Cell(new Phrase(wnazpart,times8));
			  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			  // This cell keeps the table's default border, which getTable sets to no border, so
			  // it looks the same as the cells that set it explicitly.
			  datatable.addCell(cell);
			  // 2
			  cell      = new Cell(new Phrase(wnaziv,times8));
			  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			  cell.setBorder(border);
			  datatable.addCell(cell);
			  // 3
			  cell      = new Cell(new Phrase(wadresa,times8));
			  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			  cell.setBorder(border);
			  datatable.addCell(cell);
			  // 4
			  cell      = new Cell(new Phrase(fm2.format(wm3),times8));
			  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			  cell.setBorder(border);
			  datatable.addCell(cell);
			  if(boutfile){
				  // Rows whose computed volume is exactly zero go to the second file, and all
				  // other rows go to the first.
				  if(wm3 == 0) {
					  out0.write(""+w_sifpart +";"+wnazpart+";"+wnaziv+";"+wulica+";"+wmjesto+";"+fm2.format(wm3)+";;" + CRLF);  // ispiši podatke u CSV
				  } else {
					  out.write(""+w_sifpart +";"+wnazpart+";"+wnaziv+";"+wulica+";"+wmjesto+";"+fm2.format(wm3)+";;" + CRLF);  // ispiši podatke u CSV
				  }
			  }  // end if
			  // If the row would not fit with a 5-point margin, a new page is started and its
			  // heading is written first, so every page begins with the column headers.
			  if (! writer.fitsPage(datatable, 5F)) {
				  document.newPage();
				  PageHead();
			  }
			  document.add(datatable);
		  }// end while
 
		  datatable = getTable();
		  // Offset 0 overrides the -6 set by getTable, so the total row is not pulled up against
		  // the last data row.
		  datatable.setOffset(0);
		  // 0
		  cell= new Cell(new Phrase("UKUPNO : ",times10));
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cell.setBorder(Rectangle.TOP);
		  datatable.addCell(cell);
		  // 1
		  cell= new Cell(new Phrase("",times10));
		  cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		  cell.setBorder(Rectangle.TOP);
		  // The label cell, the three-column blank cell and the total cell fill all five columns
		  // of the total row.
		  cell.setColspan(3);
		  datatable.addCell(cell);
		  // 4
		  cell= new Cell(new Phrase(fm2.format(tot_m2),times10));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  cell.setBorder(Rectangle.TOP);
		  datatable.addCell(cell);
		  // Chooses the noun form for the count: 1 uses the singular, 2 to 4 use the second form,
		  // and every other count, such as 5 or 22, uses the third.
		  if(wbrojac == 1) {
			  cell= new Cell(new Phrase("Na listi se nalazi " +wbrojac +" objekat.",times10));  
		  } else if(wbrojac >= 2 && wbrojac <=4) {
			  cell= new Cell(new Phrase("Na listi se nalazi " +wbrojac +" objekta.",times10));  
		  } else {
			  cell= new Cell(new Phrase("Na listi se nalazi " +wbrojac +" objekata.",times10));
		  }
		  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		  cell.setBorder(Rectangle.NO_BORDER);
		  cell.setColspan(5);
		  datatable.addCell(cell);
		  document.add(datatable);

		  rs.close();
		  stmt.close();

		  // The CSV files are closed only on the normal path, after the result set and statement
		  // have been closed.
		  if(boutfile){
			  out.close();
			  out0.close();
		  } 

	  } // end try
	  catch(BMException ep)
	  { throw new BMException(ep.getMessage());
	  } // end catch
	  catch(Exception e)
	  {e.printStackTrace();
	   throw new BMException(e.getMessage());}
    } // end Report0

    /**
     * Builds the common five-column layout shared by the heading, the data rows and the total,
     * with relative widths 10, 25, 25, 30 and 10 that add up to 100% of the page width.
     */
    private Table getTable() throws BadElementException, DocumentException {
       Table datatable = new Table(5);
   	   // A negative offset pulls each table up toward the previous one, so the one-row tables
   	   // stack like a single list; callers that need a gap reset it.
   	   datatable.setOffset(-6);
 	   datatable.setPadding(0);
 	   datatable.setSpacing(2);
	   float[] headerwidths = {10, 25, 25, 30, 10};  
	   datatable.setWidths(headerwidths);
 	   datatable.setWidth(100);
 	   // Auto-fill pads short rows with empty cells, so a row with fewer than five columns still
 	   // lays out.
 	   datatable.setAutoFillEmptyCells(true);
 	   datatable.setBorderWidth(0);
 	   datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
 	   datatable.setDefaultRowspan(1);
	   return datatable;
   }
	// naslov
    private void PageHead() {
	   Table tablenaslov;
	   try {
		   // Fonts are created again on every call, so this method does not depend on anything
		   // Report0 prepared except con, writer and document.
		   BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
		   BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250",true);
		   Font times4 = new Font(wtimesb,7,Font.BOLD);
		   Font times8 = new Font(wtimes,8,Font.NORMAL);
		   Font times8b = new Font(wtimesb,10,Font.BOLD);
		   Font times10b = new Font(wtimesb,14,Font.BOLD);
		   PdfContentByte cb = writer.getDirectContent();
		   // Default logo box and position, used for any value whose setting does not parse; each
		   // value is parsed in turn, so a failure keeps the earlier parsed values and the
		   // defaults for the rest.
		   float a = 100;
		   float b = 50;
		   float x = 400;
	       float y = 790;
	       try {
	    	 a = Float.parseFloat(logoX);
	    	 b = Float.parseFloat(logoY);
	    	 x = Float.parseFloat(logoposXr);
		     y = Float.parseFloat(logoposYr); 
	       } catch (Exception e) {
	    	 e.printStackTrace();  
	       }
		   try {
		   Image jpeg = Image.getInstance(logoFile);
		   // scaleToFit keeps the aspect ratio within an a-by-b box, and the matrix passed to
		   // addImage draws it at that scaled size with its lower-left corner at x, y on the
		   // page's direct content.
		   jpeg.scaleToFit(a,b);      //resize the image
		   cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),x,y);
		   } catch (Exception e) { e.printStackTrace(); }
		   
		   tablenaslov = getTable();
		   Cell cell = null;
		   // Top line: the unit name from GetNazivOJ over three columns and today's date, in
		   // dateFormat, over two.
		   cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina),times8b));
		   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   cell.setColspan(3);
		   tablenaslov.addCell(cell);
		   cell = new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat),times8));
		   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cell.setColspan(2);
		   tablenaslov.addCell(cell);	
		   document.add(tablenaslov);
		   // page naslov
		   tablenaslov = getTable();
		   // A single empty cell across all five columns acts as a spacer row.
		   cell = new Cell(new Phrase("",times8b));
		   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   cell.setColspan(5);
		   tablenaslov.addCell(cell);
		   document.add(tablenaslov);
		   tablenaslov = getTable();
		   Cell cellnaslov = new Cell(new Phrase("Listanje objekata",times10b));
		   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
		   tablenaslov.addCell(cellnaslov);
		   cellnaslov.setColspan(5);
		   cellnaslov.setLeading(10);
		   document.add(tablenaslov);		   
		   // Parametri
		   if(writer.getPageNumber() ==1) {
			   tablenaslov = getTable();
			   tablenaslov.setOffset(10);
			   cell= new Cell(new Phrase("Parametri za ovaj ispis :",times8b)); 
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   cell.setColspan(5);	
			   tablenaslov.addCell(cell);
			   String sparm="";
			   // Only values 1 to 4 have a description; for any other w_akt value this line stays
			   // empty.
			   switch(w_akt) {
			   case 1 : sparm = "- svi aktivni objekti";
			   			break;
			   case 2 : sparm = "- svi objekti";
	   					break;
			   case 3 : sparm = "- svi neaktivni objekti";
			   			break;
			   case 4 : sparm = "- objekti bez članova domaćinstva";
   				        break;
			   }
			   // Each parameter line is a blank first cell followed by a text cell over four
			   // columns, so the text is indented by one column.
			   cell= new Cell(new Phrase(" ",times8b)); 
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   tablenaslov.addCell(cell);
			   cell= new Cell(new Phrase(sparm,times8b)); 
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   cell.setColspan(4);	
			   tablenaslov.addCell(cell);
			   if(i_vrsta != -1){
				   sparm = "- vrsta objekta: ";
				   // Object kinds 0 to 3 are named; any other value leaves only the prefix.
				   switch(i_vrsta){
				   case 0: sparm += "Stalni";
				   		   break;
				   case 1: sparm += "Sezonski";
			   			   break;
				   case 2: sparm += "Pravna osoba";
		   			   break;
				   case 3: sparm += "Vikendaš";
		   			   break;
				   }
				   cell= new Cell(new Phrase(" ",times8b)); 
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   tablenaslov.addCell(cell);
				   cell= new Cell(new Phrase(sparm,times8b)); 
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   cell.setColspan(4);	
				   tablenaslov.addCell(cell);
			   }
			   if(w_tipcije.compareTo("")!=0) {
				   cell= new Cell(new Phrase(" ",times8b)); 
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   tablenaslov.addCell(cell);
				   // The code is shown together with the name napuni_tipcije finds for the current
				   // company and unit, or an empty name if the lookup fails.
				   cell= new Cell(new Phrase("- od tipa cijene " + w_tipcije + " - " + napuni_tipcije(w_tipcije),times8b)); 
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   cell.setColspan(4);	
				   tablenaslov.addCell(cell);
			   }
			   if(w_tipcijedo.compareTo("")!=0) {
				   cell= new Cell(new Phrase(" ",times8b)); 
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   tablenaslov.addCell(cell);
				   cell= new Cell(new Phrase("- do tipa cijene " + w_tipcijedo + " - " + napuni_tipcije(w_tipcijedo),times8b)); 
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   cell.setColspan(4);	
				   tablenaslov.addCell(cell);
			   }
			   if(w_tipobj.compareTo("")!=0) {
				   cell= new Cell(new Phrase(" ",times8b)); 
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   tablenaslov.addCell(cell);
				   cell= new Cell(new Phrase("- naziv objekta da sadrži riječ/i  '"+w_tipobj+"'",times8b)); 
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   cell.setColspan(4);	
				   tablenaslov.addCell(cell);
			   }
			   if(w_ulica.compareTo("")!=0) {
				   cell= new Cell(new Phrase(" ",times8b)); 
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   tablenaslov.addCell(cell);
				   if(w_iz_ulice == 1)
					 cell= new Cell(new Phrase("- ulica objekta da sadrži riječ/i '" + w_ulica + "'",times8b)); 
				   else
					 cell= new Cell(new Phrase("- ulica partnera da sadrži riječ/i '" + w_ulica + "'",times8b));
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   cell.setColspan(4);	
				   tablenaslov.addCell(cell);
			   }
			   if(w_mjesto.compareTo("")!=0) {
				   cell= new Cell(new Phrase(" ",times8b)); 
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   tablenaslov.addCell(cell);
				   cell= new Cell(new Phrase("- naziv mjesta da sadrži riječ/i '" + w_mjesto + "'",times8b)); 
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   cell.setColspan(4);	
				   tablenaslov.addCell(cell);
			   }
			   if(w_opcina!=0) {
				   cell= new Cell(new Phrase(" ",times8b)); 
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   tablenaslov.addCell(cell);
				   // The municipality name comes from napuni_opcinu for the same code the query
				   // filters on.
				   cell= new Cell(new Phrase("- objekt prijavljen pod općinu "+w_opcina + " - " + napuni_opcinu(w_opcina),times8b)); 
				   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				   cell.setColspan(4);	
				   tablenaslov.addCell(cell);
			   }
			   cell= new Cell(new Phrase(" ",times8b)); 
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   tablenaslov.addCell(cell);
			   if (w_order == 1) {
				  cell= new Cell(new Phrase("- sort po šifri partnera",times8b)); 
			   } else if (w_order == 2) {
				  cell= new Cell(new Phrase("- sort po nazivu partnera",times8b));
			   } else {
				  cell= new Cell(new Phrase("- sort po ulici objekta",times8b)); 
			   }
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   cell.setColspan(4);	
			   tablenaslov.addCell(cell);
			   document.add(tablenaslov);
		   } // end if
		   // zag table 1
		   Table zagtable1 = getTable();
		   // Offset 0 keeps the column headers clear of the block above them.
		   zagtable1.setOffset(0);
		   Cell cellz = null;
		   // 0
		   cellz= new Cell(new Phrase("Šifra",times8b));
		   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		   cellz.setBorder(Rectangle.BOTTOM);
		   zagtable1.addCell(cellz);
		   // 1
		   cellz= new Cell(new Phrase("Naziv partnera",times8b));
		   cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		   cellz.setBorder(Rectangle.BOTTOM);
		   zagtable1.addCell(cellz);
		   // 2
		   cellz= new Cell(new Phrase("Vrsta objekta",times8b));
		   cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		   cellz.setBorder(Rectangle.BOTTOM);
		   zagtable1.addCell(cellz);

		   // 3
		   cellz= new Cell(new Phrase("Adresa objekta",times8b));
		   cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		   cellz.setBorder(Rectangle.BOTTOM);
		   zagtable1.addCell(cellz);

		   // 4
		   Chunk ch = new Chunk("",times4);
		   // An empty chunk raised by 3 points is attached after the column title; it adds no
		   // visible text.
		   ch.setTextRise(3F); 
		   Phrase ph = new Phrase("Litara",times8b);
		   ph.add(ch);
		   cellz = new Cell(ph);
		   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cellz.setBorder(Rectangle.BOTTOM);
		   zagtable1.addCell(cellz);
			
		   document.add(zagtable1);
	   } catch (Exception e) {
	     e.printStackTrace();  
	   }
	   
    }
    
	/**
	 * Reads the unit name for the given company and unit code at level 10 from torgjed; it returns
	 * the trimmed name, an empty string when there is no row, or throws BMException on any error.
	 */
	private String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
	    try {
	      String sql = "select nazorgj "+
	                   "   from torgjed "+
	                   " where        poduzece = ?" +
	                   "   and nivoorg  = 10"+
	                   "   and siforgj  = ?";                      
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, poduzece);
	      stmt_read.setString(2, oj);
	      ResultSet rs = stmt_read.executeQuery();
	      if(rs.next()) {
	         naziv = (Fun.myGetString(rs,"nazorgj").trim());
	      } else {
	    	 naziv = "";  
	      }
	      rs.close();
	      stmt_read.close();
	      return naziv;
	    } // end try
	    catch (Exception sqle)
	      { sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        throw new BMException(sqle.getMessage());
	      }
	}	
	
	/**
	 * Looks up the price-type name for the current company, unit and given code; an SQLException
	 * is printed with the query and codes, and an empty string is returned.
	 */
	private String napuni_tipcije(String w_tipcije) {
    	String result="";
    	String sqlstr = 
    		" SELECT T1.NAZCIJE "+
    		"    FROM TTIPCIJE T1 "+
    		"  WHERE T1.PODUZECE =  ? and "+
    		"        T1.OJ       =  ? and "+
    		"        T1.TIPCIJE  = ?";
    	try {
            PreparedStatement st = con.prepareStatement(sqlstr);
            st.setString(1, w_poduzece);
            st.setString(2, w_trgovina);
            st.setString(3, w_tipcije);
            ResultSet rs = st.executeQuery();
     	    // Only the first row is used, and the name is read from column 1.
     	    rs.next();
            result = Fun.myGetString(rs,1);
            rs.close();
     	    st.close();
    	} // - end try
     	catch(SQLException e) {
      	  e.printStackTrace();
      	  System.out.println(sqlstr);
      	  System.out.println(e.getErrorCode());
      	  System.out.println(e.getSQLState());
      	  System.out.println(sqlstr);
        } // end catch
    	return result;
    }
	/**
	 * Looks up the municipality name for the code appended to the SQL text; on SQLException it
	 * prints the details and returns an empty string.
	 */
	private String napuni_opcinu(int wopcina) {
    	String result="";
    	String sqlstr = 
    		" SELECT T1.NAZOPC "+
    		"    FROM TOPCINE  T1 "+
    		"  WHERE T1.SIFOPC   =  "+wopcina;
    	try {
            Statement st = con.createStatement();
            ResultSet rs = st.executeQuery(sqlstr);
     	    // Reads only the first row, from column 1, the same way napuni_tipcije does.
     	    rs.next();
            result = Fun.myGetString(rs,1);
            rs.close();
     	    st.close();
    	} // - end try
     	catch(SQLException e) {
      	  e.printStackTrace();
      	  System.out.println(sqlstr);
      	  System.out.println(e.getErrorCode());
      	  System.out.println(e.getSQLState());
      	  System.out.println(sqlstr);
        } // end catch
    	return result;
    }
} // end Program

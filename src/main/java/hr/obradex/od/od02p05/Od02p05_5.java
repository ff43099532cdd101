/*
 * Builds a landscape A4 PDF list of worker records read from a database, one table row per record,
 * with a title and column header at the top of every page, and then hands the finished file to
 * Fun.run. main reads the arguments and INI settings, creates a uniquely named file in
 * pdfDirectory and opens the static document and writer. It then calls Report0, which connects,
 * runs the query and calls PageHead before the first row and again whenever a row no longer fits
 * on the page. main must run first, because Report0 and PageHead depend on the open document and
 * writer, on fontpath and on the database settings it fills in.
 */
package hr.obradex.od.od02p05;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Od02p05_5 {

	/**
	 * Static, so every instance shares them; they stay null until main opens them, and Report0 and
	 * PageHead write into them.
	 */
	static Document document=null;
	static PdfWriter writer;

/**
 * These settings are empty strings until main copies them from the INI options.
 */
public String helpDirectory="";
public String databaseDirectory="";
public String sNameOfPdf="";
public String acrobatpath="";
public String pdfDirectory="";
public String dbDriver="";
public String dbUrl="";
public String dbUser="";
public String dbPassword="";

public String logoFile="";
public String logoX="";
public String logoY="";
public String logoposX="";
public String logoposY="";
public String logoOfset="";
public String fontpath="";
public String stdateFormat="dd.MM.yyyy";

/**
 * Parsed from logoOfset in main outside any try, so a non-numeric value ends main with a
 * NumberFormatException before any PDF is written.
 */
public float F_logoOfset;
/**
 * Opened in Report0 and closed in main only after the document is closed.
 */
public Connection con;

/**
 * Used both in the fallback file name and as the prefix for the temporary PDF file.
 */
public String naziv_cjenika="OD_radnici_";

//ulazni parametri

public String w_poduzece="0";
public String w_nivo="0";
public String w_skladiste="0";
public String w_trgovina="0";
public String w_godina="0";
public String w_status="0";
public String w_operater="0";
public String w_where="0";
public int w_sifval=0;
public String w_kratval="";
public String w_nazval="";
public String w_drzava="";
public int w_jedinica=0;
public String w_pozdrav="";
public String w_naztrg="";
public String w_nazprom="";

/**
 * Set from args[7] and appended verbatim after the poduzece condition, so it must be empty or
 * begin with its own connective, such as " and ...".
 */
public String sql_where="";

public int wbrojac=0;
public int ppppp=0;
public int i=0;
public double pom_calc=0;

/**
 * An instance method that needs at least eight arguments; fewer throw
 * ArrayIndexOutOfBoundsException at the first missing index.
 */
public void main(String[] args) {

w_poduzece=args[0];
w_nivo=args[1];
w_skladiste=args[2];
w_trgovina=args[3];
w_godina=args[4];
w_status=args[5];
w_operater=args[6];
sql_where=args[7];

//učitava INI postavke

   try {
   	IniXml IniXml=null;
	   	IniXml.IniXml();
	}
   catch (Exception ep) {
       ep.printStackTrace();
     }

// Each value comes from the static IniXml.opcije map, and "N/A" is passed as the default for a
// missing key.
helpDirectory=hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
databaseDirectory=hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
pdfDirectory=hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
acrobatpath=hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
dbDriver=hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
dbUrl=hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
dbUser=hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
dbPassword=hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");


// This is the fallback name; for example, args[4] " 5 " gives pdfDirectory + "OD_radnici_-5.pdf".
// It is kept only if temporary file creation below fails.
sNameOfPdf=pdfDirectory+naziv_cjenika+"-"+args[4].trim()+".pdf"; 
File pdffile3=new File(pdfDirectory);
File pdffile1=new File(naziv_cjenika);


try {
	// createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory, so
	// repeated runs never overwrite an earlier report; the canonical path becomes the output name.
	pdffile1=File.createTempFile(naziv_cjenika,".pdf", pdffile3);
	sNameOfPdf=pdffile1.getCanonicalPath();
}
catch (Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
}

logoFile=hr.obradex.util.IniXml.opcije.get("logoFile","N/A");
logoX=hr.obradex.util.IniXml.opcije.get("logoX","N/A");
logoY=hr.obradex.util.IniXml.opcije.get("logoY","N/A");
logoposX=hr.obradex.util.IniXml.opcije.get("logoposX","N/A");
logoposY=hr.obradex.util.IniXml.opcije.get("logoposY","N/A");
logoOfset=hr.obradex.util.IniXml.opcije.get("logoOfset", "N/A");
fontpath=hr.obradex.util.IniXml.opcije.get("fontpath", "N/A");
F_logoOfset=Float.parseFloat(logoOfset);

try {
   // Landscape A4 with margins of 26 points left and right and 25 points top and bottom.
   document = new Document(PageSize.A4.rotate(),26,26,25,25);
   writer = PdfWriter.getInstance(document,
				new FileOutputStream(sNameOfPdf));

   // The page event handler is attached before open, so it is called for every page, including the
   // first.
   Fun.MyPageEventsA4rotate events= new Fun.MyPageEventsA4rotate();
   writer.setPageEvent(events);


  document.addAuthor("Sample Software d.o.o.");
  document.addCreator("OD java ver. 1.04");
  document.addSubject(hr.obradex.util.Fun.Convert("Radnici"));
  // The document must be open before Report0 adds content, and close flushes the file before it is
  // handed on.
  document.open();
  Report0(args);
  document.close();
   
  try {
   // If Report0 failed to connect, con is still null and the exception raised here is caught and
   // printed.
   con.close(); 
   }
  catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
   }
 
//pokrece pregled pdf-a

  String[] ppp={sNameOfPdf};
  // Runs only after close, so the file passed on is complete.
  hr.obradex.util.Fun.run(ppp);

 }
 catch(Exception e) {
  e.printStackTrace();
 }
}

//-------------------------------------
//dokumenat

private void Report0(String[] args) {
 // Reloads the same arguments as main; w_where gets args[7], but the query uses sql_where, which
 // main set from that same argument.
 try {
  w_poduzece=args[0];
  w_nivo=args[1];   
  w_skladiste=args[2];  
  w_trgovina=args[3];
  w_godina=args[4];
  w_status=args[5];
  w_operater=args[6];
  w_where=args[7]; // SQL dio izraza
  
   try {
     String databaseDriverName = dbDriver;
     // Loading the driver class by its INI name lets it register with DriverManager; on failure
     // con stays null, createStatement throws, and the outer catch ends the report.
     Class.forName(databaseDriverName).newInstance();
     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
   }
   catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
   }

  // Cp1250 with embedding gives the Central European letters used in the headings; the font file
  // comes from fontpath.
  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

  Font cour10=new Font(wtimes,10, Font.NORMAL);

   // Left joins keep a worker who has no matching org unit, work place or partner in the list,
   // with only that name column missing; t2 is limited to nivoorg 50, and rows come out ordered by
   // sifrad.
   String sql="select  t1.* ,"+
   " t2.nazorgj,"+
   " t3.nazram ,"+
   " t4.nazpart1 "+
   " from tradniko t1 "+
   " left join torgjed t2 on "+
              "  t2.poduzece = t1.poduzece and "+
              "  t2.nivoorg  = 50          and "+
              "  t2.siforgj  = t1.mjezad  "+  
   " left join tradmje t3 on "+
              "  t3.poduzece = t1.poduzece and "+
              "  t3.sifram   = t1.sifram  "+
   " left join tpartner t4 on "+
              "  t4.poduzece = t1.poduzece and "+
              "  t4.sifpart  = t1.sifpart "+ 
 " where t1.poduzece = "+ w_poduzece.trim()+sql_where+" order by t1.sifrad";

   Statement stmt=con.createStatement();
   ResultSet rs=stmt.executeQuery(sql);
    // Called before the loop, so the first page gets its header even when the query returns no
    // rows.
    PageHead();

    while(rs.next()) {

     // Each record is its own one-row, 15-column table, so fitsPage can test that single row and
     // start a new page before it.
     Table datatable=getTable();
     //pozicionira rubnik tablice
     datatable.setOffset(-10f);

      Cell cell;

     // The cells are added in the same order as the header columns: worker code, names, two
     // municipality codes, work place, bank, status, start date, service years/months/days and
     // coefficient.
     cell=new Cell(new Phrase(Fun.myGetInt(rs,"sifrad")+"",cour10));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);

     cell=new Cell(new Phrase(Fun.myGetString(rs,"prezime").trim(),cour10));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     datatable.addCell(cell);
     
     cell=new Cell(new Phrase(Fun.myGetString(rs,"ime").trim(),cour10));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     datatable.addCell(cell);

	cell=new Cell(new Phrase(Fun.myGetInt(rs,"opcinar")+"",cour10));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);

     cell=new Cell(new Phrase(Fun.myGetInt(rs,"opcinas")+"",cour10));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);

     cell=new Cell(new Phrase(Fun.myGetInt(rs,"sifram")+"",cour10));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);

     cell=new Cell(new Phrase(Fun.myGetString(rs,"nazram").trim(),cour10));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     datatable.addCell(cell);

     cell=new Cell(new Phrase(Fun.myGetLong(rs,"sifpart")+"",cour10));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);

	cell=new Cell(new Phrase(Fun.myGetString(rs,"nazpart1").trim(),cour10));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     datatable.addCell(cell);

     cell=new Cell(new Phrase(Fun.myGetInt(rs,"statusr")+"",cour10));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);

     // datpr is printed with stdateFormat, for example day 3 of month 4 of year 5 becomes
     // 03.04.0005.
     cell=new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,"datpr"),stdateFormat),cour10));
     cell.setHorizontalAlignment(Element.ALIGN_CENTER);
     datatable.addCell(cell);

     cell=new Cell(new Phrase(Fun.myGetInt(rs,"stgg")+"",cour10));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);

     cell=new Cell(new Phrase(Fun.myGetInt(rs,"stmm")+"",cour10));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);

     cell=new Cell(new Phrase(Fun.myGetInt(rs,"stdd")+"",cour10));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);

     cell=new Cell(new Phrase(RFormat.RFormat(Fun.myGetDouble(rs,"kodbi"),0,7),cour10));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell);

// ako red ne stane na stranicu, nova stranica sa zaglavljem
 if(!writer.fitsPage(datatable)) {
       document.newPage();
       PageHead();
 }

 document.add(datatable);

 }

  // Only the result set and statement are closed here; the connection is left for main to close.
  rs.close();
  stmt.close();

 }
 catch(Exception e) {
      e.printStackTrace();
 }

}
//+++++++++++++++++++++++++++++++++++++++++
// pocetak tablice
        private Table getTable() throws BadElementException,DocumentException {

           // The 15 relative widths add up to 100, so each acts as a percentage of the page width;
           // they must stay equal to those in getTableZaglavlje1 or data and header columns will
           // not line up.
           Table datatable = new Table(15);
           datatable.setPadding(0.0f);
             //razmak izmedu celija
           datatable.setSpacing(2.0f);

            float[] headerwidths = {5f, 12f, 12f, 5f, 5f, 4f, 15f, 5f, 15f, 2f, 6.5f, 3f, 3f, 3f, 4.5f };
           datatable.setWidths(headerwidths);
           datatable.setWidth(100); // uzmi celu sirinu strane
           // postavka autofill prazni kučice
           datatable.setAutoFillEmptyCells(true);
           datatable.setBorderWidth(0);

           datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
           datatable.setDefaultRowspan(1);

   return datatable;
}
//+++++++++++++++++++++++++++++++++++++++++
//tablica naslova

       private Table getTableNaslov() throws BadElementException,DocumentException {

           // A single column spanning the full width, used to centre the report title.
           Table datatable = new Table(1);           
           datatable.setPadding(1.0f);
           //razmak izmedu celija
           datatable.setSpacing(0.0f);

            float[] headerwidths = {100f };
            datatable.setWidths(headerwidths);
            datatable.setWidth(100); // uzmi celu sirinu strane
            // postavka autofill prazni kučice
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);

            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);

   return datatable;
}

       /**
        * tablica zaglavlja stupaca, s gornjim i donjim rubom
        */
       private Table getTableZaglavlje1() throws BadElementException,DocumentException {

        // Uses the same widths as getTable; PageHead fills it with 13 cells, one of them spanning
        // 3 columns, giving exactly 15 columns.
        Table datatable = new Table(15);

        datatable.setPadding(0.0f);
            //razmak izmedu celija
          datatable.setSpacing(2.0f);

            float[] headerwidths = { 5f, 12f, 12f, 5f,
                                  5f, 4f, 15f, 5f, 15f,
                                 2f, 6.5f, 3f, 3f, 3f,4.5f};

           datatable.setWidths(headerwidths);
           datatable.setWidth(100); // uzmi celu sirinu strane
           // postavka autofill prazni kučice
           datatable.setAutoFillEmptyCells(true);
           // A 0.1 point line above and below both the header table and each of its cells frames
           // the column titles.
           datatable.setBorderWidth((float)0.1);
           datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
           
           datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);

  return datatable;
 }

//++++++++++++++++++++++++++++++++++++++++++++++

private void PageHead(){

   try {

  // Runs once per page, so the font and the three sizes are rebuilt for each header.
  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

  Font cour4u=new Font(wtimes, 4, Font.BOLD);
  Font cour10b=new Font(wtimes,10, Font.BOLD);
  Font cour_naslov_b=new Font(wtimes,20, Font.BOLD);
  // A 4 point blank paragraph, used in pairs as small vertical gaps.
  Paragraph newLine= new Paragraph("\n",cour4u); 

  newLine= new Paragraph("\n",cour4u); 
//ispisuje naslov, zaglavlje stupaca i prazne redove

     Table tablenaslov=getTableNaslov();                
     Cell cellnaslov;
     cellnaslov=new Cell(new Phrase("ŠIFARNIK RADNIKA ",cour_naslov_b));
     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
     tablenaslov.addCell(cellnaslov);
    document.add(tablenaslov);

    document.add(newLine);
    document.add(newLine);

    Table zagtable1=getTableZaglavlje1();
    Cell cellz;
    cellz=new Cell(new Phrase(" ",cour10b));

     cellz=new Cell(new Phrase(hr.obradex.util.Fun.Convert("[ifra\nradnika"),cour10b));
     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz);

     cellz=new Cell(new Phrase("Prezime",cour10b));
     cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
     zagtable1.addCell(cellz);

     cellz=new Cell(new Phrase("Ime",cour10b));
     cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
     zagtable1.addCell(cellz);

     cellz=new Cell(new Phrase("Općina\nrada",cour10b));
     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz);

     cellz=new Cell(new Phrase("Općina\nstan.",cour10b));

     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz);

     cellz=new Cell(new Phrase("Šif.\nRM",cour10b));
     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz);

	cellz=new Cell(new Phrase("Radno mjesto",cour10b));
     cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
     zagtable1.addCell(cellz);

     cellz=new Cell(new Phrase("Šifra\nbanke",cour10b));
     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz);

     cellz=new Cell(new Phrase("Naziv banke",cour10b));
     cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
     zagtable1.addCell(cellz);

     cellz=new Cell(new Phrase("St.",cour10b));
     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz);

     cellz=new Cell(new Phrase("Dat.poč.\nrada",cour10b));     
     cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
     zagtable1.addCell(cellz);

     //staz: GG, MM, DD preko tri stupca
     cellz=new Cell(new Phrase("Staž\nGG   MM   DD",cour10b));     
     cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
     cellz.setColspan(3);
     zagtable1.addCell(cellz);

   cellz=new Cell(new Phrase("Koef.",cour10b));
     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
     zagtable1.addCell(cellz);

     zagtable1.setOffset(-10f); //spaja zaglavlje sa dokumentom
    document.add(zagtable1);

   document.add(newLine);
   document.add(newLine);

   } 
 catch(Exception e){
      // An error is only printed, so that page continues without its full header and the rows are
      // still written.
      e.printStackTrace();
    
    }

}
}

/*
 * Builds a PDF report of hours worked per organisational unit at level 50 for one company, summed
 * over an inclusive range of brobrad values, and can also write the same rows as
 * semicolon-separated text. main reads settings through IniXml, creates a uniquely named PDF in
 * the configured directory, opens the document and calls Report0. Report0 connects to the
 * database, draws the logo, loads the period through Procitaj_Period, writes the heading through
 * PageHead, then one table per result row, and ends with ispis_ukupno for the grand total. The
 * methods share state through instance fields: the connection, the parameters, the period values
 * and the running totals. After closing the document, main hands the PDF path to Fun.run.
 */
package hr.obradex.od.od20p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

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
import java.sql.Statement;
import java.text.DecimalFormat;

public class Od20p30_1 {
  /**
   * Static, so every instance shares one document and one writer; main sets both before any other
   * method writes through them.
   */
  static Document     document = null;
  static PdfWriter    writer;
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String logoFile = "";
  /**
   * Kept as text here; Report0 parses the four logo values, and a value that does not parse leaves
   * that dimension at its default.
   */
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoposXr = "";
  String logoposYr = "";
  /**
   * Parsed in main outside any try, so a non-numeric value such as "N/A" throws
   * NumberFormatException out of main before the document exists.
   */
  String logoOfset   = "";
  String fontpath = "";
  float  F_logoOfset  = 0;
  Connection      con;
  String naziv_liste = "Rek. odrađenih sati za nivo 50";
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "0";
  /**
   * Counts the result rows written by Report0.
   */
  int    brojac_vrsat = 0;
  /**
   * Together with wskok, decides whether PageHead keeps the logo offset for the title or pulls the
   * title up by 5.
   */
  private boolean prvi_prolaz = true;
  private String  wskok = "0";            
  private String  wbrobradod ="0";        
  private String  wbrobraddo ="0";        
  int    w_godobr = 0;
  int    w_godobr1 = 0;
  int    w_mjeobr = 0;
  int    w_brojrad = 0;
  int    w_fondsat = 0;
  String w_nazobr = "";
  String w_nazorgj = "";
  int    w_mjezad = 0;
  /**
   * The w_ fields hold the current result row; the matching t_ fields add up those rows for the
   * grand total.
   */
  double w_brsat1 = 0;  //redovni sati
  double s_brsat1 = 0;  
  double t_brsat1 = 0;  //redovni sati
  double w_brsat2 = 0;  //rad na dane državnog praznika
  double s_brsat2 = 0;  
  double t_brsat2 = 0;  //rad na dane državnog praznika
  double w_brsat3 = 0;  //iskorišteni sati
  double s_brsat3 = 0;  
  double t_brsat3 = 0;  //iskorišteni sati
  double w_brsat4 = 0;  //preraspodjela
  double s_brsat4 = 0;  
  double t_brsat4 = 0;  //preraspodjela
  double w_brsat5 = 0;  //godišnji odmor
  double s_brsat5 = 0;  
  double t_brsat5 = 0;  //godišnji odmor
  double w_brsat6 = 0;  //bolovanja
  double s_brsat6 = 0;  
  double t_brsat6 = 0;  //bolovanja
  /**
   * True only when args[10] is not empty; only then does Report0 open out and the text lines get
   * written.
   */
  boolean boutfile = false;
  String w_outFile = "";
  /**
   * The platform line separator, appended to every line written to the text file.
   */
  String CRLF = System.getProperty("line.separator");
  BufferedWriter out = null;
  
  /**
   * Reads args[0] to args[6] and args[10], and Report0 also reads args[8] and args[9], so args
   * needs at least 11 elements or an ArrayIndexOutOfBoundsException is thrown.
   */
  public void main(String[] args){
    w_poduzece = args[0];  //sif_podr
    w_nivo = args[1];      // nivo organizacije
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];  // Operater
    w_outFile = args[10];
    
    if (w_outFile.compareTo("") != 0){
      boutfile = true;
    }
            // A failed settings load is only printed, and the method goes on to read options
            // regardless.
            try {
              IniXml.IniXml();
}
catch(Exception ep) {
      ep.printStackTrace();
}                                          
                databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
                  acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
                    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
                    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
                    dbUser = IniXml.opcije.get("dbUser", "N/A");
                    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
                    
                    // This first name is kept only if createTempFile below fails; otherwise it is
                    // replaced by the temp file's path.
                    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    
            File pdffile3 = new File(pdfDirectory);
            File pdffile1 = new File(naziv_liste);
    
    try {
      // createTempFile inserts generated characters between prefix and suffix, so each run gets
      // its own file in pdfDirectory.
      pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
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
                        fontpath =  IniXml.opcije.get("fontpath", "N/A");
                        
    F_logoOfset = Float.parseFloat(logoOfset);
        try {
      // A4 page with left and right margins of 26 points and top and bottom margins of 25 points.
      document = new Document(PageSize.A4,26,26,25,25); 
             writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
    // The page event handler is attached before open so that it applies from the first page on.
    Fun.MyPageEventsA4 events=new Fun.MyPageEventsA4();
             writer.setPageEvent(events);
             document.addAuthor("Primjer Soft d.o.o.");
             document.addCreator("Od.java ver. 1.00");
             document.addSubject("Rek. odrađenih sati");
             document.open();
             
             // Report0 opens con. If the report fails (a failed connection too), its exception
             // skips the rest and is passed on to the caller; the PDF is neither closed nor opened.
             Report0(args);
             
             // The connection stays open until here because Report0 and Procitaj_Period both use
             // it. It is closed only after the document is finished.
             document.close();
                try {
                con.close();
}
catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
}

             String[] ppp = { sNameOfPdf };
           Fun.run(ppp);
        } catch(Exception e) {
             e.printStackTrace();
             // Unchecked exceptions are rethrown as they are, and checked ones are wrapped in
             // RuntimeException.
             throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
   }
    
  /**
   * Runs the query and writes one row per organisational unit, then the grand total. args[8] and
   * args[9] give the bounds of the brobrad range. args[7] is never read. Every exception is
   * printed and passed on to main, which then neither closes nor opens the document.
   */
  private void Report0(String[] args){
    try {
      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];
		  
      // Lower and upper bound of the inclusive brobrad filter; Procitaj_Period also uses the lower
      // bound to pick the period row.
      wbrobradod = args[8];
      wbrobraddo = args[9];
	    String   strsql="";
		
		  try {
			 String databaseDriverName = dbDriver;
			 // A failure here leaves con null. The prepareStatement call below then throws, and
			 // the outer catch ends the report.
			 Class.forName (databaseDriverName).newInstance();
			 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		    }
		    catch(Exception sqle) {
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
		   }
		    
        
        // Loads the font from fontpath with the Cp1250 encoding and embeds it, so characters such
        // as đ and š render.
        BaseFont wtimes    = BaseFont.createFont(fontpath,"Cp1250",true); 
        // Two decimals with thousands grouping, e.g. 1234.5 becomes "1,234.50" in an English
        // locale; the separators follow the default locale.
        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
        
        Font cour08      = new Font(wtimes,     8, Font.NORMAL);
        
        PdfContentByte cb = writer.getDirectContent();
        
        // Default logo box of 100 by 50 points at x 400, y 790, used when the configured values do
        // not parse.
        float a = 100;
        float b = 50;
        float x = 400;
        float y = 790;
        try {
        a = Float.parseFloat(logoX);
        b = Float.parseFloat(logoY);
        x = Float.parseFloat(logoposX);
        y = Float.parseFloat(logoposY);
               } catch(Exception e) {
              e.printStackTrace();
              }
        
        Image jpeg = Image.getInstance(logoFile);
        // Scales within a by b and keeps the aspect ratio, e.g. a 300 by 100 image in a 100 by 50
        // box becomes 100 by about 33.3.
        jpeg.scaleToFit(a,b);
        
        // The matrix scales the image to its scaled size and puts its lower-left corner at (x, y),
        // measured in points from the bottom-left of the page.
        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
		    
		    // Each brsatN sums brsat only for its szpr code, and brsat6 covers codes 3 and 4
		    // together. Because the WHERE clause tests t4.szpr, a unit with no hours of these
		    // codes in the range gives no row. The join to torgjed stays a left join, so a unit
		    // not found at level 50 still appears, with a null nazorgj.
		    strsql = "select t1.mjezad ,"
      +"         t3.nazorgj , "
      +" sum(case when t4.szpr = 1 then t2.brsat else 0 end ) as brsat1 , "
      +"  sum(case when t4.szpr = 2 then t2.brsat else 0 end ) as brsat2 , "
      +" sum(case when t4.szpr = 30 then t2.brsat else 0 end ) as brsat3, "
      +" sum(case when t4.szpr = 40 then t2.brsat else 0 end ) as brsat4,  "
      +"  sum(case when t4.szpr = 10 then t2.brsat else 0 end ) as brsat5,  "
      +"  sum(case when (t4.szpr = 3 or t4.szpr = 4) then t2.brsat else 0 end ) as brsat6"
      
      +"   from tradniko t1 left join tradsat t2 on                                                                "
      +"                                                                t1.poduzece  = t2.poduzece and                     "
      +"                                      t1.sifrad   = t2.sifrad                       left join torgjed     t3 on    "
      +"                                                                t1.poduzece  = t3.poduzece and                     "
      +"                                      t1.mjezad    = t3.siforgj  and                               "
      +"                                         t3.nivoorg = 50                left join tvrsat      t4 on        "
      +"                                                                t1.poduzece  = t4.poduzece and                     "
      +"                                      t2.sifvrsat  = t4.sifvrsat        "
      +"  where t1.poduzece  = ?      "
      
      +"       and t4.szpr in (1,2,3,4,10,30,40)"
      
      
      +"       and t2.brobrad  between ? and ?"
      +" group by  t1.mjezad , t3.nazorgj"
      +" order by t1.mjezad ";
    
    
        PreparedStatement stmt = con.prepareStatement(strsql);
        // All three parameters are bound as strings; the range between them is inclusive at both
        // ends.
        stmt.setString(1, w_poduzece);
        stmt.setString(2, wbrobradod);
        stmt.setString(3, wbrobraddo);
        ResultSet rs;
        
	      rs = stmt.executeQuery();
		
        // out has to be open before PageHead, because PageHead writes the heading lines to it.
        if (boutfile){
          out = new BufferedWriter(new FileWriter(w_outFile));
        }
	    
		    // Runs before PageHead because the heading prints w_mjeobr and w_fondsat.
		    Procitaj_Period();
		    PageHead(args);
        String rec ="";
        if (boutfile){
          // Column order matches the PDF cells: regular, redistribution, holiday work, total
          // worked, annual leave, sick leave, used hours, surplus or deficit.
          rec = "Šifra i naziv radne jedinice;Redovni sati;Preraspodjela;Rad na dane državnog praznika;Ukupno odrađeni sati;Godišnji odmor;Bolovanja;Iskorišteni sati;Višak manjak sati"
                  +CRLF;
          out.write(rec);
        }
		    
              while(rs.next()){
		    w_mjezad = Fun.myGetInt(rs,"mjezad");
		    w_nazorgj = Fun.myGetString(rs,"nazorgj");
		    w_brsat1 = Fun.myGetDouble(rs,"brsat1");//redovni sati
		    w_brsat2 = Fun.myGetDouble(rs,"brsat2");//rad na dane državnog praznika
		    w_brsat3 = Fun.myGetDouble(rs,"brsat3");//iskorišteni sati
		    w_brsat4 = Fun.myGetDouble(rs,"brsat4");//preraspodjela
		    w_brsat5 = Fun.myGetDouble(rs,"brsat5");//godišnji odmor
		    w_brsat6 = Fun.myGetDouble(rs,"brsat6");//bolovanja
			
		    brojac_vrsat++;
		     // Grand totals build up row by row and are read only by ispis_ukupno after the loop.
		     t_brsat1 = t_brsat1 + w_brsat1;  //redovni sati
		     t_brsat2 = t_brsat2 + w_brsat2;  //rad na dane državnog praznika
		     t_brsat3 = t_brsat3 + w_brsat3;  //iskorišteni sati
		     t_brsat4 = t_brsat4 + w_brsat4;  //preraspodjela
			 t_brsat5 = t_brsat5 + w_brsat5;  //godišnji odmor
			 t_brsat6 = t_brsat6 + w_brsat6;  //bolovanja
			
		    // Each result row is its own 11-column table; the first cell spans columns 1 to 3
		    // (relative widths 4+4+30), and the eight figures fill columns 4 to 11.
		    Table zagtable2 = getTable();
			zagtable2.setOffset(0);
			
        Cell celz2 = null;
			
        celz2 = new Cell(new Phrase(" "+w_mjezad+"  "+w_nazorgj, cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(Rectangle.BOTTOM);
			celz2.setColspan(3);
			zagtable2.addCell(celz2);
			
		    celz2 = new Cell(new Phrase( fiznos.format(w_brsat1), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

		    celz2 = new Cell(new Phrase( fiznos.format(w_brsat4), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);
			
	        celz2 = new Cell(new Phrase( fiznos.format(w_brsat2), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

	        // Total worked is regular plus redistribution plus holiday work, e.g. 160 + 8 + 16 =
	        // 184.00.
	        celz2 = new Cell(new Phrase( fiznos.format(w_brsat1+w_brsat4+w_brsat2), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);
			
			celz2 = new Cell(new Phrase( fiznos.format(w_brsat5), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);
			
			celz2 = new Cell(new Phrase( fiznos.format(w_brsat6), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);
			
			celz2 = new Cell(new Phrase( fiznos.format(w_brsat3), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);
			
			// Surplus or deficit is redistribution minus used hours, e.g. 8 - 12 = -4.00.
			celz2 = new Cell(new Phrase( fiznos.format((w_brsat4) - (w_brsat3)), cour08));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			             // If the row does not fit on the page with a 15-point margin, a new page
			             // is started and the heading repeated first, so each page opens with the
			             // title and the column headers.
			             if (!writer.fitsPage(zagtable2,15)) {
                               document.newPage();
                               PageHead(args);
                             }
    	    document.add(zagtable2);
            
            if (boutfile){
              out.write(" "+w_mjezad+"  "+w_nazorgj+";"
              + fiznos.format(w_brsat1)+";"
              + fiznos.format(w_brsat4)+";"
              + fiznos.format(w_brsat2)+";"
              + fiznos.format(w_brsat1+w_brsat4+w_brsat2)+";"
              + fiznos.format(w_brsat5)+";"
              + fiznos.format(w_brsat6)+";"
              + fiznos.format(w_brsat3)+";"
              + fiznos.format((w_brsat4) - (w_brsat3))+";"
              +CRLF);
            }
    
              }
   
		    // Called after the loop so that the totals include every row; with no rows every total
		    // prints as 0.00.
		    ispis_ukupno(args);
		
        rs.close();
        stmt.close();
        if (boutfile){
          out.close();
        }
    }
    catch(Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    }  // Kraj Report0
  
  /**
   * Eleven columns with relative widths summing to 110, e.g. the third column gets 30/110, about
   * 27% of the table. The table width is 105% of the available width. The default cell has no
   * border, so each cell sets its own.
   */
  private Table getTable() throws BadElementException,DocumentException{
    Table datatable = new Table(11);
        datatable.setPadding(0);
        datatable.setSpacing(2.5f);//razmak ljevo desno izmedju prethodne i sljedece celije 
        float[] headerwidths = {4,4,30,9,9,9,9,9,9,9,9};
        datatable.setWidths(headerwidths); 
        datatable.setWidth(105);
        // Pads a short row with empty cells so every row keeps all 11 columns.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
    
  return datatable;
}
  
  /**
   * Single full-width column for the title lines; its offset of F_logoOfset adds space above the
   * table, which on the first page clears the logo.
   */
  private Table getTableNaslov() throws BadElementException,DocumentException{
    Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths); 
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
  return datatable;
}
  
  
  private void PageHead(String[] args){
    try {
        BaseFont wtimes    = BaseFont.createFont(fontpath,"Cp1250",true); 
        Font cour08b       = new Font(wtimes,     8, Font.BOLD);
        Font cour10        = new Font(wtimes,     10, Font.NORMAL);
        Font cour_naslov_b = new Font(wtimes,     12, Font.BOLD);
		
		Table tablenaslov = getTableNaslov();
		// The first call, or any call with wskok equal to "1", keeps the logo offset; later calls
		// replace it with -5 to pull the title up on follow-on pages.
		if (prvi_prolaz || wskok.equals("1")){
          prvi_prolaz = false;
        }else{
				tablenaslov.setOffset(-5);
        }
		
		Cell cellnaslov = new Cell(new Phrase("Rekapitulacija odrađenih sati po radnim jedinicama za nivo 50",cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		cellnaslov = new Cell(new Phrase("Fond sati za "+" "+w_mjeobr+" mjesec : "+w_fondsat,cour10));
		cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
	
		
		// An exception anywhere in this method is only printed, so a page can be left with part of
		// the heading.
		document.add(tablenaslov);
        String rec = "";
        if (boutfile){
          // This line holds an embedded line break before "za nivo 50", so it takes two lines in
          // the text file.
          rec = "Rekapitulacija odrađenih sati po radnim jedinicama \n za nivo 50"
                +CRLF;
          out.write(rec);
          rec = "Fond sati za "+" "+w_mjeobr+" mjesec : "+w_fondsat + CRLF;
          out.write(rec);
        }
        Table zagtable1 = getTable();	
		
		// Leaves 5 points between the title and the column header row.
		zagtable1.setOffset(5);
        Cell cellz = null;
        cellz = new Cell(new Phrase( "Šifra i naziv radne jedinice", cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
        // Top and bottom borders draw rules above and below the header row; the data rows use only
        // a bottom rule.
        cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		cellz.setColspan(3);
        zagtable1.addCell(cellz);
        
        cellz = new Cell(new Phrase( "Redovni sati", cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        zagtable1.addCell(cellz);
		
        cellz = new Cell(new Phrase( "Preraspod.", cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        zagtable1.addCell(cellz);
			
		cellz = new Cell(new Phrase( "Rad na dane \ndržav. praz.", cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        zagtable1.addCell(cellz);	
			
		cellz = new Cell(new Phrase( "Ukupno  \nodrađeni sati", cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        zagtable1.addCell(cellz);
		
        cellz = new Cell(new Phrase( "Godišnji\nodmor", cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        zagtable1.addCell(cellz);
		
		  cellz = new Cell(new Phrase( "Bolovanja", cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase( "Iskorišteni\n sati", cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        zagtable1.addCell(cellz);
		
		cellz = new Cell(new Phrase( "Višak\n manjak sati", cour08b));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        zagtable1.addCell(cellz);
        
	      document.add(zagtable1);
      }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Writes the grand-total row with the same 11-column layout and order as the data rows, using
   * the t_ totals. Unlike Report0, it only prints its exceptions and does not pass them on.
   */
  private void ispis_ukupno(String[] args){
    try {
        BaseFont wtimes    = BaseFont.createFont(fontpath,"Cp1250",true); 
        DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
        
        Font cour08      = new Font(wtimes,     8, Font.NORMAL);
		 
		Table zagtable2 = getTable();
		zagtable2.setOffset(0);
        Cell celz2 = null;
			
		celz2 = new Cell(new Phrase( "SVEUKUPNO : ", cour08));
		celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
		celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    celz2.setColspan(3);
		zagtable2.addCell(celz2);
			
		celz2 = new Cell(new Phrase( fiznos.format(t_brsat1), cour08));
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable2.addCell(celz2);

		celz2 = new Cell(new Phrase( fiznos.format(t_brsat4), cour08));
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable2.addCell(celz2);
			
	    celz2 = new Cell(new Phrase( fiznos.format(t_brsat2), cour08));
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable2.addCell(celz2);

	    celz2 = new Cell(new Phrase( fiznos.format(t_brsat1+t_brsat4+t_brsat2), cour08));
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable2.addCell(celz2);
			
		celz2 = new Cell(new Phrase( fiznos.format(t_brsat5), cour08));
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable2.addCell(celz2);
			
		celz2 = new Cell(new Phrase( fiznos.format(t_brsat6), cour08));
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable2.addCell(celz2);
			
		celz2 = new Cell(new Phrase( fiznos.format(t_brsat3), cour08));
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable2.addCell(celz2);
			
		celz2 = new Cell(new Phrase( fiznos.format((t_brsat4) - (t_brsat3)), cour08));
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		celz2.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		zagtable2.addCell(celz2);

		 // Same page-fit rule as the data rows: if needed, a new page and a repeated heading come
		 // before the totals.
		 if (!writer.fitsPage(zagtable2,15)) {
            document.newPage();
            PageHead(args);
                                     }
    		
        document.add(zagtable2);
        if (boutfile){
          out.write( "SVEUKUPNO;"
          + fiznos.format(t_brsat1)+";"
          + fiznos.format(t_brsat4)+";"
          + fiznos.format(t_brsat2)+";"
          + fiznos.format(t_brsat1+t_brsat4+t_brsat2)+";"
          + fiznos.format(t_brsat5)+";"
          + fiznos.format(t_brsat6)+";"
          + fiznos.format(t_brsat3)+";"
          + fiznos.format((t_brsat4) - (t_brsat3))+";"
          +CRLF);
          
        }
      }
    catch (Exception e) {
        e.printStackTrace();
      }
  }
  
  /**
   * Loads the month, year, name and hour fund for the period whose brobrad equals the lower bound;
   * godina1 is the year taken from datobr. If no row matches, or the query fails (which is only
   * printed), the w_ period fields keep their earlier values, 0 or empty at first, and the heading
   * shows them.
   */
  private void Procitaj_Period(){
    try {
    String sql = " select  mjeobr ,"
      +"          godobr ,"
      +"          nazobr ,"
      +"          fondsat, "
	  +" extract(year from datobr) as godina1 "
      +" from  tparmobr "
      +" where poduzece = ?  and brobrad =  ?";
   
		
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, wbrobradod);
      ResultSet rs;

      rs = stmt_read.executeQuery();
      if (rs.next() ){
		  w_mjeobr = Fun.myGetInt(rs,"mjeobr");
          w_godobr = Fun.myGetInt(rs,"godobr");
          w_fondsat = Fun.myGetInt(rs,"fondsat");
		  w_godobr1 = Fun.myGetInt(rs,"godina1");
          w_nazobr = Fun.myGetString(rs,"nazobr");
          
       }
    rs.close();
    stmt_read.close();
        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            }	
    }
}

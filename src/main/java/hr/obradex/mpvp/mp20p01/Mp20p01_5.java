/*
 * Writes a PDF list of rows from table tchk for one company, optionally limited to one program,
 * and opens it with Fun.run. main loads options from IniXml, picks a temporary file name in
 * pdfDirectory, reads eight arguments and opens the document. Report0 then connects, queries and
 * writes one single-row table per record, calling PageHead for the logo, title and column header
 * at the start and after each page break. All state is static, so main must set document, writer,
 * w_prg and the option fields before Report0 and PageHead run.
 */
package hr.obradex.mpvp.mp20p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Ispis chk-ova iz tablice tchk u PDF.
 **/
public class Mp20p01_5 {

    /**
     * Shared by Report0 and PageHead; created in main before document.open().
     */
    static Document document = null;

    static PdfWriter writer;

    public static String databaseDirectory = "";

    public static String sNameOfPdf = "";

    public static String acrobatpath = "";

    public static String pdfDirectory = "";

    public static String dbDriver = "";

    public static String dbUrl = "";

    public static String dbUser = "";

    public static String dbPassword = "";

    /**
     * The logo file, box size, position and title offset are read as strings and parsed later;
     * PageHead falls back to defaults for size and position.
     */
    public static String logoFile = "";

    public static String logoX = "";

    public static String logoY = "";

    public static String logoposX = "";

    public static String logoposY = "";

    public static String logoOfset = "";

    public static String fontpath = "";

    public static float F_logoOfset;

    public static Connection con;

    public static String naziv_cjenika = "Chk_";

    /**
     * Program filter from args[7]; an empty string means every program of the company, which
     * changes both the query and the title.
     */
    public static String w_prg = "";

    // parametri sa komandne linije
    public static String p_poduzece = "0", p_nivo = "0", p_skladiste = "0",
            p_trgovina = "0", p_godina = "0", p_status = "0",
            p_operater = "";

    /**
     * Metoda main
     * 
     * @param args
     *            Argumenti sa komandne linije
     */
    public static void main(String[] args) {

        // inicijalizacija aplikacije

        try {
            IniXml.IniXml();

        } catch (Exception ep) {
            ep.printStackTrace();
        }

        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // Provisional name; it is replaced below by a unique temporary file when one can be
        // created.
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

         File pdfDirFile = new File(pdfDirectory);

         File pdfFile = new File(naziv_cjenika);
        
         try{ 
             // createTempFile inserts a unique part between "Chk_" and ".pdf", so repeated runs
             // never overwrite each other; if it fails, sNameOfPdf keeps the pdfDirectory +
             // "Chk_.pdf" value set above.
             pdfFile = File.createTempFile(naziv_cjenika, ".pdf", pdfDirFile);
             sNameOfPdf = pdfFile.getCanonicalPath();
         } catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
         }
    
        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX   = IniXml.opcije.get("logoX", "N/A");
        logoY   = IniXml.opcije.get("logoY", "N/A");
        logoposX   = IniXml.opcije.get("logoposX", "N/A");
        logoposY   = IniXml.opcije.get("logoposY", "N/A");
        logoOfset   = IniXml.opcije.get("logoOfset", "N/A");
        fontpath   = IniXml.opcije.get("fontpath", "N/A");
        // Unlike the logo size and position, this parse is outside any catch, so logoOfset must be
        // a number for main to continue.
        F_logoOfset = Float.parseFloat(logoOfset) ;

        try { // main try

            // At least eight arguments are needed; with fewer, an exception is thrown here and
            // printed by the catch below, and no PDF is written.
            p_poduzece = args[0];
            p_nivo = args[1];
            p_skladiste = args[2];
            p_trgovina = args[3];
            p_godina = args[4];
            p_status = args[5];
            p_operater = args[6];
            w_prg = args[7];
        
           // A4 page with left and right margins of 26 points and top and bottom margins of 25.
           document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(
                    sNameOfPdf));
            // Header
            writer.setPageEvent(new Fun.MyPageEventsA4());
           
            // add meta data
            document.addAuthor("Primjer Soft d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("[tampa chk-ova"));

            // The document must be open before Report0, whose document.add calls write into it;
            // close then finishes the file before Fun.run opens it.
            document.open();
           Report0();
            
            document.close();
           
            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            String ppp[] = new String[1];
            ppp[0] = sNameOfPdf;
             Fun.run(ppp);  

                    } catch (Exception e) {
            e.printStackTrace();
        } // main try
    }

    private static void Report0( ) {
        try {

            // Lokal
            try {
                String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

    		// The font file is embedded with the Cp1250 encoding, so the listed text keeps its
    		// characters.
    		BaseFont  wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    		Font cour4u = new Font(wtimes, 4, Font.BOLD);
    		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour10b = new Font(wtimes,  12, Font.BOLD);           
            // A 4-point blank paragraph, used as a small gap between program groups.
            Paragraph newLine  = new Paragraph("\n",cour4u);

            newLine  = new Paragraph("\n",cour4u);

            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

            // query
            String      sql = "";

            sql = "select t1.poduzece," +
                  "       t1.program ," +
                  "       t1.redni   ," +
                  "       t1.opis    ," +
                  "       t1.status   " +
                  "from tchk t1 " +  
                  " where t1.poduzece = ? ";
            
 
            // Only a filtered query gets a second placeholder, and the binding below uses the same
            // test, so the number of placeholders always matches the bound parameters. Ordering by
            // columns 1, 2 and 3 groups rows by company, then program, then redni.
            if ( w_prg.compareTo("") == 0) {
                sql += " order by 1,2,3 ";
            } else {           
                sql += " and t1.program = ? " + " order by 1,2,3 ";
            } 
 
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setString(1, p_poduzece);
            if ( w_prg.compareTo("") != 0) {
                stmt.setString(2, w_prg);
            }
          
            ResultSet rs = stmt.executeQuery();
            
            // The header for the first page is written before any row.
            PageHead();
            
            // Reset
            Table datatable = getTable();
            Cell cell1 = new Cell(new Phrase(" ", cour10));
            Cell cell2 = new Cell(new Phrase(" ", cour10));
            Cell cell3 = new Cell(new Phrase(" ", cour10));
            Cell cell4 = new Cell(new Phrase(" ", cour10));
            Cell cell5 = new Cell(new Phrase(" ", cour10));
        	String s_prg = "";
	        // s_prg starts empty, so the first row with a nonempty program also gets the gap.
	        // Later gaps appear only when the trimmed program differs from the previous row:
	        // programs A, A, B give gaps before the first A and before B.
	        while (rs.next()) {
	          	
	        	// Program 
	            if (s_prg.compareTo(rs.getString(2).trim()) != 0 ) {
	            	document.add(newLine);
	            	s_prg = rs.getString(2).trim();
	            }

            try {
                // A null column makes trim throw, and the catch puts a blank cell in its place;
                // all five columns follow this pattern.
                cell1 = new Cell(new Phrase(rs.getString(1).trim(),cour10b));
            } catch (Exception sqle) {
                cell1 = new Cell(new Phrase(" ",cour10b));
            }
            cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell1);
            
	            
            try {
                cell2 = new Cell(new Phrase(rs.getString(2).trim(),cour10b));
            } catch (Exception sqle) {
                cell2 = new Cell(new Phrase(" ",cour10b));
            }
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell2);
            
            try {
                cell3 = new Cell(new Phrase(rs.getString(3).trim(),cour10b));
            } catch (Exception sqle) {
                cell3 = new Cell(new Phrase(" ",cour10b));
            }
            cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell3);
            
	            try {
                cell4 = new Cell(new Phrase(rs.getString(4).trim(),cour10b));
	            } catch (Exception sqle) {
                cell4 = new Cell(new Phrase(" ",cour10b));
	            }
            cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell4);
            
	            
            try {
                cell5 = new Cell(new Phrase(rs.getString(5).trim(),cour10b));
            } catch (Exception sqle) {
                cell5 = new Cell(new Phrase(" ",cour10b));
            }
            cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell5);
            
            // nova stranica ?
            if (!writer.fitsPage(datatable)) {
               document.newPage();
               PageHead();
            }
            document.add(datatable);
            // A fresh table for the next row; its negative offset pulls it up against the previous
            // row so the rows read as one list, while the first row keeps the default offset below
            // the header.
            datatable = getTable();
            datatable.setOffset(-15);
         
	        } // main iterator

            rs.close();
            stmt.close();

           document.add(datatable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
       
    /**
     * The widths 12, 20, 10, 45 and 10 are relative parts of a table spanning 100 percent of the
     * text width, so the description column gets 45/97 of it. getTableZaglavlje uses the same
     * values so the headings line up over the data.
     */
    private static Table getTable() throws BadElementException,
    DocumentException {
    
    Table datatable = new Table(5);
                
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float headerwidths[] = { 12, 20, 10, 45, 10 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
    }
    

    /**
     * Single-column title table whose offset comes from logoOfset, letting the configuration set
     * the gap so the title clears the logo.
     */
    private static Table getTableNaslov() throws BadElementException,
    DocumentException {

    Table datatable = new Table(1);
                
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);

    float headerwidths[] = { 100 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
    }

    
    /**
     * Same column widths as getTable, but with padding 5 and top and bottom lines on the table and
     * on each cell, framing the header row.
     */
    private static Table getTableZaglavlje() throws BadElementException,
    DocumentException {
    
    Table datatable = new Table(5);
                
    datatable.setPadding(5);
    datatable.setSpacing(0);
    float headerwidths[] = { 12, 20, 10, 45, 10 };

    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorder(Table.TOP | Table.BOTTOM);
    datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
    datatable.setBorderWidth(0);
    datatable.setDefaultRowspan(1);
    return datatable;
    }
    
    

    
    /**
     * Draws the logo, title and column header at the current position; Report0 calls it once at
     * the start and again after every page break, and each call rebuilds the font.
     */
    private static void PageHead() {
    // ZAGLAVLJE
  		try{
    	
    		BaseFont  wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    		Font cour4u = new Font(wtimes, 4, Font.BOLD);
            Font cour10b = new Font(wtimes,  12, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes,  14, Font.BOLD);
            Paragraph newLine  = new Paragraph("\n", cour4u);
            
            newLine  = new Paragraph("\n",cour4u);
                   
                
        // LOGO
        PdfContentByte cb = writer.getDirectContent();

        float imgWidth = 100;
        float imgHeight = 50;
        float posX = 400;
        float posY = 790;
    	
        try {
        // Values are parsed in order and a failure stops the rest: a numeric logoX with logoY
        // "N/A" takes the width from the configuration but keeps the height of 50 and the position
        // of 400, 790 from the defaults.
        imgWidth = Float.parseFloat(logoX) ;
        imgHeight = Float.parseFloat(logoY) ;
        posX = Float.parseFloat(logoposX) ;
        posY = Float.parseFloat(logoposY) ;
        
        } catch(Exception e) {
    	  e.printStackTrace();   	  
      }

        // scaleToFit keeps the aspect ratio inside the width-by-height box. addImage then places
        // the image on the direct content at absolute coordinates from the bottom-left corner,
        // outside the text flow, so on an A4 page 842 points tall a posY of 790 is near the top.
        Image jpeg = Image.getInstance(logoFile);
        jpeg.scaleToFit(imgWidth, imgHeight);
        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX,
        posY);
        
        /*  Naslov */
        Table tablenaslov = getTableNaslov();
        Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
        if ( w_prg.compareTo("") == 0) {
    		cellnaslov = new Cell(new Phrase( Fun.Convert("Spisak CHK-ova"), cour_naslov_b));
        } else {
      		cellnaslov = new Cell(new Phrase( Fun.Convert("Spisak CHK-ova " + w_prg ), cour_naslov_b));
        }        
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        document.add(tablenaslov);
        
        document.add(newLine);
        document.add(newLine);
        
        // Five heading cells, in the same order as the five query columns, so they sit above the
        // matching data cells.
        Table zagtable = getTableZaglavlje();
        Cell cellz1 = new Cell(new Phrase(" ", cour10b));
        Cell cellz2 = new Cell(new Phrase(" ", cour10b));
        Cell cellz3 = new Cell(new Phrase(" ", cour10b));
        Cell cellz4 = new Cell(new Phrase(" ", cour10b));
        Cell cellz5 = new Cell(new Phrase(" ", cour10b));
        cellz1 = new Cell(new Phrase(Fun.Convert("Poduze}e"), cour10b));
        cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
        zagtable.addCell(cellz1);
        
        cellz2 = new Cell(new Phrase(Fun.Convert("Program"), cour10b));
        cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
        zagtable.addCell(cellz2);

        cellz3 = new Cell(new Phrase(Fun.Convert("Red.br."), cour10b));
        cellz3.setHorizontalAlignment(Element.ALIGN_CENTER);
        zagtable.addCell(cellz3);

        cellz4 = new Cell(new Phrase(Fun.Convert("Opis"), cour10b));
        cellz4.setHorizontalAlignment(Element.ALIGN_LEFT);
        zagtable.addCell(cellz4);

        cellz5 = new Cell(new Phrase(Fun.Convert("Status"), cour10b));
        cellz5.setHorizontalAlignment(Element.ALIGN_CENTER);
        zagtable.addCell(cellz5);
   
        document.add(zagtable);
		}
		catch(Exception e) {
    	  e.printStackTrace();   	  
      }
    }

}

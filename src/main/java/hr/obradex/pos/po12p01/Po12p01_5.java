/*
 * Builds an A4 PDF that lists the programs of one program group, then opens it through Fun.run.
 * The public main method calls Report0, which reads the path and font options through IniXml,
 * takes the company and group codes from the arguments, and queries the programs of company 9999
 * in that group joined with their descriptions. Each result row goes to the document as its own
 * four-column table. PageHead writes the group title and the column header at the start and again
 * whenever a row no longer fits the page. The document and writer are static fields, shared by all
 * instances and used by both methods.
 */
package hr.obradex.pos.po12p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class Po12p01_5 { 

    static Document document = null;
			static PdfWriter writer;


    public String databaseDirectory   = "";
    public String sNameOfPdf ="";
    public String acrobatpath ="";
    public String pdfDirectory   = "";
		  public String dbDriver = "";
		  public String dbUrl = "";
		  public String dbUser = "";
		  public String dbPassword = "";
		  public String logoFile = "";
		  public String logoX = "";
		  public String logoY = "";
		  public String logoposX = "";
		  public String logoposY = "";
		  public String logoOfset = "";
       String fontpath = "";
       String fontpathb = "";
   public float  F_logoOfset;


		  public Connection con;

    /**
     * Prefix of the temporary PDF file name; File.createTempFile appends a generated part and the
     * ".pdf" suffix.
     */
    public String naziv_cjenika =   "Prog_grupe_";
    public int w_nivo           = 0;
    public int w_poduzece       = 0;

    /**
     * This main is an instance method, so the JVM cannot start it; a caller creates the object and
     * calls it with the same argument layout that Po12p01_2 uses.
     */
    public void main(String[] args) {

     try  {
        Report0( args);
        }
                 catch (Exception e) {
                         e.printStackTrace();
                 } 
   }

        private void Report0( String[] args) {

                 try{

  try  {
        IniXml.IniXml ();
    } catch (Exception ep) {
       ep.printStackTrace();
    }
    databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
    fontpath            = IniXml.opcije.get("fontpath", "N/A");
    fontpathb           = IniXml.opcije.get("fontpathb", "N/A");
    // This name is used only if creating the temporary file below fails; otherwise the canonical
    // path of the new file in pdfDirectory replaces it.
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File( naziv_cjenika );

        try  {
        pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();
        
               }catch (Exception sqle){
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
 
              }

      logoFile = IniXml.opcije.get("logoFile", "N/A");
      
		logoX =  IniXml.opcije.get("logoX", "N/A");
		logoY =  IniXml.opcije.get("logoY", "N/A");
		logoposX =  IniXml.opcije.get("logoposX", "N/A");
		logoposY =  IniXml.opcije.get("logoposY", "N/A");
		logoOfset =  IniXml.opcije.get("logoOfset", "N/A");


		// With no logoOfset option the value "N/A" fails to parse, and the outer catch ends the
		// report before any PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);

                 w_poduzece = Integer.parseInt( args[0] );
                 // Index 7 is the same position that Po12p01_2 reads as p_grupa_na; this value
                 // also selects the title that PageHead reads.
                 w_nivo     = Integer.parseInt( args[7] );
                 
                 // A4 page with margins of 26 points left and right and 25 points top and bottom.
                 document = new Document(PageSize.A4, 26, 26, 25, 25);
 
    	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

          // The page-event handler is attached before document.open so it also receives the events
          // of the first page.
          Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
          writer.setPageEvent(events);

    	document.addAuthor("Example Soft d.o.o.");

    	document.addCreator("Mp/Vp.java ver. 1.04");

    	document.addSubject(Fun.Convert("[tampa grupa program"));

    	document.open();

        // The font file from the fontpath option is embedded with the Cp1250 encoding so that
        // Central European letters such as Š can be printed; cour10b is 12-point bold.
        BaseFont wtimes = BaseFont.createFont( fontpath , "Cp1250", true );

        Font cour10 = new Font( wtimes  , 10,Font.NORMAL);
        Font cour10b = new Font( wtimes  , 12,Font.BOLD);

		con = IniXml.getConnection();

       // The program list is joined with k_tprg on prg to get each description, both for company
       // 9999, and sorted by program code; the group code is an int, so the concatenated text is
       // always a number.
       String sql  = " select" +
        "        t1.prg, t2.opis_programa " +
        " from" +
        " tprg_stavka t1, k_tprg t2 " +
        " where  "+
        "      t1.poduzece = 9999"+
        "  and t1.nivo    = "+w_nivo+
        "  and t2.poduzece = 9999" +
        "  and t2.prg      =  t1.prg "+
                " order by prg ";

        System.out.println(sql);

        Statement stmt = con.createStatement();
        ResultSet rs = stmt.executeQuery( sql );
        // The first page heading is written before any row, and PageHead depends on w_nivo having
        // been set above.
        PageHead(w_poduzece);

        Table datatable = getTable();
        Cell cell1 = new Cell(new Phrase(" ", cour10)); Cell cell2 = new Cell(new Phrase(" ", cour10)); Cell cell3 = new Cell(new Phrase(" ", cour10));  Cell cell4 = new Cell(new Phrase(" ", cour10));

         while( rs.next() ) {

           datatable = getTable();

           // A null column makes trim throw, and the catch puts a blank cell in its place so the
           // row still has four cells.
           try{cell1 = new Cell(new Phrase(rs.getString("prg").trim(),cour10b) );  } catch (Exception sqle){cell1 = new Cell(new Phrase(" ",cour10b) );}
                cell1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell1);                      
				cell3 = new Cell(new Phrase(" ",cour10b));
				cell3.setHorizontalAlignment(Cell.ALIGN_LEFT);

                datatable.addCell(cell3);


                
           try{cell2 = new Cell(new Phrase(rs.getString("opis_programa").trim() ,cour10b) ); } catch ( Exception sqle){cell2 = new Cell(new Phrase(" ",cour10b) );}
                datatable.addCell(cell2);

           try{cell3 = new Cell(new Phrase("",cour10b) );    } catch (Exception sqle){ cell3 = new Cell(new Phrase(" ",cour10b) );}
                cell3.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell3);
                
            // Each row is its own small table, so this check works row by row: a row that would
            // overflow starts a new page, and the title and column header are repeated there.
            if(!writer.fitsPage(datatable)){
				document.newPage();
				PageHead(w_poduzece);
				};
			// The negative offset shrinks the space above each one-row table so that consecutive
			// rows sit close together.
			datatable.setOffset( -10 );	
			document.add( datatable );

                }

        rs.close();
        stmt.close();

                document.close();


      // Fun.run gets the path of the finished file; with a temporary file this is its canonical
      // path.
      String[] ppp = {sNameOfPdf};

               Fun.run(ppp);

      

        }
               catch (Exception e) {
                       e.printStackTrace();
               } 

      }                

    	/**
    	 * The relative widths 16, 3, 70 and 7 give a code column, a narrow gap, the description
    	 * and an empty last column, spread over the full page width with no borders.
    	 */
    	private static Table getTable() throws BadElementException, DocumentException {

        Table datatable = new Table(4);
    	datatable.setPadding(1);
    	datatable.setSpacing(0);
    	float[] headerwidths = { 16, 3, 70, 7 };
    	datatable.setWidths(headerwidths);
    	datatable.setWidth(100);
    	datatable.setAutoFillEmptyCells(true);
    	datatable.setBorderWidth(0);
    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1); 
     	return datatable;
        }

    	/**
    	 * The title table has one column and takes its offset from the logoOfset option, so the
    	 * space above the title comes from configuration.
    	 */
    	private Table getTableNaslov() throws BadElementException, DocumentException {

        Table datatable = new Table(1);
    	datatable.setPadding(1);
    	datatable.setSpacing(0);
    	datatable.setOffset( F_logoOfset);	
    	float[] headerwidths = { 100};
    	datatable.setWidths(headerwidths);
    	datatable.setWidth(100);
    	datatable.setAutoFillEmptyCells(true);
    	datatable.setBorderWidth(0);
    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1); 


     	return datatable;
        }

    	/**
    	 * Uses the same column widths as getTable so the header lines up with the data rows, with
    	 * padding 5 and top and bottom borders on the table and its cells.
    	 */
    	private static Table getTableZaglavlje() throws BadElementException, DocumentException {

        Table datatable = new Table(4);
    	datatable.setPadding(5);
    	datatable.setSpacing(0);
    	float[] headerwidths = { 16, 3, 70, 7 };
    	datatable.setWidths(headerwidths);
    	datatable.setWidth(100);
    	datatable.setAutoFillEmptyCells(true);
    	datatable.setBorder(Table.TOP + Table.BOTTOM);
    	datatable.setDefaultCellBorder(Table.TOP + Table.BOTTOM);
    	datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1); 
     	return datatable;
        }

        /**
         * The group code comes from the w_nivo field, not from the parameter, so the title always
         * follows the value set by Report0.
         */
        private void PageHead (int w_poduzece) {
			try{

                                 BaseFont wtimes = BaseFont.createFont( fontpath , "Cp1250", true );

				Font cour4u = new Font( wtimes  , 4,Font.BOLD);

                                 Font cour10 = new Font( wtimes  , 10,Font.NORMAL);
                                 Font cour10b = new Font( wtimes  , 12,Font.BOLD);

                                 Font cour_naslov_b= new Font( wtimes  , 14,Font.BOLD);


         // A one-line paragraph in a 4-point font gives a small vertical gap; it is added twice
         // after the title.
         Paragraph newLine = new Paragraph("\n", cour4u);    newLine = new Paragraph("\n", cour4u);


         String w_nazgr = "";

   		con = IniXml.getConnection();

        try{
          // Only the first matching group row is read; when none exists, w_nazgr stays empty and
          // the title ends in " - ".
          String sql  = "select * from tprg_grupa where  poduzece    = 9999  and nivo = "+w_nivo ;
          Statement stmt_read = con.createStatement();
           ResultSet rs = stmt_read.executeQuery( sql );
          if ( rs.next() ) {
           w_nazgr          = rs.getString("nazgr") ;
          }
          rs.close();
          stmt_read.close();
          }
         catch (Exception sqle){
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
 
              }


		Table tablenaslov = getTableNaslov();



		Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

                // For example, group 3 with the name "A" gives a title made of the converted
                // prefix followed by "3 - A".
                cellnaslov = new Cell(new Phrase( Fun.Convert("Lista programa za grupu ")+ w_nivo +" - "+w_nazgr, cour_naslov_b));
                cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
                tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);
		document.add(newLine);
		document.add(newLine);



                 Table zagtable = getTableZaglavlje();

                 Cell cellz1 = new Cell(new Phrase(" ", cour10)); Cell cellz2 = new Cell(new Phrase(" ", cour10)); Cell cellz3 = new Cell(new Phrase(" ", cour10));  Cell cellz4 = new Cell(new Phrase(" ", cour10));

                 cellz1 = new Cell(new Phrase("\u0160ifra", cour10b) );
                 cellz1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable.addCell(cellz1);

                 cellz2 = new Cell(new Phrase(" ", cour10b));
                 zagtable.addCell(cellz2);

                 cellz3 = new Cell(new Phrase("Opis programa", cour10b) );
                 cellz3.setHorizontalAlignment(Cell.ALIGN_LEFT);
                 zagtable.addCell(cellz3);

                 cellz4 = new Cell(new Phrase("", cour10b) );
                 cellz4.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 zagtable.addCell(cellz4);



                 document.add( zagtable );





                }
                catch (Exception e)
                {
                  e.printStackTrace();
                }
   }

}

/*
 * Builds a PDF listing each municipality code found among rows of one company in tobjekt with no
 * ddo, with the count of matching rows in two given years and the first as a percentage of the
 * second, followed by a grand-total row. The constructor reads settings through IniXml and ten
 * command-line arguments, creates a temporary PDF in the configured directory, opens the document
 * and calls Report0. It then closes the document and the connection and passes the file path to
 * Fun.run. Report0 opens the connection used by every later query and writes the heading through
 * PageHead. For each municipality it calls citaj_naziv_opcine once and citaj_broj_kupaca twice,
 * and citaj_broj_kupaca returns its result through the shared fields broj and iznos. Each data row
 * is a separate five-column table from getTable added to the document.
 */
package hr.obradex.fu.fu01p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/*!
 * 
 *  A PDF report of the number of customers per municipality, comparing two years.
 */


public class Fu01p08_1 {
    /**
     * The document and writer are created in the constructor and used by Report0 and PageHead, so
     * both of those must run between document.open and document.close.
     */
    Document document = null;
    PdfWriter writer;
 
    /**
     * Filled from IniXml.opcije in the constructor; a missing key becomes "N/A".
     */
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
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
    /**
     * Parsed from logoOfset in the constructor and used to shift the title table by that amount
     * plus 30; a non-numeric value makes Float.parseFloat throw before the document is created.
     */
    float F_logoOfset = 0.0f;
 
    /**
     * Opened in Report0 and closed in the constructor after the document is closed;
     * citaj_naziv_opcine and citaj_broj_kupaca reuse it.
     */
    Connection con;
    
    /**
     * Used as the prefix of the temporary PDF file name and in the fallback file name.
     */
    String naziv_liste = "Broj_korisnika_po_opcinama";
    /**
     * Report filters from args 0 to 6, kept as strings; w_poduzece and w_trgovina are parsed with
     * Integer.parseInt whenever a query is built, so a non-numeric value ends the report with a
     * BMException.
     */
    String w_poduzece  = "0";
    String w_nivo	   = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater  = "0";
    String w_datumod = "";
    String w_datumdo = "";

    String stdateFormat = "dd.MM.yyyy";
    String dateFormat = "dd/MM/yyyy";
    /**
     * The two years compared, from args 7 and 8; w_godina_1 fills the first count column and is
     * the numerator of the index.
     */
    int w_godina_1 = 0;
    int w_godina_2 = 0;
    
    /**
     * Output of citaj_broj_kupaca: it resets both and sets only broj from its query, so callers
     * must copy them before the next call.
     */
    int broj = 0;
    double iznos = 0;
    
    /**
     * Running totals over all municipalities for each year, summed in Report0 and used for the
     * total row and its index.
     */
    int Tbroj_1 = 0;
    double Tiznos_1 = 0;
    int Tbroj_2 = 0;
    double Tiznos_2 = 0;
    
    /**
     * Customer type from args 9: 1 and 2 restrict tipcije to a fixed code list, 3 drops the
     * restriction; it also picks the title suffix in PageHead.
     */
    int tip = 0;
    
    /**
     * Set by citaj_broj_kupaca from tip and spliced into its SQL; for any other tip it keeps its
     * previous value, initially empty.
     */
    String where_uvjet ="";

    public static void main(String[] args) {
        try {
            // Constructing the object generates the whole report and hands the file to Fun.run; a
            // BMException is printed and shown through Fun.ErrDialog.
            Fu01p08_1 m = new Fu01p08_1(args);
            try {
            	m.wait();
            } catch(Exception e){
            	
            }
        } catch (BMException e) {
            e.printStackTrace();
            Fun.ErrDialog(null, e.getLocalizedMessage());
        }
    }
    
    /**
     * args must hold at least ten entries, and entries 7 to 9 must be integers; otherwise an
     * unchecked exception leaves the constructor before any PDF is created.
     */
    public Fu01p08_1(String[] args) throws BMException {
            try {
                // A failure here is only printed and construction continues with the lookups
                // below.
                IniXml.IniXml();
            } catch (Exception ep) {
                    ep.printStackTrace();
            }
            databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
            pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
            acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
            dbDriver = IniXml.opcije.get("dbDriver","N/A");
            dbUrl = IniXml.opcije.get("dbUrl","N/A");
            dbUser = IniXml.opcije.get("dbUser","N/A");
            dbPassword = IniXml.opcije.get("dbPassword","N/A");
            dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
            sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
            w_poduzece  = args[0];
            w_nivo      = args[1];
            w_skladiste = args[2];
            w_trgovina  = args[3];
            w_godina    = args[4];
            w_status    = args[5];
            w_operater  = args[6];
            
            w_godina_1 = Integer.parseInt(args[7]);
            w_godina_2 = Integer.parseInt(args[8]);
            
            tip = Integer.parseInt(args[9]);
            
            
            // createTempFile adds a generated part to the name, so each run writes a new file in
            // pdfDirectory; if it fails, sNameOfPdf keeps pdfDirectory + naziv_liste + ".pdf".
            File pdffile3 = new File(pdfDirectory);
            File pdffile1 = new File(naziv_liste);
    		try {
        		pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
    			sNameOfPdf = pdffile1.getCanonicalPath();
    		} catch (Exception sqle) {
    			sqle.printStackTrace();
    	        System.out.println(sqle.getMessage());
    		}
            logoFile = IniXml.opcije.get("logoFile","N/A");
            logoX = IniXml.opcije.get("logoX","N/A");
            logoY = IniXml.opcije.get("logoY","N/A");
            logoposX = IniXml.opcije.get("logoposX", "N/A");
            logoposY = IniXml.opcije.get("logoposY", "N/A");
            logoposXr = IniXml.opcije.get("logoposXr", "N/A");
            logoposYr = IniXml.opcije.get("logoposYr", "N/A");
            logoOfset = IniXml.opcije.get("logoOfset","N/A");
            fontpath = IniXml.opcije.get("fontpath","N/A");
            fontpathb = IniXml.opcije.get("fontpathb","N/A");
            
            F_logoOfset = Float.parseFloat(logoOfset);
            
            // The document is opened before Report0 writes into it and closed afterwards; the
            // connection opened inside Report0 is closed only once the document is complete, and
            // only then is the path handed to Fun.run. Any other exception is printed and rethrown
            // as a BMException with the same message.
            try {
                // step 1: creation of a document-object
                document = new Document(PageSize.A4, 26, 26, 25, 25);
                
                // step 2: creation of a writer
                writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
                Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
                writer.setPageEvent(events);

                // step 3: we add some meta-informations
                document.addAuthor("Blue Merlin d.o.o.");
                document.addCreator("Fu.java ver. 1.00");
                document.addSubject(Fun.Convert("Broj korisnika po općinama"));
                
                // step 4: we open the document
                document.open();
                // step 5: we add the report array
                Report0();
                // step 6: we close the document
                document.close();
                try {
                    con.close();
                } catch(Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                String[] ppp = {sNameOfPdf};
                Fun.run(ppp);
            } catch(BMException ep) {
            	throw new BMException(ep.getMessage());
            } catch(Exception ep) {
                    ep.printStackTrace();
                    throw new BMException(ep.getMessage());
            }
    }
    
    //PDF Report started
    //=====================================
    
    private void Report0() throws BMException {
    	try {
            // Cp1250 encoding with the font embedded, so Central European characters in the names
            // render from the font at fontpath.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);  
            Font times8 = new Font(wtimes, 10, Font.NORMAL);
            Font times12b = new Font(wtimes, 12, Font.BOLD);
            
            // fiznos prints two decimals, e.g. 120 as 120.00; fbroj prints whole numbers; both use
            // the default locale's separators.
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            DecimalFormat fbroj = new DecimalFormat("###,##0");
            
            String strsql = "select distinct sifopc" + 
            				"  from tobjekt " +
            				"  where poduzece = " + Integer.parseInt(w_poduzece) +
            				"  and ddo is null " +
            				" order by sifopc";
            							
    		
    	    // Loads the driver class named in the settings and opens the connection that all later
    	    // queries here share.
    	    try {
    	    	String databaseDriverName = dbDriver;
    	        Class.forName(databaseDriverName).newInstance();
    	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    	    } 
    	    
    	    catch(Exception sqle) {
    	        sqle.printStackTrace();
    	        System.out.println(sqle.getMessage());
    	        throw new BMException(sqle.getMessage());
    	    }
    	
    	    // A scrollable, read-only cursor is requested even though the loop only moves forward.
    	    // If the connection attempt above failed, a BMException has already been thrown
    	    // before any row is written.
    	    PreparedStatement stmt = con.prepareStatement(strsql
    	                                      , ResultSet.TYPE_SCROLL_INSENSITIVE
                                            , ResultSet.CONCUR_READ_ONLY);
    		  
    	    ResultSet rs = stmt.executeQuery();
    	    
            // The heading is written once, before the first data row.
            PageHead();
        
    	    Cell cell = null;
    	    Table datatable = null;
    	    int sifopc = 0;
    	    String nazopc = "";
    	    double iznos = 0;
    	    double t_iznos = 0;
			
    	    while (rs.next()){
    	    	sifopc = Fun.myGetInt(rs,"sifopc");
    	    	nazopc = citaj_naziv_opcine(sifopc);
    	    	
    	    	// Each municipality gets its own one-row table; the negative offset pulls it close
    	    	// to the one above.
    	    	datatable = getTable();
    	        datatable.setOffset(-3f);

    	        cell = new Cell(new Phrase(sifopc + "", times8));
    	        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                datatable.addCell(cell);
                
    	        cell = new Cell(new Phrase(nazopc.trim(), times8));
    	        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell);
                
                // citaj_broj_kupaca returns through the fields broj and iznos, so they are copied
                // right after each call, before the second call overwrites them.
                citaj_broj_kupaca(sifopc,w_godina_1);
                int broj_godina_1  = broj;
                double iznos_1  = iznos;
                Tbroj_1 = Tbroj_1 + broj ;
                Tiznos_1 = Tiznos_1 + iznos;
                
                citaj_broj_kupaca(sifopc,w_godina_2);
                int broj_godina_2  = broj;
                double iznos_2  = iznos;
                Tbroj_2 = Tbroj_2 + broj ;
                Tiznos_2 = Tiznos_2 + iznos;
                
                // The index is the first year's count as a percentage of the second's and stays 0
                // when the divisor is 0. Example: 120 in the first year and 100 in the second give
                // 120.0, printed as 120.00.
                double index_broj = 0.0;
                double index_iznos = 0.0;
                if (broj_godina_2 !=0)
                	index_broj  = (double)broj_godina_1/(double)broj_godina_2 * 100.0;
                if (iznos_2 !=0.0)
                index_iznos  = iznos_1/iznos_2 * 100.0;
                                
                // The row reaches the document only if some figure is non-zero; when both counts
                // are 0 the index is 0 too, so that municipality is left out, and its code and
                // name cells are discarded with the table.
                if(broj_godina_1 != 0 
                		|| broj_godina_2 != 0 
                		|| iznos_1 != 0
                		|| iznos_2 != 0
                		|| index_broj != 0
                		|| index_iznos != 0){
                    cell = new Cell(new Phrase(fbroj.format(broj_godina_1), times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    
                    cell = new Cell(new Phrase(fbroj.format(broj_godina_2), times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    
                    cell = new Cell(new Phrase(fiznos.format(index_broj), times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    document.add(datatable);
                }
				
                t_iznos = t_iznos + iznos;
        	}

    	    if(datatable != null)
    	    	datatable = getTable();
    	    
    	    // The total row's label spans the first two columns, every cell has only a top border,
    	    // and the positive offset sets the row apart from the data rows.
    	    datatable = getTable();
    	    datatable.setOffset(5f);

    	    cell = new Cell(new Phrase("Ukupno za sve općine", times12b));
    	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    	    cell.setBorder(Rectangle.TOP);
    	    cell.setColspan(2);
            datatable.addCell(cell);
            
		    // Example: totals of 450 and 500 give 90.00; with no customers in the second year it
		    // stays 0.
		    double Tindex_broj = 0.0;
            if (Tbroj_2 !=0)
            	Tindex_broj  = (double)Tbroj_1/(double)Tbroj_2 * 100.0;

            cell = new Cell(new Phrase(fbroj.format(Tbroj_1), times8));
    	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	    cell.setBorder(Rectangle.TOP);
    	    datatable.addCell(cell);

            cell = new Cell(new Phrase(fbroj.format(Tbroj_2), times8));
    	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	    cell.setBorder(Rectangle.TOP);
    	    datatable.addCell(cell);
    	    
            cell = new Cell(new Phrase(fiznos.format(Tindex_broj), times8));
    	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    	    cell.setBorder(Rectangle.TOP);
    	    datatable.addCell(cell);
            
            document.add(datatable);
            
            rs.close();
            stmt.close();
    	} catch(BMException ep) {
        	throw new BMException(ep.getMessage());
        } catch(Exception ep) {
        	ep.printStackTrace();
        	throw new BMException(ep.getMessage());
        }
    }

    /**
     * Builds the five-column, full-width table used for the title, the header and every row, with
     * relative widths 5:30:15:15:15, that is 6.25%, 37.5% and 18.75% for each remaining column.
     * Cells have no border unless set, and callers override the default offset of -6.
     */
    private Table getTable() throws BadElementException, DocumentException {
        Table datatable = new Table(5);
        float headerwidths[] = { 5, 30, 15, 15, 15};
        datatable.setOffset(-6f);
        datatable.setPadding(0);
        datatable.setSpacing(2);
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Returns the trimmed nazopc for the code from topcine, or an empty string when no row
     * matches; it uses the shared connection, so Report0 must have opened it first.
     */
    private String citaj_naziv_opcine(int sifopc) throws BMException{
    	String naziv = "";
    	try{
	        String sql = " select nazopc " +
	                     "    from topcine " + 
	                     "  where sifopc = " + sifopc ;
	        
	        Statement stmt_read = con.createStatement();
	        ResultSet rs = stmt_read.executeQuery(sql);
	        if (rs.next()) {
	        	naziv = Fun.myGetString(rs,"nazopc").trim();
	        }
	        rs.close();
	        stmt_read.close();
    	} catch(Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        throw new BMException(sqle.getMessage());
	    }
	    return naziv;
    }
    
    /**
     * Counts the company's tobjekt rows in unit w_trgovina and the municipality that started in or
     * before wgodina and either have no ddo or a ddo in that same year. Example: a row from 2019
     * with no ddo counts for 2020 and 2021, while a row from 2019 ending in 2021 counts for 2021
     * but not for 2020.
     */
    private void citaj_broj_kupaca(int sifopc, int wgodina) throws BMException{
    	broj = 0;
    	iznos = 0;
    	
    	try{
    		// Case 3 sets a blank condition and falls through into default, which changes nothing
    		// further.
    		switch (tip){
			case 1:
				where_uvjet = " and tipcije in ('101','812','822','823')";
				break;
			case 2:
				where_uvjet = " and tipcije in ('212','222','223')";
				break;
			case 3:
				where_uvjet = " ";
	        default:
	        	break;
			}	
    		
        	String sql = "select count(*) " + 
        				"  from tobjekt "	+
        				"  where poduzece = " + Integer.parseInt(w_poduzece) +
        				"  and oj       = " + Integer.parseInt(w_trgovina) +
        				where_uvjet +
        				"  and (ddo is null or extract(year from ddo) = " + wgodina +")"+
        				"  and extract(year from od) <= " + wgodina +
        				"  and sifopc   = " + sifopc;
        	
        	Statement stmt_read = con.createStatement();	//stmt sa postavljenim           
		    ResultSet rs = stmt_read.executeQuery(sql);     	//Statement rezultatom upita
	        // count(*) without GROUP BY always yields one row, so the result of next() is not
	        // checked.
	        rs.next();
	        broj = Fun.myGetInt(rs, 1);
	        rs.close();
	        stmt_read.close();
    	} catch(Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        throw new BMException(sqle.getMessage());
	    }
    }
    
    /**
     * Draws the logo directly on the page, then adds the title table and the column header table;
     * any exception is only printed, so the report continues without the heading.
     */
    private void PageHead() {
        try {
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
            Font times8b = new Font(wtimesb, 10, Font.BOLD);
            Font times12b = new Font(wtimesb, 14, Font.BOLD);
                                    
            Table tablenaslov = getTable();
            
            PdfContentByte cb = writer.getDirectContent();	
            
            // Fallback logo box and position in points (A4 is about 595 by 842); each setting is
            // used only up to the first one that fails to parse. Example: if logoposX is "N/A", a
            // and b come from the settings while x and y stay 400 and 790.
            float a=100,b=50,x=400,y=790;
            
            try {
	            a = Float.parseFloat(logoX);
	            b = Float.parseFloat(logoY);
	            x=Float.parseFloat(logoposX);
	            y=Float.parseFloat(logoposY);
        	} catch(Exception e){
        		e.printStackTrace();
        	}
            
            // Insert image
            Image jpeg = Image.getInstance(logoFile);
            // scaleToFit keeps the aspect ratio within a by b; the matrix places the scaled image
            // with its lower-left corner at x, y, measured from the page's bottom-left corner.
            jpeg.scaleToFit(a, b);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);      

            tablenaslov = getTable();
            // The configured offset plus 30 sets the gap between the logo and the title.
            tablenaslov.setOffset(F_logoOfset + 30);
            Cell cellnaslov = null;
            
            String opis_liste = "";
            
            // The title suffix follows tip; case 3 falls through into default, and any other value
            // leaves the suffix empty.
            switch (tip){
			case 1:
				opis_liste = "Privreda" ;
				break;
			case 2:
				opis_liste = "Stanovništvo" ;
				break;
			case 3:
				opis_liste = "Svi tipovi kupaca" ;
	        default:
	        	break;
			}
           
            
            cellnaslov = new Cell(new Phrase(Fun.Convert("Broj korisnika po općinama - "+opis_liste), times12b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(5);
            cellnaslov.setLeading(12f);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);
             
            // The captions line up with getTable's five columns, and the two count captions show
            // the years being compared.
            Table zagtable1 = getTable();
            zagtable1.setOffset(25f);
            Cell cellz = null;
            
            cellz = new Cell(new Phrase(Fun.Convert("[ifra"), times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            cellnaslov.setLeading(8f);
            zagtable1.addCell(cellz);  
                        
            cellz = new Cell(new Phrase("Naziv općine", times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            cellnaslov.setLeading(8f);
            zagtable1.addCell(cellz); 
            
            cellz = new Cell(new Phrase("Broj korisnika " +  w_godina_1, times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            cellnaslov.setLeading(8f);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Broj korisnika " +  w_godina_2, times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            cellnaslov.setLeading(8f);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase("Index" , times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            cellnaslov.setLeading(8f);
            zagtable1.addCell(cellz);
                        
            document.add(zagtable1);
            
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
}

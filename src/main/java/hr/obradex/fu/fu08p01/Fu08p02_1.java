/*
 * Builds a PDF list of one partner's invoices and passes the finished file to Fun.run. The
 * constructor reads settings from IniXml and eight positional arguments, creates a uniquely named
 * PDF in the configured directory, opens an A4 document and calls Report0. Report0 opens the
 * database connection into the shared con field, queries invoice totals and writes one small table
 * per row, calling PageHead at the top of each page. PageHead draws the logo and headings and
 * looks names up through GetNazivOJ and napuni_partnera on that same connection, so con must be
 * open before the first PageHead call; the constructor closes the document and the connection
 * afterwards.
 */
package hr.obradex.fu.fu08p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Fu08p02_1 {
	Document document = null;
	PdfWriter writer;

	String databaseDirectory="";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver  = "";
	String dbUrl  = "";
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
	float F_logoOfset = (float)0.0;
	
	Connection con;
	/**
	 * Prefix of the generated PDF's file name.
	 */
	String naziv_liste = "Racuni_za_partnera_";

    /**
     * Run parameters copied from args[0] to args[6]; only w_poduzece and w_trgovina reach the
     * queries.
     */
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "0"; 

    /**
     * Partner code from args[7], bound into the invoice query and shown in the heading.
     */
    int w_sifpart=0;
	
	/**
	 * Per-row values overwritten for each result row in Report0 before its cells are built.
	 */
	String wgodina = "";
	String wbrodok = "";
	String wdatum = "";
	String wiznos = "";
	String wbroobr = "";
	String wm2 = "";
	String wod = "";
	String wdo = "";
	String wtipcije = "";
	String wopis = "";
	String wopiszatv = "";
	String stdateFormat = "dd.MM.yyyy";

	/**
	 * Two fixed decimals without grouping, so 1234.5 prints as 1234.50.
	 */
	DecimalFormat fm2  = new DecimalFormat("###0.00");
	
	/**
	 * args must hold at least eight entries, and args[7] must parse as an int or parseInt throws
	 * before any PDF is created.
	 */
	public Fu08p02_1(String args[]) {
		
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_sifpart  = Integer.parseInt(args[7]);       
		// Fallback name, kept only if the temp-file creation below fails.
		sNameOfPdf =  this.pdfDirectory+ this.naziv_liste + ".pdf";

		File pdffile3 = new File(this.pdfDirectory);
		File pdffile1 = new File(this.naziv_liste);
		try {
			// createTempFile inserts generated characters between prefix and suffix, so repeated
			// runs in the same directory do not overwrite each other's PDFs.
			pdffile1 = File.createTempFile(this.naziv_liste,".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();	
		} catch(Exception sqle)  {  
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		// logoOfset must be numeric: with the "N/A" default this throws NumberFormatException out
		// of the constructor.
		F_logoOfset=Float.parseFloat(this.logoOfset);
		
		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Fu08p02_1.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			// The document must be open before Report0 adds content, and it is closed before the
			// file is handed to Fun.run so the PDF is complete on disk.
			document.open();
			Report0();
			document.close();
			try {
				con.close();
			} catch(Exception sqle)  {  
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
	//---- DIO gdje treba pozvati ACROBATA      
			String ppp[] = {sNameOfPdf};
			Fun.run(ppp);
		} catch(BMException ep) {
			// BMException from Report0, for example when there are no rows, reaches the user as a
			// dialog, while other exceptions are only printed.
			Fun.ErrDialog(null,ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
/*------------------------------------------------*/	
	private void Report0() throws BMException {
		try {

//--- JDBC konekcija 
			try {
				String databaseDriverName = dbDriver;
				// Loads the configured JDBC driver class by name before DriverManager is asked for
				// a connection; failures are printed, not rethrown.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch(Exception sqle)  {  
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250", true); 
			Font times8  = new Font(wtimes, 10, Font.NORMAL);

           // Sums each invoice's lines with tax: kolicina*cijena*(1+porez2/100), additionally
           // multiplied by mjeseci when tippart is one of the three listed codes. Example:
           // kolicina 2, cijena 10, porez2 25 gives 25.00, and with mjeseci 3 for a listed
           // tippart, 75.00. Rows are grouped per invoice and sorted by year and invoice number.
           String sqlstr = "select godina  ,"+
			               "        brodok  ,"+
			               "        datum   ,"+
			               "        broobr  ,"+
			               "        sum(case when ((tippart = '212') or (tippart = '222') or (tippart = '223')) then  kolicina*cijena*(1+porez2/100)*mjeseci" +
                                            "                 else  kolicina*cijena*(1+porez2/100) " +
                           "                  end) as iznos " +
                          "  from tracun"+
			               "  where poduzece = ? and "+
			               "       oj       = ? and "+ 
			               "       sifpart  = ? and "+ 
			               "       datum    between '2006-01-01' and current_date"+
			               " group by godina, brodok, datum, broobr "+
			               " order by godina, brodok ";
           // A scrollable result set is required because the emptiness check below moves back with
           // beforeFirst.
           PreparedStatement stmt = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
           stmt.setString(1, this.w_poduzece);
           stmt.setString(2, this.w_trgovina);
           stmt.setInt(3, this.w_sifpart);

			
			ResultSet rs = stmt.executeQuery();
			// Reads one row to test for data, then rewinds so the loop below still sees the first
			// row.
			if (rs.next()) {
				rs.beforeFirst();
			} else {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}
			
			Cell cell = null;
			Table datatable = null;
			PageHead();
			while (rs.next()) {
				wgodina = Fun.myGetString(rs,"godina");
				wbrodok = Fun.myGetString(rs,"brodok");
				wdatum  = Fun.myGetString(rs,"datum");
				wiznos  = fm2.format(Fun.myGetDouble(rs,"iznos"));
				wbroobr = Fun.myGetString(rs,"broobr");


				// Each invoice gets its own one-row table, so page breaks can be checked row by
				// row.
				datatable = getTable();
				int border = 0;

				border = 0;
				cell = new Cell(new Phrase(wgodina.trim(), times8)); cell.setHorizontalAlignment(Cell.ALIGN_CENTER); cell.setBorder(border); datatable.addCell(cell);
				cell = new Cell(new Phrase(wbrodok,        times8)); cell.setHorizontalAlignment(Cell.ALIGN_CENTER); datatable.addCell(cell);
				cell = new Cell(new Phrase(wdatum,         times8)); cell.setHorizontalAlignment(Cell.ALIGN_CENTER); cell.setBorder(border); datatable.addCell(cell);
				cell = new Cell(new Phrase(wiznos,         times8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  cell.setBorder(border);  datatable.addCell(cell);				
				cell = new Cell(new Phrase(wbroobr,        times8)); cell.setHorizontalAlignment(Cell.ALIGN_CENTER); cell.setBorder(border); datatable.addCell(cell);

				// When the row would not fit with 5 units to spare, a new page is started and the
				// heading and column headers are repeated before the row is added.
				if (!writer.fitsPage(datatable, 5)) { 
					document.newPage(); 
			    	 PageHead();
				}
					document.add(datatable);
			}
//--- dodani red za kraj tabele 			
			datatable = getTable();
			// The closing row gets no negative offset, and its single five-column cell with only a
			// top border draws a line under the last invoice.
			datatable.setOffset(0);
			cell = new Cell(new Phrase("", times8)); cell.setHorizontalAlignment(Cell.ALIGN_CENTER); cell.setBorder(Rectangle.TOP); cell.setColspan(5); datatable.addCell(cell);
			document.add(datatable);
			rs.close();
			stmt.close();
		} catch(BMException ep) {
			// Re-throws the message so the constructor shows it in a dialog; other exceptions are
			// printed and the method returns normally.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns a new five-column, full-width, borderless table with equal 20-unit columns. The -6
	 * offset pulls each table up against the previous one, so the separate one-row tables read as
	 * one continuous list.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setOffset((float)-6.0);
		datatable.setPadding(0);
		datatable.setSpacing((float)2.0);
		float headerwidths[] = { 20, 20, 20, 20,20 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100F);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Writes the page heading: logo, organisational-unit name with today's date, title, partner
	 * line and column headers. Any exception, including BMException from GetNazivOJ, is printed
	 * and the rest of the heading is skipped.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250", true); 
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);
			Font times8  = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 10, Font.BOLD);
			Font times10b = new Font(wtimesb, 14, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();
			// Logo box 100 by 50 at position 400,790, used when the configured values are not
			// numbers.
			float a=(float)100.0;
			float b=(float)50.0;
			float x=(float)400.0;
			float y=(float)790.0;
			
	
			try {
				// The four values are parsed in order, so a failure keeps the configured values
				// parsed before it and the defaults for the rest.
				a=Float.parseFloat(this.logoX);
				b=Float.parseFloat(this.logoY);
				x=Float.parseFloat(this.logoposX);
				y=Float.parseFloat(this.logoposY);
			} catch (Exception e) {e.printStackTrace();}		

			Image jpeg = Image.getInstance(this.logoFile);				
			jpeg.scaleToFit(a,b);
			// The matrix scales the image to its fitted size and places its lower-left corner at
			// x,y in absolute page coordinates, outside the document flow.
			cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),x,y);

			
			
			//================Header kod 1 linija s datumom ===========================
			Table tablenaslov = getTable();
			Cell cell = null;

			// Unit name takes three of the five columns and the date the remaining two.
			cell = new Cell(new Phrase(GetNazivOJ(this.w_poduzece, this.w_trgovina), times8b)); cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setColspan(3); tablenaslov.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat), times8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); cell.setColspan(2); tablenaslov.addCell(cell);
			document.add(tablenaslov);

			tablenaslov = getTable();			
		    cell = new Cell(new Phrase("", times8b)); cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setColspan(5); tablenaslov.addCell(cell);
			document.add(tablenaslov);

			tablenaslov = getTable();
			Cell  cellnaslov = new Cell(new Phrase("Popis ra\u010duna", times10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(5);
			cellnaslov.setLeading((float)10.0);
			document.add(tablenaslov);
			
			tablenaslov = getTable();
			tablenaslov.setOffset((float)10.0);
			// The positive offset leaves extra space above the partner line, which shows the code
			// followed by the name and address from napuni_partnera.
			cell = new Cell(new Phrase(" za partnera "  + this.w_sifpart + " - " + napuni_partnera(this.w_sifpart), times8b)); cell.setHorizontalAlignment(Cell.ALIGN_LEFT); cell.setColspan(5); tablenaslov.addCell(cell);
			document.add(tablenaslov);


			
//================Zaglavlje tabele ===========================
			Table zagtable1 = getTable();
			Cell cellz = null;
			zagtable1.setOffset((float)0.0);

			cellz = new Cell(new Phrase("Godina", times8b));      				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER); cellz.setBorder(Rectangle.BOTTOM); zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Broj ra\u010duna", times8b));  cellz.setHorizontalAlignment(Cell.ALIGN_CENTER); cellz.setBorder(Rectangle.BOTTOM); zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Datum ra\u010duna", times8b)); cellz.setHorizontalAlignment(Cell.ALIGN_CENTER); cellz.setBorder(Rectangle.BOTTOM); zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Iznos", times8b));     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);  cellz.setBorder(Rectangle.BOTTOM); zagtable1.addCell(cellz);		
			cellz = new Cell(new Phrase("Broj obrade", times8b));     cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);  cellz.setBorder(Rectangle.BOTTOM); zagtable1.addCell(cellz);

			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Looks up the unit's name at organisational level 10; returns an empty string when no row
	 * matches and wraps any exception in BMException.
	 */
	private String GetNazivOJ(String poduzece, String oj) throws BMException {
        String naziv = "";
        try {
            String sql = "select nazorgj   from torgjed  where        poduzece = ?"+
                                                       "   and nivoorg  = 10"+
                                                       "   and siforgj  = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, poduzece);
            stmt_read.setString(2, oj);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                naziv = Fun.myGetString(rs,"nazorgj").trim();
            } else {
               naziv = "";
            }
            rs.close();
            stmt_read.close();
            return naziv;
        } catch(Exception sqle)  {  
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
    }

  /**
   * Builds one line from the partner row joined to its place: both names, then street and place
   * code with name, each preceded by ", " when not empty. Example: names "Alfa" and "", street
   * "Ulica 5", place "100 Mjesto" give "Alfa, Ulica 5, 100 Mjesto". On SQLException the query is
   * printed and an empty string is returned.
   */
  private String napuni_partnera(int sifpart) {
        String naziv_partnera ="";
        String sqlstr = " SELECT T1.NAZPART1,"+
                        "         T1.NAZPART2,"+
                        "         T1.ULPART  ,"+
                        "         T1.SIFMJE  ,"+
                        "         T2.NAZMJE "+
                        "      FROM TPARTNER T1,"+
                        "         TMJESTO  T2 "+
                        "   WHERE T1.PODUZECE = ?"+
                        "    AND T1.SIFPART  = ?"+ 
                        "    AND T2.SIFMJE   = T1.SIFMJE";
        try {
            PreparedStatement st = con.prepareStatement(sqlstr);
            st.setString(1, this.w_poduzece);
            st.setInt(2, sifpart);
            ResultSet rs = st.executeQuery();
            rs.next();
            String w_nazpart1 = Fun.myGetString(rs,"nazpart1") + " " +Fun.myGetString(rs,"nazpart2");
            String w_ulpart   = Fun.myGetString(rs,"ulpart");
            String w_mjepart  = Fun.myGetString(rs,"sifmje")+ " " +Fun.myGetString(rs,"nazmje");
            naziv_partnera =  w_nazpart1.trim() + (w_ulpart.compareTo("")==0?"":", " + w_ulpart.trim()) + (w_mjepart.compareTo("")==0?"":", " + w_mjepart.trim());
            rs.close();
            st.close();
        } catch(SQLException e) {
            e.printStackTrace();
            System.out.println(sqlstr);
            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState());
            System.out.println(sqlstr);
        }
        return naziv_partnera;

  }
	
	
}

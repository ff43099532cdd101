/*
 * Builds one section of a PDF report that compares input and output tax per warehouse, writing it
 * into a Document and PdfWriter supplied by the caller. The constructor does all the work: it
 * reads settings through IniXml and opens a JDBC connection. It then writes one eleven-column row
 * per entry of the passed-in array, followed by a totals row. For each row, citaj_trgovinu looks
 * up the warehouse name by company and code and leaves it in the shared field w_naztrg for the row
 * being built. PageHead writes the title and column header at the start and again after every page
 * break. getTable gives the header, data rows and totals the same column layout, so the columns
 * line up.
 */
package hr.obradex.mpvp.vp70p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Vp70p01_46 {
	
	static   Document document = null;
	static PdfWriter writer;	

	public String databaseDirectory="";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";	
	public String dbDriver="";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	
	String resourcePath = "";
	
	public float F_logoOfset;	

	public Connection con;	

	public String naziv_cjenika = "StatistikaVP_";
	
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";	
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	
	public int    w_siftrgod = 0;
	public int    w_siftrgdo = 0;
	public int    w_sifpart = 0;
	
	public String ddd = "";
	public String dday = "";
	public String dmonth = "";
	public String dyear = "";
	
	public String w_nazmje = "";
	public String w_nazpart = "";
	public String w_naziv_kase = "";
	
	public int w_sifart = 0;
	public int w_siftrg = 0;
	public int w_siftrgs = 0;
	public String w_nazart = "";
	public String w_naztrg = "";
	public double w_kolicina = 0.00;
	public double w_vrijednost = 0.00;	
	public double w_vrabat = 0.00;
	public double w_procije = 0.00;
	public String w_datumod = "";
	public String w_datumdo = "";
	public int w_trgod = 0;
	public int w_trgdo = 0;
	public int w_sifartod = 0;
	public int w_sifartdo = 0;
	public int w_robod = 0;
	public int w_robdo = 0;
	
	int w_ofset = 5;
	
	public int w_R_zelena = 28;
	public int w_G_zelena = 139;
	public int w_B_zelena = 17;

	/**
	 * args must hold at least seven entries (indexes 0 to 6). Every row of t_trgovine needs index
	 * 1 as an integer string and indexes 3, 4, 5, 6, 7, 12, 13 and 17 as numeric strings, because
	 * each is parsed with toString and parseInt or parseDouble.
	 */
	public Vp70p01_46(String[] args, Object[][] t_trgovine, Document document, PdfWriter writer) {		
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];		
				
	//  IniXML read
		try {
			// A failure here is only printed; the lookups below then fall back to their defaults,
			// mostly "N/A".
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
		fontpath = IniXml.opcije.get("fontpath","N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");
		resourcePath = IniXml.opcije.get("resourcePath","");
														
		try {
			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, con stays null. Each citaj_trgovinu call
			// then fails inside its own try, so w_naztrg keeps its previous value, starting as
			// empty.
			Class.forName(databaseDriverName).newInstance();			
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		// This parse sits outside any try, so a missing or non-numeric logoOfset ("N/A") throws
		// NumberFormatException out of the constructor before any PDF content is written.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		// This local float shadows the int field of the same name. It starts at 5 so the first
		// data row sits 5 points below the header, and it is set to 0 after each row so later rows
		// follow directly.
		float w_ofset = 5f;		
				
		try {						
            // The font file is loaded with the Cp1250 encoding and embedded (third argument true),
            // so the Central European letters in names and headers render.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);			
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			
			// Amounts use grouping and two decimals, e.g. 1234567.891 becomes 1,234,567.89 with
			// the default locale's separators. Percentages use two decimals without grouping, e.g.
			// 7.5 becomes 7.50.
			DecimalFormat f_cijena = new DecimalFormat("###,###,##0.00");
			DecimalFormat f_marza = new DecimalFormat("##0.00");
			PageHead(args, document, writer);
			
			// sort_tab is the same array as t_trgovine, not a copy, so rows are printed in the
			// order the caller supplies.
			Object sort_tab[][] = t_trgovine;
			
			double w_suma_izlaz = 0.00; 
			double w_suma_izlaz_por = 0.00; 
			double w_suma_izlaz_marza = 0.00;
			double w_suma_nabavna = 0.00;
			double w_suma_u_marza = 0.00; 
			double w_suma_ulaz_por = 0.00;
			double w_suma_ulaz = 0.00;
			double w_suma_pet = 0.00;
			
			double w_ulaz;
			double w_izlaz;
			double w_ulaz_por;
			double w_izlaz_por;
			double w_ulaz_marza;
			double w_izlaz_marza;
			double w_nabavna;
			double w_pet;
			
			int w_siftrg = 0;
			
			for (int i=0; i < t_trgovine.length; i++) {
					w_siftrg = Integer.parseInt(sort_tab[i][1].toString());					
					w_izlaz = Double.parseDouble(sort_tab[i][3].toString()); 
					w_izlaz_por = Double.parseDouble(sort_tab[i][13].toString());
					w_izlaz_marza = Double.parseDouble(sort_tab[i][4].toString());					 
					w_ulaz_por = Double.parseDouble(sort_tab[i][12].toString());					
					w_nabavna = Double.parseDouble(sort_tab[i][5].toString());					
					w_ulaz_marza = Double.parseDouble(sort_tab[i][6].toString());					
					w_ulaz = Double.parseDouble(sort_tab[i][7].toString());										
					w_pet = Double.parseDouble(sort_tab[i][17].toString());					

					// This must run before the name cell is built, since that cell reads the
					// w_naztrg field this call sets.
					citaj_trgovinu(w_siftrg);
					
					w_suma_izlaz += w_izlaz;
					w_suma_izlaz_por += w_izlaz_por;
					w_suma_izlaz_marza = w_suma_izlaz_marza + w_izlaz_marza;
					w_suma_nabavna += w_nabavna;
					w_suma_u_marza = w_suma_u_marza + w_ulaz_marza;
					w_suma_ulaz_por = w_suma_ulaz_por + w_ulaz_por;					
					w_suma_ulaz = w_suma_ulaz + w_ulaz;
					w_suma_pet = w_suma_pet + w_pet;
				
					// Each row gets its own table so fitsPage can test that row alone and move it
					// whole to a new page.
					Table datatable = getTable();
					datatable.setOffset(w_ofset);
																																														
					Cell cell = new Cell(new Phrase(w_siftrg + "", cour10b));	
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(Fun.Convert(w_naztrg.trim()), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_nabavna), cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_ulaz_marza), cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_ulaz_por), cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_ulaz), cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_izlaz), cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_izlaz_marza), cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);
					
					// margin as a percentage of the net base amount
					double w_osnovica = w_izlaz - w_pet - w_izlaz_por;
					
					double w_osn_marza = 0.00;
					
					try {
						// Example: izlaz 1250, pet 0 and tax 250 give a base of 1000; a margin of
						// 150 then gives 15.00. Double division by zero does not throw but gives
						// Infinity or NaN, so the catch only covers exceptions raised by
						// Fun.round.
						w_osn_marza = Fun.round( (w_izlaz_marza / w_osnovica) * 100 , 2);
					} catch (Exception e) {
						w_osn_marza = 0.00;
					}
														
					cell = new Cell(new Phrase(f_marza.format(w_osn_marza), cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(w_izlaz_por), cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);

					// The last column is output tax minus input tax, e.g. 250 − 180 = 70.00; it is
					// negative when input tax is larger.
					cell = new Cell(new Phrase(f_cijena.format(w_izlaz_por - w_ulaz_por), cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);

					w_ofset = 0f;

	 				// A row that does not fit starts a new page and repeats the title and header.
	 				// The row then takes the same 5-point offset the first row had.
	 				if (!writer.fitsPage(datatable)) {	
	 					document.newPage();
	 					PageHead(args, document, writer);
	 					datatable.setOffset(5f);
	 				}		
					
					document.add(datatable);												
			}
			
		Table datatable = getTable();
		// w_ofset is 0 here if any data row was written, or still 5 when the array is empty, so
		// the totals then sit under the header like a first row.
		datatable.setOffset(w_ofset);
		
		// The top border draws a rule above the totals, separating them from the borderless data
		// rows.
		datatable.setDefaultCellBorder(Rectangle.TOP);	
		
		Cell cell = new Cell(new Phrase("", cour10b));								
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(Fun.Convert("U K U P N O : "), cour10b));		
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(f_cijena.format(w_suma_nabavna), cour10b));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(f_cijena.format(w_suma_u_marza), cour10b));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(f_cijena.format(w_suma_ulaz_por), cour10b));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(f_cijena.format(w_suma_ulaz), cour10b));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(f_cijena.format(w_suma_izlaz), cour10b));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(f_cijena.format(w_suma_izlaz_marza), cour10b));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		datatable.addCell(cell);		
		
		// The total percentage is worked out from the sums, not averaged from the row percentages.
		// Example: rows with 100/1000 (10%) and 300/2000 (15%) give 400/3000 = 13.33, not 12.50.
		double w_osnovica = w_suma_izlaz - w_suma_pet - w_suma_izlaz_por;
		
		double w_osn_marza = 0.00;
		
		try {
			w_osn_marza = Fun.round( (w_suma_izlaz_marza / w_osnovica) * 100 , 2);
		} catch (Exception e) {
			w_osn_marza = 0.00;
		}

		cell = new Cell(new Phrase(f_marza.format(w_osn_marza), cour10b));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(f_cijena.format(w_suma_izlaz_por), cour10b));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(f_cijena.format(w_suma_izlaz_por - w_suma_ulaz_por), cour10b));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		datatable.addCell(cell);

		w_ofset = 0f;

		if (!writer.fitsPage(datatable)) {
			document.newPage();
			PageHead(args, document, writer);
			datatable.setOffset(5f);
		}

		document.add(datatable);
			   			
			try {
				// The connection is closed once the report is written, so citaj_trgovinu cannot be
				// used after the constructor returns.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());			
			}					
			return;			
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while building the tables or adding them to the document is wrapped and
			// rethrown, so the caller sees it as an unchecked exception.
			throw new RuntimeException(e);
		}
	}

	
	private Table getTable() throws BadElementException, DocumentException{
		// The eleven columns match the eleven cells added per row in the header, the data rows and
		// the totals. Widths are relative: 126 units in all spread over 100% of the page width, so
		// the name column (25) gets about a fifth.
		Table datatable = new Table(11);
        datatable.setPadding(0f); 
                
        float[] headerwidths = {5,25,11,11,11,11,11,11,8,11,11};       
        datatable.setWidths(headerwidths);
        datatable.setWidth(100f);
        // Auto-fill pads a row that ends with fewer than eleven cells, so a missing cell leaves a
        // blank instead of shifting the layout.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);                    
 		return datatable;	
	}
	
	
	private Table getTableNaslov() throws BadElementException, DocumentException{
		Table datatable = new Table(1);
        datatable.setPadding(1f);
        datatable.setSpacing(0f);
        // The title table's offset comes from the logoOfset setting parsed in the constructor, so
        // getTableNaslov must not be called before F_logoOfset is set.
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = {100};       
        datatable.setWidths(headerwidths);
        datatable.setWidth(100f);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);                    
 		return datatable;	
	}

	/**
     * Writes the report title and the column header row.
     */
    @SuppressWarnings("unused")
	private void PageHead(String[] args, Document document, PdfWriter writer) {	
        // The font is rebuilt on each call. Any error is only printed, so the report goes on
        // without a header on that page.
        try{			    			
        	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);			
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert(" USPOREDBA POREZA NA ULAZU I IZLAZU PO SKLDAI\u0160TIMA  (Sort po \u0161ifri skladi\u0161ta )"), cour10b));													
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			// The negative offset pulls the title 10 points up toward the element added before it.
			tablenaslov.setOffset(-10f);				
					  
			document.add(tablenaslov);
			
			Table zagtable1 = getTable();

			zagtable1 = getTable();
			zagtable1.setOffset(0f);
			
			tablenaslov = getTableNaslov();
			tablenaslov.setOffset(-10f);
				 
			   document.add(tablenaslov);
				
			   zagtable1 = getTable();			       
				 
			   Cell cellz = new Cell(new Phrase(" ", cour10b));									
			   // The header row is framed with top and bottom rules and padded by 5 points, unlike
			   // the borderless, unpadded data rows.
			   zagtable1.setDefaultCellBorder(Rectangle.TOP+Rectangle.BOTTOM);            
  
			   zagtable1.setPadding(5f);
     			
				// These header cells follow the same order as the cells in each data row and the
				// totals row: code, name, purchase, margin, tax, total in, out, margin out, margin
				// %, tax out and tax difference.
				cellz = new Cell(new Phrase(Fun.Convert("Skl."), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert("Naziv skladi\u0161ta"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert("Nabava \n(- PDV)"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert("Mar\u017ea \n(+rabat)"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert("Porez"), cour10b));				
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert("Ukupno ulaz\n(+ PDV)"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert("Izlaz\n(+ PDV)"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert("Mar\u017ea\nizlaz"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Mar\u017ea\n%osn."), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Porez\nizlaz"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert("Razlika I-U\nporeza"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);
				
				// The negative offset pulls the header 10 points up toward the title.
				zagtable1.setOffset(-10f);						
				document.add(zagtable1);	
	}		
        catch(Exception e){
	        	e.printStackTrace();
	        }		        
    }	  	

    /**
     * Looks up the warehouse name for company w_poduzece (parsed as a long) and code w_siftrg, and
     * stores it in w_naztrg. It always returns true; database errors are only printed and leave
     * w_naztrg unchanged.
     */
    private boolean citaj_trgovinu(int w_siftrg) {
      	try {
      		String sql = " select t1.nazskla  from tskladis t1  where t1.poduzece = ?" +
      			         " and   t1.sifskla  = ?";
      		PreparedStatement stmt_read = con.prepareStatement(sql);
      		stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
      		stmt_read.setInt(2, w_siftrg);
      		ResultSet rs = stmt_read.executeQuery();
      		if (rs.next()) {
      		try { 
      		    // Names longer than 35 characters are cut to 35. A shorter name makes substring
      		    // throw, and the catch then uses the full name; a null name becomes empty.
      		    w_naztrg = rs.getString("nazskla").substring(0,35);	
      		    } catch (Exception sqle) {
      		    w_naztrg = rs.getString("nazskla");
      		    if (w_naztrg == null) w_naztrg = "";
      		  }	
      		} else{
      	    // When no row matches, a fixed message is put into the name column in place of a name.
      	    w_naztrg = "Skladiste misteriozno nestalo!";		
      		}
      						
      		// The result set and statement are closed only when no exception occurred above.
      		rs.close(); stmt_read.close();
      	} catch (Exception sqle) {
      		sqle.printStackTrace();
      		System.out.println(sqle.getMessage());			
      	}
      	return true;
      }

}

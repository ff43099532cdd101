/*
 * Builds one section of a PDF report that lists shops with purchase value, margin, retail value
 * and margin percentage, then a totals row and an empty row. All the work runs in the constructor.
 * It reads settings through IniXml, opens a JDBC connection, prints the page heading with
 * PageHead, and then walks the rows sorted by FunTable.Sort_table on column 6. For each row,
 * citaj_trgovinu writes the shop name into the field w_naztrg, and that row is added as its own
 * one-row table. Before each table is added, writer.fitsPage is checked; on overflow a new page is
 * started and the heading repeated. getTable gives the shared six-column layout and getTableNaslov
 * a one-column title layout.
 */
package hr.obradex.mpvp.vp70p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunTable;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp70p01_42 {

	   static com.lowagie.text.Document document =null;
	   static PdfWriter writer;
	   
	   /**
	    * Filled in the constructor from IniXml.opcije; a missing key leaves "N/A", except
	    * resourcePath, which defaults to an empty string.
	    */
	   public String databaseDirectory = "";
	   public String sNameOfPdf =  "";
	   public String acrobatpath      = "";
	   public String pdfDirectory     = "";
	   public String dbDriver         = "";
	   public String dbUrl            = "";
	   public String dbUser           = "";
	   public String dbPassword        = "";
	   public String logoFile         = "";
	   public String logoX            = "";
	   public String logoY            = "";
	   public String logoposX         = "";
	   public String logoposY         = "";
	   public String logoOfset        = "";
	   public String fontpath         = "";
	   public String potpisfontpath   = "";
	   String resourcePath            = "";  
	
	   public float F_logoOfset;
	  
	   public Connection con;
	   
	   public String naziv_cjenika     = "Statistika_";
	   
	   /**
	    * Copied by position from args[0] to args[6] in the constructor; w_poduzece is the company
	    * value bound twice in the shop lookup query.
	    */
	   public String w_poduzece        = "0";
	   public String w_nivo            = "0";
	   public String w_skladiste       = "0";	   
	   public String w_trgovina        = "0";
	   public String w_godina          = "0";
	   public String w_status          = "0";
	   public String w_operater        = "0";
	   public int    w_siftrgod        = 0;
	   public int    w_siftrgdo        = 0;
	   public int    w_sifpart         = 0;
	   public String ddd               = "";
	   public String dday              = "";
	   public String dmonth            = "";
	   public String dyear             = "";
	   public String w_nazmje          = "";
	   public String w_nazpart         = "";
	   public String w_naziv_kase      = "";
       public int    w_sifart          = 0;
       public int    w_siftrg          = 0;
       public int    w_siftrgs         = 0;
	   public String w_nazart          = "";
	   public String w_naztrg          = "";
	   public double w_kolicina        = 0;
	   public double w_vrijednost      = 0;
	   public double w_vrabat          = 0;
	   public double w_procije         = 0;
	   public String w_datumod         = "";
	   public String w_datumdo         = "";
	   public int    w_trgod           = 0;
	   public int    w_trgdo           = 0; 
	   public int    w_sifartod        = 0;
	   public int    w_sifartdo        = 0; 
	   public int    w_robod           = 0;
	   public int    w_robdo           = 0;	 
	   
	   int     w_ofset          = 5;

		public int w_R_zelena            = 28;
		public int w_G_zelena            = 139;
		public int w_B_zelena            = 17;

	
	/**
	 * Does the whole report section at construction. document must already be open so rows can be
	 * added. t_trgovine holds one row per shop with numeric text in columns 1, 5, 6, 7 and 9.
	 */
	public Vp70p01_42(String[] args, 
			Object[][] t_trgovine,
			com.lowagie.text.Document document,
			PdfWriter writer) {

		// These reads sit outside any try, so args with fewer than seven elements makes the
		// constructor throw before anything is printed.
		w_poduzece      = args[0];
		w_nivo          = args[1];
		w_skladiste     = args[2];
		w_trgovina      = args[3];		
		w_godina        = args[4];
		w_status        = args[5];
		w_operater      = args[6];

		// citaj inicijalizacijski file...

		try {
			// A failure here is only printed, and the reads below go on with whatever
			// IniXml.opcije holds.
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		resourcePath = IniXml.opcije.get("resourcePath", "");
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by its configured name. If this or the connection fails,
			// con stays null, each later lookup throws inside citaj_trgovinu and is caught there,
			// and w_naztrg keeps its previous value.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		logoFile   = IniXml.opcije.get("logoFile","N/A");
		logoX      = IniXml.opcije.get("logoX","N/A");
		logoY      = IniXml.opcije.get("logoY","N/A");
		logoposX   = IniXml.opcije.get("logoposX","N/A");
		logoposY   = IniXml.opcije.get("logoposY","N/A");
		logoOfset  = IniXml.opcije.get("logoOfset","N/A");
		
		// This parse is outside any try, so a missing logoOfset key ("N/A") throws
		// NumberFormatException out of the constructor.
		F_logoOfset = (Float.parseFloat(logoOfset));
		
		// This local shadows the int field of the same name. It is 5 only for the first data row
		// and is set to 0 after each row, so following rows stack directly under one another. If
		// t_trgovine is empty, the totals row still gets 5.
		float w_ofset = 5.0f;
		
		try {	

			BaseFont wtimes;

			// The font is embedded with CP1250 encoding and used at 12 pt bold for data and
			// totals. If it fails, the outer catch skips the whole body, heading included.
			wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);
			com.lowagie.text.Font cour10b   = new com.lowagie.text.Font(wtimes, 12,com.lowagie.text.Font.BOLD);

			// Uses the default locale's symbols; for example, 1234567.5 prints as 1,234,567.50
			// under an English locale, and 7.5 through f_marza prints as 7.50.
			DecimalFormat f_cijena = new DecimalFormat("###,###,##0.00");
  		    DecimalFormat f_marza  = new DecimalFormat("##0.00");

			PageHead(args,document,writer);

			// sortiranje tabele po iznosu marze (stupac 6)...
        	Object[][] sort_tab = null;
        	// The loop indexes sort_tab up to t_trgovine.length, so the sorted table must have at
        	// least as many rows as the input.
        	sort_tab = FunTable.Sort_table(t_trgovine,6);
	
			double w_suma_nab = 0;
			double w_suma_mar = 0;
			double w_suma_mp = 0;

			int w_siftrg = 0;
			double w_ulaz       = 0;
			double w_ulaz_marza = 0;
			double w_ulaz_mp    = 0;
			double w_posto_marza    = 0;

			int i = 0;
			
			for (i = 0; i < t_trgovine.length;i++) {
				w_siftrg      = Integer.parseInt(sort_tab[i][1].toString());
				w_ulaz        = Double.parseDouble(sort_tab[i][5].toString());
				w_ulaz_marza  = Double.parseDouble(sort_tab[i][6].toString());
				w_ulaz_mp     = Double.parseDouble(sort_tab[i][7].toString());
				// The row percentage is taken as given from column 9, while the totals percentage
				// is recomputed from the sums below.
				w_posto_marza = Double.parseDouble(sort_tab[i][9].toString());
				
				// This must run before the name cell is built, because that cell reads the field
				// w_naztrg that this call sets.
				citaj_trgovinu(w_siftrg);
	    
				w_suma_nab += w_ulaz;
				w_suma_mar += w_ulaz_marza;  
				w_suma_mp  += w_ulaz_mp;
			
		    	// Each row is a separate table so that fitsPage can test just that row and break
		    	// the page between rows.
		    	Table datatable = getTable();

		    	datatable.setOffset(w_ofset);
				
		    	com.lowagie.text.Cell cell = new com.lowagie.text.Cell(new Phrase(w_siftrg+"",cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				
				cell = new com.lowagie.text.Cell(new Phrase(Fun.Convert(w_naztrg.trim()),cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);								
				
				cell = new com.lowagie.text.Cell(new Phrase(f_cijena.format(w_ulaz),cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);								

				cell = new com.lowagie.text.Cell(new Phrase(f_cijena.format(w_ulaz_marza),cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);								

				cell = new com.lowagie.text.Cell(new Phrase(f_cijena.format(w_ulaz_mp),cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);								

				cell = new com.lowagie.text.Cell(new Phrase(f_marza.format(w_posto_marza),cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);								

				w_ofset = 0;
				// ako red ne stane na stranicu, nova stranica sa zaglavljem
				if(!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args,document,writer);
					datatable.setOffset(5);
				}  
				document.add(datatable);

				// end generate rows

			}						

			Table datatable = getTable();
			datatable.setOffset(w_ofset);
			// Top border only, so a line is drawn above the totals while the data rows stay
			// borderless.
			datatable.setDefaultCellBorder(Table.TOP);

			// The empty first cell keeps the totals under the same six columns as the data rows.
			com.lowagie.text.Cell cell = new com.lowagie.text.Cell(new Phrase("",cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
			
			cell = new com.lowagie.text.Cell(new Phrase(Fun.Convert("U K U P N O : "),cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);

			cell = new com.lowagie.text.Cell(new Phrase(f_cijena.format(w_suma_nab),cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);

			cell = new com.lowagie.text.Cell(new Phrase(f_cijena.format(w_suma_mar),cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);

			cell = new com.lowagie.text.Cell(new Phrase(f_cijena.format(w_suma_mp),cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
      
        	double marza=0.0;

        	try {
        	    // This is the weighted margin over all rows, not an average of the row
        	    // percentages; for example, sums of 200 purchase and 50 margin give 25.00.
        	    marza=Fun.round(w_suma_mar/w_suma_nab*100,2);
        	} catch (Exception ep) {
        		marza=0;
        	}  
			
			cell = new com.lowagie.text.Cell(new Phrase(f_cijena.format(marza),cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);
						
			w_ofset = 0;
			if(!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args,document,writer);
				datatable.setOffset(5);
			}  
			
			document.add(datatable);

			// prazan red na kraju
			datatable = getTable();

			// A single space spanning all six columns gives a blank line after the totals.
			cell = new com.lowagie.text.Cell(new Phrase(" ",cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setColspan(6);
			datatable.addCell(cell);
			
			if(!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args,document,writer);
				datatable.setOffset(5);
			}

			document.add(datatable);
						
			try {
				// The connection is closed here, so this object can do no further lookups. With a
				// null con, the NullPointerException is caught and printed.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} 

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	//---------------------------------------------------------------------

    private Table getTable() throws BadElementException, DocumentException {
    	// Relative widths 10/35/15/15/15/10 sum to 100 and are spread across the full page width.
    	// Cells default to no border, and callers override this for the header and totals.
    	Table datatable = new Table(6);

        datatable.setPadding(0f);
        
        float[] headerwidths = {10f,35f, 15f, 15f, 15f, 10f};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100f);
        
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);  
        return datatable;
    }
	
	//---------------------------------------------------------------------

    private Table getTableNaslov() throws BadElementException, DocumentException {
    	// The offset F_logoOfset set below is replaced with -10 by PageHead before each of its
    	// title tables is added.
    	Table datatable = new Table(1);
    	datatable.setPadding(1);
    	datatable.setSpacing(0.0f); 
    	datatable.setOffset(F_logoOfset);
    	
        float[] headerwidths = {100f};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100f);
           
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);  
        return datatable;
    }	
    
	//---------------------------------------------------------------------

	private void PageHead(
			String[] args, 
			com.lowagie.text.Document document,
			PdfWriter writer) {

		try {
	        BaseFont wtimes;

			wtimes = BaseFont.createFont(fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);
			// Header text uses 10 pt bold and the title 14 pt bold, which is smaller than the 12
			// pt used for the data rows.
			com.lowagie.text.Font cour10b   = new com.lowagie.text.Font(wtimes, 10,com.lowagie.text.Font.BOLD);
			com.lowagie.text.Font cour_naslov_b   = new com.lowagie.text.Font(wtimes, 14,com.lowagie.text.Font.BOLD);
			//------------------------------------------------------------

			Table tablenaslov = getTableNaslov();
			Cell  cellnaslov  = new com.lowagie.text.Cell(new Phrase(
					Fun.Convert(" U L A Z   P O    T R G O V I N A M A    S A    M A R \u017d O M (Sort po iznosu mar\u017ee )"),cour_naslov_b));
			
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);			
			tablenaslov.setOffset(-10);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
			//------------------------------------------------------------
			Table zagtable1 = getTable();
			zagtable1 = getTable();
			zagtable1.setOffset(0);
				
		//ispis zaglavlja ulaza ------------------
			
			tablenaslov = getTableNaslov();
			tablenaslov.setOffset(-10);			
			document.add(tablenaslov);
			zagtable1 = getTable();
				
			Cell cellz = new Cell( new Phrase(" ",cour10b));
			// Header cells get top and bottom borders and 5 points of padding, which frames the
			// column titles.
			zagtable1.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
			zagtable1.setPadding(5f);
			
			cellz = new Cell( new Phrase(Fun.Convert("Trgovina"),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell( new Phrase(Fun.Convert("Naziv trgovine"),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell( new Phrase(Fun.Convert("Nabava"),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase(Fun.Convert("Mar\u017ea"),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell( new Phrase(Fun.Convert("MP vrije."),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);
			
			cellz = new Cell( new Phrase(Fun.Convert("% Mar\u017ee"),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			// A negative offset pulls the header up toward the title above it.
			zagtable1.setOffset(-10);
			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//  citaj trgov
	private boolean citaj_trgovinu(int w_siftrg) {


		  try {
				
			// Joins the shop to its partner on sifpart, with both tables limited to the same
			// company; only the first matching row is read.
			String sql ="select t1.poduzece, "
					+"       t1.siftrg  , "
					+"       t1.sifpart , "
					+"       t2.nazpart1 "
					+"   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? "
					+" and   t2.poduzece = ? "
					+" and   t1.siftrg   = ? "
					+" and   t1.sifpart = t2.sifpart "
					+" order by 1,2";		
				  		  
			  PreparedStatement stmt_read = con.prepareStatement(sql);
			  stmt_read.setString(1, w_poduzece.trim());
			  stmt_read.setString(2, w_poduzece.trim());
			  stmt_read.setInt(3, w_siftrg);
			  ResultSet rs        = stmt_read.executeQuery();
			
			  if (rs.next()) {
				  // naziv skracen na 35 znakova ako je dulji
					try {
						// substring throws when the name is shorter than 35 characters, and the
						// catch then keeps the full name, so names are capped at 35 characters.
						w_naztrg = rs.getString(4).substring(0,35);
					} catch (Exception sqle) {
						w_naztrg = rs.getString(4);
					}
			  
			  } else {
				  // With no matching shop, this placeholder text appears in the name column of
				  // that row.
				  w_naztrg = "Trgovina misteriozno nestala!";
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

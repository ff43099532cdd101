/*
 * Builds a PDF report of goods received per store with margin figures, writing into an iText
 * document and writer that the caller supplies. The constructor does all the work. It loads
 * settings through IniXml, opens a JDBC connection and writes the page heading. It then may
 * reorder the store rows and adds one ten-column table per store, followed by a totals row and a
 * blank row, and finally closes the connection. PageHead rewrites the title and column header
 * whenever a table does not fit and a new page is started. citaj_trgovinu looks up each store's
 * name into the shared field w_naztrg just before that store's row is built.
 */
package hr.obradex.mpvp.mp70p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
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
import java.text.DecimalFormat;

public class Mp70p01_41
{

	static com.lowagie.text.Document document = null;
	static PdfWriter writer;
	
	
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath=""; 
	public String pdfDirectory = ""; 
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
	public String fontpath="";
	public String potpisfontpath="";
	
	String resourcePath = "";
	
	public float F_logoOfset;
    
	public Connection con;
	
	public String naziv_cjenika = "Statistika_";
	/**
	 * The constructor fills these from args[0] to args[6] in that order; of them only w_poduzece
	 * is read again, as the company key in the store lookup.
	 */
	public String w_poduzece = "0",w_nivo = "0",w_skladiste = "0",w_trgovina = "0",w_godina = "0",w_status = "0",w_operater = "0";
	public int w_siftrgod = 0,w_siftrgdo = 0,w_sifpart=0;
	public String ddd = "",dday = "",dmonth = "",dyear = "";
	public String w_nazmje = "",w_nazpart = "",w_naziv_kase = "";
	
	public int w_sifart = 0, w_siftrg = 0, w_siftrgs = 0;
	
	public String w_nazart = "",w_naztrg = "";
	public double w_kolicina = 0,w_vrijednost =0,w_vrabat = 0,w_procije = 0;
	public String w_datumod = "",w_datumdo = "";
	public int w_trgod = 0,w_trgdo = 0,w_sifartod = 0,w_sifartdo = 0,w_robod = 0,w_robdo = 0,w_sort=0;
	
	
	int w_ofset = 5;
	public int w_R_zelena = 28, w_G_zelena = 139, w_B_zelena = 17;
		

		 
		
 

	/**
	 * The document must already be open, because rows are added straight into it. t_trgovine holds
	 * one row per store, and each row must have at least 17 entries whose toString values parse as
	 * numbers at indices 1, 5, 6, 7, 9, 12, 14, 15 and 16. p_sort chooses the row order and the
	 * label in the title.
	 */
	public Mp70p01_41(String[] args,Object t_trgovine[][],Document document,PdfWriter writer,int p_sort){
		  
		   w_poduzece = args[0]; w_nivo  = args[1]; w_skladiste  = args[2];  w_trgovina = args[3];
		   w_godina   = args[4]; w_status = args[5]; w_operater   = args[6];
		   w_sort = p_sort;
		   
			try{
				 // If the settings cannot be loaded, the stack trace is printed and the lookups
				 // below fall back to their "N/A" defaults.
				 IniXml.IniXml();
			 	}catch(Exception ep){ep.printStackTrace();}	
		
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
		 	
			try{
				   
				 String databaseDriverName = dbDriver ;
				 Class.forName(databaseDriverName).newInstance();
				 // If the driver or connection fails, con stays null. Every store lookup then
				 // fails inside citaj_trgovinu and leaves w_naztrg unchanged, so rows still print
				 // but with an empty or stale name.
				 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword );
				 
			     } catch(Exception sqle){ sqle.printStackTrace(); System.out.println(sqle.getMessage());}
			
		 	logoFile    = IniXml.opcije.get("logoFile", "N/A");
		 	logoX       = IniXml.opcije.get("logoX", "N/A");
		 	logoY       = IniXml.opcije.get("logoY", "N/A");
		 	logoposX    = IniXml.opcije.get("logoposX", "N/A");
		 	logoposY    = IniXml.opcije.get("logoposY", "N/A");
		 	logoOfset   = IniXml.opcije.get("logoOfset", "N/A");
		 	// This parse sits outside any try block, so a missing or non-numeric logoOfset setting
		 	// ("N/A") makes the constructor throw before any page content is written.
		 	F_logoOfset = Float.parseFloat(logoOfset);
		 	
		try{
	   		    // This local float hides the int field of the same name, and it is this local that
	   		    // the row and totals tables use for their offsets.
	   		    float w_ofset = 5f;
				
				// The font file is loaded with Cp1250 encoding and embedded (true), so the
				// Croatian letters in the names and headers come out in the PDF.
				BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true); 
				Font cour10 = new Font(wtimes, 10, Font.NORMAL);
				Font cour10b = new Font(wtimes, 12, Font.BOLD);
			
				// Amounts use grouping and two decimals, e.g. 1234567.5 becomes 1,234,567.50, with
				// the separator characters taken from the default locale; f_marza gives 12.3456 as
				// 12.35.
				DecimalFormat f_cijena   = new DecimalFormat("###,###,##0.00");
				DecimalFormat f_marza    = new DecimalFormat("##0.00");
				
				// The first page gets its title and column header before any data row, and later
				// page breaks repeat this call.
				PageHead(args,document,writer);
				
				
				// sort?
				Object[][] sort_tab = t_trgovine; 
				
				// Sort mode 2 sorts on column 5 (purchase value), mode 3 on column 6 (margin) and
				// mode 4 on column 9 (margin percent); any other mode keeps the caller's order.
				// PageHead prints the matching label.
				if (w_sort == 2) {  sort_tab = FunTable.Sort_table(t_trgovine,5); }
				if (w_sort == 3) {  sort_tab = FunTable.Sort_table(t_trgovine,6); }
				if (w_sort == 4) {  sort_tab = FunTable.Sort_table(t_trgovine,9); }
				
				
				
				double w_suma_nab = 0,w_suma_mar = 0, w_suma_mpcje = 0,w_suma_troskovi=0,w_suma_rabat=0,w_suma_pet=0,w_suma_por=0;
				int i = 0;
				// A row that fails to parse throws to the outer catch, which skips the remaining
				// rows, the totals, the blank row and the connection close.
				for(i=0;i<t_trgovine.length;i++){ 
					
					
					int w_siftrg        = Integer.parseInt(sort_tab[i][1].toString());
					double w_ulaz_nab   = Double.parseDouble(sort_tab[i][5].toString());
					double w_ulaz_marza = Double.parseDouble(sort_tab[i][6].toString());
					double w_ulaz_mpcje = Double.parseDouble(sort_tab[i][7].toString());
					double w_posto_marza= Double.parseDouble(sort_tab[i][9].toString());
					double w_troskovi   = Double.parseDouble(sort_tab[i][14].toString());
					double w_rabat      = Double.parseDouble(sort_tab[i][15].toString());
					double w_pet        = Double.parseDouble(sort_tab[i][16].toString());
					double w_ulaz_por   = Double.parseDouble(sort_tab[i][12].toString());
					
					// This sets the field w_naztrg as a side effect, and the second cell of the
					// row reads it.
					citaj_trgovinu(w_siftrg);
					
					// suma
					w_suma_nab    += w_ulaz_nab;
					w_suma_mar    += w_ulaz_marza;
					w_suma_mpcje  += w_ulaz_mpcje;
					w_suma_troskovi += w_troskovi;
					w_suma_rabat+= w_rabat;
					w_suma_pet+= w_pet;
					w_suma_por+=w_ulaz_por;
					
					
					// Each store gets its own table, so that fitsPage can test one row at a time
					// and move only that row to a new page.
					Table datatable = getTable();
					// Only the first row keeps the 5-point gap below the header; the offset is set
					// to 0 after each row so that later rows stack tightly.
					datatable.setOffset(w_ofset);
					 
					// trgovina, naz_trgovine, nabavna_vrijednost rabat troskovi maraza por mpcje pet mar%
					Cell cell = new Cell(new Phrase(w_siftrg+"",cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(Fun.Convert(w_naztrg.trim()),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(f_cijena.format(w_ulaz_nab),cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);
			
					cell = new Cell(new Phrase(f_cijena.format(w_rabat),cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(f_cijena.format(w_troskovi),cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(f_cijena.format(w_ulaz_marza),cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(f_cijena.format(w_ulaz_por),cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(f_cijena.format(w_ulaz_mpcje),cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(f_cijena.format(w_pet),cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(f_marza.format(w_posto_marza),cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);
					  
					
					w_ofset = 0f;
					// When the row does not fit, a new page is started, the heading is repeated,
					// and the row gets the 5-point gap again so it sits below the new header.
					if(!writer.fitsPage(datatable)){
						document.newPage();
						PageHead(args,document,writer);
						datatable.setOffset(5f);
					}
					document.add(datatable);
					
				}
				// suma
				Table datatable = getTable();
				// The offset is 0 if at least one row was written, and still 5 if t_trgovine was
				// empty, in which case the totals row directly follows the header.
				datatable.setOffset(w_ofset);
				
				// Unlike the data rows, the totals row draws a top border on its cells, which
				// gives a line above the sums.
				datatable.setDefaultCellBorder(Table.TOP);
				
				Cell cell = new Cell(new Phrase("",cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(Fun.Convert("U K U P N O : "),cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena.format(w_suma_nab),cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena.format(w_suma_rabat),cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena.format(w_suma_troskovi),cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena.format(w_suma_mar),cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena.format(w_suma_por),cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena.format(w_suma_mpcje),cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena.format(w_suma_pet),cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				double marza = 0;
			    // The total margin percent is computed again from the summed values rather than
			    // averaged over the stores; e.g. a margin of 250 on a purchase of 1000 gives
			    // 25.00. With w_suma_nab at zero the double division does not throw, so whatever
			    // Fun.round returns for Infinity or NaN is printed.
			    try{  marza = Fun.round((w_suma_mar/w_suma_nab)*100,2); }
			    catch (Exception ep ){ marza = 0;}
				
				 
				
				
				cell = new Cell(new Phrase(f_cijena.format(marza),cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				w_ofset = 0f;
				if(!writer.fitsPage(datatable)){
					document.newPage();
					PageHead(args,document,writer);
					datatable.setOffset(5f);
				}
				document.add(datatable);
				
				
				
				
				// prazan red
				datatable = getTable();
				
				 
				
				cell = new Cell(new Phrase(" ",cour10b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				// The single cell spans six columns, and auto-fill supplies empty cells for the
				// remaining four, which forms one blank line after the totals.
				cell.setColspan(6);
				datatable.addCell(cell);
				 
				if(!writer.fitsPage(datatable)){
					document.newPage();
					PageHead(args,document,writer);
					datatable.setOffset(5f);
				}
				document.add(datatable);
				
				// After this the connection is closed, so citaj_trgovinu must not be called again
				// on this instance.
				try{ con.close();}
				catch(Exception sqle){ sqle.printStackTrace(); System.out.println(sqle.getMessage());}
				 
			
			
			}catch(Exception e){
	     		e.printStackTrace();} 
		   } 	
		
 

		   
	
		
		/**
		 * Returns a new, borderless ten-column table that spans the full width. The data rows, the
		 * totals and the column header all use it, which keeps their columns aligned.
		 */
		private Table getTable() throws BadElementException, DocumentException{
			
			Table datatable = new Table(10);
			datatable.setPadding(0f);
			// The widths are relative and add up to 126. For example, the store name column gets
			// 25/126, about 19.8 percent of the page width, and each amount column gets about 9.5
			// percent.
			float headerwidths[] = { 5,25,12,12,12,12,12,12,12,12}; // percentage  
			datatable.setWidths(headerwidths);
			datatable.setWidth(100f);
			// Auto-fill completes a row with empty cells when fewer than ten are added, as the
			// blank-line row relies on.
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0f);
			datatable.setDefaultCellBorder(Table.NO_BORDER);
			datatable.setDefaultRowspan(1);
			
			return datatable;
		}
		 
		 
		
		/**
		 * Returns a one-column, full-width, borderless table for the title. Its offset comes from
		 * the logoOfset setting, but PageHead sets it to -10 after calling this.
		 */
		private Table getTableNaslov() throws BadElementException, DocumentException{
			
			Table datatable = new Table(1);
			datatable.setPadding(1f);
			datatable.setSpacing(0f);
			datatable.setOffset(F_logoOfset);
			float headerwidths[] = { 100}; // percentage  
			datatable.setWidths(headerwidths);
			datatable.setWidth(100f);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0f);
			datatable.setDefaultCellBorder(Table.NO_BORDER);
			datatable.setDefaultRowspan(1);
			
			return datatable;
		}
		   
		
		
		/**
		 * Writes the title, which includes the sort label, and then the ten-column header. It runs
		 * on the first page and again after every page break. Any exception is printed and
		 * ignored, so a page may end up without a header.
		 */
		private void PageHead(String[] args,   com.lowagie.text.Document document,PdfWriter writer){
			try{
				   
				 
				// The font is created again on each call instead of being passed in from the
				// constructor.
				BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true); 
				Font cour10b = new Font(wtimes, 10, Font.BOLD);
				Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
				
			  
				// This default label covers sort mode 1 and any other value not handled below,
				// which matches the unsorted branch in the constructor.
				String w_sortirano = "( sort po šifri trgovine )";
				if (w_sort == 2) { w_sortirano = "( sort po nabavnoj vrijednosti )"; }
				if (w_sort == 3) { w_sortirano = "( sort po iznosu marže )"; }
				if (w_sort == 4) { w_sortirano = "( sort po % marže )"; }
				
				// naslov - podaci
				Table tablenaslov = getTableNaslov();
				Cell cellnaslov = new Cell(new Phrase(Fun.Convert(" U L A Z   P O  "
						                              +"  T R G O V I N A M A    S A    M A R Ž O M "+w_sortirano),cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov.setOffset(-10f);
			    tablenaslov.addCell(cellnaslov);
				document.add(tablenaslov);
				
				 
				
				 
				Table zagtable1 = getTable();
				zagtable1=getTable();
				zagtable1.setOffset(0f);
				
				tablenaslov = getTableNaslov();
				
				tablenaslov.setOffset(-10f);
				document.add(tablenaslov);
				
				zagtable1=getTable();
				Cell cellz = new Cell(new Phrase(" ",cour10b));
				
				 
				// Header cells have borders at the top and bottom and 5 points of padding, which
				// makes the header rows taller than the unpadded data rows.
				zagtable1.setDefaultCellBorder(Table.TOP + Table.BOTTOM);
				zagtable1.setPadding(5);
				
				 
				
				 
				
				// zaglavlje 
				cellz = new Cell(new Phrase(Fun.Convert("Trgovina"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert("Naziv trgovine"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert("Nabava \n(- PDV)"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert("Rabat"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);
				
				
				cellz = new Cell(new Phrase(Fun.Convert("Troskovi"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert("Marža\n(+ rabat)"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert("Porez"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert("Ukupno ulaz\n(+PDV+PET)"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert("PET"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert("% Marže\n(+ rabat)"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				zagtable1.addCell(cellz);
				
				 
				zagtable1.setOffset(-10f);
				document.add(zagtable1);
				
			}catch(Exception e){e.printStackTrace();}
		}
		
	 
		
					
					/**
					 * Looks up the name of store w_siftrg for company w_poduzece by joining the
					 * store table to the partner table on sifpart, and stores the result in
					 * w_naztrg. It always returns true, so callers can only see the outcome
					 * through w_naztrg.
					 */
					private boolean  citaj_trgovinu(int w_siftrg)
					{
					try{
					    
						String  sql = "select t1.poduzece,        "
								    +  "t1.siftrg  ,        "
								    +  "t1.sifpart ,        "
								    +  "t2.nazpart1    "
								    +  "from ttrgovin t1 ,tpartner t2 "
								    +  "where t1.poduzece = ?"
								    +  " and   t2.poduzece = ?"
									+  " and   t1.siftrg   = ?"
									+  " and   t1.sifpart = t2.sifpart "
								    +  " order by 1,2";
						  
						PreparedStatement stmt_read=con.prepareStatement(sql);
						// The same company number binds both tables. If w_poduzece is not numeric,
						// this throws into the outer catch and w_naztrg keeps the previous store's
						// name.
						stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
						stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
						stmt_read.setInt(3, w_siftrg);
					    ResultSet rs = stmt_read.executeQuery(); 
						if(rs.next()){
							// Store names are cut to 35 characters; a shorter name makes substring
							// throw, and the catch then uses the whole name. A null name also
							// lands in the catch and becomes empty.
							try{w_naztrg = rs.getString(4).substring(0,35);}
							catch(Exception sqle){ w_naztrg = rs.getString(4); if (w_naztrg == null) w_naztrg = "";}	
						} else { w_naztrg = "Trgovina misteriozno nestala!";}	
						rs.close();	
						stmt_read.close();
						
					} catch(Exception sqle){ sqle.printStackTrace(); System.out.println(sqle.getMessage());}
					return true;
					
					}	
					
				 
	}

/*
 * Renders a per-store turnover list into a PDF document supplied by the caller. The constructor
 * does all the work. It copies args, loads settings, opens the database connection and reads the
 * logo offset. It then writes a page header and one four-column row per store row of t_trgovine,
 * each naming the store through citaj_trgovinu, and a totals row. Rows share one 4-column layout
 * from getTable so that header and data columns line up. Before each table is added, fitsPage
 * decides whether to break the page and repeat the header. Opening and closing the document stay
 * with the caller.
 */
package hr.obradex.mpvp.mp77p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp77p01_30 {

	/**
	 * The constructor's document and writer parameters shadow these static fields, so the PDF is
	 * written through the objects passed in and these fields are left untouched.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = ""; // KOORDINATE l i g
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset;
	public Connection con;

	public String naziv_cjenika= "Statistika_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
  
	public int w_siftrgod = 0;
	public int w_siftrgdo = 0;  
	public int w_sifpart = 0;
	
	public String ddd = "";
	public	String dday = "";
	public	String dmonth = "";
	public	String dyear = "";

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

	
	/**
	 * Shadowed inside the constructor by a local float of the same name, which actually drives the
	 * row offsets.
	 */
	int w_ofset = 5;
	public int w_R_zelena = 28;
	public int w_G_zelena = 139;
	public int w_B_zelena = 17;
	
	/**
	 * t_trgovine rows must carry parseable numbers in columns 1–7, with the store code in column 1
	 * and the turnover in column 3. The first bad row ends the listing without the totals row, and
	 * the exception is only printed.
	 */
	public Mp77p01_30(String[] args, Object[][] t_trgovine,Document document,PdfWriter writer) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		/*------------------------------------------------------------------------------
		  ZA DATABASE DOJAVU*/
		 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
		 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;
		 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		 dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		 dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		 dbUser = IniXml.opcije.get("dbUser", "N/A");
		 dbPassword = IniXml.opcije.get("dbPassword", "N/A");  
		 fontpath = IniXml.opcije.get("fontpath", "N/A"); 
		 potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A"); 
		 try {
	        String databaseDriverName = dbDriver;
	        Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl,dbUser, dbPassword );
	      }
	      catch (Exception sqle) {
	    	 sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         // Unlike most errors here, a connection failure is rethrown, so the caller gets an
	         // exception and no PDF content is written.
	         throw new IllegalStateException(sqle.getMessage(), sqle);
	      }

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Parsed outside the try block, so a missing logoOfset setting ("N/A") throws
		// NumberFormatException to the caller. This value must be set before PageHead, because
		// getTableNaslov uses it as the title offset.
		F_logoOfset = Float.parseFloat(logoOfset);
		/*-----------------------------------------------------------------------------------------------------------------
		| Java PDF  
		-----------------------------------------------------------------------------------------------------------------*/
		
		 float w_ofset = 5;
		 // The font is built from the configured path with the Cp1250 encoding and embedded, so a
		 // bad fontpath fails here before any content is added.
		 try {

				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				Font cours = new Font(wtimes, 8, Font.NORMAL);
				Font cour10b = new Font(wtimes, 12, Font.BOLD);
				
				
				
				// Always shows two decimals with grouping, e.g. 1234567.5 prints as 1,234,567.50
				// using the default locale's symbols.
				DecimalFormat f_cijena = new DecimalFormat("###,###,##0.00");
				
				
				PageHead( args ,   document,  writer);
				
					double w_suma = 0.00;
					
					// sort_tab is the same array as t_trgovine, not a copy, and the rows are
					// printed in the order the caller supplied.
					Object [][]  sort_tab = t_trgovine;
					int i = 0; 
					
					for (i=0; i<t_trgovine.length; i++  )
					{
						
				        int    w_siftrg       =  Integer.parseInt( sort_tab[i][1].toString() );
				        int    w_brrac        =  Integer.parseInt( sort_tab[i][2].toString() );
				        double w_ukupan_z_promet  =   Double.parseDouble(sort_tab[i][3].toString());
				        double w_por      =   Double.parseDouble(sort_tab[i][4].toString());
				        double w_top      =   Double.parseDouble(sort_tab[i][5].toString());
				        double w_dob      =   Double.parseDouble(sort_tab[i][6].toString());
				        double w_rab      =   Double.parseDouble(sort_tab[i][7].toString());
				        
				        
						// Sets w_naztrg for this store before the name cell below reads it.
						citaj_trgovinu(w_siftrg);	
				       
						Table datatable = getTable();
						
						// Only the first data row gets a gap of 5 above it. w_ofset is set to 0
						// after that row, so later rows sit directly under each other.
						datatable.setOffset( w_ofset   );
						
						Cell cell = new Cell(new Phrase(  w_siftrg +"", cour10b)); 
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(Fun.Convert(w_naztrg.trim() ), cour10b)); 
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(f_cijena.format( w_ukupan_z_promet), cour10b)); 
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						datatable.addCell(cell);
						
						
						// w_suma totals column 3 for the final row, independently of whatever the
						// other parsed columns hold.
						w_suma += w_ukupan_z_promet; 
						
						
						cell = new Cell(new Phrase(    " " , cour10b)); 
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
						datatable.addCell(cell);
						
						

						w_ofset = 0;

						// ispiši tabelu u PDF
						
						if (writer.fitsPage(datatable) == false) {
							// The row didn't fit, so a new page is started, the header is
							// repeated, and the row gets the offset of 5 that a page's first row
							// gets.
							document.newPage();
					// zaglavlje
							PageHead( args ,   document,  writer);
							datatable.setOffset(5);
						}
						
						document.add(datatable);
						
					} // for
							
				
					// The totals row reuses the four-column layout so its sum lines up under the
					// turnover column. Its top border draws a line above the total.
					Table datatable = getTable();
					datatable.setOffset( w_ofset   );
					datatable.setDefaultCellBorder(Rectangle.TOP);
					
					Cell cell = new Cell(new Phrase(   " ", cour10b)); 
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(Fun.Convert(  "U K U P N O : " ), cour10b)); 
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(f_cijena.format( w_suma), cour10b)); 
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);
				
					
					cell = new Cell(new Phrase(    " " , cour10b)); 
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					datatable.addCell(cell);
					
					
					w_ofset = 0;

					// -ispiši tabelu u PDF
					
					if (writer.fitsPage(datatable) == false) {
						document.newPage();
				// zaglavlje
						PageHead( args ,   document,  writer);
						datatable.setOffset(5);
					}
					
					document.add(datatable);
 
					/*---------------------------------------------------------------------------------------------------------------
					| ZATVORI bazu
					---------------------------------------------------------------------------------------------------------------*/	

					try {
						// Only reached on success; if an exception skips this, the connection
						// stays open.
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}

		} catch (Exception e) {
			e.printStackTrace();
		}

	} // program

	/**
	 * Builds a full-width single-cell table whose only border is the bottom edge, which draws a
	 * horizontal rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		float headerwidths[] = { 100 }; // percentage
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

		/**
		 * Column widths are percentages summing to 100: code 10, name 35, turnover 15, and a blank
		 * 40. Because header, rows and totals all use this layout, changing it moves every column
		 * together.
		 */
		private Table getTable() throws BadElementException, DocumentException {
			Table datatable = new Table(4);
			float headerwidths[] = { 10,35,15,40 }; // percentage
			datatable.setPadding(0);
			datatable.setWidths(headerwidths);
			datatable.setWidth(100); // percentage
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
		}


		/**
		 * Depends on F_logoOfset already being parsed, which the constructor does before any call
		 * to PageHead.
		 */
		private Table getTableNaslov() throws BadElementException, DocumentException {
			Table datatable = new Table(1);
			float headerwidths[] = { 100}; // percentage
			datatable.setPadding(1);
			datatable.setSpacing(0);
			datatable.setOffset(F_logoOfset);
			datatable.setWidths(headerwidths);
			datatable.setWidth(100); // percentage
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;
		}

	

		
		/**
		 * Writes the title, then an empty title table as a spacer, then a bordered column-heading
		 * row. Each table is added with offset -10 to pull it up. Fonts are rebuilt on every call,
		 * including each page break. Errors are printed and the page simply continues without a
		 * header.
		 */
		private void PageHead( String[] args ,Document document, PdfWriter writer)
		{
			
			try {
				

				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				Font cours = new Font(wtimes, 4, Font.BOLD);
				Font cour = new Font(wtimes, 10, Font.NORMAL);
				Font cour10b = new Font(wtimes, 10, Font.BOLD);
				Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
				
				
				   Table tablenaslov = getTableNaslov();		
					Cell  cellnaslov = new Cell(new Phrase(Fun.Convert(" P R O M E T    P O    T R G O V I N A M A - zadni Z obra\u010dun ! "), cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov.addCell(cellnaslov);
					
					
					tablenaslov.setOffset(-10);
					document.add(tablenaslov); 
				
				Table zagtable1 = getTable();	
				
				
				Cell  cellz = new Cell(new Phrase(" ", cour10b));
				
				zagtable1 = getTable();
				zagtable1.setOffset(0);
				tablenaslov = getTableNaslov();
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);

				Table ztable1 = null;
				ztable1 = getTable();
				cellz = new Cell(new Phrase(" ", cour10b));
				// Top plus bottom border frames the heading row, and padding 5 gives it more
				// height than the data rows, which have padding 0.
				ztable1.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
				ztable1.setPadding(5);
				
				
				
				cellz = new Cell(new Phrase(Fun.Convert( "Trgovina"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				ztable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert("Naziv " + "trgovine"),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				ztable1.addCell(cellz);
				
				
				cellz = new Cell(new Phrase(Fun.Convert("Promet\n(+ PDV)" ),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				ztable1.addCell(cellz);
				
				cellz = new Cell(new Phrase(Fun.Convert("" ),cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
				ztable1.addCell(cellz);
				
				
				ztable1.setOffset(-10);
				document.add(ztable1);

			} catch (Exception e) {

				e.printStackTrace();
			}

		} //return

		/**
		 * Puts the partner name for sifpart into w_nazpart. If no row is found it stores three
		 * spaces, and if the column can't be read it stores a fixed text. It returns true even
		 * when the query throws.
		 */
		private boolean citaj_partnera(  int sifpart ) {
			try {

				String sql = "select poduzece,        nazpart1    from tpartner "
					    +  " where poduzece = ?"
					    + " and   sifpart =  ?"
		 			    + " order by sifpart";
																
				 
				 PreparedStatement stmt_read = con.prepareStatement(sql);
				 stmt_read.setString(1, w_poduzece.trim());
				 stmt_read.setInt(2, sifpart);
				 ResultSet rs = stmt_read.executeQuery();
					if (rs.next()==true) {
						
						try { w_nazpart=  rs.getString("nazpart1");
						  }catch(Exception sqle) {  w_nazpart = "Nema partnera";}
						 
													   	   	
					}else {   w_nazpart ="   ";}
					rs.close();
					stmt_read.close();
				}
			catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());}
			return true;
		}
		
		
		/**
		 * Joins the store to its partner record within the same company and puts the partner name
		 * into w_naztrg. If no row is found it stores a fixed message. On a query error it only
		 * prints the exception, so w_naztrg keeps the previous store's name. It always returns
		 * true.
		 */
		private boolean citaj_trgovinu(  int w_siftrg ) {
			try {
                 
				String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2"
 	                    + " where t1.poduzece = ?"
						+ " and   t2.poduzece = ?"
	 					+ " and   t1.siftrg   = ?"
 	 					+ " and   t1.sifpart = t2.sifpart "
	                   + " order by 1,2";
				 
				 PreparedStatement stmt_read = con.prepareStatement(sql);
				 stmt_read.setString(1, w_poduzece.trim());
				 stmt_read.setString(2, w_poduzece.trim());
				 stmt_read.setInt(3, w_siftrg);
					ResultSet rs = stmt_read.executeQuery();
					if (rs.next()==true) {
						
						
						// Names longer than 35 characters are cut to 35. A shorter or null name
						// makes the substring throw, and the catch then stores the full value from
						// Fun.myGetString.
						try { w_naztrg=  rs.getString(4).substring(0,35); 
						}catch(Exception sqle) {  w_naztrg=   Fun.myGetString(rs,4) ;   }
						
						
						}else {   w_naztrg ="Trgovina misteriozno nestala!";}
					rs.close();
					stmt_read.close();
				}

		
			
			catch(Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());}
			return true;
		}
		
	 
	}  // CLASS

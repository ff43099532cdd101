/*
 * Builds a PDF list of employees with their job positions from a JDBC database, using iText. main
 * reads settings through IniXml, creates a uniquely named PDF file in pdfDirectory, opens the
 * static document and writer, and calls Report0; afterwards it closes the document and the
 * connection and passes the file path to Fun.run. Report0 opens the connection con, builds and
 * runs the query, and writes one table row per employee. It can group rows by owning
 * organisational unit (args[7]) and by job position (args[10]) through the helper methods, which
 * all share document, writer, con and the counters. PageHead repeats the title and column header
 * after every page break.
 */
package hr.obradex.od.od50p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Od50p04_1{ 
	/**
	 * Shared by every method that adds content, so main must set document and writer before
	 * Report0 runs.
	 */
	static Document document = null;	
	static PdfWriter writer = null;
	// direktotij baze podataka
	public String databaseDirectory = "";
	public String sNameOfPdf = "" ;
	public String acrobatpath = "";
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
	public String logoposXr="";
	public String logoposYr="";
	public String logoOfset ="";
	public String fontpath  = "";
	public float F_logoOfset=0;
	
	
	public Connection con;
	/**
	 * Used as the prefix of the generated PDF file name.
	 */
	public String naziv_liste =  "Šifarnik_radnika_radno mjesto";
	
	/**
	 * Defaults are replaced from args[0..6] in main and again in Report0; citaj_vlasnika and the
	 * main query filter on w_poduzece.
	 */
	public  String w_poduzece = "0";
	public  String w_nivo = "0";
	public  String w_skladiste = "0";
	public  String w_trgovina = "0";
	public  String w_godina = "0";
	public  String w_status = "0";
	public  String w_operater = "0";
	
	public int brojac_rmjesta = 0;
	
	
	/**
	 * Read only by PageHead to tell its first call from later ones; Report0 declares a local
	 * variable of the same name, so the loop does not touch this field.
	 */
	private boolean prvi_prolaz = true;
	/**
	 * Stays true until the first row is seen in job-position grouping, so that row always opens a
	 * job header, even when its sifram equals the initial old_sifram of 0.
	 */
	private boolean prvi_prolaz1 = true;
	/**
	 * Set by Report0 when args[10] is "1"; it turns on the job-position headers and footers.
	 */
	private boolean po_zanima = false;
	
	
	
	private  String wskok="0";
	
	/**
	 * Running row number across the whole report; group changes never reset it.
	 */
	private int w_rebr = 0;
		    
		/**
		 * Needs at least seven arguments here, and Report0 reads up to args[10], so fewer than
		 * eleven arguments make Report0 fail before anything is drawn.
		 */
		public void main(String[] args) 
		{	
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			
			
			try{IniXml.IniXml(); }
			catch (Exception ep) { ep.printStackTrace();}
			
		     
				
				databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			    dbUser = IniXml.opcije.get("dbUser", "N/A");
			    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			    
			    
			    // Fallback name, used only if the temporary file below cannot be created.
			    sNameOfPdf = pdfDirectory+naziv_liste+".pdf" ;
			    File pdffile3 = new File(pdfDirectory );
			    File pdffile1 = new File(naziv_liste);
			    File pdffile2;
			    try{
			    	
			    	// createTempFile is static, so pdffile1 only supplies the call. It creates a
			    	// new empty file in pdfDirectory whose name starts with naziv_liste and ends
			    	// in ".pdf", so repeated runs do not overwrite each other.
			    	pdffile2 = pdffile1.createTempFile(naziv_liste, ".pdf", pdffile3);
			    	sNameOfPdf = pdffile2.getCanonicalPath();
			    	
			    }catch (Exception sqle)
					{
						sqle.printStackTrace();
						System.out.println (sqle.getMessage());
					}
			  logoFile = IniXml.opcije.get("logoFile", "N/A");
			  logoX = IniXml.opcije.get("logoX", "N/A");  
			  logoY = IniXml.opcije.get("logoY", "N/A");
			  logoposX = IniXml.opcije.get("logoposX", "N/A");
			  logoposY = IniXml.opcije.get("logoposY", "N/A");
			  logoposXr = IniXml.opcije.get("logoposXr", "N/A");
			  logoposYr = IniXml.opcije.get("logoposYr", "N/A");
			  logoOfset =IniXml.opcije.get("logoOfset", "N/A");
			  fontpath = IniXml.opcije.get("fontpath", "N/A");
			  // logoOfset must be a number: "N/A" or any other text throws here, outside every
			  // try, and main stops before a document is created.
			  F_logoOfset  = (Float.parseFloat(logoOfset));


			try
			{    
				// dokument A4 okomito i svi paramteri strane
				document = new Document(PageSize.A4, 26, 26, 25, 25);
								
				// kreiranje dokumenta		 
				writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
				
				//....registration of the events ..........				
				Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();				
				// Registers the page-event handler before document.open, so it receives events
				// from the first page on.
				writer.setPageEvent(events);
				
		        // dokument properties
				document.addAuthor("Primjer Soft d.o.o.");
		        document.addCreator("Od.java ver. 1.00");
		        document.addSubject("Šifarnik radnika");
		        // otvaranje dokumenta
		        document.open();
		        
		        // poziv na generiranje izvješća
				Report0(args);
				
				// zatvaranje dokumenta
				document.close();
				// Closed in its own try, so a failure here (for example con still null after a
				// failed connection) does not stop the hand-off to Fun.run.
				try
				{	 
					con.close();
				}
				catch (Exception sqle)
					{
					    sqle.printStackTrace();
					    System.out.println (sqle.getMessage());
					}
				// Fun.run receives the finished file path as its only argument.
				String [] ppp={sNameOfPdf};
				Fun.run(ppp);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}// end of main
	    
		/**
		 * Expects args[7] = group by owner ("1"), args[8] = status filter, args[9] = sort ("1" by
		 * employee code, otherwise by surname) and args[10] = group by job position ("1"). Any
		 * exception in the body is caught at the end, so the report stops partway but main still
		 * closes the document.
		 */
		private void Report0(String[] args){
			try
			{
				w_poduzece = args[0];
				w_nivo = args[1];
				w_skladiste = args[2];
				w_trgovina = args[3];
				w_godina = args[4];
				w_status = args[5];
				w_operater = args[6];
				
			
				
				String  woj        = args[7];
				String  w_filter   = args[8];
				String  w_sort   = args[9];
				String  w_armje   = args[10];
				
				
				String w_order_by1 = "";
				String w_order_by  = "";
				
				// Grouping by job position puts t1.sifram first in the sort key, so each job's
				// employees come in one block. Without that ordering, headers and counts would
				// split.
				if (w_armje.compareTo("1") == 0){
					if   ( w_sort.compareTo("1") == 0 ) w_order_by1 =  " t1.sifram,t1.sifrad  " ; 
					else         w_order_by1 =  " t1.sifram,t1.prezime " ;
					po_zanima = true;
				}else{
					
					if   ( w_sort.compareTo("1") == 0 )      w_order_by1 =  " t1.sifrad  " ;
					else         w_order_by1 =  " t1.prezime "; 
				}
				
				
				// Example: woj "1", sort "1", armje "1" gives " order by t3.vlasnik ,
				// t1.sifram,t1.sifrad  ", so owner blocks contain job blocks, ordered by employee
				// code.
				if (woj.compareTo("1") == 0 )  w_order_by =  " order by t3.vlasnik " + " ," + w_order_by1 ; 
				else                     w_order_by =  " order by  "                      + w_order_by1; 
						
				// The filter text is spliced into the SQL, and only these three fixed fragments
				// can come out: "2" keeps statusr <> 0, "3" keeps statusr = 0, and any other value
				// adds no condition.
				if  (w_filter.compareTo("2") == 0 )      w_filter =  " and t1.statusr <> 0 ";  // samo aktivni radnici
				else if  (w_filter.compareTo("3") == 0 ) w_filter =  "  and t1.statusr = 0 ";  // samo neaktivni radnici
				else                                     w_filter =  " ";
				
				String strsql = "";
					try
					{
						String databaseDriverName = dbDriver ;
						// If loading the driver or connecting fails, con stays null and
						// prepareStatement below throws, so the catch at the end of Report0 ends
						// the report.
						Class.forName(databaseDriverName).newInstance(); 
						con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
					}catch (Exception sqle)
				
				{
					sqle.printStackTrace();
				    System.out.println (sqle.getMessage());
				}		
				
	
				//.........fontovi............
				BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true );
			    Font  cour08 = new Font(wtimes,8, Font.NORMAL);
			    
			    // The direct content layer places the logo at absolute coordinates, outside the
			    // document flow, and only once, on the first page.
			    PdfContentByte cb = writer.getDirectContent();
			   
			    //parametri logoa________________________________________
			    
			    float a=100;
			    float b=50;
			    float x=400;
			    float y=790;
			    // Each value is parsed in turn, so if one fails, that value and the ones after it
			    // keep their defaults (100, 50, 400, 790) while earlier ones keep their parsed
			    // values.
			    try{
			      a=Float.parseFloat(logoX);
			      b=Float.parseFloat(logoY);
			      x=Float.parseFloat(logoposX);
			      y=Float.parseFloat(logoposY);
			    }catch(Exception e){
			    	e.printStackTrace();
			    }
			    
			    // If the logo file cannot be loaded, this throws into Report0's catch, and no rows
			    // are written.
			    Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(a,b);
			    // The transform matrix scales the image to its fitted size and puts its lower-left
			    // corner at (x, y).
			    cb.addImage( jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x,y );
				
				

				// The where condition on t3.nivoorg = 50 drops every employee whose mjezad has no
				// level-50 unit, despite the left join. Position is bound as parameter 1; filter
				// and sort are appended as text.
				strsql = " select t1.sifrad  , " +
						 "        t1.prezime     , " +
						 "        t1.ime  , " +
						 "        t1.sifram , " +
						 "        t1.mjezad , " +
						 "        t1.spol , " +
						 
						 "       t2.nazram , " +
						 "        t2.brbod, " +
						 "        t3.vlasnik   " +
						 " from tradniko t1 " +
						 " left join tradmje t2 on " +
						 "                     				                   t1.poduzece  = t2.poduzece and " +
					     "                      				                   t1.sifram    = t2.sifram " +  
					     "                       " + 
						 " left join torgjed     t3 on  " + 
						 "                     				                   t1.poduzece  = t3.poduzece and " +
                         "                      				                   t1.mjezad    = t3.siforgj " +       
						 "        where t1.poduzece  = ? " + 
						 "        and t3.nivoorg = 50 " +
						 w_filter + 				
						 w_order_by ;                        
				
				PreparedStatement stmt = con.prepareStatement(strsql);
				stmt.setString(1, w_poduzece);
				ResultSet rs = stmt.executeQuery();
				int w_sifrad =0;
				String w_prezime="";
				String w_ime="";
				String w_spol="";
				int w_sifram =0;
				int old_sifram =0;
				double w_brbod = 0;
				String w_nazram ="";
				String old_nazram ="";
				int w_redbr_z = 0;
				//  Vlasnik radnog mjesta
				int w_vlasnik = 0;
				
		        // Drawn before the loop, so the first page has its title and column header even
		        // when no rows come back.
		        PageHead(args);  
				Cell cell = null;
				Table datatable = null;
		        // Starts at 0, so the first owner always counts as a change unless its code is 0.
		        int old_vlasnik = 0 ;
		        boolean prvi_prolaz =  true;
		        
		        while (rs.next())
				{
		        	w_sifrad = Fun.myGetInt(rs, "sifrad");
		        	w_prezime = Fun.myGetString(rs, "prezime");
		        	w_ime = Fun.myGetString(rs, "ime");
		        	w_sifram = Fun.myGetInt(rs, "sifram");
		        	w_spol = Fun.myGetString(rs, "spol");
		        	w_brbod =  Fun.myGetDouble(rs, "brbod");
		        	w_nazram =Fun.myGetString(rs, "nazram");
		        	w_vlasnik = Fun.myGetInt(rs, "vlasnik");
		        	
		        	
		        	
		        	// On an owner change, the footer of the previous job position is printed, then
		        	// a new page, the page head, the owner line and the job header (footer and
		        	// header only when grouping by job position). After that the counters are reset.
		        	if (woj.compareTo("1") == 0 && w_vlasnik != old_vlasnik){
		        		
		        		
		        		// On the first owner only its line is written; the job header for that
		        		// first row comes from the po_zanima block below, because prvi_prolaz1 is
		        		// still true.
		        		if (prvi_prolaz ) {
	        				prvi_prolaz = false;
	        				
	        				ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
	        				old_vlasnik = w_vlasnik;
	        			}else{
	        				// Closes the last job block of the previous owner before the page
	        				// break, using that owner's female count.
	        				if (po_zanima) ispisi_kraja_rmje(old_nazram,w_redbr_z,args);
	        				
	        				document.newPage();
	        			    PageHead(args); 
	        				
	        				ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
	        				// Because old_sifram is set to the new row's sifram next, the
	        				// po_zanima block below does not print a second header for this row.
	        				if (po_zanima) ispisi_zaglavlje_rmje(w_nazram,args);
	        				
	        				old_nazram = w_nazram;
			        		old_sifram = w_sifram;
			        		brojac_rmjesta =0;
	        				old_vlasnik = w_vlasnik;
	        				w_redbr_z=0;
	        			}
		        	}
		        	
		        	
		        	 
		        	if (po_zanima) {
		        		
		        		// A new header is opened when sifram changes or on the very first row;
		        		// every later change first writes the previous job's footer and resets the
		        		// female count.
		        		if (w_sifram != old_sifram || prvi_prolaz1){
		        			
		        			if (prvi_prolaz1 ) {
		        				prvi_prolaz1 = false;
		        			}
		        			else{
		        				ispisi_kraja_rmje(old_nazram,w_redbr_z,args);
		        				w_redbr_z=0;
		        			}
		        			ispisi_zaglavlje_rmje(w_nazram,args);
		        			
		        			old_nazram = w_nazram;
		        			old_sifram = w_sifram;
		        			brojac_rmjesta =0;
		        			  	
		        		}else{
		        			// Re-reads the same column already held in w_nazram; old_nazram
		        			// carries the name into the footer.
		        			old_nazram =  Fun.myGetString(rs, "nazram");
		        			
		        		}
		        		// Counts the current row, so right after a header reset the count is 1.
		        		brojac_rmjesta++;
		        	}
					
		        	// Only an exact "Ž" counts as a woman; the count feeds the footer sentence.
		        	if (w_spol.compareTo("Ž") == 0){
	        			w_redbr_z++;
	        		}
		            
		            w_rebr++;
		        	// adukcija jednoga retka tabele        	
					datatable = getTable();
					datatable.setOffset(0f);
					
					cell = new Cell(new Phrase( w_rebr +"", cour08 ) );
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell( cell );
					
					cell = new Cell(new Phrase( w_sifrad +"", cour08 ));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell( cell );
					
					cell = new Cell(  new Phrase( w_prezime.trim() + " " + w_ime.trim() , cour08));
					cell.setHorizontalAlignment (Element.ALIGN_LEFT);
					datatable.addCell( cell ); 
					
					cell = new Cell(new Phrase( w_sifram +"", cour08 ));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell( cell );
					
					cell = new Cell(  new Phrase( w_nazram.trim(), cour08));
					cell.setHorizontalAlignment (Element.ALIGN_LEFT);
					datatable.addCell( cell ); 
					
					
					cell = new Cell( new Phrase( w_brbod +"",cour08 ));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell( cell );
					
									
					//======================================== PAGE BREAK ============
					if(!writer.fitsPage(datatable, 15))
					{
						document.newPage();
						PageHead(args);  
					}
					document.add(datatable);
					
				}
				
		        // When grouping by job position, this runs once after the loop, even when the result
		        // set is empty. In that case brojac_rmjesta and w_redbr_z are 0.
		        if (po_zanima) ispisi_kraja_rmje(old_nazram,w_redbr_z,args);
		        
				// Only reached on success; if an exception is thrown earlier, the result set and
				// statement stay open.
				rs.close();
				stmt.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
		}// end of Report0
	    
		/**
		 * Six columns with relative widths 4:8:30:6:20:6 (row number, employee code, name, job
		 * code, job name, points), no borders, 105 percent of the available width. The page header
		 * reuses it and spans the two job columns with one caption.
		 */
		private Table getTable()throws BadElementException, DocumentException{
			
			Table  datatable = new Table(6);
			datatable.setPadding(0);
			datatable.setSpacing(2.5f);
			float[] headerwidths = {4,8,30,6,20,6};
			datatable.setWidths(headerwidths);
			datatable.setWidth(105);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			
			return datatable;
			
		}
		
		/**
		 * Three columns in ratio 30:55:15, used for the job-position header and footer lines.
		 */
		private Table getTable1()throws BadElementException, DocumentException{
		
		Table  datatable = new Table(3);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float[] headerwidths = {30,55,15};
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;
		}
		
		/**
		 * One full-width column, no borders; the offset F_logoOfset leaves room above the title
		 * for the logo.
		 */
		private Table getTableNaslov()throws BadElementException, DocumentException{
			
			Table  datatable = new Table(1);
			datatable.setPadding(1);
			datatable.setSpacing(0f);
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
		
		//....glava stranice................................
		private void PageHead(String[] args){
			
			try{
				BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true); 
				Font  cour08b   = new Font(wtimes, 8 ,Font.BOLD);   
				Font  cour10  = new Font(wtimes, 10 ,Font.NORMAL); 
				Font cour_naslov_b      = new Font(wtimes, 20, Font.BOLD);  
				Table tablenaslov =getTableNaslov();
				
				// Only the first call to PageHead keeps the logo offset. Later calls pull the
				// title to the page's top (offset 0), because the logo is drawn only once. wskok is always "0"
				// in the code shown, so that condition never blocks the pull-up.
				if (prvi_prolaz == false && ! wskok.equals("1") ){
				  tablenaslov.setOffset(0);
				}else{
				  prvi_prolaz=false;	
				}
				
				Cell cellnaslov = new Cell( new Phrase("Šifarnik radnika", cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			    
				tablenaslov.addCell(cellnaslov);
				document.add(tablenaslov);
				
				tablenaslov =getTableNaslov();
				
				
				String w_filter   = args[8];
				String w_sort     = args[9];
				
				if (w_filter.compareTo("1") == 0 ) cellnaslov = new Cell( new Phrase("Svi radnici ", cour10));
				if (w_filter.compareTo("2") == 0 ) cellnaslov = new Cell( new Phrase("Samo aktivni ", cour10));
				if (w_filter.compareTo("3") == 0 ) cellnaslov = new Cell( new Phrase("Neaktivni radnici ", cour10));
					
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				
				tablenaslov.addCell(cellnaslov);
				// A negative offset pulls the subtitle up toward the previous table.
				tablenaslov.setOffset(-8);
				document.add(tablenaslov);
				
				if   ( w_sort.compareTo("1") == 0 )     cellnaslov = new Cell( new Phrase("Po šifri radnika ", cour10));
				else                                    cellnaslov = new Cell( new Phrase("Po prezimenu radnika ", cour10));
				
				tablenaslov =getTableNaslov();
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-8);
				document.add(tablenaslov);
				
				
				
							
				Table  zagtable1 = getTable();
				// Five points of space between the subtitle lines and the column header.
				zagtable1.setOffset(5);
				Cell cellz = null;
				
				//============================ header ==========================
				
				cellz = new Cell (new Phrase("Rbr",cour08b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				// The bottom border underlines each header caption.
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
				
				cellz = new Cell (new Phrase("Šifra",cour08b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
				
				cellz = new Cell (new Phrase("Prezime i ime ",cour08b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
				
				cellz = new Cell (new Phrase( "Radno mjesto",cour08b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				// The caption covers both the job-code and job-name columns, so the header has
				// five cells for six columns.
				cellz.setColspan(2);
				zagtable1.addCell(cellz);
				
				cellz = new Cell (new Phrase("Broj bodova",cour08b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
				
				document.add(zagtable1);
			}
				catch(Exception e)
			{
				e.printStackTrace();
			}

				
		}
		
		/**
		 * Writes one full-width line with the owner code and the level-40 unit name from
		 * citaj_vlasnika. It repeats the page header first if the line would not fit.
		 */
		private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik,String[] args){
				
			try{
				BaseFont wtimes   = BaseFont.createFont(fontpath,"Cp1250",true);
				Font cour10  = new Font(wtimes, 10 ,Font.NORMAL);
				Table zagtable1 = getTable();
				zagtable1.setOffset(5);
				
				Cell cellz = null;
				cellz = new Cell( new Phrase( "Za organizacionu jedinicu : "+ 
				                                w_vlasnik +" "+
						                        citaj_vlasnika(w_vlasnik),
						                        cour10 ));
				
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				cellz.setColspan(6);
				zagtable1.addCell(cellz);
				
				
				if(!writer.fitsPage(zagtable1, 15))
				{
					document.newPage();
					PageHead(args);  
				}
				document.add(zagtable1);
			
				
			}
			catch(Exception e)
			{
			  e.printStackTrace();
			}
			
		}
		/**
		 * Writes the job-position header: a top rule, then the caption, the job name and an empty
		 * cell, underlined. It is placed on a new page with the page header if it does not fit.
		 */
		private void ispisi_zaglavlje_rmje(String w_nazram, String[] args){
			
			 try{
				BaseFont wtimes   = BaseFont.createFont(fontpath,"Cp1250",true);
				Font cour08  = new Font(wtimes, 8 ,Font.NORMAL);
				
				Table zagtable2 = getTable1();
				
				zagtable2.setOffset(0);
				
				Cell celz2 = null;
				
				// This empty full-width cell with a top border draws a line above the job
				// header.
				celz2 = new Cell( new Phrase( "",cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
				celz2.setBorder(Rectangle.TOP);
				celz2.setColspan(3);
				zagtable2.addCell(celz2);
				
				celz2 = new Cell( new Phrase( "Radnici sa radnim mjestom : ",cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
				celz2.setBorder(Rectangle.BOTTOM);
				zagtable2.addCell(celz2);
				
				
				celz2 = new Cell( new Phrase( w_nazram + "",cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
				celz2.setBorder(Rectangle.BOTTOM);
				
				zagtable2.addCell(celz2);
				
				celz2 = new Cell( new Phrase( "",cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
				celz2.setBorder(Rectangle.BOTTOM);
				zagtable2.addCell(celz2);
				
				if(!writer.fitsPage(zagtable2, 15))
				{
					document.newPage();
					PageHead(args);  
				}
				
				document.add(zagtable2);
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		/**
		 * Writes the job footer: old_nazram with the brojac_rmjesta row count, and the female
		 * count with a form chosen by Padez. It reads brojac_rmjesta directly, so it must be
		 * called before the caller resets it.
		 */
		private void ispisi_kraja_rmje(String old_nazram, int w_redbr_z,String[] args){
			try{
				BaseFont    wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
				Font       cour08  = new Font(wtimes,8 ,Font.NORMAL);
				
				Table zagtable2 = getTable1();
				
				zagtable2.setOffset(0);
				
				Cell celz2 = null;
				celz2 = new Cell( new Phrase( "Broj radnika sa radnim mjestom : ",cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_LEFT); 
				zagtable2.addCell(celz2);		
				
				
				celz2 = new Cell( new Phrase(old_nazram +" "+brojac_rmjesta ,cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_LEFT); 
				
				zagtable2.addCell(celz2);
				
				
				// Example: 3 women gives " Od toga 3 " followed by Fun.Convert applied to
				// Padez(3).
				celz2 = new Cell( new Phrase( " Od toga " + w_redbr_z + " " + Fun.Convert(Padez(w_redbr_z)),cour08));
				celz2.setHorizontalAlignment(Element.ALIGN_CENTER);		
				zagtable2.addCell(celz2);
				
				if(!writer.fitsPage(zagtable2, 15))
				{
					document.newPage();
					PageHead(args);  
				}
				document.add(zagtable2);
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
		}
		
		/**
		 * Looks up the name of the level-40 unit with code w_vlasnik for the current position. It
		 * uses the connection opened in Report0 and returns "" when no row matches or the query
		 * fails.
		 */
		private String citaj_vlasnika(int w_vlasnik){
			String w_nazorgj="";	
				try
				{
					String 		sql    = " select nazorgj  from torgjed   where poduzece = ? " + 
					          " and   nivoorg = 40 " +
					          " and   siforgj =  ? ";              
					PreparedStatement  stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1, w_poduzece.trim());
					stmt_read.setInt(2, w_vlasnik);
					ResultSet rs   = stmt_read.executeQuery();
					// Only the first matching row is used.
					if(rs.next())
					{	
						w_nazorgj = Fun.myGetString(rs, 1);
					}
				    rs.close();
				    stmt_read.close();	
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println (sqle.getMessage());
				}
				
				
			
			return(w_nazorgj);
		}
		
	/**
	 * Picks the word form by the number's last digit. For example, 23 gives mod 3 and 23 > 14, so
	 * "žene "; 13 also gives mod 3 but lies in 12..14, so it falls to the last branch; 21 gives
	 * "žena "; 11 and 5 give the last branch.
	 */
	public String Padez(int sta){
	    	
			String res="";
			int mod=sta%10;
			
			// Numbers 12 to 14 are excluded even though they end in 2 to 4.
			if((mod==2 || mod==3 || mod==4) && (((sta)<12)||(sta>14)))
			{
	    		res="žene ";
			}
			else
			{
				if (mod==1 && sta !=11)
				{
					res="žena ";
				}
				else
				{
				res="žena  ";
				}
			}
			
			return res;
	    }	 
	
	
	
}

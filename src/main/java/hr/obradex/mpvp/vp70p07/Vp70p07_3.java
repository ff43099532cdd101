/*
 * Builds an A4 PDF report of warehouse stock by supplier. For each warehouse it lists each
 * supplier's receipts at purchase value, the part of current stock attributed to those receipts,
 * and the difference between the two. main reads the run parameters and the configuration, opens
 * the PDF and calls Report0. Report0 opens the database connection, runs one aggregated query and
 * walks its rows in warehouse and partner order. It writes a row whenever the partner changes, a
 * subtotal and a new page whenever the warehouse changes, and a grand total at the end. PageHead
 * and the page-event class share the static document and writer to draw page titles, column
 * headers and the "page N / total" footer.
 */
package hr.obradex.mpvp.vp70p07;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp70p07_3  {

	  // Stanje zaliha VP po dobavljačima

	 static Document document = null;
	  /**
	   * Shared with document by Report0, PageHead and the page events; main assigns both before
	   * any of them run, so neither may be used before main creates them.
	   */
	  static PdfWriter writer;
	  	  
	  public String databaseDirectory = "";	
	  /**
	   * Full path of the output PDF; main replaces the initial pdfDirectory-based name with a temp
	   * file's canonical path when that file can be created.
	   */
	  public String sNameOfPdf = "";	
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
	  public String logoOfset = "";
	  public String fontpath = "";
	  public String potpisfontpath = "";
	  /**
	   * Parsed from the logoOfset setting in main and used as the default offset of every title
	   * table built by getTableNaslov.
	   */
	  public  float F_logoOfset; 
	  	  
	  public Connection con;	  		
	  /**
	   * Prefix for the temp file name of the generated PDF.
	   */
	  public String  naziv_cjenika =  "VPKum_dob_zal_";

	  /**
	   * The w_ filter fields are filled from the positional args, first in main and again in
	   * Report0; string codes are trimmed only when bound into SQL.
	   */
	  public String w_poduzece = "0";	
	  public String w_nivo = "0";	
	  public String w_skladiste = "0";	
	  public String w_trgovina = "0";	
	  public String w_godina = "0";	
	  public String w_status = "0";	
	  public String w_operater = "0";	
	  public String w_pluod = "0";	
	  public String w_pludo = "0";	
	  public int w_porezod = 0;	
	  public int w_porezdo = 0;	
	  public int w_rogrod = 0;	
      public int w_rogrdo = 0;	
      public String w_orderby = "";
      public String w_plu  = "";	
      public int    w_sifrogr = 0;
      public int    w_sifpor = 0;

	  public String w_ddd = "";	
	  public String w_dday = "";	
	  public String w_dmonth = "";	
	  public String w_dyear = "";
	  /**
	   * Warehouse code range, taken from args[15] and args[16] and bound to the sifskla
	   * between-clause.
	   */
	  public int   w_trgod = 0;
	  public int   w_trgdo = 0;
	  /**
	   * Exact partner filter from args[19]; 0 means no exact partner, and the partner lower bound
	   * is taken from a stored setting instead.
	   */
	  public int    w_sifpart = 0;
	  /**
	   * Warehouse currently being printed; 0 marks that no row has been read yet, which triggers
	   * the first PageHead.
	   */
	  public int    w_siftrg = 0;
	  public int    w_brojst = 0;
	  public int    w_brojstdo= 0;
      public String w_nazmje = "";
      public String w_naztrg = "";
      public String w_nazart = "";
      public String w_naziv_kase = "";
      public String w_barcode = "";
      public String w_plu_old = "";
      public double w_pstp = 0;
      public int wbrojac = 0;
      public int ppppp = 0;
      public int i = 0;
      public double pom_calc = 0;
      public int w_tekuci_partner=0;

      public String w_nazpart="";
      /**
       * Partner whose totals are currently being accumulated; its row is written only when a
       * different partner or warehouse arrives, or after the loop.
       */
      public int w_partner=0;
      /**
       * Per-partner totals, reset after each partner row is written.
       */
      public double sum_ulaz=0;
      public double sum_zalihe=0;
      /**
       * Per-warehouse totals, printed in the U K U P N O row and reset at each warehouse change.
       */
      public double sum1_ulaz=0;
      public double sum1_zalihe=0;
      /**
       * Grand totals over all rows; never reset, printed once as SVEUKUPNO.
       */
      public double sum2_ulaz=0;
      public double sum2_zalihe=0;

      /**
       * Date strings split out of args[13] (from) and args[14] (to); the _1 set belongs to the
       * upper bound.
       */
      String ddd = "";
    String dday = "";
    String dmonth = "";
    String dyear = "";
    String ddd_1 = "";
    String dday_1 = "";
    String dmonth_1 = "";
    String dyear_1 = "";

    
	/**
	 * Needs at least 20 arguments, because Report0 reads up to args[19]; any non-numeric value at
	 * the integer positions throws before the PDF is opened.
	 */
	public void main(String[] args) {		
		
		 w_poduzece = args[0];	
		 w_nivo = args[1];	
		 w_skladiste = args[2];	
		 w_trgovina = args[3];	
		 w_godina = args[4];	
		 w_status = args[5];	
		 w_operater = args[6];	
		 w_pluod = args[7];	
		 w_pludo = args[8];	
		 w_porezod = Integer.parseInt(args[9]);	
		 w_porezdo = Integer.parseInt(args[10]);	
		 w_rogrod =  Integer.parseInt(args[11]);	
		 w_rogrdo = Integer.parseInt(args[12]);	
		 // Parsed here but not bound into the report query.
		 w_brojst = Integer.parseInt(args[17]);	
		 w_brojstdo = Integer.parseInt(args[18]);	

			try {
				// A failed configuration load is only printed; the lookups below then fall back to
				// "N/A".
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			databaseDirectory = IniXml.opcije.get("databaseDirectory",
					"N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			fontpath = IniXml.opcije.get("fontpath", "N/A");
			potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
			
			
	// Fallback name, built from args[7]; it is used only if the temp file below cannot be created.
	sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()+ ".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);
    
    try{
    	// createTempFile adds a unique part between prefix and suffix, so repeated runs in the
    	// same pdfDirectory do not overwrite each other's output.
    	pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
    	sNameOfPdf = pdffile1.getCanonicalPath();
	    
	}catch(Exception sqle){
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
	}
    
    
    logoFile = IniXml.opcije.get("logoFile", "N/A");
    logoX = IniXml.opcije.get("logoX", "N/A");
    logoY = IniXml.opcije.get("logoY", "N/A");
    logoposX = IniXml.opcije.get("logoposX", "N/A");
    logoposY = IniXml.opcije.get("logoposY", "N/A");
    logoOfset = IniXml.opcije.get("logoOfset", "N/A");
    // logoOfset must hold a number; with the "N/A" default this throws NumberFormatException, and
    // main ends before any document is built.
    F_logoOfset= Float.parseFloat(logoOfset);
	      
		try {
		
          // A4 with 26-point left and right margins and 25-point top and bottom margins.
          document = new Document(PageSize.A4, 26, 26, 25, 25);
		  writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
    	  MyPageEvents events = new MyPageEvents();
    	  // The events must be registered before document.open(), so that onOpenDocument fires and
    	  // creates the footer template before the first page ends.
    	  writer.setPageEvent(events);
		  
    	  document.addAuthor("Acme Software d.o.o.");
		  document.addCreator("Mp/Vp.java ver. 1.04");
		  document.addSubject(Fun.Convert("Stanje zaliha VP po dobavljacima "));
		  
		  document.open();

		  // Report0 opens con itself, so the connection exists only after this call;
		  // document.close() then triggers onCloseDocument, which fills in the page total.
		  Report0(args);
		  document.close();
		  
		  try{
			  	// Closed here, after Report0 and PageHead have finished all their queries on it.
			  	con.close();;
			}catch(Exception sqle){
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
			}

			// The finished PDF path is handed to Fun.run as its only argument.
			String [] ppp = {sNameOfPdf};
			Fun.run(ppp);
		  
		  
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		 
	}	

	/**
	 * Re-reads the filters from args, opens con and builds the SQL with its range filters. It then
	 * walks the result as a control-break loop on sifskla then sifpart, relying on the query's
	 * order by sifskla, sifpart. PageHead and citaj_partnera depend on w_siftrg, w_partner and con
	 * being set before they run. Any exception is printed and ends the report early, leaving
	 * whatever was already added to the document.
	 */
	private void Report0(String[] args) {
		try {					
			w_poduzece = args[0];	
			w_nivo = args[1];	
			w_skladiste = args[2];	
			w_trgovina = args[3];	
			w_godina = args[4];	
			w_status = args[5];	
			w_operater = args[6];	
			w_pluod = args[7];	
			w_pludo = args[8];	
			w_porezod = Integer.parseInt(args[9]);	
			w_porezdo = Integer.parseInt(args[10]);	
			w_rogrod =  Integer.parseInt(args[11]);	
			w_rogrdo = Integer.parseInt(args[12]);	

          // Expects the date in DD.MM.YYYY form: characters 0-1 are the day, 3-4 the month and
          // everything from index 6 the year, later joined as YYYY-MM-DD for Date.valueOf.
          ddd = args[13].trim();
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);
			 
          ddd_1 = args[14].trim();
          dday_1 = ddd_1.substring(0,2);
          dmonth_1 = ddd_1.substring(3,5);
          dyear_1 = ddd_1.substring(6);

			 w_trgod =  Integer.parseInt(args[15]);	
			 w_trgdo =  Integer.parseInt(args[16]);	
			 // args[19] is read only here, so fewer than 20 arguments make Report0 fail before any
			 // data is read.
			 w_sifpart =  Integer.parseInt(args[19]);		 

		 try{
			  String databaseDriverName = dbDriver;
			  // A failed driver load or connection is only printed; con then stays null and the
			  // first prepareStatement below throws into the outer catch.
			  Class.forName(databaseDriverName).newInstance();
			  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		 }catch(Exception sqle){
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		 }
		 
	        // Cp1250 with embedding so that Croatian characters in names and labels print
	        // correctly.
	        BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);			        
		    Font cour10 = new Font(wtimes, 10, Font.NORMAL);

		    // purchase value of receipts per warehouse and supplier, and the share of current stock attributed to them
		    String sql = " select t5.sifskla, t5.sifpart, t5.nazpart1,sum(t5.iznos) as izn ,  sum( " 
		    	       + "case when (t5.kolicina=0) then 0 " 
		    	       + "       else ((t5.iznos/t5.kolicina) * t5.koef * t5.kolzalz ) end)  as vri " 
		    	       + "from ( " 
		    	       + "select  t1.sifskla, t1.sifpart,  " 
		    	       + "t1.sifart,  " 
		    	       + "t2.nazpart1,  " 
		    	       + "sum(coalesce(t1.kolicina,0) ) as kolicina ,  " 
		    	       + "sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0) ) as iznos , " 
		    	       + "sum( coalesce(t1.kolicina,0) * coalesce(t1.jmpvrije,0) ) as mpvrije , " 
		    	       + "coalesce(t3.kolzal,0) as kolzalz  "
		    	       + ",  " 
		    	       + "coalesce(t3.vrizal,0) as vrizalz,  " 
		    	       + "coalesce(t3.kolula,0) as kolulaz ,  " 
		    	       + "coalesce(t3.vriula,0) as vriulaz,   " 
		    	       + "( case when (coalesce(t3.kolula,0)=0) then 0 " 
		    	       + "       else ( sum(coalesce(t1.kolicina,0) ) / coalesce(t3.kolula,0) ) end) as koef  " 
		    	       + "from  tprista_vp t1 " 
		    	       + "        left join tpartner t2  " 
		    	       + " on   " 
		    	       + "                 t2.poduzece = t1.poduzece and " 
		    	       + "                 t2.sifpart  = t1.sifpart " 
		    	       + "            left join tzalihe_mp t3  " 
		    	       + " on   " 
		    	       + "                 t3.poduzece = t1.poduzece and " 
		    	       + "                 t3.godzal   = t1.godpri   and " 
		    	       + "                 t3.siftrg   = t1.sifskla   and " 
		    	       + "                 t3.sifart   = t1.sifart " 
		    	       + "       where t1.poduzece = ? " 
		    	       + " and  t1.godpri = ? "; 
		    	       
                // Lower partner bound read through Fun.GetCheck from a stored setting; a missing
                // setting or non-numeric text gives 0, which includes all partners.
                int w_od_sifpart = 0;
        try {
            w_od_sifpart = Integer.parseInt(  Fun.GetCheck ( con , w_poduzece , "Vp70p01" , "OD_PARTNERA" ).trim() ) ;
          }
        catch (Exception ep) {
            w_od_sifpart = 0;
          }



		     // One placeholder either way, so parameter 3 always exists: an exact partner when
		     // args[19] is non-zero, otherwise a range from the stored lower bound up to 999999.
		     if (w_sifpart !=0)	
			      sql = sql + " and t1.sifpart = ? "; 
		     else
		    	 sql = sql + " and  t1.sifpart   between  ? and 999999 ";
        
		     sql =     sql  
	              + " and  t1.sifskla   between  ? and ? "  
	               + " and  t1.sifart   between  ? and ? " 
	               + " and  t1.datpri  between ? and ? ";
		     // The inner grouping makes one row per warehouse, partner and article. The outer
		     // grouping sums those rows per warehouse and partner, so izn is the receipt purchase
		     // value. vri is average purchase price times the partner's share of total receipts
		     // (koef) times the stock quantity. Example: 40 units for 200.00 gives an average of
		     // 5; with kolula 100 and kolzal 30, koef is 0.4, so vri is 5 × 0.4 × 30 = 60.00.
		     sql = sql + " group by t1.sifskla,t1.sifpart , t2.nazpart1 ,t1.sifart, t3.vrizal" 
	                     + ", t3.kolzal, t3.vriula, t3.kolula " 
	                     + " order by t1.sifskla,t1.sifpart " 
	                     + " ) t5 " 
	                     + " group by t5.sifskla,t5.sifpart , t5.nazpart1 " 
	                     + " order by t5.sifskla,t5.sifpart ";;


		     Fun.MyDebug("Vp70p07="+sql);	        
	         PreparedStatement stmt = con.prepareStatement(sql);
	         stmt.setString(1, w_poduzece.trim());
	         stmt.setString(2, w_godina.trim());
	         // Same position for both filter forms built above: the exact partner or the range
	         // lower bound.
	         stmt.setInt(3, (w_sifpart != 0) ? w_sifpart : w_od_sifpart);
	         stmt.setInt(4, w_trgod);
	         stmt.setInt(5, w_trgdo);
	         stmt.setString(6, w_pluod);
	         stmt.setString(7, w_pludo);
	         // Both bounds are inclusive through the SQL between.
	         stmt.setDate(8, Date.valueOf(dyear + "-" + dmonth  +"-" + dday));
	         stmt.setDate(9, Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1));
			 ResultSet rs = stmt.executeQuery();
			 // Prints grouped thousands with exactly three decimals, for example 1234.5 as
			 // 1,234.500.
			 DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
		     // The first data row after a page head gets a small positive gap; after the first row
		     // the loop switches to -7 so that consecutive single-row tables pack tightly.
		     float w_ofset = 5; 
			 
			 w_siftrg = 0;
	         Cell cell = null;
	         
		     i = 0;
			 // Each row is one warehouse-partner total; the checks below compare it with the held
			 // w_siftrg and w_partner before adding its amounts.
			 while (rs.next()) {
				  // Only true on the first row: it seeds the held warehouse and partner and prints
				  // the first page head. With an empty result this never runs, so no head is
				  // printed and the trailing rows show partner 0 with zero amounts.
				  if (w_siftrg==0) {
					  w_siftrg = Fun.myGetInt(rs,"sifskla");
					  w_partner = Fun.myGetInt(rs,"sifpart");
					  w_nazpart  = Fun.myGetString(rs,"nazpart1");
					   
					  PageHead(args);
			    }
				// warehouse changed: print the last partner row and the warehouse total, then start a new page
				if (w_siftrg != Fun.myGetInt(rs,"sifskla")) {
					    Table datatable = getTable();
					    datatable.setOffset(w_ofset);
					    
					    cell = new Cell(new Phrase(w_partner + "", cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						datatable.addCell(cell);
						
					    cell = new Cell(new Phrase(Fun.Convert(w_nazpart).trim(), cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						datatable.addCell(cell);
 	
						cell = new Cell(new Phrase(f_cijena3.format(sum_ulaz),cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(f_cijena3.format(sum_zalihe),cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						
						// Receipt value minus the part attributed to stock; for the example above,
						// 200.00 - 60.00 prints 140.000.
						double  razlika = sum_ulaz -  sum_zalihe;
						
						cell = new Cell(new Phrase(f_cijena3.format(razlika),cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);


				// When the row does not fit, a new page gets its own head first, so every page
				// starts with titles and column headers.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}
				document.add(datatable);
									
			    // Warehouse subtotal row, separated from the partner rows by a thin top border;
			    // the last column is left blank.
			    datatable = getTable();
			    datatable.setOffset(10);
				datatable.setBorderWidth((float) 0.1);
				datatable.setBorder(Rectangle.TOP);
				

			    cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

			    cell = new Cell(new Phrase("U K U P N O ", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena3.format(sum1_ulaz),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena3.format(sum1_zalihe),cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(" ",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				document.add(datatable);
				
													
				
					// Takes over the new row's warehouse and partner. Because w_partner now
					// matches the current row, the partner-change check below does not fire for it
					// again. Its amounts are then added after the reset.
					w_siftrg = Fun.myGetInt(rs,"sifskla");
					w_partner = Fun.myGetInt(rs,"sifpart");
					w_nazpart  = Fun.myGetString(rs,"nazpart1");
					sum_ulaz =0;
					sum_zalihe=0;
					sum1_ulaz =0;
					sum1_zalihe=0;
					// Each warehouse starts on a fresh page; PageHead reads w_siftrg, so it must
					// run after the assignment above.
					document.newPage();
					PageHead(args);
			    }
				
				// partner changed: print the row for the previous partner
				if (w_partner != Fun.myGetInt(rs,"sifpart")) {
				    // The row shows the held partner, not the current row's, since the current
				    // row's amounts have not been added yet.
				    Table datatable = getTable();
				    datatable.setOffset(w_ofset);
				    
				    cell = new Cell(new Phrase(w_partner + "", cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					
				    cell = new Cell(new Phrase(Fun.Convert(w_nazpart).trim(), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(sum_ulaz),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(f_cijena3.format(sum_zalihe),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					double  razlika = sum_ulaz -  sum_zalihe;
					
					cell = new Cell(new Phrase(f_cijena3.format(razlika),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
				datatable.setOffset(5);
			}
			document.add(datatable);
				
				// Only per-partner sums are reset here; warehouse and grand totals keep
				// accumulating.
				sum_ulaz =0;
				sum_zalihe=0;

				w_partner = Fun.myGetInt(rs,"sifpart");
				w_nazpart  = Fun.myGetString(rs,"nazpart1");

			}

			 // Every row adds the same izn and vri to all three levels, so the grand total equals
			 // the sum of all warehouse subtotals.
			 sum_ulaz +=  Fun.myGetDouble(rs,"izn");
			 sum_zalihe += Fun.myGetDouble(rs,"vri");
			 sum1_ulaz += Fun.myGetDouble(rs,"izn");
			 sum1_zalihe += Fun.myGetDouble(rs,"vri");
			 sum2_ulaz += Fun.myGetDouble(rs,"izn");
			 sum2_zalihe += Fun.myGetDouble(rs,"vri");

		  
		     w_ofset = -7;  
			 }
           
		    // After the loop, the last partner and the last warehouse subtotal are still
		    // unprinted, because they are written only on a change; these blocks close them out.
		    Table datatable = getTable();
		    datatable.setOffset(w_ofset);
		    
		    cell = new Cell(new Phrase(w_partner + "", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			
		    cell = new Cell(new Phrase(Fun.Convert(w_nazpart).trim(), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
				
			cell = new Cell(new Phrase(f_cijena3.format(sum_ulaz),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_cijena3.format(sum_zalihe),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			double  razlika = sum_ulaz -  sum_zalihe;
			
			cell = new Cell(new Phrase(f_cijena3.format(razlika),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

		if (!writer.fitsPage(datatable)) {
			document.newPage();
			PageHead(args);
			datatable.setOffset(5);
		}
		document.add(datatable);
							
		
		
		
		 datatable = getTable();
	      datatable.setOffset(10);
			  datatable.setBorderWidth((float) 0.1);
			  datatable.setBorder(Rectangle.TOP);
			

		    cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

		    cell = new Cell(new Phrase("U K U P N O ", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(sum1_ulaz),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_cijena3.format(sum1_zalihe),cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" ",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
				
			document.add(datatable);
			
			// Grand total over every warehouse and partner read, printed once after the last
			// warehouse subtotal.
			datatable = getTable();
		      datatable.setOffset(10);
				  datatable.setBorderWidth((float) 0.1);
				  datatable.setBorder(Rectangle.TOP);
				

				    cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

				    cell = new Cell(new Phrase("SVEUKUPNO ", cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(sum2_ulaz),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(f_cijena3.format(sum2_zalihe),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
				
					cell = new Cell(new Phrase(" ",cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
				
					document.add(datatable);    
				
			rs.close();
			stmt.close();
					
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	
	/**
	 * Five borderless columns for data and total rows; the relative widths match
	 * getTableZaglavlje1 so that values line up under the header.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing((float) 1.0);
		
		float[] headerwidths = { 15, 30, 15, 15, 15 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	/**
	 * One full-width column for title lines; the configured default offset is usually replaced by
	 * the caller's setOffset before the table is added.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing((float) 0.0);
		datatable.setOffset(F_logoOfset);
		
		float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Same five column widths as getTable, but with top and bottom rules on the table and on each
	 * cell, for the column header row.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing((float) 2.0);
		float[] headerwidths = { 15, 30, 15, 15, 15 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.1);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	

	 /**
	  * Draws the footer on every page. The total page count is unknown while pages are written, so
	  * each page places the same template, and onCloseDocument writes the count into it once.
	  */
	 private  class MyPageEvents extends PdfPageEventHelper {

			PdfContentByte cb;
		    PdfTemplate template;
		    BaseFont bf = null;
		    
		    
		    /**
		     * Runs once at document.open(); cb and template created here are used by the two
		     * handlers below, so they depend on this having succeeded.
		     */
		    public void onOpenDocument(PdfWriter writer, Document document) {
		    	
		        try {
		            bf = BaseFont.createFont("Helvetica", "Cp1252", false);
		            cb = writer.getDirectContent();
		            template = cb.createTemplate(50, 50);
		        }
		        catch (DocumentException e) {
		        }
		        catch (IOException e) {
		        }

		      } 
		    
		    
		    /**
		     * Prints the label at bottom left in 4-point type, then the right-aligned "Strana N  /
		     * " ending at x 534, with the shared template placed right after it for the total.
		     */
		    public void onEndPage(PdfWriter writer, Document document) {
	            cb.beginText();
	            String potpis = "Acme Software";
	            cb.setFontAndSize(bf, 4 );
	            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14,0);
	            
	            int pageN = writer.getPageNumber();
	            String text = "Strana   " + pageN + "  /  ";
	            cb.setFontAndSize(bf, 8 );
	            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534,18, 0);
	            cb.endText();
	            // total page count is filled into the template when the document closes
	            cb.addTemplate(template, 534,18);
	        }
 
		    /**
		     * At close the writer's page number is one past the last page, hence the minus one,
		     * for example 4 for a three-page report.
		     */
		    public void onCloseDocument(PdfWriter writer, Document document) {

		            template.beginText();
		            template.setFontAndSize(bf, 8);
		            template.showText(String.valueOf(writer.getPageNumber()-1));
		            template.endText();
		        }
		    }


	 /**
	  * Prints the report title, the warehouse, article and date ranges from args, the current
	  * warehouse heading and the column header row. It is called for the first row, at each
	  * warehouse change and on every overflow page break. It reads con, w_partner and w_siftrg, so
	  * Report0 must have set them.
	  */
	 private void PageHead(String[] args) {
			try {				
				
				  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);			        
				  Font cour10 = new Font(wtimes, 10, Font.NORMAL);
				  Font cour10b = new Font(wtimes, 10, Font.BOLD);
				  Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
				  
					// Refreshes w_nazpart for the held w_partner from tpartner; the returned flag
					// is not used.
					citaj_partnera();
					
					Table tablenaslov = getTableNaslov();
				  
				    Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Stanje zaliha VP po dobavljačima"), cour10b));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					
					tablenaslov.setOffset(-10);
					document.add(tablenaslov);
					
					tablenaslov = getTableNaslov();
					cellnaslov = new Cell(new Phrase(Fun.Convert("Od skladišta " + args[15].trim() + " do " +  args[16].trim()   ), cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
					
					tablenaslov.addCell(cellnaslov);
					
					tablenaslov.setOffset(0);
					document.add(tablenaslov);
					
					// Re-parses the same arguments Report0 already parsed, so the values are
					// unchanged.
					w_trgod =   Integer.parseInt(args[15]);	
					w_trgdo =   Integer.parseInt(args[16]);	


					tablenaslov = getTableNaslov();
					cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()   ), cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					
					tablenaslov.setOffset(-10);
					document.add(tablenaslov);

					
		          // These locals shadow the fields of the same name and are split from args the
		          // same way, only to format the date range as DD.MM.YYYY. for the title.
		          String ddd = args[13].trim();
		            String dday = ddd.substring(0,2);
		            String dmonth = ddd.substring(3,5);
		            String dyear = ddd.substring(6);
		             
		            String ddd_1 = args[14].trim();
		            String dday_1 = ddd_1.substring(0,2);
		            String dmonth_1 = ddd_1.substring(3,5);
		            String dyear_1 = ddd_1.substring(6);
		            
					
					
					     
					     tablenaslov = getTableNaslov();
					     cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday+"."+dmonth+"."+dyear+"."+" do  " + dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10));
					     cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
					     tablenaslov.addCell(cellnaslov);

					     tablenaslov.setOffset(-10);
					     document.add(tablenaslov);
					     
	      	        // Fills w_naztrg for the warehouse printed in the heading below.
	      	        citaj_trgovinu( w_siftrg );	
					  
					tablenaslov = getTableNaslov();
					cellnaslov = new Cell(new Phrase(Fun.Convert("SKLADIŠTE " + w_siftrg + " - " + w_naztrg), cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov.addCell(cellnaslov);
					
					tablenaslov.setOffset(-10);
					document.add(tablenaslov);

				    // The table and blank cell made here are replaced before use; only the header
				    // table from getTableZaglavlje1 is added.
				    Table zagtable1 = getTable();
					Cell  cellz = new Cell(new Phrase(" ", cour10b));
					
				    zagtable1 = getTableZaglavlje1();
					cellz = new Cell(new Phrase(" ", cour10b));
		
					cellz = new Cell(new Phrase(Fun.Convert("Šifra\n partnera"), cour10b));
					cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
					zagtable1.addCell(cellz);
					
					cellz = new Cell(new Phrase(Fun.Convert("Naziv "), cour10b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					zagtable1.addCell(cellz);
					
				    cellz = new Cell(new Phrase(Fun.Convert("Iznos\n ( nabavna vr. )"), cour10b));	      
					cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					zagtable1.addCell(cellz);
					
					cellz = new Cell(new Phrase(Fun.Convert("Zalihe\n nabavna vr."), cour10b));
					cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					zagtable1.addCell(cellz);
					
					cellz = new Cell(new Phrase(Fun.Convert("Razlika \n  "), cour10b));
					cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					zagtable1.addCell(cellz);
					
					zagtable1.setOffset(0);
					document.add(zagtable1);

         				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	 /**
	  * Looks up nazpart1 for the company and w_partner and writes it to w_nazpart. A missing row
	  * gives a not-found text, and a read error on the column gives "Nema partnera". Query errors
	  * are only printed, and the method always returns true.
	  */
	 private boolean citaj_partnera()
	 {
		  try{            	     
				String sql = "select poduzece," +
			 		       "        nazpart1 " +
			 		       "   from tpartner " +
			 		       " where poduzece = ? " +
					       " and   sifpart =  ? " +
			 		       " order by sifpart";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setInt(2, w_partner);
				ResultSet rs = stmt_read.executeQuery();
		 
				if (rs.next()) {	
					 try
				        {
					      w_nazpart = rs.getString("nazpart1");
				        }
				        catch (Exception sqle)
				        {
				          w_nazpart = "Nema partnera";
				        }
		      }
		    else
		    {
		      w_nazpart = "Nije našao partnera";
		    }
		    
		    rs.close();
            stmt_read.close();
            
            
		}catch(Exception sqle){
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}			  
	        		    return true;

	 }
	 
	 /**
	  * Looks up the warehouse name for the company and the given code into w_naztrg. Query errors
	  * are only printed and leave w_naztrg unchanged, and the method always returns true.
	  */
	 private boolean citaj_trgovinu(int trgovina)
	 {
		  try{            	     
				String sql = "select t1.poduzece, "   +
				             "       t1.sifskla  , "   +
			 		         "       t1.nazskla "   +
			 		         "   from tskladis t1 " +
			 		         " where t1.poduzece = ? " +
					         " and   t1.sifskla  = ? " +
			 		         " order by sifskla";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setInt(2, trgovina);
				ResultSet rs = stmt_read.executeQuery();
		 
				if (rs.next()) {	
					 // name is cut to 35 characters; shorter names are taken whole
					 try
				        {
					      w_naztrg = rs.getString("nazskla").substring(0,35);

				        }
				        catch (Exception sqle)
				        {
				          w_naztrg = rs.getString("nazskla");
				        }
		      }
		    else
		    {
		    	// Shown in the heading when the warehouse code has no row in tskladis.
		    	w_naztrg = "Skladiste misteriozno nestalo !";
		    }
		    
		    rs.close();
            stmt_read.close();
            
		}catch(Exception sqle){
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}				  
	        		    return true;

	 }
	}

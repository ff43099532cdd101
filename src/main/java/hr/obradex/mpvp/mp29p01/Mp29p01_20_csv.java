/*
 * Exports daily takings per store to a semicolon-separated file. main reads command-line filters
 * and configuration, opens the database connection and an A4 PDF document with page-number events,
 * then runs Report0. Report0 queries trgok grouped by store, booking date and payment type. Before
 * its row loop, get_vrplac must load the active payment types into vrplac, set wbrojac, which
 * every per-type loop uses, and write the column header through the shared writer out. Sums build
 * up in instance fields across rows and are written as one line per store and date change,
 * followed by a grand-total line.
 */
package hr.obradex.mpvp.mp29p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp29p01_20_csv {

	/**
	 * Shared by main and PageHead. main creates both before Report0 runs, and PageHead adds its
	 * tables to this document, so it may only run between document.open() and document.close().
	 */
	static  Document document = null;
	static 	PdfWriter   writer;

	public String  databaseDirectory     = "";
	public String  sNameOfPdf            = "";
	public String  acrobatpath           = "";
	public String  pdfDirectory          = "";

	public String  dbDriver              = "";
	public String  dbUrl                 = "";
	public String  dbUser                = "";
	public String  dbPassword            = "";

	public String  logoFile              = "";
	public String  logoX                 = "";
	public String  logoY                 = "";
	public String  logoposX              = "";
	public String  logoposY              = "";
	public String  logoOfset             = "";
	public String  fontpath			     = "";
	public String  potpisfontpath		 = "";
	/**
	 * Parsed in main from the logoOfset option and used by getTableNaslov as the vertical offset
	 * of each title table.
	 */
	public float  F_logoOfset;

	public Connection con;

	/**
	 * Prefix of the temporary PDF file name created in main.
	 */
	public String    naziv_cjenika="Rek_prometa_z01_";

	/**
	 * Filter values copied from the command-line arguments. w_poduzece, w_godina and w_trgovina
	 * are trimmed and parsed as integers when they go into SQL.
	 */
	public		String  w_poduzece      ="0";
	public		String  w_nivo          ="0";
	public		String  w_skladiste     ="0";
	public		String  w_trgovina      ="0";
	public		String  w_godina        ="0";
	public		String  w_status        ="0";
	public		String  w_operater      ="0";

	/**
	 * Range bounds from arguments 7 to 10. Report0 applies the first pair to the dobavljac column
	 * and the second to bropri.
	 */
	public		int  w_dobavod    = 0;
	public		int  w_dobavdo    = 0;
	public		int  w_bropriod   = 0;
	public		int  w_broprido   = 0;
	public		int  w_rogrod     = 0;
	public		int  w_rogrdo     = 0;
	public		String  w_orderby     = "";

	public		int     w_sifart      = 0;
	public		String  w_nazart      = "";
	public		String  w_jmjere      = "";
	public		int     w_sifrogr     = 0;
	public		String  w_ambalaza    = "";
	public		int     w_sifpor      = 0;
	public		String  w_nazmje      = "";
	public		String  w_naztrg      = "";
	public		String  w_nazprom     = "";
	public		String  w_barcode     = "";

	public		int     w_sifart_old  = 0;
	public		double  w_sumaz       = 0;

	/**
	 * wt_sumaz holds the amount of the store and date line being built and is reset each time a
	 * line is written. wt_sumaz_total adds every row and feeds the UKUPNO line.
	 */
	public      double    wt_sumaz       = 0;
	public      double    wt_sumaz_total  = 0;
	/**
	 * Number of active payment types, set by get_vrplac. Every per-type loop in Report0 stops at
	 * it, so it must be set before the row loop runs.
	 */
	public		int     wbrojac        = 0;
	
	/**
	 * Scratch fields for Report0: ppppp holds the current row's payment code, i the loop index,
	 * and pom_calc a new running sum.
	 */
	public  int ppppp = 0;
	public  int i = 0;
	public  double pom_calc =0;

	String		   w_outFile      = "";

	/**
	 * Platform line separator, appended to every CSV line.
	 */
	String CRLF = System.getProperty("line.separator");	
	/**
	 * One row per active payment type. Index 0 holds the Integer code, 1 the name, 2 the Double
	 * sum for the current line, and 3 the Double sum for the whole report.
	 */
	Object[][]  vrplac  = null;
	
	/**
	 * Expects at least 20 arguments: 0 to 6 fill w_poduzece through w_operater, 7 to 10 the two
	 * integer ranges, 11 and 12 the start and end dates as dd.mm.yyyy, and 19 the CSV output path.
	 */
	public void main(String[] args) {

			
		w_poduzece  = args[0];  
		w_nivo      = args[1];    
		w_skladiste = args[2];     
		w_trgovina  = args[3]; 
		w_godina    = args[4];
		w_status    = args[5];    
		w_operater  = args[6];


		w_dobavod    = Integer.parseInt(args[7]);
		w_dobavdo    = Integer.parseInt(args[8]);
		w_bropriod   = Integer.parseInt(args[9]);
		w_broprido   = Integer.parseInt(args[10]);
		
		w_outFile    =  args[19];	


		// A non-empty path switches on the CSV output; Report0 opens the file only when boutfile
		// is set.
		if (w_outFile.compareTo("") != 0 )  
		 boutfile = true;

		try {
			// Loads the configuration that the IniXml.opcije reads below rely on; an exception
			// here is printed and execution continues.
			IniXml.IniXml();
		} catch (Exception ep)
		{
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		fontpath          = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");

		// Fallback name built from the directory, the prefix and argument 7. It is replaced just
		// below when the temporary file can be created.
		sNameOfPdf        = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
		File pdffile3     = new File(pdfDirectory);
		File pdffile1     = new File(naziv_cjenika);
		try {
		// createTempFile makes a new empty file with a unique name inside pdfDirectory, so runs
		// with the same arguments do not write to the same PDF.
		pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
		sNameOfPdf        = pdffile1.getCanonicalPath();
		} catch (Exception sqle) 
		{ 
			sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
		}

		logoFile          = IniXml.opcije.get("logoFile", "N/A");
		logoX             = IniXml.opcije.get("logoX", "N/A");
		logoY             = IniXml.opcije.get("logoY", "N/A");
		logoposX          = IniXml.opcije.get("logoposX", "N/A");
		logoposY          = IniXml.opcije.get("logoposY", "N/A");
		logoOfset         = IniXml.opcije.get("logoOfset", "N/A");
		F_logoOfset       = Float.parseFloat(logoOfset);

	    try {
			try {
				String databaseDriverName = dbDriver;
				// Loads the configured JDBC driver class by name so DriverManager can find it. If
				// this throws, the error is printed and con keeps its previous value.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

			} catch (Exception sqle) 
				{ 
					sqle.printStackTrace(); 
					System.out.println(sqle.getMessage());
				}

			// step 1: creation of a document-object

			document = new Document(PageSize.A4, 26, 26, 25, 25);

			// The PDF goes to the temporary file path chosen above. The page-event handler is
			// attached before document.open() so that onOpenDocument runs.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

	        MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			// step 3: we add some titles and open the document

			document.addAuthor("Acme Soft");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapit.dnevnih prometa"));

			document.open();
			
			Report0(args);

			// step 6: we close the document

			document.close();

			try {
				// Closed only after Report0, because get_vrplac and Report0 both run their queries
				// on this connection.
				con.close();
			} catch (Exception sqle) { 
				sqle.printStackTrace(); 
				System.out.println(sqle.getMessage());
			}
		}
	    catch(Exception e) {
			e.printStackTrace();
		}

	}


	
	/**
	 * Rows must arrive ordered by store and then date. A line is written each time the booking
	 * date or the store changes, holding the store, the previous date, the day total and one amount per payment
	 * type; a final line and a grand-total line follow.
	 */
	private void Report0(String[] args) {

	    try {

			w_poduzece  = args[0];
			w_nivo      = args[1];
			w_skladiste = args[2];
			w_trgovina  = args[3];
			w_godina    = args[4];
			w_status    = args[5];
			w_operater  = args[6];

			//	broj kase od - do
			w_dobavod    = Integer.parseInt(args[7]);
			w_dobavdo    = Integer.parseInt(args[8]);

			//	vrsta placanja od - do			
			w_bropriod   = Integer.parseInt(args[9]);
			w_broprido   = Integer.parseInt(args[10]);


			//	datum od - do
	        String ddd   = args[11].trim();
	        // Dates arrive as dd.mm.yyyy: characters 0-1 are the day, 3-4 the month and from 6 the
	        // year, so the separators may be any character but the field widths must match
	        // exactly.
	        String dday  = ddd.substring(0,2);
	        String dmonth= ddd.substring(3,5);
	        String dyear = ddd.substring(6);
	        
	        String ddd_1   = args[12].trim();
	        String dday_1  = ddd_1.substring(0,2);
	        String dmonth_1= ddd_1.substring(3,5);
	        String dyear_1 = ddd_1.substring(6);


			BaseFont        wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font  cour9        = new Font(wtimes, 10, Font.NORMAL);
			Font  cour9b       = new Font(wtimes, 12, Font.BOLD);

			//	sastavljanje upita

				String sql = "select          siftrg,"+
							 "         sum(zobrac) as iznos  ,"+
							 "         bropri as sifplac  ,"+
							 "         datknjiz            "+
							 "from trgok ";

		        // The filters are concatenated into the SQL text. Date.valueOf needs yyyy-mm-dd,
		        // so the split parts are reassembled in that order, and a malformed date throws
		        // IllegalArgumentException.
		        sql=sql+"  where poduzece = "+Integer.parseInt(w_poduzece.trim())+
	        			" and  godina = "+Integer.parseInt(w_godina.trim())+   
	        			" and  dobavljac  between "+w_dobavod+
	        			" and "+w_dobavdo   +
	        			" and  bropri  between "+w_bropriod +
	        			" and "+w_broprido +
	        			" and  datknjiz  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
	        			" and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
	        			" and zo = 2"+   
	        			" group by  siftrg, datknjiz,bropri ";

            	// Ordering by store and then date is what the change detection in the loop depends
            	// on; bropri only orders rows within a day.
            	sql=sql+" order by  siftrg,datknjiz, bropri asc ";


			Fun.MyDebug("export prometa="+sql);

			Statement stmt;
			// create SQL statement
			stmt = con.createStatement();
			// obtain resultset

			ResultSet rs = stmt.executeQuery(sql);

			// The title line is written first, before get_vrplac appends the column header to the
			// same writer.
			if (boutfile)
			{
				out = new BufferedWriter(new FileWriter(w_outFile));
	
				String rec = "Rekapitulacija prometa iz KP za sve trgovine "+CRLF;
	
				out.write(rec);
			}


			// Must run after out is opened, because it writes the column header through out, and
			// before the loop, because it sets wbrojac.
			vrplac =  get_vrplac();
			
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

			// Key of the line being built: prvi_datum in dd.mm.yyyy. form and zadnja_trgovina as
			// the store code.
			String prvi_datum ="";
	       boolean prvi_prolaz=true;
	      String zadnja_trgovina = "";
           
			while (rs.next()) {

				// On the first row the date key is seeded from the requested start date, not from
				// the row. If the first row carries a later date, the check below writes a line of
				// zero amounts before anything is added.
				if (prvi_prolaz)
				{
					prvi_datum = dday+"."+dmonth+"."+dyear+".";
					zadnja_trgovina = Fun.myGetString(rs,"siftrg");
	
	 				prvi_prolaz=false;
				}
				

				w_sumaz = Fun.myGetDouble(rs,"iznos");
 			
 			
           //	dekomponiram datum   yyyy-mm-dd
			ddd   =  rs.getString("datknjiz").trim();
            dday  = ddd.substring(8);
            dmonth= ddd.substring(5,7);
            dyear = ddd.substring(0,4);

 			
 			// The date or the store changed, so the line for the accumulated date is flushed.
 			if ( prvi_datum.compareTo(dday+"."+dmonth+"."+dyear+"." ) != 0
 					|| zadnja_trgovina.compareTo(Fun.myGetString(rs,"siftrg")) != 0 )
 			{
 				// The line written here carries the previous store and date, since both keys still
 				// hold the old values. wt_sumaz and every type's slot 2 are then zeroed, so the
 				// next line starts empty.
 				String red = "";
 				
 				red =	red+zadnja_trgovina+";";
 				
 				red =	red+prvi_datum+";"+f_cijena.format(wt_sumaz)+";";
   	 			wt_sumaz=0;
   	 			
   	 			i =0;

   	 		 // Columns follow vrplac order, which is sifplac order and matches the header. For
   	 		 // example, with types 1 and 2 and rows of 100 and 50 for one store and date, the line
   	 		 // reads store;date;150.00;100.00;50.00; in an English locale.
   	 		 while (i<wbrojac ){
  				red =	red+f_cijena.format(((Double)vrplac[i][2]).doubleValue())+";";
   	 			vrplac[i][2]= new Double(0);
   	 			
   	 			i++;
   	 		}

  			
   			red =  red+CRLF;
				out.write(red);
 				
 				// The date key moves to the current row's date; the store key is updated below for
 				// every row.
 				prvi_datum = dday+"."+dmonth+"."+dyear+".";
			}
			
			
			zadnja_trgovina = Fun.myGetString(rs,"siftrg");
 			// The row amount is added after any line is written, so it belongs to the new line.
 			wt_sumaz += w_sumaz;
 			wt_sumaz_total += w_sumaz;
	    	 
			// sifplac is read as a string and parsed, so a non-numeric code throws and ends the
			// report through the outer catch.
			ppppp = Integer.parseInt(Fun.myGetString(rs,"sifplac"));
			
  	 		i =0;
 	 			
	 		// Adds the amount to the matching type's line and report sums. A code that is not
	 		// among the active types still counts in wt_sumaz and the total but in no type column,
	 		// so the columns can sum to less than the line total.
	 		while (i<wbrojac ){
	 				
	    		if ( ((Integer)vrplac[i][0]).intValue() == ppppp )
	    		{
	    			
	    			pom_calc = ((Double)vrplac[i][2]).doubleValue()+ w_sumaz;
	    			vrplac[i][2] = new Double(pom_calc);
	    
	    			pom_calc = ((Double)vrplac[i][3]).doubleValue()+ w_sumaz;
	    			vrplac[i][3] = new Double(pom_calc);
	    		 
	    		}
	    		i++;
	    		}
	    		//	kraj obrade po vrsti placanja
		}  // kraj while


			//	kad smo zavrsili moramo jo jednom napuniti
 				String red = "";
 				
 				// The last line has no following row to trigger it, so it is written here. With no
 				// rows at all, both keys are empty and the line reads ;;0.00; followed by one 0.00
 				// per type.
 				red =	red+zadnja_trgovina+";";
 				
 				red =	red+prvi_datum+";"+f_cijena.format(wt_sumaz)+";";
   	 			wt_sumaz=0;
   	 			
   	 			i =0;

   	 		 while (i<wbrojac ){
  				red =	red+f_cijena.format(((Double)vrplac[i][2]).doubleValue())+";";
   	 			vrplac[i][2]= new Double(0);
   	 			
   	 			i++;
   	 		}

  			
   			red =  red+CRLF;
				out.write(red);
			
			 // Grand-total line: an empty store field, the UKUPNO label, the sum of all rows, then
			 // each type's slot 3.
			 red = " ;UKUPNO:;"+f_cijena.format(wt_sumaz_total)+";";
				
  	 			wt_sumaz=0;
  	 			
  	 			i =0;

  	 		 while (i<wbrojac ){
 				red =	red+f_cijena.format(((Double)vrplac[i][3]).doubleValue())+";";
  	 			
  	 			i++;
  	 		}

 			
  			red =  red+CRLF;
			out.write(red);


            rs.close();
            stmt.close();

            // out is closed only when the CSV option was set.
            if (boutfile)
		   {			
			out.close();
		   }
	    }
	    catch(Exception e) 
	    {
	    	e.printStackTrace();
	    }
	}



	/**
	 * Borderless two-column full-width table with equal columns and 6 points of cell spacing.
	 */
	private Table getTable() throws BadElementException, DocumentException {
	   
	  Table datatable = new Table(2);
	  datatable.setPadding(0f);
	  datatable.setSpacing(6f);
	  float[] headerwidths1 = {50, 50};
	  datatable.setWidths(headerwidths1);
	  datatable.setWidth(100f); 
	  datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Table.NO_BORDER);
      datatable.setDefaultRowspan(1);
	  return  datatable;

	}

	/**
	 * Single-column borderless title table whose vertical offset comes from F_logoOfset; PageHead
	 * sets it to -10 for each title after the first.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
	   
	  Table datatable = new Table(1);
	  datatable.setPadding(1f);
	  datatable.setSpacing(0f);
	  datatable.setOffset(F_logoOfset);
	  float[] headerwidths1 = {100};
	  datatable.setWidths(headerwidths1);
	  datatable.setWidth(100f); 
	  datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Table.NO_BORDER);
      datatable.setDefaultRowspan(1);
	  return  datatable;

	}




	/**
	 * Column header table: two equal columns with 0.1-point lines above and below the table and
	 * each cell.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		   
		  Table datatable = new Table(2);
		  datatable.setPadding(0f);
		  datatable.setSpacing(6f);
		  float[] headerwidths1 = {50, 50};
		  datatable.setWidths(headerwidths1);
		  datatable.setWidth(100f); 
		  datatable.setAutoFillEmptyCells(true);
	      datatable.setBorderWidth((float) 0.1);
	      datatable.setBorder(Table.TOP | Table.BOTTOM);
	      datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
		  return  datatable;

		}




	/**
	 * Builds the PDF heading from the same arguments as Report0. It looks up the store name first,
	 * because w_naztrg appears in the first title, then adds centred title rows, blank lines and
	 * the Datum/Iznos header. Any exception is printed and the rest of the heading is skipped.
	 */
	private void PageHead(String[] args) {

	   try {

  	  		BaseFont        wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
			Font      cour4u   = new Font(wtimes, 4, Font.BOLD);
			Font      cour10   = new Font(wtimes, 10, Font.NORMAL);
			Font      cour10b  = new Font(wtimes, 10, Font.BOLD);
		  	
		    // A 4-point bold newline, so each blank line adds only a small gap.
		    Paragraph newLine   = new Paragraph("\n", cour4u);
		    newLine   = new Paragraph("\n", cour4u);

		    citaj_trgovinu();

		    
		    
		  Table tablenaslov = getTableNaslov();
		  Cell  cellnaslov  = new Cell(new Phrase(Fun.Convert("Rekapitulacija dnevnih prometa za trgovinu "+args[3].trim()+"  "
		    +w_naztrg.trim()), cour10));
		  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		  tablenaslov.addCell(cellnaslov);
		  document.add(tablenaslov); // ubaci jedan red

		  tablenaslov = getTableNaslov();
		  cellnaslov  = new Cell(new Phrase(Fun.Convert("Od kase "+args[7].trim()+" do  "+args[8].trim()), cour10));
		  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		  tablenaslov.addCell(cellnaslov);
		  tablenaslov.setOffset(-10);
		  document.add(tablenaslov);

		  tablenaslov = getTableNaslov();
		  cellnaslov  = new Cell(new Phrase(Fun.Convert("Od vrste pla\b7anja "+args[9].trim()+" do  "+args[10].trim()), cour10));
		  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		  tablenaslov.addCell(cellnaslov);
		  tablenaslov.setOffset(-10);
		  document.add(tablenaslov);

		  
		    String ddd   = args[11].trim();
		    String dday  = ddd.substring(0,2);
		    String dmonth= ddd.substring(3,5);
		    String dyear = ddd.substring(6);
		    
		    String ddd_1   = args[12].trim();
		    String dday_1  = ddd_1.substring(0,2);
		    String dmonth_1= ddd_1.substring(3,5);
		    String dyear_1 = ddd_1.substring(6);

			
		  tablenaslov = getTableNaslov();
		  cellnaslov  = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "
				  											+dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10));
		  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		  tablenaslov.addCell(cellnaslov);
		  tablenaslov.setOffset(-10);
		  document.add(tablenaslov);

		  
		  document.add(newLine); // ubaci jedan red
		  document.add(newLine); // ubaci jedan red

		  Table  zagtable1= getTableZaglavlje1();
		  
		  Cell    cellz   = new Cell(new Phrase(" ",  cour10b));
		          cellz   = new Cell(new Phrase(Fun.Convert("Datum"),  cour10b));
		          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        zagtable1.addCell(cellz);
		          cellz   = new Cell(new Phrase(Fun.Convert("Iznos"),  cour10b));
		          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        zagtable1.addCell(cellz);
		        zagtable1.setOffset(-10);
	          document.add(zagtable1);	 
		         document.add(newLine); // ubaci jedan red
			  document.add(newLine); // ubaci jedan red


		 } catch (Exception e) {
	      e.printStackTrace();
	     }

	}	


		

	/**
	 * Draws a footer on each page, with the page total written into a shared template when the
	 * document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper
	{
	    PdfContentByte cb;
	    PdfTemplate template;
	    BaseFont bf=null;

	    public void onOpenDocument(PdfWriter writer, Document document) {

	      try 
	      {
	        bf    = BaseFont.createFont("Helvetica", "Cp1252", false);
	        cb    = writer.getDirectContent();
	        // The template reserves a 50 by 50 area whose contents are written only in
	        // onCloseDocument, once the page count is known.
	        template = cb.createTemplate(50, 50);
	      } 
	      catch (DocumentException de) {
	      } 
	      catch (IOException ioe) {
	      }

	    }


	    public void onEndPage(PdfWriter writer, Document document) 
	    {
	      cb.beginText();

	      String potpis = "Acme Soft";

	      // The signature is drawn in 4-point type, centred at x 24, y 14, near the lower-left
	      // corner.
	      cb.setFontAndSize(bf, 4);

	      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24   , 14, 0);

          int pageN     = writer.getPageNumber();
          String text   = "Strana   "+ pageN +"  /  ";
          cb.setFontAndSize(bf, 8);

	      // The text is right-aligned to x 534 and the template is placed at that same point, so
	      // the total appears after the slash on each page.
	      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,text,534,18,0);

	      cb.endText();
	      cb.addTemplate(template,534,18);
	      
	    }
	    public void onCloseDocument(PdfWriter writer, Document document) 
	    {
	      template.beginText();
	      template.setFontAndSize(bf, 8);
	      // At close, the writer's page number is already one past the last page, so subtracting 1
	      // gives the total. The one template shows this value wherever it was placed.
	      template.showText(String.valueOf(writer.getPageNumber() - 1));
	      template.endText();
	    }
  }  

	/**
	 * Reads the partner name of store w_trgovina into w_naztrg, cut to 35 characters; when
	 * substring throws because the name is shorter, the whole name is kept. With no matching row a
	 * fixed message is stored, and true is returned on every path.
	 */
	private boolean  citaj_trgovinu() {

	  try {
	
		String       sql       = 
			  				"select t1.poduzece,"+"        t1.siftrg  ,"+"        t1.sifpart ,"+
			  				"        t2.nazpart1    "+
			  			    "from ttrgovin t1 ,tpartner t2 "+
			  			    "where t1.poduzece = "+ Integer.parseInt(w_poduzece.trim())+
			  			    " and   t1.siftrg   = " +Integer.parseInt(w_trgovina.trim())+
			  			    " and   t1.poduzece = t2.poduzece"+		    
			  				" and   t1.sifpart = t2.sifpart "+	
			  				" order by 1,2";
		
		

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next())
			{
				try { w_naztrg = rs.getString(4).substring(0,35);}
				catch (Exception sqle) { w_naztrg = rs.getString(4);}
			
			 	
			}
			else
			{   	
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
 

	/**
	 * Set by main when argument 19 is non-empty.
	 */
	boolean  boutfile=false;

	/**
	 * CSV writer opened by Report0 and written by both Report0 and get_vrplac.
	 */
	BufferedWriter out = null;

	String rec =  "";
	/**
	 * Loads the active payment types of w_poduzece ordered by sifplac, sets wbrojac from a count
	 * with the same filter, and writes the header Trgovina;Datum;Ukupni iznos followed by one
	 * code-name field per type.
	 */
	private  Object[][] get_vrplac ()
	{

         // wbrojac may still be 0 here. This array is replaced once the count is known and is
         // returned as it stands if a query throws first.
         Object[][]    results   = new Object[wbrojac][3];

	  try {

	     // Uses the connection opened in main, which main closes after Report0.

         String sql =  " select     sifplac , nazplac  from tvrplac ";
                
            sql=	  sql+" where poduzece = "+Integer.parseInt(w_poduzece.trim());
            
				
		String sql_count ="select count(*) from tvrplac";              
		                sql_count=sql_count+" where poduzece = "+Integer.parseInt(w_poduzece.trim())+
		       				" and   status   =  0"
		       				;

		        sql= sql+ " and   status   =  0"
	      			+" order by sifplac"
	      			;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

		    Statement stmt_count = con.createStatement();
		    ResultSet rs1 = stmt_count.executeQuery(sql_count);
		    rs1.next();
		    // The count uses the same filter as the main query, so the loop below fills each slot
		    // unless rows change between the two queries.
		    wbrojac = rs1.getInt(1);
		    rs1.close();
		    stmt_count.close();

		    // Five columns are allocated; slots 0 to 3 are filled below.
		    results   = new Object[wbrojac][5];  // brojim slogove 
		    
		         int i =0;
		         double initialAmount = 0;

		    // This local rec shadows the field of the same name.
		    String rec = "Trgovina;Datum;Ukupni iznos";
   		    
	while (i<wbrojac && rs.next())  {

		  results[i][0] = new Integer(Fun.myGetInt(rs,"sifplac"));
		  results[i][1] = Fun.myGetString(rs,"nazplac").trim();

		  

	        rec = rec +";"+Fun.myGetInt(rs,"sifplac") +"-"+ Fun.myGetString(rs,"nazplac").trim();

   	        // Both sums start at zero. Report0 resets slot 2 after each line and reads slot 3 only
   	        // for the grand total.
   	        results[i][2] = new Double(initialAmount);
   	        results[i][3] = new Double(initialAmount);


          i++;
     }   

	
		    rs.close();
		    stmt_read.close();
	        
		 rec = rec+CRLF;

		   // The header goes through the shared writer, so Report0 must open out before calling
		   // this.
		   out.write(rec);


	    } catch (Exception sqle) {
	       sqle.printStackTrace(); 
   		   System.out.println(sqle.getMessage());
	    }

		return  results;

    } 

 
	
	 
    } // kraj vanjske klase

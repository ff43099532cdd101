/*
 * Builds a PDF stock card for one sifart value in one shop over a date range, using JDBC and the
 * iText Table API. main reads positional arguments and INI options, creates a temporary PDF file,
 * opens the document with a footer page event and connects to the database. Puni then copies
 * receipt rows (oznaka 1) and grouped sales rows (oznaka 2) into the scratch table trobkar, tagged
 * with poduzece, the operator and a per-run temp key. Report0 reads those rows back and prints
 * them with running totals after an opening block from Donos or Inventura. Afterwards main deletes
 * the tagged rows, closes the connection and passes the PDF path to Fun.run, so Puni must run
 * before Report0 and the delete must come last.
 */
package hr.obradex.mpvp.mp37p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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

/**
 * All run state lives in public instance fields that the methods read and write in turn, so one
 * instance is meant to carry a single run from main to the end.
 */
public class Mp37p01_2 {
	
	/**
	 * Static, so every instance shares one document and writer; main assigns both before any
	 * rendering method adds content.
	 */
	static Document document = null;
	static PdfWriter writer;
	
	public String databaseDirectory   = "";
	public String sNameOfPdf          = "";
	public String acrobatpath         = "";
	public String pdfDirectory        = "";
	public String dbDriver            = "";
	public String dbUrl               = "";
	public String dbUser              = "";
	public String dbPassword          = "";
	public String logoFile            = "";
	public String logoX               = "";
	public String logoY               = "";
	public String logoposX            = "";
	public String logoposY            = "";
	public String logoOfset           = "";
	public String fontpath            = "";
	public String potpisfontpath      = "";
	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the vertical offset of the title
	 * tables.
	 */
	public float  F_logoOfset;
	public Connection con  ;
	/**
	 * main overwrites this with a random number followed by the trimmed shop code. With ".pdf"
	 * appended it becomes the temp column value that tags this run's trobkar rows, e.g. random
	 * 123456 and shop "07" give "12345607", stored as "12345607.pdf".
	 */
	public String naziv_cjenika = "RobnaKartica_";
	
	public String  w_poduzece          = "0";
	public String  w_nivo              = "0";
	public String  w_skladiste         = "0";
	public String  w_trgovina          = "0";
	public String  w_godina            = "0";
	public String  w_status            = "0";
	public String  w_operater          = "";
	public String  w_bropri_param      = "";
	public String  w_nazpart1          = "";
	public String  w_nazpart2          = "";
	public String  w_ulpart            = "";
	public String  w_opcina            = "";
	public String  w_nazmje            = ""; 
	public String  w_naztrg            = ""; 
	public String  w_nazart            = ""; 
	public String  w_nazprom            = ""; 
	

	/**
	 * Carry-over in/out quantities and values from rows dated before the start date, filled by
	 * Donos and added into the sum_ fields when Report0 begins.
	 */
	public double  donos_kol_izl       = 0;
	public double  donos_vri_izl       = 0;
	public double  donos_kol_ula       = 0;
	public double  donos_vri_ula       = 0;
	
	/**
	 * Quantity and value of the current Report0 row, split into incoming (ula) and outgoing (izl);
	 * they are reset per row, so the side that does not apply stays 0.
	 */
	public double  w_kol_izl           = 0;
	public double  w_vri_izl           = 0;
	public double  w_kol_ula           = 0;
	public double  w_vri_ula           = 0;
	
	
	/**
	 * Running totals across the report. They start from the opening values, each row adds to them,
	 * and the balance printed is ula minus izl. Nothing in this file resets them, so an instance
	 * produces totals for one report only.
	 */
	public double  sum_kol_izl       = 0;
	public double  sum_vri_izl       = 0;
	public double  sum_kol_ula       = 0;
	public double  sum_vri_ula       = 0;
	/**
	 * Inventory quantity, value and date (dd.mm.yyyy) loaded by citaj_zalihe. They are 0, 0 and ""
	 * when no row is found.
	 */
	public double  tzalihe_kolinv    = 0;
	public double  tzalihe_vriinv    = 0;
	public String  tzalihe_datinv    = "";
	
	
	public int     wbrojac             = 0;
    public int     ppppp               = 0;
    public int  i=0;
    public double pom_calc=0;
    
    public  File pdffile3;
	public  File pdffile1;

	/**
	 * Instance method, not a static entry point. args[0] to args[6] fill w_poduzece to w_operater;
	 * the other methods also read args[7] (sifart), args[8] and args[9] (dates in dd.mm.yyyy form)
	 * and args[10] (mode flag), so the array needs at least 11 entries.
	 */
	public void main(String[] args){
	    w_poduzece          = args[0];
		w_nivo              = args[1];
		w_skladiste         = args[2];
		w_trgovina          = args[3];
		w_godina            = args[4];
		w_status            = args[5];
		w_operater          = args[6];
		
        /** ucitaj ini file           */
		try{ IniXml.IniXml();	}catch(Exception ep){ep.printStackTrace();};
		// Each lookup passes "N/A" as the fallback argument; these values feed the database
		// connection, the output directory and the fonts.
		databaseDirectory	= IniXml.opcije.get("databaseDirectory", 	"N/A");
		pdfDirectory	    = IniXml.opcije.get("pdfDirectory", 		"N/A");
		acrobatpath 		= IniXml.opcije.get("acrobatpath", 			"N/A");
		dbDriver			= IniXml.opcije.get("dbDriver", 			"N/A");
		dbUrl				= IniXml.opcije.get("dbUrl", 				"N/A");
		dbUser				= IniXml.opcije.get("dbUser", 				"N/A");
		dbPassword			= IniXml.opcije.get("dbPassword", 			"N/A");
		fontpath			= IniXml.opcije.get("fontpath", 			"N/A");
		potpisfontpath	    = IniXml.opcije.get("potpisfontpath", 		"N/A");
        
		// Math.random() is in [0,1), so the number part ranges from 0 to 999999 and has no leading
		// zeros.
		naziv_cjenika       = (int)(Math.random()*1000000) + w_trgovina.trim();
	 	// This is only the fallback path. The lines below replace it with the canonical path of a
	 	// temp file, whose name inserts generated characters between this prefix and ".pdf".
	 	sNameOfPdf          = pdfDirectory + naziv_cjenika + ".pdf";
	 	File pdffile3       = new File(pdfDirectory);
	 	File pdffile1       = new File(naziv_cjenika);
	  	try {
	  	    // File.createTempFile rejects prefixes shorter than three characters and fails when
	  	    // the directory cannot be written. Either case is caught here and leaves the fallback
	  	    // path in sNameOfPdf. Example: random 7 and an empty shop code give the one-character
	  	    // prefix "7".
	  	    pdffile1    = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
	    	sNameOfPdf   = pdffile1.getCanonicalPath();
			 Fun.MyDebug("------->"+pdffile1.toString());}
	        catch (Exception sqle) {
	          sqle.printStackTrace();
		      System.out.println(sqle.getMessage());}
	
		logoFile			= IniXml.opcije.get("logoFile", 			"N/A");
		logoX				= IniXml.opcije.get("logoX", 				"N/A");
		logoY				= IniXml.opcije.get("logoY", 				"N/A");
		logoposX			= IniXml.opcije.get("logoposX", 			"N/A");
		logoposY			= IniXml.opcije.get("logoposY", 			"N/A");
		logoOfset			= IniXml.opcije.get("logoOfset", 			"N/A");
		// This sits outside any try, so a non-numeric logoOfset (including the "N/A" fallback)
		// throws NumberFormatException out of main before the document exists.
		F_logoOfset         = Float.parseFloat(logoOfset);
		// create document
		
	    try {
		  	   // A4 page with 26-point left and right margins and 25-point top and bottom margins.
		  	   document = new Document(PageSize.A4,26, 26, 25, 25);
		  	   writer=  PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
		  	   // The page event is registered before document.open(), so its onOpenDocument runs
		  	   // and prepares the footer font and template.
		  	   MyPageEvents events = new MyPageEvents();
		  	   writer.setPageEvent(events);
		       document.addAuthor("Acme Soft d.o.o.");
		       document.addCreator("Mp/Vp.java ver. 1.04");
		       document.addSubject(Fun.Convert("Robna kartica"));
                       // Content can only be added after open; the PageHead, Donos and Report0
                       // calls below depend on this order.
                       document.open();	 			
			
			// The driver class is loaded by name from the INI value. On failure con stays null,
			// and each later database call fails inside its own method's catch.
			try {String databaseDriverName = dbDriver; Class.forName(databaseDriverName).newInstance();
			     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} 
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// Order matters: Puni inserts the trobkar rows that Report0 and Donos read back under
			// the same poduzece, operator and temp key.
			Puni(args,sNameOfPdf);
		    Report0(args,sNameOfPdf);
		
		// Closing fires onCloseDocument, which writes the total page count into the footer
		// template; the file is complete only after this call.
		document.close();
		
		try
		{
			// Removes exactly the scratch rows of this run, matched on the same three key values
			// used when reading them.
			PreparedStatement stmt = con.prepareStatement(
					"delete from trobkar         where poduzece    = ?" +
					" and   kor_ime     = ?" +
					" and   temp        = ?");
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_operater.trim());
			stmt.setString(3, naziv_cjenika + ".pdf");
			 stmt.executeUpdate();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		
		try {
			con.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Fun.run receives the final PDF path as the only element of a string array.
		String[] ppp = new String[1];
		ppp[0]=sNameOfPdf;
		Fun.run(ppp);
		}

		catch(Exception e)
		{
			// Reached when document setup or another statement outside the inner try blocks
			// throws. The remaining steps of main, including the trobkar delete, are then skipped.
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Prints the body of the report. It reads this run's trobkar rows dated within
	 * args[8]..args[9], ordered by datum, oznaka and brdok. The page header and the opening block
	 * come first. Each row is then added as its own 11-column table carrying running quantity and
	 * value balances, followed by a totals row. Any exception ends the method at that point, with
	 * the rows added so far staying in the document.
	 */
	private void Report0(String[] args,String sNameOfPdf) {
		try
		{
			
			w_poduzece          = args[0];
			w_nivo              = args[1];
			w_skladiste         = args[2];
			w_trgovina          = args[3];
			w_godina            = args[4];
			w_status            = args[5];
			w_operater          = args[6];
			
			// The font is built from the INI fontpath with the Cp1250 encoding and embedded (third
			// argument true); a bad path throws into the outer catch before anything is printed.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes,8, Font.NORMAL);
			Font cour4u = new Font(wtimes,4, Font.BOLD);
			Font cour10 = new Font(wtimes,10, Font.NORMAL);
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

 		   	// Dates arrive as dd.mm.yyyy: characters 0-1 are the day, 3-4 the month and 6 onward
 		   	// the year. They are reassembled as yyyy-mm-dd because Date.valueOf accepts only that
 		   	// form.
 		   	String ddd           = args[8].trim();
		    String  dday         = ddd.substring(0,2);
		    String  dmonth       = ddd.substring(3,5);
		    String  dyear        = ddd.substring(6);
		    
		    ddd           = args[9].trim();
		    String dday_1         = ddd.substring(0,2);
		    String dmonth_1       = ddd.substring(3,5);
		    String dyear_1        = ddd.substring(6);
		    
            // Keeps only the last 15 characters of the local path copy. A path shorter than 15
            // characters throws StringIndexOutOfBoundsException into the outer catch.
            sNameOfPdf =sNameOfPdf.substring(sNameOfPdf.length()-15);
            String w_filter=" ";
		   
			// The dates are written as quoted literals in the SQL text. Date.valueOf throws
			// IllegalArgumentException on a malformed part, which ends the report before the query
			// runs.
			w_filter    =" and   datum  between '"    + Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"         +
			             " and '"  + Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"' ";
			

			String sql =
			"select poduzece                ,"           +
			"       kor_ime       ,"           +
			"       temp          ,"           +
			"       sifprom       ,"           +
			"       brdok         ,"           +
			"       sifpart       ,"           +
			"       sifart        ,"           +
			"       datum         ,"           +
			"       kolicina      ,"           +
			"       vrijednost    ,"           +
			"       oznaka        ,"           +
			"       formula         from trobkar          " +
			" where poduzece    = ?" +
			" and   kor_ime     = ?" +
			" and   temp        = ?" + w_filter+
			" order by  poduzece,kor_ime,temp,datum,oznaka,brdok";
			Fun.MyDebug(sql);
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_operater.trim());
			stmt.setString(3, naziv_cjenika + ".pdf");
			ResultSet rs = stmt.executeQuery();
			// The header is added before the opening block so that the first page starts like
			// every page that follows.
			PageHead(args);
			
			// Mode "1" prints the carry-over block (inventory plus all movements before the start
			// date); any other number prints the inventory row only. This matches Puni, which for
			// any mode except "0" loads rows from 1 January of the start year, so earlier rows
			// exist for Donos to sum. A non-numeric flag throws and ends the report after the
			// header.
			if (Integer.parseInt(args[10].trim())==1){
				this.Donos(args,sNameOfPdf);
				document.add(newLine);
				document.add(newLine);
			}else{
				this.Inventura(args,sNameOfPdf);
			}

			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
            DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
            // The running totals start from the opening values. Example: inventory 10, carried-in
            // 5 and carried-out 3 give a first balance of 10 + 5 - 3 = 12 before any row in the
            // range is added.
            sum_kol_izl+=donos_kol_izl;
		    sum_vri_izl+=donos_vri_izl;
		    sum_kol_ula=sum_kol_ula+donos_kol_ula+tzalihe_kolinv;
		    sum_vri_ula=sum_vri_ula+donos_vri_ula+tzalihe_vriinv;
			while (rs.next())
			{
			  
						w_kol_izl    = 0;
    	                w_vri_izl    = 0;
		                w_kol_ula    = 0;
		                w_vri_ula    = 0;
		                
						// oznaka 1 marks the receipt rows written by Puni's first insert. Their
						// vrijednost is treated as a per-unit figure, so the line value is
						// quantity times vrijednost, e.g. 4 × 2.50 = 10.00. A zero quantity takes
						// vrijednost as the line value itself.
						if (Integer.parseInt(rs.getString("oznaka").trim())==1) {
							try{
								w_kol_ula   = rs.getDouble("kolicina");
								if (w_kol_ula!=0) w_vri_ula   = rs.getDouble("vrijednost")*w_kol_ula;
								else              w_vri_ula   = rs.getDouble("vrijednost");
								
								int pom_formula=0;
								// A null or non-numeric formula leaves pom_formula at 0, so the
								// zeroing rule below does not apply.
								try { pom_formula  = Integer.parseInt(rs.getString("formula").trim());} catch(Exception e){};
								Fun.MyDebug(rs.getString("brdok")+"--"+pom_formula+"--"+w_kol_ula+"--"+(w_kol_ula==0));		
		                        // For receipt rows with formula 1 to 7 and zero quantity, the
		                        // value is forced to 0, so such rows add nothing to the totals.
		                        if (pom_formula>0 && pom_formula<8 && w_kol_ula==0) {
		                        	 w_vri_ula    = 0;
		                             Fun.MyDebug(" usoooooooooo");}
							
							}catch(Exception sqle) {Fun.MyDebug(" traisoooooo ");}
						}
		                else {
		                	// Any other oznaka (Puni writes 2) is an outgoing row whose quantity
		                	// and value are already summed per day by Puni's second insert, so
		                	// they are used as stored.
		                	try{
								w_kol_izl    = rs.getDouble("kolicina");
	                            w_vri_izl    = rs.getDouble("vrijednost");
							    }
		                	catch(Exception e){}
		                	}
		                sum_kol_izl+=w_kol_izl;
    	                sum_vri_izl+=w_vri_izl;
		                sum_kol_ula+=w_kol_ula;
		                sum_vri_ula+=w_vri_ula;
							
    	                // Each row gets a fresh table so that fitsPage can be checked per row and
    	                // a page break can insert a new header before the row.
    	                Table datatable = getTable();
    	                Cell cell=new Cell(new Phrase("", cour10));
    	                
    	                // The document code, number and partner columns are filled only for
    	                // receipt rows; outgoing rows show empty cells there. A null oznaka throws
    	                // NullPointerException on trim and ends the report.
    	                if (Integer.parseInt(rs.getString("oznaka").trim())==1) cell=new Cell(new Phrase(rs.getString("sifprom"), cour10));
    	                else cell=new Cell(new Phrase("", cour10));
					    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                       
    	                if (Integer.parseInt(rs.getString("oznaka").trim())==1) cell=new Cell(new Phrase(rs.getString("brdok"), cour10));
    	                else cell=new Cell(new Phrase("", cour10));
					    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                        
    	                if (Integer.parseInt(rs.getString("oznaka").trim())==1) cell=new Cell(new Phrase(rs.getString("sifpart"), cour10));
    	                else cell=new Cell(new Phrase("", cour10));
					    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                        
				try {
							// datum is read as yyyy-mm-dd text: the year comes from characters
							// 0-3, the month from 5-6 and the day from 8 onward. A null or short
							// value prints blank parts instead.
							ddd      = rs.getString("datum").trim();
							dday     = ddd.substring(8);
							dmonth   = ddd.substring(5,7);
							dyear    = ddd.substring(0,4);
							}catch(Exception sqle){ 
							dday     ="  " ;
							dmonth   ="  " ;
							dyear    ="    ";
						}	
						cell=new Cell(new Phrase(dday+"."+dmonth+"."+dyear+".", cour10));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                        
                        
    	                if (Integer.parseInt(rs.getString("oznaka").trim())==1) cell=new Cell(new Phrase(f_kolicina.format(w_kol_ula), cour8));
                        else cell=new Cell(new Phrase("", cour10));
					    
    	                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                        
    	                if (Integer.parseInt(rs.getString("oznaka").trim())==2) cell=new Cell(new Phrase(f_kolicina.format(w_kol_izl), cour8));
                        else cell=new Cell(new Phrase("", cour10));
					    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                    
                        // The balance column is the cumulative quantity after this row, including
                        // the opening values, not the quantity of the row alone.
                        cell=new Cell(new Phrase(f_kolicina.format(sum_kol_ula-sum_kol_izl), cour8));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
					    
                        double ppp = 0;
                        // The price column shows the raw vrijednost, formatted with the
                        // three-decimal quantity pattern. An unparsable value shows as 0.000, and
                        // only receipt rows display it.
                        try{ppp   = Double.parseDouble(rs.getString("vrijednost"));}catch(Exception sqle){ppp=0;}
    	                if (Integer.parseInt(rs.getString("oznaka").trim())==1)cell=new Cell(new Phrase(f_kolicina.format(ppp), cour8));
                        else cell=new Cell(new Phrase("", cour10));
					    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                        
    	                if (Integer.parseInt(rs.getString("oznaka").trim())==1)cell=new Cell(new Phrase(f_iznos.format(w_vri_ula), cour8));
                        else cell=new Cell(new Phrase("", cour10));
					    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                    
    	                if (Integer.parseInt(rs.getString("oznaka").trim())==2)cell=new Cell(new Phrase(f_iznos.format(w_vri_izl), cour8));
                        else cell=new Cell(new Phrase("", cour10));
					    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
                    
                        cell=new Cell(new Phrase(f_iznos.format(sum_vri_ula-sum_vri_izl), cour8));
                        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                        datatable.addCell(cell);
					    
                        // If the row no longer fits, a new page is started and the header repeated
                        // before the row is added, so rows are never split across pages.
                        if (!writer.fitsPage(datatable)) {
                        	document.newPage();
                        	PageHead(args);
                    		}
					    // The negative offset pulls each row table up by 17 points so that
					    // consecutive one-row tables sit close together.
					    datatable.setOffset(-17);
      	                document.add(datatable);
					    
			}
			
			// The single bottom-bordered cell draws a horizontal rule under the last row.
			Table crta = getTableCrta();
            Cell cellz=new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(-5);
            document.add(crta);
            
            // The totals row's first column is 44 wide, which equals the first four widths of
            // getTable (7+11+11+15), so the amounts line up roughly under the quantity and value
            // columns. The totals include the opening values.
            Table zagtable1 = getTableZaglavlje4();
            cellz=new Cell(new Phrase(Fun.Convert("U K U P N O"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase(f_kolicina.format(sum_kol_ula), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz=new Cell(new Phrase(f_kolicina.format(sum_kol_izl), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz=new Cell(new Phrase(f_kolicina.format(sum_kol_ula-sum_kol_izl), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            
            cellz=new Cell(new Phrase(Fun.Convert(" "), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz=new Cell(new Phrase(f_iznos.format(sum_vri_ula), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            
			cellz=new Cell(new Phrase(f_iznos.format(sum_vri_izl), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz=new Cell(new Phrase(f_iznos.format(sum_vri_ula-sum_vri_izl), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
                        if (!writer.fitsPage(zagtable1)) {
                        	document.newPage();
                        	PageHead(args);
                    		}
            zagtable1.setOffset(-5);
            document.add(zagtable1);
            // The same rule table is added a second time to close the totals block.
            document.add(crta);
			rs.close();
			stmt.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Eleven columns with relative widths. iText's setWidth(110) makes the table 110 percent of
	 * the available width, so it reaches into the side margins. Auto-fill pads any row that gets
	 * fewer than 11 cells.
	 */
	private Table getTable() 
	throws BadElementException,DocumentException 
	{
		Table datatable = new Table(11);
		datatable.setPadding(7f);    
		datatable.setSpacing(0);
		
		float[] headerwidths = {7f,11f,11f,15f,11f,11f,11f,11f,11f,10f,12f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(110);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	/**
	 * One-column title table. Its offset comes from F_logoOfset, so the logoOfset setting controls
	 * the space above each title line; PageHead resets it to 0 for the date line.
	 */
	private Table getTableNaslov() 
	throws BadElementException,DocumentException 
	{
		Table datatable = new Table(1);
		datatable.setPadding(1f);    
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	/**
	 * Six columns holding two label, code and name triples side by side (the sifart line and the
	 * shop line).
	 */
	private Table getTableNaslov6() 
	throws BadElementException,DocumentException 
	{
		Table datatable = new Table(6);
		datatable.setPadding(7f);    
		datatable.setSpacing(0);
		float[] headerwidths = {13f,13f,24f,13f,13f,24f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * An empty one-column table whose cells have only a bottom border, used purely to draw a
	 * horizontal rule.
	 */
	private Table getTableCrta() 
	throws BadElementException,DocumentException 
	{
		Table datatable = new Table(1);
		datatable.setPadding(1f);    
		datatable.setSpacing(0);
		float[] headerwidths = {100f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(110);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	
	/**
	 * Column captions, one for each of the 11 data columns that Report0 fills.
	 */
	private Table getTableZaglavlje2() 
	throws BadElementException,DocumentException 
	{
		Table datatable = new Table(11);
		datatable.setPadding(7f);    
		datatable.setSpacing(0);
		float[] headerwidths = {11f,11f,11f,11f,11f,11f,11f,11f,11f,12f,10f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(110);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	/**
	 * Group captions over the data columns: 11 for the first column, 33 over the three document
	 * columns, 33 over the three quantity columns, 11 over the price column and 33 over the three
	 * value columns.
	 */
	private Table getTableZaglavlje3() 
	throws BadElementException,DocumentException 
	{
		Table datatable = new Table(5);
		datatable.setPadding(7f);    
		datatable.setSpacing(0);
		float[] headerwidths = {11f,33f,33f,11f,33f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(110);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}
	/**
	 * Eight-column summary layout used for the totals, inventory and carry-over rows. The first
	 * wide cell holds the label and the rest align with the numeric columns.
	 */
	private Table getTableZaglavlje4() 
	throws BadElementException,DocumentException 
	{
		Table datatable = new Table(8);
		datatable.setPadding(7f);    
		datatable.setSpacing(0);
		float[] headerwidths = {44f,11f,11f,11f,11f,11f,12f,10f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(110);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}	
	/**
	 * Adds the full page header: title, date range, the sifart and shop lines, a rule, the two
	 * caption rows and a closing rule. It is called for the first page and after every forced page
	 * break, and each call re-reads the shop and sifart names from the database.
	 */
	private void PageHead(String[] args){
		try{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes,8, Font.NORMAL);
			Font cour4u = new Font(wtimes,4, Font.BOLD);
			Font cour10 = new Font(wtimes,10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes,20,Font.BOLD);
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);
		
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("ROBNA KARTICA"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
            
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma     "+args[8].trim()+"     do     "+args[9].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(0);
			document.add(tablenaslov);

			// These lookups fill w_naztrg and w_nazart, which the header cells below read, so they
			// must run before those cells are built.
			this.citaj_trgovinu();
			this.citaj_artikal(args[7].trim());
            tablenaslov  = getTableNaslov6();
		    cellnaslov   = new Cell(new Phrase(Fun.Convert("Artikal : "), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
            cellnaslov   = new Cell(new Phrase(args[7].trim(), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cellnaslov);
            cellnaslov   = new Cell(new Phrase(w_nazart, cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			
			cellnaslov   = new Cell(new Phrase(Fun.Convert("TRGOVINA: "), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase(w_trgovina.trim(), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase(w_naztrg.trim(), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			
			document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);
			
			Table crta = getTableCrta();
            Cell cellz=new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            // The negative offsets on the rule and caption tables pull them up to tighten the
            // header.
            crta.setOffset(-20);
            document.add(crta);
            
			Table zagtable1 = getTableZaglavlje3();
			cellz=new Cell(new Phrase(" ", cour8));
            
			cellz=new Cell(new Phrase(Fun.Convert("VR"), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);
    		cellz=new Cell(new Phrase(Fun.Convert("----- D O K U M E N T -----"), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
    		zagtable1.addCell(cellz);
    		cellz=new Cell(new Phrase(Fun.Convert("---------- K O L I Č I N A ----------"), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
    		zagtable1.addCell(cellz);
    		cellz=new Cell(new Phrase(Fun.Convert(" "), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);
    		cellz=new Cell(new Phrase(Fun.Convert("---------- V R I J E D N O S T ----------"), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
    		zagtable1.addCell(cellz);
    		zagtable1.setOffset(-15);
 			document.add(zagtable1);
 			
 			Table zagtable2 = getTableZaglavlje2();
			cellz=new Cell(new Phrase(Fun.Convert("PR."), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable2.addCell(cellz);
	        cellz=new Cell(new Phrase(Fun.Convert("BROJ"), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable2.addCell(cellz);
     		cellz=new Cell(new Phrase(Fun.Convert("PARTNER"), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable2.addCell(cellz);
    		cellz=new Cell(new Phrase(Fun.Convert("DATUM"), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable2.addCell(cellz);
    		cellz=new Cell(new Phrase(Fun.Convert("U L A Z"), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable2.addCell(cellz);
    		cellz=new Cell(new Phrase(Fun.Convert("I Z L A Z"), cour8));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable2.addCell(cellz);
    		cellz=new Cell(new Phrase(Fun.Convert("S T A NJ E"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		zagtable2.addCell(cellz);
    		cellz=new Cell(new Phrase(Fun.Convert("CIJENA"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		zagtable2.addCell(cellz);
    		cellz=new Cell(new Phrase(Fun.Convert("DUGUJE"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		zagtable2.addCell(cellz);
    		cellz=new Cell(new Phrase(Fun.Convert("POTRAZUJE"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		zagtable2.addCell(cellz);
    		cellz=new Cell(new Phrase(Fun.Convert("SALDO"), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		zagtable2.addCell(cellz);
    		zagtable2.setOffset(-15);
 			document.add(zagtable2);
             
            crta = getTableCrta();
            cellz=new Cell(new Phrase("", cour8));
            crta.addCell(cellz);
            crta.setOffset(-20);
            document.add(crta);
             
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Draws the footer on each page as "Strana n / total". The total cannot be known while pages
	 * are written, so a shared template is placed on every page and filled once when the document
	 * closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
	    PdfContentByte cb;
	    PdfTemplate template;
        BaseFont bf = null;
	    
	    /**
	     * Any DocumentException or IOException is swallowed here, leaving bf and template null.
	     */
	    public void onOpenDocument(PdfWriter writer, Document document) {
	        try {
	            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
	            cb = writer.getDirectContent();
	            template = cb.createTemplate(50, 50);
	        } catch (DocumentException de) {
	        } catch (IOException ioe) { }
	    }	 
	    /**
	     * Writes a small fixed signature at (24,14) and the right-aligned "Strana n  /  " text
	     * ending at (534,18). The template is then placed at that same point so the total appears
	     * right after the slash.
	     */
	    public void onEndPage(PdfWriter writer, Document document) {
	        int pageN = writer.getPageNumber();
	        cb.beginText();
			String potpis = "Acme Soft Systems";
	    	cb.setFontAndSize(bf, 4);
	    	cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis,24,14,0);
	        String text = "Strana   " + pageN + "  /  ";
	        cb.setFontAndSize(bf, 8);
	        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534,18, 0);
	        cb.endText();
	        cb.addTemplate(template, 534,18);
	    }
	    /**
	     * At close the writer's page counter is already one past the last page, hence the minus
	     * one. Example: a three-page report gives getPageNumber() 4 and prints "3" on every page
	     * through the shared template.
	     */
	    public void onCloseDocument(PdfWriter writer, Document document) {
	        template.beginText();
	        template.setFontAndSize(bf, 8);
	        template.showText(String.valueOf(writer.getPageNumber() - 1));
	        template.endText();
	    }
	}
  
	/**
	 * Looks up nazpart1 for the shop by joining ttrgovin to tpartner on sifpart. The name is cut
	 * to 35 characters; a shorter name makes substring throw, and the catch keeps the full name.
	 * With no row, a fixed placeholder is shown. The return value is true on every path.
	 */
	private boolean citaj_trgovinu(){
	try
	{
		String sql =
			"select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    "+
			"from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"            +
			" and   t2.poduzece = ?"            +
			" and   t1.siftrg   = ?"      +
			" and   t1.sifpart = t2.sifpart "+
			" order by 1,2";
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, w_poduzece.trim());
		stmt_read.setString(3, w_trgovina.trim());
		ResultSet rs = stmt_read.executeQuery();

		if (rs.next())
		{
			try{w_naztrg      = rs.getString(4).substring(0,35);} catch(Exception sqle) {w_naztrg      = rs.getString(4);}
		}
		else
		{
			w_naztrg      = "Trgovina misteriozno nestala!";
		}
		rs.close();
		stmt_read.close();
	}
	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	return true;
	}
	/**
	 * Same pattern as citaj_trgovinu for nazart in tartikli. The name is cut to 35 characters,
	 * shorter names are kept whole, a placeholder is used when no row matches, and true is
	 * returned on every path.
	 */
	private boolean citaj_artikal(String sifart){
		try
		{
			String sql = "select t1.nazart  " +
			" from tartikli t1       where t1.poduzece = ?"                      +
			" and   t1.sifart = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, sifart.trim());
			ResultSet rs = stmt_read.executeQuery();
	
			if (rs.next())
			{
				try{w_nazart      = rs.getString("nazart").substring(0,35);} catch(Exception sqle) {w_nazart     = rs.getString("nazart");}
			}
			else
			{
				w_nazart      = "Artikal  misteriozno nestao!";
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
		}
	/**
	 * Fills trobkar with two INSERT ... SELECT statements, each in its own try so that a failure
	 * in the first does not stop the second. Both tag their rows with parameters 1-3 (poduzece,
	 * operator, temp key) and filter with parameters 4-7 (poduzece, shop, year, sifart).
	 */
	private void Puni(String[] args,String sNameOfPdf) {
        try{
        	String ddd           = args[8].trim();
		    String  dday         = ddd.substring(0,2);
		    String  dmonth       = ddd.substring(3,5);
		    String  dyear        = ddd.substring(6);
		    
		    ddd           = args[9].trim();
		    String dday_1         = ddd.substring(0,2);
		    String dmonth_1       = ddd.substring(3,5);
		    String dyear_1        = ddd.substring(6);
		   
            // Uses the trimmed length but cuts the untrimmed string. A path shorter than 15
            // characters throws, skipping this insert.
            sNameOfPdf =sNameOfPdf.substring(sNameOfPdf.trim().length()-15);
            String w_filter=" ";
		   
            // Mode "0" loads only the requested range. Any other value widens the lower bound to 1
            // January of the start year, so the rows before the start date are present for Donos
            // to sum.
            if (args[10].trim().compareTo("0")==0){
			   w_filter    =" and   t1.datpri  between '"    + Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"         +
		           " and '"  + Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'";
			}
			else{
			   w_filter    =" and   t1.datpri  between '"    + Date.valueOf(dyear+"-"+"01"+"-"+"01")+"'"         +
	           " and '"  + Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'";	
			}
	        // Receipts: tprigla_mp rows (t1) are joined to tprista_mp rows (t2) on poduzece,
	        // siftrg, godpri and bropri, keeping only brtrgok > 0 and the requested sifart. bropri
	        // is stored as brdok, datpri as datum and jmpvrije as vrijednost, with oznaka fixed at
	        // 1.
	        PreparedStatement stmt = con.prepareStatement(
			"Insert into trobkar                         ( poduzece      ,                   "+
			"kor_ime       ,                   " +
			"temp          ,                   " +
			"sifprom       ,                   " +
			"brdok         ,                   " +
			"sifpart       ,                   " +
			"sifart        ,                   " +
			"datum         ,                   " +
			"kolicina      ,                   " +
			"vrijednost    ,                   " +
			"oznaka        ,                   " +
			"formula        )  "                           +
			"select ?,"                       +
			"         ?,"                       +
			"         ?,"        +
			"         t1.sifprom    ,  "+
			"         t1.bropri     ,  "+
			"         t1.sifpart    ,  "+
			"         t2.sifart     ,  "+
			"         t1.datpri     ,  "+
			"         t2.kolicina   ,  "+
			"         t2.jmpvrije   ,  "+
			"         1             ,  "+
			"         t2.formula       "+
			" from tprista_mp t2 , tprigla_mp t1 "    +
			" where t1.poduzece    = ?"                 +
			" and   t1.siftrg      = ?"                 +
			" and   t1.godpri      = ?"                          +
			" and   t1.poduzece    = t2.poduzece "                            +
			" and   t1.siftrg      = t2.siftrg "                              +
			" and   t1.godpri      = t2.godpri "                              +
			" and   t1.bropri      = t2.bropri "                              +
			" and   t1.brtrgok     > 0         "                              +
			" and   t2.sifart      = ?" + w_filter);
	        stmt.setString(1, w_poduzece);
	        stmt.setString(2, w_operater);
	        stmt.setString(3, naziv_cjenika + ".pdf");
	        stmt.setString(4, w_poduzece.trim());
	        stmt.setString(5, w_trgovina.trim());
	        stmt.setString(6, w_godina.trim());
	        stmt.setString(7, args[7].trim());
            	stmt.executeUpdate();
         }
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
   
        try{
        	String ddd           = args[8].trim();
		    String  dday         = ddd.substring(0,2);
		    String  dmonth       = ddd.substring(3,5);
		    String  dyear        = ddd.substring(6);
		    
		    ddd           = args[9].trim();
		    String dday_1         = ddd.substring(0,2);
		    String dmonth_1       = ddd.substring(3,5);
		    String dyear_1        = ddd.substring(6);
		   
            sNameOfPdf =sNameOfPdf.substring(sNameOfPdf.trim().length()-15);
            String w_filter=" ";
		   
            if (args[10].trim().compareTo("0")==0){
			w_filter    =" and   datz  between '"    + Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"         +
		           " and '"  + Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'";	
			}else{
			w_filter    =" and  datz  between '"    + Date.valueOf(dyear+"-"+"01"+"-"+"01")+"'"         +
	           " and '"  + Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'";	
					}
           
            // Sales: tpluret rows are grouped by date and z, with kolicina and vrijednost summed.
            // z is stored as brdok, sifprom and sifpart are set to 0, oznaka to 2 and formula to
            // 0, so each day and z value gives one outgoing row.
            PreparedStatement stmt = con.prepareStatement(
			"Insert into trobkar                         ( poduzece      ,                   "+
			"kor_ime       ,                   " +
			"temp          ,                   " +
			"sifprom       ,                   " +
			"brdok         ,                   " +
			"sifpart       ,                   " +
			"sifart        ,                   " +
			"datum         ,                   " +
			"kolicina      ,                   " +
			"vrijednost    ,                   " +
			"oznaka        ,                   " +
			"formula       )  "                           +
			"select ?,"          +
			"         ?,"             +
			"         ?," +
			"         0          ,  "      +
			"         z          ,  "      +
			"         0          ,  "      +
			"         sifart     ,  "      +
			"         datz       ,  "      +
			"         sum(kolicina)   ,  "      +
			"         sum(vrijednost) ,  "      +
			"         2             ,"         +
			"         0                "         +
			" from  tpluret "               +
			" where poduzece    = ?"     +
			" and   siftrg      = ?"     +
			" and   godina      = ?"              +
			" and   sifart      = ?" + w_filter +
			" group by poduzece,siftrg,godina,datz,z,sifart ");
            stmt.setString(1, w_poduzece);
            stmt.setString(2, w_operater);
            stmt.setString(3, naziv_cjenika + ".pdf");
            stmt.setString(4, w_poduzece.trim());
            stmt.setString(5, w_trgovina.trim());
            stmt.setString(6, w_godina.trim());
            stmt.setString(7, args[7].trim());
            stmt.executeUpdate();
        }
    
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}
			
	/**
	 * Computes and prints the carry-over before the start date. It loads the inventory via
	 * citaj_zalihe, sums receipt and outgoing rows dated before args[8], and adds two summary
	 * rows: the inventory row and the carry-over row with in, out and balance. Report0 later adds
	 * the donos_ fields into its running totals.
	 */
	private boolean Donos(String[] args,String sNameOfPdf){
		try
		{
		donos_kol_izl = 0;
		donos_vri_izl = 0;
		donos_kol_ula = 0;
		donos_vri_ula = 0;	

		BaseFont  wtimes            = BaseFont.createFont(fontpath, "Cp1250", true);
		Font      cour8             = new Font(wtimes,8, Font.NORMAL);
		// This pattern has one more leading optional digit than the one in Report0; both print
		// grouped thousands and three decimals.
		DecimalFormat f_kolicina = new DecimalFormat("####,##0.000");
        DecimalFormat f_iznos    = new DecimalFormat("######,##0.00");
        this.citaj_zalihe(args);

		sNameOfPdf =sNameOfPdf.substring(sNameOfPdf.length()-15);
        String w_filter=" ";
 		String  ddd           = args[8].trim();
	    String  dday         = ddd.substring(0,2);
	    String  dmonth       = ddd.substring(3,5);
	    String  dyear        = ddd.substring(6);
	    // A strict less-than on the start date: rows dated on the start date itself fall into
	    // Report0's range, not into the carry-over.
	    w_filter    =" and   datum  < '"    + Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
	
	   	
		// Column 9 of this query is kolicina*vrijednost, the line value of a receipt; the
		// getString(9) call below reads it.
		String sql =
		"select poduzece                ,"           +
		"       kor_ime       ,"           +
		"       temp          ,"           +
		"       brdok         ,"           +
		"       sifpart       ,"           +
		"       sifart        ,"           +
		"       datum         ,"           +
		"       kolicina      ,"           +
		"       kolicina*vrijednost    ,"           +
		"       oznaka          from trobkar          " +
		" where poduzece    = ?" +
		" and   kor_ime     = ?"            +
		" and   temp        = ?"       +
		" and   oznaka      = 1 "  + w_filter+
		" order by  poduzece,kor_ime,temp,datum,oznaka,brdok";
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(1, w_poduzece.trim());
		stmt.setString(2, w_operater.trim());
		stmt.setString(3, naziv_cjenika + ".pdf");
		ResultSet rs = stmt.executeQuery();

		// All rows before the start date are summed. If there is no row, the carry-over stays 0
		// from the reset above.
		while (rs.next())
		{
			try{
				donos_kol_ula += Double.parseDouble(rs.getString("kolicina"));
    			donos_vri_ula += Double.parseDouble(rs.getString(9));
               }
		     catch(Exception sqle){ 
	     	     // A row whose value cannot be parsed, such as a null, resets the sum gathered so
	     	     // far to 0, and summing continues with the next row.
	     	     donos_kol_ula = 0;
    	         donos_vri_ula = 0;
        		}
         }
		
		// Outgoing rows already hold summed values from Puni, so column 9 here is plain vrijednost
		// rather than a product.
		sql =
			"select poduzece                ,"           +
			"       kor_ime       ,"           +
			"       temp          ,"           +
			"       brdok         ,"           +
			"       sifpart       ,"           +
			"       sifart        ,"           +
			"       datum         ,"           +
			"       kolicina      ,"           +
			"       vrijednost    ,"           +
			"       oznaka          from trobkar          " +
			" where poduzece    = ?" +
			" and   kor_ime     = ?"            +
			" and   temp        = ?"       +
			" and   oznaka      = 2 "  + w_filter+
			" order by  poduzece,kor_ime,temp,datum,oznaka,brdok";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_operater.trim());
			stmt.setString(3, naziv_cjenika + ".pdf");
			rs = stmt.executeQuery();

			while (rs.next())
			{
				try{
					donos_kol_izl += Double.parseDouble(rs.getString("kolicina"));
        			donos_vri_izl += Double.parseDouble(rs.getString(9));}
			    catch(Exception sqle){ 
	                donos_kol_izl = 0;
                    donos_vri_izl = 0;
	             }
			}
			
            // The inventory quantity goes into the fourth column (the quantity balance) and its
            // value into the eighth (the value balance), with blanks elsewhere.
            Cell cellz=new Cell(new Phrase("", cour8));
            Table zagtable1 = getTableZaglavlje4();
            cellz=new Cell(new Phrase(Fun.Convert("Inventurno stanje od dana "+tzalihe_datinv), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase(Fun.Convert(" "), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz=new Cell(new Phrase(Fun.Convert(" "), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz=new Cell(new Phrase(f_kolicina.format(tzalihe_kolinv), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            
            cellz=new Cell(new Phrase(Fun.Convert(" "), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz=new Cell(new Phrase(Fun.Convert(" "), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase(Fun.Convert(" "), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz=new Cell(new Phrase(f_iznos.format(tzalihe_vriinv), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            
            zagtable1.setOffset(-10);
            document.add(zagtable1);
            // The carry-over row: label, carried-in and carried-out quantity, quantity balance, a
            // blank under the price column, then carried-in and carried-out value and value
            // balance.
            zagtable1 = getTableZaglavlje4();
            cellz=new Cell(new Phrase(Fun.Convert("Stanje do "+args[8].trim()), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);
			cellz=new Cell(new Phrase(f_kolicina.format(donos_kol_ula), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz=new Cell(new Phrase(f_kolicina.format(donos_kol_izl), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz=new Cell(new Phrase(f_kolicina.format(donos_kol_ula-donos_kol_izl), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            
            cellz=new Cell(new Phrase(Fun.Convert(" "), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz=new Cell(new Phrase(f_iznos.format(donos_vri_ula), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            
			cellz=new Cell(new Phrase(f_iznos.format(donos_vri_izl), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz=new Cell(new Phrase(f_iznos.format(donos_vri_ula-donos_vri_izl), cour8));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            
            zagtable1.setOffset(-15);
 			document.add(zagtable1);

     	  
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	
		return true;
 	}
	
	/**
	 * Used when the mode flag is not 1. It loads the inventory and prints only the inventory row,
	 * leaving the donos_ fields at their current values for Report0.
	 */
	private boolean Inventura(String[] args,String sNameOfPdf){

		try
		{
		 	 		BaseFont  wtimes            = BaseFont.createFont(fontpath, "Cp1250", true);
					Font      cour8             = new Font(wtimes,8, Font.NORMAL);
					DecimalFormat f_kolicina    = new DecimalFormat("####,##0.000");
			        DecimalFormat f_iznos       = new DecimalFormat("######,##0.00");

			 	    citaj_zalihe(args);
			 	 	 	 			
				    sNameOfPdf =sNameOfPdf.substring(sNameOfPdf.length()-15);
				    String w_filter=" ";
					Cell cellz=new Cell(new Phrase("", cour8));
		            Table zagtable1 = getTableZaglavlje4();
		            cellz=new Cell(new Phrase(Fun.Convert("Inventurno stanje od dana "+tzalihe_datinv), cour8));
		            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		            zagtable1.addCell(cellz);
					cellz=new Cell(new Phrase(Fun.Convert(" "), cour8));
		            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            zagtable1.addCell(cellz);
		            cellz=new Cell(new Phrase(Fun.Convert(" "), cour8));
		            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            zagtable1.addCell(cellz);
		            cellz=new Cell(new Phrase(f_kolicina.format(tzalihe_kolinv), cour8));
		            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            zagtable1.addCell(cellz);
		            
		            cellz=new Cell(new Phrase(Fun.Convert(" "), cour8));
		            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            zagtable1.addCell(cellz);
		            cellz=new Cell(new Phrase(Fun.Convert(" "), cour8));
		            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            zagtable1.addCell(cellz);
					cellz=new Cell(new Phrase(Fun.Convert(" "), cour8));
		            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            zagtable1.addCell(cellz);
		            cellz=new Cell(new Phrase(f_iznos.format(tzalihe_vriinv), cour8));
		            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            zagtable1.addCell(cellz);
		            
		            zagtable1.setOffset(-10);
		            document.add(zagtable1);
		            
		           zagtable1 = getTableZaglavlje4();
		     	  
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	
		return true;
 	}
		
	 		   
    /**
     * Reads the tzalihe_mp row for poduzece, shop, year (godzal) and sifart. Only the first row is
     * used. Each value is parsed on its own, so a bad field becomes 0 or "" without affecting the
     * others, and with no row all three are reset. The return value is true on every path.
     */
    private boolean  citaj_zalihe(String[] args){
	
     try
	 {
		String sql =
			"select kolinv ,        vriinv ,        datinv "    +
			"    from tzalihe_mp    where poduzece  = ?" +
			"   and siftrg    = ?"  +
			"   and godzal    = ?"    +
			"   and sifart    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			stmt_read.setString(3, w_godina.trim());
			stmt_read.setString(4, args[7].trim());
			ResultSet       rs          = stmt_read.executeQuery();

		if (rs.next())
		{
			try{tzalihe_kolinv     = Double.parseDouble(rs.getString("kolinv"));} catch(Exception sqle) {tzalihe_kolinv     = 0;}
			try{tzalihe_vriinv     = Double.parseDouble(rs.getString("vriinv"));} catch(Exception sqle) {tzalihe_vriinv     = 0;}
			// datinv is read as yyyy-mm-dd text and reformatted to dd.mm.yyyy without a trailing
			// dot, unlike the dates in Report0's rows.
			try{String ddd    = rs.getString("datinv");
				String dmonth = ddd.substring(5,7);
				String dday   = ddd.substring(8);
				String dyear  = ddd.substring(0,4);
				tzalihe_datinv = dday+"."+dmonth+"."+dyear;} catch(Exception sqle) {tzalihe_datinv = "";}
		} 
		else
		{
			tzalihe_kolinv     = 0;
		    tzalihe_vriinv     = 0;
		    tzalihe_datinv     = "";
		  }
		rs.close();
		stmt_read.close();
	 }
	 
	 catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
			   }

	return true;
	}
	
}

/*
 * Builds a PDF recap of goods receipts (primke), grouped by traffic type (vrsta prometa) across a
 * range of stores, and then hands the finished file's path to Fun.run. main reads positional
 * arguments and IniXml settings, opens an A4 document with a page-event footer and calls Report0.
 * Report0 opens the database connection and walks the traffic types in tvrprom. For each type,
 * stampaj_vp prints one block per receipt, sums subtotals into the k2_ fields and tax totals into
 * two arrays built by getPorezi. Report0 then rolls the k2_ subtotals into the k3_ grand totals,
 * and stampaj_ukupno prints them on a final page. All state lives in instance fields and in the
 * static document and writer, so the methods only work when called in this order on one instance.
 */
package hr.obradex.mpvp.mp27p05;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

public class Mp27p05_1 {
	/**
	 * Static, so every instance shares one document and one writer. main assigns both before
	 * Report0 runs, and every add, newPage and fitsPage call in the printing methods goes through
	 * them.
	 */
	static Document document =null;
	static PdfWriter writer;
	/**
	 * Configuration strings filled in main from IniXml.opcije; any key that is absent comes back
	 * as "N/A".
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath ="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";	
	public String logoFile ="";
	public String logoX ="";
	public String logoY ="";
	public String logoposX ="";
	public String logoposY ="";
    public String logoOfset = "";
	public String fontpath  ="";
	public String potpisfontpath  ="";    
    /**
     * Parsed from logoOfset in main and used by getTableNaslov as the vertical offset of every
     * title table, until a caller overrides it with setOffset.
     */
    public float F_logoOfset;
    /**
     * Opened in Report0 and closed in main only after document.close(). Every query method reads
     * through it, so it must be open before any of them runs.
     */
    public Connection con;
    /**
     * Flags read with Fun.GetChk. A value of 1 switches the margin expression in stampaj_vp's SQL
     * and adds an explanatory subtitle line in PageHead.
     */
    public int       w_rabat1_u_marzu   = 0;
    public int       w_zapisnik_u_marzu   = 0;    
    /**
     * Used both as the prefix of the temp PDF file name and in the provisional name built from
     * pdfDirectory.
     */
    public String    naziv_cjenika      = "Rek_Primki_";
    /**
     * Filter values copied from args[0] to args[7] in main and copied again at the start of
     * Report0. w_poduzece and w_godina are pasted straight into the SQL text.
     */
    public String    w_poduzece         =    "0";
    public String    w_nivo             =    "0";
    public String    w_skladiste        =    "0";
    public String    w_trgovina         =    "0";
    public String    w_godina           =    "0";
    public String    w_status           =    "0";
    public String    w_operater         =    "";
    public String    w_bropri_param     =    "";
    /**
     * Display names filled by citaj_partnera, citaj_trgovinu and Report0. Each is cut to its first
     * 35 characters when the database value is longer.
     */
    public String    w_nazpart1        =    "";
    public String    w_nazpart2        =    "";
    public String    w_ulpart          =    "";
    public String    w_opcina          =    "";
    public String    w_nazmje          =    "";
    public String    w_naztrg          =    "";
    public String    w_nazprom         =    "";
    /**
     * Boxed copies of the current receipt's amounts, kept only so DecimalFormat can format them
     * into table cells.
     */
    public Double    w_kolicina        =    new Double(0.);
    public Double    w_fakcije        =    new Double(0.);
    public Double    w_rabat          =    new Double(0.);
    public Double    w_jrabat         =    new Double(0.);
    public Double    w_zav_tro        =    new Double(0.);
    public Double    w_marza          =    new Double(0.);
    public Double    w_mpcijebez      =    new Double(0.);
    public Double    w_porez          =    new Double(0.);
    public Double    w_mpcije         =    new Double(0.);
    public Double    w_rabvrije       =    new Double(0.);
    public Double    w_fakvrije       =    new Double(0.);
    public Double    w_marvrije       =    new Double(0.);
    public Double    w_mpvrijebez     =    new Double(0.);
    public Double    w_porvrije       =    new Double(0.);
    public Double    w_porstop        =    new Double(0.);
    public Double    w_mpvrije        =    new Double(0.);
    public Double    w_vpet        =    new Double(0.);
    public Double    w_vpetkol        =    new Double(0.);
    public Double    w_zavtro       =    new Double(0.);
    public Double    w_zavtro1       =    new Double(0.);
    public Double    w_zavtro2       =    new Double(0.);
    public Double    w_zavtro3       =    new Double(0.);

    /**
     * Per-receipt values read from the current result row in stampaj_vp. They feed the printed row
     * and are then added into the k2_ subtotals.
     */
    public double    k_kolicina        =    0.;
    public double    k_fakcije        =    0.;
    public double    k_rabat          =    0.;
    public double    k_jrabat         =    0.;
    public double    k_zav_tro        =    0.;
    public double    k_marza          =    0.;
    public double    k_mpcijebez      =    0.;
    public double    k_porez          =    0.;
    public double    k_mpcije         =    0.;
    public double    k_rabvrije       =    0.;
    public double    k_fakvrije       =    0.;
    public double    k_marvrije       =    0.;
    public double    k_mpvrijebez     =    0.;
    public double    k_porvrije       =    0.;
    public double    k_porstop        =    0.;
    public double    k_mpvrije        =    0.;
    public double    k_vpet        =    0.;
    public double    k_vpetkol        =    0.;
    public double    k_zavtro       =    0.;
    public double    k_zavtro1      =    0.;
    public double    k_zavtro2      =    0.;
    public double    k_zavtro3      =    0.;
    /**
     * Subtotals for one traffic type, summed row by row in stampaj_vp. Report0 adds them into k3_
     * and zeroes them after each type.
     */
    public double    k2_rabvrije       =    0.;
    public double    k2_fakvrije       =    0.;
    public double    k2_marvrije       =    0.;
    public double    k2_mpvrijebez     =    0.;
    public double    k2_porvrije       =    0.;
    public double    k2_mpvrije        =    0.;
    public double    k2_zavtro       =    0.;
    public double    k2_vpet        =    0.;
    public double    k2_vpetkol        =    0.;
    /**
     * Grand totals over all traffic types, built only in Report0 and printed only by
     * stampaj_ukupno.
     */
    public double    k3_rabvrije       =    0.;
    public double    k3_fakvrije       =    0.;
    public double    k3_marvrije       =    0.;
    public double    k3_mpvrijebez     =    0.;
    public double    k3_porvrije       =    0.;
    public double    k3_mpvrije        =    0.;
    public double    k3_zavtro       =    0.;
    public double    k3_vpet        =    0.;
    public double    k3_vpetkol        =    0.;
    public String      k_ozrab       =    "";
    public String      k_oztros1     =    "";
    public String      k_oztros2     =    "";
    public String      k_oztros3     =    "";

    /**
     * Number of tax codes found by getPorezi. It is the bound of every loop over the tax arrays,
     * so both arrays must have at least this many rows.
     */
    public int		 wbrojac          =    0;
    public int		 ppppp          =    0;
    /**
     * Loop index shared as a field by Report0, citaj_poreze, stampaj_vp and stampaj_ukupno. None
     * of those loops calls a method that also uses it, so the values do not clash.
     */
    public int		 i          =    0;
    /**
     * Scratch value for the running sum in citaj_poreze and for the amount being formatted in the
     * tax-row loops.
     */
    public double	 pom_calc          =    0.;
    public Object   porezi[][]   = new Object[1][5] ;
    public Object   porezi1[][]   = new Object[1][5] ;

	/**
	 * Instance method despite its name. It expects at least 20 positional arguments: 0 company, 1
	 * level, 2 warehouse, 3 store, 4 year, 5 status, 6 operator, 7–8 partner range (7 also kept as
	 * w_bropri_param), 9–10 traffic-type range, 11–12 dates as dd.mm.yyyy, 13–14 receipt-number
	 * range, 15 suffix for ORDER BY, 16–17 store range, 18 delivery-note filter and 19 invoice
	 * filter.
	 */
	public void main(String[] args) {
    	w_poduzece     = args[0] ;
    	w_nivo         = args[1] ;
    	w_skladiste    = args[2] ;
    	w_trgovina     = args[3] ;
    	w_godina       = args[4] ;
    	w_status       = args[5] ;
    	w_operater     = args[6] ;
    	w_bropri_param = args[7] ;
        try {
            // A failure to load the settings is only printed, and the method still goes on to the
            // lookups below.
            IniXml.IniXml();
        }
        catch (Exception ep) {
            ep.printStackTrace();
        }
    	
    	databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A"); 
		pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver  = IniXml.opcije.get("dbDriver","N/A");
		dbUrl  = IniXml.opcije.get("dbUrl","N/A");
		dbUser  = IniXml.opcije.get("dbUser","N/A");
		dbPassword  = IniXml.opcije.get("dbPassword","N/A");
		fontpath  = IniXml.opcije.get("fontpath","N/A");
		potpisfontpath  = IniXml.opcije.get("potpisfontpath","N/A");
		
		// Provisional file name, built from pdfDirectory, the prefix and args[7]. It is replaced
		// by the temp file's path below and only survives if creating the temp file fails.
		sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
   	 	
   	 	File pdffile3 = new File(pdfDirectory);
      	 File pdffile1 = new File(naziv_cjenika);
    	try {
    		// createTempFile places a generated part between the prefix and ".pdf" inside
    		// pdfDirectory, so runs with the same arguments get different files. The canonical
    		// path is what both the writer and Fun.run receive.
    		pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
                sNameOfPdf = pdffile1.getCanonicalPath();

    	}
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        logoFile  = IniXml.opcije.get("logoFile","N/A");
        logoX     = IniXml.opcije.get("logoX","N/A");
        logoY     = IniXml.opcije.get("logoY","N/A");
        logoposX  = IniXml.opcije.get("logoposX","N/A");
        logoposY   = IniXml.opcije.get("logoposY","N/A");
        logoOfset  = IniXml.opcije.get("logoOfset","N/A");
        // logoOfset must be present and numeric. The "N/A" default makes Float.parseFloat throw
        // NumberFormatException, and since this call is outside any try, it ends main before the
        // PDF is created.
        F_logoOfset = Float.parseFloat(logoOfset);

        try {
        	// A4 page with 26-point left and right margins and 25-point top and bottom margins.
        	document = new Document(PageSize.A4, 26, 26, 25, 25); 
            writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
        
         // The events must be registered before document.open(), so that onOpenDocument can create
         // the font and template that onEndPage later needs.
         MyPageEvents events = new MyPageEvents(); 
         writer.setPageEvent(events); 

            // Sad otvaramo document za pisanje
            document.addAuthor("Acme Software d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("Rekapitulacija primki po trgovinama"));
            // The document must be open before Report0 adds any content, and Report0 itself opens
            // the database connection.
            document.open();
            Report0( args) ;
            // Closing fires onCloseDocument, which writes the total page count into the footer
            // template, and finishes the file. The file must be complete before its path is handed
            // to Fun.run.
            document.close();
            

            try {
                // If the connection failed in Report0, con is still null here. The resulting
                // NullPointerException is caught and printed, and Fun.run still runs.
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            
            
            // Fun.run receives a one-element array holding the path of the generated PDF.
            String [] ppp = new String[1];
            ppp[0] = (sNameOfPdf);
    		
    		Fun.run(ppp);
    		
         }
     catch(Exception e) {
        e.printStackTrace(); 
        }
    }

	
		
	@SuppressWarnings("static-access")
	private void Report0( String args[]) {
	    try {
	    	
            w_poduzece     = args[0] ;
	    	w_nivo         = args[1] ;
	    	w_skladiste    = args[2] ;
	    	w_trgovina     = args[3] ;
	    	w_godina       = args[4] ;
	    	w_status       = args[5] ;
	    	w_operater     = args[6] ;
	    	w_bropri_param = args[7] ;
// otvaranje baze
	    	try {
	            String   databaseDriverName = dbDriver;
	            // The driver class named in the configuration is loaded by reflection, then the
	            // connection is opened. A failure is only printed and leaves con null, so the
	            // first query below throws and lands in the outer catch.
	            Class.forName(databaseDriverName).newInstance();
	            con =  DriverManager.getConnection (dbUrl,dbUser,dbPassword);
	            }
	        catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }
	
	    	//CHK 20 = Rabat 1 se salje u marzu
	    	 w_rabat1_u_marzu       = Fun.GetChk(con,w_poduzece,"Mp25p01",20); 
	    	 
	    	//za ZAPISNIK KOD TIPA KLAKULACIJE 8:
	    	//CHK 21 = Zapisnik treba biti u marzi
	    	 w_zapisnik_u_marzu       = Fun.GetChk(con,w_poduzece,"Mp25p01",21);
	    	
	    	 // Two independent arrays of the same shape. porezi collects tax sums for the current
	    	 // traffic type and is zeroed after each one, while porezi1 keeps accumulating for the
	    	 // grand total. Both come from the same query ordered by sifpor, so index i names the
	    	 // same tax code in both.
	    	 Object porezi[][]   = getPorezi();
	    	 Object porezi1[][]   = getPorezi(); //posebno za ukupno
	    	
			  // Column 2 of tvrprom is the traffic-type code passed to stampaj_vp, and column 3 is
			  // its name. The types are ordered by code within the company.
			  String sql_vrprom         = "Select * from tvrprom " +
	                      "       where  poduzece = " + args[0]  +
	                      " and sifprom between " + args[9] + " and " + args[10] +
	                      " order by poduzece,sifprom" ;
			  Statement           stmt_vrprom = con.createStatement();
              ResultSet rs2  = stmt_vrprom.executeQuery(sql_vrprom) ;
              while (rs2.next()) {
		try {
                        // Names longer than 35 characters are cut. A shorter or null value makes
                        // substring throw, and the catch then keeps the full value as read.
                        w_nazprom     = rs2.getString(3).substring(0,35);
		}
                catch (Exception sqle) {
                        w_nazprom     = rs2.getString(3);
                }
						// Prints every receipt of this type, adds its amounts into the k2_ fields,
						// and adds tax sums into both arrays through citaj_poreze.
						stampaj_vp(args,rs2.getString(2).trim(),porezi,porezi1);
	 		   	
                        // Rolls the type's subtotals into the grand totals and then clears them,
                        // so each type starts from zero. For example, types with k2_mpvrije 100.00
                        // and 250.00 leave k3_mpvrije at 350.00 for stampaj_ukupno.
                        k3_rabvrije   += k2_rabvrije;
                        k3_fakvrije   += k2_fakvrije;
                        k3_marvrije   += k2_marvrije;
                        k3_mpvrijebez += k2_mpvrijebez;
                        k3_porvrije   += k2_porvrije;
                        k3_mpvrije    += k2_mpvrije;
                        k3_zavtro   += k2_zavtro;
                        k3_vpet    += k2_vpet;
                        k3_vpetkol    += k2_vpetkol;
						k2_rabvrije   =0.;
						k2_fakvrije   =0.;
						k2_marvrije   =0.;
						k2_mpvrijebez =0.;
						k2_porvrije   =0.;
						k2_mpvrije    =0.;
						k2_zavtro   =0.;
						k2_vpet    =0.;
						k2_vpetkol    =0.;
						// Row-level values are cleared too; stampaj_vp overwrites them from each
						// row it reads.
						k_rabat          =    0.;
						k_fakcije        =    0.;
						k_marvrije       =    0.;
						k_mpvrijebez     =    0.;
						k_porvrije       =    0.;
						k_mpvrije        =    0.;
						k_zavtro      =    0.;
						k_vpet        =    0.;
						k_vpetkol        =    0.;
            // Only the three amount columns are reset. Columns 0 and 1 (code and name) are kept,
            // so the same array serves the next traffic type while porezi1 keeps its running
            // totals.
            for (i=0;i<wbrojac; ++i) {
                 porezi[i][2] = new Double(0.);
                 porezi[i][3] = new Double(0.);
                 porezi[i][4] = new Double(0.);
                }
              
              } //---- kraj while
              rs2.close();
              stmt_vrprom.close();
 		   	// PageHead prints this name on the total page. stampaj_ukupno passes an empty code, so
 		   	// the heading shows only this text after the label.
 		   	w_nazprom     = "UKUPNO ZA SVE VRSTE PROMETA";
		   	stampaj_ukupno(args,porezi1);

		  
	    	}
	        catch(Exception e) {
	            e.printStackTrace(); 
	        }
	}


	
    /**
     * Six-column row for the receipt's identifying data. The relative widths 12, 12, 12, 12, 12
     * and 36 match getTableZaglavlje1 so that the data sits under its headers. There are no
     * borders, and missing cells are filled automatically.
     */
    private Table getTable() throws BadElementException, DocumentException {
 	  Table datatable = new Table(6);
          datatable.setPadding(7);  
          datatable.setSpacing(0); 
          float[] headerwidths = {12, 12, 12, 12, 12,36};
          datatable.setWidths(headerwidths);
          datatable.setWidth(100); 
          datatable.setAutoFillEmptyCells(true); 
          datatable.setBorderWidth(0);
	  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
          datatable.setDefaultRowspan(1);
        return datatable;
	}

    /**
     * Eight equal columns for the amount rows. The widths match getTableZaglavlje2, so every
     * amount sits under its header label.
     */
    private Table getTable1() throws BadElementException, DocumentException {
 	  Table datatable = new Table(8);
          datatable.setPadding(7);  
          datatable.setSpacing(0); 
                  float[] headerwidths = {12, 12, 12, 12, 12, 12, 12, 12};
                  datatable.setWidths(headerwidths);
          datatable.setWidth(100); 
          datatable.setAutoFillEmptyCells(true); 
          datatable.setBorderWidth(0);
	  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
          datatable.setDefaultRowspan(1);
        return datatable;
	}

    /**
     * One-cell table for title lines. Its offset comes from F_logoOfset, and each caller after the
     * first title sets its own offset to pull the lines closer together.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
 	  Table datatable = new Table(1);
          datatable.setPadding(1);  
          datatable.setSpacing(0); 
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

    /**
     * Holds one empty cell with only a bottom border, which draws a horizontal rule across the
     * full text width.
     */
    private Table getTableCrta() throws BadElementException, DocumentException {
 	  Table datatable = new Table(1);
          datatable.setPadding(1);  
          datatable.setSpacing(0); 
                  float[] headerwidths = {100}; 
                  datatable.setWidths(headerwidths);
          datatable.setWidth(100); 
          datatable.setAutoFillEmptyCells(true); 
	  datatable.setBorder(Rectangle.BOTTOM);
	  datatable.setDefaultCellBorder(Rectangle.BOTTOM);
          datatable.setBorderWidth(0);
          datatable.setDefaultRowspan(1);
        return datatable;

	}
    /**
     * Same rule as getTableCrta but 80% wide. Callers right-align it so it lines up with the tax
     * tables, which are also 80% wide.
     */
    private Table getTableCrta1() throws BadElementException, DocumentException {
 	  Table datatable = new Table(1);
          datatable.setPadding(1);  
          datatable.setSpacing(0); 
                  float[] headerwidths = {80}; 
                  datatable.setWidths(headerwidths);
          datatable.setWidth(80); 
          datatable.setAutoFillEmptyCells(true); 
	  datatable.setBorder(Rectangle.BOTTOM);
	  datatable.setDefaultCellBorder(Rectangle.BOTTOM);
          datatable.setBorderWidth(0);
                  datatable.setDefaultRowspan(1);
        return datatable;

	}
	/**
	 * Header counterpart of getTable, with the same six widths.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		  Table datatable = new Table(6);
	      datatable.setPadding(7);
	      datatable.setSpacing(0);
          float[] headerwidths = {12, 12, 12, 12, 12,36}; 
          datatable.setWidths(headerwidths);
	      datatable.setWidth(100);
	      datatable.setAutoFillEmptyCells(true);
	      datatable.setBorderWidth(0);
	      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	      datatable.setDefaultRowspan(1);
	    return datatable;
	    
	}
	/**
	 * Header counterpart of getTable1, with the same eight equal widths.
	 */
	private Table getTableZaglavlje2() throws BadElementException, DocumentException {
		  Table datatable = new Table(8);
	      datatable.setPadding(7);  
	      datatable.setSpacing(0); 
                  float[] headerwidths = {12, 12, 12, 12, 12, 12, 12, 12}; 
                  datatable.setWidths(headerwidths);
	      datatable.setWidth(100); 
	      datatable.setAutoFillEmptyCells(true); 
	      datatable.setBorderWidth((float) 0.1);
	      datatable.setBorderWidth(0);
	      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	      datatable.setDefaultRowspan(1);
	    return datatable;
	    
	}

	/**
	 * Header for the tax summary. The widths 10, 31, 13, 13 and 13 add up to 80, matching the 80%
	 * table width, and getTablePorRed uses the same layout so that the rows align with these
	 * headers.
	 */
	private Table getTablePorZag() throws BadElementException, DocumentException {
	  Table datatable = new Table(5);
      datatable.setPadding(5);  
      datatable.setSpacing(0);
      float[] headerwidths = {10, 31, 13, 13, 13};  
      datatable.setWidths(headerwidths);
      datatable.setWidth(80);  
      datatable.setAutoFillEmptyCells(true);  
	  datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
    return datatable;
    
}
	private Table getTablePorRed() throws BadElementException, DocumentException {
	  Table datatable = new Table(5);
      datatable.setPadding(5);  
      datatable.setSpacing(0);
      float[] headerwidths = {10, 31, 13, 13, 13};  
      datatable.setWidths(headerwidths);
      datatable.setWidth(80);  
      datatable.setAutoFillEmptyCells(true);  
	  datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
    return datatable;
    
}

	/**
	 * Prints the heading block: the title, an optional flag subtitle, the receipt, partner and
	 * date ranges, the store name, the traffic type, and two rows of column headers framed by
	 * rules. It is called at the start of each traffic type, at the start of the total page, and
	 * whenever a table would not fit. The embedded Cp1250 font is loaded again from fontpath on
	 * every call.
	 */
	private void PageHead(String args[],String sifprom) {
	try {
		BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
        Font cour8     = new Font(wtimes, 8, Font.NORMAL );
        Font cour4u    = new Font(wtimes, 4, Font.BOLD );
        Font cour10     = new Font(wtimes, 10, Font.NORMAL );
        Font cour_naslov_b    = new Font(wtimes, 20, Font.BOLD | Font.BOLD );
        Paragraph newLine = new Paragraph("\n",cour4u);

	newLine = new Paragraph("\n",cour4u);
	
	Table tablenaslov = getTableNaslov();
	Cell cellnaslov = new Cell(new Phrase(Fun.Convert("REKAPITULACIJA PRIMKI PO VRSTAMA PROMETA"+ " KROZ SVE TRGOVINE "),cour_naslov_b));
	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	tablenaslov.addCell(cellnaslov);
	document.add(tablenaslov);	

	String dodatak_naslovu="";
	// When both flags are 1, the second sentence is appended to the first, so both appear on one
	// centered line.
	if (w_rabat1_u_marzu == 1) { dodatak_naslovu="- Rabat kod tipa kalkulacije 1 prikazan u mar\u017ei  "; }
	if (w_zapisnik_u_marzu == 1) { dodatak_naslovu=dodatak_naslovu+"- Zapisnik (tipa kalkulacije 8) prikazan u mar\u017ei  "; }
	
// The subtitle table is added only when at least one flag is set; its offset of -10 pulls it up
// under the main title.
if (dodatak_naslovu.trim().compareTo("")!=0) {
	tablenaslov = getTableNaslov();
	cellnaslov = new Cell(new Phrase(dodatak_naslovu, cour8 ));
	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	tablenaslov.addCell(cellnaslov);
	tablenaslov.setOffset( -10);
	document.add(tablenaslov);
	}

	tablenaslov = getTableNaslov();
	cellnaslov = new Cell(new Phrase( Fun.Convert("Od primke "+ args[13].trim()+" do  "+ args[14].trim()) , cour10 ));
   	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
  	tablenaslov.addCell(cellnaslov);
    tablenaslov.setOffset(0);
   	document.add(tablenaslov);

	tablenaslov = getTableNaslov();
	cellnaslov = new Cell(new Phrase( Fun.Convert("Od partnera "+ args[7].trim()+" do  "+ args[8].trim()) , cour10 ));
   	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
  	tablenaslov.addCell(cellnaslov);
    tablenaslov.setOffset(-10);
   	document.add(tablenaslov);
   	
		// Dates must arrive as dd.mm.yyyy. Characters 0–1 are the day, 3–4 the month and 6 onward
		// the year. A shorter string makes substring throw, and the catch at the end of the method
		// then stops the rest of the heading.
		String ddd    = args[11].trim();
    	String dday   = ddd.substring(0 ,2);
    	String dmonth = ddd.substring(3, 5);
    	String dyear  = ddd.substring(6);
		String ddd_1    = args[12].trim();
    	String dday_1   = ddd_1.substring(0 ,2);
    	String dmonth_1 = ddd_1.substring(3, 5);
    	String dyear_1  = ddd_1.substring(6);
    	
    	tablenaslov = getTableNaslov();
    	cellnaslov = new Cell(new Phrase( Fun.Convert("Od datuma  "+ dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+ ".") ,cour10 ));
    	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
    	tablenaslov.addCell(cellnaslov);
    	tablenaslov.setOffset(-10);
    	document.add(tablenaslov);
	
				// Refreshes w_naztrg from w_trgovina, which is args[3], before the store line is
				// printed. The store range used in the queries comes separately from args[16] and
				// args[17].
				citaj_trgovinu();
				tablenaslov = getTableNaslov();
    	cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "+ args[3].trim()+ "  "+ w_naztrg),cour10));
    	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
    	tablenaslov.addCell(cellnaslov);
    	tablenaslov.setOffset(-10);
    	document.add(tablenaslov);

		tablenaslov = getTableNaslov();
    	cellnaslov = new Cell(new Phrase(Fun.Convert("VRSTA PROMETA: "+ sifprom.trim()+ "  "+ w_nazprom.trim()),cour10));
    	cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
    	tablenaslov.addCell(cellnaslov);
    	tablenaslov.setOffset(-10);
    	document.add(tablenaslov);
		document.add(newLine);
		document.add(newLine);
  		Table crta = getTableCrta();
		Cell cellz = new Cell(new Phrase(""  ,cour8));
		crta.addCell(cellz);
		crta.setOffset(-5);
	    document.add(crta);

	    Table zagtable1 = getTableZaglavlje1();
        cellz = new Cell(new Phrase(" "  ,cour8));

        cellz = new Cell(new Phrase(Fun.Convert("Broj Dost.")  ,cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase(Fun.Convert("Datum dost") ,cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Broj pr. / Trg."),cour8 ));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Datum pr."),cour8 ));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Dobavlja~"),cour8 ));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);

		cellz = new Cell(new Phrase(Fun.Convert("Naziv dobavlja~a"),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
        zagtable1.addCell(cellz);

		zagtable1.setOffset(-5);
		document.add(zagtable1);
		
	    // First header row of the amount columns. Its eight labels are in the same order as the
	    // cells stampaj_vp adds to each amount row.
	    Table zagtable2 = getTableZaglavlje2();
	    cellz = new Cell(new Phrase(Fun.Convert("FAK.VRIJE."),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("RABAT"),cour8) );
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("ZAV.TRO["),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("MAR@A"),cour8) );
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("POR.OSN."),cour8) );
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("POREZ"),cour8) );
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("MP.VRIJE"),cour8) );
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("P E T"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    
		    zagtable2.setOffset(-15);
 			document.add(zagtable2);

			// Second header row. One blank cell, the FAK-RABAT label and a five-column blank span
			// cover 7 of the 8 columns, and automatic cell filling completes the row. FAK-RABAT
			// sits over the second column, where stampaj_vp prints invoice value minus rebate.
			zagtable2 = getTableZaglavlje2();
			cellz = new Cell(new Phrase(""                             ,cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("FAK-RABAT")  ,cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase("",cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setColspan(5);
			zagtable2.addCell(cellz);
		 	zagtable2.setOffset(-15);
		 	document.add(zagtable2);

			// The closing rule uses offset -20 to sit tight under the headers before the first
			// data row.
			crta = getTableCrta();
		    cellz = new Cell(new Phrase(""                             ,cour8));
		    crta.addCell(cellz);
		    crta.setOffset(-20);
		    document.add(crta);

    } catch (Exception e) {
        e.printStackTrace(); 
       }
	}

	/**
	 * Draws the footer on every page as "Strana N  /  T", where T is the total page count. T is
	 * not known until the document closes, so a shared template is placed on each page and filled
	 * in once at the end.
	 */
	private class MyPageEvents extends PdfPageEventHelper 
	{ 
	    PdfContentByte cb;  
	    PdfTemplate template; 
            BaseFont bf=null; 

	    /**
	     * Creates the Helvetica font and a 50x50 template used by every footer. Errors are
	     * swallowed, which leaves bf and template null.
	     */
	    public void onOpenDocument(PdfWriter writer,Document document) { 
	        try 
	        { 
	            bf = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252, false); 
	            
	            cb = writer.getDirectContent(); 
	            template = cb.createTemplate(50, 50); 
	        } 
	        catch(DocumentException de) {} 
	        catch(IOException ioe) {} 
	    } 

	    
	    /**
	     * Writes the 4-point signature centered at x=24, y=14, and the page text right-aligned so
	     * it ends at x=534, y=18. The template is then placed at that same point, so the total
	     * count printed into it later appears right after the slash.
	     */
	    public void onEndPage(PdfWriter writer, Document document) 
	    { 
	    cb.beginText(); 
	    String potpis = "Acme Software";
	    cb.setFontAndSize(bf,4); 
	    cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24 , 14 , 0);
	    int pageN = writer.getPageNumber(); 
	    String text = "Strana   " +pageN+ "  /  "; 
	         cb.setFontAndSize(bf,8); 
	         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534 , 18, 0); 
	     
	     cb.endText(); 

	        cb.addTemplate(template,534, 18); 
	    } 

	    
	    /**
	     * Runs once after the last page. The counter is reduced by one because at close the
	     * writer's page number has already moved one past the last finished page, which makes the
	     * value the total page count shown on every page.
	     */
	    public void onCloseDocument(PdfWriter writer,Document document) { 
	        template.beginText(); 
	        template.setFontAndSize(bf, 8); 
	        template.showText(String.valueOf(writer.getPageNumber()-1)); 
	        template.endText(); 
	    } 

	} 

	/**
	 * Loads the partner with this code in w_poduzece into the w_nazpart1, w_nazpart2 and w_ulpart
	 * fields, then loads the place name for its sifmje into w_nazmje. A missing partner gives
	 * placeholder text and place code "0", which the second query then looks up. Database errors
	 * are only printed, and the method always returns true.
	 */
	private boolean  citaj_partnera(String sifpart)
	{
	try {
		String sql = "select * from tpartner " +
				" where sifpart = " + sifpart +
				"   and poduzece= " + w_poduzece;
		Statement           stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql) ;
        if (rs.next()) {
        		try {
        			w_nazpart1        = rs.getString("nazpart1").substring(0,35);
        		}
                catch (Exception ccc) {
                       	w_nazpart1   = rs.getString("nazpart1");
                   	}
        		try {
                	w_nazpart2        = rs.getString("nazpart2").substring(0,35);
        		}
        		catch (Exception ccc) {
                   	w_nazpart2   = rs.getString("nazpart2");
               	}
        		try {
                	w_ulpart          = rs.getString("ulpart").substring(0,35);
        		}
        		catch (Exception ccc) {
                   	w_ulpart   = rs.getString("ulpart");
               	}
		// The place code is kept as read, without truncation, and is pasted into the next query.
		w_opcina          = rs.getString("sifmje");
          } 
        else {
          w_nazpart1        = "Partner ne postoji !";
          w_nazpart2        = "Partner ne postoji !";
          w_ulpart          = "Partner ne postoji !";
		  	w_opcina          = "0";
        }
        rs.close();
        stmt_read.close();
        // Looks up the place name by the code found above; column 2 of tmjesto holds the name,
        // which is cut to 35 characters.
        sql = "select *          from tmjesto     " +
               "  where sifmje  = " +  w_opcina +
               " order by 1" ;
	    stmt_read = con.createStatement();
        rs = stmt_read.executeQuery(sql) ;
        if (rs.next()) {
           try {
               w_nazmje         = rs.getString(2).substring(0,35);
	   }
	   catch (Exception sqle) {
               w_nazmje         = rs.getString(2);
           }
        } 
        else {
           w_nazmje         = "Mjesto ne postoji !";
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
	 * Finds the current store's name through the partner linked to it: ttrgovin's sifpart is
	 * joined to tpartner in the same company. When no row matches, w_naztrg gets placeholder text.
	 * The method always returns true.
	 */
	private boolean  citaj_trgovinu()
	{
	try {
		String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = "+ w_poduzece.trim()+
				" and   t2.poduzece = "+ w_poduzece.trim()+
				" and   t1.siftrg   = "+ w_trgovina.trim()+
				" and   t1.sifpart = t2.sifpart "+
			      " order by 1,2";

			Statement           stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
        if (rs.next()) {
            try {
                w_naztrg     = rs.getString(4).substring(0,35);
            }
                catch (Exception sqle) {
                        w_naztrg     = rs.getString(4);
                }
        } else {
   		          w_naztrg     = "Trgovina misteriozno nestala!";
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
	 * Builds the tax table with one row per tax code of the company, ordered by sifpor, as [code
	 * Integer, name cut to 30 characters, 0.0, 0.0, 0.0], and sets wbrojac to the count. Columns
	 * 2–4 later hold the base, the tax and the total. If a query fails before the array is sized,
	 * the initial 1x5 array of nulls is returned and wbrojac keeps its previous value.
	 */
	private Object[][] getPorezi()
			 {
   		Object results[][] = new Object[1][5];
   		double a;
   		a = 0.;
	try { 
  		    String sql = "select sifpor,       nazpor   from tporez " +
						 " where poduzece = " + w_poduzece.trim()+
						 " order by sifpor  ";
		    String sql_count= "select count(*) from tporez" +
						 " where poduzece = " + w_poduzece.trim()       ;
		    Statement           stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql) ;
		    Statement           stmt_count = con.createStatement();
            ResultSet rs1 = stmt_count.executeQuery(sql_count) ;
            // The count is read first so the array can be sized exactly; the loop below also stops
            // early if the list query returns fewer rows.
            rs1.next();
		    wbrojac = rs1.getInt(1);
			rs1.close();
 			stmt_count.close();
			results = new Object[wbrojac][5] ;
			int i=0;
			for (i=0;(i<wbrojac) && rs.next(); i = i+1) {
                  // The code is read as text and parsed. A non-numeric value throws, and the catch
                  // leaves the remaining rows unfilled.
                  results[i][0]    =  new Integer(Integer.parseInt(rs.getString(1)));
                  try {
                          results[i][1]    =  rs.getString(2).substring(0,30);
                  }
                  catch (Exception sqle) {
                          results[i][1]    =  rs.getString(2);
                  }
                  results[i][2]    =  new Double(a);
                  results[i][3]    =  new Double(a);
                        results[i][4]    =  new Double(a);

        } //---- kraj for

		rs.close();
		stmt_read.close();
    	} catch (Exception sqle) {
	    sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    	}
	 return results;
	}

	/**
	 * Sums the retail value and the tax per tax code for one traffic type, using the same filters
	 * as stampaj_vp. Each result is added into both the per-type array and the grand-total array.
	 * Tax codes not present in the arrays are ignored.
	 */
	public void citaj_poreze(Object porezi[][],Object porezi1[][],String args[],String sifprom) {
		try {
			    String ddd    = args[11].trim();
		    	String dday   = ddd.substring(0 ,2);
		    	String dmonth = ddd.substring(3, 5);
		    	String dyear  = ddd.substring(6);

				String ddd_1    = args[12].trim();
		    	String dday_1   = ddd_1.substring(0 ,2);
		    	String dmonth_1 = ddd_1.substring(3, 5);
		    	String dyear_1  = ddd_1.substring(6);
		    	// For formula 8 rows, jmpvrije and vporez are summed as stored. Other rows are
		    	// multiplied by kolicina, and vpet is subtracted from the value, so column 2 is
		    	// the value net of vpet and column 3 is the tax.
		    	String sql = "select t1.sifpor            , "+
		    				 " sum(case when (t1.formula=8) then t1.jmpvrije "+
		    				 "        else ((t1.jmpvrije * t1.kolicina) - t1.vpet) end), "+
		    				 "   sum(case when (t1.formula=8) then t1.vporez "+
		    				 "       else (t1.vporez * t1.kolicina) end) "+
							 "   from tprista_mp t1 , tprigla_mp t2 " +
							 " where t1.poduzece    = " + w_poduzece.trim()+
							 " and   t1.siftrg between ? and ?"+
							 " and   t1.godpri      = " + w_godina+
							 " and   t1.poduzece    = t2.poduzece "+
							 " and   t1.siftrg      = t2.siftrg "+
							 " and   t1.godpri      = t2.godpri "+
							 " and   t1.bropri      = t2.bropri "+
		  					 " and   t1.formula     < 9 "+
							 " and   t2.sifpart between "+ args[7].trim()+" and "+ args[8].trim()+
							 " and   t2.sifprom = " + sifprom.trim()+
							 " and   t1.bropri  between " + args[13].trim()+" and " + args[14].trim()+
				             " and   t1.datpri  between '" + Date.valueOf(  dyear+ "-"+ dmonth+"-"+dday) +"'"+
							                    " and '"  + Date.valueOf(  dyear_1+ "-"+ dmonth_1+"-"+dday_1) +"'"+
							 (args[18].trim().length() > 0 ? " and   upper(t2.brdost) like ?" : "")+
							 (args[19].trim().length() > 0 ? " and   upper(t2.brrac) like ?" : "")+
							 " group by  t1.sifpor";
				// Placeholders are bound in the order they appear in the SQL. The two store bounds
				// always come first, and the delivery-note and invoice filters follow only when
				// non-empty, so n must advance exactly as the optional clauses were appended.
				PreparedStatement   stmt_porezi = con.prepareStatement(sql);
				int n = 1;
				stmt_porezi.setString(n++, args[16].trim());
				stmt_porezi.setString(n++, args[17].trim());
				// Each filter is wrapped in % so it matches anywhere inside the column.
				if (args[18].trim().length() > 0) stmt_porezi.setString(n++, "%"+args[18].trim()+"%");
				if (args[19].trim().length() > 0) stmt_porezi.setString(n++, "%"+args[19].trim()+"%");
				ResultSet rs1 = stmt_porezi.executeQuery() ;
				// Each result row is matched to its array row by tax code with a linear search.
				// For example, a row with value 1250.00 and tax 250.00 adds 1000.00 to the base
				// (column 2), 250.00 to the tax (column 3) and 1250.00 to the total (column 4).
				while  (rs1.next()) {
					ppppp = Integer.parseInt(rs1.getString(1));
					for (i=0;i<wbrojac; i = i+1) {
						if  (   ((Integer)porezi[i][0]).intValue() == ppppp) {

							pom_calc  = ((Double)porezi[i][2]).doubleValue() +
								    ((rs1.getDouble(2)- rs1.getDouble(3)) );
							  porezi[i][2] = new Double(pom_calc);
							pom_calc  = ((Double)porezi[i][3]).doubleValue() +
								    rs1.getDouble(3);
							  porezi[i][3] = new Double(pom_calc);
							pom_calc  = ((Double)porezi[i][4]).doubleValue() +
								    rs1.getDouble(2);
							  porezi[i][4] = new Double(pom_calc);

							pom_calc  = ((Double)porezi1[i][2]).doubleValue() +
								    ((rs1.getDouble(2)- rs1.getDouble(3)) );
							  porezi1[i][2] = new Double(pom_calc);
							pom_calc  = ((Double)porezi1[i][3]).doubleValue() +
								    rs1.getDouble(3);
							  porezi1[i][3] = new Double(pom_calc);
							pom_calc  = ((Double)porezi1[i][4]).doubleValue() +
								    rs1.getDouble(2);
							  porezi1[i][4] = new Double(pom_calc);

							}
						} 
				}

			rs1.close();
			stmt_porezi.close();
	    	} catch (Exception sqle) {
		    sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	    	}
     }

	/**
	 * Prints every receipt of one traffic type. Each receipt gets an identity row, an amount row
	 * and a FAK-RABAT row. Then come the type's subtotal, its tax summary and its grand amount.
	 * The first row opens a new page with the heading, every table is checked with fitsPage before
	 * it is added, and the amounts are summed into the k2_ fields. A type with no rows prints
	 * nothing.
	 */
	private void stampaj_vp(String args[],String sifprom,Object[][] porezi,Object porezi1[][]) {
	try {
		BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
        Font cour8     = new Font(wtimes, 8, Font.NORMAL);
        Font cour10     = new Font(wtimes, 10, Font.NORMAL);
        Font cour10b    = new Font(wtimes, 12, Font.BOLD);
		String ddd    = args[11].trim();
    	String dday   = ddd.substring(0 ,2);
    	String dmonth = ddd.substring(3, 5);
    	String dyear  = ddd.substring(6);

		String ddd_1    = args[12].trim();
    	String dday_1   = ddd_1.substring(0 ,2);
    	String dmonth_1 = ddd_1.substring(3, 5);
    	String dyear_1  = ddd_1.substring(6);

	// The delivery-note and invoice filters are written into the SQL text here, while citaj_poreze
	// binds the same filters as parameters. Both keep the same columns and contains-style
	// matching.
	String w_filter_dost = "";

	// navodnici se udvostrucuju da filter ostane unutar SQL literala
	if (args[18].trim().length()  > 0 )
                    {w_filter_dost = " and   upper(t2.brdost) like '%"+args[18].trim().replace("'", "''")+"%'"; }
	if (args[19].trim().length()  > 0 )
                    {w_filter_dost +=
                               " and   upper(t2.brrac) like '%"+args[19].trim().replace("'", "''")+"%'"; }

		// Selects the margin column (16). By default it is jmpmarza times kolicina. With the
		// rebate flag, formula 1 rows also add jrabat times kolicina: 2.00 margin, 0.50 rebate and
		// 10 pieces gives 25.00 instead of 20.00.
		String s_marza="       sum(t1.jmpmarza  * t1.kolicina) , ";
		if(w_rabat1_u_marzu==1){
			 s_marza="  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina)                              else (t1.jmpmarza  * t1.kolicina) end),  "; 
		}
		// This variant replaces the rebate-only one and includes its formula 1 rule. Formula 8
		// rows add jmpvrije minus vporez, without multiplying by kolicina.
		if(w_zapisnik_u_marzu==1){  //za R1 i za zapisnik
			 s_marza="  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina)  else (case when (t1.formula=8) then ( t1.jmpvrije-t1.vporez ) else (t1.jmpmarza  * t1.kolicina) end)  end ),  ";
		}

	    // Result columns read by index below: 10 invoice value, 11 nabvrije, 12 rebate, 13–15 the
	    // three costs, 16 margin, 17 retail value, 18 tax, 19 vpet and 20 quantity. Adding or
	    // moving a select item shifts these numbers.
	    String sql = "select t1.poduzece                , "  +
				 "        t1.siftrg                  , " +
				 "        t1.godpri                  , " +
				 "        t1.datpri                  , " +
				 "        t1.bropri                  , " +
				 "        t2.brdost                       , " +
				 "        t2.datdost                      , " +
				 "        t2.sifpart                      , " +
				 "        t2.sifprom                      , " +
		// izracun
		        "        sum(t1.jfakvrije * t1.kolicina) , " +  
		        "        sum(t1.jnabvrije * t1.kolicina) , " +  
		        "        sum(t1.jrabat    * t1.kolicina) , " +  
		        "        sum(t1.jtros1    * t1.kolicina) , " +  
		        "        sum(t1.jtros2    * t1.kolicina) , " +  
		        "        sum(t1.jtros3    * t1.kolicina) , " +  
		        s_marza +
		        
                                "  sum(case when (t1.formula=8) then t1.jmpvrije "+
				 "                             else (t1.jmpvrije * t1.kolicina) end),  "+
				 "  sum(case when (t1.formula=8) then t1.vporez "+
				 "                             else (t1.vporez * t1.kolicina) end),  "+
		                "       sum(t1.vpet )                   , "   +
		                "       sum(t1.kolicina )                 "+
				 " from tprista_mp t1 ,tprigla_mp t2  "+
			      	 " where t1.poduzece    = " + w_poduzece.trim()+
			      	 " and   t1.siftrg between "+args[16].trim()+" and "+ args[17].trim() +
			      	 " and   t1.godpri      = " + w_godina+
			      	 " and   t1.poduzece    = t2.poduzece "+
			      	 " and   t1.siftrg      = t2.siftrg "+
			      	 " and   t1.godpri      = t2.godpri "+
			      	 " and   t1.bropri      = t2.bropri "+
				 " and   t1.formula     < 9 "+

				 " and   t2.sifpart between "+ args[7].trim()+" and "+ args[8].trim()+
				 " and   t2.sifprom = " + sifprom.trim()+
				 " and   t1.bropri  between " + args[13].trim()+" and " + args[14].trim()+
		                 " and   t1.datpri  between '" + Date.valueOf(  dyear+ "-"+ dmonth+"-"+dday) +"'"+
			      	                    	" and '"  + Date.valueOf(  dyear_1+ "-"+ dmonth_1+"-"+dday_1) +"'"+
				 w_filter_dost + " group by  t1.poduzece,t1.siftrg,t1.godpri,t1.datpri,t1.bropri,"+
				                 " t2.brdost,t2.datdost,t2.sifpart,t2.sifprom "+
				 " order by  t1.poduzece,t1.siftrg,t1.godpri"+args[15].trim();
       	    // Fun.MyDebug receives the complete SQL text prefixed with dashes.
       	    Fun.MyDebug("----"+sql);
            Statement           stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql) ;
            
		    DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
		    int sql_code=0;
			// sql_code counts only whether a first row was seen. That row triggers a new page and
			// the heading, so the heading for each type is printed only once the type has data.
			while  (rs.next()) {
			if (sql_code==0) {
			document.newPage();
			   PageHead(args,sifprom);
			   sql_code=sql_code+1;
		       }
              Table datatable = getTable();
	      Cell cell = new Cell(new Phrase(rs.getString("brdost").trim(), cour8 ));
	      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	      datatable.addCell(cell);
	      try {
              // The date's text form is expected to start yyyy-mm-dd: characters 0–3 are the year,
              // 5–6 the month, and 8 onward the day. A null or short value prints blanks instead.
              ddd    = rs.getString("datdost").trim();
	    	  dday   = ddd.substring(8);
	    	  dmonth = ddd.substring(5, 7);
	    	  dyear  = ddd.substring(0, 4);

	      } catch (Exception sqle) {
               dday    = "  ";
               dmonth  = "  ";
               dyear   = "    ";
    	      }
	      cell = new Cell(new Phrase( dday+"."+dmonth+"."+dyear+"." , cour10 ));
	      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	      datatable.addCell(cell);
	      cell = new Cell(new Phrase( Fun.myGetString(rs, "bropri").trim() + " / "+Fun.myGetString(rs, "siftrg").trim(), cour10 ));
	      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	      datatable.addCell(cell);
	      
		  // The receipt date is reordered in the same way but has no local catch. A null value
		  // ends the whole method through the outer catch.
		  ddd    = rs.getString("datpri").trim();
	      dday   = ddd.substring(8);
	      dmonth = ddd.substring(5, 7);
	      dyear  = ddd.substring(0, 4);
		  cell = new Cell(new Phrase(  dday+"."+dmonth+"."+dyear+"." , cour10 ));
	      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	      datatable.addCell(cell);
	      cell = new Cell(new Phrase(Fun.myGetString(rs, "sifpart").trim(), cour10 ));
	      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	      datatable.addCell(cell);
	      // Looks up the partner again for each row to refresh w_nazpart1, the only partner field
	      // printed here.
	      citaj_partnera(Fun.myGetString(rs, "sifpart").trim());
	      cell = new Cell(new Phrase(w_nazpart1, cour10 ));
	      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	      datatable.addCell(cell);
	      // If the row would not fit on the current page, the page is broken first and the heading
	      // repeated, so column headers appear on every page.
	      if (!writer.fitsPage(datatable))  
     	        {	
		  document.newPage();
		  PageHead(args,sifprom);
		}

              datatable.setOffset(-10);
              document.add(datatable);
	      try {
			    // The column numbers follow the select list above; w_jrabat and k_rabat are both
			    // taken from column 12.
			    w_fakcije     = new Double(rs.getDouble(10));
		    k_fakcije     = rs.getDouble(10);
		    
		    w_jrabat    = new Double(rs.getDouble(12));
		    k_rabat     = rs.getDouble(12);
		    k_rabvrije   = k_rabat; 
		    
		    
		    //zav. tro {zavtro1+zavtro2+zavtro3}

		    k_zavtro1     = rs.getDouble(13);
		    k_zavtro2     = rs.getDouble(14);
		    k_zavtro3     = rs.getDouble(15);
		    w_zavtro1     = new Double(rs.getDouble(13));
		    w_zavtro2     = new Double(rs.getDouble(14));
		    w_zavtro3     = new Double(rs.getDouble(15));
		    // Shows the three cost columns as one amount, for example 5.00 + 3.00 + 2.00 = 10.00.
		    k_zavtro   = k_zavtro1+ k_zavtro2+k_zavtro3 ;
		    w_zavtro   = new Double(k_zavtro);

		  k_vpet     = rs.getDouble(19);
		  k_vpetkol     = rs.getDouble(20);
		  w_vpet     = new Double(k_vpet);
		  w_vpetkol     = new Double(k_vpetkol);

		  k_marvrije   = rs.getDouble(16);
                  w_marvrije   = new Double(rs.getDouble(16));
                  k_mpvrije   = rs.getDouble(17);
                  w_mpvrije   = new Double(rs.getDouble(17));
                  k_porvrije   = rs.getDouble(18);
                  w_porvrije   = new Double(rs.getDouble(18));
                  // Base without tax is the retail value minus vpet minus the tax: 1000.00 − 20.00
                  // − 200.00 = 780.00.
                  k_mpvrijebez = k_mpvrije-k_vpet - k_porvrije;
                  w_mpvrijebez = new Double(k_mpvrijebez);
	      } catch (Exception sqle) {
                        w_fakcije     = new Double(0);
                        k_fakcije     = 0.;
                        w_jrabat    = new Double(0);
                        k_rabat     = 0.;
			k_rabvrije   = 0.;
			
			
		    k_zavtro1     = 0.;
		    k_zavtro2     = 0.;
		    k_zavtro3     = 0.;
		    w_zavtro1     = new Double(0);
		    w_zavtro2     = new Double(0);
		    w_zavtro3     = new Double(0);
		    k_zavtro   = 0.;
		    w_zavtro   = new Double(0);
		    
		    
                        k_marvrije   = 0.;
                        w_marvrije   = new Double(0);
		  k_vpet     = 0.;
		  k_vpetkol     = 0.;
		  w_vpet     = new Double(0);
		  w_vpetkol     = new Double(0);
                        k_mpvrije   = 0.;
                        w_mpvrije   = new Double(0);
                        k_porvrije   = 0.;
                        w_porvrije   = new Double(0);
		   	}
		    datatable = getTable1();
                    // Cells are added in the same order as the first header row: invoice value,
                    // rebate, costs, margin, tax base, tax, retail value, vpet.
                    cell = new Cell(new Phrase(f_cijena.format(w_fakcije)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(f_cijena.format(w_jrabat)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(f_cijena.format(w_zavtro)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    
                    cell = new Cell(new Phrase(f_cijena.format(w_marvrije)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(f_cijena.format(w_mpvrijebez)  , cour10 ));

                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(f_cijena.format(w_porvrije)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(f_cijena.format(w_mpvrije)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(f_cijena.format(w_vpet)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

		if (!writer.fitsPage(datatable))  
     	        {	
		 	 document.newPage();
		     PageHead(args,sifprom);
		}

	            datatable.setOffset(-19);
        	    document.add(datatable);
		
		datatable = getTable1();
		cell = new Cell(new Phrase(""  , cour10 ));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		// Second line of the receipt: invoice value minus rebate under the FAK-RABAT header, e.g.
		// 1000.00 − 50.00 = 950.00. Blank cells fill the rest.
		cell = new Cell(new Phrase(f_cijena.format(k_fakcije-k_rabat)  , cour10 ));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
	    cell = new Cell(new Phrase("",cour10));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setColspan(5);
	    datatable.addCell(cell);

	    if (!writer.fitsPage(datatable))  
     	    {	
		 document.newPage();
		 PageHead(args,sifprom);
		}
	       	    datatable.setOffset(-19);
                    document.add(datatable);

		
		 datatable = getTable1();
                // Adds this receipt's values into the type subtotal, which Report0 later moves
                // into the grand total.
                k2_rabvrije   +=   k_rabat;
                k2_fakvrije   +=   k_fakcije;
                k2_marvrije   +=   k_marvrije;
                k2_mpvrijebez +=   k_mpvrijebez;
                k2_porvrije   +=   k_porvrije;
                k2_mpvrije    +=   k_mpvrije;
                k2_zavtro   +=   k_zavtro;
                k2_vpet    +=   k_vpet;
                k2_vpetkol    +=   k_vpetkol;
	  }
		// With no rows there is no page, no subtotal and no tax summary. citaj_poreze is not
		// called, so neither tax array changes for this type.
		if (sql_code==0) {
			rs.close();
			stmt.close();
			return;}
		    Table crta = getTableCrta();
			   
		    Cell cellz = new Cell(new Phrase(""  ,cour8));
		    crta.addCell(cellz);
		    crta.setOffset(-5);
		    document.add(crta);

    	    // The type subtotal row uses the same eight-column order as the receipt rows.
    	    Table datatable = getTable1();
                    Cell cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(f_cijena.format(k2_rabvrije)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(f_cijena.format(k2_zavtro)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(f_cijena.format(k2_marvrije)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(f_cijena.format(k2_mpvrijebez)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(f_cijena.format(k2_porvrije)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(f_cijena.format(k2_vpet)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

		if (!writer.fitsPage(datatable))  
     	        {	
		 document.newPage();
		 PageHead(args,sifprom);
	       	}
	            datatable.setOffset(-5);
        	    document.add(datatable);

		datatable = getTable1();
		cell = new Cell(new Phrase(""  , cour10 ));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		// Subtotal of invoice value minus rebate, placed in the FAK-RABAT column.
		cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije-k2_rabvrije)  , cour10 ));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
	    cell = new Cell(new Phrase("",cour10));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setColspan(5);
	    datatable.addCell(cell);

	    if (!writer.fitsPage(datatable))  
     	        {	
			document.newPage();
			PageHead(args,sifprom);
			}
	              	datatable.setOffset(-17);
                        document.add(datatable);
				//porezi
	citaj_poreze(porezi,porezi1,args,sifprom);
	datatable = getTablePorZag();
	cell = new Cell(new Phrase("Porez"  , cour10b ));
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	datatable.addCell(cell);
	cell = new Cell(new Phrase("Naziv poreza"  , cour10b));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	datatable.addCell(cell);
	cell = new Cell(new Phrase("Osnovica"  , cour10b));
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	datatable.addCell(cell);
	cell = new Cell(new Phrase("Porez"  , cour10b));
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	datatable.addCell(cell);
	cell = new Cell(new Phrase("Ukupno"  , cour10b));
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	datatable.addCell(cell);
	if (!writer.fitsPage(datatable))  
 	        {	
			document.newPage();
			PageHead(args,sifprom);
		}
        // The tax tables are 80% wide and right-aligned, so they sit under the right-hand amount
        // columns.
        datatable.setAlignment(Table.ALIGN_RIGHT);
	document.add(datatable);
	datatable = getTableCrta1();

	cellz = new Cell(new Phrase(""                             ,cour8));
    datatable.addCell(cellz);
    datatable.setOffset(-5);
    datatable.setAlignment(Table.ALIGN_RIGHT);
	document.add(datatable);

    // The first tax row gets a small offset under the rule; the existing comment explains the
    // later value.
    int pomak=-5;
	// Tax codes whose base, tax and total are all zero are skipped, so only codes actually used by
	// this type are listed.
	for (i=0;i<wbrojac; i = i+1) {
          if (  ! (((Double)porezi[i][2]).doubleValue() == 0. &&
        	  ((Double)porezi[i][3]).doubleValue() == 0. &&
        	  ((Double)porezi[i][4]).doubleValue() == 0.) )
              {
	datatable = getTablePorRed();

	cell = new Cell(new Phrase(porezi[i][0].toString()  , cour10b));
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	datatable.addCell(cell);

	cell = new Cell(new Phrase(porezi[i][1].toString()  , cour10b));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	datatable.addCell(cell);

	pom_calc  = ((Double)porezi[i][2]).doubleValue();
	cell = new Cell(new Phrase(f_cijena.format(pom_calc)  , cour10));
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	datatable.addCell(cell);

	pom_calc  = ((Double)porezi[i][3]).doubleValue();
	cell = new Cell(new Phrase(f_cijena.format(pom_calc)  , cour10));
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	datatable.addCell(cell);

	pom_calc  = ((Double)porezi[i][4]).doubleValue();
	cell = new Cell(new Phrase(f_cijena.format(pom_calc)  , cour10));
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	datatable.addCell(cell);
	if (!writer.fitsPage(datatable))  
 	        {	
			 document.newPage();
			 PageHead(args,sifprom);
		}

	datatable.setOffset(pomak);
        datatable.setAlignment(Table.ALIGN_RIGHT);
	document.add(datatable);
	 pomak=-18; //samo za prvi red manji pomak
};

	}

    datatable = getTableCrta1();

    cellz = new Cell(new Phrase(""                             ,cour8));
    datatable.addCell(cellz);
    datatable.setOffset(-5);
    datatable.setAlignment(Table.ALIGN_RIGHT);
    document.add(datatable);


        datatable = getTablePorRed();
		cell = new Cell(new Phrase(""  , cour10b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("U K U P N O :"  , cour10b));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(""  , cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(""  , cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);

		// The type's grand amount is the retail value minus vpet, e.g. 1250.00 − 20.00 = 1230.00.
		cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije-k2_vpet)  , cour10b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		if (!writer.fitsPage(datatable))  
	 	        {	
				 document.newPage();
				 PageHead(args,sifprom);
			}
		datatable.setOffset(-5);
        datatable.setAlignment(Table.ALIGN_RIGHT);
		document.add(datatable);

		// The receipt query is closed only on the normal path; an exception jumps to the catch
		// below.
		rs.close();
		stmt.close();

		} catch (Exception sqle) {
	 	sqle.printStackTrace();
         	System.out.println(sqle.getMessage());
    		}
	}

  /**
   * Prints the grand-total page from the k3_ fields and porezi1, using the same layout as the
   * subtotal part of stampaj_vp. It always starts a new page, even when no traffic type had any
   * rows.
   */
  private void stampaj_ukupno(String args[] ,Object porezi1[][]) {

       try {
    		BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
            Font cour8     = new Font(wtimes, 8, Font.NORMAL);
            Font cour10     = new Font(wtimes, 10, Font.NORMAL);
            Font cour10b     = new Font(wtimes, 12, Font.BOLD);
		    DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

		    document.newPage();
                // An empty traffic-type code makes the heading show only the "UKUPNO ZA SVE VRSTE
                // PROMETA" name set by Report0.
                PageHead(args,"");
		    Table crta = getTableCrta();
			   
		    Cell cellz = new Cell(new Phrase(""  ,cour8));
		    crta.addCell(cellz);
		    crta.setOffset(-5);
		    document.add(crta);

    	    // The grand-total row uses the same eight-column order as the per-type subtotals.
    	    Table datatable = getTable1();
                    Cell cell = new Cell(new Phrase(f_cijena.format(k3_fakvrije)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(f_cijena.format(k3_rabvrije)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(f_cijena.format(k3_zavtro)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);
                  
                    cell = new Cell(new Phrase(f_cijena.format(k3_marvrije)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(f_cijena.format(k3_mpvrijebez)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(f_cijena.format(k3_porvrije)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(f_cijena.format(k3_mpvrije)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    cell = new Cell(new Phrase(f_cijena.format(k3_vpet)  , cour10 ));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    datatable.addCell(cell);

		if (!writer.fitsPage(datatable))  
     	        {	
		 document.newPage();
		 PageHead(args,"");
	       	}
	            datatable.setOffset(-5);
        	    document.add(datatable);

		datatable = getTable1();
		cell = new Cell(new Phrase(""  , cour10 ));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		// Grand total of invoice value minus rebate, in the FAK-RABAT column.
		cell = new Cell(new Phrase(f_cijena.format(k3_fakvrije-k3_rabvrije)  , cour10 ));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
	    cell = new Cell(new Phrase("",cour10));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setColspan(5);
	    datatable.addCell(cell);

	    if (!writer.fitsPage(datatable))  
     	        {	
			document.newPage();
			PageHead(args,"");
			}
	              	datatable.setOffset(-17);
                        document.add(datatable);
				//porezi
	datatable = getTablePorZag();
	cell = new Cell(new Phrase("Porez"  , cour10b ));
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	datatable.addCell(cell);
	cell = new Cell(new Phrase("Naziv poreza"  , cour10b));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	datatable.addCell(cell);
	cell = new Cell(new Phrase("Osnovica"  , cour10b));
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	datatable.addCell(cell);
	cell = new Cell(new Phrase("Porez"  , cour10b));
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	datatable.addCell(cell);
	cell = new Cell(new Phrase("Ukupno"  , cour10b));
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	datatable.addCell(cell);
	if (!writer.fitsPage(datatable))  
 	        {	
			document.newPage();
			PageHead(args,"");
		}
        datatable.setAlignment(Table.ALIGN_RIGHT);
	document.add(datatable);
	datatable = getTableCrta1();

	cellz = new Cell(new Phrase(""  ,cour8));
    datatable.addCell(cellz);
    datatable.setOffset(-5);
    datatable.setAlignment(Table.ALIGN_RIGHT);
	document.add(datatable);

    int pomak=-5;
	// Lists each tax code with any non-zero sum over all traffic types. porezi1 was never reset in
	// Report0, so it holds the sums of every citaj_poreze call.
	for (i=0;i<wbrojac; i = i+1) {
          if (  ! (((Double)porezi1[i][2]).doubleValue() == 0. &&
        	  ((Double)porezi1[i][3]).doubleValue() == 0. &&
        	  ((Double)porezi1[i][4]).doubleValue() == 0.) )
              {
	datatable = getTablePorRed();

	cell = new Cell(new Phrase(porezi1[i][0].toString()  , cour10b));
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	datatable.addCell(cell);

	cell = new Cell(new Phrase(porezi1[i][1].toString()  , cour10b));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	datatable.addCell(cell);

	pom_calc  = ((Double)porezi1[i][2]).doubleValue();
	cell = new Cell(new Phrase(f_cijena.format(pom_calc)  , cour10));
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	datatable.addCell(cell);

	pom_calc  = ((Double)porezi1[i][3]).doubleValue();
	cell = new Cell(new Phrase(f_cijena.format(pom_calc)  , cour10));
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	datatable.addCell(cell);

	pom_calc  = ((Double)porezi1[i][4]).doubleValue();
	cell = new Cell(new Phrase(f_cijena.format(pom_calc)  , cour10));
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	datatable.addCell(cell);
	if (!writer.fitsPage(datatable))  
 	        {	
			 document.newPage();
			 PageHead(args,"");
		}

	datatable.setOffset(pomak);
        datatable.setAlignment(Table.ALIGN_RIGHT);
	document.add(datatable);
	 pomak=-18; //samo za prvi red manji pomak
};

	}

    datatable = getTableCrta1();

    cellz = new Cell(new Phrase(""  ,cour8));
    datatable.addCell(cellz);
    datatable.setOffset(-5);
    datatable.setAlignment(Table.ALIGN_RIGHT);
    document.add(datatable);


        datatable = getTablePorRed();
		cell = new Cell(new Phrase(""  , cour10b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase("U K U P N O :"  , cour10b));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(""  , cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);

		cell = new Cell(new Phrase(""  , cour10));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);

		// Overall retail value minus vpet over all traffic types, matching the per-type "U K U P N
		// O" line.
		cell = new Cell(new Phrase(f_cijena.format(k3_mpvrije-k3_vpet)  , cour10b));
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		datatable.addCell(cell);
		if (!writer.fitsPage(datatable))  
	 	        {	
				 document.newPage();
				 PageHead(args,"");
			}
		datatable.setOffset(-5);
        datatable.setAlignment(Table.ALIGN_RIGHT);
		document.add(datatable);

	} catch (Exception exep) {
	 	exep.printStackTrace();
            	System.out.println(exep.getMessage());
    		}

  	}

}

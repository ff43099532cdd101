/*
 * Builds a landscape PDF table from a JDBC database. The table sums brsat from tradsat_prep for
 * each sifrad and sifvrsat. There is one row per sifrad. The first nine sifvrsat codes get their
 * own columns, and a further column holds every other code. A total column and a closing totals
 * row are added. main loads IniXml settings, opens the connection, creates a temporary PDF in
 * pdfDirectory and then calls puni_sate and Report0 in that order. puni_sate fixes the column
 * codes in w_sat01..w_sat09, which PageHead and citaj_podatke both read. Report0 streams the
 * grouped rows through citaj_podatke, which accumulates them, and pisi_red, which emits a row when
 * sifrad changes; pisi_ukupno then writes the totals. PageHead draws the logo, titles and rotated
 * column header at the top of every page, and MyPageEvents writes the page footer, filling in the
 * total page count once the document closes.
 */
package hr.obradex.od.od10p06;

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
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.StringTokenizer;

public class Od10p06_11 
{
	
 	/**
 	 * Static, so every instance shares one Document and one PdfWriter. main assigns both before
 	 * PageHead, pisi_red, pisi_ukupno or GetRotatedText draw anything.
 	 */
 	static Document document = null;	
	static PdfWriter writer;
	
    /**
     * Settings read from IniXml.opcije in main. A missing key leaves the text "N/A", which later
     * fails number parsing and falls back to defaults.
     */
    public String databaseDirectory    ="";
    public String sNameOfPdf           ="";
    public String acrobatpath          ="";
    public String pdfDirectory         ="";    
    public String dbDriver             ="";
    public String dbUrl                ="";
    public String dbUser               ="";
    public String dbPassword           ="";
	public String logoFile             ="";
	public String logoX                ="";
	public String logoY                ="";	
	public String logoposX             ="";
	public String logoposY             ="";	
	public String logoposXr            ="";
	public String logoposYr            ="";	
	/**
	 * Text form of the title offset. F_logoOfset holds its parsed value and is passed to
	 * Table.setOffset for the first title line of each page.
	 */
	public String logoOfset            ="";
	public String fontpath             ="";
	public String potpisfontpath       ="";
	public String resourcePath         ="";
	public float  F_logoOfset          =0;



    public Connection con;
    /**
     * Prefix for the temporary PDF name. File.createTempFile needs at least three characters here.
     */
    public String naziv_liste          ="Rek_radnik_sat_";     
    /**
     * Filled from the argument array by main, Report0 and puni_sate. w_poduzece is bound as the
     * first query parameter everywhere, and w_trgovina selects the tlogo row.
     */
    public String w_poduzece           ="0";
    public String w_nivo               ="0";
    public String w_skladiste          ="0";
    public String w_trgovina           ="0";
    public String w_godina             ="0";
    public String w_status             ="0";
    public String w_operater           ="0";
    public String w_oddatum            ="";
    public String w_dodatum            ="";
    public String w_odsifrad           ="";
    public String w_dosifrad           ="";
    public String w_odsifpart          ="";
    public String w_dosifpart          ="";
    /**
     * Raw SQL text taken from args[13]. It is spliced between "t1.poduzece = ?" and the rest of
     * the where clause, so it must be empty or begin with a connective such as "and".
     */
    public String filter               ="";
    public int wbrojac          =0;		
	public int ppppp            =0;
	public int i                =0;


	/**
	 * RGB components passed to java.awt.Color for cell backgrounds. The _oker set shades the total
	 * and remainder columns in both header and data rows; the _zuta1 and _zuta2 sets shade the
	 * totals row.
	 */
	public int    w_R_oker             = 246;   
	public int    w_G_oker             = 245;  
	public int    w_B_oker             = 227;  

	public int    w_R_plava            = 86;   
	public int    w_G_plava            = 187;  
	public int    w_B_plava            = 245;  

	public int    w_R_zuta1            = 252;   
	public int    w_G_zuta1            = 254;  
	public int    w_B_zuta1            = 108;  

	public int    w_R_zuta2            = 248;   
	public int    w_G_zuta2            = 210;  
	public int    w_B_zuta2            = 30;  
	
	public int    w_R_siva             = 173;   
	public int    w_G_siva             = 173;  
	public int    w_B_siva             = 173;  
	
	public int    w_R_crvena           = 252;   
	public int    w_G_crvena           = 170;  
	public int    w_B_crvena           = 141;  
	
	public int    w_R_zelena           = 134;   
	public int    w_G_zelena           = 254;  
	public int    w_B_zelena           = 122;  
	
	public int    w_R_boja             = 252;   
	public int    w_G_boja             = 170;  
	public int    w_B_boja             = 141;  
	
	/**
	 * Vertical offset handed to Table.setOffset before each data table is added. Report0 sets it
	 * to -6 so the first row sits close to the header, and pisi_red sets it back to 4 after every
	 * row.
	 */
	int     w_ofset        = 4;
 	/**
 	 * Line end appended to each semicolon-separated record written to the side file.
 	 */
 	String  CRLF           = System.getProperty("line.separator");
 	/**
 	 * The side file is opened and written only when boutfile is true. main sets boutfile only when
 	 * w_outFile is non-empty.
 	 */
 	boolean boutfile       = false;
 	String  w_outFile      = "" ; 	 	
 	DataOutputStream outstream = null; 
 	
    // ----------------------------------------------------------------

     int    w_sat01 = 0; int    w_sat02 = 0; int    w_sat03 = 0;
     /**
      * sifvrsat codes of the nine named columns, in the ascending order puni_sate reads them. A
      * value of 0 marks an unused slot, and citaj_podatke skips such slots.
      */
     int    w_sat04 = 0; int    w_sat05 = 0; int    w_sat06 = 0;
     int    w_sat07 = 0; int    w_sat08 = 0; int    w_sat09 = 0;
     int    w_sat10 = 0; 
     
     /**
      * Per-row accumulators for the sifrad currently being read: 01–09 follow the w_sat columns,
      * 10 collects every other code and 11 holds the row total. pisi_red zeroes them after each
      * row is written.
      */
     double w_iznos01   = 0; double w_iznos02	= 0; double w_iznos03	= 0;
     double w_iznos04   = 0; double w_iznos05	= 0; double w_iznos06	= 0;
     double w_iznos07   = 0; double w_iznos08	= 0; double w_iznos09	= 0;
     double w_iznos10   = 0; double w_iznos11	= 0; 
     
     /**
      * Running sums of the printed rows, added to in pisi_red and shown by pisi_ukupno.
      */
     double ws_iznos01   = 0; double ws_iznos02	 = 0; double ws_iznos03	 = 0;
     double ws_iznos04   = 0; double ws_iznos05	 = 0; double ws_iznos06	 = 0;
     double ws_iznos07   = 0; double ws_iznos08	 = 0; double ws_iznos09	 = 0;
     double ws_iznos10   = 0; double ws_iznos11	 = 0; 
          
     /**
      * Name and code of the sifrad whose amounts are being accumulated. Report0 compares each new
      * result row's sifrad with w_sifrad to detect a change.
      */
     String w_prezime_ime = " ";
     int    w_sifrad = 0;
 	
	/**
	 * An instance method rather than the static entry point, so a caller must create the object
	 * first. It reads args[0]..args[6] itself, but Report0 and puni_sate also need
	 * args[7]..args[13], so the array must hold at least fourteen elements.
	 */
	public void main(final String[] args)
		{
        w_poduzece  = args[0];
        w_nivo      = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  = args[6];
		// -----------------------------------------------------
			w_outFile = ""; 
 		// ---------------------------------------
 		if ( w_outFile.compareTo("") != 0) boutfile = true;
 	            // ---------------------------------------
 		// ---------------------------------------
	    try
	    {
	        // A failure to load the configuration is only printed, and the lookups below still
	        // run.
	        IniXml.IniXml();
	    }
	    catch ( Exception ep )
	    {
			ep.printStackTrace();
		}            
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");	
		pdfDirectory       = IniXml.opcije.get("pdfDirectory"     , "N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath"      , "N/A");
		dbDriver           = IniXml.opcije.get("dbDriver"         , "N/A");
		dbUrl              = IniXml.opcije.get("dbUrl"            , "N/A");
		dbUser             = IniXml.opcije.get("dbUser"           , "N/A");	
		dbPassword         = IniXml.opcije.get("dbPassword"       , "N/A");	
		fontpath           = IniXml.opcije.get("fontpath"         , "N/A");
		potpisfontpath     = IniXml.opcije.get("potpisfontpath"   , "N/A");
		resourcePath       = IniXml.opcije.get("resourcePath"     , "resources/");
		// Provisional path only: it is replaced by the canonical path of the temporary file
		// created below.
		sNameOfPdf         = pdfDirectory + naziv_liste+".pdf";
		// ----------------------------------------------------------------
		try
		{			

			   String databaseDriverName = dbDriver;
			   // Loads and instantiates the configured driver class by name before asking
			   // DriverManager for a connection.
			   Class.forName(databaseDriverName).newInstance();
			   // If this fails, con stays null. Every later query then throws inside its own try,
			   // and the error is printed there.
			   con = DriverManager.getConnection( dbUrl, dbUser, dbPassword); 
		} 
	    catch(Exception sqle)
	    {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
		// -------------------------------------------------------------			
		File pdffile3 = new File(pdfDirectory    );
		// The initial value is only a placeholder. createTempFile below supplies the real file,
		// whose name starts with naziv_liste, ends in ".pdf" and carries a unique middle part.
		File pdffile1 = new File(naziv_liste  );
		try
		{
			pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			// From here on, sNameOfPdf is the path the PdfWriter writes to and the path handed to
			// Fun.run at the end.
			sNameOfPdf=pdffile1.getCanonicalPath();				
		} 
	    catch(Exception sqle)
	    {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
		// -------------------------------------------------------------			
		logoFile   = IniXml.opcije.get("logoFile"   , "N/A"); 
		logoX      = IniXml.opcije.get("logoX"      , "N/A"); 	
		logoY      = IniXml.opcije.get("logoY"      , "N/A"); 
		
		logoposX   = IniXml.opcije.get("logoposX"   , "N/A"); 	
		logoposY   = IniXml.opcije.get("logoposY"   , "N/A"); 
		
		logoposXr   = IniXml.opcije.get("logoposXr"   , "N/A"); 	
		logoposYr   = IniXml.opcije.get("logoposYr"   , "N/A"); 
		
		logoOfset  = IniXml.opcije.get("logoOfset"  , "N/A"); 
     	citaj_logo                ();   		  // cita sve postavke za logo
     	// A non-numeric logoOfset, including the "N/A" default, prints the parse error and leaves
     	// F_logoOfset at its previous value, which is 0 on a fresh instance.
     	try { F_logoOfset = Float.parseFloat(logoOfset); } catch ( Exception e ) { e.printStackTrace(); }
	    // ----------------------------------------------
     try 
     	{
    	    // A4 turned to landscape. The margins are given in the iText order left, right, top,
    	    // bottom.
    	    document = new Document(PageSize.A4.rotate(),26,26,25,25);          

            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));   
            MyPageEvents  events = new MyPageEvents();
            // The page-event handler must be registered before open(), so that its onOpenDocument
            // runs and creates the font and footer template that onEndPage and onCloseDocument
            // use.
            writer.setPageEvent(events);
    	    document.addAuthor   ("Example Soft d.o.o.");
    	    document.addCreator  ("Od java ver. 1.04");
    	    document.addSubject  ("Rekapitulacija radnik sat");
    	    document.open();					
 			if ( boutfile ) 
 			{
				outstream = new java.io.DataOutputStream( new FileOutputStream(w_outFile) );
			}
	        // puni_sate must come first: PageHead labels the header columns and citaj_podatke
	        // sorts amounts into them using the w_sat codes it sets.
	        puni_sate               (args)    ;  // puni vrste sati za stupce zaglavlja                  
	        Report0                 (args)    ;		 			
	       	// Closing the document fires onCloseDocument, which writes the final page count into
	       	// the footer template shown on every page.
	       	document.close();	       
            // ---------------------------------------
	        try
	        {
	           con.close();
	        }
		    catch(Exception sqle)
		    {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		    }
      		// ----------------------------
 			if ( boutfile ) 
 			{
 	           outstream.close();
 			}
		    String ppp[] = new String[1];
	        ppp[0] = sNameOfPdf;
	        // Hands the finished PDF path to Fun.run as a one-element argument array.
	        Fun.run(ppp);
      	} 
        catch (Exception e) 
      	{
      		e.printStackTrace();      		
      		// On any failure in document creation or reporting, the connection is still closed. An
      		// error from that close is ignored.
      		try { con.close(); } catch (Exception e1) {}
      	}		
	}
	// --------------------------------------------------------------------------------------------
	// ----------------------- Report  ----------------------------------
	// --------------------------------------------------------------------------------------------
    private void Report0(String[] args) 
    {
        try 
           {
   			// Re-reads the arguments, adding the date range (7, 8), the sifrad range (9, 10), the
   			// partner range (11, 12) and the filter (13). Fewer than fourteen elements throws
   			// here, which is rethrown below as a RuntimeException.
   			w_poduzece = args[ 0];
   	        w_nivo 	   = args[ 1];
   	        w_skladiste= args[ 2];
   	        w_trgovina = args[ 3];
   	        w_godina   = args[ 4];
   	        w_status   = args[ 5];
   	        w_operater = args[ 6];
   	        w_oddatum  = args[ 7];
   	        w_dodatum  = args[ 8];
   	        w_odsifrad = args[ 9];
   	        w_dosifrad = args[10];
   	        w_odsifpart= args[11];
   	        w_dosifpart= args[12];            
   	        filter     = args[13].trim();
   	        // --------------------------------------
            Fun.MyDebug(("----" + w_oddatum));   
            Fun.MyDebug(("----" + w_dodatum));  	
            Fun.MyDebug(("----" + filter  ));          
   	        // --------------------------------------
        	String strsql =
        	        "select "+
                       "                t1.sifrad   , "+
        	           "    t2.prezime  , "+
                	   "    t2.ime      , "+
                	   "    t1.sifvrsat , "+
        	           "    sum(t1.brsat) as suma "+
        			   " from tradsat_prep t1 , tradniko t2 "+ 

        						" where t1.poduzece  = ? " +
        						" " + filter +
        						" and t1.poduzece = t2.poduzece "+
        						" and t1.sifrad = t2.sifrad "+ 
        						" group by t1.sifrad ,t2.prezime,t2.ime ,t1.sifvrsat " +
                			    " order by t1.sifrad , t1.sifvrsat ";
        	// Only the company value is bound as a parameter; filter is already part of the
        	// statement text.
        	PreparedStatement stmt = con.prepareStatement(strsql);
        	stmt.setString(1, w_poduzece.trim());
            Fun.MyDebug(stmt.toString());                 	            	        
        	ResultSet rs  = stmt.executeQuery();
        	// ----- upisi header -------------------
 			if ( boutfile )
 			{
	 			String rec =
	 			       " own production ; ; ; ;"+"HR"+";"+"SLO"+";"+"SRB"+";"+"MK"+";"+"MNE"+";"+"BIH"+";"+"AT"+";"+"OTHER"+";"+"total;"+CRLF;
				outstream.write(rec.getBytes());
 			}
	 		// The first page's header is drawn before any data row. Later pages get theirs from
	 		// the fitsPage check in pisi_red.
	 		PageHead(args);
	 		
       	    boolean prvi_prolaz = true ; 
       	    int w_redbr = 0;
       	    w_ofset = -6;
            // Clears per-row and running sums so that a second call on the same instance starts
            // from zero.
            w_iznos01   = 0; w_iznos02	= 0; w_iznos03	= 0;
            w_iznos04   = 0; w_iznos05	= 0; w_iznos06	= 0;
            w_iznos07   = 0; w_iznos08	= 0; w_iznos09	= 0;
            w_iznos10   = 0; w_iznos11	= 0; 
            ws_iznos01   = 0; ws_iznos02 = 0; ws_iznos03 = 0;
            ws_iznos04   = 0; ws_iznos05 = 0; ws_iznos06 = 0;
            ws_iznos07   = 0; ws_iznos08 = 0; ws_iznos09 = 0;
            ws_iznos10   = 0; ws_iznos11 = 0;  
            w_prezime_ime = " ";
            w_sifrad      = 0;
            
        	while (rs.next())
             {  
         	    String rec ="";	
         	    // Control break: rows arrive ordered by sifrad, so a change of sifrad means the
         	    // previous one is complete. It is printed before the current row is accumulated.
         	    // For rows (101,1,8), (101,2,4) and (102,1,6), the third row prints 101 as row 1
         	    // with total 12, and then starts 102.
         	    if ( prvi_prolaz == false)
         	    {
         	       // promjena radnika - ispisi redak prethodnog
         	       if ( w_sifrad != Fun.myGetInt(rs,"sifrad"))
         	       {       	    	      
         	            w_redbr = w_redbr + 1;
	         	        pisi_red(rs, w_redbr, args);    	     
         	       }      	       
         	    }
         	    // ----------------------------------------------------
         	    // ----------------  punjenje  iznosa     -------------
                citaj_podatke(rs);
         	    // ---------------------------------------------------
				prvi_prolaz = false;
                // -------------------------------
     				if ( boutfile ) 
     				{
     				   rec+=CRLF; 
     				   PisiRec(rec,outstream);      					
	 		       }
    		// ---------------------------
	    } // end while
    		// Flushes the last sifrad, which never meets a change inside the loop. With an empty
    		// result set this still writes row 1 with a blank name and zero amounts.
    		w_redbr = w_redbr + 1;
		    pisi_red(rs, w_redbr, args);      
		    // ---------------------------------
		    pisi_ukupno(rs, w_redbr, args);   
		    // ---------------------------------
    		   // ---------------------------------
    		    w_R_boja  = w_R_siva;   
    		    w_G_boja  = w_G_siva;  
    		    w_B_boja  = w_B_siva;  
   		        if ( boutfile )
   		        {
   				   String rec = " other sources" + 
   		                     "total;" + CRLF;
   				   outstream.write(rec.getBytes());
   		        }
        	    rs.close();
        	    stmt.close();        	    
        } // end try
        catch (Exception e) 
        {
            e.printStackTrace();
            // Wrapped so the failure reaches main's catch, which prints it and closes the
            // connection.
            throw new RuntimeException(e);
        }		
    }
	// ----------------------------------------------------------------------
    // ----------------------------------------------------------------------
    // ------------------------ pisi_red -----------------------------------
    // ----------------------------------------------------------------------    
    private boolean pisi_red(java.sql.ResultSet rs,int w_redbr,String arg[]) 
    {
        try 
           {
        	   // ----------------------
        	  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        	  Font cour10     = new Font(wtimes,10 , Font.BOLD);
        	  // Grouped with two decimals, for example 1234.5 becomes 1,234.50. The actual
        	  // grouping and decimal marks come from the default locale.
        	  DecimalFormat f_iznos   = new DecimalFormat("###,###,##0.00");
              Cell cell = null;              
              Table datatable = null;              
        	    // ===============================================
        	    // redak
        	    // ===============================================
    		    datatable = getTable1();
    		    datatable.setOffset  (w_ofset);
    			cell = new Cell(new Phrase(w_redbr+"",cour10  ));       
    			cell.setHorizontalAlignment(Table.ALIGN_CENTER); 
    		    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);              
    		    datatable.addCell(cell);	
    		    
             	cell = new Cell(new Phrase(w_prezime_ime,cour10));       
             	cell.setHorizontalAlignment(Table.ALIGN_CENTER); 
             	cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);              
             	datatable.addCell(cell);			
                     
             	cell = new Cell(new Phrase(f_iznos.format(w_iznos11),cour10)); 
             	cell.setHorizontalAlignment(Table.ALIGN_CENTER); 
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                cell.setBackgroundColor(new java.awt.Color(w_R_oker,w_G_oker,w_B_oker)); 
                datatable.addCell(cell);       
                
             	cell = new Cell(new Phrase(f_iznos.format(w_iznos01),cour10)); 
             	cell.setHorizontalAlignment(Table.ALIGN_CENTER); 
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                datatable.addCell(cell);       
                
                cell = new Cell(new Phrase(f_iznos.format(w_iznos02),cour10)); 
                cell.setHorizontalAlignment(Table.ALIGN_CENTER); 
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                datatable.addCell(cell);                 
                
                cell = new Cell(new Phrase(f_iznos.format(w_iznos03),cour10)); 
                cell.setHorizontalAlignment(Table.ALIGN_CENTER); 
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                datatable.addCell(cell);                  
                
                cell = new Cell(new Phrase(f_iznos.format(w_iznos04),cour10)); 
                cell.setHorizontalAlignment(Table.ALIGN_CENTER); 
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                datatable.addCell(cell);                    
                
                cell = new Cell(new Phrase(f_iznos.format(w_iznos05),cour10)); 
                cell.setHorizontalAlignment(Table.ALIGN_CENTER); 
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                datatable.addCell(cell);                       
                
                cell = new Cell(new Phrase(f_iznos.format(w_iznos06),cour10)); 
                cell.setHorizontalAlignment(Table.ALIGN_CENTER); 
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                datatable.addCell(cell);                   
                
                cell = new Cell(new Phrase(f_iznos.format(w_iznos07),cour10)); 
                cell.setHorizontalAlignment(Table.ALIGN_CENTER); 
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                datatable.addCell(cell);                      
                
                cell = new Cell(new Phrase(f_iznos.format(w_iznos08),cour10)); 
                cell.setHorizontalAlignment(Table.ALIGN_CENTER); 
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                datatable.addCell(cell);                  
                
                cell = new Cell(new Phrase(f_iznos.format(w_iznos09),cour10)); 
                cell.setHorizontalAlignment(Table.ALIGN_CENTER); 
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                datatable.addCell(cell);                  
                
                cell = new Cell(new Phrase(f_iznos.format(w_iznos10),cour10)); 
                cell.setHorizontalAlignment(Table.ALIGN_CENTER); 
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                datatable.addCell(cell);                                              
                
                //------------------------------------------------------------------------------
                if (!writer.fitsPage(datatable,4)) 
                {                	
                    document.newPage()   ;
    		        PageHead             (arg);
                }                    
                
                document.add(datatable)  ;    
                // The row is added to the running totals only after it has been placed in the
                // document.
                ws_iznos01  = ws_iznos01 + w_iznos01;
                ws_iznos02  = ws_iznos02 + w_iznos02;
                ws_iznos03  = ws_iznos03 + w_iznos03;
                ws_iznos04  = ws_iznos04 + w_iznos04;
                ws_iznos05  = ws_iznos05 + w_iznos05;
                ws_iznos06  = ws_iznos06 + w_iznos06;
                ws_iznos07  = ws_iznos07 + w_iznos07;
                ws_iznos08  = ws_iznos08 + w_iznos08;
                ws_iznos09  = ws_iznos09 + w_iznos09;
                ws_iznos10  = ws_iznos10 + w_iznos10;
                ws_iznos11  = ws_iznos11 + w_iznos11;
      		    // ---------------------------------
      		    w_iznos01   = 0; w_iznos02	= 0; w_iznos03	= 0;
                w_iznos04   = 0; w_iznos05	= 0; w_iznos06	= 0;
                w_iznos07   = 0; w_iznos08	= 0; w_iznos09	= 0;
                w_iznos10   = 0; w_iznos11	= 0;    
                // --------------------------------
                w_ofset = 4;
        } 
        catch (Exception e) 
        {
            // Any error is printed and the row is lost, but the method still returns true.
            e.printStackTrace();
        }			
        // ----------------------------
        return true;
    }
	// ----------------------------------------------------------------------
    // ----------------------------------------------------------------------
    // ------------------------ pisi_ukupno -----------------------------------
    // ----------------------------------------------------------------------    
    private boolean pisi_ukupno(java.sql.ResultSet rs,int w_redbr,String arg[]) 
    {
        try 
           {
        	   // ----------------------
        	  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
         	  Font cour10     = new Font(wtimes,10 , Font.BOLD);
        	  DecimalFormat f_iznos   = new DecimalFormat("###,###,##0.00");
              Cell cell = null;              
              Table datatable = null;              
        	    // ===============================================
        	    // redak
        	    // ===============================================
    		    datatable = getTable1();
    		    datatable.setOffset  (w_ofset);
    		    
    			// Spans two columns so that the label covers both the row-number and name columns,
    			// and the twelve cells fill all thirteen.
    			cell = new Cell(new Phrase("U K U P N O",cour10));       
    			cell.setHorizontalAlignment(Table.ALIGN_CENTER);
    			cell.setColspan(2);
    		    cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);              
    			cell.setBackgroundColor(new java.awt.Color(w_R_zuta1,w_G_zuta1,w_B_zuta1)); 
    		    datatable.addCell(cell);	    		    
    		    
                cell = new Cell(new Phrase(f_iznos.format(ws_iznos11),cour10));       
             	cell.setHorizontalAlignment(Table.ALIGN_CENTER); 
             	cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);              
                cell.setBackgroundColor(new java.awt.Color(w_R_zuta2,w_G_zuta2,w_B_zuta2)); 
                datatable.addCell(cell);       
                
                cell = new Cell(new Phrase(f_iznos.format(ws_iznos01),cour10)); 
                cell.setHorizontalAlignment(Table.ALIGN_CENTER); 
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);              
                cell.setBackgroundColor(new java.awt.Color(w_R_zuta1,w_G_zuta1,w_B_zuta1)); 
                datatable.addCell(cell);       
                
                cell = new Cell(new Phrase(f_iznos.format(ws_iznos02),cour10)); 
                cell.setHorizontalAlignment(Table.ALIGN_CENTER); 
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);              
                cell.setBackgroundColor(new java.awt.Color(w_R_zuta1,w_G_zuta1,w_B_zuta1)); 
                datatable.addCell(cell);                 
                
                cell = new Cell(new Phrase(f_iznos.format(ws_iznos03),cour10)); 
                cell.setHorizontalAlignment(Table.ALIGN_CENTER);                  
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);              
                cell.setBackgroundColor(new java.awt.Color(w_R_zuta1,w_G_zuta1,w_B_zuta1)); 
                datatable.addCell(cell);                  
                
                cell = new Cell(new Phrase(f_iznos.format(ws_iznos04),cour10)); 
                cell.setHorizontalAlignment(Table.ALIGN_CENTER); 
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);              
                cell.setBackgroundColor(new java.awt.Color(w_R_zuta1,w_G_zuta1,w_B_zuta1)); 
                datatable.addCell(cell);                    
                
                cell = new Cell(new Phrase(f_iznos.format(ws_iznos05),cour10)); 
                cell.setHorizontalAlignment(Table.ALIGN_CENTER); 
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);              
                cell.setBackgroundColor(new java.awt.Color(w_R_zuta1,w_G_zuta1,w_B_zuta1)); 
                datatable.addCell(cell);                       
                
                cell = new Cell(new Phrase(f_iznos.format(ws_iznos06),cour10)); 
                cell.setHorizontalAlignment(Table.ALIGN_CENTER);                   
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);          
                cell.setBackgroundColor(new java.awt.Color(w_R_zuta1,w_G_zuta1,w_B_zuta1)); 
                datatable.addCell(cell);                   
                
                cell = new Cell(new Phrase(f_iznos.format(ws_iznos07),cour10)); 
                cell.setHorizontalAlignment(Table.ALIGN_CENTER);                     
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT); 
                cell.setBackgroundColor(new java.awt.Color(w_R_zuta1,w_G_zuta1,w_B_zuta1)); 
                datatable.addCell(cell);                      
                
                cell = new Cell(new Phrase(f_iznos.format(ws_iznos08),cour10)); 
                cell.setHorizontalAlignment(Table.ALIGN_CENTER);                     
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT); 
                cell.setBackgroundColor(new java.awt.Color(w_R_zuta1,w_G_zuta1,w_B_zuta1)); 
                datatable.addCell(cell);                  
                
                cell = new Cell(new Phrase(f_iznos.format(ws_iznos09),cour10)); 
                cell.setHorizontalAlignment(Table.ALIGN_CENTER);                   
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);  
                cell.setBackgroundColor(new java.awt.Color(w_R_zuta1,w_G_zuta1,w_B_zuta1)); 
                datatable.addCell(cell);                  
                
                cell = new Cell(new Phrase(f_iznos.format(ws_iznos10),cour10)); 
                cell.setHorizontalAlignment(Table.ALIGN_CENTER); 
                cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT); 
                cell.setBackgroundColor(new java.awt.Color(w_R_zuta1,w_G_zuta1,w_B_zuta1)); 
                datatable.addCell(cell);                                              

                //------------------------------------------------------------------------------
                if (!writer.fitsPage(datatable,4)) 
                {                	
                    document.newPage()   ;
    		        PageHead             (arg);
                }                    
                
                document.add(datatable)  ;    
                ws_iznos01  = ws_iznos01 + w_iznos01;
                ws_iznos02  = ws_iznos02 + w_iznos02;
                ws_iznos03  = ws_iznos03 + w_iznos03;
                ws_iznos04  = ws_iznos04 + w_iznos04;
                ws_iznos05  = ws_iznos05 + w_iznos05;
                ws_iznos06  = ws_iznos06 + w_iznos06;
                ws_iznos07  = ws_iznos07 + w_iznos07;
                ws_iznos08  = ws_iznos08 + w_iznos08;
                ws_iznos09  = ws_iznos09 + w_iznos09;
                ws_iznos10  = ws_iznos10 + w_iznos10;
                ws_iznos11  = ws_iznos11 + w_iznos11;
      		    // ---------------------------------
      		    w_iznos01   = 0; w_iznos02	= 0; w_iznos03	= 0;
                w_iznos04   = 0; w_iznos05	= 0; w_iznos06	= 0;
                w_iznos07   = 0; w_iznos08	= 0; w_iznos09	= 0;
                w_iznos10   = 0; w_iznos11	= 0;    
                // --------------------------------
                w_ofset = 4;
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }			
        // ----------------------------
        return true;
    }      
 	// ------------------------------------------------------------------
	// ------------------------------------------------------------------
	// -------------------- Koliku i kakvu vrijednost pise -------------
	// ------------------------------------------------------------------
	// ------------------------------------------------------------------
	private boolean citaj_podatke(ResultSet rs) 
	{
 		// Rebuilt from every row, so the name printed is that of the last row read for the sifrad.
 		w_prezime_ime = Fun.myGetString(rs, "prezime") + " " + Fun.myGetString(rs,"ime");
		w_sifrad      = Fun.myGetInt(rs, "sifrad");
		// ----------------------------
        if ( Fun.myGetInt(rs,"sifvrsat") == w_sat01 && w_sat01 > 0 ) 
        {                               
        	w_iznos01 = w_iznos01 + Fun.myGetDouble(rs, "suma");
        }             
        // ----------------------------
        if ( Fun.myGetInt(rs,"sifvrsat") == w_sat02 && w_sat02 > 0 ) 
        {                               
        	w_iznos02 = w_iznos02 + Fun.myGetDouble(rs, "suma");
        }    
        if ( Fun.myGetInt(rs,"sifvrsat") == w_sat03 && w_sat03 > 0 ) 
        {                               
        	w_iznos03 = w_iznos03 + Fun.myGetDouble(rs, "suma");
        }    
        if ( Fun.myGetInt(rs,"sifvrsat") == w_sat04 && w_sat04 > 0 ) 
        {                               
        	w_iznos04 = w_iznos04 + Fun.myGetDouble(rs, "suma");
        }    
        if ( Fun.myGetInt(rs,"sifvrsat") == w_sat05 && w_sat05 > 0 ) 
        {                               
        	w_iznos05 = w_iznos05 + Fun.myGetDouble(rs, "suma");
        }                
        if ( Fun.myGetInt(rs,"sifvrsat") == w_sat06 && w_sat06 > 0 ) 
        {                               
        	w_iznos06 = w_iznos06 + Fun.myGetDouble(rs, "suma");
        }  
        if ( Fun.myGetInt(rs,"sifvrsat") == w_sat07 && w_sat07 > 0 ) 
        {                               
        	w_iznos07 = w_iznos07 + Fun.myGetDouble(rs, "suma");
        }  
        if ( Fun.myGetInt(rs,"sifvrsat") == w_sat08 && w_sat08 > 0 ) 
        {                               
        	w_iznos08 = w_iznos08 + Fun.myGetDouble(rs, "suma");
        }   
        if ( Fun.myGetInt(rs,"sifvrsat") == w_sat09 && w_sat09 > 0 ) 
        {                               
        	w_iznos09 = w_iznos09 + Fun.myGetDouble(rs, "suma");
        }  
        // The remainder column takes codes of zero or below and codes not among the nine columns.
        // With the example above, sifvrsat 12 and suma 2 add 2 to w_iznos10 and 2 to w_iznos11.
        int w_vrsat = Fun.myGetInt(rs,"sifvrsat");
        if ( w_vrsat <= 0 || ( w_vrsat != w_sat01 && w_vrsat != w_sat02 && w_vrsat != w_sat03
                            && w_vrsat != w_sat04 && w_vrsat != w_sat05 && w_vrsat != w_sat06
                            && w_vrsat != w_sat07 && w_vrsat != w_sat08 && w_vrsat != w_sat09 ) ) 
        {                               
        	w_iznos10 = w_iznos10 + Fun.myGetDouble(rs, "suma");
        }   
        // ----------------------------------------------------------
        w_iznos11 = w_iznos11 + Fun.myGetDouble(rs, "suma");
        // ---------------------------------------------------------
		return true;
	}
    
    /**
     * One full-width column with no borders, used for each title line in PageHead.
     */
    private Table getTableNaslov ()
    throws BadElementException, DocumentException 
    {
       Table datatable = new Table(1); 
	   // define cell padding 
	   datatable.setPadding(1);    	    
	   datatable.setSpacing(0); 
	   float[] headerwidths = {100};
	   datatable.setWidths(headerwidths); 
	   datatable.setWidth(100);
	   datatable.setAutoFillEmptyCells(true);
	   datatable.setBorderWidth(0);
	   datatable.setDefaultCellBorder(Table.NO_BORDER);
	   datatable.setDefaultRowspan (1);
	   // return the table 
	   return datatable; 
    }    
    
    /**
     * Data-row table whose relative widths add up to 140. The row number therefore gets about 3.6%
     * of the width, the name about 17.9% and each of the eleven amount columns about 7.1%.
     */
    private Table getTable1 ()
    throws BadElementException, DocumentException 
    {
       Table datatable = new Table(13);
	   // define cell padding 
	   datatable.setPadding(-5);
	   datatable.setSpacing(10);    
	   float[] headerwidths = {5,25,10,10,10,10,10,10,10,10,10,10,10};
	   datatable.setWidths(headerwidths); 
	   datatable.setWidth(100);
	   datatable.setAutoFillEmptyCells(true);
	   datatable.setBorderWidth(0);       
	   datatable.setDefaultCellBorder(Table.NO_BORDER);
	   datatable.setDefaultRowspan (1);
	   // return the table 
	   return datatable; 
    } 
    
    /**
     * Header table with the same thirteen relative widths as getTable1, so the header cells line
     * up with the data cells below them.
     */
    private PdfPTable getTable ()
	throws BadElementException, DocumentException 
    {
       PdfPTable datatable = new PdfPTable(13);
       float[] headerwidths1 = {5,25,10,10,10,10,10,10,10,10,10,10,10};
       datatable.setWidthPercentage(100);
       datatable.setWidths(headerwidths1);
       datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
       datatable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);        	           
       // return the table 
       return datatable; 
    }  

	// =========================  Glava stranice  =================================
	private void PageHead(String arg[])
	{	
        // Draws the whole page header: logo, title with date range, sifrad range, partner range, a
        // blank spacer line and the rotated column titles. Any error is printed and the rest of
        // the header is skipped.
        try 
        {                   
      	  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        	  Font cour12     = new Font(wtimes,12 , Font.NORMAL);
        	  Font cour_naslov_b     = new Font(wtimes,20 , Font.BOLD);
              // ----------------------------------
              PdfContentByte cb = writer.getDirectContent();  
 
              // ===================================================
              // ----------------- logo ---------------------------
              // ===================================================
              float a = 100;
              float b = 50;
              float x = 400;
              float y = 790;
              try
              {
            	  a = Float.parseFloat(logoX   );
            	  b = Float.parseFloat(logoY   );
            	  x = Float.parseFloat(logoposX);
            	  y = Float.parseFloat(logoposY);
              }
              catch ( Exception e )
              {
            	  e.printStackTrace();  
              }
              // -------------------------------
              
              try
              {
              // A missing or unreadable logo file only prints an error, and the titles are still
              // drawn.
              Image jpeg = Image.getInstance(logoFile);
             
              // Scales the image to fit inside a by b while keeping its aspect ratio. It is then
              // drawn in absolute page coordinates at x, y, measured from the bottom-left corner
              // and independent of the text flow.
              jpeg.scaleToFit(a,b);
              cb.addImage(jpeg, jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),x,y);
              }
              catch ( Exception e )
              {
            	  e.printStackTrace();  
              }
              
              // --------------------------------------------------------------------
              Table tablenaslov = getTableNaslov();  
              String w_tekst = " Rekapitulacija sati po radniku za period " + " Od "+arg[7]+" do "+arg[8]; 
              Cell cellnaslov = new Cell(new Phrase(w_tekst, cour_naslov_b));
              cellnaslov.setHorizontalAlignment(Table.ALIGN_CENTER);
              tablenaslov.addCell(cellnaslov); 
              Fun.MyDebug(("----ofset--->" + F_logoOfset));              
              // F_logoOfset sets the gap above the first title line, leaving room for the logo
              // drawn in absolute coordinates.
              tablenaslov.setOffset(F_logoOfset);
              document.add(tablenaslov);              
		      // --------------------------------------------------------------------
              tablenaslov = getTableNaslov();
              // citaj_radnika returns code and name when the code is found, and just the code
              // otherwise, so an unknown code still prints.
              w_tekst     = " Od radnika " +citaj_radnika(arg[9].trim())+" do "+citaj_radnika(arg[10].trim()); 
              cellnaslov = new Cell(new Phrase(w_tekst, cour12));
              cellnaslov.setHorizontalAlignment(Table.ALIGN_CENTER);
              tablenaslov.addCell(cellnaslov);
              tablenaslov.setOffset(-7);
              document.add(tablenaslov);              
		      // --------------------------------------------------------------------
              tablenaslov = getTableNaslov();
              w_tekst     = " Od partnera " +citaj_partnera(arg[11].trim())+" do "+citaj_partnera(arg[12].trim()); 
              cellnaslov = new Cell(new Phrase(w_tekst, cour12));
              cellnaslov.setHorizontalAlignment(Table.ALIGN_CENTER);
              tablenaslov.addCell(cellnaslov);
              tablenaslov.setOffset(-7);
              document.add(tablenaslov);
              // --------------------------------------------------------------------
              tablenaslov = getTableNaslov();
              // A line holding a single space in the large font, giving vertical space before the
              // column header.
              cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
              cellnaslov.setHorizontalAlignment(Table.ALIGN_CENTER);
              tablenaslov.addCell(cellnaslov);
              tablenaslov.setOffset(0);
              document.add(tablenaslov);
              // ----------------------------------------------------------
              // -----------------------------------------------------------
              PdfPTable zagtable1 = null;
              zagtable1      = getTable();         
              // -----------------------               
              PdfPCell cellz = null;   
              int w_fsize = 10;
              // The column titles are rotated images built by GetRotatedText, with the cells
              // aligned to the bottom so all labels start from the same baseline.
              cellz = new PdfPCell(GetRotatedText("REDNI BROJ",w_fsize));  
              cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
              cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
              cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);            
              cellz.setBackgroundColor(new java.awt.Color(w_R_plava ,w_G_plava ,w_B_plava )); 
              zagtable1.addCell(cellz);
             
              cellz = new PdfPCell(new Phrase("  PREZIME I IME", cour12));  
              cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
              cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
              cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);            
              cellz.setBackgroundColor(new java.awt.Color(w_R_plava ,w_G_plava ,w_B_plava )); 
              zagtable1.addCell(cellz);              
              
              cellz = new PdfPCell(GetRotatedText("UKUPNO SATI",w_fsize));  
              cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
              cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
              cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);            
              cellz.setBackgroundColor(new java.awt.Color(w_R_oker ,w_G_oker ,w_B_oker )); 
              zagtable1.addCell(cellz);                            
              
              // citaj_sate gives "code\nname" for a known code and " " for an unused slot or
              // unknown code, so an empty slot shows a blank header.
              cellz = new PdfPCell(GetRotatedText(citaj_sate(w_sat01),w_fsize));  
              cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
              cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
              cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);            
              cellz.setBackgroundColor(new java.awt.Color(w_R_plava ,w_G_plava ,w_B_plava )); 
              zagtable1.addCell(cellz);
              
              cellz = new PdfPCell(GetRotatedText(citaj_sate(w_sat02),w_fsize));  
              cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
              cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
              cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);            
              cellz.setBackgroundColor(new java.awt.Color(w_R_plava ,w_G_plava ,w_B_plava )); 
              zagtable1.addCell(cellz);   
              
              cellz = new PdfPCell(GetRotatedText(citaj_sate(w_sat03),w_fsize));  
              cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
              cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
              cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);            
              cellz.setBackgroundColor(new java.awt.Color(w_R_plava ,w_G_plava ,w_B_plava )); 
              zagtable1.addCell(cellz);       
              
              cellz = new PdfPCell(GetRotatedText(citaj_sate(w_sat04),w_fsize));  
              cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
              cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
              cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);            
              cellz.setBackgroundColor(new java.awt.Color(w_R_plava ,w_G_plava ,w_B_plava )); 
              zagtable1.addCell(cellz);    
              
              cellz = new PdfPCell(GetRotatedText(citaj_sate(w_sat05),w_fsize));  
              cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
              cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
              cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);            
              cellz.setBackgroundColor(new java.awt.Color(w_R_plava ,w_G_plava ,w_B_plava )); 
              zagtable1.addCell(cellz);           
 
              cellz = new PdfPCell(GetRotatedText(citaj_sate(w_sat06),w_fsize));  
              cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
              cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
              cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);            
              cellz.setBackgroundColor(new java.awt.Color(w_R_plava ,w_G_plava ,w_B_plava )); 
              zagtable1.addCell(cellz);    
              
              cellz = new PdfPCell(GetRotatedText(citaj_sate(w_sat07),w_fsize));  
              cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
              cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
              cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);            
              cellz.setBackgroundColor(new java.awt.Color(w_R_plava ,w_G_plava ,w_B_plava )); 
              zagtable1.addCell(cellz);    
              
              cellz = new PdfPCell(GetRotatedText(citaj_sate(w_sat08),w_fsize));  
              cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
              cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
              cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);            
              cellz.setBackgroundColor(new java.awt.Color(w_R_plava ,w_G_plava ,w_B_plava )); 
              zagtable1.addCell(cellz);  
              
              cellz = new PdfPCell(GetRotatedText(citaj_sate(w_sat09),w_fsize));  
              cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
              cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
              cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);            
              cellz.setBackgroundColor(new java.awt.Color(w_R_plava ,w_G_plava ,w_B_plava )); 
              zagtable1.addCell(cellz); 
              
              // The last header cell belongs to the remainder column, w_iznos10, which is filled
              // by codes outside the nine named slots.
              cellz = new PdfPCell(GetRotatedText("O S T A L O",w_fsize));  
              cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
              cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
              cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);            
              cellz.setBackgroundColor(new java.awt.Color(w_R_oker ,w_G_oker ,w_B_oker )); 
              zagtable1.addCell(cellz);                             
              // -------------------------------------            
              document.add(zagtable1)  ;        
              // ------------------------------------            
         } 
         catch (Exception e) 
         {
        	 e.printStackTrace();
         }		   
	}
	// --------------------------------------------------------------------------------------------         
    private class MyPageEvents extends PdfPageEventHelper 
    {
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;
        // -----------------------------------------------------------------
        // -----------------------------------------------------------------
        public void onOpenDocument(PdfWriter writer, Document document) 
        {
            try 
            {
                // Creates the footer font and a 50 by 50 template once, when the document opens.
                // Errors are swallowed, leaving bf and template unset.
                bf  = BaseFont.createFont("Helvetica","Cp1252", false );
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            }
            catch (DocumentException de) 
            {}
            catch (IOException ioe) 
            {}
        }
        // -----------------------------------------------------------------
        // -----------------------------------------------------------------
        public void onEndPage(PdfWriter writer, Document document) 
        {
            cb.beginText();                        
            String potpis = "Example Soft Information Systems";
            // A fixed 4-point caption at the bottom left of each page.
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(Element.ALIGN_CENTER, potpis , 24 , 14, 0);
            // --------------------------
            int pageN = writer.getPageNumber();
            String text = "Strana   " + pageN + "  /  ";
            cb.setFontAndSize(bf, 8);
            // Right-aligned so that the text ends at x=794. The template placed at the same point
            // then continues the line with the total page count.
            cb.showTextAligned(Element.ALIGN_RIGHT, text, 794 , 18, 0);
            // --------------------------
            cb.endText();          
            cb.addTemplate(template, 794 , 18);            
        }        
        // -----------------------------------------------------------------
        // -----------------------------------------------------------------
        public void onCloseDocument(PdfWriter writer, Document document) 
        {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // When the document closes, the writer's page counter already points one past the last
            // page, so 1 is subtracted: after 3 pages it reads 4 and 3 is shown.
            template.showText(String.valueOf(writer.getPageNumber() - 1));         
            template.endText();
        }        
    }   	
	// -------------------------------------------------------------------
	// -------------------------------------------------------------------
	// --------------------  Citac naziva radnika ------------------------
	// -------------------------------------------------------------------
	// -------------------------------------------------------------------    
    private String citaj_radnika(String w_sifrad) 
    {
    	// Starting with a space, so every result begins with one: " 12 - prezime ime " when the
    	// row is found, " 12" when it is not, and just " " if the query fails.
    	String  wnaziv = " ";
    	
        try 
        {
       	String sql = 
       	           "select t1.prezime, t1.ime "+   
 		               "  from tradniko t1 "+
                    "where t1.poduzece = ? "+
                    "  and t1.sifrad  = ?";
          PreparedStatement stmt_read  = con.prepareStatement(sql);
          stmt_read.setString(1, w_poduzece.trim());
          // The code is bound as a string exactly as passed; callers trim it first.
          stmt_read.setString(2, w_sifrad);
          ResultSet rs = stmt_read.executeQuery();	
              if (rs.next()) 
              {
	    	     //------------------------------------
	    	     wnaziv = wnaziv + w_sifrad.trim()+" - ";
	    	     wnaziv = wnaziv + Fun.myGetString(rs,"prezime").trim()+" ";
	    	     wnaziv = wnaziv + Fun.myGetString(rs,"ime").trim()+" "    ;
	    	     Fun.MyDebug(("--citaj radnika------"+wnaziv));
              }
              else
              {
              	  wnaziv = wnaziv + w_sifrad.trim();
              	  Fun.MyDebug(("--citaj radnika 1------"+wnaziv));
              }
              rs.close  ();
              stmt_read.close();
        }
            catch(Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }    
        return wnaziv;                         
    }
	// -------------------------------------------------------------------
	// -------------------------------------------------------------------
	// --------------------  Citac naziva partnera ------------------------
	// -------------------------------------------------------------------
	// -------------------------------------------------------------------    
    private String citaj_partnera(String w_sifpart) 
    {
    	// Same lookup pattern as citaj_radnika against tpartner: " code - nazpart1 " when found, "
    	// code" when not, " " on error.
    	String  wnaziv = " ";
    	
        try 
        {
       	String sql = 
       	           "select t1.nazpart1   "+   
 		               "  from tpartner t1 "+
                    "where t1.poduzece = ? "+
                    "  and t1.sifpart  = ?";
          PreparedStatement stmt_read  = con.prepareStatement(sql);
          stmt_read.setString(1, w_poduzece.trim());
          stmt_read.setString(2, w_sifpart);
          ResultSet rs = stmt_read.executeQuery();	
              if (rs.next()) 
              {
	    	     //------------------------------------
	    	     wnaziv = wnaziv + w_sifpart.trim()+" - ";
	    	     wnaziv = wnaziv + Fun.myGetString(rs,"nazpart1").trim()+" ";
              }
              else
              {
            	  wnaziv = wnaziv + w_sifpart.trim();
              }
              rs.close  ();
              stmt_read.close();
        }
            catch(Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }    
        return wnaziv;                         
    }
  
	// -------------------------------------------------------------------
	// -------------------------------------------------------------------
	// --------------------  Citac naziva vrste sata ----------------------
	// -------------------------------------------------------------------
	// -------------------------------------------------------------------    
    private String citaj_sate(int w_sifsat) 
    {
    	// Returns " " unless a non-blank nazsat is found. A code of 0 from an unused slot normally
    	// finds nothing, and the header cell stays blank.
    	String  wnazsat = " ";
    	
        try 
        {
       	String sql = 
       	           "select t1.nazsat   "+   
 		               "  from tvrsat t1 "+
                    "where t1.poduzece = ? "+
                    "  and t1.sifvrsat  = ?";
          PreparedStatement stmt_read  = con.prepareStatement(sql);
          stmt_read.setString(1, w_poduzece.trim());
          stmt_read.setInt(2, w_sifsat);
          ResultSet rs = stmt_read.executeQuery();	
              if (rs.next()) 
              {
	    	     //------------------------------------
	    	     wnazsat = Fun.myGetString(rs,"nazsat")+" ";
	    	     Fun.MyDebug(("=="+w_sifsat+"==" +wnazsat +"="));
	    	     if ( wnazsat.trim().compareTo("") == 0 )
	    	     {
	    	    	 wnazsat =  " ";
	    	     }
	    	     else
	    	     {
	    	         // The line break makes GetRotatedText draw the code and the name as two
	    	         // stacked lines. For example, code 7 with nazsat "ABC" gives "7\nABC ".
	    	         wnazsat =  w_sifsat + "\n" +wnazsat;
	    	     }

              }
              rs.close  ();
              stmt_read.close();
        }
            catch(Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }    
        return wnazsat;                         
    }
    
	// --------------------------------------------------------------------------------------------
	private boolean citaj_logo() 
	{
		// Replaces the configured logo settings with the first tlogo row for this company and
		// w_trgovina. With no row, the configured values stay in place.
		try
		{
			String sql = 
					    "select *    "+
	                        "from tlogo  "+
	                       "where poduzece = ? "+
	                       " and   oj       = ?";
			Fun.MyDebug(sql); 
			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();			
			if (rs.next()) 
			{
				// Always prefixed with "resources/", not with resourcePath. A null column makes
				// trim throw, which stops the overrides at that point while keeping those already
				// set.
				logoFile = "resources/" + rs.getString("fileshort").trim();
				logoX    = rs.getString("logoxs").trim();				
				logoY    = rs.getString("logoys").trim();
				
				logoposX    = rs.getString("logoposxls").trim();				
			    logoposY    = rs.getString("logoposyls").trim();
				
				logoOfset    = rs.getString("logoofsets").trim();
			}				
			rs.close  ();
			stmt_read.close();
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}   
// ---------------------------------------------------------------------    
   private void PisiRec( String red, DataOutputStream outStream ) throws Exception
   {
      // Writes the record's bytes in the platform default charset, with no separator added.
      outStream.write ( red.getBytes() );
   }        
// ---------------------------------------------------------------------   
	// ----------------------------------------------
	// -----     format double into string 
	// ----------------------------------------------         
	 String FormatDouble (double val)
	 {  
	     String siz = "";      
	     siz = RFormat.RFormat(val, 0, 18);
	     siz=siz.trim();
	     // Removes every period from the text RFormat returns, after trimming surrounding spaces.
	     siz = siz.replaceAll("\\.","");
	     return siz;
	 }  
	 @SuppressWarnings("static-access")
	 private Image GetRotatedText(String text, int size) throws
	    DocumentException, IOException {
	        // Drawn on a template of the writer's direct content. Its initial 120 by 30 size is
	        // replaced below to fit the text.
	        PdfTemplate template = this.writer.getDirectContent().createTemplate(120, 30);
	        BaseFont bf = 
	        	    BaseFont.createFont (resourcePath+"fonts/arialbd.ttf", 
	        	    		             "Cp1250", true);
	        float width      = 0;
	        StringTokenizer tk = new StringTokenizer(text, "\n");
	        int chunks       = 0;
	        
	        // First pass: measures the widest line and counts the lines. StringTokenizer skips
	        // empty pieces, so "\n\nA" counts as one line.
	        while (tk.hasMoreTokens()) {
	            width   = Math.max(width, bf.getWidthPoint(tk.nextToken().trim(), size));
	            chunks += 1;
	        }
	        
	        // The first baseline sits one font size per line above the bottom, so lines are drawn
	        // top-down. With size 10 and two lines, top is 20 and the baselines are 20 and 10.
	        int top = size * chunks;       
	        
	        template.beginText();
	        template.setTextMatrix(4, top+2);        
	        template.setFontAndSize(bf, size);
	        tk = new StringTokenizer(text, "\n");
	        chunks = 0;
	        
	        while (tk.hasMoreTokens()) {
	            // This positioning replaces the earlier setTextMatrix call for every line.
	            template.setTextMatrix(4, top - size*chunks);
	            template.showText(tk.nextToken().trim());
	            chunks += 1;
	        }
	        template.endText();        
	        // Shrinks the template to the text: widest line plus 8 points, and (lines+1)×size+4
	        // high. For "7\nABC" at size 10 that is 34 points high.
	        template.setWidth(width + 8);
	        template.setHeight((chunks+1) * size + 4);
	        Image img = Image.getInstance(template);
	        // Rotated 90 degrees so the label reads upward inside a narrow header cell.
	        img.setRotationDegrees(90);
	        return img;
	    } 
	    // ---------------------------------------------------------------------   
	 private void puni_sate(String arg[]) 
	   {
	        try 
	           {
				w_poduzece = arg[ 0];
		        w_nivo 	   = arg[ 1];
		        w_skladiste= arg[ 2];
		        w_trgovina = arg[ 3];
		        w_godina   = arg[ 4];
		        w_status   = arg[ 5];
		        w_operater = arg[ 6];
		        w_oddatum  = arg[ 7];
		        w_dodatum  = arg[ 8];
		        w_odsifrad = arg[ 9];
		        w_dosifrad = arg[10];
		        w_odsifpart= arg[11];
		        w_dosifpart= arg[12];            
		        filter     = arg[13].trim();
	        	// Uses the same filter as Report0 but groups across all sifrad values, so the
	        	// column codes reflect every code in the filtered data, not just one row's.
	        	String strsql =
	        	        "select "+
	                       "                t1.sifvrsat , "+
	        	           "    sum(t1.brsat)as suma "+
	        			   " from tradsat_prep t1  "+
	        						" where t1.poduzece  = ? " +
	        						"     " + filter +
	        						" group by t1.sifvrsat " +
	                			    " order by t1.sifvrsat asc ";
	        	PreparedStatement stmt = con.prepareStatement(strsql);
	        	stmt.setString(1, w_poduzece.trim());
	            Fun.MyDebug(stmt.toString());                 	            	        
	        	ResultSet rs  = stmt.executeQuery();	        	
	        	// Codes arrive in ascending order, and the first nine become w_sat01..w_sat09. Any
	        	// tenth or later code gets no column, and its amounts go to the remainder column.
	        	// With fewer than nine codes the remaining slots stay 0.
	        	int w_brojac = 0;
	        	w_sat01 = 0; w_sat02 = 0; w_sat03 = 0;
	        	w_sat04 = 0; w_sat05 = 0; w_sat06 = 0;
	        	w_sat07 = 0; w_sat08 = 0; w_sat09 = 0;
	            w_sat10 = 0; 
	            	
	        	while (rs.next())    
	        	{
	        		w_brojac = w_brojac + 1;
	        		 if ( w_brojac ==  1 ) w_sat01 = Fun.myGetInt(rs,"sifvrsat");
	        		 if ( w_brojac ==  2 ) w_sat02 = Fun.myGetInt(rs,"sifvrsat");
	        		 if ( w_brojac ==  3 ) w_sat03 = Fun.myGetInt(rs,"sifvrsat");
	        		 if ( w_brojac ==  4 ) w_sat04 = Fun.myGetInt(rs,"sifvrsat");
	        		 if ( w_brojac ==  5 ) w_sat05 = Fun.myGetInt(rs,"sifvrsat");
	        		 if ( w_brojac ==  6 ) w_sat06 = Fun.myGetInt(rs,"sifvrsat");
	        		 if ( w_brojac ==  7 ) w_sat07 = Fun.myGetInt(rs,"sifvrsat");
	        		 if ( w_brojac ==  8 ) w_sat08 = Fun.myGetInt(rs,"sifvrsat");
	        		 if ( w_brojac ==  9 ) w_sat09 = Fun.myGetInt(rs,"sifvrsat");
	        	}    		    
	    		// ---------------
	            rs.close();
	    		// ---------------
	    		stmt.close();	           
	    		// ---------------
	        } // end try
	        catch (Exception e) 
	        {
	            // On failure all slots stay 0, so citaj_podatke puts every amount into the
	            // remainder column.
	            e.printStackTrace();
	        }		
	 }	    
}

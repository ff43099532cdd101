/*
 * Builds a PDF report of turnover with margin per store. For each row of a prepared table of store
 * figures, it derives the purchase value and the margin on the tax-free base, looks up the store's
 * name in the database, and writes one nine-column row; a totals row and a blank row follow. The
 * constructor does all the work: it reads settings from IniXml, opens a JDBC connection kept in
 * con, draws the page head through PageHead, and closes the connection at the end. citaj_trgovinu
 * passes its result back through the w_naztrg field, so it must run before each row is built.
 * Every table comes from getTable so data, totals and header columns line up, and before each
 * table is added the writer checks whether it fits, starting a new page with a repeated head when
 * it does not.
 */
package hr.obradex.mpvp.mp70p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

public class Mp70p01_31 {
	/**
	 * The constructor and PageHead use their own document and writer parameters, which hide these
	 * static fields.
	 */
	static Document document = null;
    static PdfWriter writer;
 
    public String databaseDirectory                        = "";
    public String sNameOfPdf                               = "";
    public String acrobatpath                              = "";
    public String pdfDirectory                             = "";
    public String dbDriver                                 = "";
    public String dbUrl                                    = "";
    public String dbUser                                   = "";
    public String dbPassword                               = "";
    public String logoFile                                 = "";
    public String logoX                                    = "";
    public String logoY                                    = "";
    public String logoposX                                 = "";
    public String logoposY                                 = "";
    public String logoOfset                                 = "";
    public String fontpath                                 = "";
    public String potpisfontpath                           = "";
    String resourcePath                                    = "";
    public float F_logoOfset;
    
	public Connection    con;
	
	/**
	 * Filled from the first seven entries of args in the constructor; of these, only w_poduzece is
	 * read later, as the company key bound in citaj_trgovinu.
	 */
	public String naziv_cjenika = "Statistika_";
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";
	
	public int       w_siftrgod = 0;
    public int       w_siftrgdo = 0;
    public int       w_sifpart  = 0;
    public String    ddd        = "";
    public String    dday       = "";
    public String    dmonth     = "";  
    public String    dyear      = "";   
	public String    w_nazmje   = "";
	public String    w_nazpart  = "";
	public String    w_naziv_kase  = ""; 
	public int       w_sifart   = 0;
	public int       w_siftrg   = 0;
	public int       w_siftrgs  = 0;
	public String    w_nazart   = "";
	/**
	 * Store name written by citaj_trgovinu and read by the constructor right after each call; it
	 * keeps the last value from one store to the next if a lookup fails.
	 */
	public String    w_naztrg   = "";
		
	public double    w_kolicina      = 0;
	public double    w_vrijednost    = 0;
	public double    w_vrabat        = 0;
	public double    w_procije       = 0;
	public String    w_datumod       = "";
	public String    w_datumdo       = "";
	public int       w_trgod         = 0;
	public int       w_trgdo         = 0;
	public int       w_sifartod      = 0;
	public int       w_sifartdo      = 0;
	public int       w_robod         = 0;
	public int       w_robdo         = 0;
	
	int  w_ofset                  = 5;
	
	public int w_R_zelena         = 28;
	public int w_G_zelena         = 139;
	public int w_B_zelena         = 17;  
	
	/**
	 * args must hold at least seven entries. Rows of t_trgovine are read by index: 1 store code, 3
	 * turnover, 4 margin, 8 margin percent, 13 VAT, 17 PET. Each of these must be non-null and
	 * parse as a number, or the exception jumps to the outer catch, leaving only the rows already
	 * added and no totals.
	 */
	public Mp70p01_31(String args[], Object[][] t_trgovine, Document document, PdfWriter writer) 
	{
		w_poduzece=   args[0];
		w_nivo=       args[1];
		w_skladiste=  args[2];
		w_trgovina=   args[3];
		w_godina=     args[4];
		w_status=     args[5];
		w_operater=   args[6];		
			
		
		// A failure here is only printed, and the lookups below still run against IniXml.opcije.
		try {
   		IniXml.IniXml();
   	}
       catch (Exception ep) { ep.printStackTrace(); }

       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
       dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
       dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
       dbUser            = IniXml.opcije.get("dbUser", "N/A");
       dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
       fontpath          = IniXml.opcije.get("fontpath", "N/A");
       potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");
       // Unlike the other settings, resourcePath falls back to an empty string rather than "N/A".
       resourcePath      = IniXml.opcije.get("resourcePath", "");
		
		try
			{
	    String databaseDriverName = dbDriver;
		// Loads the configured JDBC driver class by name before asking DriverManager for a
		// connection; if either step fails the constructor returns before anything is written to
		// the document.
		Class.forName( databaseDriverName ).newInstance();
		con   = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		
		     
			} 	
		catch (Exception sqle)
	    {sqle.printStackTrace();
	    	System.out.println(sqle.getMessage() );
	    	return;
	    	}
		
	   logoFile       = IniXml.opcije.get("logoFile", "N/A");
	   logoX          = IniXml.opcije.get("logoX", "N/A");
	   logoY          = IniXml.opcije.get("logoY", "N/A");
	   logoposX       = IniXml.opcije.get("logoposX", "N/A");
	   logoposY       = IniXml.opcije.get("logoposY", "N/A");
	   logoOfset      = IniXml.opcije.get("logoOfset", "N/A");
       // logoOfset must hold a float: the parse sits outside any try, so a value such as the "N/A"
       // default makes the constructor throw. The result is used as the offset of title tables in
       // getTableNaslov.
       F_logoOfset    = Float.parseFloat(logoOfset);
       
       // This local float hides the int field of the same name. It is 5 only for the first data
       // table and is set to 0 after each row, so later tables sit flush against the previous one;
       // with no rows at all the totals table still gets the 5.
       float  w_ofset = 5;	       
                     
		try 
		    {
			
	        // The third argument embeds the font; Cp1250 lets the font cover Central European
	        // letters. Data and totals use it at size 12 bold.
	        BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	        Font cour10b  = new Font(wtimes, 12, Font.BOLD);
	        
	        // f_cijena groups thousands and always shows two decimals, for example 1234567.5 as
	        // "1,234,567.50" with the default locale's separators; f_marza is for percentages such
	        // as "20.00".
	        DecimalFormat f_cijena = new DecimalFormat("###,###,##0.00");
	        DecimalFormat f_marza = new DecimalFormat("##0.00");
	        
	        // The head must be on the page before the first data row so the column titles sit
	        // above it.
	        PageHead(args, document,writer);
	        // sort_tab is the same array as t_trgovine, so rows print in the order the caller
	        // supplied.
	        Object[][] sort_tab = t_trgovine;
	        double w_suma = 0;
	        double w_suma_m  = 0;
 	         	 
	        double w_ukupan_z_promet  = 0;
	        double w_ukupan_z_marza   = 0;
	        double w_ukupan_nabvrije  = 0;
	        double w_posto_marza = 0;
	        double w_pet         = 0;
	        double w_porez       = 0;
	        double w_osnovica    = 0;
	        double w_osn_marza   = 0;
	        
	        double s_ukupan_z_promet  = 0;
	        double s_ukupan_z_marza   = 0;
	        double s_pet              = 0;
	        double s_porez            = 0;
            double s_ukupan_nabvrije  = 0;
		
	        
	        int i = 0;    
	        for (i=0; i < t_trgovine.length;i++)
		    {
      	     int          w_siftrg     = Integer.parseInt(sort_tab[i][1].toString());
      	     w_ukupan_z_promet  = 0;
      	     w_ukupan_z_marza   = 0;
      	     w_ukupan_nabvrije  = 0;
      	     w_posto_marza = 0;
      	     w_pet         = 0;
      	     w_porez       = 0;
      	     
      	     // Example row: turnover 1250, margin 200, PET 10, VAT 240.
      	     w_ukupan_z_promet  = Double.parseDouble(sort_tab[i][3].toString());
      	     w_ukupan_z_marza   = Double.parseDouble(sort_tab[i][4].toString());
      	     w_posto_marza      = Double.parseDouble(sort_tab[i][8].toString());
      	     w_pet              = Double.parseDouble(sort_tab[i][17].toString());
       	     w_porez            = Double.parseDouble(sort_tab[i][13].toString());
       	     
       	     // Purchase value is what remains of turnover after PET, VAT and margin: 1250 - 10 -
       	     // 240 - 200 = 800.
       	     w_ukupan_nabvrije  = w_ukupan_z_promet - w_pet - w_porez - w_ukupan_z_marza;
       	   
       	     // The tax-free base keeps the margin: 1250 - 10 - 240 = 1000.
       	     w_osnovica     = w_ukupan_z_promet - w_pet - w_porez;
      	    
       	     w_osn_marza = 0;
       	     try
       	        {
       	    	 // Margin on the base: 200 / 1000 * 100 = 20.00. A zero base gives Infinity or NaN
       	    	 // in double arithmetic rather than an exception, so what prints then depends on
       	    	 // Fun.round.
       	    	 w_osn_marza  = Fun.round( (w_ukupan_z_marza /  w_osnovica ) * 100, 2);
                }
       	      catch   ( Exception e )
                 {
                 }
       	    
       	    
       	     // Sets w_naztrg for this store before the name cell is built below.
       	     citaj_trgovinu(w_siftrg);
 	    	 
       	     w_suma     += w_ukupan_z_promet;
       	     w_suma_m       += w_ukupan_z_marza;
 	        // These running sums feed the totals row after the loop.
 	        s_ukupan_z_promet += w_ukupan_z_promet;
	        s_ukupan_z_marza  += w_ukupan_z_marza;
	        s_pet             += w_pet;
      	    s_porez           += w_porez;
            s_ukupan_nabvrije += w_ukupan_nabvrije;
 	    	Cell  cell;
 	    	// Each store gets its own one-row table so the fit check below can break pages between
 	    	// any two stores.
 	    	Table datatable = getTable();
 	    	datatable.setOffset(w_ofset); 	    	
 	        cell = new Cell(new Phrase(w_siftrg+"",cour10b)); 
 	        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 	        cell.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
 	       datatable.addCell(cell);
 	       cell = new Cell(new Phrase(Fun.Convert(w_naztrg.trim()),cour10b));
 	       cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 	       cell.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
 	      datatable.addCell(cell);
 	      
 	     // Cell order must match the header built in PageHead: purchase, margin %, margin, base
 	     // margin %, VAT, PET, turnover.
 	     cell = new Cell(new Phrase(f_cijena.format(w_ukupan_nabvrije),cour10b));  
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
         datatable.addCell(cell);
      
         // The margin percent is printed as supplied in column 8 of the row, not recomputed here.
         cell = new Cell(new Phrase(f_marza.format(w_posto_marza),cour10b));  
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cell.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
        datatable.addCell(cell); 
         
        cell = new Cell(new Phrase(f_cijena.format(w_ukupan_z_marza),cour10b));  
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
       datatable.addCell(cell);
       
       cell = new Cell(new Phrase(f_marza.format(w_osn_marza),cour10b));  
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       cell.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
      datatable.addCell(cell);
     
      cell = new Cell(new Phrase(f_cijena.format(w_porez),cour10b)); 
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
     datatable.addCell(cell);
    
     cell = new Cell(new Phrase(f_cijena.format(w_pet),cour10b));
     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     cell.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
    datatable.addCell(cell);
     
     cell = new Cell(new Phrase(f_cijena.format(w_ukupan_z_promet),cour10b));
 	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	cell.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
 	datatable.addCell(cell);
      
      w_ofset=0;
	  // If the row does not fit on the rest of the page, a new page is started, the head repeated,
	  // and the row given a 5-point offset below it.
	  if(!writer.fitsPage(datatable)) {   
		
		  document.newPage();	
		  
		  PageHead(args, document,writer);
		  datatable.setOffset(5);
	  }
	   	  document.add(datatable);  
	   	  
		    }  
  	          //Ispis sumarnog reda
	  
	  
	         Table datatable = getTable();
	         datatable.setOffset(w_ofset);   
	         datatable.setDefaultCellBorder(Rectangle.TOP);  
	         Cell cell = new Cell(new Phrase("",cour10b)); 
 	        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 	        cell.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
 	       datatable.addCell(cell);
 	       cell = new Cell (new Phrase(Fun.Convert("U K U P N O : "),cour10b));
 	       cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
 	       cell.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
 	      datatable.addCell(cell);
 	      
 	     cell = new Cell(new Phrase(f_cijena.format(s_ukupan_nabvrije),cour10b));  
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          cell.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
         datatable.addCell(cell);
         double marza = 0;
         try
         {
          // Total margin percent is taken on the purchase value, not on the base: with the example
          // row alone, 200 / 800 * 100 = 25.00, while the base margin below gives 20.00.
          marza = Fun.round( (s_ukupan_z_marza /  s_ukupan_nabvrije ) * 100, 2);
         }
        catch   ( Exception e )
          {
          }
       
        cell = new Cell(new Phrase(f_marza.format(marza),cour10b));  
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
       datatable.addCell(cell);
      
        cell = new Cell(new Phrase(f_cijena.format(s_ukupan_z_marza),cour10b));  
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cell.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
       datatable.addCell(cell);
       
       // w_osnovica is reused for the total base: summed turnover minus summed PET and VAT.
       w_osnovica = s_ukupan_z_promet - s_pet - s_porez;
       
       w_osn_marza = 0;
       
       try
          {
       w_osn_marza  = Fun.round( (s_ukupan_z_marza /  w_osnovica ) * 100, 2);
          }
        catch   ( Exception e )
        {
        }
      
       cell = new Cell(new Phrase(f_marza.format(w_osn_marza),cour10b));  
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       cell.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
      datatable.addCell(cell);
     
      cell = new Cell(new Phrase(f_cijena.format(s_porez),cour10b)); 
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
     datatable.addCell(cell);
    
     cell = new Cell(new Phrase(f_cijena.format(s_pet),cour10b));
     cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     cell.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
    datatable.addCell(cell);
     
     cell = new Cell(new Phrase(f_cijena.format(s_ukupan_z_promet),cour10b));
 	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	cell.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
 	datatable.addCell(cell);
 	
 	   w_ofset=0;
	    
	       // The same fit check as for data rows keeps the totals row from being split off without
	       // a head.
	       if(!writer.fitsPage(datatable))
	       {   	    	  
		  document.newPage();	
		  PageHead(args,document, writer);
		  datatable.setOffset(5);
	   }
	   	  document.add(datatable);         
	        	  
	       
	         // Prazan red na kraju
	         
	         datatable  = getTable();
	         cell = new Cell(new Phrase(" ",cour10b));
		      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		      cell.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
		      cell.setColspan(6);
		      datatable.addCell(cell);
	         
	         if(!writer.fitsPage(datatable))
		     {   	    	  
			  document.newPage();	
			  PageHead(args,document, writer);
			  datatable.setOffset(5);
		     }
		   	  document.add(datatable);
	  
	  try
	  {
	  // The connection opened in the constructor is closed here, after every lookup by
	  // citaj_trgovinu is done; a failure is only printed.
	  con.close();
	  }
	  catch (Exception sqle)
	  {sqle.printStackTrace();
	  	System.out.println(sqle.getMessage() );
	  	}
	    	  
	    	
	}
     
  
   catch (Exception e)
    {
	    // Any exception while building the report ends it here; tables already added to the
	    // document stay in it.
	    e.printStackTrace();
    }
	
}
	
	/**
	 * Column widths are relative: they sum to 119, so the store name column gets 35/119, about 29
	 * percent, of the full page width. Cells have no border or padding by default; callers add
	 * borders where needed.
	 */
	private Table getTable() throws BadElementException, DocumentException {
        Table datatable = new Table(9);
        datatable.setPadding(0);
        float[] headerwidths = {10, 35, 12, 7,12 ,7, 12, 12,12};        // proc sirina svake kolone
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);   // postotak sirine u odnosu na sirinu stranice
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;                
	}
	
	/**
	 * One full-width column for title lines. The offset from logoOfset is overridden in PageHead,
	 * which sets -10 on each title table.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = {100};      // proc sirina svake kolone
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);           // postotak sirine u odnosu na sirinu stranice
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;                
	}
	
	 /**
	  * Writes the title, a second title table and the column header row; the -10 offsets pull each
	  * one up toward the previous element. Exceptions are only printed, so the report goes on even
	  * if the head is missing.
	  */
	 private void PageHead(String[] args, Document document,PdfWriter writer) {
	        try
	        {
	        BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	        Font cour10b  = new Font(wtimes, 10, Font.BOLD);
	        Font cour_naslov_b  = new Font(wtimes, 14, Font.BOLD);
	        
	    
	        
	//        NASLOV GORE LIJEVO     
	        Table tablenaslov = getTableNaslov();
	        // The title uses a 14-point bold font, larger than the 10-point column titles.
	        Cell cellnaslov = new Cell(new Phrase(Fun.Convert(" PROMET PO TRGOVINAMA SA MARŽOM  ( Točna marža na dan prodaje !) (Sort po trgovini)"),cour_naslov_b)); 
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    tablenaslov.addCell(cellnaslov);
		    tablenaslov.setOffset(-10);
		    document.add(tablenaslov);
		  
		   
	        
	        
	        
//	        ZAGLAVLJE TABELE
		    
	    
	        
			      Table zagtable1 = getTable(); 
				          zagtable1 = getTable(); 
				          zagtable1.setOffset(0);
				          // A second, cell-less title table is added with the same -10 offset
				          // before the header row.
				          tablenaslov = getTableNaslov();
				          tablenaslov.setOffset(-10);
				    	  document.add(tablenaslov);
				    	  
				    	  zagtable1 = getTable();
				     Cell cellz = new Cell(new Phrase(" ",cour10b));
			    	  
		   	   	 
				  // Header cells get top and bottom borders and 5-point padding; there are nine
				  // cells, one per column from getTable.
				  zagtable1.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM); 
				  zagtable1.setPadding(5);
				   	  
		   	  cellz = new Cell(new Phrase(Fun.Convert("Trgovina"),cour10b));
		   	     cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		   	     cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
		   	  zagtable1.addCell(cellz);
		   	  
		   	  cellz = new Cell(new Phrase(Fun.Convert("Naziv trgovine"),cour10b));
		   	     cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
		   	     cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
		   	  zagtable1.addCell(cellz);
		   	  
		   	  // Each \n splits the title across two lines inside its cell.
		   	  cellz = new Cell(new Phrase(Fun.Convert("Nabavna\n(- PDV)"),cour10b));
		   	     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   	     cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
		   	  zagtable1.addCell(cellz);
		   	  
		   	  cellz = new Cell(new Phrase(Fun.Convert("Marža\n%"),cour10b));
		   	     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   	     cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
		   	  zagtable1.addCell(cellz);
		   	  
		   	  cellz = new Cell(new Phrase(Fun.Convert("Marža\n(+ rabat)"),cour10b));
		   	     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   	     cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
		   	  zagtable1.addCell(cellz);
		   	  
		   	  cellz = new Cell(new Phrase(Fun.Convert("Marža\nosn."),cour10b));
		   	     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   	     cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
		   	  zagtable1.addCell(cellz);
		   	  
		   	  cellz = new Cell(new Phrase(Fun.Convert("PDV"),cour10b));
		   	     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   	     cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
		   	  zagtable1.addCell(cellz);
		   	  
		   	  cellz = new Cell(new Phrase(Fun.Convert("PET"),cour10b));
		   	     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   	     cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
		   	  zagtable1.addCell(cellz);
		   	  
		   	  cellz = new Cell(new Phrase(Fun.Convert("Promet\n(+ PDV)"),cour10b));
		   	     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		   	     cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
		   	  zagtable1.addCell(cellz);
		   	  
		   	  // With the -10 offset, the header row sits close under the title tables.
		   	  zagtable1.setOffset(-10);
		   	  document.add(zagtable1);
			    	  
	        }
	        catch(Exception e) {
	            e.printStackTrace();
	        }
	        
	    }
	 
	
	
	
	 /**
	  * Reads the name of one store for the company in w_poduzece into w_naztrg. It always returns
	  * true, even when the query fails, so callers learn nothing from the result; on failure
	  * w_naztrg keeps its previous value.
	  */
	 private boolean citaj_trgovinu(int w_siftrg )   
		{ 
			try
	    {
		    	// The same company number is bound to both tables so the store and its partner
		    	// come from one company; the partner join supplies the name in column 4.
		    	String  sql =  "select t1.poduzece,"+
					        "        t1.siftrg  ,"+
					        "        t1.sifpart ,"+
						    "        t2.nazpart1 "+		
			            "   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"+
			            " and   t2.poduzece = ?"+
			            " and   t1.siftrg   = ?"+
					    " and   t1.sifpart = t2.sifpart "+      
			            " order by 1,2";
			          PreparedStatement stmt_read = con.prepareStatement(sql);
			          // w_poduzece must parse as a long; otherwise the exception is caught below
			          // and only printed.
			          long poduzece = Long.parseLong(w_poduzece.trim());
			          stmt_read.setLong(1, poduzece);
			          stmt_read.setLong(2, poduzece);
			          stmt_read.setInt(3, w_siftrg);
		      ResultSet rs = stmt_read.executeQuery();
			      if (rs.next())
			         {
				     try
				     {
				      // Names of 35 or more characters are cut to 35; a shorter name makes
				      // substring throw, and the catch keeps the full name, for example a
				      // 20-character name stays whole.
				      w_naztrg =  rs.getString(4).substring(0,35);  
				     }
				    catch   ( Exception sqle )
				    {
				    	w_naztrg =  rs.getString(4);
				    	// A null name from the database becomes an empty string so the trim in the
				    	// constructor does not fail.
				    	if (w_naztrg == null) w_naztrg = "";
				    } 
				     }
				else
				     {
				      // No matching store or partner row prints this placeholder as the name.
				      w_naztrg =    "Trgovina misteriozno nestala!";  
			         }
			      
			               // Closed only after a successful read; an exception above skips these
			               // calls.
			               rs.close();
	                       stmt_read.close();
			        }
			catch (Exception sqle)
	    {sqle.printStackTrace();
	    	System.out.println(sqle.getMessage() );
	    	} 
			
			return true;    
			
		}
	 
	

	}

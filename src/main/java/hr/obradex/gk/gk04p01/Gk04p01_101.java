/*
 * Builds a PDF listing of ledger entries from table tnalog and then either hands it to Fun.run or
 * passes it through Do02p01_likvidiraj first, depending on a per-company switch. The constructor
 * does all the work: it reads options from IniXml and 13 positional arguments, validates them,
 * creates a temporary PDF, and calls Report0. Report0 opens the shared connection con, reads
 * w_konto8 via read_chk, and queries one summary row per nalog/si/dknjiz group. For each group it
 * calls ReportTem, which prints a heading through PageHead, one getTable row per entry, and a
 * totals block. ReportTem then pads with empty rows so that 1 to 4 groups share a page, with
 * w_linecount tracking rows across these methods.
 */
package hr.obradex.gk.gk04p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.dok.do02p01.Do02p01_likvidiraj;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Gk04p01_101 {

		Document     document = null;
		PdfWriter    writer;
		
		/**
		 * Rows per page used for section padding; wi_section is PAGE_LEN divided by the number of
		 * groups per page.
		 */
		public int PAGE_LEN = 60;
		String     databaseDirectory = "";
		String     sNameOfPdf = "";
		String     acrobatpath = "";
		String     pdfDirectory = "";

		String     dbDriver = "";
		String     dbUrl  = "";
		String     dbUser = "";
		String     dbPassword = "";
		String     dateFormat = "";
		
		String     logoFile = "";
		String     logoX    = "";
		String     logoY    = "";
		String     logoposX    = "";
		String     logoposY    = "";
		String     logoposXr    = "";
		String     logoposYr    = "";
		String     logoOfset    = "";
		String     fontpath     = "";
		String     fontpathb    = "";
		
		
		float      F_logoOfset=0;

        /**
         * Opened in Report0 and then used by read_chk, ReportTem, PageHead and GetNazivOJ, so none
         * of them may run before Report0 connects.
         */
        Connection con;
		
        String naziv_liste  = "Temeljnica_GK_";
        String w_poduzece   = "0";
        String w_nivo       = "0";
        String w_skladiste  = "0"; 
        String w_trgovina   = "0"; 
        String w_godina     = "0"; 
        String w_status     = "0"; 
        String w_operater   = "0"; 
        String w_tipstam    = "0"; 
        
        String w_nastr = "1";
        /**
         * Number of groups printed per page, parsed from args[8]; it must be 1 to 4.
         */
        int    wi_nastr = 1;
        /**
         * Height in rows of one group's slot on the page, for example 60 / 3 = 20.
         */
        int    wi_section = PAGE_LEN;

        String w_simbol   = "0";
        String w_temelj   = "0";
        String w_konto    = "0";
        String w_datumk   = "0";
        
        String w_filter   = "";
        int    w_sifizvor = 0;
      /**
       * Filled by read_chk from column 5 of the first matching tchk row; 0 makes ReportTem print
       * only the first six characters of each konto.
       */
      public int       w_konto8  = 0;

        /**
         * Rows written since the last page break; PageHead, ReportTem and the padding loop
         * increment it and reset it to 0 on document.newPage.
         */
        int w_linecount   =  0;
        
        /**
         * Fetched again for every group in ReportTem; 1 shows the nazkon column in both heading
         * and rows, anything else leaves it blank.
         */
        int w_izgled_1 = 0;
        
        Date wd_datumk = null;
 
        String stdateFormat = "dd.MM.yyyy";
        
        /**
         * Holds the dknjiz of the last detail row printed, formatted with dateFormat; the
         * constructor reads it after the report to build par[10].
         */
        String datum_knjizenja = "";
        
		/**
		 * Expects at least 13 arguments; with fewer, args indexing throws
		 * ArrayIndexOutOfBoundsException before any PDF is created, and it is not caught here.
		 */
		public Gk04p01_101(String[] args) throws BMException {


			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
			dbUser            = IniXml.opcije.get("dbUser", "N/A");
			dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
			// dateFormat both parses args[12] and formats every date printed, so the caller must
			// pass the date in this same layout.
			dateFormat  	  = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

			w_poduzece        = args[0];
			w_nivo            = args[1];
			w_skladiste       = args[2];
			w_trgovina        = args[3];
			w_godina          = args[4];
			w_status          = args[5];
			w_operater        = args[6];
			w_tipstam         = args[7];
			w_nastr           = args[8];
			w_simbol          = args[9];
			w_temelj          = args[10];
			w_konto           = args[11];
			w_datumk          = args[12];

			try
			{
				// A non-numeric args[8] falls back to one group per page instead of failing.
				wi_nastr  = Integer.parseInt(w_nastr);
			}
			catch (Exception ep)
			{
				  wi_nastr = 1;
			}	
			
	       SimpleDateFormat df = new SimpleDateFormat(dateFormat);
	       try {
                // A missing or unparsable date is only fatal for print type "4", because only that
                // query binds wd_datumk; other types leave it null.
                wd_datumk = df.parse(w_datumk);
           } catch(Exception ep)
           {
        	 if(w_tipstam.compareTo("4")==0){
        	   throw new BMException(Fun.Convert("Unesi datum knji`enja"));
        	 }   
           }

			
			if (wi_nastr < 1 || wi_nastr > 4)
			{
                throw new BMException(Fun.Convert("Da, jo{ i glazbenu `elju :)\nbroj temeljnica na stranici\nmo`e biti od 1 do 4"));				
			}
			

		    // All allowed counts divide 60 exactly (60, 30, 20, 15 rows), so the check below only
		    // triggers if PAGE_LEN is changed to a value that some count does not divide.
		    wi_section = PAGE_LEN / wi_nastr;
		    
		    if (wi_section * wi_nastr != PAGE_LEN) 
		    {
               throw new BMException((new Integer(PAGE_LEN)).toString()+" nije djeljivo sa "+wi_nastr );				
		    }
			
			

			
			sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";		

 		    File      pdffile3  = new File( pdfDirectory );  
 		    File      pdffile1  = new File( naziv_liste ); 
						
			try {
				      // A unique file is created in pdfDirectory with prefix naziv_liste, so
				      // repeated runs do not overwrite each other; if creation fails, sNameOfPdf
				      // keeps the fixed name built above.
				      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3 );
				      sNameOfPdf = pdffile1.getCanonicalPath();
				} catch(Exception sqle) {
			              sqle.printStackTrace();
				      System.out.println(sqle.getMessage());
				}
			
			logoFile    = IniXml.opcije.get("logoFile", "N/A");
			logoX       = IniXml.opcije.get("logoX", "N/A");
			logoY       = IniXml.opcije.get("logoY", "N/A");
			logoposX    = IniXml.opcije.get("logoposX", "N/A");
			logoposY    = IniXml.opcije.get("logoposY", "N/A");
			logoposXr    = IniXml.opcije.get("logoposXr", "N/A");
			logoposYr    = IniXml.opcije.get("logoposYr", "N/A");
			logoOfset    = IniXml.opcije.get("logoOfset", "N/A");
			fontpath     = IniXml.opcije.get("fontpath", "N/A");
			fontpathb    = IniXml.opcije.get("fontpathb", "N/A");
			
			// When logoOfset is missing, the "N/A" default comes back and the offset falls
			// back to 0.
			try {
				F_logoOfset = Float.parseFloat(logoOfset);
			} catch (NumberFormatException ep) {
				F_logoOfset = 0;
			}
			
			try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document( PageSize.A4, 26, 26, 25 , 25);
 
			writer = PdfWriter.getInstance( document, new FileOutputStream (sNameOfPdf) );
			
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			
			document.addAuthor("Primjer Softver d.o.o.");
			document.addCreator("Gk.java ver. 1.00");
			document.addSubject("Listanje temeljnica Gk");
			// The document must be open before Report0 adds tables and closed after it, so that
			// the PDF is complete before it is passed on.
			document.open();
			Report0(  );
			document.close();
			try {
				con.close();
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// con is closed by now: Fun.GetChk reads the switch through the program's connection.
			if(Fun.GetChk(con,w_poduzece,"ALL",8)==1){
			   String[] par = { "","","","","","","","","","","","","","","","","","","" };
			   par[0]  = w_poduzece;
			   par[1]  = w_nivo;
			   par[2]  = w_skladiste;
			   par[3]  = w_trgovina;
			   par[4]  = w_godina;
			   par[5]  = w_status;
			   par[6]  = "Do02p01";
			   String[] ppp = { sNameOfPdf };
			   par [6]  = w_operater;
			   par [7]  = "c:\\ljogo.jpg";
			   par [8]  = sNameOfPdf;
			   try {
			    
			    String ddd = datum_knjizenja;
                // Slices characters 0-2, 3-5 and 6 onward, which assumes a two-digit day, a
                // separator, a two-digit month, a separator and then the year, as in the default
                // dd/MM/yyyy; those parts are rejoined with dots.
                String dday = ddd.substring(0, 2);
	            String dmonth = ddd.substring(3, 5);
	            String dyear = ddd.substring(6);
			    
	            par[10]  = dday + "." +  dmonth + "." + dyear ;
	           } catch(Exception sqlf)
	           {
	        	// When no detail row was printed, datum_knjizenja is still empty, substring
	        	// throws, and par[10] is left blank.
	        	par [10]  = "";  
	        	System.out.println(sqlf);
	           }
			   
			   Do02p01_likvidiraj ppp1 = new Do02p01_likvidiraj();
			   String result_file = ppp1.Likvidiraj_doc(par);
               String[] ppp_11 = { result_file };
               Fun.run(ppp_11);
			}
			else
			{
   			   String[] ppp = { sNameOfPdf };
			   Fun.run(ppp);
			}
			} catch (BMException ep)
			        {
				      // BMException messages are shown in a dialog; any other exception is only
				      // printed, and no file is passed on.
				      Fun.ErrDialog( null, ep.getMessage() );
				}
			        catch (Exception e)  {
				      e.printStackTrace();
				    }  

			} 
		
		    /**
		     * Builds the grouping query, opens con, reads w_konto8, and renders one group per
		     * summary row through ReportTem. Only BMException reaches the caller; other exceptions
		     * are printed and swallowed, so the constructor still closes the document.
		     */
		    private void  Report0()
		                throws BMException
		    {
			try
			{
			String strsql = "";			
			 
			// Groups tnalog by nalog, si and dknjiz, summing iznos into dug when oznaka is 1 and
			// into pot otherwise; the nazivsi of the group comes from tsimbol rows with kupdob
			// 'G'.
			strsql = "select t1.nalog,        t1.si     ,        t3.nazivsi,        t1.dknjiz ," +
            "   sum(case when t1.oznaka=1 then t1.iznos                                    " +
            " else 0.0 end) as dug,                                                             " +
            "   sum(case when t1.oznaka!=1 then t1.iznos                                   " +
            " else 0.0 end) as pot  " +
            "  from tnalog t1 left join tsimbol t3 on                             " +
         	" t3.poduzece = t1.poduzece and                       " +
         	" t3.simbol  = t1.si       and                       " +
            " t3.kupdob  = 'G'                  " +
			" where t1.poduzece = ? " +
            "   and t1.godina   = ? ";
             
			// Print type "4" narrows the query to a single group given by w_simbol, w_temelj and
			// wd_datumk; the parameter order below must follow the order of these placeholders.
			if(w_tipstam.compareTo("4")==0)
      	    { 
	         strsql += " and t1.si     = ? " +
	                   " and t1.nalog  = ? " +  
	                   " and t1.dknjiz = ? ";
 			} 
			 
             strsql += " group by t1.nalog, t1.si, t1.dknjiz, t3.nazivsi";
			 
			// Compared as strings, so any w_tipstam ordering before "3" (such as "1" or "2") adds
			// a HAVING filter: "1" keeps balanced groups (dug = pot), and others keep unbalanced
			// ones.
			if(w_tipstam.compareTo("3")<0)
			{   
			    strsql += " having sum(case when t1.oznaka=1 then t1.iznos else 0.0 end)";
			    if(w_tipstam.compareTo("1")==0)
			    	strsql += " = ";
			    else
			    	strsql += " <> ";
			    strsql += " sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)";
			 	
			}
			 
			strsql += " order by t1.si,t1.nalog ";
				
		 	try {
				String databaseDriverName = dbDriver;
				// Loads the configured driver class by name before DriverManager is asked for a
				// connection.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

    	    // Must run after con is opened and before ReportTem, because it sets w_konto8, which
    	    // decides how konto is printed.
    	    read_chk();
			
					
			// A scrollable cursor is needed because the emptiness check below moves to the first
			// row and then rewinds with beforeFirst.
			PreparedStatement stmt = con.prepareStatement(strsql
    		                                    ,ResultSet.TYPE_SCROLL_INSENSITIVE 
	                                            ,ResultSet.CONCUR_READ_ONLY
	                                             );
			int idx = 1;
			stmt.setString(idx++, w_poduzece);
			stmt.setString(idx++, w_godina);
			if(w_tipstam.compareTo("4")==0)
			{
			stmt.setString(idx++, w_simbol);
			stmt.setString(idx++, w_temelj);
     	 	// wd_datumk is non-null here because the constructor throws for type "4" when the date
     	 	// fails to parse.
     	 	stmt.setDate(idx++,new java.sql.Date(wd_datumk.getTime()));
			}

			
			ResultSet rs = stmt.executeQuery();
			// An empty result raises BMException, which the constructor shows as a dialog; a PDF
			// with no groups is never passed on.
			if (!rs.next()) {
				 throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}
			rs.beforeFirst();

            // Resets the row counter so that the first group's padding starts from the top of page
            // one.
            w_linecount = 0;
            while (rs.next()) {
    	       ReportTem(rs);
            }	

			rs.close();
			stmt.close();
			
			} catch (BMException ep)
			        {
				      throw new BMException( ep.getMessage() );
			}
			        catch (Exception e)  {
				      e.printStackTrace();
				    }       

		   }


		    /**
		     * Prints one group: a heading, its entries ordered by redni, and a totals block, then
		     * pads to the next section boundary. The totals come from the summary row passed in,
		     * not from summing the printed entries. Any exception is printed and ends this group
		     * only, and the loop in Report0 goes on to the next.
		     */
		    private void  ReportTem( ResultSet rsp )
		    {
		    	// This local wd_datumk hides the field, so the field used by Report0 is untouched.
		    	Date        wd_datumk = null;
		    	int         redni = 0;
		    	String      konto = "";
		    	int         rj    = 0;
		    	int         w_sifra_vt = 0;
		    	int         oznaka     = 0;
		    	double      iznos      = 0;
		    	String      opis       = "";
		    	String      w_nazkon = "";
		    	
		    	try
				{
			 	 w_izgled_1 = Fun.read_chk(Integer.parseInt(w_poduzece),"Gk04p01_101",1,con);
		    	
				
				String strsql = "";
			    
				int    wi_temelj = Fun.myGetInt(rsp,"nalog");
				int    wi_si     = Fun.myGetInt(rsp,"si");
				wd_datumk        = Fun.myGetDate(rsp,"dknjiz");
								
				double  wd_dug  = Fun.myGetDouble(rsp,"dug");
				double  wd_pot  = Fun.myGetDouble(rsp,"pot");
								
		 		// Fetches the entries of one group by the same poduzece, godina, si, nalog and
		 		// dknjiz key as the summary row; nazkon comes from tkontpl rows with oznaka 2.
		 		strsql = " select  t1.si      ,  t1.nalog   ," +
		 		         " t1.redni   ,  t1.dknjiz  ,  t1.konto   ," +
		 				 " t1.rj      ,  t1.oznaka  ,  t1.iznos   ," +
		  				 " t1.opis    ,  t1.oper    ,  t1.sifra_vt , t1.sifizvor ," +
		  				 " t3.nazkon " +		  				  		 				
		 				" from tnalog t1 left join tkontpl t3 on                           " + 
		                " t3.poduzece = t1.poduzece and                   " + 
		                " t3.godina   = t1.godina   and                   " + 
		                " t3.konto  = t1.konto      and                   " + 
		                " t3.oznaka = 2                  " + 
		 				" where t1.poduzece = ? "+
		                "   and t1.godina   = ? "+
		 				"   and t1.si       = ? "+
		 				"   and t1.nalog    = ? "+
		 				"   and t1.dknjiz = ? "+
		 				" order by t1.redni ";
		 			
				// Both fonts are loaded with Cp1250 encoding and embedded; fontpath and fontpathb
				// come from the options read in the constructor.
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);  
		        BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		        
		        Font times8  = new Font(wtimes,  8F,Font.NORMAL);
		   		Font times8b = new Font(wtimesb, 8F,Font.BOLD);
		   		Font times10 = new Font(wtimes, 10F,Font.NORMAL);
				
				
				// Amounts get grouping separators and two decimals, for example 1234567.5 is
				// printed as 1,234,567.50 in the default locale's symbols.
				DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
				
				
				PreparedStatement stmt = con.prepareStatement(strsql);
		        stmt.setString(1,w_poduzece);
		        stmt.setString(2,w_godina);
		        stmt.setInt(3,wi_si);
		        stmt.setInt(4,wi_temelj);
		        stmt.setDate(5,new java.sql.Date(wd_datumk.getTime()));
		        ResultSet rs = stmt.executeQuery();
		        
		       		       
		        Cell cell = null;
		        
				Table datatable = null;
				
				// The heading is printed before the first entry and again after each page break
				// below, so every page of a group carries its own heading.
				PageHead( wi_temelj,wi_si,wd_datumk,w_izgled_1);
				
					while (rs.next()) {
					  
					   redni      = Fun.myGetInt(rs,"redni");
					   konto      = Fun.myGetString(rs,"konto");
      	             if(w_konto8==0)
	                  konto  =  konto.substring(0, 6);

					   rj          = Fun.myGetInt(rs,"rj");
					   w_sifra_vt  = Fun.myGetInt(rs,"sifra_vt");
					   oznaka      = Fun.myGetInt(rs,"oznaka");
					   iznos       = Fun.myGetDouble(rs,"iznos");
					   opis        = Fun.myGetString(rs,"opis").trim();
					   w_nazkon    = Fun.myGetString(rs,"nazkon").trim();
					   w_sifizvor  = Fun.myGetInt(rs,"sifizvor");
					   
					   datum_knjizenja = Fun.FormatDate(Fun.myGetDate(rs,"dknjiz"),dateFormat);
					   
					   // Each entry is its own one-row table with the nine getTable columns, so it
					   // can be checked against the remaining space and moved to a new page on its
					   // own.
					   datatable = getTable();
					   cell = new Cell(new Phrase(""+redni,times8));
	     			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	     			   datatable.addCell(cell);
					   
					   cell = new Cell(new Phrase(""+konto,times8));
	     			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	     			   datatable.addCell(cell);
					   
	     			 if(w_izgled_1==1) {
	  		           cell = new Cell( new Phrase (w_nazkon,times8));
	  		           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	  		           datatable.addCell( cell );
	     			 }   
	     			 else
	        		 {           			             
	     		   cell = new Cell( new Phrase ("                         ",times8));
	     		   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	     		   datatable.addCell( cell );        			 
	     		  }        			  
					   
  	 		         
					   cell = new Cell(new Phrase(""+rj,times8));
	     			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	     			   datatable.addCell(cell);
					   
					   
					   // oznaka 1 puts the amount in the fifth column; any other value puts it in
					   // the sixth, which matches how Report0 splits dug and pot.
					   if(oznaka==1) { 
					     cell = new Cell(new Phrase(fiznos.format(iznos),times8));
					     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				         datatable.addCell(cell);

					     cell = new Cell(new Phrase("",times8));
					     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				         datatable.addCell(cell);
					   }
					   else
					   {
						 cell = new Cell(new Phrase("",times8));
						 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				         datatable.addCell(cell);
						 
						 cell = new Cell(new Phrase(fiznos.format(iznos),times8));
					     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				         datatable.addCell(cell);
				       }
					    
					     cell = new Cell(new Phrase(opis,times8));
					     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				         datatable.addCell(cell);
				         
				         cell = new Cell(new Phrase(""+w_sifizvor,times8));
					     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				         datatable.addCell(cell);
					    
					     cell = new Cell(new Phrase(w_sifra_vt+"",times8));
					     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				         datatable.addCell(cell);
	     		        
					     
		   		        // Reserves a margin of 5 beyond the row itself; when it does not fit, the
		   		        // page is broken, the counter reset, and the heading repeated before the
		   		        // row is added.
		   		        if(!writer.fitsPage(datatable,5))
		   		        {
		   		          document.newPage();
		   		          w_linecount = 0;  
						  PageHead(wi_temelj,wi_si,wd_datumk,w_izgled_1);
					    }	
		   		        document.add( datatable );
		   		        w_linecount++;
		   		        
		   		        
					} 
				
		   		// Totals block: the cells of both rows span 4+1+1+3 and 4+2+3 columns, which fills
		   		// the nine columns exactly.
		   		datatable = getTable();
		  	    datatable.setOffset(-4);
		  	    
		  	    cell = new Cell(new Phrase("Ukupno temeljnica :",times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(4);
				cell.setLeading(12);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(wd_dug),times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(12);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(wd_pot),times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(12);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("",times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(3);
				datatable.addCell(cell);
								
				
				cell = new Cell(new Phrase("SALDO TEMELJNICE :",times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(4);
				cell.setLeading(10);
				datatable.addCell(cell);
				
				// Balance is dug minus pot, for example 1500.00 - 1200.00 prints 300.00, and a
				// credit surplus prints as a negative value.
				cell = new Cell(new Phrase(fiznos.format(wd_dug-wd_pot),times8b));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(2);
				cell.setLeading(10);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase("",times8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(3);
				cell.setLeading(10);
				datatable.addCell(cell);
   		        
				
		   		if(!writer.fitsPage(datatable))
		   		{
		   		  document.newPage();
		   		  w_linecount = 0;
				  PageHead(wi_temelj,wi_si,wd_datumk,w_izgled_1);
			    }	
		   		document.add( datatable );
		   		w_linecount++;
		   		
		   		// pad with empty rows up to the end of the current page section
		   		int walign = (w_linecount/wi_section +1)*wi_section; 
		   			   			
		   		// When the next boundary would be 60 or more, the group filled the last slot, so a
		   		// new page is started instead of padding.
		   		if(walign<PAGE_LEN )
   		        {
		   			while(w_linecount<walign){
		   			 datatable = getTable();
		   		     cell = new Cell(new Phrase("",times8));
		 			 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		 			 cell.setColspan(9);
		 			 datatable.addCell(cell);
		 		 
		 	   		if(!writer.fitsPage(datatable,5))
		 	   		{
		 	   		  document.newPage();
		 	   		  w_linecount = 0;
		 	   		  // If a blank row would overflow, the page is broken and padding stops, so
		 	   		  // the next group starts at the top of a fresh page.
		 	   		  break;
		 		    }	
		 			
		   		    else
		   		    {		 	   		 
		 	   		 
		 	   		document.add( datatable );
		   		    w_linecount++;
		   		    }	
		   			 
		   			
		   		   }	
		   		} 
		   		else
		   		{
			         document.newPage();
			         w_linecount = 0;
				}		
				
					
				rs.close();
				stmt.close();
				
				} 
				        catch (Exception e)  {
					      e.printStackTrace();
					    }       
		    }
		    
		    
		    /**
		     * Creates the nine-column layout shared by headings, entries and totals, with relative
		     * widths 5, 8, 25, 4, 14, 14, 25, 5 and 3 over the full page width; changing the
		     * column count or widths here affects every row at once.
		     */
		    private Table getTable() throws BadElementException, DocumentException {
			    
			    
				Table  datatable = new Table(9);
				datatable.setOffset(-6);
			     datatable.setPadding(0);
			     datatable.setSpacing(2);
			     float[] headerwidths = {5,8,25,4,14,14,25,5,3};
			     datatable.setWidths(headerwidths);
			     datatable.setWidth(100);
			     // Rows with fewer cells than nine, such as the 8-column spacer in PageHead, are
			     // filled with empty cells so the rows stay aligned.
			     datatable.setAutoFillEmptyCells(true);
			     datatable.setBorderWidth(0);
			     datatable.setDefaultCellBorder(Table.NO_BORDER);
			     datatable.setDefaultRowspan(1);
			     
				return datatable;
			}
			
	    
		    /**
		     * Writes four rows and adds 4 to w_linecount: a line with the GetNazivOJ name and
		     * today's date, a spacer, the title with temelj/si and the date, and the column
		     * headings with a bottom border. Errors are printed and swallowed, so a heading can be
		     * partly missing without stopping the report.
		     */
		    private void PageHead(int temelj,int si,Date datumk,int w_izgled_1) {
		    	
		    	 try
				 {
		    	
		    	      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);  
			          BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			        
			        	
			        Font times8  = new Font(wtimes,  8F,Font.NORMAL);
			   		Font times8b = new Font(wtimesb, 8F,Font.BOLD);
			   		Font times10b = new Font(wtimesb, 10F,Font.BOLD);
			   		
  		      	           	 		
		    	     Table  tablenaslov = getTable();
		        	 Cell cell = null;
		        	 				
		        	 cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina),times8b));
		        	 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		        	 cell.setColspan(4);
		        	 tablenaslov.addCell(cell);
		        	 
                     
		            cell = new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat),times8));
		        	 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        	 cell.setColspan(5);
		        	 tablenaslov.addCell(cell);
		        	 
		        	 
		        	 document.add( tablenaslov );
		        	 w_linecount++;
		        	 
		        	 tablenaslov = getTable();
		        	 cell = new Cell(new   Phrase ("",times8b));
		        	 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		        	 cell.setColspan(8);
		        	 tablenaslov.addCell(cell);
		        	 document.add( tablenaslov );
		        	 w_linecount++;
		        	 
		        	 tablenaslov = getTable();
		        	 Cell cellnaslov = new Cell(new Phrase("TEMELJNICA GLAVNE KNJIGE : "+temelj+"/"+si
				  				 						+" NA DAN : "+Fun.FormatDate(datumk,dateFormat)
				  				 						,times10b));
				  	 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				  	 tablenaslov.addCell( cellnaslov );
				  	 cellnaslov.setColspan(9);
				  	 cellnaslov.setLeading(10);
				  	 document.add (tablenaslov);
				  	 w_linecount++;
		             
				  	 Table zagtable1 = getTable();
		  	    Cell cellz = null;
		  	    zagtable1.setOffset(-8);
		  	    
		        cellz = new Cell(new Phrase("Stav.",times8b));
		        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        cellz.setBorder(Rectangle.BOTTOM);
		        zagtable1.addCell( cellz );      	 
  	    
		        cellz = new Cell(new Phrase("Konto",times8b));
		        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        cellz.setBorder(Rectangle.BOTTOM);
		        zagtable1.addCell( cellz );	   			  
		    	    
		    	    // The third heading follows w_izgled_1 in the same way as the third cell of
		    	    // each entry row in ReportTem, so the column stays consistent.
		    	    if(w_izgled_1==1)	   			  
		    	       { 
           			 cellz = new Cell(new Phrase("Naziv konta",times8b));
           			 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           			 cellz.setBorder(Rectangle.BOTTOM);
           			 zagtable1.addCell( cellz );
		    	       }
		    	       else
		    	       {
	       			 cellz = new Cell(new Phrase("           ",times8b));
	       			 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	       			 cellz.setBorder(Rectangle.BOTTOM);
	       			 zagtable1.addCell( cellz );
		    	       }	   			  
		    	       
		    	       cellz = new Cell(new Phrase("Rj",times8b));
		    	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    	       cellz.setBorder(Rectangle.BOTTOM);
		    	       zagtable1.addCell( cellz );
        			  	   			 
		    	       cellz = new Cell(new Phrase("Duguje",times8b));
		    	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    	       cellz.setBorder(Rectangle.BOTTOM);
		    	       zagtable1.addCell( cellz );	   			  
			    
		    	       cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"),times8b));
		    	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    	       cellz.setBorder(Rectangle.BOTTOM);
		    	       zagtable1.addCell( cellz );	   			 
		    	  
		    	       cellz = new Cell(new Phrase("Opis",times8b));
		    	       cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		    	       cellz.setBorder(Rectangle.BOTTOM);
		    	       zagtable1.addCell( cellz );	   			  
			    
		    	       cellz = new Cell(new Phrase("Izvor",times8b));
		    	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    	       cellz.setBorder(Rectangle.BOTTOM);
		    	       zagtable1.addCell( cellz );          			
			    
		    	       cellz = new Cell(new Phrase("VT",times8b));
		    	       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    	       cellz.setBorder(Rectangle.BOTTOM);
		    	       zagtable1.addCell( cellz );	   			  
    	  
		    	       document.add( zagtable1 );
		    	        
		    	       w_linecount++;

		    	} catch(Exception e) {
		    		               e.printStackTrace();
		    		             }
		    	
		    }
		    
		    
			/**
			 * Looks up nazorgj in torgjed for the given poduzece and siforgj at nivoorg 10,
			 * returning "" when no row matches; SQL errors are rethrown as BMException.
			 */
			public String GetNazivOJ(String poduzece,String oj) throws  BMException {
				 String naziv="";
				 try {
				      String sql  = "select nazorgj ";  
				      sql  +=  "  from torgjed";
				      sql  +=  " where        poduzece = ? ";
				      sql  +=  "   and nivoorg  = 10";
				      sql  +=  "   and siforgj  = ? ";
				      
				            
		              PreparedStatement stmt_read = con.prepareStatement(sql);
		              stmt_read.setString(1, poduzece);
		              stmt_read.setString(2, oj);
		              ResultSet rs = stmt_read.executeQuery();
					 
		           if (rs.next()) {
				    	 naziv = Fun.myGetString(rs,"nazorgj").trim();     
				}
				else {
					    naziv="";
				}
				rs.close();
			    stmt_read.close();
				return naziv;
			}
			catch(Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
				 throw new  BMException(sqle.getMessage());
			}
		}
		
		/**
		 * Reads the first tchk row for poduzece and program 'Gk01p01' in column order, and parses
		 * its fifth column into w_konto8. With no row, or on any error, w_konto8 keeps its value
		 * (0 unless already set), and true is returned in every case.
		 */
		private boolean read_chk()
		{
			try {
			      
				   String sql =  "select * from tchk where " + 
                   " poduzece     = ? " +   
                   " and program  = 'Gk01p01' " + 
                   " order by 1,2,3 ";

                   PreparedStatement stmt_read = con.prepareStatement(sql);
                   stmt_read.setString(1, w_poduzece);
			       ResultSet rs = stmt_read.executeQuery();
						 	
			       if (rs.next()) { 
	                 w_konto8  = Integer.parseInt(rs.getString(5));
			       }
			       rs.close();
			       stmt_read.close();
					} 
			catch(Exception sqle) {
				                	sqle.printStackTrace();
					                System.out.println(sqle.getMessage());
		        }


			 return( true );
		}

		/**
		 * All processing happens inside the constructor; a BMException from it is printed and
		 * shown in a dialog.
		 */
		public static void main(String[] args) {
			try {
				Gk04p01_101 m = new Gk04p01_101(args);
			      try {
						m.wait();
					} catch (Exception e) {
					}

			} catch (BMException e) {
				e.printStackTrace();
				Fun.ErrDialog(null, e.getLocalizedMessage());

			}
		}

}

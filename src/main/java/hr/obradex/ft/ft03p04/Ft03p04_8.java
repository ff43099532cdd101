/*
 * Builds a landscape A4 PDF of per-worker totals (amount, second amount, minutes, count) from card
 * rows in f_tkart, its archive f_tkart_arh, or both, filtered by ranges passed as string
 * arguments. main reads the arguments and the IniXml settings, opens the JDBC connection, loads
 * the logo settings, opens the document and calls Report0, which runs one grouped query and writes
 * one table per result row plus a totals row. Page headings come from MyPageEvents: its
 * onStartPage calls PageHead for every page, reading the static args1, so args1 must be set before
 * document.open. The static document and writer are shared between the report code and that page
 * event.
 */
package hr.obradex.ft.ft03p04;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEvent;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Ft03p04_8 {
	/**
	 * Static so that PageHead, called from the page event, writes into the same document that main
	 * opened and Report0 fills.
	 */
	static Document document = null;
	static PdfWriter writer; 
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String logoFile="";
	public String logoX="";
	public String logoY="";
	public String logoposX="";
	public String logoposY="";
	public String logoOfset="";
	public String fontpath=""; 
	public String potpisfontpath=""; 
	/**
	 * Parsed from logoOfset in main and used in PageHead as the fixed part of the title's leading.
	 */
	public float F_logoOfset;	
	public Connection con;
	public String naziv_cjenika="stat_korisnika_";
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";
	public int w_sifpartod=0;
	public int w_sifpartdo=0;
	public int w_sifspod=0;
	public int w_sifspdo=0;
	public int w_sifradod=0;
	public int w_sifraddo=0;
	public int w_uslugaod=0;
	public int w_uslugado=0;
	public int w_sifplacod=0;
	public int w_sifplacdo=0;
	public double w_iznosod=0;
	public double w_iznosdo=0;
	public int w_daliopis=0;
	public int w_tip_liste=0;
	public String w_order=" ";	 
	public int wbrojac = 0; 
	public int i=0;
	/**
	 * Replaced by the real arguments in main; PageHead reads indices up to 22 from it, so the
	 * array passed in must have at least 23 elements.
	 */
	public static String[] args1={"","","","","","","","","","","","","","","","","","","","","","","","","","",""};
	
	public int w_R_zelena = 28;
	public int w_G_zelena = 139;
	public int w_B_zelena = 17;
	
	/**
	 * Instance method despite the name, so a caller must create the object first; argument indices
	 * 11, 12 and 22 are read later by Report0 and PageHead rather than here. Any non-numeric value
	 * at the integer or amount positions throws before the connection or the file exists.
	 */
	public void main(String[] args) {
		args1=args;
		w_poduzece=args[0];
        w_nivo=args[1];
        w_skladiste=args[2];
        w_trgovina=args[3];
        w_godina=args[4];
        w_status=args[5];
        w_operater=args[6];
        w_sifpartod=Integer.parseInt(args[7]);
        w_sifpartdo=Integer.parseInt(args[8]);
        w_sifspod=Integer.parseInt(args[9]);
        w_sifspdo=Integer.parseInt(args[10]);
        w_order=args[13];
        w_tip_liste=Integer.parseInt(args[14]);  // 0-kartice , 2-kart+arch, 3-arch 
        w_uslugaod=Integer.parseInt(args[15]);
        w_uslugado=Integer.parseInt(args[16]);
        w_daliopis=Integer.parseInt(args[17]);
        w_sifplacod=Integer.parseInt(args[18]);
        w_sifplacdo=Integer.parseInt(args[19]);
        w_iznosod=MyDouble.parseDouble(args[20]);
        w_iznosdo=MyDouble.parseDouble(args[21]);

	     	// If IniXml fails to load, the error is only printed and every lookup below falls back
	     	// to "N/A".
	     	try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			
			databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath","N/A");			
			
			dbDriver = IniXml.opcije.get("dbDriver","N/A");
			dbUrl = IniXml.opcije.get("dbUrl","N/A");
			dbUser = IniXml.opcije.get("dbUser","N/A");
			dbPassword = IniXml.opcije.get("dbPassword","N/A");
			fontpath = IniXml.opcije.get("fontpath","N/A");
			potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");

			// A failed driver load or connection leaves con null; citaj_logo and Report0 then
			// catch the resulting exception and the PDF comes out without data rows.
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager .getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
        
		// Fallback name, kept only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
			File pdffile3=new File(pdfDirectory);
			File pdffile1=new File(naziv_cjenika );
			try{ 
				// Creates a new, uniquely named file in pdfDirectory whose name starts with
				// naziv_cjenika, so repeated runs never overwrite an earlier report.
				pdffile1 = File.createTempFile (naziv_cjenika,".pdf", pdffile3);
				sNameOfPdf =pdffile1.getCanonicalPath();
			}catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		// Must follow the connection and the w_poduzece and w_trgovina assignments; a matching
		// tlogo row overrides the six logo values just read from the settings.
		citaj_logo();		
		// If neither the settings nor tlogo supplied a number, "N/A" reaches parseFloat here and
		// the NumberFormatException leaves main before any PDF is written.
		F_logoOfset=Float.parseFloat(logoOfset );
		
			try {
				// Zero left and right margins with 25-point top and bottom margins; the 750-point
				// tables are centred on the 842-point-wide rotated page.
				document = new Document(PageSize.A4.rotate(),0f,0f,25f,25f);
		    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf)); 
		    // Registered before document.open so that onOpenDocument creates the footer font and
		    // template and the first page also gets its heading.
		    MyPageEvents events = new MyPageEvents();
		    writer.setPageEvent(events);
			document.addAuthor("Primjer Soft");
			document.addCreator("Wellness centar. 2.00");
			document.addSubject(Fun.Convert("Statistika"));
			
	 document.open();
	 Report0(args);
	 document.close();
	 /*pdf file open */
	  String[] ppp={sNameOfPdf};
		// Called only after close, when the file on disk is complete.
		Fun.run(ppp);	
		}catch(Exception e){
		e.printStackTrace();
		}
	}
	
	/**
	 * Re-reads the filter fields from args, builds the SQL chosen by w_tip_liste and writes each
	 * row as its own table with the same locked column widths, so rows stay aligned and a page
	 * break can fall between any two rows, each new page getting its heading from PageHead. Any
	 * failure is printed and ends the body early, leaving whatever was already added.
	 */
	private void Report0(String[] args ) {   
		 		 		 
		try {  	
			w_poduzece=args[0]; 
	        w_nivo=args[1];
	        w_skladiste=args[2];
	        w_trgovina=args[3];
	        w_godina=args[4];
	        w_status=args[5];
	        w_operater=args[6];
	        w_sifpartod=Integer.parseInt(args[7]);
	        w_sifpartdo=Integer.parseInt(args[8]);
	        w_sifspod=Integer.parseInt(args[9]);
	        w_sifspdo=Integer.parseInt(args[10]);
	     
	        w_order=args[13].trim();
	       
	        w_uslugaod=Integer.parseInt(args[15]);
	        w_uslugado=Integer.parseInt(args[16]);
	       
	        w_sifplacod=Integer.parseInt(args[18]);
	        w_sifplacdo=Integer.parseInt(args[19]);
	        w_iznosod=MyDouble.parseDouble(args[20]);
	        w_iznosdo=MyDouble.parseDouble(args[21]);
	       
	        // Dates arrive as dd.mm.yyyy: characters 0-1 are the day, 3-4 the month and from 6 on
	        // the year, reassembled below into 'yyyy-mm-dd' for the SQL between. A string shorter
	        // than six characters throws here.
	        String ddd =args[11].trim();
	     	 String dday = ddd.substring(0,2);
	    	 String dmonth = ddd.substring(3,5);
	    	 String dyear = ddd.substring(6);
	    	 
	    	 ddd =args[12].trim();
			 String  dday_1 = ddd.substring(0,2);
			 String  dmonth_1 = ddd.substring(3,5);
			 String  dyear_1 = ddd.substring(6);
	    	
			 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
	         Font cour6b = new Font(wtimes, 4, Font.BOLD);
	         Font cour8 = new Font(wtimes, 10, Font.NORMAL);
	         Font cour10b = new Font(wtimes, 10, Font.NORMAL);
	         Font cour_naslov_b=new Font(wtimes, 20, Font.BOLD);
	         
	    	 double w_suma=0;
	    	 double w_suma2=0;
	    	 double w_suma_min=0;
	    	 double w_komada=0;
			 ResultSet rs = null;
			 
			 // Groups by worker code sifrax and name joined from f_radnici; the left join keeps
			 // codes without a matching worker, whose naziv is then null.
			 String sql=" select   t1.sifrax as sifsp    , t2.naziv  as naziv   , sum(t1.iznos ) as iznos   , sum(t1.iznos2) as iznos2     , sum(t1.trajanje) as trajanje , count(*) as komada  "+
						" from f_tkart t1   left join f_radnici t2     on  t1.poduzece = t2.poduzece    and  t1.sifrax   = t2.sifra "+
						" where          t1.poduzece    = "+Integer.parseInt(w_poduzece.trim())+" and  t1.sifpart   between "+w_sifpartod+" and "+w_sifpartdo+" "+
						" and  t1.sifsp     between "+w_sifspod+" and "+w_sifspdo+" "+
						" and  t1.sifrax    between "+w_uslugaod+" and "+w_uslugado+" "+
						" and  t1.sifplac   between "+w_sifplacod+" and "+w_sifplacdo+" "+
						" and  t1.iznos     between "+w_iznosod+" and "+w_iznosdo+" "+
						" and  t1.datum     between '"+dyear+"-"+dmonth+"-"+dday+"' and '"+dyear_1+"-"+dmonth_1+"-"+dday_1+"' "+
						" group by t1.sifrax  ,t2.naziv    ";

			 String sql1=" select   t1.sifrax as sifsp    , t2.naziv  as naziv   , sum(t1.iznos ) as iznos   , sum(t1.iznos2) as iznos2     , sum(t1.trajanje) as trajanje ,  count(*) as komada  "+
						 " from f_tkart_arh t1   left join  f_radnici t2     on  t1.poduzece = t2.poduzece    and  t1.sifrax   = t2.sifra "+
						 " where          t1.poduzece    = "+Integer.parseInt(w_poduzece.trim())+" and  t1.sifpart   between "+w_sifpartod+" and "+w_sifpartdo+" "+
						 " and  t1.sifsp     between "+w_sifspod+" and "+w_sifspdo+" "+
						 " and  t1.sifrax    between "+w_uslugaod+" and "+w_uslugado+" "+
						 " and  t1.sifplac   between "+w_sifplacod+" and "+w_sifplacdo+" "+
						 " and  t1.iznos     between "+w_iznosod+" and "+w_iznosdo+" "+
						 " and  t1.datum     between '"+dyear+"-"+dmonth+"-"+dday+"' and '"+dyear_1+"-"+dmonth_1+"-"+dday_1+"' "+
						 " group by  t1.sifrax  ,t2.naziv     ";
			       				
			       // Only 0, 2 and 3 change sql; any other value runs the plain f_tkart query with
			       // no w_order appended.
			       if(w_tip_liste==0) {
			       	  sql=sql+w_order;
			       }	   
			      if(w_tip_liste==2) {
			       	  // w_order is appended as-is, with no spacing or checking added by this code;
			       	  // here it ends the inner union and is added again after the outer group by.
			       	  String sql_pom=sql+" union all "+sql1+w_order  ;
			       	  
			       	  // Re-aggregates the union so a worker found in both tables gets one row;
			       	  // komada is summed from the per-table counts, e.g. 3 current and 2 archived
			       	  // rows give 5.
			       	  sql="select  t1.sifsp    , t1.naziv  , sum(t1.iznos ) as iznos   , sum(t1.iznos2) as iznos2     , sum(t1.trajanje) as trajanje ,  sum(t1.komada ) as komada  "+
			       	      	   " from ( "+sql_pom+" ) t1  "+
			       	      	   " group by sifsp  ,naziv   "+w_order ;
			       	  
			       	  }
			      
			      if(w_tip_liste==3) {
				       	  sql=sql1+w_order;
				       	  }
			         
			      Fun.MyDebug("lista="+sql);
					Statement stmt = con.createStatement();
					rs = stmt.executeQuery(sql);
					 // ----------- PRINTAM --------------------
					boolean prvi_prolaz=false;
					int i=0;
					// Each pass builds one seven-cell row in header order: running number, worker
					// code, name, the two amounts, minutes, count.
					while (rs.next()) {
					 if(prvi_prolaz==true){
						   	prvi_prolaz=false;
						   }	
					
					PdfPTable zagtable1 = getTable();
					PdfPCell cellz = null;
					// The local i shadows the field and numbers the printed rows from 1.
					i++;
						cellz = new PdfPCell(new Phrase(i+"", cour10b));
						cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
						zagtable1.addCell(cellz);
			       	  
			       	   cellz = new PdfPCell(new Phrase(Fun.myGetString(rs,"sifsp"), cour10b));
						cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
						zagtable1.addCell(cellz);
						
						 cellz = new PdfPCell(new Phrase(Fun.myGetString(rs,"naziv"), cour10b));
							cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
							zagtable1.addCell(cellz);
						
						// Two decimals with grouping; separators follow the default locale, e.g.
						// 1234.5 becomes 1,234.50 in an English locale.
						DecimalFormat f_iznos = new DecimalFormat("###,##0.00");
						cellz = new PdfPCell(new Phrase(f_iznos.format(Fun.myGetDouble(rs,"iznos")), cour10b));
						cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
						zagtable1.addCell(cellz);
						
						DecimalFormat f_iznos2 = new DecimalFormat("###,##0.00");
						cellz = new PdfPCell(new Phrase(f_iznos2.format(Fun.myGetDouble(rs,"iznos2")), cour10b));
						cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
						zagtable1.addCell(cellz);
						
						// No decimals, so fractions are rounded with DecimalFormat's default
						// half-even mode, e.g. 12.5 prints as 12.
						DecimalFormat f_trajanje = new DecimalFormat("#####0");
						cellz = new PdfPCell(new Phrase(f_trajanje.format(Fun.myGetDouble(rs,"trajanje")), cour10b));
						cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
						zagtable1.addCell(cellz);
						
						DecimalFormat f_komada = new DecimalFormat("#####0");
						cellz = new PdfPCell(new Phrase(f_trajanje.format(Fun.myGetDouble(rs,"komada")), cour10b));
						cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
						zagtable1.addCell(cellz);
						
					// Running totals for the final row, summed from the same column values that
					// were just printed.
					w_suma=w_suma+Fun.myGetDouble(rs,"iznos");
					w_suma2=w_suma2+Fun.myGetDouble(rs,"iznos2");
					w_suma_min=w_suma_min+Fun.myGetDouble(rs,"trajanje");
					w_komada=w_komada+Fun.myGetDouble(rs,"komada");
					
					document.add(zagtable1);
					}
				 // The label cell spans two columns and is followed by the four accumulated
				 // totals; it is written even when the query returned no rows, then showing zeros.
				 PdfPTable zagtable1 = getTable();
					PdfPCell cellz = null;
					cellz = new PdfPCell(new Phrase("U K U P N O", cour10b));
					cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
					cellz.setColspan(2);
					zagtable1.addCell(cellz);
					
					
					DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
					cellz = new PdfPCell(new Phrase(f_iznos.format(w_suma), cour10b));
					cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
					zagtable1.addCell(cellz);
					
					
					DecimalFormat f_iznos2 = new DecimalFormat("###,###,##0.00");
					cellz = new PdfPCell(new Phrase(f_iznos2.format(w_suma2), cour10b));
					cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
					zagtable1.addCell(cellz);
					
					
					DecimalFormat f_trajanje = new DecimalFormat("#####0");
					cellz = new PdfPCell(new Phrase(f_trajanje.format(w_suma_min), cour10b));
					cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
					zagtable1.addCell(cellz);
				
					
					DecimalFormat f_komada = new DecimalFormat("#####0");
					cellz = new PdfPCell(new Phrase(f_komada.format(w_komada), cour10b));
					cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
					zagtable1.addCell(cellz);
				
					document.add(zagtable1);

				 // Reached only when nothing above threw; on an exception the statement and result
				 // set are left open.
				 rs.close();  stmt.close();  
		} catch(Exception e) {
			e.printStackTrace();
		}
	} //report0
	  

	/**
	 * Uses a new SimpleDateFormat on every call, so there is no shared formatter state between
	 * calls.
	 */
	public String FormatDate(Date date, String pattern) {
        SimpleDateFormat fmt = new SimpleDateFormat(pattern);
        return fmt.format(date);
	}
				
	/**
	 * The widths are relative: with a total of 1020 units scaled to 750 locked points, the name
	 * column gets 400/1020 × 750 ≈ 294 points and the code column ≈ 74.
	 */
	private PdfPTable getTable() throws BadElementException,
			DocumentException {
		PdfPTable datatable = new PdfPTable(7);
		// the cell object
		PdfPCell cell;
		float[] widths = 
		{ 				
				50f, 100f, 400f, 135f, 135f , 100f, 100f  };							
		datatable.setTotalWidth(750f);
		datatable.setWidths(widths);
		datatable.setLockedWidth(true);
		
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell = new PdfPCell(new Phrase(""));
		cell.setColspan(1);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		
		
		return datatable;
	}	
	/**
	 * Single-column table for the centred heading lines; unlike the data tables its width is not
	 * locked.
	 */
	private PdfPTable getTableNaslov() throws BadElementException,
	DocumentException {
PdfPTable datatable = new PdfPTable(1);
// the cell object
PdfPCell cell;
float[] widths = {
		150f};				
datatable.setTotalWidth(100f);
datatable.setWidths(widths);

datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
cell = new PdfPCell(new Phrase(""));
cell.setColspan(1);
cell.setHorizontalAlignment(Element.ALIGN_LEFT);
cell.disableBorderSide(Rectangle.BOX);

return datatable;
}

	/**
	 * Same seven-column layout as getTable, so the column header lines up with every data row.
	 */
	private PdfPTable getTableZaglavlje1() throws BadElementException,
	DocumentException {
PdfPTable datatable = new PdfPTable(7);
// the cell object
PdfPCell cell;
float[] widths = {
			50, 100, 400, 135, 135, 100, 100};							
datatable.setTotalWidth(750f);
datatable.setWidths(widths);
datatable.setLockedWidth(true);

datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
cell = new PdfPCell(new Phrase(""));
cell.setColspan(1);
cell.setHorizontalAlignment(Element.ALIGN_LEFT);

return datatable;
}				
			
	/**
	 * Draws the logo directly on the page, then adds the title, the filter ranges and the column
	 * header as tables; because it runs from onStartPage it repeats at the top of every page
	 * before any data rows.
	 */
	private void PageHead(String[] args) {
		try {
		// Guards calls made while the document is not open, when adding content is not possible.
		if(document.isOpen()==false) return;  /* ako nije open a on pozove */
		      Fun.MyDebug("document.open="+document.isOpen());
			 	Fun.MyDebug("pagehead-"+F_logoOfset)   ;
		
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);
         Font cour6b = new Font(wtimes, 4, Font.BOLD);
         Font cour10 = new Font(wtimes, 10, Font.NORMAL);
         Font cour10b = new Font(wtimes, 12, Font.BOLD);
         Font cour_naslov_b=new Font(wtimes, 20, Font.BOLD);
         PdfContentByte cb= writer.getDirectContent();
         // Size and position defaults, kept when any of the logo strings fails to parse; values
         // parsed before the failing one still replace their defaults.
         float a=100.0f;float b=50.0f;
		 float x=400.0f; float y=790.0f;
         /*logo poduzeca*/
         try{a=Float.parseFloat(logoX);
        	 b=Float.parseFloat(logoY);
        	 x=Float.parseFloat(logoposX);
        	 y=Float.parseFloat(logoposY);       	 
         }catch(Exception e){
        	 e.printStackTrace();
         }
		 Image jpeg = Image.getInstance(logoFile);   
		 // Scales the image to fit a by b points while keeping its aspect ratio, e.g. a 400×100
		 // logo inside 100×50 becomes 100×25.
		 jpeg.scaleToFit(a,b);
		   // The transform matrix draws the image at its scaled size with its lower-left corner at
		   // x,y, outside the document flow.
		   cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), x, y);	
		  
           PdfPTable tablenaslov = getTableNaslov();
			// the cell object
			
			PdfPCell cellnaslov = null;
			String s_tekst="Statistika po radnicima iz kartica ";
			// The title wording follows the same w_tip_liste values that choose the source tables
			// in Report0.
			if(w_tip_liste==2) s_tekst="Statistika po radnicima iz kartica i arhive ";
			if(w_tip_liste==3) s_tekst="Statistika po radnicima iz arhive ";
           
           // Index 22 supplies free text appended to the title.
           s_tekst=s_tekst+args[22].trim();
           
           cellnaslov = new PdfPCell(new Phrase(s_tekst ,cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.disableBorderSide(Rectangle.BOX);
			// Leading is F_logoOfset plus one times the 20-point font size, e.g. 40 gives 60
			// points, pushing the title down below the logo.
			cellnaslov.setLeading(F_logoOfset, 1f);
			   tablenaslov.addCell(cellnaslov);
			   document.add(tablenaslov);
			   
			   String ddd =args[11].trim();
			   	String dday = ddd.substring(0,2);
			   	String dmonth = ddd.substring(3,5);
			   	String dyear = ddd.substring(6);
			   	
			   	String ddd_1 =args[12].trim();
			   	String dday_1 = ddd_1.substring(0,2);
			   	String dmonth_1 = ddd_1.substring(3,5);
			   	String dyear_1 = ddd_1.substring(6);
			   	
			   	
			   	
			   	 tablenaslov = getTableNaslov();
			  			// the cell object
			  			
			  		 cellnaslov=null;
			  		
				         // Prints the two raw trimmed date arguments, not the reassembled SQL
				         // dates.
				         cellnaslov = new PdfPCell(new Phrase(Fun.Convert("Za period od "+ddd+ " do  "+ddd_1) ,cour10));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
						cellnaslov.disableBorderSide(Rectangle.BOX);
						tablenaslov.addCell(cellnaslov);
						document.add(tablenaslov);
			   	
						
			
						 tablenaslov = getTableNaslov();
			  			// the cell object
			 		 cellnaslov=null;
			  		
				         // Arguments 7 and 8 are the sifpart range applied in the query.
				         cellnaslov = new PdfPCell(new Phrase(Fun.Convert("Od korisnika "+args[7].trim()+ " do  "+args[8].trim()) ,cour10));
						cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
						cellnaslov.disableBorderSide(Rectangle.BOX);
						tablenaslov.addCell(cellnaslov);
						document.add(tablenaslov);			
						
						//Od sifre usluge  X  do  X 
					    tablenaslov = getTableNaslov();
				  			// the cell object
					     cellnaslov = null;
			    		
						         // Arguments 9 and 10 are the range applied to sifsp in the query.
						         cellnaslov = new PdfPCell(new Phrase(Fun.Convert("Od usluge "+args[9].trim()+" do  "+args[10].trim()) ,cour10));
								cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
								cellnaslov.disableBorderSide(Rectangle.BOX);
								tablenaslov.addCell(cellnaslov);
								document.add(tablenaslov);
								
					       	    		 		
								 tablenaslov = getTableNaslov();
						  			// the cell object
						 		 cellnaslov=null;
						  		
							         // Arguments 15 and 16 are the range applied to sifrax, the
							         // worker code grouped on.
							         cellnaslov = new PdfPCell(new Phrase(Fun.Convert("Uslugu obavio  "+args[15].trim()+ " do  "+args[16].trim()) ,cour10));
									cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
									cellnaslov.disableBorderSide(Rectangle.BOX);
									tablenaslov.addCell(cellnaslov);
									document.add(tablenaslov);		
									
									//Od vrste placanja X do X
					  			    tablenaslov = getTableNaslov();
						  			// the cell object
								     cellnaslov = null;
						    		
									         cellnaslov = new PdfPCell(new Phrase(Fun.Convert("Od vrste pla\u0107anja "+args[18].trim()+" do  "+args[19].trim()) ,cour10));
											cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
											cellnaslov.disableBorderSide(Rectangle.BOX);
											tablenaslov.addCell(cellnaslov);
											document.add(tablenaslov);
						 
			   //ZAGLAVLJE 
										
			   PdfPTable zagtable1 = getTableZaglavlje1();
			   PdfPCell cellz = new PdfPCell(new Phrase(" ", cour10b));
			   
			   cellz = new PdfPCell(new Phrase(Fun.Convert("Rb"), cour10b));;
				cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				
				cellz = new PdfPCell(new Phrase(Fun.Convert("Radnik"), cour10b));;
				cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				
				 cellz = new PdfPCell(new Phrase(Fun.Convert("Naziv radnika"), cour10b));;
					cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
					zagtable1.addCell(cellz);
				
				cellz = new PdfPCell(new Phrase(Fun.Convert("Iznos"), cour10b));;
				cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				
				cellz = new PdfPCell(new Phrase(Fun.Convert("Iznos2"), cour10b));;
				cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
					
				cellz = new PdfPCell(new Phrase(Fun.Convert("Minuta"), cour10b));;
				cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				
				cellz = new PdfPCell(new Phrase(Fun.Convert("Komada"), cour10b));;
				cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
			   // Leaves 20 points between the filter lines and the column header.
			   zagtable1.setSpacingBefore(20); 
			   document.add(zagtable1);		   						

		} catch (Exception e) {
		    e.printStackTrace();
		}
		
				    
		
	}
	/**
	 * Draws the footer on every page and writes the total page count into a shared template once,
	 * when the document is closed.
	 */
	private class MyPageEvents extends PdfPageEventHelper implements PdfPageEvent {
	    PdfContentByte cb;
	    // we will put the final number of pages in a template
	    PdfTemplate template;
	    // this is the BaseFont we are going to use for the header / footer
	    BaseFont bf = null;
	    // we override the onOpenDocument method
	    public void onOpenDocument(PdfWriter writer, Document document) {
	    try {
	    // Helvetica is a built-in font, so nothing is embedded for the footer; exceptions here are
	    // swallowed.
	    bf = BaseFont.createFont("Helvetica", "Cp1252", false);
	    cb = writer.getDirectContent();
	    // Placed at the end of every page before the total is known; iText fills it in everywhere
	    // once onCloseDocument writes into it.
	    template = cb.createTemplate(50, 50);
	    } catch (DocumentException e) {
	    } catch (IOException e) {
	    }
	    }

	   // we override the onEndPage method
	    public void onEndPage(PdfWriter writer, Document document) {
	    	cb.beginText();
	        String potpis= "Primjer Soft";
	        cb.setFontAndSize(bf, 4);
	        cb.showTextAligned(PdfContentByte.ALIGN_LEFT,potpis , 24, 14, 0);
	       
	        // Right-aligned so the text ends at x=800, where the template with the total is
	        // placed, e.g. "Strana 3 / 5" on the third of five pages.
	        int pageN = writer.getPageNumber(); 
	        String text = "Strana   " + (pageN) + "  /  "; 
	        cb.setFontAndSize(bf, 8);
	        
	        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,text , 800, 18, 0);
	        cb.endText();           
	        cb.addTemplate(template, 800, 18); 
	    }
	    // we override the onStartPage method
	    public void onStartPage(PdfWriter writer, Document document) { 
	    	// Skips the heading for a page started while the document is not open.
	    	if(document.isOpen()==false) return;
	    	 // Reads the static args1 because the event has no other access to the arguments.
	    	 PageHead(args1); /*mora biti iza document.open()*/
	    }
	    // we override the onCloseDocument method
	    public void onCloseDocument(PdfWriter writer, Document document) { 
	    template.beginText();
	    template.setFontAndSize(bf, 8);
	    // When closing, the writer's page number is already one past the last page, hence the
	    // subtraction.
	    template.showText(String.valueOf(writer.getPageNumber() - 1));
	    template.endText();
	    }}

  	/**
  	 * Runs a store-and-partner query and steps to the first row if there is one, without reading
  	 * any columns; it returns true whether or not the query succeeds.
  	 */
  	private boolean citaj_trgovinu() {
		try {
       String sql ="select t1.poduzece, "+
       		       "        t1.siftrg  , "+
       		       "        t1.sifpart , "+
       		       "        t2.nazpart1   "+
       		       "   from ttrgovin t1 ,tpartner t2 "+
       		       "where t1.poduzece = " + Integer.parseInt(w_poduzece.trim())+ " "+
       		       "and   t1.siftrg   = " + Integer.parseInt(w_trgovina.trim())+ " " + 
       		       "and   t1.poduzece = t2.poduzece "+
       		       "and   t1.sifpart = t2.sifpart "+
       		       "order by 1,2";
       
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()){
	            }
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	} // citaj_trgovinu
  
  	/**
  	 * Returns true whatever happens; when no tlogo row matches company and w_trgovina, the values
  	 * from the settings stay in place.
  	 */
  	private boolean citaj_logo() {
		try {
			String sql = "select *    "+
							 "from   tlogo  "+
							 "where  poduzece = " + Integer.parseInt(w_poduzece.trim()) + " and " +
							 "       oj       = " + Integer.parseInt(w_trgovina.trim());
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// The stored file name is made relative to resources/, so it resolves against the
				// process working directory.
				logoFile  ="resources/"+ rs.getString("filelong").trim();
				logoX     = rs.getString("logoxl").trim();
				logoY     = rs.getString("logoyl").trim();
				// A null column throws here, leaving the fields assigned above changed and the
				// rest keeping their settings values.
				logoposX  = rs.getString("logoposxll").trim();
				logoposY  = rs.getString("logoposyll").trim();
				logoOfset = rs.getString("logoofsetl").trim();
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
  
}

/*
 * Builds a PDF report that, per store and partner, sets the purchase value of tprista_mp rows
 * (quantity × jnabvrije) against an estimated purchase value of stock held in tzalihe_mp, then
 * hands the file path to Fun.run. main reads positional arguments and IniXml settings, creates a
 * uniquely named PDF in the configured directory and opens an iText document. Report0 connects to
 * the database, runs one UNION query and walks its rows with control breaks on store and partner,
 * calling PageHead for each page header. PageHead fills names through citaj_trgovinu and
 * citaj_partnera, and MyPageEvents draws a footer with a "page n / total" counter. Filters,
 * running sums, the connection and the document live in shared fields, so main must set them up
 * before Report0 and the helpers run.
 */
package hr.obradex.mpvp.mp70p07;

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

public class Mp70p07_3 {

	// *** [ Deklaracija globalnih varijabli ] ***
	static Document document = null;
	/**
	 * Static like the document above it, so Report0 and PageHead write through the one writer and
	 * document that main creates; Report0 also uses this writer for its fitsPage checks before
	 * each partner row.
	 */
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
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset;

	public Connection con;
	/**
	 * Prefix of the temporary PDF name; File.createTempFile needs a prefix of at least three
	 * characters, and this one has twelve.
	 */
	public String naziv_cjenika="Kum_dob_zal_";

	/**
	 * Report filters copied from the positional arguments; main and Report0 both assign them from
	 * the same indices, so both see identical values.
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
	public String w_plu="";
	public int w_sifrogr=0;
	public int w_sifpor=0;
	public String w_ddd="";
	public String w_dday="";
	public String w_dmonth="";
	public String w_dyear="";

	public int w_trgod = 0;
	public int w_trgdo = 0;
	public int w_sifpart = 0 ;	
	public int w_siftrg = 0;
	public int w_brojst=0;
	public int w_brojstdo=0;
	
	public String w_nazmje="";
	public String w_naztrg="";
	public String w_nazart="";
	public String w_naziv_kase="";
	public String w_barcode="";
	public String w_plu_old="";
	
	public double w_pstp=0.0;
	public int wbrojac=0;
	public int ppppp=0;
	public int i=0;
	public double pom_calc=0.0;
	public int w_tekuci_partner=0;
	public String w_nazpart="";
	public int w_partner=0;
	
	/**
	 * Running sums at three levels: sum_ for the current partner, sum1_ for the current store and
	 * sum2_ for the whole report; the ulaz values come from the query's izn column and the zalihe
	 * values from its vri column.
	 */
	public double sum_ulaz=0.0; 
	public double sum_zalihe=0.0; 
	
	public double sum1_ulaz=0.0; 
	public double sum1_zalihe=0.0; 

	public double sum2_ulaz=0.0; 
	public double sum2_zalihe=0.0; 
		
	/**
	 * Start date of the report period, split by Report0 from args[13]; citaj_marzu reuses these
	 * parts.
	 */
	String ddd = "";
	String dday = "";
	String dmonth = "";
	String dyear = "";
	
	/**
	 * End date of the report period, split from args[14]; it bounds both query branches and
	 * citaj_marzu.
	 */
	String ddd_1 = "";
	String dday_1 = "";
	String dmonth_1 = "";
	String dyear_1 = "";
	
	 //*** [ Glavna programska metoda ] ***
	public void main(String[] args) {

		// args needs at least 21 entries, because main, Report0 and PageHead together read indices
		// 0 to 20. The numeric ones go through Integer.parseInt here, outside any try block, so a
		// non-numeric value throws NumberFormatException and ends main before any file is made.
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
		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);
		w_brojst = Integer.parseInt(args[17]);
		w_brojstdo = Integer.parseInt(args[18]);
			// ***** [ Dohvati pozicije i parametere iz Ini-XML datoteke ] *****
		try{
			// If loading throws, the trace is printed and the lookups below still run; each lookup
			// passes "N/A" as its fallback value.
			IniXml.IniXml();
		}catch(Exception ep){ ep.printStackTrace(); } 
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		// [1] --- Puna staza PDF dokumenta za ispis ---
		sNameOfPdf = pdfDirectory +naziv_cjenika+"-"+ args[7].trim() + ".pdf";
		//datoteka s prefiksom i sufiksom
		File   pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile makes a new empty file whose name starts with the prefix, ends in
			// ".pdf" and is unique in pdfDirectory, so repeated runs do not overwrite earlier
			// reports; its canonical path then replaces the fallback name.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
			
		// [3] --- Postavke oblikovanja ---
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// logoOfset must parse as a float; this line is outside any try block, so a non-numeric
		// setting throws NumberFormatException here. The value becomes the default offset of every
		// title table from getTableNaslov.
		F_logoOfset = Float.parseFloat( logoOfset );

		// ------------------ [ Kreira dokument ] -----------------
		try {
			
			// U konstruktoru definira veličinu stranice i margine
			document = new Document(PageSize.A4, 26, 26, 20 + 5, 20 + 5);

			// Sada definira objekt klase Writer.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The events are attached before document.open(), so onOpenDocument runs first and
			// creates the footer font and total-pages template that every onEndPage call uses.
			MyPageEvents events = new MyPageEvents();
		
			// Povezuje događaje s PDF Writer objektom
			writer.setPageEvent(events);
		
			// Dodaje dodatne atribute u dokument
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");

			document.addSubject(Fun.Convert("Stanje zaliha po dobavljacima "));		
	
			// open fires onOpenDocument; Report0 then writes every page, and close fires
			// onCloseDocument, which prints the page total, before the connection opened inside
			// Report0 is closed.
			document.open();
		
			// -------------------------
			//  [4] --- Report ---
			// -------------------------
			Report0(args);
		
			// Zatvara dokument
			document.close();

			// Zatvori i konekciju prema bazi
			try	{ 	con.close();	}
			catch(Exception  sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// [5] --- Prikaz pdf-a ---
			String  []ppp={sNameOfPdf};
			// The finished file's path is passed to Fun.run as its only array element.
			Fun.run(ppp);
		
		}	catch(Exception e) { e.printStackTrace(); }
	}
		
	/*-------------------------------------------------------*/			
	private void Report0(String[] args) 
	{
		try 
		{	
			PreparedStatement stmt;
			ResultSet rs;
					
				boolean boProlaz = true;
			
				// The same arguments main already parsed are read again, together with the date
				// range (13, 14), store range (15, 16), single partner (19) and sort choice (20).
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
				w_rogrod = Integer.parseInt(args[11]);
				w_rogrdo = Integer.parseInt(args[12]);
				// Sort choice: args[20] equal to 1 orders partners by name, any other value by
				// code; both orders keep store first, which the page-per-store logic below depends
				// on.
				String w_orderby		= " order by t9.siftrg,t9.sifpart ";
				 if(Integer.parseInt(args[20]) == 1)
				 { w_orderby		= " order by t9.siftrg, t9.nazpart1 ";}
			
				// Dates are expected as two-digit day, separator, two-digit month, separator, year
				// (dd.mm.yyyy); characters 2 and 5 are skipped, and a shorter string throws
				// StringIndexOutOfBoundsException, ending Report0 through its outer catch.
				ddd = args[13].trim();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
			
				ddd_1 = args[14].trim();
				dday_1 = ddd_1.substring(0, 2);
				dmonth_1 = ddd_1.substring(3, 5);
				dyear_1 = ddd_1.substring(6);				

				w_trgod = Integer.parseInt(args[15]);
				w_trgdo = Integer.parseInt(args[16]);
				w_sifpart = Integer.parseInt ( args[19]);
				//  Konekcija na bazu
				try	{ 
					// If loading the driver or connecting fails, the trace is printed and con is
					// not assigned, so the later database calls in this method run without a
					// connection.
					String databaseDriverName = dbDriver;
					Class.forName(databaseDriverName).newInstance();
					con =  DriverManager.getConnection(  dbUrl, dbUser, dbPassword );
				}	
				 	catch(Exception  sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				
				
			// Zadnje postavke za ispis
				BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true );
			
				Font cour8b = new Font(wtimes,  8,Font.NORMAL);
				Font cour4b = new Font(wtimes, 4,Font.BOLD);
				
				// cour10 is the font used for every data and total row below.
				Font cour10 = new Font(wtimes, 10,Font.NORMAL); //NORMAL
				
				Font cour12b = new Font(wtimes, 12,Font.BOLD);
				
				// artikli s ulazom (kolula <> 0): zalihe preko koeficijenta ulaza
				String sql = new StringBuilder("")
				.append(" select t5.siftrg,t5.sifpart, t5.nazpart1, sum(t5.iznos) as izn , ")
				.append("  sum( case when (t5.kolicina=0) then 0 ")
				.append("       else ((t5.iznos/t5.kolicina) * t5.koef * t5.kolzalz ) end)  as vri ")
				.append( " from ")
				.append(" ( select  t1.siftrg, t1.sifpart,  t1.sifart,  t2.nazpart1, ")
				.append(" sum(coalesce(t1.kolicina,0) ) as kolicina , ") 
				.append(" sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0) ) as iznos , ") 
				.append( " sum( coalesce(t1.kolicina,0) * coalesce(t1.jmpvrije,0) ) as mpvrije , ") 
				.append(" coalesce(t3.kolzal,0) as kolzalz  , ") 
				.append(" coalesce(t3.vrizal,0) as vrizalz, ") 
				.append(" coalesce(t3.kolula,0) as kolulaz , ")
				.append(" coalesce(t3.vriula,0) as vriulaz ,  ")
				.append(" ( case when (coalesce(t3.kolula,0)=0) then 0 ")
				.append("       else ( sum(coalesce(t1.kolicina,0) ) / coalesce(t3.kolula,0) ) end) as koef ") 
				.append(" from ")
				.append(" tprista_mp t1         left join tpartner t2   on  ")
				.append(" 						   t2.poduzece = t1.poduzece and ")
				.append(" 					    t2.sifpart  = t1.sifpart            ")
				.append(" 						left join tzalihe_mp t3   on  ")
				.append(" 					   t3.poduzece = t1.poduzece and ")
				.append(" 					   t3.godzal   = t1.godpri   and ")
				.append(" 					   t3.siftrg   = t1.siftrg   and ")
				.append(" 					   t3.sifart   = t1.sifart       ")
				.append(" 	where t1.poduzece = ? and ")
				.append(" 		  t1.godpri = ?").toString();
				
				// The text above is the first UNION branch: per store, partner and item it sums
				// quantity and purchase value inside the date range, and koef is that quantity
				// divided by the store's kolula; vri is then average price × koef × kolzal.
				// Example: 40 units worth 100.00 against kolula 80 and kolzal 20 give koef 0.5 and
				// vri 2.50 × 0.5 × 20 = 25.00. OD_PARTNERA, read through Fun.GetCheck and parsed
				// as an int, is the lowest partner code used when args[19] is 0.
				int w_od_sifpart = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp70p01","OD_PARTNERA").trim());  
				if( w_sifpart != 0)
				sql=sql+ " and t1.sifpart = "+w_sifpart;
				else
					sql=sql + " and  t1.sifpart   between  "+w_od_sifpart+" and 999999 ";
							
				// artikli bez ulaza (kolula = 0) vrednuju se prema inventuri
				sql=sql + " and  t1.siftrg   between  "+w_trgod+" and "+w_trgdo +
						" and  t1.sifart   between  ? and ?"+
						" and  t3.kolula <> 0 " +		
						" and  t1.datpri  between '"+ java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+ "'"
						+" and '"+ java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+ "'"
						+" group by t1.siftrg,t1.sifpart , t2.nazpart1 ,t1.sifart, t3.vrizal"
						+", t3.kolzal, t3.vriula, t3.kolula "
						+" order by t1.siftrg,t1.sifpart "
						+" ) t5 "
						+" group by t5.siftrg,t5.sifpart , t5.nazpart1 "
						+" UNION "
						+" select "
		 				+" t15.siftrg, t15.sifpart, "
    					+" t15.nazpart1,"
    					+" sum( case when (t15.kolicina=0) then 0 "
      					+" else  (t15.iznos/t15.kolicina) * t15.kolulaz  end) as izn , "
      					+" sum( case when (t15.kolicina=0) then 0 "
           				+" else (t15.iznos/t15.kolicina) * t15.kolzalz   end)  as vri  "
    					+" from  " 
    					+"(" 
    					+" select " 
        				+" t11.siftrg," 
        				+" t11.sifpart, " 
        				+" t11.sifart, " 
        				+" t12.nazpart1, " 
        		     	+" sum(coalesce(t11.kolicina,0) ) as kolicina , " 
         				+" sum( coalesce(t11.kolicina,0) * coalesce(t11.jnabvrije,0) ) as iznos ," 
         				+" sum( coalesce(t11.kolicina,0) * coalesce(t11.jmpvrije,0) ) as mpvrije ," 
         				+" coalesce(t13.kolzal,0) as kolzalz  , " 
         				+" coalesce(t13.vrizal,0) as vrizalz, " 
         				+" coalesce(t13.kolinv,0) as kolulaz , " 
         				+" coalesce(t13.vriinv,0) as vriulaz , " 
         				+" ( case when (coalesce(t13.kolinv,0)=0) then 0 " 
			        	+"       else "
			        	+"         ( sum(coalesce(t11.kolicina,0) ) / coalesce(t13.kolinv,0) ) end) as koef " 
         				+" from " 
         				+" tprista_mp t11  " 
         				+" 		 left join tpartner t12   on  " 
         				+" 			                 t12.poduzece = t11.poduzece and " 
         				+" 			                 t12.sifpart  = t11.sifpart      " 
         				+" 			  left join tzalihe_mp t13   on  " 
         				+" 			                 t13.poduzece = t11.poduzece and " 
         				+" 			                 t13.godzal   = ?   and " 
         				+" 							 t13.siftrg   = t11.siftrg   and " 
         				+"						     t13.sifart   = t11.sifart       " 
         				+" where t11.poduzece = ?"; 
    					// Partner and store codes are concatenated into the text as int values in
    					// both branches, while company, year, item range and end date are bound as
    					// placeholders.
    					if( w_sifpart != 0)
    						 sql=sql+" and t11.sifpart = "+w_sifpart;
  						else
							sql=sql + " and  t11.sifpart   between  "+w_od_sifpart+" and 999999 ";
    						
    					// Second branch: items whose tzalihe_mp row has kolula = 0. It takes every
    					// receipt up to the end date, with no start date, and values izn as
    					// average price × kolinv and vri as average price × kolzal. Because both
    					// kolula tests sit in WHERE rather than in the joins, an item with no
    					// tzalihe_mp row gives null there and matches neither branch.
    					sql	=sql+" and  t11.siftrg   between  "+w_trgod+" and "+w_trgdo +
						" and  t11.sifart   between  ? and ?"+
						" and  t13.kolula = 0 "  		
						+" and  t11.datpri <= ? "
						+" group by t11.siftrg,t11.sifpart , t12.nazpart1 ,t11.sifart, t13.vrizal"
						+", t13.kolzal, t13.vriinv, t13.kolinv"  
    					+" ) t15 " 
    					+" group by  t15.siftrg,t15.sifpart , t15.nazpart1 ";
    
					        // Both branches are wrapped as t9 and summed per store and partner, so
					        // a partner with items in both branches gets one row whose izn and vri
					        // add the two branch totals; UNION merges rows identical in all five
					        // columns before this sum.
					        sql=	" select  t9.siftrg, t9.sifpart,  t9.nazpart1, sum(t9.izn) as izn , " 
    					    + " sum( t9.vri)  as vri  " 
   					        +" from ( " 
   							+ sql
   							+" )  t9 "
   							+" group by  t9.siftrg, t9.sifpart , t9.nazpart1 "
   							+w_orderby;
				
				Fun.MyDebug("Mp70p07="+sql);
				// The nine placeholders are bound in the order they appear in the final text: the
				// first branch takes company, year and the item range, then the second branch
				// takes the year (in its join to tzalihe_mp) before the company (in its where
				// clause), then the item range again and the end date. Moving any placeholder in
				// the SQL means renumbering these bindings.
				stmt = con.prepareStatement(sql);
				stmt.setString(1, w_poduzece.trim());
				stmt.setString(2, w_godina.trim());
				stmt.setString(3, w_pluod);
				stmt.setString(4, w_pludo);
				stmt.setString(5, w_godina.trim());
				stmt.setString(6, w_poduzece.trim());
				stmt.setString(7, w_pluod);
				stmt.setString(8, w_pludo);
				// The end date is bound as a java.sql.Date, while company and year are trimmed and
				// the item bounds are bound exactly as passed.
				stmt.setDate(9, java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
				rs = stmt.executeQuery();		
				DecimalFormat f_cijena1 = new DecimalFormat("###,##0.00");
			
				// Three decimals with grouping; 1234.5 prints as 1,234.500 with the default
				// locale's separators.
				DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
				
				// pozicija tabele		
				float w_ofset = 5.0f;
					
				// Zero marks "no row read yet", which the first test inside the loop relies on to
				// print the first header.
				w_siftrg =  0;
						
				Cell cell = null;
					
				i = 0;
				// Rows are one store-partner pair each, sorted by store. A partner's row is
				// printed only when a later row has a different partner or store, or after the
				// loop, so each row's amounts are added to the sums only after any pending partner
				// row has been written.
				while( rs.next() )
					{						
							// Prvi red: postavi trgovinu i partnera i ispiši zaglavlje
							if( w_siftrg == 0 )
							{
								// The first row fixes the current store and partner before
								// PageHead runs, because PageHead looks up the store name from
								// w_siftrg.
								w_siftrg= Fun.myGetInt(rs,"siftrg");
								w_partner= Fun.myGetInt(rs,"sifpart");
								w_nazpart=Fun.myGetString(rs,"nazpart1");
								PageHead( args);	
							}
								
							// Promjena trgovine: zadnji partner, ukupno trgovine i nova stranica
							if( w_siftrg != Fun.myGetInt(rs,"siftrg") )
							{	
								// red partnera
								Table datatable = getTable();
								// Store change: the pending partner row of the old store is
								// printed first, then the old store's total from sum1_, and the
								// new store starts on a fresh page.
								datatable.setOffset(w_ofset);						
								cell = new Cell( new Phrase (new StringBuilder("")
								.append(w_partner).toString(),  cour10));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								datatable.addCell(cell);				
								
								cell = new Cell(new Phrase(Fun.Convert(w_nazpart).trim(),  cour10));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								datatable.addCell(cell);	
								
								cell = new Cell(new Phrase(f_cijena3.format(sum_ulaz), cour10));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);		
								
								cell = new Cell(new Phrase(f_cijena3.format(sum_zalihe), cour10));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);		
								
								// Difference between the two sums; a partner with izn 100.000 and
								// vri 25.000 shows 75.000.
								double razlika = sum_ulaz - sum_zalihe;
								cell = new Cell(new Phrase(f_cijena3.format(razlika), cour10));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);		
								
								// If the row does not fit on the current page, a new page with a
								// repeated header is started and the offset is reset to 5, so the
								// row sits just under the header instead of being pulled up by -7.
								if (!writer.fitsPage(datatable)) 
								{
									document.newPage();				
									PageHead( args);
									datatable.setOffset(5.0f);
								}
								
								document.add(datatable);
								
								// tablica za UKUPNO
								datatable = getTable();
								// Positive offset and a thin top border separate the store total
								// from the partner rows above.
								datatable.setOffset(10);
								datatable.setBorderWidth(0.1f);  datatable.setBorder(Rectangle.TOP);							
								
								cell = new Cell( new Phrase (new StringBuilder("")
								.append("").toString(), cour10));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								datatable.addCell(cell);			
								cell = new Cell(new Phrase("U K U P N O ",  cour10));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								datatable.addCell(cell);
								cell = new Cell(new Phrase(f_cijena3.format(sum1_ulaz), cour10));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);	
								cell = new Cell(new Phrase(f_cijena3.format(sum1_zalihe), cour10));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);		
								cell = new Cell(new Phrase(" ", cour10));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);		
								document.add(datatable);
								// The current partner is updated here so the partner-change test
								// just below finds no change and does not print this new partner's
								// row early.
								w_siftrg = Fun.myGetInt(rs, "siftrg");
								w_partner= Fun.myGetInt(rs,"sifpart");
								w_nazpart=Fun.myGetString(rs,"nazpart1");
								
								// Partner and store sums restart for the new store; sum2_ keeps
								// running for the grand total.
								sum_ulaz=0.0;
								sum_zalihe=0.0;
								
								sum1_ulaz=0.0;
								sum1_zalihe=0.0;
								
								// Each store gets its own page, headed by a PageHead that now
								// reads the new w_siftrg.
								document.newPage();							
								PageHead( args);	
								
							}								
							// Promjena partnera: ispis reda prethodnog partnera
							if(w_partner!= Fun.myGetInt(rs,"sifpart"))
							{
								// red partnera
								Table datatable = getTable();
								// Partner change within the same store: the previous partner's row
								// is written, then its sums are cleared and the current partner
								// taken over.
								datatable.setOffset(w_ofset);						
								cell = new Cell( new Phrase (new StringBuilder("")
								.append(w_partner).toString(),  cour10));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								datatable.addCell(cell);				
								cell = new Cell(new Phrase(Fun.Convert(w_nazpart).trim(),  cour10));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT);
								datatable.addCell(cell);	
								
								cell = new Cell(new Phrase(f_cijena3.format(sum_ulaz), cour10));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);		
								
								cell = new Cell(new Phrase(f_cijena3.format(sum_zalihe), cour10));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);			
								
								double razlika = sum_ulaz - sum_zalihe;
								cell = new Cell(new Phrase(f_cijena3.format(razlika), cour10));
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								datatable.addCell(cell);		
				
								if (!writer.fitsPage(datatable)) 
								{
									document.newPage();				
									PageHead( args);
									datatable.setOffset(5.0f);
								}
								
								document.add(datatable);
								sum_ulaz=0.0;
								sum_zalihe=0.0;
								w_partner= Fun.myGetInt(rs,"sifpart");
								w_nazpart=Fun.myGetString(rs,"nazpart1");
							}									
					
							// zbrajanje iznosa po partneru, trgovini i sveukupno
									sum_ulaz  +=Fun.myGetDouble(rs,"izn");
									sum_zalihe  +=Fun.myGetDouble(rs,"vri");
									
									// Example within one store: rows (100, 25) and (60, 60) print
									// partner rows with differences 75 and 0, and the store total
									// reads 160 and 85.
									sum1_ulaz  +=Fun.myGetDouble(rs,"izn");
									sum1_zalihe  +=Fun.myGetDouble(rs,"vri");
									
									sum2_ulaz  +=Fun.myGetDouble(rs,"izn");
									sum2_zalihe  +=Fun.myGetDouble(rs,"vri");
									
									// After the first row, each one-row table gets offset -7,
									// which draws consecutive partner rows together into a list.
									w_ofset = -7.0f;
					}// end1 of while
					
					// dodajem zadnju tablicu
					// red partnera
					Table datatable = getTable();
					// The last partner is still pending after the loop. On an empty result no
					// header is printed, and this row shows partner 0, the initial w_nazpart and
					// zero amounts, followed by zero totals.
					datatable.setOffset(w_ofset);						
					cell = new Cell( new Phrase (new StringBuilder("")
					.append(w_partner).toString(),  cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);				
					cell = new Cell(new Phrase(Fun.Convert(w_nazpart).trim(),  cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);		
					cell = new Cell(new Phrase(f_cijena3.format(sum_ulaz), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);	
					cell = new Cell(new Phrase(f_cijena3.format(sum_zalihe), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);				
					double razlika = sum_ulaz - sum_zalihe;
					cell = new Cell(new Phrase(f_cijena3.format(razlika), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);		
	
					if (!writer.fitsPage(datatable)) 
					{
						document.newPage();				
						PageHead( args);
						datatable.setOffset(5.0f);
					}
					
					document.add(datatable);
									
					// tablica za UKUPNO
					datatable = getTable();
					// Total of the last store, laid out like the store totals printed at each
					// store change.
					datatable.setOffset(10);
					datatable.setBorderWidth(0.1f);  datatable.setBorder(Rectangle.TOP);							
					
					cell = new Cell( new Phrase (new StringBuilder("")
					.append("").toString(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);			
					cell = new Cell(new Phrase("U K U P N O ",  cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena3.format(sum1_ulaz), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);	
					cell = new Cell(new Phrase(f_cijena3.format(sum1_zalihe), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);		
					cell = new Cell(new Phrase(" ", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);		
					document.add(datatable);
				
					
					// tablica za SVEUKUPNO
					datatable = getTable();
					// Grand total from sum2_, which no store change resets.
					datatable.setOffset(10);
					datatable.setBorderWidth(0.1f);  datatable.setBorder(Rectangle.TOP);							
					
					cell = new Cell( new Phrase (new StringBuilder("")
					.append("").toString(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);			
					cell = new Cell(new Phrase("SVEUKUPNO ",  cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena3.format(sum2_ulaz), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);	
					cell = new Cell(new Phrase(f_cijena3.format(sum2_zalihe), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(" ", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);								
					document.add(datatable);
								
				// The statement is closed here; the connection is closed by main after the
				// document.
				rs.close();	
				stmt.close();
			
	}catch(Exception e){
		// Any exception ends the report early with a printed trace; main still closes the
		// document, so the PDF holds whatever was added before the failure.
		e.printStackTrace();
	}// end of try-catch statement	

	}
	  /*-------------------------*/
	  private Table getTableCrta() throws BadElementException, DocumentException {
		 
		    // One full-width column with a bottom border on the table and its cells.
		    Table datatable = new Table(1);
		   
		    datatable.setPadding(1.0f);
		    datatable.setSpacing(0.0f);
		    float[] headerwidths = {100}; 
		    datatable.setWidths( headerwidths );
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorder(Rectangle.BOTTOM);
		    datatable.setDefaultCellBorder(Rectangle.BOTTOM);  
		    datatable.setBorderWidth(0.0f);  
		    datatable.setDefaultRowspan(1);       
		  
		    return datatable;
		  }

	  /*-------------------------*/
	  private Table getTable() throws BadElementException, DocumentException {
		 
		    // Five columns sized 15:30:15:15:15 across the full width, the same proportions as
		    // getTableZaglavlje1, so data cells line up under the column headings; no borders.
		    Table datatable = new Table(5);
		   
		    datatable.setPadding(0.0f);
		    datatable.setSpacing(1.0f);
		    float[] headerwidths = {15,30,15,15,15}; 
		    datatable.setWidths( headerwidths );
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0);
		    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);  
		    datatable.setDefaultRowspan(1);    
		    return datatable;
		  }	  
	  /*-------------------------*/
	  private Table getTableNaslov() throws BadElementException, DocumentException {
		 
		    // One full-width borderless column whose default offset is F_logoOfset; each caller in
		    // PageHead then sets its own offset.
		    Table datatable = new Table(1);
		   
		    datatable.setPadding(1.0f);
		    datatable.setSpacing(0.0f);
		    datatable.setOffset(F_logoOfset);
		    float[] headerwidths = {100}; 
		    datatable.setWidths( headerwidths );
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0);
		    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);  
		    datatable.setDefaultRowspan(1);    
		    return datatable;
		  }
	  
	  /*-------------------------*/
	  private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		 
		    // Column-heading table with the same widths as getTable, with thin lines above and
		    // below the table and each cell.
		    Table datatable = new Table(5);
		   
		    datatable.setPadding(0.0f);
		    datatable.setSpacing(2.0f);
		    float[] headerwidths = {15,30,15,15,15}; 
		    datatable.setWidths( headerwidths );
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0.1f);
		    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);  
		    datatable.setDefaultRowspan(1);         
		  
		    return datatable;
		  }
	  
	 
	  /*-------------------------*/
	  private void PageHead(String [] args) 
	  {
		  
		  try {
				

			// The font is created anew on every header call from the same fontpath and Cp1250
			// encoding that Report0 uses.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true );
	
			Font cour4b = new Font(wtimes, 4,Font.BOLD);	
			Font cour10 = new Font(wtimes, 10,Font.NORMAL); //NORMAL
			Font cour10b = new Font(wtimes, 10,Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20,Font.BOLD);
			
		    //======================
		    //  	naslov
		    //======================
			citaj_partnera();
			
			// citaj_partnera has just replaced w_nazpart with the name looked up for w_partner; if
			// no partner row exists, its placeholder text replaces the name taken from the query
			// row.
			Table tablenaslov = getTableNaslov(); 
			Cell cellnaslov;
			
			cellnaslov = new Cell(  new Phrase( Fun.Convert("Stanje zaliha po dobavlja\u010dima (zalihe na dana\u0161nji dan) - koeficijenti"), cour10b ) );
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(  cellnaslov );
			tablenaslov.setOffset(0.0f);
			document.add( tablenaslov ); 
			
					
		    //======================
		    //  	trgovine
		    //======================
			tablenaslov = getTableNaslov(); 
		   
		    // The store range is printed exactly as passed in args[15] and args[16], trimmed.
		    cellnaslov = new Cell(  new Phrase(  Fun.Convert( new StringBuilder("").append("Od trgovine ")
			.append(args[15].trim()).append(" do ").append(args[16].trim()).toString()) , cour10 ) );
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(  cellnaslov );
			tablenaslov.setOffset(-10.0f);
			document.add( tablenaslov );
			// Re-parsed from the same arguments Report0 used, so the range fields keep their
			// values.
			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);
		    //======================
		    //  	artikli
		    //======================
			tablenaslov = getTableNaslov(); 
		   
		    cellnaslov = new Cell(  new Phrase( Fun.Convert ( new StringBuilder("").append("Od artikla ")
			.append(args[7].trim()).append(" do " ).append(" " ).append(args[8].trim()).toString()),cour10 ) );
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(  cellnaslov );
			tablenaslov.setOffset(-10.0f);
			document.add( tablenaslov );	
		    //======================
		    //  	datumi 
		    //======================
			String ddd = args[13].trim();
			// These locals hide the date fields of the same names and split args[13] and args[14]
			// with the same positions Report0 uses; the heading prints them as day.month.year.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
		
			String ddd_1 = args[14].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			tablenaslov = getTableNaslov(); 		  
		    
			cellnaslov = new Cell(new Phrase(Fun.Convert(new StringBuilder("").append("Od datuma ")
			.append(" ").append(dday).append(".").append(dmonth).append(".").
			append(dyear).append(".").append(" do " ).append(" ").append(dday_1).append(".").
			append(dmonth_1).append(".").append(dyear_1).append(".").toString()),cour10 ) );
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(  cellnaslov );
			tablenaslov.setOffset(-10.0f);
			document.add( tablenaslov );
		    //=========================================
			citaj_trgovinu(w_siftrg); 
		    //======================
		    //  	trgovina
		    //======================
			tablenaslov = getTableNaslov(); 
		    
			// citaj_trgovinu has just set w_naztrg for w_siftrg. When a header is repeated by
			// fitsPage during a store change, w_siftrg still holds the old store, so the continued
			// page names the store whose row is being printed.
			cellnaslov = new Cell( new Phrase (Fun.Convert(new StringBuilder("").
			append("TRGOVINA ").append(" ").append(w_siftrg).append(" - ").append(w_naztrg).toString()),cour_naslov_b ) );
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(  cellnaslov );
			tablenaslov.setOffset(-10.0f);
			document.add( tablenaslov );
			
			Table zagtable1 =getTable();  ;
			Cell cellz = new Cell(  new Phrase( " ", cour10b ) );
			
			//  ================
			//
			//  ZAGLAVLJE broj 1
			//
			//  ================
			zagtable1= getTableZaglavlje1();
			
		    cellz = new Cell(  new Phrase( " ", cour10b ) );
		    // Five headings in the same column order as the data rows: partner code, name, amount,
		    // stock value and difference.
		    cellz = new Cell( new Phrase ( Fun.Convert("\u0160ifra\n partnera") ,cour10b ) );
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(  cellz );
			
	
			cellz = new Cell( new Phrase (  Fun.Convert("Naziv "), cour10b ) );
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(  cellz );
			
			cellz = new Cell(  new Phrase( Fun.Convert("Iznos\n ( nabavna vr. )"), cour10b ) );
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(  cellz );
	
			cellz = new Cell( new Phrase ( Fun.Convert("Zalihe\n nabavna vr."), cour10b ) );
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(  cellz );
			
			cellz = new Cell( new Phrase ( Fun.Convert("Razlika \n  "), cour10b ) );
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(  cellz );
			
			zagtable1.setOffset(0.0f);
			document.add( zagtable1 );
			
			 
		 } catch  (Exception e) {
			e.printStackTrace();	 
		 	}
		  
	  	}

	  
	  /* *********************************************************
	   *		Ispis PDF dokumenta (MyPageEvents)
	   ********************************************************* */
	  private class MyPageEvents extends PdfPageEventHelper 
	  {
		     /**
		      * Shared by the three handlers: onOpenDocument creates them, onEndPage draws with
		      * them and onCloseDocument writes into the template.
		      */
		     PdfContentByte cb;
		     PdfTemplate template;
		     BaseFont bf = null;

		     public void onOpenDocument(PdfWriter writer, Document document) 
		     {
		    	 // podloga footer
		    	 try {  
		    		 // Helvetica with CP1252 for footer text; exceptions here are caught and
		    		 // ignored, leaving these fields null.
		    		 bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
		    		 cb = writer.getDirectContent(); 
		    		 // predložak za ukupni broj stranica
		    		 template = cb.createTemplate(50, 50);	    		 
		    		 
		    		 } catch (DocumentException de) {
		             } catch (IOException ioe) {
		             }
		            
		        }
		    
		        public void onEndPage(PdfWriter writer, Document document) 
		        {
		            // * na svim stranama ispisuje donji footer i broj stranice */
		    		int pageN = writer.getPageNumber(); 
		    		// The total is not known yet, so the text ends with the slash and the template
		    		// supplies the number.
		    		String text = "Strana   " + pageN + "  /  ";
		    		  /* [1] --- Ispis doljnjeg potpisa u footeru --- */    		  
		    		 cb.beginText();
			  		 String potpis = "Acme Soft Information Systems";
			  		 cb.setFontAndSize(bf, 4);
			  		 // The footer signature is drawn centred on x = 24 near the bottom edge at 4
			  		 // points.
			  		 cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24F, 14F, 0);
			  		  
		    		//* [2] desna donja strana*/ 
		    		 cb.setFontAndSize(bf, 8);
		    		 cb.showTextAligned(Element.ALIGN_RIGHT, text, 534F, 18F,0F);
		    		 cb.endText();
		    		 // The template is placed where the right-aligned text ends, so the total
		    		 // appears right after "Strana n / ".
		    		 cb.addTemplate(template, 534F, 18F);
		        }
		    
		   

		        public void onCloseDocument(PdfWriter writer, Document document) 
		        {
		            // upis ukupnog broja stranica u predložak
		            template.beginText();
		            template.setFontAndSize(bf, 8);
		            // When this event fires, the writer's page counter is one past the last page,
		            // so a three-page report reads 4 here and prints 3.
		            template.showText(String.valueOf(writer.getPageNumber() - 1));
		            template.endText();
		        }
	  } // class MyPageEvents for PDF document

    /* *************** [ block 1 ] ******************************
     *   Čitanje podataka o partneru
     * ****************************************************** */
    private boolean citaj_partnera()
	{
		try
		{
			// The partner code is concatenated into the text; only the company is bound.
			String sql = new StringBuilder(" select poduzece,") 
					.append("        nazpart1    ")
					.append("from tpartner  ")
					.append(" where poduzece = ?")
					.append(" and   sifpart =  ").append(w_partner)
					.append(" order by sifpart")
					.toString();
			
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			// Only the first row is used; an error reading the name gives "Nema partnera", and no
			// row at all gives the other placeholder.
			if( rs.next() )
			{
				try { w_nazpart = rs.getString("nazpart1"); }
				catch(Exception sqle) { w_nazpart = "Nema partnera";} 					
			}
			else  w_nazpart = "Nije na\u0161ao partnera";
			// Zatvaranje rezultata i naredbe
			rs.close();	
			stmt_read.close();
		
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Always returns true; errors are only printed, and w_nazpart then keeps its previous
		// value.
		return true;
		
	}

    /*  naziv trgovine */
    private boolean citaj_trgovinu(int trgovina)
	{
		try
		{
			// A store's name is the tpartner name of the partner linked to it in ttrgovin, matched
			// within the same company.
			String sql = new StringBuilder("select t1.poduzece, ") 
					.append("       t1.siftrg  ,") 
					.append("       t1.sifpart ,") 
					.append("       t2.nazpart1    ")
					.append("from ttrgovin t1 ,tpartner t2 ") 
					.append("where t1.poduzece = ?")
					.append(" and   t1.siftrg   = ").append(trgovina)
					.append(" and   t1.poduzece = t2.poduzece")
					.append(" and   t1.sifpart = t2.sifpart ") 
					.append(" order by 1,2").toString();
			
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			// Names longer than 35 characters are cut to 35; substring throws for shorter ones,
			// and the catch then keeps the full name.
			if(rs.next())
			{
				// naziv se skraćuje na 35 znakova, kraći ostaje cijeli
				try{ w_naztrg = rs.getString(4).substring(0, 35);}
				catch(Exception sqle) {	w_naztrg = rs.getString(4); } 					
			}
			else 			
			w_naztrg = "Trgovina misteriozno nestala!";
			// Zatvaranje rezultata i naredbe
			rs.close();	
			stmt_read.close();
		
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Always returns true; on a failed query w_naztrg keeps its previous value.
		return true;
		
	}

    
    
      /**
       * Returns the average margin per unit for one item across the store range, year and date
       * range, counting only rows with positive mpcije and jnabvrije and with formula below 9 and
       * not 8; rows with formula 1 add jrabat to the margin.
       */
      private double citaj_marzu(long p_sifart)
		{
			double w_result=0.0;
			try
			{
				String sql = new StringBuilder(" select   ")
				.append("  sum(case when (t1.formula=1) ")
				.append("           then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  )")
				.append("           else ((t1.kolicina * t1.jmpmarza )) end)  as vri_mar , ")
				.append("   sum(t1.kolicina)as  kolicina ")
				.append(" from tprista_mp t1   ")
				.append("   where t1.poduzece    = ?")
				.append(" and   t1.siftrg      between  ").append(w_trgod ).append(" and " ).append(w_trgdo).append(" ")
				.append(" and   t1.godpri      = ?")
				.append(" and   t1.sifart =  ").append(p_sifart)
				.append(" and   t1.formula <> 8")
				.append(" and   t1.mpcije > 0 ")
				.append(" and   t1.jnabvrije > 0 ")
				.append(" and   t1.formula     < 9 ")
				.append(" and   t1.datpri  between '").append(java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)).append("'")
				.append(" and '").append(java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)).append("'")
				.toString();
	
				Fun.MyDebug(sql);
				
				PreparedStatement stmt = con.prepareStatement( sql );
				stmt.setString(1, w_poduzece.trim());
				stmt.setString(2, w_godina);
				ResultSet rs = stmt.executeQuery();
				if(rs.next())
				{
					
					double w_marza=Fun.myGetDouble( rs, "vri_mar");
					double w_kolcina=Fun.myGetDouble( rs, "kolicina");
					// Example: formula 1 with 10 units, jmpmarza 2 and jrabat 0.5 gives 25,
					// another row with 5 units and jmpmarza 3 gives 15, so 40 / 15 ≈ 2.667 goes to
					// Fun.round with 2; a zero quantity gives a double division by zero, which
					// throws nothing.
					w_result=Fun.round((w_marza/w_kolcina),2);
				}
					rs.close();	
				stmt.close();		
			}
			catch(Exception e)
			{
				
			}
			// Any exception is swallowed and the result stays 0.0.
			return w_result;	
		}	
	

}

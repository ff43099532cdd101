/*
 * Builds a PDF report of purchase amounts and stock values per supplier partner, grouped by store,
 * from SQL queries on receipt and stock tables. main reads the arguments and the IniXml settings,
 * opens an A4 document whose page-event helper draws a footer with "page N / total", calls
 * Report0, closes the document and hands the file path to Fun.run. Report0 opens the connection
 * that every lookup method uses, runs one combined query ordered by store, and prints a row each
 * time the partner changes and a total each time the store changes. PageHead starts every page and
 * relies on the shared fields w_siftrg and w_partner holding the current group. Instance fields
 * carry all state between these methods.
 */
package hr.obradex.mpvp.mp70p071;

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

/**
 * Not thread-safe as written: document and writer are static, so two instances running at once
 * would write into each other's PDF.
 */
public class Mp70p071_31 {
	/**
	 * Opened in main and used by Report0 and PageHead to add tables; static, so it is shared by
	 * every instance.
	 */
	static Document document = null;
	/**
	 * Used by Report0 through fitsPage to decide whether a row still fits before adding it.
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
	/**
	 * Numeric form of the logoOfset setting; getTableNaslov uses it as the default offset of title
	 * tables.
	 */
	public float F_logoOfset;
	/**
	 * Opened inside Report0, not in main, so every lookup method must run after Report0 has
	 * connected; main closes it after the document is closed.
	 */
	public Connection con;
	/**
	 * Prefix of the temporary PDF file name created in main.
	 */
	public String naziv_cjenika = "Kum_dob_zal_";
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
	public String w_plu = "";
	public int w_sifrogr = 0;
	public int w_sifpor = 0;
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";
	public int w_trgod = 0;
	public int w_trgdo = 0;
	public int w_sifpart = 0;
	public int w_siftrg = 0;
	public int w_brojst = 0;
	public int w_brojstdo = 0;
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
	public int w_tekuci_partner = 0;
	public String w_nazpart = "";
	public int w_partner    = 0;
	/**
	 * Three levels of running totals: sum_* for the current partner, sum1_* for the current store
	 * and sum2_* for the whole report. Report0 resets the first two at group changes and never
	 * resets the third.
	 */
	public double sum_ulaz      = 0;
	public double sum_zalihe    = 0;
	public double sum1_ulaz      = 0;
	public double sum1_zalihe    = 0;
	public double sum2_ulaz      = 0;
	public double sum2_zalihe    = 0;	
	/**
	 * Day, month and year parts of the start date (args[13]) and the end date (args[14]), cut out
	 * by Report0 and used to build the date filters in every query.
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
	 * An instance method despite its name, so a caller must create the object first. Arguments 0
	 * to 18 are read here and 19 to 22 in Report0, so a full run needs at least 23 entries; a
	 * non-numeric value in the parsed slots throws before any PDF is made.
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
		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);
		w_brojst = Integer.parseInt(args[17]);
		w_brojstdo = Integer.parseInt(args[18]);
		try {
			// A failure to load the settings is only printed; every later get then falls back to
			// "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		// Fallback name, for example pdfDirectory "/pdf/" and args[7] " 100 " give
		// "/pdf/Kum_dob_zal_-100.pdf"; it is replaced below when the temporary file can be
		// created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile puts a generated part between the prefix and ".pdf" inside
			// pdfDirectory, so repeated runs do not overwrite each other's output.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// The logoOfset setting must be a number: the "N/A" default makes parseFloat throw here,
		// and main ends without producing a document.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The event helper must be registered before open(), because its onOpenDocument
			// creates the font and the page-count template that onEndPage uses.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);
			// metadata
			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Stanje zaliha po dobavljacima "));

			// The order is fixed: content can only be added between open() and close(), and
			// close() fires onCloseDocument, which writes the final page count into the footer
			// template.
			document.open();
			Report0(args);
			document.close();
			try {
				// If Report0 failed to connect, con is still null; the resulting exception is
				// printed and the file is still passed to Fun.run.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any exception inside this try stops the report at that point and is only printed; main still
	 * closes whatever was written so far.
	 */
	private void Report0(String[] args) {
		try {
			ResultSet rs = null;
			boolean boProlaz = true;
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

			// The loop below detects store changes row by row, so siftrg must stay the first sort
			// key; args[20] equal to 1 only changes the order of partners within a store, sorting
			// them by name instead of code.
			String w_orderby =" order by t9.siftrg,t9.sifpart ";          // ORDER BY
			if (Integer.parseInt(args[20]) == 1){w_orderby = " order by t9.siftrg, t20.nazpart1 ";}
			// Dates are expected as dd.mm.yyyy: characters 0 and 1 give the day, 3 and 4 the
			// month, and everything from position 6 the year. A shorter string makes substring
			// throw and ends the report.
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
			w_sifpart = Integer.parseInt(args[19]);
			try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver named in the settings before connecting. A failure is only
				// printed, leaves con null and makes the first prepareStatement throw.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Embedded font from the fontpath setting with the Cp1250 encoding; the smaller fonts
			// created here are not used in the rows below.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font wart = new Font(wtimes, 8, Font.NORMAL);
			Font u_cour6 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			// filter ako kolocina negativna stavi na 0
			String filter_kolzal = " coalesce(t3.kolzal,0) as kolzalz, ";
			if (args[22].trim().compareTo("1") == 0){
				filter_kolzal =  "  case when (t3.kolzal < 0) then 0  else t3.kolzal end as kolzalz , ";
			}
			
			
		// First branch: the inner query groups receipt lines of the date range per store, partner
		// and article, and iznos adds VAT to the purchase value. The outer part projects the unit
		// cost onto current stock, for example kolicina 10, iznos 125 and kolzalz 4 give vri
		// 125/10*4 = 50. Zero quantity gives 0 instead of dividing.
		String sql     =" select t5.siftrg,t5.sifpart,  sum(t5.iznos) as izn "
		       + ",  sum( case when (t5.kolicina=0) then 0        else ((t5.iznos/t5.kolicina) * t5.koef * t5.kolzalz ) end)  as vri"
		       + " from ("
		       + " select  t1.siftrg, t1.sifpart, "
		       + " t1.sifart, "
		       + " sum(coalesce(t1.kolicina,0) ) as kolicina"
		       + " ,  sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0)* (1 + (coalesce(t1.stopapor,0) / 100))   ) as iznos"
		       + " , sum( coalesce(t1.kolicina,0) * coalesce(t1.jmpvrije,0) ) as mpvrije "
		       + "," + filter_kolzal + " coalesce(t3.vrizal,0) as vrizalz, "
		       + " coalesce(t3.kolula,0) as kolulaz "
		       + ", "
		       + " coalesce(t3.vriula,0) as vriulaz"
		      +", "
		       + " 1 as koef "
		       + " from  tprista_mp t1  "
		       + "       left join tzalihe_mp t3   on   "
		       + "                 t3.poduzece = t1.poduzece and "
		       + "                 t3.godzal   = t1.godpri   and "
		       + "                 t3.siftrg   = t1.siftrg   and "
		       + "                 t3.sifart   = t1.sifart       "
		       + "       left join tcijene t4   on   "
		       + "                 t4.poduzece = t1.poduzece and "
		       + "                 t4.siftrg   = t1.siftrg   and "
		       + "                 t4.sifart   = t1.sifart       "
		       +" where t1.poduzece = ?"
		       +" and  t1.godpri = ?";
		// The lower partner bound comes from the OD_PARTNERA check value for this company and must
		// parse as an integer. It applies only when args[19] is 0; otherwise a single partner is
		// selected.
		int w_od_sifpart =Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp70p01", "OD_PARTNERA").trim());	   
		if(w_sifpart != 0)
		   sql  =sql + " and t1.sifpart = "       + w_sifpart; 
		else	  
		   sql =sql + " and  t1.sifpart   between  "       + w_od_sifpart +" and 999999 ";       
		      // The dates are inlined as yyyy-mm-dd literals through Date.valueOf, which throws on
		      // an impossible date. Because the t3.kolula condition sits in the where clause,
		      // articles without a stock row are left out of this branch.
		      sql =sql + " and  t1.siftrg   between  "       + w_trgod +" and " +w_trgdo +
		       		       		       " and  t1.sifart   between ? and ? " +
		       		       		       " and  t3.kolula <> 0 "+
		       " and  t1.datpri  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"'"+           
		       " and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'";     		
		      sql =sql     + " group by t1.siftrg,t1.sifpart  ,t1.sifart, t3.vrizal"
		           +", t3.kolzal, t3.vriula, t3.kolula "
		           + " order by t1.siftrg,t1.sifpart ";

		       // Second branch, for articles whose kolula is 0: the partner comes from tcijene,
		       // receipts count up to the end date with no start date, and the unit cost is
		       // applied to kolinv and to stock. For example iznos 125, kolicina 10 and kolinv 3
		       // give izn 37.5. UNION without ALL merges identical result rows from the two
		       // branches.
		       sql =sql   + " ) t5 "
		      +" group by t5.siftrg,t5.sifpart "
		+ " UNION "  		      
		+ " select "
		+ " t15.siftrg, t15.sifpart, "
	    + " sum( case when (t15.kolicina=0) then 0  else  (t15.iznos/t15.kolicina) * t15.kolulaz  end) as izn , "
	    + " sum( case when (t15.kolicina=0) then 0  else (t15.iznos/t15.kolicina) * t15.kolzalz   end)  as vri  "		
 		+ "  from " 
 	        + "(" 
 		+ " select " 
 		+ " t11.siftrg," 
 		+ " t14.sifpart, " 
 		+ " t11.sifart, " 
 		+ " sum(coalesce(t11.kolicina,0) ) as kolicina ," 
 		+ " sum( coalesce(t11.kolicina,0) * coalesce(t11.jnabvrije,0) *(1 + (coalesce(t11.stopapor,0) / 100))  ) as iznos ," 
 		+ " sum( coalesce(t11.kolicina,0) * coalesce(t11.jmpvrije,0) ) as mpvrije ," 
 		+ filter_kolzal.replace("t3.", "t13.") 
 		+ " coalesce(t13.vrizal,0) as vrizalz, " 
 		+ " coalesce(t13.kolinv,0) as kolulaz , "  
 		+ " coalesce(t13.vriinv,0) as vriulaz , " 
 		+ "  1 as koef " 
 		+ " from  tprista_mp t11  " 
		+ "       left join tzalihe_mp t13   on   "
		+ "                 t13.poduzece = t11.poduzece and "
		+ "                 t13.godzal   = ?   and "
		+ "                 t13.siftrg   = t11.siftrg   and "
		+ "                 t13.sifart   = t11.sifart       "
		+ "       left join tcijene t14   on   "
		+ "                 t14.poduzece = t11.poduzece and "
		+ "                 t14.siftrg   = t11.siftrg   and "
		+ "                 t14.sifart   = t11.sifart       "		
		+ " where t11.poduzece = ?";
		// Same partner filter as in the first branch, but applied to the partner taken from
		// tcijene.
		if(w_sifpart != 0)
				   sql  =sql + " and t14.sifpart = "       + w_sifpart; 
		else	  
				   sql =sql + " and  t14.sifpart   between  "       + w_od_sifpart +" and 999999 ";       
		sql =sql   + " and  t11.siftrg   between  "       + w_trgod +" and " +w_trgdo +
		" and  t11.sifart   between ? and ? " +
	       		       " and  t13.kolula = 0 "
		+ " and  t11.datpri <= ? "
		+ "  group by t11.siftrg,t14.sifpart  ,t11.sifart, t13.vrizal, t13.kolzal, t13.vriinv, t13.kolinv" 
		+ " ) t15 "
		+" group by  t15.siftrg,t15.sifpart  ";
		      
		    // The parameter indexes below follow the order of the ? marks in this assembled text:
		    // company and year, article range, then year, company, article range and end date for
		    // the UNION branch, then company for the partner join; adding a ? anywhere shifts every
		    // later index.
		    sql =" select  t9.siftrg, t9.sifpart,  t20.nazpart1, sum(t9.izn) as izn "
		     +",  sum( t9.vri)  as vri "
		     + "   from ( "+sql  + " ) t9  "; 
		       // Attaches the partner name for the company bound as the last parameter; being a
		       // left join, a partner without a tpartner row keeps a null name.
		       sql =sql    + " left join tpartner t20   "
		       + "on t20.poduzece = ?"
		       + " and  t20.sifpart  = t9.sifpart ";
		       // Drops groups whose partner code also appears as a store code in ttrgovin, and
		       // drops partner 0.
		       sql =sql +" where   t9.sifpart not in ( select siftrg from ttrgovin ) "
		         + " and     t9.sifpart not in ( 0 )";
		       // Regrouping by store and partner adds the two UNION branches together, so each
		       // partner appears at most once per store.
		       sql =sql +"  group by  t9.siftrg, t9.sifpart "
		         + ", t20.nazpart1 "
		         +w_orderby;

		Fun.MyDebug("Mp70p07="+sql);
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(1, w_poduzece.trim());
		stmt.setString(2, w_godina.trim());
		stmt.setString(3, w_pluod.trim());
		stmt.setString(4, w_pludo.trim());
		stmt.setString(5, w_godina.trim());
		stmt.setString(6, w_poduzece.trim());
		stmt.setString(7, w_pluod.trim());
		stmt.setString(8, w_pludo.trim());
		// Only the end date is bound as a parameter; it limits the second branch, while the first
		// branch uses the inlined date literals.
		stmt.setDate(9, Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1));
		stmt.setString(10, w_poduzece.trim());
		rs = stmt.executeQuery();
		DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
		// Three decimals with thousands grouping, for example 1234.5 prints as 1,234.500; the
		// separators follow the default locale.
		DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
		// The first printed row sits 5 points below the header; once a row has been summed the
		// offset becomes -7, which pulls later rows closer together.
		float w_ofset = 5;
		// 0 means "no store yet", so the first row prints the page header for its own store.
		w_siftrg = 0;
		Cell cell = null;
		i=0;
		while (rs.next())
		{
			//# Test Za TRGOVINE
			if(w_siftrg == 0) {
				// These fields must be set before PageHead, which reads w_siftrg for the store
				// title and reloads w_nazpart for w_partner.
				w_siftrg = Fun.myGetInt(rs,"siftrg");
				w_partner = Fun.myGetInt(rs,"sifpart");
				w_nazpart = Fun.myGetString(rs,"nazpart1");
				PageHead(args);
			}	
			// On a store change, the pending partner line and the store total (sum1_*) are
			// printed, then all per-store and per-partner sums are reset and a new page starts;
			// the new row's partner is taken here as well, so the partner check below prints
			// nothing.
			if (w_siftrg != Fun.myGetInt(rs,"siftrg"))
			{				// nastavak
					Table datatable = getTable();
					datatable.setOffset(w_ofset);
					cell = new Cell(new Phrase(""+w_partner, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(Fun.Convert(w_nazpart).trim(), cour10));
	 				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena3.format(sum_ulaz), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena3.format(sum_zalihe), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					// Neoznacene primke
					double  razlika = get_neoznacene(w_partner,w_siftrg);
					cell = new Cell(new Phrase(f_cijena3.format(razlika), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					// If the row does not fit on the current page, a new page with a fresh header
					// is started and the row is placed 5 points below that header.
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead(args);
						datatable.setOffset(5);
					}
					document.add(datatable);
					// Store total row with a thin top rule, showing the sum1_* totals of the store
					// that just ended.
					datatable = getTable();
					datatable.setOffset(10);
					datatable.setBorderWidth(0.1f);
					datatable.setBorder(Rectangle.TOP);
					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("U K U P N O ", cour10));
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
					// The new store and partner must be stored before PageHead below, so that the
					// new page shows the new store's name.
					w_siftrg = Fun.myGetInt(rs,"siftrg");
					w_partner = Fun.myGetInt(rs,"sifpart");
					w_nazpart = Fun.myGetString(rs,"nazpart1");
					// Partner and store sums start again, while sum2_* keeps running for the grand
					// total.
					sum_ulaz = 0;
					sum_zalihe = 0;
					sum1_ulaz = 0;
					sum1_zalihe = 0;
					// Each store starts on its own page.
					document.newPage();
					PageHead(args);
			}
			// Partner change within the same store: the previous partner's line is printed, then
			// the partner sums restart from the current row.
			if (w_partner != Fun.myGetInt(rs,"sifpart"))
			{				// nastavak
					Table datatable = getTable();
					datatable.setOffset(w_ofset);
					cell = new Cell(new Phrase(""+w_partner, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(Fun.Convert(w_nazpart).trim(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena3.format(sum_ulaz), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(f_cijena3.format(sum_zalihe), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					// Neoznacene primke
					double  razlika = get_neoznacene(w_partner,w_siftrg);
					cell = new Cell(new Phrase(f_cijena3.format(razlika), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					//#test za novu stranicu
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead(args);
						datatable.setOffset(5);
					}
					document.add(datatable);
					sum_ulaz = 0;
					sum_zalihe = 0;
					w_partner = Fun.myGetInt(rs,"sifpart");
					w_nazpart = Fun.myGetString(rs,"nazpart1");
			}
			// Added only after any group line has been printed, so the current row always counts
			// toward the new group.
			sum_ulaz += Fun.myGetDouble(rs,"izn");
			sum_zalihe += Fun.myGetDouble(rs,"vri");
			sum1_ulaz += Fun.myGetDouble(rs,"izn");
			sum1_zalihe += Fun.myGetDouble(rs,"vri");
			sum2_ulaz += Fun.myGetDouble(rs,"izn");
			sum2_zalihe += Fun.myGetDouble(rs,"vri");
			w_ofset    = -7;
		}
		// nastavak
			Table datatable = getTable();
			datatable.setOffset(w_ofset);
			cell = new Cell(new Phrase(""+w_partner, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(Fun.Convert(w_nazpart).trim(), cour10));
		 	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena3.format(sum_ulaz), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena3.format(sum_zalihe), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// Neoznacene primke
			double  razlika = get_neoznacene(w_partner,w_siftrg);
			cell = new Cell(new Phrase(f_cijena3.format(razlika), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
				datatable.setOffset(5);
			}
			document.add(datatable);
			datatable = getTable();
			datatable.setOffset(10);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(Rectangle.TOP);
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("U K U P N O ", cour10));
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
			
			// Grand total of every row read, across all stores.
			datatable = getTable();
			datatable.setOffset(10);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(Rectangle.TOP);
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("SVEUKUPNO ", cour10));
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
			
			// Reached only when no exception occurred; on an error path the result set and
			// statement stay open until the connection is closed in main.
			rs.close();
			stmt.close();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	} // Report0

	
	// Definicija zaglavlja i izgleda pojedinih stranica
	private class MyPageEvents extends PdfPageEventHelper
	{
		/**
		 * Direct content of the writer, used to draw the footer on top of the page content.
		 */
		PdfContentByte cb;
		/**
		 * Placeholder for the total page count: it is placed on every page and filled once the
		 * document is closed.
		 */
		PdfTemplate template;
		BaseFont bf = null;
		public void onOpenDocument(PdfWriter writer, Document document)
		{
			try
			{
				// Built-in Helvetica, not embedded. An exception here is ignored and leaves bf or
				// cb null, which makes onEndPage fail.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			}
			catch (DocumentException de)
			{
			}
			catch (IOException ioe)
			{
			}
		}
		/**
		 * Draws small footer text at the left and right-aligns "Strana N / " so that it ends at x
		 * 534, then places the template at that same point, so the total count appears right after
		 * the slash.
		 */
		public void onEndPage(PdfWriter writer, Document document)
		{
			cb.beginText();
			String potpis = "Sample Soft Information Systems";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			cb.addTemplate(template, 534, 18);
		}
		/**
		 * At close the writer has already moved past the last page, so one is subtracted: after
		 * three pages getPageNumber returns 4 and the template shows 3.
		 */
		public void onCloseDocument(PdfWriter writer, Document document)
		{
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/*
	 * Table - funkcije
	 */
	private Table getTableCrta() throws BadElementException, DocumentException
	{
		// One full-width column with only a bottom border, giving a horizontal line across the
		// page.
		Table datatable = new Table(1);
		float headerwidths[] =
		{
			100
		}; // percentage
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0f);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	private Table getTable() throws BadElementException, DocumentException
	{
		// Five columns of 15, 30, 15, 15 and 15 percent, which add up to the full width. Each row
		// in Report0 adds exactly five cells in this order: code, name, amount, stock and unmarked
		// receipts.
		Table datatable = new Table(5);
		float headerwidths[] =
		{
			15 , 30 , 15 , 15  ,15
		}; // percentage
		datatable.setPadding(0);
		datatable.setSpacing(1);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
		}
	private Table getTableNaslov() throws BadElementException, DocumentException
	{
		// A single borderless, centred title column. Its offset defaults to the logo offset, but
		// PageHead sets it again for each title line.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] =
		{
			100
		}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	private Table getTableZaglavlje1() throws BadElementException, DocumentException
	{
		// Same column widths as getTable, so the header labels line up over the data columns; top
		// and bottom borders frame the header row.
		Table datatable = new Table(5);
		float headerwidths[] =
		{
			15 , 30 , 15 , 15  ,15
		}; // percentage
		datatable.setPadding(0);
		datatable.setSpacing(2);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM | Rectangle.TOP);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Must be called after w_siftrg and w_partner hold the current group, because it looks up the
	 * partner and store names from them. Any exception is only printed and can leave a page with a
	 * partial header.
	 */
	private void PageHead(String[] args)
	{
		try {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font u_cour6 = new Font(wtimes, 4, Font.BOLD);
		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		Font cour10b = new Font(wtimes, 10, Font.BOLD);
		Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);


		
		// Refreshes w_nazpart from tpartner for the current w_partner, which overrides the name
		// taken from the result set.
		citaj_partnera();     
		//naslov
		Table tablenaslov = getTableNaslov();
		Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Stanje zaliha po dobavljačima (zalihe na današnji dan) PO TRGOVINAMA "), cour10b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(0);
		document.add(tablenaslov);
		
		tablenaslov = getTableNaslov();
		cellnaslov = new Cell(new Phrase(Fun.Convert("sa neoznačenim primkama i PDV-om na nabavnu vrijednost"), cour10b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		// Negative offsets pull each later title line up against the previous one.
		tablenaslov.setOffset(-10);
		document.add(tablenaslov);
		
		tablenaslov = getTableNaslov();
		cellnaslov = new Cell(new Phrase(Fun.Convert("Od trgovine "+ args[15].trim()+" do "+ args[16].trim()), cour10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(-10);
		document.add(tablenaslov);
		// Repeats the store range parsing so that these fields also hold the range from args[15]
		// and args[16] whenever a header is printed.
		w_trgod = Integer.parseInt(args[15]);
		w_trgdo = Integer.parseInt(args[16]);
		tablenaslov = getTableNaslov();
		cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+ args[7].trim()+" do  "+ args[8].trim()), cour10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(-10);
		document.add(tablenaslov);
		// Local copies of the date parts, parsed from the arguments again only to print the range;
		// they hide the fields with the same names.
		String ddd = args[13].trim();
		String dday = ddd.substring(0, 2);
		String dmonth = ddd.substring(3, 5);
		String dyear = ddd.substring(6);
		String ddd_1 = args[14].trim();
		String dday_1 = ddd_1.substring(0, 2);
		String dmonth_1 = ddd_1.substring(3, 5);
		String dyear_1 = ddd_1.substring(6);
		tablenaslov = getTableNaslov();
		cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+ 
				dday + "." + dmonth + "." + dyear + "." + 
			    " do  "+ dday_1 + "." + dmonth_1 + "." + dyear_1 + "."), cour10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(-10);
		document.add(tablenaslov);
		// Sets w_naztrg for the store in w_siftrg before the store title is built from it.
		citaj_trgovinu(w_siftrg);
		tablenaslov = getTableNaslov();
		cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA  "+w_siftrg + " - "+w_naztrg), cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(-10);
		document.add(tablenaslov);
		
		// zaglavlje
		 	Table zagtable1 = getTable();	
		 	Cell cellz = new Cell(new Phrase(" ", cour10b));
		 	zagtable1 = getTableZaglavlje1();
			cellz = new Cell(new Phrase(" ", cour10b));
			// Five header labels, one for each column of the data rows.
			cellz = new Cell(new Phrase(Fun.Convert("Šifra\n partnera"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv "), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Iznos(+PDV)\n ( nabavna vr. )"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Zalihe(+PDV)\n nabavna vr."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Neoznačene\npr.(+PDV)"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			zagtable1.setOffset(0);
			document.add(zagtable1);						
		} // try
		catch (Exception e) {
		e.printStackTrace();
	 }	
	} // PageHead
	
		
     /**
      * Reads nazpart1 for w_partner in the current company into w_nazpart. No row gives a fixed
      * text, and a failing read gives another; it returns true whatever happens, including when
      * the query itself fails.
      */
     private boolean citaj_partnera() {          
	try
	{  
	  String sql = "select "
			+"poduzece, "
			+"       nazpart1 "  
		  +"   from tpartner " 
		  +" where poduzece = ? and "
		   +"  sifpart =  "+ w_partner
		+" order by sifpart";
	  			          	 	     	      
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next())
		{
                 try { 
		   w_nazpart=rs.getString("nazpart1");
                    }catch (Exception sqle) {
                    w_nazpart="Nema partnera";
		     }
		}
		else 
		{
		   w_nazpart="Nije našao partnera";
		}
		rs.close();
		stmt_read.close();
	   } 
	    catch (Exception sqle) {
	   	sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	   }  
	return true;
      }// citaj_partnera
    /**
     * Average margin per unit of one article over the store range, year and date range, taken from
     * receipt lines with positive prices and formula below 9 other than 8. Formula 1 also counts
     * jrabat, for example quantities 2 and 3 with margins 4 and 5 give (8+15)/5 = 4.6 rounded to
     * two places. Any exception returns 0.
     */
    private double citaj_marzu(long p_sifart) {
    	double w_result = 0;
    	double w_marza = 0;
    	double w_kolcina = 0;
    	try {
		String sql=         
		"select    "
			+"sum(case when (t1.formula=1)            "
		     +"then ((t1.kolicina * t1.jmpmarza ) "
		            +"+(t1.kolicina * t1.jrabat )  )            "
		     +"else ((t1.kolicina * t1.jmpmarza )) end)  as vri_mar "  
		+",    sum(t1.kolicina)as  kolicina "		               		   
		+" from tprista_mp t1   " 
		+" where t1.poduzece    = ?"
		+" and   t1.siftrg      between  "+w_trgod +" and "+w_trgdo +" "
		+" and   t1.godpri      = ?"
		+" and   t1.sifart =  "  +p_sifart
		+" and   t1.formula <> 8"
		+" and   t1.mpcije > 0 "
		+" and   t1.jnabvrije > 0 "
		+" and   t1.formula     < 9 "
		+" and   t1.datpri  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"'"           
		+" and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'";           

   	   Fun.MyDebug(sql);
	   // Only company and year are bound; the article, store range and dates are already in the
	   // text.
	   PreparedStatement stmt = con.prepareStatement(sql);
	   stmt.setString(1, w_poduzece.trim());
	   stmt.setString(2, w_godina.trim());
	   ResultSet rs = stmt.executeQuery();
	   if (rs.next())
	   {
		   w_marza    = Fun.myGetDouble(rs,"vri_mar");
		   w_kolcina  = Fun.myGetDouble(rs,"kolicina");
		   w_result   = Fun.round((w_marza / w_kolcina),2);
		   
	   }	
		rs.close();
		stmt.close();
   	} catch (Exception e) {};	
    	return w_result;
    } // citaj_marzu
    
  /**
   * Purchase value with VAT of receipt lines in the date range for one store whose header in
   * tprigla_mp belongs to the given partner and has ctrl_status 0. For example 10 units at 12 with
   * a rate of 25 give 10*12*1.25 = 150, rounded to two decimals. No row or any exception returns
   * 0.
   */
  private double get_neoznacene(int  p_sifpart, int p_siftrg) {
    	double w_result = 0;
    	try {
    		String sql=         
    		 "select  "  
    		 +" sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0)* (1 + (coalesce(t1.stopapor,0) / 100))   ) as iznos "
 		+" from tprista_mp t1, tprigla_mp t2   " 
		+" where t1.poduzece    = ?"
		+" and   t1.siftrg      =  "+p_siftrg +" "
		+" and   t1.godpri      = ?"
		+" and   t1.formula <> 8"
		+" and   t1.mpcije > 0 "
		+" and   t1.jnabvrije > 0 "
		+" and   t1.formula     < 9 "
		+" and   t1.datpri  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"'"           
		+" and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"           
		+" and   t1.poduzece    = t2.poduzece  " 
		+" and   t1.siftrg      = t2.siftrg    " 
		+" and   t1.godpri      = t2.godpri    " 
		+" and   t1.bropri      = t2.bropri    " 
		+" and   t2.ctrl_status = 0    " 
		+" and   t2.sifpart     =  "+p_sifpart;
    		 // The store and partner codes are already in the text; only company and year are
    		 // bound here.
    		 PreparedStatement stmt = con.prepareStatement(sql);
    		 stmt.setString(1, w_poduzece.trim());
    		 stmt.setString(2, w_godina.trim());
     	   ResultSet rs = stmt.executeQuery();
     	   if (rs.next())
     	   {
     		  w_result   = Fun.round(Fun.myGetDouble(rs,"iznos"),2);
			     	   
     	   }	
     		rs.close();
     		stmt.close();
       	} catch (Exception e) {};	
        return w_result;
    } // get_neoznacene
    
    
    
    
    /**
     * Reads the name of the partner linked to the store into w_naztrg, cut to 35 characters. A
     * shorter name makes substring throw and the full name is used instead, and a missing store
     * gives a fixed text. It returns true in every case.
     */
    private boolean citaj_trgovinu(int trgovina) {          
    		try
    		{  
    		  String sql = "select "
    				+"t1.poduzece, "
    				+"       t1.siftrg  , "
    				+"       t1.sifpart , "
    				+"       t2.nazpart1 "  
    			  +"   from ttrgovin t1 ,tpartner t2" 
    			  +" where t1.poduzece = ?"
    			  +" and   t1.siftrg   = "+ trgovina
    			  +" and   t1.poduzece = t2.poduzece"  
    			  +" and   t1.sifpart = t2.sifpart "  
    			+" order by 1,2";
    		  			          	 	     	      
    			PreparedStatement stmt_read = con.prepareStatement(sql);
    			stmt_read.setString(1, w_poduzece.trim());
    			ResultSet rs = stmt_read.executeQuery();
    			if (rs.next())
    			{
                         try { 
                        	 // Column 4 is nazpart1 in the select list above.
                        	 w_naztrg=rs.getString(4).substring(0,35);
                            }catch (Exception sqle) {
                            	 w_naztrg=rs.getString(4);
    		     }
    			}
    			else 
    			{
    				 w_naztrg="Trgovina misteriozno nestala!";
   				}
    			rs.close();
    			stmt_read.close();
    		   } 
    		    catch (Exception sqle) {
    		   	sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
    		   }  
    		return true;
    }// citaj_trgovinu  
 
}// class Mp70p071_31

/*
 * Produces a PDF list, in one section per sifpart value, of the articles received at the selected
 * stores, with their received quantity, kolizl total, kolzal stock and optional sales for a date
 * interval, plus a blank column for writing an order quantity. The constructor takes 19 string
 * arguments, loads settings through IniXml, opens the PDF with a footer page event, calls Report0
 * and then passes the finished file to Fun.run. Report0 runs one grouped query and walks its rows.
 * The helpers share state through instance fields: each lookup method reads a code field that
 * Report0 has just set and writes a name field that the printing methods then use.
 */
package hr.obradex.mpvp.mp38p01;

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

/*
 * parametri:
0- w_poduzece 
1- w_nivo 
2- w_skladiste 
3- w_trgovina 
4- w_godina
5- w_status
6- w_operater  
7- w_sifpart
8- w_siftrgod
9- w_siftrgdo
10- dday
11- dday_1
12- w_sifartod
13- w_sifartdo
14- w_robod
15- w_robdo
16- w_sifpromod
17- w_sifpromdo
18- w_prodaja

 * 
 */

public class Mp38p01_3 {
	//  -------------- DEKLARACIJE ZA FORMU --------------

	// definicije Documenta
	static Document document = null;

	/**
	 * Static like document, so the page-fit check in red_liste and the page events use the one
	 * writer created in the constructor; constructing a second instance replaces both.
	 */
	static PdfWriter writer;

	// Directory: podatkovna baza (db), pdf
	public String databaseDirectory = "";
	public String sNameOfPdf ="";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	// Podaci o bazi podataka
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	// parametri za logo
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset in the constructor and used by getTableNaslov as the default offset of
	 * every title table.
	 */
	public float F_logoOfset;

	/**
	 * Opened in Report0 and closed by the constructor after document.close(); every lookup method
	 * prepares statements on it, so none of them can run before Report0 connects.
	 */
	public Connection con;

	/**
	 * Used as the prefix of the temporary PDF file name; File.createTempFile requires at least
	 * three characters here.
	 */
	public String naziv_cjenika = "Kumulativ za narudbu_";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int w_siftrgod = 0;
	public int w_siftrgdo = 0;
	public int w_sifpart = 0;
	/**
	 * Last sifpart seen in Report0; 0 means no row has been read yet, which is how the first row
	 * is told apart from a change of sifpart.
	 */
	public int w_oldsifpart = 0;
	public int w_sifpromod = 0;
	public int w_sifpromdo = 0;

	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";
	public String w_nazmje = "";
	public String w_nazpart = "";
	public String w_naziv_kase = "";
	public int w_sifart = 0;
	public int w_siftrg = 0;
	/**
	 * Store code whose heading was last printed; citaj_trgovinu looks up this value, and Report0
	 * resets the store subtotals when a row's siftrg differs from it.
	 */
	public int w_siftrgs = 0;
	public String w_nazart = "";
	public String w_naztrg = "";
	/**
	 * Values of the current row, set in Report0 just before red_liste prints them; w_procije holds
	 * column kolizl and w_stazal holds kolzal.
	 */
	public double w_kolicina = 0;
	public double w_vrijednost = 0;
	public double w_vrabat = 0;
	public double w_procije = 0;
	public double w_stazal = 0;
	public String w_jmjere = "";
	public int w_sifartod = 0;
	public int w_sifartdo = 0;
	public int w_robod = 0;   
	public int w_robdo = 0; 
	public int w_prodaja = 0;
	public double w_sumav = 0;
	public double w_sumar = 0;
	public double w_sumap = 0;
	public double wt_sumav = 0;
	public double wt_sumar = 0;
	public double wt_sumap = 0;
	
	public double w_prod = 0;
	public double w_pstp = 0;

	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;

	public double pom_calc = 0;

	/**
	 * Konstruktor: čita parametre i postavke, kreira PDF dokument,
	 * generira izvještaj (Report0) i otvara gotovi PDF.
	 */

	public Mp38p01_3(String args[]) {
		// args must hold at least 19 elements. Indexes 10 and 11 are skipped here because they are
		// date strings that Report0 and PageHead parse. Each parseInt throws NumberFormatException
		// on non-numeric text, outside any try, so the constructor stops before any file is made.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifpart = Integer.parseInt(args[7]);
		w_siftrgod = Integer.parseInt(args[8]);
		w_siftrgdo = Integer.parseInt(args[9]);
		// parametri 10 i 11 su datumi
		w_sifartod = Integer.parseInt(args[12]);
		w_sifartdo = Integer.parseInt(args[13]);
		w_robod = Integer.parseInt(args[14]);
		w_robdo = Integer.parseInt(args[15]);
		w_sifpromod = Integer.parseInt(args[16]);
		w_sifpromdo = Integer.parseInt(args[17]);
		w_prodaja = Integer.parseInt(args[18]);
		
		try {
			// Loads the settings into IniXml.opcije; a failure is only printed, and the reads
			// below still run.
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

		// -------------- PDF fajl -------------------------
		sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		
		try {
			// Creates an empty file in pdfDirectory named from the prefix, generated digits and
			// .pdf, so repeated runs get distinct files; the FileOutputStream below then writes
			// into it.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ----------------- Logo -------------------------
		 logoFile = IniXml.opcije.get("logoFile", "N/A");
		 logoX = IniXml.opcije.get("logoX", "N/A");
		 logoY = IniXml.opcije.get("logoY", "N/A");
		 logoposX = IniXml.opcije.get("logoposX", "N/A");
		 logoposY = IniXml.opcije.get("logoposY", "N/A");
		 logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		 // logoOfset must be numeric; the N/A default or any other text makes parseFloat throw,
		 // and since this line is outside a try no report is produced.
		 F_logoOfset =  Float.parseFloat(logoOfset);

		// -------------- Inicijalizacija PDF dokumenta (za 1xA4) ------------
		try {
			// A4 with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25); // default A4

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			
			MyPageEvents events = new MyPageEvents();
			// The event must be registered before document.open() so that its onOpenDocument runs
			// and creates the font and template that onEndPage draws with.
			writer.setPageEvent(events);
			
			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Kumulativi dobavljača "));

			document.open();

			// ==================GENERIRANJE IZVJEŠTAJA =================
			Report0(args);

			document.close();
			try {
				con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			String ppp[] = new String[1]; 
			ppp[0] = sNameOfPdf; 
			hr.obradex.util.Fun.run(ppp);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Connects to the database, builds and runs the grouped query, and prints one section per
	 * sifpart: the heading via PageHead, a store heading via stampaj_trgovinu, one line per
	 * article via red_liste, then a closing rule and a new page. Any exception ends the report at
	 * that point and is only printed.
	 */
	private void Report0(String args[]) {
		try {
			String sql;
			int w_newsifpart = 0;
			boolean boProlaz = true;
			boolean bisEof = false;

			String ddd;
			String dday;
			String dmonth;
			String dyear;
			String ddd_1;
			String dday_1;
			String dmonth_1;
			String dyear_1;
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_sifpart = Integer.parseInt(args[7]);
			w_siftrgod = Integer.parseInt(args[8]);
			w_siftrgdo = Integer.parseInt(args[9]);
			ddd = args[10].trim();
			// Dates arrive as dd.mm.yyyy: characters 0-1 are the day, 3-4 the month and everything
			// from 6 the year; a shorter string makes substring throw and ends the report.
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			ddd_1 = args[11].trim();
			dday_1 = ddd_1.substring(0, 2);
			dmonth_1 = ddd_1.substring(3, 5);
			dyear_1 = ddd_1.substring(6);
			w_sifartod = Integer.parseInt(args[12]);
			w_sifartdo = Integer.parseInt(args[13]);
			w_robod = Integer.parseInt(args[14]);
			w_robdo = Integer.parseInt(args[15]);
			w_sifpromod = Integer.parseInt(args[16]);
			w_sifpromdo = Integer.parseInt(args[17]);
			w_prodaja = Integer.parseInt(args[18]);

			// ---- spajanje baze ---- r0
			try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver class named in the settings; on failure con stays null and
				// the first prepareStatement below throws, which ends Report0.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The font file is embedded with the Cp1250 encoding, which covers the Croatian
			// letters in the headings.
			BaseFont wtimes = BaseFont.createFont(String.valueOf(String.valueOf(fontpath)), "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);

			// prodaja artikla u zadanom intervalu datuma
			String prodaja_string = "";
			// With w_prodaja equal to 1, each result row gets a correlated subquery that sums
			// tpluret quantities for the same poduzece, siftrg and sifart between the two dates.
			// Date.valueOf rejects an impossible month or day, and its toString writes the date
			// back as yyyy-mm-dd inside quotes. Any other w_prodaja value puts a constant 0 in the
			// prodaja column, so the SQL keeps its shape and red_liste prints 0.000.
			if (w_prodaja ==1) 
			{
				prodaja_string = " ( select " + " sum(t5.kolicina) as kolicina " +
					 				" from tpluret t5 " +
					 				" where " +
									"  t5.poduzece = t9.poduzece and " +
									"  t5.siftrg   = t9.siftrg  and " +
									"  t5.godina = ? and "  +
									" t5.datz  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
									" and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
									" and t5.sifart = t9.sifart ) as prodaja ";
			}
			else
			{
				prodaja_string = " 0 as prodaja ";
			}

			// The inner query yields one row per article and store from tprista_mp lines whose
			// tprigla_mp header matches on poduzece, siftrg, godpri and bropri. It sums kolicina,
			// kolicina times jnabvrije and jrabat times kolicina. The two left joins add sifrogr
			// and jmjere from tartikli and the tzalihe_mp row for the bound year, and those
			// columns are part of the grouping.
			sql = "select  "+
					" t1.poduzece, "+
					" t1.sifpart, "+
					" t1.siftrg , "+
					" t1.sifart , "+
					" t2.sifrogr, "+
					" t2.jmjere, "+
					"  t3.kolizl , "+
					"  t3.vriizl , "+
					"  t3.kolzal , "+
					"  t3.godzal , "+
					" sum(kolicina) as kolicina , "+
					" sum(kolicina * jnabvrije) as iznos , "+
					" sum(jrabat * kolicina) as rabat "+
					" from tprigla_mp t4, tprista_mp t1 "+
					"   	left join tartikli t2  "+
					"   	on  "+
					"   	 	   t2.poduzece = t1.poduzece "+
					" 		   and "+
					" 		   t2.sifart   = t1.sifart "+
					"  	left join tzalihe_mp t3   "+
					"   	on  "+
					"   	 	   t3.poduzece = t1.poduzece "+
					" 		   and "+
					" 		   t3.godzal   = ?  and "+
					" 		   t3.siftrg   = t1.siftrg   and "+
					" 		   t3.sifart   = t1.sifart   "+
					" where t1.poduzece = ?";

			// A sifpart of 0 adds no filter, so every sifpart within the other ranges is listed.
			if ((w_sifpart!=0)) 
				sql = sql +  " and t1.sifpart = " + w_sifpart;

			// The store filter is the range from w_siftrgod to w_siftrgdo.
			// These numbers are concatenated into the SQL rather than bound.
			sql = sql + " and  t1.siftrg   between  "+w_siftrgod+" and "+w_siftrgdo+
					" and  t1.sifart   between  "+w_sifartod+" and "+w_sifartdo+
					" and  t2.sifrogr  between  "+w_robod+" and "+w_robdo+					
					" and t4.godpri = ? "+
					" and t1.poduzece = t4.poduzece "+
					" and t1.siftrg   = t4.siftrg "+
					" and t1.godpri   = t4.godpri "+
					" and t1.bropri   = t4.bropri "+
					" and t4.sifprom  between  "+w_sifpromod+" and "+w_sifpromdo+
					" group by "+
					"        t1.poduzece,"+
					"		t1.sifpart, "+
					"		t1.siftrg,"+
					"		t2.sifrogr,"+
					"		t2.jmjere, "+
					"		t1.sifart, "+
					"		t3.kolizl,"+
					" 	    t3.vriizl, "+
					"       t3.kolzal, "+
					"       t3.godzal "+
					" order by "+
					" 	t1.poduzece,"+
					"	t1.sifpart, "+
					" 	t1.siftrg, "+
					" 	t1.sifart ";

			
			// The outer query wraps the inner one as t9 and regroups without the tzalihe_mp
			// columns. It sums kolizl and vriizl and counts kolzal only where godzal equals the
			// bound year, so rows without a tzalihe_mp match add 0. Each article then appears once
			// per sifpart and store. The ordering by sifpart, siftrg and sifart is what the
			// section and store breaks in the loop below rely on.
			sql = " select  "+
					" t9.sifpart, "+
					" t9.siftrg , "+
					" t9.sifart , "+
					" t9.sifrogr, "+
					" t9.jmjere, "+  
					" sum(t9.kolizl) as kolizl , "+
					" sum(t9.vriizl) as vriizl ," + 
					" sum(case when t9.godzal= ? then  t9.kolzal else 0.00 end )as kolzal "+  
					" ,sum(t9.kolicina) as kolicina , "+
					" sum(t9.iznos) as iznos , "+
					" sum(t9.rabat) as rabat , "+
					prodaja_string + 
					" from  ("+ sql +") t9 "+
					" group by "+
					"		t9.poduzece ,"+
					"		t9.sifpart, "+
					"		t9.siftrg,"+
					"		t9.sifrogr,"+
					"		t9.jmjere, "+
					"		t9.sifart "+
					" order by "+
					"		t9.sifpart, "+
					"		t9.siftrg, "+
					"		t9.sifart ";

			Fun.MyDebug("Mp38p01_3=" + sql);

			// scroll ResultSet zbog rs.previous() kod promjene partnera
			PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Placeholders are bound in the order they appear in the final text: the outer godzal
			// test, the optional tpluret year, then the inner godzal, poduzece and godpri. There
			// are four placeholders when w_prodaja is not 1 and five when it is. tpluret and
			// tprigla_mp get the year of the first date, while tzalihe_mp gets w_godina.
			int p = 1;
			stmt.setString(p++, w_godina);
			if (w_prodaja ==1)
				stmt.setString(p++, dyear);
			stmt.setString(p++, w_godina);
			stmt.setString(p++, w_poduzece.trim());
			stmt.setString(p++, dyear);
			ResultSet rs = stmt.executeQuery();

			// punjenje liste artikala
			while (!bisEof) 
			{
				// Taken on every pass after the first. w_newsifpart still holds the sifpart of the
				// row that was stepped back over, and that value is larger because rows are
				// ordered by sifpart. The new section's heading is therefore printed before its
				// rows are read again.
				if (w_sifpart < w_newsifpart) 
				{
					w_sifpart = w_newsifpart;
					PageHead(args);					
				}

				// All totals restart at 0 for each section.
				w_sumav = 0;
				w_sumar = 0;
				w_sumap = 0;
				wt_sumav = 0;
				wt_sumar = 0;
				wt_sumap = 0;

				bisEof = true;
				// boProlaz makes the store heading print once per section, taken from the
				// section's first row.
				boProlaz = true;

				while (rs.next()) 
				{
					w_newsifpart = Fun.myGetInt(rs, "sifpart");

					if (w_oldsifpart != w_newsifpart) 
					{
						// A change away from a real earlier sifpart ends this section. The row is
						// pushed back and w_oldsifpart is already set to it, so when the row is
						// read again the change test is false and no second heading is printed.
						if (w_oldsifpart != 0) 
						{
							bisEof = false;
							rs.previous();
							w_oldsifpart = w_newsifpart;
							break;
						} else 
						{
							
							// Very first row: there is no section to close, so the heading is
							// printed at once and the row is handled in this same pass.
							w_oldsifpart = w_newsifpart;
							w_sifpart = w_newsifpart;
							PageHead(args);
						}
					}
					
					w_sifpart = w_newsifpart;

					if (boProlaz) 
					{
						boProlaz = false;
						w_siftrgs = Fun.myGetInt(rs, "siftrg");
						citaj_trgovinu();
						stampaj_trgovinu();
					}

					// punjenje parametara za list View			
					w_siftrg = Fun.myGetInt(rs, "siftrg");
					w_sifart = Fun.myGetInt(rs, "sifart");

                    w_kolicina = Fun.myGetDouble(rs, "kolicina");         	
                    w_vrijednost = Fun.myGetDouble(rs, "iznos");
                    w_vrabat = Fun.myGetDouble(rs, "rabat");
                    w_procije = Fun.myGetDouble(rs, "kolizl");
                    w_stazal = Fun.myGetDouble(rs, "kolzal");
					w_jmjere = Fun.myGetString(rs, "jmjere");
					w_prod = Fun.myGetDouble(rs, "prodaja");
					
					// The store has changed, but the heading is not reprinted. The store subtotals
					// start again from 0.
					if (w_siftrgs!= w_siftrg)
					{
						w_siftrgs = w_siftrg;
						w_sumav = 0;
						w_sumar = 0;
						w_sumap = 0;
					}	
					red_liste(args);

					w_sumav = w_sumav + w_vrijednost;
					w_sumar  = w_sumar + w_vrabat;
					w_sumap  = w_sumap + w_prod;
					wt_sumav = wt_sumav + w_vrijednost;
					wt_sumar  = wt_sumar + w_vrabat;
					wt_sumap  = wt_sumap + w_prod;
				}// ------------------------------
				
				// After each section, a one-cell table with only a bottom border draws a rule.
				// Offset -15 pulls it up toward the last line, and the new page starts the next
				// section. This also runs once for the final section after the rows run out.
				Table crta  =  getTableCrta();
				Cell cellz = new Cell(new Phrase("", cour8));
				crta.addCell(cellz);
				crta.setOffset(- 15);
				document.add(crta);

				document.newPage();
			}

			// Reached only after the inner loop ran out of rows; con stays open here because the
			// constructor closes it.
			rs.close();
			stmt.close();
			return;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	// tablica za crtu (donji rub)
	private Table getTableCrta() throws BadElementException, DocumentException 
	{
		// One full-width column whose only border is the bottom edge, so the single empty cell the
		// caller adds shows as a horizontal line.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0f);
		float headerwidths[] =  {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	 
	// tablica za redove liste
	private Table getTable() throws BadElementException, DocumentException 
	{
		int CELL_BORDER = 0;
		// Nine borderless columns with relative widths summing to 126, so the name column gets
		// 31/126, about 25% of the page width. getTableZaglavlje1 uses the same widths, which
		// keeps the headings above the row values.
		Table datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(2f);
		float headerwidths[] =  {9,15,31,7,12,12,12,14, 14};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(CELL_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	// tablica naslova
	private Table getTableNaslov() throws BadElementException, DocumentException 
	{
		int CELL_BORDER = 0;
		// Single full-width borderless column for title lines. Its offset comes from the logoOfset
		// setting, and PageHead overrides it with -10 for every title after the first.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0f);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] =  {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(CELL_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	 
	// tablica zaglavlja stupaca
	private Table getTableZaglavlje1() throws BadElementException, DocumentException 
	{
		// 3 is Rectangle.TOP plus Rectangle.BOTTOM, so each heading cell gets a top and a bottom
		// edge.
		int CELL_BORDER = 3;
		Table datatable = new Table(9);
		datatable.setPadding(0);
		datatable.setSpacing(4f);
		float headerwidths[] =  {9,15,31,7,12,12,12,14, 14};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(CELL_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	// ispis jednog reda liste artikala
	private void red_liste(String args[]) 
	{
    	// Sets w_nazart from w_sifart before the cells are built; the barcode cell runs its own
    	// query, so each printed line costs two lookups.
    	citaj_artikal();
    	try 
    	{
    		
    		BaseFont wtimes = BaseFont.createFont(String.valueOf(String.valueOf(fontpath)), "Cp1250", true);
    		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
    		Font cour8 = new Font(wtimes, 8, Font.NORMAL);
    		// Amounts get two decimals and quantities three, both with grouping; the separator
    		// symbols follow the default locale.
    		DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
    		DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");

    		Table datatable = getTable();
	    	datatable.setOffset(-5);

	    	Cell cell = null;
	    	
	    	// Cells follow the column order of PageHead's heading row: code, barcode, name, unit,
	    	// kolicina, kolizl, kolzal, interval sales, and a printed blank line for writing the
	    	// order quantity by hand.
	    	cell = new Cell(new Phrase(String.valueOf(w_sifart), cour10));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	datatable.addCell(cell);
	    	cell = new Cell(new Phrase(read_art_2(String.valueOf(w_sifart)), cour8));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	datatable.addCell(cell);
	   	   	cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour8));
	   	   	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	   	   	datatable.addCell(cell);
	   	   	cell = new Cell(new Phrase(w_jmjere, cour10));
	   	   	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   	   	datatable.addCell(cell);
	   	   	cell = new Cell(new Phrase(String.valueOf(f_cijena3.format(w_kolicina)), cour10));
	   	   	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   	   	datatable.addCell(cell);
	   	   	cell = new Cell(new Phrase(String.valueOf(f_cijena.format(w_procije)), cour10));
	   	   	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   	   	datatable.addCell(cell);
	   	   	cell = new Cell(new Phrase(String.valueOf(f_cijena3.format(w_stazal)), cour10));
	   	   	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   	   	datatable.addCell(cell);
	   	   	cell = new Cell(new Phrase(String.valueOf(f_cijena3.format(w_prod)), cour10));
	   	   	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   	   	datatable.addCell(cell);
	   	   	cell = new Cell(new Phrase("_________", cour10));
	   	   	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   	   	datatable.addCell(cell);
	   	   	// The whole line is tested before it is added, so it never splits across pages. When
	   	   	// it does not fit, the new page gets the section heading and the current store heading
	   	   	// before the line.
	   	   	if (!writer.fitsPage(datatable)) 
	        {
	   	   		document.newPage();
	   	   		PageHead(args);
	   	   		stampaj_trgovinu();
	        }
	   	   	document.add(datatable);
    	}
    	catch (Exception e) {
			e.printStackTrace();
		}
    }

	// čita prvi neprazni barkod artikla
	private String read_art_2(String sifart) 
    {
    	String sql;
    	// This default of spaces is returned when no non-empty barcode exists, so the cell keeps
    	// some width; on a query error a single space is returned instead.
    	String result = "             ";
    	try
    	{
    		// The query has no ORDER BY, so when an article has several barcodes the one returned
    		// is whichever row the database yields first.
    		sql = " select barcode from tbarcod " +
    					" where sifart = " + sifart +
    					" and trim(barcode)!= ''" +
    					" and poduzece = ?"; 
    		PreparedStatement stmt_read = con.prepareStatement(sql);
    		stmt_read.setString(1, w_poduzece.trim());
    		ResultSet rs = stmt_read.executeQuery();
    		if (rs.next()) 	    		
	    	{
    			result = Fun.myGetString(rs, "barcode").trim();
	    	}
			stmt_read.close();
	    	return result;
    	} 
    	catch (Exception sqle) 
    	{
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
    			return " ";
    	}
    }

	/**
	 * Stampanje zaglavlja trgovine
	 * 
	 */
	private void stampaj_trgovinu() 
	{
		try 
		{
			BaseFont wtimes = BaseFont.createFont(String.valueOf(String.valueOf(fontpath)), "Cp1250", true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz2 = new Cell(new Phrase(" ", cour10b));
			zagtable1 = getTable();
			// The store heading uses the nine-column line layout, with the text spanning the first
			// three columns, and offset -85 moves it up toward the preceding content.
			zagtable1.setOffset(-85);
			document.add(newLine);
			
			 // Relies on citaj_trgovinu having set w_naztrg for w_siftrgs, which Report0 does
			 // before the section's first store heading.
			 cellz2 = new Cell(new Phrase(Fun.Convert("Trgovina  "+w_siftrgs+" - "+ w_naztrg.trim() ), cour10b));
			 cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			 cellz2.setColspan(3);
			 zagtable1.addCell(cellz2);
			
			document.add(zagtable1);
			zagtable1 = getTable();
			// An empty table with offset +25 and the two line breaks below add space under the
			// store heading.
			zagtable1.setOffset(+ 25);
			document.add(zagtable1);
			document.add(newLine);
			document.add(newLine);
			
		}// ---------------------------------------------------


		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints the section heading for the current w_sifpart. It looks up the name with
	 * citaj_partnera, then adds the title, the article, group and date ranges from args, and the
	 * nine column headings. Callers set w_sifpart first; red_liste also calls this after a page
	 * break, so every page starts with headings.
	 */
	private void PageHead(String args[]) 
	{
		try {

			BaseFont wtimes = BaseFont.createFont(String.valueOf(String.valueOf(fontpath)), "Cp1250", true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);
			
			citaj_partnera();
			
			//  naslov
		    Table tablenaslov = getTableNaslov();
		    Cell cellnaslov = new Cell(new Phrase(
		    		Fun.Convert( "Pregled količina za naruđbu dobavljaču   "+w_sifpart+" - "+w_nazpart.trim()), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
			// The ranges are read again from args, so the heading shows the arguments the report
			// was started with.
			w_sifartod = Integer.parseInt(args[12]);
			w_sifartdo = Integer.parseInt(args[13]);
			w_robod = Integer.parseInt(args[14]);
			w_robdo = Integer.parseInt(args[15]);
			
			tablenaslov = getTableNaslov();
		    cellnaslov = new Cell(new Phrase(
		    		Fun.Convert( "Od artikla "+w_sifartod+" do  "+w_sifartdo), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
			tablenaslov = getTableNaslov();
		    cellnaslov = new Cell(new Phrase(
		    		Fun.Convert( "Od robne grupe "+w_robod+" do  "+w_robdo), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
			
			// Same dd.mm.yyyy split as in Report0; the dates are shown back as day.month.year.
			String ddd = args[10].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String ddd_1 = args[11].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(
		    		Fun.Convert( "Od datuma  "+dday+"."+dmonth+"."+dyear+"." +" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."  ), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
			
			
			// skok linije
		    tablenaslov = getTableNaslov();
		    tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
			document.add(newLine);
			document.add(newLine);
			// ---------------------------------------------------
			
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla" ), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			 cellz = new Cell(new Phrase(Fun.Convert("Barkod" ), cour10b));
			 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv" ), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("JM" ), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			 cellz = new Cell(new Phrase(Fun.Convert("Količina\n Ulaz" ), cour10b));
			 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 zagtable1.addCell(cellz);
			 
			 // This column holds the kolizl sum that red_liste prints from w_procije.
			 cellz = new Cell(new Phrase(Fun.Convert("Ukupna\n Prodaja" ), cour10b));
			 
			 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 zagtable1.addCell(cellz);
			 cellz = new Cell(new Phrase(Fun.Convert("Na\n Zalihi" ), cour10b));
			 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 zagtable1.addCell(cellz);
			 
			 cellz = new Cell(new Phrase(Fun.Convert("Prodaja\nza interval" ), cour10b));
			 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 zagtable1.addCell(cellz);
			 cellz = new Cell(new Phrase(Fun.Convert("Količina\n Narudžbe" ), cour10b));
			 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 zagtable1.addCell(cellz);
			 zagtable1.setOffset(-10);
			 document.add(zagtable1);
			 document.add(newLine);
			 document.add(newLine);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	
	/**
	 * Draws the footer on every page: a small signature at the left and Strana n / at the right,
	 * followed by one shared template. The template receives the total page count only when the
	 * document closes, so every page shows the final total.
	 */
	private class MyPageEvents extends PdfPageEventHelper 
	{
		//dodani atributi
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;
		
		public void onOpenDocument(PdfWriter writer, Document document) {
			
			try {
				// Helvetica is a built-in font and is not embedded; both exceptions are ignored,
				// leaving bf, cb and template null in that case.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
				
				
			} catch (IOException ioe) {
				
			}
		}
		public void onEndPage(PdfWriter writer, Document document) 
		{
			// Potpis 
			String potpis = "Example Software Systems";
			cb.beginText(); 
			cb.setFontAndSize(bf, 4);
			// Centred at x 24, y 14 points, measured from the page's lower-left corner.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN  + "  /  ";
			
			cb.setFontAndSize(bf, 8); 
			// Right-aligned so the text ends at x 534, where the template is placed, which puts
			// the total right after the slash.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,  534, 18, 0);
		
			cb.endText();
			
			// ukupan broj stranica upisuje se u template pri zatvaranju dokumenta
			cb.addTemplate(template, 534, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) 
		{
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number is one past the last page written, hence the minus
			// one; the 50 by 50 template leaves room for a few digits.
			template.showText(String.valueOf(writer.getPageNumber() -1));
			template.endText();
		}

	}// ---------Ispis footera--------------
	
	
	 /**
	  * Sets w_nazpart from tpartner.nazpart1 for w_sifpart, with a fixed not-found text when no
	  * row matches. It returns true in every case, and PageHead ignores the result.
	  */
	 private boolean citaj_partnera() 
	    {
	    	String sql;
	    	try
	    	{
	    		sql = "select poduzece," +
	    				   "        nazpart1 " +
	    				   "   from tpartner " +
	    				   "  where poduzece = ?"+
	    				   " and   sifpart =  "+  w_sifpart +
	    				   " order by sifpart";

	    		PreparedStatement stmt_read = con.prepareStatement(sql);
	    		stmt_read.setString(1, w_poduzece.trim());
	    		ResultSet rs = stmt_read.executeQuery();
	    		
	    		if (rs.next()) 	    		
		    	{
		    		try 
		    		{ 
		    			w_nazpart = rs.getString("nazpart1");
		    		} 
		    		catch(Exception sqle)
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
	    	} 
	    	catch (Exception sqle) 
	    	{
	    			sqle.printStackTrace();
	    			System.out.println(sqle.getMessage());
	    	}
	    	return true;
	    }
	 
	// čita naziv artikla
	 private void citaj_artikal() 
	    {
	    	// Reads tartikli.nazart for w_sifart into w_nazart; the code is concatenated into the
	    	// SQL while the company is bound.
	    	String sql;
	    	try
	    	{
	    		sql = "select poduzece," +
	    				   "        nazart " +
	    				   "   from tartikli " +
	    				   "  where poduzece = ?"+
	    				   " and   sifart =  "+  w_sifart +
	    				   " order by sifart";

	    		PreparedStatement stmt_read = con.prepareStatement(sql);
	    		stmt_read.setString(1, w_poduzece.trim());
	    		ResultSet rs = stmt_read.executeQuery();
	    		
	    		if (rs.next()) 	    		
		    	{
		    		try 
		    		{ 
		    			w_nazart = rs.getString("nazart");
		    		} 
		    		catch(Exception sqle)
		    		{ 
		    			w_nazart = "Nema artikla"; 
		    		}
		    	}
		    	else
		    	{
		    		w_nazart = "Nije našao artikal";
		    	}
		    	
		    	rs.close();
		    	stmt_read.close();
	    	} 
	    	catch (Exception sqle) 
	    	{
	    			sqle.printStackTrace();
	    			System.out.println(sqle.getMessage());
	    	}
	    }
	 
	 /**
	  * Joins ttrgovin with tpartner on sifpart to read the nazpart1 belonging to store w_siftrgs
	  * into w_naztrg, with a fixed text when no row matches. It returns true in every case.
	  */
	 private boolean citaj_trgovinu() 
	 {
	    	String sql;
	    	try
	    	{
	    		sql = "select t1.poduzece," +
	    				   "        t1.siftrg  ," +
	    				   "        t1.sifpart ," +
	    				   "        t2.nazpart1 " +
	    				   "   from ttrgovin t1 ," +
	    				   "        tpartner t2" +
	    				   "  where t1.poduzece = ?"+
	    				   " and   t2.poduzece = ?"+
	    				   " and   t1.siftrg   = ?" +
	    				   " and   t1.sifpart = t2.sifpart " +
	    				   " order by 1,2";

	    		PreparedStatement stmt_read = con.prepareStatement(sql);
	    		stmt_read.setString(1, w_poduzece.trim());
	    		stmt_read.setString(2, w_poduzece.trim());
	    		// Looks up w_siftrgs, the store of the row being printed.
	    		stmt_read.setInt(3, w_siftrgs);
	    		ResultSet rs = stmt_read.executeQuery();
	    		
	    		if (rs.next()) 	    		
		    	{
		    		try 
		    		{ 
		    			// naziv se skraćuje na 35 znakova
		    			w_naztrg = rs.getString(4).substring(0, 35);
		    		} 
		    		catch(Exception sqle)
		    		{ 
		    			// Reached when the name is shorter than 35 characters, because substring
		    			// then throws, so short names are kept whole; for example, a 20-character
		    			// name is stored as is and a 50-character one is cut to 35.
		    			w_naztrg = rs.getString(4); 
		    		}
		    		
		    	}
		    	else
		    	{
		    		w_naztrg = "Trgovina misteriozno nestala!";
		    	}
		    	
		    	rs.close();
		    	stmt_read.close();
	    	} 
	    	catch (Exception sqle) 
	    	{
	    			sqle.printStackTrace();
	    			System.out.println(sqle.getMessage());
	    	}
	    	return true;
	    }
}

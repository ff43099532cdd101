/*
 * Builds a landscape A4 PDF that sums up pay per worker for a range of payroll runs, grouped by
 * organisational unit, and can also write the same rows to a semicolon-separated file. main reads
 * the settings through IniXml, opens the shared PdfWriter and Document, and calls Report0. Report0
 * loads the allowance codes, runs one aggregate query and walks its rows in order. It keeps
 * running figures in instance fields: values for the current worker, sums for the current unit
 * that ispis_kraja_oj prints and folds into the grand totals, and grand totals that ispis_ukupno
 * prints last. The helpers PageHead, getTable and the heading and total methods write to the
 * static document, so they run only between document.open() and document.close().
 */
package hr.obradex.od.od20p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Each instance should run main once, because the sum and counter fields start at zero only when
 * the instance is built. document and writer are static, so every instance shares the one open
 * PDF.
 */
public class Od20p27_1 {
	static Document document = null;
	static PdfWriter writer = null;
	
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String  fontpath="";
	float F_logoOfset = 0f;
	Connection con;
	/**
	 * Used as the prefix of the temporary PDF file name and in the fallback file name.
	 */
	String naziv_liste="Rek. place po radnicima III";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	
	
	int brojac_rad = 0;
	
	/**
	 * Caps how many distinct allowance codes the report can show. The allowance arrays below are
	 * sized from it when the instance is built, so it must stay declared above them.
	 */
	int MAXNAK = 10;
	
	String w_outFile = "";
	boolean boutfile = false;
	
	String wbrobradod = "0";
	String wbrobraddo = "0";
	
	/**
	 * Sums for the current organisational unit. ispis_kraja_oj prints some of them, adds all of
	 * them to the t_ fields and resets them to zero.
	 */
	double s_brutizn = 0;
	double s_iznosdop = 0;
	double s_netizn = 0;
	double s_brutobezp = 0;
	double s_poreizno = 0;
	double s_pririzno = 0;
	double s_sporeizno = 0;
	double s_obustave = 0;
	double s_ukupno = 0;
	
	/**
	 * Grand totals across all units, filled as each unit closes and printed by ispis_ukupno.
	 */
	double t_brutizn = 0;
	double t_iznosdop = 0;
	double t_netizn = 0;
	double t_brutobezp = 0;
	double t_poreizno = 0;
	double t_pririzno = 0;
	double t_sporeizno = 0;
	double t_obustave = 0;
	double t_ukupno = 0;
	
	
	/**
	 * Index i in these arrays is the column of the allowance whose code is i_sifnak[i]. s_ holds
	 * unit sums, t_ grand sums and ws_ the current worker's amounts.
	 */
	double[] s_naknada = new double[MAXNAK];
	double[] t_naknada = new double[MAXNAK];
	double[] ws_naknada = new double[MAXNAK];
	
	/**
	 * Number of allowance columns in use; every PDF table has 7+numnak columns.
	 */
	int numnak = 0;
	int[] i_sifnak = new int[MAXNAK];
	String[] s_naznak = new String[MAXNAK];
	
	
	/**
	 * o_ fields hold the unit and worker being printed, and w_ fields the row just read, so a
	 * change of group shows as a difference between them.
	 */
	int o_vlasnik = 0;
	int w_vlasnik = 0;
	int o_sifrad = 0;
	int w_sifrad = 0;
	int w_sifnak = 0;
	String w_prezime = "";
	String w_ime = "";
	String w_nazorgj = "";
	int w_mjezad = 0;
	double w_netizn= 0;
	double w_brutizn = 0;
	double w_brutobezp = 0;
	double w_poreizno = 0;
	double w_pririzno = 0;
	double w_sporeizno = 0;
	double w_obustave = 0;
	double w_nakizn = 0;
	double w_iznosdop = 0;
	double w_ukupno = 0;
	
	DataOutputStream outstream;
	String CRLF = System.getProperty("line.separator");
	
	/**
	 * Reads args[0] to args[6] into the w_ fields before anything else, so fewer than seven
	 * arguments fail here without a BMException. Report0 reads them again along with args[8] to
	 * args[13]. Later exceptions are printed and rethrown as BMException carrying only their
	 * message.
	 */
	public void main(String[] args) throws BMException {
		
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		try {
			// A failure to load the settings is only printed, and the option lookups below still
			// run.
			IniXml.IniXml();
		}catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","undef");
		acrobatpath = IniXml.opcije.get("acrobatpath","undef");
		dbDriver = IniXml.opcije.get("dbDriver","undef");
		dbUrl = IniXml.opcije.get("dbUrl","undef");
		dbUser = IniXml.opcije.get("dbUser","undef");
		dbPassword = IniXml.opcije.get("dbPassword","undef");
		
		// Fallback name, kept only if the temporary file cannot be created. createTempFile adds a
		// unique part between the prefix and ".pdf" inside pdfDirectory, so repeated runs get
		// separate files.
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		logoFile = IniXml.opcije.get("logoFile","undef");
		logoX = IniXml.opcije.get("logoX","undef");
		logoY = IniXml.opcije.get("logoY","undef");
		logoposX = IniXml.opcije.get("logoposX","undef");
		logoposY = IniXml.opcije.get("logoposY","undef");
		logoposXr = IniXml.opcije.get("logoposXr","undef");
		logoposYr = IniXml.opcije.get("logoposYr","undef");
		logoOfset = IniXml.opcije.get("logoOfset","undef");
		fontpath = IniXml.opcije.get("fontpath","undef");
		
		// Runs outside any try, so a missing or non-numeric logoOfset stops main with a
		// NumberFormatException rather than a BMException.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		try { 
			// Left, right, top and bottom margins are 26, 26, 25 and 25 points. The page-event
			// object is registered before open(), so its handlers apply from the first page.
			document = new Document(PageSize.A4.rotate(),26, 26,  25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
          	writer.setPageEvent(events);
            document.addAuthor("Example Software d.o.o.");
            document.addCreator("Od.java ver. 1.00");
            document.addSubject("Rek. place po radnicima III");
            document.open();
    	
            Report0(args);
            
            // Closing the document finishes the PDF before the connection opened in Report0 is
            // closed and the file path is handed to Fun.run.
            document.close();
            
			try {
				con.close();
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
            
		    // When a CSV path was given, the PDF is still written but is not passed to Fun.run.
		    if(!boutfile) {
		    	String[] ppp={sNameOfPdf};
		    	Fun.run(ppp);
		    }
		  
		} catch (Exception e) {
				e.printStackTrace();
				throw new BMException(e.getMessage());
	    }
	}	
	
	
//*************************************************************************************   
	private void Report0(String[] args) throws BMException {
//*************************************************************************************   
	try {
		// Arguments used: 0 to 6 are the filters, 8 and 9 the first and last brobrad, 10 and 11
		// the vlasnik range, 12 the sort mode, and 13 the CSV path (empty means no CSV). Any
		// exception, including a missing argument, is printed and rethrown as BMException.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		wbrobradod = args[8];
		wbrobraddo = args[9];

		w_outFile = args[13];
		if(w_outFile.compareTo("") != 0) {
			boutfile = true;
		}
		
	    String strsql = "";
	
		try {
				// A failed connection is only printed. con then stays null, so the first
				// prepareStatement throws, and the outer catch turns that into a BMException.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
			    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		}
		   
		// The font is loaded from fontpath with the Cp1250 encoding and embedded. Each print
		// helper loads its own copy.
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true); 
		Font cour08 = new Font(wtimes, 8, Font.NORMAL);
		
			
		
		
	    // The logo goes onto the direct content of the page open now, so it appears on the first
	    // page only. Parsing stops at the first value that fails, so that value and the ones after
	    // it keep their defaults of 100 x 50 at (400, 790).
	    PdfContentByte cb = writer.getDirectContent();
	    float scaleW = 100;
	    float scaleH = 50;
	    float posX = 400;
	    float posY= 790;
	    try {
	    	scaleW = Float.parseFloat(logoX);
	        scaleH = Float.parseFloat(logoY);
		    posX = Float.parseFloat(logoposX);
		    posY= Float.parseFloat(logoposY);
	    } catch(Exception e) {
	    	e.printStackTrace();
	    }
	    // scaleToFit keeps the aspect ratio within scaleW x scaleH. The matrix passed to addImage
	    // draws the image at that scaled size with its lower-left corner at posX, posY.
	    Image jpeg = Image.getInstance(logoFile);
	    jpeg.scaleToFit(scaleW, scaleH);
	    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX, posY);
	    
		
		
		
		
		
	    String sql = "";
	    // Lists each distinct allowance code booked for the company and brobrad range, with its
	    // name from tnaknad, in ascending code order. That order fixes the allowance columns in
	    // the PDF and in the CSV.
	    sql = "select distinct "+
	    		"	t1.sifnak, "+
	    		"	t2.naznak "+
	    		"from "+ 
	    		"      tobrnak t1 left join tnaknad t2 on "+
	    		"	t2.poduzece=t1.poduzece and "+ 
	    		"	t2.sifnak=t1.sifnak "+
	    		"where "+ 
	    		"	   t1.poduzece=? "+
	    		" and t1.brobrad between ? and ? "+
	    				"order by 1";
	    	
		PreparedStatement stmtc = con.prepareStatement(sql);
		stmtc.setString(1, w_poduzece);
		stmtc.setString(2, wbrobradod);
		stmtc.setString(3, wbrobraddo);
		ResultSet rsc = stmtc.executeQuery();
		numnak = 0;
		while (rsc.next()) {
			// More than MAXNAK codes would not fit the fixed arrays, so the report stops with a
			// BMException.
			if(numnak >= MAXNAK) {
				throw new BMException("Prevelik broj naknada ( ve\u0107i od "+MAXNAK+" )!");
			}
			i_sifnak[numnak] = Fun.myGetInt(rsc, "sifnak");
			s_naznak[numnak] = Fun.myGetString(rsc, "naznak").trim();
			numnak++;
		}
		rsc.close();
		stmtc.close();
	    
		
		
		// Four UNION ALL branches take per-worker amounts from separate tables, each filling only
		// its own columns and zeros elsewhere: gross from tradsat (brutobezp where vrstsat is 2),
		// deductions from tneto, allowances per code from tobrnak, and contributions from tobrplac
		// where tdoprino.izna is 2. The outer query sums again per unit, worker and sifnak, so the
		// sifnak-0 rows of a worker merge into one. Because the range test is on t3.vlasnik,
		// workers without a matching level-50 unit drop out.
		strsql = "SELECT "+ 

				" t3.vlasnik,  "+
				" t1.sifrad,  "+
				" t1.sifnak, "+
				" t2.prezime, "+
				" t2.ime, "+
				" t4.nazorgj, "+	
				" t2.mjezad, "+	
				" sum(t1.netizn) as netizn, "+
				" sum(t1.brutizn) as brutizn, "+
				" sum(t1.brutobezp) as brutobezp, "+
				" sum(t1.poreizno) as poreizno, "+
				" sum(t1.pririzno) as pririzno, "+
				" sum(t1.sporeizno) as sporeizno, "+
				" sum(t1.obustave) as obustave, "+
				" sum(t1.nakizn) as nakizn, "+
				" sum(t1.iznosdop) as iznosdop "+
				"from ( "+				
				"SELECT  "+
				"  t1.sifrad ,  "+ 
				"  0 as sifnak,  "+
				"  sum(coalesce(t1.netizn,0)) as netizn, "+
				"  sum(coalesce(t1.brutizn,0)) as brutizn, "+
				"  sum(coalesce(case when t2.vrstsat=2 "+ 
				"               	 then "+
				"                       t1.brutizn "+
				"                    else "+
				"                       0 "+
				"           	   end,0)) as brutobezp, "+ 
				"   0 as poreizno , "+
				"   0 as pririzno, "+
				"   0 as sporeizno, "+
				"   0 as obustave, "+
				"   0 as nakizn, "+
				"   0 as iznosdop "+
				"FROM tradsat t1 left join tvrsat t2 on "+
				"         t2.poduzece = t1.poduzece AND "+
				"         t2.sifvrsat = t1.sifvrsat "+
				"WHERE "+
				"      t1.poduzece=? "+
				" and t1.brobrad between ? and ? "+
				"GROUP by 1,2,6,7,8,9,10,11 " +
				"UNION ALL "+
				"select  " + 
				"   sifrad , " + 
				"   0 as sifnak,  "+
				"   0 as netizn, "+
				"   0 as brutizn, "+
				"   0 as brutobezp, "+
				"   sum(coalesce(poreizno,0)) as poreizno , "+ 
				"   sum(coalesce(pririzno,0)) as pririzno, "+ 
				"   sum(coalesce(sporeizno,0)) as sporeizno, "+ 
				"   sum(coalesce(obustave,0)) as obustave, "+ 
				"   0 as nakizn, "+
				"   0 as iznosdop "+
				"from tneto "+
				"where "+
				"      poduzece=? "+
				" and brobrad between ? and ? "+
				"GROUP by 1,2,3,4,5,10,11 " +
				"UNION ALL "+
				"select  " +
				"   sifrad , " +
				"   sifnak,  "+
				"   0 as netizn, "+
				"   0 as brutizn, "+
				"   0 as brutobezp, "+
				"   0 as poreizno , "+
				"   0 as pririzno, "+
				"   0 as sporeizno, "+
				"   0 as obustave, "+
				"   sum(coalesce(nakizn,0)) as nakizn, "+ 
				"   0 as iznosdop "+
				"from tobrnak " +
				"where " +
				"      poduzece=? "+
				" and brobrad between ? and ? "+
				"GROUP by 1,2,3,4,5,6,7,8,9,11 " +
				"UNION ALL " +
				"select "+
				"  t1.sifrad ,  "+ 
				"  0 as sifnak, "+
				"   0 as netizn, "+
				"   0 as brutizn, "+
				"   0 as brutobezp, "+
				"   0 as poreizno , "+
				"   0 as pririzno, "+
				"   0 as sporeizno, "+
				"   0 as obustave, "+
				"   0 as nakizn, "+
				"   sum(coalesce(t1.iznosdop,0)) as iznosdop "+
				"from tobrplac t1 left join tdoprino  t2 on "+
				"            t2.poduzece = t1.poduzece and "+
				"            t2.sifdop   = t1.sifdop "+
				"where  "+
				"      t1.poduzece=? "+
				" and t1.brobrad between ? and ? "+
				"  and t2.izna = 2 " +
				"GROUP by 1,2,3,4,5,6,7,8,9,10 " +
				") t1 left join tradniko t2 on "+
				"	     t2.poduzece=? "+ 
				"	 and t2.sifrad=t1.sifrad "+
				"     LEFT JOIN torgjed t3 ON " +
				"	t3.poduzece = t2.poduzece AND " +
				"	t3.nivoorg  = 50 AND " +
				"	t3.siforgj  = t2.mjezad " +
				"     LEFT JOIN torgjed t4 ON " +
				"	t4.poduzece = t2.poduzece AND " +
				"	t4.nivoorg  = 40 AND " +
				"	t4.siforgj  = t3.vlasnik "+
				" WHERE "+
				" t3.vlasnik between "+ Fun.Str2Int(args[10])+" and "+Fun.Str2Int(args[11])+" "+
				"GROUP by 1,2,3,4,5,6,7 ";
		
		// the row with sifnak 0 (wage data) must come first for each worker
		if(args[12].compareTo("1") == 0) {
			// Sort "1" orders by unit, worker code and sifnak; any other value orders by unit,
			// surname, name, worker code and sifnak. Both keep one worker's rows together, which
			// the grouping loop below depends on.
			strsql += "ORDER BY 1,2,3";
		} else {
			strsql += "ORDER BY 1,4,5,2,3";
		}
		
		
		// The cursor must be scrollable, because the code below peeks at the first row, rewinds
		// with beforeFirst and steps back with previous.
		PreparedStatement stmt = con.prepareStatement(strsql,
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		// Placeholders 1 to 12 are the company and brobrad bounds of the four branches in order: i
		// = 0 fills 1, 2 and 3, and i = 3 fills 10, 11 and 12. Placeholder 13 is the company in
		// the tradniko join.
		for(int i=0;i<4;i++) {
			stmt.setString(3*i+1, w_poduzece);
			stmt.setString(3*i+2, wbrobradod);
			stmt.setString(3*i+3, wbrobraddo);
		}
		stmt.setString(13, w_poduzece);
		ResultSet rs = stmt.executeQuery();
		// The first row only supplies the unit code and name for the first unit heading. An empty
		// result stops the report before any table is written.
		if (rs.next()) {
			o_vlasnik = Fun.myGetInt(rs, "vlasnik");
			w_nazorgj = Fun.myGetString(rs, "nazorgj").trim();
		} else {
			throw new BMException("Nema podataka za dane uvjete!");
		}
		rs.beforeFirst();
		
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		
		if(boutfile) {
			
			// The CSV header uses the same column order as each data row: unit, unit name, worker
			// code, first name, surname, gross, contributions, then one column per allowance name.
			outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			String rec = "";
			rec+="\"Mjesto tro\u0161ka\";\"Naziv oj\";\"\u0160ifra radnika\";\"Ime\";\"Prezime\";\"Bruto iznos\";\"Doprinosi na\";";
			
			
			for(int i=0;i< numnak; i++) {
				rec+="\""+s_naznak[i]+"\";";
			}

			rec+=""+CRLF;
			outstream.write(rec.getBytes("Windows-1250"));
		}
		
		// The page header comes first, then the heading of the first unit.
		PageHead(args);
		
		ispisi_zaglavlje_novi_vlasnik(o_vlasnik, args);
		Cell cell = null;
		Table datatable = null;
		String red = "";
		while (rs.next()) {
			// Each pass of this loop handles one worker. The row read here is taken as the
			// worker's first row: its wage, deduction and contribution columns become the worker's
			// values, and its nakizn is not read.
			w_vlasnik = Fun.myGetInt(rs, "vlasnik");
			// On a unit change, the old unit is closed with its subtotal and a new page is
			// started. The new unit name is read before the heading because
			// ispisi_zaglavlje_novi_vlasnik prints the w_nazorgj field.
			if (w_vlasnik != o_vlasnik) {
				ispis_kraja_oj(o_vlasnik, args);
				document.newPage();
				PageHead(args);
				
				w_nazorgj = Fun.myGetString(rs, "nazorgj").trim();
				ispisi_zaglavlje_novi_vlasnik(w_vlasnik, args);
				o_vlasnik = w_vlasnik;
			}
			w_sifrad = Fun.myGetInt(rs, "sifrad");
			
			w_prezime = Fun.myGetString(rs, "prezime").trim();
			w_ime = Fun.myGetString(rs, "ime").trim();
			w_netizn = Fun.myGetDouble(rs, "netizn");
			w_brutizn = Fun.myGetDouble(rs, "brutizn");
			w_brutobezp = Fun.myGetDouble(rs, "brutobezp");
			w_poreizno = Fun.myGetDouble(rs, "poreizno");
			w_pririzno = Fun.myGetDouble(rs, "pririzno");
			w_sporeizno = Fun.myGetDouble(rs, "sporeizno");
			w_obustave = Fun.myGetDouble(rs, "obustave");
			w_iznosdop = Fun.myGetDouble(rs, "iznosdop");
			
			// Clear the per-worker allowance amounts before collecting this worker's rows.
			for(int i=0;i< MAXNAK; i++) {
				ws_naknada[i] = 0;
			}
			o_sifrad = w_sifrad;
			int nidx = -1;
			
			// Reads the worker's remaining rows, one per allowance code, and adds each nakizn into
			// the column whose code matches. It stops on the first row of another worker or at the
			// end of the result set.
			while (rs.next()) {
				w_sifrad = Fun.myGetInt(rs, "sifrad");
				
				if (o_sifrad != w_sifrad) {
					break;
				}
				
				w_sifnak = Fun.myGetInt(rs, "sifnak");
				nidx = -1;
				for (int i = 0; i < numnak; i++) {
					if (w_sifnak == i_sifnak[i]) {
						nidx = i;
						break;
					}
				}

				// A code the first query did not return has no column, so the report fails rather
				// than drop the amount.
				if (nidx == -1) {
					throw new BMException("Naknada sa \u0161ifrom " + w_sifnak + " se misteriozno pojavila?");
				}
				ws_naknada[nidx] += Fun.myGetDouble(rs, "nakizn");
				
			}

			// At the end of the data, next() leaves the cursor after the last row, and previous()
			// puts it back on that row. Either way, the outer next() then behaves correctly.
			rs.previous(); // kursor jedno natrag punjenje pri promjeni
			
			// brojac_rad numbers the workers within a unit; ispis_kraja_oj resets it to 0.
			brojac_rad++;
			s_netizn += w_netizn;
			s_brutizn += w_brutizn;
			s_brutobezp += w_brutobezp;
			s_poreizno += w_poreizno;
			s_pririzno += w_pririzno;
			s_sporeizno += w_sporeizno;
			s_obustave += w_obustave;
			s_iznosdop += w_iznosdop;
			
			// The worker total is gross plus contributions plus every allowance. Example: brutizn
			// 1000.00, iznosdop 165.00 and allowances of 50.00 and 20.00 give 1235.00. Summing all
			// MAXNAK slots equals summing the first numnak, because only slots below numnak are
			// ever filled.
			w_ukupno = w_brutizn+w_iznosdop;
			for(int i=0;i< MAXNAK; i++) {
				s_naknada[i] += ws_naknada[i];
				w_ukupno += ws_naknada[i];
			}
			s_ukupno += w_ukupno;
			
			// The CSV line is built alongside the PDF cells. It holds unit and unit name, worker
			// code, quoted first name and surname, then the amounts through Double2CSV.
			red = ""+o_vlasnik+";";
			red += "\""+w_nazorgj+"\";";
			// Each worker is printed as its own one-row table, so page breaks fall only between
			// workers.
			datatable = getTable();
			datatable.setOffset(0f);
			cell = new Cell(new Phrase (brojac_rad+"",cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase (o_sifrad+"",cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			red += ""+o_sifrad+";";
			
			cell = new Cell(new Phrase (w_prezime.trim()+" "+w_ime.trim(),cour08));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			red += "\""+w_ime+"\";";
			red += "\""+w_prezime+"\";";
			
			
			String siz;
			
			cell = new Cell(new Phrase (fiznos.format(w_brutizn),cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			siz = Double2CSV(w_brutizn);
			red += siz+";";
			
			cell = new Cell(new Phrase (fiznos.format(w_iznosdop),cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			siz = Double2CSV(w_iznosdop);
			red += siz+";";
			
			// The gross-plus-contributions column appears only in the PDF, not in the CSV row.
			cell = new Cell(new Phrase (fiznos.format(w_brutizn+w_iznosdop),cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
		
			for(int i=0;i< numnak; i++) {
				cell = new Cell(new Phrase (fiznos.format(ws_naknada[i]),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				siz = Double2CSV(ws_naknada[i]);
				red += siz+";";
			}
			
			cell = new Cell(new Phrase (fiznos.format(w_ukupno),cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			          
			// If the row plus an 8-point margin will not fit, a new page is started and the header
			// is repeated first.
			if(!writer.fitsPage(datatable, 8f)) {
				document.newPage();
													
			    PageHead(args);
			    
			}
			   
			document.add(datatable);
			red+=""+CRLF;
			if(boutfile) {
				outstream.write(red.getBytes("Windows-1250"));
			}
		}
		
		// The last unit is closed after the loop and before ispis_ukupno, so its sums are in the
		// grand totals when they print.
		ispis_kraja_oj(o_vlasnik, args);
		
		ispis_ukupno(args);
		
		rs.close();
		stmt.close();
		if(boutfile) {
			outstream.close();
		}
	} catch (Exception e) {
		e.printStackTrace();
		throw new BMException(e.getMessage());
 	}
}
	
	
//*********************************************************************	
	private Table getTable() throws BadElementException, DocumentException {
//*********************************************************************		
		Table datatable = new Table(7+numnak);
	    // Every data, header, unit heading and total table comes from here, so their columns line
	    // up. It must be called only after numnak is set by the allowance query.
	    datatable.setPadding(0f);
	    datatable.setSpacing(2.5f);
	    
	    float[] headerwidths = new float[7+numnak];
	    headerwidths[0] = 3f;
	    headerwidths[1] = 4f;
	    headerwidths[2] = 20f;
	    headerwidths[3] = 8f;
	    headerwidths[4] = 8f;
	    headerwidths[5] = 8f;
	    headerwidths[6+numnak] = 8f;
	    float nonak = 0f;
	    for(int i=0;i<3;i++) {
	    	nonak += headerwidths[i];
	    }
	    // The number, code and name columns take 3, 4 and 20 percent. The remaining 73 percent is
	    // split evenly over the other 4+numnak columns; with numnak 2 that is 73 / 6, about 12.17
	    // each, across nine columns.
	    nonak = (100f-nonak)/(4+numnak);
	    for(int i=0;i<4+numnak;i++) {
	    	headerwidths[3+i] = nonak;
	    }
	    
	    
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0f);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    return datatable;

	}  
//********************************************************************	
private Table getTableNaslov() throws BadElementException, DocumentException {
//********************************************************************		
		Table datatable = new Table(1);
	    // A single full-width column without borders, used for title lines.
	    datatable.setPadding(1f);
	    datatable.setSpacing(0f);
	    float[] headerwidths = { 100f};
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0f);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    return datatable;

	}
	
	 /**
	  * Writes the report title, a second title line and the column header row at the current
	  * position. It is called at the start and after every page break, so each page carries the
	  * header. Any exception is only printed, which leaves that page without a header rather than
	  * stopping the report.
	  */
	 private void PageHead(String[] args) {
		   try {
	
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true); 
				Font cour08b = new Font(wtimes, 8, Font.BOLD);
				Font cour10 = new Font(wtimes, 10, Font.NORMAL);
				Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			
				String w_sort = args[12]; 
				Table tablenaslov = getTableNaslov();
			    Cell cellnaslov = new Cell(new Phrase("Rekapitulacija pla\u0107a po OJ II", cour_naslov_b));
			    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			    tablenaslov.addCell(cellnaslov);
			    document.add(tablenaslov);
			    
			    if(w_sort.compareTo("1") == 0) {
			    	cellnaslov = new Cell(new Phrase("Po \u0161ifri radnika ", cour10));
			    }else {
			    	cellnaslov = new Cell(new Phrase("Po prezimenu radnika ", cour10));
			    }
			    cellnaslov = new Cell(new Phrase("", cour10));
			    
			    tablenaslov = getTableNaslov();
			    
			    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			    tablenaslov.addCell(cellnaslov);
			    
			    // The negative offset pulls the second title line up toward the first.
			    tablenaslov.setOffset(-8f);
			    document.add(tablenaslov);
			    
				// Header cells follow the data row order: number, code, name, gross,
				// contributions, their sum, one per allowance name, then the total. Each cell has
				// only a bottom border.
				Table zagtable1 = getTable();
				zagtable1.setOffset(5f);
			    Cell cellz = null;
			    
			    cellz = new Cell(new Phrase("RB.", cour08b)); 
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("\u0160ifra", cour08b)); 
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase ("Prezime i ime ", cour08b)); 
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase ("Bruto iznos", cour08b)); 
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase("Doprinosi na", cour08b)); 
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase("Ukupno", cour08b)); 
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
				
				
				for(int i=0;i<numnak;i++) {
					cellz = new Cell(new Phrase(s_naznak[i], cour08b)); 
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(Rectangle.BOTTOM);
					zagtable1.addCell(cellz);
				}


				cellz = new Cell(new Phrase("Sveukupno", cour08b)); 
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
				  
				document.add(zagtable1);
		   } catch(Exception e) {
			  e.printStackTrace();
		   }
		} 
	 
//****************************************************************************************	 
	private void ispisi_zaglavlje_novi_vlasnik(int vlasnik, String[] args) {
//****************************************************************************************	 
		try {
		   // Prints the unit heading as a single cell spanning all 7+numnak columns. The name
		   // shown is the w_nazorgj field, so callers set it first. If the heading plus 15 points
		   // will not fit, a new page with the header comes first.
		   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true); 
		   Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Table zagtable1 = getTable();
			zagtable1.setOffset(5f);
		    Cell cellz = null;
			cellz = new Cell(new Phrase ("Za organizacionu jedinicu : " +	vlasnik+" "+w_nazorgj, cour10)); 
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(7+numnak);
			zagtable1.addCell(cellz);
			
			if(!writer.fitsPage(zagtable1, 15f)) {
				document.newPage();
													
			    PageHead(args);
			}
			document.add(zagtable1);
  		   } catch(Exception e) {
  			e.printStackTrace();
  		   }
	 }

//*******************************************************************	 
	 private void ispis_kraja_oj(int vlasnik, String[] args) {
//*******************************************************************			 
		 try {  
	  		   // Prints the subtotal row for the given unit: a label spanning three columns, then
	  		   // gross, contributions, their sum, each allowance and the total, 7+numnak cells in
	  		   // all.
	  		   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true); 
	  		   
	  		   DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	  		   
	  		   Font cour08 = new Font(wtimes, 8, Font.NORMAL);
	  		   Table zagtable2 = getTable();
			   zagtable2.setOffset(0f);
			   Cell celz2 = null;
			   celz2 = new Cell(new Phrase ("Ukupno za : "+vlasnik, cour08));
			   celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			   celz2.setColspan(3);
			   zagtable2.addCell(celz2);
			  
			   celz2 = new Cell(new Phrase ( fiznos.format(s_brutizn), cour08));
			   celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   zagtable2.addCell(celz2);
			   
			   celz2 = new Cell(new Phrase ( fiznos.format(s_iznosdop), cour08));
			   celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   zagtable2.addCell(celz2);
			   
			   celz2 = new Cell(new Phrase ( fiznos.format(s_brutizn+s_iznosdop), cour08));
			   celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   zagtable2.addCell(celz2);
			   
			   for(int i=0;i<numnak;i++) {
				   celz2 = new Cell(new Phrase ( fiznos.format(s_naknada[i]), cour08));
				   celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				   zagtable2.addCell(celz2);
			   }
			   
			   celz2 = new Cell(new Phrase ( fiznos.format(s_ukupno), cour08));
			   celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   zagtable2.addCell(celz2);
			   
			   if(!writer.fitsPage(zagtable2, 15f)) {
					document.newPage();
													
				   PageHead(args);
			   }
			   document.add(zagtable2);
			   
			   
			   // The unit sums are added to the grand totals and cleared, together with the worker
			   // counter, only after printing. If anything above throws, the exception is only
			   // printed and this step is skipped.
			   t_brutizn += s_brutizn;
			   t_iznosdop += s_iznosdop;
			   t_netizn += s_netizn;
			   t_brutobezp += s_brutobezp;
			   t_poreizno += s_poreizno;
			   t_pririzno += s_pririzno;
			   t_sporeizno += s_sporeizno;
			   t_obustave += s_obustave;
			   t_ukupno += s_ukupno;

			   for(int i=0;i<MAXNAK;i++) {
					t_naknada[i] += s_naknada[i];
			   }
			   
			   brojac_rad = 0;
			   s_brutizn = 0;
			   s_iznosdop = 0;
			   s_netizn = 0;
			   s_brutobezp = 0;
			   s_poreizno = 0;
			   s_pririzno = 0;
			   s_sporeizno = 0; 
			   s_obustave = 0;
			   s_ukupno = 0;
			   
			   for(int i=0;i<MAXNAK;i++) {
					s_naknada[i] = 0;
			   }
			   
  		   } catch(Exception e) {
  			e.printStackTrace();
  		   }
	} 

  private void ispis_ukupno(String[] args) {
	 try {  
  		   // Uses the same row layout as the unit subtotal but reads the t_ grand totals. It must
  		   // run after the last unit has been closed.
  		   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true); 
  		   
  		   DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
  		   
  		   Font cour08 = new Font(wtimes, 8, Font.NORMAL);
  		   Table zagtable2 = getTable();
		   zagtable2.setOffset(0f);
		   Cell celz2 = null;
		   celz2 = new Cell(new Phrase ("SVEUKUPNO : ", cour08));
		   celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
		   celz2.setColspan(3);
		   zagtable2.addCell(celz2);
		   
		   celz2 = new Cell(new Phrase ( fiznos.format(t_brutizn), cour08));
		   celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   zagtable2.addCell(celz2);
		   
		   celz2 = new Cell(new Phrase ( fiznos.format(t_iznosdop), cour08));
		   celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   zagtable2.addCell(celz2);
		   
		   celz2 = new Cell(new Phrase ( fiznos.format(t_brutizn+t_iznosdop), cour08));
		   celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   zagtable2.addCell(celz2);
		   
		   for(int i=0;i<numnak;i++) {
			   celz2 = new Cell(new Phrase ( fiznos.format(t_naknada[i]), cour08));
			   celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   zagtable2.addCell(celz2);
		   }
		   
		   celz2 = new Cell(new Phrase ( fiznos.format(t_ukupno), cour08));
		   celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   zagtable2.addCell(celz2);
		   
		   if(!writer.fitsPage(zagtable2, 15f)) {
				document.newPage();
												
			   PageHead(args);
		   }
		   document.add(zagtable2);
 		   } catch(Exception e) {
 			e.printStackTrace();
 		   }
  }
    
  String Double2CSV(double val) {
	    // Formats the amount with RFormat.RFormat(val, 0, 18), trims it, and removes every '.'
	    // character; replaceAll takes a regex, hence the escaped dot. The result goes into the CSV
	    // without quotes.
	    String siz = "";
	    siz = RFormat.RFormat(val, 0, 18).trim();
	    siz = siz.replaceAll("\\.","");
	    return siz;
  }
}

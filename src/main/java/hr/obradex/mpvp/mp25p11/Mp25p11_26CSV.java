/*
 * Exports supplier price records for one company as a semicolon-separated text file, and opens an
 * A4 landscape PDF next to it. main reads positional arguments, loads settings through IniXml,
 * opens the JDBC connection held in con, reads logo settings, creates the PDF and the output
 * stream, and writes the header line. It then calls Report0, which runs one query and writes one
 * line per row, calling GetBarcode for each row. All database methods share con, so it must be
 * opened first; main closes it last.
 */
package hr.obradex.mpvp.mp25p11;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Mp25p11_26CSV { 

	/**
	 * Static, so every instance shares document and writer, and each run of main replaces them.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf       = "";
	public String acrobatpath      = "";
	public String pdfDirectory     = "";
	public String dbDriver         = "";
	public String dbUrl            = "";
	public String dbUser           = "";
	public String dbPassword       = "";
	public String logoFile         = "";
	public String logoX            = "";
	public String logoY            = "";
	public String logoposX         = "";
	public String logoposY         = "";
	public String logoOfset        = "";
	public String fontpath         = "";
	public String potpisfontpath   = "";
	/**
	 * Parsed from logoOfset after citaj_logo runs, e.g. "12.5" gives 12.5f; it stays 0 if parsing
	 * fails, as with the default "N/A".
	 */
	public float  F_logoOfset; 
	public Connection con;
	public String   naziv_cjenika  = "Cijene_dobavljaca_";
	public String   w_poduzece     = "0";
	public String   w_nivo         = "0";
	public String   w_skladiste    = "0";
	public String   w_trgovina     = "0";
	public String   w_godina       = "0";
	public String   w_status       = "0";
	public String   w_operater     = "0";
	public Date     w_ddd         = null;
	public String   w_nazmje     = "";
	public String   w_naztrg     = "";
	public double   w_mpcije     = 0;
	public int      wbrojac       = 0;
	public int      ppppp         = 0; 
	public int      i             = 0;
	public double   pom_calc      = 0;
	public String w_sql_upit      = "";
	/**
	 * The platform line separator, so lines end in "\r\n" on Windows and "\n" elsewhere.
	 */
	String CRLF = System.getProperty("line.separator");
	boolean boutfile=false;
	String w_outFile="";
	DataOutputStream outstream;

	/**
	 * Needs at least 17 arguments: indexes 0 to 7 are company, level, warehouse, shop, year,
	 * status, operator and an SQL fragment, and index 16 is the output path. A shorter array
	 * throws ArrayIndexOutOfBoundsException before anything is written.
	 */
	public void main(String[] args)
	{
		//dobavi parametre 
        w_poduzece   = args[0];
        w_nivo       = args[1];
        w_skladiste  = args[2];
        w_trgovina   = args[3];
        w_godina     = args[4];
        w_status     = args[5];
        w_operater   = args[6];        
        w_sql_upit   = args[7];
        w_outFile   = args[16].trim();
        Fun.MyDebug("exportiram-" + w_outFile);
        // A blank path ends the run before settings or the database are touched, so no file is
        // created.
        if(w_outFile.compareTo("")==0){
        	return;
        }
        // After the return above this test always holds, so boutfile is true for the rest of the
        // run.
        if(w_outFile.compareTo("")!=0){
        	boutfile=true;
        }
		
        try {
			// A failure is only printed; the lookups below then read whatever IniXml.opcije
			// already holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
        // dobavi putanje
		databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver            = IniXml.opcije.get("dbDriver","N/A");
		dbUrl               = IniXml.opcije.get("dbUrl","N/A");
		dbUser              = IniXml.opcije.get("dbUser","N/A");
		dbPassword          = IniXml.opcije.get("dbPassword","N/A");
		fontpath            = IniXml.opcije.get("fontpath","N/A");
		potpisfontpath      = IniXml.opcije.get("potpisfontpath","N/A");	

		// Kept only if createTempFile below fails; otherwise the temp file's path replaces it.
		sNameOfPdf =  pdfDirectory + naziv_cjenika+ "-" + args[7].trim() + ".pdf";
		
		try {
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			// Loads the driver class so DriverManager can find it. On failure con stays null and
			// every later query throws inside its own try block.
			Class.forName  ( databaseDriverName).newInstance();
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
		} catch(Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}

        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);
        try {
        	// createTempFile inserts a unique part between the prefix and ".pdf" inside
        	// pdfDirectory, so repeated runs do not overwrite each other.
        	pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
        	sNameOfPdf = pdffile1.getCanonicalPath();
        } catch(Exception sqle) {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        }

		// Settings values come first; citaj_logo then overwrites them when tlogo has a row for
		// this company and shop.
		logoFile     = IniXml.opcije.get("logoFile","N/A");	
		logoX        = IniXml.opcije.get("logoX","N/A");	
		logoY        = IniXml.opcije.get("logoY","N/A");
		logoposX     = IniXml.opcije.get("logoposX","N/A");
		logoposY     = IniXml.opcije.get("logoposY","N/A");
		logoOfset    = IniXml.opcije.get("logoOfset","N/A");

		citaj_logo();

		try {
			F_logoOfset = Float.parseFloat(logoOfset);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// make text file for output
		
	    try {
			// Step 1: Create a Document
	    	document = new Document(PageSize.A4.rotate(), 26f, 26f, 25f, 25f);
			// Step 2: Connect to the document
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			// Step 3: Add meta-data to the document 
		    document.addAuthor("Example Soft d.o.o.");
		    document.addCreator("Mp/Vp.java ver. 1.04");
		    document.addSubject(Fun.Convert("Kartica cijene"));
			// Step 4: Open the document
			document.open();
			
			// FileOutputStream truncates any existing file at w_outFile.
			if(boutfile){
				outstream =new DataOutputStream(new FileOutputStream(w_outFile));
			}
			// write header
			if(boutfile){
				 // The 15 numbered labels match the 15 fields Report0 writes, in the same order.
				 // getBytes uses the platform default charset, so the encoding of the accented
				 // letters depends on the machine.
				 String rec = "1  Šifra partnera ;2  Naziv partnera;3  Trgovina;4  Cjenik;5  Datum;6  Br.St.;7  Barcode ;8  Šifra artikla ;9  Naziv artikla;10  Fakturna cijena    ;11 Rabat % ;12 Neto nabavna ;13 Marža % ;14 MP.Cijena ;15 Formula ;"+CRLF;
				 outstream.write(rec.getBytes());
			}

			// Must run after outstream is opened, because it writes every row to it.
			Report0(args);

			// Report0 catches its own exceptions, so the stream and document are still closed
			// after a failed query.
			if(boutfile){
				outstream.close();
			}
			// Step 6: Close the document
			document.close();
			// A separate try, so a failed connection close is reported without reaching the outer
			// handler.
			try {
				con.close();	
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    }
	}	

	
	/**
	 * Sets the filter fields from args again, builds and runs the export query, and writes each
	 * row to outstream.
	 */
	private void Report0(String[] args)
	{
	try {
		// main program
	 		w_poduzece   = args[0];
	        w_nivo       = args[1];
	        w_skladiste  = args[2];
	        w_trgovina   = args[3];
	        w_godina     = args[4];
	        w_status     = args[5];
	        w_operater   = args[6];        
	        w_sql_upit   = args[7];

		String sql;
		sql = " select";
		// PostgreSQL DISTINCT ON, combined with the inner order by sifart and datpri desc, keeps
		// only the newest record for each article; on equal dates the lower sifpart wins.
		sql = sql + "                distinct on ( t1.sifart ) ";
		sql = sql + " t1.datpri    ";
		sql = sql + ",  t1.bropri    ";
		sql = sql + ",  t1.brstapri  ";
		sql = sql + ",  t1.siftrg  ";
		sql = sql + ",  t1.sifart    ";
		sql = sql + ",  t1.sifpart   ";
		sql = sql + ",  t1.formula   ";
		sql = sql + ",  t1.jfakvrije ";	
		sql = sql + ",  t1.fakrab ";
		sql = sql + ",  t1.jrabat    ";	
		sql = sql + ",  t1.jnabvrije ";
		sql = sql + ",  t1.jtros1    ";
		sql = sql + ",  t1.jtros2    ";
		sql = sql + ",  t1.jtros3    ";
		sql = sql + ",  t1.mpmarza   ";
		sql = sql + ",  t1.jmpmarza  ";
		sql = sql + ",  t1.jmpvrije  ";
		sql = sql + ",  t1.mpcije    ";
		sql = sql + ",  t2.nazpart1  ";
		sql = sql + ",  t3.nazart    ";
		sql = sql + ",  t3.jmjere      ";
		sql = sql + "from v_tprista_mp t1,";
		sql = sql + "       tpartner   t2,";
		sql = sql + "       tartikli   t3,";
		sql = sql + "       c_tprigla_mp t4 ";
		// The company code is inserted as bare text, so it must be numeric.
		sql = sql + " where t1.poduzece   = " + w_poduzece;
		sql = sql + "   and   t1.sifpart  = t2.sifpart   ";
		// Drops partners whose code is one of the company's own shops, so only outside suppliers
		// remain.
		sql = sql + "   and   t1.sifpart not in (select siftrg from ttrgovin where poduzece= " + w_poduzece + ") ";
		sql = sql + "   and   t1.poduzece = t2.poduzece  ";
		sql = sql + "   and   t1.poduzece = t3.poduzece  ";
		sql = sql + "   and   t1.sifart   = t3.sifart    ";
		sql = sql + "   and   t1.poduzece = t4.poduzece ";
		sql = sql + "   and   t1.siftrg   = t4.siftrg     ";
		sql = sql + "   and   t1.godpri   = t4.godpri     ";
		sql = sql + "   and   t1.bropri   = t4.bropri     ";
		// Appended exactly as given, just before ORDER BY, so it must be empty or start with an
		// "and" condition.
		sql = sql + w_sql_upit;
		sql = sql + " order by t1.sifart , t1.datpri desc,  t1.sifpart ";
 		// ovo ubaciti kao dio SQL-a(subquery)
		sql = " select * from ( " + sql + " ) t9 " + " order by  "; 
		sql = sql + " sifpart , sifart , datpri desc ";
		Fun.MyDebug("stampa="+sql);
		Statement stmt = con.createStatement();
		ResultSet rs = stmt.executeQuery( sql );
        // e.g. 1234.5 becomes "1,234.50"; the separators follow the default locale.
        DecimalFormat f_cijena  = new DecimalFormat("###,##0.00");
        boolean    prvi_prolaz = true;
		int w_ofset = 0;
		while (rs.next() ){
			// The first table gets offset 0 and every later table gets -7.
			Table datatable = getTable();
			datatable.setOffset(w_ofset);
			w_ofset = -7;
			// handlaj barkode
			String bar = GetBarcode(Fun.myGetInt(rs,"sifart")).trim();

			String rec = "";
			rec = rec + Fun.myGetString(rs,"sifpart").trim()         + ";" ;
            rec = rec + Fun.myGetString(rs,"nazpart1").trim()        + ";" ;
            // siftrg, bropri and brstapri are written untrimmed, unlike the code and name fields.
            rec = rec + Fun.myGetString(rs,"siftrg")                 + ";" ;		
            rec = rec + Fun.myGetString(rs,"bropri")                 + ";" ;
            rec = rec + FormatDate(Fun.myGetDate(rs,"datpri"), "dd.MM.yyyy") + ";" ;
            rec = rec + Fun.myGetString(rs,"brstapri")               + ";" ;
            rec = rec + bar                                      + ";" ;
            rec = rec + Fun.myGetString(rs,"sifart").trim()          + ";" ;
            rec = rec + Fun.myGetString(rs,"nazart").trim()          + ";" ;
            rec = rec + f_cijena.format(Fun.myGetDouble(rs,"jfakvrije"))    + ";" ;
            rec = rec + f_cijena.format(Fun.myGetDouble(rs,"fakrab"))       + ";" ;
            rec = rec + f_cijena.format(Fun.myGetDouble(rs,"jnabvrije"))    + ";" ;
            rec = rec + f_cijena.format(Fun.myGetDouble(rs,"mpmarza"))      + ";" ;
            rec = rec + f_cijena.format(Fun.myGetDouble(rs,"jmpvrije"))     + ";" ;
            rec = rec + Fun.myGetString(rs,"formula"      ).trim()  + ";" ;
            // kraj zapisa		
			rec = rec + CRLF;
			// Each record ends with ";" before the separator, so a line holds 15 fields followed
			// by an empty one.
			outstream.write(rec.getBytes());
		}
		// Skipped if a row throws; the lines written before that stay in the file.
		rs.close();
		stmt.close();		
	}
	catch(Exception e)
    {
    	e.printStackTrace();
    }
	}
	
	/**
	 * Builds a new formatter on each call; "dd.MM.yyyy" pads day and month to two digits and
	 * writes a four-digit year.
	 */
	private String FormatDate(Date date, String pattern){
	    SimpleDateFormat fmt = new SimpleDateFormat(pattern);       // format the date like this.
	    return fmt.format(date);                 
	}
	
	/**
	 * 12 columns with relative widths that add up to 150, spread over the full page width; the
	 * widest column takes 34/150, about 23 percent.
	 */
	private Table getTable() throws BadElementException, DocumentException {
	    Table datatable = new Table(12);
	    datatable.setPadding    ((float)0.0);
	    datatable.setSpacing    ((float)6.0);
	    float headerwidths[] = { 10,20,8,12,8,8,34,10,10,10,10,10 };
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}   

	/**
	 * Sets w_naztrg to the shop's partner name cut to 35 characters; substring throws for shorter
	 * names and the catch keeps the whole name. Always returns true.
	 */
	private boolean citaj_trgovinu()
	{
		try{
			String sql;
			sql = "select nazpart1        from tpartner ";
            sql = sql + "       where poduzece = " + w_poduzece.trim();
            sql = sql + "        and sifpart  = " + w_trgovina.trim();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery( sql );
			if(rs.next() ){
				try {
					w_naztrg = rs.getString("nazpart1").substring(0,35);
				}
				catch (Exception sqle) {
					w_naztrg = rs.getString("nazpart1");
				}
			}
			else{
				// Stored as the name when no partner row matches.
				w_naztrg = "Trgovina ne postoji u partnerima!";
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
	 * Replaces the six logo settings with the tlogo row for this company and shop, if one exists.
	 * Always returns true.
	 */
	private boolean citaj_logo()
	{
		try{
			String sql;
			sql = "select *    from tlogo";
            sql = sql + "  where poduzece = " + w_poduzece.trim();
            sql = sql + " and   oj       = " + w_trgovina.trim();
            Fun.MyDebug(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery( sql );
			if(rs.next() ){
				// The file name is taken relative to "resources/". If a column is null, trim
				// throws: fields set earlier keep the new values and the rest keep the settings
				// values.
				logoFile   = "resources/" + rs.getString("fileshort").trim();
				logoX      = rs.getString("logoxs").trim();
				logoY      = rs.getString("logoys").trim();
				logoposX   = rs.getString("logoposxls").trim();
				logoposY   = rs.getString("logoposyls").trim();
				logoOfset   = rs.getString("logoofsets").trim();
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
 * Returns the barcode with the highest oid for the article, " " when none exists, or "" when the
 * query fails; the caller's trim turns both of the last two into "".
 */
private String GetBarcode(int w_sifart){
		String barcode="";
		try {
				String sql="";
				sql = "select barcode from tbarcod" +
				" where      poduzece  = " + w_poduzece +
				" and sifart    = " + w_sifart + 
				" order by oid desc ";

				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery( sql );
			
				if(rs.next() ){
					barcode= Fun.myGetString(rs,"barcode");
				}
				else {
					barcode = " ";	
				}
				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		return barcode;
	}



}

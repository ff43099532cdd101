/*
 * Builds a per-partner ageing report of signed amounts from table tdobav as of one date, written
 * either to an A4 PDF or to a semicolon-separated text file. The constructor loads settings
 * through IniXml, reads nineteen positional arguments, parses the report date and the amount
 * limits, creates a temporary PDF in pdfDirectory, opens the document, runs Report0 and then
 * closes it. Report0 builds one query with five date buckets, opens the shared connection con
 * (also used by GetNazivOJ and closed by the constructor), and then either streams rows through
 * PisiRec or renders them through getTable, PageHead and Sveukupno. When no output file is given,
 * the finished PDF is passed to Fun.run.
 */
package hr.obradex.sd.sd06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Sd06p20_1
{
	/**
	 * The document and its writer are created in the constructor and used by Report0, PageHead and
	 * the row loop, so those methods only work between document.open() and document.close().
	 */
	Document document = null;
	PdfWriter writer;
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
	String fontpath = "";
	String fontpathb = "";
	float F_logoOfset = 0;
	/**
	 * Opened in Report0 before GetNazivOJ is called, and closed by the constructor after the
	 * document is closed.
	 */
	Connection con;

	/**
	 * Prefix for the temporary PDF name; createTempFile inserts a unique part between it and
	 * ".pdf".
	 */
	String naziv_liste    = "RekapPotrDob_"; //$NON-NLS-1$
	String w_poduzece     = "0"; //$NON-NLS-1$
	String w_nivo         = "0"; //$NON-NLS-1$
	String w_skladiste    = "0"; //$NON-NLS-1$
	String w_trgovina     = "0"; //$NON-NLS-1$
	String w_godina       = "0"; //$NON-NLS-1$
	String w_status       = "0"; //$NON-NLS-1$
	String w_operater     = "0"; //$NON-NLS-1$
	String w_datumd       = ""; //$NON-NLS-1$
	String w_kontood      = ""; //$NON-NLS-1$
	String w_kontodo      = ""; //$NON-NLS-1$
	String w_konta        = ""; //$NON-NLS-1$
	String w_partnerod    = ""; //$NON-NLS-1$
	String w_partnerdo    = ""; //$NON-NLS-1$
	String w_partneri     = ""; //$NON-NLS-1$
	String w_iznosod      = ""; //$NON-NLS-1$
	String w_iznosdo      = ""; //$NON-NLS-1$
	String w_tippart      = ""; //$NON-NLS-1$
	String w_sort         = ""; //$NON-NLS-1$
	String w_outFile      = ""; //$NON-NLS-1$
	String CRLF = System.getProperty("line.separator");
	
	/**
	 * Set when args[18] is non-empty; Report0 then writes the text file instead of PDF rows, and
	 * the constructor does not call Fun.run.
	 */
	boolean boutfile = false;
	Date wd_datumd;
	/**
	 * These defaults are always overwritten in the constructor from args[14] and args[15]; they
	 * become the HAVING lower and upper bounds on each partner's signed total.
	 */
	double wd_iznosod = .01;
	double wd_iznosdo = 99999999.99;
	/**
	 * Chooses the ORDER BY column in Report0; values outside 0 to 7 fall back to the partner code.
	 */
	int i_sort        = 1;
	
	/**
	 * stdateFormat is used only for printed dates, while dateFormat, read from settings, is used
	 * to parse the incoming date argument.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat   = "dd/MM/yyyy";
	String w_nazivoj       = ""; //$NON-NLS-1$
	
	/**
     * Konstruktor
     */
	public Sd06p20_1(String[] args) throws BMException 
	{
		// Errors while loading settings are only printed, so every IniXml.opcije lookup below
		// falls back to its default, mostly "N/A".
		try
		{
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); //$NON-NLS-1$ //$NON-NLS-2$
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); //$NON-NLS-1$ //$NON-NLS-2$
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); //$NON-NLS-1$ //$NON-NLS-2$
		dbDriver = IniXml.opcije.get("dbDriver", "N/A"); //$NON-NLS-1$ //$NON-NLS-2$
		dbUrl = IniXml.opcije.get("dbUrl", "N/A"); //$NON-NLS-1$ //$NON-NLS-2$
		dbUser = IniXml.opcije.get("dbUser", "N/A"); //$NON-NLS-1$ //$NON-NLS-2$
		dbPassword = IniXml.opcije.get("dbPassword", "N/A"); //$NON-NLS-1$ //$NON-NLS-2$
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); //$NON-NLS-1$ //$NON-NLS-2$
		fontpath = IniXml.opcije.get("fontpath", "N/A"); //$NON-NLS-1$ //$NON-NLS-2$
		fontpathb = IniXml.opcije.get("fontpathb", "N/A"); //$NON-NLS-1$ //$NON-NLS-2$

		// Fallback path, kept only if createTempFile below fails; otherwise it is replaced by the
		// canonical path of the temporary file.
		sNameOfPdf = pdfDirectory + naziv_liste+".pdf"; //$NON-NLS-1$

		// The argument array must hold at least nineteen entries in this fixed order, or an
		// ArrayIndexOutOfBoundsException leaves the constructor.
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		w_datumd    = args[7];
		w_kontood   = args[8];
		w_kontodo   = args[9];
		w_konta     = args[10];
		w_partnerod = args[11];
		w_partnerdo = args[12];
		w_partneri  = args[13];
		w_iznosod   = args[14];
		w_iznosdo   = args[15];
		// Trimmed here because Report0 and PageHead test it against "" to decide whether to add
		// the partner type filter and title line.
		w_tippart   = args[16].trim();
		w_sort      = args[17];
		w_outFile   = args[18];

		if ( w_outFile.compareTo("") != 0 ) boutfile = true;
		
		// The date text must match the configured pattern; with the default dd/MM/yyyy, text in
		// year-first order fails and is reported as a BMException.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {wd_datumd = df.parse(w_datumd);
		} catch (Exception ep) {throw new BMException(Fun.Convert("Unesi datum"));}
		
		// Both bounds must parse, because an empty or malformed amount raises a BMException rather
		// than keeping the field default.
		try {wd_iznosod = MyDouble.parseDouble(w_iznosod);
		} catch (Exception ep) {throw new BMException(Fun.Convert("Iznos dugovanja nije ispravan"));}

		try {wd_iznosdo = MyDouble.parseDouble(w_iznosdo);
		} catch (Exception ep) {throw new BMException(Fun.Convert("Iznos dugovanja nije ispravan"));}
		
		i_sort = Fun.Str2Int(w_sort);

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try
		{
			// Each run gets its own file name in pdfDirectory, so earlier reports are not
			// overwritten; a failure here is only printed.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3); //$NON-NLS-1$
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try
		{

			// A4 with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Example Soft d.o.o."); //$NON-NLS-1$
			document.addCreator("Sk.java ver. 1.00"); //$NON-NLS-1$
			document.addSubject("Rekapitulacija potraživanja od dobavljača"); //$NON-NLS-1$

			document.open();


			// Report0 must run after open() and before close(), because it adds tables directly to
			// the open document.
			Report0();


			document.close();
			
			// The connection is closed here, not in Report0, so it is released only after the
			// whole document has been written.
			try
			{
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			if ( ! boutfile )
			{ 
				String ppp[] = { sNameOfPdf };
				Fun.run(ppp);
			}
		} catch (BMException ep)
		{
			throw new BMException(ep.getMessage());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void Report0() throws BMException 
	{
		// Per-row values are reused on each pass of the result loop; the wu_ variables below hold
		// running totals across all printed rows.
		long sifpart = 0;
		String nazpart1 = ""; //$NON-NLS-1$
		String nazpart2 = ""; //$NON-NLS-1$
		double iznosuval = 0;
		double iznos30 = 0;
		double iznos3160 = 0;
		double iznos6190 = 0;
		double iznos91 = 0;
		double iznosuk = 0;
		
		double wu_iznosuval = 0;
		double wu_iznos30 = 0;
		double wu_iznos3160 = 0;
		double wu_iznos6190 = 0;
		double wu_iznos91 = 0;
		double wu_iznosuk = 0;
		
		try
		{		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true); //$NON-NLS-1$
				Font times8 = new Font(wtimes,8,Font.NORMAL);
				
				// Two decimals with digit grouping; the separator characters come from the default
				// locale.
				DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
				
				// Each tdobav row counts as +iznos when oznaka=2 and as -iznos otherwise, with a
				// null amount treated as 0. With report date D bound to parameters 1 to 8, a row
				// falls into uvaluti when datumd >= D, do30dana when D-30 <= datumd < D, do60dana,
				// do90dana, or preko90 when datumd+90 < D. For example, a row dated 45 days before
				// D fails datumd+30 >= D but meets datumd+60 >= D, so it lands in do60dana.
				// Parameters 9 to 12 are company, year, unit and the datumk limit.
				String strsql = 
						" select "+
						"   t1.sifpart,"+
						"   t2.nazpart1,"+
						"   t2.nazpart2,"+
						"   sum(case"+
						"          when t1.datumd >= ?  then"+
						"             case"+
						"                when t1.oznaka=2 then coalesce(t1.iznos,0)"+
						"                else coalesce(-t1.iznos,0)"+
						"             end"+
						"          else"+
						"               0"+
						"         end) as uvaluti,"+
						"   sum(case"+
						"          when t1.datumd < ? and t1.datumd+30 >= ? then"+
						"             case"+
						"                when t1.oznaka=2 then coalesce(t1.iznos,0)"+
						"                else coalesce(-t1.iznos,0)"+
						"             end"+
						"          else"+
						"               0"+
						"         end) as do30dana,"+
						"   sum(case"+
						"          when t1.datumd+30 < ? and t1.datumd+60 >= ? then"+
						"             case"+
						"                when t1.oznaka=2 then coalesce(t1.iznos,0)"+
						"                else coalesce(-t1.iznos,0)"+
						"             end"+
						"          else"+
						"               0"+
						"         end) as do60dana,"+
						"   sum(case"+
						"          when t1.datumd+60 < ? and t1.datumd+90 >= ? then"+
						"             case"+
						"                 when t1.oznaka=2 then coalesce(t1.iznos,0)"+
						"                else coalesce(-t1.iznos,0)"+
						"             end"+
						"          else"+
						"               0"+
						"         end) as do90dana,"+
						"   sum(case"+
						"          when t1.datumd+90 < ? then"+
						"             case"+
						"                when t1.oznaka=2 then coalesce(t1.iznos,0)"+
						"                else coalesce(-t1.iznos,0)"+
						"             end"+
						"          else"+
						"               0"+
						"         end) as preko90,"+
						"   sum(case "+
						"           when t1.oznaka=2 then coalesce(t1.iznos,0) "+
						"           else coalesce(-t1.iznos,0) "+
						"       end) as ukupno"+
						"  from tdobav t1 left join tpartner t2 on "+
						"          t2.poduzece = t1.poduzece and "+
						"           t2.sifpart  = t1.sifpart"+
						"       where  "+
						"       t1.poduzece = ?"+
						"   and t1.godina   = ?"+
						"   and t1.oj       = ?"+
						"   and t1.os       = 0 " +
						"   and  t1.datumk <= ? ";
			
			// Collects filter values in the same order their placeholders are appended to strsql;
			// they are bound starting at index 13, so appending text and adding values must stay
			// paired.
			List<String> filterParams = new ArrayList<String>();
			// An explicit konto list takes precedence over the range, and the lower and upper
			// range bounds are each optional.
			if (w_konta.compareTo("") != 0)
			{
				strsql += " and t1.konto in (" + addListParams(w_konta, filterParams) + ")";
			}
			else
			{
				if (w_kontood.compareTo("") != 0)
				{
					strsql += " and t1.konto >= ?";
					filterParams.add(w_kontood.trim());
				}
				if (w_kontodo.compareTo("") != 0)
				{
					strsql += " and t1.konto <= ?";
					filterParams.add(w_kontodo.trim());
				}
			}

			// Partner filtering follows the same rule: a list in args[13] overrides the from and
			// to codes.
			if (w_partneri.compareTo("") != 0)
			{
				strsql += " and t1.sifpart in (" + addListParams(w_partneri, filterParams) + ")";
			}
			else
			{
				if (w_partnerod.compareTo("") != 0)
				{
					strsql += " and t1.sifpart >= ?";
					filterParams.add(w_partnerod.trim());
				}
				if (w_partnerdo.compareTo("") != 0)
				{
					strsql += " and t1.sifpart <= ?";
					filterParams.add(w_partnerdo.trim());
				}
			}

			// The optional tippart placeholder comes after every filter placeholder, and the two
			// HAVING placeholders always come last. The HAVING clause tests the signed total of
			// the grouped rows, not any single bucket.
			strsql += (w_tippart.compareTo("") == 0 ? "" : " and t2.tippart=? ") +
			 " group by  1,2,3 "+
			 " having "+
			 "   sum(case "+
			 "    	   when t1.oznaka=2 then coalesce(t1.iznos,0) "+
			 "    	   else coalesce(-t1.iznos,0) "+
			 "       end) between ? and ? "+
			 " order by ";
 
			// Cases 0 and 1 sort by partner code or by nazpart1; cases 2 to 7 sort by select
			// columns 4 to 9 (uvaluti through ukupno), largest first.
			switch(i_sort)
			{
				case 0:
					strsql += "1";
					break;
				case 1:
					strsql += "2";
					break;
				case 2:	
					strsql += "4 desc"; 
					break;
				case 3:	
					strsql += "5 desc";
					break;
				case 4:
					strsql += "6 desc";
					break;
				case 5:
					strsql += "7 desc";
					break;
				case 6:
					strsql += "8 desc";
					break;
				case 7:
					strsql += "9 desc";
					break;
				default:
					strsql += "1";
					break;
			}
		
			// The driver class is loaded by name from settings; connection errors are printed here
			// and are not rethrown at this point.
			try
			{
				String databaseDriverName = dbDriver; 
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// Must run after the connection is opened; its result is printed in the heading by
			// every later PageHead call.
			w_nazivoj = GetNazivOJ(w_poduzece,w_trgovina);
			
			// A scroll-insensitive cursor is needed so rs.beforeFirst() can rewind after the
			// emptiness check.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			// The same report date fills all eight bucket placeholders, in the order the CASE
			// expressions appear.
			stmt.setDate(1, new java.sql.Date(wd_datumd.getTime()));
			stmt.setDate(2, new java.sql.Date(wd_datumd.getTime()));
			stmt.setDate(3, new java.sql.Date(wd_datumd.getTime()));
			stmt.setDate(4, new java.sql.Date(wd_datumd.getTime()));
			stmt.setDate(5, new java.sql.Date(wd_datumd.getTime()));
			stmt.setDate(6, new java.sql.Date(wd_datumd.getTime()));
			stmt.setDate(7, new java.sql.Date(wd_datumd.getTime()));
			stmt.setDate(8, new java.sql.Date(wd_datumd.getTime()));
			stmt.setString(9, w_poduzece.trim());
			stmt.setString(10, w_godina.trim());
			stmt.setString(11, w_trgovina.trim());
			stmt.setDate(12, new java.sql.Date(wd_datumd.getTime()));
			// For example, with konta "100,200" and a partner type given, indices 13 and 14 take
			// the konto values, 15 takes tippart, and 16 and 17 take the amount bounds.
			int paramIndex = 13;
			for (int i = 0; i < filterParams.size(); i++)
				stmt.setString(paramIndex++, filterParams.get(i));
			if (w_tippart.compareTo("") != 0)
				stmt.setString(paramIndex++, w_tippart.trim());
			stmt.setDouble(paramIndex++, wd_iznosod);
			stmt.setDouble(paramIndex, wd_iznosdo);

			ResultSet rs = stmt.executeQuery();
			// An empty result ends the report with a BMException, which the constructor passes on
			// to main.
			if (rs.next() ==  false) 
				throw new BMException("Nema dužnika za zadane uvjete."); //$NON-NLS-1$
			rs.beforeFirst();
			// In file mode, a header line is written and then one line per qualifying row, and the
			// method returns before any table is added. Strings are encoded with the platform
			// default charset.
			if ( boutfile )
			{
				DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outFile));
				String rec = "\"Na dan\";Partner;\"Naziv partnera\";\"U valuti\";\"<= 30 dana\";\"31 do 60 dana\";\"61 do 90 dana\";\"> 90 dana\";\"Ukupni iznos\""+CRLF; //$NON-NLS-1$
				outstream.write(rec.getBytes());
				while ( rs.next() ) PisiRec(rs, outstream);
				outstream.close();
				rs.close();
				stmt.close();
				return;
			}
			
			Cell cell = null;
			Table datatable = null;
			float llead = 10;
			PageHead();


			// Each partner is placed in its own one-row table, and that table is added to the
			// document only when the next printed row starts. This lets the last row share a table
			// with the totals.
			while (rs.next())
			{
				sifpart         = Fun.myGetLong(rs, "sifpart"); //$NON-NLS-1$
				nazpart1        = Fun.myGetString(rs, "nazpart1").trim();
				nazpart2        = Fun.myGetString(rs, "nazpart2").trim();
				iznosuval 		= Fun.myGetDouble(rs, "uvaluti");
				iznos30         = Fun.myGetDouble(rs, "do30dana");
				iznos3160       = Fun.myGetDouble(rs, "do60dana");
				iznos6190       = Fun.myGetDouble(rs, "do90dana");
				iznos91         = Fun.myGetDouble(rs, "preko90");
				// The total is recomputed in Java from the five buckets instead of being read from
				// the ukupno column.
				iznosuk         = iznosuval+iznos30+iznos3160+iznos6190+iznos91;
						
				// Rows whose bucket sum is zero or negative are skipped, which can happen when the
				// lower amount bound allows it. Example: uvaluti -50, do30dana 20, do60dana 100
				// becomes do30dana -30 and then do60dana 70, with a total of 70. Because the total
				// is positive, the eight steps leave every bucket at zero or above and keep their
				// sum.
				if (iznosuk > 0)
				{
					// negative amounts are offset against the neighbouring age groups
					if (iznosuval < 0) { iznos30 += iznosuval; iznosuval =0;}
					if (iznos30 < 0) { iznos3160 += iznos30; iznos30 =0;}
					if (iznos3160 < 0) { iznos6190 += iznos3160; iznos3160 =0;}
					if (iznos6190 < 0) { iznos91 += iznos6190; iznos6190 =0;}
					if (iznos91 < 0) { iznos6190 += iznos91; iznos91 =0;}
					if (iznos6190 < 0) { iznos3160 += iznos6190; iznos6190 =0;}
					if (iznos3160 < 0) { iznos30 += iznos3160; iznos3160 =0;}
					if (iznos30 < 0) { iznosuval += iznos30; iznos30 =0;}
					// Before the previous row is added, it is checked against the space left on
					// the page; if it does not fit, a new page is started and the heading is
					// repeated.
					if (datatable != null)
					{
						if (! writer.fitsPage(datatable, 4))
						{
							document.newPage();
							PageHead();
						}
						document.add(datatable);
					}
					// A fresh eight-cell row is built for the current partner, and the code gets a
					// trailing space while the name gets a leading one.
					datatable = getTable();
					cell = new Cell(new Phrase(sifpart+" ", times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setLeading(llead);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(" "+(nazpart1 +" "+nazpart2).trim(), times8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setLeading(llead);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(iznosuval), times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setLeading(llead);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(iznos30), times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setLeading(llead);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(iznos3160), times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setLeading(llead);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(iznos6190), times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setLeading(llead);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(iznos91), times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setLeading(llead);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(iznosuk), times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setLeading(llead);
					datatable.addCell(cell);
					// Totals add up the adjusted bucket values, so they match the printed cells
					// rather than the raw query columns.
					wu_iznosuval += iznosuval;
					wu_iznos30 += iznos30;
					wu_iznos3160 += iznos3160;
					wu_iznos6190 += iznos6190;
					wu_iznos91 += iznos91;
					wu_iznosuk += iznosuk;
				}
			}
			// When no row passed the positive-total test, an empty table is created so the totals
			// row still prints, showing zeros.
			if (datatable == null)
				datatable = getTable();
			// The totals row is appended to the last partner's table, so the two stay together
			// when the page-fit check below runs.
			Sveukupno(datatable,wu_iznosuval,wu_iznos30,wu_iznos3160,wu_iznos6190,wu_iznos91,wu_iznosuk);
			
			if (! writer.fitsPage(datatable, 4))
			{
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			rs.close();
			stmt.close();

		} catch (BMException ep)
		{
			throw new BMException(ep.getMessage());
		} catch (Exception e)
		{
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
	/**
	 * Uses the same skip rule and bucket adjustment as the PDF loop, then writes date, code, name
	 * and six amounts separated by semicolons. The name is wrapped as ="..." so a spreadsheet
	 * reads it as a text formula. A row with a total of zero or less writes nothing.
	 */
	private void PisiRec(ResultSet rs, DataOutputStream outStream) throws Exception
	{
		String red = "";
		long sifpart = Fun.myGetLong(rs, "sifpart");
		double iznosuval = Fun.myGetDouble(rs, "uvaluti");
		double iznos30 = Fun.myGetDouble(rs, "do30dana");
		double iznos3160 = Fun.myGetDouble(rs, "do60dana");
		double iznos6190 = Fun.myGetDouble(rs, "do90dana");
		double iznos91 = Fun.myGetDouble(rs, "preko90");
		double iznosuk = iznosuval+iznos30+iznos3160+iznos6190+iznos91;
		if (iznosuk >  0)
		{
			// negative amounts are offset against the neighbouring age groups
			if (iznosuval < 0) { iznos30 += iznosuval; iznosuval =0;}
			if (iznos30 < 0) { iznos3160 += iznos30; iznos30 =0;}
			if (iznos3160 < 0) { iznos6190 += iznos3160; iznos3160 =0;}
			if (iznos6190 < 0) { iznos91 += iznos6190; iznos6190 =0;}
			if (iznos91 < 0) { iznos6190 += iznos91; iznos91 =0;}
			if (iznos6190 < 0) { iznos3160 += iznos6190; iznos6190 =0;}
			if (iznos3160 < 0) { iznos30 += iznos3160; iznos3160 =0;}
			if (iznos30 < 0) { iznosuval += iznos30; iznos30 =0;}
			
			red += Fun.FormatDate(wd_datumd, "yyyy-MM-dd");
			red += ";";
			red += sifpart;
			red += ";";
			red += "=\""+EscapeN(Fun.myGetString(rs, "nazpart1").trim()+" "+Fun.myGetString(rs, "nazpart2").trim())+"\"";
			red += ";";
			red += FormatDouble(iznosuval);
			red += ";";
			red += FormatDouble(iznos30);
			red += ";";
			red += FormatDouble(iznos3160);
			red += ";";
			red += FormatDouble(iznos6190);
			red += ";";
			red += FormatDouble(iznos91);
			red += ";";
			red += FormatDouble(iznosuk);
			red += CRLF;
			outStream.write(red.getBytes());
		}
	}
	
	/**
	 * Splits on commas and returns one placeholder per part, adding the trimmed parts to params in
	 * order. For example, "10, 20" yields "?,?" and adds "10" and "20"; trailing empty parts are
	 * dropped by split.
	 */
	private String addListParams(String list, List<String> params)
	{
		StringBuilder sb = new StringBuilder();
		String[] parts = list.split(",");
		for (int i = 0; i < parts.length; i++)
		{
			if (sb.length() > 0) sb.append(",");
			sb.append("?");
			params.add(parts[i].trim());
		}
		return sb.toString();
	}

	/**
	 * Takes the trimmed text from RFormat and removes every period, so only the other characters
	 * RFormat produces remain in the exported amount.
	 */
	String FormatDouble(double val)
	{
		String siz = "";
		siz = RFormat.RFormat(val, 0, 18).trim();
		siz = siz.replaceAll("\\.", "");
		return siz;
	}
	/**
	 * Doubles each double quote so the name can sit inside the quoted field written by PisiRec,
	 * then removes the sequences " , , ." and ", .".
	 */
	String EscapeN(String ins)
	{
		String siz = "";
		siz = ins.replaceAll("\\\"", "\"\"").replaceAll(" \\, \\, \\.", "").replaceAll("\\, \\.", "");
		return siz;
	} 
	/**
	 * Adds one bold row to the given table: a label spanning the first two columns, then the six
	 * totals, each with only a top border. Font or cell errors are printed and the row may be
	 * incomplete.
	 */
	private void Sveukupno(Table ltable,double iuval, double i30, double i3160, double i6190, double i91, double iuk)
	{
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true); //$NON-NLS-1$
			Font times8 = new Font(wtimesb,8,Font.BOLD);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			float llead = 11;
			Cell cell = null;
			
			cell = new Cell(new Phrase("SVEUKUPNO:", times8)); //$NON-NLS-1$
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setLeading(llead);
			cell.setBorder(Rectangle.TOP);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(iuval), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(llead);
			cell.setBorder(Rectangle.TOP);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(i30), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(llead);
			cell.setBorder(Rectangle.TOP);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(i3160), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(llead);
			cell.setBorder(Rectangle.TOP);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(i6190), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(llead);
			cell.setBorder(Rectangle.TOP);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(i91), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(llead);
			cell.setBorder(Rectangle.TOP);
			ltable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(iuk), times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(llead);
			cell.setBorder(Rectangle.TOP);
			ltable.addCell(cell);
		}
		catch (Exception e)
		{
			e.printStackTrace();		
		}
	}
	/**
	 * Every report table uses this eight-column layout; the relative widths add up to 100 across
	 * the full page width, with no borders by default. The negative offset pulls each table up
	 * against the preceding element.
	 */
	private Table getTable() throws BadElementException,DocumentException
	{
		Table datatable = new Table(8);
		float offset = -6.0f;
		datatable.setOffset(offset);
		datatable.setPadding(0);
		datatable.setSpacing((float)1.0);
		float headerwidths[] = 	{7f, 33f, 10f, 10f, 10f, 10f, 10f,10f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Adds three tables: a line with the unit name and the print date, a centred title block with
	 * the report date and any filter lines, and the column header row. It is called once before
	 * the rows and again after each page break.
	 */
	private void PageHead()
	{
		try
		{		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true); //$NON-NLS-1$
				BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true); //$NON-NLS-1$
				Font times8 = new Font(wtimes,8,Font.NORMAL);
				Font times8b = new Font(wtimesb,8,Font.BOLD);
				Font times10 = new Font(wtimes,10,Font.NORMAL);
				Font times12b = new Font(wtimesb,12,Font.BOLD);

				Table tablenaslov = getTable();
				Cell cell = null;
				cell = new Cell(new Phrase(w_nazivoj, times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(6);
				tablenaslov.addCell(cell);
				cell = new Cell(new Phrase("Datum :", times8)); //$NON-NLS-1$
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				tablenaslov.addCell(cell);
				cell = new Cell(new Phrase(Fun.FormatDate(new Date(), stdateFormat), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				tablenaslov.addCell(cell);
				document.add(tablenaslov);

			
				tablenaslov = getTable();
				cell = new Cell(new Phrase("", times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(8);
				tablenaslov.addCell(cell);
				Cell cellnaslov = new Cell(new Phrase("REKAPITULACIJA POTRAŽIVANJA OD DOBAVLJAČA", times12b)); //$NON-NLS-1$
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellnaslov.setColspan(8);
				cellnaslov.setLeading(12);
				tablenaslov.addCell(cellnaslov);

				// The subtitle shows the requested report date, while the top line shows the
				// current date when the report is printed.
				cellnaslov = new Cell(new Phrase("NA DAN " + Fun.FormatDate(wd_datumd, stdateFormat), times10)); //$NON-NLS-1$
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellnaslov.setColspan(8);
				cellnaslov.setLeading(12);
				tablenaslov.addCell(cellnaslov);

				if (w_tippart.compareTo("") != 0)
				{
					cellnaslov = new Cell(new Phrase("Za tip partnera '" + w_tippart+ "'", times10)); //$NON-NLS-1$
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cellnaslov.setColspan(8);
					cellnaslov.setLeading(10);
					tablenaslov.addCell(cellnaslov);
				}
				
				// The heading mirrors the query filter choice: the konto list if one was given,
				// otherwise whichever range bounds are present.
				if (w_konta.compareTo("") != 0)
				{
					cellnaslov = new Cell(new Phrase("Za konta (" + w_konta + ")", times10)); //$NON-NLS-1$ //$NON-NLS-2$
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cellnaslov.setColspan(8);
					cellnaslov.setLeading(10);
					tablenaslov.addCell(cellnaslov);
				}
				else
				{
					String oddo  = "";
					if (w_kontood.compareTo("") != 0) oddo = "Od konta " + w_kontood; //$NON-NLS-2$
					if (w_kontodo.compareTo("") != 0) oddo += "  Do konta " + w_kontodo; //$NON-NLS-2$
					if (oddo.trim().compareTo("") != 0)
					{
						cellnaslov = new Cell(new Phrase(oddo.trim(), times10));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
						cellnaslov.setColspan(8);
						cellnaslov.setLeading(10);
						tablenaslov.addCell(cellnaslov);
					}
				}
				
				cell = new Cell(new Phrase("", times8)); //$NON-NLS-1$
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(8);
				tablenaslov.addCell(cell);

				document.add(tablenaslov);

				// The header row uses a larger negative offset than the default, so it sits closer
				// to the title block; its cells have top and bottom borders.
				Table zagtable1 = getTable();
				float offset = -8.0f;
				zagtable1.setOffset(offset);
				Cell cellz = null;
				cellz = new Cell(new Phrase("Šifra ", times8b)); //$NON-NLS-1$
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				cellnaslov.setLeading(8);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(" Naziv partnera", times8b)); //$NON-NLS-1$
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				cellnaslov.setLeading(8);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("U valuti", times8b)); //$NON-NLS-1$
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				cellnaslov.setLeading(8);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("<= 30 dana"), times8b)); //$NON-NLS-1$
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("31 do 60 dana"), times8b)); //$NON-NLS-1$
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("61 do 90 dana"), times8b)); //$NON-NLS-1$
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("> 90 dana"), times8b)); //$NON-NLS-1$
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase(Fun.Convert("Ukupni iznos"), times8b)); //$NON-NLS-1$
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);
				zagtable1.addCell(cellz);


				document.add(zagtable1);
		} 
		catch (Exception e)
		{
				e.printStackTrace();
		}
	}
	
	/**
	 * Looks up the unit name at level 10 for the given company and unit code, and returns an empty
	 * string when there is no match. Query errors are rethrown as BMException, which ends Report0.
	 */
	private String GetNazivOJ(String poduzece, String oj) throws BMException
	{
		String naziv = ""; //$NON-NLS-1$
		try
		{
			String sql = "select nazorgj"+
			" from torgjed "+
			" where       poduzece = ?"+
			"   and nivoorg  = 10"+
			"   and siforgj  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece.trim());
			stmt_read.setString(2, oj.trim());
			ResultSet rs = stmt_read.executeQuery();
			if ( rs.next() ) naziv = Fun.myGetString(rs,"nazorgj").trim(); //$NON-NLS-1$
			else naziv = ""; //$NON-NLS-1$
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		return naziv;
	}
	
	public static void main(String[] args)
	{
		try{
			// The constructor does the whole job; a BMException from it is printed and shown to
			// the user through Fun.ErrDialog.
			Sd06p20_1 m = new Sd06p20_1(args);
			try {
				m.wait(100);
			}
			catch (Exception ep) {}
		}catch (BMException e)
		{
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}

/*
 * Builds a per-partner report of signed open amounts from the table named by work_table, summed
 * into five age buckets by how far each row's datumd lies before a cutoff date, and writes it
 * either as a PDF or, when an output file is given, as semicolon-separated text. The constructor
 * reads configuration and the 20 positional arguments, opens the PDF document and runs Report0.
 * Report0 builds and runs the query, then either streams rows through PisiRec or lays out one
 * small table per partner. PageHead, getTable and Sveukupno share the open document, writer, fonts
 * and filter fields. GetNazivOJ reads the organisational unit name over the same connection.
 */
package hr.obradex.sk.sk06p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.math.BigDecimal;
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

public class Sk06p33_1 {
	/**
	 * Shared by Report0, PageHead and the constructor; it must be open before any table is added
	 * and is closed by the constructor after Report0 returns.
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
	String fontpath="";
	String fontpathb="";
	float F_logoOfset = (float) 0.0;
	/**
	 * Opened inside Report0 before GetNazivOJ and the main query run, and closed by the
	 * constructor once the document is closed.
	 */
	Connection con;
	/**
	 * Prefix of the temporary PDF name created in pdfDirectory.
	 */
	String naziv_liste = "RekapPotrKup_";
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater="0";
	String w_datumd = "";
	String w_kontood = "";
	String w_kontodo = "";
	String w_konta = "";
	String w_partnerod = "";
	String w_partnerdo = "";
	String w_partneri = "";
	String w_iznosod = "";
	String w_iznosdo = "";
	String w_tippart = "";
	String w_sort = "";
	String w_outFile = "";
	String w_dodaj_adresu = "";
	/**
	 * Line ending for the text export, taken from the running platform.
	 */
	String CRLF = System.getProperty("line.separator");
	/**
	 * Set when an output file name is passed; Report0 then writes text lines instead of PDF rows.
	 */
	boolean boutfile=false;
	Date wd_datumd;
	/**
	 * Both bounds are replaced by the constructor from the arguments and are bound to the HAVING
	 * clause, so only partners whose signed total lies in this range are returned.
	 */
	double wd_iznosod = 0.01;
	double wd_iznosdo = 99999999.99;
	/**
	 * Chooses the ORDER BY column in Report0; values 0 to 7 are known, and anything else sorts by
	 * partner code.
	 */
	int i_sort=1;
	/**
	 * Sort caption printed in the page header; it stays empty when i_sort falls to the default
	 * case.
	 */
	String s_sort="";
	/**
	 * Used for printing dates in the header, while dateFormat from configuration is used for
	 * parsing the input date.
	 */
	String stdateFormat="dd.MM.yyyy";
	String dateFormat="dd/MM/yyyy";
	String w_nazivoj="";
	/**
	 * Spliced into the FROM clause as the source of the summed rows.
	 */
	public String work_table = "tkupci";

	/**
	 * Reads configuration, copies the arguments, parses the cutoff date and amount bounds, and
	 * then produces the whole report in one call. The report is finished when the constructor
	 * returns. Parse errors on the date or amounts surface as BMException. Other failures during
	 * PDF output are only printed.
	 */
	public Sk06p33_1(String[] args,String p_work_table) throws BMException {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		work_table=p_work_table;
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

		// Fallback name; it is replaced by the unique temp file path below whenever createTempFile
		// succeeds.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// args must hold at least 20 entries in this fixed order; a shorter array fails here with
		// an index exception.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];

		w_trgovina = args[3];

		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumd = args[7];
		w_kontood = args[8];
		w_kontodo = args[9];
		w_konta = args[10];
		w_partnerod = args[11];
		w_partnerdo = args[12];
		w_partneri = args[13];

		w_iznosod = args[14];
		w_iznosdo = args[15];
		w_tippart = args[16].trim();
		w_sort = args[17];
		w_outFile = args[18];
		w_dodaj_adresu = args[19];
		// A non-empty args[18] switches Report0 to text export.
		if(w_outFile.compareTo("") != 0)
			boutfile=true;
		
		// The cutoff date must match the configured dateFormat; it bounds every age bucket and the
		// datumk filter.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			wd_datumd = df.parse(w_datumd);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi datum"));
		}
		try {
			wd_iznosod = MyDouble.parseDouble(w_iznosod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Iznos dugovanja nije ispravan"));
		}
		try {
			wd_iznosdo = MyDouble.parseDouble(w_iznosdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Iznos dugovanja nije ispravan"));
		}

		i_sort=Fun.Str2Int(w_sort);
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// A unique name per run, so repeated runs in the same directory do not overwrite each
			// other's PDFs.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			// A4 page with 26pt left and right margins and 25pt top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Sk.java ver. 1.00");
			document.addSubject("Rekapitulacija potraživanja od kupaca");
			// The document must be opened before Report0 calls PageHead or adds any table.
			document.open();

			Report0();

			document.close();
			// The connection was opened in Report0; a failed close is only printed.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// The PDF path is passed to Fun.run only for PDF output; text export ends here without
			// it.
			if(!boutfile) {
				String[] ppp = { sNameOfPdf };
				Fun.run(ppp);
			}
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the aging query, binds its parameters in the order the placeholders appear, and
	 * renders the rows either to the text file or to the PDF. Grand totals are added only in PDF
	 * mode. An empty result raises BMException. Any other failure is rethrown as BMException with
	 * its message.
	 */
	private void Report0() throws BMException {
		long sifpart=0;
		String nazpart1="";
		String nazpart2="";
		String ulpart="";
		double iznosuval=0;
		double iznos30=0;
		double iznos3160=0;
		double iznos6190=0;
		double iznos91=0;
		double iznosuk=0;
		
		double wu_iznosuval=0;
		double wu_iznos30=0;
		double wu_iznos3160=0;
		double wu_iznos6190=0;
		double wu_iznos91=0;
		double wu_iznosuk=0;
		try {

			// The font is embedded with the Cp1250 encoding so that local letters in partner names
			// render.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);

			
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			List<Object> params = new ArrayList<Object>();
			String strsql = null;
			// Rows with oznaka=1 add their iznos and all others subtract it. Each bucket takes
			// rows by datumd against the cutoff c. For example, with c on 31.01, a row on 15.01
			// has 15.01+30 = 14.02 >= c and lands in do30dana. A row on 20.12 has +30 = 19.01 < c
			// and +60 = 18.02 >= c, so it lands in do60dana. Rows with datumd >= c are in uvaluti.
			// Only rows with datumk <= c are counted.
			strsql = "select  "
					+ " t1.sifpart,    "
					+ " t2.nazpart1,   "
					+ " t2.nazpart2,   "
					+ " t2.ulpart,     "
					+ " sum(case              when t1.datumd >= ?  then             "
					+ "case                when t1.oznaka=1 then coalesce(t1.iznos,0)                "
					+ "else coalesce(-t1.iznos,0)             end  "
					+ "        else               0         end) as uvaluti,   "
					+ " sum(case          when t1.datumd < ? and t1.datumd+30 >= ? then             "
					+ "case                when t1.oznaka=1 then coalesce(t1.iznos,0)                "
					+ "else coalesce(-t1.iznos,0)             end  "
					+ "        else               0         end) as do30dana,   "
					+ " sum(case          when t1.datumd+30 < ? and t1.datumd+60 >= ? then             "
					+ "case                when t1.oznaka=1 then coalesce(t1.iznos,0)                "
					+ "else coalesce(-t1.iznos,0)             end  "
					+ "        else               0         end) as do60dana,   "
					+ " sum(case          when t1.datumd+60 < ? and t1.datumd+90 >= ? then             "
					+ "case                 when t1.oznaka=1 then coalesce(t1.iznos,0)                "
					+ "else coalesce(-t1.iznos,0)             end  "
					+ "        else               0         end) as do90dana,   "
					+ " sum(case          when t1.datumd+90 < ? then             "
					+ "case                when t1.oznaka=1 then coalesce(t1.iznos,0)                "
					+ "else coalesce(-t1.iznos,0)             end  "
					+ "        else               0         end) as preko90,   "
					+ " sum(case    	   when t1.oznaka=1 then coalesce(t1.iznos,0)    	   "
					+ "else coalesce(-t1.iznos,0)       end) as ukupno   "
					+ " from "
					+ work_table
					+ " t1 "
					+ " left join tpartner t2 on "
					+ "         t2.poduzece = t1.poduzece and  "
					+ "         t2.sifpart  = t1.sifpart       "
					+ " where "
					+ "       t1.poduzece = ? "
					+ "   and t1.godina   = ? "
					+ "   and t1.oj       = ? "
					+ "   and t1.os       = 0 "
					+ "   and  t1.datumk <= ? ";
					
			// An explicit comma list of accounts takes precedence, and the from/to range is
			// ignored. Each value is added to params in the same order as its placeholder.
			if (w_konta.compareTo("") != 0) {
				strsql += " and t1.konto in (" + numList(w_konta, params) + ")";
			} else {
				if (w_kontood.compareTo("") != 0) {
					strsql += " and t1.konto >= ?";
					params.add(numParam(w_kontood));
				}
				if (w_kontodo.compareTo("") != 0) {
					strsql += " and t1.konto <= ?";
					params.add(numParam(w_kontodo));
				}
			}
			if (w_partneri.compareTo("") != 0) {
				strsql += " and t1.sifpart in (" + numList(w_partneri, params) + ")";
			} else {
				if (w_partnerod.compareTo("") != 0) {
					strsql += " and t1.sifpart >= ?";
					params.add(numParam(w_partnerod));
				}
				if (w_partnerdo.compareTo("") != 0) {
					strsql += " and t1.sifpart <= ?";
					params.add(numParam(w_partnerdo));
				}
			}
			// The partner type is inlined with single quotes doubled, rather than bound, so it
			// adds no entry to params.
			strsql+=(w_tippart.compareTo("") == 0 ? "":" and t2.tippart='"+w_tippart.trim().replace("'", "''")+"' ");
			// GROUP BY uses column positions 1 to 4, which are the partner code and its three text
			// columns. The two HAVING placeholders are bound last.
			strsql+=" group by  1,2,3,4 "+
					" having "+
					"   sum(case "+
					"    	   when t1.oznaka=1 then coalesce(t1.iznos,0) "+
					"    	   else coalesce(-t1.iznos,0) "+
					"       end) between ? and ? "+
					" order by ";
			// Sorts 2 to 7 are descending by a bucket, so the largest amounts come first.
			switch(i_sort) {
			case 0:
				strsql+="t1.sifpart";
				s_sort="Sort po šifri partnera";
				break;
			case 1:
				strsql+="t2.nazpart1";
				s_sort="Sort po nazivu partnera";
				break;
			case 2:
				strsql+="uvaluti desc";
				s_sort="Sort po 'u valuti'";
				break;
			case 3:
				strsql+="do30dana desc";
				s_sort="Sort po 'do 30 dana'";
				break;
			case 4:
				strsql+="do60dana desc";
				s_sort="Sort po 'do 60 dana'";
				break;
			case 5:
				strsql+="do90dana desc";
				s_sort="Sort po 'do 90 dana'";
				break;
			case 6:
				strsql+="preko90 desc";
				s_sort="Sort po 'preko 90 dana'";
				break;
			case 7:
				strsql+="ukupno desc";
				s_sort="Sort po 'ukupno'";
				break;
			default:
				strsql+="t1.sifpart";
			}

			try {

				// A failed connect is only printed; con then stays null and prepareStatement below
				// fails, ending as BMException.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// Needs the connection opened just above and must run before PageHead, which prints
			// w_nazivoj.
			w_nazivoj = GetNazivOJ(w_poduzece, w_trgovina);
			

			PreparedStatement stmt;
			// A scrollable result set is required because the first row is probed and then rewound
			// with beforeFirst.
			stmt = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			// Binding order must follow the SQL text: 8 bucket dates, then company, year, unit,
			// the datumk cutoff, then the account and partner filters from params, then the two
			// HAVING bounds.
			int ip = 1;
			for (int i = 0; i < 8; i++) {
				stmt.setDate(ip++, new java.sql.Date(wd_datumd.getTime()));
			}
			stmt.setObject(ip++, numParam(w_poduzece));
			stmt.setObject(ip++, numParam(w_godina));
			stmt.setObject(ip++, numParam(w_trgovina));
			stmt.setDate(ip++, new java.sql.Date(wd_datumd.getTime()));
			for (Object p : params) {
				stmt.setObject(ip++, p);
			}
			stmt.setDouble(ip++, wd_iznosod);
			stmt.setDouble(ip++, wd_iznosdo);

			ResultSet rs = stmt.executeQuery();

			Fun.MyDebug(stmt.toString());

			// The probe turns an empty result into a user message instead of an empty report.
			if (rs.next()==false)
				throw new BMException("Nema dužnika za zadane uvjete.");
			rs.beforeFirst();
			
			// In text export no PDF content is added. Each result row goes through PisiRec after a
			// header line.
			if(boutfile) {
				DataOutputStream outstream =  new DataOutputStream(new FileOutputStream(w_outFile)); 
				String rec = "";
				// Ispiši header liste
				rec = "\"Na dan\";Partner;\"Naziv partnera\";\"U valuti\";\"<= 30 dana\";\"31 do 60 dana\";\"61 do 90 dana\";\"> 90 dana\";\"Ukupni iznos\"" + CRLF;
				outstream.write(rec.getBytes());
				while(rs.next()) { 
					PisiRec(rs, outstream);
					
				}
				
				
				outstream.close();
				rs.close();
				stmt.close();
				return;
			}

			// Each partner gets its own one-row table. The previous table is added only when the
			// next qualifying row arrives, so the last one stays pending for the totals row.
			Cell cell = null;
			Table datatable = null;
			float llead = 10;

			PageHead();
			
			while (rs.next()) {

				sifpart = Fun.myGetLong(rs, "sifpart");
				nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				ulpart = Fun.myGetString(rs, "ulpart").trim();
				iznosuval = Fun.myGetDouble(rs, "uvaluti");
				iznos30 = Fun.myGetDouble(rs, "do30dana");
				iznos3160 = Fun.myGetDouble(rs, "do60dana");
				iznos6190 = Fun.myGetDouble(rs, "do90dana");
				iznos91 = Fun.myGetDouble(rs, "preko90");
				// The total is recomputed from the five buckets instead of being read from the
				// ukupno column.
				iznosuk=iznosuval+iznos30+iznos3160+iznos6190+iznos91;
				// Rows whose bucket sum is zero or negative are not printed and are not added to
				// the grand totals.
				if(iznosuk>0) {
					// In the forward pass, a negative bucket is moved into the next older one. For
					// example, -50, 20, 100, 0, 0 becomes 0, -30, 100, then 0, 0, 70, 0, 0. The
					// total stays 70.
					if(iznosuval<0) {
						iznos30=iznos30+iznosuval;
						iznosuval=0;
					}
					if(iznos30<0) {
						iznos3160=iznos3160+iznos30;
						iznos30=0;
					}
					if(iznos3160<0) {
						iznos6190=iznos6190+iznos3160;
						iznos3160=0;
					}
					if(iznos6190<0) {
						iznos91=iznos91+iznos6190;
						iznos6190=0;
					}
					// The backward pass carries any negative left in the oldest bucket back toward
					// uvaluti. For example, 100, 0, 0, 0, -40 ends as 60, 0, 0, 0, 0. Because the
					// total is positive, every bucket ends non-negative and the sum is unchanged.
					if(iznos91<0) {
						iznos6190=iznos6190+iznos91;
						iznos91=0;
					}
					if(iznos6190<0) {
						iznos3160=iznos3160+iznos6190;
						iznos6190=0;
					}
					if(iznos3160<0) {
						iznos30=iznos30+iznos3160;
						iznos3160=0;
					}
					if(iznos30<0) {
						iznosuval=iznosuval+iznos30;
						iznos30=0;
					}

					// The pending table is tested against the remaining page space. If it does not
					// fit, a new page is started with its header repeated.
					if (datatable != null) {

						// Uspoređuje da li datatable stane na tekuću stranicu
						float fit = 4;
						if (writer.fitsPage(datatable, fit) == false) {
							document.newPage();
							PageHead();
						}
						document.add(datatable);
					}
					datatable = getTable();
					
					cell = new Cell(new Phrase(sifpart + " ", times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(llead);
					datatable.addCell(cell);
					// The street is appended only when args[19] is exactly "1".
					if(w_dodaj_adresu.compareTo("1")==0)
						cell = new Cell(new Phrase(" "+(nazpart1 + " " + nazpart2).trim() +", "+ulpart.trim(), times8));
					else
						cell = new Cell(new Phrase(" "+(nazpart1 + " " + nazpart2).trim(), times8));
					
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setLeading(llead);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(iznosuval), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(llead);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(iznos30), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(llead);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(iznos3160), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(llead);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(iznos6190), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(llead);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(iznos91), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(llead);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(iznosuk), times8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(llead);
					datatable.addCell(cell);

					// The grand totals use the redistributed bucket values, so they match the
					// printed rows.
					wu_iznosuval+=iznosuval;
					wu_iznos30+=iznos30;
					wu_iznos3160+=iznos3160;
					wu_iznos6190+=iznos6190;
					wu_iznos91+=iznos91;
					wu_iznosuk+=iznosuk;
				}
			}
			// When no row qualified, the totals still print on an empty table, showing zeros.
			if(datatable==null) {
				datatable = getTable();
			}
			// The totals row shares the last partner's table, so that row and the totals always
			// move to a new page together.
			Sveukupno(datatable, wu_iznosuval, wu_iznos30, wu_iznos3160, wu_iznos6190, wu_iznos91, wu_iznosuk);
			
			// Uspoređuje da li datatable stane na tekuću stranicu
			float fit = 4;
			if (writer.fitsPage(datatable, fit) == false) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);
			rs.close();
			stmt.close();

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}
	
	/**
	 * Writes one text line for the current row, applying the same total test and bucket
	 * redistribution as the PDF loop. Nothing is written when the bucket sum is not positive.
	 * Bytes use the platform default charset.
	 */
	private void PisiRec(ResultSet rs,DataOutputStream outStream) throws Exception {
		String red="";
		long sifpart=0;
		double iznosuval=0;
		double iznos30=0;
		double iznos3160=0;
		double iznos6190=0;
		double iznos91=0;
		double iznosuk=0;
		
		sifpart = Fun.myGetLong(rs, "sifpart");
		iznosuval = Fun.myGetDouble(rs, "uvaluti");
		iznos30 = Fun.myGetDouble(rs, "do30dana");
		iznos3160 = Fun.myGetDouble(rs, "do60dana");
		iznos6190 = Fun.myGetDouble(rs, "do90dana");
		iznos91 = Fun.myGetDouble(rs, "preko90");
		iznosuk=iznosuval+iznos30+iznos3160+iznos6190+iznos91;
		if(iznosuk>0) {
			if(iznosuval<0) {
				iznos30=iznos30+iznosuval;
				iznosuval=0;
			}
			if(iznos30<0) {
				iznos3160=iznos3160+iznos30;
				iznos30=0;
			}
			if(iznos3160<0) {
				iznos6190=iznos6190+iznos3160;
				iznos3160=0;
			}
			if(iznos6190<0) {
				iznos91=iznos91+iznos6190;
				iznos6190=0;
			}
			if(iznos91<0) {
				iznos6190=iznos6190+iznos91;
				iznos91=0;
			}
			if(iznos6190<0) {
				iznos3160=iznos3160+iznos6190;
				iznos6190=0;
			}
			if(iznos3160<0) {
				iznos30=iznos30+iznos3160;
				iznos3160=0;
			}
			if(iznos30<0) {
				iznosuval=iznosuval+iznos30;
				iznos30=0;
			}
			
			
			// Field order matches the header line written in Report0: date, partner code, name,
			// five buckets, then the total.
			red += (Fun.FormatDate(wd_datumd, "yyyy-MM-dd"));
			red += ";";
			red += (sifpart);
			red += ";";
			// The name is written as ="…", with inner double quotes doubled by EscapeN, so a
			// spreadsheet keeps it as text.
			red += ("=\"" + EscapeN(Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "nazpart2").trim()) + "\"");
			red += ";";
			red += (FormatDouble(iznosuval));
			red += ";";
			red += (FormatDouble(iznos30));
			red += ";";
			red += (FormatDouble(iznos3160));
			red += ";";
			red += (FormatDouble(iznos6190));
			red += ";";
			red += (FormatDouble(iznos91));
			red += ";";
			red += (FormatDouble(iznosuk));

			red = red  + CRLF;

			outStream.write(red.getBytes());
		}
	}
	
	/**
	 * A trimmed value becomes a Long when it parses as one, for example "12" becomes 12L, and
	 * otherwise a BigDecimal, for example "12.5". An empty or non-numeric value throws
	 * NumberFormatException.
	 */
	private static Object numParam(String s) {
		String t = s.trim();
		try {
			return Long.valueOf(t);
		} catch (NumberFormatException e) {
			return new BigDecimal(t);
		}
	}

	/**
	 * Splits on commas and returns one placeholder per item while appending the converted values
	 * to params in the same order. For example, "100, 120" gives "?,?" with 100L and 120L. An
	 * empty item such as in "1,,2" throws from numParam.
	 */
	private static String numList(String list, List<Object> params) {
		StringBuilder sb = new StringBuilder();
		for (String s : list.split(",")) {
			if (sb.length() > 0)
				sb.append(",");
			sb.append("?");
			params.add(numParam(s));
		}
		return sb.toString();
	}

	/**
	 * Formats the value with RFormat, trims it, and deletes every period character before it goes
	 * into a text field.
	 */
	String FormatDouble(double val) {
		String siz = "";
		siz = RFormat.RFormat(val, 0, 18).trim();
		siz = siz.replaceAll("\\.", "");
		return siz;
	}

	/**
	 * Doubles each double quote, so a name like A "B" becomes A ""B"", and then strips the " , ,
	 * ." and ", ." sequences.
	 */
	String EscapeN(String ins) {
		String siz = "";
		siz = ins.replaceAll("\\\"", "\"\"");
		// The longer pattern must run first, since ", ." is part of it. In the other order, "X , ,
		// ." would leave "X , " behind.
		siz = siz.replaceAll(" \\, \\, \\.", "").
				replaceAll("\\, \\.", "")
				;
		return siz;
	}

	/**
	 * Appends the bold grand-total row, with a top border, to the given table. A failure is only
	 * printed, and the table is left as far as it was filled.
	 */
	private void Sveukupno(Table ltable,double iuval,double i30,double i3160,double i6190,double i91,double iuk) {
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8 = new Font(wtimesb, 8, Font.BOLD);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			float llead = 11;
			Cell cell = null;

			// The label spans the code and name columns, so the six sums line up under the bucket
			// columns.
			cell = new Cell(new Phrase("SVEUKUPNO:", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setLeading(llead);
			cell.setBorder(Rectangle.TOP);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(iuval), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(llead);
			cell.setBorder(Rectangle.TOP);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(i30), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(llead);
			cell.setBorder(Rectangle.TOP);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(i3160), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(llead);
			cell.setBorder(Rectangle.TOP);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(i6190), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(llead);
			cell.setBorder(Rectangle.TOP);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(i91), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(llead);
			cell.setBorder(Rectangle.TOP);
			ltable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(iuk), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(llead);
			cell.setBorder(Rectangle.TOP);
			ltable.addCell(cell);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Every report table uses the same 8-column layout, so the header, rows and totals line up.
	 * The negative offset pulls each table up against the previous one.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(8);
		datatable.setOffset((float) -6.0);
		// Relative widths summing to 100: code, name, then six equal amount columns.
		float headerwidths[] = { 7, 33, 10, 10, 10, 10, 10, 10};
		datatable.setPadding(0);
		datatable.setSpacing(1);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	}

	/**
	 * Adds the title block and column headings at the current position. It is called once before
	 * the rows and again after each page break. Fonts are created on every call. Any failure is
	 * only printed.
	 */
	private void PageHead() {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font times12b = new Font(wtimesb, 12, Font.BOLD);

			Table tablenaslov = getTable();

			Cell cell = null;
			Cell cellnaslov = null;

			// The unit name spans 6 columns, and the label and date take the last 2, filling the
			// 8-column row.
			cell = new Cell(new Phrase(w_nazivoj, times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("Datum :", times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cell);

			// This is the run date; the cutoff date is printed separately in the title below.
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(),stdateFormat), times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			tablenaslov = getTable();

			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(8);
			tablenaslov.addCell(cell);

			cellnaslov = new Cell(new Phrase("REKAPITULACIJA POTRAŽIVANJA OD KUPACA", times12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(8);
			cellnaslov.setLeading((float) 12.0);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase("NA DAN "+Fun.FormatDate(wd_datumd,stdateFormat), times10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setColspan(8);
			cellnaslov.setLeading((float) 12.0);
			tablenaslov.addCell(cellnaslov);
			if (w_tippart.compareTo("") != 0) {
				cellnaslov = new Cell(new Phrase("Za tip partnera '" + w_tippart + "'", times10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setColspan(8);
				cellnaslov.setLeading((float) 10.0);
				tablenaslov.addCell(cellnaslov);
			}
			// Shows the explicit account list when given; otherwise it shows whichever from/to
			// bounds are set, and no line when neither is set.
			if (w_konta.compareTo("") != 0) {
				cellnaslov = new Cell(new Phrase("Za konta (" + w_konta + ")", times10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellnaslov.setColspan(8);
				cellnaslov.setLeading((float) 10.0);
				tablenaslov.addCell(cellnaslov);

			} else {
				String oddo = "";
				if (w_kontood.compareTo("") != 0) {
					oddo = oddo + "Od konta " + w_kontood;
				}
				if (w_kontodo.compareTo("") != 0) {
					oddo = oddo + "  Do konta " + w_kontodo;
				}
				if (oddo.trim().compareTo("") != 0) {
					cellnaslov = new Cell(new Phrase(oddo.trim(), times10));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellnaslov.setColspan(8);
					cellnaslov.setLeading((float) 10.0);
					tablenaslov.addCell(cellnaslov);
				}
			}

			// The line is empty when the sort value fell to the default case.
			cell = new Cell(new Phrase(s_sort, times8));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(8);
			tablenaslov.addCell(cell);
			cell = new Cell(new Phrase("", times8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(8);
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			// The column header table uses a larger negative offset than the row tables so that it
			// sits closer to the title block.
			Table zagtable1 = getTable();
			zagtable1.setOffset((float) -8.0);
			Cell cellz = null;
			cellz = new Cell(new Phrase("Šifra ", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellnaslov.setLeading((float) 8.0);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(" Naziv partnera", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellnaslov.setLeading((float) 8.0);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("U valuti", times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			cellnaslov.setLeading((float) 8.0);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("<= 30 dana"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("31 do 60 dana"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("61 do 90 dana"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("> 90 dana"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Ukupni iznos"), times8b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the level-10 unit name for the company and unit codes, or "" when no row matches. It
	 * needs the open connection, and any error is rethrown as BMException.
	 */
	private String GetNazivOJ(String poduzece, String oj) throws BMException {
	
		String naziv = "";
		try {
			String sql = "select nazorgj "
							+ "  from torgjed "
							+ " where "
							+ "       poduzece = ?"
							+ "   and nivoorg  = 10"
							+ "   and siforgj  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setObject(1, numParam(poduzece));
			stmt_read.setObject(2, numParam(oj));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else {
				naziv = "";
			}
			rs.close();
			stmt_read.close();
			return naziv;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}


	/**
	 * Runs the whole report through the constructor. A BMException, such as a bad date or no
	 * matching partners, is shown through Fun.ErrDialog.
	 */
	public static void main(String[] args,String p_work_table) {
		try {
			Sk06p33_1 m = new Sk06p33_1(args,p_work_table);
			try {
				m.wait(100);
			} catch (Exception e) {
			}
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}

	}
}

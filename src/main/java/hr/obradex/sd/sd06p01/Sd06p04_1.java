/*
 * Builds an A4 PDF report of tdobav rows for one company, year and organisational unit within a
 * date range, grouped by konto, month, date and optionally opis, with a subtotal row for each
 * finished group and a grand total. The constructor reads settings from IniXml.opcije, checks the
 * arguments, opens the PDF in a unique file, runs Report0 and closes the document and the shared
 * connection `con`. Report0 opens `con`, which PageHead, GetKonto and GetNazivOJ then reuse, so
 * those methods only work after Report0 has connected. Each result row is held in its own pending
 * Table, which is flushed to the document when the next row arrives, after the subtotals for any
 * groups that row closes have been appended to it.
 */
package hr.obradex.sd.sd06p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Sd06p04_1 {
	/**
	 * Shared by Report0 and PageHead: both add tables to `document` and use `writer` for page-fit
	 * checks and direct drawing.
	 */
	Document document = null;
	PdfWriter writer;
	//--------- ini
	String databaseDirectory = ""; 
	/**
	 * Starts as pdfDirectory + naziv_liste + ".pdf" with no separator added, and is replaced by
	 * the temp file's canonical path when creating that file succeeds.
	 */
	String sNameOfPdf			= "";
	String acrobatpath		= "";
	String pdfDirectory		= "";
	String dbDriver				= "";
	String dbUrl					= "";
	String dbUser					= "";
	String dbPassword			= "";
	String logoFile				= "";
	String logoX					= "";
	String logoY					= "";
	String logoposX				= "";
	String logoposY				= "";
	String logoposXr			= "";
	String logoposYr			= "";
	String logoOfset			= "";
	String fontpath				= "";
	String fontpathb			= "";
	/**
	 * Vertical offset for the title table in PageHead, parsed once from the logoOfset setting.
	 */
	float F_logoOfset = 0;
	/**
	 * Opened in Report0 and closed by the constructor after the document is closed; the lookup
	 * methods query through it.
	 */
	Connection con;
	/**
	 * Used both as the default file name and as the prefix for File.createTempFile.
	 */
	String naziv_liste = "Prometpodanima_";
	//  parametri  
	String w_poduzece = "0";
	String w_nivo			= "0";
	String w_skladiste = "0";
	String w_trgovina	= "0";
	String w_godina   = "0";
	String w_status	  = "0";
	String w_operater = "0";
	String w_datumod  = "";
	String w_datumdo  = "";
	String w_samosuma = "";
	/**
	 * True only when argument 9 is exactly "1": the query then returns sums per konto and date and
	 * no detail lines are printed.
	 */
	boolean wb_samosuma = false;
	String w_opissuma = "";
	/**
	 * True only when argument 10 is exactly "1": opis becomes a grouping key and gets its own
	 * subtotal row.
	 */
	boolean wb_opissuma = false;
	Date   wd_datumod;
	Date   wd_datumdo;
	/**
	 * Format for printing dates in the PDF, while dateFormat (from settings) is used to parse the
	 * input dates.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat		= "dd/MM/yyyy";
	/**
	 * One-entry cache for GetKonto: the last konto found in tkonto and its name.
	 */
	long GD_konto = 0;
	String GD_nazkon = "";

	/**
	 * Expects at least eleven arguments in the order assigned below; fewer cause an
	 * ArrayIndexOutOfBoundsException. A BMException from date checks or from Report0 reaches the
	 * caller; other failures while writing are only printed.
	 */
	public Sd06p04_1(String[] args) throws BMException {
  	try {
      // A failure to load the settings is only printed, so every get below then falls back to its
      // default.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A");
  	pdfDirectory				= IniXml.opcije.get("pdfDirectory", "N/A");
  	acrobatpath					= IniXml.opcije.get("acrobatpath", "N/A");
  	dbDriver 						= IniXml.opcije.get("dbDriver", "N/A");
  	dbUrl 							= IniXml.opcije.get("dbUrl", "N/A");
  	dbUser 							= IniXml.opcije.get("dbUser", "N/A");
  	dbPassword					= IniXml.opcije.get("dbPassword", "N/A");
		dateFormat 					= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf 					= pdfDirectory + naziv_liste + ".pdf";
		w_poduzece 	= args[0];
		w_nivo			= args[1];
		w_skladiste = args[2];
		w_trgovina	= args[3];
		w_godina   	= args[4];
		w_status	  = args[5];
		w_operater 	= args[6];
		w_datumod  	= args[7];
		w_datumdo  	= args[8];
		w_samosuma 	= args[9];
		w_opissuma 	= args[10];
		//  kontrole ulaznih parametara 
		SimpleDateFormat df = new SimpleDateFormat (dateFormat);
		try {
			wd_datumod  = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		} 
		try {
			wd_datumdo  = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}
		// Equal start and end dates are allowed; only a start after the end is rejected.
		if (wd_datumod.after(wd_datumdo)) {
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}
		if (w_samosuma.compareTo("1") == 0) {
			wb_samosuma = true;
		}
		if (w_opissuma.compareTo("1") == 0) {
			wb_opissuma = true;
		}
		// jedinstveni naziv PDF datoteke u pdfDirectory
    File pdfDirFile= new File(pdfDirectory);
    File tempPdfFile= new File(naziv_liste);
    try {
	    // Gives each run its own file in pdfDirectory: the prefix, a generated number and ".pdf",
	    // so runs do not overwrite each other.
	    tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
	    sNameOfPdf  = tempPdfFile.getCanonicalPath();
    } catch (Exception sqle) {
    	sqle.printStackTrace();
			System.out.println(sqle.getMessage());
    }

		logoFile 						= IniXml.opcije.get("logoFile", "N/A");
		logoX								= IniXml.opcije.get("logoX", "N/A");
		logoY								= IniXml.opcije.get("logoY", "N/A");
		logoposX						= IniXml.opcije.get("logoposX", "N/A");
		logoposY						= IniXml.opcije.get("logoposY", "N/A");
		logoposXr						= IniXml.opcije.get("logoposXr", "N/A");
		logoposYr						= IniXml.opcije.get("logoposYr", "N/A");
		logoOfset						= IniXml.opcije.get("logoOfset", "N/A");
		fontpath  					= IniXml.opcije.get("fontpath", "N/A");
		fontpathb  					= IniXml.opcije.get("fontpathb", "N/A");
		// Not inside a try, so a non-numeric logoOfset (including the "N/A" default) makes the
		// constructor throw NumberFormatException.
		F_logoOfset = Float.parseFloat(logoOfset); 
		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Northwind Soft");
			document.addCreator("Sd.java ver. 1.00");
			document.addSubject("Promet po danima");
			// The document must be open before Report0 adds any table, and closed before the file
			// path is handed on.
			document.open();
			Report0();	
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}	
			// Passes the path of the finished file to Fun.run only after the document has been
			// closed and flushed.
			String[] ppp = { sNameOfPdf };			
			Fun.run(ppp);
		} catch (BMException ep) {
			throw  new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
  /**
   * Runs the query and walks it as a control break over konto, month, date and opis, which only
   * works because the ORDER BY clauses sort on those keys in that order. Accumulators wo_, wd_,
   * wm_, wk_ and wuk_iznos hold the running opis, date, month, konto and grand totals; the o_
   * variables hold the previous row's keys, with 0, "" and null meaning there is no previous row
   * yet.
   */
  private void Report0() throws BMException {
  	/*  
      listanje prometa po danima  
  	 */
  	long konto = 0;
  	Date datumd = null;
  	int  mesec = 0;
  	long sifpart = 0;
  	String nazpart1 = "";
  	String nazpart2 = "";
  	double iznos = 0;
  	long   veza = 0;
  	Date   datumk = null;
  	String   opis = "";
  	String   o_opis = "";
  	Date     o_datumd = null;
  	int      o_mesec  = 0;
  	long     o_konto  = 0;  
  	boolean  xtraline = false;
  	boolean  newpage  = false;
  	double   wo_iznos = 0;
  	double   wd_iznos = 0;
  	double   wm_iznos = 0;
  	double   wk_iznos = 0;
  	double   wuk_iznos = 0;
		try {
			BaseFont wtimes       = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times8           = new Font(wtimes, 8, Font.NORMAL);
			DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");
			// Picks one of three column lists: grouped sums with or without trimmed opis, or full
			// detail lines with partner names.
			String strsql = "select ";
			if (wb_samosuma) {
				if (wb_opissuma) {
					strsql += "        t1.konto, "
						      + "         t1.datumd, "
					      	+ "         trim(t1.opis) as opis, "
						      + "         sum(coalesce(t1.iznos,0)) as iznos ";
				} else {
					strsql += "        t1.konto, "
				      	+ "         t1.datumd, "
				      	+ "         sum(coalesce(t1.iznos,0)) as iznos ";
				}
			} else {
				strsql += "        t1.konto, "
					      + "         t1.datumd, "
					      + "         t1.sifpart, "
					      + "         t1.iznos, "
					      + "         t1.veza, "
					      + "         t1.datumk, "
					      + "         t1.opis, "
					      + "         t2.nazpart1, "
					      + "         t2.nazpart2 ";
			}
			// The partner join is only needed for detail lines, since the grouped shapes return no
			// sifpart.
			if (wb_samosuma) {
				strsql += " from tdobav t1 ";
			} else {
				strsql += " from tdobav t1 left join tpartner t2 on "
					      	+ "                                   t2.poduzece  = t1.poduzece and "
					      	+ "                      t2.sifpart   = t1.sifpart      "
					      ;
			}
			strsql += " where         t1.poduzece = ? "
				      + "   and t1.godina   = ? "
				      + "   and t1.oj       = ? "
				      + "   and t1.oznaka = 1 "
				      + "   and t1.datumd between ? and ? "
				      ; 
			// Grouping and ordering match the keys Report0 compares, so each group's rows arrive
			// consecutively; month needs no key of its own because ordering by datumd already
			// keeps months together.
			if (wb_samosuma) {
				if (wb_opissuma) {
				    strsql += " group by t1.konto,t1.datumd, trim(t1.opis)  "
							      + "order by t1.konto,t1.datumd, trim(t1.opis)"
							      ;
				} else {
				    strsql += " group by t1.konto,t1.datumd  "
					      	+ "order by t1.konto,t1.datumd"
					      	;
				}
			} else {
				if (wb_opissuma) {
		    	strsql += " order by t1.konto,t1.datumd, t1.opis, t1.sifpart, t1.veza ";
				} else {
		    	strsql += " order by t1.konto,t1.datumd, t1.sifpart, t1.veza ";
				}
			}
			try {
      	String databaseDriverName = dbDriver;
      	// Loads the configured JDBC driver class by name before asking DriverManager for a
      	// connection; failures here are only printed.
      	Class.forName(databaseDriverName).newInstance();
      	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Scroll-insensitive so that rs.beforeFirst() can rewind after the empty check.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			//  set parametri
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			// The organisational unit column oj is bound from the trgovina argument.
			stmt.setString(3, w_trgovina);
			stmt.setDate(4, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(5, new java.sql.Date(wd_datumdo.getTime()));
			ResultSet rs = stmt.executeQuery();
			// provjera ima li podataka, zatim povratak na pocetak
			if (rs.next()) {
			} else {
				// An empty result ends the report with a BMException before any page is written.
				throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
			}
			rs.beforeFirst();
			Cell cell = null;
			Table datatable = null;
      //  citanje po rekordima upita
  		while (rs.next()) {
    		konto    		= Fun.myGetLong(rs, "konto");
    		datumd   		= Fun.myGetDate(rs, "datumd");
    		iznos    		= Fun.myGetDouble(rs, "iznos");
    		// Without the opis flag opis stays "", so the opis comparison below never detects a
    		// change.
    		if (wb_opissuma) {
    			opis				= Fun.myGetString(rs, "opis").trim();
    		}
    		if (!wb_samosuma) {
    			sifpart   = Fun.myGetLong(rs, "sifpart");
    			nazpart1  = Fun.myGetString(rs, "nazpart1");
    			nazpart2  = Fun.myGetString(rs, "nazpart2");
    			veza      = Fun.myGetLong(rs, "veza");
    			datumk    = Fun.myGetDate(rs, "datumk");
    		}
    		GregorianCalendar dd = new GregorianCalendar();
    	  dd.setTime(datumd);  			
    		// Calendar months are zero-based, so January becomes 1; 0 in o_mesec therefore means
    		// no previous row.
    		mesec = dd.get(Calendar.MONTH) + 1;
  			// Any key change closes at least one group. Subtotals are appended innermost first
  			// (opis, date, month, konto) to the still-pending table holding the previous row, so
  			// they print directly beneath it.
  			if (konto != o_konto || opis.compareTo(o_opis) != 0 || mesec != o_mesec || Fun.dateCompare(datumd, o_datumd) != 0) {
	  			xtraline = false;
  				// In detail mode each closed group is followed by a blank spacer row; in sum-only
  				// mode spacers follow only month changes.
  				if (wb_opissuma && o_mesec != 0) {
	  				UkupnoOpis(datatable, o_opis, wo_iznos);
  					wo_iznos = 0;
  					if (!wb_samosuma) {
  						xtraline = true;
  					}
  				}
	  			// A konto change also closes the date group even if the date is the same, so each
	  			// konto ends with its own date subtotal.
	  			if (Fun.dateCompare(datumd, o_datumd) != 0 || konto != o_konto) {
	  				if (o_datumd != null) {
			  			UkupnoDatum(datatable, o_datumd, wd_iznos);
			  			wd_iznos = 0;
			  			if (!wb_samosuma) {
			  				xtraline = true;
			  			}
	  				}
	  			}
	  			// Example: konto 100 rows on the 3rd and 4th of month 1, then the 1st of month 2:
	  			// the second row closes the 3rd; the third closes the 4th and month 1 and adds a
	  			// spacer.
	  			if (o_mesec != mesec || konto != o_konto) {
	  				if (o_mesec != 0) {
		  				UkupnoMesec(datatable, o_mesec, wm_iznos);
		  				wm_iznos = 0;
		  				xtraline = true;
	  				}
	  			}
	  			// A new konto replaces the spacer with a page break, taken after the pending table
	  			// is added so the old konto's totals stay on its own page.
	  			if (o_konto != konto) {
	  				if (o_konto != 0) {
	  					UkupnoKonto(datatable, o_konto, wk_iznos);
	  					wk_iznos = 0;
	  					xtraline = false;
	  					newpage  = true;
	  				}
	  			}
	  			o_opis = opis;
  				o_datumd = datumd;
	  			o_mesec  = mesec;
	  			// Blank six-column row giving vertical space between groups.
	  			if (xtraline) {
        		cell = new Cell(new Phrase("", times8));
        		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        		cell.setColspan(6);
        		cell.setLeading(8);
        		datatable.addCell(cell);
	  			}
	  		}    		
  			// Flushes the previous row's table. If it would not fit with a 5-point margin, a new
  			// page headed for the old konto is started first; o_konto still holds the previous
  			// konto here because it is only updated below.
  			if (datatable != null) {
  				if (!writer.fitsPage(datatable, 5)) {
  		    	document.newPage();
  		    	PageHead(o_konto == 0 ? konto : o_konto);
  				}
  		    document.add(datatable);
  		    // The header for the new konto is printed after its page break, before any of its
  		    // rows.
  		    if (newpage) {
  		    	document.newPage();
  		    	PageHead(konto);
  		    	newpage = false;
  		    }
  		    datatable = null;
  			} else {
  				// First row only: nothing is pending yet, so just the first page header is
  				// printed.
  				PageHead(konto);
  			}
  			o_konto = konto;
  			// Amounts are added after the flush, so the current row counts only toward the groups
  			// it opens or continues, never toward the subtotals just printed for closed groups.
  			wo_iznos += iznos;
  			wd_iznos += iznos;
  			wm_iznos += iznos;
  			wk_iznos += iznos;
  			wuk_iznos += iznos;
		  	// tijelo
  			datatable = getTable();
		  	if (!wb_samosuma) {
		  		// Datum
		  		cell = new Cell(new Phrase(Fun.FormatDate(datumd, stdateFormat), times8));
	      	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	      	datatable.addCell(cell);
		  		// Sifra partnera
	      	cell = new Cell(new Phrase(sifpart  + " ", times8));
	      	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      	datatable.addCell(cell);
		  		// Naziv partnera
	      	cell = new Cell(new Phrase(nazpart1.trim() + " "+ nazpart2.trim(), times8));
	      	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	      	datatable.addCell(cell);
		  		// Iznos
	      	cell = new Cell(new Phrase(fiznos.format(iznos), times8));
	      	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      	datatable.addCell(cell);
		  		// Veza
	      	cell = new Cell(new Phrase(veza + "", times8));
	      	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	      	datatable.addCell(cell);
		  		// Datum knjizenja
	      	cell = new Cell(new Phrase(Fun.FormatDate(datumk, stdateFormat), times8));
	      	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	      	datatable.addCell(cell);
  			}
  		}
  		// After the last row every open group is closed in the same inner-to-outer order, appended
  		// to the last pending table.
  		if (wb_opissuma && o_mesec != 0) {
  			UkupnoOpis(datatable, o_opis, wo_iznos);
  			wo_iznos = 0;
  		}
  		// ukupno
			UkupnoDatum(datatable, o_datumd, wd_iznos);
			wd_iznos = 0;
			UkupnoMesec(datatable, o_mesec, wm_iznos);
			wm_iznos = 0;
			UkupnoKonto(datatable, o_konto, wk_iznos);
			wk_iznos = 0;
			// wuk_iznos is never reset in the loop, so it holds the sum over all rows returned.
			SveUkupno(datatable, wuk_iznos);
  		// The final table holds the last row and all closing totals, so it moves to a new page as
  		// a whole if it does not fit.
  		if (!writer.fitsPage(datatable, 5)) {
  	    document.newPage();
  	    PageHead(o_konto);
  		}
  		document.add(datatable);
  		rs.close ();
  		stmt.close ();
		} catch (BMException ep) {
			throw  new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw  new BMException(e.toString());
		}		
  }

  /**
   * Appends a bold subtotal row to tab: label over two columns, opis in the name column, amount in
   * the Iznos column, two blank columns, six columns in all. Font or cell errors are printed and
   * the row may be partly added.
   */
  private void UkupnoOpis(Table tab, String opis, double iznos) {
  	/*  ukupno opis  */
  	try {
  		BaseFont wtimes  = BaseFont.createFont(fontpathb, "Cp1250", true);    
  		Font times8           = new Font(wtimes, 8, Font.BOLD);
  		DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");
  		Table ltable   = tab;    	
  		Cell cell = null;
  		cell = new Cell(new Phrase("Ukupno Opis : ", times8));
  		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  		cell.setColspan(2);
  		cell.setLeading(10);
  		ltable.addCell(cell);
  		cell = new Cell(new Phrase(opis, times8));
  		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  		cell.setLeading(10);
  		ltable.addCell(cell);
   		cell = new Cell(new Phrase(fiznos.format(iznos), times8));
  		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  		cell.setLeading(10);
  		ltable.addCell(cell);
  		cell = new Cell(new Phrase("", times8));
  		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  		cell.setColspan(2);
  		cell.setLeading(10);
  		ltable.addCell(cell);
  	} catch (Exception e) {
  	 e.printStackTrace();
  	}
  }

  /**
   * Same six-column layout as the opis subtotal, with the date in the label and the name column
   * left blank.
   */
  private void UkupnoDatum(Table tab, Date datumd, double iznos) {
  	/*  ukupno datum  */
  	try {
  		BaseFont wtimes  = BaseFont.createFont(fontpathb, "Cp1250", true);    
  		Font times8           = new Font(wtimes, 8, Font.BOLD);
  		DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");
  		Table ltable   = tab;    	
  		Cell cell = null;
  		cell = new Cell(new Phrase("Ukupno " + Fun.FormatDate(datumd, stdateFormat) + " : ", times8));
  		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  		cell.setColspan(2);
  		cell.setLeading(10);
  		ltable.addCell(cell);
  		cell = new Cell(new Phrase("", times8));
  		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  		cell.setLeading(10);
  		ltable.addCell(cell);
   		cell = new Cell(new Phrase(fiznos.format(iznos), times8));
  		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  		cell.setLeading(10);
  		ltable.addCell(cell);
  		cell = new Cell(new Phrase("", times8));
  		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  		cell.setColspan(2);
  		cell.setLeading(10);
  		ltable.addCell(cell);
  	} catch (Exception e) {
  	 e.printStackTrace();
  	}
  }
 
  /**
   * Month subtotal in the same layout; the month is printed as its 1-based number.
   */
  private void UkupnoMesec(Table tab, int mesec, double iznos) {
  	/*  ukupno mesec  */
  	try {
  		BaseFont wtimes  = BaseFont.createFont(fontpathb, "Cp1250", true);    
  		Font times8           = new Font(wtimes, 8, Font.BOLD);
  		DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");
  		Table ltable   = tab;    	
  		Cell cell = null;
  		cell = new Cell(new Phrase("Ukupno " + mesec + " MJESEC : ", times8));
  		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  		cell.setColspan(2);
  		cell.setLeading(10);
  		ltable.addCell(cell);
  		cell = new Cell(new Phrase("", times8));
  		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  		cell.setLeading(10);
  		ltable.addCell(cell);
   		cell = new Cell(new Phrase(fiznos.format(iznos), times8));
  		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  		cell.setLeading(10);
  		ltable.addCell(cell);
  		cell = new Cell(new Phrase("", times8));
  		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  		cell.setColspan(2);
  		cell.setLeading(10);
  		ltable.addCell(cell);
  	} catch (Exception e) {
  	 e.printStackTrace();
  	}
  }

  /**
   * Konto subtotal: the label spans three columns so the amount still lands in the fourth (Iznos)
   * column.
   */
  private void UkupnoKonto(Table tab, long konto, double iznos) {
  	/*  ukupno konto  */
  	try {
  		BaseFont wtimes  = BaseFont.createFont(fontpathb, "Cp1250", true);    
  		Font times8           = new Font(wtimes, 8, Font.BOLD);
  		DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");
  		Table ltable   = tab;    	
  		Cell cell = null;
  		cell = new Cell(new Phrase("Ukupno KONTO " + konto, times8));
  		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  		cell.setColspan(3);
  		cell.setLeading(10);
  		ltable.addCell(cell);
   		cell = new Cell(new Phrase(fiznos.format(iznos), times8));
  		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  		cell.setLeading(10);
  		ltable.addCell(cell);
  		cell = new Cell(new Phrase("", times8));
  		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  		cell.setColspan(2);
  		cell.setLeading(10);
  		ltable.addCell(cell);
  	} catch (Exception e) {
  	 e.printStackTrace();
  	}
  }

  /**
   * Grand total row in the same column layout but with the cell's default leading.
   */
  private void SveUkupno(Table tab, double iznos) {
  	/*  period  */
  	try {
  		BaseFont wtimes  = BaseFont.createFont(fontpathb, "Cp1250", true);    
  		Font times8           = new Font(wtimes, 8, Font.BOLD);
  		DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");
  		Table ltable   = tab;    	
  		Cell cell = null;
  		cell = new Cell(new Phrase("UKUPNO PERIOD : ", times8));
  		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  		cell.setColspan(2);
  		ltable.addCell(cell);
  		cell = new Cell(new Phrase("", times8));
  		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  		ltable.addCell(cell);
   		cell = new Cell(new Phrase(fiznos.format(iznos), times8));
  		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  		ltable.addCell(cell);
  		cell = new Cell(new Phrase("", times8));
  		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  		cell.setColspan(2);
  		ltable.addCell(cell);
  	} catch (Exception e) {
  	 e.printStackTrace();
  	}
  }

  /**
   * Every report table shares this six-column layout with widths 10, 6, 50, 14, 6 and 14 percent,
   * summing to the full page width, so rows from different tables line up. The negative offset
   * pulls each table up against the previous one.
   */
  private Table getTable() throws BadElementException, DocumentException {
  	/*  datatable  */
  	Table datatable = new Table(6);
  	datatable.setOffset(-6);
  	datatable.setPadding(0);
  	datatable.setSpacing(1);
  	float[] headerwidths = { 10, 6, 50, 14, 6, 14 }; // percentage
  	datatable.setWidths(headerwidths);
  	datatable.setWidth(100); // percentage
  	datatable.setAutoFillEmptyCells(true);
  	datatable.setBorderWidth(0);
  	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
  	datatable.setDefaultRowspan(1);
  	return datatable;
  }
  
  /**
   * Writes the page header for a konto: organisational unit name, logo, centred title block with
   * date range and konto name, and a bordered column header row. Any failure is printed and the
   * rest of the header is skipped.
   */
  private void PageHead(long konto) {
  	try {
  	 BaseFont wtimes       = BaseFont.createFont(fontpath, "Cp1250", true);
  	 Font times8           = new Font(wtimes, 8, Font.NORMAL);
  	 Font times8b          = new Font(wtimes, 8, Font.BOLD);
  	 Font times10          = new Font(wtimes, 10, Font.NORMAL);
		 Font times12b         = new Font(wtimes, 12, Font.BOLD);
   	 Table tablenaslov = getTable();
   	 Cell cell = null;
     // GetNazivOJ and GetKonto query through `con`, so this header needs the connection opened in
     // Report0.
     cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina)  , times8));
   	 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	 cell.setColspan(6);
   	 tablenaslov.addCell(cell);
   	 // printanje
  	 document.add(tablenaslov);
  	 // LOGO
  	 PdfContentByte cb = writer.getDirectContent();
     // Defaults used when settings are not numeric; parsing stops at the first failure, so
     // settings parsed before it keep their values.
     float logoW  = 100;
  	 float logoH  = 50;
  	 float logoPx = 400;
  	 float logoPy = 790;
     try {
  	   logoW  = Float.parseFloat(logoX);
  	   logoH  = Float.parseFloat(logoY);
  	   logoPx = Float.parseFloat(logoposX);
  	   logoPy = Float.parseFloat(logoposY);
     } catch (Exception e) {
  	   e.printStackTrace();
  	 }
     try {
       Image jpeg = Image.getInstance(logoFile);
       // scaleToFit keeps the image's proportions inside the configured box, and the transform
       // draws it at its scaled size with the lower-left corner at logoPx, logoPy.
       jpeg.scaleToFit(logoW, logoH);
       cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPx, logoPy);
     } catch (Exception e) {
       e.printStackTrace();
     }
     // Naslov
     tablenaslov = getTable();
     tablenaslov.setOffset(F_logoOfset);
     Cell cellnaslov = new Cell(new Phrase("S P I S A K   U P L A T A", times12b));
 	   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
 	   cellnaslov.setColspan(6);
 	   cellnaslov.setLeading(12);
 	   tablenaslov.addCell(cellnaslov);
     cellnaslov = new Cell(new Phrase("ZA INTERVAL OD " + Fun.FormatDate(wd_datumod, stdateFormat) + " DO  " + Fun.FormatDate(wd_datumdo, stdateFormat), times10));
 	   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
 	   cellnaslov.setColspan(6);
 	   cellnaslov.setLeading(12);
 	   tablenaslov.addCell(cellnaslov);
     cellnaslov = new Cell(new Phrase("ZA KONTO " + GetKonto(w_poduzece, konto), times10));
 	   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
 	   cellnaslov.setColspan(6);
 	   cellnaslov.setLeading(12);
 	   tablenaslov.addCell(cellnaslov);
     document.add(tablenaslov);
     // Column headings match the six detail cells in Report0 and get top and bottom borders.
     Table zagtable1 = getTable();
     zagtable1.setOffset(-2);
     Cell cellz = null;
     cellz = new Cell(new Phrase("Datum", times8b));
 	   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
   	 cellnaslov.setLeading(8);
   	 cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
   	 zagtable1.addCell(cellz);
     cellz = new Cell(new Phrase(Fun.Convert("[ifra"), times8b));
 	   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
   	 cellnaslov.setLeading(8);
   	 cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
   	 zagtable1.addCell(cellz);
     cellz = new Cell(new Phrase("Naziv partnera", times8b));
 	   cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
   	 cellnaslov.setLeading(8);
   	 cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
   	 zagtable1.addCell(cellz);
     cellz = new Cell(new Phrase("Iznos", times8b));
 	   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
   	 cellnaslov.setLeading(8);
   	 cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
   	 zagtable1.addCell(cellz);
     cellz = new Cell(new Phrase("Veza", times8b));
 	   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
   	 cellnaslov.setLeading(8);
   	 cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
   	 zagtable1.addCell(cellz);
     cellz = new Cell(new Phrase(Fun.Convert("Datum knji`enja"), times8b));
 	   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
   	 cellnaslov.setLeading(8);
   	 cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
   	 zagtable1.addCell(cellz);
     document.add(zagtable1);
  	} catch (Exception e) {
    	 e.printStackTrace();
    	}
  }

  /**
   * Returns the formatted konto number and name from tkonto for rows with kupdob 'K'. A repeated
   * konto is answered from the one-entry cache without a query; a missing row gives the suffix
   * "nedefiniran" and is not cached; on a database error the result stays an empty string.
   */
  public String GetKonto(String poduzece, long konto) {
  	String res = "";
    try {
    	if (konto == GD_konto) {
    		res = RFormat.RFormat(konto, 0, 6) + " - " + GD_nazkon;
    	} else {
	    	String sql = 
		    	  "select nazivk "
		      	+ "  from tkonto "
		      	+ " where poduzece = ?"
		      	+ "   and konto    = ?"
		      	+ "   and kupdob   = 'K'"
		      	;
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, poduzece);
	      stmt_read.setLong(2, konto);
	      ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
      	  String naz1 = Fun.myGetString(rs, "nazivk").trim();
	    		res = RFormat.RFormat(konto, 0, 6) + " - " + naz1;
	    		GD_konto = konto ;
	    		GD_nazkon = naz1;
				} else {
					res = RFormat.RFormat(konto, 0, 6) + " - nedefiniran"; 
				}
       	rs.close();
       	stmt_read.close();
    	}
    } catch (Exception sqle) {
    	sqle.printStackTrace();
			System.out.println(sqle.getMessage());
    }  	
    return res;
  }  

  /**
   * Looks up the name of the unit with code oj at organisational level 10; returns "" when there
   * is none, and turns a database error into a BMException.
   */
  public String GetNazivOJ(String poduzece, String oj) throws BMException {
  	String naziv = "";
    try {
	    String sql = 
	      "select nazorgj "
	      + "  from torgjed "
	      + " where        poduzece = ?"
	      + "   and nivoorg  = 10"   
	      + "   and siforgj  = ?"
	      ;
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, poduzece);
	    stmt_read.setString(2, oj);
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
		   throw  new BMException(sqle.getMessage());
    }  	
  }  

	/**
	 * All work happens in the constructor; any exception it throws is printed and shown via
	 * Fun.ErrDialog.
	 */
	public static void main(String[] args) {
		try {
			Sd06p04_1 m = new Sd06p04_1(args);
			try {
				// Any exception from this wait is ignored, so only the constructor's outcome
				// decides whether an error dialog appears.
				m.wait(100);
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}		

}

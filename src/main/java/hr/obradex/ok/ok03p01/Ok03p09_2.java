/*
 * Builds a landscape A4 PDF stock card for one article over a date range and hands the finished
 * file's path to Fun.run. main reads the positional arguments and the IniXml options, creates a
 * temporary PDF in pdfDirectory and opens the iText document, then calls Report0. Report0 connects
 * to the database, queries the article's movements, and prints in order: the page head (PageHead),
 * the opening balance (ispisi_donos), one line per movement (red_liste) and a totals line
 * (red_ukupno). These methods share state through instance fields: the connection, the document
 * and writer, the running totals, the opening quantity wstanje, and the unit w_jm that read_nazart
 * sets while PageHead runs. That is why the head must be printed before any movement line.
 */
package hr.obradex.ok.ok03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Ok03p09_2 {

//stringovi
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword= "";
	String fontpath = "";
	String potpisfontpath = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	float F_logoOfset;
	Connection con;
	

	String naziv_cjenika = "Knjiga_primitaka_i_izdataka_";
// iz argumenata
	String w_poduzece = "0";
	String w_nivo     = "0";
	String w_skladiste= "0";
	String w_trgovina = "0";
	String w_godina   = "0";
	String w_status   = "0";
	String w_operater = "0";
	
// local	
	String w_filter   = "";
	String w_ddd   	  = ""; 
	String w_dday  	  = ""; 
	String w_dmonth	  = ""; 
	String w_dyear	  = ""; 
	

	int    w_sifart   = 0; 
	int    w_redbr    = 0; 
	int    w_sifpart  = 0; 
	int    wold_sifpart  = 0; 
	String w_nazpart  = ""; 
	String w_nazpart2 = ""; 
	String w_ulpart   = ""; 
    int    w_sifmje   = 0; 
	String w_mjepart  = "";   
    Date   w_datdok;
    Date   w_datdvo; 
    
	int    w_brofak  =  0;;
    double w_osnovica=  0; 
    double w_porez   =  0; 
    double w_iznos   =  0; 
    double w_placeno =  0; 
    double w_razlika =  0; 
    double ws_osnovica=  0; 
    double ws_porez   =  0; 
    double ws_iznos   =  0; 
    double ws_placeno =  0; 
    double ws_razlika =  0; 
    int   wbrojac    = 0;
    double wprigot = 0;
    double wprizir = 0;
    double wprinar = 0;
    double wpripdv = 0;
    double wpriuku = 0;
    double wizdgot = 0;
    double wizdzir = 0;
    double wizdnar = 0;
    double wizdpdv = 0;
    double wizdc19 = 0;
    double wizduku = 0;
    double wprigots = 0;
    double wprizirs = 0;
    double wprinars = 0;
    double wpripdvs = 0;
    double wpriukus = 0;
    double wizdgots = 0;
    double wizdzirs = 0;
    double wizdnars = 0;
    double wizdpdvs = 0;
    double wizdc19s = 0;
    double wizdukus = 0;
    int w_veza    =  0;
    String w_brdok = "";
    String w_nazkis   = "";
    String w_nazpir   = "";
    String ddd = "";
    String ddd_1 = "";
// proracun
    double wkolnab  = 0;
    double wkolutr  = 0;
    double wvrinab  = 0;
    double wvriutr  = 0;
    
    
    double wkolicina = 0;
    double wcijena   = 0;
    double tkolicina_n   = 0;
    double tkolicina_u   = 0;
    double tukupno_n   = 0;
    double tukupno_u   = 0;
    double wprocij   = 0;
    double wstanje   = 0;
    double wstanje_kol   = 0;
    double wstanje_vri   = 0;
    
	String dateFormat = "";
	int w_tip = 0;
	String w_jm = "";

	float velicina_fonta           = 10F;

//	program........................................................................................................... 
	public void main(String[] args) throws BMException {
		
		// Positions 0 to 6 fill the selection fields; Report0 reads the same array again, and it
		// also needs positions 7 to 10 and 12.
		w_poduzece= args[0];
		w_nivo    = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		
		try	{
			// A failure to load the options is only printed, so the reads below still run and may
			// fall back to their defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		// Every missing option becomes the literal text "N/A", not null, so later string use does
		// not throw a null error.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		 				
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		 								
		dbUser = IniXml.opcije.get("dbUser","N/A");
		 							
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
 							

		fontpath = IniXml.opcije.get("fontpath", "N/A");
		
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
				
		// uzimanje konstanti
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		// This fixed name is kept only if createTempFile below fails; on success it is replaced by
		// the temp file's canonical path.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";	
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
		    // createTempFile adds a generated part between the prefix and ".pdf" inside
		    // pdfDirectory, so concurrent runs do not overwrite each other's output.
		    pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
		    sNameOfPdf = pdffile1.getCanonicalPath();
		}  catch (Exception sqle)	{
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
		}
		
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		try{
			// With the "N/A" default the parse throws, and F_logoOfset stays 0.
			F_logoOfset = Float.parseFloat(logoOfset);
		} catch (NumberFormatException e){
			e.printStackTrace();
		}
				
		FileOutputStream pdfOut = null;
		try
		{
			
			// margine: lijevo, desno, gore, dolje
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25 );
			// The stream is opened before the writer is attached; closeOnError treats a non-null
			// pdfOut as proof that a partial file exists and must be removed.
			pdfOut = new FileOutputStream(sNameOfPdf);
			writer = PdfWriter.getInstance( document, pdfOut );
			// Registers Fun's page event handler with the writer, so iText calls it as pages are
			// produced.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
		    writer.setPageEvent(events);
		 			 
		    document.addAuthor("Primjer Softvera j.t.d."); 
		    document.addCreator("OK.java ver. 1.00");
		    document.addSubject(Fun.Convert("Listanje knjige nabave i uporabe reprodukcijskog materijala i opreme"));
		    // The document must be open before Report0 adds tables to it; iText rejects content
		    // added to an unopened document.
		    document.open();
		    
		    Report0(args);
		    document.close();  
		    // After a successful close, nulling the stream makes closeOnError return early, so a
		    // later failure (for example in Fun.run) keeps the finished file.
		    pdfOut = null;
		    
				try {
					// con is assigned only inside Report0; if the run failed before connecting,
					// this throws and the catch just prints it.
					con.close();
				}		catch (Exception sqle)	{
					 sqle.printStackTrace();
					 System.out.println(sqle.getMessage());
				}
				
				// Fun.run receives the absolute path of the generated file as its only argument.
				String[] ppp = {sNameOfPdf};			    
				Fun.run(ppp);
			   		
		}
		catch (BMException e)
		{
            try
            {
                   // con may still be null here, for example when the date arguments were
                   // malformed, so the resulting exception is swallowed.
                   con.close();
            }
            catch (Exception e2)
            {
            }
            // Removes the half-written PDF before rethrowing; only the message survives in the new
            // BMException.
            closeOnError(pdfOut);
            throw new BMException(e.getMessage());
		}
		catch (Exception e)
		{
			try
			{
			       con.close();
			}
			catch (Exception e2)
			{
			}
			closeOnError(pdfOut);
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Closes the document and the stream, ignoring their errors, and deletes the output file; it
	 * does nothing when the stream was never opened, such as when pdfDirectory is invalid.
	 */
	private void closeOnError(FileOutputStream pdfOut) {
		if (pdfOut == null)
			return;
		try{ document.close(); }catch(Exception e1){}
		try{ pdfOut.close(); }catch(Exception e1){}
		new File(sNameOfPdf).delete();
	}

	private void Report0(String[] args)	throws BMException {
		ResultSet rs=null;
		PreparedStatement stmt=null;
		try	{
				w_poduzece= args[0];
				w_nivo    = args[1];
				w_skladiste= args[2];
				w_trgovina = args[3];
				w_godina   = args[4];
				w_status   = args[5];
				w_operater = args[6];
				// w_operater is overwritten with position 7, the same value main used in the
				// fallback file name.
				w_operater = args[7];
				// Dates are cut by position: day from characters 0 and 1, month from 3 and 4, year
				// from 6 onward, so any two-digit-day, separator, two-digit-month, separator, year
				// text works. Shorter strings throw, and the catch below turns that into a
				// BMException.
				ddd = args[8].trim();
				String dday = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear = ddd.substring(6);
				ddd_1 = args[9].trim();
				String dday_1 = ddd_1.substring(0,2);
				String dmonth_1 = ddd_1.substring(3,5);
				String dyear_1 = ddd_1.substring(6);

				w_sifart = Integer.parseInt(args[10]);
				w_nazpart = args[12];
					
// od-do			
				GregorianCalendar gc = 
					new GregorianCalendar(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1)-1, Integer.parseInt(dday_1));
				// The calendar is built from the end date first, then reset to the start date;
				// month minus one is needed because GregorianCalendar months start at 0. Both
				// dates fall at midnight.
				Date w_datdo = new Date();
				w_datdo.setTime(gc.getTimeInMillis());
				
				Date w_datod = new Date();
				gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
				w_datod.setTime(gc.getTimeInMillis());
						
		/**
		 *  spajanje na bazu
		 */
				try	{
					String databaseDriverName = dbDriver;
					// The JDBC driver class named in the options is loaded before DriverManager is
					// asked for a connection.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				}  catch (Exception sqle)	{
					 sqle.printStackTrace();
					 System.out.println(sqle.getMessage());
					 // Any connection failure becomes a BMException with a fixed message, so main
					 // deletes the empty PDF.
					 throw new BMException(
								Fun.Convert("Ne mogu se spojiti na bazu!"));
				}
				
				// Selects one article's movements for the company and year, with BETWEEN including
				// both boundary dates. Rows are ordered by date, then tip, then veza, so on the
				// same day tip 1 lines come before higher tip values.
				String sql = 
					"select datdok  ," +
					"       veza    ," +
					"       tip     ," +
					"       kolicina," +
					"       cijena     " +
					"from tzalihe_ok " +
					" where poduzece = ? " + 
					"   and godina   = ? " +
					"   and sifart   = ? " +
					"   and datdok between ? and ? "+					
					" order by datdok, tip, veza";
				// A scroll-insensitive result set is required because the rs.next() probe below is
				// undone with beforeFirst, which forward-only sets do not allow.
				stmt = con.prepareStatement(sql, 
												  ResultSet.TYPE_SCROLL_INSENSITIVE
												, ResultSet.CONCUR_READ_ONLY
				);
				stmt.setString(1, w_poduzece);
				stmt.setString(2, w_godina);
				stmt.setInt(3, w_sifart);
				stmt.setDate(4, new java.sql.Date(w_datod.getTime()));
				stmt.setDate(5, new java.sql.Date(w_datdo.getTime()));
				rs = stmt.executeQuery();
				

				// An empty interval aborts with a BMException; no head is printed, and main then
				// deletes the file.
				if (!rs.next()) {
					throw new BMException(
							Fun.Convert("Nema podataka zadanom intervalu."));
				} else {
					rs.beforeFirst();
					// PageHead runs first because, through read_nazart, it sets w_jm for every
					// movement line. ispisi_donos must precede the loop because it sets wstanje,
					// which red_liste adds to.
					PageHead();
					ispisi_donos();
					while (rs.next()) {
						// The line number starts at 1 and counts every row across page breaks,
						// because it is never reset.
						w_redbr++;
						w_datdok = Fun.myGetDate(rs, "datdok");
						w_veza   = Fun.myGetInt(rs, "veza");
						w_tip    = Fun.myGetInt(rs, "tip");
						wkolicina   = Fun.myGetDouble(rs, "kolicina");
						wcijena   = Fun.myGetDouble(rs, "cijena");
						
							// red_liste reads the fields just loaded from the current row; a
							// failure in it is rethrown unchecked and ends up as a BMException
							// below.
							red_liste();
							wprigots += ifpd(wprigot, wprizir, wprinar, wpripdv);
							wprizirs += ifpd(wprizir, wprigot, wprinar, wpripdv);
							wprinars += ifpd(wprinar, wprigot, wprizir, wpripdv);
							wpripdvs += wpripdv;
							wizdgots += ifpd(wizdgot, wizdzir, wizdnar, wizdpdv);
							wizdzirs += ifpd(wizdzir, wizdgot, wizdnar, wizdpdv);
							wizdnars += ifpd(wizdnar, wizdgot, wizdzir, wizdpdv);
							wizdc19s += wizdc19;
							wizdpdvs += wizdpdv;		

					}
					rs.close();
					stmt.close();
					
					// Totals are printed once, after the last movement, from the tkolicina and
					// tukupno sums built up in red_liste.
					red_ukupno();

				}

		}
		catch (BMException e)
		{
                throw new BMException(e.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}


	/**
	 * Creates the 14-column grid shared by the header, opening balance, movement and totals
	 * tables: five descriptive columns, then three groups of quantity, price and amount. Every
	 * table built on it must fill exactly 14 cells per row, or rely on auto-fill. The widths are
	 * relative, and the table spans 100% of the page width.
	 */
	private Table getTable()
	    throws BadElementException, DocumentException
	{
		Table datatable = new Table(14);
		datatable.setPadding(0);
		datatable.setSpacing(0);
		float headerwidths[] = 
			{ 5F, 7F, 5F, 8F, 4F, 7F, 7F, 7F, 7F, 7F, 7F, 7F, 7F, 7F }; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage	
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);    // (int 0)
		datatable.setDefaultRowspan(1);
		// The later padding of 2 overrides the 0 set at the top, so cells end up with 2 points of
		// padding.
		datatable.setPadding(2);
		return datatable;
	}
	
	/**
	 * A full-width, single-column, borderless table used for each title line of the page head.
	 */
	private Table getTableNaslov()
    throws BadElementException, DocumentException
	{
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(2);
		float headerwidths[] = 
			{ 100F }; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);    // (int 0)
		datatable.setDefaultRowspan(1);
		return datatable;
	
	}

	/**
	 * Renders one movement as a 14-cell row and updates the running receipt and use totals. The
	 * base font is loaded from fontpath with Cp1250 encoding on every call. Errors are rethrown as
	 * RuntimeException, which stops the report.
	 */
	private void red_liste() {

		try {
			
     	    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
     	    Font cour9 = new Font(wtimes,this.velicina_fonta,Font.NORMAL);
			
		    DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.000");
		    DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
			
			
			
			Cell cell;
			Table datatable = getTable();
			// A negative offset pulls each one-row table up against the previous one, so the
			// separate tables read as one continuous list.
			datatable.setOffset(-1F);
			
			
			cell = new Cell(new Phrase(w_redbr + "", cour9));	
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(Fun.FormatDate(w_datdok,dateFormat), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(w_veza + "   ", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// Only tip 1 is labelled as a receipt; every other tip value is shown and counted as
			// use.
			if (w_tip == 1) {
				cell = new Cell(new Phrase("NABAVA", cour9));				
			}
			else {
				cell = new Cell(new Phrase("UPOTREBA", cour9));								
			}
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(w_jm, cour9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(cell);
			
			double wukupno = 0;
			
			// A receipt fills the NABAVA group with its own quantity and price. For example, 10
			// units at 2.50 gives 25.00, which is added to tukupno_n, while the quantity goes to
			// tkolicina_n.
			if (w_tip == 1) {
				cell = new Cell(new Phrase(f_kolicina.format(wkolicina), cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_iznos.format(wcijena), cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				wukupno = wkolicina * wcijena;
				tkolicina_n += wkolicina;
				tukupno_n += wukupno;
				// Uzmi prosječnu cijenu na dan
				wprocij = read_procij(Fun.FormatDate(w_datdok,dateFormat));

				cell = new Cell(new Phrase(f_iznos.format(wukupno), cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				// This blank cell spans the three UPORABA columns, giving 5 + 3 + 3 + 3 = 14
				// cells.
				cell = new Cell(new Phrase("", cour9));
				cell.setColspan(3);
				datatable.addCell(cell);
			}
			else {
				// A use leaves NABAVA blank and values the quantity at the average receipt price
				// up to that day. For example, 4 units at an average of 2.25 gives 9.00, which is
				// added to tukupno_u.
				cell = new Cell(new Phrase("", cour9));
				cell.setColspan(3);
				datatable.addCell(cell);				
				cell = new Cell(new Phrase(f_kolicina.format(wkolicina), cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				wprocij = read_procij(Fun.FormatDate(w_datdok,dateFormat));
				cell = new Cell(new Phrase(f_iznos.format(wprocij), cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				wukupno = wkolicina * wprocij;
				tkolicina_u += wkolicina;
				tukupno_u += wukupno;

				cell = new Cell(new Phrase(f_iznos.format(wukupno), cour9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				
			}
			
			// The balance is the opening quantity plus all receipts minus all uses printed so far,
			// valued at the latest average price. For example, opening 5, receipts 10 and uses 4
			// give 11 units; at 2.25 that is 24.75.
			wstanje_kol = (wstanje + tkolicina_n - tkolicina_u);
			wstanje_vri = (wstanje_kol * wprocij);

			cell = new Cell(new Phrase(f_kolicina.format(wstanje_kol), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_iznos.format(wprocij), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_iznos.format(wstanje_vri), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// If the row would not fit above a 20-point margin, a new page is started and the head
			// reprinted before the row is added.
			if (!writer.fitsPage(datatable, 20F)){			 
				document.newPage();
				PageHead();
			}

			document.add(datatable);	
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	//red_ukupno
	private void red_ukupno() {

		try {
			
     	    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
     	    Font cour9 = new Font(wtimes,this.velicina_fonta,Font.NORMAL);
			
		    DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.000");
		    DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
			
			
			
			Cell cell;
			Table datatable = getTable();
			datatable.setOffset(-1F);
			// Every cell of the totals row gets a top border, drawing a rule under the last
			// movement.
			datatable.setDefaultCellBorder(Cell.TOP);
					
			// The label spans the five descriptive columns, and six value cells follow. The
			// table's auto-fill supplies the three empty STANJE cells.
			cell = new Cell(new Phrase("UKUPNO :", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(5);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_kolicina.format(tkolicina_n), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_iznos.format(tukupno_n), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_kolicina.format(tkolicina_u), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_iznos.format(tukupno_u), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			
			if (!writer.fitsPage(datatable, 20F)){			 
				document.newPage();
				PageHead();
			}

			// Unlike red_liste, errors here are only printed, so a failed totals row does not
			// abort the report.
			document.add(datatable);	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//ispisi donos
	private void ispisi_donos() {

		// Computes and prints the opening balance: everything recorded for the article in the year
		// strictly before the start date.
		String sqlstr = "";
		try {
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);
			// The start date is rearranged to year-month-day, the only text java.sql.Date.valueOf
			// accepts. Its toString value is embedded in the SQL as a quoted literal.
			String novi_datum = dyear + "-" + dmonth + "-" + dday;
			// Sums received quantity (tip 1), used quantity (tip 2) and received value (quantity
			// times price) for the company, year and article.
			sqlstr = " SELECT SUM(CASE WHEN tip = 1 THEN kolicina ELSE 0 END) as kolnab, " +
					" SUM(CASE WHEN tip = 2 THEN kolicina ELSE 0 END) as kolutr, " +
					" SUM(CASE WHEN tip = 1 THEN kolicina * cijena ELSE 0 END) as vrinab " +
					"    FROM TZALIHE_OK T1 " +
					"  WHERE T1.PODUZECE  = ? " +
					"   AND T1.GODINA    = ? " +
					"   AND T1.SIFART    = ? " +
					"   AND T1.DATDOK    < '" + java.sql.Date.valueOf(novi_datum) + "'";
			try	{
				PreparedStatement st = con.prepareStatement(sqlstr);
				st.setString(1, w_poduzece);
				st.setString(2, w_godina);
				st.setInt(3, w_sifart);
				ResultSet rs = st.executeQuery();
				if (rs.next()) {
					wkolnab = Fun.myGetDouble(rs, "kolnab");
					wkolutr = Fun.myGetDouble(rs, "kolutr");
					wvrinab = Fun.myGetDouble(rs, "vrinab");
				} 
				rs.close();
				st.close();
			} catch (SQLException e) {
				e.printStackTrace();
				System.out.println(sqlstr);
				System.out.println(e.getErrorCode());
				System.out.println(e.getSQLState());
				System.out.println(sqlstr);
			}
     	    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
     	    Font cour9 = new Font(wtimes,this.velicina_fonta,Font.NORMAL);
			
		    DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
		    DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.000");
			
			
			Cell cell;
			Table datatable = getTable();
			datatable.setOffset(-2F); //  donos
			
			// The empty cell spans the first 11 columns, so the three values land under STANJE.
			cell = new Cell(new Phrase(""));	
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(11);
			datatable.addCell(cell);

			// Opening quantity is received minus used, and the price is received value over
			// received quantity, or 0 if nothing was received. For example, 20 received worth
			// 45.00 and 15 used give 5 units at 2.25, so 11.25.
			wstanje = (wkolnab - wkolutr);
			// This local shadows the field wprocij, so the opening price is printed but not
			// stored; red_liste reads its own price.
			double wprocij = 0;
			if (wkolnab != 0) {
				wprocij = (wvrinab/wkolnab);
			}
			double wiznos = (wstanje * wprocij);
			cell = new Cell(new Phrase(f_kolicina.format(wstanje), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_iznos.format(wprocij), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_iznos.format(wiznos), cour9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			if (!writer.fitsPage(datatable, 20F)){			 
				document.newPage();
				PageHead();
			}

			document.add(datatable);	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the weighted average receipt price for the article from the start of the year up to
	 * and including wdatum, or 0 if nothing was received. For example, 10 units at 2.50 plus 20 at
	 * 2.125 give 67.50 / 30 = 2.25. wdatum is the movement date formatted with dateFormat.
	 */
	private double read_procij(String wdatum) {

		String sqlstr = "";
		double wprocij = 0;

		try {
			// The same positional split as for the arguments, so dateFormat must keep the day,
			// month and year layout. Otherwise valueOf throws, the outer catch prints the error,
			// and 0 is returned.
			String dday = wdatum.substring(0,2);
			String dmonth = wdatum.substring(3,5);
			String dyear = wdatum.substring(6);
			String novi_datum = dyear + "-" + dmonth + "-" + dday;
			sqlstr = " SELECT SUM(CASE WHEN tip = 1 THEN kolicina ELSE 0 END) as kolnab, " +
					" SUM(CASE WHEN tip = 1 THEN kolicina * cijena ELSE 0 END) as vrinab " +
					"    FROM TZALIHE_OK T1 " +
					"  WHERE T1.PODUZECE  = ? " +
					"   AND T1.GODINA    = ? " +
					"   AND T1.SIFART    = ? " +
					"   AND T1.DATDOK   <= '" + java.sql.Date.valueOf(novi_datum) + "'";
			try	{
				PreparedStatement st = con.prepareStatement(sqlstr);
				st.setString(1, w_poduzece);
				st.setString(2, w_godina);
				st.setInt(3, w_sifart);
				ResultSet rs = st.executeQuery();
				if (rs.next()) {
					// These writes reuse the fields ispisi_donos filled; that is harmless only
					// because the opening balance has already been printed.
					wkolnab = Fun.myGetDouble(rs, "kolnab");
					wvrinab = Fun.myGetDouble(rs, "vrinab");
				} 
				rs.close();
				st.close();
			} catch (SQLException e) {
				e.printStackTrace();
				System.out.println(sqlstr);
				System.out.println(e.getErrorCode());
				System.out.println(e.getSQLState());
				System.out.println(sqlstr);
			}
			if (wkolnab != 0) {
				wprocij = (wvrinab/wkolnab);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wprocij;
	}
	
	// iznos uvecan za dio poreza pd razmjeran udjelu izn u ukupnom iznosu
	private double ifpd(double izn, double other1, double other2, double pd)
	{

		double rez=0;

		try	{
			if (izn!=0)	{
				rez = izn + Fun.round(pd * (izn / (izn+other1+other2)),2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rez;
	}
	
	/**
	 * Prints the head of every page: the name passed as argument 12, the report title, the date
	 * range, the article code and name, and the two-row column header. The document reprints it
	 * after each page break, and its errors are only printed.
	 */
	private void PageHead()	{
	
		try	{
			
	    	BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	    	
	    	Font cour9b =  new Font(wtimes,this.velicina_fonta, Font.BOLD);
	    	Font cour10 = new Font(wtimes,this.velicina_fonta+1, Font.NORMAL);
	    	Font cour10b =  new Font(wtimes,this.velicina_fonta+1, Font.BOLD);
	    	Font cour_naslov_b =  new Font(wtimes,16F, Font.BOLD); // 16
	    	Font cour_naslov_12 =  new Font(wtimes,12F, Font.BOLD); // 12
	        Table tablenaslov=getTableNaslov();
	       	Cell cellnaslov = new Cell(new Phrase(w_nazpart.trim(),cour_naslov_12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			// At the top of the page: a negative offset there prints the head and the rows over it.
			tablenaslov.setOffset(0F);
			tablenaslov.addCell(cellnaslov);
	   	    document.add(tablenaslov);
	   	    
			

			
		   	tablenaslov=getTableNaslov();
	       	cellnaslov = new Cell(new Phrase(Fun.Convert("Listanje knjige nabave i uporabe reprodukcijskog materijala i opreme")
	       			, cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			// Negative offsets on the title lines tighten the vertical gaps between them.
			tablenaslov.setOffset(-10F);
			tablenaslov.addCell(cellnaslov);
	   	    document.add(tablenaslov);
			
			// Both range ends are re-split so the head shows them with dots as separators,
			// whatever separator the arguments used.
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);

			String dday_1 = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1 = ddd_1.substring(6);
			
			tablenaslov=getTableNaslov();
			cellnaslov = new Cell(
					new Phrase(
						Fun.Convert( 
								"Od datuma  " + dday + "." + dmonth + "." + dyear + "." +
								" do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "."),
								cour10)
							);
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);		
			
			tablenaslov.setOffset(-5F);
			document.add(tablenaslov);
			
			tablenaslov=getTableNaslov();
			
			cellnaslov = new Cell(
					new Phrase(
								w_sifart  + " - " + read_nazart(w_sifart) , cour10
					)
			);
			cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cellnaslov);	   	  
			tablenaslov.setOffset(-10F);
			document.add(tablenaslov);
			
			Table zagtable1 = getTable();     // naslovi kolona
			Cell cellz = new Cell(new Phrase(" ",cour10b));
	
			// Header row one: the five descriptive captions each span two rows, and three group
			// titles each span three columns. Row two: the nine Količina, Cijena and Svota
			// captions fill columns 6 to 14 under the groups.
			cellz = new Cell(new Phrase(Fun.Convert("Redni\nbroj"),cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);	
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setRowspan(2);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Datum\nknjiženja"),cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);	
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setRowspan(2);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("\nVeza"),cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);	
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setRowspan(2);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("\nOpis"),cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);	
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setRowspan(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("\nJM"),cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);	
			cellz.setBorder(Cell.TOP | Cell.BOTTOM);
			cellz.setRowspan(2);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("----------------- N A B A V A -----------------"),cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	
			cellz.setBorder(Cell.TOP);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);
			
			
			cellz = new Cell(new Phrase(Fun.Convert("---------------- U P O R A B A ----------------"),cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	
			cellz.setBorder(Cell.TOP);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("------------------ S T A N J E ------------------"),cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	
			cellz.setBorder(Cell.TOP);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Količina"),cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Cijena"),cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Svota"),cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Količina"),cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Cijena"),cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Svota"),cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Količina"),cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Cijena"),cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Svota"),cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			
			
			
			// Offset 0 keeps the header below the title lines; the following data rows use
			// negative offsets to attach to it.
			zagtable1.setOffset(0F);
			document.add(zagtable1);
			    
		    
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	
	}
	
	/**
	 * Returns the article name for the company and year, or an empty string when the article is
	 * missing or the query fails. When the article is found, it also stores its unit of measure in
	 * w_jm for red_liste.
	 */
	private String read_nazart(int w_sifart) {
		ResultSet rs = null;
		String result = "";
		String sqlstr = 
			" SELECT nazart, jmjere " +
			"   FROM TARTIKLI_OK T1 " +
			"  WHERE T1.PODUZECE  = ? " +
			"    AND T1.GODINA    = ? " +
			"    AND T1.SIFART    = ? ";
		try	{
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setString(1, w_poduzece);
			st.setString(2, w_godina);
			st.setInt(3, w_sifart);
			rs = st.executeQuery();
			if (rs.next()) {
				result = Fun.myGetString(rs, "nazart");
				w_jm = Fun.myGetString(rs, "jmjere");
			}
			rs.close();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode());
			System.out.println(e.getSQLState());
			System.out.println(sqlstr);
		}

		return result;
	}

	
}

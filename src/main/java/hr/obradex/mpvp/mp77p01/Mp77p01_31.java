/*
 * Writes a per-store turnover report with margin, VAT and PET columns, plus a totals row, into a
 * Document and PdfWriter supplied by the caller. All the work runs in the constructor. It reads
 * settings through IniXml, opens a JDBC connection and prints the page heading through PageHead.
 * It then turns each row of the given store array into a one-row table whose name cell comes from
 * a database lookup in citaj_trgovinu, passed back through the w_naztrg field. Before each table
 * is added, fitsPage decides whether to start a new page and repeat the heading, and every data
 * table comes from getTable so the nine columns line up across all tables.
 */
package hr.obradex.mpvp.mp77p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Mp77p01_31 {
	static com.lowagie.text.Document document = null;
	static PdfWriter writer;
	/*-----------------------------------------------------------------------------*/
	public String   databaseDirectory 	= "";
	public String   sNameOfPdf 			= ""; 							/// naziv datoteke pdf !!!!
	public String   acrobatpath   		= "";
	public String   pdfDirectory  		= "";                               	/// direktorij za pdf output
	public String   dbDriver    		= "";             		/// drajver baze
	public String   dbUrl       		= "";              	/// server baze
	public String   dbUser      		= "";                          /// user za server baze
	public String   dbPassword  		= "";                           /// password za server baze

	public String 	logoFile    = "";
	public String 	logoX       = "";
	public String 	logoY       = "";
	public String 	logoposX    = "";
	public String 	logoposY    = "";
	public String 	logoOfset   = "";
	public String 	fontpath    = "";
	public String 	potpisfontpath    = "";
	String resourcePath			= "";
	public float      F_logoOfset;

	/**
	 * Opened in the constructor from the dbDriver, dbUrl, dbUser and dbPassword settings, used by
	 * citaj_trgovinu once per store, and closed after the blank closing row is written.
	 */
	public Connection con;           			/// veza sa db

	public String naziv_cjenika="Statistika_";
	/**
	 * Company code taken from args[0]; citaj_trgovinu trims it and parses it as an int for both
	 * company filters, so it must hold digits only.
	 */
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
	public String ddd = "";
	public String dday = "";
	public String dmonth = "";
	public String dyear = "";
	public String w_nazmje = "";
	public String w_nazpart = "";
	public String w_naziv_kase = "";
	public int w_sifart = 0;
	public int w_siftrg = 0;
	public int w_siftrgs = 0;
	public String w_nazart = "";
	/**
	 * Written by citaj_trgovinu and read by the row loop right after that call, so the lookup has
	 * to run before the name cell is built.
	 */
	public String w_naztrg = "";
	public double w_kolicina = 0;
	public double w_vrijednost = 0;
	public double w_vrabat = 0;
	public double w_procije = 0;
	public String w_datumod = "";
	public String w_datumdo = "";
	public int w_trgod = 0;
	public int w_trgdo = 0;
	public int w_sifartod = 0;
	public int w_sifartdo = 0;
	public int w_robod = 0;
	public int w_robdo = 0;
	int w_ofset = 5;
	public int w_R_zelena = 28;
	public int w_G_zelena = 139;
	public int w_B_zelena = 17;

	
	/**
	 * args must hold at least seven entries (indices 0 to 6). Each row of t_trgovine is read by
	 * fixed column positions. Rows are added to the document and writer passed in, not to the
	 * static fields of the same names.
	 */
	public Mp77p01_31(String args[],Object[][] t_trgovine,Document document, PdfWriter writer) {
		w_poduzece  = args[0];
		w_nivo  	= args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		Fun.MyDebug("---------------31");

	    /*--------------------------------------------------------------------------*/
	    /*-  citaj INI.XML file                                                     */
	    /*--------------------------------------------------------------------------*/
		try{IniXml.IniXml();}catch(Exception ep) {ep.printStackTrace();}

		// Missing keys fall back to "N/A"; for dbDriver that text makes Class.forName below throw,
		// which ends the constructor.
		databaseDirectory	= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory		= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath			= IniXml.opcije.get("acrobatpath","N/A");
		dbDriver			= IniXml.opcije.get("dbDriver"			,"N/A");
		dbUrl				= IniXml.opcije.get("dbUrl"				,"N/A");
		dbUser				= IniXml.opcije.get("dbUser"			,"N/A");
		dbPassword			= IniXml.opcije.get("dbPassword"		,"N/A");
		fontpath			= IniXml.opcije.get("fontpath"		    ,"N/A");
		potpisfontpath		= IniXml.opcije.get("potpisfontpath"	,"N/A");

    	resourcePath		= IniXml.opcije.get("resourcePath"	    ,"");

	    /*--------------------------------------------------------------------------*/
	    /*--------------------------------------------------------------------------*/
	    /*---  priprema driver DB                                                  ---*/
	    /*--------------------------------------------------------------------------*/
	    try {
	        String databaseDriverName = this.dbDriver;           // load the driver class
	        // Loading the driver class lets it register with DriverManager before getConnection.
	        // Any failure is rethrown as IllegalStateException, so no report part is written
	        // without a connection.
	        Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);

	    }catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); throw new IllegalStateException(sqle.getMessage(), sqle);}

	    /*--------------------------------------------------------------------------*/
	    /*--------------------------------------------------------------------------*/
		logoFile			= IniXml.opcije.get("logoFile"	,"N/A");
		logoX				= IniXml.opcije.get("logoX"	,"N/A");
		logoY				= IniXml.opcije.get("logoY"	,"N/A");
		logoposX			= IniXml.opcije.get("logoposX"	,"N/A");
		logoposY			= IniXml.opcije.get("logoposY"	,"N/A");
		logoOfset			= IniXml.opcije.get("logoOfset","N/A");
		// This parse is outside any try, so a missing logoOfset key (default "N/A") throws
		// NumberFormatException out of the constructor. The value is used later by getTableNaslov.
		F_logoOfset = Float.parseFloat(logoOfset);

		// From here on any exception is printed and swallowed, so the constructor returns normally
		// with only the tables already added to the document.
		try{

	    /*-----------------------------------------------*/
	    float w_ofset = 5;
	    BaseFont wtimes = null;
	    int bold  = com.lowagie.text.Font.BOLD;

	    // The font file named by fontpath is embedded with the Cp1250 encoding, which covers
	    // Central European letters such as ž and č used in the texts.
	    wtimes = com.lowagie.text.pdf.BaseFont.createFont(fontpath, "Cp1250", true);
	    Font cour10b = new Font(wtimes, 12, bold);
	    // Two decimals with thousands grouping in the default locale's separators; f_marza below
	    // has no grouping and is used for percentages.
	    DecimalFormat f_cijena = new DecimalFormat("###,###,##0.00");
	    DecimalFormat f_marza = new DecimalFormat("##0.00");


	    // The heading is printed once here, and again after every page break further down.
	    PageHead(args,document, writer);

	    /*---------------------------------------------------------------------*/
	    /*--- ispis podataka                                                   */
	    /*---------------------------------------------------------------------*/
	    Object[][] sort_tab = t_trgovine;
	    double w_suma = 0.;
	    double w_suma_m = 0.;
	    double s_ukupan_z_promet = 0.;
	    double s_ukupan_z_marza = 0.;
	    double s_pet = 0.;
	    double s_porez = 0.;
	    double s_ukupan_nabvrije = 0.;
	    int i = 0;
	    int w_siftrg = 0;
	    double w_ukupan_z_promet = 0.;
	    double w_ukupan_z_marza = 0.;
	    double w_ukupan_nabvrije = 0.;
	    double w_posto_marza = 0.;
	    double w_pet = 0.;
	    double w_porez = 0.;

	    // Positions used: 1 store code, 3 turnover, 4 margin, 8 margin percent, 13 VAT, 17 PET.
	    // Each is parsed from toString, so a row shorter than 18 entries, a null cell or
	    // non-numeric text throws and ends the report through the outer catch.
	    for (i=0;i<t_trgovine.length;i++) {
	    	w_siftrg = Integer.parseInt(sort_tab[i][1].toString());
	    	w_ukupan_z_promet = 0.;
	    	w_ukupan_z_marza = 0.;
	    	w_ukupan_nabvrije = 0.;
	    	w_posto_marza = 0.0;
	    	w_pet = 0.0;
	    	w_porez = 0.0;

	        w_ukupan_z_promet = Double.parseDouble(sort_tab[i][3].toString());
	        w_ukupan_z_marza = Double.parseDouble(sort_tab[i][4].toString());
	        w_posto_marza = Double.parseDouble(sort_tab[i][8].toString());
	        w_pet = Double.parseDouble(sort_tab[i][17].toString());
	        w_porez = Double.parseDouble(sort_tab[i][13].toString());
	        // Purchase value net of VAT is what remains after taking PET, VAT and margin from
	        // turnover. Example: turnover 1250, PET 10, VAT 240, margin 200 gives 1250 - 10 - 240
	        // - 200 = 800.
	        w_ukupan_nabvrije = w_ukupan_z_promet - w_pet - w_porez - w_ukupan_z_marza;

	        Fun.MyDebug("---777-->"+w_siftrg+"-"+w_ukupan_z_promet+"-");
	        // Base for the second margin percent: turnover less PET and VAT. With the numbers
	        // above, 1250 - 10 - 240 = 1000.
	        double w_osnovica = w_ukupan_z_promet - w_pet - w_porez ;

	        double w_osn_marza = 0;
	        try {
	            // With margin 200 on base 1000 this gives 20.00. Dividing doubles by zero yields
	            // Infinity or NaN instead of throwing, so a zero base reaches Fun.round unchanged;
	            // the catch keeps 0 only if Fun.round itself throws.
	            w_osn_marza = Fun.round((w_ukupan_z_marza / w_osnovica) * 100 , 2);
	        } catch (Exception e) {
	        }

	        // The returned value is ignored; only the side effect on w_naztrg matters here.
	        citaj_trgovinu(w_siftrg);   /// za naziv trgovine

	        w_suma = w_suma + w_ukupan_z_promet;
	        w_suma_m = w_suma_m + w_ukupan_z_marza;
	        // Running sums of the row values; the totals row after the loop is built only from
	        // these.
	        s_ukupan_z_promet = s_ukupan_z_promet + w_ukupan_z_promet;
	        s_ukupan_z_marza =  s_ukupan_z_marza + w_ukupan_z_marza;
	        s_pet =  s_pet + w_pet;
	        s_porez =  s_porez + w_porez;
	        s_ukupan_nabvrije =  s_ukupan_nabvrije + w_ukupan_nabvrije;

	        // Each store is its own one-row table, so it can be checked with fitsPage and moved to
	        // a new page on its own.
	        Table datatable = getTable();
			datatable.setOffset(w_ofset);

	        {
	            Cell cell =	new Cell(new Phrase(w_siftrg+"",cour10b));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);

	            // Name column text comes from the field just set by citaj_trgovinu, or the
	            // placeholder text it sets when no store matches.
	            cell =	new Cell(new Phrase(Fun.Convert(w_naztrg.trim()),cour10b));
	            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
				datatable.addCell(cell);

	            cell =	new Cell(new Phrase(""+ f_cijena.format(w_ukupan_nabvrije), cour10b));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	            datatable.addCell(cell);

	            // The margin percent is printed as given in column 8 of the input row, not
	            // recomputed here.
	            cell =	new Cell(new Phrase(""+ f_marza.format(w_posto_marza), cour10b));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	            datatable.addCell(cell);

	            cell =	new Cell(new Phrase(""+ f_cijena.format(w_ukupan_z_marza), cour10b));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	            datatable.addCell(cell);

	            cell =	new Cell(new Phrase(""+ f_marza.format(w_osn_marza), cour10b));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	            datatable.addCell(cell);

	            cell =	new Cell(new Phrase(""+ f_cijena.format(w_porez), cour10b));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	            datatable.addCell(cell);
	            cell =	new Cell(new Phrase(""+ f_cijena.format(w_pet), cour10b));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	            datatable.addCell(cell);

	    Fun.MyDebug("---888-->"+w_siftrg+"-"+w_ukupan_z_promet+"-");


	            cell =	new Cell(new Phrase(""+ f_cijena.format(w_ukupan_z_promet), cour10b));
	            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	            datatable.addCell(cell);

				// Only the first data table keeps the 5-point offset; later rows follow directly
				// under the previous one.
				w_ofset = 0;
	        }
	        // When the row does not fit, a new page is started and the heading repeated, and the
	        // offset is reset to 5 so the row sits just under the heading.
	        if (!writer.fitsPage(datatable)) {
		   		 document.newPage();			/// nova stranica
		   		 PageHead(args, document, writer);		/// zaglavlje
		   		 datatable.setOffset(5);		/// odma ispod kratkog zaglavlja
	        }
				document.add(datatable);

	    } /// for

	    // ukupno
	    Table datatable = getTable();
		// By now the offset is 0, unless t_trgovine was empty, in which case it is still 5.
		datatable.setOffset(w_ofset);
		// Draws a line above the totals so they are set apart from the last store row.
		datatable.setDefaultCellBorder(Rectangle.TOP);

	    {
	        Cell cell =	new Cell(new Phrase("",cour10b));
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);

	        cell =	new Cell(new Phrase(Fun.Convert("U K U P N O : "),cour10b));
	        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			datatable.addCell(cell);

	        cell = new Cell(new Phrase(""+ f_cijena.format(s_ukupan_nabvrije), cour10b));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	        datatable.addCell(cell);

	        double marza = 0;
	        try {
	        	// Unlike the rows, the total margin percent is recomputed as margin over purchase
	        	// value. Example: 200 / 800 * 100 = 25.00. With no rows both sums are 0 and the
	        	// division gives NaN rather than an exception.
	        	marza = Fun.round((s_ukupan_z_marza /s_ukupan_nabvrije) * 100 , 2);
	        } catch (Exception e) {
	        }

            cell =	new Cell(new Phrase(""+ f_marza.format(marza), cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            datatable.addCell(cell);

	        cell =	new Cell(new Phrase(""+ f_cijena.format(s_ukupan_z_marza) , cour10b));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	        datatable.addCell(cell);

	        // Same base as for each row, but from the summed turnover, PET and VAT.
	        double w_osnovica = s_ukupan_z_promet - s_pet - s_porez ;
	        double w_osn_marza = 0;
	        try {
	        	w_osn_marza = Fun.round((s_ukupan_z_marza / w_osnovica) * 100 , 2);
	        } catch (Exception e) {
	        }

            cell =	new Cell(new Phrase(""+ f_marza.format(w_osn_marza), cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            datatable.addCell(cell);

	        cell =	new Cell(new Phrase(""+ f_cijena.format(s_porez), cour10b));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	        datatable.addCell(cell);
	        cell =	new Cell(new Phrase( f_cijena.format(s_pet), cour10b));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	        datatable.addCell(cell);

	        cell =	new Cell(new Phrase(""+f_cijena.format(s_ukupan_z_promet), cour10b));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	        datatable.addCell(cell);

			w_ofset = 0;
	    }
	    // Same page-break rule as for the store rows, so the totals never split from a repeated
	    // heading.
	    if (!writer.fitsPage(datatable)) {
		   		 document.newPage();			/// nova stranica
		   		 PageHead(args, document, writer);		/// zaglavlje
		   		 datatable.setOffset(5);		/// odma ispod kratkog zaglavlja
	    }
	   		 document.add(datatable);


	// smece za rub
	    datatable = getTable();
	    {
	        // A blank spacer row at the end of the report.
	        Cell cell = new Cell(new Phrase(" ",cour10b));
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    	// The cell spans six of the nine columns; setAutoFillEmptyCells from getTable fills
	    	// the remaining three.
	    	cell.setColspan(6);
	        datatable.addCell(cell);
	    }
	    if (!writer.fitsPage(datatable)) {
		   		 document.newPage();			/// nova stranica
		   		 PageHead(args, document, writer);		/// zaglavlje
		   		 datatable.setOffset(5);		/// odma ispod kratkog zaglavlja
	    }
	   		 document.add(datatable);


		// Closing here means citaj_trgovinu cannot be used after the report is written.
		try{ this.con.close(); }
	    catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}

	    }catch (Exception e) {e.printStackTrace();}

	}

	/**
	 * Shared layout for heading, row, totals and spacer tables: nine columns, full width, no
	 * borders and no padding, so separate tables stack as one aligned grid.
	 */
	private Table getTable()
		 		throws BadElementException, DocumentException {

		Table datatable = new Table(9);
		datatable.setPadding(0);
		// Exactly nine widths, one per column, in the same order as the heading cells in PageHead
		// and the cells in the row loop. A new column needs Table(9), this array and all three
		// cell lists changed together.
		float[] headerwidths = {10f, 35f, 12f, 7f, 12f, 7f,12f,12f,12f };// percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(com.lowagie.text.Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);


		return datatable;
	}

	/**
	 * Single full-width column for the report title. Its offset comes from the logoOfset setting,
	 * but PageHead replaces it with -10 after creating the table.
	 */
	private Table getTableNaslov()
		 		throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100f };
		datatable.setWidths(headerwidths);// percentage
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(com.lowagie.text.Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);


		return datatable;
	}

	/**
	 * Adds the title and the column heading row. It runs before the first row and after each
	 * newPage, so every page repeats both. The fonts are created anew on each call, and any
	 * failure is printed and swallowed so the rows are still written.
	 */
	private void PageHead(String args[],Document document, PdfWriter writer) {
		try {
			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);							/// naslov za inserate


			    // tablica za zaglavlje
			Table tablenaslov = getTableNaslov();
			    Cell cellnaslov = new Cell(new Phrase(Fun.Convert("  ZADNJI Z - PROMET PO TRGOVINAMA SA MAR\u017dOM "
			    							+ " ( To\u010dna mar\u017ea na dan prodaje !)"
			    							+ " (Sort po trgovini)")
			    							,cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);

			// A negative offset pulls the title 10 points up toward the previous element.
			tablenaslov.setOffset(-10);

			document.add(tablenaslov);

		Table zagtable1 = getTable();
		zagtable1 = getTable();
		zagtable1.setOffset(0);

		tablenaslov = getTableNaslov();
		tablenaslov.setOffset(-10);

		document.add(tablenaslov);

		/*----------------------------------------------------------------------*/

		    zagtable1 = getTable();
		    Cell cellz = new Cell(new Phrase(" ",cour10b));
		    // The heading row gets lines above and below and 5 points of padding, unlike the
		    // borderless data rows.
		    zagtable1.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		    zagtable1.setPadding(5);


		    // Cells are added in column order: store code, store name, purchase net of VAT, margin
		    // percent, margin with discount, margin on base, VAT, PET, turnover with VAT.
		    cellz = new Cell(new Phrase(Fun.Convert("Trgovina"),cour10b));
		    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase(Fun.Convert("Naziv trgovine"),cour10b));
		    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    zagtable1.addCell(cellz);

		    cellz = new Cell(new Phrase(Fun.Convert("Nabavna\n(- PDV)"),cour10b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
		    zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Mar\u017ea\n%"),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Mar\u017ea\n(+ rabat)"),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Mar\u017ea\nosn."),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("PDV"),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("PET"),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Promet\n(+ PDV)"),cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
			zagtable1.addCell(cellz);

			// The heading is pulled 10 points up, under the title table.
			zagtable1.setOffset(-10);
			document.add(zagtable1);

		} catch (Exception e) {e.printStackTrace();}
	}

	//--citaj trgovine  za naziv_trg
	private boolean citaj_trgovinu(int w_siftrg) {
		try{
     // Joins the store table to the partner table on sifpart, filtered by company on both tables
     // and by store code; column 4 is the partner name shown as the store name.
     String sql = "select t1.poduzece,"+
  " t1.siftrg  ,"+
  " t1.sifpart ,"+
  " t2.nazpart1 "+
     "   from ttrgovin t1 "+
     " ,tpartner t2 "+
     "where t1.poduzece = ? and "+
     "  t2.poduzece = ? and "+
     "  t1.siftrg   = ? and "+
     "  t1.sifpart = t2.sifpart "+
     " order by 1,2";

		// The company code is bound twice, once for each table, then the store code as the third
		// parameter.
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
		stmt_read.setInt(3, w_siftrg);
		ResultSet rs = stmt_read.executeQuery();
		// Only the first matching row is used; the order by on company and store code fixes which
		// one when there are duplicates.
		if (rs.next()) {
			// naziv skracen na 35 znakova, kraci ostaje cijeli
			try {
				// Names longer than 35 characters are cut to 35, to fit the name column. For
				// shorter names substring throws and the full name is kept. A null name also lands
				// in the catch and is printed as an empty name.
				w_naztrg = (rs.getString(4).substring(0,35));
			} catch (Exception sqle) {
				String naz = rs.getString(4);
				w_naztrg = (naz == null) ? "" : naz;
			}
		}else{w_naztrg = "Trgovina misteriozno nestala!"; }
		rs.close();
		stmt_read.close();
	 } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
	 // Returns true on every path, including after a caught database error.
	 return(true);
	}

}

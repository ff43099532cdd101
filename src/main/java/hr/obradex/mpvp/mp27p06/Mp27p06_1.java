/*
 * Builds a landscape A4 PDF that summarises, per partner, the values of opening inventory,
 * incoming receipts, outgoing sales, stock and closing inventory for one store. main loads
 * settings through IniXml, opens the PDF with page-number events and calls Report0, then closes
 * the document and the connection and hands the file path to Fun.run. Report0 opens the JDBC
 * connection and prints the heading through PageHead. Then, for each partner code from matching
 * receipt headers, it calls five citaj_* queries that leave their totals in shared k_ fields
 * before the row is built. Every date argument is split by fixed character positions, so it must
 * keep the two-digit day, two-digit month, four-digit year layout.
 */
package hr.obradex.mpvp.mp27p06;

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

public class Mp27p06_1 {

  /**
   * Static, so the page event helper and every report method write into the same document and
   * writer that main opens and closes.
   */
  static Document document = null;
  static PdfWriter writer;
  public String databaseDirectory = "";
  public String sNameOfPdf        = "";
  public String acrobatpath       = "";
  public String pdfDirectory      = "";
  public String dbDriver          = "";
  public String dbUrl             = "";
  public String dbUser            = "";
  public String dbPassword        = "";
  public String logoFile          = "";
  public String logoX             = "";
  public String logoY             = "";
  public String logoposX          = "";
  public String logoposY          = "";
  public String logoOfset         = "";
  public String fontpath          = "";
  public String potpisfontpath    = "";
  /**
   * Parsed from the logoOfset setting in main and used as the default vertical offset of every
   * title table built by getTableNaslov.
   */
  public float  F_logoOfset;
  public Connection con;

  /**
   * Prefix of the generated PDF file name; createTempFile adds a unique part between it and the
   * ".pdf" suffix.
   */
  public String naziv_cjenika            = "Promet_partneri_";

  // SQL VARIJABLE
  public String w_poduzece        = "0";
	public String w_nivo            = "0";
  public String w_skladiste       = "0";
  public String w_trgovina        = "0";
  public String w_godina          = "0";
  public String w_status          = "0";
  public String w_operater        = "";
  public String w_bropri_param    = "";

  /**
   * Partner code of the row being printed. The inventory, sales and stock queries bind this field
   * rather than their own parameter, so it must be set before they run.
   */
  public int    w_sifpart            = 0;
  public String w_nazpart1           = "";
  public String w_nazpart2           = "";
  public String w_ulpart             = "";
  public String w_opcina             = "";
  public String w_nazmje             = "";
  public String w_naztrg             = "";

  public String w_nazprom            = "";
  /**
   * Per-partner totals. Each citaj_* method overwrites its own fields on every pass of the loop in
   * Report0, so a row must be built after all five reads and before the next partner is read.
   */
  public double k_kolicina         = 0;
  public double k_rabvrije         = 0;
  public double k_fakvrije         = 0;
  public double k_nabvrije         = 0;
  public double k_vriizl           = 0;
  public double k_vriizlpr         = 0;
  public double k_vriinv           = 0;
  public double k_vriinv_poc       = 0;
  public double k_vrizal           = 0;
  // pom
  public int wbrojac = 0;
  public int ppppp   = 0;
  public int i       = 0;
  public double pom_calc = 0;

	/**
	 * Instance method, not the static JVM entry point, so callers create an object and pass the
	 * argument array. Indexes used across the class: 0 to 7 set the w_ fields, 7 and 8 bound the
	 * partner range, 9 and 10 the traffic type range, 11 and 12 the period, 13 and 14 the receipt
	 * number range, 16 and 17 the opening and closing inventory dates, and 18 the purchase-value
	 * switch.
	 */
	public void main(String[] args) {
    w_poduzece        = args[0];
		w_nivo            = args[1];
    w_skladiste       = args[2];
    w_trgovina        = args[3];
    w_godina          = args[4];
    w_status          = args[5];
    w_operater        = args[6];
    w_bropri_param    = args[7];
    // Inicijalizacija INI varijabli
    try
    {
      IniXml.IniXml();
    }
    catch(Exception ep)
    {
      ep.printStackTrace();
    }
    // Each setting falls back to the text "N/A" when absent, so a missing key shows up later as a
    // failed connection, font or path rather than here.
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver",          "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl",             "N/A");
    dbUser            = IniXml.opcije.get("dbUser",            "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword",        "N/A");
    fontpath          = IniXml.opcije.get("fontpath",          "N/A");
    potpisfontpath    = IniXml.opcije.get("potpisfontpath",    "N/A");
    // Default file name made from the partner-from argument; it is kept only if creating the
    // temporary file below fails.
    sNameOfPdf        = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
    File pdffile1;
    File pdffile3    = new File(pdfDirectory);
    pdffile1    = new File(naziv_cjenika);
    try
    {
      // A unique file is created in pdfDirectory, so repeated runs do not overwrite an earlier
      // report; its canonical path then replaces the default name.
      pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    logoFile          = IniXml.opcije.get("logoFile",          "N/A");
    logoX             = IniXml.opcije.get("logoX",             "N/A");
    logoY             = IniXml.opcije.get("logoY",             "N/A");
    logoposX          = IniXml.opcije.get("logoposX",          "N/A");
    logoposY          = IniXml.opcije.get("logoposY",          "N/A");
    logoOfset         = IniXml.opcije.get("logoOfset",         "N/A");
    // The logoOfset setting must hold numeric text; "N/A" or an empty value makes new Float throw
    // a NumberFormatException at this point.
    F_logoOfset       = new Float(logoOfset).floatValue();

    try{
    // Landscape A4 with margins of 24 points left and right and 18 points top and bottom.
    document = new Document(PageSize.A4.rotate(), 24, 24, 18, 18);
	  writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
    MyPageEvents events = new MyPageEvents();
    // The page events must be registered before document.open so that onOpenDocument runs and
    // prepares the font and template that every page footer needs.
    writer.setPageEvent(events);
    document.addAuthor("Example Soft Ltd");
	  document.addCreator("Mp/Vp.java ver. 1.04");
	  document.addSubject(Fun.Convert("Rekapitulacija primki"));
	  document.open();

       // All report content, including the database connection, is produced inside Report0 while
       // the document is open.
       Report0(args);

	  // closing the document
    document.close();
    try
    {
	    con.close();
	  }
		catch(Exception sqle)
	  {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	  }

    // The finished file path is passed to Fun.run only after the document has been closed and
    // written completely.
    String ppp[] = new String[1];
    ppp[0]       = sNameOfPdf;
    Fun.run(ppp);


    }
   catch (Exception e) {
	  e.printStackTrace();
  }
}

	/**
	 * Opens the connection that main later closes, writes the heading, then appends one single-row
	 * table per partner. Any exception ends the loop, is printed, and leaves whatever rows were
	 * already added in the document.
	 */
	private void Report0(String[] args) {


  try {

    w_poduzece        = args[0];
		w_nivo            = args[1];
    w_skladiste       = args[2];
    w_trgovina        = args[3];
    w_godina          = args[4];
    w_status          = args[5];
    w_operater        = args[6];
    w_bropri_param    = args[7];

    int w_zadnja_nabavna = 0;
    try
    {
      // Optional switch from args[18]; if it is missing or not a number, it stays 0 and the sales
      // column uses k_vriizl.
      w_zadnja_nabavna = new Integer(args[18]).intValue();
    }
    catch(Exception e_param){}


      // Konektiranje na bazu
      try
      {
        String databaseDriverName = dbDriver;
        // Loads the driver class named in the settings before DriverManager is asked for a
        // connection; on failure con stays unset and the later prepareStatement call throws into
        // the outer catch.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
      catch(Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

    // Cp1250 encoding with the font embedded, so the Central European letters in names print the
    // same on any viewer.
    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
    Font cour10   = new Font(wtimes, 10, Font.NORMAL);

    // Two decimals with grouping, for example 1234567.5 formats as 1,234,567.50 under the default
    // locale symbols.
    DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

    // DATUM OD
    String ddd         = args[11].trim();
    // Positions 0 to 1 are the day, 3 to 4 the month, and 6 onward the year; the separator
    // characters are skipped. They are rebuilt below as year-month-day, the only form Date.valueOf
    // accepts; any other layout throws IllegalArgumentException.
    String dday        = ddd.substring(0,2);
    String dmonth      = ddd.substring(3,5);
    String dyear       = ddd.substring(6);
    // DATUM DO
    String ddd_1       = args[12].trim();
    String dday_1      = ddd_1.substring(0,2);
    String dmonth_1    = ddd_1.substring(3,5);
    String dyear_1     = ddd_1.substring(6);

    String sql;
    // Lists each partner once, in ascending code order, that has a receipt header for this
    // company, store and year within all four ranges. This query decides which rows the report
    // has, even if a partner's other totals are zero.
    sql = "select distinct(t2.sifpart) as sifpart "+
          " from tprigla_mp t2  "+
          " where t2.poduzece    = ? "+
          " and   t2.siftrg      = ? "+
          " and   t2.godpri      = ? "+
          " and   t2.sifpart between ? and ? "+
          " and   t2.sifprom between ? and ? "+
          " and   t2.bropri  between ? and ? "+
          " and   t2.datpri  between ? and ? "+
	        " order by sifpart ";
        Fun.MyDebug(sql);
    // Parameters follow the placeholder order: company, store, year, partner range from args 7 and
    // 8, traffic type range from 9 and 10, receipt range from 13 and 14, then the two period
    // dates.
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece.trim());
    stmt_read.setString(2, w_trgovina.trim());
    stmt_read.setString(3, w_godina);
    stmt_read.setString(4, args[7].trim());
    stmt_read.setString(5, args[8].trim());
    stmt_read.setString(6, args[9].trim());
    stmt_read.setString(7, args[10].trim());
    stmt_read.setString(8, args[13].trim());
    stmt_read.setString(9, args[14].trim());
    stmt_read.setDate(10, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
    stmt_read.setDate(11, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
    ResultSet rs               = stmt_read.executeQuery();
    // The heading is written once, before the first data row, and it relies on the connection just
    // opened for the store name.
    PageHead(args);   //Ispis zaglavlja
    int zzz = 0;
	  while(rs.next())
		{
      // Stored in the shared field, because the inventory, sales and stock reads bind w_sifpart
      // rather than the value passed to them.
      w_sifpart = Fun.myGetInt(rs,"sifpart");

	    // Order matters only in that all five reads must finish before the cells below copy the k_
	    // fields; each read sets its own fields to 0 when no row comes back.
	    citaj_inventuru_od_za_partnera(args,w_sifpart);
      citaj_ulaz_za_partnera(args,w_sifpart);
      citaj_izlaz_za_partnera(args,w_sifpart);
      citaj_inventuru_do_za_partnera(args,w_sifpart);
	    citaj_zalihe_za_partnera(args,w_sifpart);

	    // Uses the same eight-column widths as the header built in PageHead, so the values line up
	    // under their titles.
	    Table table = getTableZaglavlje1();
	  	Cell cellz = new Cell(new Phrase(" ",cour10));
	  	// The first cell holds the partner code right-aligned, matching the Partner header column.
	  	cellz      = new Cell(new Phrase((w_sifpart)+"",cour10));
	  	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	table.addCell(cellz);
      // Loads w_nazpart1 for the name cell; it also sets address and place fields that this row
      // does not print.
      citaj_partnera(w_sifpart+"");    // vrati mi podatke o dobavljacu !

		  cellz  = new Cell(new Phrase(Fun.Convert(w_nazpart1),cour10));
		  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		  table.addCell(cellz);
      cellz      = new Cell(new Phrase(f_iznos.format(k_vriinv_poc),cour10));
		  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  table.addCell(cellz);
      cellz  = new Cell(new Phrase(f_iznos.format(k_nabvrije),cour10));
		  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  table.addCell(cellz);
      // With switch 1, sales are shown net of the margin and tax stored on the receipt line, taken
      // from k_vriizlpr. Otherwise they are shown net of the margin and VAT stored on the sales
      // line, taken from k_vriizl.
      if(w_zadnja_nabavna == 1)
      {
      cellz  = new Cell(new Phrase(f_iznos.format(k_vriizlpr),cour10));
      }
      else
      {
      cellz  = new Cell(new Phrase(f_iznos.format(k_vriizl),cour10));
      }
		  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  table.addCell(cellz);
      cellz  = new Cell(new Phrase(f_iznos.format(k_vrizal),cour10));
		  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  table.addCell(cellz);
      cellz  = new Cell(new Phrase(f_iznos.format(k_vriinv),cour10));
		  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  table.addCell(cellz);
      cellz  = new Cell(new Phrase("",cour10));
		  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  table.addCell(cellz);
      // A negative offset removes the default space before the table, so the per-partner tables
      // stack as consecutive rows.
      table.setOffset(-10);

		  document.add(table);

    }
    // Closed only on the normal path; the outer catch in this method does not close the statement
    // or the result set.
    rs.close();
    stmt_read.close();


} catch(Exception e) { e.printStackTrace(); }



  }
  	/**
  	 * One-column, borderless, full-width table that holds a single centred or left-aligned heading
  	 * line; callers replace the default offset before adding it.
  	 */
  	private Table getTableNaslov() throws BadElementException,DocumentException{
   		Table datatable = new Table(1);
		  datatable.setPadding(1);
	  	datatable.setSpacing(0);
	  	datatable.setOffset(F_logoOfset);
	  	float headerwidths[] = { 100 };
	  	datatable.setWidths(headerwidths);
	  	datatable.setWidth(100);
	  	datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
	  	datatable.setDefaultCellBorder(Table.NO_BORDER);
      datatable.setDefaultRowspan(1);
   	return datatable;
  	}

  	/**
  	 * One-column table with only a bottom border; with an empty cell it prints as a horizontal
  	 * rule across the page.
  	 */
  	private Table getTableCrta() throws BadElementException, DocumentException {

  		Table datatable = new Table(1);
	  	datatable.setPadding(1);
	  	datatable.setSpacing(0);

	  	float headerwidths[] = { 100 };
	  	datatable.setWidths(headerwidths);
	  	datatable.setWidth(100);
	  	datatable.setAutoFillEmptyCells(true);
	  	datatable.setBorder(Table.BOTTOM);
	  	datatable.setDefaultCellBorder(Table.BOTTOM);
	  	datatable.setBorderWidth(0);
      datatable.setDefaultRowspan(1);
  		return datatable;
  	}


	/**
	 * Eight columns with relative widths; the second column, for the partner name, is three times
	 * as wide as each of the others. It serves both the header row and every data row.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {

  		Table datatable = new Table(8);
	  	datatable.setPadding(7);
	  	datatable.setSpacing(0);
	  	float headerwidths[] = {12f,36f,12f,12f,12f,12,12,12};
	  	datatable.setWidths(headerwidths);
	  	datatable.setWidth(100);
	  	datatable.setAutoFillEmptyCells(true);
	  	datatable.setBorderWidth(0);
	  	datatable.setDefaultCellBorder(Table.NO_BORDER);

      datatable.setDefaultRowspan(1);
  		return datatable;
  	}
/**
 * Writes the title, the receipt, partner, traffic type and date ranges, the store line and the
 * column header between two rules. Any failure is printed and the heading stays partly written.
 */
private void PageHead(String[] args)
{
 try
 {
 // FONTOVI

  BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

  Font cour8    = new Font(wtimes, 8, Font.NORMAL);
  Font cour10   = new Font(wtimes, 10, Font.NORMAL);
  Font cour_naslov_b   = new Font(wtimes, 15, Font.BOLD);
  // TABLICA

  Table tablenaslov = getTableNaslov();
  // Title line in 15-point bold; the line below uses offset 0, and the following lines use -10 to
  // sit closer together.
  Cell cellnaslov   = new Cell(new Phrase(Fun.Convert("Rekapitulacija prometa po partnerima ULAZ/IZLAZ/INV "),cour_naslov_b));
  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
  tablenaslov.addCell(cellnaslov);
  tablenaslov.setOffset(0);
  document.add(tablenaslov);
  tablenaslov = getTableNaslov();
  cellnaslov  = new Cell(new Phrase(Fun.Convert("Od primke "+args[13].trim()+" do  "+args[14].trim()),cour10));
  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
  tablenaslov.addCell(cellnaslov);
  tablenaslov.setOffset(0);
  document.add(tablenaslov);
  tablenaslov = getTableNaslov();
  cellnaslov  = new Cell(new Phrase(Fun.Convert("Od partnera "+args[7].trim()+" do  "+args[8].trim()),cour10));
  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
  tablenaslov.addCell(cellnaslov);
  tablenaslov.setOffset(-10);
  document.add(tablenaslov);
  tablenaslov = getTableNaslov();
  cellnaslov  = new Cell(new Phrase(Fun.Convert("Od vrste prometa "+args[9].trim()+" do  "+args[10].trim()),cour10));
  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
  tablenaslov.addCell(cellnaslov);
  tablenaslov.setOffset(-10);
  document.add(tablenaslov);
  // DATUMI
  String ddd         = args[11].trim();
  // Same fixed-position split as in Report0, here used only to print the period back as
  // day.month.year.
  String dday        = ddd.substring(0,2);
  String dmonth      = ddd.substring(3,5);
  String dyear       = ddd.substring(6);
  String ddd_1       = args[12].trim();
  String dday_1      = ddd_1.substring(0,2);
  String dmonth_1    = ddd_1.substring(3,5);
  String dyear_1     = ddd_1.substring(6);

  tablenaslov = getTableNaslov();
  // The range is echoed with trailing dots after day, month and year, matching the local way of
  // writing dates.
  cellnaslov  = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."),cour10));
  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
  tablenaslov.addCell(cellnaslov);
  tablenaslov.setOffset(-10);
  document.add(tablenaslov);

  ///// TRGOVINA
  citaj_trgovinu();
  tablenaslov = getTableNaslov();
  // w_naztrg was filled by the citaj_trgovinu call just above, or set to the not-found text when
  // the store has no matching partner.
  cellnaslov  = new Cell(new Phrase(Fun.Convert("TRGOVINA: "+args[3].trim()+"  "+w_naztrg),cour10));
  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
  tablenaslov.addCell(cellnaslov);
  tablenaslov.setOffset(-10);
  document.add(tablenaslov);


  // The rule above the column header; the empty cell gives it height so its bottom border is
  // drawn.
  Table crta = getTableCrta();
  Cell cellz   = new Cell(new Phrase("",cour8));
  crta.addCell(cellz);
  crta.setOffset(0);
  document.add(crta);
  // ispis 1
  Table zagtable1 = getTableZaglavlje1();
  // Headers in order: partner, name, opening inventory, incoming, outgoing, stock, closing
  // inventory, and a difference column that data rows leave empty.
  cellz   = new Cell(new Phrase(" ",cour10));
  cellz   = new Cell(new Phrase(Fun.Convert("Partner"),cour10));
  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  zagtable1.addCell(cellz);
  cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"),cour10));
  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
  zagtable1.addCell(cellz);
  cellz = new Cell(new Phrase(Fun.Convert("Poc.Inv."),cour10));
  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  zagtable1.addCell(cellz);
  cellz = new Cell(new Phrase(Fun.Convert("ULAZ"),cour10));
  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  zagtable1.addCell(cellz);
  cellz = new Cell(new Phrase(Fun.Convert("IZLAZ"),cour10));
  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  zagtable1.addCell(cellz);
  cellz = new Cell(new Phrase(Fun.Convert("ZALIHE"),cour10));
  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  zagtable1.addCell(cellz);
  cellz = new Cell(new Phrase(Fun.Convert("INVENTURA"),cour10));
  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  zagtable1.addCell(cellz);
  cellz = new Cell(new Phrase(Fun.Convert("RAZLIKA"),cour10));
  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
  zagtable1.addCell(cellz);

  // A second rule follows, so the header row sits between two lines.
  zagtable1.setOffset(-10);
  document.add(zagtable1);
  crta = getTableCrta();
  cellz   = new Cell(new Phrase("",cour8));
  crta.addCell(cellz);
  crta.setOffset(-10);
  document.add(crta);

 }
 catch(Exception e) { e.printStackTrace(); }
}

	/**
	 * Draws each page footer: a small signature at the left and "Strana n / total". The total is
	 * unknown until the document closes, so a shared template is placed on every page and filled
	 * in once at the end.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;
	    PdfTemplate template;
	    BaseFont bf = null;

	/**
	 * Runs once when the document opens; the font, direct content and 50 by 50 point template
	 * created here are used by both later events. If creation fails, the exceptions are dropped
	 * and those fields stay null.
	 */
	public void onOpenDocument(PdfWriter writer, Document document) {
            try {
            	bf = BaseFont.createFont("Helvetica","Cp1252", false);
            	cb = writer.getDirectContent();
	            template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {}
        }

        /**
         * Writes the page text at fixed coordinates in points from the bottom-left corner, then
         * places the still-empty template at the point where the right-aligned text ends.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            cb.beginText();
            String potpis="Example Soft Systems";
            cb.setFontAndSize(bf,4);
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
            // Page number of the page now ending, for example 3 for the third page.
            int pageN = writer.getPageNumber();
	        String text = "Strana   " + pageN + "  /  ";

            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
            cb.endText();
            // The same template object goes on every page, so the text written into it later
            // appears on all of them.
            cb.addTemplate(template, 534, 18);
        }

	/**
	 * Runs after the last page has ended, when the writer's counter already points one past it;
	 * subtracting 1 gives the real total. For example, after 7 pages getPageNumber returns 8 and
	 * every footer reads "Strana 3 / 7".
	 */
	public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
            }
    }
	// CITAJ PARTNERA
    private boolean citaj_partnera(String sifpart) {
    // Looks up the partner's names, street and place code, then the place name by that code. It
    // always returns true; lookup errors are only printed and leave the previous values in the
    // fields.
    try
		{
		// DA LI POSTOJI NA tpartner
		String sql;
		// Partner codes are scoped by company, so the same code in another company is not matched.
		sql = "select * from tpartner "+
          " where sifpart = ? "+
          "   and poduzece= ? ";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, sifpart);
		stmt_read.setString(2, w_poduzece);
		ResultSet rs        = stmt_read.executeQuery();
		if(rs.next())  // partner postoji
		{
      // Keeps at most the first 35 characters. A shorter value makes substring throw, and the
      // catch then stores it unchanged; for example, a 50-character name is cut to 35 and a
      // 20-character name is kept whole.
      try{ w_nazpart1    = rs.getString("nazpart1").substring(0,35);    } catch(Exception ccc) { w_nazpart1=rs.getString("nazpart1");    }
      try{ w_nazpart2    = rs.getString("nazpart2").substring(0,35);    } catch(Exception ccc) { w_nazpart2=rs.getString("nazpart2");    }
      try{ w_ulpart      = rs.getString("ulpart").substring(0,35);      } catch(Exception ccc) { w_ulpart=rs.getString("ulpart");        }
      w_opcina           = rs.getString("sifmje");
		}
		else // nema dobavljaca !!!
		{
      						// A missing partner still produces a row, with placeholder text, and
      						// place code "0" for the place lookup that follows.
      						w_nazpart1       = "Partner ne postoji !";
							    w_nazpart2       = "Partner ne postoji !";
							    w_ulpart         = "Partner ne postoji !";
							    w_opcina         = "0";
		}

		rs.close();
		stmt_read.close();

		// Place names are read from the second column of tmjesto, by position; a missing place
		// sets a placeholder name instead.
		sql =         "select *          "+
			        	 "from tmjesto     "+
			        	 "where sifmje  = ? "+
			        	 " order by 1";

		stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_opcina);
		rs        = stmt_read.executeQuery();
		if(rs.next())
		{
		try{ w_nazmje = rs.getString(2).substring(0,35); } catch(Exception sqle) { w_nazmje=rs.getString(2); }
		}
		else
		{
			w_nazmje = "Mjesto ne postoji !";
		}

			rs.close();
			stmt_read.close();

}
	catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	return true;

	}
	//  citaj trgovinu
  private boolean citaj_trgovinu() {
    // Reads the store's name as the first name of the partner linked to the store in ttrgovin for
    // this company; it always returns true, and errors are printed only.
    try
		{
		String sql;
		// ttrgovin supplies the store's partner code and tpartner supplies the name, both filtered
		// by the same company; only the first row, by the ordering, is used.
		sql = "select t1.poduzece,        "+
          "t1.siftrg  ,        "+
          "t1.sifpart ,        "+
          "t2.nazpart1    "+
          "from ttrgovin t1 ,tpartner t2 "+
          "where t1.poduzece = ? "+
          " and   t2.poduzece = ? "+
          " and   t1.siftrg   = ? "+
          " and   t1.sifpart = t2.sifpart "+
          " order by 1,2";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, w_poduzece.trim());
		stmt_read.setString(3, w_trgovina.trim());
		ResultSet rs        = stmt_read.executeQuery();
		if(rs.next())
		{
      try{ w_naztrg    = rs.getString(4).substring(0,35);    } catch(Exception sqle) { w_naztrg=rs.getString(4);    }
		}
		else
		{
      						// Set when the store has no row or its partner code has no partner
      						// record, so the heading still prints.
      						w_naztrg="Trgovina misteriozno nestala!";
		}

		rs.close();
		stmt_read.close();


}
	catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	return true;

	}


  // ULAZ - PRIMKE
  private void citaj_ulaz_za_partnera(String[] args,int sifpart) {
    // Sums the purchase, invoice, discount and margin values of receipt lines from this partner,
    // each unit value multiplied by quantity, within the period, receipt and traffic type ranges;
    // the report prints only the purchase value.
    try
		{
    // DATUMI
  String ddd         = args[11].trim();
  String dday        = ddd.substring(0,2);
  String dmonth      = ddd.substring(3,5);
  String dyear       = ddd.substring(6);
  String ddd_1       = args[12].trim();
  String dday_1      = ddd_1.substring(0,2);
  String dmonth_1    = ddd_1.substring(3,5);
  String dyear_1     = ddd_1.substring(6);

  String sql;

// Lines are linked to their receipt header by company, store, year and receipt number; the partner
// and traffic type filters sit on the header, and only lines with formula below 9 are counted.
sql = "select t1.sifpart                ,        "+
      "t1.siftrg                  ,        "+
      "t1.godpri                  ,        "+
      "sum(t1.jfakvrije * t1.kolicina) as fakvrije ,        "+
      "sum(t1.jnabvrije * t1.kolicina) as nabvrije ,        "+
      "sum(t1.jrabat    * t1.kolicina) as rabat    ,        "+
      "sum(t1.jmpmarza  * t1.kolicina) as marza    ,        "+
      "sum(t1.kolicina )  "+
       "from tprista_mp t1 ,tprigla_mp t2  "+
       " where t1.poduzece    = ? "+
       " and   t1.siftrg      = ? "+
       " and   t1.godpri      = ? "+
       " and   t1.poduzece    = t2.poduzece "+
       " and   t1.siftrg      = t2.siftrg "+
       " and   t1.godpri      = t2.godpri "+
       " and   t1.bropri      = t2.bropri "+
       " and   t1.formula     < 9 "+
       " and   t2.sifpart = ? "+
       " and   t2.sifprom between ? and ? "+
       " and   t1.bropri  between ? and ? "+
       " and   t1.datpri  between ? "+
       " and ? "+
	     " group by  t1.poduzece,t1.siftrg,t1.godpri,t1.sifpart "+
	     " order by  t1.poduzece,t1.siftrg,t1.godpri,t1.sifpart";

		Fun.MyDebug("--citaj ulaz--"+sql);

		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(1, w_poduzece.trim());
		stmt.setString(2, w_trgovina.trim());
		stmt.setString(3, w_godina);
		// This read binds its own parameter, which Report0 sets equal to w_sifpart.
		stmt.setInt(4, sifpart);
		stmt.setString(5, args[9].trim());
		stmt.setString(6, args[10].trim());
		stmt.setString(7, args[13].trim());
		stmt.setString(8, args[14].trim());
		stmt.setDate(9, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
		stmt.setDate(10, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
		ResultSet  rs  = stmt.executeQuery();
		// Grouping by partner leaves at most one row; no matching lines means no row, and all four
		// totals become 0.
		if(rs.next())
		{
		k_kolicina        =  Fun.round(Fun.myGetDouble(rs,"kolicina" ),2);
		k_rabvrije        =  Fun.round(Fun.myGetDouble(rs,"rabat"    ),2);
		k_fakvrije        =  Fun.round(Fun.myGetDouble(rs,"fakvrije" ),2);
		k_nabvrije        =  Fun.round(Fun.myGetDouble(rs,"nabvrije" ),2);
		}
		else
		{
		k_kolicina = 0;
		k_rabvrije = 0;
		k_fakvrije = 0;
		k_nabvrije = 0;
		}
		rs.close();
		stmt.close();
    }
	catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
}

  // IZDANI RACUNI za partnera(dobavljaca)

private void citaj_izlaz_za_partnera(String[] args,int sifpart) {
  // Values this partner's goods at sale, for the store and year within the period: each sales line
  // is linked through tcijene and its receipt line in tprista_mp to the supplying partner. Two net
  // totals result.
  try
		{
      // DATUMI
  String ddd         = args[11].trim();
  String dday        = ddd.substring(0,2);
  String dmonth      = ddd.substring(3,5);
  String dyear       = ddd.substring(6);
  String ddd_1       = args[12].trim();
  String dday_1      = ddd_1.substring(0,2);
  String dmonth_1    = ddd_1.substring(3,5);
  String dyear_1     = ddd_1.substring(6);


String sql;
 // The inner query sums per article and sales code, and the outer query adds those up. vrijednost
 // removes quantity times the line's own VAT and margin, and vrijednostmp removes quantity times
 // the receipt line's margin and tax.
 sql =  " select sum(t9.vrijednost) as vrijednost ,         "+
        "sum(t9.vrijednostmp) as vrijednostmp from ( select   "+
        "t4.sifpart ,   "+
        "t1.sifart ,   "+
        "sum(t1.vrijednost-(t1.kolicina*(t1.pdv+t1.marza)) ) as vrijednost,  "+
        "sum(t1.vrijednost-(t1.kolicina*(t4.jmpmarza+t4.vporez)) ) as vrijednostmp,  "+
        "sum(t1.kolicina) as kolicina, "+
        "t2.nazart        "+
        "from tpluret t1, tartikli t2 , tcijene t3       "+
        "left join tprista_mp t4  "+
        "on             "+
        "t4.poduzece  = t3.poduzece       "+
        "and  t4.siftrg    = t3.siftrg       "+
        "and  t4.bropri    = t3.bropri          "+
        "and  t4.brstapri  = t3.brstapri        "+
        "and  t4.datpri    = t3.datpri     "+
        "where t1.poduzece = ? "+
        " and  t1.siftrg   = ? "+
        " and  t1.godina = ? "+
        " and  t1.poduzece = t2.poduzece "+
        " and  t1.sifart = t2.sifart "+
        " and  t1.datz  between ? "+
        " and ? "+
        " and t3.poduzece = t1.poduzece "+
        " and t3.sifart   = t1.sifart   "+
        " and t3.siftrg  = ? "+
        " and t4.sifpart  = ? "+
        " group by t4.sifpart,t1.sifart,t1.plu,t2.nazart "+
        "  ) t9";

 	Fun.MyDebug("--citaj izlaz--"+sql);
	PreparedStatement stmt = con.prepareStatement(sql);
	stmt.setString(1, w_poduzece.trim());
	stmt.setString(2, w_trgovina.trim());
	stmt.setString(3, w_godina.trim());
	stmt.setDate(4, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
	stmt.setDate(5, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
	stmt.setString(6, w_trgovina);
	// Because the filter t4.sifpart = ? cannot hold for a NULL, sales lines without a matching
	// receipt line drop out despite the left join.
	stmt.setInt(7, w_sifpart);
	ResultSet  rs  = stmt.executeQuery();
	// An aggregate without GROUP BY always returns one row, so the else branch below does not run
	// in practice.
	if(rs.next())
	{
	k_vriizl   =  Fun.round(Fun.myGetDouble(rs,"vrijednost"),2);
	k_vriizlpr =  Fun.round(Fun.myGetDouble(rs,"vrijednostmp"),2);

	}
	else
	{
	k_vriizl   = 0;
	k_vriizlpr = 0;
	}
	rs.close();
	stmt.close();
  }
  catch(Exception sqle)
  {
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
  }
}
  // DOBAVI INVENTURU - ZAVRSNA

  private void citaj_inventuru_do_za_partnera(String[] args,int sifpart) {
    try
		{
  // DATUM DO
  String ddd_1       = args[17].trim();
  // Closing inventory date from args[17]; only inventory rows dated exactly on that day are
  // counted.
  String dday_1      = ddd_1.substring(0,2);
  String dmonth_1    = ddd_1.substring(3,5);
  String dyear_1     = ddd_1.substring(6);
  String sql;

  // Each inventory line is valued net of entry margin and tax: vriinv minus (jmpmarza + vporez)
  // times kolinv. For example, vriinv 120, kolinv 10, jmpmarza 1.5 and vporez 0.5 give 120 minus 2
  // times 10, that is 100; the lines linked to this partner are then summed.
  sql = " select sum(t9.vrijednost) as vrijednost from "+
        " ( select  t1.strana    ,         "+
        "t1.redbr            ,         "+
        "t1.sifart           ,         "+
        "t1.sifpor           ,         "+
        "t1.kolinv           ,         "+
        "t1.cijena           ,         "+
        "t1.vriinv           ,         "+
        "t2.nazart           ,         "+
        "t2.jmjere           ,         "+
        "t4.sifpart          ,         "+
        "t4.jmpmarza         ,         "+
        "( t1.vriinv - ((t4.jmpmarza+t4.vporez)*t1.kolinv ) ) as vrijednost   "+
        "from  tinv_mp t1        "+

        "left join tcijene t3  "+
			  "on             "+
			  "t3.poduzece  = t1.poduzece       "+
			  "and  t3.siftrg    = t1.siftrg       "+
			  "and  t3.sifart    = t1.sifart         "+

		"left join tprista_mp t4  "+
    "on             "+
		"t4.poduzece  = t3.poduzece       "+
		"and  t4.siftrg    = t3.siftrg       "+
		"and  t4.bropri    = t3.bropri          "+
    "and  t4.brstapri  = t3.brstapri        "+
		"and  t4.datpri    = t3.datpri    "+

        ", tartikli t2  "+
        "where t1.poduzece = ? "+
        " and  t2.poduzece  = ? "+
        " and  t1.siftrg   = ? "+
        " and  t1.godina = ? "+
        " and  t1.datinv  = ? "+
        " and  t1.sifart = t2.sifart"+
        " and t4.sifpart  = ? "+
        ") t9 ";

	Fun.MyDebug("--citaj inv--"+sql);
	PreparedStatement stmt = con.prepareStatement(sql);
	stmt.setString(1, w_poduzece.trim());
	stmt.setString(2, w_poduzece.trim());
	stmt.setString(3, w_trgovina.trim());
	stmt.setString(4, w_godina.trim());
	// The year filter comes from w_godina, while the date comes from args[17], so both must fall
	// in the same year for any row to match.
	stmt.setDate(5, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
	stmt.setInt(6, w_sifpart);
	ResultSet  rs  = stmt.executeQuery();
	if(rs.next())
	{
	k_vriinv       =  Fun.round(Fun.myGetDouble(rs,"vrijednost"),2);
	}
	else
	{
	k_vriinv        = 0;
	}
	rs.close();
	stmt.close();
  }
  catch(Exception sqle)
  {
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
  }
  }
  // DOBAVI INVENTURU - poc
  private void citaj_inventuru_od_za_partnera(String[] args,int sifpart) {
    try
		{
  // DATUM POCETNE INVENTURE
  String ddd_1       = args[16].trim();
  // Opening inventory date from args[16]; it may lie in a different year than the report, so that
  // date's year is used below.
  String dday_1      = ddd_1.substring(0,2);
  String dmonth_1    = ddd_1.substring(3,5);
  String dyear_1     = ddd_1.substring(6);
  String sql;

  sql = " select sum(t9.vrijednost) as vrijednost from "+
        " ( select  t1.strana    ,         "+
        "t1.redbr            ,         "+
        "t1.sifart           ,         "+
        "t1.sifpor           ,         "+
        "t1.kolinv           ,         "+
        "t1.cijena           ,         "+
        "t1.vriinv           ,         "+
        "t2.nazart           ,         "+
        "t2.jmjere           ,         "+
        "t4.sifpart          ,         "+
        "t4.jmpmarza         ,         "+
        "( t1.vriinv - ((t4.jmpmarza+t4.vporez)*t1.kolinv ) ) as vrijednost   "+
        "from  tinv_mp t1        "+

        "left join tcijene t3  "+
			  "on             "+
			  "t3.poduzece  = t1.poduzece       "+
			  "and  t3.siftrg    = t1.siftrg       "+
			  "and  t3.sifart    = t1.sifart         "+

		"left join tprista_mp t4  "+
    "on             "+
		"t4.poduzece  = t3.poduzece       "+
		"and  t4.siftrg    = t3.siftrg       "+
		"and  t4.bropri    = t3.bropri          "+
    "and  t4.brstapri  = t3.brstapri        "+
		"and  t4.datpri    = t3.datpri    "+

        ", tartikli t2  "+
        "where t1.poduzece = ? "+
        " and  t2.poduzece  = ? "+
        " and  t1.siftrg   = ? "+
        " and  t1.godina = ? "+
        " and  t1.datinv  = ? "+
        " and  t1.sifart = t2.sifart"+
        " and t4.sifpart  = ? "+
        ") t9 ";

	Fun.MyDebug("--citaj inv od--"+sql);
	PreparedStatement stmt = con.prepareStatement(sql);
	stmt.setString(1, w_poduzece.trim());
	stmt.setString(2, w_poduzece.trim());
	stmt.setString(3, w_trgovina.trim());
	// The year filter is the four-digit year cut from the opening inventory date, not w_godina, so
	// an opening inventory from the previous year can be read.
	stmt.setString(4, dyear_1);
	stmt.setDate(5, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
	stmt.setInt(6, w_sifpart);
	ResultSet  rs  = stmt.executeQuery();
	if(rs.next())
	{
	k_vriinv_poc       =  Fun.round(Fun.myGetDouble(rs,"vrijednost"),2);
	}
	else
	{
	k_vriinv_poc        = 0;
	}
	rs.close();
	stmt.close();
  }
  catch(Exception sqle)
  {
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
  }
  }
  // ZALIHE
    private void citaj_zalihe_za_partnera(String[] args,int sifpart) {
    // Values this store's recorded stock for the year, net of entry margin and tax, using the same
    // per-line formula as the inventory reads but on vrizal and kolzal. No date filter applies, so
    // the result is the stock as currently stored for that year.
    try
		{
  String sql;

  // Stock rows are linked to their partner through tcijene and tprista_mp; rows without a matching
  // receipt line are dropped by the t4.sifpart filter.
  sql = " select sum(t9.vrijednost) as vrijednost from "+
        " ( select           t1.sifart           ,         "+
        "t1.kolzal           ,         "+
        "t1.vrizal           ,         "+
        "t2.nazart           ,         "+
        "t2.jmjere           ,         "+
        "t4.sifpart          ,         "+
        "t4.jmpmarza         ,         "+
        "( t1.vrizal - ((t4.jmpmarza+t4.vporez)*t1.kolzal ) ) as vrijednost   "+
        "from  tzalihe_mp t1        "+

        "left join tcijene t3  "+
			  "on             "+
			  "t3.poduzece  = t1.poduzece       "+
			  "and  t3.siftrg    = t1.siftrg       "+
			  "and  t3.sifart    = t1.sifart         "+

		"left join tprista_mp t4  "+
    "on             "+
		"t4.poduzece  = t3.poduzece       "+
		"and  t4.siftrg    = t3.siftrg       "+
		"and  t4.bropri    = t3.bropri          "+
    "and  t4.brstapri  = t3.brstapri        "+
		"and  t4.datpri    = t3.datpri    "+

        ", tartikli t2  "+
        "where t1.poduzece = ? "+
        " and  t2.poduzece  = ? "+
        " and  t1.siftrg   = ? "+
        " and  t1.godzal = ? "+
        " and  t1.sifart = t2.sifart"+
        " and t4.sifpart  = ? "+
        ") t9 ";

	Fun.MyDebug("--citaj zal--"+sql);
	PreparedStatement stmt = con.prepareStatement(sql);
	stmt.setString(1, w_poduzece.trim());
	stmt.setString(2, w_poduzece.trim());
	stmt.setString(3, w_trgovina.trim());
	// godzal is compared with the report year; the partner filter binds the shared w_sifpart.
	stmt.setString(4, w_godina.trim());
	stmt.setInt(5, w_sifpart);
	ResultSet  rs  = stmt.executeQuery();
	if(rs.next())
	{
	k_vrizal        =  Fun.round(Fun.myGetDouble(rs,"vrijednost"),2);
	}
	else
	{
	k_vrizal        = 0;
	}
	rs.close();
	stmt.close();
  }
  catch(Exception sqle)
  {
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
  }
  }

}

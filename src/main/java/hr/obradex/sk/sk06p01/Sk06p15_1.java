/*
 * Builds a PDF report that ages customer invoice debt into five day ranges, then shows the result
 * as a table and two pie charts. The constructor reads settings from IniXml and ten positional
 * arguments, checks the date range, opens a temporary PDF and calls Report0, then closes the
 * document and the connection and passes the file to Fun.run. Report0 opens the database
 * connection and walks invoice and payment rows grouped by account, partner and link key. It
 * collects counts and amounts per range in a HashMap through updateInter and reads them back with
 * getHash. It writes the header via PageHead, the table with Ukupno's totals row, and the charts
 * via embedChart; PageHead's name lookup relies on the connection Report0 opened first.
 */
package hr.obradex.sk.sk06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.DateDiff;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.DefaultPieDataset;

// Klasa koja stvara PDF s grafikonima kasnjenja placanja po intervalima
public class Sk06p15_1 {

	/**
	 * Created in the constructor and used by Report0, PageHead and embedChart; embedChart draws on
	 * the writer's direct content, so both must stay open until Report0 returns.
	 */
	Document document = null;
	PdfWriter writer;
	
	//globalne varijable
	String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory + prefix + ".pdf" and is replaced by the canonical path of a temp
	 * file whenever one can be created.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory= "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr ="";
	String logoposYr ="";
	String logoOfset ="";
	String fontpath = "";
	String fontpathb = "";
	String resourcePath = "";
	float F_logoOfset = 0.0f;
	/**
	 * Opened in Report0, reused by GetNazivOJ, and closed by the constructor after the document is
	 * closed.
	 */
	Connection con;

    String naziv_liste = "GrafKasnjenja_";

    // ulazni parametri 
	String w_poduzece = "0";
	String w_nivo = "0";  
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_konta = "";

	/**
	 * Parsed period bounds; wd_datumdo is also the date that still-open invoice balances are aged
	 * to.
	 */
	Date wd_datumod;
	Date wd_datumdo;

	/**
	 * Set once the result set is exhausted, so the loop runs the group-end step one last time
	 * before breaking.
	 */
	boolean eors = false;
	boolean hdpage = false;
	boolean hdpart = false;

	String nazivk = "";
	String nazpart1 = "";
	String nazpart2 = "";
	String ulpart = "";
	String nazmje = "";

	long konto = 0;
	long sifpart = 0;
	long veza = 0;
	
	/**
	 * Per-group state: dugf starts at the invoice amount and drops by each payment; all of it is
	 * reset when the key changes.
	 */
	Date datumd = null;
	Date datumdf = null;
	double iznosf = 0.00;
	double dugf = 0.00; 
	Date datumdu = null;
    double iznosu = 0.00;

    /**
     * During the loop these are the days and amount of one late event; afterwards they are reused
     * for each range's count and amount.
     */
    int mdani = 0;
    double miznos = 0.00;
    
	int oznaka = 0;
	int os = 0;
	double iznos = 0.00;

	/**
	 * Running totals over the five ranges, printed by Ukupno.
	 */
	int wk_mdani = 0;
	double wk_miznos = 0.00;

    /**
     * Key of the previous row; all start at 0, so the first row opens a new group unless its key
     * is all zeros.
     */
    long o_konto = 0;
	long o_sifpart = 0;
	long o_veza = 0;

	/**
	 * stdateFormat prints dates in the header; dateFormat parses the arguments and can be
	 * overridden from the ini settings.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy" ;
	
	
	// Konstruktor
	public Sk06p15_1(String[] args) throws BMException
	{

			try {
				// Loads settings into IniXml.opcije; a failure is only printed, and the lookups
				// below then return their defaults.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

      // pokupi INI parametre
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
      resourcePath = IniXml.opcije.get("resourcePath", "");

      
			// preuzmi parametre
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_datumod = args[7];
			w_datumdo = args[8];
			w_konta = args[9];
			SimpleDateFormat df = new SimpleDateFormat(dateFormat);

			// ulazne kontrole
			try {
				// Text that does not match dateFormat becomes a BMException, which main shows in a
				// dialog.
				wd_datumod = df.parse(w_datumod);
			} catch (Exception ep) {
				throw new BMException(Fun.Convert("Unesi po~etni datum"));
			}

			try {
				wd_datumdo = df.parse(w_datumdo);
			} catch (Exception ep) {
				throw new BMException(Fun.Convert("Unesi krajnji datum"));
			}

			// Equal start and end dates are accepted; only a start after the end is rejected.
			if ( wd_datumod.after(wd_datumdo)) {
				throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
			}
			
		    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
		    File pdffile3 = new File(pdfDirectory);
		    File pdffile1=new File(naziv_liste);	    
		    try {
                 // createTempFile inserts a generated number between prefix and ".pdf", so
                 // repeated runs do not overwrite one file; if it fails, the fallback name above
                 // is kept.
                 pdffile1 = File.createTempFile(naziv_liste,".pdf", pdffile3);
                 sNameOfPdf = pdffile1.getCanonicalPath();
             } catch (Exception sqle)
             {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());                
             }

		    
		    // pokupi ini parametre
		    
		      logoFile = IniXml.opcije.get("logoFile", "N/A");
		      logoX = IniXml.opcije.get("logoX", "N/A");
		      logoY = IniXml.opcije.get("logoY", "N/A");
		      logoposX = IniXml.opcije.get("logoposX", "N/A");
		      logoposY = IniXml.opcije.get("logoposY", "N/A");
		      logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		      logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		      logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		      fontpath = IniXml.opcije.get("fontpath", "N/A");
		      fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		      
		      // The logoOfset key must hold a number; the "N/A" default makes parseFloat throw out
		      // of the constructor before the PDF is opened.
		      F_logoOfset = Float.parseFloat(logoOfset);

			// ***** default  A4 *****
			try {
			 // A4 with 26-point left and right margins and 25-point top and bottom margins.
			 document = new Document(PageSize.A4, 26.0f, 26.0f, 25.0f, 25.0f); // a4p
			    
			    writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			    
			   // Registered before open so the handler sees every page.
			   Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			   writer.setPageEvent(events);
				// Metadata must be set before document.open() to reach the PDF info.
				document.addAuthor("Acme Soft d.o.o.");
				document.addCreator("Sk.java ver. 1.00");
				document.addSubject(Fun.Convert("Grafikon ka{njenja"));
				// Open the document
				document.open();


			// Report0 writes all content; the document is closed before Fun.run gets the path so
			// the file is complete.
			Report0();

	          document.close(); 
	          try {
	            con.close();
	          } catch(Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	          }
	          
				String[] ppp = new String[1];
				ppp[0] = sNameOfPdf;
				Fun.run(ppp);

			} catch(BMException ep) {
				throw new BMException(ep.getMessage());
			} catch(Exception e) {
				e.printStackTrace();
			}

	}

	
	/**
	 * Reads ledger rows, turns each late payment and each still-open balance into one event in a
	 * day range, then writes the header, range table, totals and charts.
	 */
	private void Report0() throws BMException {
		try
		{
		   String strsql = "";
		   
		   // One row per key, oznaka, os and date: oznaka 1 rows carry the invoice date and summed
		   // amount, oznaka 2 rows carry the payment date, and iznupl sums every non-invoice
		   // amount; ordering by oznaka puts invoice rows before payment rows of the same key.
		   strsql = "select "+
		     "     t1.konto, "+
		     "     t1.sifpart, "+
		     "     t1.veza, "+
		     "     t1.oznaka, "+
		     "     t1.os, "+
		     "     (case when t1.oznaka=1 then t1.datumd else null end) as datfak, "+
		     "     sum(case when t1.oznaka=1 then t1.iznos else 0.00 end) as iznfak, "+
		     "     (case when t1.oznaka=2 then t1.datumd else null end) as datupl, "+
		     "     sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as iznupl "+
		     " from tkupci t1 "+
		     " where "+
		     "       t1.poduzece = ? "+
		     "   and t1.godina   = ? "+
		     "   and t1.oj       = ? "+
		     "   and t1.datumd between ? and ? ";
		   
		   // With an empty w_konta there is no IN clause and no extra parameter; otherwise one
		   // placeholder per entry, e.g. "1200, 1201" gives "in (?,?)" bound to the trimmed "1200"
		   // and "1201".
		   String[] konta = new String[0];
		   if (w_konta.length() > 0) {
		      konta = w_konta.split(",");
		      StringBuilder kontaParams = new StringBuilder();
		      for (int i = 0; i < konta.length; i++) {
		         if (i > 0)
		            kontaParams.append(",");
		         kontaParams.append("?");
		      }
		      strsql += "   and t1.konto in ("+kontaParams+") ";
		   }
		     
		     strsql += " group by t1.konto, "+
		     "         t1.sifpart, "+
		     "         t1.veza, "+
		     "         t1.oznaka, "+
		     "         t1.os, "+
		     "         (case when t1.oznaka=1 then t1.datumd else null end), "+
		     "         (case when t1.oznaka=2 then t1.datumd else null end) "+
		     "  order by t1.konto, "+
		     "         t1.sifpart, "+
		     "         t1.veza, "+
		     "         t1.oznaka, "+
		     "         t1.os";

		   // A failure here is only printed and con stays null, so prepareStatement below throws
		   // and the outer catch turns that into a BMException.
		   try {
		     String databaseDriverName = dbDriver;
		     Class.forName(databaseDriverName).newInstance();
		     con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		   } catch(Exception sqle) {
		     sqle.printStackTrace();
		     System.out.println(sqle.getMessage());
		   }

		   // Scroll-insensitive type is needed for the beforeFirst rewind below.
		   PreparedStatement stmt = con.prepareStatement(strsql, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY);
		   // Binding order must match the placeholders: company, year, org unit (w_trgovina),
		   // period start, period end, then accounts.
		   int param = 1;
		   stmt.setString(param++, w_poduzece);
		   stmt.setString(param++, w_godina);
		   stmt.setString(param++, w_trgovina);
		   stmt.setDate(param++, new java.sql.Date(wd_datumod.getTime()));
		   stmt.setDate(param++, new java.sql.Date(wd_datumdo.getTime()));
		   for (int i = 0; i < konta.length; i++)
		      stmt.setString(param++, konta[i].trim());
		   ResultSet rs = stmt.executeQuery();

           // The emptiness check consumes the first row; beforeFirst rewinds so the loop still
           // sees it.
           if ( rs.next() == false )
             throw new BMException(Fun.Convert("Nema podataka za listanje\npo zadanim uvjetima."));
		   
           rs.beforeFirst();

		   //-----------
		   com.lowagie.text.Table datatable = null;
		   
		   // Maps range name + "D" to an Integer event count and range name + "I" to a Double
		   // amount, filled by updateInter.
		   HashMap inter = new HashMap();   

		   for ( ;; ) {
		 	  
		     // At the end konto, sifpart and veza keep the last row's values, so eors alone forces
		     // the final group-end step.
		     if ( (eors = !rs.next()) == false) {
		    	
		    	konto = Fun.myGetLong(rs, "konto");
				sifpart = Fun.myGetLong(rs, "sifpart");
				veza = Fun.myGetLong(rs, "veza");
				
			}

			if (  ( o_konto != konto || o_sifpart != sifpart || o_veza != veza ) || eors) {
				
				// neplacena faktura prethodne veze kasni do krajnjeg datuma
				  if (o_veza != 0 && datumdf != null && dugf > 0.005) {
						DateDiff razf = new DateDiff();
						razf.recalc(datumdf,wd_datumdo);
						mdani = (int)razf.getDaysBetween();
						miznos = dugf;
						if (miznos > 0.00)
						   updateInter(inter, mdani, miznos);
			      }
				
				// Breaking only after aging keeps the last group from being lost.
				if (eors)
					break;

				o_konto = konto;
				o_sifpart = sifpart;
				o_veza = veza;
			    datumdf = null;
			    iznosf = 0.00;
			    dugf = 0.00;
			    datumdu = null;
			    iznosu = 0.00;
				mdani = 0;
				// Note: a group whose payments fully clear the invoice leaves dugf at 0 (below half
				// a cent, whatever the double subtraction leaves), so it is not aged again to the
				// end date.
				miznos = 0.00;
			}
			
			// Only oznaka 1 (invoice) and 2 (payment) change state; other values pass through.
			oznaka = Fun.myGetInt(rs, "oznaka");
			os = Fun.myGetInt(rs, "os");

			
			// faktura
			if (oznaka == 1) {
				// A second invoice row in the same group replaces the earlier invoice's date and
				// balance.
				datumdf = Fun.myGetDate(rs, "datfak");
				iznosf = Fun.myGetDouble(rs, "iznfak");
				dugf = iznosf;
			    datumdu = null;
			    iznosu = 0.00;
			} else if (oznaka == 2 && iznosf != 0.00) {
				datumdu = Fun.myGetDate(rs, "datupl");
				iznosu = Fun.myGetDouble(rs, "iznupl");
				DateDiff razd = new DateDiff();
				// A payment later than the invoice records one event with the balance owed before
				// it; e.g. invoice 1000 paid 400 after 45 days adds one count and 1000 to "30-60",
				// then dugf becomes 600.
				if (Fun.dateCompare(datumdu,datumdf) > 0) {
				   razd.recalc(datumdf,datumdu);
				   mdani = (int)razd.getDaysBetween();
					miznos = dugf;
					if (miznos > 0.00)
					   updateInter(inter, mdani, miznos);
				}
				// Each payment in a group with an invoice reduces the balance, even one not dated
				// after the invoice.
				dugf = dugf-iznosu;
			} // if upl

			  
		   }
		   
		   //------------------
		   rs.close();
		   stmt.close();
		   
			// fontpath must name a font loadable with Cp1250 and embedding; a failure reaches the
			// outer catch as a BMException.
			BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true );
			com.lowagie.text.Font times8 = new com.lowagie.text.Font( wtimes, 10, com.lowagie.text.Font.NORMAL );   

		   Cell cell = null;
			float tlead = 10.0f;
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			DefaultPieDataset torta_d = new DefaultPieDataset();
			DefaultPieDataset torta_i = new DefaultPieDataset();

		    // Header and data tables both come from getTable, so their columns line up.
		    PageHead();
			datatable = getTable();
		   
			  
		   // The casts rely on getHash returning typed zeros for unused ranges; each block adds
		   // one slice to both datasets, adds to the totals and writes label, count and formatted
		   // amount.
		   mdani = (Integer)getHash(inter, "01-30D");
		   miznos = (Double)getHash(inter, "01-30I");
			torta_d.setValue("01-30", mdani);
			torta_i.setValue("01-30", miznos);
		   wk_mdani += mdani;
		   wk_miznos += miznos;
		   cell = new Cell(new com.lowagie.text.Phrase("Do 30 dana",times8));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   cell.setLeading(tlead);
           datatable.addCell(cell);
		   cell = new Cell(new com.lowagie.text.Phrase(""+mdani,times8));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cell.setLeading(tlead);
           datatable.addCell(cell);
		   cell = new Cell(new com.lowagie.text.Phrase(fiznos.format(miznos),times8));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cell.setLeading(tlead);
           datatable.addCell(cell);


		   mdani = (Integer)getHash(inter, "30-60D");
		   miznos = (Double)getHash(inter, "30-60I");
			torta_d.setValue("30-60", mdani);
			torta_i.setValue("30-60", miznos);
		   wk_mdani += mdani;
		   wk_miznos += miznos;
		   cell = new Cell(new com.lowagie.text.Phrase("Od 30 do 60 dana",times8));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   cell.setLeading(tlead);
           datatable.addCell(cell);
		   cell = new Cell(new com.lowagie.text.Phrase(""+mdani,times8));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cell.setLeading(tlead);
           datatable.addCell(cell);
		   cell = new Cell(new com.lowagie.text.Phrase(fiznos.format(miznos),times8));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cell.setLeading(tlead);
           datatable.addCell(cell);

		   mdani = (Integer)getHash(inter, "60-90D");
		   miznos = (Double)getHash(inter, "60-90I");
			torta_d.setValue("60-90", mdani);
			torta_i.setValue("60-90", miznos);
		   wk_mdani += mdani;
		   wk_miznos += miznos;
		   cell = new Cell(new com.lowagie.text.Phrase("Od 60 do 90 dana",times8));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   cell.setLeading(tlead);
           datatable.addCell(cell);
		   cell = new Cell(new com.lowagie.text.Phrase(""+mdani,times8));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cell.setLeading(tlead);
           datatable.addCell(cell);
		   cell = new Cell(new com.lowagie.text.Phrase(fiznos.format(miznos),times8));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cell.setLeading(tlead);
           datatable.addCell(cell);

		   mdani = (Integer)getHash(inter, "90-120D");
		   miznos = (Double)getHash(inter, "90-120I");
			torta_d.setValue("90-120", mdani);
			torta_i.setValue("90-120", miznos);
		   wk_mdani += mdani;
		   wk_miznos += miznos;
		   cell = new Cell(new com.lowagie.text.Phrase("Od 90 do 120 dana",times8));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   cell.setLeading(tlead);
           datatable.addCell(cell);
		   cell = new Cell(new com.lowagie.text.Phrase(""+mdani,times8));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cell.setLeading(tlead);
           datatable.addCell(cell);
		   cell = new Cell(new com.lowagie.text.Phrase(fiznos.format(miznos),times8));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cell.setLeading(tlead);
           datatable.addCell(cell);

		   // The map key is ">120", while the slice label is "> 120".
		   mdani = (Integer)getHash(inter, ">120D");
		   miznos = (Double)getHash(inter, ">120I");
			torta_d.setValue("> 120", mdani);
			torta_i.setValue("> 120", miznos);
		   wk_mdani += mdani;
		   wk_miznos += miznos;
		   cell = new Cell(new com.lowagie.text.Phrase(Fun.Convert("Vi{e od 120 dana"),times8));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   cell.setLeading(tlead);
           datatable.addCell(cell);
		   cell = new Cell(new com.lowagie.text.Phrase(""+mdani,times8));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cell.setLeading(tlead);
           datatable.addCell(cell);
		   cell = new Cell(new com.lowagie.text.Phrase(fiznos.format(miznos),times8));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cell.setLeading(tlead);
           datatable.addCell(cell);

		  // Totals row goes into the same table, after the five range rows.
		  Ukupno(datatable);

		   document.add(datatable);

		 
		   // Legend and tooltips are on and URLs off in both pie charts.
		   JFreeChart chart_d = ChartFactory.createPieChart3D(Fun.Convert("Broj faktura po intervalima"),torta_d,true,true,false);
		   JFreeChart chart_i  = ChartFactory.createPieChart3D(Fun.Convert("Iznos ka{njenja po intervalima"),torta_i,true,true,false);
		   java.awt.Font labele = new java.awt.Font("Arial Unicode MS",java.awt.Font.PLAIN,7);


		   final PiePlot plot = (PiePlot) chart_d.getPlot();
		   plot.setNoDataMessage("Nema podataka");
	       plot.setStartAngle(30);
		   plot.setBackgroundPaint(java.awt.Color.white);
		   // "{0} ({2})" labels each slice with its key and its percentage share.
		   plot.setLabelGenerator (new StandardPieSectionLabelGenerator("{0} ({2})",NumberFormat.getNumberInstance (),NumberFormat.getPercentInstance()));
		   plot.setLabelFont(labele);
		   TextTitle title_d = chart_d.getTitle();
		   title_d.setFont(new java.awt.Font("Arial Unicode MS",java.awt.Font.PLAIN,12));
		     // Absolute positions in points from the bottom-left: the count chart spans y 345 to
		     // 630 and the amount chart y 35 to 320, both drawn on the current page wherever the
		     // table ended.
		     embedChart(chart_d,70,345,450,285);
		   
		   final PiePlot plot_i = (PiePlot) chart_i.getPlot();
		   plot_i.setNoDataMessage("Nema podataka");
		   plot_i.setStartAngle(30);
		   plot_i.setBackgroundPaint(java.awt.Color.white);
		   plot_i.setLabelGenerator (new StandardPieSectionLabelGenerator("{0} ({2})",NumberFormat.getNumberInstance (),NumberFormat.getPercentInstance()));
		   plot_i.setLabelFont(labele);
		   TextTitle title_i = chart_i.getTitle();
		   title_i.setFont(new java.awt.Font("Arial Unicode MS",java.awt.Font.PLAIN,12));
		     embedChart(chart_i,70,35,450,285);

		} catch(BMException ep) {
			throw new BMException(ep.getMessage());
		} catch(Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}

	}

	/**
	 * Renders the chart into a PdfTemplate of width by height points and stamps it at (posX, posY)
	 * on the current page.
	 */
	private void embedChart(JFreeChart chart, int posX, int posY, int width, int height)
	{
	  try
	  {
		  DefaultFontMapper mapper = new DefaultFontMapper();
		  // Fonts under resourcePath + "fonts" let the AWT font "Arial Unicode MS" map to a file;
		  // Identity-H, set only when it is found, allows characters outside a single-byte code
		  // page.
		  mapper.insertDirectory(resourcePath+"fonts");
		  DefaultFontMapper.BaseFontParameters pp  = mapper.getBaseFontParameters("Arial Unicode MS");
		  if (pp != null)
			  pp.encoding = "Identity-H";
	      PdfContentByte cb = writer.getDirectContent();
	      PdfTemplate tp = cb.createTemplate(width,height);
	      Graphics2D g2 = tp.createGraphics(width,height,mapper);
	      Rectangle2D r2D = new java.awt.geom.Rectangle2D.Double(0,0,width,height);
	      chart.draw(g2, r2D,null);
	      // Graphics are disposed so the template content is finished before it is placed.
	      g2.dispose();
	      cb.addTemplate(tp,posX, posY); 
	  }
	  catch (Exception de)
	  {
	     // Errors are only printed; the chart is missing and the report goes on.
	     System.err.println(de.getMessage());
	  }
	}	


	/**
	 * Three columns in the ratio 12:14:16 (the first is about 29 percent) across 80 percent of the
	 * page width, borderless and centred, shared by every table in the report.
	 */
	private com.lowagie.text.Table getTable() throws BadElementException, DocumentException {
		com.lowagie.text.Table datatable = new com.lowagie.text.Table(3);
		// A negative offset pulls the table closer to the element above it.
		datatable.setOffset(-4.0f);
		
		datatable.setPadding(0.0f);
		datatable.setSpacing(1.0f);
		
		float[] headerwidths = { 12, 14, 16 }; 
		datatable.setWidths(headerwidths); 
		datatable.setWidth(80); 
		datatable.setAlignment(Element.ALIGN_CENTER);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	  /**
	   * Returns a zero of the matching type for a missing key: Integer for keys ending in "D",
	   * Double otherwise, e.g. "90-120I" with no events gives 0.0, so Report0's casts hold.
	   */
	  public Object getHash(HashMap struct, String key) {
		   Object o = struct.get(key);
		   if (o == null)
		     if (key.endsWith("D"))
		        o = new Integer(0);
		     else 
				   o = new Double(0.00);
		   
		   return o;
		}

		/**
		 * Ranges: dani up to 30, including zero or negative, go to "01-30"; 31 to 60 go to
		 * "30-60"; and so on, with 121 and more in ">120". Each call adds one to the count and
		 * iznos to the amount.
		 */
		public void updateInter(HashMap struct, int dani, double iznos) {
		   String sinter = "";
		   if (dani <= 30)
		      sinter = "01-30";
		   else
		   if (dani > 30 && dani <= 60)
		      sinter = "30-60";
		   else
		   if (dani > 60 && dani <= 90)
		      sinter = "60-90";
		   else
		   if (dani > 90 && dani <= 120)
		      sinter = "90-120";
		   else 
		      sinter = ">120";  
		   // A missing key counts as zero before the increment.
		   Object o = struct.get(sinter+"D");
		   Integer dd = new Integer(0);
		   if (o != null)
		      dd = (Integer)o;
		   struct.put(sinter+"D",new Integer(dd.intValue()+1));
		   
		   o = struct.get(sinter+"I");
		   Double iz = new Double(0.00);
		   if (o != null)
		      iz = (Double)o;
		   struct.put(sinter+"I",new Double(iz.doubleValue()+iznos));
		}
		
		/**
		 * Appends a bold totals row from wk_mdani and wk_miznos, so it must run after all five
		 * range rows; on error it prints and leaves the table without totals.
		 */
		private void Ukupno(com.lowagie.text.Table tab) {
			  try {
				BaseFont wtimesb = BaseFont.createFont( fontpathb, "Cp1250", true );
				com.lowagie.text.Font times8b = new com.lowagie.text.Font( wtimesb, 10, com.lowagie.text.Font.BOLD );   
				
					DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
					
					float tlead = 12.0f;
					
				    com.lowagie.text.Table ltable = tab;
				   
				   Cell cell = null;
			          cell = new Cell(new com.lowagie.text.Phrase("Ukupno :",times8b));
			          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			 		   cell.setLeading(tlead);
			          ltable.addCell(cell);

			 
			          cell = new Cell(new com.lowagie.text.Phrase(""+wk_mdani,times8b));
			          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 		   cell.setLeading(tlead);
			          ltable.addCell(cell);

			          cell = new Cell(new com.lowagie.text.Phrase(fiznos.format(wk_miznos),times8b));
			          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					   cell.setLeading(tlead);
			          ltable.addCell(cell);
			 				
			  } catch(Exception e) {
					e.printStackTrace();
				} 
				  
	} 
	
/**
 * Adds three tables: the org unit name, a block with today's date, title, period and account
 * filter, then the bordered column header row. GetNazivOJ needs con from Report0; any error prints
 * and skips the rest of the header.
 */
private void PageHead() {
    // zaglavlje naslovne strane
	try {
		BaseFont wtimes = BaseFont.createFont( fontpathb, "Cp1250", true );
		com.lowagie.text.Font times8b = new com.lowagie.text.Font( wtimes, 10, com.lowagie.text.Font.BOLD );   
		com.lowagie.text.Font times10b = new com.lowagie.text.Font( wtimes, 10, com.lowagie.text.Font.BOLD );   
		com.lowagie.text.Font times12b = new com.lowagie.text.Font( wtimes, 12, com.lowagie.text.Font.BOLD );   

		float hdlead = 10.0f;

		com.lowagie.text.Table tablenaslov = null;
		    tablenaslov = getTable();
			Cell cell = null;
		    cell = new Cell(new com.lowagie.text.Phrase(GetNazivOJ(w_poduzece,w_trgovina),times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cell.setColspan(3);
		    tablenaslov.addCell(cell);
		    document.add(tablenaslov);


		    tablenaslov = getTable();

		    // Print date of the report, not a period date.
		    cell = new Cell(new com.lowagie.text.Phrase(Fun.FormatDate(new java.util.Date(),stdateFormat),times8b));
		    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cell.setColspan(3);
		    cell.setLeading(hdlead);
		    tablenaslov.addCell(cell);

		    cell = new Cell(new com.lowagie.text.Phrase(Fun.Convert("DANI KA[NJENJA PO INTERVALIMA"), times12b));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cell.setColspan(3);
		    cell.setLeading(hdlead);
		    tablenaslov.addCell(cell);
		    cell = new Cell(new com.lowagie.text.Phrase("ZA PERIOD OD "+ Fun.FormatDate(wd_datumod, stdateFormat)+" DO "+Fun.FormatDate(wd_datumdo, stdateFormat), times10b));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cell.setColspan(3);
		    cell.setLeading(hdlead);
		    tablenaslov.addCell(cell);

		    // Shows the account argument exactly as it was passed.
		    String pom = "ZA SVA KONTA";
		    if (w_konta.length() != 0)
		    	pom = "ZA KONTA : "+w_konta;
		      
		    cell = new Cell(new com.lowagie.text.Phrase(Fun.Convert(pom), times10b));
		    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		    cell.setLeading(hdlead);
		    cell.setColspan(3);
		    tablenaslov.addCell(cell);
		    document.add(tablenaslov);

		    
		    
		    com.lowagie.text.Table zagtable1 = getTable();
		    // Smaller negative offset than getTable's default, placing the column header closer to
		    // the title block.
		    zagtable1.setOffset(-2.0f);
		    Cell cellz = null;
		    
		    cellz = new Cell(new com.lowagie.text.Phrase("Interval",times8b));
		    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		   cellz.setLeading(hdlead);
		   zagtable1.addCell(cellz);

		    cellz = new Cell(new com.lowagie.text.Phrase("Faktura za interval",times8b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		   cellz.setLeading(hdlead);
		   zagtable1.addCell(cellz);

		    cellz = new Cell(new com.lowagie.text.Phrase("Iznos za interval",times8b));
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		   cellz.setLeading(hdlead);
		   zagtable1.addCell(cellz);


    document.add(zagtable1);
	} catch(Exception e) {
		e.printStackTrace();
	}
}

	/**
	 * Returns the trimmed name of the level-10 org unit, or an empty string when no row matches;
	 * any SQL error becomes a BMException.
	 */
	public String GetNazivOJ(String poduzece, String oj)
			throws BMException {
		String naziv = "";
		try {
			String sql = "select nazorgj "
					+ "  from torgjed "
					+ " where        poduzece = ? "
					+ "   and nivoorg  = 10 "  
					+ "   and siforgj  = ? ";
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
			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * All work happens inside the constructor; a BMException ends in an error dialog with its
	 * message.
	 */
	public static void main(String[] args) {
		Sk06p15_1 m;
		try
		{
		   m = new Sk06p15_1(args);
		   try { m.wait(); } catch(Exception e) { }
		}
		catch(BMException e)
		{
		   e.printStackTrace();
		   Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	} // main

}

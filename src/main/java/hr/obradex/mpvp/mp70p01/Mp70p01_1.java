/*
 * Builds a landscape A4 statistics report as a PDF, or as a CSV export, from positional arguments,
 * settings read through IniXml and a JDBC connection. The constructor does the whole run in order.
 * It reads the arguments, opens the connection and creates a temporary PDF file. It then runs the
 * preparatory Mp70p01_2x steps on t_trgovine and writes either the sections ticked in jracun or a
 * CSV file. Last, it closes the connection and either hands the PDF to Fun.run or mails it,
 * depending on w_autom. The static document and writer, the connection con and the marza_tpluret
 * flag are shared between the constructor, perform_stampaj and PageHead. MyPageEvents stamps a
 * footer with the page number and the total page count on every page.
 */
package hr.obradex.mpvp.mp70p01;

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
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JTable;

public class Mp70p01_1
{
	/**
	 * Static, so every instance shares it and each constructor run replaces it; it is passed on to
	 * every section builder.
	 */
	static   Document  document  = null;
	static   PdfWriter writer;
	/**
	 * Settings from here to potpisfontpath are filled from IniXml options, and each missing key
	 * becomes "N/A".
	 */
	public   String databaseDirectory    =          "";
	public   String sNameOfPdf           =          "";
	public   String acrobatpath          =          "";
	public   String pdfDirectory         =  "";
	public   String dbDriver             =  "";
	public   String dbUrl                =  "";
	public   String dbUser               =  "";
	public   String dbPassword           =  "";
	public   String logoFile	     	 =  "";
	public   String logoX                =  "";
	public   String logoY                =  "";
	public   String logoposX           	 =  "";
	public   String logoposY           	 =  "";
	public   String logoOfset            =  "";
	public   String fontpath             =  "";
	public   String potpisfontpath       =  "";
	/**
	 * Parsed from logoOfset and used as the starting offset of every title table built by
	 * getTableNaslov.
	 */
	public   float  F_logoOfset;

	/**
	 * Opened in the constructor and used by citaj_trgovinu, Fun.GetChk and getRFileStats; the
	 * constructor closes it once the report or CSV is written.
	 */
	public Connection con ;


	/**
	 * Prefix for the temporary PDF file name.
	 */
	public  String naziv_cjenika  = "Statistika_";

	/**
	 * Fields from w_poduzece to w_operater are copied straight from args[0] to args[6] and passed
	 * on through par.
	 */
	public  String w_poduzece     = "0";
	public  String w_nivo         = "0";
	public  String w_skladiste    = "0";
	public  String w_trgovina     = "0";
	public  String w_godina       = "0";
	public  String w_status       = "0";
	public  String w_operater     = "0";

	public  int    w_siftrgod     =  0;
	public  int    w_siftrgdo     =  0;
	public  int    w_sifpart      =  0;

	public  String w_autom        = "";
	public  String w_broj_dana    = "";

	public  String ddd            = "";
	public  String dday           = "";
	public  String dmonth         = "";
	public  String dyear          = "";

	public  String w_nazmje       = "";
	public  String w_nazpart      = "";
	public  String w_naziv_kase   = "";
	public  int    w_sifart       =  0;


	public  int    w_siftrg     =  0;
	public  int    w_siftrgs    =  0;
	public  String w_nazart     = "";
	/**
	 * Filled by citaj_trgovinu with the store's partner name, cut to at most 35 characters.
	 */
	public  String w_naztrg     = "";
	public  double w_kolicina   =  0D;
	public  double w_vrijednost =  0D;

	public  double w_vrabat     =  0D;
	public  double w_procije    =  0D;
	public  String w_datumod    = "";
	public  String w_datumdo    = "";

	public  int    w_trgod      = 0;
	public  int    w_trgdo      = 0;
	public  int    w_sifartod   = 0;
	public  int    w_sifartdo   = 0;
	public  int    w_robod      = 0;
	public  int    w_robdo      = 0;
	int            w_ofset      = 5;
	public  int    w_R_zelena   = 28;  /* zelena =   28  139   17  */
	public  int    w_G_zelena   = 139;
	public  int    w_B_zelena   = 17;

	/**
	 * Read from the "Mp70p01.marza" check; 0 enables steps _21 and _23 and section _32, 1 enables
	 * sections _31 and _311, and any other value enables none of them.
	 */
	int            marza_tpluret = 0;


	/**************************************************************************/
	/**************************************************************************/
	/* Glavna aplikacijska metoda                                             */
    /**************************************************************************/
	/**************************************************************************/
	public Mp70p01_1(String[] args,Object[][] t_trgovine,JTable jracun)
	{
		/* Procitaj parametre PROG-A */
		w_poduzece    = args[0];
		w_nivo        = args[1];
		w_skladiste   = args[2];
		w_trgovina    = args[3];
		w_godina      = args[4];
		w_status      = args[5];
		w_operater    = args[6];
		w_datumod     = args[7];
		w_datumdo     = args[8];
		// These parses run outside any try, so a non-numeric value in args[9] to args[14] throws
		// NumberFormatException out of the constructor before any connection or file exists.
		w_trgod       = Integer.parseInt(args[9]);
		w_trgdo       = Integer.parseInt(args[10]);
		w_sifartod    = Integer.parseInt(args[11]);
		w_sifartdo    = Integer.parseInt(args[12]);
		w_robod       = Integer.parseInt(args[13]);
		w_robdo       = Integer.parseInt(args[14]);
		w_autom       = args[15];
		w_broj_dana   = args[16];

		try
		{
			// A load failure is only printed, so the lookups below still run and may all fall back
			// to "N/A".
			hr.obradex.util.IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}

		databaseDirectory   = hr.obradex.util.IniXml.opcije.get("databaseDirectory"   , "N/A");
		pdfDirectory        = hr.obradex.util.IniXml.opcije.get("pdfDirectory"        , "N/A");
		acrobatpath         = hr.obradex.util.IniXml.opcije.get("acrobatpath"         , "N/A");
		dbDriver            = hr.obradex.util.IniXml.opcije.get("dbDriver"            , "N/A");
		dbUrl               = hr.obradex.util.IniXml.opcije.get("dbUrl"               , "N/A");
		dbUser              = hr.obradex.util.IniXml.opcije.get("dbUser"              , "N/A");
		dbPassword          = hr.obradex.util.IniXml.opcije.get("dbPassword"          , "N/A");
		fontpath            = hr.obradex.util.IniXml.opcije.get("fontpath"            , "N/A");
		potpisfontpath      = hr.obradex.util.IniXml.opcije.get("potpisfontpath"            , "N/A");

		try
		{
			/*
		    ------------------------------
		    1.konektiranje na bazu podataka
		    ------------------------------
			*/
			String databaseDriverName = dbDriver;
			// A driver or connection failure is only printed, and con then stays null for the rest
			// of the run.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);

		}

		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// No separator is inserted, so pdfDirectory must end with one. This name survives only if
		// createTempFile below fails; otherwise it is replaced.
		sNameOfPdf= pdfDirectory + naziv_cjenika +"-"+ args[7].trim() + ".pdf";


		File pdffile3    = new File(pdfDirectory);
	    File pdffile1    = new File(naziv_cjenika);

		try
		{
			// createTempFile puts a generated unique part between the prefix and ".pdf" inside
			// pdfDirectory, so repeated runs never overwrite each other; the canonical path is
			// what the writer opens and what gets mailed.
			pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		/*
		atributi za logo
		 */
		logoFile     = hr.obradex.util.IniXml.opcije.get("logoFile"    , "N/A");
		logoX        = hr.obradex.util.IniXml.opcije.get("logoX"    , "N/A");
		logoY        = hr.obradex.util.IniXml.opcije.get("logoY"    , "N/A");
		logoposX     = hr.obradex.util.IniXml.opcije.get("logoposX" , "N/A");
		logoposY     = hr.obradex.util.IniXml.opcije.get("logoposY" , "N/A");
		logoOfset    = hr.obradex.util.IniXml.opcije.get("logoOfset" , "N/A");

		// This parse is outside any try, so if logoOfset is missing, its default "N/A" throws
		// NumberFormatException out of the constructor.
		F_logoOfset  = Float.parseFloat(logoOfset);
        try
		{
			/*
		    -----------------------------------------
		    2.punjenje podataka u tablicu i pdf report
		    -----------------------------------------
			 */
			document = new Document(PageSize.A4.rotate(),26,26,25,25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// The page events are registered before document.open(), so onOpenDocument fires and
			// creates the footer font and template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Sstatistika "));
			document.open();

			// Fills w_naztrg before any section is written.
			citaj_trgovinu();

			// There are 18 slots. Slots 9 and 10 are fixed at "0" and "9999", slot 6 ends up as
			// w_operater because the second assignment wins, and slot 17 stays "" for the
			// preparatory steps.
			String[] par = { "","","","","","","","","","","","","","","","","","" };
			par[0 ] =  w_poduzece;
			par[1 ] =  w_nivo;
			par[2 ] =  w_skladiste;
			par[3 ] =  w_trgovina;
			par[4 ] =  w_godina;
			par[5 ] =  w_status;
			par[6 ] =  "Mp35p01_20";
			par[6 ] =  w_operater;
			par[7 ] =  w_sifartod + "";
			par[8 ] =  w_sifartdo + "";
			par[9 ] =  "0";
			par[10] =  "9999";
			par[11] =  w_robod +"";
			par[12] =  w_robdo +"";
			par[13] =  w_datumod;
			par[14] =  w_datumdo;
			par[15] =  w_trgod + "";
			par[16] =  w_trgdo + "";

			try
			{
				// The preparatory steps run in this order: _20, then _21 when marza_tpluret is 0,
				// then _22, then _23 when marza_tpluret is 0. Each has its own try, so a failing
				// step is printed and the next one still runs.
				Mp70p01_20 myprg = new Mp70p01_20();
				myprg.main(par,t_trgovine);
			}
			catch(Exception ep)
			{
				ep.printStackTrace();
			}

			// Must run after _20 and before _21, because the flag it returns decides whether _21
			// and _23 run.
			marza_tpluret =  Fun.GetChk(con,w_poduzece,"Mp70p01.marza",1);
			Fun.MyDebug("----->"+marza_tpluret);

			if (marza_tpluret == 0)
			{
				try
				{
					Mp70p01_21 myprg = new Mp70p01_21();
					myprg.main(par,t_trgovine);
				}
				catch(Exception ep)
				{
					ep.printStackTrace();
				}
			}

			try
			{
				Mp70p01_22 myprg = new Mp70p01_22();
				myprg.main(par,t_trgovine);
			}
			catch(Exception ep)
			{
				ep.printStackTrace();
			}

			if (marza_tpluret == 0)
			{
				try
				{
					Mp70p01_23 myprg = new Mp70p01_23();
					myprg.main(par,t_trgovine);
				}
				catch(Exception ep)
				{
					ep.printStackTrace();
				}
			}

			int z = 0;

			// Debug output only. The bound length-1 leaves out the last row, and every row it logs
			// must have at least 19 columns or the loop throws into the outer catch.
			for ( z=0;z < (t_trgovine.length-1);z++)
			{
				Fun.MyDebug(	"  0="+ t_trgovine[z][0] +
								"  1="+ t_trgovine[z][1] +
								"  2="+ t_trgovine[z][2] +
								"  3="+ t_trgovine[z][3] +
								"  4="+ t_trgovine[z][4] +
								"  5="+ t_trgovine[z][5] +
								"  6="+ t_trgovine[z][6] +
								"  7="+ t_trgovine[z][7] +
								"  8="+ t_trgovine[z][8] +
						        "  9="+ t_trgovine[z][9] +
						        "  10="+ t_trgovine[z][10] +
						        "  11="+ t_trgovine[z][11] +
						        "  12="+ t_trgovine[z][12] +
						        "  13="+ t_trgovine[z][13] +
						        "  14="+ t_trgovine[z][14] +
						        "  15="+ t_trgovine[z][15] +
						        "  16="+ t_trgovine[z][16] +
						        "  17="+ t_trgovine[z][17] +
						        "  18="+ t_trgovine[z][18]
						        );
			}


			// par is rebuilt with the same values, and slot 17 now carries args[17], the CSV
			// target that the CSV exporters receive.
			par[0 ] =  w_poduzece;
			par[1 ] =  w_nivo;
			par[2 ] =  w_skladiste;
			par[3 ] =  w_trgovina;
			par[4 ] =  w_godina;
			par[5 ] =  w_status;
			par[6 ] =  "Mp35p01_20";
			par[6 ] =  w_operater;
			par[7 ] =  w_sifartod + "";
			par[8 ] =  w_sifartdo + "";
			par[9 ] =  "0";
			par[10] =  "9999";
			par[11] =  w_robod +"";
			par[12] =  w_robdo +"";
			par[13] =  w_datumod;
			par[14] =  w_datumdo;
			par[15] =  w_trgod + "";
			par[16] =  w_trgdo + "";
			par[17] =  args[17];


			// A blank args[17] means PDF output: the ticked sections are written and the document
			// is closed. A non-blank args[17] means CSV output, with args[18] "1" choosing
			// Mp70p01_CSV and "2" choosing Mp70p01_CSV1; any other value exports nothing.
			if ( args[17].trim().compareTo("")  == 0)
			{
				perform_stampaj(par,t_trgovine,document,writer,jracun,args);
				document.close();
			}

			if ( args[17].trim().compareTo("")  != 0) //samo CSV
			{
				if ( args[18].trim().compareTo("1")  == 0)
				{
					Fun.MyDebug("exportiram u csv !!!");
					new Mp70p01_CSV(par,t_trgovine,document,writer);
				}
				if ( args[18].trim().compareTo("2")  == 0)
				{
					Fun.MyDebug("exportiram u csv-robgr !!!");
					new Mp70p01_CSV1(par,t_trgovine,document,writer);
				}

			}

			/*
		    -----------------------------
		    3.Zatvaranje baze podataka
		    -----------------------------
			 */
			try
			{
				// Closed only after every reader has finished, including the section builders and
				// exporters that were handed the shared state.
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}


			/*
		    -----------------------------
		    4.show pdf file or send it by mail
		    -----------------------------
			 */
			if ((w_autom.trim().compareTo("AUTOM")          !=  0) &&
			    (w_autom.trim().compareTo("DANAS-AUTOM")    !=  0) &&
			    (w_autom.trim().compareTo("CTRL-DANAS-AUTOM")    !=  0))
			{
				if ( args[17].trim().compareTo("")  == 0)
				{
					String[] ppp = {sNameOfPdf };
					Fun.run(ppp);
				}
			}
			else
			{
				Fun.MyDebug("automatikaaaa=" + sNameOfPdf );
				if ( w_autom.trim().compareTo("CTRL-DANAS-AUTOM")    != 0)
				{
					sendMail(hr.obradex.util.IniXml.opcije.get("smtpMailSrv","N/A"),
							hr.obradex.util.IniXml.opcije.get("automMailTo","N/A"),
							sNameOfPdf,
							w_autom.trim(),
							"Automatski generirani izvjestaji");
					Fun.MyDebug("automatikaaaa mail send ");
				}
				else
				{

					sendMail(hr.obradex.util.IniXml.opcije.get("smtpMailSrv","N/A"),
							hr.obradex.util.IniXml.opcije.get("ctrlMailTo","N/A"),
							sNameOfPdf,
							w_autom.trim(),
							"Automatski generirani izvjestaji");
					Fun.MyDebug("CTRL automatikaaaa 1 mail send ");
					sendMail(hr.obradex.util.IniXml.opcije.get("smtpMailSrv","N/A"),
							hr.obradex.util.IniXml.opcije.get("ctrlMailTo.2","N/A"),
							sNameOfPdf,
							w_autom.trim(),
							"Automatski generirani izvjestaji");
					Fun.MyDebug("CTRL automatikaaaa 2 mail send ");

				}
			}

			// CSV fajl salji na mail
			if ( ((w_autom.trim().compareTo("CSV-AUTOM"   ) ==  0) ||
				  (w_autom.trim().compareTo("CSV-DANAS-AUTOM") ==  0)))	
			{
					Fun.MyDebug("automatikaaaa=" + sNameOfPdf );
					sendMail(hr.obradex.util.IniXml.opcije.get("smtpMailSrv","N/A"),
							 hr.obradex.util.IniXml.opcije.get("automMailTo","N/A"),
							 args[17].trim(),
							 w_autom.trim(),
							"Automatski generirani izvjestaji");
					Fun.MyDebug("automatikaaaa mail send ");					
			}
			
    }
	catch(Exception e)
	{
		e.printStackTrace();
	}
	}

	    /**
	     * Writes the PDF sections whose Boolean is true in column 1 of jracun. Row 0 is _30, row 1
	     * is _31 (only when the flag is 1), row 2 is _32 (only when the flag is 0), rows 3 to 6
	     * are _41 with modes 1 to 4, rows 7 and 8 are _44 with modes 2 and 3, row 9 is _46 and row
	     * 10 is _311 (only when the flag is 1). Every block has its own try, so a failing section,
	     * or a null cell that cannot be unboxed, is printed and the later sections are still
	     * written.
	     */
	    private void perform_stampaj(String[] par,Object[][] t_trgovine,Document document,PdfWriter writer,JTable jracun,String[] args)
		{

		try
		{
			if  ( (Boolean)jracun.getValueAt(0,1) )
			{
				// The first section uses the page opened by document.open(), so no newPage is
				// needed before its heading.
				PageHead(args);
				new Mp70p01_30(par,t_trgovine,document,writer);
			}
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}

		if ( marza_tpluret ==  1)
		{
			try
			{
				if  ( (Boolean)jracun.getValueAt(1,1) )
				{
					document.newPage();
					PageHead(args);
					new Mp70p01_31(par,t_trgovine,document,writer);
				}
			}
			catch(Exception ep)
			{
				ep.printStackTrace();
			}
		}

		if ( marza_tpluret == 0)
		{
			try
			{
				if  ( (Boolean)jracun.getValueAt(2,1) )
				{
					// This section continues on the current page without a new page or heading.
					new Mp70p01_32(par,t_trgovine,document,writer);
				}
			}
			catch(Exception ep)
			{
				ep.printStackTrace();
			}
		}


		try
		{
			if  ( (Boolean)jracun.getValueAt(3,1) )
			{

				document.newPage();
				PageHead(args);
				new Mp70p01_41(par,t_trgovine,document,writer,1);
			}
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}

		try
		{
			if  ( (Boolean)jracun.getValueAt(4,1) )
			{

				document.newPage();
				PageHead(args);
				new Mp70p01_41(par,t_trgovine,document,writer,2);
			}
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}


		try
		{
			if  ( (Boolean)jracun.getValueAt(5,1) )
			{
				document.newPage();
				PageHead(args);
				new Mp70p01_41(par,t_trgovine,document,writer,3);
			}
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}


		try
		{
			if  ( (Boolean)jracun.getValueAt(6,1) )
			{
				document.newPage();
				PageHead(args);
				new Mp70p01_41(par,t_trgovine,document,writer,4);
			}
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}

		try
		{
			if  ( (Boolean)jracun.getValueAt(7,1) )
			{
				document.newPage();
			    PageHead(args);
			    new Mp70p01_44(par,t_trgovine,document,writer,2);
			}
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}

		try
		{
			if  ( (Boolean)jracun.getValueAt(8,1) )
			{
				document.newPage();
				PageHead(args);
				new Mp70p01_44(par,t_trgovine,document,writer,3);
			}
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}

		try
		{
			if  ( (Boolean)jracun.getValueAt(9,1) )
			{
				document.newPage();
				PageHead(args);
				new Mp70p01_46(par,t_trgovine,document,writer);
			}
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}

		if ( marza_tpluret == 1)
		{
			try
			{
				Fun.MyDebug("working !!!");
				if  ( (Boolean)jracun.getValueAt(10,1) )
				{
					document.newPage();
					PageHead(args);
					new Mp70p01_311(par,t_trgovine,document,writer);
				}
			}
			catch(Exception ep)
			{
				ep.printStackTrace();
			}
		}

	}


	    /**
	     * Builds a borderless table with 12 columns at full page width. Its relative widths add up
	     * to 165, so the first column takes 10/165 (about 6%), the second 35/165 (about 21%) and
	     * each of the rest 12/165 (about 7.3%).
	     */
	    private Table getTable() throws BadElementException, DocumentException
		{
		//	create a table with 12 columns
				Table datatable = new Table(12);
				datatable.setPadding(0);

				float[] headerwidths = {10, 35, 12 , 12 , 12 , 12 , 12 , 12 , 12 , 12 , 12 , 12};
		// set they table widths
				datatable.setWidths(headerwidths);
		// set default values for the table
				datatable.setWidth(100);
				datatable.setAutoFillEmptyCells(true);
				datatable.setBorderWidth(0);
				datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
				datatable.setDefaultRowspan(1);


		return datatable;
		}

	    /**
	     * Builds a single full-width borderless column for one heading line. The offset starts at
	     * F_logoOfset, and PageHead then replaces it for every line it adds.
	     */
	    private Table getTableNaslov() throws BadElementException, DocumentException
		{
		//	create a table with 1 columns
				Table datatable = new Table(1);
				datatable.setPadding(3);
				datatable.setSpacing(0);

				datatable.setOffset(F_logoOfset);

				float[] headerwidths = {100};
				datatable.setWidths(headerwidths);
		// set default values for the table
				datatable.setWidth(100);
				datatable.setAutoFillEmptyCells(true);
				datatable.setBorderWidth(0);
				datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
				datatable.setDefaultRowspan(1);

		return datatable;
		}

		/**
	     * Adds the title and the selection ranges at the top of a page.
	     */
		private void PageHead(String[] args)
		{
		try
		{

			// The font is loaded again on every heading, with Cp1250 encoding and embedded in the
			// PDF.
			BaseFont               wtimes        = BaseFont.createFont(fontpath,"Cp1250",true);
			Table                  zagtable      = null;
			Table                  tablenaslov   = null;
			Cell                   cellnaslov    = null;

			Font cour10      = new Font(wtimes,10,Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes,14,Font.BOLD);

			tablenaslov  = getTableNaslov();
			cellnaslov   = new Cell(new Phrase(Fun.Convert("S  T  A  T  I  S  T  I  K  A"),cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			// At the top of the page: a negative offset there prints the lines under it over it.
			tablenaslov.setOffset(0);
			document.add(tablenaslov);

			/*
				natpisi od i do ....
			 */

			w_sifartod    = Integer.parseInt(args[11]);
			w_sifartdo    = Integer.parseInt(args[12]);
			w_robod       = Integer.parseInt(args[13]);
			w_robdo       = Integer.parseInt(args[14]);
			w_trgod       = Integer.parseInt(args[9]);
			w_trgdo       = Integer.parseInt(args[10]);

			tablenaslov  = getTableNaslov();
			// Each range line gets an offset of -10, which pulls it closer to the line above it.
			cellnaslov   = new Cell(new Phrase(Fun.Convert("Od Trgovine " + w_trgod +" do  " + w_trgdo ),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);


			tablenaslov  = getTableNaslov();
			cellnaslov   = new Cell(new Phrase(Fun.Convert("Od artikla " + w_sifartod +" do  " + w_sifartdo ),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);


			tablenaslov  = getTableNaslov();
			cellnaslov   = new Cell(new Phrase(Fun.Convert("Od robne grupe " + w_robod +" do  " + w_robdo ),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);





			// The date arguments are read by position: characters 0 to 1 are the day, 3 to 4 the
			// month and 6 onward the year. dd/mm/yyyy, for example, prints as dd.mm.yyyy. A string
			// shorter than 6 characters throws into the catch below after the title and range
			// lines have already been added.
			String ddd    = args[7].trim();
			String dday   = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear  = ddd.substring(6);

			String ddd_1    = args[8].trim();
			String dday_1   = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1  = ddd_1.substring(6);

			tablenaslov  = getTableNaslov();
			cellnaslov   = new Cell(new Phrase(Fun.Convert("Od datuma  "  +  dday +"."+dmonth+"."+dyear + "." + " do  " +  dday_1 +"."+dmonth_1+"."+dyear_1 + "."),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);


			zagtable  =  getTable();

			zagtable = getTable();
			zagtable.setOffset(0);
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}

		}


	/**
	 * Fills a footer on every page. The page number is drawn at once, and the total page count is
	 * written into a shared template that is filled only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
	    /** The direct content of the page. */
		PdfContentByte cb;

	    /** We will use a template to write the total number of pages. */
	    PdfTemplate template;

	    /** We will use this BaseFont to write text to the template. */
	    BaseFont bf = null;



	    /**
	     * Creates a PdfTemplate and a BaseFont.
	     * @see com.lowagie.text.pdf.PdfPageEventHelper#onOpenDocument(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
	     */
	    public void onOpenDocument(PdfWriter writer, Document document) {
	        try {
	        	// Helvetica in CP1252, not embedded. The exceptions are swallowed, which would
	        	// leave bf, cb and template null for the later events.
	        	bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
	            cb = writer.getDirectContent();
	            // A 50 by 50 template reserves room for the total page count, which is unknown
	            // until onCloseDocument.
	            template = cb.createTemplate(50, 50);
	        } catch (DocumentException de) {
	        } catch (IOException ioe) {
	        }
	    }

	    @Override
	    public void onEndPage(PdfWriter writer, Document document) {
    		cb.beginText();
	    	String potpis = "Acme Soft Systems";
	    	cb.setFontAndSize(bf, 4);
	        // Tiny 4-point text, centred at x=24 and y=14 near the bottom-left corner.
	        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
	    	int pageN = writer.getPageNumber();
	    	String text = "Strana   " + pageN + "  /  ";
	        cb.setFontAndSize(bf, 8);
	        // The text "Strana N / " ends at x=800. The template is placed at the same point, so
	        // the total appears right after the slash. An A4 landscape page is 842 points wide.
	        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 800, 18, 0);
	        cb.endText();
	        cb.addTemplate(template, 800, 18);
	    }

	    public void onCloseDocument(PdfWriter writer, Document document) {
	        template.beginText();
	        template.setFontAndSize(bf, 8);
	        // When the document closes, the writer's page number is already one past the last
	        // page, so subtracting 1 gives the total. For example, after 5 pages it returns 6 and
	        // the footer shows 5.
	        template.showText(String.valueOf(writer.getPageNumber() - 1));
	        template.endText();
	    }
	}

	    /***********************************************************************/
	    /*       Dohvati podatke o prodavaonici                                */
	    /***********************************************************************/
	    private boolean citaj_trgovinu()
		{
			try
			{
				String sql = "select t1.poduzece, "+
				       "       t1.siftrg  , "+
				       "       t1.sifpart , "+
				       "       t2.nazpart1   "+
				       "from ttrgovin t1 ,tpartner t2 "+
					   " where t1.poduzece = ? and "+
				       "  t2.poduzece = ? "+
				       "  and   t1.siftrg   = ? "+
				       " and   t1.sifpart = t2.sifpart "+
				       " order by 1,2";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_poduzece.trim());
				stmt_read.setString(3, w_trgovina.trim());

				ResultSet rs = stmt_read.executeQuery();

				if ( rs.next() )
				{

					try
					{
						 w_naztrg                = (rs.getString(4)).substring(0,35);
					}
					catch (Exception sqle)	{   	w_naztrg                = (rs.getString(4)); 	}
				}
				else w_naztrg="Trgovina misteriozno nestala!";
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

	    /***********************************************************************/
		public Vector getRFileStats()
		{
			try
			{
				String sql =    "select t1.poduzece   ,        "+
								"       t1.program    ,        "+
								"       t1.redni      ,        "+
								"       t1.opis       ,        "+
								"       t1.status        "+
								"from tchk t1  where               "+
								"          poduzece =  ? "+
								" and   program  = 'Mp70p01' "+
								" order by 1,2,3";

				Fun.MyDebug("---Rgetfilestats="+sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				ResultSet rs = stmt_read.executeQuery();


		        Vector results          = new Vector();
				Vector red              = null;


				while ( rs.next() )
				{
					red = new Vector();
		            red.add(rs.getString("opis"));

                    // Any status other than "0", such as "1" or "2", is read as true.
                    if (rs.getString(5).trim().compareTo("0")     ==  0) red.add(new Boolean(false));
                    else                                                 red.add(new Boolean(true));

		            results.add(red);

				}
				rs.close();
				stmt_read.close();
				return results;
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return null;
			}
		}

		/***********************************************************/
		private static void sendMail(String smtpMailSrv,String debugMailTo,String FileName, String mesaageSubject,String mesaageBody)
		{
			try {
				Properties fMailServerConfig = new Properties();

				fMailServerConfig.put("mail.host",smtpMailSrv);
				fMailServerConfig.put("mail.from",debugMailTo);

				Session session = Session.getInstance(fMailServerConfig, null);

				MimeMessage message = new MimeMessage(session);					
				message.setFrom(new InternetAddress((String)fMailServerConfig.get("mail.from")));
				message.addRecipient(Message.RecipientType.TO, new InternetAddress(debugMailTo));
				message.setSubject(mesaageSubject+" from "+System.getProperty("user.name"));

				// create the first part of the email
				MimeBodyPart mbp1 = new MimeBodyPart();
				mbp1.setText(mesaageBody);

				// create the second part of the email (the file)
				MimeBodyPart attachment = new MimeBodyPart();
				FileDataSource fds = new FileDataSource(FileName);
				attachment.setDataHandler(new DataHandler(fds));
				attachment.setFileName(FileName);

				Multipart mp = new MimeMultipart();
				mp.addBodyPart(mbp1);
				mp.addBodyPart(attachment);

				message.setContent(mp);

			    // This uses the static send, which takes its server from the mail.host property
			    // set above.
			    Transport.send(message);

			}catch(Exception e){
				e.printStackTrace();
			}
		}

	   /****************************************************************************/

}

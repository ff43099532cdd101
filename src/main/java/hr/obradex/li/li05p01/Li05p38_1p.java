/*
 * Builds a monthly report of goods and services acquired from other EU member states, either as a
 * PDF form or, when an XML output name is given, as a JAXB-marshalled document. main reads the
 * arguments and configuration options, opens an A4 PDF in a temp file and calls Report0, which
 * connects to the database, sums invoice bases per supplier country code and VAT id, loads the
 * taxpayer's data and writes the header boxes. In XML mode Report0 passes the result set to
 * KreirajXML and stops after marshalling. Otherwise it writes one row per supplier, the totals and
 * a signature block. The lookup helpers fill instance fields that the layout and XML code later
 * read, and main closes the connection that Report0 opens.
 */
package hr.obradex.li.li05p01;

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
import hr.obradex.util.UUID;
import hr.obradex.xml.pdvsobrazac.Metapodaci;
import hr.obradex.xml.pdvsobrazac.ObjectFactory;
import hr.obradex.xml.pdvsobrazac.ObrazacPDVS;
import hr.obradex.xml.pdvsobrazac.SAdresa;
import hr.obradex.xml.pdvsobrazac.SAdresantTemeljni;
import hr.obradex.xml.pdvsobrazac.SAutorTemeljni;
import hr.obradex.xml.pdvsobrazac.SDatumTemeljni;
import hr.obradex.xml.pdvsobrazac.SFormatTemeljni;
import hr.obradex.xml.pdvsobrazac.SIdentifikatorTemeljni;
import hr.obradex.xml.pdvsobrazac.SIsporuka;
import hr.obradex.xml.pdvsobrazac.SIsporukeUkupno;
import hr.obradex.xml.pdvsobrazac.SJezikTemeljni;
import hr.obradex.xml.pdvsobrazac.SNaslovTemeljni;
import hr.obradex.xml.pdvsobrazac.SObracunSastavio;
import hr.obradex.xml.pdvsobrazac.SPoslovniSubjektProsireno;
import hr.obradex.xml.pdvsobrazac.SRazdoblje;
import hr.obradex.xml.pdvsobrazac.STijelo;
import hr.obradex.xml.pdvsobrazac.STipTemeljni;
import hr.obradex.xml.pdvsobrazac.SUskladjenost;
import hr.obradex.xml.pdvsobrazac.SZaglavlje;
import hr.obradex.xml.pdvsobrazac.TFormat;
import hr.obradex.xml.pdvsobrazac.TJezik;
import hr.obradex.xml.pdvsobrazac.TKodDrzave;
import hr.obradex.xml.pdvsobrazac.TTip;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationException;

/**
 * Holds the parameters, configuration, taxpayer data and running totals as instance fields shared
 * by all methods, so an instance carries state from one report run into the next.
 */
public class Li05p38_1p {
	//-----------------------------------------------------------------------//
	Document	document=null;
	/**
	 * Bound to the document in main. Report0 uses it for fitsPage checks before adding each row
	 * table.
	 */
	PdfWriter	writer;        
	/**
	 * Filled from the configuration in main. Nothing else in this class reads it.
	 */
	public String databaseDirectory="";
	/**
	 * First built from pdfDirectory, the list prefix and argument 7. It is then replaced by the
	 * canonical path of a temp file when one can be created.
	 */
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * Paths of the regular, bold and signature fonts, read from the configuration. Report0 embeds
	 * only fontpath, while PageHead uses both fontpath and fontpathb.
	 */
	public String fontpath="", fontpathb="", potpisfontpath="";
	public String logoFile="";
	public String logoX    ="";
	public String logoY    ="";
	public String logoposX ="";
	public String logoposY ="";
	public String logoOfset="";
	/**
	 * Parsed in main from the logoOfset option. getTableNaslov applies it as the default offset of
	 * every title table, and callers may override it.
	 */
	public float  F_logoOfset;
	/**
	 * Opened in Report0 and closed in main on every exit path. The close calls swallow their own
	 * exceptions, including when Report0 failed before connecting.
	 */
	public Connection		con;
	/**
	 * Used as the temp file prefix and in the fallback PDF name. File.createTempFile needs a
	 * prefix of at least three characters, and this one has twelve.
	 */
	String naziv_liste 		= "ObrazacPDVS_";
	public String	w_poduzece	="0";
	public String	w_nivo		="0";  
	public String	w_skladiste	="0";
	public String	w_trgovina	="0";
	public String	w_godina	="0";
	/**
	 * The scoping values from w_poduzece to w_status arrive as strings from main's arguments. The
	 * SQL binds them with setString.
	 */
	public String   w_status	="0";
	public String   w_operater	="0";
	public String   dateFormat	="";
	public String 	w_filter	="";
	public String 	w_mjesec	="";
	/**
	 * The range of processing numbers. Report0 binds it to broobr with BETWEEN, and w_odobr also
	 * selects the month name shown in the title.
	 */
	public String 	w_odobr		="";
	public String 	w_doobr		="";
	public String 	w_datumod	="";
	public String 	w_datumdo	="";
	/**
	 * Parsed from w_datumod and w_datumdo with dateFormat. KreirajXML copies them into the
	 * reporting period.
	 */
	public Date 	d_datumod;
	public Date 	d_datumdo;
	     int	i_mjesec	=0;
	     String w_ime		="";
	     String w_prezime	="";
	     String w_telefon	="";
	     String w_fax		="";	     
	     String w_email		="";
	     String w_outfile	="";
	     /**
	      * True when argument 18 is not empty. It switches Report0 to XML output and stops main
	      * from passing the PDF to Fun.run.
	      */
	     boolean idexml		=false;
	//--------------------  XML kvote šifra države, pdvid, iznos dobara, iznos usluga
	public String w_kod2	="";
	/**
	 * Holds the supplier VAT id of the current row while KreirajXML runs. The PDF loop writes the
	 * supplier id into w_oib instead.
	 */
	public String w_oibp	="";
	public double w_dobra	=0;
	public double w_post42	=0;
	public double w_trost	=0;
	public double w_usluge	=0;
    //----------------------
	public double ws_dobra	 =0;
	public double ws_post42   =0;
	public double ws_trost	 =0;
	public double ws_usluge	 =0;
	public int   wbrojac   	 =0;
	public String w_nazivoj	 ="";
	//-------
	private String w_ured		="";
	private String w_ispostava   ="";
	private String w_sifraisp	="";
	private String w_oib			="";
	private String w_nazpart1	="";
	private String w_nazpart2	="";
	private String w_sifmje		="";
	private String w_nazmje		="";
	private String w_ulpart		="";
	//---------
	private int 	w_redbr         = 0;
	private double  t_dobra			= 0;
	private double  t_usluge		= 0;
	//---------------------------------------------------------------------------------
	 /**
	 * Sort of a main() function which, when called, generates a report
	 * @param args parameters. Order is:
	 * [0] w_poduzece , input parameter
	 * [1] w_nivo , input parameter
	 * [2] w_skladiste , input parameter
	 * [3] w_trgovina , input parameter
	 * [4] w_godina , input parameter
	 * [5] w_status , input parameter
	 * [6] w_operater , input parameter
	 * [7] suffix used in the default PDF name
	 * [8] w_mjesec , input parameter
	 * [9] w_odobr , input parameter
	 * [10] w_doobr , input parameter
	 * [11] w_datumod , input parameter
	 * [12] w_datumdo , input parameter
	 * [13] w_ime, ime sastavljača
	 * [14] w_prezime, prezime sastavljača
	 * [15] w_telefon, telefon sastavljača
	 * [16] w_fax, fax sastavljača
	 * [17] w_email, e-mail sastavljača
	 * [18] w_outfile - Ime XMLa u kojem se spremaju podaci
	  */
	public void main(String[] args) throws BMException {
		// Initialization
		w_poduzece	=args[0];
		// Arguments are read by fixed position, so any array shorter than 19 elements throws
		// ArrayIndexOutOfBoundsException. Argument 7 is read later, when the PDF name is built.
		w_nivo		=args[1];
		w_skladiste	=args[2];
		w_trgovina	=args[3];
		w_godina	=args[4];
		w_status	=args[5];
		w_operater	=args[6];
		w_mjesec	=args[8];
		w_odobr    	=args[9];
		w_doobr    	=args[10];
		w_datumod	=args[11];
		w_datumdo	=args[12];
		w_ime		=args[13];
		w_prezime	=args[14];
		// Spaces and parentheses are removed from phone and fax, so "(01) 234 567" becomes
		// "01234567". A value of exactly "+" is later treated as no number, in both the PDF and
		// the XML output.
		w_telefon	=args[15].replaceAll(" ", "").replaceAll("\\(","").replaceAll("\\)","") ;
		w_fax		=args[16].replaceAll(" ", "").replaceAll("\\(","").replaceAll("\\)","") ;
		w_email		=args[17];
		w_outfile	=args[18];
		// Any non-empty output name selects XML mode.
		idexml		= (w_outfile.compareTo("")!=0);

		// --------------------------------------------------------
		try	{IniXml.IniXml();	}
		catch(Exception ep) {ep.printStackTrace();}
		databaseDirectory	= IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory		= IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath			= IniXml.opcije.get("acrobatpath", "undef");
		dbDriver			= IniXml.opcije.get("dbDriver", "undef");
		dbUrl				= IniXml.opcije.get("dbUrl", "undef");
		dbUser				= IniXml.opcije.get("dbUser", "undef");
		dbPassword			= IniXml.opcije.get("dbPassword", "undef");
		fontpath			= IniXml.opcije.get("fontpath", "undef");
		fontpathb			= IniXml.opcije.get("fontpathb", "undef");
		potpisfontpath		= IniXml.opcije.get("potpisfontpath", "undef");
		// dateFormat falls back to dd/MM/yyyy, which is the pattern Str2Date uses for both period
		// dates.
		dateFormat			= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		//-------------------------------------------------------
		sNameOfPdf=pdfDirectory+naziv_liste+"-"+(args[7].trim())+".pdf";
		d_datumod=Fun.Str2Date(w_datumod, dateFormat);
		d_datumdo=Fun.Str2Date(w_datumdo, dateFormat);
		i_mjesec =Fun.Str2Int (w_mjesec);
		File pdffile3=new File(pdfDirectory);
		File pdffile1=new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}// --------------------------------------------------------
		logoFile   = IniXml.opcije.get("logoFile"  ,"undef");
		logoX      = IniXml.opcije.get("logoX"     ,"undef");
		logoY      = IniXml.opcije.get("logoY"     ,"undef");
		logoposX   = IniXml.opcije.get("logoposX"  ,"undef");
		logoposY   = IniXml.opcije.get("logoposY"  ,"undef");
		logoOfset  = IniXml.opcije.get("logoOfset" ,"undef");
		// parseFloat throws NumberFormatException on a missing or non-numeric option. The outer
		// try does not cover this line, so the exception escapes main unwrapped.
		F_logoOfset= Float.parseFloat((logoOfset));
		// --------------------------------------------------------

		try	{
			// A4 with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);	
			writer	 = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));	
			Fun.MyPageEventsA4 events	=new Fun.MyPageEventsA4();
			// Page events must be attached before document.open so that they also apply to the
			// first page.
			writer.setPageEvent(events);
			document.addAuthor(	"Primjer Soft");
			document.addSubject(Fun.Convert("Knjiga URA - Obrazac PDVS"));		
			document.open();
			
			// All content and the database connection come from Report0. The document must already
			// be open here.
			Report0();
			
			document.close();
			// The connection is closed only after the document has been finished.
			try{con.close();}
			catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// In XML mode the PDF holds only the header parts and is not passed on.
			if(!idexml) {
				String[] ppp=new String[1];
				ppp[0]=sNameOfPdf;
				Fun.run(ppp);
			}
			return ;		
		}
		catch(BMException e) {
			// A BMException keeps its message and is rethrown as a new BMException. Any other
			// exception is printed first, then wrapped the same way.
			try{con.close();}
			catch(Exception e1) {}
			throw new BMException(e.getMessage());
		}
		catch(Exception e) {
			try{con.close();}
			catch(Exception e1) {}
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} 
	}
	//--------------------------------------------------------------------------------
	private void Report0() throws BMException {
		try {
			try {
				String databaseDriverName = dbDriver;
	            System.out.println(databaseDriverName);
				// Loads the configured JDBC driver class by name. This must happen before
				// getConnection for drivers that register themselves when their class is loaded.
				Class.forName(databaseDriverName).newInstance();				
			    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);		      				    
			}
			catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				// Any driver or connection failure is reported with one fixed message, and the
				// original cause is only printed.
				throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
			}									 
			
			// The font is embedded with the Cp1250 encoding, which covers the Croatian letters in
			// the labels.
			BaseFont    wtimes    = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour08= new Font(wtimes, 8, Font.NORMAL);
			Font cour10= new Font(wtimes, 9, Font.NORMAL);
			Font cour12= new Font(wtimes, 12, Font.NORMAL);
			Font cour_naslov_b= new Font(wtimes, 15, Font.BOLD);

			// The first six-column table holds only the form title, spanning all six columns on
			// the right.
			Table table=getTableKucice();
			
								
			// tablica 1			
			String sql = "select t3.kod2 " +
					     "    , t2.oib	" +
					     "    , sum( case when t1.siftran = 3 then (osnov+osnov0+osnov5+osnov10+osnov23+osnov25) else 0 end ) as dobra " +
					     "    , sum( case when t1.siftran = 4 then (osnov+osnov0+osnov5+osnov10+osnov23+osnov25) else 0 end ) as usluge " +
					     " from tufa t1 left join tpartner t2 on " +
					     "                                                                 t1.poduzece  = t2.poduzece and " +
					     "                                                     t1.sifpart   = t2.sifpart " +
					     "                    left join tdrzava  t3 on " +
					     "                                                                 t2.sifdrz    = t3.sifdrz " +
				         "    where t1.poduzece  = ?" +
				         "   and t1.godina    = ?" + 
				         "   and t1.broobr    between ? and ?" +
				         "   and t1.siftran   in (3,4) " +
				         " group by t3.kod2, t2.oib " +
				         " order by t3.kod2, t2.oib " ;
			// The result set must be scrollable because the emptiness check below reads the first
			// row and then rewinds with beforeFirst.
			PreparedStatement		stmt   = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_odobr.trim());
			stmt.setString(4, w_doobr.trim());
			ResultSet		        rs     = stmt.executeQuery();    
			
			// If no invoice of type 3 or 4 falls in the range, the method aborts before anything
			// besides the open document is written.
			if(!rs.next()) {
				throw new BMException(Fun.Convert("Nema faktura\nu zadanom intervalu."));
				}
			// Rewinds so that both the XML builder and the PDF loop start again from the first
			// group.
			rs.beforeFirst();			
			// -------------- zaglavlje 
			long vsifpart=Fun.Str2Long(w_poduzece);
			// By default the company code itself is the partner id. When the check for the
			// Vp07p02_a option returns 1, the partner linked to the store is used instead, and a
			// missing link aborts in citaj_trgpart.
			if(Fun.GetChk(con, w_poduzece, "Vp07p02_a", 1)==1) vsifpart=citaj_trgpart(w_poduzece, w_trgovina);
			// Must run before the layout below, because it fills w_ured, w_oib, the taxpayer name
			// and the address fields that the layout reads.
			citaj_partnera(w_poduzece, vsifpart);
			w_nazivoj=citaj_oj(w_poduzece, w_trgovina);
			Cell cell2=new Cell(new Phrase("OBRAZAC PDV-S", cour_naslov_b));
			cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell2.setColspan(6);
			cell2.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell2);
			document.add(table);
			//----------------------------
			table=getTableKucice();
			Cell cell=new Cell(new Phrase("POREZNA UPRAVA\nPODRUČNI URED\n(1)",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell=new Cell(new Phrase(		w_ured	,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell=new Cell(new Phrase(		""	,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			document.add(table);
			//----------------------------
			table=getTableKucice();
			// The negative offset pulls the branch office row up against the previous office
			// table, so the two look like one block.
			table.setOffset(-4f);
			cell=new Cell(new Phrase("ISPOSTAVA\n(2)",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell=new Cell(new Phrase(		w_sifraisp+" "+w_ispostava	,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell=new Cell(new Phrase(		""	,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			document.add(table);						
			//----------------------------
			table=getTableKucice();
			// Pulls this block up by 77 points so it sits beside the office boxes. The office
			// boxes fill columns one and two, widths 15 and 20 out of 80. This block leaves
			// columns one to three blank, widths 15, 20 and 5, and fills the last 40 units, so the
			// two do not overlap.
			table.setOffset(-77f);
			cell=new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(3);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			
			cell=new Cell(new Phrase("PDV identifikacijski broj\n(3)"	,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell=new Cell(new Phrase(		"HR"	,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell=new Cell(new Phrase(		w_oib	,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			
			cell=new Cell(new Phrase(		""	,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(3);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			
			cell=new Cell(new Phrase("Porezni obaveznik\n(naziv/ime i prezime)\n(4)"	,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			// The name spans columns five and six, giving the value box widths 5 plus 15.
			cell=new Cell(new Phrase(		w_nazpart1	+"\n"+w_nazpart2,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			table.addCell(cell);
			
			cell=new Cell(new Phrase(		""	,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(3);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			
			cell=new Cell(new Phrase("Adresa\n(mjesto, ulica i broj)\n(5)"	,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell=new Cell(new Phrase(		w_sifmje+" "+ w_nazmje + "\n" + w_ulpart 	,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			table.addCell(cell);
			
			cell=new Cell(new Phrase(		""	,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(3);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			
			cell=new Cell(new Phrase("PDV identifikacijski broj\nporeznog zastupnika\n(6)"	,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell=new Cell(new Phrase(		"HR"	,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			// The representative's VAT id is always left blank.
			cell=new Cell(new Phrase(		""	,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);						

			// naslov
			Table tablenaslov=getTableNaslov();
			Cell cellnaslov=new Cell(new Phrase("Prijava za stjecanje dobara i primljene usluge iz drugih drža"+
											    "va članica Europske unije",cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);			
			// naslov
			tablenaslov=getTableNaslov();
			// parseInt throws for a non-numeric start number, and the general catch below turns
			// that into a BMException. If no processing period matches, the month name is empty.
			cellnaslov=new Cell(new Phrase(  "Za mjesec " + citaj_mjesec_obrade(Integer.parseInt(w_odobr.trim()))
										   + " godina " + w_godina,cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8f);
			document.add(tablenaslov);
			//----------------
			tablenaslov=getTableNaslov();
			tablenaslov.setOffset(-10f);
			cellnaslov=new Cell(new Phrase("(7)",cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			
			//---------------
			table=getTable();
			// The column headings are pushed 20 points below the title lines.
			table.setOffset(20f);
			cell=new Cell(new Phrase("Redni\nbroj\n(8)",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell=new Cell(new Phrase("Kôd države isporučitelja\n(9)"										,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell=new Cell(new Phrase("PDV identifikacijski broj isporučitelja (bez kôda države)\n(10)"		,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell=new Cell(new Phrase("Vrijednost stečenih dobara\n(u kunama i lipama)\n(11)"				,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell=new Cell(new Phrase("Vrijednost primljenih usluga\n(u kunama i lipama)\n(12)"				,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);
			
			//-------------------------------------
			if(idexml) {
				// The context is built from the package of the generated form classes, and the
				// object factory below comes from the same package.
				JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.pdvsobrazac");
				//** Kreiranje objekta obrazac PDV-S ********************************************************
				ObjectFactory	objFactory = new ObjectFactory();
				ObrazacPDVS		pdvs       = objFactory.createObrazacPDVS();
				//*******************************************************************************************
				KreirajXML(rs, pdvs, objFactory);
				Marshaller m=jc.createMarshaller();
				// formatted.output is switched off, so the XML is written without indentation.
				m.setProperty("jaxb.formatted.output", Boolean.FALSE);
				m.marshal( pdvs, new FileOutputStream(w_outfile) );
				// The statement and result set are closed only on this success path.
				rs.close();
			    stmt.close();
				return;				
			}
			
			//-------------------------------------
			w_redbr  =0;
			Table datatable=null;
			// Uses grouping separators and exactly two decimals. Under a locale with comma
			// separators, 1234567.5 prints as 1,234,567.50.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			table=getTableKucice();
			while(rs.next()) {
				w_redbr++;
				w_kod2		=Fun.myGetString(rs,"kod2" ); 
				w_oib		=Fun.myGetString(rs,"oib" ); 
				w_dobra		=Fun.myGetDouble(rs,"dobra");
				w_usluge	=Fun.myGetDouble(rs,"usluge");
				
				t_dobra  +=w_dobra ;
				t_usluge +=w_usluge;
				
				// Each row is its own five-column table. That lets fitsPage move a whole row to a
				// new page instead of splitting it.
				datatable=getTable();
				datatable.setOffset(-2f);
				cell=new Cell(new Phrase(w_redbr+"",cour08));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				cell=new Cell(new Phrase(w_kod2,cour08));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				cell=new Cell(new Phrase(w_oib.trim(),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				cell=new Cell(new Phrase(fiznos.format(w_dobra),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell=new Cell(new Phrase(fiznos.format(w_usluge),cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// If the row would not fit, the page is ended before the row is added, so it
				// starts the next page.
				if( !writer.fitsPage(datatable) )  document.newPage();
			    document.add(datatable);
			}			
			//-----------------------------------
			datatable=getTable();
			datatable.setOffset(-2f);
			cell=new Cell(new Phrase("Ukupna vrijednost",cour08));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(3);
			cell.setRowspan(2);
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(t_dobra),cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			// The border is TOP plus LEFT plus RIGHT, 1+4+8=13, leaving the bottom open. The label
			// cell below uses BOTTOM plus LEFT plus RIGHT, 2+4+8=14, so each sum and its number
			// look like one box.
			cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.RIGHT);
			datatable.addCell(cell);
			cell=new Cell(new Phrase(fiznos.format(t_usluge),cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.RIGHT);
			datatable.addCell(cell);

			cell=new Cell(new Phrase("(13)",cour08));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
			datatable.addCell(cell);
			cell=new Cell(new Phrase("(14)",cour08));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOTTOM+Rectangle.LEFT+Rectangle.RIGHT);
			datatable.addCell(cell);
			if( !writer.fitsPage(datatable) ) document.newPage();
		    document.add(datatable);                   //---------------
			
			// potvrda
			table=getTableKucice1();
			table.setOffset(40f);
			cell=new Cell(new Phrase("Potvrđujem istinitost navedenih podataka.",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			table.addCell(cell);
			cell=new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell=new Cell(new Phrase("Potpis\n(16)"		,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell=new Cell(new Phrase(	""				,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			
			
			cell=new Cell(new Phrase("Obračun sastavio-la\n(ime i prezime)\n(15)"	,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			// The leading newline drops the name one line lower in the box.
			cell=new Cell(new Phrase(	"\n" + w_ime + " " + w_prezime ,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell=new Cell(new Phrase(	""				,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell=new Cell(new Phrase("Broj telefona/fax/e-mail\n(17)"	,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			
			String tfe="";
			// Joins phone, fax and e-mail one per line, skipping the empty markers: "+" for phone
			// and fax, "" for e-mail. For example, phone "01234567", fax "+" and e-mail "x@y" give
			// "01234567\nx@y". A field that leads the text gets no newline in front of it.
			tfe=(w_telefon.compareTo("+") ==0 ? "" : w_telefon);
			tfe=tfe+(w_fax.compareTo("+")==0 ? "" : (tfe.length() >0?"\n"+w_fax:w_fax));
			tfe=tfe+(w_email.compareTo("")==0 ? "" : (tfe.length() >0?"\n"+w_email:w_email));
			cell=new Cell(new Phrase(	tfe.trim()	,cour10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			// Checks the page fit before adding, so the block is not split across pages.
			if( !writer.fitsPage(table) ) document.newPage();
			document.add(table);
			
			rs.close();
		    stmt.close();
		}catch(BMException e) {
			// A BMException is rethrown with the same message, so earlier text such as the
			// no-invoices message reaches the caller unchanged.
			throw new BMException(e.getMessage());
		}
		catch(ValidationException e) {
			// For a JAXB ValidationException the message is the name of the file whose
			// serializeBody frame appears in the linked exception's stack, followed by that
			// exception's message. getLinkedException must not be null here.
			try{con.close();}
			catch(Exception e1) {}
			e.printStackTrace();
			throw new BMException("["+GetCause(e.getLinkedException(),"serializeBody")+"]"+"\n"+e.getLinkedException().getMessage());
		}
		catch(Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());}
	}
	/**
	 * Walks the stack of ex from the top and returns the source file name of the first frame whose
	 * method name equals what. It returns "" when no frame matches. It can also return null when a
	 * frame has no file name.
	 */
	private String GetCause(Throwable ex, String what) {
		String res="";
		StackTraceElement[] stk=ex.getStackTrace();
		for(int i=0; i < stk.length; i++)
			if(stk[i].getMethodName().compareTo(what)==0) {res=stk[i].getFileName(); break;}
		return res ;}
	//------------------
	private void KreirajXML(	ResultSet rs, ObrazacPDVS pdvs, ObjectFactory objFactory) throws Exception {
		//******************** Tko salje file *************************************************************
				Calendar   w_oddatum=Calendar.getInstance();
				w_oddatum.setTime(d_datumod);
				Calendar   w_dodatum=Calendar.getInstance();
				w_dodatum.setTime(d_datumdo);
				// The form is refused before anything is built if the taxpayer OIB read by
				// citaj_partnera fails Fun.KontrolaOIB.
				if(!Fun.KontrolaOIB(w_oib)) 
					throw new BMException("Neispravan OIB poreznog obveznika  ("+w_oib+") !!!");
				
				//** Zaglavlje zahtjeva PDV-S ****************************************************************
					SZaglavlje zag = objFactory.createSZaglavlje();
					zag.setIspostava(w_sifraisp);
					
					SRazdoblje razdoblje = objFactory.createSRazdoblje();
					razdoblje.setDatumOd(w_oddatum);
					razdoblje.setDatumDo(w_dodatum);
					zag.setRazdoblje(razdoblje);
					
					//*** podaci o sastavljacu obrazca **********************************************
					SObracunSastavio sastavio = objFactory.createSObracunSastavio();
						sastavio.setIme( w_ime);      
						sastavio.setPrezime( w_prezime); 
						// Phone and fax equal to "+", and an empty e-mail, are set to null so they
						// are left out of the document.
						if(w_telefon.compareTo("+")!=0) sastavio.setTelefon( w_telefon);
						else                            sastavio.setTelefon( null  );
						if(w_fax.compareTo("+")!=0)     sastavio.setFax( w_fax);
						else                            sastavio.setFax( null  );
						if(w_email.compareTo("")!=0)    sastavio.setEmail(w_email );
						else                            sastavio.setEmail( null  );
					zag.setObracunSastavio(sastavio);
					//*******************************************************************************
					//*** podaci o obvezniku **********************************************
					SPoslovniSubjektProsireno obveznik = objFactory.createSPoslovniSubjektProsireno();
						// The two name parts are joined with one space. When the second part is
						// empty, a trailing space remains.
						obveznik.setNaziv(w_nazpart1+" "+w_nazpart2 );  //naziv
						obveznik.setOIB(w_oib);
						SAdresa adresa = objFactory.createSAdresa();					
						adresa.setMjesto(w_sifmje);
						adresa.setUlica(w_ulpart);
						// The house number is always written as "0", and the street number stays
						// inside the street text.
						adresa.setBroj("0");
						obveznik.setAdresa(adresa);
					zag.setObveznik(obveznik);
				//*******************************************************************************
				//**  Zahtjev PDV-S ****************************************************************
					pdvs.setVerzijaSheme("1.0");
				//*******************************************************************************
				//***  Metapodaci ***************************************************************
					Metapodaci meta=objFactory.createMetapodaci();
						SNaslovTemeljni naslov=objFactory.createSNaslovTemeljni();
						naslov.setValue("Prijava za stjecanje dobara i primljene usluge iz drugih držva" +
										"  članica Europske unije");
						// Each metadata element carries a Dublin Core element reference in its dc
						// attribute next to its value.
						naslov.setDc("http://purl.org/dc/elements/1.1/title");
						meta.setNaslov(naslov);
						//*****
						SAutorTemeljni author=objFactory.createSAutorTemeljni();
						author.setValue(w_ime+" "+w_prezime);
						author.setDc("http://purl.org/dc/elements/1.1/creator");
						meta.setAutor(author);
						//*****
						SDatumTemeljni sdatum=objFactory.createSDatumTemeljni();
						// The document date is the moment the XML is built, not the reporting
						// period.
						sdatum.setValue(Calendar.getInstance());
						sdatum.setDc("http://purl.org/dc/elements/1.1/date");
						meta.setDatum(sdatum);
						//*****
						SFormatTemeljni format=objFactory.createSFormatTemeljni();
						format.setValue(TFormat.fromValue("text/xml"));
						format.setDc("http://purl.org/dc/elements/1.1/format");
						meta.setFormat(format);
						//*****
						SJezikTemeljni jezik=objFactory.createSJezikTemeljni();
						jezik.setValue(TJezik.fromValue("hr-HR"));
						jezik.setDc("http://purl.org/dc/elements/1.1/language");
						meta.setJezik(jezik);
						//*****
						UUID uuid=new UUID();					
						SIdentifikatorTemeljni ident=objFactory.createSIdentifikatorTemeljni();
						ident.setValue(uuid.toString());
						ident.setDc("http://purl.org/dc/elements/1.1/identifier");
						meta.setIdentifikator(ident);
						//*****
						SUskladjenost uskladjen=objFactory.createSUskladjenost();
						uskladjen.setValue("ObrazacPDVS-v1-0");
						uskladjen.setDc("http://purl.org/dc/terms/conformsTo");
						meta.setUskladjenost(uskladjen);
						//*****
						STipTemeljni tip=objFactory.createSTipTemeljni();
						tip.setValue(TTip.fromValue("Elektronički obrazac"));
						tip.setDc("http://purl.org/dc/elements/1.1/type");
						meta.setTip(tip);
						//*****
						SAdresantTemeljni adresant=objFactory.createSAdresantTemeljni();
						adresant.setValue("Ministarstvo Financija, Porezna uprava, Zagreb");
						meta.setAdresant(adresant);			
					pdvs.setMetapodaci(meta);
				//*******************************************************************************
				//***  Zahtjev PDV-S ************************************************************
					pdvs.setZaglavlje(zag);
					//***** Tijelo 
					STijelo tijelo=objFactory.createSTijelo();
						STijelo.Isporuke tisporuke=objFactory.createSTijeloIsporuke();
						// JAXB list getters return the live list, so adding to isporuke fills
						// tisporuke directly.
						List isporuke    =tisporuke.getIsporukas();
						int redbr=0;
						//--------------------- while(rs.next()) ----------------------------------------
						while(rs.next()) {
							 redbr++;
								 // Country code and supplier id are trimmed here. The PDF loop
								 // trims only the id.
								 w_kod2 	=Fun.myGetString(rs,"kod2" ).trim(); 
								 w_oibp		=Fun.myGetString(rs,"oib" ).trim(); 
								 w_dobra 	=Fun.myGetDouble(rs,"dobra");
								 w_usluge	=Fun.myGetDouble(rs,"usluge"); 

								 ws_dobra +=w_dobra;
								 ws_usluge+=w_usluge;

								 SIsporuka isporuka	=objFactory.createSIsporuka();
								 isporuka.setRedBr (new BigInteger(redbr+""));
								 // fromValue maps the country code onto the enum of the generated
								 // schema classes. A supplier without a country code has a null
								 // kod2 from the left join.
								 isporuka.setKodDrzave(TKodDrzave.fromValue(w_kod2));
								 isporuka.setPDVID(w_oibp);
								 // new BigDecimal(double) keeps the exact binary value before
								 // rounding HALF_UP to two places. So 10.005, stored as slightly
								 // less than that, becomes 10.00.
								 isporuka.setI1(new BigDecimal(w_dobra).setScale(2, BigDecimal.ROUND_HALF_UP) );
								 isporuka.setI2(new BigDecimal(w_usluge).setScale(2, BigDecimal.ROUND_HALF_UP) );
								 isporuke.add(isporuka);
							}
						//-------------------------------------------------------------------------------
						tijelo.setIsporuke(tisporuke);
						SIsporukeUkupno isp_ukupno=objFactory.createSIsporukeUkupno();
					
						// The totals are rounded from the unrounded double sums, so they can
						// differ by a cent from the sum of the rounded rows.
						isp_ukupno.setI1(new BigDecimal(ws_dobra).setScale(2, BigDecimal.ROUND_HALF_UP));
						isp_ukupno.setI2(new BigDecimal(ws_usluge).setScale(2, BigDecimal.ROUND_HALF_UP));
						tijelo.setIsporukeUkupno(isp_ukupno);
					pdvs.setTijelo(tijelo);
				//*******************************************************************************
	}
	//---------------------------------------------------
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);		
		datatable.setPadding(0); datatable.setSpacing(2);
		float[] headerwidths = {10,10,25, 30, 30 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.BOX);
		datatable.setDefaultRowspan(1);				
	    return datatable;                                              
	}
	//-------------------------
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);		
		datatable.setPadding(1); datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);				
	    return datatable;                                              
	}
	//-------------------------
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(7);		
		datatable.setPadding(0); datatable.setSpacing(2);
		float[] headerwidths = { 5,6,14, 18, 18, 18,18};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.1);
		datatable.setBorder(Rectangle.BOX);
		datatable.setDefaultCellBorder(Rectangle.BOX);
		datatable.setDefaultRowspan(1);				
	    return datatable;                                              
	}
	//---------------------------
	public String citaj_oj(String poduzece, String oj) throws BMException {
		String nazoj="";
		try {
			String sql="select nazorgj "+
			     " from torgjed  where poduzece = ?" +
			     " and   nivoorg  = 10" +
			     " and   siforgj  = ?" ;

			PreparedStatement		stmt_read  = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next()) {
			   try {
				    nazoj =Fun.myGetString(rs ,"nazorgj");
				   }
				 catch(Exception sqle) {
			    	   nazoj =sqle.getMessage();
				    }
				}	else {
					 nazoj=Fun.Convert("Ne postoji OJ " + oj + " za nivo 10");
				}
			rs.close();
			stmt_read.close();
			return nazoj;
		} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
		} 
	}	    
	// -------------------------------------- 
	private Table getTableNaslovM() throws BadElementException, DocumentException {
		Table datatable = new Table(6);		
		datatable.setPadding(1); datatable.setSpacing(0);
		float[] headerwidths = {14,16,10, 20, 4, 26 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);				
	    return datatable;                                              
	}
	//-------------------------
	private void PageHead() {
		try {
			BaseFont    wtimes    = BaseFont.createFont(fontpath,  "Cp1250", true);
			BaseFont    wtimesb   = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font cour8    = new Font(wtimes , 8, Font.NORMAL);
			Font cour9b   = new Font(wtimesb, 9, Font.BOLD);
			Font cour10b  = new Font(wtimesb, 10, Font.BOLD);
			Font cour_naslov_b= new Font(wtimesb, 14, Font.BOLD);

			// ----------------------- tablica zaglavlja ----------------------------------------------    
			int border = 15;
			Table table=getTableNaslovM();
//	        ---------------------------------
			Cell cellnaslov=new Cell(new Phrase("POREZNA UPRAVA\nPODRUČNI URED"	,cour8));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			cellnaslov.setBorder(border);
			table.addCell(cellnaslov);
			cellnaslov=new Cell(new Phrase(		w_ured	,cour8));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			cellnaslov.setBorder(border);
			table.addCell(cellnaslov);
			cellnaslov=new Cell(new Phrase(		""	,cour8));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			table.addCell(cellnaslov);
			cellnaslov=new Cell(new Phrase("PDV identifikacijski broj"	,cour8));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			cellnaslov.setBorder(border);
			table.addCell(cellnaslov);
			cellnaslov=new Cell(new Phrase(		"HR"	,cour8));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setLeading(10);
			cellnaslov.setBorder(border);
			table.addCell(cellnaslov);
			cellnaslov=new Cell(new Phrase(		w_oib	,cour8));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			cellnaslov.setBorder(border);
			table.addCell(cellnaslov);
			//--------------
			cellnaslov=new Cell(new Phrase("ISPOSTAVA"	,cour8));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			cellnaslov.setBorder(border);
			table.addCell(cellnaslov);
			cellnaslov=new Cell(new Phrase(		w_sifraisp+" "+ w_ispostava	,cour8));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			cellnaslov.setBorder(border);
			table.addCell(cellnaslov);
			cellnaslov=new Cell(new Phrase(		""	,cour8));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			table.addCell(cellnaslov);
			//--------------
			cellnaslov=new Cell(new Phrase("Porezni obveznik\n(naziv/ime i prezime)"	,cour8));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			cellnaslov.setBorder(border);
			table.addCell(cellnaslov);
			cellnaslov=new Cell(new Phrase(		w_nazpart1	+"\n"+w_nazpart2,cour8));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			cellnaslov.setBorder(border);
			cellnaslov.setColspan(2);
			table.addCell(cellnaslov);
			cellnaslov=new Cell(new Phrase(		""	,cour8));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			cellnaslov.setColspan(3);
			table.addCell(cellnaslov);
			//--------------
			cellnaslov=new Cell(new Phrase("Adresa\n(mjesto, ulica i broj)"	,cour8));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			cellnaslov.setBorder(border);
			table.addCell(cellnaslov);

			cellnaslov=new Cell(new Phrase(		w_sifmje+" "+w_nazmje +"\n"+w_ulpart,cour8));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			cellnaslov.setBorder(border);
			cellnaslov.setColspan(2);
			table.addCell(cellnaslov);
			cellnaslov=new Cell(new Phrase(		""	,cour8));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			cellnaslov.setColspan(3);
			table.addCell(cellnaslov);
			//--------------
			cellnaslov=new Cell(new Phrase("PDV identifikacijski broj\nporeznog zastupnika"	,cour8));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			cellnaslov.setBorder(border);
			table.addCell(cellnaslov);
			cellnaslov=new Cell(new Phrase(		"HR"	,cour8));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setLeading(10);
			cellnaslov.setBorder(border);
			table.addCell(cellnaslov);
			cellnaslov=new Cell(new Phrase(		" "	,cour8));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellnaslov.setLeading(10);
			cellnaslov.setBorder(border);
			table.addCell(cellnaslov);
			//--------------
			document.add(table);
			// naslov
			Table tablenaslov=getTableNaslov();
			cellnaslov=new Cell(new Phrase(Fun.Convert("ZBIRNA PRIJAVA"),cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(6);
			tablenaslov.setOffset(12f);
			document.add(tablenaslov);
			// podaci      1
			tablenaslov=getTableNaslov();
			cellnaslov=new Cell(new Phrase(Fun.Convert("Prijava za stjecanje dobara i "   +
													   "primljene usluge iz drugih drž" +
													   "va  članica Europske unije"),cour9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setLeading(9);
			cellnaslov.setColspan(6);
			tablenaslov.addCell(cellnaslov);
			// podaci      2
			cellnaslov=new Cell(new Phrase(Fun.Convert("Za mjesec " + w_mjesec + " godina "  + w_godina),cour9b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.setLeading(9);
			cellnaslov.setColspan(6);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			//------------------- Zaglavlje ---------------------
			Table zagtable1=getTableZaglavlje1();
			Cell cellz     =new Cell(new Phrase(" ",cour10b));
			// Tablica 1
			cellz=new Cell(new Phrase("Red.\nbr."	,cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("Kod\ndržave"	,cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("PDV\nidentifikacijski\nbroj primatelja\n(bez koda\ndržave)"	,cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("Vrijednost\nisporuke dobara\n(u kunama i lipama)" ,cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("Vrijednost\nisporuke dobara u\npostupcima 42 i 63\n(u kunama i lipama)" ,cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("Vrijednost isporuke\ndobara u okviru\ntrostranog posla\n(u kunama i lipama)" ,cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);

			cellz=new Cell(new Phrase("Vrijednost obavljenih\nusluga\n(u kunama i lipama)" ,cour9b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setLeading(10);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
			//--------------------------------------------------
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//----------------------------------------------------------------------
	public boolean citaj_partnera(String poduzece, long sifpart) throws BMException {
		try {
			String sql="select t1.nazpart1,"+
					   "       t1.nazpart2 , "+
					   "       t1.ulpart , "+
					   "       t1.sifmje , "+
					   "       t3.nazmje , "+
					   "       t1.pdvbroj,"+
					   "       t1.oib    , "+
					   "       t4.porupr , "+
					   "       t4.porured,"+
					   "       t4.porispostava "+
					   " from tpartner t1 left join tmjesto t3 on "+
					   "                 t3.sifmje = t1.sifmje "+
					   "                  left join tpdvgla t4 on "+
					   "                 t4.poduzece=t1.poduzece "+
					   " where t1.poduzece = ?" +
					   " and   t1.sifpart  = ?" ;

			PreparedStatement		stmt_read  = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setLong(2, sifpart);
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next()) {
			   try {
				    w_nazpart1	=Fun.myGetString(rs,"nazpart1").trim();
				    w_nazpart2	=Fun.myGetString(rs,"nazpart2").trim();
				    w_ulpart	=Fun.myGetString(rs,"ulpart").trim();
				    // Numeric codes are turned into text by appending to "", so a read value of 0
				    // shows as "0".
				    w_sifmje	=Fun.myGetInt(rs,"sifmje")+"";
				    w_nazmje	=Fun.myGetString(rs,"nazmje").trim();
				    w_oib		=Fun.myGetString(rs,"oib").trim();
				    w_ispostava	=Fun.myGetString(rs,"porupr").trim();
				    w_ured      =Fun.myGetString(rs,"porured").trim();
				    w_sifraisp  =Fun.myGetInt(rs,"porispostava")+"";					   
				   }
				 catch(Exception sqle) {
			    	   w_nazpart1	=sqle.getMessage();
			    	   }
				}	else {
					 w_nazpart1	="Nije našao partnera";
					 w_nazpart2	="";
					 w_ulpart	="";
					 w_sifmje	="";
					 w_nazmje	="";
					 w_oib		="";
					 w_ispostava ="";
					 w_ured		="";
					 w_sifraisp	="";
				}
			rs.close();
			stmt_read.close();					
			return true;
		} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		        throw new BMException(sqle.getMessage());
		}
	}

	//---------------
	public long citaj_trgpart(String poduzece, String trgovina) throws BMException {
		long sifpart=0;
		try {
			String sql="select sifpart  from ttrgovin  where poduzece = ?" +
			" and   siftrg   = ?";

			PreparedStatement	stmt_read  = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, trgovina);
			ResultSet	rs=stmt_read.executeQuery();
		    if(!rs.next()) 
		    	throw new BMException("Prijavite vlasnika u unosu trgovina");
		    sifpart=Fun.myGetLong(rs,"sifpart");				    
			rs.close();
			stmt_read.close();
			return sifpart;
		} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		        throw new BMException(sqle.getMessage());
		}
	}
	//-------------------------
	private Table getTableKucice() throws BadElementException, DocumentException {
		Table datatable = new Table(6);		
		datatable.setPadding(1); datatable.setSpacing(0);
		float[] headerwidths = {15,20,05, 20, 05, 15 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.BOX);
		datatable.setDefaultRowspan(1);				
	    return datatable;                                              
	}
	//-------------------------
	private Table getTableKucice1() throws BadElementException, DocumentException {
		Table datatable = new Table(5);		
		datatable.setPadding(1); datatable.setSpacing(0);
		float[] headerwidths = {25,25,05, 20, 20 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.BOX);
		datatable.setDefaultRowspan(1);				
	    return datatable;                                              
	}
	//-------------------------
	protected String citaj_mjesec_obrade(int mjesec) {
		PreparedStatement st=null;
		ResultSet rs=null;
		Date datum_od=null;
		String wmjesec="";
		try {
			String sqlstr="select datumod" +
			" from tobrada_li "
			+ "  where poduzece  = ?" 
			+ "   and godina    = ?" 
			+ "   and broobr    = ?" ;
			st = con.prepareStatement(sqlstr);
			try {
				st.setString(1, w_poduzece);
				st.setString(2, w_godina);
				st.setInt(3, mjesec);
				rs=st.executeQuery();
				if(rs.next()) {
					datum_od=Fun.myGetDate(rs,1);
			    	wmjesec =Fun.FormatDate(datum_od, "MMMMM" );							
				}
			}
			catch (SQLException ex) {
				System.out.println(ex.getErrorCode());
				System.out.println(ex.getMessage());
				System.out.println(ex.getSQLState());
			}
		}
		catch(Exception e) {
			// any other failure leaves the month name empty
		}
		finally {
			// rs stays null if preparing or running the query failed, and the empty catches absorb
			// the resulting NullPointerException on close.
			try {rs.close();} catch(Exception e) {}
			try {st.close();} catch(Exception e) {}
		}
		return wmjesec;
	}
}

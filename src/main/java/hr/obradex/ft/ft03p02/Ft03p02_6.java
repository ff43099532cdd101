/*
 * Builds a landscape A4 PDF recap of card entries, taken from the current table, the archive table
 * or both, and filtered by ranges passed as arguments. The finished file's path is then handed to
 * Fun.run. main parses the arguments into fields, reads settings from IniXml, opens the JDBC
 * connection, creates a temporary PDF file and lets citaj_logo override the logo settings before
 * writing begins. Report0 then builds the query, binds the filters through bindFilter and writes
 * one table per record plus a totals row. MyPageEvents calls PageHead at the start of every page
 * through the shared static args1, and it stamps a page-number footer whose total is filled in
 * when the document closes.
 */
package hr.obradex.ft.ft03p02;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEvent;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Ft03p02_6 {
	/**
	 * Static so that main, Report0, PageHead and the inner page-event class all write to the same
	 * document and writer.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset after citaj_logo runs, and used in PageHead as the fixed part of the
	 * title cell's leading, which pushes the title below the logo.
	 */
	public float F_logoOfset;
	public Connection con;
	/**
	 * Prefix for the temporary PDF name; File.createTempFile needs a prefix of at least three
	 * characters, and this one is long enough.
	 */
	public String naziv_cjenika = "Rek_korisnika_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int w_sifpartod = 0;
	public int w_sifpartdo = 0;
	public int w_sifspod = 0;
	public int w_sifspdo = 0;
	public int w_sifradod = 0;
	public int w_sifraddo = 0;
	public int w_uslugaod = 0;
	public int w_uslugado = 0;
	public int w_sifplacod = 0;
	public int w_sifplacdo = 0;
	/**
	 * Amount range bound to t1.iznos with setDouble; both ends are parsed with
	 * MyDouble.parseDouble from arguments 20 and 21.
	 */
	public double w_iznosod = 0;
	public double w_iznosdo = 0;
	public int w_daliopis = 0;
	/**
	 * Picks the source table. 0 reads f_tkart only, 2 reads f_tkart united with f_tkart_arh, and 3
	 * reads f_tkart_arh only. PageHead picks the title text from the same value.
	 */
	public int w_tip_liste = 0;

	/**
	 * Text from argument 13 that is appended after the WHERE clause, so it must be a complete SQL
	 * fragment such as an order clause, or blank.
	 */
	public String w_order = " ";

	public int wbrojac = 0;
	public int i = 0; 
	/**
	 * Replaced in main by the caller's argument array; it is static so MyPageEvents can hand it to
	 * PageHead on every page start.
	 */
	public static String[] args1 = { "", "", "", "", "", "", "", "", "", "" ,
		"", "", "", ""  , "", "", "", "", "", "" 
		,"", "", "", "" , "", "", ""
	} ;
	public int w_R_zelena = 28;
	public int w_G_zelena = 139;
	public int w_B_zelena = 17;;	

	
	/**
	 * Expects at least 22 arguments: 0–6 are codes kept as strings, 7–10 and 14–19 must parse as
	 * ints, and 20–21 must parse as doubles. 11–12 are dates in dd-mm-yyyy form read later by
	 * Report0 and PageHead, and 13 is the order text. A missing or non-numeric value throws before
	 * any try block is entered.
	 */
	public void main(String args[]) {

		// ovo je za parametre
		args1 = args;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifpartod = Integer.parseInt(args[7]);
		w_sifpartdo = Integer.parseInt(args[8]);
		w_sifspod = Integer.parseInt(args[9]);
		w_sifspdo = Integer.parseInt(args[10]);
		// Indices 11 and 12 are skipped here because only Report0 and PageHead read the dates.
		w_order = args[13];
		
		w_tip_liste =  Integer.parseInt(args[14]);  	
		w_uslugaod =  Integer.parseInt(args[15]); 		
		w_uslugado =  Integer.parseInt(args[16]); 	
		w_daliopis =  Integer.parseInt(args[17]); 	
		w_sifplacod = Integer.parseInt(args[18]);
		w_sifplacdo = Integer.parseInt(args[19]);
		w_iznosod = MyDouble.parseDouble(args[20]);
		w_iznosdo = MyDouble.parseDouble(args[21]);
		
		 try {
			 // Exceptions are only printed, so the lookups below still run, and any key that is
			 // not found comes back as "N/A".
			 IniXml.IniXml();
		 } catch (Exception ep) {    // Catch exception if any 
			 ep.printStackTrace();
		 }
		
		/*----------------------------------------------------------- 
		 *  parametri iz inixml
		 */
		databaseDirectory =	IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory =	IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath   = IniXml.opcije.get("acrobatpath"  ,"N/A");	
		dbDriver = 		IniXml.opcije.get("dbDriver","N/A");
		dbUrl = 		IniXml.opcije.get("dbUrl","N/A");
		dbUser =      IniXml.opcije.get("dbUser","N/A");
		dbPassword =  IniXml.opcije.get("dbPassword","N/A");
		fontpath =	IniXml.opcije.get("fontpath","N/A");	
		potpisfontpath =	IniXml.opcije.get("potpisfontpath","N/A");
		try {
			String databaseDriverName = dbDriver;	
			// Loads the configured driver class before DriverManager is asked for a connection; on
			// failure con stays null and the later prepareStatement calls throw inside their own
			// try blocks.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// 
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		// temp pdf file
		File pdffile3 = new File(pdfDirectory );
		File pdffile1 = new File(naziv_cjenika);
		try {
			// Creates an empty file with a unique generated name in pdfDirectory, so repeated runs
			// with the same partner range do not overwrite each other's output.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);		            
			sNameOfPdf = pdffile1.getCanonicalPath();    
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// 
		/*----------------------------------------------------------- 
		 * logo 
		 */
		logoFile = 	IniXml.opcije.get("logoFile","N/A");
		logoX = 	IniXml.opcije.get("logoX"   ,"N/A");
		logoY = 	IniXml.opcije.get("logoY"   ,"N/A");
		logoposX =  IniXml.opcije.get("logoposX","N/A");
		logoposY =  IniXml.opcije.get("logoposY","N/A");
		logoOfset =	IniXml.opcije.get("logoOfset","N/A");
		// Must run before the parse below so that a tlogo row can replace the "N/A" config values
		// with numbers.
		citaj_logo();	// ovo je za logo
		// logoOfset must be numeric by now. This parse is outside any try block, so a non-numeric
		// value ends main before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		/*---------------------------------------------------------- */    	
		try {
			// set the page size (A4)
			document = new Document(PageSize.A4.rotate(),0,0,15,15);
			// create a PdfWriter which does the actually writing to the document file 
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// Registered before open so the footer template and font exist, and the heading is
			// drawn from the first page on.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);
			// header and footer of the document
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Wellness centar. 2.00"); 
			document.addSubject(Fun.Convert("Rekapitulacija iz kartice korisnika "));		
			// open the document
			document.open();
			// add header and Body
			Report0(args);
			// close the document -- no further text may be added!!!!
			document.close();
			//--------------------------------------------------------------
			String[] ppp = {sNameOfPdf}; 
			// Gets the canonical temp-file path set earlier, or the fallback name if creating the
			// temp file failed.
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Queries the card entries and writes one row per record, an optional description row, and
	 * finally a totals row. w_tip_liste and w_daliopis are not re-read here, so the values main
	 * set are used.
	 */
	private void Report0(String[] args) {
		try { 
			// Re-parses the same arguments that main already stored, so the values are the same as
			// those set there.
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2] ;
			w_trgovina = args[3]  ;
			w_godina = args[4];
			w_status = args[5] ;
			w_operater = args[6];
			w_sifpartod = Integer.parseInt(args[7]) ;
			w_sifpartdo = Integer.parseInt(args[8]) ;
			w_sifspod = Integer.parseInt(args[9]) ;
			w_sifspdo = Integer.parseInt(args[10]) ;
			w_order = args[13].trim() ;
			w_uslugaod =  Integer.parseInt(args[15]);
			w_uslugado =  Integer.parseInt(args[16]);
			w_sifplacod = Integer.parseInt(args[18]);  	
			w_sifplacdo = Integer.parseInt(args[19]);  
			w_iznosod = MyDouble.parseDouble(args[20]);  	
			w_iznosdo = MyDouble.parseDouble(args[21]);  	
			//  datum
			//0123456789
			//12-01-2012
			String ddd  = args[11].trim();
			// Turns dd-mm-yyyy into yyyy-mm-dd by position: characters 0–1 are the day, 3–4 the
			// month and 6 onward the year. Any input shorter than six characters throws here.
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5); 
			String dyear = ddd.substring(6); 
			String ddd_1  = args[12].trim();
			String dday_1 = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5); 
			String dyear_1 = ddd_1.substring(6); 
			String datumOd = dyear + "-" + dmonth + "-" + dday;
			String datumDo = dyear_1 + "-" + dmonth_1 + "-" + dday_1;
			//     
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font courgd8 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.NORMAL);
			Font cour_b = new Font(wtimes,        20, Font.BOLD);

			//------------------------------------
			double w_suma=0, w_sumad=0, w_suma2=0, w_suma_min = 0;
			//------------------------------------
			String sql = " select "
				+ "   t1.poduzece "  + " , t1.sifpart  " + " , t3.nazpart1 " + " , t1.datum    "  + " , t1.redbr    "  
 			    + " , t1.oper     "  + " , t1.opis     "  + " , t1.status   "  + " , t1.sifsp    "  
				+ " , t2.naziv    "  + " , t4.nazplac  "  + " , t1.iznos    "  + " , t1.iznos2   "  + " , t1.trajanje "
				+ " , t1.sifplac  "               		
				+ " from f_tkart t1  " 
				+ " left join f_tsprave t2 "
				+ "   on  t1.poduzece = t2.poduzece"
				+ "   and  t1.sifsp   =  t2.sifsp"
				+ " left join tpartner t3 "
				+ "   on  t1.poduzece = t3.poduzece"
				+ "   and  t1.sifpart  = t3.sifpart"
				+ " left join tvrplac t4 "
				+ "   on  t1.poduzece = t4.poduzece"
				+ "   and  t1.sifplac  = t4.sifplac"
				+ " where          t1.poduzece    = ? "
                +" and  t1.sifpart   between ? and ? "
				+" and  t1.sifsp     between ? and ? "
				+" and  t1.sifrax    between ? and ? "
				+" and  t1.sifplac   between ? and ? "
				+" and  t1.iznos     between ? and ? "
				+" and  t1.datum     between ? and ? "
				;
			String sql1 = " select "
				+ "   t1.poduzece "  + " , t1.sifpart  " + " , t3.nazpart1 " + " , t1.datum    "  + " , t1.redbr    "  
 			    + " , t1.oper     "  + " , t1.opis     "  + " , t1.status   "  + " , t1.sifsp    "  
				+ " , t2.naziv    "  + " , t4.nazplac  "  + " , t1.iznos    "  + " , t1.iznos2   "  + " , t1.trajanje "
				+ " , t1.sifplac  ";
			sql1								    
				= sql1
				+ " from f_tkart_arh t1  " 
				+ " left join f_tsprave t2 "
				+ "   on  t1.poduzece = t2.poduzece"
				+ "   and  t1.sifsp   =  t2.sifsp"
				+ " left join tpartner t3 "
				+ "   on  t1.poduzece = t3.poduzece"
				+ "   and  t1.sifpart  = t3.sifpart"
				+ " left join tvrplac t4 "
				+ "   on  t1.poduzece = t4.poduzece"
				+ "   and  t1.sifplac  = t4.sifplac"
				+ " where          t1.poduzece    = ? "
                +" and  t1.sifpart   between ? and ? "
				+" and  t1.sifsp     between ? and ? "
				+" and  t1.sifrax    between ? and ? "
				+" and  t1.sifplac   between ? and ? "
				+" and  t1.iznos     between ? and ? "
				+" and  t1.datum     between ? and ? "
				;
			
			
			
			// Any other w_tip_liste value leaves sql as the plain f_tkart query with nothing
			// appended.
			if ( w_tip_liste == 0 ) {			
				sql = sql + w_order + " ";
			}
			if ( w_tip_liste == 2 ) {			
				sql = sql + " union " + sql1 + w_order + " ";
			}
			if ( w_tip_liste == 3 ) {			
				sql = sql1 + w_order + " ";
			}			
			
			Fun.MyDebug("lista=" + sql);
			PreparedStatement stmt = con.prepareStatement(sql);	
			// bindFilter fills 13 placeholders and returns the next index. For the union, the
			// second call starts at 14 and fills 14 through 26 for the archive half.
			int idx = bindFilter(stmt, 1, datumOd, datumDo);
			if ( w_tip_liste == 2 ) {
				bindFilter(stmt, idx, datumOd, datumDo);
			}
			ResultSet rs = stmt.executeQuery();                   	
			// ciklus po zapisima
			boolean prvi_prolaz = false;
			while (rs.next()) {

				if ( prvi_prolaz ) {
					prvi_prolaz = false;     					 						
				}     
				// ispisujem
				PdfPTable zagtable1 = getTable();
				PdfPCell cellz = null;
				//
				// datum
				//
				ddd  = Fun.myGetString(rs, "datum");
				// Assumes datum comes back as a yyyy-mm-dd string: substring(8) takes everything
				// from index 8 to the end as the day, and the result is shown as dd.mm.yyyy.
				dday   = ddd.substring(8);
				dmonth = ddd.substring(5,7); 
				dyear  = ddd.substring(0,4); 
				//
				cellz = new PdfPCell(new Phrase(dday + "." + dmonth + "." + dyear, cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				//---------------------- sifpart  --------------------
				cellz  = new PdfPCell(new Phrase(Fun.myGetString(rs, "sifpart"), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				//---------------------- nazpart1 ----------------------
				cellz  = new PdfPCell(new Phrase(Fun.myGetString(rs, "nazpart1").trim(), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				// sifsp 4 
				cellz  = new PdfPCell(new Phrase(Fun.myGetString(rs, "sifsp")  , cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				// naziv 5
				cellz  = new PdfPCell(new Phrase(Fun.myGetString(rs, "naziv")  , cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				// iznos 6
				DecimalFormat f_iznos = new DecimalFormat("###,##0.00"); 	
				// Positive amounts go in the Iznos column, and anything else shows 0,00 there. For
				// example, an iznos of -50 prints 0,00 here and -50,00 in the Dug column below.
				if ( Fun.myGetDouble(rs, "iznos") > 0 ) {	
					cellz = new PdfPCell(new Phrase(f_iznos.format(Fun.myGetDouble(rs, "iznos")) , cour10b));
				}
				else {	
					cellz = new PdfPCell(new Phrase(f_iznos.format(0) , cour10b));
				}
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				// iznos2
				DecimalFormat f_iznos2 = new DecimalFormat("###,##0.00");
				cellz = new PdfPCell(new Phrase(f_iznos2.format(Fun.myGetDouble(rs, "iznos2")) , cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				// duguje 
				if ( Fun.myGetDouble(rs, "iznos") > 0 ) {	
					cellz = new PdfPCell(new Phrase(f_iznos.format(0) , cour10b));
				}
				else {	
					cellz = new PdfPCell(new Phrase(f_iznos.format(Fun.myGetDouble(rs, "iznos")) , cour10b));
				}
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				// trajanje
				DecimalFormat f_trajanje = new DecimalFormat("#####0");
				cellz = new PdfPCell(new Phrase(f_trajanje.format(Fun.myGetDouble(rs, "trajanje")) , cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				// sifplac
				cellz  = new PdfPCell(new Phrase(Fun.myGetString(rs, "sifplac").trim(), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				cellz  = new PdfPCell(new Phrase(Fun.myGetString(rs, "nazplac").trim(), cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
				// ---- kraj  
				if ( Fun.myGetDouble(rs, "iznos") > 0 ) {
					w_suma = w_suma + Fun.myGetDouble(rs, "iznos") ;
				}
				else {
					w_sumad = w_sumad + Fun.myGetDouble(rs, "iznos") ;
				}
				w_suma2 = w_suma2 + Fun.myGetDouble(rs, "iznos2") ;
				
				w_suma_min = w_suma_min + Fun.myGetDouble(rs, "trajanje") ;
				// 
				document.add(zagtable1);
				// opis
				if ( w_daliopis == 1 && Fun.myGetString(rs, "opis").trim().compareTo("") != 0) {
		                zagtable1 = getTable();
		                cellz = null;
		                Fun.MyDebug("štampam opis=" + Fun.myGetString(rs, "opis") + "=");
		                cellz = new PdfPCell(new Phrase("", cour10b));
			            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			            cellz.setColspan(3);
			            zagtable1.addCell(cellz);
		                cellz = new PdfPCell(new Phrase(Fun.myGetString(rs, "opis"), cour10b));
			            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			            cellz.setColspan(8);
			            zagtable1.addCell(cellz);
		                //---------------------- 1 opis  --------------------
		                document.add(zagtable1);
		            }
				// kraj stampa opisa
			}
			//-----------------
            PdfPTable zagtable1 = getTable();
            PdfPCell cellz = null;
            // U K U P N O 
            cellz = new PdfPCell(new Phrase("U K U P N O", cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setColspan(4);
			zagtable1.addCell(cellz);
			// 5
            cellz = new PdfPCell(new Phrase(" ", cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// iznos
			DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00"); 	
			cellz = new PdfPCell(new Phrase(f_iznos.format(w_suma)  , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// iznos2
			DecimalFormat f_iznos2 = new DecimalFormat("###,###,##0.00"); 	
			cellz = new PdfPCell(new Phrase(f_iznos2.format(w_suma2)  , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// dugovanja
			cellz = new PdfPCell(new Phrase(f_iznos.format(w_sumad)  , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// trajanje
			DecimalFormat f_trajanje = new DecimalFormat("#####0"); 	
			cellz = new PdfPCell(new Phrase(f_trajanje.format(w_suma_min)  , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			
			cellz = new PdfPCell(new Phrase("", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);
			
			document.add(zagtable1);
			//-----------------
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}


	/**
	 * Binds the filter values in the same order as the placeholders in both queries: company,
	 * partner, sifsp, sifrax, payment type, amount and date ranges. It returns the index after the
	 * last one it binds, so a second call can continue in the union's second half.
	 */
	private int bindFilter(PreparedStatement ps, int idx, String datumOd, String datumDo) throws SQLException
	{
		ps.setString(idx++, w_poduzece.trim());
		ps.setInt(idx++, w_sifpartod);
		ps.setInt(idx++, w_sifpartdo);
		ps.setInt(idx++, w_sifspod);
		ps.setInt(idx++, w_sifspdo);
		ps.setInt(idx++, w_uslugaod);
		ps.setInt(idx++, w_uslugado);
		ps.setInt(idx++, w_sifplacod);
		ps.setInt(idx++, w_sifplacdo);
		ps.setDouble(idx++, w_iznosod);
		ps.setDouble(idx++, w_iznosdo);
		ps.setString(idx++, datumOd);
		ps.setString(idx++, datumDo);
		return idx;
	}

	/**
	 * Formats a date with a SimpleDateFormat pattern; a new formatter is made on every call.
	 */
	public String FormatDate(Date date, String pattern)
	{
		SimpleDateFormat fmt = new SimpleDateFormat(pattern);
		return fmt.format(date);
	}


	/**
	 * Page events. The footer template is created at open, the footer text is drawn at the end of
	 * each page, the heading is added at the start of each page, and the page total is written
	 * into the shared template at close.
	 */
	private class MyPageEvents extends PdfPageEventHelper implements PdfPageEvent {
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// The 50×50 template is placed on every page, but it stays empty until
				// onCloseDocument writes the total into it.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			}
			catch(DocumentException de) {
			} 
			catch(IOException ioe) {
			}
		}

		/**
		 * Draws the fixed footer text at the lower left and "Strana N / " right-aligned to end at
		 * x=800. The template is then placed right after it, at the same x, so the total appears
		 * after the slash.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Example Soft Information Systems";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT,
					potpis,
					24,
					14, 0);
			//Broj stranice
			int pageN = writer.getPageNumber(); 
			String text = "Strana   "+ pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,
					text,
					800,
					18,
					0);
			cb.endText();
			// Every page points to the same template, so text written into it at close shows up on
			// all pages at once.
			cb.addTemplate(template, 800, 18);
		}
		
		/**
		 * Adds the title, the filter lines and the column header at the top of each page, so the
		 * heading repeats after every page break.
		 */
		public  void onStartPage(PdfWriter writer, Document document) {
			if(document.isOpen()) {
				PageHead(args1);    
			}
		}

		/**
		 * At close the writer's page number is already one past the last page, hence the minus
		 * one. For example, after three pages it reports 4, so the template shows 3.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	// ------- ------------------------------------------------------------
	private PdfPTable getTable() throws BadElementException, DocumentException 
	{
		//                                                                        11
		PdfPTable datatable = new PdfPTable(11);
		// The widths are relative and are scaled to the locked total of 750 points. They add up to
		// 1935, so the first column gets about 130/1935×750 ≈ 50 points. PageHead uses the same
		// layout, which keeps data and header columns aligned.
		float[] widths = new float[] {      130f, 100f, 350f, 100F, 450f, 135f, 135f, 135f, 100f, 50f, 250f};
		datatable.setTotalWidth(750f);
		datatable.setWidths(widths);
		datatable.setLockedWidth(true);
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
	    
		PdfPCell cell = new PdfPCell(new Phrase(""));
	    cell.setColspan(1);
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    return datatable; 
	}

	private PdfPTable getTableNaslov() throws BadElementException, DocumentException 
	{
		// Single-column table for the title and filter lines. Its width is not locked, so iText
		// lays it out by its width percentage rather than by the 100 set here.
		PdfPTable datatable = new PdfPTable(1);
		float[] widths = new float[] {      150f };
		datatable.setTotalWidth(100f);
		datatable.setWidths(widths);
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
	    
		PdfPCell cell = new PdfPCell(new Phrase(""));
	    cell.setColspan(1);
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cell.disableBorderSide(Rectangle.BOX);
	    return datatable; 
	}
	
	/**
	 * Same 11 columns and widths as getTable, so the header cells line up with the data and totals
	 * rows.
	 */
	private PdfPTable getTableZaglavlje1() throws BadElementException, DocumentException 
	{
		//                                                                        11
		PdfPTable datatable = new PdfPTable(11);
		float[] widths = new float[] {      130f, 100f, 350f, 100F, 450f, 135f, 135f, 135f, 100f, 50f, 250f};
		datatable.setTotalWidth(750f);
		datatable.setWidths(widths);
		datatable.setLockedWidth(true);
		datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
	    
		PdfPCell cell = new PdfPCell(new Phrase(""));
	    cell.setColspan(1);
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    return datatable; 
	}


	/**
	 * Writes the page heading: the logo drawn at an absolute position, the title chosen by
	 * w_tip_liste, one centred line per filter range, and the bold column header. Every failure is
	 * caught and printed, so a page can end up with a partial heading.
	 */
	private void PageHead(String[] args) {
		try {
			if(!document.isOpen()) {
				return;
			}
			Fun.MyDebug("document.open="+document.isOpen());
			Fun.MyDebug("pagehead-"+F_logoOfset);
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font courgd8 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes,        20, Font.BOLD);
			// ------- ------------------------------------------------------------
			// The PdfContentByte is the layer between the document and the pdf
			// engine. 
			PdfContentByte cb = writer.getDirectContent();
			// ------- ------------------------------------------------------------
			// logo    ------------------------------------------------------------
			float a, b, x, y;
			// Defaults are used when a logo value does not parse. The parses share one try block,
			// so once one fails the ones after it keep their defaults. For example, if logoY is
			// "N/A", a keeps its parsed value while b, x and y stay at 50, 400 and 790.
			a=100f; b=50f;x=400f;y=790f;
			try {
				a=Float.parseFloat(logoX);
				b=Float.parseFloat(logoY);
				x=Float.parseFloat(logoposX);
				y=Float.parseFloat(logoposY);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// slika
			Image jpeg = Image.getInstance(logoFile);	
			jpeg.scaleToFit(a,b);		
			// scaleToFit keeps the aspect ratio within a by b. The matrix draws the image at its
			// scaled width and height with its lower-left corner at (x, y).
			cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), x,y);
			// ------- ------------------------------------------------------------
			// Naslov		       												  
			PdfPTable tablenaslov = getTableNaslov();	
			// Picks the title from the same w_tip_liste values that Report0 uses to pick the
			// table.
			String s_tekst = "Rekapitulacija iz kartica ";
			if ( w_tip_liste == 2 ) {
				s_tekst = "Rekapitulacija iz kartica i arhive ";
			}
			if ( w_tip_liste == 3 ) {
				s_tekst = "Rekapitulacija iz arhive ";
			}
			PdfPCell cellnaslov = new PdfPCell(new Phrase(s_tekst, cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.disableBorderSide(Rectangle.BOX); 
			// Leading is F_logoOfset plus 1 times the font size, so a larger offset moves the
			// title further down below the logo.
			cellnaslov.setLeading(F_logoOfset, 1f);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			// ------- ------------------------------------------------------------
			// Za period		
			//  datum
			String ddd  = args[11].trim();
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5); 
			String dyear = ddd.substring(6); 
			String ddd_1  = args[12].trim();
			String dday_1 = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5); 
			String dyear_1 = ddd_1.substring(6); 
			// kraj datum
			tablenaslov = getTableNaslov();	
			cellnaslov = new PdfPCell(new Phrase(Fun.Convert("Za period od " + ddd + " do  " + ddd_1), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.disableBorderSide(Rectangle.BOX);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			// ------- ------------------------------------------------------------
			// maska odabira
			tablenaslov = getTableNaslov();	
			cellnaslov = new PdfPCell(new Phrase(Fun.Convert("Od korisnika " + args[7].trim() + " do  " + args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.disableBorderSide(Rectangle.BOX);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			// usluge

			tablenaslov = getTableNaslov();	
			cellnaslov = new PdfPCell(new Phrase(Fun.Convert("Od usluge " + args[9].trim() + " do  " + args[10].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.disableBorderSide(Rectangle.BOX);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();	
			cellnaslov = new PdfPCell(new Phrase(Fun.Convert("Uslugu obavio  " + args[15].trim() + " do  " + args[16].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.disableBorderSide(Rectangle.BOX);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();	
			cellnaslov = new PdfPCell(new Phrase(Fun.Convert("Od vrste pla\u0107anja " + args[18].trim() + " do  " + args[19].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellnaslov.disableBorderSide(Rectangle.BOX);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			// ------- ------------------------------------------------------------
			//
			PdfPTable zagtable1 = getTableZaglavlje1();
			PdfPCell cellz = new PdfPCell(new Phrase(" ", cour10b));

			cellz = new PdfPCell(new Phrase(Fun.Convert("Datum"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			//---------------------- sifra  --------------------
			cellz  = new PdfPCell(new Phrase(Fun.Convert("\u0160ifra"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//---------------------- prezime i ime ----------------------
			cellz  = new PdfPCell(new Phrase(Fun.Convert("Prezime i Ime"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
		
			// Usluga 4 
			cellz  = new PdfPCell(new Phrase(Fun.Convert("Usluga")  , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// Naziv usluge 5
			cellz  = new PdfPCell(new Phrase(Fun.Convert("Naziv usluge")  , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			// Iznos 6
			cellz  = new PdfPCell(new Phrase(Fun.Convert("Iznos")  , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			//   ---------------------- 1ab  ---------------------------
			//      Iznos2
			cellz  = new PdfPCell(new Phrase(Fun.Convert("Iznos2")  , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// dug i trajanje
			cellz  = new PdfPCell(new Phrase(Fun.Convert("Dug")  , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz  = new PdfPCell(new Phrase(Fun.Convert("Minuta")  , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			// vrsta plaćanja
			cellz  = new PdfPCell(new Phrase(Fun.Convert("Pl.")  , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz  = new PdfPCell(new Phrase(Fun.Convert("Naziv pla\u0107anja")  , cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			// Leaves a gap between the filter lines and the column header.
			zagtable1.setSpacingBefore(20.0f); 
			document.add(zagtable1);			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Reads the store row and its partner for the current company and store code; the cursor is
	 * advanced once, and true is returned whether or not a row is found or an error is caught.
	 */
	private boolean citaj_trgovinu() {
		try {
			String sql = "select t1.poduzece, "
					+ "       t1.siftrg  , "
					+ "       t1.sifpart , "
					+ "       t2.nazpart1 "
					+ "   from ttrgovin t1 ,tpartner t2 "
					+ "where t1.poduzece = ?"
					+ "  and   t1.siftrg   = ?"
					+ "  and   t1.poduzece = t2.poduzece"
					+ "  and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if  (rs.next()) {
			} 
			rs.close();
			stmt_read.close();    
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
	// ------------ ucitavanje logo
	private boolean citaj_logo() {
		try {
			String sql = "select *    "
					+ "   from tlogo  "
					+ "where poduzece = ?"
					+ " and   oj       = ?"
					+ "";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if  (rs.next()) {
				// The stored file name is trimmed and resolved under resources/, relative to the
				// working directory, and PageHead loads the image from that path.
				logoFile = "resources/" + rs.getString("filelong").trim()  ;
				logoX    = rs.getString("logoxl").trim() ;
				logoY    = rs.getString("logoyl").trim() ;
				logoposX = rs.getString("logoposxll").trim();
				logoposY = rs.getString("logoposyll").trim();
				logoOfset = rs.getString("logoofsetl").trim() ;
			} 
			rs.close();
			stmt_read.close();    
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		//
		return true;
	}	

}

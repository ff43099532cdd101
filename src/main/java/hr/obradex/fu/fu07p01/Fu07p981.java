/*
 * Reads settings from IniXml and eight command-line arguments, opens a PDF document under a unique
 * temporary name, then connects over JDBC and runs one batch update. The update finds each obrada
 * 71 invoice that has an obrada 59 invoice with the same partner and object, and writes that 59
 * invoice number into tkupci.vezaold. Two prepared statements live in shared fields:
 * update_minimalne_racune creates them, then hands each row to azuriraj_racun. Progress is printed
 * to the console, and the PDF footer comes from a page-event helper.
 */
package hr.obradex.fu.fu07p01;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.IniXml;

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
import java.util.Locale;

import javax.swing.JTextArea;

/**
 * Automatska obrada: za svaki racun obrade 71 upisuje u tkupci.vezaold
 * pripadni racun obrade 59 istog partnera i objekta.
 */
public class Fu07p981 {

	/**
	 * The document and writer are set up in the constructor and stay open while Report0 runs, so
	 * the page events fire against this writer.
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
	String dateFormat = "";
	String logoFile="";
	String logoX="";
	String logoY="";
	String logoposX="";
	String logoposY="";
	String logoposXr="";
	String logoposYr="";
	String logoOfset="";
	String fontpath="";
	String fontpathb="";
	String FUfakturirao="";
	
	float F_logoOfset =0;

	/**
	 * The connection is opened in Report0 and closed at the end of the constructor.
	 */
	public Connection con;
	String naziv_liste = "Automatska_obrada_";
	/**
	 * These w_ values are overwritten from args[0] to args[6] in the constructor; the defaults
	 * only hold until then.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_sqlwhere = "";

	int wsifart = 0;
	String wnazart = "";
	String wjm = "";
	double wporez = 0;
	int wredbr = 0;
	int wbrodok = 0;
	int w_od_racuna = 0;
	int w_do_racuna = 0;
	int wsifpart = 0;
	int wsifmje = 0;
	String wnazpart1 = "";
	String wnazpart2 = "";
	String wulpart = "";
	String wnazmje = "";
	String wpdvbroj = "";
	String wdatum = "";
	String wkomentar = "";
	String wobjekt = "";
	String wtippart = "";
	double wkolicina = 0;
	double wcijena = 0;
	double wporez2 = 0;
	double wiznos = 0;
	double wukupno = 0;
	double wosnpor0 = 0;
	double wosnpor22 = 0;
	double wporez0 = 0;
	double wporez22 = 0;
	String old_objekt = "";
	String old_tippart = "";
	String wtipcije = "";
	String wod = "";
	String wdo = "";
	String wdvo = "";
	String wbroobr_kam = "";

	int[] vsifart;
	String[] nazart;
	String[] jm;
	double[] cijena;
	double[] porez;
	int lenart;
	int wbroobr;
	int min_racun;
	int max_racun;

	int wminrac;
	
	int wbrojkam;
	int wbrojkam2;
	int wizvorkam;
	JTextArea wopis;
	int wbrojobj = 0;
	
	String stdateFormat = "dd.MM.yyyy";

	DecimalFormat fm2 = new DecimalFormat("###0.00");
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.0000");
	
	/**
	 * Both statements are prepared in update_minimalne_racune before its loop, so azuriraj_racun
	 * must only be called after that point.
	 */
	PreparedStatement stmt = null;
	PreparedStatement stmtu = null;

	public Fu07p981(String[] args) {

		try {
			// If loading fails, the stack trace is printed and the opcije.get calls below still
			// run, falling back to their defaults.
			IniXml.IniXml();// ucitava postavke koje se citaju u nastavku
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
		"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// At least eight arguments are required, with index 7 being wtipcije; fewer throws an
		// ArrayIndexOutOfBoundsException out of the constructor, which main catches.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		
		wtipcije = args[7];

		wminrac = 1;
		
		// This fixed name is only the fallback, used when createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);   
		File pdffile1 = new File(naziv_liste);   
		try   
		{   
			// createTempFile adds a unique part between the prefix and ".pdf", so repeated runs
			// never overwrite an earlier file in pdfDirectory.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);   
			sNameOfPdf = pdffile1.getCanonicalPath();   
		}   
		catch (Exception sqle) {               
			sqle.printStackTrace();   
			System.out.println(sqle.getMessage());   
		}  

		logoFile = IniXml.opcije.get("logoFile","N/A");
		logoX = IniXml.opcije.get("logoX","N/A");
		logoY = IniXml.opcije.get("logoY","N/A");
		logoposX = IniXml.opcije.get("logoposX","N/A");
		logoposY = IniXml.opcije.get("logoposY","N/A");
		logoposXr = IniXml.opcije.get("logoposXr","N/A");
		logoposYr = IniXml.opcije.get("logoposYr","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		fontpath = IniXml.opcije.get("fontpath","N/A");
		fontpathb = IniXml.opcije.get("fontpathb","N/A");
		
		// logoOfset must hold a number; its default "N/A" makes parseFloat throw before any PDF or
		// database work starts.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// step 1: creation of a document-object
			document = new Document(PageSize.A4,26,26,25,25);// margine za racune

			// step 2:

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			// The page event helper draws the footer on every page that this writer ends.
			MyPageEventsA4racuni events = new MyPageEventsA4racuni();
			writer.setPageEvent(events);

			document.addAuthor("Example Software Ltd.");
			document.addCreator("Fu07p02.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");

			// step 3: we open the document
			document.open();

			// step 4:we add the contents
			Report0();

			// step 6: we close the document
			document.close();
			
			System.out.println("Kraj rada");
			
			// The connection is closed only on the normal path; if an exception reaches the outer
			// catch, this step is skipped.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ================================

	private void Report0() throws BMException {
		
		 
		// The outer catch handles failures from createStatement and setAutoCommit.
		// update_minimalne_racune catches its own exceptions, so a failure inside it still leads
		// to the commit below.
		try {				
			try {
				String databaseDriverName = dbDriver;
				// The driver class is loaded by the name taken from the dbDriver setting. A failed
				// connect is only printed here, and con stays unset.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			Statement stmt = con.createStatement();
			
			// Turning autocommit off makes all updates from the loop one transaction.
			con.setAutoCommit(false);
			update_minimalne_racune();

			// Under JDBC, switching autocommit back on commits the pending transaction, so this
			// line is what makes the updates permanent.
			con.setAutoCommit(true);
			stmt.close();
			
		} catch (Exception e) {
			try {
				System.out.println("rollback");
				con.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			try {
				con.setAutoCommit(true);
			} catch (SQLException e2) {
				e2.printStackTrace();
			}
			
			e.printStackTrace();
		}
	}

	/**
	 * The outer query lists obrada 71 invoices, ordered by document number and partner. For each
	 * one, a parameterised copy of that query looks up the matching obrada 59 document, and
	 * azuriraj_racun writes it into tkupci.
	 */
	private void update_minimalne_racune() {
		ResultSet rs;
		String sqlstr = "";
		
		int wbrodok = 0;
		try {
			Statement st = con.createStatement();
			
			int wobrada1=71;
			int wobrada2=59;
			
			Date c_ini = new Date();  
			System.out.println("Inizio elaborazione "+FormatDate(c_ini,"EEEEE, d MMMM yyyy HH:mm:ss"));   
			
			// The self-join keeps a 71 row only if a 59 row matches it on company, unit, partner,
			// row number, year and object. A 71 invoice with no 59 partner never reaches the loop.
			sqlstr = "select t1.brodok, t1.sifpart ";
			sqlstr += "from tracun t1, tracun t2 ";
			sqlstr += "where t1.poduzece = 1 ";
			sqlstr += "and   t1.godina   = 2010 ";
			sqlstr += "and   t1.oj       = 1 ";
			
			sqlstr += "and   t1.redbr    = 1 ";
			sqlstr += "and   t1.broobr   = "+wobrada1+" ";
			
			sqlstr += "and   t2.broobr   = "+wobrada2+" ";
			
			sqlstr += "and   t1.poduzece = t2.poduzece ";
			sqlstr += "and   t1.oj  = t2.oj ";
			sqlstr += "and   t1.sifpart  = t2.sifpart ";
			sqlstr += "and   t1.redbr  = t2.redbr ";
			sqlstr += "and   t1.godina   = t2.godina ";
			sqlstr += "and   t1.brojobj  = t2.brojobj ";
			
			sqlstr += "order by 1, 2 ";
			
			rs = st.executeQuery(sqlstr);
			
			ResultSet rs1 = null;
			int stari_rac=0;			
			// racun obrade 59 koji odgovara zadanom racunu obrade 71
			String sqlstr1 = "select t2.brodok, t2.sifpart ";
			sqlstr1 += "from tracun t1, tracun t2 ";
			sqlstr1 += "where t1.poduzece = 1 ";
			sqlstr1 += "and   t1.godina   = 2010 ";
			sqlstr1 += "and   t1.oj       = 1 ";
			
			sqlstr1 += "and   t1.redbr    = 1 ";
			sqlstr1 += "and   t1.broobr   = "+wobrada1+" ";
			
			sqlstr1 += "and   t2.broobr   = "+wobrada2+" ";
			
			sqlstr1 += "and   t1.poduzece = t2.poduzece ";
			sqlstr1 += "and   t1.oj  = t2.oj ";
			sqlstr1 += "and   t1.sifpart  = t2.sifpart ";
			sqlstr1 += "and   t1.redbr  = t2.redbr ";
			sqlstr1 += "and   t1.godina   = t2.godina ";
			sqlstr1 += "and   t1.brojobj  = t2.brojobj ";
			
			// This is the same join as the outer query, narrowed to one 71 document. It returns
			// the 59 document number from t2.
			sqlstr1 += "and   t1.brodok  = ? ";

			// The update touches only ledger rows on konto 120210 whose veza equals the 71
			// document and whose partner matches.
			String sqlstr_u = " update tkupci "+ 
			"                 set vezaold =   ?         "+
			"WHERE poduzece = 1 "+           
			"AND oj       = 2 "+           
			"AND godina   = 2010 "+           
			"AND konto    = '120210' "+
			"AND veza     =   ? " + 
			"AND sifpart  =   ? "     ;
		
			stmt = con.prepareStatement(sqlstr1, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmtu = con.prepareStatement(sqlstr_u, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			
			// cnt1 is used only as the expected total of records in the ETA estimate, not as a
			// loop limit.
			int cnt1 = 14000;
			int num_rec=0;//current rbr
			DecimalFormat ftempo = new DecimalFormat("###,##0.000");
							
			while (rs.next()) {	
				num_rec++;
				
				wbrodok = myGetInt(rs,1);
				wsifpart = myGetInt(rs,2);  
				
				stmt.setInt(1,wbrodok);
				rs1=stmt.executeQuery();		
				// The value is reset for each document, so when no 59 match is found, vezaold is
				// set to 0 rather than to the previous document's value.
				stari_rac = 0;
				if(rs1.next()){
					
					stari_rac=myGetInt(rs1,1);
					
				}
				
				// Only the first row of rs1 is used, even if several 59 documents match.
				azuriraj_racun(wbrodok, wredbr, wsifpart, stari_rac);
		
			
				// Progress is printed when the document number is a multiple of 50, not on every
				// 50th record read.
				if ((wbrodok%50)==0) {
					    Date c_now = new Date();  
	            		
					    // media is the average number of seconds per record, and the ETA is start
					    // + cnt1 × media seconds. For example, 100 records in 20 s gives media
					    // 0.2, so the ETA is 14000 × 0.2 = 2800 s after the start.
					    float media = ((c_now.getTime() - c_ini.getTime())/1000f)/num_rec;
	            		double eta = c_ini.getTime() + cnt1 * media * 1000f; 
	            		Date c_eta = new Date();  
	            		c_eta.setTime((long) eta);
	            		System.out.print("Elab. rec. "+num_rec+" / "+cnt1+" Media * singolo imp. "+ftempo.format(media)+" ms ETA: "+FormatDate(c_eta,"dd MM yyyy HH:mm:ss")+"\r");
	            	
					System.out.println("A\u017euriran ra\u010dun "+wbrodok);
				}				
				
			}
			
			rs.close();
			st.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(sqlstr);
		}
	}
	
	// upisuje vezu na stari racun u tkupci
	private void azuriraj_racun(int wbrodok, int wredbr, int wsifpart, int veza) {
		try {
			stmtu.setInt(1, veza);
			stmtu.setInt(2, wbrodok);
			stmtu.setInt(3, wsifpart);
			// The affected-row count is not checked, so a document with no tkupci row passes
			// silently. Exceptions are printed and swallowed, so one failing row does not stop the
			// loop.
			int koliko = stmtu.executeUpdate();
			koliko = koliko * 1;
			
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * The footer is drawn directly on the page content, so it does not depend on the document's
	 * text flow.
	 */
	private static class MyPageEventsA4racuni extends PdfPageEventHelper {

		PdfContentByte cb;

		PdfTemplate template;

		// this is the BaseFont we are going to use for the footer
		BaseFont bf = null;

		/**
		 * This runs once when the document opens, before any onEndPage call. If font creation
		 * fails, the exception is swallowed and bf stays null.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,
						false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Text is placed in absolute points from the bottom-left corner: the signature is centred
		 * at x=24 in 4-point type, and the page label is right-aligned at x=570.
		 */
		public void onEndPage(PdfWriter writer, Document document) {

			cb.beginText();
			// set font of the text and size of the text
			String potpis = "Example Software";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);

			// The page label is fixed text, so every page shows "1 / 1" whatever its real page
			// number is.
			String text = "Strana   1  /  1";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 570, 18, 0);
			cb.endText();
			cb.addTemplate(template, 570, 18);

		}

		public void onCloseDocument(PdfWriter writer, Document document) {
		}

	}

	/**
	 * Formats the date with the given pattern in the Croatian locale.
	 */
	private static String FormatDate(Date date, String pattern) {
		// A new formatter is built on each call, with Croatian day and month names.
		SimpleDateFormat fmt = new SimpleDateFormat(pattern, new Locale("hr",
				"HR"));
		return fmt.format(date);
	}

	
	/**
	 * Returns 0 both for SQL NULL and for any exception while reading the column, so a failed read
	 * and a null value look the same to the caller.
	 */
	public static int myGetInt(ResultSet oRs, int val) {
        int rs = 0;
        try {
            rs = oRs.getInt(val);
            if (oRs.wasNull()) {
                rs = 0;
            }
        } catch (Exception e) {
        	
        }
        return rs;
    }
	
	// MAIN ---------------------------------------------
	public static void main(String[] args) {
		try {
			Fu07p981 myprg = new Fu07p981(args);
			try {
				// wait is called without holding the object's monitor, which throws. The exception
				// is caught and ignored, and main then ends.
				myprg.wait(100);
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
	// -----main------------------------------------------------
}

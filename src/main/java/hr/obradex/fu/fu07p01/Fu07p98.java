/*
 * Links each document of one tracun batch to its counterpart in an earlier batch by writing the
 * earlier document number into veza. The constructor loads settings, opens an A4 PDF in a
 * temporary file and calls Report0, which connects and runs update_minimalne_racune. That method
 * pairs line-1 rows of batch 71 that have no veza with batch 59 rows on equal poduzece, oj,
 * sifpart, redbr, godina and brojobj. For each document paired exactly once it looks up the old
 * brodok through stmt and writes it through azuriraj_racun using stmtu. Those prepared statements
 * and the log writer out are fields shared by both methods, so azuriraj_racun only works after
 * update_minimalne_racune has set them up.
 */
package hr.obradex.fu.fu07p01;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.JTextArea;

public class Fu07p98 {
	/* Variables for file sources*/
	Document document=null;
	PdfWriter writer;
	
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String dateFormat="";
	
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
	float F_logoOfset=0;


	/*connections*/
	public Connection con;
	String naziv_liste="Automatska_obrada_";
	
	/*parameters from main*/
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
	double wporez=0;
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
	double wkolicina=0;
	double wcijena=0;
	double wporez2=0;
	double wiznos=0;
	double wukupno=0;
	double wosnpor0=0;
	double wosnpor22=0;
	double wporez0=0;
	double wporez22=0;
	
	String old_objekt = "";
	String old_tippart = "";

	String wtipcije = "";
	String wod = "";
	String wdo = "";
	String wdvo = "";
	String wbroobr_kam = "";

	int []vsifart;
	String []nazart;
	String []jm;
	double []cijena;
	double []porez;
	int lenart;
	
	int wbroobr;
	int min_racun;
	int max_racun;
	int wminrac;
	int wbrojkam;
	int wbrojkam2;
	int wizvorkam;
	
	JTextArea wopis;

	int wbrojobj=0;
	
	/**
	 * Null until update_minimalne_racune opens it; both that method and azuriraj_racun write to
	 * it.
	 */
	BufferedWriter out=null;
	
	String stdateFormat = "dd.MM.yyyy";
	
	DecimalFormat fm2 = new DecimalFormat("###0.00");
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.0000");

	/**
	 * Returns the old batch's brodok for one document, with parameter 1 as brodok and 2 as redbr;
	 * Report0 declares a local Statement of the same name, which hides this field inside that
	 * method.
	 */
	PreparedStatement stmt = null;
	/**
	 * Sets veza on one document of one batch, with parameters veza, brodok and broobr in that
	 * order.
	 */
	PreparedStatement stmtu = null;
	
	/**
	 * Reads argument indices 0 to 7 with no check, so fewer than eight arguments throw out of the
	 * constructor to main.
	 */
	public Fu07p98(java.lang.String[] args) {
		try {
			IniXml.IniXml();
		} catch (final Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		w_poduzece = args[0];		// Firma
		w_nivo = args[1];			// Poslovna jedinica
		w_skladiste = args[2];		// Skladiste
		w_trgovina = args[3];		// Blagajna
		w_godina = args[4];			// Godina
		w_status = args[5];			// Status
		w_operater = args[6];		// Operater
		
		wtipcije = args[7];			// MP cijena / Nabavna cijena 
		
		wminrac = 1;
		
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
		File pdffile3 = new File(pdfDirectory); 
		File pdffile1 = new File(naziv_liste); 
		try {
		    pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3 );
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (final Exception sqle) {
			sqle.printStackTrace();
	    	System.out.println( sqle.getMessage() );  	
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
		

		// Outside any try: a missing or non-numeric logoOfset throws NumberFormatException before
		// the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEventsA4racuni events = new MyPageEventsA4racuni();
			writer.setPageEvent(events);
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Fu07p02.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");

			// open() fires onOpenDocument, which sets the font and content layer that onEndPage
			// relies on.
			document.open();
			Report0();
			
			document.close();
			
			System.out.println("Kraj rada");
			    		
			try {
				con.close();
			} catch (final Exception sqle) {
				sqle.printStackTrace();
		    	System.out.println( sqle.getMessage() );  	
			}
			
		} catch (final BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Connects with the configured driver and URL, then runs the linking pass. A failed connect is
	 * only printed, leaving con null so the next call throws into the outer catch. That catch
	 * tries a rollback and re-enables auto-commit, each in its own try.
	 */
	private void Report0() throws BMException {
		try {
			try { 
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				this.con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
			}
			catch( final Exception sqle ) {
				sqle.printStackTrace();
		    	System.out.println( sqle.getMessage() );  	
			}
			
			Statement stmt = con.createStatement();
			
			update_minimalne_racune();

			stmt.close();

		} catch (final Exception e) {
			try {
				System.out.println("rollback");
				con.rollback();
			} catch (final SQLException e1) {
				e1.printStackTrace();
			}

			try {
				con.setAutoCommit(true);
			} catch (final SQLException e2) {
				e2.printStackTrace();
			}
			e.printStackTrace();
		}
		
	}

	private void update_minimalne_racune() {
		String sqlstr="";
		// This local hides the field of the same name, while wredbr below still assigns the field.
		int wbrodok = 0;
		
		try{
			out=new BufferedWriter(new FileWriter("c:/july.txt"));
            Statement st = con.createStatement();
            
            // wobrada1 is the batch whose rows receive veza; wobrada2 is the batch whose brodok is
            // written into them.
            int wobrada1 = 71;
            int wobrada2 = 59;
            
            final Date c_ini = new Date();
			System.out.println("Inizio elaborazione "+FormatDate(c_ini,"EEEEE, d MMMM yyyy HH:mm:ss"));
			
            // With redbr fixed at 1 and grouping on t1.brodok, the query yields one row per new
            // document, and count(*) is the number of batch-59 rows joined to it. The veza-is-null
            // filter makes a rerun skip documents already linked.
            sqlstr = "select t1.brodok, t1.redbr, count(*) "+
                     "from tracun t1, tracun t2 "+
                     "where t1.poduzece = 1 "+
                     "and t1.godina = 2010 "+
                     "and t1.oj = 1 "+
                     "and t1.redbr = 1 "+
                     "and t1.broobr = "+wobrada1+
                     " and t2.broobr = "+wobrada2+
                     " and t1.poduzece = t2.poduzece "+
                     "and t1.oj = t2.oj "+
                     "and t1.sifpart = t2.sifpart "+
                     "and t1.redbr = t2.redbr "+
                     "and t1.godina = t2.godina "+
                     "and t1.brojobj = t2.brojobj "+
                     "and t1.veza is null "+
                     "group by t1.brodok, t1.redbr "+
                     "order by 1, 2 ";
            
            ResultSet rs = st.executeQuery(sqlstr);
            ResultSet rs1 = null;
            int wcount = 0;
            int stari_rac = 0;

            // Repeats the same join for a single document so that the matching batch-59 brodok can
            // be read.
            String sqlstr1 = "select t2.brodok from tracun t1, tracun t2 "+
		                    "where t1.poduzece = 1 "+
		                    "and t1.godina = 2010 "+
		                    "and t1.oj = 1 "+
		                    "and t1.redbr = 1 "+
		                    "and t1.broobr = "+wobrada1+
		                    " and t2.broobr = "+wobrada2+
		                    " and t1.poduzece = t2.poduzece "+
		                    "and t1.oj = t2.oj "+
		                    "and t1.sifpart = t2.sifpart "+
		                    "and t1.redbr = t2.redbr "+
		                    "and t1.godina = t2.godina "+
		                    "and t1.brojobj = t2.brojobj "+
		                    "and t1.brodok  = ? "+
		                    "and t1.redbr   = ? ";
		    String sqlstr_u = " update tracun " +
		    				"        set veza =   ? " +
		    				"  WHERE poduzece = 1 " +  
		    				"       AND oj       = 1 " +   
		    				"       AND godina   = 2010 " +
		    				"    AND brodok   =   ? " +
		    				"    AND broobr   =   ? ";
            		               
            // Prepared once outside the loop and rebound for each result row.
            stmt = con.prepareStatement(sqlstr1, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            stmtu = con.prepareStatement(sqlstr_u, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

    		// A fixed expected total, used only to compute the estimated finish time.
    		int cnt = 14000;
    		int num_rec=0;

    		DecimalFormat ftempo = new DecimalFormat("###,##0.000");
    		
    		while(rs.next()) {
    			num_rec++;
    			wbrodok = Fun.myGetInt(rs,(1));
    			wredbr = Fun.myGetInt(rs,(2));
    			wcount = Fun.myGetInt(rs,(3));
    			// The old document is looked up only when exactly one batch-59 row matched; if
    			// several matched, none of them is chosen and the document is left unlinked.
    			if(wcount==1){
    				stmt.setInt(1, wbrodok);
    				stmt.setInt(2, wredbr);
    				rs1 = stmt.executeQuery();
    				// Reset so that a lookup returning no row writes veza 0 instead of the
    				// previous document's number.
    				stari_rac = 0;
    				if(rs1.next()) 
    					stari_rac = Fun.myGetInt(rs1,(1));
    			} else continue;
    			
    			azuriraj_racun(wbrodok, wredbr, wobrada1, stari_rac);

    		    // Fires when the document number is a multiple of 100, not after every 100
    		    // records; brodok 1200 prints, and so does every later multiple of 100 whatever
    		    // num_rec is.
    		    if (wbrodok % 100 == 0) {
    		    	Date c_now = new Date();
    		    	// media is elapsed seconds per record. Example: 200 records after 50 seconds
    		    	// gives 0.25, so the estimated finish is start plus 14000 × 0.25 × 1000 ms,
    		    	// which is 3500 seconds after the start.
    		    	float media = ((float)(c_now.getTime()-c_ini.getTime()))/1000/num_rec;
    		    	double eta = (c_ini.getTime()+ cnt*media*1000);
    		    	Date c_eta = new Date();
    		    	c_eta.setTime((long)eta); 
    		    	System.out.print("Elab. rec. "+num_rec+" / "+cnt+" Media * singolo imp. "+ftempo.format(media)+" ms"+" ETA: "+FormatDate(c_eta,"dd MM yyyy HH:mm:ss")+"\r");
    		    	
    		    	System.out.println("Ažuriran račun "+wbrodok);
    			}
    		
    		    // Every processed document is logged, whatever count azuriraj_racun got back.
    		    out.write("Ažuriran račun "+wbrodok+"\r\n");

    		}

            rs.close();
			st.close();
			out.close(); 
		} 
		catch ( final Exception e )     {
			e.printStackTrace();
	        System.out.println(sqlstr);
	    }
	}

	/**
	 * Binds veza, brodok and broobr into stmtu and runs it, touching all lines of that document in
	 * the batch. A row count other than 4 or 5 prints PANIC with document, line and batch and logs
	 * the document, but the calling loop keeps going; exceptions are printed and swallowed.
	 */
	private void azuriraj_racun(int wbrodok, int wredbr, int wbroobr, int veza) {
		try {
			
			stmtu.setInt(1, veza);
			stmtu.setInt(2, wbrodok);
			stmtu.setInt(3, wbroobr);
			
			int koliko = stmtu.executeUpdate();
			
			if(koliko != 4 && koliko != 5){
				System.out.println("PANIC "+wbrodok+"/"+wredbr+"/"+wbroobr);
				out.write("PANIC "+wbrodok+"\r\n");
			}
		} catch (final SQLException e) {
			e.printStackTrace();
		} catch (final Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Footer helper: onOpenDocument creates the Helvetica WinAnsi font, the direct content layer
	 * and a 50×50 template once, and onEndPage draws both labels through them on every page.
	 */
	private static class MyPageEventsA4racuni extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI,
						false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (final DocumentException de) {
			} catch (final IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis="Acme Soft";  
			cb.setFontAndSize(bf, 4);
			// Points from the lower-left corner: the 4-point label is centred at x=24, y=14, and
			// the 8-point page text is right-aligned at x=570, y=18.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,
					24, 14, 0); 			

			String text = "Strana   1  /  1";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0);
			cb.endText();
			cb.addTemplate(template, 570, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
		}
	}
	
	/**
	 * Builds a new SimpleDateFormat with the hr_HR locale on every call, so day and month names in
	 * patterns such as EEEEE or MMMM come out in Croatian.
	 */
	private static String  FormatDate(final Date date, final String pattern) {
	    final java.text.SimpleDateFormat fmt =new java.text.SimpleDateFormat(pattern, new java.util.Locale("hr","HR"));
	    return fmt.format(date);
	  
	}
	
	/**
	 * The constructor performs the whole run; exceptions escaping it, such as too few arguments,
	 * are printed here.
	 */
	public static void main(final String[] args) {
		try {
			final Fu07p98 myprg = new Fu07p98(args);
			try {
				myprg.wait(100);
			} catch (final Exception s) {
			}
			;
		} catch (final Exception ex) {
			ex.printStackTrace();
			System.out.println("Error in main");
		}

	}
}

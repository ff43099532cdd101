/*
 * Builds a PDF payroll list for one bank and writes a fixed-width payment file for the same rows.
 * The constructor reads settings from IniXml, opens the PDF on a temporary file and calls Report0.
 * Report0 runs a single scrollable query and walks it twice: first to draw the PDF and add up
 * totals, then to write the records. The second pass depends on brstav and ukupno from the first.
 * Afterwards the constructor can mail the payment file and delete it, closes the connection and
 * hands the PDF path to Fun.run.
 */
package hr.obradex.ug.ug12p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * The constructor does all the work. Fields hold shared state between the report helpers:
 * settings, the open PDF, the current row's values and running counters.
 */
@SuppressWarnings("unused")
public class Ug12p03_1 {

	/**
	 * Set in the constructor before Report0 runs, and used by every helper that adds tables or
	 * starts pages.
	 */
	Document document = null;
	PdfWriter writer;

    /**
     * Filled from IniXml.opcije in the constructor; a missing key leaves the given default, mostly
     * "N/A".
     */
    String databaseDirectory = "";
    String sNameOfPdf           = "";
    String  acrobatpath        = "";
    String pdfDirectory        = "";

    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";

    String logoFile = "";

    String logoX = "";
    String logoY = "";
    
    String logoposX = "";
    String logoposY = "";
    
    String logoposXr = "";
    String logoposYr = "";
    String logoOfset = ""; // ofset tablice s naslovom

    String fontpath = "";
    String dateFormat = "dd/MM/yyyy";
    
    /**
     * Numeric form of logoOfset, used by getTableNaslov as the first title's vertical offset below
     * the logo.
     */
    float F_logoOfset = 0;
    
    Connection con;

    /**
     * Used as the prefix of the temporary PDF name and in the fallback name when the temporary
     * file cannot be made.
     */
    String naziv_liste="PlaćeNaDsk_";

    String w_poduzece = "0";
    String w_nivo     = "0";
    String w_skladiste= "0";
    String w_trgovina = "0";
    String w_godina   = "0";
    String w_status   = "0";
    String w_operater = "0";

    String w_dest = "";     // 2 ==> izlazna datoteka se salje mailom
    String w_outfile = "";     // izlazna tekstualna datoteka

    String w_sifpart = "";     // += sifpart
    String w_mbs = "";     // += maticni broj
    String w_ziro = "";     // += ziro
    String w_model = "";     // += model
    String w_poziv = "";     // += poziv
    String w_odobr = "";     // += odobr
    String w_doobr = "";     // += doobr
    String w_banka = "";     // += banka

    String w_from = "";    // += Od koga se salje mail
    String w_to = "";     // += Kome se salje mail
    String w_subject = "";     // += Suject mail-a
    String w_tekst = "";     // += Tekst mail-a
    
    String w_datum= "";     // += Datum na kojem se sastavlja isplata
    String w_tip= "";     // += Nacin koristenja liste
    static final String R_CRLF = "\r\n";
    
    /**
     * Row number within the current bank group, printed in the first column; reset to 0 when a new
     * group starts.
     */
    int brojac_banka = 0;
    /**
     * prvi_prolaz is read by PageHead, prvi_prolaz1 by the grouping in Report0 and prvi_prolaz2 by
     * ispisi_zaglavlje_rmje, so each helper has its own first-call flag.
     */
    boolean prvi_prolaz = true;
    boolean prvi_prolaz1 = true;      // oznaka da je to prvi prolaz
    boolean prvi_prolaz2 = true;
    
    /**
     * Report0 sets this to true, which turns on per-bank grouping, subtotals and group headers in
     * the PDF loop.
     */
    boolean po_zanima = false;
    /**
     * Only "1" changes behaviour, by keeping the logo offset on later titles; nothing in this
     * class assigns another value.
     */
    String wskok = "0";
    /**
     * Subtotal of the current bank group, printed by ispis_kraja_banka and cleared at each group
     * start.
     */
    double s_isplata = 0;
    
    int redtrans = 0;        // redni broj transakcije
    /**
     * Count of all PDF rows. It is written into the summary records, so it must be complete before
     * the file is written.
     */
    int brstav = 0;
    
    /**
     * Sum of all payouts from the PDF pass, used as the file total in records 9 and 030.
     */
    double ukupno  = 0;
    
    /**
     * old_banka starts at 0, so the first row starts a group unless its sifpart is 0.
     */
    int i_banka = 0;
    int old_banka = 0;
    
    /**
     * Period year and month from the latest row, read by ispisi_zaglavlje_rmje for the group
     * title.
     */
    int w_godobr = 0;
    int w_mjeobr = 0;
    
    /**
     * Chooses the file layout: 0 writes records 0, 9 and 1; 1 writes records 030 and 031; any
     * other value leaves the file empty.
     */
    int i_tip = 0;
    
    Date wd_datum = null;
    
    String w_prezime = "";
    String w_ime     = "";

    String w_brstedk = "";    
    
    
	/**
	 * Needs at least 23 arguments, because Report0 reads indexes 0 to 22. Any failure during the
	 * PDF, mail or file stages is rethrown as BMException after the connection is closed.
	 */
	public Ug12p03_1 (String[] args) throws BMException
	{
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		
		
		try {
			// A failure to load the settings is only printed; the lookups below then run anyway.
			IniXml.IniXml();
		    
		} catch (Exception ep) {
			
			ep.printStackTrace();
		}
	    
		databaseDirectory = IniXml.opcije.get ("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get ("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get ("acrobatpath", "N/A");

		dbDriver     = IniXml.opcije.get ("dbDriver", "N/A");
		dbUrl        = IniXml.opcije.get ("dbUrl", "N/A");
		dbUser       = IniXml.opcije.get ("dbUser", "N/A");
		dbPassword   = IniXml.opcije.get ("dbPassword", "N/A");

		
		// Fallback name, used only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	    
		// novi dio temporary file, ziher je ziher
		File pdffile3 = new File(pdfDirectory);
		File pdffile  = new File(naziv_liste);
		try {
			// The file gets a unique name in pdfDirectory, so repeated runs do not overwrite each
			// other. sNameOfPdf then holds its full path.
			pdffile = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// temporary file instead of sNameOfPdf   
		
	    logoFile = IniXml.opcije.get ("logoFile", "N/A");
	    
	    logoX   = IniXml.opcije.get ("logoX", "N/A");
	    logoY   = IniXml.opcije.get ("logoY", "N/A");

	    logoposX   = IniXml.opcije.get ("logoposX", "N/A");
	    logoposY   = IniXml.opcije.get ("logoposY", "N/A");

	    logoposXr   = IniXml.opcije.get ("logoposXr", "N/A");
	    logoposYr   = IniXml.opcije.get ("logoposYr", "N/A");

	    logoOfset = IniXml.opcije.get ("logoOfset", "N/A");
	    
	    fontpath   = IniXml.opcije.get ("fontpath"  , "N/A");

	    dateFormat    = IniXml.opcije.get ("dateFormat", "dd/MM/yyyy");
	    
	    // Parsed outside any try block, so logoOfset must hold a number or the constructor fails
	    // before the PDF is opened.
	    F_logoOfset = Float.parseFloat(logoOfset);
	    
        try {
            // A4 page with 26 pt left and right margins and 25 pt top and bottom margins.
            document = new Document(PageSize.A4, 26, 26, 25,25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();

            writer.setPageEvent(events);
            
            document.addAuthor("Example Soft d.o.o.");
            document.addCreator("Od.java ver. 1.00");
            document.addSubject("Prijepis Plaća radnika na disketu");
            
            // The document must be open before Report0 adds content, and closed before the PDF is
            // passed on.
            document.open();
            
            Report0(args);
            
            document.close();
            
            // Mode "2" mails the payment file written by Report0 to w_to, then deletes it locally.
            if (w_dest.compareTo("2") == 0) {
	            String smtpMailSrv = IniXml.opcije.get ("smtpMailSrv", "mail.vendor.example");
	            
	            
	            sendMail (smtpMailSrv, w_from, w_to,
	            		  w_subject, w_tekst, w_outfile);
	            
	            // poslana datoteka se brise
	            File ouf = new File(w_outfile);
	            ouf.delete();
            }
            
            try {
            	// Close errors are only printed, so a successful report is not turned into a
            	// failure.
            	con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
            
            String[] ppp = {sNameOfPdf};
            // Fun.run receives the finished PDF path as its only element.
            Fun.run(ppp);

            
        } catch (Exception e) {
        	
        	// The connection may still be null if the failure came before connecting, so this
        	// close is wrapped and its error ignored.
        	try {
            	con.close();
			} catch (Exception exc) {
			}

            e.printStackTrace();
        	
            throw new BMException(e.getMessage());
        }        
	}
	
    
    /**
     * Runs the query, draws the PDF in bank groups, then rewinds the result set and writes the
     * payment records to w_outfile.
     */
    private void Report0 (String[] args) throws Exception {

   	
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];

		// Indexes 7 to 22 are read only here: destination, output file, bank and payer data, mail
		// fields, the payment date and the layout type.
		w_dest     = args[7];
		w_outfile     = args[8];
		w_sifpart  = args[9];
		w_mbs      = args[10];
		w_ziro     = args[11];
		w_model    = args[12];
		w_poziv    = args[13];
		w_odobr    = args[14];
		w_doobr    = args[15];
		w_banka    = args[16];
		w_from     = args[17];
		w_to       = args[18];
		w_subject  = args[19];
		w_tekst    = args[20];
		w_datum    = args[21];
		w_tip      = args[22];
		
		i_tip = Fun.Str2Int(w_tip);
		
		// w_datum must be in ddMMyyyy form, for example 25032024. It is written raw into record 9,
		// while wd_datum feeds the ddMMyy dates in records 030 and 031.
		wd_datum = Fun.Str2Date(w_datum,"ddMMyyyy");
		
    	String w_order_by = " t1.sifrad  ";    


	po_zanima = true;
	    	
        String strsql = "";
        
        try {
            String databaseDriverName = dbDriver ;
            // A connection failure is only printed, so con stays null and prepareStatement below
            // fails, which the constructor reports.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
        	sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        
        // The font is embedded with the Cp1250 encoding, which lets the Croatian letters in the
        // fixed labels and the data print.
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);        

        Font cour08 = new Font(wtimes, 8, Font.NORMAL);

        PdfContentByte cb = writer.getDirectContent();        
        
        Image jpeg;
        
        // Used when a logo setting does not parse. Parsing stops at the first bad value, so
        // settings read before it are kept. For example, a numeric logoX with logoY "N/A" keeps
        // the configured width but the default height and position.
        float a = 100;
        float b =  50;
        float x = 400;
        float y = 790;
        
        
        try {
        	a = Float.parseFloat(logoX);
            b = Float.parseFloat(logoY);
        	x = Float.parseFloat(logoposX);
            y = Float.parseFloat(logoposY);
            
        } catch (Exception e) {
			
			e.printStackTrace();
			
		}
        
        jpeg = Image.getInstance(logoFile);
         
        jpeg.scaleToFit(a,b);
       	// The matrix draws the image at its scaled size with no rotation, with its lower-left
       	// corner at (x, y) in page points.
       	cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
           	
       	// The payout is pay plus both allowances, minus the three tax columns and deductions, with
       	// missing values counted as 0. Only rows above 0.01 for this company and bank are
       	// returned. The period join matches every calculation number between the two bounds.
       	strsql = "select t1.sifrad  ,        t1.prezime     ,        t1.ime  ," +
      			 "        t1.sifpart ,         t1.brstedk ,       "+
      			 " (coalesce(t2.placa,0)+ " +
      			 " 		   coalesce(t2.naknada,0)+ " +   
      			 " 		   coalesce(t2.naknadap,0) -   " +   
				 "        coalesce(t2.poreizno,0) - "+
      			 " 		   coalesce(t2.pririzno,0) - "+
      			 "		   coalesce(t2.sporeizno,0) - "+
      			 "        coalesce(obustave,0) ) as isplata ,       " +
      			 " t3.godobr ,        t3.mjeobr ,        t4.nazpart1 ,        t4.nazpart2 "+
   			   	 "  from tradniko_ug t1 "+
      			 " left join tparmobr_ug t3 on "+
      			 "                                     t3.poduzece  = t1.poduzece and " +
      			 "                                      t3.brobrad between ? and ? "+
      			 "                  left join tneto_ug t2 on " +
      			 "                                    t2.poduzece  = t1.poduzece and  " +
      			 "                                    t2.brobrad   = t3.brobrad  and  " +
      			 "                                    t2.sifrad    = t1.sifrad        " +
      			 "              left join tpartner  t4 on " +   
      			 "                                    t4.poduzece  = t1.poduzece and  " +
      			 "                                    t4.sifpart   = t1.sifpart       " +
      			 " where t1.poduzece = ?  "+ 
      			 "  and t1.sifpart  = ? "+      		
                 "  and (coalesce(t2.placa,0)+ "+
      			 "		   coalesce(t2.naknada,0)+ "+   
      			 "		   coalesce(t2.naknadap,0) -  "+  
				 "       coalesce(t2.poreizno,0) - "+
      			 "		   coalesce(t2.pririzno,0) - "+
      			 "		   coalesce(t2.sporeizno,0) - "+
      			 "       coalesce(obustave,0) ) > 0.01"+
      			 " order by "+w_order_by;
	    
	    // A scroll-insensitive cursor is needed because the result is rewound twice with
	    // beforeFirst.
	    PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	    // Parameter order follows the placeholders: period from, period to, company, bank partner
	    // code.
	    stmt.setString(1, w_odobr);
	    stmt.setString(2, w_doobr);
	    stmt.setString(3, w_poduzece);
	    stmt.setString(4, w_banka);
	    ResultSet rs = stmt.executeQuery();
	    
	    // ako nema podataka, izlaz s porukom
	    if (!rs.next()) {

	    	// At least one row is guaranteed from here on, so the final group footer always has a
	    	// group to close.
	    	throw new BMException(Fun.Convert("Nema podataka za dane uvjete!"));
    	}
	    
	    // Rewinds after the emptiness check, so the loop below starts from the first row.
	    rs.beforeFirst();
	    
	    int w_sifrad = 0;
	    double w_isplata = 0;
	    String w_nazpart1 = "";
	    String old_nazpart1 = "";
	    
		// Groups thousands and always shows two decimals with the default locale's symbols;
		// 1234567.5 prints as 1,234,567.50 in an English locale.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		
	    // Prints the title once on the first page. Later titles come from ispisi_zaglavlje_rmje
	    // and the overflow checks.
	    PageHead();
	    
	    Cell cell = null;
	    Table datatable = null;
		
		while (rs.next())
		{
			w_sifrad    = Fun.myGetInt(rs, "sifrad");
			w_prezime   = Fun.myGetString(rs, "prezime");
			w_ime       = Fun.myGetString(rs, "ime");
			i_banka     = Fun.myGetInt(rs, "sifpart");

			w_brstedk  = Fun.myGetString(rs, "brstedk");
			
			w_isplata   = Fun.myGetDouble(rs, "isplata");
			
			w_godobr   = Fun.myGetInt(rs, "godobr");
			w_mjeobr   = Fun.myGetInt(rs, "mjeobr");
			w_nazpart1 = Fun.myGetString(rs, "nazpart1");
			
			
			// The grand totals cover every row, regardless of grouping.
			ukupno += w_isplata;
			
			brstav++;
			
            if (po_zanima) {
            
				// A change of partner code closes the previous group's footer, except on the first
				// change, and opens a new header. The header reads w_mjeobr and w_godobr, which
				// were just taken from this row.
				if (i_banka != old_banka)
				{
					// novi zapis koji treba formirati
					if (prvi_prolaz1) {
						prvi_prolaz1 = false;
						}
					else
					{
						ispis_kraja_banka(old_nazpart1);		
					}
					ispisi_zaglavlje_rmje(w_nazpart1);
					
					// old_nazpart1 is saved here so the footer printed at the next change names
					// the group that is ending.
					old_banka = i_banka;
					old_nazpart1 = w_nazpart1;
					brojac_banka = 0;
					s_isplata = 0;
				}
				else
					old_nazpart1 = Fun.myGetString(rs, "nazpart1");
				
				// Counter and subtotal are increased after any reset, so the first row of a group
				// is numbered 1.
				brojac_banka++;
				
			    s_isplata += w_isplata;
            }
			
			// ide Table
			datatable = getTable();
			
			// Each row is its own table, which lets the page-fit check below run per row.
			datatable.setOffset(0);
	
			cell = new Cell(new Phrase (brojac_banka+"", cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);			
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase (w_sifrad+"", cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase (w_prezime.trim(), cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase (w_ime.trim(), cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase (w_brstedk.trim(), cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			
			cell = new Cell(new Phrase (fiznos.format(w_isplata), cour08));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			
			datatable.addCell(cell);
			
			// If the row would not fit with a 15 pt margin, the full group header is repeated on a
			// new page before the row is added.
			if (!writer.fitsPage(datatable,15)) {
				ispisi_zaglavlje_rmje(w_nazpart1);

			}
			
			document.add(datatable);
			
		}
		// i ispis kraja		
		ispis_kraja_banka(old_nazpart1);		


		//
		// ---------------------------- upis u datoteku
		//
		// zaglavlje u datoteci
	    DataOutputStream outstream = null;
	
	    // Creates or overwrites the output file even when i_tip selects no layout.
	    outstream = new DataOutputStream(new FileOutputStream(w_outfile));
	    
	    switch (i_tip) {
	     
	        // Record 9 carries the totals from the PDF pass, so in this layout it is written
	        // before any detail record.
	        case 0 : {
	        	PisiTip0 (outstream);
	        	PisiTip9 (outstream);
	            break;
	        } // end of case 0
	        
	        // Layout 1 has only a header record. Its totals come from the PDF pass.
	        case 1 : {
	        	PisiTip30 (outstream);
	            break;
	        } // end of case 1
	        
	        default : {
	            
	        } // end of default
	        
        } // end of switch

	    
	    // Second pass over the same rows, so the file lists exactly the rows shown in the PDF, in
	    // the same order.
	    rs.beforeFirst();
	    // ispis stavaka u datoteku
	    
	    redtrans = 0;
	    
	    while (rs.next()) {
	    	
	    	// Numbered from 1 for each file, and used by PisiTip1 as the sequence field.
	    	redtrans++;
	    	
	        switch (i_tip) {
	       
		        case 0 : {
		        	PisiTip1 (rs, outstream);
		            break;
		        } // end of case 0
		        
		        case 1 : {
		        	PisiTip31 (rs, outstream);
		            break;
		        } // end of case 1
		        
		        default : {
		            
		        } // end of default
	        
	        } // end of switch
	        
	    }
	    
	    // Reached only if every record was written. A BMException from PisiTip31 leaves this
	    // method before these closes.
	    outstream.close();
	    rs.close();
	    stmt.close();	    	
    } // end of Report0 


    // zamjena nasih slova (ISO-8859-2) osnovnim ASCII slovima
    private byte[] ToCZS (byte[] red)
    {
     
        // The result has the same length as the input. Each byte value in the case labels becomes
        // the ASCII letter given, and all other bytes go through the default branch.
        byte[] res = new byte[red.length];
        
        for (int i=0; i<red.length; i++)
        {
            switch (red[i])
            { 
                case -56:  res[i] = (byte)'C'; break;   // C
                case -48:  res[i] = (byte)'D'; break;   // D
                case -87:  res[i] = (byte)'S'; break;   // S
                case -71:  res[i] = (byte)'s'; break;   // s
                case -66:  res[i] = (byte)'z'; break;   // z
                case -82:  res[i] = (byte)'Z'; break;   // Z
                case -26:  res[i] = (byte)'c'; break;   // c
                case -24:  res[i] = (byte)'c'; break;   // c
                case -16:  res[i] = (byte)'d'; break;   // d
                case -58:  res[i] = (byte)'C'; break;   // C
                default :  {
                    if (red[i] > 127) {
                        res[i] = "?".getBytes()[0];
                    }
                    else {
                      res[i] = red[i];  
                    }
                }
            }
        }    
        return res;
    }


    // slog 0: ziro racun, model i poziv na broj
    private void PisiTip0 (DataOutputStream outStream) throws Exception
    {
        // Header record 0. The account has its dashes removed, the model is prefixed with "00"
        // before formatting, and the line ends with three spaces and CRLF.
        String red = "";
        
        red += "0";
        red += RFormat.RFormat(w_ziro.trim().replaceAll("-",""),1,17);
        red += RFormat.RFormat(RFormat.Repeat("0",2) + w_model.trim(),0,2);
        red += RFormat.RFormat(w_poziv.trim(),1,22);
        red += "   ";
        red += R_CRLF;

       // Each record is encoded as ISO-8859-2 and then passed through ToCZS before writing, so
       // non-ASCII letters are replaced.
       outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
    }



    // slog 9: broj stavaka, ukupni iznos, datum i maticni broj
    private void PisiTip9 (DataOutputStream outStream) throws Exception
    {
        // Summary record 9: marker "9", then "1", the row count, the total in hundredths, the raw
        // w_datum, the payer's registry number, seven spaces and CRLF.
        String red = "";
        
        red += "9";
        red += "1";
        // Leading zeros are added before RFormat, so a small count such as 7 still has zeros
        // available for the numeric field.
        red += RFormat.RFormat("00000"+brstav,0,5);
        // The total is multiplied by 100, so 1234.56 becomes 123456 before formatting into the
        // 15-digit pattern.
        red += RFormat.RFormat(RFormat.FormatDouble(new Double(ukupno * 100),"000000000000000"),0,15);
        red += RFormat.RFormat (w_datum,1,8);
        red += RFormat.RFormat("00000000"+w_mbs,0,8);
        red += "       ";
        red += R_CRLF;
    
        outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
    }


    
    // slog 1: jedna isplata po radniku
    private void PisiTip1 (ResultSet rs, DataOutputStream outStream) throws Exception
    {
        String red = "";

        // Detail record 1: marker "1", sequence number, account, payout in hundredths, 13 spaces
        // and CRLF.
        red += "1";
        red += RFormat.RFormat("00000"+redtrans,0,5);
        
        String sted = Fun.myGetString(rs, "brstedk").trim();
        
        // Keeps only the part after the last dash; for example "2390-1234567" becomes "1234567",
        // and an account without a dash is kept whole.
        int id = sted.lastIndexOf("-");
        
        if (id != -1) sted = sted.substring(id+1);
        
        red += RFormat.RFormat(sted,1,11);
        red += RFormat.RFormat(RFormat.FormatDouble(new Double(Fun.myGetDouble(rs, "isplata") * 100),"000000000000000"),0,15);
        red += RFormat.Repeat(" ",13);
        red += R_CRLF;
        
        outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
    }    
    
    // slog 030: zaglavlje s ukupnim iznosom i brojem stavaka
    private void PisiTip30 (DataOutputStream outStream) throws Exception
    {
        String red = "";

        // Header record 030: fixed code fields, the payment date as ddMMyy, the total in
        // hundredths over 13 digits, a four-digit count, the registry number and fixed trailing
        // fields ending in "*".
        red += "030";
        red += "0000000";
        red += "3234495";
        red += Fun.FormatDate (wd_datum, "ddMMyy");
        red += "0000000000000";
        red += RFormat.RFormat(RFormat.FormatDouble(new Double(ukupno * 100),"0000000000000"),0,13);
        
        red += RFormat.RFormat("0000"+brstav,0,4);
        red += RFormat.RFormat("00000000"+w_mbs,0,8);
        
        red += "000";
        red += "000000";
        red += "012622";
        red += "*";
        red += "   ";
        red += R_CRLF;
        
        outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
    }

    // slog 031: jedna isplata po radniku, racun mora imati 10 znamenki i pocinjati s 31 ili 32
    private void PisiTip31 (ResultSet rs, DataOutputStream outStream) throws Exception
    {
        String red = "";
        
        // These shared fields are overwritten with the row being written. The names feed the error
        // text below.
        w_prezime   = Fun.myGetString(rs, "prezime").trim();
        w_ime       = Fun.myGetString(rs, "ime").trim();

        red += "031";
        red += "0000000";
        red += "000000";
        red += Fun.FormatDate (wd_datum,"ddMMyy");
        red += "01";
        red += "50";
        red += RFormat.RFormat(RFormat.FormatDouble(new Double(Fun.myGetDouble(rs, "isplata") * 100),"00000000000"),0,11); 
        
        w_brstedk   = Fun.myGetString(rs, "brstedk").trim();
        
        // The account must be exactly 10 characters after trimming and start with 31 or 32.
        // Otherwise the whole run stops with a BMException naming the employee, and records
        // already written stay in the file.
        if (w_brstedk.length() != 10 ) {
        	throw new BMException(w_prezime+" "+w_ime+": \n"+
        			"nepravilan broj tekućeg računa!\n"+
        			"(nije dužine 10)");
    	}
        if (!w_brstedk.startsWith("31") && !w_brstedk.startsWith("32")) {
        	throw new BMException(w_prezime+" "+w_ime+": \n"+
        			"nepravilan broj tekućeg računa!\n"+
        			"(ne počinje sa 31 ni sa 32)");
    	}
        
        // Only reached after both checks pass, so exactly 10 account characters are written here.
        red += RFormat.RFormat(w_brstedk,1,10);
        red += "000000";
        red += RFormat.RFormat("00000000"+w_mbs,0,8);
        red += "000";
        red += "000000000000";
        red += "*";
        red += "   ";
        
        red += R_CRLF;
        
        outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
    }
    
    
    
    ///////////////////////////////////////////////////////////////////// Table
	private Table getTable() throws BadElementException, DocumentException {
		// A new 6-column row layout is built for every data row and for the column header, so
		// their columns line up.
		Table datatable;

		// The percentages add up to 100. Column header cells line up with them, because the name
		// header spans two columns.
		float[] headerwidths = {  4F,  8F, 25F,  15F,  18F,  30F  }; // percentage

		datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing((float) 2.5);
		datatable.setWidths(headerwidths);
		// The width is 105 percent, so the table is a little wider than the text area between the
		// margins.
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		
		datatable.setDefaultRowspan(1);
		return datatable;
		
	}

	/**
	 * Three-column layout used for the group title line, the bank line and the group total line.
	 */
	private Table getTable1() throws BadElementException, DocumentException {

		float[] headerwidths = { 15F, 55F , 30F,}; // percentage
		
		
		Table datatable = new Table(3);
		datatable.setPadding(0);
		datatable.setSpacing((float) 2.5);
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
		
	}

	/**
	 * A single centred title cell. The configured logo offset pushes the first title below the
	 * logo drawn at the top of page one.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		float[] headerwidths = { 100F };		
		
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
		
	}

		
		/**
		 * Adds the report title to the current page. Errors are printed and swallowed, so a font
		 * problem leaves the title out without stopping the report.
		 */
		private void PageHead()
		{	
			try 
			{


				// The font file is loaded again on each call; fontpath must point to a font that
				// accepts Cp1250.
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);        
				
				Font cour_naslov_b  = new Font(wtimes, 20, Font.BOLD);


				Table tablenaslov = getTableNaslov();
				
				// Every title after the first is pulled to the page's top (offset 0) unless wskok is "1"; the first
				// call only clears the flag.
				if (!prvi_prolaz && !wskok.equals("1")){
					tablenaslov.setOffset(0);
				}
				else
				{
					prvi_prolaz = false;
				}
				
				Cell cellnaslov = new Cell(new Phrase("Lista plaća za banku (na disketu)", cour_naslov_b));
            	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            	tablenaslov.addCell(cellnaslov);
            	
            	document.add(tablenaslov);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		
		/**
		 * Prints a group header: period line, bank line, then the column titles. Every call after
		 * the first starts a new page and reprints the title, so each group and each overflow
		 * continuation begins on a fresh page.
		 */
		private void ispisi_zaglavlje_rmje(String w_nazpart1)
		{
			try 
			{
				// prvo zaglavlje ostaje na prvoj strani, svako sljedece ide na novu stranu
				if (prvi_prolaz2) {
					prvi_prolaz2 = false;
				}
				else{
					document.newPage();
					PageHead();
				}
				
				
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);        

				Font cour08_b = new Font(wtimes, 8, Font.BOLD);
				Font cour10 = new Font(wtimes, 10, Font.NORMAL);
				Font cour08 = new Font(wtimes, 8, Font.NORMAL);
				
				// header for the content
				
				
				Table zagtable2 = getTable1();
				
				zagtable2.setOffset(0);
				Cell celz2    = null;
				
				// Month and year come from the shared fields, which hold the most recently read
				// row.
				celz2 = new Cell(new Phrase("Plaća za  "+w_mjeobr+" mjesec "+w_godobr+"godine  ", cour10));
				celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
				celz2.setColspan(3);
				zagtable2.addCell (celz2);
				
				celz2 = new Cell(new Phrase("Za banku : ", cour08));
				celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
				// 1 Top
				// 2 Bot
				// 4 Left
				// 8 Right
				celz2.setBorder(Rectangle.BOTTOM);
				zagtable2.addCell (celz2);

				// Shows the bank code from the arguments together with the partner name from the
				// current row.
				celz2 = new Cell(new Phrase(" "+w_banka+" "+w_nazpart1.trim(), cour08));
				celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
				celz2.setBorder(Rectangle.BOTTOM);

				zagtable2.addCell (celz2);
				celz2 = new Cell(new Phrase("", cour08));
				celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
				celz2.setBorder(Rectangle.BOTTOM);
				zagtable2.addCell (celz2);
				

				// Guards against the header landing at the foot of a page without rows under it.
				if (!writer.fitsPage(zagtable2,15)) {
					document.newPage();
					PageHead();
				}
				
				document.add(zagtable2);
				
				// The 5-pt offset separates the column titles from the group lines above them.
				Table zagtable1 = getTable();
				zagtable1.setOffset(5);
				Cell cellz    = null;

				
					
				cellz = new Cell(new Phrase("Red.",   cour08_b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell (cellz);
				
				cellz = new Cell(new Phrase("Šifra",   cour08_b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell (cellz);

				cellz = new Cell(new Phrase("Prezime i ime ", cour08_b));
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				// Spanning two columns covers both the surname and first-name columns, so 5 cells
				// fill the 6-column layout.
				cellz.setColspan(2);
								
				zagtable1.addCell (cellz);

				cellz = new Cell(new Phrase("Broj tekućeg\n šedne knjižice", cour08_b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell (cellz);

				cellz = new Cell(new Phrase("Iznos", cour08_b));
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell (cellz);

				
				document.add(zagtable1);
			}
			catch (Exception e) {

				e.printStackTrace();

			}

		}
		
		
		/**
		 * Prints the total line for the group that is ending. The caller passes the saved name,
		 * because the current row may already belong to the next group.
		 */
		private void ispis_kraja_banka(String old_nazpart1)
		{
			try 
			{
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);        

				DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
				
				
				Font cour08 = new Font(wtimes, 8, Font.NORMAL);
				Table zagtable2 = getTable1();
				
				zagtable2.setOffset(0);
				Cell celz2    = null;

				celz2 = new Cell(new Phrase("UKUPNO  : ", cour08));
				celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
				zagtable2.addCell (celz2);
				
				celz2 = new Cell(new Phrase(old_nazpart1.trim()+"", cour08));
				celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
				zagtable2.addCell (celz2);

				
				// The subtotal has not yet been reset, because Report0 clears s_isplata only after
				// this call returns.
				celz2 = new Cell(new Phrase(fiznos.format(s_isplata), cour08));
				celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				zagtable2.addCell (celz2);

				if (!writer.fitsPage(zagtable2,15)) {
					document.newPage();
					PageHead();
				}
				
				document.add(zagtable2);
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		

	/**
	 * Sends one message with sTekst as its body and fileattach as its only attachment, through
	 * smtpMailSrv on port 25 with STARTTLS enabled.
	 */
	void sendMail (String smtpMailSrv, String sFrom, String sTo,
              String sSubject, String sTekst, String fileattach) throws Exception{
		Properties fMailServerConfig = new Properties();

		fMailServerConfig.put("mail.host", smtpMailSrv);
		fMailServerConfig.put("mail.from", sFrom);
	    fMailServerConfig.put("mail.transport.protocol", "smtp");
	    fMailServerConfig.put("mail.smtp.host", smtpMailSrv);

	    fMailServerConfig.put("mail.smtp.port", "25");
	    fMailServerConfig.put("mail.smtps.auth ", "true ");
	    fMailServerConfig.put("mail.smtp.starttls.enable", "true");
	    
	    // The session authenticates as the sender address with an empty password. Debug output
	    // from the mail library goes to the console.
	    Session session = Session.getInstance(fMailServerConfig, new MyAuthenticator(sFrom,""));
	    session.setDebug(true);
	    Transport trans = null;
	    // Get a Transport object to send e-mail
	    trans = session.getTransport("smtp");
	    
	    trans.connect(smtpMailSrv, sFrom, "");
	    // Instantiate a message
	    Message msg = new MimeMessage(session);
			    
	    //Set message attributes
	    msg.setFrom(new InternetAddress((String) fMailServerConfig.get("mail.from")));
	    msg.addRecipient(Message.RecipientType.TO, new InternetAddress(sTo));
	    msg.setSubject(sSubject);
	   
			    
	    // Setup mail body
	    MimeBodyPart    mbp1 = new MimeBodyPart();
	    mbp1.setText(sTekst+"\n");
	    
	    
	    // attachment
	    MimeBodyPart attachment = new MimeBodyPart();
	    FileDataSource fds = new FileDataSource(fileattach);
        
	    attachment.setDataHandler(new DataHandler(fds));
	    
	    String fnamestr = fileattach;
	    
	    // Strips the directory so the attachment shows only the file name. The platform separator
	    // is tried first, then "/"; for example "out/pl.txt" is named "pl.txt".
	    if (fileattach.indexOf(System.getProperty("file.separator")) != -1) {
	    	fnamestr = fileattach.substring(1 + fileattach.lastIndexOf(System.getProperty("file.separator"))).trim();
    	} else if (fileattach.indexOf("/") != -1 )   {
    		fnamestr = fileattach.substring(1 + fileattach.lastIndexOf("/")).trim();
    	}
	    
	    attachment.setFileName(fnamestr);
	    
	    // create the Multipart and add its parts to it
	    Multipart mp = new MimeMultipart();
	    mp.addBodyPart(mbp1);
	    mp.addBodyPart(attachment);
	    
	    // add the Multipart to the message
	    msg.setContent(mp);
	    
	    // The static send opens a connection from the message's session and throws on failure. The
	    // constructor then reports that failure and skips deleting the file.
	    Transport.send(msg);
	  }    
	
    /**
     * Returns the stored user name and password whenever the mail session asks for credentials.
     */
    public class MyAuthenticator extends Authenticator {
    	
        String user = null;
        String pass = null;

        public MyAuthenticator (String user, String pass) {
          this.user = user;
          this.pass = pass;
        }
        
        public PasswordAuthentication getPasswordAuthentication() {
            return new PasswordAuthentication(user, pass);
        }
    }
		
	
}

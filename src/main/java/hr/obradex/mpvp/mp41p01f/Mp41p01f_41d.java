/*
 * Builds one invoice as an A4 PDF from database rows and passes the finished file to Fun.run. The
 * constructor reads settings, connects, picks a temporary output file, opens the document and
 * calls Report0. Report0 runs the line query twice. One cursor drives the item loop; the other is
 * read by PageHead, which Report0 calls once before the first row and again after every page
 * break. Running totals live in instance fields at three levels (current line, article group,
 * whole document), each kept both in local currency and in the document currency from a companion
 * line table. PageHead also sets state that Report0 reads later (currency name, exchange rate,
 * whether VAT is summed), and MyPageEvents draws the footer and page numbers.
 */
package hr.obradex.mpvp.mp41p01f;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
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
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JTextArea;

public class Mp41p01f_41d {

	// boje
	public int     w_R_oker         = 246;
	/**
	 * Together with the red component above, these give the light fill used behind the column
	 * headings and the VAT table heading.
	 */
	public int     w_G_oker         = 245;
	public int     w_B_oker         = 227;

	/**
	 * RGB components of the blue fill behind article-group heading rows, which Report0 prints when
	 * the item list is sorted by group.
	 */
	public int     w_R_plava        =   86;
	public int     w_G_plava        =  187;
	public int     w_B_plava        =  245;

	public int     w_R_zuta1        =  252;
	public int     w_G_zuta1        =  254;
	public int     w_B_zuta1        =  108;

	public int     w_R_zuta2        =  248;
	public int     w_G_zuta2        =  210;
	public int     w_B_zuta2        =   30;

	public int     w_R_siva         =  173;
	public int     w_G_siva         =  173;
	public int     w_B_siva         =  173;

	public int     w_R_crvena       =  252;
	public int     w_G_crvena       =  170;
	public int     w_B_crvena       =  141;

	public int     w_R_zelena       =  134;
	public int     w_G_zelena       =  254;
	public int     w_B_zelena       =  122;

	public int     w_R_boja         =  252;
	public int     w_G_boja         =  170;
	public int     w_B_boja         =  141;

	    /**
	     * Created once in the constructor and shared by Report0, PageHead and the page events;
	     * every table of the report is added through this document and measured through this
	     * writer.
	     */
	    Document document = null;
	    PdfWriter writer;
	    /**
	     * Paths and connection settings read from IniXml in the constructor; each lookup passes
	     * "N/A" as its default.
	     */
	    public String databaseDirectory = "";
		public String sNameOfPdf        = "";
		public String acrobatpath       = "";
		public String pdfDirectory      = "";
		public String dbDriver          = "";
		public String dbUrl             = "";
		public String dbUser            = "";
		public String dbPassword        = "";
		/**
		 * Logo settings start from IniXml, but citaj_logo overwrites them when tlogo has a row for
		 * this company and store. logoX and logoY bound the scaled image size, logoposX and
		 * logoposY place it.
		 */
		public String logoFile          = "";
		public String logoX             = "";
		public String logoY             = "";
		public String logoposX          = "";
		public String logoposY          = "";
		public String logoOfset         = "";
	    public String fontpath          = "";
	    public String potpisfontpath    = "";

	    /**
	     * Parsed from logoOfset in the constructor and used as the default offset of every table
	     * that getTableNaslov builds.
	     */
	    public float  F_logoOfset       ;

	    public Connection con;

	    /**
	     * Prefix of the temporary PDF file name.
	     */
	    public String naziv_cjenika     = "Rac_MP_";
	    /**
	     * The first ten command-line arguments overwrite these in the constructor. They stay
	     * strings because they are bound as text into SQL parameters, and w_tipizda is compared
	     * with "2" to "5" to choose filters and headings.
	     */
	    public String w_poduzece        = "0";
	    public String w_nivo            = "0";
	    public String w_skladiste       = "0";
	    public String w_trgovina        = "0";
	    public String w_godina          = "0";
	    public String w_status          = "0";
	    public String w_operater        = "";
	    public String w_sifskla         = "";
	    public String w_brojizd         = "";
	    public String w_tipizda         = "";
	    public int    w_tipiz           = 0;
	    /**
	     * Partner fields filled by citaj_partnera; any field that a given call does not assign
	     * keeps the value from the previous call.
	     */
	    public String w_nazpart1        = "";
	    public String w_nazpart2        = "";
	    public String w_ulpart          = "";
	    public String w_opcina          = "";
	    public String w_zirorac         = "";
	    public String w_pdv             = "";
	    public String w_oib             = "";
	    /**
	     * Partner type from the record read by citaj_partnera: 1 and 2 pick the R-1 or R-2 badge
	     * in PageHead, and 3 switches VAT summing off.
	     */
	    public int    w_tipira          = 0;
	    public int    w_drzava          = 0  ;
	    /**
	     * Display names filled by the lookup methods, each cut to 35 characters when the stored
	     * text is longer.
	     */
	    public String w_nazmje          = "";
	    public String w_naztrg          = "";
	    public String w_nazskla         = "";
	    public String w_nazobracpp      = "";
	    public String w_nazprom         = "";
	    /**
	     * Text from tvrprom.kraj, printed on a new line after the closing text when w_daliposlije
	     * is 1.
	     */
	    public String tvrprom_kraj      = "";

	    /**
	     * Boxed copies of the current line's values in local currency, used for formatting; the
	     * primitive k_ fields below hold the same numbers for arithmetic.
	     */
	    public Double w_kolicina        = new Double(0);
	    public Double w_vpcije          = new Double(0);
	    public Double w_vpvrije         = new Double(0);
	    public Double w_rabvrije        = new Double(0);
	    public Double w_porez           = new Double(0);
	    public Double w_porvrije        = new Double(0);
	    public Double w_zanaplatu       = new Double(0);
	    public Double w_zavtro1         = new Double(0);
	    public Double w_zavtro2         = new Double(0);
	    public Double w_zavtro3         = new Double(0);

	    /**
	     * The same boxed values for the current line as read from the currency table through
	     * citaj_deviznu_izdatnicu.
	     */
	    public Double wd_kolicina        = new Double(0);
	    public Double wd_vpcije          = new Double(0);
	    public Double wd_vpvrije         = new Double(0);
	    public Double wd_rabvrije        = new Double(0);
	    public Double wd_porez           = new Double(0);
	    public Double wd_porvrije        = new Double(0);
	    public Double wd_zanaplatu       = new Double(0);
	    public Double wd_zavtro1         = new Double(0);
	    public Double wd_zavtro2         = new Double(0);
	    public Double wd_zavtro3         = new Double(0);


	    /**
	     * Current line in local currency. Report0 zeroes these after every row, so a column that
	     * fails to read on the next row leaves 0 rather than the previous line's value.
	     */
	    public double  k_kolicina                  = 0;
	    public double  k_vpcije                    = 0;
	    public double  k_vpvrije                   = 0;
	    public double  k_rabvrije                  = 0;
	    public double  k_porez                     = 0;
	    public double  k_porvrije                  = 0;
	    public double  k_zanaplatu                 = 0;

	    /**
	     * Current line in document currency, zeroed after every row just like the k_ fields.
	     */
	    public double  kd_kolicina                  = 0;
	    public double  kd_vpcije                    = 0;
	    public double  kd_vpvrije                   = 0;
	    public double  kd_rabvrije                  = 0;
	    public double  kd_porez                     = 0;
	    public double  kd_porvrije                  = 0;
	    public double  kd_zanaplatu                 = 0;

	    /**
	     * Document totals in local currency. They are added to only for lines whose article
	     * ambalaza is R, r or U; k1_zanaplatu is the figure printed as UKUPNO ZA NAPLATU.
	     */
	    public double  k1_kolicina                 = 0;
	    public double  k1_vpcije                   = 0;
	    public double  k1_vpvrije                  = 0;
	    public double  k1_rabvrije                 = 0;
	    public double  k1_porez                    = 0;
	    public double  k1_porvrije                 = 0;
	    public double  k1_zanaplatu                = 0;

	    public double  k1_osnovica0                = 0;
	    public double  k1_osnovica10               = 0;
	    public double  k1_osnovica22               = 0;
	    public double  k1_osnovica23               = 0;

	    /**
	     * Sum of pet times quantity over the counted lines; when it is non-zero Report0 prints the
	     * packaging-fee row.
	     */
	    public double  k1_pet                      = 0;


	    /**
	     * Document totals in document currency; k1d_zanaplatu is printed on the second row of the
	     * grand total pair.
	     */
	    public double  k1d_kolicina                 = 0;
	    public double  k1d_vpcije                   = 0;
	    public double  k1d_vpvrije                  = 0;
	    public double  k1d_rabvrije                 = 0;
	    public double  k1d_porez                    = 0;
	    public double  k1d_porvrije                 = 0;
	    public double  k1d_zanaplatu                = 0;

	    public double  k1d_osnovica0                = 0;
	    public double  k1d_osnovica10               = 0;
	    public double  k1d_osnovica22               = 0;
	    public double  k1d_osnovica23               = 0;

	    public double  k1d_pet                      = 0;



	    /**
	     * Totals for the current article group in local currency. They are cleared whenever the
	     * group code changes, after the group's subtotal has been printed (if subtotals are on).
	     */
	    public double  kr_kolicina                 = 0;
	    public double  kr_vpcije                   = 0;
	    public double  kr_vpvrije                  = 0;
	    public double  kr_rabvrije                 = 0;
	    public double  kr_porez                    = 0;
	    public double  kr_porvrije                 = 0;
	    public double  kr_zanaplatu                = 0;


	    public double  kr_osnovica0                = 0;
	    public double  kr_osnovica10               = 0;
	    public double  kr_osnovica22               = 0;
	    public double  kr_osnovica23               = 0;

	    public double  kr_pet                      = 0;

	    /**
	     * Current article-group totals in document currency; cleared together with the kr_ fields.
	     */
	    public double  krd_kolicina                 = 0;
	    public double  krd_vpcije                   = 0;
	    public double  krd_vpvrije                  = 0;
	    public double  krd_rabvrije                 = 0;
	    public double  krd_porez                    = 0;
	    public double  krd_porvrije                 = 0;
	    public double  krd_zanaplatu                = 0;

	    public double  krd_osnovica0                = 0;
	    public double  krd_osnovica10               = 0;
	    public double  krd_osnovica22               = 0;
	    public double  krd_osnovica23               = 0;

	    public double  krd_pet                      = 0;

	    public double  k_zavtro                    = 0;
	    public double  k_zavtro1                   = 0;
	    public double  k_zavtro2                   = 0;
	    public double  k_zavtro3                   = 0;

	    public double  kd_zavtro                    = 0;
	    public double  kd_zavtro1                   = 0;
	    public double  kd_zavtro2                   = 0;
	    public double  kd_zavtro3                   = 0;

	    /**
	     * Text header printed instead of the logo when w_daliglava is 1; both come from tracgla
	     * for this company and store.
	     */
	    public String  w_glava                      = "";
	    public int     w_daliglava                  = 0;

	    public String  w_prije                      = ""; // tekst prij pocetka nastavka
	    public String  w_poslije                    = ""; // tekst poslije nastavka
	    public String  w_zag                        = ""; // tekst u zaglavlju stranice

	    public int     w_daliprije                  = 0 ; // da li ispisati w_prije
	    public int     w_daliposlije                = 0 ; // da li ispisati w_poslije
	    public int     w_dalizag                    = 0 ; // da li ispisati w_zag



	    public String  k_ozrab                      = "";
	    public String  k_oztros1                    = "";
	    public String  k_oztros2                    = "";
	    public String  k_oztros3                    = "";

	    /**
	     * Vertical shift read from tcheck id POMAK; it is 0 when the row is missing or not an
	     * integer. It raises the footer lines and serves as the extra margin in the fitsPage
	     * checks for the VAT and packaging tables.
	     */
	    public int     pomak_strane                 = 0;

	    /**
	     * Payment text built on every item row as "(oznfis) - nazplac", so the value from the last
	     * row processed is the one printed after "Plaćeno sa".
	     */
	    public String   w_nazplac                   = "";
	    /**
	     * Document title word. PageHead replaces it through Koja_izdatnica for every document type
	     * except 5.
	     */
	    public String   w_naziv_dokumenta           = "RAČUN";
	    public String   w_pozivnabroj               = "partner-računN".replace("unN", "N");

	    public int      wbrojac                     = 0;
	    public int      ppppp                       = 0;
	    /**
	     * Loop counter kept as a field and shared by getPorezi and the VAT printing loop in
	     * Report0, so those two loops must not run interleaved.
	     */
	    public int      i                           = 0;
	    /**
	     * Scratch value for the VAT accumulation in Report0.
	     */
	    public double   pom_calc                    = 0;

	    /**
	     * Default signature line; citaj_potpis replaces it with tkomentar.vrijednost when that row
	     * exists.
	     */
	    public String   tractxt_potpis              = "        Fakturirao                                                                                                  Direktor ";
	    /**
	     * When 1, the header swaps sides: the date and fiscal-code tables go left and the customer
	     * address goes right.
	     */
	    public int      w_desni_prozor              = 0;
	    /**
	     * Layout nudges: pomak_desno widens the spacer column of the address table, pomak_adr is
	     * added to the first address line's offset, and pomak_jpg is added to the badge table's
	     * offset.
	     */
	    public int      pomak_desno                 = 0;
	    public int      pomak_adr                   = 0;
	    public int      pomak_jpg                   = 0;


	    /**
	     * When 1, the main query keeps lines whose quantity is zero.
	     */
	    int            dali_kolicina_0           = 0;
	    int            dali_sort_robgrup         = 0; //da li stavke slozi  po grupama artikala
	    int            dali_robgrup_sume         = 0; // da li ispisuje sume po robnoj grupi
	    /**
	     * Set in PageHead from the partner type; citaj_vrprom can then narrow it through
	     * tobracpp.dalipdv. Only the value 1 makes Report0 sum and print VAT.
	     */
	    int            w_dali_obracun_pdv        = 0; // da li se obracunava pdv
	    int            dali_pdv_po_obracpp       = 0; // da ili pdv tabelu obracunajopo obrascu
	    int            dali_naziv_art            = 0;

		/**
		 * Text holders for the four pieces that rastavi_nazart cuts out of an article name;
		 * Report0 reads them back with getText for the first four cells of each item row.
		 */
		public JFormattedTextField  w_usluga    ;
		public JFormattedTextField  w_razdoblje ;
		public JFormattedTextField  w_osoba     ;
		public JFormattedTextField  w_dana      ;

	    // ----------------------------------------------------//
	    public String valuta_nazval = "Kn";
	    /**
	     * valuta_nazval and valuta_tecaj are set by PageHead from the header row. Report0 uses the
	     * name as the currency label and divides local VAT amounts by the rate.
	     */
	    public double valuta_tecaj  =0.0;

		/**
		 * args must hold at least ten entries, which land in w_poduzece, w_nivo, w_skladiste,
		 * w_trgovina, w_godina, w_status, w_operater, w_sifskla, w_brojizd and w_tipizda in that
		 * order. With fewer, the constructor throws before any file or connection is opened.
		 */
		public Mp41p01f_41d(String args[]) {

		    w_poduzece     = args[0];
		    w_nivo         = args[1];
		    w_skladiste    = args[2];
		    w_trgovina     = args[3];
		    w_godina       = args[4];
		    w_status       = args[5];
		    w_operater     = args[6];
		    w_sifskla      = args[7];
		    w_brojizd      = args[8];
		    w_tipizda      = args[9];

			// Each holder starts as a single space so that getText returns text even before the
			// first rastavi_nazart call.
			w_usluga       = new JFormattedTextField();
			w_usluga.setValue(new String(" "));

			w_razdoblje    = new JFormattedTextField();
			w_razdoblje.setValue(new String( " "));

			w_osoba        = new JFormattedTextField();
			w_osoba.setValue(new String(" "));

			w_dana         = new JFormattedTextField();
			w_dana.setValue(new String(" "));

			// Loads the settings that IniXml.opcije serves; a failure here is only printed, and
			// the lookups below still run.
			try 	                    {
			IniXml.IniXml();        
	    	} catch (Exception ep) 	 { ep.printStackTrace();}

	 	 	databaseDirectory   = IniXml.opcije.get("databaseDirectory" , "N/A");
	 	 	pdfDirectory        = IniXml.opcije.get("pdfDirectory" , "N/A");
	 	 	acrobatpath         = IniXml.opcije.get("acrobatpath" , "N/A") ;   
	 	 	dbDriver            = IniXml.opcije.get("dbDriver" , "N/A") ;
	 	 	dbUrl               = IniXml.opcije.get("dbUrl" , "N/A");
	 	 	dbUser              = IniXml.opcije.get("dbUser" , "N/A");
	 	 	dbPassword          = IniXml.opcije.get("dbPassword" , "N/A");
	 	 	fontpath            = IniXml.opcije.get("fontpath" , "N/A");
	 	 	potpisfontpath      = IniXml.opcije.get("potpisfontpath" , "N/A");


			// The JDBC driver is loaded by class name before connecting. If loading or connecting
			// fails, con stays null and later queries fail, which makes Report0 throw.
			try {
			    String databaseDriverName  = dbDriver;
			    Class.forName( databaseDriverName ).newInstance();
			    con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
			}
			catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}


			// A first name is built from pdfDirectory and args[7], then replaced by
			// File.createTempFile, which picks a fresh unique name such as Rac_MP_ plus a
			// generated number plus .pdf in pdfDirectory; if that call fails, the first name is
			// kept.
			sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() +  ".pdf";
			File pdffile3 = new File(pdfDirectory );

			File pdffile1 = new File(naziv_cjenika );
			try {
			pdffile1 = File.createTempFile(naziv_cjenika  ,  ".pdf", pdffile3);
                sNameOfPdf = pdffile1.getCanonicalPath();

				} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}

			// Settings are read first and citaj_logo runs after, so rows in tlogo take precedence;
			// swapping the two steps would let the settings overwrite the table values.
			logoFile = IniXml.opcije.get("logoFile" , "N/A") ;
			logoX    = IniXml.opcije.get("logoX" , "N/A") ;
			logoY    = IniXml.opcije.get("logoY" , "N/A") ;
			logoposX = IniXml.opcije.get("logoposX" , "N/A") ;
			logoposY = IniXml.opcije.get("logoposY" , "N/A") ;
			logoOfset = IniXml.opcije.get("logoOfset" , "N/A") ;
	        citaj_logo();
			// A value of "N/A" or any other non-number here throws NumberFormatException out of
			// the constructor, so no PDF is written; main then prints the error.
			F_logoOfset =Float.parseFloat(logoOfset)  ;
			try {
			    document = new Document(PageSize.A4, 26, 26, 25, 25); // margine: lijevo, desno, gore, dolje
			    writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

				// The page-event handler must be registered before document.open, so that
				// onOpenDocument creates the font and template that onEndPage and onCloseDocument
				// use.
				MyPageEvents events = new MyPageEvents();
				writer.setPageEvent(events);

			    document.addAuthor("Northwind d.o.o.");
			    document.addCreator("Mp/Vp.java ver. 1.04");
			    document.addSubject(Fun.Convert("RaČun"));
			    document.open();

			    // Report0 writes every element. If it fails it throws a RuntimeException that
			    // jumps to the catch below, so document.close and Fun.run are skipped.
			    Report0(args);
			    document.close();

				// The connection is closed only after the document is complete; Fun.run then
				// receives the path of the finished file.
				try { con.close(); 
	        	} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

				String ppp[]   = {sNameOfPdf};

			   hr.obradex.util.Fun.run(ppp);
			}
			catch(Exception e) { e.printStackTrace();
				// On failure only the connection is closed, and any error from closing it is
				// ignored.
				try { con.close(); } catch (Exception sqle) {}
			}
		}

		// --------------------------------

		private void Report0(String args[]) {
			// Writes the body of the invoice: it loads feature flags and texts, runs the line
			// query, prints one pair of rows per line (local currency, then document currency),
			// optional group headings and subtotals, the grand total pair, the VAT table, the
			// packaging fee, the payment type, the closing text and the signature. Any exception
			// is printed and rethrown as a RuntimeException.
			try {

			    String sql     = "";

				// Each flag is compared with 1 later on, so any other value returned by GetChk
				// leaves that feature off.
				dali_pdv_po_obracpp    = hr.obradex.util.Fun.GetChk(con, w_poduzece,"Mp41p01",18 );

				dali_sort_robgrup    = hr.obradex.util.Fun.GetChk(con, w_poduzece,"Mp41p01_41",1 );
				dali_robgrup_sume    = hr.obradex.util.Fun.GetChk(con, w_poduzece,"Mp41p01_41",2 );
				dali_naziv_art       = hr.obradex.util.Fun.GetChk(con, w_poduzece,"Mp41p01_41",3 );

				// GetCheck returns "" when tcheck has no POMAK row; parseInt("") then throws, and
				// the catch sets the shift to 0.
				try { 
					pomak_strane = Integer.parseInt (GetCheck(w_poduzece,"Mp41p01","POMAK").trim());
				}catch (Exception sqle) { pomak_strane=0;}

				// A failure reading this flag keeps zero-quantity lines filtered out.
				try {
					dali_kolicina_0 = hr.obradex.util.Fun.GetChk(con, w_poduzece,"Mp41p01",16 );
				}catch (Exception sqle) { dali_kolicina_0 = 0;}

								


				// Only the first traccfg row is used. The three flags are parsed as integers, and
				// a non-numeric flag ends the block through the catch, leaving the remaining
				// fields unassigned.
				try {
				    
						//prije - tekst prije pocetka nastavka
						// zag - text zaglavlja

						ResultSet rs = FunRacun.citaj_traccfg(con,Integer.parseInt(w_poduzece), Integer.parseInt(w_trgovina));


						  if ( rs.next() ) { 

							w_prije    		= rs.getString("prije".trim());
							w_poslije  		= rs.getString("poslije".trim());
							w_zag      		= rs.getString("zag".trim());
							w_daliprije  		= Integer.parseInt(rs.getString("daliprije".trim()));
							w_daliposlije  		= Integer.parseInt(rs.getString("daliposlije".trim()));
							w_dalizag  		= Integer.parseInt(rs.getString("dalizag".trim()));
						}
						  rs.close();

			    } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}

				try {
				
					// daliglava  dali je ispis glave promjenjiv po trgovini
					//glava ;  glava ispisa             

					  sql =  "select *"+
					         "    from tracgla"+
					  		 "  where poduzece = ?"+
					  		 " and   oj       = ?";

					// tracgla decides between the logo image and the text header in PageHead; with
					// no row, w_daliglava stays 0 and the logo is used.
					PreparedStatement stmt_read = con.prepareStatement(sql);
					postavi(stmt_read, w_poduzece.trim(), w_trgovina.trim());
					ResultSet rs = stmt_read.executeQuery();


					  if ( rs.next() ) { 
						w_daliglava	  	= Integer.parseInt(rs.getString("daliglava".trim()));
						w_glava      	= rs.getString("glava");

					}
				    rs.close();
					stmt_read.close();
			    } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}



			    // One embedded Cp1250 font from fontpath serves all body text; the heading fonts
			    // below are all 12 point bold, and cour8 is 8 point bold.
			    BaseFont      wtimes     = BaseFont.createFont(fontpath,  "Cp1250", true);

			    Font cour8        = new Font(wtimes,  8, Font.BOLD);
			    Font cour10       = new Font(wtimes, 10, Font.NORMAL);
			    Font cour10b      = new Font(wtimes, 12, Font.BOLD);
			    Font cour12b      = new Font(wtimes, 12, Font.BOLD);
			    Font poziv        = new Font(wtimes, 12, Font.BOLD);


			    // One row per VAT rate, indexed by the rate itself: column 2 collects the base and
			    // column 3 the tax. Rows are filled in the item loop only when VAT is summed, and
			    // printed after the totals.
			    Object[][] porezi = getPorezi();



				// Document type 5 is found by brojfak and all other types by brojizd; in both
				// cases the bound value is w_brojizd.
				String  w_filter = " ";
				if (w_tipizda.compareTo("5") == 0 )
				{
					w_filter = " and   t1.brojfak    = ?"; 
				}
				else
				{
					w_filter = " and   t1.brojizd     = ?"; 
				}


				String w_zki     = "";
				String w_jir     = "";
				
				// Lines with zero quantity are excluded unless dali_kolicina_0 is 1, in which case
				// the condition is dropped from the SQL.
				String w_nula    = " and   t2.kolizl <> 0  ";
				if (dali_kolicina_0==1) w_nula = "";
			    
			     // Joins the document header, its lines, the article, the payment type and the
			     // currency, all within one company and warehouse. Ordering by line number keeps
			     // items in the order they were entered.
			     sql =  "select t1.poduzece   ,"+
			     		"       t1.brojizd    ,"+
			     		"       t1.godizd     ,"+
			     		"       t1.datizd \t   ,"+
			     		"       t1.sifpart    ,"+
			     		"       t1.vlapart    ,"+
			     		"       t1.sifprom    ,"+
			     		"       t1.datfak \t   ,"+
			     		"       t1.brojfak    ,"+
			     		"       t1.sifskla    ,"+
			     		"       t1.statusdo   ,"+
			     		"       t1.obracpp    ,"+
			     		"       t1.tippart    ,"+
			     		"       t1.siftipk    ,"+
			     		"       t1.rabgla \t   ,"+
			     		"       t1.tipizda    ,"+
			     		"       t1.punidat    ,"+
			     		"       t1.sysdat \t   ,"+
			     		"       t1.datobr \t   ,"+
			     		"       t1.kamion \t   ,"+
			     		"       t1.autom \t   ,"+
			     		"       t1.rokdvo \t   ,"+
			     		"       t1.nacotp \t   ,"+
			     		"       t1.izdat \t   ,"+
			     		"       t1.komentar   ,"+
			     		"       t1.sifval \t   ,"+
			     		"       t5.kratval as nazval  ,"+
			     		"       t1.tecaj      ,"+
			     		"       t1.siftrg \t   ,"+
			     		"       t1.bropri \t   ,"+
			     		"       t1.broobr \t   ,"+
			     		"       t1.oper ,"+
			     		"       t1.sat  ,"+
			     		"       t1.zki  ,"+
			     		"       t1.jir  ,"+
			     		"       t1.retry_num ,"+
			     		"       t1.greska ,"+
			     		"       t1.paragon ,"+
			     		"       t1.zahtjev ,"+
			     		"       t1.odgovor ,"+
			     		"       t1.fistime ,"+
			     		
			     		
			     		"       t2.brstaiz    ,"+
			     		"       t2.sifart \t   ,"+
			     		"       t2.kolizl \t   ,"+
			     		"       t2.vpmarz \t   ,"+
			     		"       t2.vpcije \t   ,"+
			     		"       t2.vtroizvo   ,"+
			     		"       t2.vporez1    ,"+
			     		"       t2.vporez2    ,"+
			     		"       t2.vporez3    ,"+
			     		"       t2.stopapos   ,"+
			     		"       t2.stopafix   ,"+
			     		"       t2.sifpor \t   ,"+
			     		"       t2.vrabat \t   ,"+
			     		"       t2.rabsta     ,"+
			     		"       t2.nazart     ,"+
			     		"       t2.jm \t       ,"+
			     		"       t2.broobr \t   ,"+
			     		"       t2.tip \t   ,"+
			     		"       t2.pet     ,"+
			     		"       t3.ambalaza   ,"+

			     		"       t3.sifrogr   ,"+
			     		"       t4.oznfis    ,"+
			     		"       t4.nazplac    "+


				     	"      from tizdgla_mp t1 , tizdsta_mp t2, tartikli t3, tvrplac t4 , tvalute t5 "+
					  	"  where t1.poduzece    = ?"+
					  	" and   t2.poduzece    = ?"+
					  	" and   t3.poduzece    = ?"+
			     		" and   t4.poduzece    = ?"+
			     		" and   t1.sifskla     = ?"+
					  	" and   t2.sifskla     = ?"+
					  	" and   t5.poduzece    = ?"+
					  	
					  	 w_nula   +

			    	    " and   t1.godizd      = ?"+
					  	" and   t2.godizd      = ?"+
					  	" and   t1.brojizd     = t2.brojizd "+
			     	    " and   t2.sifart      = t3.sifart  "+
			     		" and   t1.obracpp     = t4.sifplac  "+
			     		" and   t1.sifval      = t5.sifval  "+
					     	     w_filter+

					  	
            			 " order by  poduzece,godizd,brojizd,brstaiz ";


			     // Group-sorted variant with the same columns and filters, ordered by sifrogr then
			     // sifart. This is what lets the group-change check in the loop see each group as
			     // one contiguous run.
			     if (dali_sort_robgrup == 1) {
			    	 sql =  "select t1.poduzece   ,"+
				     		"       t1.brojizd    ,"+
				     		"       t1.godizd     ,"+
				     		"       t1.datizd \t   ,"+
				     		"       t1.sifpart    ,"+
				     		"       t1.vlapart    ,"+
				     		"       t1.sifprom    ,"+
				     		"       t1.datfak \t   ,"+
				     		"       t1.brojfak    ,"+
				     		"       t1.sifskla    ,"+
				     		"       t1.statusdo   ,"+
				     		"       t1.obracpp    ,"+
				     		"       t1.tippart    ,"+
				     		"       t1.siftipk    ,"+
				     		"       t1.rabgla \t   ,"+
				     		"       t1.tipizda    ,"+
				     		"       t1.punidat    ,"+
				     		"       t1.sysdat \t   ,"+
				     		"       t1.datobr \t   ,"+
				     		"       t1.kamion \t   ,"+
				     		"       t1.autom \t   ,"+
				     		"       t1.rokdvo \t   ,"+
				     		"       t1.nacotp \t   ,"+
				     		"       t1.izdat \t   ,"+
				     		"       t1.komentar   ,"+
				     		"       t1.sifval \t   ,"+
				     		"       t5.kratval as nazval  ,"+
				     		"       t1.tecaj      ,"+
				     		"       t1.siftrg \t   ,"+
				     		"       t1.bropri \t   ,"+
				     		"       t1.broobr \t   ,"+
				     		"       t1.oper ,"+
				     		"       t1.sat  ,"+
				     		"       t1.zki  ,"+
				     		"       t1.jir  ,"+
				     		"       t1.retry_num ,"+
				     		"       t1.greska ,"+
				     		"       t1.paragon ,"+
				     		"       t1.zahtjev ,"+
				     		"       t1.odgovor ,"+
				     		"       t1.fistime ,"+
				     		
				     		
				     		"       t2.brstaiz    ,"+
				     		"       t2.sifart \t   ,"+
				     		"       t2.kolizl \t   ,"+
				     		"       t2.vpmarz \t   ,"+
				     		"       t2.vpcije \t   ,"+
				     		"       t2.vtroizvo   ,"+
				     		"       t2.vporez1    ,"+
				     		"       t2.vporez2    ,"+
				     		"       t2.vporez3    ,"+
				     		"       t2.stopapos   ,"+
				     		"       t2.stopafix   ,"+
				     		"       t2.sifpor \t   ,"+
				     		"       t2.vrabat \t   ,"+
				     		"       t2.rabsta     ,"+
				     		"       t2.nazart     ,"+
				     		"       t2.jm \t       ,"+
				     		"       t2.broobr \t   ,"+
				     		"       t2.tip \t   ,"+
				     		"       t2.pet     ,"+
				     		"       t3.ambalaza   ,"+

				     		"       t3.sifrogr   ,"+
				     		"       t4.oznfis    ,"+
				     		"       t4.nazplac    "+


					     	"      from tizdgla_mp t1 , tizdsta_mp t2, tartikli t3, tvrplac t4 , tvalute t5 "+
						  	"  where t1.poduzece    = ?"+
						  	" and   t2.poduzece    = ?"+
						  	" and   t3.poduzece    = ?"+
				     		" and   t4.poduzece    = ?"+
				     		" and   t1.sifskla     = ?"+

						  	" and   t2.sifskla     = ?"+

						  	" and   t5.poduzece    = ?"+

						  	 w_nula   +

				    	    " and   t1.godizd  = ?"+
						  	" and   t2.godizd  = ?"+
						  	" and   t1.brojizd     = t2.brojizd "+
						    " and   t2.sifart      = t3.sifart  "+
				     		" and   t1.obracpp     = t4.sifplac  "+
				     		" and   t1.sifval      = t5.sifval  "+
						     	     w_filter+

            				 " order by  poduzece,godizd,sifrogr,sifart ";


			     	
			     }
			     
			     
			     // Logs the final SQL through MyDebug before it is prepared.
			     Fun.MyDebug("PRT="+sql);
					// Values follow the placeholders in order: poduzece for t1 to t4, sifskla for
					// t1 and t2, poduzece for t5, the year for t1 and t2, and the document number
					// for w_filter.
					Object[] parametri = { w_poduzece.trim(), w_poduzece.trim(), w_poduzece.trim(), w_poduzece.trim(),
					                       w_sifskla.trim(), w_sifskla.trim(), w_poduzece.trim(),
					                       w_godina, w_godina, w_brojizd.trim() };
					// Two statements with the same SQL and parameters: rs drives the item loop,
					// while rs1 is advanced by each PageHead call so that every page header reads
					// its own row.
					PreparedStatement stmt  = con.prepareStatement(sql);
					PreparedStatement stmt1 = con.prepareStatement(sql);
					postavi(stmt, parametri);
					postavi(stmt1, parametri);

			       
					ResultSet rs    = stmt.executeQuery();
					ResultSet rs1   = stmt1.executeQuery();
				
					
			
			    // The first header must be drawn before the loop, because PageHead sets
			    // valuta_nazval, valuta_tecaj and w_dali_obracun_pdv, which the rows and the VAT
			    // sums use.
			    PageHead(args, rs1);

	    		// Quantities show three decimals and amounts two, with grouping; the separators
	    		// follow the default locale, for example 1234.5 formats as 1,234.50 under an
	    		// English locale.
	    		DecimalFormat  f_kolicina = new DecimalFormat("##,##0.000");
			    DecimalFormat  f_postotak = new DecimalFormat("#0.00");
			    DecimalFormat  f_iznos    = new DecimalFormat("######,##0.00");
			    DecimalFormat  f_stopa    = new DecimalFormat("####0.00");
			    DecimalFormat  f_postotak1= new DecimalFormat("##0.00");

			    Phrase phrase ;

			    // This variable is reassigned for every printed row; each row is a fresh
			    // eight-column table from getTable, added on its own.
			    Table  datatable = getTable();
    			Cell   cell=  new Cell( new Phrase(" ", cour10));

			    int w_broj_stavke = 0;
			    int   w_sifrogr   = 0;
			    // True only until the first row has been read; used to capture the starting group
			    // code.
			    boolean prvi_prolaz= true;



				// One pass per invoice line; the header columns repeat on every row and only the
				// t2 and t3 columns change.
				while ( rs.next() ) { 

					// The first row records its group code so that the change check below does not
					// fire on it.
					if (prvi_prolaz==true)
					    {
						w_sifrogr = hr.obradex.util.Fun.myGetInt(rs, "sifrogr");
						prvi_prolaz = false;
						
						  
						
						// With group sorting on, a blue heading spanning all eight columns names
						// the first group before its items.
						if (dali_sort_robgrup == 1 )
						{
					    	   datatable = getTable();
					    	   cell=  new Cell( new Phrase(citaj_robgr(w_sifrogr), cour8));
					    	   cell.setBorder(Rectangle.BOX);
					    	   cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
					    	   cell.setBackgroundColor(new Color(w_R_plava,w_G_plava,w_B_plava));
					    	   cell.setColspan(8);
					    	   datatable.addCell(cell);
								// Every block follows the same pattern: if the table will not fit,
								// a new page is started and its header redrawn before the table is
								// added; the offset of -2 then pulls the table close to the one
								// above.
								if (!writer.fitsPage(datatable)) {
								   document.newPage();
								   PageHead(args, rs1);
								}

							   datatable.setOffset(-2);
							   document.add(datatable);

							}
					    }
					    
						
					    // Checked on every row, even without group sorting; unsorted lists can
					    // therefore produce a group change, with subtotal and reset, on any row
					    // whose group differs from the previous one.
					    if (w_sifrogr != hr.obradex.util.Fun.myGetInt(rs, "sifrogr"))
					    {

					      // The subtotal is printed as a pair: local currency with "Kn", then
					      // document currency with valuta_nazval. The first row's cells have top
					      // borders and the second's bottom borders, so the pair reads as one
					      // boxed row.
					      if (dali_robgrup_sume == 1)
					      {
							  datatable = getTable();
							   cell=  new Cell( new Phrase(" ",  cour8));
							   cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
							   cell.setColspan(1);
							   datatable.addCell(cell);

							   cell=  new Cell( new Phrase("UKUPNO "+citaj_robgr(w_sifrogr).trim(),  cour8));
							   cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
							   cell.setColspan(4);
							   cell.setBorder(Rectangle.TOP | Rectangle.LEFT |   Rectangle.RIGHT  );
							   datatable.addCell(cell);


						       cell = new Cell( new Phrase(f_iznos.format(kr_zanaplatu), cour8));
						       cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
						       cell.setColspan(2);
						       cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						       datatable.addCell(cell);


						       cell = new Cell( new Phrase("Kn", cour8));
						       cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
						       cell.setColspan(1);
						       cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						       datatable.addCell(cell);

						       
							if (!writer.fitsPage(datatable)) {
								document.newPage();
								PageHead(args, rs1);
							}

						    datatable.setOffset(-2);
						    document.add(datatable);


				     		/// ---------devizno --------------//

							  datatable = getTable();
							   // Second half of the subtotal pair: the label cell stays empty and
							   // krd_zanaplatu is shown in the document currency.
							   cell=  new Cell( new Phrase(" ",  cour8));
							   cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
							   cell.setColspan(1);
							   datatable.addCell(cell);

							   cell=  new Cell( new Phrase("",  cour8));
							   cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
							   cell.setColspan(4);
							   cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT |   Rectangle.RIGHT  );
							   datatable.addCell(cell);


						       cell = new Cell( new Phrase(f_iznos.format(krd_zanaplatu), cour8));
						       cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
						       cell.setColspan(2);
						       cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
						       datatable.addCell(cell);


						       cell = new Cell( new Phrase(valuta_nazval, cour8));
						       cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
						       cell.setColspan(1);
						       cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
						       datatable.addCell(cell);

						       
							if (!writer.fitsPage(datatable)) {
								document.newPage();
								PageHead(args, rs1);
							}

						    datatable.setOffset(-2);
						    document.add(datatable);

				     		/// ---------devizno --------------//
					      }
				     		
						    // Group totals are cleared whether or not a subtotal was printed, so
						    // the next group starts from zero.
						    kr_kolicina               = 0;
						    kr_vpcije                 = 0;
						    kr_vpvrije                = 0;
						    kr_rabvrije               = 0;
						    kr_porez                  = 0;
						    kr_porvrije               = 0;
						    kr_zanaplatu              = 0;
						    kr_osnovica0              = 0;
						    kr_osnovica10             = 0;
						    kr_osnovica22             = 0;
						    kr_osnovica23             = 0;
						    kr_pet                    = 0;

						    krd_kolicina               = 0;
						    krd_vpcije                 = 0;
						    krd_vpvrije                = 0;
						    krd_rabvrije               = 0;
						    krd_porez                  = 0;
						    krd_porvrije               = 0;
						    krd_zanaplatu              = 0;
							
						    krd_osnovica0              = 0;
						    krd_osnovica10             = 0;
						    krd_osnovica22             = 0;
						    krd_osnovica23             = 0;

						    krd_pet                    = 0;

						   // The current row's group becomes the new reference for the next change
						   // check.
						   w_sifrogr = hr.obradex.util.Fun.myGetInt(rs, "sifrogr");
							
							
							// With sorting on, the new group gets its heading before its first
							// item.
							if (dali_sort_robgrup == 1 )
							{
						    	   datatable = getTable();
						    	   cell=  new Cell( new Phrase(citaj_robgr(w_sifrogr).trim(), cour8));
						    	   cell.setBorder(Rectangle.BOX);
						    	   cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
						    	   cell.setBackgroundColor(new Color(w_R_plava,w_G_plava,w_B_plava));
						    	   cell.setColspan(8);
						    	   datatable.addCell(cell);
									if (!writer.fitsPage(datatable)) {
									   document.newPage();
									   PageHead(args, rs1);
									}

									datatable.setOffset(-2);
								   document.add(datatable);

								}
					    }			


			// ---prikaz artikla ----------------------------------------------------------
					    w_broj_stavke++;
					    // Upper row of the item pair, in local currency.
					    datatable = getTable();

					    // Overwritten on every row; after the loop it holds the payment text of
					    // the last line, which is printed below the totals.
					    w_nazplac =  "("+hr.obradex.util.Fun.myGetString(rs, "oznfis") +
					    		                                          ") - " +   rs.getString("nazplac");
					   

					    
					    // Splits the article name into the four holders read just below.
					    rastavi_nazart (rs.getString("nazart"));
					    
					    // The four text cells carry the name pieces; their top, left and right
					    // borders join them to the currency row printed under them.
					    cell=  new Cell( new Phrase(w_usluga.getText().trim() , cour8));
					    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					    cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;

					    datatable.addCell(cell);

					    cell=  new Cell( new Phrase(w_razdoblje.getText().trim(), cour8));
					    cell.setHorizontalAlignment(Element.ALIGN_CENTER) ;
					    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					    datatable.addCell(cell);

					    cell=  new Cell( new Phrase(w_osoba.getText().trim(), cour8));
					    cell.setHorizontalAlignment(Element.ALIGN_CENTER) ;
					    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					    datatable.addCell(cell);

					    cell=  new Cell( new Phrase(w_dana.getText().trim(), cour8));
					    cell.setHorizontalAlignment(Element.ALIGN_CENTER) ;
					    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
					    datatable.addCell(cell);


						    // If the quantity cannot be read the cell is blank, and k_kolicina
						    // keeps the 0 it was reset to after the previous row.
						    try {
						    	w_kolicina = new Double (rs.getDouble("kolizl"));
						    	k_kolicina =             rs.getDouble("kolizl");

			    				cell=  new Cell( new Phrase(f_kolicina.format(w_kolicina), cour8));

						    } catch (Exception sqle) {
						    	w_kolicina =new Double(0);
			    				cell=  new Cell( new Phrase(" ", cour8));
						    }
						    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
						    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						    datatable.addCell(cell);





						    // A price that cannot be read shows "??????" in 10 point, and k_vpcije
						    // stays 0.
						    try {
						    	w_vpcije = new Double (rs.getDouble("vpcije"));
			    				k_vpcije =             rs.getDouble("vpcije");

			    				cell=  new Cell( new Phrase(f_iznos.format(w_vpcije), cour8));
						    }catch (Exception sqle) {
			    				cell=  new Cell( new Phrase("??????", cour10));

						    }
						    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
						    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						    datatable.addCell(cell);




						    // Line value is quantity times price, rounded to two decimals by
						    // Fun.round; for example 2.5 times 4.00 gives 10.00.
						    double pom      = 0;
						    pom = k_kolicina*k_vpcije;
							k_vpvrije = Fun.round (pom,2);
							w_vpvrije = new Double(Fun.round (pom,2));




							// The discount amount comes from vrabat; if it cannot be read, the
							// discount counts as zero.
							try {
								new Double (rs.getDouble("rabsta"));
							    w_rabvrije = new Double (rs.getDouble("vrabat"));
							    k_rabvrije =             rs.getDouble("vrabat");
							    
							    
							    
							} catch (Exception sqle) {
										w_rabvrije = new Double(0);
										k_rabvrije = 0;

							}

							// The line's VAT rate; later it also serves as the row index into
							// porezi.
							try {
								w_porez    = new Double (rs.getDouble("stopapos"));
							    k_porez        =             rs.getDouble("stopapos");
							    
							    
							    
							} catch (Exception sqle) {
									w_porez  = new Double(0);  
							
									k_porez = 0;

							 }


							// The line's tax amount; it is subtracted from the line total to get
							// the VAT base.
							try { 
								w_porvrije = new Double( rs.getDouble("vporez1"));
							    k_porvrije = rs.getDouble("vporez1");
							    
							    
							} catch (Exception sqle) {
									w_porvrije = new Double(0);
									k_porvrije = 0;

							 }


							// Amount due is the value minus the discount, for example 10.00 minus
							// 1.50 gives 8.50. Tax is not subtracted here, so the VAT base
							// computed later, plus the tax and the pet value, adds back up to this
							// amount.
							k_zanaplatu =   k_vpvrije-k_rabvrije ;
							w_zanaplatu =   new Double(k_zanaplatu);



			    			cell=  new Cell( new Phrase(f_iznos.format(k_zanaplatu), cour8));
						    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
						    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						    datatable.addCell(cell);



			    			cell=  new Cell( new Phrase("Kn", cour8));
						    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
						    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						    datatable.addCell(cell);
						    
						    // Checked after all eight cells are in, so a row is never split across
						    // pages, and a new page gets its header first.
						    if (!writer.fitsPage(datatable)) {
							   document.newPage();
								PageHead(args, rs1);
							}
						    // The offset of -2 butts this row against the one above.
						    datatable.setOffset(-2);
							document.add(datatable);


	///---------devizna izdatnica ------------------------///
  
					    
				    ResultSet rsd =citaj_deviznu_izdatnicu( hr.obradex.util.Fun.myGetInt(rs, "poduzece"),
				    		                                hr.obradex.util.Fun.myGetInt(rs, "brojizd"),
				    		                                hr.obradex.util.Fun.myGetInt(rs, "godizd") ,
				    		                                hr.obradex.util.Fun.myGetInt(rs, "sifskla"),
				    		                                hr.obradex.util.Fun.myGetInt(rs, "brstaiz") );
									 
					
					// rsd is the same line number (brstaiz) from the currency line table. With no
					// matching row only a debug message is written; the reads below then throw
					// into their catches, so those cells show blank or "??????" and the kd_ values
					// stay 0. If the query itself failed, rsd is null and this call ends the
					// report.
					if (rsd.next())
					    {
					    }else{
					      Fun.MyDebug("nema stavke devizne izdatnice-"+Fun.myGetInt(rs, "brstaiz"));
					    }							

					    
					    	/// ---------devizno --------------//

							   datatable = getTable();
							    
								
								  // The lower row leaves its first four cells empty, so the
								  // currency figures sit directly under the local ones.
								  rastavi_nazart (rs.getString("nazart"));
								    
							    cell=  new Cell( new Phrase("", cour8));
							    cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
								    
							    cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;

							    datatable.addCell(cell);

							    cell=  new Cell( new Phrase("", cour8));
							    cell.setHorizontalAlignment(Element.ALIGN_CENTER) ;
							    cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
							    datatable.addCell(cell);

							    cell=  new Cell( new Phrase("", cour8));
							    cell.setHorizontalAlignment(Element.ALIGN_CENTER) ;
							    cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
							    datatable.addCell(cell);
							    
							    cell=  new Cell( new Phrase("", cour8));
							    cell.setHorizontalAlignment(Element.ALIGN_CENTER) ;
							    cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
							    datatable.addCell(cell);


								    // Currency-row quantity; on failure the cell is blank and
								    // kd_kolicina stays at its reset value of 0.
								    try {
								    	wd_kolicina = new Double (rsd.getDouble("kolizl"));
								    	kd_kolicina =             rsd.getDouble("kolizl");

					    				cell=  new Cell( new Phrase(f_kolicina.format(wd_kolicina), cour8));

								    } catch (Exception sqle) {
								    	w_kolicina =new Double(0);
					    				cell=  new Cell( new Phrase(" ", cour8));
								    }
								    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
								    cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
								    datatable.addCell(cell);





								    // Currency-row price; on failure the cell shows "??????" and
								    // kd_vpcije stays 0.
								    try {
								    	wd_vpcije = new Double (rsd.getDouble("vpcije"));
					    				kd_vpcije =             rsd.getDouble("vpcije");

					    				cell=  new Cell( new Phrase(f_iznos.format(wd_vpcije), cour8));
								    }catch (Exception sqle) {
					    				cell=  new Cell( new Phrase("??????", cour10));

								    }
								    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
								    cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
								    datatable.addCell(cell);





								    // Same rounding as the local row: quantity times price,
								    // rounded to two decimals.
								    pom      = 0;
								    pom = kd_kolicina*kd_vpcije;
									kd_vpvrije = Fun.round (pom,2);
									wd_vpvrije = new Double(Fun.round (pom,2));




									try {
										new Double (rsd.getDouble("rabsta"));
									    wd_rabvrije = new Double (rsd.getDouble("vrabat"));
									    kd_rabvrije =             rsd.getDouble("vrabat");
									    
									}   catch (Exception sqle)        {wd_rabvrije = new Double(0);kd_rabvrije = 0;                 }
									try { wd_porez     = new Double (rsd.getDouble("stopapos"));
									      kd_porez        =             rsd.getDouble("stopapos");                          
									}	catch (Exception sqle) {wd_porez  = new Double(0);  kd_porez = 0;}


									try 	   { wd_porvrije = new Double( rsd.getDouble("vporez1"));
									             kd_porvrije = rsd.getDouble("vporez1");
											} catch (Exception sqle) {wd_porvrije = new Double(0);kd_porvrije = 0;}


									// Currency amount due, computed the same way: value minus
									// discount.
									kd_zanaplatu =   kd_vpvrije-kd_rabvrije ;
									wd_zanaplatu =   new Double(kd_zanaplatu);



					    			cell=  new Cell( new Phrase(f_iznos.format(kd_zanaplatu), cour8));
								    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
								    cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
								    datatable.addCell(cell);



					    			// The currency label comes from the header row that PageHead
					    			// read.
					    			cell=  new Cell( new Phrase(valuta_nazval, cour8));
								    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
								    cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
								    datatable.addCell(cell);
								    // The lower row gets its own fit check, so on a page break the
								    // pair can be split, with a fresh header between the halves.
								    if (!writer.fitsPage(datatable)) {
									   document.newPage();
										PageHead(args, rs1);
									}
								    datatable.setOffset(-2);
									document.add(datatable);

					     		/// ---------devizno --------------//
					    
					    
					    
    //---------------//
							if (rs.getString("ambalaza").trim().compareTo("R")==0 ||  rs.getString("ambalaza").trim().compareTo("r")==0 ||  rs.getString("ambalaza").trim().compareTo("U")==0  )
							{	
												    
								    	// Only lines whose trimmed ambalaza is R, r or U reach
								    	// here; other lines are printed but add nothing to the
								    	// totals, the packaging fee or VAT. A null ambalaza throws
								    	// and ends the report.
								    	k1_kolicina            +=     k_kolicina  ;
									    k1_vpcije              +=     k_vpcije    ;
									    k1_vpvrije             +=     k_vpvrije   ;
									    k1_rabvrije            +=     k_rabvrije  ;
									    k1_porez               +=     k_porez     ;
									    k1_porvrije            +=     k_porvrije  ;
									    k1_zanaplatu           +=     k_zanaplatu ;

									    k1d_kolicina            +=     kd_kolicina  ;
									    k1d_vpcije              +=     kd_vpcije    ;
									    k1d_vpvrije             +=     kd_vpvrije   ;
									    k1d_rabvrije            +=     kd_rabvrije  ;
									    k1d_porez               +=     kd_porez     ;
									    k1d_porvrije            +=     kd_porvrije  ;
									    k1d_zanaplatu           +=     kd_zanaplatu ;


									    // za ukupno po robnoj grupi
									    krd_kolicina      +=     kd_kolicina  ;
									    krd_vpcije        +=     kd_vpcije    ;
									    krd_vpvrije       +=     kd_vpvrije   ;
									    krd_rabvrije      +=     kd_rabvrije  ;
									    krd_porez         +=     kd_porez     ;
									    krd_porvrije      +=     kd_porvrije  ;
									    krd_zanaplatu     +=     kd_zanaplatu ;




									    kr_kolicina       +=     k_kolicina  ;
									    kr_vpcije         +=     k_vpcije    ;
									    kr_vpvrije        +=     k_vpvrije   ;
									    kr_rabvrije       +=     k_rabvrije  ;
									    kr_porez          +=     k_porez     ;
									    kr_porvrije       +=     k_porvrije  ;
									    kr_zanaplatu      +=     k_zanaplatu ;



									    // Packaging value is pet times the line quantity; for
									    // example pet 0.50 and quantity 4 add 2.00 to both the
									    // document and the group totals.
									    double  pet       =hr.obradex.util.Fun.myGetDouble(rs, "pet");
									    double  petvrije  =pet * k_kolicina;

									    k1_pet              += petvrije;
									    kr_pet              += petvrije;


									    // The currency pet value is read from the currency row and
									    // multiplied by the local line quantity k_kolicina.
									    double  petd       =hr.obradex.util.Fun.myGetDouble(rsd, "pet");
									    double  petvrijed  =petd * k_kolicina;

									    k1d_pet              += petvrijed;
									    krd_pet              += petvrijed;
									    
									    
									    
									    // poreze obračunaj interno i ispiši samo zbroj po stopi


									    if (w_dali_obracun_pdv == 1)
									    {
									        // When VAT is summed, the rate picks the porezi row. A
									        // line of 8.50 with tax 1.70, no pet value and rate 25
									        // adds 6.80 to row 25's base and 1.70 to its tax. The
									        // rate must be 0 to 29: row 30 holds nulls and higher
									        // indexes are out of bounds, and either case ends the
									        // report.
									        int index_porez      =  hr.obradex.util.Fun.myGetInt(rs, "stopapos");

												pom_calc = 
												(Double) porezi[index_porez][2] + (k_vpvrije-k_rabvrije-k_porvrije-petvrije) ;    
												porezi[index_porez][2]	            = new Double(pom_calc);

												pom_calc =  
												(Double) porezi[index_porez][3] + k_porvrije    ;
										  	    porezi[index_porez][3]	            = new Double(pom_calc);
									    }

									}
								     // Line values are cleared after accumulation, so a column
								     // that fails to read on the next row cannot carry this row's
								     // numbers.
								     k_kolicina = 0;
								     k_vpcije   = 0;
								     k_vpvrije  = 0;
								     k_rabvrije = 0;
								     k_porez    = 0;
								     k_porvrije = 0;
								     k_zanaplatu= 0;

								     kd_kolicina = 0;
								     kd_vpcije   = 0;
								     kd_vpvrije  = 0;
								     kd_rabvrije = 0;
								     kd_porez    = 0;
								     kd_porvrije = 0;
								     kd_zanaplatu= 0;

					} //while

    // --------------------------- UKUPNO --------------------------------- //




				  if (dali_robgrup_sume == 1)
				      {
				  
							// The loop prints a subtotal only when the group changes, so the last
							// group's subtotal comes here. With no rows at all, it prints group
							// 0's name, or an empty name, with zero totals.
							datatable = getTable();
							cell=  new Cell( new Phrase(" ",  cour8));
							cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
							cell.setColspan(1);
							datatable.addCell(cell);

							cell=  new Cell( new Phrase("UKUPNO "+citaj_robgr(w_sifrogr).trim(),  cour8));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
							cell.setColspan(4);
							cell.setBorder(Rectangle.TOP | Rectangle.LEFT |   Rectangle.RIGHT  );
							datatable.addCell(cell);


						    cell = new Cell( new Phrase(f_iznos.format(kr_zanaplatu), cour8));
						    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
						    cell.setColspan(2);
						    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						    datatable.addCell(cell);


						    cell = new Cell( new Phrase("Kn", cour8));
						    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
						    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
						    datatable.addCell(cell);

						       
							if (!writer.fitsPage(datatable)) {
								document.newPage();
								PageHead(args, rs1);
							}

						    datatable.setOffset(-2);
						    document.add(datatable);
				
		///----------devizno dali_robgrup_sume2
				
							datatable = getTable();
							// Currency half of the last group's subtotal pair.
							cell=  new Cell( new Phrase(" ",  cour8));
							cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
							cell.setColspan(1);
							datatable.addCell(cell);

							cell=  new Cell( new Phrase("",  cour8));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
							cell.setColspan(4);
							cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT |   Rectangle.RIGHT  );
							datatable.addCell(cell);


						    cell = new Cell( new Phrase(f_iznos.format(krd_zanaplatu), cour8));
						    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
						    cell.setColspan(2);
						    cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
						    datatable.addCell(cell);


						    cell = new Cell( new Phrase(valuta_nazval, cour8));
						    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
						    cell.setColspan(1);
						    cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
						    datatable.addCell(cell);

						       
							if (!writer.fitsPage(datatable)) {
								document.newPage();
								PageHead(args, rs1);
							}

						    datatable.setOffset(-2);
						    document.add(datatable);
				
				///--------------------------  
				      }	// if 


	//--------------------------------------------------------------------------------------------------------------------------------//
					datatable = getTable();

					// The grand total pair: k1_zanaplatu in Kn on top and k1d_zanaplatu in the
					// document currency below, both in the larger bold font.
					cell=  new Cell( new Phrase(" ",  cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
					cell.setColspan(1);
					datatable.addCell(cell);


					cell=  new Cell( new Phrase("UKUPNO ZA NAPLATU:",  cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
					cell.setColspan(4);
					cell.setBorder(Rectangle.TOP | Rectangle.LEFT |   Rectangle.RIGHT  );
					datatable.addCell(cell);


				    cell = new Cell( new Phrase(f_iznos.format(k1_zanaplatu), cour10b));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
				    cell.setColspan(2);
				    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				    datatable.addCell(cell);


				    cell = new Cell( new Phrase("Kn", cour10b));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
				    cell.setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
				    datatable.addCell(cell);

				       
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead(args, rs1);
					}

				    datatable.setOffset(-2);
				    document.add(datatable);

				    
					// Lower half of the grand total, showing the currency total.
					datatable = getTable();

					cell=  new Cell( new Phrase(" ",  cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
					cell.setColspan(1);
					datatable.addCell(cell);


					cell=  new Cell( new Phrase("",  cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
					cell.setColspan(4);
					cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT |   Rectangle.RIGHT  );
					datatable.addCell(cell);


				    cell = new Cell( new Phrase(f_iznos.format(k1d_zanaplatu), cour10b));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
				    cell.setColspan(2);
				    cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
				    datatable.addCell(cell);


				    cell = new Cell( new Phrase(valuta_nazval, cour10b));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
				    cell.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
				    datatable.addCell(cell);

				       
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead(args, rs1);
					}

				    datatable.setOffset(-2);
				    document.add(datatable);
				
				
				
				
				
				//priprema za pdv

				
				if (w_dali_obracun_pdv == 1 )
				{

					// The VAT table heading is printed only when VAT is summed; its first three
					// value columns are local currency and its last three are document currency.
					datatable = getTable_pdv();

	                phrase = new Phrase ("PDV",  cour8);
	                cell=  new Cell( phrase);
				    cell.setBorder(Rectangle.BOX);
				    cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
				    cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
					datatable.addCell(cell);


	                phrase = new Phrase ("Osnovica\nKn",  cour8);
	                cell=  new Cell( phrase);
				    cell.setBorder(Rectangle.BOX);
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
				    cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
					datatable.addCell(cell);


	                phrase = new Phrase ("Porez\nKn",  cour8);
	                cell=  new Cell( phrase);
				    cell.setBorder(Rectangle.BOX);
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
				    cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
					datatable.addCell(cell);



	                phrase = new Phrase ("Ukupno\nKn",  cour8);
	                cell=  new Cell( phrase);
				    cell.setBorder(Rectangle.BOX);
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
				    cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
					datatable.addCell(cell);

					// valuta ispis tablice PDV
		                phrase = new Phrase ("Osnovica\n"+valuta_nazval,  cour8);
		                cell=  new Cell( phrase);
					    cell.setBorder(Rectangle.BOX);
					    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
					    cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
						datatable.addCell(cell);


		                phrase = new Phrase ("Porez\n"+valuta_nazval,  cour8);
		                cell=  new Cell( phrase);
					    cell.setBorder(Rectangle.BOX);
					    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
					    cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
						datatable.addCell(cell);



		                phrase = new Phrase ("Ukupno\n"+valuta_nazval,  cour8);
		                cell=  new Cell( phrase);
					    cell.setBorder(Rectangle.BOX);
					    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
					    cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
						datatable.addCell(cell);
						
						
				        // An eighth cell in a seven-column table, so it starts a new row under the
				        // heading.
				        cell=  new Cell( new Phrase("", cour8));
					    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
						datatable.addCell(cell);
					    
					    

						// Checked with pomak_strane as an extra margin, so the table keeps clear
						// of the raised footer.
						if (!writer.fitsPage(datatable,pomak_strane)) {
							document.newPage();
							PageHead(args, rs1);
						}

					    // Offset 15 leaves a gap between the totals and the VAT heading.
					    datatable.setOffset(15);
					    document.add(datatable);

					    
				}




					// Each VAT row, the first under the heading too, uses -2: iText 1.4.8 carries a
					// larger pull onto what follows and printed the rows over the heading. The
					// running offset also applies to the packaging block below.
					int pom_pomak = -2;

					// Walks rates 0 to 29 through the shared field i and prints a row for each
					// rate whose base or tax is non-zero; when VAT was not summed every row is
					// zero and nothing prints.
					for (i=0 ; i < 30; i++)

					{

						      double por_osn  ; 
							  double por_izn  ;

							  // Both values unbox from Double; rows 0 to 29 were initialised to
							  // zero by getPorezi.
							  por_osn  = (Double)porezi[i][2]  ;    
							  por_izn  = (Double)porezi[i][3] ;  

							// Only rates that received some amount are printed.
							if (! (por_osn == 0 && por_izn == 0))
									{
								datatable = getTable_pdv();


								// The row index is the rate, so row 25 is labelled "25%".
								cell=  new Cell( new Phrase(i+"%",  cour8));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
								cell.setBorder(Rectangle.BOX);
								datatable.addCell(cell);


						        cell = new Cell( new Phrase  (f_iznos.format( por_osn) , cour8));
						    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
						    	cell.setBorder(Rectangle.BOX);
						    	datatable.addCell(cell);

							    

								cell = new Cell( new Phrase(f_iznos.format(por_izn), cour8));
									    
								cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
									    
								cell.setBorder(Rectangle.BOX);
								datatable.addCell(cell);


							        cell = null;
									// The total column is base plus tax, for example 6.80 plus
									// 1.70 gives 8.50.
									cell = new Cell( new Phrase  (f_iznos.format(por_osn + por_izn), cour8));
									cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
									cell.setBorder(Rectangle.BOX);
								
									datatable.addCell(cell);




							        double calc = 0.0;
							        // Converts to the document currency by dividing by the header
							        // rate, for example a base of 15.00 at rate 7.50 gives 2.00.
							        // These are double divisions, so a rate of 0 yields an
							        // infinite or NaN value rather than an exception.
							        calc=Fun.round (por_osn / valuta_tecaj,2);
							        cell = new Cell( new Phrase  (f_iznos.format( calc) , cour8));
							    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
							    	cell.setBorder(Rectangle.BOX);
							    	datatable.addCell(cell);


							        calc=Fun.round (por_izn / valuta_tecaj,2);
							        cell = new Cell( new Phrase  (f_iznos.format( calc) , cour8));
							    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
							    	cell.setBorder(Rectangle.BOX);
							    	datatable.addCell(cell);


							        calc=Fun.round ((por_osn + por_izn) / valuta_tecaj,2);
							        cell = new Cell( new Phrase  (f_iznos.format( calc) , cour8));
							    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
							    	cell.setBorder(Rectangle.BOX);
							    	datatable.addCell(cell);


									    	// Uses the same footer margin as the VAT heading.
									    	if (!writer.fitsPage(datatable,pomak_strane)) {
											document.newPage();
											PageHead(args, rs1);
												}

												// Applies the running offset for this row, then
												// resets it for the next one.
												datatable.setOffset(pom_pomak);	  	
												  document.add(datatable);
												  pom_pomak = -2; 
									    }
									    
									    
									    }
					// kraj pdv-a        

					//-----------------------------------------ispis povratne naknade ambalaže-------------------------------//

								if (k1_pet != 0) {
											// Packaging-fee row in a five-column table: the label
											// spans three columns, followed by the amount and an
											// empty cell.
											datatable = getTable1();
											cell=  new Cell( new Phrase("Povratna naknada ambalaže",  cour8));
												cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
												cell.setColspan(3);
												datatable.addCell(cell);


					                            cell = new Cell( new Phrase  (f_iznos.format(k1_pet), cour8));
											    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
											    datatable.addCell(cell);


											    cell = new Cell( new Phrase("", cour8));
											    cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
											    datatable.addCell(cell);
											    
											    
												if (!writer.fitsPage(datatable,pomak_strane)) {
													document.newPage();
													PageHead(args, rs1);
												}

										    datatable.setOffset(pom_pomak);
											document.add(datatable);
										pom_pomak = - 17;
										}
									



					// kraj ispisa-------------------------------------------------------------------------------------------//
							
								datatable = getTableNaslov();
								// Uses the payment text of the last item row; with no rows it is
								// empty and only "Plaćeno sa " prints.
								cell=  new Cell( new Phrase("Plaćeno sa "+w_nazplac,  poziv));
								cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;

								datatable.addCell(cell);

								if (!writer.fitsPage(datatable)) {
									document.newPage();
									PageHead(args, rs1);
								}
								// Offset 0 replaces the F_logoOfset default that getTableNaslov
								// set.
								datatable.setOffset(0);
								document.add(datatable);
								
								
//								---------prikaz komentara ------------------------//

							    if (w_daliposlije == 1)
							    {
								   // The closing text and tvrprom_kraj print, on separate lines,
								   // only when w_daliposlije is 1.
								   Table prije = getTableNaslov();
								   Cell cell1  = new Cell (  new Phrase ((w_poslije+"\n"+tvrprom_kraj),cour12b));

								   prije.addCell(cell1);
									prije.setOffset(-5);
								    document.add(prije);
							    }

	// kraj ispisi komentara ------------------------------------------------//					
								
//								--------potpis------------------//
								

			                    datatable = getTable1_1();

			                    
			                    // The signature text is refreshed from tkomentar before the cell
			                    // is built.
			                    citaj_potpis();
			                    cell = new Cell(new Phrase(tractxt_potpis,cour10b));
			                    cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;

			                    datatable.addCell(cell);
			                    cell.setColspan(7);
			                    

								if (!writer.fitsPage(datatable)) {
									document.newPage();
									PageHead(args, rs1);
								}
								// Offset 30 leaves space above the signature line.
								datatable.setOffset(30);
								document.add(datatable);	
								
								
								
				//--------kraj potpisa -----------------------------//

				     rs.close();
				     stmt.close();
					
		// ------------------------------------------------------------------------------			
			}catch (Exception e) { e.printStackTrace();
				// Rethrown unchecked, so the constructor's catch skips closing the document and
				// launching the file.
				throw new RuntimeException(e);
	                       }

			
		}

		// -----------------------------------
		private Table getTable() throws BadElementException, DocumentException {
				
				// Eight-column item row with the same relative widths as getTableZaglavlje_1 (25,
				// 15, 10, 10, 10, 10, 10, 6), so item cells line up under the column headings.
				// Auto-fill pads a row that has fewer cells than columns.
				Table datatable = new Table(8);
				datatable.setPadding(-5);
				datatable.setSpacing(7);
				float[] headerwidths = {25,15 ,10,10,10,10,10,6};
				
				
				
				datatable.setWidths(headerwidths);
				datatable.setWidth(100);
				datatable.setAutoFillEmptyCells(true);
				datatable.setBorderWidth(0);
				datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
				datatable.setDefaultRowspan(1);
				return datatable;                                        
			}
		// -----------------------------------


		private Table getTable1() throws BadElementException, DocumentException {
				
				// Five-column row for the packaging fee, with relative widths 22, 11, 11, 11, 40.
				Table datatable = new Table(5);
				datatable.setPadding(-5);
				datatable.setSpacing(7);
				float[] headerwidths = {22,11,11,11,40};
				
				datatable.setWidths(headerwidths);
				datatable.setWidth(100);
				datatable.setAutoFillEmptyCells(true);
				datatable.setBorderWidth(0);
				datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
				datatable.setDefaultRowspan(1);
				return datatable;                                        
			}


		// -----------------------------------
		private Table getTable_pdv() throws BadElementException, DocumentException {
				
				// Seven columns for the VAT table: a rate label, then base, tax and total in local
				// currency and again in document currency.
				Table datatable = new Table(7);
				datatable.setPadding(-5);
				datatable.setSpacing(7);
				float[] headerwidths = {22,11,11,11,11,11,11};
				
				datatable.setWidths(headerwidths);
				datatable.setWidth(100);
				datatable.setAutoFillEmptyCells(true);
				datatable.setBorderWidth(0);
				datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
				datatable.setDefaultRowspan(1);
				return datatable;                                        
			}

		private Table getTable1_1() throws BadElementException, DocumentException {
				
				// Seven columns with a wide first column, holding the single signature cell.
				Table datatable = new Table(7);
				datatable.setPadding(7);
				datatable.setSpacing(0);

				float[] headerwidths = {46,10,10,10,10,10,20};
							
				datatable.setWidths(headerwidths);
				datatable.setWidth(100);
				datatable.setAutoFillEmptyCells(true);
				datatable.setBorderWidth(0);
				datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
				datatable.setDefaultRowspan(1);
				return datatable;
			}


		// -----------------------------------
		private Table getTableNaslov() throws BadElementException, DocumentException {
				
				// One full-width column whose offset defaults to F_logoOfset; most callers
				// override it to set their own spacing.
				Table datatable = new Table(1);
				datatable.setPadding(1);
				datatable.setSpacing(0);
				datatable.setOffset(F_logoOfset);

				float[] headerwidths = {100};
				datatable.setWidths(headerwidths);
				datatable.setWidth(100);
				datatable.setAutoFillEmptyCells(true);
				datatable.setBorderWidth(0);
				datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
				datatable.setDefaultRowspan(1);
				return datatable;                                        
			}
		
		
		private Table getTableNaslov5() throws BadElementException, DocumentException {
				
				// Five equal columns: a "Komentar" label, then the comment text spanning the other
				// four.
				Table datatable = new Table(5);
				datatable.setPadding(5);
				datatable.setSpacing(0);
				float[] headerwidths = {20,20,20,20,20};
				datatable.setWidths(headerwidths);
				datatable.setWidth(100);
				datatable.setAutoFillEmptyCells(true);
				datatable.setBorderWidth(0);
				datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
				datatable.setDefaultRowspan(1);
				return datatable;                                        
			}		
		// --------------------------------------------------
		
		
		
		private Table getTableCrta() throws BadElementException, DocumentException {
			
			// One full-width column whose cells have only a bottom border.
			Table datatable = new Table(1);
			datatable.setPadding(1);
			datatable.setSpacing(0);

			float[] headerwidths = {100};
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorder(Rectangle.BOTTOM);
			datatable.setDefaultCellBorder(Rectangle.BOTTOM);
			
			datatable.setBorderWidth(0);
			datatable.setDefaultRowspan(1);
			return datatable;                                        
		}

		private Table getTableZaglavlje1() throws BadElementException, DocumentException {
			
				// Eleven columns; the currency line uses one cell spanning all eleven.
				Table datatable = new Table(11);
				datatable.setPadding(7);
				datatable.setSpacing(0);
				float[] headerwidths = {7,7,25,7,10,10,10,10,10,10,10};
				datatable.setWidths(headerwidths);
				datatable.setWidth(100);
				datatable.setAutoFillEmptyCells(true);
				datatable.setBorderWidth(0);
				datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
				datatable.setDefaultRowspan(1);
				return datatable;                                        
		}


		// ---------------------------------
		
		
		private Table getTableZaglavlje_1() throws BadElementException, DocumentException {
			
			// Heading row for the item list, built with the same column widths as getTable.
			Table datatable = new Table(8);
			datatable.setPadding(-5);
			datatable.setSpacing(7);
			float[] headerwidths = {25,15 ,10,10,10,10,10,6};
			
			
			
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;                                        
		}

		// -----------------------------------


		private Table getTableDatumi() throws BadElementException, DocumentException {
				
				// Label and value pair at 40% of the page width; PageHead aligns it left or right
				// through w_prozor.
				Table datatable = new Table(2);
				datatable.setPadding(5);
				datatable.setSpacing(0);
				float[] headerwidths = {20,25 };
				datatable.setWidths(headerwidths);
				datatable.setWidth(40);
				datatable.setAutoFillEmptyCells(true);
				datatable.setBorderWidth(0);
				datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
				datatable.setDefaultRowspan(1);
				return datatable;                                        
				}


		private Table getTablezki() throws BadElementException, DocumentException {
			
			// Like getTableDatumi but with a narrow label column, for the ZKI and JIR lines.
			Table datatable = new Table(2);
			datatable.setPadding(5);
			datatable.setSpacing(0);
			float[] headerwidths = {7,38 };
			datatable.setWidths(headerwidths);
			datatable.setWidth(40);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;                                        
			}

		
		private Table getTableNaslov7() throws BadElementException, DocumentException {
			
			// Address line at 60% width: an empty spacer column of pomak_desno+5 indents the text
			// column of 55.
			Table datatable = new Table(2);
			datatable.setPadding(2);
			datatable.setSpacing(0);
			float[] headerwidths = {pomak_desno+5,55};
			datatable.setWidths(headerwidths);
			datatable.setWidth(60);
			datatable.setAutoFillEmptyCells(true);

			datatable.setBorderWidth((float) 0.1);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;                                        
		}

		
		
		
		
		private Table getTableNaslov2() throws BadElementException, DocumentException {
			
			// Three columns; the badge cell goes in the last one, after an empty cell spanning the
			// first two.
			Table datatable = new Table(3);
			datatable.setPadding(2);
			datatable.setSpacing(0);
			float[] headerwidths = {10,5,20};
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);

			datatable.setBorderWidth((float) 0.1);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return datatable;                                        
		}


		
		
		
		
		
		
		
	    /**
	     * Draws a page header: logo or text heading, then document data from the next rs1 row
	     * (badge, dates, fiscal codes, customer address, title, comment), the opening text, the
	     * currency line and the column headings. It also sets w_dali_obracun_pdv, valuta_nazval
	     * and valuta_tecaj. Errors are printed and swallowed, so a partial header never stops the
	     * report.
	     */
	    private void PageHead(String args[], ResultSet rs1) {



	    	try
			{

	    		// Document type 3 gets no header at all, which also leaves w_dali_obracun_pdv at 0
	    		// and the currency name and rate at their defaults.
	    		if (w_tipizda.trim().compareTo("3") ==0) return;
	    		

	    		/*|---------------------------------------------------------------------------------|*/	    

			    BaseFont      wtimes     = BaseFont.createFont(fontpath,  "Cp1250", true);


	    		// Fonts are rebuilt on every call from the same embedded Cp1250 font file.
	    		Font cour8         = new Font(wtimes,            8, Font.NORMAL);
				Font cour10        = new Font(wtimes,            10, Font.NORMAL);
				Font cour12        = new Font(wtimes,            12, Font.NORMAL);
				Font cour12b        = new Font(wtimes,           12, Font.BOLD);
				Font cour14b        = new Font(wtimes,           14, Font.BOLD);
				Font cour_naslov_b = new Font(wtimes,           20, Font.BOLD);

				// Content under the page text, so the logo is drawn beneath anything added to the
				// document.
				PdfContentByte cb = writer.getDirectContentUnder();
				float a = 100;
				float b = 50;
				float x = 400;
				float y = 790;

				

				// Each value is parsed in turn; on the first failure the rest keep their defaults.
				// With logoX "120" and logoY "N/A", the logo fits 120 by 50 at 400, 790.
				try {
					a = Float.parseFloat(logoX);
					b = Float.parseFloat(logoY);
					x = Float.parseFloat(logoposX);
					y = Float.parseFloat(logoposY);

				} catch (Exception e) {
						e.printStackTrace();
				}




			    Image jpeg;
			    // w_daliglava 0 selects the logo image; any other value prints w_glava as a 14
			    // point bold heading.
			    if (w_daliglava == 0)
					{
					jpeg = Image.getInstance(logoFile);
						 jpeg.scaleToFit(a,b);
					     // The transform scales the image to its fitted size and puts its
					     // lower-left corner at x, y.
					     cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,y);  	
					} 
			    else
			    {
					    // The text heading takes the getTableNaslov layout, pulled up by 5.
					    Table glava = getTableNaslov();
				 	    Cell cellz=  new Cell( new Phrase(w_glava,cour14b));
				 	    glava.addCell(cellz);
				 	    glava.setOffset(-5);
					    document.add(glava);
				}

			    Table tablenaslov = getTableNaslov();
			    Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

			    try
				{
				  
		    	   // Each call takes the next rs1 row; the header columns repeat on every line row
		    	   // of a document, so each page reads the same data. Once rows run out, the else
		    	   // branch prints a not-found title instead.
		    	   if(rs1.next())
			    	{
		    		  
		    		  // Reads the partner whose code equals the company code, so w_tipira at this
		    		  // point describes that record and decides the badge and the VAT flag; the
		    		  // customer's record is read afterwards.
		    		  citaj_partnera(w_poduzece);
					  String w_zki = hr.obradex.util.Fun.myGetString(rs1, "zki");
					  String w_jir = hr.obradex.util.Fun.myGetString(rs1, "jir");
					  
					  Table tablenaslov2  = getTableNaslov2();
					  tablenaslov2.setOffset(25);
					  cellnaslov = new Cell(new Phrase("", cour_naslov_b));

					  cellnaslov.setColspan(2);
					  tablenaslov2.addCell(cellnaslov);

					  hr.obradex.util.Fun.MyDebug("TIP IZDa ="+w_tipizda);

					  cellnaslov = new Cell(new Phrase("", cour_naslov_b));
					  // The R-1 or R-2 badge appears only for document types other than 2 and 4,
					  // which get a blank cell instead.
					  if  (w_tipizda.compareTo("2")!=0 && w_tipizda.compareTo("4")!=0 ) 
					  {
						   if  (w_tipira == 1)cellnaslov = new Cell(new Phrase("R-1", cour_naslov_b));  
						   if  (w_tipira == 2)cellnaslov = new Cell(new Phrase("R-2", cour_naslov_b));  

					  }
					  else
					  {
						  // For types 2 and 4 the cell is blank, whichever partner type applies.
						  if  (w_tipira == 1)cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));
						  if  (w_tipira == 2)cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));
					  }

					  
					  
					  
					  // Type 3 turns VAT summing off; any other value, including the initial 0,
					  // turns it on, and citaj_vrprom may still narrow it.
					  if  (w_tipira == 3) w_dali_obracun_pdv         =  0;
					  else                w_dali_obracun_pdv         =  1;
					  
					  cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
					  tablenaslov2.addCell(cellnaslov);
					  // This offset replaces the 25 set above, placing the badge relative to the
					  // logo offset.
					  tablenaslov2.setOffset(F_logoOfset +pomak_jpg);
					  Fun.MyDebug("ofset="+F_logoOfset);
					  Fun.MyDebug("ofset="+pomak_jpg);
					  document.add(tablenaslov2);
					  
					  // Loads the customer, store, transaction type, warehouse and tax-treatment
					  // names; citaj_vrprom may switch VAT summing off here.
					  citaj_partnera(rs1.getString("vlapart").trim());
					  citaj_trgovinu();
					  citaj_vrprom(rs1.getString("sifprom").trim());
					  citaj_skladiste();
					  citaj_obracpp(rs1.getString("obracpp").trim());


					  // datizd is cut by position: characters 0 to 3 give the year, 5 and 6 the
					  // month, and the rest from 8 the day. Only the year reaches the title; a
					  // null value ends the header through the catch.
					  String ddd   = rs1.getString("datizd");
					  	
							 String dday  = ddd.substring(8);
							 String dmonth= ddd.substring(5,7);
							 String dyear = ddd.substring(0,4);
							 String s_oib = "OIB: "+ w_oib.trim(); 
							 
							
							 if  ( w_tipizda.compareTo("5") != 0) 
							 {
							    // For type 5 the title keeps its current value, by default
							    // "RAČUN".
							    w_naziv_dokumenta = Koja_izdatnica();
							 }



								 ddd      =rs1.getString("datizd");
								 dday   	=ddd.substring(8);
								 dmonth	=ddd.substring(5,7);
								 dyear	=ddd.substring(0,4);
								 // The value 2 is Element.ALIGN_RIGHT, so the dates sit on the
								 // right unless w_desni_prozor is 1.
								 int    w_prozor = 2;
								 if ( w_desni_prozor ==1)
								 {
									 w_prozor = Element.ALIGN_LEFT;
								 }
								 // The -13 offset pulls each following date table up against the
								 // one above.
								 float ofset_desno = -24+11;
								 ofset_desno = -24 + 11; 


							 
							 // prikaz datuma i vremena u jednoj celiji
							 
									Table  table_datumi = getTableDatumi();

									Cell cell = null;
									// The first label and value pair shows the invoice date and
									// time together.
									cell = new Cell(new Phrase("Datum i vrijeme", cour12));
									
									cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
									table_datumi.addCell(cell);
									
									// sat is left-padded with zeros to six digits and split as
									// hh:mm:ss; "93005" becomes "093005" and then "09:30:05". An
									// empty or unreadable value falls back to blanks around the
									// colons.
									String p_time   = "  :  :  ";
									try {
										p_time=hr.obradex.util.Fun.myGetString(rs1, "sat").trim();
										if (p_time.length()==1) p_time ="00000"+p_time; 
										if (p_time.length()==2) p_time ="0000"+p_time;
										if (p_time.length()==3) p_time ="000"+p_time;
										if (p_time.length()==4) p_time ="00"+p_time;
										if (p_time.length()==5) p_time ="0"+p_time;
										p_time = p_time.substring(0, 2)+":"+ p_time.substring(2, 4)+":"+p_time.substring(4);
										
									} catch (Exception sqle) {
										p_time="  :  :  ";
									}

									// datfak is printed as dd.MM.yyyy; the delivery-date line
									// below shows the same field.
									cell = new Cell(new Phrase( Fun.FormatDate( Fun.myGetDate(rs1, "datfak"), "dd.MM.yyyy") +" , "+p_time, cour12));
									
									cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
									table_datumi.addCell(cell);

									table_datumi.setAlignment(w_prozor); 
									document.add(table_datumi);
									



									table_datumi = getTableDatumi();
									table_datumi.setOffset(+ofset_desno);

									cell = null;
									cell = new Cell(new Phrase("Mjesto", cour12));
									cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
									table_datumi.addCell(cell);


									// The place comes from the partner record whose code is the
									// store number, through its tmjesto name.
									cell = new Cell(new Phrase(citaj_mjesto_skladista(w_trgovina), cour12));
									cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
									table_datumi.addCell(cell);


									table_datumi.setAlignment(w_prozor); 
									document.add(table_datumi);
									
								
									table_datumi = getTableDatumi();
									table_datumi.setOffset(+ofset_desno);

									cell = null;
									cell = new Cell(new Phrase("Datum isporuke", cour12));
									cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
									table_datumi.addCell(cell);
									
									cell = new Cell(new Phrase(Fun.FormatDate( Fun.myGetDate(rs1, "datfak"), "dd.MM.yyyy"), cour12));
									cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
									table_datumi.addCell(cell);


									table_datumi.setAlignment(w_prozor);
									document.add(table_datumi);

									table_datumi = getTableDatumi();
									table_datumi.setOffset(+ofset_desno);


									cell = new Cell(new Phrase("Operater", cour12));
									cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
									table_datumi.addCell(cell);

									// The operator's name is looked up by login in tauthor,
									// through a separate connection.
									cell = new Cell(new Phrase(citaj_oper(w_poduzece,hr.obradex.util.Fun.myGetString(rs1, "oper")), cour12));
									cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
									table_datumi.addCell(cell);


									table_datumi.setAlignment(w_prozor);
									document.add(table_datumi);

				//---------- zki i jir -------------------------------//

													table_datumi = getTablezki();
													// The ZKI line is shifted 10 points lower than the
													// other header lines.
													table_datumi.setOffset(+ofset_desno+10);
													cell = new Cell(new Phrase("ZKI", cour10));
													cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
													table_datumi.addCell(cell);



													cell = new Cell(new Phrase(w_zki, cour10));
													cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
													table_datumi.addCell(cell);


													table_datumi.setAlignment(w_prozor);
													document.add(table_datumi);

													table_datumi = getTablezki();
													table_datumi.setOffset(+ofset_desno);


													cell = new Cell(new Phrase("JIR", cour10));
													cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
													table_datumi.addCell(cell);


													cell = new Cell(new Phrase(w_jir, cour10));
													cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
													table_datumi.addCell(cell);


													table_datumi.setAlignment(w_prozor);
													document.add(table_datumi);

													

						//---------- kraj zki i jir -------------------------------//

									if (hr.obradex.util.Fun.myGetInt(rs1, "vlapart")!=999999) {
									
							

						       //---------adresa kupca-------------------------------------------//

												citaj_partnera(rs1.getString("vlapart").trim());  



												// Reached only when vlapart is not 999999; that code
												// gets no address block. The address aligns left (0)
												// by default, or right when w_desni_prozor is 1,
												// always opposite the dates.
												w_prozor = 0;
												if ( w_desni_prozor ==1) w_prozor=2;







														Table  tablenaslov7 = getTableNaslov7();
														// The large negative offset lifts the first address
														// line up beside the date tables already drawn; each
														// later line uses -10 to stack tightly.
														tablenaslov7.setOffset(-75+pomak_adr);

														cellnaslov = new Cell(new Phrase("", cour10));
														tablenaslov7.addCell(cellnaslov);
														cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
														cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT) ;

														tablenaslov7.addCell(cellnaslov);
														tablenaslov7.setAlignment(w_prozor);
														document.add(tablenaslov7);






														// The second name, street and place lines print only
														// when non-empty, while the OIB line always prints,
														// since s_oib was built after the customer was read.
														if (w_nazpart2.trim().compareTo("") != 0) 
														{	
																tablenaslov7  = getTableNaslov7();
																cellnaslov = null;
																tablenaslov7.setOffset(-10);
																cellnaslov = new Cell(new Phrase("", cour12));
																tablenaslov7.addCell(cellnaslov);
																cellnaslov = null;
																cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour12));
																cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT) ;

																tablenaslov7.addCell(cellnaslov);
																tablenaslov7.setAlignment(w_prozor);
																document.add(tablenaslov7);
														}

														if (w_ulpart.compareTo("") != 0) 
														{
																tablenaslov7  = getTableNaslov7();
																cellnaslov = null;
																tablenaslov7.setOffset(-10);
																cellnaslov = new Cell(new Phrase("", cour12));
																tablenaslov7.addCell(cellnaslov);
																cellnaslov = null;
																cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
																cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT) ;

																tablenaslov7.addCell(cellnaslov);
																tablenaslov7.setAlignment(w_prozor);
																document.add(tablenaslov7);
														}

														if ( w_opcina.compareTo("") != 0) 
														{     
															tablenaslov7  = getTableNaslov7();
															cellnaslov = null;
															tablenaslov7.setOffset(-10);
															cellnaslov  = new Cell(new Phrase("", cour12));
															tablenaslov7.addCell(cellnaslov);
															cellnaslov = null;
															cellnaslov = new Cell(new Phrase(w_opcina.trim()+" "+w_nazmje, cour12));
															cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT) ;

															tablenaslov7.addCell(cellnaslov);
															tablenaslov7.setAlignment(w_prozor);
															document.add(tablenaslov7);

														}

														// The OIB line carries the customer's OIB, read by
														// the citaj_partnera call before s_oib was built.
														tablenaslov7  = getTableNaslov7();
														cellnaslov = null;
														tablenaslov7.setOffset(-10);
														cellnaslov  = new Cell(new Phrase("", cour12));
														tablenaslov7.addCell(cellnaslov);
														cellnaslov = null;
														cellnaslov = new Cell(new Phrase(s_oib.trim(), cour12));
														cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT) ;

														tablenaslov7.addCell(cellnaslov);
														tablenaslov7.setAlignment(w_prozor);
														document.add(tablenaslov7);

									}
 
									
				// --------- -------------kraj adrese kupca -----------------//
													
					//---------naziv dokumenta na dokumentu------------//
									
													
									cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
									// The +20 offset leaves a gap above the centred title.
									Table naslov = getTableNaslov();
				    			    naslov.setOffset(+20);

									String  p_broj  ="0";
									 		p_broj  =  rs1.getString("brojfak").trim();
									
									 		// The cash-register number in the title is 0 when no
									 		// register has master 9, and -1 when several do.
									 		int    pom_napl_ur = citaj_kasu(w_poduzece,w_trgovina);
													 
									cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
									// Title example: "RAČUN : 15/2/3 - " followed by the
									// four-digit year, from the title word, brojfak, w_sifskla,
									// the register and the year of datizd.
									cellnaslov = new Cell( new Phrase(w_naziv_dokumenta+" : "+p_broj+"/"+w_sifskla+"/"+pom_napl_ur+" - "+dyear, cour_naslov_b));
				                    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				                    
									naslov.addCell(cellnaslov);
									document.add(naslov);
				//---kraj -------------------------------------------//						

				//-----prikaz komentara------------------------//
										if ((rs1.getString("komentar").trim()).compareTo("")!=0)
										      {
												// A non-empty comment prints as a "Komentar" label
												// with the text spanning four columns.
												Table  tablekomentar =getTableNaslov5();

												cellnaslov = new Cell(new Phrase("Komentar", cour12));
												tablekomentar.addCell(cellnaslov);

												cellnaslov = null;
												cellnaslov = new Cell(new Phrase(rs1.getString("komentar").trim(), cour12));

												cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT) ;
												cellnaslov.setColspan(4);
												tablekomentar.addCell(cellnaslov);

												tablekomentar.setOffset(-10);
												document.add(tablekomentar);
										}
								}
								else
								{
										// No header row is left, so only a fallback title built
										// from args[7] is printed.
										cellnaslov = new Cell(new Phrase(" " , cour_naslov_b));
									    
										cellnaslov = new Cell(new Phrase(Fun.Convert("Račun broj :")
												+ args[7]+"misteriozno je nestao ???"
										, cour_naslov_b));
										cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER) ;
										
										tablenaslov.addCell(cellnaslov);
										document.add(tablenaslov);
										
								}
							}
			    			catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}
				//---kraj-zaglavlja na dokumentu-----------------------//		

							
							
							if (w_daliprije == 1)
						    {
							   // The opening text is repeated under every page header when
							   // w_daliprije is 1.
							   Table prije = getTableNaslov();
							   Cell cellz  = new Cell( new Phrase((w_prije),cour12b));
							   prije.addCell(cellz);
							   prije.setOffset(-5);
							   document.add(prije);
						    }		

				//--- ispis -devizni kurs ----------------------------//	
			
							
						    Table tecaj = getTableZaglavlje1();
						    tecaj.setOffset(0);
						    Cell cell = new Cell( new Phrase("", cour12));
				
						    
						    
						    // Currency name and rate are taken from the current rs1 row and kept
						    // for Report0's labels and its VAT conversion.
						    valuta_nazval = hr.obradex.util.Fun.myGetString(rs1, "nazval");
						    valuta_tecaj  =hr.obradex.util.Fun.myGetDouble(rs1, "tecaj");

						    // The rate is printed as a raw double, without DecimalFormat.
						    cell = new Cell( new Phrase(" Valuta "+ hr.obradex.util.Fun.myGetInt(rs1, "sifval")+" - "+
									                    hr.obradex.util.Fun.myGetString(rs1, "nazval")+
					                                    "     Tečaj : "+hr.obradex.util.Fun.myGetDouble(rs1, "tecaj")
					    		   , cour12));
		
						    cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
						    cell.setColspan(11);
						    tecaj.addCell(cell);
						    
						    document.add(tecaj);
					//--- kraj ispisa devizni kurs ----------------------------// 							
							
							
							
		         
				//---zaglavlje 1 ---------------------------//
		         
				    Cell cellz  = new Cell( new Phrase("", cour8));
				    // Eight heading cells with bilingual labels, in the same order and widths as
				    // the item rows.
				    Table zagtable1 = getTableZaglavlje_1();
				    	cellz  = new Cell( new Phrase(" ",  cour8));
				    	cellz  = new Cell( new Phrase(Fun.Convert("Usluga\nService"),    cour8));
						cellz.setHorizontalAlignment(Element.ALIGN_CENTER) ;
				    	cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT  | Rectangle.TOP | Rectangle.BOTTOM);
				    	cellz.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
				    	zagtable1.addCell(cellz);
				    	
				    	cellz  = new Cell( new Phrase(Fun.Convert("Razdoblje\nPeriod"), cour8));
								cellz.setHorizontalAlignment(Element.ALIGN_CENTER) ;
				    	cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT  | Rectangle.TOP | Rectangle.BOTTOM);
				    	cellz.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
				    	zagtable1.addCell(cellz);
				    	
				    	cellz  = new Cell( new Phrase(Fun.Convert("Osoba\nPerson"),   cour8));
						cellz.setHorizontalAlignment(Element.ALIGN_CENTER) ;
						
				    	cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT  | Rectangle.TOP | Rectangle.BOTTOM);
				    	cellz.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
				    	zagtable1.addCell(cellz);

				    	
				    	cellz  = new Cell( new Phrase(Fun.Convert("Dana\nDays"), cour8));
						cellz.setHorizontalAlignment(Element.ALIGN_CENTER) ;
						
				    	cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT  | Rectangle.TOP | Rectangle.BOTTOM);
				    	cellz.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
				    	zagtable1.addCell(cellz);
				    	
				    	
				    	cellz  = new Cell( new Phrase(Fun.Convert("Količina\nQuantity"), cour8));
						cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
				    	cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT  | Rectangle.TOP | Rectangle.BOTTOM);
				    	cellz.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
				    	zagtable1.addCell(cellz);

				    	
				    	
				    	
				    	cellz  = new Cell( new Phrase(Fun.Convert("Cijena\nPrice"), cour8));
						cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
				    	cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT  | Rectangle.TOP| Rectangle.BOTTOM);
				    	cellz.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
				    	zagtable1.addCell(cellz);

				    	
				    	
				    	cellz  = new Cell( new Phrase(Fun.Convert("Iznos\nAmount"), cour8));
						cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
				    	cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT  | Rectangle.TOP| Rectangle.BOTTOM);
				    	cellz.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
				    	zagtable1.addCell(cellz);

				    
				   
				    	
				    	
				    	cellz  = new Cell( new Phrase(Fun.Convert("Val"), cour8));
						cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
				    	cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT  | Rectangle.TOP | Rectangle.BOTTOM);
				    	cellz.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
				    	zagtable1.addCell(cellz);
				    	
				    
				    	
						// Added last, so every page's item rows start under these headings.
						document.add(zagtable1);
					
					//---kraj zaglavlja 1 -------------------------------//	    	
						
			    		
					} catch (Exception e) { e.printStackTrace(); }

			}

		
		
		// ---------------------------------------------------------------
		
		
		private class MyPageEvents extends PdfPageEventHelper
		{
			/**
			 * cb draws footer text, template reserves room for the total page count, and bf is the
			 * Helvetica font used for the footer numbers.
			 */
			PdfContentByte cb;
	        PdfTemplate template;    
			BaseFont bf = null;
			

			/**
			 * Runs once at document.open. If the font or template cannot be created, the error is
			 * swallowed and the fields stay null.
			 */
			public void onOpenDocument(PdfWriter writer, Document document) {
		          try  {
		            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
		            cb = writer.getDirectContent();
		            template = cb.createTemplate(50, 50);
		          }
		          catch(DocumentException de) {}
		          catch(IOException ioe) {}
		        }

		        /**
		         * Runs after each page: optional three-line footer text, a small signature line
		         * and the "Strana N / total" counter.
		         */
		        public void onEndPage(PdfWriter writer, Document document) {
				    cb.beginText();

				    // The footer text block is drawn only when w_dalizag is 1.
				    if (w_dalizag == 1)
				    {

				    	try
				    	{
				    	    // The JTextArea serves only to split w_zag into its first three lines
				    	    // by line offsets.
				    	    JTextArea w_komentar  = new JTextArea( 2, 50);
				    	    w_komentar.setText(w_zag);
				    	    String w_red01    = "";
				    	    String w_red02    = "";
				    	    String w_red03    = "";

				    	    try 
				    	    {
				    	        // getLineEndOffset points past the line's line break, so
				    	        // subtracting 2 drops a CR LF ending. A line that does not exist
				    	        // throws and stays empty.
				    	        w_red01  =w_komentar.getText().substring(w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0)-2);
							} catch (Exception sqle) {}
				    	    try 
				    	    {
				    	        w_red02  =w_komentar.getText().substring(w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1)-2);
							} catch (Exception sqle) {}

				    	    try 
				    	    {
				    	        w_red03  =w_komentar.getText().substring(w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2)-2);
							} catch (Exception sqle) {}





				    	    // The body font is reloaded on every page so that Cp1250 characters in
				    	    // the footer text render.
				    	    BaseFont      wtimes     = BaseFont.createFont(fontpath,  "Cp1250", true);
							cb.setFontAndSize(wtimes, 8);


				    	    cb.showTextAligned(Element.ALIGN_CENTER, "_________________________________________________________________________________________________________________________________________", 24, 64, 0);

				    	    cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red01)  , 24, -10+64, 0);
				    	    cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red02)  , 24, -20+64, 0);
				    	    cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red03)  , 24, -30+64, 0);
					  	} catch (Exception sqle) { System.out.println(sqle.getMessage());
					  	      // If the footer text fails, a fallback string is drawn with the
					  	      // Helvetica font.
					  	      cb.setFontAndSize(bf, 8);
					  	      cb.showTextAligned(Element.ALIGN_CENTER, " greskaaaa", 24, 64+ (-30), 0);
				    	}
					}

				    // Tiny 4 point signature line, raised by pomak_strane like the page counter.
				    String potpis="Northwind Software Solutions";
				    cb.setFontAndSize(bf, 4);
				    cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14+pomak_strane, 0);  
				    
		     
		          // "Strana N / " is right-aligned to end at x 534, and the template is placed at
		          // that same point, so the total appears after the slash once it is known.
		          int pageN = writer.getPageNumber();
		          String text = "Strana   " + pageN + "  /  ";

		          cb.setFontAndSize(bf, 8);
		          cb.showTextAligned(Element.ALIGN_RIGHT, text, 534,18 + pomak_strane, 0);
		          cb.endText();
                  // The same template instance is placed on every page, so filling it once at
                  // close updates all pages.
                  cb.addTemplate(template, 534 , 18+pomak_strane);

		        }

		        /**
		         * At close the writer's page number is one past the last page, so 1 is subtracted;
		         * after three pages it reports 4 and "3" is written.
		         */
		        public void onCloseDocument(PdfWriter writer, Document document) {
		          template.beginText();
		          template.setFontAndSize(bf, 8);
		          template.showText(String.valueOf(writer.getPageNumber()-1));
		          template.endText();
		        }
		      }
		
		
		
		
		
		
		
		// -----------------------------------
		
		private  boolean citaj_partnera (String sifpart)
		{

			// Loads the partner with code sifpart for this company into the w_ partner fields,
			// then looks up the place name for its sifmje. When no partner is found, placeholder
			// texts are set, w_opcina becomes "0", and w_pdv, w_oib and w_tipira keep their
			// earlier values.
			try {

			    String sql     = "" ;

			    sql     =
			     	"select "+
			     	" poduzece  "+
			     	" ,  sifpart   "+
			     	" ,  nazpart1  "+
			     	" ,  nazpart2  "+
			     	" ,  ulpart    "+
			     	" ,  sifmje    "+
			     	" ,  zirorac   "+
			     	" ,  kontakt   "+
			     	" ,  telefon   "+
			     	" ,  fax       "+
			     	" ,  napomena  "+
			     	" ,  email     "+
			     	" ,  url       "+
			     	" ,  pdvbroj   "+
			     	" ,  tipira    "+
			     	" ,  vlapart   "+
			     	" ,  tippart   "+
			     	" ,  sifdrz    "+
			     	" ,  oib       "+
			     	" ,  iban      "+
			     	" ,  bic          "+

			     	" from tpartner "+
			     	" where sifpart = ?"+
			     	 "   and poduzece= ?";

					PreparedStatement stmt_read = con.prepareStatement(sql);
					postavi(stmt_read, sifpart, w_poduzece);
					ResultSet rs = stmt_read.executeQuery();


					  if ( rs.next() ) { 
						try {
							// Names longer than 35 characters are cut to 35; shorter ones make
							// substring throw, and the catch keeps the full value.
							w_nazpart1 = rs.getString("nazpart1").substring(0,35) ;
								} catch (Exception sqle) {w_nazpart1 = rs.getString("nazpart1"); }
						try {
							w_nazpart2 = rs.getString("nazpart2").substring(0,35) ;
								} catch (Exception sqle) {w_nazpart2 = rs.getString("nazpart2"); }
						try {
							w_ulpart = rs.getString("ulpart").substring(0,35) ;
								} catch (Exception sqle) {w_ulpart = rs.getString("ulpart"); }
										// A non-numeric tipira throws into the outer catch,
										// leaving the following fields unassigned and skipping the
										// place lookup.
										w_opcina = rs.getString("sifmje");
										w_pdv     = rs.getString("pdvbroj").trim();
										w_oib     = rs.getString("oib").trim();
										w_tipira  = Integer.parseInt(rs.getString("tipira"));
										w_zirorac = rs.getString("zirorac").trim();
										w_drzava  = hr.obradex.util.Fun.myGetInt(rs, "sifdrz");

					}
					else
					{
						// Missing partners get visible placeholder texts so the gap shows on the
						// printed document.
						w_nazpart1 = "Partner ne postoji !";
						w_nazpart2 = "Partner ne postoji !";
						w_ulpart   = "Partner ne postoji !";
						w_opcina   = "0";
						w_drzava   = 0;
						
					}
				    rs.close();
					stmt_read.close();





					
				    // The place lookup uses w_opcina as set above, which is "0" when the partner
				    // was missing.
				    sql =
				      " select  sifmje ,"+
				      "  nazmje  "+
				      "  from tmjesto "+
				      "     where sifmje  = ?"+
				      " order by 1";
				      

					stmt_read = con.prepareStatement(sql);
					postavi(stmt_read, w_opcina);
					rs = stmt_read.executeQuery();
					
					
					

					  // Place names longer than 35 characters are truncated; with no row, a
					  // placeholder text is set.
					  if ( rs.next() ) { 
						try {
						  w_nazmje = rs.getString("nazmje").substring(0,35) ;
								} catch (Exception sqle) {w_nazmje = rs.getString("nazmje"); }
					}
					else
					{
						w_nazmje = "Mjesto ne postoji !";
					}
				    rs.close();
					stmt_read.close();


	//---------- ---------------------------------------------------------------//



		        } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		        return true;
		}
		// -----------------------------------





		private  boolean citaj_trgovinu (  )
		{

			      
			// Reads the store's own partner name, column 4 of the join, into w_naztrg, with the
			// same 35-character cut and a placeholder when no row is found.
			try {

			    String sql     = "" ;

			    
					sql     =
			      	"select t1.poduzece,"+
			            "   t1.siftrg  ,"+
			            "   t1.sifpart ,"+
			            "   t2.nazpart1 "+
			      	"   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"+
			        " and   t2.poduzece = ?"+
			    	" and   t1.siftrg   = ?"+
			    	" and   t1.sifpart = t2.sifpart "+
				    " order by 1,2";




			      
					PreparedStatement stmt_read = con.prepareStatement(sql);
					postavi(stmt_read, w_poduzece.trim(), w_poduzece.trim(), w_trgovina.trim());
					ResultSet rs = stmt_read.executeQuery();


					  if ( rs.next() ) { 
						try {
							// Column 4 is t2.nazpart1 in the select order.
							w_naztrg = rs.getString(4).substring(0,35) ;
								} catch (Exception sqle) {w_naztrg = rs.getString(4); }
					}
					else
					{
						// Placeholder text when the store or its partner row is missing.
						w_naztrg = "Trgovina misteriozno nestala!";
					}
				    rs.close();
					stmt_read.close();
		        } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		        return true;
		}


		
		//----------------------- ------//
		private  boolean citaj_vrprom (String sifprom )
		{

			      
			// Reads transaction type sifprom: column 3 goes to w_nazprom and kraj to tvrprom_kraj.
			// When dali_pdv_po_obracpp is 1 it also checks tobracpp, keyed by the same sifprom.
			try {

			    String sql     = "" ;

			    
					sql     =
				      	"select * from tvrprom where      poduzece = ? "+
				      	 "and  sifprom  = ?";
				      

					PreparedStatement stmt_read = con.prepareStatement(sql);
					postavi(stmt_read, w_poduzece, sifprom);
					ResultSet rs = stmt_read.executeQuery();


					  // With no row, w_nazprom gets a placeholder and tvrprom_kraj keeps its
					  // previous value.
					  if ( rs.next() ) { 
						try {
							w_nazprom = rs.getString(3).substring(0,35) ;
							tvrprom_kraj = rs.getString("kraj") .trim() ;
								} catch (Exception sqle) {w_nazprom = rs.getString(3); tvrprom_kraj = "";}
					}
					else
					{
						w_nazprom = "Vrsta prometa ne postoji!";
					}
				    rs.close();
					stmt_read.close();
					
					// dalipdv replaces the VAT flag only when the flag is currently 1, so this
					// step can switch summing off but never back on from 0.
					if(dali_pdv_po_obracpp == 1)
					{
						sql     =
					      	"select * from tobracpp where      poduzece  = ? "+
					      	 "and  sifobrac  = ?";
					      

						stmt_read = con.prepareStatement(sql);
						postavi(stmt_read, w_poduzece, sifprom);
						rs = stmt_read.executeQuery();


						  if ( rs.next() ) {
							  if (w_dali_obracun_pdv ==1)
							  {
								  w_dali_obracun_pdv = hr.obradex.util.Fun.myGetInt(rs, "dalipdv"); 
								  
							  }
						}
					    rs.close();
						stmt_read.close();

					}
					
		        } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		        return true;
		}



		//----------------------- ------//

		private  String citaj_robgr (int sifra )
		{

			      
			// Returns the group name for code sifra, or "" when there is no row or the query
			// fails.
			String result = new String("");
			try {

			    String sql     = "" ;

			    
					sql     =
				      	"select nazrogr from trobgrup where      poduzece = ? "+
				      	 "and  sifrogr  = ?";
				      

					PreparedStatement stmt_read = con.prepareStatement(sql);
					postavi(stmt_read, w_poduzece, sifra);
					ResultSet rs = stmt_read.executeQuery();


					  if ( rs.next() ) { 
							result  = hr.obradex.util.Fun.myGetString(rs, "nazrogr") ;
					}
				    rs.close();
					stmt_read.close();
		        } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		        return result;
		}


		private String Koja_izdatnica( )
		{
			
			// Fallback title, used only when GetCheck yields null, because trim then throws; a
			// missing tcheck row gives "" and so an empty title word.
			String nazrac = "RAČUN br: ";
			try {
			// Reads the title word from tcheck, program Mp41p01_1, id RACUN.
			nazrac = GetCheck(w_poduzece,"Mp41p01_1","RACUN").trim();
			}catch (Exception e)
			{
				
			}

			return new String(nazrac);
		}
		private  boolean citaj_skladiste (  )
		{

			      
			// Runs the same store-partner query as citaj_trgovinu and stores the partner name, cut
			// to 35 characters, in w_nazskla.
			try {

			    String sql     = "" ;

			    
					sql     =
			      	"select t1.poduzece,"+
			            "   t1.siftrg  ,"+
			            "   t1.sifpart ,"+
			            "   t2.nazpart1 "+
			      	"   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"+
			        " and   t2.poduzece = ?"+
			    	" and   t1.siftrg   = ?"+
			    	" and   t1.sifpart = t2.sifpart "+
				    " order by 1,2";

			    

					PreparedStatement stmt_read = con.prepareStatement(sql);
					postavi(stmt_read, w_poduzece.trim(), w_poduzece.trim(), w_trgovina.trim());
					ResultSet rs = stmt_read.executeQuery();


					  if ( rs.next() ) { 
						try {
							w_nazskla = rs.getString("nazpart1").substring(0,35) ;
								} catch (Exception sqle) {w_nazskla = rs.getString("nazpart1"); }
					}
					else
					{
						w_nazskla = " Trgovina nestalaaaa ";
						// With no row it returns false before closing the result set and
						// statement.
						return false;
					}
				    rs.close();
					stmt_read.close();
		        } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		        return true;
		}






		private  boolean citaj_obracpp (  String w_obracpp)
		{

	

			// Loads the name of tax treatment w_obracpp into w_nazobracpp, or a placeholder text
			// when it is missing.
			try {

			    String sql =  "select sifobrac,"+ 
			    		

		    	    " nazobrac  "+
		    	    "from tobracpp "+
		    	    " where poduzece = ?"+
		    	    "   and sifobrac = ?"+
		    	    " order by 1,2";


				PreparedStatement stmt_read1 = con.prepareStatement(sql);
				postavi(stmt_read1, w_poduzece.trim(), w_obracpp.trim());
				ResultSet  rs1 = stmt_read1.executeQuery();


				  if ( rs1.next() ) { 
					w_nazobracpp   = rs1.getString("nazobrac") ;


				}	
				else {w_nazobracpp   = "Tip obracuna poreza misteriozno nestao !! ";}
			    rs1.close();
				stmt_read1.close();




			} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

			return true;	
		}


		
		//---------------------------------
		private String GetCheck(String pod, String prog, String id) 
		{
				// Returns tcheck.sifra for company, program and id, or "" when there is no row or
				// the query fails.
				String    val =		"";	
				
				try {
						String sql = " select * from tcheck  "+
								"where poduzece = ?";
								sql +="   and program  = ?";
								sql +="   and id  = ?";


					PreparedStatement stmt_read1 = con.prepareStatement(sql);
					postavi(stmt_read1, pod.trim(), prog.trim(), id.trim());
					ResultSet  rs1 = stmt_read1.executeQuery();
					// Only the first matching row is read.
					if ( rs1.next() ) 
									{
										val = rs1.getString("sifra");
					
									}
					rs1.close();
			    	stmt_read1.close();


			} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}


				return val;


	}
 
		private  boolean citaj_logo (  )
		{

			      
			// Replaces the logo settings with this company and store's tlogo row when one exists;
			// otherwise the IniXml values stand.
			try {

			    String sql     = "" ;

			    
					sql     =  "select *"+
					         "    from tlogo"+
					  		 "  where poduzece = ?"+
					  		 " and   oj       = ?";


				    

					PreparedStatement stmt_read = con.prepareStatement(sql);
					postavi(stmt_read, w_poduzece.trim(), w_trgovina.trim());
					ResultSet rs = stmt_read.executeQuery();


					  if ( rs.next() ) { 

								// The file name is prefixed with "resources/", so it is resolved
								// relative to that directory; a null column throws and leaves the
								// remaining settings as they were.
								logoFile   		= "resources/"+rs.getString("filelong"   ).trim();
								logoX			= rs.getString("logoxl"    ).trim();
								logoY			= rs.getString("logoyl"    ).trim();
								logoposX		= rs.getString("logoposxl" ).trim();
								logoposY		= rs.getString("logoposyl" ).trim();
								logoOfset		= rs.getString("logoofsetl" ).trim();
    										

					}
				    rs.close();
					stmt_read.close();
		        } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		        return true;
		}


		private  boolean citaj_potpis (  )
		{

			      
			// Replaces tractxt_potpis with the first tkomentar row for program Mp41p01.potpis,
			// redni 1; with no row the default stays.
			try {

			    String sql     = "" ;

			    
					sql     =  "select "+
							" poduzece,"+
							" program ,"+
							" redni   ,"+
							" opis    ,"+
							" brredova,"+
							" vrijednost "+
							" from tkomentar where      poduzece = ? " +
							" and program  = 'Mp41p01.potpis'"+
							" and redni    =  1";


					hr.obradex.util.Fun.MyDebug("-----"+sql);

					PreparedStatement stmt_read = con.prepareStatement(sql);
					postavi(stmt_read, w_poduzece);
					ResultSet rs = stmt_read.executeQuery();


					  if ( rs.next() ) { 
						  // The stored value is used as-is, so spacing between the two signature
						  // names must be in the text itself.
						  tractxt_potpis = hr.obradex.util.Fun.myGetString(rs, "vrijednost");
					}
				    rs.close();
					stmt_read.close();
		        } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		        return true;
		}


		private  Object[][] getPorezi ()
		{
			 // Builds 31 rows but fills only 0 to 29, each as rate, label and three zero amounts;
			 // row 30 stays null. It uses the shared field i, which ends at 30.
			 Object[][] results = new Object[31][5];
			 try {
				  
				 // Returns from inside the try; the return after the catch is reached only if
				 // filling fails.
				 for ( i=0 ; i < 30;  i++ )
				 {
						results[i][0]=new Integer(i);
						results[i][1]=new String(" PDV "+i+"%");
						results[i][2]=new Double(0);
						results[i][3]=new Double(0);
						results[i][4]=new Double(0);
				 }  

					return results;


		                } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

		            return results;
		}
	

		private  String citaj_mjesto_skladista (String w_sifskla )
		{
		
			      
			// Returns the place name of the partner whose code is the given value, for this
			// company, or "" when none is found; the left join allows a partner with no matching
			// place.
			String result = new String("");
			try {

			    String sql     = "" ;

			    
					sql     =
				      	"select t1.sifmje,"+ 
				      	"         t2.nazmje "+
				      	"  from tpartner t1 "+
				      	"    left join tmjesto t2 on t1.sifmje = t2.sifmje "+
				      	" where poduzece = ?" +
				      	" and   sifpart   = ?"+
				      	" order by 1,2";
				      

					PreparedStatement stmt_read = con.prepareStatement(sql);
					postavi(stmt_read, w_poduzece.trim(), w_sifskla.trim());
					ResultSet rs = stmt_read.executeQuery();


					  if ( rs.next() ) { 
							result  = hr.obradex.util.Fun.myGetString(rs, "nazmje") ;
					}
				    rs.close();
					stmt_read.close();
		        } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		        return result;
		}









		public static String citaj_oper(String poduzece, String oper) //citaj ime operatera
		{
				 
			// Static, and opens its own connection through IniXml.getConnection rather than using
			// con. Returns tauthor.ime for the login, or "" when nothing matches or the query
			// fails.
			try {
			 		Connection con;
		    		con  = IniXml.getConnection();

			    String  rezult = "";
				String sql =  "select            kor_ime ,ime , oib   from tauthor   where        poduzece  = ?"+

			    	    " and  kor_ime = ?";

					PreparedStatement stmt_read = con.prepareStatement(sql);
					postavi(stmt_read, poduzece, oper);
					ResultSet rs = stmt_read.executeQuery();

					  // Only the first matching row is used.
					  if ( rs.next() ) {
						   rezult = hr.obradex.util.Fun.myGetString(rs, "ime").trim();
					}

					  rs.close();
					  stmt_read.close();
					return rezult;

			} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());return "";}
		}
		
		
		private  int citaj_kasu (String poduzece, String siftrg)
		{
		
			      
			// Returns the register code of the store's till whose master is 9: 0 when none exists,
			// and -1 when more than one does.
			int result = 0;
			try {

			    String sql     = "" ;

			    
					sql     =
				      	"select sifkasa "+ 
				      	" from tkase" +
				      	" where  poduzece     = ?"    +
				      	" and siftrg  =  ?" +
				      	" and master  =  " + 9 +
				      	" order by 1";
				      

					PreparedStatement stmt_read = con.prepareStatement(sql);
					postavi(stmt_read, poduzece, siftrg);
					ResultSet rs = stmt_read.executeQuery();


					  // The first row supplies the register code.
					  if ( rs.next() ) { 
							result  = hr.obradex.util.Fun.myGetInt(rs, "sifkasa") ;
					}
					else
					{
						
						result  = 0 ;
						Fun.MyDebug("----error---nema kase s oznakom master = 9");
					}
					
					
					  // A second row means the master-9 till is not unique, so the result becomes
					  // -1.
					  if ( rs.next() ) { 
							result  = -1 ;
							Fun.MyDebug("----error--- više kasa ima oznaku master = 9");
					}
				    rs.close();
					stmt_read.close();
		        } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		        return result;
		}

		
		
		private  boolean rastavi_nazart (String nazart)
		{
		
			// All four holders are cleared first, so pieces from the previous article never
			// remain.
			w_usluga.setValue(new String (""));  
			w_razdoblje.setValue(new String (""));  
			w_osoba.setValue(new String (""));  
			w_dana.setValue(new String (""));  
		      
			try {
				// naziv artikla je podijeljen na polja fiksne duljine
				w_usluga.setValue(new String (nazart.substring(0,50)));
				w_razdoblje.setValue(new String (nazart.substring(50,73)));
				w_osoba.setValue(new String (nazart.substring(73,77)));
				w_dana.setValue(new String (nazart.substring(77)));

		        } catch (Exception e) 
		        {
		        	// A name shorter than 77 characters throws at some cut, and the whole name
		        	// then goes into w_usluga. A 40-character name fills only the first cell,
		        	// while pieces already cut to other holders remain.
		        	w_usluga.setValue(new String (nazart));
		        }
		        return true;
		}


		private  ResultSet citaj_deviznu_izdatnicu(int poduzece, int brojizd, int godizd, int sifskla, int brstaiz )
		{
		
			      
		    // Returns an open result set for one line from the currency line table, or null when
		    // the query fails; the caller reads it with next.
		    ResultSet rs = null;  
			try {

			    String sql     = "" ;

					// Uses the same document-type rule as the main query: type 5 matches brojfak,
					// all others brojizd.
					String  w_filter = " ";
					if (w_tipizda.compareTo("5") == 0 )
					{
						w_filter = " and   t1.brojfak    = ?"; 
					}
					else
					{
						w_filter = " and   t1.brojizd     = ?"; 
					}

					sql =
					"select t1.poduzece   ,"+
		     	    "       t1.brojizd    ,"+
		     	    "       t1.godizd     ,"+
		     		"       t1.datizd     ,"+
		     		"       t1.sifpart    ,"+
		     		"       t1.vlapart    ,"+
		     		"       t1.sifprom    ,"+
		     		"       t1.datfak     ,"+
		     		"       t1.brojfak    ,"+
		     		"       t1.sifskla    ,"+
		     		"       t1.statusdo   ,"+
		     		"       t1.obracpp    ,"+
		     		"       t1.tippart    ,"+
		     		"       t1.siftipk    ,"+
		     		"       t1.rabgla     ,"+
		     		"       t1.tipizda    ,"+
		     		"       t1.punidat    ,"+
		     		"       t1.sysdat     ,"+
		     		"       t1.datobr     ,"+
		     		"       t1.kamion     ,"+
		     		"       t1.autom      ,"+
		     		"       t1.rokdvo     ,"+
		     		"       t1.nacotp     ,"+
		     		"       t1.izdat      ,"+
		     		"       t1.komentar   ,"+
		     		"       t1.sifval     ,"+
		     		"       t5.kratval as nazval  ,"+
		     		"       t1.tecaj      ,"+
		     		"       t1.siftrg     ,"+
		     		"       t1.bropri     ,"+
		     		"       t1.broobr     ,"+
		     		"       t1.oper ,"+
		     		"       t1.sat  ,"+
		     		"       t1.zki  ,"+
		     		"       t1.jir  ,"+
		     		"       t1.retry_num ,"+
		     		"       t1.greska ,"+
		     		"       t1.paragon ,"+
		     		"       t1.zahtjev ,"+
		     		"       t1.odgovor ,"+
		     		"       t1.fistime ,"+

		     		"       t2.brstaiz    ,"+
		     		"       t2.sifart     ,"+
		     		"       t2.kolizl     ,"+
		     		"       t2.vpmarz     ,"+
		     		"       t2.vpcije     ,"+
		     		"       t2.vtroizvo   ,"+
		     		"       t2.vporez1    ,"+
		     		"       t2.vporez2    ,"+
		     		"       t2.vporez3    ,"+
		     		"       t2.stopapos   ,"+
		     		"       t2.stopafix   ,"+
		     		"       t2.sifpor \t   ,"+
		     		"       t2.vrabat \t   ,"+
		     		"       t2.rabsta     ,"+
		     		"       t2.nazart     ,"+
		     		"       t2.jm          ,"+
		     		"       t2.broobr     ,"+
		     		"       t2.tip     ,"+
		     		"       t2.pet     ,"+
		     		"       t3.ambalaza   ,"+

		     		"       t4.oznfis    ,"+
		     		"       t4.nazplac   ," +
		     		"        t5.nazval  "+
			     	"      from tizdgla_mp t1 , tizdstad_mp t2, tartikli t3, tvrplac t4 , tvalute t5 "+
				  	" where t1.poduzece    = ?"+
				  	" and   t2.poduzece    = ?"+

				  	" and   t3.poduzece    = ?"+
		     		" and   t4.poduzece    = ?"+
		     		" and   t5.poduzece    = ?"+
		     		" and   t1.sifskla     = ?"+
				  	" and   t2.sifskla     = ?"+
				  	
				  	" and   t2.kolizl <> 0  "+

				    " and   t1.godizd      = ?"+
				  	" and   t2.godizd      = ?"+
				  	" and   t1.brojizd     =  ?"+
				  	" and   t2.brojizd     =  t1.brojizd   "+ 
				  	" and   t2.brstaiz     =  ?"+ 

		     	    " and   t2.sifart      = t3.sifart  "+
		     		" and   t1.obracpp     = t4.sifplac  "+
		     		" and   t1.sifval      = t5.sifval  "+
				     	     w_filter+
            		" order by  poduzece,godizd,brojizd,brstaiz ";



					PreparedStatement stmt  = con.prepareStatement(sql);
					// Twelve values match the placeholders in order: poduzece for t1 to t5,
					// sifskla twice, the year twice, the header number, the line number, and
					// w_brojizd for the type filter.
					postavi(stmt, poduzece, poduzece, poduzece, poduzece, poduzece, sifskla, sifskla,
					        godizd, godizd, brojizd, brstaiz, w_brojizd.trim());
					rs    = stmt.executeQuery();
			        Fun.MyDebug("devizna stavka-"+sql);
			        
		        } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		        return rs;
		}

		
		//-----------------------------------------------------------------------------------------//


		
		private static void postavi(PreparedStatement stmt, Object... vrijednosti) throws SQLException
		{
			// Binds the values to placeholders 1, 2, 3 and so on in the order given, so the count
			// and order must match the question marks in the SQL.
			for (int n = 0; n < vrijednosti.length; n++)
			{
				stmt.setObject(n + 1, vrijednosti[n]);
			}
		}

	  /**
	   * The constructor does all the work, so by the time it returns the PDF has been written and
	   * passed to Fun.run, or the failure has been printed.
	   */
	  public static void main(String[] args) {
		  			try {
		  				Mp41p01f_41d m=new Mp41p01f_41d(args);
						try {
							m.wait(100);
						}
						catch (Exception e) {}
					}
					catch (Exception e) { 
						e.printStackTrace();
						System.out.println("Error in main");
					}
		   		}

}

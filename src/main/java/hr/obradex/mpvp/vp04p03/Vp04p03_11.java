/*
 * Converts a stored work order into an issue slip, optionally with an invoice number and an IRA
 * record in table tira, inside one JDBC transaction. The constructor reads settings through IniXml
 * and opens the connection. It then reads the order named by args[8] in warehouse args[10] into a
 * 999-row JTable, loads the warehouse, tax-calculation type, transaction type and partner into
 * formatted fields, and checks the order's status. Each button runs pretvorba or pretvorba_i.
 * These take numbers from tbroj, write the header, then pass each table row through
 * ctrl_stavku_izdatnice, dodaj_stavku_izdatnice, dodaj_zalihe and, for invoices, dodaj_ira. The
 * helpers share state through fields: w_y selects the current row, and insert_brojizd and the
 * old_* and new_* values carry results from one helper to the next.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.mpvp.vp03p01.Vp03p99_11;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

//***********************************************************************
//***********************************************************************
//***********************************************************************
//**********                                        *********************
//**********  Program koji pretvara radni nalog u fakturu ili izdatnicu ***
//**********                                        *********************
//***********************************************************************
//***********************************************************************
//***********************************************************************
public class Vp04p03_11 extends MyJFrame implements ActionListener {

	//******************************************************************************
	//****************************** DEKLARACIJA VARIJABLI *************************
	//******************************************************************************

	public String	w_prghelp = "Vp04p03_4";		// Program za help!!
	/**
	 * Read from the IniXml options in the constructor; the help button opens
	 * helpDirectory/w_prghelp.pdf through Fun.run.
	 */
	public String 	helpDirectory = "";
	public String 	databaseDirectory = "";

	// pdf
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	// konekcija
	public String dbDriver = "";
	/**
	 * dbDriver, dbUrl, dbUser and dbPassword come from the IniXml options, defaulting to N/A, and
	 * the constructor passes them to Class.forName and DriverManager.
	 */
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	// datum format
	public String dateFormat = "";

	// baza
	public  Connection  con;
	public  Connection  con1;
	/**
	 * Combined with pdfDirectory into sNameOfPdf in the constructor.
	 */
	public  String      naziv_cjenika = "Rekapitulacija primki";    // NAZIV CJENIKA
	/**
	 * Written as the last column (sifosl) of a new tira row; citaj_obracpp replaces this default
	 * with tobracpp.sifosl when that value is nonzero.
	 */
	int tira_sifosl = 8;  //  default
	public	String	url_dbf = "";
	// iteratori
	public  ResultSet   rs1 = null;
	public  ResultSet   rs2 = null;
	public  ResultSet   rs3 = null;
	public  ResultSet   rs4 = null;
	public  Statement   stmt_read = null;
	public  Statement   stmt_read_plu = null;
	public  Statement   stmt_read_barcode = null;
	public  String 	    databaseDriverName_dbf = "";
	/**
	 * Row count of the item table: getFileStats, citaj_izdatnice and both conversion loops set it
	 * to 999 before use.
	 */
	public  int	        wbrojac = 0;
	public  int	        wbrojac_por = 0;
	protected JLabel    poruka1;
	protected JLabel    poruka2;
	protected JLabel    poruka3;
	public  String sql_where = "";
	/**
	 * w_dali_300, w_dali_310 and w_dali_600 hold tvrdokum.oj for document codes 300, 310 and 600,
	 * read by citaj_dalioj; a value of 1 adds an oj = warehouse condition to the matching tbroj
	 * read and update, so that counter is kept per warehouse.
	 */
	public  int w_dali_300 = 0;
	public  int w_dali_310 = 0;
	public  int w_dali_600 = 0;
	/**
	 * Result of Fun.GetChk for this company and w_prghelp; the constructor stores and logs it.
	 */
	public  int w_dali_datdoc = 0;
	/**
	 * Set to 1 when citaj_izdatnice fails, when ctrl_nalog finds the order already converted, or
	 * when an exception occurs while reading the order; the constructor then shows only the help
	 * button and skips the automatic click.
	 */
	public  int  w_error = 0;

	// window
	public Vp04p03_11 f1;

	// podaci za glavu dokumenta
	public JFormattedTextField  w_datum     ;  // datum,
	/**
	 * Shows the order number after citaj_izdatnice and the new issue number after the header is
	 * written; its text goes into the header's kamion column.
	 */
	public JFormattedTextField  w_brojizd   ;
	/**
	 * Document date; every SQL write splits its text by character position (0-2, 3-5, 6 onward)
	 * into yyyy-MM-dd, so dateFormat must keep the dd/MM/yyyy layout for those dates to parse.
	 */
	public JFormattedTextField  w_datizd    ;
	/**
	 * Due date, recomputed in both tira write paths as w_datizd plus w_dvo days.
	 */
	public JFormattedTextField  w_datdvo    ;
	public JFormattedTextField  w_sifpart   ;
	public JFormattedTextField  w_nazpart1  ;
	public JFormattedTextField  w_sifskla   ;
	public JFormattedTextField  w_rabgla    ;
	public JFormattedTextField  w_nazskla   ;
	public JFormattedTextField  w_sifprom   ;
	public JFormattedTextField  w_nazprom   ;
	public JFormattedTextField  w_siftrg    ;
	public JFormattedTextField  w_naztrg    ;
	public JFormattedTextField  w_primka    ;
	/**
	 * Tax-calculation code from the order; citaj_obracpp looks it up in tobracpp to set
	 * tobracpp_dalipdv and possibly tira_sifosl.
	 */
	public JFormattedTextField  w_obracpp   ;
	public JFormattedTextField  w_nazobracpp;
	/**
	 * Number of days (rokdvo) that the tira paths add to the document date to get w_datdvo.
	 */
	public JFormattedTextField  w_dvo       ;
	public JFormattedTextField  w_nacin_otp ;
	public JTextArea            w_komentar  ;
	public JFormattedTextField  w_sysdat    ;

	// podaci za parametre u app-u
	public  String   p_poduzece   = "0";
	public  String   p_nivo       = "0";
	public  String   p_skladiste  = "0";
	public  String   p_trgovina   = "0";
	public  String   p_godina     = "0";
	public  String   p_status     = "0";
	public  String   p_operater   = "";

	// podaci za parametre u menu-u
	public  String   w_poduzece   = "0";
	public  String   w_nivo       = "0";
	public  String   w_skladiste  = "0";
	public  String   w_trgovina   = "0";
	public  String   w_godina     = "0";
	public  String   w_status     = "0";
	public  String   w_operater   = "";
	/**
	 * Receives args[7]; the header insert writes a constant 1 to tipizda instead.
	 */
	public  String   w_tipizda   = "0";
	public  String   w_bropri_param  = "";
	/**
	 * Order number from args[8]; unlike insert_brojizd it keeps that value, so ctrl_nalog and
	 * update_nalog can still address the order header after a new issue number has been taken.
	 */
	public  String   w_nalog  = "0";

	public  Object[][]  porezi;

	/**
	 * Item table built on getFileStats' 999 placeholder rows; citaj_izdatnice fills the leading
	 * rows and the conversion code reads them back by column index (0 item number, 1 article text,
	 * 2 article code, 3 name, 4 JM, 5 quantity, 6 price, 7 discount percent).
	 */
	private JTable jt;
	public	int	w_mijenjanje = 0;
	/**
	 * Index of the table row being converted; the conversion loops set it and every per-item
	 * helper reads it, so those helpers only make sense inside that loop.
	 */
	public	int	w_y = 0;
	public	int	w_editor = 0;
	public	int	w_editor1 = 0;
	public	String	w_filter = "";

	protected	JLabel		poruka;
	protected	JLabel		dummy;  // sluzi za prostor

	//  prikaz pomocnih komentara na greske
	public	String		werrmsg = " ";  //  pomocni komentar uz gresku

	public  JFormattedTextField  w_sifartod;
	public  final JButton    wartikli;
	public  JComponent		p_artikal;

	// podaci za V/RPROM
	public  int tvrprom_oznaka;
	/**
	 * The tvrprom_* values are filled by citaj_sifprom from columns 4 to 7 of the tvrprom row.
	 */
	public  int tvrprom_dalicije;
	public  int tvrprom_zalumin;
	public  int tvrprom_vpcije;

	// podaci za POR (stope)
	public  double tporstop_stopa1;
	/**
	 * Set by read_art_za_insert from the tporstop row valid on the document date; of the four
	 * rates, only stopa1 feeds the item tax and the tira columns.
	 */
	public  String tporstop_oznaka1 ;
	public  double tporstop_stopa2;
	public  String tporstop_oznaka2;
	public  double tporstop_stopa3;
	public  String tporstop_oznaka3;
	public  double tporstop_stopa4;
	public  String tporstop_oznaka4;

	/**
	 * Quantity and value of an item row that already exists under the new issue number, set by
	 * ctrl_stavku_izdatnice (0 when there is none); dodaj_zalihe and mijenjaj_glavu_fakture take
	 * them off before adding the new figures.
	 */
	public  double  old_kolicina  = 0;
	public  double  old_mpcije    = 0;
	/**
	 * Quantity and gross value (price × quantity) of the row just inserted, set by
	 * dodaj_stavku_izdatnice; the tira methods overwrite new_mpcije with the value net of
	 * discount.
	 */
	public  double  new_kolicina  = 0;
	public  double  new_mpcije    = 0;

	// podaci za  TZALIHE
	public  double  tzalihe_kolzal = 0;
	public  double  tzalihe_vrizal = 0;
	public  double  tzalihe_kolizl = 0;
	public  double  tzalihe_vriizl = 0;
	public  double  tzalihe_razlcije = 0;

	// pomocne varijable
	public  double  w_kolicna  = 0;
	public  double  w_stcije   = 0;
	public  double  w_mpcije   = 0;
	public  double  w_pstp     = 0;
	public  double  c_pom      = 0;
	public  double  c_pom1     = 0;
	public  double  w_ukupno   = 0;
	public  double  w_ukupno_por   = 0;
	public	int		insert_bropri	     = 0;
	/**
	 * Holds the order number (args[8]) while the order is read; citaj_broj_izdatnice then replaces
	 * it with the next issue number from tbroj, and every later write uses that new value.
	 */
	public	int		insert_brojizd	     = 0;
	/**
	 * Invoice number: read from tbroj by citaj_broj_fakture in pretvorba, or set to 0 or 999999 by
	 * the two issue buttons; written to the header's brojfak column and to tira.brofak.
	 */
	public	int		insert_brojfak	     = 0;
	public	int		insert_mp_bropri	 = 0;
	public	int		insert_mp_brtrgok	 = 0;
	/**
	 * IRA sequence number read by citaj_broj; it keys the tira row and is written to the header's
	 * izdat column.
	 */
	public	int		insert_redbri	     = 0;
	/**
	 * Running item number for new tizdsta_vp rows, reset to 0 before each loop, so written rows
	 * are numbered 1, 2, 3 in table order whatever their original numbers were.
	 */
	public	int		insert_brstaiz	     = 0;

	// podaci za stavke
	public	String	tartikli_ambalaza    ;
	public	int	    tartikli_sifrogr     ;
	/**
	 * Tax code of the current article from read_art_za_insert; it selects the tporstop rates and
	 * is written to the item row.
	 */
	public	int	    tartikli_sifpor      ;
	public	double  tartikli_kolicina    ;
	/**
	 * Discount percent of the current item: dodaj_stavku_izdatnice first reads rabsta from the
	 * receipt row, then replaces it with table column 7, which is the value the item and tira
	 * amounts use.
	 */
	public	double  temp_rabsta    		 ;

	/**
	 * Partner's vlapart from tpartner, parsed to int for the header; if citaj_sifpart found no
	 * partner it stays null, the parse throws and the conversion rolls back.
	 */
	public  String  w_vlapart     ;
	/**
	 * ddd, dday, dmonth, dyear and novi_datum are scratch fields reused by each method that turns
	 * w_datizd text into a yyyy-MM-dd string; read_art_za_insert declares locals with the same
	 * names instead.
	 */
	public String ddd ;
	public String dday ;
	public String dmonth ;
	public String dyear ;
	public String novi_datum ;
	public  String  temp_art  = "";
	public int      temp_calc  = 0;
	public int      win_calc  = 0;
	/**
	 * Set by read_chk from column 5 of the first tchk row for program Vp03p01_1; a value of 1
	 * makes pretvorba take an IRA number, write tira and post the invoice after commit.
	 */
	public int      w_dali_ira  = 0;
	/**
	 * Lowest sifpor with status 0 in tporstop, read by dodaj_ira and written as tira.sifpor.
	 */
	public String   w_sifpor    = "";

	// naslovi stupaca tabele stavki
	String[] titles = new String[] {
			"Red." + "\n" + "br",
			"Barcod",
			"Artikal",
			" Naziv artikla ",
			"JM",
			Fun.Convert("Koli~ina"),
			"Cijena",
			"Rabat"
	};

	/**
	 * A value of 1 (the default, kept when citaj_obracpp finds no row) means tax is charged: items
	 * store stopa1 and its tax, and tira amounts go to the rate columns; any other value writes
	 * zero tax.
	 */
	public int    tobracpp_dalipdv = 1;
	/**
	 * Partner's pdvbroj, written to tira.maticni.
	 */
	public String w_pdvbroj = "";

	// podaci za ira
	public double w_ira_ukupno       = 0;
	/**
	 * The w_ira_* fields hold the totals of an existing tira row, read by dodaj_ira so that
	 * mijenjaj_glavu_fakture can add this item to them; the number in each name is the rate whose
	 * column pair it mirrors (22 with cl15osnov/cl15porez, 0 with neoporez).
	 */
	public double w_ira_osnovica22   = 0;
	public double w_ira_porez22      = 0;
	public double w_ira_osnovica0    = 0;
	public double w_ira_osnovica10   = 0;
	public double w_ira_porez10      = 0;
	public double w_ira_osnovica23   = 0;
	public double w_ira_porez23      = 0;
	public double w_ira_osnovica25   = 0;
	public double w_ira_porez25      = 0;
	public double w_ira_osnovica5   = 0;
	public double w_ira_porez5      = 0;
	/**
	 * Parsed from Fun.GetCheck for Vp03p01/VRPLAC in the constructor and written to the header's
	 * vrplac column.
	 */
	public int w_vrplac = 0;

	//******************************************************************************
	//******************************* KONSTRUKTOR **********************************
	//******************************************************************************


	public Vp04p03_11 ( String args[] ) throws ParseException  {

		//****************************************************************************
		//**********           odredivanje velicine prozora i naslova       **********
		//****************************************************************************
		super.setTitle("Pretvorba radnog naloga u fakturu 999999");
		// f1 is the parent window that Greska passes to Fun.ErrDialog.
		f1 = this;
		setSize(500,150);
		Fun.center(this);

		// args must hold at least 11 entries, indices 0 to 8 here and args[10] below; a shorter
		// array throws out of the constructor at the println of args[10], which lies outside any
		// try.
		p_poduzece   	= args[0]  ;
		p_nivo       	= args[1]  ;
		p_skladiste  	= args[2]  ;
		p_trgovina   	= args[3]  ;
		p_godina     	= args[4]  ;
		p_status     	= args[5]  ;
		p_operater      = args[6]  ;
		w_poduzece   	= args[0]  ;
		w_nivo       	= args[1]  ;
		w_skladiste  	= args[2]  ;
		w_trgovina   	= args[3]  ;
		w_godina     	= args[4]  ;
		w_status     	= args[5]  ;
		w_operater      = args[6]  ;
		w_tipizda    	= args[7]  ;
		w_nalog   	    = args[8]  ;

		// A configuration failure is only printed, and the option reads below still run.
		try {
			IniXml.IniXml();
		}catch(Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");

		// The date fields parse and format with this pattern, while the SQL date code assumes its
		// dd/MM/yyyy character layout.
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// A failed driver load or connection is printed and leaves con null; later statements on
		// it throw, which read_chk and the order-reading methods catch.
		try {
			String databaseDriverName = this.dbDriver ;
			Class.forName (databaseDriverName).newInstance ();
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}

		// Closing the window closes the connection; any error, including a null con, is ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try   { con.close();} catch(Exception e1) {};
			}
		});

		w_dali_datdoc = Fun.GetChk ( con,  w_poduzece,  w_prghelp ,  1  );
		Fun.MyDebug ("datum dokumenta ="+w_dali_datdoc);

		// A missing or non-numeric VRPLAC setting leaves w_vrplac at 0.
		try {
			w_vrplac     =   Integer.parseInt(Fun.GetCheck (con, w_poduzece, "Vp03p01", "VRPLAC"));
		} catch(Exception e1) {};


		//**********************************************************************************************
		//********************** KREIRANJE  FILEDOVA  U PROZORU ZA RADNI NALOG **************************
		//**********************************************************************************************

		DecimalFormat posto    = new DecimalFormat("##0.00");
		DecimalFormat f_sifra  = new DecimalFormat("###0");
		MaskFormatter f_naziv  = new MaskFormatter("******************************");
		DecimalFormat f_brdok  = new DecimalFormat("#####0");
		MaskFormatter f_dost   = new MaskFormatter("***************");
		DecimalFormat f_sifart = new DecimalFormat("########0");

		// KREIRANJE FILEDOVA ZA GLAVU DOKUMENTA
		w_sifartod    = new JFormattedTextField(f_sifart);
		w_sifartod.setValue(new Integer(0));

		w_brojizd    = new JFormattedTextField(f_brdok);
		w_brojizd.setValue(new Integer(0));

		w_datdvo    = new JFormattedTextField (new SimpleDateFormat(dateFormat));
		w_datdvo.setValue(new Date());

		w_datizd    = new JFormattedTextField (new SimpleDateFormat(dateFormat));
		w_datizd.setValue(new Date());

		w_sysdat    = new JFormattedTextField (new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());

		w_sifpart     = new JFormattedTextField(f_sifra);
		w_sifpart.setValue(new Integer(0));

		w_nazpart1     = new JFormattedTextField(f_naziv);
		w_nazpart1.setValue(new String(""));

		w_sifskla     = new JFormattedTextField(f_sifra);
		w_sifskla.setValue(new Integer(0));

		w_rabgla	 = new JFormattedTextField(posto);
		w_rabgla.setValue(new Double(0));

		w_nazskla     = new JFormattedTextField(f_naziv);
		w_nazskla.setValue(new String(""));

		w_sifprom     = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));

		w_nazprom     = new JFormattedTextField(f_naziv);
		w_nazprom.setValue(new String(""));

		w_siftrg     = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));

		w_naztrg     = new JFormattedTextField(f_naziv);
		w_naztrg.setValue(new String(""));

		w_primka     = new JFormattedTextField(f_brdok);
		w_primka.setValue(new Integer(0));

		w_obracpp     = new JFormattedTextField(f_sifra);
		w_obracpp.setValue(new Integer(0));

		w_nazobracpp     = new JFormattedTextField(f_naziv);
		w_nazobracpp.setValue(new String(""));

		w_dvo     = new JFormattedTextField(f_sifra);
		w_dvo.setValue(new Integer(0));

		w_nacin_otp     = new JFormattedTextField(f_dost);
		w_nacin_otp.setValue(new String(""));

		// polje za komentar: 2 reda, 50 stupaca
		w_komentar = new JTextArea( 2,50);
		w_komentar.setLineWrap(false);       //  ako hocu wrapat koristim true - onda dijeli na rijeci.
		w_komentar.setText(" ");

		// CREAM PORUKE ZA USER
		JLabel w_sifartodLabel= new JLabel(Fun.Convert("@elite li stvarno pretvoriti radni nalog "));
		JLabel w_sifartod1Label= new JLabel(Fun.Convert(" u fakturu? "));

		// Kreiranje aktualnog datuma
		w_datum    = new JFormattedTextField (new SimpleDateFormat(dateFormat));
		w_datum.setValue(new Date());

		w_sifartodLabel.setLabelFor(w_sifartod);

		w_sifartod.setToolTipText(Fun.Convert(" Sve je jasno ???"));
		w_sifartod.setColumns(5);

		//filed za prostor
		dummy = new JLabel( "                                     ");
		dummy.setHorizontalAlignment(SwingConstants.CENTER);
		dummy.setForeground(Color.red);
		dummy.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		//filed za poruke
		poruka = new JLabel( "                                  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		//**********************************************************************************************
		//********************** PROCITAJ PODATKE IZ KONFIGURACIJE ***************************************
		//**********************************************************************************************
		read_chk();

		//**********************************************************************************************
		//********************** PROZOR ZA RADNI NALOG ************************************************
		//**********************************************************************************************

		// LABELA - PORUKE
		JPanel textControlsPane  = new JPanel();
		GridBagLayout gridbag    = new GridBagLayout();
		GridBagConstraints c     = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE;  //reset to default
		c.weightx = 0.0;                    //reset to default
		c.weighty = 0.0;                    //reset to default
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod1Label, c);
		textControlsPane.add(w_sifartod1Label);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(dummy, c);
		textControlsPane.add(dummy);

		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 3;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));

		//*****************************************************************
		//     dohvat podataka -  obavezno u strukturu i u ovaj okvir !
		//*****************************************************************
		Object[][] stats  =  getFileStats();
		jt = new JTable(stats, titles);
		System.out.println ("args8"+args[8]);
		System.out.println ("args10"+args[10]);

		// citanje radnog naloga zadanog parametrima
		try {
			insert_brojizd = Integer.parseInt(args[8]);
			// The warehouse from args[10] is needed as a key of the order query; citaj_izdatnice
			// later writes the header's sifskla back into the same field.
			w_sifskla.setValue(new Integer(args[10]));

			System.out.println ("procitao parametre");
			if (!citaj_izdatnicu()) {
				w_error = 1;
			}
			System.out.println ("procitao izdatnicu");
			citaj_skladiste();
			System.out.println ("procitao skladiste");
			citaj_obracpp();
			System.out.println ("procitao obracpp");
			citaj_sifprom();
			System.out.println ("procitao sifprom");
			// The four lookups' return values are not checked here; only citaj_izdatnice and
			// ctrl_nalog set w_error, and a lookup that finds no row just writes a message to
			// poruka.
			citaj_sifpart();
			System.out.println ("procitao partneraaaa");
			// Keeps an order whose statusdo is already 1 from being converted again.
			if (!ctrl_nalog()) {
				w_error = 1;
			}
		}
		catch(Exception e) {
			// Reached when args[8] or args[10] is not a number, among other failures.
			System.out.println (e);
			w_error = 1;
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Nema radnog naloga !!!! "));
		}
		//**********************************************************************
		// Panel koji sadrzi sva polja RADNI NALOG
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		//**********************************************************************
		//Panel koji sadrzi zakljucne buttone
		JPanel p = new JPanel();
		// Faktura runs pretvorba, Izdatnica runs pretvorba_i with invoice number 0, and Izdatnica
		// 999999 runs pretvorba_i with invoice number 999999.
		JButton wok            = new JButton("Faktura");
		JButton wok1           = new JButton("Izdatnica");
		JButton wok2           = new JButton("Izdatnica 999999");
		wartikli               = new JButton("Artikli");
		JButton wcancel        = new JButton(Fun.Convert("Clear"));
		JButton whelp          = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_F);
		wok1.setMnemonic(KeyEvent.VK_I);

		// gumb za pretvorbu u fakturu
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par ={"", "", "", "", "", "", "", "", ""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = w_prghelp;

				try {
					// pretvorba u fakturu
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					// On success all three buttons are disabled, so the same order cannot be
					// converted twice from this window; on failure pretvorba has already rolled
					// back and shown the error, and the buttons stay active.
					if (pretvorba()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Radni nalog je pretvoren u fakturu broj "+insert_brojfak));
						wok.setEnabled(false);
						wok1.setEnabled(false);
						wok2.setEnabled(false);
					}
				}
				catch(Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// gumb za pretvorbu u izdatnicu
		wok1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par ={"", "", "", "", "", "", "", "", ""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = w_prghelp;

				try {
					// pretvorba u izdatnicu bez broja fakture
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					// Set to 0 so the header's brojfak column gets 0; pretvorba_i never reads the
					// invoice counter.
					insert_brojfak = 0;
					if (pretvorba_i()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Radni nalog je pretvoren u izdatnicu broj "+insert_brojizd));
						wok.setEnabled(false);
						wok1.setEnabled(false);
						wok2.setEnabled(false);
					}
				}
				catch(Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// gumb za pretvorbu u izdatnicu s brojem fakture 999999
		wok2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par ={"", "", "", "", "", "", "", "", ""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = w_prghelp;

				try {
					// pretvorba u izdatnicu s brojem fakture 999999
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					// Fixed value written to the header's brojfak column; pretvorba_i leaves the
					// invoice counter untouched.
					insert_brojfak = 999999;
					Fun.MyDebug("pretvorba 999999");
					if (pretvorba_i()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Radni nalog je pretvoren u izdatnicu broj "+insert_brojizd));
						wok.setEnabled(false);
						wok1.setEnabled(false);
						wok2.setEnabled(false);
					}
				}
				catch(Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// gumb Clear - ne radi nista
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// gumb za pomoc
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A)  {
				// Builds the help path helpDirectory/w_prghelp.pdf and hands it to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp+".pdf"};
				System.out.println(ppp);
				try {
					Fun.run(ppp);
				} catch(Exception e) { e.printStackTrace(); };
			}
		});

		// The conversion buttons appear only when the order was read and is not yet converted;
		// otherwise only help is shown, with the reason in poruka.
		if (w_error == 0) {
			p.add(wok);
			p.add(wok1);
			p.add(wok2);
		}
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// PANEL SKUPA ZA SPREMANJE
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		// Programmatically clicks the "Izdatnica 999999" button as soon as the window is built, so
		// opening the program runs the conversion to an issue slip with invoice number 999999
		// without user action. The click happens only when reading the order raised no error.
		if (w_error == 0) {
			wok2.doClick();
		}
	}

	//******************************************************************************
	//********************************* DEKLARACIJA FUNKCIJA ***********************
	//******************************************************************************

	public void actionPerformed(ActionEvent e) {
	}

	//*****************************************************************
	//****************************  prazna tabela stavki ********************
	//*****************************************************************
	private Object[][] getFileStats() {
		// Builds 999 empty rows matching the eight titles: column 1 is the empty string and column
		// 5 is zero, which is what the conversion loops test to skip a row, and column 0 shows
		// 1-based row numbers.
		wbrojac = 999;
		Object[][] results = new Object[wbrojac][8];
		int    i = 0;
		double zeroValue = 0d;

		for (i=0;i<wbrojac;i++) {
			results[i][0] =  (new Integer(i+1)).toString();
			results[i][1] =  (new String(""));
			results[i][2] =  (new Integer(0));
			results[i][3] =  (new String(""));
			results[i][4] =  (new String(""));
			results[i][5] =  (new Double(zeroValue));
			results[i][6] =  (new Double(zeroValue));
			results[i][7] =  (new Double(zeroValue));
		}
		return results;
	}


	//*****************************************************************
	//****************************  citanje radnog naloga sa stavkama ********************
	//*****************************************************************
	private boolean citaj_izdatnicu() {

		// Reads the order header joined with its tvrprom row and all its item rows, for company,
		// year, warehouse and insert_brojizd (still the order number here). Header fields come
		// from the first row only, and row i fills table row i. When nothing matches, including
		// when the order's sifprom has no tvrprom row, the table stays empty and the method still
		// returns true.
		try {
			String sql   = " select " +
					"                       t1.datizd " +
					" 	,       t1.sifpart   " +
					" 	,       t1.sifprom   " +
					" 	,       t1.siftrg    " +
					" 	,       t1.sifskla   " +
					" 	,       t1.obracpp   " +
					" 	,       t1.rabgla    " +
					" 	,       t1.komentar  " +
					" 	,       t1.nacotp    " +
					" 	,       t1.obracpp   " +
					" 	,       t1.bropri    " +
					" 	,       t1.rokdvo    " +
					" 	,       t2.nazprom   " +
					" 	,       t3.brstaiz   " +
					" 	,       t3.sifart    " +
					" 	,       t3.kolizl    " +
					" 	,       t3.vpcije    " +
					" 	,       t3.rabsta    " +
					" 	,       t3.nazart    " +
					" 	,       t3.jm        " +
					"         from tnalgla_vp t1,tvrprom t2 , tnalsta_vp t3 " +
					"   where   t1.poduzece = ? " +
					"   and   t1.godizd   = ? " +
					"   and   t1.sifskla  = ? " +
					"   and   t1.brojizd  = ? " +
					"   and   t1.sifprom  = t2.sifprom " +
					"   and   t1.poduzece = t2.poduzece " +
					"   and   t3.poduzece = t1.poduzece " +
					"   and   t3.godizd   = t1.godizd" +
					"   and   t3.sifskla  = t1.sifskla  " +
					"   and   t3.brojizd  = t1.brojizd" +
					" order by 1,7,14 ";
			System.out.println ("citammmmmmm"+sql);

			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setInt(1, intParam(w_poduzece));
			stmt_read.setInt(2, intParam(w_godina));
			stmt_read.setInt(3, intParam(w_sifskla.getText()));
			stmt_read.setInt(4, insert_brojizd);
			ResultSet rs         = stmt_read.executeQuery();

			// At most 999 rows are copied, the size of the placeholder table; any further rows are
			// left unread.
			wbrojac = 999;
			int    i = 0;
			//petlja
			for (i=0; i<wbrojac && (rs.next()); i++)   {
				if (i==0) {
					// The date column is read as text whose leading yyyy-MM-dd part is parsed into
					// the date field, which then shows it in dateFormat.
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datizd.setValue(datpom.parse(rs.getString("datizd")));
					w_brojizd.setValue(new Integer(insert_brojizd));
					w_sifpart.setValue(new Integer(rs.getString("sifpart")));
					w_sifskla.setValue(new Integer(rs.getString("sifskla")));
					w_rabgla.setValue(new Double(rs.getString("rabgla")));
					w_sifprom.setValue(new Integer(rs.getString("sifprom")));
					w_siftrg.setValue(new Integer(rs.getString("siftrg")));
					w_primka.setValue(new Integer(rs.getString("bropri")));
					w_obracpp.setValue(new Integer(rs.getString("obracpp")));
					w_dvo.setValue(new Integer(rs.getString("rokdvo")));
					w_nacin_otp.setValue(rs.getString("nacotp"));
					w_komentar.setText(rs.getString("komentar"));
				}
				System.out.println("-------->"+rs.getString("brstaiz"));
				jt.setValueAt((new Integer(rs.getString("brstaiz"))), i,0);
				// Column 1 gets the article code as text, so the row passes the loops' non-empty
				// test; column 2 holds the same code as an Integer for the lookups.
				jt.setValueAt(rs.getString("sifart"), i,1);
				jt.setValueAt(new Integer(rs.getString("sifart")), i,2);
				jt.setValueAt(rs.getString("nazart"), i,3);
				jt.setValueAt(rs.getString("jm"), i,4);
				jt.setValueAt(new Double(rs.getString("kolizl")), i,5);
				jt.setValueAt(new Double(rs.getString("vpcije")), i,6);
				jt.setValueAt(new Double(rs.getString("rabsta")), i,7);
			}
			rs.close();
			stmt_read.close();

		}
		catch(Exception sqle) {
			// Any failure, such as a non-numeric column, returns false, and the constructor then
			// sets w_error.
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		return true;
	}

	//*****************************************************************
	//****************************  citaj skladiste   ********************
	//*****************************************************************
	private boolean citaj_skladiste() {
		// Looks up the warehouse name for the form; a missing row writes a message and returns
		// false, while an exception is printed and the method returns true.
		try {
			String sql   = "select sifskla, " +
					"        nazskla " +
					"  from tskladis " +
					" where poduzece = ? " +
					" and   sifskla   = ? " +
					" order by 1,2" ;

			PreparedStatement stmt_read 	= con.prepareStatement(sql);
			stmt_read.setInt(1, intParam(w_poduzece));
			stmt_read.setInt(2, intParam(w_sifskla.getText()));
			ResultSet rs 					= stmt_read.executeQuery();
			if (rs.next())   {
				w_nazskla.setValue(rs.getString("nazskla"));
				rs.close();
				stmt_read.close();
				return true;
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
				w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
				w_sifskla.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}
		return true;
	}

	//*****************************************************************
	//****************************  citaj vrstu prometa   ********************
	//*****************************************************************
	private boolean citaj_sifprom() {
		String sql = "";

		// Only transaction types with oznaka 2 match. The tvrprom_* values are read by column
		// position (3 to 7 of select *), so they depend on the table's column order.
		try {
			sql += "select * from tvrprom where " +
					"     poduzece = ? " +
					" and  oznaka   =  2 " +
					"and  sifprom  = ?";

			//konekcija (connection) objekta sa bazom podataka
			PreparedStatement stmt_read   = con.prepareStatement(sql);
			stmt_read.setInt(1, intParam(w_poduzece));
			stmt_read.setInt(2, intParam(w_sifprom.getText()));

			// build and execute the query
			ResultSet rs                  = stmt_read.executeQuery();
			//rs.next() sa podacima uzmi jedan red
			if (rs.next())   {
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka        = Integer.parseInt(rs.getString(4));
				tvrprom_dalicije      = Integer.parseInt(rs.getString(5));
				tvrprom_zalumin      = Integer.parseInt(rs.getString(6));
				tvrprom_vpcije        = Integer.parseInt(rs.getString(7));
				rs.close();
				stmt_read.close();
				return true;
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
				rs.close();
				stmt_read.close();
				w_sifprom.requestFocus();
				return false;
			}
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}
		return true;
	}

	//*****************************************************************
	//****************************  citaj partnera   ********************
	//*****************************************************************
	private boolean citaj_sifpart() {
		String sql = "";

		// Reads the partner's name, vlapart and pdvbroj; the last two feed the issue header and
		// the tira row.
		try {
			sql += " select * from tpartner  where " +
					" sifpart  = ? " +
					"   and poduzece = ?";

			//konekcija (connection) objekta sa bazom podataka
			PreparedStatement stmt_read   = con.prepareStatement(sql);
			stmt_read.setInt(1, intParam(w_sifpart.getText()));
			stmt_read.setInt(2, intParam(w_poduzece));

			// build and execute the query
			ResultSet rs                  = stmt_read.executeQuery();
			//rs.next() sa podacima uzmi jedan red
			if (rs.next())   {
				w_nazpart1.setValue(rs.getString("nazpart1"));
				w_vlapart  = rs.getString("vlapart");
				w_pdvbroj   = rs.getString("pdvbroj");
				rs.close();
				stmt_read.close();
				return true;
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}
		return true;
	}


	//*****************************************************************
	//****************************  citanje tobracpp   ********************
	//*****************************************************************
	private boolean citaj_obracpp() {
		// Sets tobracpp_dalipdv, which decides for every item and tira amount whether tax is
		// charged, and may replace tira_sifosl; a missing row returns false and an exception
		// returns true.
		try {
			String sql   = "select sifobrac, " +
					"         nazobrac," +
					"         dalipdv ," +
					"         sifosl " +
					"  from tobracpp " +
					" where poduzece = ? " +
					"   and sifobrac = ? " +
					" order by 1,2" ;

			PreparedStatement stmt_read 	= con.prepareStatement(sql);
			stmt_read.setInt(1, intParam(w_poduzece));
			stmt_read.setInt(2, intParam(w_obracpp.getText()));
			ResultSet rs 					= stmt_read.executeQuery();

			if (rs.next())   {
				w_nazobracpp.setValue(rs.getString("nazobrac"));
				tobracpp_dalipdv  =  rs.getInt("dalipdv");

				// sifra oslobodenja za IRA-u, ako je zadana
				if (Fun.myGetInt(rs, "sifosl") != 0) {
					tira_sifosl = Fun.myGetInt(rs, "sifosl");
				}

				rs.close();
				stmt_read.close();
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
				w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
				w_obracpp.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}
		return true;
	}


	//***********************************************************************
	//***************************  Glavna funkcija za pretvorbu u fakturu *******************
	//***********************************************************************
	private boolean pretvorba() {
		// Runs the whole invoice conversion as one transaction: autocommit stays off until commit
		// or rollback, and each helper's false result is turned into an exception so the catch
		// undoes everything.
		try {
			con.setAutoCommit(false);

			System.out.println("INSERTISEM");

			// Must come first: the w_dali_* flags it sets decide whether the counters below are
			// read and updated per warehouse.
			if (!citaj_dalioj()) {                                  // procitaj da li se dokumenti vode po OJ
				throw new Exception (" Greska kod fakturiranja !!");
			}
			// Each counter is read and then stored as value + 1 inside the transaction; e.g.
			// tbroj.broj 120 gives issue number 120 and leaves 121, and a rollback restores 120.
			if (!citaj_broj_izdatnice()) {                                 // procitaj broj za  tablicu
				throw new Exception (" Greska kod fakturiranja !!");
			}
			if (!update_broj_izdatnice()) {                                 // update broj za  tablicu
				throw new Exception (" Greska kod fakturiranja !!");
			}
			if (!citaj_broj_fakture()) {                                 // procitaj broj za  tablicu
				throw new Exception (" Greska kod fakturiranja !!");
			}
			if (!update_broj_fakture()) {                                 // update broj za  tablicu
				throw new Exception (" Greska kod fakturiranja !!");
			}

			// The tira counter and tira rows are handled only when read_chk found w_dali_ira set
			// to 1.
			if (w_dali_ira == 1) {                                 // procitaj broj IRA-e
				if (!citaj_broj()) {
					throw new Exception (" Greska !!");
				}
			}
			if (w_dali_ira == 1) {                                 // update broj IRA-e
				if (!update_broj()) {
					throw new Exception (" Greska !!");
				}
			}

			// The header is written before the items and uses the insert_brojizd and
			// insert_brojfak values set just above.
			if (!dodaj_glavu_izdatnice()) {
				throw new Exception (" Greska kod fakturiranja !!");
			}

			wbrojac = 999;
			int    i = 0;
			insert_brstaiz = 0;
			boolean prvi_prolaz = true;

			// Rows with an empty column 1 or zero quantity are skipped, which covers every
			// placeholder row left by getFileStats. For each remaining row the order of calls is
			// fixed: ctrl_stavku_izdatnice sets old_* and removes an existing row,
			// dodaj_stavku_izdatnice inserts and sets new_*, and dodaj_zalihe applies the
			// difference to stock.
			for (i = 0; i < wbrojac; i++) {
				w_y = i;
				if (
						(jt.getValueAt(w_y,1).toString().compareTo("")          !=0) &&
								(Double.parseDouble(jt.getValueAt(w_y,5).toString())    !=0)     ) {
					if (!ctrl_stavku_izdatnice()) {
						throw new Exception (" Greska kod fakturiranja !!");
					}
					if (!dodaj_stavku_izdatnice()) {
						throw new Exception (" Greska kod fakturiranja !!");
					}
					// Articles whose ambalaza is U get an item row but no stock change.
					if (tartikli_ambalaza.compareTo("U")     !=0) {
						if (!dodaj_zalihe()) {
							throw new Exception (" Greska kod fakturiranja !!");
						}
					}
					if (w_dali_ira == 1) {                                 // IRA se upisuje samo kod prve stavke
						// Because of this flag the tira amounts are computed from the first
						// written row alone; later rows change items and stock but not tira.
						if (prvi_prolaz) {
							if (!dodaj_ira()) {
								throw new Exception (" Greska !!");
							}
						}
						prvi_prolaz = false;
					}
				}
			}

			// Marks the order as converted, so ctrl_nalog refuses it on the next run.
			if (!update_nalog()) {
				throw new Exception (" Greska kod fakturiranja !!");
			}
			con.commit();
			// Posting to IRA runs after commit, outside the transaction, with the invoice number
			// in par[7]; a rollback in the catch below cannot undo rows already committed.
			if (w_dali_ira == 1) {
				String[] par ={"", "", "", "", "", "", "", "","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_operater;
				par[7] = (new Integer(insert_brojfak)).toString();

				Vp03p99_11.proknjizi_fakturu_u_iru(par);
			}

		}
		catch(Exception sqle) {
			// Rollback restores the counters and removes the header, item, stock and tira changes;
			// Greska then shows the exception message, and errors during rollback are ignored.
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska (sqle.getLocalizedMessage());
			}
			catch(Exception e) { }
			return false;
		}
		try {
			con.setAutoCommit(true);
		}
		catch(Exception e) { }

		return true;
	}

	//***********************************************************************
	//***************************  Glavna funkcija za pretvorbu u izdatnicu  *******************
	//***********************************************************************
	private boolean pretvorba_i() {
		// Same flow as pretvorba without the invoice counter and tira: only the issue counter is
		// consumed, and the header's brojfak gets whatever insert_brojfak the button set (0 or
		// 999999).
		try {
			con.setAutoCommit(false);

			Fun.MyDebug("INSERTISEM");

			// citaj_dalioj also loads w_dali_310 and w_dali_600 and can fail on their rows,
			// although this path uses only w_dali_300.
			if (!citaj_dalioj()) {                                  // procitaj da li se dokumenti vode po OJ
				throw new Exception (" Greska kod pretvorbe u izdatnicu - citaj_dalioj !!");
			}

			if (!citaj_broj_izdatnice()) {                                 // procitaj broj za  tablicu
				throw new Exception (" Greska kod pretvorbe u izdatnicu - citaj_broj_izdatnice!!");
			}

			if (!update_broj_izdatnice()) {                                 // update broj za  tablicu
				throw new Exception (" Greska kod pretvorbe u izdatnicu - update_broj_izdatnice!!");
			}

			if (!dodaj_glavu_izdatnice()) {
				throw new Exception (" Greska kod pretvorbe u izdatnicu - dodaj_glavu_izdatnice!!");
			}

			wbrojac = 999;
			int    i = 0;
			insert_brstaiz = 0;

			for (i = 0; i < wbrojac; i++) {
				w_y = i;
				if (
						(jt.getValueAt(w_y,1).toString().compareTo("")          !=0) &&
								(Double.parseDouble(jt.getValueAt(w_y,5).toString())    !=0)     ) {
					if (!ctrl_stavku_izdatnice()) {
						throw new Exception (" Greska kod pretvorbe u izdatnicu - ctrl_stavku_izdatnice !!");
					}
					if (!dodaj_stavku_izdatnice()) {
						throw new Exception (" Greska kod pretvorbe u izdatnicu - dodaj_stavku_izdatnice!!");
					}
					if (tartikli_ambalaza.compareTo("U")     !=0) {
						if (!dodaj_zalihe()) {
							throw new Exception (" Greska kod pretvorbe u izdatnicu - dodaj_zalihe!!");
						}
					}
				}
			}

			if (!update_nalog()) {
				throw new Exception (" Greska kod pretvorbe u izdatnicu - update_nalog !!");
			}
			con.commit();

		}
		catch(Exception sqle) {
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska (sqle.getLocalizedMessage());
			}
			catch(Exception e) { }
			return false;
		}
		try {
			con.setAutoCommit(true);
		}
		catch(Exception e) { }

		return true;
	}

	//*****************************************************************
	//****************************   citaj artikal i stope poreza    ********************
	//*****************************************************************
	private boolean read_art_za_insert(String s) {
		// Loads the article's tax code and ambalaza, then the tax rates in force on the document
		// date. The first query requires a tcijene row with the warehouse as siftrg; without one
		// the article counts as missing and the item is rejected.
		System.out.println("Artikal artikal");
		String ddd;
		String dday;
		String dmonth;
		String dyear;
		String novi_datum;
		try {
			String sql = "";

			sql    =   "select t1.sifart , " +
					"   t1.nazart , " +
					"   t1.ambalaza , " +
					"   t1.sifpor , " +
					"   t2.cijena1 " +
					" from tartikli t1 , tcijene t2 " +
					"   where " +
					"         t1.sifart    = ? " +
					" and     t2.sifart    = ? " +
					" and     t2.poduzece  = ? " +
					" and     t1.poduzece  = ? " +
					" and     t2.siftrg    = ? " ;
			System.out.println (sql);
			PreparedStatement stmt_read   = con.prepareStatement(sql);
			stmt_read.setInt(1, intParam(s));
			stmt_read.setInt(2, intParam(s));
			stmt_read.setInt(3, intParam(w_poduzece));
			stmt_read.setInt(4, intParam(w_poduzece));
			stmt_read.setInt(5, intParam(w_sifskla.getText()));
			ResultSet rs           = stmt_read.executeQuery();

			if (rs.next())   {
				System.out.println ("Artikallllllllll");
				tartikli_sifpor          =  Integer.parseInt(rs.getString("sifpor"));
				tartikli_ambalaza        =  rs.getString("ambalaza");
				stmt_read.close();
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		//clearanje
		ddd = " " ;
		dday = " ";
		dmonth = " ";
		dyear = " ";
		novi_datum = " ";
		try {
			String sql = "";
			try {
				// Splits dd/MM/yyyy text by position into yyyy-MM-dd for the string comparison
				// with datum_vazenja; on text that is too short the exception is only printed and
				// the blanks set above end up in novi_datum.
				ddd =   w_datizd.getText().trim();
				dday =   ddd.substring(0, 2);
				dmonth =   ddd.substring(3, 5);
				dyear =   ddd.substring(6);
			}
			catch(Exception sqlf) {
				System.out.println (sqlf);
			}
			novi_datum = dyear + "-" + dmonth + "-" + dday ;
			// stope poreza vazece na datum dokumenta
			sql = "select * from tporstop where "  +
					"       sifpor   = ? " +
					"  and  poduzece = ? " +
					"  and  datum_vazenja <= ? " +
					" order by datum_vazenja desc";

			PreparedStatement stmt_read   = con.prepareStatement(sql);
			stmt_read.setInt(1, tartikli_sifpor);
			stmt_read.setInt(2, intParam(w_poduzece));
			stmt_read.setString(3, novi_datum);
			ResultSet rs                  = stmt_read.executeQuery();

			if (rs.next())   {
				System.out.println ("Naso porezzzz");
				// Rates and labels are read as text and trimmed before parsing; a null value
				// throws, and the method then returns false through the final return.
				tporstop_stopa1        =  Double.parseDouble(rs.getString("stopa1").trim());
				tporstop_oznaka1       =  rs.getString("oznaka1").trim();
				tporstop_stopa2        =  Double.parseDouble(rs.getString("stopa2").trim());
				tporstop_oznaka2       =  rs.getString("oznaka2").trim();
				tporstop_stopa3        =  Double.parseDouble(rs.getString("stopa3").trim());
				tporstop_oznaka3       =  rs.getString("oznaka3").trim();
				tporstop_stopa4        =  Double.parseDouble(rs.getString("stopa4").trim());
				tporstop_oznaka4       =  rs.getString("oznaka4").trim();
				stmt_read.close();
				return true;
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
				stmt_read.close();
				return false;
			}
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}
		return false;

	}
	//*****************************************************************
	//****************************   azuriranje statusa naloga   ********************
	//*****************************************************************
	private boolean update_nalog() {
		// Sets statusdo to 1 and brojfak to insert_brojizd, the new issue number, on the order
		// header; the order is addressed by w_nalog because insert_brojizd no longer holds the
		// order number. Runs inside the caller's transaction.
		try {
			PreparedStatement   stmt = con.prepareStatement
					(
							" update tnalgla_vp " +
									"   set statusdo = ?, " +
									"      brojfak  = ? " +
									"    where " +
									"          poduzece  = ? " +
									"   and     sifskla   = ? " +
									"   and     godizd    = ? " +
									"   and     brojizd   = ? "
					);

			stmt.setInt(1, 1);
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, intParam(w_poduzece));
			stmt.setInt(4, intParam(w_sifskla.getText()));
			stmt.setInt(5, intParam(w_godina));
			stmt.setInt(6, intParam(w_nalog));
			stmt.executeUpdate();

			stmt.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		return true;
	}

	//*****************************************************************
	//****************************   citanje statusa   ********************
	//*****************************************************************
	private boolean ctrl_nalog() {
		// Returns true when the order header is missing or its statusdo is not 1, and false when
		// statusdo is 1 (with a message) or the query fails; e.g. statusdo 0 lets the conversion
		// buttons appear.
		int w_statusdo = 0;

		try {
			String sql   = "select statusdo " +
					"       from tnalgla_vp " +
					"  where  " +
					"          poduzece  = ? " +
					"   and     sifskla   = ? " +
					"   and     godizd    = ? " +
					"   and     brojizd   = ? ";

			PreparedStatement stmt_read 	= con.prepareStatement(sql);
			stmt_read.setInt(1, intParam(w_poduzece));
			stmt_read.setInt(2, intParam(w_sifskla.getText()));
			stmt_read.setInt(3, intParam(w_godina));
			stmt_read.setInt(4, intParam(w_nalog));
			ResultSet rs 					= stmt_read.executeQuery();
			if (rs.next())   {
				w_statusdo = Integer.parseInt(rs.getString("statusdo"));
				stmt_read.close();
			}
			else {
				w_statusdo = 1;
				stmt_read.close();
				return true;
			}
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		if (w_statusdo  == 1) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Dokument je ve\u0107 pretvoren u izdatnicu! "));
			return false;
		}
		return true;
	}

	//*****************************************************************
	//****************************   kontrola stavke izdatnice    ********************
	//*****************************************************************
	private boolean ctrl_stavku_izdatnice() {
		// Looks for an item row already stored under the new issue number with the item number
		// from table column 0. If one exists, its quantity and rounded value go into old_* and the
		// row is deleted; if not, old_* become 0 and nothing is deleted. dodaj_stavku_izdatnice
		// numbers the new row from insert_brstaiz rather than from column 0.
		double     pom = 0;
		BigDecimal scaled   = new BigDecimal(0);
		BigDecimal exact    = new BigDecimal(0);

		try {
			String sql   = "select *  " +
					"        from tizdsta_vp " +
					"   where " +
					"         poduzece  = ? " +
					"   and   sifskla   = ? " +
					"   and   godizd    = ? " +
					"   and   brojizd   = ? " +
					"   and   brstaiz   = ? ";

			PreparedStatement stmt_read         = con.prepareStatement(sql);
			stmt_read.setInt(1, intParam(w_poduzece));
			stmt_read.setInt(2, intParam(w_sifskla.getText()));
			stmt_read.setInt(3, intParam(w_godina));
			stmt_read.setInt(4, insert_brojizd);
			stmt_read.setInt(5, intParam(jt.getValueAt(w_y,0).toString()));
			ResultSet rs                        = stmt_read.executeQuery();
			if (rs.next())   {
				old_kolicina    = Double.parseDouble(rs.getString("kolizl"));
				old_mpcije      = Double.parseDouble(rs.getString("vpcije")) * Double.parseDouble(rs.getString("kolizl"));
				pom = 0;
				scaled   = new BigDecimal(0);
				exact    = new BigDecimal(0);
				pom  = old_mpcije  ;

				// The old value is vpcije × kolizl rounded half up to two decimals; e.g. 3.333 × 3
				// = 9.999 becomes 10.00.
				exact = new BigDecimal(pom);
				scaled = exact.setScale(2,BigDecimal.ROUND_HALF_UP);

				old_mpcije = scaled.doubleValue();
				stmt_read.close();
			}
			else {
				old_kolicina    = 0;
				old_mpcije      = 0;
				stmt_read.close();
				return true;
			}

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		// postojecu stavku treba obrisati
		try {
			PreparedStatement stmt = con.prepareStatement
					(
							"delete from  tizdsta_vp " +
									"   where " +
									"         poduzece  = ? " +
									"   and   sifskla   = ? " +
									"   and   godizd    = ? " +
									"   and   brojizd   = ? " +
									"   and   brstaiz   = ? "

					);
			stmt.setInt(1, intParam(w_poduzece));
			stmt.setInt(2, intParam(w_sifskla.getText()));
			stmt.setInt(3, intParam(w_godina));
			stmt.setInt(4, insert_brojizd);
			stmt.setInt(5, intParam(jt.getValueAt(w_y,0).toString()));
			System.out.println (stmt);
			stmt.executeUpdate();
			stmt.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		return true;
	}

	//*****************************************************************
	//****************************   dodaj stavku izdatnice    ********************
	//*****************************************************************
	private boolean dodaj_stavku_izdatnice() {
		// Inserts one tizdsta_vp row for table row w_y. It calls read_art_za_insert first for the
		// tax code, ambalaza and rates, then follows tcijene's receipt reference into tprista_vp
		// for w_vpcije and w_marza, which parameter 11 uses.
		try {
			// procitaj artikal i stopu poreza
			if (!read_art_za_insert(jt.getValueAt(w_y,2).toString().trim())) {
				return false;
			}
			int  w_bropri        = 0;
			int  w_brstapri      = 0;
			String  w_datpri     = "";
			double  w_vpcije     = 0;
			double  w_marza      = 0;
			double  w_calc_rabat = 0;

			try {
				// tcijene gives bropri, brstapri and datpri of the article's receipt for this
				// warehouse; with no row, bropri and brstapri are 0 and w_datpri stays empty, and
				// those values are used as the receipt key below.
				String sql   = 	"select bropri   ," +
						"    brstapri , " +
						"    datpri " +
						"    from tcijene " +
						"   where " +
						"          sifart    = ? " +
						"   and     poduzece  = ? " +
						"   and     siftrg    = ? ";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, intParam(jt.getValueAt(w_y,2).toString()));
				stmt_read.setInt(2, intParam(w_poduzece));
				stmt_read.setInt(3, intParam(w_sifskla.getText()));
				ResultSet rs        = stmt_read.executeQuery();
				Fun.MyDebug("insert brojizd--"+sql);
				if (rs.next())   {
					w_bropri        = Integer.parseInt(rs.getString("bropri"));
					w_brstapri      = Integer.parseInt(rs.getString("brstapri"));
					w_datpri        = rs.getString("datpri");
				}
				else {
					w_bropri      = 0;
					w_brstapri    = 0;
				}

				stmt_read.close();
				w_vpcije =0;
				w_marza = 0;
				w_calc_rabat = 0;
			}
			catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println (sqle.getMessage());
				return false;
			}

			// cijena, marza i rabat sa stavke primke
			try {
				String sql = "select *    from tprista_vp " +
						"   where  " +
						"        poduzece    = ? " +
						" and     sifskla   = ? " +
						" and     bropri    = ? " +
						" and     brstapri  = ? " +
						" and     datpri    = ? "   ;
				System.out.println (sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, intParam(w_poduzece));
				stmt_read.setInt(2, intParam(w_sifskla.getText()));
				stmt_read.setInt(3, w_bropri);
				stmt_read.setInt(4, w_brstapri);
				stmt_read.setString(5, w_datpri);
				ResultSet rs        = stmt_read.executeQuery();

				// A missing receipt row sets w_vpcije, w_marza and temp_rabsta to 0.
				if (rs.next())   {
					w_vpcije     = Fun.myGetDouble(rs, "mpcije");
					w_marza      = Fun.myGetDouble(rs, "jmpmarza");
					temp_rabsta   = Fun.myGetDouble(rs, "rabsta");
				}
				else {

					System.out.println ("Ne postojiiiii");
					w_vpcije    = 0;
					w_marza      = 0;
					temp_rabsta   = 0;
				}
				stmt_read.close();

			}
			catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println (sqle.getMessage());
				return false;
			}

			//****************************************************

			// detalji stavke
			double     pom = 0;
			BigDecimal scaled   = new BigDecimal(0);
			BigDecimal exact    = new BigDecimal(0);

			new_kolicina = 0;
			new_mpcije   = 0;

			// Nova
			insert_brstaiz         = insert_brstaiz + 1;
			// The discount percent written and used below is the one in table column 7 from the
			// order, replacing the receipt's rabsta read above.
			temp_rabsta            = Double.parseDouble(jt.getValueAt(w_y,7).toString());

			// 25 positional values in the table's column order; parameter 14 is bound later, once
			// the tax is known.
			PreparedStatement stmt = con.prepareStatement
					(
							"insert into tizdsta_vp  "     +
									"values ( " +
									"         ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, " + // 15
									"         ?,?,?,?,?,?,?,?,?,? )"       // 10
					);
			stmt.setInt        (1, Integer.parseInt(w_poduzece));
			stmt.setInt    (2, insert_brojizd);
			stmt.setInt        (3, Integer.parseInt(w_godina));
			stmt.setInt        (4, insert_brstaiz);
			stmt.setInt        (5, Integer.parseInt(jt.getValueAt(w_y,2).toString()));
			// Document date as yyyy-MM-dd for java.sql.Date.valueOf; a failure is only printed and
			// leaves parameter 6 unbound.
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday ;
				stmt.setDate (6, java.sql.Date.valueOf(novi_datum));
			}
			catch(Exception sqlf) {
				System.out.println (sqlf);
			}
			stmt.setInt        (7, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt        (8, Integer.parseInt(w_sifprom.getText()));
			stmt.setInt        (9, Integer.parseInt(w_sifskla.getText()));
			stmt.setDouble        (10, Double.parseDouble(jt.getValueAt(w_y,5).toString()));
			System.out.println ("------kolicina--------");
			System.out.println ("------kolicina--------"+Double.parseDouble(jt.getValueAt(w_y,5).toString()));
			pom = 0;
			// Parameter 11 is (w_marza + price − w_vpcije) × quantity, unrounded; e.g. margin 2,
			// price 10, receipt price 8 and quantity 3 give (2 + 10 − 8) × 3 = 12.
			pom = (w_marza + (Double.parseDouble(jt.getValueAt(w_y,6).toString()) -w_vpcije) ) * Double.parseDouble(jt.getValueAt(w_y,5).toString());
			scaled = new BigDecimal(0);
			exact = new BigDecimal(pom);
			scaled = exact.setScale(2,BigDecimal.ROUND_HALF_UP);
			stmt.setDouble     (11, pom);

			stmt.setDouble     (12, Double.parseDouble(jt.getValueAt(w_y,6).toString()));    // bez poreza
			stmt.setDouble     (13, 0.0);
			stmt.setDouble     (15, 0.0);
			stmt.setDouble     (16, 0.0);
			// With tax charged the item stores the rate stopa1, otherwise 0.
			if (tobracpp_dalipdv == 1) {
				stmt.setDouble     (17,tporstop_stopa1);   // ovo dolazi iz stope tabele a ne neto po stavki
			}
			else {
				stmt.setDouble     (17, 0.0);
			}
			stmt.setDouble     (18, 0.0);
			stmt.setInt    (19, tartikli_sifpor);
			pom = 0;
			// Discount amount = percent × price / 100 × quantity, e.g. 5 × 10 / 100 × 3 = 1.5,
			// bound unrounded as parameter 20.
			pom = temp_rabsta * Double.parseDouble(jt.getValueAt(w_y,6).toString()) /100 * Double.parseDouble(jt.getValueAt(w_y,5).toString());
			scaled = new BigDecimal(0);
			exact = new BigDecimal(pom);
			scaled = exact.setScale(2,BigDecimal.ROUND_HALF_UP);
			stmt.setDouble     (20, pom);
			w_calc_rabat = pom;
			pom = 0;
			// Tax = (price × quantity − discount) × stopa1 / 100, rounded half up for parameter
			// 14; e.g. (30 − 1.5) × 25 / 100 = 7.125 is stored as 7.13.
			pom  =  (Double.parseDouble(jt.getValueAt(w_y,6).toString()) * Double.parseDouble(jt.getValueAt(w_y,5).toString()) - w_calc_rabat )* tporstop_stopa1  /100 ;

			scaled = new BigDecimal(0);
			exact = new BigDecimal(pom);
			scaled = exact.setScale(2,BigDecimal.ROUND_HALF_UP);

			if (tobracpp_dalipdv == 1) {
				stmt.setDouble     (14, scaled.doubleValue());
			}
			else {
				stmt.setDouble     (14, 0.0);
			}
			stmt.setDouble (21, temp_rabsta);
			System.out.println ("rabsta =" + temp_rabsta);
			stmt.setString(22, jt.getValueAt(w_y,3).toString());
			stmt.setString(23, jt.getValueAt(w_y,4).toString());

			stmt.setInt    (24, 0);
			stmt.setString(25, "1");

			// Green text marks success here; the red messages elsewhere mark failures.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			System.out.println(stmt.toString());

			stmt.executeUpdate();

			stmt.close();

			// Nova
			new_kolicina           = Double.parseDouble(jt.getValueAt(w_y,5).toString());

			// new_mpcije is the gross price × quantity rounded half up, e.g. 10 × 3 = 30.00;
			// dodaj_zalihe uses it with new_kolicina as the issued value.
			pom = 0;
			pom = Double.parseDouble(jt.getValueAt(w_y,6).toString()) * Double.parseDouble(jt.getValueAt(w_y,5).toString());
			scaled = new BigDecimal(0);
			exact = new BigDecimal(pom);
			scaled = exact.setScale(2,BigDecimal.ROUND_HALF_UP);
			new_mpcije  = scaled.doubleValue();

			w_brojizd.setValue(new Integer(insert_brojizd));
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		return true;
	}

	//*****************************************************************
	//****************************   dodaj stavku u zalihe    ********************
	//*****************************************************************
	private boolean dodaj_zalihe() {
		// Reads the tzalihe_mp row for the warehouse (as siftrg), year and article. An existing
		// row is updated; otherwise a new one is inserted starting from zero totals, which is why
		// the tzalihe_* fields are cleared first.
		try {
			String sql   = "select kolzal , " +
					"             vrizal , " +
					"             kolizl , " +
					"             vriizl " +
					"        from tzalihe_mp " +
					"    where poduzece  = ? " +
					"   and siftrg    = ? " +
					"   and godzal    = ? " +
					"   and sifart    = ? " ;

			PreparedStatement stmt_read         = con.prepareStatement(sql);
			stmt_read.setInt(1, intParam(w_poduzece));
			stmt_read.setInt(2, intParam(w_sifskla.getText()));
			stmt_read.setInt(3, intParam(w_godina));
			stmt_read.setInt(4, intParam(jt.getValueAt(w_y,2).toString()));
			ResultSet rs                        = stmt_read.executeQuery();

			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;

			// update zalihe
			if (rs.next())   {
				tzalihe_kolzal  =   Double.parseDouble(rs.getString(1));
				tzalihe_vrizal  =   Double.parseDouble(rs.getString(2));
				tzalihe_kolizl  =   Double.parseDouble(rs.getString(3));
				tzalihe_vriizl  =   Double.parseDouble(rs.getString(4));
				if (!upd_zalihe()) {
					return false;
				}
			}
			else {
				// insert stavke u zalihe
				if (!ins_zalihe()) {
					return false;
				}
			}

			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		return true;

	}


	//*****************************************************************
	//****************************   insertiraj zalihe    ********************
	//*****************************************************************
	private boolean ins_zalihe() {
		// Inserts a stock row with 16 positional values. With no previous row the totals start at
		// zero, so issuing 3 units worth 30 with no old row gives kolzal −3, vrizal −30, kolizl 3
		// and vriizl 30.
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1 , Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()));
			stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(4, Integer.parseInt(w_godina));
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday ;
				// Parameters 5 and 15 are bound as null; the date split around them only fills the
				// scratch fields.
				stmt.setDate (5, null);
			}
			catch(Exception sqlf) {
				System.out.println (sqlf);
			}
			stmt.setInt(6, 0);
			stmt.setInt(7, 0);
			stmt.setDouble(8,  tzalihe_kolzal + old_kolicina - new_kolicina);
			stmt.setDouble(9,  tzalihe_vrizal + old_mpcije   - new_mpcije);
			stmt.setDouble(10, 0);
			stmt.setDouble(11, 0);
			stmt.setDouble(12, tzalihe_kolizl - old_kolicina  + new_kolicina);
			stmt.setDouble(13, tzalihe_vriizl - old_mpcije    + new_mpcije);
			stmt.setInt(14, 0);
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday ;
				stmt.setDate (15, null);
			}
			catch(Exception sqlf) {
				System.out.println (sqlf);
			}
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday ;
				// Parameter 16 receives the document date.
				stmt.setDate (16, java.sql.Date.valueOf(novi_datum));
			}
			catch(Exception sqlf) {
				System.out.println (sqlf);
			}

			stmt.executeUpdate();
			stmt.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		return true;
	}

	//*****************************************************************
	//****************************   update zalihe    ********************
	//*****************************************************************
	private boolean upd_zalihe() {
		// Parameters are bound by index, so setting the keys 6 to 9 before the values 1 to 5
		// changes nothing. E.g. kolzal 50, kolizl 10, old 0 and new 3 give kolzal 47 and kolizl
		// 13, and the values move the same way.
		try {
			PreparedStatement stmt = con.prepareStatement(
					"update tzalihe_mp " +
							"   set kolzal = ?, " +
							"      vrizal = ?, " +
							"      kolizl = ?, " +
							"      vriizl = ?, " +
							"      zadizlaz = ? " +
							"  where poduzece  = ? " +
							"   and siftrg    = ? " +
							"   and godzal    = ? " +
							"   and sifart    = ? "
			);
			stmt.setInt(6, intParam(w_poduzece));
			stmt.setInt(7, intParam(w_sifskla.getText()));
			stmt.setInt(8, intParam(w_godina));
			stmt.setInt(9, intParam(jt.getValueAt(w_y,2).toString()));
			stmt.setDouble(1, tzalihe_kolzal + old_kolicina - new_kolicina);
			stmt.setDouble(2, tzalihe_vrizal + old_mpcije   - new_mpcije);
			stmt.setDouble(3, tzalihe_kolizl - old_kolicina  + new_kolicina);
			stmt.setDouble(4, tzalihe_vriizl - old_mpcije    + new_mpcije);
			// zadizlaz receives the document date.
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday ;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			}
			catch(Exception sqlf) {
				System.out.println (sqlf);
			}
			stmt.executeUpdate();
			stmt.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		return true;

	}

	//*****************************************************************
	//****************************   dodaj glavu izdatnice   ********************
	//*****************************************************************
	private boolean dodaj_glavu_izdatnice() {
		// Inserts the issue header. The values list has 35 entries, two of them literal nulls for
		// punidat and datobr, so from sysdat on the parameter index lags the column position: 17
		// is sysdat, 18 kamion, 22 izdat and 33 kor_ime.
		try {
			PreparedStatement stmt = con.prepareStatement
					(
							"insert into tizdgla_vp " +
									"( poduzece  " +
									", brojizd   " +
									", godizd    " +
									", datizd    " +
									", sifpart   " +
									", vlapart   " +
									", sifprom   " +
									", datfak    " +
									", brojfak   " +
									", sifskla   " +
									", statusdo  " +
									", obracpp   " +
									", tippart   " +
									", siftipk   " +
									", rabgla    " +
									", tipizda   " +
									", punidat   " +
									", sysdat    " +
									", datobr    " +
									", kamion    " +
									", autom     " +
									", rokdvo    " +
									", nacotp    " +
									", izdat     " +
									", komentar  " +
									", sifval    " +
									", siftrg    " +
									", bropri    " +
									", broobr    " +
									", pronal    " +
									", zirorac   " +
									", autom_sk  " +
									", sat_fak   " +
									", vrplac    " +
									", kor_ime      )"
									+
									" values (   ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,null,?,null,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?)"
					);

			stmt.setInt   (1,  Integer.parseInt(w_poduzece));
			stmt.setInt   (2,  insert_brojizd);
			stmt.setInt   (3,  Integer.parseInt(w_godina));
			// datizd and datfak both get the document date; a parse failure is only printed and
			// leaves the parameter unbound.
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday ;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			}
			catch(Exception sqlf) {
				System.out.println (sqlf);
			}
			stmt.setInt   (5,  Integer.parseInt(w_sifpart.getText()));
			// w_vlapart must be numeric; when citaj_sifpart found no partner it is null, the parse
			// throws, and the conversion rolls back.
			stmt.setInt   (6,  Integer.parseInt(w_vlapart));
			stmt.setInt   (7,  Integer.parseInt(w_sifprom.getText()));
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday ;
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
			}
			catch(Exception sqlf) {
				System.out.println (sqlf);
			}

			stmt.setInt   (9,  insert_brojfak);
			stmt.setInt   (10, Integer.parseInt(w_sifskla.getText()));
			stmt.setInt   (11, 0);       // statusdo
			stmt.setInt   (12, Integer.parseInt(w_obracpp.getText()));
			stmt.setString(13, " ");
			stmt.setInt   (14, 0);   // siftipk
			stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText()));
			stmt.setInt   (16, 1);     // tipizda
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday ;
				stmt.setDate (17, java.sql.Date.valueOf(novi_datum));
			}
			catch(Exception sqlf) {
				System.out.println (sqlf);
			}
			// At this point w_brojizd still shows the order number set by citaj_izdatnice, so
			// kamion receives that number; the field is switched to the new issue number after the
			// insert.
			stmt.setString(18, w_brojizd.getText().trim());
			stmt.setInt   (19, 0);     // autom
			stmt.setInt   (20, Integer.parseInt(w_dvo.getText()));
			stmt.setString(21, w_nacin_otp.getText());
			// izdat gets insert_redbri as text; only citaj_broj sets it, on the pretvorba path
			// with IRA enabled, and otherwise it keeps its earlier value, 0 by default.
			stmt.setString(22, (new Integer(insert_redbri)).toString());
			Fun.safeSetString(stmt,23, w_komentar.getText(),4096 );
			stmt.setInt   (24, 0);
			stmt.setInt   (25, Integer.parseInt(w_siftrg.getText()));
			stmt.setInt   (26, Integer.parseInt(w_primka.getText()));
			stmt.setInt   (27, 0);  // broobr
			stmt.setInt   (28, 0);  //'pronal'    ,C(1)
			stmt.setString(29, "");  //'zirorac'   ,C(10)
			stmt.setInt   (30, 0);   //  'autom_sk'   ,I(1)
			stmt.setInt   (31, Fun.MyTime());     //  'sat_fak'

			stmt.setInt   (32,  w_vrplac);
			stmt.setString(33,  w_operater);    		// korisnicko ime

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani--"+stmt.toString());
			stmt.executeUpdate();

			stmt.close();
			w_brojizd.setValue(new Integer(insert_brojizd));

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		return true;
	}

	//************************************************************************************************
	//*******************************  update BROJ FAKTURE *******************************************
	//************************************************************************************************
	private boolean update_broj_fakture() {
		// Stores insert_brojfak + 1 as the next invoice number, limited to the warehouse's counter
		// when w_dali_310 is 1; it must follow citaj_broj_fakture, which sets insert_brojfak.
		try {
			String pom = "";
			if (w_dali_310 == 1) {
				pom          = "   and oj        = ?";
			}

			PreparedStatement   stmt = con.prepareStatement
					(
							"update tbroj  " +
									"        set broj = ? " +
									"     where poduzece  = ? " +
									"   and godina    = ? " +
									"   and sifdok    =  310 " + pom );

			stmt.setInt(1, insert_brojfak + 1);
			stmt.setInt(2, intParam(w_poduzece));
			stmt.setInt(3, intParam(w_godina));
			if (w_dali_310 == 1) {
				stmt.setInt(4, intParam(w_sifskla.getText()));
			}
			stmt.executeUpdate();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		return true;
	}

	//********************************************************************
	//*******************************  BROJ FAKTURE *******************************************
	//********************************************************************
	private boolean citaj_broj_fakture() {
		// Reads the next invoice number from tbroj code 310, for the warehouse when w_dali_310 is
		// 1. A missing counter shows a message and an error dialog and returns false, which
		// pretvorba turns into a rollback.
		try {
			String sql   = "select broj " +
					"         from tbroj " +
					" where poduzece  = ? " +
					"   and godina    = ? " +
					"   and sifdok    = 310 " ;
			if (w_dali_310 == 1) {
				sql          += "   and oj        = ?";
			}

			PreparedStatement stmt_read         = con.prepareStatement(sql);
			stmt_read.setInt(1, intParam(w_poduzece));
			stmt_read.setInt(2, intParam(w_godina));
			if (w_dali_310 == 1) {
				stmt_read.setInt(3, intParam(w_sifskla.getText()));
			}
			ResultSet rs                        = stmt_read.executeQuery();

			// citaj broj
			if (rs.next())   {
				insert_brojfak       =  Integer.parseInt(rs.getString(1));
				System.out.println("broj fakture = "+  insert_brojfak);
				rs.close();
				stmt_read.close();
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				Greska("Fale brojevi dokumenta !!!! - fatal error !");
				return false;
			}
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		return true;
	}


	//************************************************************************************************
	//*******************************  update BROJ IZDATNICE *******************************************
	//************************************************************************************************
	private boolean update_broj_izdatnice() {
		// Stores insert_brojizd + 1 as the next issue number, limited to the warehouse's counter
		// when w_dali_300 is 1; it must follow citaj_broj_izdatnice.
		try {
			String pom = "";
			if (w_dali_300 == 1) {
				pom          = "   and oj        = ?";
			}

			PreparedStatement   stmt = con.prepareStatement
					(
							"update tbroj  " +
									"        set broj = ? " +
									"     where poduzece  = ? " +
									"   and godina    = ? " +
									"   and sifdok    =  300 " + pom );

			stmt.setInt(1, insert_brojizd + 1);
			stmt.setInt(2, intParam(w_poduzece));
			stmt.setInt(3, intParam(w_godina));
			if (w_dali_300 == 1) {
				stmt.setInt(4, intParam(w_sifskla.getText()));
			}
			stmt.executeUpdate();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		return true;
	}


	//********************************************************************
	//*******************************  BROJ IZDATNICE *******************************************
	//********************************************************************
	private boolean citaj_broj_izdatnice() {
		// Reads the next issue number from tbroj code 300, for the warehouse when w_dali_300 is 1;
		// a missing counter shows a message and an error dialog and returns false.
		try {
			String sql   = "select broj " +
					"         from tbroj " +
					" where poduzece  = ? " +
					"   and godina    = ? " +
					"   and sifdok    = 300 " ;
			if (w_dali_300 == 1) {
				sql          += "   and oj        = ?";
			}
			System.out.println ("Citam iydatnicuuuuu");
			System.out.println (sql);
			PreparedStatement stmt_read         = con.prepareStatement(sql);
			stmt_read.setInt(1, intParam(w_poduzece));
			stmt_read.setInt(2, intParam(w_godina));
			if (w_dali_300 == 1) {
				stmt_read.setInt(3, intParam(w_sifskla.getText()));
			}
			ResultSet rs                        = stmt_read.executeQuery();


			if (rs.next())   {
				// Overwrites the order number that insert_brojizd has held since the constructor.
				insert_brojizd           =  Integer.parseInt(rs.getString(1));
				System.out.println("broj izdatnice = "+  insert_brojizd);
				rs.close();
				stmt_read.close();
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				Greska("Fale brojevi dokumenta !!!! - fatal error !");
				return false;
			}
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		return true;
	}

	//*****************************************************************
	//****************************  da li se dokumenti 300, 310 i 600 vode po OJ   ********************
	//*****************************************************************
	private boolean citaj_dalioj() {
		// Reads tvrdokum.oj for codes 300, 310 and 600 into the w_dali_* flags. A missing row for
		// any code returns false. An exception in the first query returns false, but one in the
		// 310 or 600 query is only printed and the method returns true with the flags read so far.
		try {
			String sql   = " select oj " +
					"from tvrdokum where " +
					"       poduzece = ? " +
					" and    sifdok =  300 " ;
			System.out.println (sql);
			PreparedStatement stmt_read 	              	        = con.prepareStatement(sql);
			stmt_read.setInt(1, intParam(w_poduzece));
			ResultSet rs 					              	        = stmt_read.executeQuery();

			if (rs.next())   {
				w_dali_300           = Integer.parseInt(rs.getString("oj"));
				System.out.println("broj izdatnice = "+  insert_brojizd);
				rs.close();
				stmt_read.close();
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		try {
			String sql   = " select oj " +
					"from tvrdokum where " +
					"       poduzece = ? " +
					" and    sifdok =  310 " ;
			System.out.println (sql);
			PreparedStatement stmt_read 	              	        = con.prepareStatement(sql);
			stmt_read.setInt(1, intParam(w_poduzece));
			ResultSet rs 					              	        = stmt_read.executeQuery();

			if (rs.next())   {
				w_dali_310           = Integer.parseInt(rs.getString("oj"));
				System.out.println("broj izdatnice = "+  insert_brojizd);
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

			sql   = " select oj " +
					"from tvrdokum where " +
					"       poduzece = ? " +
					" and    sifdok =  600 " ;
			System.out.println (sql);
			stmt_read 			              	        = con.prepareStatement(sql);
			stmt_read.setInt(1, intParam(w_poduzece));
			rs 					              	        = stmt_read.executeQuery();

			if (rs.next())   {
				w_dali_600           = Integer.parseInt(rs.getString("oj"));
				System.out.println("broj izdatnice = "+  insert_brojizd);
				rs.close();
				stmt_read.close();
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}



		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}
		return true;
	}


	//*****************************************************************
	//****************************  Citanje check poruka   ********************
	//*****************************************************************
	private boolean read_chk() {
		// Reads the tchk rows of program Vp03p01_1 for the company and takes column 5 of the first
		// as w_dali_ira; with no row it stays 0. The method returns true in every case, printing
		// any exception.
		try {
			String sql   = "select * from tchk " +
					"where  " +
					"      poduzece     = ? " +
					" and program  = 'Vp03p01_1' " +
					" order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, intParam(w_poduzece));
			ResultSet rs        = stmt_read.executeQuery();
			if (rs.next())   {
				w_dali_ira = Integer.parseInt(rs.getString(5));
			}
			rs.next();
			rs.close();
			stmt_read.close();

		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}

		return true;
	}
	//*****************************************************************
	//****************************  citaj broj IRA-e   ********************
	//*****************************************************************
	private boolean  citaj_broj() throws Exception {
		// Reads the next IRA number from tbroj code 600 into insert_redbri, per warehouse when
		// w_dali_600 is 1. It throws instead of returning false; the missing-row exception is
		// caught by its own catch and rethrown with a general message, and pretvorba's catch then
		// rolls back.
		String pom = "   ";
		if (w_dali_600 == 1) {
			pom          = "   and oj        = ?";
		}

		try {
			String sql   = "select broj " +
					"       from tbroj " +
					"      where poduzece = ? " +
					"        and godina   = ? " +
					"        and sifdok   =  600 " + pom ;

			PreparedStatement stmt_read 		= con.prepareStatement(sql);
			stmt_read.setInt(1, intParam(w_poduzece));
			stmt_read.setInt(2, intParam(w_godina));
			if (w_dali_600 == 1) {
				stmt_read.setInt(3, intParam(w_sifskla.getText()));
			}
			ResultSet rs 					= stmt_read.executeQuery();
			if (rs.next())   {
				insert_redbri    = rs.getInt(1);
				System.out.println("broj ira = "+  insert_redbri);
				rs.close();
				stmt_read.close();
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
				throw new Exception (Fun.Convert ("(600) !"));
			}

		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			throw new Exception (Fun.Convert ("Gre{ka kod ~itanja tbroj (600) !"));
		}
		return true;
	}

	//*****************************************************************
	//****************************  azuriraj broj IRA-e   ********************
	//*****************************************************************
	private boolean update_broj() throws Exception {
		// Stores insert_redbri + 1 as the next IRA number; on failure it throws with the database
		// message appended.
		try {
			String pom = "   ";
			if (w_dali_600 == 1) {
				pom          = "   and oj        = ?";
			}

			PreparedStatement   stmt = con.prepareStatement
					(
							"update tbroj  " +
									"        set broj = ? " +
									"     where poduzece  = ? " +
									"   and godina    = ? " +
									"   and sifdok    =  600 " + pom);

			stmt.setInt(1, insert_redbri + 1);
			stmt.setInt(2, intParam(w_poduzece));
			stmt.setInt(3, intParam(w_godina));
			if (w_dali_600 == 1) {
				stmt.setInt(4, intParam(w_sifskla.getText()));
			}
			stmt.executeUpdate();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			throw new Exception (Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"+sqle.getMessage()));
		}
		return true;
	}

	//*****************************************************************
	//****************************  dodaj IRA    ********************
	//*****************************************************************
	private boolean dodaj_ira() {
		// Prepares and writes the tira row for the invoice. It first takes the lowest sifpor with
		// status 0 from tporstop as w_sifpor. An aggregate without GROUP BY returns one row even
		// when nothing matches, so the value can be null; Integer.parseInt on it in the tira write
		// then throws and the conversion rolls back.
		System.out.println("-----------------------------stopapor za iru ");
		try {
			String sql 					 = "select min(sifpor) from tporstop " +
					                    	" where         status =  0 " +
					                    	" and  poduzece  = ? " ;
			PreparedStatement stmt_read 	             = con.prepareStatement(sql);
			stmt_read.setInt(1, intParam(w_poduzece));
			ResultSet rs 					             = stmt_read.executeQuery();
			System.out.println("stopapor za iru "+sql);
			if (rs.next())   {
				w_sifpor = rs.getString(1);
				stmt_read.close();
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText("Nema pdv-a !!!");
				stmt_read.close();
				return false;

			}

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}

		// The tira lookup always filters on oj: the warehouse when w_dali_600 is 1, otherwise
		// w_trgovina (args[3]).
		String pom = "   and oj        = ?";
		String oj  = w_trgovina;
		if (w_dali_600 == 1) {
			oj           = w_sifskla.getText();
		}
		try {
			String sql   = " select " +
					"   poduzece , " +
					"   oj        , " +
					"   godina   , " +
					"   redbri   , " +
					"   brofak   , " +
					"   datfak   , " +
					"   datdvo   , " +
					"   sifpart  , " +
					"   maticni  , " +
					"   sifpor   , " +
					"   iznos    , " +
					"   neoporez , " +
					"   neizvoz  , " +
					"   neostalo , " +
					"   cl15osnov , " +
					"   cl15porez , " +
					"   kposnov   , " +
					"   kpporez   , " +
					"   rjeseno   , " +
					"   autom     , " +
					"   broobr    , " +
					"   opisfak   , " +
					"   automsk   , " +
					"   nulaosn   , " +
					"   autosk    , " +
					"   autook    , " +
					"   t10osnov  , " +
					"   t10porez  , " +
					"   dev       , " +
					"   iznosd    , " +
					"   netuzem   , " +
					"   t23osnov  , " +
					"   t23porez  , " +
					"   t25osnov  , " +
					"   t25porez  , " +
					"   t5osnov   , " +
					"   t5porez " +
					"  from tira " +
					"  where poduzece  = ? " +
					"   and godina    = ? " +
					"   and redbri    = ? " + pom;
			System.out.println("Citam ira old"+sql);
			PreparedStatement stmt_read         = con.prepareStatement(sql);
			stmt_read.setInt(1, intParam(w_poduzece));
			stmt_read.setInt(2, intParam(w_godina));
			stmt_read.setInt(3, insert_redbri);
			stmt_read.setInt(4, intParam(oj));
			ResultSet rs                        = stmt_read.executeQuery();
			w_ira_ukupno       = 0;
			w_ira_osnovica22   = 0;
			w_ira_porez22      = 0;
			w_ira_osnovica0    = 0;
			w_ira_osnovica10   = 0;
			w_ira_porez10      = 0;
			w_ira_osnovica23   = 0;
			w_ira_porez23      = 0;
			w_ira_osnovica25   = 0;
			w_ira_porez25      = 0;
			w_ira_osnovica5    = 0;
			w_ira_porez5       = 0;
			if (rs.next())   {                                                        // zapis IRA-e vec postoji - mijenja se
				w_ira_ukupno      = Double.parseDouble(rs.getString("iznos"));
				w_ira_osnovica22  = Double.parseDouble(rs.getString("cl15osnov"));
				w_ira_porez22     = Double.parseDouble(rs.getString("cl15porez"));
				w_ira_osnovica0   = Double.parseDouble(rs.getString("neoporez"));
				w_ira_osnovica10  = Double.parseDouble(rs.getString("t10osnov"));
				w_ira_porez10     = Double.parseDouble(rs.getString("t10porez"));
				w_ira_osnovica23  = Double.parseDouble(rs.getString("t23osnov"));
				w_ira_porez23     = Double.parseDouble(rs.getString("t23porez"));
				w_ira_osnovica25  = Double.parseDouble(rs.getString("t25osnov"));
				w_ira_porez25     = Double.parseDouble(rs.getString("t25porez"));
				w_ira_osnovica5   = Double.parseDouble(rs.getString("t5osnov"));
				w_ira_porez5      = Double.parseDouble(rs.getString("t5porez"));
				// mijenjaj_glavu_fakture adds this item to the stored totals, while
				// dodaj_glavu_fakture writes a new row from this item alone; both read table row
				// w_y and the old_* values left by ctrl_stavku_izdatnice.
				if (!mijenjaj_glavu_fakture()) {
					return false;
				}
			}
			else {
				if (!dodaj_glavu_fakture()) {
					return false;
				}
			}
			rs.close();
			stmt_read.close();

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		return true;
	}

	//*****************************************************************
	//****************************  u glavu IRA   ********************
	//*****************************************************************
	private boolean dodaj_glavu_fakture() throws Exception  {
		// Inserts the tira row with 41 positional values in the listed column order. Amounts come
		// from table row w_y: base = price × quantity − discount, each step rounded to two places
		// with Fun.round, and tax = base × stopa1 / 100 when tax is charged.
		try {
			PreparedStatement   stmt = con.prepareStatement
					(
							"insert into tira " +
									" (  poduzece " +
									" ,  oj				" +
									" ,  godina   " +
									" ,  redbri   " +
									" ,  brofak   " +
									" ,  datfak   " +
									" ,  datdvo   " +
									" ,  sifpart  " +
									" ,  maticni  " +
									" ,  sifpor   " +
									" ,  iznos    " +
									" ,  neoporez " +
									" ,  neizvoz  " +
									" ,  neostalo " +
									" ,  cl15osnov" +
									" ,  cl15porez" +
									" ,  kposnov  " +
									" ,  kpporez  " +
									" ,  rjeseno  " +
									" ,  autom    " +
									" ,  broobr   " +
									" ,  opisfak  " +
									" ,  automsk  " +
									" ,  nulaosn  " +
									" ,  autosk   " +
									" ,  autook   " +
									" ,  t10osnov " +
									" ,  t10porez " +
									" ,  dev      " +
									" ,  iznosd   " +
									" ,  netuzem  " +
									" ,  t23osnov " +
									" ,  t23porez " +
									" ,  t25osnov " +
									" ,  t25porez " +
									" ,  sifras   " +
									" ,  autogk   " +
									" ,  rj       " +
									" ,  t5osnov  " +
									" ,  t5porez  " +
									" ,  sifosl      )  " +
									"  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt        (1, Integer.parseInt(w_poduzece));
			if (w_dali_600 == 1) {
				// A per-unit 600 stores the row under the warehouse the counter and lookup used.
				stmt.setInt        (2, intParam(w_sifskla.getText()));
			}
			else {
				stmt.setInt        (2, Integer.parseInt(w_trgovina));
			}
			stmt.setInt        (3, Integer.parseInt(w_godina));
			stmt.setInt        (4, insert_redbri);
			stmt.setInt        (5, insert_brojfak);
			stmt.setDate      (6, new java.sql.Date(((Date)w_datizd.getValue()).getTime()));
			// Due date = document date + w_dvo days through Calendar, which carries into the next
			// month or year; e.g. 15 days after the 20th of a 30-day month gives the 5th of the
			// next month. The result is also written back to w_datdvo.
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear) , Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
			calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(w_dvo.getText()));
			w_datdvo.setValue(calendar.getTime());
			stmt.setDate      (7, new java.sql.Date(((Date)w_datdvo.getValue()).getTime()));
			stmt.setInt        (8, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setString     (9, w_pdvbroj);
			stmt.setInt        (10, Integer.parseInt(w_sifpor));
			double pom = 0;
			double w_calc_rabat = 0;
			double w_calc_por   =   0;

			// e.g. price 10, quantity 3, discount 0 and stopa1 25 give base 30.00, tax 7.50, iznos
			// 37.50, t25osnov 30.00 and t25porez 7.50.
			pom     = Double.parseDouble(jt.getValueAt(w_y,6).toString())  *  Double.parseDouble(jt.getValueAt(w_y,5).toString()) ;
			new_mpcije   = Fun.round(pom,2);

			pom = 0;
			pom     = temp_rabsta * Double.parseDouble(jt.getValueAt(w_y,6).toString()) /100 * Double.parseDouble(jt.getValueAt(w_y,5).toString());
			w_calc_rabat = Fun.round(pom,2);
			new_mpcije = Fun.round((new_mpcije - w_calc_rabat),2);
			pom = 0;
			pom  =  new_mpcije * tporstop_stopa1  /100;
			if (tobracpp_dalipdv == 1) {
				w_calc_por = Fun.round(pom,2);
			}
			else {
				w_calc_por  = 0;
			}

			// iznos is base plus tax; parameters 12 to 14 (neoporez, neizvoz, neostalo) start at
			// 0, and neoporez may be replaced below.
			stmt.setDouble     (11, new_mpcije + w_calc_por);
			stmt.setDouble     (12, MyDouble.parseDouble("0"));
			stmt.setDouble     (13, MyDouble.parseDouble("0"));
			stmt.setDouble     (14, MyDouble.parseDouble("0"));

			// Base and tax go only to the column pair of the matching rate: 22 to
			// cl15osnov/cl15porez, 10 to the t10 pair, 23 to t23, 25 to t25, 5 to t5, and 0 puts
			// the base in neoporez. Any other rate leaves all of these at 0 while iznos still
			// holds base plus tax.
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 22) {
					stmt.setDouble     (15, new_mpcije );
				}
				else {
					stmt.setDouble     (15, 0 );
				}
				if (tporstop_stopa1 == 22) {
					stmt.setDouble     (16, w_calc_por );
				}
				else {
					stmt.setDouble     (16, 0 );
				}
			}
			else {
				stmt.setDouble     (15, 0 );
				stmt.setDouble     (16, 0 );
			}
			stmt.setDouble     (17, MyDouble.parseDouble("0"));
			stmt.setDouble     (18, MyDouble.parseDouble("0"));
			stmt.setInt        (19, 0);
			stmt.setInt        (20, 0);
			stmt.setInt        (21, 0);
			stmt.setString     (22, "   ");
			stmt.setInt        (23, 0);
			// Without tax charged the whole base goes to neoporez and every rate column is 0;
			// nulaosn is written as 0 in every case.
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 0) {
					stmt.setDouble     (24, 0 );
					stmt.setDouble     (12, new_mpcije);

				}
				else {
					stmt.setDouble     (24, 0);

				}
			}
			else {
				stmt.setDouble     (24, 0);
				stmt.setDouble     (12, new_mpcije);
			}

			stmt.setInt        (25,0);
			stmt.setInt        (26,0);
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 10) {
					stmt.setDouble     (27, new_mpcije );
				}
				else {
					stmt.setDouble     (27, 0 );
				}
				if (tporstop_stopa1 == 10) {
					stmt.setDouble     (28, w_calc_por );
				}
				else {
					stmt.setDouble     (28, 0 );
				}
			}
			else {
				stmt.setDouble     (27, 0 );
				stmt.setDouble     (28, 0 );
			}
			stmt.setInt        (29,0);
			stmt.setDouble     (30, 0 );
			stmt.setDouble     (31, 0 );
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 23) {
					stmt.setDouble     (32, new_mpcije );
				}
				else {
					stmt.setDouble     (32, 0 );
				}
				if (tporstop_stopa1 == 23) {
					stmt.setDouble     (33, w_calc_por );
				}
				else {
					stmt.setDouble     (33, 0 );
				}
			}
			else {
				stmt.setDouble     (32, 0 );
				stmt.setDouble     (33, 0 );
			}
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 25) {
					stmt.setDouble     (34, new_mpcije );
				}
				else {
					stmt.setDouble     (34, 0 );
				}
				if (tporstop_stopa1 == 25) {
					stmt.setDouble     (35, w_calc_por );
				}
				else {
					stmt.setDouble     (35, 0 );
				}
			}
			else {
				stmt.setDouble     (34, 0 );
				stmt.setDouble     (35, 0 );
			}
			// sifras receives the transaction type code.
			stmt.setInt        (36, Integer.parseInt(w_sifprom.getText()));
			stmt.setDouble     (37, 0);
			stmt.setDouble     (38, 0);
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 5) {
					stmt.setDouble     (39, new_mpcije );
				}
				else {
					stmt.setDouble     (39, 0 );
				}
				if (tporstop_stopa1 == 5) {
					stmt.setDouble     (40, w_calc_por );
				}
				else {
					stmt.setDouble     (40, 0 );
				}
			}
			else {
				stmt.setDouble     (39, 0 );
				stmt.setDouble     (40, 0 );
			}
			stmt.setDouble     (41, tira_sifosl);
			System.out.println(stmt.toString());
			stmt.executeUpdate();

			stmt.close();
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			throw new Exception (Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
		}
		return true;
	}

	//*****************************************************************
	//****************************  izmjena glave IRA   ********************
	//*****************************************************************
	private boolean mijenjaj_glavu_fakture() throws Exception  {
		// Updates the existing tira row with the same number and oj, adding this item and
		// subtracting the old item values from ctrl_stavku_izdatnice. The keys are parameters 23
		// to 26, and the values are parameters 1 to 22 in SET order.
		try {
			String pom_oj = "   and oj        = ?";
			String oj     = w_trgovina;
			if (w_dali_600 == 1) {
				oj         = w_sifskla.getText();
			}
			PreparedStatement   stmt = con.prepareStatement
					(
							"update tira set " +
									"             datfak    = ?, " +
									"  datdvo    = ?, " +
									"  sifpart   = ?, " +
									"  maticni   = ?, " +
									"  sifpor    = ?, " +
									"  iznos     = ?, " +
									"  neoporez  = ?, " +
									"  neizvoz   = ?, " +
									"  neostalo  = ?, " +
									"  cl15osnov = ?, " +
									"  cl15porez = ?, " +
									"  kposnov   = ?, " +
									"  kpporez   = ?, " +
									"  nulaosn   = ?, " +
									"  t10osnov  = ?, " +
									"  t10porez  = ?, " +
									"  t23osnov  = ?, " +
									"  t23porez  = ?, " +
									"  t25osnov  = ?, " +
									"  t25porez  = ?, " +
									"  t5osnov  = ?, " +
									"  t5porez  = ? " +
									" where poduzece  = ? " +
									"   and godina    = ? " +
									"   and redbri    = ? " + pom_oj);

			stmt.setInt        (23, intParam(w_poduzece));
			stmt.setInt        (24, intParam(w_godina));
			stmt.setInt        (25, insert_redbri);
			stmt.setInt        (26, intParam(oj));
			stmt.setDate      (1, new java.sql.Date(((Date)w_datizd.getValue()).getTime()));
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear) , Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
			calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(w_dvo.getText()));
			w_datdvo.setValue(calendar.getTime());
			stmt.setDate      (2, new java.sql.Date(((Date)w_datdvo.getValue()).getTime()));
			stmt.setInt        (3, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setString     (4, w_pdvbroj);
			stmt.setInt        (5, Integer.parseInt(w_sifpor));
			double pom = 0;
			double w_calc_rabat = 0;
			double w_calc_por   =   0;

			// Base and tax are computed as in dodaj_glavu_fakture; w_calc_por stays 0 when tax is
			// not charged.
			pom     = Double.parseDouble(jt.getValueAt(w_y,6).toString())  *  Double.parseDouble(jt.getValueAt(w_y,5).toString()) ;
			new_mpcije            = Fun.round(pom,2);
			pom = 0;
			pom     = temp_rabsta * Double.parseDouble(jt.getValueAt(w_y,6).toString()) /100 * Double.parseDouble(jt.getValueAt(w_y,5).toString());
			w_calc_rabat = Fun.round(pom,2);
			new_mpcije            = Fun.round((new_mpcije - w_calc_rabat),2);
			pom = 0;
			pom  =  new_mpcije * tporstop_stopa1  /100;
			if (tobracpp_dalipdv == 1) {
				w_calc_por = Fun.round(pom,2);       // tvrtka ima obvezu plaćati pdv.
			}

			// oduzmi staru stavku
			double  old_por     = 0;
			// Old tax is old_mpcije × stopa1 / 100, rounded to two places with the current rate.
			if (tobracpp_dalipdv == 1) {
				old_por  =  (old_mpcije * tporstop_stopa1 /100);
			}
			else {
				old_por  = 0;
			}
			old_por = Fun.round(old_por,2);

			// iznos = stored total + new base + new tax − old tax − old base; e.g. 125 + 30 + 7.5
			// − 5 − 20 = 137.5.
			stmt.setDouble     (6, w_ira_ukupno +  new_mpcije + w_calc_por - old_por   -  old_mpcije   );
			stmt.setDouble     (7, MyDouble.parseDouble("0"));
			stmt.setDouble     (8, MyDouble.parseDouble("0"));
			stmt.setDouble     (9, MyDouble.parseDouble("0"));
			// With tax charged only the pair for the matching rate changes, by new − old, and the
			// other pairs are written back with their stored values; without tax they are all set
			// to 0.
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 22) {
					stmt.setDouble     (10, w_ira_osnovica22 + new_mpcije -old_mpcije  );
				}
				else {
					stmt.setDouble     (10, w_ira_osnovica22);
				}
				if (tporstop_stopa1 == 22) {
					stmt.setDouble     (11, w_ira_porez22 + w_calc_por   - old_por);
				}
				else {
					stmt.setDouble     (11, w_ira_porez22);
				}
			}
			else {
				stmt.setDouble     (10, 0 );
				stmt.setDouble     (11, 0 );
			}
			stmt.setDouble     (12, MyDouble.parseDouble("0"));
			stmt.setDouble     (13, MyDouble.parseDouble("0"));

			// With tax charged and rate 0, neoporez gets the stored value plus the difference.
			// Without tax, nulaosn (parameter 14) gets the stored neoporez plus the difference,
			// and neoporez stays at the 0 bound above.
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 0) {
					stmt.setDouble     (14, 0 );
					stmt.setDouble     (7, w_ira_osnovica0  + new_mpcije  -old_mpcije);

				}
				else {
					stmt.setDouble     (14, 0);
					stmt.setDouble     (7, w_ira_osnovica0 );
				}
			}
			else {
				stmt.setDouble     (14, w_ira_osnovica0  + new_mpcije  -old_mpcije);
			}


			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 10) {
					stmt.setDouble     (15, w_ira_osnovica10 +  new_mpcije -old_mpcije );
				}
				else {
					stmt.setDouble     (15, w_ira_osnovica10);
				}
				if (tporstop_stopa1 == 10) {
					stmt.setDouble     (16, w_ira_porez10 + w_calc_por  -old_por );
				}
				else {
					stmt.setDouble     (16, w_ira_porez10 );
				}
			}
			else {
				stmt.setDouble     (15, 0 );
				stmt.setDouble     (16, 0 );
			}
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 23) {
					stmt.setDouble     (17, w_ira_osnovica23  + new_mpcije -old_mpcije);
				}
				else {
					stmt.setDouble     (17, w_ira_osnovica23);
				}
				if (tporstop_stopa1 == 23) {
					stmt.setDouble     (18, w_ira_porez23 + w_calc_por -old_por);
				}
				else {
					stmt.setDouble     (18, w_ira_porez23);
				}
			}
			else {
				stmt.setDouble     (17, 0 );
				stmt.setDouble     (18, 0 );
			}
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 25) {
					stmt.setDouble     (19, w_ira_osnovica25  + new_mpcije -old_mpcije);
				}
				else {
					stmt.setDouble     (19, w_ira_osnovica25);
				}
				if (tporstop_stopa1 == 25) {
					stmt.setDouble     (20, w_ira_porez25  + w_calc_por  -old_por);
				}
				else {
					stmt.setDouble     (20, w_ira_porez25);
				}
			}
			else {
				stmt.setDouble     (19, 0 );
				stmt.setDouble     (20, 0 );
			}
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 5) {
					stmt.setDouble     (21, w_ira_osnovica5  + new_mpcije -old_mpcije);
				}
				else {
					stmt.setDouble     (21, w_ira_osnovica5);
				}
				if (tporstop_stopa1 == 5) {
					stmt.setDouble     (22, w_ira_porez5 + w_calc_por -old_por);
				}
				else {
					stmt.setDouble     (22, w_ira_porez5);
				}
			}
			else {
				stmt.setDouble     (21, 0 );
				stmt.setDouble     (22, 0 );
			}

			stmt.executeUpdate();

			stmt.close();
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			throw new Exception (Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
		}
		return true;
	}
	//*****************************************************************
	//****************************   funkcija alert   ********************
	//*****************************************************************
	private void Greska(String errmsg) {
		// Shows errmsg through Fun.ErrDialog with this frame as parent.
		Fun.ErrDialog(f1, errmsg);
	}

	private static int intParam(String s) {
		// Trims first, so surrounding spaces are allowed; a non-number throws
		// NumberFormatException and a null throws NullPointerException.
		return Integer.parseInt(s.trim());
	}

	//*****************************************************************
	//****************************   main   ********************
	//*****************************************************************
	public static void main(String[] args) {
		try {
			// args follow the layout read by the constructor; any exception from building the
			// frame, including one from a short array, is printed here.
			new Vp04p03_11(args);
		}
		catch(Exception ep) {
			ep.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

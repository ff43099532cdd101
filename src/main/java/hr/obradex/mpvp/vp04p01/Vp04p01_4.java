/*
 * Converts one stored document, a tpredgla_vp header with tpredsta_vp items, into a new
 * tizdgla_vp/tizdsta_vp document inside one JDBC transaction. It also adjusts tzalihe_mp stock
 * and, when enabled, writes a tira record. The constructor opens the connection, loads the header
 * into formatted fields and the items into an in-memory JTable, looks up related names and checks
 * statusdo. The two buttons run pretvorba or pretvorba_i. Each takes numbers from tbroj, writes
 * header, items and stock row by row, sets statusdo to 1 and commits, or rolls back at the first
 * failed step. Steps pass values through shared fields, so their call order matters.
 */
package hr.obradex.mpvp.vp04p01;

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
import javax.swing.text.MaskFormatter;

/**
 * Nearly all state is held in public mutable fields rather than passed as parameters. Each
 * database step reads values an earlier step left in these fields (numbers, rates, the current row
 * index, old and new amounts) and writes its own for the next step. Changing the order of calls in
 * pretvorba or pretvorba_i can therefore feed a step stale values from a previous row or an
 * earlier run.
 */
public class Vp04p01_4 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Vp04p01_4";

	public String helpDirectory = "";

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";

	/**
	 * The single connection used by every query and update in this class. pretvorba and
	 * pretvorba_i switch it to manual commit for one conversion and back to auto-commit
	 * afterwards. If opening it fails in the constructor it stays null, and each later query fails
	 * inside its own catch block.
	 */
	public Connection con;

	public Connection con1;

	public String naziv_cjenika = "Rekapitulacija primki";

	/**
	 * Written to tira.sifosl. It keeps the default 8 unless citaj_obracpp finds a tobracpp row
	 * whose sifosl is nonzero.
	 */
	int tira_sifosl = 8;

	/**
	 * Written to tira.siftran. citaj_obracpp replaces it with tobracpp.siftran whenever the row is
	 * found, even when that value is 0.
	 */
	int tira_siftran = 1;

	public String url_dbf = "";

	public ResultSet rs1 = null;
	public ResultSet rs2 = null;
	public ResultSet rs3 = null;
	public ResultSet rs4 = null;
	public Statement stmt_read = null;
	public Statement stmt_read_plu = null;
	public Statement stmt_read_barcode = null;
	public String databaseDriverName_dbf = "";
	/**
	 * Set to 999 before each scan and used as the row limit, matching the 999 rows that
	 * getFileStats creates for jt.
	 */
	public int wbrojac = 0;
	public int wbrojac_por = 0;
	protected JLabel poruka1;
	protected JLabel poruka2;
	protected JLabel poruka3;
	public String sql_where = "";

	public int w_dali_300 = 0;
	public int w_dali_310 = 0;
	public int w_dali_600 = 0;
	/**
	 * Set to 1 when loading the source document fails or ctrl_ponuda rejects it. The constructor
	 * then leaves the Faktura and Izdatnica buttons out of the panel, so only help is offered.
	 */
	public int w_error = 0;

	/**
	 * Self reference, passed as the parent window to Fun.ErrDialog in Greska.
	 */
	public Vp04p01_4 f1;

	public JFormattedTextField w_datum;
	/**
	 * Shows the source document number after loading, and later the number taken for the new
	 * document.
	 */
	public JFormattedTextField w_brojizd;
	/**
	 * Initialised to the current date and never loaded from the database. The new header, item,
	 * stock and tira dates are all taken from its text, so they are the date the window was
	 * opened.
	 */
	public JFormattedTextField w_datizd;
	public JFormattedTextField w_datdvo;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart1;
	/**
	 * Bound as sifskla, as siftrg or as oj in most queries below. The constructor sets it from
	 * args[10] before citaj_izdatnicu runs, because that query binds it.
	 */
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_rabgla;
	public JFormattedTextField w_nazskla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	public JFormattedTextField w_primka;
	public JFormattedTextField w_obracpp;
	public JFormattedTextField w_nazobracpp;
	public JFormattedTextField w_dvo;
	public JFormattedTextField w_nacin_otp;
	public JTextArea w_komentar;
	public JFormattedTextField w_sysdat;


	/**
	 * Copies of args[0..6]. The w_ copies below hold the same values and are the ones bound into
	 * SQL.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_tipizda = "0";
	public String w_bropri_param = "";
	/**
	 * args[8], the source document number. ctrl_ponuda and update_ponuda use it in their where
	 * clauses, while insert_brojizd is later overwritten with the new number.
	 */
	public String w_ponuda = "0";

	public Object[][] porezi;

	/**
	 * Never placed in any panel. It serves as row storage: 999 rows by 8 columns, filled by
	 * citaj_izdatnicu and read cell by cell by the conversion methods.
	 */
	private JTable jt;

	public int w_mijenjanje = 0;
	/**
	 * Index of the jt row being converted. The conversion loops set it, and ctrl_stavku_izdatnice,
	 * dodaj_stavku_izdatnice, the stock methods and the tira methods all read their cells from it.
	 */
	public int w_y = 0;
	public int w_editor = 0;
	public int w_editor1 = 0;

	public String w_filter = "";
	protected JLabel poruka;
	protected JLabel dummy;

	public String werrmsg = " ";
	public JFormattedTextField w_sifartod;

	public final JButton wartikli;
	public JComponent p_artikal;

	/**
	 * Taken by position from columns 4 to 7 of the tvrprom row in citaj_sifprom, so they depend on
	 * that table's column order.
	 */
	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;

	/**
	 * Rates read as percentages from the newest tporstop row for the item's sifpor. Only stopa1
	 * feeds the item tax and the tira amounts. The tira methods compare it for exact equality with
	 * 22, 10, 23, 25, 5, 13 and 0 to choose a column.
	 */
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	/**
	 * Quantity and rounded value of an existing tizdsta_vp item with the same key. They are 0 when
	 * no such row exists. The stock and tira updates subtract them so the old item is reversed
	 * before the new one is added.
	 */
	public double old_kolicina = 0;
	public double old_mpcije = 0;
	/**
	 * Quantity and rounded gross value (price times quantity) of the current row.
	 * dodaj_glavu_fakture and mijenjaj_glavu_fakture later overwrite new_mpcije with the
	 * discounted value, which happens after dodaj_zalihe has already used it for that row.
	 */
	public double new_kolicina = 0;
	public double new_mpcije = 0;

	/**
	 * Current tzalihe_mp values for the item. They are reset to 0 before each lookup, so
	 * ins_zalihe works from zero for an item with no stock row.
	 */
	public double tzalihe_kolzal = 0;
	public double tzalihe_vrizal = 0;
	public double tzalihe_kolizl = 0;
	public double tzalihe_vriizl = 0;
	public double tzalihe_razlcije = 0;

	public double w_kolicna = 0;
	public double w_stcije = 0;
	public double w_mpcije = 0;
	public double w_pstp = 0;
	public double c_pom = 0;
	public double c_pom1 = 0;
	public double w_ukupno = 0;
	public double w_ukupno_por = 0;

	public int insert_bropri = 0;
	/**
	 * Starts as the source number from args[8]. citaj_broj_izdatnice then replaces it with the
	 * tbroj counter value for sifdok 300, and that value becomes the new document's brojizd.
	 */
	public int insert_brojizd = 0;
	/**
	 * The tbroj counter value for sifdok 310, read by citaj_broj_fakture. Only pretvorba reads it,
	 * so under pretvorba_i it keeps its current value, 0 in a fresh window.
	 */
	public int insert_brojfak = 0;
	public int insert_mp_bropri = 0;
	public int insert_mp_brtrgok = 0;
	/**
	 * The tbroj counter value for sifdok 600, used as tira.redbri and also written to the header's
	 * izdat column. It stays 0 when w_dali_ira is not 1.
	 */
	public int insert_redbri = 0;
	/**
	 * Item number within the new document. It is reset to 0 before each conversion loop and
	 * incremented once per inserted item, so the items are numbered 1, 2, 3 and so on.
	 */
	public int insert_brstaiz = 0;

	/**
	 * Set by read_art_za_insert. When it equals "U", the conversion loops skip the stock update
	 * for that item.
	 */
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	/**
	 * Discount percentage taken from jt column 7 of the current row.
	 */
	public double temp_rabsta;
	/**
	 * Read from tpartner by citaj_sifpart and parsed as an int for the header. A null or
	 * non-numeric value makes dodaj_glavu_izdatnice fail.
	 */
	public String w_vlapart ;
	/**
	 * Scratch strings used to rebuild the dd/MM/yyyy field text as yyyy-MM-dd for
	 * java.sql.Date.valueOf and for string-bound dates.
	 */
	public String ddd ;
	public String dday ;
	public String dmonth ;
	public String dyear ;
	public String novi_datum ;
	public String temp_art = "";
	public int temp_calc = 0;
	public int win_calc = 0;
	/**
	 * Fifth column of the first tchk row found by read_chk. When it is 1, pretvorba also takes a
	 * 600 number and writes tira.
	 */
	public int w_dali_ira = 0;
	/**
	 * Minimum sifpor from tporstop rows with status 0. It is parsed as an int into tira.sifpor.
	 */
	public String w_sifpor = "";
	
	/**
	 * Column meanings in jt: 0 row position, 1 sifart as text, 2 sifart as Integer, 3 nazart, 4
	 * jm, 5 kolizl, 6 vpcije, 7 rabsta. An empty column 1 marks an unused row, and the conversion
	 * loops skip those rows.
	 */
	String [] titles = {"Red.\nbr","Barcod","Artikal"," Naziv artikla ","JM",Fun.Convert("Koli~ina"),"Cijena","Rabat"};

	/**
	 * When 1, item tax is computed from tporstop_stopa1 and tira amounts go to the matching rate
	 * column. Any other value writes 0 tax and puts the base into neoporez.
	 */
	public int tobracpp_dalipdv = 1;
	/**
	 * Read from tpartner.pdvbroj and written to tira.maticni.
	 */
	public String w_pdvbroj = "";
	/**
	 * Amounts of an existing tira row, loaded by dodaj_ira and reset to 0 when none is found.
	 * mijenjaj_glavu_fakture adds the current row's change on top of them.
	 */
	public double w_ira_ukupno = 0;
	public double w_ira_osnovica22 = 0;
	public double w_ira_porez22 = 0;
	public double w_ira_osnovica0 = 0;
	public double w_ira_osnovica10 = 0;
	public double w_ira_porez10 = 0;
	public double w_ira_osnovica23 = 0;
	public double w_ira_porez23 = 0;
	public double w_ira_osnovica25 = 0;
	public double w_ira_porez25 = 0;
	public double w_ira_osnovica5 = 0;
	public double w_ira_porez5 = 0;
	public double w_ira_osnovica13 = 0;
	public double w_ira_porez13 = 0;
	/**
	 * Text of the last failure. pretvorba and pretvorba_i append it to the exception they throw,
	 * so the error dialog shows which step failed and why.
	 */
	public String w_greska = "";
	public int w_vrplac = 0;
	
	/**
	 * Reads args[0..8] and args[10]; args[9] is not read. args[10] is also printed outside any try
	 * block, so fewer than 11 arguments throws ArrayIndexOutOfBoundsException to main.
	 * ParseException comes from the MaskFormatter patterns.
	 */
	public Vp04p01_4(String[] args) throws ParseException {
   	 	super.setTitle("Pretvorba ponude u fakturu");
   	 	f1 = this;
   	 	setSize(400,150);
		Fun.center(this);
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipizda = args[7];
		w_ponuda = args[8];
		
		//Read paramaters:
		try {
			// Loads the option store that the following gets read. A failure is only printed, and
			// every key then falls back to its default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// The date parsing throughout this class takes day from text positions 0-1, month from 3-4
		// and year from 6 onward. It therefore works only with a layout like the default
		// dd/MM/yyyy.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loads the configured driver class by name, then connects. On any failure con stays
			// null and the window still opens.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
		}
	    // Closes the connection when the window closes. A failure, including a null con, is
	    // ignored.
	    addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { 
               try {
                  con.close();
               } catch(Exception e1) {}          	
            }
        });

        try {
			// Fun.GetCheck's result is parsed as an int and later written to tizdgla_vp.vrplac.
			// Any failure leaves w_vrplac at 0.
			w_vrplac = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","VRPLAC"));
        } catch(Exception e1) {};        
	    
		// posto shows two decimals. The masks accept any 30 or 15 characters for the text fields.
		DecimalFormat posto = new DecimalFormat("##0.00");
		DecimalFormat f_sifra =new DecimalFormat("###0");
		MaskFormatter f_naziv=new MaskFormatter("******************************");
		DecimalFormat f_brdok = new DecimalFormat("#####0");
		MaskFormatter f_dost=new MaskFormatter("***************");
		DecimalFormat f_sifart =new DecimalFormat("########0");

		// Placeholder values. citaj_izdatnicu and the lookups below replace most of them from the
		// database.
		w_sifartod =new JFormattedTextField(f_sifart);
		w_sifartod.setValue(new Integer(0));
		w_brojizd =new JFormattedTextField(f_brdok);
		w_brojizd.setValue(new Integer(0));
		w_datdvo=new JFormattedTextField(new SimpleDateFormat (dateFormat));
		w_datdvo.setValue(new Date());
		w_datizd=new JFormattedTextField(new SimpleDateFormat (dateFormat));
		w_datizd.setValue(new Date());
		w_sysdat=new JFormattedTextField(new SimpleDateFormat (dateFormat));
		w_sysdat.setValue(new Date());
		w_sifpart =new JFormattedTextField(f_sifra);
		w_sifpart.setValue(new Integer(0));
		w_nazpart1=new JFormattedTextField(f_naziv);
		w_nazpart1.setValue(new String(""));
		w_sifskla =new JFormattedTextField(f_sifra);
		w_sifskla.setValue(new Integer(0));
		w_rabgla=new JFormattedTextField(posto);
		w_rabgla.setValue(new Double(0.00));
		w_nazskla=new JFormattedTextField(f_naziv);
		w_nazskla.setValue(new String(""));
		w_sifprom=new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));
		w_nazprom=new JFormattedTextField(f_naziv);
		w_nazprom.setValue(new String(""));
		w_siftrg=new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));
		w_naztrg=new JFormattedTextField(f_naziv);
		w_naztrg.setValue(new String(""));
		w_primka=new JFormattedTextField(f_brdok);
		w_primka.setValue(new Integer(0));
		w_obracpp=new JFormattedTextField(f_sifra);
		w_obracpp.setValue(new Integer(0));
		w_nazobracpp=new JFormattedTextField(f_naziv);
		w_nazobracpp.setValue(new String(""));
		w_dvo =new JFormattedTextField(f_sifra);
		w_dvo.setValue(new Integer(0));
		w_nacin_otp=new JFormattedTextField(f_dost);
		w_nacin_otp.setValue(new String(""));
		w_komentar =new JTextArea(2, 50);
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");

		JLabel w_sifartodLabel = new JLabel(Fun.Convert(
				"@elite li stvarno pretvoriti ponudu "
		));
		JLabel w_sifartod1Label = new JLabel(Fun.Convert(
				" u fakturu? "
		));

		w_datum =new JFormattedTextField(new SimpleDateFormat (dateFormat));
		w_datum.setValue(new Date());
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartod.setToolTipText(Fun.Convert(" Sve je jasno ???"));
		w_sifartod.setColumns(5);

		dummy = new JLabel("                                     ");
		dummy.setHorizontalAlignment(JLabel.CENTER);
		dummy.setForeground(Color.red);
		dummy.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		poruka = new JLabel("                                  ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// Needs con to be open. It sets w_dali_ira before any button can run pretvorba.
		read_chk();
		
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE;      //reset to default
          	c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;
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
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 3;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(
		BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""),
		BorderFactory.createEmptyBorder(5,5,5,5)));

		// jt must exist before citaj_izdatnicu, which writes the item rows straight into it.
		Object[][] stats = getFileStats();

		jt =  new JTable(stats,titles);
		System.out.println("args8"+args[8]);
		System.out.println("args10"+args[10]);
		
	    // The calls run in order because each lookup binds a field that citaj_izdatnicu has just
	    // filled: siftrg, sifskla, obracpp, sifprom and sifpart. Their false results only set a
	    // message, and only ctrl_ponuda affects w_error. A non-numeric argument lands in the catch
	    // block.
	    try {
	    	insert_brojizd = Integer.parseInt(args[8]);
	    	w_sifskla.setValue(new Integer(args[10]));
	    	System.out.println("procitao parametre");
	    	citaj_izdatnicu();
	    	System.out.println("procitao izdatnicu");
	    	citaj_trgovinu();
	    	System.out.println("procitao trgovinu");
	    	citaj_skladiste();
	    	System.out.println("procitao skladiste");
	    	citaj_obracpp();
	    	System.out.println("procitao obracpp");
	    	citaj_sifprom();
	    	System.out.println("procitao sifprom");
	    	citaj_sifpart();
	    	System.out.println("procitao partneraaaa");
	    	// A statusdo of 1 makes ctrl_ponuda return false, and w_error then hides the
	    	// conversion buttons.
	    	if (!ctrl_ponuda()) {w_error = 1;};
	    } catch (Exception e1) {
	    	System.out.println(e1);
	    	w_error = 1;
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Nema ponude !!!! "));
	    };
	    
		JPanel leftPane = new JPanel(); 
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS); 
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		final JButton wok = new JButton("Faktura");
		final JButton wok1 = new JButton("Izdatnica");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);

		wok.addActionListener(
			new ActionListener() {
					
			  // On success this shows the number from insert_brojfak and disables both conversion
			  // buttons, so the same window cannot convert twice. On failure pretvorba has already
			  // rolled back and shown its error dialog.
			  public void actionPerformed(ActionEvent e) {
		   		String [] par = {"","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp04p01_4";
				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					if (pretvorba()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Ponuda je pretvorena u fakturu broj "+insert_brojfak));
						wok.setEnabled(false);
						wok1.setEnabled(false);
					}
				 } catch(Exception ep) {
						   ep.printStackTrace();
				 }
				
			  }
			});
		wok1.addActionListener(
			new ActionListener() {
					
			  // Same as the Faktura handler, but it runs pretvorba_i and shows insert_brojizd, the
			  // number of the new tizdgla_vp document.
			  public void actionPerformed(ActionEvent e) {
		   		String [] par = {"","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp04p01_4";
				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					if (pretvorba_i()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Ponuda je pretvorena u izdatnicu broj "+insert_brojizd));
						wok.setEnabled(false);
						wok1.setEnabled(false);
					}
				 } catch(Exception ep) {
						   ep.printStackTrace();
				 }
				
			  }
			});

		wcancel.addActionListener(
		  new ActionListener() {
		   	public void actionPerformed(ActionEvent e) {

			  }
		 });

		whelp.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent event) {
			    // Builds the help file path from helpDirectory and w_prghelp and hands it to
			    // Fun.run.
			    String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
			    System.out.println(ppp);
			    try { Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
			  }
		});

		// The conversion buttons are added only when loading and ctrl_ponuda succeeded.
		if (w_error == 0) {
			p.add(wok);
			p.add(wok1);
		};
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS); 
		p.setLayout(leftBox1);



		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS); 
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	 	/**
	 	 * Required by the ActionListener interface. The buttons use their own anonymous listeners.
	 	 */
	 	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Builds 999 blank rows of 8 cells. Column 1 is "" so unused rows are skipped by the
	 * conversion loops, and the typed zeros keep the later toString and parse calls working on
	 * every row.
	 */
	public Object[][] getFileStats() {
		wbrojac = 999;
		Object[][] results = new Object[wbrojac][8];
		int i = 0;
		double a = 0;
		String pom = "";
		for (i = 0; i<wbrojac; i++) {
			results[i][0] = String.valueOf(i+1);
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(a);
			results[i][6] = new Double(a);
			results[i][7] = new Double(a);
		}
		return results;
	}
	/**
	 * Joins the source header, tvrprom and the item rows, keeping only items with kolizl not 0.
	 * The order by uses select-list positions 1 and 7, datizd and rabgla, which are the same for
	 * every row of one header, so item order is left to the database.
	 */
	private boolean citaj_izdatnicu() {
		try {
			
			String sql = "select " +
			"                       t1.datizd " +
			"	,       t1.sifpart   " +
			"	,       t1.sifprom   " +
			"	,       t1.siftrg    " +
			"	,       t1.sifskla   " +
			"	,       t1.obracpp   " +
			"	,       t1.rabgla    " +
			"	,       t1.komentar  " +
			"	,       t1.nacotp    " +
			"	,       t1.obracpp   " +
			"	,       t1.bropri    " +
			"	,       t1.rokdvo    " +
			"	,       t2.nazprom   " +
			"	,       t3.brstaiz   " +
			"	,       t3.sifart    " +
			"	,       t3.kolizl    " +
			"	,       t3.vpcije    " +
			"	,       t3.rabsta    " +
			"	,       t3.nazart    " +
			"	,       t3.jm           "	+
			" from tpredgla_vp t1,"+
			"tvrprom t2 , tpredsta_vp t3 "	+
			"  where   t1.poduzece = ? " +
			"   and   t1.godizd   = ?" +
			"   and   t1.sifskla  = ?" +
			"   and   t1.brojizd  = ?" +
			"   and   t1.sifprom  = t2.sifprom "+
			"   and   t1.poduzece = t2.poduzece "+
			"   and   t3.poduzece = t1.poduzece "+
			"   and   t3.godizd   = t1.godizd" +
			"   and   t3.sifskla  = t1.sifskla  "+
			"   and   t3.kolizl  != 0 "+
			"   and   t3.brojizd  = t1.brojizd"+
			" order by 1,7 ";

			// Binds the offer number from insert_brojizd, which the constructor set from args[8].
			// Any error is printed and sets w_error, which keeps the action buttons off; the
			// method still returns true.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(4, insert_brojizd);
		    
		    System.out.println("citammmmmmm" + sql);
		    
			ResultSet rs = stmt_read.executeQuery();
		    wbrojac = 999;
		    int i = 0;
		    // At most 999 items are loaded; any more are ignored. The first row also fills the
		    // header fields, and every row fills jt row i.
		    for (i = 0; i<wbrojac && rs.next();i++) {
		    	  if (i==0) {
				      // The source number is shown here. insert_brojizd still holds it until a
				      // conversion reads the 300 counter.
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
		    	  System.out.println("-------->" +rs.getString("brstaiz"));
		    	  // Column 0 gets the 1-based position. ctrl_stavku_izdatnice later uses it as
		    	  // brstaiz.
		    	  jt.setValueAt(new Integer(i+1), i, 0) ; 
		    	  jt.setValueAt(rs.getString("sifart"), i, 1) ; 
		    	  jt.setValueAt(new Integer(rs.getString("sifart")), i, 2) ; 
		    	  jt.setValueAt(rs.getString("nazart"), i, 3) ; 
		    	  jt.setValueAt(rs.getString("jm"), i, 4) ; 
		    	  jt.setValueAt(new Double(rs.getString("kolizl")), i, 5) ; 
		    	  jt.setValueAt(new Double(rs.getString("vpcije")), i, 6) ; 
		    	  jt.setValueAt(new Double(rs.getString("rabsta")), i, 7) ; 
		    }
		    rs.close();
		    stmt_read.close();
		} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    w_error = 1;
		}
		// Returns true in every case. Failures are reported only through w_error and the printed
		// stack trace.
		return true;
	}
	/**
	 * Looks up the ttrgovin row for w_siftrg and shows the joined tpartner name. It returns false
	 * with a message when no row matches, and true after an exception.
	 */
	private boolean citaj_trgovinu() {
		try {
			String sql = "select t1.poduzece, " +
			"       t1.siftrg  ,"+
			"       t1.sifpart ,"+
			"       t2.nazpart1   " +
			" from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"+
			" and   t2.poduzece = ?" +
			" and   t1.siftrg   = ?" +
			" and   t1.sifpart = t2.sifpart " +
			" order by 1,2";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));
		    
			ResultSet rs = stmt_read.executeQuery();
		      if (rs.next()) {
		        w_naztrg.setValue(rs.getString("nazpart1"));
			    rs.close();
			    stmt_read.close();
			    return true;
		      } else {
		    	poruka.setForeground(Color.red);  
		    	poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
		        w_naztrg.setValue("Trgovina misteriozno nestala !! ");
		        w_siftrg.requestFocus();
			    rs.close();
			    stmt_read.close();
			    return false;
		      }
		} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
		}
		return true;
	}
	/**
	 * Looks up the tskladis name for w_sifskla. It returns false with a message when missing, and
	 * true after an exception.
	 */
	private boolean citaj_skladiste() {
		try {
			
			String sql = "select sifskla,"+
			"        nazskla   " +
			" from tskladis "+
			" where poduzece = ?" +
			" and   sifskla   = ?" +
			" order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		    
			ResultSet rs = stmt_read.executeQuery();
		      if (rs.next()) {
		        w_nazskla.setValue(rs.getString("nazskla"));
			    rs.close();
			    stmt_read.close();
			    return true;
		      } else {
		    	poruka.setForeground(Color.red);  
		    	poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
		        w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
		        w_sifskla.requestFocus();
			    rs.close();
			    stmt_read.close();
			    return false;
		      }
		} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
		}
		return true;
	}
	/**
	 * Accepts only tvrprom rows with oznaka 2. Column 3 is the name and columns 4 to 7 go to the
	 * tvrprom_ fields by position.
	 */
	private boolean citaj_sifprom() {
		try {
			String sql = "select * from tvrprom where      poduzece = ? ";
			sql =sql+"and  oznaka   =  2 ";
			sql =sql+"and  sifprom  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
		
		
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka = Integer.parseInt(rs.getString(4));
				tvrprom_dalicije = Integer.parseInt(rs.getString(5));
				tvrprom_zalumin = Integer.parseInt(rs.getString(6));
				tvrprom_vpcije = Integer.parseInt(rs.getString(7));
			    rs.close();
			    stmt_read.close();
			    return true;
			} else {
				poruka.setForeground(Color.red);  
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
				rs.close();
				stmt_read.close();
				w_sifprom.requestFocus();
				return false;
			}
		} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
		}
		return true;
	}
	/**
	 * Besides the displayed name, it sets w_vlapart and w_pdvbroj, which the header insert and the
	 * tira insert rely on.
	 */
	private boolean citaj_sifpart() {
		try {
		    
			String sql = " select * from tpartner  where sifpart  = ?"; 
			sql=sql+"   and poduzece = ?";
		    
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
		      if (rs.next()) {
		        w_nazpart1.setValue(rs.getString("nazpart1"));
		        w_vlapart = rs.getString("vlapart");
		        w_pdvbroj = rs.getString("pdvbroj");
		        rs.close();
		        stmt_read.close();
		        return true;
		      } else {
		    	poruka.setForeground(Color.red);  
		    	poruka.setText(Fun.Convert("Partner ne postoji ! "));
		        w_sifpart.requestFocus();
		        rs.close();
		        stmt_read.close();
		        return false;
		      }
		} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
		}
		return true;
	}
	/**
	 * Loads tobracpp for w_obracpp. It sets tobracpp_dalipdv, which switches tax on or off for
	 * every item, and the sifosl and siftran values copied to tira.
	 */
	private boolean citaj_obracpp() {
		try {
			
			String sql = "select sifobrac,"+
			"         nazobrac, "+
			"         dalipdv , "+
			"         sifosl  , "+
			"         siftran   " +
			" from tobracpp  "+
			" where poduzece = ?" +
			" and sifobrac = ?" +
			" order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_obracpp.getText().trim()));
		    
			ResultSet rs = stmt_read.executeQuery();
		      if (rs.next()) {
		        w_nazobracpp.setValue(rs.getString("nazobrac"));
		        tobracpp_dalipdv = rs.getInt("dalipdv");
		        // A sifosl of 0 keeps the default of 8 in tira_sifosl.
		        if (Fun.myGetInt(rs,"sifosl") != 0 ) {
		        	tira_sifosl = Fun.myGetInt(rs,"sifosl");
		        }
		        tira_siftran = Fun.myGetInt(rs,"siftran");
			    rs.close();
			    stmt_read.close();
			    return true;
		      } else {
		    	poruka.setForeground(Color.red);  
		    	poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
		        w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
		        w_obracpp.requestFocus();
			    rs.close();
			    stmt_read.close();
			    return false;
		      }
		} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
		}
		return true;
	}
	/**
	 * Runs the whole conversion in one transaction. Each step returns false or throws, and both
	 * lead to the catch block, which rolls back every insert, update and counter change made so
	 * far.
	 */
	private boolean pretvorba() {
		try {
			// Manual commit makes the tbroj counter bumps part of the same transaction, so a
			// rollback also returns the numbers.
			con.setAutoCommit(false);
			System.out.println("INSERTISEM");
			
			// Runs first because w_dali_300, w_dali_310 and w_dali_600 decide whether the counter
			// queries also filter on oj.
			if (!citaj_dalioj()) 				{ throw new Exception(" Greska kod citaj_dalioj!!\n" + w_greska) ;}
			// Each counter is read and then stored as that value plus one. For example, a broj of
			// 57 gives the new document number 57 and leaves 58 in tbroj.
			if (!citaj_broj_izdatnice()) 		{ throw new Exception(" Greska kod citaj_broj_izdatnice !!\n" + w_greska) ;}
			if (!update_broj_izdatnice()) 		{ throw new Exception(" Greska kod update_broj_izdatnice !!\n" + w_greska) ;}
			if (!citaj_broj_fakture()) 			{ throw new Exception(" Greska kod citaj_broj_fakture !!\n" + w_greska) ;}
			if (!update_broj_fakture()) 		{ throw new Exception(" Greska kod update_broj_fakture !!\n" + w_greska) ;}
			// The 600 counter is taken only when tira writing is enabled. Otherwise insert_redbri
			// keeps its current value.
			if (w_dali_ira == 1) {
				if (!citaj_broj()) 			{ throw new Exception(" Greska citaj_broj !!\n" + w_greska) ;}
				if (!update_broj()) 		{ throw new Exception(" Greska update_broj !!\n" + w_greska) ;}
			}

			// The header is inserted before any item.
			if (!dodaj_glavu_izdatnice()) 		{ throw new Exception(" Greska kod dodaj_glavu_izdatnice !!\n" + w_greska) ;}

			wbrojac = 999;
			int i = 0;
			insert_brstaiz = 0;
			boolean prvi_prolaz = true;
			// Scans all 999 jt rows and handles only those whose column 1 is not empty.
			for (i = 0; i<wbrojac;i++) {
				w_y = i;
				if (jt.getValueAt(w_y, 1).toString().compareTo("") != 0) {
					// ctrl_stavku_izdatnice must run first. It loads old_kolicina and old_mpcije
					// from any existing item with the same key and deletes that item, so the
					// insert that follows does not collide.
					if (!ctrl_stavku_izdatnice()) { throw new Exception(" Greska kod ctrl_stavku_izdatnice !!\n" + w_greska) ;}
					if (!dodaj_stavku_izdatnice()) { throw new Exception(" Greska kod dodaj_stavku_izdatnice !!\n" + w_greska) ;}
					Fun.MyDebug(" dodo stavku--"+tartikli_ambalaza+"---");
					// tartikli_ambalaza was just set by read_art_za_insert inside
					// dodaj_stavku_izdatnice, so this check sees the current row's article.
					if (tartikli_ambalaza.compareTo("U") != 0 ) {
						if (!dodaj_zalihe()) { throw new Exception(" Greska kod  dodaj_zalihe !!\n" + w_greska) ;}
					};
					Fun.MyDebug(" dodo zalihe--");
					// prvi_prolaz lets dodaj_ira run for the first used row only. It runs after
					// dodaj_zalihe, so its rewrite of new_mpcije comes after the stock update for
					// that row.
					if (w_dali_ira == 1) {
						if (prvi_prolaz) {
							if (!dodaj_ira()) { throw new Exception(" Greska  dodaj_ira !!\n" + w_greska) ;}
							prvi_prolaz = false;
						}
					}
					Fun.MyDebug(" dodo iruuuu");
				}
			}
			Fun.MyDebug(" zavrsena petlja stavkiii--");
			// Sets statusdo to 1 on the source header, so ctrl_ponuda rejects it the next time it
			// is opened.
			if (!update_ponuda()) 		{ throw new Exception(" Greska kod update_ponuda !!\n" + w_greska) ;}
			con.commit();
			// This call runs after the commit and is outside this transaction. par[7] carries the
			// new insert_brojfak as text.
			if (w_dali_ira == 1) {
				String [] par = {"","","","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_operater;
				par[7] = new StringBuilder().append(insert_brojfak).toString();

				Vp03p99_11.proknjizi_fakturu_u_iru(par);
			};
		}
		catch(Exception sqle) {
				// Rolls back, restores auto-commit and shows the failing step's message. Errors
				// raised while doing so are ignored.
				try {
					con.rollback();
					con.setAutoCommit(true);
					System.out.println("rollback "+w_greska);
					Greska(sqle.getLocalizedMessage());
				} catch (Exception e) {};
				return false;
				
		}
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {};
		return true;
	}
	/**
	 * The same flow as pretvorba, minus the 310 and 600 counters and tira. The header's brojfak is
	 * written from insert_brojfak, which this path does not read from tbroj.
	 */
	private boolean pretvorba_i() {
		try {
			con.setAutoCommit(false);
			Fun.MyDebug("INSERTISEM - pretvorba_i !!!");
			
			if (!citaj_dalioj()) 				{ throw new Exception( " Greska kod pretvorbe u izdatnicu - citaj_dalioj !!\n" + w_greska) ;}
			if (!citaj_broj_izdatnice()) 		{ throw new Exception( " Greska kod pretvorbe u izdatnicu - citaj_broj_izdatnice !!\n" + w_greska) ;}
			if (!update_broj_izdatnice()) 		{ throw new Exception( " Greska kod pretvorbe u izdatnicu  - update_broj_izdatnice !!\n" + w_greska) ;}
			if (!dodaj_glavu_izdatnice()) 		{ throw new Exception( " Greska kod pretvorbe u izdatnicu - dodaj_glavu_izdatnice !!\n" + w_greska) ;}
			

			wbrojac = 999;
			int i = 0;
			insert_brstaiz = 0;
			for (i = 0; i<wbrojac;i++) {
				w_y = i;
				if (jt.getValueAt(w_y, 1).toString().compareTo("") != 0) {
					if (!ctrl_stavku_izdatnice()) { throw new Exception( " Greska kod pretvorbe u izdatnicu - ctrl_stavku_izdatnice()!!\n" + w_greska) ;}
					if (!dodaj_stavku_izdatnice()) { throw new Exception( " Greska kod pretvorbe u izdatnicu - dodaj_stavku_izdatnice !!\n" + w_greska) ;}
					if (tartikli_ambalaza.compareTo("U") != 0 ) {
						if (!dodaj_zalihe()) { throw new Exception( " Greska kod  pretvorbe u izdatnicu - dodaj_zalihe !!\n" + w_greska) ;}
					};
				}
			}
			Fun.MyDebug(" zavrsio for next petlju ");
			if (!update_ponuda()) 		{ throw new Exception( " Greska kod pretvorbe u izdatnicu !!\n" + w_greska) ;}
			con.commit();
		    
		}
		catch(Exception sqle) {
				try {
					con.rollback();
					con.setAutoCommit(true);
					System.out.println(sqle.toString());
					System.out.println("rollback  "+w_greska);
					Greska(sqle.getLocalizedMessage());
				} catch (Exception e) {};
				return false;
		}
		try {
				con.setAutoCommit(true);
		} catch (Exception e) {};
		return true;
	}
	/**
	 * Two lookups in sequence. The first sets tartikli_sifpor and tartikli_ambalaza from tartikli,
	 * and the second loads the rates valid on the document date. A missing row in either sets a
	 * message and returns false.
	 */
	private boolean read_art_za_insert(String s) {
		System.out.println("Artikal artikal");
		// These locals shadow the same-named fields, so the date text built here does not touch
		// the field copies.
		String ddd ;
		String dday ;
		String dmonth ;
		String dyear ;
		String novi_datum ;
		try {
			String sql = "select t1.sifart ,    t1.nazart ,    t1.ambalaza ,    t1.sifpor "+
			"  from tartikli t1    where "+
			"          t1.sifart    = ?"+
			" and     t1.poduzece  = ?" ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(s.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
		System.out.println(sql);	
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				System.out.println("Artikallllllllll");
				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
				tartikli_ambalaza = rs.getString("ambalaza");
			    stmt_read.close();
				 ddd = " ";
				 dday = " ";
				 dmonth = " ";
				 dyear = " ";
				 novi_datum = " ";

			} else {
				poruka.setForeground(Color.red);  
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
			    stmt_read.close();
			    return false;
			}
		} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			 	w_greska = sqle.getMessage();
				return false;
		}
		// Rebuilds the field text as yyyy-MM-dd for a string comparison with datum_vazenja. If the
		// substrings fail, the print only logs it, and dyear and the others stay " ".
		try {
			try {
				 ddd = w_datizd.getText().trim();
				 dday = ddd.substring(0,2);
				 dmonth = ddd.substring(3,5);
				 dyear = ddd.substring(6);}
				 catch (Exception sqlf) {
					 	System.out.println(sqlf);
				}
				 
			 novi_datum = dyear + "-" + dmonth + "-" + dday ;
			
			// Rows are sorted newest first and only the first is used, which gives the latest rate
			// whose datum_vazenja is on or before the document date.
			String sql = "select * from tporstop where        sifpor   = ?" +
			"  and  poduzece =    ?" +
			"  and  datum_vazenja <=  ?" +
			" order by datum_vazenja desc" ;
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setInt(1, tartikli_sifpor);
	        stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
	        stmt_read.setString(3, novi_datum);
	        ResultSet rs = stmt_read.executeQuery();
	        if (rs.next()) {
			    		System.out.println("Naso porezzzz");
				    		tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
				    		tporstop_oznaka1 = rs.getString("oznaka1").trim();
				    		tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
				    		tporstop_oznaka2 = rs.getString("oznaka2").trim();
				    		tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
				    		tporstop_oznaka3 = rs.getString("oznaka3").trim();
				    		tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
				    		tporstop_oznaka4 = rs.getString("oznaka4").trim();
							stmt_read.close();
	        	            return true;
	        } else {
				poruka.setForeground(Color.red);  
				poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
				stmt_read.close();
				return false;
	        }
		} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
				return false;
		}
	}

	/**
	 * Sets statusdo to 1 on the source header identified by w_ponuda. The two number columns get
	 * insert_brojizd, which by now holds the number taken from tbroj.
	 */
	private boolean update_ponuda() {
		try {
			PreparedStatement stmt = con.prepareStatement("update tpredgla_vp"+
			"    set statusdo = ?,"+
			"      bropri   = ?,"+
    		"      brojfak  = ?"+
			"     where           poduzece  = ?" +
			" and     sifskla   = ?" +
			" and     godizd    = ?" +
			" and     brojizd   = ?");
				stmt.setInt(4,Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(5,Integer.parseInt(w_sifskla.getText().trim()));
				stmt.setInt(6,Integer.parseInt(w_godina.trim()));
				stmt.setInt(7,Integer.parseInt(w_ponuda.trim()));
				stmt.setInt(1,1);
				stmt.setInt(2,insert_brojizd);
				stmt.setInt(3,insert_brojizd);//broj fakture
			     stmt.executeUpdate();
			    stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		 	return false;
		}
	}
	/**
	 * Returns false when statusdo is 1 or the query fails. When no header row matches it returns
	 * true, and citaj_izdatnicu then decides whether anything was loaded.
	 */
	private boolean ctrl_ponuda() {
		int w_statusdo = 0;
		try {
			String sql = "select statusdo       from tpredgla_vp "+
			"  where          poduzece  = ?" +
			"  and     sifskla   = ?" +
			"  and     godizd    = ?" +
			"  and     brojizd   = ?" ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_ponuda.trim()));
			
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_statusdo = Integer.parseInt(rs.getString("statusdo"));
			    stmt_read.close();
			} else {
				w_statusdo = 1;
			    stmt_read.close();
			    return true;
			}
		} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    w_greska = sqle.getMessage();
				return false;
		}
		if (w_statusdo == 1) {
			poruka.setForeground(Color.red);  
			poruka.setText(Fun.Convert("Dokument je ve\u0107 pretvoren u izdatnicu! "));
			w_greska = Fun.Convert("Dokument je ve\u0107 pretvoren u izdatnicu! ");
			return false;
		}
		return true;
	}
	/**
	 * Two steps for the current row. It first saves the existing tizdsta_vp item's quantity and
	 * rounded value into old_kolicina and old_mpcije, or 0 when none exists, then deletes that
	 * item. The key uses insert_brojizd and the jt row position as brstaiz.
	 */
	private boolean ctrl_stavku_izdatnice() {
		try {
			String sql = "select *          from tizdsta_vp "+
			"  where          poduzece  = ?" +
			"  and     sifskla   = ?" +
			"  and     godizd    = ?" +
			"  and     brojizd   = ?" +
			"  and     brstaiz   = ?" ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_brojizd);
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				old_kolicina = Double.parseDouble(rs.getString("kolizl"));
				// The value is rounded half-up to two decimals. For example, vpcije 3.333 and
				// kolizl 3 give about 9.999, which becomes 10.00.
				old_mpcije = Double.parseDouble(rs.getString("vpcije")) * Double.parseDouble(rs.getString("kolizl"));
				double pom = 0.00;
				BigDecimal b = new BigDecimal(0);
				BigDecimal a = new BigDecimal(0);
				pom = old_mpcije;
				a = new BigDecimal(pom);
				b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
				old_mpcije = b.doubleValue();
			    stmt_read.close();
			} else {
				old_kolicina = 0.00;
				old_mpcije = 0.00;
			    stmt_read.close();
			}
		} catch (Exception sqle) {
			    sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				w_greska = sqle.getMessage();
				return false;
		}
		try {
			String sql = "delete from  tizdsta_vp "+
			"  where          poduzece  = ?" +
			"  and     sifskla   = ?" +
			"  and     godizd    = ?" +
			"  and     brojizd   = ?" +
			"  and     brstaiz   = ?" ;

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, insert_brojizd);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
		 	return false;
		}
	}
	/**
	 * Inserts one tizdsta_vp item for row w_y. It computes the discount, the tax and the value
	 * against the last known entry price, then sets new_kolicina and new_mpcije for the stock
	 * update that follows.
	 */
	private boolean dodaj_stavku_izdatnice() {

		try {
			// Sets tartikli_sifpor, tartikli_ambalaza and the tax rates used below. A failed
			// lookup stops the item, so no previous article's values are used.
			if (!read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim())) { return false; }
			
			
			
			
			int w_bropri  = 0;
			int w_brstapri  = 0;
			String w_datpri = "";
			try {
				// Binds w_sifskla as siftrg to find the tcijene row. That row points to the
				// tprista_vp entry (bropri, brstapri, datpri) that holds the entry price.
				String sql = "select bropri   ,"+
					"    brstapri ,"+
					"    datpri     from tcijene  "+
					"  where          sifart    = ?"+
					" and     poduzece  = ?" +
					" and     siftrg    = ?";

					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
					stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
					stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
					ResultSet rs = stmt_read.executeQuery();
					if (rs.next()) {
						w_bropri  = Integer.parseInt(rs.getString("bropri"));
						w_brstapri  = Integer.parseInt(rs.getString("brstapri"));
						w_datpri = rs.getString("datpri");

					} else {
						w_bropri  = 0;
						w_brstapri  = 0;
				    	}
					    stmt_read.close();
					    
			} catch (Exception sqle) {
				// A failed lookup leaves both numbers at 0, so the tprista_vp query is skipped and
				// the price and margin stay 0.
				w_bropri  = 0;
				w_brstapri  = 0;
				System.out.println("Exeption kod citanja cijena");
				w_greska = "Exeption kod citanja cijena";
	    	}
			
			
			double w_vpcije = 0 ;
			double w_marza = 0 ;
			double w_calc_rabat = 0;
			try {
				// With no reference, w_vpcije and w_marza stay 0, and column 11 becomes price
				// times quantity.
				if (w_bropri != 0) {
					String sql = "select *    from tprista_vp   "+
						"where        poduzece    = ?"+
						" and     sifskla   = ?"+
						" and     bropri    = ?"+
						" and     brstapri  = ?"+
						" and     datpri    = ?";
					System.out.println(sql);
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
					stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
					stmt_read.setInt(3, w_bropri);
					stmt_read.setInt(4, w_brstapri);
					stmt_read.setString(5, w_datpri);
					ResultSet rs = stmt_read.executeQuery();
					if (rs.next()) {
						w_vpcije = Fun.myGetDouble(rs,"mpcije");
						w_marza = Fun.myGetDouble(rs,"jmpmarza");
					} else {
						System.out.println("Ne postojiiiii");
			    	}
					    stmt_read.close();
				}    
			} catch (Exception sqle) {
				System.out.println("NEMA cijeneee"+sqle.getMessage());
	    	}
			double pom = 0.00;
			BigDecimal b = new BigDecimal(0);
			BigDecimal a = new BigDecimal(0);
			new_kolicina = 0;
			new_mpcije = 0 ;
			// Numbering comes from this counter, not from jt column 0. The two agree because
			// citaj_izdatnicu fills rows contiguously from position 1.
			insert_brstaiz ++;
			temp_rabsta = Double.parseDouble(jt.getValueAt(w_y, 7).toString());
					PreparedStatement stmt = con.prepareStatement("insert into tizdsta_vp "+
					" values ( ".trim()+
    		" ?,?,?,?,?, "+
    		" ?,?,?,?,?, "+
    		" ?,?,?,?,?, "+
    		" ?,?,?,?,?, "+
    		" ?,?,?,?,? )" );
				stmt.setInt(1,Integer.parseInt(w_poduzece));
				stmt.setInt(2,insert_brojizd);
				stmt.setInt(3,Integer.parseInt(w_godina));
				stmt.setInt(4,insert_brstaiz);
				stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
				try {
					 ddd = w_datizd.getText();
					 dday = ddd.substring(0,2);
					 dmonth = ddd.substring(3,5);
					 dyear = ddd.substring(6);
					 novi_datum = dyear + "-" + dmonth + "-" + dday ;
					 stmt.setDate(6, java.sql.Date.valueOf(novi_datum)) ;
					 } catch (Exception sqlf) {
						 	System.out.println(sqlf);
				}
				stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));
				stmt.setInt(8,Integer.parseInt(w_sifprom.getText()));
				stmt.setInt(9,Integer.parseInt(w_sifskla.getText()));
				stmt.setDouble(10,Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
				System.out.println("------kolicina--------");
							System.out.println("------kolicina--------"+Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
				pom = 0.00;
				// Column 11 is margin plus the difference between the jt price and the entry
				// price, times quantity, left unrounded. With jmpmarza 5, price 100, mpcije 90 and
				// quantity 2 it is (5 + 10) * 2 = 30.
				pom = (w_marza   + (Double.parseDouble(jt.getValueAt(w_y, 6).toString())-w_vpcije) ) * (Double.parseDouble(jt.getValueAt(w_y, 5).toString())) ;
				b = new BigDecimal(0);
				a = new BigDecimal(pom);
				b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
				stmt.setDouble(11,pom);
				stmt.setDouble(12,Double.parseDouble(jt.getValueAt(w_y, 6).toString()));
				stmt.setDouble(13,0);
				stmt.setDouble(15,0);
				stmt.setDouble(16,0);
				// Column 17 holds the rate only when tax applies, and 0 otherwise.
				if (tobracpp_dalipdv == 1) {
					stmt.setDouble(17,tporstop_stopa1);
				} else {
					stmt.setDouble(17,0);
				}
				stmt.setDouble(18,0);
				stmt.setInt(19,tartikli_sifpor);
				
		    pom = 0.00;

			// Discount amount equals rabsta percent of price times quantity, unrounded. With price
			// 100, quantity 2 and rabsta 10 it is 20.
			pom =  temp_rabsta * (Double.parseDouble(jt.getValueAt(w_y, 6).toString())) /100 * (Double.parseDouble(jt.getValueAt(w_y, 5).toString())) ;
			b = new BigDecimal(0);
			a = new BigDecimal(pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			
			stmt.setDouble(20,pom);
			
			w_calc_rabat = pom;
			pom = 0.00;

			// Tax is charged on the discounted value and rounded half-up. Continuing the example
			// with stopa1 25 gives (200 - 20) * 25 / 100 = 45.
			pom =  (Double.parseDouble(jt.getValueAt(w_y, 6).toString())*Double.parseDouble(jt.getValueAt(w_y, 5).toString()) - w_calc_rabat  ) * tporstop_stopa1 / 100;
			b = new BigDecimal(0);
			a = new BigDecimal(pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			if (tobracpp_dalipdv == 1) {
				stmt.setDouble(14,b.doubleValue());
			} else {
				stmt.setDouble(14,0);
			}
			stmt.setDouble(21,temp_rabsta);
			 System.out.println("rabsta ="+temp_rabsta);
			stmt.setString(22,jt.getValueAt(w_y, 3).toString());
			stmt.setString(23,jt.getValueAt(w_y, 4).toString());
			stmt.setInt(24,0);
			// The statement binds 25 values in table column order, since the insert lists no
			// columns.
			stmt.setString(25,"1");
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			 System.out.println(stmt.toString());
		     stmt.executeUpdate();
		     stmt.close();
				// The stock figures use the gross value, price times quantity before discount,
				// which is 200 in the example above.
				new_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
				pom = 0.00;
				pom = Double.parseDouble(jt.getValueAt(w_y, 6).toString()) * (Double.parseDouble(jt.getValueAt(w_y, 5).toString())) ;
				b = new BigDecimal(0);
				a = new BigDecimal(pom);
				b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
				new_mpcije = b.doubleValue();
				w_brojizd.setValue(new Integer(insert_brojizd));
		} catch (Exception sqle) {
			System.out.println(" errrorrrrrr"+con);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			return false;
		}
		System.out.println("retunisem true");
		return true;
	}
	/**
	 * Finds the tzalihe_mp row for the item, year and w_sifskla used as siftrg. It updates the row
	 * when found and inserts one otherwise. Both paths apply the same old and new deltas.
	 */
	private boolean dodaj_zalihe() {
		/////////////zalihe_mpxx//////////////////
		try {
			String sql = "select kolzal ,"+
			"             vrizal ,"+
			"             kolizl ,"+
			"             vriizl "+
			"          from tzalihe_mp  "+
			"   where poduzece  = ?"+
			"   and siftrg    = ?"+
			"   and godzal    = ?"+
			"   and sifart    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
			
			ResultSet rs = stmt_read.executeQuery();
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;
			if (rs.next()) {
				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolizl = Double.parseDouble(rs.getString(3));
				tzalihe_vriizl = Double.parseDouble(rs.getString(4));
				if (!upd_zalihe()) {return false;}
			} else {
				if (!ins_zalihe()) {return false;}
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    w_greska = sqle.getMessage();
				return false;
		}
	}
	/**
	 * Inserts a new stock row starting from zero amounts. With no old item and a new quantity of
	 * 3, kolzal becomes -3 and kolizl becomes 3. Columns 5 and 15 are written as null and column
	 * 16 gets the document date.
	 */
	private boolean ins_zalihe() {
		/////////////zalihe_mpxx//////////////////
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp values ".trim()+
			"( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
    		stmt.setInt(1,Integer.parseInt(w_poduzece));//poduzece
    		stmt.setInt(2,Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));//sifrrt
    		stmt.setInt(3,Integer.parseInt(w_sifskla.getText().trim()));//sifskla
    		stmt.setInt(4,Integer.parseInt(w_godina));//godina
    		try {
   				 ddd = w_datizd.getText();
   				 dday = ddd.substring(0,2);
   				 dmonth = ddd.substring(3,5);
   				 dyear = ddd.substring(6);
   				 novi_datum = dyear + "-" + dmonth + "-" + dday ;
   				stmt.setDate(5, null) ; //datum_nabave
    			 } catch (Exception sqlf) {
    				 	w_greska = sqlf.toString();
    				 	System.out.println(sqlf);
    		}
    		stmt.setInt(6,0);//broj primke
    		stmt.setInt(7,0);//broj rata
    		stmt.setDouble(8,tzalihe_kolzal + old_kolicina - new_kolicina) ;
    		stmt.setDouble(9,tzalihe_vrizal + old_mpcije - new_mpcije);
    		stmt.setDouble(10,0);//razlkol
    		stmt.setDouble(11,0);//razlvri
    		stmt.setDouble(12,tzalihe_kolizl - old_kolicina + new_kolicina) ;
    		stmt.setDouble(13,tzalihe_vriizl - old_mpcije + new_mpcije);
    		stmt.setInt(14,0);//status
    		try {
   				 ddd = w_datizd.getText();
   				 dday = ddd.substring(0,2);
   				 dmonth = ddd.substring(3,5);
   				 dyear = ddd.substring(6);
   				 novi_datum = dyear + "-" + dmonth + "-" + dday ;
   				stmt.setDate(15, null) ;
			} catch (Exception sqlf) {
   				 	System.out.println(sqlf);
   				 	w_greska = sqlf.toString();
   		}
    		try {
   				 ddd = w_datizd.getText();
   				 dday = ddd.substring(0,2);
   				 dmonth = ddd.substring(3,5);
   				 dyear = ddd.substring(6);
   				 novi_datum = dyear + "-" + dmonth + "-" + dday ;
   				stmt.setDate(16, java.sql.Date.valueOf(novi_datum)) ; //datum_prve_zatvaranja
    			 } catch (Exception sqlf) {
    				 	System.out.println(sqlf);
    				 	w_greska = sqlf.toString();
    		}
		 stmt.executeUpdate();
	     stmt.close();
	     return true;
		} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    w_greska = sqle.getMessage();
				return false;
		}
	}
	/**
	 * Moves quantity and value from stock to issued, reversing any old item first. For example,
	 * kolzal 10, kolizl 2, old 0 and new 3 give kolzal 7 and kolizl 5. zadizlaz gets the document
	 * date.
	 */
	private boolean upd_zalihe() {
		/////////////zalihe_mpxx//////////////////
		try {
			PreparedStatement stmt = con.prepareStatement("update tzalihe_mp ".trim()+
			"   set kolzal = ?,"+
			"     vrizal = ?,"+
			"     kolizl = ?,"+
			"     vriizl = ?,"+
			"     zadizlaz = ?"+
			"  where poduzece  = ?" +
			"  and siftrg    = ?" +
			"  and godzal    = ?" +
			"  and sifart    = ?");
			stmt.setInt(6,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(7,Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(8,Integer.parseInt(w_godina.trim()));
			stmt.setInt(9,Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
    		stmt.setDouble(1,tzalihe_kolzal + old_kolicina - new_kolicina);
    		stmt.setDouble(2,tzalihe_vrizal + old_mpcije - new_mpcije);
    		stmt.setDouble(3,tzalihe_kolizl - old_kolicina + new_kolicina);
    		stmt.setDouble(4,tzalihe_vriizl - old_mpcije + new_mpcije);
			try {
				 ddd = w_datizd.getText();
				 dday = ddd.substring(0,2);
				 dmonth = ddd.substring(3,5);
				 dyear = ddd.substring(6);
				 novi_datum = dyear + "-" + dmonth + "-" + dday ;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum)) ;
				}
				catch (Exception sqlf) {
					System.out.println(sqlf);
					w_greska = sqlf.toString();
			}
    		stmt.executeUpdate();
    		stmt.close();
    		return true;
		} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    w_greska = sqle.getMessage();
				return false;
		}
	}
	/**
	 * Inserts the new tizdgla_vp header. punidat and datobr are literal nulls in the values list,
	 * so the 33 placeholders follow the column list with those two skipped. statusdo is 0, tipizda
	 * is 1, izdat gets insert_redbri and zirorac comes from citaj_iban.
	 */
	private boolean dodaj_glavu_izdatnice() {
		try {
			PreparedStatement stmt = con.prepareStatement(
			  "insert into tizdgla_vp ( "+
    		"  poduzece  ,"+
    		"  brojizd   ,"+
    		"  godizd    ,"+
    		"  datizd    ,"+
    		"  sifpart   ,"+
    		"  vlapart   ,"+
    		"  sifprom   ,"+
    		"  datfak    ,"+
    		"  brojfak   ,"+
    		"  sifskla   ,"+
    		"  statusdo  ,"+
    		"  obracpp   ,"+
    		"  tippart   ,"+
    		"  siftipk   ,"+
    		"  rabgla    ,"+
    		"  tipizda   ,"+
    		"  punidat   ,"+
    		"  sysdat    ,"+
    		"  datobr    ,"+
    		"  kamion    ,"+
    		"  autom     ,"+
    		"  rokdvo    ,"+
    		"  nacotp    ,"+
    		"  izdat     ,"+
    		"  komentar  ,"+
    		"  sifval    ,"+
    		"  siftrg    ,"+
    		"  bropri    ,"+
    		"  broobr    ,"+
    		"  pronal    ,"+
    		"  zirorac   ,"+
    		"  autom_sk  ,"+
    		"  sat_fak   ,"+
    		"  vrplac    ,"+
    		"  kor_ime      "+
      ") values ("+
    		"   ?,?,?,?,?,"+
    		"  ?,?,?,?,?,"+
    		"  ?,?,?,?,?,"+
    		"  ?,null,?,null,?,"+
    		"  ?,?,?,?,?,"+
    		"  ?,?,?,?,?,"+
    		"  ?,?,?,?,?)");
    		stmt.setInt(1,Integer.parseInt(w_poduzece));
    		stmt.setInt(2,insert_brojizd );
    		stmt.setInt(3,Integer.parseInt(w_godina));
    		// A date parse failure is only logged and leaves the parameter unbound, so
    		// executeUpdate then fails and the method returns false.
    		try {
   				 ddd = w_datizd.getText();
   				 dday = ddd.substring(0,2);
   				 dmonth = ddd.substring(3,5);
   				 dyear = ddd.substring(6);
   				 novi_datum = dyear + "-" + dmonth + "-" + dday ;
   				 stmt.setDate(4, java.sql.Date.valueOf(novi_datum)) ; 
   				} catch (Exception sqlf) {
   					System.out.println(sqlf);
   					w_greska = sqlf.toString();
   			}
    		
    		stmt.setInt(5,Integer.parseInt(w_sifpart.getText()));
    		stmt.setInt(6,Integer.parseInt(w_vlapart));
    		stmt.setInt(7,Integer.parseInt(w_sifprom.getText()));
    		try {
   				 ddd = w_datizd.getText();
   				 dday = ddd.substring(0,2);
   				 dmonth = ddd.substring(3,5);
   				 dyear = ddd.substring(6);
   				 novi_datum = dyear + "-" + dmonth + "-" + dday ;
   				 stmt.setDate(8, java.sql.Date.valueOf(novi_datum)) ; //datfak
   				} catch (Exception sqlf) {
   					System.out.println(sqlf);
   					w_greska = sqlf.toString();
   					
   			}
    		stmt.setInt(9,insert_brojfak );
    		stmt.setInt(10,Integer.parseInt(w_sifskla.getText()));
    		stmt.setInt(11,0);
    		stmt.setInt(12,Integer.parseInt(w_obracpp.getText()));
    		stmt.setString(13," ");
    		stmt.setInt(14,0);
    		stmt.setDouble(15,MyDouble.parseDouble(w_rabgla.getText()));
    		stmt.setInt(16,1);
    		
    		try {
   				 ddd = w_sysdat.getText();
   				 dday = ddd.substring(0,2);
   				 dmonth = ddd.substring(3,5);
   				 dyear = ddd.substring(6);
   				 novi_datum = dyear + "-" + dmonth + "-" + dday ;
   				 stmt.setDate(17, java.sql.Date.valueOf(novi_datum)) ; //sysdat
   				} catch (Exception sqlf) {
   					System.out.println(sqlf);
   					w_greska = sqlf.toString();
   			}
    		
    		stmt.setString(18," ");
    		stmt.setInt(19,0);
    		stmt.setInt(20,Integer.parseInt(w_dvo.getText()));
    		stmt.setString(21,w_nacin_otp.getText());
    		stmt.setString(22,""+insert_redbri);
    		stmt.setString(23,w_komentar.getText());
    		stmt.setInt(24,0);//sifval
    		stmt.setInt(25,Integer.parseInt(w_siftrg.getText()));//siftrg
    		stmt.setInt(26,Integer.parseInt(w_primka.getText()));//bropri
    		stmt.setInt(27,0);//broobr
    		stmt.setInt(28,0);//pronal
    		stmt.setString(29,citaj_iban());//zirorac
    		stmt.setInt(30,0);//autom_sk
    		stmt.setInt(31,Fun.MyTime());//sat_fak
    		stmt.setInt(32,w_vrplac);//vrplac
    		stmt.setString(33,w_operater);//kor_ime
     		poruka.setForeground(Color.green.darker());
    		poruka.setText("Podaci dodani");
 		     stmt.executeUpdate();
 		    stmt.close();
 		    
 		   w_brojizd.setValue(new Integer(insert_brojizd));
		} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    w_greska = sqle.getMessage();
				return false;
		}
		return true;
	}
	/**
	 * Stores insert_brojfak plus one as the next 310 number. When w_dali_310 is 1 the update is
	 * limited to the oj equal to w_sifskla.
	 */
	private boolean update_broj_fakture() {
		try {
			String pom = "";
			if (w_dali_310 == 1) {
				pom = "   and oj        = ?";
			}
			PreparedStatement stmt = con.prepareStatement(	"update tbroj"+
									"         set broj = ?"+
									"      where poduzece  = ?" +
									"   and godina    = ?" +
									"   and sifdok    =  310 "+
									pom);
				stmt.setInt(1,insert_brojfak + 1);
				stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(3,Integer.parseInt(w_godina.trim()));
				if (w_dali_310 == 1) {
					stmt.setInt(4,Integer.parseInt(w_sifskla.getText().trim()));
				}
				stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
		 	return false;
		}
	}
	/**
	 * Reads the current 310 counter into insert_brojfak, filtered by oj when w_dali_310 is 1. A
	 * missing row sets w_greska, shows an error dialog and returns false.
	 */
	private boolean citaj_broj_fakture() {
		try {
			String sql = "select broj          from tbroj"+
			"        where poduzece  = ?" +
			"   and godina    = ?" +
			"   and sifdok    = 310 " ;
			if (w_dali_310 == 1) {
				sql = sql + "   and oj        = ?";
			}

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			if (w_dali_310 == 1) {
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			}
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_brojfak = Integer.parseInt(rs.getString(1));
				System.out.println("broj fakture = "+insert_brojfak);
			    rs.close();
			    stmt_read.close();
			    return true;
			} else {
				poruka.setForeground(Color.red);  
				poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
				w_greska = Fun.Convert("Broj 310 misteriozno nestao :)) ");
				rs.close();
				stmt_read.close();
				Greska("Fale brojevi dokumenta !!!! - fatal error !");
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
		 	return false;
		}
	}
	/**
	 * Stores insert_brojizd plus one as the next 300 number, limited to oj when w_dali_300 is 1.
	 */
	private boolean update_broj_izdatnice() {
		try {
			String pom = "";
			if (w_dali_300 == 1) {
				pom = "   and oj        = ?";
			}
			PreparedStatement stmt = con.prepareStatement(	"update tbroj"+
									"         set broj = ?"+
									"      where poduzece  = ?" +
									"   and godina    = ?" +
									"   and sifdok    =  300 "+
									pom);
				stmt.setInt(1,insert_brojizd + 1);
				stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(3,Integer.parseInt(w_godina.trim()));
				if (w_dali_300 == 1) {
					stmt.setInt(4,Integer.parseInt(w_sifskla.getText().trim()));
				}
				stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
		 	return false;
		}
	}
	/**
	 * Reads the current 300 counter into insert_brojizd, replacing the source number it held. The
	 * oj filter depends on w_dali_300, which citaj_dalioj must set first.
	 */
	private boolean citaj_broj_izdatnice() {
		try {
			String sql = "select broj          from tbroj"+
			"        where poduzece  = ?" +
			"   and godina    = ?" +
			"   and sifdok    = 300 " ;
			if (w_dali_300 == 1) {
				sql = sql + "   and oj        = ?";
			}

			System.out.println("Citam iydatnicuuuuu");
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			if (w_dali_300 == 1) {
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			}
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_brojizd = Integer.parseInt(rs.getString(1));
				System.out.println("broj izdatnice = "+insert_brojizd);
			    rs.close();
			    stmt_read.close();
			    return true;
			} else {
				poruka.setForeground(Color.red);  
				poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
				w_greska = Fun.Convert("Broj 300 misteriozno nestao :)) ");
				rs.close();
				stmt_read.close();
				Greska("Fale brojevi dokumenta !!!! - fatal error !");
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
		 	return false;
		}
	}
	/**
	 * Reads tvrdokum.oj for sifdok 300, 310 and 600 in turn into w_dali_300, w_dali_310 and
	 * w_dali_600. A missing row for any of them returns false with a message in w_greska.
	 */
	private boolean citaj_dalioj() {
		try {
			String sql = " select oj from tvrdokum where       poduzece = ?"+
			" and    sifdok =  300 " ;

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_300 = Integer.parseInt(rs.getString("oj"));
				System.out.println("broj izdatnice = "+insert_brojizd);
				rs.close();
				stmt_read.close();

			} else {
				poruka.setForeground(Color.red);  
				poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
				w_greska = Fun.Convert("Dokument 300 misteriozno nestao :)) ");
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
		 	return false;
		}
		try {
			String sql = " select oj from tvrdokum where       poduzece = ?"+
			" and    sifdok =  310 " ;

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_310 = Integer.parseInt(rs.getString("oj"));
				System.out.println("broj izdatnice = "+insert_brojizd);

			} else {
				poruka.setForeground(Color.red);  
				poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
				w_greska = Fun.Convert("Dokument 310 misteriozno nestao :)) ");
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
		 	return true;
		}
		try {
			String sql = " select oj from tvrdokum where       poduzece = ?"+
			" and    sifdok =  600 " ;

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_600 = Integer.parseInt(rs.getString("oj"));
				System.out.println("broj izdatnice = "+insert_brojizd);
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);  
				poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
				w_greska = Fun.Convert("Dokument 600 misteriozno nestao :)) ");
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
		 	return true;
		}
		
		
	}
	/**
	 * Takes column 5 of the first tchk row for this company and program 'Vp03p01_1' as w_dali_ira.
	 * Without a row, or on an error, w_dali_ira keeps 0 and tira is not written.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk where  poduzece     = ?"+
			" and program  = 'Vp03p01_1' " +
			" order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_ira = Integer.parseInt(rs.getString(5));
			}
			rs.next();
		    rs.close();
		    stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
		}
		return true;
	}
	/**
	 * Reads the 600 counter into insert_redbri, filtered by oj when w_dali_600 is 1. Unlike the
	 * 300 and 310 readers it throws on a missing row or error, and pretvorba's catch handles that
	 * the same way.
	 */
	private boolean citaj_broj() throws Exception {
		String pom = "  ";
		if (w_dali_600 == 1) {
			pom = "   and oj        = ?";
		}
		try {
			String sql = "select broj          from tbroj"+
			"        where poduzece  = ?" +
			"   and godina    = ?" +
			"   and sifdok    =  600 " + pom;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			if (w_dali_600 == 1) {
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			}
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_redbri = rs.getInt(1);
				System.out.println("broj ira = "+insert_redbri);
			    rs.close();
			    stmt_read.close();
			    return true;
			} else {
				poruka.setForeground(Color.red);  
				poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
				w_greska = Fun.Convert("TBroj 600 ne postoji ");
				throw new Exception(Fun.Convert("(600) !"));
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
		}
	}
	/**
	 * Stores insert_redbri plus one as the next 600 number. Failures are rethrown with the
	 * database message appended.
	 */
	private boolean update_broj() throws Exception {
		try {
			String pom = "  ";
			if (w_dali_600 == 1) {
				pom = "   and oj        = ?";
			}
			PreparedStatement stmt = con.prepareStatement(	"update tbroj"+
									"         set broj = ?"+
									"      where poduzece  = ?" +
									"   and godina    = ?" +
									"   and sifdok    =  600 "+
									pom);
				stmt.setInt(1,insert_redbri + 1);
				stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(3,Integer.parseInt(w_godina.trim()));
				if (w_dali_600 == 1) {
					stmt.setInt(4,Integer.parseInt(w_sifskla.getText().trim()));
				}
				stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"+ sqle.getMessage()));
		}
	}
	/**
	 * Writes the tira record for the current row. It first picks w_sifpor, then looks for an
	 * existing tira row with redbri equal to insert_redbri. It adds to that row through
	 * mijenjaj_glavu_fakture, or inserts a new one through dodaj_glavu_fakture.
	 */
	private boolean dodaj_ira() {
		System.out.println("-----------------------------stopapor za iru ");
		try {
			String sql = "select min(sifpor) from tporstop where         status =  0" +
						" " +
						" and  poduzece  = ?" ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			System.out.println("stopapor za iru "+sql);
			if (rs.next()) {
				w_sifpor = rs.getString(1);
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);  
				poruka.setText("Nema pdv-a !!!");
				w_greska = "Nema pdv-a  u dodaj_ira!!!";
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
		 	return false;
		}
		// tira rows are keyed by oj. That is w_trgovina normally, and w_sifskla when w_dali_600 is
		// 1, the same choice the two writers make.
		String pom = "   and oj        = ?";
		String oj = w_trgovina;
		if (w_dali_600 == 1) {
			oj = w_sifskla.getText();
		}
		try {
			String sql = "select "+
			"              poduzece "+
			",  oj       "+
			",  godina   "+
			",  redbri   "+
			",  brofak   "+
			",  datfak   "+
			",  datdvo   "+
			",  sifpart  "+
			",  maticni  "+
			",  sifpor   "+
			",  iznos    "+
			",  neoporez "+
			",  neizvoz  "+
			",  neostalo "+
			",  cl15osnov "+
			",  cl15porez "+
			",  kposnov   "+
			",  kpporez   "+
			",  rjeseno   "+
			",  autom     "+
			",  broobr    "+
			",  opisfak   "+
			",  automsk   "+
			",  nulaosn   "+
			",  autosk    "+
			",  autook    "+
			",  t10osnov  "+
			",  t10porez  "+
			",  dev       "+
			",  iznosd    "+
			",  netuzem   "+
			",  t23osnov  "+
			",  t23porez  "+
			",   t25osnov  "+
			",   t25porez  "+
			",   t5osnov   "+
			",   t5porez   "+
			",   t13osnov  "+
			",   t13porez  "+
			" "+
			" "+
			" "+
			"       from tira           where poduzece  = ?" +
			"   and godina    = ?" +
			"   and redbri    = ?" + pom;

			System.out.println("Citam ira old"+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, insert_redbri);
			stmt_read.setInt(4, Integer.parseInt(oj.trim()));
			ResultSet rs = stmt_read.executeQuery();
			w_ira_ukupno  = 0;	
			w_ira_osnovica22 = 0;
			w_ira_porez22 = 0;
			w_ira_osnovica0 = 0;
			w_ira_osnovica10 = 0;
			w_ira_porez10 = 0;
			w_ira_osnovica23 = 0;
			w_ira_porez23 = 0; 
			w_ira_osnovica25 = 0; 
			w_ira_porez25 = 0; 
			w_ira_osnovica5= 0; 
			w_ira_porez5 = 0; 
			w_ira_osnovica13= 0; 
			w_ira_porez13 = 0; 
			
			// Loads the existing amounts so mijenjaj_glavu_fakture can add to them. The zero
			// resets above keep values from an earlier call out of this one.
			if (rs.next()) {
				w_ira_ukupno  = Double.parseDouble(rs.getString("iznos"));	
				w_ira_osnovica22 = Double.parseDouble(rs.getString("cl15osnov"));
				w_ira_porez22 = Double.parseDouble(rs.getString("cl15porez"));
				w_ira_osnovica0 = Double.parseDouble(rs.getString("neoporez"));;
				w_ira_osnovica10 = Double.parseDouble(rs.getString("t10osnov"));
				w_ira_porez10 = Double.parseDouble(rs.getString("t10porez"));
				w_ira_osnovica23 = Double.parseDouble(rs.getString("t23osnov"));
				w_ira_porez23 = Double.parseDouble(rs.getString("t23porez"));; 
				w_ira_osnovica25 = Double.parseDouble(rs.getString("t25osnov"));; 
				w_ira_porez25 = Double.parseDouble(rs.getString("t25porez"));; 
				w_ira_osnovica5= Double.parseDouble(rs.getString("t5osnov")); 
				w_ira_porez5 = Double.parseDouble(rs.getString("t5porez"));; 
				w_ira_osnovica13= Double.parseDouble(rs.getString("t13osnov"));; 
				w_ira_porez13 = Double.parseDouble(rs.getString("t13porez"));; 
				
				if (!mijenjaj_glavu_fakture()) {return false;};
			} else {
				if (!dodaj_glavu_fakture()) {return false;};
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
		 	return false;
		}
	}
	/**
	 * Inserts a tira row with 47 values from the current jt row. The discounted value goes into
	 * the column that matches tporstop_stopa1, and brofak and brrac get insert_brojfak. Any
	 * failure is rethrown so pretvorba rolls back.
	 */
	private boolean dodaj_glavu_fakture() throws Exception {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tira ".trim()+
			" (  poduzece "+
			",  oj\t\t"+
			",  godina   "+
			",  redbri   "+
			",  brofak   "+
			",  datfak   "+
			",  datdvo   "+
			",  sifpart  "+
			",  maticni  "+
			",  sifpor   "+
			",  iznos    "+
			",  neoporez "+
			",  neizvoz  "+
			",  neostalo "+
			",  cl15osnov"+
			",  cl15porez"+
			",  kposnov  "+
			",  kpporez  "+
			",  rjeseno  "+
			",  autom    "+
			",  broobr   "+
			",  opisfak  "+
			",  automsk  "+
			",  nulaosn  "+
			",  autosk   "+
			",  autook   "+
			",  t10osnov "+
			",  t10porez "+
			",  dev      "+
			",  iznosd   "+
			",  netuzem  "+
			",  t23osnov "+
			",  t23porez "+
			",  t25osnov "+
			",  t25porez "+
			",  sifras   "+
			",  autogk   "+
			",  rj       "+
			",  t5osnov  "+
			",  t5porez  "+
			",  sifosl   "+
			",  siftran   "+
			",  t13osnov  "+
			",  t13porez  "+
			",  brrac     "+
			",  prostor   "+
			",  napl_ur      "+
			" ) "+
			 " values "+
			" (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" +
			",?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
    		stmt.setInt(1,Integer.parseInt(w_poduzece));//poduzece
    		if (w_dali_600 == 1) {
        		stmt.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
    		} else {
        		stmt.setInt(2,Integer.parseInt(w_trgovina));
    		}
    		stmt.setInt(3,Integer.parseInt(w_godina));
    		stmt.setInt(4,insert_redbri);
    		stmt.setInt(5,insert_brojfak);//broj fakture
    		// datfak takes the field's Date value. datdvo is that date plus rokdvo days, rebuilt
    		// from the field text through Calendar and also shown in w_datdvo.
    		stmt.setDate(6, new java.sql.Date(((java.util.Date)w_datizd.getValue()).getTime()));
   			ddd = w_datizd.getText();
   			dday = ddd.substring(0,2);
   			dmonth = ddd.substring(3,5);
   			dyear = ddd.substring(6);
   			// For example, w_dvo 30 gives a datdvo 30 days after the document date.
   			Calendar calendar = Calendar.getInstance(); 
   			calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
   			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));
   			w_datdvo.setValue(calendar.getTime());
    		stmt.setDate(7, new java.sql.Date(((java.util.Date)w_datdvo.getValue()).getTime()));
    		stmt.setInt(8,Integer.parseInt(w_sifpart.getText().trim()));
    		stmt.setString(9,w_pdvbroj );
    		stmt.setInt(10,Integer.parseInt(w_sifpor));//sifpor
    		double pom = 0.00;
    		double w_calc_rabat = 0.00;
    		double w_calc_por = 0.00;
    		// Base equals price times quantity minus discount, each rounded to two places. With
    		// price 100, quantity 2 and rabsta 10 that is 200 - 20 = 180. Tax at stopa1 25 is 45,
    		// so iznos is 225.
    		pom = Double.parseDouble(jt.getValueAt(w_y, 6).toString()) * (Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
    		new_mpcije = Fun.round(pom,2);
    		
    		pom = 0.00;
    		pom =  temp_rabsta * (Double.parseDouble(jt.getValueAt(w_y, 6).toString())) /100 * (Double.parseDouble(jt.getValueAt(w_y, 5).toString())) ;
			w_calc_rabat = Fun.round(pom,2);;
			new_mpcije = Fun.round(new_mpcije - w_calc_rabat,2);
			pom = 0.00;
    		
			pom =   new_mpcije  * tporstop_stopa1 / 100;
			if (tobracpp_dalipdv == 1) {
				w_calc_por = Fun.round(pom,2);
			} else {
				w_calc_por  = 0;
			}
    		
    		stmt.setDouble(11,new_mpcije + w_calc_por);//iznos
    		stmt.setDouble(12, MyDouble.parseDouble("0"));
    		stmt.setDouble(13, MyDouble.parseDouble("0"));
    		stmt.setDouble(14, MyDouble.parseDouble("0"));
    		// Each rate column pair gets the amounts only when tax applies and stopa1 equals that
    		// rate exactly. Any other rate, such as 24, leaves every rate column at 0.
    		if (tobracpp_dalipdv == 1) {
    			if (tporstop_stopa1 == 22) {
        			stmt.setDouble(15, new_mpcije);//cl15osnov;
    			} else { 
        			stmt.setDouble(15, 0);//cl15osnov;
    			}
    			if (tporstop_stopa1 == 22) {
        			stmt.setDouble(16, w_calc_por);//cl15porez;
    			} else {
        			stmt.setDouble(16, 0);//cl15porez;
    			}
    		} else {
        		stmt.setDouble(15,0);//cl15osnov;
        		stmt.setDouble(16,0);//cl15porez;
    		}
    		stmt.setDouble(17, MyDouble.parseDouble("0"));
    		stmt.setDouble(18, MyDouble.parseDouble("0"));
    		stmt.setInt(19, 0);
    		stmt.setInt(20, 0);
    		stmt.setInt(21, 0);
    		stmt.setString(22,"   ");
    		stmt.setInt(23, 0);
    		
    		// With tax off, or a stopa1 of 0, the whole base goes to neoporez, overriding the 0
    		// bound to that column earlier.
    		if (tobracpp_dalipdv == 1) {
    			if (tporstop_stopa1 == 0) {
    				stmt.setDouble(24, 0);//nulaosn
    				stmt.setDouble(12, new_mpcije);//neoporez
    			} else {
    				stmt.setDouble(24, 0);//nulaosn
    			}    			
    		} else {
    			stmt.setDouble(24, 0);
    			stmt.setDouble(12, new_mpcije);//neoporez
    		}
    		stmt.setInt(25, 0);
    		stmt.setInt(26, 0);
    		
    		if (tobracpp_dalipdv == 1) {
    			if (tporstop_stopa1 == 10) {
        			stmt.setDouble(27, new_mpcije);//t10osnov;
    			} else {
        			stmt.setDouble(27, 0);//t10osnov;
    			}
    			if (tporstop_stopa1 == 10) {
        			stmt.setDouble(28, w_calc_por);//t10porez;
    			} else {
        			stmt.setDouble(28,0);//t10porez;
    			}
    			
    		} else {
        		stmt.setDouble(27, 0);//t10osnov;
    			stmt.setDouble(28,0);//t10porez;
    		}
    		stmt.setInt(29, 0);
    		stmt.setDouble(30, 0);
    		stmt.setDouble(31, 0);
    		if (tobracpp_dalipdv == 1) {
    			if (tporstop_stopa1 == 23) {
        			stmt.setDouble(32, new_mpcije);//t23osnov;
    			} else {
        			stmt.setDouble(32, 0);//t23osnov;
    			}
    			if (tporstop_stopa1 == 23) {
        			stmt.setDouble(33, w_calc_por);//t23porez;
    			} else {
        			stmt.setDouble(33,0);//t23porez;
    			}
    		} else {
    			stmt.setDouble(32, 0);
    			stmt.setDouble(33, 0);
    		};
    		
    		if (tobracpp_dalipdv == 1) {
    			if (tporstop_stopa1 == 25) {
        			stmt.setDouble(34, new_mpcije);//t25osnov;
    			} else {
        			stmt.setDouble(34, 0);//t25osnov;
    			}
    			if (tporstop_stopa1 == 25) {
        			stmt.setDouble(35, w_calc_por);//t25porez;
    			} else {
        			stmt.setDouble(35,0);//t25porez;
    			}
    		} else {
    			stmt.setDouble(34, 0);
    			stmt.setDouble(35, 0);
    		};
    		
    		stmt.setInt(36, Integer.parseInt(w_sifprom.getText()));
    		stmt.setDouble(37, 0);//autogk
    		stmt.setDouble(38,0);//rj
    		
    		if (tobracpp_dalipdv == 1) {
    			if (tporstop_stopa1 == 5) {
        			stmt.setDouble(39, new_mpcije);//t5osnov;
    			} else {
        			stmt.setDouble(39, 0);//t5osnov;
    			}
    			if (tporstop_stopa1 == 5) {
        			stmt.setDouble(40, w_calc_por);//t5porez;
    			} else {
        			stmt.setDouble(40,0);//t5porez;
    			}
    		} else {
    			stmt.setDouble(39,0);//t5osnov;
    			stmt.setDouble(40, 0);//t5porez;
    		};
    		stmt.setDouble(41, tira_sifosl);;//sifosl;
    		stmt.setInt(42, tira_siftran);//siftran;
    		if (tobracpp_dalipdv == 1) {
    			if (tporstop_stopa1 == 13) {
        			stmt.setDouble(43, new_mpcije);//t13osnov;
    			} else {
        			stmt.setDouble(43, 0);//t13osnov;
    			}
    			if (tporstop_stopa1 == 13) {
        			stmt.setDouble(44, w_calc_por);//t13porez;
    			} else {
        			stmt.setDouble(44,0);//t13porez;
    			}
    		} else {
    			stmt.setDouble(43,0);//t13osnov;
    			stmt.setDouble(44, 0);//t13porez;
    		};
    		
    		// brrac repeats the document number, prostor gets w_skladiste as text and napl_ur is
    		// 1.
    		stmt.setInt(45, insert_brojfak);
    		stmt.setString(46, w_skladiste);
    		stmt.setInt(47, 1);
    		 System.out.println(stmt.toString());
    		stmt.executeUpdate();
    		stmt.close();

    		return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage()));
		}
	}
	/**
	 * Adds the current row's change to the tira row loaded by dodaj_ira. Each total becomes the
	 * stored amount plus the new values minus old_mpcije and its tax, so an item already counted
	 * is replaced rather than added twice. Columns for other rates keep their stored values.
	 */
	private boolean mijenjaj_glavu_fakture() throws Exception {
		try {
			String pom_oj = "   and oj        = ?";
			String oj = w_trgovina;
			if (w_dali_600 == 1) {
				oj = w_sifskla.getText();
			}

			PreparedStatement stmt = con.prepareStatement("update tira set "+
			"            datfak    = ?," +
			"  datdvo    = ?," +
			"  sifpart   = ?," +
			"  maticni   = ?," +
			"  sifpor    = ?," +
			"  iznos     = ?," +
			"  neoporez  = ?," +
			"  neizvoz   = ?," +
			"  neostalo  = ?," +
			"  cl15osnov = ?," +
			"  cl15porez = ?," +
			"  kposnov   = ?," +
			"  kpporez   = ?," +
			"  nulaosn   = ?," +
			"  t10osnov  = ?," +
			"  t10porez  = ?," +
			"  t23osnov  = ?," +
			"  t23porez  = ?," +
			"  t25osnov  = ?," +
			"  t25porez  = ?," +
			"  t5osnov  = ?," +
			"  t5porez  = ? , " +
			"sifras   = ? , " +
			"sifosl   = ?," +
			"  siftran  = ?," +
			"   t13osnov = ?,"+
			"  t13porez = ?"+
			"   where poduzece  = ?" +
    		"   and godina    = ?" +
			"   and redbri    = ?" + pom_oj);
			stmt.setInt(28, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(29, Integer.parseInt(w_godina.trim()));
			stmt.setInt(30, insert_redbri);
			stmt.setInt(31, Integer.parseInt(oj.trim()));

    		stmt.setDate(1, new java.sql.Date(((java.util.Date)w_datizd.getValue()).getTime()));
   			ddd = w_datizd.getText();
   			dday = ddd.substring(0,2);
   			dmonth = ddd.substring(3,5);
   			dyear = ddd.substring(6);
   			Calendar calendar = Calendar.getInstance(); 
   			calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
   			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));
   			w_datdvo.setValue(calendar.getTime());
    		stmt.setDate(2, new java.sql.Date(((java.util.Date)w_datdvo.getValue()).getTime()));
    		stmt.setInt(3,Integer.parseInt(w_sifpart.getText().trim()));
    		stmt.setString(4,w_pdvbroj );//maticni
    		stmt.setInt(5,Integer.parseInt(w_sifpor));//sifpor
    		double pom = 0.00;
    		double w_calc_rabat = 0.00;
    		double w_calc_por = 0.00;
    		pom = Double.parseDouble(jt.getValueAt(w_y, 6).toString()) * (Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
    		new_mpcije = Fun.round(pom,2);
    		pom = 0.00;
    		pom =  temp_rabsta * (Double.parseDouble(jt.getValueAt(w_y, 6).toString())) /100 * (Double.parseDouble(jt.getValueAt(w_y, 5).toString())) ;
			w_calc_rabat = Fun.round(pom,2);;
			new_mpcije = Fun.round(new_mpcije - w_calc_rabat,2);
			pom = 0.00;
    		
			pom =   new_mpcije  * tporstop_stopa1 / 100;
			if (tobracpp_dalipdv == 1) {
				w_calc_por = Fun.round(pom,2);
			}

			// Old tax is old_mpcije times stopa1 percent, rounded. It is 0 when tax is off.
			double old_por = 0.00;
			if (tobracpp_dalipdv == 1) {
				old_por =   old_mpcije  * tporstop_stopa1 / 100;
			} else {
				old_por = 0;
			}
			double ccc2 = Fun.round(old_por,2);
			old_por = ccc2;

			// For example, stored iznos 500, new base 180, tax 45 and no old item give 725.
			// Likewise, stored t25osnov 400 becomes 580 and t25porez 100 becomes 145.
			stmt.setDouble(6,w_ira_ukupno  + new_mpcije + w_calc_por - old_por - old_mpcije);
    		stmt.setDouble(7, MyDouble.parseDouble("0"));
    		stmt.setDouble(8, MyDouble.parseDouble("0"));
    		stmt.setDouble(9, MyDouble.parseDouble("0"));
    		
    		if (tobracpp_dalipdv == 1) {
    			if (tporstop_stopa1 == 22) {
        			stmt.setDouble(10, w_ira_osnovica22 + new_mpcije - old_mpcije);
    			} else {
        			stmt.setDouble(10, w_ira_osnovica22);
    			}
    			if (tporstop_stopa1 == 22) {
        			stmt.setDouble(11, w_ira_porez22 + w_calc_por - old_por);
    			} else {
        			stmt.setDouble(11, w_ira_porez22);
    			}
    		} else {
        		stmt.setDouble(10,0);
    			stmt.setDouble(11,0);
    		}
    		stmt.setDouble(12, MyDouble.parseDouble("0"));
    		stmt.setDouble(13, MyDouble.parseDouble("0"));
    		// With tax off, neoporez accumulates the base, and the rate columns are written as 0
    		// rather than kept.
    		if (tobracpp_dalipdv == 1) {
    			if (tporstop_stopa1 == 0) {//neoporez
        			stmt.setDouble(14, 0);
        			stmt.setDouble(7, w_ira_osnovica0 + new_mpcije - old_mpcije);
    			} else {
        			stmt.setDouble(14, 0);
        			stmt.setDouble(7, w_ira_osnovica0);
    			}
    		} else {
    			stmt.setDouble(14, 0);
    			stmt.setDouble(7, w_ira_osnovica0 + new_mpcije - old_mpcije);
    		};
    		if (tobracpp_dalipdv == 1) {
    			if (tporstop_stopa1 == 10) {
        			stmt.setDouble(15, w_ira_osnovica10 + new_mpcije - old_mpcije);
    			} else {
        			stmt.setDouble(15, w_ira_osnovica10);
    			}
    			if (tporstop_stopa1 == 10) {
        			stmt.setDouble(16, w_ira_porez10 + w_calc_por - old_por);
    			} else {
        			stmt.setDouble(16, w_ira_porez10);
    			}
    		} else {
    			stmt.setDouble(15,0);
    			stmt.setDouble(16,0);
    		};
    		if (tobracpp_dalipdv == 1) {
    			if (tporstop_stopa1 == 23) {
        			stmt.setDouble(17, w_ira_osnovica23 + new_mpcije - old_mpcije);
    			} else {
        			stmt.setDouble(17, w_ira_osnovica23);
    			}
    			if (tporstop_stopa1 == 23) {
        			stmt.setDouble(18, w_ira_porez23 + w_calc_por - old_por);
    			} else {
        			stmt.setDouble(18, w_ira_porez23);
    			}
    		} else {
    			stmt.setDouble(17, 0);
    			stmt.setDouble(18, 0);
    		};

    		if (tobracpp_dalipdv == 1) {
    			if (tporstop_stopa1 == 25) {
        			stmt.setDouble(19, w_ira_osnovica25 + new_mpcije - old_mpcije);
    			} else {
        			stmt.setDouble(19, w_ira_osnovica25);
    			}
    			if (tporstop_stopa1 == 25) {
        			stmt.setDouble(20, w_ira_porez25 + w_calc_por - old_por);
    			} else {
        			stmt.setDouble(20, w_ira_porez25);
    			}
    		} else {
    			stmt.setDouble(19, 0);
    			stmt.setDouble(20, 0);
    		};
    		
    		if (tobracpp_dalipdv == 1) {
    			if (tporstop_stopa1 == 5) {
        			stmt.setDouble(21, w_ira_osnovica5 + new_mpcije - old_mpcije);
    			} else {
        			stmt.setDouble(21, w_ira_osnovica5);
    			}
    			if (tporstop_stopa1 == 5) {
        			stmt.setDouble(22, w_ira_porez5 + w_calc_por - old_por);
    			} else {
        			stmt.setDouble(22, w_ira_porez5);
    			}
    		} else {
    			stmt.setDouble(21, 0);
    			stmt.setDouble(22, 0);
    		};
    		stmt.setInt(23, Integer.parseInt(w_sifprom.getText().trim()));
    		stmt.setInt(24, tira_sifosl);
    		stmt.setInt(25, tira_siftran);
    		if (tobracpp_dalipdv == 1) {
    			if (tporstop_stopa1 == 13) {
        			stmt.setDouble(26, w_ira_osnovica13 + new_mpcije - old_mpcije);
    			} else {
        			stmt.setDouble(26, w_ira_osnovica13);
    			}
    			if (tporstop_stopa1 == 13) {
        			stmt.setDouble(27, w_ira_porez13 + w_calc_por - old_por);
    			} else {
        			stmt.setDouble(27, w_ira_porez13);
    			}
    		} else {
    			stmt.setDouble(26, 0);
    			stmt.setDouble(27, 0);
    		};
    		stmt.executeUpdate();
    		stmt.close();

    		return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage()));
		}
	}
	/**
	 * Returns the iban column of the tpartner row whose sifpart and poduzece are both w_poduzece.
	 * It returns "" when no row is found or the query fails.
	 */
	private String citaj_iban() {
		String result = "";
		try {
		    
			String sql = " select * from tpartner  where sifpart  = ?"; // bitno jer se gleda iban poduzeca a ne od kupca samo kupca korisitmo u druge svrhe
			sql=sql+"   and poduzece = ?";
		    
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
		      if (rs.next()) {
		        result = rs.getString("iban");
		      } 
		      rs.close();
		      stmt_read.close();
		} catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}   
		return result;
	}
	/**
	 * Shows the message in an error dialog owned by this frame.
	 */
	private void Greska(String errmsg) { Fun.ErrDialog(f1,errmsg);}

	/**
	 * Builds the window from the command-line arguments and shows it. Any exception from the
	 * constructor, including too few arguments, is printed and no window appears.
	 */
	public static void main(String[] args) {
	   try {
		   Vp04p01_4 frm = new Vp04p01_4(args);
		   frm.setVisible(true);
	   } catch(Exception ep) {
		   ep.printStackTrace();
		   System.out.println("Error in main");
	   } 
	}

}

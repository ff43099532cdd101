/*
 * Edits one record of the tprelgla_vp header table together with a read-only display of its item
 * rows, for the company, year and source storage passed in the argument array. The constructor
 * reads settings through IniXml, opens the single JDBC connection held in con and builds a header
 * form with a 999-row, 8-column table below it. When args[8] holds a number, citaj_prelaznicu
 * fills the form and table from a join of tprelgla_vp, tprelsta_vp, tvrprom and tartikli, and
 * protect_glava locks the storage fields. The OK button runs ctrl_all, which checks the codes
 * against tvrprom and tskladis, and then insert_all, which writes the header fields back through
 * dodaj_glavu_prelaznice inside one transaction. The cell-editor classes resolve an article by
 * barcode or by code through ctrl_art and record their progress in the shared fields w_y and
 * w_editor.
 */
package hr.obradex.mpvp.vp09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Every button gets its own anonymous listener, so the interface method actionPerformed below has
 * an empty body.
 */
public class Vp09p01_2 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF, opened as helpDirectory + "/" + w_prghelp + ".pdf" by the help
	 * button.
	 */
	public  String w_prghelp="Vp09p01_2";
	/**
	 * These settings are filled in the constructor from IniXml.opcije; a missing key gives "N/A",
	 * except dateFormat, which falls back to dd/MM/yyyy.
	 */
	public  String helpDirectory = "";
	public  String databaseDirectory = ""; 
	public  String sNameOfPdf ="";
	public  String acrobatpath ="";
	public  String pdfDirectory = "";
	public  String dbDriver = "";
	public  String dbUrl = "";
	public  String dbUser = "";
	public  String dbPassword = "";
	/**
	 * Pattern used by the date fields; dodaj_glavu_prelaznice cuts the date text at fixed
	 * positions, so it relies on a two-digit day at 0-1, a two-digit month at 3-4 and the year
	 * from position 6.
	 */
	public  String dateFormat = "";
	/**
	 * One connection shared by every query in this frame and closed in windowClosing; if opening
	 * it fails it stays null, and each query method then fails inside its own catch and returns
	 * false.
	 */
	public Connection con; 
	/**
	 * Row limit for the table, set to 999 by getFileStats and by citaj_prelaznicu before their
	 * loops.
	 */
	public int wbrojac = 0;
	public int wbrojac_por = 0;
	/**
	 * poruka is the main status line, red for errors and dark green for success; poruka1 and
	 * poruka2 are placed in the form but never written here.
	 */
	protected JLabel poruka;
	protected JLabel poruka1;
	protected JLabel poruka2;	
	protected JLabel poruka3;	
	/**
	 * Holds the last message shown by the article editor, blank after a valid entry.
	 */
	public String werrmsg = "     ";
	public String sql_where = "";	
	public int w_dali_330 =0;
	public int w_dali_200 =0;
	public String w_poduzece  ="0";
	public String w_nivo      ="0";
	public String w_skladiste ="0";
	public String w_trgovina  ="0";
	public String w_godina    ="0";
	public String w_status    ="0";
	public String w_operater  ="";
	public String w_tipizda   ="0";
	public String w_bropri_param= "";

	public Object[][] porezi;
	private JTable jt;
	public int w_dali_smije_update =0;
	public int w_mijenjanje =0;
	/**
	 * Table row of the article currently being entered: Cell_1_Editor sets it to the editing row,
	 * Cell_3_Editor moves it one row down, and read_art_1 reads the article code for its stock
	 * query from column 2 of this row.
	 */
	public int w_y          =0;
	/**
	 * Stage flag shared by the cell editors: 1 once the article editor opens, 2 after an article
	 * or a value is accepted, 0 again after Cell_3_Editor has saved.
	 */
	public int w_editor         =0;
	public int w_editor1         =0;

	public JFormattedTextField w_brojprel;
	public JFormattedTextField w_datprel;
	public JFormattedTextField w_sifsklaiz;
	public JFormattedTextField w_sifsklau;
	public JFormattedTextField w_nazsklaiz;
	public JFormattedTextField w_nazsklau;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_nazprom;
	public JTextArea w_komentar;
	public JFormattedTextField w_sysdat;
	/**
	 * Reference to this frame, used as the owner of the error dialog in Greska.
	 */
	public Vp09p01_2 f1;
	/**
	 * Calling frame; its pomrefresh is run when this window closes.
	 */
	public Vp09p01 parent;
	/**
	 * Each combo is built around the text field passed to it, with a width and the company code as
	 * further arguments.
	 */
	public final Tskladis_Combo Csifsklaiz;
	public final Tskladis_Combo Csifsklau;
	public final 	TvrpromVpi_Combo Csifprom;
	public final Tartikli_Combo Cartikli;
	/**
	 * Text component of the article editor most recently opened, passed to Mp25p01_art.main by the
	 * Artikli button.
	 */
	public JComponent p_artikal;
	//	varijable iz tabela
	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	public double old_kolicina      = 0d;
	public double old_mpcije      = 0d;
	public double new_kolicina      = 0d;
	public double new_mpcije      = 0d;



	/**
	 * The four stock values kolzal, vrizal, kolizl and vriizl are set by read_art_1 from
	 * tzalihe_mp; they are reset to 0 before each lookup.
	 */
	public double tzalihe_prelula   = 0d;
	public double tzalihe_vripula   = 0d;
	public double tzalihe_prelizl   = 0d;
	public double tzalihe_vripizl  = 0d;
	public double tzalihe_kolzal = 0d;
	public double tzalihe_vrizal = 0d;
	public double tzalihe_kolizl  = 0d;
	public double tzalihe_vriizl  = 0d;

	public double w_ira_ukupno     = 0d;
	public double w_ira_osnovica22 = 0d;
	public double w_ira_porez22    = 0d;
	public double w_ira_osnovica0  = 0d;

	public String  kalk_sifart  = "";      	
	public String  kalk_bropri  = "";      	
	public String  kalk_brstapri= "";      	
	public String  kalk_datpri  = "";    	
	public double  w_kolicna    = 0d;   	
	public double  w_stcije     = 0d; 	
	public double  w_mpcije     = 0d; 	
	public double  w_pstp       = 0d;

	public double c_pom       = 0d;
	public double c_pom1      = 0d;
	public double w_ukupno    = 0d;
	public double w_ukupno_por= 0d;  
	/**
	 * Key of the header row being edited: taken from args[8], or 0 when that element is missing or
	 * not a number; it is part of the WHERE clause in both citaj_prelaznicu and
	 * dodaj_glavu_prelaznice.
	 */
	public int insert_brojprel=0;
	/**
	 * Read from the bropri column of the first joined row in citaj_prelaznicu.
	 */
	public int insert_bropri  =0;
	public int tobracpp_dalipdv=1;
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;


	/**
	 * Set by read_chk from the fifth column of the first tchk row found for this program.
	 */
	public int w_dali_ira = 0;
	public int w_dali_ugovor = 0;

	/**
	 * Number typed in the last column editor, parsed by Cell_3_Editor just before it calls
	 * insert_all.
	 */
	public double temp_rabsta;
	public String w_vlapart;
	/**
	 * Pieces of the date text and the rebuilt yyyy-MM-dd string, used only inside
	 * dodaj_glavu_prelaznice.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	public String w_sifpor="";

	public  	String w_nazkasa = "";
	public  	String w_nazplac = "";
	public  	String w_pdvbroj = "";



	/**
	 * Article code found by read_art_2 for a barcode; ctrl_art passes it on to read_art_1.
	 */
	public String temp_art="";

	public int temp_calc=0;
	public int win_calc=0;
	public final JButton wartikli;
	/**
	 * One title per column of the rows built by getFileStats; the first title contains a line
	 * break and is shown through the multi-line header renderer installed in the constructor.
	 */
	String[] titles = new String[] {"Red.\nbr", "Barcod", "Artikal", " Naziv artikla ","JM",Fun.Convert("Koli~ina"), "Cijena", "Zaliha"}; 


	/**
	 * args[0] to args[7] are required and args[8] is optional; with fewer than eight elements, or
	 * a non-numeric args[0] or args[2], the constructor throws, and main catches the exception and
	 * shows no window.
	 */
	public Vp09p01_2(String[] args,Vp09p01 prnt) throws ParseException {
		super.setTitle("Prelaznica");

		this.w_poduzece = args[0];
		this.w_nivo = args[1];
		this.w_skladiste = args[2];
		this.w_trgovina = args[3];
		this.w_godina = args[4];
		this.w_status = args[5];
		this.w_operater = args[6];
		this.w_tipizda  = args[7];
		f1=this;
		parent=prnt;
		// Replaces the title set on the first line with the text from Koja_izdatnica.
		setTitle(Koja_izdatnica());
		setSize(800,560);
		Fun.center(this);

		// If IniXml fails, the stack trace is printed and the lookups below still run against
		// whatever IniXml.opcije holds.
		try { IniXml.IniXml(); } catch (Exception ep ) { ep.printStackTrace(); }
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try { 
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			// Loads and instantiates the configured JDBC driver class before the connection is
			// requested from DriverManager.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

		// pomrefresh runs before con.close, so the caller refreshes while this connection is still
		// open; an exception from either call is swallowed, and one from pomrefresh skips the
		// close.
		addWindowListener( new WindowAdapter() {      
			public void windowClosing(WindowEvent e) {
				try{
					parent.pomrefresh();
					con.close();
				}
				catch (Exception e1){}
			}
		});
		// kune gives grouping and two decimals; f_sifra and the other DecimalFormats use no
		// grouping, so Integer.parseInt in ctrl_all can read their text; f_naziv's mask accepts
		// any 30 characters.
		DecimalFormat kune     = new DecimalFormat("##,###,##0.00");
		DecimalFormat f_sifra  = new DecimalFormat("###0");
		MaskFormatter f_naziv  = new MaskFormatter("******************************");
		DecimalFormat f_brdok  = new DecimalFormat("#####0");
		DecimalFormat f_sifart = new DecimalFormat("########0");


		// Starts in new-document mode; the try block near the end of the constructor replaces this
		// value when args[8] is a number.
		insert_brojprel=0;
		w_brojprel =new JFormattedTextField(f_brdok);
		w_brojprel.setValue(new Integer(0));
		w_datprel  =new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datprel.setValue(new java.util.Date());
		w_sysdat   =new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new java.util.Date());
		w_sifsklaiz= new JFormattedTextField(f_sifra);
		w_sifsklaiz.setValue(new Integer(0));
		w_sifsklau= new JFormattedTextField(f_sifra);
		w_sifsklau.setValue(new Integer(0));
		w_nazsklaiz= new JFormattedTextField(f_naziv);
		w_nazsklaiz.setValue(new String(""));
		w_nazsklau= new JFormattedTextField(f_naziv);
		w_nazsklau.setValue(new String(""));
		w_sifprom  = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));
		w_nazprom  = new JFormattedTextField(f_naziv);
		w_nazprom.setValue(new String(""));
		w_komentar = new JTextArea( 2, 50 );
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");
		JScrollPane komentar_pane=new JScrollPane(w_komentar);
		w_sifart   = new JFormattedTextField(f_sifart);
		w_sifart.setValue(new Integer(0));


		// The combos are created after their text fields because each one takes the field as a
		// constructor argument.
		Csifsklaiz = new Tskladis_Combo(w_sifsklaiz,15,Integer.parseInt(w_poduzece));
		Csifsklau  = new Tskladis_Combo(w_sifsklau,15,Integer.parseInt(w_poduzece));
		Csifprom   = new TvrpromVpi_Combo(w_sifprom,15,w_poduzece);
		Cartikli   = new Tartikli_Combo(w_sifart,25,w_poduzece);


		JLabel l_brojprel = new JLabel(Fun.Convert("Broj prelaznice"));
		JLabel l_datprel  = new JLabel(Fun.Convert("Datum prelaznice"));
		JLabel l_sifsklaiz= new JLabel(Fun.Convert("Skladi{te iz"));
		JLabel l_sifsklau = new JLabel(Fun.Convert("Skladi{te u "));
		JLabel l_sifprom  = new JLabel(Fun.Convert("[ifra prometa"));
		JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
		JLabel l_sifart   = new JLabel(Fun.Convert("Šifra artikla"));

		l_brojprel.setLabelFor(w_brojprel);
		l_datprel .setLabelFor(w_datprel);
		l_sifsklaiz.setLabelFor(w_sifsklaiz);
		l_sifsklau.setLabelFor(w_sifsklau);
		l_sifprom .setLabelFor(w_sifprom);
		l_komentar.setLabelFor(w_komentar);
		l_sifart  .setLabelFor(w_sifart);

		w_brojprel .setToolTipText(Fun.Convert("Broj prelaznice"));
		w_datprel  .setToolTipText(Fun.Convert("Datum prelaznice"));
		w_sifsklaiz.setToolTipText(Fun.Convert("Iz skladi}ta"));
		w_sifsklau .setToolTipText(Fun.Convert("U skladi}te"));
		w_nazsklaiz.setToolTipText(Fun.Convert("Iz skladi}ta"));
		w_nazsklau .setToolTipText(Fun.Convert("u skladi}te"));
		w_sifprom  .setToolTipText(Fun.Convert("Od {ifre prometa"));
		w_nazprom  .setToolTipText(Fun.Convert("Naziv prometa"));
		w_komentar .setToolTipText(Fun.Convert("Komentar"));
		w_sifart   .setToolTipText(Fun.Convert("Šifra artikla"));
		Csifsklaiz .setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
		Csifsklau  .setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));

		l_datprel.setDisplayedMnemonic('D');

		// These fields are only filled by code: the number from insert_brojprel, the names from
		// lookups.
		w_brojprel .setEditable(false);
		w_nazsklaiz.setEditable(false);
		w_nazsklau .setEditable(false);
		w_nazprom  .setEditable(false);

		w_brojprel .setToolTipText(Fun.Convert("Broj prelaznice"));
		w_datprel  .setToolTipText(Fun.Convert("Datum prelaznice"));
		w_sifsklaiz.setToolTipText(Fun.Convert("Iz skladi}ta"));
		w_sifsklau .setToolTipText(Fun.Convert("U skladi}te"));
		w_nazsklaiz.setToolTipText(Fun.Convert("Iz skladi}ta"));
		w_nazsklau .setToolTipText(Fun.Convert("u skladi}te"));
		w_sifprom  .setToolTipText(Fun.Convert("Od {ifre prometa"));
		w_nazprom  .setToolTipText(Fun.Convert("Naziv prometa"));
		w_komentar .setToolTipText(Fun.Convert("Komentar"));

		// The source storage defaults to args[2]; the try block after read_chk sets it again in
		// both branches.
		w_sifsklaiz.setValue(new Integer(Integer.parseInt(w_skladiste)));
		w_brojprel .setColumns(6);
		w_datprel  .setColumns(6);
		w_sifsklaiz.setColumns(6);
		w_sifsklau .setColumns(6);
		w_nazsklaiz.setColumns(20);
		w_nazsklau .setColumns(20);
		w_sifprom  .setColumns(6);
		w_nazprom  .setColumns(20);
		w_komentar .setToolTipText(Fun.Convert("Komentar"));
		w_sifart .setColumns(6);

		poruka = new JLabel("   ");
		poruka1 = new JLabel("   ");
		poruka2 = new JLabel("   ");
		poruka3 = new JLabel("   ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER); 
		poruka.setForeground(Color.red); 
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); 

		// Focus entering a read-only or locked field jumps on to the next field, so keyboard
		// traversal goes straight from w_brojprel to the date and from the source storage to the
		// target storage.
		w_brojprel.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_datprel.requestFocus();
			}
		});
		w_sifsklaiz.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_sifsklau.requestFocus();
			}
		});

		//-----------------------------------------------------------------/
		JPanel textControlsPane = new JPanel();
		// The grid uses column 0 for labels, column 1 for code fields and column 2 for combos, one
		// header item per row.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left =20;
		textControlsPane.setLayout(gridbag);
		textControlsPane.setSize( 800,500);

		c.anchor = c.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brojprel, c);
		textControlsPane.add(l_brojprel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brojprel , c);
		textControlsPane.add(w_brojprel);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datprel, c);
		textControlsPane.add(l_datprel);

		// The date label and the date field share cell (2,0); anchoring the label WEST and the
		// field EAST keeps them at opposite sides of that cell.
		c.anchor = c.EAST;
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datprel , c);
		textControlsPane.add(w_datprel);

		c.anchor = c.WEST;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifsklaiz, c);
		textControlsPane.add(l_sifsklaiz);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifsklaiz, c);
		textControlsPane.add(w_sifsklaiz);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifsklaiz, c);
		textControlsPane.add(Csifsklaiz);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifsklau, c);
		textControlsPane.add(l_sifsklau);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifsklau, c);
		textControlsPane.add(w_sifsklau);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifsklau, c);
		textControlsPane.add(Csifsklau);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom, c);
		textControlsPane.add(l_sifprom);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom, c);
		textControlsPane.add(Csifprom);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_komentar, c);
		textControlsPane.add(l_komentar);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth   = 3;
		c.gridheight  = 3;
		gridbag.setConstraints(komentar_pane, c);
		textControlsPane.add(komentar_pane);

		c.anchor = c.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth  = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1); 

		c.anchor = c.CENTER;
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth  = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka2, c);
		textControlsPane.add(poruka2);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifart, c);
		textControlsPane.add(l_sifart);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifart, c);
		textControlsPane.add(w_sifart);

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cartikli, c);
		textControlsPane.add(Cartikli);

		c.anchor = c.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth  = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka); 

		// These constraints are set after the last component is added.
		c.gridwidth = GridBagConstraints.REMAINDER; 
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 4;
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(" Glava prelaznice"),
				BorderFactory.createEmptyBorder(1,1,1,1)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);	
		leftPane.setLayout(leftBox);	
		leftPane.add(textControlsPane);


		// Button row, laid out horizontally in add order by the BoxLayout set below.
		JPanel p=new JPanel();
		// ---------------------------------------------------------
		wartikli = new JButton("Artikli");
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton("Clear");
		JButton wexit = new JButton("Exit");
		JButton JB_help = new JButton(Fun.Convert("Pomo}")); JB_help.setMnemonic(KeyEvent.VK_H);
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);
		// Stays disabled until Cell_1_Editor opens and is disabled again once an article entry is
		// accepted.
		wartikli.setEnabled(false);
		// Printing requires a saved number: while w_brojprel shows "0" only a message is shown;
		// otherwise slots 0-9 of the 11-slot array are filled and slot 10 stays empty for
		// Vp09p01_3.main.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par={"","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				if (w_brojprel.getText().trim().compareTo("0")==0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo prelaznicu ??? "));
				} else {
					try { 
						par[6]=w_operater;
						par[7]=w_sifsklaiz.getText().trim();
						par[8]=w_brojprel.getText().trim();
						par[9]=w_tipizda;
						Vp09p01_3.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep ) { ep.printStackTrace(); }

				}      
			}
		});
		// The second assignment to par[6] replaces the program name, so Mp25p01_art.main receives
		// the operator in slot 6, "0" in slots 7 and 8, and the current article editor component.
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par={"","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Vp09p01_2";
				try { 
					par[6]=w_operater;
					par[7]="0";
					par[8]="0";
					Mp25p01_art.main(par,p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
				} catch (Exception ep ) { ep.printStackTrace(); }
			}
		});

		// insert_all runs only when every check in ctrl_all has passed; each failed check has
		// already set poruka.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(ctrl_all() == true){insert_all();}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_all();      
			}
		});
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		JB_help.addActionListener(new ActionListener()
		{ 
			public void actionPerformed(ActionEvent A) {
				// The help file path is built from helpDirectory and w_prghelp and handed to
				// Fun.run as a one-element array.
				String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) { e.printStackTrace(); }

			}
		});
		// ---------------------------------------------------------
		p.add(wartikli);
		p.add(wok);
		p.add(wcancel);
		p.add(wstampa);
		p.add(JB_help);
		p.add(wexit);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);	
		p.setLayout(leftBox1);				
		//-----------------------------------------------------------------/
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);	
		contentPane.setLayout(box);	
		contentPane.add(leftPane);
		contentPane.add(p);
		// The table starts with 999 placeholder rows so citaj_prelaznicu and read_art_1 can write
		// with setValueAt into any row index below 999.
		Object[][] stats = getFileStats();

		jt = new JTable(stats,titles)   {
			// Every cell reports not editable, so the table only displays data; setValueAt from
			// code still changes the model.
			public boolean isCellEditable(int rowIndex, int mColIndex) {return false;}
		};

		// Enter moves to the next cell in all three input-map scopes, so it also applies while
		// focus is on a child or elsewhere in the window.
		jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), 
		"selectNextColumnCell"); 
		jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
		// ==============================================
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);


		Font pomfont=new Font("Dialog",Font.BOLD,15);        jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new  MultiLineHeaderRenderer();

		// One shared multi-line renderer is set on every column header so the line break in the
		// first title is shown.
		Enumeration enum1 = jt.getColumnModel().getColumns(); 
		while (enum1.hasMoreElements()) { 
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer); 
		} 

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(110);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(230);
		jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);

		// Code columns are right-aligned; the three number columns use DecimalRenderer with the
		// kune pattern, which requires Double values there.
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment( SwingConstants.RIGHT );
		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment( SwingConstants.CENTER );


		javax.swing.table.TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(right);

		javax.swing.table.TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(right);

		javax.swing.table.TableColumn art1 = jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(right);

		javax.swing.table.TableColumn kolicina = jt.getColumnModel().getColumn(5);
		kolicina.setCellRenderer(new DecimalRenderer(kune));
		javax.swing.table.TableColumn cijena   = jt.getColumnModel().getColumn(6);
		cijena.setCellRenderer(new DecimalRenderer(kune));
		javax.swing.table.TableColumn rabat    = jt.getColumnModel().getColumn(7);
		rabat.setCellRenderer(new DecimalRenderer(kune));

		// read_chk runs before the branch below and only sets w_dali_ira.
		read_chk();
		// A missing args[8] throws ArrayIndexOutOfBoundsException and a non-numeric one
		// NumberFormatException; both lead to the catch, which opens an empty document instead of
		// loading one.
		try {
			insert_brojprel=Integer.parseInt(args[8]);
			w_sifsklaiz.setValue(new Integer(Integer.parseInt(w_skladiste)));
			citaj_prelaznicu();
			citaj_skladiste_iz();
			citaj_skladiste_u();
			citaj_sifprom();
			// Lookups that return false do not throw, so the header is locked even when one of
			// them fails.
			protect_glava();
		}
		catch (Exception e){ 
			insert_brojprel=0;
			w_sifsklaiz.setValue(new Integer(Integer.parseInt(w_skladiste)));
			citaj_skladiste_iz();
			w_sifsklaiz.setEditable(false);
			Csifsklaiz.getComponent(0).setEnabled(false);
		}
		JScrollPane jsp = new JScrollPane(jt);
		// BoxLayout ignores the SOUTH constraint; the table ends up below the button row because
		// it is added last.
		contentPane.add( jsp, BorderLayout.SOUTH );
		setContentPane(contentPane);

	}


	/**
	 * Required by the ActionListener interface; no listener is registered with this frame itself.
	 */
	public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
	}

	/**
	 * Editor for the article column: opening it enables the Artikli button and records its text
	 * field in p_artikal; closing it validates the entry through ctrl_art.
	 */
	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
		JComponent component = new JTextField();
		public Component getTableCellEditorComponent(JTable table, 
		Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			((JTextField)component).setText((String) value);  
			wartikli.setEnabled(true);
			System.out.println("Wartikliiiii==="+(String) value+"===");
			// Moves the stage flag from 0 to 1 only, so reopening the editor while the flag is 2
			// leaves it at 2.
			if (w_editor==0) { w_editor=1;}
			w_editor1=0;
			p_artikal = component;
			return component;
		}
		public Object getCellEditorValue() {
			return ((JTextField)component).getText().trim();
		}
		/**
		 * Returning false keeps the editor open: an empty entry gives a message, and a failed
		 * ctrl_art has already set its own message; only on success is the row stored in w_y and
		 * the flag set to 2.
		 */
		public boolean stopCellEditing() {
			String s = (String) getCellEditorValue();
			if (s.compareTo("")== 0) {
				werrmsg = Fun.Convert("Unos artikla je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}
			werrmsg ="          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
			if (ctrl_art(s,jt.getEditingRow() ) == false) { return false; }
			wartikli.setEnabled(false);
			w_y=jt.getEditingRow();
			w_editor=2;
			return super.stopCellEditing();
		}
	}
	/**
	 * Editor for a number column; a cell holding 0.0 opens empty so the user types a fresh value
	 * instead of editing "0.00".
	 */
	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);
		public Component getTableCellEditorComponent(JTable table, 
		Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			// The cast requires a Double cell value, as placed by getFileStats, read_art_1 and
			// citaj_prelaznicu.
			if (((Double)value).doubleValue() == 0.0d ) { 
				((JFormattedTextField)component).setValue(null);
			} else {
				((JFormattedTextField)component).setValue(value);
			}
                           
      
			return component;
		}
		/**
		 * Parses the raw text with MyDouble.parseDouble instead of committing the formatted value,
		 * so the typed text is used even if the formatter has not committed it.
		 */
		public Object getCellEditorValue() {
			 String ppp=((JTextField)component).getText(); 
                Double ppd=new Double(MyDouble.parseDouble(ppp));
                return ppd;
		}
		/**
		 * Only advances the stage flag; the value itself is not checked here.
		 */
		public boolean stopCellEditing() {
			w_editor=2;
			System.out.println("Stop cel editing 2---------"+w_editor);
			return super.stopCellEditing();
		}
	}
	/**
	 * Editor for the last value of a row; closing it saves through insert_all and then moves w_y
	 * to the next row.
	 */
	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);
		public Component getTableCellEditorComponent(JTable table, 
		Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			System.out.println("get table cell editor-------");
			if (((Double)value).doubleValue() == 0.0d ) { 
				((JFormattedTextField)component).setValue(null);
			} else {
				((JFormattedTextField)component).setValue(value);
			}
			return component;
		}
		public Object getCellEditorValue() {
			System.out.println("get cel editorvalue-------");
			String ppp=((JTextField)component).getText(); 
                Double ppd=new Double(MyDouble.parseDouble(ppp));
                return ppd;
		}
		/**
		 * If insert_all fails the editor stays open and w_y is unchanged, so the same row can be
		 * corrected and saved again.
		 */
		public boolean stopCellEditing() {
			String s = ((JTextField)component).getText();
			temp_rabsta=  MyDouble.parseDouble(s);
			System.out.println("Debug insert---------02");
			if (insert_all()== false) { System.out.println("Debug--------------02");return false; }
			w_y=w_y+1;
			w_editor=0;
			return super.stopCellEditing();
		}
	}
	/**
	 * Checks run in a fixed order and stop at the first failure, which puts focus on the offending
	 * field: a nonzero tvrprom code, at most four characters, different storages, then the
	 * database lookups. For example storages 3 and 3 stop at the third check.
	 */
	private boolean ctrl_all() {
		int pom=0;
		// Integer.parseInt needs numeric text; a non-numeric value throws out of ctrl_all into the
		// OK listener.
		pom=Integer.parseInt(w_sifprom.getText());
		if (pom==0) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!")); 
			return false;
		}
		if (w_sifprom.getText().trim().length() > 4 ) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!")); 
			return false;
		}
		int pom1=0;
		int pom2=0;
		pom1=Integer.parseInt(w_sifsklaiz.getText());
		pom2=Integer.parseInt(w_sifsklau.getText());
		if (pom1==pom2) {
			w_sifsklaiz.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Skladi{ta ne mogu biti ista !!"));
			return false;
		}
		// The lookup methods set their own message and focus on failure, so only false is passed
		// on here.
		if (citaj_skladiste_iz()==false) {
			return false;
		}
		if (citaj_skladiste_u()==false) {
			return false;
		}
		if (citaj_sifprom()==false) {
			return false;
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  ")); 
		return true;

	} 

	/**
	 * The entry is tried as a barcode first; if tbarcod has no match it is taken as an article
	 * code. For example text that is in tbarcod is replaced by the sifart stored for that barcode
	 * before read_art_1 runs.
	 */
	private boolean ctrl_art(String s,int red) {
		System.out.println("S----"+s); 
		System.out.println(red); 
		if (read_art_2(s)==false) {
			if(read_art_1(s,red)==false) { 
				return false; 
			}
		} else {
			if(read_art_1(temp_art,red)==false) { 
				return false; 
			} 
		}



		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  ")); 
		return true;
	} 
	//------------------------------------------------------------------- 
	private boolean read_art_1(String s,int red) {
		System.out.println("Artikal artikal");
		try { 
			String sql=("select t1.sifart "
			+"     , t1.nazart "
			+"     , t1.jmjere "
			+"  from tartikli t1 " 
			+"   where "         		 
			+"         t1.sifart    = ? "+
			" and     t1.poduzece  = "+w_poduzece);
			System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Long.parseLong needs a numeric code; other text fails here and the method returns
			// false without setting a message.
			stmt_read.setLong(1, Long.parseLong(s.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false ) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! ")); 
				stmt_read.close();return false;
			} else {
				System.out.println("Artikallllllllll");
				jt.setValueAt(rs.getString("sifart"), red, 2); 
				jt.setValueAt(rs.getString("nazart"), red, 3); 
				jt.setValueAt(rs.getString("jmjere"), red, 4); 

				stmt_read.close();
			}
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }

		try { 
			String sql=("select cijena1   "
			+"   from tcijene   " 
			+"    where        " 
			+"        sifart    = ? "
			+" and    poduzece  = "+w_poduzece
			+" and    siftrg    = "+w_sifsklaiz.getText());
			System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(s.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false ) {
				// A missing price is not an error: column 6 gets 0.0, which Cell_2_Editor and
				// Cell_3_Editor show as an empty field.
				jt.setValueAt(new Double(0.0d), red, 6); 
			} else {
				jt.setValueAt(new Double(rs.getDouble("cijena1")), red, 6); 
			} 
			stmt_read.close();
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }   
		// ==================================
		try { 
			String sql=("select kolzal "
			+"            ,vrizal "
			+"            ,kolizl "
			+"            ,vriizl "
			+"         from tzalihe_mp "   
			+"    where poduzece  = "+w_poduzece
			+"   and siftrg    = "+w_sifsklaiz.getText().trim()
			+"   and godzal    = "+w_godina
			+"   and sifart    = ? ");
			System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The article code is read back from column 2 of row w_y, not from s, so the stock row
			// found is the one for the article shown in row w_y.
			stmt_read.setLong(1, Long.parseLong(jt.getValueAt(w_y,2).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();
			tzalihe_kolzal=0;
			tzalihe_vrizal=0;
			tzalihe_kolizl=0;
			tzalihe_vriizl=0;
			if (rs.next() == true ) {
				// Each column is read as text and parsed, so a NULL value throws and the method
				// returns false through the catch.
				tzalihe_kolzal=Double.parseDouble(rs.getString(1));
				tzalihe_vrizal=Double.parseDouble(rs.getString(2));
				tzalihe_kolizl=Double.parseDouble(rs.getString(3));
				tzalihe_vriizl=Double.parseDouble(rs.getString(4));
				jt.setValueAt(new Double(tzalihe_kolzal), red, 7); 

				rs.close();
				stmt_read.close();
				return true;


			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikal ne postoji u zalihama !! ")); 
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }



	}
	//------------------------------------------------------------------- 
	private boolean read_art_2(String s) {
		System.out.println("Artikal barcod");
		try { 
			String sql=" select "
			+" * "
			+"  from tbarcod "
			+"  where  "
			+"  barcode  = ? "
			+"   and poduzece = "+w_poduzece;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false ) {
				stmt_read.close();
				return false;
			} else {
				temp_art=rs.getString("sifart");
				System.out.println("Artikal barcod"+temp_art);
				stmt_read.close();
			}
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }
		return true;

	}


	//---------------------------------------------------------------
	private boolean insert_all() { 

		boolean ideiglava = false;

		System.out.println("INSERTISEM");
		try {
			con.setAutoCommit(false);
			// A false result is turned into an exception so the rollback path below also covers an
			// update that matched no row.
			if (!dodaj_glavu_prelaznice()) throw(new Exception(" Greska dodaj_glavu_prelaznice !!"));
			con.commit();	    
		}
		catch (Exception sqle) {
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska (sqle.getLocalizedMessage());
			}
			catch (Exception e){}	
			System.out.println("--------------------izlazima");
			if(ideiglava){ w_brojprel.setText("0");}
			return false;
		}
		// Autocommit is restored after the commit so later statements on the shared connection are
		// committed individually again.
		try { con.setAutoCommit(true);} catch (Exception e ) {};
		return true;
	}//------------------------------------------------------
	/**
	 * Locks both storage codes and their combos once a document is loaded, and leaves the date,
	 * tvrprom code, comment and article editable; it always returns true.
	 */
	private boolean protect_glava () {
		w_brojprel .setEditable(false);
		w_datprel  .setEditable(true);
		w_sifsklaiz.setEditable(false);
		w_sifsklau .setEditable(false);
		w_nazsklaiz.setEditable(false);
		w_nazsklau .setEditable(false);
		w_sifprom  .setEditable(true);
		w_nazprom  .setEditable(false);
		w_komentar .setEditable(true);
		w_sifart   .setEditable(true);
		Csifsklaiz .getComponent(0).setEnabled(false);
		Csifsklau  .getComponent(0).setEnabled(false);
		Csifprom   .getComponent(0).setEnabled(true);
		Cartikli   .getComponent(0).setEnabled(true);

		return true;
	} 	
	private boolean clear_all() {



		return true;
	} 

	/**
	 * Writes the date, tvrprom code, comment and article code into the tprelgla_vp row keyed by
	 * company, source storage, year and insert_brojprel; zero rows updated returns false so
	 * insert_all rolls back.
	 */
	private boolean dodaj_glavu_prelaznice() {  
		try { 
			PreparedStatement stmt=con.prepareStatement("update  tprelgla_vp "
			+"    set datprel   = ?  "
			+"        ,sifprom   = ?  "
			+"        ,prelkomen = ?  "
			+"        ,sifart    = ?   "
			
			
			+"   where          "
			+"        poduzece  = "+w_poduzece
			+" and     sifsklaiz = "+w_sifsklaiz.getText().trim()
			+" and     godprel   = "+w_godina
			+" and     brojprel  = "+insert_brojprel);
			try { 
				// The date text in dateFormat is cut at fixed positions and rebuilt as yyyy-MM-dd,
				// the form java.sql.Date.valueOf accepts; with dd/MM/yyyy, day "05", month "03"
				// and year text become year-03-05.
				ddd=w_datprel.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum= dyear+"-"+dmonth+"-"+dday;
				stmt.setDate ( 1,  java.sql.Date.valueOf( novi_datum ) );	 
			}	 
			catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(2,Integer.parseInt(w_sifprom.getText()));
			stmt.setString(3,w_komentar.getText().trim());
			stmt.setInt(4,Integer.parseInt(w_sifart.getText()));
			int wbroj=stmt.executeUpdate(); 
			stmt.close();
			if (wbroj==0) { return false; }
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");  
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }
		return true;
	}
	//--------------------------------------------------------------
	//***********************************************************
	private boolean citaj_prelaznicu() {

		try {
			String sql=("select                        "
			+"t1.datprel 	"
			+"      ,t1.sifprom   "
			+"      ,t1.sifsklaiz "
			+"      ,t1.sifsklau  "
			+"      ,t1.prelkomen "
			+"      ,t1.bropri    "
			+"      ,t1.sifart as sifart1  "
			+"      ,t2.nazprom   "
			+"      ,t3.brstaprel "
			+"      ,t3.sifart    "
			+"      ,t3.kolula    " 
			+"      ,t3.vpcije    " 
			+"      ,t4.nazart    "  
			+"      ,t4.jmjere    "
			+"     "
			+"     "
			+"     " 
			+"     from tprelgla_vp t1 " 
			+"     , tvrprom t2  "
			+"     , tprelsta_vp t3 "
			+"     , tartikli t4  "
			+"  where   t1.poduzece = "+w_poduzece
			+"  and   t1.godprel  = "+w_godina
			+"  and   t1.sifsklaiz= "+w_skladiste
			+"  and   t1.brojprel = "+insert_brojprel
			+"  and   t2.sifprom  = t1.sifprom  "
			+"   and   t2.poduzece = t1.poduzece "
			+"        and   t3.poduzece = t1.poduzece "
			+"   and   t3.godprel  = t1.godprel   "
			+"   and   t3.sifsklaiz= t1.sifsklaiz "
			+"   and   t3.brojprel = t1.brojprel  "
			+"     and   t4.poduzece = t1.poduzece  "
			+"   and   t4.sifart   = t3.sifart    "
			+" order by t3.brstaprel ");
			System.out.println("citammmmmmm-prel-"+sql);

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// Only the first 999 item rows are read, matching the 999 placeholder rows built by
			// getFileStats.
			wbrojac=999;
			int i=0;
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
			for(i=0;i<wbrojac;i++) {
				if(rs.next() == false) {break;}
				// Header values repeat on every joined row, so they are copied only from the first
				// one.
				if (i==0 ) {
					w_brojprel.setValue(new Integer(insert_brojprel));
					try{w_datprel.setValue(datpom.parse(rs.getString("datprel")));}
					catch (Exception sqlf){ w_datprel  =new JFormattedTextField(new SimpleDateFormat(dateFormat));} 
				 w_sifsklaiz.setValue(new Integer(rs.getString("sifsklaiz")));
				 w_sifsklau.setValue(new Integer(rs.getString("sifsklau")));
				 w_sifprom .setValue(new Integer(rs.getString("sifprom")));
				 w_sifart  .setValue(new Integer(rs.getString("sifart1"))); 
				 w_komentar.setText(rs.getString("prelkomen"));
				 insert_bropri=rs.getInt("bropri");
				} 
				// Column 1 gets the article code as text and column 2 the same code as an Integer;
				// column 7 is set to 0.0 because no stock is read here.
				jt.setValueAt(new Integer(rs.getString("brstaprel")),i,0);
				jt.setValueAt(rs.getString("sifart"),i,1);
				jt.setValueAt(new Integer(rs.getString("sifart")),i,2);
				jt.setValueAt(rs.getString("nazart"),i,3);
				jt.setValueAt(rs.getString("jmjere"),i,4);	
				jt.setValueAt(new Double(rs.getString("kolula")),i,5);
				jt.setValueAt(new Double(rs.getString("vpcije")),i,6);
				jt.setValueAt(new Double(0.0d),i,7);

			}   
			rs.close();			
			stmt_read.close();

		} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false; }
		// Reached also when the join returns no rows, in which case the form keeps its previous
		// values.
		w_dali_smije_update=0;
		return true;

	}
	//*****************************************************************************
	//***********************************************************************

	private void Greska(String errmsg ) {
		Fun.ErrDialog(f1,errmsg );
	}
	/**
	 * Builds the placeholder rows: column 0 holds the row number as text (1 to 999), column 2 an
	 * Integer 0, and columns 5-7 Double 0.0 so DecimalRenderer's cast succeeds.
	 */
	public Object[][] getFileStats() {
		wbrojac=999;
		Object[][] results = new Object[wbrojac][8];
		int i=0;
		double a=0.0d;
		String pom="";
		for(i=0;i<wbrojac;i++) {
			results[i][0]=String.valueOf(i+1);
			results[i][1]="";
			results[i][2]=new Integer(0);
			results[i][3]="";
			results[i][4]="";
			results[i][5]=new Double(a);
			results[i][6]=new Double(a);
			results[i][7]=new Double(a);

		}   
		return results;
	}
	// ------------------------------------
	private boolean read_chk() {
		try {

			String sql="select * from tchk where  poduzece     = "+w_poduzece+" and program  = 'Vp09p01_2' "+" order by 1,2,3 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() == true ) {
				w_dali_ira=Integer.parseInt(rs.getString(5));
			}
			rs.next();
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

		return true;
	}
	/**
	 * Only checks that the source storage code exists in tskladis for this company; a missing row
	 * sets a message and focus and returns false, and a query error returns false without a
	 * message.
	 */
	private boolean citaj_skladiste_iz() {
		try { 
			String sql=
			"select sifskla, "
			+"             nazskla   "  
			+"  from tskladis   "
			+" where poduzece = "+w_poduzece.trim()
			+" and   sifskla   = "+w_sifsklaiz.getText().trim() 
			+" order by 1,2";
			System.out.println("iz skladista "+sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() == false ) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladiste iz misteriozno nestalo !! ")); 
				w_sifsklaiz.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			} else {
				rs.close();
				stmt_read.close();
			}
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; } 
		return true;  

	} 
	/**
	 * Same existence check as citaj_skladiste_iz, for the target storage field.
	 */
	private boolean citaj_skladiste_u() {
		try {
			String sql=
			"select sifskla, "
			+"             nazskla   "
			+"  from tskladis   "
			+" where poduzece = "+w_poduzece.trim()
			+" and   sifskla   = "+w_sifsklau.getText().trim() 
			+" order by 1,2";
			System.out.println("u skladiste "+sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() == false ) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladiste u misteriozno nestalo !! ")); 
				w_sifsklau.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			} else {
				rs.close();
				stmt_read.close();
			}
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; } 
		return true;  

	} 
	/**
	 * Accepts only tvrprom rows with oznaka 2 for this company; columns are read by position, 3
	 * into w_nazprom and 4 to 7 into the tvrprom_ fields, so they depend on the table's column
	 * order.
	 */
	private boolean citaj_sifprom() {
		try {
			String sql=("select * from tvrprom where      poduzece = "+w_poduzece
			+" and  oznaka   =  2 "
			+"and  sifprom  = "+w_sifprom.getText());
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() == true ) {
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka   =Integer.parseInt(rs.getString(4));
				tvrprom_dalicije =Integer.parseInt(rs.getString(5));
				tvrprom_zalumin  =Integer.parseInt(rs.getString(6));
				tvrprom_vpcije   =Integer.parseInt(rs.getString(7));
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
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; } 
	} 
	// ---------------------------------------------------------------
	private String Koja_izdatnica()
	{
		return new String("Prelaznica");
	}
	//-----------------------------------------------------------
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;
		DecimalRenderer( String pattern ) { this( new DecimalFormat( pattern ) ); }
		DecimalRenderer( DecimalFormat formatter ) {
			this.formatter = formatter;
			this.setHorizontalAlignment( SwingConstants.RIGHT );
		}
		public void setValue( Object value ) {
			setText( (value == null) ? "" : formatter.format( ((Double)value).doubleValue() ) );
		}
	} 

	/**
	 * Opens the frame for the calling window; any exception from the constructor is printed and no
	 * window is shown.
	 */
	public static void main( String args[], Vp09p01 prnt )
	{
		try
		{
			Vp09p01_2 tf = new Vp09p01_2(args,prnt);
			tf.setVisible(true);
		}
		catch( Exception e )
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}//end main
}

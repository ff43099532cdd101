package hr.obradex.mpvp.vp04p03b;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.artikli.artikli_button;
import hr.obradex.button.dodaj.dodaj1_button;
import hr.obradex.button.lok.lokot1_button;
import hr.obradex.button.lok.lokot_button;
import hr.obradex.button.minus.minus_button;
import hr.obradex.button.naprijed.naprijed_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.mpvp.vp04p03.Vp04p03_3;
import hr.obradex.mpvp.vp04p03.Vp04p03_32;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJEB_Combo;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tprojekt_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Tstatus_Combo;
import hr.obradex.util.TvrpromVpi_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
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

public class Vp04p03b_1 extends MyJFrame implements ActionListener {


	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this value +
	 * ".pdf".
	 */
	public  String  w_prghelp = "Vp04p03b_1";
	public  String  helpDirectory = "";
	public  String  databaseDirectory = "";
	public  String  sNameOfPdf = "";
	public  String  acrobatpath = "";
	public  String  pdfDirectory = "";
	public  String  dbDriver = "";
	public  String  dbUrl = "";
	public  String  dbUser = "";
	public  String  dbPassword = "";
	/**
	 * Pattern for both date choosers and w_sysdat, read from configuration with "dd/MM/yyyy" as
	 * fallback; dodaj_glavu_izdatnice slices the w_sysdat text by fixed positions, so the pattern
	 * must keep a two-digit day and month in front of the year.
	 */
	public  String  dateFormat = "";
	/**
	 * The one connection used by every query here; it is opened in the constructor, closed by the
	 * Exit button and on window closing, and replaced by citaj_stavku with the one from
	 * IniXml.getConnection().
	 */
	public  Connection  con;
    /**
     * Row count of the item grid and the bound of every loop over it; getFileStats and
     * citaj_izdatnicu set it to 999, and it is still 0 while the heading table is built.
     */
    public  int     wbrojac    = 0;
    public  int     wbrojac_por    = 0;
    protected JLabel poruka;
    protected JLabel poruka1;
    protected JLabel poruka2;
    protected JLabel poruka3;
    public  String werrmsg = "     ";
    public String sql_where = "";
    /**
     * Copied from tvrdokum.oj for document type 340 by citaj_dalioj; when it is 1 the tbroj
     * counter is kept per warehouse, so the read and the update of the number both add "oj =
     * w_sifskla".
     */
    public int w_dali_300 = 0;
    public int w_dali_310 = 0;
    public String    w_poduzece = "0";
    public String    w_nivo     = "0";
    public String    w_skladiste= "0";
    public String    w_trgovina = "0";
    public String    w_godina   = "0";
    public String    w_status   = "0";
    public String    w_operater   = "";
    public String    w_tipizda  = "0";
    public String    w_bropri_param  = "";
    public Object [][] porezi;
    /**
     * Item grid of 999 rows by 8 columns that the user cannot edit; column 2 holds the article
     * number, and a 0 there marks a free row for citaj_broj_stavke.
     */
    private JTable jt;
    /**
     * Notes list with one column of 100 rows; update_notes and obradi_notes parse column 0 as note
     * numbers, and an empty or non-numeric cell counts as the end of the list.
     */
    public JTable header1;
    public int  w_mijenjanje = 0;
    public int  w_y = 0;
    /**
     * Editing state used by the cell editors: 0 idle, 1 after the article editor opens, 2 after an
     * article or quantity edit is accepted, and back to 0 once insert_all saves the line.
     */
    public int  w_editor = 0;
    public int  w_editor1 = 0;
    public  JFormattedTextField w_brojizd;
    public  final JDateChooser  w_datizd;
    public  JFormattedTextField w_sifpart;
    public  JFormattedTextField w_kratki_opis;
    public  JTextArea           w_opis;
    public  JTextArea           w_komentar;
    JFormattedTextField   w_prioritet;
    JFormattedTextField   w_statusct;
    Tstatus_Combo Cstatus;
    JComboBox   faktCombo;
    JFormattedTextField   w_projekt;
    Tprojekt_Combo Cprojekt;
    JFormattedTextField   w_upisao;
    public  final JDateChooser  w_datum_rjeseno;
    public  JFormattedTextField w_sifskla;
    public  JFormattedTextField w_rabgla;
    public  JFormattedTextField w_sifprom;
    public  JFormattedTextField w_siftrg;
    public  JFormattedTextField w_primka;
    public  JFormattedTextField w_obracpp;
    public  JFormattedTextField w_nazobracpp;
    public  JFormattedTextField w_dvo;
    public  JFormattedTextField w_nacin_otp;
    public  JFormattedTextField w_sysdat;
    public  JFormattedTextField w_koji_komentar;
    public Tkomentari_Combo Ckomentar;
    public Vp04p03b_1 f1;
    public Vp04p03b parent;
    public Tpartner_Combo Csifpart;
    public Tskladis_Combo Csifskla;
    public TvrpromVpi_Combo Csifprom;
    public Tobracpp_Combo Cobracpp;
    public JComponent p_artikal;
    /**
     * Filled by citaj_sifprom from the tvrprom row of the chosen traffic type; only rows with
     * oznaka 2 are accepted, so tvrprom_oznaka is always 2 after a successful read.
     */
    public int tvrprom_oznaka;
    public int tvrprom_dalicije;
    public int tvrprom_zalumin;
    public int tvrprom_vpcije;
    /**
     * Tax rates and marks from the tporstop row that read_art_za_insert finds for the article's
     * sifpor; only stopa1 enters the item insert, as stopapos and in the tax amount.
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
     * Quantity and value of the line before and after a save: ctrl_stavku_izdatnice fills the old
     * pair from the row it is about to delete, and dodaj_stavku_izdatnice fills the new pair after
     * its insert.
     */
    public double old_kolicina       = 0.00;
    public double old_mpcije         = 0.00;
    public double new_kolicina       = 0.00;
    public double new_mpcije         = 0.00;
    /**
     * Stock figures read by ctrl_zalihe from tzalihe_mp; they are reset to 0 before each read, so
     * a missing stock row leaves them all 0.
     */
    public double tzalihe_kolzal     = 0.00;
    public double tzalihe_vrizal     = 0.00;
    public double tzalihe_kolizl     = 0.00;
    public double tzalihe_vriizl     = 0.00;
    public double tzalihe_razlcije   = 0.00;
    public double w_kolicna          = 0.00;
    public double w_stcije           = 0.00;
    public double w_mpcije           = 0.00;
    public double w_pstp             = 0.00;
    public double c_pom              = 0.00;
    public double c_pom1             = 0.00;
    public double w_ukupno          = 0.00;
    public double w_ukupno_por          = 0.00;
    /**
     * insert_brojizd is the number of the document being worked on: it comes from args[8] when an
     * existing document is opened, or from tbroj on the first save, and it keys every item query
     * and update.
     */
    public int insert_bropri   = 0;
    public int insert_brojizd   = 0;
    public int insert_brojfak   = 0;
    public int insert_mp_bropri   = 0;
    public int insert_mp_brtrgok   = 0;
    /**
     * Nonzero once the document has a number; it only chooses between the "Podaci dodani" and
     * "Podaci ažurirani" success texts.
     */
    public int arg_brojizd = 0;
    /**
     * Copied from tobracpp.dalipdv by citaj_obracpp; only when it is 1 does dodaj_stavku_izdatnice
     * store a computed tax amount in vporez1, otherwise it stores 0.
     */
    int tobracpp_dalipdv = 1;
    public String tartikli_ambalaza;
    public int    tartikli_sifrogr;
    public int    tartikli_sifpor;
    public double tartikli_kolicina;
    public double tartikli_pet;
    public double temp_rabsta;
    double temp_kolicina = 0.00;
    /**
     * Taken from tpartner.vlapart by citaj_sifpart; contract lookups in tugovori and tugosta use
     * it instead of the entered partner code, and the header insert and update write it to
     * vlapart.
     */
    public String w_vlapart;
    /**
     * Guard so the article field's focus handler reads the contract only once; citaj_ugovor is
     * still called directly whenever the partner field or the warehouse field changes focus.
     */
    public int w_dali_ugovor = 0;
    public int w_dali_ukupno = 0;
    /**
     * Option flags filled by read_chk from tchk rows in a fixed order; tip_racuna_1 and
     * tip_racuna_2 equal to 1 choose which print program the print button runs.
     */
    int tip_racuna_1 =0;
    int tip_racuna_2 =0;
    int tip_racuna_3 =0;
    int tip_racuna_4 =0;
    int tip_racuna_5 =0;
    int w_dali_komentar =0;
    int w_prik_nefakt =0;
    int w_prik_zafakt =0;
    int w_dali_ct = 0;
    /**
     * Option from Fun.GetChk; with 0 an unrecognised article text gives an error message,
     * otherwise the article field is refilled from w_sifart, and Cell_1_Editor opens a search
     * dialog for text input.
     */
    public int w_dali_help_enter = 0;
    public int w_dali_sa_zalihama0 = 0;
    public TartikliCIJE_ZAL_Combo Tartikli;
    public TartikliCIJEB_Combo TartikliB;
    /**
     * Written unchanged to sifrogr1..sifrogr3 of every new item row.
     */
    public int w_knjiga1          =0;
    public int w_knjiga2          =0;
    public int w_knjiga3          =0;
	/**
	 * Scratch strings shared by every date conversion: a date formatted as dd-MM-yyyy is cut at
	 * positions 0-2, 3-5 and 6 onward and rejoined as yyyy-MM-dd for java.sql.Date.valueOf.
	 */
	public 	String              ddd;
	public 	String              dday;
	public 	String              dmonth;
	public  String              dyear;
	public 	String              novi_datum;
	/**
	 * Passed by the grid version of ctrl_art to read_art_1 when the input was found as a barcode.
	 */
	public 	String              temp_art ="";
	public 	int 	            temp_calc = 0;
	public 	int 	            win_calc = 0;
	public  static int w_vet_scr =0;
    public  final JButton wartikli;
    public  final JButton wartikli1;
    public  final JButton plus_notes;
    public  final JButton minus_notes;
    public JButton otvori_glavu = null;
    public JButton ispravi_glavu = null;
    public JButton wprebaci = null;
    /**
     * True only between a click on otvori_glavu and the next click on ispravi_glavu; the latter
     * does nothing but show a message while it is false.
     */
    public static boolean ispravak_glave =false;
    /**
     * One-based line number of the item being entered: citaj_broj_stavke sets it to the first free
     * grid row and citaj_stavku to the line chosen for editing; insert_all writes into grid row
     * w_broj_stavke - 1.
     */
    public static int w_broj_stavke     = 0;
	/**
	 * Column titles for the item grid; titles2 carries the same titles for the heading table above
	 * the entry row, so both must keep 8 entries in this order.
	 */
	String[] titles = {
    		"Red.\nbr",
    		"Barcod",
    		"Artikal",
    		" Naziv artikla ",
    		"JM",
    		Fun.Convert("Koli~ina"),
    		"Cijena",
    		"Rabat"
    		};
	String[] titles2 = {
    		"Red.\nbr",
    		"Barcod",
    		"Artikal",
    		" Naziv artikla ",
    		"JM",
    		Fun.Convert("Koli~ina"),
    		"Cijena",
    		"Rabat"
    		};
    
    
    /**
     * Single column name for the notes list.
     */
    static Vector vnames;
    public JFormattedTextField w_redbr;
    public JFormattedTextField w_artikal;
    public JFormattedTextField w_sifart;
    public JFormattedTextField w_nazart;
    public JFormattedTextField w_jm;
    public JFormattedTextField w_kolicina;
    public JFormattedTextField w_cijena;
    public JFormattedTextField w_rabat;
    /**
     * Contract values: tugovor_datvaz is kept by citaj_ugovor only when tugosta has rows for that
     * date, and the article price and discount come from citaj_ugovor_artikal.
     */
    String               tugovor_datvaz ="";
    double               tugovor_cijena = 0.00;
    double               tugovor_rabat  = 0.00;
    
    
    /**
     * Written to kom1..kom3 of every new item row.
     */
    public  static           String w_kom_1 = "";
    public  static           String w_kom_2 = "";
    public  static           String w_kom_3 = "";

    /**
     * Defaults from Fun.GetCheck for this program; each stays 0 when its value is missing or not a
     * whole number, and they seed the priority, status, project, traffic type and tax type fields.
     */
    public int def_prioritet = 0;
    public int def_status = 0;
    public int def_projekt = 0;
    public int def_sifprom = 0;
    public int def_obracpp = 0;


    /**
     * Set to 1 by citaj_stavku when a saved line is loaded for change and back to 0 by clear_all.
     */
    public  static           int w_ispravak = 0;
    

    

    /**
     * Expects args[0]..args[7] as company, level, warehouse, shop, year, status, operator and
     * document type, args[8] as the document number (0 for a new one) and args[10] as its
     * warehouse; prnt is refreshed whenever this window saves or closes.
     */
    public Vp04p03b_1(String args[],Vp04p03b prnt) throws ParseException
    {
		super.setTitle("Radni nalog BLUE");
        f1 = this;
        this.parent   = prnt;
        setSize(1124,760);
        Fun.center(this);
        
        w_poduzece     =  args[0];
        w_nivo         =  args[1];
        w_skladiste    =  args[2];
        w_trgovina     =  args[3];
        w_godina       =  args[4];
        w_status       =  args[5];
        w_operater     =  args[6];
        w_tipizda      =  args[7];
        // Fun.Str2Int is used here while the later load code calls Integer.parseInt on the same
        // argument; that failure is what sends a new document down the empty-form branch.
        arg_brojizd    =  Fun.Str2Int(args[8]);

		try 
		{
			// A failure to read the settings is only printed, after which every lookup below falls
			// back to "N/A", or to "dd/MM/yyyy" for the date format.
			IniXml.IniXml();
		} 
		catch(Exception ep) 
		{
			ep.printStackTrace();
		}
		helpDirectory     =  IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      =  IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       =  IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver   =  IniXml.opcije.get("dbDriver", "N/A");
		dbUrl      =  IniXml.opcije.get("dbUrl", "N/A");
		dbUser     =  IniXml.opcije.get("dbUser", "N/A");
		dbPassword =  IniXml.opcije.get("dbPassword", "N/A");
		dateFormat =  IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        try 
        {
	    	// The driver class named in the settings is loaded before connecting; any failure is
	    	// printed and con stays null, so later queries fail inside their own try blocks.
	    	String databaseDriverName = dbDriver;
	    	Class.forName(databaseDriverName).newInstance();
	    	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Each default is read and parsed on its own, so one missing or non-numeric setting does
        // not stop the others from loading.
        try {
			def_prioritet = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp04p03b","PRIORITET").trim());
		} catch (Exception e1) {

		}
		try {
			def_status = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp04p03b","STATUS").trim());
		} catch (Exception e1) {

		}
		try {
			def_projekt = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp04p03b","PROJEKT").trim());
		} catch (Exception e1) {

		}
		try {
			def_sifprom = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp04p03b","SIFPROM").trim());
		} catch (Exception e1) {

		}
		try {
			def_obracpp = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp04p03b","OBRACPP").trim());
		} catch (Exception e1) {

		}
		// The option flags must be loaded before the buttons and fields that test them are used.
		read_chk();
        w_dali_help_enter = Fun.GetChk(con,this.w_poduzece,"Vp04p03",16);
        w_dali_sa_zalihama0 = Fun.GetChk(con,this.w_poduzece,"Mp25p01_art",6);

        // Closing the window refreshes the parent's list and closes the connection; errors from
        // either step are ignored.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
            	try {
                	parent.pomrefresh();
	                con.close();
				} catch (Exception e1) {

				}
            }}
        );

        // Whole-number format shared by the document number and w_primka.
        final DecimalFormat f_brdok  = new DecimalFormat("#####0");
        w_brojizd = new JFormattedTextField(f_brdok);
        w_brojizd.setValue(new Integer(0));
        JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta"));
        l_brojizd.setLabelFor(w_brojizd);
        w_brojizd.setToolTipText(Fun.Convert("Broj dokumenta"));
        w_brojizd.setColumns(6);
        // The document number is display only; its text "0" is how the print, delete and save
        // paths tell that the document has not been written yet.
        w_brojizd.setFocusable(false);

    	// Date chooser using the configured pattern with an input mask and '_' as the blank
    	// character; it starts at today.
    	w_datizd    = new JDateChooser(dateFormat,"####/##/##",'_');
		w_datizd.setDate(new Date());
        JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
        l_datizd.setLabelFor(w_datizd);
        w_datizd.setToolTipText("Od datuma");

        final DecimalFormat f_sifpart  = new DecimalFormat("###0");
        w_sifpart = new JFormattedTextField(f_sifpart);
        w_sifpart.setValue(new Integer(0));
        // The partner picker writes the chosen code into w_sifpart, whose focus listeners below
        // then reread the contract.
        Csifpart = new Tpartner_Combo(w_sifpart,15,this.w_poduzece);
        JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
        w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
        Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
        w_sifpart.setColumns(6);

        // A mask made only of '*' accepts any character up to the mask's length; if the mask
        // cannot be built the field gets a null formatter.
        MaskFormatter f_kratki_opis =null;
		try {
			f_kratki_opis = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
        } catch (ParseException e1) {
			e1.printStackTrace();
		}
      w_kratki_opis    = new JFormattedTextField(f_kratki_opis);
      JLabel l_kratki_opis = new JLabel("Kratki opis");

      // Long description, written to tbook.opis with a 2048 limit and copied into the comment by
      // the wprebaci button.
      w_opis  = new JTextArea(null,7,60);
      w_opis.setLineWrap( true );
      w_opis.setWrapStyleWord(true);
      JScrollPane opis_pane   = new JScrollPane(w_opis);

      JLabel l_opis = new JLabel("Opis");

      // Comment text, written to tnalgla_vp.komentar with a 4096 limit; it starts as one space and
      // citaj_ugovor can overwrite it from the contract.
      w_komentar  = new JTextArea(7,60);
      w_komentar.setLineWrap( true );
      w_komentar.setText(" ");
      JScrollPane komentar_pane   = new JScrollPane(w_komentar);

      JLabel l_komentar = new JLabel(Fun.Convert("Komentar na računu"));

      final DecimalFormat f_prioritet  = new DecimalFormat("#0");
      w_prioritet = new JFormattedTextField(f_prioritet);
      w_prioritet.setValue(new Integer(def_prioritet));
      JLabel l_prioritet = new JLabel("Prioritet");
      w_prioritet.setToolTipText("Prioritet: 0 - veliki, 99 - mali");
      w_prioritet.setColumns(2);

      // The status field is created at 0 so the picker can bind to it, then set to the configured
      // default.
      final DecimalFormat f_status  = new DecimalFormat("#0");
      w_statusct = new JFormattedTextField(f_status);
      w_statusct.setValue(new Integer(0));
      Cstatus = new Tstatus_Combo(w_statusct,15,this.w_poduzece);
      JLabel l_status = new JLabel("Status");
      w_statusct.setColumns(2);

      w_statusct.setValue(new Integer(def_status));
      JLabel l_fakturirati = new JLabel("Fakturirati");
      // Index 0 ("Da") is stored as autom 0 and fakturirati "Da"; index 1 is stored as autom 1 and
      // an empty fakturirati.
      faktCombo  = new javax.swing.JComboBox();
      faktCombo.addItem("Da");
      faktCombo.addItem("Ne");
      faktCombo.setEditable(false);
      faktCombo.setSelectedIndex(new Integer(0));

      // As with status, the project field starts at 0 for the picker and then takes def_projekt.
      final DecimalFormat f_projekt  = new DecimalFormat("###0");
      w_projekt = new JFormattedTextField(f_projekt);
      w_projekt.setValue(new Integer(0));
      JLabel l_projekt = new JLabel("Projekt");
      w_projekt.setColumns(2);

      Cprojekt = new Tprojekt_Combo(w_projekt,15,this.w_poduzece);
      w_projekt.setValue(new Integer(def_projekt));

      w_upisao = new JFormattedTextField();
      w_upisao.setValue(new String(w_operater));

    	w_datum_rjeseno    = new JDateChooser(dateFormat,"####/##/##",'_');
		w_datum_rjeseno.setDate(new Date());
        JLabel l_datum_rjeseno = new JLabel("Rješeno dana");
        w_datum_rjeseno.setToolTipText("Kada je rješeno");

        final DecimalFormat f_sifskla   = new DecimalFormat("###0");
        w_sifskla = new JFormattedTextField(f_sifskla);
        w_sifskla.setValue(new Integer(0));
        // The warehouse field starts at the warehouse passed in args[2]; the load code may replace
        // it with args[10] or the value stored in the header.
        Csifskla  = new Tskladis_Combo(w_sifskla,15,Integer.parseInt(w_poduzece));
        JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
        w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
        Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
        w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
        w_sifskla.setColumns(6);

        // The traffic type must be nonzero and at most four digits for ctrl_all to pass.
        final DecimalFormat f_sifprom  = new DecimalFormat("###0");
        w_sifprom = new JFormattedTextField(f_sifprom);
        w_sifprom.setValue(new Integer(0));
        Csifprom = new TvrpromVpi_Combo(w_sifprom,15,this.w_poduzece);
        JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
        w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
        Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
        w_sifprom.setColumns(6);
        w_sifprom.setValue(new Integer(def_sifprom));

        // The tax type decides through tobracpp.dalipdv whether item rows get a tax amount.
        final DecimalFormat f_obracpp    = new DecimalFormat("###0");
        w_obracpp = new JFormattedTextField(f_obracpp);
        w_obracpp.setValue(new Integer(0));
        Cobracpp = new Tobracpp_Combo(w_obracpp,15,this.w_poduzece);
        JLabel l_obracpp  = new JLabel(Fun.Convert("Obr.poreza"));
        w_obracpp.setToolTipText(Fun.Convert("[ifra obra^una poreza"));
        Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));
        w_obracpp.setColumns(6);
        w_obracpp.setValue(new Integer(def_obracpp));

        final DecimalFormat posto    = new DecimalFormat("##0.00");
        // Header discount, filled from the contract by citaj_ugovor; read_art_1 copies it into the
        // line discount when that is still 0.
        w_rabgla      = new JFormattedTextField(posto);

        w_rabgla.setValue(new Double(0.00));
        JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
        w_rabgla.setToolTipText(Fun.Convert("Rabat"));
        w_rabgla.setColumns(6);

        // Payment days, filled from the contract and stored as rokdvo.
        final DecimalFormat f_dvo  = new DecimalFormat("###0");
        w_dvo = new JFormattedTextField(f_dvo);
        w_dvo.setValue(new Integer(0));
        JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
        w_dvo.setToolTipText(Fun.Convert("Datum dospije}a fakture"));
        w_dvo.setColumns(6);

        // Sunken bevel frame drawn behind the heading table and the entry row.
        JLabel l_okvir1 = new JLabel(" ");
        l_okvir1.setBorder(BorderFactory.createLoweredBevelBorder());
        l_okvir1.setBackground(Color.GREEN.darker());
        l_okvir1.setForeground(Color.GREEN.darker());

        
        // The array has no rows and wbrojac is still 0, so the loop never runs; the resulting
        // table shows only column headings above the entry row.
        Object[][] results = new Object[0][8];

        int i = 0;
        for (i=0;i<wbrojac;i++)
        {
        	results[i][0] = new String(""+(i+1));
        	results[i][1] = "";
        	results[i][2] = new Integer(0);
        	results[i][3] = "";
        	results[i][4] = "";
			results[i][5] = new Double(0);
        	results[i][6] = new Double(0);
        	results[i][7] = new Double(0);
        }

        JTable header = new JTable(results,titles2);
        MultiLineHeaderRenderer h_renderer1 = new MultiLineHeaderRenderer();
        Enumeration enum2 = header.getColumnModel().getColumns();
        while (enum2.hasMoreElements()) 
        {
          ((TableColumn)enum2.nextElement()).setHeaderRenderer(
            h_renderer1);
        }
        Font pomfont1 = new Font("Dialog", Font.BOLD, 15);
        header.getTableHeader().setFont(pomfont1);
        // These widths repeat the item grid's widths so the headings line up with the grid columns
        // below.
        header.getColumnModel().getColumn(0).setPreferredWidth(60);
        header.getColumnModel().getColumn(1).setPreferredWidth(110);
        header.getColumnModel().getColumn(2).setPreferredWidth(80);
        header.getColumnModel().getColumn(3).setPreferredWidth(230);
        header.getColumnModel().getColumn(4).setPreferredWidth(50);
        header.getColumnModel().getColumn(5).setPreferredWidth(80);
        header.getColumnModel().getColumn(6).setPreferredWidth(80);
        header.getColumnModel().getColumn(7).setPreferredWidth(80);
        JScrollPane jsph = new JScrollPane(header);

        final DecimalFormat f_redbr    = new DecimalFormat("###0");
        // Line number of the entry row, display only; it is set from w_broj_stavke and keys the
        // delete and insert of the item.
        w_redbr  = new JFormattedTextField(f_redbr);
        w_redbr.setValue(new Integer(0));
        w_redbr.setHorizontalAlignment(SwingConstants.RIGHT);
        w_redbr.setToolTipText(Fun.Convert("Red.br."));
        w_redbr.setColumns(3);
        w_redbr.setEnabled(false);

        // Accepts up to 30 characters: an article number, a barcode or an article text code
        // resolved by the focus handler below.
        MaskFormatter f_artikal = new MaskFormatter("******************************");
        w_artikal = new JFormattedTextField(f_artikal);
        w_artikal.setValue(new String(" "));
        w_artikal.setHorizontalAlignment(SwingConstants.LEFT);
        w_artikal.setToolTipText(Fun.Convert("Artikal, Bar cod ....."));
        w_artikal.setColumns(11);

        final DecimalFormat f_sifart    = new DecimalFormat("########0");
        // Holds the resolved article number; the item insert, the price lookup and
        // read_art_za_insert all read this field, not the typed text.
        w_sifart  = new JFormattedTextField(f_sifart);
        w_sifart.setValue(new Integer(0));
        w_sifart.setHorizontalAlignment(SwingConstants.RIGHT);
        w_sifart.setToolTipText(Fun.Convert("Šifra artikla"));
        w_sifart.setColumns(6);
        w_sifart.setEnabled(false);
        w_sifart.setEditable(false);

        MaskFormatter f_nazart = new MaskFormatter("**************************************************");
        w_nazart = new JFormattedTextField(f_nazart);
        w_nazart.setValue(new String(" "));
        w_nazart.setHorizontalAlignment(SwingConstants.LEFT);
        w_nazart.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
        w_nazart.setColumns(22);

        MaskFormatter f_jm = new MaskFormatter("***");
        w_jm = new JFormattedTextField(f_jm);
        w_jm.setValue(new String(" "));
        w_jm.setHorizontalAlignment(SwingConstants.LEFT);
        w_jm.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
        w_jm.setColumns(3);

        // Quantity with three decimals; all amount fields are read back through
        // MyDouble.parseDouble of their text, so grouping commas must be handled by that parser.
        final DecimalFormat f_kolicina    = new DecimalFormat("##,###,##0.000");
        w_kolicina  = new JFormattedTextField(f_kolicina);
        w_kolicina.setValue(new Double(0));
        w_kolicina.setHorizontalAlignment(SwingConstants.RIGHT);
        w_kolicina.setToolTipText(Fun.Convert("Količina"));
        w_kolicina.setColumns(7);

        final DecimalFormat f_cijena    = new DecimalFormat(",###,###,##0.00");
        w_cijena  = new JFormattedTextField(f_cijena);
        w_cijena.setValue(new Double(0));
        w_cijena.setHorizontalAlignment(SwingConstants.RIGHT);
        w_cijena.setToolTipText(Fun.Convert("Cijena"));
        w_cijena.setColumns(7);

        final DecimalFormat f_rabat    = new DecimalFormat("##0.00");
        w_rabat  = new JFormattedTextField(f_rabat);
        w_rabat.setValue(new Double(0));
        w_rabat.setHorizontalAlignment(SwingConstants.RIGHT);
        w_rabat.setToolTipText(Fun.Convert("Rabat"));
        w_rabat.setColumns(5);

        // When the header is still open and valid, entering the article field reads the contract
        // once so the header discount and payment days are in place before the first line.
        w_artikal.addFocusListener(new FocusAdapter()
        {
        	public void focusGained(FocusEvent e)
        	{
        		if (w_sifpart.isEditable() && ctrl_all())
        		{
                	if (w_dali_ugovor == 0)
                		{
                		  citaj_ugovor();
	                	  w_dali_ugovor = 1;
    	            	}
        		}
           	}
        }
        );

        // A digit-only entry goes through ctrl_art (barcode first, then article number) and moves
        // on to quantity; anything Long.parseLong rejects, such as "AB-7", is looked up as a text
        // code by read_art_4 and moves on to the name. When that fails, the next step depends on
        // w_dali_help_enter.
        w_artikal.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                Fun.MyDebug("artikal fokus lost");
                String   s_uneseno   = w_artikal.getText().trim();
                long n_uneseno   = 0;
                if (s_uneseno.length() != 0)
                {
                    try
                    {
                        n_uneseno=Long.parseLong(s_uneseno);
                        Fun.MyDebug("unesen je broj trebao bi stati");
                    	if (ctrl_art(s_uneseno))
                    		w_kolicina.requestFocus();
						return;
                    }
                    catch (Exception e1)
                    {
                        if (read_art_4(s_uneseno))
                        	w_nazart.requestFocus();
                        else
                        	{
                        	if (w_dali_help_enter == 0)
                        		{
	                            poruka.setForeground(Color.red);
    	                        poruka.setText(Fun.Convert("ovo ne liči na artikal ??? "));
        	                	}
                        	else
                        		{
                        		w_artikal.setValue(w_sifart.getText().trim());
                        		w_nazart.requestFocus();
                        		}
                        	}
                        return;
                    }
                }
            }}
        );

        // Re-checks the article when the name field gains focus, sending focus back on failure;
        // after citaj_stavku the article field is not editable, so a loaded line skips this check.
        w_nazart.addFocusListener(new FocusAdapter()
        {
        	public void focusGained(FocusEvent e)
        	{
        		if (w_artikal.isEditable())
        			if (!ctrl_art(w_artikal.getText().trim()))
               			w_artikal.requestFocus();
           	}
        });

        // Leaving the discount field is what saves a line: with a valid header insert_all runs,
        // and focus is then requested on the article field for the next line.
        w_rabat.addFocusListener(new FocusAdapter()
        	{
            public void focusLost(FocusEvent e)
            	{
            	if (ctrl_all())        	
        			if (!insert_all())
	            		{
    	         		w_sifart.requestFocus();
        	     		}
        	     w_artikal.requestFocus();
            	}
            }
        );

        // Notes list starts as 100 rows holding one empty string each; the notes dialog fills
        // column 0 with note numbers.
        Vector statsn = new Vector();
             for (i=0;i<100;i++)
             {
            	Vector red    = new Vector();
            	red.add("");
             	statsn.add(red);
             }

        vnames = new Vector();
        vnames.add(Fun.Convert("Notes"));
        header1 = new JTable(statsn,vnames);
        MultiLineHeaderRenderer h_renderer2 = new MultiLineHeaderRenderer();
        Enumeration enum3 = header.getColumnModel().getColumns();
        while (enum3.hasMoreElements()) 
        {
          ((TableColumn)enum3.nextElement()).setHeaderRenderer(
            h_renderer1);
        }
        Font pomfont2 = new Font("Dialog", Font.BOLD, 15);
        header.getTableHeader().setFont(pomfont1);
        header.getColumnModel().getColumn(0).setPreferredWidth(60);
        JScrollPane jspn = new JScrollPane(header1);

    	insert_brojizd     = 0;
    	insert_brojfak     = 0;
    	// System date shown in the configured pattern and stored as sysdat in the header; it is
    	// not placed in the layout.
    	w_sysdat     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    	w_sysdat.setValue(new java.util.Date());
    	// Hidden fields carried into the header: w_primka goes to bropri and w_nacin_otp to
    	// nacotp, and citaj_izdatnicu refills both from a stored header.
    	w_primka      = new JFormattedTextField(f_brdok);
        w_primka.setValue(new Integer(0));
    	w_nacin_otp       = new JFormattedTextField();
        w_nacin_otp.setValue(new String(""));

        // Shared status line for every message in the window.
        poruka = new JLabel("   ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        // A nonzero partner code rereads the contract, which refreshes payment days, header
        // discount and possibly the comment; the picker gets the same handler.
        w_sifpart.addFocusListener(new FocusAdapter()
        	{
        	public void focusLost(FocusEvent e)
        		{
        		int pom = 0;
	        	pom = Integer.parseInt(w_sifpart.getText());
		        if (pom !=0)
		        citaj_ugovor();
        		}
		    }
        );

        Csifpart.addFocusListener(new FocusAdapter()
        	{
        	public void focusLost(FocusEvent e)
        		{
        		int pom = 0;
	        	pom = Integer.parseInt(w_sifpart.getText());
		        if (pom !=0)
		        citaj_ugovor();
        		}
		    }
        );

        // Entering the warehouse field also rereads the contract, because tugovori and tugosta are
        // keyed by warehouse as well as partner.
        w_sifskla.addFocusListener(new FocusAdapter()
        	{
        	public void focusGained(FocusEvent e)
        		{
        		int pom = 0;
	        	pom = Integer.parseInt(w_sifpart.getText());
		        if (pom !=0)
		        citaj_ugovor();
        		}
		    }
        );

        JButton wok        = new JButton("OK");
        JButton wispravak        = new JButton("Ispravak");
        JButton wbrisi     = new JButton("Brisi");
        JButton wcancel    = new JButton("Clear");
        JButton wexit      = new JButton("Exit");
        JButton wstampa    = new JButton(Fun.Convert("[tampa"));
    	final JButton JB_help=new JButton(Fun.Convert("Pomo}"));
    	JB_help.setMnemonic(KeyEvent.VK_H);
        
        
        wok.setMnemonic(KeyEvent.VK_O);
        wbrisi.setMnemonic(KeyEvent.VK_B);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wexit.setMnemonic(KeyEvent.VK_X);
        wstampa.setMnemonic(KeyEvent.VK_P);

    	// Notes buttons and the lock buttons; protect_glava and enable_glava switch their enabled
    	// states as the header is locked or opened.
    	plus_notes = new dodaj1_button();
    	plus_notes.setBorderPainted(false);
    	plus_notes.setToolTipText("Dodaj zapis iz notesa !");

     	minus_notes = new minus_button();
    	minus_notes.setBorderPainted(false);
    	minus_notes.setToolTipText("Briši zapis iz notesa !");

     	otvori_glavu = new lokot1_button();
    	otvori_glavu.setBorderPainted(false);
    	otvori_glavu.setToolTipText("Otvori polja glave za ispravak");
    	otvori_glavu.setEnabled(false);
    	
     	ispravi_glavu = new lokot_button();
     	ispravi_glavu.setBorderPainted(false);
     	ispravi_glavu.setToolTipText("Ispravi glavu dokumenta");
     	ispravi_glavu.setEnabled(false);
     	
    	wartikli = new trazi2_button();
    	wartikli.setMnemonic(KeyEvent.VK_A);
        wartikli.setBorderPainted(false);
        wartikli.setToolTipText("Traži artikal !");
		wartikli.setFocusPainted(true);

    	wartikli1 = new artikli_button();
    	wartikli1.setMnemonic(KeyEvent.VK_A);
        wartikli1.setBorderPainted(false);
        wartikli1.setToolTipText("Traži artikal !");
		wartikli1.setFocusPainted(true);

    	// Copies the description into the comment field.
    	wprebaci = new naprijed_button();
    	wprebaci.setMnemonic(KeyEvent.VK_P);
        wprebaci.setBorderPainted(false);
        wprebaci.setToolTipText("Prebaci opis u radni nalog !");
		wprebaci.setFocusPainted(true);
		
		// The trimmed description replaces the whole comment, not just its beginning.
		wprebaci.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
		        try
		        {
		        	w_komentar.setText(w_opis.getText().trim());
		        }
		        catch(Exception ep)
		        {
		        	ep.printStackTrace();
		        }
			}
		}
		);

		// Opens the header fields for change and arms the flag that ispravi_glavu requires.
		otvori_glavu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
		        try
		        {
		            enable_glava();
		            ispravak_glave = true;
		            poruka.setForeground(Color.red);
		            poruka.setText(Fun.Convert("Ispravi glavu i potvrdi ispravak pritiskom na lokot"));
		        }
		        catch(Exception ep)
		        {
		        	ep.printStackTrace();
		        }
			}
		}
		);
		
		// Writes the header change in one transaction: on success the header is locked again and
		// committed, on failure everything is rolled back and the error shown in a dialog.
		// Auto-commit is switched back on and the flag cleared in both cases.
		ispravi_glavu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				if (ispravak_glave)
					{
				try 
				{
					con.setAutoCommit(false);
					if (!ispravak_glave())
						throw new Exception(" Greska ispravak_glave !!");
					protect_glava();
					con.commit();
				} 
				catch (Exception sqle) 
				{
					try 
					{
						con.rollback();
						con.setAutoCommit(true);
						Greska(sqle.getLocalizedMessage());
					} 
					catch (Exception e1) 
					{

					}
				}
				try 
				{
					con.setAutoCommit(true);
				}
				catch (Exception e1) 
				{

				}
				ispravak_glave = false;
				w_artikal.requestFocus();
				} else
				{
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Nije ispravak glave !!!"));
				}
			}
		}
		);
		
	    // Removes the selected note by shifting the notes below it up one row; nothing is deleted
	    // from the database here.
	    minus_notes.addActionListener(new ActionListener()
	     {
	           public void actionPerformed(ActionEvent A)
	           {
	        	   int yk = header1.getSelectedRow();           
	        	   if (yk > -1)
	        	   {
		           		obradi_notes(yk);
	        	   }            
	        	   else
	        	   {
	                   poruka.setForeground(Color.red);
	                   poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));
	        	   }
	          }
	     }
	    );

	    // Opens the notes dialog with this frame as owner; par[6] is overwritten with the operator
	    // before the dialog is created.
	    plus_notes.addActionListener(new ActionListener()
	     {
	           public void actionPerformed(ActionEvent e)
	           {
	   		    	String par[] = {"","","","","","","","",""};
	   		    	par[0] = w_poduzece;
	   		    	par[1] = w_nivo;
	   		    	par[2] = w_skladiste;
	   		    	par[3] = w_trgovina;
	   		    	par[4] = w_godina;
	   		    	par[5] = w_status;
	   		    	par[6] = "Mp30p01_1";
	              	try
	            	{
	            	    par[6] = w_operater;
	            	    par[7] = "0";
	            	    par[8] = "0";
              		    new Vp04p03b_notes(par,f1);
	           		    Vp04p03b_notes.main(par,f1);
	                    poruka.setForeground(Color.red);
	                    poruka.setText(Fun.Convert(" "));
	            	}
	            	catch(Exception ep)
	            	{
	            		ep.printStackTrace();
	            	}
	          }
	     }
	    );

	    // Opens the article picker bound to the article field, so the chosen code arrives there
	    // and its focus handler resolves it.
	    wartikli.addActionListener(new ActionListener()
	     {
	           public void actionPerformed(ActionEvent e)
	           {
	   		    	String par[] = {"","","","","","","","",""};
	   		    	par[0] = w_poduzece;
	   		    	par[1] = w_nivo;
	   		    	par[2] = w_skladiste;
	   		    	par[3] = w_skladiste;
	   		    	par[4] = w_godina;
	   		    	par[5] = w_status;
	   		    	par[6] = "Mp30p01_1";
	              	try
	            	{
	            	    par[6] = w_operater;
	            	    par[7] = "0";
	            	    par[8] = "0";
             		    p_artikal = w_artikal;
              		    new Mp25p01_art(par,p_artikal);
	           		    Mp25p01_art.main(par,p_artikal);
	                    poruka.setForeground(Color.red);
	                    poruka.setText(Fun.Convert(" "));
	            	}
	            	catch(Exception ep)
	            	{
	            		ep.printStackTrace();
	            	}
	          }
	     }
	    );
	    
	    // Searches articles with the current article text as the pattern; a chosen code replaces
	    // the text and a cancelled search clears it, and focus returns to the article field in
	    // both cases.
	    wartikli1.addActionListener(new ActionListener()
	     {
	           public void actionPerformed(ActionEvent e)
	           {
	   		    	String par[] = {"","","","","","","","",""};
	   		    	par[0] = w_poduzece;
	   		    	par[1] = w_nivo;
	   		    	par[2] = w_skladiste;
	   		    	par[3] = w_trgovina;
	   		    	par[4] = w_godina;
	   		    	par[5] = w_status;
	   		    	par[6] = "Mp30p01_1";
	              	try
	            	{
	            	    par[6] = w_operater;
	            	    par[7] = "0";
	            	    par[8] = "0";
	                    JFormattedTextField w_nazpart = new JFormattedTextField();
	                    w_nazpart.setValue(new String(w_artikal.getText().trim()));
	                    TartikliB  = new TartikliCIJEB_Combo(w_nazpart,25,w_poduzece,w_skladiste);
	                    Integer sifra = TartikliB.dlg_part(w_poduzece,w_nazpart,w_skladiste);
	                    if (sifra != null)
	                    {
	                    	w_artikal.setText(""+sifra);
	                    	w_artikal.requestFocus();
	                    } else 
	                    {
	                		w_artikal.setText("");
	                		w_artikal.requestFocus();
	                    }
	                    poruka.setForeground(Color.red);
	                    poruka.setText(Fun.Convert(" "));
	            	}
	            	catch(Exception ep)
	            	{
	            		ep.printStackTrace();
	            	}
	          }
	     }
	    );

	    // Printing needs a saved document; par[8] and par[10] both carry the document number, and
	    // each tip_racuna flag equal to 1 runs its print program, so both run when both flags are
	    // 1.
	    wstampa.addActionListener(new ActionListener()
	     {
	           public void actionPerformed(ActionEvent e)
	           {
	   		    	String par[] = {"","","","","","","","","","",""};
	   		    	par[0] = w_poduzece;
	   		    	par[1] = w_nivo;
	   		    	par[2] = w_skladiste;
	   		    	par[3] = w_trgovina;
	   		    	par[4] = w_godina;
	   		    	par[5] = w_status;
	   		    	if (w_brojizd.getText().trim().compareTo("0") == 0)
	   		    	{
	                   poruka.setForeground(Color.red);
	                   poruka.setText(Fun.Convert("A da prvo napravimo izdatnicu ??? "));
	   		    	}
	   		    	else 
	   		    	{
	              	try
	            	{
	            	    par[6] = w_operater;
	            	    par[7] = w_sifskla.getText().trim();
	            	    par[8] = w_brojizd.getText().trim();
	            	    par[9] = w_tipizda;
	            	    par[10] = w_brojizd.getText().trim();
	            	    if (tip_racuna_1 == 1)
	            	    	Vp04p03_3.main(par);
	            	    if (tip_racuna_2 == 1)
	            	    	Vp04p03_32.main(par);
	                    poruka.setForeground(Color.red);
	                    poruka.setText(Fun.Convert(" "));
	            	}
	            	catch(Exception ep)
	            	{
	            		ep.printStackTrace();
	            	}
	              }
	          }
	     }
	    );

        // OK validates the header, saves the entry row through insert_all and refreshes the parent
        // list; the save result is not checked here, and failures show in poruka or a dialog.
        wok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	if (ctrl_all())
            		{
            		insert_all();
                	parent.pomrefresh();
            		}
            }
        }
        );

        // Deleting needs a saved document and hands company, warehouse, number and type to
        // Vp04p03b_8 with this frame as owner.
        wbrisi.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
	   		    String par[] = {"","","","","","","","","","",""};
	   		    par[0] = w_poduzece;
	   		    par[1] = w_nivo;
	   		    par[2] = w_skladiste;
	   		    par[3] = w_trgovina;
	   		    par[4] = w_godina;
	   		    par[5] = w_status;
  		    	if (w_brojizd.getText().trim().compareTo("0") == 0)
  		    	{
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("A da prvo napravimo račun ??? "));
  		    	}
  		    	else 
  		    	{
              	try
            	{
            	    par[6] = w_operater;
            	    par[7] = w_sifskla.getText().trim();
            	    par[8] = w_brojizd.getText().trim();
            	    par[9] = w_tipizda;
            	    Vp04p03b_8.main(par,f1);
            	}
            	catch(Exception ep)
            	{
            		ep.printStackTrace();
            	}
  		    	}
            }
        }
        );

        wcancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                clear_all();
            }
        }
        );

        // Exit hides the window before refreshing the parent and closing the connection, then
        // disposes it even if those steps fail.
        wexit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setVisible(false);
            	try
            	{
                	parent.pomrefresh();
	                con.close();
				} catch (Exception e1)
				{
				}
				dispose();
            }
        }
        );


     	JB_help.addActionListener(new ActionListener()
    	{
			public void actionPerformed(ActionEvent A) 
			{
			    // The help file path is built from the configured help directory and w_prghelp.
			    String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {

						e.printStackTrace();
				}
			}
		}
      	);

        // Loads the line in the selected grid row into the entry row for change; the line number
        // comes from that row's column 0.
        wispravak.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                poruka.setText(" ");
                int yk = jt.getSelectedRow();           
	        	   if (yk > -1)
	        		   try 
	        		   {
	        		   		citaj_stavku(yk);
	        		   } 
	        		   catch (Exception ep) 
	        		   {
	        			   ep.printStackTrace();
	        		   }            
	        	   else
	        	   {
	                   poruka.setForeground(Color.red);
	                   poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
	        	   }
            }
        }
        );
	

        JPanel p = new JPanel();
        p.add(wok);
        p.add(wispravak);
        p.add(wbrisi);
        p.add(wcancel);
        p.add(wstampa);
        p.add(JB_help);
        p.add(wexit);

        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        DecimalFormat kune    = new DecimalFormat("##,###,##0.00");

        // getFileStats gives 999 numbered blank rows, so the grid always has a row for every
        // possible line.
        Object[][] stats = getFileStats();

        // No cell can be edited in place; lines change only through the entry row.
        jt = new JTable(stats,titles)
        {
			private static final long serialVersionUID = 1L;
			public boolean isCellEditable(int rowIndex, int mColIndex)
            {
            	return false;
            }
        };
        // Enter moves to the next cell instead of the next row, in every focus context of the
        // grid.
        jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        // With auto-resize off the preferred widths below are kept and the grid scrolls sideways
        // when wider than its pane.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(false);

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);

        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) 
        {
          ((TableColumn)enum1.nextElement()).setHeaderRenderer(
            h_renderer);
        }

        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(110);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(230);
        jt.getColumnModel().getColumn(4).setPreferredWidth(50);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(80);
        jt.getColumnModel().getColumn(7).setPreferredWidth(80);
	  	        

        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(SwingConstants.CENTER);

        
		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(right);
		TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(right);
		TableColumn art1 = jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(right);
        TableColumn kolicina = jt.getColumnModel().getColumn(5);
        // Quantity, price and discount all use the two-decimal renderer, so a quantity of 1.125
        // shows as 1.13 in the grid.
        kolicina.setCellRenderer(new DecimalRenderer(kune));
        TableColumn cijena = jt.getColumnModel().getColumn(6);
        cijena.setCellRenderer(new DecimalRenderer(kune));
        TableColumn rabat = jt.getColumnModel().getColumn(7);
        rabat.setCellRenderer(new DecimalRenderer(kune));

		// If args[8] and args[10] parse, the stored document is loaded and every header code
		// checked; a parse failure, or args shorter than 11 entries, leaves a new document on the
		// launch warehouse.
		try
		{

			insert_brojizd = Integer.parseInt(args[8]);
	    	w_sifskla.setValue(new Integer(args[10]));
			citaj_izdatnicu(true);
			citaj_skladiste();
			citaj_obracpp();
			citaj_sifprom();
			citaj_sifpart();
			protect_glava();
			
			
		} catch (Exception e1)
		{
			insert_brojizd = 0;
        	w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
			citaj_skladiste();
        	// The literal 0001 is an octal int equal to 1, so a new document starts with tax type
        	// 1 and replaces def_obracpp.
        	w_obracpp.setValue(new Integer(0001));
			citaj_obracpp();
		}
		

		JScrollPane jsp = new JScrollPane(jt);
		
        final JPanel textControlsPane = new JPanel();
        JPanel p2 = new JPanel();
        p2.add(otvori_glavu);
        p2.add(ispravi_glavu);
        
        // Left offsets of the label and field columns in the header rows of the form layout.
        int poz_1=  30;
        int poz_2= 130;
        int poz_3= 230;
        int poz_4= 360;
        int poz_5= 470;
        int poz_6= 550;
        int poz_7= 650;
        int poz_8= 900;

        // Each entry attaches one edge or centre of a component, named as in the add calls below,
        // to the form or to another component plus an offset; a name here must match its add call.
        String [] constraints =
                {
                 "l_brojizd.top=form.top+20"
                ,"l_brojizd.left=form.left+"+poz_1
                ,"w_brojizd.left=form.left+"+poz_2
                ,"w_brojizd.top=l_brojizd.top"
                ,"l_datizd.top=l_brojizd.top"
                ,"l_datizd.left=form.left+"+poz_3
                ,"w_datizd.left=form.left+"+poz_4
                ,"w_datizd.top=l_datizd.top"
                ,"w_datizd.right=l_sifpart.left-10"
                ,"l_sifpart.top=l_brojizd.top"
                ,"l_sifpart.left=form.left+"+poz_5
                ,"w_sifpart.left=form.left+"+poz_6
                ,"w_sifpart.top=l_datizd.top"
                ,"Csifpart.left=form.left+"+poz_7
                ,"Csifpart.top=l_datizd.top"
                ,"Csifpart.right=form.right-20"
                
                ,"l_kratki_opis.top=l_sifpart.bottom+10"
                ,"l_kratki_opis.left=form.left+"+poz_1
                ,"w_kratki_opis.left=form.left+"+poz_2
                ,"w_kratki_opis.top=l_kratki_opis.top"
                ,"w_kratki_opis.right=Csifpart.right"

                ,"l_opis.top=l_kratki_opis.bottom+10"
                ,"l_opis.left=form.left+"+poz_1
                ,"opis_pane.left=form.left+"+poz_1
                ,"opis_pane.top=l_opis.bottom+10"
                ,"opis_pane.right=form.hcenter-10"
                ,"opis_pane.bottom=opis_pane.top+150"

                ,"l_komentar.top=l_opis.top"
                ,"l_komentar.left=form.hcenter+10"
                ,"komentar_pane.top=l_opis.bottom+10"
                ,"komentar_pane.left=form.hcenter+10"
                ,"komentar_pane.right=form.right-20"
                ,"komentar_pane.bottom=komentar_pane.top+150"

                ,"l_prioritet.top=komentar_pane.bottom+12"
                ,"l_prioritet.left=form.left+"+poz_1
                ,"w_prioritet.left=form.left+"+poz_2
                ,"w_prioritet.top=l_prioritet.top"

                ,"l_status.top=l_prioritet.bottom+12"
                ,"l_status.left=form.left+"+poz_1
                ,"w_statusct.vcenter=l_status.vcenter"
                ,"w_statusct.left=form.left+"+poz_2
                ,"Cstatus.vcenter=l_status.vcenter"
                ,"Cstatus.left=faktCombo.right+10"
                ,"Cstatus.right=opis_pane.right"

                ,"l_fakturirati.top=l_status.bottom+12"
                ,"l_fakturirati.left=form.left+"+poz_1
                ,"faktCombo.vcenter=l_fakturirati.vcenter"
                ,"faktCombo.left=form.left+"+poz_2
                
                ,"l_projekt.top=l_fakturirati.bottom+12"
                ,"l_projekt.left=form.left+"+poz_1
                ,"w_projekt.vcenter=l_projekt.vcenter"
                ,"w_projekt.left=form.left+"+poz_2
                ,"Cprojekt.vcenter=l_projekt.vcenter"
                ,"Cprojekt.left=faktCombo.right+10"
                ,"Cprojekt.right=opis_pane.right"
                
                ,"l_datum_rjeseno.top=l_projekt.bottom+12"
                ,"l_datum_rjeseno.left=form.left+"+poz_1
                ,"w_datum_rjeseno.vcenter=l_datum_rjeseno.vcenter"
                ,"w_datum_rjeseno.left=form.left+"+poz_2
                ,"w_datum_rjeseno.right=w_datum_rjeseno.left+100"



                
                ,"l_sifskla.top=komentar_pane.bottom+12"
                ,"l_sifskla.left=komentar_pane.left"
                ,"w_sifskla.top=l_sifskla.top"
                ,"w_sifskla.left=l_sifskla.right+20"
                ,"Csifskla.vcenter=w_sifskla.vcenter"
                ,"Csifskla.left=w_sifskla.right+20"
                ,"Csifskla.right=komentar_pane.right"

                ,"l_sifprom.top=l_sifskla.bottom+12"
                ,"l_sifprom.left=l_sifskla.left"
                ,"w_sifprom.top=l_sifprom.top"
                ,"w_sifprom.left=l_sifprom.right+20"
                ,"Csifprom.vcenter=w_sifprom.vcenter"
                ,"Csifprom.left=Csifskla.left"
                ,"Csifprom.right=Csifskla.right"

                ,"l_obracpp.top=l_sifprom.bottom+12"
                ,"l_obracpp.left=l_sifskla.left"
                ,"w_obracpp.top=l_obracpp.top"
                ,"w_obracpp.left=w_sifskla.left"
                ,"Cobracpp.vcenter=w_obracpp.vcenter"
                ,"Cobracpp.left=Csifskla.left"
                ,"Cobracpp.right=Csifskla.right"

                ,"l_rabgla.top=l_obracpp.bottom+12"
                ,"l_rabgla.left=l_sifskla.left"
                ,"w_rabgla.top=l_rabgla.top"
                ,"w_rabgla.left=w_sifskla.left"

                ,"l_dvo.top=l_rabgla.bottom+12"
                ,"l_dvo.left=l_sifskla.left"
                ,"w_dvo.top=l_dvo.top"
                ,"w_dvo.left=w_sifskla.left"

                ,"l_okvir1.top=l_dvo.bottom+10"
                ,"l_okvir1.left=form.left+5"
                ,"l_okvir1.right=jsp.right"
                ,"l_okvir1.bottom=l_okvir1.top+80"

                ,"jsph.top=l_okvir1.top+1"
                ,"jsph.left=l_okvir1.left+1"
                ,"jsph.bottom=jsph.top+47"
                ,"jsph.right=l_okvir1.right-1"

                
                ,"wartikli.bottom=l_okvir1.bottom"
                ,"wartikli.left=l_okvir1.right+20"

                ,"wartikli1.bottom=l_okvir1.bottom"
                ,"wartikli1.left=wartikli.right+20"

                ,"wprebaci.bottom=l_okvir1.bottom"
                ,"wprebaci.left=wartikli1.right+20"

                
                ,"w_redbr.top=jsph.bottom+5"
                ,"w_redbr.left=form.left+20"
                ,"w_artikal.top=w_redbr.top"
                ,"w_artikal.left=form.left+70"
                ,"w_artikal.right=w_artikal.left+100"
                ,"w_sifart.top=w_redbr.top"
                ,"w_sifart.left=form.left+180"
                ,"w_nazart.top=w_redbr.top"
                ,"w_nazart.left=form.left+260"
                ,"w_nazart.right=form.left+490"
                ,"w_jm.top=w_redbr.top"
                ,"w_jm.left=form.left+500"
                ,"w_kolicina.top=w_redbr.top"
                ,"w_kolicina.left=form.left+545"
                ,"w_kolicina.right=w_kolicina.left+75"
                ,"w_cijena.top=w_redbr.top"
                ,"w_cijena.left=form.left+625"
                ,"w_cijena.right=w_cijena.left+75"
                ,"w_rabat.top=w_redbr.top"
                ,"w_rabat.left=form.left+715"

                ,"jsp.top=form.top+500"
                ,"jsp.bottom=poruka.top-10"
                ,"jsp.left=form.left"
                ,"jsp.right=form.left+790"

                ,"jspn.top=jsp.top"
                ,"jspn.left=jsp.right+30"
                ,"jspn.bottom=jsp.bottom"
                ,"jspn.right=form.right-30"


                ,"poruka.bottom=p.top-10"
                ,"poruka.left=form.left"
                ,"poruka.right=form.right"

                ,"p.bottom=form.bottom-10"
                ,"p.left=form.left+10"


                ,"plus_notes.bottom=form.bottom-10"
                ,"plus_notes.left=jspn.left"

                ,"minus_notes.bottom=form.bottom-10"
                ,"minus_notes.right=jspn.right"

                ,"plus_notes.bottom=form.bottom-10"
                ,"plus_notes.left=jspn.left"

                ,"otvori_glavu.bottom=form.bottom-10"
                ,"otvori_glavu.right=ispravi_glavu.left"

                ,"ispravi_glavu.bottom=form.bottom-10"
                ,"ispravi_glavu.right=jsp.right"

                };	

            // Layout built from the constraint strings, with its debug output off.
            XmFormLayout mfm = new XmFormLayout(constraints);
            mfm.setDebug(false);
            textControlsPane.setLayout(mfm);
            textControlsPane.setPreferredSize(new Dimension(300, 300));


            textControlsPane.add("l_brojizd",l_brojizd);
            textControlsPane.add("w_brojizd",w_brojizd);
            textControlsPane.add("l_datizd",l_datizd);
            textControlsPane.add("w_datizd",w_datizd);

            textControlsPane.add("l_sifpart",l_sifpart);
            textControlsPane.add("w_sifpart",w_sifpart);
            textControlsPane.add("Csifpart",Csifpart);
            
            textControlsPane.add("l_kratki_opis",l_kratki_opis);
            textControlsPane.add("w_kratki_opis",w_kratki_opis);

            textControlsPane.add("l_opis",l_opis);
            textControlsPane.add("opis_pane",opis_pane);

            textControlsPane.add("l_prioritet",l_prioritet);
            textControlsPane.add("w_prioritet",w_prioritet);

            textControlsPane.add("l_status",l_status);
            textControlsPane.add("w_statusct",w_statusct);
            textControlsPane.add("Cstatus",Cstatus);

            textControlsPane.add("l_komentar",l_komentar);
            textControlsPane.add("komentar_pane",komentar_pane);

            textControlsPane.add("l_fakturirati",l_fakturirati);
            textControlsPane.add("faktCombo",faktCombo);

            textControlsPane.add("l_projekt",l_projekt);
            textControlsPane.add("w_projekt",w_projekt);
            textControlsPane.add("Cprojekt",Cprojekt);

            textControlsPane.add("l_datum_rjeseno",l_datum_rjeseno);
            textControlsPane.add("w_datum_rjeseno",w_datum_rjeseno);

            textControlsPane.add("l_sifskla",l_sifskla);
            textControlsPane.add("w_sifskla",w_sifskla);
            textControlsPane.add("Csifskla",Csifskla);
            
            textControlsPane.add("l_sifprom",l_sifprom);
            textControlsPane.add("w_sifprom",w_sifprom);
            textControlsPane.add("Csifprom",Csifprom);

            textControlsPane.add("l_obracpp",l_obracpp);
            textControlsPane.add("w_obracpp",w_obracpp);
            textControlsPane.add("Cobracpp",Cobracpp);
            
            textControlsPane.add("l_rabgla",l_rabgla);
            textControlsPane.add("w_rabgla",w_rabgla);

            textControlsPane.add("l_dvo",l_dvo);
            textControlsPane.add("w_dvo",w_dvo);

            textControlsPane.add("jsph",jsph);
            textControlsPane.add("l_okvir1",l_okvir1);

            textControlsPane.add("wartikli",wartikli);
            textControlsPane.add("wartikli1",wartikli1);
            textControlsPane.add("wprebaci",wprebaci);
            textControlsPane.add("w_redbr",w_redbr);
            textControlsPane.add("w_artikal",w_artikal);
            textControlsPane.add("w_sifart",w_sifart);
            textControlsPane.add("w_nazart",w_nazart);
            textControlsPane.add("w_jm",w_jm);
            textControlsPane.add("w_kolicina",w_kolicina);
            textControlsPane.add("w_cijena",w_cijena);
            textControlsPane.add("w_rabat",w_rabat);
            textControlsPane.add("jsp",jsp);
            textControlsPane.add("jspn",jspn);
            textControlsPane.add("poruka",poruka);
            textControlsPane.add("p",p);
            textControlsPane.add("plus_notes",plus_notes);
            textControlsPane.add("minus_notes",minus_notes);
            textControlsPane.add("otvori_glavu",otvori_glavu);
            textControlsPane.add("ispravi_glavu",ispravi_glavu);

    	setContentPane(textControlsPane);
       
		// After the content pane is set the document is loaded again and the header locked; on
		// failure only the tax type is rechecked.
		try
		{
			insert_brojizd = Integer.parseInt(args[8]);
	    	w_sifskla.setValue(new Integer(args[10]));
			citaj_izdatnicu(true);
			protect_glava();
			
			
		} catch (Exception e1)
		{
			insert_brojizd = 0;
			citaj_obracpp();
		}
    	citaj_broj_stavke();
    	w_redbr.setValue(new Integer(w_broj_stavke));
    }
 

    /**
     * Required by the ActionListener interface; every button here has its own listener.
     */
    public void actionPerformed(ActionEvent e) 
    {
	};

	/**
	 * Tries the input as a barcode first; read_art_2 then puts the article number into w_sifart
	 * and read_art_1 loads that article. Otherwise the input itself is treated as an article
	 * number, e.g. "100" with no barcode row loads article 100.
	 */
	private boolean ctrl_art(String s)
    {
    	if (!read_art_2(s))
    	{
	    	if (!read_art_1(s))
    	    	return false;
    	} else
    	if (!read_art_1(w_sifart.getText().trim()))
    	    	return false;
    	else
    		return true;
    
    
		return true;
	}

    /**
     * Loads number, name, unit, pet and ambalaza for the article, then its price from tcijene for
     * the shop given by the warehouse field; a missing price sets 0 and warns but still returns
     * true.
     */
    private boolean read_art_1(String s) 
    {
    	System.out.println("Artikal artikal");

        // Only input that Long.parseLong accepts reaches the SQL below, where it is placed into
        // the text of the query.
        long n_uneseno   = 0;
        try
        {
            n_uneseno=Long.parseLong(s);
        }
        catch (Exception e1)
        {
        	poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
            return false;
        }
        try 
        {
        	String sql="select t1.sifart ,    " +
        	"       t1.nazart ,    " +
        	"       t1.ambalaza,    " +
        	"       t1.jmjere  ,    " +
        	"       t1.pet       " +
        	"  from tartikli t1   " +
    			"   where          t1.sifart    = "+s.trim()+"   "+
        		" and     t1.poduzece  = "+w_poduzece;
        	System.out.println(sql);
        	Statement          stmt_read = con.createStatement();
        	ResultSet               rs = stmt_read.executeQuery(sql);
        	if (!rs.next()) 
        	{
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                stmt_read.close();
        		return false;
        	}
        	System.out.println("Artikallllllllll");
        	w_sifart.setValue(new Integer(Fun.myGetInt(rs,"sifart")));
        	w_nazart.setValue(Fun.myGetString(rs,"nazart"));
        	w_jm.setValue(Fun.myGetString(rs,"jmjere"));
		  	tartikli_pet       = rs.getDouble("pet"); 
	        tartikli_ambalaza  = rs.getString("ambalaza");
        	stmt_read.close();
        } 
        catch (Exception  sqle) 
        {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        	return false;
        }
        try 
        {
        	String sql    ="select cijena1  ,       bropri   ,       "+
        	"datpri   ,        brstapri    from tcijene    where         sifart    = "+s.trim()
        	+" and    poduzece  = "+w_poduzece+" and    siftrg    = "+w_sifskla.getText();
        	System.out.println(sql);
        	Statement          stmt_read = con.createStatement();
        	ResultSet               rs = stmt_read.executeQuery(sql);
        if (!rs.next())
            {
        	w_cijena.setValue(new Double(0));
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("ARTIKAL NEMA CIJENU !!!! !! "));
            }
             else
            {
	        	w_cijena.setValue(new Double(Fun.myGetDouble(rs,"cijena1")));
            }
        	stmt_read.close();
        } 
        catch (Exception  sqle) 
        {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
	        return false;
        }

		return true;
	}

    /**
     * Looks up an article by its trimmed text code; on a match the article number goes into both
     * the article field and w_sifart, and only the first matching row is used.
     */
    private boolean read_art_4(String s) 
    {
   	 try
   	 {
    	 String sql=" select sifart from tartikli where "+
    	 "            trim(sifartc) = ?" +
    	 "           and poduzece = "+w_poduzece.trim();
    	 Fun.MyDebug("charart="+sql);
    	 PreparedStatement stmt_read = con.prepareStatement(sql);
    	 stmt_read.setString(1, s.trim());
    	 ResultSet rs   = stmt_read.executeQuery();
    	 if (!rs.next())
         {
         	stmt_read.close();
    		return false;
  		 }
         w_artikal.setText(Fun.myGetString(rs,"sifart"));
         w_sifart.setValue(new Integer(Fun.myGetInt(rs,"sifart")));
    	 stmt_read.close();
     }
     catch (Exception sqle)
     {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
     }
		return true;
	}
    
    /**
     * Grid editor for the article column: it opens with the cell text, enables the search button,
     * moves w_editor from 0 to 1 and makes its text field the target for the article picker.
     */
    public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor 
    {
 		JComponent component = new JTextField();  
 		public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int rowIndex,int vColIndex) 
        {
 			Fun.registerEnter(component);
 	     	((JTextField)component).setText((String)value);
 	        	wartikli.setEnabled(true);
 	        	if (w_editor == 0)
 	        		w_editor = 1;
 	        	w_editor1 = 0;
 	        	p_artikal = component;
        return component;
        	}
 		
        /**
         * With w_dali_help_enter 0, or for empty or digit-only input, the typed text is returned
         * as is. Other text opens a search dialog whose chosen code is put into the field, but ""
         * is returned, so the first stop is refused and the next one finds the code: typing a name
         * and picking 42 leaves "42" for the second attempt.
         */
        public Object getCellEditorValue() 
        {
        	if (w_dali_help_enter == 0)
         		return ((JTextField)component).getText();

            JTextField pom = (JTextField)component;
            String   s_uneseno   = pom.getText().trim();
            long n_uneseno   = 0;
            if (s_uneseno.length() == 0)
            {
            	Fun.MyDebug("nisi bre nista uneso="+s_uneseno);
         		return ((JTextField)component).getText();
            }
            else
            {
                try
                {
                    n_uneseno=Long.parseLong(s_uneseno);
                    return ((JTextField)component).getText();
                }
                catch (Exception e1)
                {
                	JFormattedTextField w_nazpart = new JFormattedTextField();
                    w_nazpart.setValue(new String(s_uneseno));
                    Tartikli  = new TartikliCIJE_ZAL_Combo(w_nazpart,25,w_poduzece,w_skladiste,w_godina,w_dali_sa_zalihama0);
                    Integer sifra = Tartikli.dlg_part(w_poduzece,w_nazpart,w_skladiste,w_godina,w_dali_sa_zalihama0);
                    if (sifra != null)
                    	((JTextField)component).setText(""+sifra);
                    else 
                    ((JTextField)component).setText("");
                    return "";
                }
            }

        }

        /**
         * Refuses an empty article with a message, then validates and fills the row through the
         * grid version of ctrl_art; on success it disables the search button, remembers the row in
         * w_y and advances w_editor from 1 to 2.
         */
        public boolean stopCellEditing() 
        {
            String s = (String)getCellEditorValue();
            if ("".compareTo(s) == 0) 
            {
            	werrmsg = Fun.Convert("Unos artikla je obavezan !");
            	poruka.setForeground(Color.red);
            	poruka.setText(werrmsg);
            	return false;
        	}
        	werrmsg = "          ";
        	poruka.setText(werrmsg);
    		poruka.setForeground(Color.green.darker());
            // VALIDATE ARTIKAL//
    		if (!ctrl_art(s,jt.getEditingRow())) 
    		{
    			return false;
    		}
     		wartikli.setEnabled(false);
     		w_y = jt.getEditingRow();
     		
			if (w_editor == 1)
				w_editor = 2;
			
            return super.stopCellEditing();
        }
    }
    
    /**
     * Grid editor for quantity: a zero value opens as an empty field, and accepting it stores the
     * number in temp_kolicina and shows the stock after the quantity via ctrl_zalihe, whose result
     * never blocks the edit.
     */
    public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor 
    {
 		DecimalFormat kune    = new DecimalFormat("##,###,##0.00");
 		DecimalFormat posto    = new DecimalFormat("##0.00");
 		JComponent component = new JFormattedTextField(kune);
        public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int rowIndex,int vColIndex) 
        {
        	Fun.registerEnter(component);
       		if (((Double)value).doubleValue() == 0.00)
       			((JFormattedTextField)component).setValue(null);
       		else
       			((JFormattedTextField)component).setValue(value);
       		return component;
        }
		
        public Object getCellEditorValue() 
        {
        	String ppp = ((JTextField)component).getText();
            Double ppd = new Double(MyDouble.parseDouble(ppp));
            return ppd;
        }

        public boolean stopCellEditing() 
        {
        	String s = ((JTextField)component).getText();
        	temp_kolicina = MyDouble.parseDouble(s);
        	ctrl_zalihe();
			if (w_editor == 1)
				w_editor = 2;
            return super.stopCellEditing();
        }
    }

    /**
     * Grid editor for the discount: accepting it stores the rate, shows stock and saves the line
     * through insert_all, keeping the editor open if that fails; success moves w_y to the next row
     * and resets w_editor to 0.
     */
    public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor 
    {
 		DecimalFormat kune    = new DecimalFormat("##,###,##0.00");
 		DecimalFormat posto    = new DecimalFormat("##0.00");
 		JComponent component = new JFormattedTextField(kune);
        public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int rowIndex,int vColIndex) 
        {
        	Fun.registerEnter(component);
       		if (((Double)value).doubleValue() == 0.00)
       			((JFormattedTextField)component).setValue(null);
       		else
       			((JFormattedTextField)component).setValue(value);
       		return component;
        }
		
        public Object getCellEditorValue() 
        {
        	String ppp = ((JTextField)component).getText();
            Double ppd = new Double(MyDouble.parseDouble(ppp));
            return ppd;
        }

        public boolean stopCellEditing() 
        {
        	String s = ((JTextField)component).getText();
			temp_rabsta = MyDouble.parseDouble(s);
			Fun.MyDebug("insert-all-cell editor");
			ctrl_zalihe();
	    	if (!insert_all()) 
	    	{
    			return false;
    		}
	    	else
			w_y++;
			w_editor = 0;
			
            return super.stopCellEditing();
        }
    }

    
    /**
     * Validates the header in a fixed order and stops at the first failure, which has already set
     * its message and focus: year, traffic type present and short enough, then traffic type,
     * partner, warehouse and tax type against their tables.
     */
    private boolean ctrl_all() 
    {
		try 
		{
			// A failure here is only printed and leaves dyear with whatever value it already held.
			ddd    = Fun.FormatDate(w_datizd.getDate(),"dd-MM-yyyy");
			dday   = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear  = ddd.substring(6);
		} 
		catch (Exception sqlf) 
		{
			System.out.println(sqlf);
		}
		// The document date must fall in the working year passed as args[4]; a date in any other
		// year is refused.
		if (Integer.parseInt(w_godina) != Integer.parseInt(dyear))
        {
        	w_datizd.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));
        	return false;
        }
    	int pom = 0;
    	pom = Integer.parseInt(w_sifprom.getText());
    	if (pom == 0)
    	{
    		w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
    		return false;
    	}
        // The traffic-type format has no grouping, so the text length is the digit count: 12345 is
        // refused, 9999 passes.
        if (w_sifprom.getText().trim().length() > 4)
        {
        	w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
        	return false;
        }
    	if (!citaj_sifprom())
	    	return false;
    	if (!citaj_sifpart())
	    	return false;
	    if (!citaj_skladiste())
		    return false;
	    if (!citaj_obracpp())
		    return false;

	    poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));       	
		return true;
	}
    

    /**
     * Grid version of ctrl_art: it fills row red instead of the entry fields, using temp_art after
     * a barcode match.
     */
    private boolean ctrl_art(String s,int red)
    {
    	if (!read_art_2(s))
    	{
	    	if (!read_art_1(s,red))
    	    	return false;
    	} else
    	if (!read_art_1(temp_art,red))
    	    	return false;
    
		poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));       	
		return true;
	}

    /**
     * Writes article number, name and unit into columns 2 to 4 of row red and, when the line
     * discount is still 0, copies the header discount into it. The price in column 6 comes from
     * tcijene, or 0 when none exists, and a nonzero contract price replaces it: 10.00 from tcijene
     * and 9.50 by contract gives 9.50.
     */
    private boolean read_art_1(String s,int red) 
    {

        long n_uneseno   = 0;
        try
        {
            n_uneseno=Long.parseLong(s);
        }
        catch (Exception e1)
        {
        	poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
            return false;
        }
        try 
        {
        	String sql=	
				" select t1.sifart ,    "+
				"        t1.nazart   ,    "+
				"        t1.ambalaza ,    "+
				"        t1.jmjere   ,    "+
				"        t1.pet      ,    "+
				"        t1.sifrogr1 ,    "+
				"        t1.sifrogr2 ,    "+
				"        t1.sifrogr3    "+
				"  from tartikli t1    "+
				"    where          t1.sifart    = "+s.trim()+"   "+
				" and     t1.poduzece  = "+ w_poduzece;
        	Statement          stmt_read = con.createStatement();
        	ResultSet               rs = stmt_read.executeQuery(sql);
        	if (!rs.next())
        	{
        		stmt_read.close();
        		return false;
        	}
        	jt.setValueAt(rs.getString("sifart"),red,2);
        	jt.setValueAt(rs.getString("nazart"),red,3);
        	jt.setValueAt(rs.getString("jmjere"),red,4);
        	if (MyDouble.parseDouble(w_rabat.getText().trim()) == 0.00)
        	{
	        	w_rabat.setValue(new Double(MyDouble.parseDouble(w_rabgla.getText().trim())));
        	}
        	stmt_read.close();
        } 
        catch (Exception  sqle) 
        {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        	return false;
        }
        try 
        {
        	String sql    ="select cijena1    from tcijene    where         sifart    = "+s.trim()
        	+" and    poduzece  = "+w_poduzece+" and    siftrg    = "+w_sifskla.getText();
              	Statement          stmt_read = con.createStatement();
        	ResultSet               rs = stmt_read.executeQuery(sql);
        if (!rs.next())
            {
	        	jt.setValueAt(new Double(0),red,6);
            }
             else
            {
	        	jt.setValueAt(new Double(rs.getDouble("cijena1")),red,6);
	        	
            }
        	stmt_read.close();
        	/* ugovorena cijena ima prednost */
        	if (citaj_ugovor_artikal(s))
        		{
        		if (tugovor_cijena != 0.00)
	        		jt.setValueAt(new Double(tugovor_cijena),red,6);
        		}
        } 
        catch (Exception  sqle) 
        {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
	        return false;
        }
		return true;
	}

    /**
     * Looks for the trimmed input among the company's barcodes; a match only sets w_sifart, and
     * only the first matching row is used.
     */
    private boolean read_art_2(String s) 
    {
    	System.out.println("Artikal barcod");
        try 
        {
        	String sql    =" select * from tbarcod  where barcode  = ?"+
        	"   and poduzece = "+w_poduzece;
        	PreparedStatement  stmt_read = con.prepareStatement(sql);
        	stmt_read.setString(1, s.trim());
        	ResultSet               rs = stmt_read.executeQuery();
        	if (!rs.next())
        	{
        		stmt_read.close();
        		return false;
        	}
        	w_sifart.setValue(new Integer(Fun.myGetInt(rs,"sifart")));
        	System.out.println("Artikal barcod"+temp_art);
        	stmt_read.close();
        } 
        catch (Exception  sqle) 
        {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
	        return false;
        }
		return true;
	}

    /**
     * Reads the article's tax code and then the active (status 0) tporstop rates for that code;
     * without a rate row the line cannot be saved, e.g. tax code 3 without rates gives the "ne
     * postoje prijavljene stope" message.
     */
    private boolean read_art_za_insert(String s) 
    {
        try 
        {
        	String sql=" select " +
        	"t1.sifart ,    "+
        	"t1.nazart ,    "+
        	"t1.sifpor   "+
        	"from tartikli t1 , tcijene t2   "+
        	"   where          t1.sifart    = "+s.trim()+"   "+
        	"              and t1.poduzece  = "+w_poduzece;
            
        	Statement          stmt_read = con.createStatement();
        	ResultSet               rs = stmt_read.executeQuery(sql);
        	if (!rs.next()) 
        		{
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                stmt_read.close();
        		return false;
        		}
        	// The tax code is read as text and parsed, so a null or non-numeric value sends this
        	// method to its catch and fails the insert.
        	tartikli_sifpor     = Integer.parseInt(rs.getString("sifpor"));
        	stmt_read.close();
        } 
        catch (Exception  sqle) 
        {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        	return false;
        }
        
        try 
        	{
        	String sql ="select * from tporstop where  sifpor = "+tartikli_sifpor+
        	" and "+
        	" status =  0 "+
        	" and  poduzece  = "+w_poduzece;
        	Statement          stmt_read = con.createStatement();
        	ResultSet               rs = stmt_read.executeQuery(sql);
            if (!rs.next()) 
            {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !" ));
                stmt_read.close();
        		return false;
        	}
            
          	tporstop_stopa1   = Double.parseDouble(rs.getString("stopa1"  ).trim());
          	tporstop_oznaka1  = rs.getString("oznaka1" ).trim();
          	tporstop_stopa2   = Double.parseDouble(rs.getString("stopa2"  ).trim());
          	tporstop_oznaka2  = rs.getString("oznaka2" ).trim();
          	tporstop_stopa3   = Double.parseDouble(rs.getString("stopa3"  ).trim());
          	tporstop_oznaka3  = rs.getString("oznaka3" ).trim();
          	tporstop_stopa4   = Double.parseDouble(rs.getString("stopa4"  ).trim());
          	tporstop_oznaka4  = rs.getString("oznaka4" ).trim();
        	stmt_read.close();
            
        	} 
        catch (Exception  sqle) 
        {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        	return false;
        }
		return true;
	}
    
    /**
     * Saves the entry row as one transaction: if no document number exists yet it first draws one,
     * writes the header and the tbook row and marks the listed notes. The existing line with the
     * same number is then replaced and the grid row refreshed. On failure everything is rolled
     * back and shown in a dialog; on success the entry row is cleared for the next line.
     */
    private boolean insert_all() 
    {
		try 
		{
	    	con.setAutoCommit(false);
				// Must come first, because it sets w_dali_300, which decides whether the number
				// counter is per warehouse.
				if (!citaj_dalioj())
					throw new Exception(" Greska citaj_dalioj 340 !!");
				if (w_brojizd.getText().trim().compareTo("0") == 0)
					{
					// The number is read and the counter advanced inside the same transaction as
					// the header insert, so a rollback undoes both.
					if (!citaj_broj_izdatnice())
						throw new Exception(" Greska citaj_broj_izdatnice !!");
					if (!update_broj_izdatnice())
						throw new Exception(" Greska update_broj_izdatnice !!");
					if (!dodaj_glavu_izdatnice())
						throw new Exception(" Greska  dodaj_glavu_izdatnice !!");
					if (!dodaj_ct())
						throw new Exception(" Greska  dodaj_ct !!");
					if (!update_notes())
						throw new Exception(" Greska update_stavku_izdatnice !!");
					}
				// From here on the header fields are locked, also for every later line of this
				// document.
				protect_glava();
				// Reads and deletes any stored line with this line number, so saving a line that
				// already exists replaces it instead of duplicating it.
				if (!ctrl_stavku_izdatnice())
					throw new Exception(" Greska ctrl_stavku_izdatnice !!");
				if (!dodaj_stavku_izdatnice())
					throw new Exception(" Greska dodaj_stavku_izdatnice !!");
					// The grid row is w_broj_stavke - 1: with w_broj_stavke 3 the third grid row,
					// index 2, shows the saved values.
					jt.setValueAt(new Integer(Integer.parseInt(w_redbr.getText().trim())),w_broj_stavke-1,0);
					jt.setValueAt(w_artikal.getText().trim(),w_broj_stavke-1,1);
					jt.setValueAt(new Integer(Integer.parseInt(w_sifart.getText().trim())),w_broj_stavke-1,2);
					jt.setValueAt(w_nazart.getText().trim(),w_broj_stavke-1,3);
					jt.setValueAt(w_jm.getText().trim(),w_broj_stavke-1,4);
					jt.setValueAt(new Double(MyDouble.parseDouble(w_kolicina.getText().trim())),w_broj_stavke-1,5);
					jt.setValueAt(new Double(MyDouble.parseDouble(w_cijena.getText().trim())),w_broj_stavke-1,6);
					jt.setValueAt(new Double(MyDouble.parseDouble(w_rabat.getText().trim())),w_broj_stavke-1,7);
					w_editor = 0;
	            	// The number field stops being "0" here, which is how later saves skip the
	            	// header insert.
	            	w_brojizd.setValue(new Integer(insert_brojizd));
	            	arg_brojizd = insert_brojizd;
				con.commit();
		} 
		catch (Exception sqle) 
		{
			try 
			{
				// Rollback is followed by restoring auto-commit and showing the message in a
				// dialog; errors during this clean-up are ignored.
				con.rollback();
				con.setAutoCommit(true);
			    Greska(sqle.getLocalizedMessage());
			} 
			catch (Exception e) 
			{
			}
			return false;
		}
		try 
		{
			con.setAutoCommit(true);
		}
		catch (Exception e) 
		{

		}
	    // Runs only after a successful commit; it also recomputes the next free line number.
	    clear_all();
		return true;
	}

    /**
     * Locks every header field and picker, disables the notes buttons and the copy button, and
     * leaves only the open-lock button enabled; it always returns true.
     */
    private boolean protect_glava() 
    {
    	w_brojizd.setEditable(false);
    	w_datizd.setEnabled(false);
    	w_sifpart.setEditable(false);
    	w_sifskla.setEditable(false);
    	w_rabgla.setEditable(false);
    	w_sifprom.setEditable(false);
    	w_obracpp.setEditable(false);
    	w_dvo.setEditable(false);
    	w_komentar.setEditable(false);
    	w_kratki_opis.setEditable(false);
    	w_opis.setEditable(false);
    	w_komentar.setEditable(false);
    	w_datum_rjeseno.setEnabled(false);
    	
    	// The pickers are disabled through their first child component rather than as a whole.
    	Csifpart.getComponent(0).setEnabled(false);
    	Csifskla.getComponent(0).setEnabled(false);
    	Csifprom.getComponent(0).setEnabled(false);
    	Cobracpp.getComponent(0).setEnabled(false);
    	
    	w_prioritet.setEnabled(false);
    	w_statusct.setEnabled(false);
    	w_projekt.setEnabled(false);
    	
    	Cstatus.getComponent(0).setEnabled(false);
    	faktCombo.setEnabled(false);
    	Cprojekt.getComponent(0).setEnabled(false);
    	
    	plus_notes.setEnabled(false);
    	minus_notes.setEnabled(false);
    	
    	otvori_glavu.setEnabled(true);
    	ispravi_glavu.setEnabled(false);
    	wprebaci.setEnabled(false);
    	
    	return true;
	}

    /**
     * Opens the header for change: partner, date, traffic type, tax type, days, texts and the
     * tbook fields become editable, while the number, warehouse and header discount stay locked.
     * The open-lock button is disabled and the confirm-lock button enabled.
     */
    private boolean enable_glava() 
    {
    	w_brojizd.setEditable(false);
    	w_datizd.setEnabled(true);
    	w_sifpart.setEditable(true);
    	w_sifskla.setEditable(false);
    	w_rabgla.setEditable(false);
    	w_sifprom.setEditable(true);
    	w_obracpp.setEditable(true);
    	w_dvo.setEditable(true);
    	w_komentar.setEditable(true);
    	w_kratki_opis.setEditable(true);
    	w_opis.setEditable(true);
    	w_komentar.setEditable(true);
    	w_datum_rjeseno.setEnabled(true);
    	
    	Csifpart.getComponent(0).setEnabled(true);
    	Csifskla.getComponent(0).setEnabled(false);
    	Csifprom.getComponent(0).setEnabled(true);
    	Cobracpp.getComponent(0).setEnabled(true);
    	
    	w_prioritet.setEnabled(true);
    	w_statusct.setEnabled(true);
    	w_projekt.setEnabled(true);
    	
    	Cstatus.getComponent(0).setEnabled(true);
    	faktCombo.setEnabled(true);
    	Cprojekt.getComponent(0).setEnabled(true);
    	
    	otvori_glavu.setEnabled(false);
    	ispravi_glavu.setEnabled(true);
    	
    	return true;
	}

    /**
     * Resets the entry row, recomputes the next free line from the grid and makes the article
     * field editable again, which also ends a change started by citaj_stavku; it always returns
     * true.
     */
    private boolean clear_all() 
    {
		try 
		{
			w_redbr.setValue(new Integer(0));
	    	w_artikal.setValue(new String(""));
	    	w_sifart.setValue(new Integer(0));
	    	w_nazart.setValue(new String(""));
	    	w_jm.setValue(new String(""));
	    	w_kolicina.setValue(new Double(0));
	    	w_cijena.setValue(new Double(0));
	    	w_rabat.setValue(new Double(0));
            citaj_broj_stavke();
	    	w_redbr.setValue(new Integer(w_broj_stavke));
	    	w_artikal.setEnabled(true);
	    	w_artikal.setEditable(true);
	    	w_artikal.requestFocus();
	    	w_ispravak = 0;
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

    /**
     * Reads the oj flag of document type 340 into w_dali_300; a missing row fails with a message
     * and a database error fails without one.
     */
    private boolean citaj_dalioj() 
    {
		try 
		{
    	String sql=	
		" select oj from tvrdokum where "+
		"       poduzece = "+w_poduzece + " and "+
		"    sifdok =  340 ";
		
    	Statement          stmt_read = con.createStatement();
	    ResultSet               rs = stmt_read.executeQuery(sql);
	    if (rs.next()) 
	    	{
	    	w_dali_300 = Integer.parseInt(rs.getString("oj"));
	    	rs.close();
	    	stmt_read.close();
	    	return true;
	    	}
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("Dokument 340 misteriozno nestao :)) "));
	    rs.close();
	    stmt_read.close();
       }
       catch (Exception sqle) 
       {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
  		   return false;
       }
	   return false;
	}

    /**
     * Reads the current counter for type 340 and the working year into insert_brojizd; the counter
     * holds the number to use now, e.g. broj 17 gives document 17 and update_broj_izdatnice then
     * stores 18.
     */
    private boolean citaj_broj_izdatnice()
    {
    	try 
    	{
        	String sql    =
        	"select broj          "+
        	"from tbroj        "+
        	"where poduzece  = "+w_poduzece+          	
        	"   and godina    = "+w_godina +
        	"   and sifdok    = 340 ";
        // When the counter is per warehouse the warehouse field narrows the row.
        if (w_dali_300 == 1)
        	{
        	sql=sql+
        	"   and oj        = "+w_sifskla.getText();
        	}
        	Statement          stmt_read = con.createStatement();
        	ResultSet               rs = stmt_read.executeQuery(sql);
        	if (rs.next()) 
        	{
        		insert_brojizd = Fun.myGetInt(rs,"broj");;
        		rs.close();
        		stmt_read.close();
        		return true;
        	}
        	poruka.setForeground(Color.red);
        	poruka.setText(Fun.Convert("Broj 340 misteriozno nestao :)) "));
        	rs.close();
        	stmt_read.close();
    	} 
    	catch (Exception  sqle) 
    	{
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
    	}
		return false;
	}

    /**
     * Stores insert_brojizd + 1 in the same counter row that citaj_broj_izdatnice read, with the
     * same warehouse condition.
     */
    private boolean update_broj_izdatnice() 
    {
		try 
		{
			String pom = "";
			if (w_dali_300 == 1)
				pom = "   and oj        = " + w_sifskla.getText();
			PreparedStatement stmt =	con.prepareStatement("update tbroj         "+
			"set broj = ?      "+
			"where poduzece  = " +w_poduzece+			
			"   and godina    = "+w_godina+
			"   and sifdok    =  340 "+pom);
			stmt.setInt(1, insert_brojizd + 1);
			stmt.executeUpdate();
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(sqle.getMessage());
			return false;
		}
		return true;
	}

    /**
     * Inserts the header row: 31 columns with 29 placeholders, because punidat and datobr are
     * written as literal null. Both datizd and datfak take the document date; autom comes from the
     * invoicing choice; and sifart takes the article currently in the entry row.
     */
    private boolean dodaj_glavu_izdatnice() 
    {
		try 
		{
			PreparedStatement stmt = con.prepareStatement(
			"insert into tnalgla_vp ("+
			"  poduzece ,   "+
			"  brojizd  ,   "+
			"  godizd   ,   "+
			"  datizd   ,   "+
			"  sifpart  ,   "+
			"  vlapart  ,   "+
			"  sifprom  ,   "+
			"  datfak   ,   "+
			"  brojfak  ,   "+
			"  sifskla  ,   "+
			"  statusdo ,   "+
			"  obracpp  ,   "+
			"  tippart  ,   "+
			"  siftipk  ,   "+
			"  rabgla   ,   "+
			"  tipizda  ,   "+
			"  punidat  ,   "+
			"  sysdat   ,   "+
			"  datobr   ,   "+
			"  kamion   ,   "+
			"  autom    ,   "+
			"  rokdvo   ,   "+
			"  nacotp   ,   "+
			"  izdat    ,   "+
			"  komentar ,   "+
			"  sifval   ,   "+
			"  siftrg   ,   "+
			"  bropri   ,   "+
			"  broobr   ,   "+
			"  sifart   ,   "+
			"  kor_ime    "+
    		") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, "+
    		"           ?,null,?,null,?,?,?,?,?,?,?,?,?,?,?,?"+
    		")"
			);

    		stmt.setInt(1,  Integer.parseInt(w_poduzece));
    		stmt.setInt(2,  insert_brojizd);
    		stmt.setInt(3,  Integer.parseInt(w_godina));

             	try
        	{
    			ddd    = Fun.FormatDate(w_datizd.getDate(),"dd-MM-yyyy");
    			dday   = ddd.substring(0,2);
    			dmonth = ddd.substring(3,5);
    			dyear  = ddd.substring(6);
    			// Rebuilds the date as yyyy-MM-dd, the form java.sql.Date.valueOf accepts;
    			// "DD-MM-YYYY" becomes "YYYY-MM-DD".
    			novi_datum= dyear+"-"+dmonth+"-"+dday;
    			stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
            }
            catch (Exception sqlf)
            {
                System.out.println(sqlf);
            }

    		stmt.setInt(5, Integer.parseInt(w_sifpart.getText()));
    		stmt.setInt(6, Integer.parseInt(w_vlapart));
    		stmt.setInt(7, Integer.parseInt(w_sifprom.getText()));

             	try
        	{
    			ddd    = Fun.FormatDate(w_datizd.getDate(),"dd-MM-yyyy");
    			dday   = ddd.substring(0,2);
    			dmonth = ddd.substring(3,5);
    			dyear  = ddd.substring(6);
    			novi_datum= dyear+"-"+dmonth+"-"+dday;
    			stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
            }
            catch (Exception sqlf)
            {
                System.out.println(sqlf);
            }


    		stmt.setInt(9, insert_brojfak);
    		stmt.setInt(10, Integer.parseInt(w_sifskla.getText()));
    		stmt.setInt(11, 0);
    		stmt.setInt(12, Integer.parseInt(w_obracpp.getText()));
    		stmt.setString(13, " ");
    		stmt.setInt(14, 0);
    		stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText()));
    		stmt.setInt(16, Integer.parseInt(w_tipizda));

             	try
        	{
    			// The system date is cut from the w_sysdat text by position, so it assumes day at
    			// 0-2, month at 3-5 and year from 6, as the default dd/MM/yyyy pattern produces.
    			ddd    = w_sysdat.getText();
    			dday   = ddd.substring(0,2);
    			dmonth = ddd.substring(3,5);
    			dyear  = ddd.substring(6);
    			novi_datum= dyear+"-"+dmonth+"-"+dday;
    			stmt.setDate(17,java.sql.Date.valueOf(novi_datum));
            }
            catch (Exception sqlf)
            {
                System.out.println(sqlf);
            }

    		stmt.setString(18, " ");
    		// Placeholder 19 is autom: 0 for "Da" and 1 for "Ne".
    		if (faktCombo.getSelectedIndex() == 0)
    			stmt.setInt(19, 0);
    		else
    			stmt.setInt(19, 1);

    		stmt.setInt(20, Integer.parseInt(w_dvo.getText()));
    		stmt.setString(21, w_nacin_otp.getText() );
    		stmt.setString(22, "  ");
            // The comment goes through Fun.safeSetString with a 4096 limit.
            Fun.safeSetString(stmt,23,w_komentar.getText(),4096);
    		stmt.setInt(24, 0);
    		stmt.setInt(25, 0);
    		stmt.setInt(26, Integer.parseInt(w_primka.getText()));
    		stmt.setInt(27, 0);
    		stmt.setInt(28, Integer.parseInt(w_sifart.getText()));
    		stmt.setString(29, w_operater );

            // The success text is set before the insert runs; if the insert fails the catch
            // replaces it with the error in red.
            poruka.setForeground(Color.green.darker());
 
 
            if (arg_brojizd ==0)
                poruka.setText("Podaci dodani");
            else
                poruka.setText("Podaci ažurirani");

            Fun.MyDebug(stmt.toString());
    			stmt.executeUpdate();
            stmt.close();

 		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(sqle.getMessage());
			return false;
		}
		return true;
	}

    /**
     * Inserts the tbook row whose red_br equals the document number, carrying the descriptions,
     * priority, status, partner, project, operator and solved date. It then sets autom in the
     * header again from the invoicing choice.
     */
    private boolean dodaj_ct() 
    {
		try 
		{
			PreparedStatement stmt = con.prepareStatement(
			"insert into tbook ("+
			"  poduzece ,   "+
			"  godizd   ,   "+
			"  sifskla  ,   "+
			"  red_br   ,   "+
			"  datum_upisa,   "+
			"  kratki_opis,   "+
			"  opis     ,   "+
			"  prioritet,   "+
			"  status   ,   "+
			"  partner  ,   "+
			"  projekt  ,   "+
			"  upisao   ,   "+
			"  datum_rjeseno,   "+
			"  utroseno_vremena,   "+
			"  fakturirati,   "+
			"  fakturirati_sati,   "+
			"  broj_obrade,   "+
			"  opis_radnog_naloga,   "+
			"  broj_radnog_naloga,   "+
			"  datum_obrade,   "+
			"  statusct    ,   "+
			"  statusfakt   "+
    		") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"+
    		")"
			);
    		stmt.setInt(1,  Integer.parseInt(w_poduzece));
    		stmt.setInt(2,  Integer.parseInt(w_godina));
    		stmt.setInt(3, Integer.parseInt(w_sifskla.getText()));
    		stmt.setInt(4,  insert_brojizd);

             	try
        	{
    			ddd    = Fun.FormatDate(w_datizd.getDate(),"dd-MM-yyyy");
    			dday   = ddd.substring(0,2);
    			dmonth = ddd.substring(3,5);
    			dyear  = ddd.substring(6);
    			novi_datum= dyear+"-"+dmonth+"-"+dday;
    			stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
            }
            catch (Exception sqlf)
            {
                System.out.println(sqlf);
            }
            Fun.safeSetString(stmt,6, w_kratki_opis.getText().trim(),250);
            Fun.safeSetString(stmt,7, w_opis.getText().trim(),2048);
    		stmt.setInt(8, Integer.parseInt(w_prioritet.getText().trim()));

            // The status goes to both status (as text, limit 15) and statusct (as a number) of the
            // same row.
            Fun.safeSetString(stmt,9, w_statusct.getText().trim(),15);
    		stmt.setInt(10, Integer.parseInt(w_sifpart.getText().trim()));
    		stmt.setInt(11, Fun.Str2Int(w_projekt.getText().trim()));
            Fun.safeSetString(stmt,12,w_operater.trim(),15);

             	// An unreadable solved date is stored as null instead of failing the insert.
             	try
        	{
    			ddd    = Fun.FormatDate(w_datum_rjeseno.getDate(),"dd-MM-yyyy");
    			dday   = ddd.substring(0,2);
    			dmonth = ddd.substring(3,5);
    			dyear  = ddd.substring(6);
    			novi_datum= dyear+"-"+dmonth+"-"+dday;
    			stmt.setDate(13,java.sql.Date.valueOf(novi_datum));
            }
            catch (Exception sqlf)
            {
    			stmt.setNull(13,Types.DATE);
                System.out.println(sqlf);
            }
    		stmt.setDouble(14, 0);

    		// fakturirati is "Da" for the first choice and empty for "Ne"; citaj_izdatnicu reads
    		// "Da" back as index 0 and anything else as index 1.
    		if (faktCombo.getSelectedIndex() == 0)
    			Fun.safeSetString(stmt,15, "Da",10);
    		else
    			Fun.safeSetString(stmt,15, "",10);

    		stmt.setDouble(16, 0);
    		stmt.setInt(17, 0);
            Fun.safeSetString(stmt,18,"",2048);
            Fun.safeSetString(stmt,19,"",10);
    		stmt.setNull(20, Types.DATE);
    		stmt.setInt(21, Integer.parseInt(w_statusct.getText().trim()));
    		stmt.setInt(22, 0);

    		stmt.executeUpdate();
            stmt.close();
            
            /* autom u glavi prema izboru fakturiranja */
        	String sql = 
			"update tnalgla_vp set "+
			"  autom = ? " +
			" where poduzece = "+w_poduzece+
			"   and godizd   = "+w_godina+
			"   and sifskla  = "+w_skladiste+
			"   and brojizd  = " +insert_brojizd;
			
 			stmt = con.prepareStatement(sql);
    		if (faktCombo.getSelectedIndex() == 0)
	    		stmt.setInt(1, 0);
    		else
    			stmt.setInt(1, 1);
	    	stmt.executeUpdate();
            stmt.close();
 		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(sqle.getMessage());
			return false;
		}
		return true;
	}
	
	
    
    /**
     * Remembers the stored quantity and value of the line with the entry row's number, then
     * deletes that line so the following insert replaces it. A new line gives 0 for both; kolizl 2
     * at vpcije 12.50 gives old_mpcije 25.00.
     */
    private boolean ctrl_stavku_izdatnice() 
     {
		try 
		{
		String sql=" "+
		"select   poduzece  ,"+
		"  brojizd   ,"+
		"  godizd    ,"+
		"  brstaiz   ,"+
		"  sifart    ,"+
		"  datizl    ,"+
		"  sifpart   ,"+
		"  sifprom   ,"+
		"  sifskla   ,"+
		"  kolizl    ,"+
		"  vpmarz    ,"+
		"  vpcije    ,"+
		"  vtroizvo  ,"+
		"  vporez1   ,"+
		"  vporez2   ,"+
		"  vporez3   ,"+
		"  stopapos  ,"+
		"  stopafix  ,"+
		"  sifpor    ,"+
		"  vrabat    ,"+
		"  rabsta    ,"+
		"  nazart    ,"+
		"  jm        ,"+
		"  broobr    ,"+
		"  tip       ,"+
		"  pet       ,"+
		"  sifrogr1  ,"+
		"  sifrogr2  ,"+
		"  sifrogr3  ,"+
		"  kom1      ,"+
		"  kom2      ,"+
		"  kom3     "+
		"from tnalsta_vp   "+
		"where          poduzece  = "+w_poduzece+" "+           	
		"and     sifskla   = "+w_sifskla.getText().trim()+" "+ 
     	"and     godizd    = "+w_godina+" "+ 
     	"and     brojizd   = "+insert_brojizd+" "+ 
     	"and     brstaiz   = "+w_redbr.getText().trim();
        	Statement          stmt_read = con.createStatement();
        	ResultSet               rs = stmt_read.executeQuery(sql);
        	if (!rs.next()) 
        	{
        		old_kolicina = 0.00;
        		old_mpcije   = 0.00;
        		stmt_read.close();
        		return true;
        	}
        	// Both columns are read as text and parsed, so a null value here fails the save.
        	old_kolicina = Double.parseDouble(rs.getString("kolizl"));
        	old_mpcije   = Double.parseDouble(rs.getString("vpcije"))*Double.parseDouble(rs.getString("kolizl"));
        	old_mpcije   = Fun.round(old_mpcije,2);
        	stmt_read.close();
		} 
		catch (Exception sqle) 
		{
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false;
		}
		try 
		{
			PreparedStatement stmt = con.prepareStatement(		
			"delete from  tnalsta_vp   "+
			"where          poduzece  = "+w_poduzece+" "+ 
			"and     sifskla   = "+w_sifskla.getText().trim()+" "+ 
			"and     godizd    = "+w_godina+" "+ 
			"and     brojizd   = "+insert_brojizd +" "+ 
			"and     brstaiz   = "+w_redbr.getText().trim() );
			Fun.MyDebug("---delete izdatnica---"+stmt.toString());
			stmt.executeUpdate();
            stmt.close();
 		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

    /**
     * Inserts one item row with computed margin, discount and tax amounts. The cost side comes
     * from tcijene's receipt reference (bropri, brstapri, datpri) and the tprista_vp row it points
     * to; without that reference cost and margin stay 0. The insert fails if the article has no
     * active tax rates.
     */
    private boolean dodaj_stavku_izdatnice() 
    {
		try 
		{
            if (!read_art_za_insert(w_sifart.getText().trim()))
            	return false;
            	int w_bropri =0;
            	int w_brstapri =0;
            	String w_datpri = "";
            	double w_vpcije = 0.00;
            	double w_marza  = 0.00;
                double w_calc_rabat = 0.00;
              		try
                	{
                	String sql    ="select bropri    ,    brstapri ,    datpri     from tcijene   "+
                	"where          sifart    = "+w_sifart.getText().trim()
                	+" and     poduzece  = "+w_poduzece+
                	" and     siftrg    = "+w_sifskla.getText().trim();
                	Statement          stmt_read = con.createStatement();
                	ResultSet               rs = stmt_read.executeQuery(sql);
					if (!rs.next())
                	{
                		w_bropri   = 0;
                		w_brstapri = 0;
                	}
					else 
                	{
                		w_bropri   = Integer.parseInt(rs.getString("bropri"));
                		w_brstapri = Integer.parseInt(rs.getString("brstapri"));
                		w_datpri   = rs.getString("datpri");
                	try
                	{
                	String sql1   ="select *    from tprista_vp   where        poduzece    = "+w_poduzece
                	+" and     sifskla   = "+w_sifskla.getText()+
                	" and     bropri    = "+w_bropri+
                	" and     brstapri  = "+w_brstapri+
                	" and     datpri    ='"+w_datpri+"'";
                	Statement          stmt_read1 = con.createStatement();
                	ResultSet               rs1 = stmt_read.executeQuery(sql1);
					if (rs1.next())
                	{
                		// mpcije and jmpmarza of the receipt line become the cost and per-unit
                		// margin used in vpmarz below.
                		w_vpcije = Double.parseDouble(rs1.getString("mpcije"));
                		w_marza = Double.parseDouble(rs1.getString("jmpmarza"));
                		
                	}
                	stmt_read1.close();
                	}
                		catch (Exception  sqle) 
                		{
                			sqle.printStackTrace();
                			System.out.println(sqle.getMessage());
                			return false;
                		}
                	

                	}
                	stmt_read.close();
                	}
              		catch (Exception  sqle) 
              		{
              			sqle.printStackTrace();
              			System.out.println(sqle.getMessage());
              			return false;
              		}
            	
    	    	    double pom  = 0.00;
    	    	    new_kolicina = 0.00;
    	    	    new_mpcije   = 0.00;
			PreparedStatement stmt;
			stmt = con.prepareStatement(		
			"insert into tnalsta_vp ( "+
			"poduzece ,  "+
			"brojizd  ,  "+
			"godizd   ,  "+
			"brstaiz  ,  "+
			"sifart   ,  "+
			"datizl   ,  "+
			"sifpart  ,  "+
			"sifprom  ,  "+
			"sifskla  ,  "+
			"kolizl   ,  "+
			"vpmarz   ,  "+
			"vpcije   ,  "+
			"vtroizvo ,  "+
			"vporez1  ,  "+
			"vporez2  ,  "+
			"vporez3  ,  "+
			"stopapos ,  "+
			"stopafix ,  "+
			"sifpor   ,  "+
			"vrabat   ,  "+
			"rabsta   ,  "+
			"nazart   ,  "+
			"jm       ,  "+
			"broobr   ,  "+
			"tip      ,  "+
			"pet      ,  "+
			"sifrogr1 ,  "+
			"sifrogr2 ,  "+
			"sifrogr3 ,  "+
			"kom1     ,  "+
			"kom2     ,  "+
			"kom3       "+
			")"+
			"values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "+")"
			);

				stmt.setInt(1,	Integer.parseInt(w_poduzece));
		 		stmt.setInt(2,  insert_brojizd);
		 		stmt.setInt(3,  Integer.parseInt(w_godina));
		  		stmt.setInt(4,  Integer.parseInt(w_redbr.getText().trim()));
		 		stmt.setInt(5,  Integer.parseInt(w_sifart.getText().trim()));
		        	
		 		try
		    	{
				ddd    = Fun.FormatDate(w_datizd.getDate(),"dd-MM-yyyy");
		    	dday   = ddd.substring(0,2);
		    	dmonth = ddd.substring(3,5);
		    	dyear  = ddd.substring(6);
		    	novi_datum= dyear+"-"+dmonth+"-"+dday;
		    	stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
		       }
		  	  catch (Exception sqlf)
		  	  {
		  		System.out.println(sqlf);
		  	  }

		        	stmt.setInt(7, Integer.parseInt(w_sifpart.getText()));
		        	stmt.setInt(8, Integer.parseInt(w_sifprom.getText()));
		        	stmt.setInt(9, Integer.parseInt(w_sifskla.getText()));
		        	temp_rabsta = MyDouble.parseDouble(w_rabat.getText().trim());
		         	stmt.setDouble(10, MyDouble.parseDouble(w_kolicina.getText().trim()));
		            pom = 0.00;
		            // vpmarz = (margin + rounded price - cost) * quantity: margin 2, cost 8, price
		            // 10 and quantity 3 give (2 + 10 - 8) * 3 = 12.
		            pom    = (w_marza+(Fun.round(MyDouble.parseDouble(w_cijena.getText().trim()),2) - w_vpcije)) * MyDouble.parseDouble(w_kolicina.getText().trim());
		         	stmt.setDouble(11,Fun.round(pom,2));
		         	stmt.setDouble(12,Fun.round(MyDouble.parseDouble(w_cijena.getText().trim()),2));
 		    	 	stmt.setDouble(13, 0.00);
		         	stmt.setDouble(15, 0.00);
		         	stmt.setDouble(16, 0.00);
		         	stmt.setDouble(17,tporstop_stopa1);
		         	stmt.setDouble(18,0.00);
		         	stmt.setInt(19,tartikli_sifpor);
                    pom = 0.00;
		            // Discount amount = rate * price / 100 * quantity: 5 % of 10.00 over 3 units
		            // gives 1.50.
		            pom = temp_rabsta*MyDouble.parseDouble(w_cijena.getText().trim())/100*MyDouble.parseDouble(w_kolicina.getText().trim());
		        	stmt.setDouble(20, Fun.round(pom,2));
                    w_calc_rabat = pom;
                    pom = 0.00;
		            // Tax is charged on the discounted total: (10.00 * 3 - 1.50) * 25 / 100 =
		            // 7.125, which Fun.round then takes to two places. Placeholder 14 is filled
		            // only here because it needs the discount computed first.
		            pom = (MyDouble.parseDouble(w_cijena.getText().trim())*MyDouble.parseDouble(w_kolicina.getText().trim())-w_calc_rabat)*tporstop_stopa1/100;
            		if (tobracpp_dalipdv == 1)
 		        	    stmt.setDouble(14, Fun.round(pom,2));
            		else
 		        	    stmt.setDouble(14, 0.00);
            			
 		        	// The raw rate entered by the user is stored as rabsta, next to the discount
 		        	// amount in vrabat.
 		        	stmt.setDouble(21, temp_rabsta);
             	  	stmt.setString(22, w_nazart.getText());
             	  	stmt.setString(23, w_jm.getText());
             	  	stmt.setInt(24, 0);
            	   	stmt.setString(25, w_tipizda);
            	   	stmt.setDouble(26,0.00);
			        stmt.setInt(27, w_knjiga1);
			        stmt.setInt(28, w_knjiga2);
			        stmt.setInt(29, w_knjiga3);
		            stmt.setString(30,w_kom_1);
		            stmt.setString(31,w_kom_2);
		            stmt.setString(32,w_kom_3);
		                
		        	    poruka.setForeground(Color.green.darker());
		        	    if (arg_brojizd ==0)
		        	        poruka.setText("Podaci dodani");
		        	    else
		        	        poruka.setText("Podaci ažurirani");
      			Fun.MyDebug("--prije update---"+stmt.toString());
			stmt.executeUpdate();
			stmt.close();
           	// The new value is price times quantity before discount, rounded, e.g. 10.00 * 3 =
           	// 30.00.
           	new_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());
            pom = 0.00;
            pom    = MyDouble.parseDouble(w_cijena.getText().trim())*MyDouble.parseDouble(w_kolicina.getText().trim());
         	new_mpcije   = Fun.round(pom,2);
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(sqle.getMessage());
			return false;
		}
		return true;
	}	    
   
    /**
     * Loads a stored document by joining header, traffic type, items and the tbook row; each
     * result row is one line ordered by line number. The header fields come from the first row
     * only when iglavu is true. Because every join is required, a document without lines or
     * without its tbook row returns nothing and leaves the form unchanged.
     */
    void citaj_izdatnicu(boolean iglavu)
    {
      try 
      {
	String sql=
	" select " +
	"                       t1.datizd" +
	"	,       t1.sifpart   ,"+
	"       t1.sifprom   ,"+
	"       t1.siftrg    ,"+
	"       t1.sifskla   ,"+
	"       t1.obracpp   ,"+
	"       t1.rabgla    ,"+
	"       t1.komentar  ,"+
	"       t1.nacotp    ,"+
	"       t1.obracpp   ,"+
	"       t1.bropri    ,"+
	"       t1.rokdvo    ,"+
	"       t1.sifart as sifart1 ,"+
	"       t2.nazprom   ,"+
    "                     "+
	"       t3.brstaiz   ,"+
    "       t3.sifart    ,"+
    "       t3.kolizl    ,"+
    "       t3.vpcije    ,"+
    "       t3.rabsta    ,"+
    "       t3.nazart    ,"+
    "       t3.jm        ,"+
	"                      "+
	"       t4.datum_upisa ,"+
	"       t4.kratki_opis ,"+
	"       t4.opis        ,"+
	"       t4.prioritet   ,"+
	"       t4.status      ,"+
	"       t4.partner     ,"+
	"       t4.projekt     ,"+
	"       t4.upisao      ,"+
	"       t4.datum_rjeseno    ,"+
	"       t4.utroseno_vremena ,"+
	"       t4.fakturirati      ,"+
	"       t4.fakturirati_sati ,"+
	"       t4.broj_obrade      ,"+
	"       t4.opis_radnog_naloga ,"+
	"       t4.broj_radnog_naloga ,"+
	"       t4.datum_obrade ,"+
	"       t4.statusct     ,"+
	"       t4.statusfakt    "+
	"	from tnalgla_vp t1,tvrprom t2 , tnalsta_vp t3 , tbook t4 "+
	"   where   t1.poduzece = "+w_poduzece+
	"   and   t1.godizd   = "+w_godina+
	"   and   t1.sifskla  = "+w_sifskla.getText()+
	"   and   t1.brojizd  = "+insert_brojizd+
	"   and   t1.sifprom  = t2.sifprom "+
	"   and   t1.poduzece = t2.poduzece "+
	"   and   t3.poduzece = t1.poduzece "+
    "   and   t3.godizd   = t1.godizd"+
    "   and   t3.sifskla  = t1.sifskla  "+
    "   and   t3.brojizd  = t1.brojizd"+
    "   and   t4.poduzece = t1.poduzece "+
    "   and   t4.godizd   = t1.godizd"+
    "   and   t4.sifskla  = t1.sifskla  "+
    "   and   t4.red_br  = t1.brojizd"+
	" order by t3.brstaiz ";
	Fun.MyDebug("citaj podatke "+sql);
	Statement          stmt_read = con.createStatement();
	ResultSet               rs = stmt_read.executeQuery(sql);

	// The loop below is capped at 999 so it never writes past the end of the grid.
	wbrojac = 999;

	SimpleDateFormat mysqldf = new SimpleDateFormat("yyyy-MM-dd");
		
	int i = 0;
	for (i=0;i<wbrojac && rs.next();i++)
	{
        // The stored date is read as yyyy-MM-dd text; day and month come from it, but the year is
        // taken from the working year.
        if (i == 0 && iglavu)
        {
        	w_brojizd.setValue(new Integer(insert_brojizd));
        	try
        	{
            String ddd    = rs.getString("datizd");
            String dyear  = ddd.substring(0,4);
            String dmonth = ddd.substring(5,7);
            String dday   = ddd.substring(8);
            String odstr = dday+"."+dmonth+"."+dyear;

       		GregorianCalendar dod = new GregorianCalendar();
    		Date odset = new Date();

            dod.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dday));
            dod.set(Calendar.MONTH, Integer.parseInt(dmonth)-1);
            dod.set(Calendar.YEAR, Integer.parseInt(w_godina));
        		
            odset.setTime(dod.getTimeInMillis());
            w_datizd.setDate(odset);
        	} catch (Exception e) 
        	{
        		
        	}
            
        	// These codes are parsed with new Integer or new Double, so a null in any of them ends
        	// the header load in the outer catch.
        	w_sifpart.setValue(new Integer(rs.getString("sifpart")));
            w_sifskla.setValue(new Integer(rs.getString("sifskla")));
            w_rabgla.setValue(new Double(rs.getString("rabgla")));
            w_sifprom.setValue(new Integer(rs.getString("sifprom")));
            w_primka.setValue(new Integer(rs.getString("bropri")));
            w_obracpp.setValue(new Integer(rs.getString("obracpp")));
            w_dvo.setValue(new Integer(rs.getString("rokdvo")));
            w_nacin_otp.setValue(rs.getString("nacotp"));
            w_komentar.setText(rs.getString("komentar"));
            w_sifart.setValue(new Integer(rs.getString("sifart1")));
            w_opis.setText(rs.getString("opis"));
            w_kratki_opis.setValue(rs.getString("kratki_opis"));
            w_prioritet.setValue(new Integer(Fun.myGetInt(rs,"prioritet")));
            w_statusct.setValue(new Integer(Fun.myGetInt(rs,"statusct")));

            // "Da" selects the first invoicing choice, anything else the second.
            if (Fun.myGetString(rs,"fakturirati").trim().compareTo("Da") == 0)
            	faktCombo.setSelectedIndex(new Integer(0));
            else
            	faktCombo.setSelectedIndex(new Integer(1));
            
            w_projekt.setValue(new Integer(Fun.myGetInt(rs,"projekt")));

            try 
            {
                String ddd    = rs.getString("datum_rjeseno");
                String dyear  = ddd.substring(0,4);
                String dmonth = ddd.substring(5,7);
                String dday   = ddd.substring(8);
                String odstr = dday+"."+dmonth+"."+dyear;

                GregorianCalendar dod = new GregorianCalendar();
                Date odset = new Date();

                dod.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dday));
                dod.set(Calendar.MONTH, Integer.parseInt(dmonth)-1);
                dod.set(Calendar.YEAR, Integer.parseInt(w_godina));

                odset.setTime(dod.getTimeInMillis());
                w_datum_rjeseno.setDate(odset);
           	} 
            catch (Exception e) 
            {

            }
       }
       
       // Column 1, shown as the barcode column, gets the article number here, because only the
       // article is stored with the line.
       jt.setValueAt(new Integer(rs.getString("brstaiz")),i,0);
       jt.setValueAt(rs.getString("sifart"),i,1);
       jt.setValueAt(new Integer(rs.getString("sifart")),i,2);
       jt.setValueAt(rs.getString("nazart"),i,3);
       jt.setValueAt(rs.getString("jm"),i,4);
       jt.setValueAt(new Double(rs.getString("kolizl")),i,5);
       jt.setValueAt(new Double(rs.getString("vpcije")),i,6);
       jt.setValueAt(new Double(rs.getString("rabsta")),i,7);
	}
    // Without the header load the rest of the grid is reset to numbered blank rows.
    if (!iglavu)
    	for (;i<wbrojac;i++)
    		{
	       	jt.setValueAt(new Integer(i+1),i,0);
	       	jt.setValueAt(""     ,i,1);
	       	jt.setValueAt(new Integer(0),i,2);
	       	jt.setValueAt(""     ,i,3);
	       	jt.setValueAt(""     ,i,4);
			jt.setValueAt(new Double(0),i,5);
	       	jt.setValueAt(new Double(0),i,6);
	       	jt.setValueAt(new Double(0),i,7);
    		}
       rs.close();
       stmt_read.close();
      } 
      catch (Exception sqle)
	  { 
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	  }
 	}

    /**
     * Builds 999 blank rows numbered "1" to "999", with Integer 0 in the article column, so every
     * row starts free for citaj_broj_stavke.
     */
    public Object [][] getFileStats() 
    {
      	wbrojac = 999;
      	
        Object[][] results = new Object[wbrojac][8];

        int i = 0;
        double a = 0;
        for (i=0;i<wbrojac;i++)
        {
         	results[i][0] = new String(""+(i+1));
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
     * Reads this program's tchk rows ordered by their first three columns and takes column 5 from
     * each by position: row 1 sets w_dali_ukupno, row 2 is skipped, rows 3 to 11 set tip_racuna_1
     * to tip_racuna_5, w_dali_komentar, w_prik_nefakt, w_prik_zafakt and w_dali_ct. Missing rows
     * leave flags at 0, and a non-numeric value stops the reading there.
     */
    private boolean read_chk() 
    {
        try 
		    {
    			String sql=" select * from tchk where  poduzece     = "+w_poduzece+
				" and program  = 'Vp04p03' "+
				" order by 1,2,3 ";
            	Statement          stmt_read = con.createStatement();
            	ResultSet               rs = stmt_read.executeQuery(sql);
                if (rs.next())
                    w_dali_ukupno = Integer.parseInt(rs.getString(5));
                rs.next();
                if (rs.next())
                    tip_racuna_1 = Integer.parseInt(rs.getString(5));

                if (rs.next())
                    tip_racuna_2 = Integer.parseInt(rs.getString(5));
                
                if (rs.next())
                    tip_racuna_3 = Integer.parseInt(rs.getString(5));

                if (rs.next())
                    tip_racuna_4 = Integer.parseInt(rs.getString(5));

                if (rs.next())
                    tip_racuna_5 = Integer.parseInt(rs.getString(5));
                
                if (rs.next())
                    w_dali_komentar = Integer.parseInt(rs.getString(5));
                
                if (rs.next())
                    w_prik_nefakt = Integer.parseInt(rs.getString(5));
                
                if (rs.next())
                    w_prik_zafakt = Integer.parseInt(rs.getString(5));
                
                if (rs.next())
                    w_dali_ct = Integer.parseInt(rs.getString(5));
                
   	    		// The four trailing rows are stepped over without being read.
   	    		rs.next();
  	    		rs.next();
  	    		rs.next();
  	    		rs.next();
  	    					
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
    
    /**
     * Checks that the warehouse in the field exists for the company; when it does not, focus
     * returns to the field.
     */
    private boolean citaj_skladiste()
    {
        try 
		{
        	String sql    
			=
			"select sifskla,"+
			"         nazskla   "+
			"from tskladis  "+
			"where poduzece = "+w_poduzece.trim()+ 
			" and   sifskla   = "+w_sifskla.getText().trim()+ 
			" order by 1,2";
            	Statement          stmt_read = con.createStatement();
            	ResultSet               rs = stmt_read.executeQuery(sql);
                	if (!rs.next())
                    {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
                    w_sifskla.requestFocus();
                    rs.close();
                    stmt_read.close();
                    return false;
                    }
                rs.close();
                stmt_read.close();
            } 
            catch (Exception  sqle) 
        	{
            	sqle.printStackTrace();
            	System.out.println(sqle.getMessage());
				return false;
        	}
        	return true;

    }
    
    /**
     * Accepts only traffic types with oznaka 2 and keeps their price and stock flags; an unknown
     * code returns focus to the field.
     */
    private boolean citaj_sifprom()
    {
        try 
		{
			String sql    
			=
			"select  nazprom ,  dalicije ,  zalumin ,  "+
			"vpcije ,  avans ,  indik_sk ,  naz_doc ,  "+
			"kraj        from tvrprom where      poduzece = "+w_poduzece+			
			" and  oznaka   =  2 "+
			"and  sifprom  = "+w_sifprom.getText();
            Statement          stmt_read = con.createStatement();
            ResultSet               rs = stmt_read.executeQuery(sql); 
        	if (rs.next()) 
   			{
   				tvrprom_oznaka = 2;
   				tvrprom_dalicije = Fun.myGetInt(rs,"dalicije");
   				tvrprom_zalumin = Fun.myGetInt(rs,"zalumin");
   				tvrprom_vpcije = Fun.myGetInt(rs,"vpcije");
   				rs.close();
   				stmt_read.close();
   				return true;
   			}
			else
			{
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
            rs.close();
            stmt_read.close();
            w_sifprom.requestFocus();
            return false;
			}
        } 
        catch (Exception  sqle)
        {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
			return false;
        }
    }

    /**
     * Checks the partner exists and is not blocked, and keeps vlapart for contract lookups and the
     * header.
     */
    private boolean citaj_sifpart()
    {
        try 
		{
        	String sql    
        	    =
        	    " select * from tpartner  where sifpart  = "+w_sifpart.getText()+
        	    "   and poduzece = "+w_poduzece.trim();

            Statement          stmt_read = con.createStatement();
        	ResultSet               rs = stmt_read.executeQuery(sql); 
        	if (!rs.next())
        	{
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Partner ne postoji ! "));
                w_sifpart.requestFocus();
                rs.close();
                stmt_read.close();
                return false;
        	}
        	w_vlapart = rs.getString("vlapart");
          	// Napomena is padded with four spaces so the two-character test works on an empty
          	// note: "" becomes "    " and passes, while "blokiran" starts with "bl", which
          	// upper-cases to "BL" and blocks.
          	String w_blokiran = rs.getString("Napomena").trim()+"    ";
			if (w_blokiran.substring(0,2).toUpperCase().compareTo("BL") ==0)
        	{
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Blokiran partner !! "+w_blokiran));
                w_sifpart.requestFocus();
                rs.close();
                stmt_read.close();
                return false;
        	}
            rs.close();
            stmt_read.close();
        } 
        catch (Exception  sqle) 
        {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
			return false;
        }
        return true;

    }
    
    private boolean citaj_obracpp()
    {
        try 
		{
        	String sql    
			=
			"select sifobrac,"+
			"         nazobrac,         "+
		    "dalipdv    from tobracpp  where poduzece = "+w_poduzece.trim()+			
			"   and sifobrac = "+w_obracpp.getText().trim()+
			" order by 1,2";
            	Statement          stmt_read = con.createStatement();
            	ResultSet               rs = stmt_read.executeQuery(sql);
                if (rs.next())
                {
                	tobracpp_dalipdv = rs.getInt("dalipdv");
					rs.close();
					stmt_read.close();
                	return true;
                }
				else
				{
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
                w_obracpp.requestFocus();
                rs.close();
                stmt_read.close();
                return false;
				}
            } 
            catch (Exception  sqle) 
        	{
            	sqle.printStackTrace();
            	System.out.println(sqle.getMessage());
				return false;
        	}
    }

    /**
     * Validates the partner first, which sets w_vlapart, then takes the first tugovori row for
     * that partner and warehouse with the latest datvaz first. That row sets payment days and
     * header discount, and the comment when dalikomentar is 1. The contract date is kept only when
     * tugosta has rows for it, so per-article contract prices apply only then.
     */
    private boolean citaj_ugovor()
    {
        try 
		{
			if (!citaj_sifpart())
				return false;
        	String sql    
			=
			"select     poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar , komentar        "+
			"from tugovori  where poduzece = "+w_poduzece.trim()+			
			"   and sifpart  = "+w_vlapart.trim()+
			"   and sifskla  = "+w_sifskla.getText().trim()+
			" order by 1,2,3 desc";
            	Statement          stmt_read = con.createStatement();
            	ResultSet               rs = stmt_read.executeQuery(sql);
                if (rs.next())
                {
                	w_dvo.setValue(new Integer(rs.getString("dvo")));
                	w_rabgla.setValue(new Double(rs.getString("rabat")));
                	double w_dalikomentar  = 0.00;
                	w_dalikomentar  = rs.getDouble("dalikomentar");
                	if (w_dalikomentar == 1.00)	
                	w_komentar.setText(new String(rs.getString("komentar")));
                    try
                    {
                    	tugovor_datvaz = rs.getString("datvaz");
                    	if (!dali_tugosta())
                    		tugovor_datvaz = "";
		        	 }
		             catch (Exception sqlf)
		             {
		        		tugovor_datvaz = "";
		             }
                }
				rs.close();
				stmt_read.close();
            } 
            catch (Exception  sqle) 
        	{
            	sqle.printStackTrace();
            	System.out.println(sqle.getMessage());
				return false;
        	}
            return true;
    }
	
    /**
     * Tells whether tugosta has any row for the contract date, partner and warehouse; the stored
     * date text is split as yyyy-MM-dd and rejoined in the same order.
     */
    private boolean dali_tugosta()
    {
        try 
		{
        	String novi_datum ="";
            try
            {
            	String ddd    = tugovor_datvaz;
            	String dday   = ddd.substring(8);
            	String dmonth = ddd.substring(5,7);
            	String dyear  = ddd.substring(0,4);
            	novi_datum= dyear+"-"+dmonth+"-"+dday;
            }
            catch (Exception sqlf)
            {
                System.out.println(sqlf);
            }
			String sql=
			"select * from tugosta where         poduzece =  "+w_poduzece+
			"  AND   sifpart  =  "+w_vlapart.trim()+
			"  and   datvaz   = '"+java.sql.Date.valueOf(novi_datum)+"'"+
			"  AND   sifskla  =  "+w_sifskla.getText().trim()+
			" order by datvaz desc";
            Statement          stmt_read = con.createStatement();
            ResultSet               rs = stmt_read.executeQuery(sql);
        	if (!rs.next()) 
        	{
				rs.close();
				stmt_read.close();
        		return false;
        	}
			rs.close();
			stmt_read.close();
        	} 
        	catch (Exception  sqle) 
        	{
        		sqle.printStackTrace();
        		System.out.println(sqle.getMessage());
        		return false;
        	}
    			
			return true;
	}

	/**
	 * Looks up the per-article contract price and discount for the current contract date; with no
	 * contract date it returns true at once without a query, and a missing row sets both values to
	 * 0.
	 */
	private boolean citaj_ugovor_artikal(String sifart)
    {
	   if (tugovor_datvaz.trim().compareTo("") == 0)
			return true;
	   try {
        	String novi_datum ="";
            try
            {
            	String ddd    = tugovor_datvaz;
            	String dday   = ddd.substring(8);
            	String dmonth = ddd.substring(5,7);
            	String dyear  = ddd.substring(0,4);
            	novi_datum= dyear+"-"+dmonth+"-"+dday;
            }
            catch (Exception sqlf)
            {
                System.out.println(sqlf);
            }
			String sql=
			"select * from tugosta where         poduzece =  "+w_poduzece+
			"  AND   sifpart  =  "+w_vlapart.trim()+
			"  and   datvaz   = '"+java.sql.Date.valueOf(novi_datum)+"'"+
			"  AND   sifskla  =  "+w_sifskla.getText().trim()+
			"  AND   sifart   =  "+sifart.trim();
            Statement          stmt_read = con.createStatement();
            ResultSet               rs = stmt_read.executeQuery(sql);
        	if (rs.next()) 
        	{
        		tugovor_cijena = rs.getDouble("cijena");		
        		tugovor_rabat  = rs.getDouble("rabat");
        	}
        	else
        	{
        		tugovor_cijena = 0.00;
        		tugovor_rabat  = 0.00;
        	}	
			rs.close();
			stmt_read.close();
    	} 
    	catch (Exception  sqle) 
    	{
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return false;
    	}
    	return true;
	}

	
	
	
   /**
    * Shows the message in an error dialog owned by this window.
    */
   private void Greska(String errmsg) 
   {
	   Fun.ErrDialog(f1, errmsg);
   }   

   
   	/**
   	 * Shows the stock of the article in grid row w_y, for the launch warehouse and working year,
   	 * together with what would remain after temp_kolicina. Stock 10 and quantity 4 show "Nova
   	 * količina = 6.0". It never blocks: a missing stock row leaves the message unchanged and still
   	 * returns true.
   	 */
   	private boolean ctrl_zalihe() 
	{
		try 
		{

	    	String sql=" "+
	    	"select kolzal ,"+
	    	"             vrizal ,"+
	    	"             kolizl ,"+
	    	"             vriizl "+
	    	"         from tzalihe_mp     "+
	    	"where poduzece  = " +w_poduzece+			
	    	"   and siftrg    = "+w_skladiste+
	    	"   and godzal    = "+w_godina+
	    	"   and sifart    = "+jt.getValueAt(w_y,2).toString().trim();
			Statement          stmt_read = con.createStatement();
            ResultSet               rs = stmt_read.executeQuery(sql);
           	tzalihe_kolzal = 0.00;
        	tzalihe_vrizal = 0.00;
           	tzalihe_kolizl = 0.00;
           	tzalihe_vriizl = 0.00;
		    if (rs.next()) 
		    {
		       	tzalihe_kolzal = Double.parseDouble(rs.getString(1));
		       	tzalihe_vrizal = Double.parseDouble(rs.getString(2));
		       	tzalihe_kolizl = Double.parseDouble(rs.getString(3));
		       	tzalihe_vriizl = Double.parseDouble(rs.getString(4));
			       	rs.close();
			     	stmt_read.close();
                    poruka.setText(Fun.Convert("Količina na zalihi = " + tzalihe_kolzal+"  Nova količina = "+(tzalihe_kolzal - temp_kolicina)));
                    poruka.setForeground(Color.red);
		     	}
				return true;
	    	}
			catch (Exception  sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		}		   

	/**
	 * Renders Double cells right-aligned through the given format; null shows empty, and any other
	 * type than Double fails the cast.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer 
	{
		DecimalFormat formatter;
		DecimalRenderer( String pattern ) 
		{
			this( new DecimalFormat(pattern) );
		}
		DecimalRenderer( DecimalFormat formatter ) 
		{
			this.formatter = formatter;
		    setHorizontalAlignment( SwingConstants.RIGHT );
		}
		public void setValue( Object value ) 
		{
			setText( (value == null) ? "" : formatter.format(((Double)value).doubleValue()) );
		}
	}  
  
	/**
	 * Removes note row redni by copying each later row's number one row up, turning non-numeric
	 * cells into "". The last row is only read, never overwritten; with rows 5, 7, 9 and blanks,
	 * removing index 0 leaves 7, 9 and blanks.
	 */
	public boolean obradi_notes(int redni)
	{
		try 
		{
			int i = redni+1;
			for (i=redni+1;i<header1.getRowCount()-1;i++)
				{
				int pom_val = 0;
				try 
				{
					pom_val = Integer.parseInt(header1.getValueAt(i, 0).toString().trim());
			    	header1.setValueAt(new String(new StringBuilder().append(pom_val).toString()),i-1,0);
				} 
				catch (Exception e) 
				{
			    	header1.setValueAt(new String(""),i-1,0);
			    	pom_val = 0;
				}
				}
			return true;
         } 
         catch (Exception sqle)
         {
         	sqle.printStackTrace();
         	System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(sqle.getMessage()));
         	return false;
         }         
	}

    /**
     * Sets w_broj_stavke to one more than the index of the first grid row whose article column is
     * 0 or not a number; when all 999 rows hold articles it stays 0.
     */
    private boolean citaj_broj_stavke()
    {
    	int i = 0;
    	int ipart = 0;
    	w_broj_stavke = 0;
    	for (i=0;i<wbrojac;i++)
    		{
    			try 
    			{
					ipart = Integer.parseInt(jt.getValueAt(i,2).toString());
				} 
    			catch (Exception sqle)
    			{
					ipart = 0;
				}
    			if (ipart == 0)
    				{
    				w_broj_stavke = i+1;
    				break;
    				}
    		}
    	poruka.setText(Fun.Convert(" "));
    	return true;
    }
    
    /**
     * Loads the stored line whose number is in column 0 of grid row p_bst into the entry row and
     * locks the article field, so the next save replaces that line. From here on this frame uses
     * the connection from IniXml.getConnection().
     */
    private boolean citaj_stavku(int p_bst)
    {
    	try 
    		{
			int i =0;
			i   = Integer.parseInt(jt.getValueAt(p_bst, 0).toString());
    		w_broj_stavke = i;
        	con = IniXml.getConnection();
    		String sql =  " "+
    		"select            t1.brstaiz   ,"+
    	    "       t1.sifart    ,"+
    	    "       t1.kolizl    ,"+
    	    "       t1.vpcije    ,"+
    	    "       t1.rabsta    ,"+
    	    "       t1.nazart    ,"+
    	    "       t1.jm          "+
    		"  from tnalsta_vp t1   "+
    		"where          t1.poduzece  = "+w_poduzece+
    		" and     t1.sifskla   = "+w_sifskla.getText().trim()+
    		" and     t1.godizd    = "+w_godina+
    		" and     t1.brojizd   = "+insert_brojizd+
    		" and     t1.brstaiz   = "+w_broj_stavke;
    		Fun.MyDebug(sql);
    		
			Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if(!rs.next())
            {
            	poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));
                rs.close();
                stmt_read.close();
            	return false;
            }
    	    w_redbr.setValue(new Integer(Fun.myGetInt(rs,"brstaiz")));
    	    w_artikal.setText(new String(Fun.myGetString(rs,"sifart")));
    	    w_sifart.setValue(new Integer(Fun.myGetInt(rs,"sifart")));
    	    w_nazart.setText(new String(Fun.myGetString(rs,"nazart")));
    	    w_jm.setText(new String(Fun.myGetString(rs,"jm")));
    	   	w_kolicina.setValue(new Double(Fun.myGetDouble(rs,"kolizl")));
    	   	w_cijena.setValue(new Double(Fun.myGetDouble(rs,"vpcije")));
    	   	w_rabat.setValue(new Double(Fun.myGetDouble(rs,"rabsta")));
    	   	rs.close();
    	   	stmt_read.close();
    	   	w_ispravak = 1;
    	   	w_artikal.setEditable(false);
    	   	w_kolicina.requestFocus();
			} 
    		catch (Exception  sqle) 
    		{
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
    			return false;
    		}
			return true;
		}

    /**
     * Walks the notes list from the top and marks each listed note as status 1 in tnotes, stopping
     * at the first empty or non-numeric cell: notes 4, 9 and a blank update 4 and 9. A failed
     * update does not stop the walk.
     */
    private boolean update_notes() 
    {
		try 
		{
			int i = 0;
			while (true)
			{
				int note = 0;
				try 
				{
					note = Integer.parseInt(header1.getValueAt(i, 0).toString());
				} 
				catch (Exception e) 
				{
				}
				if (note == 0)
					return true;
				else
					upd_rjeseno(note);
				i++;
			}
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
    
    /**
     * Sets status 1 on the company's tnotes row with redbr yk.
     */
    public boolean upd_rjeseno(int yk)
    {
    	try 
    	{
			PreparedStatement stmt =	con.prepareStatement(
					  "update tnotes  set   "+ 
					  " status  =  1 "+
					  "where               poduzece =  "+w_poduzece+
					  " and   redbr  = "+yk);
			stmt.executeUpdate();
			stmt.close();
		} 
    	catch (Exception  sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

    }

    /**
     * Writes the reopened header back in three updates: the tnalgla_vp row for the shown number,
     * the tbook row with the same number as red_br, and the date, partner and traffic type of
     * every line of the document. It returns false on the first database error, leaving the
     * rollback to the caller.
     */
    public boolean ispravak_glave()
    {
    	try 
    	{
			PreparedStatement stmt =	con.prepareStatement(
					  "update tnalgla_vp set   "+ 
					  " datizd   = ? , "+
					  " sifpart  = ?, "+
					  " vlapart  = ?, "+
					  " sifprom  = ?, "+
					  " datfak   = ?, "+
					  " brojfak  = ?, "+
					  " statusdo = ?, "+
					  " obracpp  = ?, "+
					  " tippart  = ?, "+
					  " siftipk  = ?, "+
					  " rabgla   = ?, "+
					  " tipizda  = ?, "+
					  " nacotp   = ?, "+
					  " komentar = ?, "+
					  " autom    = ? "+
					  "  where               poduzece =  "+w_poduzece+
					  " and   godizd   =  "+w_godina+
					  " and   sifskla  =  "+w_sifskla.getText()+
	    	          " and   brojizd  =  "+w_brojizd.getText()
	    	          );
			try
    		{
			ddd    = Fun.FormatDate(w_datizd.getDate(),"dd-MM-yyyy");
    		dday   = ddd.substring(0,2);
    		dmonth = ddd.substring(3,5);
    		dyear  = ddd.substring(6);
    		novi_datum= dyear+"-"+dmonth+"-"+dday;
    		stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
            }
            catch (Exception sqlf)
            {
                System.out.println(sqlf);
            }
            stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
            stmt.setInt(3, Integer.parseInt(w_vlapart));
            stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
			try
    		{
			ddd    = Fun.FormatDate(w_datizd.getDate(),"dd-MM-yyyy");
    		dday   = ddd.substring(0,2);
    		dmonth = ddd.substring(3,5);
    		dyear  = ddd.substring(6);
    		novi_datum= dyear+"-"+dmonth+"-"+dday;
    		stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
            }
            catch (Exception sqlf)
            {
                System.out.println(sqlf);
            }
            stmt.setInt(6, insert_brojfak);
            stmt.setInt(7, 0);
            stmt.setInt(8, Integer.parseInt(w_obracpp.getText()));
            stmt.setString(9, " ");
            stmt.setInt(10, 0);
            stmt.setDouble(11, MyDouble.parseDouble(w_rabgla.getText()));
            stmt.setInt(12, Integer.parseInt(w_tipizda));
            stmt.setInt(13, Integer.parseInt(w_dvo.getText()));
            Fun.safeSetString(stmt,14,w_komentar.getText(),4096);
    		if (faktCombo.getSelectedIndex() == 0)
        		stmt.setInt(15, 0);
        	else
        		stmt.setInt(15, 1);
            
            poruka.setForeground(Color.green.darker());
            if (arg_brojizd ==0)
                poruka.setText("Podaci dodani");
            else
                poruka.setText("Podaci ažurirani");

            Fun.MyDebug(stmt.toString());
       		stmt.executeUpdate();
            stmt.close();

        	stmt = con.prepareStatement(
	  			"update tbook  set  "+
	  			"  datum_upisa    = ? , "+
	  			"  kratki_opis    = ? , "+
	  			"  opis           = ? , "+
	  			"  prioritet      = ? , "+
	  			"  status         = ? , "+
	  			"  partner        = ? , "+
	  			"  projekt        = ? , "+
	  			"  upisao         = ? , "+
	  			"  datum_rjeseno      = ? , "+
	  			"  utroseno_vremena   = ? , "+
	  			"  fakturirati        = ? , "+
	  			"  fakturirati_sati   = ? , "+
	  			"  opis_radnog_naloga = ? , "+
	  			"  broj_radnog_naloga = ? , "+
	  			"  datum_obrade       = ?   "+
                " where               poduzece =  "+w_poduzece+
                " and   godizd   =  "+w_godina+
                " and   sifskla  =  "+w_sifskla.getText()+
                " and   red_br   =  "+w_brojizd.getText());
            
			try
			{
			ddd  = Fun.FormatDate(w_datizd.getDate(),"dd-MM-yyyy");
			dday   = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear  = ddd.substring(6);
			novi_datum= dyear+"-"+dmonth+"-"+dday;
			stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception sqlf)
			{
				System.out.println(sqlf);
			}
			Fun.safeSetString(stmt,2, w_kratki_opis.getText().trim(),250);
			Fun.safeSetString(stmt,3, w_opis.getText().trim(),2048);
			stmt.setInt(4, Integer.parseInt(w_prioritet.getText().trim()));
			Fun.safeSetString(stmt,5, w_statusct.getText().trim(),15);
			stmt.setInt(6, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setInt(7, Fun.Str2Int(w_projekt.getText().trim()));
			Fun.safeSetString(stmt,8,w_operater.trim(),15);

			try
			{
			ddd    = Fun.FormatDate(w_datum_rjeseno.getDate(),"dd-MM-yyyy");
			dday   = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear  = ddd.substring(6);
			novi_datum= dyear+"-"+dmonth+"-"+dday;
			stmt.setDate(9,java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception sqlf)
			{
				// An unreadable solved date is stored as null, as in the insert.
				stmt.setNull(9,Types.DATE);
				System.out.println(sqlf);
			}

			stmt.setDouble(10, 0);

			if (faktCombo.getSelectedIndex() == 0)
				Fun.safeSetString(stmt,11, "Da",10);
			else
				Fun.safeSetString(stmt,11, "",10);

			stmt.setDouble(12, 0);
            Fun.safeSetString(stmt,13,"",2048);
            Fun.safeSetString(stmt,14,"",10);
			stmt.setNull(15, Types.DATE);

			stmt.executeUpdate();
			stmt.close();        	
        	String sql = 
			"update tnalsta_vp set "+
			"  datizl  = ?,"+
			" sifpart = ?,"+
			" sifprom = ? "+
			" where poduzece = "+w_poduzece+
			"   and godizd   = "+w_godina+
			"   and sifskla  = "+w_sifskla.getText()+
			"   and brojizd  = " +insert_brojizd;
			
 			stmt = con.prepareStatement(sql);
			try
    		{
			ddd    = Fun.FormatDate(w_datizd.getDate(),"dd-MM-yyyy");
    		dday   = ddd.substring(0,2);
    		dmonth = ddd.substring(3,5);
    		dyear  = ddd.substring(6);
    		novi_datum= dyear+"-"+dmonth+"-"+dday;
    		stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
            }
            catch (Exception sqlf)
            {
                System.out.println(sqlf);
            }
            stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
            stmt.setInt(3, Integer.parseInt(w_sifprom.getText()));
	    	stmt.executeUpdate();
            stmt.close();
 		} 
    	catch (Exception  sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
    	return true;

    }

  	/**
  	 * Entry point used by the parent window: it builds this frame for the given arguments and
  	 * shows it, printing any failure.
  	 */
  	public static void main(String args[],Vp04p03b prnt)
  	{
        try
        {
             final Vp04p03b_1 tf = new Vp04p03b_1(args,prnt);
             tf.setVisible(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

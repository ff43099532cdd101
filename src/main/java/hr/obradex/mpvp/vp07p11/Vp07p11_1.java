/*
 * Runs a Swing window for entering and correcting one invoice header row in table tira, together
 * with its payment rows in table tirup, over a single JDBC connection. The constructor opens that
 * connection from IniXml settings, and the window listener closes it. The constructor reads the
 * context from args, builds and lays out the form, and when args[7] holds a nonzero number it
 * loads that header first and, once the fixed 100-row table exists, its payments. OK runs
 * ctrl_all, saves the header through insert_glava, adds any pending payment through insert_all,
 * and reloads the table. The d_ and od_ amount fields and the key insert_redbri are shared by
 * every helper, and insert_redbri 0 means no header has been saved yet. The inner dialog Vp07p11_4
 * finds an invoice by its number and reopens this window on it after an authorization check.
 */
package hr.obradex.mpvp.vp07p11;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Oslobodjenje_Combo;
import hr.obradex.util.Redbru_Search;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Transakcija_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.Tvrplac_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * All edit state lives in instance fields that the anonymous listeners and the private helpers
 * read and change in turn. The listeners run on the Swing event thread, so these fields are only
 * touched from that thread.
 */
public class Vp07p11_1
	extends MyJFrame
{

    /**
     * The program key. It forms the help PDF file name, selects this program's rows of tchk in
     * read_chk, and is passed to Fun.progLog when a gap in item numbers is logged.
     */
    String      w_prghelp    = "Vp07p11_1";

    /**
     * Settings filled in the constructor from IniXml.opcije. Of these, helpDirectory, the four db
     * values and dateFormat are read by the shown code; dateFormat drives every date field and
     * DateRenderer.
     */
    String      helpDirectory = "";
    String      databaseDirectory = "";
    String      sNameOfPdf = "";
    String      acrobatpath = "";
	String      pdfDirectory = "";
	String      dbDriver = "";
	String      dbUrl = "";
	String      dbUser = "";
	String      dbPassword = "";
	String      dateFormat = "";

	/**
	 * The one connection used by every query here and by Vp07p11_4.GetRedByFak. Methods that run
	 * transactions switch auto-commit off and back on, and each of their catch blocks rolls back
	 * and restores auto-commit so that later plain statements commit on their own.
	 */
	Connection  con;

	/**
	 * Row count of the payment table. getFileStats sets it to 100 before building stats, and
	 * clear_all loops over exactly this many rows, so it must match the rows jt was built with.
	 */
	int         wbrojac      = 0;
    JLabel      poruka;

    /**
     * Text last put into the message label by protect_rjeseno, wbrisifak or the protection check
     * at the end of the constructor.
     */
    String      werrmsg      = "     ";
    /**
     * Context values copied from args in the constructor. They are kept as strings and
     * concatenated straight into SQL text, so they must be plain numbers for the queries to parse;
     * w_operater and w_prghelp are the exceptions.
     */
    String      sql_where    = "";
    String      w_poduzece   = "0";
    String      w_nivo       = "0";
    String      w_skladiste  = "0";
    String      w_trgovina   = "0";
    String      w_godina     = "0";
    String      w_status     = "0";
    String      w_operater   = "";
    String      w_redbri_param = "";
    /**
     * The action letter from args[8]. In the shown code it only chooses the window title ("I" or
     * "U"), and wbrisifak sets it back to "I".
     */
    String      w_akcija     = "I";
	private JTable          jt;
	/**
	 * args[7] parsed as an int. It is 0 when the text is not a number, and then the window starts
	 * on a new, unsaved invoice.
	 */
	int         i_redbri_param = 0;  

	/**
	 * Set true only by the focus-lost handler of ws_iznosd just before it clicks OK. insert_all
	 * then adds the payment row and resets the flag, and insert_glava skips clear_all while the
	 * flag is true so a freshly saved header keeps its number for that payment.
	 */
	boolean     b_izstavke   = false;
	/**
	 * Initial cell data for jt: 100 rows of 7 columns from getFileStats. Later loads overwrite
	 * cells in place through jt.setValueAt rather than replacing the array.
	 */
	Object[][]  stats;
	
    /**
     * Never placed on the form. It is handed to Redbru_Search and read by citaj_UFA as the oj of
     * the linked tufa row, so a value of 0 blocks that lookup.
     */
    JFormattedTextField w_oj;
    JFormattedTextField w_sifraoj;
    JFormattedTextField w_nazivoj;
	JFormattedTextField w_redbri;
	JFormattedTextField w_brofak;
	JFormattedTextField w_datfak;
	JFormattedTextField w_datdvo;
    JFormattedTextField w_opisfak;
    JFormattedTextField w_sifpart;
    JFormattedTextField w_pdvbroj;
    JFormattedTextField w_sifpor;
	JFormattedTextField w_iznos;
	JFormattedTextField w_placeno;
	JFormattedTextField w_razlika;
	JFormattedTextField w_neoporez;
	JFormattedTextField w_sifosl;
	JFormattedTextField w_siftran;
	JFormattedTextField w_t5osnov;
	JFormattedTextField w_t5porez;
	JFormattedTextField w_t10osnov;
	JFormattedTextField w_t10porez;
	JFormattedTextField w_t25osnov;
	JFormattedTextField w_t25porez;
	JFormattedTextField w_kposnov;
	JFormattedTextField w_kpporez;
	JFormattedTextField w_dev;
	JFormattedTextField w_iznosd;

	/**
	 * Entry fields for one payment row: item number, statement number, payment code, date, amount
	 * and foreign amount. dodaj_stavku saves them, and CitajUplatu fills them from a selected row.
	 */
	JFormattedTextField ws_redni;
	JFormattedTextField ws_broizv;
	JFormattedTextField ws_sifplac;
	JFormattedTextField ws_datupl;
	JFormattedTextField ws_placeno;
	JFormattedTextField ws_iznosd;

	/**
	 * The w_brrac, w_prostor and w_napl_ur trio. ctrl_racun_fis requires all three to be filled,
	 * and both header writers store them.
	 */
	public JFormattedTextField  w_brrac;
	public JFormattedTextField  w_prostor;
	public JFormattedTextField  w_napl_ur;

	/**
	 * Holds the linked tufa number as text. Leaving the field calls citaj_UFA, which copies that
	 * record's values into the header fields.
	 */
	Redbru_Search   w_redbru;

    JLabel      l_redbru;
    JLabel      l_placeno;
	JLabel      l_razlika;
	JLabel      l_sifosl;
	JLabel      l_siftran;
	JLabel      l_stopa;
	JLabel      l_osnovica;
	JLabel      l_porez;
	JLabel      l_stopa5;
	JLabel      l_stopa10;
	JLabel      l_stopa25;
	JLabel      l_stopaKP;

	/**
	 * Column captions for the payment entry row. They are fields because insert_all passes them to
	 * Fun.ctrl_Unos_Ob together with their fields.
	 */
	JLabel      ls_redni     = new JLabel("Rb.");
	JLabel      ls_broizv    = new JLabel("Izvod");
	JLabel      ls_sifplac   = new JLabel("Šifra");
	JLabel      ls_datupl    = new JLabel("Datum");

    /**
     * These buttons are fields because other code clicks them: the ws_iznosd focus handler clicks
     * wok, wok and wbrisanje click wnovi, and a double click on the table clicks wispravak.
     */
    JButton     wok          = new JButton("OK");
    JButton     wnovi        = new JButton("Nova uplata");
    JButton     wreseno      = new JButton("Riješeno");
	JButton     wispravak    = new JButton("Ispravak");
	JButton     wrenum       = new JButton("Renum.");

    /**
     * The owning list window. parent.pomrefresh() is called after every save so that it shows
     * current data.
     */
    Vp07p11 parent;
    /**
     * f1 is this window, kept so the anonymous listeners can use it as a dialog owner and change
     * its title; f1args is handed unchanged to Vp07p11_4.
     */
    Vp07p11_1 f1;
    String[] f1args;
	/**
	 * Each combo is bound to the code field passed to its constructor, so choosing an entry and
	 * typing a code edit the same value. protect_glava and protect_rjeseno reach their inner
	 * component through getComponent(0).
	 */
	Tpartner_Combo Csifpart;
	Tporez_Combo Csifpor;
	Tvrplac_Combo Csifplac;
	Tvalute_Combo Cdev;
	Oslobodjenje_Combo Coslob;
	Transakcija_Combo Ctrans;

	Double         s_stopapor   = new Double(0.0);
	/**
	 * Rate in percent used to split amounts. ctrl_por sets it from tporstop, or to 25 when no rate
	 * is valid on the invoice date, and provjeri_iznose then replaces it with a value read through
	 * Fun.GetCheck before splitting.
	 */
	double         w_stopapor   = 0.0;
	
	/**
	 * Key (redbri) of the header being edited, used in every tira and tirup query. It is 0 until
	 * insert_glava takes a number via citaj_broj, and clear_all sets it back to 0.
	 */
	int            insert_redbri= 0;

    /**
     * Sum of placeno over this invoice's tirup rows (d_placeno) and d_iznos minus that sum
     * (d_razlika). Both are shown read-only, and the label turns red while the difference is
     * positive.
     */
    double      old_placeno  = 0.0;
    double      new_placeno  = 0.0;
    double      d_placeno    = 0.0;
	double      d_razlika    = 0.0;
	/**
	 * Working amounts parsed from the fields by provjeri_iznose or provjeri_iznose_kp, or loaded
	 * by citaj_fakturu_glavu. The t13 values have no fields of their own: after the cutoff date
	 * they occupy the t10 screen fields.
	 */
	double      d_iznos      = 0.0;
    double      d_neoporez   = 0.0;
    double      d_kposnov    = 0.0;
    double      d_kpporez    = 0.0;
    double      d_t5osnov    = 0.0;
    double      d_t5porez    = 0.0;
    double      d_t10osnov   = 0.0;
    double      d_t10porez   = 0.0;
    double      d_t13osnov   = 0.0;
    double      d_t13porez   = 0.0;
    double      d_t25osnov   = 0.0;
    double      d_t25porez   = 0.0;
	double      d_iznosd     = 0.0;
	
    /**
     * Amounts as last loaded or accepted. provjeri_iznose recomputes a tax only when its base
     * differs from the od_ base by more than 0.02, so a tax typed by hand stays until its base
     * changes.
     */
    double      od_iznos     = 0.0;
    double      od_neoporez  = 0.0;
    double      od_kposnov   = 0.0;
    double      od_kpporez   = 0.0;
    double      od_t5osnov   = 0.0;
    double      od_t5porez   = 0.0;
    double      od_t10osnov  = 0.0;
    double      od_t10porez  = 0.0;
    double      od_t13osnov  = 0.0;
    double      od_t13porez  = 0.0;
    double      od_t25osnov  = 0.0;
    double      od_t25porez  = 0.0;
	double      od_iznosd    = 0.0;

	/**
	 * Read from the loaded header with a fallback of 0. A nonzero value, like a nonzero w_autosk
	 * when w_dali_ispravak_sk is 0, makes the constructor lock the header fields.
	 */
	int         w_broobr     ;
	/**
	 * The rjeseno column. OznaciRijeseno writes 8 to mark the invoice and 0 to reopen it; wok
	 * refuses header changes while it is 8, and wreseno toggles on it.
	 */
	int         w_rjeseno    ;
	long        w_autosk     ;
	/**
	 * Chooses the amount check. At 0, provjeri_iznose runs on focus loss and in ctrl_all; at 1,
	 * only provjeri_iznose_kp runs in ctrl_all and a zero invoice number is accepted and replaced
	 * by insert_redbri when the header is inserted.
	 */
	int         w_specmp     ;
	/**
	 * Check value read through Fun.read_chk with a key ending in the oj. At 1 the t25 and
	 * foreign-currency fields stay disabled and w_specmp is forced to 1.
	 */
	int         w_dali_ira_mp= 0;
	
	String   ddd;
	String   dday;
	String   dmonth;
	String   dyear;
	String   novi_datum;

	/**
	 * Check value 2 of Vp07p01_1. When it is 0, a header already transferred (w_autosk nonzero) is
	 * locked in the constructor just like a processed one.
	 */
	int      w_dali_ispravak_sk = 0;

	/**
	 * The embedded newlines split each header caption over two lines, which the
	 * MultiLineHeaderRenderer set on every column displays.
	 */
	String[] titles   = {"Redni\nbroj", "Broj\nizvoda","Vrsta\nplaćanja","Naziv","Datum\nuplate","Plaćeno","Devizna\nuplata"};

	/**
	 * The oj column of the tvrdokum row with sifdok 600, read by citaj_broj. At 1 the number
	 * counter in tbroj is kept per oj (w_trgovina); otherwise the row with oj 0 is used.
	 */
	int      w_dali_600   = 0 ;

    /**
     * The steps run in a fixed order. The connection must exist before GetNextFakt and the check
     * reads, the header is loaded before the listeners are added, and the payment rows are loaded
     * only after jt exists, because citaj_fakturu_stavke writes straight into the table cells.
     */
    public Vp07p11_1(String[] args, Vp07p11 prnt ) throws ParseException
	{
        super.setTitle("Unos dokumenata u knjigu izlaznih računa - EU");

		this.setSize(800,740);

        f1 = this;

		parent = prnt;
        f1.f1args = args;

        // args must hold at least nine entries. Index 7 is the invoice number to open and index 8
        // the action letter, both supplied by Vp07p11_4 or by the caller.
        w_poduzece  = args[0];
        w_nivo      = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  = args[6];
        w_redbri_param = args[7];
        w_akcija    = args[8];
        
        if ( w_akcija.compareTo("I") == 0)
        {
            f1.setTitle("Unos dokumenta u knjigu izlaznih računa - EU");
        }
        if ( w_akcija.compareTo("U") == 0)
        {
            f1.setTitle("Ispravak dokumenta u knjizi izlaznih računa - EU");
        }

        // A failure here is only printed, and the settings below are read regardless.
        try {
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
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
        try {
            String databaseDriverName = dbDriver;
            System.out.println(databaseDriverName);
            // The driver class is instantiated by name before DriverManager is asked for the
            // connection. If either step fails, only the stack trace is printed and con stays
            // unset.
            Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        
        // Both handlers close the connection. Izlaz and Vp07p11_4 dispose the window, which fires
        // windowClosed, so every way of leaving releases con.
        addWindowListener(
        		new WindowAdapter() {
        			public void windowClosing(WindowEvent e) {
        				System.out.println("Vp07p11_1 izlaz");
        				try {
        					con.close();
        				}
        				catch (Exception sqle)
        				{
        					sqle.printStackTrace();
        					System.out.println(sqle.getMessage());
        				}
        			}
        			public void windowClosed(WindowEvent e) {
        				try {
        					con.close();
        				}
        				catch (Exception sqle)
        				{
        					sqle.printStackTrace();
        					System.out.println(sqle.getMessage());
        				}
        			}
        		});

		// The check key combines a fixed program name with the trimmed oj, so each oj can carry
		// its own setting.
		w_dali_ira_mp = Fun.read_chk( Integer.parseInt(w_poduzece), "Vp07p01_1."+w_trgovina.trim(),1, con);
		Fun.MyDebug("w_dali_ira_mp = "+w_dali_ira_mp);
		
		w_dali_ispravak_sk = Fun.read_chk( Integer.parseInt(w_poduzece), "Vp07p01_1",2, con);

		// kune shows two decimals with grouping, as in 1,234.50. Amount fields are read back
		// through MyDouble.parseDouble on their text, while code fields use formats without
		// grouping so that Integer.parseInt can read their text.
		DecimalFormat       kune         = new DecimalFormat("##,###,##0.00");
		DecimalFormat       f_redbri     = new DecimalFormat("#####0");
		DecimalFormat       f_redni      = new DecimalFormat("###0");
		DecimalFormat       f_sifra      = new DecimalFormat("###0");
		DecimalFormat       f_n2         = new DecimalFormat("#0");

		// In a MaskFormatter each asterisk accepts any one character, so these masks fix the
		// length of the name, VAT-number and description fields.
		MaskFormatter       f_nazivoj     = new MaskFormatter("******************************");
		MaskFormatter       f_opisfak     = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");

		poruka = new JLabel("  ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		w_oj       = new JFormattedTextField(f_sifra); 
		w_oj.setValue(new Integer(0));
		w_sifraoj  = new JFormattedTextField(f_sifra); 
		w_sifraoj.setValue(new Integer(0));
		w_nazivoj  = new JFormattedTextField(f_nazivoj); 
		w_nazivoj.setValue(new String(""));
		w_redbri   = new JFormattedTextField(f_redbri); 
		w_redbri.setValue(new Integer(0));
		w_brofak   = new JFormattedTextField(f_redbri); 
		// The next free invoice number is asked for here, which is why the connection has to be
		// open before the fields are built.
		w_brofak.setValue(new Integer(GetNextFakt()));
		w_datfak   = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		w_datfak.setValue(new Date());
		w_datdvo   = new JFormattedTextField(new SimpleDateFormat(dateFormat));  
		// The default DVO date is today plus 15 days. clear_all sets the same default for every
		// new invoice.
		GregorianCalendar dvo = new GregorianCalendar();
		dvo.add(Calendar.DATE, 15);
		w_datdvo.setValue(new Date(dvo.getTimeInMillis()));
		w_opisfak  = new JFormattedTextField(f_opisfak); 
		w_opisfak.setValue(new String(""));
		w_sifpart  = new JFormattedTextField(f_redbri); 
		w_sifpart.setValue(new Integer(0));
		w_pdvbroj  = new JFormattedTextField(f_nazivoj); 
		w_pdvbroj.setValue(new String(""));
		w_sifpor   = new JFormattedTextField(f_sifra); 
		w_sifpor.setValue(new Integer(0));
		w_iznos   = new JFormattedTextField(kune); 
		w_iznos.setValue(new Double(0.0));
		w_neoporez= new JFormattedTextField(kune); 
		w_neoporez.setValue(new Double(0.0));
		w_kposnov   = new JFormattedTextField(kune); 
		w_kposnov.setValue(new Double(0.0));
		w_t10osnov   = new JFormattedTextField(kune); 
		w_t10osnov.setValue(new Double(0.0));  
		w_t10porez   = new JFormattedTextField(kune); 
		w_t10porez.setValue(new Double(0.0));
		w_kpporez   = new JFormattedTextField(kune); 
		w_kpporez.setValue(new Double(0.0));
		w_placeno  = new JFormattedTextField(kune); 
		w_placeno.setValue(new Double(0.0));
		w_razlika  = new JFormattedTextField(kune);
		w_razlika.setValue(new Double(0.0));
		w_dev     = new JFormattedTextField(f_sifra); 
		w_dev.setValue(new Integer(0));
		w_iznosd   = new JFormattedTextField(kune); 
		w_iznosd.setValue(new Double(0.0));

		ws_redni     = new JFormattedTextField(f_redni); 
		ws_redni.setValue(new Integer(0));
		ws_broizv    = new JFormattedTextField(f_sifra); 
		ws_broizv.setValue(new Integer(0));
		ws_sifplac    = new JFormattedTextField(f_sifra); 
		ws_sifplac.setValue(new Integer(0));
		ws_datupl  = new JFormattedTextField(new SimpleDateFormat(dateFormat));  
		ws_datupl.setValue(new Date());
		ws_placeno   = new JFormattedTextField(kune); 
		ws_placeno.setValue(new Double(0.0));
		ws_iznosd    = new JFormattedTextField(kune); 
		ws_iznosd.setValue(new Double(0.0));
		w_t25osnov   = new JFormattedTextField(kune); 
		w_t25osnov.setValue(new Double(0.0));  
		w_t25porez   = new JFormattedTextField(kune); 
		w_t25porez.setValue(new Double(0.0));
		w_t5osnov   = new JFormattedTextField(kune); 
		w_t5osnov.setValue(new Double(0.0));  
		w_t5porez   = new JFormattedTextField(kune); 
		w_t5porez.setValue(new Double(0.0));
		// The defaults 10 and 1 are the same codes clear_all restores. ctrl_all later rejects any
		// code that the bound combo does not contain.
		w_sifosl   = new JFormattedTextField(f_n2); 
		w_sifosl.setValue(new Integer(10));
		w_siftran   = new JFormattedTextField(f_n2); 
		w_siftran.setValue(new Integer(1));

		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
		Csifpor  = new Tporez_Combo (w_sifpor, 15, w_poduzece);
        Csifplac  = new Tvrplac_Combo (ws_sifplac, 15, w_poduzece);
        Cdev  = new Tvalute_Combo (w_dev, 15, Fun.Str2Int(w_poduzece));
        Coslob  = new Oslobodjenje_Combo (w_sifosl, 10, Fun.Str2Int(w_poduzece));
        Ctrans  = new Transakcija_Combo (w_siftran, 7, Fun.Str2Int(w_poduzece));

		// The search field receives w_oj so it can report the oj of the chosen record, which
		// citaj_UFA then uses in its query.
		w_redbru   = new Redbru_Search(w_poduzece, w_godina, w_oj);
		l_redbru   = new JLabel(Fun.Convert("Veza UF-a"));
		w_redbru.setValue(new String("0"));

        JLabel  l_sifraoj    = new JLabel(Fun.Convert("Org. jedinica"));
        JLabel  l_redbri     = new JLabel(Fun.Convert("Redni broj"));
        JLabel  l_brofak     = new JLabel(Fun.Convert("Broj fakture"));
        JLabel  l_datfak     = new JLabel(Fun.Convert("Datum fakture"));
        JLabel  l_datdvo     = new JLabel(Fun.Convert("Datum DVO"));
        JLabel  l_opisfak    = new JLabel(Fun.Convert("Opis fakture"));
        JLabel  l_sifpart    = new JLabel(Fun.Convert("[ifra partnera"));
        JLabel  l_sifpor     = new JLabel(Fun.Convert("[ifra poreza"));
		JLabel  l_iznos      = new JLabel(Fun.Convert("Ukupni iznos"));
        JLabel  l_neoporez   = new JLabel(Fun.Convert("Neoporezivo"));
		l_sifosl    = new JLabel(Fun.Convert("[ifra oslobo|enja"));
		l_siftran    = new JLabel(Fun.Convert("Vrsta transakcije"));
		l_stopa    = new JLabel("Stopa");
		l_osnovica    = new JLabel("Osnovica");
		l_porez    = new JLabel("Porez");
		l_stopa5    = new JLabel("5%");
		l_stopa10    = new JLabel("10%");
		l_stopa25    = new JLabel("25%");
		l_stopaKP    = new JLabel("K.P.");
		JLabel  l_dev        = new JLabel(Fun.Convert("Deviza"));
		JLabel  l_iznosd     = new JLabel(Fun.Convert("Devizni iznos"));
		l_placeno   = new JLabel(Fun.Convert("Pla}eno"));
		l_razlika   = new JLabel(Fun.Convert("Razlika"));
		JLabel  ls_nazplac    = new JLabel("Naziv vrste plaćanja");
		JLabel  ls_placeno    = new JLabel("Plaćeno");
		JLabel  ls_iznosd     = new JLabel("Devizni Iznos");

        l_sifraoj.setLabelFor(w_sifraoj);
        l_redbri.setLabelFor(w_redbri);
        l_brofak.setLabelFor(w_brofak);
        l_redbru.setLabelFor(w_redbru);
        l_datfak.setLabelFor(w_datfak);
        l_datdvo.setLabelFor(w_datdvo);
        l_opisfak.setLabelFor(w_opisfak);
        l_sifpart.setLabelFor(w_sifpart);
        l_sifpor.setLabelFor(w_sifpor);
		l_iznos.setLabelFor(w_iznos);
        l_neoporez.setLabelFor(w_neoporez);
        l_placeno.setLabelFor(w_placeno);
        l_razlika.setLabelFor(w_razlika);
		l_dev.setLabelFor(w_dev);
		l_iznosd.setLabelFor(w_iznosd);
        l_stopa5.setLabelFor(w_t5osnov);
        l_stopa10.setLabelFor(w_t10osnov);
        l_stopa25.setLabelFor(w_t25osnov);
        l_stopaKP.setLabelFor(w_kposnov);
		l_sifosl.setLabelFor(w_sifosl);
		l_siftran.setLabelFor(w_siftran);

		ls_redni.setLabelFor(ws_redni);
		ls_broizv.setLabelFor(ws_broizv);
		ls_sifplac.setLabelFor(ws_sifplac);
		ls_datupl.setLabelFor(ws_datupl);
		ls_placeno.setLabelFor(ws_placeno);
		ls_iznosd.setLabelFor(ws_iznosd);
		ls_nazplac.setLabelFor(Csifplac);

        w_brofak.setToolTipText(Fun.Convert("Broj fakture"));
        w_datfak.setToolTipText(Fun.Convert("Datum fakture"));
        w_sifpart.setToolTipText(Fun.Convert("[ifra partnera"));
        w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));
        w_opisfak.setToolTipText(Fun.Convert("Opis fakture"));
        w_dev.setToolTipText(Fun.Convert("[ifra devize"));

        Csifpart.setToolTipText(Fun.Convert("Izaberi partnera kome je prodana roba"));
        Csifpor.setToolTipText(Fun.Convert("Izaberi {ifru poreza"));
        Csifplac.setToolTipText(Fun.Convert("Izaberi vrstu pla}anja"));
        Coslob.setToolTipText(Fun.Convert("Izaberi vrstu oslobo|enja pla}anja poreza"));
        Ctrans.setToolTipText(Fun.Convert("Izaberi vrstu transakcije"));
		
		ws_redni.setToolTipText("Redni broj stavke");
		ws_broizv.setToolTipText("Broj izvoda");
		ws_sifplac.setToolTipText("Šifra plaćanja");
		ws_datupl.setToolTipText("Datum uplate");
		ws_placeno.setToolTipText("Plaćeni iznos");
		ws_iznosd.setToolTipText("Devizni iznos");

        l_datfak.setDisplayedMnemonic('D');

        // Unit, name and redbri are shown only and are never editable. The t25 pair is editable
        // only when w_dali_ira_mp is 0, a rule that protect_glava, protect_rjeseno and clear_all
        // repeat.
        w_sifraoj.setEditable(false);
        w_nazivoj.setEditable(false);
		w_redbri.setEditable(false);
        w_brofak.setEditable(true);
        w_datfak.setEditable(true);
        w_datdvo.setEditable(true);
        w_opisfak.setEditable(true);
        w_sifpart.setEditable(true);
        w_pdvbroj.setEditable(false);
        w_sifpor.setEditable(true);
		w_iznos.setEditable(true);
        w_neoporez.setEditable(true);
        w_kposnov.setEditable(true);
        w_kpporez.setEditable(true);
        w_t5osnov.setEditable(true);
        w_t5porez.setEditable(true);
        w_t10osnov.setEditable(true);
        w_t10porez.setEditable(true);
        if ( w_dali_ira_mp == 0 )
        {
	        w_t25osnov.setEditable(true);
			w_t25porez.setEditable(true);
        }
		w_dev.setEditable(true);
		w_iznosd.setEditable(true);
        w_sifosl.setEditable(true);
        w_siftran.setEditable(true);
        w_redbru.setEditable(true);
        w_placeno.setEditable(false);
        w_razlika.setEditable(false);

		w_sifraoj.setEnabled(false);
        w_nazivoj.setEnabled(false);
        w_redbri.setEnabled(false);
        w_pdvbroj.setEnabled(false);
        w_placeno.setEnabled(false);
        w_razlika.setEnabled(false);



		w_sifraoj.setColumns(6);
        w_nazivoj.setColumns(20);
		w_redbri.setColumns(6);
		w_brofak.setColumns(6);
		w_datfak.setColumns(8);
		w_datdvo.setColumns(8);
		w_opisfak.setColumns(40);
		w_sifpart.setColumns(6);
		w_pdvbroj.setColumns(8);
		w_sifpor.setColumns(4);
		w_iznos.setColumns(8);
		w_neoporez.setColumns(8);
		w_kposnov.setColumns(8);
		w_kpporez.setColumns(8);
		w_t10osnov.setColumns(8);
		w_t10porez.setColumns(8);
		w_placeno.setColumns(8);
		w_razlika.setColumns(8);
		w_dev.setColumns(3);
		w_iznosd.setColumns(8);
		w_t25osnov.setColumns(8);
		w_t25porez.setColumns(8);
		w_t5osnov.setColumns(8);
		w_t5porez.setColumns(8);
		w_sifosl.setColumns(2);
		w_siftran.setColumns(2);

		ws_redni.setColumns(3);
		ws_broizv.setColumns(4);
		ws_sifplac.setColumns(3);
		ws_datupl.setColumns(8);
		ws_placeno.setColumns(10);
		ws_iznosd.setColumns(10);


		ws_redni.setEnabled(false);

		// With w_dali_ira_mp at 1, the foreign-currency and t25 fields are disabled for good, and
		// w_specmp is set so that ctrl_all uses provjeri_iznose_kp.
		if ( w_dali_ira_mp == 1 )
		{
			w_placeno.setEnabled(false);
			w_razlika.setEnabled(false);
			w_dev.setEnabled(false);
			w_iznosd.setEnabled(false);
			w_t25osnov.setEnabled(false);
			w_t25porez.setEnabled(false);
			w_specmp = 1;
		}

		w_redbri.setHorizontalAlignment(JTextField.RIGHT);
		w_redbru.setHorizontalAlignment(JTextField.LEFT);
		w_brofak.setHorizontalAlignment(JTextField.RIGHT);
		w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
		w_sifpor.setHorizontalAlignment(JTextField.RIGHT);
		w_iznos.setHorizontalAlignment(JTextField.RIGHT);
		w_neoporez.setHorizontalAlignment(JTextField.RIGHT);
		w_kposnov.setHorizontalAlignment(JTextField.RIGHT);
		w_kpporez.setHorizontalAlignment(JTextField.RIGHT);
		w_t10osnov.setHorizontalAlignment(JTextField.RIGHT);
		w_t10porez.setHorizontalAlignment(JTextField.RIGHT);
		w_dev.setHorizontalAlignment(JTextField.RIGHT);
		w_iznosd.setHorizontalAlignment(JTextField.RIGHT);
		w_placeno.setHorizontalAlignment(JTextField.RIGHT);
		w_razlika.setHorizontalAlignment(JTextField.RIGHT);
		ws_redni.setHorizontalAlignment(JTextField.RIGHT);
		ws_broizv.setHorizontalAlignment(JTextField.RIGHT);
		ws_sifplac.setHorizontalAlignment(JTextField.RIGHT);
		ws_placeno.setHorizontalAlignment(JTextField.RIGHT);
		ws_iznosd.setHorizontalAlignment(JTextField.RIGHT);
		w_t25osnov.setHorizontalAlignment(JTextField.RIGHT);
		w_t25porez.setHorizontalAlignment(JTextField.RIGHT);
		w_t5osnov.setHorizontalAlignment(JTextField.RIGHT);
		w_t5porez.setHorizontalAlignment(JTextField.RIGHT);
		w_sifosl.setHorizontalAlignment(JTextField.RIGHT);
		w_siftran.setHorizontalAlignment(JTextField.RIGHT);



		// The w_brrac, w_prostor and w_napl_ur trio starts empty (0, blank, 0) and is pre-filled
		// by the focus handler on w_brrac.
		DecimalFormat f_brrac   = new DecimalFormat("#######0");
		w_brrac = new JFormattedTextField(f_brrac);
		w_brrac.setValue(new Integer(0));
		JLabel l_brrac = new JLabel(Fun.Convert("Račun fiskalni:"));
		w_brrac.setHorizontalAlignment(JTextField.RIGHT);
		w_brrac.setColumns(7);

		MaskFormatter f_naziv20 = new MaskFormatter("********************");
		w_prostor = new JFormattedTextField(f_naziv20);
		w_prostor.setValue(new String(" "));

		JLabel l_prostor = new JLabel(Fun.Convert(" / "));
		w_prostor.setHorizontalAlignment(JTextField.LEFT);
		w_prostor.setColumns(7);

		DecimalFormat f_napl_ur   = new DecimalFormat("###0");
		w_napl_ur = new JFormattedTextField(f_napl_ur);
		w_napl_ur.setValue(new Integer(0));

		JLabel l_napl_ur = new JLabel(Fun.Convert(" / "));
		w_napl_ur.setHorizontalAlignment(JTextField.RIGHT);
		w_napl_ur.setColumns(3);


		// The unit shown is always the oj from args[3]; its name is looked up below.
		w_sifraoj.setValue(new Integer(Integer.parseInt(w_trgovina)));

        try {

		    // read_chk(1) reads this program's own check. A w_dali_ira_mp of 1 overrides it to 1
		    // whatever the table holds.
		    w_specmp = read_chk( 1);
			if ( w_dali_ira_mp == 1 )
				w_specmp = 1;

			// Looks up the name of the oj at nivoorg 10. When no row exists, the error text goes
			// both to the message label and into the name field itself.
			String sql = "select nazorgj "+
                         " from  torgjed "+
                         " where poduzece = "+w_poduzece.trim()+
                         "   and nivoorg = 10"+
                         "   and siforgj = " +w_trgovina.trim();

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if ( rs.next() )
			{
	            w_nazivoj.setValue(rs.getString(1));
			}
			else
			{
                poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ne postoji Oj sa {ifrom " + w_trgovina.trim()+" !"));
	            w_nazivoj.setValue(Fun.Convert("Ne postoji Oj sa {ifrom " + w_trgovina.trim()+" !"));
			}
            rs.close();
            stmt_read.close();

        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }


		// Each new date value is committed and the label of the middle rate row is switched
		// between 10% and 13% by comparing the date, formatted as yyyy-MM-dd text, with a fixed
		// cutoff.
		w_datfak.addPropertyChangeListener(
			"value",
			new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					Object tf = e.getSource();
					try {
						((JFormattedTextField) tf).commitEdit();
					} catch (ParseException ex) {}
					try {
						if (Fun.FormatDate ((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01") < 0) {
							l_stopa10.setText("10%");
						}
						else {
							l_stopa10.setText("13%");
						}
					} catch (Exception eDatfak_propertyChange) {
				    }
				}
			});

        // Setting the date again after adding the listener fires it once, so the rate label
        // matches today's date from the start.
        Date today = new Date();
        w_datfak.setValue(today);


		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // The invoice to open comes from args[7]. Any parse failure counts as a new invoice.
        try {
        	i_redbri_param = Integer.parseInt(w_redbri_param);
        } catch (Exception e) {
        	i_redbri_param = 0;
        }
        if ( i_redbri_param != 0 )
        {
            	// insert_redbri must be set before citaj_fakturu_glavu, because every query keys
            	// on it.
            	insert_redbri = i_redbri_param;
        	citaj_fakturu_glavu();
        }

        // One shared handler re-runs the amount split whenever any amount field loses focus, but
        // only in the w_specmp 0 mode.
        FocusAdapter pi = new FocusAdapter() {
            public void focusLost(FocusEvent e) {
		        if( w_specmp == 0 )
					provjeri_iznose();
            }
        };

        w_iznos.addFocusListener(pi);
        w_neoporez.addFocusListener(pi);
        w_kposnov.addFocusListener(pi);
        w_kpporez.addFocusListener(pi);
        w_t5osnov.addFocusListener(pi);
        w_t5porez.addFocusListener(pi);
        w_t10osnov.addFocusListener(pi);
        w_t10porez.addFocusListener(pi);
        w_t25osnov.addFocusListener(pi);
        w_t25porez.addFocusListener(pi);

        // Leaving the link field copies dates, partner, codes and amounts from the matching tufa
        // row into the header. Nothing changes when the number is 0.
        w_redbru.addFocusListener(
			new FocusAdapter()
			{
    			public void focusLost(FocusEvent e)
				{
					citaj_UFA();
    			}
			});
		// The rate is re-read whenever the tax code field or its combo loses focus, so the
		// valid-rate message reflects the current code and date.
		w_sifpor.addFocusListener(
			new FocusAdapter()
			{
    			public void focusLost(FocusEvent e)
				{
        			ctrl_por();
    			}
			});
        Csifpor.getComponent(0).addFocusListener(
            new FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    ctrl_por();
                }
            });
		// Leaving the last payment field saves the payment. b_izstavke tells wok's path to add the
		// row, and invokeLater runs the click after the focus event has been handled.
		ws_iznosd.addFocusListener(
            new FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    SwingUtilities.invokeLater(new Runnable() {
            			public void run() {
        		       		b_izstavke = true;
    			        	wok.doClick();
	               		}
                    });
                }
            });
		// On entry, an empty trio is pre-filled: the number from the invoice number, 1 for
		// w_napl_ur and the oj for w_prostor. For example, invoice 42 at oj 5 gives 42 / 5 / 1.
		w_brrac.addFocusListener(
            new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
				    int i_brrac = Integer.parseInt(w_brrac.getText());
				    int i_napl_ur = Integer.parseInt(w_napl_ur.getText());
				    int i_brofak = Integer.parseInt(w_brofak.getText());
					if (i_brrac == 0) {
						w_brrac.setValue(new Integer ( i_brofak ));
					}
					if (i_napl_ur == 0) {
						w_napl_ur.setValue(new Integer ( 1 ));
					}
					if (w_prostor.getText().trim().compareTo("") == 0) {
						w_prostor.setValue(new String ( w_trgovina ));
					}
                }
            });

		JPanel textControlsPane = new JPanel();
        JSeparator linija = new JSeparator();
        JSeparator linija1 = new JSeparator();
 		JButton wbrisifak  = new JButton("Nova faktura");
		JButton wbrisanje  = new JButton("Brisanje");
        JButton whelp      = new JButton("Pomoć");
        JButton wizlaz     = new JButton("Izlaz");
	    JButton wdirekt    = new JButton("Faktura");
		wbrisifak.setMnemonic(KeyEvent.VK_A);
        wok.setMnemonic(KeyEvent.VK_O);
		wnovi.setMnemonic(KeyEvent.VK_N);
		wbrisanje.setMnemonic(KeyEvent.VK_B);
		wispravak.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_Z);
		wreseno.setMnemonic(KeyEvent.VK_R);
		wdirekt.setMnemonic(KeyEvent.VK_F);

		// Toggles the marked state of a saved invoice. Marking asks for confirmation unless iznos
		// and placeno differ by less than 0.01; reopening always asks. The fields and the button
		// text change only when OznaciRijeseno succeeds.
		wreseno.addActionListener(
			new ActionListener()
			{
    			public void actionPerformed(ActionEvent e)
				{
					try	{
						  if (insert_redbri == 0 && i_redbri_param == 0)
                          {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Faktura jo{ nije snimljena!"));
                            return;
                          }

						  if (w_rjeseno != 8)
                          {
                              if ( Math.abs(d_iznos - d_placeno)< 0.01 || Fun.DaNeDialog(f1, Fun.Convert("Faktura nije do kraja pla}ena !\nSvejedno ozna~iti kao rije{enu?") ) )
                              {
                                  if (OznaciRijeseno(true) )
					    	          {
                                      protect_rjeseno(false);
                                      wreseno.setText("Otvori");
                                      poruka.setForeground(Color.green);
                                      poruka.setText(Fun.Convert("Faktura ozna~ena"));
                                  }
                              }
                          }
                          else
                          {
                            if (Fun.DaNeDialog(f1, Fun.Convert("Faktura zatvorena, `elite li je ponovno otvoriti?")))
                            {
							  if (OznaciRijeseno(false) )
							  {
							    protect_rjeseno(true);
								wreseno.setText(Fun.Convert("Rije{eno"));
						        poruka.setForeground(Color.green);
						        poruka.setText(Fun.Convert("Faktura otvorena"));
							  }
                            }
                          }
					}
					catch (Exception ep)
					{
					    ep.printStackTrace();
					}
    			}
			});

		// Validation comes first. The header is written only while it is editable and not marked
		// 8, and the payment step runs even when the header was skipped. After a successful
		// insert_all the table is reloaded and wnovi prepares the next payment number.
		wok.addActionListener(
			new ActionListener()
			{
    			public void actionPerformed(ActionEvent e)
				{
                    poruka.setText(" ");
    		    	if (ctrl_all())
	                try
						{
						if ( w_datfak.isEditable() && w_rjeseno != 8 )
						{
    			    		if ( insert_glava() )
							{
								if ( w_specmp == 0 )
									protect_glava();
								parent.pomrefresh();
							}
                        }
						else
							if ( w_rjeseno == 8 )
							{
					    		poruka.setForeground(Color.red.brighter());
					    		poruka.setText("Otvori fakturu za ispravak glave.");
							}
						if ( insert_all() )
							{
							citaj_fakturu_stavke();
							wnovi.doClick();
							}
						}
					catch (Exception sqle)
					{
						try	{
							System.out.println("rollback");
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
						    Fun.ErrDialog(null, sqle.getLocalizedMessage());
						}
						catch (Exception e1) {}
					}
    			}
			});

		// Clears the payment entry row and proposes the next item number, one above the current
		// maximum, then puts focus on the statement field.
		wnovi.addActionListener(
			new ActionListener()
			{
    			public void actionPerformed(ActionEvent e)
				{
        			clear_data();
		    		ws_redni.setValue(new Integer(GetNRedni()));
  	          	    SwingUtilities.invokeLater(new Runnable() {
            			public void run() {
        	        		ws_broizv.requestFocusInWindow();
            	        	    }
            	        });
    			}
			});

		// Loads the selected table row into the payment fields for editing. Rows with item number
		// 0 are the empty padding rows, and they are refused.
		wispravak.addActionListener(
			new ActionListener()
			{
    			public void actionPerformed(ActionEvent e)
				{
           		try {
           		    int yk = jt.getSelectedRow();
                    if (yk > -1)
					{
		        		String redni  = jt.getValueAt(yk, 0).toString().trim();
        	    		String izvod  = jt.getValueAt(yk, 1).toString().trim();
		        		if (Fun.Str2Int(redni) == 0)
                        {
                            poruka.setForeground(Color.red);
        		    		poruka.setText("E ne može :)");
                        }
						else
						{
						  CitajUplatu(izvod, redni);
						}
						jt.clearSelection();
						ws_broizv.requestFocusInWindow();
                        poruka.setText("");
					}
					else
					{
                        poruka.setForeground(Color.red);
        		    	poruka.setText("Selektiraj stavku za ispravak");
 					}
                    }
					catch (Exception ep)
					{
					    ep.printStackTrace();
					    Fun.ErrDialog(f1, ep.getMessage());
					}
    			}
			});
		// Any failure from renum is shown in a dialog; on success renum has already closed the
		// window.
		wrenum.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try {
							renum( ); 
						}
						catch (Exception ep)
						{
							ep.printStackTrace();
							Fun.ErrDialog(f1, ep.getMessage());
						}
					}
				});

		// Deletes the selected payment, reloads the table, which also recomputes the totals,
		// clears the selection and prepares a new entry row. Padding rows with item number 0 are
		// refused.
		wbrisanje.addActionListener(
			new ActionListener()
			{
    			public void actionPerformed(ActionEvent e)
				{
           		try {
           		    int yk = jt.getSelectedRow();
                    if (yk > -1)
					{
		        		String redni  = jt.getValueAt(yk, 0).toString().trim();
        	    		String izvod  = jt.getValueAt(yk, 1).toString().trim();
		        		if (Fun.Str2Int(redni) == 0)
                        {
                            poruka.setForeground(Color.red);
        		    		poruka.setText("E ne može :)");
                        }
						else
						{
						  BrisiUplatu(izvod, redni);
                          citaj_fakturu_stavke();
                          jt.clearSelection();
                          wnovi.doClick();
						}
					}
					else
					{
                        poruka.setForeground(Color.red);
        		    	poruka.setText("Selektiraj stavku za brisanje");
					}
                    }
					catch (Exception ep)
					{
					    ep.printStackTrace();
					    Fun.ErrDialog(f1, ep.getMessage());
					}
    			}
			});
		// Resets the window to a blank new invoice. The state flags and insert_redbri are zeroed,
		// clear_all refills the defaults and the next invoice number, and the header fields are
		// made editable again.
		wbrisifak.addActionListener(
			new ActionListener()
			{
    			public void actionPerformed(ActionEvent e)
				{
					w_akcija    = "I";
					f1.setTitle("Unos dokumenta u knjigu izlaznih računa");
                           w_broobr = 0;
                           w_rjeseno = 0;
                           w_autosk = 0;
					protect_rjeseno ( true );
					       clear_all();
                    b_izstavke  = false;
                    insert_redbri = 0;
                    old_placeno = 0.0;
                    new_placeno = 0.0;
                    d_placeno = 0.0;
                    d_razlika = 0.0;
                    d_iznos = 0.0;
                    d_neoporez = 0.0;
                    d_kposnov = 0.0;
                    d_kpporez = 0.0;
                    d_t10osnov = 0.0;
                    d_t10porez = 0.0;
                    d_iznosd = 0.0;
                    d_t25osnov = 0.0;
                    d_t25porez = 0.0;
                    d_t5osnov = 0.0;
                    d_t5porez = 0.0;
		    		od_iznos = 0.0;
                    od_neoporez = 0.0;
                    od_kposnov = 0.0;
                    od_kpporez = 0.0;
                    od_t10osnov = 0.0;
                    od_iznosd = 0.0;
                    od_t25osnov = 0.0;
                    od_t25porez = 0.0;
                    od_t5osnov = 0.0;
                    od_t5porez = 0.0;
                    wreseno.setText(Fun.Convert("Rije{eno"));
					w_redbri.setEditable(true);
					w_brofak.setEditable(true);
					w_datfak.setEditable(true);
					w_datdvo.setEditable(true);
					w_opisfak.setEditable(true);
					w_sifpart.setEditable(true);
					w_brofak.setEnabled(true);
					w_datfak.setEnabled(true);
					w_datdvo.setEnabled(true);
					w_opisfak.setEnabled(true);
					w_sifpart.setEnabled(true);
					werrmsg = " ";
					poruka.setForeground(Color.green);
					poruka.setText(werrmsg);
						}
					});

		// Opens helpDirectory/Vp07p11_1.pdf through Fun.run. Errors are only printed.
		whelp.addActionListener(
			new ActionListener()
			{
    			public void actionPerformed(ActionEvent evt)
				{
					String[] ppp = new String[1];

					  ppp[0]  = helpDirectory + "/" + w_prghelp+".pdf";
				    	     try {
				    	         Fun.run(ppp);
				    	     } catch ( Exception e ) {
				    	         e.printStackTrace() ;
				    	     }
				}
			});

		// Disposing fires windowClosed, which closes the connection.
		wizlaz.addActionListener(
			new ActionListener()
			{
    			public void actionPerformed(ActionEvent e)
				{
    				f1.setVisible(false);
    				f1.dispose();
    			}
			});

	    // Opens the lookup dialog, which may replace this window with a new one opened on the
	    // invoice typed there.
	    wdirekt.addActionListener(
		    new ActionListener()
		    {
	    		public void actionPerformed(ActionEvent e)
		    	{
			    	JDialog frame = new Vp07p11_4(f1args, parent, f1);
                    frame.setSize(200, 120);
                    frame.setLocationRelativeTo(null);
				    frame.setVisible(true);
			    }
    		});

 		JPanel por = new JPanel();
 		por.setLayout(new GridLayout());
 		por.add(poruka);
		por.setPreferredSize(new Dimension(720,20));

			stats = getFileStats();
	    // Cells are never edited in place. Changes go through the payment entry fields and a
	    // reload.
	    jt = new JTable(stats, titles) {
		    public boolean isCellEditable(int rowIndex, int mColIndex) {
			return false;
		    }
		};
	    // A double click acts like Ispravak on the clicked, now selected, row.
	    jt.addMouseListener(new MouseAdapter() {
		    public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() > 1) {
			    poruka.setText(" ");
			    wispravak.doClick();
			}
		    }
		});

	    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    jt.setRowSelectionAllowed(true);
	    jt.setColumnSelectionAllowed(false);
            Font pomfont = new Font("Dialog", Font.BOLD, 12);
            jt.getTableHeader().setFont(pomfont);
            MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
            // The multi-line renderer is set on every column so that the newlines in titles split
            // the captions.
            Enumeration enum1 = jt.getColumnModel().getColumns();
            while ( enum1.hasMoreElements() )
                ( (TableColumn) enum1.nextElement() ).setHeaderRenderer(h_renderer);
	    jt.getColumnModel().getColumn(0).setPreferredWidth (60);
	    jt.getColumnModel().getColumn(1).setPreferredWidth (60);
	    jt.getColumnModel().getColumn(2).setPreferredWidth (80);
	    jt.getColumnModel().getColumn(3).setPreferredWidth (210);
	    jt.getColumnModel().getColumn(4).setPreferredWidth (100);
	    jt.getColumnModel().getColumn(5).setPreferredWidth (130);
	    jt.getColumnModel().getColumn(6).setPreferredWidth (130);
 	    // Code columns are right-aligned, the name left-aligned, the date formatted by
 	    // DateRenderer, and both amount columns by DecimalRenderer with the kune pattern.
 	    DefaultTableCellRenderer desnoba = new DefaultTableCellRenderer();
 	    desnoba.setHorizontalAlignment(SwingConstants.RIGHT);
 	    DefaultTableCellRenderer levoba = new DefaultTableCellRenderer();
 	    levoba.setHorizontalAlignment(SwingConstants.LEFT);
	    TableColumn col1 = jt.getColumnModel().getColumn(0);
	    col1.setCellRenderer(desnoba);
	    TableColumn col2 = jt.getColumnModel().getColumn(1);
	    col2.setCellRenderer(desnoba);
	    TableColumn col3 = jt.getColumnModel().getColumn(2);
	    col3.setCellRenderer(desnoba);
	    TableColumn col4 = jt.getColumnModel().getColumn(3);
	    col4.setCellRenderer(levoba);
	    TableColumn col5 = jt.getColumnModel().getColumn(4);
	    col5.setCellRenderer(new DateRenderer());
	    TableColumn col6 = jt.getColumnModel().getColumn(5);
	    col6.setCellRenderer(new DecimalRenderer(kune));
	    TableColumn col7 = jt.getColumnModel().getColumn(6);
	    col7.setCellRenderer(new DecimalRenderer(kune));
		// The payment rows can only be loaded now that jt exists. They also set d_placeno and the
		// difference.
		if ( i_redbri_param != 0 )
        {
			citaj_fakturu_stavke();
        }
	    JScrollPane jsp = new JScrollPane(jt);

		// Locks the header of an invoice already processed, or transferred while
		// w_dali_ispravak_sk is 0. When w_rjeseno is nonzero the message says nothing may change;
		// otherwise it says only payment rows may change, and focus moves to the payment entry.
		if (w_broobr != 0 || (w_autosk != 0 && w_dali_ispravak_sk == 0))
		{
			protect_glava();
			String mchunk = "već prošla obradu poreza";
			if (w_autosk != 0)
			{
				mchunk = "prebačena u saldakonte";
			}
			if (w_rjeseno != 0)
			{
				werrmsg = "Faktura je "+mchunk+" i ne može se mijenjati!";
			}
			else
			{
				werrmsg = "Faktura je "+mchunk+", mogu se mijenjati samo stavke.";
			}
			poruka.setForeground(Color.red);
			poruka.setText(werrmsg);

    		try{
        		SwingUtilities.invokeLater(new Runnable() {
            		public void run() {
			    		ws_broizv.requestFocus();
			    	    }
        		});
			} catch(Exception e1){}
		}
		// A loaded invoice with nonzero rjeseno starts in the marked state, and the button offers
		// to reopen it.
		if ( w_rjeseno != 0 )
		{
			protect_rjeseno(false);
			wreseno.setText("Otvori");
		}
        // Each constraint places one edge or centre of a component relative to another component
        // or to the form. The names used here must match the names the components are added under
        // below.
        String[] cons = {"l_sifraoj.top=form.top+20",
                        "l_sifraoj.left=form.left+20",
                        "w_sifraoj.vcenter=l_sifraoj.vcenter",
                        "w_sifraoj.left=w_sifpart.left",
                        "w_nazivoj.vcenter=l_sifraoj.vcenter",
                        "w_nazivoj.left=w_sifraoj.right+8",
                        "w_nazivoj.right=form.hcenter",
                        "l_redbri.vcenter=l_sifraoj.vcenter",
                        "l_redbri.left=form.hcenter+20",
                        "w_redbri.vcenter=l_redbri.vcenter",
                        "w_redbri.left=w_datfak.left",

                        "l_brofak.top=l_sifraoj.bottom+10",
                        "l_brofak.left=l_sifraoj.left",
                        "w_brofak.vcenter=l_brofak.vcenter",
                        "w_brofak.left=w_sifraoj.left",

                        "l_redbru.vcenter=l_brofak.vcenter",
                        "l_redbru.left=w_nazivoj.left",
                        "w_redbru.vcenter=l_redbru.vcenter",
                        "w_redbru.left=l_redbru.right+8",
                        "w_redbru.right=w_nazivoj.right",

                        "l_datfak.vcenter=l_brofak.vcenter",
                        "l_datfak.left=l_redbri.left",
                        "w_datfak.vcenter=l_datfak.vcenter",
                        "w_datfak.left=l_datfak.right+8",

                        "l_datdvo.vcenter=l_brofak.vcenter",
                        "l_datdvo.right=w_datdvo.left-8",
                        "w_datdvo.vcenter=l_datdvo.vcenter",
                        "w_datdvo.right=w_opisfak.right",
						
						"wbrisifak.top=form.top+5",
						"wbrisifak.bottom=w_datdvo.top-5",
						"wbrisifak.left=l_datdvo.left",
						"wbrisifak.right=w_opisfak.right",

						"l_opisfak.top=l_brofak.bottom+10",
                        "l_opisfak.left=l_sifraoj.left",
                        "w_opisfak.vcenter=l_opisfak.vcenter",
                        "w_opisfak.left=w_sifraoj.left",
						"w_opisfak.right=form.right-20",

                        "l_sifpart.top=l_opisfak.bottom+10",
                        "l_sifpart.left=l_sifraoj.left",
                        "w_sifpart.vcenter=l_sifpart.vcenter",
                        "w_sifpart.left=l_sifpart.right+8",
                        "Csifpart.vcenter=l_sifpart.vcenter",
                        "Csifpart.left=w_sifpart.right+8",
                        "Csifpart.right=w_nazivoj.right",

                        "l_sifpor.vcenter=l_sifpart.vcenter",
                        "l_sifpor.left=l_redbri.left",
                        "w_sifpor.vcenter=l_sifpor.vcenter",
                        "w_sifpor.left=l_sifpor.right+8",
                        "Csifpor.vcenter=l_sifpor.vcenter",
                        "Csifpor.left=w_sifpor.right+8",
                        "Csifpor.right=form.right-20",

                        "l_iznos.top=l_sifpart.bottom+10",
                        "l_iznos.left=l_sifraoj.left",
                        "w_iznos.vcenter=l_iznos.vcenter",
                        "w_iznos.left=l_iznos.right+20",
                        "w_iznos.right=form.right/3",

						"l_placeno.vcenter=l_iznos.vcenter",
                        "l_placeno.left=l_stopa.left",
                        "w_placeno.vcenter=l_placeno.vcenter",
                        "w_placeno.left=l_placeno.right+10",
                        "w_placeno.right=form.right*2/3",
						"l_razlika.vcenter=l_iznos.vcenter",
						"l_razlika.left=w_t5porez.left",
                        "w_razlika.vcenter=l_razlika.vcenter",
                        "w_razlika.left=l_razlika.right+10",
                        "w_razlika.right=w_t5porez.right",

                        "l_neoporez.top=l_iznos.bottom+10",
                        "l_neoporez.left=l_iznos.left",
                        "w_neoporez.vcenter=l_neoporez.vcenter",
                        "w_neoporez.left=w_iznos.left",
                        "w_neoporez.right=w_iznos.right",
                        
                        "l_sifosl.vcenter=l_neoporez.vcenter",
                        "l_sifosl.left=l_placeno.left",
                        "w_sifosl.vcenter=l_sifosl.vcenter",
                        "w_sifosl.left=l_sifosl.right+10",
						"Coslob.vcenter=l_sifosl.vcenter",
                        "Coslob.left=w_sifosl.right+10",
                        "Coslob.right=form.right-20",
						
					    "l_siftran.top=l_neoporez.bottom+14",
					    "l_siftran.left=l_neoporez.left",
					    "w_siftran.vcenter=l_siftran.vcenter",
					    "w_siftran.left=l_siftran.right+10",
						"Ctrans.vcenter=l_siftran.vcenter",
                        "Ctrans.left=w_siftran.right+10",
                        "Ctrans.right=Coslob.right",
                        "l_brrac.top=Ctrans.bottom+5",
                        "l_brrac.left=l_dev.left",
                        "w_brrac.top=l_brrac.top",
                        "w_brrac.left=w_siftran.left",

                        "l_prostor.top=l_brrac.top",
                        "l_prostor.left=w_brrac.right+1",
                        "w_prostor.top=l_prostor.top",
                        "w_prostor.left=l_prostor.right+1",

                        "l_napl_ur.top=l_brrac.top",
                        "l_napl_ur.left=w_prostor.right+1",
                        "w_napl_ur.top=l_napl_ur.top",
                        "w_napl_ur.left=l_napl_ur.right+1",

                        "l_stopa.top=l_brrac.bottom+10",
                        "l_stopa.left=w_iznos.right+20",
                        "l_osnovica.vcenter=l_stopa.vcenter",
                        "l_osnovica.right=w_placeno.right",
                        "l_porez.vcenter=l_stopa.vcenter",
                        "l_porez.right=Coslob.right",

                        "l_stopa5.top=l_stopa.bottom+10",
                        "l_stopa5.left=l_stopa.left",
                        "w_t5osnov.vcenter=l_stopa5.vcenter",
                        "w_t5osnov.left=l_stopa.right+10",
                        "w_t5osnov.right=w_placeno.right",
                        "w_t5porez.vcenter=l_stopa5.vcenter",
                        "w_t5porez.left=w_t5osnov.right+20",
                        "w_t5porez.right=form.right-20",

                        "l_dev.top=l_stopa5.bottom+10",
                        "l_dev.left=l_iznos.left",
                        "w_dev.vcenter=l_dev.vcenter",
                        "w_dev.left=w_iznos.left",
                        "w_dev.right=w_iznos.right",

                        "l_stopa10.vcenter=l_dev.vcenter",
                        "l_stopa10.left=l_stopa.left",
                        "w_t10osnov.vcenter=l_stopa10.vcenter",
                        "w_t10osnov.left=w_t5osnov.left",
                        "w_t10osnov.right=w_t5osnov.right",
                        "w_t10porez.vcenter=l_stopa10.vcenter",
                        "w_t10porez.left=w_t5porez.left",
                        "w_t10porez.right=w_t5porez.right",

                        "Cdev.top=l_stopa10.bottom+10",
                        "Cdev.left=l_iznos.left",
                        "Cdev.right=w_iznos.right",

                        "l_stopa25.vcenter=Cdev.vcenter",
                        "l_stopa25.left=l_stopa.left",
                        "w_t25osnov.vcenter=l_stopa25.vcenter",
                        "w_t25osnov.left=w_t10osnov.left",
                        "w_t25osnov.right=w_t10osnov.right",
                        "w_t25porez.vcenter=l_stopa25.vcenter",
                        "w_t25porez.left=w_t10porez.left",
                        "w_t25porez.right=w_t10porez.right",

                        "l_iznosd.top=l_stopa25.bottom+10",
                        "l_iznosd.left=l_iznos.left",
                        "w_iznosd.vcenter=l_iznosd.vcenter",
                        "w_iznosd.left=l_iznosd.right+8",
                        "w_iznosd.right=w_iznos.right",

                        "l_stopaKP.vcenter=l_iznosd.vcenter",
                        "l_stopaKP.left=l_stopa.left",
                        "w_kposnov.vcenter=l_stopaKP.vcenter",
                        "w_kposnov.left=w_t10osnov.left",
                        "w_kposnov.right=w_t10osnov.right",
                        "w_kpporez.vcenter=l_stopaKP.vcenter",
                        "w_kpporez.left=w_t10porez.left",
                        "w_kpporez.right=w_t10porez.right",

                        "linija.top=l_iznosd.bottom+4",
                        "linija.left=form.left+20",
                        "linija.right=form.right-20",

                        "ls_redni.top=linija.bottom+2",
                        "ls_redni.right=ws_redni.right",
                        "ls_broizv.top=ls_redni.top",
                        "ls_broizv.right=ws_broizv.right",
                        "ls_sifplac.top=ls_redni.top",
                        "ls_sifplac.right=ws_sifplac.right",
                        "ls_nazplac.top=ls_redni.top",
                        "ls_nazplac.left=Csifplac.left",
                        "ls_datupl.top=ls_redni.top",
                        "ls_datupl.left=ws_datupl.left",
                        "ls_placeno.top=ls_redni.top",
                        "ls_placeno.right=ws_placeno.right",
                        "ls_iznosd.top=ls_redni.top",
                        "ls_iznosd.right=ws_iznosd.right",

                        "ws_redni.top=ls_redni.bottom+8",
                        "ws_redni.left=form.left+20",
                        "ws_broizv.vcenter=ws_redni.vcenter",
                        "ws_broizv.left=ws_redni.right+4",
                        "ws_sifplac.vcenter=ws_redni.vcenter",
                        "ws_sifplac.left=ws_broizv.right+4",
                        "Csifplac.vcenter=ws_redni.vcenter",
                        "Csifplac.left=ws_sifplac.right+4",
                        "Csifplac.right=ws_datupl.left-4",
                        "ws_datupl.vcenter=ws_redni.vcenter",
                        "ws_datupl.right=ws_placeno.left-4",
                        "ws_placeno.vcenter=ws_redni.vcenter",
                        "ws_placeno.right=ws_iznosd.left-4",
                        "ws_iznosd.vcenter=ws_redni.vcenter",
                        "ws_iznosd.right=form.right-20",

                        "linija1.top=Csifplac.bottom+4",
                        "linija1.left=form.left+20",
                        "linija1.right=form.right-20",

                        "por.top=linija1.bottom+4",
                        "por.hcenter=form.hcenter",

                        "wok.top=wispravak.top",
						"wok.right=wnovi.left-4",
						"wnovi.top=wispravak.top",
						"wnovi.right=wispravak.left-4",
                        "wispravak.top=wbrisanje.top",
                        "wispravak.right=wbrisanje.left-4",
                        "wbrisanje.top=por.bottom+4",
                        "wbrisanje.right=form.hcenter-10",
                        "wreseno.top=wispravak.top",
                        "wreseno.left=wbrisanje.right+4",
                        "whelp.top=wispravak.top",
                        "whelp.left=wreseno.right+4",
                        
                        "wizlaz.top=wispravak.top",
                        "wizlaz.left=whelp.right+4",
                        "wdirekt.top=wispravak.top",
                        "wdirekt.left=wizlaz.right+4",
                        "wrenum.top=wispravak.top",
                        "wrenum.left=wdirekt.right+4",

                        "jsp.top=wizlaz.bottom+4",
                        "jsp.left=form.left",
                        "jsp.right=form.right",
                        "jsp.bottom=form.bottom"};

         XmFormLayout mfm = new XmFormLayout(cons);
         mfm.setDebug(false);
		 textControlsPane.setLayout(mfm);
		 textControlsPane.setPreferredSize(new Dimension(800, 600));

		// The first argument of each add call is the name that the constraints in cons refer to.
		textControlsPane.add("l_sifraoj", l_sifraoj);
		textControlsPane.add("l_redbri", l_redbri);
		textControlsPane.add("l_brofak", l_brofak);
		textControlsPane.add("l_datfak", l_datfak);
		textControlsPane.add("l_datdvo", l_datdvo);
		textControlsPane.add("l_opisfak", l_opisfak);
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("l_sifpor", l_sifpor);
        textControlsPane.add("l_iznos", l_iznos);
        textControlsPane.add("l_neoporez", l_neoporez);
		textControlsPane.add("l_redbru", l_redbru);
		textControlsPane.add("l_stopa", l_stopa);
		textControlsPane.add("l_osnovica", l_osnovica);
		textControlsPane.add("l_porez", l_porez);
		textControlsPane.add("l_stopa5", l_stopa5);
		textControlsPane.add("l_stopa10", l_stopa10);
		textControlsPane.add("l_stopa25", l_stopa25);
		textControlsPane.add("l_stopaKP", l_stopaKP);
		textControlsPane.add("l_dev", l_dev);
		textControlsPane.add("l_iznosd", l_iznosd);
		textControlsPane.add("l_placeno", l_placeno);
		textControlsPane.add("l_razlika", l_razlika);
		textControlsPane.add("l_sifosl", l_sifosl);
		textControlsPane.add("l_siftran", l_siftran);

		textControlsPane.add("ls_redni", ls_redni);
		textControlsPane.add("ls_broizv", ls_broizv);
		textControlsPane.add("ls_sifplac", ls_sifplac);
		textControlsPane.add("ls_nazplac", ls_nazplac);
		textControlsPane.add("ls_datupl", ls_datupl);
		textControlsPane.add("ls_placeno", ls_placeno);
		textControlsPane.add("ls_iznosd", ls_iznosd);

		textControlsPane.add("linija", linija);
        textControlsPane.add("linija1", linija1);

		textControlsPane.add("w_sifraoj", w_sifraoj);
		textControlsPane.add("w_nazivoj", w_nazivoj);
		textControlsPane.add("w_redbri", w_redbri);
		textControlsPane.add("w_brofak", w_brofak);
		textControlsPane.add("w_datfak", w_datfak);
		textControlsPane.add("w_datdvo", w_datdvo);
		textControlsPane.add("w_opisfak", w_opisfak);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("w_sifpor", w_sifpor);
        textControlsPane.add("w_iznos", w_iznos);
        textControlsPane.add("w_neoporez", w_neoporez);
		textControlsPane.add("w_redbru", w_redbru);
		textControlsPane.add("w_kposnov", w_kposnov);
		textControlsPane.add("w_kpporez", w_kpporez);
		textControlsPane.add("w_t5osnov", w_t5osnov);
		textControlsPane.add("w_t5porez", w_t5porez);
		textControlsPane.add("w_t10osnov", w_t10osnov);
		textControlsPane.add("w_t10porez", w_t10porez);
		textControlsPane.add("w_t25osnov", w_t25osnov);
		textControlsPane.add("w_t25porez", w_t25porez);
		textControlsPane.add("w_dev", w_dev);
		textControlsPane.add("w_iznosd", w_iznosd);
		textControlsPane.add("w_placeno", w_placeno);
		textControlsPane.add("w_razlika", w_razlika);
		textControlsPane.add("w_sifosl", w_sifosl);
		textControlsPane.add("w_siftran", w_siftran);

		textControlsPane.add("ws_redni", ws_redni);
		textControlsPane.add("ws_broizv", ws_broizv);
		textControlsPane.add("ws_sifplac", ws_sifplac);
		textControlsPane.add("ws_datupl", ws_datupl);
		textControlsPane.add("ws_placeno", ws_placeno);
		textControlsPane.add("ws_iznosd", ws_iznosd);

		textControlsPane.add("Csifpart", Csifpart);
		textControlsPane.add("Csifpor", Csifpor);
		textControlsPane.add("Csifplac", Csifplac);
		textControlsPane.add("Cdev", Cdev);
		textControlsPane.add("Coslob", Coslob);
		textControlsPane.add("Ctrans", Ctrans);
		textControlsPane.add("l_brrac", l_brrac);
		textControlsPane.add("w_brrac", w_brrac);
		textControlsPane.add("l_prostor", l_prostor);
		textControlsPane.add("w_prostor", w_prostor);
		textControlsPane.add("l_napl_ur", l_napl_ur);
		textControlsPane.add("w_napl_ur", w_napl_ur);


        textControlsPane.add("jsp", jsp);
		textControlsPane.add("por", por);
 		textControlsPane.add("wbrisifak", wbrisifak);
        textControlsPane.add("wok", wok);
		textControlsPane.add("wnovi", wnovi);
		textControlsPane.add("wispravak", wispravak);
		textControlsPane.add("wbrisanje", wbrisanje);
		textControlsPane.add("wreseno", wreseno);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wizlaz", wizlaz);
	 	textControlsPane.add("wdirekt", wdirekt);
	 	textControlsPane.add("wrenum", wrenum);

        this.setContentPane(textControlsPane);

		Fun.center(this);

	    // Runs after construction finishes: it proposes the next payment item number for the
	    // loaded or new invoice and focuses the invoice number when it is editable.
	    SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                    ws_redni.setValue(new Integer(GetNRedni()));
					if ( w_brofak.isEditable() )
						w_brofak.requestFocus();
               }
        });
    }

    /**
     * Loads the header with redbri insert_redbri into the fields, copying amounts into both d_ and
     * od_ so later edits are compared with the stored values. It also reads the processing flags
     * and checks the tax code. Any exception is only printed, and the method returns true on every
     * path.
     */
    private boolean citaj_fakturu_glavu()
	{
        try {


			String sql = "select t1.*, t2.nazpart1, t3.nazpor "+
                         " from tira t1 left join  tpartner t2 on " +
                         "            t2.poduzece=t1.poduzece and " +
                         "             t2.sifpart =t1.sifpart "+
                         "                     left join tporez t3 on  "+
                         "               t3.poduzece=t1.poduzece and "+
                         "             t3.sifpor  =t1.sifpor "+
                         " where t1.poduzece    = "+w_poduzece.trim()+
                         " and   t1.oj          = " +w_trgovina.trim()+
                         " and   t1.godina      = " +w_godina+
                         " and   t1.redbri      = " +insert_redbri;

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

		    if ( rs.next() )
		    {
		        // Numbers are read as strings and parsed, so a NULL in redbri or brofak throws and
		        // ends the load in the outer catch.
		        w_redbri.setValue(new Integer(Integer.parseInt(rs.getString("redbri"))));
		        w_brofak.setValue(new Integer(Integer.parseInt(rs.getString("brofak"))));
                try {
		            w_datfak.setValue(rs.getDate("datfak"));
                } catch( Exception sqlf) {
		            w_datfak.setValue(new Date());
                }
                try {
		    	    w_datdvo.setValue(rs.getDate("datdvo"));
                } catch( Exception sqlf) {
		    	    w_datdvo.setValue(new Date());
                }
                w_opisfak.setValue(new String(Fun.myGetString(rs, "opisfak").trim()));
                w_sifpart.setValue(new Integer(rs.getString("sifpart")));
                w_pdvbroj.setValue(new String(Fun.myGetString(rs, "maticni").trim()));
                w_sifpor.setValue(new Integer(rs.getString("sifpor")));

                // Each combo is set to the entry at position code minus one, so code 1 selects the
                // first entry.
                int osl = Fun.myGetInt(rs, "sifosl");
                int tran = Fun.myGetInt(rs, "siftran");
				w_sifosl.setValue(new Integer(osl));
				w_siftran.setValue(new Integer(tran));
                ((JComboBox) Coslob.getComponent(0)).setSelectedIndex(osl-1);
                ((JComboBox) Ctrans.getComponent(0)).setSelectedIndex(tran-1);
		        w_brrac.setValue(new Integer(Fun.myGetInt(rs, "brrac")));
		        w_prostor.setValue(new String(Fun.myGetString(rs, "prostor")));
		        w_napl_ur.setValue(new Integer(Fun.myGetInt(rs, "napl_ur")));
				w_redbru.setValue(new String(""+Fun.myGetInt(rs, "redbru")));
				d_iznos     = rs.getDouble("iznos");
				d_neoporez  = rs.getDouble("neoporez");
				d_t25osnov  = rs.getDouble("t25osnov");
				d_t25porez  = rs.getDouble("t25porez");
				d_kposnov   = rs.getDouble("kposnov");
				d_kpporez   = rs.getDouble("kpporez");
				d_t5osnov   = rs.getDouble("t5osnov");
				d_t5porez   = rs.getDouble("t5porez");

				// from 2014 the t10 fields on screen carry the 13% rate
				if (Fun.FormatDate ((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01") < 0) {
					d_t10osnov  = rs.getDouble("t10osnov");
					d_t10porez  = rs.getDouble("t10porez");
					d_t13osnov  = 0;
					d_t13porez  = 0;
				}
				else {
					// After the cutoff, the one t10 screen pair shows the stored t13 and t10
					// columns together. For example, t13osnov 300 and t10osnov 100 show 400, and
					// od_t13osnov keeps 400 for change detection.
					d_t10osnov  = rs.getDouble("t10osnov");
					d_t10porez  = rs.getDouble("t10porez");
					d_t13osnov  = rs.getDouble("t13osnov") + d_t10osnov;
					d_t13porez  = rs.getDouble("t13porez") + d_t10porez;
				}

				w_dev.setValue(new Integer(rs.getInt("dev")));
				d_iznosd    = rs.getDouble("iznosd");
                // The od_ copies mark these as the accepted amounts, so provjeri_iznose keeps the
                // stored taxes unless a base is changed.
                od_iznos    = d_iznos;
                od_neoporez = d_neoporez;
                od_kposnov  = d_kposnov;
                od_kpporez  = d_kpporez;
                od_iznosd   = d_iznosd;
                od_t25osnov = d_t25osnov;
                od_t25porez = d_t25porez;
                od_t5osnov  = d_t5osnov;
                od_t5porez  = d_t5porez;

                od_t10osnov = d_t10osnov;
                od_t10porez = d_t10porez;
                od_t13osnov = d_t13osnov;
                od_t13porez = d_t13porez;

				w_iznos.setValue(new Double(d_iznos));
				w_neoporez.setValue(new Double(d_neoporez));
				w_kposnov.setValue(new Double(d_kposnov));
				w_kpporez.setValue(new Double(d_kpporez));
                w_iznosd.setValue(new Double(d_iznosd));
				w_t25osnov.setValue(new Double(d_t25osnov));
				w_t25porez.setValue(new Double(d_t25porez));
                w_t5osnov.setValue(new Double(d_t5osnov));
                w_t5porez.setValue(new Double(d_t5porez));

				if (Fun.FormatDate ((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01") < 0) {
					w_t10osnov.setValue(new Double(d_t10osnov));
					w_t10porez.setValue(new Double(d_t10porez));
					l_stopa10.setText("10%");
				}
				else {
					w_t10osnov.setValue(new Double(d_t13osnov));
					w_t10porez.setValue(new Double(d_t13porez));
					l_stopa10.setText("13%");
				}

   			    // Each flag falls back to 0 when its column cannot be read, which leaves the
   			    // header unlocked.
   			    try {
		    	    w_broobr = rs.getInt("broobr");
   			    } catch (Exception sqlf) {
    		    	w_broobr = 0;
    		    }
   			    try {
		    	    w_rjeseno = rs.getInt("rjeseno");
   			    } catch (Exception sqlf) {
    		    	w_rjeseno = 0;
    		    }
                try {
                    w_autosk = rs.getInt("autosk");
                } catch (Exception sqlf) {
                    w_autosk = 0;
                }
			ctrl_por();
		    }
		    else
		    {
            	            poruka.setForeground(Color.red);
		    		        poruka.setText(Fun.Convert("Faktura misteriozno nestala !! "));
		    }

		rs.close();
		stmt_read.close();

		}
    	catch (Exception sqle)
    	{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
	    }
	        poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert("  "));
    	return true;
    }

    /**
     * Reloads the payment rows into jt in item order and closes gaps in item numbering in the same
     * transaction. It sums placeno into d_placeno, blanks the remaining rows and recolours the
     * difference.
     */
    private boolean citaj_fakturu_stavke()
	{
		boolean renumber = false;
		int iRedni = 0;
		int iBroizv = 0;
		int it = 0;

        try {
            con.setAutoCommit(false);

			// If the highest item number differs from the row count, a gap is already known and no
			// log entry is written during the renumbering below.
			String sql = "select max(redni), count(redni) "+
			             " from tirup "+
                         "          where"+
                         "  poduzece    = "+w_poduzece.trim()+
                         "  and oj          = " +w_trgovina.trim()+
                         "  and godina      = " +w_godina+
                         "  and redbri      = " +insert_redbri;

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if ( rs.next() )
                {
		        	iRedni = Fun.myGetInt(rs, 1);
		    	    it = Fun.myGetInt(rs, 2);
                }
            if ( it != iRedni )
            {
            	renumber = true;
            }

            rs.close();

       	    sql = "select t1.*, t2.nazplac "+
			             " from tirup t1 left join tvrplac t2 on " +
                         "       t2.poduzece = t1.poduzece and " +
                         "       t2.sifplac  = t1.sifplac " +
                         "  where"+
                         "  t1.poduzece    = "+w_poduzece.trim()+
                         "  and t1.oj          = " +w_trgovina.trim()+
                         "  and t1.godina      = " +w_godina+
                         "  and t1.redbri      = " +insert_redbri+
                         " order by t1.redni, t1.broizv ";

            rs = stmt_read.executeQuery(sql);
            Statement stmt_upd = con.createStatement();
            it = 0;
            // A local copy of the row limit that shadows the field. The rows after the last
            // payment are padded up to 100.
            int wbrojac  = 100;
			int i;
			double wkolicina = 0;
			d_placeno = 0;

            while ( rs.next() )
                {
		        	iRedni = Fun.myGetInt(rs, "redni");
		   	    	iBroizv = Fun.myGetInt(rs, "broizv");
            	    	// close gaps in the sequence of item numbers
            	    	if ( iRedni != it+1 )
            	    	{
            	        	// Moves the row to the expected number. For items 1, 2, 4 the third
            	        	// row becomes 3. Rows are matched on redni together with broizv.
            	        	stmt_upd.executeUpdate(    " update tirup"+
															" set redni = " + (it+1)+
                                                			" where poduzece    = "+w_poduzece.trim()+
                                                			" and   oj          = " +w_trgovina.trim()+
															" and   godina      = " +w_godina+
															" and   redbri      = " +insert_redbri+
															" and   redni       = " +iRedni+
															" and   broizv      = " +iBroizv);
	            		// A gap is logged only when count equals max but the sequence still
	            		// breaks. For example, items 1, 1, 3 give count 3 and max 3, yet the
	            		// second row is renumbered to 2 and logged.
	            		if ( ! renumber )
		            	    	Fun.progLog( con,
              							w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status,
              							w_operater, w_prghelp,
              							"TIRUP: rupa u rednim brojevima?!\n "+
              							"ira.br. "+insert_redbri+
              							", izvod "+iBroizv+
              							", redni "+iRedni+
             							" a treba biti "+(it+1));
            	        	iRedni = it+1;
            	    	}

                    // An unreadable placeno counts as 0 both in the sum and in the table.
                    try {
                        wkolicina = Fun.myGetDouble(rs, "placeno");
                    } catch ( Exception ex ) {
                        wkolicina = 0;
                    }
					d_placeno += wkolicina;

					jt.setValueAt(new Integer(iRedni), it, 0);
					jt.setValueAt(new Integer(Fun.myGetInt(rs, "broizv")), it, 1);
					jt.setValueAt(new Integer(Fun.myGetInt(rs, "sifplac")), it, 2);
					jt.setValueAt(Fun.myGetString(rs, "nazplac").trim(), it, 3);
					jt.setValueAt(Fun.myGetDate(rs, "datupl"), it, 4);
					jt.setValueAt(new Double(wkolicina), it, 5);
					jt.setValueAt(new Double(Fun.myGetDouble(rs, "iznosd")), it, 6);
					it++;
              	}

			// Padding rows hold item number 0, which Ispravak and Brisanje treat as empty.
			for ( i = it; i < wbrojac; i++ )
                {
	            jt.setValueAt(new Integer(0), i, 0);
	            jt.setValueAt(new Integer(0), i, 1);
	            jt.setValueAt(new Integer(0), i, 2);
	            jt.setValueAt(new String(), i, 3);
	            jt.setValueAt(new String(), i, 4);
	            jt.setValueAt(new Double(0.0), i, 5);
	            jt.setValueAt(new Double(0.0), i, 6);
	        	}

            // The renumbering updates are committed only after every row has been read, and any
            // failure rolls them all back.
            con.commit();

		rs.close();
        stmt_read.close();
        stmt_upd.close();

        con.setAutoCommit(true);
		}
    	catch (Exception sqle)
    	{
    	    try {
	            con.rollback();
    	    }
    	    catch (Exception e) {}
    	    try {
        	    con.setAutoCommit(true);
    		}
    		catch (Exception e) {}
		      	    sqle.printStackTrace();
			        System.out.println(sqle.getMessage());
	    }

		// The sign sets the label colour: red while part of the invoice is still unpaid (for
		// example 1000 minus 400 leaves 600), green when overpaid, black when settled exactly.
		d_razlika = d_iznos - d_placeno;

		w_placeno.setValue(new Double(d_placeno));
		w_razlika.setValue(new Double(d_razlika));

		if (d_razlika>0)
			l_razlika.setForeground(Color.red);
		else if (d_razlika<0)
			l_razlika.setForeground(Color.green);
		else
			l_razlika.setForeground(Color.black);

		return true;
    }

    /**
     * Returns the sum of placeno over this invoice's payment rows. An empty set, where the sum is
     * NULL, or any failure gives 0.
     */
    private double GetPlaceno()
    {
    	double dpl = 0;
        try {

			String sql = "select sum(placeno) "+
			             " from tirup "+
                         "          where"+
                         "  poduzece    = "+w_poduzece.trim()+
                         "  and oj          = " +w_trgovina.trim()+
                         "  and godina      = " +w_godina+
                         "  and redbri      = " +insert_redbri;

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if ( rs.next() )
                {
		           	    try {
		        	        dpl = rs.getDouble(1);
		           	    } catch (Exception ex) {
		        	        dpl = 0;
		           	    }
                }
			rs.close();
            stmt_read.close();
		}
    	catch (Exception sqle)
    	{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
	    }
    	return dpl;
    }

    /**
     * Fills the payment entry fields from the row matching the given statement number and item
     * number. Nothing changes when no row matches.
     */
    private void CitajUplatu(String izvod, String redni)
    {
        try {
			String sql = "select * "+
			             " from tirup "+
                         "          where"+
                         "  poduzece = "+w_poduzece.trim()+
                         "  and oj       = " +w_trgovina.trim()+
                         "  and godina   = " +w_godina+
                         "  and redbri   = " +insert_redbri +
                         "  and broizv   = " +izvod +
                         "  and redni    = " +redni;

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if ( rs.next() )
                {
                	ws_redni.setValue(new Integer(Fun.myGetInt(rs, "redni")));
                	ws_broizv.setValue(new Integer(Fun.myGetInt(rs, "broizv")));
                	ws_sifplac.setValue(new Integer(Fun.myGetInt(rs, "sifplac")));
                	ws_datupl.setValue(Fun.myGetDate(rs, "datupl"));
                	ws_placeno.setValue(new Double(Fun.myGetDouble(rs, "placeno")));
                	ws_iznosd.setValue(new Double(Fun.myGetDouble(rs, "iznosd")));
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
     * Deletes one payment row and closes the gap in item numbers among rows with the same
     * statement number, all in one transaction that is rolled back on failure.
     */
    private void BrisiUplatu(String izvod, String redni)
    {
        try {
            con.setAutoCommit(false);

        	Statement stmt = con.createStatement();

            stmt.executeUpdate(    "delete from tirup "+
                         " where poduzece = "+w_poduzece.trim()+
                         " and   oj       = " +w_trgovina.trim()+
                         " and   godina   = " +w_godina+
                         " and   redbri   = " +insert_redbri +
                         " and   broizv   = " +izvod +
                         " and   redni    = " +redni);
            // shift the following items up by one in two steps to avoid key collisions
            stmt.executeUpdate(    " update tirup"+
                         " set redni = redni + 100"+
                         " where poduzece = "+w_poduzece.trim()+
                         " and   oj       = " +w_trgovina.trim()+
                         " and   godina   = " +w_godina+
                         " and   redbri   = " +insert_redbri +
                         " and   broizv   = " +izvod +
                         " and   redni    > " +redni);
            // Example: deleting item 3 from items 1 to 5 first moves 4 and 5 to 104 and 105, then
            // to 3 and 4.
            stmt.executeUpdate(    " update tirup"+
                         " set redni = redni - 101"+
                         " where poduzece = "+w_poduzece.trim()+
                         " and   oj       = " +w_trgovina.trim()+
                         " and   godina   = " +w_godina+
                         " and   redbri   = " +insert_redbri +
                         " and   broizv   = " +izvod +
                         " and   redni    > " +redni);

             con.commit();

            stmt.close();

            con.setAutoCommit(true);

		}
    	catch (Exception sqle)
    	{
    	    try {
	            con.rollback();
    	    } catch (Exception e) {}
    	    try {
        	    con.setAutoCommit(true);
    		} catch (Exception e) {
            }
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
	    }
    }
    
    /**
     * Proposes the next invoice number as the highest brofak for this oj and year plus 1. For
     * example, 41 gives 42, and no rows give 0 + 1 = 1. It also returns 1 on any failure.
     */
    private int GetNextFakt()
    {
    	int brfak = 1;
        try {
        	String sql = "select coalesce(max(brofak),0) + 1 "+
        	             " from tira "+
        	             "          where"+
        	             "  poduzece    = "+w_poduzece.trim()+
        	             "  and oj          = " +w_trgovina.trim()+
        	             "  and godina      = " +w_godina;
        	Statement stmt_read = con.createStatement();
        	ResultSet rs = stmt_read.executeQuery(sql);
        	
        	if ( rs.next() )
        	{
        		try {
        			brfak = Fun.myGetInt(rs, 1);
        		} catch (Exception ex) {
        			brfak = 1;
        		}
        	}
        	rs.close();
        	stmt_read.close();
        }
        catch (Exception sqle)
        {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        }
        return brfak;
    }
    
    /**
     * Proposes the next payment item number for the current invoice, the highest redni plus 1.
     * With insert_redbri 0 it counts the rows stored under redbri 0.
     */
    private int GetNRedni()
    {
    	int redni = 1;
        try {
        	String sql = "select coalesce(max(redni),0) + 1 "+
        	             " from tirup "+
        	             "          where"+
        	             "  poduzece    = "+w_poduzece.trim()+
        	             "  and oj          = " +w_trgovina.trim()+
        	             "  and godina      = " +w_godina+
        	             "  and redbri      = " +insert_redbri;
        	Statement stmt_read = con.createStatement();
        	ResultSet rs = stmt_read.executeQuery(sql);
        	
        	if ( rs.next() )
        	{
        		try {
        			redni = Fun.myGetInt(rs, 1);
        		} catch (Exception ex) {
        			redni = 1;
        		}
        	}
        	rs.close();
        	stmt_read.close();
        }
        catch (Exception sqle)
        {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        }
        return redni;
    }
    
    /**
     * Copies a tufa record into the header fields when the link number is nonzero and w_oj names
     * its oj. Each tax column is taken as pdv plus nepdv, and the K.P. pair is zeroed. Nothing
     * changes when no row matches.
     */
    private void citaj_UFA()
    {
        try {
        	w_redbru.commitEdit();
        	int redbru = Fun.Str2Int(w_redbru.getText());
        	if (redbru == 0)
        		return;
        	int oj = (Integer) w_oj.getValue();
        	if (oj == 0)
        	{
        		poruka.setForeground(Color.red);
        		poruka.setText(Fun.Convert("Ne postoji oj za broj UFA " +redbru+"?"));
        		return;
        	}
        	String sql = 
        			"select  datfak,"+
        			"        datdvo,"+
        			"        opis,"+
        			"        sifpart,"+
        			"        iznospl,"+
        			"        neoporez,"+
        			"        dev,"+
        			"        iznosd,"+
        			"        osnov5,"+
        			"        pdv5+nepdv5 as porez5,"+
        			"        osnov10,"+
        			"        pdv10+nepdv10 as porez10,"+
        			"        osnov13,"+
        			"        pdv13+nepdv13 as porez13,"+
        			"        osnov25,"+
        			"        pdv25+nepdv25 as porez25,"+
        			"        sifosl  "+
        			"        ,siftran  "+	
        	        "  from tufa"+
        	        "  where       poduzece = "+w_poduzece +
        	        "  and  godina   = "+w_godina +
        	        "  and  oj       = " +oj +
        	        "  and  redbru   = "+redbru;

        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	ResultSet rs = stmt_read.executeQuery();
        	
        	if ( rs.next() )
        	{
		   	    try {
                    w_datfak.setValue(rs.getDate("datfak"));
                } catch( Exception sqlf) {
		            w_datfak.setValue(new Date());
                }
                try {
		    	    w_datdvo.setValue(rs.getDate("datdvo"));
                } catch( Exception sqlf) {
		    	    w_datdvo.setValue(new Date());
                }
                w_opisfak.setValue(new String(Fun.myGetString(rs, "opis").trim()));
                w_sifpart.setValue(new Integer(rs.getString("sifpart")));
                int osl = Fun.myGetInt(rs, "sifosl");
                int tran = Fun.myGetInt(rs, "siftran");
				w_sifosl.setValue(new Integer(osl));
				w_siftran.setValue(new Integer(tran));
                ((JComboBox) Coslob.getComponent(0)).setSelectedIndex(osl-1);
                ((JComboBox) Ctrans.getComponent(0)).setSelectedIndex(tran-1);
                w_iznos.setValue(new Double(rs.getDouble("iznospl")));
                w_neoporez.setValue(new Double(rs.getDouble("neoporez")));
                w_t5osnov.setValue(new Double(rs.getDouble("osnov5")));
                w_t5porez.setValue(new Double(rs.getDouble("porez5")));
                w_t25osnov.setValue(new Double(rs.getDouble("osnov25")));
                w_t25porez.setValue(new Double(rs.getDouble("porez25")));
                w_kposnov.setValue(new Double(0));
                w_kpporez.setValue(new Double(0));
				// Before the cutoff, the 10 and 13 columns of the linked record are used
				// separately. After it, their sums fill the single screen pair; for example,
				// osnov13 300 and osnov10 50 show 350.
				if (Fun.FormatDate ((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01") < 0) {
					w_t10osnov.setValue(new Double(rs.getDouble("osnov10")));
					w_t10porez.setValue(new Double(rs.getDouble("porez10")));
				}
				else {
					w_t10osnov.setValue(new Double(rs.getDouble("osnov13")+rs.getDouble("osnov10")));
					w_t10porez.setValue(new Double(rs.getDouble("porez13")+rs.getDouble("porez10")));
				}
		        w_dev.setValue(new Integer(rs.getInt("dev")));
                w_iznosd.setValue(new Double(rs.getDouble("iznosd")));
                
                poruka.setForeground(Color.green.darker());
                poruka.setText(" ");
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
     * Finds the rate valid on the invoice date for the current tax code. A rate matches when the
     * date lies within its validity range, or after its start when it has no end. The most recent
     * start wins; with no match the rate becomes 25 and a warning is shown. It returns false only
     * when the lookup throws.
     */
    private boolean ctrl_por()
    {
		try {

			String sql = "select t1.*, t2.nazpor "+
                         " from tporstop t1 left join tporez t2 on " +
                         "            t2.poduzece=t1.poduzece and " +
                         "            t2.sifpor  =t1.sifpor "+
                         "       where "+
                         "       t1.poduzece = "+w_poduzece+
      			    	 " and  t1.sifpor  = ?"+
      			    	 " and  t2.poduzece  = t1.poduzece"+
      			    	 " and  t2.sifpor    = t1.sifpor"+
      			    	 " and  ((? BETWEEN t1.datum_vazenja and t1.datum_vazenja_kraj) "+
      			    	 "       or  (t1.datum_vazenja<=? and t1.datum_vazenja_kraj is NULL))"+
      			    	 " order by t1.datum_vazenja desc";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            // The date edit is committed first so that a date typed but not yet confirmed is the
            // one used in the query.
            w_datfak.commitEdit();
			stmt_read.setInt(1, Integer.parseInt(w_sifpor.getText().trim()));
			stmt_read.setDate(2, new java.sql.Date(((Date) w_datfak.getValue()).getTime()));
			stmt_read.setDate(3, new java.sql.Date(((Date) w_datfak.getValue()).getTime()));
			ResultSet rs = stmt_read.executeQuery();

            if ( rs.next() )
				{
				w_stopapor = rs.getDouble("stopa1");
			    poruka.setForeground(Color.green.darker());
			    poruka.setText(" ");
				}
			else
			{
				w_stopapor = 25;
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Stopa poreza ne postoji (ra~una se po stopi "+(int)w_stopapor+"%) !"));

			}
	     	rs.close();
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
     * Checks the header in a fixed order and stops at the first failure, focusing the field at
     * fault. The order is: invoice number, exemption and transaction codes, partner, the field
     * trio, the partner's existence (which also fills w_pdvbroj), tax code and rate, then the
     * amount split. Finally it refreshes the paid and difference display from the database.
     */
    private boolean ctrl_all()
    {
		int pom = 0;

		pom = Integer.parseInt(w_brofak.getText());
		// A zero invoice number is accepted only in the w_specmp 1 mode, where dodaj_glavu_fakture
		// substitutes insert_redbri.
		if (pom == 0 && w_specmp == 0)
		{
				w_brofak.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj fakture je obavezan !!"));
				return false;
		}
		if(!Coslob.contains(w_sifosl.getText().trim()))
		{
			w_sifosl.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText("Šifra oslobobođenja nije definirana!");
			return false;
		}
		if(!Ctrans.contains(w_siftran.getText().trim()))
		{
			w_siftran.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText("Šifra transakcije nije definirana!");
			return false;
		}

        pom = Integer.parseInt(w_sifpart.getText());
        if (pom == 0)
        {
				w_sifpart.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
			    return false;
		}
		// The length is checked on the text, so a code of 1234567 is rejected even though it
		// parsed.
		if ( w_sifpart.getText().trim().length() > 6 )
		{
				w_sifpart.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
				return false;
		}
        if ( ! ctrl_racun_fis() )
        	return false;

		try {

			String sql = " select * from tpartner "+
			                     " where sifpart  = "+pom+
						               "   and poduzece = "+w_poduzece.trim();

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// A found partner supplies the VAT number stored with the header. A missing partner
			// stops the save, while a failed query is only printed and does not stop it.
			if ( rs.next() )
					w_pdvbroj.setValue(Fun.myGetString(rs, "pdvbroj").trim());
				else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Partner ne postoji ! "));
					rs.close();
					stmt_read.close();
					return false;
				}

			rs.close();
			stmt_read.close();

	}
	catch (Exception sqle)
    {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
    }

 		pom = Integer.parseInt(w_sifpor.getText());
			if ( pom == 0)
			{
				w_sifpor.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Unos {ifre poreza je obavezan !!"));
				return false;
			}
			if ( w_sifpor.getText().trim().length() > 4 )
			{
				w_sifpor.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra poreza smije imati najvi{e 4 znamenke !!"));
				return false;
			}
 		if(!ctrl_por())
            return false;

Fun.MyDebug( "-----spec MP------"+w_specmp );

 		// The amount check follows the mode; any other w_specmp value skips it entirely.
 		if (w_specmp == 0)
		{
 			if(!provjeri_iznose() )
            	return false;
		}
 		else if (w_specmp == 1)
		{
 			if(!provjeri_iznose_kp() )
            	return false;
		}

        // The paid total is re-read from the database, not from the table, so the difference uses
        // stored payments only.
        d_placeno = GetPlaceno();
		d_razlika = d_iznos - d_placeno;

		w_placeno.setValue(new Double(d_placeno));
		w_razlika.setValue(new Double(d_razlika));

			if (d_razlika>0)
			l_razlika.setForeground(Color.red);
		else if (d_razlika<0)
			l_razlika.setForeground(Color.green);
		else
			l_razlika.setForeground(Color.black);

		poruka.setForeground(Color.green);
		poruka.setText(Fun.Convert("  "));

    	return true;
    }
    
    /**
     * Negates every working amount. provjeri_iznose calls it once to work on positive values for a
     * negative invoice and once more to restore the signs before writing back.
     */
    private void swapsign(  )
    {
        d_iznos     = -d_iznos;
        d_neoporez  = -d_neoporez;
        d_kposnov   = -d_kposnov;
        d_kpporez   = -d_kpporez;
        d_t10osnov  = -d_t10osnov;
        d_t10porez  = -d_t10porez;
        d_t13osnov  = -d_t13osnov;
        d_t13porez  = -d_t13porez;
        d_iznosd    = -d_iznosd;
        d_t25osnov  = -d_t25osnov;
        d_t25porez  = -d_t25porez;
        d_t5osnov   = -d_t5osnov;
        d_t5porez   = -d_t5porez;
    }
    
    /**
     * Splits the invoice total into its bases and taxes and writes the result back into the
     * fields. It fills in taxes for changed bases, places the remainder at the 25 rate, and
     * absorbs rounding differences of up to 0.05. It returns false, with a message, when the parts
     * cannot add up to the total.
     */
    private boolean provjeri_iznose()
    {
        boolean minus = false;
        double  d_neosnp = 0;

        d_iznos     = MyDouble.parseDouble(w_iznos.getText());
        d_neoporez  = MyDouble.parseDouble(w_neoporez.getText());
        d_kposnov   = MyDouble.parseDouble(w_kposnov.getText());
        d_kpporez   = MyDouble.parseDouble(w_kpporez.getText());
        d_iznosd    = MyDouble.parseDouble(w_iznosd.getText());
        d_t25osnov  = MyDouble.parseDouble(w_t25osnov.getText());
        d_t25porez  = MyDouble.parseDouble(w_t25porez.getText());
        d_t5osnov   = MyDouble.parseDouble(w_t5osnov.getText());
        d_t5porez   = MyDouble.parseDouble(w_t5porez.getText());

		// Before the cutoff, the middle screen pair is the 10 rate; after it, the same fields
		// carry the 13 rate and the 10 values are zero.
		if (Fun.FormatDate ((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01") < 0) {
			d_t10osnov  = MyDouble.parseDouble(w_t10osnov.getText());
			d_t10porez  = MyDouble.parseDouble(w_t10porez.getText());
			d_t13osnov  = 0.0;
			d_t13porez  = 0.0;
		}
		else {
			d_t13osnov  = MyDouble.parseDouble(w_t10osnov.getText());
			d_t13porez  = MyDouble.parseDouble(w_t10porez.getText());
			d_t10osnov  = 0.0;
			d_t10porez  = 0.0;
		}

        // A 5 base before the earlier cutoff date is rejected, but only when it is at least 0.01.
        if (Fun.FormatDate ((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo("2013-01-01") < 0 && Math.abs(d_t5osnov) >= 0.01f) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Stopa 5% se počinje koristiti tek u 2013 god. !"));
            return false;
        }

        // A credit note with a negative total is processed as positive and flipped back at each
        // return below.
        if ( d_iznos < 0 )
            {
            minus = true;
            swapsign();
            }


		// The rate comes from Fun.GetCheck values: the text of each date key is compared with the
		// yyyy-MM-dd invoice date, and the newest key the date has reached selects the rate key to
		// read. This replaces the rate set by ctrl_por.
		if ( Fun.FormatDate ((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo(
				Fun.GetCheck( con, w_poduzece, "ALL", "RDHARAC") ) >= 0 )
			w_stopapor = Fun.Str2Int(Fun.GetCheck( con, w_poduzece, "ALL", "RSHARAC"));
        else if ( Fun.FormatDate ((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo(
					Fun.GetCheck( con, w_poduzece, "ALL", "DHARAC") ) >= 0 )
				w_stopapor = Fun.Str2Int(Fun.GetCheck( con, w_poduzece, "ALL", "SHARAC"));
			else
				w_stopapor = Fun.Str2Int(Fun.GetCheck( con, w_poduzece, "ALL", "SHARACPRE"));

        d_neosnp = d_iznos-d_neoporez;

        if ( w_dali_ira_mp == 1 )
        {
            // In this mode an empty K.P. pair is derived from the taxable part. Example: total
            // 125, nothing non-taxable, rate 25 gives a base of round(125*100/125) = 100.00 and a
            // tax of 25.00.
            if ( d_kposnov == 0 && d_kpporez == 0 )
            {
                d_kposnov = round(d_neosnp * 100 / (100 + w_stopapor), 2);
                d_kpporez = d_neosnp - d_kposnov;
            }
            if ( minus )
                swapsign();
            w_kposnov.setValue(new Double(d_kposnov));
            w_kpporez.setValue(new Double(d_kpporez));
            return true;
        }

        // After the possible sign flip, d_iznos is never negative here, so this rejects a
        // non-taxable amount larger than the total.
        if ( d_neosnp < 0 && d_iznos >= 0 )
        {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Neoporezivi iznos je prevelik !"));
            if ( minus )
                swapsign();
            return false;
        }

        // A tax is recomputed only when its base moved more than 0.02 from the accepted base.
        // Example: the 5 base changes from 0 to 200, so the tax becomes 10.00. The remainder then
        // shrinks by each base and tax in turn.
        if (Math.abs(d_t5osnov-od_t5osnov) > 0.02f)
            d_t5porez  = round(d_t5osnov * 0.05f, 2);
        d_neosnp = d_iznos-d_neoporez-d_t5osnov-d_t5porez;
        if (Math.abs(d_t10osnov-od_t10osnov) > 0.02f)
            d_t10porez = round(d_t10osnov * 0.1f, 2);
        d_neosnp = d_iznos-d_neoporez-d_t5osnov-d_t5porez-d_t10osnov-d_t10porez;
        if (Math.abs(d_t13osnov-od_t13osnov) > 0.02f)
            d_t13porez = round(d_t13osnov * 0.13f, 2);
        d_neosnp = d_iznos-d_neoporez-d_t5osnov-d_t5porez-d_t10osnov-d_t10porez-d_t13osnov-d_t13porez;

    	    // At rate 25, a leftover amount goes into the t25 pair unless K.P. already holds it.
    	    // If one pair was cleared while the other was stored, their stored values swap first.
    	    if ( w_stopapor == 25 && d_neosnp > 0.01 ) {
    	            if (( d_t25osnov ==0 ) && ( od_t25osnov != 0 )) {
                        d_kposnov = od_t25osnov;
                        d_kpporez = od_t25porez;
                        d_t25osnov = 0;
                        d_t25porez = 0;
                    }
    	            if (( d_kposnov ==0 ) && ( od_kposnov != 0 )) {
                        d_t25osnov = od_kposnov;
                        d_t25porez = od_kpporez;
                        d_kposnov = 0;
                        d_kpporez = 0;
                    }
                	if (( Math.abs(d_t25osnov) < 0.01f || d_neosnp >= 0.01 ) && ( Math.abs(d_kposnov) < 0.01f )) {
							// The remainder is the gross amount at 25. Example: total 1000 with
							// 200 + 10 at the 5 rate leaves 790, giving a base of 632.00 and a tax
							// of 158.00.
							d_t25osnov = round(d_neosnp    / 1.25, 2);
							d_t25porez = round(d_t25osnov * 0.25, 2);
					}
			}
				if (Math.abs(d_t25osnov-od_t25osnov) > 0.02f)
                    d_t25porez  = round(d_t25osnov * 0.25, 2);

			double dt = d_neoporez + d_t25osnov+d_t25porez + d_kposnov+d_kpporez + d_t5osnov+d_t5porez
					+ d_t10osnov+d_t10porez + d_t13osnov+d_t13porez;

     		// small rounding differences go into the 25% base
     		if (Math.abs(d_iznos - dt ) >= 0.01f && Math.abs(d_iznos - dt ) <= 0.05f ) {
                // Example: parts summing to 999.97 against a total of 1000 add 0.03 to the t25
                // base, or to the K.P. base when t25 is empty. This happens only at rate 25.
                double dosnov =    d_iznos - dt;
 	            if (w_stopapor == 25) {
	            	if (Math.abs(d_t25osnov) < 0.01f ) {
	        	    	 d_kposnov  += dosnov;
	        	         }
	        	     else {
        	        	 d_t25osnov += dosnov;
        	        	 }
	            	}
            }

        if ( minus )
            {
           	swapsign();
			}
	         w_neoporez.setValue(new Double(d_neoporez));
	         w_kposnov.setValue(new Double(d_kposnov));
	         w_kpporez.setValue(new Double(d_kpporez));
	         w_t25osnov.setValue(new Double(d_t25osnov));
	         w_t25porez.setValue(new Double(d_t25porez));
             w_t5osnov.setValue(new Double(d_t5osnov));
             w_t5porez.setValue(new Double(d_t5porez));

	        if (Fun.FormatDate ((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01") < 0) {
				w_t10osnov.setValue(new Double(d_t10osnov));
				w_t10porez.setValue(new Double(d_t10porez));
			} else {
				w_t10osnov.setValue(new Double(d_t13osnov));
				w_t10porez.setValue(new Double(d_t13porez));
			}
	        // The accepted values become the new baseline for the 0.02 change test. od_iznos is
	        // not updated here.
	        od_neoporez = d_neoporez;
	        od_kposnov  = d_kposnov;
	        od_kpporez  = d_kpporez;
	        od_t10osnov = d_t10osnov;
	        od_t10porez = d_t10porez;
 	        od_t13osnov = d_t13osnov;
	        od_t13porez = d_t13porez;
	        od_iznosd   = d_iznosd;
	        od_t25osnov = d_t25osnov;
	        od_t25porez = d_t25porez;
            od_t5osnov  = d_t5osnov;
            od_t5porez  = d_t5porez;

        dt = d_neoporez + d_t25osnov+d_t25porez + d_kposnov+d_kpporez + d_t5osnov+d_t5porez
			+ d_t10osnov+d_t10porez + d_t13osnov+d_t13porez;

     	// The final sum check runs on the values after the sign has been restored, so it holds for
     	// negative invoices too. Example: a gap of 12.40 is reported as that amount.
     	if (Math.abs(d_iznos - dt) >= 0.01f)
            {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Iznos ne odagovara sumi za "
        		+Fun.FormatDouble(d_iznos - dt,"###,###,###,##0.00").trim()+" kn!"));
				return false;
			}
		poruka.setForeground(Color.green);
		poruka.setText(Fun.Convert(" "));
        return true;
    }
    
    /**
     * Checks the K.P. mode. When either K.P. amount is positive, the total must equal the
     * non-taxable amount plus the K.P., 5 and middle-rate bases and taxes to within 0.01. On
     * failure it shows both a dialog and the message line. It never changes the amounts.
     */
    private boolean provjeri_iznose_kp()
    {
		boolean b13posto = false;

		d_iznos     = MyDouble.parseDouble(w_iznos.getText());
		d_neoporez  = MyDouble.parseDouble(w_neoporez.getText());
		d_kposnov   = MyDouble.parseDouble(w_kposnov.getText());
		d_kpporez   = MyDouble.parseDouble(w_kpporez.getText());
		d_iznosd    = MyDouble.parseDouble(w_iznosd.getText());
		d_t25osnov  = MyDouble.parseDouble(w_t25osnov.getText());
		d_t25porez  = MyDouble.parseDouble(w_t25porez.getText());
		d_t5osnov   = MyDouble.parseDouble(w_t5osnov.getText());
		d_t5porez   = MyDouble.parseDouble(w_t5porez.getText());

		if (Fun.FormatDate ((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01") < 0) {
			d_t10osnov  = MyDouble.parseDouble(w_t10osnov.getText());
			d_t10porez  = MyDouble.parseDouble(w_t10porez.getText());
			d_t13osnov  = 0.0;
			d_t13porez  = 0.0;
	    }
    	else {
			d_t13osnov  = MyDouble.parseDouble(w_t10osnov.getText());
			d_t13porez  = MyDouble.parseDouble(w_t10porez.getText());
			d_t10osnov  = 0.0;
			d_t10porez  = 0.0;
			b13posto = true;
		}

		DecimalFormat f_iznos = new DecimalFormat("###,##0.00");

		if (( d_kposnov > 0.00 || d_kpporez > 0.00 )
		  &&  Math.abs(d_iznos -d_neoporez -d_kposnov -d_kpporez
				-d_t5osnov -d_t5porez
				-d_t10osnov -d_t10porez
				-d_t13osnov -d_t13porez) >= 0.01f) {
			poruka.setForeground(Color.red);
			Fun.ErrDialog( null, Fun.Convert("Ukupni iznos = Osnovica+porez K.P. + Neoporezivo + Osnovica+porez "+(b13posto?"13":"10")+"% + Osnovica+porez 5%\n "+
					               f_iznos.format(d_iznos) +" <> " +
					               f_iznos.format(d_kposnov)+" + "+f_iznos.format(d_kpporez) +" + " +
								   f_iznos.format(d_neoporez)+" + "+
								   f_iznos.format(d_t10osnov+d_t13osnov)+" + "+f_iznos.format(d_t10porez+d_t13porez) +" + " +
								   f_iznos.format(d_t5osnov)+" + "+f_iznos.format(d_t5porez) +"\n PAZIIIIIIII !!!!"));
			poruka.setText(Fun.Convert("Ukupni iznos = Osnovica+porez K.P. + Neoporezivo + Osnovica+porez "+(b13posto?"13":"10")+"% + Osnovica+porez 5%!!!"));
			poruka.setForeground(Color.red);
			return false;
		}
		poruka.setForeground(Color.green);
		poruka.setText(Fun.Convert(" "));

        return true;
    }
    
    /**
     * Saves the header in one transaction. A new header takes its number from tbroj, is inserted,
     * and the counter is advanced. An existing editable header is updated and then locked. On
     * failure everything is rolled back and the error shown.
     */
    private boolean insert_glava ()
    {
		// A rolled back new header leaves no record, so its number is dropped again.
		boolean novi = insert_redbri == 0;
		try
        {
            con.setAutoCommit(false);
	        if ( insert_redbri == 0 )
	    		{
	    		citaj_broj ();
	    		dodaj_glavu_fakture();
	    		update_broj ();
				// Without a pending payment, the form is reset for the next invoice and
				// insert_redbri returns to 0. With one, the new number is kept for dodaj_stavku.
				if ( ! b_izstavke )
					clear_all();
                poruka.setForeground(Color.green.darker());
                poruka.setText("Podaci dodani");
				}
			else if ( w_datfak.isEditable() )
					{
					update_glavu_fakture ();
					protect_glava();
		    		poruka.setForeground(Color.green.darker());
		    		poruka.setText(Fun.Convert("Podaci a`urirani"));
					}
            con.commit();
        }
        catch (Exception sqle)
        {
            if ( novi ) insert_redbri = 0;
            try	{
    			try {
            		con.rollback();
    			} catch (Exception e3) {}
    			try {
	   		    	con.setAutoCommit(true);
    			} catch (Exception e3) {}
		      	System.err.println("rollback");
		      	System.err.println(sqle.getLocalizedMessage());
	    		Fun.ErrDialog( this, sqle.getLocalizedMessage() );
    		} catch (Exception e1) {}
		    return false;
        }
		// Auto-commit is turned back on so that later single statements, such as OznaciRijeseno,
		// commit by themselves.
		try	{
		    con.setAutoCommit(true);
	 	} catch (Exception e1) {}
    	try {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					parent.pomrefresh();
				}
			});
		} catch(Exception e1){}

		return true;
    }
    
    /**
     * Adds the payment from the entry row when b_izstavke is set, after checking that its number,
     * statement, code and date are filled. It then refreshes the paid total and the difference
     * from the database. Any failure is shown in a dialog and returns false.
     */
    private boolean insert_all ()
    {
		try	{
        	if ( b_izstavke )
        	{
				if ( !Fun.ctrl_Unos_Ob( poruka, ws_redni, ls_redni, 4 ) ) {
                    return false;
                }
				if ( !Fun.ctrl_Unos_Ob( poruka, ws_broizv, ls_broizv, 4 ) ) {
                    return false;
                }
				if ( !Fun.ctrl_Unos_Ob( poruka, ws_sifplac, ls_sifplac, 2 ) ) {
                    return false;
                }
   				if ( !Fun.ctrl_Unos_Ob ( poruka, ws_datupl, ls_datupl) ) {
                    return false;
                }
				dodaj_stavku ();
				
				
				b_izstavke = false;
            }

			d_placeno = GetPlaceno();

			d_razlika = d_iznos - d_placeno;

			w_placeno.setValue(new Double(d_placeno));
			w_razlika.setValue(new Double(d_razlika));

			if (d_razlika>0)
				l_razlika.setForeground(Color.red);
			else if (d_razlika<0)
				l_razlika.setForeground(Color.green);
			else
				l_razlika.setForeground(Color.black);

	  	} catch (Exception sqle) {
	  		try {
				Fun.ErrDialog( this, sqle.getLocalizedMessage() );
	  		}
  			catch (Exception e) {}
			return false;
        }
		return true;
    }
    
    /**
     * Reads the next redbri for document 600 into insert_redbri. tvrdokum's oj column first
     * decides whether the counter is kept per oj or under oj 0, and a missing counter row throws
     * so that insert_glava rolls back.
     */
    private boolean citaj_broj () throws Exception
    {
        try {
			String sql = " select oj from tvrdokum "+
			             " where poduzece = "+w_poduzece+
						 " and    sifdok =  600 ";
   			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if ( !rs.next() )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
			else
				w_dali_600 = Integer.parseInt(rs.getString("oj"));
			rs.close();
			stmt_read.close();

        } catch (Exception sqle) {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
        }

        try {
        		String pom = "  ";
        		if ( w_dali_600 == 1)
					pom = "   and oj        = "+ w_trgovina;
        		else
					pom = "   and oj        =  0";

	    		String sql = "select broj          from tbroj"+
	    				                   "        where poduzece  = "+w_poduzece+
	    				                   "   and godina    = "+w_godina+
	    				                   "   and sifdok    =  600 "+
	    				                   pom;

                Statement stmt_read = con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql);

                if ( rs.next() )
	        		insert_redbri = rs.getInt(1);
                else
                {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
                    throw (new Exception(Fun.Convert("(600) !")));
                }
                System.out.println("broj ira = "+insert_redbri);
	                
				rs.close();
				stmt_read.close();
                return true;
	        } catch (Exception sqle) {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    	throw (new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !")));
        }
    }
    
    /**
     * Stores insert_redbri + 1 as the next free number. Example: counter 57 gives invoice 57 and
     * leaves 58. It runs in the same transaction as the insert, so a rollback restores the counter
     * too.
     */
    private boolean update_broj () throws Exception
    {
        try {

        	String pom = "  ";
    		if ( w_dali_600 == 1)
				pom = "   and oj        = "+w_trgovina;
    		else
				pom = "   and oj        =  0";

	    	PreparedStatement stmt = con.prepareStatement(
            "update tbroj         set broj = ?      where poduzece  = "+w_poduzece+
            "   and godina    = "+w_godina+
            "   and sifdok    =  600 "+
       		pom );

			stmt.setInt( 1,  (insert_redbri + 1) );
			stmt.executeUpdate();
	        return true;

        } catch (Exception sqle) {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    	throw (new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"+sqle.getMessage())));
        }
    }
    
    /**
     * Inserts the header with 35 parameters taken from the fields. rjeseno, autom, broobr and
     * automsk start at 0. The middle screen pair goes to the t10 or the t13 columns depending on
     * the date, with the other pair set to 0.
     */
    private boolean dodaj_glavu_fakture () throws Exception
    {
	    try {

            PreparedStatement stmt = con.prepareStatement
            ("insert into tira (  poduzece ,  oj      ,  godina   ,  redbri   ,  brofak   ,"+
            "                     datfak   ,  datdvo   ,  sifpart  ,  maticni  ,  sifpor   ,"+
            "                     iznos    ,  neoporez ,  kposnov  ,  kpporez  ,  rjeseno  ,"+
            "                     autom    ,  broobr   ,  opisfak  ,  automsk  ,  t10osnov ,"+
            "                     t10porez ,  dev      ,  iznosd   ,  t25osnov ,  t25porez ,"+
            "                     t5osnov  ,  t5porez  ,  sifosl   ,  siftran  ,  redbru   ,"+
			"					  t13osnov ,  t13porez ,  brrac    ,  prostor  ,  napl_ur     )"+
            "  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");


            stmt.setInt(1,  Integer.parseInt (w_poduzece));
            stmt.setInt(2,  Integer.parseInt (w_trgovina));
            stmt.setInt(3,  Integer.parseInt (w_godina));
            stmt.setInt(4,  insert_redbri);
		    int brf = Integer.parseInt (w_brofak.getText());
		    // In w_specmp 1 mode a zero invoice number becomes the redbri; for example, redbri 57
		    // stores brofak 57.
		    if (brf == 0 && w_specmp == 1) {
				brf = insert_redbri;
			}
		    stmt.setInt(5,  brf);
            java.sql.Date sqlDate = new java.sql.Date(((Date) w_datfak.getValue()).getTime());
            stmt.setDate(6,  sqlDate);
            java.sql.Date sqlDate1 = new java.sql.Date(((Date) w_datdvo.getValue()).getTime());
            stmt.setDate(7,  sqlDate1);
		    stmt.setInt(8,  Integer.parseInt (w_sifpart.getText()));
		    stmt.setString(9,  w_pdvbroj.getText().trim());
		    stmt.setInt(10,  Integer.parseInt (w_sifpor.getText()));
            stmt.setDouble( 11,  MyDouble.parseDouble(w_iznos.getText()));
            stmt.setDouble( 12,  MyDouble.parseDouble(w_neoporez.getText()));
            stmt.setDouble( 13,  MyDouble.parseDouble(w_kposnov.getText()));
            stmt.setDouble( 14,  MyDouble.parseDouble(w_kpporez.getText()));
            stmt.setInt( 15,  0);
            stmt.setInt( 16,  0);
            stmt.setInt( 17,  0);
            stmt.setString( 18,  w_opisfak.getText().trim());
            stmt.setInt( 19,  0);
			if (Fun.FormatDate ((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01") < 0) {
            	stmt.setDouble( 20,  MyDouble.parseDouble(w_t10osnov.getText()));
            	stmt.setDouble( 21,  MyDouble.parseDouble(w_t10porez.getText()));
			}
			else {
				stmt.setDouble( 20,  0);
				stmt.setDouble( 21,  0);
			}
            stmt.setInt( 22,  Integer.parseInt (w_dev.getText()));
            stmt.setDouble( 23,  MyDouble.parseDouble(w_iznosd.getText()));
            stmt.setDouble( 24,  MyDouble.parseDouble(w_t25osnov.getText()));
            stmt.setDouble( 25,  MyDouble.parseDouble(w_t25porez.getText()));
            stmt.setDouble( 26,  MyDouble.parseDouble(w_t5osnov.getText()));
            stmt.setDouble( 27,  MyDouble.parseDouble(w_t5porez.getText()));
            stmt.setInt( 28,  Fun.Str2Int(w_sifosl.getText()));
            stmt.setInt( 29,  Fun.Str2Int(w_siftran.getText()));
            stmt.setInt( 30,  Fun.Str2Int(w_redbru.getText()));

			if (Fun.FormatDate ((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01") < 0) {
				stmt.setDouble( 31,  0);
				stmt.setDouble( 32,  0);
			}
			else {
				stmt.setDouble( 31,  MyDouble.parseDouble(w_t10osnov.getText()));
				stmt.setDouble( 32,  MyDouble.parseDouble(w_t10porez.getText()));
			}
			stmt.setInt( 33,  Integer.parseInt (w_brrac.getText()));
            stmt.setString( 34,  w_prostor.getText() );
            stmt.setInt( 35,  Integer.parseInt (w_napl_ur.getText()));


			stmt.executeUpdate();
		 	stmt.close();

	        w_redbri.setValue(new Integer(insert_redbri));
		    return true;
	    } catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
			throw (new Exception(Fun.Convert("Gre{ka kod dodavanja fakture !\n\n" + sqle.getLocalizedMessage())));
	    }
    }
    
    /**
     * Writes rjeseno 8 (when akcija is true) or 0 to the current header, mirrors it in w_rjeseno
     * and refreshes the parent. A failed update is only printed and returns false, which leaves
     * the screen unchanged.
     */
    private boolean OznaciRijeseno(boolean akcija) throws Exception
    {
		try
	    {
       		PreparedStatement stmt = con.prepareStatement(
	    	    "update tira set  "+
				"rjeseno  = ?"+
	            " where poduzece  = "+w_poduzece+
	            "   and oj        = "+w_trgovina+
	            "   and godina    = "+w_godina+
	            "   and redbri    = "+insert_redbri);

            if ( akcija ) stmt.setInt( 1,  8);
	        else          stmt.setInt( 1,  0);

	        stmt.executeUpdate();
	        stmt.close();

            if ( akcija ) w_rjeseno = 8;
	        else          w_rjeseno = 0;

	    } catch (Exception sqle) {
    		sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
		    return false;
		}

		try{
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					parent.pomrefresh();
				}
			});
		} catch(Exception e1){}

		return true;
    }

    /**
     * Rewrites every header column from the fields and resets the rjeseno, autom, broobr and
     * automsk columns to 0.
     */
    private boolean update_glavu_fakture () throws Exception
    {
        boolean bVp10je13 = false;
        try {
            // If the stored row already has a nonzero t10 base, the middle screen pair keeps going
            // to the t10 columns even after the cutoff, and the t13 columns are written as 0.
            // Otherwise, after the cutoff it goes to t13 and t10 is zeroed.
            String sql = "select coalesce(t10osnov,0) as t10osnov "+
                         " from tira "+
                         "          where "+
                         "   poduzece  = "+w_poduzece.trim()+
                         " and   oj        = " +w_trgovina.trim()+
                         " and   godina    = " +w_godina+
                         " and   redbri    = " +insert_redbri;

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if ( rs.next() )
            {
                double d10 = Fun.myGetDouble(rs, "t10osnov");
                if ( d10 != 0 )
                {
                    bVp10je13 = true;
                }
            }
            rs.close();
            stmt_read.close();

	    	PreparedStatement stmt = con.prepareStatement(
	            "update tira set  "+
	            " brofak   = ?,"+
		    	" datfak   = ?,"+
		    	" datdvo   = ?,"+
		    	" sifpart  = ?,"+
		    	" maticni  = ?,"+
		    	" sifpor   = ?,"+
		    	" iznos    = ?,"+
		    	" neoporez = ?,"+
		    	" kposnov  = ?,"+
		    	" kpporez  = ?,"+
		    	" rjeseno  = ?,"+
		    	" autom    = ?,"+
			    " broobr   = ?,"+
			    " opisfak  = ?,"+
			    " automsk  = ?,"+
			    " t10osnov = ?,"+
			    " t10porez = ?,"+
			    " dev      = ?,"+
			    " iznosd   = ?,"+
		    	" t25osnov = ?,"+
		    	" t25porez = ?,"+
		    	" t5osnov  = ?,"+
		    	" t5porez  = ?,"+
			    " sifosl   = ?,"+
			    " siftran  = ?,"+
			    " redbru   = ?,"+
			    " t13osnov = ?,"+
			    " t13porez = ?,"+
                " brrac    = ?,"+
                " prostor  = ?,"+
                " napl_ur  = ?  "+
	            " where poduzece  = "+w_poduzece+
	            "   and oj        = "+w_trgovina+
	            "   and godina    = "+w_godina+
	            "   and redbri    = "+insert_redbri);


		    stmt.setInt(1, Integer.parseInt (w_brofak.getText()));
            java.sql.Date sqlDate = new java.sql.Date(((Date) w_datfak.getValue()).getTime());
            stmt.setDate( 2,  sqlDate);
            java.sql.Date sqlDate1 = new java.sql.Date( ((Date) w_datdvo.getValue()).getTime());
            stmt.setDate( 3,  sqlDate1);
		    stmt.setInt(4, Integer.parseInt(w_sifpart.getText()));
		    stmt.setString(5, w_pdvbroj.getText().trim());
		    stmt.setInt(6, Integer.parseInt(w_sifpor.getText()));
            stmt.setDouble( 7,  MyDouble.parseDouble(w_iznos.getText()));
            stmt.setDouble( 8,  MyDouble.parseDouble(w_neoporez.getText()));
            stmt.setDouble( 9,  MyDouble.parseDouble(w_kposnov.getText()));
            stmt.setDouble( 10,  MyDouble.parseDouble(w_kpporez.getText()));
            stmt.setInt(11, 0);
            stmt.setInt(12, 0);
            stmt.setInt(13, 0);
		    stmt.setString(14, w_opisfak.getText().trim());
            stmt.setInt(15, 0);

			if (Fun.FormatDate ((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01") < 0
			|| bVp10je13 )
			{
				stmt.setDouble(16, MyDouble.parseDouble(w_t10osnov.getText()));
				stmt.setDouble(17, MyDouble.parseDouble(w_t10porez.getText()));
			}
			else
			{
				stmt.setDouble(16, 0);
				stmt.setDouble(17, 0);
			}

			stmt.setInt(18, Integer.parseInt(w_dev.getText()));
			stmt.setDouble(19, MyDouble.parseDouble(w_iznosd.getText()));
			stmt.setDouble(20, MyDouble.parseDouble(w_t25osnov.getText()));
			stmt.setDouble(21, MyDouble.parseDouble(w_t25porez.getText()));
			stmt.setDouble(22, MyDouble.parseDouble(w_t5osnov.getText()));
			stmt.setDouble(23, MyDouble.parseDouble(w_t5porez.getText()));
			stmt.setInt(24,  Fun.Str2Int(w_sifosl.getText()));
			stmt.setInt(25,  Fun.Str2Int(w_siftran.getText()));
			stmt.setInt(26,  Fun.Str2Int(w_redbru.getText()));

			if (Fun.FormatDate ((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01") >= 0
					&& !bVp10je13 )
			{
				stmt.setDouble(27, MyDouble.parseDouble(w_t10osnov.getText()));
				stmt.setDouble(28, MyDouble.parseDouble(w_t10porez.getText()));
			}
			else {
				stmt.setDouble(27, 0);
				stmt.setDouble(28, 0);
			}
            stmt.setInt(29,  Integer.parseInt (w_brrac.getText()));
            stmt.setString( 30,  w_prostor.getText() );
            stmt.setInt(31, Integer.parseInt (w_napl_ur.getText()));
			stmt.executeUpdate();

		 	stmt.close();

	    } catch (Exception sqle) {
    	    sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
			throw (new Exception(Fun.Convert("Gre{ka kod a`uriranja fakture !")));
		}
		try{
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					parent.pomrefresh();
				}
			});
		} catch(Exception e1){}
		return true;
    }
    
    /**
     * Saves the payment entry row in its own transaction. A row with the same item number under
     * this invoice is updated, whatever its statement number, including that number; otherwise a
     * row is inserted with the flag columns at 0. Failures roll back and rethrow.
     */
    private boolean dodaj_stavku () throws Exception
    {
       	try {

	        con.setAutoCommit(false);

			String sql = "select redni from tirup "+
		                        "          where"+
       	                        "  poduzece    = "+w_poduzece.trim()+
       	                        "  and oj          = " +w_trgovina.trim()+
       	                        "  and godina      = " +w_godina+
       	                        "  and redbri      = " +insert_redbri+
       	                        "  and redni       = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(ws_redni.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt;
			poruka.setForeground(Color.green.darker());

			if ( rs.next() )
			{
			    stmt = con.prepareStatement(
	                    "update tirup   set "+
			            "broizv  = ? ,"+
			            "      sifplac = ? ,"+
			            "      datupl  = ? ,"+
			            "      placeno = ? ,"+
			            "      iznosd  = ?   "+
                             " where poduzece = "+w_poduzece+
                             "   and oj       = "+w_trgovina+
                             "   and godina   = "+w_godina+
                             "   and redbri   = "+insert_redbri +
                             "   and redni    = ?");

			    stmt.setInt( 1, Fun.Str2Int(ws_broizv.getText().trim()));
			    stmt.setInt( 2, Fun.Str2Int(ws_sifplac.getText().trim()));
			    java.sql.Date sqlDate1 = new java.sql.Date(((Date) ws_datupl.getValue()).getTime());
			    stmt.setDate( 3,  sqlDate1);
			    stmt.setDouble( 4,  MyDouble.parseDouble(ws_placeno.getText().trim()));
			    stmt.setDouble( 5,  MyDouble.parseDouble(ws_iznosd.getText().trim()));
			    stmt.setInt( 6, Integer.parseInt(ws_redni.getText().trim()));

   			    poruka.setText("Podaci promijenjeni");

			}
			else
			{
				// A new payment needs a saved header. With insert_redbri 0 the row would belong to
				// no invoice, so the insert is refused.
				if ( insert_redbri == 0)
				{
   					    throw(new Exception("Uplata: nije zauzeo redni broj !?"));
       			}
			    stmt = con.prepareStatement(
                    "insert into tirup ("+
                    "  poduzece,"+
                    "  oj      ,"+
                    "  godina  ,"+
                    "  redbri  ,"+
                    "  broizv  ,"+
                    "  datupl  ,"+
                    "  placeno ,"+
                    "  tip     ,"+
                    "  obrppak ,"+
                    "  autom   ,"+
                    "  automsk ,"+
                    "  sifplac ,"+
                    "  autosk  ,"+
                    "  autook  ,"+
			        "  redni   ,"+
			        "  iznosd  ) "+
                    " values ( ?,?,?,?,?,?,?,?,?,?,?,?,0,0,?,? )");
			    stmt.setInt( 1, Integer.parseInt(w_poduzece));
			    stmt.setInt( 2, Integer.parseInt(w_trgovina));
			    stmt.setInt( 3, Integer.parseInt(w_godina));
			    stmt.setInt( 4, insert_redbri);
			    stmt.setInt( 5, Fun.Str2Int(ws_broizv.getText().trim()));
			    java.sql.Date sqlDate1 = new java.sql.Date(((Date) ws_datupl.getValue()).getTime());
			    stmt.setDate( 6,  sqlDate1);
			    stmt.setDouble( 7,  MyDouble.parseDouble(ws_placeno.getText().trim()));
			    stmt.setInt( 8,  0);
			    stmt.setInt( 9,  0);
			    stmt.setInt( 10,  0);
			    stmt.setInt( 11, 0);
			    stmt.setInt( 12, Fun.Str2Int(ws_sifplac.getText().trim()));
			    stmt.setInt( 13, Fun.Str2Int(ws_redni.getText().trim()));
			    stmt.setDouble( 14,  MyDouble.parseDouble(ws_iznosd.getText().trim()));
                poruka.setText("Podaci dodani");
            }
            stmt.executeUpdate();

            con.commit();

            stmt.close();
	        rs.close();
		    stmt_read.close();

            con.setAutoCommit(true);
	    } catch (Exception sqle) {
	        try   {
	    	    con.rollback();
		    } catch (Exception e1) {}
	        try   {
		    	con.setAutoCommit(true);
		    } catch (Exception e1) {}
    	    sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
			throw (new Exception(sqle.getMessage()));
         }
		try{
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
				    parent.pomrefresh();
				}
			});
		} catch(Exception e1){}
		return true;
    }
    
    /**
     * If item 1 is missing but item 2 exists, every payment of this invoice moves down by one (2,
     * 3, 4 become 1, 2, 3). Switching auto-commit back on commits that update. The window then
     * closes in every non-failing case.
     */
    private boolean renum () throws Exception
    {
       	try {

            String sql = " select redni   from tirup "+
	            " where poduzece    = "+w_poduzece.trim() +
   	            "    and oj          = " +w_trgovina.trim() +
   	            "    and godina      = " +w_godina+
   	            "    and redbri      = " +insert_redbri+
   	            "    and redni       = 1";


            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

			poruka.setForeground(Color.green.darker());

			if ( !rs.next() )
            {
	            sql = " select redni   from tirup "+
		            " where poduzece    = "+w_poduzece.trim() +
	   	            "    and oj          = " +w_trgovina.trim() +
	   	            "    and godina      = " +w_godina+
	   	            "    and redbri      = " +insert_redbri+
	   	            "    and redni       = 2";
	            rs.close();
	            rs = stmt_read.executeQuery(sql);

	            if ( rs.next() )
	            {
		            con.setAutoCommit(false);
	                     sql = "update tirup    set redni = redni - 1 "+
	                             " where poduzece = "+w_poduzece+
	                             "   and oj       = "+w_trgovina+
	                             "   and godina   = "+w_godina+
	                             "   and redbri   = "+insert_redbri;
	                stmt_read.executeUpdate(sql);
	                
	                con.setAutoCommit(true);
	            }
            }

	        rs.close();
		    stmt_read.close();
			this.setVisible(false);
    		this.dispose();

		    } catch (Exception sqle) {
		        try   {
		    	    con.rollback();
			    } catch (Exception e1) {}
		        try   {
			    	con.setAutoCommit(true);
			    } catch (Exception e1) {}
	    	    sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
				throw (new Exception(sqle.getMessage()));
	         }
			return true;

    }

    /**
     * Makes every header field and combo read-only and disabled, including the field trio and the
     * t25 pair when w_dali_ira_mp is 0. The payment entry row stays usable. clear_all and
     * wbrisifak undo it.
     */
    private boolean protect_glava()
    {
	w_sifraoj.setEditable(false);
        w_nazivoj.setEditable(false);
        w_redbri.setEditable(false);
        w_brofak.setEditable(false);
        w_datfak.setEditable(false);
        w_datdvo.setEditable(false);
        w_opisfak.setEditable(false);
        w_sifpart.setEditable(false);
        w_pdvbroj.setEditable(false);
        w_sifpor.setEditable(false);
		w_iznos.setEditable(false);
        w_neoporez.setEditable(false);
        w_kposnov.setEditable(false);
        w_kpporez.setEditable(false);
        w_t10osnov.setEditable(false);
        w_t10porez.setEditable(false);
		w_dev.setEditable(false);
		w_iznosd.setEditable(false);
        if ( w_dali_ira_mp == 0 ) {
        	w_t25osnov.setEditable(false);
        	w_t25porez.setEditable(false);
        }
        w_t5osnov.setEditable(false);
        w_t5porez.setEditable(false);
        w_sifosl.setEditable(false);
        w_siftran.setEditable(false);
        w_redbru.setEditable(false);

		w_redbri.setEnabled(false);
		w_brofak.setEnabled(false);
		w_datfak.setEnabled(false);
		w_datdvo.setEnabled(false);
		w_opisfak.setEnabled(false);
		w_sifpart.setEnabled(false);
        w_pdvbroj.setEnabled(false);
        w_sifpor.setEnabled(false);
		w_iznos.setEnabled(false);
		w_neoporez.setEnabled(false);
        w_kposnov.setEnabled(false);
        w_kpporez.setEnabled(false);
		w_t10osnov.setEnabled(false);
		w_t10porez.setEnabled(false);
		w_dev.setEnabled(false);
		w_iznosd.setEnabled(false);
        if ( w_dali_ira_mp == 0 ) {
        	w_t25osnov.setEnabled(false);
        	w_t25porez.setEnabled(false);
        }
		w_t5osnov.setEnabled(false);
		w_t5porez.setEnabled(false);
        w_sifosl.setEnabled(false);
		w_siftran.setEnabled(false);
		w_redbru.setEnabled(false);
        w_brrac.setEnabled(false);
        w_prostor.setEnabled(false);
        w_napl_ur.setEnabled(false);

		Csifpart.getComponent(0).setEnabled(false);
		Csifpor.getComponent(0).setEnabled(false);
		Cdev.getComponent(0).setEnabled(false);
		Coslob.getComponent(0).setEnabled(false);
		Ctrans.getComponent(0).setEnabled(false);


        return true;
    }
    
    /**
     * Shows the marked message and, when the invoice is neither processed nor transferred, sets
     * the editable and enabled state of the tax, amount, code and link fields and of the combos.
     * The invoice number, dates, description and partner fields are not touched.
     */
    private void protect_rjeseno(boolean rj)
    {
		    rj = true;
		    if ( rj == true )
		       werrmsg = Fun.Convert("Faktura je pla}ena / rijesena");
		    else
		       werrmsg = "";
		    poruka.setForeground(Color.red);
		    poruka.setText(werrmsg);

        if ( w_broobr == 0 && w_autosk == 0 || !rj) {
		
		    w_sifpor.setEditable(rj);
    	    w_iznos.setEditable(rj);
		    w_neoporez.setEditable(rj);
	        w_kposnov.setEditable(rj);
	        w_kpporez.setEditable(rj);
    	    w_t10osnov.setEditable(rj);
	        w_t10porez.setEditable(rj);
			w_dev.setEditable(rj);
			w_iznosd.setEditable(rj);
            if ( w_dali_ira_mp == 0 ) {
        	    w_t25osnov.setEditable(rj);
	            w_t25porez.setEditable(rj);
            }
    	    w_t5osnov.setEditable(rj);
    	    w_t5porez.setEditable(rj);
	        w_sifosl.setEditable(rj);
	        w_siftran.setEditable(rj);
    	    w_redbru.setEditable(rj);

	    	w_sifpor.setEnabled(rj);
  			w_iznos.setEnabled(rj);
	    	w_neoporez.setEnabled(rj);
    	    w_kposnov.setEnabled(rj);
	    	w_kpporez.setEnabled(rj);
  			w_t10osnov.setEnabled(rj);
	    	w_t10porez.setEnabled(rj);
			w_dev.setEnabled(rj);
			w_iznosd.setEnabled(rj);
            if ( w_dali_ira_mp == 0 ) {
    	    	w_t25osnov.setEnabled(rj);
	    	    w_t25porez.setEnabled(rj);
            }
  			w_t5osnov.setEnabled(rj);
		    w_t5porez.setEnabled(rj);
	        w_sifosl.setEnabled(rj);
	        w_siftran.setEnabled(rj);
		    w_redbru.setEnabled(rj);

    		Csifpart.getComponent(0).setEnabled(rj);
        	Csifpor.getComponent(0).setEnabled(rj);
    	    Cdev.getComponent(0).setEnabled(rj);
			Coslob.getComponent(0).setEnabled(rj);
			Ctrans.getComponent(0).setEnabled(rj);

			}
    }
    
    /**
     * Empties the payment entry row, with today as the date. The item number is set by the caller
     * through GetNRedni.
     */
    private void clear_data()
    {
			ws_redni.setValue(new Integer( 0));
		    ws_broizv.setValue(new Integer( 0));
		    ws_sifplac.setValue(new Integer( 0));
		    ws_datupl.setValue(new Date());
	        ws_placeno.setValue(new Double( 0.0));
	        ws_iznosd.setValue(new Double( 0.0));
    }

    /**
     * Resets the header to a new-invoice state: fields editable, the oj name re-read, defaults
     * restored, the next invoice number proposed, and insert_redbri zeroed before the next payment
     * number is asked for. It also blanks all table rows and focuses the invoice number.
     */
    private boolean clear_all()
    {
		    w_sifraoj.setEditable(false);
	        w_nazivoj.setEditable(false);
		    
		    w_datfak.setEditable(true);
		    w_datdvo.setEditable(true);
	        w_opisfak.setEditable(true);
	        w_sifpart.setEditable(true);
	        w_pdvbroj.setEditable(false);
	        w_sifpor.setEditable(true);
		    w_iznos.setEditable(true);
	        w_neoporez.setEditable(true);
	        w_kposnov.setEditable(true);
	        w_kpporez.setEditable(true);
	        w_t10osnov.setEditable(true);
	        w_t10porez.setEditable(true);
			w_dev.setEditable(true);
			w_iznosd.setEditable(true);
            if ( w_dali_ira_mp == 0 ) {
		        w_t25osnov.setEditable(true);
        		w_t25porez.setEditable(true);
            }
			w_t5osnov.setEditable(true);
			w_t5porez.setEditable(true);
	        w_sifosl.setEnabled(true);
	        w_siftran.setEnabled(true);
			w_redbru.setEnabled(true);
	        Coslob.getComponent(0).setEnabled(true);
			Ctrans.getComponent(0).setEnabled(true);
                w_brrac.setEnabled(true);
                w_prostor.setEnabled(true);
                w_napl_ur.setEnabled(true);

			clear_data();

		{
               	w_sifraoj.setValue(new Integer(Integer.parseInt(w_trgovina)));
               	try {

                String sql = "select nazorgj "+
                         " from  torgjed "+
                         " where poduzece = "+w_poduzece.trim()+
                         "   and nivoorg = 10"+
                         "   and siforgj = " +w_trgovina.trim();
			    Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
                if ( rs.next() )
                {
                    w_nazivoj.setValue(rs.getString(1));
        		}
				else
				{
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Ne postoji Oj sa {ifrom " + w_trgovina.trim()+" !"));
                    w_nazivoj.setValue(Fun.Convert("Ne postoji Oj sa {ifrom " + w_trgovina.trim()+" !"));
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

		w_redbri.setValue(new Integer( 0));
        w_redbru.setValue(new String("0"));
    	w_brofak.setValue(new Integer(GetNextFakt()));
        Date today = new Date();
        w_datfak.setValue(today);
        GregorianCalendar dvo = new GregorianCalendar();
		dvo.add(Calendar.DATE, 15);
		w_datdvo.setValue(new Date(dvo.getTimeInMillis()));
	    w_opisfak.setValue(new String(""));
	    w_sifpart.setValue(new Integer( 0));
	    w_sifpor.setValue(new Integer( 0));
		w_iznos.setValue(new Double( 0.0 ));
	    w_neoporez.setValue(new Double( 0.0 ));
	    w_kposnov.setValue(new Double( 0.0 ));
	    w_kpporez.setValue(new Double( 0.0 ));
	    w_t10osnov.setValue(new Double( 0.0));
	    w_t10porez.setValue(new Double( 0.0));
		w_dev.setValue(new Integer( 0));
		w_iznosd.setValue(new Double( 0.0 ));
	    w_t25osnov.setValue(new Double( 0.0 ));
	    w_t25porez.setValue(new Double( 0.0 ));
        w_t5osnov.setValue(new Double( 0.0 ));
        w_t5porez.setValue(new Double( 0.0 ));
	    w_placeno.setValue(new Double( 0.0));
	    w_razlika.setValue(new Double( 0.0));
	    w_sifosl.setValue(new Integer( 10));
	    w_siftran.setValue(new Integer( 1));
       	w_brrac.setValue(new Integer( 0));
        w_prostor.setValue(new String(""));
        w_napl_ur.setValue(new Integer(0));

        insert_redbri = 0;

	    // This runs after insert_redbri is zeroed, so the proposal counts the rows under redbri 0.
	    ws_redni.setValue(new Integer(GetNRedni()));

        wbrojac  = 100;
		int i = 0;
        for ( i = 0; i < wbrojac; i++ )
        {
	        jt.setValueAt(new Integer(0), i, 0);
	        jt.setValueAt(new Integer(0), i, 1);
	        jt.setValueAt(new Integer(0), i, 2);
	        jt.setValueAt(new String(), i, 3);
	        jt.setValueAt(new String(), i, 4);
	        jt.setValueAt(new Double(0.0), i, 5);
	        jt.setValueAt(new Double(0.0), i, 6);
    	}
			try{
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
					w_brofak.requestFocusInWindow();
				    }
				});
			} catch(Exception e1){}

       return true;
    }

    /**
     * Returns the status stored in tchk for this program key and the given number, or 0 when there
     * is no row or the query fails.
     */
    private int read_chk (int redni)
    {
        String  sql;
        int rr = 0;
        try {

            sql = "select status from tchk where  poduzece     = " +w_poduzece+
		                            " and program  = '" +w_prghelp+"'" +
				                    " and redni    = " +redni;


    	    Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
		    if ( rs.next() )
			{
		        rr = Fun.myGetInt(rs, "status");
		    }
		    rs.close();
		    stmt_read.close();

    	} catch (Exception sqle) {
	    	sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
	    }
	    return rr;
    }

    /**
     * Rounding goes through the decimal text of the double, so the value rounds as printed. For
     * example, 2.675 becomes "2.675" and rounds half up to 2.68.
     */
    private double round(double value, int scale)
	{
       String s = "" + value;
       return new BigDecimal(s).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Builds the 100-by-7 cell array with zeros, empty names and null dates. Row count and column
     * order match titles and the renderers.
     */
    Object[][] getFileStats()
    {
		wbrojac  = 100;
		int i = 0;
		Object[][] rstats;

		rstats = new Object[wbrojac][7];

		for ( i = 0; i < wbrojac; i++ )
		{
			rstats[i][0]  = new Integer(0) ;
			rstats[i][1]  = new Integer(0) ;
			rstats[i][2]  = new Integer(0) ;
			rstats[i][3]  = new String();
			rstats[i][4]  = null;
			rstats[i][5]  = new Double(0.0);
			rstats[i][6]  = new Double(0.0);
		}

		return rstats;
    }

    /**
     * Formats amount cells with the given DecimalFormat, right-aligned. Non-null cell values must
     * be Double, which is what every writer of columns 5 and 6 stores.
     */
    class DecimalRenderer extends DefaultTableCellRenderer
    {

	    DecimalFormat formatter;
	    DecimalRenderer(String pattern)
	    {
			this( new DecimalFormat(pattern) );
	    }

	    DecimalRenderer(DecimalFormat formatter)
	    {
			this.formatter = formatter;
			this.setHorizontalAlignment(SwingConstants.RIGHT);
	    }

	    protected void setValue( Object value)
	    {
			this.setText( value == null ? "" : formatter.format(((Double)value).doubleValue()));
	    }
    }

    /**
     * Formats date cells with the window's dateFormat. Strings, which clear_all writes into
     * padding rows, are shown as they are, and null is shown as empty.
     */
    class DateRenderer extends DefaultTableCellRenderer
    {
		DateFormat formatter;

		DateRenderer()
	    {
			formatter = new SimpleDateFormat(dateFormat);
	    }

		protected void setValue(Object value)
	    {
			if (formatter == null)
			{
	    	    formatter = DateFormat.getDateInstance();
			}
            this.setHorizontalAlignment(SwingConstants.LEFT);
			if (value == null)
				this.setText("");
			if (value instanceof Date)
				this.setText( value == null ? "" : formatter.format(value) );
			if (value instanceof String)
				this.setText(value.toString());
			this.setHorizontalAlignment(SwingConstants.LEFT);
	    }
    }



/**
 * A small dialog that takes an invoice number, checks authorization for Vp07p11_1, and replaces
 * the current entry window with a new one opened on that invoice's redbri.
 */
class Vp07p11_4 extends JDialog
{
		String      w_prghelp    = "Vp07p11_4";

		String      helpDirectory = "";
		String      databaseDirectory = "";
		String      sNameOfPdf = "";
		String      acrobatpath = "";
		String      pdfDirectory = "";
		String      dbDriver = "";
		String      dbUrl = "";
		String      dbUser = "";
		String      dbPassword = "";

		String      w_poduzece   = "0";
		String      w_nivo       = "0";
		String      w_skladiste  = "0";
		String      w_trgovina   = "0";
		String      w_godina     = "0";
		String      w_status     = "0";
		String      w_operater   = "";

		protected JLabel        poruka;
		String                  werrmsg = "";
		JFormattedTextField     w_redbri;
		Vp07p11                 parent;
		Vp07p11_1               unos;

	  /**
	   * Copies the first seven context values; index 7 is filled later from the lookup. Removing
	   * Enter from the traversal keys changes the shared focus manager, so it affects all windows
	   * until restorefwd runs.
	   */
	  Vp07p11_4(String[] args, Vp07p11 prnt, Vp07p11_1 un)
      {
					this.setTitle(Fun.Convert("Broj fakture"));
		parent           = prnt;
		unos             = un;
						w_poduzece   = args[0];
						w_nivo       = args[1];
						w_skladiste  = args[2];
						w_trgovina   = args[3];
						w_godina     = args[4];
						w_status     = args[5];
						w_operater   = args[6];

		// Enter confirms the dialog instead of moving focus
		Set set = new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
		set.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);

					   DecimalFormat f_sifra6 = new DecimalFormat("#####0");

					   w_redbri   = new JFormattedTextField(f_sifra6);
					   w_redbri.setValue(new Integer(0));
					   JLabel l_redbri = new JLabel(Fun.Convert("Broj fakture : "));
					   w_redbri.setToolTipText(Fun.Convert("Broj fakture"));
					   w_redbri.setColumns(5);

					   poruka = new JLabel(" ");
					   poruka.setHorizontalAlignment(JLabel.CENTER);
					   poruka.setForeground(Color.red);
					   poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

					   JButton cancelButton = new JButton("Izlaz");
					   JButton setButton = new JButton("Ok");

					   // Cancel restores Enter as a traversal key before closing, as Ok does too.
					   cancelButton.addActionListener(
					       new ActionListener()
					       {
					           public void actionPerformed(ActionEvent e)
					           {
						             restorefwd();
					               setVisible(false);
					               dispose();
					           }
					       });

					   setButton.addActionListener(
					       new ActionListener()
					       {
					           public void actionPerformed(ActionEvent e)
					           {
										// par has ten slots. par[6] first carries the program name
										// for Autorizacija and is then replaced by the operator.
										// par[8] stays empty, so the new window keeps its default
										// title.
										String[] par = {"","","","","","","","","",""};

				  			   		 			    par[0]  = w_poduzece;
				  			   		 			    par[1]  = w_nivo;
				  			   		 			    par[2]  = w_skladiste;
				  			   		 			    par[3]  = w_trgovina;
				  			   		 			    par[4]  = w_godina;
				  			   		 			    par[5]  = w_status;
   				  			   		 			    par[6]  = "Vp07p11_1";

						         	 			    restorefwd();
												if ( Autorizacija.Autorizacija( par))
												{
										        	try {
				  			   		 			    par[6]  = w_operater;
				  			   		 			    // The lookup runs before unos is disposed, because
				  			   		 			    // it queries unos.con, which unos closes when its
				  			   		 			    // window closes.
				  			   		 			    par[7] = GetRedByFak(w_redbri.getText().trim());
	 					       			 			    unos.setVisible(false);
 					       			 			    unos.dispose();
									  					// The new window is built later on the event thread,
									  					// after this handler and the disposal of the old
									  					// window have finished.
									  					SwingUtilities.invokeLater(new Runnable() {
            										public void run() {
            											try {
										       				Vp07p11_1.main(par, parent);
										                } catch ( Exception ep ) {
											            	ep.printStackTrace();
										                    Fun.ErrDialog( null, ep.getLocalizedMessage() );
										                }
												    }
        										 });
								       			} catch ( Exception ep ) {
											       	ep.printStackTrace();
								           			}
												}
												else
													Fun.ErrDialog( null, Fun.Convert("Niste autorizirani!"));

												setVisible(false);
											    dispose();
									              }
							               });

   			// Enter without Alt, Ctrl or Meta, and not an arrow key, clicks Ok after the key event
   			// and is consumed, so the field does not act on it too.
   			w_redbri.addKeyListener(new KeyListener() {
    			public void keyPressed(final KeyEvent e) {
					if (!isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e))
       			{
						if (e.getKeyCode() == KeyEvent.VK_ENTER)
       				{
       				SwingUtilities.invokeLater(new Runnable() {
					    public void run() {
   					     setButton.doClick();
					     }
					});
						    e.consume();
						}
					}
       	     }

	      public void keyTyped(KeyEvent e) {
	      }
	      public void keyReleased(KeyEvent e) {
	      }

			boolean isTypeAheadKey(KeyEvent e) {
				if (e.isAltDown() || e.isControlDown() || e.isMetaDown()) {
				     return false;
			}
			return true;
		  }
		protected boolean isNavigationKey(int keyCode) {
			if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN || keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() || keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
				return true;
			}
			return false;
 		}
	});

           // Escape triggers the last listener registered on the cancel button, the same one a
           // click would run.
           KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
           ActionListener[] cancact = cancelButton.getActionListeners();
           if ( cancact.length > 0) {
                getRootPane().registerKeyboardAction(cancact[cancact.length-1], stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
           }
            	JPanel textControlsPane = new JPanel();
                GridBagLayout gridbag = new GridBagLayout();
                GridBagConstraints c = new GridBagConstraints();
                textControlsPane.setLayout(gridbag);
			    c.anchor = GridBagConstraints.EAST;
    		    c.fill = GridBagConstraints.NONE;

                c.weightx = 0.0;
                c.weighty=0.0;
                c.gridx = 0;
                c.gridy = 0;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(l_redbri, c);
                textControlsPane.add(l_redbri);
			    c.gridx = 1;
                c.gridy = 0;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_redbri, c);
                textControlsPane.add(w_redbri);

				JPanel listPane = new JPanel();
 			    listPane.setLayout(new BoxLayout(listPane, BoxLayout.Y_AXIS));
                listPane.add(Box.createRigidArea(new Dimension(0,5)));
                listPane.add(textControlsPane);
				listPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

				JPanel buttonPane = new JPanel();
				buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
				buttonPane.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
				buttonPane.add(Box.createHorizontalGlue());

					buttonPane.add(setButton);
					buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
					buttonPane.add(cancelButton);

				Container contentPane = getContentPane();
				contentPane.add(listPane, BorderLayout.CENTER);
				contentPane.add(buttonPane, BorderLayout.SOUTH);

				getRootPane().setDefaultButton(setButton);
				pack();

	  }

	/**
	 * Adds Enter back to the shared forward traversal keys. It is called before the dialog closes
	 * on both paths.
	 */
	private void restorefwd()
	{
			Set set = new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
	    	set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
	    	KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
	}

    /**
     * Returns the redbri of the invoice with that number for the oj and year, or "0" when none
     * matches or the text is not a number. A "0" opens the new window on a blank invoice.
     */
    private String GetRedByFak(String brfak)
    {
    	String redni = "0";
        try {
        	String sql = "select redbri from tira "+
        	             " where poduzece    = "+w_poduzece.trim()+
        	             " and   oj          = " +w_trgovina.trim()+
        	             " and   godina      = " +w_godina+
        	             " and   brofak      = ?";
        	PreparedStatement stmt_read = unos.con.prepareStatement(sql);
        	stmt_read.setInt(1, Integer.parseInt(brfak.trim()));
        	ResultSet rs = stmt_read.executeQuery();
        	
        	if ( rs.next() )
        	{
        		redni = Fun.myGetString(rs, "redbri");
        	}
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
            return redni;
    }
	}

	/**
	 * Requires a nonzero w_brrac, a non-blank w_prostor and a nonzero w_napl_ur, focusing the
	 * first empty one. The focus handler on w_brrac usually pre-fills them.
	 */
	private boolean ctrl_racun_fis()
	{
System.out.println("ctrl_racun_fis");

	    int pom = Integer.parseInt(w_brrac.getText());
				if ( pom == 0)
				{
					w_brrac.requestFocus();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Obavezan unos broja fikalnog računa zbog OPZ-stat !"));
					return false;
				}
	   	if (w_prostor.getText().trim().compareTo("") == 0) {
					w_prostor.requestFocus();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Obavezan poslovnog prostora fikalnog računa zbog OPZ-stat !"));
					return false;
			}
	    int pom1 = Integer.parseInt(w_napl_ur.getText());
				if ( pom1 == 0)
				{
					w_napl_ur.requestFocus();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Obavezan unos broja naplatnog uređaja fikalnog računa zbog OPZ-stat !"));
					return false;
				}
			return true;
	}

	  /**
	   * Builds and shows the entry window. Construction errors are only printed, so the caller is
	   * not told.
	   */
	  static void main(String[] args, Vp07p11 prnt) throws Exception
	  {
	  	try {
				Vp07p11_1 tf =  new Vp07p11_1(args, prnt);
        		tf.setVisible(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
    }


}

/*
 * Runs a Swing window that edits one analytic account row (oznaka 2) of table tkontpl for the
 * session company, in both the session year and the year after it. main copies session values from
 * args, loads options through IniXml and opens the shared static JDBC connection con, which must
 * exist before the frame is built. The constructor first calls read_chk, because the static flag
 * w_konto8 it sets decides the account mask width and whether "00" is appended to form the
 * database key. It then takes the account from args[8] and loads the row with citaj_konto. OK runs
 * ctrl_konto, ctrl_podbil, ctrl_rj and ctrl_vt in that order, then ins_data inside one
 * transaction, and finally asks Gk01p03 to refresh.
 */
package hr.obradex.gk.gk01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpodbil_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

//====================================================
// ISPRAVAK ANALITICKOG KONTA U DVIJE GODINE
//====================================================
public class Gk01p04_2 extends MyJFrame implements ActionListener {
	// ==============================================
	// brojevi
	// ==============================================
	private NumberFormat cijeli_brojevi;

	// ==============================================
	// Naziv programa za HELP
	// ==============================================
	public static String w_prghelp = "Gk01p04_2";
	
	// ==============================================
	// Varijable iz xml file-a
	// ==============================================
	public static String helpDirectory = "";
	/**
	 * Filled once by main from the IniXml options before the frame is created; only helpDirectory
	 * and the four db values are read again in this class.
	 */
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	
	// ==============================================
	// SQL objekti
	// ==============================================
	public static Connection con;
	
	// ==============================================
	// Session varijable
	// ==============================================
	public static String p_poduzece = "0";
	/**
	 * Set by main from args[1] to args[6], with p_poduzece taken from args[0]; p_godina is the
	 * first year of every two-year query, whose range is p_godina to p_godina + 1.
	 */
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	
	// ==============================================
	// Declaration of screen objects
	// ==============================================
	JLabel poruka;

	/**
	 * Built with the podbil field, the width 15 and the company number; the layout places it to
	 * the right of w_podbil.
	 */
	public Tpodbil_Combo Cpodbil;

	public String werrmsg = "";

	/**
	 * Each field mirrors a tkontpl column: citaj_konto fills them and ins_data writes them back.
	 * w_konto holds the key and is made read-only in the constructor.
	 */
	public JFormattedTextField w_konto;
	public JFormattedTextField w_nazkon;
	public JFormattedTextField w_oznaka;
	public JFormattedTextField w_pogonsko;
	public JFormattedTextField w_podbil;
	public JFormattedTextField w_dali_rj;
	public JFormattedTextField w_dalivt;
	public JFormattedTextField w_dali_plan_nab;
	
	/**
	 * Static account-length flag: 1 means 8-digit accounts, 0 means 6-digit accounts. In 6-digit
	 * mode the code appends "00" to build the 8-character key used in tkontpl. read_chk sets it
	 * from tchk, and it keeps its initial 0 when no tchk row is found.
	 */
	static int w_konto8 = 0;
	
	/**
	 * Order matters here: read_chk must run before the masks are built, and citaj_konto only after
	 * w_konto has been filled from args[8]. args needs at least nine entries, because index 8 is
	 * read without a length check.
	 */
	public Gk01p04_2 (String[] args) throws ParseException {

		// ==============================================
		// postavljanje prevedenog naziva screena
		// ==============================================
		super.setTitle(Fun.Convert("Ispravak analitičkog konta u 2 godine"));
		// ==============================================
		// postavljanje dimenzija screena
		// ==============================================
		setSize(750, 300);
		// ======================================
		// centriranje screena
		// ======================================
		Fun.center(this);
		// ======================================
		// citaj iz tablice chk
		// ======================================
		read_chk();
		// =========================================
		// maska za cijele brojeve
		// ========================================
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// With grouping off, 1234 formats as "1234" rather than with a thousands separator.
		cijeli_brojevi.setGroupingUsed(false);

		// =========================================
		// postavljanje maski za screen objekte
		// =========================================
		MaskFormatter mf_naziv40 = new MaskFormatter(
				"****************************************************************************************************************************************************************");
		// A '#' mask slot accepts only a digit, so the account field takes 6 digits, or 8 when
		// w_konto8 is 1.
		MaskFormatter konto = new MaskFormatter("######");
		if (w_konto8 == 1) {
			konto = new MaskFormatter("########");
		}
		MaskFormatter oznaka = new MaskFormatter("#");
		DecimalFormat pogonsko = new DecimalFormat("###0");
		DecimalFormat podbil = new DecimalFormat("##0");
		MaskFormatter dali_rj = new MaskFormatter("*");
		DecimalFormat dalivt = new DecimalFormat("0");

		// ======================================
		// postavljanje objekata u formi
		// ======================================
		w_konto = new JFormattedTextField(konto);
		w_nazkon = new JFormattedTextField(mf_naziv40);
		w_oznaka = new JFormattedTextField(oznaka);
		w_pogonsko = new JFormattedTextField(pogonsko);
		w_podbil = new JFormattedTextField(podbil);
		w_dali_rj = new JFormattedTextField(dali_rj);
		w_dalivt = new JFormattedTextField(dalivt);

		// ====================================================
		// naziv podbilance uz podbilancu
		// ====================================================
		Cpodbil = new Tpodbil_Combo(w_podbil, 15, Integer.parseInt(p_poduzece));

		// ======================================
		// postavljanje vrijednosti u screen
		// ======================================
		w_konto.setValue(new String(""));
		w_nazkon.setValue(new String(""));
		w_oznaka.setValue(new Integer("0"));
		w_pogonsko.setValue(new Integer("0"));
		w_podbil.setValue(new Integer("0"));
		w_dali_rj.setValue(new String(""));
		w_dalivt.setValue(new Integer("0"));

		// ======================================
		// postavljanje prevedenih naziva labela
		// ======================================
		JLabel l_konto = new JLabel(Fun.Convert("Konto"));
		JLabel l_nazkon = new JLabel(Fun.Convert("Naziv konta"));
		JLabel l_oznaka = new JLabel(Fun.Convert("Oznaka konta"));
		JLabel l_pogonsko = new JLabel(Fun.Convert("Pogonsko"));
		JLabel l_podbil = new JLabel(Fun.Convert("Podbilanca"));
		JLabel l_dali_rj = new JLabel(Fun.Convert("Da li se unosi RJ"));
		JLabel l_dalivt = new JLabel(Fun.Convert("Da li se unosi VT"));

		// ======================================
		// povezivanje labela sa screen objektima
		// ======================================
		l_konto.setLabelFor(w_konto);
		l_nazkon.setLabelFor(w_nazkon);
		l_oznaka.setLabelFor(w_oznaka);
		l_pogonsko.setLabelFor(w_pogonsko);
		l_podbil.setLabelFor(w_podbil);
		l_dali_rj.setLabelFor(w_dali_rj);
		l_dalivt.setLabelFor(w_dalivt);

		// ======================================
		// Postavljanje ToolTipText za screen
		// objekte
		// ======================================
		w_konto.setToolTipText(Fun.Convert("Konto"));
		w_nazkon.setToolTipText(Fun.Convert("Naziv konta"));
		w_oznaka.setToolTipText(Fun.Convert("Oznaka konta"));
		w_pogonsko.setToolTipText(Fun.Convert("Pogonsko"));
		w_podbil.setToolTipText(Fun.Convert("Podbilanca"));
		w_dali_rj.setToolTipText(Fun.Convert("Da li se unosi RJ 1-da 0-ne"));
		w_dalivt.setToolTipText(Fun.Convert("Da li se unosi VT (vrsta troška 1-da 0-ne"));
		
		  //============================================================
		  // Objekt w_dali_plan_nab
		  // da li se unosi plan nabave 1-da 0-ne
		  //============================================================
		  DecimalFormat dali_plan_nab      = new DecimalFormat("0");
		  w_dali_plan_nab    = new JFormattedTextField(dali_plan_nab);
		  w_dali_plan_nab.setValue(new Integer("0"));
		  JLabel l_dali_plan_nab   = new JLabel(Fun.Convert("Da li se unosi pl.nab.")); 
		  w_dali_plan_nab.setToolTipText(Fun.Convert("Da li se unosi plan nabave 1-da 0-ne"));

		// ======================================
		// postavljanje duljine edit objekata
		// ======================================
		w_konto.setColumns(6);
		w_nazkon.setColumns(60);
		w_oznaka.setColumns(1);
		w_pogonsko.setColumns(3);
		w_podbil.setColumns(3);
		w_dali_rj.setColumns(1);
		w_dalivt.setColumns(1);
		w_dali_plan_nab.setColumns(1);
		
		
		// ===================================================================
		// konto iz argumenata, citanje postojecih podataka
		// ===================================================================
		w_konto.setValue(new String(args[8].trim()));
		if (w_konto8 == 1) {
			w_konto.setValue(new String(args[8].trim()) + "00");
		}
		// The account cannot be edited, so this window only changes the row it was opened for.
		w_konto.setEditable(false);
		w_nazkon.requestFocus();
		
	
		// ======================================
		// postavljanje poruke
		// ======================================
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Starts green; the checks switch it to red on some failures, and only a successful
		// ins_data sets it back to green.
		poruka.setForeground(Color.green.darker());
		// Fills the fields from the stored row. If no row matches, the fields keep the defaults
		// set above and a red message is shown.
		citaj_konto(args);

		// ============================================
		// oznaci cijeli sadrzaj podbilance kod ulaska
		// ============================================
		w_podbil.addFocusListener(new FocusAdapter() {
			// selectAll is deferred with invokeLater so that it runs after the field's own focus
			// handling, which could otherwise undo the selection.
			public void focusGained(final FocusEvent fe) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JTextField) fe.getSource()).selectAll();
					}
				});
			}
		});
		w_podbil.addMouseListener(new MouseAdapter() {
			// Same deferral on mouse release, so a click into the field selects its contents
			// instead of just placing the caret.
			public void mouseReleased(final MouseEvent me) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JTextField) me.getSource()).selectAll();
					}
				});
			}
		});

		// ===========================
		// konto
		// ===========================
		w_konto.addFocusListener(new FocusAdapter() {
			// Any focus on the read-only account field is passed on to the name field. This
			// includes the requestFocus calls in ctrl_konto, so focus ends up on the name field.
			public void focusGained(FocusEvent e) {
				w_nazkon.requestFocus();
			}
		});

		// ******************************
		// texts controls
		// ******************************
		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				// The checks short-circuit left to right, and the first failure stops here before
				// any transaction starts. Each check sets its own message, and some also set
				// focus.
				if (!ctrl_konto()
					|| !ctrl_podbil()
					|| !ctrl_rj()				  
					|| !ctrl_vt()) {
					return;
				}

				//=================================================
				// AUTO COMMIT IZMEDJU
				//=================================================
				try {
					// The update runs in one transaction so both years change together. ins_data
					// catches its own exceptions and returns false, and then the change is rolled
					// back.
					con.setAutoCommit(false);
					if (ins_data()) {
						con.commit();
					} else {
						con.rollback();
					}

				} catch (Exception sqle) {
					// Reached when setAutoCommit, commit or rollback throws, not when ins_data
					// fails, since ins_data catches its own errors. Any failure of the rollback
					// itself is silently dropped.
					try {
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog(null, sqle.getLocalizedMessage());

					} catch (Exception sqle2) {
					}
				}
				// Restores autocommit on the commit and rollback paths too, because the lookups in
				// the check methods use con in its default mode. The Gk01p03 refresh that follows
				// runs whether the change was committed or rolled back.
				try {
					con.setAutoCommit(true);
				} catch (Exception e1) {
				}

				// =============================
				// ažuriraj Gk01p03
				// =============================
				Gk01p03.pomrefresh();
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// ...Add a listener to the Help button...
		whelp.addActionListener(new ActionListener() {
			// One array is kept per listener and overwritten on each click; its single entry is
			// the help file path passed to Fun.run.
			String[] ppp = new String[1];

			public void actionPerformed(ActionEvent event) {
				// For example, helpDirectory "/help" gives "/help/Gk01p04_2.pdf".
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// The layout centres the message strip horizontally, just above the buttons.
		por.setPreferredSize(new Dimension(590, 20));

		// ============================================================
		// XmFormLayout constraints
		// ============================================================
		String[] constraints = { "l_konto.top=form.top+10",
				"l_konto.left=form.left+20", "w_konto.top=l_konto.top",
				"w_konto.left=w_dali_rj.left",

				"l_nazkon.top=l_konto.bottom+10", "l_nazkon.left=form.left+20",
				"w_nazkon.top=l_nazkon.top", "w_nazkon.left=w_dali_rj.left",

				"l_pogonsko.top=w_nazkon.bottom+10",
				"l_pogonsko.left=form.left+20", "w_pogonsko.top=l_pogonsko.top",
				"w_pogonsko.left=w_dali_rj.left",

				"l_podbil.top=w_pogonsko.bottom+10", "l_podbil.left=form.left+20",
				"w_podbil.top=l_podbil.top", "w_podbil.left=w_dali_rj.left",
				"Cpodbil.top=l_podbil.top", "Cpodbil.left=w_podbil.right+20",

				"l_dali_rj.top=w_podbil.bottom+10",
				"l_dali_rj.left=form.left+20", "w_dali_rj.top=l_dali_rj.top",
				"w_dali_rj.left=l_dali_rj.right+40",

				"l_dalivt.top=l_dali_rj.bottom+10",
				"l_dalivt.left=form.left+20", "w_dalivt.top=l_dalivt.top",
				"w_dalivt.left=w_dali_rj.left",

		  "l_dali_plan_nab.top=l_dalivt.bottom+10", 
		  "l_dali_plan_nab.left=form.left+20",
		  "w_dali_plan_nab.top=l_dali_plan_nab.top", 
		  "w_dali_plan_nab.left=w_dali_rj.left",

				// poruka
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				// buttoni
				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.left=wok.right+4", "whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top", "whelp.left=wcancel.right+4"

		}; // end of string

		// ============================================================
		// postavljanje xmffp
		// ============================================================
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		// Most input fields are aligned to w_dali_rj.left, which in turn is l_dali_rj.right + 40,
		// so the width of that label sets the left edge of the whole input column. Rows are
		// stacked top to bottom, 10 pixels apart.
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// ============================================================
		// attaches
		// ============================================================
		textControlsPane.add("l_konto", l_konto);
		// The names passed to add must match the component names used in the constraint strings,
		// or XmFormLayout cannot place the component.
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("l_nazkon", l_nazkon);
		textControlsPane.add("w_nazkon", w_nazkon);
		textControlsPane.add("l_pogonsko", l_pogonsko);
		textControlsPane.add("w_pogonsko", w_pogonsko);
		textControlsPane.add("l_podbil", l_podbil);
		textControlsPane.add("w_podbil", w_podbil);
		textControlsPane.add("Cpodbil", Cpodbil);
		textControlsPane.add("l_dali_rj", l_dali_rj);
		textControlsPane.add("w_dali_rj", w_dali_rj);
		textControlsPane.add("l_dalivt", l_dalivt);
		textControlsPane.add("w_dalivt", w_dalivt);
		
	  textControlsPane.add("l_dali_plan_nab", l_dali_plan_nab);
	  textControlsPane.add("w_dali_plan_nab", w_dali_plan_nab);

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		// ============================================================
		// postavljanje contentPane
		// ============================================================
		setContentPane(textControlsPane);

	} // end of constructor

	/**
	 * Required by the ActionListener interface; each button registers its own anonymous listener,
	 * and no button in the constructor registers this frame.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Resets every field, including the read-only account. Because w_konto stays read-only, the
	 * next OK stops in ctrl_konto with the mandatory-account message. pogonsko is reset to an
	 * empty string, and ins_data cannot parse an empty pogonsko.
	 */
	private boolean clear_data() {
		w_konto.setValue(new String(""));
		w_nazkon.setValue(new String(""));
		w_oznaka.setValue(new Integer("0"));
		w_pogonsko.setValue(new String(""));
		w_podbil.setValue(new Integer("0"));
		w_dali_rj.setValue(new String(""));
		w_dalivt.setValue(new Integer("0"));
		w_dali_plan_nab.setValue(new Integer("0"));
		return true;
	}

	// ============================================================
	// check group
	// ============================================================
	private boolean ctrl_konto() {
		// The account must be present, must have the full 6 or 8 characters, and its synthetic
		// account must exist with oznaka 1 in either of the two years. The synthetic key is the
		// first three characters followed by "00000": "123456" looks up "12300000". A database
		// error returns false without setting any message.
		if (w_konto.getText().trim().length() == 0) {
			w_konto.requestFocus();
			poruka.setText(Fun.Convert("Unos konta je obavezan ! "));
			return false;
		}
		int duznina = 6;
		if (w_konto8 == 1) {
			duznina = 8;
		}
		// This length check also guarantees the substring(0, 3) below has enough characters.
		if (w_konto.getText().trim().length() < duznina) {
			w_konto.requestFocus();
			poruka.setText(Fun.Convert("Unos "+ duznina + " mjesta je obavezan ! "));
			return false;
		}

		// ==================================================================
		// da li konto postoji sa oznakom 1
		// ==================================================================
		try {
			String sql = 
					  "select * from tkontpl where      poduzece = ?"
					+ " and godina   between  ? and ?" 
					+ " and oznaka =  1 "
					+ " and konto    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_godina.trim()) + 1);
			stmt_read.setString(4, w_konto.getText().substring( 0, 3 ) + "00000");
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Sintetički konto ne postoji !! "));
				w_konto.requestFocus();
				stmt_read.close();
				return false;
			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}
	

	/**
	 * An empty value or "0" means no sub-balance and is accepted without a lookup. Any other value
	 * must match a tpodbil row for the company. Text that parseInt rejects goes to the catch and
	 * returns false with no message shown.
	 */
	private boolean ctrl_podbil() {
		if (w_podbil.getText().trim().length() == 0) {
			return true;
		}
		if (w_podbil.getText().trim().compareTo("0") == 0) {
			return true;
		}

		// ==================================================================
		// da li podbilanca postoji
		// ==================================================================
		try {
			String sql = 
					  "select * from tpodbil where      poduzece = ?"
					+ " and podbil    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_podbil.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Podbilanca ne postoji !! "));
				w_podbil.requestFocus();
				stmt_read.close();
				return false;
			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// ================================================================
	// ctrl rj
	// ================================================================
	private boolean ctrl_rj() {
		// The field's '*' mask accepts any single character, so non-digits are possible here.
		// Those reach the parse failure below, and digits other than 0 and 1 fall through to the
		// final message; for example, "2" parses but matches neither case.
		if (w_dali_rj.getText().trim().length() == 0) {
			w_dali_rj.requestFocus();
			poruka.setText(Fun.Convert("Unos rj je obavezan ( 0-ne ili 1-da) ! "));
			return false;
		}

		int duzina = 0;
		try {
			duzina = Integer.parseInt(w_dali_rj.getText().trim());
		} catch (Exception sqle) {
			w_dali_rj.requestFocus();
			poruka.setText(Fun.Convert("Rj može biti samo 0 ili 1 "));
			return false;
		}

		if (duzina == 1) {
			return true;
		}
		if (duzina == 0) {
			return true;
		}

		w_dali_rj.requestFocus();
		poruka.setText(Fun.Convert("Rj može biti samo 0 ili 1 "));

		return false;
	}

	// ================================================================
	// ctrl vt
	// ================================================================
	private boolean ctrl_vt() {
		// Accepts only 0 or 1. The out-of-range case, for example 5, shows the mandatory-entry
		// text rather than the "only 0 or 1" text.
		if (w_dalivt.getText().trim().length() == 0) {
			w_dalivt.requestFocus();
			poruka.setText(Fun.Convert("Unos VT je obavezan ( 0-ne ili 1-da) ! "));
			return false;
		}

		int vt = 0;
		try {
			vt = Integer.parseInt(w_dalivt.getText().trim());
		} catch (Exception sqle) {
			w_dalivt.requestFocus();
			poruka.setText(Fun.Convert("VT može biti samo 0 ili 1 "));
			return false;
		}
		if (vt < 0 || vt > 1) {
			w_dalivt.requestFocus();
			poruka.setText(Fun.Convert("Unos VT je obavezan ( 0-ne ili 1-da) ! "));
			return false;
		}

		return true;
	}

	// ============================================================
	// djelovanje
	// ============================================================
	private boolean ins_data() {
		// Writes the edited columns to every oznaka 2 row with this key in both years, so two rows
		// change when the account exists in both. It returns true whenever executeUpdate does not
		// throw, even when no row matches. The caller commits or rolls back.
		try {
			String ppp = "";
			// Same padding rule as citaj_konto: in 6-digit mode "123456" is written against the
			// key "12345600".
			if (w_konto8 == 0) {
				ppp = "00";
			} 
			PreparedStatement stmt = con.prepareStatement(
					"update tkontpl set nazkon   = ?,             pogonsko = ?,             podbil   = ?,             dali_rj  = ?,             dalivt   = ?,             dali_plan_nab= ?   where                         poduzece = ?"
					+ " and godina   between  ?"
					+ " and ?"
					+ " and konto    = ?"
					+ " and oznaka   = 2");

			stmt.setString(1, w_nazkon.getText());
			// An empty pogonsko, podbil, dalivt or dali_plan_nab field makes parseInt throw;
			// ins_data then prints the error, shows a message and returns false.
			stmt.setInt(2, Integer.parseInt(w_pogonsko.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_podbil.getText().trim()));
			// dali_rj is passed as untrimmed text, unlike the numeric columns, which are parsed to
			// int.
			stmt.setString(4, w_dali_rj.getText());
			stmt.setInt(5, Integer.parseInt(w_dalivt.getText().trim()));
			stmt.setInt(6, Integer.parseInt(w_dali_plan_nab.getText().trim()));
			stmt.setInt(7, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(8, Integer.parseInt(p_godina.trim()));
			stmt.setInt(9, Integer.parseInt(p_godina.trim()) + 1);
			stmt.setString(10, w_konto.getText() + ppp);
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Podaci nisu promijenjeni !! "));
			return false;
		}

		return true;
	}
	
	// ============================================================
	// citaj1 chk
	// ============================================================
	private boolean read_chk() {
		
		// Reads the tchk rows for the company and the program name 'Gk01p01', ordered by their
		// first three columns. Only column 5 of the first row is used, and the loop breaks right
		// after it. With no rows or on any error, w_konto8 keeps its current value. The method
		// always returns true.
		try {
			String sql = "select * from tchk where  poduzece     = ?"
				+ " and program  = " + "'Gk01p01' "
				+ " order by 1,2,3 "; 
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				w_konto8 = Integer.parseInt((rs.getString(5).toString()));
				break;

			} // endwhile
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}
	
	// ============================================================
	// CITAJ ANALITICKI KONTO
	// ============================================================
	private boolean citaj_konto(String[] args) {
		// Loads the oznaka 2 row for this key in the two-year range. If the account exists in both
		// years, only the first row returned fills the fields, and the SQL sets no order.
		try {
			String ppp = "";
			if (w_konto8 == 0) {
				ppp = "00";
			} 
			String sql = 
				    "select "
					+ "     poduzece  "
				    + ",     godina "
				    + ",     oznaka   "
				    + "\t,\t    nazkon   "
				    + "\t,\t    pogonsko  "
				    + ",\t    podbil   "
				    + "\t,\t    dali_rj   "
				    + ",\t    konto    "
				    + "\t    ,    dalivt    "
				    + "    ,    dali_plan_nab   "
					+ " from "
					+ "tkontpl "
					+ "where "
					+ "     "
					+ "poduzece = ?"
					+ " and godina   between  ?"
					+ " and ?"
					+ " and konto    = ?"
					+ " and oznaka   =  2 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_godina.trim()) + 1);
			// Built from the account field with the same padding rule as the update, so the read
			// and the write hit the same row.
			stmt_read.setString(4, w_konto.getText() + ppp);
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Konto ne postoji !! "));
				stmt_read.close();
				return false;
			}
			w_nazkon.setValue(new String(rs.getString("nazkon")));
			w_pogonsko.setValue(new Integer(rs.getInt("pogonsko")));
			w_podbil.setValue(new Integer( rs.getInt( "podbil" )));
			w_dali_rj.setValue(new String(rs.getString("dali_rj")));
			w_dalivt.setValue(new Integer(rs.getInt("dalivt")));
			w_dali_plan_nab.setValue(new Integer( rs.getInt( "dali_plan_nab" )));
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// =======================================================
	// Main application start
	// =======================================================
	public static void main(String[] args) throws ParseException {
		// The launcher must pass at least seven values here, plus args[8], which the constructor
		// reads as the account.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// ==================================================
		// Decoriraj default swing prozore
		// ==================================================
		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			// A failure while loading options is only printed; the lookups below then run against
			// whatever IniXml.opcije holds, with "N/A" passed as each default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		
		// =========================================================
		// inicijaliziraj varijable drajver baze
		// =========================================================
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// =========================================================
		// Otvoriti drajver baze
		// ========================================================
		try {
			String databaseDriverName = dbDriver;

			// Load the JDBC driver
			Class.forName(databaseDriverName).newInstance();

			// Create a connection to the database
			con = DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ==================================================
		// Kreiranje i prikaz na screenu
		// ==================================================
		JFrame frame = new Gk01p04_2(args);
		// Closing the window closes the shared connection; an error while closing is only printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		frame.setVisible(true);

	} // main

} // class Gk01p04_2

/*
 * Shows a Swing form for editing one row of the tvrsat_ug table, keyed by a company number and an
 * hours-type code passed in as arguments. The constructor reads its settings from IniXml, opens
 * its own JDBC connection, builds the fields, loads the row with popuni_polja and lays everything
 * out with XmFormLayout. The OK button runs ctrl_flds and then upd_data inside one transaction,
 * and a successful save locks the inputs through protect_flds. Closing the window closes the
 * connection and asks the parent screen to refresh.
 */
package hr.obradex.ug.ug02p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tbenefs_Combo;
import hr.obradex.util.Tnacisp_Combo;
import hr.obradex.util.Tpridop_Combo;
import hr.obradex.util.Tstjepri_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * The constructor must finish before any handler runs, because every handler relies on con, poruka
 * and the input fields that it assigns.
 */
public class Ug02p03_2 extends MyJFrame {

	/**
	 * Base name of the help PDF: the help button opens helpDirectory + "/" + w_prghelp + ".pdf",
	 * for example ".../Ug02p03_2.pdf".
	 */
	public String w_prghelp = "Ug02p03_2";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * The four database settings default to "N/A" when IniXml lacks them. Driver loading then
	 * fails, the exception is printed and con stays null.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Owned by this frame: it is opened in the constructor and closed by the window-closing
	 * listener. The OK handler turns auto-commit off and back on around each update.
	 */
	public Connection con;
	/**
	 * Company key, passed to Integer.parseInt in both the read and the update, so it must hold a
	 * decimal integer string.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Code of the row being edited. It is shown in the disabled w_sifvrsat field, and upd_data
	 * reads the key back from that field's text, not from here.
	 */
	public String p_sifra = "";

	JLabel poruka;

	/**
	 * Gets pomrefresh when this window closes. Any exception from it is swallowed.
	 */
	Ug02p03 parent;

	/**
	 * Lets the anonymous listeners reach the frame, since "this" inside them means the listener.
	 */
	Ug02p03_2 frame;
	String werrmsg = "";

	JFormattedTextField w_sifvrsat;
	JFormattedTextField w_nazsat;
	JFormattedTextField w_virtip;
	JFormattedTextField w_osob;
	JFormattedTextField w_idd;
	JFormattedTextField w_sifst;
	JFormattedTextField w_sifpri;
	JFormattedTextField w_benefs;
	JFormattedTextField w_nacinisp;
	JCheckBox b_vrstsat;
	JCheckBox b_tipvir;
	JCheckBox b_iznetpl;
	JCheckBox b_minrad;
	JCheckBox b_satnica;
	JCheckBox b_sti;
	JCheckBox b_efisat;
	JCheckBox b_dalisati;
	Tstjepri_Combo CTstjepri;
	Tpridop_Combo CTpridop;
	Tbenefs_Combo CTbenefs;
	Tnacisp_Combo CTnacisp;

	JLabel l_sifst = null;
	JLabel l_sifpri = null;
	JLabel l_benefs = null;
	JLabel l_nacinisp = null;

	/**
	 * args must hold at least eight strings in this fixed order: company, level, warehouse, shop,
	 * year, status, operator, code. Fewer throws ArrayIndexOutOfBoundsException before any window
	 * exists.
	 */
	public Ug02p03_2(String[] args, Ug02p03 prnt) {
		super.setTitle("Mijenjanje vrsta sati");
		frame = this;

		parent = prnt;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		// Loads the configuration first so that IniXml.opcije is filled before the get calls
		// below. A failure is only printed, and every setting then falls back to "N/A".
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

		try {

			String databaseDriverName = dbDriver;

			// Loads the driver class by name and then connects. On any failure con stays null, and
			// the later database calls throw inside their own try blocks.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes the connection before refreshing the parent. Each step ignores its own
		// exceptions, so a null connection or a null parent cannot stop the window from closing.
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {

				try {
					con.close();
				} catch (Exception ex) {
				}

				try {
					parent.pomrefresh();
				} catch (Exception ex) {
				}

			}
		});

		this.setSize(1250, 600);
		Fun.center(this);

//        Formattedtext fields

		DecimalFormat f_sifra = new DecimalFormat("##0");
		// The numeric fields get integer patterns without grouping, so their values are Integers
		// and their text carries no separators. For example, 1234 shows as "1234".
		DecimalFormat f_vir = new DecimalFormat("#0");
		DecimalFormat f_idd = new DecimalFormat("#0");
		DecimalFormat f_sifra4 = new DecimalFormat("###0");

		// A '*' in a MaskFormatter accepts any character, giving 30 places for the name and 5 for
		// the calculation base. Mask text is padded with spaces to full length, which is why
		// ctrl_flds and upd_data trim it.
		MaskFormatter f_naziv = null;
		MaskFormatter f_osob = null;
		try {
			f_naziv = new MaskFormatter("******************************");
			f_osob = new MaskFormatter("*****");
		} catch (ParseException e1) {
		}

		w_sifvrsat = new JFormattedTextField(f_sifra);
		w_nazsat = new JFormattedTextField(f_naziv);
		w_virtip = new JFormattedTextField(f_vir);
		w_osob = new JFormattedTextField(f_osob);
		w_idd = new JFormattedTextField(f_idd);
		w_sifst = new JFormattedTextField(f_sifra4);
		w_sifpri = new JFormattedTextField(f_sifra4);
		w_benefs = new JFormattedTextField(f_sifra4);
		w_nacinisp = new JFormattedTextField(f_sifra4);

		b_vrstsat = new JCheckBox();
		b_tipvir = new JCheckBox();
		b_iznetpl = new JCheckBox();
		b_minrad = new JCheckBox();
		b_satnica = new JCheckBox();
		b_sti = new JCheckBox();
		b_efisat = new JCheckBox();
		b_dalisati = new JCheckBox();

		// The key field is shown but disabled so the edited row cannot change. A non-numeric
		// p_sifra throws NumberFormatException here.
		w_sifvrsat.setValue(new Integer(Integer.parseInt(p_sifra)));
		w_sifvrsat.setEnabled(false);

		// Starting values only. popuni_polja overwrites them when the row exists.
		w_nazsat.setValue(new String());
		w_virtip.setValue(new Integer(0));
		w_osob.setValue(new String());
		w_idd.setValue(new Integer(0));

		b_vrstsat.setSelected(false);
		b_tipvir.setSelected(false);
		b_iznetpl.setSelected(false);
		b_minrad.setSelected(false);
		b_satnica.setSelected(false);
		b_sti.setSelected(false);
		b_efisat.setSelected(false);
		b_dalisati.setSelected(false);

//        JLabels

		JLabel l_sifvrsat = new JLabel(Fun.Convert("[ifra vrste sati"));
		JLabel l_nazsat = new JLabel(Fun.Convert("Naziv vrste sati"));

		JLabel l_vrstsat = new JLabel(Fun.Convert("Ulazi u bruto"));
		JLabel l_tipvir = new JLabel(Fun.Convert("Ulazi u prosjek"));
		JLabel l_iznetpl = new JLabel(Fun.Convert("Ulazi u poreznu osnovicu"));
		JLabel l_minrad = new JLabel(Fun.Convert("Ulazi u minuli rad"));
		JLabel l_satnica = new JLabel(Fun.Convert("Ulazi u satnicu"));
		JLabel l_sti = new JLabel(Fun.Convert("Ulazi u stimulaciju"));
		JLabel l_efisat = new JLabel(Fun.Convert("Ulazi u efekt.rad.vr."));
		JLabel l_virtip = new JLabel(Fun.Convert("Tip virmana"));
		JLabel l_osob = new JLabel(Fun.Convert("Osnova obra~una"));
		JLabel l_idd = new JLabel(Fun.Convert("Stupac u IDD-u"));
		JLabel l_dalisati = new JLabel(Fun.Convert("Ulazi u sate u OP"));
		l_sifst = new JLabel(Fun.Convert("Stjecatelj primitka"));
		l_sifpri = new JLabel(Fun.Convert("Primitak"));

		l_benefs = new JLabel(Fun.Convert("Beneficirani sta\u017e"));
		l_nacinisp = new JLabel(Fun.Convert("Na\u010din isplate"));

		l_sifvrsat.setLabelFor(w_sifvrsat);
		l_nazsat.setLabelFor(w_nazsat);

		l_vrstsat.setLabelFor(b_vrstsat);
		l_tipvir.setLabelFor(b_tipvir);
		l_iznetpl.setLabelFor(b_iznetpl);
		l_minrad.setLabelFor(b_minrad);
		l_satnica.setLabelFor(b_satnica);
		l_sti.setLabelFor(b_sti);
		l_efisat.setLabelFor(b_efisat);
		l_virtip.setLabelFor(w_virtip);
		l_osob.setLabelFor(w_osob);
		l_idd.setLabelFor(w_idd);
		l_dalisati.setLabelFor(b_dalisati);

		l_sifst.setLabelFor(w_sifst);
		l_sifpri.setLabelFor(w_sifpri);
		l_benefs.setLabelFor(w_benefs);
		l_nacinisp.setLabelFor(w_nacinisp);

		w_sifvrsat.setToolTipText(Fun.Convert("\u0160ifra vrste sati"));
		w_nazsat.setToolTipText(Fun.Convert("Naziv vrste sati"));

		b_vrstsat.setToolTipText(Fun.Convert("Da li ulazi u bruto?"));
		b_tipvir.setToolTipText(Fun.Convert("Da li ulazi u prosjek?"));
		b_iznetpl.setToolTipText(Fun.Convert("Da li ulazi u poreznu osnovicu?"));
		b_minrad.setToolTipText(Fun.Convert("Da li ulazi u minuli rad?"));
		b_satnica.setToolTipText(Fun.Convert("Da li ulazi u satnicu?"));
		b_sti.setToolTipText(Fun.Convert("Da li ulazi u stimulaciju?"));
		b_efisat.setToolTipText(Fun.Convert("Da li ulazi u efektivno radno vrijeme?"));

		w_virtip.setToolTipText(Fun.Convert("Tip virmana"));
		w_osob.setToolTipText(Fun.Convert("Osnova obra~una?"));
		w_idd.setToolTipText(Fun.Convert("Stupac u IDD-u"));
		b_dalisati.setToolTipText(Fun.Convert("Polje u OP se ra~una u satima?"));

		w_sifst.setToolTipText(Fun.Convert("\u0160ifra stjecatela primitka"));
		w_sifpri.setToolTipText(Fun.Convert("\u0160ifra primitka"));
		w_benefs.setToolTipText(Fun.Convert("\u0160ifra beneficiranog sta\u017ea"));
		w_nacinisp.setToolTipText(Fun.Convert("\u0160ifra na\u010dina isplate"));

		// Column counts set each field's preferred width in characters.
		w_sifvrsat.setColumns(3);
		w_nazsat.setColumns(30);
		w_virtip.setColumns(2);
		w_osob.setColumns(5);
		w_idd.setColumns(2);
		w_sifst.setColumns(4);
		w_sifpri.setColumns(4);
		w_benefs.setColumns(2);
		w_nacinisp.setColumns(2);

		// Each combo is built around the code field it sits beside in the layout, with a width
		// argument of 75.
		CTstjepri = new Tstjepri_Combo(w_sifst, 75);
		CTpridop = new Tpridop_Combo(w_sifpri, 75);
		CTbenefs = new Tbenefs_Combo(w_benefs, 75);
		CTnacisp = new Tnacisp_Combo(w_nacinisp, 75);

		// Runs after the combos exist and before the layout is built. If no row matches, the
		// fields keep the defaults set above.
		this.popuni_polja();

		w_nazsat.requestFocusInWindow();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Message line for validation and save feedback. It is cleared at the start of every OK
		// press.
		poruka.setForeground(Color.green.darker());

//		 Buttons:

		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

//		OK button action

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_flds()) {
					try {
						con.setAutoCommit(false);
						if (upd_data()) {
							con.commit();
						} else {
							con.rollback();
						}
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception ignore) {
						}

					}
					try {
						con.setAutoCommit(true);
					} catch (Exception ignore) {
					}

				}
			}
		});

//		Clear button action

		wcancel.addActionListener(new ActionListener() {

			// Resets every editable field to an empty string or 0 and unticks all checkboxes. The
			// key field and the database are left untouched.
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}

		});

//		Exit button action

		wizlaz.addActionListener(new ActionListener() {
			// Hides the frame, then fires WINDOW_CLOSING so the close listener still closes the
			// connection and refreshes the parent. invokeLater delays this until the current event
			// has finished.
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});

			}
		});

//		Help button action

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds the one-element argument array for Fun.run from the configured help
				// directory.
				String[] ppp = new String[] { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Fixed 590x20 strip that holds the centred message label.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each entry ties an edge or centre of a named component to another one, or to the form,
		// plus an offset in pixels, and the names must match the keys given to
		// textControlsPane.add. Labels stack 12 px apart from (20,20), and every input aligns its
		// left edge 8 px right of l_iznetpl. Cancel's right edge sits at the form centre minus 2,
		// with OK to its left and Exit and Help to its right, 4 px apart and 8 px above the
		// bottom. The message strip sits 4 px above the buttons.
		String[] constraints = {

				"l_sifvrsat.top=form.top+20",
				"l_sifvrsat.left=form.left+20",
				"w_sifvrsat.vcenter=l_sifvrsat.vcenter",
				"w_sifvrsat.left=l_iznetpl.right+8",

				"l_nazsat.top=l_sifvrsat.bottom+12",
				"l_nazsat.left=l_sifvrsat.left",
				"w_nazsat.vcenter=l_nazsat.vcenter",
				"w_nazsat.left=w_sifvrsat.left",

				"l_vrstsat.top=l_nazsat.bottom+12",
				"l_vrstsat.left=l_sifvrsat.left",
				"b_vrstsat.vcenter=l_vrstsat.vcenter",
				"b_vrstsat.left=w_sifvrsat.left",

				"l_tipvir.top=l_vrstsat.bottom+12",
				"l_tipvir.left=l_sifvrsat.left",
				"b_tipvir.vcenter=l_tipvir.vcenter",
				"b_tipvir.left=w_sifvrsat.left",

				"l_iznetpl.top=l_tipvir.bottom+12",
				"l_iznetpl.left=l_sifvrsat.left",
				"b_iznetpl.vcenter=l_iznetpl.vcenter",
				"b_iznetpl.left=w_sifvrsat.left",

				"l_minrad.top=l_iznetpl.bottom+12",
				"l_minrad.left=l_sifvrsat.left",
				"b_minrad.vcenter=l_minrad.vcenter",
				"b_minrad.left=w_sifvrsat.left",

				"l_satnica.top=l_minrad.bottom+12",
				"l_satnica.left=l_sifvrsat.left",
				"b_satnica.vcenter=l_satnica.vcenter",
				"b_satnica.left=w_sifvrsat.left",

				"l_sti.top=l_satnica.bottom+12",
				"l_sti.left=l_sifvrsat.left",
				"b_sti.vcenter=l_sti.vcenter",
				"b_sti.left=w_sifvrsat.left",

				"l_efisat.top=l_sti.bottom+12",
				"l_efisat.left=l_sifvrsat.left",
				"b_efisat.vcenter=l_efisat.vcenter",
				"b_efisat.left=w_sifvrsat.left",

				"l_virtip.top=l_efisat.bottom+12",
				"l_virtip.left=l_sifvrsat.left",
				"w_virtip.vcenter=l_virtip.vcenter",
				"w_virtip.left=w_sifvrsat.left",

				"l_osob.top=l_virtip.bottom+12",
				"l_osob.left=l_sifvrsat.left",
				"w_osob.vcenter=l_osob.vcenter",
				"w_osob.left=w_sifvrsat.left",

				"l_idd.top=l_osob.bottom+12",
				"l_idd.left=l_sifvrsat.left",
				"w_idd.vcenter=l_idd.vcenter",
				"w_idd.left=w_sifvrsat.left",

				"l_dalisati.top=l_idd.bottom+12",
				"l_dalisati.left=l_sifvrsat.left",
				"b_dalisati.vcenter=l_dalisati.vcenter",
				"b_dalisati.left=w_sifvrsat.left",

				"l_sifst.top=l_dalisati.bottom+12",
				"l_sifst.left=l_idd.left",
				"w_sifst.vcenter=l_sifst.vcenter",
				"w_sifst.left=w_idd.left",
				"CTstjepri.vcenter=w_sifst.vcenter",
				"CTstjepri.left=w_sifst.right+8",

				"l_sifpri.top=l_sifst.bottom+12",
				"l_sifpri.left=l_sifst.left",
				"w_sifpri.vcenter=l_sifpri.vcenter",
				"w_sifpri.left=w_idd.left",
				"CTpridop.vcenter=w_sifpri.vcenter",
				"CTpridop.left=w_sifpri.right+8",

				"l_benefs.top=l_sifpri.bottom+12",
				"l_benefs.left=l_sifpri.left",
				"w_benefs.vcenter=l_benefs.vcenter",
				"w_benefs.left=w_idd.left",
				"CTbenefs.vcenter=w_benefs.vcenter",
				"CTbenefs.left=CTpridop.left",

				"l_nacinisp.top=l_benefs.bottom+12",
				"l_nacinisp.left=l_benefs.left",
				"w_nacinisp.vcenter=l_nacinisp.vcenter",
				"w_nacinisp.left=w_benefs.left",
				"CTnacisp.vcenter=w_nacinisp.vcenter",
				"CTnacisp.left=CTpridop.left",

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2",
				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// The first argument is the constraint name that XmFormLayout matches against the strings
		// above.
		textControlsPane.add("l_sifvrsat", l_sifvrsat);
		textControlsPane.add("w_sifvrsat", w_sifvrsat);
		textControlsPane.add("l_nazsat", l_nazsat);
		textControlsPane.add("w_nazsat", w_nazsat);
		textControlsPane.add("l_vrstsat", l_vrstsat);
		textControlsPane.add("b_vrstsat", b_vrstsat);
		textControlsPane.add("l_tipvir", l_tipvir);
		textControlsPane.add("b_tipvir", b_tipvir);
		textControlsPane.add("l_iznetpl", l_iznetpl);
		textControlsPane.add("b_iznetpl", b_iznetpl);
		textControlsPane.add("l_minrad", l_minrad);
		textControlsPane.add("b_minrad", b_minrad);
		textControlsPane.add("l_satnica", l_satnica);
		textControlsPane.add("b_satnica", b_satnica);
		textControlsPane.add("l_sti", l_sti);
		textControlsPane.add("b_sti", b_sti);
		textControlsPane.add("l_efisat", l_efisat);
		textControlsPane.add("b_efisat", b_efisat);
		textControlsPane.add("l_virtip", l_virtip);
		textControlsPane.add("w_virtip", w_virtip);
		textControlsPane.add("l_osob", l_osob);
		textControlsPane.add("w_osob", w_osob);
		textControlsPane.add("l_idd", l_idd);
		textControlsPane.add("w_idd", w_idd);

		textControlsPane.add("l_dalisati", l_dalisati);
		textControlsPane.add("b_dalisati", b_dalisati);

		textControlsPane.add("l_sifst", l_sifst);
		textControlsPane.add("w_sifst", w_sifst);
		textControlsPane.add("CTstjepri", CTstjepri);
		textControlsPane.add("l_sifpri", l_sifpri);
		textControlsPane.add("w_sifpri", w_sifpri);
		textControlsPane.add("CTpridop", CTpridop);
		textControlsPane.add("l_benefs", l_benefs);
		textControlsPane.add("w_benefs", w_benefs);
		textControlsPane.add("CTbenefs", CTbenefs);
		textControlsPane.add("l_nacinisp", l_nacinisp);
		textControlsPane.add("w_nacinisp", w_nacinisp);
		textControlsPane.add("CTnacisp", CTnacisp);

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

	}

	/**
	 * Always returns true.
	 */
	protected boolean clear_data() {
		w_nazsat.setValue(new String());
		w_virtip.setValue(new Integer(0));
		w_osob.setValue(new String());
		w_idd.setValue(new Integer(0));
		w_sifst.setValue(new Integer(0));
		w_sifpri.setValue(new Integer(0));
		w_benefs.setValue(new Integer(0));
		w_nacinisp.setValue(new Integer(0));
		b_vrstsat.setSelected(false);
		b_tipvir.setSelected(false);
		b_iznetpl.setSelected(false);
		b_minrad.setSelected(false);
		b_satnica.setSelected(false);
		b_sti.setSelected(false);
		b_efisat.setSelected(false);
		b_dalisati.setSelected(false);
		w_nazsat.requestFocus();

		return true;
	}

	/**
	 * Called only from upd_data after a successful update. The values stay visible but cannot be
	 * edited, and nothing in this class enables them again.
	 */
	private void protect_flds() {
		w_nazsat.setEnabled(false);
		w_virtip.setEnabled(false);
		w_osob.setEnabled(false);
		w_idd.setEnabled(false);
		w_sifst.setEnabled(false);
		w_sifpri.setEnabled(false);
		w_benefs.setEnabled(false);
		w_nacinisp.setEnabled(false);
		b_vrstsat.setEnabled(false);
		b_tipvir.setEnabled(false);
		b_iznetpl.setEnabled(false);
		b_minrad.setEnabled(false);
		b_satnica.setEnabled(false);
		b_sti.setEnabled(false);
		b_efisat.setEnabled(false);
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure, moving focus to that
	 * field and putting its message in poruka. Text is trimmed first, so mask padding does not
	 * count as input.
	 */
	private boolean ctrl_flds() {

		if (w_nazsat.getText().trim().length() == 0) {
			w_nazsat.requestFocus();

			poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
			return false;
		}

		if (w_virtip.getText().trim().length() == 0) {
			w_virtip.requestFocus();
			poruka.setText(Fun.Convert("Unos tipa virmana je obavezan ! "));
			return false;
		}

		// Rejects more than three characters, so "12" passes and "1234" stops here.
		if (w_virtip.getText().trim().length() > 3) {
			w_virtip.requestFocus();
			poruka.setText(Fun.Convert("Tip virmana ne mo\u017ee biti du\u017ea od 2 mjesta ! "));
			return false;
		}

		// Zero counts as missing: "0" passes both length checks but fails here.
		if (Integer.parseInt(w_virtip.getText().trim()) == 0) {
			w_virtip.requestFocus();
			poruka.setText(Fun.Convert("Unos tipa virmana je obavezan ! "));
			return false;
		}

		if (w_osob.getText().trim().length() == 0) {
			w_osob.requestFocus();
			poruka.setText(Fun.Convert("Unos osnove obra~una je obavezan ! "));
			return false;
		}

		if (w_osob.getText().trim().length() > 5) {

			w_osob.requestFocus();
			poruka.setText(Fun.Convert("Osnova obra~una ne mo\u017ee biti du\u017ea od 5 mjesta ! "));
			return false;
		}

		if (w_idd.getText().trim().length() > 2) {

			w_idd.requestFocus();
			poruka.setText(Fun.Convert("Pozicija u IDD-u ne mo\u017ee biti du\u017ea od 2  mjesta ! "));
			return false;
		}

		// An empty primitak code returns false without setting a message or moving focus.
		if (w_sifpri.getText().trim().length() == 0) {

			return false;
		}

		if (w_benefs.getText().trim().length() == 0) {

			w_benefs.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan ! "));
			return false;
		}

		if (w_nacinisp.getText().trim().length() == 0) {

			w_nacinisp.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan ! "));

			return false;
		}

		return true;
	}

	/**
	 * Reads at most one row by company and code, and only the first result is used. Exceptions are
	 * shown in a dialog and not rethrown, so the form still opens with its defaults.
	 */
	private void popuni_polja() {
		try {

			String sql = "select            nazsat  ,  vrstsat ,  tipvir  ,  iznetpl ,  minrad  ,  satnica ,  sti     ,  efisat  ,  virtip  ,  osob    ,  idd     ,  sifst   , sifpri  , benefs  , nacinisp  "
					+ "  from tvrsat_ug " + "  where poduzece = ?" + "   and sifvrsat = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_sifra));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_nazsat.setValue(Fun.myGetString(rs, "nazsat"));
				w_virtip.setValue(new Integer(Fun.myGetInt(rs, "virtip")));
				w_osob.setValue(Fun.myGetString(rs, "osob"));
				w_idd.setValue(new Integer(Fun.myGetInt(rs, "idd")));
				w_sifst.setValue(new Integer(Fun.myGetInt(rs, "sifst")));
				w_sifpri.setValue(new Integer(Fun.myGetInt(rs, "sifpri")));
				w_benefs.setValue(new Integer(Fun.myGetInt(rs, "benefs")));
				w_nacinisp.setValue(new Integer(Fun.myGetInt(rs, "nacinisp")));
				// A flag column ticks its checkbox only when it holds exactly 1. So 2, which
				// upd_data writes for an unticked box, or 0 both leave it unticked.
				b_vrstsat.setSelected(Fun.myGetInt(rs, "vrstsat") == 1);
				b_tipvir.setSelected(Fun.myGetInt(rs, "tipvir") == 1);
				b_iznetpl.setSelected(Fun.myGetInt(rs, "iznetpl") == 1);
				b_minrad.setSelected(Fun.myGetInt(rs, "minrad") == 1);
				b_satnica.setSelected(Fun.myGetInt(rs, "satnica") == 1);
				b_sti.setSelected(Fun.myGetInt(rs, "sti") == 1);
				b_efisat.setSelected(Fun.myGetInt(rs, "efisat") == 1);

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}

	}

	/**
	 * Writes all edited fields back to the row keyed by company and the code shown in w_sifvrsat.
	 * Returns true after the statement runs. Any exception is printed, shown in a dialog and returns
	 * false, and the fields stay editable.
	 */
	protected boolean upd_data() {
		try {

			PreparedStatement stmt;

			stmt = con
					.prepareStatement("update tvrsat_ug set  nazsat = ?,  vrstsat= ?,  tipvir = ?,  iznetpl= ?,  minrad = ?,  satnica= ?,  " + "virtip = ?,  " + "sti    = ?, " + " efisat = ?,  " + " osob   = ?,  " + " idd = ? " + " ,   " + " sifst = ?   , sifpri = ?  , benefs = ?  , nacinisp = ?  "
							+ " where  poduzece= ? and  sifvrsat= ?");

			// String values go through Fun.safeSetString with limits of 30 and 5, matching the
			// mask widths of the name and base fields.
			Fun.safeSetString(stmt, 1, w_nazsat.getText().trim(), 30);
			// Each checkbox is stored as 1 when ticked and 2 when not, the encoding that
			// popuni_polja reads back with == 1.
			stmt.setInt(2, ((b_vrstsat.isSelected()) ? 1 : 2));
			stmt.setInt(3, ((b_tipvir.isSelected()) ? 1 : 2));
			stmt.setInt(4, ((b_iznetpl.isSelected()) ? 1 : 2));
			stmt.setInt(5, ((b_minrad.isSelected()) ? 1 : 2));
			stmt.setInt(6, ((b_satnica.isSelected()) ? 1 : 2));
			// virtip and idd are parsed from the untrimmed text. Their integer formats produce
			// plain digits, and ctrl_flds has already rejected a blank or zero virtip.
			stmt.setInt(7, Integer.parseInt(w_virtip.getText()));
			stmt.setInt(8, ((b_sti.isSelected()) ? 1 : 2));
			stmt.setInt(9, ((b_efisat.isSelected()) ? 1 : 2));
			Fun.safeSetString(stmt, 10, w_osob.getText().trim(), 5);
			stmt.setInt(11, Integer.parseInt(w_idd.getText()));
			stmt.setInt(12, Fun.Str2Int(w_sifst.getText()));
			stmt.setInt(13, Fun.Str2Int(w_sifpri.getText()));
			stmt.setInt(14, Fun.Str2Int(w_benefs.getText()));
			stmt.setInt(15, Fun.Str2Int(w_nacinisp.getText()));

			stmt.setInt(16, Integer.parseInt(p_poduzece));
			// The key comes from the disabled field's text, which shows p_sifra formatted with
			// "##0". For example, code 7 shows as "7" and is written back as 7.
			stmt.setInt(17, Integer.parseInt(w_sifvrsat.getText()));

			// The affected-row count is not checked, so an update that matches no row still locks
			// the fields and returns true.
			stmt.executeUpdate();
			stmt.close();

			this.protect_flds();
			poruka.setText("Podaci a\u017eurirani");

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return false;
		}

		return true;
	}

	/**
	 * It takes a second parameter, so it is not a JVM entry point. Callers use it to build the
	 * frame with a parent and show it.
	 */
	public static void main(String[] args, Ug02p03 prnt) {

		Ug02p03_2 frm = new Ug02p03_2(args, prnt);
		frm.setVisible(true);
	}

}

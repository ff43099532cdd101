/*
 * Swing frame that adds or edits one row of table s_tugovori, keyed by company p_poduzece and the
 * partner code typed in w_sifpart. The constructor reads settings through IniXml, opens one JDBC
 * connection kept in con, and builds the fields, which XmFormLayout places by the names they are
 * added under. Leaving the code field runs napuni_polja, which loads the matching row and sets
 * p_sifpart to that code, or to 0 when there is none. OK runs ctrl_all, then ins_upd(1) as an
 * INSERT when p_sifpart is 0 or ins_upd(2) as an UPDATE otherwise, inside one manual transaction.
 * Closing the window closes con and calls Ff01p01.pomrefresh.
 */
package hr.obradex.ff.ff01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * The anonymous listeners share state with the private methods through these fields, above all
 * p_sifpart, which napuni_polja, ins_upd and the focus listener all write and the OK handler reads
 * to choose INSERT or UPDATE.
 */
public class Ff01p01_1 extends MyJFrame {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	String w_prghelp = "Ff01p01_1";

	/**
	 * Filled from IniXml.opcije in the constructor, with "undef" as the default for each key that
	 * is absent.
	 */
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	/**
	 * Driver class name and connection data, used only once in the constructor to open con.
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * The single connection that every query, the OK transaction and windowClosing use for the
	 * frame's whole life.
	 */
	Connection con;

	/**
	 * The constructor overwrites these defaults from args[0] to args[7]; p_poduzece goes into
	 * every SQL WHERE clause and INSERT, and into the partner combo.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String p_sifra = "";
	/**
	 * Nonzero means the row for this code was loaded and OK will UPDATE it; 0 means OK will
	 * INSERT. The constructor sets it from args[7], focusLost sets it after each lookup, and
	 * ins_upd resets it to 0 after a write.
	 */
	int p_sifpart = 0;

	/**
	 * Status line under the form; it starts green, and the validation paths switch it to red
	 * before setting their message.
	 */
	JLabel poruka;
	Ff01p01 parent;
	/**
	 * Holds this so the Runnable in the exit handler can reach the frame.
	 */
	Ff01p01_1 frame;

	String werrmsg = "";
	JFormattedTextField w_sifpart, w_dvo, w_fixpost, w_uvozpost, w_uvozfix,
			w_izvozpost, w_izvozfix, w_minimum, w_maximum, w_imenovanje,
			w_posttrplpr, w_garanpost, w_garanfix, w_prijava;
	JLabel l_sifpart, l_dvo, l_dana, l_fixpost, l_uvoz, l_uvoz1, l_uvoz2,
			l_izvoz, l_izvoz1, l_izvoz2, l_minimum, l_minimum1, l_maximum,
			l_maximum1, l_imenovanje, l_imenovanje1, l_posttrplpr,
			l_posttrplpr1, l_garan, l_garan1, l_garan2, l_prijava, l_prijava1;
	Tpartner_Combo Cpartner;
	/**
	 * Both sit in one ButtonGroup, so exactly one is selected; button1 is stored as 'P' in column
	 * fixpost and button2 as 'F'.
	 */
	private JRadioButton button1;
	private JRadioButton button2;

	/**
	 * args must have at least eight elements, and args[7] must parse as an int, or the constructor
	 * throws before any window is built.
	 */
	public Ff01p01_1(String[] args, Ff01p01 prnt) {
		super.setTitle(Fun.Convert("Dodavanje ugovora FF"));
		frame = this;
		parent = prnt;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifpart = Integer.parseInt(args[7]);

		try {
			// A failure to load the settings is only printed; construction goes on and the lookups
			// below run regardless.
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory",
				"undef");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get(
				"databaseDirectory", "undef");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory",
				"undef");
		acrobatpath = hr.obradex.util.IniXml.opcije
				.get("acrobatpath", "undef");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "undef");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "undef");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "undef");
		dbPassword = hr.obradex.util.IniXml.opcije
				.get("dbPassword", "undef");

		try {

			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before getConnection; any failure here or in the
			// connect is printed, and con is then left null.
			Class.forName(databaseDriverName).newInstance();

			// Establish a connection to the data source
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Each step has its own try, so a failure closing con does not stop the pomrefresh call on
		// Ff01p01 that follows it.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				try {
					Ff01p01.pomrefresh();
				} catch (Exception e1) {
				}
			}
		});

		setSize(600, 500);
		Fun.center(this);
		// ----------------------------------------------------------------------------------------

		DecimalFormat f_n3 = new DecimalFormat("###0");
		// These patterns have no grouping and a fixed number of decimals, so 2.5 in an "##0.000"
		// field shows as "2.500"; the decimal separator comes from the default locale.
		DecimalFormat f_n6 = new DecimalFormat("#####0");
		DecimalFormat f_d6_2 = new DecimalFormat("##0.00");
		DecimalFormat f_d6_3 = new DecimalFormat("##0.000");
		DecimalFormat f_d8_2 = new DecimalFormat("####0.00");
		DecimalFormat f_d9_2 = new DecimalFormat("#####0.00");

		MaskFormatter f_c0 = null;

		try {
			// A single "*" mask accepts exactly one character of any kind; if the constructor
			// throws, the ParseException is ignored and f_c0 stays null.
			f_c0 = new MaskFormatter("*");
		} catch (ParseException d1) {
		}

		// ----------------------------------------------------------------------------------------
		w_sifpart = new JFormattedTextField(f_n6);
		// Each field's formatter decides both how its value is shown and what getValue returns
		// after an edit.
		w_dvo = new JFormattedTextField(f_n3);
		w_fixpost = new JFormattedTextField(f_c0);
		w_uvozpost = new JFormattedTextField(f_d6_3);
		w_uvozfix = new JFormattedTextField(f_d8_2);
		w_izvozpost = new JFormattedTextField(f_d6_3);
		w_izvozfix = new JFormattedTextField(f_d8_2);
		w_minimum = new JFormattedTextField(f_d9_2);
		w_maximum = new JFormattedTextField(f_d9_2);
		w_imenovanje = new JFormattedTextField(f_d6_2);
		w_posttrplpr = new JFormattedTextField(f_d6_3);
		w_garanpost = new JFormattedTextField(f_d6_3);
		w_garanfix = new JFormattedTextField(f_d9_2);
		w_prijava = new JFormattedTextField(f_d6_2);

		l_sifpart = new JLabel("Šifra patnera");
		l_dvo = new JLabel("DVO");
		l_dana = new JLabel("dana");
		l_fixpost = new JLabel("Carinsko posredovanje u");
		l_uvoz = new JLabel("Uvoz");
		l_uvoz1 = new JLabel("%");
		l_uvoz2 = new JLabel("kn");
		l_izvoz = new JLabel("Izvoz");
		l_izvoz1 = new JLabel("%");
		l_izvoz2 = new JLabel("kn");
		l_minimum = new JLabel("Minimum");
		l_minimum1 = new JLabel("kn");
		l_maximum = new JLabel("Maksimum");
		l_maximum1 = new JLabel("kn");
		l_imenovanje = new JLabel("Naimenovanje");
		l_imenovanje1 = new JLabel("kn");
		l_posttrplpr = new JLabel("Troškovi platnog prometa");
		l_posttrplpr1 = new JLabel("%");
		l_garan = new JLabel("Garancija");
		l_garan1 = new JLabel("%    minimalno");
		l_garan2 = new JLabel("kn");
		l_prijava = new JLabel("Prijava robe");
		l_prijava1 = new JLabel("kn");

		// setLabelFor ties each label to its field, so a label's mnemonic, if one is set, moves
		// focus to that field.
		l_sifpart.setLabelFor(w_sifpart);
		l_dvo.setLabelFor(w_dvo);
		l_fixpost.setLabelFor(w_fixpost);
		l_uvoz.setLabelFor(w_uvozpost);
		l_izvoz.setLabelFor(w_izvozpost);
		l_minimum.setLabelFor(w_minimum);
		l_maximum.setLabelFor(w_maximum);
		l_imenovanje.setLabelFor(w_imenovanje);
		l_posttrplpr.setLabelFor(w_posttrplpr);
		l_garan.setLabelFor(w_garanpost);
		l_prijava.setLabelFor(w_prijava);

		// ----------------------------------------------------------------------------------------

		w_sifpart.setColumns(6);
		// Column counts set each field's preferred width in characters, matched to the width of
		// its format.
		w_dvo.setColumns(3);
		w_fixpost.setColumns(1);
		w_uvozpost.setColumns(6);
		w_uvozfix.setColumns(8);
		w_izvozpost.setColumns(6);
		w_izvozfix.setColumns(8);
		w_minimum.setColumns(9);
		w_maximum.setColumns(9);
		w_imenovanje.setColumns(6);
		w_posttrplpr.setColumns(6);
		w_garanpost.setColumns(6);
		w_garanfix.setColumns(9);
		w_prijava.setColumns(6);

		Cpartner = new Tpartner_Combo(w_sifpart, 25, p_poduzece);

		// ----------------------------------------------------------------------------------------
		w_sifpart.requestFocusInWindow();

		// Postocima starts selected; napuni_polja later overrides it from the stored fixpost
		// value.
		button1 = new JRadioButton("Postocima", true);
		button2 = new JRadioButton("Fiksno", false);
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);

		// This must come after the radio buttons are created, because napuni_polja sets them;
		// poruka does not exist yet, but neither napuni_polja nor clear_data touches it. A code
		// from the caller is shown and its row is loaded; otherwise every field starts at zero.
		if (p_sifpart != 0) {
			w_sifpart.setValue((new Integer(p_sifpart)));
			napuni_polja(p_sifpart);
		} else {
			clear_data(0);
		}

		// ----------------------------------------------------------------------------------------

		poruka = new JLabel(" ");
		// Centered green text; ctrl_all and ctrl_sifpart switch it to red to report errors.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// load the partner's contract when leaving the partner code field
		w_sifpart.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent fe) {
				// Code "0" means no partner, so no lookup runs. p_sifpart is set to the code when
				// a contract row was found and to 0 otherwise, and that choice later decides
				// between UPDATE and INSERT on OK.
				if (w_sifpart.getText().compareTo("0") != 0) {
					int wsifpart = Integer.parseInt(w_sifpart.getText());
					// napuni_polja also zeroes the other fields when no row exists, so typing 1234
					// with no stored row leaves a blank form with p_sifpart 0, and OK then inserts
					// a row for partner 1234.
					if (napuni_polja(wsifpart)) {
						p_sifpart = wsifpart;
					} else {
						p_sifpart = 0;
					}
				}
			}
		});

		// ----------------------------------------------------------------------

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Nothing is written unless every check passes; the failing check has already put
				// its message in poruka.
				if (ctrl_all()) {
					try {

						// With autocommit off, the statement from ins_upd becomes permanent only
						// at the commit below; any exception goes to the rollback path.
						con.setAutoCommit(false);
						if (p_sifpart == 0) {
							// ins_upd catches its own SQL errors and returns false, so this thrown
							// message, not the database error, is the text the dialog shows. On
							// success ins_upd has already cleared the form and reset p_sifpart
							// before commit runs.
							if (!ins_upd(1)) {
								throw new Exception(" Greska kod dodavanja");
							}
						} else {
							if (!ins_upd(2)) {
								throw new Exception(" Greska kod dodavanja  !!");
							}
						}
						con.commit();
					} catch (Exception sqle) {
						try {
							// Rolls back, restores autocommit and shows the message in a dialog;
							// errors raised during this recovery are ignored.
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e1) {
						}
					}

					try {
						// Runs after both success and failure, so the connection is back in
						// autocommit mode for the lookups that follow.
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}

				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Resets the code to 0 along with every value field and moves focus back to the
				// code field.
				clear_data(0);
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The frame is hidden and then sent WINDOW_CLOSING, so the windowClosing listener
				// runs the same cleanup as a title-bar close: con is closed and Ff01p01.pomrefresh
				// is called.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				// Fun.run receives a one-element array holding the PDF path; failures are only
				// printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// ----------------------------------------------------------------------
		JPanel por = new JPanel();
		// GridLayout lets the label fill the strip, which has a fixed preferred size of 590 by 20.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// ----------------------------------------------------------------------
		String[] constraints = { "l_sifpart.top=form.top+40",
				"l_sifpart.left=form.left+50", "w_sifpart.top=l_sifpart.top",
				"w_sifpart.left=l_sifpart.right+75",
				"Cpartner.top=l_sifpart.top",
				"Cpartner.left=w_sifpart.right+20", "l_dvo.top=l_sifpart.bottom+15",
				"l_dvo.left=l_sifpart.left", "w_dvo.top=l_dvo.top",
				"w_dvo.left=w_sifpart.left", "l_dana.top=l_sifpart.bottom+15",
				"l_dana.left=w_dvo.right+15",
				"l_fixpost.top=l_dvo.bottom+15",
				"l_fixpost.left=l_dvo.left",
				"button1.vcenter=l_fixpost.vcenter",
				"button1.left=w_sifpart.left",
				"button2.vcenter=l_fixpost.vcenter",
				"button2.left=button1.right+20",
				"l_uvoz.top=l_fixpost.bottom+15",
				"l_uvoz.left=l_fixpost.left",
				"w_uvozpost.top=l_uvoz.top",
				"w_uvozpost.left=w_sifpart.left",
				"l_uvoz1.top=l_fixpost.bottom+15",
				"l_uvoz1.left=w_uvozpost.right+15",
				"w_uvozfix.top=l_uvoz.top",
				"w_uvozfix.left=l_uvoz1.right+15",
				"l_uvoz2.top=l_fixpost.bottom+15",
				"l_uvoz2.left=w_uvozfix.right+15",
				"l_izvoz.top=l_uvoz.bottom+15", "l_izvoz.left=l_uvoz.left",
				"w_izvozpost.top=l_izvoz.top",
				"w_izvozpost.left=w_sifpart.left",
				"l_izvoz1.top=l_uvoz.bottom+15",
				"l_izvoz1.left=w_izvozpost.right+15",
				"w_izvozfix.top=l_izvoz.top",
				"w_izvozfix.left=l_izvoz1.right+15",
				"l_izvoz2.top=l_izvoz.top",
				"l_izvoz2.left=w_izvozfix.right+15",
				"l_minimum.top=l_garan.bottom+15",
				"l_minimum.left=l_garan.left",
				"w_minimum.top=l_minimum.top",
				"w_minimum.left=w_sifpart.left",
				"l_minimum1.top=l_minimum.top",
				"l_minimum1.left=w_minimum.right+15",
				"l_maximum.top=l_minimum.bottom+15",
				"l_maximum.left=l_minimum.left",
				"w_maximum.top=l_maximum.top",
				"w_maximum.left=w_sifpart.left",
				"l_maximum1.top=l_maximum.top",
				"l_maximum1.left=w_maximum.right+15",
				"l_imenovanje.top=l_prijava.bottom+15",
				"l_imenovanje.left=l_prijava.left",
				"w_imenovanje.top=l_imenovanje.top",
				"w_imenovanje.left=w_sifpart.left",
				"l_imenovanje1.top=l_imenovanje.top",
				"l_imenovanje1.left=w_imenovanje.right+15",
				"l_posttrplpr.top=l_imenovanje.bottom+15",
				"l_posttrplpr.left=l_imenovanje.left",
				"w_posttrplpr.top=l_posttrplpr.top",
				"w_posttrplpr.left=w_sifpart.left",
				"l_posttrplpr1.top=l_posttrplpr.top",
				"l_posttrplpr1.left=w_posttrplpr.right+15",
				"l_garan.top=l_izvoz.bottom+15", "l_garan.left=l_izvoz.left",
				"w_garanpost.top=l_garan.top",
				"w_garanpost.left=w_sifpart.left",
				"l_garan1.top=l_izvoz.bottom+15",
				"l_garan1.left=w_izvozpost.right+15",
				"w_garanfix.top=l_garan.top",
				"w_garanfix.left=l_garan1.right+15",
				"l_garan2.top=l_garan.top",
				"l_garan2.left=w_garanfix.right+15",
				"l_prijava.top=l_maximum.bottom+15",
				"l_prijava.left=l_maximum.left",
				"w_prijava.top=l_prijava.top",
				"w_prijava.left=w_sifpart.left",
				"l_prijava1.top=l_prijava.top",
				"l_prijava1.left=w_prijava.right+15",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2", "wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wizlaz.right+4" };
		// The layout is built from the constraint strings; setDebug(false) turns its debug mode
		// off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		// for debugging
		mfm.setDebug(false);
		// ----------------------------------------------------------------------
		// Layout the GUI.
		textControlsPane.setLayout(mfm);
		// This preferred size does not limit the window, which setSize made 600 by 500.
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// The first argument is the name the constraint strings use for this component.
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Cpartner", Cpartner);
		textControlsPane.add("l_dvo", l_dvo);
		textControlsPane.add("w_dvo", w_dvo);
		textControlsPane.add("l_dana", l_dana);
		textControlsPane.add("l_fixpost", l_fixpost);
		textControlsPane.add("button1", button1);
		textControlsPane.add("button2", button2);
		textControlsPane.add("l_uvoz", l_uvoz);
		textControlsPane.add("l_uvoz1", l_uvoz1);
		textControlsPane.add("l_uvoz2", l_uvoz2);
		textControlsPane.add("w_uvozpost", w_uvozpost);
		textControlsPane.add("w_uvozfix", w_uvozfix);
		textControlsPane.add("l_izvoz", l_izvoz);
		textControlsPane.add("l_izvoz1", l_izvoz1);
		textControlsPane.add("l_izvoz2", l_izvoz2);
		textControlsPane.add("w_izvozpost", w_izvozpost);
		textControlsPane.add("w_izvozfix", w_izvozfix);
		textControlsPane.add("l_minimum", l_minimum);
		textControlsPane.add("w_minimum", w_minimum);
		textControlsPane.add("l_minimum1", l_minimum1);
		textControlsPane.add("l_maximum", l_maximum);
		textControlsPane.add("w_maximum", w_maximum);
		textControlsPane.add("l_maximum1", l_maximum1);
		textControlsPane.add("l_imenovanje", l_imenovanje);
		textControlsPane.add("w_imenovanje", w_imenovanje);
		textControlsPane.add("l_imenovanje1", l_imenovanje1);
		textControlsPane.add("l_posttrplpr", l_posttrplpr);
		textControlsPane.add("l_posttrplpr1", l_posttrplpr1);
		textControlsPane.add("w_posttrplpr", w_posttrplpr);
		textControlsPane.add("l_garan", l_garan);
		textControlsPane.add("l_garan1", l_garan1);
		textControlsPane.add("l_garan2", l_garan2);
		textControlsPane.add("w_garanpost", w_garanpost);
		textControlsPane.add("w_garanfix", w_garanfix);
		textControlsPane.add("l_prijava", l_prijava);
		textControlsPane.add("w_prijava", w_prijava);
		textControlsPane.add("l_prijava1", l_prijava1);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		// The constraint-laid panel replaces the default content pane.
		setContentPane(textControlsPane);
		// finish
	}

	// ------------------------------------------------------------------------
	private void clear_data(int tip) {
		if (tip == 0) {
			w_sifpart.setValue(new Integer(0));
			w_sifpart.requestFocusInWindow();
		}

		w_dvo.setValue(new Integer(0));
		// The fixpost field holds text, so it is reset to an empty String rather than a number.
		w_fixpost.setValue(new String(""));
		w_uvozpost.setValue(new Double(0));
		w_uvozfix.setValue(new Double(0));
		w_izvozpost.setValue(new Double(0));
		w_izvozfix.setValue(new Double(0));
		w_minimum.setValue(new Double(0));
		w_maximum.setValue(new Double(0));
		w_imenovanje.setValue(new Double(0));
		w_posttrplpr.setValue(new Double(0));
		w_garanpost.setValue(new Double(0));
		w_garanfix.setValue(new Double(0));
		w_prijava.setValue(new Double(0));

	}

	// ------------------------------------------------------------------------
	private boolean ctrl_all() {

		if (!Fun.ctrl_Unos_Ob(poruka, w_dvo, l_dvo)) {
			return false;
		}
		if (!Fun.ctrl_Unos_Ob(poruka, w_uvozpost, l_uvoz)) {
			return false;
		}
		if (!Fun.ctrl_Unos_Ob(poruka, w_uvozfix, l_uvoz)) {
			return false;
		}
		if (!Fun.ctrl_Unos_Ob(poruka, w_izvozpost, l_izvoz)) {
			return false;
		}
		if (!Fun.ctrl_Unos_Ob(poruka, w_izvozfix, l_izvoz)) {
			return false;
		}

		if (!Fun.ctrl_Unos_Ob(poruka, w_garanpost, l_garan)) {
			return false;
		}
		if (!Fun.ctrl_Unos_Ob(poruka, w_garanfix, l_garan)) {
			return false;
		}

		if (!Fun.ctrl_Unos_Ob(poruka, w_minimum, l_minimum)) {
			return false;
		}
		if (!Fun.ctrl_Unos_Ob(poruka, w_maximum, l_maximum)) {
			return false;
		}
		if (!Fun.ctrl_Unos_Ob(poruka, w_imenovanje, l_imenovanje)) {
			return false;
		}
		if (!Fun.ctrl_Unos_Ob(poruka, w_posttrplpr, l_posttrplpr)) {
			return false;
		}
		if (!Fun.ctrl_Unos_Ob(poruka, w_prijava, l_prijava)) {
			return false;
		}

		// A value that cannot be read, including a null from getValue, leaves its bound at 0. With
		// minimum 100 and maximum 50, 100 > 50 fails; with both at 0.00 the check passes.
		double wmin = 0, wmax = 0;
		try {
			wmin = MyDouble.parseDouble(w_minimum.getValue().toString());
		} catch (Exception e) {
		}
		try {
			wmax = (MyDouble.parseDouble(w_maximum.getValue().toString()));
		} catch (Exception e) {
		}

		if (wmin > wmax) {

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Maximum mora biti veći ili jednak minimumu"));
			return false;
		}

		if (!ctrl_sifpart()) {
			return false;
		}

		return true;
	}

	// ------------------------------------------------------------------------
	private boolean ins_upd(int wtip) {
		try {
			String wporuka = "";
			String strsql = "";

			int wi_sifpart = Integer.parseInt(w_sifpart.getText());
			int wi_dvo = Integer.parseInt(w_dvo.getText());

			// The stored flag follows the selected radio button: 'P' for button1 and 'F' for
			// button2.
			String wi_fixpost = button1.isSelected() ? "P" : "F";

			double wi_uvozpost = MyDouble.parseDouble(w_uvozpost.getText());
			double wi_uvozfix = MyDouble.parseDouble(w_uvozfix.getText());
			double wi_izvozpost = MyDouble.parseDouble(w_izvozpost.getText());
			double wi_izvozfix = MyDouble.parseDouble(w_izvozfix.getText());
			double wi_minimum = MyDouble.parseDouble(w_minimum.getText());
			double wi_maximum = MyDouble.parseDouble(w_maximum.getText());
			double wi_imenovanje = MyDouble.parseDouble(w_imenovanje.getText());
			double wi_posttrplpr = MyDouble.parseDouble(w_posttrplpr.getText());
			double wi_garanpost = MyDouble.parseDouble(w_garanpost.getText());
			double wi_garanfix = MyDouble.parseDouble(w_garanfix.getText());
			double wi_prijava = MyDouble.parseDouble(w_prijava.getText());

			if (wtip == 1) { // dodavanje
				wporuka = "Podaci dodani";
				// The new row takes its company from p_poduzece and its partner code from the
				// field; fixpost is the only value that is quoted.
				strsql = "INSERT INTO s_tugovori "
						+ "   (poduzece    ,        sifpart     ,        dvo        "
						+ " ,        fixpost     "
						+ " ,        uvozpost    ,        uvozfix     ,        izvozpost   ,        izvozfix    "
						+ " ,        minimum     ,        maximum     ,        imenovanje  ,        posttrplpr  "
						+ " ,        garanpost   ,        garanfix    ,        prijava     ) "
						+ "   VALUES (             " + p_poduzece
						+ ", "
						+ wi_sifpart
						+ ", "
						+ wi_dvo
						+ ", "
						+ " '"
						+ wi_fixpost
						+ "',"
						+ wi_uvozpost
						+ ", "
						+ wi_uvozfix
						+ ", "
						+ wi_izvozpost
						+ ", "
						+ wi_izvozfix
						+ ", "
						+ wi_minimum
						+ ", "
						+ wi_maximum
						+ ", "
						+ wi_imenovanje
						+ ", "
						+ wi_posttrplpr
						+ ", "
						+ wi_garanpost
						+ ", "
						+ wi_garanfix + ", " + wi_prijava + ") ";

			} else { // promjena
				wporuka = "Podaci promijenjeni";
				// The row to change is found by p_poduzece and the code in the field, which the
				// focus listener has just loaded into the form.
				strsql = "UPDATE  s_tugovori "
						+ "   SET  dvo        = "
						+ wi_dvo
						+ " , "
						+ "        fixpost    = "
						+ (button1.isSelected() ? "'P'" : "'F'")
						+ " , "
						+ "        uvozpost   = "
						+ wi_uvozpost
						+ " , "
						+ "        uvozfix    = "
						+ wi_uvozfix
						+ " , "
						+ "        izvozpost  = "
						+ wi_izvozpost
						+ " , "
						+ "        izvozfix   = "
						+ wi_izvozfix
						+ " , "
						+ "        minimum    = "
						+ wi_minimum
						+ " , "
						+ "        maximum    = "
						+ wi_maximum
						+ " , "
						+ "        imenovanje = "
						+ wi_imenovanje
						+ " , "
						+ "        posttrplpr = "
						+ wi_posttrplpr
						+ " , "
						+ "        garanpost  = "
						+ wi_garanpost
						+ " , "
						+ "        garanfix   = "
						+ wi_garanfix
						+ " , "
						+ "        prijava    = "
						+ wi_prijava
						+ "  WHERE poduzece =  "
						+ p_poduzece
						+ "    AND sifpart  =  " + wi_sifpart;
			}
			Statement stmt_read = null;
			// A new Statement is created for this one update and closed right after it.
			stmt_read = con.createStatement();
			stmt_read.executeUpdate(strsql);
			stmt_read.close();
			// --------------------------------------
			clear_data(0);
			p_sifpart = 0;
			// --------------------------------------
			poruka.setText(wporuka);
			w_sifpart.requestFocus();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ------------------------------------------------------------------------
	private boolean napuni_polja(int wsifpart) {
		boolean result = false;
		try {
			// The left join keeps a contract row even when tpartner has no matching partner.
			String sqlstr = " SELECT t1.sifpart    ,        t2.nazpart1   "
					+ " ,        t1.dvo        ,        t1.fixpost    "
					+ " ,        t1.uvozpost   ,        t1.uvozfix    "
					+ " ,        t1.izvozpost  ,        t1.izvozfix   "
					+ " ,        t1.minimum    ,        t1.maximum    "
					+ " ,        t1.imenovanje ,        t1.posttrplpr "
					+ " ,        t1.garanpost  ,        t1.garanfix   "
					+ " ,        t1.prijava     "
					+ " FROM s_tugovori t1 left join "
					+ " tpartner t2 on  "
					+ " t2.poduzece =  t1.poduzece   "
					+ " AND t2.sifpart  =  t1.sifpart  "
					+ " WHERE t1.poduzece =  " + p_poduzece
					+ "    AND t1.sifpart  =  " + wsifpart + "  "
					+ " ORDER BY t1.sifpart ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sqlstr);

			if (rs.next()) {
				w_dvo.setValue(new Integer(Fun.myGetInt(rs, "dvo")));
				// A stored 'P' selects button1 and a stored 'F' selects button2.
				button1.setSelected(Fun.myGetString(rs,"fixpost").compareTo("P") == 0); 
				button2.setSelected(Fun.myGetString(rs,"fixpost").compareTo("F") == 0); 
				w_uvozpost.setValue(new Double(Fun.myGetDouble(rs, "uvozpost")));
				w_uvozfix.setValue(new Double(Fun.myGetDouble(rs, "uvozfix")));
				w_izvozpost.setValue(new Double(Fun.myGetDouble(rs, "izvozpost")));
				w_izvozfix.setValue(new Double(Fun.myGetDouble(rs, "izvozfix")));
				w_minimum.setValue(new Double(Fun.myGetDouble(rs, "minimum")));
				w_maximum.setValue(new Double(Fun.myGetDouble(rs, "maximum")));
				w_imenovanje.setValue(new Double(Fun.myGetDouble(rs, "imenovanje")));
				w_posttrplpr.setValue(new Double(Fun.myGetDouble(rs, "posttrplpr")));
				w_garanpost.setValue(new Double(Fun.myGetDouble(rs, "garanpost")));
				w_garanfix.setValue(new Double(Fun.myGetDouble(rs, "garanfix")));
				w_prijava.setValue(new Double(Fun.myGetDouble(rs, "prijava")));

				result = true;

			} else {
				clear_data(1);
				result = false;
			}
			rs.close();
			stmt_read.close();

			return result;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// ------------------------------------------------------------------------
	private boolean ctrl_sifpart() {
		if (Integer.parseInt(w_sifpart.getText().trim()) == 0) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera je obavezan ! "));

			return false;
		}
		// ----------------------------------------------
		try {
			String sql = "select nazpart1   from tpartner "
					+ " where poduzece = " + p_poduzece + "   "
					+ " and sifpart  = " + w_sifpart.getText().trim();

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner sa tom šifrom ne postoji"));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();

				return false;
			}
			rs.close();
			stmt_read.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// ------------------------------------------------------------------------
	public static void main(String[] args, Ff01p01 prnt) {
		Ff01p01_1 frm = new Ff01p01_1(args, prnt);
		frm.setVisible(true);
	}
	// ------------------------------------------------------------------------
}

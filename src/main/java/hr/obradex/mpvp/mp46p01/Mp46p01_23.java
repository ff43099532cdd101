/*
 * A Swing form whose Ok action re-marks rows of tpromc_prep for the company, year and store passed
 * at launch. First every status-0 row with zero kolinv is set to status 999999. Then each
 * remaining status-0 row whose komentar ends in "racun MP" is checked against tizdsta_mp and set
 * to 999998 when no matching document exists. The constructor reads seven launch arguments and the
 * IniXml settings and builds the form. main builds one instance, then main_1 builds and shows a
 * second one. The Artikli button opens Mp25p01_art on whichever article field last lost focus,
 * held in the static p_artikal.
 */
package hr.obradex.mpvp.mp46p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

import java.awt.Color;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp46p01_23 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Mp46p01_23";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	/**
	 * Also forms the base name of sNameOfPdf, so renaming it changes the PDF file name.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Set by main_1 to the window that is actually shown; its close handler closes the connection.
	 */
	public static JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	protected JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_primkaod;
	public JFormattedTextField w_primkado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public final JButton wartikli;

	PreparedStatement stmt1;

	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;

	public JCheckBox b_sifart;
	public JCheckBox b_barcode;
	public JCheckBox b_select;
	/**
	 * Shared across instances and null until one of the article fields has lost focus once; the
	 * Artikli button passes it on as is.
	 */
	public static JComponent p_artikal;
	/**
	 * Points to the most recently constructed instance; since main constructs twice, it ends up on
	 * the shown frame.
	 */
	public static Mp46p01_23 f1;

	public Mp46p01_23(String[] args) {
		super.setTitle("Kontrola");

		f1 = this;

		// args must hold at least seven entries (indices 0 to 6), otherwise construction stops
		// with ArrayIndexOutOfBoundsException.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failed settings load only prints the trace, and the reads below still run and fall
			// back to "N/A".
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace(); // ispis pogreske na ekran
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// No separator is inserted, so pdfDirectory must already end with one; e.g. "pdf/" gives
		// "pdf/Rekapitulacija primki.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// Whole numbers without grouping: up to nine digits for article codes and four shown
		// digits for record numbers.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_primkaod = new JFormattedTextField(f_sifrogr);
		w_primkado = new JFormattedTextField(f_sifrogr);
		w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		b_sifart = new JCheckBox();
		b_barcode = new JCheckBox();
		b_select = new JCheckBox();

		w_sifartod.setValue(new Integer(0));
		// The default range 0 to 999999999 spans every value the nine-digit pattern can show.
		w_sifartdo.setValue(new Integer(999999999));
		// Both record fields start on the same number, so Ok passes its equality check with the
		// defaults.
		w_primkaod.setValue(new Integer(100951));
		w_primkado.setValue(new Integer(100951));
		w_datumdo.setValue(new Date());

		// Postavi postojeći datum za MONTH do
		GregorianCalendar dod = new GregorianCalendar();
		// The start date is derived from today: the day becomes 1 and the month January, keeping
		// the year and time of day; e.g. 17.05. of a year becomes 01.01. of that year.
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1); // postavi na prvi
		dod.set(Calendar.MONTH, Calendar.JANUARY); // postavi na prvi

		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis()); // upisat u w_datumod

		w_datumod.setValue(odset);
		w_datumdo.setValue(new Date());

		// Labele
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));
		JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od zapisnika "));
		JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
		JLabel b_sifartLabel = new JLabel(Fun.Convert("Obra\u0111eni"));
		JLabel b_barcodeLabel = new JLabel(Fun.Convert("Za obraditi"));
		JLabel b_selectLabel = new JLabel(Fun.Convert("Odabrat/Skinuti"));

		// Asocicacija labele-text field
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_primkaodLabel.setLabelFor(w_primkaod);
		w_primkadoLabel.setLabelFor(w_primkado);

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		b_sifartLabel.setLabelFor(b_sifart);
		b_barcodeLabel.setLabelFor(b_barcode);
		b_selectLabel.setLabelFor(b_select);

		// Setting Tooltips
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_primkaod.setToolTipText(Fun.Convert("Od kojeg zapisnika"));
		w_primkado.setToolTipText(Fun.Convert("Od kojeg zapisnika"));
		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
		b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
		b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
		b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));

		// Sirine polja i checkboxes
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_primkaod.setColumns(4);
		w_primkado.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		b_sifart.setSelected(true);
		b_barcode.setSelected(true);

		b_select.setSelected(true);

		// error poruke
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Whichever article field lost focus last becomes the target the Artikli lookup fills.
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartod;
			}
		});

		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartdo;
			}
		});

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		// Row 1 holds the record range as label, field, label, field in columns 0 to 3.
		gridbag.setConstraints(w_primkaodLabel, c);
		textControlsPane.add(w_primkaodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkaod, c);
		textControlsPane.add(w_primkaod);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkadoLabel, c);
		textControlsPane.add(w_primkadoLabel);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkado, c);
		textControlsPane.add(w_primkado);

		// The message label spans the rest of the row at gridy 8, below the inputs.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// kraj okvira
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Button
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);

		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Nine positional parameters; slot 6 ends up holding p_operater because the
				// assignment inside the try overwrites the earlier string.
				String par[] = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1";

				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";

					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);

					poruka.setForeground(Color.red);
					// Clears any previous message once the lookup has been opened.
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace(); // ispis pogreske na ekran
				}

			}
		});

		// Button
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					String where = "";
					// Compares the trimmed display texts, not the parsed numbers, so only
					// identical texts in both fields let the marking run.
					if (w_primkaod.getText().trim().compareTo(w_primkado.getText().trim()) == 0) {
						// Ok is not re-enabled anywhere here, so the marking runs at most once per
						// window.
						wok.setEnabled(false);

						String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						par[6] = "Mp31p01_2";

						// Zero-quantity rows are moved to 999999 first; work001 also filters on
						// kolinv != 0, so it only sees rows with a quantity.
						eliminiraj_kolicinu_0();
						work001();

					} else {
						poruka.setForeground(Color.red);
						// Any differing range only shows this red message and changes nothing in
						// the database.
						poruka.setText(Fun.Convert("Zapisnik od i zapisnik do moraju biti isti !! "));

					}
				} catch (Exception ep) {
					ep.printStackTrace(); // ispis pogreske na ekran
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Opens helpDirectory/Mp46p01_23.pdf through Fun.run; failures are only printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(wartikli);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	/**
	 * The buttons use their own anonymous listeners; this method only satisfies the ActionListener
	 * interface.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Scans the store's open (status 0) rows in redni order and marks with 999998 those whose
	 * "racun MP" comment names a document number missing from tizdsta_mp for the same company,
	 * year, store and brstapri2.
	 */
	public boolean work001() {
		try {
			con = IniXml.getConnection();

			// Company, year and store are concatenated straight into the SQL text, so they must be
			// plain numeric strings.
			String sql = "select         t1.poduzece ," + "        t1.siftrg ," + "        t1.godina  ,"
					+ "        t1.redni  ," + "        t1.status  ," + "        t1.sifart  ,"
					+ "        t2.nazart  ," + "        t1.datum  ," + "        t1.sifpor  ," + "        t1.bropri1  ,"
					+ "        t1.brstapri1  ," + "        t1.bropri2  ," + "        t1.brstapri2  ,"
					+ "        t1.kolinv  ," + "        t1.stcije  ," + "        t1.novcije ," + "        t1.komentar"
					+ "   from tpromc_prep t1" + " left join tartikli t2 on" + "                          t2.poduzece = t1.poduzece and"
					+ "                  t2.sifart   = t1.sifart" + "        where t1.poduzece = " + p_poduzece
					+ "   and t1.godina   = " + p_godina + "   and t1.siftrg   = " + p_trgovina + "   and t1.status   = 0 "
					+ "   and t1.kolinv != 0 " + " order by t1.poduzece , t1.siftrg , t1.godina, t1.redni asc";

			Fun.MyDebug("===>>>" + sql);

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			String s_komentar = "";
			while (rs.next()) {
				int pom = Fun.myGetInt(rs, "redni");

				// Only writes a debug line for these redni values; it has no effect on the result.
				if (pom == 1037 || pom == 1038 || pom == 1042) {
					Fun.MyDebug("sssss");

				}
				s_komentar = Fun.myGetString(rs, "komentar").trim();

				int pozicija = s_komentar.indexOf("racun");

				// Rows whose comment lacks the word "racun" are skipped without change.
				if (pozicija < 0)
					continue;

				// The number is the text before "racun" minus the one character just before it;
				// e.g. "1234 racun MP" gives pozicija 5, w_left "1234" and w_right "racun MP". A
				// comment beginning with "racun" gives pozicija 0, substring throws, and the outer
				// catch ends the whole scan.
				String w_left = s_komentar.substring(0, pozicija - 1).trim();
				String w_right = s_komentar.substring(pozicija, s_komentar.length()).trim();
				// A connection is fetched again for every row that contains "racun".
				con = IniXml.getConnection();

				// Only an exact match counts; e.g. "racun VP" or "racun mp" leaves the row
				// untouched.
				if (w_right.compareTo("racun MP") == 0) {

					// broj racuna iz komentara ide kao parametar
					String sql1 = " select brojizd " + "  from tizdsta_mp   " + "  where poduzece = " + p_poduzece
							+ "   and godizd   = " + p_godina + "   and sifskla  = " + p_trgovina + "   and brojizd  =  ?"
							+ "   and brstaiz =  " + Fun.myGetInt(rs, "brstapri2");

					PreparedStatement stmt_read1 = con.prepareStatement(sql1);
					// A non-numeric w_left throws NumberFormatException here, and the outer catch
					// stops processing of all later rows.
					stmt_read1.setLong(1, Long.parseLong(w_left));
					ResultSet rs1 = stmt_read1.executeQuery();
					Fun.MyDebug("---" + sql1);

					// No document row found means the comment's number has no counterpart, so this
					// row is marked 999998.
					if (!rs1.next()) {
						update_status(Fun.myGetInt(rs, "redni"));

					}
					rs1.close();
					stmt_read1.close();

				}
			}
			// Closing the statement also closes its result set under JDBC, so the following close
			// has nothing left to release.
			stmt_read.close();
			rs.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
		// Returns true even after a caught exception, so the result never signals failure; the Ok
		// handler ignores it anyway.
		return true;
	}

	/**
	 * Sets status 999999 on every status-0 row with kolinv = 0 for the current company, year and
	 * store; returns false only when an exception was caught.
	 */
	private boolean eliminiraj_kolicinu_0() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = null;

			// Oznaci stavke s kolicinom 0 statusom 999999
			stmt = con.prepareStatement("update tpromc_prep  set " + "                 status    = 999999 " + " where poduzece  = "
					+ p_poduzece + "   and godina   = " + p_godina + "   and siftrg   = " + p_trgovina + "   and status   = 0 "
					+ "   and kolinv = 0 ");
			// Logs the statement through its toString, whose text depends on the JDBC driver.
			Fun.MyDebug(stmt.toString());

			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace(); // ispis pogreske na ekran
			System.out.println(sqle.getMessage());
			return false;

		}

		return true;
	}

	/**
	 * Sets status 999998 on the row with the given redni for the current company, year and store,
	 * whatever its present status; returns false on a caught exception.
	 */
	private boolean update_status(int redbr) {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = null;

			// Oznaci stavku statusom 999998
			stmt = con.prepareStatement("update tpromc_prep  set " + "                 status    = 999998 " + " where poduzece = "
					+ p_poduzece + "   and godina   = " + p_godina + "   and siftrg   = " + p_trgovina + "   and redni    =  "
					+ redbr);

			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace(); // ispis pogreske na ekran
			System.out.println(sqle.getMessage());
			return false;

		}

		return true;
	}

	/**
	 * Repeats the argument and settings reads on this instance and opens its connection. It then
	 * builds a separate frame from the same args and shows it at 400 by 250, centred.
	 */
	public void main_1(String args[]) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace(); // ispis pogreske na ekran
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		con = IniXml.getConnection();
		frame = new Mp46p01_23(args);
		frame.addWindowListener(new WindowAdapter() {
			// The listener closes this instance's con, the one opened in main_1, not the
			// connection the shown frame uses for its own queries.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace(); // ispis pogreske na ekran
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setSize(400, 250);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * The first instance is built and then used only to run main_1, which creates and shows the
	 * visible window.
	 */
	public static void main(String args[]) {
		Mp46p01_23 m;
		m = new Mp46p01_23(args);
		m.main_1(args);

	}
}

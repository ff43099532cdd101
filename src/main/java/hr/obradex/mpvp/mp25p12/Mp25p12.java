/*
 * Shows a Swing form that takes a price list number, a source store and an optional store type,
 * and passes these values to Mp25p12_6.main once for each target store. The constructor and main_1
 * each load IniXml options and open their own JDBC connection, and read_chk then reads w_skracena
 * from tchk before the form is built. Pressing Ok validates the fields with ctrl_all. If the store
 * type field is empty it calls obradi_1 for the current store; otherwise, after a password dialog,
 * it calls obradi_all, which queries every other store whose partner type matches and makes one
 * call per store. Every call uses the same 18-slot parameter array: slots 0 to 6 hold the launch
 * arguments with the operator in slot 6, slot 7 the price list, slot 8 the source store and slot 9
 * the sign flag.
 */
package hr.obradex.mpvp.mp25p12;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The launch parameters p_* are kept as strings, and the connection con is shared by read_chk, the
 * Ok handler and obradi_all.
 */
public class Mp25p12 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Mp25p12";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Stays null if loading the driver or getConnection fails; later uses then throw, and the
	 * exception is caught and printed.
	 */
	public Connection con;
	public String naziv_cjenika = "Porezne_stope";
	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = "";

	protected JLabel poruka; // za poruke
	public String werrmsg = "";

	public JFormattedTextField w_bropriod; // cjenik
	public JFormattedTextField w_predznak; // kolicina mnoziti s -1
	public JFormattedTextField w_siftrg; // sifra trgovine
	public JFormattedTextField tippart; // tip partnera
	public Ttrgovine_Combo Csiftrg;

	/**
	 * Filled by read_chk from column 5 of the fourth tchk row; stays 0 when that row is missing or
	 * the read fails.
	 */
	public int w_skracena = 0;

	public Mp25p12(String[] args) {
		super();
		super.setTitle("Punjenje cijena u druge trgovine po tipu trgovine");

		// Expects at least seven arguments in this order: company, level, warehouse, store, year,
		// status and operator. Fewer throw ArrayIndexOutOfBoundsException before any UI is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// ---- Ucitaj konfiguraciju -------------------------------------------------------------
		try {
			// A loading failure is only printed, so construction goes on and the reads below
			// supply "N/A" as their default.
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

		// ----------------------------------------------------------------------------------------
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets it register with DriverManager before
			// getConnection is called.
			Class<?> aClass = Class.forName(databaseDriverName);
			aClass.newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Must come after the connection is opened, because it queries tchk through con.
		read_chk();
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		DecimalFormat f_predznak = new DecimalFormat("0");

		w_bropriod = new JFormattedTextField(f_bropri);
		w_predznak = new JFormattedTextField(f_predznak);
		w_siftrg = new JFormattedTextField(f_sifra);

		// ------- Trg
		w_siftrg.setValue(Integer.valueOf(0));
		// ctrl_all treats 0 in these fields as not entered, so the user has to replace it.
		w_bropriod.setValue(Integer.valueOf(0));
		w_predznak.setValue(Integer.valueOf(0));

		JLabel w_bropriodLabel = new JLabel(Fun.Convert(" Prihvatiti cjenik "));
		JLabel l_predznak = new JLabel(Fun.Convert("Koli\u010dinu mno\u017eiti s -1 "));
		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));

		w_bropriodLabel.setLabelFor(w_bropriod);
		l_predznak.setLabelFor(w_predznak);
		l_siftrg.setLabelFor(w_siftrg);

		w_bropriod.setToolTipText(Fun.Convert("Cjenik koji prihva?amo"));
		w_predznak.setToolTipText(Fun.Convert("Koli?inu mno\u017eiti s -1 ( 0-ne 1 -da)"));
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine iz koje dolazi primka"));

		// Built with w_siftrg, 15 and the company number. Integer.parseInt throws
		// NumberFormatException if p_poduzece is not an integer.
		Csiftrg = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(p_poduzece));
		Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));

		w_bropriod.setColumns(5);
		w_predznak.setColumns(1);
		w_siftrg.setColumns(4);

		// Not editable, so the sign flag keeps its initial 0 unless code changes it.
		w_predznak.setEditable(false);
		// ---- dodatna polja ------------

		MaskFormatter f_tippart;
		try {
			// Each '*' accepts any character, giving up to 30 positions, enough for a quoted list
			// such as 'A','B','C'. If the mask fails, the field is built with a null formatter.
			f_tippart = new MaskFormatter("******************************");
		} catch (Exception ep) {
			f_tippart = null;
		}
		tippart = new JFormattedTextField(f_tippart);
		JLabel l_tippart = new JLabel("Tip trgovine ");
		tippart
				.setToolTipText("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u teku\u0107u trgovinu), vi\u0161e tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");

		tippart.setColumns(8);

		// Red status line used by ctrl_all, obradi_all and obradi_1; writing two spaces clears it.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);
		// ---------------------------------

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftrg, c);
		textControlsPane.add(l_siftrg);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg, c);
		textControlsPane.add(w_siftrg);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csiftrg, c);
		textControlsPane.add(Csiftrg);

		// ---------------------------------
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_predznak, c);
		textControlsPane.add(l_predznak);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_predznak, c);
		textControlsPane.add(w_predznak);
		// --------- dodatna polja -----------
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_tippart, c);
		textControlsPane.add(l_tippart);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(tippart, c);
		textControlsPane.add(tippart);

		// --------- dodatna polja zavrs -----
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 6;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// -----------------------------------------------------------------------------

		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				w_filter = "";
				// Only slots 0 to 9 are filled; the rest stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp25p04_1";

				try {
					// Replaces the constant just stored in slot 6, so the operator is what gets
					// passed on.
					par[6] = p_operater;
					par[7] = w_bropriod.getText();
					par[8] = w_siftrg.getText();
					par[9] = w_predznak.getText().trim();

					// ctrl_all also returns true when tippart is empty, and that case falls
					// through to obradi_1 below.
					if (ctrl_all() == true) {

						if (tippart.getText().trim().compareTo("") != 0) {

							// Copying to many stores goes ahead only if this dialog, given the
							// connection and par, returns true.
							if (FunDialog.DaNe_Kontrola_Dialog(frame,
									"Unesi lozinku za potvrdu kopiranja cjenika " + w_bropriod.getText().trim()
											+ " iz trgovine " + p_trgovina + " u sve trgovine tipa "
											+ tippart.getText().trim() + " !! ", con, par)) {

								obradi_all();
							}
						} else {
							obradi_1();
						}
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// ----------------------------------------------------------------------------
		// CANCEL
		// ----------------------------------------------------------------------------
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

			}
		});
		// ----------------------------------------------------------------------------
		// HELP
		// ----------------------------------------------------------------------------
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {

				// Path of the help file, for example helpDirectory + "/Mp25p12.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Only Ok and help are added to the button row.
		p.add(wok);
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

	public void actionPerformed(ActionEvent e) {
	}

	// -----------------------------------------------------
	private boolean ctrl_all() {
		// -----------------------------------------------------
		int pom = 0;

		// Checks run in order and stop at the first failure. Each failure focuses its field and
		// writes the reason to poruka.
		pom = Integer.parseInt(w_bropriod.getText());
		if (pom == 0) {
			w_bropriod.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos broja cjenika je obavezan !!"));
			return false;
		}
		pom = Integer.parseInt(w_siftrg.getText());
		if (pom == 0) {
			w_siftrg.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre trgovine je obavezana !!"));
			return false;
		}

		pom = Integer.parseInt(w_predznak.getText());
		// Only values above 1 are rejected; 0, 1 and negative values pass.
		if (pom > 1) {
			w_predznak.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Mo\u017ee samo 0-ne ili 1-da !!"));
			return false;
		}

		// prazan tip trgovine je dozvoljen: tada se kopira samo u tekucu trgovinu
		if (tippart.getText().trim().length() < 1) {
			// Shows the message but still returns true, so Ok goes on to obradi_1 for the current
			// store.
			tippart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos tipa trgovine u koju kopiramo cjenika je obavezan !!! "));
			return true;
		}

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	private boolean obradi_all() {
		try {

			// The source store is kept out of the targets by the siftrg <> condition below.
			int w_pomtrg = Integer.parseInt(w_siftrg.getText().trim());
			Fun.MyDebug("----->>>>>");

			String sql;
			String tippart_filter = "";
			// Upper-cased before parsing, so 'a','b' becomes 'A','B' before the values are bound.
			String tip = tippart.getText().trim().toUpperCase();
			List<String> tipovi = new ArrayList<String>();
			// A single character is bound as it is. Anything longer, even an unquoted AB, goes
			// through tippart_lista.
			if (tip.length() == 1) {
				tipovi.add(tip);
				tippart_filter = " and   trim(t2.tippart)  = ? ";
			} else {
				// vise tipova se unosi kao lista pod apostrofima
				tipovi = tippart_lista(tip);
				// One placeholder per parsed type, so two types give in (?,?).
				StringBuilder oznake = new StringBuilder();
				for (int i = 0; i < tipovi.size(); i++) {
					oznake.append(i == 0 ? "?" : ",?");
				}
				tippart_filter = " and   trim(t2.tippart)  in (" + oznake + ") ";
			}
			// Joins stores to their partner records on company and sifpart, and orders by company
			// and then store code, so targets are processed in ascending store code.
			sql = "select t1.poduzece," + "        t1.siftrg  ," + "        t1.sifpart ," + "        t2.nazpart1    "
					+ "from ttrgovin t1 ," + "tpartner t2 " + "where t1.poduzece = " + p_poduzece.trim() + " "
					+ "and   t2.poduzece = " + p_poduzece.trim() + tippart_filter + " "
					+ "and   t1.sifpart = t2.sifpart " + " and   t1.siftrg <> " + w_pomtrg + " " + "order by 1,2";

			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Binds the types to parameters 1 to n in list order, matching the placeholders built
			// above.
			for (int i = 0; i < tipovi.size(); i++) {
				stmt_read.setString(i + 1, tipovi.get(i));
			}
			ResultSet rs = stmt_read.executeQuery();

			// Makes one call per matching store. An exception from any call ends the loop and
			// jumps to the catch below.
			while (rs.next()) {

				Fun.MyDebug("Obra\u0111ujem trgovinu" + Fun.myGetInt(rs, "siftrg") + " - " + Fun.myGetString(rs, "nazpart1"));

				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				// Differs from obradi_1 only here: slot 3 holds the target store taken from the
				// row.
				par[3] = "" + Fun.myGetInt(rs, "siftrg");
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp25p04_1";

				par[6] = p_operater;
				par[7] = w_bropriod.getText();
				par[8] = w_siftrg.getText();
				par[9] = w_predznak.getText().trim();

				Mp25p12_6.main(par);

			} // end while

			rs.close();
			stmt_read.close();
		} // end try

		catch (Exception ep) {
			ep.printStackTrace();
		}

		// Reached whether or not the query and the calls succeeded, and the method always returns
		// true.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Splits on commas, trims each part and strips one pair of surrounding apostrophes, turning
	 * doubled apostrophes into one, so "'A', 'B''C'" gives A and B'C. A part without both quotes
	 * is kept as trimmed, and an empty part stays as an empty string.
	 */
	private static List<String> tippart_lista(String s) {
		List<String> lista = new ArrayList<String>();
		for (String dio : s.split(",")) {
			String t = dio.trim();
			if (t.length() >= 2 && t.startsWith("'") && t.endsWith("'")) {
				t = t.substring(1, t.length() - 1).replace("''", "'");
			}
			lista.add(t);
		}
		return lista;
	}

	/**
	 * Puts the current store p_trgovina in slot 3, so the single call targets the store the
	 * program was started for.
	 */
	private boolean obradi_1() {
		try {
			String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Mp25p04_1";

			par[6] = p_operater;
			par[7] = w_bropriod.getText();
			par[8] = w_siftrg.getText();
			par[9] = w_predznak.getText().trim();

			Mp25p12_6.main(par);

		} // end try
		catch (Exception ep) {
			ep.printStackTrace();
		}

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	// ------------------------------
	public void main_1(String[] args) {
		// Repeats the constructor's setup of parameters, options and connection on this instance,
		// then builds and shows a second Mp25p12, which opens its own connection.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);
		// ---- Ucitaj konfiguraciju -------------------------------------------------------------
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

		// ----------------------------------------------------------------------------------------
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// ----------------------------------------------------------------------------------------
		try {
			String databaseDriverName = dbDriver;
			Class<?> aClass = Class.forName(databaseDriverName);
			aClass.newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ----------------------------------------------------------------------------------------
		frame = new Mp25p12(args);

		// The anonymous handler's con is the field of the instance running main_1, not the
		// connection opened by the new frame's constructor.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {

					sqle.printStackTrace();
					System.out.println(sqle.getMessage());

				}
			}
		});

		frame.setSize(600, 300);

		Fun.center(frame);
		frame.setVisible(true);

	} // end main

	// -----------------------------------
	private boolean read_chk() {
		// --------------------------
		
		// #### CITAM SVE TCHK ZA PARAMETRE PROGRAMA ###
		// #### POSTAVJAM SAMO PARAMETRE KOJE ZELIMO ####
		
		try {
			// Reads this company's rows for program Mp25p01, ordered by the first three columns;
			// only the fourth row is used.
			String sql = "select * from tchk where  poduzece     = " + p_poduzece + " and program  = 'Mp25p01' "
					+ " order by 1,2,3 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// The first three rows are skipped without checking that they exist; once past the
			// end, next() returns false.
			rs.next(); // 1
			rs.next(); // 2
			rs.next(); // 3
			// With four or more rows, column 5 of row 4 is parsed. A null or non-numeric value
			// throws and is printed, and with fewer rows w_skracena stays 0.
			if (rs.next()) w_skracena = Integer.parseInt(rs.getString(5)); // 4

			rs.close();
			stmt_read.close();

		} // end try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ---------------
		

		
		return true;
	}

	// --------------------------
	public static void main(String[] args) {
		// The constructor already builds a window and connection for m. main_1 then builds and
		// shows a separate Mp25p12 from the same arguments.
		Mp25p12 m = new Mp25p12(args);
		m.main_1(args);
	}

	// --------------------------

}

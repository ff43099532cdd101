/*
 * A Swing window that copies weighing-scale setups for stores 5001 through 5999, though in the
 * shown flow the Ok handler only lists those stores. It takes seven launch arguments and reads its
 * settings through IniXml. It then opens a JDBC connection and reads one flag row from tchk before
 * building a form with a code field, a message label and Ok and help buttons. Ok is enabled only
 * when the store argument is "5000" and the year argument is "2014". After a confirmation dialog,
 * Ok queries the company's stores in that range and writes each store code to debug output.
 * obradi_all copies tvage and tvage_plu rows from one store to another.
 */
package hr.obradex.mpvp.diona.di03p01;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Di03p01 extends MyJFrame implements ActionListener {
	/**
	 * Used to build the help path helpDirectory + "/Di03p01.pdf".
	 */
	public String w_prghelp = "Di03p01";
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
	 * main_1 appends ".pdf" to this name and prefixes pdfDirectory to form sNameOfPdf.
	 */
	public String naziv_cjenika = "Porezne_stope";
	public JFrame frame;

	/* parametri - poduzece */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_predznak;
	public JFormattedTextField w_siftrg;
	public Ttrgovine_Combo Csiftrg;
	/**
	 * read_chk sets this from column 5 of the fourth tchk row; it stays 0 when there are fewer
	 * rows or the read fails.
	 */
	public int w_skracena = 0;

	/**
	 * Needs at least seven arguments, or the assignments below throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public Di03p01(String args[]) {
		super.setTitle(Fun.Convert("OPASNO !!! - PUNJENJE VAGA U SVE TRGOVINE 5000-5999"));

		/* ---- // parametri - spremi parametre ---- */
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		/* ---- procitaj postavke ---- */
		try {
			// A failure here is only printed; each lookup below passes "N/A" as its second,
			// default argument.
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
		/* --- OPEN Database Connection --- */
		try {
			String databaseDriverName = dbDriver;
			// When loading the driver or connecting fails, con stays null and later database calls
			// throw inside their own catch blocks.
			Class.forName(databaseDriverName).newInstance();
			con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Must run after the connection step, because it queries through con.
		read_chk();

		DecimalFormat f_bropri = new DecimalFormat("#####0");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		DecimalFormat f_predznak = new DecimalFormat("0");
		w_bropriod = new JFormattedTextField(f_bropri);
		w_predznak = new JFormattedTextField(f_predznak);
		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));
		w_siftrg.setToolTipText(Fun.Convert("NE TREBA UNESTI NIŠTA:"));
		w_siftrg.setColumns(4);
		JLabel l_siftrg = new JLabel(Fun.Convert("Primka broj"));
		l_siftrg.setLabelFor(w_siftrg);

		w_bropriod.setToolTipText(Fun.Convert("Primka koju prihva?amo"));
		w_predznak.setToolTipText(Fun.Convert("Koli?inu množiti s -1 ( 0-ne 1 -da)"));
		// Integer.parseInt is not caught here, so a non-numeric company argument aborts
		// construction.
		Csiftrg = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(p_poduzece));

		Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));

		w_bropriod.setColumns(5);
		w_predznak.setColumns(1);

		// The run of spaces gives the label a starting width before any message is set.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every component, since GridBagLayout.setConstraints
		// stores a copy.
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default

		/* - text field-ovi --- */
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

		// REMAINDER lets the message label span the rest of row 4, centred under the field.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 4;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		/* - tekstic polja kraj --- */
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		/* --- LeftPane ----- */
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		/* --- Panel gumbi --- */
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		/* - dozvoljeno samo iz trgovine 5000 u 2014. godini ---- */
		if (p_trgovina.trim().compareTo("5000") != 0) {
			wok.setEnabled(false);
			w_siftrg.setEnabled(false);
			poruka.setText("MORAŠ BITI U TRGOVINI 5000 !!");
		}
		if (p_godina.trim().compareTo("2014") != 0) {
			wok.setEnabled(false);
			w_siftrg.setEnabled(false);
			poruka.setText("MORAŠ BITI U 2014. GODINI !!");

		}
		/* --- Panel gumbi zavrsi --- */
		/* --- Akcije kod gumbi --- */
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				w_filter = "";
				String por = "";
				String sql = "";
				// Eighteen parameter slots go to the confirmation dialog; slot 6 is first given a
				// program name and then overwritten with the operator.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp25p04_1";

				try {
					/* ------ parametri -------- */
					par[6] = p_operater;
					par[7] = w_bropriod.getText();
					par[8] = w_siftrg.getText();
					par[9] = w_predznak.getText().trim();

					/* ------ provjeri podatke (sifre moraju biti brojevi) -------- */
					Integer.parseInt(w_siftrg.getText().trim());
					Integer.parseInt(p_trgovina.trim());

					// No path in this handler enables Ok again, so one confirmed or refused
					// attempt uses up the button.
					wok.setEnabled(false);

					// Unlike the check that enabled Ok, this parse does not trim, so " 5000" would
					// throw here and be caught.
					if (Integer.parseInt(p_trgovina) > 4999) {
						por = "Prihvatiti primku " + w_siftrg.getText().trim() + " u  SVE trgovine od 5000 do 5999 "
								+ "\n ";
						if (FunDialog.DaNe_Kontrola_DialogS(null, por, con, par)) {
							// Both bounds are strict, so the query returns stores 5001 through
							// 5999 and not 5000 itself.
							sql = "select t1.siftrg    " + "from ttrgovin t1 " + "  where t1.poduzece = "
									+ p_poduzece + "   and siftrg > 5000 and siftrg<6000  " + " order by siftrg asc";
							Fun.MyDebug("--upit-->" + sql);
							Statement stmt_read = con.createStatement();
							ResultSet rs = stmt_read.executeQuery(sql);
							// Each row is only written to debug output; this loop changes no data.
							while (rs.next()) {
								Fun.MyDebug("----punim------>" + Fun.myGetInt(rs, "siftrg"));
							}
						} else {
							poruka.setText("Operacija prekinuta !! !!");
						}
					} else {
						poruka.setText("OVO SE MOŽE RADITI SAMO IZ TRGOVINA DIONE !!");
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		/* ------ pomoc ------- */
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				/* - help help --------- */
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Only Ok and help are placed in the button row.
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		/* ---- lijevi panel --- */
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	/**
	 * Action event handling methods
	 **/

	public void actionPerformed(ActionEvent e) {
	}

	/* ----- kopiranje vaga iz jedne trgovine u drugu ----- */
	private boolean obradi_all(int trgovina_iz, int trgovina_u) {
		// Inserts every tvage row of the source store under company 20, with trgovina_u spliced in
		// as the store column; source rows keep their own company value.
		try {
			PreparedStatement stmt = con.prepareStatement(
					/* ------- poduzece se forsira 20 ----- */
					"insert into tvage select poduzece ," + trgovina_u + "," + " sifvaga ," + " naziv_vage ,"
							+ " path " + "  from tvage where " + " poduzece = 20 and " + " siftrg =   " + trgovina_iz);

			// What this prints depends on the JDBC driver's toString.
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setText("exeption -  " + sqle.getMessage());
			return false;
		}

		// Runs only when the tvage insert succeeded; a failure here does not undo that earlier
		// insert in this method, and it returns false with the exception text in poruka.
		try {
			PreparedStatement stmt = con
					.prepareStatement(
					/* ------- poduzece se forsira 20 ----- */
					"insert into tvage_plu select poduzece ," + trgovina_u + "," + " sifvaga ," + " plu ," + " sifart ,"
							+ " opis " + "  from tvage_plu where " + " poduzece = 20 and " + " siftrg =   " + trgovina_iz);

			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setText("exeption -  " + sqle.getMessage());
			return false;
		}
		poruka.setText("Vage kopirane !  ");
		return true;
	}

	/**
	 * Repeats the constructor's argument and settings steps on this instance, then opens and shows
	 * a second window.
	 */
	public void main_1(String[] args) {

		/* ---- // parametri - spremi parametre ---- */
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Affects only frames created afterwards, so it has to come before the new Di03p01 below.
		JFrame.setDefaultLookAndFeelDecorated(true);
		/* ---- procitaj postavke ---- */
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

		// No separator is inserted, so pdfDirectory must end with one for a usable path.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		/* --- OPEN Database Connection --- */
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The new frame runs its own constructor, which reads the settings and opens a connection
		// of its own.
		frame = new Di03p01(args);
		// The con closed here is this instance's field, set above in main_1, not the new frame's
		// connection.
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
		frame.setSize(600, 230);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * Selects the company's tchk rows for program 'Mp25p01', ordered by the first three columns,
	 * and skips three rows. If a fourth row exists, its fifth column is parsed into w_skracena.
	 * With only two rows, the fourth next() returns false and the value stays 0. A non-numeric
	 * value is caught, and the method still returns true.
	 */
	private boolean read_chk() {
		String sql = "";
		try {
			sql = "select * from tchk where " + " poduzece     = " + p_poduzece + " and program  = 'Mp25p01' "
					+ " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			/* ---- cetvrti zapis nosi oznaku ---- */
			rs.next();
			rs.next();
			rs.next();
			if (rs.next()) {
				w_skracena = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Builds one instance with its own connection, then main_1 on it creates and shows a second
	 * frame; the first instance is never made visible here.
	 */
	public static void main(String args[]) {
		Di03p01 m = new Di03p01(args);
		m.main_1(args);
	}
}

/*
 * Copies the per-group rows of trobgrup_ctrl (group code with mar_min, mar_max and mar_pro) from a
 * shop whose code the user enters into the session's own shop p_trgovina. main stores the session
 * codes in static fields, reads settings through IniXml, opens the shared JDBC connection and then
 * builds the frame. Pressing OK first runs ctrl_sifpart and then insert_all. When both succeed,
 * the parent Mp18p02 reloads its data and this window closes. Closing the window through its frame
 * closes the shared connection.
 */
package hr.obradex.mpvp.mp18p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Swing form with the shop-code field, a status line and the OK, Clear and help buttons; it keeps
 * a back reference to the parent window it refreshes.
 */
public class Mp18p02_1 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	public static String w_prghelp = "Mp18p02_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Opened once in main and shared by every instance through the static field; the
	 * window-closing listener closes it.
	 */
	public static Connection con;
	public static String dateFormat = "dd.MM.yyyy";
	/**
	 * These session codes default to "0" so that the constructor's Integer.parseInt(p_poduzece)
	 * still works if main has not set them; main overwrites them from args[0] to args[6].
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	/**
	 * Per-window values taken from args[7] to args[9], or empty strings when args is shorter.
	 */
	public String p_sifskla = "";
	public String p_sifpart = "";
	public String p_datvaz = "";
	/**
	 * Status line: red text for errors, dark green after a successful copy.
	 */
	protected JLabel poruka;
	protected JLabel poruka1;
	public String werrmsg = "";
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_datvaz;
	public JFormattedTextField w_rabat;
	public JFormattedTextField w_dvo;
	public JFormattedTextField w_dalikomentar;
	public JTextArea w_komentar;
	public Tpartner_Combo Csifpart;
	public Ttrgovine_Combo Csifskla;

	Mp18p02_1 f1;
	Mp18p02 parent;

	public Mp18p02_1(String[] args, Mp18p02 prnt) {

		super.setTitle("Prihvat podataka o mar\u017eama po robnim grupama iz drugih trgovina");
		f1 = this;
		parent = prnt;
		try {
			// Any exception, such as ArrayIndexOutOfBoundsException when fewer than ten args are
			// passed, resets all three values to "" in the catch below.
			p_sifskla = args[7];
			p_sifpart = args[8];
			p_datvaz = args[9];
		} catch (Exception ep) {
			p_sifskla = "";
			p_sifpart = "";
			p_datvaz = "";
		}
		// inicijalizacija ...
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// dateFormat is static and set by main before the constructor runs, so the date field
		// follows the configured pattern; "dd.MM.yyyy" applies only if main never ran.
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_dvo = new DecimalFormat("##0");
		DecimalFormat f_rabat = new DecimalFormat("##0.00");
		DecimalFormat f_dalikomentar = new DecimalFormat("0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifskla = new JFormattedTextField(f_sifskla);
		w_datvaz = new JFormattedTextField(f_datum);
		w_rabat = new JFormattedTextField(f_rabat);
		w_dvo = new JFormattedTextField(f_dvo);
		w_dalikomentar = new JFormattedTextField(f_dalikomentar);
		w_komentar = new JTextArea(2, 50);
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");
		// Initial values make each field's getText return a number such as "0" instead of an empty
		// string, which the Integer.parseInt calls in ctrl_sifpart and insert_all need.
		w_sifpart.setValue(new Integer(0));
		w_sifskla.setValue(new Integer(0));
		w_datvaz.setValue(new java.util.Date());
		w_rabat.setValue(new Double(0.0));
		w_dvo.setValue(new Integer(0));
		w_dalikomentar.setValue(new Integer(0));
		// Each combo is bound to its text field and filtered by the company code; a non-numeric
		// p_poduzece makes Integer.parseInt throw here and the window is not built.
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		Csifskla = new Ttrgovine_Combo(w_sifskla, 15, Integer.parseInt(p_poduzece));
		JLabel w_sifpartLabel = new JLabel("Šifra partnera  ");
		JLabel w_sifsklaLabel = new JLabel("Šifra trgovine ");
		JLabel w_datvazLabel = new JLabel("Datum važenja ");		
		JLabel w_rabatLabel = new JLabel("Rabat ");
		JLabel w_dvoLabel = new JLabel("Rok plaćanja ");
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_sifsklaLabel.setLabelFor(w_sifskla);
		w_datvazLabel.setLabelFor(w_datvaz);
		w_rabatLabel.setLabelFor(w_rabat);
		w_dvoLabel.setLabelFor(w_dvo);
		w_sifpart.setToolTipText("Unosi se šifra poslovnog partnera");
		w_sifskla.setToolTipText("Unosi se šifra skladišta za koje se unosi ugovor");
		w_datvaz.setToolTipText("Datum važenja");
		w_rabat.setToolTipText("Rabat u postotku");
		w_dvo.setToolTipText("Broj dana do dospijeća");
		w_dalikomentar.setToolTipText("Da li štampati komentar na dokumentu");
		w_komentar.setToolTipText("Komentar na dokumentu");
		w_sifpart.setColumns(5);
		w_sifskla.setColumns(3);
		w_datvaz.setColumns(6);
		w_rabat.setColumns(4);
		w_dvo.setColumns(3);
		poruka1 = new JLabel(" ");
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Create Text controls.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5; // separacija horizontalna
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // use it component not grow
		// zeros for free space
		c.weightx = 0.0;
		c.weighty = 0.0;
		// Red sa sifrom trgovine
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifsklaLabel, c);
		textControlsPane.add(w_sifsklaLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifskla, c);
		textControlsPane.add(w_sifskla);
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifskla, c);
		textControlsPane.add(Csifskla);

		// Na dnu ispisuje tekst eventualne greske
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);
		c.gridwidth = GridBagConstraints.REMAINDER; // END row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		// Uokviruje u tanki ekvidistantni border
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		// Jos jedan panel
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		// Buttons
		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" "); // flushanje poruke
				String par[] = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp03p10_14";
				// Nothing is inserted unless the entered code is found by ctrl_sifpart, which also
				// writes its own message.
				if (ctrl_sifpart()) {
					par[6] = p_operater;
					par[7] = p_sifskla;
					par[8] = p_sifpart;
					par[9] = p_datvaz;
					// On success the parent reloads its table, row count and focus only after this
					// frame is hidden and disposed.
					if (insert_all()) {
						parent.citaj_podatke();
						f1.setVisible(false);
						f1.dispose();
						parent.clear_table();
						parent.citaj_podatke();
						parent.citaj_broj_stavke();
						parent.w_sifart.requestFocus();
					}else{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Dodavanje neuspje{no => Ugovor već postoji"));
					}	
				}
					
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		/*
		 * Pozivanje pdf dokumenta sa html help-om
		 */
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Builds the path helpDirectory + "/Mp18p02_1.pdf"; if the help directory option
				// was missing, helpDirectory is "N/A" and the path starts with it.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Glavni AddPane
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	/**
	 * Empty because every button registers its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Resets five fields to their startup values; the comment flag and comment text are left as
	 * they are, and the result is always true.
	 */
	private boolean clear_data() {
		w_sifpart.setValue(new Integer(0));
		w_sifskla.setValue(new Integer(0));
		w_datvaz.setValue(new java.util.Date());
		w_rabat.setValue(new Double(0.0));
		w_dvo.setValue(new Integer(0));		
		return true;
	}
	
	/**
	 * Returns true when tpartner has a row for the current company whose sifpart equals the number
	 * typed in the shop-code field. A missing row sets a red message and moves focus to the
	 * partner field. Non-numeric text or an SQL error only prints the exception and returns false,
	 * leaving the status line unchanged.
	 */
	private boolean ctrl_sifpart() {
		try {
			String sql = " select * from tpartner " + " where sifpart  = ?" + "   and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina nije prijavljena u partnerima ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			} else {
				rs.close();
				stmt_read.close();
				return true;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Reads every trobgrup_ctrl row of the current company and the entered source shop, and
	 * inserts a copy under shop p_trgovina with the same group code and values.
	 */
	private boolean insert_all() {
		try {
			String sql = "" + "select   t1.poduzece , t1.siftrg  , t1.sifrogr , t1.mar_min , t1.mar_max , t1.mar_pro " + "  from trobgrup_ctrl t1" + " where "
					+ "        t1.poduzece =  ?" + "  and   t1.siftrg   =  ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			PreparedStatement stmt = con.prepareStatement("" + "insert into trobgrup_ctrl" + " ( poduzece ,  siftrg   ,  sifrogr  ,  mar_min  ,  mar_max  ,  mar_pro    ) " + "values "
					+ "(?,?,?,?,?,?)");
			// Example: source shop 12 with groups 3 and 7, and p_trgovina "5", gives two inserts
			// (company, 5, 3, …) and (company, 5, 7, …).
			while (rs.next()) {
					stmt.setInt(1, Integer.parseInt(p_poduzece));
					stmt.setInt(2, Integer.parseInt(p_trgovina.trim()));
					stmt.setInt(3, Fun.myGetInt(rs, "sifrogr"));
					// The margins are read and stored as doubles, so fractional values are kept.
					stmt.setDouble(4, rs.getDouble("mar_min"));
					stmt.setDouble(5, rs.getDouble("mar_max"));
					stmt.setDouble(6, rs.getDouble("mar_pro"));					
					// A row whose insert throws is skipped and the loop goes on with the next row,
					// so one failing group does not stop the others.
					try {
						stmt.executeUpdate();
					} catch (Exception e) {
						continue;
					}
			}
			rs.close();
			stmt_read.close();
			// The success message is also shown when the source shop has no rows and nothing was
			// inserted.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	/**
	 * Called with the parent window; because of its two-argument signature the JVM does not use it
	 * as a program entry point.
	 */
	public static void main(String[] args, Mp18p02 prnt) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
			// A failure to load the settings is only printed; each option below then falls back to
			// its default, "N/A" for most of them.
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
			// Loads the configured JDBC driver class by name before asking DriverManager for a
			// connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		/*
		 * Podizanje glavnog dijela programa
		 */
		JFrame frame = new Mp18p02_1(args, prnt);
		// Any exception on close, including a null connection, is printed rather than rethrown.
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
		// Display the window.
		frame.setSize(700, 200);
		Fun.center(frame);
		frame.setVisible(true);
	}
}

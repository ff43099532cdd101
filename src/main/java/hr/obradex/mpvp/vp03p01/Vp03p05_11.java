/*
 * Builds a Swing window that asks for a from/to number range and, on Ok, passes the seven launch
 * arguments plus that range to Vp03p01_34.main in a 28-element string array. Each instance reads
 * settings through IniXml.opcije and opens its own JDBC connection in the constructor. It then
 * loads integer settings from column 5 of tchk rows before laying out the form. main builds one
 * instance, and its main_1 re-reads the settings, swaps in a fresh connection and builds a second
 * instance as the visible frame. That frame's close handler closes both connections.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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

public class Vp03p05_11 extends MyJFrame implements ActionListener {
	/**
	 * Used by the help button to build the path helpDirectory + "/" + w_prghelp + ".pdf"; with
	 * helpDirectory "help" this gives "help/Vp03p05_11.pdf".
	 */
	String w_prghelp = "Vp03p05_11";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	/**
	 * Opened in the constructor and replaced in main_1; if it is still null, read_chk and
	 * read_chk2 throw inside their try blocks, print the error and leave their fields at 0.
	 */
	Connection con;

	/**
	 * Joined without a separator in main_1, so pdfDirectory "out/" gives "out/Racuni_od_do_.pdf";
	 * the directory value must carry its own trailing separator.
	 */
	String naziv_liste = "Racuni_od_do_";
	String dateFormat = "dd/MM/yyyy";

	JFrame frame;

	/**
	 * These defaults last only until the constructor copies args[0] to args[6] over them.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	String w_filter = "";

	protected JLabel poruka;
	String werrmsg = "";

	JFormattedTextField w_broizdod;
	JFormattedTextField w_broizddo;

	int w_skracena = 0;

	/**
	 * Filled in row order from up to five tchk rows by read_chk; any slot with no matching row
	 * stays 0.
	 */
	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;

	int skraceni_prikaz = 0;

	/**
	 * args needs at least seven elements, or the constructor throws ArrayIndexOutOfBoundsException
	 * before any window exists.
	 */
	public static void main(String[] args) {
		Vp03p05_11 m = new Vp03p05_11(args);
                m.main_1(args);
	}

	/**
	 * The steps run in a set order: arguments first, then settings, then the connection, then the
	 * tchk reads, which need con and p_poduzece already set, and only then the widgets.
	 */
	public Vp03p05_11(String[] args) {
		super.setTitle("Štampa računa od - do");
		p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

		//Read ini file
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// A missing key yields "N/A"; for dbDriver this makes Class.forName throw, which is caught
		// below, so con stays null.
		helpDirectory = IniXml.opcije.get("helpDirectory",
				"N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {

			String databaseDriverName = dbDriver;
			// Loading the class by name registers the driver with DriverManager before
			// getConnection asks for a matching URL.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		read_chk();
		read_chk2();

		// Create the formatted text fields for the invoice range.
		DecimalFormat f_bropri = new DecimalFormat("#####0");

		w_broizdod = new JFormattedTextField(f_bropri);
		w_broizddo = new JFormattedTextField(f_bropri);
		w_broizdod.setValue(new Integer(0));
		w_broizddo.setValue(new Integer(0));

		// Create the labels.
		JLabel w_bropriodLabel = new JLabel(Fun.Convert(" Od računa   "));
		JLabel w_bropridoLabel = new JLabel(Fun.Convert(" do računa   "));

		// Associate the labels with the text fields.
		w_bropriodLabel.setLabelFor(w_broizdod);
		w_bropridoLabel.setLabelFor(w_broizddo);
		w_broizdod.setToolTipText(Fun.Convert("Račun od koje se listaju podaci"));
		w_broizddo.setToolTipText(Fun.Convert("Račun do kojeg se listaju podaci"));
		w_broizdod.setColumns(5);
		w_broizddo.setColumns(5);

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
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broizdod, c);
		textControlsPane.add(w_broizdod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broizddo, c);
		textControlsPane.add(w_broizddo);

		// The message label goes in row 2 from column 0 to the end of the row, centred, so it
		// shares that row with the range fields.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		//semi bottomPanel
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		//bottomPanel
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		//Register listener button - ok
		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				w_filter = "";

				// Holds 28 slots, all empty strings; only indices 0 to 10 are set below, and the
				// rest are passed on as "".
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				par[6] = "Vp03p05_1";

				// Indices 6 to 8 are set twice, and the second block wins: 6 is the operator, 7 is
				// p_skladiste, 8 is the "from" text, 9 is the fixed "5" and 10 is the "to" text.
				// With 100 and 250 entered, par[8] is "100" and par[10] is "250".
				try {
					par[6] = p_operater;
					par[7] = w_broizdod.getText();
					par[8] = w_broizddo.getText();

					par[6] = p_operater;
					par[7] = p_skladiste;
					par[8] = w_broizdod.getText();
					par[9] = "5";
					par[10] = w_broizddo.getText();

					// If this call throws, the catch prints the stack trace and the message label
					// is left unchanged.
					Vp03p01_34 ppp = new Vp03p01_34();
					ppp.main(par);

					// The label is reset only after Vp03p01_34.main returns normally.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		//Register listener button - clear
		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Clicking Clear leaves the fields and the message as they are.
				return;
			}
		});

		//Register listener button - help
		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// helpDirectory is read from the ini file in this constructor, so a frame built by
				// new Vp03p05_11(args) uses the configured help directory.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Only Ok and the help button are placed in the bottom row; they are laid out left to
		// right by the BoxLayout set next.
		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		//Main
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	/**
	 * Left empty; each button reacts through its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Runs on the instance made in main, after its constructor has already loaded settings and
	 * opened a connection.
	 */
	public void main_1(String[] args) {   
		p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);
                            
		//Read ini file
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory",
				"N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Built only here, so the instance created inside this method keeps sNameOfPdf as "".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {

			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Closes the connection opened by this instance's constructor before replacing it.
			if (con != null) {
				con.close();
			}
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// This builds a second frame, whose constructor parses args and opens its own connection
		// again; the close listener below closes both that connection and this instance's one.
		frame = new Vp03p05_11(args);

		// The two closes are in separate try blocks, so a failure closing the frame's connection
		// still lets this instance's connection be closed.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					((Vp03p05_11) frame).con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				try {

					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// The size is set before Fun.center is called, and the frame is shown last.
		frame.setSize(750, 250);
		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * Selects tchk rows for company p_poduzece and program 'Vp03p01_6', sorted by the first three
	 * columns, and parses column 5 of up to five rows in turn. A non-numeric value throws
	 * NumberFormatException; the catch prints it, and the slots filled before it keep their
	 * values. The method always returns true.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk where  poduzece     = "
					+ "?" + " and program  = 'Vp03p01_6' "
					+ " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				tip_racuna_1 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_2 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_3 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_4 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_5 = Integer.parseInt(rs.getString(5));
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
	 * Same query for program 'Vp03p01', but only column 5 of the first row is parsed into
	 * skraceni_prikaz; with no rows it stays 0. The method always returns true.
	 */
	private boolean read_chk2() {
		try {
			String sql = "select * from tchk where  poduzece     = "
					+ "?" + " and program  = 'Vp03p01' "
					+ " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				skraceni_prikaz = Integer.parseInt(rs.getString(5));
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

}

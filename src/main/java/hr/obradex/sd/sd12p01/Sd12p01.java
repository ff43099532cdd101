/*
 * Shows a small Swing window that changes the partner code on tdobav rows from an old value to a
 * new one, limited to the company, organisational unit and year given on the command line. main
 * copies seven positional arguments into the static p_ fields, loads options through IniXml, opens
 * the shared JDBC connection con and only then builds and shows the frame. The OK button calls
 * ins_partner, which first runs a SELECT with the same criteria and runs the UPDATE only if a row
 * is found; the number of rows changed goes into broj_slogova for the status label. Clear sets
 * both fields to 0, Help passes the help PDF path to Fun.run, and closing the window closes con.
 */
package hr.obradex.sd.sd12p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class-level actionPerformed is empty; each button has its own anonymous listener instead.
 */
public class Sd12p01 extends MyJFrame implements ActionListener {
	/**
	 * One integer-only format shared by both code fields.
	 */
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF; with helpDirectory "/h" the Help button builds "/h/Sd12p01.pdf".
	 */
	public static String w_prghelp = "Sd12p01";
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
	 * Set in main before the frame is built, used by ins_partner and closed when the window
	 * closes.
	 */
	public static Connection con;
	/**
	 * These parameters keep "0" (or "" for the operater) until main overwrites them from args[0]
	 * to args[6].
	 */
	public static String p_poduzece = "0"; // parametar : poduzece
	public static String p_nivo = "0"; // parametar : nivo
	public static String p_skladiste = "0"; // parametar : skladiste
	public static String p_trgovina = "0"; // parametar : trgovina
	public static String p_godina = "0"; // parametar : godina
	public static String p_status = "0"; // parametar : status
	public static String p_operater = ""; // parametar : operater
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifpart1;
	/**
	 * Holds the count from the last executeUpdate; it changes only when the old code was found.
	 */
	int broj_slogova=0;

	JPanel textControlsPane = null;

	public Sd12p01() {
		super.setTitle("Promijena partnera !");
		setSize(300, 200);		
		Fun.center(this);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Without grouping the field shows 12345 rather than 12,345, which matters because
		// ins_partner reads getText with Integer.parseInt.
		cijeli_brojevi.setGroupingUsed(false); // djelomicno pomaze sa tisucitim separatorom.

		w_sifpart = new JFormattedTextField(cijeli_brojevi);
		w_sifpart1 = new JFormattedTextField(cijeli_brojevi);
		

		// The labels for the components.
		JLabel w_sifpartLabel = new JLabel("Šifra partnera - stara: ");
		JLabel w_sifpart1Label = new JLabel("Šifra partnera - nova: ");

		// Associate the labels with the JTextFields.
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_sifpart1Label.setLabelFor(w_sifpart1);

		w_sifpart.setToolTipText("Unosi se stara šifra poslovnog partnera");
		w_sifpart1.setToolTipText("Unosi se nova šifra poslovnog partnera");

		w_sifpartLabel.setDisplayedMnemonic('I');
		w_sifpart.setColumns(5);
		w_sifpart1.setColumns(5);

		this.poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Labels go in column 0, aligned right; the fields below go in column 1, aligned left.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);
		
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart1Label, c);
		textControlsPane.add(w_sifpart1Label);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart1, c);
		textControlsPane.add(w_sifpart1);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 15 just puts the message under rows 0 and 1, since empty grid rows take no space.
		c.gridy = 15;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);


		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Blanking the message first lets the failure branch see whether ins_partner
				// already set its own text; only if it is still blank is the generic text shown.
				poruka.setText(" ");
				if (ins_partner()) {
					poruka.setForeground(Color.green.darker());
					poruka.setText("Promijenjeno " + broj_slogova + " slogova ");
					clear_data();
				} else {
					poruka.setForeground(Color.red);
					if (poruka.getText().trim().length() == 0)
						poruka.setText(Fun.Convert("Dodavanje neuspje{no => ve} postoji partner sa tom {ifrom"));
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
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

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {

	}

	private boolean clear_data() {
		// Clears both codes by showing 0 in each field.
		w_sifpart.setValue(new Integer(0));
		w_sifpart1.setValue(new Integer(0));
		return true;
	}

	private boolean ins_partner() {
		try {
			// stara sifra partnera se veze kao parametar
			int staraSifra = Integer.parseInt(w_sifpart.getText());
			PreparedStatement stmt = con
					.prepareStatement("update tdobav set sifpart  = ?  where sifpart  = ?"
							+ " and oj = ?"
							+ " and godina = ?"
							+ "  and poduzece = ?");

			// The existence check uses the same four criteria as the UPDATE, so the UPDATE runs
			// only when at least one matching row exists.
			String sql = "select * from tdobav where sifpart = ?"
					+ " and oj = ?"
					+ " and godina = ? and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, staraSifra);
			// p_trgovina is bound to the oj column; godina and poduzece are bound as the strings
			// given on the command line.
			stmt_read.setString(2, p_trgovina);
			stmt_read.setString(3, p_godina);
			stmt_read.setString(4, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			boolean nadjen = rs.next();
			if (nadjen) {
				// The new code is parsed only in the found branch; text that is not a number
				// throws here and the method returns false.
				stmt.setInt(1, Integer.parseInt(w_sifpart1.getText()));
				stmt.setInt(2, staraSifra);
				stmt.setString(3, p_trgovina);
				stmt.setString(4, p_godina);
				stmt.setString(5, p_poduzece);
				// For example, three rows with the old code in that oj, year and company give 3,
				// shown as "Promijenjeno 3 slogova".
				broj_slogova = stmt.executeUpdate();
			} else {
				poruka.setForeground(Color.red);
				// This text tells the OK handler not to replace the message with its generic one.
				poruka.setText(Fun.Convert("Mijenjanje neuspje\u0161no => ne postoji partner sa tom \u0161ifrom"));
			}
			rs.close();
			stmt.close();
			stmt_read.close();
			// A false result comes from an exception or from a missing partner.
			return nadjen;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	public static void main(String[] args) {
		// At least seven arguments are needed; with fewer, ArrayIndexOutOfBoundsException is
		// thrown before any window appears.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			// A failure to load options is only printed, and the lookups below then fall back to
			// "N/A".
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
			// Loads the driver class named in the options before DriverManager is asked for a
			// connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		Sd12p01 frame = new Sd12p01();
		// Closes the shared connection when the user closes the window; failures are only printed.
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

		frame.setVisible(true);

	}
}

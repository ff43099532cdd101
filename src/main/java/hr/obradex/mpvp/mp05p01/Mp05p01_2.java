/*
 * Shows one tpoduzece row, keyed by the company number in args[2] and the year in args[1], and
 * lets the user change its name and status. The constructor reads settings from IniXml.opcije,
 * opens the JDBC connection kept in con, loads columns 3 and 4 of the row into the form and lays
 * it out; con is closed when the window closes. The OK button runs ctrl_pod first, then upd_pod,
 * and after a successful update asks the parent to refresh through pomrefresh. The help button
 * hands a PDF path under helpDirectory to Fun.run.
 */
package hr.obradex.mpvp.mp05p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Edit form frame; its own actionPerformed returns at once, and each button uses an anonymous
 * listener instead.
 */
public class Mp05p01_2 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping turned off, shared by the company, year and status fields, so
	 * their text stays a plain digit string such as "1500" that Integer.parseInt in ctrl_pod and
	 * upd_pod can read back.
	 */
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF; with helpDirectory "help" the help button opens
	 * "help/Mp05p01_2.pdf".
	 */
	public String w_prghelp = "Mp05p01_2";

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
	 * Single connection opened in the constructor and used by both the initial read and upd_pod;
	 * it stays open until the windowClosing listener closes it.
	 */
	public Connection con;
	/**
	 * Message line shared by the constructor and the handlers: red text for errors, darker green
	 * for a successful update.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_godina;
	public JFormattedTextField w_naziv;
	public JFormattedTextField w_status;

	JButton wok = null;
	Mp05p01_2 f1;
	/**
	 * Owning window; may be null, in which case the refresh after an update is skipped.
	 */
	Mp05p01 parent = null;


	/**
	 * args[1] must hold the year and args[2] the company number; both are also parsed outside any
	 * try, so a missing or non-numeric value throws out of the constructor.
	 */
	public Mp05p01_2(String[] args, Mp05p01 prnt) {
		this.setTitle(Fun.Convert("Mijenjanje poduze}a"));
		parent = prnt;
		f1 = this;

		this.setSize(550, 240);

		// CITAS INI.XML
		try {
			// A failed load is only printed; the lookups below still run, each passing "N/A" as
			// its second argument.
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

		// OTVARAS KONEKCIJU NA BAZU
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// If the driver or connection fails, con stays null and the read below throws, so the
			// window shows an error message.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		w_godina = new JFormattedTextField(cijeli_brojevi);
		w_naziv = new JFormattedTextField();
		w_status = new JFormattedTextField(cijeli_brojevi);

		JLabel w_poduzeceLabel = new JLabel(Fun.Convert("[ifra poduze}a : "));
		JLabel w_godinaLabel = new JLabel(Fun.Convert("Godina : "));
		JLabel w_nazivLabel = new JLabel(Fun.Convert("Naziv poduze}a : "));
		JLabel w_statusLabel = new JLabel(Fun.Convert("Status : "));

		w_poduzeceLabel.setLabelFor(w_poduzece);
		w_godinaLabel.setLabelFor(w_godina);
		w_nazivLabel.setLabelFor(w_naziv);
		w_statusLabel.setLabelFor(w_status);

		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze}a"));
		w_godina.setToolTipText(Fun.Convert("Godina za koju se unose podaci"));
		w_naziv.setToolTipText(Fun.Convert("Naziv poduze}a"));
		w_status.setToolTipText(Fun.Convert("Staus godina 0 - otvorena, 1 -zatvorena"));

		// The key fields get the same numbers the query below uses; because they are made
		// read-only further down, upd_pod later parses back exactly these keys.
		w_poduzece.setValue(new Integer(Integer.parseInt(args[2])));
		w_godina.setValue(new Integer(Integer.parseInt(args[1])));

		poruka = new JLabel(" ");

		// OCITAJ PODATKE O PODUZECU
		try {
			int wpom = Integer.parseInt(args[2]);
			int wpom1 = Integer.parseInt(args[1]);

			String sql = "select * from tpoduzece"
					+ " where poduzece = " + wpom + " and "
					+ "godina  = " + wpom1;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				// Column 3 is read as the name and column 4 as the status, so this depends on the
				// column order of tpoduzece; a null name or a non-numeric status throws and an
				// error message is shown.
				w_naziv.setValue(rs.getString(3).trim());
				w_status.setValue(new Integer(Integer.parseInt(rs.getString(4))));

			} else {
				// With no matching row the name and status stay empty, so pressing OK stops in
				// ctrl_pod at the name check.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Podaci misteriozno nestali poduzece "
						+ w_poduzece.getText().trim() + " ne postoji !"));
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setText(Fun.Convert("Gre{ka kod ~itanja podataka !"));
		}

		w_poduzece.setColumns(5);
		w_godina.setColumns(5);
		w_naziv.setColumns(35);
		w_status.setColumns(2);

		// Only name and status are editable, so the update's WHERE clause targets the row that was
		// loaded.
		w_poduzece.setEditable(false);
		w_godina.setEditable(false);

		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// - - - - - - - - - - - - - - - - - - - - - - - -
		JPanel textControlsPane = new JPanel();
		// Labels go in column 0 anchored EAST and fields in column 1 anchored WEST, one pair per
		// row 0 to 3; GridBagLayout gives empty rows no height, so the message at row 14 sits
		// directly under row 3.
		GridBagLayout gridbag = new GridBagLayout();

		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_poduzeceLabel, c);
		textControlsPane.add(w_poduzeceLabel);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_godinaLabel, c);
		textControlsPane.add(w_godinaLabel);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazivLabel, c);
		textControlsPane.add(w_nazivLabel);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_statusLabel, c);
		textControlsPane.add(w_statusLabel);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_godina, c);
		textControlsPane.add(w_godina);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_naziv, c);
		textControlsPane.add(w_naziv);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_status, c);
		textControlsPane.add(w_status);

		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// - - - - - - - - - - - - - - - - - - - - - - - -
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		// definiraj gumbove
		wok = new JButton("OK");

		JButton wcancel = new JButton(Fun.Convert("Clear"));

		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Clears the previous message so each press shows only its own outcome.
				poruka.setText(" ");
				// The update runs only after validation passes, and the success text is shown only
				// if upd_pod returned true.
				if (ctrl_pod()) {
					if (!upd_pod()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Podaci nisu promijenjeni !"));
						return;
					}
					if (parent != null) {
						parent.pomrefresh();
						
					}
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci pormijenjeni !"));
				}
			}
		});

		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// The path is rebuilt on each press from helpDirectory; exceptions from Fun.run
				// are only printed.
				String[] ppp = { helpDirectory + "/"
						+ w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		p.add(wok);

		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// .................................................

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		Fun.center(this);

	}

	/**
	 * Satisfies ActionListener; the buttons here use their own listeners, so this body is empty.
	 */
	public void actionPerformed(ActionEvent e) {
		return;

	}

	/**
	 * Checks in order: a non-blank name, then a status that Integer.parseInt accepts as typed,
	 * then a status of 0 or 1. "1" passes, "2" parses but fails the range check, and " 1" with a
	 * space fails the parse; each failure focuses the field, shows a red message and returns
	 * false.
	 */
	private boolean ctrl_pod() {
		int wstat;
		if (w_naziv.getText().trim().length() == 0) {
			w_naziv.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos naziva poduze\u017ea obavezan"));
			return false;
		}
		try {
			wstat = Integer.parseInt(w_status.getText());
		} catch (NumberFormatException e) {
			w_status.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Status mo`e biti samo 0-otvoren  i 1-zatvoren "));
			return false;
		}
		if (w_status.getText().trim().length() == 0) {
			w_status.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Status mo`e biti samo 0-otvoren  i 1-zatvoren "));
			return false;
		}
		if (wstat < 0 || wstat > 1) {
			w_status.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Status mo`e biti samo 0-otvoren  i 1-zatvoren "));
			return false;
		}
		return true;
	}

	private boolean upd_pod() {

		try {
			int wpom = Integer.parseInt(w_poduzece.getText());
			int wpom1 = Integer.parseInt(w_godina.getText());

			PreparedStatement stmt = con
					.prepareStatement("update tpoduzece "
							+ " set naziv =  ? , status =  ?"
							+ " where poduzece = " + wpom + " and "
							+ " godina = " + wpom1);
			// The name is stored as typed, untrimmed; ctrl_pod trimmed it only to test for
			// blankness.
			stmt.setString(1, w_naziv.getText());
			stmt.setInt(2, Integer.parseInt(w_status.getText()));
			// executeUpdate returns the row count; 0 means no row has this company and year, and
			// the caller then reports the data as unchanged.
			int wcount = stmt.executeUpdate();
			stmt.close();
			if (wcount == 0) {
				return false;
			}

			// After a successful update the editable fields and OK are disabled, so this window
			// cannot send a second update.
			w_naziv.setEnabled(false);
			w_status.setEnabled(false);
			wok.setEnabled(false);

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Takes a second parameter, so it is not the JVM's entry point; callers invoke it directly to
	 * build and show the window for a given parent.
	 */
	public static void main(String[] args, Mp05p01 prnt) {
		Mp05p01_2 tf = new Mp05p01_2(args, prnt);
		tf.setVisible(true);
	}

}

/*
 * Shows one tpoduzece row, keyed by the company number in args[2] and the year in args[1],
 * read-only, and deletes it on request. The constructor reads settings from IniXml.opcije, opens
 * the JDBC connection kept in con, loads columns 3 and 4 into the form and lays it out; con is
 * closed when the window closes. The "Brisati" button calls del_prg and reacts to its boolean
 * result, while the help button hands a PDF path under helpDirectory to Fun.run.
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
 * Delete form frame; its own actionPerformed returns at once, and each button uses an anonymous
 * listener.
 */
public class Mp05p01_3 extends MyJFrame implements ActionListener {
	/**
	 * Integer format without grouping for the company, year and status fields, so the key text
	 * stays plain digits like "1500" that del_prg can parse.
	 */
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF, opened as helpDirectory + "/Mp05p01_3.pdf".
	 */
	public String w_prghelp = "Mp05p01_3";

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
	 * Connection opened in the constructor, used by the initial read and by del_prg, and closed by
	 * the windowClosing listener, which ignores any exception.
	 */
	public Connection con;
	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_godina;
	public JFormattedTextField w_naziv;
	public JFormattedTextField w_status;

	Mp05p01_3 f1;
	/**
	 * Owning window; may be null, in which case no refresh follows a delete.
	 */
	Mp05p01 parent = null;

	/**
	 * args[1] is the year and args[2] the company number; both are parsed outside a try, so a
	 * missing or non-numeric value throws out of the constructor.
	 */
	public Mp05p01_3 (String[] args, Mp05p01 prnt) {
		this.setTitle(Fun.Convert("Brisanje poduze}a"));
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
			// If the connection fails, con stays null; the read below then throws and the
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

		// These values are both shown and later parsed back by del_prg, so they decide which row
		// gets deleted.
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
				// Column 3 is the name and column 4 the status in tpoduzece's column order; a null
				// name or a non-numeric status throws and an error message is shown.
				w_naziv.setValue(rs.getString(3).trim());
				w_status.setValue(new Integer(Integer.parseInt(rs.getString(4))));

			} else {
				// The key fields still hold the requested values, so pressing the delete button
				// removes nothing and the failure message is shown.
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

		w_poduzece.setEditable(false);
		w_godina.setEditable(false);
		// All four fields are read-only: the form only displays the row, and the delete depends
		// solely on company and year.
		w_naziv.setEditable(false);
		w_status.setEditable(false);

		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// - - - - - - - - - - - - - - - - - - - - - - - -
		JPanel textControlsPane = new JPanel();
		// Same grid as the edit form: labels in column 0 anchored EAST, fields in column 1
		// anchored WEST, rows 0 to 3, and the message at row 14, which lands right below row 3
		// because GridBagLayout gives empty rows no height.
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
		JButton wok = new JButton("Brisati");

		JButton wcancel = new JButton(Fun.Convert("Clear"));

		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Mnemonic B matches the first letter of the button text.
		wok.setMnemonic(KeyEvent.VK_B);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Clears the previous message so each press shows only its own outcome.
				poruka.setText(" ");
				// The parent refresh, the success text and disabling the button happen only when
				// the delete removed a row.
				if (!del_prg()) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Podaci nisu brisani !"));
					return;
				}
				if (parent != null) {
					parent.pomrefresh();
					
				}
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci brisani !"));
				// The row is already gone, so disabling the button stops a second delete request
				// from this window.
				wok.setEnabled(false);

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
	 * Satisfies ActionListener; the buttons use their own listeners, so this body is empty.
	 */
	public void actionPerformed(ActionEvent e) {
		return;

	}

	/**
	 * Deletes every tpoduzece row matching the company and year. It returns false when no row
	 * matched, and returns false and prints the error on any failure, including an empty key field.
	 */
	private boolean del_prg() {

		try {
			int wpom = Integer.parseInt(w_poduzece.getText());
			int wpom1 = Integer.parseInt(w_godina.getText());

			// Both keys are ints parsed just above, so they go straight into the statement text,
			// e.g. "where poduzece = 12 and  godina = 1500", and no parameters are bound.
			PreparedStatement stmt = con
					.prepareStatement("delete from  tpoduzece"
							+ " where poduzece = " + wpom + " and "
							+ " godina = " + wpom1);
			int deleted = stmt.executeUpdate();
			stmt.close();

			// One removed row gives true; 0, when the key no longer exists, gives false and the
			// caller shows its failure message.
			return deleted > 0;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Not the JVM entry point because of the second parameter; callers use it to build and show
	 * the delete window for a given parent.
	 */
	public static void main(String[] args, Mp05p01 prnt) {
		Mp05p01_3 tf = new Mp05p01_3(args, prnt);
		tf.setVisible(true);
	}

}

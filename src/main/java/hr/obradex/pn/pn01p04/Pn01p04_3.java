/*
 * Shows one row of p_prsredvrs, passed in by the caller as code and description, in a read-only
 * window and deletes it on request. The constructor loads settings from IniXml.opcije, opens a
 * JDBC connection held in con for the window's lifetime, and builds the form. The delete button
 * runs del_prsrvrs on that connection and, only when it succeeds, calls pomrefresh on the Pn01p04
 * parent. Closing the window closes the connection, and the help button opens a PDF named after
 * w_prghelp in the configured help directory.
 */
package hr.obradex.pn.pn01p04;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Pn01p04_3 extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off, so code 1234 is shown as 1234 rather than 1,234;
	 * this matters because del_prsrvrs puts the field's displayed text straight into its delete
	 * statement.
	 */
	private NumberFormat cijeli_brojevi;
	String w_prghelp = "Pn01p04_1";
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
	 * Opened once in the constructor and used by del_prsrvrs; stays null if the connection attempt
	 * fails, in which case every delete ends in the error branch.
	 */
	Connection con;
	// parametri pozivatelja
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";
	JLabel poruka;
	String werrmsg = "";
	JFormattedTextField w_sifprsrvrs, w_opis;
	JButton wok;

	/**
	 * Caller whose pomrefresh is invoked after a successful delete.
	 */
	Pn01p04 parent;

	Pn01p04_3 frame;

	// konstruktor
	// @param args
	// 0- poduzece
	// 1- nivo
	// 2- skladiste
	// 3- trgovina
	// 4- godina
	// 5- status
	// 6- operater
	// 7- sifra vrste prijevoznog sredstva
	// 8- opis

	public Pn01p04_3(String[] args, Pn01p04 prnt) {

		super.setTitle(Fun.Convert("Brisanje vrste prijevoznog sredstva"));
		this.frame = this;
		parent = prnt;

		// args must hold at least nine entries, indexes 0 to 8 as listed above; a shorter array
		// throws ArrayIndexOutOfBoundsException here or at args[7] and args[8] below.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {

			// Runs before any lookup in IniXml.opcije; a failure is only printed and the lookups
			// below still run, each missing key yielding N/A.
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije
				.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije
				.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory",
				"N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// db
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// uspostavi vezu s bazom
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before DriverManager is asked for a connection;
			// any failure is printed, con stays null and the window is still built.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ... Listen for window close events.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// zatvori vezu s bazom
				try {

					// If the connection was never opened, con is null and the resulting exception
					// is caught and printed, so the window still closes.
					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});

		setSize(600, 300);
		Fun.center(this);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		/**
		 * w_sifprsrvrs w_opis
		 */
		w_sifprsrvrs = new JFormattedTextField(cijeli_brojevi);
		w_opis = new JFormattedTextField();
		// Placeholder values, replaced below by the caller's code and description.
		w_sifprsrvrs.setValue(new Integer(0));
		w_opis.setValue(new String(""));
		JLabel l_sifprsrvrs = new JLabel(Fun.Convert("Šifra"));
		JLabel l_opis = new JLabel(Fun.Convert("Opis"));
		l_sifprsrvrs.setLabelFor(w_sifprsrvrs);
		l_opis.setLabelFor(w_opis);
		w_sifprsrvrs.setToolTipText(Fun
				.Convert("Šifra vrste prijevoznog sredstva"));
		w_opis.setToolTipText(Fun.Convert("Opis vrste prijevoznog sredstva"));

		// vrijednosti iz poziva
		w_sifprsrvrs.setValue(new Integer(Integer.parseInt(args[7])));
		w_opis.setValue(new String(args[8]));

		// Both fields are read-only, so the row to delete is fixed by the caller and cannot be
		// retyped here.
		w_sifprsrvrs.setEditable(false);
		w_opis.setEditable(false);
		w_sifprsrvrs.setColumns(5);
		w_opis.setColumns(35);

		// Starts as a single space rather than empty so the label already occupies a text line
		// before any message appears.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		/**
		 * Text controls pane
		 */
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE; // nece rastezati

		c.weightx = 0.0;
		c.weighty = 0.0;

		/**
		 * Fill label column
		 */
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprsrvrs, c);
		textControlsPane.add(l_sifprsrvrs);


		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_opis, c);
		textControlsPane.add(l_opis);


		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprsrvrs, c);
		textControlsPane.add(w_sifprsrvrs);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opis, c);
		textControlsPane.add(w_opis);



		
		/*== komunikacij s korisnikom ==*/
		c.gridwidth = GridBagConstraints.REMAINDER;// end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 14 only places the message below the two field rows; GridBagLayout gives the empty
		// rows 2 to 13 no height, so the label sits directly under the description, spanning both
		// columns.
		c.gridy = 14;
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

		/**
		 * Buttons
		 */
		wok = new JButton("Obriši");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Clears the previous message first; pomrefresh is called only when del_prsrvrs
				// returns true.
				poruka.setText(" ");
				if (del_prsrvrs())
					parent.pomrefresh();

			}
		});

		// help
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Path is helpDirectory, a slash, w_prghelp and .pdf; with helpDirectory set to
				// help this gives help/Pn01p04_1.pdf, and with the key missing N/A/Pn01p04_1.pdf.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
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

		/**
		 * Content pane
		 */
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	/**
	 * Nista
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * clear data fields.
	 */

	private boolean clear_data() {

		// Resets the code to 0, the description to empty and the message to a single space; always
		// returns true.
		w_sifprsrvrs.setValue(new Integer(0));
		w_opis.setValue(new String(""));
		poruka.setText(new String(" "));

		return true;
	}

	/**
	 * delete the row from database.
	 */

	
	private boolean del_prsrvrs() {

		try {

			// The statement is built from the code field's text, so with code 17 it reads delete
			// from p_prsredvrs where sifprsrvrs = 17.
			String selQuery = "delete from  p_prsredvrs     " + "where       sifprsrvrs  =  "
					+ w_sifprsrvrs.getText().trim();

			PreparedStatement stmt = con.prepareStatement(selQuery);
			stmt.executeUpdate();
			stmt.close();
			poruka
					.setText(Fun.Convert("Vrsta prijevoznog sredstva obrisana."));
			// Success is shown in dark green; the error branch sets red again because the label
			// keeps whatever colour the last outcome set.
			poruka.setForeground(Color.green.darker());

			// After a successful delete the button stays disabled for the rest of this window's
			// life, so the same code cannot be submitted again.
			wok.setEnabled(false);
			
			return true;

		} catch (Exception sqle) {
			// Any failure, including a null con, is reported in the message label with the
			// exception text and returns false, so the parent is not refreshed.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setText(Fun.Convert("Gre{ka pri brisanju: ") + sqle.getMessage());
			poruka.setForeground(Color.red);
			return false;
		}
	}


	/**
	 * Takes the same nine-entry args as the constructor and shows the window; because of the extra
	 * Pn01p04 parameter the JVM does not use it as a program start.
	 */
	public static void main(String[] args, Pn01p04 prnt) {

		Pn01p04_3 tf = new Pn01p04_3(args, prnt);
		tf.setVisible(true);
	}

}

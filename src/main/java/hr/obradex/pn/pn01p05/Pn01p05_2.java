/*
 * Shows a form for changing the description of one existing row in p_putsvh, chosen by an integer
 * key that the caller passes in. The constructor loads settings through IniXml, opens the JDBC
 * connection kept in con, fills the fields from args[7] and args[8], locks the key field and wires
 * the buttons. The change button runs mje_putsvh and calls pomrefresh on the opening Pn01p05 only
 * when that returns true. After a successful change the form blocks further edits, and the
 * connection is closed when the window closes.
 */
package hr.obradex.pn.pn01p05;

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

public class Pn01p05_2 extends MyJFrame implements ActionListener {
	/**
	 * Integer format without grouping, so the key text contains digits only; that text is later
	 * placed directly into the update statement.
	 */
	private NumberFormat cijeli_brojevi;
	String w_prghelp = "Pn01p05_1";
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
	 * Opened in the constructor and used by mje_putsvh; the window listener closes it.
	 */
	Connection con;
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";

	JLabel poruka;
	String werrmsg = "";
	JFormattedTextField w_sifsvh;
	JFormattedTextField w_opis;
	JButton wcancel;
	JButton wok;
	Pn01p05 parent;
	Pn01p05_2 frame;

	/**
	 * Needs args with at least nine elements: seven context values, then the key as a decimal
	 * integer string and the current description. A non-numeric args[7] makes Integer.parseInt
	 * throw out of the constructor.
	 */
	public Pn01p05_2(String[] args, Pn01p05 prnt) {
		super.setTitle(Fun.Convert("Izmjena svrhe putovanja"));
		
		frame = this;
		parent  = prnt;

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// Inicijalizacija database parametara
		try {
			// Settings must be loaded before the opcije lookups below, each of which passes "N/A"
			// as its default.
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

		// Konekcija na database
		try {
			// Loads the driver class by name so that DriverManager can serve dbUrl.
			String databaseDriverName = dbDriver;
			// If the connection fails, con stays null and mje_putsvh fails inside its try block,
			// showing the error in the form.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// Closes the shared connection when the window closes; if there is no
					// connection, the exception is caught and printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		setSize(600, 300);
		Fun.center(this);

		// Create a formatted text field for an integer.
		// A NumberFormatter is used to paint the text field.
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_sifsvh = new JFormattedTextField(cijeli_brojevi);
		w_opis = new JFormattedTextField();

		// Default values
		w_sifsvh.setValue(new Integer(0));
		w_opis.setValue(new String(""));

		// Labels to identify the fields
		JLabel l_sifsvh = new JLabel(Fun.Convert("\u0160ifra"));
		JLabel l_opis = new JLabel(Fun.Convert("Opis"));

		// Tooltips
		l_sifsvh.setLabelFor(w_sifsvh);
		l_opis.setLabelFor(w_opis);
		w_sifsvh.setToolTipText(Fun.Convert("\u0160ifra svrhe putovanja"));
		w_opis.setToolTipText(Fun.Convert("Opis svrhe putovanja"));

		// Populate
		w_sifsvh.setValue(new Integer(Integer.parseInt(args[7])));
		w_opis.setValue(new String(args[8]));

		// The key is read-only because it decides which row the update changes; only the
		// description can be edited.
		w_sifsvh.setEditable(false);

		// Set columns
		w_sifsvh.setColumns(5);
		w_opis.setColumns(35);

		// Label for messages
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// ********************************RASPORED
		// polja UNOS-a*********************************//
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// Labels go in column 0, aligned right, and inputs in column 1, aligned left, with one
		// reused constraints object.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifsvh, c);
		textControlsPane.add(l_sifsvh);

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
		gridbag.setConstraints(w_sifsvh, c);
		textControlsPane.add(w_sifsvh);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opis, c);
		textControlsPane.add(w_opis);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 14 with REMAINDER width places the message under both columns; the empty rows
		// between get no height.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();

		//					********** button dio**************
		wok = new JButton("Izmijeni");
		wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Set mnemonics
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);


		//					********AKCIJE**********
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
						poruka.setText(" ");
							// The parent is refreshed only when the update succeeded.
							if (mje_putsvh()) {
								parent.pomrefresh();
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
				// Builds the help file path from helpDirectory and w_prghelp and hands it to
				// Fun.run; exceptions are only printed.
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
        //Lay out the panel.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);	
        
		// Glavni panel
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Empties only the description and the message; the key stays because it is fixed for this
	 * form.
	 */
	private boolean clear_data() {
		w_opis.setValue(new String(""));
		poruka.setText(new String(" "));

		return (true);
	}

	// *****************************************************************************************
	// DATABASE OPERATIONS *****************
	// *****************************************************************************************

	// ---------------------------------------------------------
	// PURPOSE: update record
	// Incoming parameters: no
	// Outgoing parameters: no
	// ---------------------------------------------------------
	private boolean mje_putsvh() {

		try {

			// The new description is bound as a parameter, while the key's trimmed text is
			// appended to the SQL, so the where clause reads, for example, "sifsvh = 12".
			PreparedStatement stmt = con.prepareStatement("update p_putsvh         " + 
					"set    opis        =  ?" +
					" where  sifsvh      =    " + w_sifsvh.getText().trim());


			stmt.setString(1, w_opis.getText());

			stmt.executeUpdate();
			stmt.close();

			poruka.setText(Fun.Convert("Svrha putovanja izmijenjena."));
			poruka.setForeground(Color.green.darker());
			// After a success the description becomes read-only and both the change and clear
			// buttons are disabled, so one form allows at most one successful update; help stays
			// active.
			w_opis.setEditable(false);
			wcancel.setEnabled(false); 
			wok.setEnabled(false);
			
			return (true);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			// The exception text is appended to the message so the cause shows in the form, and
			// returning false means the parent is not refreshed.
			poruka.setText("Svrha putovanja nije izmijenjena: " + sqle.getMessage());
			return (false);
		}

	}

	// *****************************************************************************************
	// END DATABASE OPERATIONS *****************
	// *****************************************************************************************

	// *****************************************************************************************
	// COMMON METHODS *****************
	// *****************************************************************************************
	public static void main(String[] args, Pn01p05 prnt) {
			// Not a JVM entry point, because of its extra parameter; it builds the form for the
			// given parent and shows it.
			Pn01p05_2 tf = new Pn01p05_2(args, prnt);
			tf.setVisible(true);
	}

}

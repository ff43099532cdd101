/*
 * Shows a form for adding one row to table p_putsvh. A row is an integer key typed into w_sifsvh
 * plus a free-text description in w_opis. The constructor loads settings through IniXml, opens a
 * JDBC connection that con keeps for the life of the window, builds the layout and wires the
 * buttons. The add button runs ctrl_putsvh, and only if that passes does it call ins_putsvh and
 * then pomrefresh on the Pn01p05 that opened the form. Messages go to the poruka label, red for
 * errors and dark green for success, and the connection is closed when the window closes.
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
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Pn01p05_1 extends MyJFrame implements ActionListener {
	/**
	 * Integer-only format with grouping turned off, so a key such as 1234 is shown and read back
	 * as "1234" rather than with a locale separator; the length check in ctrl_putsvh and
	 * Integer.parseInt in ins_putsvh both depend on that plain text.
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
	 * Opened once in the constructor and used by ins_putsvh; it stays null if loading the driver
	 * or connecting fails, and the window listener closes it.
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
	Pn01p05 parent;
	Pn01p05_1 frame;

	/**
	 * Requires args with at least seven elements, or the assignments below throw
	 * ArrayIndexOutOfBoundsException. Setup runs in this order: settings, connection, close
	 * listener, fields, layout, buttons.
	 */
	public Pn01p05_1(String[] args, Pn01p05 prnt) {
		super.setTitle(Fun.Convert("Dodavanje svrhe putovanja"));
		frame = this;
		
		parent = prnt;

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// Inicijalizacija database parametara
		try {
			// Settings must be loaded before the opcije lookups below; a failure here is only
			// printed, and the lookups still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Every lookup passes "N/A" as its default, so a missing help directory gives a help path
		// such as "N/A/Pn01p05_1.pdf".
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
			String databaseDriverName = dbDriver;
			// Loads and instantiates the driver class by name so that DriverManager can serve
			// dbUrl; any failure here or in getConnection is printed and leaves con unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Closes the shared connection when the user closes the window; if con was never
				// opened, the resulting exception is caught and printed.
				try {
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

		// Labels to identify the fields
		JLabel l_sifsvh = new JLabel(Fun.Convert("\u0160ifra"));
		JLabel l_opis = new JLabel(Fun.Convert("Opis"));

		// Tooltips
		l_sifsvh.setLabelFor(w_sifsvh);
		l_opis.setLabelFor(w_opis);
		w_sifsvh.setToolTipText(Fun.Convert("\u0160ifra svrhe putovanja"));
		w_opis.setToolTipText(Fun.Convert("Opis svrhe putovanja"));

		// Default values
		w_sifsvh.setValue(new Integer(0));
		w_opis.setValue(new String(""));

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

		// Labels go in column 0, aligned right, and inputs in column 1, aligned left. One
		// constraints object is reused, with only the changed values reset before each component.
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
		// Row 14 with REMAINDER width puts the message under both columns; GridBagLayout gives the
		// empty rows between no height, so it sits directly under the description.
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
		JButton wok = new JButton("Dodaj");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Set mnemonics
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);


		//					********AKCIJE**********
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The message is reset to a single space rather than empty text so the label keeps
				// its height in the layout.
				poruka.setText(" ");
				// Controls
				if (ctrl_putsvh()) {
					ins_putsvh();
						//update parent form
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
				// Builds the help file path from helpDirectory and w_prghelp and passes it to
				// Fun.run as a one-element array; exceptions are only printed.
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
	 * Required by the ActionListener interface; each button has its own anonymous listener, and
	 * this body is empty.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Resets the key to 0 and the description to empty but leaves poruka alone, so the success
	 * message from ins_putsvh stays visible.
	 */
	private boolean clear_data() {
		w_sifsvh.setValue(new Integer(0));
		w_opis.setValue(new String(""));

		return (true);
	}

	// *****************************************************************************************
	// CONTROLS OF INPUT VALUES *****************
	// *****************************************************************************************
	private boolean ctrl_putsvh() {

		// Checks the trimmed key text in order and stops at the first failure, focusing the key
		// field: empty text, exactly "0", then more than four characters. For example, "" fails
		// the first check, "12345" fails the third and "1234" passes.
		if (w_sifsvh.getText().trim().length() == 0) {
			w_sifsvh.requestFocus();
			poruka.setText(Fun.Convert("Unos \u0161ifre svrhe putovanja je obavezan!"));
			poruka.setForeground(Color.red);
			return (false);
		}

		if (w_sifsvh.getText().trim().compareTo("0") == 0) {
			w_sifsvh.requestFocus();
			poruka.setText(Fun.Convert("\u0160ifra svrhe putovanja ne mo\u017ee biti 0!"));
			poruka.setForeground(Color.red);
			return (false);
		}

		if (w_sifsvh.getText().trim().length() > 4) {
			w_sifsvh.requestFocus();
			poruka.setText(Fun.Convert("\u0160ifra svrhe putovanja smije imati najvi\u0161e 4 znamenke!"));
			poruka.setForeground(Color.red);
			return (false);
		}

		return (true);
	}

	// *****************************************************************************************
	// DATABASE OPERATIONS *****************
	// *****************************************************************************************

	// ---------------------------------------------------------
	// PURPOSE: insert record
	// Incoming parameters: no
	// Outgoing parameters: no
	// ---------------------------------------------------------
	private boolean ins_putsvh() {

		// Both statements are prepared first. The key is then looked up, and the insert runs only
		// when no row has it, so a duplicate key leaves the table unchanged and shows an error
		// instead.
		try {
			PreparedStatement stmt = con.prepareStatement("insert into p_putsvh values (?,?)");
			String sql = "select sifsvh ,"
					+ "             opis           "
					+ "from      p_putsvh    " 
					+ "where     sifsvh = ?";
					
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Key text that is not a valid int makes parseInt throw, and the catch below reports
			// it as a failed insert.
			stmt_read.setInt(1, Integer.parseInt(w_sifsvh.getText()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Pod ovom \u0161ifrom ve\u0107 postoji svrha putovanja!"));
				stmt_read.close();
				return (false);
			}

			// The insert names no columns, so the two values are bound in the table's column
			// order: key first, description second.
			stmt.setInt(1, Integer.parseInt(w_sifsvh.getText()));
			stmt.setString(2, w_opis.getText());

			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani.");
			stmt_read.close();
			// Clearing after success prepares the form for the next entry while the green message
			// remains.
			clear_data();
			return (true);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Podaci nisu dodani!"));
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
		Pn01p05_1 tf = new Pn01p05_1(args, prnt);
		tf.setVisible(true);
	}

}

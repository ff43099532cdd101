/*
 * A Swing window that shows one cash-desk document type, a row of table tvrdok, and deletes it on
 * request. The row is picked by args[7] and the company number args[0]. main copies args into
 * static fields, loads options through IniXml and opens the shared static connection con. Only
 * then does it build the frame, because the constructor queries tvrdok at once to fill the name
 * field. The OK button runs ctrl_dok, then del_dok, then Bl01p01.pomrefresh(), in that order.
 * Closing the window closes con.
 */
package hr.obradex.bl.bl01p01;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Bl01p01_3 extends MyJFrame implements ActionListener {
	/**
	 * Integer-only format with grouping off, so a code like 1234 shows as "1234" and not "1,234".
	 * ctrl_dok counts the characters of this text, and del_dok parses it with Integer.parseInt.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String w_prghelp = "Bl01p01_3";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	// deklaracija podataka
	public static Connection con;
	/**
	 * Context values copied from args[0] to args[5] in main. Only w_poduzece is read in this
	 * class, as the company key in both SQL statements, so it must be a numeric string.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	protected JLabel poruka;
	public String werrmsg = "";
	/**
	 * w_sifdok holds the document type code taken from args[7].
	 */
	public JFormattedTextField w_sifdok;
	public JFormattedTextField w_nazdok;
	public JFormattedTextField w_oj;

	/**
	 * Needs args with at least eight elements and needs con set beforehand. A non-numeric args[7]
	 * throws NumberFormatException out of the constructor, because the parse below sits outside
	 * the try.
	 */
	public Bl01p01_3(String[] args) {
		super.setTitle(Fun.Convert("Brisanje vrste dokumenata za blagajnu"));
		setSize(500, 200);
		Fun.center(this);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		DecimalFormat status = new DecimalFormat("0");

		// Create the text field and set it up.
		w_sifdok = new JFormattedTextField(cijeli_brojevi);
		w_nazdok = new JFormattedTextField();
		w_oj = new JFormattedTextField(status);

		// Placeholder values; the code field is overwritten from args[7] a few lines below.
		w_sifdok.setValue(new Integer(0));
		w_nazdok.setValue(new String(""));
		w_oj.setValue(new Integer(0));

		JLabel l_sifdok = new JLabel(Fun.Convert("[ifra   : "));
		JLabel l_nazdok = new JLabel(Fun.Convert("Naziv   : "));
		JLabel l_oj = new JLabel(Fun.Convert("Unos oj : "));

		l_sifdok.setLabelFor(w_sifdok);
		l_nazdok.setLabelFor(w_nazdok);
		l_oj.setLabelFor(w_oj);

		w_sifdok.setToolTipText(Fun.Convert("[ifra"));
		w_nazdok.setToolTipText(Fun.Convert("Naziv vrste dokumenta"));
		w_oj.setToolTipText(Fun.Convert("Da li se unosi oj 1-da 0 -ne "));

		w_sifdok.setValue(new Integer(Integer.parseInt(args[7])));
		poruka = new JLabel(" ");
		// ucitaj naziv vrste dokumenta
		try {
			// Loads opisdok for this code and company. With no row, a red message is shown and the
			// name stays "". Any exception, including a null con, is only printed, so the frame
			// still opens.
			String sql = "select * from tvrdok "
				+ "        where vrdok   = ?"
				+ "          and poduzece = ?";
			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(args[7]));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if  (rs.next()) {
				w_nazdok.setValue(rs.getString("opisdok"));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta dokumenta misteriozno nestala :))"));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) { // Catch any errors
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// All fields are read-only, so the row to delete is fixed by args[7]; the user cannot type
		// another code.
		w_sifdok.setEditable(false);
		w_nazdok.setEditable(false);
		w_oj.setEditable(false);
		w_sifdok.setColumns(4);
		w_nazdok.setColumns(35);
		w_oj.setColumns(4);

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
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
		gridbag.setConstraints(l_sifdok, c);
		textControlsPane.add(l_sifdok);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazdok, c);
		textControlsPane.add(l_nazdok);

		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifdok, c);
		textControlsPane.add(w_sifdok);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazdok, c);
		textControlsPane.add(w_nazdok);

		// REMAINDER lets the message label span the whole row. gridy 14 puts it below rows 0 and
		// 1, since the unused rows in between take no height.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row

		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// panel
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// gumbi
		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// The success message and the refresh run only after both ctrl_dok and del_dok
				// return true.
				if ( ctrl_dok() ) {
					// The success text shows only when del_dok reports that the delete ran
					// without error.
					if (!del_dok()) {
						poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
						return;
					}
					Bl01p01.pomrefresh();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci brisani !"));
					// Disabling OK after a delete stops the same row from being deleted a second
					// time from this window.
					wok.setEnabled(false);
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Resets the code to 0, so a later OK is rejected by ctrl_dok's "0" check.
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

	/**
	 * Empty, because each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	private boolean clear_data() {
		w_sifdok.setValue(new Integer(0));
		w_nazdok.setValue(new String(""));
		return true;
	}

	// kontrola podataka
	private boolean ctrl_dok() {

		// Checks the displayed text in turn: empty, exactly "0", then longer than four characters
		// (12345 fails, 1234 passes). The first failure focuses the field, shows its message and
		// returns false.
		if (w_sifdok.getText().trim().length() == 0) {
			w_sifdok.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre dokumenta je obavezana"));
			return false;
		}

		if (w_sifdok.getText().trim().compareTo("0") == 0) {
			w_sifdok.requestFocus();
			poruka.setText(Fun.Convert("[ifra dokumenta ne smije biti 0 !"));
			return false;
		}

		if (w_sifdok.getText().trim().length() > 4) {
			w_sifdok.requestFocus();
			poruka.setText(Fun.Convert("[ifra dokumenta smije imati najvi{e 4 znamenke"));
			return false;
		}

		return true;
	}

	/**
	 * Returns true whenever executeUpdate does not throw, even if no row matched, since the update
	 * count is not read. It returns false only on an exception.
	 */
	private boolean del_dok() {

		try {
			PreparedStatement stmt;
			stmt = con.prepareStatement("delete from  tvrdok "
					+ "   where vrdok   = ?"
					+ "   and poduzece = ?");
			stmt.setInt(1, Integer.parseInt(w_sifdok.getText().trim()));
			stmt.setInt(2, Integer.parseInt(w_poduzece));

			stmt.executeUpdate();
			stmt.close();

			return true;
		} catch (Exception sqle) { // Catch any errors
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}
	}

	/**
	 * Expects args[0] to args[6] as context and args[7] as the document code.
	 */
	public static void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// Set before any frame is created, so the new frame picks up the decorated look.
		JFrame
				.setDefaultLookAndFeelDecorated(true);

		// citaj parametre iz ini datoteke
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each option is read with "N/A" as the default argument to get.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		/* konekcije na bazu */
		try {
			String databaseDriverName = dbDriver;

			// Loading the driver class lets DriverManager find the driver. If the connection
			// fails, the error is only printed and con stays null, so later queries fail inside
			// their own catch blocks.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) { // Catch any errors
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Create the frame.
		JFrame frame = new Bl01p01_3(args);
		// Closes the shared connection when the window is closing; any error is only printed.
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

		// Show it.
		frame.setVisible(true);
	}

}

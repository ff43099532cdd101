/*
 * Deletes one t_tip_liste row, picked by the key in args[7], after showing its code and name in
 * read-only fields for confirmation. The constructor copies the context arguments, reads settings
 * through IniXml, opens its own JDBC connection and selects the row's name. A window-closing
 * listener later closes that connection. The OK handler calls del_sifplac, which deletes by the
 * stored key and reports success only when a row was removed. On success it refreshes the parent
 * through pomrefresh, shows a green message and disables OK; Clear blanks the fields and Help
 * opens a PDF.
 */
package hr.obradex.mpvp.mp60p01;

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
import javax.swing.SwingConstants;

/**
 * Deleting an existing t_tip_liste record.
 */
public class Mp60p01_3 extends MyJFrame implements ActionListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Integer-only format for the code field, created and set to drop grouping in the constructor.
	 */
	private NumberFormat cijeli_brojevi;
	public String w_prghelp = "Mp60p01_3";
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
	 * Opened in the constructor and shared by the select and del_sifplac; if the connection fails
	 * it stays null, the select only prints its error, and del_sifplac returns false.
	 */
	public Connection con;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	protected JLabel poruka;

	public String werrmsg = "";

	public JFormattedTextField w_sifplac;
	public JFormattedTextField w_nazplac;

	Mp60p01_3 f1;
	Mp60p01 parent = null;

	/**
	 * Key parsed from args[7]; the DELETE uses this value, so Clear setting the code field to 0
	 * does not change which row is deleted.
	 */
	private int w_kljuc;

	/**
	 * args must hold at least eight elements: indexes 0 to 6 are copied into the context fields
	 * and index 7 is the key; a shorter array, or non-numeric text at index 7, throws out of the
	 * constructor.
	 */
	public Mp60p01_3(String[] args, Mp60p01 prnt) {
		super.setTitle("Brisanje tipa liste");
		parent = prnt;
		f1 = this;

		f1.setSize(550, 240);

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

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

		try {
			// Connect to the database on the specified URL
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// Closing the window closes the shared connection, and any error, including a null con, is
		// swallowed.
		f1.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {

				try {
					con.close();
				} catch (Exception e1) {
					;
				}

			}
		});

		int xLoc = 110;
		int yLoc = 130;

		f1.setLocation(xLoc, yLoc);

		// Grouping is turned off so the key text stays a bare number, for example 1234 rather than
		// 1,234. The delete statement uses the key stored from args[7].
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		w_sifplac = new JFormattedTextField(cijeli_brojevi);
		w_nazplac = new JFormattedTextField();

		w_sifplac.setValue(new Integer(0));
		w_nazplac.setValue(new String(""));

		JLabel l_sifplac = new JLabel(Fun
				.Convert("[ifra pla}anja : "));
		JLabel l_nazplac = new JLabel(Fun
				.Convert("Naziv pla}anja : "));

		// Linking each label to its field lets assistive tools read the label as the field's name.
		l_sifplac.setLabelFor(w_sifplac);
		l_nazplac.setLabelFor(w_nazplac);

		w_sifplac
				.setToolTipText(Fun.Convert("[ifra pla}anja"));
		w_nazplac
				.setToolTipText(Fun.Convert("Naziv pla}anja"));

		w_kljuc = Integer.parseInt(args[7]);
		w_sifplac.setValue(new Integer(w_kljuc));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		try {
			Statement stmt_read = null;
			ResultSet rs = null;

			// status is selected but only naziv is read from the result.
			String sql = " select  sifra ," + "  naziv ," + "  status "
					+ "    from "
					+ " t_tip_liste "
					+ "        where sifra = " + args[7];

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			// When no row matches, the message is set but OK stays enabled; pressing it deletes
			// zero rows, so del_sifplac returns false and the failure text replaces the message.
			if (rs.next()) {

				w_nazplac.setValue(rs.getString("naziv"));

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("\u0160ifra ne  postoji !! "));
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Both fields are read-only because the window only confirms which row will be deleted.
		w_sifplac.setEditable(false);
		w_nazplac.setEditable(false);

		w_sifplac.setColumns(5);
		w_nazplac.setColumns(35);

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Control constraints
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.top = 5;
		c.insets.left = 5;

		//
		// Add labels
		//
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifplac, c);
		textControlsPane.add(l_sifplac);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazplac, c);
		textControlsPane.add(l_nazplac);

		//
		// Add text fields
		//
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplac, c);
		textControlsPane.add(w_sifplac);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazplac, c);
		textControlsPane.add(w_nazplac);

		// The message spans the rest of the row at gridy 14; the empty rows in between take no
		// space, so it sits under the name row.
		c.gridwidth = GridBagConstraints.REMAINDER; // end
													// row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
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
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// The parent is refreshed and the success message is shown only when the delete removed
		// a row.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Clears the earlier message so that only this attempt's result is shown.
				poruka.setText(" ");

				if (!del_sifplac()) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
					return;
				}
				if (parent != null) {
					parent.pomrefresh();
				}

				// The colour is set on each path because success uses dark green and failure uses
				// red on the same label.
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci brisani !"));

				// Disabling OK after a successful delete stops a second press, which would find no
				// row and report failure.
				wok.setEnabled(false);

			}
		});

		// Clear resets only the displayed values; w_kljuc and the OK button are unchanged.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				
				// The help path is helpDirectory, a slash and the program name with ".pdf", e.g.
				// "/help" gives "/help/Mp60p01_3.pdf", passed to Fun.run as a one-element array.
				String[] ppp = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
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

		Fun.center(this);

	}

	// std actionPerformed
	public void actionPerformed(ActionEvent e) {
	}

	// ******************************************************************
	// * brisanje ekranske maske
	// ******************************************************************
	private boolean clear_data() {
		w_sifplac.setValue(new Integer(0));
		w_nazplac.setValue(new String(""));
		return true;
	}

	// ******************************************************************
	// * brisanje t_tip_liste
	// ******************************************************************

	private boolean del_sifplac() {

		try {

			// The statement has no placeholders; the int key from w_kljuc is appended to the WHERE
			// clause.
			PreparedStatement stmt = con
					.prepareStatement("delete from  t_tip_liste "
							+ "   where sifra = "
							+ w_kljuc);

			// n is the number of rows deleted: an existing key gives 1 and true, a missing key
			// gives 0 and false, and any exception also gives false.
			int n = stmt.executeUpdate();
			stmt.close();
			return n > 0;

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}

	}

	/**
	 * This takes a parent as its second parameter, so it is not a JVM entry point; it builds the
	 * window for that parent and shows it.
	 */
	public static void main(String[] args, Mp60p01 prnt) {

		Mp60p01_3 tf = new Mp60p01_3(args, prnt);

		tf.setVisible(true);
	}
}

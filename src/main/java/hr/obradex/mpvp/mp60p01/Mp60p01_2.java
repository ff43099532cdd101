/*
 * Edits one t_tip_liste row, picked by the key in args[7]: it loads the row's name, status, price
 * type and sifprom_in into formatted fields, then writes changed values back with an UPDATE. The
 * constructor does the work in order: it copies the caller's context arguments, reads settings
 * through IniXml, opens its own JDBC connection, runs the select and builds the GridBag form. The
 * form's window-closing listener closes that connection. The OK handler calls ctrl_plac and then
 * upd_sifplac, refreshes the parent through pomrefresh and locks the form, while Clear and Help
 * reset the fields or open a help PDF.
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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Editing an existing t_tip_liste record.
 */
public class Mp60p01_2 extends MyJFrame implements ActionListener {
	private static final long serialVersionUID = 1L;
	public String w_prghelp = "Mp60p01_2";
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
	 * Opened in the constructor and used by both the load query and upd_sifplac; if the connection
	 * fails it stays null, so both throw inside their try blocks and only print the error, and
	 * upd_sifplac then returns false.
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

	public JFormattedTextField w_statusv;
	public JFormattedTextField w_tipcje;
	public JFormattedTextField w_sifprom_in;

	Mp60p01_2 f1;
	Mp60p01 parent = null;
	JButton wok = null;
	/**
	 * Key taken from args[7]; the UPDATE's WHERE clause uses this value, not the text of
	 * w_sifplac, so Clear resetting that field to 0 does not change which row is updated.
	 */
	private int w_sifra_ucitana = 0;

	/**
	 * args must hold at least eight elements: indexes 0 to 6 are copied into the context fields
	 * and index 7 is the record key; a shorter array throws ArrayIndexOutOfBoundsException out of
	 * the constructor.
	 */
	public Mp60p01_2(String[] args, Mp60p01 prnt) {
		super.setTitle("Mijenjanje tipa liste");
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

		// A failure loading the settings is only printed; construction goes on, and each read
		// below passes "N/A" as its default.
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
			String databaseDriverName = dbDriver;
			// Loading the driver class named in the settings before getConnection lets
			// DriverManager find a driver for dbUrl.
			Class.forName(databaseDriverName).newInstance();

			//
			// Connect to the database on the specified URL
			//
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// Closing the window closes the shared connection; any exception, including the one from a
		// null con, is swallowed.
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

		// The pattern "#0" shows at least one digit, no fraction digits and no grouping, so a key
		// of 1234 is shown as 1234.
		DecimalFormat f_sifplac = new DecimalFormat("#0");

		w_sifplac = new JFormattedTextField(f_sifplac);
		w_sifplac.setValue(new Integer(0));
		JLabel l_sifplac = new JLabel(Fun.Convert("[ifra  : "));

		w_sifplac.setToolTipText(Fun.Convert("[ifra liste"));
		w_sifplac.setColumns(3);

		w_nazplac = new JFormattedTextField();
		w_nazplac.setValue(new String(""));
		JLabel l_nazplac = new JLabel(Fun.Convert("Naziv liste : "));

		w_nazplac.setToolTipText(Fun.Convert("Naziv liste"));
		w_nazplac.setColumns(35);

		DecimalFormat f_statusv = new DecimalFormat("#0");

		// The status field gets no initial value; if the select finds no row its text stays empty,
		// and Integer.parseInt("") in upd_sifplac throws, so OK shows the change error.
		w_statusv = new JFormattedTextField(f_statusv);
		JLabel l_statusv = new JLabel(Fun.Convert("Status"));

		w_statusv.setToolTipText(Fun.Convert("Status 0-Aktivan 1-Neaktivan "));
		w_statusv.setColumns(5);

		DecimalFormat f_tipcje = new DecimalFormat("#0");

		w_tipcje = new JFormattedTextField(f_tipcje);
		w_tipcje.setValue(new Integer(0));
		JLabel l_tipcje = new JLabel(Fun.Convert("Tip cijene "));

		w_tipcje.setToolTipText(Fun
				.Convert("0-mpcije, 1-vpcije(mpcije-pdv), 2-nabcije(fakcije -rabat), 3-fakcije"));
		w_tipcje.setColumns(1);

		w_sifprom_in = new JFormattedTextField();
		w_sifprom_in.setValue(new String(""));
		JLabel l_sifprom_in = new JLabel(Fun.Convert("Vrste prometa : "));

		w_sifprom_in.setToolTipText(Fun.Convert("Dozvoljene vrste prometa "));
		w_sifprom_in.setColumns(35);

		// A non-numeric args[7] throws NumberFormatException here; the raw args[7] text is also
		// placed directly into the select below.
		w_sifra_ucitana = Integer.parseInt(args[7]);
		w_sifplac.setValue(new Integer(w_sifra_ucitana));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		try {
			Statement stmt_read = null;
			ResultSet rs = null;

			String sql = " select  sifra ," + "  naziv ," + "  status ,"
					+ "  tipcije ," + " sifprom_in " + " from "
					+ " t_tip_liste "
					+ "        where sifra = " + args[7];

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			// Only the first matching row is read; when none matches, the message is set and the
			// fields keep their defaults (empty name, price type 0, empty status).
			if (rs.next()) {

				w_nazplac.setValue(rs.getString("naziv"));
				w_statusv.setValue(new Integer(rs.getInt("status")));
				w_tipcje.setValue(new Integer(rs.getInt("tipcije")));
				w_sifprom_in.setValue(rs.getString("sifprom_in"));

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta liste ne postoji !! "));
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The key comes only from args[7], so the code field is read-only.
		w_sifplac.setEditable(false);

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

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_statusv, c);
		textControlsPane.add(l_statusv);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_tipcje, c);
		textControlsPane.add(l_tipcje);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom_in, c);
		textControlsPane.add(l_sifprom_in);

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

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_statusv, c);
		textControlsPane.add(w_statusv);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_tipcje, c);
		textControlsPane.add(w_tipcje);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom_in, c);
		textControlsPane.add(w_sifprom_in);

		// The message spans the rest of the row at gridy 14; rows 5 to 13 hold no components and
		// take no space, so it appears right below row 4.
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
		wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Clears any earlier message so that only the result of this attempt is shown.
				poruka.setText(" ");

				// ctrl_plac always returns true. If upd_sifplac fails, a message is shown and the
				// form stays open for another try.
				if (ctrl_plac()) {
					if (!upd_sifplac()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Gre{ka kod mijenjanja !! "));
						return;
					}
					// parent may be null; then the save still happens but nothing is refreshed.
					if (parent != null) {
						parent.pomrefresh();
					}

					// After a successful save only the name field and OK are disabled, so the same
					// edit cannot be sent again; the other fields stay enabled and no success text
					// is set.
					w_nazplac.setEnabled(false);
					wok.setEnabled(false);
				}

			}
		});

		// Clear resets only what the fields display; w_sifra_ucitana and the enabled state of OK
		// are not touched.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				
				// Builds the help path from helpDirectory and the program name, e.g. helpDirectory
				// "/help" gives "/help/Mp60p01_2.pdf", and passes it to Fun.run as a one-element
				// array.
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
		w_statusv.setValue(new Integer(0));
		w_tipcje.setValue(new Integer(0));
		w_sifprom_in.setValue(new String(""));
		return true;
	}

	private boolean ctrl_plac() {

		return true;
	}

	// ******************************************************************
	// * mijenjanje t_tip_liste
	// ******************************************************************
	private boolean upd_sifplac() {

		try {

			// The four placeholders are bound in order to name, status, price type and sifprom_in,
			// and the key is appended as an int from w_sifra_ucitana.
			PreparedStatement stmt = con
					.prepareStatement("update  t_tip_liste"
							+ "   set naziv   =  ? ," + "      status  =  ? ,"
							+ "      tipcije =  ? ," + "   sifprom_in =  ? "
							+ "   where             "
							+ " sifra  = "
							+ w_sifra_ucitana);
			// The values come from getText, so whatever is typed is used even if it was never
			// committed; a status text of "1" becomes setInt(2, 1), while non-numeric text throws
			// and makes the method return false.
			stmt.setString(1, w_nazplac.getText());
			stmt.setInt(2, Integer.parseInt(w_statusv.getText()));
			stmt.setInt(3, Integer.parseInt(w_tipcje.getText()));
			stmt.setString(4, w_sifprom_in.getText());

			// The update count is not checked, so the method returns true even when no row matched
			// the key.
			stmt.executeUpdate();
			stmt.close();
			return true;

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}

	}

	/**
	 * This takes a second parameter, so it is not a JVM entry point; callers use it to build the
	 * window for a parent and show it.
	 */
	public static void main(String[] args, Mp60p01 prnt) {

		Mp60p01_2 tf = new Mp60p01_2(args, prnt);

		tf.setVisible(true);

	}

}

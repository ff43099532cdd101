/*
 * Swing window that converts between a net amount (neto) and a gross amount (bruto) using the
 * summed stopa rates of tdoprino for one company. main reads the arguments and IniXml settings and
 * opens the shared connection con, then builds the frame; the constructor calls read_chk, which
 * queries through con, so the connection must exist before the frame is created. Leaving either
 * field recomputes the other from w_stopau, and w_old_neto and w_old_bruto stop a field that was
 * not edited from triggering a new conversion. Ok closes con and hides the frame, help passes a
 * PDF path to Fun.run, and closing the window also closes con.
 */
package hr.obradex.od.od04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od04p01_6 extends MyJFrame implements java.awt.event.ActionListener {

	public static String w_prghelp = "Od04p01_6";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con; // Handle the database connection

	public static String naziv_cjenika = "Porezne_stope";

	public static JFrame frame;

	/**
	 * Filled from args[0] to args[6]; only p_poduzece is read again, by read_chk.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_neto;
	public JFormattedTextField w_bruto;
	public static int w_lindi = 0;
	/**
	 * Fraction, not percent: read_chk divides the summed rate by 100, so a sum of 20 gives 0.2.
	 */
	public double w_stopau = 0;
	/**
	 * Last neto and bruto values, rounded to two decimals, used to tell an edited field from one
	 * that was only focused.
	 */
	public double w_old_neto = 0, w_old_bruto = 0;

	public Od04p01_6() {
		super.setTitle(Fun.Convert("Preračunavanje bruto / neto"));

		DecimalFormat f_broj = new DecimalFormat("#####0.00");
		w_neto = new JFormattedTextField(f_broj);
		w_bruto = new JFormattedTextField(f_broj);
		w_neto.setValue(new Double(0.00000));
		w_bruto.setValue(new Double(0.00000));

		JLabel w_netoLabel = new JLabel(Fun.Convert("Neto  : "));
		JLabel w_brutoLabel = new JLabel(Fun.Convert("Bruto : "));

		w_brutoLabel.setLabelFor(w_bruto);
		w_netoLabel.setLabelFor(w_neto);

		w_neto.setToolTipText(Fun.Convert("Neto iznos"));
		w_bruto.setToolTipText(Fun.Convert("Bruto iznos"));

		w_bruto.setColumns(7);
		w_neto.setColumns(7);

		// Needs con already open; this is why main connects before it constructs the frame.
		read_chk();

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// For a rate of 0.2, leaving neto at 80 sets bruto to 80 / (1 - 0.2) = 100.00. A rate sum
		// of 100 makes the divisor 0, and the double division then yields Infinity.
		w_neto.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				double pom = 0;

				double p1 = MyDouble.parseDouble(w_neto.getText());
				if (p1 != w_old_neto) {
					pom = MyDouble.parseDouble(w_neto.getText()) / (1 - w_stopau);
					w_bruto.setValue(new Double(pom));

					// Both old values are stored rounded like the displayed two-decimal text: with
					// rate 0.3, neto 80 gives bruto 114.2857..., shown and stored as 114.29, so
					// leaving bruto unchanged afterwards does not recompute neto.
					w_old_neto = Fun.round(p1, 2);
					w_old_bruto = Fun.round(pom, 2);
				}
			}
		});

		// Inverse of the neto listener: for a rate of 0.2, leaving bruto at 100 sets neto to 100 *
		// 0.8 = 80.00.
		w_bruto.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				double pom = 0;

				double p2 = MyDouble.parseDouble(w_bruto.getText());
				if (p2 != w_old_bruto) {
					pom = MyDouble.parseDouble(w_bruto.getText()) * (1 - w_stopau);
					w_neto.setValue(new Double(pom));

					w_old_bruto = Fun.round(p2, 2);
					w_old_neto = Fun.round(pom, 2);
				}
			}
		});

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
		gridbag.setConstraints(w_netoLabel, c);
		textControlsPane.add(w_netoLabel);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_neto, c);
		textControlsPane.add(w_neto);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brutoLabel, c);
		textControlsPane.add(w_brutoLabel);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bruto, c);
		textControlsPane.add(w_bruto);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// Put the text controls in a border.
		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Closes the shared connection before hiding the frame, which main assigned; after this
		// the fields can no longer reload the rate.
		wok.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				poruka.setText(" ");
				try {
					con.close();
				} catch (Exception sqle) { // if error
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				frame.setVisible(false);

			} // end of action performed
		});

		wcancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
			} // end of action performed

		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {

				// Builds the help file path from helpDirectory and w_prghelp, and lets Fun.run
				// handle it.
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

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	@Override
	public void actionPerformed(java.awt.event.ActionEvent e) {
	}

	/**
	 * Sums the rates marked izna = 1 for company p_poduzece and converts the sum from percent to a
	 * fraction. When no row matches, the sum is null, parseDouble throws, and w_stopau stays 0, so
	 * neto and bruto stay equal. Always returns true.
	 */
	private boolean read_chk() {
		try {

			String sql = "select sum(stopa) " + "from tdoprino  "

					+ "where  " + "poduzece     = ?" + " and izna  = 1 "

			;

			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));

			java.sql.ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_stopau = Double.parseDouble(rs.getString(1));
			}

			rs.close();
			stmt_read.close();

			// total rate is stored in percent
			w_stopau = w_stopau / 100;

		} catch (Exception sqle) { // if error
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Expects at least seven arguments; args[0] is the company used by read_chk.
	 */
	public static void main(String[] args) {
		try {

			p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];

			JFrame.setDefaultLookAndFeelDecorated(true);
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

			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// On a failed connection the error dialog is shown and main returns, so the frame
				// is never built and read_chk never runs without con.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) { // if error
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
				return;
			}

			frame = new Od04p01_6();

			// Closing the window also closes the shared connection, in the same way as the Ok
			// button.
			frame.addWindowListener(new java.awt.event.WindowAdapter() {

				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch (Exception sqle) { // if error
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}

			});

			frame.setSize(500, 150);
			Fun.center(frame);

			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

/*
 * Shows one municipality row, loaded by the code in args[7], in read-only fields and deletes it
 * from topcine when OK is pressed. main stores the first seven arguments in static fields, loads
 * settings through IniXml and opens the shared static connection con. Only then does it build the
 * frame, because the constructor queries con at once. The OK handler runs ctrl_opc on the field
 * texts and, if that passes, del_opc. Only a successful delete refreshes the list through
 * Mp10p01.pomrefresh and disables OK, and closing the window closes con.
 */
package hr.obradex.mpvp.mp10p01;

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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The button handlers read the fields and the status label as instance state, while the connection
 * and run parameters are static and are set by main before the frame is constructed.
 */
public class Mp10p01_3 extends MyJFrame implements ActionListener {
	// Formatted text fields
	private NumberFormat cijeli_brojevi;

	// Program run parameters
	public static String w_prghelp = "Mp10p01_3";
	/**
	 * Used by the Help button to build the path of the help PDF.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	// DB parameters
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Opened in main before construction, read by the constructor's query and by del_opc, and
	 * closed when the window is closing.
	 */
	public static Connection con;

	// Parametri
	public static String w_poduzece = "0";
	/**
	 * Set from args[0] to args[6] in main.
	 */
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	// Vars
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_sifopc;
	public JFormattedTextField w_nazopc;
	public JFormattedTextField w_sifzup;
	public JFormattedTextField w_nazzup;
	public JFormattedTextField w_sifrs;
	/**
	 * Requires at least eight arguments with integer text in args[7], and expects con to have been
	 * opened by main.
	 */
	public Mp10p01_3(String[] args) throws ParseException {
		// Set form title
		super.setTitle(Fun.Convert("Brisanje op}ine"));
		// Create a formatted number fields
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Without grouping a code such as 1234 shows as "1234" and not "1,234", so the text length
		// checks in ctrl_opc count digits and Integer.parseInt in del_opc can read the text.
		cijeli_brojevi.setGroupingUsed(false);
		MaskFormatter mf_sifrs = new MaskFormatter("****");
		w_sifopc = new JFormattedTextField(cijeli_brojevi);
		w_nazopc = new JFormattedTextField();
		w_sifzup = new JFormattedTextField(cijeli_brojevi);
		w_nazzup = new JFormattedTextField();
		w_sifrs = new JFormattedTextField(mf_sifrs);

		// Pre-initialize fields
		w_sifopc.setValue(new Integer(0));
		w_nazopc.setValue(new String(""));
		w_sifzup.setValue(new Integer(0));
		w_nazzup.setValue(new String(""));
		w_sifrs.setValue(new String(""));

		// Create labels for fields
		JLabel l_sifopc = new JLabel(Fun.Convert("[ifra op}ine : "));
		JLabel l_nazopc = new JLabel(Fun.Convert("Naziv op}ine : "));
		JLabel l_sifzup = new JLabel(Fun.Convert("[ifra `upanije : "));
		JLabel l_nazzup = new JLabel(Fun.Convert("Naziv `upanije : "));
		JLabel l_sifrs = new JLabel(Fun.Convert("[ifra za RS : "));
		// Associate the labels with the fields.
		l_sifopc.setLabelFor(w_sifopc);
		l_nazopc.setLabelFor(w_nazopc);
		l_sifzup.setLabelFor(w_sifzup);
		l_nazzup.setLabelFor(w_nazzup);
		l_sifrs.setLabelFor(w_sifrs);
		// Make tooltips for inputs.
		w_sifopc.setToolTipText(Fun.Convert("[ifra op}ine"));
		w_nazopc.setToolTipText(Fun.Convert("Naziv op}ine"));
		w_sifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
		w_nazzup.setToolTipText(Fun.Convert("Naziv `upanije"));
		w_sifrs.setToolTipText(Fun.Convert("[ifra op}ine koja se prikazuje na RS obrazcu"));

		// The municipality code is passed in args[7].
		w_sifopc.setValue(new Integer(Integer.parseInt(args[7])));
		try {
			// Because of the inner join on sifzup, a municipality whose county code has no
			// matching row in tzupanije returns no row here.
			String sql = "select " + "    t1.sifopc," + "       t1.nazopc," + "       t1.sifzup,"
					+ "       t2.nazzup," + "        t1.sifrs" + "    from topcine t1 ,tzupanije t2 "
					+ "where t1.sifzup = t2.sifzup and " + "       t1.sifopc = ?" + " order by 1";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(args[7]));
			ResultSet rs = stmt_read.executeQuery();
			// Only the first row is read; the code is matched with equality.
			if (rs.next()) {
				w_nazopc.setValue(rs.getString(2));
				// Column 3 comes back as text and is parsed, so "12" becomes 12 in the county
				// field.
				w_sifzup.setValue(new Integer(Integer.parseInt(rs.getString(3))));
				// Column 5 is trimmed so surrounding spaces from the stored value do not reach the
				// masked field.
				w_sifrs.setValue(rs.getString(5).trim());
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Op}ina misteriozno nestala !! "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
		}
		// End of pre-loading fields.

		// Disable edit...we intend only display data...
		w_sifopc.setEditable(false);
		w_nazopc.setEditable(false);
		w_sifzup.setEditable(false);
		w_sifrs.setEditable(false);

		w_sifopc.setColumns(5);
		w_nazopc.setColumns(35);
		w_sifzup.setColumns(5);
		w_nazzup.setColumns(35);
		w_sifrs.setColumns(5);

		// Status message - user feedback.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// End of status message.

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// Label position.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifopc, c);
		textControlsPane.add(l_sifopc);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazopc, c);
		textControlsPane.add(l_nazopc);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifzup, c);
		textControlsPane.add(l_sifzup);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifrs, c);
		textControlsPane.add(l_sifrs);

		// Input position
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifopc, c);
		textControlsPane.add(w_sifopc);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazopc, c);
		textControlsPane.add(w_nazopc);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifzup, c);
		textControlsPane.add(w_sifzup);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrs, c);
		textControlsPane.add(w_sifrs);
		// End of input positions.

		// Status message position.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Rows 4 to 13 hold no components and take no height, so the message sits directly under
		// row 3.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// Now add border for entire contorols block.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		// End of text control for text fields and labels.

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Create buttons ok cancel help.
		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Validation runs first, then the delete. The list refresh and the success message run
		// only when del_opc returns true. OK is then disabled, so the same row cannot be deleted
		// twice from this window.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears the previous message first, so a failed check shows only its own text.
				poruka.setText(" ");
				if (ctrl_opc()) {
					if (!del_opc()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Podaci nisu brisani !"));
						return;
					}
					// Mp10p01.pomrefresh() is called on every valid OK whose delete succeeded.
					Mp10p01.pomrefresh();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci brisani !"));
					wok.setEnabled(false);
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				;
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// With helpDirectory "/help" this gives "/help/Mp10p01_3.pdf"; a missing setting
				// gives "N/A/Mp10p01_3.pdf".
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// End of creating buttons.

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// contentPane: controls above, buttons below
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	} // end of main frame constructor

	// required by ActionListener
	public void actionPerformed(ActionEvent e) {
		;
	}

	/**
	 * Checks the displayed text, not the field value, in order, and stops at the first failure
	 * after focusing that field and setting the message. For example "12345" fails the 4-digit
	 * limit and "0" fails the zero check, and a county code is limited to 3 digits.
	 */
	private boolean ctrl_opc() {
		if (w_sifopc.getText().trim().length() == 0) {
			w_sifopc.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre op}ine je obavezan"));
			return false;
		}
		if (w_sifopc.getText().trim().compareTo("0") == 0) {
			w_sifopc.requestFocus();
			poruka.setText(Fun.Convert("[ifra op}ine ne mo`e biti 0 !"));
			return false;
		}
		if (w_sifopc.getText().trim().length() > 4) {
			w_sifopc.requestFocus();
			poruka.setText(Fun.Convert("[ifra op}ine smije imati najvi{e 4 znamenke"));
			return false;
		}

		if (w_sifzup.getText().trim().length() == 0) {
			w_sifzup.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre `upanije je obavezan"));
			return false;
		}
		if (w_sifzup.getText().trim().compareTo("0") == 0) {
			w_sifzup.requestFocus();
			poruka.setText(Fun.Convert("[ifra `upanije ne mo`e biti 0 !"));
			return false;
		}
		if (w_sifzup.getText().trim().length() > 3) {
			w_sifzup.requestFocus();
			poruka.setText(Fun.Convert("[ifra `upanije smije imati najvi{e 3 znamenki"));
			return false;
		}
		return true;
	} // end of ctrl_opc

	/**
	 * Deletes by the code parsed from the field text. The affected-row count is not read, so true
	 * means only that the statement ran without an exception. Any exception is printed and gives
	 * false, which makes the OK handler show the not-deleted message.
	 */
	private boolean del_opc() {

		try {

			PreparedStatement stmt = con.prepareStatement(
					"delete from topcine " + "   where " + "   sifopc = ?");
			stmt.setInt(1, Integer.parseInt(w_sifopc.getText().trim()));

			stmt.executeUpdate();

			poruka.setForeground(Color.green.darker());
			// The OK handler replaces this text right after the method returns true.
			poruka.setText("Podaci brisani");

			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
			return false;
		}
	} // end of del_opc

	// pocetak glavnog programa
	public static void main(String[] args) throws ParseException {
		// args must hold at least eight entries: these seven plus the code in args[7] that the
		// constructor reads.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// A key missing from the settings yields the string "N/A".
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
			// Loads the driver class by its configured name before DriverManager is asked for a
			// connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Create and set up the window.
		JFrame frame = new Mp10p01_3(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Runs on window closing, so every later use of con in this process finds it
					// closed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// Display the window.
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
	} // * e o m a i n *//
} // * e o M p 1 0 p 0 1 _ 3 *//

/*
 * Shows the payment type (a tnap row) chosen in the parent list and deletes it when OK is pressed.
 * The constructor copies the session from args[0..6] and takes the payment code from args[7]. It
 * loads the IniXml options, opens a connection of its own that is closed with the window, and
 * reads the name for that code and company into read-only fields. OK calls del_sifplac, which
 * deletes by the code shown and the company, then refreshes the parent list and disables OK.
 */
package hr.obradex.li.li01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JTextField;

/**
 * Brisanje vrste naplate (tnap) odabrane u listi Li01p01; args[7] je tip naplate. Nakon brisanja
 * osvjezava listu roditelja.
 */
public class Li01p01_3 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	public String w_prghelp = "Li01p01_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public Connection con;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	protected JLabel poruka;

	public JFormattedTextField w_sifplac;
	public JFormattedTextField w_nazplac;

	Li01p01_3 f1;
	/**
	 * The list that opened this window; when it is null, nothing is refreshed after a deletion.
	 */
	Li01p01 parent = null;

	/**
	 * args needs at least eight entries: the seven session values, then the payment code in
	 * args[7].
	 */
	public Li01p01_3(String[] args, Li01p01 prnt) {
		super.setTitle("Brisanje vrste naplate ");
		parent = prnt;
		f1 = this;

		setSize(550, 250);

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

		// A failed connection is only printed, and the window is still built.
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes this window's own connection when the window closes; any error while closing is
		// ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// Grouping is off because del_sifplac reads the field's text back with Integer.parseInt.
		// With grouping on, code 1234 could show as "1,234" and fail to parse.
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		w_sifplac = new JFormattedTextField(cijeli_brojevi);
		w_nazplac = new JFormattedTextField();
		// args[7] is parsed outside any try, so a non-numeric code makes the constructor throw.
		w_sifplac.setValue(new Integer(Integer.parseInt(args[7].trim())));
		w_nazplac.setValue(new String(""));

		JLabel l_sifplac = new JLabel(Fun.Convert("[ifra naplate : "));
		JLabel l_nazplac = new JLabel(Fun.Convert("Naziv naplate : "));
		l_sifplac.setLabelFor(w_sifplac);
		l_nazplac.setLabelFor(w_nazplac);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JTextField.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// The row is looked up by payment code and company, the same key the delete uses. If no
		// row matches, the name stays empty and the red message is shown.
		try {
			PreparedStatement stmt_read = con.prepareStatement("select * from tnap where tipnap = ? and poduzece = ?");
			stmt_read.setInt(1, Integer.parseInt(args[7].trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
				w_nazplac.setValue(Fun.myGetString(rs, "naznap").trim());
			else
				poruka.setText(Fun.Convert("Vrsta naplate misteriozno nestala !! "));
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Both fields are read-only, so the key that is deleted is always the one looked up here.
		w_sifplac.setEditable(false);
		w_nazplac.setEditable(false);
		w_sifplac.setColumns(5);
		w_nazplac.setColumns(35);

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// Labels go right-aligned in column 0 and fields left-aligned in column 1, on rows 0 and
		// 1.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.gridx = 0;
		c.gridy = 0;
		gridbag.setConstraints(l_sifplac, c);
		textControlsPane.add(l_sifplac);
		c.gridy = 1;
		gridbag.setConstraints(l_nazplac, c);
		textControlsPane.add(l_nazplac);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		gridbag.setConstraints(w_sifplac, c);
		textControlsPane.add(w_sifplac);
		c.gridy = 1;
		gridbag.setConstraints(w_nazplac, c);
		textControlsPane.add(w_nazplac);

		// The message spans every column at gridy 14. Empty GridBag rows have no height, so it
		// sits directly under row 1.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		leftPane.setLayout(new BoxLayout(leftPane, BoxLayout.Y_AXIS));
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		final JButton wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic('O');
		whelp.setMnemonic('H');

		// On success the parent list is refreshed, the message turns green and OK is disabled, so
		// the deleted code cannot be sent again. On failure, del_sifplac has already set a red
		// message.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (del_sifplac()) {
					if (parent != null)
						parent.pomrefresh();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci brisani"));
					wok.setEnabled(false);
				}
			}
		});

		// Opens the help PDF named after w_prghelp in the configured help directory.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(whelp);
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));

		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		Fun.center(this);
	}

	/**
	 * Left empty, because each button has its own listener.
	 */
	public void actionPerformed(ActionEvent event) {
	}

	/**
	 * Returns true once the delete statement runs, whatever number of rows it removes. Any
	 * exception sets the red error message and returns false.
	 */
	private boolean del_sifplac() {
		try {
			PreparedStatement stmt = con.prepareStatement("delete from tnap where tipnap = ? and poduzece = ?");
			stmt.setInt(1, Integer.parseInt(w_sifplac.getText().trim()));
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre{ka kod brisanja"));
			return false;
		}
	}

	/**
	 * Entry point for the parent list, which passes itself so it can be refreshed after a
	 * deletion.
	 */
	static public void main(String args[], Li01p01 prnt) {
		Li01p01_3 tf = new Li01p01_3(args, prnt);
		tf.setVisible(true);
	}
}

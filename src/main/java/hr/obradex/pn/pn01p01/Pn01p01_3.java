/*
 * Shows one payment method, passed in through the launch arguments, in a read-only form and
 * deletes it from the p_nacplac table. The constructor reads the settings through IniXml and opens
 * a JDBC connection in con. That connection serves the whole window and is closed when the window
 * closes. The delete button clears the message, runs del_nacplac on the code shown in the form,
 * and then always calls pomrefresh on the parent Pn01p01. The help button opens a PDF in the help
 * directory, named from w_prghelp.
 */
package hr.obradex.pn.pn01p01;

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

/**
 * Brisanje nacina placanja.
 */
@SuppressWarnings("serial")
public class Pn01p01_3 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping off, so a code such as 1234 is shown without separators and its
	 * text can be read back with Integer.parseInt in del_nacplac.
	 */
	private NumberFormat cijeli_brojevi;
	// Program pomoci
	String w_prghelp = "Pn01p01_1";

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
	 * Stays null if loading the driver or connecting fails; del_nacplac then lands in its catch
	 * block and shows the error in poruka.
	 */
	Connection con;

	/**
	 * Filled from args[0] to args[6] in the constructor.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";
	/**
	 * Status line: red for an error, dark green after a successful delete.
	 */
	JLabel poruka;

	String werrmsg = "";

	JFormattedTextField w_sifnpl;
	JFormattedTextField w_opis;

	/**
	 * Disabled after a successful delete, so the same record cannot be deleted twice from this
	 * window.
	 */
	JButton wok;

	Pn01p01 parent;
	Pn01p01_3 frame;

	/**
	 * Needs at least nine arguments: 0 to 6 are the context values, 7 is the code and 8 is the
	 * description. If args[7] is not an integer, Integer.parseInt throws out of the constructor
	 * and no window is built.
	 */
	public Pn01p01_3(String args[], Pn01p01 prnt) {
		super.setTitle(Fun.Convert("Brisanje na\u010dina pla\u0107anja"));

		frame = this;
		parent = prnt;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// A failure to load the settings is only printed; the lookups below still run.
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
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window releases con; an error while closing is only logged.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				;
			} // windowClosing()
		} // WindowAdapter()

		); // addWindowListener()

		setSize(600, 300);
		Fun.center(this);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// cijeli brojevi
		w_sifnpl = new JFormattedTextField(cijeli_brojevi);
		w_opis = new JFormattedTextField();

		w_sifnpl.setValue(new Integer(0));
		w_opis.setValue(new String(""));

		JLabel l_sifnpl = new JLabel(Fun.Convert("\u0160ifra"));
		JLabel l_opis = new JLabel(Fun.Convert("Opis"));
		l_sifnpl.setLabelFor(w_sifnpl);
		l_opis.setLabelFor(w_opis);

		w_sifnpl.setToolTipText(Fun.Convert("\u0160ifra na\u010dina pla\u0107anja"));
		w_opis.setToolTipText(Fun.Convert("Opis na\u010dina pla\u0107anja"));

		// Arguments 7 and 8 replace the initial values. Both fields are then locked, so the delete
		// always targets exactly the record that was passed in.
		w_sifnpl.setValue(new Integer(Integer.parseInt(args[7])));
		w_opis.setValue(new String(args[8]));

		w_sifnpl.setEditable(false);
		w_opis.setEditable(false);

		w_sifnpl.setColumns(5);
		w_opis.setColumns(35);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// lijeva strana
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
		gridbag.setConstraints(l_sifnpl, c);
		textControlsPane.add(l_sifnpl);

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
		gridbag.setConstraints(w_sifnpl, c);
		textControlsPane.add(w_sifnpl);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opis, c);
		textControlsPane.add(w_opis);



		// The message spans the whole row. Its gridy of 14 puts it below the two field rows, and
		// the empty rows in between take no height in GridBagLayout.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);


		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// Lijevi panel
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// donja traka
		JPanel buttonPane = new JPanel();
		wok = new JButton("Obri\u0161i");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Order matters: the old message is cleared first, so only this attempt's result is shown,
		// and the parent list is refreshed whether or not the delete succeeded.
		wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				poruka.setText(" ");
				del_nacplac();
				parent.pomrefresh();

			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent A) {
				// For example, a helpDirectory of "/help" gives "/help/Pn01p01_1.pdf", which is
				// handed to Fun.run.
				String ppp[] = new String [1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
	
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}


			}
		});

		// Galerija gumbova

		buttonPane.add(wok);
		buttonPane.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);

		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Resets both fields to 0 and an empty string, blanks the message, and always returns true.
	 */
	private boolean clear_data() {

		w_sifnpl.setValue(new Integer(0));
		w_opis.setValue(new String(""));
		poruka.setText(new String(" "));
		return true;

	}

	/**
	 * Reads the code back from the field's trimmed text, so a field showing "12" runs DELETE ...
	 * WHERE sifnpl = 12. Returns true when the statement runs without an exception.
	 */
	private boolean del_nacplac() {
		PreparedStatement stmt;

		try {
			stmt = con.prepareStatement("DELETE from  p_nacplac     WHERE       sifnpl  =    ?");
			stmt.setInt(1, Integer.parseInt(w_sifnpl.getText().trim()));
			stmt.executeUpdate();
			stmt.close();

			poruka.setText(Fun.Convert("Na\u010din pla\u0107anja obrisan."));
			poruka.setForeground(Color.green.darker());
			wok.setEnabled(false);

		} // end try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setText(Fun.Convert("Gre{ka pri brisanju: ") + sqle.getMessage());
			poruka.setForeground(Color.red);
			return false;
		} 

		return true;
	}

	/** Kreira i prikazuje GUI */
	public static void main(String[] args, Pn01p01 prnt) {

		Pn01p01_3 tf = new Pn01p01_3(args, prnt);

		tf.setVisible(true);
	}

}

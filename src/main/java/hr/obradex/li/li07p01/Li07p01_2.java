/*
 * Shows a Swing form for renaming one existing tvrprom_li row, identified by the company in
 * args[0] and the code in args[7]. main copies the first seven arguments into static fields, loads
 * settings through IniXml and opens the static connection con before constructing the frame,
 * because the constructor immediately queries con to load the current nazprom into the name field.
 * Company and code are read-only, and any focus on the code field jumps to the name field. OK
 * validates the code with ctrl_kalo, then ins_kalo updates nazprom for that company and code, and
 * Li07p01.pomrefresh() follows; closing the window closes con.
 */
package hr.obradex.li.li07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import javax.swing.text.MaskFormatter;

/**
 * These statics belong to this class alone, so this form keeps its own arguments, settings and
 * connection separate from the adding form.
 */
public class Li07p01_2 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	public static String w_prghelp = "Li07p01_2";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Must be open before the constructor runs, since it is queried there; if it is null, that
	 * query and later calls throw into their catch blocks.
	 */
	public static Connection con;

	// argumenti

	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_naziv;

	/**
	 * Takes main's whole argument array because the code to edit comes from args[7], so at least
	 * eight arguments are needed.
	 */
	public Li07p01_2(String[] args) throws ParseException {
		// ------------------------ GUI

		super.setTitle("Mijenjanje vrste prometa Li");

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		MaskFormatter mf_naziv100 = new MaskFormatter(	"****************************************************************************************************");

		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		w_sifprom = new JFormattedTextField(cijeli_brojevi);
		w_naziv = new JFormattedTextField(mf_naziv100);

		w_sifprom.setValue(new Integer(0));
		w_naziv.setValue(new String(""));

		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e     : "));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa : "));
		JLabel l_naziv = new JLabel(Fun.Convert("Naziv : "));

		// ------------------ tool tip
		l_poduzece.setLabelFor(w_poduzece);
		l_sifprom.setLabelFor(w_sifprom);
		l_naziv.setLabelFor(w_naziv);

		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
		w_naziv.setToolTipText(Fun.Convert("Naziv vrste prometa u Li"));

		//-------------------------------------------- Popunjavam poduzece
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		// args[7] must parse as an int; for example "3" selects code 3 for the query below, while
		// text such as "x" throws NumberFormatException and no frame is built.
		w_sifprom.setValue(new Integer(Integer.parseInt(args[7])));

		// ------------------------------------- poruka

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		//-------------------------------------------- Popunjavam naziv
		try {
			String sql = " select * from tvrprom_li where        poduzece = ?"
			+                              "  and  sifprom  = ?"
					;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Reads both values back from the fields, so the lookup uses exactly the company and
			// code on screen.
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// Copies the stored name into the masked field; when no row matches, the name
				// stays empty and the red message below is shown instead.
				w_naziv.setValue(new String(rs.getString("nazprom")));

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Podaci misteriozno nestali :)) "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			// A null con lands here as well, and the form is still built with an empty name.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//-------------------------------------------- Popunjavam naziv ( kraj)

		w_poduzece.setEditable(false);
		// With both key fields locked, the name is the only value the user can change.
		w_sifprom.setEditable(false);
		w_poduzece.setColumns(5);
		w_sifprom.setColumns(1);
		w_naziv.setColumns(35);

		// the code is read-only, so focus moves on to the name field
		w_sifprom.addFocusListener(new FocusAdapter() {
			// This also fires when clear_data requests focus on the code, so after Clear the
			// cursor ends up in the name field.
			public void focusGained(FocusEvent e) {
				w_naziv.requestFocus();
			}
		});	

		// ---------------- containers

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);
		// ------------------- yani

		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom, c);
		textControlsPane.add(l_sifprom);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_naziv, c);
		textControlsPane.add(l_naziv);

		//--------------------------------------------------- yang
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_naziv, c);
		textControlsPane.add(w_naziv);

		// -----------------------------------------------------------------------

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// ----------------------------------------------------------------------------------
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// ------------------------------ ok and cancel

		JPanel p = new JPanel();

		final JButton wok = new JButton("OK");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Blanks the last message so that only the result of this attempt is shown.
				poruka.setText(" ");

				// The code cannot be edited here, so ctrl_kalo only rejects what arrived through
				// args[7] or Clear; for example, a launch value of "12" fails the one-digit check
				// and no update runs.
				boolean ins_kalo_status = ctrl_kalo();
				if (ins_kalo_status == true) {
					ins_kalo_status = ins_kalo();
					//-------------------------------------------------- Nakon obrade-------------refresh Li07p01
					Li07p01.pomrefresh();

				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		//------------------------------------

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With helpDirectory "/help" this opens "/help/Li07p01_2.pdf"; errors are only
				// printed.
				String command[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(command);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		//------------------------------------

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		//------------------------------------------------------------------------------------------

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Resets the code to 0 and the name to empty; the focus request is then moved on to the name
	 * field by the focus listener.
	 */
	private boolean clear_data() {
		w_sifprom.setValue(new Integer(0));
		w_naziv.setValue(new String(""));
		w_sifprom.requestFocus();
		return true;
	}

	/**
	 * Same order of checks as the adding form: empty, exactly "0", then more than one character,
	 * each failure setting poruka and returning false.
	 */
	private boolean ctrl_kalo() {

		if (w_sifprom.getText().trim().length() == 0) {
			w_sifprom.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan"));
			return false;
		}
		if (w_sifprom.getText().trim().compareTo("0") == 0) {
			w_sifprom.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}
		if (w_sifprom.getText().trim().length() > 1) {
			w_sifprom.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 1 znamenku"));
			return false;
		}

		return true;
	} /* End Ctrl Fields*/

	/**
	 * Updates nazprom for the row keyed by the displayed company and code, sending the name as
	 * getText returns it, padded to the 100-position mask. Any exception is printed and returns
	 * false, which leaves poruka blank.
	 */
	private boolean ins_kalo() {

		try {
			PreparedStatement stmt = con.prepareStatement(" update tvrprom_li  set nazprom  = ?      where        poduzece = ?"
					+   "  and  sifprom  = ?" );
			stmt.setString(1, w_naziv.getText()); 
			stmt.setInt(2, Integer.parseInt(w_poduzece.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_sifprom.getText().trim()));
			stmt.executeUpdate();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Needs at least eight arguments: the first seven are stored here and the constructor reads
	 * args[7].
	 */
	public static void main(String[] args) throws ParseException {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);
		//----------------------------------------------------------------
		try {
			// A failure is only printed, and the settings are still read below, each with "N/A"
			// given as the fallback.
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
		//----------------------------------------------------------------
		try {
			String databaseDriverName = dbDriver;

			// Loading the driver class lets DriverManager match it to dbUrl; on failure con stays
			// null, and the constructor's lookup then lands in its catch block.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		//----------------------------------------------------------------
		JFrame frame = new Li07p01_2(args);
		//-----------------------------------                     
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Closes the connection opened in main; a null con throws here, and the
					// exception is only printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setSize(550, 200);
		//-----------------------------------
		Fun.center(frame);
		//-----------------------------------                     
		frame.setVisible(true);

	}

}

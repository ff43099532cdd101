/*
 * A Swing form that changes the opis text of one tradclan row, keyed by company, worker code and
 * membership code. main copies args 0 to 6 into static fields, loads settings through IniXml and
 * opens the shared static JDBC Connection before it builds the frame, because the constructor
 * queries through that connection at once. The constructor takes the worker and membership codes
 * from args 7 and 8, loads the current opis and locks both key fields. OK first runs ctrl_dok,
 * which checks the codes and confirms both exist, then ins_dok writes the new opis, then
 * Od08p01.pomrefresh is called. Closing the window closes the connection.
 */
package hr.obradex.od.od08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tclan_Combo;
import hr.obradex.util.Tradniko_Combo;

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
import java.text.DecimalFormat;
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
 * Static fields are set in main and shared with the instance; instance fields hold the on-screen
 * controls.
 */
public class Od08p01_2 extends MyJFrame implements ActionListener {

	// Deklaracija globalnih .ini varijabli
	private NumberFormat cijeli_brojevi;
	/**
	 * Used to build the help file path helpDirectory + "/Od08p01_2.pdf" in the help button
	 * handler.
	 */
	public static String w_prghelp = "Od08p01_2";
	/**
	 * Filled in main from IniXml options, with "N/A" passed as the default for each key.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	// Deklaracije za bazu
	public static String dbDriver = "";
	/**
	 * Read in main and used only once there, to open con.
	 */
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Opened in main before the frame exists. It is shared by the constructor's read, ctrl_dok,
	 * ins_dok and the window-closing handler.
	 */
	public static Connection con;

	// Pridruzene varijable
	public static String w_poduzece = "0";
	/**
	 * Set from args 1 to 6 in main. In this file they are only stored.
	 */
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	// Deklaracija komponenti za definiranje polja za ispis
	protected JLabel poruka;
	// Deklaracija ostalih globalnih varijabli
	public String werrmsg = "";
	// Deklaracije kontrola sa ekrana

	public JFormattedTextField w_sifrad;
	/**
	 * Key fields: they are made read-only in the constructor, so the update always targets the row
	 * that was loaded.
	 */
	public JFormattedTextField w_sifclan;
	public JFormattedTextField w_opis;

	/**
	 * Built around w_sifclan and w_sifrad respectively; only their first child component is used
	 * here, to disable it.
	 */
	public Tclan_Combo Cclan;
	public Tradniko_Combo Cradniko;

	/**
	 * Expects at least nine args. Indexes 7 and 8 must parse as integers, otherwise parseInt
	 * throws and construction ends in main's catch.
	 */
	public Od08p01_2(String[] args) throws ParseException {
		super.setTitle(Fun.Convert("Mijenjanje članarine za radnika"));
		this.setSize(600, 300);
		Fun.center(this);
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Integer patterns with no grouping, so 1234 is shown as "1234". That is the text the
		// length and zero checks in ctrl_dok inspect and that the queries bind.
		DecimalFormat f_sifclan = new DecimalFormat("##0");
		DecimalFormat f_sifrad = new DecimalFormat("###0");
		// A mask of 30 '*' positions accepts any character. Unfilled positions show the
		// placeholder character, so the text can carry padding.
		MaskFormatter f_opis = new MaskFormatter("******************************");
		w_sifrad = new JFormattedTextField(f_sifrad);
		w_sifclan = new JFormattedTextField(f_sifclan);
		w_opis = new JFormattedTextField(f_opis);

		//
		// Definiranje pocetnih vrijednosti polja za ispis
		//

		w_sifrad.setValue(0);
		w_sifclan.setValue(0);
		w_opis.setValue(new String(""));

		// Pripremi pomocne tablice
		Cclan = new Tclan_Combo(w_sifclan, 15, w_poduzece);
		Cradniko = new Tradniko_Combo(w_sifrad, 15, w_poduzece);

		// Definiranje imena labela
		JLabel l_sifclan = new JLabel(Fun.Convert("[ifra članarine : "));
		JLabel l_opis = new JLabel(Fun.Convert("Opis : "));
		JLabel l_sifrad = new JLabel(Fun.Convert("Radnik : "));

		//
		// Pridruzivanje labela kontrolama
		//
		l_sifclan.setLabelFor(w_sifclan);
		l_opis.setLabelFor(w_opis);
		l_sifrad.setLabelFor(w_sifrad);

		// Definiranje Tooltip-a kod unosa podataka
		w_sifclan.setToolTipText(Fun.Convert("Članarina "));
		w_opis.setToolTipText(Fun.Convert("Opis "));
		w_sifrad.setToolTipText(Fun.Convert("Šifra radnika"));

		//
		// Prijenos podataka iz pozivajuceg programa
		//
		w_sifrad.setValue(Integer.parseInt(args[7]));
		w_sifclan.setValue(Integer.parseInt(args[8]));

		//
		// Definiranje labele za ispis poruka
		//
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		//
		// Pozicioniranje
		//
		try {
			// Reads the row for all three keys. Only the first match is used; if there is none,
			// opis stays empty and the red warning is shown.
			String sql = " select * from tradclan where        poduzece = ?";
			sql = sql + "  and  sifclan  = ?";
			sql = sql + "  and  sifrad   = ?";
			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifclan.getText());
			stmt_read.setString(3, w_sifrad.getText());
			java.sql.ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_opis.setValue(new String(rs.getString("opis")));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Podaci misteriozno nestali !!!)) "));

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// Locks the keys and disables the first child of each combo, so only opis can be changed.
		w_sifrad.setEditable(false);
		w_sifclan.setEditable(false);
		Cclan.getComponent(0).setEnabled(false);
		Cradniko.getComponent(0).setEnabled(false);

		//
		// Definiranje broja kolona
		//
		w_sifclan.setColumns(2);
		w_opis.setColumns(26);
		w_sifrad.setColumns(5);

		//
		// Selekcija kod dobivanja fokusa
		//
		w_sifrad.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_opis.requestFocus();
			}
		});

		w_sifclan.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_opis.requestFocus();
			}
		});

		//
		// Izgled forme
		//
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		// The one constraints object is reused for every component, so insets and the WEST anchor
		// carry over until they are reassigned.
		c.insets.bottom = 10;
		c.insets.left = 10;
		c.fill = GridBagConstraints.NONE;

		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifrad, c);
		textControlsPane.add(l_sifrad);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifclan, c);
		textControlsPane.add(l_sifclan);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_opis, c);
		textControlsPane.add(l_opis);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrad, c);
		textControlsPane.add(w_sifrad);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cradniko, c);
		textControlsPane.add(Cradniko);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifclan, c);
		textControlsPane.add(w_sifclan);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cclan, c);
		textControlsPane.add(Cclan);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_opis, c);
		textControlsPane.add(w_opis);

		// REMAINDER stretches the message across the row, and CENTER overrides the WEST anchor
		// used for the fields.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// Buttons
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

		// pomrefresh is called after ins_dok without checking its boolean result.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				if (ctrl_dok()) {
					ins_dok();
					Od08p01.pomrefresh();
				}
			}

		});

		// Resets both codes to 0. A following OK then stops at ctrl_dok's zero check on the worker
		// code.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// Failures to open the help PDF are only printed.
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
		p.add(wcancel);
		p.add(whelp);

		// The BoxLayout is set after the buttons are added and lays them out in one row, in the
		// order they were added.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Prikaz forme
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	/**
	 * Left empty; every button registers its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * The return value is always true and the Clear handler ignores it.
	 */
	private boolean clear_data() {

		w_sifclan.setValue(0);
		w_opis.setValue(new String(""));
		w_sifrad.setValue(0);
		w_sifrad.requestFocus();

		return true;
	}

	/**
	 * Checks run in a fixed order: format checks on the worker code, then on the membership code,
	 * then database lookups. The first failure focuses its field, sets poruka and returns false.
	 * Example: worker text "12345" fails the 4-digit limit before any query runs.
	 */
	private boolean ctrl_dok() {

		if (w_sifrad.getText().trim().length() == 0) {
			w_sifrad.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
			return false;
		}

		// Only the exact text "0" matches. The DecimalFormat patterns do not produce leading
		// zeros, so 0 always shows as "0".
		if (w_sifrad.getText().trim().compareTo("0") == 0) {
			w_sifrad.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}

		if (w_sifrad.getText().trim().length() > 4) {
			w_sifrad.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 4 znamenke"));
			return false;
		}

		if (w_sifclan.getText().trim().length() == 0) {
			w_sifclan.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
			return false;
		}

		if (w_sifclan.getText().trim().compareTo("0") == 0) {
			w_sifclan.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}

		if (w_sifclan.getText().trim().length() > 3) {
			w_sifclan.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
			return false;
		}

		// provjera da li postoji šifra radnika
		try {
			String sql = " select * from tradniko where        poduzece = ?";
			sql = sql + "  and  sifrad  = ?";
			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifrad.getText());
			java.sql.ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				;
			} else {
				w_sifrad.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Radnik ne postoji !!"));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// provjera da li postoji šifra članarine

		try {
			String sql = " select * from tclan where        poduzece = ?";
			sql = sql + "  and  sifclan  = ?";
			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifclan.getText());
			java.sql.ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				;
			} else {
				w_sifclan.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Članarina ne postoji !!"));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Writes the new opis to the tradclan row matching the three keys. Success means executeUpdate
	 * returned without an exception; the affected row count is not read.
	 */
	private boolean ins_dok() {

		try {

			String query = null;
			PreparedStatement stmt;
			query = " update tradclan  set opis     = ?   where ";
			query = query + "                    poduzece = ?";
			query = query + "  and  sifclan  = ?";
			query = query + "  and  sifrad   = ?";

			stmt = con.prepareStatement(query);
			// The text comes from the masked field, so it includes placeholder positions the user
			// did not fill.
			stmt.setString(1, w_opis.getText()); // opis
			stmt.setString(2, w_poduzece);
			stmt.setString(3, w_sifclan.getText());
			stmt.setString(4, w_sifrad.getText());
			stmt.executeUpdate();

			poruka.setForeground(java.awt.Color.green.darker());
			poruka.setText("Podaci promijenjeni");

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Reads args 0 to 6 here; the constructor reads args 7 and 8, so at least nine arguments are
	 * needed.
	 */
	public static void main(String[] args) {
		//
		// Prijenos parametara iz ispisnog menija
		//
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {

			// Must be called before the frame is constructed to affect its decorations.
			JFrame.setDefaultLookAndFeelDecorated(true);
			try {
				// A failed settings load is only printed; the option reads below still run.
				hr.obradex.util.IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");

			dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
			dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
			dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

			try {
				String databaseDriverName = dbDriver;
				// Loads the driver class by name from the settings before DriverManager opens the
				// connection.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			JFrame frame = new Od08p01_2(args);

			// Closing the window also closes the shared connection, and a close error is only
			// printed.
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

			frame.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

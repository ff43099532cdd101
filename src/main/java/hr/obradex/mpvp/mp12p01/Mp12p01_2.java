/*
 * Shows a Swing window for editing one document-type row of table tvrdokum for the operator's
 * company. main stores the operator context from args, reads settings through IniXml and opens the
 * shared JDBC connection con. Only then does it build the frame, because the constructor at once
 * reads the row keyed by w_poduzece and args[7] into the fields. OK runs ctrl_dok, then mje_dok,
 * and on success calls Mp12p01.pomrefresh. Closing the window closes con.
 */
package hr.obradex.mpvp.mp12p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class Mp12p01_2 extends MyJFrame implements ActionListener {


	/**
	 * Integer format without grouping, so the code field holds plain digits and the length check
	 * in ctrl_dok counts digits only.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help file: Pomo} opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp = "Mp12p01_2";
	/**
	 * This and the following setting fields are filled in main from IniXml options, and hold "N/A"
	 * when a key is absent.
	 */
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
	 * Opened once in main and shared by the constructor's read and by mje_dok. It stays null if
	 * connecting failed.
	 */
	public static Connection con = null;

	// Baze operatora--------------------------------------------------------
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_sifdok;
	public JFormattedTextField w_nazdok;
	public JFormattedTextField w_oj;
	public JFormattedTextField w_nulirati;

	/**
	 * args must hold at least eight entries. args[7] is the document code, and a non-numeric value
	 * throws NumberFormatException before the form is built.
	 */
	public Mp12p01_2(String[] args) {
		super.setTitle("Mijenjanje vrsti dokumenata");
		setSize(650, 280);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Pattern "0" gives whole numbers with no decimals or grouping, so the oj text reparses
		// directly with Integer.parseInt.
		DecimalFormat status = new DecimalFormat("0"); 	

		
		w_sifdok = new JFormattedTextField(cijeli_brojevi);
		w_nazdok = new JFormattedTextField();
		w_oj = new JFormattedTextField(status);
		// Placeholder only, replaced a few lines below by the value from args[7].
		w_sifdok.setValue(new Integer(0));

		JLabel l_sifdok = new JLabel(Fun.Convert("[ifra   : "));
		JLabel l_nazdok = new JLabel(Fun.Convert("Naziv   : "));
		JLabel l_oj = new JLabel(Fun.Convert("Unos oj : "));

		l_sifdok.setLabelFor(w_sifdok);
		l_nazdok.setLabelFor(w_nazdok);
		l_oj.setLabelFor(w_oj);

		w_nazdok.setValue(new String(""));
		w_oj.setValue(new Integer(0));

		w_sifdok.setToolTipText(Fun.Convert("[ifra"));
		w_nazdok.setToolTipText(Fun.Convert("Naziv dokumenta"));
		w_oj.setToolTipText(Fun.Convert("Da li se unosi oj 1-da 0 -ne "));
		
		// Same whole-number pattern as oj, so the text can go straight to Integer.parseInt in
		// mje_dok.
		DecimalFormat f_nulirati = new DecimalFormat("0");

		w_nulirati = new JFormattedTextField(f_nulirati);
		JLabel l_nulirati = new JLabel(Fun.Convert("Početni broj na : "));
		w_nulirati.setToolTipText(Fun
				.Convert("Ako je nula ostavi od lani inače stavi 1"));
		w_nulirati.setColumns(1);

		// args[7] nosi šifru dokumenta koji se mijenja
		w_sifdok.setValue(new Integer(Integer.parseInt(args[7])));

		poruka = new JLabel(" ");
		
		String sql;

		// Any failure here, a null con or a non-numeric oj or nulirati column, is only printed,
		// and the form opens with its default values.
		try {
			sql = "select   poduzece ,  sifdok   ,  nazdok   ,  oj       ,  nulirati    from tvrdokum" + 
			" where      poduzece = ?" +
			" and   sifdok = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(args[7].trim()));
			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching row is used. oj and nulirati are read as strings and
			// converted to Integer for the formatted fields.
			if (rs.next()) {
				w_nazdok.setValue(rs.getString("nazdok"));
				w_oj.setValue(Integer.valueOf(rs.getString("oj")));                 
				w_nulirati.setValue(Integer.valueOf(rs.getString("nulirati")));                 
			} else {
				// nije nasao
				poruka.setForeground(Color.red);
				// No row matched, so the fields keep their defaults and the user sees this message
				// in red.
				poruka.setText(Fun.Convert("Vrsta dokumenta misteriozno nestala :)) "));
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		
		// The code is the key in the UPDATE's WHERE clause, so it is read-only: editing it would
		// target a different row.
		w_sifdok.setEditable(false);
		w_sifdok.setColumns(4);
		w_nazdok.setColumns(35);
		w_oj.setColumns(4);

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Red is set for every later message too, both validation errors and the save failure.
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Labels go in column 0, right-aligned. The fields go in column 1 (anchor switched to WEST
		// below), one pair per row 0–3.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.top = 5;
		c.insets.left = 5;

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

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_oj, c);
		textControlsPane.add(l_oj);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nulirati, c);
		textControlsPane.add(l_nulirati);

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

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_oj, c);
		textControlsPane.add(w_oj);
		
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nulirati, c);
		textControlsPane.add(w_nulirati);


		// The message spans the rest of the grid at row 14. Rows 4–13 are empty and take no
		// height, so it sits right under row 3.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 14; 
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5,
				5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		final JButton wok = new JButton("OK");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Postavimo mnemonics kako bi mogli koristiti Alt-<znak> za tipke:
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// ctrl_dok also puts focus on the first bad field and fills poruka, so the message
				// is cleared first to drop any earlier error. The list is refreshed only when
				// mje_dok succeeds; otherwise an error message is shown.
				if (ctrl_dok() == true) {
					if (mje_dok()) {
						// Runs only after a successful save.
						Mp12p01.pomrefresh();
					} else {
						poruka.setText(Fun.Convert("Promjena nije spremljena."));
					}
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
				String[] ppp = new String[1];
				// With helpDirectory "/help" the path is "/help/Mp12p01_2.pdf". With a missing key
				// it becomes "N/A/Mp12p01_2.pdf".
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

	}

	/**
	 * Required by ActionListener. Each button has its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	private boolean clear_data() {
		// ovdje treba dodati tiranje svih podataka sa ekrana
		return true;
	}


	/**
	 * Checks run in order and stop at the first failure, which gets focus and a message. Only the
	 * code and oj are checked. For example, code "12345" fails the four-digit limit, and oj "2"
	 * fails the 0–1 range.
	 */
	private boolean ctrl_dok() {
		if (w_sifdok.getText().trim().length() == 0) {
			w_sifdok.requestFocus();
			poruka.setText(Fun.Convert("Unos vrste dokumenta je obavezan."));
			return false;
		}
		if (w_sifdok.getText().trim().compareTo("0") == 0) {
			w_sifdok.requestFocus();
			poruka
					.setText(Fun
							.Convert("[ifra vrste dokumenta ne smije biti 0."));
			return false;
		}
		if (w_sifdok.getText().trim().length() > 4) { 
			w_sifdok.requestFocus();
			poruka.setText(Fun
					.Convert("[ifra dokumenta smije imati najvi{e 4 znamenaka"));
			return false;
		}
		
		if (w_oj.getText().trim().length() == 0) { 
			w_oj.requestFocus();
			poruka
					.setText(Fun
							.Convert("Mo`e samo 1-unosi se , 0-ne unosi se"));
			return false;
		}
		// Parses the displayed text, so the range test sees what the user typed even before the
		// field commits its value.
		int pom = Integer.parseInt(w_oj.getText());
		if (pom > 1 || pom < 0) {
			w_oj.requestFocus();
			poruka
					.setText(Fun
							.Convert("Mo`e samo 1-unosi se , 0-ne unosi se"));
			return false;
		}

		
		return true;
	}

	/**
	 * Writes the name, oj and nulirati to the row matching the code and company. Any exception,
	 * including an unparsable oj or nulirati text, makes it return false. The affected-row count
	 * is ignored, so zero matched rows still returns true.
	 */
	private boolean mje_dok() {

		PreparedStatement stmt;
		try {

			stmt = con.prepareStatement(new StringBuilder(
			"UPDATE tvrdokum        SET nazdok =  ? ,       oj     =  ? ,     nulirati =  ?   WHERE sifdok =    ?")
			.append( "   AND poduzece = ?")
			.toString());

			// Parameters 1–5 match the placeholders in order: nazdok, oj, nulirati, then the WHERE
			// keys sifdok and poduzece.
			stmt.setString(1, w_nazdok.getText());
			stmt.setInt(2, Integer.parseInt(w_oj.getText()));
			stmt.setInt(3, Integer.parseInt(w_nulirati.getText()));
			stmt.setInt(4, Integer.parseInt(w_sifdok.getText().trim()));
			stmt.setInt(5, Integer.parseInt(w_poduzece.trim()));
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * args[0]–args[6] carry the operator context. The whole array, including args[7], is passed on
	 * to the constructor.
	 */
	public static void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			// A failure here is only printed. The option reads below still run and fall back to
			// "N/A".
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
			// Loads the driver class named in the settings. On any failure con stays null and the
			// form still opens, with its read failing inside the constructor's try.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// Must come after the connection attempt, because the constructor queries con immediately.
		JFrame frame = new Mp12p01_2(args);

		 // Releases the shared connection when the user closes the window.
		 frame.addWindowListener(new WindowAdapter() { public void
		 windowClosing(WindowEvent e) {
		 try {
		 con.close(); // Close DB connection
		 } catch (Exception sqle) {
		 sqle.printStackTrace();
		 System.out.println(sqle.getMessage());
		 }
		 } });

		// pack replaces the constructor's 650×280 size with the layout's preferred size before the
		// frame is centered and shown.
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
	}
}

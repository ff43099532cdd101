/*
 * A Swing form that takes one integer key and four decimal amounts, checks them, and inserts them
 * as one row into the tpnetp_ug table through a JDBC connection. main copies seven positional
 * arguments into static fields, reads settings through IniXml, opens the shared static connection
 * con, and only then builds the frame. Pressing OK runs ctrl_dok, then ins_dok, then
 * Ug05p01.pomrefresh, in that order. Validation and insert results are written into the status
 * label poruka. Closing the window closes con.
 */
package hr.obradex.ug.ug05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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

/**
 * Most state is static so that main can fill it before the constructor runs. The buttons use
 * anonymous listeners, so this class's own actionPerformed is empty.
 */
public class Ug05p01_1 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF. With helpDirectory "help", the Help button opens
	 * "help/Ug05p01_1.pdf".
	 */
	public static String w_prghelp = "Ug05p01_1";
	/**
	 * Each of these settings is filled by main from IniXml.opcije, with "N/A" passed as the
	 * default.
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
	 * Opened once in main, used by ins_dok for both the lookup and the insert, and closed when the
	 * window closes.
	 */
	public static Connection con;

	/**
	 * Filled from args[0] through args[6] in main, in declaration order.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	/**
	 * One-line status area. ins_dok sets it red for a duplicate key and dark green on success.
	 */
	protected JLabel poruka;

	public String werrmsg = "";
	/**
	 * Input fields. w_sifpnetp holds the integer key, and the other four hold decimal amounts in
	 * the column order used by the insert.
	 */
	public JFormattedTextField w_sifpnetp, w_odcifre, w_docifre, w_fixpnetp,
			w_pospnetp;

	public Ug05p01_1() {
		super.setTitle(Fun.Convert("Unos stopa poreza iz neto pla}a"));

		setSize(500, 300);

		Fun.center(this);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Two fixed decimals with grouping, using the default locale's symbols. For example,
		// 1234.5 is shown as "1,234.50" in a locale that groups with commas.
		DecimalFormat f_iznos = new DecimalFormat("####,##0.00");
		DecimalFormat f_sifra = new DecimalFormat("#0");

		w_sifpnetp = new JFormattedTextField(f_sifra);
		w_odcifre = new JFormattedTextField(f_iznos);
		w_docifre = new JFormattedTextField(f_iznos);
		w_fixpnetp = new JFormattedTextField(f_iznos);
		w_pospnetp = new JFormattedTextField(f_iznos);

		// The key starts at 0, which ctrl_dok rejects, so the user must enter a key before OK can
		// succeed.
		w_sifpnetp.setValue(new Integer(0));
		w_odcifre.setValue(new Double(0));
		w_docifre.setValue(new Double(0));
		w_fixpnetp.setValue(new Double(0));
		w_pospnetp.setValue(new Double(0));

		JLabel l_sifpnetp = new JLabel(Fun.Convert("[ifra poreza : "));
		JLabel l_odcifre = new JLabel(Fun.Convert("Od iznosa osnovice : "));
		JLabel l_docifre = new JLabel(Fun.Convert("Do iznosa osnovice : "));
		JLabel l_fixpnetp = new JLabel(Fun.Convert("Fiksni iznos poreza : "));
		JLabel l_pospnetp = new JLabel(Fun.Convert("Postotni iznos poreza : "));

		l_sifpnetp.setLabelFor(w_sifpnetp);
		l_odcifre.setLabelFor(w_odcifre);
		l_docifre.setLabelFor(w_docifre);
		l_fixpnetp.setLabelFor(w_fixpnetp);
		l_pospnetp.setLabelFor(w_pospnetp);

		w_sifpnetp.setToolTipText(Fun.Convert("[ifra poreza"));
		w_odcifre.setToolTipText(Fun.Convert("Od iznosa osnovice"));
		w_docifre.setToolTipText(Fun.Convert("Do iznosa osnovice"));
		w_fixpnetp.setToolTipText(Fun.Convert("Fiksni iznos poreza"));
		w_pospnetp.setToolTipText(Fun.Convert("Postotni iznos poreza"));

		w_sifpnetp.setColumns(4);
		w_odcifre.setColumns(7);
		w_docifre.setColumns(7);
		w_fixpnetp.setColumns(7);
		w_pospnetp.setColumns(7);

		// A single space instead of an empty string keeps the label's height in the layout before
		// any message appears.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// One constraints object is reused for every component. Labels go in column 0, anchored
		// EAST, on rows 0 to 4, with a 10-pixel bottom inset.
		c.anchor = GridBagConstraints.EAST;
		c.insets.bottom = 10;

		c.fill = GridBagConstraints.NONE;

		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpnetp, c);
		textControlsPane.add(l_sifpnetp);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_odcifre, c);
		textControlsPane.add(l_odcifre);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_docifre, c);
		textControlsPane.add(l_docifre);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_fixpnetp, c);
		textControlsPane.add(l_fixpnetp);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_pospnetp, c);
		textControlsPane.add(l_pospnetp);

		// Fields share the same rows in column 1 but hug the left edge of their cell.
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpnetp, c);
		textControlsPane.add(w_sifpnetp);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_odcifre, c);
		textControlsPane.add(w_odcifre);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_docifre, c);
		textControlsPane.add(w_docifre);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_fixpnetp, c);
		textControlsPane.add(w_fixpnetp);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pospnetp, c);
		textControlsPane.add(w_pospnetp);

		// The message spans every column. Its row 14 lands it directly under row 4, because empty
		// GridBag rows take no space.
		c.gridwidth = GridBagConstraints.REMAINDER;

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

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears the previous message so only this attempt's result shows.
				poruka.setText(" ");
				if (ctrl_dok()) {
					ins_dok();
					Ug05p01.pomrefresh();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Resets the inputs only; the status message stays as it was.
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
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

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Puts every field back to zero and moves focus to the key field. It always returns true.
	 */
	private boolean clear_data() {
		w_sifpnetp.setValue(new Integer(0));
		w_odcifre.setValue(new Double(0));
		w_docifre.setValue(new Double(0));
		w_fixpnetp.setValue(new Double(0));
		w_pospnetp.setValue(new Double(0));
		w_sifpnetp.requestFocus();

		return true;
	}

	/**
	 * Checks run in order, and the first failure focuses the offending field, shows a message and
	 * returns false. The key text must be non-empty, not "0", and at most two characters; for
	 * example, "123" fails on length. The upper amount must parse above zero. The lower, fixed and
	 * percentage amounts are not checked.
	 */
	private boolean ctrl_dok() {
		if (w_sifpnetp.getText().trim().length() == 0) {
			w_sifpnetp.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
			return false;
		}

		if (w_sifpnetp.getText().trim().compareTo("0") == 0) {
			w_sifpnetp.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}

		if (w_sifpnetp.getText().trim().length() > 2) {
			w_sifpnetp.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 2 znamenki"));
			return false;
		}

		double pom = 0;
		// MyDouble.parseDouble reads the formatted text as shown, which may include grouping
		// separators.
		pom = MyDouble.parseDouble(w_docifre.getText());

		if (pom <= 0) {
			w_docifre.requestFocus();
			poruka.setText(Fun.Convert("Iznos do mora biti ve\u0107i od 0 !"));
			return false;
		}

		return true;
	}

	/**
	 * Looks up the key first, and if a row already exists, it stops with a red message and inserts
	 * nothing. Otherwise it binds the five values positionally, so the table's column order must
	 * match field order. On success the fields are cleared while the green message stays. Any
	 * exception is printed, shown in an error dialog, and returns false.
	 */
	private boolean ins_dok() {
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tpnetp_ug values (?,?,?,?,?)");

			String sql = " select * from tpnetp_ug"
					+ " where         sifpnetp = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The key format "#0" has no grouping, so the text parses directly as an int.
			stmt_read.setInt(1, Integer.parseInt(w_sifpnetp.getText()));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Porezni razred ve} postoji !!"));
				stmt_read.close();
				return false;
			}

			// Parameters 1 to 5 follow the five fields in declaration order.
			stmt.setInt(1, Integer.parseInt(w_sifpnetp.getText()));
			stmt.setDouble(2, MyDouble.parseDouble(w_odcifre.getText()));
			stmt.setDouble(3, MyDouble.parseDouble(w_docifre.getText()));
			stmt.setDouble(4, MyDouble.parseDouble(w_fixpnetp.getText()));
			stmt.setDouble(5, MyDouble.parseDouble(w_pospnetp.getText()));

			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			stmt_read.close();
			// Runs after the message is set; clear_data leaves poruka untouched, so the
			// confirmation stays visible.
			clear_data();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return false;
		}

	}

	/**
	 * Expects at least seven arguments. Reading them sits outside the try, so fewer arguments
	 * throw before any settings load or window is built.
	 */
	public static void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			JFrame.setDefaultLookAndFeelDecorated(true);
			try {
				// Iniciliziran property, default vrijednosti parametara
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
				// Loads the driver class by name before asking DriverManager for a connection. A
				// failure is printed, and the frame is still created.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			JFrame frame = new Ug05p01_1();
			frame.addWindowListener(new WindowAdapter() {
				// The connection is closed only through this window event.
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

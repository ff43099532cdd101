/*
 * Shows a small window that copies the lines of one posting scheme of table tshema_mp_gk to a new
 * scheme code and name. The constructor reads connection settings through IniXml, opens a JDBC
 * connection, and builds the form. The form holds the fixed target code, the target name, and the
 * source code chosen in a field with a TshemaMpGk_Combo beside it. Pressing OK runs ctrl_plac and
 * then upd_tshema, both on the shared connection con. The parent Mp71p01_1 is then refreshed, and
 * closing the window closes the connection.
 */
package hr.obradex.mpvp.mp71p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TshemaMpGk_Combo;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Everything this frame does is wired to anonymous listeners, so the class-level actionPerformed
 * is left empty.
 */
public class Mp71p01_7 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;

	public String w_prghelp = "Mp71p01_7";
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
	 * This is opened once in the constructor and reused by every query. If opening fails it stays
	 * null, the queries then throw and are caught, and OK ends with the insert error message.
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
	public JFormattedTextField w_sifras1;
	public JFormattedTextField w_nazplac;
	/**
	 * This is one less than the year argument.
	 */
	int s_godina = 0;
	/**
	 * This holds the target scheme code from args[7]. Clear resets the code field to it, so the
	 * target code cannot change while the window is open.
	 */
	int sifra_sheme = 0;
	public TshemaMpGk_Combo Cshema;

	Mp71p01_7 frame;
	Mp71p01_1 parent;

	JButton wok = null;

	/**
	 * CONSTRUCTOR Constructs a new frame that is initially invisible. Create the
	 * window.
	 * 
	 * @param args
	 *            - poduzeće, nivo, skladište, trgovina, godina, status,
	 *            operater, šifra i naziv sheme
	 * @param prnt
	 *            - frame koji je otvorio ovaj prozor
	 */
	public Mp71p01_7(String[] args, Mp71p01_1 prnt) {
		super.setTitle("Kopiranje iz sheme prošle godine");

		frame = this; // handle to itself
		parent = prnt;// handle to the frame which created me
		frame.setSize(650, 240);
		Fun.center(frame);
		// The args layout is positional: 0 company, 1 level, 2 warehouse, 3 shop, 4 year, 5
		// status, 6 operator, 7 target scheme code, 8 target name. Indexes 4 and 7 must parse as
		// integers or the constructor throws before the window is built.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4]; /* current */
		w_status = args[5];
		w_operater = args[6];
		// ------------- stara godina
		s_godina = Integer.parseInt(w_godina);
		s_godina = s_godina - 1;
		// ------------- stara godina
		/* --------------------------------------------- Init Iniparse */
		try {
			// A failure here is only printed. The lookups below then take the given default "N/A".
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
		/*---------------------------------------------*/
		/*    STVARANJE KONEKCIJE                      */
		/*---------------------------------------------*/
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// The driver class is loaded by name from the settings before the connection is
			// opened. Any failure leaves con null and is only printed.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		/* --------------------------------------------- */
		/* Zatvaranje konekcije pri zatvaranju prozora */
		/* --------------------------------------------- */
		frame.addWindowListener(new WindowAdapter() {
			// Close errors are swallowed, including the null con left by a failed connect.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				;
			} // frame windowClosing
		}); // anonymous WindowListener class

		/*---------------------------------------------------------*/
		/*  TEXTFIELD                                              */
		/*---------------------------------------------------------*/
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Grouping is off so a code like 1234 is shown and read back without separators. Otherwise
		// Integer.parseInt on getText() would fail on the grouped form.
		cijeli_brojevi.setGroupingUsed(false);
		w_sifplac = new JFormattedTextField(cijeli_brojevi);
		w_sifras1 = new JFormattedTextField(cijeli_brojevi);
		w_nazplac = new JFormattedTextField();

		w_sifplac.setValue(new Integer(0));
		w_sifras1.setValue(new Integer(0));
		w_nazplac.setValue(new String(""));

		// This local combo is the one placed on the form; it is created with the source-code field
		// w_sifras1 and the company and year.
		TshemaMpGk_Combo Cshema = new TshemaMpGk_Combo(w_sifras1, 25, w_poduzece, w_godina);

		JLabel l_sifplac = new JLabel(Fun.Convert("[ifra sheme : "));
		JLabel l_sifras1 = new JLabel(Fun.Convert("Kopirati iz : "));
		JLabel l_nazplac = new JLabel(Fun.Convert("Naziv  : "));

		l_sifplac.setLabelFor(w_sifplac);
		l_nazplac.setLabelFor(w_nazplac);

		w_sifplac.setToolTipText(Fun.Convert("[ifra sheme knjiženja"));
		w_sifras1.setToolTipText(Fun.Convert("[ifra sheme iz koje ću pokupiti podatke"));
		w_nazplac.setToolTipText(Fun.Convert("Naziv sheme knjiženja"));

		sifra_sheme = Integer.parseInt(args[7]);
		w_sifplac.setValue(new Integer(sifra_sheme));
		w_nazplac.setValue(new String(args[8]));

		// The target code comes from the caller and must not be typed over. The focus listener
		// below passes focus on to the source field.
		w_sifplac.setEditable(false);

		w_sifplac.setColumns(5);
		w_sifras1.setColumns(5);
		w_nazplac.setColumns(40);

		// Any focus arriving at the read-only code field is forwarded, so tabbing lands on the
		// source code instead.
		w_sifplac.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_sifras1.requestFocus();
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		/*---------------------------------------------------------*/
		/* CONTENT PANE */
		/*---------------------------------------------------------*/
		javax.swing.JPanel textControlsPane = new javax.swing.JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.EAST;
		c.insets.top = 5; // add space btw fields

		/* 1.row */
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifplac, c);
		textControlsPane.add(l_sifplac);

		/* 2.row */
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazplac, c);
		textControlsPane.add(l_nazplac);

		/* 3.row */
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifras1, c);
		textControlsPane.add(l_sifras1);

		c.anchor = GridBagConstraints.WEST;

		/* 1.row */
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplac, c);
		textControlsPane.add(w_sifplac);

		/* 2.row */
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazplac, c);
		textControlsPane.add(w_nazplac);

		/* 3.row */
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifras1, c);
		textControlsPane.add(w_sifras1);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cshema, c);
		textControlsPane.add(Cshema);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Rows 4 to 13 hold nothing, and GridBagLayout gives empty rows no height. The message
		// label therefore sits right under the combo, across both columns.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		/* title, space inside */
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		/*---------------------------------------------------------*/
		/* LEFT-SIDE PANEL */
		/*---------------------------------------------------------*/
		javax.swing.JPanel leftPane = new javax.swing.JPanel();
		javax.swing.BoxLayout leftBox = new javax.swing.BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		/* glavi pane */
		leftPane.add(textControlsPane);

		/*---------------------------------------------------------*/
		/* BUTTONS */
		/*---------------------------------------------------------*/
		javax.swing.JPanel p = new javax.swing.JPanel();

		wok = new javax.swing.JButton("OK");
		javax.swing.JButton wcancel = new javax.swing.JButton(Fun.Convert("Clear"));
		javax.swing.JButton whelp = new javax.swing.JButton(Fun.Convert("Pomo}"));

		/* keyboard shortcuts */
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// The copy is attempted only if every check in ctrl_plac passes.
				if (ctrl_plac()) { /* kontrole sa obradom */
					boolean dodano = upd_tshema();
					// The parent is refreshed whether or not the insert succeeded, so its list
					// reflects whatever rows now exist.
					parent.refresh();
					if (!dodano) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Greška pri dodavanju sheme !! "));
						return;
					}
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Shema dodana !! "));
					// After a successful copy the button stays disabled. Clear does not enable it
					// again, so another copy needs a new window.
					wok.setEnabled(false); // Ne može se više dva puta dodati ista shema
				}
			}
		});
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				clear_data();
			}
		});
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent A) {
				String[] ppp = new String[1];
				// The help file path is the help directory plus this program's name, for example
				// helpDirectory/Mp71p01_7.pdf. The path is handed to Fun.run.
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
		javax.swing.BoxLayout leftBox1 = new javax.swing.BoxLayout(p, BoxLayout.X_AXIS);

		p.setLayout(leftBox1);

		/*---------------------------------------------------------*/
		/* T O T A L C O N T E N T */
		/*---------------------------------------------------------*/
		JPanel contentPane = new JPanel();
		javax.swing.BoxLayout box = new javax.swing.BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		/* content pane instert */
		contentPane.add(leftPane);
		contentPane.add(p);

		/* content pane set to be content pane */
		this.setContentPane(contentPane);

		Fun.center(this);
	} /* konstruktor */

	private String parse_integer(String text) {
		return null;
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Clear restores the code passed in and empties the name field. The source code and the message
	 * label keep their values.
	 */
	private boolean clear_data() {
		// Restores the code from the sifra_sheme field rather than args, which gives the same
		// value.
		w_sifplac.setValue(new Integer(sifra_sheme));
		w_nazplac.setValue(new String(""));
		return true;
	}

	private boolean ctrl_plac() {

		/* naziv sheme */
		if (w_nazplac.getText().trim().length() == 0) {
			w_nazplac.requestFocus();
			poruka.setText(Fun.Convert("Unon naziva sheme je obavezan !!"));
			return false;
		}
		/* shema iz koje se kopira */
		if (w_sifras1.getText().trim().length() == 0) {
			w_sifras1.requestFocus();
			poruka.setText(Fun.Convert("Unon sheme iz koje kopiramo je obavezan !!"));
			return false;
		}

		// The formatted field text is parsed directly. With grouping off, a value such as 7 passes
		// and 0 is rejected here.
		if (Integer.parseInt(w_sifras1.getText().trim()) < 1) {
			w_sifras1.requestFocus();
			poruka.setText(Fun.Convert("Šifra sheme mora biti veća od 0 !!"));
			return false;
		}

		/* --- da li takva shema već postoji ? ********************************* */
		String sql = "";

		// If either lookup throws, the exception is printed and the method still goes on. When
		// both lookups throw, it returns true.
		try {
			sql = "select nazivs from tshema_mp_gk " + " where         poduzece =  ?"
					+ "  AND   godina   =  ?" + "  and   ozkni = 1  " + "  AND   sifras   =  ?"
					+ "  AND   redbr    =  1 ";

			PreparedStatement stmt_read = this.con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			// The duplicate check looks up the target code w_sifplac in the current year, where the
			// rows are inserted; only a row with redbr 1 and ozkni 1 counts as an existing scheme.
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifplac.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazplac.requestFocus();
				// When the target already exists, its stored name replaces what the user typed, so
				// the message and the field show the existing scheme.
				w_nazplac.setValue(rs.getString("nazivs"));

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Shema već postoji nije moguće dodavanje !! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		/* --- da li imam šta kopirati ********************************* */

		try {
			// This is the same query as the duplicate check but keyed on the source code
			// w_sifras1. It confirms the source has a header row with redbr 1 and ozkni 1.
			sql = "select nazivs from tshema_mp_gk " + " where         poduzece =  ?"
					+ "  AND   godina   =  ?" + "  and   ozkni = 1 " + "  AND   sifras   =  ?"
					+ "  AND   redbr    =  1 ";

			PreparedStatement stmt_read = this.con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifras1.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// With no such row there is nothing to copy, so focus goes back to the source field.
			if (!rs.next()) {
				w_sifras1.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Shema ne postoji - nemam šta dodati !! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Reaching here means the target code is free and the source header exists in the same
		// company and year.
		return true;

	}

	/*---------------------------------------------------------*/
	/* UPD_TSHEMA - kopira retke izvorne sheme pod novom šifrom i nazivom */
	/*---------------------------------------------------------*/
	private boolean upd_tshema() {
		try {
			// INSERT ... SELECT names no target columns, so the selected list must match the
			// table's column order. The first two placeholders replace the scheme code and name,
			// and every other column is copied as is. For example, source 3 with five ozkni 1 rows
			// and target 12 gives five new rows with code 12, the entered name, and the same
			// redbr, konto, and formula. Source rows with any other ozkni are not copied.
			PreparedStatement stmt = this.con
					.prepareStatement("Insert into  tshema_mp_gk  " + " select poduzece , godina   ," + ""
							+ "?" + " , "
							+ "?" + " ," + " redbr    ," + " konto    ,"
							+ " dali_rj  ," + " oznaka   ," + " formula  , " + " ozkni    , " + " vrprom  "
							+ " from tshema_mp_gk where   " + "        poduzece =  ?" + "  AND   godina   =  "
							+ "?" + "  and   ozkni = 1 " + "  AND   sifras   =  ?");
			// Parameter order follows the placeholders: new code, new name, then the WHERE filter
			// of company, year, and source code.
			stmt.setInt(1, Integer.parseInt(w_sifplac.getText().trim()));
			stmt.setString(2, w_nazplac.getText().trim());
			stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(4, Integer.parseInt(w_godina.trim()));
			stmt.setInt(5, Integer.parseInt(w_sifras1.getText().trim()));
			// The row count is not checked. Any insert that does not throw reports success, even
			// one that copies zero rows.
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
	 * Create the GUI and show it.
	 */
	public static void main(String[] args, Mp71p01_1 parent) {
		// This is called with the same args array as the constructor and the opening frame. It
		// needs two parameters, so it is not a JVM entry point.
		Mp71p01_7 tf = new Mp71p01_7(args, parent);
		tf.setVisible(true);
	} /* kraj - main */

} // kraj klase

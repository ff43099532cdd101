/*
 * Shows a small Swing form for entering up to three prices for one article and writes them as new
 * rows of tcijene, either for the warehouse passed in the arguments or for each warehouse of the
 * company listed in tskladis. main builds an instance and calls main_1 on it, which loads settings
 * through IniXml, opens the shared static connection, reads a tchk value and then builds and shows
 * the frame the user works with. When focus reaches the read-only name field, ctrl_art resolves a
 * barcode to an article code and shows the article name. The Ok button runs the chosen insert path
 * in one transaction and then asks Vp06p01 to refresh.
 */
package hr.obradex.mpvp.vp06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Vp06p01_31 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Vp06p01_31"; // naziv help file-a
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
	 * Shared by every instance and method; opened in main_1 and closed when the shown frame's
	 * window is closing. The Ok handler takes it out of auto-commit for the length of one save.
	 */
	public static Connection con;

	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Set in main_1 to the frame that is actually shown; the Ok handler hides and disposes
	 * whatever frame this holds.
	 */
	public static JFrame frame;

	/**
	 * Context values copied from the argument array at positions 0 to 6; p_poduzece and
	 * p_skladiste are also parsed as integers when rows are inserted, so they must hold digits.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/**
	 * Taken from args[7] in the constructor, which is why the array needs at least eight entries.
	 */
	public String p_sifart = "0";

	public String w_filter = "";

	protected JLabel poruka;

	public String werrmsg = " ";
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_nazart;
	public JFormattedTextField w_cijena1;
	public JFormattedTextField w_cijena2;
	public JFormattedTextField w_cijena3;

	/**
	 * Static and set to the current date at construction; its dd.MM.yyyy text is what both insert
	 * methods turn into the dates written to columns 6 and 11.
	 */
	public static JFormattedTextField w_datpri;

	/**
	 * Scratch strings for that date conversion, shared by both insert methods.
	 */
	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;

	/**
	 * Filled by read_chk from the third tchk row of program Mp25p01; stays 0 if that row is
	 * missing or unreadable.
	 */
	public static int w_lindi = 0;
	/**
	 * Set in the constructor from the Vp06p01 check value: 0 means insert for p_skladiste only,
	 * any other value means insert for each warehouse of the company.
	 */
	static int w_za_sva_skladista = 0;

	/**
	 * Reads args[0] to args[7], so fewer than eight entries throws. The GetChk call uses the
	 * static con, so it sees an open connection only once main_1 has run its connection step.
	 */
	public Vp06p01_31(String[] args) throws ParseException {
		super.setTitle("Unos cijena");
		setSize(600, 200);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifart = args[7];

		w_za_sva_skladista = Fun.GetChk(con, p_poduzece, "Vp06p01", 2);

		// Prices show two decimals with grouping; the article code pattern has no grouping, so its
		// text stays parseable by Integer.parseInt in the lookup and insert methods.
		DecimalFormat f_cijena = new DecimalFormat("##,###,##0.00");
		DecimalFormat f_sifart = new DecimalFormat("#######0");

		// One '*' per allowed character, and '*' in a MaskFormatter accepts any character.
		MaskFormatter f_naziv = new MaskFormatter("**************************************************");

		w_datpri = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_datpri.setValue(new Date());

		w_sifart = new JFormattedTextField(f_sifart);
		w_nazart = new JFormattedTextField(f_naziv);

		w_cijena1 = new JFormattedTextField(f_cijena);
		w_cijena2 = new JFormattedTextField(f_cijena);
		w_cijena3 = new JFormattedTextField(f_cijena);

		w_sifart.setValue(new Integer(0));
		w_nazart.setValue(new String(" "));

		w_cijena1.setValue(new Double(0));
		w_cijena2.setValue(new Double(0));
		w_cijena3.setValue(new Double(0));

		JLabel w_sifartLabel = new JLabel(Fun.Convert("[ifra artikla "));
		JLabel w_nazartLabel = new JLabel(Fun.Convert(""));
		JLabel w_cijena1Label = new JLabel(Fun.Convert("Cijena 1 "));
		JLabel w_cijena2Label = new JLabel(Fun.Convert("Cijena 2 "));
		JLabel w_cijena3Label = new JLabel(Fun.Convert("Cijena 3 "));

		w_sifartLabel.setLabelFor(w_sifartLabel);
		w_nazartLabel.setLabelFor(w_nazartLabel);
		w_cijena1Label.setLabelFor(w_cijena1);
		w_cijena2Label.setLabelFor(w_cijena2);
		w_cijena3Label.setLabelFor(w_cijena3);

		w_sifart.setToolTipText(Fun.Convert("[ifra artikla"));
		w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
		w_cijena1.setToolTipText(Fun.Convert("Maloprodajana cijena"));
		w_cijena2.setToolTipText(Fun.Convert("Veleprodajna cijena"));
		w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));

		w_sifart.setColumns(10);
		w_nazart.setColumns(25);
		w_cijena1.setColumns(5);
		w_cijena2.setColumns(5);
		w_cijena3.setColumns(5);

		// Read-only but still focusable; tabbing into it from the code field is what starts the
		// article lookup below.
		w_nazart.setEditable(false);

		// Message line for lookup and insert errors; the blank text gives the label an initial
		// width.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		w_sifart.addFocusListener(new FocusAdapter() {
			public void focusGained(final FocusEvent FE) {
				// Deferred with invokeLater so the select-all runs after the focus event has been
				// fully handled; done at once, the field's own caret handling could drop the
				// selection.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JTextField) FE.getSource()).selectAll();
					}
				});
			}
		});
		w_sifart.addMouseListener(new MouseAdapter() {
			public void mouseReleased(final MouseEvent ME) {
				// Same deferral for a mouse click, so the click's own caret placement does not
				// undo the selection.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JTextField) ME.getSource()).selectAll();
					}
				});
			}
		});
		w_nazart.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// On success the name is shown and focus skips to the first price; on an unknown
				// code read_art_1 has already sent focus back to the code field, though not when
				// the lookup throws.
				if (ctrl_art(w_sifart.getText())) {
					w_cijena1.requestFocus();
				}
			}
		});

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraint object is reused: every component below sets gridx and gridy again before
		// setConstraints copies it, so values from the previous cell do not carry over.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartLabel, c);
		textControlsPane.add(w_sifartLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifart, c);
		textControlsPane.add(w_sifart);
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazart, c);
		textControlsPane.add(w_nazart);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena1Label, c);
		textControlsPane.add(w_cijena1Label);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena1, c);
		textControlsPane.add(w_cijena1);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena2Label, c);
		textControlsPane.add(w_cijena2Label);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena2, c);
		textControlsPane.add(w_cijena2);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena3Label, c);
		textControlsPane.add(w_cijena3Label);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena3, c);
		textControlsPane.add(w_cijena3);

		c.gridwidth = GridBagConstraints.REMAINDER; // END OF LINE
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 13 just puts the message after the price rows; GridBagLayout gives the empty rows 4
		// to 12 no height.
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		whelp.setMnemonic('H');
		wok.setMnemonic('O');

		// Saves the prices in one transaction: auto-commit is turned off, the single-warehouse or
		// all-warehouse insert runs, and a false result becomes an exception so the catch rolls
		// back everything written so far and shows the message in an error dialog. Auto-commit is
		// switched back on in either case before Vp06p01.pomrefresh() is called.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp06p01_1";
				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";

					// The window is hidden and disposed before the save, so failures reach the
					// user through the ErrDialog in the catch below.
					frame.setVisible(false);
					frame.dispose();
					try {
						con.setAutoCommit(false);
	
						// With the flag at 0 an existing price for this article and warehouse
						// fails the save; the all-warehouse path skips existing rows and adds only
						// the missing ones.
						if (w_za_sva_skladista == 0) {
							if (!ins_data()) {
								throw new Exception(" Greska kod dodavanja cijene !!");
							}
						} else {
							if (!ins_data_sva_skl()) {
								throw new Exception(" Greska kod dodavanja cijene !!");
							}
						}
						con.commit();
					} catch (Exception sqle) {
						try {
							// Undoes every row inserted in this save, including rows already added
							// for earlier warehouses before a later one failed.
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e1) {
						}
						System.out.println("--------------------izlazima");
					}
					// Runs after both outcomes, so the shared connection is back in auto-commit
					// even when the rollback block itself failed.
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}

					Vp06p01.pomrefresh();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The path is helpDirectory, a slash, w_prghelp and ".pdf", handed to Fun.run.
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

	/**
	 * Required by ActionListener; the buttons use their own anonymous listeners instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	// ***************************************************************************************************
	// * ins_data
	// **************************************************************************************************
	private boolean ins_data() {
		PreparedStatement stmt;
		try {

			// Looks for an existing tcijene row for the typed article in p_skladiste; the article
			// code is bound as a parameter while warehouse and company are concatenated into the
			// SQL text.
			String sql = " select * from tcijene " + " where sifart = ?" + " and siftrg   = " + p_skladiste.trim() + " and poduzece = "
					+ p_poduzece.trim();
			System.out.println("ins-01-" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// A duplicate is refused with a message and false, which the Ok handler turns into a
			// rollback.
			if (rs.next()) {

				stmt_read.close();
				System.out.println("cijena vec postoji");
				poruka.setText(new String(" Probaj sa mijenjanjem !! - cijena ve\u0107 postoji ! "));
				return false;
			}
			stmt_read.close();

			// Twelve positional values in table column order: company, warehouse, article, zeros
			// at 4 and 5, the date at 6, the three prices at 7 to 9, zero at 10, the date again at
			// 11 and zero at 12.
			stmt = con.prepareStatement("insert into tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1, (Integer.parseInt(p_poduzece)));
			stmt.setInt(2, (Integer.parseInt(p_skladiste)));
			stmt.setInt(3, (Integer.parseInt(w_sifart.getText())));
			stmt.setInt(4, 0);
			stmt.setInt(5, 0);

			// Turns dd.MM.yyyy text into the yyyy-MM-dd form that java.sql.Date.valueOf accepts by
			// taking characters 0-1 as day, 3-4 as month and 6 onward as year. A failure is only
			// printed, and parameter 6 is then not set by this block.
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// Prices are taken from the field text as displayed, grouping included, and parsed by
			// MyDouble.parseDouble.
			stmt.setDouble(7, MyDouble.parseDouble(w_cijena1.getText()));
			stmt.setDouble(8, MyDouble.parseDouble(w_cijena2.getText()));
			stmt.setDouble(9, MyDouble.parseDouble(w_cijena3.getText()));
			stmt.setInt(10, 0);

			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(11, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(12, 0);

			System.out.println("ins-02-" + stmt.toString());
			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ***************************************************************************************************
	// * ins_data_sva_skl
	// **************************************************************************************************
	private boolean ins_data_sva_skl() {

		try {
			// Lists the company's warehouses and calls ins_data_sva_skl2 for each in turn; the
			// first false stops the loop, names that warehouse in poruka and returns false. A
			// company with no warehouses returns true having inserted nothing.
			String sql = " select sifskla from tskladis " + " where " + "   poduzece = " + p_poduzece.trim();
			System.out.println("ins-01-" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			while (rs.next()) {
				if (ins_data_sva_skl2(Fun.myGetInt(rs, "sifskla"))) {
				} else {
					poruka.setText(new String(" Gre\u0161ka kod dodavanja cijene u skladi\u0161te " + Fun.myGetInt(rs, "sifskla") + " !!"));
					stmt_read.close();
					return false;
				}
			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// ***************************************************************************************************
	// * ins_data_sva_skl2
	// **************************************************************************************************
	private boolean ins_data_sva_skl2(int w_skladiste) {
		// Same insert as ins_data but for the given warehouse, and an existing row counts as
		// success so the all-warehouse loop passes over it.
		PreparedStatement stmt;
		try {

			String sql = " select * from tcijene " + " where sifart = ?" + " and siftrg   = " + w_skladiste + " and poduzece = " + p_poduzece.trim();
			System.out.println("ins-01-" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {

				return true;
			}
			stmt_read.close();

			stmt = con.prepareStatement("insert into tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1, (Integer.parseInt(p_poduzece)));
			stmt.setInt(2, (w_skladiste));
			stmt.setInt(3, (Integer.parseInt(w_sifart.getText())));
			stmt.setInt(4, 0);
			stmt.setInt(5, 0);

			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setDouble(7, MyDouble.parseDouble(w_cijena1.getText()));
			stmt.setDouble(8, MyDouble.parseDouble(w_cijena2.getText()));
			stmt.setDouble(9, MyDouble.parseDouble(w_cijena3.getText()));
			stmt.setInt(10, 0);

			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(11, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(12, 0);

			System.out.println("ins-02-" + stmt.toString());
			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// ***************************************************************************************************
	// * ctrl_art
	// **************************************************************************************************
	private boolean ctrl_art(String w_artikl) {

		//
		// Ako je sifra unesena iz barcoda je potrebno haci i read_art_1 da bi se
		// ocitao naziv za onaj kod proizvoda za koji je barcode definiran.
		//
		if (!read_art_2(w_artikl)) {
			//
			// Nije bilo barcoda za unesenu sifru artikla
			//
			if (!read_art_1(w_sifart.getText())) {
				// Both branches re-read the code field, which after a barcode hit already holds
				// the article code set by read_art_2.
				return false;
			}
		} else {
			if (!read_art_1(w_sifart.getText())) {
				return false;
			}

		}

		// Clears the message left by an earlier failed lookup.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));

		return true;
	}

	// ***************************************************************************************************
	// * read_art_1
	// **************************************************************************************************
	private boolean read_art_1(String w_artikl) {

		try {
			// Looks up the article by integer code for the company; an unknown code puts up a
			// message and sends focus back to the code field.
			String sql = "select * from tartikli where sifart    = ?" + "  and poduzece  = " + p_poduzece;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_artikl.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				w_sifart.requestFocus();
				stmt_read.close();
				return false;
			}

			// Column 4 is taken by position, so this depends on the column order of tartikli.
			w_nazart.setValue(new String(rs.getString(4)));

			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// On an exception, for example text that is not an integer, the first price is reset
			// to 0 and false returned without moving focus.
			w_cijena1.setValue(new Double(0));
			return false;
		}
		return true;
	}

	// ***************************************************************************************************
	// * read_art_2
	// **************************************************************************************************
	private boolean read_art_2(String w_artikl) {

		try {
			// Treats the typed text as a barcode, compared as a trimmed string; on a match the
			// code field is overwritten with the linked article code so later steps use that code.
			// No row or any error gives false, which ctrl_art takes to mean the text is itself an
			// article code.
			String sql = " select * from tbarcod " + " where barcode = ?" + "   and poduzece  = " + p_poduzece;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_artikl.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				stmt_read.close();
				return false;
			}

			w_sifart.setValue(new Integer(rs.getInt("sifart")));

			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ***************************************************************************************************
	// * read_chk
	// **************************************************************************************************
	private boolean read_chk() {

		try {
			// Uses only the third of this company's tchk rows for program Mp25p01, ordered by
			// their first three columns: two next() calls skip rows one and two, and column 5 of
			// the third row is parsed as an int into w_lindi. Returns true in every case; errors
			// are only printed.
			String sql = "select * from tchk where  poduzece     = " + p_poduzece + " and program  = 'Mp25p01' " + " order by 1,2,3 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			rs.next(); // PRVI
			rs.next(); // DRUGI

			if (rs.next()) { // TRECI
				w_lindi = Integer.parseInt(rs.getString(5));
			}
			rs.close();

			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// ***************************************************************************************************
	// MAIN
	// ***************************************************************************************************

	public void main_1(String[] args) throws ParseException {
		// Runs on the instance built by main: copies args 0 to 6, loads settings, opens the static
		// connection, calls read_chk and then builds a second instance from the same args as the
		// visible frame.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			// Settings come from IniXml; each lookup below passes "N/A" as the default value.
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

		// pdfDirectory and the title are joined with no separator added.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loads the configured JDBC driver class before asking DriverManager for the
			// connection; failures are only printed, so con keeps its earlier value.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		read_chk();

		// The constructor now finds the connection open when it reads the Vp06p01 check.
		frame = new Vp06p01_31(args);

		// Closing the window closes the shared connection.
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

	}

	public static void main(String[] args) throws ParseException {
		System.out.println("Eto mainnnnnnnn");
		// This instance needs eight arguments; main_1 is then called on it to load settings and
		// show the working frame.
		Vp06p01_31 m = new Vp06p01_31(args);
		m.main_1(args);
	}
}

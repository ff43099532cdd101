/*
 * A Swing window that sets the flag column of tcijene rows for one p_poduzece and p_trgovina,
 * limited by an article range, a receipt range and a date range. main builds one instance and
 * calls main_1 on it. main_1 loads settings through IniXml, opens a connection, then builds and
 * shows a second instance, the one the user works in. Pressing Ok on that shown instance runs
 * upd_cije, which reloads settings, opens its own connection, runs one UPDATE, closes the
 * connection and then asks Mp32p01 to refresh. The Artikli button hands the article list
 * p_artikal, the article field that last lost focus.
 */
package hr.obradex.mpvp.mp32p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*
 Modul            :  Mp32p01_13
 Opis programa    :  WINDOW za selektiranje cijena za prijenos na kase
 */
public class Mp32p01_13 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Mp32p01_13";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;

	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Read when the date fields are built. main_1 may overwrite it from the configuration, but
	 * only frames built after that use the new value. upd_cije reads each date field with the
	 * format that field was built with.
	 */
	public static String dateFormat = "dd/MM/yyyy";

	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = "";
	protected JLabel poruka;

	public String werrmsg = " ";

	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_primkaod;
	public JFormattedTextField w_primkado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;

	public final JButton wartikli;

	PreparedStatement stmt1;

	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;

	public JCheckBox b_sifart;
	public JCheckBox b_barcode;
	public JCheckBox b_select;

	/**
	 * This field is static, so every open instance of the window shares it. It stays null until an
	 * article field in some instance has lost focus, and the Artikli handler passes whatever it
	 * holds at the moment of the click.
	 */
	public static JComponent p_artikal;

	/**
	 * The constructor reads args[0] to args[6] into the p_ fields. With fewer than seven entries
	 * it throws ArrayIndexOutOfBoundsException before any component exists.
	 */
	public Mp32p01_13(String[] args) {
		// Create and set up the window.
		super.setTitle("Selektiranje cijena za prijenos na kase");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];

		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// A failed settings load is only printed. The lookup below then falls back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		// Neither pattern has a grouping separator, so 999999999 is shown as "999999999". This
		// matters because upd_cije binds the field text itself as the SQL parameter, and
		// separators would end up in it.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		
		w_primkaod = new JFormattedTextField(f_sifrogr);
		w_primkado = new JFormattedTextField(f_sifrogr);
		
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_sifart = new JCheckBox();
		b_barcode = new JCheckBox();
		b_select = new JCheckBox();

		// The defaults span articles 0 to 999999999 and receipts 0 to 999999, but both dates are
		// today, so pressing Ok unchanged limits the update to the current date.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
	
		w_primkaod.setValue(new Integer(0));
		w_primkado.setValue(new Integer(999999));

		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));

		JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od primke "));
		JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));

		JLabel b_sifartLabel = new JLabel(Fun.Convert("Prenesti {ifre artikla "));
		JLabel b_barcodeLabel = new JLabel(Fun.Convert("Prenesti barcodove "));
		JLabel b_selectLabel = new JLabel(Fun.Convert("Odabrat/Skinuti"));

		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);

		w_primkaodLabel.setLabelFor(w_primkaod);
		w_primkadoLabel.setLabelFor(w_primkado);

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		b_sifartLabel.setLabelFor(b_sifart);
		b_barcodeLabel.setLabelFor(b_barcode);

		b_selectLabel.setLabelFor(b_select);

		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));

		w_primkaod.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
		w_primkado.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));

		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));

		b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
		b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
		b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));

		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);

		w_primkaod.setColumns(4);
		w_primkado.setColumns(4);

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// All three boxes start checked, so an unchanged form makes upd_cije write flag 0. Of the
		// three, only b_select is read there.
		b_sifart.setSelected(true);
		b_barcode.setSelected(true);
		b_select.setSelected(true);

		poruka = new JLabel("                                       "); // poruka
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// zadnje polje artikla koje je imalo fokus prima odabir iz liste artikala
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartod;
			}
		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartdo;
			}
		});

		// Create a GridBagLayout.
		final JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();

		// The same constraints object c is reused for every cell. GridBagLayout.setConstraints
		// keeps its own copy, so changing c after each call does not move components already
		// placed.
		GridBagConstraints c = new GridBagConstraints();
		// This left inset stays in c and therefore applies to every component in the grid.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// Rows 0 to 2 hold a lower-bound label and field in columns 0 and 1, and a " do " label
		// and upper-bound field in columns 2 and 3. Rows 3 to 5 hold only a label and a checkbox.
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);

		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkaodLabel, c);
		textControlsPane.add(w_primkaodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkaod, c);
		textControlsPane.add(w_primkaod);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkadoLabel, c);
		textControlsPane.add(w_primkadoLabel);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkado, c);
		textControlsPane.add(w_primkado);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sifartLabel, c);
		textControlsPane.add(b_sifartLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sifart, c);
		textControlsPane.add(b_sifart);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_barcodeLabel, c);
		textControlsPane.add(b_barcodeLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_barcode, c);
		textControlsPane.add(b_barcode);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_selectLabel, c);
		textControlsPane.add(b_selectLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_select, c);
		textControlsPane.add(b_select);

		// The message spans the rest of row 8. Rows 6 and 7 contain nothing, and GridBagLayout
		// gives empty rows no height, so the message sits directly under the last checkbox.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka); // poruka

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		// Put the text control pane into a vertical box.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Create the regular command buttons
		final JPanel p = new JPanel();
		final JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The nine slots are p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina,
				// p_status, p_operater and two "0" values. They go to Mp25p01_art together with
				// the target field p_artikal.
				String[] par = { "", "", "", "", "", "", "", "", "" }; // parametri liste artikala
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;

				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1";
				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);
					// The status message is blanked so an earlier selected or not-selected message
					// does not linger after the list is opened.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// When upd_cije reports failure, the handler shows the failure message and
					// returns before the Mp32p01 refresh.
					if (!upd_cije()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Podaci nisu selektirani !"));
						return;
					}

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Podaci selektirani !"));

					// Any exception from the refresh is swallowed, so a failed refresh still
					// leaves the success message on screen.
					try {
						Mp32p01.pomrefresh();

					} catch (Exception e1) {
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() { //
			public void actionPerformed(ActionEvent A) { //
				// poziv programa za pomoć
				String[] ppp = new String[1];
				// The path is helpDirectory, a slash, w_prghelp and ".pdf". If the setting is
				// missing this gives "N/A/Mp32p01_13.pdf".
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(wartikli);

		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		// Put everything together, using the content pane's BoxLayout.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	/**
	 * Each button has its own anonymous listener. This class-level handler has an empty body.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	// UPDATE oznake za prijenos cijena
	private boolean upd_cije() {
		// upd_cije returns true only when the UPDATE ran without throwing; any exception,
		// including a missing connection, gives false. Settings and the connection are reloaded on
		// every call, and the finally block closes con on both paths, so each Ok click works on a
		// fresh connection.
		try {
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
				// A failed driver load or connect is only printed, and con keeps its previous
				// value. That is null on the first call or the connection closed by the previous
				// call, so prepareStatement below throws and the method returns false.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String novi_datum = "";
			String novi_datum_1 = "";

			// format datuma polja -> yyyy-MM-dd
			try {
				// The text is parsed with this field's own formatter, built from dateFormat, and
				// rewritten as year-month-day. With the default pattern, day/month/year text comes
				// out reordered. If parsing fails, the exception is printed, novi_datum stays
				// empty and is still bound below.
				String ddd = w_datumod.getText();

				Date dd = (Date) w_datumod.getFormatter().stringToValue(ddd);
				novi_datum = new SimpleDateFormat("yyyy-MM-dd").format(dd);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			
			try {
				String ddd_1 = w_datumdo.getText();

				Date dd_1 = (Date) w_datumdo.getFormatter().stringToValue(ddd_1);
				novi_datum_1 = new SimpleDateFormat("yyyy-MM-dd").format(dd_1);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			
			
			// b_select decides the value written: checked gives 0 and unchecked gives 1.
			int i = 1;
			
			if(b_select.isSelected())
			{
				i = 0;
			}

			// Each BETWEEN includes both ends, and every bound is passed as a string. The ranges
			// are the trimmed displayed text, so the defaults bind sifart between "0" and
			// "999999999". Displayed text means whatever was typed, even if the field has not yet
			// committed it to its value.
			PreparedStatement stmt = con
					.prepareStatement("update tcijene         set flag     = ?"
							+ " where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and sifart between ?"
							+ "                  and ?"
							+ "   and bropri between ?"
							+ "                  and ?"
							+ "   and datpri between ?"
							+ "                  and ?");
			stmt.setInt(1, i);
			stmt.setString(2, p_poduzece);
			stmt.setString(3, p_trgovina);
			stmt.setString(4, w_sifartod.getText().trim());
			stmt.setString(5, w_sifartdo.getText().trim());
			stmt.setString(6, w_primkaod.getText().trim());
			stmt.setString(7, w_primkado.getText().trim());
			stmt.setString(8, novi_datum);
			stmt.setString(9, novi_datum_1);
 
			// The affected row count is ignored, so an update that matches no rows still returns
			// true.
			stmt.executeUpdate();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} finally {
			try {
				// con is closed here but not cleared. A later call whose connect fails therefore
				// still holds this closed connection.
				if (con != null) {
					con.close();
				}
			} catch (Exception sqlc) {
				sqlc.printStackTrace();
			}
		}

	}

	/**
	 * Like the constructor, main_1 needs at least seven args. It enables decorated frames for
	 * windows created afterwards, then loads every setting, dateFormat included, before building
	 * the frame below, so the shown window's date fields use the configured pattern. The
	 * connection it opens is stored in this instance's con.
	 */
	public void main_1(String[] args) {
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); // format datuma

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Create and set up the window.
		frame = new Mp32p01_13(args);

		// Inside this anonymous listener, con refers to the instance that ran main_1, not to
		// frame's field. If that connect failed, con is null, and the resulting exception is
		// caught and printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Close the connection.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Display the window.
		frame.setSize(400, 250);
		Fun.center(frame); // pozicioniranje na sredinu ekrana
		frame.setVisible(true);
	}
	
	/**
	 * The constructor already builds a full form for m, reading dateFormat before main_1 can
	 * change it. m is never made visible; main_1 then builds and shows the window the user sees.
	 */
	public static void main(String[] args) {
		Mp32p01_13 m = new Mp32p01_13(args);
		m.main_1(args);
	 }	


}

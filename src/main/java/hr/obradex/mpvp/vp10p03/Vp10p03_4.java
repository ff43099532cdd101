/*
 * Collects an inventory date and passes it, with seven launch parameters, to the Vp10p03 program.
 * The static main builds one instance and calls main_1 on it. main_1 loads settings through
 * IniXml, opens a JDBC connection, and then builds and shows a second instance, which is the frame
 * the user sees. The OK button on that frame packs the parameters and the date text into an array,
 * runs Vp10p03.main with it, and disposes the frame. Closing the window closes the connection that
 * main_1 opened.
 */
package hr.obradex.mpvp.vp10p03;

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
import javax.swing.SwingConstants;

public class Vp10p03_4 extends MyJFrame implements ActionListener {

	/**
	 * Names the help PDF: the Help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Vp10p03_4";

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
	 * Pattern used both to parse and to display w_datumod; text in this pattern is what OK sends
	 * as par[7].
	 */
	public String dateFormat = "dd/MM/yyyy";

	public JFrame frame;

	public static JFrame m;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_sifartod, w_sifartdo;
	public JFormattedTextField w_stranaod, w_stranado;
	public final JButton wartikli;

	public JCheckBox b_novastrana;
	public JCheckBox b_sumirati;
	public static JComponent p_artikal;

	/**
	 * args must hold at least seven elements (poduzece, nivo, skladiste, trgovina, godina, status,
	 * operater at indices 0 to 6), otherwise ArrayIndexOutOfBoundsException is thrown before any
	 * component exists.
	 */
	public Vp10p03_4(String[] args) {
		super.setTitle("Poravnanje viškova VP");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Starting value is the current date, so pressing OK without editing sends today in
		// dd/MM/yyyy form.
		w_datumod.setValue(new Date());
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
		w_datumod.setColumns(6);

		// The blank text gives the label a non-zero preferred width, so its row keeps room in the
		// grid.
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// ------------ add stuff to pane ---------------------

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 10;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		// Row 5 spans the rest of the grid; rows 1 to 4 hold no components, so GridBagLayout gives
		// them no height and the message sits right under the date row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// ------------------------------------------------------------------------------------------------------
		JPanel p = new JPanel();

		wartikli = new JButton("Artikli");

		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("OK"));

		// Mnemonics are used as hot-keys
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_O);

		// -------------- add action listeners ---------------

		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Eighteen slots, of which only indices 0 to 7 are filled; the rest stay empty
				// strings.
				String par[] = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp10p03_4";
				try {
					// par[6] ends up as the operater, replacing the program name written just
					// above.
					par[6] = p_operater;
					// getText returns the displayed text, so a typed date that was never committed
					// is still sent exactly as typed.
					par[7] = w_datumod.getText();

					Vp10p03 myprg = new Vp10p03(par);

					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					// This frame is hidden and disposed only after Vp10p03.main returns; if
					// anything throws first, disposal is skipped and the stack trace is printed
					// below.
					myprg.main(par);

					try {
						Vp10p03_4.this.setVisible(false);
						Vp10p03_4.this.dispose();
					} catch (Exception e1) {
					}
				}
				catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ev) {
						// Example: helpDirectory "help" gives "help/Vp10p03_4.pdf". The field is
						// read at click time, so the value main_1 assigns after construction is
						// the one used.
						String[] ppp = new String[] { helpDirectory + "/"
								+ w_prghelp + ".pdf" };
						try {
							Fun.run(ppp);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		w_datumod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// -------------
				System.out.println("fokus lost2------");

			}
		});
		// ---------- add buttons panel to frame pane --------------------

		p.add(whelp);
		p.add(wstampa1);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		// ---------  add panels to frame pane --------------------------
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	@Override
	public void actionPerformed(ActionEvent e) {

	}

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
			// čita *.ini datoteka...
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each missing key falls back to "N/A", which flows unchecked into the paths and the
		// connection call.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// No separator is inserted, so pdfDirectory "reports/" gives "reports/Rekapitulacija
		// primki.pdf", while "reports" would give "reportsRekapitulacija primki.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Using the newInstance()-bit guarantees that the driver is
			// initialized
			Class.forName(databaseDriverName).newInstance();
			// If loading the driver or connecting fails, the error is only printed, con stays
			// null, and the frame is still shown.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// A fresh instance is shown instead of this one, so settings it needs must be copied
		// across; only helpDirectory is copied, and its own con stays null.
		Vp10p03_4 shown = new Vp10p03_4(args);
		shown.helpDirectory = helpDirectory;
		frame = shown;

		// Both handlers close this instance's con, not shown's. If con is null, the resulting
		// NullPointerException is caught, printed in windowClosing and ignored in windowClosed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent windowEvent) {

				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}

			public void windowClosed(WindowEvent windowEvent) {
				try {
					con.close();
				} catch (Exception sqle) {
				}
			}

		});

		// The size is set before centering, because Fun.center is given the frame only once it
		// already has its final size.
		frame.setSize(400, 150);
		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * The instance built here serves only to run main_1; it is never made visible, and main_1
	 * creates the visible frame.
	 */
	public static void main(String[] args) {
		System.out.println("Eto mainnnnnnnn");
		Vp10p03_4 m = new Vp10p03_4(args);
		m.main_1(args);
	}

}

/*
 * Builds a Swing parameter form for an inventory report and hands its values to the report program
 * Mp39p03 or to the article picker Mp25p01_art. Seven context values (company, level, warehouse,
 * shop, year, status, operator) come in through args and are passed on unchanged at the front of
 * each parameter array. The user enters an article code range, an inventory date, an "only
 * differences" flag and a difference limit. main_1 reads the ini settings and opens a JDBC
 * connection on the calling instance, then builds and shows a separate frame. Closing that frame
 * closes the connection.
 */
package hr.obradex.mpvp.mp39p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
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

public class Mp39p03_4 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Mp39p03_4";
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
	public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	/**
	 * Static, so every instance of this form shares the same frame reference.
	 */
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
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_stranaod;
	public JFormattedTextField w_stranado;
	public JFormattedTextField w_limit;
	public final JButton wartikli;
	public JCheckBox b_novastrana;
	public JCheckBox b_sumirati;
	/**
	 * Static target for the article picker, shared across instances; it stays null until one of
	 * the two code fields has lost focus.
	 */
	public static JComponent p_artikal;

	/**
	 * args must hold at least seven elements, or the assignments below throw
	 * ArrayIndexOutOfBoundsException before any component exists.
	 */
	public Mp39p03_4(String args[]) {

		super.setTitle("Elaborat Zaliha MP");
		/*--- citaj inicijalizacijski objekt --*/
		try {
			// A failed ini read is only printed, and construction continues with whatever
			// IniXml.opcije then holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Integer patterns with no grouping, so 1234 shows as "1234"; the limit keeps two
		// decimals, so 5 shows as "5.00".
		DecimalFormat f_sifart = new DecimalFormat("########0"); // Sifra
																	// artikla
		DecimalFormat f_sifrogr = new DecimalFormat("###0"); // Broj
																// strane
		DecimalFormat f_limit = new DecimalFormat("####0.00"); // Limit za
																// razliku
		// Create the text fields and set them up.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat)); // datum
		w_sifartod = new JFormattedTextField(f_sifart); // sifra artikla od
		w_sifartdo = new JFormattedTextField(f_sifart); // sifra artikla do
		w_stranaod = new JFormattedTextField(f_sifrogr); // Od strane
		w_stranado = new JFormattedTextField(f_sifrogr); // Do strane
		w_limit = new JFormattedTextField(f_limit); // Limit za razliku
		b_novastrana = new JCheckBox();
		b_sumirati = new JCheckBox();

		// Defaults select today's date and codes 0 through 999999999, which lets the report run on
		// the full code range without any edits.
		w_datumod.setValue(new Date());
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_stranaod.setValue(new Integer(0));
		w_stranado.setValue(new Integer(9999));
		w_limit.setValue(new Double(0.00));

		// create the labels, link labels and field text,set size and tip text
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
		JLabel w_limitLabel = new JLabel(Fun.Convert("Razlika ve\u0107a od"));
		JLabel b_novastranaLabel = new JLabel(
				Fun.Convert("Svaka strana na novu stranu"));
		JLabel b_sumiratiLabel = new JLabel(Fun.Convert("Samo razlike"));

		w_datumodLabel.setLabelFor(w_datumod);
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_limitLabel.setLabelFor(w_limit);
		b_novastranaLabel.setLabelFor(b_novastrana);
		b_sumiratiLabel.setLabelFor(b_sumirati);

		w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
		w_sifartod.setToolTipText(Fun
				.Convert("[ifra artikla od koje se {tampa inventura"));
		w_sifartdo.setToolTipText(Fun
				.Convert("[ifra artikla do koje se {tampa inventura"));

		w_datumod.setColumns(6);
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_limit.setColumns(6);

		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Remembers which code field the user left last. Clicking Artikli takes focus from the
		// field, so this runs before the button handler reads p_artikal.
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

		// Row 1 holds the code range, row 2 the "only differences" box, row 3 the limit and row 5
		// the message label. setConstraints stores a copy of c, so changing c for the next cell
		// leaves earlier cells as placed.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 10;

		textControlsPane.setLayout(gridbag);

		// stavka u grid bag layout
		c.anchor = GridBagConstraints.WEST; // NONE,NORTH,SOUTH,EAST,WEST,NORTHEAST
		c.fill = GridBagConstraints.NONE; // NONE,HORIZONTAL,VERTICAL,BOTH
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sumiratiLabel, c);
		textControlsPane.add(b_sumiratiLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sumirati, c);
		textControlsPane.add(b_sumirati);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_limitLabel, c);
		textControlsPane.add(w_limitLabel);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_limit, c);
		textControlsPane.add(w_limit);

		// REMAINDER stretches the message cell to the end of row 5, and CENTER keeps the red text
		// in the middle.
		c.gridwidth = GridBagConstraints.REMAINDER; // END ROW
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

		JPanel p = new JPanel();
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("OK"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_O);

		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Eighteen slots. Only 0 through 11 are filled below, and the rest are passed as
				// empty strings.
				String par[] = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp39p03_4"; // prg_id

				try {

					// par[6] ends up holding the operator, replacing the program id set above.
					par[6] = p_operater;
					// getText returns the displayed text, so codes go out in the field patterns
					// and the date in dd/MM/yyyy form.
					par[7] = w_sifartod.getText();
					par[8] = w_sifartdo.getText();
					par[9] = w_datumod.getText();
					// The checkbox travels as the string "1" when selected and "0" otherwise.
					if (b_sumirati.isSelected())
						par[10] = "1";
					else
						par[10] = "0";
					par[11] = w_limit.getText();
					// The report is constructed with par and then started again through its static
					// main with the same array. Any exception from either step is printed, and the
					// form stays open.
					Mp39p03 myprg = new Mp39p03(par);
					try {
						myprg.wait(100);
					} catch (Exception e1) {

					}
					Mp39p03.main(par);

				} catch (Exception ep) {

					ep.printStackTrace();
				}
			}
		});
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The picker takes nine values, and slots 7 and 8 are fixed at "0".
				String par[] = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp39p03_1"; // prg_id

				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					// The picker receives the last field that lost focus, or null if neither code
					// field has been left yet.
					Mp25p01_art myprg = new Mp25p01_art(par, p_artikal);
					myprg.main(par, p_artikal);

					// Clears any earlier message once the picker call returns without an
					// exception.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file is the program name with a .pdf suffix inside helpDirectory, for
				// example helpDirectory + "/Mp39p03_4.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		w_limit.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				
				
			}
		});
		
		p.add(wartikli);
		p.add(whelp);
		p.add(wstampa1);
		// The horizontal BoxLayout replaces the panel's default layout after the buttons are
		// added; it takes effect when the panel is next laid out.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Put everything together.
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
	 * Sets the context fields on this instance, loads settings, connects to the database, then
	 * builds and shows a new frame from the same args. The connection belongs to this instance,
	 * not to the frame that is shown.
	 */
	public void main_1(String args[]){
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		JFrame.setDefaultLookAndFeelDecorated(true);
		/*--- citaj inicijalizacijski objekt --*/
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

		// Plain concatenation with no separator, so pdfDirectory must end with one; for example
		// "out/" gives "out/Rekapitulacija primki.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {

			String databaseDriverName = dbDriver;
			// Loads the configured JDBC driver class by name so DriverManager can find it.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		frame = new Mp39p03_4(args);
		frame.addWindowListener(new WindowAdapter() {
			// Only the window listener closes the connection, so it stays open for as long as the
			// frame lives.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}

		});

		// Size is fixed at 500 by 250 pixels before Fun.center positions the frame, so centering
		// uses these dimensions.
		frame.setSize(500, 250);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * The instance built here only runs main_1; the window the user sees is the second instance
	 * that main_1 creates.
	 */
	public static void main(String args[]) {
		Mp39p03_4 m=new Mp39p03_4(args);
		m.main_1(args);
	}
}

/*
 * Shows a small Swing dialog where the user picks an article code range, a receipt range and a
 * date range, then hands them to Mp45p01.pomrefresh when Ok is pressed. main reads seven context
 * arguments, loads directory and connection settings through IniXml, opens a JDBC connection that
 * is closed when the window closes, and shows a newly built frame. The two article fields record
 * themselves in the static p_artikal when they lose focus, and the Artikli button passes that
 * field to Mp25p01_art as the field the picker works with. Ok hides the frame, sets pritisnut_ok
 * and only then calls Mp45p01_13_ret, whose result depends on that flag.
 */
package hr.obradex.mpvp.mp45p01;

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
import javax.swing.SwingConstants;

public class Mp45p01_13 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; the Help button builds helpDirectory + "/" + this + ".pdf", e.g.
	 * "N/A/Mp45p01_13.pdf" when helpDirectory holds the fallback "N/A".
	 */
	public String w_prghelp = "Mp45p01_13";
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
	 * Opened in main_1 from the dbDriver, dbUrl, dbUser and dbPassword settings; stays null if
	 * loading the driver or connecting fails.
	 */
	public Connection con;
	/**
	 * Joined to pdfDirectory in main_1 with no separator, so pdfDirectory "/pdf/" gives sNameOfPdf
	 * "/pdf/select artikala.pdf".
	 */
	public String naziv_cjenika = "select artikala";
	/**
	 * Set to this in the constructor; main_1 replaces it with the new frame it shows, and the Ok
	 * handler hides whatever this field holds.
	 */
	public Mp45p01_13 frame;
	/**
	 * The p_ fields are filled from args[0] to args[6] by both the constructor and main_1; the
	 * Artikli button forwards them to Mp25p01_art.
	 */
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
	 * Gate for Mp45p01_13_ret: while it is 0 that method returns ten empty strings; the Ok handler
	 * sets it to 1 just before calling the method.
	 */
	public int pritisnut_ok = 0;
	/**
	 * Static, so shared by every instance; within this class it is assigned only when an article
	 * field loses focus, and until then it keeps its default null, which Artikli then passes on.
	 */
	public static JComponent p_artikal;

	/**
	 * Needs at least seven entries in args, read by index 0 to 6, or an
	 * ArrayIndexOutOfBoundsException ends construction; it builds fields and layout but neither
	 * sizes nor shows the window.
	 */
	public Mp45p01_13(
			String[] args) {

		super.setTitle("Selektiranje artikla za štampu cijena");
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Patterns with no grouping separator, so the fields show plain digits such as 999999999.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");

		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_primkaod = new JFormattedTextField(f_sifrogr);
		w_primkado = new JFormattedTextField(f_sifrogr);
		w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		b_sifart = new JCheckBox();
		b_barcode = new JCheckBox();
		b_select = new JCheckBox();

		// Defaults span the widest range: articles 0 to 999999999, receipts 0 to 999999, and both
		// dates set to the current day in dd.MM.yyyy form.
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
		b_sifart.setSelected(true);
		b_barcode.setSelected(true);
		b_select.setSelected(true);
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// remember the last article field left, so the article picker fills it
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				Mp45p01_13.p_artikal = w_sifartod;
			}
		});

		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				Mp45p01_13.p_artikal = w_sifartdo;
			}
		});

		// we will use a panel with gridBagLayout to layout the textFields
		// for text fields and their labels
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The single constraint object c is reused for every component, so the 5-pixel left inset,
		// anchor, fill and weights set here carry over to all later cells until changed.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		// put the text fields and their labels into the panel
		c.anchor = GridBagConstraints.WEST; // left align the labels
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0; // reset to the default
		c.weighty = 0.0; // reset to the default
		// width and height of components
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
		// drugom redu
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
		// treæem redu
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

		// From here gridwidth stays REMAINDER and anchor CENTER, so the message label spans its
		// row and sits centered.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;// center

		c.gridx = 0;
		// Rows 3 to 7 hold nothing, so GridBagLayout gives them no height and the message appears
		// directly below the date row.
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// put everything together into a panel
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// OK, Artikli and Help buttons
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);

		wartikli.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Slots 0 to 5 carry the context values, slot 6 ends up holding p_operater, and
				// slots 7 and 8 are "0".
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;// 1
				par[1] = p_nivo; // 2
				par[2] = p_skladiste; // 3
				par[3] = p_trgovina; // 4
				par[4] = p_godina; // 5
				par[5] = p_status; // 6
				par[6] = "Mp30p01_1";
				try {
					par[6] = p_operater;
					par[7] = "0";
				    par[8] = "0";
					// Hands the array and the last-left article field to Mp25p01_art, through its
					// constructor and then through its static main.
					new Mp25p01_art(par, p_artikal);

					Mp25p01_art.main(par, p_artikal);
					Mp45p01_13.this.poruka.setForeground(Color.red);

					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				try {
					// Hides rather than disposes, so the window and its field values remain.
					Mp45p01_13.this.frame.setVisible(false);
					pritisnut_ok = 1;
					String[] res = { "", "", "", "", "", "", "", "", "", "" };

					// pritisnut_ok is already 1 here, so the returned array carries the six field
					// texts and replaces the ten-slot array created above.
					res = Mp45p01_13_ret();

					// Any exception while collecting or passing the values is printed, and the
					// frame stays hidden.
					Mp45p01.pomrefresh(res);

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

				// A freshly constructed frame has an empty helpDirectory; main_1 copies the
				// configured value in afterwards, so only the frame it shows gets the configured
				// path.
				String[] ppp = { Mp45p01_13.this.helpDirectory + "/" + Mp45p01_13.this.w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception _ee_) {
					_ee_.printStackTrace();
				}

			}
		});

		p.add(wok);
		p.add(wartikli);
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
	 * Required by ActionListener; each button has its own anonymous listener, so this body is
	 * empty.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	// METODE
	String[] Mp45p01_13_ret() {
		// Indices 0-1 hold the article range, 2-3 the receipt range, 4-5 the dates, 6-9 stay
		// empty; getText returns each field's shown text rather than its parsed value, e.g. "0"
		// and "999999999" for untouched article fields.
		String par[] = { "", "", "", "", "", "", "", "", "", "" };
		if (pritisnut_ok == 1) {

			par[0] = w_sifartod.getText();
			par[1] = w_sifartdo.getText();
			par[2] = w_primkaod.getText();
			par[3] = w_primkado.getText();
			par[4] = w_datumod.getText();
			par[5] = w_datumdo.getText();
			poruka.setText(new String("     "));
		}

		return par;
	}

	/**
	 * Runs the full startup: takes the same seven args, loads settings, connects, then builds and
	 * shows a separate new frame rather than this instance.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Must run before the frame below is constructed, since it only affects frames created
		// afterwards.
		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
			// A failure here is only printed; the lookups below still run, each with "N/A" passed
			// as the fallback.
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
			// Instantiating the named driver class lets it register with DriverManager before
			// getConnection; a failure in either step is printed and leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		frame = new Mp45p01_13(args);
		// Copied after construction because the constructor leaves helpDirectory empty.
		frame.helpDirectory = helpDirectory;
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// close database connection
				try {
					// If the connection was never opened, con is null and the resulting exception
					// is caught and printed like any close failure.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setSize(400, 250);
		Fun.center(frame);

		frame.setVisible(true);

	}

	public static void main(String[] args) {
		// This first instance only serves to run main_1; main_1 builds and shows another frame,
		// and m itself is never made visible.
		Mp45p01_13 m = new Mp45p01_13(args);
		m.main_1(args);
	}

}

/*
 * Shows a Swing form that collects article selection criteria: an article code range, a receipt
 * (primka) range and a date range, plus three check boxes. When Ok is pressed, the form hides
 * itself. It then copies the six text fields into a ten-slot string array through Vp42p01_13_ret
 * and passes that array to Vp42p01.pomrefresh. The Artikli button calls Mp25p01_art with the
 * session parameters and whichever article code field last lost focus, which is kept in the static
 * p_artikal. main builds one instance and runs main_1 on it; main_1 loads settings through IniXml,
 * opens a JDBC connection, then builds and shows a second instance whose window-closing handler
 * closes that connection.
 */
package hr.obradex.mpvp.vp42p01;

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

public class Vp42p01_13 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + w_prghelp + ".pdf"
	 * from it.
	 */
	public String w_prghelp = "Vp42p01_13";

	/**
	 * These paths and the database fields below stay empty until main_1 fills them from the IniXml
	 * settings.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	// Database connection parameters ..
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	/**
	 * Joined without a separator in main_1, so a pdfDirectory of "out/" gives "out/select
	 * artikala.pdf".
	 */
	public String naziv_cjenika = "select artikala";

	public Vp42p01_13 frame; // JFrame
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter="";
			
	protected JLabel poruka; // statusna poruka na dnu ekrana
	public String werrmsg = " ";

	// JFormattedTextField of JTextField work with text
	// properly formatted for display.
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
	 * Holds 0 until Ok sets it to 1; Vp42p01_13_ret returns only empty strings while it is 0.
	 */
	public int pritisnut_ok = 0; // koji je button kliknut !

	/**
	 * Static, so it is shared by every instance of this form. It stays null until one of the two
	 * article code fields loses focus, so pressing Artikli before that passes null.
	 */
	public static JComponent p_artikal;

	public Vp42p01_13(String[] args) {

		super.setTitle("Selektiranje artikle za štampu cijena");
		this.frame = this;

		// Needs at least seven arguments in this order; fewer throw ArrayIndexOutOfBoundsException
		// before any component is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Patterns without grouping or decimals, so the fields show plain digits, such as
		// 999999999 rather than a grouped number.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);

		w_primkaod = new JFormattedTextField(f_sifrogr);
		w_primkado = new JFormattedTextField(f_sifrogr);

		// Both date fields start at today, so the default range covers a single day, and getText
		// later returns it as day.month.year.
		w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		
		b_sifart = new JCheckBox();
		b_barcode = new JCheckBox();
		
		b_select = new JCheckBox();
		
		// Defaults from 0 to 999999999 and from 0 to 999999 span every code these digit-only
		// formats can show, so an untouched range selects everything.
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
								
		// Pamti zadnje polje artikla za odabir iz liste artikala

		w_sifartod.addFocusListener(new FocusAdapter() {
			// Records the field the user just left, so the Artikli handler knows which of the two
			// fields to hand on.
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartod;
			}
		});
		
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartdo;
			}
		});
		
		// ===========================
		// Panel forme
		// ===========================

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// The same constraints object c is reused for every cell; setConstraints copies it, so
		// each later change affects only components added after it. This left inset and the
		// WEST/NONE settings below therefore apply to all three rows.
		c.insets.left = 5;

		// -------------------------
		// 1 Red - šifraarta Od do
		// ------------------------

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;

		c.weightx = 0.0;
		c.weighty = 0.0;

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

		// -------------------------
		// 2. Red - primka Od do
		// -------------------------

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

		// -------------------------
		// 3. Red - datum od do
		// ------------------------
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

		// -----------------------------------------------------
		// Komponenta - ispravak napake
		// -----------------------------------------------------
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// ===========================
		// Panel forme
		// ===========================
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
			JPanel leftPane = new JPanel();
	
			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
			leftPane.setLayout(leftBox);
			leftPane.add(textControlsPane);
			// ===========================
		// Button komandna linija
		// ===========================
		JPanel buttonPane = new JPanel();

		JButton wok = new JButton("Ok");
		
		wartikli = new JButton("Artikli");
		
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Nine slots: the six session parameters, the operator in slot 6, and "0" in slots
				// 7 and 8.
				String[] par = { "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1";

				try {
					// Slot 6 ends up holding the operator, replacing the string set just above.
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";

					// Constructs an Mp25p01_art and also calls its static main, each time with the
					// same array and target field.
					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);
					
					
					// Clears the status line once the call returns without an exception.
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

					// Hiding does not dispose the frame, so the fields can still be read by
					// Vp42p01_13_ret below.
					frame.setVisible(false);

					// Must be set before Vp42p01_13_ret runs, or that method returns all empty
					// strings.
					pritisnut_ok = 1;

					String[] res = { "", "", "", "", "", "", "", "", "", "" };

					// Only slots 0 to 5 carry values; slots 6 to 9 stay empty strings.
					res = Vp42p01_13_ret();

					Vp42p01.pomrefresh(res);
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
			public void actionPerformed(ActionEvent event) {
				// The single element is the help PDF path handed to Fun.run; any exception it
				// throws is only printed.
				String[] ppp = { helpDirectory+ "/" +w_prghelp+".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Ok, Artikli and help are placed left to right in the order they are added.
		buttonPane.add(wok);
				
		buttonPane.add(wartikli);
		
		buttonPane.add(whelp);

		// Setting the layout after adding keeps the add order, because BoxLayout lays out the
		// children in order when the panel is laid out.
		BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(buttonBox);
		

		// ===========================
		// ContentPane
		// ===========================
		JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);

		contentPane.add(leftPane);
		
		contentPane.add(buttonPane);
		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Reads raw field text rather than parsed values, so the array holds exactly what is shown:
	 * slots 0 and 1 for the article codes, 2 and 3 for the receipts, 4 and 5 for the dates.
	 */
	String[] Vp42p01_13_ret() {

		String[] par = { "", "", "", "", "", "", "", "", "", "" };

		if (this.pritisnut_ok == 1) {
			par[0] = w_sifartod.getText();
			par[1] = w_sifartdo.getText();
			par[2] = w_primkaod.getText();
			par[3] = w_primkado.getText();
			par[4] = w_datumod.getText();
			par[5] = w_datumdo.getText();
								
			// Blanks the status message after a successful read.
			poruka.setText(new String("     "));
		}

		return par;
	}

	/**
	 * Takes the same seven-argument layout as the constructor and overwrites this instance's
	 * session fields with it.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Affects only JFrames created after this call, so it applies to the frame built below but
		// not to the instance running this method.
		JFrame.setDefaultLookAndFeelDecorated(true);

		try {

			// If loading the settings fails, the exception is printed and the lookups below still
			// run, each with "N/A" passed as the fallback.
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
		
		// Built from the settings read above, so it must follow them.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// ---------------------------------------------------------------
		// Database connection called via IniXml.class
		// ---------------------------------------------------------------
		try {

			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings before DriverManager is asked for a
			// connection. On any failure the trace is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// This new instance is the one shown. Its own path and database fields keep their initial
		// empty values, while con belongs to the instance running main_1.
		frame = new Vp42p01_13(args);

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Closes the connection opened above. If that connection was never made, the
					// resulting exception is caught here and printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// A fixed 400 by 250 window, centred by Fun.center before it becomes visible.
		frame.setSize(400, 250);

		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * The instance built here is never made visible; main_1 then creates and shows its own frame,
	 * using the same arguments.
	 */
	public static void main(String[] args) {
		Vp42p01_13 m = new Vp42p01_13(args);
		m.main_1(args);

	}
}

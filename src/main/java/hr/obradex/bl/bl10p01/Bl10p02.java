/*
 * Builds a Swing form that collects a cashbox code, a date range and listing options, then passes
 * them as a string array to Bl10p02_1.main. The constructor takes seven launch arguments and reads
 * its settings through IniXml. It opens a JDBC connection kept in con, which the window-closing
 * handler closes, and lays the controls out in a GridBagLayout. The Ok listener reads the controls
 * when clicked and packs them, with the launch arguments, into an 18-slot array; Help opens a PDF
 * through Fun.run.
 */
package hr.obradex.bl.bl10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrbla_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

// obrazac za listanje isplatnica
public class Bl10p02 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Bl10p02";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	private String pdfDirectory = "";
	private String dbDriver = "";
	private String dbUrl = "";
	private String dbUser = "";
	private String dbPassword = "";
	private String dateFormat = "dd/MM/yyyy";

	private Connection con;
	/**
	 * Combined with pdfDirectory into sNameOfPdf, so pdfDirectory must end with a separator:
	 * "out/" gives "out/Listanje_isplatnica_.pdf".
	 */
	private String naziv_liste = "Listanje_isplatnica_";
	private String p_poduzece = "0";
	private String p_nivo = "0";
	private String p_skladiste = "0";
	private String p_trgovina = "0";
	private String p_godina = "0";
	private String p_status = "0";
	private String p_operater = "";
	/**
	 * Set only in the Ok listener from b_skok, as "1" or "0", and sent as par[11].
	 */
	private String w_filter = "";

	protected JLabel poruka;

	public Tvrbla_Combo Cvrblag;
	private JFormattedTextField w_blagaod;
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	private JCheckBox b_skok;
	private JRadioButton button1, button2;
	private JCheckBox b_godina;

	// konstruktor
	public Bl10p02(String args[]) {
		super.setTitle("Listanje uplatnica");
		setSize(600, 300);
		Fun.center(this);

		/*
		 * Dobavljanje parametara iz argumenata
		 */
		p_poduzece = args[0];
		// args must hold at least seven entries; fewer makes the constructor throw
		// ArrayIndexOutOfBoundsException, which main catches and reports as "Error in main".
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		/*
		 * dobavljanje postavki iz ini datoteke
		 */
		try {
			// A failed load is only printed, and construction goes on with whatever the lookups
			// below return.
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
		// This pattern drives both date fields, whose text is passed on unchanged, so the
		// receiving program gets dates in this same pattern.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		/*
		 * Ime PDF datoteke liste
		 */

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		/*
		 * Dizanje baze
		 */

		try {
			String databaseDriverName = dbDriver;
			// The driver class is named in the settings; if loading or connecting fails, con stays
			// null and the form still opens.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				/*
				 * Spajanja se ruse da ne ostaju upaljena na serveru.
				 */
				try {
					// With con null this throws NullPointerException, which the empty catch
					// absorbs along with any close failure.
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// varijable obrasca
		DecimalFormat f_blaga = new DecimalFormat("#0");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);

		// "#0" shows whole numbers with at least one digit and no grouping, e.g. 0 as "0" and 12
		// as "12".
		w_blagaod = new JFormattedTextField(f_blaga);
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_godina = new JCheckBox();
		b_skok = new JCheckBox();
		button1 = new JRadioButton("Datumu isplate", true);
		button2 = new JRadioButton("Br. isplatnice", false);
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		// Both numbers come from the launch arguments; non-numeric text throws
		// NumberFormatException and stops construction.
		Cvrblag = new Tvrbla_Combo(w_blagaod, 15, Integer.parseInt(p_poduzece),
				Integer.parseInt(p_trgovina));

		// Defaults are cashbox 0 and today for both dates, so an unchanged form covers a single
		// day.
		w_blagaod.setValue(new Integer(0));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

		JLabel w_blagaodLabel = new JLabel("Za blagajnu");
		JLabel w_datumodLabel = new JLabel("Od datuma");
		JLabel w_datumdoLabel = new JLabel("Do datuma");
		JLabel bl_skok = new JLabel("Svaka blagajna na svojoj stranici");
		JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");
		JLabel l_sort = new JLabel("Podatke sortirati po");

		w_blagaodLabel.setLabelFor(w_blagaod);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		bl_skok.setLabelFor(b_skok);

		w_blagaod.setToolTipText(Fun.Convert("[ifra blagajne za koju se listaju podaci"));
		w_datumod.setToolTipText("Datum isplate od kojega se listaju podaci");
		w_datumdo.setToolTipText("Datum isplate do kojega se listaju podaci");
		b_godina
				.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
		// Checked by default, so par[12] is "1" unless the user clears it.
		b_godina.setSelected(true);

		w_blagaod.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		b_skok.setSelected(false);

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// setConstraints stores a copy of c, so the fields changed for each following cell don't
		// alter cells already placed; the left inset of 5 carries to every cell.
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
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// Rows jump from 0 to 2, 7, 8 and 10; empty rows take no space in GridBagLayout, so only
		// the order of the rows matters.
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_blagaodLabel, c);
		textControlsPane.add(w_blagaodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_blagaod, c);
		textControlsPane.add(w_blagaod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrblag, c);
		textControlsPane.add(Cvrblag);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(bl_godina, c);
		textControlsPane.add(bl_godina);

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_godina, c);
		textControlsPane.add(b_godina);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sort, c);
		textControlsPane.add(l_sort);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);

		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);

		// REMAINDER makes the message label fill the rest of its row, and CENTER centers it there.
		c.gridwidth = GridBagConstraints.REMAINDER; // zadnji element reda
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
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
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if (b_skok.isSelected())
					w_filter = "1";
				else
					w_filter = "0";

				// 18 slots, of which only indexes 0 to 13 get values; the rest stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Bl10p02_1";

				try {

					par[6] = p_operater;
					// getText returns the text as displayed, even if not yet committed or valid,
					// so the dates arrive as text such as dd/MM/yyyy under the default pattern.
					par[7] = w_blagaod.getText();
					par[8] = "";
					par[9] = w_datumod.getText();
					par[10] = w_datumdo.getText();
					par[11] = w_filter;

					if (b_godina.isSelected())
						par[12] = "1";
					else
						par[12] = "0";

					// "1" when the payout-date radio button is chosen, "0" for the slip-number
					// one; the ButtonGroup keeps exactly one of them selected.
					if (button1.isSelected())
						par[13] = "1";
					else
						par[13] = "0";

					// Runs the listing program's main in the same JVM on the event thread, so this
					// form stays open; poruka is cleared only if main returns without throwing,
					// and any exception is just printed.
					Bl10p02_1 myprg = new Bl10p02_1();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText("");
				} catch (Exception ep) {
					ep.printStackTrace();
				} // kraj try - catch
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = new String[1];

				// The help PDF is named after w_prghelp, e.g. helpDirectory "help" gives
				// "help/Bl10p02.pdf", handed to Fun.run as a one-element array.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(whelp);
		// BoxLayout arranges the panel's children when it lays them out, so setting it after the
		// buttons are added still places them in a horizontal row.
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
	 * Required by ActionListener; the buttons use their own anonymous listeners and this object is
	 * registered on none of them.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	// glavni program
	public static void main(String[] args) {
		try {
			// Any exception from the constructor, such as missing arguments, is caught below and
			// the frame is not shown.
			Bl10p02 m = new Bl10p02(args);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

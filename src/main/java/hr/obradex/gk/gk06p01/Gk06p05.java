/*
 * A Swing form collects a symbol code, a posting date range and a sort choice. It passes them to
 * the Gk06p05_1 constructor as a twelve-element string array, together with the caller's company,
 * level, warehouse, shop, year, status and operator arguments. The constructor reads settings
 * through IniXml, opens one JDBC connection held in con, builds and lays out the controls, wires
 * the three buttons and shows the window. A window listener closes that connection when the user
 * closes the window.
 */
package hr.obradex.gk.gk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tsimbol_ComboGk;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Gk06p05 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Gk06p05";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	String dateFormat = "";
	public Connection con;
	public String naziv_liste = "Temeljnica_";
	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	protected JLabel poruka;
	JComboBox sortCombo;
	public Tsimbol_ComboGk Csimbol;
	private JFormattedTextField w_simbol, w_temelj, w_datumkod, w_datumkdo;

	/**
	 * args must hold at least seven elements, in the order copied below; a shorter array throws
	 * ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Gk06p05(String[] args) {
		super.setTitle("Listanje temeljnice iz dnevnika za simbol");
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure here is only printed, and the lookups below still run; any missing key yields
		// "N/A", except dateFormat, which falls back to dd/MM/yyyy.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// The directory is concatenated with no separator added, so pdfDirectory "/tmp/" gives
		// "/tmp/Temeljnica_.pdf" and "/tmp" gives "/tmp" followed directly by "Temeljnica_.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// If the driver class or the connection fails, con stays null and the form is still built
		// and shown.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// zatvaranje veze s bazom pri zatvaranju prozora
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// With con null this throws NullPointerException, which the catch below
					// prints.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Both patterns format whole numbers without grouping separators, for example 7 as "7" and
		// 1234 as "1234".
		DecimalFormat simbol = new DecimalFormat("#0");
		DecimalFormat temelj = new DecimalFormat("###0");

		sortCombo = new JComboBox();
		sortCombo.addItem(Fun.Convert("Simbol"));
		sortCombo.addItem(Fun.Convert("Datum"));

		w_simbol = new JFormattedTextField(simbol);
		w_temelj = new JFormattedTextField(temelj);
		// The same configured pattern is used to parse the date fields and, in the print handler,
		// to format them into par[8] and par[9].
		w_datumkod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumkdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		Csimbol = new Tsimbol_ComboGk(w_simbol, 15, p_poduzece);

		// Both numeric fields start at 0, and both dates start at the current date and time.
		w_simbol.setValue(new Integer(0));
		w_temelj.setValue(new Integer(0));
		w_datumkod.setValue(new Date());
		w_datumkdo.setValue(new Date());

		JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
		JLabel l_temelj = new JLabel(Fun.Convert("Temeljnica"));
		JLabel l_datumkod = new JLabel(Fun.Convert("Datum knji`enja od"));
		JLabel l_datumkdo = new JLabel(Fun.Convert("Datum knji`enja do"));
		JLabel l_sort = new JLabel(Fun.Convert("Sort"));

		l_simbol.setLabelFor(w_simbol);
		l_temelj.setLabelFor(w_temelj);
		l_datumkod.setLabelFor(w_datumkod);
		l_datumkdo.setLabelFor(w_datumkdo);
		l_sort.setLabelFor(sortCombo);

		w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
		w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));
		w_datumkod.setToolTipText(Fun.Convert("Datum knji`enja od"));
		w_datumkdo.setToolTipText(Fun.Convert("Datum knji`enja do"));
		sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));

		w_simbol.setColumns(2);
		w_temelj.setColumns(4);
		w_datumkod.setColumns(6);
		w_datumkdo.setColumns(6);

		// The blank text gives the label an initial width until a message is set.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);

		por.setPreferredSize(new Dimension(490, 20));

		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();
		// Each constraint refers to components by the string keys used in the add calls below, so
		// renaming a key means changing it in both places.
		String[] constraints = { "l_simbol.top=form.top+20",
				"l_simbol.left=form.left+20",
				"w_simbol.vcenter=l_simbol.vcenter",
				"w_simbol.left=l_simbol.right+10",
				"Csimbol.vcenter=l_simbol.vcenter",
				"Csimbol.left=w_simbol.right+8", "Csimbol.right=form.right-20",
				"l_datumkod.top=l_simbol.bottom+12",
				"l_datumkod.left=l_simbol.left", "w_datumkod.top=l_datumkod.top",
				"w_datumkod.left=l_datumkod.right+10",
				"l_datumkdo.top=l_datumkod.bottom+12",
				"l_datumkdo.left=l_datumkod.left",
				"w_datumkdo.top=l_datumkdo.top",
				"w_datumkdo.left=w_datumkod.left",
				"l_sort.top=l_datumkdo.bottom+12", "l_sort.left=l_datumkdo.left",
				"sortCombo.vcenter=l_sort.vcenter",
				"sortCombo.left=w_datumkdo.left",
				"sortCombo.right=w_datumkdo.right",
				// ---za poruke---
				"por.bottom=wizlaz.top-4",
				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
				// ---za tipke Štampa, Izlaz i Pomoć---
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4", "whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4", };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_simbol", l_simbol);
		textControlsPane.add("w_simbol", w_simbol);
		textControlsPane.add("Csimbol", Csimbol);

		textControlsPane.add("l_datumkod", l_datumkod);
		textControlsPane.add("w_datumkod", w_datumkod);
		textControlsPane.add("l_datumkdo", l_datumkdo);
		textControlsPane.add("w_datumkdo", w_datumkdo);

		textControlsPane.add("l_sort", l_sort);
		textControlsPane.add("sortCombo", sortCombo);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Twelve slots default to "0"; par[11] is never assigned here, and par[10] keeps
				// "0" when the sort text matches neither option.
				String[] par = { "0", "0", "0", "0", "0", "0", "0", "0", "0",
						"0", "0", "0" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				try {
					par[6] = p_operater;
					// The symbol is read as raw text, so an edit not yet committed is used as
					// typed. The dates are read through getValue, which returns the last committed
					// Date.
					par[7] = w_simbol.getText().trim();
					par[8] = Fun.FormatDate((java.util.Date) w_datumkod
							.getValue(), dateFormat);
					par[9] = Fun.FormatDate((java.util.Date) w_datumkdo
							.getValue(), dateFormat);

					String ssort = "";
					// If nothing is selected, the exception leaves ssort empty, and neither sort
					// branch below matches.
					try {
						ssort = sortCombo.getModel().getSelectedItem()
								.toString();
					} catch (Exception ex1) {
					}

					// The selected item is compared with the same Fun.Convert output that was
					// added to the combo, so the comparison holds as long as Convert returns the
					// same text for the same input.
					if (ssort.compareTo(Fun.Convert("Simbol")) == 0)
						par[10] = "t1.simbol,t1.nalog,t1.redni";
					if (ssort.compareTo(Fun.Convert("Datum")) == 0)
						par[10] = "t1.dknjiz,t1.nalog,t1.redni";

					// A BMException from this constructor is shown to the user in an error dialog;
					// any other exception is only printed.
					Gk06p05_1 m = new Gk06p05_1(par);

					try {
						m.wait(1);
					} catch (Exception ex) {
					}
					;

					// After a successful call, the message label is reset to a converted blank.
					poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		// dispose delivers windowClosed rather than windowClosing, so the listener that closes con
		// does not run on this path.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help path is helpDirectory, a slash and the program name; for example,
				// "/docs" gives "/docs/Gk06p05.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				;
			}
		});

		setContentPane(textControlsPane);
		// The fixed 500-pixel width leaves room for the message panel's preferred width of 490.
		setSize(500, 230);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Required by the ActionListener interface, but no component registers this frame, since every
	 * button uses its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
		return;
	}

	/**
	 * Command-line arguments go unchanged to the constructor, which already makes the window
	 * visible before this second setVisible call.
	 */
	public static void main(String[] args) {
		Gk06p05 m = new Gk06p05(args);
		m.setVisible(true);
	}

}

/*
 * Collects the filter of the stock-by-supplier statistics in a Swing window and hands it, as one
 * string array, to one of three report classes. The constructor copies seven session values from
 * args, fills the fields with wide default ranges and wires the buttons. Each report button calls
 * parametri, which checks the dates (and, for CSV, the file name) and returns null after writing
 * the reason into poruka, so a report starts only with a full array. The CSV button also shows the
 * written path in green, and help opens a PDF named after w_prghelp.
 */
package hr.obradex.mpvp.vp70p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Stanje zaliha po dobavljaču VP: the filter of the stock statistics (period, warehouses,
 * articles, tax and goods groups, the supplier) and its reports: the stock by supplier with
 * coefficients (Vp70p07_2), by warehouse (Vp70p07_3) and as CSV (Vp70p07_CSV). The reports take the
 * filter in the order the statistics share: [7] and [8] the articles, [9] and [10] the tax groups,
 * [11] and [12] the goods groups, [13] and [14] the dates (dd.mm.yyyy), [15] and [16] the
 * warehouses, [17] and [18] the item numbers, [19] the supplier (0 is all), [20] the order by name
 * (1) or the CSV file, [21] the order for a CSV, [22] negative stock as 0 (1).
 */
public class Vp70p07 extends MyJFrame {

	/**
	 * Base name of the help PDF, looked up in helpDirectory.
	 */
	public String w_prghelp = "Vp70p07";
	public String helpDirectory = "";

	/**
	 * Session values from args[0] to args[6], passed on unchanged as the first seven report
	 * arguments.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_trgod;
	public JFormattedTextField w_trgdo;
	public JFormattedTextField w_artod;
	public JFormattedTextField w_artdo;
	public JFormattedTextField w_porod;
	public JFormattedTextField w_pordo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_sifpart;
	public JCheckBox b_naziv;
	public JCheckBox b_negativne;
	public JTextField w_datoteka;
	protected JLabel poruka;

	public Vp70p07(String[] args) {
		super.setTitle(Fun.Convert("Stanje zaliha po dobavlja~u VP"));
		// args needs at least seven elements; with fewer, an ArrayIndexOutOfBoundsException is
		// thrown before any field exists.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			// Loads the settings before IniXml.opcije is read for the help directory, date format
			// and CSV folder; a failure is only printed.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		SimpleDateFormat f_datum = new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		// No grouping and no decimals, so a code shows as plain digits, e.g. 999999999.
		DecimalFormat f_sifra = new DecimalFormat("#########0");
		w_datumod = new JFormattedTextField(f_datum);
		// Both date fields start at today, so the default period is a single day.
		w_datumod.setValue(new Date());
		w_datumdo = new JFormattedTextField(f_datum);
		w_datumdo.setValue(new Date());
		// The from-to ranges default to the widest span: warehouses, tax groups and goods groups 0
		// to 9999, articles 0 to 999999999.
		w_trgod = polje(f_sifra, 0);
		w_trgdo = polje(f_sifra, 9999);
		w_artod = polje(f_sifra, 0);
		w_artdo = polje(f_sifra, 999999999);
		w_porod = polje(f_sifra, 0);
		w_pordo = polje(f_sifra, 9999);
		w_robod = polje(f_sifra, 0);
		w_robdo = polje(f_sifra, 9999);
		w_sifpart = polje(f_sifra, 0);
		b_naziv = new JCheckBox(Fun.Convert("Sortiranje po nazivu dobavlja~a"));
		b_negativne = new JCheckBox(Fun.Convert("Negativne zalihe kao 0"));
		// pdfDirectory is joined to the file name without a separator, so the setting has to end
		// with one; the default ./ gives ./zalihe.csv.
		w_datoteka = new JTextField(IniXml.opcije.get("pdfDirectory", "./") + "zalihe.csv", 25);

		// Three columns with as many rows as needed: each row must fill exactly three cells, which
		// is why empty labels pad the supplier, checkbox and CSV rows; adding or removing one cell
		// shifts every cell after it.
		JPanel polja = new JPanel(new GridLayout(0, 3, 4, 2));
		red(polja, "Datum od - do", w_datumod, w_datumdo);
		red(polja, "Skladi{te od - do", w_trgod, w_trgdo);
		red(polja, "Artikl od - do", w_artod, w_artdo);
		red(polja, "Porezna grupa od - do", w_porod, w_pordo);
		red(polja, "Robna grupa od - do", w_robod, w_robdo);
		polja.add(new JLabel(Fun.Convert("Dobavlja~ (0 svi)")));
		polja.add(w_sifpart);
		polja.add(new JLabel(""));
		polja.add(b_naziv);
		polja.add(b_negativne);
		polja.add(new JLabel(""));
		polja.add(new JLabel(Fun.Convert("CSV datoteka")));
		polja.add(w_datoteka);
		polja.add(new JLabel(""));
		polja.setBorder(BorderFactory.createTitledBorder(Fun.Convert("Uvjeti")));

		// A single space keeps the label's height while there is no message.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		JPanel gumbi = new JPanel();
		JButton w_0 = new JButton(Fun.Convert("Koeficijenti"));
		w_0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A print report gets the name-order flag at [20]; a null array means the reason
				// is already shown in poruka.
				String[] par = parametri(false);
				if (par == null) return;
				try {
					new Vp70p07_2().main(par);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(null, ex.getMessage());
				}
			}
		});
		gumbi.add(w_0);
		JButton w_2 = new JButton(Fun.Convert("Po skladi{tima"));
		w_2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = parametri(false);
				if (par == null) return;
				try {
					new Vp70p07_3().main(par);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(null, ex.getMessage());
				}
			}
		});
		gumbi.add(w_2);
		JButton w_4 = new JButton(Fun.Convert("CSV"));
		w_4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With true, [20] holds the file path and [21] the name-order flag; the success
				// text reads [20] back.
				String[] par = parametri(true);
				if (par == null) return;
				try {
					new Vp70p07_CSV().main(par);
					// Reached only when main returns without throwing; parametri turns the colour
					// back to red on the next click.
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Kreirana datoteka ") + par[20]);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(null, ex.getMessage());
				}
			}
		});
		gumbi.add(w_4);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The path is helpDirectory, a slash and Vp70p07.pdf; with no setting it becomes
				// N/A/Vp70p07.pdf.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		gumbi.add(whelp);

		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		// pack sizes the frame to the grid before it is centred.
		pack();
		Fun.center(this);
	}

	/**
	 * Returns a right-aligned numeric field that holds v as an Integer, so its text starts out
	 * formatted through f.
	 */
	static JFormattedTextField polje(DecimalFormat f, int v) {
		JFormattedTextField p = new JFormattedTextField(f);
		p.setValue(new Integer(v));
		p.setHorizontalAlignment(JTextField.RIGHT);
		return p;
	}

	/**
	 * Adds one grid row: the converted label, then the from field, then the to field, in that
	 * order.
	 */
	static void red(JPanel p, String l, JFormattedTextField od, JFormattedTextField doo) {
		p.add(new JLabel(Fun.Convert(l)));
		p.add(od);
		p.add(doo);
	}

	/**
	 * Reads the displayed text rather than the committed value, so an edit still in progress is
	 * taken too; Fun.Str2Int turns it into the number that is sent as a string.
	 */
	static String broj(JFormattedTextField f) {
		return String.valueOf(Fun.Str2Int(f.getText()));
	}

	/**
	 * The arguments of the reports; csv blank for a print, the file for a CSV. Null, with the
	 * message in poruka, where the dates are wrong or a CSV has no file.
	 */
	public String[] parametri(boolean csv) {
		// Each call starts from red and blank, which clears a green success or an earlier error.
		poruka.setForeground(Color.red);
		poruka.setText(" ");
		// Both dates must parse and from may not be later than to; equal dates pass.
		Date od = Fun.Str2DateOrNull(w_datumod.getText().trim(), "dd.MM.yyyy");
		Date doo = Fun.Str2DateOrNull(w_datumdo.getText().trim(), "dd.MM.yyyy");
		if (od == null || doo == null || od.after(doo)) {
			poruka.setText(Fun.Convert("Neispravan datum !!! "));
			return null;
		}
		// The file is required only for CSV; text that is blank after trim is rejected.
		if (csv && w_datoteka.getText().trim().length() == 0) {
			poruka.setText(Fun.Convert("Unos CSV datoteke je obavezan !!! "));
			return null;
		}
		// The name-order flag moves with the mode: a print gets [20] = 1 or 0 and [21] = 9999, a
		// CSV gets [20] = the path and [21] = the flag. Fixed values fill [17] with 0, [18] with
		// 9999 and the tail from [23] on, 27 elements in all.
		String naziv = b_naziv.isSelected() ? "1" : "0";
		String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, broj(w_artod), broj(w_artdo),
				broj(w_porod), broj(w_pordo), broj(w_robod), broj(w_robdo), w_datumod.getText().trim(), w_datumdo.getText().trim(),
				broj(w_trgod), broj(w_trgdo), "0", "9999", broj(w_sifpart), csv ? w_datoteka.getText().trim() : naziv,
				csv ? naziv : "9999", b_negativne.isSelected() ? "1" : "0", "", "", " ", "0" };
		return par;
	}

	/**
	 * Starts the window from the command line with the seven session values.
	 */
	public static void main(String[] args) {
		try {
			Vp70p07 tf = new Vp70p07(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

/*
 * Collects the conditions of an object listing in a Swing form and passes them on as a 22-element
 * string array. The first seven values are copied unchanged from the launch arguments, and indexes
 * 7 to 18 come from the widgets. The print button builds that array and hands it to stampaj.
 * Subclasses override naslov, dodatno and stampaj to change the title, add fields below the file
 * field, fill the indexes after 18 and start a different report. naslov and dodatno run inside
 * this constructor, before a subclass constructor body, so anything they need must already exist
 * at that point.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Listanje objekata (Fu02p06_1): the objects that match the conditions asked, as the report takes
 * them in args[7] to args[18]: which objects (1 active, 2 all, 3 inactive, 4 without household
 * members, 5 active without bins), the price type from/to (of the new or the old types), words of
 * the object's name, of the object's or the partner's street and of the place, the municipality,
 * the kind of object (-1 all, 0 to 3), the order (1 partner's code, 2 partner's name, 3 object's
 * street) and a CSV file to write them to (empty: none). Listanje objekata 3 (Fu02p09) and
 * Listanje objekata sa dugovanjem (Fu02p10) ask the same and the values of their own after
 * args[18].
 */
public class Fu02p06 extends MyJFrame {

	/**
	 * Read only when help is clicked, so a subclass that reassigns it after super() returns gets
	 * its own help file.
	 */
	String w_prghelp = "Fu02p06";
	/**
	 * Taken from the IniXml options, falling back to "N/A" when the option is absent.
	 */
	String helpDirectory = "";
	/**
	 * The launch arguments; stampa copies indexes 0 to 6 from it, so it needs at least seven
	 * elements or System.arraycopy throws IndexOutOfBoundsException.
	 */
	String[] p_args;
	JLabel poruka;
	/**
	 * The selected index i becomes par[7] = i + 1; for example, the fifth button gives "5".
	 */
	JRadioButton[] w_akt = new JRadioButton[5];
	JRadioButton[] w_order = new JRadioButton[3];
	JTextField w_tipcije, w_tipcijedo, w_tipobj, w_ulica, w_mjesto, w_outFile;
	JFormattedTextField w_opcina;
	JCheckBox w_novi_stari, w_iz_ulice;
	JComboBox w_vrsta;

	public Fu02p06(String[] args) {
		super.setTitle(naslov());
		p_args = args;
		// A failed initialisation is only printed and the form is still built, but the next line
		// reads IniXml.opcije regardless.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		String[] akt = { "Svi aktivni objekti", "Svi objekti", "Svi neaktivni objekti", "Objekti bez ~lanova doma}instva",
				"Aktivni objekti bez spremnika" };
		JPanel p_akt = new JPanel(new GridLayout(0, 1));
		ButtonGroup g_akt = new ButtonGroup();
		// Only the first button starts selected, and the ButtonGroup keeps exactly one selected,
		// so par[7] is always set.
		for (int i = 0; i < 5; i++) {
			w_akt[i] = new JRadioButton(Fun.Convert(akt[i]), i == 0);
			g_akt.add(w_akt[i]);
			p_akt.add(w_akt[i]);
		}
		String[] order = { "po {ifri partnera", "po nazivu partnera", "po ulici objekta" };
		JPanel p_order = new JPanel(new GridLayout(1, 0));
		ButtonGroup g_order = new ButtonGroup();
		// Works the same way as the first group: the first choice is preselected, so par[13] is
		// always "1", "2" or "3".
		for (int i = 0; i < 3; i++) {
			w_order[i] = new JRadioButton(Fun.Convert(order[i]), i == 0);
			g_order.add(w_order[i]);
			p_order.add(w_order[i]);
		}
		w_tipcije = new JTextField(6);
		w_tipcijedo = new JTextField(6);
		w_novi_stari = new JCheckBox(Fun.Convert("novi tipovi cijena"), true);
		w_tipobj = new JTextField(20);
		w_ulica = new JTextField(20);
		w_iz_ulice = new JCheckBox(Fun.Convert("ulica objekta (ina~e partnera)"), true);
		w_mjesto = new JTextField(20);
		// Grouping is turned off so that a municipality such as 1234 stays "1234" in the text
		// passed as par[12], with no separator.
		NumberFormat cijeli = NumberFormat.getIntegerInstance();
		cijeli.setGroupingUsed(false);
		w_opcina = new JFormattedTextField(cijeli);
		w_opcina.setColumns(5);
		w_opcina.setToolTipText(Fun.Convert("Prazno: sve op}ine"));
		// stampa sends getSelectedIndex() - 1, so "Sve" gives -1 and the four kinds give 0 to 3;
		// this list order must therefore match the report's codes.
		w_vrsta = new JComboBox(new String[] { "Sve", "Stalni", "Sezonski", "Pravna osoba", Fun.Convert("Vikenda{") });
		w_outFile = new JTextField(20);
		w_outFile.setToolTipText(Fun.Convert("CSV datoteka (npr. objekti.csv); prazno: bez datoteke"));

		JLabel l_akt = new JLabel("Objekti");
		JLabel l_tipcije = new JLabel("Od tipa cijene");
		JLabel l_tipcijedo = new JLabel("do tipa cijene");
		JLabel l_tipobj = new JLabel(Fun.Convert("Naziv objekta sadr`i"));
		JLabel l_ulica = new JLabel(Fun.Convert("Ulica sadr`i"));
		JLabel l_mjesto = new JLabel(Fun.Convert("Mjesto sadr`i"));
		JLabel l_opcina = new JLabel(Fun.Convert("Op}ina"));
		JLabel l_vrsta = new JLabel("Vrsta objekta");
		JLabel l_order = new JLabel("Sort");
		JLabel l_outFile = new JLabel("Datoteka");
		// This calls the possibly overridden dodatno while construction is still under way; the
		// returned panel is placed below the file field by the p_dodatno constraints.
		JPanel p_dodatno = dodatno();
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);

		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_S);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		// Every name used here must match a name given to textControlsPane.add below; the buttons
		// are anchored to the bottom of the form and the fields run downward from the top.
		String[] constraints = { "l_akt.top=form.top+20", "l_akt.left=form.left+30",
				"p_akt.top=l_akt.top", "p_akt.left=form.left+170",
				"l_tipcije.top=p_akt.bottom+15", "l_tipcije.left=l_akt.left",
				"w_tipcije.vcenter=l_tipcije.vcenter", "w_tipcije.left=p_akt.left",
				"l_tipcijedo.vcenter=l_tipcije.vcenter", "l_tipcijedo.left=w_tipcije.right+15",
				"w_tipcijedo.vcenter=l_tipcije.vcenter", "w_tipcijedo.left=l_tipcijedo.right+10",
				"w_novi_stari.vcenter=l_tipcije.vcenter", "w_novi_stari.left=w_tipcijedo.right+15",
				"l_tipobj.top=l_tipcije.bottom+15", "l_tipobj.left=l_akt.left",
				"w_tipobj.vcenter=l_tipobj.vcenter", "w_tipobj.left=p_akt.left",
				"l_ulica.top=l_tipobj.bottom+15", "l_ulica.left=l_akt.left",
				"w_ulica.vcenter=l_ulica.vcenter", "w_ulica.left=p_akt.left",
				"w_iz_ulice.vcenter=l_ulica.vcenter", "w_iz_ulice.left=w_ulica.right+10",
				"l_mjesto.top=l_ulica.bottom+15", "l_mjesto.left=l_akt.left",
				"w_mjesto.vcenter=l_mjesto.vcenter", "w_mjesto.left=p_akt.left",
				"l_opcina.top=l_mjesto.bottom+15", "l_opcina.left=l_akt.left",
				"w_opcina.vcenter=l_opcina.vcenter", "w_opcina.left=p_akt.left",
				"l_vrsta.top=l_opcina.bottom+15", "l_vrsta.left=l_akt.left",
				"w_vrsta.vcenter=l_vrsta.vcenter", "w_vrsta.left=p_akt.left",
				"l_order.top=l_vrsta.bottom+15", "l_order.left=l_akt.left",
				"p_order.vcenter=l_order.vcenter", "p_order.left=p_akt.left",
				"l_outFile.top=l_order.bottom+15", "l_outFile.left=l_akt.left",
				"w_outFile.vcenter=l_outFile.vcenter", "w_outFile.left=p_akt.left",
				"p_dodatno.top=l_outFile.bottom+12", "p_dodatno.left=l_akt.left",
				"poruka.bottom=wizlaz.top-8", "poruka.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_akt", l_akt);
		textControlsPane.add("p_akt", p_akt);
		textControlsPane.add("l_tipcije", l_tipcije);
		textControlsPane.add("w_tipcije", w_tipcije);
		textControlsPane.add("l_tipcijedo", l_tipcijedo);
		textControlsPane.add("w_tipcijedo", w_tipcijedo);
		textControlsPane.add("w_novi_stari", w_novi_stari);
		textControlsPane.add("l_tipobj", l_tipobj);
		textControlsPane.add("w_tipobj", w_tipobj);
		textControlsPane.add("l_ulica", l_ulica);
		textControlsPane.add("w_ulica", w_ulica);
		textControlsPane.add("w_iz_ulice", w_iz_ulice);
		textControlsPane.add("l_mjesto", l_mjesto);
		textControlsPane.add("w_mjesto", w_mjesto);
		textControlsPane.add("l_opcina", l_opcina);
		textControlsPane.add("w_opcina", w_opcina);
		textControlsPane.add("l_vrsta", l_vrsta);
		textControlsPane.add("w_vrsta", w_vrsta);
		textControlsPane.add("l_order", l_order);
		textControlsPane.add("p_order", p_order);
		textControlsPane.add("l_outFile", l_outFile);
		textControlsPane.add("w_outFile", w_outFile);
		textControlsPane.add("p_dodatno", p_dodatno);
		textControlsPane.add("poruka", poruka);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// A trimmed empty name means no file; it is stored as par[16].
				String file = w_outFile.getText().trim();
				// the report names its second file by the last four characters (".csv")
				if (file.length() > 0 && file.length() < 5) {
					poruka.setText(Fun.Convert("Naziv datoteke s nastavkom, npr. objekti.csv"));
					w_outFile.requestFocus();
					return;
				}
				// 22 empty strings, so that indexes the form does not set are "" rather than null,
				// and subclasses can fill 19 to 21 in stampaj.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				// Carries launch arguments 0 to 6 through to the report unchanged; index 7 onward
				// is filled from the widgets.
				System.arraycopy(p_args, 0, par, 0, 7);
				for (int i = 0; i < 5; i++)
					if (w_akt[i].isSelected()) par[7] = String.valueOf(i + 1);
				par[8] = w_tipcije.getText().trim();
				par[9] = w_tipobj.getText().trim();
				par[10] = w_ulica.getText().trim();
				par[11] = w_mjesto.getText().trim();
				par[12] = w_opcina.getText().trim();
				for (int i = 0; i < 3; i++)
					if (w_order[i].isSelected()) par[13] = String.valueOf(i + 1);
				// Street words are matched in the object's street when checked ("1"), otherwise in
				// the partner's.
				par[14] = w_iz_ulice.isSelected() ? "1" : "0";
				par[15] = w_novi_stari.isSelected() ? "1" : "0";
				par[16] = file;
				par[17] = w_tipcijedo.getText().trim();
				// For example, "Sezonski", at index 2, is sent as "1".
				par[18] = String.valueOf(w_vrsta.getSelectedIndex() - 1);
				// Dispatches to the override, so a subclass adds its own values and chooses the
				// report; the window stays open after printing.
				stampaj(par);
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Opens helpDirectory/w_prghelp.pdf through Fun.run; any failure is only
					// printed.
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		setContentPane(textControlsPane);
		// The size is fixed and does not grow with the dodatno panel.
		setSize(620, 560);
		Fun.center(this);
	}

	/** The window's title. */
	String naslov() {
		return "Listanje objekata";
	}

	/** The fields of the report's own values after args[18]: none here. */
	JPanel dodatno() {
		// An empty panel keeps the p_dodatno constraints valid when there are no extra fields.
		return new JPanel();
	}

	/** Starts the report with args[0] to args[18] filled. */
	void stampaj(String[] par) {
		new Fu02p06_1(par);
	}

	public static void main(String[] args) {
		new Fu02p06(args).setVisible(true);
	}
}

/*
 * Builds a form around one Kalkulacija object, k. The constructor reads the article, the stored
 * row or else the last calculation, recalculates and fills the fields. After that, every edit
 * (Enter or leaving a field) runs preracunaj. preracunaj copies the editable fields into k, has k
 * recalculate, and writes every value back through prikazi. The puni flag makes the listeners
 * return while prikazi sets values, so filling the form does not start another recalculation. The
 * result reaches the target class only through Kalkulacija.vrati(cilj). Both zatvori and the
 * window's closing event call Kalkulacija.zatvoren(cilj).
 */
package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrkalk_Combo;

import java.awt.BorderLayout;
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Kalkulacija: the calculation of one row of a retail document, typed in (the window that
 * Mp25p01_Kalk_scr shows read-only). args[7] is the article, args[8] the document, args[9] the
 * row, args[10] its date. It starts from the row as stored, else from the calculation that last
 * priced the article in the store; the kind of calculation (tvrkalk) and its set-up (tkalkset,
 * Mp24p01) decide which amounts can be typed, and every amount typed recalculates the rest
 * (Kalkulacija). OK hands the result to the document's static fields (Mp25p01_1 here; Mp25p02_Kalk
 * and Mp25p10_Kalk open it for theirs); Exit leaves them cleared, so the document asks for a
 * calculation again.
 */
public class Mp25p01_Kalk extends MyJFrame {

	/**
	 * Name of the help PDF that Pomo} opens from helpDirectory.
	 */
	public static String w_prghelp = "Mp25p01_Kalk";
	/** The window open for Mp25p01_1, which it brings to the front. */
	public static JFrame tf;
	public String helpDirectory = "";
	public Connection con;
	/**
	 * The args kept as strings. p_datpri is the row's date, whose text after place 6 gives the
	 * year.
	 */
	public String p_poduzece = "0", p_trgovina = "0", p_godina = "0", p_sifart = "0", p_bropri = "0", p_brstapri = "0",
			p_datpri = "";
	/** The document whose static fields get the result. */
	Class<?> cilj;
	public Kalkulacija k = new Kalkulacija();
	public JLabel poruka;
	public JFormattedTextField k_vrkalk, k_fakcije, k_fakrab, k_ozrab, k_jfakrab, k_nabcije, k_zavtro1, k_oztros1, k_zavtro2,
			k_oztros2, k_zavtro3, k_oztros3, k_jzavtro1, k_jzavtro2, k_jzavtro3, k_jsumtro, k_mpmarza, k_ozmpmar, k_jmpmarza,
			k_pdv, k_jpdv, k_mpcije, k_mpcijepet, l_art, l_zcije, l_pet;
	public JButton wok, wcancel;
	/**
	 * True only while prikazi writes k into the fields. The value listener and preracunaj then
	 * return, so what is shown is not read back mid-fill.
	 */
	private boolean puni = false;

	public Mp25p01_Kalk(String[] args, Class<?> cilj, String stavke) {
		super.setTitle("Kalkulacija");
		this.cilj = cilj;
		p_poduzece = args[0];
		p_trgovina = args[3];
		p_godina = args[4];
		p_sifart = args[7].trim();
		p_bropri = args[8].trim();
		p_brstapri = args[9].trim();
		p_datpri = args[10].trim();
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		// A blank calculation is written to cilj before anything is read. Even if reading fails
		// below, cilj does not keep an earlier row's result.
		new Kalkulacija().vrati(cilj);

		// kune has no grouping and two decimals, so a shown amount such as 1234.50 can be edited
		// and read back by MyDouble.parseDouble as typed. vrkalk shows the kind as a whole number.
		DecimalFormat kune = new DecimalFormat("######0.00"), vrkalk = new DecimalFormat("0");
		k_vrkalk = new JFormattedTextField(vrkalk);
		k_vrkalk.setColumns(2);
		// All eighteen amount fields share the one formatter. Places 0 to 16 follow the order
		// prikazi uses; place 17 is the last price.
		JFormattedTextField[] iznosi = new JFormattedTextField[18];
		for (int i = 0; i < iznosi.length; i++) {
			iznosi[i] = new JFormattedTextField(kune);
			iznosi[i].setColumns(10);
			iznosi[i].setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		k_fakcije = iznosi[0];
		k_fakrab = iznosi[1];
		k_jfakrab = iznosi[2];
		k_nabcije = iznosi[3];
		k_zavtro1 = iznosi[4];
		k_zavtro2 = iznosi[5];
		k_zavtro3 = iznosi[6];
		k_jzavtro1 = iznosi[7];
		k_jzavtro2 = iznosi[8];
		k_jzavtro3 = iznosi[9];
		k_jsumtro = iznosi[10];
		k_mpmarza = iznosi[11];
		k_jmpmarza = iznosi[12];
		k_pdv = iznosi[13];
		k_jpdv = iznosi[14];
		k_mpcije = iznosi[15];
		k_mpcijepet = iznosi[16];
		l_zcije = iznosi[17];
		// Each mark field takes one character, P for a percentage or F for a fixed amount per
		// piece, as its tooltip says.
		k_ozrab = oznaka();
		k_oztros1 = oznaka();
		k_oztros2 = oznaka();
		k_oztros3 = oznaka();
		k_ozmpmar = oznaka();
		l_art = new JFormattedTextField();
		l_art.setColumns(30);
		l_pet = new JFormattedTextField(kune);
		l_pet.setColumns(10);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		try {
			int sifart = Fun.Str2Int(p_sifart);
			// An unknown article only sets the message; the calculation is still read and shown.
			if (!k.citajArtikal(con, p_poduzece, sifart)) poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
			// A date text longer than six characters gives the year from place 6 on, the part
			// after day and month. A shorter or blank date falls back to the session year args[4].
			String god = p_datpri.length() > 6 ? p_datpri.substring(6).trim() : p_godina;
			if (!k.citajStavku(con, stavke, p_poduzece, p_trgovina, Fun.Str2Int(god), Fun.Str2Int(p_bropri), Fun.Str2Int(p_brstapri)))
				k.citajZadnju(con, p_poduzece, p_trgovina, sifart);
			// The article is read again after the row or the last calculation, so its values
			// replace any those brought in before izracunaj runs.
			k.citajArtikal(con, p_poduzece, sifart);
			k.izracunaj();
			// The set-up is read only once a kind has been chosen; kind 0 means none yet, and no
			// message is shown.
			if (k.vrsta != 0 && !k.citajPostavke(con, p_poduzece)) poruka.setText(Fun.Convert("Konfiguracija ne postoji !"));
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// The fields are filled before any listener is added, so this first fill does not
		// recalculate.
		prikazi();
		l_art.setValue(p_sifart + " " + k.nazart);
		l_zcije.setValue(new Double(k.zadnja));
		l_pet.setValue(new Double(k.pet));
		// These fields show derived values or the article and are never typed into. The kind and
		// the editable amounts are decided by aktivna_polja.
		for (JFormattedTextField f : new JFormattedTextField[] { k_jfakrab, k_nabcije, k_jzavtro1, k_jzavtro2, k_jzavtro3, k_jsumtro,
				k_jmpmarza, k_pdv, k_jpdv, k_mpcijepet, l_zcije, l_art, l_pet })
			f.setEditable(false);
		// aktivna_polja reads the unos flags that citajPostavke set above. Without a set-up those
		// flags stay as k left them.
		aktivna_polja();

		Tvrkalk_Combo C_tvrkalk = new Tvrkalk_Combo(k_vrkalk, 25);
		// Choosing a kind, typed or picked in the combo, changes the field's value. The set-up is
		// then read again, the editable fields are reset and the amounts recalculated, so
		// switching kinds takes effect at once.
		k_vrkalk.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				if (puni) return;
				k.vrsta = Fun.Str2Int(k_vrkalk.getText().trim());
				try {
					poruka.setText(k.citajPostavke(con, p_poduzece) ? " " : Fun.Convert("Konfiguracija ne postoji !"));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				aktivna_polja();
				preracunaj();
			}
		});
		// Enter and leaving a field both recalculate, so an amount counts even when the user just
		// tabs on. preracunaj reads the raw text, not the formatter's committed value.
		ActionListener enter = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preracunaj();
			}
		};
		FocusAdapter izlaz = new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				preracunaj();
			}
		};
		for (JFormattedTextField f : new JFormattedTextField[] { k_fakcije, k_fakrab, k_ozrab, k_zavtro1, k_oztros1, k_zavtro2,
				k_oztros2, k_zavtro3, k_oztros3, k_mpmarza, k_ozmpmar, k_mpcije }) {
			f.addActionListener(enter);
			f.addFocusListener(izlaz);
		}

		JPanel polja = new JPanel(new GridBagLayout());
		int y = 0;
		// Each call lays out one row: the label in column 0 and up to three components in columns
		// 1 to 3. A null component leaves its cell empty.
		red(polja, y++, "Vrsta kalkulacije", k_vrkalk, C_tvrkalk, null);
		red(polja, y++, "Fakturna cijena", null, null, k_fakcije);
		red(polja, y++, "Rabat", k_fakrab, k_ozrab, k_jfakrab);
		red(polja, y++, "Neto fakturna cijena", null, null, k_nabcije);
		red(polja, y++, "Tro{kovi - prijevoz", k_zavtro1, k_oztros1, k_jzavtro1);
		red(polja, y++, "Tro{kovi - ambala`a", k_zavtro2, k_oztros2, k_jzavtro2);
		red(polja, y++, "Tro{kovi - ostalo", k_zavtro3, k_oztros3, k_jzavtro3);
		red(polja, y++, "Ukupno zav. tro{kovi", null, null, k_jsumtro);
		red(polja, y++, "Maloprodajna mar`a", k_mpmarza, k_ozmpmar, k_jmpmarza);
		red(polja, y++, "PDV", k_pdv, null, k_jpdv);
		red(polja, y++, "Maloprodajna cijena", null, null, k_mpcije);
		red(polja, y++, "Mp. cijena + naknada", null, null, k_mpcijepet);
		red(polja, y++, "Artikal", l_art, null, null);
		red(polja, y++, "Zadnja cijena / PET", l_zcije, null, l_pet);
		polja.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

		wok = new JButton("OK");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel = new JButton("Exit");
		wcancel.setMnemonic(KeyEvent.VK_X);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Recalculates first, so an amount typed but not yet taken is in the result.
				preracunaj();
				// Without a kind, the window stays open with the message and nothing is written to
				// cilj.
				if (k.vrsta == 0) {
					poruka.setText(Fun.Convert("Izaberi vrstu kalkulacije !"));
					return;
				}
				// vrati must come before zatvori, because zatvori calls Kalkulacija.zatvoren(cilj)
				// and the result has to be in cilj by then.
				k.vrati(Mp25p01_Kalk.this.cilj);
				zatvori();
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				zatvori();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window by its frame also calls Kalkulacija.zatvoren; vrati is not
				// called, so cilj keeps the blank calculation written in the constructor.
				Kalkulacija.zatvoren(Mp25p01_Kalk.this.cilj);
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(wcancel);
		gumbi.add(whelp);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		pack();
		Fun.center(this);
	}

	private static JFormattedTextField oznaka() {
		JFormattedTextField f;
		try {
			// The mask * takes exactly one character of any kind. The plain field is used only if
			// the mask cannot be built.
			f = new JFormattedTextField(new MaskFormatter("*"));
		} catch (Exception e) {
			f = new JFormattedTextField();
		}
		f.setColumns(2);
		f.setToolTipText(Fun.Convert("P-postotak, F-fiksni iznos po komadu"));
		return f;
	}

	private static void red(JPanel p, int y, String naslov, java.awt.Component a, java.awt.Component b, java.awt.Component c) {
		GridBagConstraints g = new GridBagConstraints();
		g.gridy = y;
		g.anchor = GridBagConstraints.WEST;
		g.insets.top = 2;
		g.insets.left = 8;
		g.gridx = 0;
		p.add(new JLabel(Fun.Convert(naslov)), g);
		if (a != null) {
			g.gridx = 1;
			p.add(a, g);
		}
		if (b != null) {
			g.gridx = 2;
			p.add(b, g);
		}
		if (c != null) {
			g.gridx = 3;
			p.add(c, g);
		}
	}

	/** The amounts typed may be changed as the kind of calculation lets. */
	void aktivna_polja() {
		// Kind 2 turns the flow round: only the retail price may be typed, where the set-up allows
		// it, and every purchase, cost and margin input is locked. Every other kind does the
		// opposite.
		boolean tip2 = k.vrsta == 2;
		k_fakcije.setEditable(k.unosFakcije && !tip2);
		k_fakrab.setEditable(k.unosRabat && !tip2);
		k_ozrab.setEditable(k.unosRabat && !tip2);
		k_zavtro1.setEditable(k.unosTropri && !tip2);
		k_oztros1.setEditable(k.unosTropri && !tip2);
		k_zavtro2.setEditable(k.unosTroamb && !tip2);
		k_oztros2.setEditable(k.unosTroamb && !tip2);
		k_zavtro3.setEditable(k.unosTroost && !tip2);
		k_oztros3.setEditable(k.unosTroost && !tip2);
		k_mpmarza.setEditable(k.unosMarza && !tip2);
		k_ozmpmar.setEditable(k.unosMarza && !tip2);
		k_mpcije.setEditable(k.unosMpcije && tip2);
	}

	/** Shows the calculation. */
	void prikazi() {
		// Set for the whole fill, including k_vrkalk's setValue, whose value listener would
		// otherwise re-read the set-up and recalculate.
		puni = true;
		k_vrkalk.setValue(new Integer(k.vrsta));
		double[] d = { k.fakcije, k.fakrab, k.jfakrab, k.nabcije, k.zavtro1, k.zavtro2, k.zavtro3, k.jzavtro1, k.jzavtro2,
				k.jzavtro3, k.jsumtro, k.mpmarza, k.jmpmarza, k.pdv, k.jpdv, k.mpcije, k.mpcijepet };
		JFormattedTextField[] f = { k_fakcije, k_fakrab, k_jfakrab, k_nabcije, k_zavtro1, k_zavtro2, k_zavtro3, k_jzavtro1,
				k_jzavtro2, k_jzavtro3, k_jsumtro, k_mpmarza, k_jmpmarza, k_pdv, k_jpdv, k_mpcije, k_mpcijepet };
		// Each value is rounded to two decimals before it is shown. k itself keeps the unrounded
		// numbers until preracunaj reads the fields back.
		for (int i = 0; i < d.length; i++)
			f[i].setValue(new Double(Fun.round(d[i], 2)));
		k_ozrab.setText(k.ozrab);
		k_oztros1.setText(k.oztros1);
		k_oztros2.setText(k.oztros2);
		k_oztros3.setText(k.oztros3);
		k_ozmpmar.setText(k.ozmpmar);
		puni = false;
	}

	/** Takes the amounts typed, recalculates and shows the result. */
	public void preracunaj() {
		// Returns while prikazi fills the fields, so half-filled text is not read into k.
		if (puni) return;
		k.fakcije = MyDouble.parseDouble(k_fakcije.getText());
		k.fakrab = MyDouble.parseDouble(k_fakrab.getText());
		k.ozrab = k_ozrab.getText().trim();
		k.zavtro1 = MyDouble.parseDouble(k_zavtro1.getText());
		k.oztros1 = k_oztros1.getText().trim();
		k.zavtro2 = MyDouble.parseDouble(k_zavtro2.getText());
		k.oztros2 = k_oztros2.getText().trim();
		k.zavtro3 = MyDouble.parseDouble(k_zavtro3.getText());
		k.oztros3 = k_oztros3.getText().trim();
		k.mpmarza = MyDouble.parseDouble(k_mpmarza.getText());
		k.ozmpmar = k_ozmpmar.getText().trim();
		// Only kind 2 takes the retail price from its field; for the other kinds izracunaj works
		// it out from the amounts above.
		if (k.vrsta == 2) k.mpcije = MyDouble.parseDouble(k_mpcije.getText());
		k.izracunaj();
		prikazi();
	}

	void zatvori() {
		// The window is hidden, then Kalkulacija.zatvoren tells the document the calculation
		// window is gone, then the frame is disposed. dispose does not fire windowClosing, so
		// zatvoren runs once this way.
		setVisible(false);
		Kalkulacija.zatvoren(cilj);
		dispose();
	}

	/** Opens the window for Mp25p01_1 (args as in Mp25p01_1.call_kalk). */
	public static void main(String[] args) {
		// Mp25p01_1.win_calc is set to 1 before the window is built. tf keeps the window so that
		// Mp25p01_1 can bring it to the front.
		Mp25p01_1.win_calc = 1;
		tf = new Mp25p01_Kalk(args, Mp25p01_1.class, "tprista_mp");
		tf.setVisible(true);
		tf.toFront();
	}
}

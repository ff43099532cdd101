/*
 * Collects range filters and two options in a Swing window and hands them, as a positional string
 * array, to one of two print programs or to an article picker. main builds an instance whose
 * main_1 reads configuration through IniXml, opens a JDBC connection and then builds and shows a
 * second instance as the visible window. Each print button copies the seven startup arguments and
 * the text of every input field into fixed array slots and calls Vp05p01_20.main or
 * Vp05p01_21.main. The Artikli button passes the article field that last lost focus, kept in the
 * static p_artikal, to Mp25p01_art.main. The red poruka label is cleared after each call that
 * returns without throwing.
 */
package hr.obradex.mpvp.vp05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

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

/**
 * The frame is an ActionListener only through the empty actionPerformed below. Each button gets
 * its own anonymous listener in the constructor, and those listeners read the public fields
 * directly.
 */
public class Vp05p01_10 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF that the help button opens.
	 */
	public String w_prghelp = "Vp05p01_10"; // HELP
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
	 * Opened only in main_1 and closed by the window-closing listener. It stays null if loading
	 * the driver or connecting fails.
	 */
	public Connection con; // baza njena konekcija

	/**
	 * Read only in main_1, where it becomes the file-name part of sNameOfPdf.
	 */
	public String naziv_cjenika = "Stanje zaliha";

	// VARIJABLE ZA PARAMETRE ULAZA
	public javax.swing.JFrame frame;
	/**
	 * The seven p_ fields are filled from args[0]..args[6] in this order. The buttons copy them
	 * back into the first slots of their parameter arrays.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	// VARIJABLE PROGRAMA
	public String w_filter = "";

	// OSTALE GLOBALNE VARIJABLE
	protected JLabel poruka; // ispis - cesto koristena labela
	public String werrmsg = " "; // poruke za korisnika

	// FORMATTED TEXT FIELDOVI
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_sifporod;
	public JFormattedTextField w_sifpordo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_iznosod; // zaliha ili vp zaliha
	public JFormattedTextField w_iznosdo; // zaliha ili vp zaliha
	public JFormattedTextField w_kolod; // koliqina
	public JFormattedTextField w_koldo; // koliqina

	// jbBUTTON
	public final JButton wartikli;

	// COMBO BOXEVI
	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;

	// CHECKBOXEVI
	public JCheckBox b_sifart;
	public JCheckBox b_nazart;

	/**
	 * Static, so every instance of this class shares it. It holds whichever of w_sifartod or
	 * w_sifartdo last lost focus and stays null until one of them has.
	 */
	public static JComponent p_artikal;

	/**
	 * args needs at least seven entries, and args[0] must parse as an int for the group combos, or
	 * the constructor throws before any component exists. It builds, lays out and wires every
	 * component, but it neither opens a connection nor shows the frame.
	 */
	public Vp05p01_10(String[] args) {
		// Nastavak u naslovu
		super.setTitle(Fun.Convert("[tampa stanja zaliha VP- SKRAĆENO "));
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];

		// krenem sa inicijalizacijom varijabli
		try {
			// A failure to load configuration is only printed. The next line then reads whatever
			// IniXml.opcije holds and uses the given fallback when the key is missing.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		this.helpDirectory = IniXml.opcije.get("helpDirectory", "NEMAAAAA");

		// Inicijaliziraj SIFARTOD, SIFARTDO
		DecimalFormat f_sifart = new DecimalFormat("########0");
		// Neither pattern has a comma, so no grouping separators appear and getText returns plain
		// digits; for example 999999999 shows as "999999999".
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		this.w_sifartod = new JFormattedTextField(f_sifart);
		this.w_sifartdo = new JFormattedTextField(f_sifart);
		this.w_sifporod = new JFormattedTextField(f_sifrogr);
		this.w_sifpordo = new JFormattedTextField(f_sifrogr);
		this.w_robod = new JFormattedTextField(f_sifrogr);
		this.w_robdo = new JFormattedTextField(f_sifrogr);
		this.b_sifart = new JCheckBox();
		this.b_nazart = new JCheckBox();

		// Setiraj inicijalnu vrijednost input polja za SIFART
		// sa 0 do max vrijednost broja znamenki (ovdje 999999999)
		this.w_sifartod.setValue(new Integer(0));
		this.w_sifartdo.setValue(new Integer(999999999));
		// Tax and group ranges default to 0..9999, the widest value the four-place "###0" pattern
		// shows.
		this.w_sifporod.setValue(new Integer(0));
		this.w_sifpordo.setValue(new Integer(9999));
		this.w_robod.setValue(new Integer(0));
		this.w_robdo.setValue(new Integer(9999));

		// Rje{avam combo box za porez i robu
		this.Csifporod = new Tporez_Combo(this.w_sifporod, 15, this.p_poduzece);
		this.Csifpordo = new Tporez_Combo(this.w_sifpordo, 15, this.p_poduzece);
		// Integer.parseInt throws NumberFormatException here if p_poduzece is not numeric. The tax
		// combos above take the company as the raw string.
		this.Crobod = new Trobgrup_Combo(this.w_robod, 15, Integer.parseInt(this.p_poduzece));
		this.Crobdo = new Trobgrup_Combo(this.w_robdo, 15, Integer.parseInt(this.p_poduzece));

		// Inicijaliziram tekstualna polja za prikaz naziva pojedinih polja
		// sifart, porez ili robne grupe
		final JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		final JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
		final JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
		final JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
		final JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
		final JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));
		final JLabel b_sifartLabel = new JLabel(Fun.Convert("Artikli sa količinom 0 "));
		final JLabel b_nazartLabel = new JLabel(Fun.Convert("Ukupno komadno"));

		// zalijepim labele uz polja
		w_sifartodLabel.setLabelFor(this.w_sifartod);
		w_sifartdoLabel.setLabelFor(this.w_sifartdo);
		w_sifporodLabel.setLabelFor(this.w_sifporod);
		w_sifpordoLabel.setLabelFor(this.w_sifpordo);
		w_robodLabel.setLabelFor(this.w_robod);
		w_robdoLabel.setLabelFor(this.w_robdo);
		b_sifartLabel.setLabelFor(this.b_sifart);
		b_nazartLabel.setLabelFor(this.b_nazart);

		// pripremim tooltip tekstove za ispis
		this.w_sifartod.setToolTipText(
				Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		this.w_sifartdo.setToolTipText(
				Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		this.w_sifporod.setToolTipText(
				Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
		this.w_sifpordo.setToolTipText(
				Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
		this.w_robod.setToolTipText(
				Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		this.w_robdo.setToolTipText(
				Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		this.b_sifart.setToolTipText(Fun
				.Convert("Da li da {tampa i artikle s količinom 0"));
		this.b_nazart
				.setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));

		// Osiguranje pisanja potrebnog broja znamenki
		// za ulaz maksimalnih vrijednosti pojedinih polja
		this.w_sifartod.setColumns(5);
		// setColumns only sets the preferred width in characters. It doesn't limit how many digits
		// can be typed.
		this.w_sifartdo.setColumns(5);
		this.w_sifporod.setColumns(3);
		this.w_sifpordo.setColumns(3);
		this.w_robod.setColumns(3);
		this.w_robdo.setColumns(3);
		// The zero-quantity box starts checked and the other starts unchecked. The print buttons
		// turn them into par[13] and par[15].
		this.b_sifart.setSelected(true);
		this.b_nazart.setSelected(false);

		// Inicijalizacija polja iznosa
		DecimalFormat f_iznos = new DecimalFormat("#######0.00");
		// With "#######0.00" the default -9999999 displays as "-9999999.00", so the amount range
		// starts open in both directions.
		this.w_iznosod = new JFormattedTextField(f_iznos);
		this.w_iznosdo = new JFormattedTextField(f_iznos);

		// Setiraj inicijalnu vrijednost input polja za iznos
		this.w_iznosod.setValue(new Double(-9999999));
		this.w_iznosdo.setValue(new Double(9999999));

		// poravnanja
		this.w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT);
		this.w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT);

		// Inicijaliziram tekstualna polja za prikaz naziva pojedinih polja
		// ZAL ili VPZAL
		final JLabel l_iznosod = new JLabel(Fun.Convert("Od "));
		final JLabel l_iznosdo = new JLabel(Fun.Convert("Do "));

		// Osiguranje pisanja potrebnog broja znamenki
		// za ulaz maksimalnih vrijednosti pojedinih polja
		this.w_iznosod.setColumns(8);
		this.w_iznosdo.setColumns(8);

		// Inicijaliziram polja KOLIČINE
		this.w_kolod = new JFormattedTextField(f_iznos);
		// The quantity fields share the amount fields' two-decimal format and their ±9999999
		// defaults.
		this.w_koldo = new JFormattedTextField(f_iznos);

		// Setiraj inicijalnu vrijednost input polja za količinu
		this.w_kolod.setValue(new Double(-9999999));
		this.w_koldo.setValue(new Double(9999999));

		// poravnanja
		this.w_kolod.setHorizontalAlignment(SwingConstants.RIGHT);
		this.w_koldo.setHorizontalAlignment(SwingConstants.RIGHT);

		// labele
		final JLabel l_kolod = new JLabel(Fun.Convert("Količina Od "));
		final JLabel l_koldo = new JLabel(Fun.Convert("Do "));
		this.w_kolod.setColumns(8);
		this.w_koldo.setColumns(8);

		// Labela ispisa
		this.poruka = new JLabel("                                       ");
		// Starts as blank padding. Each button resets it to spaces after its called program
		// returns.
		this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
		this.poruka.setForeground(Color.red);
		this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Slu{am ako se izgubi fokus na w_sifart inicijaliziraj variablu
		// p_artikal
		this.w_sifartod.addFocusListener(new FocusAdapter() {
			// Only focus loss updates p_artikal, and it stores the component itself rather than
			// its text, so the receiver sees later edits too.
			@Override
			public void focusLost(final FocusEvent e) {
				Vp05p01_10.p_artikal = Vp05p01_10.this.w_sifartod;
			}
		});
		// Slu{am ako se izgubi fokus na w_sifart inicijaliziraj variablu
		// p_artikal
		this.w_sifartdo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(final FocusEvent e) {
				Vp05p01_10.p_artikal = Vp05p01_10.this.w_sifartdo;
			}
		});

		// lijevi panel je panel u koji se smje{taju labele i ulazna polja
		final JPanel textControlsPane = new JPanel();
		// GridBagLayout copies the constraints in setConstraints, so the single object c can be
		// mutated and reused for every cell.
		final GridBagLayout gridbag = new GridBagLayout();
		final GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// This top inset and the left inset of 5 apply to every cell added afterwards, because c
		// is never reset.
		c.insets.top = 5;

		// Rows 0-11 put a label in column 0 and its input in column 1. Rows 2-5 also put the
		// matching combo in column 2.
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
		gridbag.setConstraints(this.w_sifartod, c);
		textControlsPane.add(this.w_sifartod);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_sifartdo, c);
		textControlsPane.add(this.w_sifartdo);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifporodLabel, c);
		textControlsPane.add(w_sifporodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_sifporod, c);
		textControlsPane.add(this.w_sifporod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.Csifporod, c);
		textControlsPane.add(this.Csifporod);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpordoLabel, c);
		textControlsPane.add(w_sifpordoLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_sifpordo, c);
		textControlsPane.add(this.w_sifpordo);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.Csifpordo, c);
		textControlsPane.add(this.Csifpordo);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robodLabel, c);
		textControlsPane.add(w_robodLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_robod, c);
		textControlsPane.add(this.w_robod);

		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.Crobod, c);
		textControlsPane.add(this.Crobod);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robdoLabel, c);
		textControlsPane.add(w_robdoLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_robdo, c);
		textControlsPane.add(this.w_robdo);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.Crobdo, c);
		textControlsPane.add(this.Crobdo);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_iznosod, c);
		textControlsPane.add(l_iznosod);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_iznosod, c);
		textControlsPane.add(this.w_iznosod);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_iznosdo, c);
		textControlsPane.add(l_iznosdo);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_iznosdo, c);
		textControlsPane.add(this.w_iznosdo);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_kolod, c);
		textControlsPane.add(l_kolod);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_kolod, c);
		textControlsPane.add(this.w_kolod);

		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_koldo, c);
		textControlsPane.add(l_koldo);

		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_koldo, c);
		textControlsPane.add(this.w_koldo);

		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sifartLabel, c);
		textControlsPane.add(b_sifartLabel);

		c.gridx = 1;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.b_sifart, c);
		textControlsPane.add(this.b_sifart);

		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_nazartLabel, c);
		textControlsPane.add(b_nazartLabel);

		c.gridx = 1;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.b_nazart, c);
		textControlsPane.add(this.b_nazart);

		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the status label takes the rest
		// of row 13. Row 12 holds nothing and so takes no height.
		c.gridwidth = 0;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(this.poruka, c);
		textControlsPane.add(this.poruka);

		// Raspored panela za ispis
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// lijevi panel - vertikalni box layout
		final JPanel leftPane = new JPanel();
		// The vertical box wraps the titled field panel so that it can be stacked in the content
		// pane.
		final BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// pripremim panel sa gumbima
		final JPanel p = new JPanel();

		this.wartikli = new JButton("Artikli");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		final JButton wstampa1 = new JButton(Fun.Convert("[tampa"));
		final JButton wstampa2 = new JButton(Fun.Convert("[tampa skraćena"));

		// mnemonici za gumbe
		whelp.setMnemonic(KeyEvent.VK_H);
		this.wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		wstampa2.setMnemonic(KeyEvent.VK_S);

		// pripremim ACTION LISTENERE za gumbe
		wstampa1.addActionListener(new ActionListener() {
			// Packs a 26-slot array, fills slots 0..19 and leaves 20..25 as empty strings. The
			// called program receives no names, only positions, so any reordering here has to be
			// matched by Vp05p01_20.
			@Override
			public void actionPerformed(final ActionEvent e) {
				// w_filter is rebuilt on each click, and with i fixed at 0 it always ends as "
				// order by sifart".
				Vp05p01_10.this.w_filter = "";
				final int i = 0;
				if (i == 0) {
					Vp05p01_10.this.w_filter = Vp05p01_10.this.w_filter + " order by sifart";
				}

				// ono {to se poziva i {to se u tom programu vrti prenosim kroz
				// parametre
				final String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "" };
				par[0] = Vp05p01_10.this.p_poduzece;
				par[1] = Vp05p01_10.this.p_nivo;
				par[2] = Vp05p01_10.this.p_skladiste;
				par[3] = Vp05p01_10.this.p_skladiste;
				par[4] = Vp05p01_10.this.p_godina;
				par[5] = Vp05p01_10.this.p_status;
				par[6] = "Vp05p01_20";

				try {
					par[6] = Vp05p01_10.this.p_operater;
					// Slots 7..12 carry the raw field text exactly as the formatter displays it,
					// for example "0" and "999999999" for the default article range.
					par[7] = Vp05p01_10.this.w_sifartod.getText();
					par[8] = Vp05p01_10.this.w_sifartdo.getText();
					par[9] = Vp05p01_10.this.w_sifporod.getText();
					par[10] = Vp05p01_10.this.w_sifpordo.getText();
					par[11] = Vp05p01_10.this.w_robod.getText();
					par[12] = Vp05p01_10.this.w_robdo.getText();
					// The mapping is inverted: a checked zero-quantity box sends "0" and an
					// unchecked one sends "1".
					if (Vp05p01_10.this.b_sifart.isSelected()) {
						par[13] = "0";
					} else {
						par[13] = "1";
					}
					par[14] = Vp05p01_10.this.w_filter;
					// b_nazart maps directly: checked sends "1" and unchecked sends "0".
					if (Vp05p01_10.this.b_nazart.isSelected()) {
						par[15] = "1";
					} else {
						par[15] = "0";
					}

					// The amount and quantity text is trimmed, parsed by MyDouble and turned back
					// into a string by concatenation with "". An exception there jumps to the
					// catch below, so the print program isn't started.
					par[16] = MyDouble.parseDouble(Vp05p01_10.this.w_iznosod.getText().trim())
							+ "";
					par[17] = MyDouble.parseDouble(Vp05p01_10.this.w_iznosdo.getText().trim())
							+ "";
					par[18] = MyDouble.parseDouble(Vp05p01_10.this.w_kolod.getText().trim()) + "";
					par[19] = MyDouble.parseDouble(Vp05p01_10.this.w_koldo.getText().trim()) + "";

					// main is called on a fresh instance. The status label is reset only if it
					// returns without throwing.
					final Vp05p01_20 myprg = new Vp05p01_20();
					myprg.main(par);
					Vp05p01_10.this.poruka.setForeground(Color.red);
					Vp05p01_10.this.poruka.setText(Fun.Convert("   "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wstampa2.addActionListener(new ActionListener() {
			// Packs the same slots in the same way as the first print button; the only difference
			// is that it starts Vp05p01_21.
			@Override
			public void actionPerformed(final ActionEvent e) {
				Vp05p01_10.this.w_filter = "";
				final int i = 0;
				if (i == 0) {
					Vp05p01_10.this.w_filter = Vp05p01_10.this.w_filter + " order by sifart";
				}

				// ono {to se poziva i {to se u tom programu vrti prenosim kroz
				// parametre
				final String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "" };
				par[0] = Vp05p01_10.this.p_poduzece;
				par[1] = Vp05p01_10.this.p_nivo;
				par[2] = Vp05p01_10.this.p_skladiste;
				par[3] = Vp05p01_10.this.p_skladiste;
				par[4] = Vp05p01_10.this.p_godina;
				par[5] = Vp05p01_10.this.p_status;
				par[6] = "Vp05p01_21";

				try {
					par[6] = Vp05p01_10.this.p_operater;
					par[7] = Vp05p01_10.this.w_sifartod.getText();
					par[8] = Vp05p01_10.this.w_sifartdo.getText();
					par[9] = Vp05p01_10.this.w_sifporod.getText();
					par[10] = Vp05p01_10.this.w_sifpordo.getText();
					par[11] = Vp05p01_10.this.w_robod.getText();
					par[12] = Vp05p01_10.this.w_robdo.getText();
					if (Vp05p01_10.this.b_sifart.isSelected()) {
						par[13] = "0";
					} else {
						par[13] = "1";
					}
					par[14] = Vp05p01_10.this.w_filter;
					if (Vp05p01_10.this.b_nazart.isSelected()) {
						par[15] = "1";
					} else {
						par[15] = "0";
					}

					par[16] = MyDouble.parseDouble(Vp05p01_10.this.w_iznosod.getText().trim())
							+ "";
					par[17] = MyDouble.parseDouble(Vp05p01_10.this.w_iznosdo.getText().trim())
							+ "";
					par[18] = MyDouble.parseDouble(Vp05p01_10.this.w_kolod.getText().trim()) + "";
					par[19] = MyDouble.parseDouble(Vp05p01_10.this.w_koldo.getText().trim()) + "";

					final Vp05p01_21 myprg = new Vp05p01_21();
					myprg.main(par);
					Vp05p01_10.this.poruka.setForeground(Color.red);
					Vp05p01_10.this.poruka.setText(Fun.Convert("   "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		this.wartikli.addActionListener(new ActionListener() {
			// Builds a shorter nine-slot array. Slot 3 here gets p_trgovina, slots 7 and 8 are
			// fixed "0", and p_artikal is passed as a second argument; it is null if neither
			// article field has lost focus yet.
			@Override
			public void actionPerformed(final ActionEvent e) {
				// ono {to se poziva i {to se u tom programu vrti prenosim kroz
				// parametre
				final String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = Vp05p01_10.this.p_poduzece;
				par[1] = Vp05p01_10.this.p_nivo;
				par[2] = Vp05p01_10.this.p_skladiste;
				par[3] = Vp05p01_10.this.p_trgovina;
				par[4] = Vp05p01_10.this.p_godina;
				par[5] = Vp05p01_10.this.p_status;
				par[6] = "Mp30p01_1";

				try {
					par[6] = Vp05p01_10.this.p_operater;
					par[7] = "0";
					par[8] = "0";
					Mp25p01_art.main(par, Vp05p01_10.p_artikal);
					Vp05p01_10.this.poruka.setForeground(Color.red);
					Vp05p01_10.this.poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
			}
		});

		// HELP - akcija
		whelp.addActionListener(new ActionListener() {
			// Builds helpDirectory + "/" + w_prghelp + ".pdf", for example
			// "<helpDirectory>/Vp05p01_10.pdf", and hands it to Fun.run. Failures are only
			// printed.
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent event) {
				final String[] ppp = { "" };
				ppp[0] = Vp05p01_10.this.helpDirectory + "/" + Vp05p01_10.this.w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The button row lays these four buttons out left to right in the order they are added.
		p.add(this.wartikli);
		p.add(whelp);
		p.add(wstampa1);
		p.add(wstampa2);

		final BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// The content pane stacks the field panel above the button row.
		final JPanel contentPane = new JPanel();
		final BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		this.setContentPane(contentPane);
	}

	/**
	 * Required by the interface. Nothing in this class registers the frame itself as a listener.
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {

	}

	/**
	 * Runs on the instance created in main. It refreshes the p_ fields, loads configuration, opens
	 * the connection into this instance's con, then constructs a second frame from the same args
	 * and shows that one. The window-closing listener therefore closes the connection held by this
	 * instance, not by the visible frame.
	 */
	public void main_1(final String[] args) {
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];

		// This affects only frames created after the call, which is why it comes before the new
		// frame is constructed.
		JFrame.setDefaultLookAndFeelDecorated(true);
		// ini
		// sistem parametara i konekcije...
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each missing key falls back to "N/A", so a missing setting shows up later as a bad path,
		// driver name or login rather than as a null.
		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// No separator is inserted, so pdfDirectory must end with one; for example "/pdf/" gives
		// "/pdf/Stanje zaliha.pdf".
		this.sNameOfPdf = this.pdfDirectory + this.naziv_cjenika + ".pdf";

		try {
			final String databaseDriverName = this.dbDriver;
			// Loading the driver class lets it register with DriverManager before getConnection
			// runs. Any failure is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		this.frame = new Vp05p01_10(args);
		this.frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				try {
					// If the connection never opened, con is null, and the resulting exception is
					// caught and printed like a failed close.
					Vp05p01_10.this.con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});

		// The fixed 700x440 size is set before Fun.center runs, so centring uses the final size,
		// and the frame becomes visible last.
		this.frame.setSize(700, 440);
		Fun.center(this.frame);
		this.frame.setVisible(true);

	}

	/**
	 * Create the GUI
	 * And show it.
	 */
	public static void main(final String[] args) {

		// The constructor already builds a full window for m. m.main_1 then builds and shows a
		// separate frame, so args must satisfy the constructor twice.
		final Vp05p01_10 m = new Vp05p01_10(args);
		m.main_1(args);
	}
}

/*
 * Shows a Swing window where the user picks two dates and one of six mutually exclusive
 * categories, then passes them, with the seven launch arguments, to Fu01p12_1. The constructor
 * does all the work in a fixed order: it reads options through IniXml, opens a JDBC connection
 * from those options, builds and lays out the form, wires the three buttons and shows the window.
 * The connection in con is shared by the close-box handler and the Izlaz button, and each of them
 * closes it. The print handler does not touch the connection; it only packs field values into a
 * string array.
 */
package hr.obradex.fu.fu01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Fu01p12 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	String w_prghelp = "Fu01p12";

	String helpDirectory = "";

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";

	Connection con;

	JFrame frame;
	/**
	 * The p_ fields hold args[0] to args[6] in this order and are forwarded unchanged as par[0] to
	 * par[6] when printing.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;
	JFormattedTextField w_oddatum, w_dodatum;

	JCheckBox button_redovni, button_umirovljenici, button_studenti, button_vikendasi, button_lezajevi,
			button_ukupno;

	/**
	 * Expects at least seven arguments; a shorter array throws ArrayIndexOutOfBoundsException
	 * before any window is built.
	 */
	public Fu01p12(final String[] args) {
		super.setTitle("Pregled broja osoba na dan");

		this.frame = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// citaj inicijalizacijske vrijednosti
		try {
			IniXml.IniXml();
		} catch (final Exception ep) {
			ep.printStackTrace();
		}

		// Any missing key gives "N/A", except dateFormat, which falls back to dd/MM/yyyy and
		// drives how both date fields parse and show their text.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// spajanje na bazu
		try {
			final String databaseDriverName = dbDriver;
			// The driver class name comes from the options. If loading it or connecting fails, the
			// exception is only printed and con stays null, so the later close calls throw inside
			// their own try blocks and are printed as well.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ================================================================================================
		// zatvori aplikaciju listener
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				try {
					// The connection is closed here when the window is closed with its close box.
					// The Izlaz button closes it in its own listener before disposing the window.
					con.close();
				} catch (final Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Each field gets its own SimpleDateFormat instance, built from the same pattern.
		w_oddatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dodatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		// default datum
		final GregorianCalendar dod = new GregorianCalendar();
		// Only the year is replaced, so day and month stay today's. With p_godina Y, the first
		// field shows today's day and month in year Y, and after the one-year step back the second
		// shows the same day in year Y-1.
		dod.set(GregorianCalendar.YEAR, Fun.Str2Int(p_godina));

		final Date wod = new Date(dod.getTimeInMillis());
		dod.add(GregorianCalendar.YEAR, -1);
		final Date wdo = new Date(dod.getTimeInMillis());

		w_oddatum.setValue(wod);
		w_dodatum.setValue(wdo);

		final JLabel l_od = new JLabel(Fun.Convert("Usporedi "));
		final JLabel l_do = new JLabel(Fun.Convert("sa"));

		l_od.setLabelFor(w_oddatum);
		l_do.setLabelFor(w_dodatum);

		w_oddatum.setToolTipText(Fun.Convert("Usporedi prvi datum sa drugim datumom"));
		w_dodatum.setToolTipText(Fun.Convert("Usporedi prvi datum sa drugim datumom"));

		w_oddatum.setColumns(6);
		w_dodatum.setColumns(6);

		// -------------------------------------------------------------------------------------------
		// button
		button_redovni = sredi_dugmice("Redovni       ", "resources/images/buttons/rb.gif", true);
		button_umirovljenici = sredi_dugmice("Umirovljenici ", "resources/images/buttons/rb.gif", false);
		button_studenti = sredi_dugmice("Studenti      ", "resources/images/buttons/rb.gif", false);
		button_vikendasi = sredi_dugmice("Vikendaši     ", "resources/images/buttons/rb.gif", false);
		button_lezajevi = sredi_dugmice("Ležajevi      ", "resources/images/buttons/rb.gif", false);
		button_ukupno = sredi_dugmice("Ukupno        ", "resources/images/buttons/rb.gif", false);

		// The group makes the six check boxes behave like radio buttons. Because button_redovni
		// starts selected, one box is selected from the start.
		final ButtonGroup group_objekti = new ButtonGroup();
		group_objekti.add(button_redovni);
		group_objekti.add(button_umirovljenici);
		group_objekti.add(button_studenti);
		group_objekti.add(button_vikendasi);
		group_objekti.add(button_lezajevi);
		group_objekti.add(button_ukupno);

		// poruka
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		final JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360, 20));

		final JButton wstampa = new JButton(Fun.Convert("Štampa"));
		final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomoć"));
		// Shortkey
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// dodavanje objekata na form
		final JPanel textControlsPane = new JPanel();
		// Each constraint names a component by the string it is added under below, so a rename
		// must change both places. l_do is centred at top+40, with l_od and w_oddatum chained to
		// its left and w_dodatum to its right. The check boxes are stacked 50 pixels apart from
		// top+100 to top+350. wizlaz is centred 8 pixels above the bottom, with wstampa to its
		// left, whelp to its right and the message panel just above it.
		final String constraints[] =
											{
													"l_od.vcenter=l_do.vcenter",
													"l_od.right=w_oddatum.left-10",

													"w_oddatum.vcenter=l_do.vcenter",
													"w_oddatum.right=l_do.left-10",

													"l_do.top=form.top+40",
													"l_do.hcenter=form.hcenter",

													"w_dodatum.vcenter=l_do.vcenter",
													"w_dodatum.left=l_do.right+10",

													"button_redovni.vcenter=form.top+100",
													"button_redovni.hcenter=form.hcenter",

													"button_umirovljenici.vcenter=form.top+150",
													"button_umirovljenici.hcenter=form.hcenter",

													"button_studenti.vcenter=form.top+200",
													"button_studenti.hcenter=form.hcenter",

													"button_vikendasi.vcenter=form.top+250",
													"button_vikendasi.hcenter=form.hcenter",

													"button_lezajevi.vcenter=form.top+300",
													"button_lezajevi.hcenter=form.hcenter",

													"button_ukupno.vcenter=form.top+350",
													"button_ukupno.hcenter=form.hcenter",

													"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",

													"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",

													"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top",
													"wstampa.right=wizlaz.left-4",

													"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top",
													"whelp.left=wizlaz.right+4" };
		// The layout object takes the whole constraint list at construction and is then set on the
		// panel.
		final XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_od", l_od);
		textControlsPane.add("w_oddatum", w_oddatum);
		textControlsPane.add("l_do", l_do);
		textControlsPane.add("w_dodatum", w_dodatum);

		textControlsPane.add("button_redovni", button_redovni);
		textControlsPane.add("button_umirovljenici", button_umirovljenici);
		textControlsPane.add("button_studenti", button_studenti);
		textControlsPane.add("button_vikendasi", button_vikendasi);
		textControlsPane.add("button_lezajevi", button_lezajevi);
		textControlsPane.add("button_ukupno", button_ukupno);

		textControlsPane.add("por", por);

		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// Eleven slots: 0 to 6 are the launch arguments, 7 and 8 the raw date texts and 9
				// the category code. Slot 10 is never filled here and stays "".
				final String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				try {
					par[6] = p_operater;
					// getText sends the text exactly as it is shown or typed, in the dateFormat
					// pattern, not a parsed Date.
					par[7] = w_oddatum.getText();
					par[8] = w_dodatum.getText();

					// The first selected box maps to a code from 1 to 6 in on-screen order. If no
					// box were selected, par[9] would stay "".
					if (button_redovni.isSelected()) {
						par[9] = "1";
					} else if (button_umirovljenici.isSelected()) {
						par[9] = "2";
					} else if (button_studenti.isSelected()) {
						par[9] = "3";
					} else if (button_vikendasi.isSelected()) {
						par[9] = "4";
					} else if (button_lezajevi.isSelected()) {
						par[9] = "5";
					} else if (button_ukupno.isSelected()) {
						par[9] = "6";
					}

					// Fu01p12_1 receives the whole array in its constructor. The message is
					// cleared only if that call returns without throwing; otherwise the exception
					// is printed and the message is left as it was.
					new Fu01p12_1(par);
					poruka.setText(Fun.Convert(" "));
				} catch (final Exception ex) {
					ex.printStackTrace();
				}

			}
		});

		// -------------------------------------------------------------------------------------------
		wizlaz.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				try {
					// The connection is closed before the frame is hidden and disposed. A close
					// failure is printed and does not stop the window from going away.
					con.close();
				} catch (final Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				setVisible(false);
				dispose();
			}
		});

		// -------------------------------------------------------------------------------------------
		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// With helpDirectory "h" this builds the single argument "h/Fu01p12.pdf" for
				// Fun.run.
				final String[] ppp =
										{ helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);

		// The size is set before Fun.center, so the window is centred at its final 600 by 500
		// size.
		setSize(600, 500);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Creates one selectable box with the given label text, normal icon and starting state. It
	 * then swaps in fixed pressed, rollover, rollover-selected and selected images, loaded from
	 * paths relative to the working directory. Focus, border and background painting are turned
	 * off, so only the icons and the text are drawn.
	 */
	private JCheckBox sredi_dugmice(final String tekst, final String ikonica, final boolean selected) {
		final JCheckBox button = new JCheckBox(tekst, new ImageIcon(ikonica), selected);
		// dorada ikonica
		button.setPressedIcon(new ImageIcon("resources/images/buttons/rbp.gif"));
		button.setRolloverIcon(new ImageIcon("resources/images/buttons/rbr.gif"));
		button.setRolloverSelectedIcon(new ImageIcon("resources/images/buttons/rbrs.gif"));
		button.setSelectedIcon(new ImageIcon("resources/images/buttons/rbs.gif"));

		button.setFocusPainted(false);
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		return button;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {

	}

	/**
	 * Passes the command-line arguments straight to the constructor, so a launch needs at least
	 * seven of them.
	 */
	public static void main(final String args[]) {
		final Fu01p12 m = new Fu01p12(args);
		m.setVisible(true);
	}

}

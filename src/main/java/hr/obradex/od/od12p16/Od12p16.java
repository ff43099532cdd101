/*
 * Shows a small form for listing the yearly company card, with a year field, an optional month
 * field and print, exit and help buttons. The constructor copies the seven launch arguments, reads
 * the options from IniXml, then builds and shows the form. Print goes through pokreni, which takes
 * an 11-slot array from GetParams and hands it to izvjestaj. By default izvjestaj constructs
 * Od12p16_1, which does the whole report. Subclasses reuse the window through the protected
 * constructors, with their own title, help page and izvjestaj.
 */
package hr.obradex.od.od12p16;

import hr.obradex.util.BMException;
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
import java.text.DecimalFormat;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/*   opis : listanje kartice za poduzece (Od12p16_1) za godinu; Od12p23 (listanje IPP-a) je isti prozor
 *          s drugim naslovom i izvjestajem, Od12p19 (listanje ID) i Od12p32 ga imaju i s mjesecom. */

public class Od12p16 extends MyJFrame {
	/**
	 * Name of the help PDF that whelp opens: with "Od12p16" the path becomes helpDirectory +
	 * "/Od12p16.pdf". The four-argument constructor overwrites it with prghelp.
	 */
	String w_prghelp = "Od12p16";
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
	JFrame frame;

	/**
	 * Filled from args[0] to args[6] in the constructor and copied unchanged into par[0] to
	 * par[6]. args therefore needs at least seven entries, or the constructor throws
	 * ArrayIndexOutOfBoundsException.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;
	public JFormattedTextField w_godobr;
	/** Only in Od12p19 and Od12p32: the month under the year. */
	public JFormattedTextField w_mjeobr;

	/**
	 * Default title and help page; the window has no month row.
	 */
	public Od12p16(String[] args) {
		this(args, "Listanje kartice za poduze}e", "Od12p16");
	}

	/** The window with its own title and help page (the lists that only make another report). */
	protected Od12p16(String[] args, String naslov, String prghelp) {
		// Delegates with mjesec false, so subclasses using this constructor get only the year row
		// and the shorter window.
		this(args, naslov, prghelp, false);
	}

	/** mjesec adds the month under the year (Od12p19). */
	protected Od12p16(String[] args, String naslov, String prghelp, boolean mjesec) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = prghelp;
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A load failure is only printed and construction goes on, so the window still opens;
			// the second argument of each get below is the value used when the option is absent.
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

		// The "###0" pattern has no grouping, so a four-digit year appears without a thousands
		// separator. This matters because GetParams passes the field's raw text, not its value.
		w_godobr = new JFormattedTextField(new DecimalFormat("###0"));
		// p_godina must be an integer after trimming, otherwise parseInt throws
		// NumberFormatException out of the constructor before the window exists.
		w_godobr.setValue(new Integer(Integer.parseInt(p_godina.trim())));
		w_godobr.setColumns(6);
		JLabel l_godobr = new JLabel(Fun.Convert("Godina"));
		JLabel l_mjeobr = null;
		// Without mjesec, w_mjeobr and l_mjeobr stay null and are never added to the panel; the
		// month field starts at 1.
		if (mjesec) {
			w_mjeobr = new JFormattedTextField(new DecimalFormat("#0"));
			w_mjeobr.setValue(new Integer(1));
			w_mjeobr.setColumns(6);
			l_mjeobr = new JLabel(Fun.Convert("Mjesec"));
		}

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(530, 20));
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_T);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		JPanel textControlsPane = new JPanel();
		// Each rule positions a component by the name it is added under below, so a renamed add()
		// key must be renamed here too. Rows sit at left+20 for labels and left+165 for fields,
		// and the three buttons are centred on the exit button with 4 px gaps.
		String[] constraints = new String[] {
			"l_godobr.top=form.top+20",
			"l_godobr.left=form.left+20",
			"w_godobr.vcenter=l_godobr.vcenter",
			"w_godobr.left=form.left+165",
			// without the month these are null, and XmFormLayout skips them
			mjesec ? "l_mjeobr.top=l_godobr.bottom+12" : null,
			mjesec ? "l_mjeobr.left=form.left+20" : null,
			mjesec ? "w_mjeobr.vcenter=l_mjeobr.vcenter" : null,
			mjesec ? "w_mjeobr.left=form.left+165" : null,
			"por.bottom=wizlaz.top-4",
			"por.hcenter=form.hcenter",
			"wizlaz.bottom=form.bottom-8",
			"wizlaz.hcenter=form.hcenter",
			"wstampa.bottom=wizlaz.bottom",
			"wstampa.top=wizlaz.top",
			"wstampa.right=wizlaz.left-4",
			"whelp.bottom=wizlaz.bottom",
			"whelp.top=wizlaz.top",
			"whelp.left=wizlaz.right+4"
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_godobr", l_godobr);
		textControlsPane.add("w_godobr", w_godobr);
		if (mjesec) {
			textControlsPane.add("l_mjeobr", l_mjeobr);
			textControlsPane.add("w_mjeobr", w_mjeobr);
		}
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pokreni(false);
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		setContentPane(textControlsPane);
		// The extra 27 px of height in the month variant makes room for the second row, placed 12
		// px under the year label.
		setSize(560, mjesec ? 174 : 147);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Clears the message line, then validates and runs the report. A BMException is shown in a
	 * dialog over this window, while any other exception is only printed. In both cases the window
	 * stays open for another try.
	 */
	void pokreni(boolean datoteka) {
		try {
			poruka.setText(" ");
			String[] par = GetParams();
			izvjestaj(par);
		} catch (BMException ep) {
			Fun.ErrDialog(frame, ep.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** Makes the report (Od12p16_1). */
	protected void izvjestaj(String[] par) throws Exception {
		new Od12p16_1(par);
	}

	/**
	 * Slots 8 to 10 are filled with "" rather than left null. The year text is checked with
	 * Fun.Str2Long first: text it turns into 0 raises BMException, and par[7] is not set.
	 */
	public String[] GetParams() throws Exception {
		String[] par = new String[11];
		java.util.Arrays.fill(par, "");
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		if (Fun.Str2Long(w_godobr.getText().trim()) == 0) throw new BMException(Fun.Convert("Unesi godinu!"));
		par[7] = w_godobr.getText().trim();
		return par;
	}

	/**
	 * The constructor already makes the window visible, so this call only repeats it.
	 */
	public static void main(String[] args) {
		Od12p16 m = new Od12p16(args);
		m.setVisible(true);
	}
}

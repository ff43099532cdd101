/*
 * Provides the shared window for hours recapitulation reports: it collects a date range and a
 * numeric code range and passes them to the subclass's report. The constructor reads the seven
 * session values and the options, builds the form with an XmFormLayout and wires the Štampa, Izlaz
 * and Pomoć buttons. Štampa runs pokreni, which runs GetParams, then raspon (the subclass fills
 * its range slots), then izvjestaj. Subclasses supply the code lists (combo), the range and filter
 * slots (raspon) and the report itself (izvjestaj).
 */
package hr.obradex.od;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/*   opis : zajednicki prozor rekapitulacija unosa sati: razdoblje i raspon sifara (radnik Od10p06_10,
 *          partner Od10p06_12, OJ Od10p07_30); sifarnik, parametre i izvjestaj daje svaka rekapitulacija. */

public abstract class Od10Rekapitulacija extends MyJFrame {
	/**
	 * Base name of the help PDF, which Pomoć opens from helpDirectory.
	 */
	String w_prghelp = "";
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
	 * Session values taken from args[0] to args[6]; the constructor overwrites these "0" defaults,
	 * so args needs at least seven elements, and GetParams copies them into par[0] to par[6].
	 */
	protected String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	/**
	 * Status line under the fields; pokreni blanks it before each report.
	 */
	JLabel poruka;
	public JFormattedTextField w_oddatum;
	public JFormattedTextField w_dodatum;
	/** The first and the last code of the range. */
	protected JFormattedTextField w_od;
	/**
	 * Panel returned by combo for w_od and placed to the right of it; Cdo does the same for w_do.
	 */
	JPanel Cod;
	protected JFormattedTextField w_do;
	JPanel Cdo;

	/** The date as the report heading shows it (dd-MM-yyyy) and as the filter compares it (yyyy-MM-dd). */
	String datum(JFormattedTextField f, String uzorak) throws BMException {
		// The value is checked, not the text: a field whose value is not a Date stops GetParams
		// with a BMException, and pokreni shows that as an error dialog.
		if (!(f.getValue() instanceof Date)) throw new BMException(Fun.Convert("Unesi datum!"));
		return Fun.FormatDate((Date) f.getValue(), uzorak);
	}

	/** od, dokraj: the labels of the range, dovrijednost: the last code it starts with. */
	protected Od10Rekapitulacija(String[] args, String naslov, String prghelp, String od, String dokraj, int dovrijednost, int sirina) {
		// combo is abstract and is called further down in this constructor, so the subclass's own
		// field initializers have not run yet when it executes.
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

		// A failed load is only printed and construction goes on.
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
		// Both date fields display and parse in this pattern, dd/MM/yyyy unless the options say
		// otherwise.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		w_oddatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// The start date is the text "01." plus the session year read with the pattern MM.yyyy,
		// i.e. month 01 of p_godina.
		w_oddatum.setValue(Fun.Str2Date("01." + p_godina.trim(), "MM.yyyy"));
		w_oddatum.setColumns(8);
		JLabel l_oddatum = new JLabel(Fun.Convert("Od datuma"));
		w_dodatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// The end date starts as today.
		w_dodatum.setValue(new Date());
		w_dodatum.setColumns(8);
		JLabel l_dodatum = new JLabel(Fun.Convert("Do datuma"));
		w_od = new JFormattedTextField(new DecimalFormat("#####0"));
		Cod = combo(w_od);
		w_od.setValue(new Integer(0));
		w_od.setColumns(6);
		JLabel l_od = new JLabel(Fun.Convert(od));
		w_do = new JFormattedTextField(new DecimalFormat("#####0"));
		Cdo = combo(w_do);
		// The code range starts as 0 to the subclass's dovrijednost.
		w_do.setValue(new Integer(dovrijednost));
		w_do.setColumns(6);
		JLabel l_do = new JLabel(Fun.Convert(dokraj));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// Thirty pixels narrower than the frame width set at the end, so the message fits inside
		// it.
		por.setPreferredSize(new Dimension(sirina - 30, 20));
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_T);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		JPanel textControlsPane = new JPanel();
		// Every name in these rules must match a name passed to textControlsPane.add below; the
		// buttons hang off wizlaz, centred at the bottom, with Štampa to its left and Pomoć to its
		// right.
		String[] constraints = new String[] {
			"l_oddatum.top=form.top+20",
			"l_oddatum.left=form.left+20",
			"w_oddatum.vcenter=l_oddatum.vcenter",
			"w_oddatum.left=form.left+165",
			"l_dodatum.top=l_oddatum.bottom+12",
			"l_dodatum.left=form.left+20",
			"w_dodatum.vcenter=l_dodatum.vcenter",
			"w_dodatum.left=form.left+165",
			"l_od.top=l_dodatum.bottom+12",
			"l_od.left=form.left+20",
			"w_od.vcenter=l_od.vcenter",
			"w_od.left=form.left+165",
			"Cod.vcenter=l_od.vcenter",
			"Cod.left=w_od.right+8",
			"Cod.right=form.right-20",
			"l_do.top=l_od.bottom+12",
			"l_do.left=form.left+20",
			"w_do.vcenter=l_do.vcenter",
			"w_do.left=form.left+165",
			"Cdo.vcenter=l_do.vcenter",
			"Cdo.left=w_do.right+8",
			"Cdo.right=form.right-20",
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
		textControlsPane.add("l_oddatum", l_oddatum);
		textControlsPane.add("w_oddatum", w_oddatum);
		textControlsPane.add("l_dodatum", l_dodatum);
		textControlsPane.add("w_dodatum", w_dodatum);
		textControlsPane.add("l_od", l_od);
		textControlsPane.add("w_od", w_od);
		textControlsPane.add("Cod", Cod);
		textControlsPane.add("l_do", l_do);
		textControlsPane.add("w_do", w_do);
		textControlsPane.add("Cdo", Cdo);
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
				// Hides and releases the frame; this class opens no connection that would need
				// closing.
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help is the PDF named after w_prghelp in helpDirectory, started through
				// Fun.run; a failure is only printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		setContentPane(textControlsPane);
		// The height is fixed for the four rows, the message and the buttons; the width comes from
		// the subclass.
		setSize(sirina, 228);
		Fun.center(this);
		setVisible(true);
	}

	void pokreni(boolean datoteka) {
		try {
			// A BMException carries a message for the user, such as a missing date, into an error
			// dialog; any other failure is only printed.
			poruka.setText(" ");
			String[] par = GetParams();
			izvjestaj(par);
		} catch (BMException ep) {
			Fun.ErrDialog(frame, ep.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** The list of codes beside a field of the range. */
	protected abstract JPanel combo(JFormattedTextField w);

	/** Makes the report. */
	protected abstract void izvjestaj(String[] par) throws Exception;

	/** par[9] to par[13]: the ranges and the filter; datumi is the date part of the filter. */
	protected abstract void raspon(String[] par, String datumi) throws Exception;

	/**
	 * Builds the 18-slot report parameter array; every slot starts as "" so the ones nobody fills
	 * are empty, not null. Slots 0 to 6 hold the session, 7 and 8 the dates as the heading shows
	 * them, and raspon fills 9 to 13.
	 */
	public String[] GetParams() throws Exception {
		String[] par = new String[18];
		java.util.Arrays.fill(par, "");
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		par[7] = datum(w_oddatum, "dd-MM-yyyy");
		par[8] = datum(w_dodatum, "dd-MM-yyyy");
		// The date clause reads " and t1.datum between '<from>' and '<to>'" with both dates in
		// yyyy-MM-dd, so the subclass's query must name its table t1; a missing date has already
		// thrown before raspon is called.
		raspon(par, " and t1.datum between '" + datum(w_oddatum, "yyyy-MM-dd") + "' and '" + datum(w_dodatum, "yyyy-MM-dd") + "'");
		// Slot 14 is reset after raspon, so anything raspon wrote there ends up as an empty
		// string.
		par[14] = "";
		return par;
	}
}

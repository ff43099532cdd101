/*
 * Builds a Swing form that gathers parameters for a recapitulation of hours per
 * organisational-unit level, then hands them to Od10p07_71 to produce either a printed report or a
 * CSV export. The constructor reads settings through IniXml and opens one JDBC connection held in
 * con. It lays the controls out with named XmFormLayout constraints and prefills the processing
 * range from the database through CitajObrade. Both action buttons end in GetParams, which checks
 * the fields and packs them into a fixed string array. The export button sets bcsv and outFile and
 * then clicks the print button in code, and the print handler clears bcsv again. The connection is
 * closed when the window is closing.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od10p07_70 extends MyJFrame {

	// deklaracije
	Connection con; // connection na bazu
	String w_prghelp = "Od10p07_70"; // da znam koji je moj help file
	// varijable iz INI-parametara
	String helpDirectory = ""; // direktorij u kojem su pomoćni PDF fileovi
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = ""; // path to acrobat reader
	String pdfDirectory = ""; // dir where pdf reports are created
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = ""; // dd/MM/yyyy | MM/dd/yyyy
	JFrame frame; // roditelj za dijaloge

	// handler parametara
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	// kraj handlera parametara

	// ekranske varijable
	JLabel poruka; // poruka na ekranu
	JFormattedTextField w_odbrobrad; // pocetni broj obrade
	JFormattedTextField w_dobrobrad; // zavrsni broj obrade
	JFormattedTextField w_bazaobr; // baza za preračunavanje dana/sati
	Tparmobr_Combo Cparmobrod; // pocetni broj obrade
	Tparmobr_Combo Cparmobrdo; // zavrsni broj obrade
	JComboBox nivoCombo; // nivo OJ
	JComboBox sortCombo; // sifra/prezime
	JCheckBox b_sintetika; // sintetika ili detaljna

	/**
	 * Read by GetParams to choose what goes into par[12]. It is true only while the export
	 * handler's doClick runs, because the print handler resets it at its end.
	 */
	boolean bcsv = false; // true ako je stampa u CSV a ne pdf
	/**
	 * Directory plus file name from the save dialog. It is passed on only while bcsv is true, so a
	 * stale path from an earlier export is never sent with a plain print.
	 */
	String outFile = ""; // kompletan file name iz fileDialoga, za csv

	@SuppressWarnings("deprecation")
	public Od10p07_70(String[] argv) {

		super.setTitle("Rekapitulacija sati za preraspodjelu po OJ");

		frame = this;
		// argv must hold at least seven entries in this order. Fewer raises
		// ArrayIndexOutOfBoundsException before the window is built.
		p_poduzece = argv[0];
		p_nivo = argv[1];
		p_skladiste = argv[2];
		p_trgovina = argv[3];
		p_godina = argv[4];
		p_status = argv[5];
		p_operater = argv[6];

		try {
			// A failure here is only printed, so construction goes on with whatever the lookups
			// below return.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "undef"); // direktorij u kojem su pomoćni PDF fileovi
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); // dd/MM/yyyy | MM/dd/yyyy

		// connection
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings before DriverManager is asked for a
			// connection. On any failure con stays null, and the queries in CitajObrade then fail
			// inside their own catch.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// The empty catch swallows both a null con, left by a failed connect, and any
					// error while closing.
					con.close();
				} catch (Exception ep) {
				}
				;
			}
		});

		// The first pattern shows whole numbers only. The second always shows two decimals, so the
		// default 8 appears as 8.00 or 8,00, depending on the default locale.
		DecimalFormat f_brobrad = new DecimalFormat("#####0");
		DecimalFormat f_bazaobr = new DecimalFormat("##0.00");

		w_odbrobrad = new JFormattedTextField(f_brobrad);
		w_dobrobrad = new JFormattedTextField(f_brobrad);
		w_bazaobr = new JFormattedTextField(f_bazaobr);

		Cparmobrod = new Tparmobr_Combo(w_odbrobrad, 15, p_poduzece, p_godina);
		Cparmobrdo = new Tparmobr_Combo(w_dobrobrad, 15, p_poduzece, p_godina);

		// GetParams sends the selected index, not the label, so the default "30" goes out as "1".
		nivoCombo = new JComboBox();
		nivoCombo.addItem("20");
		nivoCombo.addItem("30");
		nivoCombo.addItem("40");
		nivoCombo.addItem("50");

		// The sort choice is sent as its index, 0 to 2, in the order the items are added here.
		sortCombo = new JComboBox();
		sortCombo.addItem("Šifra radnika");
		sortCombo.addItem("Prezime i ime");
		sortCombo.addItem("Stanje");

		b_sintetika = new JCheckBox();

		// The zero defaults are rejected by GetParams, so a range must come from CitajObrade or
		// the user before anything runs.
		w_odbrobrad.setValue(new Integer(0));
		w_dobrobrad.setValue(new Integer(0));
		w_bazaobr.setValue(new Double(8));

		nivoCombo.setSelectedIndex(1);
		sortCombo.setSelectedIndex(0);
		b_sintetika.setSelected(false);

		JLabel l_odbrobrad = new JLabel("Od obrade");
		JLabel l_dobrobrad = new JLabel("Do obrade");
		JLabel l_bazaobr = new JLabel("Baza za preračunavanje sati");
		JLabel l_nivo = new JLabel("Nivo OJ");
		JLabel l_sort = new JLabel("Sort");
		JLabel l_sintetika = new JLabel("Sintetika");

		l_odbrobrad.setLabelFor(w_odbrobrad);
		l_dobrobrad.setLabelFor(w_dobrobrad);
		l_bazaobr.setLabelFor(w_bazaobr);
		l_nivo.setLabelFor(nivoCombo);
		l_sort.setLabelFor(sortCombo);
		l_sintetika.setLabelFor(b_sintetika);

		w_odbrobrad.setToolTipText("Donos do promatranog perioda");
		w_dobrobrad.setToolTipText("Obrada za koju radimo rekapitulaciju");
		w_bazaobr.setToolTipText("Koliko sati ima jedan radni dan (8, 7, 6.5 :)");
		nivoCombo.setToolTipText("Nivo MT, RJ, OJ, ...");
		sortCombo.setToolTipText("Sortirati po šifri ili prezimenu radnika");
		b_sintetika.setToolTipText("Prikazati samo sume po OJ");

		w_odbrobrad.setColumns(6);
		w_dobrobrad.setColumns(6);
		w_bazaobr.setColumns(5);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new java.awt.Dimension(490, 20));

		final JButton wstampa = new JButton(Fun.Convert("Štampa"));
		final JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// layout ekrana
		JPanel textControlsPane = new JPanel();
		// Each entry ties one edge or centre of a named component to another component or to the
		// form, plus an offset in pixels. The names must match the keys passed to add below. The
		// bottom row centres wexport, puts wstampa to its left and puts wizlaz and then whelp to
		// its right, with the message panel just above.
		String[] constraints = { "l_odbrobrad.top=form.top+20", //
				"l_odbrobrad.left=form.left+20", //
				"w_odbrobrad.vcenter=l_odbrobrad.vcenter", //
				"w_odbrobrad.left=l_odbrobrad.right+8", //
				"Cparmobrod.vcenter=l_odbrobrad.vcenter", //
				"Cparmobrod.left=w_odbrobrad.right+8", //
				"Cparmobrod.right=form.right-20", //
				"l_dobrobrad.top=Cparmobrod.bottom+12", //
				"l_dobrobrad.left=l_odbrobrad.left", //
				"w_dobrobrad.vcenter=l_dobrobrad.vcenter", //
				"w_dobrobrad.left=w_odbrobrad.left", //
				"Cparmobrdo.vcenter=l_dobrobrad.vcenter", //
				"Cparmobrdo.left=Cparmobrod.left", //
				"Cparmobrdo.right=Cparmobrod.right", //
				"l_bazaobr.top=Cparmobrdo.bottom+12", //
				"l_bazaobr.left=l_dobrobrad.left", //
				"w_bazaobr.vcenter=l_bazaobr.vcenter", //
				"w_bazaobr.left=l_bazaobr.right+8", //
				"l_nivo.top=l_bazaobr.bottom+14", //
				"l_nivo.left=l_dobrobrad.left", //
				"nivoCombo.vcenter=l_nivo.vcenter", //
				"nivoCombo.left=w_dobrobrad.left", //
				"l_sort.top=l_nivo.bottom+16", //
				"l_sort.left=l_dobrobrad.left", //
				"sortCombo.vcenter=l_sort.vcenter", //
				"sortCombo.left=w_dobrobrad.left", //
				"l_sintetika.top=l_sort.bottom+16", //
				"l_sintetika.left=l_dobrobrad.left", //
				"b_sintetika.vcenter=l_sintetika.vcenter", //
				"b_sintetika.left=w_dobrobrad.left", //
				"por.bottom=wizlaz.top-4", //
				"por.hcenter=form.hcenter", //
				"wexport.bottom=form.bottom-8", //
				"wexport.hcenter=form.hcenter", //
				"wizlaz.bottom=wexport.bottom", //
				"wizlaz.top=wexport.top", //
				"wizlaz.left=wexport.right+4",
				"wstampa.bottom=wizlaz.bottom", //
				"wstampa.top=wizlaz.top", //
				"wstampa.right=wexport.left-4",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_odbrobrad", l_odbrobrad);
		textControlsPane.add("w_odbrobrad", w_odbrobrad);
		textControlsPane.add("Cparmobrod", Cparmobrod);
		textControlsPane.add("l_dobrobrad", l_dobrobrad);
		textControlsPane.add("w_dobrobrad", w_dobrobrad);
		textControlsPane.add("Cparmobrdo", Cparmobrdo);
		textControlsPane.add("l_bazaobr", l_bazaobr);
		textControlsPane.add("w_bazaobr", w_bazaobr);
		textControlsPane.add("l_nivo", l_nivo);
		textControlsPane.add("nivoCombo", nivoCombo);
		textControlsPane.add("l_sort", l_sort);
		textControlsPane.add("sortCombo", sortCombo);
		textControlsPane.add("l_sintetika", l_sintetika);
		textControlsPane.add("b_sintetika", b_sintetika);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wexport", wexport);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				FileDialog saveFile = new FileDialog(frame, "Rekapitulacija sati za preraspodjelu", FileDialog.SAVE);
				// The last used save directory is stored per operator under this program's key. An
				// empty value falls back to c:\.
				String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();

				if (defdir.compareTo("") == 0)
					defdir = "c:\\";
				saveFile.setDirectory(defdir);
				// The suggested name is built from the end processing number, so for processing
				// 125 the file is rsp_125.csv.
				saveFile.setFile("rsp_" + w_dobrobrad.getText().trim() + ".csv");
				// FileDialog is modal, so this call blocks until the user closes it. getFile
				// returns null when the dialog is cancelled.
				saveFile.setVisible(true);
				saveFile.setVisible(false);

				if (saveFile.getFile() == null)
					return;
				outFile = saveFile.getDirectory() + saveFile.getFile();

				// zapamtiti za slijedeci put
				Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
				// The order matters: bcsv and outFile must be set before doClick so that GetParams
				// puts the CSV path into par[12]. doClick runs the print listener at once, on this
				// thread.
				bcsv = true;
				wstampa.doClick();

				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		});

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				try {
					// GetParams throws BMException when a required field is zero, and its message
					// is shown in a dialog. Building the report itself is left to Od10p07_71.
					final Od10p07_71 myprg = new Od10p07_71(GetParams());
					try {
						myprg.wait(1);
					}
					catch (Exception ex) {
					}
					;
					poruka.setText(Fun.Convert(" "));

				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// This runs after either outcome, so the next direct print click makes a report
				// again rather than a CSV.
				bcsv = false;
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Opens helpDirectory/Od10p07_70.pdf through Fun.run. Failures are only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		CitajObrade();

		setSize(640, 300);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Returns 18 slots. Slots 0 to 6 copy the launch arguments, 7 to 9 hold the trimmed field
	 * texts, 10 and 11 the combo indexes, 12 the CSV path or an empty string, and 13 "1" or "0"
	 * for the summary flag. Slots 14 to 17 stay empty. The three fields are checked in order, and
	 * the first one that parses to zero raises BMException with its own prompt.
	 */
	public String[] GetParams() throws Exception {
		String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", "", "" };

		// popuniti varijable
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		String odbrobrad = w_odbrobrad.getText().trim();
		long lbro = Fun.Str2Long(odbrobrad);
		par[7] = odbrobrad;
		if (lbro == 0) {
			throw new BMException("Unesi početni broj obrade!");
		}

		String dobrobrad = w_dobrobrad.getText().trim();
		lbro = Fun.Str2Long(dobrobrad);
		par[8] = dobrobrad;
		if (lbro == 0) {
			throw new BMException("Unesi završni broj obrade!");
		}

		String bazaobr = w_bazaobr.getText().trim();
		// Only the zero check uses the parsed value; the text itself is what is passed on. A
		// typical value is 7 or 6.5 hours per day.
		double prerac = MyDouble.parseDouble(bazaobr);
		par[9] = bazaobr;
		if (prerac == 0) {
			throw new BMException("Unesi koeficijent sati/dani!");
		}

		par[10] = new StringBuilder().append(nivoCombo.getSelectedIndex()).toString();
		par[11] = new StringBuilder().append(sortCombo.getSelectedIndex()).toString();

		if (bcsv)
			par[12] = outFile;
		else
			par[12] = "";

		if (b_sintetika.isSelected())
			par[13] = "1";
		else
			par[13] = "0";

		return par;
	}

	/**
	 * Ukoliko postoji neki period, puni ga
	 */
	private void CitajObrade() {
		// Holds the end processing number from the first query, which becomes the key for the
		// second query.
		int dobr = 0;
		try {
			// The highest processing number recorded for the company in tradsat becomes the
			// default end of the range.
			String sql = "select        max(brobrad) as brobrad   "//
					+ "from tradsat  "//
					+ "where        poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				dobr = Fun.myGetInt(rs, "brobrad");
				w_dobrobrad.setValue(new Integer(dobr));
			}
			rs.close();

			// za dobrobrad postavi odbrobrad na zadnju obradu prethodnog mjeseca obrade
			sql = "select        max(t2.brobrad) as brobrad   "//
					+ "from tparmobr t1 left join tparmobr t2 on"//
					+ "           t2.poduzece=t1.poduzece and"//
					+ "           t2.mjeobr=(t1.mjeobr-1)"//
					+ " where        t1.poduzece = ?" //
					+ "   and t1.brobrad  = ?";

			stmt_read.close();
			// The self-join looks in tparmobr for the highest processing number whose mjeobr is
			// one less than that of the end processing. The left join keeps the row of t1 even
			// when t2 finds no match. For example, if the end processing falls in month 5, the
			// start becomes the largest brobrad of month 4.
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setInt(2, dobr);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_odbrobrad.setValue(new Integer(Fun.myGetInt(rs, "brobrad")));
			}
			rs.close();

			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}

	}

	/**
	 * When the class is run on its own, the command-line arguments are used as the seven launch
	 * parameters.
	 */
	public static void main(String[] args) {
		Od10p07_70 m = new Od10p07_70(args);
		m.setVisible(true);
	}

}

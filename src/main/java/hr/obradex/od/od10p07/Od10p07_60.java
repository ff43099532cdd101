/*
 * Shows a parameter form for a report of redistribution hours and annual leave. The constructor
 * loads settings through IniXml, opens one JDBC connection, fills the fields with defaults and
 * lays them out with XmFormLayout. Pressing print calls GetParams, which packs the seven start
 * arguments and the form values into a string array. That array goes to Od10p07_61, whose iniSql
 * must run before stampa. Closing the window closes the connection, and the help button opens a
 * PDF named after w_prghelp.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/*
REKAPITULACIJA SATI ZA PRERASPODJELU I GODIŠNJIH ODMORA - IZ UNOSA
 */
@SuppressWarnings({ "serial", "unused", "unchecked" })
public class Od10p07_60 extends MyJFrame{
	// Opened once in the constructor; stays null if loading the driver or connecting fails, and is
	// closed by the window-closing handler.
	Connection con;
	// Base name of the help PDF; a subclass reassigns it so help opens its own file.
	String w_prghelp = "Od10p07_60";
	String helpDirectory="";
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String dateFormat="";

	JFrame frame;
	// Defaults only; the constructor overwrites all seven from args[0..6], so at least seven
	// arguments are required or construction throws.
	String p_poduzece    = "0";
	String p_nivo        = "0";
	String p_skladiste   = "0";
	String p_trgovina    = "0";
	String p_godina      = "0";
	String p_status      = "0";
	String p_operater    = "";

	JLabel poruka;

	JFormattedTextField w_brobrad;
	JFormattedTextField w_oddatum;
	JFormattedTextField w_dodatum;
	JFormattedTextField w_odmt;
	JFormattedTextField w_domt;

	Tparmobr_Combo Cparmobr;
	Torgjed_Combo Codmt;
	Torgjed_Combo Cdomt;
	JComboBox sortCombo;

	// Final and package-visible so a subclass can strip and replace its action listeners while
	// keeping the button in the layout.
	final JButton wstampa = new JButton("Štampa");

	boolean bcsv = false;
	String outFile="";



	public Od10p07_60(String[] args) {
		super.setTitle("Rekapitulacija sati za preraspodjelu i godišnjih odmora - iz unosa");

		frame = this;
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
		try{
			// A load failure only prints the stack trace; construction continues with whatever the
			// option lookups below return.
			IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		}
		// Keys that are not found come back as "undef"; dateFormat instead falls back to
		// dd/MM/yyyy, and both date fields parse and display with it.
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath   = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver      = IniXml.opcije.get("dbDriver", "undef");
		dbUrl         = IniXml.opcije.get("dbUrl", "undef");
		dbUser        = IniXml.opcije.get("dbUser", "undef");
		dbPassword    = IniXml.opcije.get("dbPassword", "undef");
		dateFormat    = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded reflectively by name; any failure here is printed and the
			// form is still built with con left null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		/* exit */
		addWindowListener(new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
				try {
					// Any exception from close, including a NullPointerException when no
					// connection was opened, is swallowed so closing the window never fails.
					con.close();
				} catch( Exception e1 ) {
				}
			}
		});
		// Plain integer patterns with no grouping separators, so getText returns bare digits such
		// as 1234 for the parsing in GetParams.
		DecimalFormat f_brobrad = new DecimalFormat("#####0");
		DecimalFormat f_siforgj = new DecimalFormat("###0");

		w_brobrad   = new JFormattedTextField(f_brobrad);
		w_oddatum   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dodatum   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_odmt      = new JFormattedTextField(f_siforgj);
		w_domt      = new JFormattedTextField(f_siforgj);

		// Each combo is bound to the text field beside it; the same 50 passed to both unit combos
		// appears as t5.nivoorg in the Od10p07_63 query.
		Cparmobr    = new Tparmobr_Combo(w_brobrad, 15, p_poduzece, p_godina);
		Codmt       = new Torgjed_Combo(w_odmt, 15, p_poduzece, 50);
		Cdomt       = new Torgjed_Combo(w_domt, 15, p_poduzece, 50);

		sortCombo   = new JComboBox();
		sortCombo.addItem("Šifra radnika");
		sortCombo.addItem("Prezime i ime");

		// A processing number of 0 forces the user to choose one, because GetParams rejects 0; the
		// unit range 0 to 9999 spans every code the four-digit format can show.
		w_brobrad.setValue(new Integer(0));
		w_odmt.setValue(new Integer(0));
		w_domt.setValue(new Integer(9999));
		sortCombo.setSelectedIndex(0);

		// Default date

		GregorianCalendar datum = new GregorianCalendar();
		// The default period is the whole current month: the day is set to 1 and, after that, to
		// getActualMaximum, e.g. 1 to 30 in a 30-day month or 1 to 29 in a leap February. Both
		// dates keep the current time of day.
		datum.set(Calendar.DAY_OF_MONTH, 1);
		Date odd = new java.util.Date();
		odd.setTime(datum.getTimeInMillis());
		w_oddatum.setValue(odd);
		datum.set(Calendar.DAY_OF_MONTH, datum.getActualMaximum(Calendar.DAY_OF_MONTH));
		Date dod = new java.util.Date();
		dod.setTime(datum.getTimeInMillis());
		w_dodatum.setValue(dod);

		JLabel l_brobrad  = new JLabel("Broj obrade");
		JLabel l_oddatum  = new JLabel("Od datuma");
		JLabel l_dodatum  = new JLabel("Do datuma");
		JLabel l_odmt     = new JLabel("Od OJ");
		JLabel l_domt     = new JLabel("Do OJ");
		JLabel l_sort    = new JLabel("Sort");

		l_brobrad.setLabelFor(w_brobrad);
		l_oddatum.setLabelFor(w_oddatum);
		l_dodatum.setLabelFor(w_dodatum);
		l_odmt.setLabelFor(w_odmt);
		l_domt.setLabelFor(w_domt);
		l_sort.setLabelFor(sortCombo);

		w_brobrad.setToolTipText("Donos pokupimo prije ove obrade");
		w_oddatum.setToolTipText("Od datuma");
		w_dodatum.setToolTipText("Do datuma");
		w_odmt.setToolTipText("Od Šifre OJ");
		w_domt.setToolTipText("Do Šifre OJ");
		sortCombo.setToolTipText("Sortirati po šifri ili prezimenu radnika");

		w_brobrad.setColumns(6);
		w_oddatum.setColumns(8);
		w_dodatum.setColumns(8);
		w_odmt.setColumns(4);
		w_domt.setColumns(4);

		// Blank text reserves the label's width; the print handler resets it after a successful
		// run.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));
		// buttons
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic('P');
		wizlaz.setMnemonic('I');
		wstampa.setMnemonic('T');

		JPanel textControlsPane = new JPanel();

		// Each constraint refers to components by the name strings passed to add below, so
		// renaming a component needs both places changed. The status panel and all three buttons
		// hang off the bottom edge, with wizlaz centred.
		String constraints[] = {
				"l_brobrad.top=form.top+20",
				"l_brobrad.left=form.left+20",
				"w_brobrad.vcenter=l_brobrad.vcenter",
				"w_brobrad.left=l_brobrad.right+8",
				"Cparmobr.vcenter=l_brobrad.vcenter",
				"Cparmobr.left=w_brobrad.right+8",
				"Cparmobr.right=form.right-20",
				"l_odmt.top=l_brobrad.bottom+14",
				"l_odmt.left=l_brobrad.left",
				"w_odmt.vcenter=l_odmt.vcenter",
				"w_odmt.left=w_brobrad.left",
				"Codmt.vcenter=l_odmt.vcenter",
				"Codmt.left=Cparmobr.left",
				"Codmt.right=form.right-20",
				"l_domt.top=l_odmt.bottom+14",
				"l_domt.left=l_brobrad.left",
				"w_domt.vcenter=l_domt.vcenter",
				"w_domt.left=w_brobrad.left",
				"Cdomt.vcenter=l_domt.vcenter",
				"Cdomt.left=Cparmobr.left",
				"Cdomt.right=form.right-20",
				"l_sort.top=l_domt.bottom+14",
				"l_sort.left=l_brobrad.left",
				"sortCombo.vcenter=l_sort.vcenter",
				"sortCombo.left=w_brobrad.left",
				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4",
		};
		XmFormLayout mfm = new XmFormLayout (constraints);


		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_brobrad",l_brobrad);
		textControlsPane.add("w_brobrad",w_brobrad);
		textControlsPane.add("Cparmobr",Cparmobr);
		textControlsPane.add("l_odmt",l_odmt);
		textControlsPane.add("w_odmt",w_odmt);
		textControlsPane.add("Codmt",Codmt);
		textControlsPane.add("l_domt",l_domt);
		textControlsPane.add("w_domt",w_domt);
		textControlsPane.add("Cdomt",Cdomt);
		textControlsPane.add("l_sort",l_sort);
		textControlsPane.add("sortCombo",sortCombo);
		textControlsPane.add("por",por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				try{
					// GetParams runs first, so a BMException (for example processing number 0)
					// appears in an error dialog before any report object exists; other exceptions
					// are only printed.
					Od10p07_61 myprg = new Od10p07_61(GetParams());
					myprg.iniSql();
					myprg.stampa();
					poruka.setText(Fun.Convert(" "));
				}catch(BMException ep){
					Fun.ErrDialog(frame,ep.getMessage());
				}catch(Exception ex){
					ex.printStackTrace();
				}

			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				setVisible(false);
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With w_prghelp left at its default this opens helpDirectory/Od10p07_60.pdf;
				// Od10p07_62 changes the name.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try{
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		setContentPane(textControlsPane);
		setSize(600, 240);
		Fun.center(this);
		setVisible(true);
	}           /*--- end constructor ---*/

	// Returns an 18-slot array: 0-6 the start arguments, 7 the processing-number text, 8-9 empty,
	// 10-11 the unit range as integers, 12 the sort flag, and 13-17 empty. Throws BMException when
	// the processing number parses to 0.
	public String[] GetParams() throws Exception{
		String[] par = new String[]{"0","0","0","0","0","0","0","","","","","","","","","","",""};

		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		String brobrad = w_brobrad.getText().trim();
    	// The trimmed text itself goes into par[7]; the parsed value is used only for the zero
    	// check.
    	long lbro = Fun.Str2Long(brobrad);
		par[7] = brobrad;
        if(lbro == 0) 
        	throw new BMException("Unesi broj obrade!");

		par[8] = "";
		par[9] = "";

		String siforgj = w_odmt.getText().trim();
		// The range bounds are stored as the decimal form of the parsed int, not the raw text.
		int ioj = Fun.Str2Int(siforgj);
		par[10] = ioj + "";

		String siforgjdo = w_domt.getText().trim();
		int iojdo = Fun.Str2Int(siforgjdo);
		par[11] = iojdo + "";

		// The first entry, "Šifra radnika", maps to "0"; the only other entry maps to "1".
		if (sortCombo.getSelectedIndex() == 0)
			par[12] = "0";
		else
			par[12] = "1";

		return par;
	}

	public static void main(String args[]){
		// The constructor already makes the frame visible, so this call leaves it visible.
		Od10p07_60 m = new Od10p07_60(args);
		m.setVisible(true);
	}

}

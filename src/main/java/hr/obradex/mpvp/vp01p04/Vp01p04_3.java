/*
 * Builds a Swing window that collects filters for a per-customer cumulative report and hands them
 * to Vp01p04_1. The constructor reads seven session arguments and the configuration, fills
 * formatted fields with defaults and lays them out in a grid. The print button packs the session
 * values and field texts into a string array, calls Vp01p04_1.main with it and checks the report's
 * greska field for a failure. The export button picks a file, puts its path in outFile, sets bcsv
 * and triggers the print button, so the two listeners share those two fields. main builds an
 * instance and calls main_1, which opens a JDBC connection, shows a new window and closes the
 * connection when that window closes.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Vp01p04_3 extends MyJFrame implements ActionListener
	{
	/**
	 * Base name of the help PDF: the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp		= "Vp01p04_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf	= "";
	public String acrobatpath 	= "";
	public String pdfDirectory	= "";
	/**
	 * Database settings read from the configuration; only main_1 uses them, to open con.
	 */
	public String dbDriver 		= "";
	public String dbUrl 		= "";
	public String dbUser 		= "";
	public String dbPassword 	= "";
	/**
	 * Opened in main_1 and closed by the window listener added there; stays null if opening fails.
	 */
	public Connection con;

	public String naziv_cjenika = "";

	/**
	 * Replaced by the configured pattern before the date fields are built, so the dates reach the
	 * report as text in that pattern.
	 */
	public String dateFormat	= "dd/MM/yyyy";

	public JFrame frame;
	/**
	 * Session values from args[0] to args[6], copied into par[0] to par[6] on each print run.
	 */
	public String p_poduzece	= "0";
	public String p_nivo		= "0";
	public String p_skladiste 	= "0";
	public String p_trgovina 	= "0";
	public String p_godina 		= "0";
	public String p_status 		= "0";
	public String p_operater 	= "";

	public String w_filter		= "";

	/**
	 * Status line under the fields: red for errors, green after a successful export.
	 */
	protected JLabel poruka;
	public    String werrmsg = " ";

	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifsklaod;
	public JFormattedTextField w_sifsklado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_sifrogrod;
	public JFormattedTextField w_sifrogrdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;

	public TvrpromVpi_Combo Csifpromod;
	public TvrpromVpi_Combo Csifpromdo;
	public Tpartner_Combo   Csifpart;

	public static JComponent p_artikal;

	public JCheckBox		b_donos;

	/**
	 * Set just before the export action calls doClick and cleared just after, and sent to the
	 * report as par[17].
	 */
	String outFile = "";
	/**
	 * Export success flag: set by the export action, cleared by the print listener on any failure,
	 * read by the export action after doClick.
	 */
	boolean bcsv = false;

	public Vp01p04_3(String[] args)
		{
		super.setTitle("Kumulativ za kupca");
		
		// args needs at least seven entries; with fewer, Java throws
		// ArrayIndexOutOfBoundsException here.
		p_poduzece		= args[0];
		p_nivo			= args[1];
		p_skladiste		= args[2];
		p_trgovina		= args[3];
		p_godina		= args[4];
		p_status		= args[5];
		p_operater		= args[6];

		try
			{
			// A failure to load the configuration is only printed; the lookups below still run.
			IniXml.IniXml();
			}
		catch(Exception ep)
			{
			ep.printStackTrace() ;
			}

		// Each lookup passes a fallback: "N/A" for paths and credentials, and dd/MM/yyyy for the
		// date pattern.
		helpDirectory		= IniXml.opcije.get("helpDirectory", "N/A") ;
		databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A") ;
		pdfDirectory		= IniXml.opcije.get("pdfDirectory", "N/A") ;
		acrobatpath			= IniXml.opcije.get("acrobatpath", "N/A") ;
		dbDriver 			= IniXml.opcije.get("dbDriver", "N/A") ;
		dbUrl 				= IniXml.opcije.get("dbUrl", "N/A") ;
		dbUser 				= IniXml.opcije.get("dbUser", "N/A") ;
		dbPassword 			= IniXml.opcije.get("dbPassword", "N/A") ;
		dateFormat 			= IniXml.opcije.get("dateFormat", "dd/MM/yyyy") ;

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf" ;
		
		// Integer patterns without grouping; the trailing 0 keeps at least one digit, so a value
		// of 0 shows as 0 rather than blank.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifart  = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");

		w_sifpart	= new JFormattedTextField(f_sifpart);
		w_sifsklaod	= new JFormattedTextField(f_sifskla);
		w_sifsklado	= new JFormattedTextField(f_sifskla);
		w_datumod	= new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo 	= new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifartod 	= new JFormattedTextField(f_sifart);
		w_sifartdo 	= new JFormattedTextField(f_sifart);
		w_sifrogrod = new JFormattedTextField(f_sifrogr);
		w_sifrogrdo = new JFormattedTextField(f_sifrogr);

		w_sifpart.setValue(new Integer(0));
		// p_skladiste must parse as an int, or NumberFormatException ends construction; both store
		// bounds start at the session store.
		w_sifsklaod.setValue( new Integer(Integer.parseInt(p_skladiste)));
		w_sifsklado.setValue( new Integer(Integer.parseInt(p_skladiste)));
		w_sifartod.setValue( new Integer(0));
		// Article bounds start at 0 to 999999999 and goods-group bounds at 0 to 9999.
		w_sifartdo.setValue( new Integer(999999999));
		w_sifrogrod.setValue( new Integer(0));
		w_sifrogrdo.setValue( new Integer(9999));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_datumdo.setValue(new Date());
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date)w_datumdo.getValue());
		
		// start date defaults to the first day of the year
		dod.set(dod.DATE, 1);
		// With today at 15 March, setting DATE to 1 gives 1 March and MONTH to 0 gives 1 January
		// of the same year; the current time of day is kept.
		dod.set(dod.MONTH, 0);
		
		// The new Date takes the calendar's milliseconds, so the start field shows January 1 in
		// the configured pattern.
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Each combo is built around its text field and the company id; the group combos take the
		// id as an int, so args[0] must also parse as an int.
		Csifpart   = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		TartikliN_Combo Csifartod = new TartikliN_Combo(w_sifartod, 25, p_poduzece);
		TartikliN_Combo Csifartdo = new TartikliN_Combo(w_sifartdo, 25, p_poduzece);
		Trobgrup_Combo  Csifrogrod= new Trobgrup_Combo(w_sifrogrod,15, Integer.parseInt(args[0]));
		Trobgrup_Combo  Csifrogrdo= new Trobgrup_Combo(w_sifrogrdo,15, Integer.parseInt(args[0]));

		// Unchecked by default; the print listener sends its state as par[16], "1" when checked
		// and "0" otherwise.
		b_donos			= new JCheckBox();
		JLabel b_donosLabel			= new JLabel(Fun.Convert("VLASNIK PARTNERA"));
		b_donosLabel.setLabelFor(b_donos);
		b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
		b_donos.setSelected(false);

		JLabel w_sifpartLabel			= new JLabel(Fun.Convert("Za kupca "));
		JLabel w_sifsklaodLabel			= new JLabel(Fun.Convert("Od skladišta " ));
		JLabel w_sifskladoLabel			= new JLabel(Fun.Convert("Do "));
		JLabel w_datumodLabel			= new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel			= new JLabel(Fun.Convert("Do "));
		JLabel w_sifartodLabel			= new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel			= new JLabel(Fun.Convert("Do "));
		JLabel w_sifrogrodLabel			= new JLabel(Fun.Convert("Od grupa "));
		JLabel w_sifrogrdoLabel			= new JLabel(Fun.Convert("Do "));

		w_sifpartLabel.setLabelFor(w_sifpart);
		w_sifsklaodLabel.setLabelFor(w_sifsklaod);
		w_sifskladoLabel.setLabelFor(w_sifsklado);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
		w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
		w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifartod.setToolTipText(Fun.Convert("Od kojeg artikla listati"));
		w_sifartdo.setToolTipText(Fun.Convert("Do kojeg artikla listati"));
		w_sifrogrod.setToolTipText(Fun.Convert("Od koje robne grupe listati"));
		w_sifrogrdo.setToolTipText(Fun.Convert("Do koje robne grupe listati"));

		// Column counts set only the displayed width; the formats decide what text is accepted.
		w_sifpart.setColumns(4);
		w_sifsklaod.setColumns(3);
		w_sifsklado.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_sifrogrod.setColumns(3);
		w_sifrogrdo.setColumns(3);

		// Transaction-type bounds start at 0 and 9999 and go to the report as par[18] and par[19].
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromod.setValue(new Integer(0));
		JLabel w_sifpromodLabel	= new JLabel(Fun.Convert("Od vr.prom  "));
		w_sifpromod.setColumns(3);
		Csifpromod = new  TvrpromVpi_Combo(w_sifpromod,15,args[0]);

		w_sifpromdo = new JFormattedTextField(f_sifprom);
		w_sifpromdo.setValue(new Integer(9999));
		JLabel w_sifpromdoLabel	= new JLabel(Fun.Convert("do "));
		w_sifpromdo.setColumns(3);
		Csifpromdo = new  TvrpromVpi_Combo(w_sifpromdo,15,args[0]);

	   	// The blank text gives the label a starting width before any message is shown.
	   	poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// One GridBagConstraints is reused for every cell, so the left and top insets of 5, the
		// WEST anchor and the absence of fill carry to every cell until the message row changes
		// anchor and width.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left		= 5;
		textControlsPane.setLayout(gridbag);

		c.anchor 	= GridBagConstraints.WEST;
		c.fill 		= GridBagConstraints.NONE;
		c.weightx 	= 0.0;
		c.weighty 	= 0.0;
		c.insets.top = 5;

		// Rows 1, 2 and 12 hold no component, and GridBagLayout gives such rows no height, so no
		// gaps appear. The store fields are never placed, so their p_skladiste defaults go to the
		// report unchanged.
		c.gridx 	= 0;
		c.gridy 	= 0;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifpartLabel,c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx 	= 1;
		c.gridy 	= 0;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifpart,c);
		textControlsPane.add(w_sifpart);

		c.gridx 	= 2;
		c.gridy 	= 0;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(Csifpart,c);
		textControlsPane.add(Csifpart);

		c.gridx 	= 0;
		c.gridy 	= 3;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_datumodLabel,c);
		textControlsPane.add(w_datumodLabel);

		c.gridx 	= 1;
		c.gridy 	= 3;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_datumod,c);
		textControlsPane.add(w_datumod);

		c.gridx 	= 0;
		c.gridy 	= 4;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_datumdoLabel,c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx 	= 1;
		c.gridy 	= 4;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_datumdo,c);
		textControlsPane.add(w_datumdo);

		c.gridx 	= 0;
		c.gridy 	= 5;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifartodLabel,c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx 	= 1;
		c.gridy 	= 5;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifartod,c);
		textControlsPane.add(w_sifartod);

		c.gridx 	= 2;
		c.gridy 	= 5;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(Csifartod,c);
		textControlsPane.add(Csifartod);

		c.gridx 	= 0;
		c.gridy 	= 6;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifartdoLabel,c);
		textControlsPane.add(w_sifartdoLabel);

		c.gridx 	= 1;
		c.gridy 	= 6;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifartdo,c);
		textControlsPane.add(w_sifartdo);

		c.gridx 	= 2;
		c.gridy 	= 6;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(Csifartdo,c);
		textControlsPane.add(Csifartdo);

		c.gridx 	= 0;
		c.gridy 	= 7;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifrogrodLabel,c);
		textControlsPane.add(w_sifrogrodLabel);

		c.gridx 	= 1;
		c.gridy 	= 7;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifrogrod,c);
		textControlsPane.add(w_sifrogrod);

		c.gridx 	= 2;
		c.gridy 	= 7;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(Csifrogrod,c);
		textControlsPane.add(Csifrogrod);

		c.gridx 	= 0;
		c.gridy 	= 8;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifrogrdoLabel,c);
		textControlsPane.add(w_sifrogrdoLabel);

		c.gridx 	= 1;
		c.gridy 	= 8;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifrogrdo,c);
		textControlsPane.add(w_sifrogrdo);

		c.gridx 	= 2;
		c.gridy 	= 8;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(Csifrogrdo,c);
		textControlsPane.add(Csifrogrdo);

		c.gridx 	= 0;
		c.gridy 	= 9;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(b_donosLabel,c);
		textControlsPane.add(b_donosLabel);

		c.gridx 	= 1;
		c.gridy 	= 9;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(b_donos,c);
		textControlsPane.add(b_donos);

		c.gridx 	= 0;
		c.gridy 	= 10;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifpromodLabel,c);
		textControlsPane.add(w_sifpromodLabel);

		c.gridx 	= 1;
		c.gridy 	= 10;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifpromod,c);
		textControlsPane.add(w_sifpromod);

		c.gridx 	= 2;
		c.gridy 	= 10;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(Csifpromod,c);
		textControlsPane.add(Csifpromod);

		c.gridx 	= 0;
		c.gridy 	= 11;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifpromdoLabel,c);
		textControlsPane.add(w_sifpromdoLabel);

		c.gridx 	= 1;
		c.gridy 	= 11;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(w_sifpromdo,c);
		textControlsPane.add(w_sifpromdo);

		c.gridx 	= 2;
		c.gridy 	= 11;
		c.gridwidth = 1;
		c.gridheight= 1;
		gridbag.setConstraints(Csifpromdo,c);
		textControlsPane.add(Csifpromdo);

		// The message spans the rest of its row and is centred under the fields.
		c.gridwidth 	= GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx 	= 0;
		c.gridy 	= 13;
		gridbag.setConstraints(poruka,c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(
		BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""),
		BorderFactory.createEmptyBorder(5,5,5,5)));

		// Vertical box wrapping the field grid, stacked above the button row in the content pane.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

// donji izbori

		JPanel p = new JPanel();

		JButton		wcancel			= new JButton(Fun.Convert("Clear"));
		JButton		whelp			= new JButton(Fun.Convert("Pomoć"));
		JButton		wstampa1		= new JButton(Fun.Convert("Štampa"));
		JButton		wexport			= new JButton(Fun.Convert("Export u CSV"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		
		wstampa1.addActionListener(
			new ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				// The report reads values by position, so these indices must match what Vp01p04_1
				// expects; slots after index 19 stay empty strings.
				String par[] = {"","","","","","","","","","","","","","","","","","","", "","","", "","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp01p04_1" ;
				try
					{
					par[6]	= p_operater;
					// getText returns the shown text, which is formatted by each field's pattern
					// and includes edits that have not been committed.
					par[7]	= w_sifpart.getText();
					par[8]	= w_sifsklaod.getText();
					par[9]	= w_sifsklado.getText();
					par[10]	= w_datumod.getText();
					par[11]	= w_datumdo.getText();
					par[12]	= w_sifartod.getText();
					par[13]	= w_sifartdo.getText();
					par[14]	= w_sifrogrod.getText();
					par[15]	= w_sifrogrdo.getText();
					if (b_donos.isSelected()) par[16]	= "1";
					else
					 	par[16]	= "0";
					// outFile stays empty until an export has chosen a file. The export action
					// clears it again after its run, so a later print passes an empty path.
					par[17]	= outFile;
					par[18]	= w_sifpromod.getText();
					par[19]	= w_sifpromdo.getText();
					// A new report object is made for each run. A failure it records in greska
					// without throwing is rethrown here, so the catch below treats both kinds of
					// failure the same way.
					Vp01p04_1 myprg = new Vp01p04_1();
					myprg.main(par);
					if (myprg.greska != null) throw myprg.greska;
					poruka.setForeground(Color.red);
					// On success the message line is blanked with spaces.
					poruka.setText( Fun.Convert("   "));
					}
				catch(Exception ep)
					{
					// A failure is printed, shown in red and clears bcsv, which the export action
					// checks once doClick returns.
					ep.printStackTrace();
					bcsv = false;
					poruka.setForeground(Color.red);
					poruka.setText(ep.toString());
					}
				}
			}
		);

		wexport.addActionListener(
			new ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				// Modal save dialog; its title asks the user to wait after pressing save.
				FileDialog saveFile = new FileDialog(frame,
										    Fun.Convert("Kumulativi kupaca - nakon pritiska tipke \"Snimi\" sačekajte malo"),
										    FileDialog.SAVE);
				// Starts in the user's home directory, or c:\ when that property is missing.
				saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
				// Suggested name: KK_ plus today's date as yyyyMMdd plus .csv.
				saveFile.setFile("KK_" + Fun.FormatDate(new Date(),"yyyyMMdd") + ".csv" );
				// setVisible(true) on a modal FileDialog returns only after the user closes it;
				// getFile is null on cancel, and then outFile and bcsv are left unchanged.
				saveFile.setVisible(true);
				saveFile.setVisible(false);
				if(saveFile.getFile()==null) return;

				// Full output path, sent to the report as par[17] during the doClick below.
				outFile = saveFile.getDirectory()+saveFile.getFile();
				poruka.setText(Fun.Convert("Proces u toku"));

				// bcsv is cleared by the print listener when the report call throws.
				bcsv = true;

				// doClick runs the print listener synchronously, so the result text is set after
				// the report call returns. The success text is shown only when that call did not
				// throw.
				wstampa1.doClick();
				outFile = "";
				// bcsv is still true only if the print listener's catch did not run.
				if (bcsv)
					{
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
					}
				}
			}
		);

		wcancel.addActionListener(
			new ActionListener()
			{public void actionPerformed(ActionEvent e)
				{
				}
			}
		);


		whelp.addActionListener(
			new ActionListener()
			{public void actionPerformed(ActionEvent event)
				{
					// Single argument for Fun.run: the help PDF path; a failure is only printed.
					String ppp[] = new String[1];
					ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf" ;
					try
						{
						Fun.run(ppp);
						}
					catch(Exception e)
						{
						e.printStackTrace();
						}
			 	}
			}
		);


		// Buttons appear left to right as print, export, help.
		p.add(wstampa1);
		p.add(wexport);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Fields above and buttons below, stacked vertically.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * No component registers this frame as a listener here; each button uses its own anonymous
	 * listener.
	 */
	public void actionPerformed(ActionEvent e)
		{
		}

	/**
	 * Repeats the constructor's argument and configuration reads on this instance before opening
	 * the connection and building the window.
	 */
	public void main_1(String[] args)
		{
		p_poduzece		= args[0];
		p_nivo			= args[1];
		p_skladiste		= args[2];
		p_trgovina		= args[3];
		p_godina		= args[4];
		p_status		= args[5];
		p_operater		= args[6];

		// Must run before the frame below is created, because it affects only frames made
		// afterwards.
		JFrame.setDefaultLookAndFeelDecorated(true);
		try
			{
			IniXml.IniXml();
			}
		catch(Exception ep)
			{
			ep.printStackTrace() ;
			}

		helpDirectory		= IniXml.opcije.get("helpDirectory", "N/A") ;
		databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A") ;
		pdfDirectory		= IniXml.opcije.get("pdfDirectory", "N/A") ;
		acrobatpath			= IniXml.opcije.get("acrobatpath", "N/A") ;
		dbDriver 			= IniXml.opcije.get("dbDriver", "N/A") ;
		dbUrl 				= IniXml.opcije.get("dbUrl", "N/A") ;
		dbUser 				= IniXml.opcije.get("dbUser", "N/A") ;
		dbPassword 			= IniXml.opcije.get("dbPassword", "N/A") ;
		dateFormat 			= IniXml.opcije.get("dateFormat", "dd/MM/yyyy") ;

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf" ;

		try
			{
			String databaseDriverName	= dbDriver;
			// Loads the driver class by its configured name before asking DriverManager for a
			// connection; any failure is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
		catch (Exception sqle)
			{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
			}

		// Builds the visible window with the same arguments; the connection stays in this object's
		// con field, not in the new frame's.
		frame= new Vp01p04_3(args);
		frame.addWindowListener(
		new WindowAdapter()
			{
			// Closes the connection when the user closes the window; if con is null, the resulting
			// exception is caught and printed.
			public void windowClosing(WindowEvent e)
				{
				try
					{
					con.close();
					}
				catch (Exception sqle)
					{
					sqle.printStackTrace();
					System.out.println( sqle.getMessage());
					}
				}
			}
			);
		// Fixed size, then centred by Fun.center before being shown.
		frame.setSize(530,400);   
		Fun.center(frame);
		frame.setVisible(true);
	 }

	/**
	 * Entry point: the constructor needs the seven session arguments, and main_1 opens the
	 * connection and shows the window the user works in.
	 */
	public static void main(String args[])
		{
		Vp01p04_3 m = new  Vp01p04_3(args);
		m.main_1(args);
		}
	}

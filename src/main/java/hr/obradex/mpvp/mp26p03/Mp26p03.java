/*
 * Builds a Swing form that collects filter ranges (partner codes, transaction type codes, dates,
 * receipt numbers) and sort choices, then exports receipts to a CSV file. main creates one frame
 * and calls main_1 on it. main_1 loads settings through IniXml, opens a JDBC connection and shows
 * a second, fully built frame; closing that frame closes the connection. When Ok is pressed, the
 * handler turns the checked boxes into an ORDER-style column list in w_filter. It then asks
 * select_CSV for an output path and hands all values to Mp26p03_1.main as one string array.
 */
package hr.obradex.mpvp.mp26p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo1;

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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp26p03 extends MyJFrame implements ActionListener
{
	public String w_prghelp = "Mp26p03";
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
	 * Connection opened in main_1 on the instance that main created; it stays null if the driver
	 * or connection setup fails.
	 */
	public Connection con;
    /**
     * Static, so a dateFormat loaded from configuration in main_1 applies to every frame
     * constructed afterwards, not to fields that already exist.
     */
    public static String dateFormat = "dd/MM/yyyy";

	
    public String naziv_cjenika = "Porezne_stope";
	public JFrame frame;
	
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/**
	 * Rebuilt from scratch on every Ok press; it is a comma-prefixed list of sort columns passed
	 * on as par[15].
	 */
	public String w_filter = "";  


	
	protected JLabel poruka;

	public String werrmsg = "";
	
	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	

	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;

	
	public Tpartner_Combo    Csifpartod; 
	public Tpartner_Combo    Csifpartdo; 
	
	public Tvrprom_Combo1   Csifpromod;
	public Tvrprom_Combo1   Csifpromdo;
	

	public JCheckBox b_brdost;
	public JCheckBox b_datdost;
	public JCheckBox b_bropri;
	public JCheckBox b_datpri;
	public JCheckBox b_sifpart;
	public JCheckBox b_sifprom;

	/**
	 * Shared between select_CSV and the Ok handler. select_CSV sets bcsv to true and outFile to
	 * the chosen path only when the user picks a file, and the handler resets bcsv to false after
	 * each export attempt.
	 */
	boolean bcsv = false;
	String    outFile = "";

	/**
	 * Self-reference used as the owner window of the save dialog in select_CSV.
	 */
	Mp26p03 f1;
	
	/**
	 * Expects at least seven args: company, level, warehouse, shop, year, status and operator, in
	 * that order. args[4] must parse as an int, or the start-date setup throws
	 * NumberFormatException.
	 */
	public Mp26p03(String[] args)
	{
		super.setTitle("Export primki u CSV");

		f1 = this;
		
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		DecimalFormat   f_bropri = new DecimalFormat("#####0");
		DecimalFormat   f_sifpart = new DecimalFormat("#######0");
		DecimalFormat   f_sifprom = new DecimalFormat("###0");
	
		// Built from the static dateFormat as it stands when the constructor runs, so fields parse
		// and show dates in that pattern.
		SimpleDateFormat  f_datum  = new SimpleDateFormat(dateFormat);
		
		
		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_bropriod = new JFormattedTextField(f_bropri);
		w_broprido = new JFormattedTextField(f_bropri);
		
		
		b_brdost= new JCheckBox(); 
		b_datdost= new JCheckBox(); 
		b_bropri= new JCheckBox(); 
		b_datpri= new JCheckBox(); 
		b_sifpart= new JCheckBox(); 
		b_sifprom= new JCheckBox(); 
		

		

		// Each range starts at its widest span: partners 0 to 99999999, transaction types 0 to
		// 9999, receipts 0 to 999999. The export therefore covers everything until the user
		// narrows it.
		w_sifpartod.setValue(new Integer(0000000));
		w_sifpartdo.setValue(new Integer(99999999));

		w_sifpromod.setValue(new Integer(0000));
		w_sifpromdo.setValue(new Integer(9999));


		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

		w_bropriod.setValue(new Integer(000000));
		w_broprido.setValue(new Integer(999999));

		w_datumdo.setValue(new Date());
		
		// start date defaults to January 1st of the working year
		GregorianCalendar   dod =  new GregorianCalendar();
		// The calendar starts from the current moment, so only day, month and year are replaced
		// and the time of day is kept. For args[4] = "Y", the start field shows 1 January of year
		// Y at the current clock time, while the end field shows now.
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(dod.DAY_OF_MONTH, 1);
		dod.set(dod.MONTH,0);
		dod.set(dod.YEAR, Integer.parseInt(p_godina));
		
		
		// The calendar's millisecond value is copied into a fresh Date because the formatted field
		// takes a Date, not a Calendar.
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		

		// Each combo is tied to the text field it sits beside and receives the company from
		// args[0]; the "from" and "to" pairs are separate objects wired to separate fields.
		Csifpartod = new Tpartner_Combo(w_sifpartod,15,args[0]);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,args[0]);
		Csifpromod = new Tvrprom_Combo1(w_sifpromod,15,args[0]);
		Csifpromdo = new Tvrprom_Combo1(w_sifpromdo,15,args[0]);

		JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera ") );
		JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do ") );
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  ") );
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do ") );
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma ") );
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("do ") );
		
		
		
		JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od primke ") );
		JLabel w_bropridoLabel = new JLabel(Fun.Convert("do ") );
		
		JLabel bl_brdost = new JLabel(Fun.Convert("Sort po broju dostavnice  ") );
		JLabel bl_datdost = new JLabel(Fun.Convert("Sort po datumu dostavnice ") );
		JLabel bl_bropri = new JLabel(Fun.Convert("Sort po broju primke      ") );
		JLabel bl_datpri = new JLabel(Fun.Convert("Sort po datumu primke     ") );
		JLabel bl_sifpart = new JLabel(Fun.Convert("Sort po partneru          ") );
		JLabel bl_sifprom = new JLabel(Fun.Convert("Sort po vrsti prometa     ") );
		
		
		
		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		
		
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);
		
		bl_brdost.setLabelFor(b_brdost);
		bl_datdost.setLabelFor(b_datdost);
		bl_bropri.setLabelFor(b_bropri);
		bl_datpri.setLabelFor(b_datpri);
		bl_sifpart.setLabelFor(b_sifpart);
		bl_sifprom.setLabelFor(b_sifprom);
		

		
		
		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		
		w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));

		b_brdost.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));
		b_datdost.setToolTipText(Fun.Convert("Da li da sortira po datumu dostavnice"));
		b_bropri.setToolTipText(Fun.Convert("Da li da sortira po broju primke"));
		b_datpri.setToolTipText(Fun.Convert("Da li da sortira po datumu primke"));
		b_sifpart.setToolTipText(Fun.Convert("Da li da sortira po {ifri partnera"));
		b_sifprom.setToolTipText(Fun.Convert("Da li da sortira po {ifri prometa"));
		
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
	
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		
		
		// Only receipt number is checked by default, so an untouched form sends ",t1.bropri" as
		// par[15].
		b_brdost.setSelected(false);
		b_datdost.setSelected(false);
		b_bropri.setSelected(true);
		b_datpri.setSelected(false);
		b_sifpart.setSelected(false);
		b_sifprom.setSelected(false);
		

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
	
			
		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		// A single constraints object is reused for every component. This works because
		// setConstraints stores its own copy, so changing c afterwards does not move components
		// already added.
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.;
		c.gridx = 0; // start at column 0
		c.gridy = 1;
		c.gridwidth = 1; // 1 columns wide
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1; 								// start at column 1
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

			
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		
				
				
		c.gridx = 0; // start at column 0
		c.gridy = 2;
		c.gridwidth = 1; // 1 columns wide
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(w_sifpartodLabel, c);
		textControlsPane.add(w_sifpartodLabel);

		c.gridx = 1; 								// start at column 1
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(w_sifpartod, c);
		textControlsPane.add(w_sifpartod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);

		
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1; // 1 columns wide
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel);

		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo);

		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);
		
		
		c.gridx = 0; 								// start at column 0
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);

		c.gridx = 1; 
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);

		c.gridx = 2; 
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);
		
		
		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1; // 1 columns wide
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);

		c.gridx = 4;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);

		c.gridx = 5;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);
		
		
		
		c.gridx = 0; 								// start at column 0
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);

		c.gridx = 1; 
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);

		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1; // 1 columns wide
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel);

		c.gridx = 4;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(w_broprido, c);
		textControlsPane.add(w_broprido);
		
		
		
		// Rows 5 to 10 hold the sort options: each label spans grid columns 2 and 3, and its
		// checkbox sits in column 4.
		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 2; // 2 columns wide
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(bl_brdost, c);
		textControlsPane.add(bl_brdost);
		
		
		c.gridx = 4;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(b_brdost, c);
		textControlsPane.add(b_brdost);
		

		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 2; // 2 columns wide
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(bl_datdost, c);
		textControlsPane.add(bl_datdost);
		
		
		c.gridx = 4;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(b_datdost, c);
		textControlsPane.add(b_datdost);
		

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 2; // 2 columns wide
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(bl_bropri, c);
		textControlsPane.add(bl_bropri);
		
		
		c.gridx = 4;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(b_bropri, c);
		textControlsPane.add(b_bropri);
		
		
		
		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 2; // 2 columns wide
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(bl_datpri, c);
		textControlsPane.add(bl_datpri);
		
		
		c.gridx = 4;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(b_datpri, c);
		textControlsPane.add(b_datpri);
		
		
		c.gridx = 2;
		c.gridy = 9;
		c.gridwidth = 2; // 2 columns wide
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(bl_sifpart, c);
		textControlsPane.add(bl_sifpart);
		
		
		c.gridx = 4;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(b_sifpart, c);
		textControlsPane.add(b_sifpart);
		
		
		c.gridx = 2;
		c.gridy = 10;
		c.gridwidth = 2; // 2 columns wide
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(bl_sifprom, c);
		textControlsPane.add(bl_sifprom);
		
		
		c.gridx = 4;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1; // 1 row high
		gridbag.setConstraints(b_sifprom, c);
		textControlsPane.add(b_sifprom);
		
		
		

		
		
		// The message label is added last, centered and given REMAINDER width so it stretches to
		// the end of its row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		
	
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
		
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		
		// Runs the export. It builds the sort list, fills the parameter array, asks for a file,
		// and calls Mp26p03_1 only if a file was chosen. Any exception is printed and the form
		// stays open.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				
				// sort columns for the export, in the order of the check boxes
				w_filter="";
				
				// Columns are appended in this fixed order, not in the order the user clicks. With
				// receipt date and partner checked, w_filter becomes ",t1.datpri,t2.sifpart", and
				// with nothing checked it is the empty string.
				if(b_brdost.isSelected())       w_filter += ",t2.brdost";
				if(b_datdost.isSelected())       w_filter += ",t2.datdost";
				if(b_bropri.isSelected())       w_filter += ",t1.bropri";
				if(b_datpri.isSelected())       w_filter += ",t1.datpri";
				if(b_sifpart.isSelected())       w_filter += ",t2.sifpart";
				if(b_sifprom.isSelected())       w_filter += ",t2.sifprom";
				
				// Eighteen slots: 0 to 5 hold the context from the constructor args, 6 the
				// operator, 7 to 14 the field texts, 15 the sort list and 16 the output path. Slot
				// 17 stays empty.
				String[]   par = new String[] {"","","","","","","","","","","","","","","","","",""};

				// ----------------------- UZMI PARAMETRE
				
				par[0] = p_poduzece;                   
				par[1] = p_nivo;                   
				par[2] = p_skladiste;                                 
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp26p03_1";

				
				try
				{
					par[6] = p_operater;
					// getText returns the text as displayed by each field's formatter, so dates
					// reach Mp26p03_1 as strings in the current dateFormat pattern rather than as
					// Date objects.
					par[7] = w_sifpartod.getText();
					par[8] = w_sifpartdo.getText();
					par[9] = w_sifpromod.getText();
					par[10] = w_sifpromdo.getText();
					par[11] = w_datumod.getText();
					par[12] = w_datumdo.getText();
					par[13] = w_bropriod.getText();
					par[14] = w_broprido.getText();
					
					par[15] = w_filter;
				
					String ppp = "PRIMKE-" + "MP";
					// The label passed here only shapes the suggested file name, which becomes
					// "CSV-PRIMKE-MP.csv".
					if(select_CSV(ppp))
					{
						// select_CSV returns true only together with setting bcsv, so both
						// conditions hold after a successful pick.
						if(bcsv == true)
						{
							par[16] = outFile;
							// The export runs synchronously on the event thread, and par[16]
							// carries the full path chosen in the dialog.
							Mp26p03_1 myprg = new Mp26p03_1(); myprg.main(par);
						}
						bcsv = false;
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					}
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// Opens a PDF named after w_prghelp inside helpDirectory through Fun.run. helpDirectory
		// must be copied in from main_1, because the constructor leaves it empty.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

		

		
	}

	/**
	 * Satisfies ActionListener; every button here registers its own anonymous listener, and
	 * nothing in this class adds the frame itself as a listener.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}
	
   /**
    * Shows a modal save dialog and returns true with outFile set when the user picks a name.
    * Cancelling, where getFile is null, returns false with bcsv false. An exception is printed and
    * also yields false.
    */
   private boolean select_CSV(String par)
   {
        try
        {
        	bcsv = false;
        	
            FileDialog saveFile = new FileDialog(f1, Fun.Convert("Export u CSV"), FileDialog.SAVE); 
            saveFile.setDirectory("c:\\");
            // par is trimmed so stray spaces do not end up in the suggested file name.
            saveFile.setFile("CSV-"   + par.trim() + ".csv" );
            saveFile.setVisible(true); 
            if(saveFile.getFile() == null)
            	return false;
            else
            	outFile = saveFile.getDirectory() + saveFile.getFile();
    		bcsv   = true;
    		return true;
			
        }
        catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
   }

	
	/**
	 * Called on the frame built in main. It reads the seven context args again, loads
	 * configuration, connects to the database, and then constructs and shows a new frame with the
	 * same args. That new frame is the one the user interacts with.
	 */
	public void main_1(String[] args  )
	{
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
	
		JFrame.setDefaultLookAndFeelDecorated(true);
		try
		{
			// A failure here is only printed, so the lookups below still run.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
			

		// Each missing key falls back to "N/A", except dateFormat, which falls back to the same
		// pattern the static field starts with.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); 
		dbDriver = IniXml.opcije.get("dbDriver", "N/A"); 
		dbUrl = IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser = IniXml.opcije.get("dbUser", "N/A"); 
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// This static update is why the frame built below uses the configured date pattern; the
		// frame running main_1 was built before it.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Combines the PDF directory and naziv_cjenika directly, so any separator must already be
		// part of pdfDirectory.
		sNameOfPdf  = pdfDirectory  + naziv_cjenika + ".pdf";

		
		
		try
		{
			// load the configured JDBC driver and connect
			String databaseDriverName = dbDriver;
			// Loads the configured driver class by name before DriverManager is asked for a
			// connection. Any failure leaves con null and is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		
		// The displayed frame gets only helpDirectory from this instance; the connection stays on
		// this instance and is referenced by the close handler below.
		Mp26p03 shown = new Mp26p03(args);
		shown.helpDirectory = helpDirectory;
		frame = shown;
		
		
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// Closes this instance's connection when the shown frame closes. If con is
					// null, the resulting exception is caught and printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});

		

		
		// A fixed size is set before Fun.center so centering uses the final dimensions.
		frame.setSize(800, 300);
		Fun.center(frame);

		frame.setVisible(true);

	}

	

	/**
	 * Entry point that passes the same args to both the constructor and main_1, so both need the
	 * full seven-element array.
	 */
	public static void main(String[] args )
	{
		Mp26p03 m = new Mp26p03(args); m.main_1(args); }
}

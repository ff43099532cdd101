/*
 * Builds a Swing form that collects report filters (a date range, partner and transaction-type
 * code ranges, a receipt number range, start and end inventory dates and one checkbox) and passes
 * them as a string array to Mp27p06_1.main when Ok is pressed. Startup goes through main, which
 * constructs an instance and then calls main_1 on it. main_1 reloads the ini options, sets the
 * static date pattern, opens a connection and creates a second instance as the visible frame. Each
 * constructor run reads the ini options, opens its own JDBC connection and uses it to look up the
 * default transaction type before laying out the grid. The seven leading args are copied into the
 * p_ fields and forwarded unchanged as the first report parameters.
 */
package hr.obradex.mpvp.mp27p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo1;

import java.awt.Color;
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
import java.util.Calendar;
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
import javax.swing.SwingConstants;

public class Mp27p06 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Mp27p06";
	
	/**
	 * These path and connection settings are filled from the ini options in the constructor and
	 * again in main_1; each falls back to "N/A" when its key is absent.
	 */
	public String helpDirectory = "";
	public String databaseDirectory ="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory ="";
	public String dbDriver ="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * Opened by the constructor and opened again by main_1 on the launching instance. Stays null
	 * if driver loading or the connection fails, because those exceptions are only printed.
	 */
	public Connection con = null;
	/**
	 * Used only to build sNameOfPdf.
	 */
	public String naziv_cjenika="Rekapitulacija primki";
	/**
	 * Static so that main_1 can set it from the ini before constructing the frame. The constructor
	 * reads it when it creates the date fields, so a change only affects instances built
	 * afterwards.
	 */
	public static String dateFormat="dd/MM/yyyy";
	
	public JFrame frame;
	/**
	 * These defaults last only until the constructor overwrites them from args[0] to args[6].
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	/**
	 * Reset to empty on every Ok press and sent as par[15].
	 */
	public String w_filter="";
	
	
	/**
	 * Red status label that is cleared after a report call returns normally.
	 */
	protected JLabel poruka;
	public String werrmsg="";

	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;
	public JFormattedTextField w_invod;
	public JFormattedTextField w_invdo;

	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public Tvrprom_Combo1  Csifpromod;
	public Tvrprom_Combo1  Csifpromdo;

	public JCheckBox b_brdost;
	public JCheckBox b_datdost;
	public JCheckBox b_bropri;
	public JCheckBox b_datpri;
	public JCheckBox b_sifpart;
	public JCheckBox b_sifprom;
	/**
	 * Default transaction-type code from Fun.GetCheck. It stays 0 when the lookup throws or
	 * returns text that does not parse as an int.
	 */
	public int d_sifprom=0;

	public Mp27p06(String[] args)
	{
		super.setTitle("Rekapitulacija prometa po partneru ULAZ-IZLAZ-INVENTURA");
		
	    // args must hold at least seven entries, or this throws ArrayIndexOutOfBoundsException
	    // before any component exists.
	    p_poduzece = args[0]; p_nivo = args[1]; p_skladiste = args[2];
	    p_trgovina = args[3]; p_godina = args[4]; p_status = args[5];
	    p_operater = args[6];

		 //Preuzmi ini file parametre
		 try
		 {
			 // A failure here is only printed, and construction carries on to the option reads
			 // below.
			 IniXml.IniXml();
		 }
		 catch(Exception ep){ep.printStackTrace();}

		 helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		 databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		 pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		 acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		 dbDriver = IniXml.opcije.get("dbDriver","N/A");
		 dbUrl = IniXml.opcije.get("dbUrl","N/A");
		 dbUser = IniXml.opcije.get("dbUser","N/A");
		 dbPassword = IniXml.opcije.get("dbPassword","N/A");
		 // No separator is inserted, so pdfDirectory must end with one for the file to land inside
		 // that directory.
		 sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

		 try { 
				     String databaseDriverName = dbDriver;
			         // Loading the driver class registers it with DriverManager. Any failure, in
			         // the driver or the connection, is printed and leaves con null.
			         Class.forName(databaseDriverName).newInstance();
			         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				} catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}

		try { 

			// The lookup is keyed by p_poduzece, the program name and SIFPROM. Every exception is
			// swallowed, so a null con or a non-numeric result leaves d_sifprom at 0.
			d_sifprom=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp27p06","SIFPROM")); 
	
			}catch(Exception e1) {};

		 // None of these patterns has a grouping separator, so getText later yields plain digits
		 // such as 99999999 rather than a grouped number.
		 DecimalFormat f_bropri=new DecimalFormat("#####0");
		 DecimalFormat f_sifpart=new DecimalFormat("#######0");
		 DecimalFormat f_sifprom=new DecimalFormat("###0");
		 w_sifpartod= new JFormattedTextField(f_sifpart);
		 w_sifpartdo= new JFormattedTextField(f_sifpart);
		 w_sifpromod= new JFormattedTextField(f_sifprom);
		 w_sifpromdo= new JFormattedTextField(f_sifprom);

		 w_datumod=   new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		 w_datumdo=   new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		 w_bropriod=  new JFormattedTextField(f_bropri);
		 w_broprido=  new JFormattedTextField(f_bropri);

	     w_invod=   new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
	     w_invdo=   new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));

		 b_brdost=  new JCheckBox();
		 b_datdost= new JCheckBox();
		 b_bropri=  new JCheckBox();
		 b_datpri=  new JCheckBox();
		 b_sifpart=  new JCheckBox();
		 b_sifprom=  new JCheckBox();

		 // The defaults span the widest ranges the patterns allow: partners 0 to 99999999 and
		 // receipts 0 to 999999. The transaction-type range starts as the single code d_sifprom.
		 w_sifpartod.setValue(new Integer(0));
		 w_sifpartdo.setValue(new Integer(99999999));
		 w_sifpromod.setValue(new Integer(d_sifprom));
		 w_sifpromdo.setValue(new Integer(d_sifprom));
		 w_datumod.setValue(new Date());
		 w_datumdo.setValue(new Date());
		 w_bropriod.setValue(new Integer(0));
		 w_broprido.setValue(new Integer(999999));
		 w_datumdo.setValue(new Date());

		//pocetni datum 1.1. zadane godine
		GregorianCalendar dod = new GregorianCalendar();
		// Starts from today's date, so the time of day carries over and only the day, month and
		// year are replaced. For year Y this gives 1 January of Y.
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY); 
		// p_godina must be numeric; a NumberFormatException here is not caught and aborts
		// construction.
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		Date odset= new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		//inventura po\u010detak godine

		dod = new GregorianCalendar();
		dod.setTime((Date)w_datumdo.getValue());
		// Calendar.set defers recomputation until getTimeInMillis is called, so day 31 is combined
		// with December even when the current month is shorter.
		dod.set(Calendar.DAY_OF_MONTH, 31);
		dod.set(Calendar.MONTH, Calendar.DECEMBER); 
		// For year Y this gives 31 December of Y-1, the previous year's closing date, which is
		// offered as the opening inventory.
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina)-1);
		odset= new Date();
		odset.setTime(dod.getTimeInMillis());
		w_invod.setValue(odset);

		//inventura kraj godine
		dod = new GregorianCalendar();
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 31);
		dod.set(Calendar.MONTH, Calendar.DECEMBER); 
		// Same steps as above, but with year Y itself, giving the closing inventory date.
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		odset= new Date();
		odset.setTime(dod.getTimeInMillis());
		w_invdo.setValue(odset);

		// Each combo is bound to the text field it edits and is given args[0].
		Csifpartod = new Tpartner_Combo(w_sifpartod,15,args[0]);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,args[0]);
		Csifpromod = new Tvrprom_Combo1(w_sifpromod,15,args[0]);
		Csifpromdo = new Tvrprom_Combo1(w_sifpromdo,15,args[0]);

		 JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		 JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do ")); 
		 JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  ")); 
		 JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do ")); 
		 JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma ")); 
		 JLabel w_datumdoLabel = new JLabel(Fun.Convert("do ")); 
		 JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od primke ")); 
		 JLabel w_bropridoLabel = new JLabel(Fun.Convert("do ")); 
		 JLabel l_invod = new JLabel(Fun.Convert("Inventura po\u010detak")); 
		 JLabel l_invdo = new JLabel(Fun.Convert("Inventura kraj")); 
		 
		 JLabel bl_brdost = new JLabel(Fun.Convert("Izlaz po zadnjoj nabavnoj")); 
		 JLabel bl_datdost = new JLabel(Fun.Convert("Sort po datumu dostavnice ")); 
		 JLabel bl_bropri = new JLabel(Fun.Convert("Sort po broju primke      ")); 
		 JLabel bl_datpri = new JLabel(Fun.Convert("Sort po datumu primke     ")); 
		 JLabel bl_sifpart = new JLabel(Fun.Convert("Sort po partneru          ")); 
		 JLabel bl_sifprom = new JLabel(Fun.Convert("Sort po vrsti prometa     ")); 




		 // Only the range fields get setLabelFor links; the inventory labels are placed without
		 // one.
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
		 w_invod.setToolTipText(Fun.Convert("Inventura na po\u010detku godine"));
		 w_invdo.setToolTipText(Fun.Convert("Inventura na kraju godine"));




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
		 w_invod.setColumns(6);
		 w_invdo.setColumns(6);
		 
		 // b_brdost starts unchecked, so par[18] is "0" unless the user ticks it.
		 b_brdost.setSelected(false);
		 b_datdost.setSelected(false);
		 b_bropri.setSelected(true);
		 b_datpri.setSelected(false);
		 b_sifpart.setSelected(false);
		 b_sifprom.setSelected(false);


		 // The run of spaces gives the label a starting preferred width before any message is
		 // shown.
		 poruka = new JLabel("                                      ");
		 poruka.setHorizontalAlignment(SwingConstants.CENTER);
		 poruka.setForeground(Color.red);
		 poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		 JPanel textControlsPane = new JPanel();
		 GridBagLayout gridbag = new GridBagLayout();
		 // One constraints object is reused for every cell. Each block resets gridx, gridy,
		 // gridwidth and gridheight, while anchor WEST, no fill and zero weights carry over until
		 // they are changed near the end.
		 GridBagConstraints c = new GridBagConstraints();
		 c.insets.left=5; 
		 textControlsPane.setLayout(gridbag);
		 c.anchor  = GridBagConstraints.WEST;
		 c.fill=GridBagConstraints.NONE;
		 c.weightx=0.0;
		 c.weighty=0.0;
	 //datum od do
		 c.gridx = 0;
		 // Row layout: 1 holds the dates, 2 partners, 3 transaction types, 4 receipt numbers, 5
		 // and 6 the inventory dates, and 7 the checkbox. Columns 0 and 3 hold labels, 1 and 4
		 // text fields, and 2 and 5 combos.
		 c.gridy = 1;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_datumodLabel, c);
		 textControlsPane.add(w_datumodLabel);

		 c.gridx = 1;
		 c.gridy = 1;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_datumod, c);
		 textControlsPane.add(w_datumod);

		 c.gridx = 3;
		 c.gridy = 1;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_datumdoLabel, c);
		 textControlsPane.add(w_datumdoLabel);

		 c.gridx = 4;
		 c.gridy = 1;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_datumdo, c);
		 textControlsPane.add(w_datumdo);
		 
		 //partneri od do
		 c.gridx = 0;
		 c.gridy = 2;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_sifpartodLabel, c);
		 textControlsPane.add(w_sifpartodLabel);

		 c.gridx = 1;
		 c.gridy = 2;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_sifpartod, c);
		 textControlsPane.add(w_sifpartod);
		 c.gridx = 2;
		 c.gridy = 2;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(Csifpartod, c);
		 textControlsPane.add(Csifpartod);


		 c.gridx = 3;
		 c.gridy = 2;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_sifpartdoLabel, c);
		 textControlsPane.add(w_sifpartdoLabel);

		 c.gridx = 4;
		 c.gridy = 2;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_sifpartdo, c);
		 textControlsPane.add(w_sifpartdo);

		 c.gridx = 5;
		 c.gridy = 2;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(Csifpartdo, c);
		 textControlsPane.add(Csifpartdo);

		 //vrste prometa od do
		 c.gridx = 0;
		 c.gridy = 3;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_sifpromodLabel, c);
		 textControlsPane.add(w_sifpromodLabel);

		 c.gridx = 1;
		 c.gridy = 3;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_sifpromod, c);
		 textControlsPane.add(w_sifpromod);

		 c.gridx = 2;
		 c.gridy = 3;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(Csifpromod, c);
		 textControlsPane.add(Csifpromod);

		 c.gridx = 3;
		 c.gridy = 3;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_sifpromdoLabel, c);
		 textControlsPane.add(w_sifpromdoLabel);

		 c.gridx = 4;
		 c.gridy = 3;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_sifpromdo, c);
		 textControlsPane.add(w_sifpromdo);

		 c.gridx = 5;
		 c.gridy = 3;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(Csifpromdo, c);
		 textControlsPane.add(Csifpromdo);

		 // primke od do i datumi inventure
		 c.gridx = 0;
		 c.gridy = 4;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_bropriodLabel, c);
		 textControlsPane.add(w_bropriodLabel);

		 c.gridx = 1;
		 c.gridy = 4;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_bropriod, c);
		 textControlsPane.add(w_bropriod);

		 c.gridx = 3;
		 c.gridy = 4;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_bropridoLabel, c);
		 textControlsPane.add(w_bropridoLabel);

		 c.gridx = 4;
		 c.gridy = 4;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_broprido, c);
		 textControlsPane.add(w_broprido);

		 // The inventory labels span two columns, so their fields sit in column 2.
		 c.gridx = 0;
		 c.gridy = 5;
		 c.gridwidth = 2;
		 c.gridheight = 1;
		 gridbag.setConstraints(l_invod, c);
		 textControlsPane.add(l_invod);
		 
		 c.gridx = 2;
		 c.gridy = 5;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_invod, c);
		 textControlsPane.add(w_invod);

		 c.gridx = 0;
		 c.gridy = 6;
		 c.gridwidth = 2;
		 c.gridheight = 1;
		 gridbag.setConstraints(l_invdo, c);
		 textControlsPane.add(l_invdo);


		 c.gridx = 2;
		 c.gridy = 6;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_invdo, c);
		 textControlsPane.add(w_invdo);

		 //izlaz po zadnjoj nabavnoj
		 c.gridx = 0;
		 c.gridy = 7;
		 c.gridwidth = 2;
		 c.gridheight = 1;
		 gridbag.setConstraints(bl_brdost, c);
		 textControlsPane.add(bl_brdost);
		 
		 c.gridx = 2;
		 c.gridy = 7;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(b_brdost, c);
		 textControlsPane.add(b_brdost);

		 // REMAINDER and CENTER stay set on c, so any constraints applied after this point would
		 // inherit them.
		 c.gridwidth = GridBagConstraints.REMAINDER;
		 c.anchor = GridBagConstraints.CENTER;
		 c.gridx = 0;
		 c.gridy = 2;
		 gridbag.setConstraints(poruka, c);


		 textControlsPane.add(poruka);
		 textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		                          BorderFactory.createTitledBorder(""),
		                          BorderFactory.createEmptyBorder(5,5,5,5)));

		 JPanel leftPane = new JPanel();
		 // The grid panel is wrapped in a vertical box so that it stacks above the button row
		 // inside contentPane.
		 BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		 leftPane.setLayout(leftBox);
		 leftPane.add(textControlsPane);
		 JPanel p = new JPanel();
		 JButton wok=new JButton("Ok");
		 JButton wcancel =new JButton(Fun.Convert("Clear"));
		 JButton whelp=new JButton(Fun.Convert("Pomo}"));
		 wok.setMnemonic(KeyEvent.VK_O);
 		 wcancel.setMnemonic(KeyEvent.VK_O);
 		 whelp.setMnemonic(KeyEvent.VK_H);

 		 // Builds a 24-slot parameter array. Slots 0-6 come from the p_ fields, 7-14 from the
 		 // range fields, 15 is the empty filter, 16-17 are the inventory dates and 18 is the
 		 // checkbox as "1" or "0". Slots 19-23 stay empty strings.
 		 wok.addActionListener(new ActionListener(){
 			public void actionPerformed(ActionEvent e) {

 				w_filter = "";
 				String par[]={"","","","","","","","","","","","","","","","","","","","","","","",""};

 				par[0] = p_poduzece;
 				par[1] = p_nivo;
 				par[2] = p_skladiste;
 				par[3] = p_trgovina;
 				par[4] = p_godina;
 				par[5] = p_status;
 				par[6] = "Mp27p01_1";

 				try{
 					// This assignment overwrites par[6], so the report receives p_operater in that
 					// slot.
 					par[6] = p_operater;
 					// getText returns the text currently shown, so an edit the formatter has not
 					// yet committed is sent as typed. Dates arrive in the dateFormat pattern.
 					par[7] = w_sifpartod.getText();
 					par[8] = w_sifpartdo.getText();
 					par[9] = w_sifpromod.getText();
 					par[10]= w_sifpromdo.getText();
 					par[11]=w_datumod.getText();
 					par[12]=w_datumdo.getText();
 					par[13]=w_bropriod.getText();
 					par[14]=w_broprido.getText();
 					par[15]=w_filter;
 					par[16]=w_invod.getText();
 					par[17]=w_invdo.getText();

 					if (b_brdost.isSelected()) par[18]="1";else par[18]="0";

 					Mp27p06_1 myprg=new Mp27p06_1();
 					// main is called through an instance. Any exception it throws is only printed,
 					// and poruka is then left unchanged.
 					myprg.main(par);
 
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				}catch(Exception ep){ep.printStackTrace();}
 			}

 		});
 		 wcancel.addActionListener(new ActionListener(){
  			public void actionPerformed(ActionEvent e) {
 			 }

 		});
 		whelp.addActionListener(new ActionListener() {
 		 public void actionPerformed(ActionEvent A){ 
 		    String[] ppp = new String[1];
 		    // When helpDirectory was missing from the ini, this becomes "N/A/Mp27p06.pdf". Fun.run
 		    // receives the one path, and its exceptions are printed.
 		    ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
 		    try{ Fun.run(ppp);}
 		    catch(Exception e ){e.printStackTrace();}
 		  
 		 }
 		});


	 	    // Only Ok and help are added to the horizontal button row.
	 	    p.add(wok);
	 	    p.add(whelp);

	    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(p);
	    setContentPane(contentPane);
	    
	}
	/**
	 * Required by ActionListener. The buttons use their own anonymous listeners, and none of the
	 * code here registers this instance.
	 */
	public void actionPerformed(ActionEvent e) {
		
	}
	
	/**
	 * Repeats the ini and connection setup on this instance, additionally reading dateFormat, then
	 * builds a fresh Mp27p06 as the visible frame. dateFormat must be assigned before that
	 * constructor runs, because the date fields take their pattern when they are created.
	 */
	public void main_1(String[] args)
	{

		 p_poduzece = args[0]; p_nivo = args[1]; p_skladiste = args[2];
		 p_trgovina = args[3]; p_godina = args[4]; p_status = args[5];
		 p_operater = args[6];

		 // Applies only to frames created after this call, which is why it comes before new
		 // Mp27p06.
		 JFrame.setDefaultLookAndFeelDecorated(true);
		 
		 //Preuzmi ini file parametre
		 try
		 {
			 IniXml.IniXml();
		 }
		 catch(Exception ep){ep.printStackTrace();}

		 helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		 databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		 pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		 acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		 dbDriver = IniXml.opcije.get("dbDriver","N/A");
		 dbUrl = IniXml.opcije.get("dbUrl","N/A");
		 dbUser = IniXml.opcije.get("dbUser","N/A");
		 dbPassword = IniXml.opcije.get("dbPassword","N/A");
		 // Unlike the constructor, this reads the date pattern from the ini, defaulting to
		 // dd/MM/yyyy when the key is absent.
		 dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		 sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

		 try { 
			     String databaseDriverName = dbDriver;
		         Class.forName(databaseDriverName).newInstance();
		         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}

		// The new frame runs its own constructor, which reads the ini again and opens a separate
		// connection for its own con field.
		frame = new Mp27p06(args);
		
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try { 
					// con here is the field of the instance that ran main_1, opened just above;
					// close failures, including a null con, are printed.
					con.close();
					} catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
			}
		});
		
		frame.setLocation(110,130);
	    // Fixed 800 by 300 size, applied before Fun.center is called on the frame.
	    frame.setSize(800,300);
        Fun.center(frame);
        frame.setVisible(true);
	}
	/**
	 * Builds one instance, whose constructor loads the options, connects and lays out the form,
	 * then calls main_1 on it, which creates and shows a second instance.
	 */
	public static void main(String[] args)
	{
		 Mp27p06 m=new Mp27p06(args);
		 m.main_1(args);
	}
	
		
}

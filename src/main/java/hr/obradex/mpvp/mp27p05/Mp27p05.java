/*
 * Builds a Swing parameter form for a receipt recapitulation report and hands the chosen
 * parameters to Mp27p05_1.main as a positional string array. The seven launch arguments are stored
 * as p_ fields. Settings are read from IniXml.opcije, and the user fills in date, shop, partner,
 * trade-type and receipt-number ranges, delivery-note and invoice text, and sort checkboxes. Ok
 * turns the checkboxes into a comma-prefixed column list and copies everything, as text, into
 * slots 0 to 19. The static main builds an instance and calls main_1, which opens the JDBC
 * connection held in con, creates and shows the visible frame, and closes con when that window
 * closes.
 */
package hr.obradex.mpvp.mp27p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrprom_Combo1;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Parameter window for the report; all state lives in public fields so the button listeners and
 * main_1 can share it.
 */
public class Mp27p05 extends MyJFrame 
implements ActionListener {
		
/**
 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
 */
public String w_prghelp = new String("Mp27p05");
public String helpDirectory = new String("");
public String databaseDirectory = new String("");
/**
 * Set to pdfDirectory + naziv_cjenika + ".pdf" with no separator added, so pdfDirectory must end
 * with one; a pdfDirectory of "out/" gives "out/Rekapitulacija primki.pdf".
 */
public String sNameOfPdf = new String("");
public String acrobatpath = new String("");
public String pdfDirectory = new String("");
/**
 * The four connection settings come from IniXml.opcije and fall back to "N/A" when a key is
 * absent; main_1 uses them to open con.
 */
public String dbDriver = new String("");
public String dbUrl = new String("");
public String dbUser = new String("");
public String dbPassword = new String("");
/**
 * Opened in main_1 and closed by the window listener; stays null if loading the driver or
 * connecting fails.
 */
public Connection con;
public String naziv_cjenika = new String("Rekapitulacija primki");
/**
 * Static, so one pattern is shared by every instance; main_1 overwrites it from the settings only
 * after main has already built the first instance with the default.
 */
public static String dateFormat="dd/MM/yyyy";
public JFrame frame;

/**
 * The seven positional launch arguments, args[0] to args[6], which Ok forwards unchanged as par[0]
 * to par[6]; p_poduzece and p_godina must parse as int or the constructor throws
 * NumberFormatException.
 */
public String p_poduzece = "0";
public String p_nivo = "0";
public String p_skladiste = "0";
public String p_trgovina = "0";
public String p_godina = "0";
public String p_status = "0";
public String p_operater = "";
/**
 * Rebuilt on each Ok click; empty when no sort box is ticked, otherwise each ticked box adds a
 * comma-prefixed column, so it always starts with a comma.
 */
public String w_filter = "";

/**
 * Red status label on the form; Ok sets it to the converted empty text after the report call
 * returns.
 */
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

public JFormattedTextField w_trgod;
public JFormattedTextField w_trgdo;
public JFormattedTextField w_brdost;
public JFormattedTextField w_brrac;

public Tpartner_Combo Csifpartod;
public Tpartner_Combo Csifpartdo;
public Tvrprom_Combo1 Csifpromod;
public Tvrprom_Combo1 Csifpromdo;

public JCheckBox b_brdost;
public JCheckBox b_datdost;
public JCheckBox b_bropri;
public JCheckBox b_datpri;
public JCheckBox b_sifpart;
public JCheckBox b_sifprom;

/**
 * Reads the seven arguments and the settings, creates every input with defaults that cover the
 * widest ranges, wires the buttons and lays the controls out with XmFormLayout. args needs at
 * least seven entries, or an ArrayIndexOutOfBoundsException is thrown before the window exists.
 */
public Mp27p05(String[] args) {
    //...Create the GUI and put it in the window...
	super.setTitle("Rekapitulacija primki po vrstama prometa - po trgovinama");

	p_poduzece = args[0]; 
	p_nivo = args[1]; 
	p_skladiste = args[2]; 
	p_trgovina = args[3]; 
	p_godina = args[4]; 
	p_status = args[5]; 
	p_operater = args[6];
			
	// A settings load failure is only printed, so construction goes on to read opcije.
	try {
	    IniXml.IniXml();
		}
	catch ( Exception ep ) {
	    ep.printStackTrace();
	    }	
	
	helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");      
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
 
	// Integer-only patterns with no grouping, so the fields show plain digits such as 999999.
	DecimalFormat f_bropri = new DecimalFormat("#####0");
	DecimalFormat f_sifpart = new DecimalFormat("#######0");
	DecimalFormat f_sifprom = new DecimalFormat("###0");
			
	w_sifpartod  = new JFormattedTextField(f_sifpart);
	w_sifpartdo  = new JFormattedTextField(f_sifpart);
	w_sifpromod  = new JFormattedTextField(f_sifprom);
	w_sifpromdo  = new JFormattedTextField(f_sifprom);
	w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_bropriod  = new JFormattedTextField(f_bropri);
	w_broprido  = new JFormattedTextField(f_bropri);
	b_brdost= new JCheckBox();
	b_datdost= new JCheckBox();
	b_bropri= new JCheckBox();
	b_datpri= new JCheckBox();
	b_sifpart= new JCheckBox();
	b_sifprom= new JCheckBox();

	// Defaults span the whole allowed range: partners 0 to 99999999, trade types 0 to 9999,
	// receipts 0 to 999999.
	w_sifpartod.setValue(new Integer(0));
	w_sifpartdo.setValue(new Integer(99999999));
	w_sifpromod.setValue(new Integer(0));
	w_sifpromdo.setValue(new Integer(9999));
	// Both dates start as today; the start date is replaced just below.
	w_datumod.setValue(new Date());
	w_datumdo.setValue(new Date());
	w_bropriod.setValue(new Integer(0));
	w_broprido.setValue(new Integer(999999));
	
	// start date defaults to 1 January of the working year
	w_datumdo.setValue(new Date());
	// Starts from today's date and time and then sets only day 1, month 0 and the year p_godina. A
	// p_godina of N therefore gives 1 January of year N at the current time of day, and a
	// non-numeric year throws here.
	GregorianCalendar dod = new GregorianCalendar();
	dod.setTime((Date)w_datumdo.getValue());
	dod.set(GregorianCalendar.DATE, 1);
	dod.set(GregorianCalendar.MONTH, 0);
	dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
	java.util.Date odset = new Date();
	odset.setTime(dod.getTimeInMillis());
	w_datumod.setValue(odset);
	
	// Each lookup combo is bound to its code field and given the company from args[0].
	Csifpartod = new Tpartner_Combo(w_sifpartod, 15, args[0]); 
	Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, args[0]); 
	Csifpromod = new Tvrprom_Combo1(w_sifpromod, 15, args[0]);
	Csifpromdo = new Tvrprom_Combo1(w_sifpromdo, 15, args[0]);
	
    JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
    JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
    JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od primke "));
    JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
    JLabel bl_brdost = new JLabel(Fun.Convert("Sort po broju dostavnice  "));
    JLabel bl_datdost =new JLabel(Fun.Convert("Sort po datumu dostavnice "));
    JLabel bl_bropri =new JLabel(Fun.Convert("Sort po broju primke      "));
    JLabel bl_datpri =new JLabel(Fun.Convert("Sort po datumu primke     "));
    JLabel bl_sifpart =new JLabel(Fun.Convert("Sort po partneru          "));
    JLabel bl_sifprom =new JLabel(Fun.Convert("Sort po vrsti prometa     "));
       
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
	// Only the receipt-number sort starts ticked, so an untouched form sends ",t1.bropri" as the
	// sort list.
	b_brdost.setSelected(false);
	b_datdost.setSelected(false);
	b_bropri.setSelected(true);
	b_datpri.setSelected(false);
	b_sifpart.setSelected(false);
	b_sifprom.setSelected(false);

    // Shop range fields hold Double values but use an integer pattern, so 0.0 and 9999 appear as 0
    // and 9999.
    DecimalFormat f_siftrg = new DecimalFormat("###0");
    w_trgod = new JFormattedTextField(f_siftrg);
    w_trgod.setValue(new Double(0.0));
    JLabel l_trgod = new JLabel(Fun.Convert("Od trgovine"));
    w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
    w_trgod.setColumns(3);
	// Shop combos take the company as an int, so p_poduzece must be numeric here.
	Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod, 15, Integer.parseInt(p_poduzece)); 

    w_trgdo = new JFormattedTextField(f_siftrg);
    w_trgdo.setValue(new Double(9999));
    JLabel l_trgdo = new JLabel(Fun.Convert("do"));
    w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
    w_trgdo.setColumns(3);
	Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo, 15, Integer.parseInt(p_poduzece)); 

    // A mask of 15 '*' characters accepts any character in each of 15 positions. If creating it
    // throws, the exception is dropped and f_dost stays null.
    MaskFormatter f_dost = null;
    try {
    	f_dost = new MaskFormatter("***************");
    	} catch(Exception e1){} //ignore
    // With a MaskFormatter, getText returns the full 15-position mask with unfilled places holding
    // the placeholder character, a space by default, so short entries reach par[18] padded.
    w_brdost = new JFormattedTextField(f_dost);
    w_brdost.setValue(new String(""));
    JLabel l_brdost = new JLabel(Fun.Convert("Dostavnica"));
    w_brdost.setHorizontalAlignment(SwingConstants.LEFT);
    w_brdost.setColumns(10);
    
    w_brrac = new JFormattedTextField(f_dost);
    w_brrac.setValue(new String(""));
    JLabel l_brrac = new JLabel(Fun.Convert("Račun"));
    w_brrac.setHorizontalAlignment(SwingConstants.LEFT);
    w_brrac.setColumns(10);

	poruka = new JLabel("                                      ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);	 
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	JPanel por = new JPanel();
	por.setLayout(new GridLayout());
	por.add(poruka);
    // Fixes the message strip at 590 by 20 pixels so the layout can centre it above the buttons.
    por.setPreferredSize(new Dimension(590,20));
 		
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

	// Alt+O presses Ok and Alt+H presses help.
	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_O);
	whelp.setMnemonic(KeyEvent.VK_H);

	 // Ok: builds the sort list, packs all parameters as text and runs the report synchronously on
	 // the event thread.
	 wok.addActionListener( new ActionListener() {
	        public void actionPerformed( ActionEvent e) {
	        	// build the sort column list from the selected checkboxes
	        	w_filter = "";
	        	// Columns are appended in this fixed order no matter which box was ticked first;
	        	// ticking partner and receipt number gives ",t1.bropri,t2.sifpart".
	        	if (b_brdost.isSelected()){ w_filter = w_filter + ",t2.brdost" ;}
	        	if (b_datdost.isSelected()){ w_filter = w_filter + ",t2.datdost" ;}
	        	if (b_bropri.isSelected()){ w_filter = w_filter + ",t1.bropri" ;}
	        	if (b_datpri.isSelected()){ w_filter = w_filter + ",t1.datpri" ;}
	        	if (b_sifpart.isSelected()){ w_filter = w_filter + ",t2.sifpart" ;}
	        	if (b_sifprom.isSelected()){ w_filter = w_filter + ",t2.sifprom" ;}
	            // Twenty-six empty slots; indices 0 to 19 are filled below and 20 to 25 are passed
	            // as empty strings.
	            String[] par = new String[] {"","","","","","","","","","","","","","","","","","","","","","","","","",""};
	        	par[0] = p_poduzece;
	        	par[1] = p_nivo;
	        	par[2] = p_skladiste;
	        	par[3] = p_trgovina;
	        	par[4] = p_godina;
	        	par[5] = p_status;
	        	par[6] = "Mp27p01_1";	        	
	      	    try {
	        	par[6] = p_operater;
	        	// Fields are read with getText, so values arrive as displayed text rather than
	        	// parsed numbers.
	        	par[7] = w_sifpartod.getText();
	        	par[8] = w_sifpartdo.getText();    	    	
	        	par[9] = w_sifpromod.getText();
	        	par[10] = w_sifpromdo.getText();
	        	// Dates are passed as text in the dateFormat pattern this instance was built with,
	        	// not as Date objects.
	        	par[11] = w_datumod.getText();            	
	        	par[12] = w_datumdo.getText();
	        	par[13] = w_bropriod.getText();
	        	par[14] = w_broprido.getText();
	        	par[15] = w_filter;
	        	par[16] = w_trgod.getText();
	        	par[17] = w_trgdo.getText();
	        	par[18] = w_brdost.getText();
	        	par[19] = w_brrac.getText();
	    		// Calls Mp27p05_1.main through a new instance; any exception it throws is caught
	    		// below and only printed.
	    		Mp27p05_1 myprg = new Mp27p05_1();   
	    		myprg.main(par);

	        	    			// Reached only if the report call returned without throwing.
	        	    			poruka.setForeground(Color.red);
	        	    			poruka.setText(Fun.Convert(""));
	        	    		}
	    		catch  (Exception ep) {
	    			ep.printStackTrace();
	                }

	        } // end ActionPerformed
	    }
	    );     

     wcancel.addActionListener( new ActionListener() {
        public void actionPerformed( ActionEvent e) {
        }
    } );
     
     whelp.addActionListener(new ActionListener() {
    	    public void actionPerformed( ActionEvent A) {           
    	    	// The help path is built at click time, so it reflects helpDirectory as it stands
    	    	// then; Fun.run receives a one-element array holding that path, and its failures
    	    	// are only printed.
    	    	String[] ppp = new String[] {  helpDirectory + "/" + w_prghelp + ".pdf"   };  
    			try {
    				Fun.run(ppp); 
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    	     }
        } 
    );

	  JPanel textControlsPane = new JPanel();

	    // Each string pins one edge of a named component to the form or another component. The
	    // names must equal the keys passed to add below, or the rule matches nothing. Rows step
	    // down by bottom+15, checkbox rows by bottom+10. Columns start at left+10, 100, 190, 410,
	    // 450 and 560, and combos are 200 pixels wide.
	    String constraints[] = {
	         "w_datumodLabel.top=form.top+30"
	        ,"w_datumodLabel.left=form.left+10"
	        ,"w_datumod.top=w_datumodLabel.top"
	        ,"w_datumod.left=form.left+100" 
	        ,"w_datumdoLabel.top=w_datumodLabel.top"
	        ,"w_datumdoLabel.left=form.left+410" 
	        ,"w_datumdo.top=w_datumodLabel.top"
	        ,"w_datumdo.left=form.left+450" 
	        ,"l_trgod.top=w_datumodLabel.bottom+15"
	        ,"l_trgod.left=form.left+10"
	        ,"w_trgod.top=l_trgod.top"
	        ,"w_trgod.left=form.left+100" 
	        ,"Ctrgod.top=l_trgod.top"
	        ,"Ctrgod.left=form.left+190" 
	        ,"Ctrgod.right=Ctrgod.left+200" 	
	        ,"l_trgdo.top=l_trgod.top"
	        ,"l_trgdo.left=form.left+410" 
	        ,"w_trgdo.top=l_trgdo.top"
	        ,"w_trgdo.left=form.left+450" 
	        ,"Ctrgdo.top=l_trgdo.top"
	        ,"Ctrgdo.left=form.left+560" 
	        ,"Ctrgdo.right=Ctrgdo.left+200" 	
	        ,"w_sifpartodLabel.top=l_trgdo.bottom+15"
	        ,"w_sifpartodLabel.left=form.left+10"
	        ,"w_sifpartod.top=w_sifpartodLabel.top"
	        ,"w_sifpartod.left=form.left+100"	        	        	        	        
	        ,"Csifpartod.top=w_sifpartodLabel.top"
	        ,"Csifpartod.left=form.left+190" 
	        ,"Csifpartod.right=Csifpartod.left+200" 	        
	        ,"w_sifpartdoLabel.top=w_sifpartodLabel.top"
	        ,"w_sifpartdoLabel.left=form.left+410" 
	        ,"w_sifpartdo.top=w_sifpartodLabel.top"
	        ,"w_sifpartdo.left=form.left+450" 
	        ,"Csifpartdo.top=w_sifpartodLabel.top"
	        ,"Csifpartdo.left=form.left+560" 
	        ,"Csifpartdo.right=Csifpartdo.left+200" 	
	        ,"w_sifpromodLabel.top=w_sifpartodLabel.bottom+15"
	        ,"w_sifpromodLabel.left=form.left+10" 
	        ,"w_sifpromod.top=w_sifpromodLabel.top"
	        ,"w_sifpromod.left=form.left+100" 
	        ,"Csifpromod.top=w_sifpromodLabel.top"
	        ,"Csifpromod.left=form.left+190" 
	        ,"Csifpromod.right=Csifpromod.left+200" 
	        ,"w_sifpromdoLabel.top=w_sifpromodLabel.top" 
	        ,"w_sifpromdoLabel.left=form.left+410" 
	        ,"w_sifpromdo.top=w_sifpromodLabel.top" 
	        ,"w_sifpromdo.left=form.left+450"
	        ,"Csifpromdo.top=w_sifpromodLabel.top"
	        ,"Csifpromdo.left=form.left+560" 
	        ,"Csifpromdo.right=Csifpromdo.left+200" 	        
	        ,"w_bropriodLabel.top=w_sifpromodLabel.bottom+15"
	        ,"w_bropriodLabel.left=form.left+10"
	        ,"w_bropriod.top=w_bropriodLabel.top"
	        ,"w_bropriod.left=form.left+100" 
	        ,"w_bropridoLabel.top=w_bropriodLabel.top" 
	        ,"w_bropridoLabel.left=form.left+410" 
	        ,"w_broprido.top=w_bropriodLabel.top" 
	        ,"w_broprido.left=form.left+450"
	        ,"l_brdost.top=w_bropriodLabel.bottom+15"
	        ,"l_brdost.left=form.left+10"
	        ,"w_brdost.top=l_brdost.top"
	        ,"w_brdost.left=form.left+100" 
	        ,"l_brrac.top=l_brdost.bottom+15"
	        ,"l_brrac.left=form.left+10"
	        ,"w_brrac.top=l_brrac.top"
	        ,"w_brrac.left=form.left+100" 	        
	        ,"bl_brdost.top=l_brrac.bottom+15" 
	        ,"bl_brdost.left=form.left+10" 
	        ,"b_brdost.top=bl_brdost.top"
	        ,"b_brdost.left=form.left+190" 
	        ,"bl_bropri.top=bl_brdost.bottom+10" 
	        ,"bl_bropri.left=form.left+10" 
	        ,"b_bropri.top=bl_bropri.top"
	        ,"b_bropri.left=form.left+190" 
	        ,"bl_datpri.top=bl_bropri.bottom+10" 
	        ,"bl_datpri.left=form.left+10" 
	        ,"b_datpri.top=bl_datpri.top"
	        ,"b_datpri.left=form.left+190" 
	        ,"bl_sifpart.top=bl_datpri.bottom+10" 
	        ,"bl_sifpart.left=form.left+10" 
	        ,"b_sifpart.top=bl_sifpart.top"
	        ,"b_sifpart.left=form.left+190" 
	        ,"bl_sifprom.top=bl_sifpart.bottom+10" 
	        ,"bl_sifprom.left=form.left+10" 
	        ,"b_sifprom.top=bl_sifprom.top"
	        ,"b_sifprom.left=form.left+190" 
	        ,"por.bottom=form.bottom-50"
	        ,"por.hcenter=form.hcenter" 
	        ,"wok.bottom=form.bottom-8"
	        ,"wok.left=form.left+300" 
	        ,"whelp.bottom=wok.bottom"
	        ,"whelp.top=wok.top" 
	        ,"whelp.left=wok.right+10" 	        
	        ,"wcancel.bottom=whelp.bottom"
	        ,"wcancel.top=whelp.top" 
	        ,"wcancel.left=whelp.right+4" 
	      		       	
               };
	     
	    // The layout resolves the constraint strings against the names given to add; debug output
	    // is off.
	    XmFormLayout mfm = new XmFormLayout(constraints);
	    mfm.setDebug(false);
	    textControlsPane.setLayout(mfm);
	    // Only a preferred size; main_1 sets the frame itself to 800 by 500.
	    textControlsPane.setPreferredSize(new Dimension(300, 300));
	    textControlsPane.add("w_datumodLabel", w_datumodLabel);
	    textControlsPane.add("w_datumod", w_datumod);
	    textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
	    textControlsPane.add("w_datumdo", w_datumdo);
	    textControlsPane.add("l_trgod", l_trgod);
	    textControlsPane.add("w_trgod", w_trgod);
	    textControlsPane.add("Ctrgod", Ctrgod);	    
	    textControlsPane.add("l_trgdo", l_trgdo);
	    textControlsPane.add("w_trgdo", w_trgdo);
	    textControlsPane.add("Ctrgdo", Ctrgdo);	            
	    textControlsPane.add("w_sifpartodLabel", w_sifpartodLabel);
	    textControlsPane.add("w_sifpartod", w_sifpartod);
	    textControlsPane.add("Csifpartod", Csifpartod);
	    textControlsPane.add("w_sifpartdoLabel", w_sifpartdoLabel);
	    textControlsPane.add("w_sifpartdo", w_sifpartdo);
	    textControlsPane.add("Csifpartdo", Csifpartdo);
	    textControlsPane.add("w_sifpromodLabel", w_sifpromodLabel);
	    textControlsPane.add("w_sifpromod", w_sifpromod);
	    textControlsPane.add("Csifpromod", Csifpromod);
	    textControlsPane.add("w_sifpromdoLabel", w_sifpromdoLabel);
	    textControlsPane.add("w_sifpromdo", w_sifpromdo);
	    textControlsPane.add("Csifpromdo", Csifpromdo);	    
	    textControlsPane.add("w_bropriodLabel", w_bropriodLabel);
	    textControlsPane.add("w_bropriod", w_bropriod);
	    textControlsPane.add("w_bropridoLabel", w_bropridoLabel);
	    textControlsPane.add("w_broprido", w_broprido);
	    textControlsPane.add("l_brdost", l_brdost);
	    textControlsPane.add("w_brdost", w_brdost);
	    textControlsPane.add("l_brrac", l_brrac);
	    textControlsPane.add("w_brrac", w_brrac);
	    textControlsPane.add("bl_brdost", bl_brdost);
	    textControlsPane.add("b_brdost", b_brdost);
	    textControlsPane.add("bl_bropri", bl_bropri);
	    textControlsPane.add("b_bropri", b_bropri);
	    textControlsPane.add("bl_datpri", bl_datpri);
	    textControlsPane.add("b_datpri", b_datpri);
	    textControlsPane.add("bl_sifpart", bl_sifpart);
	    textControlsPane.add("b_sifpart", b_sifpart);
	    textControlsPane.add("bl_sifprom", bl_sifprom);
	    textControlsPane.add("b_sifprom", b_sifprom);
	    textControlsPane.add("por", por);
	    textControlsPane.add("wok", wok);
	    textControlsPane.add("wcancel", wcancel);
	    textControlsPane.add("whelp", whelp);
	    
	    // The constraint panel becomes the whole window content, so nothing else is shown in the
	    // frame.
	    setContentPane(textControlsPane);

    }
    		
	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners, and
	 * this instance is never registered as a listener.
	 */
	public void actionPerformed(ActionEvent e) {		
	}

/**
 * Stores the arguments, reloads settings including the date pattern, opens the database
 * connection, then builds, wires, sizes and shows the visible frame. Uses the same seven-argument
 * layout as the constructor.
 */
public void main_1(String[] args) {
	
	p_poduzece = args[0]; 
	p_nivo = args[1]; 
	p_skladiste = args[2]; 
	p_trgovina = args[3]; 
	p_godina = args[4]; 
	p_status = args[5]; 
	p_operater = args[6];
	
    // Only frames created after this call get decorated borders, so it must run before the frame
    // below is built.
    JFrame.setDefaultLookAndFeelDecorated(true);

    	try {
    	    IniXml.IniXml();
    		}
    	catch ( Exception ep ) {
    	    ep.printStackTrace();
    	    }	
    	
  	helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");      
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    // The date pattern is read here, after main has already built one instance, so only frames
    // built from now on use the configured pattern.
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

	// Loads the driver class by name and connects; any failure is printed and con stays null.
	try {
	    String  databaseDriverName = dbDriver;
	    Class.forName(databaseDriverName).newInstance();
	    con =
	      DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}

	// The shown frame is a new instance built from the same args; it reads the static dateFormat
	// just set above.
	frame = new Mp27p05(args);
	
    // Closing the window closes con; if con is null or closing fails, the exception is caught and
    // printed.
    frame.addWindowListener(new WindowAdapter() {    
        @Override
        public void windowClosing(WindowEvent e) {
	try {
	    con.close();
	} catch (Exception sqle) {
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}
    }
    });
    // Sizes the frame to 800 by 500, centres it with Fun.center and makes it visible.
    frame.setSize(800,500);
    Fun.center(frame);
    frame.setVisible(true);

}


/*--- Main method------------------------------------------------------- */

public static void main(String[] args)  {
	// Entry point: expects the seven positional arguments, builds an instance from them and then
	// calls main_1 on it.
	Mp27p05 m = new Mp27p05(args);
	m.main_1(args);
}

}

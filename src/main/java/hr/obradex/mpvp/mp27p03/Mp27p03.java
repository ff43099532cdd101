/*
 * Shows a filter window for a receipt-control report and hands the chosen ranges to Mp27p03_1 when
 * Ok is pressed. The constructor reads settings from IniXml.opcije, builds the formatted fields
 * and partner and traffic-type popups, and lays them out in a grid. Ok copies the seven launch
 * arguments and the field texts into a positional string array for Mp27p03_1.main. The static main
 * builds one instance and calls its main_1, which loads settings, opens the JDBC connection, and
 * then builds and shows a second instance. The connection belongs to the first instance and is
 * closed when the shown window closes.
 */
package hr.obradex.mpvp.mp27p03;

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
import java.text.SimpleDateFormat;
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

public class Mp27p03 extends  MyJFrame implements ActionListener {
	
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp="Mp27p03";
	
	
	/**
	 * Each setting below stays "N/A" if the key is missing from IniXml.opcije.
	 */
	public String helpDirectory="";
	public String databaseDirectory="";
	/**
	 * Built as pdfDirectory + naziv_cjenika + ".pdf" with no separator added, so pdfDirectory must
	 * end with one to point inside that folder.
	 */
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	
	public String 	dbDriver		= "";
	public String 	dbUrl			= "";
	public String  	dbUser			= "";
	public String  	dbPassword		= "";
	/**
	 * Opened only in main_1; it stays null if the driver load or connect fails.
	 */
	public Connection con;
	
	public String naziv_cjenika    		   	="kontrola primki";
	
	/**
	 * Static, so main_1 overwrites it for every instance; only frames built after main_1 runs use
	 * the configured pattern.
	 */
	public static String dateFormat  ="dd/MM/yyyy";	
	public JFrame frame;
	
	/**
	 * Copies of launch arguments 0 to 6, passed on unchanged as par[0] to par[6].
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";	
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	/**
	 * Reset to "" on each Ok press and sent as par[15], so the receiver always gets an empty
	 * string.
	 */
	public String w_filter="";



    
    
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

    
	public Tpartner_Combo  Csifpartod;        //POPUP  
	public Tpartner_Combo  Csifpartdo;        //POPUP  

	public Tvrprom_Combo1  Csifpromod;        //POPUP  
	public Tvrprom_Combo1  Csifpromdo;        //POPUP  

	
	public JCheckBox b_brdost;
	public JCheckBox b_datdost;
	public JCheckBox b_bropri;
	public JCheckBox b_datpri;
	public JCheckBox b_sifpart;
	public JCheckBox b_sifprom;
	public JCheckBox b_update;

	
    /**
     * Needs args with at least seven elements, or the copies below throw
     * ArrayIndexOutOfBoundsException.
     */
    public Mp27p03(String [] args) {
     
        //Set the window title   
    	super.setTitle("Kontrola primki MP - VP");
    	p_poduzece    	= args[0];
    	p_nivo         	= args[1];
    	p_skladiste     = args[2] ;		
    	p_trgovina      = args[3] ;
    	p_godina        = args[4] ;
    	p_status        = args[5] ;
    	p_operater      = args[6] ;
    	
          // A settings load failure is only printed, and the lookups below still run against
          // IniXml.opcije.
          try {
              IniXml.IniXml();
           } catch(Exception ep) {
              ep.printStackTrace();
           }
           helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
           databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
           pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
           acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
	
          dbDriver     		 = IniXml.opcije.get("dbDriver", "N/A");
          dbUrl        		 = IniXml.opcije.get("dbUrl", "N/A");
          dbUser       		 = IniXml.opcije.get("dbUser", "N/A");
          dbPassword   		 = IniXml.opcije.get("dbPassword", "N/A");
          

        sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf"; 
 
        // None of these patterns has a grouping separator, so getText returns plain digits, e.g.
        // 999999 rather than 999,999, which is the form Mp27p03_1 receives.
        DecimalFormat f_bropri = new DecimalFormat("#####0");
        DecimalFormat f_sifpart = new DecimalFormat("#######0");
        DecimalFormat f_sifprom = new DecimalFormat("###0");
          
        w_sifpartod = new JFormattedTextField( f_sifpart );
        w_sifpartdo = new JFormattedTextField( f_sifpart );
        w_sifpromod = new JFormattedTextField( f_sifprom );
        w_sifpromdo = new JFormattedTextField( f_sifprom );
        
        w_datumod	= new JFormattedTextField( new SimpleDateFormat(dateFormat) );
        w_datumdo	= new JFormattedTextField( new SimpleDateFormat(dateFormat) );
        w_bropriod	= new JFormattedTextField( f_bropri );
        w_broprido	= new JFormattedTextField( f_bropri );

        b_brdost	= new JCheckBox();
        b_datdost	= new JCheckBox();
        b_bropri	= new JCheckBox();
        b_datpri	= new JCheckBox();
        b_sifpart	= new JCheckBox();
        b_sifprom	= new JCheckBox();
        b_update	= new JCheckBox();

        // The defaults span the whole range each field's pattern shows, so an untouched form
        // selects every partner, traffic type and receipt number.
        w_sifpartod.setValue(new Integer(0));
        w_sifpartdo.setValue(new Integer(99999999));
        w_sifpromod.setValue(new Integer(0));
        w_sifpromdo.setValue(new Integer(9999));
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
        w_bropriod.setValue(new Integer(0));
        w_broprido.setValue(new Integer(999999));
        
        w_datumdo.setValue(new Date());
        

        // start date: 1 January of the selected year
        GregorianCalendar dod= new GregorianCalendar();
        // Starts from the date in w_datumdo, so the clock time of day carries over into the start
        // date.
        dod.setTime((Date)w_datumdo.getValue());
        dod.set(Calendar.DATE,1);
        dod.set(Calendar.MONTH,0);
	    // A non-numeric p_godina throws NumberFormatException here and aborts construction.
	    dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
        Date odset=new Date();
        odset.setTime(dod.getTimeInMillis());
     
        w_datumod.setValue(odset);
        
   
        // Each popup gets the text field it fills and args[0], and is placed next to that field in
        // the grid.
        Csifpartod=new Tpartner_Combo(w_sifpartod, 15, args[0]); //POPUP
        Csifpartdo=new Tpartner_Combo(w_sifpartdo, 15, args[0]); //POPUP

        Csifpromod=new Tvrprom_Combo1(w_sifpromod, 15, args[0]); //POPUP
        Csifpromdo=new Tvrprom_Combo1(w_sifpromdo, 15, args[0]); //POPUP

		
		JLabel w_sifpartodLabel =new JLabel(Fun.Convert("Od partnera ")); 
		JLabel w_sifpartdoLabel =new JLabel(Fun.Convert("do ")); 
		JLabel w_sifpromodLabel =new JLabel(Fun.Convert("Od vr.prom  ")); 
		JLabel w_sifpromdoLabel =new JLabel(Fun.Convert("do ")); 
		JLabel w_datumodLabel	=new JLabel(Fun.Convert("Od datuma ")); 
		JLabel w_datumdoLabel	=new JLabel(Fun.Convert("do ")); 
		JLabel w_bropriodLabel	=new JLabel(Fun.Convert("Od primke ")); 
		JLabel w_bropridoLabel	=new JLabel(Fun.Convert("do ")); 
		
		JLabel bl_brdost =new JLabel(Fun.Convert("Sort po broju dostavnice  ")); 
		JLabel bl_datdost =new JLabel(Fun.Convert("Sort po datumu dostavnice ")); 
		JLabel bl_bropri  =new JLabel(Fun.Convert("Sort po broju primke      ")); 
		JLabel bl_datpri  =new JLabel(Fun.Convert("Sort po datumu primke     ")); 
		JLabel bl_sifpart =new JLabel(Fun.Convert("Sort po partneru          ")); 
		JLabel bl_sifprom =new JLabel(Fun.Convert("Sort po vrsti prometa     ")); 
		JLabel bl_update  =new JLabel(Fun.Convert("Napraviti ispravak VP-MP ?")); 
		 
		// The update row is drawn in red because checking it sends par[16]="1" and adds the
		// same-type check on Ok.
		bl_update.setForeground(Color.red);
		b_update.setForeground(Color.red);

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
		bl_update.setLabelFor(b_update);
 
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
		b_update.setToolTipText(Fun.Convert("Da li da ispravi eventualne razlike VP MP"));		
		
		// Widths follow the field patterns: 5 columns for partner and receipt numbers, 3 for
		// traffic types, 6 for dates.
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
   		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
   		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		
		b_brdost.setSelected(false);
		b_datdost.setSelected(false);
		// Of the sort options, only receipt number starts selected.
		b_bropri.setSelected(true);
		b_datpri.setSelected(false);
		b_sifpart.setSelected(false);
		b_sifprom.setSelected(false);
		b_update.setSelected(false);
		
		// Status line for messages from Ok; the blank text reserves its width in the layout.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every cell; GridBagLayout.setConstraints stores a
		// copy, so changing c afterwards does not move cells already placed.
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left=5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;       //reset to default
		c.weightx = 0.0;                        //reset to default
		c.weighty = 0.0;                        //reset to default

 		// Grid columns: 0 and 3 hold the "from" and "to" labels, 1 and 4 the fields, 2 and 5 the
 		// popups; rows 1 to 4 hold dates, partners, traffic types and receipts.
 		c.gridx = 0; c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		
 		c.gridx = 1; c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

 		c.gridx = 3; c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		
 		c.gridx = 4; c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

 		c.gridx = 0; c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_sifpartodLabel, c);
		textControlsPane.add(w_sifpartodLabel);

		c.gridx = 1; c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_sifpartod, c);
		textControlsPane.add(w_sifpartod);

		c.gridx = 2; c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);

		c.gridx = 3; c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel);

		c.gridx = 4; c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo);

		c.gridx = 5; c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);

 		c.gridx = 0; c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);

		c.gridx = 1; c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);

		c.gridx = 2; c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);

		c.gridx = 3; c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);

		c.gridx = 4; c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);

		c.gridx = 5; c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);

		c.gridx = 0; c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);
		
		c.gridx = 1; c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);
		
 		c.gridx = 3; c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel);
		
		c.gridx = 4; c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_broprido, c);
		textControlsPane.add(w_broprido);

        //Last thing: put everything into a pane.
        c.gridwidth = GridBagConstraints.REMAINDER;   //last
        c.anchor = GridBagConstraints.CENTER;
 		c.gridx = 0; c.gridy = 12;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// The update label spans columns 0 and 1, so its checkbox goes in column 2; gridwidth is
		// set back to 1 for that.
		c.gridwidth = 2; c.anchor = GridBagConstraints.WEST;
		c.gridx = 0; c.gridy = 5; gridbag.setConstraints(bl_update, c); textControlsPane.add(bl_update);
		c.gridwidth = 1; c.gridx = 2; gridbag.setConstraints(b_update, c); textControlsPane.add(b_update);
		 
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""),
		BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane=new JPanel();
		BoxLayout leftBox=new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Button bar; only Ok and help are added to it.
		JPanel p = new JPanel();
		JButton wok 	= new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp	= new JButton(Fun.Convert("Pomo}"));
		
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		// Builds a 20-slot string array: 0 to 6 are the launch arguments, with par[6] ending up as
		// the operator; 7 to 14 are the field texts; 15 is the filter; 16 is the update flag; 17
		// to 19 stay "".
		wok.addActionListener(new ActionListener() {
	          	public void actionPerformed(ActionEvent e) { 
                    w_filter="";
                    String [] par = {"","","","","","","","","","","","","","","","","","","",""};
                    par[0]=p_poduzece;
                    par[1]=p_nivo;
                    par[2]=p_skladiste;
                    par[3]=p_trgovina;
                    par[4]=p_godina;
                    par[5]=p_status;
                    par[6]="Mp27p03_1";
                    
                  try { 
                    par[6]=p_operater; 
                    par[7]=w_sifpartod.getText(); 
                    par[8]=w_sifpartdo.getText(); 
                    par[9]=w_sifpromod.getText(); 
                    par[10]=w_sifpromdo.getText(); 
                    // getText gives the date as formatted by dateFormat, e.g. "01/03/2020" with
                    // the default pattern, not a Date object.
                    par[11]=w_datumod.getText(); 
                    par[12]=w_datumdo.getText(); 
                    par[13]=w_bropriod.getText(); 
                    par[14]=w_broprido.getText(); 
                    par[15]=w_filter;
 
                    // The flag is "1" only when the update box is checked, otherwise "0".
                    par[16]="0";
                    if(b_update.isSelected() ){par[16]="1";}
                  
                    // With update checked, the report runs only if the from and to traffic-type
                    // texts are identical: "12" and "12" run, while "12" and "13" show the red
                    // warning and call nothing.
                    if(b_update.isSelected() ){
                    if(w_sifpromod.getText().compareTo(w_sifpromdo.getText())==0){ 

                        Mp27p03_1	myprg=new Mp27p03_1();
                        myprg.main(par);
                        poruka.setForeground(Color.red);
                        // Clears any earlier warning after a run starts.
                        poruka.setText(Fun.Convert(""));
                        
                    }else{
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Vrste prometa moraju biti iste i mo\u017ee samo izdatnica iz VP_MP !!!"));
                    }    
                    
                    } else {
                        Mp27p03_1	myprg=new Mp27p03_1();
                        myprg.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                    }

                } catch(Exception ep) {
                    ep.printStackTrace();
                 }

 
            }});

	        wcancel.addActionListener(new ActionListener() {
		          	public void actionPerformed(ActionEvent e) { 
	                } } );
	        whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
                
                  // Fun.run receives a one-element array holding the help PDF path.
                  String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
                 try {
                         Fun.run(ppp);
                      } catch(Exception e2) {
                        e2.printStackTrace();
                 }
				}	} );		
				 
	   p.add(wok);
	   p.add(whelp);
	   BoxLayout leftBox1=new BoxLayout(p,BoxLayout.X_AXIS);
	    p.setLayout(leftBox1); 
		     
        JPanel contentPane =new JPanel();
 		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
 		contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(p);
		setContentPane(contentPane);              
    
	}
		
 
	/** Listen to the events. */
	public void actionPerformed(ActionEvent e) {
	}
	
   
	/**
	 * Runs the settings load again on this instance, opens the connection, then builds the window
	 * that is shown; it must run before the frame exists so the static dateFormat is set in time.
	 */
	public void main_1 (String [] args) {
		
		p_poduzece    	= args[0];
    	p_nivo         	= args[1];
    	p_skladiste     = args[2] ;		
    	p_trgovina      = args[3] ;
    	p_godina        = args[4] ;
    	p_status        = args[5] ;
    	p_operater      = args[6] ;
    	
		// Applies only to frames created after this call, which includes the frame built below.
		JFrame.setDefaultLookAndFeelDecorated(true);
        try {
             IniXml.IniXml();
        } catch(Exception ep) {
             ep.printStackTrace();
        }
        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
	
        dbDriver     = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl        = IniXml.opcije.get("dbUrl", "N/A");
        dbUser       = IniXml.opcije.get("dbUser", "N/A");
        dbPassword   = IniXml.opcije.get("dbPassword", "N/A");
		// The only place dateFormat is read from settings; the default matches the static initial
		// value.
		dateFormat   = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");	
		
		
        sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf"; 
 
        try { 
            String            databaseDriverName = dbDriver;
            // Loading the driver class registers it with DriverManager before getConnection; any
            // failure is printed and con stays null.
            Class.forName(databaseDriverName).newInstance();
            con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch(Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
        } 
        // A new instance whose constructor reads args again, so the shown window gets the same
        // parameters.
        frame = new Mp27p03(args);
  		// The listener's con is this instance's connection, not the new frame's, which never opens
  		// one.
  		frame.addWindowListener(new WindowAdapter() {
	          	@Override
	          	public void windowClosing(WindowEvent e) {
				     try {
	                        // If the connection never opened, the null con throws here and the
	                        // catch only prints it.
	                        con.close();
	                      } catch(Exception sqle) {
	                        sqle.printStackTrace();
	                           System.out.println(sqle.getMessage());
	                      } 
     	        }
	        } );
	        // Fixed size, then centered by Fun.center before being shown.
	        frame.setSize(800, 250);
	        Fun.center(frame);
	        frame.setVisible(true);
       
	 }

	
	/**
	 * The instance built here does the connecting in main_1; its own constructed window is never
	 * shown.
	 */
	public static void main (String [] args) {
	
        Mp27p03	m=new Mp27p03(args);
        m.main_1(args);
	                            
	}
    	
  
}

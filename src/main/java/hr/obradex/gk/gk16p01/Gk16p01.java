/*
 * Builds a Swing frame that collects a date range, partner, transaction-type and receipt-number
 * ranges, plus w_siftrg, w_rj, w_konto and w_oznaka values, and hands them as a string array to
 * Gk16p01_1.main. main creates one instance and calls main_1, which loads settings through IniXml,
 * opens the JDBC connection, then builds a second frame and copies the help directory and
 * connection into it. apply_konto8 runs only after that, so the tchk lookup can widen the konto
 * mask. Pressing Ok copies the seven launch arguments and the fields' displayed text into a
 * 27-slot array; Help opens a PDF through Fun.run.
 */
package hr.obradex.gk.gk16p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrprom_Combo;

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
import java.sql.ResultSet;
import java.sql.Statement;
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
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;


/**
 * Frame whose filter fields are public members: the Ok listener reads their text, and the p_
 * fields keep the launch context that is forwarded unchanged to Gk16p01_1.
 */
public class Gk16p01  extends MyJFrame implements ActionListener {
  
	/**
	 * Base name of the help PDF; the Help button builds helpDirectory + "/" + w_prghelp + ".pdf"
	 * from it.
	 */
	public String w_prghelp = "Gk16p01";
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
	    * JDBC connection opened in main_1 and copied into the displayed frame; read_chk needs it,
	    * and the window-closing handler closes it.
	    */
	   public Connection con; 
	   public String naziv_cjenika="Primke_mp_gk";
	public JFrame frame;
	/**
	 * Launch context taken from args[0] to args[6] in this order; each holds "0" (p_operater holds
	 * an empty string) until the constructor or main_1 overwrites it, and goes out as par[0] to
	 * par[6].
	 */
	public String  p_poduzece="0";
	public String  p_nivo="0";
	public String  p_skladiste="0";
	public String  p_trgovina="0";
	public String  p_godina="0";
	public String  p_status="0";
	public String  p_operater="";

	/**
	 * Reset to empty at the start of every Ok press and sent as par[15].
	 */
	public String w_filter="";
	   protected JLabel poruka;
	   public String werrmsg="";
	 
	   public JFormattedTextField w_sifpartod    ;
	   public JFormattedTextField w_sifpartdo    ;
	   public JFormattedTextField w_sifpromod;
	   public JFormattedTextField w_sifpromdo;
	   public JFormattedTextField w_datumod    ;
	   public JFormattedTextField w_datumdo    ;
	   public JFormattedTextField w_bropriod;
	   public JFormattedTextField w_broprido;
	   public JFormattedTextField w_siftrg;
	   public JFormattedTextField w_rj;
	   public JFormattedTextField w_konto;
	   public JFormattedTextField w_oznaka;

	   public Tpartner_Combo Csifpartod; 
	   public Tpartner_Combo Csifpartdo;
	   public Tvrprom_Combo Csifpromod;
	   public Tvrprom_Combo Csifpromdo;
	 
	   public  Torgjed_Combo Corgjed;
	   public Ttrgovine_Combo Csiftrg;
	   public Tkontpl_Combo Ckontpl;
	   
	 
	 public JCheckBox b_brdost=null;
	 public JCheckBox b_datdost=null;
	 public JCheckBox b_bropri=null;
	 public JCheckBox b_datpri=null;
	 public JCheckBox b_sifpart=null;
	  
	   public JCheckBox  b_sifprom=null;
	   /**
	    * Parsed from column 5 of the first matching tchk row. 0 keeps the 6-character konto mask,
	    * any other value selects 8 characters, and the value is passed as par[20].
	    */
	   public int w_konto8=0;

  /**
   * Needs at least seven arguments, with p_poduzece and p_godina numeric: it reads args[6] and
   * parses both, so shorter or non-numeric input throws before the frame is built.
   */
  public Gk16p01(String[] args)
     {
	      super.setTitle ("Usporedba primki MP => GK" );
	      
	      // con is not assigned yet at this point, so the query inside read_chk throws, the
	      // exception is swallowed and w_konto8 stays 0; main_1 applies the real setting later
	      // through apply_konto8.
	      read_chk();
	 p_poduzece = args[0];		 
	 p_nivo = args[1];
	 p_skladiste = args[2];
	 p_trgovina = args[3];
	 p_godina = args[4];
	 p_status = args[5]; 
	 p_operater = args[6]; 
	     
		      // None of these patterns uses a grouping separator, so getText yields plain digits
		      // such as 12345 rather than a grouped number.
		      DecimalFormat f_bropri=new DecimalFormat("#####0");
		      DecimalFormat f_sifpart=new DecimalFormat("#######0");
		      DecimalFormat f_sifprom=new DecimalFormat("###0");
		      SimpleDateFormat f_datum=new SimpleDateFormat("dd.MM.yyyy");
		      DecimalFormat f_rj=new DecimalFormat("###0");
		      DecimalFormat f_oznaka=new DecimalFormat("0");
		      MaskFormatter f_konto=null;
		  	    
		  		// konto has 8 characters when enabled in tchk, otherwise 6
		  		try {
		  			 // Each asterisk in a MaskFormatter accepts any character, so the mask fixes
		  			 // the konto length. Unfilled positions show the placeholder character (a
		  			 // space by default), and getText returns those positions too.
		  			 f_konto=new MaskFormatter("********");
		  			 if (w_konto8==0) {
		  				  f_konto=new MaskFormatter("******");
		  			 }	
		  		}	catch (Exception sqle) {System.out.println("greska mask formater za konto");}
		      
		      w_sifpartod=new JFormattedTextField(f_sifpart); 
		    w_sifpartdo=new JFormattedTextField(f_sifpart);
		    w_sifpromod=new JFormattedTextField(f_sifprom);
		    w_sifpromdo=new JFormattedTextField(f_sifprom);
		    w_datumod=new JFormattedTextField(f_datum);
		    w_datumdo=new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));

			  w_bropriod=new JFormattedTextField(f_bropri);
			 w_broprido=new JFormattedTextField(f_bropri);
			 w_siftrg=new JFormattedTextField(w_siftrg);
			 w_rj=new JFormattedTextField(f_rj);
			  
			  w_konto=new JFormattedTextField(f_konto);
			  w_oznaka=new JFormattedTextField(f_oznaka);
		    
		    
		    // The upper bounds start at 99999999, 9999 and 999999, so untouched partner, type and
		    // receipt ranges run from 0 up to those limits.
		    w_sifpartod.setValue(new Integer(0));
		    w_sifpartdo.setValue(new Integer(99999999)); 
		    w_sifpromod.setValue(new Integer(0));
		    w_sifpromdo.setValue(new Integer(9999));
		    w_datumod.setValue(new Date());
		    w_datumdo.setValue(new Date());
		    w_bropriod.setValue(new Integer(0));
		    w_broprido.setValue(new Integer(999999));
		    w_siftrg.setValue(new Integer(0));
		    w_rj.setValue(new Integer(0));
		    w_konto.setValue(new String(""));
		    w_oznaka.setValue(new Integer(0));
		    
		    // Sets the end date to today and moves the start date to day 1 of month 0 (January) in
		    // year p_godina, keeping the current time of day. The start date set a few lines above
		    // is replaced here.
		    w_datumdo.setValue(new Date());
		    GregorianCalendar dod=new GregorianCalendar(); 
		    dod.setTime((Date)w_datumdo.getValue());
		    dod.set(dod.DATE,1);
		    dod.set(dod.MONTH,0);
		    dod.set(dod.YEAR,(Integer.parseInt(p_godina)));
		    Date odset=new Date();
		    odset.setTime(dod.getTimeInMillis()); 
		    w_datumod.setValue(odset);
		          
		    // dodj. tekstualnog i numerickog polja 
		      Csifpartod=new Tpartner_Combo(w_sifpartod,15,args[0]); 
		      Csifpartdo=new Tpartner_Combo(w_sifpartdo,15,args[0]); 
		      Csifpromod=new Tvrprom_Combo(w_sifpromod,15,args[0]); 
		      Csifpromdo=new Tvrprom_Combo(w_sifpromdo,15,args[0]); 
		      // Ttrgovine_Combo receives p_poduzece parsed to an int, while the partner and type
		      // combos receive args[0] as text.
		      Csiftrg=new Ttrgovine_Combo(w_siftrg,25,Integer.parseInt(p_poduzece)); 
		      Corgjed=new Torgjed_Combo(w_rj,15,p_poduzece,50);
		      Ckontpl=new Tkontpl_Combo(w_konto,p_poduzece,p_godina,"2");
		    
     
      // definicija labela
      JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
      JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
      JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
      JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
      JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
      JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));

      JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od primke "));
      JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
      JLabel w_siftrgLabel = new JLabel(Fun.Convert("[ifra trgovine : "));
      JLabel w_rjLabel = new JLabel(Fun.Convert("Rj"));
      JLabel w_kontoLabel = new JLabel(Fun.Convert("Konto"));
      JLabel w_oznakaLabel = new JLabel(Fun.Convert("Oznaka"));
     
      w_sifpartodLabel.setLabelFor(w_sifpartod);
      w_sifpartdoLabel.setLabelFor(w_sifpartdo);
      w_sifpromodLabel.setLabelFor(w_sifpromod);
      w_sifpromdoLabel.setLabelFor(w_sifpromdo);
      w_datumodLabel.setLabelFor(w_datumod);
      w_datumdoLabel.setLabelFor(w_datumdo);
      w_bropriodLabel.setLabelFor(w_bropriod);
      w_bropridoLabel.setLabelFor(w_broprido);
      w_siftrgLabel.setLabelFor(w_siftrg);
      w_rjLabel.setLabelFor(w_rj);
      w_kontoLabel.setLabelFor(w_konto);
      w_oznakaLabel.setLabelFor(w_oznaka);
      
w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
w_rj.setToolTipText(Fun.Convert("Organizacijska jedinica koja odgovara trgovinai!"));
w_konto.setToolTipText(Fun.Convert("Konto"));

w_oznaka.setToolTipText(Fun.Convert("Oznaka 1-dugovno 2-potra\u017eno"));
      
      w_sifpartod.setColumns(5);
      w_sifpartdo.setColumns(5);
      w_sifpromod.setColumns(3);
      w_sifpromdo.setColumns(3);
      w_datumod.setColumns(6);
      w_datumdo.setColumns(6);
      w_bropriod.setColumns(5);
      w_broprido.setColumns(5);
      
      w_siftrg.setColumns(5);
      w_rj.setColumns(3);
      w_konto.setColumns(6);
      w_oznaka.setColumns(1);

      // Red message label centred under the fields. The run of spaces gives it width before any
      // message is set, and the Ok handler blanks it after Gk16p01_1.main returns.
      poruka=new JLabel("                                      ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0 // top
                                                      ,0 // left
                                                      ,0 // bottom
                                                      ,0));

      //Lay out the text controls and the labels.
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      // One constraints object is reused for every cell: anchor WEST, fill NONE and the insets
      // stay in force, and only gridx and gridy change before each add. Column 0 holds labels, 1
      // the "from" field, 2 its combo, 3 the "do" label, 4 the "to" field and 5 its combo. Rows 1
      // to 8 carry dates, partners, types, receipts, w_siftrg, w_rj, w_konto and w_oznaka.
      GridBagConstraints c = new GridBagConstraints();
      c.insets.left=5;
      c.insets.top=5;
      textControlsPane.setLayout(gridbag);

      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty=0.0;
       
      c.gridx = 0;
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
      
      c.gridx = 0;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_siftrgLabel, c);
      textControlsPane.add(w_siftrgLabel);
     
      c.gridx = 1;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_siftrg, c);
      textControlsPane.add(w_siftrg);
     
      //Csiftrg
      c.gridx = 2;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Csiftrg, c);
      textControlsPane.add(Csiftrg); 
      
      c.gridx = 0;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_rjLabel, c);
      textControlsPane.add(w_rjLabel);
     
      c.gridx = 1;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_rj, c);
      textControlsPane.add(w_rj);
     
      //Corgjed
      c.gridx = 2;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Corgjed, c);
      textControlsPane.add(Corgjed); 
      
      c.gridx = 0;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_kontoLabel, c);
      textControlsPane.add(w_kontoLabel);
     
      c.gridx = 1;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_konto, c);
      textControlsPane.add(w_konto);
     
      c.gridx = 2;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Ckontpl, c);
      textControlsPane.add(Ckontpl); 
      
      c.gridx = 0;
      c.gridy = 8;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_oznakaLabel, c);
      textControlsPane.add(w_oznakaLabel);
     
      c.gridx = 1;
      c.gridy = 8;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_oznaka, c);
      textControlsPane.add(w_oznaka);

      // The message cell starts at column 0, spans all remaining columns and is centred,
      // overriding the WEST anchor used for the fields.
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 10;
      
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);

      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                    BorderFactory.createTitledBorder(""),
                                    BorderFactory.createEmptyBorder(5,5,5,5)));

      //Put everything together.
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
     
      leftPane.add(textControlsPane);
     
      // Only wok and whelp are added to this panel, laid out left to right. The BoxLayout is
      // installed after the adds, which works because BoxLayout positions children only when the
      // container is laid out.
      JPanel p=new JPanel();
      JButton wok = new JButton("Ok");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);
      
      ActionListener ok = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
        	// The array is pre-filled with empty strings, so slots 21 to 26, which nothing
        	// assigns, reach Gk16p01_1 as empty text rather than null.
        	w_filter="";
        	
        	String par[]=  
      	    {"","","","","","","","","","","","","","","","","","","","","","","","","","",""};
      	       par[0]= p_poduzece;
      		   par[1]=p_nivo;
      		   par[2]=p_skladiste;
      		   par[3]=p_trgovina;
      		   par[4]=p_godina;
      		   par[5]=p_status; 
      		   par[6]="Gk16p01_1";
      	       try{
      	    		   par[6]=p_operater;
      	    		   // Slots 7 to 14 and 16 to 19 get each field's displayed text, not its
      	    		   // value. Dates arrive as dd.MM.yyyy strings, and getText returns whatever
      	    		   // is typed, even an edit the formatter would reject, so nothing is
      	    		   // validated here.
      	    		   par[7]= w_sifpartod.getText();
      	    		   par[8]= w_sifpartdo.getText();
      	    		   par[9]= w_sifpromod.getText();
      	    		   par[10]=w_sifpromdo.getText();
      	    		   par[11]=w_datumod.getText();
      	    		   par[12]=w_datumdo.getText();
      	    		   par[13]=w_bropriod.getText();
      	    		   par[14]=w_broprido.getText();
      	    	   par[15]=w_filter;
      	    			par[16]=w_siftrg.getText();
      	    			par[17]=w_rj.getText();
      	    			par[18]=w_konto.getText();
      	    			par[19]=w_oznaka.getText();
      	    			// Slot 20 carries w_konto8 as decimal text, for example "0" when the
      	    			// 6-character mask is in use.
      	    			par[20]=w_konto8+"";
      	           	    
      	      	   // Gk16p01_1.main runs synchronously with the array. If it throws, the trace is
      	      	   // printed and the two lines that reset poruka are skipped.
      	      	   Gk16p01_1 myprg = new Gk16p01_1(); 
      			   myprg.main(par);
      		       
					 poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
      		  }
      		   catch (Exception ep) {
      		     ep.printStackTrace();	  
      		   }
        }
      };

      ActionListener cancel = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
        }
      };

      ActionListener help = new ActionListener() {
          public void actionPerformed(ActionEvent event) {
        	  // helpDirectory is empty on a frame that main_1 did not configure, so the path then
        	  // starts with "/".
        	  String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
        	  try {Fun.run(ppp);}
        	  catch (Exception e) {e.printStackTrace();}
          }
      };
      
      wok.addActionListener(ok);
      wcancel.addActionListener(cancel);
      whelp.addActionListener(help);
     
      p.add(wok);
      p.add(whelp);
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);

      //Put everything together.
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);

      setContentPane(contentPane);

	  }
  /**
   * Required by ActionListener. Within this class, no component registers the frame itself, so
   * button presses are handled by the anonymous listeners built in the constructor.
   */
  public void actionPerformed(ActionEvent e) {
	  
  }

  /**
   * Re-reads tchk now that con is set. When w_konto8 is nonzero, it replaces the konto field's
   * formatter with an 8-character mask; with 0 it leaves the 6-character mask from the
   * constructor. A failure to build the mask is only printed.
   */
  private void apply_konto8() {
	  read_chk();
	  if (w_konto8!=0) {
		  try { w_konto.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("********"))); }
		  catch (Exception sqle) {System.out.println("greska mask formater za konto");}
	  }
  }
  
  /**
   * Selects tchk rows for p_poduzece and program Gk01p01, ordered by the first three columns, and
   * parses column 5 of the first row into w_konto8. With no row, a null con, or an SQL or parse
   * error, w_konto8 keeps its previous value because the exception is swallowed. The method
   * returns true in every case, and p_poduzece is placed into the SQL text as written.
   */
  private boolean read_chk(){	
		
		try {
			Statement stmt_read;
			String sql="select * from tchk where  poduzece     = "+p_poduzece+
			" and program  = 'Gk01p01' "+
			" order by 1,2,3 ";
		
			stmt_read = con.createStatement() ;
			ResultSet rs = stmt_read.executeQuery(sql );
			if (rs.next()){
				w_konto8= Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		
		} catch (Exception e) { 
			
		}
		
		return true ;	
	}
	  /**
	   * Stores the launch context on this instance, loads settings, opens the connection, and then
	   * shows a freshly built frame rather than this one.
	   */
	  public void main_1(String[] args)
	     {
		  p_poduzece = args[0];		 
	  	 p_nivo = args[1];
	  	 p_skladiste = args[2];
	  	 p_trgovina = args[3];
	  	 p_godina = args[4];
	  	 p_status = args[5]; 
	  	 p_operater = args[6]; 

	   	  //Make sure we have nice window decorations.
	   	  JFrame.setDefaultLookAndFeelDecorated(true);
	   	  
	     //spajanje na bazu_____________________________________________________________________            
	   	    try { 
	   	    	// Loads the settings read through IniXml.opcije below; if loading fails, the trace
	   	    	// is printed and the reads still run.
	   	    	IniXml.IniXml();
	   		} catch (Exception ep) {
	   			ep.printStackTrace(); }
	   		 
	   		  helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	   		  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
			  pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
			  acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
			  
			  dbDriver =IniXml.opcije.get("dbDriver","N/A");
			 dbUrl = IniXml.opcije.get("dbUrl","N/A");
			 dbUser = IniXml.opcije.get("dbUser","N/A");
			 dbPassword = IniXml.opcije.get("dbPassword","N/A");
	   		  
			 // No separator is added between pdfDirectory and the name, so the path is well formed
			 // only when pdfDirectory ends with one.
			 sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
			 
	   		 try {
	   			 // create a JDBC connection
	   			  String databaseDriverName  = dbDriver; 
	   			  // Loading the driver class by name precedes getConnection. On any failure, con
	   			  // stays null, the error is printed, and the frame is still built and shown.
	   			  Class.forName(databaseDriverName).newInstance();
	   	   		  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	   			}
	   	       catch ( Exception sqle )
	   	       {sqle.printStackTrace();
	   	          System.out.println(sqle.getMessage());
	   	       }

	   		// The new frame's constructor ran read_chk without a connection. Copying con first and
	   		// only then calling apply_konto8 is what lets the tchk setting reach the konto mask;
	   		// swapping these steps would leave the 6-character mask.
	   		frame = new Gk16p01(args); //Create frame.
	   		Gk16p01 gkframe = (Gk16p01)frame;
	   		gkframe.helpDirectory = helpDirectory;
	   		gkframe.con = con;
	   		gkframe.apply_konto8();
	   		// Closing the window closes the connection shared with the displayed frame. If con is
	   		// null, the resulting exception is caught and printed.
	   		frame.addWindowListener(new WindowAdapter() {
	   			public void windowClosing(WindowEvent e) {
	   			
	   				try { 
	   			 	  con.close();
	   				  }
	   				catch ( Exception sqle )
	   			       {sqle.printStackTrace();
	   			          System.out.println(sqle.getMessage());
	   			       }
	   			}
	   		});
	   		
	   		//Show what we've done.
	   		frame.setSize(800,350);
	   		// Centring comes after setSize, so Fun.center works with the final 800 by 350 size
	   		// before the frame is shown.
	   		Fun.center(frame); 
	   		frame.setVisible(true); 
}
	
	/**
	 * The constructor already needs the seven arguments. main_1 then builds and shows its own
	 * frame, so the frame created here is never made visible by this code.
	 */
	public static void main(String[] args)
	{
	Gk16p01 m=new Gk16p01(args);
	
	m.main_1(args);
	
	}

}

/*
 * Builds a Swing form that runs a chain of processing steps for one company, shop and year, either
 * on a button press or unattended. The constructor reads seven positional arguments plus an
 * optional mode and from-date, loads settings through IniXml, opens the static JDBC connection con
 * and lays out the check boxes and two date fields. The Ok handler calls sredi_ulaz, sredi_izlaz
 * and sredi_zap in that order, each of which packs the context and form values into a string array
 * for a separate program's main. It then always runs update_zalihe and brisi_usluge against
 * tzalihe_mp over con. In AUTOM mode the constructor clicks Ok itself, logs the result and exits
 * the JVM; otherwise main_1 shows a window that closes con when it closes.
 */
package hr.obradex.mpvp.mp36p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Most fields are public and filled by the constructor; the static ones, con included, are shared
 * by every instance, so each later construction replaces the connection the earlier one stored.
 */
public class Mp36p01 extends MyJFrame  implements ActionListener {

  private static final long serialVersionUID = 1L;
  /** Name of the help file (without .pdf) */
  public static String w_prghelp   = "Mp36p01";
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * Assigned in the constructor and again in main_1 and left unchanged when connecting fails; if
   * it is still null, the SQL steps throw inside their try blocks and end in their catch paths.
   */
  public static Connection con ;
  /**
   * Read only to build sNameOfPdf.
   */
  public String naziv_cjenika = "Porezne_stope";
  /**
   * Pattern for both date fields, so the texts handed to the sub-programs follow it; replaced by
   * the dateFormat setting before the fields are built.
   */
  public String dateFormat = "dd/MM/yyyy";
  public JFrame frame;
  /**
   * The p_ fields keep the positional arguments as strings; p_godina must parse as an int, or the
   * constructor throws NumberFormatException when it sets the from date.
   */
  public String p_poduzece = "0";
  public String p_nivo     = "0";
  public String p_skladiste= "0";
  public String p_trgovina = "0";
  public String p_godina   = "0";
  public String p_status   = "0";
  public String p_operater  = "";
  /**
   * After construction this holds "AUTOM" for both AUTOM and AUTOM1 input, so later checks test
   * only "AUTOM"; any other value stays untrimmed, and trimming happens only inside the
   * comparisons.
   */
  public String p_autom  = "";
  /**
   * Optional ninth argument; when not blank it replaces the from-date text in slot 8 for every
   * sub-program.
   */
  public String p_autom_datod  = "";
  public String w_filter   = "";
  protected JLabel poruka;
  protected JLabel poruka1;
  public String werrmsg = "";
  public JCheckBox w_ulaz;
  public JCheckBox w_izlaz;
  public JCheckBox w_zap;
  public JCheckBox w_zadnji_ulaz;
  public JCheckBox w_zadnji_izlaz;
  public JCheckBox w_ulaz_je_izlaz;
  public JCheckBox w_stat;
  
  JFormattedTextField w_datzal;
  JFormattedTextField w_datzalod;

 /**
  * Sent as par[11] only in unattended runs: 1 for AUTOM, and 0 for AUTOM1 or when no mode is
  * given.
  */
 public int no_statistic = 0;
  
  
  /**
   * Needs at least seven arguments, because the first seven reads are unguarded and throw
   * ArrayIndexOutOfBoundsException; a missing eighth or ninth argument falls back to an empty
   * string.
   */
  public Mp36p01(String[] args) {
	  
	    super.setTitle("Sređivanje zaliha");

	    p_poduzece = args[0];
	    p_nivo     = args[1];
	    p_skladiste= args[2];
	    p_trgovina = args[3];
	    p_godina   = args[4];
	    p_status   = args[5];
	    p_operater = args[6];
	    try {
          p_autom = args[7];
	    } catch (Exception ep) {  p_autom = ""; }
	    
	    
	    
	    // Example: an eighth argument of AUTOM1 leaves no_statistic at 0 but rewrites p_autom to
	    // AUTOM. The run is still unattended and sends the same par[11] value that a checked
	    // Statistika box gives.
	    if (p_autom.trim().compareTo( "AUTOM" ) == 0) 
	    	 { no_statistic = 1;
	           p_autom = "AUTOM";
	         }
	    if (p_autom.trim().compareTo( "AUTOM1" ) == 0) 
   	        {  no_statistic = 0;
	           p_autom = "AUTOM";
   	        }
	    
	    try {
          p_autom_datod = args[8].trim();
	    } catch (Exception ep) {  p_autom_datod = ""; }
	    
	    // Console trace of the resolved mode, from-date override and statistics value.
	    System.out.println("autom INIT = "+p_autom.trim()+"//"+p_autom_datod+"// nostatistic="+no_statistic);
	    
	    // A settings failure is only printed; the lookups below run anyway.
	    try {
    	IniXml.IniXml();
	    } catch (Exception ep) {
	    ep.printStackTrace();
	    }
	    helpDirectory = IniXml.opcije.get( "helpDirectory", "N/A" );
	    databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
	    pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A" );
	    acrobatpath  = IniXml.opcije.get( "acrobatpath", "N/A" );
	    dbDriver  = IniXml.opcije.get( "dbDriver", "N/A" );
	    dbUrl     = IniXml.opcije.get( "dbUrl", "N/A" );
	    dbUser    = IniXml.opcije.get(    "dbUser", "N/A" );
	    dbPassword  = IniXml.opcije.get( "dbPassword", "N/A" );
	    // Joined with no separator, so pdfDirectory must end with one for the path to resolve.
	    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
	    dateFormat  = IniXml.opcije.get( "dateFormat", "dd/MM/yyyy" );
	    // A connection failure is only printed; construction continues and the form is still
	    // built.
	    try {
	      String databaseDriverName = dbDriver;
	      Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
        }
        catch (Exception sqle) {
        	  sqle.printStackTrace();
              System.out.println(sqle.getMessage());
        }
	    
	    w_ulaz  = new JCheckBox(); 
	    w_izlaz = new JCheckBox(); 
	    w_zap   = new JCheckBox(); 
	    // Each field formats and parses with the configured pattern, so getText() returns the date
	    // in that pattern.
	    w_datzal  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datzalod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    
	    w_zadnji_ulaz  = new JCheckBox(); 
	    w_zadnji_izlaz = new JCheckBox();
	    
	    JLabel l_zadnji_ulaz = new JLabel(Fun.Convert("Da li srediti datum zadnjeg ulaza  "));
	    JLabel l_zadnji_izlaz = new JLabel(Fun.Convert("Da li srediti datum zadnjeg izlaza "));
	    w_zadnji_ulaz.setSelected(false);
	    w_zadnji_izlaz.setSelected(false);
	    
	    w_ulaz_je_izlaz = new JCheckBox();
	    
	    JLabel l_ulaz_je_izlaz = new JLabel(Fun.Convert("Ulaz u minus je izlaz"));
	    w_ulaz_je_izlaz.setSelected(false);
	    
	    
	
	    JLabel wl_ulaz  = new JLabel(Fun.Convert("Da li srediti ulaze     ")); 
	    JLabel wl_izlaz = new JLabel(Fun.Convert("Da li srediti izlaze    ")); 
	    JLabel wl_zap   = new JLabel(Fun.Convert("Da li srediti zapisnike ")); 
	    JLabel wl_datzalod  = new JLabel(Fun.Convert("Srediti od ")); 
	    JLabel wl_datzal  = new JLabel(Fun.Convert("Srediti do ")); 
	    
	    
	    
	    wl_ulaz.setLabelFor(w_ulaz);
	    wl_izlaz.setLabelFor(w_izlaz);
	    wl_zap.setLabelFor(w_zap);
	    wl_datzal.setLabelFor(w_datzal);
	    wl_datzalod.setLabelFor(w_datzalod);
	    
	    w_ulaz.setToolTipText   (Fun.Convert("Da li srediti ulaz u skladi{te - primke "));
	    w_izlaz.setToolTipText  (Fun.Convert("Da li srediti izlaz iz skladi{ta - izdatnice"));
	    w_zap.setToolTipText    (Fun.Convert("Da li srediti zapisnike o promijen i cijena "));
	    w_datzal.setToolTipText (Fun.Convert("Datum do kojeg se sređuj zalihe"));
	    w_datzalod.setToolTipText(Fun.Convert("Datum od kojeg se sređuj zalihe"));
	    
	    w_stat =   new JCheckBox();
	    JLabel    wl_stat  = new JLabel(Fun.Convert("Statistika")); 
	    // Statistika starts checked, so an interactive run sends par[11] = 0 unless the user
	    // clears it.
	    w_stat.setSelected(true);
	    w_stat.setToolTipText  (Fun.Convert("Da li da obrađuje statustiku - ako isključite radi drastično brže ! "));
	    
	    
	    
	    
	    
	    w_datzal.setColumns(6);
	    w_datzalod.setColumns(6);

	    // The three step boxes start selected, while the two zadnji boxes and ulaz_je_izlaz start
	    // cleared, so by default slots 9 and 10 are sent as 0.
	    w_ulaz.setSelected(true);
	    w_izlaz.setSelected(true);
	    w_zap.setSelected(true);
	    w_datzal.setValue(new java.util.Date());

	    w_datzalod.setValue(new java.util.Date());
	    
	    w_datzalod.setValue(new java.util.Date());
        java.util.GregorianCalendar calendar  = new java.util.GregorianCalendar();
        /* start from the "to" date */
        calendar.setTime((java.util.Date)w_datzal.getValue());
        /* first day of the month */
        calendar.set(calendar.DAY_OF_MONTH, 1);
        /* January */
        calendar.set(calendar.MONTH, 0);
        /* uzmi godinu koja je proslijedjena ! */ 
        calendar.set(calendar.YEAR, Integer.parseInt(p_godina)); 
        
        // Only day, month and year are changed, so the from value keeps the time of day at which
        // the to field was filled.
        Date fromDate = new Date();
        fromDate.setTime( calendar.getTimeInMillis() );

        w_datzalod.setValue(fromDate);
        
        
	    
	    // Status line written by each sredi_ step; a later step overwrites an earlier message, so
	    // it shows the outcome of the last step that ran.
	    poruka = new JLabel( "                                      " );
	    poruka.setHorizontalAlignment( SwingConstants.CENTER );
	    poruka.setForeground( Color.red );
	
	    poruka1 = new JLabel( "     " );
	    poruka1.setHorizontalAlignment( SwingConstants.CENTER );
	    poruka1.setForeground( Color.red );
	    
	
	    //Lay out the panel.
	    poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0));
	
	    //Lay out the text controls and the labels.
	    JPanel textControlsPane = new JPanel();
	    // One GridBagConstraints object is reused for every cell, so each setting carries over to
	    // later cells until it is reassigned; the left and top insets of 5 apply to all of them.
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    c.insets.left = 5;
	
	    textControlsPane.setLayout(gridbag);
	
	
	    c.anchor = GridBagConstraints.WEST;
	    c.fill = GridBagConstraints.NONE;      //reset to default
	    c.weightx = 0.0;                       //reset to default
	    c.weighty = 0.0;                       //reset to default
	    c.insets.top = 5;
	    
	    
	    
	    // Labels go in column 0 and their controls in column 1; rows 1 and 3 hold nothing, and
	    // GridBagLayout gives empty rows no height.
	    c.gridx = 0;
	    c.gridy = 0;        
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(wl_ulaz, c); 
	    textControlsPane.add(wl_ulaz);
	    
	    c.gridx = 1;
	    c.gridy = 0;        
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_ulaz, c);
	    textControlsPane.add(w_ulaz);
	    
	    
	    c.gridx = 0;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(wl_izlaz, c);
	    textControlsPane.add(wl_izlaz);
	    
	    c.gridx = 1;
	    c.gridy = 2;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_izlaz, c);
	    textControlsPane.add(w_izlaz);
	    
	    c.gridx = 0;
	    c.gridy = 4;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(wl_zap, c);
	    textControlsPane.add(wl_zap);
	    
	    c.gridx = 1;
	    c.gridy = 4;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_zap, c);
	    textControlsPane.add(w_zap);
	    
	    
	    c.gridx = 0;
	    c.gridy = 5;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_zadnji_ulaz, c);
	    textControlsPane.add(l_zadnji_ulaz);
	    
	    c.gridx = 1;
	    c.gridy = 5;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_zadnji_ulaz, c);
	    textControlsPane.add(w_zadnji_ulaz);

	    
	    c.gridx = 0;
	    c.gridy = 6;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_zadnji_izlaz, c);
	    textControlsPane.add(l_zadnji_izlaz);
	    
	    c.gridx = 1;
	    c.gridy = 6;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_zadnji_izlaz, c);
	    textControlsPane.add(w_zadnji_izlaz);
	    
	    
	    c.gridx = 0;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_ulaz_je_izlaz, c);
	    textControlsPane.add(l_ulaz_je_izlaz);
	    
	    c.gridx = 1;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_ulaz_je_izlaz, c);
	    textControlsPane.add(w_ulaz_je_izlaz);

	    c.gridx = 0;
	    c.gridy = 8;        
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(wl_stat, c);
	    textControlsPane.add(wl_stat);
	    
	    c.gridx = 1;
	    c.gridy = 8;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_stat, c);
	    textControlsPane.add(w_stat);

	    c.gridx = 0;
	    c.gridy = 9;        
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(wl_datzalod, c);
	    textControlsPane.add(wl_datzalod);
	    
	    c.gridx = 1;
	    c.gridy = 9;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datzalod, c);
	    textControlsPane.add(w_datzalod);

	    c.gridx = 0;
	    c.gridy = 10;       
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(wl_datzal, c);
	    textControlsPane.add(wl_datzal);
	    
	    c.gridx = 1;
	    c.gridy = 10;        
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datzal, c);
	    textControlsPane.add(w_datzal);
	    

	    // REMAINDER makes the status label span to the end of its row, and CENTER replaces the
	    // WEST anchor used for the form cells.
	    c.gridwidth = GridBagConstraints.REMAINDER; //end row
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;
	    c.gridy = 9;
	
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);
	
	    textControlsPane.setBorder(
	                   BorderFactory.createCompoundBorder(
	                            BorderFactory.createTitledBorder(""),
	                            BorderFactory.createEmptyBorder(5,5,5,5)));
	
	    //Put everything together.
	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);
	    JButton wok = new JButton("Ok");
	    JButton whelp = new JButton(Fun.Convert("Pomo}"));
	    
	    JPanel buttonPane = new JPanel();
	    wok.setMnemonic(KeyEvent.VK_O);
	    whelp.setMnemonic(KeyEvent.VK_H);
	    
	    
	    // Runs on the event thread when clicked, or inside the constructor through doClick, so the
	    // window does not repaint until every step returns.
	    wok.addActionListener(
	      new ActionListener()
	      {
	         public void actionPerformed(ActionEvent e) {
	        	 	// true means every step run so far succeeded, and a step whose box is cleared
	        	 	// leaves it unchanged. Example: if sredi_ulaz fails, sredi_izlaz and sredi_zap
	        	 	// are skipped, yet update_zalihe and brisi_usluge still run.
	        	 	boolean greska =  true;
	        	 	
	                if (w_ulaz.isSelected())
	                {greska = sredi_ulaz();
	                }
                    if ((w_izlaz.isSelected())&&(greska))
                     { greska = sredi_izlaz();
                     }
                    if ((w_zap.isSelected())&&(greska))
                    {greska = sredi_zap();
                    }
               
                    // Both calls always run and each keeps any earlier failure in greska, so the
                    // value logged in unattended mode reflects every step.
                    greska = update_zalihe() && greska; 
                    greska = brisi_usluge() && greska; 
                    
                   
                    // Unattended runs log the result through Fun.progLog with the OS user name,
                    // then end the JVM with status 0 whatever greska holds.
                    if (p_autom.trim().compareTo( "AUTOM" ) == 0) 
              	    { try 
              	      { Fun.progLog(con, p_poduzece, p_nivo, p_skladiste,p_trgovina,p_godina,p_status,p_operater,"Mp36p01",System.getProperty( "user.name" )+"  - GRESKA="+greska);
              	      } catch ( Exception ex )
   	                  { ex.printStackTrace(); }
              	      Fun.MyDebug("izlazim automatika");
              	      System.exit( 0 );
              	    }
	         
	          }
	      });
	
	    whelp.addActionListener(
	    	      new ActionListener()
	    	      {
	    	         public void actionPerformed(ActionEvent e) {
	    	           // The path uses a forward slash after helpDirectory; any exception from
	    	           // Fun.run is only printed.
	    	           String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	    	           try
	    	           { Fun.run( ppp);
	    	           } catch ( Exception ex )
	    	           { ex.printStackTrace(); }
	    	       }});
	

	    buttonPane.add(wok);
	    buttonPane.add(whelp);
	    
	    BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
	    buttonPane.setLayout(leftBox1);
	
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(buttonPane);
        setContentPane(contentPane);
        
        // The click runs synchronously after the content pane is set, and in AUTOM mode it never
        // returns because the handler exits, so main never reaches main_1.
        if (p_autom.trim().compareTo( "AUTOM" ) == 0) 
        	wok.doClick();
	
	  }
	
	  /**
	   * The form registers no listener that points back to the frame, since both buttons use
	   * anonymous handlers, so nothing reaches this method from here.
	   */
	  public void actionPerformed(ActionEvent ae) {
	  
	  }
	  
	  /**
	   * Fills 13 slots: 0–5 the context, 6 the operator, 7 the to-date text, 8 the from-date text
	   * or override, 9 the w_zadnji_ulaz flag, 10 the w_ulaz_je_izlaz flag and 11 the statistics
	   * flag, with slot 12 left empty. Any exception is printed, shown in poruka and returned as
	   * false.
	   */
	  private boolean sredi_ulaz()
	  {
	   
	      String[] par = {"","","","","","","","","","","","",""};
          par[0]  = p_poduzece;
          par[1]  = p_nivo;
          par[2]  = p_skladiste;
          par[3]  = p_trgovina;
          par[4]  = p_godina;
          par[5]  = p_status;
  	      par[6]  = "Mp36p01_22";
  	      
  	      
  	      try
  	      {par[6] = p_operater;
           par[7] = w_datzal.getText();
           par[8] = w_datzalod.getText();

           // A non-blank ninth argument wins over whatever the from field shows.
           if (p_autom_datod.trim().compareTo( "" ) != 0) 
        	   par[8] = p_autom_datod.trim();
           
           
           if (w_zadnji_ulaz.isSelected())
        	   par[9] = "1";
           else 
        	   par[9] = "0";

           if (w_ulaz_je_izlaz.isSelected())
        	   par[10] = "1";
           else 
        	   par[10] = "0";
           
           
           // Interactive runs ignore no_statistic: a checked Statistika box sends 0 and a cleared
           // one sends 1, the same values that no_statistic takes in unattended runs.
           par[11] = String.valueOf(no_statistic);
           
           if (p_autom.trim().compareTo( "AUTOM" ) != 0) {
              if (w_stat.isSelected())
        	     par[11] = "0";
              else 
        	     par[11] = "1";
           }
           
  	      // The sub-program runs on the calling thread, and any exception it throws ends in the
  	      // catch below.
  	      Mp36p01_22 myprg = new Mp36p01_22();
  	      myprg.main(par);
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Ulaz obrađen ! "));  
	      return true;
  	      } catch ( Exception ep )
  	      { ep.printStackTrace();
  	        poruka.setForeground(Color.red);
  	        poruka.setText(Fun.Convert("Gre{ka kod obrade ulaza ! ")); 
  	        return false;
   	      }
	  }
	  
      /**
       * Fills the same slots as sredi_ulaz, except that slot 9 comes from w_zadnji_izlaz; the
       * array has 16 slots, and 12–15 stay empty.
       */
      private boolean sredi_izlaz()
      {
      
	      String[] par = {"","","","","","","","","","","","","","","",""};
          par[0]  = p_poduzece;
          par[1]  = p_nivo;
          par[2]  = p_skladiste;
          par[3]  = p_trgovina;
          par[4]  = p_godina;
          par[5]  = p_status;
  	      par[6]  = "Mp36p01_21";
  	      try
  	      {par[6] = p_operater;
           par[7] = w_datzal.getText();
           par[8] = w_datzalod.getText();
           if (p_autom_datod.trim().compareTo( "" ) != 0) 
        	   par[8] = p_autom_datod.trim();
           
           
           if (w_zadnji_izlaz.isSelected())
        	   par[9] = "1";
           else 
        	   par[9] = "0";
           
           if (w_ulaz_je_izlaz.isSelected())
        	   par[10] = "1";
           else 
        	   par[10] = "0";
           
           par[11] = String.valueOf(no_statistic);
           
           if (p_autom.trim().compareTo( "AUTOM" ) != 0) {
           if (w_stat.isSelected())
        	   par[11] = "0";
           else 
        	   par[11] = "1";
           }
           
           
           
  	      Mp36p01_21 myprg = new Mp36p01_21();
  	      myprg.main(par);
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Izlaz obrađen ! "));  
	      return true;
  	      } catch ( Exception ep )
  	      { ep.printStackTrace();
  	        poruka.setForeground(Color.red);
  	        poruka.setText(Fun.Convert("Gre{ka kod obrade izlaza ! ")); 
  	        return false;
   	      }
       }
      
      /**
       * Sends only slots 0–8: the context, the operator and the to and from date texts, so the
       * check boxes do not affect this step.
       */
      private boolean sredi_zap()
      {
          String[] par = {"","","","","","","","",""};
          par[0]  = p_poduzece;
          par[1]  = p_nivo;
          par[2]  = p_skladiste;
          par[3]  = p_trgovina;
          par[4]  = p_godina;
          par[5]  = p_status;
  	      par[6]  = "Mp36p01_23";
  	      try
  	      {par[6] = p_operater;
           par[7] = w_datzal.getText();
           par[8] = w_datzalod.getText();
           if (p_autom_datod.trim().compareTo( "" ) != 0) 
        	   par[8] = p_autom_datod.trim();
           
  	      Mp36p01_23 myprg = new Mp36p01_23();
  	      myprg.main(par);
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Zapisnici obrađeni ! "));  
	      return true;
  	      } catch ( Exception ep )
  	      { ep.printStackTrace();
  	        poruka.setForeground(Color.red);
  	        poruka.setText(Fun.Convert("Gre{ka kod obrade zapisnika ! ")); 
  	        return false;
   	      }
       }
      
      
      
      /**
       * Adds kolinv to kolzal and vriinv to vrizal on every tzalihe_mp row of the company, shop
       * and year, and this statement does not reset kolinv or vriinv. It returns true even when
       * the update fails: the error is printed and ROLLBACK WORK is sent.
       */
      private boolean update_zalihe()
      {
    	   String sql;
    
    	   try 
 	        {
           sql = "update tzalihe_mp set"+
           "    kolzal = kolzal + kolinv"+
           "   ,vrizal = vrizal + vriinv "+
           "  where poduzece = ?"+
           " and  siftrg   = ?"+
           " and  godzal = ?";
           
           // Binds company, shop and year in placeholder order, trimming each value first.
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, p_poduzece.trim());
           stmt_read.setString(2, p_trgovina.trim());
           stmt_read.setString(3, p_godina.trim());
           stmt_read.executeUpdate();
           stmt_read.close();
           
 	    
 	     } catch (Exception sqle)
 	     { sqle.printStackTrace();
 	       System.out.println(sqle.getMessage());  
 		   // Errors from the rollback itself are swallowed, so the method still returns true.
 		   try {
 		       Statement stmt = con.createStatement();
  	           stmt.executeUpdate("ROLLBACK WORK");
  	           stmt.close();
  	       } catch (Exception sqle1) {}
  	    }
 	  
       return true;
       }
       
       
       
      /**
       * Deletes this company's tzalihe_mp rows for the year and shop whose sifart has ambalaza 'U'
       * in tartikli. Unlike update_zalihe, it returns false on any exception.
       */
      private boolean brisi_usluge()
      {
    	   String sql;
      try 
       {sql = " delete from tzalihe_mp "+
              " where  poduzece = ?"+
              "   and  godzal  = ?"+
              "   and  siftrg  = ?"+
              "   and  sifart in  " +
              "       ( select sifart from tartikli "+
              "        where poduzece = ?"+
              "          and ambalaza = 'U' )"; 
           PreparedStatement stmt_read = con.prepareStatement(sql);
           // The bind order differs from update_zalihe: year comes before shop here, and the
           // company is bound twice, once for each table.
           stmt_read.setString(1, p_poduzece.trim());
           stmt_read.setString(2, p_godina.trim());
           stmt_read.setString(3, p_trgovina.trim());
           stmt_read.setString(4, p_poduzece.trim());
           stmt_read.executeUpdate();
           stmt_read.close();
         return true;
        
 	  } catch (Exception sqle) {
 	    sqle.printStackTrace();
 	    System.out.println(sqle.getMessage());
 	 	return false;
 		 
 	  }
      }
       
	  	
/**
 * Reloads settings, connects again and builds a new Mp36p01 from the same args, which becomes the
 * window that is shown. Its constructor repeats that setup, so con ends as the connection made
 * last.
 */
public void main_1(String[] args) {

    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    // Must run before the frame below is created, because it affects only frames made afterwards.
    JFrame.setDefaultLookAndFeelDecorated(true);
    try {
	IniXml.IniXml();
    } catch (Exception ep) {
	ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get( "helpDirectory", "N/A" );
    databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
    pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A" );
    acrobatpath  = IniXml.opcije.get( "acrobatpath", "N/A" );
    dbDriver  = IniXml.opcije.get( "dbDriver", "N/A" );
    dbUrl     = IniXml.opcije.get( "dbUrl", "N/A" );
    dbUser    = IniXml.opcije.get(    "dbUser", "N/A" );
    dbPassword  = IniXml.opcije.get( "dbPassword", "N/A" );
    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
    dateFormat  = IniXml.opcije.get( "dateFormat", "dd/MM/yyyy" );
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
        }
        catch (Exception sqle) {
      	  sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
    
    //Create and set up the window.
    frame = new Mp36p01(args);
    
    
    //Add a window listener for close button
	frame.addWindowListener( new WindowAdapter() {
   	public void windowClosing( WindowEvent e ) {
   	  try {
   	    con.close();
   	  } catch (Exception sqle) {
   	    sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    	}
      }
     );
    
    //Display the window.
    frame.setSize(520, 380);
    
    Fun.center(frame);
    
    frame.setVisible(true);
	
}
	
	/**
	 * Constructs once, which in AUTOM mode completes the whole run and exits; otherwise main_1
	 * then builds and shows the window.
	 */
	public static void  main(String[] args){
    	Mp36p01 m = new Mp36p01(args); 
    	m.main_1(args);
    }	

}

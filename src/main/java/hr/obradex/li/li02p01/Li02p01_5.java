/*
 * Shows a small frame for choosing a date range and hands it, with the seven positional parameters
 * the frame was started with, to Li02p01_7 for printing. The constructor first loads options
 * through IniXml, then opens a JDBC connection from those options, and then builds the Swing
 * layout and wires the buttons. The connection is held in con for the frame's lifetime and is
 * closed when the window is closed. The print button reads the two date fields at click time, so
 * their current text is what reaches the report.
 */
package hr.obradex.li.li02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Li02p01_5 extends MyJFrame implements ActionListener {

	public String w_prghelp      = "Li02p01_5";
	
	public String helpDirectory  = "";
	public String databaseDirectory  = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver  = "";
	public String dbUrl  = "";
	public String dbUser  = "";
	public String dbPassword  = "";
	public String dateFormat = "";
	/**
	 * Opened in the constructor and closed by the window-closing handler; it stays null when
	 * loading the driver or connecting throws, because that exception is only printed.
	 */
	public Connection con = null;
	Statement stmt = null;
	ResultSet rs = null;
	public String naziv_liste = "";

	// parametri
	
	public String   p_poduzece    = "0";
	public String   p_nivo        = "0";
	public String   p_skladiste   = "0";
	public String   p_trgovina    = "0";
	public String   p_godina      = "0";
	public String   p_status      = "0";
	public String 	p_operater    = "";

	public String   w_filter      = "";

   protected JLabel poruka;

   public String werrmsg = " " ;

   public JFormattedTextField  
           w_sifpart,w_sifsklaod,w_sifsklado,w_datumod,w_datumdo;

   public Tpartner_Combo Csifpart;
   public JComponent p_artikal;

   
  /**
   * args must hold at least seven entries, read by position 0 to 6; a shorter array throws
   * ArrayIndexOutOfBoundsException before any window is built.
   */
  public Li02p01_5(String[]args)
  {
	super.setTitle("Listanje Knjige Ulaznih Faktura");

	setSize(500, 200);

   // Closing the window releases the database connection; any exception from close, including one
   // from a null con, is swallowed.
   addWindowListener(new WindowAdapter() {
     @Override
     public void windowClosing(WindowEvent e) {
       try {
			con.close();
		} catch (Exception ex) {};
     }});
	   
	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];
	
	// init xml
	try {
	    // Loads the option store read below; a failure is only printed, so construction carries on
	    // with whatever the store then returns.
	    IniXml.IniXml();
	} catch (Exception ep){ ep.printStackTrace();}

	// The second argument of each get is the fallback value, so missing keys become "N/A" and the
	// date pattern falls back to dd/MM/yyyy.
	helpDirectory    = IniXml.opcije.get("helpDirectory",       "N/A");
	databaseDirectory= IniXml.opcije.get("databaseDirectory",   "N/A");
	pdfDirectory     = IniXml.opcije.get("pdfDirectory",        "N/A");
	acrobatpath      = IniXml.opcije.get("acrobatpath",         "N/A");
	dbDriver         = IniXml.opcije.get("dbDriver",            "N/A");
	dbUrl            = IniXml.opcije.get("dbUrl",               "N/A");
	dbUser           = IniXml.opcije.get("dbUser",              "N/A");
	dbPassword       = IniXml.opcije.get("dbPassword",          "N/A");
	dateFormat       = IniXml.opcije.get("dateFormat",          "dd/MM/yyyy");
    
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    // open con database
    String databaseDriverName = dbDriver;
    try {
      // Instantiating the driver class registers it with DriverManager before getConnection looks
      // up a driver for dbUrl.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,  
                                            dbUser, dbPassword);
       stmt = con.createStatement();
    } catch (Exception sqle){
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
     }  
	    
    // definiciaj screen    
    w_datumod       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo.setValue(new Date());

	 JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
	 JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
	 
	 w_datumodLabel.setLabelFor(w_datumod);
	 w_datumdoLabel.setLabelFor(w_datumdo);
	 
	 w_datumod.setToolTipText(Fun.Convert("od datuma"));
	 w_datumdo.setToolTipText(Fun.Convert("do datuma"));
	 
	 w_datumod.setColumns(6);
	 w_datumdo.setColumns(6);

	
	 	 
	// The blank text gives the message label a fixed width in the layout before any message is
	// shown.
	poruka = new JLabel("                                       ");

	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);             	
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));                              
    
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // Adds a five-pixel gap to the left of every cell, because the same constraints object is
    // reused for each component.
    c.insets.left = 5 ; 

    textControlsPane.setLayout(gridbag);

      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;      //reset to default
      c.weightx = 0.0;                       //reset to default
      c.weighty = 0.0;                       //reset to default


      // Both date pairs share row 3; GridBagLayout gives rows with no components no height, so
      // rows 3 and 13 sit directly one above the other.
      c.gridx = 0; c.gridy = 3; c.gridwidth=1; c.gridheight=1;
      gridbag.setConstraints( w_datumodLabel, c); textControlsPane.add( w_datumodLabel);

      c.gridx = 1; c.gridy = 3; c.gridwidth=1; c.gridheight=1;
      gridbag.setConstraints(w_datumod, c); textControlsPane.add(w_datumod);

      c.gridx = 2; c.gridy = 3; c.gridwidth=1; c.gridheight=1;
      gridbag.setConstraints( w_datumdoLabel, c); textControlsPane.add( w_datumdoLabel);

      c.gridx = 3; c.gridy = 3; c.gridwidth=1; c.gridheight=1;
      gridbag.setConstraints(w_datumdo, c); textControlsPane.add(w_datumdo);


      // REMAINDER stretches the message label over all four date columns; the anchor change only
      // affects components added after this point.
      c.gridwidth = GridBagConstraints.REMAINDER;     //end row
      c.anchor = GridBagConstraints.CENTER;       
      c.gridx = 0; c.gridy = 13;
      gridbag.setConstraints( poruka, c); textControlsPane.add( poruka);

      
    textControlsPane.setBorder(   BorderFactory.createCompoundBorder(
                        			BorderFactory.createTitledBorder(""),
                        			BorderFactory.createEmptyBorder(5,5,5,5)));	
    
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);


    // button pane
    JPanel p = new JPanel();
    
    
    JButton whelp  = new JButton(Fun.Convert("Pomoć"));
    JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

    whelp .setMnemonic('h');
    wstampa1.setMnemonic('P');

    // Builds a twenty-slot argument array: slots 0 to 5 copy the start-up parameters, slot 6 ends
    // up holding p_operater because the assignment inside try replaces the earlier value, slots 7
    // and 8 take the raw field text, and slots 9 to 19 stay empty strings.
    wstampa1.addActionListener(new ActionListener(){
    	  public void actionPerformed(ActionEvent e){
			  String [] par =new String[]{"","","","","","","","","","","","","","","","","","","",""};
			  par[0]  = p_poduzece;
			  par[1]  = p_nivo;
			  par[2]  = p_skladiste;
			  par[3]  = p_trgovina;
			  par[4]  = p_godina;
			  par[5]  = p_status;
			  par[6]  = "Li02p01_7";
			  try{
				  par[6] = p_operater;
				  par[7] = w_datumod.getText();
				  par[8] = w_datumdo.getText();
				  // The report runs in the same JVM through its main method; the message is
				  // cleared only after it returns, and an exception leaves the message unchanged.
				  Li02p01_7.main(par);
				  poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert(" "));
    		  } catch (Exception ep){ep.printStackTrace();}
                           
    	  }
      }
    );

    // akcija help
    whelp.addActionListener(new ActionListener(){
    	  public void actionPerformed(ActionEvent evt){
              // With helpDirectory "/opt/help" this yields "/opt/help/Li02p01_5.pdf", passed to
              // Fun.run as a one-element array.
              String[] ppp = { helpDirectory + "/" + w_prghelp +".pdf"};                                                                        
              try {
                  Fun.run( ppp);
              } catch (Exception e){ e.printStackTrace();};
    	  }
      }
    );
 

    p.add(wstampa1);
    p.add(whelp);

    // The layout is set after the buttons are added; BoxLayout arranges whatever children the
    // panel holds when it is laid out.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    
    contentPane.add(leftPane);
    contentPane.add(p);
        
  	setContentPane(contentPane);
	// Centring runs after setSize and setContentPane so it works from the final frame size.
	Fun.center( this);
	
  }

  public void actionPerformed(ActionEvent e) {
   
    }
   
	/**The ubiquitous main method.*/
	public static void main(String[]args) 
	{Li02p01_5 frm = new Li02p01_5(args);
	 // The frame is shown only after the constructor has finished building and wiring it.
	 frm.setVisible(true);
	}
}

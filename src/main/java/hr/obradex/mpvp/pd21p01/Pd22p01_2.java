/*
 * Shows a small window for choosing a date range and passes that range, with the caller's company,
 * level, warehouse, shop, year, status and operator, to Pd22p01_1.main. The constructor reads
 * settings from IniXml.opcije, opens one JDBC connection from them, and lays out two date fields,
 * a message line and the Ok and help buttons. Ok fills an 18-slot parameter array, starts
 * Pd22p01_1 with the same parent, then hides and disposes this window and closes its connection.
 * Closing the window also closes the connection.
 */
package hr.obradex.mpvp.pd21p01;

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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** 
 * Prijava PDV-a za razdoblje
 * */
public class Pd22p01_2 extends MyJFrame implements ActionListener
{
  /** 
   * variable declarations
   */
  public String w_prghelp = "Pd22p01_2";
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  /**
   * Filled from IniXml.opcije in the constructor, with "N/A" where a key is absent; the four db
   * values are used only to load the driver and call DriverManager.getConnection.
   */
  public String  dbDriver    ="";
  public String  dbUrl       ="";
  public String  dbUser      ="";
  public String  dbPassword  ="";
  public String  dateFormat  ="";
  /**
   * Opened once in the constructor and shared by the close listener and the Ok handler; stays null
   * if driver loading or connecting throws.
   */
  public java.sql.Connection con;
  public String naziv_cjenika = "Rekapitulacija primki";
  /**
   * Lets the anonymous listeners reach this frame to hide and dispose it.
   */
  public Pd22p01_2 f1;
  /**
   * Not used here except to be passed on unchanged to Pd22p01_1.main.
   */
  public Pd22p01       parent;
  /**
   * The defaults are always overwritten from args[0] to args[6] in the constructor.
   */
  public String  p_poduzece = "0";
  public String  p_nivo="0";
  public String  p_skladiste="0";
  public String  p_trgovina="0";
  public String  p_godina="0";
  public String  p_status ="0";
  public String  p_operater ="";
  protected JLabel poruka;
  public String  werrmsg=" ";
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  /**
   * Set to an ordering clause just before it is passed on as par[9].
   */
  public String w_filter="";

  public Pd22p01_2 (String[] args, Pd22p01 prnt)
  {
    super.setTitle("Prijava PDV-a za razdoblje");
         f1 = this;
    parent = prnt;
    setSize(500, 150);
    Fun.center(this);
    // args needs at least seven entries; a shorter array throws ArrayIndexOutOfBoundsException
    // before any window content is built.
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina= args[3];
    p_godina  = args[4];
    p_status  = args[5];
    p_operater= args[6];
    // read and parse the parameters file
    try
    {
      IniXml.IniXml();
    } 
    catch (Exception ep )
    {
      ep.printStackTrace();
    }
    helpDirectory   =  IniXml.opcije.get("helpDirectory",     "N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory   =   IniXml.opcije.get("pdfDirectory",      "N/A");
    acrobatpath    =    IniXml.opcije.get("acrobatpath",       "N/A");
    dbDriver       =    IniXml.opcije.get("dbDriver",          "N/A");
    dbUrl          =     IniXml.opcije.get("dbUrl",            "N/A");
    dbUser          =    IniXml.opcije.get("dbUser",           "N/A");
    dbPassword     =    IniXml.opcije.get("dbPassword",        "N/A");
    // Unlike the other keys, dateFormat falls back to dd/MM/yyyy, and that pattern decides how the
    // date fields show and return their text.
    dateFormat     =    IniXml.opcije.get("dateFormat",        "dd/MM/yyyy");
    sNameOfPdf     =    pdfDirectory+naziv_cjenika+".pdf";
    // initialize the connection  
    try
    {
      // connect to database
      String databaseDriverName   =   dbDriver; 
      // An unknown driver name, such as the "N/A" default, throws into the catch below, so con
      // stays null while the window is still built.
      Class.forName(databaseDriverName).newInstance();
      con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } 
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // register the window listener for window close event
    addWindowListener(
        new WindowAdapter()
        {
          public void windowClosing(WindowEvent e) 
          {
            try 
            {
              // Any close error is swallowed, including the NullPointerException when no
              // connection was opened, so closing the window never fails.
              con.close();
            } catch( Exception e1 ){}
          }
        });
    // initialize date fields with the current date
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    //Create the labels.
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
    //Associate the labels with the text fields.
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));

    //  columns
     w_datumod.setColumns(6);
     w_datumdo.setColumns(6);

    // Message line from last pressed button
     poruka = new JLabel("                                       " );
     poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    //Create a panel for descriptive text box
     JPanel textControlsPane = new JPanel();
     GridBagLayout gridbag = new GridBagLayout();
     // setConstraints stores a copy of c, which is why the one object can be changed and reused
     // for every cell.
     GridBagConstraints c = new GridBagConstraints();
     c.insets.left = 5;
     textControlsPane.setLayout(gridbag);
     // first row
     c.anchor = GridBagConstraints.WEST;
     c.fill  = GridBagConstraints.NONE;
     c.weightx = 0.0;
     c.weighty = 0.0;
     c.gridx = 0; c.gridy=0; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_datumodLabel, c);
     textControlsPane.add(w_datumodLabel);
     c.gridx = 1; c.gridy=0; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_datumod, c);
     textControlsPane.add(w_datumod);
     c.gridx = 2; c.gridy=0; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_datumdoLabel, c);
     textControlsPane.add(w_datumdoLabel);
     c.gridx = 3; c.gridy=0; c.gridwidth=1; c.gridheight=1;
     gridbag.setConstraints(w_datumdo, c);
     textControlsPane.add(w_datumdo);
     // message line 
     c.gridwidth=GridBagConstraints.REMAINDER;
     c.anchor = GridBagConstraints.CENTER;
     // Rows 1 to 12 are empty and GridBagLayout gives empty rows no height, so the message sits
     // directly under the date row; REMAINDER stretches it across all four columns.
     c.gridx = 0; c.gridy=13;
     gridbag.setConstraints(poruka, c);
     textControlsPane.add(poruka);

     textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));
    //compose the field panel
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    //Create a panel for buttons
    JPanel p = new JPanel();
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    JButton wok = new JButton(Fun.Convert("Ok"));

    //Set up the event handling 
    whelp.setMnemonic(KeyEvent.VK_H);
    wok.setMnemonic(KeyEvent.VK_O);
    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {

    	  w_filter="order by barcode";
    	  // Eighteen slots; indices 14 to 17 keep their empty initial values.
    	  String [] par= {"","","","","","","","","","","","","","","","","",""};
    	  par[0] = p_poduzece;
    	  par[1] = p_nivo;
    	  par[2] = p_skladiste;
    	  par[3] = p_trgovina;
    	  par[4] = p_godina;
    	  par[5] = p_status;
    	  par[6] = "Pd22p01_2";

    	  try
    	   {
    		  // Overwrites the program name set in par[6] above, so the operator is what is
    		  // passed.
    		  par[6] = p_operater;
    		  // The dates go on as displayed text in the dateFormat pattern, not as parsed Date
    		  // values.
    		  par[7] = w_datumod.getText();
    		  par[8] = w_datumdo.getText();
    		  par[9] = w_filter;
    		  par[10] = "";
    		  par[11] = "";
    		  par[12] = "";
    	      par[13] = "";
		      
    		  // Only if this call returns normally is the window hidden, disposed and its
    		  // connection closed; if it throws, the catch just prints and the window stays open.
    		  Pd22p01_1.main(par,parent);
    		  poruka.setForeground(Color.red);
    		  poruka.setText(Fun.Convert("   "));
    		  f1.setVisible(false); 
    		  f1.dispose();
    		  try {
    		    con.close();
    		  } catch( Exception e1 ){}
    	  
    	   } 
          catch (Exception   ep )
          {
    	    ep.printStackTrace();
          }
    	 
      }

    });
    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) 
      {
      }
    });
    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      { 
        // Display the help page
        String[] ppp= { helpDirectory+"/"+w_prghelp+".pdf" };
        try 
        {
          Fun.run(ppp);
        } 
        catch(Exception e)
        {
          e.printStackTrace();  
        }

      }
    });
    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    // compose field panel and button panel into main window
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
    setContentPane(contentPane); 

  }

  public void actionPerformed(ActionEvent  e){}

  /**
   * The second parameter means this is not a JVM entry point; it builds and shows the window,
   * printing any exception instead of passing it on.
   */
  public static void main(String [] args, Pd22p01  prnt) 
  {
	  try
	  {
	    Pd22p01_2 m = new Pd22p01_2(args,prnt);
	    m.setVisible(true);
	  }  
	  catch (Exception e)
	  {
	    e.printStackTrace();
	    System.out.println("Error in main");
	  } 

  }
}

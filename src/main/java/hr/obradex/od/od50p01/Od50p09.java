/*
 * Builds and shows a small Swing form that collects an end date and a sort choice, then passes
 * them with seven positional start-up parameters to Od50p09_1.main as an 18-slot string array when
 * Ok is pressed. main constructs one instance, whose constructor reads the ini options and the
 * arguments and builds the widgets, and then calls main_1 on that instance. main_1 refreshes the
 * same values and opens a JDBC connection into that instance's con field. It then creates a second
 * instance, which is the window actually shown. A listener on the shown window closes the first
 * instance's connection when the window is closing.
 */
package hr.obradex.od.od50p01;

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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

    public class Od50p09 extends MyJFrame implements  ActionListener
    { 
      

    	/**
    	 * The instance built here is never made visible itself; it holds the connection that
    	 * main_1 opens, while main_1 creates and shows a separate frame.
    	 */
    	public static void main(String[] args) {
    	    	Od50p09 m = new Od50p09(args);
    	    	m.main_1(args);
    	    }
     /**
      * Base name of the help PDF; the help button appends ".pdf" to it and prefixes helpDirectory
      * plus a slash.
      */
     public String                w_prghelp   = "Od50p09";             // Za .pdf (Help file)
     public String                helpDirectory =""; 
     public String                databaseDirectory = ""; 
     public  String               sNameOfPdf ="";
     public String                acrobatpath = ""; 
     public String			pdfDirectory        = "";  
     public String                dbDriver = "";
     public String                dbUrl = "";
     public String                dbUser = "";
     public String                dbPassword = "";
     /**
      * Set only by main_1, and only if the driver load and getConnection both succeed; otherwise
      * it stays null.
      */
     public Connection            con;
     public String                naziv_liste = "Struktura zaposlenika prema stru/u010Dnoj spremi";    
     public JFrame                frame;
       //******************************************************************************
//*********                  P A R A M E T R I             *****************************
//******************************************************************************
          public  String        p_poduzece      =  "0";
          public  String        p_nivo          =  "0";
          public  String        p_skladiste     =  "0";
          public  String        p_trgovina      =  "0";
          public  String        p_godina        =  "0";
          public  String        p_status        =  "0";
          public  String        p_operater      =  "";
          public  String        w_filter        =  "";
          public  String        werrmsg         =  "";
          /**
           * Red status label in the form's last grid row; the Ok handler clears its text after
           * each run.
           */
          protected JLabel      poruka;
          private JFormattedTextField w_datumod;
          private JFormattedTextField w_datumdo;
          private JRadioButton   button4;
          private JRadioButton   button5;
          private JCheckBox b_oj;
          
          /**
           * Requires args to have at least seven elements, or the reads of args[0] to args[6]
           * throw ArrayIndexOutOfBoundsException before any widget is built.
           */
          public Od50p09(String[] args) {  // parametri    

              super.setTitle("Struktura zaposlenika prema stručnoj spremi");
              // A failed ini load is only printed, so the option reads below still run against
              // whatever IniXml.opcije then holds.
              try {  IniXml.IniXml(); }
              
              catch (Exception ep)
              {  ep.printStackTrace();  }
                   
              // Each option is read with "N/A" passed as the fallback value for its key.
              helpDirectory  =   IniXml.opcije.get("helpDirectory", "N/A");
              databaseDirectory  =   IniXml.opcije.get("databaseDirectory", "N/A"); 
              pdfDirectory  =   IniXml.opcije.get("pdfDirectory", "N/A"); 
              acrobatpath  =   IniXml.opcije.get("acrobatpath", "N/A"); 
 	      dbDriver  =   IniXml.opcije.get("dbDriver", "N/A"); 
	      dbUrl  =   IniXml.opcije.get("dbUrl", "N/A");
	      dbUser  =   IniXml.opcije.get("dbUser", "N/A"); 
	      dbPassword  =   IniXml.opcije.get("dbPassword", "N/A"); 
       p_poduzece   =   args[0]; 
       p_nivo       =   args[1]; 
       p_skladiste  =   args[2]; 
       p_trgovina   =   args[3];                       
       p_godina     =   args[4];                    
       p_status     =   args[5];                                
       p_operater   =   args[6]; 
      
            // Both date fields parse and display in day.month.four-digit-year form, so their
            // getText() returns a string in that pattern.
            SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
            w_datumod = new JFormattedTextField(f_datum);
            w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
            b_oj = new JCheckBox();
                      //create the radio buttons              
            button4 = new JRadioButton("Šifri");
            // The two radio buttons share group2, so exactly one stays selected; Šifri starts
            // selected, which leaves par[9] empty unless Prezimenu is chosen.
            button4.setSelected(true);
            button5 = new JRadioButton("Prezimenu");
            button5.setSelected(false);
            ButtonGroup group2 = new ButtonGroup();
            group2.add(button4);
            group2.add(button5);
            
          Calendar calendar = Calendar.getInstance();
           calendar.add ( Calendar.DATE, -5 );
       // The end date starts at the current moment; the start date below is derived from it.
       w_datumdo.setValue(new java.util.Date());
       // pocetni datum (od) je prvi dan tekuce godine
           GregorianCalendar dod = new GregorianCalendar();
           // Only day-of-month and month are changed, so the start date becomes day 1 of month 0
           // (January) of the same year, keeping the current time of day.
           dod.setTime((Date) w_datumdo.getValue());
           dod.set(Calendar.DAY_OF_MONTH, 1);
           dod.set(Calendar.MONTH,0);
           java.util.Date odset = new Date();
           odset.setTime(dod.getTimeInMillis());

          w_datumod.setValue(odset);
          JLabel w_datumodLabel = new JLabel("Od datuma");
          JLabel w_datumdoLabel = new JLabel("Do datuma");
          b_oj.setToolTipText("Radnike pokazati po OJ?");
          b_oj.setSelected(true);

          w_datumodLabel.setLabelFor(w_datumod);
          w_datumdoLabel.setLabelFor(w_datumdo);
          w_datumdo.setToolTipText("Datum zaposlenjado kojega se listaju podaci");
           w_datumdo.setColumns(6);

//%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%            
          // Poruka
               poruka = new JLabel("                                      ");
               poruka.setHorizontalAlignment(SwingConstants.CENTER);
               poruka.setForeground(Color.red);
               poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
               
//%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
//*****************************************************
//                Panel za glavnu formu              
//*******************************************************
         JPanel textControlsPane = new JPanel();
         
        // One GridBagConstraints object is reused for every component, so each placement must
        // reset any field the previous one changed.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        c.insets.left = 5;
        textControlsPane.setLayout(gridbag);
        // Defaults for all cells: left-aligned, no stretching and no extra space given to any
        // column or row.
        c.anchor = c.WEST;
        c.fill = c.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
    //******************************************************************
          c.gridx = 1;
          c.gridy = 1;
          c.gridwidth = 1;
          c.gridheight=1;
          gridbag.setConstraints(w_datumdoLabel, c);
          textControlsPane.add(w_datumdoLabel);
          
          c.gridx = 2;
          c.gridy = 1;
          c.gridwidth = 1;
          c.gridheight=1;
          gridbag.setConstraints(w_datumdo, c);
          textControlsPane.add(w_datumdo);

   //******************************************************************
          c.gridwidth = GridBagConstraints.REMAINDER;
          c.anchor = c.CENTER;
          c.gridx = 0;
          c.gridy = 7;
          gridbag.setConstraints(poruka, c);
          textControlsPane.add(poruka);
            
  //*****************************************************
          
   //             Gornji panel za unos              
   //*******************************************************
 

textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));
  //******************************************************************
//*****************************************************
          
   //             Glavni panel     :  1 --> gornji       
   // *******************************************************
 
            JPanel leftPane = new JPanel();
            // Stacks the titled input panel vertically; the button row is added beneath it in
            // contentPane.
            BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
            leftPane.setLayout(leftBox);
            leftPane.add(textControlsPane);

  //******************************************************************




          JPanel p = new JPanel();


          JButton wok     = new JButton("Ok");
          JButton wcancel = new JButton("Clear");
          JButton whelp   = new JButton("Pomoć");

          wok.setMnemonic(KeyEvent.VK_O);
          wcancel.setMnemonic(KeyEvent.VK_O);
          whelp.setMnemonic(KeyEvent.VK_H);



          wok.addActionListener(new ActionListener() {
             // Start of anonymous class
             public void actionPerformed(ActionEvent e) {
                  // Eighteen slots, all starting empty, so any slot not set below reaches
                  // Od50p09_1 as an empty string rather than null.
                  String par[] = new String[] {"","","","","","","","","","","","","","","","","",""};
               par[0]   =  p_poduzece;
               par[1]   =  p_nivo;
               par[2]   =  p_skladiste;
               par[3]   =  p_trgovina;
               par[4]   =  p_godina;
               par[5]   =  p_status;
               par[6] = "Od50p09_1";   
   try{
               par[6]      =  p_operater;
               // par[7] is "1" when the checkbox is ticked and "0" otherwise; the box starts
               // ticked.
               if (b_oj.isSelected())  par[7] = "1";
               else par[7] = "0";
               // par[8] is fixed at "2" on every press.
               par[8] = "2";
               // par[9] becomes "2" only for the surname choice; with the default choice it stays
               // empty.
               if(button5.isSelected()) par[9] = "2"; 
                           
                // Sends the field's visible text, in the dd.MM.yyyy pattern, rather than a parsed
                // Date value.
                par[10]  = w_datumdo.getText();  
                
                // Each press builds a new Od50p09_1 and runs its main with this array; any
                // exception it throws is only printed.
                Od50p09_1 myprg = new Od50p09_1();
                myprg.main(par);
                poruka.setForeground(Color.red);
                poruka.setText("");
   }  // end of  try
         catch (Exception ep)
             { ep.printStackTrace();}
              }
           }); // End of anonymous class wok.addActionListener..

          wcancel.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {

             }
          });// End of anonymous class wcancel.addActionListener..

          whelp.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent event) {
               // A one-element array holding the help PDF path, built from helpDirectory, a slash
               // and w_prghelp.
               String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
             try {
              Fun.run(ppp);
            }
             catch (Exception e)
            {e.printStackTrace();}

             }
          }); // End of anonymous class whelp.addActionListener..

  // Only Ok and Pomoć are added to the button row.
  p.add(wok);
  p.add(whelp);

 // The layout is set after the buttons are added; BoxLayout lays out the panel's existing
 // children, so they still line up horizontally.
 BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
  p.setLayout(leftBox1);

    // Top-to-bottom order: the input panel, then the button row.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
 
     }
     public void actionPerformed(ActionEvent e)
     {

     }
     
   
     
     /**
      * Expects the same seven leading args as the constructor and runs on the instance created in
      * main, so con is stored in that instance.
      */
     public void main_1(String[] args) {    
     

       p_poduzece =  args[0];
       p_nivo       =  args[1];
       p_skladiste  =  args[2];
       p_trgovina   =  args[3];
       p_godina     =  args[4];
       p_status     =  args[5];
       p_operater   =  args[6];
          

         // Set the look and feel.
         JFrame.setDefaultLookAndFeelDecorated(true);
         // Reloads the ini options; the constructor already did this for this instance, and the
         // new frame built below does it once more.
         try {  IniXml.IniXml(); }
              
              catch (Exception ep)
              {           ep.printStackTrace ( );  }



       helpDirectory  =   IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory  =   IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory  =   IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath  =   IniXml.opcije.get("acrobatpath", "N/A");
       dbDriver  =   IniXml.opcije.get("dbDriver", "N/A");
       dbUrl  =   IniXml.opcije.get("dbUrl", "N/A");
       dbUser  =   IniXml.opcije.get("dbUser", "N/A");
       dbPassword  =   IniXml.opcije.get("dbPassword", "N/A");
 
 //******************************************************************      
           sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
//******************************************************************

    try{
         // Loads the driver class named in the ini, then connects with the ini URL and
         // credentials; on any failure the error is printed and con stays null.
         String databaseDriverName = dbDriver;
	 Class.forName(databaseDriverName).newInstance();
	 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	 } 
    catch ( Exception sqle) {
         sqle.printStackTrace ( );
         System.out.println( sqle.getMessage() );
    }
   



    //Create and set up the window.
     frame = new Od50p09(args);
     // The anonymous listener reads con from the instance running main_1, not from the new frame,
     // which has no connection of its own.
     frame.addWindowListener(new WindowAdapter() {
        // Close the database connection when the window is closing.
        @Override
        public void windowClosing(WindowEvent e) {
            try{
              // If the connection was never opened, con is null here and the resulting exception
              // is caught and printed below.
              con.close();
             }
          catch ( Exception sqle ) {
              sqle.printStackTrace ( );
              System.out.println( sqle.getMessage() );
             }
        }
    });

         // Fixed 500 by 200 pixel size, applied before Fun.center positions the frame and before
         // it is made visible.
         frame.setSize(500, 200);
         Fun.center(frame);
        //Display the window.
         frame.setVisible(true);
    } // end * main   
}

/*
 * Swing dialog that collects a range of partner codes and starts a partner listing for it. main
 * copies seven command-line values into static fields, loads settings through IniXml and opens a
 * shared JDBC connection. Only then does it build the frame, because the constructor already reads
 * p_poduzece. Pressing OK orders the two codes so the smaller comes first, packs the context
 * values and the range into a nine-element array, and hands it to Ma01p05_5 or Ma01p05_92
 * depending on p_operater. Clear resets both fields, Help opens a PDF named after the program, and
 * closing the window closes the connection.
 */
package hr.obradex.ma.ma01p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tpartner_Combo;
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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ma01p05_91 extends MyJFrame implements ActionListener  {

 /**
  * Integer-only format with grouping turned off, so a field shows 1000 rather than 1,000 and its
  * text can go straight into Integer.parseInt in the OK handler.
  */
 private NumberFormat cijeli_brojevi;
 /**
  * Also used by the Help button to build the path helpDirectory/Ma01p05_91.pdf.
  */
 public static String  w_prghelp="Ma01p05_91";        // naziv programa, ujedno i naziv help datoteke

 public static String helpDirectory="";
 public static String databaseDirectory="";
 public static String sNameOfPdf="";
 public static String acrobatpath="";
 public static String pdfDirectory="";

 public static String dbDriver="";       
 public static String dbUrl="";       
 public static String dbUser="";       
 public static String dbPassword="";       
 /**
  * Shared connection opened in main and closed by the window listener; it stays null if opening
  * fails.
  */
 public static Connection con;
 public static int wbrojac=0;
 /**
  * Context values that main fills in order from args[0] to args[6]; p_operater later decides which
  * report class OK starts.
  */
 public static  String        p_poduzece="0";
 public static  String        p_nivo="0";
 public static  String        p_skladiste="0";
 public static  String        p_trgovina="0";
 public static  String        p_godina="0";
 public static  String        p_status="0";
 public static  String        p_operater="";

protected JLabel  poruka;
public String werrmsg="";
                                         
    public  JFormattedTextField sifpartod;         // od sifre partnera
    public  JFormattedTextField sifpartdo;         // do sifre partnera

    public  int w_mijenjanje=0;


    /**
     * Builds the form from the static context: two integer fields with partner pickers, a red
     * message line and four buttons. The args array is not read here.
     */
    public Ma01p05_91(String args[]) {
        super.setTitle("Print customers/suppliers");

    //*************************************************************
    // Where the components will be displayed:

       //Create format
       cijeli_brojevi = NumberFormat.getIntegerInstance();
       cijeli_brojevi.setGroupingUsed(false);


       //Create the text fields and set them up.
       sifpartod = new JFormattedTextField(cijeli_brojevi);
       sifpartdo  = new JFormattedTextField(cijeli_brojevi);

               // Each picker is bound to one field and receives the company code, so p_poduzece
               // must already hold its final value when the frame is built.
               M_Tpartner_Combo Csifpartod= new M_Tpartner_Combo (sifpartod,15,p_poduzece);
               M_Tpartner_Combo Csifpartdo= new M_Tpartner_Combo (sifpartdo,15,p_poduzece);


      //Labels to identify the fields

        JLabel sifpartodLabel   = new JLabel("From partner code: ");
        JLabel sifpartdoLabel   = new JLabel("To partner code  : ");


       //Tell accessibility tools about label/textfield pairs.
       sifpartodLabel.setLabelFor(sifpartod);
       sifpartdoLabel.setLabelFor(sifpartdo);

       //Add Tool Tips (optional).
       String sifpartTip          = "Initial partner code";
       String sifpartdaTip        = "Final partner code";


       sifpartod.setToolTipText(sifpartTip);
       sifpartdo.setToolTipText(sifpartdaTip);
       sifpartodLabel.setDisplayedMnemonic(KeyEvent.VK_O);
       sifpartdoLabel.setDisplayedMnemonic(KeyEvent.VK_D);

                  // Defaults span codes 1 to 999999, so pressing OK without edits asks for that
                  // whole range.
                  sifpartod.setValue(new Integer(1));
                  sifpartdo.setValue(new Integer(999999));
                  sifpartod.setColumns(5);
                  sifpartdo.setColumns(5);

     // Poruka
       poruka= new JLabel("                                      ");   // poruka
       poruka.setHorizontalAlignment(SwingConstants.CENTER);

                poruka.setForeground(Color.red);

                poruka.setBorder(BorderFactory.createEmptyBorder(0,// rezervirano mjesto
                                                                 0, 0, 0));

       //********************************************** Lay out the text controls and the labels.

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // Labels are right-aligned in column 0 and fields left-aligned in column 1, so each label
        // sits against its field; the pickers take column 2 on the same two rows.
        c.anchor=GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;       //reset to default
        c.weightx = 0.0;                        //reset to default
        c.weighty = 0.0;
        c.gridx=0; c.gridy=0; c.gridwidth=1; c.gridheight=1;
        gridbag.setConstraints(sifpartodLabel, c);
        textControlsPane.add(sifpartodLabel);
        c.gridx=0; c.gridy=1; c.gridwidth=1; c.gridheight=1;
        gridbag.setConstraints(sifpartdoLabel, c);
        textControlsPane.add(sifpartdoLabel);


        c.anchor=GridBagConstraints.WEST;
        c.gridx=1; c.gridy=0; c.gridwidth=1; c.gridheight=1;
        gridbag.setConstraints(sifpartod, c);
        textControlsPane.add(sifpartod);
        c.gridx=1; c.gridy=1; c.gridwidth=1; c.gridheight=1;
        gridbag.setConstraints(sifpartdo, c);
        textControlsPane.add(sifpartdo);

        c.gridx=2; c.gridy=0; c.gridwidth=1; c.gridheight=1;
        gridbag.setConstraints(Csifpartod, c);
        textControlsPane.add(Csifpartod);
        c.gridx=2; c.gridy=1; c.gridwidth=1; c.gridheight=1;
        gridbag.setConstraints(Csifpartdo, c);
        textControlsPane.add(Csifpartdo);

                  // The message takes the rest of row 3 and is centred below the inputs; the empty
                  // row 2 takes no height in GridBagLayout.
                  c.gridwidth=GridBagConstraints.REMAINDER;     //end row

                  c.anchor = GridBagConstraints.CENTER;
                  c.gridx=0; c.gridy=3;
                  gridbag.setConstraints(poruka, c);            // poruka
                  textControlsPane.add(poruka);

       JPanel leftPane = new JPanel();

       BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
       leftPane.setLayout(leftBox);
       leftPane.add(textControlsPane);

    //***********************************************************
   // Where the components will be displayed:
       JPanel buttonPane = new JPanel();
       JButton wok     = new JButton("OK");
       JButton wcancel = new JButton("Clear");
       JButton wexit = new JButton("Exit");
       JButton whelp   = new JButton("Help");

       wok.setMnemonic(KeyEvent.VK_O);
       wcancel.setMnemonic(KeyEvent.VK_C);
       wexit.setMnemonic(KeyEvent.VK_X);
       whelp.setMnemonic(KeyEvent.VK_H);

       wok.addActionListener(new ActionListener() { // akcije na button 
         public void actionPerformed(ActionEvent e) {
		   poruka.setText(" ");
           try {
      // Slots 0 to 5 carry the context, slot 6 the list program name, and slots 7 and 8 the code
      // range.
      String[] par = { "","","","","","","","", ""};
        par[0]=p_poduzece;
        par[1]=p_nivo;
        par[2]=p_skladiste;
        par[3]=p_trgovina	; 
        par[4]=p_godina	;
        par[5]=p_status	;
        par[6] = "Ma01p05_5";
        par[7] = sifpartod.getText();
        par[8] = sifpartdo.getText();

		// Text that is not a whole number makes parseInt throw; the catch below prints the
		// exception and no report starts.
		int wp1 = Integer.parseInt(sifpartod.getText());
		int wp2 = Integer.parseInt(sifpartdo.getText());

       // manja sifra ide prva
       if (wp1 < wp2) {

        par[7] = sifpartod.getText();
        par[8] = sifpartdo.getText();
       }
       else {

        par[7] = sifpartdo.getText();
        par[8] = sifpartod.getText();
       }
                     // p_operater comes from args[6]; the value Ma01p05_91 selects Ma01p05_5, and
                     // any other value selects the CSV export in Ma01p05_92.
                     if (p_operater.compareTo("Ma01p05_91")==0) {
                          Ma01p05_5 wma01p05_5=new Ma01p05_5(); 
                          wma01p05_5.main(par);                 // Start lista               
                     }
                     else {
                         // The Ma01p05_92 constructor runs the whole export by itself; its static
                         // main then builds one more instance from the same par.
                         Ma01p05_92 wma01p05_ = new Ma01p05_92(par);
                         wma01p05_.main(par);
                         try { wait(3000); } catch (Exception exx) {} 
                         // Done appears only if the Ma01p05_92 construction above did not throw.
                         poruka.setText("Done");

			   }
            }
         catch (Exception ep) {
		         ep.printStackTrace();
			  }
       }
       });

       wcancel.addActionListener(new ActionListener() { // akcije na button 
            public void actionPerformed(ActionEvent e) {

        // Sets both codes to 0, not back to the 1 and 999999 defaults.
        clear_data();

       }
       });

        whelp.addActionListener(new ActionListener() { // akcija na button

            public void actionPerformed(ActionEvent ev) {

                // Example: helpDirectory docs gives docs/Ma01p05_91.pdf; a missing setting gives
                // N/A/Ma01p05_91.pdf.
                String[] ppp = { helpDirectory + "/" + w_prghelp+".pdf"};
                try { Fun.run(ppp);} catch (Exception ee) {ee.printStackTrace();}
            }
       });

       wexit.addActionListener(new ActionListener() { // akcija na button

            public void actionPerformed(ActionEvent e) {

        }
       });

           buttonPane.add(wok);
           buttonPane.add(wcancel);
           buttonPane.add(wexit);
           buttonPane.add(whelp);

        BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
        buttonPane.setLayout(buttonBox);
    //*************************************************************

        // CONTENT PANE
    
        JPanel contentPane = new JPanel();
        // Stacks the form above the button row.
        BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(contentBox);
                  contentPane.add(leftPane);
                  contentPane.add(buttonPane);

        setContentPane(contentPane);
    }


   public void actionPerformed(ActionEvent e) {

   }
    
   private boolean clear_data() {

    //Initialize some variables.
    sifpartod.setValue(new Integer(0));
    sifpartdo.setValue(new Integer(0));
    w_mijenjanje=0;

    return true;
   } 



  /**
   * Needs at least seven arguments, copied in order into p_poduzece through p_operater; fewer make
   * the array access throw before any window appears.
   */
  public static void main(String[] args) {

        p_poduzece=args[0];
        p_nivo=args[1];
        p_skladiste=args[2];
        p_trgovina=args[3];
        p_godina=args[4];
        p_status=args[5];
        p_operater=args[6];

        JFrame.setDefaultLookAndFeelDecorated(true);

       // Settings must load before the opcije lookups below; each missing key reads as N/A.
       try {IniXml.IniXml();}
        catch (Exception ep) {
                ep.printStackTrace();
                }
       helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");

       dbDriver=IniXml.opcije.get("dbDriver", "N/A");
       dbUrl=IniXml.opcije.get("dbUrl", "N/A");
       dbUser=IniXml.opcije.get("dbUser", "N/A");
       dbPassword=IniXml.opcije.get("dbPassword", "N/A");
               // A failed driver load or connection is only printed, leaving con null, and the
               // frame still opens.
               try {String databaseDriverName = dbDriver;
                  Class.forName(databaseDriverName).newInstance();
                  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); }
                catch(Exception sqle)
                 {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  }

        //Create and set up the window.

       JFrame frame = new Ma01p05_91(args);
       // Closing the frame closes the shared connection; a null con throws inside the try, and
       // that exception is only printed.
       frame.addWindowListener(new WindowAdapter() {
                            @Override
                            public void windowClosing(WindowEvent e) {
                                // Release the database connection here
                		  try {con.close();}
                			  catch(Exception sqle){
				  sqle.printStackTrace();
        			  System.out.println(sqle.getMessage());
                                  }

                         }

          });

        frame.setSize(500, 200);

           Fun.center(frame);

              frame.setVisible(true);

        }


}

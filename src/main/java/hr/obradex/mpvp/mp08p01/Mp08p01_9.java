/*
 * Builds a Swing window that collects a partner code range and a list of partner types, then
 * passes them with the session values to Mp08p01_10. main must run first: it copies the first
 * seven arguments into the static fields, loads settings through IniXml and opens the JDBC
 * connection into the static con, and only then builds the frame, so the constructor already sees
 * p_poduzece when it creates the two Tpartner_Combo helpers. OK packs the inputs into a string
 * array and calls Mp08p01_10.main; Clear resets the two codes; Pomoć opens a help PDF through
 * Fun.run. Closing the window closes con.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

// Prozor za unos parametara ispisa partnera (raspon sifri i tipovi partnera)
public class Mp08p01_9 extends MyJFrame implements ActionListener {

  // Create CONNECTION
  public static Connection con;
  /**
   * main fills these from args[0] to args[6]; the "0" defaults only remain if the frame is built
   * without going through main.
   */
  public static int         wbrojac       = 0;
  public static String      p_poduzece    = "0";
  public static String      p_nivo        = "0";
  public static String      p_skladiste   = "0";
  public static String      p_trgovina    = "0";
  public static String      p_godina      = "0";
  public static String      p_status      = "0";
  public static String      p_operater    = "";




  /**
   * Base name of the help PDF; the help button builds helpDirectory + "/" + w_prghelp + ".pdf",
   * e.g. "/help/Mp08p01_9.pdf" for helpDirectory "/help".
   */
  public static String w_prghelp       = "Mp08p01_9";
  public static String helpDirectory   = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf      = "";
  public static String acrobatpath     = "";
  public static String pdfDirectory     = "";

  /**
   * Read from IniXml in main, with "N/A" returned for any missing key.
   */
  public static String dbDriver        = "";
  public static String dbUrl           = "";
  public static String dbUser          = "";
  public static String dbPassword      = "";



	/**
	 * Red message line; the OK handler blanks it at the start of every press.
	 */
	protected JLabel poruka;

  /**
   * Integer-only format shared by both code fields.
   */
  private NumberFormat cijeli_brojevi; 
     public String werrmsg = "";

     public JFormattedTextField sifpartod;
     public JFormattedTextField sifpartdo;
     public JFormattedTextField w_opis;

     /**
      * Reset to 0 by clear_data.
      */
     public int w_mijenjanje = 0; 


    //***********************************************************************************
    //*  konstruktor
    //*
    //*
    //***********************************************************************************

    public Mp08p01_9() {
      super.setTitle(Fun.Convert("[tampa partnera"));

      cijeli_brojevi = NumberFormat.getIntegerInstance();
      // Grouping is off so a code such as 1234 is shown as "1234" rather than with a locale
      // separator; the OK handler parses the field text with Integer.parseInt, which would reject
      // a separator.
      cijeli_brojevi.setGroupingUsed(false);

      sifpartod = new JFormattedTextField(cijeli_brojevi);
      sifpartdo = new JFormattedTextField(cijeli_brojevi);
      // Each helper receives the field it belongs to, the number 15 and the company code, which
      // must already be set by main at this point.
      Tpartner_Combo  Csifpartod = new Tpartner_Combo(sifpartod, 15, p_poduzece);
      Tpartner_Combo  Csifpartdo = new Tpartner_Combo(sifpartdo,15, p_poduzece);

      JLabel sifpartodLabel = new JLabel   (Fun.Convert("Od partnera "));
      JLabel sifpartdoLabel = new JLabel   (Fun.Convert("do "));
      sifpartodLabel.setLabelFor(sifpartod);
      sifpartdoLabel.setLabelFor(sifpartdo);
      
      sifpartod.setToolTipText(       "Unosi se početna šifra poslovnog partnera");
      sifpartdo.setToolTipText(       "Unosi se završna šifra poslovnog partnera");
      sifpartodLabel.setDisplayedMnemonic('O');
      sifpartdoLabel.setDisplayedMnemonic('D');


      // Both codes start at 0, so an untouched form sends the range 0 to 0.
      sifpartod.setValue(new Integer(0));
      sifpartdo.setValue(new Integer(0));
      sifpartod.setColumns(5);
      sifpartdo.setColumns(5);


      // -------- TIP PARTNERA

      MaskFormatter f_opis = null;;
      // The mask is all asterisks, so any character is accepted up to the mask length; if the
      // constructor throws, f_opis stays null and the field below is built with a null formatter.
      try { 
        f_opis = new MaskFormatter("*****************************************************");
      } catch (java.text.ParseException ex) {
      }

      w_opis = new JFormattedTextField(f_opis);
      w_opis.setValue(new String(""));
      JLabel l_opis = new JLabel("Tip partnera");
      l_opis.setLabelFor(w_opis);
      w_opis.setToolTipText(    "Nabroji tipove partnera u jednostrukum navodnicima odvojene zarezom ('A','B')");
      w_opis.setColumns(20);


      // The run of spaces gives the label a starting width before any message is shown.
      poruka = new JLabel ("                                      ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 20));

      JButton wok    = new JButton ("OK");
      JButton wcancel= new JButton ("Clear");
      JButton wexit  = new JButton ("Exit");
      JButton whelp  = new JButton ("Pomoć");
      wok.     setMnemonic(KeyEvent.VK_O);
      wcancel. setMnemonic(KeyEvent.VK_C);
      wexit.   setMnemonic(KeyEvent.VK_X);
      whelp.   setMnemonic(KeyEvent.VK_H);

      wok.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
              poruka.setText(" ");
              try {

                // Fourteen slots; this handler fills slots 0 to 9, and the remaining slots stay
                // empty strings.
                String par[] = {"","","","","","","","","","","","","",""} ;

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                // Slot 6 carries a fixed program name, not the operator.
                par[6] = "Mp08p01_5";
                // These first assignments are provisional; the ordering branch below always
                // overwrites both slots.
                par[7] = sifpartod.getText() ;
                par[8] = sifpartdo.getText() ;
                // Empty or non-numeric text throws NumberFormatException, which the catch below
                // prints, and Mp08p01_10 is then not started.
                int wp1 = Integer.parseInt(sifpartod.getText()) ;
                int wp2 = Integer.parseInt(sifpartdo.getText()) ;
                // Puts the smaller code first: entering 50 and 20 gives par[7] = "20" and par[8] =
                // "50"; equal codes take the else branch with the same result.
                if (wp1 < wp2) {
                  par[7] = sifpartod.getText() ;
                  par[8] = sifpartdo.getText() ;
                } else {
                  par[7] = sifpartdo.getText() ;
                  par[8] = sifpartod.getText() ;
                }

                // The type list goes through as typed, e.g. 'A','B' as the tooltip describes.
                par[9] = w_opis.getText() ;

                // main is static, so the new instance is only used to reach it; all input travels
                // in par.
                Mp08p01_10 svi1 = new Mp08p01_10();
		      	    svi1.main(par);


              } catch (Exception ep) {
                ep.printStackTrace();
              }

            }
         });

      wcancel.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
              // clear_data resets only the two codes; the type field and the message line keep
              // their contents.
              clear_data();
            }
         });

	    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) { 
		      String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
          try {
               Fun.run(ppp);
          } catch (Exception ex) {
        	     ex.printStackTrace();
          }
       }
    });


      wexit.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
            }
      });
      //***********************************************************************
      //***********************************************************************
      //*********   L a y o u t  za prozor za unos parametara
      //***********************************************************************
      //***********************************************************************

      JPanel textControlsPane = new JPanel();

      // Each constraint refers to components by the name strings passed to add below, so a renamed
      // key must change in both places. Codes sit in one row 20 points from the top, the type row
      // 20 points below it, buttons along the bottom 8 points up starting 200 from the left, and
      // the message panel 4 points above the buttons.
      String constraints[] = {
    		      "sifpartodLabel.top=form.top+20",
    		      "sifpartodLabel.left=form.left+20",

    		      "sifpartod.top=sifpartodLabel.top",
    		      "sifpartod.left=sifpartodLabel.right+20",

    		      "Csifpartod.top=sifpartodLabel.top",
    		      "Csifpartod.left=sifpartod.right+20",

    		      "sifpartdoLabel.top=form.top+20",
    		      "sifpartdoLabel.left=Csifpartod.right+20",

    		      "sifpartdo.top=sifpartdoLabel.top",
    		      "sifpartdo.left=sifpartdoLabel.right+20",

    		      "Csifpartdo.top=sifpartdoLabel.top",
    		      "Csifpartdo.left=sifpartdo.right+20",

              "l_opis.top=sifpartdoLabel.bottom+20",
              "l_opis.left=form.left+20",

              "w_opis.top=l_opis.top",
              "w_opis.left=l_opis.right+20",

                "por.bottom=wcancel.top-4", 
                "por.hcenter=form.hcenter" ,

                "wok.bottom=form.bottom-8",
                "wok.left=form.left+200",
                                 
                "wcancel.bottom=wok.bottom", 
                "wcancel.top=wok.top", 
                "wcancel.left=wok.right+10",

                "whelp.bottom=wok.bottom", 
                "whelp.top=wok.top", 
                "whelp.left=wcancel.right+10"  
                }; 

      XmFormLayout mfm = new XmFormLayout(constraints); 
      mfm.setDebug(false);
      // The form layout places components only from the constraint list above.
      textControlsPane.setLayout(mfm);
      
	    textControlsPane.setPreferredSize(new Dimension(300, 300)); 

      textControlsPane.add("sifpartodLabel", sifpartodLabel);
      textControlsPane.add("sifpartod", sifpartod);
      textControlsPane.add("Csifpartod", Csifpartod);
      textControlsPane.add("sifpartdoLabel", sifpartdoLabel);
      textControlsPane.add("sifpartdo", sifpartdo);
      textControlsPane.add("Csifpartdo", Csifpartdo);

      textControlsPane.add("w_opis", w_opis);
      textControlsPane.add("l_opis", l_opis);

      textControlsPane.add("por", por);
      textControlsPane.add("wcancel", wcancel);
      textControlsPane.add("whelp", whelp);

      textControlsPane.add("wok", wok);

      // The panel with all fields and buttons becomes the whole window content.
      setContentPane(textControlsPane);

    }


    //***********************************************************************************
    //*  i n t e r f a c e 
    //*
    //*
    //***********************************************************************************

	public void actionPerformed(ActionEvent e) {
    }	
		
					

    //***********************************************************************************
    //*  m e t o d e 
    //*
    //*
    //***********************************************************************************


    private boolean clear_data(){
       // Always returns true.
       sifpartod.setValue(new Integer(0));
       sifpartdo.setValue(new Integer(0));
       w_mijenjanje = 0;
       return true ; 
    }




    //***********************************************************************************
    //*  m a i n  
    //*
    //*
    //***********************************************************************************

    public static void main(String[] args) {

      // args needs at least seven entries; fewer throws ArrayIndexOutOfBoundsException before any
      // window appears.
      p_poduzece    = args[0];
      p_nivo        = args[1];
      p_skladiste   = args[2];
      p_trgovina    = args[3];
      p_godina      = args[4];
      p_status      = args[5];
      p_operater    = args[6];

      JFrame.setDefaultLookAndFeelDecorated(true);


      try {
          // A failed load is only printed; the reads below still run.
          IniXml.IniXml();
      }  catch (Exception ep) {
          ep.printStackTrace();
      }

      helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");


      dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
      dbUser           = IniXml.opcije.get("dbUser", "N/A");
      dbPassword       = IniXml.opcije.get("dbPassword", "N/A");

      // ********   Konekcija 
      try {
         String databaseDriverName = dbDriver;
         // The driver class is loaded by name before getConnection; if either step fails, con
         // stays null and the error is printed.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch(Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      // Built only after the static fields and con are set.
      JFrame frame = new Mp08p01_9();
      frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
            try {
         	     // If con is null, the resulting exception is caught and printed like any other
         	     // close failure.
         	     con.close();
            } catch(Exception sqle) {
         	     sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }
      }});



      // The frame size is set explicitly, so the 300 by 300 preferred size of the panel does not
      // decide the window size.
      frame.setSize(800, 200);
      Fun.center(frame);
      frame.setVisible(true);
     } 
}

/*
 * Shows a window for changing one drink row in the tpica table. main copies the first seven
 * command-line arguments into static fields, reads directory and database settings through IniXml
 * and opens the shared static connection. Only then does it build the frame, because the
 * constructor already reads from that connection. The constructor takes the drink code from the
 * eighth argument, loads the name and alcohol values into the form and lays out the controls.
 * Pressing OK checks the code and the alcohol value, writes the name and alcohol back with an
 * update, reports the outcome in the message label and calls Ok21p01.pomrefresh. Closing the
 * window closes the connection.
 */
package hr.obradex.ok.ok21p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ok21p01_2 extends MyJFrame implements ActionListener
{
  /**
   * Integer format with grouping turned off, so 1234 is written as "1234" rather than "1,234".
   */
  private  NumberFormat cijeli_brojevi  ;

  public static  String w_prghelp         = "Ok21p01_2";

  /**
   * Settings read by main from IniXml before the frame is built. The help button uses
   * helpDirectory.
   */
  public static  String   helpDirectory    = "";
  public static  String   databaseDirectory = "";
  public static  String   sNameOfPdf       = "";
  public static  String   acrobatpath      = "";
  public static  String   pdfDirectory     = "";
  public static  String   dbDriver         = "";
  public static  String   dbUrl            = "";
  public static  String   dbUser           = "";
  public static  String   dbPassword       = "";

  /**
   * Connection shared by the constructor, mje_data and the window-close listener. It stays null if
   * main fails to open it.
   */
  public static  Connection con;

  // parametri sa komandne linije
  //
  public static String p_poduzece = "0";
  public static String p_nivo     = "0";
  public static String p_skladiste= "0";
  public static String p_trgovina = "0";
  public static String p_godina   = "0";
  public static String p_status   = "0";
  public static String p_operater =  "";

  /**
   * Single status line under the form. Each outcome sets its own text, and sets red or dark green
   * where it needs a colour.
   */
  protected JLabel       poruka;

  // control fileds
  //
  public String              werrmsg = "";

  // radno područje
  public JFormattedTextField w_sifrogr;
  public JFormattedTextField w_nazrogr;
  public JFormattedTextField w_sifkalo;
  public JFormattedTextField w_zalihe;
  public JFormattedTextField w_rabat;


  // konstruktor
  public Ok21p01_2 (String args[]) throws ParseException
  {
    super.setTitle(Fun.Convert("Mijenjanje pi}a"));

    // formatiranje brojeva
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // Each * in the mask accepts any character, so the name field has thirty character positions.
    MaskFormatter mf_naziv250 = new MaskFormatter("******************************");

    DecimalFormat sifra ;
    // "#0" prints an integer with at least one digit, so 0 shows as "0" and 7 as "7".
    sifra = new DecimalFormat("#0");
    DecimalFormat status;
    status = new DecimalFormat("0");
    DecimalFormat stopa ;
    // Two fixed decimals, so 5 is shown as "5.00".
    stopa = new DecimalFormat("##0.00");

    // kreiranje textualnih polja i dodijela vrijednosti
    //
    w_sifrogr  = new JFormattedTextField(sifra)        ;
    w_nazrogr  = new JFormattedTextField(mf_naziv250)  ;
    w_sifkalo  = new JFormattedTextField(sifra)        ;
    w_zalihe   = new JFormattedTextField(status)       ;
    w_rabat    = new JFormattedTextField(stopa)        ;

    w_sifrogr.setValue   (new Integer   (0));
    w_nazrogr.setValue   (new String    (""));
    w_sifkalo.setValue   (new Integer   (0));
    w_zalihe.setValue    (new Integer   (0));
    w_rabat.setValue     (new Double    (0));

    // labele ....
    //
    final JLabel             l_sifrogr    =   new JLabel(Fun.Convert("\u0160ifra pi\u0107a  "));
    final JLabel             l_nazrogr    =   new JLabel(Fun.Convert("Naziv            "));
    final JLabel             l_sifkalo    =   new JLabel(Fun.Convert("Stopa otpisa     "));
    final JLabel             l_zalihe     =   new JLabel(Fun.Convert("Alkohol          "));
    final JLabel             l_rabat      =   new JLabel(Fun.Convert("Rabat            "));

    // povezivanje labela i textualnih polja
    //
    l_sifrogr     .setLabelFor(w_sifrogr )  ;
    l_nazrogr     .setLabelFor(w_nazrogr )  ;
    l_sifkalo     .setLabelFor(w_sifkalo )  ;
    l_zalihe      .setLabelFor(w_zalihe )  ;
    l_rabat       .setLabelFor(w_rabat )  ;

    w_sifrogr    .setToolTipText(Fun.Convert("[ifra pi\u0107a"));
    w_nazrogr    .setToolTipText(Fun.Convert("Naziv pi\u0107"));
    w_sifkalo    .setToolTipText(Fun.Convert("[ifra kala po kojem se vr{i otpis robe u maloprodaji"));
    w_zalihe     .setToolTipText(Fun.Convert("Alkohol"));
    w_rabat      .setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe u veleprodaji"));

    // The drink code comes from the eighth command-line argument, so args must hold at least eight
    // entries. A non-numeric value throws out of the constructor. Passing through Integer drops
    // leading zeros, so "07" shows as "7".
    w_sifrogr.setValue(new Integer(Integer.parseInt(args[7])));

    // poruke
    //
    poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    try
     {

       // The code is the field's display text, so for argument "07" the query ends in "sifpic  =
       // 7".
       String sql = "select * from tpica where        " +
                    "sifpic  = " + w_sifrogr.getText() ;
       Statement stmt_read = con.createStatement();
       ResultSet rs        = stmt_read.executeQuery(sql);

       // Only the first matching row is used. With no row, the name and alcohol fields keep their
       // starting values and a message is shown.
       if (rs.next())
       {
         w_nazrogr.setValue(rs.getString("nazpic"));
         w_zalihe.setValue(new Integer(rs.getInt("alkohol")));
       }
       else
       {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Pi}e misteriozno nestalo :)) "));
       }

       rs.close();
       stmt_read.close();
     }
    catch (Exception sqle)
    {
      // Any failure here, including a null connection after a failed connect in main, is only
      // printed, and the window still opens.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // The code cannot be edited, so the checks in ctrl_sifrogr only ever see the value taken from
    // the arguments.
    w_sifrogr .setEditable(false);
    w_sifrogr .setColumns(2);
    w_nazrogr .setColumns(35);
    w_sifkalo .setColumns(5);
    w_zalihe  .setColumns(2);
    w_rabat   .setColumns(5);

    w_sifrogr.requestFocus();

    // panel za tekstualne kontrole
    //
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag   = new GridBagLayout();
    GridBagConstraints c    = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);

    // labele prvog stupca
    //
    c.anchor = GridBagConstraints.WEST;
    c.fill   = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight =1;
    gridbag.setConstraints(l_sifrogr, c);
    textControlsPane.add   (l_sifrogr);

    c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight =1;
    gridbag.setConstraints(l_nazrogr, c);
    textControlsPane.add   (l_nazrogr);

    c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight =1;
    gridbag.setConstraints(l_zalihe, c);
    textControlsPane.add   (l_zalihe);

    // textualna polja drugi stupac
    //
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight =1;
    gridbag.setConstraints(w_sifrogr, c);
    textControlsPane.add   (w_sifrogr);

    // The name and alcohol fields span three columns starting at column 1, while the code field
    // spans one.
    c.gridx = 1; c.gridy = 1; c.gridwidth = 3; c.gridheight =1;
    gridbag.setConstraints(w_nazrogr, c);
    textControlsPane.add   (w_nazrogr);

    c.gridx = 1; c.gridy = 2; c.gridwidth = 3; c.gridheight =1;
    gridbag.setConstraints(w_zalihe, c);
    textControlsPane.add   (w_zalihe);

    // poruke
    //
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor    = GridBagConstraints.CENTER;
    // Rows 3 to 13 hold no components and take no height in GridBagLayout, so the message sits
    // directly below the alcohol row.
    c.gridx = 0; c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    // kompletiraj panel sa kontrolama
    //
    textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder(""),  BorderFactory.createEmptyBorder(5,5,5,5)));


    // kreiranje i punjenje panela
    //
    final JPanel leftPane = new JPanel();
    final BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS );
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok   .setMnemonic(KeyEvent.VK_O);
    wcancel  .setMnemonic(KeyEvent.VK_C);
    whelp .setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Clears the old message, then stops at the first failed check, so mje_data runs only when
        // both the code and the alcohol value are accepted.
        poruka.setText(" ");
        // provjeri šifru
        if (ctrl_sifrogr()==false) return;
        if (ctrl_alkohol()==false) return;
        mje_data();
        // Called after mje_data whatever it returns, including when the update failed or the row
        // was missing.
        Ok21p01.pomrefresh();
      }
    }
    );

    wcancel.addActionListener(new ActionListener()
         {
           public void actionPerformed(ActionEvent e)
           {
             clear_data();
           }
         }
    );

    whelp.addActionListener(new ActionListener ()
          {
            public void actionPerformed (final ActionEvent A)
             {
                String[] ppp = new String[1];
             
                // With the default setting "N/A" this gives "N/A/Ok21p01_2.pdf". The one-element
                // array is handed to Fun.run.
                ppp[0] = helpDirectory + "/" +  w_prghelp + ".pdf";
                
                try   { Fun.run(ppp) ;  }
                catch (Exception e)   {  e.printStackTrace(); }
             }
          }
    );

    p.add(wok);
    p.add(wcancel);
    p.add(whelp);

    final BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS );
    p.setLayout(leftBox1);

    final JPanel contentPane = new JPanel();
    final BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS );
    contentPane.setLayout(box);
    contentPane.add (leftPane);
    contentPane.add (p);

    setContentPane(contentPane);

  }  // konstruktor


  public void actionPerformed(ActionEvent e)
  {

  }


  /////// clean up job data
  //
  private boolean clear_data()
  {
   // Only moves focus to the name field. The form keeps its values so the loaded drink can be
   // edited again.
   w_nazrogr.requestFocus();
   return true;
  }


  /////////// kontrola sifre pića
  //
  private boolean ctrl_sifrogr()
  {
    // nije unesena šifra pića
    //
    if(w_sifrogr.getText().trim().length()==0)
    {
      // Checks run in order (empty, equal to "0", longer than two characters). The first one that
      // fails focuses the code field, sets the message and returns false.
      w_sifrogr.requestFocus();
      poruka.setText(Fun.Convert("Unos {ifre pi}a je obavezan"));
      return false;
    }

    // šifra ne smije biti 0
    //
    if(w_sifrogr.getText().trim().compareTo("0")==0)
    {
      w_sifrogr.requestFocus();
      poruka.setText(Fun.Convert("[ifra pi}a ne mo`e biti 0 !"));
      return false;
    }


    // šifra smije imati najviše 2 znamenke
    if (w_sifrogr.getText().trim().length() > 2)
    {
        // Length is counted on the trimmed text, so 99 passes and 100 fails.
        w_sifrogr.requestFocus();
        poruka.setText(Fun.Convert("[ifra pi}a smije imati najvi{e 2 znamenke"));
        return false;
    }

    return true;

  } // ctrl_sifrogr

  ///////////// kontrola modela alkohola  - da li je 1 ili 2
  //
  private boolean ctrl_alkohol()
  {

      // Reads the displayed alcohol text, for example "2" gives 2. Text that is not a number
      // throws a NumberFormatException, which this method does not catch.
      int ppp = Integer.parseInt(w_zalihe.getText());

      // Only 1 or 2 pass; for example 0 or 3 refocuses the field and shows the message.
      if ((ppp != 1) && (ppp != 2))
      {
          w_zalihe.requestFocus();
          poruka.setText(Fun.Convert("Dozvoljno samo 1 ili 2 !"));
          return false;
      }

      return true;

  } // ctrl_alkohol


  //////// mijenjaj piće
  //
  private boolean mje_data()
  {

    try
    {
      // ažuriraj
      //
      String sql = "update tpica set   nazpic  = ? ,   alkohol = ?   where                sifpic  = "+ w_sifrogr.getText() ;

      // The update is prepared before the existence check, but its parameters are bound and it
      // runs only when the select finds the row.
      PreparedStatement stmt = con.prepareStatement(sql);

      sql = "select * from tpica where         sifpic  = "+ w_sifrogr.getText() ;
      Statement stmt_read = con.createStatement();
      ResultSet rs        = stmt_read.executeQuery(sql);

      if (rs.next())
      {
        stmt.setString (1, w_nazrogr.getText());
        // The name and alcohol are written as the fields currently display them.
        stmt.setInt    (2, Integer.parseInt(w_zalihe.getText())) ;

        stmt.executeUpdate();

        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci promijenjeni");

      }
      else
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Pi}e ne postoji !! "));
        // Closes the read statement before leaving, so the not-found path also releases it.
        stmt_read.close();
        return false;
      }

      stmt_read.close();
      // On success the green message stays and focus returns to the name field.
      clear_data();
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Reached only after an exception, which has already been printed.
    return false;

  }  ///// mjenjaj podatke



  // ovo mora biti u svakom main-u definirano
  //
  public static void main(String[] args)  throws ParseException
  {

     // global variables
    //
    p_poduzece      = args[0];
    // Arguments 0 to 6 go to the static fields in this order. The constructor then reads argument
    // 7, so at least eight arguments are needed.
    p_nivo          = args[1];
    p_skladiste     = args[2];
    p_trgovina      = args[3];
    p_godina        = args[4];
    p_status        = args[5];
    p_operater      = args[6];


    //Make sure we have nice window decorations.
    JFrame.setDefaultLookAndFeelDecorated(true);

    // ini values
    //
    try    { IniXml.IniXml(); }       
    catch  (Exception ep)   {  ep.printStackTrace();     }  

    // Each setting is read with "N/A" as the second argument. If IniXml.IniXml() threw, the error
    // is printed and these reads still run.
    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");


      // prakticke varijable
      //
      try
      {
        String databaseDriverName = dbDriver;
        // Loading the driver class lets DriverManager find a driver for dbUrl. A failure leaves
        // con null, and the constructor then only prints the error.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       } catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
      }


        //Create and set up the window.
        JFrame frame = new Ok21p01_2(args);

        // Closes the shared connection when the window is closing. If con is null, the resulting
        // exception is caught and printed.
        frame.addWindowListener(new WindowAdapter() {
             @Override
             public void windowClosing(WindowEvent e) {
                  try
                  {
                    con.close();
                   }
                  catch (Exception sqle)
                    {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                    }
                }
                          }
        );


        //Display the window.
        frame.pack();
        // pack sizes the frame to its contents before Fun.center is called, and the frame is shown
        // last.
        Fun.center(frame);
        frame.setVisible(true);

    }

}

/*
 * Shows a small form for entering the code a supplier uses for one of our articles (column
 * dobart), optionally linked to a barcode, and saves it in table tdobart_mp. The static main
 * copies its arguments into the static p_ fields, loads settings through IniXml and opens the
 * shared connection con, and only then builds the frame, because the constructor reads both. The
 * constructor fills the form from any existing tdobart_mp row. OK runs ctrl_all and then
 * insert_into_dobart, Exit skips both, and when w_dali_barcode is 1 either button then opens
 * Mp22p01 with the same context.
 */
package hr.obradex.mpvp.mp25p10;

import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.util.Barcod_Combo;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

/**
 * Most state is static, so every instance shares one connection, one set of context values and the
 * field w_dobart, and tf points at the frame main created last.
 */
public class Mp25p10_Dobart  extends MyJFrame implements ActionListener
{
 /**
  * Integer format with grouping turned off, so 12345 shows as "12345" rather than "12,345" and
  * getText can be passed straight to Integer.parseInt.
  */
 private NumberFormat  cijeli_brojevi;

 /**
  * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
  */
 public static String  w_prghelp     = "Mp25p10_Dobart";

 /**
  * Settings filled in main from IniXml; a missing key leaves "N/A".
  */
 public static String  helpDirectory = "";
 public static String  databaseDirectory = "";
 public static String  sNameOfPdf = "";
 public static String  acrobatpath = "";
 public static String  pdfDirectory = "";
 public static String  dbDriver = "";
 public static String  dbUrl = "";
 public static String  dbUser = "";
 public static String  dbPassword = "";
 /**
  * Opened in main, read by the constructor, ctrl_all and insert_into_dobart, and closed by OK,
  * Exit and the window-closing listener.
  */
 public static Connection con;

 /**
  * Context values copied from args[0] to args[6] in main; the "0" defaults still parse as integers
  * where Integer.parseInt is applied to them.
  */
 public static String  p_poduzece   = "0";
 public static String  p_nivo       = "0";
 public static String  p_skladiste  = "0";
 public static String  p_trgovina   = "0";
 public static String  p_godina     = "0";
 public static String  p_status     = "0";
 public static String  p_operater   = "";

 /**
  * Supplier and article keys, from args[7] and args[8]; both are parsed as integers by the
  * constructor.
  */
 public static String  p_sifpart    = "0";
 public static String  p_sifart     = "0";

 /**
  * Status line under the fields: red text for errors, dark green after a successful insert.
  */
 protected JLabel      poruka       ;

 public String         werrmsg      = "";

 public  JFormattedTextField w_sifart            ;
 public  JFormattedTextField w_sifpart           ;
 public  static JFormattedTextField w_dobart             ;
 public  JFormattedTextField w_barcod            ;

 public static JFrame tf;

 //--------------------------------------
 public  Mp25p10_Dobart(String[] args, JComponent p_artikal , int   w_dali_barcode )  throws ParseException
 {
  super.setTitle(Fun.Convert("Artikal dobavlja~a"));

  // closing the window does not end the application
  addWindowListener(new WindowAdapter() {
                                        public void windowClosing(WindowEvent e)
                                        {
                                        }
                                  });

  cijeli_brojevi = NumberFormat.getIntegerInstance();
  cijeli_brojevi.setGroupingUsed(false);
  // Thirty '*' positions accept any character, and the displayed text is padded to the mask
  // length, which is why ctrl_all trims before testing for blank input.
  MaskFormatter mf_barcod     = new MaskFormatter ("******************************") ;

  w_sifart                    = new JFormattedTextField(cijeli_brojevi);
  w_sifpart                   = new JFormattedTextField(cijeli_brojevi);
  w_dobart                    = new JFormattedTextField(mf_barcod);
  w_barcod                    = new JFormattedTextField(mf_barcod);

  // Initial values; the two key fields are set again from p_sifart and p_sifpart below.
  w_sifart           .setValue(new Integer(0));
  w_sifpart          .setValue(new Integer(0));
  w_dobart           .setValue(new String("" ));
  w_barcod           .setValue(new String("" ));

  // The combo is given the barcode field together with the article and company keys, and is placed
  // next to that field in the grid.
  Barcod_Combo C_barcod       = new Barcod_Combo(w_barcod, 25 , p_sifart , p_poduzece);

  JLabel l_sifart             = new JLabel(Fun.Convert("Artikal             "));
  JLabel l_sifpart            = new JLabel(Fun.Convert("Dobavlja~           "));
  JLabel l_dobart             = new JLabel(Fun.Convert("Artikal dobavlja~a  "));
  JLabel l_barcod             = new JLabel(Fun.Convert("Barcod              "));

  l_sifart  .setLabelFor(w_sifart  );
  l_sifpart .setLabelFor(w_sifpart );
  l_dobart  .setLabelFor(w_dobart  );
  l_barcod  .setLabelFor(w_barcod  );

  w_sifart  .setToolTipText(Fun.Convert("[ifra artikla "));
  w_sifpart .setToolTipText(Fun.Convert("Dobavlja~ od kojeg smo dobili robu"));
  w_dobart  .setToolTipText(Fun.Convert("[ifra artikla na dokumentu od dobavlja~a"));
  w_barcod  .setToolTipText(Fun.Convert("Na koji se barcod vezuje {ifra artikla dobavlja~a "));
  C_barcod  .setToolTipText(Fun.Convert("Izaberi barcod na koji se vezuje {ifra artikla dobavlja~a "));

  // A non-numeric p_sifart or p_sifpart makes Integer.parseInt throw, and the exception leaves the
  // constructor.
  w_sifart            .setValue(new Integer(Integer.parseInt(p_sifart )));
  w_sifpart           .setValue(new Integer(Integer.parseInt(p_sifpart )));
  // The keys are read-only, so the lookup, validation and insert always use the article and
  // supplier the caller supplied.
  w_sifart            .setEditable(false);
  w_sifpart           .setEditable(false);

  w_sifart            .setColumns(10);
  w_sifpart           .setColumns( 6);
  w_dobart            .setColumns(25);
  w_barcod            .setColumns(25);

  poruka = new JLabel(" ");
  poruka.setHorizontalAlignment  (JTextField.CENTER);
  poruka.setForeground(Color.red);

  //====================================================================
  try  {
       // Looks for an existing entry for this article, supplier and company, so that a saved
       // supplier code and barcode are shown for editing.
       String sql    = "select * from tdobart_mp where "
                      +" sifart     =  ?"      +" and "
                      +"sifpart    = ?"+" and "
                      +"poduzece  =  ?";

       PreparedStatement stmt_read  = con.prepareStatement (sql) ;
       stmt_read.setInt(1, Integer.parseInt(w_sifart.getText()));
       stmt_read.setString(2, w_sifpart.getText());
       stmt_read.setInt(3, Integer.parseInt(p_poduzece));
       ResultSet rs         = stmt_read.executeQuery ();

       // Only the first matching row is used; with no match both fields stay blank.
       if(rs.next())
         {
          // A null column makes new String throw; the catch below prints it and the form opens
          // with whatever was set before that.
          w_dobart  .setValue( new String(rs.getString("dobart"  )));
          w_barcod  .setValue( new String(rs.getString("barcod"  )));
         }
       stmt_read.close();
       }
  catch (Exception sqle)
       {
             // Any failure here is only printed, and the form still opens.
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
       }
  //====================================================================

  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  // Labels go in column 0 and fields in column 1 on rows 0 to 3, with the barcode combo in column
  // 2 of row 3.
  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();
  textControlsPane.setLayout(gridbag);
  c.anchor     = GridBagConstraints.WEST;
  c.fill       = GridBagConstraints.NONE;
  c.weightx    = 0.0;
  c.weighty    = 0.0;
  // The same constraints object is reused, so these 10-pixel top and left gaps apply to every
  // cell.
  c.insets.top = 10;
  c.insets.left=10;

  c.gridx      = 0;
  c.gridy      = 0;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_sifart, c);
  textControlsPane.add(l_sifart);

  c.anchor     = GridBagConstraints.WEST;
  c.gridx      = 1;
  c.gridy      = 0;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifart, c);
  textControlsPane.add(w_sifart);

  c.gridx      = 0;
  c.gridy      = 1;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_sifpart, c);
  textControlsPane.add(l_sifpart);

  c.gridx      = 1;
  c.gridy      = 1;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifpart, c);
  textControlsPane.add( w_sifpart);

  c.gridx      = 0;
  c.gridy      = 2;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_dobart, c);
  textControlsPane.add(l_dobart);

  c.gridx      = 1;
  c.gridy      = 2;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_dobart, c);
  textControlsPane.add( w_dobart);

  c.gridx      = 0;
  c.gridy      = 3;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_barcod, c);
  textControlsPane.add(l_barcod);

  c.gridx      = 1;
  c.gridy      = 3;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_barcod, c);
  textControlsPane.add( w_barcod);

  c.gridx      = 2;
  c.gridy      = 3;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(C_barcod, c);
  textControlsPane.add( C_barcod);

  // Row 14 is the last row that has content, so the status line sits straight under the barcode
  // row, centred across the remaining columns.
  c.gridwidth  = GridBagConstraints.REMAINDER;     //end row
  c.anchor     = GridBagConstraints.CENTER;
  c.gridx      = 0;
  c.gridy      = 14;
  gridbag.setConstraints(poruka , c);
  textControlsPane.add  (poruka );


  textControlsPane.setBorder
              (BorderFactory.createCompoundBorder(
              BorderFactory.createTitledBorder(
              ""),BorderFactory.createEmptyBorder(5,5,5,5)));

  //=============================================================================
  JPanel leftPane = new JPanel();
  // The vertical box holds only the field panel; the content pane stacks it above the button row.
  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add       (textControlsPane);
  //=============================================================================

  // ---------------------------------------------------------------------
  JPanel p = new JPanel();
  JButton   wok = new JButton("OK");
  JButton   wcancel = new JButton(Fun.Convert("Exit"));
  JButton   whelp = new JButton(Fun.Convert("Pomo}"));

  // Alt+O, Alt+X and Alt+H trigger OK, Exit and help.
  wok.setMnemonic(KeyEvent.VK_O);
  wcancel.setMnemonic(KeyEvent.VK_X);
  whelp.setMnemonic(KeyEvent.VK_H);

  wok.addActionListener( new ActionListener() {
                         public void actionPerformed(ActionEvent e)
                        {
                         // Nothing is saved unless validation passes, and a failed insert leaves
                         // the frame open with its message showing.
                         if (ctrl_all())
                         {
                         if (insert_into_dobart())
                                     {
                                      poruka.setText(" ");
                                      // Hide, close the shared connection, dispose the frame and
                                      // hand focus back to the caller's field; a failure to close
                                      // is only printed.
                                      tf.setVisible(false); //you can't see me!
                                      try {
                                           con.close();
                                          }
                                      catch (Exception sqle)
                                          {
                                           sqle.printStackTrace();
                                           System.out.println(sqle.getMessage());
                                          }
                                      tf.dispose();      //Destroy the JFrame object
                                      ((JTextField)(p_artikal )).requestFocus();
                                      }

                                              // This test sits outside the insert check, so
                                              // Mp22p01 is opened after any passed validation,
                                              // whether or not a row was added.
                                              if(w_dali_barcode==1)
                                                {
                                                 // Ten slots: 0 to 5 carry the context values, 6 the
                                                 // operator (set again at the next assignment inside
                                                 // the try), 7 the article code, and 8 and 9 stay
                                                 // empty.
                                                 String[] par =
                                                 {"",""     ,"" ,"" ,""     ,"" ,""             ,"","","" };
                                                 par     [0]  = p_poduzece ;
                                                 par     [1]  = p_nivo     ;
                                                 par     [2]  = p_skladiste;
                                                 par     [3]  = p_trgovina ;
                                                 par     [4]  = p_godina   ;
                                                 par     [5]  = p_status   ;
                                                 par     [6]  = "Mp22p01_"+"1"+"_"+"5"    ;

                                                 try {
                                                 par     [6]  = p_operater   ;
                                                 par     [7]  = w_sifart.getText()   ;

                                                // Mp22p01 is both constructed and started through
                                                // its main with the same array; an exception is only
                                                // printed.
                                                new Mp22p01(par);
                                                 Mp22p01.main(par);
                                                 poruka.setForeground(Color.red);
                                                 poruka.setText(Fun.Convert(""));
                                                 }
                                                 catch(Exception ep)
                                                 {
                                                  ep.printStackTrace();
                                                 }

                                                }
                         }
                }
        });

  // Exit neither validates nor saves; it uses the same close sequence and opens Mp22p01 the same
  // way as OK when w_dali_barcode is 1.
  wcancel.addActionListener( new ActionListener() {
    public void actionPerformed(ActionEvent e)
    {
         tf.setVisible(false); //you can't see me!
         try {
         con.close();
        }
        catch (Exception sqle)
          {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
          }
         tf.dispose();      //Destroy the JFrame object
         ((JTextField)(p_artikal )).requestFocus();
                                              if(w_dali_barcode==1)
                                                {
                                                 String[] par =
                                                 {"",""     ,"" ,"" ,""     ,"" ,""             ,"","","" };
                                                 par     [0]  = p_poduzece ;
                                                 par     [1]  = p_nivo     ;
                                                 par     [2]  = p_skladiste;
                                                 par     [3]  = p_trgovina ;
                                                 par     [4]  = p_godina   ;
                                                 par     [5]  = p_status   ;
                                                 par     [6]  = "Mp22p01_"+"1"+"_"+"5"    ;

                                                 try {
                                                 par     [6]  = p_operater   ;
                                                 par     [7]  = w_sifart.getText()   ;

                                                new Mp22p01(par);
                                                 Mp22p01.main(par);
                                                 poruka.setForeground(Color.red);
                                                 poruka.setText(Fun.Convert(""));
                                                 }
                                                 catch(Exception ep)
                                                 {
                                                  ep.printStackTrace();
                                                 }

                                                }

             }
         });

  // Opens the help PDF through Fun.run with the path as its single argument; errors are only
  // printed.
  whelp.addActionListener(new ActionListener() {
                                 public void actionPerformed(ActionEvent event)
                                 {
                                  String [] ppp=new String [1];
                                  ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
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
  p.add( wok);
  p.add( wcancel);
  p.add(whelp);
  // The three buttons sit side by side in a horizontal box.
  BoxLayout leftBox1 = new BoxLayout(p , BoxLayout.X_AXIS);
  p.setLayout(leftBox1);
 //=========================================================================================
  JPanel contentPane = new JPanel();                                     // Create a top - level container . .
  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);          // Set a layout manager . . .
  contentPane.setLayout(box);                                           // We're using BoxLayout
  contentPane.add(leftPane);                                            // Add the descriptions and fields
  contentPane.add(p);
  setContentPane(contentPane);
 // ---------------------------------------------------------------------
}

   //--------------------------------------
   public void actionPerformed(ActionEvent e) {
   }

   //-------------------------------------------
   private boolean ctrl_all()
   {
    // A supplier code is required; because of the mask padding, an input made only of spaces also
    // counts as empty.
    if(w_dobart.getText().trim().length()==0)
       {
        w_dobart.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Unos artikla dobavljaca je obavezan"));
        return false;
       }
    else
      {
       // A typed barcode must already be registered in tbarcod for this article and company; an
       // empty one is replaced with 9999999999999, which is then saved with the row.
       if( w_barcod.getText().trim().length()!=0)
        try {
             String sql    = "select * from tbarcod where "
                            +" sifart    =  ?"    +" and "
                            +"barcode   = ?"+" and "
                            +"poduzece  =  ?";

             PreparedStatement stmt_read  = con.prepareStatement (sql) ;
             stmt_read.setInt(1, Integer.parseInt(w_sifart.getText()));
             stmt_read.setString(2, w_barcod.getText());
             stmt_read.setInt(3, Integer.parseInt(p_poduzece));
             ResultSet rs         = stmt_read.executeQuery ();

             if(!rs.next())
               {
                poruka.setForeground(Color.red);
                // The message names the article code, for example the article 1234 gives text
                // ending in "1234 !! ".
                poruka.setText(Fun.Convert(new StringBuilder("Ne postoji prijavljen takav bar cod za artikal").append(w_sifart.getText().trim()).append(" !! ").toString()));
                stmt_read.close();
                return false;
               }
             stmt_read.close();
            }
        catch (Exception sqle)
            {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             // Any SQL or parse error counts as a failed check, so nothing is inserted.
             return false;
            }
       else
       w_barcod   . setValue(new String("9999999999999"));
      }

    // Clears any earlier message before reporting success.
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));
    return true;
   }

   //-------------------------------------------
   private boolean insert_into_dobart()
   {
       try
       {
        // Values are bound by position in this order: company, supplier, article, supplier code,
        // barcode.
        PreparedStatement stmt = con.prepareStatement("insert into tdobart_mp values (?,?,?,?,?)");

  // The duplicate test compares all five values, so the same article and supplier with a different
  // supplier code or barcode is added as another row, while an exact repeat is refused.
  String sql    = " select * from tdobart_mp where                sifart  = ?"
                            +"           and sifpart = ?"
                            +"           and poduzece= ?"
                            +"           and barcod  = ?"
                            +"           and dobart  = ?"    ;

         PreparedStatement stmt_read  = con.prepareStatement (sql) ;
         stmt_read.setInt(1, Integer.parseInt(w_sifart.getText()));
         stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText()));
         stmt_read.setInt(3, Integer.parseInt(p_poduzece));
         stmt_read.setString(4, w_barcod.getText());
         stmt_read.setString(5, w_dobart.getText());
  ResultSet rs         = stmt_read.executeQuery ();

  // No identical row: insert, report success in green, close the result set and statements, and
  // return true so OK closes the frame.
  if(!rs.next())
         {
          stmt.setInt(1,Integer.parseInt(p_poduzece));
          stmt.setInt(2,Integer.parseInt(w_sifpart        .getText()));
          stmt.setInt(3,Integer.parseInt(w_sifart         .getText()));
          stmt.setString(4,w_dobart        .getText());
          stmt.setString(5,w_barcod        .getText());

          stmt.executeUpdate();
          poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci dodani" ) ;
                                           rs.close()  ;
                                           stmt.close();
                                           stmt_read.close();
                                           return true  ;
         }
  else
         {
  // An identical row already exists: nothing is inserted, a red message is shown and false keeps
  // the frame open.
  poruka.setForeground(Color.red);
  poruka.setText(Fun.Convert("Dodavanje neuspje{no => Artikal je ve} unesen !"));
  rs.close();
  stmt.close();
         stmt_read.close();
                                           return false ;

  }
 }
 catch (Exception sqle)
 {
  // Any SQL or parse error is printed and reported as false, so the frame stays open.
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
                                           return false ;
 }
   }

   //----------------------------------------------------------------------------------
   public static void main(String[] args ,  JComponent p_artikal , int  w_dali_barcode) throws ParseException
   {
    // args needs at least nine entries; fewer throw ArrayIndexOutOfBoundsException before any
    // window is built.
    p_poduzece   = args[0];
    p_nivo       = args[1];
    p_skladiste  = args[2];
    p_trgovina   = args[3];
    p_godina     = args[4];
    p_status     = args[5];
    p_operater   = args[6];

    p_sifpart    = args[7];
    p_sifart     = args[8];

    // Must be called before the frame is created to have any effect on it.
    JFrame.setDefaultLookAndFeelDecorated(true);
     try {
           // A failure to load settings is only printed; the lookups below then fall back to
           // "N/A".
           IniXml.IniXml();
         }
         catch (Exception ep)
         {
         ep.printStackTrace();
         }
         helpDirectory     =IniXml.opcije.get("helpDirectory"    , "N/A");
         databaseDirectory =IniXml.opcije.get("databaseDirectory", "N/A");
         pdfDirectory      =IniXml.opcije.get("pdfDirectory"     , "N/A");
         acrobatpath       =IniXml.opcije.get("acrobatpath"      , "N/A");
         dbDriver          =IniXml.opcije.get("dbDriver"         , "N/A");
         dbUrl             =IniXml.opcije.get("dbUrl"            , "N/A");
         dbUser            =IniXml.opcije.get("dbUser"           , "N/A");
         dbPassword        =IniXml.opcije.get("dbPassword"       , "N/A");


    try  {
         String databaseDriverName = dbDriver;
         // Loads the JDBC driver by the class name from settings, then connects; on failure con is
         // left as it was and the constructor's query fails and is printed.
         Class.forName(databaseDriverName).newInstance();

         con       = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
         }
       catch (Exception sqle)
         {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         }

    // Built only after the static fields and con are set, because the constructor uses them right
    // away.
    tf = new Mp25p10_Dobart(args , p_artikal , w_dali_barcode);

    // Closing the window through its title bar closes the shared connection; errors are printed.
    tf.addWindowListener(new WindowAdapter() {
                                               public void windowClosing(WindowEvent e)
                                               {
                                                try {
                                                     con.close();
                                                    }
                                                catch (Exception sqle)
                                                    {
                                                     sqle.printStackTrace();
                                                     System.out.println(sqle.getMessage());
                                                    }
                                               }
                                              });

    // Sizes the frame to its contents, centres it with Fun.center, shows it and brings it in front
    // of other windows.
    tf.pack         ();
    Fun.center(tf);
    tf.setVisible   (true);
    tf.toFront      ();
   }

}

/*
 * Opens a frame that renames one scheme stored in tshema_gk. The constructor takes context values
 * and the scheme code from args and opens its own JDBC connection from IniXml settings. It then
 * reads nazivs from the redbr = 1 row and shows it beside the read-only code. OK runs ctrl_plac
 * and then upd_sifplac, which writes the new name to every row of that code; on success it asks
 * Vp80p01 to refresh. Closing the window closes the connection.
 */
package hr.obradex.mpvp.vp80p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class  Vp80p01_2  extends   MyJFrame  implements ActionListener    {
     /**
      * Integer format with grouping turned off, used by the code field. Its text is concatenated
      * into SQL, so 1234 must appear as "1234" and not "1,234".
      */
     private NumberFormat cijeli_brojevi;

    public  String   w_prghelp = "Vp80p01_2";
    public  String   helpDirectory      = "";
    public  String   databaseDirectory  = "";
    public  String   sNameOfPdf         = "";
    public  String   acrobatpath        = "";
    public  String   pdfDirectory       = "";

    public  String   dbDriver         = "";
    public  String   dbUrl            = "";
    public  String   dbUser           = "";
    public  String   dbPassword       = "";

    /**
     * Opened in the constructor and used by the load query and by upd_sifplac. It stays null if
     * loading the driver or logging in fails.
     */
    public  Connection   con;

    /**
     * Filled from args[0] to args[6]. Company and year are concatenated unquoted into the SQL
     * text.
     */
    public  String   w_poduzece = "0";
    public  String   w_nivo     = "0";
    public  String   w_skladiste= "0";
    public  String   w_trgovina = "0";
    public  String   w_godina   = "0";
    public  String   w_status   = "0";
    public  String   w_operater = "";
    /**
     * Status line at the bottom of the frame. A single space keeps its row height while no message
     * is shown.
     */
    protected JLabel poruka;
    public    String werrmsg = "";

    public  JFormattedTextField w_sifplac,w_nazplac;

    /**
     * Alias of this, used while the frame is built.
     */
    Vp80p01_2  f1;
    Vp80p01    parent = null;

    JButton wok = null;

    /**
     * args needs at least eight entries: 0 to 6 are context values and 7 is the scheme code. A
     * non-numeric args[7] throws NumberFormatException before the frame is shown.
     */
    public  Vp80p01_2(String args[], Vp80p01 prnt)

    {

      super.setTitle("Mijenjanje naziva sheme knjiženja");
      parent = prnt;
      f1     = this;
      // Size is set before centering; Fun.center runs again once the content pane is in place.
      f1.setSize(650,240);
      Fun.center(f1);


      w_poduzece = args[0];
      w_nivo     = args[1];
      w_skladiste= args[2];
      w_trgovina = args[3];
      w_godina   = args[4];
      w_status   = args[5];
      w_operater = args[6];



      // Runs before IniXml.opcije is read. A failure is only printed, and each lookup below
      // supplies "N/A" as its fallback.
      try {
          IniXml.IniXml();
      } catch ( Exception ep  ) {
        ep.printStackTrace();
      }

      helpDirectory     = IniXml.opcije.get("helpDirectory"    ,"N/A") ;
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A") ;
      pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A") ;
      acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A") ;

      dbDriver         = IniXml.opcije.get("dbDriver"    ,"N/A") ;
      dbUrl            = IniXml.opcije.get("dbUrl"       ,"N/A") ;
      dbUser           = IniXml.opcije.get("dbUser"      ,"N/A") ;
      dbPassword       = IniXml.opcije.get("dbPassword"  ,"N/A") ;

      try  {

               String databaseDriverName = dbDriver;
               // Instantiating the driver class lets DriverManager find it for getConnection. Any
               // failure is printed and leaves con null, so later queries fail inside their own
               // catch blocks.
               Class.forName( databaseDriverName ).newInstance();
               con = DriverManager.getConnection( dbUrl , dbUser , dbPassword);

             } catch ( Exception sqle )    {
               sqle.printStackTrace();
               System.out.println( sqle.getMessage() );
          }

      //Call when the window is closed.
      f1.addWindowListener( new WindowAdapter() {public void windowClosing(WindowEvent e) { try {con.close();} catch ( Exception e1 ) {}; }});

      // One formatter instance serves as the model of the code field.
      cijeli_brojevi  = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed( false );

      w_sifplac  = new JFormattedTextField( cijeli_brojevi  );
      w_nazplac  = new JFormattedTextField();


      // Start values give each field a typed value: an Integer for the code and a String for the
      // name.
      w_sifplac.setValue(new Integer(0));
      w_nazplac.setValue(new String("")) ;

      // Label texts pass through Fun.Convert before display, as do the tooltips and button
      // captions.
      JLabel  l_sifplac = new JLabel( Fun.Convert("[ifra sheme : ")   );
      JLabel  l_nazplac = new JLabel( Fun.Convert("Naziv  : ")        );


      l_sifplac.setLabelFor( w_sifplac  );
      l_nazplac.setLabelFor( w_nazplac  );


      w_sifplac.setToolTipText( Fun.Convert("[ifra sheme knjiženja")     );
      w_nazplac.setToolTipText( Fun.Convert("Naziv sheme knjiženja")    );

      // Replaces the 0 start value with args[7], so "7" becomes 7. This must happen before the
      // query below, which reads the code back through getText().
      w_sifplac.setValue(new Integer(Integer.parseInt(  args[7]  )  ));

      //Poruka na dnu ekrana
      poruka = new JLabel( " ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      //-------------------------------------------------------------------------------

      try  {

            // Looks up the current name for this company, year, ozkni = 2 and code. Only the redbr
            // = 1 row is read, even though the update writes every row of the code.
            String sql = "select nazivs from tshema_gk  "
                      +" where         poduzece =  "  + w_poduzece
                      +"  AND   godina   =  "        + w_godina
                      +"  and   ozkni = 2  "
                      +"  AND   sifras   =  "        + w_sifplac.getText()
                      +"  AND   redbr    =  1 "
                      ;

            Statement stmt_read = con.createStatement();

            ResultSet rs=stmt_read.executeQuery(sql);

                 // With no row found the name stays empty and the red message shows, so ctrl_plac
                 // blocks OK until a name is typed.
                 if(rs.next()) {
                    w_nazplac.setValue(rs.getString("nazivs")   ) ;
                 } else {
                     poruka.setForeground(Color.red);
                     poruka.setText( Fun.Convert("Shema misteriozno nestala postoji !! ") );
                 }
             rs.close();

            stmt_read.close();
      } catch ( Exception sqle )    {
               sqle.printStackTrace();
               System.out.println( sqle.getMessage() );
      }

      // The code only identifies which rows to rename and cannot be changed here.
      w_sifplac.setEditable(false);

      w_sifplac.setColumns( 5  );
      w_nazplac.setColumns( 40 );

      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      textControlsPane.setLayout(gridbag);

      // Labels sit in column 0 anchored EAST so they meet the fields in column 1, which are
      // anchored WEST further down.
      c.anchor     = GridBagConstraints.EAST;
      c.fill  = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;


      //-------------------------------------------------------------------------------
      //Sifra sheme
      //-------------------------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth =1 ;
      c.gridheight = 1;
      gridbag.setConstraints(l_sifplac, c);
      textControlsPane.add(l_sifplac);

      //Naziv sheme
      //-------------------------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth =1 ;
      c.gridheight = 1;
      gridbag.setConstraints(l_nazplac, c);
      textControlsPane.add(l_nazplac);


      //Sifra sheme
      //-------------------------------------------------------------------------------
      c.anchor     = GridBagConstraints.WEST;
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth =1 ;
      c.gridheight = 1;
      gridbag.setConstraints( w_sifplac , c);
      textControlsPane.add( w_sifplac);


      //Naziv sheme
      //-------------------------------------------------------------------------------
      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth =1 ;
      c.gridheight = 1;
      gridbag.setConstraints( w_nazplac  , c);
      textControlsPane.add( w_nazplac );


      //Poruka
      //-------------------------------------------------------------------------------
      c.gridwidth = c.REMAINDER;
      c.anchor    = GridBagConstraints.CENTER;
      c.gridx = 0;
      // Row 14 simply places the message below rows 0 and 1, because empty GridBagLayout rows take
      // no space. REMAINDER lets it span both columns.
      c.gridy = 14;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);


      //=======================================================================================================
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                    BorderFactory.createTitledBorder(""),
                                    BorderFactory.createEmptyBorder(5,5,5,5)));

      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add( textControlsPane );


      JPanel p = new JPanel();
      wok = new JButton("OK");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp   = new JButton(Fun.Convert("Pomo}"));

      wok.setMnemonic('O');
      wcancel.setMnemonic('C');
      whelp.setMnemonic('H');


      wok.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                          // Blanking the message first means any text shown afterwards comes from
                          // this click.
                          poruka.setText(" ");
                          if ( ctrl_plac() ) {
                              // The list is refreshed through a static method of Vp80p01, not
                              // through the parent reference, and it runs only when the name check
                              // passes and the update succeeds.
                              if ( upd_sifplac() ) {
                                  Vp80p01.pomrefresh();
                              } else {
                                  poruka.setForeground(Color.red);
                                  poruka.setText( Fun.Convert("Spremanje naziva nije uspjelo") );
                              }
                          }
                    }
      });


      wcancel.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                          clear_data();
                    }
      });


      whelp.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent event) {
                            // Builds the help path from w_prghelp; helpDirectory "/help" gives
                            // "/help/Vp80p01_2.pdf". Errors from Fun.run are only printed.
                            String[] command = {helpDirectory+"/"+w_prghelp+".pdf"};
                            try {
                                Fun.run(command);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
      });

      p.add(wok);
      p.add(wcancel);
      p.add(whelp);

      // The buttons sit side by side, and the content pane below stacks the field panel above
      // them.
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);

      //--------------------------------------------------------------
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);

      contentPane.add( leftPane  );
      contentPane.add( p  );

      setContentPane(contentPane);
      Fun.center(this);

    }   /* konstruktor- Vp80p01_2 */

      /**
       * Satisfies ActionListener; each button has its own anonymous listener, so this body does
       * nothing.
       */
      public void actionPerformed(ActionEvent e){

      }


      /**
       * Clears the name field; the read-only code is kept, so saving after this still targets
       * the loaded scheme.
       */
      private boolean clear_data() {
                w_nazplac.setValue(new String("")) ;
                return true;
      }

      //---------------------------------------------------------------------------------
      //*********************************************************************************
      private boolean ctrl_plac()  {
            // Text of only spaces counts as empty: "   " trims to length 0, so focus goes to the
            // name field and OK stops here.
            if ( w_nazplac.getText().trim().length() == 0   ) {
               w_nazplac.requestFocus();
               poruka.setText( Fun.Convert("Unon naziva je obavezan") );
               return false;
            }

            return true;
     }

      //*********************************************************************************
      private boolean upd_sifplac ()  {

            try  {

                    // The new name is bound as parameter 1, while company, year and code are
                    // concatenated. There is no redbr condition, so every row of this code takes
                    // the new name. A SQL error, or a null con, is printed and returns false, and
                    // OK then shows its failure message.
                    PreparedStatement stmt = con.prepareStatement("update tshema_gk "
                      +"  set nazivs =  ?   "
                      +" where           poduzece =  "  + w_poduzece
                      +"  AND   godina   =  "        + w_godina
                      +"  and   ozkni = 2 "
                      +"  AND   sifras   =  "        + w_sifplac.getText()   );

                    // The name is stored untrimmed, even though ctrl_plac tests the trimmed text.
                    stmt.setString(  1 , w_nazplac.getText());
                    stmt.executeUpdate();
                    stmt.close();
                    // Returns true whenever no exception occurred, including an update that
                    // matched zero rows.
                    return true;
             } catch ( Exception sqle )    {
               sqle.printStackTrace();
               System.out.println( sqle.getMessage() );
               return false;
          }

      }




      //---------------------------------------------------------------------------------
      /**
       * Create the GUI and show it.
       */
      public static void main(String args[], Vp80p01 prnt)
      {
            // This main takes a second parameter, so the JVM cannot start the program through it.
            // Callers use it to build and show the frame with their args and parent.
            Vp80p01_2 tf = new Vp80p01_2(args, prnt);
            tf.setVisible(true);
     }



 }  /* Vp80p01_2 */

/*
 * Opens a frame that creates a new scheme in tshema_gk by copying all rows of an existing one. The
 * target code and name come from args[7] and args[8]. The user enters the source code in
 * w_sifras1, beside a TshemaGki_Combo built for the same company and year. OK first runs
 * ctrl_plac, which checks the fields and confirms the target code is unused and the source exists.
 * Then upd_tshema copies the rows with INSERT ... SELECT, refreshes the parent Vp80p01_1 and
 * disables OK. The frame keeps its own JDBC connection from IniXml settings and closes it when the
 * window closes.
 */
package hr.obradex.mpvp.vp80p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TshemaGki_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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

public class  Vp80p01_4  extends   MyJFrame  implements ActionListener    {
     /**
      * Integer format without grouping, shared by both code fields. Their text must stay plain
      * digits for Integer.parseInt and for the SQL text, for example "1234" rather than "1,234".
      */
     private NumberFormat cijeli_brojevi;

    public  String   w_prghelp = "Vp80p01_4";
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
     * Opened in the constructor and used by both ctrl_plac queries and upd_tshema. It stays null
     * if loading the driver or logging in fails.
     */
    public  Connection   con;

    /**
     * Filled from args[0] to args[6]. Company and year are concatenated unquoted into every query.
     */
    public  String   w_poduzece = "0";
    public  String   w_nivo     = "0";
    public  String   w_skladiste= "0";
    public  String   w_trgovina = "0";
    public  String   w_godina   = "0";
    public  String   w_status   = "0";
    public  String   w_operater = "";
    protected JLabel poruka;
    public    String werrmsg = "";

    /**
     * Target code (read-only), source code and target name. The two code fields share the
     * formatter above.
     */
    public  JFormattedTextField w_sifplac,w_sifras1,w_nazplac;
    public  TshemaGki_Combo  Cshema;

    Vp80p01_4  f1;
    /**
     * Its refresh() is called after a successful copy.
     */
    Vp80p01_1    parent;

    JButton wok = null;

    /**
     * args needs at least nine entries: 0 to 6 are context values, 7 is the target code parsed as
     * an int, and 8 is the target name.
     */
    public  Vp80p01_4(String args[], Vp80p01_1  prnt)

    {

      super.setTitle("Kopiranje iz sheme");
      f1 = this;
      parent = prnt;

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
               // Instantiating the driver class lets DriverManager find it. Any failure is printed
               // and leaves con null, so the queries in ctrl_plac and upd_tshema fail inside their
               // catch blocks.
               Class.forName( databaseDriverName ).newInstance();
               con = DriverManager.getConnection( dbUrl , dbUser , dbPassword);

             } catch ( Exception sqle )    {
               sqle.printStackTrace();
               System.out.println( sqle.getMessage() );
          }
      //Call when the window is closed.
      f1.addWindowListener( new WindowAdapter() {public void windowClosing(WindowEvent e) { try {con.close();} catch ( Exception e1 ) {}; }});


      cijeli_brojevi  = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed( false );

      w_sifplac  = new JFormattedTextField( cijeli_brojevi  );
      w_sifras1  = new JFormattedTextField( cijeli_brojevi  );
      w_nazplac  = new JFormattedTextField();


      // Typed start values: Integers for both codes, a String for the name. The target code and
      // name are replaced from args further down.
      w_sifplac.setValue(new Integer(0));
      w_sifras1.setValue(new Integer(0));
      w_nazplac.setValue(new String("")) ;
      // Built with the source field, the numeric argument 25, company and year. This local
      // instance is the one added to the panel at row 3.
      TshemaGki_Combo  Cshema = new TshemaGki_Combo(w_sifras1 ,   25, w_poduzece, w_godina);


      JLabel  l_sifplac = new JLabel( Fun.Convert("[ifra sheme : ")   );
      JLabel  l_sifras1 = new JLabel( Fun.Convert("Kopirati iz : ")        );
      JLabel  l_nazplac = new JLabel( Fun.Convert("Naziv  : ")        );


      l_sifplac.setLabelFor( w_sifplac  );
      l_nazplac.setLabelFor( w_nazplac  );


      w_sifplac.setToolTipText( Fun.Convert("[ifra sheme knjiženja")     );
      w_sifras1.setToolTipText( Fun.Convert("[ifra sheme iz koje ću pokupiti podatke")     );
      w_nazplac.setToolTipText( Fun.Convert("Naziv sheme knjiženja")    );

      // Target code and name come straight from the caller, with no database read. The name shown
      // is whatever args[8] holds until ctrl_plac finds an existing scheme.
      w_sifplac. setValue(new Integer(Integer.parseInt(  args[7]  )  ));
      w_nazplac. setValue(new String(args[8]) ) ;


      // The target code is fixed for this frame; the user only supplies the source and may edit
      // the name.
      w_sifplac.setEditable(false);

      w_sifplac.setColumns( 5 );
      w_sifras1.setColumns( 5 );
      w_nazplac.setColumns( 40 );


      // Because the target code is read-only, focus that lands on it moves to the source field,
      // where input is expected.
      w_sifplac.addFocusListener(new FocusAdapter(){
              public void focusGained(FocusEvent e){ w_sifras1.requestFocus();  }
      });



      //Poruka na dnu ekrana
      poruka = new JLabel( " ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      //-------------------------------------------------------------------------------

      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      textControlsPane.setLayout(gridbag);

      c.anchor     = GridBagConstraints.EAST;
      // Five pixels of top inset apply to every cell, since the same constraints object is reused
      // for each component.
      c.insets.top=5;
      c.fill  = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;


      //-------------------------------------------------------------------------------
      //Sifra sheme----------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth =1 ;
      c.gridheight = 1;
      gridbag.setConstraints(l_sifplac, c);
      textControlsPane.add(l_sifplac);

      //Naziv sheme----------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth =1 ;
      c.gridheight = 1;
      gridbag.setConstraints(l_nazplac, c);
      textControlsPane.add(l_nazplac);

      //Iz sheme ------------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth =1 ;
      c.gridheight = 1;
      gridbag.setConstraints( l_sifras1 , c);
      textControlsPane.add( l_sifras1);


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


      //Iz sheme ------------------------------------------------------------------
      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth =1 ;
      c.gridheight = 1;
      gridbag.setConstraints( w_sifras1 , c);
      textControlsPane.add( w_sifras1);

      // The combo sits in column 1 under the source field, at row 3 with no label.
      c.gridx = 1;
      c.gridy = 3;
      c.gridwidth =1 ;
      c.gridheight = 1;
      gridbag.setConstraints( Cshema , c);
      textControlsPane.add( Cshema );


      //Poruka
      //-------------------------------------------------------------------------------
      c.gridwidth = c.REMAINDER;
      c.anchor    = GridBagConstraints.CENTER;
      c.gridx = 0;
      // Row 14 just puts the message below rows 0 to 3, because empty GridBagLayout rows take no
      // space. REMAINDER lets it span both columns.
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


      // The success message shows and OK is disabled only if the insert succeeded. Disabling OK
      // stops a second copy under the same code.
      wok.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                          // Blanking the message first means any text shown afterwards comes from
                          // this click.
                          poruka.setText(" ");
                          if ( ctrl_plac() ) {
                              if ( upd_tshema() ) {
                                  // The parent list is refreshed right after the insert, before
                                  // the success message is set.
                                  parent.refresh();
                                  poruka.setForeground(Color.green.darker());
                                  poruka.setText( Fun.Convert("Shema dodana !! ") );
                                  wok.setEnabled(false);
                              } else {
                                  poruka.setForeground(Color.red);
                                  poruka.setText( Fun.Convert("Greška kod dodavanja sheme !! ") );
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
                            // "/help/Vp80p01_4.pdf". Errors from Fun.run are only printed.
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

    }   /* konstruktor- Vp80p01_4 */

      /**
       * Satisfies ActionListener; each button has its own anonymous listener, so this body does
       * nothing.
       */
      public void actionPerformed(ActionEvent e){

      }


      /**
       * Resets the target code to 0 and empties the name. With the code at 0, ctrl_plac rejects OK
       * at its first test, and the read-only field cannot be typed back.
       */
      private boolean clear_data() {
                w_sifplac.setValue(new Integer(0));
                w_nazplac.setValue(new String("")) ;
                return true;
      }

      //---------------------------------------------------------------------------------
      //*********************************************************************************
      private boolean ctrl_plac()  {
            // The target code must be a positive integer, so "" and "0" both stop here. Because ||
            // short-circuits, parseInt only runs on non-empty text.
            if ( w_sifplac.getText().trim().length() == 0 || Integer.parseInt(w_sifplac.getText().trim()) < 1   ) {
               poruka.setForeground(Color.red);
               poruka.setText( Fun.Convert("Šifra sheme mora biti veća od 0 !!") );
               return false;
            }

            // A name of only spaces counts as empty, because the text is trimmed before its length
            // is tested.
            if ( w_nazplac.getText().trim().length() == 0   ) {
               w_nazplac.requestFocus();
               poruka.setText( Fun.Convert("Unon naziva sheme je obavezan !!") );
               return false;
            }

            // The source is tested in two steps, empty first and then below 1, so parseInt only
            // ever receives non-empty text.
            if ( w_sifras1.getText().trim().length() == 0   ) {
               w_sifras1.requestFocus();
               poruka.setText( Fun.Convert("Unon sheme iz koje kopiramo je obavezan !!") );
               return false;
            }



            if ( Integer.parseInt(w_sifras1.getText().trim()) < 1   ) {
               w_sifras1.requestFocus();
               poruka.setText( Fun.Convert("Šifra sheme mora biti veća od 0 !!") );
               return false;
            }


           // The target code must not exist yet. A redbr = 1 row for it means the scheme is
           // already there, so its stored name replaces the typed one and OK stops. A database
           // error is printed and the checks continue.
           try  {

                String sql = "select nazivs from tshema_gk  "
                      +" where         poduzece =  "  + w_poduzece
                      +"  AND   godina   =  "        + w_godina
                      +"  and   ozkni = 2 "
                      +"  AND   sifras   =  "        + w_sifplac.getText()
                      +"  AND   redbr    =  1 "
                      ;

                Statement stmt_read = con.createStatement();

                ResultSet rs=stmt_read.executeQuery(sql);

                     if(rs.next()) {
                         w_nazplac.requestFocus();
                         w_nazplac.setValue(rs.getString("nazivs")) ;
                         poruka.setForeground(Color.red);
                         poruka.setText( Fun.Convert("Shema već postoji nije moguće dodavanje !! ") );
                         rs.close();
                         stmt_read.close();
                         return false;
                     }

                 rs.close();

                stmt_read.close();
          } catch ( Exception sqle )    {
                   sqle.printStackTrace();
                   System.out.println( sqle.getMessage() );
          }

          // The source must exist, and its code is bound as an int parameter. For example, source
          // 5 with rows redbr 1 to 3 passes, while source 9 with no redbr = 1 row stops here.
          try  {

                String sql = "select nazivs from tshema_gk  "
                      +" where         poduzece =  "  + w_poduzece
                      +"  AND   godina   =  "        + w_godina
                      +"  and   ozkni = 2 "
                      +"  AND   sifras   =  ? "
                      +"  AND   redbr    =  1 "
                      ;

                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setInt( 1 , Integer.parseInt(w_sifras1.getText().trim()));

                ResultSet rs=stmt_read.executeQuery();

                     if(!rs.next()) {
                         w_sifras1.requestFocus();
                         poruka.setForeground(Color.red);
                         poruka.setText( Fun.Convert("Shema ne postoji - nemam šta dodati !! ") );
                         rs.close();
                         stmt_read.close();
                         return false;
                     }

                 rs.close();

                stmt_read.close();
          } catch ( Exception sqle )    {
                   sqle.printStackTrace();
                   System.out.println( sqle.getMessage() );
          }



            // Reached when all field checks pass and neither query found a blocking case, and also
            // when a query threw.
            return true;
     }

      //*********************************************************************************
      private boolean upd_tshema ()  {

            // The INSERT has no column list, so the select list must follow tshema_gk's column
            // order: company, year, new code, new name, then the source's redbr, konto, dali_rj,
            // oznaka, formula and ozkni. Every ozkni = 2 row of the source is copied, so a source
            // with three rows yields three new rows.
            try  {

                // The new code, its name and the source scheme are bound as parameters
                PreparedStatement stmt = con.prepareStatement("Insert into  tshema_gk "
                      +"  select poduzece , godina   ,"
                      +" ? , "
                      +" ? ,"
                      +" redbr    ,"
                      +" konto    ,"
                      +" dali_rj  ,"
                      +" oznaka   ,"
                      +" formula  , "
                      +" ozkni "
                      +" from tshema_gk where   "
                      +"        poduzece =  "  + w_poduzece
                      +"  AND   godina   =  "        + w_godina
                      +"  and   ozkni = 2 "
                      +"  AND   sifras   =  ? "
                      );

                    // Parameters follow the placeholders in order: 1 is the new code, 2 the
                    // trimmed name and 3 the source code. Target 12, name "X" and source 5 copy
                    // scheme 5's rows under code 12 with name "X".
                    stmt.setInt(    1 , Integer.parseInt(w_sifplac.getText().trim()));
                    stmt.setString( 2 , w_nazplac.getText().trim());
                    stmt.setInt(    3 , Integer.parseInt(w_sifras1.getText().trim()));
                    stmt.executeUpdate();
                    stmt.close();
                    // Returns true whenever no exception occurred; the row count from
                    // executeUpdate is not checked.
                    return true;
             } catch ( Exception sqle )    {
               sqle.printStackTrace();
               System.out.println( sqle.getMessage() );
               // Returning false makes OK show the red error message and leaves the OK button
               // enabled.
               return false;
          }

      }




      //---------------------------------------------------------------------------------
      /**
       * Create the GUI and show it.
       */
      public static void main(String args[], Vp80p01_1 prnt)
      {
            // This main takes a second parameter, so the JVM cannot start the program through it.
            // The Vp80p01_1 caller uses it to build and show the frame.
            Vp80p01_4 tf = new Vp80p01_4(args, prnt);
            tf.setVisible(true);
     }



 }  /* Vp80p01_4 */

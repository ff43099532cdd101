/*
 * Shows one operator record from the tauthor table read-only and lets the user delete it. The
 * constructor loads settings through IniXml and opens a JDBC connection into the static con. It
 * then looks up the row by the company number and user name passed in args, fills the fields, and
 * builds the form. The Brisati button first checks the caller's rights against the shown record,
 * then runs ctrl_poduzece and ctrl_nivo, and finally calls del_prg; on success it asks the parent
 * window to refresh. Every step reports through the shared label poruka, and closing the window
 * closes con.
 */
package hr.obradex.mpvp.mp02p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp02p01_3      extends MyJFrame   implements ActionListener {

  /**
   * Integer format with grouping turned off, shared by the numeric fields. A company number such
   * as 1234 is therefore shown and read back as "1234" rather than "1,234", which matters because
   * that text is spliced into SQL and measured by the length checks.
   */
  private NumberFormat cijeli_brojevi ;

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public  String w_prghelp           = "Mp02p01_3"   ;
  public String helpDirectory        = ""        ;      /* koristi se zbog pdf pomoci */
  public String databaseDirectory    = ""        ;
  public String sNameOfPdf           = ""        ;
  /**
   * These settings are static while the three above are per instance; every constructor call
   * reloads all of them from IniXml.opcije.
   */
  public static String acrobatpath          = ""        ;
  public static String pdfDirectory         = ""        ;
  public static String dbDriver             = ""        ;
  public static String dbUrl                = ""        ;
  public static String dbUser               = ""        ;
  public static String dbPassword           = ""        ;
  /**
   * Static, so all instances of this frame share one connection field. Each constructor assigns a
   * new connection to it, and closing any instance closes whatever con holds at that moment.
   */
  public static Connection  con             ;

        protected JLabel  poruka ;
        public String  werrmsg            = "";
        public JFormattedTextField w_poduzece;
        public JFormattedTextField w_kor_ime ;
        public JFormattedTextField w_pass    ;
        public JFormattedTextField w_ime     ;
        public JFormattedTextField w_nivo    ;
        public JFormattedTextField w_skladiste ;
        public JFormattedTextField w_trgovina  ;

        /**
         * Defaults are replaced from args[0] to args[6]; within this class only p_nivo and
         * p_operater are read, both by the delete permission check.
         */
        public String  p_poduzece           = "0";
        public String  p_nivo               = "0";
        public String  p_skladiste          = "0";
        public String  p_trgovina           = "0";
        public String  p_godina             = "0";
        public String  p_status             = "0";
        public String  p_operater           = "";

  Mp02p01_3 f1 ;
  /**
   * Calling window; when null, a successful delete skips the refresh.
   */
  Mp02p01     parent   = null;

  // konstruktor
  public Mp02p01_3(String[] args, Mp02p01 prnt) {
    // args must hold at least nine entries: 0 to 6 are copied in order into p_poduzece through
    // p_operater, 7 is the company number of the record to show, and 8 is its user name. A shorter
    // array throws ArrayIndexOutOfBoundsException during construction.
    super.setTitle("Brisanje operatera") ;

    parent = prnt ;
    f1     = this ;
    f1.setSize(550, 240);
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

    try  {
          // A failure here is only printed, and construction carries on to the settings lookups
          // below.
          IniXml.IniXml()   ;
         } catch(Exception ep) {
           ep.printStackTrace();
         }

    helpDirectory     =  IniXml.opcije.get("helpDirectory"    , "N/A" ) ;
    databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A" ) ;
    pdfDirectory      =  IniXml.opcije.get("pdfDirectory"     , "N/A" ) ;
    acrobatpath       =  IniXml.opcije.get("acrobatpath"      , "N/A" ) ;
    dbDriver          =  IniXml.opcije.get("dbDriver"         , "N/A" ) ;
    dbUrl             =  IniXml.opcije.get("dbUrl"            , "N/A" ) ;
    dbUser            =  IniXml.opcije.get("dbUser"           , "N/A" ) ;
    dbPassword        =  IniXml.opcije.get("dbPassword"       , "N/A" ) ;

    try {
           /* create a Connection db */
          String databaseDriverName = dbDriver ;
          // Instantiates the driver class named in the settings, then connects. If either step
          // fails the error is printed and con keeps its previous value (null on first use), so
          // the lookup below throws and the constructor returns early.
          Class.forName(databaseDriverName).newInstance();
          con =  DriverManager.getConnection( dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
          sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    }


    // Closing the frame closes the shared connection; any error, including a null con, is printed
    // and ignored.
    f1.addWindowListener(new WindowAdapter() {
        @Override
       public void windowClosing(WindowEvent  e) {
         try {
           con.close();
         } catch (Exception  sqle) {
           sqle.printStackTrace();
             System.out.println(sqle.getMessage());
         }
       }
    });

    // JFormattedField ini
    cijeli_brojevi  = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // pretrage

    w_poduzece = new JFormattedTextField(cijeli_brojevi);
    w_kor_ime  = new JFormattedTextField();
    w_pass     = new JFormattedTextField();
    w_ime      = new JFormattedTextField();
    w_nivo     = new JFormattedTextField(cijeli_brojevi);
    w_skladiste= new JFormattedTextField(cijeli_brojevi);
    w_trgovina = new JFormattedTextField(cijeli_brojevi);

    JLabel w_poduzeceLabel     = new JLabel(Fun.Convert("Poduze}e : "  ));
    JLabel w_kor_imeLabel      = new JLabel(Fun.Convert("Korisničko ime : "));
    JLabel w_passLabel         = new JLabel(           "Lozinka : "  );
    JLabel w_imeLabel          = new JLabel(           "Ime korisnika : "  );
    JLabel w_nivoLabel         = new JLabel(           "Nivo operatera: "  );
    JLabel w_skladisteLabel    = new JLabel(Fun.Convert("Skladi{te : "));
    JLabel w_trgovinaLabel     = new JLabel(           "OJ / Trgovina  : "  );

    w_poduzeceLabel.setLabelFor(w_poduzece);
    w_kor_imeLabel. setLabelFor(w_kor_ime);
    w_passLabel.    setLabelFor(w_pass);
    w_imeLabel.     setLabelFor(w_ime);
    w_nivoLabel.    setLabelFor(w_nivo);
    w_skladisteLabel.setLabelFor(w_skladiste);
    w_trgovinaLabel.setLabelFor(w_trgovina);


        w_poduzece.setToolTipText("Poduzece za koje se unose podaci");
        w_kor_ime .setToolTipText(Fun.Convert("Korisni~ko ime"));
        w_pass    .setToolTipText("Lozinka ");
        w_ime     .setToolTipText("Ime operatera");
        w_nivo    .setToolTipText("Nivo operatera potreban za rad s programom 1-9");
        w_skladiste.setToolTipText(Fun.Convert("Skladi{te s kojim radi operater"));
        w_trgovina.setToolTipText(Fun.Convert("Trgovina ili OJ(ako je knjigovodstvo) s kojim radi operater"));

        // args[7] must be an integer string, otherwise NumberFormatException escapes the
        // constructor. The two values set here are the lookup key for the query below.
        w_poduzece.setValue(new Integer(Integer.parseInt(args[7])));
        w_kor_ime.setValue(args[8]);

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


    // punim operatera
        try {

          // The company number is read back from the formatted field and spliced into the SQL as
          // an int, while the user name is bound as a parameter. For example, args[7]="12" and
          // args[8]="op1" give "... where poduzece = 12 and kor_ime = ?" with ? bound to "op1".
          int wpom  = Integer.parseInt(w_poduzece.getText()) ;
          String sql = "select * from tauthor where poduzece = "+ wpom +
                       " and kor_ime = ?" ;
          System.out.println(sql);

          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, w_kor_ime.getText());
          ResultSet rs = stmt_read.executeQuery();

          // Only the first matching row is used, and its columns are read by position. Column 4 is
          // the display name, trimmed; columns 5 to 7 are parsed as integers into the level,
          // warehouse and store fields, and a non-numeric value there throws and ends construction
          // early. The password field gets a fixed mask, never the stored value.
          if (rs.next()) {
                w_pass.setValue("***************");
                w_ime.setValue(rs.getString(4).trim());
                w_nivo.setValue(new Integer(Integer.parseInt(rs.getString(5))));
                w_skladiste.setValue(new Integer(Integer.parseInt(rs.getString(6))));
                w_trgovina.setValue(new Integer(Integer.parseInt(rs.getString(7))));

          } else {
                // When no row matches, only the message is set, and the form is still built with
                // the lookup key and empty detail fields.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Podaci misteriozno nestali operater " +  w_kor_ime.getText().trim() + " ne postoji !"));
          }

          rs.close();
          stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // Any failure in the lookup returns from the constructor before the fields are
            // configured and before the layout is built.
            return ;
        }


    w_poduzeceLabel   .setDisplayedMnemonic('P');

    w_poduzece  .setColumns(5);
    w_kor_ime   .setColumns(25);
    w_pass      .setColumns(25);
    w_ime       .setColumns(25);
    w_nivo      .setColumns(2);
    w_skladiste .setColumns(5);
    w_trgovina  .setColumns(5);

    // All fields are read-only, so this window can only confirm and delete the record loaded
    // above.
    w_poduzece  .setEditable(false);
    w_kor_ime   .setEditable(false);
    w_pass      .setEditable(false);
    w_ime       .setEditable(false);
    w_nivo      .setEditable(false);
    w_skladiste .setEditable(false);
    w_trgovina  .setEditable(false);


    // kreiranje GUI
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag   = new GridBagLayout();
    GridBagConstraints c    = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);

    // labele
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;                       //reset to default
    c.weighty = 0.0;                       //reset to default
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_poduzeceLabel,c);
    textControlsPane.add(w_poduzeceLabel);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_kor_imeLabel,c);
    textControlsPane.add(w_kor_imeLabel);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_passLabel,c);
    textControlsPane.add(w_passLabel);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_imeLabel,c);
    textControlsPane.add(w_imeLabel);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nivoLabel,c);
    textControlsPane.add(w_nivoLabel);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_skladisteLabel,c);
    textControlsPane.add(w_skladisteLabel);

    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_trgovinaLabel,c);
    textControlsPane.add(w_trgovinaLabel);


    // varijable
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_poduzece,c);
    textControlsPane.add(w_poduzece);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_kor_ime,c);
    textControlsPane.add(w_kor_ime);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_pass,c);
    textControlsPane.add(w_pass);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_ime,c);
    textControlsPane.add(w_ime);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nivo,c);
    textControlsPane.add(w_nivo);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_skladiste,c);
    textControlsPane.add(w_skladiste);

    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_trgovina,c);
    textControlsPane.add(w_trgovina);

    c.gridwidth = GridBagConstraints.REMAINDER;  //end row
    c.anchor     = GridBagConstraints.CENTER;
    c.gridx = 0;
    // Rows 7 to 13 hold no components and get no height in GridBagLayout, so gridy 14 places the
    // message directly under the last field; REMAINDER lets it span both columns.
    c.gridy = 14;
    gridbag.setConstraints(poruka,c);
    textControlsPane.add(poruka);


    textControlsPane.setBorder(
          BorderFactory.createCompoundBorder(
                          BorderFactory.createTitledBorder(""),
                          BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane   = new JPanel();
    BoxLayout leftBox = new  BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);


    // buttoni
    JPanel p = new JPanel();
    JButton wok     = new JButton("Brisati");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));

      wok.setMnemonic(KeyEvent.VK_B);
      wcancel.setMnemonic(KeyEvent.VK_C);
      whelp.setMnemonic(KeyEvent.VK_H);

      wok.addActionListener(new ActionListener() {

          public void actionPerformed(ActionEvent e) {

                // Clears the previous outcome before any check runs.
                poruka.setText(" ");

                // The checks run in order: permission, then both ctrl methods. The single & does
                // not short-circuit, so both ctrl methods always run, and when both fail the
                // ctrl_nivo message is the one left showing.
                System.out.println(w_kor_ime.getText().trim().compareTo(p_operater.trim())==0);
                System.out.println(Integer.parseInt(p_nivo));

                // ak je operater i njegov nivo jednaki prihvati
                if (!(w_kor_ime.getText().trim().compareTo(p_operater.trim())==0) &&

                      Integer.parseInt(w_nivo.getText()) < Integer.parseInt(p_nivo)

                     ) {

                    // Refused when the record belongs to someone other than p_operater and its
                    // level is below p_nivo. With p_nivo "5", another operator at level 3 is
                    // refused, one at level 7 passes on, and the caller's own record passes at any
                    // level. A refusal disables the button for the rest of this window's life.
                    poruka.setForeground(Color.green.darker());
                    poruka.setText(Fun.Convert("Podaci van ovlaštenja za brisanje !"));
                    wok.setEnabled(false);

                } else if (ctrl_poduzece()&ctrl_nivo()) {

                   // When del_prg fails, the parent is not refreshed and an error is shown
                   // instead of "Podaci brisani !".
                   if (!del_prg()) {
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
                       return ;
                   }
                   // The parent list is refreshed only after a successful delete. The button is
                   // then disabled, so the same record cannot be deleted twice from this window.
                   if (parent != null) parent.mp02p01_refres() ;
                   poruka.setForeground(Color.green.darker());
                   poruka.setText(Fun.Convert("Podaci brisani !"));
                   wok.setEnabled(false);

                }

          }
      }) ;

      wcancel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
          }
      }) ;


      whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            String [] ppp = new String[1];
            // Builds the help path, for example helpDirectory "help" gives "help/Mp02p01_3.pdf",
            // and hands it to Fun.run; failures are only printed.
            ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf"  ;
            try {
                   Fun.run(ppp);
                 }
            catch (Exception e) {
                   e.printStackTrace();
            }
          }

     }) ;

     // Only the delete and help buttons are placed in the button row, laid out left to right.
     p.add(wok);
     p.add(whelp);
     BoxLayout leftBox1 = new  BoxLayout(p, BoxLayout.X_AXIS);
     p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new  BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane    );
    contentPane.add(p           );

    // The content pane stacks the field panel above the button row.
    setContentPane(contentPane  );

    // centriranje glavne forme prozora
    Fun.center(this);

  } // konstruktor

  /**
   * No button here is registered with this method; each one has its own anonymous listener.
   */
  public void actionPerformed(ActionEvent e) {
  }

  // provjera poduzeca ()
  private boolean ctrl_poduzece() {
   // Rejects an empty company text or one longer than 4 characters, for example "12345", by moving
   // focus to the field and setting the message.
   if ( w_poduzece.getText().trim().length()==0) {
        w_poduzece.requestFocus();
        poruka.setText(Fun.Convert("Unos poduzece obavezan"));
        return  false ;
   } else if ( w_poduzece.getText().trim().length() > 4) {
        w_poduzece.requestFocus();
        poruka.setText(Fun.Convert("[ifra poduzeca smije imati najvi{e 4 znamenki"));
        return  false ;
   }
   return  true ;
  }

  // provjera nivoa (nije unesen ili je predug)
  private boolean ctrl_nivo() {
   // Same shape for the level: blank fails, and anything longer than one character, such as level
   // 10, fails too. Unlike ctrl_poduzece, this method also sets the message colour to red.
   if ( w_nivo.getText().trim().length()==0) {
        w_nivo.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Unos nivoa operatera obavezan"));
        return  false ;
   } else if ( w_nivo.getText().trim().length() > 1) {
        w_nivo.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra nivoa smije imati najvi{e 1 znamenki"));
        return  false ;
   }
   return  true ;
  }

  // brisanje operatera
  private boolean del_prg() {
        try {

            // Deletes by the same key used for the lookup: the company text is spliced in and the
            // trimmed user name is bound. The method returns false only when an exception is
            // thrown; a delete that matches no row still returns true, since the update count is
            // not examined.
            PreparedStatement stmt  = con.prepareStatement
                                         ("delete from  tauthor "                                     +
                                          "where poduzece= " + w_poduzece.getText()  + " and  "      +
                                          "kor_ime = ?"
                                         );
            stmt.setString(1, w_kor_ime.getText().trim());
            // Prints the statement object to the console; what that shows depends on the JDBC
            // driver.
            System.out.println(stmt);
            stmt.executeUpdate();
            stmt.close() ;


         } catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false ;
          }
        return true ;

  } // delete


  /**
   * Create the GUI and show it.  For thread safety,
   * this method should be invoked from the
   * event-dispatching thread.
   */
  public static void main(String[] args, Mp02p01 prnt) {

    // args must follow the nine-entry layout the constructor reads.
    Mp02p01_3 tf = new Mp02p01_3(args,prnt);
    tf.setVisible(true);
  }

}

/*
 * Shows a small form holding a company number, prefilled from the static Mp02p01.w_poduzece. On
 * Ok, it passes that number to Mp02p01_5.main as the first of twelve string parameters. Like the
 * deletion window, the constructor loads settings through IniXml and opens a JDBC connection into
 * con, here an instance field, which is closed when the window closes. Status text goes to the
 * label poruka.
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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp02p01_4      extends MyJFrame   implements ActionListener {

  private NumberFormat cijeli_brojevi ;

  /**
   * Base name of the help PDF opened by the help button.
   */
  public  String w_prghelp           = "Mp02p01_4"  ;
  public String helpDirectory        = ""        ;      /* koristi se zbog pdf pomoci */
  public String databaseDirectory    = ""        ;
  public String sNameOfPdf           = ""        ;
  public String acrobatpath          = ""        ;
  public String pdfDirectory         = ""        ;
  public String dbDriver             = ""        ;
  public String dbUrl                = ""        ;
  public String dbUser               = ""        ;
  public String dbPassword           = ""        ;
  /**
   * Instance field, so each window holds its own connection and closes it through its own window
   * listener.
   */
  public Connection  con             ;

  /**
   * Base name used to derive sNameOfPdf.
   */
  public String     naziv_cjenika    = "Programi" ;

  protected JLabel  poruka ;
  public String  werrmsg              = "";
  public JFormattedTextField w_poduzece;

  Mp02p01_4 f1 ;
  Mp02p01     parent   = null;

  // konstruktor
  public Mp02p01_4(Mp02p01 prnt) {
    super.setTitle(Fun.Convert("[tampa operatera")) ;

    parent = prnt ;
    f1     = this ;


    try  {
          // A failure here is only printed, and construction continues with the settings lookups.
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

    // No separator is inserted, so it has to come from pdfDirectory itself: "out/" gives
    // "out/Programi.pdf", while "out" gives "outProgrami.pdf".
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf" ;

    try {
           /* create a Connection db */
          String databaseDriverName = dbDriver ;
          // If loading the driver or connecting fails, the error is printed and con stays null.
          Class.forName(databaseDriverName).newInstance();
          con =  DriverManager.getConnection( dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
          sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    }


    f1.addWindowListener(new WindowAdapter() {
        @Override
       public void windowClosing(WindowEvent  e) {
         try {
           // Errors on close, including a null con after a failed connect, are silently ignored.
           con.close();
         } catch (Exception  ee) {  }
       }
    });

    // sizing the form
    f1.setLocation(110,130);
    f1.setSize(300,150);

    // JFormattedField ini
    cijeli_brojevi  = NumberFormat.getIntegerInstance();
    // Without grouping, a company such as 1234 is passed on as "1234". This field is not made
    // read-only, so the user can change the company before pressing Ok.
    cijeli_brojevi.setGroupingUsed(false);

    // pretrage

    w_poduzece = new JFormattedTextField(cijeli_brojevi);

    // Mp02p01.w_poduzece must hold an integer string, otherwise NumberFormatException ends
    // construction.
    w_poduzece.setValue(new Integer(Integer.parseInt(Mp02p01.w_poduzece)));

    JLabel w_poduzeceLabel = new JLabel(Fun.Convert("Poduze}e : "));
    w_poduzeceLabel.setLabelFor(w_poduzece);

      w_poduzece.setToolTipText("Poduzece za koje se listaju podaci");

    w_poduzeceLabel.setDisplayedMnemonic('P');

    w_poduzece.setColumns(5);

    // The run of spaces gives the label a wide preferred size when the frame is laid out.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


    // kreiranje GUI
   JPanel textControlsPane =  new JPanel();

   GridBagLayout   gridbag = new GridBagLayout();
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


    // varijable
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_poduzece,c);
    textControlsPane.add(w_poduzece);

    c.gridwidth = GridBagConstraints.REMAINDER;  //end row
    c.anchor     = GridBagConstraints.CENTER;
    c.gridx = 0;
    // Row 1 is empty and takes no height, so the message sits directly under the company row and
    // spans both columns.
    c.gridy = 2;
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
    JButton wok     = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));

      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);


      wok.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {

              try {

                  // Only index 0 carries data, the trimmed company text; the other eleven slots
                  // stay empty strings.
                  String [] wparm = {"","","","","","","","","","","",""};
                            wparm[0] = w_poduzece.getText().trim();

                  Mp02p01_5     myprg = new                  Mp02p01_5() ;
                                myprg.main(wparm);
                  // Whether Mp02p01_5 finishes or throws, the message ends as a single space,
                  // because the empty text set here is replaced right after; exceptions are only
                  // printed.
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
                } catch (Exception ep) {
                  ep.printStackTrace();
                }
                poruka.setText(" ");
            }
      }) ;


      wcancel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
          }
      }) ;


      whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            String [] ppp = new String[1];
            // For example, helpDirectory "help" gives "help/Mp02p01_4.pdf", which is handed to
            // Fun.run.
            ppp[0]      = helpDirectory + "/" + w_prghelp + ".pdf"  ;
            try {
                   Fun.run(ppp);
                 }
            catch (Exception e) {
                   e.printStackTrace();
            }
          }

     }) ;

     // Only the Ok and help buttons are placed in the row, laid out left to right.
     p.add(wok);
     p.add(whelp);
     BoxLayout leftBox1 = new  BoxLayout(p, BoxLayout.X_AXIS);
     p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new  BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane    );
    contentPane.add(p           );

    setContentPane(contentPane  );

    // centriranje glavne forme prozora
    Fun.center(this);

  } // konstruktor

  /**
   * No button here is registered with this method; each one has its own anonymous listener.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Create the GUI and show it.  For thread safety,
   * this method should be invoked from the
   * event-dispatching thread.
   */
  public static void main(Mp02p01 prnt) {

    // Needs only the parent, since the company comes from Mp02p01.w_poduzece.
    Mp02p01_4 tf = new Mp02p01_4(prnt);
    tf.setVisible(true);
  }

}

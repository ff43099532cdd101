/*
 * Shows a partner search dialog and turns the typed text into an SQL filter for the parent Ft03p01
 * list. main copies the launch parameters into static fields, loads the configuration through
 * IniXml, opens a JDBC connection into the static con, and builds the window, which it keeps in
 * the static frame. Pressing Ok, or leaving the text field, builds a sub-select on tpartner and
 * stores it in Ft03p01.sql_where. It then calls parent.pomrefresh() so the parent reloads with
 * that filter. After that it closes con and hides frame, so main must have run before the Ok
 * listener can fire.
 */
package hr.obradex.ft.ft03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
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

/**
 * The configuration and connection are static, so the Ok listener and the window-closing handler
 * both act on whatever the latest call to main stored in con and frame.
 */
public class Ft03p01_6 extends MyJFrame implements ActionListener  {
 private NumberFormat cijeli_brojevi;          // cjeli brojevi u inputima
  public static String                    w_prghelp            ="Ft03p01_6";
  public static String                    helpDirectory        ="";
  public static String                    databaseDirectory    ="";
  public static String             sNameOfPdf           ="";
  public static String             acrobatpath          ="";
  public static String             pdfDirectory         ="";
  public static String                    dbDriver             ="";
  public static String                    dbUrl                ="";
  public static String                    dbUser               ="";
  public static String                    dbPassword           ="";
  /**
   * Opened in main and closed by either the Ok action or the window closing. If the driver or
   * connection fails it keeps its earlier value (null on first use), and the close attempts then
   * throw; the surrounding catch prints that exception.
   */
  public static Connection           con                  ;
  public static String                    naziv_cjenika        ="Porezne_stope";
  /**
   * Ok hides this stored frame, not necessarily the instance whose listener fired, so every dialog
   * shares the one most recently created by main.
   */
  public static JFrame                  frame;
  /**
   * The p_ fields are filled from args[0] to args[6] in main and are not read anywhere else in
   * this class.
   */
  public static String                    p_poduzece="0";           // poduzece
  public static String                    p_nivo="0";               // nivo skladiste-trgovine
  public static String                    p_skladiste="0";          // skladiste
  public static String                    p_trgovina="0";           // trgovina
  public static String                    p_godina="0";             // godina
  public static String                    p_status="0";             // kakav je status kataloga
  public static String                    p_operater="";            // sifra operatera
  protected JLabel              poruka;
  public String                 werrmsg                 ="";
  public JFormattedTextField    w_uvjet;
  public JFormattedTextField    w_datum;
  Ft03p01 parent;

  /**
   * Builds the one-row form (label and search field), a red message row and the Ok and Help
   * buttons, then wires their listeners. The ParseException can only come from the MaskFormatter
   * pattern.
   */
  public Ft03p01_6(String[] args,Ft03p01 parent)throws ParseException {
    super.setTitle(Fun.Convert("Tra`enje"));
    this.parent=parent;
// 1. definiraj labele i njihove tool tipove i mnemonic
    MaskFormatter  f_naziv = new MaskFormatter("******************************");
    w_uvjet = new JFormattedTextField(f_naziv);
    JLabel w_uvjetLabel = new JLabel (Fun.Convert("Traži : "));
    w_uvjetLabel.setLabelFor(w_uvjet);
    w_uvjet.setToolTipText(Fun.Convert("Uvjet po kojem će biti prikazani podaci"));
    w_uvjetLabel.setDisplayedMnemonic('T');
    w_uvjet.setColumns(15);
    // The blank-padded text gives the message label its width before any message is shown.
    poruka=new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red) ;
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
// 2.  create a panel for present data and add the controls created on step 1.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
// 2. 1 ************************* w_uvjet
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjetLabel, c);
    textControlsPane.add(w_uvjetLabel);
    c.anchor = GridBagConstraints.WEST;
    c.gridx =1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjet, c);
    textControlsPane.add(w_uvjet);
    // ******************************* PORUKA *****************************
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 2;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    //**********************************************************************
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                    BorderFactory.createTitledBorder(""),
                                    BorderFactory.createEmptyBorder(5,5,5,5)));
// 3. create the left pane and add the data panel to it
    JPanel leftPane = new JPanel();
    BoxLayout leftBox=new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

// add all panels to left pane
    leftPane.add(textControlsPane);
// 4. create a panel for bottom buttons
    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}")) ;
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
// 5. add action listeners to all controls
// 5. 1 action listeners for the bottom buttons; cancel action not defined.
    wok.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                  String where="";
                  // Blank input after trimming gives an empty filter, so the parent lists every
                  // partner. Otherwise the text is upper-cased and each listed tpartner column is
                  // matched with LIKE '%text%'. For example, typing "ab" tests upper(nazpart1)
                  // like '%AB%' and the others the same way. sifpart is compared through to_char
                  // with a '000000' mask, so a code search can match the zero-padded digits.
                  if (w_uvjet.getText().trim().compareTo("")==0) {
                    where="";
                  } else {
                    // quotes doubled so the search text stays inside the SQL literals
                    String uvjet=w_uvjet.getText().trim().toUpperCase().replace("'", "''");
                    where=" and t1.sifpart in ( select sifpart from tpartner where    "+
                             "(   "+
                             "to_char(sifpart,'000000') "+
                             " like '%"+uvjet+"%' "+
                             "       or upper(nazpart1)  like '%"+uvjet+"%' "+
                             "       or upper(ulpart)    like '%"+uvjet+"%'"+
                             "       or upper(pdvbroj)   like '%"+uvjet+"%'"+
                             "       or upper(oib)       like '%"+uvjet+"%'"+
                             "       or upper(kontakt)   like '%"+uvjet+"%'"+
                             "       or upper(telefon)   like '%"+uvjet+"%'"+
                             "       or upper(fax)       like '%"+uvjet+"%'"+
                             "       or upper(napomena)  like '%"+uvjet+"%'"+
                             "       or upper(nazpart2)  like '%"+uvjet+"%' ) "+
                             " ) ";

                  }
                  // The parent reads this static field during pomrefresh, so it has to be assigned
                  // before the refresh call.
                  Ft03p01.sql_where=where;
                  poruka.setText(" ");
                  parent.pomrefresh();
                  try {
                     // Closes the connection that main opened. The dialog does no querying of its
                     // own; the refresh runs in the parent.
                     con.close();
                  } catch( Exception sqle ) {
        		sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                  }
                  // The window is only hidden, not disposed.
                  frame.setVisible(false);
                }
              }
              );
    // Clear has an empty action and is never added to the button panel.
    wcancel.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                }
              }
              );
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event){
      // The help file path is helpDirectory + "/" + w_prghelp + ".pdf". When the configuration
      // lacks the key, helpDirectory is "N/A", giving "N/A/Ft03p01_6.pdf".
      String[] ppp ={ helpDirectory+"/"+w_prghelp+".pdf"
                    };
      try{
        Fun.run(ppp);
      }catch(Exception e){
        e.printStackTrace();
      }

      }
    });
    w_uvjet.addFocusListener(new FocusAdapter() {
                              public void focusLost(FocusEvent e) {
                                // Leaving the field by Tab runs the search. Temporary focus loss,
                                // such as switching to another window, is ignored. If Ok or Help
                                // is being pressed at that moment the click is skipped, so
                                // pressing Ok does not run the search twice and pressing Help does
                                // not start a search.
                                if (!e.isTemporary() && !wok.getModel().isPressed() && !whelp.getModel().isPressed()) wok.doClick();
                              }
                              }
          );

    p.add(wok);   p.add(whelp);
    BoxLayout leftBox1=new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
//    a.  1.  create and fill content pane
    JPanel contentPane = new JPanel();
// 2.  use box layout for content pane
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
// 3.  add left pane and button panel
    contentPane.add(leftPane);
    contentPane.add(p);
// 4.  add content pane to frame
    setContentPane(contentPane);
  }
  /**
   * Every button uses its own anonymous listener, so the frame-level listener has nothing to do.
   */
  public void actionPerformed(ActionEvent e) {
  }
  /**
   * Not a JVM entry point, because of its second parameter; the parent calls it and passes itself.
   * It needs at least seven args. Fewer throw ArrayIndexOutOfBoundsException, which the outer
   * catch reports as "Error in main", and no window appears.
   */
  public static void main(String[] args,Ft03p01 parent) {
    try {
      p_poduzece= args[0];
      p_nivo= args[1];
      p_skladiste= args[2];
      p_trgovina= args[3];
      p_godina= args[4];
      p_status= args[5];
      p_operater= args[6];
        JFrame.setDefaultLookAndFeelDecorated(true);

          // preuzmi parametre baze podataka i direktorija s xml datoteke
          try{
          	// A failure here is only printed, and startup carries on. Each lookup below falls back
          	// to "N/A" when its key is absent.
          	IniXml.IniXml();
          } catch (Exception ep){
             ep.printStackTrace();
          }
          helpDirectory     =IniXml.opcije.get("helpDirectory", "N/A");
          databaseDirectory =IniXml.opcije.get("databaseDirectory", "N/A");
          pdfDirectory      =IniXml.opcije.get("pdfDirectory", "N/A");
          acrobatpath       =IniXml.opcije.get("acrobatpath", "N/A");
          dbDriver          =IniXml.opcije.get("dbDriver", "N/A");
          dbUrl             =IniXml.opcije.get("dbUrl", "N/A");
          dbUser            =IniXml.opcije.get("dbUser", "N/A");
          dbPassword        =IniXml.opcije.get("dbPassword", "N/A");
          // No separator is inserted, so pdfDirectory has to end with one to give a path ending in
          // Porezne_stope.pdf.
          sNameOfPdf        =pdfDirectory+naziv_cjenika+".pdf";
          try{
            String databaseDriverName = dbDriver;
            // The driver class name comes from the configuration. If loading it or connecting
            // fails, the error is printed and the window still opens.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          } catch( Exception sqle ) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
          }
          // 3 kreiraj prozor
          frame = new Ft03p01_6(args,parent);
      // Closing the window by its title bar also closes the shared connection.
      frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                  try {con.close() ;
                  } catch( Exception sqle ) {
        		sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                  }
                };
      });
      // The window is sized to 500 by 150 pixels and placed with Fun.center before it is shown.
      frame.setSize(500, 150);
      Fun.center(frame);
      frame.setVisible(true);
    } catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main") ;
    }
  }
}

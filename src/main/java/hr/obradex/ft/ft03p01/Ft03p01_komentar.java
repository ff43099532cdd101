/*
 * Edits a comment for a partner and saves it in table f_tkpref. The constructor reads the key
 * values from args and the configuration from IniXml. It shows args[10] followed by a dashed
 * separator line in a wrapping text area. On Ok, ins_data looks for a row matching company
 * p_poduzece, partner p_sifpart and p_sifsp. If one exists, upd_stavka overwrites its opis. If
 * none exists, ins_stavka inserts a new row numbered one past the partner's highest redbr. Only
 * when saving succeeds does the static window tf, set by main, get hidden and disposed; each
 * database method fetches its connection again from IniXml.getConnection().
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
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * State is per instance here, unlike Ft03p01_6, but the Ok action closes the static tf, which main
 * sets to the window it created.
 */
public class Ft03p01_komentar extends MyJFrame implements ActionListener  {
  public String                    w_prghelp            ="Info_komentar";
  public String                    helpDirectory        ="";
  public String                    databaseDirectory    ="";
  public String             sNameOfPdf           ="";
  public String             acrobatpath          ="";
  public String             pdfDirectory         ="";
  public String                    dbDriver             ="";
  public String                    dbUrl                ="";
  public String                    dbUser               ="";
  public String                    dbPassword           ="";
  public Connection           con                  ;
  public String                    naziv_cjenika        ="";
  public Ft03p01_komentar frame;
  public String                    p_poduzece="0";           // poduzece
  public String                    p_nivo="0";               // nivo skladiste-trgovine
  public String                    p_skladiste="0";          // skladiste
  public String                    p_trgovina="0";           // trgovina
  public String                    p_godina="0";             // godina
  public String                    p_status="0";             // kakav je status kataloga
  public String                    p_operater="";            // sifra operatera
  /**
   * Parsed from args[8], with a missing or non-numeric value giving 0; args[7] is not read.
   */
  public int                       p_sifpart=0;
  /**
   * Parsed from args[9] the same way, defaulting to 0.
   */
  public int                       p_sifsp=0;
  public String                    w_filter="";
  protected JLabel                 poruka;
  protected JLabel                 poruka1;
  public String                    werrmsg                 ="";
  public JTextArea                 w_glava;
  public static JFrame             tf;
  public JCheckBox                 w_daliglava;
  /**
   * True until the text area first gains focus; the focus listener then clears it.
   */
  public boolean                   prvi_prolaz = true;
  /**
   * Needs at least eleven args, because args[0] to args[6] and args[10] are read without checks.
   * Fewer throw an exception, which main catches and prints.
   */
  public Ft03p01_komentar(String[] args) {
    setSize(650, 380);
    Fun.center(this);
    p_poduzece= args[0];
    p_nivo= args[1];
    p_skladiste= args[2];
    p_trgovina= args[3];
    p_godina= args[4];
    p_status= args[5];
    p_operater= args[6];
    try {p_sifpart       =Integer.parseInt(args[8]);
      } catch( Exception ep ) {
                          p_sifpart=0;
      }
    try{p_sifsp       =Integer.parseInt(args[9]);
    } catch (Exception ep){
      p_sifsp=0;
    }

    // preuzmi parametre baze podataka i direktorija s xml datoteke
    try{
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
    sNameOfPdf        =pdfDirectory+naziv_cjenika+".pdf";
// 1. definiraj labele i njihove tool tipove i mnemonic
    w_glava           = new JTextArea(15,50);
    w_glava.setLineWrap(true);

    w_glava.setText("");
    // The separator is written back into the caller's args array. The area therefore opens with
    // the existing text, a newline and a dashed line, and new input goes beneath it.
    args[10] = args[10]+"\n"+"-------------------------------------------------------------------------------------";
    w_glava.setText(args[10]);
    JScrollPane glava_pane =new JScrollPane(w_glava);
    w_daliglava =new JCheckBox();
    JLabel w_glavaLabel = new JLabel (Fun.Convert("Komentar: "));
    JLabel wl_daliglava = new JLabel (Fun.Convert("Da li štampati tekst glave"));
    w_glavaLabel.setLabelFor(w_glava);
    wl_daliglava.setLabelFor(w_daliglava);
    w_glava.setToolTipText(Fun.Convert("Komentar"));
    w_daliglava.setToolTipText(Fun.Convert("Da li štampati tekst glave računa ili koristiti logo"));
    w_daliglava.setSelected(false);
    poruka=new JLabel("                                   ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red) ;
    poruka1=new JLabel("    ");
    poruka1.setHorizontalAlignment(SwingConstants.CENTER);
    poruka1.setForeground(Color.red) ;
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

// 2.  create a panel for present data and add the controls created on step 1.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // The same constraints object is reused, so the 5-pixel left inset applies to every component
    // added below.
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);
// 2. 1 *************************  poruka1
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 4;
    c.gridheight = 1;
    gridbag.setConstraints(poruka1, c);
    textControlsPane.add(poruka1);

              // 2. 2 *************************w_glava
    c.gridx =0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_glavaLabel, c);
    textControlsPane.add(w_glavaLabel);
    c.gridx =0;
    c.gridy = 2;
    // The scroll pane spans 4 columns and 3 rows from row 2. Rows 5 to 18 stay empty and collapse,
    // so the message at row 19 appears right under the text.
    c.gridwidth = 4;
    c.gridheight = 3;
    gridbag.setConstraints(glava_pane, c);
    textControlsPane.add(glava_pane);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 19;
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
                  try {
                    // On failure the window stays open, showing the message, so the user can
                    // retry. On success the static tf is hidden and released.
                    if (!ins_data()) return;
                    tf.setVisible(false);
                    tf.dispose();
                  } catch( Exception sqle ) {
        		sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                  }
                }
              }
              );
    wcancel.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                }
              }
              );
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event){
      String[] ppp ={ helpDirectory+"/"+w_prghelp+".pdf"
                    };
      System.out.println(ppp);
      try{
        Fun.run(ppp);
      }catch(Exception e){
        e.printStackTrace();
      }
      }
    });
    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1=new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    // 1.  create and fill content pane   ----------------------------------------------------------------------
    JPanel contentPane = new JPanel();
        // 2.  use box layout for content pane
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
        // 3.  add left pane and button panel
    contentPane.add(leftPane);
    contentPane.add(p);
        // 4.  add content pane to frame
    setContentPane(contentPane);
        // 5. init fokus
    w_glava.putClientProperty("noautofocus", "true");
    // The first focus gain, when the window opens, is passed to the Help button. Every later focus
    // gain appends a newline and moves the caret to the end. For example, "abc" becomes "abc\n"
    // with the caret after it, so typing continues on a new last line.
    w_glava.addFocusListener(new FocusAdapter() {
                        public void focusGained(FocusEvent fe) {
                            if(prvi_prolaz){
                              prvi_prolaz=false;
                              whelp.requestFocus();
                            } else {
                              String pom=w_glava.getText()+"\n";
                              w_glava.setText(pom);
                              w_glava.setCaretPosition(w_glava.getText().length());
                            }

                        }
                        public void focusLost(FocusEvent fe) {
                                Fun.MyDebug("-----fokus lost-");
                        }

    });

  }
  public void actionPerformed(ActionEvent e) {
  }
  /* ---------------------------------------------------------------------- */
  private boolean ins_data(){
    try  {
      con = IniXml.getConnection();
      String sql =  " select   t1.poduzece , t1.sifpart  , t1.datum    , t1.redbr    , t1.oper     , t1.opis     , t1.status   , t1.sifsp    , t1.iznos     "   +
                    " from f_tkpref t1  "   +
                    " where          t1.poduzece    = ?"+
                    " and   t1.sifpart     = ?"+
                    " and   t1.sifsp       = ?"+
                    " order by t1.sifsp, t1.redbr   "  ;
      Fun.MyDebug("citaj podatke="+sql);
      PreparedStatement stmt_read = con.prepareStatement( sql );
      // A non-numeric p_poduzece throws NumberFormatException here, which the catch turns into
      // false.
      stmt_read.setInt ( 1,Integer.parseInt(p_poduzece) );
      stmt_read.setInt ( 2,p_sifpart );
      stmt_read.setInt ( 3,p_sifsp );
      ResultSet rs = stmt_read.executeQuery();
      if(rs.next()){
        if (!upd_stavka(Fun.myGetInt(rs,"redbr") )) return false;
        return true;
      } else {
        if (ins_stavka(Fun.myGetInt(rs,"redbr") )) return true;
      }
      return false;
    } catch (Exception sqle ) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }
  /* ---------------------------------------------------------------------- */
  private boolean ins_stavka(int redbr){
    // w_redni stays 1 only if the query returns no row. Otherwise it is the company and partner's
    // highest redbr plus one across all sifsp values; with existing numbers 1, 2 and 5, the new
    // row gets 6.
    int w_redni=1;
    try {
      con = IniXml.getConnection();
      String sql =  " select   max(redbr) as redbr   "  +
                    " from f_tkpref "  +
                    " where          poduzece    = ?"+
                    " and   sifpart     = ?";
      Fun.MyDebug("citaj redbr="+sql);
      PreparedStatement stmt_read = con.prepareStatement( sql );
      stmt_read.setInt ( 1,Integer.parseInt(p_poduzece) );
      stmt_read.setInt ( 2,p_sifpart );
      ResultSet rs = stmt_read.executeQuery();
      if(rs.next()){
        w_redni=Fun.myGetInt(rs,"redbr")+1;
      }
      String dateFormat = "dd/MM/yyyy";
      // Today's date is formatted as dd/MM/yyyy by the formatted field, then cut apart by
      // position: characters 0-1 are the day, 3-4 the month and 6 onward the year. They are
      // rejoined as yyyy-MM-dd, the only form java.sql.Date.valueOf accepts.
      JFormattedTextField w_datum=new JFormattedTextField(new SimpleDateFormat(dateFormat) );
      w_datum.setValue(new Date());
      con = IniXml.getConnection();
      PreparedStatement stmt = con.prepareStatement("insert into f_tkpref ( poduzece , sifpart  , datum    , redbr    , oper     , opis     , status   , sifsp    , iznos     ) values (?,?,?,?,?, ?,?,?,?)");
      stmt.setInt ( 1,Integer.parseInt(p_poduzece)    );
      stmt.setInt ( 2,p_sifpart    );

      try  {
        String ddd=w_datum.getText();
        String dday=ddd.substring(0,2);
        String dmonth=ddd.substring(3,5);
        String dyear=ddd.substring(6);
        String novi_datum=dyear+"-"+dmonth+"-"+dday;
        stmt.setDate ( 3,java.sql.Date.valueOf(novi_datum) );
      } catch( Exception sqlf ) {
        System.out.println(sqlf);
        // If the date cannot be rebuilt, nothing is inserted and the method returns false, so the
        // window stays open.
        return false;
      }
      stmt.setInt ( 4,w_redni    );
      stmt.setString ( 5,p_operater    );
      // The inserted text is stored untrimmed, whereas upd_stavka stores the trimmed text.
      stmt.setString ( 6,w_glava.getText()    );
      // New comment rows always get status 0 and amount 0.0.
      stmt.setInt ( 7,0 );
      stmt.setInt ( 8,p_sifsp );
      stmt.setDouble ( 9,0.0 );
      Fun.MyDebug(stmt+"");
      stmt.executeUpdate();
      stmt.close();
      // Success messages turn green, overriding the red the label was created with.
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
      return true;
    } catch (Exception sqle ) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
    }
  }
  /* ---------------------------------------------------------------------- */
  private boolean upd_stavka(int redbr){
    try {
      // Blank text skips the update but returns true, so Ok still closes the window and the stored
      // comment is left unchanged.
      if (w_glava.getText().trim().compareTo("")==0) return true;
      con = IniXml.getConnection();

      PreparedStatement stmt = con.prepareStatement( 
                                "update f_tkpref set  opis     = ? "   +
                                " where poduzece    = ?"+
                                " and   sifpart     = ?"+
                                " and   redbr       = ?" );
      stmt.setString ( 1,w_glava.getText().trim() );
      stmt.setInt ( 2,Integer.parseInt(p_poduzece) );
      stmt.setInt ( 3,p_sifpart );
      stmt.setInt ( 4,redbr );
      
      Fun.MyDebug(stmt+"");
      stmt.executeUpdate();
      stmt.close();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promjenjeni");
      return true;
    } catch (Exception sqle ) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
    }
  }
  /* ---------------------------------------------------------------------- */
  public static void main(String[] args) {
    try {
        // The window is stored in the static tf, which the Ok action hides and disposes.
        tf= new Ft03p01_komentar(args);
        tf.setVisible(true);
    } catch(Exception e) {
        e.printStackTrace();
        System.out.println("Error in main") ;
    }
  }//main
}

/*
 * A Swing form that edits one row of table tzirorac, keyed by the company value w_poduzece and the
 * code sifziro, and holding the opis and zirorac columns. The constructor takes its context from
 * args, loads settings through IniXml, opens its own JDBC connection and, when a row already
 * exists for the given code, fills the fields and locks the code. OK checks the code in ctrl_all,
 * then mje_orgjed inserts or updates the row in one transaction and the parent is asked to
 * refresh. Clear resets the form for a new entry, and closing the window closes the connection.
 */
package hr.obradex.mpvp.vp11p01;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Vp11p01_2 extends MyJFrame implements ActionListener {    
  private NumberFormat cijeli_brojevi ;                  
  public String w_prghelp             = "Vp11p01_2" ;    
  public String helpDirectory         = "" ;    
  public String databaseDirectory     = "" ;    
  public String sNameOfPdf            = "" ;    
  public String acrobatpath           = "" ;    
  public String pdfDirectory          = "" ;    
  public String dbDriver              = "" ;    
  public String dbUrl                 = "" ;    
  public String dbUser                = "" ;    
  public String dbPassword            = "" ;    
  public Connection con               ;    
  /**
   * Context values copied from args. w_poduzece is parsed as an int in every statement, so it must
   * hold an integer.
   */
  public String w_poduzece            = "0" ;                  
  public String w_nivo                = "0" ;                  
  public String w_skladiste           = "0" ;                  
  public String w_trgovina            = "0" ;                  
  public String w_godina              = "0" ;                  
  public String w_status              = "0" ;                  
  public String w_operater            = "" ;                  
  /**
   * Starting code from args[7]. It falls back to 0 when that element is missing or not an integer,
   * because the ArrayIndexOutOfBoundsException or NumberFormatException is caught below.
   */
  public int  p_sifziro            = 0 ;                  
  protected  JLabel poruka ;    
  public String  werrmsg              = "" ;
  
  public JFormattedTextField w_sifziro; 
  public JFormattedTextField w_opis; 
  public JFormattedTextField w_zirorac; 

  /**
   * Reference to this frame, used as the owner of the error dialogs opened by Greska.
   */
  public Vp11p01_2 f1; 
  /**
   * Caller whose pomrefresh is invoked after OK.
   */
  public Vp11p01 parent ;
    
  /**
   * args must have at least seven elements, since args[0] to args[6] are read outside any try.
   * Only args[0] is trimmed. The ParseException comes from the MaskFormatter constructors.
   */
  public Vp11p01_2(String[] args, Vp11p01 prnt)  throws java.text.ParseException  { //Vp11p01_2
    super.setTitle("\u017dirora\u010duni za poduze\u0107e");
    f1 = this; 
    parent = prnt ;
    setSize(700,200);
    Fun.center(this);
    w_poduzece   = args[0].trim();
    w_nivo       = args[1];
    w_skladiste  = args[2];
    w_trgovina   = args[3];
    w_godina     = args[4];
    w_status     = args[5];
    w_operater   = args[6];
    try {  
      p_sifziro = Integer.parseInt(args[7]);
    } catch (Exception ep)  { 
       p_sifziro = 0 ; 
    } // catch
    
    // A failure here is only printed, and construction goes on to read the options.
    try                                                      {       IniXml.IniXml(); } 
    catch (Exception ep) { ep.printStackTrace(); } 
    
    helpDirectory         = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory          = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath           = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver              = IniXml.opcije.get("dbDriver", "N/A"); 
    dbUrl                 = IniXml.opcije.get("dbUrl", "N/A");
    dbUser                = IniXml.opcije.get("dbUser", "N/A");
    dbPassword            = IniXml.opcije.get("dbPassword", "N/A");
    // If loading the driver or connecting fails, con stays null. Later calls on it then throw
    // NullPointerException, which each method's catch block absorbs.
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con  = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage ());
    }    
    // Closes the connection when the window closes. Errors, including a null con, are ignored.
    this.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            try { con.close();     
            } catch (Exception e1) {}             
       }
   });
   cijeli_brojevi = NumberFormat.getIntegerInstance();
   cijeli_brojevi.setGroupingUsed(false);
   // "###0" formats without grouping, so 1234 shows as "1234" and the Integer.parseInt calls on
   // getText can read it back.
   DecimalFormat f_sifziro = new DecimalFormat("###0");
   // Each '*' accepts any character, so opis and zirorac take up to 40 characters each.
   MaskFormatter f_opis = new MaskFormatter("****************************************");
   MaskFormatter f_zirorac = new MaskFormatter("****************************************");
   w_sifziro = new JFormattedTextField(f_sifziro); 
   w_opis = new JFormattedTextField(f_opis); 
   w_zirorac = new JFormattedTextField(f_zirorac); 
   // The lookup below reads the code back from the field text, not from p_sifziro, so these
   // initial values must be set first.
   w_sifziro.setValue(new Integer(p_sifziro));
   w_opis.setValue(new String(" "));
   w_zirorac.setValue(new String(" "));
   JLabel l_sifziro = new JLabel(Fun.Convert("\u0160ifra"));
   JLabel l_opis = new JLabel(Fun.Convert("Opis"));
   JLabel l_zirorac = new JLabel(Fun.Convert("\u017dirora\u010dun"));
   w_sifziro.setToolTipText(Fun.Convert("\u0160ifra"));
   w_opis.setToolTipText(Fun.Convert("Opis"));
   w_zirorac.setToolTipText(Fun.Convert("\u017dirora\u010dun"));
   w_sifziro.setColumns(3);  
   w_opis.setColumns(30);  
   w_zirorac.setColumns(30);  
   // If a row exists for this company and code, its values fill the form and the code field is
   // locked, so a save then takes the update path for that row. Otherwise the fields stay blank
   // and the code stays editable. A code of 0 is still looked up.
   try  {
     String sql= "select           t1.sifziro "+
                 ",        t1.opis    "+
                 ",        t1.zirorac     "+
                 "from tzirorac  t1 "+    	   
                 "     where poduzece = ?"+
                 "   and  SIFZIRO = ?";
     Fun.MyDebug(sql);
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setInt(1,Integer.parseInt(w_poduzece));
     stmt_read.setInt(2,Integer.parseInt(w_sifziro.getText()));
     ResultSet rs =  stmt_read.executeQuery();
     if (rs.next()) { 
       w_opis.setValue(Fun.myGetString(rs,"opis"));
       w_zirorac.setValue(Fun.myGetString(rs,"zirorac"));
       w_sifziro.setEnabled(false);
       w_sifziro.setEditable(false);
     } // if
     rs.close();
     stmt_read.close();
  } catch (Exception sqle) { sqle.printStackTrace();
    System.out.println(sqle.getMessage ());
  } // catch
 
  // Status line shared by ctrl_all and mje_orgjed. It is red for the validation message and dark
  // green after a successful save.
  poruka = new JLabel(" ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);  
  poruka.setForeground(Color.red);
  poruka.setBorder(
      BorderFactory.createEmptyBorder(0, 0, 0, 0));
     
  //Create a panel that uses GridBagLayout.
  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();

  // The constraint object is reused for every cell. Only the fields reassigned before each
  // setConstraints change, so insets, anchor and fill carry over.
  c.insets.left = 10;  
  c.insets.top = 2;    
  textControlsPane.setLayout(gridbag);

  // Labels sit in column 0 and fields in column 1, on rows 1 to 3.
  c.anchor = GridBagConstraints.WEST;  
  c.fill = GridBagConstraints.NONE;    
  c.weightx = 0.0 ;
  c.weighty = 0.0 ;
  c.gridx = 0 ;  
  c.gridy = 1 ;  
  c.gridwidth = 1 ;
  c.gridheight = 1 ;
  gridbag.setConstraints(l_sifziro,c);
  textControlsPane.add(l_sifziro);
       
  c.gridx = 1 ;  
  c.gridy = 1 ;  
  c.gridwidth = 1 ;
  c.gridheight = 1 ;
  gridbag.setConstraints(w_sifziro,c);
  textControlsPane.add(w_sifziro);
  

  c.gridx = 0 ;  
  c.gridy = 2 ;  
  c.gridwidth = 1 ;
  c.gridheight = 1 ;
  gridbag.setConstraints(l_opis,c);
  textControlsPane.add(l_opis);
       
  c.gridx = 1 ;  
  c.gridy = 2 ;  
  c.gridwidth = 1 ;
  c.gridheight = 1 ;
  gridbag.setConstraints(w_opis,c);
  textControlsPane.add(w_opis);
  
  c.gridx = 0 ;  
  c.gridy = 3 ;  
  c.gridwidth = 1 ;
  c.gridheight = 1 ;
  gridbag.setConstraints(l_zirorac,c);
  textControlsPane.add(l_zirorac);
       
  c.gridx = 1 ;  
  c.gridy = 3 ;  
  c.gridwidth = 1 ;
  c.gridheight = 1 ;
  gridbag.setConstraints(w_zirorac,c);
  textControlsPane.add(w_zirorac);

       
  // The message spans the remaining columns on row 14. Rows 4 to 13 hold no components and take no
  // height, so it sits right under the fields.
  c.gridwidth = GridBagConstraints.REMAINDER;    
  c.anchor = GridBagConstraints.CENTER ;    
  c.gridx = 0 ;  
  c.gridy = 14 ;  
  gridbag.setConstraints(poruka,c);
  textControlsPane.add(poruka);

  textControlsPane.setBorder(
      BorderFactory.createCompoundBorder(
          BorderFactory.createTitledBorder(""),
          BorderFactory.createEmptyBorder(5,5,5,5)));

  //Put the text controls into a vertical BoxLayout pane.
  JPanel leftPane = new JPanel();
  BoxLayout leftBox = new BoxLayout(leftPane,
                               BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);
         
  //Create and populate the button pane
  JPanel buttonPane = new JPanel();
  JButton wok       = new JButton("OK");
  JButton wcancel   = new JButton(Fun.Convert("Clear"));
  JButton whelp     = new JButton(Fun.Convert("Pomo}"));
  wok.setMnemonic(KeyEvent.VK_O);
  wcancel.setMnemonic(KeyEvent.VK_C);
  whelp.setMnemonic(KeyEvent.VK_H);
  // The status line is cleared first, so only this click's outcome shows. The parent is refreshed
  // whenever validation passes, whatever mje_orgjed returns.
  wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        if (ctrl_all())  { mje_orgjed(); parent.pomrefresh() ; }           
           	   
      }
  });
  wcancel.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
        clear_data();
     }
  });

  whelp.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent event) {
        // The help file path is helpDirectory plus "/Vp11p01_2.pdf". Fun.run receives it as a
        // one-element command array.
        String[] helpCmd = new String[] {helpDirectory+"/"+w_prghelp+".pdf"};
        try{
          Fun.run(helpCmd);
        } catch(Exception e){  e.printStackTrace();}
     }
  });

  buttonPane.add(wok);
  buttonPane.add(wcancel);
  buttonPane.add(whelp);
  BoxLayout leftBox1 = new BoxLayout(buttonPane,
                               BoxLayout.X_AXIS);
  buttonPane.setLayout(leftBox1);
         
  //Put everything together, using the content pane's BoxLayout.
  JPanel contentPane = new JPanel();
  BoxLayout box = new BoxLayout(contentPane,
                               BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(buttonPane);
  setContentPane(contentPane);     

  } // Vp11p01_2
  

  /**
   * Does nothing. Each button has its own anonymous listener.
   */
  public void actionPerformed(ActionEvent e){}
  
  /**
   * Puts the form in new-entry state: code 0, blank texts, and every field enabled and editable
   * again, undoing the lock set by the constructor lookup. It always returns true.
   */
  private boolean clear_data() {
   w_sifziro.setValue(new Integer(0));
   w_opis.setValue(new String(" "));
   w_zirorac.setValue(new String(" "));
   w_sifziro.setEnabled(true);
   w_opis.setEnabled(true);
   w_zirorac.setEnabled(true);
   w_sifziro.setEditable(true);
   w_opis.setEditable(true);
   w_zirorac.setEditable(true);
   w_sifziro.requestFocus();
   return true;
  }

  /**
   * Accepts any nonzero integer code. For example, "15" returns true, while "0" shows the red
   * message, moves focus to the code field and returns false. Text that is not an integer throws,
   * is printed, and returns false without a message.
   */
  private boolean ctrl_all() {
    try {
      int indikator = Integer.parseInt(w_sifziro.getText());
      if (indikator != 0 ) { return true; }       
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("\u0160ifra ne mo\u017ee biti 0 "));
      w_sifziro.requestFocus();
    } catch (Exception sqle) {	sqle.printStackTrace();
      System.out.println(sqle.getMessage ());	   
    }
    return false;	 
  }

// ------- mje_orgjed
  private boolean mje_orgjed() {
    try {  
      con.setAutoCommit(false);	 
      String sql = "select  opis "+
                   "      from  tzirorac"+
                   "   where poduzece =  ?"+
                   "   and  sifziro =  ?";
      Fun.MyDebug(sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1,Integer.parseInt(w_poduzece));
      stmt_read.setInt(2,Integer.parseInt(w_sifziro.getText()));
      ResultSet rs =  stmt_read.executeQuery();
      if (!rs.next()) { 
         // The insert and update helpers catch their own errors, show a dialog and return false.
         // This throw turns that false into a rollback, and the catch below shows its message as
         // well.
         if (!insert_indik()) { throw (new Exception("Greska kod dodavanja !!")); }
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert("Podaci dodani"));
      } 
      else {
        if (!mjenjaj_indik()) { throw (new Exception("Greska kod mjenjanja !!")); }
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert("Podaci promijenjeni"));
      }
      rs.close();
      stmt_read.close();
      con.commit();
    } catch (Exception sqle) {
      try { 
        con.rollback();
        con.setAutoCommit(true);
        System.out.println("rollback");
        Greska(sqle.getLocalizedMessage());
      } catch (Exception e) {} ;
      return false;
    } 
    // Restores auto-commit after a successful commit, so the connection is left in its default
    // mode either way.
    try { con.setAutoCommit(true); } catch (Exception e) {} ;
    return true;
  }

// ---- insert_indik()
  private boolean insert_indik() {
    try  {
      PreparedStatement stmt = con.prepareStatement(
      "insert into tzirorac (  "+
	  "poduzece"+
      ",      sifziro "+
      ",       opis "+
      ",        zirorac      "+
        ") values(  ?"+
                 ",?"+
                 ",?"+
                 ",?)");
      stmt.setInt(1,Integer.parseInt(w_poduzece));
      stmt.setInt(2,Integer.parseInt(w_sifziro.getText()));
      stmt.setString(3,w_opis.getText());
      stmt.setString(4,w_zirorac.getText());
      Fun.MyDebug(stmt.toString());
      stmt.executeUpdate();
      clear_data();
      stmt.close();
    } catch (Exception sqle) { 
      Greska(sqle.getLocalizedMessage());
      return false ;	
    }
    return true;
  }


// ------- mjenjaj podatke      
  private boolean mjenjaj_indik() {
    try  {
       PreparedStatement stmt = con.prepareStatement(
       "update tzirorac  "+
       "set  opis      =  ? "+
       ",   zirorac   =  ? "+
       "    where poduzece = ?"+
       "   and sifziro  = ?");
      stmt.setString(1,w_opis.getText());
      stmt.setString(2,w_zirorac.getText());
      stmt.setInt(3,Integer.parseInt(w_poduzece));
      stmt.setInt(4,Integer.parseInt(w_sifziro.getText()));
      Fun.MyDebug(stmt.toString());
      stmt.executeUpdate();
      stmt.close();	
    } catch (Exception sqle) { Greska(sqle.getLocalizedMessage());
      return false ;  
    }
    return true;
  }

  /**
   * Shows errmsg in an error dialog owned by this frame.
   */
  private void Greska(String errmsg) {
    Fun.ErrDialog(f1,errmsg);
  }

//-----------------------------------------------------
  public static void main(String[] args, Vp11p01 prnt)  {  
    // "Create the GUI and show it." 
    try  {  // prvi try
       Vp11p01_2 frm = new Vp11p01_2(args, prnt);
       frm.setVisible(true);
    } catch (Exception e) { 
       e.printStackTrace();
       System.out.println("Error in main");
    } // catch
  } // main
} // class Vp11p01_2

/*
 * Edits one scale record in the tvage table, identified by company, store code and scale code,
 * through a small Swing window. main copies the first seven command-line arguments into static
 * fields and loads settings through IniXml, then builds the frame; the constructor reads args[7]
 * and args[8] as the store and scale codes. The constructor then fills the form from two queries:
 * one for the scale's name, path and item count, and one for the store's partner name. The OK
 * button runs the two code checks and then mje_kasa, which writes the three editable values back
 * and then calls Mp43p01.pomrefresh. Every step reports status or errors through the shared poruka
 * label, and main must set p_poduzece before the constructor parses it.
 */
package hr.obradex.mpvp.mp43p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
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
 * The frame registers no listener on itself, so the empty actionPerformed below is never reached;
 * each button gets its own anonymous listener in the constructor.
 */
public class Mp43p01_2 extends MyJFrame implements ActionListener {
	/**
	 * Shared by every numeric field, so their text holds plain digits that the Integer.parseInt
	 * calls can read.
	 */
	private NumberFormat cijeli_brojevi;  // formatter for non-decimal entries
  /**
   * Combined with helpDirectory by the help button to form the document path, for example
   * helpDirectory + "/Mp43p01_2.pdf".
   */
  public static String w_prghelp      = "Mp43p01_2";     // nas program
  public static String helpDirectory  = "";              
  public static String databaseDirectory  = "";          
  public static String sNameOfPdf     = "";              // ime pdf dokumenta
  public static String acrobatpath    = "";
  public static String pdfDirectory   = "";
  public static String dbDriver       = "";      /* DB parametri */
  public static String dbUrl          = "";
  public static String dbUser         = "";                
  public static String dbPassword     = "";
	/**
	 * Static and reassigned from IniXml.getConnection() before each query, so every method works
	 * on whatever connection was fetched last.
	 */
	public static Connection con;                          /* DB connection */  
	/**
	 * main fills p_poduzece through p_operater from args[0] to args[6]; p_poduzece is later parsed
	 * with Integer.parseInt, so it must hold an integer or the queries fail.
	 */
	public static String p_poduzece     = "0";             /* Argumenti main-a */  
	public static String p_nivo         = "0";             /* -> iz prog. menu */
	public static String p_skladiste    = "0";             /*    p_skladiste   */ 
	public static String p_trgovina     = "0";             /*    p_trgovina    */
	public static String p_godina       = "0";             /*    p_godina      */
	public static String p_status       = "0";             /*    p_status      */
	public static String p_operater     = "";              /*    p_operater    */
  
  protected JLabel poruka;
  public  String werrmsg = "";
  /**
   * w_poduzece, w_siftrg, w_naztrg and w_sifkasa are made read-only after loading; only w_nazkasa,
   * w_path and w_artikala are written back by mje_kasa.
   */
  public  JFormattedTextField w_poduzece, w_siftrg, w_naztrg, w_sifkasa, w_nazkasa, w_path, w_artikala;

  /*-------------------------------------------------------*
   * CONSTRUCTOR                                           *
   *-------------------------------------------------------*/
  public Mp43p01_2(String[] args) throws ParseException
  {
    super.setTitle("Mijenjanje vaga");
    cijeli_brojevi   = NumberFormat.getIntegerInstance();
    // Grouping is off so that a code like 1234 shows as "1234" rather than "1,234"; a separator
    // would make the later Integer.parseInt of the field text throw.
    cijeli_brojevi.setGroupingUsed(false);
    // In a MaskFormatter each '*' accepts any character, so the length of the mask caps how much
    // text the name and path fields accept.
    MaskFormatter mf_naziv    = new MaskFormatter("**************************************************");
    MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
    w_poduzece= new JFormattedTextField(cijeli_brojevi);
    w_siftrg  = new JFormattedTextField(cijeli_brojevi);
    w_naztrg  = new JFormattedTextField(mf_naziv);
    w_sifkasa = new JFormattedTextField(cijeli_brojevi);
    w_nazkasa = new JFormattedTextField(mf_naziv250);
    w_path    = new JFormattedTextField(mf_naziv250);
    
    // These defaults stay visible when a query below finds no row or throws, so the form always
    // shows some value.
    w_siftrg.setValue(new Integer(0));
    w_sifkasa.setValue(new Integer(0));
    w_nazkasa.setValue(new String(""));
    w_naztrg.setValue(new String(""));
    w_path.setValue(new String(""));
    
    JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e   : "));
    JLabel l_siftrg   = new JLabel(Fun.Convert("[ifra trg. : "));
    JLabel l_sifkasa  = new JLabel(Fun.Convert("[ifra vage : "));
    JLabel l_nazkasa  = new JLabel(Fun.Convert("Naziv vage : "));
    JLabel l_path     = new JLabel(Fun.Convert("Path       : "));
    
    l_poduzece.setLabelFor(w_poduzece);
    l_siftrg.setLabelFor(w_siftrg);
    l_sifkasa.setLabelFor(w_sifkasa);
    l_nazkasa.setLabelFor(w_nazkasa);
    l_path.setLabelFor(w_path);
    
    w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
    w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
    w_sifkasa.setToolTipText(Fun.Convert("[ifra vage"));
    w_nazkasa.setToolTipText(Fun.Convert("Naziv vage- za metler 000100. za stare ina\u010de xxxx odjel i xx broj vage"));
    w_path.setToolTipText(Fun.Convert("Path do podatak o vagi"));
    
    w_artikala  = new JFormattedTextField(cijeli_brojevi);
    // 1000 is the item count shown when the scale row is not found; a found row overwrites it with
    // stavaka.
    w_artikala.setValue(new Integer(1000));
    JLabel l_artikala  = new JLabel(Fun.Convert("Ukupno artikala na vagi:"));
    w_artikala.setToolTipText(Fun.Convert("Ukupan broj artikala koji vaga mo\u017ee primiti"));
    w_artikala.setColumns(5);
    
    // args[7] is the store code and args[8] the scale code. Fewer than nine arguments throws
    // ArrayIndexOutOfBoundsException here, and non-numeric text throws NumberFormatException, so
    // the window is not built.
    w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
    w_siftrg.setValue(new Integer(Integer.parseInt(args[7])));
    w_sifkasa.setValue(new Integer(Integer.parseInt(args[8])));
    
    poruka = new JLabel(" ");
    // citaj vagu
    try
    {
      // The scale lookup binds the codes from the fields' text set just above, so it relies on the
      // integer formatter showing plain digits.
      con = IniXml.getConnection();
      String sql = "select  poduzece   " +
                   ",  siftrg     " +
                   ",  sifvaga    " +
                   ",  naziv_vage " +
                   ",  path       " +
                   ",  stavaka       " +
                   "from tvage "   +
                   "where  poduzece    = ?" +
                   " and siftrg  = ?" +
                   " and sifvaga = ?";              
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_sifkasa.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      // Only the first matching row is used; when none exists, the defaults stay and the red
      // message is shown instead.
      if (rs.next())
      {
        w_nazkasa.setValue(Fun.myGetString(rs,"naziv_vage"));
        w_path.setValue(Fun.myGetString(rs,"path"));
        w_artikala.setValue(new Integer(Fun.myGetInt(rs,"stavaka")));
      }
      else
      {
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Vaga misteriozno nestala :)) "));
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle)
    {
      // A failed lookup is only printed, and construction goes on, so the window still opens with
      // default values.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }    
    // citaj trgovinu
    try
    {
      con = IniXml.getConnection();
      // Joins the store to its partner through sifpart and filters both tables by company. args[0]
      // is bound twice and equals p_poduzece, because main copies it there.
      String sql = "select t1.poduzece"  + 
                   ",        t1.siftrg  "  + 
                   ",        t1.sifpart "  + 
                   ",        t2.nazpart1    "  + 
                   "from ttrgovin t1 "    + 
                   ",tpartner t2 "        + 
                   "where t1.poduzece = ?" + 
                   " and   t2.poduzece = ?" + 
                   " and   t1.siftrg   = ?" + 
                   " and   t1.sifpart = t2.sifpart "  + 
                   " order by 1,2"                       ;
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
      stmt_read.setInt(2, Integer.parseInt(args[0].trim()));
      stmt_read.setInt(3, Integer.parseInt(args[7].trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {
        try
        {
         // substring(0,40) cuts long partner names to 40 characters. A shorter name makes it throw
         // StringIndexOutOfBoundsException, and the catch then shows the whole trimmed name: a
         // 60-character name shows its first 40, a 25-character one shows all of it.
         w_naztrg.setValue(Fun.myGetString(rs,"nazpart1").substring(0,40));
        }
        catch (Exception sqle)
        {
         w_naztrg.setValue(Fun.myGetString(rs,"nazpart1").trim());
        }
      }
      else
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    // The key fields and the store name are read-only, because the codes identify the row that
    // mje_kasa updates.
    w_poduzece.setEditable(false);
    w_siftrg.setEditable(false);
    w_naztrg.setEditable(false);
    w_sifkasa.setEditable(false);
    w_siftrg.setColumns(5);
    w_sifkasa.setColumns(5);
    w_nazkasa.setColumns(35);
    w_path.setColumns(35);
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag   = new GridBagLayout();
    GridBagConstraints c    = new GridBagConstraints();
    // The constraints object c is reused for every cell, so each later setConstraints call takes
    // whatever gridx, gridy and gridwidth were last assigned, plus these insets.
    c.insets.left = 20; c.insets.top = 5;
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE; //reset to default
    c.weightx = 0.0;                  //reset to default  
    c.weighty = 0.0;                  //reset to default
    // labele
    c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
    // Labels go in column 0, rows 0 to 5, anchored EAST, so they line up against their fields.
    gridbag.setConstraints(l_poduzece,c);
    textControlsPane.add(l_poduzece);
    c.gridx = 0; c.gridy = 1; c.gridheight = 1;
    gridbag.setConstraints(l_siftrg,c);
    textControlsPane.add(l_siftrg);
    c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_sifkasa,c);
    textControlsPane.add(l_sifkasa);
    c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_nazkasa,c);
    textControlsPane.add(l_nazkasa);
    c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_path,c);
    textControlsPane.add(l_path);
    c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_artikala,c);
    textControlsPane.add(l_artikala);

    // text
    c.anchor = GridBagConstraints.WEST;
    // Fields are anchored WEST in column 1. The store name sits beside its code in column 2, and
    // the name and path fields span two columns to line up under both.
    c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_poduzece,c);
    textControlsPane.add(w_poduzece);
    c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_siftrg,c);
    textControlsPane.add(w_siftrg);
    c.gridx = 2; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_naztrg,c);
    textControlsPane.add(w_naztrg);
    c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifkasa,c);
    textControlsPane.add(w_sifkasa);
    c.gridx = 1; c.gridy = 3; c.gridwidth = 2; c.gridheight = 1;
    gridbag.setConstraints(w_nazkasa,c);
    textControlsPane.add(w_nazkasa);
    c.gridx = 1; c.gridy = 4; c.gridwidth = 2; c.gridheight = 1;
    gridbag.setConstraints(w_path,c);
    textControlsPane.add(w_path);
    c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_artikala,c);
    textControlsPane.add(w_artikala);

    // The message label spans all remaining columns at row 14; GridBagLayout gives empty rows no
    // height, so it appears directly under the item-count row.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0; c.gridy = 14;  
    gridbag.setConstraints(poruka,c);
    textControlsPane.add(poruka);
    
    textControlsPane.setBorder(
                          BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    JPanel p =  new JPanel();
    JButton wok     = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C); 
    whelp.setMnemonic(KeyEvent.VK_H);
    // The store code is checked before the scale code, and && stops at the first failure, so only
    // one error message shows at a time.
    wok.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) 
    { 
      // Resetting the message first stops an earlier success or error text from staying on screen
      // after a new attempt.
      poruka.setText(" ");  /* clear the poruka */
      if (ctrl_siftrg() && ctrl_kasa())
      {
        // The value mje_kasa returns is ignored, so pomrefresh runs after both a successful update
        // and a failed one.
        mje_kasa();
        Mp43p01.pomrefresh();
      }
    }
    });   
    // clear_data also sets the read-only store and scale codes to 0, so a following OK stops at
    // the store-code check until the window is reopened.
    wcancel.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) 
    {  
      clear_data(); 
    }
    });    
    whelp.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent A) 
    { 
      // One-element array with the help document's path, handed to Fun.run; any exception from it
      // is only printed.
      String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
      try
      {
        Fun.run(ppp);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    });
    p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
  }
  
  /*-------------------------------------------------------*
   * actionPerformed()                                     *
   *-------------------------------------------------------*/
  public void actionPerformed(ActionEvent e) {
  }
  
  /*-------------------------------------------------------*
   * clear_data()                                          *
   *-------------------------------------------------------*/
  private boolean clear_data()
  {
    // Resets both codes, the scale name and the path; the store name and the item count keep their
    // values. The constant true result is not checked by the caller.
    w_siftrg.setValue(new Integer(0)); 
    w_sifkasa.setValue(new Integer(0));
    w_nazkasa.setValue(new String(""));
    w_path.setValue(new String(""));
    return true;
  }
  
  /*-------------------------------------------------------*
   * ctrl_kasa()                                           *
   *-------------------------------------------------------*/
  private boolean ctrl_kasa()
  {
    // The checks run on the trimmed text and in order: empty, exactly "0", then more than four
    // characters. For example, "" and "0" are rejected, "12345" fails on length, and "1234"
    // passes.
    if (w_sifkasa.getText().trim().length() == 0)
    {
     w_sifkasa.requestFocus();
     poruka.setText(Fun.Convert("Unos {ifra vage je obavezan"));
     return false ; 
    }
    // This is a string comparison, so it only matches the text "0", not other spellings of zero.
    if (w_sifkasa.getText().trim().compareTo("0") == 0)
    {
     w_sifkasa.requestFocus();
     poruka.setText(Fun.Convert("[ifra vage ne mo`e biti 0 !"));
     return false ; 
    }
    if (w_sifkasa.getText().trim().length() > 4)
    {
     w_sifkasa.requestFocus();
     poruka.setText(Fun.Convert("[ifra vage smije imati najvi{e 4 znamenke"));
     return false ; 
    }
    return true;
  }
  
  /*-------------------------------------------------------*
   * ctrl_siftrg()                                         *
   *-------------------------------------------------------*/
  private boolean ctrl_siftrg()
  {
    // Same three checks as ctrl_kasa, applied to the store code, each one focusing the field and
    // setting its own message before returning false.
    if (w_siftrg.getText().trim().length() == 0)
    {
     w_siftrg.requestFocus();
     poruka.setText(Fun.Convert("Unos {ifre trgovine je obavezan"));
     return false ; 
    }
    if (w_siftrg.getText().trim().compareTo("0") == 0)
    {
     w_siftrg.requestFocus();
     poruka.setText(Fun.Convert("[ifra trgovine ne mo`e biti 0 !"));
     return false ; 
    }
    if (w_siftrg.getText().trim().length() > 4)
    {
     w_siftrg.requestFocus();
     poruka.setText(Fun.Convert("[ifra trgovine smije imati najvi{e 4 znamenki"));
     return false ; 
    }
    return true;
  }
  
  /*-------------------------------------------------------*
   * mje_kasa()                                            *
   *-------------------------------------------------------*/
  private boolean mje_kasa()
  {
    try
    {
    // update tvage
    con = IniXml.getConnection();
    // The UPDATE is prepared first but executed only after the SELECT below confirms the row
    // exists, so its six parameters stay unbound when the scale is missing.
    PreparedStatement stmt = con.prepareStatement("update tvage "             +
                                                  " set  naziv_vage  = ?" + 
                                                  ",  path        = ?" +
                                                  ",  stavaka     = ?" +
                                                  "   where   poduzece    = ?" + 
                                                  " and siftrg  = ?" + 
                                                  " and sifvaga = ?" );
    con = IniXml.getConnection();
    String sql = "select * from tvage "                         +
                   "where  poduzece    = ?" +
                   " and siftrg  = ?" +
                   " and sifvaga = ?";              
      
    PreparedStatement stmt_read = con.prepareStatement(sql);
    // The key comes from p_poduzece and the field text, the same values the constructor used to
    // load the row.
    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
    stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
    stmt_read.setInt(3, Integer.parseInt(w_sifkasa.getText().trim()));
    ResultSet rs = stmt_read.executeQuery();
    if (rs.next())
    {
        stmt.setString(1,w_nazkasa.getText());
        stmt.setString(2,w_path.getText());
        // A non-numeric item count throws here, before executeUpdate, so nothing is written and
        // the catch returns false.
        stmt.setInt(3,Integer.parseInt(w_artikala.getText()));
        // Parameters 4 to 6 repeat the SELECT key, so the UPDATE touches exactly the row just
        // found.
        stmt.setInt(4, Integer.parseInt(p_poduzece.trim()));
        stmt.setInt(5, Integer.parseInt(w_siftrg.getText().trim()));
        stmt.setInt(6, Integer.parseInt(w_sifkasa.getText().trim()));
        stmt.executeUpdate();
        // Success is shown in a darker green; the error cases below switch the label back to red.
        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci promijenjeni");
    }
    else
    {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Mijenjanje neuspje{no => ne postoji vaga sa tom {ifrom"));
    }
    rs.close();    
    stmt.close();
    stmt_read.close();
    // true means no exception was thrown; it is also returned when no scale matched and the
    // failure message was shown.
    return true; 
    }
    catch (Exception sqle)
    {
      // Any SQL or parse error is printed and reported as false, leaving the message label as it
      // was.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false; 
    }
  }

  /*-------------------------------------------------------*
   * MAIN()                                                *
   *-------------------------------------------------------*/
  public static void main(String[] args) throws ParseException
  {
    // Only args[0] to args[6] are copied here; the constructor reads args[7] and args[8] itself,
    // so the program needs at least nine arguments.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
  
    /* Ensure that frame decorations are used */
    JFrame.setDefaultLookAndFeelDecorated(true);
    
    try 
    {
      // A settings failure is only printed, and execution continues to the option lookups and the
      // connection below.
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }

    // Each option lookup passes "N/A" as its fallback value.
    helpDirectory  = IniXml.opcije.get("helpDirectory",  "N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory",  "N/A");   
    pdfDirectory   = IniXml.opcije.get("pdfDirectory",   "N/A");
    acrobatpath    = IniXml.opcije.get("acrobatpath",    "N/A");
    // Opens a connection before the frame exists; the constructor fetches it again before each
    // query.
    con = IniXml.getConnection();

    //Create and set up the window
    JFrame frame = new Mp43p01_2(args);    
    // The listener's windowClosing body is empty, so what closing does is left to the frame's
    // default close operation.
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
      }});
    
    //Display the window.
    frame.pack();
    // pack runs first so the frame has its final size when it is centred and shown.
    Fun.center(frame); 
    frame.setVisible(true);
  }
}

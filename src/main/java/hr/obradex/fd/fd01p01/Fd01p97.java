/*
 * Gives articles that have a nonzero REDBR a free article code. When OK is pressed, each such
 * article of the company gets the first code from 1 to 99 that no REDBR 0 row holds, and its
 * matching invoice lines in TRACUN are rewritten to the new code. The article row in TFARTIKLI
 * then gets that code with REDBR 0, and afterwards the TFBROJ counter is set to the next free
 * code. The constructor reads seven command-line arguments, loads settings through IniXml and
 * opens the JDBC connection con, which azuriraj_ and pronadji_novu_slobodnu_sifru share. A window
 * listener closes con when the window closes.
 */
package hr.obradex.fd.fd01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <b>
 * Pomicanje artikala u sifarniku i racunima na slobodne sifre
 * </b>
 *
 */
public class Fd01p97 extends MyJFrame 
implements ActionListener {
  
  // ================================================================
  // deklaracije varijabli
  // ================================================================
  public String w_prghelp  = "Fd01p098";
  /**
   * These settings are filled from IniXml in the constructor, each with "N/A" passed as the
   * fallback value; only the help directory and the four connection values are read again later.
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";  
  public String sNameOfPdf = "";  
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  
  /**
   * Opened once in the constructor and used by every query in this class; if opening fails it
   * keeps its default null.
   */
  public Connection con;
  
  // ulazni parametri iz komandne linije
  public String p_poduzece = "0", 
         p_nivo = "0", 
         p_skladiste = "0", 
         p_trgovina = "0", 
         p_godina = "0", 
         p_status = "0" ;
  public String p_operater = "";
  
  JLabel     poruka;

  public String werrmsg = "";
  Fd01p97 frame;

  /**
   * argv must hold at least seven entries, copied in order into the seven p_ fields; p_poduzece
   * and p_godina are pasted as literals into the SQL below.
   */
  public Fd01p97(String[] argv) throws ParseException
  {
    super.setTitle(Fun.Convert("Pomicanje artikala u šifarniku i računima"));  
    
    setSize(450, 150);
    frame = this;
    Fun.center(this);
    
    // ================================================================
    // inicijalizacija ulaznih parametara iz komandne linije
    // ================================================================
    p_poduzece   = argv[0];
    p_nivo     = argv[1];
    p_skladiste      = argv[2];
    p_trgovina      = argv[3];
    p_godina    = argv[4];
    p_status       = argv[5];
    p_operater    = argv[6];

    // ================================================================
    // inicijalizacija varijabli za komunikaciju s bazom
    // ================================================================
    
    try {
      // A failure to load settings is only printed, so the lookups below still run.
      IniXml.IniXml();
    }
    catch (Exception ep){
      ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    
    try
    {
      // ================================================================ 
      // definiranje i ucitavanje JDBC drivera
      // ================================================================
      String databaseDriverName = dbDriver;
      // Loading the driver class by name lets it register with DriverManager before getConnection
      // is called.
      Class.forName(databaseDriverName).newInstance();
      // ================================================================
      // ostvarivanje konekcije prema bazi
      // ================================================================
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }

    catch(Exception sqle)
    {
      // Connection errors are only printed; the window is still built and shown.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    // ==========================================================================
    // close the connection when exiting the program
    // ==========================================================================
    addWindowListener (new WindowAdapter ()
    {
      public void windowClosing (WindowEvent e)
      {
         try
         {
           // Releases the shared connection when the user closes the window.
           con.close();
         }
         catch(Exception sqle)
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }
      }
    });

    // Holds the result message after OK; a single space keeps the label's height while it is
    // empty.
    poruka    = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();
    // ================================================================
    // buttons
    // ================================================================
    JButton wok    = new JButton("OK");
    JButton whelp = new JButton (Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    // ================================================================
    // push form
    // ================================================================
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        // The whole move runs on the event thread, so the window does not respond until every row
        // is done; with three articles moved the text reads "Azurirano 3 slogova.".
        poruka.setText("Azurirano " + azuriraj_() + " slogova." );

      }
    });
    
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
         String[] ppp = new String[1];
         // The help file path is helpDirectory plus "/Fd01p098.pdf", which is handed to Fun.run.
         ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
         try {
           Fun.run(ppp);
         } catch (Exception e) { e.printStackTrace(); } 
      }
    }); 
    
    // ================================================================
    // panel za poruku
    // ================================================================
    JPanel por      = new JPanel();                     
    // GridLayout stretches the label across the whole panel so the centred text sits in the
    // middle.
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

    // ================================================================
    // forma
    // ================================================================
    String [] constraints = {
      "por.bottom=wok.top-4",
      "por.hcenter=form.hcenter",
      "wok.bottom=form.bottom-8", 
      "wok.right=form.hcenter-20",
      "whelp.bottom=wok.bottom",
      "whelp.top=wok.top",
      "whelp.left=wok.right+4"
    };

    // OK sits 8 pixels above the form bottom with its right edge 20 pixels left of centre, help
    // sits 4 pixels to its right, and the message panel sits 4 pixels above OK.
    XmFormLayout mfm =
        new XmFormLayout (constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
   
    textControlsPane.setPreferredSize(new Dimension(300,300));
    // ================================================================
    // position controls
    // ================================================================
    textControlsPane.add ("por",       por);
    textControlsPane.add ("whelp",     whelp);
    textControlsPane.add ("wok",       wok);


    // ================================================================
    // add controls to layout
    // ================================================================
    setContentPane(textControlsPane);

  }

  public void actionPerformed(ActionEvent e)
  {
  
  }

    /**
     * Returns how many articles were moved. On an SQLException the loop stops at the failing row
     * and the count done so far is returned; updates already executed are not undone here.
     */
    private int azuriraj_()
    {
       int     wsifart      = 0,
               wredbr       = 0,
               num_rec      = 0   ;
       String  wnazart      = ""  ;
       String  sqlstr       = "";
       Statement st = null;
       Statement st1 = null;
       
       // Rows come in ascending code order, so lower old codes receive the lower free codes.
       sqlstr = ""
                + "SELECT SIFART, REDBR, NAZART  "
                + "  FROM TFARTIKLI         "
                + "WHERE PODUZECE = "+p_poduzece
                + "  AND REDBR <> 0        "
                + "ORDER BY SIFART "         ;

       try
       {
         // Two statements are needed because executing another query on st would close rs while it
         // is still being read; all updates go through st1 or a prepared statement.
         st  = con.createStatement();
         st1 = con.createStatement();
         ResultSet rs = st.executeQuery(sqlstr);
         boolean ima_sta_za_azzurirati = false;
         while(rs.next())
         {
           ima_sta_za_azzurirati = true;
           wsifart =  Fun.myGetInt   (rs, "sifart");
           wredbr  =  Fun.myGetInt   (rs, "redbr");
           wnazart =  Fun.myGetString(rs, "nazart");

           // A fresh lookup for every row. The previous row has just been given REDBR 0 under its
           // new code, so that code now counts as taken. For example, with 1 and 2 taken, the
           // first article gets 3 and the next gets 4. If 1 to 99 are all taken the lookup returns
           // 0, and 0 is written.
           int new_art = pronadji_novu_slobodnu_sifru();

           // Only invoice lines of OJ 1 in year p_godina with the old code are changed, and only
           // those whose trimmed name equals the article's trimmed name, which is bound as the
           // single parameter.
           sqlstr =  ""                                                         
                   + " UPDATE TRACUN            "                            
                   + "    SET SIFART  =  "+new_art                          
                   + "  WHERE PODUZECE = "+p_poduzece                              
                   + "    AND OJ       = 1   "                              
                   + "    AND GODINA   = "+p_godina
                   + "    AND SIFART   =  "+wsifart                         
                   + "    AND trim(NAZART)= ?"           
           ;

           System.out.println(sqlstr);
           PreparedStatement pst = con.prepareStatement(sqlstr);
           pst.setString(1, wnazart.trim());
           pst.executeUpdate();
           pst.close();
           
           // The article row is matched by its old code and old REDBR, then given the new code and
           // REDBR 0. This is what marks it as taken for the next lookup.
           sqlstr =  ""
                   + " UPDATE TFARTIKLI         "
                   + "    SET SIFART  =  "+new_art+","
                   + "        REDBR   = 0"
                   + "  WHERE PODUZECE = "+p_poduzece
                   + "    AND OJ       = 1   "
                   + "    AND SIFART   =  "+wsifart
                   + "    AND REDBR    =  "+wredbr
                   ;

           st1.executeUpdate(sqlstr);
           num_rec++;

           System.out.println("Ažuriram "+wsifart+" - "+wnazart+" u novi art = "
                              +new_art
                             );
         }

         // Runs only if at least one article was moved. The type 2 counter for this company, OJ 1
         // and year becomes the next free code; after moves to 3 and 4 it is set to 5.
         if (ima_sta_za_azzurirati)
         {
           sqlstr =  " UPDATE TFBROJ              "
                   + "    SET BROJ    =  "+pronadji_novu_slobodnu_sifru()+ " WHERE PODUZECE = "+p_poduzece
                   + "    AND OJ       = 1    "
                   + "    AND GODINA   = "+p_godina
                   + "    AND TIP      = 2    "

           ;
           st1.executeUpdate(sqlstr);
         }
         // The statements are closed only when the loop and the counter update finish without an
         // exception.
         st.close();
         st1.close();
      }
      catch( SQLException e)
      {
        // Prints the failing SQL with the vendor error code and SQL state, to help locate the row
        // that stopped the run.
        e.printStackTrace();
        System.out.println(sqlstr);
        System.out.println(e.getErrorCode());
        System.out.println(e.getSQLState());
        System.out.println(sqlstr);
      }

      return num_rec;
    }


  // returns the first article code from 1 to 99 not yet used in TFARTIKLI, or 0 if none is free
  private int pronadji_novu_slobodnu_sifru()
  {
    Statement      stmt_read = null;     // statement for reading from the database
    ResultSet      rs = null;
    String         sql = "";
    int            i = 0;
    int            result = 0;

    try 
    {
      stmt_read = con.createStatement();
      // Probes the codes one query at a time, so up to 99 queries run. Only rows with REDBR 0
      // count as taken, so an article still waiting to move does not block the code it currently
      // uses.
      for(i=1; i<100; i++)
      {
        sql = ""
              + "select sifart "
              + "         from tfartikli "
              + "     where poduzece   =    "+p_poduzece
              + "        and oj         =    1 "
              + "        and redbr      =    0 "
              + "        and sifart     = "+i

              ;
        // Re-executing stmt_read closes the previous result set, so only the last one is left for
        // finally to close.
        rs = stmt_read.executeQuery(sql);
        if (!rs.next())
        {
          result = i;
          break;
        }
      }
    }

    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    finally
    {
      // Closes the last result set and then the statement, ignoring any SQLException from either.
      try{rs.close();} catch(SQLException e){};
      try{stmt_read.close();} catch(SQLException e){};
    }

    return result;

  } 


  /**
   * The window is built from the command-line arguments and only then made visible.
   */
  public static void main(String[] argv) throws ParseException
  {
    Fd01p97 fr = new Fd01p97(argv);
    fr.setVisible(true);
  }

}

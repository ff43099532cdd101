/*
 * Opens a window that lists one partner's invoices, one row per group of year, number, date and
 * processing number, with a summed amount. The constructor reads context from args and opens its
 * own JDBC connection from IniXml options. It then fills the JTable once through getFileStats,
 * which first counts rows and then reads at most that many grouped rows. set_table_property sets
 * header font, widths, renderers and resize mode after the table is built. The print button runs
 * an Autorizacija check before opening Fu08p02_1 with the context and partner code. Closing the
 * window closes the connection.
 */
package hr.obradex.fu.fu08p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Fu08p02 extends MyJFrame
{
  String                   w_prghelp      = "Fu08p02";
  String                   helpDirectory  = "";
  String                   databaseDirectory  = "";
  String                   sNameOfPdf     = "";
  String                   acrobatpath    = "";
  String                   pdfDirectory   = "";
  String                   dbDriver       = "";
  String                   dbUrl          = "";
  String                   dbUser         = "";
  String                   dbPassword     = "";
  Connection               con;
  /**
   * Row count from the count query; it caps how many grouped rows getFileStats reads.
   */
  int                      wbrojac           = 0;
  JLabel                   poruka;
  String                   sql_where     = "";
  String                   w_poduzece     = "0";  
  String                   w_nivo         = "0";  
  String                   w_skladiste    = "0";  
  String                   w_trgovina     = "0";  
  String                   w_godina       = "0";  
  String                   w_status       = "0";  
  String                   w_operater     = "";  
  /**
   * Partner code parsed from args[8]; bound as an integer in both queries.
   */
  int                      w_sifpart      = 0;  
  
  /**
   * Assigned by main; the Izlaz button dispatches it, so it must be set before that button is
   * used.
   */
  WindowEvent              windowClosingEvent;
  Fu08p02                  f1;
  JTable                   jt;
  Vector                   vnames;
  /**
   * Used only by pomrefresh; the constructor builds its table from a Vector instead.
   */
  DefaultTableModel        _model = new DefaultTableModel();


  public Fu08p02(String[] args)
  {    
    
    // args[8] is the partner code and args[9] its name, so args needs at least ten elements.
    super.setTitle(Fun.Convert("Pregled računa za partnera - " + args[8] + " - " + args[9] ));

    f1 = this;

    setLocation(110,100);
    setSize(800,530);
    
    w_poduzece     = args[0];
    w_nivo         = args[1];  
    w_skladiste    = args[2];  
    w_trgovina     = args[3];  
    w_godina       = args[4];  
    w_status       = args[5];  
    w_operater     = args[6];   

    // A non-numeric code throws NumberFormatException, which main catches and prints.
    w_sifpart      = Integer.parseInt(args[8]);

    setDefaultLookAndFeelDecorated(true);

    try {
      IniXml.IniXml();
    }
    catch(Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory   = IniXml.opcije.get("helpDirectory"  , "N/A");
    databaseDirectory   = IniXml.opcije.get("databaseDirectory"  , "N/A");
    pdfDirectory    = IniXml.opcije.get("pdfDirectory"  , "N/A");
    acrobatpath     = IniXml.opcije.get("acrobatpath"  , "N/A");
    dbDriver        = IniXml.opcije.get("dbDriver"    , "N/A");
    dbUrl           = IniXml.opcije.get("dbUrl"       , "N/A");
    dbUser          = IniXml.opcije.get("dbUser"      , "N/A");
    dbPassword      = IniXml.opcije.get("dbPassword"  , "N/A");

    ////////////////////////////////////////////////////////////////////////////////////
    //
    //  Connect to the database using the configured JDBC driver.
    //
    ////////////////////////////////////////////////////////////////////////////////////

    try {
      String databaseDriverName = dbDriver ;
      // Loading the driver class makes it available to DriverManager; if any step fails, con stays
      // null and the error is only printed.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
                  
    // Closes the connection when the window closes; any error, including a null con, is ignored.
    addWindowListener(new WindowAdapter() {     
      public void windowClosing(WindowEvent e)
      {
        try
        {
          con.close();
        }
        catch(Exception e1)
        {
        }
      }
    });

    ////////////////////////////////////////////////////////////////////////////////////
    //
    //       L I S T A    R A C U N A        
    //
    ////////////////////////////////////////////////////////////////////////////////////


    Vector stats = getFileStats();            
    vnames = new Vector(); 
    vnames.add(Fun.Convert("Godina")); 
    vnames.add(Fun.Convert("Broj računa")); 
    vnames.add(Fun.Convert("Datum računa")); 
    vnames.add(Fun.Convert("Iznos")); 
    vnames.add(Fun.Convert("Broj obrade")); 
    // These five names must stay in step with the five values each row vector gets in
    // getFileStats.
    jt = new JTable(stats, vnames);
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);        
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add( jsp, BorderLayout.CENTER );
    getContentPane().setBounds( 75, 90, 800, 800 );

    // Runs after AUTO_RESIZE_OFF above and sets AUTO_RESIZE_ALL_COLUMNS, so the latter is the mode
    // the table ends up with.
    set_table_property();
      
    JButton JB_stampa = new JButton(Fun.Convert(     "[tampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_cancel = new JButton(Fun.Convert(     "Izlaz"));
    JB_cancel.setMnemonic(KeyEvent.VK_O);
    JButton JB_help = new JButton(Fun.Convert(       "Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);

    JB_stampa.addActionListener( 
      new ActionListener()
      {
        public void actionPerformed(ActionEvent A)
        {
          // Ten slots; index 6 first carries the program name for the authorisation check and is
          // then overwritten with the operator before Fu08p02_1 is built, and index 7 gets the
          // partner code.
          String[] par = new String[] {"","","","","","","","","",""};
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Fu08p02_1";

          // Fu08p02_1 is created only when the check passes; otherwise an error dialog is shown
          // over this window.
          if (Autorizacija.Autorizacija(par))
          {
            try
            {
              par[6] = w_operater;
              par[7] = ""+ w_sifpart;

              Fu08p02_1 myprg = new Fu08p02_1(par);
              
              try
              {
                myprg.wait(100);
              }
              catch(Exception e) {}
              
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }
            catch(Exception ep)
            {
              ep.printStackTrace();
            }
          }
          else
          {
            Fun.ErrDialog(f1,"Niste autorizirani");
          }
        }
      }
    );

    JB_cancel.addActionListener( 
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          f1.dispatchEvent(windowClosingEvent);
        }
      }
    );

    JB_help.addActionListener( 
      new ActionListener()
      {
        public void actionPerformed(ActionEvent A)
        {
          String[] ppp = {helpDirectory + "/" +  w_prghelp + ".pdf"};
          try {
             Fun.run(ppp);
          }
          catch(Exception e) {
             e.printStackTrace();
          }
        }
      }
    );

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel p1 = new JPanel();
    p1.add( poruka, BorderLayout.CENTER ); 

    JPanel p = new JPanel();
    p.add(JB_stampa  , BorderLayout.CENTER);
    p.add(JB_cancel  , BorderLayout.CENTER);
    p.add(JB_help    , BorderLayout.CENTER);

    // Final layout: table at the top, message label in the middle, buttons at the bottom.
    Container contentPane = getContentPane();
    contentPane.add( jsp ,BorderLayout.NORTH);
    contentPane.add( p1  ,BorderLayout.CENTER);
    contentPane.add( p   ,BorderLayout.SOUTH);
  
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {

      }
    });
    Fun.center(this);
  }
    
    /**
     * Renders a cell as day.month.year, right-aligned, or an empty string for null; the value must
     * be something DateFormat.format accepts, such as a Date.
     */
    class DateRenderer extends DefaultTableCellRenderer 
    {
     DateFormat  formatter = new SimpleDateFormat("dd.MM.yyyy");

     public DateRenderer() 
     { 
       super(); 
     }
    
     public void setValue(Object value) 
     {
       // formatter is initialised at construction, so this fallback applies only if it has been
       // set to null since.
       if (formatter==null) 
       {
         formatter = DateFormat.getDateInstance();
         setHorizontalAlignment(SwingConstants.RIGHT);
       }

       setText((value == null) ? "" : formatter.format(value));
       setHorizontalAlignment(SwingConstants.RIGHT);
     }
    }

  // file stats
  private Vector getFileStats()  
  {
    PreparedStatement   st  = null;
    PreparedStatement   st1 = null;
    ResultSet           rs  = null;
    ResultSet           rs1 = null;
    try 
    {       
      // Each group's amount sums quantity × price × (1 + porez2/100), multiplied by mjeseci when
      // tippart is 212, 222 or 223; e.g. kolicina 2, cijena 100, porez2 25, mjeseci 3 gives 750
      // for those types and 250 otherwise. Rows are ordered newest year first, then highest
      // number.
      String strsql = " select godina  ,        brodok  ,        datum   ,        broobr  ,        "
                    + "        sum(case when ((tippart = '212') or (tippart = '222') or (tippart = '223')) then "
                    + " kolicina*cijena*(1+porez2/100)*mjeseci "
                    + "                 else  kolicina*cijena*(1+porez2/100) "
                    + "                  end) as iznos "
                    + "  from tracun   "
                    + "  where poduzece = ? and "
                    + "       oj       = ? and "
                    + "       sifpart  = ? and "
                    + "       datum    between '2006-01-01' and current_date"
                    + " group by godina, brodok, datum, broobr "
                    + " order by godina desc, brodok desc";
                    
      // Counts only rows with redbr = 1 under the same filters; the result bounds the read loop
      // below.
      String sql_count = " select count(*)   "
                       + "  from tracun    "
                       + "  where poduzece = ? and "
                       + "       oj       = ? and "
                       + "       sifpart  = ? and "
                       + "       redbr    = 1                  and "
                       + "       datum    between '2006-01-01'  and current_date";

      st1 = con.prepareStatement(sql_count);
      st1.setString(1, w_poduzece);
      st1.setString(2, w_trgovina);
      st1.setInt(3, w_sifpart);
      rs1 = st1.executeQuery();
      // An aggregate without GROUP BY yields exactly one row, so next() always lands on the count.
      rs1.next();
      wbrojac = rs1.getInt(1);
      rs1.close();
      st1.close();
      st = con.prepareStatement(strsql);
      st.setString(1, w_poduzece);
      st.setString(2, w_trgovina);
      st.setInt(3, w_sifpart);
      rs = st.executeQuery();  
      Vector  results = new Vector();
      Vector  red     = null;
      int     i      = 0;

      // Stops at wbrojac rows or when the result set runs out, whichever comes first; a count of 3
      // with 5 groups shows 3 rows, with 2 groups shows 2.
      for(i = 0; i < wbrojac ; i++)
      {
        if (rs.next())
        {
          red = new Vector(); 
          red.add(rs.getString("godina")); 
          red.add(rs.getString("brodok")); 
          red.add(rs.getString("datum")); 
          // The amount is read as a double and formatted with grouping and two decimals, so it
          // reaches the table as text.
          red.add(Fun.FormatDouble(Fun.myGetDouble(rs,"iznos"),"###,###,##0.00")); 
          red.add(rs.getString("broobr")); 
          results.add(red);
        }
        else break;
      }
      rs.close();
      st1.close();
      return results;
    }
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }
    finally 
    { 
      // Each close is wrapped on its own so a null or already-closed resource does not stop the
      // others from closing.
      try { rs.close(); }
      catch(Exception e) {}
      try { rs1.close(); }
      catch(Exception e) {}
      try { st.close(); }
      catch(Exception e) {}
      try { st1.close(); }
      catch(Exception e) {}
    }
  }

  /**
   * Reloads the rows into _model with the same column names, reapplies the table settings and
   * installs that model on the table.
   */
  public void pomrefresh()
  {
    Vector refresh =  getFileStats();
    _model.setDataVector(refresh, vnames);
    set_table_property();
    jt.setModel(_model);
  }

  private void set_table_property()
  {
    Font pomfont = new Font("Dialog",Font.BOLD,15); 
    jt.getTableHeader().setFont(pomfont);
    // Each of the five columns gets a preferred width of 100.
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(100);
    jt.getColumnModel().getColumn(2).setPreferredWidth(100);
    jt.getColumnModel().getColumn(3).setPreferredWidth(100);
    jt.getColumnModel().getColumn(4).setPreferredWidth(100);
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    TableColumn namecol = null;
    // All five columns use the centre renderer; the bound 5 must match the number of entries in
    // vnames.
    for(int i = 0; i < 5 ; i++)
    {
      namecol= jt.getColumnModel().getColumn(i);
      namecol.setCellRenderer(renderer_center);
    }
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    jt.setColumnSelectionAllowed(false);
  }
  
  public static void main(String args[])
  {

    try
    {
      Fu08p02 tf = new Fu08p02(args);
      // As in Fu08p01, sets the event that the Izlaz button dispatches.
      tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
      tf.setVisible(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}

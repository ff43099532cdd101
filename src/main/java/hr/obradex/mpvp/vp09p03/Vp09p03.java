/*
 * Shows a Swing window listing up to 200 rows of tprelgla_vp, joined with tvrprom on sifprom, for
 * one w_poduzece, year and receiving warehouse, with the highest brojprel first. The constructor
 * reads eight positional arguments, loads settings through IniXml, opens one JDBC connection held
 * in con, and fills the table through getFileStats. The buttons then set sql_where and w_nazad
 * together and call pomrefresh, which rewrites the existing 200 rows in place. Both readers get
 * their statement from pripremi, whose bindings must match the placeholders in the query text.
 * Printing hands the selected row to Vp09p01_3.main.
 */
package hr.obradex.mpvp.vp09p03;

import hr.obradex.mpvp.vp09p01.Vp09p01_3;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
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
import java.sql.SQLException;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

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

/**
 * Frame whose fields hold the launch arguments, the configuration values, the shared connection
 * and the paging state read by every query.
 */
public class Vp09p03 extends MyJFrame  {  


  /***************************************************************************/
  /*                             definiranje varijabli                       */
  /***************************************************************************/
  public String w_prghelp = "Vp09p03";
  /**
   * Filled from IniXml.opcije in the constructor; each value is "N/A" when its key is absent.
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf= "";
  public String acrobatpath = "";
  public String pdfDirectory= "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  /**
   * Opened once in the constructor and closed when the window closes; if the driver or login fails
   * it stays null and every later query throws.
   */
  public Connection con;
  /**
   * Page size, set to 200 before each read; the table is built with exactly this many rows and
   * pomrefresh writes each of them.
   */
  public int wbrojac=0;
	protected JLabel poruka; 
  /**
   * Spliced into both queries after the fixed conditions; when it holds a placeholder, w_nazad
   * must be non-null so that pripremi binds parameter 5.
   */
  public String sql_where="";
  public String sql_filter="";
  /**
   * Paging bound: null on the first page, otherwise the brojprel taken from the last row of the
   * previous page.
   */
  private String w_nazad = null;
	    

  /**
   * Set from args[0..7] in the constructor; w_poduzece, w_godina and w_skladiste feed the query,
   * while w_nivo, w_trgovina, w_status and w_operater are passed on when printing.
   */
  public String w_poduzece="0";
	public String w_nivo="0";
  public String  w_skladiste ="0";
  public String  w_trgovina ="0";
  public String  w_godina ="0";
  public String  w_status ="0";
	public String w_operater="";
	public String w_tipizda="0";
	/**
	 * First and last brojprel of the latest read, updated row by row in both readers.
	 */
	public String w_prvi="";
	public String w_zadnji="";
	
  Vp09p03 f1;
  JTable jt;
  /**
   * Seven headers in the same order in which the readers fill columns 0 to 6; several contain line
   * breaks.
   */
  String[] titles = {
    Fun.Convert("Broj \nprelaznice"),
    Fun.Convert("Datum \nprelaznice"),      
    Fun.Convert("Iz skl."),
    Fun.Convert("U skl."),
    Fun.Convert("Sifra \nprometa"),
    Fun.Convert("Nativ  vrste \nprometa"),
    Fun.Convert("Artikal")

  };
   
  DefaultTableModel _model = new DefaultTableModel();
 
  /***************************************************************************/
  /*                             procedura konstruktor                       */
  /***************************************************************************/
  public Vp09p03(String[] args) {
    // Replaced a few lines below by the title from Koja_izdatnica.
    super.setTitle("Prelaznice - ulaz u skladište");
    f1 = this;
		// Needs at least eight arguments; fewer throws ArrayIndexOutOfBoundsException, which main
		// catches and reports as "Error in main".
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste= args[2];
		w_trgovina= args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipizda = args[7];
    setTitle(Koja_izdatnica());
    setSize(800,560);
    // centriranje JFrame-a
    Fun.center(this);
		
    try {
      // Loads the settings; on failure only the stack trace is printed and the lookups below still
      // run.
      IniXml.IniXml();
     }
    catch (Exception ep) {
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
    try {
      //load a driver
      String databaseDriverName = dbDriver;
      System.out.println(databaseDriverName);
      // Loading and instantiating the class named by dbDriver registers it with DriverManager
      // before the connection is requested.
      Class.forName(databaseDriverName).newInstance();
      //...and create a connection
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     } 
    catch (Exception sqle) {
      // A failed load or login only prints here and leaves con null for the queries that follow.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Closing the window closes the connection; any exception, including one from a null con, is
    // ignored.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } 
        catch (Exception e2) {
        }
      }
    });

    // Holds 200 rows unless the query failed; this fixes the table size, and later refreshes only
    // overwrite cells.
    Object[][] stats = getFileStats();
    jt = new JTable(stats, titles);
    jt = new JTable(stats, titles);
    // Auto-resize is off so the preferred widths set below are kept and the scroll pane scrolls
    // sideways.
    jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75,90,800,800);       
    Font pomfont=new Font("Dialog",Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont);

    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    // One shared header renderer instance is set on every column.
    Enumeration enum1 = jt.getColumnModel().getColumns();

    while (enum1.hasMoreElements()) {
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }
    // The same widths and renderers are applied again at the end of pomrefresh, so a change here
    // must be repeated there.
    jt.getColumnModel().getColumn(0).setPreferredWidth(90);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(280);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);

  //desno punjenje za kolone
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
     
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
     
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
     
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);
     
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);
     
    // Column 5 is skipped, so nazprom keeps the table's default renderer.
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);

    
    
  
  
	///definirati tipke    
  JButton JB_unos = new JButton("Prelaznica");
  JB_unos.setMnemonic(KeyEvent.VK_I);
  
  JButton JB_ispravak = new JButton("Ispravak");
  JB_ispravak.setMnemonic(KeyEvent.VK_S);
  
  JButton JB_ispravakG = new JButton("Ispravak glave");
  JB_ispravakG.setMnemonic(KeyEvent.VK_G);
  
  JButton JB_help = new JButton(Fun.Convert("Pomo}"));
  JB_help.setMnemonic(KeyEvent.VK_H);

  JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
       
  JButton JB_nazad = new JButton(Fun.Convert("Nazad"));

  JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
  
  JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
  JB_stampa.setMnemonic(KeyEvent.VK_P); 
 
  JB_nazad.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) { 
      try {
				// Rows are sorted by brojprel descending, so row 199 holds the lowest number of a
				// full page, and the next read with "<=" starts at it. For example, a page running
				// from 500 down to 301 gives w_nazad "301", and the next page starts again at 301.
				// If that cell holds null, toString throws and the catch only prints it, leaving
				// the paging state unchanged.
				w_nazad = jt.getValueAt(199,0).toString().trim();
				// Set together with w_nazad so that pripremi binds the fifth placeholder this
				// condition adds.
				sql_where=" and t1.brojprel <= ? ";
        pomrefresh();     
      }                  
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  });

     
  JB_pocetak.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) { 
      try {
        // Back to the first page: no extra condition and no fifth parameter.
        sql_where="  ";   
        w_nazad = null;
        pomrefresh();     
       }
     catch (Exception e) {
       e.printStackTrace();
     }
   }
  });
        
     
  JB_trazi.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) { 
      String  [] par={"","","","","","","","",""};
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
			par[6] = "Vp09p01_3";
      try {
				par[6] = w_operater;
				// Resets the message line to a blank in red.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" ")); 
      }                  
      catch (Exception ep) {
        ep.printStackTrace();
      } 
    }
  });
          
  JB_stampa.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) {
      // Is -1 when no row is selected, which shows the prompt below instead of printing.
      int yk = jt.getSelectedRow(); 
			String [] par={"","","","","","","","","",""};
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
			// Overwritten by w_operater inside the try whenever a row is selected.
			par[6] = "Vp09p01_3";
      try { 
        if (yk > - 1) {
          par[6] = w_operater;
          // Passes column 2 (sifsklaiz) and column 0 (brojprel) of the selected row, plus a fixed
          // "5", as par[7] to par[9]. A selected row past the data holds null after the first read
          // or "" after a refresh; null makes toString throw, and the catch only prints it.
          par[7] = jt.getValueAt(yk,2).toString(); 
          par[8] = jt.getValueAt(yk,0).toString(); 
          par[9] = "5";
					Vp09p01_3.main(par);	
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" ")); 
        }
        else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj prelaznicu za {tampu")); 
				}
      }                  
      catch (Exception ep) {
        ep.printStackTrace();
      }
    }
  });

	 
  JB_help.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) {  
      // Builds the help file path as helpDirectory + "/" + w_prghelp + ".pdf" and passes it to
      // Fun.run as a one-element array.
      String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
      try {
        Fun.run(ppp);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  });

  // Message line used by the print and search handlers; those run only on clicks, so it is created
  // before any of them can touch it.
  poruka=  new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	JPanel p1 = new JPanel();
  p1.add(poruka, BorderLayout.CENTER);

  JPanel p = new JPanel();
  p.add(JB_help, BorderLayout.CENTER);
  p.add(JB_pocetak, BorderLayout.CENTER);
  p.add(JB_nazad, BorderLayout.CENTER);
  p.add(JB_trazi, BorderLayout.CENTER);
  p.add(JB_stampa, BorderLayout.CENTER);
        
  Container contentPane = getContentPane();
  // Adding jsp a second time moves it from CENTER to NORTH, which leaves CENTER for the message
  // panel p1.
  contentPane.add(jsp, BorderLayout.NORTH);
	contentPane.add(p1, BorderLayout.CENTER);
	contentPane.add(p, BorderLayout.SOUTH);
  setContentPane(contentPane);

  }// ~~~~~~~~~ prvi klik popunjavanje i kreiranje objekata



  /***************************************************************************/
  /*                           sredjivanje datuma                            */
  /***************************************************************************/
  class DateRenderer extends DefaultTableCellRenderer {

    /**
     * Uses the pattern dd.MM.yyyy; the null check below matters only if formatter is later set to
     * null.
     */
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() { super(); }
    public void setValue(Object value) {
      if (formatter==null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
      }  
      // DateFormat.format accepts a Date or a Number; any other value type throws
      // IllegalArgumentException, and null shows as empty text.
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

    }
  }


	
  /***************************************************************************/
  /*                           get stats                                     */
  /***************************************************************************/
  
  public Object[][] getFileStats() {
    // Fills a new 200 by 8 array in which rows past the result set stay null; returns null on any
    // failure.
    try {  
      //=======================================================  
      String sql ="select  "+                           
        "                  t1.brojprel  ,  "+                 
        "                  t1.datprel   ,  "+                 
        "                  t1.sifsklaiz ,  "+                 
        "                  t1.sifsklau  ,  "+                 
        "                  t1.sifprom   ,  "+                 
        "                  t1.sifart    ,  "+
        "                  t2.nazprom      "+ 
        " from tprelgla_vp t1 ,tvrprom t2   "+
        " where   t1.poduzece = ? "+
        "   and   t1.godprel  = ? "+
        "   and   t1.sifsklau = ? "+
        "   and   t2.poduzece = ? "+
        "   and   t2.sifprom  = t1.sifprom  "+
        sql_where + sql_filter + " order by 1 desc";

      System.out.println(sql);
      PreparedStatement  stmt_read = pripremi(sql);
      ResultSet rs = stmt_read.executeQuery();
      wbrojac=200;
      // The eighth slot of each row is never written; the table takes its column count from
      // titles, which has seven entries.
      Object[][] results = new Object[wbrojac][8];
      // Stops at 200 rows even when more match; older rows are reached through the Nazad button.
      for(int i=0;i<wbrojac && rs.next();i++) {
          if(i==0) w_prvi= rs.getString("brojprel");
          w_zadnji=rs.getString("brojprel");
          results[i][0] =  rs.getString("brojprel");
          try {
            // Reorders a "YYYY-MM-DD" string into "DD-MM-YYYY"; substring(8) keeps everything from
            // index 8 on, so any time part stays after the day. A null or too-short value throws,
            // and the cell gets the current Date object instead.
            String ddd=rs.getString("datprel");
            String dday=ddd.substring(8);
            String dmonth=ddd.substring(5,7);
            String dyear=ddd.substring(0,4);
            String novi_datum=new StringBuilder(String.valueOf(dday)).append("-").append(dmonth).append("-").append(dyear).toString();
            results[i][1] = novi_datum;
          } catch(Exception sqlf) {
            results[i][1] = new java.util.Date();
          }
          results[i][2] =  rs.getString("sifsklaiz");
          results[i][3] =  rs.getString("sifsklau");
          results[i][4] =  rs.getString("sifprom");
          results[i][5] =  rs.getString("nazprom");
          results[i][6] =  rs.getString("sifart");
      }

      rs.close();
      stmt_read.close();
      return results;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    } 
  }//~~~~~~~~~getFileStats


  //=================================================================
  // ~~~~~~~~~ procedura za refresh
  public void pomrefresh() {
    // Reuses the existing 200-row table and overwrites its cells rather than building a new model.
    try {
      String sql ="select "+                           
        "                  t1.brojprel  ,  "+                 
        "                  t1.datprel   ,  "+                 
        "                  t1.sifsklaiz ,  "+                 
        "                  t1.sifsklau  ,  "+                 
        "                  t1.sifprom   ,  "+                 
        "                  t1.sifart    ,  "+
        "                  t2.nazprom      "+ 
        " from tprelgla_vp t1 ,tvrprom t2   "+
        " where   t1.poduzece = ? "+
        "   and   t1.godprel  = ? "+
        "   and   t1.sifsklau = ? "+
        "   and   t2.poduzece = ? "+
        "   and   t2.sifprom  = t1.sifprom  "+
        sql_where + sql_filter + " order by 1 desc";      
      System.out.println("pomrefressss="+sql);
      // Create a statement
      PreparedStatement  stmt_read = pripremi(sql);
      ResultSet rs = stmt_read.executeQuery();
      wbrojac=200;
        // Writes every row index from 0 to 199: matching rows get data and the rest are blanked.
        // For example, 50 matches fill rows 0 to 49 and clear rows 50 to 199, so nothing from the
        // previous page remains.
        for(int i=0;i<wbrojac;i++) {
          if (rs.next()) {
          if(i==0) w_prvi= rs.getString("brojprel");
          w_zadnji=rs.getString("brojprel");
          jt.setValueAt(rs.getString("brojprel"),i,0);
          try {
            String ddd=rs.getString("datprel");
            String dday=ddd.substring(8);
            String dmonth=ddd.substring(5,7);
            String dyear=ddd.substring(0,4);
            String novi_datum=new StringBuilder(String.valueOf(dday)).append("-").append(dmonth).append("-").append(dyear).toString();
            jt.setValueAt(novi_datum,i,1);
          } catch(Exception sqlf) {
            jt.setValueAt(new java.util.Date(),i,1);
          }
          jt.setValueAt(rs.getString("sifsklaiz"),i,2);
          jt.setValueAt(rs.getString("sifsklau"),i,3);
          jt.setValueAt(rs.getString("sifprom"),i,4);
          jt.setValueAt(rs.getString("nazprom"),i,5);
          jt.setValueAt(rs.getString("sifart"),i,6);
        }
				else {
					jt.setValueAt("",i,0);
          jt.setValueAt("",i,1);
          jt.setValueAt("",i,2);
          jt.setValueAt("",i,3);
          jt.setValueAt("",i,4);
          jt.setValueAt("",i,5);
          jt.setValueAt("",i,6);
				}
      }
      // Close the result set, statement
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Repeats the header, width and alignment setup from the constructor.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    jt.getColumnModel().getColumn(0).setPreferredWidth(90);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(280);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
     
  //desno punjenje za kolone
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    DefaultTableCellRenderer renderer_center =
      new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
    DefaultTableCellRenderer renderer_left =
      new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
     
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
     
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
     
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
     
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);
     
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);
     
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);
  }

  //=================================================================
  private PreparedStatement pripremi(String sql) throws SQLException {
    // Binds the placeholders in query order: w_poduzece, w_godina, w_skladiste, then w_poduzece
    // again for tvrprom. A fifth is bound only when w_nazad is non-null, matching the "<= ?" that
    // the Nazad button puts in sql_where. The caller closes the statement.
    PreparedStatement ps = con.prepareStatement(sql);
    ps.setString(1, w_poduzece);
    ps.setString(2, w_godina);
    ps.setString(3, w_skladiste);
    ps.setString(4, w_poduzece);
    if (w_nazad != null) ps.setString(5, w_nazad);
    return ps;
  }

  //=================================================================
    private String  Koja_izdatnica()
  {   
    // Fixed window title read by the constructor.
    return new String("Prelaznica");  

  } 


  /***************************************************************************/
  /*                           formatiranje = nema se 7300 nego 7,300        */
  /***************************************************************************/

   class DecimalRenderer extends DefaultTableCellRenderer {

     DecimalFormat formatter;
     /**
      * The pattern decides the output; "#,##0", for example, turns 7300.0 into 7,300 when the
      * default locale groups with commas.
      */
     DecimalRenderer(String pattern) {  this(new DecimalFormat(pattern)); }
     DecimalRenderer(DecimalFormat formatter) {
       this.formatter = formatter;
       setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
     }

     public void setValue(Object value) {
       // The value must be a Double; other types throw ClassCastException, and null shows as empty
       // text.
       setText((value == null) ? "" : formatter.format(((Double)value).
                                                       doubleValue()));
     }
   }
   public static void main(String [] args) {
    try {
      // Any exception from the constructor, such as too few arguments, is printed and the window
      // is not shown.
      Vp09p03 tf = new Vp09p03(args);
      tf.setVisible(true);
    } // try
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    } // catch
  } //~~~~~~~~~~main
    
} //=====Vp09p03

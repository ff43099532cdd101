/*
 * Shows the rows of table o_tsifprom for one company in a read-only three-column table (code,
 * name, short name) and opens the editing form Oa04p01_1 for a chosen row. The constructor takes
 * seven context values from the launch arguments, reads connection and folder settings through
 * IniXml, opens one JDBC connection kept in con until the window closes, and builds the table from
 * getFileStats. A double-click or the Mjenjanje button sends the selected code to Oa04p01_1.main
 * together with this frame. The Dodavanje button opens the same form with or without a selected
 * row. pomrefresh queries again and puts the fresh rows into the table, then sets up its columns
 * again.
 */
package hr.obradex.oa.oa04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Enumeration;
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

//  ====================================================================================================================JFC
public class Oa04p01 extends MyJFrame { // Odrzavanje sifri prometa

  // ================================================================================================== <VAR
  String w_prghelp = "Oa04p01" ;  // naziv PDF-a za help 
  /**
   * Folder and program paths read from IniXml in the constructor; of these, the shown code only
   * reads helpDirectory, to build the help PDF path.
   */
  String         helpDirectory = "" ;
  String         databaseDirectory = "" ;
  String         sNameOfPdf = "" ;
  String         acrobatpath = "" ;
  String         pdfDirectory = "" ; 
  /**
   * Driver class, URL and credentials used once in the constructor to open con.
   */
  String dbDriver = "" ;
  String dbUrl = "" ;
  String dbUser = "" ;
  String dbPassword = "" ;
  public static String w_limit = " limit 200" ;
  /**
   * Single connection shared by the constructor and getFileStats; opened in the constructor and
   * closed in the windowClosing handler.
   */
  Connection con;
  int        wbrojac = 0 ;
  protected  JLabel poruka ;
  /**
   * sql_filter is appended as raw text after the company condition in getFileStats, so anything
   * put here must be a fragment that continues the WHERE clause, such as one starting with " and
   * "; empty means the query filters by company alone.
   */
  String sql_where   = "" ; 
  String sql_filter  = "" ; 
  /**
   * Context values copied from args[0] to args[6] in the constructor and forwarded as the first
   * seven entries of every parameter array passed to Oa04p01_1.
   */
  String w_poduzece  = "0" ; 
  String w_nivo      = "0" ; 
  String w_skladiste = "0" ; 
  String w_trgovina  = "0" ; 
  String w_godina    = "0" ;
  String w_status    = "0" ;
  String w_operater  = "" ;
  String w_tipizda  = "0" ; 
  String w_prvi  = "" ; 
  String w_zadnji  = "" ; 
  // ================================================================================================== VAR>
  Oa04p01            f1  ;  
  JTable      jt ;       
  /**
   * Column titles shared by the first table and by pomrefresh; their order must match the order
   * getFileStats adds values to each row: sifprom, nazprom, nazprom2.
   */
  Vector vnames              ;      
  /**
   * Used only by pomrefresh; the table built in the constructor gets its own model from the
   * JTable(Vector, Vector) constructor, so the first refresh moves jt onto this model.
   */
  DefaultTableModel _model = new DefaultTableModel();  
  // ================================================================================================== GUID
  public Oa04p01(String[] args) {
    super.setTitle("Održavanje šifri prometa" );
    f1  = this ;
    // args must hold at least seven elements; a shorter array throws
    // ArrayIndexOutOfBoundsException, which main catches and prints.
    w_poduzece  = args[0] ;
    w_nivo      = args[1] ;
    w_skladiste = args[2] ;
    w_trgovina  = args[3] ;
    w_godina    = args[4] ;
    w_status    = args[5] ;
    w_operater  = args[6] ;
//      ----------------------------------------------------------------Parametri iz IniXML-a
    setSize(800, 700);     
    Fun.center(this);
    try {
      // A failure to load the settings is only printed; construction goes on and the lookups below
      // still run.
      IniXml.IniXml();
    } catch(Exception ep) {
      ep.printStackTrace();
    }
    // Each lookup passes "N/A" as the value to use when the key is absent.
    helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A") ; 
    databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A") ; 
    pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A") ;
    acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A") ;
    dbDriver            = IniXml.opcije.get("dbDriver", "N/A") ;
    dbUrl               = IniXml.opcije.get("dbUrl", "N/A") ;
    dbUser              = IniXml.opcije.get("dbUser", "N/A") ;
    dbPassword          = IniXml.opcije.get("dbPassword", "N/A") ;
//      ----------------------------------------------------------------DB
    try {
      String              databaseDriverName;

      databaseDriverName = dbDriver;
      // Loading and instantiating the driver class by name registers it with DriverManager before
      // the connection is requested.
      Class.forName(databaseDriverName).newInstance();
      //                                 con!!!
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } catch (Exception sqle) {
      // A failed driver load or connection is only printed; con then stays null, and later use of
      // it fails inside the try blocks of its callers.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
//    Prozor
    addWindowListener (new WindowAdapter () {
      @Override
      public void windowClosing (WindowEvent e) {
        // Closes the shared connection as the window closes; any exception, including one from a
        // null con, is swallowed.
        try {
          con.close (); 
        } 
        catch (Exception e1) { }
      }
    });
// -------------------------------------------------------------------------------- FILE DATA 
    Vector stats = getFileStats(); // getting file stats

    // Titles pass through Fun.Convert, the same way every label and message in this class does.
    vnames = new Vector();
    vnames.add(Fun.Convert("Šifra")) ; 
    vnames.add(Fun.Convert("Naziv")) ; 
    vnames.add(Fun.Convert("Krat.naz.")) ; 

    jt              = new JTable(stats,vnames) ;

    // Replaces the table built just above; making every cell non-editable means a double-click
    // reaches the mouse listener instead of starting an in-cell edit.
    jt              = new JTable(stats,vnames) {

      @Override
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        return false;
      }
    };

//  Ovdje kod otvara formu 
    jt.addMouseListener( new MouseAdapter()                    //           MOUSE LISTENNER
    {
      @Override
      public void mouseClicked(MouseEvent e )
      {
        // Only clicks with a count above one act; a single click just selects the row.
        if (e.getClickCount() > 1){
          int yk = jt.getSelectedRow();
          // Entries 0 to 5 carry the context, 6 the operator and 7 the code from column 0 of the
          // selected row; the remaining entries stay empty.
          String[] par = {"","","","","","","","","","",""} ;  
          par[0] = w_poduzece    ;   
          par[1] = w_nivo        ;       
          par[2] = w_skladiste   ;   
          par[3] = w_trgovina    ;   
          par[4] = w_godina      ; 
          par[5] = w_status      ;
          par[6] = "Ins001"      ;
          try {
            if (yk > -1){
              par[6] = w_operater ;
              // Unlike the Mjenjanje handler, this passes the code without trimming.
              par[7] = jt.getValueAt(yk, 0).toString() ;
              Oa04p01_1.main(par,f1) ;               
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" ")) ;
            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj stavku za ispravak")) ;
            }
            
          } catch (Exception ep) { 
            ep.printStackTrace();
             
          }
          ;         
        }
      }
    } );
// --------------------------------------------------------------------------------- EVENTS
    jt.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed (false);
    JScrollPane jsp = new JScrollPane (jt);
    this.getContentPane ().add (jsp, BorderLayout.CENTER);
    this.getContentPane ().setBounds (75, 90, 800, 800);
//     ---------------------------------------------------------------------------------- FONT !! 
    Font pomfont = new Font("Dialog" , Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont); 
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration columns = jt.getColumnModel ().getColumns ();
    while (columns.hasMoreElements ()) {
      ((TableColumn) columns.nextElement ())
      .setHeaderRenderer (h_renderer);    
    }

    // Widths 100 + 585 + 100 add up to 785 pixels, which fits the 800-pixel window; with
    // AUTO_RESIZE_OFF these widths are kept and a horizontal scroll bar appears instead of columns
    // being squeezed.
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(585);
    jt.getColumnModel().getColumn(2).setPreferredWidth(100);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    // The code column is right-aligned; the two name columns are left-aligned.
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_left);

//                                                  Kreiram formu!
// --------------------------------------------------------------------------------- BUTTONS
    JButton JB_help = new JButton(Fun.Convert("Pomo}")) ;
    // Mnemonics give Alt+H, Alt+P, Alt+D and Alt+M; the Traži button gets none.
    JB_help.setMnemonic(KeyEvent.VK_H);
    JButton JB_trazi = new JButton(Fun.Convert("Tra`i")) ;
    JButton JB_stampa = new JButton(Fun.Convert("[tampa")) ;
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_dodaj = new JButton(Fun.Convert("Dodavanje")) ;
    JB_dodaj.setMnemonic(KeyEvent.VK_D);
    JButton JB_mjenjanje = new JButton(Fun.Convert("Mjenjanje")) ;
    JB_mjenjanje.setMnemonic(KeyEvent.VK_M);

//          --------------------------------------------------------------------------------- OBLIKOVANJE
// ---------------------------------                           [ o b l i k o v a n j e ] 
//  -------------------------------                            [Gumbi]
//  Naredbe za gumbe, poruke 
//                                                      TRAZI
    JB_trazi.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        String[] par = {"","","","","","","","",""} ;  
        par[0] = w_poduzece ; 
        par[1] = w_nivo ; 
        par[2] = w_skladiste ; 
        par[3] = w_trgovina ; 
        par[4] = w_godina ;
        par[5] = w_status ;
        par[6] = "Oa03p01_6" ;
        try {
          par[6] = w_operater ;
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" ")) ;
          
          
        } catch (Exception ep) { 
           ep.printStackTrace();
        } ;
      }
    });
//                                                                STampa
    JB_stampa.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        int yk = jt.getSelectedRow();
        String[] par = {"","","","","","","","","","","",""} ;  
        par[0] = w_poduzece ; 
        par[1] = w_nivo ; 
        par[2] = w_skladiste ; 
        par[3] = w_trgovina ; 
        par[4] = w_godina ;
        par[5] = w_status ;
        par[6] = "Oa03p01_3" ;
        try {
          if (yk > -1){
            par[6] = w_operater ;
            par[7] = jt.getValueAt(yk, 1).toString();
            if (jt.getValueAt(yk, 5).toString().trim().compareTo("0") == 0){// mozes stampati samo fakture i avansne fakture 
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Ovo je izdatnica bez fakture , ne mozes je stampati odavde !!")) ;
            } else  {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" ")) ;
            }

          } else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj izdatnicu/fakturu za {tampu")) ;
          }
          
        } catch (Exception ep) { 
           ep.printStackTrace();
        } ;
        
      }
    });
//                                                                HELP
    JB_help.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent event) {
        // Builds one path from the help folder and the program name; with helpDirectory
        // "/opt/help" the array holds "/opt/help/Oa04p01.pdf", which is passed to Fun.run.
        String[] ppp = {helpDirectory+"/"+ w_prghelp+".pdf"};
        try {
          Fun.run(ppp) ; 
        } catch ( Exception e ) {
          e.printStackTrace () ;

        }                        
      }
    });
//                                                                Mjenjanje   
    JB_mjenjanje.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // Editing needs a selected row: the trimmed code from column 0 replaces the default "0" in
        // par[7] before the form opens; with no selection only the message label changes.
        int yk = jt.getSelectedRow();
        String[] par = {"","","","","","","","","","","","","",""} ;  
        par[0] = w_poduzece ; 
        par[1] = w_nivo ; 
        par[2] = w_skladiste ; 
        par[3] = w_trgovina ; 
        par[4] = w_godina ;
        par[5] = w_status ;
        par[6] = "Oa03p01_2" ;
        try {
          par[6] = w_operater ;
          par[7] = "0" ;
          if (yk > -1){
            par[7] = jt.getValueAt(yk, 0).toString().trim() ;
            Oa04p01_1.main(par,f1) ;               
          } else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj stavku za ispravak")) ;
          }
          
        } catch (Exception ep) { 
           ep.printStackTrace();
        } ;
        
      }
    });
//                                                                Dodavanje   
    JB_dodaj.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // Unlike Mjenjanje, the form opens in every case: with no row selected par[7] stays "0",
        // and with a row selected it carries that row's trimmed code, for example "15" for a row
        // whose code cell is " 15".
        int yk = jt.getSelectedRow();
        String[] par = {"","","","","","","","","","","","","",""} ;  
        par[0] = w_poduzece ; 
        par[1] = w_nivo ; 
        par[2] = w_skladiste ; 
        par[3] = w_trgovina ; 
        par[4] = w_godina ;
        par[5] = w_status ;
        par[6] = "Oa03p01_3" ;
        try {
          par[6] = w_operater ;
          par[7] = "0" ;
          if (yk > -1){
            par[7] = jt.getValueAt(yk, 0).toString().trim() ;
          } 
          Oa04p01_1.main(par,f1) ;               
          
        } catch (Exception ep) { 
           ep.printStackTrace();
        } ;
        
      }
    });
//                                                                PORUKE    
    poruka = new JLabel("  ") ;
    // poruka is created here, after the listeners that use it were registered; this works because
    // those listeners only run on user events, which come after the constructor has finished.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(        poruka);
    por.setPreferredSize(new Dimension(590, 20));
    JPanel textControlsPane = new JPanel();

    // Each constraint name must match a name used in the add calls below. The scroll pane fills
    // the form with a 1-pixel margin and stops 120 pixels above the bottom, and the message panel
    // sits centred 50 pixels above the bottom. The buttons sit 8 pixels above the bottom in a
    // chain that starts 200 pixels from the left with 20-pixel gaps: Dodavanje, Mjenjanje, Traži,
    // then Pomoć, which copies Traži's top and bottom.
    String[] constraints = {"jsp.top=form.top+1","jsp.left=form.left+1" ,
    "jsp.right=form.right-1","jsp.bottom=form.bottom-120" 
    ,  "por.bottom=form.bottom-50" , "por.hcenter=form.hcenter" 
      
      ,"JB_dodaj.bottom=form.bottom-8","JB_dodaj.left=form.left+200"
            
    ,"JB_mjenjanje.bottom=form.bottom-8","JB_mjenjanje.left=JB_dodaj.right+20" 
    ,"JB_trazi.bottom=form.bottom-8","JB_trazi.left=JB_mjenjanje.right+20" 
    ,"JB_help.bottom=JB_trazi.bottom","JB_help.top=JB_trazi.top","JB_help.left=JB_trazi.right+20" 
           
    };
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);

    // Adding jsp here takes it out of the default content pane it joined earlier, since a Swing
    // component has only one parent; setContentPane below then puts this panel in place of that
    // pane.
    textControlsPane.add("jsp", jsp);
    textControlsPane.add("por", por);
    textControlsPane.add("JB_trazi", JB_trazi);
    textControlsPane.add("JB_help", JB_help);
    textControlsPane.add("JB_dodaj", JB_dodaj);
    textControlsPane.add("JB_mjenjanje", JB_mjenjanje);
    
    setContentPane(textControlsPane);        
  }
// ================================================================================== G U I D <  

  public Vector getFileStats(){
    // Binds the company as the only parameter and orders rows by code. Each row becomes a Vector
    // of three strings; poduzece is selected but not copied into the row. Any exception is printed
    // and the method returns null instead of a Vector.
    try {
      String         sql =  " select  " +
          "                t1.poduzece ,  " +
          "       t1.sifprom  ,  " +
          "       t1.nazprom  ,  " +
          "       t1.nazprom2  "  +
          "  " +
          "  " +
          "   from o_tsifprom t1  " +
          "  where t1.poduzece = ? " + sql_filter +
          " order by t1.sifprom  " ;
      Fun.MyDebug(sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Parameter 1 is the single ? in the company condition; sql_filter text is not bound and
      // adds no placeholders.
      stmt_read.setString(1, w_poduzece);
      ResultSet      rs = stmt_read.executeQuery();
      Vector results = new Vector();
      Vector red= null;
      //                                                        ubacuj !!!
      while (rs.next()) {
        red = new Vector();
        red.add(rs.getString("sifprom"));
        red.add(rs.getString("nazprom"));
        red.add(rs.getString("nazprom2"));
        results.add(red);	
      }
      rs.close();
      stmt_read.close() ;
      return results;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }
  }
// ================================================================================== Refresh
  public void pomrefresh() {
    String[] par = {"","","","","","",""} ;  
    par[0] = w_poduzece ; 
    par[1] = w_nivo ; 
    par[2] = w_skladiste ; 
    par[3] = w_trgovina ; 
    par[4] = w_godina ;
    par[5] = w_status ;
    par[6] = w_operater ;

    Vector pom     = getFileStats() ; ; 

    // Replaces every row and column with the fresh result and the shared titles; setModel then
    // makes jt use _model.
    _model.setDataVector(pom, vnames);
    // Setting a model rebuilds the table's columns, so the header renderers, widths and cell
    // renderers set before are lost; the steps below set them again.
    jt.setModel(_model);
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration columns = jt.getColumnModel().getColumns();
    while(columns.hasMoreElements()) {
      ((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
    }

    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(585);
    jt.getColumnModel().getColumn(2).setPreferredWidth(100);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_left);
  }      
// ================================================================================== Number renderer 
  class DecimalRenderer extends DefaultTableCellRenderer {

    /**
     * Formats numeric cells with a DecimalFormat pattern and right-aligns them.
     */
    DecimalFormat formatter;

    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }

    /**
     * Constructor for the DecimalRenderer object
     *
     * @param formatter        A DecimalFormat
     */
    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public void setValue(Object value) {
      // Expects each value to be a Double or null; null shows as an empty cell. For example, with
      // pattern "#,##0.00" the value 1234.5 shows as "1,234.50" under an English default locale.
      setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
    }
  }
// ================================================================================== M A I N
//                                                                [Start MAIN FUNKCIJA ]
 public static void main(String[] args) {
  try {
    // Any exception thrown while building the frame, such as too few arguments, is printed with
    // "Error in main", and the window is not shown.
    Oa04p01 tf = new Oa04p01(args); 
    tf.setVisible(true);
  } catch (Exception e) {
    e.printStackTrace();
    System.out.println("Error in main");
  }
 }
}
//=========================================================================================================================JFC

/*
 * Shows the payment types stored in table tnap for one company in a two-column table, and offers
 * buttons that open other programs to add, edit, delete or print them. The constructor copies
 * seven context values from args, reads configuration through IniXml, and opens one JDBC
 * connection in con. That connection stays open for getFileStats and is closed when the window
 * closes. getFileStats builds the row vectors both for the first table and for each pomrefresh.
 * Each action button passes a parameter array to Autorizacija before it calls anything else.
 */
package hr.obradex.li.li01p01;

import hr.obradex.li.li07p02.Li07p02_5;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Li01p01 extends MyJFrame{
 
  /**
   * Base name of the help PDF: the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public String w_prghelp="Li01p01";
  public String helpDirectory ="";
  public String databaseDirectory=""; 
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  
  /**
   * The four connection settings are filled from IniXml options in the constructor, with "N/A"
   * when an option is absent.
   */
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  /**
   * Opened once in the constructor and shared by every getFileStats call. If the driver load or
   * connect fails it stays null, and getFileStats then catches the resulting exception and returns
   * null.
   */
  public Connection con;
  /**
   * Row count from the last getFileStats call; it caps how many result rows are read.
   */
  public int wbrojac=0;
  /**
   * Status line for the buttons. It is created near the end of the constructor, after the
   * listeners that use it are registered, which works because those listeners run only after the
   * constructor returns.
   */
  protected  JLabel poruka;
  public String sql_where="";
  public String w_poduzece="0";
  public String w_nivo="0";
  public String w_skladiste="0";
  public String w_trgovina="0";
  public String w_godina="0";
  public String w_status="0";
  public String w_operater="";
  /**
   * Holds this frame so the anonymous listeners can pass it to the programs they start; inside
   * them, this would be the listener.
   */
  Li01p01  f1;
  JTable  jt; 
  /**
   * Column headers, kept so pomrefresh can reuse them when it replaces the data.
   */
  Vector vnames;
  
  
  /**
   * Starts empty; the first table gets its own model from the vectors, and _model only takes over
   * on the first pomrefresh.
   */
  DefaultTableModel _model = new DefaultTableModel();
  /**
   * args must hold at least seven entries: company, level, warehouse, store, year, status and
   * operator. Fewer throws ArrayIndexOutOfBoundsException, which main catches.
   */
  public Li01p01(String[] args) {
    
    super.setTitle(Fun.Convert("Odr`avanje vrsta naplate"));
     f1 =this;
    setSize(800, 530);
    Fun.center(this);
    
    // Only the company is trimmed; it is the parameter bound into both tnap queries.
    w_poduzece=args[0].trim();
    w_nivo=args[1];
    w_skladiste=args[2];
    w_trgovina=args[3];
    w_godina=args[4];
    w_status=args[5];
    w_operater=args[6];
    
    /*  Podaci iz ini fajla  */
    try {
      // A failure here is only printed and construction goes on to the option lookups.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory =IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory  =IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath   =IniXml.opcije.get("acrobatpath","N/A");
    dbDriver      =IniXml.opcije.get("dbDriver","N/A");
    dbUrl         =IniXml.opcije.get("dbUrl","N/A");
    dbUser        =IniXml.opcije.get("dbUser","N/A");
    dbPassword    =IniXml.opcije.get("dbPassword","N/A");
    try
     {
      String  databaseDriverName = dbDriver;

      // Loading the driver class by name makes it known to DriverManager before the connection is
      // requested with dbUrl.
      Class.forName (databaseDriverName).newInstance();
      con = DriverManager.getConnection (dbUrl, dbUser,  dbPassword);

     }
    catch (Exception sqle)
     {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
     }
    // Closes the shared connection when the window closes; any exception, including one from a
    // null con, is ignored.
    addWindowListener(
        new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            try
            {
            con.close();
            }
            catch (Exception e1) {
            }
          }
        }
    );
    
    /* PDDE DA SE NACRTA TABELA */
    Vector stats=getFileStats();
    vnames = new Vector();
    vnames.add("Tip napl.");
    vnames.add("Naziv vrste naplate");
    jt=new JTable(stats,vnames);
    // With auto-resize off the preferred widths below hold as set: 80 + 705 = 785 pixels, inside
    // the 800-pixel frame.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    //  PDDE DA SE PRILAGODI VELIKOST PROZORA   
    getContentPane().setBounds(75, 90, 800, 800);
    Font pomfont=new Font("Dialog", Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(705);
    
   
    // Right-aligns the first column, the tipnap code.
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    
    /* DA SE NACRTAJU BUTTONI I IH AKTIVIRA */    
    JButton  JB_dodavanje=new JButton("Dodavanje");
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    JButton  JB_ispravak=new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);
    JButton  JB_brisi=new JButton("Brisanje");
    JB_brisi.setMnemonic(KeyEvent.VK_B);
    JButton  JB_stampa=new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton  JB_trazi=new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);
    JButton  JB_refres=new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton  JB_help=new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);
  
   /* DA SE AKTIVIRAJU DOGADJAJI NA BUTTONIMA  */
    JB_dodavanje.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent event) { 
          // par[6] first carries the key that Autorizacija checks for this action. Only after that
          // check passes is it overwritten with the operator before the call.
          String[] par={"", "", "", "", "", "", ""};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]="Li01p01_1";
      
          if(Autorizacija.Autorizacija(par))
          {
            try
            {
              par[6]=w_operater;
              Li01p01_1.main(par,f1);
              poruka.setForeground(Color.red);
              poruka.setText("");
            }
            catch(Exception ep)
            {
              ep.printStackTrace();
            }
          }
          else 
             Fun.ErrDialog(null,"Niste autorizirani za rad sa programom");
        }
      }
    );
    
    JB_ispravak.addActionListener(
        new ActionListener() {
      public void actionPerformed(ActionEvent event) { 
        // -1 when no row is selected; this is checked only after authorization succeeds.
        int yk=jt.getSelectedRow();
        String[] par={"", "", "", "", "", "", "",""};
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Li01p01_2";
        if(Autorizacija.Autorizacija(par))
        {
           try
             {
               if(yk>-1){
                 par[6]=w_operater;
                 // par[7] carries the tipnap of the selected row. The view row index is used
                 // directly on the table, which has no sorter, so view and model rows match.
                 par[7]=jt.getValueAt(yk,0).toString();
                 Li01p01_2.main(par,f1);
                 poruka.setForeground(Color.red);
                 poruka.setText("");
               }
               else{
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Selektiraj vrstu pla}anja za ispravak"));
               }
             }
             catch(Exception ep){
                 ep.printStackTrace();
             } 
        }
        else 
           Fun.ErrDialog(null,"Niste autorizirani za rad sa programom");
      }
    });
    
    JB_brisi.addActionListener(
        new ActionListener() {
      public void actionPerformed(ActionEvent event) { 
        int yk=jt.getSelectedRow();
        // Ten slots, of which indexes 0 to 7 are filled; the rest stay empty strings.
        String[] par={"", "", "", "", "", "", "","","","" };   
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Li01p01_3";
        if(Autorizacija.Autorizacija(par))
        {
          try
          {
              if(yk>-1){
                par[6]=w_operater;
                par[7]=jt.getValueAt(yk,0).toString();
                Li01p01_3.main(par,f1);
                poruka.setForeground(Color.red);
                poruka.setText("");
              }
              else{
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Selektiraj vrstu pla}anja za brisanje")); 
              }     
          }
          catch(Exception ep){
          ep.printStackTrace();
          } 
        }
        else 
          Fun.ErrDialog(null,"Niste autorizirani za rad sa programom");
      }
    });
    JB_stampa.addActionListener(
        new ActionListener() {
      public void actionPerformed(ActionEvent event) { 
        String[] par={"", "", "", "", "", "", "" };      
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Li01p01_5";
        if(Autorizacija.Autorizacija(par))
        {
            try
            {
                // Unlike add, edit and delete, this call receives par with par[6] still holding
                // the authorization key rather than the operator.
                new Li07p02_5().main(par);
                poruka.setForeground(Color.red);
                poruka.setText("");
            }
            catch(Exception ep){
              ep.printStackTrace();
            } 
        }
        else 
          Fun.ErrDialog(null,"Niste autorizirani za rad sa programom");
      }
    });
    
    JB_trazi.addActionListener(
        new ActionListener() {
      public void actionPerformed(ActionEvent event) { 
        String[] par={"", "", "", "", "", "", "" };      
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Li01p01_6";
        if(Autorizacija.Autorizacija(par))
        {
          try
          {
              // After authorization this only clears the status line.
              poruka.setForeground(Color.red);
              poruka.setText("");
          }
          catch(Exception ep){
              ep.printStackTrace();
          } 
        }
        else 
          Fun.ErrDialog(null,"Niste autorizirani za rad sa programom");
      }
    });
    JB_refres.addActionListener(
        new ActionListener() {
      public void actionPerformed(ActionEvent event) { 
        pomrefresh();
      }
    });
    JB_help.addActionListener(
        new ActionListener() {
      public void actionPerformed(ActionEvent event) { 
        String[] ppp={""};
        // Fun.run receives the PDF path as its only argument.
        ppp[0] =helpDirectory+"/"+w_prghelp+".pdf";
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    poruka= new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    
    // JPanel defaults to FlowLayout, so the BorderLayout constraint is not used and the components
    // sit in a centered row in the order they are added.
    JPanel p1 = new JPanel();
    p1.add(poruka,BorderLayout.CENTER);
    
    JPanel p = new JPanel();
    p.add(JB_dodavanje,BorderLayout.CENTER);
    p.add(JB_ispravak,BorderLayout.CENTER);
    p.add(JB_brisi,BorderLayout.CENTER);
    p.add(JB_stampa,BorderLayout.CENTER);
    p.add(JB_trazi,BorderLayout.CENTER);
    p.add(JB_refres,BorderLayout.CENTER);
    p.add(JB_help,BorderLayout.CENTER);

    Container contentPane = getContentPane();
    // Adding jsp again removes it from CENTER and places it at NORTH, which frees CENTER for the
    // status panel below.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);
    
    
    
    addWindowListener(
        new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
          }
        }
    );
  }
      //Klase za renderiranje date u tabeli


   class DateRenderer extends DefaultTableCellRenderer {
     /**
      * Shows dates as two-digit day, two-digit month and four-digit year; a null value shows empty
      * text. The null-formatter branch falls back to the locale's default date format.
      */
     DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
      public DateRenderer() { }

     public void setValue(Object value) {
       if (formatter==null) {
         formatter = DateFormat.getDateInstance();
         setHorizontalAlignment(SwingConstants.RIGHT);
       }
       setText((value == null) ? "" : formatter.format(value));
       setHorizontalAlignment(SwingConstants.RIGHT);
      }
    }
  
  /**
   * Runs a count query and a row query for the same company, then reads the rows into vectors
   * holding tipnap and naznap. Returns null after printing the error if anything throws.
   */
  public Vector getFileStats() {
      try {
          String sql = "select * from tnap where  poduzece = ?"  ;
          // Sorts by the table's first and second columns.
          sql +=" order by 1,2" ;
          String sql_count = "select count(*) from tnap where  poduzece = ?";
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, w_poduzece);
          ResultSet rs = stmt_read.executeQuery();
          PreparedStatement stmt_count = con.prepareStatement(sql_count);
          stmt_count.setString(1, w_poduzece);
          ResultSet rs1 = stmt_count.executeQuery();
          rs1.next();
          // The loop below stops at this count or when the rows run out, whichever comes first.
          // For example, a count of 3 with 5 rows yields 3 rows, and a count of 5 with 3 rows
          // yields 3.
          wbrojac = rs1.getInt(1);
          rs1.close();
          stmt_count.close();
          Vector results = new Vector();
          Vector red = null;
          int i = 0;
          for (i=0; i<wbrojac; i++ )
          {
              if (!rs.next()) break;
              red = new Vector();
              red.add(rs.getString("tipnap"));
              red.add(rs.getString("naznap"));
              results.add(red);
          }
          rs.close();
          stmt_read.close();
 		  return results;
      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
      return null;
  }
  /**
   * Reloads the rows from the database into _model and installs it on the table.
   */
  public void pomrefresh(){
    String[] par={"", "", "", "", "", "", "" };
    par[0]=w_poduzece;
    par[1]=w_nivo;
    par[2]=w_skladiste;
    par[3]=w_trgovina;
    par[4]=w_godina;
    par[5]=w_status;
    par[6]=w_operater;
    Vector pom=getFileStats();
    _model.setDataVector(pom,vnames);
    // setModel rebuilds the table's columns from the model, dropping the widths and renderer set
    // earlier, so they are applied again below.
    jt.setModel(_model);
    
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(705);
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    
    poruka.setForeground(Color.red);
    poruka.setText("");
}
  public static void main(String[] args) {
    try {
      // Must be called before the frame is created, because the decoration setting applies only to
      // frames made afterwards.
      JFrame.setDefaultLookAndFeelDecorated(true);
      Li01p01  tf = new Li01p01(args);
      tf.setVisible(true);
    } 
    catch(Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
 
  }
}

/*
 * Shows the rows of table k_tprg where poduzece is 9999 as company, program, program name and
 * level. From that list the operator can open separate screens to add, edit, delete, print or
 * search. The constructor takes the session values from args, loads options and a connection
 * through IniXml, fills the table from getFileStats and wires seven buttons. Add, edit, delete,
 * print and search first fill a 14-slot array with the session values, the screen name in slot 6
 * and the operator in slot 10, and open their screen only when Autorizacija.K_Autorizacija accepts
 * it. pomrefresh reruns the query, with sql_where appended, into _model.
 */
package hr.obradex.pos.po10p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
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

public class Po10p01 extends MyJFrame	{
  public  String  w_prghelp      = "Po10p01";
  public  String  helpDirectory  = "";
  public  String  databaseDirectory = "";
  public  String  sNameOfPdf    = "";
  public  String  acrobatpath   = "";
  public  String  pdfDirectory  = "";
  public  String  dbDriver      = "";
  public  String  dbUrl         = "";
  public  String  dbUser        = "";
  public  String  dbPassword    = "";
  public  Connection   con;
  /**
   * Row count from the last count query in getFileStats, also used there as the upper bound on
   * rows read.
   */
  public  int     wbrojac    = 0;
  /**
   * Assigned only near the end of the constructor; the listeners use it only when a button is
   * clicked, after construction has finished.
   */
  protected  JLabel poruka;
  /**
   * These session fields are overwritten from args[0] to args[6] in the constructor, in the order
   * declared here.
   */
  public   String  w_poduzece   = "0";
  public   String  w_nivo       = "0";
  public   String  w_skladiste  = "0";
  public   String  w_trgovina   = "0";
  public   String  w_godina     = "0";
  public   String  w_status     = "0";
  public   String  w_operater   = "";

  /**
   * Self reference so the anonymous listeners can pass this frame to dialogs and child screens.
   */
  Po10p01 f1;
  public String[] titles = {  Fun.Convert("Poduze}e"), "Program", "Naziv programa", "Nivo" };
  JTable jt;
  Vector vnames ;
  /**
   * Empty until the first pomrefresh; the table built in the constructor uses its own model until
   * then.
   */
  DefaultTableModel _model = new  DefaultTableModel();
  /**
   * Concatenated straight after "poduzece = 9999", so a non-empty value must start with a space
   * and a connector such as " and ".
   */
  public String sql_where  = "";
  public String sql_filter = "";
  public Po10p01(String[] args) {
    super.setTitle(  Fun.Convert("Odr`avanje Programa ")  ) ;
    f1 =this;
    setLocation(110,100);  setSize(800,530);
    // args needs at least seven elements; fewer throws ArrayIndexOutOfBoundsException, which main
    // catches and reports as "Error in main".
    w_poduzece  = args[0];   w_nivo     = args[1];   w_skladiste  = args[2];  w_trgovina = args[3];
    w_godina    = args[4];   w_status   = args[5];   w_operater   = args[6];
    try {
      // A failure here is only printed, and construction continues with the option reads below.
      IniXml.IniXml();
    }
    catch ( Exception ep){ep.printStackTrace(); }

    helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
    con = IniXml.getConnection();

    // Close-Window-Listener
    addWindowListener(new WindowAdapter() {
      // The handler does nothing, so the frame's default close operation alone decides what
      // closing does.
      @Override
      public void windowClosing(WindowEvent e) { }
    });

    // Vtable
    Vector stats = getFileStats();
    vnames = new Vector();
    vnames.add(Fun.Convert("Poduze}e")); vnames.add("Program"); vnames.add("Naziv programa"); vnames.add("Nivo");
    jt = new JTable(stats, vnames);
    // With auto resize off, the preferred widths below (790 px in total) are kept, and the scroll
    // pane scrolls sideways when the window is narrower.
    jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds( 75,90,800,800);
    Font pomfont    = new Font("Dialog",Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(150);
    jt.getColumnModel().getColumn(2).setPreferredWidth(450);
    jt.getColumnModel().getColumn(3).setPreferredWidth(90);
    // Right-aligns the company column.
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    namecol.setCellRenderer(renderer);
    JButton JB_dodavanje = new JButton ("Dodavanje");  JB_dodavanje.setMnemonic( KeyEvent.VK_D );
    JButton JB_ispravak  = new JButton  ("Ispravak");    JB_ispravak.setMnemonic( KeyEvent.VK_I );
    JButton JB_brisi     = new JButton  ("Brisanje");       JB_brisi.setMnemonic( KeyEvent.VK_B );
    JButton JB_stampa    = new JButton  (Fun.Convert("[tampa"));        JB_stampa.setMnemonic( KeyEvent.VK_P );
    JButton JB_trazi     = new JButton  (Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic( KeyEvent.VK_T );
    JButton JB_refres    = new JButton  (Fun.Convert("Osvije`i"));JB_refres.setMnemonic( KeyEvent.VK_O );
    JButton JB_help      = new JButton  (Fun.Convert("Pomo}"));   JB_help.setMnemonic( KeyEvent.VK_H );

    JB_dodavanje.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event ) {
        String[] par ={"","","","","","","","","","","","","",""} ;
        par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste; par[3] = w_trgovina; par[4] = w_godina; par[5] = w_status;
        // Slot 6 names the screen being authorized and slot 10 carries the operator.
        par[6] = "Po10p01_1"; par[10] = w_operater;

        if(  Autorizacija.K_Autorizacija(par) ) {
          // Only after the check does slot 6 take the operator; Po10p01_1 receives just this
          // frame, not par.
          par[6] = w_operater;
          try {
            Po10p01_1.main(f1);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch (Exception ep) {ep.printStackTrace(); }
        } else {Fun.ErrDialog (f1, "Niste autorizirani");}
      }
    }); // JB_dodavanje.addActionListener END

    JB_ispravak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event ) {
        // getSelectedRow gives -1 when no row is selected.
        int yk = jt.getSelectedRow();  // row with the cursor on it
        String[] par ={"","","","","","","","","","","","","",""} ;
        par[10] = w_operater;
        par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste; par[3] = w_trgovina; par[4] = w_godina; par[5] = w_status;
        par[6] = "Po10p01_2";
        Fun.MyDebug( "-----poduzece---"+w_poduzece  );

        if( Autorizacija.K_Autorizacija(par)) {
          try {
            // The selection is tested after authorization, so an unauthorized operator gets the
            // dialog whether or not a row is selected.
            if ( yk > -1 )     {
              String[] wparm = { "", "" };
              // Columns 0 and 1 (company and program) identify the row passed to the edit screen.
              wparm[0] = jt.getValueAt(yk, 0).toString();
              wparm[1] = jt.getValueAt(yk, 1).toString();
              Po10p01_2.main(wparm, f1);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } else { poruka.setForeground(Color.red);
              // With no selected row, nothing opens and only this prompt appears.
              poruka.setText( Fun.Convert("Selektiraj program za ispravak") );
            }
          } catch (Exception ep) {ep.printStackTrace(); }
        } else {Fun.ErrDialog (f1, "Niste autorizirani");}
      }
    }); // JB_ispravak.addActionListener END

    // Same flow as edit: authorize with Po10p01_3, then pass the selected company and program with
    // this frame.
    JB_brisi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event ) {
        int yk = jt.getSelectedRow();  // row with the cursor on it
        String[] par ={"","","","","","","","","","","","","",""} ;
        par[10] = w_operater;
        par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste; par[3]  = w_trgovina; par[4] = w_godina; par[5] = w_status;
        par[6] = "Po10p01_3";

        if( Autorizacija.K_Autorizacija(par)) {
          try {
            if ( yk > -1 )     {
              String[] wparm = { "", "" };
              wparm[0] = jt.getValueAt(yk, 0).toString();
              wparm[1] = jt.getValueAt(yk, 1).toString();
              Po10p01_3.main(wparm, f1);
              poruka.setForeground(Color.red);   poruka.setText(Fun.Convert(""));
            } else {
              poruka.setForeground(Color.red);
              poruka.setText( Fun.Convert("Selektiraj program za brisanje") );
            }
          } catch (Exception ep) {ep.printStackTrace(); }
        } else {Fun.ErrDialog (f1, "Niste autorizirani");}
      }
    }); // JB_brisi.addActionListener END

    JB_stampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event ) {
        String[] par ={"","","","","","","","","","","","","",""} ;
        par[10] = w_operater;
        par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste; par[3] = w_trgovina; par[4] = w_godina; par[5] = w_status ;
        par[6] = "Po10p01_4";

        if (Autorizacija.K_Autorizacija(par)) {
          try {
            // The print screen receives the whole authorization array rather than this frame or a
            // selected row.
            Po10p01_4.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch ( Exception ep){ep.printStackTrace(); }
        } else {Fun.ErrDialog (f1, "Niste autorizirani");}
      }
    }); // JB_stampa.addActionListener END

    JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event ) {
        // Reruns the query with the current sql_where and replaces the table contents.
        pomrefresh();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
      }
    }); // JB_refres.addActionListener END

    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event ) {
        // For example, a helpDirectory of "/h" gives "/h/Po10p01.pdf" for Fun.run.
        String[] ppp ={  helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        } catch(Exception e){ e.printStackTrace();}
      }
    }); // JB_help.addActionListener END

    JB_trazi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event ) {
        String[] par ={"","","","","","","","","","","","","",""} ;
        par[10] = w_operater;
        par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste; par[3] = w_trgovina; par[4] = w_godina; par[5] = w_status;
        par[6] = "Po10p01_6";

        if(  Autorizacija.K_Autorizacija(par)) {
          try {
            // The search screen receives both the session array and this frame.
            Po10p01_6.main(par, f1);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch (Exception ep) {ep.printStackTrace(); }
        } else {Fun.ErrDialog (f1, "Niste autorizirani");}
      }
    }); // JB_trazi.addActionListener END

    poruka = new JLabel(" ");  poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // A JPanel uses FlowLayout by default, so the BorderLayout constraints passed to add on these
    // panels are ignored and the components sit in a row.
    JPanel p1 = new  JPanel();                p1.add(poruka,BorderLayout.CENTER);
    JPanel p = new JPanel();
    p.add(JB_dodavanje,BorderLayout.CENTER);      p.add(JB_ispravak,BorderLayout.CENTER); p.add(JB_brisi,BorderLayout.CENTER);
    p.add(JB_stampa,BorderLayout.CENTER);         p.add(JB_trazi,BorderLayout.CENTER);    p.add( JB_refres, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);

    Container contentPane = getContentPane() ;
    // Adding jsp again moves it from CENTER to NORTH, leaving CENTER for the message panel.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1,  BorderLayout.CENTER);
    contentPane.add(p,   BorderLayout.SOUTH);
    Fun.center( this );
  }

  /**
   * Each call takes a connection from IniXml, counts the matching rows, then reads at most that
   * many rows from the ordered query. For example, a count of 3 stops the loop after three rows
   * even if the result set holds more. Each row is a Vector of four strings, and any exception
   * yields null.
   */
  public Vector getFileStats(){
    try {
      con = IniXml.getConnection();
      // "order by 1,2" sorts by the first two columns of k_tprg.
      String sql =	"select * from k_tprg         " +
          "where poduzece = 9999" + sql_where + " order by 1,2  ";
      Fun.MyDebug(sql);
      String sql_count = "select count(*) from k_tprg         where poduzece = 9999" + sql_where ;

      Statement stmt_read   = con.createStatement();
      ResultSet rs          = stmt_read.executeQuery(sql);

      Statement stmt_count   = con.createStatement();
      ResultSet rs1 = stmt_count.executeQuery(sql_count);
      // A count(*) query always returns exactly one row, so next() is called here without a check.
      rs1.next(); wbrojac = rs1.getInt(1);
      rs1.close(); stmt_count.close();

      Vector results        = new Vector();
      Vector red            = null;

      int    i   = 0;      System.out.println( wbrojac );
      // Both conditions bound the loop: it stops at the counted total or at the end of the result
      // set, whichever comes first.
      while ( i < wbrojac && rs.next() ) {
        red = new Vector();
        red.add( rs.getString ( "poduzece" )   );
        red.add( rs.getString ( "prg" )        );
        red.add( rs.getString ( "opis_programa" ) );
        red.add( rs.getString ( "nivo" ) );
        results.add(red); i++;
      }
      rs.close(); stmt_read.close();
      return ( results );
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return  null;
    }
  }

  public void pomrefresh() {
    String[] par ={"","","","","","",""} ;
    par[0]  =w_poduzece;  par[1]  =w_nivo;  par[2]  =w_skladiste;  par[3] =w_trgovina;
    par[4]  =w_godina;    par[5]  =w_status;par[6]  =w_operater;

    Vector pom = getFileStats();
    // setDataVector replaces the rows and, through a structure change, rebuilds the table's
    // columns, which drops the widths and renderer; the lines below set them again.
    _model.setDataVector( pom , vnames );
    // On the first refresh this swaps the constructor's model for _model; later calls set the same
    // model again.
    jt.setModel( _model );
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(150);
    jt.getColumnModel().getColumn(2).setPreferredWidth(450);
    jt.getColumnModel().getColumn(3).setPreferredWidth(90);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    namecol.setCellRenderer(renderer);
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(" "));
  }
  // glavni program
  public static void main( String args[] )
  {
    try {
      // Any exception from construction, including too few args, is printed here and the window is
      // not shown.
      Po10p01 tf = new Po10p01( args);
      tf.setVisible(true);
    } catch( Exception e ) { e.printStackTrace(); System.out.println("Error in main");}
  }
}   // end class Po10p01

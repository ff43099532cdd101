/*
 * Shows, in a window, the collection locations of each partner with the municipality each lies in,
 * and offers buttons to add, edit, delete, print and search them and to open a help PDF. The
 * constructor reads connection settings from IniXml, opens one shared JDBC connection, loads the
 * rows through getFileStats and builds the table and buttons. Each button except refresh and help
 * first builds a parameter array whose slot 6 names the target program and passes it to
 * Autorizacija; only when that returns true is the helper program started. pomrefresh reloads the
 * rows from the same connection, and closing the window closes that connection.
 */
package hr.obradex.fu.fu02p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * <p>Održavanje općina za lokacije partnera</p>
 * 
 */

public class Fu02p15 extends MyJFrame {

  // deklaracije i inicijalizacije
  public String w_prghelp = "Fu02p15";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public Connection con;
  /**
   * Filled by getFileStats with the location count for the company; it caps how many result rows
   * are read.
   */
  public int wbrojac = 0;
  protected JLabel poruka;
  /**
   * Appended straight after the company condition in the read query, so any filter put here must
   * begin with a connective such as " and ".
   */
  public String sql_where = "";
  /**
   * Context values copied from the first seven command-line arguments and forwarded to every
   * helper program in slots 0 to 5 of its parameter array.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  Fu02p15 f1;
  public JTable jt;
  /**
   * Only used from pomrefresh on; the table built in the constructor gets its own model from the
   * JTable constructor.
   */
  public DefaultTableModel _model = new DefaultTableModel();
  public Vector vnames;

  public Fu02p15(String[] args) {
    super.setTitle("Održavanje podataka o općinama za lokacije sa kojih se prikupljaju spremnici za pojedinog partnera");

    f1 = this;

    setLocation(110,100);
    setSize(800,530);

    // The array must hold at least seven entries; a shorter one throws here, leaving construction
    // to main's catch.
    w_poduzece   = args[0];
    w_nivo       = args[1];
    w_skladiste  = args[2];
    w_trgovina   = args[3];
    w_godina     = args[4];
    w_status     = args[5];
    w_operater   = args[6];

    try {

      setDefaultLookAndFeelDecorated(true);

      try {
        IniXml.IniXml();
      } catch (Exception ep) {
        ep.printStackTrace();
      }
      // Each setting falls back to "N/A" when IniXml has no value for it.
      helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver = IniXml.opcije.get("dbDriver","N/A");
      dbUrl = IniXml.opcije.get("dbUrl","N/A");
      dbUser = IniXml.opcije.get("dbUser","N/A");
      dbPassword = IniXml.opcije.get("dbPassword","N/A");
      try {
        String databaseDriverName = dbDriver;
        // If loading the driver or connecting fails, con stays null; getFileStats then fails
        // inside its try block and returns null.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch (Exception  sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e) {
        try {
          // Any exception on close, including a null connection, is swallowed so the window still
          // closes.
          con.close();
        } catch (Exception ex) { ; }
      }
    });

    // Rows are loaded before the table exists, because JTable takes them in its constructor
    // together with the four column names.
    Vector stats = getFileStats(args[0]);
    vnames = new Vector();
    vnames.add(Fun.Convert("[ifra partnera"));
    vnames.add(Fun.Convert("Naziv partnera"));
    vnames.add(Fun.Convert("[ifra op}ine"));
    vnames.add(Fun.Convert("Naziv op}ine "));

    jt = new JTable(stats, vnames);
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);

    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75,90,800,800);
    Font pomfont = new Font("Dialog",Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont);

    // Preferred widths sum to 820 pixels; with auto-resize off, the scroll pane shows a horizontal
    // bar when the window is narrower.
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(360);
    jt.getColumnModel().getColumn(2).setPreferredWidth(100);
    jt.getColumnModel().getColumn(3).setPreferredWidth(260);

    // Column 0 holds the partner code and is right-aligned; pomrefresh repeats this because a new
    // model rebuilds the columns.
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    namecol.setCellRenderer(renderer);

    JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    JButton JB_ispravak  = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);
    JButton JB_brisi = new JButton("Brisanje");
    JB_brisi.setMnemonic(KeyEvent.VK_B);
    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);
    JButton JB_refres= new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_help= new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);

    JB_dodavanje.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event) {
        String	par[] = { "","","","","","","",""};
                  par[0] = w_poduzece;
                  par[1] = w_nivo;
                  par[2] = w_skladiste;
                  par[3] = w_trgovina;
                  par[4] = w_godina;
                  par[5] = w_status;
                  par[6] = "Fu02p15_1";

        // Authorization is checked against the parameter array, with slot 6 naming the program
        // being opened.
        if (Autorizacija.Autorizacija(par)) {
          try {
            // The add program receives this frame as well as the parameters.
            Fu02p15_1.main(par,f1);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch (Exception  ep) { ep.printStackTrace(); }
        } else {
          Fun.ErrDialog(null,"Niste autorizirani!");
        }

       }
    });

    JB_ispravak.addActionListener (new ActionListener(){
      public void actionPerformed(ActionEvent event) {

       // Read before authorization; getSelectedRow gives -1 when no row is selected, which the
       // branch below turns into a message.
       int yk     =  jt.getSelectedRow();

       String	par[] = { "","","","","","","","",""};
                  par[0] = w_poduzece;
                  par[1] = w_nivo;
                  par[2] = w_skladiste;
                  par[3] = w_trgovina;
                  par[4] = w_godina;
                  par[5] = w_status;
                  par[6] = "Fu02p15_2";

        if (Autorizacija.Autorizacija(par)) {
          try {
            if (yk > -1) {
              // Slot 7 carries the partner code from column 0 of the selected row, so the edit
              // program knows which partner to open.
              par[7] = jt.getValueAt(yk,0).toString(); // šifra partnera
              Fu02p15_2.main(par,f1);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }
            else      {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj lokaciju za ispravak"));
            }
          } catch (Exception  ep) { ep.printStackTrace(); }
        } else {
          Fun.ErrDialog(null,"Niste autorizirani!");
        }

      }

    });

    JB_brisi.addActionListener (new ActionListener() {
      public void actionPerformed(ActionEvent event) {

       int yk     =  jt.getSelectedRow();

       // Built like the edit array; slot 6 names the delete program and slot 7 again gets the
       // selected partner code.
       String	par[] = { "","","","","","","","",""};
                  par[0] = w_poduzece;
                  par[1] = w_nivo;
                  par[2] = w_skladiste;
                  par[3] = w_trgovina;
                  par[4] = w_godina;
                  par[5] = w_status;
                  par[6] = "Fu02p15_3";

        if (Autorizacija.Autorizacija(par)) {
          try {
            if (yk > -1) {
              par[7] = jt.getValueAt(yk,0).toString(); // šifra partnera
              Fu02p15_3.main(par,f1);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }
            else      {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj lokaciju za brisanje"));
            }
          } catch (Exception  ep) { ep.printStackTrace(); }
         } else {
          Fun.ErrDialog(null,"Niste autorizirani!");
        }

      }
    });

    JB_stampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        
        // Seven slots, with no row key, since printing does not depend on the selection.
        String	par[] = { "","","","","","",""};
        		par[0] = w_poduzece;
        		par[1] = w_nivo;
        		par[2] = w_skladiste;
        		par[3] = w_trgovina;
        		par[4] = w_godina;
        		par[5] = w_status;
        		par[6] = "Fu02p15_5";
        		
        if (Autorizacija.Autorizacija(par)) { 
          try {
            // The print program is given only the parameters, not this frame.
            Fu02p15_5 myprg = new Fu02p15_5();
                      myprg.main(par);    
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch (Exception  ep) { ep.printStackTrace(); }
        } else {
        	Fun.ErrDialog(null,"Niste autorizirani!");
        }
        
      }
    });

    JB_trazi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        String	par[] = { "","","","","","",""};
        		par[0] = w_poduzece;
        		par[1] = w_nivo;
        		par[2] = w_skladiste;
        		par[3] = w_trgovina;
        		par[4] = w_godina;
        		par[5] = w_status;
        		par[6] = "Fu02p15_4";
        		
        if (Autorizacija.Autorizacija(par)) {
        	try {
        		Fu02p15_4.main(par,f1);
        		poruka.setForeground(Color.red);
        		poruka.setText(Fun.Convert(""));
        	} catch (Exception  ep) { ep.printStackTrace(); }
        } else { // pozvati standardnu metodu
        	  // Unlike the other buttons, a failed authorization here is reported through
        	  // Fun.Greska with this frame, not through an error dialog.
        	  Fun.Greska(f1);
        }
      }
    });
    
    JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        f1.pomrefresh();
      }
    });

    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The help file path is the configured help directory plus the program name, e.g.
        // helpDirectory "/h" gives "/h/Fu02p15.pdf".
        String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception ep) {ep.printStackTrace();}
      }
    });

    // Created last, but the button handlers only touch it when clicked, after construction has
    // finished.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel p1 = new JPanel();
           p1.add(poruka ,BorderLayout.CENTER);

    JPanel p = new JPanel();
           p.add(JB_dodavanje,BorderLayout.CENTER);
           p.add(JB_ispravak ,BorderLayout.CENTER);
           p.add(JB_brisi    ,BorderLayout.CENTER);
           p.add(JB_stampa   ,BorderLayout.CENTER);
           p.add(JB_trazi    ,BorderLayout.CENTER);
           p.add(JB_refres   ,BorderLayout.CENTER);
           p.add(JB_help     ,BorderLayout.CENTER);

    Container contentPane = getContentPane();
              // The same scroll pane added earlier at CENTER goes here to NORTH, leaving CENTER
              // for the message panel and SOUTH for the buttons.
              contentPane.add(jsp ,BorderLayout.NORTH);
              contentPane.add(p1  ,BorderLayout.CENTER);
              contentPane.add(p   ,BorderLayout.SOUTH);

    Fun.center(this);

  }

  /**
   * The parameter shadows the field of the same name; callers pass the company code.
   */
  public Vector getFileStats(String w_poduzece) {
    String sql = "";
    String sql_count = "";
    ResultSet rs1;
    ResultSet rs;
    Statement stmt_read;
    Statement stmt_count;
    try {
    	
      // Left joins keep a location even when its partner or municipality row is missing; order by
      // 1,4 sorts by partner code, then municipality code.
      sql =  "select t1.sifpart ,"
    	     +  "        t2.nazpart1,"
    	     +  "        t2.nazpart2,"
    	     +  "        t1.sifopc  ,"
    	     +  "        t3.nazopc      "
    	     +  " from tlokacija t1 left join tpartner  t2 on"
    	     +  "          t2.poduzece = t1.poduzece and"
    	     +  "          t2.sifpart  = t1.sifpart"
    	     +  "          left join topcine  t3  on"
    	     +  "          t3.sifopc   = t1.sifopc"
    	     +  "     where t1.poduzece = " + w_poduzece + sql_where
    	     +  " order by 1,4";

      // This count ignores sql_where and the joins, counting only the company's location rows.
      sql_count = " select count(*) from tlokacija where poduzece = "+w_poduzece;

      stmt_read = con.createStatement();
      rs = stmt_read.executeQuery(sql);

      stmt_count = con.createStatement();
      rs1 = stmt_count.executeQuery(sql_count);
      rs1.next();
      wbrojac = rs1.getInt(1);
      rs1.close();
      stmt_count.close();

      Vector results = new Vector();
      Vector red = null;
      int i = 0;
      // Rows stop at whichever ends first, the count or the result set; e.g. a count of 3 with 5
      // joined rows yields 3 rows, and a filter returning 2 rows yields 2.
      for(i = 0; i < wbrojac && rs.next(); i++) {
        red = new Vector();
        red.add(Fun.myGetString(rs,"SIFPART"));
        // Both name parts are trimmed and joined with a space, then trimmed again so an empty
        // second part leaves no trailing space: "ABC " and "" give "ABC".
        red.add((Fun.myGetString(rs,"NAZPART1").trim()+" "+Fun.myGetString(rs,"NAZPART2").trim()).trim());
        red.add(Fun.myGetString(rs,"SIFOPC"));
        red.add(Fun.myGetString(rs,"NAZOPC"));
        results.add(red);
      }
      rs.close();
      stmt_read.close();
      return results;
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return null;
  }

  // osvježavanje
  
  public void pomrefresh() {
    // Uses the company code field, which holds the same value the constructor passed from args[0].
    Vector pom = getFileStats(w_poduzece);
    _model.setDataVector(pom,vnames);
    // Installing the model rebuilds the table's columns from it, dropping the widths and renderer,
    // so they are set again below.
    jt.setModel(_model);
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(360);
    jt.getColumnModel().getColumn(2).setPreferredWidth(100);
    jt.getColumnModel().getColumn(3).setPreferredWidth(260);

    TableColumn namecol = jt.getColumnModel().getColumn(0);
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    namecol.setCellRenderer(renderer);

    poruka.setForeground(Color.red);
    // Clears any earlier message, such as the prompt to select a row.
    poruka.setText(Fun.Convert(""));
  }

  // Main metoda
  public static void main(String[] args) {
    try{
      // Any exception thrown by the constructor, such as too few arguments, is caught below and
      // the window is not shown.
      Fu02p15 tf = new Fu02p15(args);
      tf.setVisible(true);
    }
    catch (Exception e){
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}

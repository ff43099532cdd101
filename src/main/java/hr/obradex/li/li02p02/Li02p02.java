/*
 * Shows advance payments per partner for one company and year as a table of sums, paged at most
 * 100 partners at a time. The constructor reads seven start-up values, loads settings through
 * IniXml, opens the JDBC connection and fills the table through getFileStats. The buttons open the
 * entry, print, search and help screens or rebuild the table through pomrefresh. getFileStats
 * builds its query from the shared strings sql_where, sql_filter and sql_order and records the
 * first and last partner code shown, which prethodniPocetak then uses to step one page back.
 */
package hr.obradex.li.li02p02;

import hr.obradex.util.Autorizacija;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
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

// Prikaz fajla Akontacija ---------------------------------------------------------------------------------------| Li02p02.Java

public class Li02p02 extends MyJFrame { 

  // definicija varijbala ----------------------------------------------------------------------------------  

  public String    w_prghelp       = "Li02p02";           // Help 
  public String    helpDirectory   = "";                  // Direktorij za help 
  public String    databaseDirectory = "";                // Direktorij baze podataka 
  public String    sNameOfPdf      = "";                  // Naziv pdf datoteke 
  public String    acrobatpath     = "";                  // Putanja do acroreadera  
  public String    pdfDirectory    = "";                  // Direktorij za pdf file 
  public String    dbDriver        = "";
  public String    dbUrl           = "";
  public String    dbUser          = "";
  public String    dbPassword      = "";

  /**
   * Opened once in the constructor and used by every query; it stays null if the driver or login
   * fails, and the close handler closes it.
   */
  public Connection con; 
  /**
   * Row limit for one screen; getFileStats sets it to 100 before each read.
   */
  public int  wbrojac = 0;

  JLabel     poruka;

  /**
   * Static, so one value is shared by every instance; the Pocetak button clears it and the Nazad
   * button sets it to a lower bound on the partner code, and getFileStats appends it to its where
   * clause.
   */
  public static String sql_where   = "";
  public        String sql_filter  = "";

  /**
   * Appended as-is after "order by"; the Sort button switches it between partner code and partner
   * name.
   */
  public        String sql_order   = "t1.sifpart";

  public        String w_poduzece  = "0";
  public        String w_nivo      = "0"; 
  public        String w_skladiste = "0"; 
  public        String w_trgovina  = "0"; 
  public        String w_godina    = "0";
  public        String w_status    = "0"; 

  public        String w_operater  = "";       // operater koji je usao u program  

  /**
   * Both are set by getFileStats from the rows it shows and are kept unchanged when a read returns
   * no rows.
   */
  public        String w_prvi = "";            // sifra prvog partnera na ekranu 
  public        String w_zadnji = "";          // sifra zadnjeg partnera na ekranu 

  Li02p02 f1;

  JTable jt;
  Vector vnames;
  DefaultTableModel _model = new DefaultTableModel();

   //  konstruktor 

  public Li02p02(String[] args) { 
    
    super.setTitle("Pregled Akontacija"); 

    setSize(800, 560);
    Fun.center(this);

    f1 = this;

    // podaci iz definicije organizacije 

    w_poduzece  =  args[0] ;
    // args must hold at least seven values in this order, or the constructor fails with an index
    // error; the company and year values are later spliced into SQL and parsed as integers.
    w_nivo      =  args[1] ;
    w_skladiste =  args[2] ;
    w_trgovina  =  args[3] ;        
    w_godina    =  args[4] ;
    w_status    =  args[5] ;        
    w_operater  =  args[6] ;
        
    addWindowListener(new WindowAdapter() { 
      public void windowClosing(WindowEvent e) {  
         try {
           con.close(); 
           dispose();
         } catch (Exception e1) {
           e1.printStackTrace();
         }  
      }
    });

    // definicija parametara --------------------------------------------------------- 
    
    // ucitavanje postavki programa
  
     try {
       // Settings have to be loaded before IniXml.opcije is read below; any key that is absent
       // yields "N/A".
       IniXml.IniXml();
     } catch (Exception ep) { ep.printStackTrace(); }

     helpDirectory   = IniXml.opcije.get("helpDirectory"  ,"N/A");  // Direktorij za help
     databaseDirectory = IniXml.opcije.get("databaseDirectory" ,"N/A");  // Direktorij baze podataka
     pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
     acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
     dbDriver        = IniXml.opcije.get("dbDriver","N/A");
     dbUrl           = IniXml.opcije.get("dbUrl","N/A");
     dbUser          = IniXml.opcije.get("dbUser","N/A");
     dbPassword      = IniXml.opcije.get("dbPassword","N/A");


    try { 
      //
      // Load the database driver
      //
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      
      // If loading the driver or connecting fails, the error is only printed and con stays null,
      // so the first read fails inside getFileStats.
      con  = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // definicija tabele ----------------------------------------------------------------------------------

    Vector stats=getFileStats();
 
    // nazivi kolona 

    vnames = new Vector(); 

    vnames.add(Fun.Convert("Partner" )); 
    vnames.add(Fun.Convert("Naziv partnera" )); 
    vnames.add(Fun.Convert("Pla}eno")); 
    vnames.add(Fun.Convert("Pla}eno \n(devizno)")); 
    vnames.add(Fun.Convert("Potro{eno")); 
    vnames.add(Fun.Convert("Ostatak")); 

    // The column titles must stay in the same order as the six values each row of getFileStats
    // holds.
    jt = new JTable(stats, vnames); 
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); 
    jt.setColumnSelectionAllowed(false);

    JScrollPane jsp = new JScrollPane(jt); 
    getContentPane().add(jsp, BorderLayout.CENTER); 
    getContentPane().setBounds(75, 90, 800, 800);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);    
    jt.getTableHeader().setFont(pomfont);

   	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
   	
   	// set header //
   	
	Enumeration enum1 = jt.getColumnModel().getColumns();
	
	// The same header renderer object is set on every column; the title of column 3 contains a
	// line break.
	while (enum1.hasMoreElements()) 
	{
	  ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	}  
  	
	// set width //

    jt.getColumnModel().getColumn(0).setPreferredWidth( 70);
    jt.getColumnModel().getColumn(1).setPreferredWidth(300);
    jt.getColumnModel().getColumn(2).setPreferredWidth(100);
    jt.getColumnModel().getColumn(3).setPreferredWidth(100);
    jt.getColumnModel().getColumn(4).setPreferredWidth(100);
    jt.getColumnModel().getColumn(5).setPreferredWidth(100);

    // align column of objects 

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right); 

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);

    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);

    // definicija gumbiju 

    JButton  JB_nova     = new JButton("Novi");                            JB_nova.setMnemonic(KeyEvent.VK_N); 
    JButton  JB_ispravak = new JButton("Ispravak");                        JB_ispravak.setMnemonic(KeyEvent.VK_I); 
    JButton  JB_stampa   = new JButton(Fun.Convert("[tampa"));                    JB_stampa.setMnemonic(KeyEvent.VK_P); 
    JButton  JB_help     = new JButton(Fun.Convert("Pomo}"));                     JB_help.setMnemonic(KeyEvent.VK_H);
    JButton  JB_pocetak  = new JButton(Fun.Convert("Po~etak"));
    JButton  JB_nazad    = new JButton(Fun.Convert("Nazad"));
    JButton  JB_trazi    = new JButton(Fun.Convert("Tra`i"));
    JButton  JB_sort     = new JButton(Fun.Convert("Sort"));
  
    //  akcija pritiska na gumb "Novi"

    JB_nova.addActionListener(new ActionListener() { 

      public void actionPerformed(ActionEvent event) {

        // par[7] is left empty, which tells Li02p02_1 that no existing partner is being edited.
        String par[] = {"","","","","","","","",""}; 

        par[0] = w_poduzece;             
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina ; 
        par[5] = w_status ; 

        try { 

          par[6] = w_operater; 
          par[7] = "";       // sifra partnera koji se ispravlja
                 
          Li02p02_1 myprg = new Li02p02_1(par, f1);
          myprg.setVisible(true);

          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("")); 
 
         } catch (Exception ep) { ep.printStackTrace(); }
      }
    });

    //  akcija pritiska na gumb "Ispravak"

    JB_ispravak.addActionListener(new ActionListener() { 

      public void actionPerformed(ActionEvent event) { 

        // getSelectedRow gives -1 when no row is selected, which the branch below turns into a
        // message instead of opening the edit screen.
        int yk = jt.getSelectedRow();  // yk je red

        String par[] = {"","","","","","","","",""}; 
      
        par[0] = w_poduzece;             
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina ; 
        par[5] = w_status ; 

        try {
        
          if (yk > -1) { 

            par[6] = w_operater; 
            // Column 0 holds the partner code, and it is passed to Li02p02_1 as the record to
            // edit.
            par[7] = (jt.getValueAt(yk, 0)).toString() ; 

            Li02p02_1 myprg = new Li02p02_1(par, f1);
            myprg.setVisible(true);

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));

          } else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj partnera za ispravak"));
          }
        } catch (Exception ep) { ep.printStackTrace(); }
      }
    });

    // akcija pritiska na gumb "[tampa" 

    JB_stampa.addActionListener(new ActionListener() { 
          
      public void actionPerformed(ActionEvent event) {
                     
        String par[] = {"","","","","","",""};

        par[0] = w_poduzece;             
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina ; 
        par[5] = w_status ;
        // The program name in par[6] is what Autorizacija receives; the print program starts only
        // if that check returns true, and otherwise Fun.Greska is shown.
        par[6] = "Li02p02_5";
                  
        if (Autorizacija.Autorizacija(par)) {
          
          try {

            Li02p02_5.main(par);

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));

          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.Greska(f1);
        }
      }
    });
      
    // akcija pritiska na gumb "Nazad"
       
    JB_nazad.addActionListener(new ActionListener() {
      
      public void actionPerformed(ActionEvent event) {
        
        try { 
          
          // The lower bound comes from prethodniPocetak; if it throws, for example when w_prvi is
          // empty and cannot be parsed, the catch leaves the table and sql_where unchanged.
          sql_where  = " and t1.sifpart >= "+ prethodniPocetak() ;
          pomrefresh();
 
        } catch (Exception e) {
        }
      }
    });

    //  akcija pritiska na gumb "Po~etak"
       
    JB_pocetak.addActionListener(new ActionListener() { 
      
      public void actionPerformed(ActionEvent event) { 
        
        try {
        
          // A blank bound drops the partner code limit, so the next read starts again from the top
          // of the sort order.
          sql_where  = "  ";

          pomrefresh();
 
        } catch (Exception e) { e.printStackTrace(); }
      }
    });

    //  akcija pritiska na gumb "Tra`i"
       
    JB_trazi.addActionListener(new ActionListener() { 
      
      public void actionPerformed(ActionEvent event) { 

        String par[] = {"","","","","","","","",""}; 

        par[0] = w_poduzece;             
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina ; 
        par[5] = w_status ; 
        par[6] = "Li02p02_3";
        
        try {

          // This overwrites the program name set just above, so Li02p02_2 receives the operator
          // code in par[6].
          par[6] = w_operater ;

          Li02p02_2.main(par, f1);

          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
     
        } catch (Exception ep) { ep.printStackTrace(); }
      }
    });
      
    // akcija pritiska na gumb "Sort"

    JB_sort.addActionListener(new ActionListener() { 

      public void actionPerformed(ActionEvent event) {   
    
        try {
           
          poruka.setForeground(Color.green.darker());

          // The test is "> 0", not ">= 0", so it depends on text before "sifpart"; both values
          // used here have a prefix, for example " t1.sifpart" gives 4 and switches the order to
          // name.
          if (sql_order.indexOf("sifpart") > 0) { 
            sql_order = " t2.nazpart1"          ;
            poruka.setText(Fun.Convert("Sort po nazivu")) ;
          } else {
            sql_order = " t1.sifpart"         ;
            poruka.setText(Fun.Convert("Sort po {ifri")) ;
          }

          pomrefresh();

        } catch (Exception e) {
        }

      }
    });

    // akcija pritiska na gumb "Help"

    JB_help.addActionListener(new ActionListener() { 

      public void actionPerformed(ActionEvent event) { 

   	    // The help file is looked up as <helpDirectory>/Li02p02.pdf and the path is passed to
   	    // Fun.run.
   	    String [] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
      
        try {
          Fun.run(ppp);
        } catch (Exception e) {		                                      
          e.printStackTrace();
		}
      }            
    });
    
    // definicija labela 
    
    poruka = new JLabel(" "); 
    poruka.setHorizontalAlignment(JLabel.CENTER); 
    poruka.setForeground(Color.red); 
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    // definicija panela 

    JPanel p1 = new JPanel(); 
    p1.add(poruka,  BorderLayout.CENTER); 

    JPanel p = new JPanel(); 
    p.add(JB_nova     ,BorderLayout.CENTER);
    p.add(JB_ispravak ,BorderLayout.CENTER);
    p.add(JB_stampa   ,BorderLayout.CENTER);
    p.add(JB_help     ,BorderLayout.CENTER);
    p.add(JB_pocetak  ,BorderLayout.CENTER);
    p.add(JB_nazad    ,BorderLayout.CENTER);
    p.add(JB_trazi    ,BorderLayout.CENTER);
    p.add(JB_sort     ,BorderLayout.CENTER);
  
    Container contentPane = getContentPane();  
    // Adding jsp again moves it from CENTER to NORTH, so the message panel can take CENTER and the
    // buttons SOUTH.
    contentPane.add(jsp , BorderLayout.NORTH);
    contentPane.add(p1  , BorderLayout.CENTER);
    contentPane.add(p   , BorderLayout.SOUTH);

    addWindowListener(new WindowAdapter() { 
      
      public void windowClosing(WindowEvent e) { 
     } 
    });

  } // kraj konstruktora 

  /**
   * Formats date cell values with the fixed dd.MM.yyyy pattern and right alignment, and shows a
   * null value as an empty string.
   */
  class DateRenderer extends DefaultTableCellRenderer { 

      DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

      public DateRenderer() { }

      public void setValue(Object value) { 

        // This branch runs only if formatter has been set to null; otherwise the fixed pattern set
        // at construction is kept.
        if (formatter==null) {
          formatter = DateFormat.getDateInstance();
          setHorizontalAlignment(SwingConstants.RIGHT);
        }
        setText((value==null) ? "" : formatter.format(value));
        setHorizontalAlignment(SwingConstants.RIGHT);

      }
  }

  // --------------------------------------------------------------------------------------------- getFileStats funkcija 

  public Vector getFileStats() {

    try { 

      // Sums the four amounts per company, year, partner code and partner name, with coalesce so
      // that a null amount counts as 0; the left join keeps rows whose partner is absent from
      // tpartner, and their name comes back null.
      String  sql  = 
      " select                   " + 
      "        t1.poduzece  ,    " + 
      "        t1.godina    ,    " + 
      "        t1.sifpart   ,    " + 
      "        t2.nazpart1  ,    " + 
      "        sum(coalesce(t1.placeno,0)) as placeno , " + 
      "        sum(coalesce(t1.placdev,0)) as placdev , " + 
      "        sum(coalesce(t1.potros ,0)) as potros  , " + 
      "        sum(coalesce(t1.ostatak,0)) as ostatak   " + 
      " from takonl   t1 left join     " + 
      "        tpartner t2 on          " + 
      "           t2.sifpart  = t1.sifpart   " + 
      "      and  t2.poduzece = t1.poduzece  " +     
      " where t1.poduzece = " + w_poduzece + 
      " and   t1.godina   = " + w_godina + sql_where + sql_filter + 
      " group by 1,2,3,4 " + 
      " order by " + sql_order;

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      int i = 0;

      Vector   results  = new Vector();
      Vector   red      = null;    

      // najvise 100 redova na ekranu
      wbrojac = 100;

      // The query itself has no limit, so reading stops after 100 rows; when paging forward from
      // row 101 onward, the caller must use w_zadnji.
      while (i<wbrojac && rs.next()) { 

        // w_prvi is set only from the first row, and w_zadnji is overwritten on every row, so
        // after the loop it holds the code of the last row shown.
        if (i==0) w_prvi   = rs.getString("sifpart");    
                  w_zadnji = rs.getString("sifpart");    

        red = new Vector();    

        // Every value is read as a string, including the sums, so the table model holds text and
        // the right-aligned renderers only position it.
        red.add(rs.getString("sifpart"));       // 0 
        red.add(rs.getString("nazpart1"));      // 1
        red.add(rs.getString("placeno"));       // 2
        red.add(rs.getString("placdev"));       // 3
        red.add(rs.getString("potros"));        // 4
        red.add(rs.getString("ostatak"));       // 5

        results.add(red);   
        
        i++;
            } // end while 

         
       rs.close();
    stmt_read.close();
   
       return results;

    } catch(Exception sqle) { 
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // On any error the method returns null instead of rows, and the message is printed.
      return null;
    }
  }

  // sifra prvog partnera prethodne stranice 

  private String prethodniPocetak() throws Exception {
    // If no smaller partner code exists, the result stays w_prvi and the Nazad button redraws the
    // current page.
    String pocetak = w_prvi;
    // Uses the same company, year and sql_filter as getFileStats, so the codes it steps through
    // match what the table would show.
    PreparedStatement stmt_read = con.prepareStatement(
      " select distinct t1.sifpart from takonl t1 left join tpartner t2 on " +
      "   t2.sifpart = t1.sifpart and t2.poduzece = t1.poduzece " +
      " where t1.poduzece = ?" +
      " and   t1.godina   = ?" + sql_filter +
      " and   t1.sifpart  < ?" +
      " order by t1.sifpart desc");
    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
    stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
    // sifpart is bound as an integer, so the comparison is numeric; a w_prvi that is blank or
    // non-numeric throws NumberFormatException to the caller.
    stmt_read.setInt(3, Integer.parseInt(w_prvi.trim()));
    ResultSet rs = stmt_read.executeQuery();
    int i = 0;
    // With codes sorted in descending order, the 100th code below w_prvi is the start of the
    // previous page; for example, with w_prvi 250 and every code from 1 to 249 present, the loop
    // ends on 150. With fewer rows it ends on the smallest code.
    while (i < 100 && rs.next()) { pocetak = rs.getString("sifpart"); i++; }
    rs.close();
    stmt_read.close();
    return pocetak.trim();
  }

  // pomrefresh -----------------------------------------------------------------------------------| pomrefresh funkcija 

  public void pomrefresh()
  {     
    String par[] = {"","","","","","",""};
    
    par[0] = w_poduzece;             
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina ; 
    par[5] = w_status ; 
    par[6] = w_operater ;
  
    // Reads with the current sql_where, sql_filter and sql_order, so the buttons set those first
    // and then call this method.
    Vector pom=getFileStats();

    _model.setDataVector(pom,vnames); 
    // Switching the table to a model whose structure has just changed makes JTable rebuild its
    // columns, which is why header renderers, widths and alignments are applied again below.
    jt.setModel(_model) ;

    // set header 

    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      
	// The same steps as in the constructor; they must be kept in step with it, or columns look
	// different after a refresh.
	Enumeration enum1 = jt.getColumnModel().getColumns();
	
	while (enum1.hasMoreElements()) 
	{
	  ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	}  
  	
    // set width 

    jt.getColumnModel().getColumn(0).setPreferredWidth( 70);
    jt.getColumnModel().getColumn(1).setPreferredWidth(300);
    jt.getColumnModel().getColumn(2).setPreferredWidth(100);
    jt.getColumnModel().getColumn(3).setPreferredWidth(100);
    jt.getColumnModel().getColumn(4).setPreferredWidth(100);
    jt.getColumnModel().getColumn(5).setPreferredWidth(100);


    // align column of objects 

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right); 

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left); 

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right); 

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right); 

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right); 

    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right); 

  } //  - kraj pomrefresh funkcije 

  // -------------------------------------------------------------------------| main za samostalno startanje programa 

  public static void main(String args[])  {

    try {
      
      // Running the frame on its own needs the same seven arguments as the constructor.
      Li02p02 tf = new Li02p02(args);
              tf.setVisible(true);
  
     } catch(Exception e) {
             e.printStackTrace();
             System.out.println("Error in main"); 
        }
  }

}  // - program 


// - end

/*
 * Shows the rows of table i_tizfin (columns sifizf and nazfin) for one company, with buttons to
 * add, edit, delete, print, refresh and open help. The constructor reads seven launch arguments,
 * loads path and database settings, opens one JDBC connection in con, and fills the table through
 * getFileStats. Add, edit, delete and print first call Autorizacija with the target program's name
 * in slot 6 of the parameter array, then start that program. Refresh and pomrefresh run
 * getFileStats again and load the rows into _model, and a window listener closes con when the
 * frame closes.
 */
package hr.obradex.in.in03p01;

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

// Prikaz postojecih izvora financiranja
public class In03p01 extends MyJFrame
{
/**
 * Base name of the help PDF; the help button opens helpDirectory/In03p01.pdf.
 */
public String w_prghelp = "In03p01"; 
public  String helpDirectory  = "";        //  help directory
public  String databaseDirectory = "";     //  database uputa 
public  String sNameOfPdf = "";            //  filename sa ekstenzijom 
public  String acrobatpath = "";           //  acrobat   
public  String pdfDirectory = "";          //  pdfdirectory, gdje je primjer
public  String dbDriver = "";
public  String dbUrl = "";
public  String dbUser = "";
public  String dbPassword = "";
public    Connection con;
   /**
    * Row total from the last count query in getFileStats, used there as the upper bound on rows
    * read.
    */
   int wbrojac = 0;
protected JLabel poruka; 
public String sql_where = "";
/**
 * The w_ fields hold launch arguments 0 to 5 and are copied into slots 0 to 5 of every parameter
 * array sent to Autorizacija and to child programs.
 */
public  String w_poduzece = "0";      
public  String w_nivo = "0";      
public  String w_skladiste = "0";      
public  String w_trgovina = "0";      
public  String w_godina = "0";      
public  String w_status = "0";   
public String w_operater = ""; 
/**
 * Set to this frame in the constructor, so the anonymous listeners can pass the frame to child
 * programs.
 */
In03p01 f1 ; 
JTable jt ; 
Vector vnames ;

/**
 * Used from the first refresh on; the initial table uses the model built by the JTable(Vector,
 * Vector) constructor.
 */
DefaultTableModel _model = new DefaultTableModel();

/**
 * Expects at least seven arguments, indices 0 to 6, ending with the operator; fewer throws
 * ArrayIndexOutOfBoundsException out of the constructor, which main catches and prints.
 */
public In03p01 (String args[])
   {
   super.setTitle(Fun.Convert("Odr`avanje izvora financiranja"));
   f1 = this;
   setLocation(110, 100);
  setSize(800, 540);
   w_poduzece = args[0]; 
   w_nivo = args[1]; 
   w_skladiste = args[2]; 
   w_trgovina = args[3]; 
   w_godina = args[4]; 
   w_status = args[5]; 
   w_operater = args[6]; 
   try
     {
     // A failed settings load is only printed; the lookups below still run, each passing "N/A" as
     // the fallback value.
     try {IniXml.IniXml(); }
     catch (Exception ep) { ep.printStackTrace();}
     helpDirectory = IniXml.opcije.get("helpDirectory", "N/A") ;
     databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;
     pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;
     acrobatpath = IniXml.opcije.get("acrobatpath", "N/A") ;
     dbDriver = IniXml.opcije.get("dbDriver", "N/A") ;
     dbUrl = IniXml.opcije.get("dbUrl", "N/A") ;
     dbUser = IniXml.opcije.get("dbUser", "N/A") ;
     dbPassword = IniXml.opcije.get("dbPassword", "N/A") ;

      try
        {
        String databaseDriverName = dbDriver ;
        // Loads the driver class named by the dbDriver setting before DriverManager is asked for a
        // connection.
        Class.forName(databaseDriverName).newInstance();
        // If loading the driver or connecting fails, con stays null and the error is shown.
        // The later getFileStats call then fails inside its own try and returns null.
        con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
        }
     catch (Exception sqle) {sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       Fun.ErrDialog(null, "Nema veze s bazom podataka: " + sqle.getMessage());
        } 	
    	  
     // Closes con when the window is closing; any error, including con being null, is ignored.
     f1.addWindowListener(new WindowAdapter()
        {
        public void windowClosing(WindowEvent e1)
          {
          try { con.close(); } catch (Exception es) {}
          }
       });
     	  
     }
   catch( Exception e )
     {  e.printStackTrace();
        System.out.println( "Error in main" );
        }

   // Replaces the company code with its trimmed form before getFileStats binds it as the query
   // parameter.
   w_poduzece = args[0].trim(); 
   addWindowListener(new WindowAdapter()
        {
        public void windowClosing(WindowEvent e1)
          {
          try { con.close(); } catch (Exception es) {}
          }
       });

   // Rows are loaded before the table exists; each row is a two-element Vector matching the two
   // header names.
   Vector stats = getFileStats();
   vnames = new Vector();
   vnames.add (Fun.Convert("[ifra izvora"));
   vnames.add (Fun.Convert("Naziv izvora "));
   jt = new JTable( stats,vnames );
   // With auto-resize off, the preferred widths 100 and 685 set below are kept, 785 pixels in
   // total inside the 800-wide frame.
   jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
   jt.setColumnSelectionAllowed(false);
   JScrollPane jsp = new JScrollPane(jt);
   getContentPane().add(jsp,BorderLayout.CENTER);
  getContentPane().setBounds(75,90,800,800);  
  Font pomfont = new Font("Dialog",Font.BOLD,15);  
  jt.getTableHeader().setFont(pomfont);
  jt.getColumnModel().getColumn(0).setPreferredWidth(100);
  jt.getColumnModel().getColumn(1).setPreferredWidth(685);
  // Right-aligns column 0, which holds sifizf.
  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
  renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
  TableColumn namecol = jt.getColumnModel().getColumn(0);
  namecol.setCellRenderer(renderer_right);
   
   JButton JB_dodavanje  = new JButton("Dodavanje");
   JB_dodavanje.setMnemonic(KeyEvent.VK_D);
   
   JButton JB_ispravak = new JButton("Ispravak");
   JB_ispravak.setMnemonic(KeyEvent.VK_I);

   JButton JB_brisi = new JButton("Brisanje");
   JB_brisi.setMnemonic(KeyEvent.VK_B);
   
   JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
   JB_stampa.setMnemonic(KeyEvent.VK_P);
   
   JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
   JB_refres.setMnemonic(KeyEvent.VK_O);
   
   JButton JB_help = new JButton(Fun.Convert("Pomo}"));
   JB_help.setMnemonic(KeyEvent.VK_H);
   
   
  
   // Checks rights for In03p01_1, then overwrites slot 6 with the operator before launching, so
   // the child receives the operator and not the program name.
   JB_dodavanje.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent A)
               {
                 String[] par = {"","","","","","",""};
                 par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste; par[3] = w_trgovina;
                 par[4] = w_godina; par[5] = w_status; par[6] = "In03p01_1";
                 // Autorizacija sees the program name in slot 6; a false result shows an error
                 // dialog and nothing is launched.
                 if (Autorizacija.Autorizacija(par))
                    {
                    try
                      {
                      par[6] =  w_operater;
                      In03p01_1.main(par,f1);
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert(""));
                     }
                  catch (Exception ep) { ep.printStackTrace();}
                   }
                  else {Fun.ErrDialog(null, "Niste autorizirani!" );}
                }
                });

   JB_ispravak.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent A)
               {
               // Is -1 when no row is selected, in which case a prompt appears in poruka instead
               // of a launch.
               int yk = jt.getSelectedRow();
                 String[] par = {"","","","","","","",""};
                 par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste; par[3] = w_trgovina;
                 par[4] = w_godina; par[5] = w_status; par[6] = "In03p01_2";
                 if (Autorizacija.Autorizacija(par))
                    {
                    try
                      {
                      if (yk > -1)
                         {
                         // Slot 7 carries the column 0 value of the selected row; for example, a
                         // selected row whose code is "15" sends "15".
                         par[6] =  w_operater; par[7] = jt.getValueAt(yk,0).toString();
                         In03p01_2.main(par,f1);
                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert(""));
                         }
                       else
                         {
                          poruka.setForeground(Color.red);
                          poruka.setText(Fun.Convert("Selektiraj izvor za ispravak"));
                         }
                       }
                  catch (Exception ep) { ep.printStackTrace();}
                   }
                  else {Fun.ErrDialog(null, "Niste autorizirani!" );}
 
                   }
                });


   JB_brisi.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent A)
               {
               int yk = jt.getSelectedRow();
                 // Has ten slots, of which only 0 to 7 are filled; 8 and 9 stay empty strings.
                 String[] par = {"","","","","","","","","",""};
                 par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste; par[3] = w_trgovina;
                 par[4] = w_godina; par[5] = w_status; par[6] = "In03p01_3";
                 if (Autorizacija.Autorizacija(par))
                    {
                    try
                      {
                      if (yk > -1)
                         {
                         par[6] =  w_operater; par[7] = jt.getValueAt(yk,0).toString();
                         In03p01_3.main(par,f1);
                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert(""));
                         }
                       else
                         {
                          poruka.setForeground(Color.red);
                          poruka.setText(Fun.Convert("Selektiraj izvor za brisanje"));
                         }
                       }
                  catch (Exception ep) { ep.printStackTrace();}
                   }
                  else {Fun.ErrDialog(null, "Niste autorizirani!" );}
                   }
                });

   JB_stampa.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent A)
               {       
                 // Print passes the array unchanged, so slot 6 still holds "In03p01_5"; In03p01_5
                 // is started through an instance and gets no frame reference.
                 String[] par = {"","","","","","",""};
                 par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste; par[3] = w_trgovina;
                 par[4] = w_godina; par[5] = w_status; par[6] = "In03p01_5";
                 if (Autorizacija.Autorizacija(par))
                    {
                    try
                      {
                      In03p01_5 myprg = new In03p01_5();
                      myprg.main(par);
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert(""));
                     }
                  catch (Exception ep) { ep.printStackTrace();}
                   }
                  else {Fun.ErrDialog(null, "Niste autorizirani!" );}
                    }
                    });



   JB_refres.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent A)
               {
                 String[] par = {"","","","","","",""};
                 par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste; par[3] = w_trgovina;
                 par[4] = w_godina; par[5] = w_status; par[6] = w_operater;
                 Vector pom = getFileStats();
                 // setDataVector replaces both rows and headers, so the column widths and the
                 // renderer are set again below after setModel.
                 _model.setDataVector(pom, vnames);
                 jt.setModel(_model);
                 jt.getColumnModel().getColumn(0).setPreferredWidth(100);
                 jt.getColumnModel().getColumn(1).setPreferredWidth(685);
                 DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
                 renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
                 TableColumn namecol = jt.getColumnModel().getColumn(0);
                 namecol.setCellRenderer(renderer_right);
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert(""));
                }
                });

   JB_help.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent A)
               {
                 // A one-element argument array holding the help PDF path built from
                 // helpDirectory.
                 String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                 try { Fun.run(ppp); }
                 catch (Exception e) { e.printStackTrace(); }
                }
                });

   // Status line; after an action is started its text is set from an empty string, and edit or
   // delete without a selection puts a prompt here.
   poruka = new JLabel(" ");
   poruka.setHorizontalAlignment(JLabel.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
   JPanel p1 = new JPanel();
   p1.add(poruka,BorderLayout.CENTER);

   JPanel p = new JPanel();
   p.add(JB_dodavanje,BorderLayout.CENTER);
   p.add(JB_ispravak,BorderLayout.CENTER);
   p.add(JB_brisi,BorderLayout.CENTER);
   p.add(JB_stampa,BorderLayout.CENTER);
   p.add(JB_refres,BorderLayout.CENTER);
   p.add(JB_help,BorderLayout.CENTER);

   Container contentPane = getContentPane();
   // Adding jsp again moves it from CENTER to NORTH, which leaves CENTER for the status panel and
   // SOUTH for the button row.
   contentPane.add(jsp,BorderLayout.NORTH);
   contentPane.add(p1,BorderLayout.CENTER);
   contentPane.add(p,BorderLayout.SOUTH);
   Fun.center(this);
   }

/**
 * Counts the company's rows first, then reads at most that many rows, ordered by code and then
 * name, each as [sifizf, nazfin] via Fun.myGetString. For example, a count of 3 gives three row
 * Vectors, and a count of 0 gives an empty Vector. Any failure, including con being null, prints
 * the error and returns null.
 */
public Vector getFileStats()
   {
   try
     {
     String sql = "select  sifizf, nazfin from i_tizfin where  poduzece = ? order by 1,2";
     String sql_count = "select count(*) from i_tizfin where  poduzece = ?";
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setString(1, w_poduzece);
     ResultSet rs = stmt_read.executeQuery();
     PreparedStatement stmt_count = con.prepareStatement(sql_count);
     stmt_count.setString(1, w_poduzece);
     ResultSet rs1 = stmt_count.executeQuery();
     // A count(*) query returns a single row, so next() is called once without checking its
     // result.
     rs1.next();
     wbrojac = rs1.getInt(1);
     rs1.close();
     stmt_count.close();
     Vector results = new Vector();
     Vector red = null;
     int i = 0;
     // The loop stops at whichever comes first: the counted total or the end of the result set.
     for (i = 0; i < wbrojac && rs.next(); i++)
        {
        red = new Vector();
        red.add(Fun.myGetString(rs, "sifizf"));
        red.add(Fun.myGetString(rs, "nazfin"));
        results.add(red);
        }
     rs.close();
     stmt_read.close();
     return results;
     }
   catch (Exception sqle) {sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return null;
     }
   }

/**
 * Public counterpart of the refresh button: it reloads rows into _model, reapplies the widths and
 * the right alignment of column 0, and clears poruka.
 */
public void pomrefresh()
   {
   String[] par = {"","","","","","",""};
   par[0] = w_poduzece; par[1] = w_nivo; par[2] = w_skladiste; par[3] = w_trgovina;
   par[4] = w_godina; par[5] = w_status; par[6] = w_operater;
   Vector pom = getFileStats();
   _model.setDataVector(pom, vnames);
   jt.setModel(_model);
   jt.getColumnModel().getColumn(0).setPreferredWidth(100);
   jt.getColumnModel().getColumn(1).setPreferredWidth(685);
   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
   renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
   TableColumn namecol = jt.getColumnModel().getColumn(0);
   namecol.setCellRenderer(renderer_right);
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert(""));
   }

/**
 * Entry point: builds the frame from args and shows it; exceptions from the constructor are
 * printed along with "Error in main".
 */
public static void main(String args[])
   {
   try
     {
     In03p01 tf = new In03p01(args);
     tf.setVisible(true);
     }
   catch( Exception e )
     {  e.printStackTrace();
        System.out.println( "Error in main" );
        }
   }
}

/*
 * Shows the rows of the database table tprg that belong to one poduzece value in a Swing table,
 * with buttons that open the add, edit, delete, print and search screens Mp01p01_1 to Mp01p01_6.
 * The constructor copies the session values from the command line and loads settings through
 * IniXml. It then opens one JDBC Connection, kept in con and closed when the window closes.
 * getFileStats reads the rows into Vectors, and pomrefresh runs it again and swaps the result into
 * _model. Before any screen opens, Autorizacija is asked about that screen's name. The status
 * label poruka shows short messages after each action.
 */
package hr.obradex.mpvp.mp01p01;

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

//=============================================================================
//Odr`avanje programa
//=============================================================================
public class Mp01p01 extends MyJFrame
{

    //------------------------------------------------------
    // vars
    //------------------------------------------------------
    public String w_prghelp ="Mp01p01";
    
    // directory u kojem se nalaze Help dokumenti (*.pdf)
    public String helpDirectory = "";
    
    // directory u kojem se nalaze ISAM datoteke (npr.: *.dat)
    public String databaseDirectory = "";
    
    // directory u kojem se nalaze generirani pdf izvjestaji (*.pdf)
    public String pdfDirectory = "";
    
    // ime pdf report-a (izlza)
    public String sNameOfPdf = "";
    
    // Acrobat Reader (Program za otvaranje PDF dokumenata)
    public String acrobatpath = "";
    
    // Jdbc driver
    public String dbDriver = "";
    
    // DB url
    public String dbUrl = "";
    
    // DB username
    public String dbUser = "";
    
    // DB password
    public String dbPassword = "";
    
    // connection
    public Connection con;

    /**
     * Row count from the last count query in getFileStats; it also caps how many rows that method
     * reads.
     */
    public int wbrojac=0;
    protected JLabel poruka;
    /**
     * Session values; the "0" defaults are always overwritten from args in the constructor.
     */
    public String w_poduzece="0";
    public String w_nivo="0";
    public String w_skladiste="0";
    public String w_trgovina="0";
    public String w_godina="0";  
    public String w_status="0";    
    public String w_operater="";      
    /**
     * Self reference so the anonymous listeners can pass this frame to dialogs and child screens.
     */
    Mp01p01 f1;
    public String[] titles = { Fun.Convert("Poduze}e"),"Program", "Naziv programa","Nivo" };
    
       //declare JTable for displaying the Sql query results     
    JTable jt;
    /**
     * Column headers built once in the constructor and reused by pomrefresh, so the headers stay
     * the same after a refresh.
     */
    Vector vnames;
    /**
     * Starts empty; the first table gets its own model from the JTable constructor, and jt only
     * switches to _model on the first pomrefresh.
     */
    DefaultTableModel _model=new DefaultTableModel();
    /**
     * Appended as it stands after "poduzece = ?" in both queries, so it must be empty or start
     * with a connective such as " and ..."; empty keeps every row of the current poduzece.
     */
    public String sql_where = "";
    public String sql_filter = "";
//------------------------------------------------------
// main
//-------------------------------------------------------

 public static void main(String[] args){
    // The constructor reads args[0] to args[6], so fewer than seven arguments throw here and only
    // the error is printed.
    try{   
     Mp01p01 tf = new Mp01p01(args);
     tf.setVisible(true);  
    }
    catch (Exception e){
       e.printStackTrace(); 
       System.out.println("Error in main");
   }    
 }

//------------------------------------------------------
     
public Mp01p01(String[] args){
     // initializing dialog
   super.setTitle(Fun.Convert("Odr`avanje Programa"));
   f1 = this;
   setLocation(110,100);
   setSize(800,530);
   
   // Argument order is fixed: poduzece, nivo, skladiste, trgovina, godina, status, operater; the
   // first six are copied in the same order into par for Autorizacija.
   w_poduzece= args[0];
   w_nivo= args[1];
   w_skladiste= args[2];
   w_trgovina= args[3]; 
   w_godina= args[4];
   w_status= args[5];
   w_operater= args[6];
   
   // read data from props
   try {
        // Fills IniXml.opcije, which is read right below; a failure is only printed, so the reads
        // then fall back to their defaults.
        IniXml.IniXml();
   }
   catch (Exception ep){
        ep.printStackTrace();
   }
   
   // load props data
   helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
   // Any missing key yields "N/A"; for example, an absent helpDirectory makes the help button open
   // "N/A/Mp01p01.pdf".
   databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
   pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
   acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
   
   // sql connection - app start
   dbDriver = IniXml.opcije.get("dbDriver", "N/A");
   // These four values feed DriverManager.getConnection below; a "N/A" value makes the driver load
   // or connect fail and land in the catch.
   dbUrl = IniXml.opcije.get("dbUrl", "N/A");
   dbUser = IniXml.opcije.get("dbUser", "N/A");
   dbPassword = IniXml.opcije.get("dbPassword", "N/A");     
   
   //-------JDBC
	try{
		// Load the configured jdbc driver
        String databaseDriverName = dbDriver;
        // Loads the driver class by its configured name so DriverManager can find it for the URL.
        Class.forName ( databaseDriverName ).newInstance();

		// Get a database connection
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	}
	catch ( Exception sqle ) 
    {
		// On failure con stays unset and the user gets an error dialog; getFileStats then fails
		// inside its own try.
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		Fun.ErrDialog(f1,"Nema veze s bazom podataka");
    }
   //-------JDBC-------  
   
  addWindowListener(new WindowAdapter () 
  { public void windowClosing ( WindowEvent e)
        {
            // close connection
            try {
                // Any exception here, including an unset con, is swallowed so the window can still
                // close.
                con.close();    
            } catch (Exception e1) {
            }
        }
   });
    
    // The first read must come after the connection step because getFileStats uses con.
    Vector stats = getFileStats();

    vnames = new Vector();
    vnames.add(Fun.Convert("Poduze}e"));
    vnames.add("Program");
    vnames.add("Naziv programa");
    vnames.add("Nivo");
                                         

    //Create a new JTable and insert Vector source and String columns headers.
    jt = new JTable(stats, vnames);   
    // With auto resize off, the preferred widths below hold exactly and a horizontal scrollbar
    // appears if the window is narrower.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
   
    // Set scrollbars and attach the JTable to the corresponding ScrollPane
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add( jsp, BorderLayout.CENTER );
    getContentPane().setBounds(75,90,800,800);

    //set larger font
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    //set column width
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    // Widths 100+100+500+90 give 790 pixels for the 800-pixel window; pomrefresh repeats them
    // because setModel rebuilds the columns.
    jt.getColumnModel().getColumn(1).setPreferredWidth(100);
    jt.getColumnModel().getColumn(2).setPreferredWidth(500);
    jt.getColumnModel().getColumn(3).setPreferredWidth(90);

    //right-align the first column
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    // Right-aligns only column 0; pomrefresh sets this again because a new column model drops the
    // renderer.
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(JLabel.RIGHT);
    namecol.setCellRenderer(renderer); 
    
    // Each button gets an Alt mnemonic: D, I, B, P, T, O and H.
    JButton JB_dodavanje = new JButton("Dodavanje");  
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);
    JButton JB_brisi = new JButton("Brisanje");
    JB_brisi.setMnemonic(KeyEvent.VK_B);
    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);
    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);


    JB_dodavanje.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent event) 
      {
        // Seven slots: 0 to 5 carry the session values and slot 6 names the screen whose
        // permission Autorizacija checks.
        String[] par={"","","","","","",""};
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;          
        par[4]=w_godina;   
        par[5]=w_status;
        par[6]="Mp01p01_1";
         
        // The screen opens only on true; otherwise an error dialog is shown.
        if (Autorizacija.Autorizacija(par))
        {
            try{
            // Passes this frame so the add screen has its parent; the status line is then cleared.
            Mp01p01_1.main(f1);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
            } catch (Exception ep){ep.printStackTrace();}
        }
        else
        {
        Fun.ErrDialog(f1,"Niste autorizirani");    
        }
      }
     });

    JB_ispravak.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent event) 
      { 
       // -1 when no row is selected; the selection is tested only after authorization, so an
       // unauthorized user sees the dialog even with no row selected.
       int yk=jt.getSelectedRow();
       String[] par={"","","","","","",""};
       par[0]=w_poduzece;
       par[1]=w_nivo;
       par[2]=w_skladiste;
       par[3]=w_trgovina;          
       par[4]=w_godina; 
       par[5]=w_status;
       par[6]="Mp01p01_2";     
           
       if (Autorizacija.Autorizacija(par))
        {
          try{
          if(yk > -1)
           {
           String[] wparm={"",""};
           // The key of the chosen row is columns 0 and 1 as shown; a null cell makes toString
           // throw, which the catch below prints.
           wparm[0]=jt.getValueAt(yk,0).toString();// poduzece
           wparm[1]=jt.getValueAt(yk,1).toString();// program
           
           Mp01p01_2.main(wparm,f1);
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert(""));
          }
          else
          {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Selektiraj program za ispravak"));
          }

         } catch (Exception ep){ep.printStackTrace();}
        }
       else
        {
        Fun.ErrDialog(f1,"Niste autorizirani"); 
        }
      }
     });
     
    JB_brisi.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent event) 
      {
       int yk=jt.getSelectedRow();
       String[] par={"","","","","","",""};
       par[0]=w_poduzece;
       par[1]=w_nivo;
       par[2]=w_skladiste;
       par[3]=w_trgovina;          
       par[4]=w_godina;
       par[5]=w_status;
       par[6]="Mp01p01_3";      
           
       if (Autorizacija.Autorizacija(par))
        {
          try{
          if(yk > -1)
           {
           String[] wparm={"",""};
           // The same two-column key as for editing identifies the row handed to the delete
           // screen.
           wparm[0]=jt.getValueAt(yk,0).toString();// poduzece
           wparm[1]=jt.getValueAt(yk,1).toString();// program
        
           Mp01p01_3.main(wparm,f1);
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert(""));
          }
          else
          {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Selektiraj program za brisanje"));
          }
         } catch (Exception ep){ep.printStackTrace();}
       }
       else
          {
            Fun.ErrDialog(f1,"Niste autorizirani"); 
          }
      }
     });
     
    JB_stampa.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent event) 
      { 
        String[] par={"","","","","","",""};
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;          
        par[4]=w_godina; 
        par[5]=w_status; 
        par[6]="Mp01p01_4";
        
        if (Autorizacija.Autorizacija(par))
         {
          try{
          // Printing gets the whole par array, screen name included, rather than a row key.
          Mp01p01_4.main(par);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("")); 
         } catch (Exception ep){ep.printStackTrace();}
        }
        else
        {
        Fun.ErrDialog(f1,"Niste autorizirani");
        } 
      }
     });  
     
   JB_refres.addActionListener(new ActionListener()
   { public void actionPerformed(ActionEvent event) 
      { 
       // Reads the rows again from the database with the current sql_where.
       pomrefresh();
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert(" "));
      }
     });
     
   JB_help.addActionListener(new ActionListener()
   { public void actionPerformed(ActionEvent event) 
      {
        // The path is helpDirectory + "/" + w_prghelp + ".pdf", for example
        // "<helpDirectory>/Mp01p01.pdf", passed to Fun.run.
        String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
        try { Fun.run(ppp); }
        catch (Exception e) { e.printStackTrace();}
                          
      } 
      });
     
   JB_trazi.addActionListener(new ActionListener()
   { public void actionPerformed(ActionEvent event) 
      {
        String[] par={"","","","","","",""};
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;          
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Mp01p01_6";
        
        if (Autorizacija.Autorizacija(par))
        {
            try{
            // The search screen gets par and this frame.
            Mp01p01_6.main(par,f1);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("")); 
            } catch (Exception ep){ep.printStackTrace();}
        }
        else
        {
        Fun.ErrDialog(f1,"Niste autorizirani");
        }    
      } 
      });

    
       //Create the labels 
        poruka = new JLabel(" ");
        // Created here, after the listeners, but before any listener can fire, since the window is
        // not yet shown.
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel p1 = new JPanel();
        p1.add(poruka,"Center");
       
        JPanel p = new JPanel();
        p.add(JB_dodavanje,"Center");
        p.add(JB_ispravak,"Center");
        p.add(JB_brisi,"Center");
        p.add(JB_stampa,"Center");
        p.add(JB_trazi,"Center");
        p.add(JB_refres,"Center");
        p.add(JB_help,"Center");

            //add panel & label to JFrame
        Container contentPane = getContentPane();
        // Adding jsp again moves it from the CENTER slot to NORTH, so the message panel p1 takes
        // CENTER and the buttons take SOUTH.
        contentPane.add(jsp,BorderLayout.NORTH);
        contentPane.add(p1, BorderLayout.CENTER);
        contentPane.add(p, BorderLayout.SOUTH);

      addWindowListener(new WindowAdapter () {
        public void windowClosing (WindowEvent e) {
        }
      });
    
    // Centers the window, overriding the location set at the start of the constructor.
    Fun.center(this);
 }
   
// procedures
public Vector getFileStats()
   { try
      {
       String sql,sql_count;
       // Only the first four columns are read below; "order by 1,2" sorts by those first two
       // columns, the same two used as the row key.
       sql="select * from tprg         where poduzece = ?"+sql_where+" order by 1,2  ";
       // Uses the same filter as the read query, so wbrojac matches the number of rows it returns.
       sql_count="select count(*) from tprg         where poduzece = ?"+sql_where;
       //object for reading from database
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece);
       //fetch from database
       ResultSet rs = stmt_read.executeQuery();
       //object for counting
       PreparedStatement stmt_count = con.prepareStatement(sql_count);
       stmt_count.setString(1, w_poduzece);
       ResultSet rs1 = stmt_count.executeQuery();
       rs1.next();
       // For example, a count of 3 lets the loop add at most 3 rows; it also stops early when
       // rs.next() returns false.
       wbrojac=rs1.getInt(1);
       rs1.close();
       stmt_count.close();
       Vector results = new Vector();
       Vector red = null;
       int i=0;
       for(i=0; i<wbrojac && rs.next();i++)
       {
        red = new Vector();
        // Columns 1 to 4 are read as strings to match the four headers in vnames.
        red.add(rs.getString(1));
        red.add(rs.getString(2));
        red.add(rs.getString(3));
        red.add(rs.getString(4));

        results.add(red);
       }
       rs.close();
       stmt_read.close();
       return results;
      } catch(Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              // On any error the stack trace and message are printed and null is returned instead
              // of a Vector.
              return null;
      }
  }

/**
 * Reloads the rows into _model and sets up the table columns again.
 */
public void pomrefresh()
   {
    String[] par={"","","","","","",""};
    par[0]=w_poduzece;
    par[1]=w_nivo;
    par[2]=w_skladiste;
    par[3]=w_trgovina;          
    par[4]=w_godina; 
    par[5]=w_status; 
    par[6]=w_operater;
    
    Vector pom = getFileStats();
    // setDataVector replaces both rows and headers; setModel then makes jt rebuild its columns, so
    // the widths and the renderer below must be set again.
    _model.setDataVector(pom,vnames);
    jt.setModel(_model);
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(100);
    jt.getColumnModel().getColumn(2).setPreferredWidth(500);
    jt.getColumnModel().getColumn(3).setPreferredWidth(90);

    //right-align the first column
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(JLabel.RIGHT);
    namecol.setCellRenderer(renderer);
    
    // Clears the status message once the new rows are shown.
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(" "));
  }
  
}

/*
 * Shows one company's rows for one year from tinosa in a Swing table, and offers buttons for
 * editing, deleting, printing and refreshing them. The constructor takes seven launch arguments,
 * reads settings through IniXml, opens one JDBC connection and fills the table from getFileStats.
 * That connection is shared by every later query and is closed when the window closes. Each action
 * button first sends the six context values plus a program key in slot 6 to Autorizacija. On
 * success it puts the operator into slot 6, adds the selected row's values and opens the matching
 * child program.
 */
package hr.obradex.os.os05p02;

import hr.obradex.os.os05p03.Os05p03_4;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Child windows and dialogs get this frame through f1, and pomrefresh is public so other code can
 * reload the table.
 */
public class Os05p02 extends MyJFrame {

public String                w_prghelp    = "Os05p02";
public String                helpDirectory    = "";
public String                databaseDirectory= "";
public String                sNameOfPdf       = "";
public String                acrobatpath      = "";
public String                pdfDirectory     = "";
public String    dbDriver = "";
public String        dbUrl = "";
public String                dbUser = "";
public String                dbPassword = "";
public Connection con;
int          wbrojac = 0;
JLabel poruka;
String     sql_where="";
String p_poduzece="0";
String p_nivo="0";
String p_skladiste="0";
String p_trgovina="0";
String p_godina="0";
String p_status="0";
String p_operater="";
public int w_konto8       = 0 ; 
/**
 * Holds this frame so the anonymous listeners, where this is the listener itself, can pass it as a
 * parent.
 */
Os05p02 f1; 
JTable jt;
Vector vnames;

/**
 * Used only by pomrefresh. The first table builds its own model from the constructor's vectors and
 * switches to this one on the first refresh.
 */
DefaultTableModel   _model    = new DefaultTableModel();

  public Os05p02(String[] args)
  {
    super.setTitle("Inventura OSA");
    setSize   (795 , 530);
    Fun.center(this);
    f1 = this ;
    // args needs at least seven elements, or an ArrayIndexOutOfBoundsException ends construction
    // and is caught in main. Slots 0 to 5 give the context sent to every child program, and slot 6
    // gives the operator.
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];

//                   Os05p02 Initialization
     try 
    {	
    	// A failure here is only printed, and construction goes on with whatever the option
    	// lookups return.
    	IniXml.IniXml(); 
    } catch ( Exception ep ) { ep.printStackTrace();}

	  // A missing key yields the text "N/A", so a missing helpDirectory gives a help path starting
	  // with "N/A/".
	  helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
	  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	  pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	  acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
	  dbDriver          = IniXml.opcije.get("dbDriver","N/A"); 
	  dbUrl             = IniXml.opcije.get("dbUrl","N/A");
	  dbUser            = IniXml.opcije.get("dbUser","N/A"); 
	  dbPassword        = IniXml.opcije.get("dbPassword","N/A"); 
    try 
    {
        String databaseDriverName = dbDriver;
        // Loads the driver class named in the settings. If loading or connecting fails, the error
        // is printed and con stays null, so the later query fails inside getFileStats.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch ( Exception sqle )  {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );}

    addWindowListener(new WindowAdapter()    {
             public void windowClosing(WindowEvent e)
                    {
    	// Closing the window releases the shared connection, and any error while closing is
    	// ignored.
    	try {	con.close();	} catch (Exception e1) {}
                    }
    	});

     // Must run after the connection is opened, because getFileStats reads from con.
     Vector stats = getFileStats();
//      table column names
    vnames = new Vector();
    vnames.add(Fun.Convert("Datum"));   // 0
    vnames.add(Fun.Convert("Šifra"));            // 1
    vnames.add(Fun.Convert("Naziv osnovnog sredstva"));    // 2
    vnames.add(Fun.Convert("Rj"));            // 3
    vnames.add(Fun.Convert("Naziv rj"));  // 4
    vnames.add(Fun.Convert("Komada"));            // 5

    //      JTable
    jt = new JTable(stats,vnames);
    // Turning off auto-resize keeps the preferred widths below, about 780 pixels in total for a
    // 795-pixel frame, and lets the scroll pane scroll sideways.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);

//      The Panel
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75,90,800,800);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
     jt.getTableHeader().setFont(pomfont);
     jt.getColumnModel().getColumn(0).setPreferredWidth(100);   
     jt.getColumnModel().getColumn(1).setPreferredWidth(100);   
     jt.getColumnModel().getColumn(2).setPreferredWidth(215);   
     jt.getColumnModel().getColumn(3).setPreferredWidth(50);    
     jt.getColumnModel().getColumn(4).setPreferredWidth(215);   
     jt.getColumnModel().getColumn(5).setPreferredWidth(100);   

	  // The date and the numeric columns (code, unit, pieces) are right-aligned, and the two name
	  // columns are left-aligned.
	  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	  DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	  renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_left);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_left);
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);

    JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    JButton JB_ispravak  = new JButton("Unos/Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_I);
    JButton JB_brisi  = new JButton("Brisanje");
    JB_brisi.setMnemonic(KeyEvent.VK_B);
    JButton JB_stampa = new JButton(Fun.Convert("Štampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_trazi = new JButton(Fun.Convert("Traži"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);
    JButton JB_refres = new JButton(Fun.Convert("Osvježi"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_help = new JButton(Fun.Convert("Pomoć"));
    JB_help.setMnemonic(KeyEvent.VK_H);
//   ***********************************  D o d a v a n j e  *****************************************************************
JB_dodavanje.addActionListener(new ActionListener() 
    {  public void actionPerformed(ActionEvent event) 
      { 
      // Slot 6 first carries this screen's program key for the authorization check.
      String[] par={"","","","","","","",""};
      par[0] = p_poduzece;
      par[1] = p_nivo;
      par[2] = p_skladiste;
      par[3] = p_trgovina;
      par[4] = p_godina;
      par[5] = p_status;
      par[6] = "Os05p02_1";

            if (   Autorizacija.Autorizacija(par))
           {
	        try 
	        {
            par[6] = p_operater;
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
	        } catch ( Exception ep ) { ep.printStackTrace();}
          }
          else
          {
             Greska();
          }
      }
     });
//   ***********************************  P r o m j e n a  *******************************************************************
JB_ispravak.addActionListener(new ActionListener() 
    {  public void actionPerformed(ActionEvent event) 
      { 
      String[] par={"","","","","","","","","","",""};
      par[0] = p_poduzece;
      par[1] = p_nivo;
      par[2] = p_skladiste;
      par[3] = p_trgovina;
      par[4] = p_godina;
      par[5] = p_status;
      par[6] = "Os05p02_2";

      // The selection is read before the authorization call, so it reflects the row chosen when
      // the button was pressed.
      int    yk  = jt.getSelectedRow();
            if (   Autorizacija.Autorizacija(par))
           {
	        try 
	        {
            par[6] = p_operater;
            if (yk > -1)
            {  
              // Column 0 holds the date already turned into dd-mm-yyyy by getFileStats, and column
              // 1 holds an Integer. Both are passed on as trimmed strings.
              par[7] = jt.getValueAt(yk, 0).toString().trim();// datum
              par[8] = jt.getValueAt(yk, 1).toString().trim();// šifra
              // The selection is cleared before the child opens, so a later click with no new
              // selection takes the no-selection path.
              jt.clearSelection();
              Os05p02_2.main(par,f1);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }
            else                
            //  RowSelection ima -1, nema selekcije
            {
             par[7] = "";  
             // With no selection, the child gets the first row's date when the table has rows, or
             // an empty date when it has none, and always an empty code.
             if (jt.getModel().getRowCount() > 0) par[7] = jt.getValueAt(0, 0).toString().trim();// datum
             par[8] = "";  
               
            Os05p02_2.main(par,f1);
            }
	        } catch ( Exception ep ) { ep.printStackTrace();}
          }
          else
          {
             Greska();
          }
      }
     });
//   ***********************************  B r i s a n j e  *******************************************************************
    JB_brisi.addActionListener(new ActionListener() 
    {  public void actionPerformed(ActionEvent event) 
      { 
      // -1 means no row is selected, and deletion then only shows a message.
      int    yk  = jt.getSelectedRow();
      String[] par={"","","","","","","","","",""};
      par[0] = p_poduzece;
      par[1] = p_nivo;
      par[2] = p_skladiste;
      par[3] = p_trgovina;
      par[4] = p_godina;
      par[5] = p_status;
      par[6] = "Os05p02_3";
            if (   Autorizacija.Autorizacija(par))
           {
	        try 
	        {
            if (yk > -1)
            { 
              par[6] = p_operater;
              // Date and code of the selected row identify the record that Os05p02_3 receives.
              // This frame is passed along as f1.
              par[7] = jt.getValueAt(yk, 0).toString().trim();// datum
              par[8] = jt.getValueAt(yk, 1).toString().trim();// šifra
              Os05p02_3.main(par,f1);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }
            else
            {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
            }
	        } catch ( Exception ep ) { ep.printStackTrace();}
          }
          else
          {
             Greska();
          }
      }
     });
//   ***********************************  Š t a m p a  *******************************************************************
    JB_stampa.addActionListener(new ActionListener()
    {  public void actionPerformed(ActionEvent event)
      {
     String[] par={"","","","","","","","","",""};
      par[0] = p_poduzece;
      par[1] = p_nivo;
      par[2] = p_skladiste;
      par[3] = p_trgovina;
      par[4] = p_godina;
      par[5] = p_status;
      // Printing is authorized under this key, not under this screen's own key.
      par[6] = "Os02p01_5";

        if (   Autorizacija.Autorizacija(par))
        {
        try
        {
          par[6] = p_operater;
          // The current filter text goes to the print program in slot 7.
          par[7] = sql_where;
          Os05p03_4.main(par);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        } catch ( Exception ep ) { ep.printStackTrace();}
      }
      else
      {
         Greska();
      }
      }
     });
//   *********************************** T r a ž i  *******************************************************************
    JB_trazi.addActionListener(new ActionListener()
    {  public void actionPerformed(ActionEvent event)
      {
      String[] par={"","","","","","",""};
      par[0] = p_poduzece;
      par[1] = p_nivo;
      par[2] = p_skladiste;
      par[3] = p_trgovina;
      par[4] = p_godina;
      par[5] = p_status;
      par[6] = "Os02p01_4";
        if (   Autorizacija.Autorizacija(par))
        {
        try
        {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        } catch ( Exception ep ) { ep.printStackTrace();}
      }
      else
      {
         Greska();
      }
      
      }
     });
//   ***********************************  O s v j e ž i  *******************************************************************
JB_refres.addActionListener(new ActionListener() 
    {  public void actionPerformed(ActionEvent event) 
      {
       pomrefresh();
      }
     });
//   ***********************************  P o m o ć  ***********************************************
JB_help.addActionListener(new ActionListener()
    {  public void actionPerformed(ActionEvent event)
      {
   // The help file is the PDF named after w_prghelp inside the configured help directory, opened
   // through Fun.run.
   String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
        try 
        {
          Fun.run(ppp);
        } catch ( Exception e ) { e.printStackTrace();}
      }
     });
            
  // The listeners above use poruka, which is safe because they only run after the constructor has
  // finished and assigned it.
  poruka = new JLabel(" ");
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  JPanel p1     = new JPanel();
  p1.add(poruka,   BorderLayout.CENTER);
  JPanel p   = new JPanel();
  p.add( JB_ispravak, BorderLayout.CENTER);
  p.add( JB_brisi, BorderLayout.CENTER);
  p.add( JB_stampa, BorderLayout.CENTER);
  p.add( JB_trazi, BorderLayout.CENTER);
  p.add( JB_refres, BorderLayout.CENTER);
  p.add( JB_help, BorderLayout.CENTER);
  Container contentPane = getContentPane();
      // Adding the scroll pane again moves it from CENTER to NORTH, because a component has only
      // one parent. The message panel then takes CENTER and the buttons take SOUTH.
      contentPane.add(jsp, BorderLayout.NORTH);
      contentPane.add(p1, BorderLayout.CENTER);
      contentPane.add(p, BorderLayout.SOUTH);
}

/**
 * Returns one inner Vector per row in column order: date string, code, name, unit, unit name and
 * piece count. On any error it prints the error and returns null, and DefaultTableModel treats a
 * null row vector as empty, so a failed query shows an empty table.
 */
public Vector getFileStats()
{
try {
        // Inner joins mean a tinosa row appears only if its code exists in tosa and its unit
        // exists in torgjed at level 50 for the same company. The company parameter is bound three
        // times and the year once.
        String sql ="select t1.datinv "+
                    ",        t1.sifosa "+
                    ",        t2.nazosa "+
                    ",        t1.rj     "+
                    ",        t3.nazorgj"+
                    ",        t1.brkom   "+
                    "   from tinosa t1, tosa t2 , torgjed t3 "+
                    "   where t1.poduzece = ? "+
                    "    and t1.godina   = ? "+
                    "    and t2.poduzece = ? "+
                    "    and t2.sifosa   =  t1.sifosa"+
                    "    and t3.poduzece = ? "+
                    "    and t3.nivoorg  =  50 "+
                    "    and t3.siforgj  =  t1.rj "+
                    "  order by t1.datinv,t1.sifosa,t1.rj";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        stmt_read.setString(2, p_godina);
        stmt_read.setString(3, p_poduzece);
        stmt_read.setString(4, p_poduzece);
        ResultSet      rs            = stmt_read.executeQuery();

        Vector  results = new Vector(); // Vector will contain the results
        Vector  red     = null;       // Vector will contain one row of data
          while( rs.next() )
          {
               red     = new Vector();
	       try 
	       {
 		  String ddd   = rs.getString("datinv");
		  // A value like yyyy-mm-dd is split by position into day (index 8 on), month (5 to 7) and
		  // year (0 to 4), then joined as dd-mm-yyyy.
		  String dday  = ddd.substring(8);
		  String dmonth= ddd.substring(5,7);
		  String dyear = ddd.substring(0,4);
		  String novi_datum = dday + "-" + dmonth + "-" + dyear;
		  red.add(novi_datum);
		}
	       catch ( Exception sqlf )
	       {
		// A null or too-short date throws inside the try block and is shown as ten spaces, the
		// width of a formatted date.
		red.add("          ");
		}

               // getInt returns 0 for SQL NULL, so missing codes, units or counts appear as 0.
               red.add(new Integer(rs.getInt("sifosa")));
               red.add(rs.getString("nazosa"));
               red.add(new Integer(rs.getInt("rj")));
               red.add(rs.getString("nazorgj"));
               red.add(new Integer(rs.getInt("brkom")));
               results.add( red );
          }
          rs.close();
          stmt_read.close();
          return results;
          } catch ( Exception sqle )  {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
              return null;
          }
}
//*****************************************************************************************
public void pomrefresh()
{ 
      String[] par={"","","","","","",""};
      par[0] = p_poduzece;
      par[1] = p_nivo;
      par[2] = p_skladiste;
      par[3] = p_trgovina;
      par[4] = p_godina;
      par[5] = p_status;
      par[6] = p_operater;

    Vector pom= getFileStats();

    // setDataVector replaces the rows, which also gives an empty table on null. The column names
    // from vnames are set again.
    _model.setDataVector(pom, vnames);
    jt.setModel(_model);
    // setModel rebuilds the table columns from the model, which drops the widths and renderers set
    // earlier. They are set again here in the same way as in the constructor.
    jt.getColumnModel().getColumn(0).setPreferredWidth(100);   
    jt.getColumnModel().getColumn(1).setPreferredWidth(100);   
    jt.getColumnModel().getColumn(2).setPreferredWidth(215);   
    jt.getColumnModel().getColumn(3).setPreferredWidth(50);    
    jt.getColumnModel().getColumn(4).setPreferredWidth(215);   
    jt.getColumnModel().getColumn(5).setPreferredWidth(100);   

	  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	  DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	  renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_left);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_left);
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);

}


 private void Greska()
 {
  // Shown whenever Autorizacija rejects a button's program key.
  Fun.ErrDialog(f1,Fun.Convert("Niste autorizirani da\npristupite programu."));
 }


  public static void main(String[] args) 
  {
    try
    { 
      // This static JFrame setting only affects frames created after it is called, so it must come
      // before the constructor.
      setDefaultLookAndFeelDecorated(true);
      Os05p02 tf = new Os05p02(args);
      tf.setVisible(true);
    } catch(Exception e) { e.printStackTrace();
                           System.out.println("Error in main"); }
  }
}

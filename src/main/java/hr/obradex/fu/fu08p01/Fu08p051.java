/*
 * Opens a JDBC connection from IniXml settings and runs one grouped query at construction time.
 * The query counts tracun rows with redbr 1 per place for the given company, organisational unit
 * and year, and the counts are shown in a three-column table. The Štampa button checks
 * Autorizacija with the program name in slot 6, then reuses the same array with the operator and
 * year to construct Fu08p051_1. Izlaz dispatches windowClosingEvent, set by main, whose listener
 * closes the connection.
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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class Fu08p051  extends MyJFrame
{
  String w_prghelp=  "Fu08p051";
  
  String helpDirectory      = "";
  String databaseDirectory  = "";  
  String sNameOfPdf         = "";  
  String acrobatpath        = "";  
  String pdfDirectory       = "";  

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

  Connection con;
  
  /**
   * Row count from the first pass over the result set, used as the bound of the filling loop.
   */
  int wbrojac = 0  ;
  JLabel 	poruka ;
  String 	sql_where = "";
  
  String  w_poduzece= "0"        ,
          w_nivo    = "0"        ,
          w_skladiste  = "0"     ,
          w_trgovina= "0"        ,
          w_godina  = "0"        ,
          w_status  = "0"        ,
          w_operater = ""        ;
  /**
   * Parsed from args[8] and bound as the third query parameter.
   */
  int     w_za_godinu = 0;

  WindowEvent windowClosingEvent;

  Fu08p051 f1 ;
  JTable jt ;
  /**
   * Column headers, shared by the constructor's table and by pomrefresh.
   */
  Vector vnames ;

  /**
   * The constructor's JTable builds its own model from the vectors, so jt uses _model only after
   * pomrefresh.
   */
  DefaultTableModel _model = new DefaultTableModel();

  public Fu08p051(String[] args)
  {
    // args must hold at least nine elements, and args[8] must parse as an int, or construction
    // throws.
    super.setTitle("Pregled obrada za "+ args[8] +". godinu");
    
	f1 = this ;
    setLocation( 110, 100 );
    setSize( 800, 530 ); 
    
    w_poduzece = args[0];
    w_nivo     = args[1];
    w_skladiste= args[2];
    w_trgovina = args[3];
    w_godina   = args[4];
    w_status   = args[5];
    w_operater = args[6];
    w_za_godinu= Integer.parseInt( args[8] );
    
    setDefaultLookAndFeelDecorated(true);

  
  try
    {
      IniXml.IniXml();   
    }
        catch (Exception ep)
          {
            ep.printStackTrace();
          }
  
    helpDirectory     = IniXml.opcije.get( "helpDirectory"    , "N/A") ;
    databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A") ;
    pdfDirectory      = IniXml.opcije.get( "pdfDirectory"     , "N/A") ;
    acrobatpath       = IniXml.opcije.get( "acrobatpath"      , "N/A") ; 
    dbDriver          = IniXml.opcije.get( "dbDriver"         , "N/A") ;
    dbUrl             = IniXml.opcije.get( "dbUrl"            , "N/A") ;
    dbUser            = IniXml.opcije.get( "dbUser"           , "N/A") ;
    dbPassword        = IniXml.opcije.get( "dbPassword"       , "N/A") ;

    try
    {
      String databaseDriverName = dbDriver;
         
      // Any failure loading the driver or connecting is only printed, which leaves con null.
      Class.forName(databaseDriverName).newInstance();

      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

	// Closes the connection when the window closes and ignores any exception from close.
	addWindowListener
    		(
    			new WindowAdapter()
    			{
    				public void windowClosing(WindowEvent e) 
    				{
                      try 
                      { 
                    	con.close() ;  
                      } 
                      catch( Exception exc ) 
                      {
                      }
    				}
    			}
    		) ;
	
    // The query runs here, before the window is shown, so the table opens already filled.
    Vector stats = getFileStats();
    vnames = new Vector();
    vnames.add  ( Fun.Convert ( "PTT broj" ) ) ;
    vnames.add  ( Fun.Convert ( "Naziv mjesta" ) ) ;
    vnames.add  ( Fun.Convert ( "Broj pošiljaka" ) ) ;
    // Each row vector from getFileStats holds three values, matching the three headers.
    jt = new JTable(stats, vnames);
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75,90,800,800);
    // Must run after jt exists, since it reads columns 0 to 2 from its column model.
    set_table_property();

    JButton JB_stampa = new JButton( Fun.Convert("[tampa") );
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_cancel = new JButton( Fun.Convert("Izlaz") );
    JB_cancel.setMnemonic(KeyEvent.VK_O);
    JButton JB_help = new JButton( Fun.Convert("Pomo}") );
	JB_help.setMnemonic(KeyEvent.VK_H);

    JB_stampa.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent event) 
      {
        // Slot 6 first carries the program name for the authorization check and is then
        // overwritten with the operator.
        String[] par = {"","","","","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Fu08p051_1";

        if (Autorizacija.Autorizacija(par))
        {
		  try
		  {
            par[6] = w_operater;
            // The year travels as text in slot 7.
            par[7] = ""+w_za_godinu;

            Fu08p051_1 myprg = new Fu08p051_1(par);
            try 
 		    {
		      myprg.wait(100);
		    } 
		    catch(Exception e) {}  

            poruka.setForeground(Color.red)   ;
            poruka.setText(Fun.Convert(""));
		  }
          catch( Exception ep )
          {
            ep.printStackTrace();
          }
        }
        else
        {
          Fun.ErrDialog(f1,"Niste autorizirani") ;
        }
      }
    });
    JB_cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        f1.dispatchEvent(windowClosingEvent);
      }
    });
    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
        try {
          Fun.run(ppp);
        } catch( Exception e ) {
          e.printStackTrace();
        }

      }
    });

    // Created after the listeners, which is fine, because they read poruka only when clicked,
    // after the constructor has finished.
    poruka  =  new JLabel(" ");
    poruka.setHorizontalAlignment(JTextField.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );

    JPanel p1 = new JPanel();
    // A JPanel's default FlowLayout places the components left to right in the order they are
    // added.
    p1.add(poruka,BorderLayout.CENTER) ;

    JPanel p = new JPanel();
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_cancel, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);

    Container contentPane = getContentPane();
    // Adding jsp again moves it from CENTER to NORTH, because a component can sit in one place in
    // a container.
    contentPane.add(jsp,BorderLayout.NORTH);
    contentPane.add(p1,BorderLayout.CENTER);
    contentPane.add(p,BorderLayout.SOUTH);

    addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e){
      }
    });
    Fun.center(this);
  }

  /**
   * Shows a cell value as dd.MM.yyyy text, right-aligned, and shows null as an empty string.
   */
  class DateRenderer extends DefaultTableCellRenderer
  {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() { super(); }

    public void setValue(Object value)
    {
      if (formatter==null)
      {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(JLabel.RIGHT);  
      }
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(JLabel.RIGHT);  
    }
  }
  /**
   * Makes two passes: it counts the rows first, rewinds, then builds one vector per row holding
   * code, place name and count. It returns null if anything throws.
   */
  private Vector getFileStats()
  {
    PreparedStatement st = null;
    ResultSet rs = null;
		
    try
    {
		// Links tracun to tpartner by company and partner code, and tpartner to tmjesto by place
		// code. Groups by place and sorts by count, highest first, then by name, so two places
		// with 5 each appear in alphabetical order.
		String strsql = 
									" select t2.sifmje  ,   "+
                                  	"        t3.nazmje  ,   "+
									"        count(*)       "+
									" from tracun   t1 ,    "+
									"      tpartner t2 ,    "+
									"      tmjesto  t3      "+
									" where t1.poduzece = ?                   and "+
									"       t1.oj       = ?                   and "+
									"       t1.godina   = ?                   and "+
									"       t1.redbr    =    1                and "+
									"       t1.poduzece = t2.poduzece         and "+
									"       t1.sifpart  = t2.sifpart          and "+
									"       t2.sifmje   = t3.sifmje               "+
									"  group by t2.sifmje, t3.nazmje              "+
									" order by 3 desc, 2                      ";
									
      wbrojac = 0;

	  // The scroll-insensitive type lets beforeFirst rewind after the counting pass.
	  st = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY) ;
      st.setString(1, w_poduzece);
      st.setString(2, w_trgovina);
      st.setInt(3, w_za_godinu);
      rs = st.executeQuery();

      while( rs.next() )
      {
        wbrojac++; 
      }
      rs.beforeFirst();


      Vector results = new Vector();
      Vector red = null;
      int i=0;
	  String pttbroj ="";
	  String nazmje = "";
	  int brojac = 0;

      // Stops early if fewer rows come back than were counted.
      for (i=0; i<wbrojac; i++)
      {
        if (rs.next() == false)
        break;
		
		pttbroj 	= Fun.myGetString  ( rs , 1 ) ;
		nazmje  	= Fun.myGetString  ( rs , 2 ) ;
		brojac		= Fun.myGetInt     ( rs , 3 ) ;

        // For code "9999", compared after trimming, the place name is shown as "Inozemstvo", while
        // the code itself stays as stored.
        if (pttbroj.trim().compareTo("9999") == 0)
		{
		  nazmje = "Inozemstvo";
        }
        
        red = new Vector();
        red.add(pttbroj);
        red.add(nazmje);
        red.add( brojac );

        results.add(red);
      }

      rs.close();
      st.close();
      return results;
    } 
    catch(Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    } 
    finally 
    {
      // Closes both objects again and swallows any exception, so a failing query still releases
      // them.
      try 
      { 
    	  rs.close() ;  
      } 
      catch( Exception exc ) 
      {
      }
      try 
      { 
    	  st.close() ;  
      } 
      catch( Exception exc ) 
      {
      }
    }

  }

   /**
    * Runs the query again and loads the new rows into _model under the same headers.
    */
   public void pomrefresh() 
   {
     Vector refresh = getFileStats();
     _model.setDataVector(refresh, vnames);
     set_table_property();
     jt.setModel(_model);
   }
     
  /**
   * Sets a bold 15-point Dialog header, widths 100/200/100 and centre/left/centre alignment. It
   * also switches to AUTO_RESIZE_ALL_COLUMNS, replacing the AUTO_RESIZE_OFF set earlier.
   */
  private void set_table_property() 
  {  
	Font pomfont1 = new Font("Dialog",Font.BOLD,15);
    JTableHeader te1 = jt.getTableHeader();
    te1.setFont(pomfont1);

    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
    jt.getColumnModel().getColumn(1).setPreferredWidth(200);
    jt.getColumnModel().getColumn(2).setPreferredWidth(100);
	        
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT)               ;

	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT)                 ;
			
	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER)             ;

    TableColumn namecol =  null;

    namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_center);

    namecol = jt.getColumnModel().getColumn(1);
    namecol.setCellRenderer(renderer_left);

    namecol = jt.getColumnModel().getColumn(2);
    namecol.setCellRenderer(renderer_center);

    jt.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS) ;
    jt.setColumnSelectionAllowed(false);

  }

  public static void main(String[] args)
  {
    try
	{
      Fu08p051 tf = new Fu08p051(args);
      // Must be set before Izlaz is used, since that button dispatches it.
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

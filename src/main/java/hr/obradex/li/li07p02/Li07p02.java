/*
 * Shows the tipnap and naznap columns of table tnap for one poduzece in a two-column JTable, with
 * buttons that hand the selected row on to the Li07p02_1, Li07p02_2, Li07p02_3 and Li07p02_5
 * programs. main must run first: it copies the context from its arguments into the static p_
 * fields, reads settings through IniXml, opens the shared connection con, and only then builds the
 * frame, whose constructor queries through con. Add, edit, delete and print each pass the context
 * to Autorizacija.Autorizacija first and call Fun.Greska when it returns false. pomrefresh re-runs
 * the same query and swaps the result into the static table jt.
 */
package hr.obradex.li.li07p02;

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

public class Li07p02 extends MyJFrame
{
  /**
   * Serves both as the base name of the help PDF and, with a suffix "_1", "_2", "_3", "_5" or
   * "_6", as the value in par[6] that each button hands to Autorizacija.
   */
  public static String   w_prghelp       = "Li07p02";
  public static String   helpDirectory   = "";
  public static String   databaseDirectory   = "";
  public static String   sNameOfPdf      = "";
  public static String   acrobatpath     = "";
  public static String   pdfDirectory    = "";
  public static String   dbDriver        = "";
  public static String   dbUrl           = "";
  public static String   dbUser          = "";
  public static String   dbPassword      = "";
  /**
   * One connection shared by every method; main opens it, getFileStats reads through it and the
   * window-closing listeners close it.
   */
  public static Connection  con;
  /**
   * Row count from the count query, used as an upper bound on the loop in getFileStats.
   */
  public static int        wbrojac = 0;
  /**
   * Static so that pomrefresh and every button handler can reach it; a handler that succeeds sets
   * it to Fun.Convert("").
   */
  protected static JLabel poruka;
  public static String sql_where = "";
  /**
   * Context taken from main's args[0] to args[5]; every handler copies these six, in this order,
   * into par[0] to par[5].
   */
  public static String p_poduzece = "0";
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";
  JFrame f1;

  /**
   * Formats a cell value as day.month.year and aligns it right.
   */
  static class DateRenderer extends DefaultTableCellRenderer
  {
    DateFormat formatter = new SimpleDateFormat( "dd.MM.yyyy" );
    public DateRenderer() { super(); }
    public void setValue( Object value )
    {
      // The formatter is set where it is declared, so this fallback to the locale default format
      // runs only if it has been set to null.
      if ( formatter == null )
      {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      // A null cell shows as empty text instead of being passed to format.
      setText( ( value == null ) ? "" : formatter.format( value ) );
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }

  /**
   * Static so that pomrefresh can rebuild the table with the same header names.
   */
  static JTable jt;
  static Vector vnames;

  /**
   * The arguments matter here only through getFileStats, which uses args[0] as the poduzece.
   */
  public Li07p02( String[] args )
  {
    super.setTitle( "Održavanje vrsta plaćanja" );
    setSize( 600, 530 );
    Fun.center(this);
    addWindowListener(new WindowAdapter()
    {  // Ovo služi za korektno zatvaranje aplikacije (da se zatvori i prozor i konekcija)
      public void windowClosing(WindowEvent e)
      {
        try
        {
          con.close(); // zatvara konekciju na bazu
        }
        catch( Exception sqle )
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }      }
    });
    // Needs con to be open already, which main arranges before it constructs the frame.
    Vector stats = getFileStats(args);
    vnames = new Vector();
    vnames.add(Fun.Convert("Šifra"));
    vnames.add(Fun.Convert("Naziv vrste pla}anja"));
    // Each element of stats is a two-element Vector (tipnap, naznap), matching the two header
    // names.
    jt = new JTable(stats, vnames);
    // With auto-resize off the widths of 80 and 505 below stay as set; together they take 585 of
    // the 600-pixel window.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp,BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 800, 800);
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    // pomrefresh repeats these widths and the renderer, because setModel rebuilds the columns and
    // drops them.
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(505);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    JButton JB_dodavanje = new JButton("Dodavanje");  JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    JButton JB_ispravak  = new JButton("Ispravak");   JB_ispravak.setMnemonic(KeyEvent.VK_I);
    JButton JB_brisi     = new JButton("Brisanje");    JB_brisi.setMnemonic(KeyEvent.VK_B);
    JButton JB_stampa    = new JButton(Fun.Convert("[tampa"));     JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_trazi     = new JButton(Fun.Convert("Tra`i"));      JB_trazi.setMnemonic(KeyEvent.VK_T);
    JButton JB_refres    = new JButton(Fun.Convert("Osvije`i"));   JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_help      = new JButton(Fun.Convert("Pomo}"));      JB_help.setMnemonic(KeyEvent.VK_H);

    JB_dodavanje.addActionListener(new ActionListener()
    {
      public void actionPerformed( ActionEvent event )
      {
          // par[6] first carries the permission key w_prghelp+"_1" for Autorizacija and is then
          // overwritten with the operator before par goes on. Adding needs no row, so seven slots
          // are enough.
          String[] par = {"","","","","","",""};
          par[0]  = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5]  = p_status;
          par[6] = w_prghelp+"_1";
    	  if(Autorizacija.Autorizacija(par))
    	  try
          {
        	par[6] = p_operater;
            Li07p02_1.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch(Exception ep) { ep.printStackTrace(); }
      	  else
      	  {
    		  Fun.Greska(f1);
      	  }
      }
    });

    JB_ispravak.addActionListener(new ActionListener()
    {
      public void actionPerformed( ActionEvent event )
      { int yk = jt.getSelectedRow();
        String[] par = {"","","","","","","","",""};
        par[0]  = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5]  = p_status;
        par[6] = w_prghelp+"_2";
	    // Authorisation is checked before the selection, so a refused user gets Fun.Greska even
	    // when no row is selected.
	    if(Autorizacija.Autorizacija(par))
		try
        { if(yk > -1)
          {
            par[6] = p_operater;
            // Column 0 holds tipnap, so selecting a row that shows code 3 sends "3" in par[7].
            par[7] = jt.getValueAt(yk, 0).toString();
    	    Li07p02_2.main(par);
    	    poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
          else
          {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj Šifru za ispravak"));
          }
        } catch(Exception ep) { ep.printStackTrace(); }
	    else
	    {
		  Fun.Greska(f1);
	    }
      }
    });

    JB_brisi.addActionListener(new ActionListener()
    {
      public void actionPerformed( ActionEvent event )
      { int yk = jt.getSelectedRow();
        String[] par = {"","","","","","","","","",""};
        par[0]  = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5]  = p_status;
        par[6] = w_prghelp+"_3";
	    if(Autorizacija.Autorizacija(par))
        try
        { if(yk > -1)
          {
            par[6] = p_operater;
            par[7] = jt.getValueAt(yk, 0).toString();
    	    // Deleting passes the same layout as editing: context, then the operator, then the
    	    // selected code.
    	    Li07p02_3.main(par);
    	    poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          }
          else
          {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj Šifru za brisanje"));
          }
        } catch(Exception ep) { ep.printStackTrace(); }
	    else
	    {
		  Fun.Greska(f1);
	    }
      }
    });

    JB_stampa.addActionListener(new ActionListener()
    {
      public void actionPerformed( ActionEvent event )
      {
        String[] par = {"","","","","","","","","",""};
        par[0]  = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5]  = p_status;
        par[6] = w_prghelp+"_5";

	    if(Autorizacija.Autorizacija(par))
  	      try
          { par[6] = p_operater;

            // Printing needs no selection, so par[7] stays empty.
            Li07p02_5 myprg = new Li07p02_5();
            myprg.main(par);

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch(Exception ep) { ep.printStackTrace(); }
          else
          {
    		    Fun.Greska(f1);
          }
      }
    });

    JB_trazi.addActionListener(new ActionListener()
    {
      public void actionPerformed( ActionEvent event )
      { String[] par = {"","","","","","",""};
        par[0]  = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5]  = p_status;
        par[6] = w_prghelp+"_6";
        if(Autorizacija.Autorizacija(par))
          try
          {
            poruka.setForeground(Color.red);

            poruka.setText(Fun.Convert(""));
          } catch(Exception ep) { ep.printStackTrace(); }
          else
          {
    		    Fun.Greska(f1);
          }
      }
    });

    JB_refres.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent event )
      {
        // Reads the rows from the database again, so changes made by the called programs appear in
        // the table.
        pomrefresh();
      }
    });

    JB_help.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent event )
      {
    	String[] ppp = new String[1];
    	// The help path is helpDirectory, a slash and "Li07p02.pdf"; for example helpDirectory
    	// "/opt/help" gives "/opt/help/Li07p02.pdf", passed to Fun.run as a one-element array.
    	ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
        try {Fun.run(ppp);} catch (Exception e){ e.printStackTrace(); }
      }
    });

    // A single space gives the label a text height before the first message is set.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // A JPanel uses FlowLayout by default, which ignores the BorderLayout constraint, so the
    // buttons sit in a row in the order they are added.
    JPanel p1 = new JPanel();        p1.add(poruka, BorderLayout.CENTER);
    JPanel p = new JPanel();
    p.add(JB_dodavanje, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_brisi, BorderLayout.CENTER);
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_trazi, BorderLayout.CENTER);
    p.add(JB_refres, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);

    Container contentPane = this.getContentPane();
    // Adding jsp again moves it from CENTER to NORTH, because a component can be in only one
    // place; CENTER then holds the message panel.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
      }
    });
  }

  /**
   * Only args[0], trimmed, is read, as the poduzece for both queries. The count query runs first
   * and bounds the read loop. The result is a Vector of two-element row Vectors; on any exception
   * the error is printed, shown in a dialog and null is returned.
   */
  public static Vector getFileStats(String[] args)
  {
    try
    {
      // poduzece is selected and sorted on but never read; ordering by columns 1 and 2 sorts rows
      // by tipnap within the company.
      String sql = "select t1.poduzece      ,        t1.tipnap   ,        t1.naznap      from tnap t1  where t1.poduzece = ? order by 1,2";
      String sql_count = "select count(*)  from tnap t1  where t1.poduzece = ?";
      PreparedStatement  stmt_read   = con.prepareStatement(sql); stmt_read.setString(1, args[0].trim()); ResultSet rs = stmt_read.executeQuery();
      PreparedStatement  stmt_count  = con.prepareStatement(sql_count); stmt_count.setString(1, args[0].trim()); ResultSet rs1 = stmt_count.executeQuery();
      // count(*) without grouping always returns exactly one row, so next() is not checked.
      rs1.next(); wbrojac = rs1.getInt(1);  rs1.close(); stmt_count.close();
      Vector results = new Vector();
      Vector red = null;
      int i = 0;
      // The loop stops at whichever comes first, the count or the end of the rows; with a count of
      // 5 it reads at most 5 rows.
      for(i=0; i < wbrojac && rs.next(); i++)
      {
        red = new java.util.Vector();
        red.add(rs.getString("tipnap"));
        red.add(rs.getString("naznap"));
        results.add(red);
      }
	  rs.close();  stmt_read.close();
	  return results;
    }
    catch( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      Fun.ErrDialog(null, Fun.Convert("Gre{ka kod ~itanja podataka: ") + sqle.getMessage());
      return null;
    }   
  }

  /**
   * One model shared by every refresh; after the first refresh jt shows this model instead of the
   * one the constructor built.
   */
  static DefaultTableModel _model;
  static
  {
    _model = new DefaultTableModel();
  }

  /**
   * Only par[0], the poduzece, affects the query; the other slots just keep the usual layout.
   */
  public static void pomrefresh()
  {
    String[] par = {"","","","","","",""};
    par[0]  = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5]  = p_status;
    par[6] = p_operater;

    Vector pom = getFileStats(par);

    // setDataVector replaces both the rows and the column names, so widths and the renderer must
    // be set again.
    _model.setDataVector(pom,vnames);
    jt.setModel(_model);
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(505);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));
  }

    /**
     * Needs at least seven arguments in the fixed order poduzece, nivo, skladiste, trgovina,
     * godina, status, operator; fewer throws before the inner try.
     */
    public static void main(  String[] args )
	{ p_poduzece = args[0];
      p_nivo     = args[1];
      p_skladiste= args[2];
      p_trgovina = args[3];
      p_godina   = args[4];
      p_status   = args[5];
      p_operater = args[6];
      try
      {
        setDefaultLookAndFeelDecorated(true);
        // Get parameters for program   
        try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
        helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver        = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
        dbUser          = IniXml.opcije.get("dbUser", "N/A");
        dbPassword      = IniXml.opcije.get("dbPassword", "N/A");  
        try
        {
          String databaseDriverName = dbDriver;
          // Loading the driver class by the name in dbDriver lets DriverManager find a driver for
          // dbUrl.
          Class.forName( databaseDriverName ).newInstance();
          // A connection failure is printed and shown to the user, and con stays null. The
          // constructor then fails in getFileStats, and closing the window throws a
          // NullPointerException, which is caught and printed.
          con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
        }
        catch( Exception sqle )
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          Fun.ErrDialog(null, Fun.Convert("Gre{ka kod spajanja na bazu: ") + sqle.getMessage());
        }        
		    Li07p02 tf = new Li07p02(args);
        // The constructor registered the same close, so both listeners run on closing; under JDBC,
        // closing a Connection that is already closed does nothing.
        tf.addWindowListener(new WindowAdapter()
		    {  // Ovo služi za korektno zatvaranje aplikacije (da se zatvori i prozor i konekcija)
          public void windowClosing(WindowEvent e)
          {
            try
            {
              con.close(); // zatvara konekciju na bazu
            }
            catch( Exception sqle )
            {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }
          }
        });
        // Shown only after the data and both listeners are in place.
        tf.setVisible(true);
      }
      catch(Exception e){
        e.printStackTrace();
        System.out.println("Error in main");
      }  	
	}
}

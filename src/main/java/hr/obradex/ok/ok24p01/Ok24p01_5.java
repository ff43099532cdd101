/*
 * Shows a read-only two-column table of dates and prices for one company and one item code, read
 * from the tcijena_ok table. The constructor takes eight positional arguments and loads connection
 * settings through IniXml. It opens a JDBC connection, then calls getFileStats, which needs that
 * connection, to fill the rows before the table is built. The connection is kept in a field and
 * closed when the window is closing. A help button passes the path of a PDF named after w_prghelp
 * to Fun.run.
 */
package hr.obradex.ok.ok24p01;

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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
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

public class Ok24p01_5 extends MyJFrame {

  // Globals

  String w_prghelp = "Ok24p01_5";
  String helpDirectory     = "";
  String databaseDirectory = "";
  String sNameOfPdf        = "";
  String acrobatpath       = "";
  String pdfDirectory      = "";
  String dbDriver          = "";
  String dbUrl             = "";
  String dbUser            = "";
  String dbPassword        = "";
  /**
   * Opened in the constructor and shared by getFileStats and the closing listener; it stays null
   * if the driver or connection step fails.
   */
  Connection con;

  int wbrojac=0;
  /**
   * Static, so every instance of this frame shares the label created by whichever instance was
   * constructed last.
   */
  protected static JLabel poruka;
  String sql_where = "";
  int insert_brojobrr = 0;
  String w_poduzece = "0",
        w_nivo       ="0",
        w_skladiste  = "0",
        w_trgovina  = "0",
        w_godina     = "0",
        w_status     = "0",
        w_operater   = "";
  /**
   * Item code used as the sifjel filter in getFileStats; it is parsed from args[7].
   */
  int w_normativ = 0;

  JFrame f1;
  Ok24p01_5 f2;
  JTable jt;
  Vector vnames;
  DefaultTableModel _model = new DefaultTableModel();

  // constructor

  public Ok24p01_5(String [] args) {
    super.setTitle("Kartica cijene");
    setSize(350,300);
    hr.obradex.util.Fun.center(this);

    // args must hold at least eight entries; index 0 is the company, and index 7 must be an
    // integer string or parseInt throws NumberFormatException before any window content is built.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_normativ = Integer.parseInt(args[7]);

    JFrame.setDefaultLookAndFeelDecorated(true);

    /* inicijalizacija globalnih varijabli iz  .ini datoteke */
    try {
      // If loading fails, the trace is printed and the lookups below still run, each with "N/A" as
      // the default.
      IniXml.IniXml();
    } catch ( Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");


    try {
      String databaseDriverName = dbDriver ;
      // Loading the driver class by name lets DriverManager resolve dbUrl; any failure is only
      // printed, leaving con null while the frame still opens.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }


    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          // Closes the shared connection; if it was never opened, the resulting exception is only
          // printed.
          con.close ();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    // Must run after con is assigned; each element is a two-entry row matching the two column
    // names in vnames.
    Vector stats = getFileStats();

    vnames = new Vector();
    vnames.add( Fun.Convert("Datum") );
    vnames.add( Fun.Convert("Cijena") );

    jt = new JTable(stats, vnames) {
      // Returning false for every cell makes the whole table read-only.
      public boolean isCellEditable(int rowIndex, int mColIndex) {
          return false;
      }
    };

    // With auto-resize off, the preferred widths of 175 set below are kept instead of being
    // stretched to the viewport, and a horizontal scroll bar appears if the frame is narrower.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane( jt );
    getContentPane().add( jsp, BorderLayout.CENTER);

    getContentPane ().setBounds (75, 90, 800, 800);
    Font pomfont = new Font("Dialog", Font.BOLD, 15 );
    jt.getTableHeader ().setFont (pomfont);
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

    // The same multi-line renderer instance is shared by both header cells.
    Enumeration enum1 = jt.getColumnModel ().getColumns ();
    while (enum1.hasMoreElements ()) {
      ((TableColumn) enum1.nextElement ()).setHeaderRenderer (h_renderer);
    }

    jt.getColumnModel ().getColumn (0).setPreferredWidth (175);
    jt.getColumnModel ().getColumn (1).setPreferredWidth (175);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer ();
    renderer_center.setHorizontalAlignment (SwingConstants.CENTER);

    TableColumn namecol = jt.getColumnModel ().getColumn (0);
    namecol.setCellRenderer (renderer_center);

    TableColumn namecol1 = jt.getColumnModel ().getColumn (1);
    namecol1.setCellRenderer (renderer_center);

    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);

    JB_help.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent event) {
        String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace ();
        }
      }
    });

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel p1 = new JPanel();
    p1.add( poruka, BorderLayout.CENTER);

    JPanel p = new JPanel();
    p.add( JB_help, BorderLayout.CENTER);

    Container contentPane = getContentPane();
    // The scroll pane was already added to CENTER; adding it again moves it to NORTH, so CENTER
    // holds the message panel and SOUTH holds the help button.
    contentPane.add( jsp, BorderLayout.NORTH);
    contentPane.add( p1,  BorderLayout.CENTER);
    contentPane.add( p,   BorderLayout.SOUTH);


    addWindowListener( new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		  }
    });

  }


  /**
   * Formats cell values with a day.month.four-digit-year pattern and right-aligns them; the locale
   * default format is used only if formatter has been set to null.
   */
  static class DateRenderer extends DefaultTableCellRenderer {

    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() { super(); }

    public void setValue(Object value) {
      if (formatter==null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(RIGHT);
      }
      // Null cells become empty text; other values go to DateFormat.format, which accepts Date or
      // Number values.
      setText((value==null) ? "" : formatter.format(value));
      setHorizontalAlignment(RIGHT);
    }
  }


  // select iz baze

  Vector getFileStats() {

    try {

      // Parameter 1 is the company from args[0] and parameter 2 is the item code; rows come newest
      // first because of the descending datcij order.
      String sql   = " select datcij, cijena " +
                     "    from tcijena_ok    " +
                     "    where poduzece = ?" +
                     "    and sifjel   = ?" +
                     "  order by datcij desc";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // trim removes padding, so " 12" parses to 12; non-numeric text throws and ends in the catch
      // below.
      stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
      stmt_read.setInt(2, w_normativ);
      ResultSet rs   = stmt_read.executeQuery();

      Vector results = new Vector(), red=null;
      while ( rs.next()) {
        red = new Vector();
        // Both columns are read as strings, so dates and prices show in whatever text form the
        // driver returns.
        red.add( rs.getString(1) );
        red.add( rs.getString(2) );
        results.add( red );
      }
      rs.close();
      stmt_read.close();
      return results;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Reached only when the query or parsing throws, so the caller gets null rather than an empty
    // vector.
    return null;
  }


  // main

  public static void main(String [] args){
    try {
      // Any exception from construction, such as missing or non-numeric arguments, is printed here
      // and the frame is not shown.
      Ok24p01_5 tf = new Ok24p01_5(args);
      tf.setVisible(true);
    } catch(Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }


} // end of program

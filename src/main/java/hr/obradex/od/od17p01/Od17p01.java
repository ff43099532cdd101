/*
 * Shows the active rows of go_tparams_t, name and day count ordered by sifra, in a two-column
 * Swing table, with a print button and a help button. main stores the seven session arguments in
 * static fields and opens the shared connection con before it builds the frame. The constructor
 * needs that order because it loads the rows through getFileStats at once. The print button checks
 * authorisation through Autorizacija and passes the same arguments to Od17p01_5.main, which builds
 * the PDF report. The table, its column names, the message label and the connection are static, so
 * pomrefresh works only after a frame has been constructed.
 */
package hr.obradex.od.od17p01;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

//**************************************************************************************************
public class Od17p01 extends MyJFrame {
  //----------------------------------------------------------------------------------------------
  public static String w_prghelp     = "Od17p01";
  /**
   * Folder of the help PDFs; the help button opens helpDirectory/w_prghelp.pdf through Fun.run.
   */
  public static String helpDirectory = "";
  //----------------------------------------------------------------------------------------------
  public static String databaseDirectory = "";
  public static String sNameOfPdf        = "";
  public static String acrobatpath       = "";
  public static String pdfDirectory      = "";
  public static String dbDriver          = "";
  public static String dbUrl             = "";
  public static String dbUser            = "";
  public static String dbPassword        = "";
  /**
   * Shared connection opened in main; getFileStats reads through it and closing the window closes
   * it.
   */
  public static Connection con           = null;
  //----------------------------------------------------------------------------------------------
  protected static JLabel poruka;
  /**
   * Row count of the active parameters, set by getFileStats from a count query and used as the
   * upper bound of its read loop.
   */
  public static int wbrojac         = 0;
  /**
   * Session values copied from main's arguments 0 to 6; the first six go to the authorisation
   * check and all seven are passed on to the report.
   */
  public static String w_poduzece   = "0";
  public static String w_nivo       = "0";
  public static String w_skladiste  = "0";
  public static String w_trgovina   = "0";
  public static String w_godina     = "0";
  public static String w_status     = "0";
  public static String w_operater   = "";
//----------------------------------------------------------------------------------------------
  JFrame f1;
  /**
   * Static so that pomrefresh can reload the table without a frame reference; only the last
   * constructed frame's table is reachable this way.
   */
  static JTable jt;
  static Vector vnames;
  /**
   * Model that pomrefresh fills and installs; until the first refresh the table uses the model
   * JTable built from the constructor's vectors.
   */
  static DefaultTableModel _model = new DefaultTableModel();
  //----------------------------------------------------------------------------------------------

  public Od17p01() {
    super.setTitle(Fun.Convert("Parametri za GO"));
    setSize(600, 530);
    Fun.center(this);
    // Closes the shared connection when the window closes; any failure is only printed.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {

        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace(); System.out.println(sqle.getMessage());
        };

      }
    });
    // -----------------------------
    Vector stats = getFileStats();
    vnames = new Vector();
    vnames.add(Fun.Convert("Naziv"));
    vnames.add(Fun.Convert("Broj dana GO"));

    // Each inner Vector of stats is one row, and its two entries match the two column names.
    Od17p01.jt = new JTable(stats, vnames);
    // With auto-resize off, the preferred widths set below (450 and 140 pixels) are kept, and the
    // scroll pane scrolls sideways when the frame is narrower.
    Od17p01.jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    Od17p01.jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(Od17p01.jt);

    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 800, 800);
    java.awt.Font pomfont = new java.awt.Font("Dialog", java.awt.Font.BOLD, 15);
    Od17p01.jt.getTableHeader().setFont(pomfont);

    Od17p01.jt.getColumnModel().getColumn(0).setPreferredWidth(450); // Naziv
    Od17p01.jt.getColumnModel().getColumn(1).setPreferredWidth(140); // Dana

    // One left-aligned renderer is shared by both columns, so the day counts, which arrive as
    // strings, line up at the left like the names.
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);

    TableColumn namecol = Od17p01.jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_left);
    TableColumn namecol1 = Od17p01.jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);

    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic('P');
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic('H');
    // ---------------------------------------------------------------------------
    JB_stampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // test autorizacije
        String par[] = {"", "", "", "", "", "", ""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        // par[6] first names the program to authorise and is replaced with the operator only after
        // the check passes, because Od17p01_5.main reads args[6] as the operator.
        par[6] = "Od17p01_5";
        if (Autorizacija.Autorizacija(par)) {
          try {
        	  par[6] = w_operater;
            Od17p01_5.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch (Exception ep) {
            ep.printStackTrace();

          }
        } else {
          Fun.Greska(f1);
        }

      }
    } // end actionPerformed
          );

    // ---------------------------------------------------------------------------
    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Builds the help file path; with helpDirectory set to help, the result is
        // help/Od17p01.pdf.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();

        }
      }
    });

    // Message line, cleared after printing and after each refresh.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel p1 = new JPanel();
    p1.add(poruka, BorderLayout.CENTER);

    JPanel p = new JPanel();
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);

    Container contentPane = getContentPane();

    // Adding jsp again moves it from CENTER to NORTH, which leaves CENTER to the message panel and
    // SOUTH to the buttons.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });
  }

  /**
   * Renders a date value in day.month.year form, right-aligned, and an empty cell for null; if the
   * formatter is null, it falls back to the default DateFormat instance.
   */
  static class DateRenderer extends DefaultTableCellRenderer {

    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {
    }

    public void setValue(Object value) {
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    }
  }
  // ---------------------------------------------------------------------------

  public static Vector getFileStats() {
    // Returns a Vector of two-element row Vectors, or null after any exception, which is printed.
    // It reads both the rows and their count, and the loop stops at whichever runs out first: with
    // a count of 3 and 4 rows returned, only 3 are kept.
    String sql, sql_count;
    try {

      sql =
          " select  "
          
          + " naziv , " // 0
          + " br_dana " // 1
          + " from go_tparams_t " 
          + " where aktivno = 1 " 
          + " order by sifra ";

      sql_count = "select count(*) from go_tparams_t where aktivno=1";
    
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      // prebroji koliko ima redova
      Statement stmt_count = con.createStatement();
      ResultSet rs1 = stmt_count.executeQuery(sql_count);
      rs1.next();
      // Stores the count in the shared wbrojac before any row is read.
      wbrojac = rs1.getInt(1);
      rs1.close();
      stmt_count.close();
      // ---------------------------

      Vector results = new Vector();
      Vector red = null;
      int i = 0;
      ;

      for (i = 0; i < wbrojac && rs.next(); i++) {

        red = new Vector();
        // Two spaces indent each name in the table; a null naziv shows as the text null after
        // them.
        red.add("  " + rs.getString("naziv")); // 0
        red.add(rs.getString("br_dana")); // 1
        results.add(red);
      }

      rs.close();
      stmt_read.close();
      return results;
    } catch (Exception sqle) {
      sqle.printStackTrace(); System.out.println(sqle.getMessage());
      return null;
    }
  }

  // ---------------------------------------------------------------------------
  // ---------------------------------------------------------------------------
  public static void pomrefresh() {

    // Reloads the rows into the shared _model and installs it on jt. setModel rebuilds the table's
    // columns from the model, which drops the widths and renderers, so they are set again below
    // exactly as in the constructor.
    Vector pom = getFileStats();

    _model.setDataVector(pom, vnames);
    Od17p01.jt.setModel(_model);

    java.awt.Font pomfont = new java.awt.Font("Dialog", java.awt.Font.BOLD, 15);
    Od17p01.jt.getTableHeader().setFont(pomfont);

    Od17p01.jt.getColumnModel().getColumn(0).setPreferredWidth(450);
    Od17p01.jt.getColumnModel().getColumn(1).setPreferredWidth(140);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);

    TableColumn namecol = Od17p01.jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_left);
    TableColumn namecol1 = Od17p01.jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));
  }

  // ---------------------------------------------------------------------------
  // ---------------------------------------------------------------------------
  public static void main(String args[]) {
	  // args needs at least seven entries; these reads sit outside the try, so a shorter array
	  // ends main with an ArrayIndexOutOfBoundsException before any window appears.
	  w_poduzece = args[0];
	  w_nivo       = args[1];
	  w_skladiste = args[2];
	  w_trgovina = args[3];
		w_godina = args[4];
		w_status   = args[5];
		w_operater= args[6];

    
		try {
			// The connection is opened before the frame is built because the constructor reads the
			// rows at once.
			con =  IniXml.getConnection();
			
			// Must run before the frame is created to affect its decorations.
			setDefaultLookAndFeelDecorated(true);
			Od17p01 tf = new Od17p01();
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				  try {
				    con.close();
				  } catch (Exception sqle) {
				    sqle.printStackTrace(); System.out.println(sqle.getMessage());
				  };
		  
				}
			});
			tf.setVisible(true);
		} catch (Exception e) { 
			e.printStackTrace();System.out.println("Error in main");
		}

  }
}

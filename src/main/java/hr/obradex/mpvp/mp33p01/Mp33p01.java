/*
 * Shows a read-only stock table for one company, shop and year: up to 200 articles, joined with
 * their names from tzalihe_mp and tartikli and ordered by article code. main copies the launch
 * arguments into static key fields, loads the settings, opens the JDBC connection and builds the
 * window. The constructor fills the table once through getFileStats and wires buttons that change
 * the static sql_where and call pomrefresh, which rewrites the same 200 rows in place. Every
 * handler shares the key fields, the connection, the table and the search mode read from tchk, all
 * static. The keys must be set before the window is built, because both queries bind them through
 * bindKljuc.
 */
package hr.obradex.mpvp.mp33p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp33p01
  extends MyJFrame
{
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public static String w_prghelp = "Mp33p01";
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * Assigned in main and again in the constructor; the later assignment is the connection every
   * query uses and the one closed when the window closes.
   */
  public static Connection con;
  /**
   * Row capacity of the table, set to 200 before each read to match the query's limit 200; the
   * table always has exactly this many rows.
   */
  public static int wbrojac = 0;

  /**
   * Status line between the table and the buttons; the handlers write prompts to it in red and
   * clear it after opening a dialog.
   */
  protected static JLabel poruka = null;

  /**
   * Extra SQL condition appended after the fixed key conditions of both queries. It is built from
   * an article code parsed as long or read from the table, and it is empty for the first page.
   */
  public static String sql_where = "";
  /**
   * Appended right after sql_where in both queries; being public, other classes can set it.
   */
  public static String sql_filter = "";

  /**
   * Keys taken from the launch arguments. Only w_poduzece, w_trgovina and w_godina reach the SQL;
   * the others and w_operater are only passed on to the dialogs in the par arrays. The default "0"
   * parses to 0 if main was not used.
   */
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";

  /**
   * Article codes of the first and last rows of the most recent read, set by getFileStats and
   * pomrefresh.
   */
  public static String w_prvi = "";
  public static String w_zadnji = "";

  public static JComponent p_artikal;

  /**
   * Article code entered for a search, formatted as a whole number; the text "0" means no
   * single-article condition. It is not placed in this window but is passed to one of the search
   * dialogs.
   */
  public static JFormattedTextField w_sifart = null;

  JFrame f1;

  /**
   * Static so the anonymous listeners and the static pomrefresh reach the same table.
   */
  static JTable jt = null;

  /**
   * One heading per table column, 14 in all, in the same order as the indices that getFileStats
   * and pomrefresh fill; each goes through Fun.Convert.
   */
  String[] titles = new String[] {
      Fun.Convert("Artikal"), Fun.Convert("Naziv artikla"), Fun.Convert("Datum \n inventure"), 
      Fun.Convert("Koli~ina"), Fun.Convert("Vrijednost"), 
      Fun.Convert("Inventurna \n kolicina"), Fun.Convert("Inventurna \n vrijednost"), 
      Fun.Convert("Koli~ina \n ulaza"), Fun.Convert("Vrijednost \n ulaza "), 
      Fun.Convert("Koli~ina \n izlaza"), Fun.Convert("Vrijednost \n izlaza "), 
      Fun.Convert("Zapisnici "), Fun.Convert("Zadnji \n ulaz "), Fun.Convert("Zadnji \n izlaz") };

  static DefaultTableModel _model = new DefaultTableModel();

  /**
   * Search mode from the fifth column of tchk. With 0, the search button opens Mp33p01_12 and
   * pomrefresh rebuilds an exact article condition from w_sifart; any other value opens Mp33p01_61
   * instead.
   */
  static int w_prosireni_trazi = 0;

  public Mp33p01() {
    super.setTitle("Stanje zaliha");
    setSize(800, 560);
    Fun.center(this);

    // A failed settings load is only printed; each lookup below then falls back to "N/A".
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    } 

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    // The pattern has no grouping and no decimals, so the field's text can go straight to
    // Long.parseLong in the search handler and in pomrefresh.
    DecimalFormat f_sifart = new DecimalFormat("########0");
    w_sifart = new JFormattedTextField(f_sifart);
    w_sifart.setValue(new Integer(0));

    // If connecting fails here, con keeps whatever main assigned. If that also failed, con is null
    // and the queries below throw, which their catches turn into an empty table.
    try {
      String databaseDriverName = dbDriver;

      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } 

    addWindowListener(new WindowAdapter()
        {
          public void windowClosing(WindowEvent e) {}
        });

    // Sets w_prosireni_trazi, which decides which search dialog opens and whether pomrefresh
    // rebuilds the exact article condition.
    read_chk();

    // Always 200 by 14, with rows past the last record left null. The table keeps this row count
    // for its lifetime, since pomrefresh only overwrites cells.
    Object[][] stats = getFileStats();

    jt = new JTable(stats, this.titles)
      {
        public boolean isCellEditable(int rowIndex, int mColIndex)
        {
          return false;
        }
      };

    jt.setToolTipText(Fun.Convert("Double klik mi\u0161em za info!"));
    // Groups by three and shows exactly two decimals, using the default locale's symbols: 1234.5
    // shows as 1,234.50 with English symbols.
    DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

    // This is the table kept and shown: no cell is editable, and its data is the array from
    // getFileStats.
    jt = new JTable(stats, this.titles)
      {
        public boolean isCellEditable(int rowIndex, int mColIndex)
        {
          return false;
        }
      };
    // A double click opens Mp33p01_30 for the selected article, passing the six key fields, the
    // operator and the code from column 0; with no selection it asks for one in the status line.
    jt.addMouseListener(new MouseAdapter()
        {
          public void mouseClicked(MouseEvent e)
          {
            if (e.getClickCount() > 1) {

              int yk = Mp33p01.jt.getSelectedRow();

              String[] par = { "", "", "", "", "", "", "", "" };
              par[0] = Mp33p01.w_poduzece;
              par[1] = Mp33p01.w_nivo;
              par[2] = Mp33p01.w_skladiste;
              par[3] = Mp33p01.w_trgovina;
              par[4] = Mp33p01.w_godina;
              par[5] = Mp33p01.w_status;
              par[6] = "Mp33p01_2";

              try {
                // getSelectedRow gives -1 when nothing is selected. Rows past the last record hold
                // null after getFileStats, where toString throws and the catch only prints it;
                // after pomrefresh they hold four spaces.
                if (yk > -1) {

                  par[6] = Mp33p01.w_operater;
                  par[7] = Mp33p01.jt.getValueAt(yk, 0).toString();

                  Mp33p01_30.main(par);
                  Mp33p01.poruka.setForeground(Color.red);
                  Mp33p01.poruka.setText("");
                }
                else {

                  Mp33p01.poruka.setForeground(Color.red);
                  Mp33p01.poruka.setText(Fun.Convert("Selektiraj artikal"));
                }

              } catch (Exception ep) {
                ep.printStackTrace();
              } 
            } 
          }
        });
    // With resizing off, the preferred widths below hold as set. Thirteen columns at 90 plus one
    // at 200 give 1370 pixels, wider than the 800-pixel window, so the scroll pane scrolls
    // sideways.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    jt.setColumnSelectionAllowed(false);
    // The scroll pane is added again at North further down. A component has only one place in a
    // container, so it ends up at North and the status panel takes Center.
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, "Center");
    getContentPane().setBounds(75, 90, 800, 800);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

    // Every column gets the same multi-line header renderer instance.
    Enumeration columns = jt.getColumnModel().getColumns();

    while (columns.hasMoreElements()) {
      ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
    }

    jt.getColumnModel().getColumn(0).setPreferredWidth(90);
    jt.getColumnModel().getColumn(1).setPreferredWidth(200);
    jt.getColumnModel().getColumn(2).setPreferredWidth(90);
    jt.getColumnModel().getColumn(3).setPreferredWidth(90);
    jt.getColumnModel().getColumn(4).setPreferredWidth(90);
    jt.getColumnModel().getColumn(5).setPreferredWidth(90);
    jt.getColumnModel().getColumn(6).setPreferredWidth(90);
    jt.getColumnModel().getColumn(7).setPreferredWidth(90);
    jt.getColumnModel().getColumn(8).setPreferredWidth(90);
    jt.getColumnModel().getColumn(9).setPreferredWidth(90);
    jt.getColumnModel().getColumn(10).setPreferredWidth(90);
    jt.getColumnModel().getColumn(11).setPreferredWidth(90);
    jt.getColumnModel().getColumn(12).setPreferredWidth(90);
    jt.getColumnModel().getColumn(13).setPreferredWidth(90);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    TableColumn namecol = null;

    // Code, inventory date and the two last-movement dates are text, shown right-aligned; the name
    // column keeps the default left alignment.
    namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    namecol = jt.getColumnModel().getColumn(2);
    namecol.setCellRenderer(renderer_right);

    // Columns 3 to 11 format their values with f_iznos. DecimalRenderer casts to Double, so
    // whatever fills these columns must put a Double there, as both readers do, including 0.0 for
    // blank rows.
    namecol = jt.getColumnModel().getColumn(3);
    namecol.setCellRenderer(new DecimalRenderer(f_iznos));
    namecol = jt.getColumnModel().getColumn(4);
    namecol.setCellRenderer(new DecimalRenderer(f_iznos));

    namecol = jt.getColumnModel().getColumn(5);
    namecol.setCellRenderer(new DecimalRenderer(f_iznos));
    namecol = jt.getColumnModel().getColumn(6);
    namecol.setCellRenderer(new DecimalRenderer(f_iznos));

    namecol = jt.getColumnModel().getColumn(7);
    namecol.setCellRenderer(new DecimalRenderer(f_iznos));
    namecol = jt.getColumnModel().getColumn(8);
    namecol.setCellRenderer(new DecimalRenderer(f_iznos));

    namecol = jt.getColumnModel().getColumn(9);
    namecol.setCellRenderer(new DecimalRenderer(f_iznos));
    namecol = jt.getColumnModel().getColumn(10);
    namecol.setCellRenderer(new DecimalRenderer(f_iznos));

    namecol = jt.getColumnModel().getColumn(11);
    namecol.setCellRenderer(new DecimalRenderer(f_iznos));

    namecol = jt.getColumnModel().getColumn(12);
    namecol.setCellRenderer(renderer_right);
    namecol = jt.getColumnModel().getColumn(13);
    namecol.setCellRenderer(renderer_right);

    // Mnemonics H, T and P trigger help, search and print; the start and back buttons have none.
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);

    JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
    JButton JB_nazad = new JButton(Fun.Convert("Nazad"));

    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);
    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);

    JB_nazad.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            try {
              // Row index 199 is the last of the 200 rows, so the next read starts at the last
              // code shown. Because the condition is >=, that code reappears as the first row. In
              // search mode 0 with a non-zero w_sifart, pomrefresh replaces this condition with
              // the exact one.
              Mp33p01.sql_where = " and t1.sifart >= " + Mp33p01.jt.getValueAt(199, 0).toString().trim();
              Mp33p01.pomrefresh();
            }
            catch (Exception e) {

              e.printStackTrace();
            } 
          }
        });

    JB_pocetak.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            try {
              // Resetting w_sifart to 0 matters as much as clearing the condition: with a non-zero
              // w_sifart in search mode 0, pomrefresh would rebuild the exact article condition.
              Mp33p01.sql_where = "";
              Mp33p01.w_sifart.setValue(new Integer(0));
              Mp33p01.pomrefresh();
            }
            catch (Exception e) {

              e.printStackTrace();
            } 
          }
        });

    JB_trazi.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event) {
            String[] par = { "", "", "", "", "", "", "", "", "" };
            par[0] = Mp33p01.w_poduzece;
            par[1] = Mp33p01.w_nivo;
            par[2] = Mp33p01.w_skladiste;
            par[3] = Mp33p01.w_trgovina;
            par[4] = Mp33p01.w_godina;
            par[5] = Mp33p01.w_status;
            par[6] = "Mp33p01_3";

            try {
              par[6] = Mp33p01.w_operater;
              // Any text other than "0" becomes an exact code condition. Non-numeric text makes
              // parseLong throw, and the catch then skips the dialog.
              if (Mp33p01.w_sifart.getText().trim().compareTo("0") != 0) {

                Mp33p01.sql_where = " and t1.sifart = " + Long.parseLong(Mp33p01.w_sifart.getText().trim());
              }
              else {

                Mp33p01.sql_where = "";
              } 

              // The search mode read from tchk picks the dialog; only Mp33p01_12 is given the
              // w_sifart field itself.
              if (Mp33p01.w_prosireni_trazi == 0) {
                Mp33p01_12.main(Mp33p01.w_sifart, par);
              } else {

                Mp33p01_61.main(par);
              } 
              Mp33p01.poruka.setForeground(Color.red);
              Mp33p01.poruka.setText(Fun.Convert(""));
            } catch (Exception ep) {

              ep.printStackTrace();
            } 
          }
        });

    JB_stampa.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event) {
            String[] par = { "", "", "", "", "", "", "", "", "" };
            par[0] = Mp33p01.w_poduzece;
            par[1] = Mp33p01.w_nivo;
            par[2] = Mp33p01.w_skladiste;
            par[3] = Mp33p01.w_trgovina;
            par[4] = Mp33p01.w_godina;
            par[5] = Mp33p01.w_status;
            par[6] = "Mp33p01_10";

            try {
              // The slot set just above is replaced by the operator, so Mp33p01_10 receives the
              // six keys and the operator.
              par[6] = Mp33p01.w_operater;
              Mp33p01_10.main(par);
              Mp33p01.poruka.setForeground(Color.red);
              Mp33p01.poruka.setText(Fun.Convert(""));
            } catch (Exception ep) {

              ep.printStackTrace();
            } 
          }
        });

    JB_help.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event) {
            // With the settings missing, helpDirectory is "N/A" and the path becomes
            // N/A/Mp33p01.pdf.
            String[] ppp = { Mp33p01.helpDirectory + "/" + Mp33p01.w_prghelp + ".pdf" };

            try {
              Fun.run(ppp);
            } catch (Exception e) {

              e.printStackTrace();
            } 
          }
        });

    poruka = new JLabel(" ");

    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // A JPanel's default FlowLayout ignores the "Center" constraint, so the label and the buttons
    // are laid out in a row, the buttons in the order added.
    JPanel p1 = new JPanel();
    p1.add(poruka, "Center");

    JPanel p = new JPanel();
    p.add(JB_stampa, "Center");
    p.add(JB_pocetak, "Center");
    p.add(JB_nazad, "Center");
    p.add(JB_help, "Center");
    p.add(JB_trazi, "Center");
    Container contentPane = getContentPane();
    // Final layout: table at the top, status line in the middle, buttons at the bottom.
    contentPane.add(jsp, "North");
    contentPane.add(p1, "Center");
    contentPane.add(p, "South");

    addWindowListener(new WindowAdapter()
        {
          public void windowClosing(WindowEvent e) {}
        });
  }

  /**
   * Formats Date values as day.month.year, right-aligned, and shows null as empty; a value that is
   * not a Date makes format throw. The date columns here hold strings and use plain right-aligned
   * renderers.
   */
  static class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {}

    public void setValue(Object value) {
      if (this.formatter == null) {

        this.formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      } 

      setText((value == null) ? "" : 
          this.formatter.format(value));

      setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }

  /**
   * Binds the four placeholders in the order they appear in both queries: t1.poduzece and
   * t2.poduzece both from w_poduzece, then t1.siftrg from w_trgovina and t1.godzal from w_godina.
   * A key that is not a whole number throws NumberFormatException before the query runs.
   */
  private static void bindKljuc(PreparedStatement stmt) throws SQLException {
    stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
    stmt.setLong(2, Long.parseLong(w_poduzece.trim()));
    stmt.setLong(3, Long.parseLong(w_trgovina.trim()));
    stmt.setLong(4, Long.parseLong(w_godina.trim()));
  }

  /**
   * Runs the stock query once and returns a 200-by-14 array for the table constructor; rows past
   * the last record stay null.
   */
  private Object[][] getFileStats() {
    try {
      // order by 4 sorts on the fourth selected column, t1.sifart, which is what lets the back
      // button page by code; limit 200 matches wbrojac.
      String sql = "select                       t1.poduzece   ,       t1.siftrg     ,       t1.godzal     ,       t1.sifart     ,       t1.datinv     ,       t1.kolinv     ,       t1.vriinv     ,       t1.kolzal     ,       t1.vrizal     ,       t1.kolula     ,       t1.vriula     ,       t1.kolizl     ,       t1.vriizl     ,       t1.razlcije   ,       t1.zadulaz    ,       t1.zadizlaz   ,       t2.nazart        from tzalihe_mp t1, tartikli t2      where   t1.poduzece = ?   and   t2.poduzece = ?   and   t1.siftrg   = ?   and   t1.godzal   = ?   and   t2.sifart   = t1.sifart " + sql_where + sql_filter + " order by 4 limit 200";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      bindKljuc(stmt_read);
      ResultSet rs = stmt_read.executeQuery();
      wbrojac = 200;
      Object[][] results = new Object[wbrojac][14];

      int i = 0;

      // Stops at 200 rows or when the results run out, whichever comes first.
      for (i = 0; i < wbrojac && rs.next(); i++) {

        if (i == 0) {
          w_prvi = rs.getString("sifart");
        }
        w_zadnji = rs.getString("sifart");

        results[i][0] = rs.getString("sifart");
        try {
          // The select list has no column with this label, so the lookup throws and the name comes
          // from the fallback read of nazart, at full length.
          results[i][1] = rs.getString("nazart.trim().substr(0,35)");
        } catch (Exception sqlf) {

          results[i][1] = rs.getString("nazart");
        } 

        // yyyy-mm-dd -> dd-mm-yyyy
        try {
          // Indices 0 to 3 hold the year and 5 to 6 the month. substring(8) takes everything from
          // index 8, which is the day for a ten-character value. A null or shorter value throws,
          // and the placeholder is used instead.
          String ddd = rs.getString("datinv");
          String dday = ddd.substring(8);
          String dmonth = ddd.substring(5, 7);
          String dyear = ddd.substring(0, 4);
          String novi_datum = dday + "-" + dmonth + "-" + dyear;

          results[i][2] = novi_datum;
        } catch (Exception sqlf) {

          results[i][2] = "  .  .    ";
        } 

        // new Double on a null string throws, which drops out of the whole method through the
        // outer catch, so a single null amount makes getFileStats return an empty table.
        results[i][3] = new Double(rs.getString("kolzal"));
        results[i][4] = new Double(rs.getString("vrizal"));
        results[i][5] = new Double(rs.getString("kolinv"));
        results[i][6] = new Double(rs.getString("vriinv"));
        results[i][7] = new Double(rs.getString("kolula"));
        results[i][8] = new Double(rs.getString("vriula"));
        results[i][9] = new Double(rs.getString("kolizl"));
        results[i][10] = new Double(rs.getString("vriizl"));

        results[i][11] = new Double(rs.getString("razlcije"));

        try {
          // Same conversion as the inventory date, here for column 12 and, below, for column 13.
          String ddd = rs.getString("zadulaz");
          String dday = ddd.substring(8);
          String dmonth = ddd.substring(5, 7);
          String dyear = ddd.substring(0, 4);
          String novi_datum = dday + "-" + dmonth + "-" + dyear;

          results[i][12] = novi_datum;
        } catch (Exception sqlf) {

          results[i][12] = "  .  .    ";
        } 

        try {
          String ddd = rs.getString("zadizlaz");
          String dday = ddd.substring(8);
          String dmonth = ddd.substring(5, 7);
          String dyear = ddd.substring(0, 4);
          String novi_datum = dday + "-" + dmonth + "-" + dyear;

          results[i][13] = novi_datum;
        } catch (Exception sqlf) {

          results[i][13] = "  .  .    ";
        } 
      } 

      rs.close();
      stmt_read.close();
      return results;
    }
    catch (Exception sqle) {

      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // An empty table of the same size is returned, so the window still opens and pomrefresh
      // can fill it later.
      return new Object[200][14];
    } 
  }

  /**
   * Re-reads the stock query with the current sql_where and sql_filter and overwrites every cell
   * of the existing 200 rows. Rows past the last record are blanked, so nothing from the previous
   * page remains. It then reapplies the same header renderer, widths and cell renderers as the
   * constructor, so any layout change must be made in both places.
   */
  public static void pomrefresh() {
    DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

    // In search mode 0, a non-zero w_sifart overrides whatever condition the buttons set with an
    // exact code match. A parse failure only prints and leaves sql_where as it was.
    if (w_prosireni_trazi == 0 && 
      w_sifart.getText().trim().compareTo("0") != 0) {
      try {
        sql_where = " and t1.sifart = " + Long.parseLong(w_sifart.getText().trim());
      } catch (NumberFormatException nfe) {
        nfe.printStackTrace();
      }
    }

    try {
      String sql = "select                       t1.poduzece   ,       t1.siftrg     ,       t1.godzal     ,       t1.sifart     ,       t1.datinv     ,       t1.kolinv     ,       t1.vriinv     ,       t1.kolzal     ,       t1.vrizal     ,       t1.kolula     ,       t1.vriula     ,       t1.kolizl     ,       t1.vriizl     ,       t1.razlcije   ,       t1.zadulaz    ,       t1.zadizlaz   ,       t2.nazart        from tzalihe_mp t1, tartikli t2      where   t1.poduzece = ?   and   t2.poduzece = ?   and   t1.siftrg   = ?   and   t1.godzal   = ?   and   t2.sifart   = t1.sifart " + sql_where + sql_filter + " order by 4 limit 200";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      bindKljuc(stmt_read);
      ResultSet rs = stmt_read.executeQuery();
      wbrojac = 200;

      int i = 0;

      // Always runs 200 times, so every row is written, either from the next record or as a blank.
      for (i = 0; i < wbrojac; i++) {

        if (rs.next()) {

          if (i == 0) {
            w_prvi = rs.getString("sifart");
          }
          w_zadnji = rs.getString("sifart");

          jt.setValueAt(rs.getString("sifart"), i, 0);

          try {
            jt.setValueAt(rs.getString("nazart.trim().substr(0,35)"), i, 1);
          } catch (Exception sqlf) {

            jt.setValueAt(rs.getString("nazart"), i, 1);
          } 

          try {
            String ddd = rs.getString("datinv");
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear = ddd.substring(0, 4);
            String novi_datum = dday + "-" + dmonth + "-" + dyear;

            jt.setValueAt(novi_datum, i, 2);
          } catch (Exception sqlf) {

            jt.setValueAt("  .  .    ", i, 2);
          } 

          // A null amount throws here and the outer catch only prints, so this row and the rows
          // after it keep their previous contents.
          jt.setValueAt(new Double(rs.getString("kolzal")), i, 3);
          jt.setValueAt(new Double(rs.getString("vrizal")), i, 4);
          jt.setValueAt(new Double(rs.getString("kolinv")), i, 5);
          jt.setValueAt(new Double(rs.getString("vriinv")), i, 6);
          jt.setValueAt(new Double(rs.getString("kolula")), i, 7);
          jt.setValueAt(new Double(rs.getString("vriula")), i, 8);
          jt.setValueAt(new Double(rs.getString("kolizl")), i, 9);
          jt.setValueAt(new Double(rs.getString("vriizl")), i, 10);
          jt.setValueAt(new Double(rs.getString("razlcije")), i, 11);

          try {
            String ddd = rs.getString("zadulaz");
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear = ddd.substring(0, 4);
            String novi_datum = dday + "-" + dmonth + "-" + dyear;

            jt.setValueAt(novi_datum, i, 12);
          } catch (Exception sqlf) {

            jt.setValueAt("  .  .    ", i, 12);
          } 

          try {
            String ddd = rs.getString("zadizlaz");
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear = ddd.substring(0, 4);
            String novi_datum = dday + "-" + dmonth + "-" + dyear;

            jt.setValueAt(novi_datum, i, 13);
          } catch (Exception sqlf) {

            jt.setValueAt("  .  .    ", i, 13);
          } 
        } else {

          // Blank rows get four spaces in the text columns and 0.0 in the number columns, which
          // DecimalRenderer shows as 0.00.
          jt.setValueAt("    ", i, 0);
          jt.setValueAt("    ", i, 1);
          jt.setValueAt("    ", i, 2);
          jt.setValueAt(new Double(0.0D), i, 3);
          jt.setValueAt(new Double(0.0D), i, 4);
          jt.setValueAt(new Double(0.0D), i, 5);
          jt.setValueAt(new Double(0.0D), i, 6);
          jt.setValueAt(new Double(0.0D), i, 7);
          jt.setValueAt(new Double(0.0D), i, 8);
          jt.setValueAt(new Double(0.0D), i, 9);
          jt.setValueAt(new Double(0.0D), i, 10);
          jt.setValueAt(new Double(0.0D), i, 11);
          jt.setValueAt("    ", i, 12);
          jt.setValueAt("    ", i, 13);
        } 
      } 

      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {

      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } 

    // Same header, width and cell renderer setup as in the constructor.
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

    Enumeration columns = jt.getColumnModel().getColumns();

    while (columns.hasMoreElements()) {
      ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
    }

    jt.getColumnModel().getColumn(0).setPreferredWidth(90);
    jt.getColumnModel().getColumn(1).setPreferredWidth(200);
    jt.getColumnModel().getColumn(2).setPreferredWidth(90);
    jt.getColumnModel().getColumn(3).setPreferredWidth(90);
    jt.getColumnModel().getColumn(4).setPreferredWidth(90);
    jt.getColumnModel().getColumn(5).setPreferredWidth(90);
    jt.getColumnModel().getColumn(6).setPreferredWidth(90);
    jt.getColumnModel().getColumn(7).setPreferredWidth(90);
    jt.getColumnModel().getColumn(8).setPreferredWidth(90);
    jt.getColumnModel().getColumn(9).setPreferredWidth(90);
    jt.getColumnModel().getColumn(10).setPreferredWidth(90);
    jt.getColumnModel().getColumn(11).setPreferredWidth(90);
    jt.getColumnModel().getColumn(12).setPreferredWidth(90);
    jt.getColumnModel().getColumn(13).setPreferredWidth(90);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    TableColumn namecol = null;

    namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    namecol = jt.getColumnModel().getColumn(2);
    namecol.setCellRenderer(renderer_right);

    namecol = jt.getColumnModel().getColumn(3);
    namecol.setCellRenderer(new DecimalRenderer(f_iznos));
    namecol = jt.getColumnModel().getColumn(4);
    namecol.setCellRenderer(new DecimalRenderer(f_iznos));

    namecol = jt.getColumnModel().getColumn(5);
    namecol.setCellRenderer(new DecimalRenderer(f_iznos));
    namecol = jt.getColumnModel().getColumn(6);
    namecol.setCellRenderer(new DecimalRenderer(f_iznos));

    namecol = jt.getColumnModel().getColumn(7);
    namecol.setCellRenderer(new DecimalRenderer(f_iznos));
    namecol = jt.getColumnModel().getColumn(8);
    namecol.setCellRenderer(new DecimalRenderer(f_iznos));

    namecol = jt.getColumnModel().getColumn(9);
    namecol.setCellRenderer(new DecimalRenderer(f_iznos));
    namecol = jt.getColumnModel().getColumn(10);
    namecol.setCellRenderer(new DecimalRenderer(f_iznos));

    namecol = jt.getColumnModel().getColumn(11);
    namecol.setCellRenderer(new DecimalRenderer(f_iznos));

    namecol = jt.getColumnModel().getColumn(12);
    namecol.setCellRenderer(renderer_right);
    namecol = jt.getColumnModel().getColumn(13);
    namecol.setCellRenderer(renderer_right);
  }

  /**
   * Shows a Double through the given DecimalFormat, right-aligned, and null as empty; any other
   * value type throws ClassCastException when the cell is painted.
   */
  static class DecimalRenderer
    extends DefaultTableCellRenderer
  {
    DecimalFormat formatter;

    /**
     * Builds the format from a pattern and delegates to the other constructor, which sets the
     * alignment.
     */
    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }

    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public void setValue(Object value) {
      setText((value == null) ? "" : 
          this.formatter.format(((Double)value).doubleValue()));
    }
  }

  /**
   * Reads the tchk rows for this company and program 'Mp33p01', ordered by the first three
   * columns, and uses only the first row's fifth column as the search mode. With no row, the mode
   * stays as it was, 0 at start. A non-integer value or a query failure is printed and also leaves
   * it unchanged. The result is always true.
   */
  private boolean read_chk() {
    Fun.MyDebug(" trazimmmmm-------");
    try {
      String sql = "select * from tchk where  poduzece     = ? and program  = 'Mp33p01' " + " order by 1,2,3 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {

        w_prosireni_trazi = Integer.parseInt(rs.getString(5));
      } 

      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } 
    return true;
  }

  /**
   * args[0] to args[6] go into w_poduzece through w_operater in that order, so fewer than seven
   * arguments throw ArrayIndexOutOfBoundsException before the try. They must be stored before the
   * window is built, because the constructor's queries bind them.
   */
  public static void main(String[] args) {
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    try {
      // This static JFrame setting only affects frames created after it, so it must come before
      // new Mp33p01().
      setDefaultLookAndFeelDecorated(true);

      try {
        IniXml.IniXml();
      } catch (Exception ep) {
        ep.printStackTrace();
      } 

      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");

      try {
        String databaseDriverName = dbDriver;

        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      } 

      Mp33p01 tf = new Mp33p01();

      // Closing the window closes the shared connection; a failure there is only printed.
      tf.addWindowListener(new WindowAdapter()
          {
            public void windowClosing(WindowEvent e)
            {
              try {
                Mp33p01.con.close();
              }
              catch (Exception sqle) {

                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
              } 
            }
          });

      tf.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    } 
  }
}

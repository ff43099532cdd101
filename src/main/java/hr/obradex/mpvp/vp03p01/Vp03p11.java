/*
 * Lists the tizdgla_vp rows of one warehouse, year and tipizda in a read-only table, and opens the
 * screens that add, edit, search and print them. The constructor reads connection settings through
 * IniXml and opens the one JDBC connection kept in con. It then loads per-company switches from
 * tchk with read_chk, read_chk1 and read_chk2, and only after that builds the table from
 * getFileStats, because those switches shape both the query and the column order. The paging
 * buttons rewrite sql_where and call pomrefresh, which overwrites the same 200 rows in place. The
 * edit buttons first pass the selected row through ctrl_ira, which checks the SK and tira tables
 * before a change is allowed.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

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
 * Every listener below reads and writes the fields of this one instance, so the w_ context fields
 * must be set in the constructor before any query runs.
 */
public class Vp03p11 extends MyJFrame {

  // ----- Deklaracije globalnih varijabli ----------------------------
  String w_prghelp = "Vp03p11";
  /**
   * Filled from IniXml options in the constructor, each lookup passing N/A as its default;
   * dbDriver, dbUrl, dbUser and dbPassword feed the connection, and helpDirectory feeds the help
   * button.
   */
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  /**
   * Print switches from read_chk, taken in order from tchk rows of program Vp03p01_6. Each switch
   * equal to 1 adds one print run when JB_stampa is pressed, and a missing row leaves 0.
   */
  int tip_racuna_1 = 0;
  int tip_racuna_2 = 0;
  int tip_racuna_3 = 0;
  int tip_racuna_4 = 0;
  int tip_racuna_5 = 0;
  /**
   * Switches from read_chk2, taken in order from the rows of program Vp03p01. skraceni_prikaz
   * selects the list query without line sums, blokada_ispravka and blokada_ira turn on the checks
   * in ctrl_ira, and vlapart_sifpart swaps the sifpart and vlapart column pairs.
   */
  int skraceni_prikaz = 0;
  int blokada_ispravka = 0;
  int vlapart_sifpart = 0;
  int blokada_ira = 0;
  /**
   * Appended to every list query. The loops in getFileStats and pomrefresh assume 200 rows through
   * wbrojac, so a different limit here must be matched there.
   */
  public static String w_limit = " limit 200";
  /**
   * The single connection used by every query in this class. It stays null if opening failed, and
   * each method then fails inside its own catch.
   */
  Connection con; // Konekcija pomocu DriverManagera
  /**
   * Number of table rows read or rewritten; both readers set it to 200 before they loop.
   */
  int wbrojac = 0; // brojac prikazanih redova
  /**
   * Status line under the table, written by the listeners and by ctrl_ira.
   */
  protected JLabel poruka;

  /**
   * Paging condition appended to both list queries. JB_pocetak clears it and JB_nazad sets an
   * upper bound on t1.brojizd.
   */
  String sql_where = "";

  /**
   * Second condition, appended after sql_where. This class only reads it.
   */
  String sql_filter = "";

  /**
   * Context values taken from the constructor arguments. They are spliced into SQL text without
   * quotes, so each one used in a WHERE clause must be a numeric literal.
   */
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "";
  String w_tipizda = "0";
  /**
   * First and last t1.brojizd of the most recently read page, rewritten on every read.
   */
  String w_prvi = "";
  String w_zadnji = "";

  /**
   * The frame itself, handed to child screens as their parent.
   */
  Vp03p11 f1;

  // JTable
  JTable jt;
  /**
   * Header texts, whose embedded line breaks are drawn by MultiLineHeaderRenderer. Their order is
   * the model column order that getFileStats fills.
   */
  String[] titles = {
      Fun.Convert("Broj \nizdatnice"), Fun.Convert("Datum \nizdatnice"), Fun.Convert("Kupac"),
      Fun.Convert("Naziv kupca"), Fun.Convert("Iznos"), Fun.Convert("Broj \nfakture"), Fun.Convert("Datum \nfakture"),
      Fun.Convert("Skladi{te"), Fun.Convert("Vlasnik"), Fun.Convert("Naziv vlasnika") };
  DefaultTableModel _model = new DefaultTableModel();

  boolean bcsv = false;
  String outFile = "";

  /**
   * Switches from read_chk1, taken in order from the rows of program Vp03p02_1. Of these, only
   * w_dali_sk changes behaviour in this class: it turns on the SK chain in ctrl_ira.
   */
  int w_dali_ira = 0;
  int w_dali_stazal = 0;
  int w_dali_force = 0;
  int w_dali_sk = 0;
  int w_dali_ziro = 0;
  int w_dali_poziv_kalk = 0;

  // class DateRenderer
  class DateRenderer extends DefaultTableCellRenderer {
    /**
     * Formats as day.month.year. Because the formatter is set here, the null branch in setValue is
     * reached only if the field is cleared later.
     */
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {
    }

    public void setValue(Object value) {
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(RIGHT);
      }
      // A null cell shows as empty text. Any other value goes to DateFormat.format, which accepts
      // a Date or a Number and throws for other types.
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(RIGHT);
    }
  }

  // Konstruktor
  public Vp03p11(String[] args) {
    // Replaced below by the title that depends on w_tipizda.
    super.setTitle("Izdatnice");

    f1 = this;

    // The arguments are read by fixed position and at least eight are required; fewer throw before
    // any window exists, and main only prints the error.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_tipizda = args[7];

    // Koja_izdatnica maps w_tipizda 1 and 2 to fixed titles. Any other value gets the fallback
    // title, but the list still filters on that tipizda.
    setTitle(Koja_izdatnica(w_tipizda) + " sa komentarima");

    setSize(800, 560);
    Fun.center(this);

    // Loads the option store read below. A failure here is only printed.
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
      // Loading the driver class registers it with DriverManager. If this step or the connect
      // fails, the error is printed and con stays null.
      Class.forName(databaseDriverName).newInstance(); // registracija drivera
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println((sqle.getMessage()));
    }

    // These calls must follow the connection and come before getFileStats and the column move
    // below, because skraceni_prikaz and vlapart_sifpart decide the query form and the column
    // layout.
    read_chk();
    read_chk1();
    read_chk2();

    // Closes the shared connection when the window closes; any error, including a null con, is
    // swallowed.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception e1) {
        }
        ;
      }
    });

    // Always a 200-row array. Rows past the result stay null and show as blank cells, and
    // pomrefresh later writes into these same 200 rows.
    Object[][] stats = getFileStats();

    jt = new JTable(stats, titles);
    // All cells are read-only, so changes happen only in the child screens opened by the buttons.
    jt = new JTable(stats, titles) {
      public boolean isCellEditable(int rowIndex, int mColIndex) {
        return false;
      }
    };

    // A double-click with a selected row runs ctrl_ira and then sets a blank status; it opens no
    // screen.
    jt.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() > 1) {
          int yk = jt.getSelectedRow();
          // Slots 0 to 5 carry w_poduzece through w_status, slot 6 the operator and slot 7
          // w_tipizda. Slots 8 to 10 take view columns 0, 1 and 7, which hold brojizd, the date
          // and sifskla whether or not vlapart_sifpart moved the partner columns.
          String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Vp03p02_1";

          try {
            // getSelectedRow returns -1 when nothing is selected, which leads to the prompt
            // instead.
            if (yk > -1) {
              par[6] = w_operater;
              par[7] = w_tipizda;
              par[8] = jt.getValueAt(yk, 0).toString();
              par[9] = jt.getValueAt(yk, 1).toString();
              par[10] = jt.getValueAt(yk, 7).toString();
              ctrl_ira(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" "));
            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
            }

          } catch (Exception ep) {
            ep.printStackTrace();
          }
        }
      }
    });

    // Auto-resize is off, so the fixed widths below are kept, and the scroll pane shows a
    // horizontal bar when they exceed the view.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);

    JScrollPane jsp;
    jsp = new JScrollPane(jt);

    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 800, 800);
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    // set Render header naredbi
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    // Every column gets the multi-line renderer, so the line breaks in the titles split each
    // header over two lines.
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    // Widths go by view position; the two name columns get 220 pixels and the rest 80 or 90.
    jt.getColumnModel().getColumn(0).setPreferredWidth(90);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(220);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
    jt.getColumnModel().getColumn(7).setPreferredWidth(80);
    jt.getColumnModel().getColumn(8).setPreferredWidth(80);
    jt.getColumnModel().getColumn(9).setPreferredWidth(220);

    // Right alignment is set on every column except view positions 3 and 9, which keep the default
    // renderer.
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);

    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);

    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);

    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_right);

    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(renderer_right);

    // A mnemonic lets Alt plus the letter press the button.
    JButton JB_unos = new JButton("Izdatnica");
    JB_unos.setMnemonic(KeyEvent.VK_I);
    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic(KeyEvent.VK_S);

    JButton JB_ispravakG = new JButton("Isp.gl.");
    JB_ispravakG.setMnemonic(KeyEvent.VK_G);
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);
    JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
    JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));

    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_stampa_od_do = new JButton(Fun.Convert("[tampa od - do"));

    // Opens Vp03p11_1 with the context slots only. No selection is needed, and slot 8 stays empty.
    JB_unos.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        String[] par = { "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp03p11_1";

        try {
          par[6] = w_operater;
          par[7] = w_tipizda;
          Vp03p11_1.main(par, f1);

          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));

        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }

    });

    // Opens Vp03p11_1 on the selected row only when ctrl_ira allows it; on refusal, ctrl_ira's own
    // message stays in the status line.
    JB_ispravak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        int yk = jt.getSelectedRow();
        String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp03p11_1";

        try {
          if (yk > -1) {
            par[6] = w_operater;
            par[7] = w_tipizda;
            par[8] = jt.getValueAt(yk, 0).toString();
            par[9] = jt.getValueAt(yk, 1).toString();
            par[10] = jt.getValueAt(yk, 7).toString();
            if (ctrl_ira(par)) {
              Vp03p11_1.main(par, f1);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" "));
            }
          } else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
          }

        } catch (Exception ep) {
          ep.printStackTrace();
        }

      }
    });

    // Runs the same ctrl_ira check as JB_ispravak, but then opens Vp03p01_2.
    JB_ispravakG.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        int yk = jt.getSelectedRow();
        String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp03p11_2";

        try {
          if (yk > -1) {
            par[6] = w_operater;
            par[7] = w_tipizda;
            par[8] = jt.getValueAt(yk, 0).toString();
            par[9] = jt.getValueAt(yk, 1).toString();
            par[10] = jt.getValueAt(yk, 7).toString();
            if (ctrl_ira(par)) {
              Vp03p01_2.main(par, f1);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" "));
            }
          } else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
          }

        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    // Pages to lower numbers. Rows are sorted by t1.brojizd in descending order, so row 199, the
    // last of the 200, holds the lowest number shown, and the new bound keeps numbers up to and
    // including it. For example, if row 199 shows 1450, the next page starts with 1450 followed by
    // the next 199 lower numbers.
    JB_nazad.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        try {
          sql_where = " and t1.brojizd <= " + jt.getValueAt(199, 0).toString().trim();
          pomrefresh(); // osvjezi tabelu
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // Returns to the first page, with the highest numbers, by clearing the paging bound.
    JB_pocetak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        try {
          sql_where = "  ";
          pomrefresh();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // Opens Vp03p11_6 with slots 0 to 6 filled; slots 7 and 8 stay empty.
    JB_trazi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        String[] par = { "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp03p11_6";

        try {
          par[6] = w_operater;
          Vp03p11_6.main(par, f1);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    // Prints for the selected row. Slot 7 gets sifskla from view column 7, slots 8 and 10 get
    // brojfak from view column 5, and slot 9 gets the fixed text 5.
    JB_stampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        int yk = jt.getSelectedRow();
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp03p11_3";

        try {
          if (yk > -1) {
            par[6] = w_operater;
            par[7] = jt.getValueAt(yk, 7).toString();
            par[8] = jt.getValueAt(yk, 5).toString();
            par[9] = "5";
            par[10] = jt.getValueAt(yk, 5).toString();
            // A brojfak of 0 stops printing here and leaves a message in the status line instead.
            if (jt.getValueAt(yk, 5).toString().trim().compareTo("0") == 0) {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Ovo je izdatnica bez fakture , ne mozes je stampati odavde !!"));
            } else {

              // Each tip_racuna switch equal to 1 adds one print run, so several layouts can print
              // from one press. tip_racuna_1 and tip_racuna_2 both use Vp03p01_31.
              if (tip_racuna_1 == 1) {
                Fun.MyDebug("\u0161tampa 1");
                Vp03p01_31 ppp = new Vp03p01_31();
                ppp.main(par);
              }

              if (tip_racuna_2 == 1) {
                Vp03p01_31 ppp = new Vp03p01_31();
                ppp.main(par);
              }

              if (tip_racuna_3 == 1) {
                Fun.MyDebug("\u0161tampa 3");
                Vp03p01_32 ppp = new Vp03p01_32(par);
                ppp.main(par);
              }

              if (tip_racuna_4 == 1) {
                Fun.MyDebug("\u0161tampa 4");
                Vp03p01_33 ppp = new Vp03p01_33();
                ppp.main(par);
              }

              if (tip_racuna_5 == 1) {
                Fun.MyDebug("\u0161tampa 5");
                Vp03p01_34 ppp = new Vp03p01_34();
                ppp.main(par);

              }

              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(" "));
            }

          } else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Selektiraj izdatnicu/fakturu za {tampu"));
          }

        } catch (Exception ep) {
          ep.printStackTrace();
        }

      }
    });

    // Passes Vp03p05_11 only the context slots, so no selection is needed; slot 6 keeps the text
    // Vp03p11_3 instead of the operator.
    JB_stampa_od_do.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp03p11_3";
        Vp03p05_11.main(par);
      }
    });

    // Builds the path helpDirectory/Vp03p11.pdf from w_prghelp and hands it to Fun.run.
    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // Created after the listeners that use it were registered; they only run once the frame is
    // shown, so by then it is set.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(java.awt.Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel p1 = new JPanel();
    // A JPanel uses FlowLayout by default, which ignores the BorderLayout constraint, so its
    // components line up from left to right.
    p1.add(poruka, BorderLayout.CENTER);

    JPanel p = new JPanel();
    p.add(JB_unos, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_ispravakG, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);
    p.add(JB_pocetak, BorderLayout.CENTER);
    p.add(JB_nazad, BorderLayout.CENTER);
    p.add(JB_trazi, BorderLayout.CENTER);
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_stampa_od_do, BorderLayout.CENTER);

    JPanel p3 = new JPanel();
    JPanel tipke = new JPanel();

    BorderLayout border = new BorderLayout();
    tipke.setLayout(border);
    tipke.add(p, BorderLayout.NORTH);
    tipke.add(p3, BorderLayout.CENTER);

    // Moves the sifpart pair to the end and the vlapart pair to view positions 2 and 3. Traced
    // from view order 0 to 9, the first two moves give 0,1,4,5,6,7,8,9,2,3 and the next two give
    // 0,1,8,9,4,5,6,7,2,3. Columns 0, 1, 5 and 7 keep their positions, which the button handlers
    // rely on. The model stays as getFileStats filled it, and pomrefresh writes by view index to
    // match this order.
    if (vlapart_sifpart == 1) {
      jt.moveColumn(2, 9);
      jt.moveColumn(2, 9);

      jt.moveColumn(7, 2);
      jt.moveColumn(7, 2);
    }

    // FormLayout
    JPanel textControlsPane = new JPanel();
    // The constraints refer to the names used in the add calls below. The scroll pane fills the
    // form except for 100 pixels at the bottom, p1 sits 3 pixels under it, the buttons 3 pixels
    // under p1, and p3 under the buttons.
    String[] constraints = { "jsp.left=form.left", "jsp.right=form.right", "jsp.top=form.top",
        "jsp.bottom=form.bottom-100", "p1.left=form.left", "p1.right=form.right", "p1.top=jsp.bottom+3",
        "p.left=form.left", "p.right=form.right", "p.top=p1.bottom+3", "p3.left=form.left", "p3.right=form.right",
        "p3.top=p.bottom"

    };
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);

    textControlsPane.add("jsp", jsp);
    textControlsPane.add("p1", p1);
    textControlsPane.add("p", p);
    textControlsPane.add("p3", p3);

    setContentPane(textControlsPane);
  }

  /**
   * Runs the list query once and returns a new 200 by 10 array, filled in model column order, for
   * the JTable constructor. On any exception it prints the error and returns null.
   */
  private Object[][] getFileStats() {
    try {
      // Full form of the query. It joins t1 with the t3 rows to sum kolizl*vpcije for each
      // t1.brojizd, and joins tpartner twice, as t2 for t1.sifpart and t4 for t1.vlapart. The
      // inner joins drop t1 rows that have no t3 rows or an unmatched partner. Grouping by every
      // shown column gives one row per number, and the highest number comes first.
      String sql = "select                      t1.brojizd  "
          + "       ,       t1.datizd   "
          + "       ,       sum(t3.kolizl*t3.vpcije)  "
          + "       ,       t1.sifpart  "
          + "       ,       t2.nazpart1 "
          + "       ,       t1.vlapart  "
          + "       ,       t4.nazpart1 as nazvla "
          + "       ,       t1.brojfak  "
          + "       ,       t1.datfak   "
          + "       ,       t1.sifskla    "
          + " from tizdgla_vp t1 "
          + " ,tpartner t2 "
          + " ,tizdsta_vp t3 "
          + " ,tpartner t4  "
          + " where "
          + "   t1.poduzece = " + w_poduzece
          + "   and   t1.godizd   = " + w_godina
          + "   and   t1.sifskla  = " + w_skladiste
          + "   and   t1.poduzece = t3.poduzece  "
          + "   and   t1.godizd   = t3.godizd    "
          + "   and   t1.sifskla  = t3.sifskla   "
          + "   and   t1.brojizd  = t3.brojizd   "
          + "   and   t2.poduzece = " + w_poduzece
          + "   and   t2.sifpart  = t1.sifpart  "
          + "   and   t4.poduzece = " + w_poduzece
          + "   and   t4.sifpart  = t1.vlapart  "
          + "   and   t1.tipizda  = " + w_tipizda
          + sql_where
          + sql_filter
          + " group by t1.brojizd  ,"
          + "       t1.datizd   ,"
          + "       t1.sifpart  ,"
          + "       t2.nazpart1 ,"
          + "       t1.vlapart  ,"
          + "       nazvla ,"
          + "       t1.brojfak  ,"
          + "       t1.datfak   ,"
          + "       t1.sifskla"
          + " order by 1 desc "
          + w_limit;

      // Short form, used when skraceni_prikaz is 1. It has no t3 join, so the third column is the
      // literal 0 and t1 rows without t3 rows are listed too.
      if (skraceni_prikaz == 1) sql = "select                      t1.brojizd  "
          + "       ,       t1.datizd   "
          + "       ,       0  "
          + "       ,       t1.sifpart  "
          + "       ,       t2.nazpart1 "
          + "       ,       t1.vlapart  "
          + "       ,       t4.nazpart1 as nazvla "
          + "       ,       t1.brojfak  "
          + "       ,       t1.datfak   "
          + "       ,       t1.sifskla    "
          + " from tizdgla_vp t1 "
          + " ,tpartner t2  "
          + " ,tpartner t4  "
          + "  where "
          + "   t1.poduzece = " + w_poduzece
          + "   and   t1.godizd   = " + w_godina
          + "   and   t1.sifskla  = " + w_skladiste
          + "   and   t2.poduzece = " + w_poduzece
          + "   and   t2.sifpart  = t1.sifpart  "
          + "   and   t4.poduzece = " + w_poduzece
          + "   and   t4.sifpart  = t1.vlapart  "
          + "   and   t1.tipizda  = " + w_tipizda
          + sql_where
          + sql_filter
          + " group by t1.brojizd  ,"
          + "       t1.datizd   ,"
          + "       t1.sifpart  ,"
          + "       t2.nazpart1 ,"
          + "       t1.vlapart  ,"
          + "       nazvla ,"
          + "       t1.brojfak  ,"
          + "       t1.datfak   ,"
          + "       t1.sifskla"
          + " order by 1 desc "
          + w_limit;

      Fun.MyDebug(sql);

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      String ddd = "";
      // Must match the limit in w_limit; array rows past the result stay null.
      wbrojac = 200; // w_limit = " limit 200";
      Object[][] results = new Object[wbrojac][10];
      int i = 0;
      for (i = 0; i < wbrojac; i++) {
        if (rs.next() == false) {
          break;
        }
        // w_prvi keeps the first and highest number of the page, and w_zadnji ends as the last and
        // lowest.
        if (i == 0) {
          w_prvi = rs.getString("brojizd");
        }
        w_zadnji = rs.getString("brojizd");
        results[i][0] = rs.getString("brojizd");

        // Rearranges year-month-day text into day-month-year using fixed offsets: characters 0 to
        // 3, 5 to 6, and 8 onward. Anything after the day, such as a time part, stays attached to
        // the day. A null or too short value throws, and the cell gets the current Date object
        // instead.
        try {
          ddd = rs.getString("datizd");
          String dday = ddd.substring(8);
          String dmonth = ddd.substring(5, 7);
          String dyear = ddd.substring(0, 4);
          String novi_datum = dday + "-" + dmonth + "-" + dyear;
          results[i][1] = novi_datum;

        } catch (java.lang.Exception sqlf) {
          results[i][1] = new Date();
        }

        results[i][2] = rs.getString("sifpart");
        results[i][3] = rs.getString("nazpart1");
        BigDecimal b = new BigDecimal(0);
        // In the full form the third select column has no name, so it is read by position.
        // Rounding is half-up to two places, so 12.345 becomes 12.35 and 7 becomes 7.00.
        BigDecimal a = new BigDecimal(rs.getString(3)); // PAZI na broj 3 u
        // rs.getstring
        b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
        results[i][4] = b;
        results[i][5] = rs.getString("brojfak");
        // Same conversion and the same current-date fallback, applied to datfak.
        try {
          ddd = rs.getString("datfak");
          String dday = ddd.substring(8);
          String dmonth = ddd.substring(5, 7);
          String dyear = ddd.substring(0, 4);
          String novi_datum = dday + "-" + dmonth + "-" + dyear;
          results[i][6] = novi_datum;

        } catch (java.lang.Exception sqlf) {
          results[i][6] = new Date();
        }
        results[i][7] = rs.getString("sifskla");
        results[i][8] = rs.getString("vlapart");
        results[i][9] = rs.getString("nazvla");
      }
      rs.close();
      stmt_read.close();

      return results;
    }

    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println((sqle.getMessage()));
    }
    ;

    return null;
  }

  /**
   * Reruns the list query with the current sql_where and sql_filter and overwrites the existing
   * 200 rows through jt.setValueAt, blanking any rows past the result. It then sets the header
   * renderer, widths and alignment again. The row count never changes, so the table must already
   * hold the 200 rows from getFileStats.
   */
  public void pomrefresh() {

    try {
      // Same two query forms as in getFileStats, so a change to one must be made in both places.
      String sql = "select                      t1.brojizd  "
          + "       ,       t1.datizd   "
          + "       ,       sum(t3.kolizl*t3.vpcije)  "
          + "       ,       t1.sifpart  "
          + "       ,       t2.nazpart1 "
          + "       ,       t1.vlapart  "
          + "       ,       t4.nazpart1 as nazvla "
          + "       ,       t1.brojfak  "
          + "       ,       t1.datfak   "
          + "       ,       t1.sifskla    "
          + " from tizdgla_vp t1 "
          + " ,tpartner t2 "
          + " ,tizdsta_vp t3 "
          + " ,tpartner t4  "
          + " where "
          + "   t1.poduzece = " + w_poduzece
          + "   and   t1.godizd   = " + w_godina
          + "   and   t1.sifskla  = " + w_skladiste
          + "   and   t1.poduzece = t3.poduzece  "
          + "   and   t1.godizd   = t3.godizd    "
          + "   and   t1.sifskla  = t3.sifskla   "
          + "   and   t1.brojizd  = t3.brojizd   "
          + "   and   t2.poduzece = " + w_poduzece
          + "   and   t2.sifpart  = t1.sifpart  "
          + "   and   t4.poduzece = " + w_poduzece
          + "   and   t4.sifpart  = t1.vlapart  "
          + "   and   t1.tipizda  = " + w_tipizda
          + sql_where
          + sql_filter
          + " group by t1.brojizd  ,"
          + "       t1.datizd   ,"
          + "       t1.sifpart  ,"
          + "       t2.nazpart1 ,"
          + "       t1.vlapart  ,"
          + "       nazvla ,"
          + "       t1.brojfak  ,"
          + "       t1.datfak   ,"
          + "       t1.sifskla"
          + " order by 1 desc "
          + w_limit;

      if (skraceni_prikaz == 1) {

        sql = "select                      t1.brojizd  "
            + "       ,       t1.datizd   "
            + "       ,       0  "
            + "       ,       t1.sifpart  "
            + "       ,       t2.nazpart1 "
            + "       ,       t1.vlapart  "
            + "       ,       t4.nazpart1 as nazvla "
            + "       ,       t1.brojfak  "
            + "       ,       t1.datfak   "
            + "       ,       t1.sifskla    "
            + " from tizdgla_vp t1 "
            + " ,tpartner t2  "
            + " ,tpartner t4  "
            + "  where "
            + "   t1.poduzece = " + w_poduzece
            + "   and   t1.godizd   = " + w_godina
            + "   and   t1.sifskla  = " + w_skladiste
            + "   and   t2.poduzece = " + w_poduzece
            + "   and   t2.sifpart  = t1.sifpart  "
            + "   and   t4.poduzece = " + w_poduzece
            + "   and   t4.sifpart  = t1.vlapart  "
            + "   and   t1.tipizda  = " + w_tipizda
            + sql_where
            + sql_filter
            + " group by t1.brojizd  ,"
            + "       t1.datizd   ,"
            + "       t1.sifpart  ,"
            + "       t2.nazpart1 ,"
            + "       t1.vlapart  ,"
            + "       nazvla ,"
            + "       t1.brojfak  ,"
            + "       t1.datfak   ,"
            + "       t1.sifskla"
            + " order by 1 desc "
            + w_limit;

      }

      Fun.MyDebug("pomrefesh=" + sql);

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      String ddd = "";

      // The loop always covers all 200 rows, so values left over from the previous page are
      // cleared.
      wbrojac = 200; // w_limit = " limit 200";
      int i = 0;
      for (i = 0; i < wbrojac; i++) {
        if (rs.next()) {
          if (i == 0) {
            w_prvi = rs.getString("brojizd");
          }

          w_zadnji = rs.getString("brojizd");
          // jt.setValueAt takes view columns, unlike the array in getFileStats, which is in model
          // order.
          jt.setValueAt(rs.getString("brojizd"), i, 0);

          try {
            ddd = rs.getString("datizd");
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear = ddd.substring(0, 4);
            String novi_datum = dday + "-" + dmonth + "-" + dyear;

            jt.setValueAt(novi_datum, i, 1);
          } catch (java.lang.Exception sqlf) {
            jt.setValueAt(new Date(), i, 1);
          }
          // When vlapart_sifpart is 1, the constructor's move puts the vlapart headers at view
          // positions 2 and 3. So the vlapart pair is written there and the sifpart pair goes to
          // view positions 8 and 9, keeping each value under its own header.
          if (vlapart_sifpart == 0) {
            jt.setValueAt(rs.getString("sifpart"), i, 2);
            jt.setValueAt(rs.getString("nazpart1"), i, 3);
          } else {
            jt.setValueAt(rs.getString("vlapart"), i, 2);
            jt.setValueAt(rs.getString("nazvla"), i, 3);
          }

          BigDecimal b = new BigDecimal(0);
          BigDecimal a = new BigDecimal(rs.getString(3)); // PAZI na broj 3 u
          // rs.getstring
          b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
          jt.setValueAt(b, i, 4);
          jt.setValueAt(rs.getString("brojfak"), i, 5);
          try {
            ddd = rs.getString("datfak");
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear = ddd.substring(0, 4);
            String novi_datum = dday + "-" + dmonth + "-" + dyear;
            jt.setValueAt(novi_datum, i, 6);
          } catch (java.lang.Exception sqlf) {
            jt.setValueAt(new Date(), i, 6);
          }

          jt.setValueAt(rs.getString("sifskla"), i, 7);
          if (vlapart_sifpart == 1) {

            jt.setValueAt(rs.getString("sifpart"), i, 8);
            jt.setValueAt(rs.getString("nazpart1"), i, 9);
          } else {
            jt.setValueAt(rs.getString("vlapart"), i, 8);
            jt.setValueAt(rs.getString("nazvla"), i, 9);
          }

        } else {
          // Rows past the result get empty text in every column, the amount included.
          jt.setValueAt("", i, 0);
          jt.setValueAt("", i, 1);
          jt.setValueAt("", i, 2);
          jt.setValueAt("", i, 3);
          jt.setValueAt("", i, 4);
          jt.setValueAt("", i, 5);
          jt.setValueAt("", i, 6);
          jt.setValueAt("", i, 7);
          jt.setValueAt("", i, 8);
          jt.setValueAt("", i, 9);
        }
      }

      rs.close();
      stmt_read.close();
    }

    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println((sqle.getMessage()));
    }
    ;

    // set Render header naredbi
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
      ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
    }

    jt.getColumnModel().getColumn(0).setPreferredWidth(90);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(220);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
    jt.getColumnModel().getColumn(7).setPreferredWidth(80);
    jt.getColumnModel().getColumn(8).setPreferredWidth(80);
    jt.getColumnModel().getColumn(9).setPreferredWidth(220);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);

    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_right);

    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_right);

    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_right);

    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(renderer_right);

  }

  /**
   * Formats a cell with a DecimalFormat pattern and aligns it right. setValue casts the value to
   * Double, so any other non-null type throws ClassCastException.
   */
  class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;

    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }

    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment(RIGHT);
    }

    public void setValue(Object value) {

      setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
    }
  }

  /**
   * Chooses the title text from w_tipizda. compareTo needs an exact match, so a padded value such
   * as " 1" falls through to the fallback.
   */
  private String Koja_izdatnica(String w_tipizda) {

    if (w_tipizda.compareTo("1") == 0) {

      return new String("Izdatnica/Faktura");
    }

    if (w_tipizda.compareTo("2") == 0) {
      return new String("Izdatnica");
    }
    return new String("Nepoznati tip izdatnice");
  }

  /**
   * Reads the tchk rows of program Vp03p01_6 for w_poduzece, ordered by the first three columns,
   * and parses column 5 of each row in turn into tip_racuna_1 to 5. Fewer rows leave the remaining
   * switches at 0. A non-numeric value throws before its assignment, so that switch and all later
   * ones stay unchanged. Returns true on both paths.
   */
  private boolean read_chk() {
    try {
      String sql = "select * from tchk " +
          " where  poduzece     = " + w_poduzece +
          " and program  = " + "'Vp03p01_6' " +
          " order by 1,2,3 ";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      // Each rs.next moves one row on, so a row's position in the ordering, not any key, decides
      // which switch it sets.
      if (rs.next()) {
        tip_racuna_1 = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        tip_racuna_2 = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        tip_racuna_3 = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        tip_racuna_4 = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        tip_racuna_5 = Integer.parseInt(rs.getString(5));
      }
      rs.close();
      stmt_read.close();
      return true;
    } catch (java.lang.Exception sqle) {
      sqle.printStackTrace();
      System.out.println((sqle.getMessage()));
    }
    return true;
  }

  /**
   * Same scheme for program Vp03p01. Rows one to four set skraceni_prikaz, blokada_ispravka,
   * vlapart_sifpart and blokada_ira in that order.
   */
  private boolean read_chk2() {
    try {
      String sql = "select * from tchk " +
          " where  poduzece     = " + w_poduzece +
          " and program  = " + "'Vp03p01' " +
          " order by 1,2,3 ";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        skraceni_prikaz = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        blokada_ispravka = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        vlapart_sifpart = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        blokada_ira = Integer.parseInt(rs.getString(5));
      }

      rs.close();
      stmt_read.close();
      return true;
    } catch (java.lang.Exception sqle) {
      sqle.printStackTrace();
      System.out.println((sqle.getMessage()));
    }
    return true;
  }

  // Provjera smije li se izdatnica mijenjati (SK i IRA)
  private boolean ctrl_ira(String[] args) {
    int br_tem = 0;
    int p_sifprom = 0;
    int tvrprom_indik_sk = 0;
    int sk_siforgj = 0;
    int os = 0;
    int kam = 0;
    int sk_konto_kn = 0;
    int sk_simbol = 0;
    int p_brojfak = 0;
    int p_sifpart = 0;

    // With neither block switch and w_dali_sk at 0, every change is allowed and no query runs.
    if (blokada_ispravka == 0 && blokada_ira == 0 && w_dali_sk == 0) {
      return true;
    }

    // izdat is used below, unquoted, as redbri when the matching tira row is looked up.
    String izdat = "";
    // PROCITAJ IZ HEADERA PODATKE
    try {
      // args[8] is brojizd from view column 0. The t1 row supplies autom_sk, sifprom, brojfak and
      // sifpart, each read as a whole number through Fun.myGetInt.
      String sql = "select  "
          + "  izdat,"
          + "     autom_sk , "
          + "         sifpart , "
          + "         brojfak , "
          + "         datfak , "
          + "         sifprom  "
          + "   from tizdgla_vp t1  "
          + "  where   "
          + "t1.poduzece = "
          + w_poduzece
          + "   and   t1.godizd   = "
          + w_godina
          + "   and   t1.sifskla  = "
          + w_skladiste + "   and   t1.brojizd  = " + args[8];
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      String novi_datum1 = "";
      if (rs.next()) {
        izdat = rs.getString("izdat").trim();
        br_tem = Fun.myGetInt(rs, "autom_sk");
        p_sifprom = Fun.myGetInt(rs, "sifprom");
        p_brojfak = Fun.myGetInt(rs, "brojfak");
        p_sifpart = Fun.myGetInt(rs, "sifpart");

        // Rebuilds datfak as year-month-day for the datumk match in tkupci. A missing date refuses
        // the change only when w_dali_sk is 1; otherwise the SK part is skipped and the date is
        // never used.
        try {
          String ddd1 = rs.getString("datfak");
          String dday1 = ddd1.substring(8);
          String dmonth1 = ddd1.substring(5, 7);
          String dyear1 = ddd1.substring(0, 4);
          novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;

        } catch (java.lang.Exception sqlf) {
          System.out.println(sqlf);
          if (w_dali_sk == 1) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Izdatnica nema datum fakture  !!"));
            rs.close();
            stmt_read.close();
            return false;
          }
        }

      } else {
        // If no t1 row exists for the selected number, the change is refused.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Izdatnica misteriozno nestala  !!"));
        rs.close();
        stmt_read.close();
        return false;
      }

      rs.close();
      stmt_read.close();

      // SK chain, run only when w_dali_sk is 1. sifprom gives indik_sk in tvrprom, which gives
      // kontokn in tindik_sk, and w_skladiste gives siforgj_sk and simbol_sk in torgjed_sk.
      // Together with sifpart, brojfak, autom_sk and the date, these locate one tkupci row. Each
      // missing link refuses the change with its own message.
      if (w_dali_sk == 1) {

        sql = "select  indik_sk  "
            + "  from tvrprom where       "
            + "  poduzece = "
            + w_poduzece
            + " and  oznaka   =  2 "
            + " and  sifprom  = "
            + p_sifprom;
        stmt_read = con.createStatement();
        rs = stmt_read.executeQuery(sql);
        if (rs.next()) {
          tvrprom_indik_sk = Integer.parseInt(rs.getString("indik_sk"));
        } else {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
          Fun.MyDebug("eror kod vrste prometa !!!");
          rs.close();
          stmt_read.close();
          return false;

        }

        rs.close();
        stmt_read.close();

        // PROCITAJ INICIJALNI INDIKATOR SK
        sql = " select  poduzece  "
            + ",  oznaka   "
            + " ,  indik    "
            + " ,  kontokn "
            + " ,  kontodev  "
            + " ,  kam    "
            + "  from tindik_sk  where        "
            + " poduzece = "
            + w_poduzece.trim()
            + "   and oznaka = 1 "
            + "   and indik = "
            + tvrprom_indik_sk;

        stmt_read = con.createStatement();
        rs = stmt_read.executeQuery(sql);
        if (rs.next() == false) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Nema indikatora SK za vrstu prometa !)) "));
          rs.close();
          stmt_read.close();
          return false;
        }

        sk_konto_kn = Fun.myGetInt(rs, "kontokn");
        Fun.myGetInt(rs, "kontodev");
        Fun.myGetInt(rs, "kam");

        rs.close();
        stmt_read.close();

        // PROCITAJ prijevod torgjed

        sql = " select  poduzece  "
            + ",  siforgj  "
            + " ,  siforgj_sk "
            + " ,  simbol_sk "
            + " ,  simbol_sk_sum "
            + " ,  siforgj_sd "
            + " ,  simbol_sd "
            + " ,  simbol_sd_sum  "
            + "  from torgjed_sk  where        "
            + " poduzece = "
            + w_poduzece.trim()
            + "   and siforgj  = "
            + w_skladiste.trim();

        stmt_read = con.createStatement();
        rs = stmt_read.executeQuery(sql);
        if (rs.next() == false) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("1. Nema prijevljenih orgjed za SK !)) "));
          rs.close();
          stmt_read.close();
          return false;
        }

        sk_siforgj = Fun.myGetInt(rs, "siforgj_sk");
        sk_simbol = Fun.myGetInt(rs, "simbol_sk");
        // A translation value of 0 counts as missing, just like a missing row.
        if (sk_siforgj == 0) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("2. Nema prijevljenih orgjed za SK !)) "));
          return false;
        }

        if (sk_simbol == 0) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("3. Nema prijevljenih orgjed za SK !)) "));
          return false;
        }

        rs.close();
        stmt_read.close();

        sql = "select os,kam from tkupci where  "
            + "        poduzece =  "
            + w_poduzece
            + "  AND   godina   =  "
            + w_godina
            + "  AND   oj       =  "
            + sk_siforgj
            + "  AND   konto    =  "
            + sk_konto_kn
            + "  AND   sifpart  =  "
            + p_sifpart
            + "  AND   veza     =  "
            + p_brojfak
            + "  AND   si       =  "
            + sk_simbol
            + "  AND   temelj   =  "
            + br_tem
            + "  AND   bst      = 1  "
            + "  AND   datumk   = '"
            + novi_datum1
            + "'"
            + "  AND   oznaka   = 1  ";

        Fun.MyDebug(sql);

        stmt_read = con.createStatement();
        rs = stmt_read.executeQuery(sql);
        if (rs.next() == false) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Nema temeljnice u SK a trebalo bi biti !!)) "));
          rs.close();
          stmt_read.close();
          return false;
        }
        os = Fun.myGetInt(rs, "os");
        kam = Fun.myGetInt(rs, "kam");
        rs.close();
        stmt_read.close();

        // An os above 0 refuses the change, and so does a kam above 9; for example, kam 9 still
        // passes and kam 10 is refused.
        if (os > 0) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Stavka je zatvorena u SK i ne mo\u017ee se mjenjati  !!)) "));
          return false;
        }

        if (kam > 9) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Pro\u0161o je obra\u010dun kamata i ne mo\u017ee se mjenjati  !!)) "));
          return false;
        }
      }
    } catch (java.lang.Exception sqle) {
      // Any SQL or parse failure in this part refuses the change.
      sqle.printStackTrace();
      System.out.println((sqle.getMessage()));
      return false;
    }

    // PROCITAJ IZ HEADERA IRA DALI STOJE AUTOSK1,2,3,.. > 0;
    try {
      // Second stage, run whenever a block switch or w_dali_sk is set. It finds the tira row whose
      // redbri equals izdat, for the same year and with oj equal to w_skladiste. That row refuses
      // the change when autosk or broobr is above 0, or when rjeseno is 8 while blokada_ira is 1.
      String sql = "select "
          + "autosk,"
          + "broobr,"
          + "rjeseno "
          + " from tira t1  "
          + "  where   "
          + "t1.poduzece = "
          + w_poduzece
          + "   and   t1.godina   = "
          + w_godina
          + "   and   t1.oj       = "
          + w_skladiste + "   and   t1.redbri   = " + izdat;

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {

        if (rs.getInt("autosk") > 0) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Ra\u010dun je ve\u0107 proknji\u017een u SK i ne mo\u017ee se mijenjati  !!"));
          rs.close();
          stmt_read.close();
          return false;
        }

        if (rs.getInt("broobr") > 0) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Ra\u010dun je ve\u0107 pro\u0161 obra\u010dun poreza i ne mo\u017ee se mijenjati  !!"));
          rs.close();
          stmt_read.close();
          return false;
        }

        if (rs.getInt("rjeseno") == 8 && blokada_ira == 1) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Ra\u010dun je pla\u0107en i ne mo\u017ee se mijenjati  !!"));
          rs.close();
          stmt_read.close();
          return false;
        }

      } else {
        // A missing tira row still allows the change but leaves a message in the status line.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Redni broj ira misteriozno nestao  !!"));
        rs.close();
        stmt_read.close();
        return true;
      }

      rs.close();
      stmt_read.close();

    } catch (java.lang.Exception sqle) {
      sqle.printStackTrace();
      System.out.println((sqle.getMessage()));
      return false;
    }

    return true;
  }

  /**
   * Parses the rows of program Vp03p02_1, in order, into w_dali_ira, w_dali_stazal, w_dali_force,
   * w_dali_poziv_kalk, w_dali_sk and w_dali_ziro. Unlike the other two readers it returns false on
   * failure; the constructor does not use the result.
   */
  private boolean read_chk1() {
    try {
      String sql = "select * from tchk " +
          " where  poduzece     = " + w_poduzece +
          " and program  = " + "'Vp03p02_1' " +
          " order by 1,2,3 ";
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next()) {
        w_dali_ira = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        w_dali_stazal = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        w_dali_force = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        w_dali_poziv_kalk = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        w_dali_sk = Integer.parseInt(rs.getString(5));
      }

      if (rs.next()) {
        w_dali_ziro = Integer.parseInt(rs.getString(5));
      }

      rs.close();
      stmt_read.close();
      return true;
    } catch (java.lang.Exception sqle) {
      sqle.printStackTrace();
      System.out.println((sqle.getMessage()));
      return false;
    }
  }

  /**
   * Entry point. args must hold at least the eight context values the constructor reads; a failure
   * during construction is printed and no window appears.
   */
  public static void main(String args[]) {
    try {
      Vp03p11 tf = new Vp03p11(args);
      tf.setVisible(true);
    }

    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}

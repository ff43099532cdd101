/*
 * Swing form for maintaining the expense type indicators of one company, the rows of table
 * tindik_gk. The constructor takes args 0–6 (company, level, warehouse, shop, year, status,
 * operator), reads settings through IniXml, opens one JDBC connection kept in con and closed when
 * the window closes, and loads rows through getFileStats into a two-column JTable. The add, edit,
 * delete and print buttons each pass a parameter array with the subprogram name in slot 6 to
 * Autorizacija. Only when that returns true do they open Gk14p01_1, Gk14p01_2, Gk14p01_3 or
 * Gk14p01_5. The refresh button and pomrefresh re-query the rows and reset the table model.
 */
package hr.obradex.gk.gk14p01;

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

/**
 * Forma za odrzavanje indikatora vrste troska GK
 */
public class Gk14p01 extends MyJFrame {

  public String w_prghelp = "Gk14p01";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public Connection con;
  /**
   * Row count from the last count query; it caps the read loop in getFileStats.
   */
  int wbrojac = 0;
  protected JLabel poruka;
  public String sql_where = "";
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";

  /**
   * Reference to this frame for the anonymous listeners, where this would mean the listener; it is
   * passed to the child forms.
   */
  Gk14p01 f1;
  JTable jt;

  /**
   * Column headers, reused whenever the model is reset.
   */
  Vector vnames;
  /**
   * Empty until the first refresh; the initial table builds its own model from the Vector
   * constructor.
   */
  DefaultTableModel _model = new DefaultTableModel();

  /**
   * args must have at least seven elements; fewer throws ArrayIndexOutOfBoundsException outside
   * any try, so the frame is never built.
   */
  public Gk14p01(String[] args) {

    super.setTitle(Fun.Convert("Odr`avanje indikatora vrste tro\u0161ka GK"));

    f1 = this;

    setLocation(110, 100);
    setSize(600, 530);

    // obrada parametara
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    try {

      // ucitavanje parametara iz system parametara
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
        // If this fails con stays null, getFileStats catches the resulting exception and returns
        // null, and the table shows no rows.
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // Both window listeners close con; closing an already closed JDBC connection is a no-op, and
      // any exception is swallowed.
      f1.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try {
            con.close();
          } catch (Exception e1) {
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }

    // Trimmed before getFileStats runs, so a padded company code still matches in the query.
    w_poduzece = args[0].trim();

    // -----------------------------------------------// Ostale definicije zaslona

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception e1) {
        }

      }
    });

    Vector stats = getFileStats();
    vnames = new Vector();

    vnames.add(Fun.Convert("[ifra "));
    vnames.add(Fun.Convert("Opis indikatora"));

    jt = new JTable(stats, vnames);
    // Resizing is off, so the preferred widths 80 + 505 = 585 fit inside the 600-pixel frame.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);

    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);

    getContentPane().setBounds(75, 90, 800, 800);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(505);

    // Align the number representation by using a custom renderer.

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

    // The code column is right-aligned.
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    JButton JB_dodavanje = new JButton("Dodavanje");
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

    JB_dodavanje.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {

        // Slot 6 names the subprogram for the authorization check and is then overwritten with the
        // operator before the form is opened.
        String[] par = { "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Gk14p01_1";

        if (Autorizacija.Autorizacija(par)) {
          try {
            par[6] = w_operater; // promijeni u stvarnog operatera
            Gk14p01_1.main(par, f1);

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.ErrDialog(null, "Niste autorizirani!");
        }
      }
    });

    JB_ispravak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        int selectedRow = jt.getSelectedRow();
        // One extra slot: index 7 carries the code from column 0 of the selected row.
        String[] par = { "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Gk14p01_2";

        if (Autorizacija.Autorizacija(par)) {
          try {
            // getSelectedRow returns -1 when nothing is selected, so only a message is shown.
            if (selectedRow > -1) {
              par[6] = w_operater; // promijeni u stvarnog operatera
              par[7] = jt.getValueAt(selectedRow, 0).toString();

              Gk14p01_2.main(par, f1);

              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj vrstu pla}anja za ispravak"));
            }
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.ErrDialog(null, "Niste autorizirani!");
        }
      }
    });

    JB_brisi.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        int selectedRow = jt.getSelectedRow();
        // Ten slots, of which only 0–7 are filled; the rest stay empty strings.
        String[] par = { "", "", "", "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Gk14p01_3";

        if (Autorizacija.Autorizacija(par)) {
          try {
            if (selectedRow > -1) {
              par[6] = w_operater; // promijeni u stvarnog operatera
              par[7] = jt.getValueAt(selectedRow, 0).toString();
              Gk14p01_3.main(par, f1);

              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj vrstu pla}anja za brisanje"));
            }
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.ErrDialog(null, "Niste autorizirani!");
        }

      }

    });

    JB_stampa.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {

        String[] par = { "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Gk14p01_5";
        if (Autorizacija.Autorizacija(par)) {
          try {
            // A fresh report object is made on each click, and par[6] still holds "Gk14p01_5", not
            // the operator.
            Gk14p01_5 myprg = new Gk14p01_5();
            myprg.main(par);

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.ErrDialog(null, "Niste autorizirani!");
        }
      }
    });

    JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        String[] par = { "", "", "", "", "", "", "" };

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;

        Vector pom = getFileStats();
        // setDataVector replaces the rows, and setModel rebuilds the columns, so the widths and
        // renderer below must be applied again or they revert to defaults.
        _model.setDataVector(pom, vnames);
        jt.setModel(_model);
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(705);

        // Align the number representation by using a custom renderer.

        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
      }
    });

    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {

        // The help file is helpDirectory/Gk14p01.pdf.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }

      }

    }); // helpactionlistener

    // Created after the listeners are registered; they read poruka only when clicked, by which
    // point the field is set.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel messagePanel = new JPanel();
    messagePanel.add(poruka, BorderLayout.CENTER);

    JPanel buttonPanel = new JPanel();
    buttonPanel.add(JB_dodavanje, BorderLayout.CENTER);
    buttonPanel.add(JB_ispravak, BorderLayout.CENTER);
    buttonPanel.add(JB_brisi, BorderLayout.CENTER);
    buttonPanel.add(JB_stampa, BorderLayout.CENTER);
    buttonPanel.add(JB_refres, BorderLayout.CENTER);
    buttonPanel.add(JB_help, BorderLayout.CENTER);

    Container contentPane = getContentPane();
    // jsp was already added at CENTER; adding it again removes it from there, so it ends up only
    // at NORTH, with the message panel taking CENTER.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(messagePanel, BorderLayout.CENTER);
    contentPane.add(buttonPanel, BorderLayout.SOUTH);

    Fun.center(this);
  }

  // ---------------------------------------------

  public Vector getFileStats() {

    // Returns one Vector per row (code, description) for the current company, or null on any SQL
    // error.
    Vector results;

    try {
      // Ordered by the first and second columns of the table.
      String sql = "select * from tindik_gk where  poduzece = ? order by 1,2";
      String sql_count = "select count(*) from tindik_gk where  poduzece = ?";

      /* odredi broj zapisa */
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();

      PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setString(1, w_poduzece);
      ResultSet rs1 = stmt_count.executeQuery();
      // A count query always returns exactly one row, so next is not checked.
      rs1.next();
      wbrojac = rs1.getInt(1);
      rs1.close();
      stmt_count.close();
      // -----------

      results = new Vector();
      Vector red = null;

      int i = 0;

      // The loop stops at the smaller of the count and the rows actually read; for example, with a
      // count of 3 and only 2 rows returned, it breaks after 2.
      for (i = 0; i < wbrojac; i++) {
        if (!rs.next())
          break;

        red = new Vector();

        red.add(rs.getString("sifra_vt"));
        red.add(rs.getString("naziv"));
        results.add(red);
      }

      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // Null makes the callers show an empty table, because DefaultTableModel treats null data as
      // no rows.
      return null;
    }
    return results;
  }// end getFileStats

  // --------------------------------

  public void pomrefresh() {
    String[] par = { "", "", "", "", "", "", "" };

    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = w_operater;

    // Same reload as the refresh button, but it keeps the 505-pixel description width.
    Vector pom = getFileStats();
    _model.setDataVector(pom, vnames);
    jt.setModel(_model);
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(505);

    // Align the number representation by using a custom renderer.

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));
  }

  // --------------------------------------

  public static void main(String[] args) {

    try {
      // Builds the frame, which connects and loads its rows in the constructor, then shows it.
      Gk14p01 tf = new Gk14p01(args);
      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }// main
} // class

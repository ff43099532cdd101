/*
 * Opens a window that lists rows of m_tradjed for one poduzece in a three-column JTable and
 * launches the sub-programs Ma01p02_1 to Ma01p02_5 from its buttons. The constructor runs in a
 * fixed order: it copies seven startup arguments into the p_ fields, loads settings through
 * IniXml, opens the single JDBC connection con, queries the rows, then builds the table, buttons
 * and status label. Each action button copies the p_ fields into a fresh par array, passes the
 * sub-program name in par[6] to Autorizacija, and only when that returns true swaps in the
 * operator or key values and calls the sub-program with f1. Refresh re-runs the same query, and
 * closing the window closes con.
 */
package hr.obradex.ma.ma01p02;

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
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The frame shares its startup parameters, the connection con, the table jt and the status label
 * poruka with every button listener declared inside the constructor.
 */
public class Ma01p02 extends MyJFrame {
    /**
     * Help file base name: JB_help opens helpDirectory + "/" + w_prghelp + ".pdf".
     */
    public String w_prghelp = "Ma01p02";
    public String helpDirectory = "";
    /**
     * These settings start empty and the constructor overwrites them from IniXml.opcije, using
     * "undef" when a key is absent.
     */
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Opened once in the constructor and read by getFileStats on every load or refresh; it stays
     * null when the driver or connection step fails.
     */
    public Connection con;
    public int wbrojac = 0;

    /**
     * Red status line: after a successful sub-program call the handlers reset it, and when no row
     * is selected it shows a prompt.
     */
    JLabel poruka;

    //ucitavanje parametara
    public String sql_where = "";
    /**
     * Filled from args[0] to args[6] in the constructor, so args needs at least seven entries or
     * construction throws ArrayIndexOutOfBoundsException, which main catches and prints.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";

    /**
     * Holds this; inside the anonymous listeners `this` would be the listener, so f1 is what gets
     * passed to the sub-programs and used for closing.
     */
    Ma01p02 f1;
    JTable jt;
    /**
     * Header labels, kept in a field because pomrefresh passes them to _model again.
     */
    Vector vnames;         // Vector of the column's names

    /**
     * Stays empty until the first pomrefresh; the first table is built directly from Vectors, and
     * refresh then switches jt over to this model.
     */
    DefaultTableModel _model = new DefaultTableModel();

    public Ma01p02(String[] args) {
//      inicijalizacija frame-a
        super.setTitle(Fun.Convert("Odr`avanje radnih jedinica"));
        setSize(800, 530);
        Fun.center(this);
        f1 = this;

        //ucitavanje parametara

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

//      inicijalizacija okruzenja
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
        acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
        dbDriver = IniXml.opcije.get("dbDriver", "undef");
        dbUrl = IniXml.opcije.get("dbUrl", "undef");
        dbUser = IniXml.opcije.get("dbUser", "undef");
        dbPassword = IniXml.opcije.get("dbPassword", "undef");

//        database connection
        try {
            // Registracija drivera
            String databaseDriverName = dbDriver;
            // Loading the class named by dbDriver lets DriverManager find it for dbUrl; an "undef"
            // or wrong name fails here, and con is left null.
            Class.forName(databaseDriverName).newInstance();
            // Kreiranje connection objekta
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // break database connection
        this.addWindowListener(new WindowAdapter() {
            // Runs for a real close and for the WINDOW_CLOSING event sent by JB_izlaz; any
            // exception from close, including a null con, is swallowed.
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception e1) {
                }
            }
        });

        // get the rows from the database
        Vector stats = getFileStats(args);
        vnames = new Vector();
        vnames.add(Fun.Convert("Šifra"));
        vnames.add(Fun.Convert("Naziv"));
        vnames.add(Fun.Convert("Lokacija"));

        // Finally, create the JTable with these objects and headers
        jt = new JTable(stats, vnames);
        // With auto-resize off, the preferred widths 100 + 500 + 170 = 770 px are kept as set, and
        // the scroll pane scrolls horizontally when the viewport is narrower.
        jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        
        // Nest it in a JScrollPane
        JScrollPane jsp = new JScrollPane(jt);
        // jsp is added again at BORDER NORTH further down, which moves it out of the center slot,
        // so the final layout is table on top, message in the middle, buttons at the bottom.
        getContentPane().add(jsp, "Center");
        getContentPane().setBounds(75, 90, 800, 800);

        Font pomfont = new Font("Dialog", Font.BOLD, 12);
        jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(100);
        jt.getColumnModel().getColumn(1).setPreferredWidth(500);
        jt.getColumnModel().getColumn(2).setPreferredWidth(170);

        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        // All three columns get left alignment; every cell is a String taken from getFileStats.
        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_left);
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_left);
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_left);

        // Buttoni za transakcije
        JButton JB_dodavanje = new JButton("Dodavanje");
        // Each mnemonic gives the button an Alt+letter shortcut; the letters differ so none clash.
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
        JButton JB_izlaz = new JButton("Izlaz");
        JB_izlaz.setMnemonic(KeyEvent.VK_Z);
        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);

        // Action za Buttone
        JB_dodavanje.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // par[6] first carries the sub-program name for the permission check and is then
                // replaced by the operator; par[7] stays empty for adding.
                String[] par = {"", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Ma01p02_1";

                // A false result only shows Fun.Greska on this frame, and no sub-program is
                // started.
                boolean bauth = Autorizacija.Autorizacija(par);
                if (bauth) {
                    try {
                        par[6] = p_operater;
                        Ma01p02_1.main(par, f1);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                }
            }
        });

        JB_ispravak.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                String[] par = {"", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Ma01p02_2";
                // Read before the permission check; -1 means no row is selected.
                int yk = jt.getSelectedRow();

                boolean bauth = Autorizacija.Autorizacija(par);
                if (bauth) {
                    try {
                        par[6] = p_operater;
                        if (yk > -1) {
                            // Column 0 holds sifradj, trimmed here because getFileStats stores it
                            // untrimmed.
                            par[7] = jt.getValueAt(yk, 0).toString().trim();
                            // Cleared before the edit program opens, so a later click needs a
                            // fresh selection.
                            jt.clearSelection();
                            Ma01p02_2.main(par, f1);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(""));
                        } else {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
                        }
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                }

            }
        });


        JB_brisi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                int yk = jt.getSelectedRow();
                // Ten slots; only par[0] to par[7] are filled, so par[8] and par[9] stay "".
                String[] par = {"", "", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Ma01p02_3";

                boolean bauth = Autorizacija.Autorizacija(par);
                if (bauth) {
                    try {
                        if (yk > -1) {
                            // The operator and key are set only when a row is selected, so the
                            // prompt branch never touches par beyond the check.
                            par[6] = p_operater;
                            par[7] = jt.getValueAt(yk, 0).toString().trim();
                            Ma01p02_3.main(par, f1);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(""));
                        } else {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
                        }
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                }
            }
        });

        // Stampa uz uvjet sql_where
        JB_stampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                String[] par = {"", "", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Ma01p02_5";

                boolean bauth = Autorizacija.Autorizacija(par);
                if (bauth) {
                    try {
                        par[6] = p_operater;
                        par[7] = sql_where;
                        // Unlike the other sub-programs, this one is created as an instance and
                        // receives no frame.
                        Ma01p02_5 myprg = new Ma01p02_5();
                        myprg.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                }
            }
        });

        JB_trazi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // par[6] still holds "Ma01p02_4" when the search program is called, so the
                // operator is not forwarded here.
                String[] par = {"", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Ma01p02_4";

                boolean bauth = Autorizacija.Autorizacija(par);
                if (bauth) {
                    try {
                        Ma01p02_4.main(par, f1);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                }
            }
        });

        JB_refres.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Reloads the rows so that changes made by the sub-programs, or a new sql_where,
                // become visible.
                pomrefresh();
            }
        });

        JB_izlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Deferred to run after the current button event finishes; the dispatched
                // WINDOW_CLOSING reaches the listener that closes con.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        f1.setVisible(false);
                        // sljedeca naredba zatvara program
                        f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
                    }
                });
            }
        });

        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // For example, helpDirectory "/srv/help" gives "/srv/help/Ma01p02.pdf"; a missing
                // key gives "undef/Ma01p02.pdf".
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Poruke
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel p1 = new JPanel();
        // JPanel uses FlowLayout by default, so the BorderLayout constraint is ignored and
        // components line up in the order they are added.
        p1.add(poruka, BorderLayout.CENTER);

        JPanel p = new JPanel();
        p.add(JB_dodavanje, BorderLayout.CENTER);
        p.add(JB_ispravak, BorderLayout.CENTER);
        p.add(JB_brisi, BorderLayout.CENTER);
        p.add(JB_stampa, BorderLayout.CENTER);
        p.add(JB_trazi, BorderLayout.CENTER);
        p.add(JB_refres, BorderLayout.CENTER);
        p.add(JB_izlaz, BorderLayout.CENTER);
        p.add(JB_help, BorderLayout.CENTER);

        Container contentPane = getContentPane();
        // The content pane uses BorderLayout; these three adds set the final positions.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1, BorderLayout.CENTER);
        contentPane.add(p, BorderLayout.SOUTH);
    }


    /**
     * Builds the query from args[0], trimmed and inserted without quotes, plus sql_where. For
     * example, args[0] " 12 " with an empty sql_where gives "... where poduzece = 12 order by 1",
     * sorted by sifradj. Returns a Vector of three-String row Vectors, or null after printing any
     * exception.
     */
    public Vector getFileStats(String[] args) {
        try {

//uvjet traženja
            String sql = "select  sifradj,  nazradj,  lokacija " +
                    " from m_tradjed " +
                    " where poduzece = " + args[0].trim() +
                    sql_where +
                    " order by 1";

            Statement stmt_read = con.createStatement();

            ResultSet rs = stmt_read.executeQuery(sql);

            // The variable we'll return
            Vector results = new Vector();

            Vector red = null;
            // Loop through the ResultSet, adding the current record to the Vector.
            while (rs.next()) {
                red = new Vector();
                // sifradj is read directly while the other two columns go through Fun.myGetString
                // and are trimmed; a null sifradj makes new String throw, which ends the load with
                // null.
                red.add(new String(rs.getString("sifradj")));
                red.add(Fun.myGetString(rs, "nazradj").trim());
                red.add(Fun.myGetString(rs, "lokacija").trim());

                results.add(red);
            }
            rs.close();
            stmt_read.close();

            return results;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return null;
        }
    }

    /**
     * Only par[0] matters to getFileStats; the other slots are filled to match the startup
     * argument layout.
     */
    public void pomrefresh() {
        String[] par = {"", "", "", "", "", "", ""};
        //ucitavanje parametara
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = p_operater;
        Vector pom = getFileStats(par);
        _model.setDataVector(pom, vnames);
        // With JTable's default autoCreateColumnsFromModel, setModel rebuilds every TableColumn,
        // which drops the widths and renderers set earlier; that is why they are applied again
        // below.
        jt.setModel(_model);
        // novi model; treba ponovno podesiti stupce
        jt.getColumnModel().getColumn(0).setPreferredWidth(100);
        jt.getColumnModel().getColumn(1).setPreferredWidth(500);
        jt.getColumnModel().getColumn(2).setPreferredWidth(170);

        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_left);
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_left);
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_left);

    }

    /**
     * Expects the seven parameters in constructor order; any failure while building the frame is
     * printed together with "Error in main", and no window is shown.
     */
    public static void main(String[] args) {
        try {
            Ma01p02 tf = new Ma01p02(args);
            tf.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    } //main

}

/*
 * Shows the rows of table tvrprima (sifvrpri, ozpri, nazpri) in a Swing table read over JDBC, with
 * buttons that hand the caller's context on to the Od02p12_1 to Od02p12_5 programs. The
 * constructor first copies seven arguments into the p_ fields. It then loads settings from
 * IniXml.opcije and opens the connection con, which stays open for the window's life and is closed
 * on windowClosing. Last, it fills the table through getFileStats and wires the buttons. Each
 * guarded button puts the context in a String array, checks it with Autorizacija, and only then
 * launches its program. pomrefresh re-reads the rows into _model, and sql_where is shared between
 * the query and the print call.
 */
package hr.obradex.od.od02p12;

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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Frame that owns the connection, the table and the message label used by every button handler.
 */
public class Od02p12 extends MyJFrame {
    
    /** Definicija globalnih varijabli */
    public String w_prghelp = "Od02p12";
    /**
     * Each of these settings is filled in the constructor from IniXml.opcije, with "N/A" passed to
     * get as the fallback for a missing key.
     */
    public String helpDirectory = "";
    public String databaseDirectory = "";
    /**
     * The help handler declares a local of the same name that shadows this field.
     */
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";

    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    /**
     * Opened in the constructor, used by getFileStats and closed when the window is closing. If
     * opening fails, con stays null, and getFileStats then catches the resulting exception and
     * returns null.
     */
    public Connection con;
    public int wbrojac = 0;
    /**
     * Status line under the table; created near the end of the constructor, before any button can
     * be clicked, and cleared or set to a hint by the handlers.
     */
    JLabel poruka;

    /* Predefinirani parametri;
       p_poduzece   -- poduzece
       p_nivo       -- nivo
       p_skladiste  -- skladiste za koje radi
       p_trgovina   -- trgovina za koju radi
       p_godina     -- godina za koju trenutno radi
       p_status     -- status
       p_operater   -- operater koji radi */
    public String sql_where = "";

    /**
     * Parametri koji se prenose u Od02p12
     */
    public String p_poduzece = "0";
    /**
     * These keep the "0" defaults only until the constructor overwrites them from args.
     */
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";

    /**
     * Set to this in the constructor so the anonymous listeners, where this means the listener,
     * can pass the frame on.
     */
    Od02p12 f1;
    JTable jt;
    /**
     * Column headers, kept so pomrefresh can rebuild the model with the same three names.
     */
    Vector vnames;

    /**
     * Starts empty; the constructor's table uses the model JTable builds itself, and pomrefresh
     * swaps this one in on the first refresh.
     */
    DefaultTableModel _model = new DefaultTableModel();

    /** Constructor. */
    public Od02p12(final String[] args) {
        super.setTitle(Fun.Convert("Šifarnikk osobnih primanja i naknada"));
        setSize(800, 530);
        Fun.center(this);
        f1 = this;

        // ulazni parametri
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        try {
            // A failure here is only printed, and the opcije lookups below still run.
            IniXml.IniXml();
        } catch (final Exception ep) {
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

        // Prvo se ucitava drajver za bazu, zatim se otvara veza.

        try {
            final String databaseDriverName = dbDriver;
            // Loads the driver class and creates an instance so DriverManager can find it for
            // dbUrl.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser,
                    dbPassword);
        } catch (final Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // ovo je event na zatvaranje prozora
        addWindowListener(new WindowAdapter() {
            public void windowClosing(final WindowEvent e) {
                try {
                    // Any exception, including a null con after a failed connect, is swallowed so
                    // closing the window is never blocked.
                    con.close();
                } catch (final Exception ignore) {
                }
            }
        });

        // The query depends only on sql_where, not on the array passed.
        final Vector stats = getFileStats(args);

        /** Define column names */
        vnames = new Vector();
        vnames.add(Fun.Convert("Šifra"));
        vnames.add(Fun.Convert("Oznaka"));
        vnames.add(Fun.Convert("Naziv/opis"));

        /** Initialize the table */
        jt = new JTable(stats, vnames);
        // With auto-resize off the preferred widths below are kept, and a horizontal scrollbar
        // appears if they exceed the viewport.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        final JScrollPane jsp = new JScrollPane(jt);

        final Container g = getContentPane();

        g.add(jsp, BorderLayout.CENTER);
        getContentPane().setBounds(75, 90, 800, 800);
        final Font pomfont = new Font("Dialog", Font.BOLD, 12);
        jt.getTableHeader().setFont(pomfont);

        // podesavanje sirine kolona
        jt.getColumnModel().getColumn(0).setPreferredWidth(50);
        jt.getColumnModel().getColumn(1).setPreferredWidth(50);
        jt.getColumnModel().getColumn(2).setPreferredWidth(700);

        // izvedba renderera za poravnanje sadrzaja cella
        final DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        // The table's model reports Object for every column, so the Integer cells would otherwise
        // get the default left alignment; column 0 is explicitly right-aligned.
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        final DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

        final TableColumn namecol0 = jt.getColumnModel().getColumn(0); // sifra
        namecol0.setCellRenderer(renderer_right);
        final TableColumn namecol1 = jt.getColumnModel().getColumn(1); // oznaka
        namecol1.setCellRenderer(renderer_left);
        final TableColumn namecol2 = jt.getColumnModel().getColumn(2); // naziv/opis
        namecol1.setCellRenderer(renderer_left);

        final JButton JB_dodavanje = new JButton("Dodavanje");
        JB_dodavanje.setMnemonic(KeyEvent.VK_D);

        final JButton JB_ispravak = new JButton("Ispravak");
        JB_ispravak.setMnemonic(KeyEvent.VK_I);

        final JButton JB_brisi = new JButton("Brisanje");
        JB_brisi.setMnemonic(KeyEvent.VK_B);

        final JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);

        final JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
        JB_trazi.setMnemonic(KeyEvent.VK_T);

        final JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
        JB_refres.setMnemonic(KeyEvent.VK_O);

        final JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);

        // dodavanje
        JB_dodavanje.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
                final String[] par = { "", "", "", "", "", "", "", "" };

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Od02p12_1";

                // When the check fails, Fun.Greska is called with the frame and nothing is
                // launched.
                if (Autorizacija.Autorizacija(par)) {
                    try {
                        par[6] = p_operater;
                        Od02p12_1.main(par, f1);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                    } catch (final Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                }
            }
        });

        // ispravak odabrane sifre
        JB_ispravak.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
                final String[] par = { "", "", "", "", "", "", "", "" };

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Od02p12_2";

                // -1 when no row is selected, which leads to the hint message instead of a launch.
                int yk = jt.getSelectedRow();

                if (Autorizacija.Autorizacija(par)) {
                    try {
                        par[6] = p_operater;
                        if (yk > -1) {
                            // Passes the trimmed text of column 0 (sifvrpri) as the key; for
                            // example, a selected row with sifvrpri 5 gives par[7] = "5".
                            par[7] = ((jt.getValueAt(yk, 0)).toString())
                                    .trim();
                            // The selection is cleared before Od02p12_2 starts.
                            jt.clearSelection();
                            Od02p12_2.main(par, f1);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(""));
                        } else {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun
                                    .Convert("Selektiraj šifru za ispravak"));
                        }
                    } catch (final Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                }
            }
        });

        // link na brisanje
        JB_brisi.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
                final int yk = jt.getSelectedRow();
                // Ten slots, of which only 0 to 7 are filled. Unlike the edit handler, the
                // operator is set only when a row is selected, and the selection is not cleared.
                final String[] par = { "", "", "", "", "", "", "", "", "", "" };

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Od02p12_3";

                if (Autorizacija.Autorizacija(par)) {
                    try {
                        if (yk > -1) {
                            par[6] = p_operater;
                            par[7] = ((jt.getValueAt(yk, 0)).toString())
                                    .trim();
                            Od02p12_3.main(par, f1);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(""));
                        } else {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun
                                    .Convert("Selektiraj šifru za brisanje"));
                        }
                    } catch (final Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                }
            }
        });

        // ispis sifarnika
        JB_stampa.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {

                final String[] par = { "", "", "", "", "", "", "", "", "", "" };

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Od02p12_5";

                if (Autorizacija.Autorizacija(par)) {
                    try {
                        par[6] = p_operater;
                        // Gives the print program the same filter the table was loaded with.
                        par[7] = sql_where;
                        final Od02p12_5 myprg = new Od02p12_5();
                        myprg.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                    } catch (final Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                }
            }
        });

        // Program za trazenje vrijednosti u sifarniku
        JB_trazi.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
                // Seven slots; here slot 6 still holds "Od02p12_4" when the program is launched,
                // since it is not replaced by the operator.
                final String[] par = { "", "", "", "", "", "", "" };

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Od02p12_4";

                if (Autorizacija.Autorizacija(par)) {
                    try {
                        Od02p12_4.main(par, f1);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                    } catch (final Exception ep) {
                        ep.printStackTrace();
                    }
                } else {
                    Fun.Greska(f1);
                }
            }
        });

        // osvjezenje
        JB_refres.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
                // Re-runs the query and rebuilds the model; see pomrefresh.
                pomrefresh();
            }
        });

        // pozivanje helpa
        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
                // With helpDirectory "help" this yields "help/Od02p12.pdf"; a missing setting
                // gives "N/A/Od02p12.pdf".
                final String sNameOfPdf = helpDirectory + "/" + w_prghelp
                        + ".pdf";
                final String[] ppp = { sNameOfPdf };
                try {
                    Fun.run(ppp);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A single space rather than an empty text keeps the label's height when no message is
        // shown.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        final JPanel p1 = new JPanel();
        // JPanel's default FlowLayout ignores the BorderLayout constraint, so components are
        // simply laid out in the order added.
        p1.add(poruka, BorderLayout.CENTER);

        final JPanel p = new JPanel();

        p.add(JB_dodavanje, BorderLayout.CENTER);
        p.add(JB_ispravak, BorderLayout.CENTER);
        p.add(JB_brisi, BorderLayout.CENTER);
        p.add(JB_stampa, BorderLayout.CENTER);
        p.add(JB_trazi, BorderLayout.CENTER);
        p.add(JB_refres, BorderLayout.CENTER);
        p.add(JB_help, BorderLayout.CENTER);

        final Container contentPane = getContentPane();

        // jsp is already in this container at CENTER; adding it again removes it from that
        // position first. The table ends up on top, the message in the middle and the buttons at
        // the bottom.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1, BorderLayout.CENTER);
        contentPane.add(p, BorderLayout.SOUTH);
    }

    /**
     * Reads the rows of tvrprima and returns them as table data. If there is
     * an error, returns NULL.
     */
    public Vector getFileStats(final String[] args) {
        // Returns one Vector per row: Integer sifvrpri, Integer ozpri and the trimmed nazpri. Rows
        // come in ascending sifvrpri order, and the result is null if anything throws.
        Vector results = null;
        Vector red = null;

        try {
            final String sql = "select "

                    + " sifvrpri " + // šifra vrste primanja
                    ", "
                    + " ozpri " + // oznaka primanja
                    ", "
                    + " nazpri " + // naziv primanja
                    "      from tvrprima "

                    + sql_where + "  order by sifvrpri";

            final Statement stmt_read = con.createStatement();
            final ResultSet rs = stmt_read.executeQuery(sql);

            results = new Vector();
            while (rs.next()) {
                red = new Vector();

                // getInt returns 0 for SQL NULL, so a row with empty sifvrpri or ozpri shows 0.
                red.add(new Integer(rs.getInt("sifvrpri"))); // šifra vrste
                // primanja
                red.add(new Integer(rs.getInt("ozpri"))); // oznaka primanja
                // If nazpri is NULL, the name is shown as an empty string.
                final String nazpri = rs.getString("nazpri");
                // For example, a nazpri of "  abc  " is shown as "abc".
                red.add(nazpri == null ? "" : nazpri.trim()); // naziv primanja
                results.add(red);
            }

            rs.close();
            stmt_read.close();
            return results;
        } catch (final Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return (null);
        }
    }

    /**
     * Reloads the rows from the database into _model and re-applies column widths and renderers.
     * The par array built here is only passed to getFileStats, which does not read it.
     */
    public void pomrefresh() {
        final String[] par = { "", "", "", "", "", "", "" };

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = p_operater;

        final Vector pom = getFileStats(par);
        // setDataVector replaces all rows; a null result from getFileStats leaves an empty table
        // with the three headers.
        _model.setDataVector(pom, vnames);

        // setModel makes the table recreate its columns from the model, dropping the earlier
        // widths and renderers, which is why they are set again below.
        jt.setModel(_model);
        jt.getColumnModel().getColumn(0).setPreferredWidth(50);
        jt.getColumnModel().getColumn(1).setPreferredWidth(50);
        jt.getColumnModel().getColumn(2).setPreferredWidth(700);

        // izvedba renderera za poravnanje sadrzaja cella
        final DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        final DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

        final TableColumn namecol0 = jt.getColumnModel().getColumn(0); // sifra
        namecol0.setCellRenderer(renderer_right);
        final TableColumn namecol1 = jt.getColumnModel().getColumn(1); // oznaka
        namecol1.setCellRenderer(renderer_left);
    }

    /**
     * The main program for the Od02p12 class
     * 
     * @param args
     *            The command line arguments
     */
    public static void main(final String[] args) {

        // Any exception from the constructor, such as too few arguments, is printed with "Error in
        // main", and no window is shown.
        try {
            final Od02p12 tf = new Od02p12(args);

            tf.setVisible(true);

        } catch (final Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}

/*
 * A confirmation dialog that flips the status of one VAT return, identified by company and a
 * from/to date pair, between 0 and 1 in a single database update. The constructor takes positional
 * arguments, turns the two dd/MM/yyyy dates into yyyy-MM-dd strings, opens its own JDBC connection
 * from the XML settings and builds the form. The user must retype a random number shown in the
 * read-only text before the OK button calls brisi(), which commits the change and asks the parent
 * window to refresh. main() and main_1() prepare settings and show the window centred at 600x350.
 */
package hr.obradex.mpvp.pd61p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Window that holds the arguments, the open connection and the expected confirmation number for
 * one status change; its fields are set in the constructor and read later by the button listeners
 * and brisi().
 */
public class Pd62p01_6 extends MyJFrame implements ActionListener {

	    // podaci za help
	    public String w_prghelp = "Pd62p01_6";
	    /**
	     * Filled from the IniXml settings in the constructor; each falls back to "N/A" when the
	     * key is absent.
	     */
	    public String helpDirectory = "";
	    public String databaseDirectory = "";
	    public String sNameOfPdf = "";
	    public String acrobatpath = "";
	    public String pdfDirectory = "";
	    public String dbDriver = "";
	    public String dbUrl = "";
	    public String dbUser = "";
	    public String dbPassword = "";

	    /**
	     * Opened in the constructor and closed when the window closes; brisi() turns off
	     * auto-commit on it for its update.
	     */
	    public Connection con;
	    public String naziv_cjenika = " ";
	    public static String dateFormat = "dd/MM/yyyy";
	    public JFrame frame;
	    public String p_poduzece = "0";
	    public String p_nivo = "0";
	    public String p_skladiste = "0";
	    public String p_trgovina = "0";
	    public String p_godina = "0";
	    public String p_status = "0";
	    public String p_operater = "";

	    protected JLabel poruka;
	    protected JLabel poruka1;

	    public String werrmsg = "";

	    public JFormattedTextField w_potvrda;
	    JTextArea w_komentar;

	    /**
	     * Number the user must type back, between 0 and 9999, since it is the integer part of
	     * Math.random() times 10000.
	     */
	    int w_rnd_broj = 0;

	    public String ddd;
	    public String dday;
	    public String dmonth;
	    public String dyear;
	    public String novi_datum;

	    public String ddd1;
	    public String dday1;
	    public String dmonth1;
	    public String dyear1;
	    public String novi_datum1;
	    
	    /**
	     * Current status passed in args[9]; 0 selects the "mark as paid" wording and makes brisi()
	     * write 1, and any other value writes 0.
	     */
	    public int    status;

	    public Pd62p01_6 f1;
	    public Pd62p01 parent;

	    // ###################################################################################
	    public Pd62p01_6(String[] args, Pd62p01 prnt) throws ParseException {

	        super.setTitle("2014 - Promjena statusa prijave PDV-a");

	        // Pravi instancu f1 kao ovog objekta
	        f1 = this;
	        // Setira parent od parent objekta
	        parent = prnt;

	        // Setira prenesene parametre

	        p_poduzece = args[0];
	        // Arguments 0 to 6 are positional, so callers must keep this order; an array shorter
	        // than seven throws before the window is built.
	        p_nivo = args[1];
	        p_skladiste = args[2];
	        p_trgovina = args[3];
	        p_godina = args[4];
	        p_status = args[5];
	        p_operater = args[6];


	        // extrakta datum
	        try {

	            ddd  = args[7];
	            // Dates are cut by fixed positions, so "05/04/2014" gives day "05", month "04" and
	            // year "2014"; a date that is not exactly dd/MM/yyyy yields wrong parts or an
	            // exception.
	            dday  = ddd.substring(0, 2);
	            dmonth = ddd.substring(3,5);
	            dyear = ddd.substring(6);
	            
	            ddd1 = args[8];
	            dday1  = ddd1.substring(0, 2);
	            dmonth1 = ddd1.substring(3, 5);
	            dyear1 = ddd1.substring(6);
	            
	            
	            // Any exception in this block is only printed, so later fields keep their previous
	            // values and construction continues.
	            status = Integer.parseInt(args[9].trim()); 


	        } catch (Exception sqlf) {
	            System.out.println(sqlf);
	        }

	        // Rebuilds the dates as yyyy-MM-dd, e.g. "2014-04-05", the form brisi() binds against
	        // datumod and datumdo.
	        novi_datum  = dyear + "-" + dmonth + "-" + dday;
	        novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;

	        // citanje xml file-a, detalji konekcije-get directory
	        try {
	            // Loads the shared settings into IniXml.opcije; a failure is only printed and the
	            // lookups below then return their defaults.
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

	        
	        // Reads args[7] again without the guard above, so a missing date argument fails the
	        // constructor here.
	        sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()
	                + ".pdf";

	        String databaseDriverName = dbDriver;
	        try {
	            String databaseName = dbUrl;
	            String databaseUser = dbUser;
	            String databasePassword = dbPassword;

	            // Loads the configured JDBC driver class before DriverManager can open the URL; a
	            // failure is printed and con stays unset.
	            Class.forName(databaseDriverName).newInstance();
	            con =  DriverManager.getConnection(databaseName,
	                    databaseUser, databasePassword);
	           
	        } // end try
	        catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());

	        }

	        addWindowListener(new WindowAdapter() {
	            public void windowClosing(WindowEvent e) {
	                try {
	                    // Exceptions are ignored, which also covers the case where no connection
	                    // was opened.
	                    con.close();
	                } catch (Exception ep) {
	                }
	            }
	        });

	        // Ten wildcard positions accept any characters, so the typed value is checked only
	        // later by parsing it as an integer.
	        MaskFormatter f_potvrda = new MaskFormatter("**********");
	        w_potvrda = new JFormattedTextField(f_potvrda);
	        w_potvrda.setValue(new String(""));
	        JLabel l_potvrda = new JLabel(Fun
	                .Convert("Upiši gornju lozinku za potvrdu !!"));
	        w_potvrda.setToolTipText(Fun
	                .Convert("Upiši gornju lozinku za potvrdu"));
	        w_potvrda.setColumns(8);
	        // nasumicna lozinka koju korisnik mora prepisati za potvrdu
	        w_rnd_broj = (int) (Math.random() * 10000);

	        w_komentar = new JTextArea(6, 50);
	        w_komentar.setLineWrap(true);

	        String tekst = "ŽELITE OZNAČITI DA JE PDV PLAĆEN ?? !!!\n\n";
	        // A positive status switches the warning to the reverse operation, reopening the
	        // payment.
	        if(status >0)
	        tekst = "ŽELITE OZNAČITI DA PDV >>>>>NIJE<<<<<< PLAĆEN (otvoriti uplatu) ?? !!!\n\n";
	        
	        tekst = tekst + "OVO JE AGRESIVNA OPERACIJA !!!" + "\n";
	        tekst = tekst
	                + "PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!"
	                + "\n";
	        tekst = tekst + "\n";

	        // The expected number is shown only in this text, which the user must copy into the
	        // confirmation field.
	        tekst = tekst + "LOZINKA =" + w_rnd_broj + " " + "\n";
	        tekst = tekst + "\n";

	        w_komentar.setText(tekst);
	        JScrollPane komentar_pane = new JScrollPane(w_komentar);

	        w_komentar.setEditable(false);

	        poruka1 = new JLabel("  ");
	        poruka1.setHorizontalAlignment(SwingConstants.CENTER);
	        poruka1.setForeground(Color.red);

	        poruka = new JLabel("                                    ");
	        poruka.setHorizontalAlignment(SwingConstants.CENTER);
	        poruka.setForeground(Color.red);
	        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	        JPanel por = new JPanel();
	        por.setLayout(new GridLayout());
	        por.add(poruka);
	        por.setPreferredSize(new Dimension(590, 20));

	        // Passes focus straight to the confirmation field, so the read-only text never keeps
	        // the caret.
	        w_komentar.addFocusListener(new FocusAdapter() {
	            public void focusGained(FocusEvent e) {
	                w_potvrda.requestFocus();
	            }
	        });

	        JButton wok = new ok_button();
	        wok.setBorderPainted(false);
	        wok.setMnemonic('O');
	        JButton whelp = new help_button();
	        whelp.setBorderPainted(false);
	        whelp.setMnemonic('H');

	        wok.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {

	                String[] par = { "", "", "", "", "", "", "", "", "", "", "",
	                        "", "", "", "", "", "", "" };

	                par[0] = p_poduzece;
	                par[1] = p_nivo;
	                par[2] = p_skladiste;
	                par[3] = p_trgovina;
	                par[4] = p_godina;
	                par[5] = p_status;
	                par[6] = "Pd62p01_5";

	                try {

	                    par[6] = p_operater;

	                    int pom = 0;
	                    try {
	                        // Text that is not a whole number leaves pom at 0 and is handled as a
	                        // mismatch unless the expected number is also 0.
	                        pom = Integer.parseInt(w_potvrda.getText().trim());
	                    } catch (Exception ee) {
	                    }
	                    // A wrong entry only shows a message and returns focus, so the user may
	                    // retry.
	                    if (pom != w_rnd_broj) {
	                        poruka.setForeground(Color.red);
	                        poruka.setText(Fun
	                                .Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
	                        w_potvrda.requestFocus();
	                    } else {
	                        // After a successful change the parent list is refreshed; on success
	                        // or failure OK is disabled, so each dialog runs at most one update.
	                        if (brisi()) {
	                            if (parent != null)
	                                parent.pomrefresh();

	                            poruka.setForeground(Color.green.darker());
	                            poruka.setText(Fun
	                                    .Convert("Status promjenjen !! "));

	                            wok.setEnabled(false);
	                        } else {
	                            poruka.setForeground(Color.red);
	                            poruka.setText(Fun
	                                    .Convert("Greška kod mjenjanja !! "));
	                            wok.setEnabled(false);
	                        }

	                    }
	                } catch (Exception ep) {
	                    ep.printStackTrace();
	                }

	            }
	        });

	        // ###################################################################################
	        whelp.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent A) {
	                // The help PDF path is built from the help directory and the program name.
	                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

	                try {
	                    Fun.run(ppp);
	                } catch (Exception ep) {
	                    ep.printStackTrace();
	                }

	            }
	        });
	        // ###################################################################################

	        JPanel textControlsPane = new JPanel();

	        int w_x_koord = 30;
	        int w_x_koord1 = 150;
	        // Each rule attaches an edge of a named component to the form or to another component;
	        // the names must match the keys used in add() below, or the layout cannot place that
	        // component.
	        String[] constraints = {

	        "komentar_pane.top=form.top+50",
	                "komentar_pane.left=form.left+50",
	                "komentar_pane.right=form.right-50",
	                "komentar_pane.bottom=komentar_pane.top+150",

	                "l_potvrda.top=komentar_pane.bottom+20",
	                "l_potvrda.left=komentar_pane.left",
	                "w_potvrda.top=l_potvrda.top",
	                "w_potvrda.left=l_potvrda.right+30",

	                "por.bottom=wok.top-10", "por.hcenter=form.hcenter",
	                "wok.bottom=form.bottom-8", "wok.right=whelp.left-10",
	                "whelp.bottom=form.bottom-8", "whelp.left=form.hcenter+5" };
	        

	        XmFormLayout mfm = new XmFormLayout(constraints);
	        // Make form's visual debug
	        mfm.setDebug(false);
	        // Debug drawing is off, so only the components are painted.
	        textControlsPane.setLayout(mfm);

	        textControlsPane.setPreferredSize(new Dimension(800, 570));

	        textControlsPane.add("komentar_pane", komentar_pane);
	        textControlsPane.add("l_potvrda", l_potvrda);
	        textControlsPane.add("w_potvrda", w_potvrda);
	        textControlsPane.add("por", por);

	        textControlsPane.add("wok", wok);
	        textControlsPane.add("whelp", whelp);

	        setContentPane(textControlsPane);

	    }

	    /**
	     * Satisfies ActionListener; the buttons use their own anonymous listeners instead.
	     */
	    public void actionPerformed(ActionEvent e) {

	    }

	    // Prebacuje status prijave PDV-a (0 <-> 1) za zadani period
	    private boolean brisi() {
	        try {

	            // Writes the opposite of the current status: 0 becomes 1, and any other value
	            // becomes 0.
	            int novi_status = 0;
	            if(status == 0) novi_status = 1;
	            else novi_status = 0;
	            
	            // Manual commit lets the catch block roll back if the update or commit fails.
	            con.setAutoCommit(false);

	            PreparedStatement stmt = con
	                    .prepareStatement("    update tpdv_2014 "
	                            + " set status = ?"
	                            + " where poduzece  = ?   and"
	                            + "   datumod   = ?   and"
	                            + "   datumdo   = ?");
	            stmt.setInt(1, novi_status);
	            stmt.setString(2, p_poduzece);
	            stmt.setString(3, novi_datum);
	            stmt.setString(4, novi_datum1);

	            // The number of updated rows is not read, so true means only that the update and
	            // commit raised no exception.
	            stmt.executeUpdate();
	            con.commit();
	            con.setAutoCommit(false);

	            return true;
	        } catch (Exception sqle) {
	            try {
	                // Undoes the attempt, restores auto-commit and shows the error message in a
	                // dialog.
	                con.rollback();
	                con.setAutoCommit(true);
	                System.out.println("rollback");
	                Fun.ErrDialog(null, sqle.getLocalizedMessage());
	            } catch (Exception ex) {
	            }
	            try {
	                // Runs even if the rollback block threw, to leave the connection back in
	                // auto-commit mode.
	                con.setAutoCommit(true);
	            } catch (Exception e) {
	            }
	            return false;
	        }
	    }

	    /**
	     * Prepares settings and shows a new dialog window; the instance it runs on only holds the
	     * arguments and a connection.
	     */
	    public void main_1(String[] args, Pd62p01 prnt) {

	        try {

	            p_poduzece = args[0];
	            p_nivo = args[1];
	            p_skladiste = args[2];
	            p_trgovina = args[3];
	            p_godina = args[4];
	            p_status = args[5];
	            p_operater = args[6];
	            JFrame.setDefaultLookAndFeelDecorated(true);

	            try {
	                IniXml.IniXml();
	            } catch (Exception ep) {
	                ep.printStackTrace();
	            }

	            helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
	            databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
	            pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
	            acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
	            // Overwrites the static date pattern shared by every instance of this class.
	            dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	            sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

	            try {
	                // Closes any connection this instance already holds before taking a new one
	                // from IniXml.getConnection().
	                if (con != null)
	                    con.close();
	            } catch (Exception ec) {
	            }
	            // This connection belongs to the current instance; the window created next opens
	            // its own in its constructor.
	            con = IniXml.getConnection();

	            // Pravi instancu prozora
	            frame = new Pd62p01_6(args, prnt);

	            // The added listener does nothing; the new window still closes its connection
	            // through the listener from its constructor.
	            frame.addWindowListener(new WindowAdapter() {
	                public void windowClosing(WindowEvent e) {
	                }
	            });

	            // Postavi velicinu prozora
	            frame.setSize(600, 350);
	            // Centriraj prozor na ekranu
	            Fun.center(frame);
	            // Naredi prozor vidljivim
	            frame.setVisible(true);

	        } catch (Exception ep) {
	            ep.printStackTrace();
	        }

	    }

	    /**
	     * Builds one instance, which already opens a connection, and then calls main_1 on it,
	     * which creates the window that is actually shown.
	     */
	    public static void main(String[] args, Pd62p01 prnt) {
	        try {

	            Pd62p01_6 m = new Pd62p01_6(args, prnt);
	            m.main_1(args, prnt);
	        } catch (Exception ep) {
	            ep.printStackTrace();
	        }

	    }

	}

/*
 * Shows a Swing form for choosing an article code, a date range and a range of turnover codes. The
 * Štampa button passes these values, as text, to Mp31p02_10, and the Artikli button opens
 * Mp25p01_art. The main method builds one instance only to call main_1. main_1 loads settings
 * through IniXml and opens a JDBC connection on that instance, then builds and shows a second
 * instance that carries the configured help directory and date pattern. Both instances copy the
 * same seven leading argument strings into the p_ fields, and every button that starts another
 * program passes them first.
 */
package hr.obradex.mpvp.mp31p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * The frame is also registered as an ActionListener, but its own actionPerformed is empty; each
 * button has its own anonymous listener.
 */
public class Mp31p02_1 extends MyJFrame implements ActionListener {
    /**
     * Base name of the help file: the help button opens helpDirectory + "/" + this + ".pdf".
     */
    public String w_prghelp = "Mp31p02_1";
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
     * Opened in main_1 on the instance that runs it, and closed by the closing listener of the
     * window that instance shows.
     */
    public Connection con;
    /**
     * Joined with pdfDirectory in main_1 to form sNameOfPdf.
     */
    public String naziv_cjenika = "Rekapitulacija zapisnika";
    /**
     * The constructor always builds the date fields with this default; main_1 installs the
     * configured pattern on the frame it shows.
     */
    public String dateFormat = "dd/MM/yyyy";
    public JFrame frame;
    /**
     * p_poduzece through p_operater come from args[0] to args[6] and are forwarded at the same
     * positions to the programs the buttons start.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";
    /**
     * Red message line under the fields; each button action that succeeds resets its text.
     */
    protected JLabel poruka;
    public String werrmsg = " ";
    public JFormattedTextField w_sifart, w_datumod, w_datumdo, w_sifpromod, w_sifpromdo;
    public final JButton wartikli;
    public JCheckBox b_donos;
    /**
     * Static, so it is shared by every instance; it holds the article field recorded on focus loss
     * and is passed to Mp25p01_art.
     */
    public static JComponent p_artikal;

    /**
     * args must have at least seven elements; anything after index 6 is ignored here.
     */
    public Mp31p02_1(String[] args) {
        super.setTitle("Rekapitulacija zapisnika po artiklima !");
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // Neither pattern groups digits, so 12345 is shown as 12345 and not 12,345.
        final DecimalFormat f_sifart = new DecimalFormat("########0");
        final DecimalFormat f_sifprom = new DecimalFormat("###0");
        w_sifart = new JFormattedTextField(f_sifart);
        // Built with the default pattern because configuration has not been read yet; main_1 later
        // replaces the formatter on the shown frame.
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sifpromod = new JFormattedTextField(f_sifprom);
        w_sifpromdo = new JFormattedTextField(f_sifprom);
        b_donos = new JCheckBox();

        w_sifart.setValue(new Integer(0));
        w_datumod.setValue(new java.util.Date());
        w_datumdo.setValue(new java.util.Date());
        w_sifpromod.setValue(new Integer(1));
        w_sifpromdo.setValue(new Integer(9999));
        
		// Start date defaults to January 1st of the end date's year
		GregorianCalendar dod=new GregorianCalendar();
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DATE,1);
		dod.set(Calendar.MONTH, 0);
		// Only the day and month are reset, so the start value keeps the current time of day; the
		// field shows just the date part.
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		
        final JLabel w_sifartLabel = new JLabel(Fun.Convert("Za artikal "));
        final JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        final JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
        final JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od {ifre prometa"));
        final JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("Do "));
        final JLabel b_donosLabel = new JLabel(Fun.Convert("Sa donosom "));
        w_sifartLabel.setLabelFor(w_sifart);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_sifpromodLabel.setLabelFor(w_sifpromod);
        w_sifpromdoLabel.setLabelFor(w_sifpromdo);
        b_donosLabel.setLabelFor(b_donos);

        w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci"));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
        w_sifpromod.setToolTipText(Fun.Convert("Od koje {ifre prometa se lista "));
        w_sifpromdo.setToolTipText(Fun.Convert("do koje {ifre prometa se lista  "));
        b_donos.setToolTipText(Fun.Convert("Da li da od}tampa donos na pocetku stranice "));

        w_sifart.setColumns(5);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);
        b_donos.setSelected(true);
		
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        w_sifart.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(final FocusEvent fe) {
                // selectAll is queued with invokeLater so it runs after the field's own focus
                // handling, which would otherwise move the caret and drop the selection.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        ((JTextField) fe.getSource()).selectAll();
                    }
                });
            }
        });

        w_sifart.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(final MouseEvent me) {
                // The same deferral for clicks: selecting at once would be undone when the click
                // places the caret.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        ((JTextField) me.getSource()).selectAll();
                    }
                });
            }
        });

        // A second focus listener on the same field; p_artikal changes only when the field loses
        // focus.
        w_sifart.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Artikli
                p_artikal = w_sifart;
            }
        });

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // These insets stay set for every cell added below, giving each component a 10-pixel gap
        // on the left and above.
        c.insets.left = 10;
        c.insets.top = 10;

        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

    
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartLabel, c);
        textControlsPane.add(w_sifartLabel);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifart, c);
        textControlsPane.add(w_sifart);

                 
 
        // Rows 1 and 4 are never filled; GridBagLayout gives empty rows no height, so rows 0, 2, 3
        // and 5 sit together.
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);
               
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);

        c.gridx = 3;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);
        


        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromodLabel, c);
        textControlsPane.add(w_sifpromodLabel);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromod, c);
        textControlsPane.add(w_sifpromod);
               
        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromdoLabel, c);
        textControlsPane.add(w_sifpromdoLabel);

        c.gridx = 3;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromdo, c);
        textControlsPane.add(w_sifpromdo);

        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the message cell reaches to the
        // end of its row and is centred there.
        c.gridwidth = 0;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 5;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();

        wartikli = new JButton("Artikli");
        final JButton wcancel = new JButton(Fun.Convert("Clear"));
        final JButton whelp = new JButton(Fun.Convert("Pomo}"));
        final JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
 
        // Gives Alt+H, Alt+A and Alt+P as keyboard shortcuts for help, Artikli and Štampa.
        whelp.setMnemonic(KeyEvent.VK_H);
        wartikli.setMnemonic(KeyEvent.VK_A);
        wstampa1.setMnemonic(KeyEvent.VK_P);

// Stampa zapisnika
        wstampa1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Eighteen slots; only 0 to 11 are filled below, so the rest go out as empty
                // strings.
                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp31p02_2";

                try {
                    // Slot 6 ends up holding the operator, replacing the value set just above.
                    par[6] = p_operater;
                    // The fields' displayed text is sent, not their committed values, so dates
                    // travel in the active date pattern and an edit not yet committed is sent as
                    // typed.
                    par[7]= w_sifart.getText();
                    par[8]= w_datumod.getText();
                    par[9]= w_datumdo.getText();
                    par[10]= w_sifpromod.getText();
                    par[11]= w_sifpromdo.getText();
                    // main is called on a new instance of Mp31p02_10 with the assembled array; any
                    // exception it throws is caught below and printed.
                    Mp31p02_10 myprg= new Mp31p02_10();                  
                    myprg.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("   "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });
        wartikli.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Nine slots: the same context in 0 to 6, with "0" in slots 7 and 8.
                String[] par = { "", "", "", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp30p01_1";

                try {
                    par[6] = p_operater;
                    par[7]= "0";
                    par[8]= "0";
                    // The field last stored in p_artikal is passed along with the parameters.
                    Mp25p01_art.main(par, p_artikal);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // With the help directory still at its default this becomes "/Mp31p02_1.pdf". In
                // the window that main_1 creates, the help directory loaded from config is copied
                // onto that new frame.
                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The BoxLayout set below lays the panel's components out left to right in the order they
        // are added here.
        p.add(wartikli);
        p.add(whelp);
        p.add(wstampa1);

        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);
    }

    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Expects the same seven leading args as the constructor. Settings and the connection are kept
     * on this instance, while a separate frame is built and shown.
     */
    public void main_1(final String[] args) {
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        JFrame.setDefaultLookAndFeelDecorated(true);

        try {
            // Errors while loading configuration are only printed, and execution goes on to read
            // the options.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        // Each option falls back to "N/A" when it is absent, except dateFormat, which falls back
        // to the built-in pattern.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
       dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        // The directory is joined with no separator, so the configured value must end with one:
        // "out/" gives "out/Rekapitulacija zapisnika.pdf".
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        try {
            String databaseDriverName = dbDriver;
            // Loading and instantiating the driver class lets it register with DriverManager
            // before getConnection. A failure is printed, and con keeps its earlier value.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // A new instance is shown instead of this one. Only the help directory and the date
        // pattern are copied onto it; the connection and the other settings stay on this instance.
        Mp31p02_1 shown = new Mp31p02_1(args);
        shown.helpDirectory = helpDirectory;
        shown.dateFormat = dateFormat;
        // The new frame's date fields were built with the default pattern, so each gets a new
        // formatter that shows and parses with the configured one.
        shown.w_datumod.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
        shown.w_datumdo.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
        frame = shown;

        // Closing the shown window closes the connection held by this instance; if con was never
        // opened, the resulting exception is caught here and printed.
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        // Sets a fixed 500 by 200 pixel size, and Fun.center is applied before the window is made
        // visible.
        frame.setSize(500, 200);
        Fun.center(frame);
        frame.setVisible(true);

    }

    public static void main(final String[] args) {
        // The instance built here only runs main_1; this code never makes its own window visible.
        Mp31p02_1 m = new Mp31p02_1(args);
        m.main_1(args);
    }

}

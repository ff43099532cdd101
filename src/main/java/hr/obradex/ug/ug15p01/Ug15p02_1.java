/*
 * Search dialog that lets the user narrow the list shown by a Ug15p02 window, by a free-text
 * fragment, by a single date, or by both. The constructor reads settings through IniXml, opens its
 * own JDBC connection and lays out two rows, each with a label, an input field and a checkbox,
 * plus a message label. Ok turns the checked, non-empty inputs into SQL clauses that each start
 * with " and ". It stores them in parent.sql_where, calls parent.pomrefresh(), then closes the
 * connection and disposes the frame. main sets parent only after the constructor returns, so
 * parent is null while the constructor runs.
 */
package hr.obradex.ug.ug15p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The class-level actionPerformed is empty; each button is handled by its own anonymous listener.
 */
public class Ug15p02_1 extends MyJFrame implements ActionListener {

    public String  w_prghelp = "Ug15p02_1" ;
    public String  helpDirectory = "" ;
    public String  databaseDirectory = "" ;
    public String  sNameOfPdf = "" ;
    public String  acrobatpath = "" ;
    public String  pdfDirectory = "" ;
    public String  dbDriver = "" ;
    public String  dbUrl = "" ;
    public String  dbUser = "" ;
    public String  dbPassword = "" ;

    /**
     * Opened in the constructor and closed either by the window-closing handler or by Ok; it stays
     * null if the driver or the connection fails.
     */
    public Connection con;

    /**
     * Used only as the base name of sNameOfPdf.
     */
    public String  naziv_cjenika  = "Knjiga ufa" ;
    public String  p_poduzece = "0" ;
    public String  p_nivo = "0" ;
    public String  p_skladiste = "0" ;
    public String  p_trgovina = "0" ;
    public String  p_godina = "0" ;
    public String  p_status = "0" ;
    public String  p_operater = "";

    private NumberFormat cijeli_brojevi;
    protected JLabel   poruka ;

    /**
     * Stays null until main assigns it, and the Ok handler dereferences it.
     */
    Ug15p02 parent   = null;
    /**
     * Self-reference that the anonymous listeners use to hide and dispose the dialog.
     */
    Ug15p02_1 frame = null;
    public String werrmsg = "";

    public JFormattedTextField w_opis        ;
    public JFormattedTextField w_datum       ;
    public JCheckBox           b_opis        ;
    public JCheckBox           b_datum       ;

    public Ug15p02_1(String[] args) throws ParseException {

        super.setTitle(Fun.Convert("Tra`enje")) ;
        setLocation(110, 130);
        setSize(500, 150);
        frame = this;

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                     con.close();
                } catch (Exception sqle) {
                     sqle.printStackTrace();
                     System.out.println(sqle.getMessage());
                }
            }
        });

        // args must hold at least seven entries; fewer throws ArrayIndexOutOfBoundsException,
        // which main catches and prints.
        p_poduzece   = args[0];
        p_nivo       = args[1];
        p_skladiste  = args[2];
        p_trgovina   = args[3];
        p_godina     = args[4];
        p_status     = args[5];
        p_operater   = args[6];

        // read settings
        try {
            // A failure here is only printed, and the constructor carries on to the lookups below.
            IniXml.IniXml();
        } catch (Exception ep) {
                      ep.printStackTrace();
        }

        // Each lookup falls back to "N/A" when the key is absent.
        helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
        dbUser           = IniXml.opcije.get("dbUser", "N/A");
        dbPassword       = IniXml.opcije.get("dbPassword", "N/A");

        //pdf file name
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        //connect to the database
          try {
              String databaseDriverName = dbDriver;
              // If loading the driver or connecting fails, the exception is printed and con stays
              // null; later con.close() calls then throw, and their catch blocks only print the
              // error.
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
          }

        // Formatiranje
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

        // Twenty '*' positions accept any 20 characters; the mask pads unused positions with
        // placeholder characters, which is why the Ok handler trims the text.
        MaskFormatter f_naziv = new MaskFormatter("********************");

        w_opis = new JFormattedTextField(f_naziv);
        // The Ok handler depends on this dd.MM.yyyy layout, reading the day, month and year by
        // fixed character positions.
        w_datum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));

        b_opis  = new JCheckBox() ;
        // The text filter starts switched on and the date filter switched off.
        b_opis.setSelected(true) ;
        b_datum = new JCheckBox() ;

        // set default values
        w_opis.setValue(new String("")) ;
        // The date field opens on the current date.
        w_datum.setValue(new Date()) ;

        JLabel w_opisLabel   = new JLabel(Fun.Convert("Opis : "));
        JLabel w_datumLabel  = new JLabel(Fun.Convert("Datum : ")) ;

        w_opisLabel.setLabelFor(w_opis);
        w_datumLabel.setLabelFor(w_datum) ;

        w_opis.setToolTipText(Fun.Convert("Dio texta iz opisa koji tražimo"));
        w_datum.setToolTipText(Fun.Convert("Listati za datum (DVO)"));

        w_opisLabel.setDisplayedMnemonic('P');

        w_opis.setColumns(14);
        w_datum.setColumns(6);

        // A run of spaces gives the message label its width before any text is set.
        poruka = new JLabel("                                      ");

        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag       = new GridBagLayout();
        GridBagConstraints c        = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // A single GridBagConstraints object is reused; each add changes only gridx and gridy
        // before setConstraints copies it.
        c.anchor   = GridBagConstraints.WEST;
        c.fill     = GridBagConstraints.NONE;
        c.weightx  = 0.0;
        c.weighty  = 0.0;

        c.gridx      = 0;
        c.gridy      = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_opisLabel, c);
        textControlsPane.add(w_opisLabel);

        c.gridx      = 1;
        c.gridy      = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_opis, c);
        textControlsPane.add(w_opis);

        c.gridx      = 2;
        c.gridy      = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_opis, c);
        textControlsPane.add(b_opis);

        c.gridx      = 0;
        c.gridy      = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumLabel, c);
        textControlsPane.add(w_datumLabel);

        c.gridx      = 1;
        c.gridy      = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datum, c);
        textControlsPane.add(w_datum);

        c.gridx      = 2;
        c.gridy      = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_datum, c);
        textControlsPane.add(b_datum);

        // REMAINDER makes the message label span the whole third row, and CENTER centres it.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor   = GridBagConstraints.CENTER;
        c.gridx     = 0;
        c.gridy     = 2;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                                                      BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        // make buttons and register with button listener
        JPanel buttonPane = new JPanel();
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {
                                  public void actionPerformed(ActionEvent e) {
                                      // build the filter condition for the parent list
                                      String where = "";

                                      // The text clause is added only when its checkbox is ticked
                                      // and the text is not blank after trimming.
                                      if (b_opis.isSelected() && w_opis.getText().trim().compareTo("") != 0) {

                                          where += " and (" +
                                                      " to_char(t1.redbru,'000000000') || ' ' || " +
                                                      " to_char(t1.sifpart,'000000000') || ' ' || " +
                                                      " to_char(t1.iznos,'0000000000000000.00') || ' ' || " +
                                                      " UPPER(coalesce(t2.nazpart1,'')) || ' ' || " +
                                                      " UPPER(coalesce(t1.zad1,'')) || ' ' || " +
                                                      " UPPER(coalesce(t1.svrdoz1,'')) || ' ' || " +
                                                      " UPPER(coalesce(t1.svrdoz2,'')) || ' ' || " +
                                                      " UPPER(coalesce(t1.ukorist1,'')) || ' ' || " +
                                                      " UPPER(coalesce(t1.ukorist2,'')) || ' ' || " +
                                                      " to_char(t1.pozivbr1,'00') || ' ' || " +
                                                      " UPPER(coalesce(t1.pozivbr2,'')) || ' ' || " +
                                                      " UPPER(coalesce(t1.ziro,''))" +
                                                      " like '%" + w_opis.getText().toUpperCase().trim().replace("'", "''") + "%' ) ";

                                      }

                                      // The date clause is added only when its checkbox is ticked
                                      // and the trimmed text is not empty.
                                      if (b_datum.isSelected()) {
                                          String ddd1 = w_datum.getText().trim();
                                          if (ddd1.compareTo("") > 0) {
                                            // Characters 0-1 hold the day, 3-4 the month, and
                                            // everything from 6 the year. They are reordered into
                                            // yyyy-mm-dd for java.sql.Date.valueOf, whose toString
                                            // yields the same form inside the quotes. Text that
                                            // does not fit that form makes valueOf throw
                                            // IllegalArgumentException, and the remaining steps of
                                            // the handler are skipped.
                                            String dday   = ddd1.substring(0, 2);
                                            String dmonth = ddd1.substring(3, 5);
                                            String dyear  = ddd1.substring(6);

                                            where += " and t1.sysdat = '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
                                          }
                                      }

                                      // When neither filter applies this is an empty string, which
                                      // replaces any earlier filter. The leading " and " means the
                                      // string has to follow an existing condition.
                                      parent.sql_where = where;

                                      poruka.setText(" ");
                                      // Asks the parent to refresh using the sql_where value just
                                      // set.
                                      parent.pomrefresh();

                                      try {
                                          // dispose() does not fire windowClosing, so the
                                          // connection has to be closed here explicitly.
                                          con.close();
                                      } catch (Exception sqle) {
                                          sqle.printStackTrace();
                                          System.out.println(sqle.getMessage());
                                      }
                                      frame.setVisible(false);
                                      frame.dispose();
                                  }
                              });


        // Closes the dialog without touching parent.sql_where.
        wcancel.addActionListener(new ActionListener() {
                                      public void actionPerformed(ActionEvent e) {
                                          frame.setVisible(false);
                                          frame.dispose();
                                      }
                                  });

        whelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                       // The help file is helpDirectory/Ug15p02_1.pdf, built from w_prghelp.
                       String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" } ;
                       // open the help pdf
                       try {
                           Fun.run(ppp) ;
                       }
                       catch (Exception e) {
                           e.printStackTrace();
                       }
                }

            });

        buttonPane.add(wok);
        buttonPane.add(whelp);
        BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
        buttonPane.setLayout(buttonBox);

        JPanel contentPane   = new JPanel();
        BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(contentBox);
        contentPane.add(leftPane);
        contentPane.add(buttonPane);

        setContentPane(contentPane);

        Fun.center(this);

    } // Kraj konstruktora

    public void actionPerformed(ActionEvent e){
    } // end method actionPerformed


    /**
     * Not a standard entry point; it is called with the launching Ug15p02 so the Ok handler can
     * reach it.
     */
    public static void main(String[] args, Ug15p02 prnt) {
        try {
            Ug15p02_1 frame = new Ug15p02_1(args);
            frame.parent = prnt;
            frame.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }  /* Kraj main-a */
}    /* Kraj klase Ug15p02_1 */

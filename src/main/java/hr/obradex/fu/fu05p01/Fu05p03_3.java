/*
 * Shows a small search dialog whose enabled criteria (document number, processing number,
 * description text, date) become a SQL condition fragment for the parent window. The constructor
 * reads settings from IniXml.opcije, opens a JDBC connection, builds a four-row grid of label,
 * field and checkbox, and wires the buttons. Pressing Ok turns each checked criterion into an "
 * and ..." clause. It stores the result in parent.sql_where, calls parent.pomrefresh(), closes the
 * connection and hides the frame. Closing the window also tries to close the connection.
 */
package hr.obradex.fu.fu05p01;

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
 * All work is done in the constructor and its anonymous listeners; the class-level actionPerformed
 * below does nothing.
 */
public class Fu05p03_3 extends MyJFrame implements ActionListener {

    /**
     * Integer format without grouping separators, shared by both number fields, so a value such as
     * 12345 is shown as plain digits that Integer.parseInt and Long.parseLong in the Ok handler
     * can read back.
     */
    private NumberFormat cijeli_brojevi;

    public String w_prghelp = "Fu05p03_3";

    //pom
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String dateFormat = "";
    public Connection con;

    /**
     * Receives the built condition in sql_where and is asked to redraw through pomrefresh() when
     * Ok is pressed.
     */
    public Fu05p03 parent;
    public Fu05p03_3 frame;

    /**
     * These defaults are always overwritten from args in the constructor.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";

    protected JLabel poruka;
    public String werrmsg = "";

    //formatirana polja za unos/izmjenu podataka
    public JFormattedTextField w_brodok;
    public JFormattedTextField w_broobr;
    public JFormattedTextField w_opis;
    public JFormattedTextField w_datum;

    //check box polja
    public JCheckBox b_brodok;
    public JCheckBox b_broobr;
    public JCheckBox b_opis;
    public JCheckBox b_datum;

    /**
     * args must hold at least seven entries in the order company, level, warehouse, shop, year,
     * status, operator, or indexing fails; ParseException can come from the MaskFormatter below.
     */
    public Fu05p03_3(String[] args, Fu05p03 prnt) throws ParseException {

        super.setTitle(Fun.Convert("Tra`enje"));


        setSize(500, 270);

        frame = this;
        parent = prnt;

        //pozivni parametri
        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];

        // Any exception from close() is swallowed, including the case where con stayed null
        // because the connection failed.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception ex) {
                }
            }
        });


        // If loading the settings fails, the trace is printed and the lookups below fall back to
        // their defaults ("N/A", or dd/MM/yyyy for the date).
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
        // The Ok handler reads the date text by fixed character positions, so it relies on a
        // day-month-year layout with two-digit day and month.
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


        // The driver class is loaded by name before DriverManager is asked for a connection; on
        // any failure con remains null and the dialog still opens.
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        //format cijelih brojeva - za dokumenet
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

        //maska za unos opisa predmeta ********
        MaskFormatter f_naziv = new MaskFormatter("********************");

        //definiranje pojedinih formatiranih polja
        w_brodok = new JFormattedTextField(cijeli_brojevi);
        w_broobr = new JFormattedTextField(cijeli_brojevi);
        w_opis = new JFormattedTextField(f_naziv);
        w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));

        //definiranje checkboxova
        b_brodok = new JCheckBox();
        b_broobr = new JCheckBox();
        b_opis = new JCheckBox();
        // Only the description criterion starts enabled; the other three must be checked by the
        // user.
        b_opis.setSelected(true);
        b_datum = new JCheckBox();

        //unos zadanih vrijednosti upravljackih polja
        w_brodok.setValue(new Integer(0));
        w_broobr.setValue(new Integer(0));
        w_opis.setValue(new String(""));
        w_datum.setValue(new Date());

        JLabel w_brodokLabel = new JLabel(Fun.Convert("Fakt. : "));
        JLabel w_broobrLabel = new JLabel(Fun.Convert("Obrada: "));
        JLabel w_opisLabel = new JLabel(Fun.Convert("Opis : "));
        JLabel w_datumLabel = new JLabel(Fun.Convert("Datum : "));

        w_brodokLabel.setLabelFor(w_brodok);
        w_broobrLabel.setLabelFor(w_broobr);
        w_opisLabel.setLabelFor(w_opis);
        w_datumLabel.setLabelFor(w_datum);

        //tool tipovi
        w_brodok.setToolTipText(Fun.Convert("Broj  fakture"));
        w_broobr.setToolTipText(Fun.Convert("Broj obrade"));
        w_opis.setToolTipText(Fun.Convert("Dio texta iz opisa koji tra`imo"));
        w_datum.setToolTipText(Fun.Convert("Listati za datum fakture")); 

        //specijalni mnemonici
        w_opisLabel.setDisplayedMnemonic(KeyEvent.VK_P);

        w_brodok.setColumns(6);
        w_broobr.setColumns(6);
        w_opis.setColumns(14);
        w_datum.setColumns(6); 

        // The run of spaces gives the red message label a visible width before any text is set.
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // One GridBagConstraints object is reused for every cell; only gridx and gridy change,
        // placing label, field and checkbox in columns 0 to 2 of rows 0 to 3.
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE; //reset to default
        c.weightx = 0.0; //reset to default
        c.weighty = 0.0; //reset to default

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brodokLabel, c);
        textControlsPane.add(w_brodokLabel);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brodok, c);
        textControlsPane.add(w_brodok);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_brodok, c);
        textControlsPane.add(b_brodok);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_broobrLabel, c);
        textControlsPane.add(w_broobrLabel);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_broobr, c);
        textControlsPane.add(w_broobr);

        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_broobr, c);
        textControlsPane.add(b_broobr);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_opisLabel, c);
        textControlsPane.add(w_opisLabel);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_opis, c);
        textControlsPane.add(w_opis);

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_opis, c);
        textControlsPane.add(b_opis);

        

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumLabel, c);
        textControlsPane.add(w_datumLabel);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datum, c);
        textControlsPane.add(w_datum);

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_datum, c);
        textControlsPane.add(b_datum);

        //poruke o pogrekama
        c.gridwidth = GridBagConstraints.REMAINDER; //last
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 6;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));


        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);



        //buttons
        JPanel p = new JPanel();

        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);


        // Builds the condition only from checked criteria, in a fixed order: document, processing
        // number, description, date.
        wok.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // Every clause begins with " and ", so the parent can append the string after an
                // existing condition; if nothing applies it stays empty.
                String where = "" ;

                // For example, 125 in the field gives " and t1.brodok = 125 ", while 0 adds
                // nothing.
                if (b_brodok.isSelected()) {
                    int brodok = Integer.parseInt(w_brodok.getText().trim());
                    if (brodok != 0) { 
                        where = where + " and t1.brodok = " + brodok + " ";
                    }
                }

                // Unlike the document number, this clause is added even when the value is 0.
                if (b_broobr.isSelected()) {
                    where = where + " and t1.broobr = " + Long.parseLong(w_broobr.getText().trim()) + " ";
                }

                // Empty or blank text adds no clause. Otherwise the comment, the partner code as
                // nine digits and the partner name are joined and matched as a substring. For
                // example, typing abc yields like '%ABC%' against the upper-cased joined text.
                if (b_opis.isSelected()) {
                    if (w_opis.getText().trim().compareTo("") != 0) {
                        // single quotes are doubled so the text stays inside the SQL literal
                        where = where + " and ( UPPER(t1.komentar)  || ' ' ||" +
                                         " to_char(t1.sifpart,'000000000') || ' ' || " +
                                         " UPPER(t2.nazpart1) " +
                                         " like '%" + w_opis.getText().toUpperCase().trim().replace("'", "''") + "%' ) ";
                    }
                }  
                 
                if (b_datum.isSelected()) {

                     String ddd1 = w_datum.getText().trim();

                     // compareTo("") is positive for any non-empty string, so this only skips an
                     // empty field.
                     if (ddd1.compareTo("") > 0) {
                            // text is expected as dd?MM?yyyy
                            String dday   = ddd1.substring(0,2);
                            String dmonth = ddd1.substring(3,5);
                            String dyear  = ddd1.substring(6);
                            where = where + " and t1.datum = DATE '" +
                                    java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
                     } 
                }
                

                // Must be assigned before pomrefresh() is called, since the parent uses sql_where
                // for the refresh.
                parent.sql_where = where;

                System.out.println(parent.sql_where);

                //osvjezi prikaz ekrana
                poruka.setText(" ");
                parent.pomrefresh();

                // The connection is closed on every Ok, even though the frame is only hidden, not
                // disposed.
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

                frame.setVisible(false);

            }
        });


        // Hides and disposes this frame without changing the parent's condition.
        wcancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                //odjava
                setVisible(false);
                dispose();
            }
        });


        // Passes the path helpDirectory/Fu05p03_3.pdf, built from w_prghelp, to Fun.run; any
        // exception is only printed.
        whelp.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent event) {
                //poziv manuala-a
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Only Ok and help are placed in the button row, laid out left to right.
        p.add(wok);
        p.add(whelp);

        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);


        JPanel contentPane = new JPanel();  
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);

        Fun.center(this);
       
    }

    /**
     * Required by the ActionListener interface; no component registers this frame as a listener in
     * the shown code.
     */
    public void actionPerformed(ActionEvent e) {  
       
        
    }


    /**
     * With its extra parameter this is not a JVM entry point; callers pass the argument array and
     * parent directly, and a construction error is printed instead of showing the window.
     */
    public static void main(String[] args, Fu05p03 prnt) {
        try {
            // Create the top-level container and add contents to it.
            Fu05p03_3 tf = new Fu05p03_3(args, prnt);
            tf.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }

    }//main
}

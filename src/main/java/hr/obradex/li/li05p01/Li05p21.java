/*
 * Presents a Swing window that takes seven positional start-up arguments, loads directory and JDBC
 * options through IniXml and opens a database connection. That connection is used once, to fetch
 * the highest broobr in tobrada_li for the given company, oj and year, and the result pre-fills
 * two integer fields that bound a range. Pressing print sends the original arguments and both
 * field texts to Li05p21_1.main in a twenty-slot string array, while the help button passes a PDF
 * path to Fun.run. Inside the constructor the p_ fields and con have to be assigned before
 * GetZadnjaObr runs, because the query binds the former and runs on the latter.
 */
package hr.obradex.li.li05p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Li05p21
        extends MyJFrame
        implements ActionListener {

    // Standard definitions

    public String w_prghelp = "Li05p21";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    public String dateFormat = "dd/MM/yyyy";
    /**
     * Stays null when driver loading or connecting fails; the exception a null connection then
     * raises is caught both in GetZadnjaObr and in the window-closing handler.
     */
    public Connection con;
    private String naziv_liste = "";

    // standard called parameters definitions

    public String p_poduzece = "0";
    /**
     * The constructor overwrites these defaults with args[0] to args[6]; p_poduzece, p_trgovina
     * and p_godina must be integer text for the range query, and all seven are handed on to
     * Li05p21_1.
     */
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";

    /**
     * Message label below the fields; the print handler blanks it after each call that returns
     * normally.
     */
    protected JLabel poruka;

    // Screen Element 	w_odobrade Definition

    private JFormattedTextField w_odobrade;
    /**
     * Bounds of the range; what reaches Li05p21_1 in par[7] and par[8] is their displayed text,
     * not a parsed number.
     */
    private JFormattedTextField w_doobrade;

    public Li05p21(String[] args)
            {

        // CAPTION

        super.setTitle("Rekapitulacija faktura od do obrade sa ulaznom kalkulacijom");
        setSize(500, 140);
        Fun.center(this);

        // standardni ulazni parametri

        p_poduzece = args[0];
        // At least seven arguments are required; fewer cause ArrayIndexOutOfBoundsException, which
        // main catches and reports as Error in main.
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        try {
            IniXml.IniXml();
        } catch (Exception ep) {ep.printStackTrace(); }
        // The second argument of each lookup is a fallback, so without a dbDriver option
        // Class.forName receives N/A, the catch below runs, and con stays null.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        try {
            String databaseDriverName = dbDriver;
            // Creating a driver instance registers the class with DriverManager, which
            // getConnection then searches for a driver accepting dbUrl.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e)
                    {
                // Its own try keeps a null connection or a failing close from escaping this
                // handler.
                try {con.close(); } catch (Exception e1) {}
            }
        });

        /*
         * Definicija svih EditParametri-ja
         *
         */

        // Create a formatted text field for od broj obrade

        DecimalFormat f_obrada = new DecimalFormat("####0");

        // Both fields share the ####0 pattern, which displays whole numbers without grouping
        // separators: 1234 appears as 1234.
        w_odobrade = new JFormattedTextField(f_obrada);
        w_doobrade = new JFormattedTextField(f_obrada);

        // without any processing the range defaults to 0..999
        int zadnja = this.GetZadnjaObr();
        int prva = 0;
        if (zadnja == 0) {zadnja = 999; } else {prva = zadnja; }

        w_odobrade.setValue(new Integer(prva));
        w_doobrade.setValue(new Integer(zadnja));

        JLabel w_odobradeLabel = new JLabel(Fun.Convert("Od obrade"));
        JLabel w_doobradeLabel = new JLabel(Fun.Convert("Do obrade"));

        w_odobradeLabel.setLabelFor(w_odobrade);
        w_doobradeLabel.setLabelFor(w_doobrade);

        w_odobrade.setToolTipText(Fun.Convert("Od obrade"));
        w_doobrade.setToolTipText(Fun.Convert("Do obrade"));

        w_odobrade.setColumns(6);
        w_doobrade.setColumns(6);

        // The spaces give the label a preferred width, leaving room for centred messages before
        // any text is set.
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // Because c is reused for every cell, this 5-pixel left inset applies to each label and
        // field in the row.
        c.insets.left = 5;

        textControlsPane.setLayout(gridbag);

        // 4. row - col 0

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE; // reset to default
        c.weightx = 0.0; // reset to default
        c.weighty = 0.0; // reset to default
        c.gridx = 0;
        // Grid rows are relative: rows 0 to 2 and 4 hold nothing and take no height, so the
        // message line in row 5 follows the fields directly.
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_odobradeLabel, c);
        textControlsPane.add(w_odobradeLabel);

        // 4. row - col 1

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_odobrade, c);
        textControlsPane.add(w_odobrade);

        // 4. row - col 2

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_doobradeLabel, c);
        textControlsPane.add(w_doobradeLabel);

        // 4. row - col 3

        c.gridx = 3;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_doobrade, c);
        textControlsPane.add(w_doobrade);

        // 6.row-col0-poruka

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 5;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        // D e f i n i c i j a   B o r d e r a
        // Define border

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomoć"));
        JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

        // MNEMONICS

        whelp.setMnemonic(KeyEvent.VK_H);
        wstampa1.setMnemonic(KeyEvent.VK_P);

        wstampa1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
                    {

                // Twenty empty strings, so slots 9 to 19 reach the callee as empty text instead of
                // null.
                String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Li05p21_1";

                try {

                    // Once this slot is set, slots 0 to 6 repeat the seven start-up arguments in
                    // their original order.
                    par[6] = p_operater;

                    // getText gives the text as displayed, e.g. 57, and it is forwarded as a
                    // string without parsing.
                    par[7] = w_odobrade.getText();
                    par[8] = w_doobrade.getText();

                    // main runs synchronously on this thread; when it throws, the trace is printed
                    // and poruka keeps its earlier text.
                    Li05p21_1 myprg = new Li05p21_1();
                    myprg.main(par);

                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));

                } catch (Exception ep) {ep.printStackTrace(); }
            }
        });

        // Action listeners
        //
        // wcancel

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Execute pdf file

                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

                // When helpDirectory holds its fallback, the path is N/A/Li05p21.pdf.
                try {Fun.run(ppp); } catch (Exception ex) {ex.printStackTrace(); }
            }
        });

        p.add(wstampa1);
        p.add(whelp);
        // With an X_AXIS box, print and help sit side by side in the order they were added.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        // CONTENT PANE

        JPanel contentPane = new JPanel();
        // Places the field panel above the button bar.
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);

    }

    /**
     * Button clicks go to anonymous listeners, which leaves this frame-level handler with nothing
     * to do.
     */
    public void actionPerformed(ActionEvent e)
            {
    }

    /**
     * Gets the largest broobr for the company, oj and year by sorting descending and taking the
     * first row; p_trgovina fills the oj placeholder. A null con, non-numeric parameter text or
     * SQL error is caught and returns 0, just as when no row matches.
     */
    private int GetZadnjaObr() {
        String sql;
        PreparedStatement stmt_read;
        ResultSet rs;

        int ret = 0;

        try {

            sql = "select broobr from tobrada_li where      poduzece = ?" +
                                                     " and oj       = ?" +
                                                     " and godina   = ?" +
                                                     " order by broobr desc limit 1";

            stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
            stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
            rs = stmt_read.executeQuery();

            if (rs.next()) {ret = Fun.myGetInt(rs, "broobr"); }

            stmt_read.close();

        }
        catch (Exception e)
            {}

        return ret;
    }

    public static void main(String[] args)
            {

        try {

            // Exceptions thrown while building the frame, such as too few arguments, end up here;
            // those raised later by button handlers on the event thread do not.
            Li05p21 m = new Li05p21(args);
            m.setVisible(true);

        } catch (Exception e)
            {
            e.printStackTrace();
            System.out.println("Error in main");
        }

    }

}// End of Class Li05p21

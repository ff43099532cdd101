/*
 * Opens a Swing form that loads one row of the topcine table, keyed by the integer passed as
 * args[7], lets the user edit its columns and writes them back with an UPDATE. main copies args[0]
 * to args[6] into static fields, reads settings through IniXml and opens the static Connection con
 * before building the frame, because the constructor already queries con. The OK button runs
 * ctrl_opc, ctrl_zap, ctrl_osnrac and ctrl_sifnam in that order, stops at the first that returns
 * false, then calls ins_opc and, on success, Od01p01.pomrefresh. Every check and the update report
 * through the one poruka label, and closing the window closes con.
 */
package hr.obradex.od.od01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnamplac_Combo;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tzap_Combo;
import hr.obradex.util.Tzupanije_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

//---------------------------------------------------------------------------------------------
public class Od01p01_2 extends MyJFrame implements ActionListener {
    /**
     * Integer format with grouping turned off, shared by w_sifopc and w_sifzup, so 1234 displays
     * as "1234" rather than with a grouping separator; this matters because the checks and ins_opc
     * feed the field text straight to Integer.parseInt, which would throw on a separator.
     */
    private NumberFormat cijeli_brojevi;

    //--------------------------------------------------
    public static String w_prghelp = "Od01p01_2"; // PDF help file
    /**
     * Filled in main from the "helpDirectory" setting; the help button joins it with "/",
     * w_prghelp and ".pdf" to build the path it passes to Fun.run.
     */
    public static String helpDirectory = ""; // PDF help path
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    /**
     * main loads this class name with Class.forName before connecting; if it cannot be loaded, the
     * exception is printed and con stays null.
     */
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";

    //--------------------------------------------------
    public static Connection con;

    //--------------------------------------------------
    public static String w_poduzece = "0";
    /**
     * main overwrites these defaults with args[0] to args[6] before the frame is built, so a
     * launch needs at least eight arguments once args[7], read by the constructor, is counted.
     */
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    public static String w_operater = "";

    //-------------------------------------------------------------------------
    // Declare GUI fields
    //-------------------------------------------------------------------------
    protected JLabel    poruka;

    public String werrmsg = "";

    //-------------------------------------------------------------------------------------
    //Declare business fields
    //-------------------------------------------------------------------------------------
    public JFormattedTextField w_sifopc;
    /**
     * The constructor fills these fields from the loaded row and clear_data resets them, while
     * ins_opc sends their getText results, not their values, as UPDATE parameters, so what the
     * formatter displays is what reaches the database.
     */
    public JFormattedTextField w_nazopc;
    public JFormattedTextField w_sifzup;
    public JFormattedTextField w_nazzup;
    public JFormattedTextField w_sifrs;
    public JFormattedTextField w_osnrac;
    public JFormattedTextField w_zirop;
    public JFormattedTextField w_prirez;
    public JFormattedTextField w_porisp;
    public JFormattedTextField w_iban;
    public JFormattedTextField w_sifnam;
    //-------------------------------------------------------------------------------------

    Tnamplac_Combo Cnamplac;
    //-------------------------------------------------------------------------------------
    String pom1 = " ";

    //=====================================================================================
    public Od01p01_2(final String[] args) throws ParseException {
        super.setTitle(Fun.Convert("Mijenjanje op}ine Od"));
        //----------------------------------------------
        MaskFormatter mf_sifrs = null;
        MaskFormatter f_zirop = null;
        MaskFormatter f_naziv3 = null;
        DecimalFormat f_osnrac = null;
        DecimalFormat f_porisp = null;
        DecimalFormat f_prirez = null;
        //----------------------------------------------
        this.cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        //----------------------------------------------
        mf_sifrs = new MaskFormatter("****");
        f_zirop = new MaskFormatter("*********************");
        // Each U accepts one letter and turns lowercase into uppercase, so w_sifnam holds four
        // capital letters that ctrl_sifnam compares against tnamplac.
        f_naziv3 = new MaskFormatter("UUUU");
        // Patterns ###0 and ####0 print whole numbers with no grouping and at least one digit;
        // ###0.00 always shows two decimals, so 7.5 displays as 7.50.
        f_osnrac = new DecimalFormat("###0");
        f_porisp = new DecimalFormat("####0");

        f_prirez = new DecimalFormat("###0.00");
        //---------
        w_sifopc = new JFormattedTextField(cijeli_brojevi);
        w_nazopc = new JFormattedTextField();
        w_sifzup = new JFormattedTextField(cijeli_brojevi);
        w_nazzup = new JFormattedTextField();
        w_sifrs = new JFormattedTextField(mf_sifrs);
        w_osnrac = new JFormattedTextField(f_osnrac);
        w_zirop = new JFormattedTextField(f_zirop);
        w_prirez = new JFormattedTextField(f_prirez);
        w_porisp = new JFormattedTextField(f_porisp);
        w_iban = new JFormattedTextField(f_zirop);
        w_sifnam = new JFormattedTextField(f_naziv3);
        //---------

        w_sifopc.setValue(new Integer(0));
        // Seed values give each field a value of the type its formatter expects; the database row,
        // if found, replaces them.
        w_nazopc.setValue(new String(""));
        w_sifzup.setValue(new Integer(0));
        w_nazzup.setValue(new String(""));
        w_sifrs.setValue(new String(""));
        w_osnrac.setValue(new Integer(0));
        w_zirop = new JFormattedTextField(f_zirop);
        w_prirez.setValue(new Double(0.00));
        w_porisp.setValue(new Integer(0));
        w_iban.setValue(new String(" "));
        w_sifnam.setValue(new String(" "));
        //----------------------------------------------

        //==========================================================================
        // Combo box
        //==========================================================================

        // `upanije combo  
        Tzupanije_Combo Csifzup = new Tzupanije_Combo(w_sifzup, 25);

        // POSLOVNICA FINE  
        Tzap_Combo Czap = new Tzap_Combo(w_porisp, 25);

        // OP]INA  
        Topcine_Combo Copcine = new Topcine_Combo(w_osnrac, 25);

        // Namjena placanja  
        Tnamplac_Combo Cnamplac = new Tnamplac_Combo(w_sifnam, 35);
        //==========================================================================

        // text label
        JLabel l_sifopc = new JLabel(Fun.Convert("[ifra op}ine : "));
        JLabel l_nazopc = new JLabel(Fun.Convert("Naziv op}ine : "));
        JLabel l_sifzup = new JLabel(Fun.Convert("[ifra `upanije : "));
        JLabel l_nazzup = new JLabel(Fun.Convert("Naziv `upanije : "));
        JLabel l_sifrs = new JLabel(Fun.Convert("[ifra za JOPPD : "));
        JLabel l_osnrac = new JLabel(Fun.Convert("Osnovni ra\u010dun : "));
        JLabel l_zirop = new JLabel(Fun.Convert("\u017diro ra\u010dun : "));
        JLabel l_prirez = new JLabel(Fun.Convert("Prirez : "));
        JLabel l_porisp = new JLabel(Fun.Convert("[ifra FINE : "));
        JLabel l_iban = new JLabel(Fun.Convert("IBAN "));
        JLabel l_sifnam = new JLabel(Fun.Convert("\u0160ifra namjene"));

        // Associate the label with the component
        l_sifopc.setLabelFor(w_sifopc);
        // setLabelFor ties each label to its field for accessibility tools and for label
        // mnemonics.
        l_nazopc.setLabelFor(w_nazopc);
        l_sifzup.setLabelFor(w_sifzup);
        l_nazzup.setLabelFor(w_nazzup);
        l_sifrs.setLabelFor(w_sifrs);
        l_osnrac.setLabelFor(w_osnrac);
        l_zirop.setLabelFor(w_zirop);
        l_prirez.setLabelFor(w_prirez);
        l_porisp.setLabelFor(w_porisp);
        l_iban.setLabelFor(w_iban);
        l_sifnam.setLabelFor(w_sifnam);

        // Add tool-tips
        w_sifopc.setToolTipText(Fun.Convert("[ifra op}ine"));
        w_nazopc.setToolTipText(Fun.Convert("Naziv op}ine"));
        w_sifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
        w_nazzup.setToolTipText(Fun.Convert("Naziv `upanije"));
        w_sifrs.setToolTipText(Fun.Convert("[ifra op}ine koja se prikazuje na JOPPD obrascu"));
        w_osnrac.setToolTipText(Fun.Convert("Osnovni ra\u010dun"));
        w_zirop.setToolTipText(Fun.Convert("\u017diro ra\u010dun"));
        w_prirez.setToolTipText(Fun.Convert("Prirez"));
        w_porisp.setToolTipText(Fun.Convert("[ifra FINE"));
        w_iban.setToolTipText(Fun.Convert("IBAN"));
        w_sifnam.setToolTipText(Fun.Convert("\u0160ifra namjene"));

        //--------------------------------------------------------
        Csifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
        // Each combo gets the tooltip of the field passed to its constructor: Csifzup was built on
        // w_sifzup, Czap on w_porisp, Copcine on w_osnrac and Cnamplac on w_sifnam.
        Czap.setToolTipText(Fun.Convert("[ifra FINE"));
        Copcine.setToolTipText(Fun.Convert("Osnovni ra\u010dun"));
        Cnamplac.setToolTipText(Fun.Convert("\u0160ifra namjene"));
        //--------------------------------------------------------

        //-------------------------------------------------------------------------
        w_sifopc.setValue(new Integer(Integer.parseInt(args[7])));
        //-------------------------------------------------------------------------

        // Message
        poruka = new JLabel(" ");
        // poruka is the form's single message line; the checks write errors in red and ins_opc
        // writes its success text in dark green.
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Loads the record whose key was placed in w_sifopc from args[7]; the key is read back
        // from the field text, so it passes through the no-grouping integer format before
        // parseInt.
        try {
            String sql = "select * from topcine where "
                + "     " + "sifopc= ?";

            // Uses the static con that main opens before constructing the frame; if the connection
            // failed, con is null and the resulting exception lands in the catch below, leaving
            // the seed values in place.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(this.w_sifopc.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

            // Only the first matching row is read; w_nazzup is not filled from it and keeps its
            // empty seed.
            if (rs.next()) {
                this.w_nazopc.setValue(new String(Fun.myGetString(rs, "nazopc")));
                this.w_sifzup.setValue(new Integer(Fun.myGetInt(rs, "sifzup")));
                this.w_sifrs.setValue(new String(Fun.myGetString(rs, "sifrs")));
                this.w_osnrac.setValue(new Integer(Fun.myGetInt(rs, "osnrac")));
                this.w_zirop.setValue(new String(Fun.myGetString(rs, "zirop")));
                this.w_prirez.setValue(new Double(Fun.myGetDouble(rs, "prirez")));
                this.w_porisp.setValue(new Integer(Fun.myGetInt(rs, "porisp")));
                this.w_iban.setValue(new String(Fun.myGetString(rs, "iban")));

                // Trimming lets a value made only of spaces count as empty in the test below.
                String wpom = (Fun.myGetString(rs, "sifnam")).trim();

                // Empty purpose code defaults to NITX
                if (wpom.compareTo("") == 0)
                    wpom = "NITX";

                this.w_sifnam.setValue(new String(wpom));
            }

            else {
                // No row with that key: the fields keep their seed values, the frame still opens
                // and only poruka shows the red text.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Op\u0107ina misteriozno nestala :)) "));
            }

            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            // Any failure here, SQL or number parsing, is only printed; construction continues
            // with whatever values were set before it.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        //-------------
        // Controls
        //-------------

        // text fields
        w_sifopc.setEditable(false);
        // With editing off, the key shown here cannot change between loading the row and its use
        // in the WHERE clause of ins_opc.
        w_sifopc.setColumns(5);

        // Widths are in character columns: w_iban gets 21 to fit its 21-position mask and w_sifnam
        // 4 for its four-letter mask.
        w_nazopc.setColumns(35);
        w_sifzup.setColumns(5);
        w_nazzup.setColumns(35);
        w_sifrs.setColumns(5);
        w_osnrac.setColumns(5);
        w_zirop.setColumns(15);
        w_prirez.setColumns(5);
        w_porisp.setColumns(5);
        w_iban.setColumns(21);
        w_sifnam.setColumns(4);

        // The key field is read-only, so focus moves on to the name
        w_sifopc.addFocusListener(
            new FocusAdapter() {
                // The redirect runs on every focus gain, so Tab traversal skips w_sifopc and a
                // check that calls requestFocus on it, as ctrl_opc does, leaves the caret in
                // w_nazopc instead.
                @Override
                public void focusGained(FocusEvent e) {
                    w_nazopc.requestFocus();
                }
            });

        // Text Panel
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every cell; setConstraints stores a copy, so later
        // changes to c do not move components already placed.
        GridBagConstraints c = new GridBagConstraints();
        // A 9-pixel top inset spaces every row, including the message row, because the value is
        // never reset.
        c.insets.top = 9;

        textControlsPane.setLayout(gridbag);

        // Postavljanje opis polja
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE; // reset to default
        c.weightx = 0.0; // reset to default
        c.weighty = 0.0; // reset to default
        // Column 0 holds the labels, aligned right by the EAST anchor; column 1 holds the fields,
        // which are aligned left once the anchor changes to WEST further down.
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifopc, c);
        textControlsPane.add(l_sifopc);
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nazopc, c);
        textControlsPane.add(l_nazopc);
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifzup, c);
        textControlsPane.add(l_sifzup);
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifrs, c);
        textControlsPane.add(l_sifrs);

        //---------------
        c.gridx = 1;
        // Csifzup goes into the same cell, column 1 row 2, as w_sifzup added later; the combo is
        // placed while the anchor is still EAST and the field after it becomes WEST, so both share
        // that cell at its two edges.
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifzup, c);
        textControlsPane.add(Csifzup);
        //---------------

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_osnrac, c);
        textControlsPane.add(l_osnrac);

        //-----------------
        c.gridx = 1;
        // Copcine shares row 4 of column 1 with w_osnrac in the same way as Csifzup does with
        // w_sifzup.
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Copcine, c);
        textControlsPane.add(Copcine);
        //-----------------

        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_zirop, c);
        textControlsPane.add(l_zirop);
        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_prirez, c);
        textControlsPane.add(l_prirez);
        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_porisp, c);
        textControlsPane.add(l_porisp);
        //---------------------
        c.gridx = 1;
        // Czap shares row 7 of column 1 with w_porisp, placed with the EAST anchor.
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Czap, c);
        textControlsPane.add(Czap);
        //---------------------

        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_iban, c);
        textControlsPane.add(l_iban);
        c.gridx = 0;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifnam, c);
        textControlsPane.add(l_sifnam);

        //-----------------
        c.gridx = 1;
        // Cnamplac shares row 9 of column 1 with w_sifnam, placed with the EAST anchor.
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Cnamplac, c);
        textControlsPane.add(Cnamplac);
        //-----------------

        // Postavljanje text polja
        c.anchor = GridBagConstraints.WEST;
        // From here the WEST anchor applies to every field cell in column 1.
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifopc, c);
        textControlsPane.add(w_sifopc);
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazopc, c);
        textControlsPane.add(w_nazopc);
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifzup, c);
        textControlsPane.add(w_sifzup);
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifrs, c);
        textControlsPane.add(w_sifrs);
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_osnrac, c);
        textControlsPane.add(w_osnrac);
        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_zirop, c);
        textControlsPane.add(w_zirop);
        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_prirez, c);
        textControlsPane.add(w_prirez);
        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_porisp, c);
        textControlsPane.add(w_porisp);
        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_iban, c);
        textControlsPane.add(w_iban);
        c.gridx = 1;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifnam, c);
        textControlsPane.add(w_sifnam);

        // Postavljanje message veznog polja
        c.gridwidth = GridBagConstraints.REMAINDER;
        // The message spans the remaining columns, centred; rows 10 to 13 hold nothing and
        // GridBagLayout gives empty rows no height, so row 14 appears directly under row 9.
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        //-------------------------------------------------
        // Define border for grid panel
        //-------------------------------------------------
        textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        //-------------------------------------------------
        // End Text Panel Section
        //-------------------------------------------------

        // Left Panel Section
        JPanel leftPane = new JPanel();
        // A vertical box around the grid panel, which is then stacked above the button row in
        // contentPane.
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        //=============
        // Button Panel
        //=============

        JPanel p = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        // Keyboard mnemonics O, C and H let the three buttons be triggered from the keyboard.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Clearing first means a run in which every step succeeds ends with the green
                    // text from ins_opc, while a failing check leaves only its own message.
                    poruka.setText(" ");

                    // The order decides which field gets focus when several are wrong; each check
                    // also returns false when its query throws, which stops the update with poruka
                    // left blank and only a printed stack trace.
                    if (!ctrl_opc())
                        return;

                    if (!ctrl_zap())
                        return;

                    if (!ctrl_osnrac())
                        return;

                    if (!ctrl_sifnam())
                        return;

                    // The list is refreshed only after a successful update.
                    if (ins_opc())
                        Od01p01.pomrefresh();
                }
            });

        //-------------------------------------------
        // Register the listener with the wcancel button.
        //-------------------------------------------
        wcancel.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Resets the fields and does not touch the database.
                    clear_data();
                }
            });

        //-------------------------------------------
        // Register the listener with the whelp button.
        //-------------------------------------------
        whelp.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // With a helpDirectory setting of "help" this yields "help/Od01p01_2.pdf"; a
                    // missing setting yields "N/A/Od01p01_2.pdf".
                    String[] ppp = { Od01p01_2.helpDirectory + "/" + w_prghelp + ".pdf" };

                    try {
                        Fun.run(ppp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        p.add(wok);
        p.add(wcancel);
        p.add(whelp);

        // The layout is set after the buttons are added; BoxLayout arranges whatever children the
        // panel holds when it is laid out, so this order is harmless.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        //--------------------------
        // Define top level JPanel
        //--------------------------
        JPanel contentPane = new JPanel();
        // Stacks the form panel above the button row.
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        // Add panels
        contentPane.add(leftPane);
        contentPane.add(p);

        // Finally, establish the top level contentPane
        setContentPane(contentPane);
    }

    //========================================================================

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    //===========================================================================================
    private boolean clear_data() {
        // Sets the fields back to the constructor's seed values, including the key w_sifopc set to
        // 0, and always returns true; w_zirop and w_nazzup are left as they are. With the key at
        // 0, a following OK is stopped by the zero test in ctrl_opc.
        w_sifopc.setValue(new Integer(0));
        w_nazopc.setValue(new String(""));
        w_sifzup.setValue(new Integer(0));
        w_nazzup.setValue(new String(""));
        w_sifrs.setValue(new String(""));
        w_osnrac.setValue(new Integer(0));
        w_prirez.setValue(new Double(0.00));
        w_porisp.setValue(new Integer(0));
        w_iban.setValue(new String(" "));
        w_sifnam.setValue(new String(" "));

        return true;
    }

    //===========================================================================================
    private boolean ctrl_opc() {
        //==============
        // sifopc
        //==============
        if (this.w_sifopc.getText().trim().length() == 0) {
            // Checks the key and then w_sifzup, each in the order empty, zero, too long, and for
            // w_sifzup also existence in tzupanije; the first failure requests focus on its field,
            // writes poruka and returns false.
            w_sifopc.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre op}ine je obavezan"));

            return false;
        }

        // The zero test compares text, which works because the integer format prints a zero value
        // as exactly "0".
        if (this.w_sifopc.getText().trim().compareTo("0") == 0) {
            w_sifopc.requestFocus();
            poruka.setText(Fun.Convert("[ifra op}ine ne mo`e biti 0 !"));

            return false;
        }

        // Length counts characters, so 9999 passes and 12345 is rejected.
        if (this.w_sifopc.getText().trim().length() > 4) {
            w_sifopc.requestFocus();
            poruka.setText(Fun.Convert("[ifra op}ine smije imati najvi{e 4 znamenke"));

            return false;
        }

        //==============
        // sifzup
        //==============
        if (this.w_sifzup.getText().trim().length() == 0) {
            w_sifzup.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre `upanije je obavezan"));

            return false;
        }

        if (this.w_sifzup.getText().trim().compareTo("0") == 0) {
            w_sifzup.requestFocus();
            poruka.setText(Fun.Convert("[ifra `upanije ne mo`e biti 0 !"));

            return false;
        }

        // At most three characters: 100 passes, 1000 is rejected.
        if (this.w_sifzup.getText().trim().length() > 3) {
            w_sifzup.requestFocus();
            poruka.setText(Fun.Convert("[ifra `upanije smije imati najvi{e 3 znamenki"));

            return false;
        }

        // Finding any row is enough; none of its columns are read.
        try {
            // Utvrdi da li `upanija postoji 
            String sql = "select * from tzupanije where "
                + " " + "sifzup = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(this.w_sifzup.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                // Closing the statement also closes its ResultSet, as JDBC defines.
                stmt_read.close();

                return true;
            }

            else {
                w_sifzup.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("\u017dupanija ne postoji !! "));
                stmt_read.close();

                return false;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Reached only after an exception, so a database failure counts as a failed check.
        return false;
    }

    //===========================================================================================
    private boolean ctrl_zap() {
        //==============
        // porisp
        //==============
        if (this.w_porisp.getText().trim().length() == 0) {
            // Same three text checks as ctrl_opc, allowing up to five characters, then a lookup of
            // the number in the sifzap column of tzap.
            w_porisp.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre poslovnice FINE je obavezan"));

            return false;
        }

        if (this.w_porisp.getText().trim().compareTo("0") == 0) {
            w_porisp.requestFocus();
            poruka.setText(Fun.Convert("[ifra poslovnice ne mo`e biti 0 !"));

            return false;
        }

        // Five characters at most: 99999 passes and 100000 is rejected; the ####0 format prints no
        // separator that could add to the count.
        if (this.w_porisp.getText().trim().length() > 5) {
            w_porisp.requestFocus();
            poruka.setText(Fun.Convert("[ifra poslovnice smije imati najvi{e 5 znamenki"));

            return false;
        }

        try {
            // Utvrdi da li FINE poslovnica postoji 
            String sql = "select * from tzap where "
                + " " + "sifzap = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(this.w_porisp.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                stmt_read.close();

                return true;
            }

            else {
                poruka.setForeground(Color.red);
                w_porisp.requestFocus();
                poruka.setText(Fun.Convert("Poslovnica FINE ne postoji !! "));
                stmt_read.close();

                return false;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return false;
    }

    //===========================================================================================
    private boolean ctrl_osnrac() {
        //==============
        // osnrac
        //==============
        if (this.w_osnrac.getText().trim().length() == 0) {
            // Same text checks for w_osnrac, allowing up to four characters, then requires the
            // number to exist as a sifopc key in topcine, the same table being edited, so a value
            // equal to the record's own key passes.
            w_osnrac.requestFocus();
            poruka.setText(Fun.Convert("Unos osnovnog ra\u010duna je obavezan"));

            return false;
        }

        if (this.w_osnrac.getText().trim().compareTo("0") == 0) {
            w_osnrac.requestFocus();
            poruka.setText(Fun.Convert("Osnovni ra\u010dun ne mo`e biti 0 !"));

            return false;
        }

        if (this.w_osnrac.getText().trim().length() > 4) {
            w_osnrac.requestFocus();
            poruka.setText(Fun.Convert("[ifra osnovnog ra\u010duna ima maximalno 4 znamenke"));

            return false;
        }

        try {
            //-- Utvrdi da li op}ina osnovnog ra~una postoji -----------------------------
            String sql = "select * from topcine where "
                + " " + "sifopc = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            // The trimmed text is parsed, so surrounding spaces do not break parseInt.
            stmt_read.setInt(1, Integer.parseInt(this.w_osnrac.getText().trim()));

            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                stmt_read.close();

                return true;
            }

            else {
                poruka.setForeground(Color.red);
                w_osnrac.requestFocus();
                poruka.setText(Fun.Convert("Op\u0107ina ne postoji !! "));
                stmt_read.close();

                return false;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return false;
    }

    //===========================================================================================
    private boolean ctrl_sifnam() {
        // Unlike the other checks there is no empty, zero or length test; the untrimmed field
        // text, as the four-position mask displays it, is the query parameter compared with
        // sifnam.
        try {
            // Utvrdi da li {ifra namjene postoji 
            String sql = "select * from tnamplac where "
                + " " + "sifnam = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, this.w_sifnam.getText());
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                stmt_read.close();

                return true;
            }

            else {
                // requestFocusInWindow moves focus within this window without asking to bring the
                // window to the front.
                w_sifnam.requestFocusInWindow();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("\u0160ifra namjene ne postoji !! "));
                stmt_read.close();

                return false;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return false;
    }

    //===========================================================================================
    private boolean ins_opc() {
        // Writes every field except the key back to the row holding that key; parameters 1 to 9
        // follow the SET list in order and 10 is the WHERE key, so adding a column means
        // renumbering the ones after it.
        try {
            PreparedStatement stmt = con.prepareStatement(
                    " UPDATE topcine "
                    + "     SET  nazopc     =  ? , "
                    + "      sifzup     =  ? , "
                    + "       sifrs     =  ? , "
                    + "       osnrac    =  ? , "
                    + "       zirop     =  ? , "
                    + "       prirez    =  ? , "
                    + "       porisp    =  ? , "
                    + "        iban      =  ? , "
                    + "       sifnam    =  ?     where sifopc = ?");
            stmt.setString(1, this.w_nazopc.getText());

            // Only the key is trimmed before parsing; the other integer fields reach parseInt as
            // displayed, which their plain-digit formats allow.
            stmt.setInt(2, Integer.parseInt(this.w_sifzup.getText()));
            stmt.setString(3, this.w_sifrs.getText());
            stmt.setInt(4, Integer.parseInt(this.w_osnrac.getText()));
            stmt.setString(5, this.w_zirop.getText());
            stmt.setDouble(6, MyDouble.parseDouble(this.w_prirez.getText()));
            stmt.setInt(7, Integer.parseInt(this.w_porisp.getText()));
            stmt.setString(8, this.w_iban.getText());
            stmt.setString(9, this.w_sifnam.getText());
            stmt.setInt(10, Integer.parseInt(this.w_sifopc.getText().trim()));

            stmt.executeUpdate();

            // A darker green keeps the success text readable; returning true makes the OK handler
            // call Od01p01.pomrefresh.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjni");

            return true;
        } catch (Exception sqle) {
            // On failure the driver's message goes to poruka in red, and false keeps the caller
            // from refreshing.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(sqle.getMessage());
        }

        return false;
    }

    // ============
    //      main
    // ============
    public static void main(String[] args) throws ParseException {
        // args[0] to args[6] go into the static fields and the constructor later reads args[7], so
        // fewer than eight arguments ends in ArrayIndexOutOfBoundsException.
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        // Must run before the frame is created, because the decoration setting applies to frames
        // created afterwards.
        JFrame.setDefaultLookAndFeelDecorated(true);

        //=========================================================================================
        //  Defini{emo baza podataka parameter i help direktorij
        //=========================================================================================
        try {
            // A failure while loading the settings is only printed, and start-up goes on.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // Each setting is read with "N/A" given as the value for a missing key.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        //============
        try {
            //-----------------------
            String databaseDriverName = dbDriver;
            // Loading the driver class by name lets a JDBC driver register itself with
            // DriverManager before getConnection is called.
            Class.forName(databaseDriverName).newInstance();
            // The connection is kept in the static con that the constructor, every check and
            // ins_opc use.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            // A failed connection leaves con null; the frame still opens and each query then fails
            // into its own catch block.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Built only after con is set, because the constructor already queries the database.
        JFrame frame = new Od01p01_2(args); // JFrame

        frame.addWindowListener(
            new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    try {
                        // Closes the shared connection when the user closes the window; with con
                        // null the resulting exception is only printed.
                        con.close();
                    } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                    }
                }
            });
        // pack sizes the frame to its layout's preferred size before it is centred and shown.
        frame.pack();
        // center the frame
        Fun.center(frame);
        frame.setVisible(true);
    }

    //======================================================================================
}

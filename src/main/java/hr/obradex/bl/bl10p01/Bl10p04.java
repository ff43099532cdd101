/*
 * A Swing form that collects a date range, a cash register code and three options, then passes
 * them with the seven context values from the command line to Bl10p04_1.main as one string array.
 * The constructor first reads settings through IniXml, then loads the JDBC driver and opens a
 * connection, and only then builds the components. Closing the window closes that connection. The
 * Ok listener turns the fields and check boxes into array slots. The help button opens a PDF
 * through Fun.run.
 */
package hr.obradex.bl.bl10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrbla_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Bl10p04 extends MyJFrame implements ActionListener {

    /**
     * Base name of the help PDF; the help listener joins it to helpDirectory as helpDirectory +
     * "/" + "Bl10p04" + ".pdf".
     */
    public String w_prghelp = "Bl10p04";
    public String helpDirectory = "";
    public String
        databaseDirectory = "",
        sNameOfPdf = "",
        acrobatpath = "";
    /**
     * Each of these falls back to "N/A" when IniXml has no such key, except dateFormat, which
     * falls back to dd/MM/yyyy and sets the pattern of both date fields.
     */
    private String
             pdfDirectory = "",
             dbDriver = "",
             dbUrl = "",
             dbUser = "",
             dbPassword = "",
             dateFormat = "dd/MM/yyyy";
    /**
     * Opened in the constructor and closed in windowClosing; if the driver load or the connect
     * fails it stays null, and the NullPointerException from close() is swallowed by the empty
     * catch.
     */
    private Connection con;
    /**
     * Context values copied from args[0] to args[6]; the Ok listener forwards them unchanged as
     * par[0] to par[6].
     */
    private String
	     naziv_liste = "Listanje_pologa_",
	     p_poduzece = "0",
	     p_nivo = "0",
	     p_skladiste = "0",
	     p_trgovina = "0",
	     p_godina = "0",
	     p_status = "0",
	     p_operater = "";
    /**
     * Rewritten on each Ok click from b_skok: "1" when checked, "0" otherwise, and sent as
     * par[11].
     */
    private String w_filter = "";
    protected JLabel poruka;
    public Tvrbla_Combo Cvrblag;
    private JFormattedTextField w_blagaod,w_datumod,w_datumdo;
    private JCheckBox b_skok;
    private JRadioButton button1,button2;
    private JCheckBox b_godina;

    /**
     * args needs at least seven elements, or an ArrayIndexOutOfBoundsException is thrown before
     * any setting is read; main catches it and the window is never shown.
     */
    public Bl10p04(String args[]) {
        super.setTitle("Listanje pologa");
        setSize(600, 300);
        Fun.center(this);

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        
        try {
            // A settings load failure is only printed, and construction goes on to read the
            // options.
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
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        
        // pdfDirectory is joined with no separator, so it needs its own trailing slash: "C:/pdf/"
        // gives "C:/pdf/Listanje_pologa_.pdf".
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        // A driver or connection failure is printed and the form is still built and shown.
        try {

            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception e1) {}
            }
        });

        // "#0" shows whole numbers with at least one digit and no grouping, so the initial 0
        // appears as "0".
        DecimalFormat f_blaga = new DecimalFormat("#0");
        SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);

        w_blagaod = new JFormattedTextField(f_blaga);
        w_datumod = new JFormattedTextField(f_datum);
        // The end date gets its own SimpleDateFormat instead of sharing f_datum, so the two fields
        // do not share one formatter object.
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        b_godina = new JCheckBox();
        b_skok = new JCheckBox();
        button1 = new JRadioButton("Datumu uplate",true);
        button2 = new JRadioButton("Br. uplatnice",false);
        ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);
        
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -5);

        // p_poduzece and p_trgovina must parse as integers; otherwise the NumberFormatException
        // leaves the constructor and main prints it.
        Cvrblag = new Tvrbla_Combo(w_blagaod,15,Integer.parseInt(p_poduzece),Integer.parseInt(p_trgovina));

        // Register code 0 and both dates set to today, so by default the range covers a single
        // day.
        w_blagaod.setValue(new Integer(0));
        w_datumod.setValue(new java.util.Date());
        w_datumdo.setValue(new java.util.Date());
        
        JLabel w_blagaodLabel = new JLabel("Za blagajnu");
        JLabel w_datumodLabel = new JLabel("Od datuma");
        JLabel w_datumdoLabel = new JLabel("Do datuma");
        JLabel bl_skok = new JLabel("Svaka blagajna na svojoj stranici");
        JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");
        JLabel l_sort = new JLabel("Podatke sortirati po");

        w_blagaodLabel.setLabelFor(w_blagaod);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        bl_skok.setLabelFor(b_skok);

        w_blagaod.setToolTipText(Fun.Convert("[ifra blagajne za koju se listaju podaci"));
        w_datumod.setToolTipText("Datum pologa od kojega se listaju podaci");
        w_datumdo.setToolTipText("Datum pologa do kojega se listaju podaci");
        b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");

        // Checked by default, so par[12] is "1" unless the user clears it.
        b_godina.setSelected(true);
        w_blagaod.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        b_skok.setSelected(false);

        // The run of spaces gives the label an initial preferred width in its row; a successful Ok
        // sets the text to "".
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        c.insets.left = 5;
        textControlsPane.setLayout(gridbag);

        // The single GridBagConstraints object is reused for every cell. Each block resets gridx,
        // gridy, gridwidth and gridheight, while the inset, anchor, fill and weights carry over.
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);
        
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);

        c.gridx = 3;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);

        // Rows 0, 2, 6, 7, 8 and 10 are used; GridBagLayout gives the unused rows no height, so
        // the numbering gaps add no space.
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_blagaodLabel, c);
        textControlsPane.add(w_blagaodLabel);
        
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_blagaod, c);
        textControlsPane.add(w_blagaod);
        
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Cvrblag, c);
        textControlsPane.add(Cvrblag);

        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(bl_skok, c);
        textControlsPane.add(bl_skok);

        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_skok, c);
        textControlsPane.add(b_skok);

        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(bl_godina, c);
        textControlsPane.add(bl_godina);

        c.gridx = 2;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_godina, c);
        textControlsPane.add(b_godina);

        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sort, c);
        textControlsPane.add(l_sort);

        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button1, c);
        textControlsPane.add(button1);
        
        c.gridx = 2;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button2, c);
        textControlsPane.add(button2);
        
        // From here on the constraints change to a full-width, centred cell for the message label
        // in the last row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;

        c.gridx = 0;
        c.gridy = 10;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), 
                                         BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        // Only wok and whelp are added to this panel.
        JPanel p = new JPanel();
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton("Clear");
        JButton whelp = new JButton("Pomo\u0107");

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        // Builds the argument array from the current field state and runs Bl10p04_1 on the event
        // thread; the form stays open afterwards for another run.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	if (b_skok.isSelected()){
            		w_filter = "1";
            	} else {
            		w_filter = "0";
            	}
                // Eighteen slots; slots 14 to 17 keep their empty strings.
                String par[] = {"","","","","","","","","","","","","","","","","",""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Bl10p04_1";

                try {
                    par[6] = p_operater;
                    // Slots 7, 9 and 10 take the typed text, not the committed values, so the
                    // dates reach Bl10p04_1 in the dateFormat pattern, for example "05/03/2024"
                    // with the default. Slot 8 is always empty.
                    par[7] = w_blagaod.getText();
                    par[8] = "";
                    par[9] = w_datumod.getText();
                    par[10] = w_datumdo.getText();
                    par[11] = w_filter;
                    // par[12] is "1" when b_godina is checked, otherwise "0".
                    if (b_godina.isSelected()){
                    	par[12] = "1";
                    } else {
                    	par[12] = "0";                        	
                    }
                    // Sort choice: "1" when the "Datumu uplate" button is selected, "0" when "Br.
                    // uplatnice" is, because the ButtonGroup keeps exactly one of the two
                    // selected.
                    if (button1.isSelected()){
                    	par[13] = "1";
                    } else {
                    	par[13] = "0";                        	
                    }                    
                    Bl10p04_1 myprg = new Bl10p04_1();
                    myprg.main(par);

                    // These lines run only if Bl10p04_1.main returns without throwing; an
                    // exception skips them and is just printed, leaving the message unchanged.
                    poruka.setForeground(Color.red);
                    poruka.setText("");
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
            public void actionPerformed (java.awt.event.ActionEvent A) {
                // Single-element argument array for Fun.run, holding the path of the help PDF.
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        p.add(wok);
        p.add(whelp);

        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);
    }

    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Any exception while building the frame is printed with "Error in main", and no window
     * appears.
     */
    public static void main(String[] args) {
        try {

            Bl10p04 m = new Bl10p04(args);
            m.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}

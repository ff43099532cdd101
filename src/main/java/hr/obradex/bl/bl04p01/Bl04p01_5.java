/*
 * Shows a small dialog that asks for an invoice number, looks up that invoice and its partner in
 * the database and copies the values it finds into fields of the parent form. The constructor
 * first reads settings through IniXml, then opens the JDBC connection kept in con, then builds the
 * layout. The OK button calls ctrl_racun, which checks the input, runs the query and fills the
 * parent's fields. On success the connection is closed and the frame is hidden. The connection is
 * also closed when the window is closed, and the help button opens a PDF through Fun.run.
 */
package hr.obradex.bl.bl04p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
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

/**
 * The connection in con is shared by the constructor, ctrl_racun and both close paths. Once OK
 * succeeds or the window is closed, the connection is gone, so another lookup needs a new
 * instance.
 */
public class Bl04p01_5 extends MyJFrame implements ActionListener {

    // Objekti za formatiranja
    private NumberFormat cijeli_brojevi;

    // Definicija varijabli programa
    String w_prghelp = "Bl04p01_5";
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
    Connection con;

    String naziv_liste = "";
    JFrame frame;

    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    /**
     * These are filled in order from args[0] to args[6]. Of them, only p_poduzece and p_godina go
     * into the invoice query.
     */
    String p_operater = "";   // Parametri poziva, prihvacaju se iz polja args

    protected JLabel poruka; //Statusna poruka
    String werrmsg = "";

    // Definicija varijabli forme
    JFormattedTextField w_racun, w_datum;
    Bl04p01_5 f1;

    Bl04p01_1 parent = null;

    /**
     * args must have at least seven elements, or an ArrayIndexOutOfBoundsException is thrown
     * before any setting is read or any window is built.
     */
    public Bl04p01_5(String[] args, Bl04p01_1 prnt) throws ParseException {
        super.setTitle(Fun.Convert("Uplatnica prema računu"));

        parent = prnt;
        f1 = this;
        setSize(500, 150);
        Fun.center(this);

        p_poduzece = args[0];
    	p_nivo = args[1];
    	p_skladiste = args[2];
    	p_trgovina = args[3];
    	p_godina = args[4];
    	p_status = args[5];
    	p_operater = args[6];

        JFrame.setDefaultLookAndFeelDecorated(true);
      
        // Ucitavanje parametara iz xml ini datoteke
        try {
            // A failure here is only printed and construction goes on. Every setting below then
            // falls back to the "N/A" default passed to get.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // Popunjavanje paramatara
        this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        this.databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
        this.pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        this.acrobatpath       = IniXml.opcije.get("acrobatpath","N/A"); 
        this.dbDriver     	   = IniXml.opcije.get("dbDriver","N/A"); 
        this.dbUrl     		   = IniXml.opcije.get("dbUrl","N/A"); 
        this.dbUser     	   = IniXml.opcije.get("dbUser","N/A"); 
        this.dbPassword     	   = IniXml.opcije.get("dbPassword","N/A"); 

        // naziv_liste is still empty at this point, so the name is just pdfDirectory followed by
        // ".pdf".
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        // Konektiranje na bazu
        try {
        	String databaseDriverName = dbDriver; 
        	
        	// If the driver fails to load or the connection fails, the error is printed and con
        	// stays null. The later use of con in ctrl_racun then throws and is caught there.
        	Class.forName(databaseDriverName).newInstance();
        	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        //Zatvaranje forme
        f1.addWindowListener(new WindowAdapter() {
            // Any exception from close, including a null con, is ignored so that closing the
            // window always goes ahead.
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception exc) {
                }
            }
        });

        // Inicijalizacija numeričkih formatta
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

        // Inicijalizacija input polja za broj računa
        MaskFormatter f_naziv = new MaskFormatter("******************************");
        w_racun = new JFormattedTextField(f_naziv);

        // Labels
        JLabel w_uvjetLabel = new JLabel(Fun.Convert("Upišite broj računa : "));

        w_uvjetLabel.setLabelFor(w_racun);

        // Tooltip
        w_racun.setToolTipText(Fun.Convert("Broj računa"));

        // Sirina polja
        w_racun.setColumns(15);

        // The blank text gives the message label width before any message is shown.
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);


        // The label sits in column 0 of row 0 and hugs the right edge, so it lines up with the
        // field that follows it in column 1.
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_uvjetLabel, c);
        textControlsPane.add(w_uvjetLabel);


        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_racun, c);
        textControlsPane.add(w_racun);


        // Poruka upozorenja
        c.gridwidth = GridBagConstraints.REMAINDER; //kraj reda!
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 2;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);


        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5, 5, 5, 5)));


        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        // PUSH BUTTONS
        JPanel p = new JPanel();
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O); // ALT+O
        wcancel.setMnemonic(KeyEvent.VK_O); // ALT+O
        whelp.setMnemonic(KeyEvent.VK_H); // ALT+H

        // Handling nad dugmadima:
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) //OK
            {
                String where = "";

                // If ctrl_racun fails, the dialog stays open and shows its red message. Any parent
                // fields that were already copied keep their values.
                if (!ctrl_racun()) {
                    return;
                }

                if (w_racun.getText().trim().compareTo("") == 0) {
                    where = "";
                } else where = where + " and (upper(nazart) like '%" + w_racun.getText().trim().toUpperCase() + "%')";


                poruka.setText(" ");
                // The frame is hidden, not disposed, after the shared connection is closed.
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                f1.setVisible(false);
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) //CANCEL
            {
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // With helpDirectory set to "help", the path is "help/Bl04p01_5.pdf".
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"}; // 1st param is the location of pdf
                try {
                    //Call run method to open pdf.
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // The row holds OK and help side by side. Setting the BoxLayout after adding works because
        // BoxLayout reads the children only at layout time.
        p.add(wok);
        p.add(whelp);

        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        // The input panel is stacked above the button row.
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);

    } // konstruktor

    // Kontrola upisanog broja računa i prijenos podataka računa na roditeljsku formu
    private boolean ctrl_racun() {

        // The trimmed text must parse as a nonzero int. For example, "  42" becomes 42 and passes.
        // Blank text, "12a" or "0" all end up as 0 and show the required-input message.
        int brojRacuna;
        try {
            brojRacuna = Integer.parseInt(w_racun.getText().trim());
        } catch (NumberFormatException nfe) {
            brojRacuna = 0;
        }
        if (brojRacuna == 0) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos broja računa je obavezan ! "));
            return false;
        }

        try {
        	
            // The invoice row with redbr 1 for this company, year and document number is joined to
            // its partner by company and partner code. The number text is the same trimmed text
            // that already parsed as an int.
            String sql = "select  t1.sifpart  ,        t2.nazpart1 ,        t1.brodok   ,        t1.komentar  "
                + "  from  tracun   t1,         tpartner t2   where  t1.poduzece =   "
                + p_poduzece
                + "   and  t1.godina   =   "
                + p_godina
                + "   and  t1.redbr    = 1 "
                + "   and  t1.poduzece =   t2.poduzece "
                + "   and  t1.sifpart  =   t2.sifpart  "
                + "   and  t1.brodok   =   " + w_racun.getText().trim();

            Statement stmt_read = con.createStatement();

            ResultSet rs = stmt_read.executeQuery(sql);

            // If no invoice matches, the message is shown, focus returns to the field, the
            // statement is closed and false is returned.
            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Račun ne postoji !! "));
                w_racun.requestFocus();
                stmt_read.close();
                return (false);
            }

            // prebaci podatke racuna na roditeljsku formu
            parent.w_sifpart.setText(Fun.myGetInt(rs, "sifpart") + "");
            parent.w_veza.setText(Fun.myGetInt(rs, "brodok") + ""); 
            parent.w_svrha.setText(Fun.myGetString(rs, "komentar").trim());

            // upisi blagajnu 1 i dokument 001
            parent.w_brblag.setText("1");
            parent.w_vrdok.setText("001");
            parent.w_dev.setText("385");
            
            parent.w_prezime.setText(Fun.myGetString(rs, "nazpart1").trim());

            // Closing the statement also closes its ResultSet under JDBC rules.
            stmt_read.close();

        } catch (Exception sqle) {
            // Any failure, including a missing connection, is printed to the console and leaves
            // the message label unchanged. The caller keeps the dialog open.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return (false);
        }

        return (true);
    }

    // Implementacija metode interfacea
    public void actionPerformed(ActionEvent e) {}


    /**
     * Create the GUI and show it.
     */
    public static void main(String args[], Bl04p01_1 prnt) throws ParseException {

    	JFrame frame = null; 
    	frame = new Bl04p01_5(args, prnt);
    	frame.setVisible(true);
    }
}

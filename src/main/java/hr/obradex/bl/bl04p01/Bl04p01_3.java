/*
 * Shows a small filter window for a parent Bl04p01 form: the user picks a cash register number
 * (blagajna), and OK turns it into an SQL fragment stored in the static Bl04p01.sql_where. OK then
 * asks the parent to refresh and closes the window. main_1 copies the seven call arguments into
 * static parameters, reads settings from the XML ini and opens one static JDBC connection shared
 * by every instance, then builds and shows the frame. The constructor parses p_poduzece and
 * p_trgovina as integers for the register combo, so those statics must hold numeric strings before
 * it runs. Both OK and closing the window close the shared connection.
 */
package hr.obradex.bl.bl04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrbla_Combo;
import hr.obradex.util.Tvrdokbl_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Implements ActionListener, but its own actionPerformed is empty; every button has its own
 * anonymous listener instead.
 */
public class Bl04p01_3 extends MyJFrame implements ActionListener {

    /* Objekti za formatiranja */
    private NumberFormat cijeli_brojevi;


    /* Definicija varijabli programa */
    public static String w_prghelp = "Bl04p01_3";
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * Opened in main_1 and shared by all instances through this static field; if the driver or
     * connection fails it keeps its previous value, since the exception is only printed.
     */
    public static Connection con;
    /**
     * Every p_ value starts as "0" (the operator as empty), so a constructor run before main_1
     * still parses p_poduzece and p_trgovina as 0.
     */
    public static String p_poduzece = "0";
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";   // Parametri poziva, prihvacaju se iz polja args

    JLabel poruka;  // Statusna poruka
    public String werrmsg = "";


    /* Definicija varijabli - sifarnici i ostalih tabela*/
    public JFormattedTextField w_brblag;
    /**
     * The type and number fields are created, formatted and reset like w_brblag, but the filter
     * built by OK reads only w_brblag.
     */
    public JFormattedTextField w_tipbroja;
    public JFormattedTextField w_broj;


    static int w_konto8 = 0;
    public Tvrbla_Combo Cvrblag;
    public Tvrdokbl_Combo Cvrdokbl;
    
    /**
     * Receives the filter and has pomrefresh called on OK; when null, OK only sets the filter and
     * closes.
     */
    Bl04p01 parent;
    /**
     * Holds this frame so the anonymous listeners can hide and dispose it.
     */
    Bl04p01_3 f1;

    // Konstruktor
    public Bl04p01_3(Bl04p01 prnt) {
        super.setTitle(Fun.Convert("Filter uplatnica/isplatnica"));
        setSize(450, 160);
        Fun.center(this);
        f1 = this;
        parent = prnt;

        // Inicijalizacija numeričkih formatta
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        // Grouping is off so integers print as plain digits, e.g. 1234 rather than 1,234.
        cijeli_brojevi.setGroupingUsed(false);

        // Inicijalizacija input polja
        DecimalFormat f_sifra = new DecimalFormat("###0");
        // None of the patterns has a grouping symbol, and each ends in 0, so a value always shows
        // at least one digit and zero displays as 0.
        DecimalFormat f_tipbroja = new DecimalFormat("0");
        DecimalFormat f_broj = new DecimalFormat("#######0");

        w_brblag = new JFormattedTextField(f_sifra);
        w_tipbroja = new JFormattedTextField(f_tipbroja);
        w_broj = new JFormattedTextField(f_broj);

        // Starting each field at 0 keeps its text a parseable number, which the OK handler relies
        // on when it calls Integer.parseInt on w_brblag's text.
        w_brblag.setValue(new Integer(0));
        w_tipbroja.setValue(new Integer(0));
        w_broj.setValue(new Integer(0));
        

        // Kombiji za sifarnih tabela i ostalih tabela
        Tvrbla_Combo Cvrblag = new Tvrbla_Combo(w_brblag, 15, Integer.parseInt(p_poduzece), Integer.parseInt(p_trgovina));


        // Labele polja forme
        JLabel l_brblag = new JLabel(Fun.Convert("Blagajna"));

        JLabel l_tipbroja = new JLabel(Fun.Convert("Tip broja "));

        JLabel l_broj = new JLabel(Fun.Convert("Broj"));


        l_brblag.setLabelFor(w_brblag);
        l_tipbroja.setLabelFor(w_tipbroja);
        l_broj.setLabelFor(w_broj);

        // Tooltip za polja forme
        w_brblag.setToolTipText(Fun.Convert("Broj blagajne za koju unosimo brojeve"));

        w_tipbroja.setToolTipText(Fun.Convert("Tip broja, 1-uplata, 2-isplata, 9- bl. izvještaj"));

        w_broj.setToolTipText(Fun.Convert("Broj dokumenta"));


        w_brblag.setColumns(2);
        w_tipbroja.setColumns(1);
        w_broj.setColumns(6);

        // INIT (postavljanje fokusa)
        w_brblag.requestFocus();

        // Status panel
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        
        // Layout za formu
        JPanel textControlsPane = new JPanel();

        // Definicija dugmadi
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        // Alt+O, Alt+C and Alt+H trigger OK, Clear and help.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        // Definicija akcija nad dugmadima
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clears any earlier status message before the filter is applied.
                poruka.setText(" ");
                // Postavljanje sql-a po unešenim uvjetima
                if(Integer.parseInt(w_brblag.getText()) > 0)
                {
                    // A positive register number becomes a condition that starts with "and", e.g.
                    // 3 gives " and t1.brblag= 3 "; the surrounding spaces keep it separate from
                    // text it is joined to.
                    Bl04p01.sql_where = " and t1.brblag= "+w_brblag.getText()+" ";
                }
                else 
                {
                    // Zero or a negative number leaves an empty fragment, so no register condition
                    // is set.
                    Bl04p01.sql_where = "";
                   
                }
                // Javi formi osvježenje forme
                if(parent != null){
                      // The filter is written before the refresh is requested, so anything
                      // pomrefresh builds sees the new value.
                      parent.pomrefresh();
                 }
                f1.setVisible(false);
                f1.dispose();
                // dispose does not fire windowClosing, so the shared connection is closed here
                // explicitly; any failure, including a null connection, is only printed.
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clear_data();
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The path is built from the helpDirectory that main_1 loaded, e.g. "help" gives
                // "help/Bl04p01_3.pdf".
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"}; // 1st param is the location of pdf
                try {
                    //Call run method to open pdf.
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Panel koji sadrži status poruku
        JPanel por = new JPanel();
        // A one-cell GridLayout lets the centered status label fill the whole strip.
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
        // Layout podjela za formu
        String[] constraints = {
                "l_brblag.top=form.top+30",
                "l_brblag.left=form.left+60",
        
                "w_brblag.top=l_brblag.top",
                "w_brblag.left=l_brblag.right+20",
 
                "Cvrblag.top=l_brblag.top",
                "Cvrblag.left=w_brblag.right+20",
       

                "por.bottom=wcancel.top-4",
                "por.hcenter=form.hcenter",
 
                "wok.bottom=form.bottom-8",
                "wok.right=form.hcenter-20",

                "wcancel.bottom=wok.bottom",
                "wcancel.top=wok.top",
                "wcancel.left=wok.right+4",

                "whelp.bottom=wcancel.bottom",
                "whelp.top=wcancel.top",
                "whelp.left=wcancel.right+4",

        };

        // Each constraint refers to components by the keys passed to add below, so a renamed key
        // must change in both places. The status strip sits just above the buttons, and OK ends
        // left of the horizontal center with Clear and help chained to its right.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));

        // Dodavanje kontrola na formu
        textControlsPane.add("l_brblag", l_brblag);
        textControlsPane.add("w_brblag", w_brblag);
        textControlsPane.add("Cvrblag", Cvrblag);

        
        textControlsPane.add("por", por);

        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);


        // Dodaj kontrole kreirane u metodi na content pane inicijalizirane na formi
        setContentPane(textControlsPane);

    }


    // Implementacija metoda interfacea
    public void actionPerformed(ActionEvent e) {
    }

    // Cisenje data polja
    private boolean clear_data() {
        // Inicijalizacija
        w_brblag.setValue(new Integer(0));
        // Resets all three fields to 0 and returns focus to the register field; it always returns
        // true.
        w_tipbroja.setValue(new Integer(0));
        w_broj.setValue(new Integer(0));
        w_brblag.requestFocus();
        return true;
    }

    // Main metoda
    public static void main_1(String[] args, Bl04p01 prnt) {

    	// args must hold at least seven elements in this order, or indexing throws before any
    	// connection or frame is made; the values become the statics the constructor reads.
    	p_poduzece = args[0];
    	p_nivo = args[1];
    	p_skladiste = args[2];
    	p_trgovina = args[3];
    	p_godina = args[4];
    	p_status = args[5];
    	p_operater = args[6];

        // Podesavanja za zadani look and feel:
        // Decorated form
        JFrame.setDefaultLookAndFeelDecorated(true);

        // Ucitavanje parametara iz xml ini datoteke
        try {
            // If loading the ini throws, the error is only printed and the reads below still run.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // Popunjavanje paramatara
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A"); 
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A"); 
        dbDriver = IniXml.opcije.get("dbDriver","N/A"); 
        dbUrl = IniXml.opcije.get("dbUrl","N/A"); 
        dbUser = IniXml.opcije.get("dbUser","N/A"); 
        dbPassword = IniXml.opcije.get("dbPassword","N/A");

        
        // Konektiranje na bazu
        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class lets DriverManager find it; on failure the error is
            // printed, con keeps its previous value and the frame is still shown.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

       
        // Instanciranje forme filtera
        JFrame frame = new Bl04p01_3(prnt);

        // Uhvati event zatvaranja prozora
        // Kada se forma zatvori automatski će se zatvoriti i konekcija prema bazi
        frame.addWindowListener(new WindowAdapter() {
            // Closing through the window decoration closes the shared connection, as OK does on
            // its own path.
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        // Instanciranje forme na ekran (display it!)
        frame.setVisible(true);

    }

	public static void main(String[] args, Bl04p01 prnt) {

		// Builds one frame with the statics as they stand, before main_1 replaces them; main_1
		// then builds and shows its own frame.
		new Bl04p01_3(prnt);
		main_1(args, prnt);
	}


}

/*
 * Shows a fixed-size, non-resizable, always-on-top about window with a logo image, an HTML link
 * label and an image button, laid out by an XmFormLayout on a white panel. The constructor copies
 * the seven command-line arguments and several IniXml.opcije settings into static fields before
 * building the components. Both the link and the button pass the site URL to the Windows rundll32
 * URL handler, and the button also closes the window. The static f1 holds the most recently built
 * window, so zatvaraj() and the button listener always act on that instance.
 */
package hr.obradex.test.about;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.StyledDocument;

public class About extends MyJFrame {

    /**
     * Session values taken from args[0] to args[6] in the constructor; being static, each new
     * About overwrites them for every user of this class.
     */
    public static String w_prghelp = "Menu";
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    public static String w_operater = "";

    /**
     * Filled from IniXml.opcije in the constructor, with "N/A" as the value for any missing key.
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String logopath = "";
    public static String pdfDirectory = "";

    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";

    public static Connection con;

    public static int wbrojac = 0;
    protected JLabel poruka;

    /**
     * Static, so each constructed About replaces the button reachable from other code.
     */
    public static javax.swing.JButton B_ok;

    public static Font numericFont;
    public static Font labelFont;
    public static Font tableFont;
    public static Font totalFont;
    public static Font BIGFont;

    public static final Color selTabColor = Color.red;

    public ImageIcon logo;
    public ImageIcon logo_ok;
    public ImageIcon logo_ok1;
    /**
     * Set by the constructor; zatvaraj() and the button listener close whichever window was built
     * last.
     */
    static About f1;
    WindowEvent windowClosingEvent;
    JComponent comp;
    private JLabel photographLabel = new JLabel();
    private JLabel linkLabel = new JLabel();

    StyledDocument m_doc;

    public static void main(String[] args) {
        About frm = new About(args);
        frm.setVisible(true);
    }

    /**
     * Hides and then disposes f1; it needs a constructor to have run first, or f1 is still null.
     */
    public static void zatvaraj() {
        f1.setVisible(false);
        f1.dispose();
    }

    /**
     * args must hold at least seven elements, or the assignments below throw
     * ArrayIndexOutOfBoundsException before any window exists.
     */
    public About(String[] args) { //konstruktor frm
        super.setTitle("About");
        this.setSize(502, 750);
        Fun.center(this);
        f1 = this;
        f1.setResizable(false);
        f1.setAlwaysOnTop(true);

        this.w_poduzece = args[0];
        this.w_nivo = args[1];
        this.w_skladiste = args[2];
        this.w_trgovina = args[3];
        this.w_godina = args[4];
        this.w_status = args[5];
        this.w_operater = args[6];

        // A failure to load the settings is only printed, and construction goes on to read
        // IniXml.opcije anyway.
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
        logopath = IniXml.opcije.get("logoFileMaticni", "N/A");

        photographLabel.setVerticalTextPosition(JLabel.BOTTOM);
        photographLabel.setHorizontalTextPosition(JLabel.CENTER);
        photographLabel.setHorizontalAlignment(JLabel.CENTER);
        photographLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // getResource looks on the classpath and returns null for a missing image, which the
        // checks below rely on.
        java.net.URL url = this.getClass().getResource("/hr/obradex/test/about/About.gif");
        java.net.URL url_tipka = this.getClass().getResource("/hr/obradex/test/about/ok.gif");
        java.net.URL url_tipka1 = this.getClass().getResource("/hr/obradex/test/about/ok1.gif");
        // Without About.gif the label shows a text caption in place of the logo.
        if (url != null) {
            logo = new ImageIcon(url);
            photographLabel.setIcon(logo);
        } else {
            photographLabel.setText("Vendor d.o.o.");
        }
        if (url != null) {
            logo_ok = new ImageIcon(url_tipka);
        }

        // Every font is 20 point bold except BIGFont, which is 40 point.
        int w_font_size = 20;
        int w_font_table_size = 20;
        int w_font_size_BIG = 40;

        numericFont = new Font("Helvetica", Font.BOLD, w_font_size);
        labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
        tableFont = new Font("Helvetica", Font.BOLD, w_font_table_size);
        totalFont = new Font("Helvetica", Font.BOLD, w_font_size);
        BIGFont = new Font("Helvetica", Font.BOLD, w_font_size_BIG);

        B_ok = new javax.swing.JButton(logo_ok);
        B_ok.setBackground(new Color(255, 255, 255));
        B_ok.setFocusPainted(false);
        B_ok.setBorderPainted(false);
        B_ok.setContentAreaFilled(false);
        B_ok.setToolTipText("Klikni mišem za otvaranje stranice WWW.VENDOR.EXAMPLE");
        // The pressed, rollover and selected states all use ok1.gif, so the button image swaps
        // whenever the mouse is over it or presses it.
        B_ok.setPressedIcon(new javax.swing.ImageIcon(url_tipka1));
        B_ok.setRolloverIcon(new javax.swing.ImageIcon(url_tipka1));
        B_ok.setRolloverSelectedIcon(new javax.swing.ImageIcon(url_tipka1));
        B_ok.setSelectedIcon(new javax.swing.ImageIcon(url_tipka1));
        // opens the web page in the Windows browser and closes the window
        B_ok.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    URL url_run = new URL("http://www.vendor.example");
                    // rundll32 exists only on Windows; elsewhere exec throws, the exception is
                    // printed, and the window still closes below.
                    Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url_run);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
                f1.setVisible(false);
                f1.dispose();
            }
        });

        linkLabel = new JLabel("<html><a href=http://www.vendor.example>www.vendor.example</a></html>");
        linkLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // getClickCount() is at least 1 for every click event, so a single click is enough
                // to open the page.
                if (e.getClickCount() > 0) {
                    try {
                        URL url_run = new URL("http://www.vendor.example");
                        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url_run);
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                }
            }
        });

        // Each string ties an edge of a named component to an edge of the form with an offset; the
        // names are the same keys passed to contentPane.add below.
        String[] constraints = {
            "photographLabel.left=form.left-5",
            "photographLabel.top=form.top-5",

            "linkLabel.left=form.left+480",
            "linkLabel.bottom=form.bottom-310",

            "B_ok.right=form.right",
            "B_ok.bottom=form.bottom",};
        XmFormLayout tfm = new XmFormLayout(constraints);
        tfm.setDebug(false);
        JPanel contentPane = new JPanel();
        contentPane.setLayout(tfm);
        contentPane.setBackground(new Color(255, 255, 255));

        contentPane.add("photographLabel", photographLabel);
        contentPane.add("linkLabel", linkLabel);

        contentPane.add("B_ok", B_ok);

        setContentPane(contentPane);
        // Centred again once the content pane is set; the first call came right after setSize.
        Fun.center(this);

    }
}

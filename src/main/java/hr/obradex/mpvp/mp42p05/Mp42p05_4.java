/*
 * Presents a Swing window where the user sets the sheet grid for barcode labels (rows, columns, X
 * and Y offset, row and column spacing) plus two print switches, and forwards those settings with
 * the caller's seven context values to Mp42p05_41.main. The static main builds one instance and
 * calls main_1 on it. main_1 reloads configuration, reopens that instance's JDBC connection, then
 * constructs and shows a second instance as the visible window. Every constructor call reads the
 * XML configuration, opens its own connection and uses it to load per-user saved values for the
 * six fields, falling back to fixed defaults. A window listener added in main_1 closes both
 * connections when the shown window closes.
 */
package hr.obradex.mpvp.mp42p05;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Holds the context values from args, the settings read from configuration, one JDBC connection
 * per instance, and the input widgets whose text is forwarded when Štampa is pressed.
 */
public class Mp42p05_4 extends MyJFrame implements ActionListener {
    /**
     * Program key, used both as the owner key for Fun.getUserProp lookups and as the base name of
     * the help PDF.
     */
    public String   w_prghelp = "Mp42p05_4";
    public String   helpDirectory = "";
    public String   databaseDirectory = "";
    public String   sNameOfPdf = "";
    public String   acrobatpath = "";
    public String   pdfDirectory = "";
    public String   dbDriver = "";
    public String   dbUrl = "";
    public String   dbUser = "";
    public String   dbPassword = "";
    public Connection     con ;
    /**
     * Set to this by the constructor; main_1 replaces it with the instance it shows, so the window
     * listener closes that window's connection.
     */
    public Mp42p05_4      frame;
    /**
     * Context values copied from args[0] to args[6] in this order; on print they are passed on
     * unchanged as par[0] to par[6].
     */
    public String   p_poduzece = "0";
    public String   p_nivo = "0";
    public String   p_skladiste = "0";
    public String   p_trgovina = "0";
    public String   p_godina = "0";
    public String   p_status = "0";
    public String   p_operater = "";
    public String   w_filter = "";
    public String   werrmsg = "";
    protected JLabel poruka = new JLabel(" ");
    private JFormattedTextField w_redova;
    private JFormattedTextField w_kolona;
    private JFormattedTextField w_x_ofs;
    private JFormattedTextField w_y_ofs;
    private JFormattedTextField w_razmak_r;
    private JFormattedTextField w_razmak_k;
    public JCheckBox b_cijene;
    public JCheckBox b_zvijezdica;
    public String   username = "";
    boolean bcsv = false;
    String outFile = "";
    public static String ID_PATH = "PTouchPath";

    /**
     * Expects args to have at least seven elements, because indices 0 to 6 are read
     * unconditionally and a shorter array throws ArrayIndexOutOfBoundsException; jt is not stored
     * but captured by the Štampa listener and passed on.
     */
    public Mp42p05_4(String args[], JTable jt) {
		super.setTitle("Štampa barkodova - 13 x 5 (code 39)");
        frame = this;
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // The OS login name is the per-user key for the saved settings read below.
        username = System.getProperty("user.name");

        //-----------------------------------------------------------------
        // iniXml
        // -
        //-----------------------------------------------------------------
        try   {
            // A failure to load the XML is only printed; each read below passes "N/A" as its
            // default value.
            IniXml.IniXml();
        } catch(Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");

        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class by name registers it with DriverManager before
            // getConnection; if either step fails the exception is printed and con stays null in
            // this fresh instance.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
       // The "##" pattern gives whole numbers for the row and column counts, while "###0.00" shows
       // the four distance fields with two decimals, using the default locale's decimal separator.
       DecimalFormat integerFormat = new DecimalFormat( "##" );
       DecimalFormat decimalFormat = new DecimalFormat( "###0.00" );
       w_redova = new JFormattedTextField(integerFormat);
       w_kolona = new JFormattedTextField(integerFormat);
       w_x_ofs = new JFormattedTextField(decimalFormat);
       w_y_ofs = new JFormattedTextField(decimalFormat);
       w_razmak_r = new JFormattedTextField(decimalFormat);
       w_razmak_k = new JFormattedTextField(decimalFormat);

       // Each setting is looked up by user name, program key and setting name; an empty result
       // means nothing is saved, so the hard-coded default is used, e.g. no REDOVA_13 value gives
       // 13 rows and no KOLONA_13 value gives 5 columns.
       String uprop = Fun.getUserProp(con, username, w_prghelp, "REDOVA_13") ;
       if (uprop.compareTo("") == 0) uprop = "13" ;
       w_redova.setValue(new Integer(Fun.Str2Int(uprop))) ;
       uprop = Fun.getUserProp(con, username, w_prghelp, "KOLONA_13") ;
       if (uprop.compareTo("") == 0) uprop = "5" ;
       w_kolona.setValue(new Integer(Fun.Str2Int(uprop))) ;
       uprop = Fun.getUserProp(con, username, w_prghelp, "X_OFS_13") ;
       hr.obradex.util.Fun.MyDebug("------"+uprop+"-----"+w_prghelp);
       // The distance defaults are written with a comma as decimal separator and are parsed by
       // MyDouble.parseDouble, not Double.parseDouble; e.g. no X_OFS_13 value falls back to
       // "27,00".
       if (uprop.compareTo("") == 0) uprop = "27,00" ;
       w_x_ofs.setValue(new Double(hr.obradex.util.MyDouble.parseDouble(uprop))) ;
       uprop = Fun.getUserProp(con, username, w_prghelp, "Y_OFS_13") ;
       if (uprop.compareTo("") == 0) uprop = "0,00" ;
       w_y_ofs.setValue(new Double(hr.obradex.util.MyDouble.parseDouble(uprop))) ;
       uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_R_13") ;
       if (uprop.compareTo("") == 0) uprop = "59,55" ;
       w_razmak_r.setValue(new Double(hr.obradex.util.MyDouble.parseDouble(uprop))) ;
       uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_K_13") ;
       if (uprop.compareTo("") == 0) uprop = "109,00" ;
       w_razmak_k.setValue(new Double(hr.obradex.util.MyDouble.parseDouble(uprop))) ;

       // Both switches start cleared every time the window is built; unlike the six fields they
       // are not loaded from user properties.
       b_cijene = new JCheckBox();
       JLabel l_cijene = new JLabel(Fun.Convert("Štampati i cijenu? "));
       b_cijene.setSelected(false);
       b_zvijezdica = new JCheckBox();
       JLabel l_zvijezdica = new JLabel(Fun.Convert("Štampati * ? "));
       b_zvijezdica.setSelected(false);

       JLabel l_redova = new JLabel("Broj redova");
       JLabel l_kolona = new JLabel("Broj kolona");
       JLabel l_x_ofs = new JLabel("Odmak po X");
       JLabel l_y_ofs = new JLabel("Odmak po Y");
       JLabel l_razmak_r = new JLabel("Razmak redova");
       JLabel l_razmak_k = new JLabel("Razmak kolona");

       l_redova.setLabelFor(w_redova);
       l_kolona.setLabelFor(w_kolona);
       l_x_ofs.setLabelFor(w_x_ofs);
       l_y_ofs.setLabelFor(w_y_ofs);
       l_razmak_r.setLabelFor(w_razmak_r);
       l_razmak_k.setLabelFor(w_razmak_k);

       Calendar calendar= java.util.Calendar.getInstance();
       calendar.add(Calendar.DATE,-5);

       w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));
       w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));
       w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
       w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
       w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));
       w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));

	   // These set the fields' preferred widths in characters: two for the counts, six for the
	   // distances.
	   w_redova.setColumns(2);
	   w_kolona.setColumns(2);
	   w_x_ofs.setColumns(6);
	   w_y_ofs.setColumns(6);
	   w_razmak_r.setColumns(6);
	   w_razmak_k.setColumns(6);

       //Create a panel that uses xmForm layout.
       final JPanel textControlsPane = new JPanel();
       final JButton wok = new JButton("Štampa");
       final JButton wexport = new JButton("Export u CSV");
       final JButton wizlaz = new JButton("Izlaz");
       final JButton whelp = new JButton("Pomoć");
       wok.setMnemonic(KeyEvent.VK_T);
       wexport.setMnemonic(KeyEvent.VK_E);
       wizlaz.setMnemonic(KeyEvent.VK_I);
       whelp.setMnemonic(KeyEvent.VK_P);

	   JPanel por = new JPanel();
	   por.setLayout(new GridLayout());
	   por.setPreferredSize(new Dimension(590, 20));


       // Definiranje form resursa

       String[] constraints = {
		   "l_redova.top=form.top+30",
		   "l_redova.left=form.left+40",
		   "w_redova.vcenter=l_redova.vcenter",
		   "w_redova.left=w_razmak_r.left",
		   "l_kolona.vcenter=l_redova.vcenter",
		   "l_kolona.left=form.hcenter",
		   "w_kolona.vcenter=l_kolona.vcenter",
		   "w_kolona.left=w_razmak_k.left",
		   "l_x_ofs.top=l_redova.bottom+12",
		   "l_x_ofs.left=l_redova.left",
		   "w_x_ofs.vcenter=l_x_ofs.vcenter",
		   "w_x_ofs.left=w_redova.left",
		   "l_y_ofs.vcenter=l_x_ofs.vcenter",
		   "l_y_ofs.left=l_kolona.left",
		   "w_y_ofs.vcenter=l_y_ofs.vcenter",
		   "w_y_ofs.left=w_kolona.left",
		   "l_razmak_r.top=l_x_ofs.bottom+12",
		   "l_razmak_r.left=l_redova.left",
		   "w_razmak_r.vcenter=l_razmak_r.vcenter",
		   "w_razmak_r.left=l_razmak_r.right+8",
		   "l_razmak_k.vcenter=l_razmak_r.vcenter",
		   "l_razmak_k.left=l_kolona.left",
		   "w_razmak_k.vcenter=l_razmak_k.vcenter",
		   "w_razmak_k.left=l_razmak_k.right+8",

		   "l_cijene.top=l_razmak_r.bottom+12",
		   "l_cijene.left=l_razmak_r.left",
		   "b_cijene.top=l_cijene.top",
		   "b_cijene.left=l_cijene.right+20",

		   "l_zvijezdica.top=l_cijene.bottom+12",
		   "l_zvijezdica.left=l_cijene.left",
		   "b_zvijezdica.top=l_zvijezdica.top",
		   "b_zvijezdica.left=b_cijene.left",

		   "por.bottom=wizlaz.top-4",
		   "por.hcenter=form.hcenter",

           "wok.bottom=form.bottom-8",
           "wok.right=wizlaz.left-4",
           "wizlaz.bottom=wok.bottom",
           "wizlaz.top=wok.top",
           "wizlaz.left=form.hcenter-2",
           "whelp.bottom=wizlaz.bottom",
           "whelp.top=wizlaz.top",
           "whelp.left=wizlaz.right+4"
       };
       // The constraint strings refer to components by the names given to add below; left-column
       // fields line up at w_razmak_r.left, which is eight pixels right of the "Razmak redova"
       // label, and right-column fields line up the same way at w_razmak_k.left.
       XmFormLayout mfm = new XmFormLayout(constraints);
       mfm.setDebug(false);
       textControlsPane.setLayout(mfm);

       // Dodaj komponente

       textControlsPane.setPreferredSize(new Dimension(300, 250));
       textControlsPane.add("l_redova", l_redova);
       textControlsPane.add("l_kolona", l_kolona);
       textControlsPane.add("l_x_ofs", l_x_ofs);
       textControlsPane.add("l_y_ofs", l_y_ofs);
       textControlsPane.add("l_razmak_r", l_razmak_r);
       textControlsPane.add("l_razmak_k", l_razmak_k);
       textControlsPane.add("w_redova", w_redova);
       textControlsPane.add("w_kolona", w_kolona);
       textControlsPane.add("w_x_ofs", w_x_ofs);
       textControlsPane.add("w_y_ofs", w_y_ofs);
       textControlsPane.add("w_razmak_r", w_razmak_r);
       textControlsPane.add("w_razmak_k", w_razmak_k);
       textControlsPane.add("l_cijene", l_cijene);
       textControlsPane.add("b_cijene", b_cijene);
       textControlsPane.add("l_zvijezdica", l_zvijezdica);
       textControlsPane.add("b_zvijezdica", b_zvijezdica);
	   textControlsPane.add("por",por);
       // Per the constraints, wizlaz starts two pixels left of the form's horizontal centre, wok
       // sits four pixels to its left and whelp four pixels to its right, all eight pixels above
       // the bottom edge.
       textControlsPane.add("wizlaz", wizlaz);
       textControlsPane.add("whelp", whelp);
       textControlsPane.add("wok", wok);

       //Put the panel in the frame's content pane.
       this.setContentPane(textControlsPane);

       //Register listeners for the buttons.

		wexport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
			}
		});
		
        // Builds the argument array for Mp42p05_41.main: slots 0 to 6 hold the context values with
        // the operator in slot 6, slots 7 to 12 are "0", 13 to 18 carry the six fields' text, 19
        // and 20 are "1" or "0" for the price and asterisk switches, and later slots stay empty.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par =
                    { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "","", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp42p05_4_1";
                try {
                    par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					par[9] = "0";
					par[10] = "0";
					par[11] = "0";
					par[12] = "0";
                    // getText returns the text as displayed, so the receiver gets locale-formatted
                    // strings, such as distances with two decimals, and an edit not yet committed
                    // by the formatter is forwarded too.
                    par[13] = w_redova.getText();
                    par[14] = w_kolona.getText();
                    par[15] = w_x_ofs.getText();
                    par[16] = w_y_ofs.getText();
                    par[17] = w_razmak_r.getText();
                    par[18] = w_razmak_k.getText();
                    if (b_cijene.isSelected()) par[19] = "1";
                    else par[19] = "0";
                    if (b_zvijezdica.isSelected()) par[20] = "1";
                    else par[20] = "0";
					// The call runs on the event dispatch thread, so the window does not respond
					// until it returns.
					Mp42p05_41 myprg = new Mp42p05_41();
                    myprg.main(par, jt);
                    // Reached only when the call returns without an exception.
                    poruka.setForeground(Color.red);
                    poruka.setText("");
                } catch (BMException ep) {
                    // A BMException is shown to the user in a dialog owned by frame; any other
                    // exception is only printed to the console.
                    Fun.ErrDialog(frame, ep.getMessage());
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });
		
        wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Hiding before disposing closes the window without the windowClosing callback; the
                // listener in main_1 closes the connections in windowClosed.
                Mp42p05_4.this.setVisible(false);
                Mp42p05_4.this.dispose();
            }
        });
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The help file is the PDF named after the program key inside helpDirectory, e.g.
                // helpDirectory/Mp42p05_4.pdf, passed as the only element of the array given to
                // Fun.run.
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    public void actionPerformed(ActionEvent e) {
    }
    /**
     * Runs on an instance that has already run the constructor: it overwrites the context fields
     * and configuration, closes that instance's connection and opens a new one, then builds and
     * shows a separate frame.
     */
    public void main_1 (String args[], JTable jt) {
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // Set before the shown frame is constructed, because the setting applies only to JFrames
        // created afterwards.
        JFrame.setDefaultLookAndFeelDecorated(true);

        //-----------------------------------------------------------------
        // iniXml
        // -
        //-----------------------------------------------------------------
        try   {
            IniXml.IniXml();
        } catch(Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");

        try {
			String databaseDriverName = dbDriver;	
            Class.forName(databaseDriverName).newInstance();
            // Closing the constructor's connection first leaves this object with one open
            // connection instead of two.
            if (con != null) con.close();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // The shown frame gets its own connection from its constructor, while main_1 opens this
        // object's con. The window listener closes both on window close.
        frame = new Mp42p05_4(args, jt);
        frame.addWindowListener(new WindowAdapter() {
              @Override
                  public void windowClosing(WindowEvent e) {
                try {
                    // Closing the window (title-bar close) releases the shown frame's connection and
                    // this object's connection.
                    // The Izlaz button disposes the window, which releases them in windowClosed.
                    frame.con.close();
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
              }
              @Override
                  public void windowClosed(WindowEvent e) {
                // When both callbacks fire, close runs twice on each connection; JDBC defines
                // close on an already closed Connection as a no-op.
                windowClosing(e);
              }
          });

        // The explicit 500 by 250 size overrides the panel's 300 by 250 preferred size, and
        // Fun.center positions the frame before it is shown.
        frame.setSize(500, 250);
        Fun.center(frame);
        frame.setVisible(true);
    }
    /**
     * Takes the JTable as a second parameter, so this is not the JVM launcher signature; args
     * needs indices 0 to 6. The instance m is never shown itself; main_1 shows another instance
     * that it creates.
     */
    public static void main (String args[], JTable jt) {
        Mp42p05_4 m = new Mp42p05_4(args, jt);
        m.main_1(args, jt);
    }
}

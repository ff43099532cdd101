/*
 * Shows a Swing window where the user picks a cash-register range and a date range, and on the
 * print button passes them with seven context values to Mp29p02_20.main in an 18-slot string
 * array. Settings come from IniXml.opcije, read in both the constructor and main_1. The static
 * main builds one instance, then main_1 on it stores the context, opens a JDBC connection into
 * con, and builds and shows a second instance as the window. Closing that window closes the
 * connection held by the instance that ran main_1. The payment-type fields default to 0 and 9999
 * and are sent along, though only register and date rows are placed on the grid.
 */
package hr.obradex.mpvp.mp29p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkase_Combo;
import hr.obradex.util.Tvrplac_Combo;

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
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp29p02_10 extends MyJFrame implements ActionListener
{
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp =  "Mp29p02_10";
    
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
     * Opened in main_1 and left null if loading the driver or connecting fails.
     */
    public Connection con;
    
    /**
     * Used as the PDF file name in sNameOfPdf, so its space ends up in that path.
     */
    public String  naziv_cjenika = "Rekapitulacija primki";
    /**
     * Shared by both date fields, so their text is day/month/four-digit-year, which is what goes
     * into par[11] and par[12].
     */
    public static String dateFormat="dd/MM/yyyy";
    public JFrame frame;
    /**
     * Context values copied from args[0] to args[6]; the print handler forwards them unchanged as
     * par[0] to par[6].
     */
    public String p_poduzece="0";
    public String p_nivo="0";
    public String p_skladiste="0";
	public String p_trgovina="0";
    public String p_godina="0";
    public String p_status="0";
    public String p_operater="";
    public String w_filter="";
    protected JLabel poruka;
    public String werrmsg = "";
	/**
	 * The print handler sends each field's displayed text, not its committed value.
	 */
	public JFormattedTextField w_kasaod;
    public JFormattedTextField w_kasado;
    public JFormattedTextField w_sifplacdo;
    public JFormattedTextField w_sifplacod;
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public Tvrplac_Combo Cvrplacod; 
    public Tvrplac_Combo Cvrplacdo;
    public Tkase_Combo Ckasaod;
    public Tkase_Combo Ckasado;
    public static JComponent p_artikal;
	
	/**
	 * Reads args[0] to args[6] with no length check, so an array shorter than seven throws
	 * ArrayIndexOutOfBoundsException before any component is built.
	 */
	public Mp29p02_10(String args[])
	{
        super.setTitle("Kontrola prometa iz KP sa prometom sa kasa");
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // A failure to load the settings is only printed, and construction continues with the
        // lookups below.
        try {
          IniXml.IniXml();
          } catch (Exception ep){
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
          // No separator is inserted, so pdfDirectory must already end with one; "out/" gives
          // "out/Rekapitulacija primki.pdf".
          sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
          
          // "###0" uses no grouping and shows at least one digit, so 9999 displays as "9999"
          // rather than "9,999" and 0 as "0"; this one format instance is shared by four fields.
          DecimalFormat f_sifplac = new DecimalFormat("###0");
          w_kasaod = new JFormattedTextField(f_sifplac);
          w_kasado = new JFormattedTextField(f_sifplac);
          w_sifplacdo = new JFormattedTextField(f_sifplac);
          w_sifplacod = new JFormattedTextField(f_sifplac);
          w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
          w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
          
          // Defaults of 0 to 9999 cover every code of up to four digits until the user narrows the
          // range.
          w_kasaod.setValue(new Integer(0));
          w_kasado.setValue(new Integer(9999));
          w_sifplacod.setValue(new Integer(0));
          w_sifplacdo.setValue(new Integer(9999));
          
          // Both dates start at the current moment, so by default the range is the single day of
          // today.
          java.util.Calendar calendar = Calendar.getInstance();
          w_datumod.setValue(calendar.getTime());
          w_datumdo.setValue(calendar.getTime());
          
          // Each combo receives the text field it is paired with, plus the company code and, for
          // registers, the store code.
          Ckasaod = new Tkase_Combo(w_kasaod, 15, p_poduzece, p_trgovina);
          Ckasado = new Tkase_Combo(w_kasado, 15, p_poduzece, p_trgovina);
          Cvrplacod = new Tvrplac_Combo(w_sifplacod, 15, p_poduzece); 
          Cvrplacdo = new Tvrplac_Combo(w_sifplacdo, 15, p_poduzece);
          
          // Create the labels and tie them to their controls.
          JLabel w_kasaodLabel = new JLabel(Fun.Convert("Od kase  "));
          JLabel w_kasadoLabel = new JLabel(Fun.Convert("Do kase  "));
          JLabel w_sifplacdoLabel = new JLabel(Fun.Convert("Od vrste pla}anja "));
          JLabel w_sifplacodLabel = new JLabel(Fun.Convert("Do vrste pla}anja  "));
          JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma  "));
          JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma  "));
          
          // Links each label to its field so accessibility tools announce them together.
          w_kasaodLabel.setLabelFor(w_kasaod);
          w_kasadoLabel.setLabelFor(w_kasado);
          w_sifplacdoLabel.setLabelFor(w_sifplacdo);
          w_sifplacodLabel.setLabelFor(w_sifplacod);
          w_datumodLabel.setLabelFor(w_datumod);
          w_datumdoLabel.setLabelFor(w_datumdo);
          
          w_kasaod.setToolTipText(Fun.Convert("[ifra kase od koje se prikazuju podaci"));
          w_kasado.setToolTipText(Fun.Convert("[ifra kase do koje se prikazuju podaci"));
          w_sifplacdo.setToolTipText(Fun.Convert("[ifra vrste pla}anja od koje se prikazuju podaci"));
          w_sifplacod.setToolTipText(Fun.Convert("[ifra vrste pla}anja do koje se prikazuju podaci"));
          w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se prikazuju podaci"));
          w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se prikazuju podaci"));
          
          // Column counts only set the preferred width; they do not limit how much can be typed.
          w_kasaod.setColumns(3);
          w_kasado.setColumns(3);
          w_sifplacdo.setColumns(3);
          w_sifplacod.setColumns(3);
          w_datumod.setColumns(6);
          w_datumdo.setColumns(6);
          
          //setiranje labele za ispis poruka
          poruka = new JLabel("                                    ");
          // The blank initial text gives the message label a nonzero width before any message
          // appears.
          poruka.setHorizontalAlignment(SwingConstants.CENTER);
          poruka.setForeground(Color.red);
          poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                
          JPanel  textControlsPane = new JPanel();
          GridBagLayout gridbag = new GridBagLayout();
          GridBagConstraints c = new GridBagConstraints();
          // One constraints object serves every cell; each placement below resets gridx, gridy,
          // gridwidth and gridheight, while the insets and the WEST anchor carry over.
          c.insets.left = 5;
          c.insets.top = 5;
                
          textControlsPane.setLayout(gridbag);
          c.anchor = GridBagConstraints.WEST;
          c.fill = GridBagConstraints.NONE;
          c.weightx = 0.0;
          c.weighty = 0.0;
                
                c.gridx = 0;
                c.gridy = 0;
                c.gridwidth=1;
                c.gridheight=1;
                gridbag.setConstraints(w_kasaodLabel, c);
                textControlsPane.add(w_kasaodLabel);
                
                c.gridx = 1;
                c.gridy = 0;
                c.gridwidth=1;
                c.gridheight=1;
                gridbag.setConstraints(w_kasaod, c);
                textControlsPane.add(w_kasaod);
                
                c.gridx = 2;
                c.gridy = 0;
                c.gridwidth=2;
                c.gridheight=1;
                // Spans columns 2 and 3 so the combo is not held to the width of a single cell.
                gridbag.setConstraints(Ckasaod, c);
                textControlsPane.add(Ckasaod);
                
                         
                c.gridx = 0;
                c.gridy = 1;
                c.gridwidth=1;
                c.gridheight=1;
                gridbag.setConstraints(w_kasadoLabel, c);
                textControlsPane.add(w_kasadoLabel);
                
                c.gridx = 1;
                c.gridy = 1;
                c.gridwidth=1;
                c.gridheight=1;
                gridbag.setConstraints(w_kasado, c);
                textControlsPane.add(w_kasado);
                
                c.gridx = 2;
                c.gridy = 1;
                c.gridwidth=2;
                c.gridheight=1;
                gridbag.setConstraints(Ckasado, c);
                textControlsPane.add(Ckasado);
                
                
                c.gridx = 0;
                c.gridy = 2;
                c.gridwidth=1;
                c.gridheight=1;
                gridbag.setConstraints(w_datumodLabel, c);
                textControlsPane.add(w_datumodLabel);
                
                c.gridx = 1;
                c.gridy = 2;
                c.gridwidth=1;
                c.gridheight=1;
                gridbag.setConstraints(w_datumod, c);
                textControlsPane.add(w_datumod);
                
                
                
                c.gridx = 0;
                c.gridy = 3;
                c.gridwidth=1;
                c.gridheight=1;
                gridbag.setConstraints(w_datumdoLabel, c);
                textControlsPane.add(w_datumdoLabel);
                
                c.gridx = 1;
                c.gridy = 3;
                c.gridwidth=1;
                c.gridheight=1;
                gridbag.setConstraints(w_datumdo, c);
                textControlsPane.add(w_datumdo);
                
                
                // GridBagLayout gives the empty rows 4 and 5 no height, so row 6 sits right under
                // row 3; REMAINDER stretches the message across the row, and CENTER overrides the
                // earlier WEST anchor.
                c.gridwidth = GridBagConstraints.REMAINDER; //end row
                c.anchor = GridBagConstraints.CENTER;
                c.gridx = 0;
                c.gridy = 6;
                gridbag.setConstraints(poruka, c);
                textControlsPane.add(poruka);
                
                textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
                JPanel leftPane = new JPanel();
                BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
                leftPane.setLayout(leftBox);
                leftPane.add(textControlsPane);
                
                JPanel p = new JPanel();
                JButton wcancel = new JButton(Fun.Convert("Clear"));
                JButton whelp = new JButton(Fun.Convert("Pomo}"));
                final JButton wstampa1 = new JButton(Fun.Convert("[tampa"));
                // Alt+P prints and Alt+H opens help under the default look and feel.
                wstampa1.setMnemonic(KeyEvent.VK_P);
                whelp.setMnemonic(KeyEvent.VK_H);
                
                wstampa1.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) { 
                    // Reset on every press, so par[13] is always sent as an empty string.
                    w_filter="";
                    
                    // Eighteen slots; 0 to 13 are filled below, and 14 to 17 stay empty strings
                    // for the receiving program.
                    String[] par = {"","","","","","","","","","","","","","","","","","" };
                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                    par[6] = "Mp29p01_10"; 
                    try{
                       par[6] = p_operater;
                       // getText returns the text currently shown, so a value still being edited
                       // is sent exactly as typed.
                       par[7] = w_kasaod.getText();
                       par[8] = w_kasado.getText();
                       par[9] = w_sifplacod.getText();
                       par[10] = w_sifplacdo.getText();
                       par[11] = w_datumod.getText();
                       par[12] = w_datumdo.getText();
                       
                       par[13] = w_filter;
                       
                       // Mp29p02_20.main is reached through an instance; an exception it throws is
                       // printed and skips the message reset below.
                       Mp29p02_20 myprg = new Mp29p02_20();
                       myprg.main(par);
                       
                       // Clears the message label after the report program returns normally.
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert(""));
                       
                     }
                     catch (Exception ep){ ep.printStackTrace(); }
                    
                  }
                });

                
                wcancel.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) 
                  { 
                  }
                });
                whelp.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent event) 
                  {
                    // With helpDirectory "help" this builds "help/Mp29p02_10.pdf", passed to
                    // Fun.run as a one-element array.
                    String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                    try {
                     Fun.run(ppp);
                   } catch (Exception e) { e.printStackTrace(); }
                  }
                });
                
                // The buttons are added before the BoxLayout is set; they are still arranged left
                // to right, because layout runs only when the panel is validated.
                p.add(whelp);
                p.add(wstampa1);
                BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
                p.setLayout(leftBox1);
                
                // Stacks the field panel above the button row.
                JPanel contentPane = new JPanel();
                BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
                contentPane.setLayout(box);
                contentPane.add(leftPane);
                contentPane.add(p);
                
                setContentPane(contentPane);
	}

	/**
	 * Required by ActionListener; the buttons above use their own anonymous listeners instead.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}
    
    /**
     * Stores the context from args again, reloads settings, opens the database connection, then
     * builds and shows a new frame; like the constructor, it needs at least seven entries in args.
     */
    public void main_1(String args[]) 
    {
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
    
        // Has to run before the frame is created, because it affects only frames made afterwards.
        JFrame.setDefaultLookAndFeelDecorated(true);
        try {
              IniXml.IniXml();
              } catch (Exception ep){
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
              sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        try {
            String databaseDriverName = dbDriver; 
                    
            // Loading and instantiating the driver class registers it with DriverManager ahead of
            // getConnection.
            Class.forName(databaseDriverName).newInstance();
              
            // A failure here is only printed and con stays null; the window still opens, and the
            // close handler's call then fails inside its own catch.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            
              } catch( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage()); 
                }
      
       // Create and set up the window.
       frame = new Mp29p02_10(args);
       // Closes the con of the instance running main_1, not of the newly built frame, whose own
       // con field is never set.
       frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                try {
                con.close();
          } catch( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage()); 
                }
                }
            });
        
    
            // Display the window.
            frame.setSize(600, 300);
            
            // Centering comes after the 600 by 300 sizing and before the frame is made visible.
            Fun.center(frame);
            frame.setVisible(true);
    }
    
    /**
     * The instance built here only hosts main_1 and is never shown; the frame that main_1 creates
     * is the visible window.
     */
    public static void main(String[] args) {
        Mp29p02_10 m = new Mp29p02_10(args);
        m.main_1(args);
       
    } 
    
}

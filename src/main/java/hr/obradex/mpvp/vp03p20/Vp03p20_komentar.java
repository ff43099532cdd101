/*
 * A small Swing window that edits the text of a formatted text field supplied by the caller. The
 * constructor copies the field's text into a wrapping text area, reads path and database options
 * through IniXml, and lays out a grid-bag panel above a row of buttons. Pressing Ok writes the
 * area's text back into the same field, then hides and disposes the window, so the caller sees the
 * edit through its own field object. The help button builds a PDF path from the configured help
 * directory and w_prghelp and passes it to Fun.run.
 */
package hr.obradex.mpvp.vp03p20;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Vp03p20_komentar  extends MyJFrame implements ActionListener {
    public String  w_prghelp      = "Vp03p20_komentar";
    public String  helpDirectory  = "";
    public String  databaseDirectory  = "";
    public String  sNameOfPdf   = "";
    public String  acrobatpath   = "";
    public String  pdfDirectory   = "";
    public String  dbDriver   = "";
    public String  dbUrl   = "";
    public String  dbUser   = "";
    public String  dbPassword   = "";
    public Connection con;
    public String  naziv_cjenika = "Porezne_stope";
    public Vp03p20_komentar frame;
    public String  p_poduzece = "0";
    public String  p_nivo = "0";
    public String  p_skladiste = "0";
    public String  p_trgovina = "0";
    public String  p_godina = "0";
    public String  p_status = "0";
    public String  p_operater = "";
    public String  w_filter = "";
    
    protected JLabel poruka;
    protected JLabel poruka1;
    public String   werrmsg = ""; 
    public JTextArea w_glava; 
    public static JFrame tf;
    public JCheckBox w_daliglava;
    /**
     * Reads indexes 0 to 6 of usr into the p_ fields, so the array needs at least seven elements
     * or an ArrayIndexOutOfBoundsException is thrown. The w_koment reference is kept by the Ok
     * listener, which is how the edited text reaches the caller.
     */
    public Vp03p20_komentar(String usr[], JFormattedTextField  w_koment) {
    
    super.setTitle("Naziv artikla");
    setSize(650, 150);
    Fun.center(this);
    p_poduzece = usr[0];
    p_nivo = usr[1];
    p_skladiste = usr[2];
    p_trgovina = usr[3];
    p_godina = usr[4];
    p_status = usr[5];
    p_operater = usr[6];
    
    // An exception while loading the configuration is only printed, and construction goes on to
    // the option lookups below.
    try {
       IniXml.IniXml();
    }
    catch (Exception ep) {
        ep.printStackTrace();
    }
    // Each lookup passes "N/A" as the second argument to get.
    helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl   = IniXml.opcije.get("dbUrl", "N/A");
    dbUser   = IniXml.opcije.get("dbUser", "N/A");
    dbPassword   = IniXml.opcije.get("dbPassword", "N/A");
    // The directory and file name are joined with no separator, so pdfDirectory must end with one:
    // "/pdf/" gives "/pdf/Porezne_stope.pdf".
    sNameOfPdf   = pdfDirectory + naziv_cjenika + ".pdf";
    
    // The adapter does nothing on closing, so what closing does depends on the frame's default
    // close operation.
    addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowClosing(WindowEvent e) {
                        }
            }
);
		w_glava  = new JTextArea(1 , 50);
                w_glava.setLineWrap(true);
		w_glava.setText("");
                // The area starts with the caller's current text, so Ok with no typing writes back
                // the same value.
                w_glava.setText(w_koment.getText());
        JScrollPane  glava_pane = new JScrollPane (w_glava);
                w_daliglava  = new JCheckBox();
        JLabel       w_glavaLabel     = new JLabel(Fun.Convert("Naziv artikla na stranom jeziku: "));
                JLabel wl_daliglava = new JLabel (Fun.Convert("Da li štampati tekst glave")); 
                w_glavaLabel.setLabelFor(w_glava);
                wl_daliglava.setLabelFor(w_daliglava);
                
	
		w_glava.setToolTipText(Fun.Convert("Komentar"));
		w_daliglava.setToolTipText(Fun.Convert("Da li štampati tekst glave računa ili koristiti logo"));
                
		w_daliglava.setSelected(false);

    poruka   = new JLabel("                                   " );
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka1   = new JLabel("    " );
    poruka1.setHorizontalAlignment(JLabel.CENTER);
    poruka1.setForeground(Color.red);
    // i counts grid rows: poruka1 takes row 0, the label row 1, and the scroll pane starts at row
    // 2 and spans three rows.
    int  i=0;
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      
    c.weightx = 0.0;
    c.weighty = 0.0;
    // gridx 2 with width 4 places the upper message label to the right of the label column.
    c.gridx = 2;
    c.gridy = i++;
    c.gridwidth  = 4;
    c.gridheight = 1;
    gridbag.setConstraints(poruka1, c); 
    textControlsPane.add  (poruka1);	   
   
    c.gridx = 0;
    c.gridy = i++;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_glavaLabel, c); 
    textControlsPane.add(w_glavaLabel);
    
    c.gridx = 0;
    c.gridy = i;
    c.gridwidth  = 4;                             
    c.gridheight = 3;
    gridbag.setConstraints(glava_pane, c); 
    textControlsPane.add  (glava_pane); 
    
    c.gridwidth  = c.REMAINDER;			      
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    // Row 19 is far below the rows used above; GridBagLayout gives empty rows no height, so this
    // only keeps poruka under every other control.
    c.gridy = 19;
    gridbag.setConstraints(poruka, c); 
    textControlsPane.add  (poruka);
    // Put the controls into a bordered panel
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	BorderFactory.createTitledBorder(""),
	BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    JPanel leftPane = new JPanel();            
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox); 
    leftPane.add(textControlsPane);
    // Button panel at the bottom
    JPanel  p         = new JPanel();
    JButton  wok = new JButton("Ok");
    JButton  wcancel  = new JButton(Fun.Convert("Clear"));
    JButton  whelp  = new JButton(Fun.Convert("Pomo}"));
    wok    .setMnemonic(KeyEvent.VK_O);
    wcancel  .setMnemonic(KeyEvent.VK_O);
    whelp    .setMnemonic(KeyEvent.VK_H);
    // Copying the text must come before dispose, because the caller's field is updated only here;
    // any exception is printed and leaves the window open.
    wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            try {
                 w_koment.setText(w_glava.getText());
                 // Hides and disposes this window.
                 Vp03p20_komentar.this.setVisible(false); 
                 Vp03p20_komentar.this.dispose();
        	 }
        	catch  (Exception sqle) {
				sqle.printStackTrace(); 
				System.out.println(sqle.getMessage());
        	}
       }
    });
    wcancel.addActionListener(new ActionListener() {
        public void  actionPerformed(ActionEvent e) {
          
        }
    });
    whelp.addActionListener(new ActionListener() {
        public void  actionPerformed(ActionEvent event) {
            // With helpDirectory "/help" the single argument is "/help/Vp03p20_komentar.pdf".
            String ppp[]    = {helpDirectory + "/" + w_prghelp + ".pdf"};
            System.out.println(ppp);
            try {
                Fun.run(ppp);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    });
    // The row holds only Ok and help, laid out left to right by the BoxLayout set just after.
    p.add(wok);    
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    // The content pane stacks the bordered control panel above the button row.
    JPanel  contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, 
                        BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane); 
    contentPane.add(p);
    setContentPane(contentPane); 

    }
    /**
     * Each button registers its own anonymous listener, and the shown code never adds this frame
     * as a listener, so this method is never reached through those buttons.
     */
    public void actionPerformed(ActionEvent e) {

    }
    /**
     * Two-argument main is not a JVM entry point; callers pass the user context array and the
     * field to edit, and the created frame is stored in the static tf.
     */
    public static void main(String[] args, JFormattedTextField   w_koment) {
    	try {
           // tf is static, so each call replaces the reference to any frame created earlier.
           tf =  new Vp03p20_komentar(args, w_koment);
            tf.setVisible(true);
        }
        catch(Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}

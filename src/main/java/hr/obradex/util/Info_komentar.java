/*
 * Shows a comment text in a small window, in a text area that wraps its lines; main starts it with
 * the text as the first argument. The constructor loads settings from IniXml and places the text
 * area and two red message labels in a GridBag panel. Below that it puts a row with an Ok button
 * and a help button. Ok hides and disposes the frame held in the static tf, which only main sets.
 * Help opens the PDF named after w_prghelp in the help directory through Fun.run.
 */
package hr.obradex.util;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Info_komentar extends MyJFrame implements ActionListener {

    public  String 	w_prghelp		= "Info_komentar";
    public  String 	helpDirectory	= "";
    public  String 	databaseDirectory = "";
    public  String 	sNameOfPdf 			= "";
    public  String 	acrobatpath     = "";
    public  String 	pdfDirectory   	= "";
    public  String 	dbDriver="";
    public  String 	dbUrl="";
    public  String 	dbUser="";
    public  String 	dbPassword="";
    public  Connection con;

    public  String naziv_cjenika="";

    public  Info_komentar frame;
    public String p_poduzece="0";
    public String p_nivo="0";
    public String p_skladiste="0";
    public String p_trgovina="0";
    public String p_godina="0";
    public String p_status="0";
    public String p_operater="";
    public String w_filter ="";

    protected JLabel poruka;
    protected JLabel poruka1;

    public  String werrmsg="";
    public JTextArea    w_glava;
    /**
     * main sets this to the frame it creates; the Ok handler closes the frame this points to,
     * which need not be the one whose button was pressed.
     */
    public static JFrame tf;
    public JCheckBox w_daliglava;   

    /**
     * args[0] gives the starting text and must exist; an empty array makes the constructor throw,
     * and main catches and reports it.
     */
    public Info_komentar(String[] args) {

        super.setTitle(Fun.Convert(""));
        setSize(650,380);
        Fun.center(this);
        try {
            IniXml.IniXml();
        } catch(Exception ep) {
            ep.printStackTrace();
        }
        // Each setting is read with N/A passed as the fallback.
        helpDirectory        = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory      = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory        = IniXml.opcije.get("pdfDirectory",    "N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath",     "N/A");

        sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

        // Fifteen rows by fifty columns sets the area's preferred size, and line wrap breaks long
        // lines at the area's width.
        w_glava = new JTextArea(15,50);
        w_glava.setLineWrap(true);
        w_glava.setText("");
        w_glava.setText(args[0]);
        JScrollPane glava_pane = new JScrollPane(w_glava);
        w_daliglava = new JCheckBox();
        JLabel w_glavaLabel     = new JLabel(Fun.Convert("Komentar: "));
        JLabel wl_daliglava     = new JLabel(Fun.Convert("Da li štampati tekst glave"));
        w_glavaLabel.setLabelFor(w_glava);
        wl_daliglava.setLabelFor(w_daliglava);
        w_glava.setToolTipText(Fun.Convert("Komentar"));
        w_daliglava.setToolTipText(Fun.Convert("Da li štampati tekst glave računa ili koristiti logo"));
        w_daliglava.setSelected(false);
        poruka = new JLabel("                                   ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);

        poruka1 = new JLabel("    ");
        poruka1.setHorizontalAlignment(JLabel.CENTER);
        poruka1.setForeground(Color.red);

        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // The left inset of 5 stays on the shared constraints object, so it applies to every
        // component added below.
        c.insets.left = 5;
        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

        // Cells: poruka1 sits at column 2 of row 0, the label in row 1, and the scrolled area from
        // row 2, four columns wide and three rows tall; empty rows take no height, so poruka in
        // row 19 sits right below the area.
        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 4;
        c.gridheight = 1;
        gridbag.setConstraints(poruka1,c);
        textControlsPane.add(poruka1);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_glavaLabel,c);
        textControlsPane.add(w_glavaLabel);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 4;
        c.gridheight = 3;
        gridbag.setConstraints(glava_pane,c);
        textControlsPane.add(glava_pane);

        // REMAINDER makes poruka the last cell of its row, and CENTER replaces the WEST anchor for
        // it.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 19;
        gridbag.setConstraints(poruka,c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder(
                                                 ""),
                                                 BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();   
        JButton wok     = new JButton("Ok");

        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp   = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);

        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            try {

                tf.setVisible(false);
                tf.dispose();

            }
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
            // The help path is helpDirectory, a slash, w_prghelp and .pdf, which here gives
            // Info_komentar.pdf.
            String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
            System.out.println(ppp);
            try {
                Fun.run(ppp);
            } catch (Exception e) {
                e.printStackTrace();
            }

            }
        });

     p.add(wok);
     p.add(whelp);
     // BoxLayout also arranges children added before it was set, so the two buttons sit side by
     // side.
     BoxLayout leftBox1 = new BoxLayout(p  ,BoxLayout.X_AXIS);
     p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    // The vertical box puts the text panel above the button row, and together they form the
    // frame's content.
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
    }


    public void actionPerformed(ActionEvent e) {
     
    }

   
 

    /**
     * Builds the frame from the command-line arguments and shows it; any exception, such as a
     * missing first argument, is printed followed by "Error in main".
     */
    public static void main( String args[] ) {

      try {

          tf = new Info_komentar(args);
          tf.setVisible(true);

      } catch (Exception e) {
          e.printStackTrace();
          System.out.println("Error in main");
       }
    }
}

/*
 * Implements a form that changes the description of one existing payment method in the p_nacplac
 * table, keyed by its code. The constructor loads settings through IniXml, opens its own JDBC
 * connection and fills the two fields from args[7] and args[8], with the code locked against
 * editing. Pressing Izmijeni runs mje_nacplac, which updates the description for that code, and
 * then asks the parent Pn01p01 to refresh. After a successful update the description field and
 * both action buttons are disabled, so the frame then only offers help or closing. The connection
 * is closed when the window is closing.
 */
package hr.obradex.pn.pn01p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Pn01p01_2 extends MyJFrame implements ActionListener
{
  private NumberFormat cijeli_brojevi;

  /**
   * Same help name as the add frame, so both frames open the same help PDF.
   */
  String               w_prghelp         = "Pn01p01_1";                  // Program za Help

  String               helpDirectory     ="";
  String   	       databaseDirectory ="";
  String               sNameOfPdf        ="";
  String   	       acrobatpath       ="";
  String               pdfDirectory      ="";

  String               dbDriver          ="";
  String               dbUrl             ="";
  String               dbUser            ="";
  String               dbPassword        ="";

  /**
   * Opened in the constructor and used by mje_nacplac; it stays null if opening fails and is
   * closed by the window-closing listener.
   */
  Connection           con;
  // Ulazni parametri
  String               w_poduzece        = "0";                  //Poduzece
  String               w_nivo            = "0";                
  String               w_skladiste       = "0";                
  String               w_trgovina        = "0";
  String               w_godina          = "0";                    //godina
  String               w_status          = "0";                    //status
  String               w_operater        = "";

  JLabel               poruka;
  String               werrmsg           = "";

  JFormattedTextField   w_sifnpl = null;
  JFormattedTextField   w_opis   = null;

  /**
   * Kept as fields rather than locals because mje_nacplac disables both buttons after a successful
   * update.
   */
  JButton              wcancel;
  JButton              wok;
  Pn01p01              parent;
  
  
  // external frame reference
  Pn01p01_2 frame;

  /**
   * args must hold at least nine entries: indexes 0 to 6 as in the add frame, 7 for the code and 8
   * for the description of the record being changed.
   */
  public Pn01p01_2(String[] args,Pn01p01 prnt)
  {
    super.setTitle(Fun.Convert("Izmjena načina plaćanja"));
    frame = this;
    parent = prnt;

    //Ulazni parametri
    w_poduzece    = args[0];           //Poduzece
    w_nivo        = args[1];
    w_skladiste   = args[2]; 
    w_trgovina    = args[3]; 
    w_godina      = args[4]; 
    w_status      = args[5];
    w_operater    = args[6];           

    try {
         IniXml.IniXml();
    } 
    catch(Exception ep) {
          ep.printStackTrace();
    }

    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    
    dbDriver           = IniXml.opcije.get("dbDriver","N/A");
    dbUrl              = IniXml.opcije.get("dbUrl","N/A");
    dbUser             = IniXml.opcije.get("dbUser","N/A");
    dbPassword         = IniXml.opcije.get("dbPassword","N/A");

    // Ostvaruj vezu
    try {
         // The driver class is loaded by name before the connection is opened, and any failure is
         // printed while the frame is still built.
         String databaseDriverName = dbDriver;

        // get a database drivers
        Class.forName(databaseDriverName).newInstance();

        // get a database connection
        con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    //Zatvori vezu pri zatvaranju prozora
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
            try {
                 con.close();
            } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }
        }
    });

    setSize(600, 300);
    Fun.center(this);

    //Formatiranje brojeva
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    // Grouping is turned off so the code text is plain digits, for example "1234", because
    // mje_nacplac places that text directly into its WHERE clause.
    cijeli_brojevi.setGroupingUsed(false);

    w_sifnpl = new JFormattedTextField(cijeli_brojevi);
    w_opis   = new JFormattedTextField();

    //Default vrijednosti
    w_sifnpl.setValue(new Integer(0));
    w_opis.setValue(new String(""));

    //Create the labels.
    JLabel l_sifnpl = new JLabel(Fun.Convert("Šifra"));
    JLabel l_opis   = new JLabel(Fun.Convert("Opis"));

    //Associate the two.
    l_sifnpl.setLabelFor(w_sifnpl);
    l_opis.setLabelFor(w_opis);

    //ToolTips
    w_sifnpl.setToolTipText(Fun.Convert("Šifra načina plaćanja"));
    w_opis.setToolTipText(Fun.Convert("Opis načina plaćanja"));

    // Podaci zapisa koji se mijenja
    w_sifnpl.setValue(new Integer(Integer.parseInt(args[7])));
    w_opis.setValue(new String(args[8]));

    // The code identifies the row being updated, so it is shown but cannot be changed.
    w_sifnpl.setEditable(false);

    //Veličine kontrola
    w_sifnpl.setColumns(5);
    w_opis.setColumns(35);

    //Poruke
    poruka = new JLabel(" ");

    //Horizontal alignment
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.EAST; 
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifnpl, c);
    textControlsPane.add(l_sifnpl);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_opis, c);
    textControlsPane.add(l_opis);

    c.anchor = GridBagConstraints.WEST; 
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifnpl, c);
    textControlsPane.add(w_sifnpl);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_opis, c);
    textControlsPane.add(w_opis);

    // Rows 2 to 13 are empty and take no height, so the message spans both columns directly below
    // the description row.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    //KODE ZA DUGMETE
    JPanel p = new JPanel();

    wok     = new JButton("Izmijeni");
    wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
	         poruka.setText(" ");
                 // The parent is refreshed after every attempt, whether mje_nacplac succeeded or
                 // failed.
                 mje_nacplac();
	    	 parent.pomrefresh();
     }
    });

    wcancel.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
		     clear_data();
     }
    });

    whelp.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent event) {
                     String[] ppp = new String[1];
		     // For a helpDirectory of /help this builds /help/Pn01p01_1.pdf, passed as the single
		     // element of the array Fun.run receives.
		     ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
		     try {
 		          Fun.run(ppp);
		    	 }
		    	 catch (Exception e) {
		    	    e.printStackTrace();
		         }
     }
    });

    p.add(wok);
    p.add(wcancel);
    p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
  }

  /**
   * Required by the ActionListener interface. Every button here reports to its own anonymous
   * listener instead, so this body is empty.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Unlike the add frame, this keeps the code, since it names the record being edited, and clears
   * only the description and the status message.
   */
  private boolean clear_data()
  {
    w_opis.setValue(new String(""));
    poruka.setText(new String(" "));
    return true;
  }

  private boolean mje_nacplac()
  {
    try {
         // Only the description is a parameter. The WHERE value is the code field's text, which
         // comes from args[7] and cannot be edited.
         PreparedStatement stmt = con.prepareStatement("UPDATE p_nacplac          SET    opis        =  ?   WHERE  sifnpl      =      " + w_sifnpl.getText().trim());
         stmt.setString(1,w_opis.getText());

	 stmt.executeUpdate();
	 stmt.close();

	 poruka.setText(Fun.Convert("Način plaćanja izmijenjen."));
	 poruka.setForeground(Color.green.darker());

	 // Locks the form after success so the same change cannot be submitted again from this window.
	 w_opis.setEditable(false);
         wcancel.setEnabled(false);
         wok.setEnabled(false);

	 return true;

    } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              poruka.setText(Fun.Convert("Izmjena nije uspjela: ") + sqle.getMessage());
              poruka.setForeground(Color.red);
    }
    return false;
  }

  /**
   * Takes the parent as a second parameter, so this is not a JVM entry point. It builds the edit
   * frame for that parent and shows it.
   */
  public static void main(String[] args,Pn01p01 prnt)
  {
    Pn01p01_2 tf = new Pn01p01_2(args,prnt);
    tf.setVisible(true);
  }
}

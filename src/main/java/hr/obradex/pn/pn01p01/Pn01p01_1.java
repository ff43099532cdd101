/*
 * Implements a form that adds one payment method record, a numeric code plus a description, to the
 * p_nacplac table. The constructor loads settings through IniXml, opens its own JDBC connection
 * and builds a grid with two labelled fields, a message label and three buttons. Pressing Dodaj
 * runs ctrl_nacplac on the code text and then ins_nacplac, which looks for an existing row with
 * the same code before inserting. It then asks the parent Pn01p01 to refresh. The connection is
 * held for the frame's lifetime and closed when the window is closing.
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
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Pn01p01_1 extends MyJFrame implements ActionListener
{
  //definicije varijabli

  private NumberFormat cijeli_brojevi;

  //--------------------------------//
  //      Inicijalizacija           //
  //--------------------------------//
  String               w_prghelp         = "Pn01p01_1";    // Program za Help

  /**
   * Settings filled from IniXml.opcije in the constructor, each falling back to "N/A" when its key
   * is absent.
   */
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
   * Opened once in the constructor and shared by ins_nacplac. It stays null if opening fails, and
   * it is closed by the window-closing listener.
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

  /**
   * Single status line shared by validation and insert: red text for errors, darker green for
   * success, and a blank space when reset before each Dodaj.
   */
  JLabel               poruka;
  String               werrmsg           = "";

  JFormattedTextField   w_sifnpl = null;
  JFormattedTextField   w_opis   = null;

  Pn01p01              parent;

  // external frame reference
  Pn01p01_1 frame;
  
  /**
   * args must hold at least seven entries (indexes 0 to 6), or the copies below throw
   * ArrayIndexOutOfBoundsException before any window is built.
   */
  public Pn01p01_1(String[] args,Pn01p01 prnt)
  {
    super.setTitle(Fun.Convert("Dodavanje načina plaćanja"));
    frame = this;
    parent = prnt;

    //Ulazni parametri
    w_poduzece    = args[0];           //Poduzece
    w_nivo        = args[1];
    w_skladiste   = args[2]; 
    w_trgovina    = args[3]; 
    w_godina      = args[4]; 
    w_status      = args[5];
    w_operater    = args[6];             //operater

    // A load failure is only printed, so construction continues with whatever IniXml.opcije then
    // holds.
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
         // The driver class is loaded by name before DriverManager is asked for a connection. Any
         // failure is printed and the frame is still built with con unassigned.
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
      // Releases the frame's own connection when the user closes the window.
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
    // Grouping is turned off so a code such as 1234 shows as "1234" with no separator. This
    // matters because ctrl_nacplac counts the text's characters and ins_nacplac passes the raw
    // text to Integer.parseInt.
    cijeli_brojevi.setGroupingUsed(false);

    w_sifnpl = new JFormattedTextField(cijeli_brojevi);
    w_opis   = new JFormattedTextField();

    //Create the labels.
    JLabel l_sifnpl = new JLabel(Fun.Convert("Šifra"));
    JLabel l_opis   = new JLabel(Fun.Convert("Opis"));

    //Associate the two.
    l_sifnpl.setLabelFor(w_sifnpl);
    l_opis.setLabelFor(w_opis);

    //ToolTips
    w_sifnpl.setToolTipText(Fun.Convert("Šifra načina plaćanja"));
    w_opis.setToolTipText(Fun.Convert("Opis načina plaćanja"));

    //Default vrijednosti
    w_sifnpl.setValue(new Integer(0));
    w_opis.setValue(new String(""));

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

    // Labels go in column 0 aligned right and fields in column 1 aligned left, so each label sits
    // next to its field in rows 0 and 1.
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

    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    // Rows 2 to 13 hold nothing, so GridBagLayout gives them no height and the message sits
    // directly below the description row, spanning both columns.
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

    JButton wok     = new JButton("Dodaj");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));

    // Gives the buttons Alt+O, Alt+C and Alt+H shortcuts.
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
	         poruka.setText(" ");
                 // The parent is refreshed whenever validation passes, even if ins_nacplac then
                 // refuses a duplicate code or fails.
                 if(ctrl_nacplac() == true){
                   ins_nacplac();
                   parent.pomrefresh();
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
   * Resets both fields to their constructor defaults but leaves poruka alone, so a success message
   * set just before this call stays visible.
   */
  private boolean clear_data()
  {
    w_sifnpl.setValue(new Integer(0));
    w_opis.setValue(new String(""));
    return true;
  }

  private boolean ctrl_nacplac()
  {

    // The checks run in order and stop at the first failure, putting focus back on the code field
    // so the user can correct it.
    if(w_sifnpl.getText().trim().length()== 0)
    {
      w_sifnpl.requestFocus();
      poruka.setText(Fun.Convert("Unos šifre načina plaćanja je obavezan!"));
      poruka.setForeground(Color.red);
      return false;
    }
    // Compares text, so only a code of exactly "0" after trimming is caught here.
    if(w_sifnpl.getText().trim().compareTo("0") == 0)
    {
      w_sifnpl.requestFocus();
      poruka.setText(Fun.Convert("Šifra načina plaćanja ne može biti 0!"));
      poruka.setForeground(Color.red);
      return false;
    }
    // Limits the code to four characters: "9999" passes, while "12345" has length 5 and is
    // rejected.
    if (w_sifnpl.getText().trim().length() > 4)
    {
      w_sifnpl.requestFocus();
      poruka.setText(Fun.Convert("Šifra načina plaćanja smije imati najviše 4 znamenke!"));
      poruka.setForeground(Color.red);
      return false;
    }
    return true;
  }

  private boolean ins_nacplac()
  {
      try
      {
         // Values are matched to table columns by position: parameter 1 is the integer code and
         // parameter 2 is the description.
         PreparedStatement stmt = con.prepareStatement("insert into p_nacplac values (?,?)");

         String sql = "select sifnpl,                opis         from      p_nacplac    where     sifnpl   = ?";

         PreparedStatement stmt_read = con.prepareStatement(sql);
         // The same code that will be inserted is looked up first, so an existing row is reported
         // instead of being inserted again.
         stmt_read.setInt(1, Integer.parseInt(w_sifnpl.getText().trim()));
         ResultSet rs = stmt_read.executeQuery();

         // A match means the code is already taken; the method returns false without running the
         // insert.
         if (rs.next())
         {
                 poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert("Pod ovom šifrom već postoji način plaćanja u bazi podataka!"));
                 stmt_read.close();
		 return false;
         }
         else
         {
              stmt.setInt(1,Integer.parseInt(w_sifnpl.getText()));
              stmt.setString(2,w_opis.getText());

              // After a successful insert the message turns dark green and the form is cleared for
              // the next entry.
              stmt.executeUpdate();
              poruka.setForeground(Color.green.darker());
              poruka.setText("Podaci dodani.");

              stmt_read.close();
              clear_data();
         }
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Podaci nisu dodani!"));
          return false;
        }
      return true;
  }


  /**
   * Takes the parent as a second parameter, so this is not a JVM entry point. It builds the add
   * frame for that parent and shows it.
   */
  public static void main(String[] args,Pn01p01 prnt)
  {
    Pn01p01_1 tf = new Pn01p01_1(args,prnt);
    tf.setVisible(true);
  }
}

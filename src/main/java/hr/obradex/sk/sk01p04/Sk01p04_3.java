/*
 * Shows one tjbiljeznik row (its code and name, both read-only) for the company in args[0], and
 * deletes that row when OK is pressed. The constructor reads the connection settings from
 * IniXml.opcije, opens a JDBC connection kept in con, loads nazbilj for the code in args[7], and
 * then builds the form. del_indik reuses con and w_poduzece and takes the code from the w_sifra
 * text, so the delete runs against the same company as the lookup. After a successful delete the
 * parent list is refreshed through pomrefresh, and closing the window closes con.
 */
package hr.obradex.sk.sk01p04;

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
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Delete confirmation window for one public notary (tjbiljeznik). The row is identified by the code in
 * args[7] and the company in args[0]. The parent list is refreshed after the delete.
 */
public class Sk01p04_3 extends MyJFrame implements ActionListener {

	/**
	 * The help button opens the file helpDirectory + "/" + w_prghelp + ".pdf", so with this value
	 * the file is Sk01p04.pdf in the help directory.
	 */
	String    w_prghelp = "Sk01p04";
	String    helpDirectory = "";
	String    databaseDirectory = "";
	String    sNameOfPdf = "";
	String    acrobatpath = "";
	String    pdfDirectory = "";

	String    dbDriver = "";
	String    dbUrl = "";
	String    dbUser = "";
	String    dbPassword = "";

	/**
	 * Opened once in the constructor and shared by the lookup and del_indik. If opening fails it
	 * stays null, and later calls on it throw into their own catch blocks.
	 */
	Connection con;

  /**
   * Session context copied from args[0] to args[6]. Of these, only w_poduzece is used in SQL in
   * this class.
   */
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "";
  
  protected javax.swing.JLabel poruka;
  String werrmsg = "";
  
  JFormattedTextField w_sifra;
  JFormattedTextField w_naziv;

  /**
   * f1 is this frame itself. parent may be null, in which case OK skips the refresh.
   */
  Sk01p04_3 f1;
  Sk01p04 parent = null;

  /**
   * args must hold at least eight entries: company, level, warehouse, shop, year, status, operator
   * and the sifbilj to delete. args[7] must parse as an int, or the constructor throws.
   */
  public Sk01p04_3(String[] args, Sk01p04 prnt) {
    super.setTitle ("Brisanje javnog bilježnika");
    parent = prnt;
    f1 = this;
    f1.setSize(750, 200);

    w_poduzece  = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];
    
    try {
      // A failure here is only printed, and each get below then falls back to "N/A".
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
    
    
    try {
      // Konekcija
      String databaseDriverName = dbDriver;
      // The JDBC driver class is loaded by the name configured in dbDriver before the connection
      // is requested.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Any exception from close is swallowed, including the one thrown when con is null.
    f1.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
        	try {
	            con.close();
        	}
	        catch (Exception ex) {};
        }
    });
    
    
    Fun.center(f1);

    // The "##0" pattern prints a plain integer without grouping, so 1234 is shown as "1234".
    DecimalFormat f_sifra_vt = new DecimalFormat("##0");

    w_sifra  = new JFormattedTextField(f_sifra_vt);
    w_naziv  = new JFormattedTextField();

    w_sifra.setValue(new Integer(0));
    w_naziv.setValue(new String(""));

    JLabel l_sifra_vt = new JLabel(Fun.Convert("[ifra  : "));
    JLabel l_naziv    = new JLabel(Fun.Convert("Naziv  : "));

    l_sifra_vt.setLabelFor(w_sifra);
    l_naziv.setLabelFor(w_naziv);

    w_sifra.setToolTipText(Fun.Convert("[ifra indikatora vrste troška"));
    w_naziv.setToolTipText(Fun.Convert("Naziv indikatora vrste troška"));

    // Integer.parseInt throws NumberFormatException for a non-numeric args[7]. Nothing catches it
    // here, so the constructor fails.
    w_sifra.setValue(new Integer(Integer.parseInt(args[7])));
    try {
	      // Both parameters are bound as strings: the raw args[7] text and the company code.
	      String sql = "select * from tjbiljeznik "+
	                   "        where sifbilj = ?"+
	                   "        and poduzece  = ?";
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, args[7]);
	      stmt_read.setString(2, w_poduzece);
	      ResultSet rs = stmt_read.executeQuery();
	
	      // Only the first matching row is used, and nazbilj is the only column read from it.
	      if (rs.next()) {
	        w_naziv.setValue(rs.getString("nazbilj"));
	      } else {
	    	  poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert("Indikator misteriozno nestao !! "));
	      }
	      rs.close();
	      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }


    // Both fields are read-only, so the row being deleted is always the one that is displayed.
    w_sifra.setEditable(false);
    w_naziv.setEditable(false);


    w_sifra.setColumns(5);
    w_naziv.setColumns(35);


    // A single space gives the empty label its normal height, so the layout does not shift when a
    // message appears.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    //Create the text pane and configure it.
    JPanel textControlsPane= new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);

    // Labels in column 0 are anchored east and fields in column 1 west, so the two columns meet at
    // the middle.
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;


    //Row 0
     c.gridx = 0;
     c.gridy = 0;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(l_sifra_vt,c);
     textControlsPane.add(l_sifra_vt);

    //Row 1
     c.gridx = 0;
     c.gridy = 1;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(l_naziv, c);
     textControlsPane.add(l_naziv);

    //Row 0
     c.anchor = GridBagConstraints.WEST;
     c.gridx = 1;
     c.gridy = 0;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_sifra, c);
     textControlsPane.add(w_sifra);

    //Row 1
     c.gridx = 1;
     c.gridy = 1;
     c.gridwidth = 1;
     c.gridheight = 1;
     gridbag.setConstraints(w_naziv, c);
     textControlsPane.add(w_naziv);


   //Row 14
      c.gridwidth = GridBagConstraints.REMAINDER;     //end row
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 14;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);



    //Set border for the text pane.
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                                                    BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();

    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    // Alt+O, Alt+C and Alt+H press OK, Clear and Help.
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);



    // OK deletes the row, refreshes the parent list, then disables itself so the same row cannot
    // be deleted twice. The success text is shown only when del_indik returns true.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
         // Clears the previous message before the new result is shown.
         poruka.setText(" ");
        if (!del_indik()) {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
          return;
        }

        if (parent != null)
        	parent.pomrefresh();
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert("Podaci brisani !"));
        wok.setEnabled(false);
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });

    whelp.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent A) {
           String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
           try { Fun.run(ppp);
             }
           catch(Exception e) {
             e.printStackTrace();
             }
         }
     });



     p.add(wok);
     p.add(wcancel);
     p.add(whelp);

     // The BoxLayout is set after the buttons are added, and it keeps their left-to-right order.
     BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
     p.setLayout(leftBox1);


     // Stacks the bordered form above the button row.
     JPanel contentPane = new JPanel();
     BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
     contentPane.setLayout(box);
     contentPane.add(leftPane);
     contentPane.add(p);

     setContentPane(contentPane);
     Fun.center(this);
}


  /**
   * Required by ActionListener; the buttons use their own anonymous listeners instead.
   */
  public void actionPerformed(ActionEvent e) {
   }

  private boolean clear_data() {
	  return true;
  }

  /**
   * Returns true whenever executeUpdate does not throw, even when no row matched. Any exception
   * prints its stack trace and returns false.
   */
  private boolean del_indik() {
	    try {
	      PreparedStatement stmt = con.prepareStatement("delete from tjbiljeznik "+
	      		                                        "    where sifbilj = ?"+
	                                                    "   and poduzece= ?");
	      // trim drops padding around the displayed code before it is bound as the first
	      // parameter.
	      stmt.setString(1, w_sifra.getText().trim());
	      stmt.setString(2, w_poduzece);
	      stmt.executeUpdate();
	      stmt.close();
	      return true;
	    } catch(Exception sqle){
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	       return false;
	    }
  }
  
  /**
   * Called from the list window with the parent attached. With two parameters this method is not a
   * JVM entry point.
   */
  public static void main(String[] args,Sk01p04 prnt) {
	  Sk01p04_3 tf = new Sk01p04_3(args,prnt);
	  tf.setVisible(true);
  }


}

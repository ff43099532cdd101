/*
 * Shows a small search dialog for tax rates that turns a tax code and a validity date into an SQL
 * condition fragment for its parent window. The constructor reads options through IniXml, opens
 * its own JDBC connection and lays out the fields. The OK handler validates the input, builds the
 * fragment, stores it in parent.sql_where and calls parent.pomrefresh() before closing the
 * connection and disposing the window. The connection is closed there or when the window is
 * closed, and the parent must be set because the OK handler dereferences it.
 */
package hr.obradex.mpvp.mp06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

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
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp06p01_6 extends MyJFrame implements ActionListener {

 private NumberFormat cijeli_brojevi;
 public String w_prghelp = "Mp06p01_6";
 public String helpDirectory = "";
 public String databaseDirectory = "";
 public String sNameOfPdf = "";
 public String acrobatpath = "";
 public String pdfDirectory = "";


 public String dbDriver = "";
 public String dbUrl = "";
 public String dbUser="";
 public String dbPassword = "";
 public String dateFormat = "";
 /**
  * Opened in the constructor and closed by the OK handler or on window closing; it stays null if
  * loading the driver or connecting fails.
  */
 public Connection con;

 public String naziv_cjenika = "Porezne_stope";

 public Mp06p01 parent;
 public Mp06p01_6 frame;
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
 protected	JLabel poruka;
 public String werrmsg = "";

  public JFormattedTextField w_sifpor, w_datum;

  /**
   * args must hold at least seven entries, copied in order into p_poduzece through p_operater;
   * fewer entries throw ArrayIndexOutOfBoundsException before any window setup.
   */
  public Mp06p01_6(String[] args, Mp06p01 prnt) {

    super.setTitle(Fun.Convert("Tra`enje"));
    frame = this;
    parent = prnt;

    setLocation(110, 130);
    setSize(500, 150);

    //Reading parameters
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];


    addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent evt) {
                // Every exception is swallowed, including the NullPointerException when no
                // connection was opened, so closing the window is never blocked.
                try {con.close();} catch (Exception e) {}
          }
    });



   //Attempting INI parameters reading
    try {
         // Must run before the opcije lookups below; if it fails, the stack trace is printed and
         // construction goes on to those lookups.
         IniXml.IniXml();
    } catch(Exception ep) {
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
   dateFormat = IniXml.opcije.get("dateFormat", "N/A");

   // For example, a pdfDirectory of "/pdf/" gives "/pdf/Porezne_stope.pdf"; the directory value
   // needs its own trailing separator because none is added.
   sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";


        try {

        String databaseDriverName = dbDriver;
        // Loads the driver class named in the options so DriverManager can find it; any failure
        // here or in getConnection is printed and leaves con null.
        Class.forName(databaseDriverName).newInstance();

	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      } catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage()); }




    cijeli_brojevi = NumberFormat.getIntegerInstance();
    // Grouping is off so a code like 1000 displays as 1000 without separators; the OK handler
    // still checks the raw text, since typed text is not forced into this format.
    cijeli_brojevi.setGroupingUsed(false);
    w_sifpor = new JFormattedTextField(cijeli_brojevi);
    w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));


    Tporez_Combo Csifpor = new Tporez_Combo(w_sifpor, 25, p_poduzece);


    JLabel w_sifporLabel = new JLabel(Fun.Convert("Porez : "));
    JLabel w_datumLabel = new JLabel(Fun.Convert("Datum : "));

    w_sifporLabel.setLabelFor(w_sifpor);
    w_datumLabel.setLabelFor(w_datum);

    // tool tips
    w_sifpor.setToolTipText(Fun.Convert("[ifra poreza za koje se listaju podaci"));
    w_datum.setToolTipText(Fun.Convert("Listati poreze ~iji je datum va`enja .."));
    w_sifporLabel.setDisplayedMnemonic('P');

    w_sifpor.setColumns(5);
    w_datum.setColumns(6);


    //Create a panel that uses GridBagLayout.

	poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      textControlsPane.setLayout(gridbag);

      c.anchor = GridBagConstraints.EAST;  // Anchor
      c.fill = GridBagConstraints.NONE; //reset to default
      c.weightx = 0.0; //reset to default
      c.weighty = 0.0; //reset to default

      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifporLabel, c);
      textControlsPane.add(w_sifporLabel);


      c.gridx = 2;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Csifpor, c);
      textControlsPane.add(Csifpor);

      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumLabel, c);
      textControlsPane.add(w_datumLabel);

      // Labels use EAST so they sit against their fields; the anchor switches to WEST only here,
      // which is why both input fields are added after the date label, out of grid order.
      c.anchor = GridBagConstraints.WEST;  // Anchor
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifpor, c);
      textControlsPane.add(w_sifpor);

      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datum, c);
      textControlsPane.add(w_datum);


       // REMAINDER with gridx 0 lets the message span the whole row 2 under the fields and combo.
       c.gridwidth = GridBagConstraints.REMAINDER; //last
       c.anchor = GridBagConstraints.CENTER;
       c.gridx = 0;
       c.gridy = 2;
       gridbag.setConstraints(poruka, c);
       textControlsPane.add(poruka);


    textControlsPane.setBorder(
		BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5,5,5,5)));


    //Put the input fields into a vertical panel
    JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);

	leftPane.add(textControlsPane);

          //Create a panel that has the buttons
    JPanel p = new JPanel();

    //Create the buttons.
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

	////Listen for OK  button actions
	wok.addActionListener(new ActionListener(){
       public void actionPerformed(ActionEvent e){

        String where = "";
       // Only an optional minus sign followed by digits passes, so the code can be concatenated
       // into SQL as a plain number; blank text means no code filter.
       String sifpor = w_sifpor.getText().trim();
       if(sifpor.compareTo("") != 0 && !sifpor.matches("-?\\d+"))
        {
        poruka.setText("Neispravan unos");
        return;
        }
       // The fragment always starts with " and ", so it only reads as valid SQL when appended
       // after an existing condition. For example, "5" yields " and t2.sifpor = t1.sifpor and
       // t1.sifpor = 5", and blank keeps only the join condition.
       if(sifpor.compareTo("") == 0)
           where += " and t2.sifpor = t1.sifpor ";
       else
           where += " and t2.sifpor = t1.sifpor and " +
                    " t1.sifpor = " + sifpor;

       String ddd1 = w_datum.getText().trim();

       // compareTo("") returns the length difference, so this is true for any non-empty text.
       if(ddd1.compareTo("") > 0)
        {
        // Positions assume a dd?mm?yyyy layout, e.g. "15.03.2024" gives day 15, month 03, year
        // 2024 and the literal '2024-03-15'. Text shorter than six characters is rejected as
        // invalid input.
        if(ddd1.length() < 6)
         {
         poruka.setText("Neispravan unos");
         return;
         }
        String dday = ddd1.substring(0, 2);
        String dmonth = ddd1.substring(3, 5);
        String dyear = ddd1.substring(6);
        // Each part must be all digits; a separator in the wrong place, such as "1.3.2024", fails
        // here because the month slice becomes ".2".
        if(!dday.matches("\\d+") || !dmonth.matches("\\d+") || !dyear.matches("\\d+"))
         {
         poruka.setText("Neispravan unos");
         return;
         }
        where += " and t1.datum_vazenja = '" + dyear + "-" + dmonth + "-" + dday + "' ";
        }


      // Stored before pomrefresh so the refresh sees the new condition.
      parent.sql_where = where;

	  poruka.setText(" ");
	  parent.pomrefresh();

        // Closes only this dialog's connection; a failure, such as a null con, is printed and the
        // window is still hidden and disposed.
        try{con.close();}catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
        setVisible(false);
	    dispose();


     }
        });
	////Listen for Cancel  button actions
	wcancel.addActionListener(new ActionListener(){
       public void actionPerformed(ActionEvent e){
       }
        });


	////Listen for HELP  button actions
	whelp.addActionListener(new ActionListener(){
       public void actionPerformed(ActionEvent event){
        String [] ppp = new String[1];
 	    // For example, a helpDirectory of "/help" gives "/help/Mp06p01_6.pdf", passed to Fun.run
 	    // as the only element of the array.
 	    ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

 	    try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }

       }
        });

      p.add(wok);
      p.add(whelp);

	  // BoxLayout along X_AXIS places the already added OK and help buttons side by side.
	  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	  p.setLayout(leftBox1);


    JPanel contentPane = new JPanel();
	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	contentPane.setLayout(box);
	contentPane.add(leftPane);
	contentPane.add(p);
    setContentPane(contentPane);


    Fun.center(this);
  }


  /**
   * Left empty because each button is wired to its own anonymous listener above.
   */
  public void actionPerformed(ActionEvent e) {
  }


  /**
   * The two-parameter signature means the JVM cannot use this as a launch entry point; a caller
   * must supply the seven-entry args and the parent window.
   */
  public static void main(String [] args, Mp06p01 prnt) {
        Mp06p01_6 frm = new Mp06p01_6(args, prnt);
        frm.setVisible(true);
  }
}

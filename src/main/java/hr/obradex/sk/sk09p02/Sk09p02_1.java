/*
 * Collects optional search criteria for the tfinau data, each switched on by its own checkbox, and
 * turns the enabled ones into an SQL condition fragment. The constructor reads settings through
 * IniXml, opens a JDBC connection, builds the form and wires the Ok and help buttons. Pressing Ok
 * assembles the fragment, stores it in the parent's sql_where, calls parent.pomrefresh(), closes
 * the connection and disposes the window. The fragment begins with "and", so it can only be
 * appended after an existing condition.
 */
package hr.obradex.sk.sk09p02;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Sk09p02_1 extends MyJFrame implements ActionListener {
 
  /**
   * Settings filled from IniXml in the constructor; w_prghelp is the base name of the help PDF
   * opened by the help button.
   */
  public String  w_prghelp        = "Sk09p02_1",
           helpDirectory    = "",
           databaseDirectory= "",
           sNameOfPdf       = "",
           acrobatpath      = "",
           pdfDirectory     = "",    
           dbDriver         = "",
           dbUrl            = "",
           dbUser           = "",
           dbPassword       = "",
           dateFormat       = "";             

  public Connection con;
  public JFrame frame;

  /**
   * Context values copied from args[0] to args[6] in the constructor; "0" and "" are only their
   * values until then.
   */
  public String p_poduzece  = "0";
  public String p_nivo      = "0";
  public String p_skladiste = "0";
  public String p_trgovina  = "0";
  public String p_godina    = "0";
  public String p_status    = "0";
  public String p_operater  = "";

  private NumberFormat cijeli_brojevi;

  protected JLabel poruka;
  /**
   * Frame that receives the built condition in sql_where and is asked to refresh through
   * pomrefresh().
   */
  Sk09p02 parent;

  public  String werrmsg="";
  /**
   * Mask fields pad unused positions with the placeholder character, a space by default, which is
   * why every read in the Ok handler trims the text first.
   */
  public JFormattedTextField w_opis, w_datum, w_tippart, 
                             w_odpart,    w_dopart,  
                             w_odrn,      w_dorn;
  public JCheckBox b_opis, b_datum , b_tippart, b_odpart,
                   b_dopart, b_odrn, b_dorn, b_part0;

  /**
   * args must hold at least seven elements, or the copies below throw
   * ArrayIndexOutOfBoundsException; ParseException comes from the MaskFormatter patterns.
   */
  public Sk09p02_1(String[] args, Sk09p02 prnt) throws ParseException  {

    super.setTitle(Fun.Convert("Tra`enje"));
    setLocation(110,130);
    setSize(500, 300);

    frame= this;
    parent = prnt;

    addWindowListener(new WindowAdapter() 
    	{
	    	// If the connection failed, con is still null; the NullPointerException from close()
	    	// is caught and printed like any other failure.
	    	public void windowClosing(WindowEvent e) 
	    	{
	      	try {
	        con.close();
	      } catch (Exception sqle) 
	      		{
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	      }
	     }
    	});

    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

    try  {
      // A failure to load the settings is only printed, and the lookups below still run.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

    dbDriver          = IniXml.opcije.get("dbDriver","N/A");
    dbUrl             = IniXml.opcije.get("dbUrl","N/A");
    dbUser            = IniXml.opcije.get("dbUser","N/A");
    dbPassword        = IniXml.opcije.get("dbPassword","N/A");
    // Every setting falls back to "N/A" except the date pattern, which defaults to "dd/MM/yyyy";
    // the date slicing in the Ok handler expects that layout.
    dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


     try {
        String databaseDriverName = dbDriver;
        // Loading and instantiating the driver class registers it with DriverManager before
        // getConnection is called; on failure con stays null and the form is still built.
        Class.forName(databaseDriverName).newInstance();
        // Get a connection
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }


    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    // Twenty '*' positions: the description field accepts up to twenty characters of any kind.
    MaskFormatter f_naziv = new MaskFormatter("********************"); 
    MaskFormatter f_tippart = new MaskFormatter("*"); 
    DecimalFormat f_sifra = new DecimalFormat("#####0"); 
    w_opis= new JFormattedTextField(f_naziv);
    // The date field parses and formats with the configured pattern, so its text follows
    // dateFormat.
    w_datum= new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_tippart= new JFormattedTextField(f_tippart);
    w_odpart= new JFormattedTextField(f_sifra);
    w_dopart= new JFormattedTextField(f_sifra);
    w_odrn= new JFormattedTextField(f_sifra);
    w_dorn= new JFormattedTextField(f_sifra);    
    b_opis= new JCheckBox();
    b_datum= new JCheckBox();
    b_tippart= new JCheckBox();
    b_odpart= new JCheckBox();
    b_dopart= new JCheckBox();
    b_odrn= new JCheckBox();
    b_dorn= new JCheckBox();
    b_part0= new JCheckBox();

    w_opis.setValue(new String("")); 
    w_datum.setValue(new java.util.Date());
    w_tippart.setValue(new String("")); 
    // The invoice range defaults to 0 through 999999, six digits, matching the six-column width of
    // those fields.
    w_odrn.setValue(new Integer(0)); 
    w_dorn.setValue(new Integer(999999)); 

    JLabel w_opisLabel = new JLabel(Fun.Convert("Opis : "));
    JLabel w_datumLabel = new JLabel(Fun.Convert("Datum : "));
    JLabel w_tippartLabel = new JLabel(Fun.Convert("Tip partnera : "));
    JLabel w_odpartLabel = new JLabel(Fun.Convert("Od partnera : "));
    JLabel w_dopartLabel = new JLabel(Fun.Convert("Do partnera : "));
    JLabel w_odrnLabel = new JLabel(Fun.Convert("Od ra~una : "));
    JLabel w_dornLabel = new JLabel(Fun.Convert("Do ra~una : "));
    JLabel w_part0Label = new JLabel(Fun.Convert("Uklju~iti neprepoznate partnere : "));


    w_opisLabel.setLabelFor(w_opis);
    w_datumLabel.setLabelFor(w_datum);
    w_tippartLabel.setLabelFor(w_tippart);
    w_odpartLabel.setLabelFor(w_odpart);
    w_dopartLabel.setLabelFor(w_dopart);
    w_odrnLabel.setLabelFor(w_odrn);
    w_dornLabel.setLabelFor(w_dorn);

    w_opis.setToolTipText(Fun.Convert("<html>Dio teksta iz opisa koji tra\u017eimo<br>Tra`i se po slijede}im poljima:<pre>"+
                                                      "   veza, broj izvoda, {ifra banke,<pre>" +
                                                      "   {ifra partnera, iznos, naziv partnera,<pre>" +
                                                      "   `.r. partnera, naziv banke</pre></html>"));
    w_datum.setToolTipText(Fun.Convert("Datum izvoda"));
    w_tippart.setToolTipText(Fun.Convert("Tip partnera"));
    w_odpart.setToolTipText(Fun.Convert("Po~etna {ifra partnera"));
    w_dopart.setToolTipText(Fun.Convert("Zavr{na {ifra partnera"));
    w_odrn.setToolTipText(Fun.Convert("Po~etni broj ra~una"));
    w_dorn.setToolTipText(Fun.Convert("Zavr{ni broj ra~una"));


    w_opisLabel.setDisplayedMnemonic('P');
    w_opis.setColumns(14);
    w_datum.setColumns(6);
    w_tippart.setColumns(2);
    w_odpart.setColumns(6);
    w_dopart.setColumns(6);
    w_odrn.setColumns(6);
    w_dorn.setColumns(6);


    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    // Lay out the search fields, one row per criterion: label, field, checkbox
    JPanel textControlsPane = new JPanel();  
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;

    c.gridx = 0; c.gridy = 0; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_opisLabel, c);
    textControlsPane.add(w_opisLabel);
      c.gridx = 1; c.gridy = 0; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_opis, c);
    textControlsPane.add(w_opis);
      c.gridx = 2; c.gridy = 0; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(b_opis, c);
    textControlsPane.add(b_opis);

    c.gridx = 0; c.gridy = 1; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_datumLabel, c);
      textControlsPane.add(w_datumLabel);
      c.gridx = 1; c.gridy = 1; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_datum, c);
    textControlsPane.add(w_datum);
      c.gridx = 2; c.gridy = 1; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(b_datum, c);
    textControlsPane.add(b_datum);

    c.gridx = 0; c.gridy = 2; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_tippartLabel, c);
      textControlsPane.add(w_tippartLabel);
      c.gridx = 1; c.gridy = 2; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_tippart, c);
    textControlsPane.add(w_tippart);
      c.gridx = 2; c.gridy = 2; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(b_tippart, c);
    textControlsPane.add(b_tippart);

    c.gridx = 0; c.gridy = 3; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_odpartLabel, c);
      textControlsPane.add(w_odpartLabel);
      c.gridx = 1; c.gridy = 3; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_odpart, c);
    textControlsPane.add(w_odpart);
      c.gridx = 2; c.gridy = 3; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(b_odpart, c);
    textControlsPane.add(b_odpart);

    c.gridx = 0; c.gridy = 4; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_dopartLabel, c);
      textControlsPane.add(w_dopartLabel);
      c.gridx = 1; c.gridy = 4; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_dopart, c);
    textControlsPane.add(w_dopart);
      c.gridx = 2; c.gridy = 4; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(b_dopart, c);
    textControlsPane.add(b_dopart);

    c.gridx = 0; c.gridy = 5; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_odrnLabel, c);
      textControlsPane.add(w_odrnLabel);
      c.gridx = 1; c.gridy = 5; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_odrn, c);
    textControlsPane.add(w_odrn);
      c.gridx = 2; c.gridy = 5; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(b_odrn, c);
    textControlsPane.add(b_odrn);

    c.gridx = 0; c.gridy = 6; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_dornLabel, c);
      textControlsPane.add(w_dornLabel);
      c.gridx = 1; c.gridy = 6; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_dorn, c);
    textControlsPane.add(w_dorn);
      c.gridx = 2; c.gridy = 6; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(b_dorn, c);
    textControlsPane.add(b_dorn);


    c.gridx = 0; c.gridy = 7; c.gridwidth=2; c.gridheight=1;
    gridbag.setConstraints(w_part0Label, c);
      textControlsPane.add(w_part0Label);
    c.gridx = 2; c.gridy = 7; c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(b_part0, c);
      textControlsPane.add(b_part0);

      c.gridwidth=GridBagConstraints.REMAINDER; //end row
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0; c.gridy = 2;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    // Titled border with an empty title plus a 5-pixel inner margin.
    textControlsPane.setBorder(
      BorderFactory.createCompoundBorder(
		        BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));


    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);

    JPanel p = new JPanel();  
    // Only Ok and help are added to the button panel below.
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
      public void  actionPerformed(ActionEvent e) {
        // The veza range tests are appended outside the "(true ... )" group; every later test goes
        // inside it. Inside the group AND binds tighter than OR, so with a description and the
        // unrecognised-partner box, "(true and D or sifpart = 0)" means D holds or sifpart is 0,
        // while the veza bounds still apply to both.
        String where="";
        
        // A checked box with an empty field adds nothing; text that Long.parseLong rejects throws
        // NumberFormatException out of the handler before sql_where is assigned.
        if (b_odrn.isSelected())
        {
          String odrn= w_odrn.getText().trim();
          if (odrn.compareTo("") != 0) { 
            where= where + " and " +
                   " tfinau.veza >= "+ Long.parseLong(odrn);
          }
        }
        
        if (b_dorn.isSelected())
        {
          String dorn= w_dorn.getText().trim();
          if (dorn.compareTo("") != 0) { 
            where= where + " and " +
                   " tfinau.veza <= "+ Long.parseLong(dorn);
          }
        }

        where= where + "and (true ";

        // Case-insensitive substring search: veza, sifpart and iznos are rendered as zero-padded
        // text, joined with uppercased brsloga and nazivp, and matched with LIKE against the
        // uppercased input wrapped in '%'.
        if (b_opis.isSelected())
        {
          if (w_opis.getText().trim().compareTo("") != 0)
          {
            where= where + " and (" +
                   " to_char(tfinau.veza,'000000000') || ' ' || "+
                   " to_char(tfinau.sifpart,'000000000') || ' ' || "+
                   " to_char(tfinau.iznos,'0000000000000000.00') || ' ' || "+
                   " UPPER(tfinau.brsloga) || ' ' || "+
                   " UPPER(tfinau.nazivp) "+
                   " like " + sqlTekst("%" + w_opis.getText().toUpperCase().trim() + "%") + " ) " ;
          }
        }
        
        // compareTo("") > 0 holds for any non-empty string, so this is a plain non-empty test.
        if (b_datum.isSelected())
        {
          String ddd1= w_datum.getText().trim();
          if (ddd1.compareTo("") >0) {
            // Slices day from characters 0-1, month from 3-4 and year from 6 on, as in
            // "dd/MM/yyyy", and reorders them to yyyy-MM-dd; java.sql.Date.valueOf throws
            // IllegalArgumentException if the result is not in that form.
            String dday=ddd1.substring(0,2);
            String dmonth=ddd1.substring(3,5);
            String dyear=ddd1.substring(6);
            where= where + " and tfinau.datizv = '" + 
                           java.sql.Date.valueOf( dyear + "-" + dmonth + "-" + dday) + "' ";

          }
        }

        // The partner type comes from the tpartner row with the same poduzece and sifpart, so
        // tfinau rows with no such partner never match.
        if (b_tippart.isSelected())
        {
          String tp= w_tippart.getText().trim();
          if (tp.compareTo("") != 0) { 
            where= where + " and " +
                   " exists(select 1 from tpartner where " + 
                   "     poduzece=tfinau.poduzece " + 
                   " and sifpart=tfinau.sifpart " + 
                   " and tippart="+ sqlTekst(tp) +")";
          }
        }
        
        if (b_odpart.isSelected())
        {
          String odpart= w_odpart.getText().trim();
          if (odpart.compareTo("") != 0) { 
            where= where + " and " +
                   " tfinau.sifpart >= "+ Long.parseLong(odpart);
          }
        }
        
        if (b_dopart.isSelected())
        {
          String dopart= w_dopart.getText().trim();
          if (dopart.compareTo("") != 0) { 
            where= where + " and " +
                   " tfinau.sifpart <= "+ Long.parseLong(dopart);
          }
        }
        
        // Added inside the group without a field check, so rows with sifpart 0 pass the group
        // whatever the other grouped tests say.
        if (b_part0.isSelected())
        {
          where= where + " or " +
                 " tfinau.sifpart = 0";
        }

        where= where +" )";
        // sql_where is assigned before pomrefresh() is called, so the parent already holds the new
        // fragment during that call.
        parent.sql_where= where;
        poruka.setText(" ");
        parent.pomrefresh();
        // The dialog's own connection is closed before the window is disposed; a null or failed
        // connection only prints the error.
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        frame.setVisible(false);
        frame.dispose();
      } // end actionPerformed
    });

    wcancel.addActionListener(new ActionListener() {
      public void  actionPerformed(ActionEvent e) {
        // Leaves sql_where and pomrefresh untouched; dispose() fires windowClosed rather than
        // windowClosing, so the listener that closes con does not run on this path.
        frame.setVisible(false);
        frame.dispose();
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void  actionPerformed(ActionEvent e) {
        // Single-element argument array holding helpDirectory + "/Sk09p02_1.pdf", passed to
        // Fun.run.
        String[] ppp= {helpDirectory+"/"+w_prghelp+".pdf"};
        try {
        Fun.run (ppp);
        }
        catch (Exception ex) {
          ex.printStackTrace();
        };
      }
    });

      p.add(wok);
      p.add(whelp);

      // Lays the buttons out left to right, under the search panel placed by the vertical content
      // box.
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);

    // ALL THAT remains is to assemble the form
    JPanel contentPane= new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
    
    setContentPane(contentPane);

   }

 // Call back code

  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Builds a PostgreSQL escape-string literal: backslashes are doubled, then single quotes, so
   * a'b\c becomes E'a''b\\c'.
   */
  private static String sqlTekst(String s) {
    return "E'" + s.replace("\\", "\\\\").replace("'", "''") + "'";
  }
  
  /**
   * Takes the parent frame as a second parameter; it builds and shows the dialog, and any
   * exception from the constructor is printed and the dialog is not shown.
   */
  public static void main(String[] args, Sk09p02 prnt) {
    try {
      Sk09p02_1 frm = new Sk09p02_1(args,prnt);
      frm.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }


}

/*
 * Edits the formula text stored per hour type in tsatfo for a company. The hour type is chosen
 * through the code field or the combo, and either change loads the stored formula into the text
 * area via GetFormula. OK checks the code, then ins_data inserts or updates the row in one
 * transaction; success clears the form, failure rolls back and shows the error. Closing the window
 * closes its connection and asks the parent Od02p02 to refresh its list.
 */
package hr.obradex.od.od02p02;

import hr.obradex.util.DBSN_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrsat_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;


public class Od02p02_1 extends MyJFrame {

  public String       w_prghelp          = "Od02p02_1";

  public String       helpDirectory      = "";

  public String       databaseDirectory  = "";

  public String       sNameOfPdf         = "";
	
  public String       acrobatpath        = "";

  public String       pdfDirectory       = "";
	
  /**
   * Connection options read from IniXml in the constructor, with "N/A" when missing.
   */
  public String       dbDriver           = "";

  public String       dbUrl              = "";

  public String       dbUser             = "";

  public String       dbPassword         = "";

  /**
   * This window's own connection; opened in the constructor and closed when the window closes.
   */
  public Connection     con;
	
  public String       p_poduzece         = "0";
	
  public String       p_nivo             = "0";
	
  public String       p_skladiste        = "0";
	
  public String       p_trgovina         = "0";
	
  public String       p_godina           = "0";
	
  public String       p_status           = "0";
	
  public String     	p_operater         = "";
	
  /**
   * Code handed in as args[7]; "0" opens the form empty.
   */
  public String     	p_sifra            = "";

  JLabel    poruka;


  Od02p02          parent;
  Od02p02_1         frame;
  /**
   * Message of the last failing ins_data, used as the exception text in the OK handler.
   */
  public String werrmsg = "";


  public JFormattedTextField    w_sifvrsat;

  public JBTextArea 	w_satfo;

  public Od02p02_1(String[] args,Od02p02 prnt) {
    super.setTitle(Fun.Convert("Unos/ispravak formula za OD"));
    frame = this;
    parent = prnt;
    p_poduzece = args[0];	
    p_nivo = args[1];	
    p_skladiste = args[2];	
    p_trgovina = args[3];	
    p_godina = args[4];	
    p_status = args[5];	
    p_operater = args[6];	
    p_sifra = args[7];	

    try {
      IniXml.IniXml();
    } catch (Exception epp) {epp.printStackTrace();}

    helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");

    databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");

    pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");

    acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver            = IniXml.opcije.get("dbDriver", "N/A");

    dbUrl               = IniXml.opcije.get("dbUrl", "N/A");

    dbUser              = IniXml.opcije.get("dbUser", "N/A");

    dbPassword          = IniXml.opcije.get("dbPassword", "N/A");

    // A connection failure is only printed. With con null, GetFormula returns "" and ins_data
    // returns false.
    try {
      String databaseDriverName       = dbDriver;
      Class.forName (databaseDriverName).newInstance ();
      con             = DriverManager.getConnection ( dbUrl , dbUser , dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    addWindowListener
    (
	new WindowAdapter()
	{
	  public void windowClosing(WindowEvent e)
	  {								// zatvori vezu na bazu i osvjezi roditelja
	    // Each step has its own guard, so a failing close still lets the parent refresh.
	    try {
	      con.close();
	    } 
	    catch (Exception wwe) {};
	    try {
	      parent.pomrefresh();
	    } 
	    catch (Exception wwe) {};
	  }
	}
    );

    setSize(550, 250);
    Fun.center(frame);
    // Codes are shown without grouping; ctrl_sifvrsat separately limits them to three characters.
    DecimalFormat f_sifra  = new DecimalFormat("##0");
    w_sifvrsat 		= new JFormattedTextField(f_sifra);
    w_satfo 		= new JBTextArea(5,50);

    w_sifvrsat.setValue(new Integer(0));
    w_satfo.setLineWrap(true);
    // The area starts with a single blank, the same state clear_data restores.
    w_satfo.setText(" ");

    JScrollPane satfo_pane = new JScrollPane(w_satfo);

    final Tvrsat_Combo Cvrsat = new Tvrsat_Combo(w_sifvrsat,15,p_poduzece);
    ((DBSN_Combo)Cvrsat.getComponent(0)).addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e) {                 	 
	// Looks up the key of the selected entry in the combo model and loads that code's formula.
	int pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
	Object keyv = ((DBSN_Combo.DBComboBoxModel)((DBSN_Combo)Cvrsat.getComponent(0)).getModel()).getKeyAt(pp1);
	w_satfo.setText(GetFormula(keyv.toString()));
	w_satfo.requestFocus();
      } 
    } ); 

    // The edit is committed first so getValue reflects the typed text; parse errors and any
    // failure while loading are ignored, leaving the area as it was.
    w_sifvrsat.addPropertyChangeListener("value", new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
	Object tf = e.getSource();
	try {
	  ((JFormattedTextField)tf).commitEdit();
	} catch (ParseException pe) { }
	try {
	  String tv = ((JFormattedTextField)tf).getValue().toString(); 
	  w_satfo.setText(GetFormula(tv));
	  w_satfo.requestFocus();
	} catch (Exception pe1) { }
      }
    });


    JLabel l_sifvrsat   = new JLabel(Fun.Convert("Vrsta sati "));
    JLabel l_satfo      = new JLabel(Fun.Convert("Formula "));

    l_sifvrsat.setLabelFor(w_sifvrsat);
    l_satfo.setLabelFor(w_satfo);
    w_sifvrsat.setToolTipText(Fun.Convert("Šifra vrste sati"));
    w_satfo.setToolTipText(Fun.Convert("Formula"));

    w_sifvrsat.setColumns(2);

    // A code other than "0" opens on that code and its formula; a non-numeric code makes parseInt
    // throw and construction fails.
    if (args[7].compareTo("0") != 0) {
      w_sifvrsat.setValue(new Integer(Integer.parseInt(p_sifra)));
      w_satfo.setText(GetFormula(p_sifra));
      w_satfo.requestFocusInWindow();
    } else {
      w_sifvrsat.requestFocusInWindow();
    }

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();
    final JButton wok             = new JButton("OK");
    final JButton wcancel         = new JButton(Fun.Convert("Clear"));
    final JButton whelp           = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(
	new ActionListener() {
	  public void actionPerformed(ActionEvent e)
	  {
	    poruka.setText(" ");
	    if (ctrl_sifvrsat()) {
	      try {
		// With autocommit off, the read and the write in ins_data commit together, or roll back
		// together on failure.
		con.setAutoCommit(false);
		if (!ins_data()) throw new Exception(werrmsg);
		con.commit();
		clear_data();
	      } catch(Exception sqle) { 
		try {
		  con.rollback();
		  con.setAutoCommit(true);
		  System.out.println("rollback");
		  Fun.ErrDialog(null,sqle.getLocalizedMessage());
		} 
		catch (Exception eex) { };
	      }        
	      // Autocommit is restored on both paths, since it is also switched back after a rollback.
	      try { con.setAutoCommit(true); } catch (Exception eeq) { };
	    }
	  }
	}
    );

    wcancel.addActionListener(
	new ActionListener() {
	  public void actionPerformed(ActionEvent e)
	  {
	    clear_data();
	  }
	}
    );

    whelp.addActionListener(
	new ActionListener() {
	  public void actionPerformed(ActionEvent e)
	  {


	    String ppp[] = new String[1];
	    ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

	    try {Fun.run(ppp);} catch(Exception eee){eee.printStackTrace();};

	  }
	}
    );


    final JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Constraints name components by the strings used in the add calls below; the two must match.
    String constraints [] = {
        "l_sifvrsat.top=form.top+20",
        "l_sifvrsat.left=form.left+20",

        "w_sifvrsat.vcenter=l_sifvrsat.vcenter",
        "w_sifvrsat.left=l_sifvrsat.right+8",

        "Cvrsat.vcenter=l_sifvrsat.vcenter",
        "Cvrsat.left=w_sifvrsat.right+20",
        "Cvrsat.right=form.right-20",

        "l_satfo.top=l_sifvrsat.bottom+10",
        "l_satfo.left=l_sifvrsat.left",

        "satfo_pane.top=l_satfo.bottom+10",
        "satfo_pane.left=l_satfo.left",
        "satfo_pane.right=Cvrsat.right",

        "por.bottom=wcancel.top-4",
        "por.hcenter=form.hcenter",

        "wok.bottom=form.bottom-8",
        "wok.right=form.hcenter-20",

        "wcancel.bottom=wok.bottom",
        "wcancel.top=wok.top",
        "wcancel.left=wok.right+4",

        "whelp.bottom=wcancel.bottom",
        "whelp.top=wcancel.top",
        "whelp.left=wcancel.right+4"


    };

    XmFormLayout mfm                 = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    textControlsPane.add("l_sifvrsat"          , l_sifvrsat);
    textControlsPane.add("w_sifvrsat"          , w_sifvrsat);
    textControlsPane.add("Cvrsat"              , Cvrsat);
    textControlsPane.add("l_satfo"             , l_satfo);
    textControlsPane.add("satfo_pane"          , satfo_pane);
    textControlsPane.add("por"                 , por);
    textControlsPane.add("wcancel"             , wcancel);
    textControlsPane.add("whelp"               , whelp);
    textControlsPane.add("wok"                 , wok);
    setContentPane(textControlsPane);
  }

  /**
   * The code is reset before the text, so the formula reloaded by the value listener is
   * overwritten by the blank.
   */
  private boolean clear_data() {
    w_sifvrsat.setValue(new Integer(0));
    w_satfo.setText(new String(" "));
    w_sifvrsat.requestFocus();
    return true;
  }

  /**
   * Rejects an empty code, one longer than three characters, or 0; for example "12" passes and
   * "1234" is rejected.
   */
  private boolean ctrl_sifvrsat() {
    if ((w_sifvrsat.getText().trim()).length() == 0) {
      w_sifvrsat.requestFocus();
      poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
      return false;
    }    
    else if ((w_sifvrsat.getText().trim()).length() > 3) {
      w_sifvrsat.requestFocus();
      poruka.setText(Fun.Convert("Šifra ne može biti duža od 3 mjesta ! "));
      return false;
    }    
    else if (Integer.parseInt(w_sifvrsat.getText().trim()) == 0) {
      w_sifvrsat.requestFocus();
      poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
      return false;
    }
    return true;
  }


  /**
   * Looks for an existing row; if one is found, the insert is swapped for an update. Both
   * statements take satfo, poduzece and sifvrsat in the same order, so one set of bindings serves
   * either.
   */
  private boolean ins_data() {
    try {
      PreparedStatement stmt = con.prepareStatement("insert into tsatfo (satfo,poduzece,sifvrsat) values (?,?,?)");		
      PreparedStatement stmt_read = con.prepareStatement(
           "select * from tsatfo where "+
	   "      poduzece = ?" + 
	   " and sifvrsat   = ?");
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText()));
      ResultSet rs = stmt_read.executeQuery();

      poruka.setForeground(Color.green.darker());
      if (rs.next()) {
	stmt.close();
	stmt = con.prepareStatement(
	       "update tsatfo   " +
	       "set satfo = ?  " +
	       "where poduzece = ? " +
	       "   and sifvrsat = ?");
	poruka.setText("Podaci ažurirani");
      }
      else {
	poruka.setText("Podaci dodani");
      }

      // The trimmed formula is bound through Fun.safeSetString with a limit of 1024.
      Fun.safeSetString(stmt,1,w_satfo.getText().trim(),1024);
      stmt.setInt(   2, Integer.parseInt(p_poduzece));
      stmt.setInt(   3, Integer.parseInt(w_sifvrsat.getText()));

      stmt.executeUpdate();
      stmt.close();
      stmt_read.close();
      return true;
    } 
    catch(Exception sqle) { 
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // The message is kept for the OK handler, which rethrows it to trigger the rollback.
      werrmsg = "" + sqle.getMessage();
      poruka.setText(" ");
      return false;
    }

  }
  
  /**
   * Returns "" when no row exists or on any error, including a non-numeric code.
   */
  private String GetFormula(String sifra) {
    String ret = "";
    try {
      PreparedStatement stmt_read = con.prepareStatement(
           "select satfo from tsatfo where "+
	   "      poduzece = ?" + 
	   " and sifvrsat   = ?");
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(sifra.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
	ret = Fun.myGetString(rs, "satfo");
      }
      stmt_read.close();
    }
    catch (Exception eq) {};
    return ret;
  }

  /**
   * The constructor reads args 0 to 7, so at least eight arguments are needed; prnt receives the
   * refresh on close.
   */
  public static void main(String[] args, Od02p02 prnt) 
  {

    Od02p02_1 frm = new Od02p02_1(args,prnt);
    frm.setVisible(true);
  }

}

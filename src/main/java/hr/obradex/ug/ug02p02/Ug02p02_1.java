package hr.obradex.ug.ug02p02;

import hr.obradex.util.DBSN_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrsat_ComboUg;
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

/**
 * Klasa Ug02p02_1
 * 
 * <b> Unos/ispravak formula za OD </b>
 * <p>
 * 
 * 
 */

public class Ug02p02_1 extends MyJFrame {
  // ************************************************************************
  // ----- variables -------------------------------------------------------

  /**
   * Varijabla <code>w_prghelp</code> = program za pomoc tipa String
   * bazna vrijednost je "Ug02p02_1" <p>
   */
  public String       w_prghelp          = "Ug02p02_1";

  /**
   * Varijabla <code>helpDirectory</code> = lokacija pomocnih programa
   * bazna vrijednost je "" <p>
   */
  public String       helpDirectory      = "";

  /**
   * Varijabla <code>databaseDirectory</code> = lokacija baze
   * bazna vrijednost je "" <p>
   */
  public String       databaseDirectory  = "";

  /**
   * Varijabla <code>sNameOfPdf</code> = maska za .pdf file 
   * bazna vrijednost je "" <p>
   */
  public String       sNameOfPdf         = "";
	
  /**
   * Varijabla <code>acrobatpath</code> = lokacija programa Acrobat za otvaranje .pdf file
   * bazna vrijednost je "" <p>
   */
  public String       acrobatpath        = "";

  /**
   * Varijabla <code>pdfDirectory</code> = direktorij di se stavljaju  .pdf fileovi
   * bazna vrijednost je "" <p>
   */
  public String       pdfDirectory       = "";
	
  /**
   * Varijabla <code>dbDriver</code> = driver za SQL bazu
   * bazna vrijednost je "" <p>
   */
  public String       dbDriver           = "";

  /**
   * Varijabla <code>dbUrl</code> = location of database tipa String
   * bazna vrijednost  != null <p>
   */
  public String       dbUrl              = "";

  /**
   * Varijabla <code>dbUser</code> = korisnik baze podataka tipa String
   * bazna vrijednost  != null <p>
   */
  public String       dbUser             = "";

  /**
   * Varijabla <code>dbPassword</code> = lozinka za bazu tipa String
   * bazna vrijednost  != null <p>
   */
  public String       dbPassword         = "";

  /**
   * Varijabla <code>con</code> = veza na bazu
   * bazna vrijednost  je nedefinirana <p>
   */
  public Connection     con;
	
  /**
   * Varijabla <code>p_poduzece</code> = poduzece
   * bazna vrijednost "0" <p>
   */
  public String       p_poduzece         = "0";
	
  /**
   * Varijabla <code>p_nivo</code> = nivo
   * bazna vrijednost "0" <p>
   */
  public String       p_nivo             = "0";
	
  /**
   * Varijabla <code>p_skladiste</code> = sifra skladista
   * bazna vrijednost "0" <p>
   */
  public String       p_skladiste        = "0";
	
  /**
   * Varijabla <code>p_trgovina</code> = sifra trgovine
   * bazna vrijednost "0" <p>
   */
  public String       p_trgovina         = "0";
	
  /**
   * Varijabla <code>p_godina</code> = poslovna godina
   * bazna vrijednost "0" <p>
   */
  public String       p_godina           = "0";
	
  /**
   * Varijabla <code>p_status</code> = status
   * bazna vrijednost "0" <p>
   */
  public String       p_status           = "0";
	
  /**
   * Varijabla <code>p_operater</code> = operater
   * bazna vrijednost "" <p>
   */
  public String     	p_operater         = "";
	
  /**
   * Varijabla <code>p_sifra</code> = sifra
   * bazna vrijednost "" <p>
   */
  public String     	p_sifra            = "";

  /**
   * Varijabla <code>poruka</code> = label za ispis poruka
   * bazna vrijednost je nedefinirana <p>
   */
  JLabel    poruka;

  /** frame koji gadja dataentry dialog */

  Ug02p02          parent;
  /**
   * Varijabla <code>frame</code> = pointer na trenutni frame koji se ispisuje
   * bazna vrijednost je nedefinirana <p>
   */
  Ug02p02_1         frame;
  /**
   * Varijabla <code>werrmsg</code> tipa String 
   * bazna vrijednost "" <p>
   */
  public String werrmsg = "";

  /**
   * Varijabla <code>w_sifvrsat</code> tipa JFormattedTextField
   */

  public JFormattedTextField    w_sifvrsat;
  /**
   * Varijabla <code>w_satfo</code> tipa JBTextArea
   */

  public JBTextArea 	w_satfo;
  /**
   * Varijabla <code>Cvrsat</code> tipa Tvrsat_ComboUg
   */
  public Tvrsat_ComboUg Cvrsat;

  /****************************************************************************************************************************
  /** Konstruktor
   */	
  public Ug02p02_1(String[] args,Ug02p02 prnt) {
    // dodijeli naslov prozoru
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

    // Keys missing from the ini file default to "N/A", so connection and help-file failures show
    // up only later as exceptions.
    helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");

    databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");

    pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");

    acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver            = IniXml.opcije.get("dbDriver", "N/A");

    dbUrl               = IniXml.opcije.get("dbUrl", "N/A");

    dbUser              = IniXml.opcije.get("dbUser", "N/A");

    dbPassword          = IniXml.opcije.get("dbPassword", "N/A");

    try {
      String databaseDriverName       = dbDriver;
      // A failed driver load or connection is printed and shown in a dialog, and con then stays
      // null. Every later database call will fail, and GetFormula will return "" silently.
      Class.forName (databaseDriverName).newInstance ();
      con             = DriverManager.getConnection ( dbUrl , dbUser , dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      Fun.ErrDialog(null,sqle.getLocalizedMessage());
    }

    addWindowListener
    (
	new WindowAdapter()
	{
	  public void windowClosing(WindowEvent e)
	  {								// zatvori vezu na bazu i osvjezi roditelja
	    try {
	      // Closing the window closes the shared connection and asks the parent to refresh. Each
	      // step swallows its own failure, so a missing connection does not stop the parent
	      // refresh.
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
    DecimalFormat f_sifra  = new DecimalFormat("##0");
    w_sifvrsat 		= new JFormattedTextField(f_sifra);
    w_satfo 		= new JBTextArea(5,50);

    w_sifvrsat.setValue(new Integer(0));
    w_satfo.setLineWrap(true);
    w_satfo.setText(" ");

    JScrollPane satfo_pane = new JScrollPane(w_satfo);

    // This local final variable hides the Cvrsat field, which stays null. The combo is built with
    // w_sifvrsat so that both controls show the same code.
    final Tvrsat_ComboUg Cvrsat = new Tvrsat_ComboUg(w_sifvrsat,15,p_poduzece);
    ((DBSN_Combo)Cvrsat.getComponent(0)).addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e) {                 	 
	// The selected index is mapped to its key through the combo's model. The formula is then
	// loaded for that key, the same way as when the code is typed.
	int pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
	Object keyv = ((DBSN_Combo.DBComboBoxModel)((DBSN_Combo)Cvrsat.getComponent(0)).getModel()).getKeyAt(pp1);
	w_satfo.setText(GetFormula(keyv.toString()));
	w_satfo.requestFocus();
      } 
    } ); 

    // Each committed value in the code field reloads the formula for that code, so typing a code
    // replaces whatever is in the formula area. GetFormula returns "" when no row exists, which
    // clears the area for a new entry.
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

    if (args[7].compareTo("0") != 0) {
      w_sifvrsat.setValue(new Integer(Integer.parseInt(p_sifra)));
      w_satfo.setText(GetFormula(p_sifra));
      w_satfo.requestFocusInWindow();
    } else {
      w_sifvrsat.requestFocusInWindow();
    }

    // ----- define buttons from the bottom of the frame -----
    // label with warning messages
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    // panel with three buttons :
    // OK, Clear and Help buttons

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
	    // Validation runs before any transaction is opened. A rejected code leaves auto-commit
	    // untouched and shows its message in poruka.
	    if (ctrl_sifvrsat()) {
	      try {
		// Auto-commit is switched off so the read and the write in ins_data form one unit.
		// ins_data catches its own exceptions and returns false. A false return is turned into
		// an exception here, so the rollback below runs and the commit and clear_data are skipped.
		con.setAutoCommit(false);
		if (!ins_data()) {
		  poruka.setText(" ");
		  throw new Exception(Fun.Convert("Gre{ka kod upisa podataka ! "));
		}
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
	      // Auto-commit is restored after both success and failure, so later lookups through
	      // GetFormula behave as single statements again.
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
	    // The help file is expected at helpDirectory/Ug02p02_1.pdf and is opened through Fun.run.
	    ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

	    try {Fun.run(ppp);} catch(Exception eee){eee.printStackTrace();};

	  }
	}
    );


    final JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // These constraints refer to components by the names used in the add calls below. Renaming one
    // side without the other breaks the layout.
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

// ************************************************************************** 
/** 
 * CLEAR_DATA
 * <p>
 * Metoda <code> clear_data </code> postavi default vrijednosti za upis novog sloga
 *
 */
  private boolean clear_data() {
    // Resetting the value to 0 fires the value listener, which looks up code 0. The text is set to
    // a single space rather than "".
    w_sifvrsat.setValue(new Integer(0));
    w_satfo.setText(new String(" "));
    w_sifvrsat.requestFocus();
    return true;
  }

// ************************************************************************** 
/** 
 * CTRL_SIFVRSAT
 * <p>
 * Metoda <code>ctrl_sifvrsat</code> kontrolira sifru
 * 
 * @return true ako OK, false ako sifra nije ispravna
 *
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


// ************************************************************************** 
/** 
 * INS_DATA
 * <p>
 * Metoda <code>ins_data</code> dodaje novi ili azurira postojeci slog u bazi podataka
 * 
 * @return true ako OK, false ako je doslo do greske
 *
 */
  private boolean ins_data() {
    try {
      // This insert statement is replaced by an update when the read below finds a row for this
      // company and code. Both statements bind parameters in the same order (satfo, poduzece,
      // sifvrsat), so the same three setters serve either path.
      PreparedStatement stmt = con.prepareStatement("insert into tsatfo_ug (satfo,poduzece,sifvrsat) values (?,?,?)");		
      PreparedStatement stmt_read = con.prepareStatement(
           "select * from tsatfo_ug where "+
	   "      poduzece = ?" + 
	   " and sifvrsat   = ?");
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      // The code is read from the field's text, not its committed value, so it is whatever the
      // user typed. ctrl_sifvrsat has already rejected empty, longer than three characters, and
      // zero.
      stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText()));
      ResultSet rs = stmt_read.executeQuery();

      poruka.setForeground(Color.green.darker());
      // Insert or update is chosen by this read. It runs in the same transaction the OK handler
      // opened with auto-commit off, so the commit or rollback there covers the whole step.
      if (rs.next()) {
	stmt.close();
	stmt = con.prepareStatement(
	       "update tsatfo_ug   " +
	       "set satfo = ?  " +
	       "where poduzece = ? " +
	       "   and sifvrsat = ?");
	poruka.setText("Podaci ažurirani");
      }
      else {
	poruka.setText("Podaci dodani");
      }

      // The formula is trimmed and passed to safeSetString with 1024 as the limit. Keep that limit
      // in step with the width of the satfo column.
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
      return false;
    }

  }
  
// ************************************************************************** 
/** 
 * GetFormula 
 * <p>
 * Metoda <code>GetFormula</code> daje formulu
 * 
 * @return formula za zadanu sifru ili prazan string
 *
 */
  private String GetFormula(String sifra) {
    String ret = "";
    try {
      PreparedStatement stmt_read = con.prepareStatement(
           "select satfo from tsatfo_ug where "+
	   "      poduzece = ?" + 
	   " and sifvrsat   = ?");
      // Both keys are bound as integers. A non-numeric code or company makes parseInt throw, and
      // the catch below then returns "".
      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
      stmt_read.setInt(2, Integer.parseInt(sifra.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
	// Only the first matching row is used if more than one exists for this company and code.
	ret = Fun.myGetString(rs, "satfo");
      }
      stmt_read.close();
    }
    catch (Exception eq) {};
    return ret;
  }

// **********************************************************************
/**
 * MAIN
 * <p>
 * Metoda <code>main</code> - to be called if a component is to run standalone
 * 
 * @param args is [String]
 * 
 *
 */
  public static void main(String[] args, Ug02p02 prnt) 
  {

    Ug02p02_1 frm = new Ug02p02_1(args,prnt);
    frm.setVisible(true);
  }

}

/*
 * Shows one worker record from f_radnici in read-only fields and deletes it once the user
 * confirms. The record is keyed by the company code p_poduzece and the code p_sifsp from args. The
 * constructor reads the launch arguments and IniXml options, loads the row with a prepared select,
 * and then builds the buttons and the XmFormLayout form. OK runs ctrl_flds and then ins_data
 * inside one manual transaction on the shared connection con, commits or rolls back, and calls the
 * parent's pomrefresh. Closing the window calls pomrefresh as well.
 */
package hr.obradex.ft.ft10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * All work, including the database read, happens in the constructor, so each record needs its own
 * instance.
 */
public class Ft10p01_3 extends MyJFrame {
	
  private static final long serialVersionUID = 1L;

  /**
   * Base name of the help PDF: the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp = "Ft10p01_3";
  /**
   * Filled from IniXml options, with "N/A" when a key is absent; only helpDirectory is read after
   * the constructor.
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
	       
  /**
   * These stay empty here because the connection comes from IniXml.getConnection instead.
   */
  public String dbDriver   = "";
  public String dbUrl      = "";
  public String dbUser     = "";
  public String dbPassword = "";

  /**
   * Used by the constructor's select and by the delete in ins_data; the OK handler switches
   * auto-commit off and back on around each attempt.
   */
  public Connection con;
  
  /**
   * Launch parameters copied from args by position; only p_poduzece and p_sifsp (through
   * w_sifnap's text) reach the queries.
   */
  public String  p_poduzece = "0";
  public String  p_nivo     = "0";
  public String  p_skladiste= "0";
  public String  p_trgovina = "0";
  public String  p_godina   = "0";
  public String  p_status   = "0";
  public String  p_operater = "";
  public int     p_sifsp = 0;

  /**
   * Status line under the form: green by default, red when the record is missing, and written by
   * ctrl_flds and ins_data to report results.
   */
  JLabel poruka;
  
  /**
   * Owning window; its pomrefresh is called after each checked OK attempt and on closing.
   */
  Ft10p01 parent;
  /**
   * Alias of this for the anonymous listeners, where this would mean the listener itself.
   */
  Ft10p01_3 frame;

  /**
   * Carries ins_data's failure text back to the OK handler, which wraps it in an exception so the
   * rollback path can show it.
   */
  String    werrmsg = "";
  /**
   * All three are display only; w_sifnap's text is the key used by both the select and the delete.
   */
  JFormattedTextField  w_sifnap;
  JFormattedTextField  w_opis;
  JFormattedTextField  w_status;

  /**
   * args must hold at least seven entries, otherwise indexing throws before the window exists;
   * args[7] is optional because its parse is guarded.
   */
  public Ft10p01_3(String[] args, Ft10p01 prnt) {

    super.setTitle("Brisanje radnika");
    frame = this;
    parent = prnt;
    
    // postavi dohvacene parametre u lokalne
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    // A missing or non-numeric args[7] leaves p_sifsp at 0, which ctrl_flds rejects, so OK cannot
    // delete anything.
    try {p_sifsp   = Integer.parseInt(args[7].trim());} catch (Exception ee){}
    
    
	try {
	    IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}

    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");      
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    	    
    con = IniXml.getConnection();
          
    // Closing by any route, including Izlaz, asks the parent to refresh; any exception from that
    // call, including one from a null parent, is ignored.
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
        	try {parent.pomrefresh();}catch (Exception ee) {};
        }
    });
    
    setSize(550, 200);
    
    Fun.center(this);

    MaskFormatter f_opis   = null;
    
    // The pattern #####0 prints at least one digit and no grouping separators, so 42 shows as "42"
    // and the text can go straight into the query.
    DecimalFormat f_sifnap = new DecimalFormat("#####0");
    DecimalFormat f_status = new DecimalFormat("0");;
    
	try {
		// MaskFormatter reads '*' as any character, so the mask gives a fixed-width name field.
		f_opis   = new MaskFormatter("************************************************************");
	} catch (ParseException exc) { }
    
    w_sifnap = new JFormattedTextField(f_sifnap);
    w_opis   = new JFormattedTextField(f_opis);
    w_status = new JFormattedTextField(f_status);
    
    // The code is shown before the select runs because the select reads it back from this field's
    // text.
    w_sifnap.setValue(new Integer(p_sifsp));
    w_opis.setValue(new String());
    w_status.setValue(new Integer(0));
    
    w_sifnap.setHorizontalAlignment(SwingConstants.RIGHT);
    w_status.setHorizontalAlignment(SwingConstants.RIGHT);
        
    JLabel l_sifnap = new JLabel("Šifra");
    JLabel l_opis   = new JLabel("Naziv");
    JLabel l_status = new JLabel("Status");
    
    l_sifnap.setLabelFor(w_sifnap);
    l_opis.setLabelFor(w_opis);

    w_sifnap.setToolTipText("Šifra radnika");
    w_opis.setToolTipText("Naziv radnika");
    w_status.setToolTipText("Status  0-aktivan");
    
    w_sifnap.setColumns(6);
    w_opis.setColumns(30);
    w_status.setColumns(1);
    
    // disable unosa podataka
    w_sifnap.setEditable(false);
    w_opis.setEditable(false);
    w_status.setEditable(false);
    
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    
    // dohvati podatke
	try {
		String sql = "select "
		+ " poduzece   , "
		+ " sifra      , "
		+ " naziv      , "
		+ " status "
		+ " from  f_radnici "
		+ " where poduzece = ? "
		+ " and   sifra    = ? "
		;
		// The code is bound as the field's trimmed text rather than as an int.
		PreparedStatement  stmt_read  = con.prepareStatement(sql);
		stmt_read.setString(1, p_poduzece);
		stmt_read.setString(2, w_sifnap.getText().trim());
		ResultSet  rs  = stmt_read.executeQuery();
		
		// ima podataka
		if (rs.next()) {
	        w_opis.setValue(Fun.myGetString(rs,"naziv"));
	        w_status.setValue(new Integer(Fun.myGetInt(rs,"status")));
		}
		else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Podaci misteriozno nestali sprava= "+w_sifnap.getText().trim()+" ne postoji !"));
		}    		

		rs.close();
	  	stmt_read.close();
	}	catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		// On a database error the constructor returns before any button or layout is built, so
		// main then shows a window with no controls.
		return;
	}
        
    JPanel textControlsPane = new JPanel();

    JButton wok      = new JButton("OK");  
    JButton wcancel  = new JButton(Fun.Convert("Clear"));
    JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
    JButton whelp    = new JButton(Fun.Convert("Pomo}"));
    
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
    
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
    	  poruka.setText(" ");
    	  if (ctrl_flds()) { 
    	    try {
    	      // Auto-commit is turned off first so that the delete runs in a transaction, which
    	      // the commit below or the rollback in the catch then closes.
    	      con.setAutoCommit(false);
    	      // ins_data reports errors through its return value; turning false into an exception
    	      // that carries werrmsg sends that case through the same rollback path as a failed
    	      // commit.
    	      if (!ins_data()) throw new Exception(werrmsg);
    	      con.commit();
    	      wok.setEnabled(false);
    	    }
    	    
    	    catch (Exception sqle) {try {
    	      con.rollback();
    	      con.setAutoCommit(true);
    	      System.out.println("rollback");
    	      Fun.ErrDialog(null, sqle.getLocalizedMessage());
    	    } catch (Exception sqle1) {}
    	    
    	    }
    	    
    	    // Restored after both success and failure so that later statements on the shared
    	    // connection commit on their own again.
    	    try {con.setAutoCommit(true);} catch (Exception ee){}
    	    try {parent.pomrefresh();}catch (Exception ee) {};
    	    // OK is disabled after a completed or cancelled attempt, so the delete can't be sent
    	    // twice from this window; after an error it stays enabled so the user can retry.
    	    
    	  } // end if ctrl_flds()
    	  
      } // end actionPerformed()
    });
    
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });
    
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Hiding the window and then dispatching WINDOW_CLOSING runs the windowClosing listener,
        // so Izlaz also refreshes the parent; invokeLater defers this until the click handling
        // ends.
        Runnable doRun = new Runnable() {
          public void run() {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
        };
        
        SwingUtilities.invokeLater(doRun); 
      }
    });
    
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
    	  // With helpDirectory "/help" this gives "/help/Ft10p01_3.pdf"; a missing option gives
    	  // "N/A/Ft10p01_3.pdf".
    	  String[] ppp = new String[] {helpDirectory+"/"+w_prghelp+".pdf"};
    	  try {
    	   Fun.run(ppp);}
    	  catch (Exception e) {
    		  e.printStackTrace();
    	  }
	    	  
      }
    });

    JPanel por = new JPanel();
    // A fixed-height strip for the message, which the constraints centre just above the buttons.
    por.setLayout(new GridLayout());
    
    por.add(poruka);
    por.setPreferredSize(new Dimension (590,20));

    
    // Names here refer to the keys the components are added under below. Fields sit 30 px right of
    // their labels in rows 12 px apart, and Clear ends 2 px left of the form's centre, with OK to
    // its left and Izlaz and Help to its right.
    String constraints[] = {

    		  "l_sifnap.top=form.top+20", "l_sifnap.left=form.left+20",
    		  "w_sifnap.vcenter=l_sifnap.vcenter", "w_sifnap.left=l_sifnap.right+30", 

    		  "l_opis.top=l_sifnap.bottom+12", "l_opis.left=l_sifnap.left",
    		  "w_opis.vcenter=l_opis.vcenter", "w_opis.left=w_sifnap.left",
    		  
    		  "l_status.top=l_opis.bottom+12", "l_status.left=l_opis.left",
    		  "w_status.vcenter=l_status.vcenter", "w_status.left=w_opis.left",

    		  "por.bottom=wcancel.top-4","por.hcenter=form.hcenter", 

    		  "wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",
    		  "wcancel.bottom=wok.bottom","wcancel.top=wok.top", "wcancel.right=form.hcenter-2",
    		  "wizlaz.bottom=wok.bottom","wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",
    		  "whelp.bottom=wok.bottom","whelp.top=wok.top", "whelp.left=wizlaz.right+4" 

    		};
    
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);

    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension (300,300));

    textControlsPane.add("l_sifnap", l_sifnap);
    textControlsPane.add("w_sifnap", w_sifnap);
    
    textControlsPane.add("l_opis", l_opis);
    textControlsPane.add("w_opis", w_opis);
    
    textControlsPane.add("l_status", l_status);
    textControlsPane.add("w_status", w_status);
    
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    setContentPane(textControlsPane);
    
  }
  
  /**
   * On the first failed check this focuses the field, sets poruka and returns false; for example,
   * code 0 passes the empty and length checks but fails the zero check.
   */
  private boolean ctrl_flds() {

	  // kontrole unosa
	 
	  if (w_sifnap.getText().trim().length()==0) {
	    	w_sifnap.requestFocus();
	    	poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
	    	return false;
	   }


	   // Catches codes longer than six digits, such as 1234567, which the format would show in
	   // full.
	   if (w_sifnap.getText().trim().length()>6) {
	    	w_sifnap.requestFocus();
	    	poruka.setText(Fun.Convert("Šifra ne može biti duže od 6 mjesta ! "));
	    	return false;
	   }	  
	   
	   // The text always comes from an int formatted by #####0, so parseInt succeeds here, and a
	   // zero code counts as missing.
	   if (Integer.parseInt(w_sifnap.getText().trim()) == 0) {
	    	w_sifnap.requestFocus();
	    	poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
	    	return false;
	   }

	  
	   if (w_opis.getText().trim().length()==0) {
	    	w_opis.requestFocus();
	    	poruka.setText("Unos naziva naziva je obavezan ! ");
	    	return false;
	   }

    return true;
    
  } // end ctrl_flds()
  

  /**
   * Returns true also when the user declines, so commit still runs on an empty transaction. Errors
   * return false instead of throwing, with the message left in werrmsg for the caller.
   */
  private boolean ins_data() {

	    try {

	      if (!Fun.DaNeDialog(frame,"Želite li stvarno brisati podatke ??")) {
	    	  return true;
	      }
	    	
	      // Uses the same company and code key as the constructor's select, so it removes the
	      // displayed row inside the transaction the OK handler opened.
	      PreparedStatement  stmt = con.prepareStatement("delete from f_radnici "
	      + "  where poduzece = ? "
	      + " and   sifra    = ? "
	       );
	      stmt.setString(1, p_poduzece);
	      stmt.setString(2, w_sifnap.getText().trim());
	      stmt.executeUpdate();
	      stmt.close();
	      // This is set whenever executeUpdate returns, even when no row matched.
	      poruka.setText("Podaci brisani");
	    }
	    catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      werrmsg = sqle.getMessage();
	      return false;
	    } 
	   
	    return true;
	    
	  } // end ins_data()
  
  /**
   * Takes the parent as a second parameter, so this is not a JVM entry point; it builds the window
   * and shows it.
   */
  public static void main(String[] args, Ft10p01 prnt) {
	  Ft10p01_3 frm = new Ft10p01_3(args,prnt);
	  frm.setVisible(true);
  }

} // end Ft10p01_3

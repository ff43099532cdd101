/*
 * Shows a small Swing window that asks for a listing date and, when Štampa is pressed, passes the
 * startup arguments, that date and a partner name to Ok26p01_5p.main. The constructor reads its
 * settings from IniXml.opcije, opens one JDBC connection kept in con, lays out the form with named
 * XmFormLayout constraints and wires the buttons. The print handler queries through con, so it
 * depends on the connection opened here; if that failed, con stays null and the handler's
 * exception is only printed. Closing the window or pressing Izlaz disposes the frame.
 */
package hr.obradex.ok.ok26p01;

import hr.obradex.util.BMException;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ok26p01_5 extends MyJFrame implements java.awt.event.ActionListener {

  String w_prghelp = "Ok26p01_5";
  String helpDirectory = "";
  String  databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  
  String dateFormat = "";
  java.sql.Connection con;

  JFrame frame;
  
  String p_poduzece = "0"; 
  String p_nivo = "0";    
  String p_skladiste = "0"; 
  String p_trgovina = "0";
  String p_godina = "0";  
  String p_status = "0";  
  String p_operater = "";
  String w_filter = ""; 
  
  WindowEvent windowClosingEvent;
  protected JLabel poruka;
  
  javax.swing.JFormattedTextField w_datum;

  public Ok26p01_5(String args[]) {
    super.setTitle("Listanje opreme");

    frame = this;

    // args must hold at least eight entries; fewer makes this throw
    // ArrayIndexOutOfBoundsException, which main catches and prints.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2]; 
    p_trgovina = args[3];
    p_godina = args[4];  
    p_status = args[5];  
    p_operater = args[6]; 
    w_filter = args[7]; 

	// A failed settings load is only printed, and construction carries on with the lookups below.
	try {
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();

	}

	helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    // The same pattern formats w_datum, so the date later passed in par[8] is text in this
    // pattern.
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    
addWindowListener(new WindowAdapter () {
	  public void windowClosing (WindowEvent e) {
        frame.dispose();
      }
});    
    //  SPAJANJE NA BAZU PODATAKA
    try {
      String databaseDriverName = dbDriver;
      // Loading the driver class named in the settings registers it before DriverManager looks for
      // a driver for dbUrl.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // preuzimanje setup parametara i upis default podataka za listanje

      w_datum         = new javax.swing.JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
      // Preset to the current date so a listing can be printed without typing one.
      w_datum.setValue(new java.util.Date());
      

///// DATUM
    JLabel l_datum = new JLabel(Fun.Convert("Datum listanja"));
    l_datum.setLabelFor(w_datum);
    w_datum.setToolTipText(Fun.Convert("Datum listanja"));
    w_datum.setColumns(6);

// poruka
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
    JPanel por = new JPanel();
    por.setLayout(new java.awt.GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(360,20));

// buttons
    JButton wstampa   = new JButton(Fun.Convert("Štampa"));
    JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
    JButton whelp     = new JButton(Fun.Convert("Pomoć"));

    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

// ugrađivanje komponenti
    JPanel textControlsPane = new JPanel();
    // Each rule ties an edge or centre of a named component to another component or the form, with
    // a pixel offset; the names must match the keys used in add below. Izlaz sits centred 8 px
    // above the bottom, Štampa 4 px to its left, Pomoć 4 px to its right, and the message panel 4
    // px above Izlaz.
    String  constraints[] = {"l_datum.top=form.top+40",
        "l_datum.left=form.left+40",
        "w_datum.vcenter=l_datum.vcenter",
        "w_datum.left=l_datum.right+8",
         "por.bottom=wizlaz.top-4",
		 "por.hcenter=form.hcenter",
        "wizlaz.bottom=form.bottom-8",
        "wizlaz.hcenter=form.hcenter",
        "wstampa.bottom=wizlaz.bottom",
        "wstampa.top=wizlaz.top",
        "wstampa.right=wizlaz.left-4",
        "whelp.bottom=wizlaz.bottom",
        "whelp.top=wizlaz.top",
        "whelp.left=wizlaz.right+4",
   };

XmFormLayout mfm = new XmFormLayout(constraints);
textControlsPane.setLayout(mfm);

  textControlsPane.add("l_datum",l_datum);
  textControlsPane.add("w_datum",w_datum);
  textControlsPane.add("por",por);
  textControlsPane.add("wstampa",wstampa);
  textControlsPane.add("wizlaz",wizlaz);
  textControlsPane.add("whelp",whelp);


// listener za pomoć
whelp.addActionListener(
   new ActionListener() {
     public void actionPerformed(ActionEvent event) {
		// The help PDF is helpDirectory plus w_prghelp plus .pdf, opened through Fun.run; failures
		// are only printed.
		String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf"};
		try {
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
      }
   });

  // listener za gumb Štampa
  wstampa.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	      // Thirteen slots are passed on; indices 0 to 9 are filled below and 10 to 12 stay empty
	      // strings.
	      String[] par = {"","","","","","","","","","","","",""};
	      par[0]=p_poduzece;
	      par[1]=p_nivo;
	      par[2]=p_skladiste;
	      par[3]=p_trgovina;
	      par[4]=p_godina;
	      par[5]=p_status;
	      
		try {
	      par[6]=p_operater;	    	  
	      par[7]=w_filter;
          // getText returns the displayed text, which need not be a value the formatter has
          // committed.
          par[8]= w_datum.getText();
          
          // Joins partners with TRADNJA rows of the same company; only the first row returned is
          // used.
          String sql = "SELECT NAZPART1     "+
          "FROM TPARTNER T1, TRADNJA T2 "+
          "WHERE T2.PODUZECE = ? "+
          "   AND T1.PODUZECE = T2.PODUZECE "+
          "   AND T1.SIFPART  = T2.SIFPART";
          PreparedStatement stmt = con.prepareStatement(sql);
          stmt.setString(1, p_poduzece);
          ResultSet rs = stmt.executeQuery();
          // Preset so the report still gets a name when the query finds no row.
          par[9]="Nema naziva partnera";
          if (rs.next()) {
              par[9]    =Fun.myGetString(rs, "NAZPART1");
          }
          rs.close();
          stmt.close();
		
          Ok26p01_5p myprg = new Ok26p01_5p();
          // main is static, so this call does not depend on the instance created above.
          myprg.main(par);

          // Clears the message line after a run; its colour is set to red for later messages.
          poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("          "));
		} catch (BMException ep) {
			Fun.ErrDialog(frame,ep.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
		} 
      
	    }
	  }
  );
  
  // listener za gumb Izlaz
  wizlaz.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	      setVisible(false);
	      dispose();
	    }
	  }
	  );

      setContentPane(textControlsPane);
      setSize(450,180);
      Fun.center(this);

      setVisible(true);
    }

    /**
     * Left empty because each button has its own listener.
     */
    public void actionPerformed(ActionEvent e) {

    }

    public static void main(String[] args) {
      try {
        Ok26p01_5 tf = new Ok26p01_5(args);
        tf.windowClosingEvent = new WindowEvent(tf,WindowEvent.WINDOW_CLOSING);
        tf.setVisible(true);

      } catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
      }
    }
  }

/*
 * Shows a small search dialog for the Od02p12 window: the user types a code or part of a name, and
 * the dialog writes a matching SQL WHERE clause into the parent's sql_where field. It then calls
 * the parent's pomrefresh and closes itself. The constructor reads the calling context from args
 * and reads directory and database settings through IniXml. It opens its own JDBC connection, and
 * both exit paths close that connection. The help button passes a PDF path built from
 * helpDirectory and w_prghelp to Fun.run.
 */
package hr.obradex.od.od02p12;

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
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Od02p12_4 extends MyJFrame {
  public  String w_prghelp = "Od02p12_4" ;  //  @jve:decl-index=0:
  
  public String helpDirectory = "";  //  @jve:decl-index=0:
  public String databaseDirectory = "";  //  @jve:decl-index=0:
  public String sNameOfPdf = "";  //  @jve:decl-index=0:
  public String acrobatpath = "";  //  @jve:decl-index=0:
  public String pdfDirectory = "";  //  @jve:decl-index=0:
  public String dbDriver = "";  //  @jve:decl-index=0:
  public String dbUrl = "";  //  @jve:decl-index=0:
  public String dbUser = "";  //  @jve:decl-index=0:
  public String dbPassword = "";  //  @jve:decl-index=0:
   
  public Connection con ; 
  public String p_poduzece  = "0";  //  @jve:decl-index=0:
  public String p_nivo        = "0";  //  @jve:decl-index=0:
  public String p_skladiste  = "0";  //  @jve:decl-index=0:
  public String p_trgovina   = "0";  //  @jve:decl-index=0:
  public String p_godina   = "0";  //  @jve:decl-index=0:
  public String p_status   = "0";  //  @jve:decl-index=0:
  public String p_operater     = ""; //  @jve:decl-index=0:
  JLabel poruka ;
  public String werrmsg = "";  //  @jve:decl-index=0:
  public JFormattedTextField w_nazpri;
  
  Od02p12_4 frame ; //  @jve:decl-index=0:
  Od02p12   parent ; //  @jve:decl-index=0:
  /**
   * args must hold at least seven entries in this order: company, level, warehouse, shop, year,
   * status, operator. A shorter array throws ArrayIndexOutOfBoundsException before the window is
   * built.
   */
  public Od02p12_4(String[]args, Od02p12 prnt)  throws ParseException {
	    super.setTitle(Fun.Convert("Traženje po nazivu"));
	    setSize(450,150);
	    frame  = this ;  
	    parent = prnt ;  //  @jve:decl-index=0:
	    Fun.center(this);
	    // napuni polja formata za unos parametara
	    // entry-screen
	    p_poduzece  =  args[0]; 
	    p_nivo      =  args[1]; 
	    p_skladiste =  args[2]; 
	    p_trgovina  =  args[3]; 
	    p_godina    =  args[4]; 
	    p_status    =  args[5]; 
	    p_operater  =  args[6]; 
	    // dohvati aktivni direktoriji
	    try {
	        // If IniXml fails, the stack trace is printed and the constructor goes on, so every
	        // opcije.get below falls back to "N/A".
	        IniXml.IniXml();
	      } catch (Exception ep) {
	        ep.printStackTrace();
	      }
	    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");  
	    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
	    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A"); 
	    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A"); 
	    dbDriver   = IniXml.opcije.get("dbDriver","N/A"); 
	    dbUrl      = IniXml.opcije.get("dbUrl","N/A"); 
	    dbUser     = IniXml.opcije.get("dbUser","N/A"); 
	    dbPassword = IniXml.opcije.get("dbPassword","N/A"); 
	    // connect to database
	    try {
	      String databaseDriverName = dbDriver;
	      // The driver class named in the configuration is loaded by reflection before
	      // DriverManager is asked for a connection. If either step fails, con stays null and the
	      // later con.close() calls throw exceptions that are caught and printed.
	      Class.forName(databaseDriverName).newInstance();
	      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	      } catch (Exception sqle) {   sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      };
	    // Only WINDOW_CLOSING triggers this close, and the Izlaz button sends that event on
	    // purpose; the OK path disposes the frame without it and closes con itself.
	    this. addWindowListener(new java.awt.event.WindowAdapter() { 
		    public void windowClosing(java.awt.event.WindowEvent e) { 
			   try { con.close(); 
		    } catch (Exception sqle) {   sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    };
		  }}) ;
		
	    // mask za naziv 
	    MaskFormatter f_naziv = new MaskFormatter("**************************************************");
	    w_nazpri     = new JFormattedTextField(f_naziv);
	    w_nazpri.setValue(new String ("")) ;
	    JLabel l_nazpri  = new JLabel(Fun.Convert("Opis"));
	    l_nazpri.setLabelFor(w_nazpri);
	    w_nazpri    .setToolTipText(Fun.Convert("Opis"));
	    w_nazpri    .setColumns(20);
	    w_nazpri    .requestFocus();
		 poruka = new JLabel(" ") ;
	     poruka.setHorizontalAlignment(JLabel.CENTER);
	     poruka.setForeground(Color.green.darker());
	   // define the button objects 
	     //  establish panes 
		 final JPanel textControlsPane = new JPanel();
		 
		 final JButton wok = new JButton("OK");
		 final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		 final JButton whelp = new JButton(Fun.Convert("Pomo}"));
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_I);
	    whelp.setMnemonic(KeyEvent.VK_H);
	
	             // Listeners 
	   wok.addActionListener(new ActionListener(){    public void actionPerformed(ActionEvent e) {
	     poruka.setText(" ");  // ocisti poruke
	     // Worked cases: "0" clears the filter to a blank so all rows match; "15" parses to 15 and
	     // matches on sifvrpri = 15; "abc" fails to parse, sifv stays 0, and the name is searched.
	     // "00" is not equal to "0", parses to 0, and so becomes a name search for '%00%'.
	     if (w_nazpri.getText().trim().compareTo("0") == 0) {
	            	     parent. sql_where = " ";
	    		     } else { // pretraga po djelu naziva ili šifri
	                     int sifv = 0 ;
	                       try { sifv =  Integer.parseInt(w_nazpri.getText().trim());}
	                       catch  (Exception ep) { }
	                     if (sifv != 0) {
		             	     parent. sql_where =  " where sifvrpri = " + sifv ;
	                     } else {
	                     // Upper-casing both sides makes the match ignore case. Doubling each
	                     // single quote keeps an apostrophe in the typed text inside the SQL
	                     // string literal.
	                     parent. sql_where =  " where  UPPER(nazpri) like '%" + 
	                                              w_nazpri.getText().toUpperCase().trim().replace("'", "''") + 
	                                              "%'";
	                     } 
    		         } 
	              					   
		   	// sql_where has to be assigned before pomrefresh runs, so the parent refreshes with
		   	// the new filter.
		   	parent.pomrefresh();  
			frame.setVisible(false);	
			// dispose does not send WINDOW_CLOSING, so the listener above never runs on this path
			// and the connection is closed here instead.
			try { con.close(); 
			} catch (Exception sqle) {   sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			};
			frame.dispose();
	
	}});
	
	    wcancel.addActionListener(new ActionListener(){    public void actionPerformed(ActionEvent e) {
			// Cancel leaves the parent's filter unchanged. It sends a closing event through the
			// window listener, so the connection is closed in one place.
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
	
	}});
	    whelp.addActionListener(new ActionListener(){  public void actionPerformed(ActionEvent event) {
	    	
	      // With helpDirectory "help", the path passed to Fun.run is "help/Od02p12_4.pdf".
	      String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf" };;
	    	   try {
	             Fun.run(ppp);
	          } catch (Exception e) {
	            e.printStackTrace();
	          }
	    	   }
	    });
	
	     
	 JPanel por = new JPanel();
	 por.setLayout(new GridLayout());
	 por .add(poruka);
		  por.setPreferredSize(new Dimension(590, 20));
	     // set tekst pane O panele-tab  
		    String[] constraints = {   "l_nazpri.top=form.top+20",
			    		               "l_nazpri.left=form.left+60",
					                   "w_nazpri.top=l_nazpri.top",
					                   "w_nazpri.left=l_nazpri.right+20",
					                   "w_nazpri.right=form.right-20",
					                   "por.bottom=wcancel.top-4",   
					                   "por.hcenter=form.hcenter",    
		                               "wok.bottom=form.bottom-8",   
					                   "wok.right=form.hcenter-20",         
					                   "wcancel.bottom=wok.bottom",  
					                   "wcancel.top=wok.top",  
					                   "wcancel.left=wok.right+4",
		                               "whelp.bottom=wcancel.bottom",  
					                   "whelp.top=wcancel.top",  
					                   "whelp.left=wcancel.right+4",
		                              }; 
		     
		 XmFormLayout mfm = new XmFormLayout(constraints);
		 mfm.setDebug(false);
		 textControlsPane.setLayout(mfm);
		 textControlsPane.setPreferredSize(new Dimension(300, 300));
		 textControlsPane.add("l_nazpri", l_nazpri) ;
		 textControlsPane.add("w_nazpri", w_nazpri) ;
		 textControlsPane.add("por"     ,     por) ;
		 textControlsPane.add("wcancel" , wcancel) ;
		 textControlsPane.add("whelp" , whelp) ;
		 textControlsPane.add("wok"     ,     wok) ;
		  setContentPane(textControlsPane);
   } // constructor
    
 	/**
 	 * This is not a JVM entry point, because it takes a parent window as well as args. It builds
 	 * the dialog and makes it visible.
 	 */
 	public  static void main (String[]args,Od02p12 prnt)   throws ParseException {

 		Od02p12_4 fr = new Od02p12_4(args,prnt) ; 
        fr.setVisible(true);


	
	}
		

}

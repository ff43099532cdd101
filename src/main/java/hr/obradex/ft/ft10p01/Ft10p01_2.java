/*
 * Opens a Swing form for editing the name and status of one existing row of f_radnici. The
 * constructor reads seven positional arguments plus the row's code as the eighth, loads
 * configuration and a JDBC connection through IniXml, and queries that row by company and code to
 * fill the fields. The code field is read-only, so the key cannot change. OK runs ctrl_flds and
 * then ins_data, which issues an update inside a manual transaction and reports failure through
 * werrmsg. Closing the window, directly or through the exit button, calls the parent's pomrefresh.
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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

//Promjena radnika  Ft10p01_2 iz Ft10p01  f_radnici
public class Ft10p01_2 extends MyJFrame {
  private static final long serialVersionUID = 1L;
  public  String     w_prghelp     = "Ft10p01_2";
  public  String     helpDirectory = "";
  public  String     databaseDirectory = "";
  public  String     sNameOfPdf    = "";
  public  String     acrobatpath   = "";
  public  String     pdfDirectory  = "";
  public  String     dbDriver      = "";
  public  String     dbUrl         = "";
  public  String     dbUser        = "";
  public  String     dbPassword    = "";
  public  Connection con           ;
  public  String     p_poduzece    = "0";
  public  String     p_nivo        = "0";
  public  String     p_skladiste   = "0";
  public  String     p_trgovina    = "0";
  public  String     p_godina      = "0";
  public  String     p_status      = "0";
  public  String     p_operater    = "";
  /**
   * Holds the code of the row being edited, taken from args[7]; it stays 0 when that argument is
   * missing or not a number.
   */
  public  int        p_sifsp       = 0;
  JLabel             poruka        ;
  Ft10p01           parent        ;
  Ft10p01_2         frame         ;
  String             werrmsg = "";
  JFormattedTextField  	w_sifnap      ;
  JFormattedTextField  	w_opis        ;
  JFormattedTextField  	w_status      ;
  public Ft10p01_2( String[] args, Ft10p01 prnt) {
    super.setTitle("Mijenjanje radnika");
    frame = this;
    parent      = prnt       ;
    p_poduzece  = args[0]    ;
    p_nivo      = args[1]    ;
    p_skladiste = args[2]    ;
    p_trgovina  = args[3]    ;
    p_godina    = args[4]    ;
    p_status    = args[5]    ;
    p_operater  = args[6]    ;
    // šifra radnika koji se mijenja je osmi argument
    try {
	    p_sifsp =Integer.parseInt(args[7].trim());
    }catch(Exception ee) {} 
    // A failure to load the configuration is only printed; the lookups below fall back to "N/A",
    // and getConnection is still called.
    try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace(); }
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");                               
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");                               
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");                               
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    con = IniXml.getConnection();
    // Runs for both a manual close and the exit button's WINDOW_CLOSING event, so the parent is
    // refreshed either way; its exceptions are swallowed.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e    ) {
        try {parent.pomrefresh();}catch (Exception e_sql ) {} ;
      }});  
    setSize(550, 200);
    Fun.center(this);
    MaskFormatter f_opis = null;
    DecimalFormat f_sifnap = new DecimalFormat("#####0"       );
    DecimalFormat f_status = new DecimalFormat("#####0"       );
      try {
        f_opis = new MaskFormatter("************************************************************");
      } catch (ParseException e) {}
    w_sifnap		    = new JFormattedTextField( f_sifnap );
    w_opis		    	= new JFormattedTextField( f_opis );
    w_status		    = new JFormattedTextField( f_status );
    w_sifnap.setValue(  new Integer( p_sifsp   ));
    w_opis.setValue(new String( ));
    // Status starts at 0 and is replaced by the stored value when the row is found.
    w_status.setValue(new Integer( 0 ));
    w_sifnap.setHorizontalAlignment(JFormattedTextField.RIGHT);  
    w_status.setHorizontalAlignment(JFormattedTextField.RIGHT);  
    JLabel l_sifnap = new JLabel("Šifra");					
    JLabel l_opis   = new JLabel("Naziv");				
    JLabel l_status = new JLabel("Komada");				
    l_sifnap.setLabelFor( w_sifnap );					
    l_opis.setLabelFor( w_opis );						
    w_sifnap.setToolTipText("Šifra radnika");
    w_opis.setToolTipText("Naziv radnika");
    w_status.setToolTipText("Status 0-aktivan");
    w_sifnap.setColumns( 6 ); 							
    w_opis.setColumns( 30 );							
    w_status.setColumns( 6 ); 							
    // The code is shown but cannot be edited, because it is the key used by both the read and the
    // update's where clause.
    w_sifnap.setEditable(false) ;
    w_opis.requestFocusInWindow();		
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker()) ;
    // citanje i punjenje forme
    String sql ;
    // Reads the row keyed by company and the displayed code. When found, it fills name and status;
    // otherwise poruka turns red with a not-found message and the fields keep their defaults. If
    // the query throws, the constructor returns here, before the buttons, layout and content pane
    // are set up.
    try {						                    				
    sql = "select "
     +" poduzece   "
     +" ,  sifra      "
     +" ,  naziv      "
     +" ,  status        "
     +" from  f_radnici  "
  	 +" where poduzece = ?"
  	 +" and   sifra    = ?"; 						
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt( 1, Integer.parseInt(p_poduzece.trim()) );
    stmt_read.setInt( 2, Integer.parseInt(w_sifnap.getText().trim()) );
    ResultSet rs = stmt_read.executeQuery();  			
    if (rs.next()  ) {
        w_opis.setValue( Fun.myGetString( rs, "naziv"    ));
        w_status.setValue(  new Integer( Fun.myGetInt( rs, "status"  ))); 
    }else{poruka.setForeground(Color.red);
  	      poruka.setText(Fun.Convert
  	      ("Podaci misteriozno nestali ŠIFRA= "+ w_sifnap.getText().trim()+" ne postoji !"));	
    }					
    rs.close();
    stmt_read.close();
    }catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());return ;}					
    // create the panel that contains the "text fields"
    JPanel textControlsPane = new JPanel();
    JButton wok     = new JButton("OK"      );
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
    // listener za unos stavke
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        if (ctrl_flds()) {
	        try {
	        	con.setAutoCommit(false);
	        	if (!ins_data()) throw new Exception(werrmsg);
	        	con.commit();
	        }
	        catch (Exception sqle) {try {con.rollback();con.setAutoCommit(true);
	        	System.out.println("rollback");Fun.ErrDialog(null, sqle.getLocalizedMessage());
	        } catch (Exception sqle1){}}
	        try {con.setAutoCommit(true);}catch (Exception sqle2){}
	        try {parent.pomrefresh();}catch (Exception sqle) {} ;
        }        
      }});
    // listener za clear
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {   
      }});
	//listener za izlaz
    wizlaz.addActionListener(new ActionListener() {						
      public void actionPerformed(ActionEvent e) {
	      // Hiding the frame and then queueing WINDOW_CLOSING routes the exit button through the
	      // same windowClosing listener, so the parent is refreshed.
	      SwingUtilities.invokeLater(new Runnable() {
        	public void run() {
	      	    frame.setVisible(false);
		          frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
  	    	  } });
	      }});
    // listener za pomo}
    whelp.addActionListener(new ActionListener() {						
      public void actionPerformed(ActionEvent event) {	
 		 // With no helpDirectory option the path becomes "N/A/Ft10p01_2.pdf".
 		 String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};    		 
 		 try {Fun.run(ppp);}catch(Exception ee) { ee.printStackTrace();} 
      }});
      		  JPanel por = new JPanel();
      		  por.setLayout(new GridLayout( ));
      		  por.add(poruka);    
      		  por.setPreferredSize(new Dimension(590, 20));
    // The same constraint scheme as the insert form: every name here must match a key passed to
    // add below. The rows are 12 pixels apart and the buttons sit 8 pixels above the bottom, with
    // Clear ending 2 pixels left of the horizontal centre.
    String[] constraints = {

     "l_sifnap.top=form.top+20"								
    ,"l_sifnap.left=form.left+20"							
    ,"w_sifnap.vcenter=l_sifnap.vcenter"						
    ,"w_sifnap.left=l_sifnap.right+30"						

    ,"l_opis.top=l_sifnap.bottom+12"							
    ,"l_opis.left=l_sifnap.left"								
    ,"w_opis.vcenter=l_opis.vcenter"							
    ,"w_opis.left=w_sifnap.left"								

    ,"l_status.top=l_opis.bottom+12"							
    ,"l_status.left=l_opis.left"								
    ,"w_status.vcenter=l_status.vcenter"						
    ,"w_status.left=w_opis.left"								
	,"por.bottom=wcancel.top-4"								
    ,"por.hcenter=form.hcenter"								
	,"wok.bottom=form.bottom-8"								
	,"wok.right=wcancel.left-4"								
	,"wcancel.bottom=wok.bottom"								
	,"wcancel.top=wok.top"									
	,"wcancel.right=form.hcenter-2"							
	,"wizlaz.bottom=wok.bottom"								
	,"wizlaz.top=wok.top"									
	,"wizlaz.left=wcancel.right+4"							
	,"whelp.bottom=wok.bottom"								
	,"whelp.top=wok.top"									
	,"whelp.left=wizlaz.right+4"};
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    // add text fields and buttons
    textControlsPane.add("l_sifnap"   ,l_sifnap );					
    textControlsPane.add("w_sifnap"   ,w_sifnap );						
    textControlsPane.add("l_opis"     ,l_opis );						
    textControlsPane.add("w_opis"     ,w_opis );							
    textControlsPane.add("l_status"   ,l_status );						
    textControlsPane.add("w_status"   ,w_status );
    textControlsPane.add("por"   ,por );												
    textControlsPane.add("wcancel" , wcancel );
    textControlsPane.add("wizlaz" , wizlaz );
    textControlsPane.add("whelp" , whelp );
    textControlsPane.add("wok" , wok );
    setContentPane(textControlsPane);
  }
	
  /**
   * Checks run in order: code present, at most four characters, not zero, name present. The first
   * failure focuses that field, writes poruka and returns false. Because w_sifnap holds p_sifsp
   * and cannot be edited, the code checks depend on args[7]; for example a missing eighth argument
   * leaves 0 and fails the zero check.
   */
  private boolean ctrl_flds(   ) { //kontrola polja
    if (w_sifnap.getText().trim().length() == 0 ) {		
       w_sifnap.requestFocus();					
       poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
       return false ;
    }							
    if (w_sifnap.getText().trim().length() > 4 ) {			
       w_sifnap.requestFocus();					
       poruka.setText(Fun.Convert("Šifra ne može biti duža od 3 mjesta ! "));		
       return false ;
    }							
    if (Integer.parseInt(w_sifnap.getText().trim() )==0 ) {	
       w_sifnap.requestFocus();					
       poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
       return false ;
    }			
    if (w_opis.getText().trim().length() == 0 ) {			
       w_opis.requestFocus();					
       poruka.setText("Unos naziva naziva je obavezan ! ");					
       return false ;
    }							
    return true;
  }	//private boolean ctrl_flds(   )
	
  /**
   * Updates name and status of the row matching company and code, then sets the success message.
   * On any exception it prints the stack trace, stores the message in werrmsg for the OK handler's
   * rollback dialog and returns false.
   */
  private boolean ins_data() {     
	try {
	 java.sql.PreparedStatement stmt = con.prepareStatement ( 
	     "update f_radnici set "			            
  	   + "  naziv  = ?  "
     + " ,  status = ?   "
     + "    where poduzece = ?"
  	 + "    and   sifra    = ?"); 								
      Fun.safeSetString( stmt, 1 , w_opis.getText().trim() ,300);
            			           					            		
      stmt.setInt   ( 2, Integer.parseInt(w_status.getText().trim()) );	
      stmt.setInt   ( 3, Integer.parseInt(p_poduzece.trim()) );
      stmt.setInt   ( 4, Integer.parseInt(w_sifnap.getText().trim()) );
      stmt.executeUpdate();							
      stmt.close();
      poruka.setText("Podaci promjenjeni");					
      return true ;
    }catch(Exception sqle){sqle.printStackTrace();werrmsg = sqle.getMessage();System.out.println(werrmsg);return false;}
  } 	//private boolean ins_data()
  
  /**
   * It takes the parent alongside args, so it is not a JVM entry point; the array should carry the
   * row's code as its eighth element.
   */
  public static void main(String[] args, Ft10p01 parent) {
    Ft10p01_2 frm = new Ft10p01_2 (args, parent);
    frm.setVisible(true);
  }
}

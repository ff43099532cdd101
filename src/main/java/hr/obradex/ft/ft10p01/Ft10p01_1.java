/*
 * Opens a small Swing form for adding rows to the f_radnici table: a numeric code, a name and a
 * numeric status, each typed into a formatted field. The constructor reads seven positional
 * arguments and the configuration, takes a JDBC connection from IniXml, and builds the fields,
 * four buttons and a constraint-based layout. Pressing OK runs ctrl_flds, then ins_data inside a
 * manual transaction. ins_data refuses a code that already exists, and on success it calls
 * clear_data, which raises the code by one for the next entry. Closing the window, directly or
 * through the exit button, calls the parent's pomrefresh.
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

//Unos novog radnika
//Ft10p01_1  iz Ft10p01  radnici
public class Ft10p01_1 extends MyJFrame {
  private static final long serialVersionUID = 1L;
  public  String     w_prghelp     = "Ft10p01_1";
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
  JLabel             poruka        ;
  Ft10p01           parent        ;
  Ft10p01_1         frame         ;
  String             werrmsg = "";
  JFormattedTextField  	w_sifnap      ;
  JFormattedTextField  	w_opis        ;
  JFormattedTextField  	w_status      ;
  /**
   * args must hold at least seven entries, which are read by position into p_poduzece through
   * p_operater; a shorter array throws ArrayIndexOutOfBoundsException before the frame is built.
   * p_poduzece must parse as an integer, because ins_data binds it as the company key.
   */
  public Ft10p01_1(String[] args, Ft10p01 prnt) {
    super.setTitle("Unos radnika");
    frame = this;
    parent      = prnt       ;
    p_poduzece  = args[0]    ;
    p_nivo      = args[1]    ;
    p_skladiste = args[2]    ;
    p_trgovina  = args[3]    ;
    p_godina    = args[4]    ;
    p_status    = args[5]    ;
    p_operater  = args[6]    ;
    // A failure to load the configuration is only printed; the lookups below then fall back to
    // "N/A", and getConnection is still called.
    try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace(); }
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");                               
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");                               
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");                               
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    con = IniXml.getConnection();
    // windowClosing fires both when the user closes the frame and when the exit button dispatches
    // WINDOW_CLOSING, so the parent's pomrefresh runs on either path; its exceptions are
    // swallowed.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e    ) {
        try {parent.pomrefresh();}catch (Exception e_sql ) {} ;
      }});  
    setSize(550, 200);
    Fun.center(this);
    MaskFormatter f_opis = null;
    // The pattern has no grouping separator, so a code such as 1234 shows as "1234". That keeps
    // Integer.parseInt on the field text working in clear_data, ctrl_flds and ins_data.
    DecimalFormat f_sifnap = new DecimalFormat("#####0"       );
      try {
        // Sixty asterisks let the name field take up to 60 characters of any kind; if the mask
        // failed to parse, f_opis would stay null.
        f_opis = new MaskFormatter("************************************************************");
      } catch (ParseException e) {}
    w_sifnap		    = new JFormattedTextField( f_sifnap );
    w_opis		    = new JFormattedTextField( f_opis );
    w_sifnap.setValue(new Integer( 0 ));
    w_opis.setValue(new String( ));
    w_sifnap.setHorizontalAlignment(JFormattedTextField.RIGHT);  
    JLabel l_sifnap = new JLabel("Šifra ");					
    JLabel l_opis   = new JLabel("Naziv");				
    		    
    l_sifnap.setLabelFor( w_sifnap );					
    l_opis.setLabelFor( w_opis );						
    w_sifnap.setToolTipText("Šifra radnika");
    w_opis.setToolTipText("Naziv radnika");
    w_sifnap.setColumns( 6 ); 							
    w_opis.setColumns( 30 );							

    DecimalFormat f_status = new DecimalFormat("#####0"       );
    w_status		    = new JFormattedTextField( f_status );
    // Status starts at 1 and clear_data does not reset it, so consecutive inserts reuse the last
    // value entered.
    w_status.setValue(new Integer( 1 ));
	w_status.setHorizontalAlignment(JFormattedTextField.RIGHT);  
    JLabel l_status = new JLabel("Komada");				
    l_status.setLabelFor( w_status );					
    w_status.setToolTipText("Broj istih rekvizita");
    w_status.setColumns( 6 ); 							
    w_sifnap.requestFocusInWindow();					
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker()) ;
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
	        	// Auto-commit is switched off so that the existence check and the insert in
	        	// ins_data run in one transaction, which commit then closes.
	        	con.setAutoCommit(false);
	        	ins_data();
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
		clear_data();    
      }});
	//listener za izlaz
    wizlaz.addActionListener(new ActionListener() {						
      public void actionPerformed(ActionEvent e) {
	      // The frame is hidden first and then sent a WINDOW_CLOSING event from the event queue,
	      // so the listener above refreshes the parent just as a manual close would.
	      SwingUtilities.invokeLater(new Runnable() {
        	public void run() {
	      	    frame.setVisible(false);
		        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
  	    	  } });
	      }});
    // listener za pomo}
    whelp.addActionListener(new ActionListener() {						
      public void actionPerformed(ActionEvent event) {	
 		 // The path is built from the helpDirectory option and w_prghelp; when the option is
 		 // missing it becomes "N/A/Ft10p01_1.pdf".
 		 String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};    		 
 		 try {Fun.run(ppp);}catch(Exception ee) { ee.printStackTrace();} 
      }});
    JPanel por = new JPanel();
    por.setLayout(new GridLayout( ));
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));
    // Each constraint ties an edge or centre of a named component to another component or to the
    // form, and the names must match the keys passed to add below. The three rows stack 12 pixels
    // apart and the buttons sit 8 pixels above the bottom. wcancel's right edge is 2 pixels left
    // of the horizontal centre, so OK and Clear sit left of it and the other two right of it.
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
   * Reads the code currently in w_sifnap, adds one and empties the name, so after saving code 41
   * the form shows 42 with a blank name and focus on the name field. Text that is not an integer
   * makes parseInt throw NumberFormatException.
   */
  private  boolean clear_data(   ){ //Očisti podatke sa ekrana, šifra se povećava za 1
	  int pom = Integer.parseInt( w_sifnap.getText().trim() ) ;
	  pom++;
	  w_sifnap.setValue(new Integer( pom )) ;
	  w_opis.setValue(new String( )) ;
	  w_opis.requestFocusInWindow();
	  return true;
  }
  
  /**
   * Checks run in order: code present, at most four characters after trimming, not zero, name
   * present. The first failure puts focus on the field concerned, writes its message to poruka and
   * returns false. For example "12345" fails the length check, "0" fails the zero check, and
   * "1234" with a non-blank name passes.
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
  }
  
  /**
   * Looks up the (company, code) pair first. If a row exists it closes both statements, sounds an
   * error, shows a red message and returns false without inserting. Otherwise it binds company,
   * code, trimmed name and status into the insert, executes it and calls clear_data for the next
   * code. Any exception is printed and yields false, and the caller still commits.
   */
  private boolean ins_data() {//unos podataka
   try { 
    java.sql.PreparedStatement stmt = con.prepareStatement(
         "insert into f_radnici "
    	 +" ( poduzece   "
    	 +" ,  sifra      "
    	 +" ,  naziv      "
    	 +" ,  status        "
    	 +" ) "
    	 +" values "
    	 +" (?,?,?,?)"
    	 );								
    PreparedStatement stmt_read = con.prepareStatement("select * from  f_radnici "
    	 +" where poduzece = ?"
    	 +" and   sifra    = ?");
    stmt_read.setInt( 1, Integer.parseInt(p_poduzece.trim()) );
    stmt_read.setInt( 2, Integer.parseInt(w_sifnap.getText().trim()) );
    ResultSet rs = stmt_read.executeQuery();  			
    // The colour is reset to green on each call because the duplicate branch turns poruka red.
    poruka.setForeground(Color.green.darker());
    if (rs.next()  ){							
        stmt.close();
        stmt_read.close();
        Fun.ErrSound();
		poruka.setForeground(Color.red);					
        poruka.setText("Šifra već postoji!");	
        return false;
    }else{							
      stmt.setInt   ( 1, Integer.parseInt(p_poduzece.trim()) );	
      stmt.setInt   ( 2, Integer.parseInt(w_sifnap.getText().trim()) );	
      Fun.safeSetString( stmt, 3, w_opis.getText().trim() , 15);
      stmt.setInt   ( 4, Integer.parseInt(w_status.getText().trim()) );	
      stmt.executeUpdate();							
      stmt.close();
      stmt_read.close();
      clear_data()  ;
      poruka.setText("Podaci dodani");					
      return true ;
    }							
   }catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
  }	//private boolean ins_data()

  /**
   * It takes the parent alongside args, so it is not a JVM entry point; the caller must pass the
   * seven-element array the constructor reads.
   */
  public static void main(String[] args, Ft10p01 parent ) {
    Ft10p01_1 frm = new Ft10p01_1 (args, parent);
    frm.setVisible(true);
  }
}

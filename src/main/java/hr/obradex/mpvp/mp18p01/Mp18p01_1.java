/*
 * A Swing form that adds one product group row to the trobgrup table. main copies seven positional
 * arguments into static context fields, loads options through IniXml, opens the shared static JDBC
 * connection con and only then builds the frame, because the constructor already reads p_poduzece.
 * The OK button runs ctrl_sifrogr, ctrl_sifkalo and ctrl_zalihe in that order and stops at the
 * first one that returns false. Only when all three pass does ins_data check for a duplicate key
 * and insert the row, after which Mp18p01.pomrefresh is called. Messages from every step go to the
 * shared poruka label.
 */
package hr.obradex.mpvp.mp18p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkalo_Combo;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The frame is declared as its own ActionListener, but the button behaviour lives in anonymous
 * listeners created in the constructor.
 */
public class Mp18p01_1 extends MyJFrame implements ActionListener
{



/**
 * Integer format with grouping turned off, so 1234 would format as "1234" rather than with a
 * thousands separator.
 */
private NumberFormat cijeli_brojevi; 

/**
 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
 */
public static String w_prghelp="Mp18p01_1";
/**
 * These option strings are filled in main from IniXml.opcije, and each falls back to "N/A" when
 * its key is absent.
 */
public static String helpDirectory     = "";
public static String databaseDirectory = "";
public static String sNameOfPdf        = "";
public static String acrobatpath       = "";
public static String pdfDirectory	   = "";
public static String dbDriver		   = "";
public static String dbUrl   		   = "";
public static String dbUser		   	   = "";	
public static String dbPassword		   = "";	

/**
 * Shared connection opened in main and used by ctrl_sifkalo and ins_data. It is closed when the
 * window closes. If opening fails, the exception is only printed and the frame is still built.
 */
public static Connection con;

/**
 * Context values start as "0" and are overwritten from args[0] to args[6] in main. p_poduzece is
 * parsed with Integer.parseInt for the combo and for every query, so it must hold an integer.
 */
public static String p_poduzece  = "0";
public static String p_nivo      = "0";
public static String p_skladiste = "0";
public static String p_trgovina  = "0";      
public static String p_godina    = "0";
public static String p_status    = "0";
public static String p_operater  = "";

/**
 * Status line for validation and insert messages. ctrl_sifkalo and ins_data set its colour
 * explicitly, red for errors and dark green for success.
 */
protected JLabel poruka;
public String werrmsg = "";

	
	/**
	 * These fields are read through getText() by the validators and by ins_data, so each value is
	 * the formatted text shown on screen.
	 */
	public JFormattedTextField w_sifrogr;
	public JFormattedTextField w_nazrogr;
	public JFormattedTextField w_sifkalo;
	public JFormattedTextField w_zalihe;
	public JFormattedTextField w_rabat;
	public JFormattedTextField w_rabat1;  
	public JFormattedTextField w_rabat2; 
	public JFormattedTextField w_rabat3; 
	public JFormattedTextField w_rabat4; 
	public JFormattedTextField w_rabat5;  



 /**
  * Builds the fields, labels, grid layout and buttons. p_poduzece must already hold an integer
  * string because the Tkalo_Combo receives it parsed.
  */
 public Mp18p01_1() throws ParseException
  {
   super.setTitle("Dodavanje nove robne grupe");	


   cijeli_brojevi = NumberFormat.getIntegerInstance();
   cijeli_brojevi.setGroupingUsed(false);
   
   // Every '*' in a MaskFormatter mask accepts any character, so the mask fixes only the length of
   // the name. The text later inserted as nazrogr is the field text as displayed, including any
   // placeholder padding.
   MaskFormatter mf_naziv250;
   mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
      
      
	  // sifra shows whole numbers with no separators, status shows a single digit, and stopa
	  // always shows two decimals, so 5 is displayed as 5.00.
	  DecimalFormat sifra     = new DecimalFormat("###0"); 
	  DecimalFormat status    = new DecimalFormat( "0" );
	  DecimalFormat stopa     = new DecimalFormat( "##0.00" );
   
    
      w_sifrogr  = new JFormattedTextField(sifra);
      w_nazrogr  = new JFormattedTextField(mf_naziv250);
      w_sifkalo  = new JFormattedTextField(sifra);
      w_zalihe   = new JFormattedTextField(status);
      w_rabat    = new JFormattedTextField(stopa);
      
      // Starting values: codes and the stock flag show 0, and discounts show 0.00. ctrl_sifrogr
      // rejects the text "0", so the user has to replace the initial group code.
      w_sifrogr.setValue(new Integer(0));
      w_nazrogr.setValue(new String("")) ;
      w_sifkalo.setValue(new Integer(0));
      w_zalihe.setValue(new Integer(0)) ;
      w_rabat.setValue(new Double(0.0));

      
      // The combo is bound to w_sifkalo and gets the number 25 and the company number. It is
      // placed beside w_sifkalo in row 2.
      Tkalo_Combo Csifkalo = new Tkalo_Combo(w_sifkalo, 25, Integer.parseInt(p_poduzece));
      
      
	  JLabel l_sifrogr  = new JLabel(Fun.Convert("Robna grupa      "));
      JLabel l_nazrogr  = new JLabel(Fun.Convert("Naziv            "));
      JLabel l_sifkalo  = new JLabel(Fun.Convert("Stopa otpisa     "));
      JLabel l_zalihe   = new JLabel(Fun.Convert("Da li zalihe     "));
      JLabel l_rabat    = new JLabel(Fun.Convert("Rabat            "));
      
      l_sifrogr.setLabelFor(w_sifrogr);
      l_nazrogr.setLabelFor(w_nazrogr);
      l_sifkalo.setLabelFor(w_sifkalo);
      l_zalihe.setLabelFor (w_zalihe);
      l_rabat.setLabelFor(w_rabat);
      
      w_sifrogr.setToolTipText(Fun.Convert("[ifra robne grupa"));
      w_nazrogr.setToolTipText(Fun.Convert("Naziv robne grupe"));
      w_sifkalo.setToolTipText(Fun.Convert("[ifra kala po kojem se vr{i otpis robe u maloprodaji"));
      w_zalihe.setToolTipText(Fun.Convert("Da li se za tu robnu grupu u maloprodaji vode zalihe"));
      w_rabat.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe u veleprodaji"));
   
	   
	   // rabat1 to rabat5 are built the same way as w_rabat: stopa format, 0.0 start value and
	   // width 5. They are laid out in rows 5 to 9.
	   w_rabat1    = new JFormattedTextField(stopa);
	   w_rabat1.setValue(new Double(0.0));
	   JLabel l_rabat1  = new JLabel(Fun.Convert("Rabat1           "));
	   w_rabat1.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe na kasa (29000X"));
	   w_rabat1.setColumns(5);
	   
	   w_rabat2    = new JFormattedTextField(stopa);
	   w_rabat2.setValue(new Double(0.0));
	   JLabel l_rabat2  = new JLabel(Fun.Convert("Rabat2           "));
	   w_rabat2.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe na kasa (29000X"));
	   w_rabat2.setColumns(5);
	   
	   w_rabat3    = new JFormattedTextField(stopa);
	   w_rabat3.setValue(new Double(0.0));
	   JLabel l_rabat3  = new JLabel(Fun.Convert("Rabat3           "));
	   w_rabat3.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe na kasa (29000X"));
	   w_rabat3.setColumns(5);
	   
	   w_rabat4    = new JFormattedTextField(stopa);
	   w_rabat4.setValue(new Double(0.0));
	   JLabel l_rabat4  = new JLabel(Fun.Convert("Rabat4           "));
	   w_rabat4.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe na kasa (29000X"));
	   w_rabat4.setColumns(5);
	   
	   w_rabat5    = new JFormattedTextField(stopa);
	   w_rabat5.setValue(new Double(0.0));
	   JLabel l_rabat5  = new JLabel(Fun.Convert("Rabat5           "));
	   w_rabat5.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe na kasa (29000X"));
	   w_rabat5.setColumns(5);
	   
	   
      
      w_sifrogr.setColumns(5);
      w_nazrogr.setColumns(35);
      w_sifkalo.setColumns(5);
      w_zalihe.setColumns(2);
      w_rabat.setColumns(5);

      
      // Focus is requested before the frame is shown. clear_data requests it again after each
      // reset.
      w_sifrogr.requestFocus();
      
      
	// A single space rather than an empty string keeps the label's line height in the layout
	// before any message is shown.
	poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      
      
      

      // Labels go in column 0, rows 0 to 9, and inputs in column 1. The single constraints object
      // c is reused for every component, so each field of c that differs from the previous
      // component must be set again before the next setConstraints.
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      textControlsPane.setLayout(gridbag);



      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.weightx =0.0;
      c.weighty =0.0;
      c.insets.top = 5;

      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_sifrogr, c);
      textControlsPane.add(l_sifrogr);
      
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_nazrogr, c);
      textControlsPane.add(l_nazrogr);

      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_sifkalo, c);
      textControlsPane.add(l_sifkalo);

      c.gridx = 0;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_zalihe, c);
      textControlsPane.add(l_zalihe);

      c.gridx = 0;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_rabat, c);
      textControlsPane.add(l_rabat);
      

      c.gridx = 0;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_rabat1, c);
      textControlsPane.add(l_rabat1);
      
      c.gridx = 0;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_rabat2, c);
      textControlsPane.add(l_rabat2);
      
      c.gridx = 0;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_rabat3, c);
      textControlsPane.add(l_rabat3);
      
      c.gridx = 0;
      c.gridy = 8;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_rabat4, c);
      textControlsPane.add(l_rabat4);
      
      c.gridx = 0;
      c.gridy = 9;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_rabat5, c);
      textControlsPane.add(l_rabat5);
      


      c.anchor = GridBagConstraints.WEST;

      
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifrogr, c);
      textControlsPane.add(w_sifrogr);
      
      
      c.gridx = 1;
      c.gridy = 1;
      // The name field spans three columns so its 35-column width does not stretch column 1 for
      // the shorter fields.
      c.gridwidth = 3;
      c.gridheight = 1;
      gridbag.setConstraints(w_nazrogr, c);
      textControlsPane.add(w_nazrogr);
      
      
      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifkalo, c);
      textControlsPane.add(w_sifkalo);

      
      c.anchor = GridBagConstraints.EAST;
      c.gridx = 2;
      c.gridy = 2;
      c.gridwidth = 2;
      c.gridheight = 1;
      gridbag.setConstraints(Csifkalo, c);
      textControlsPane.add(Csifkalo);
      
      
      c.anchor = GridBagConstraints.WEST;
      c.gridx = 1;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_zalihe, c);
      textControlsPane.add(w_zalihe);
      
      
      c.anchor = GridBagConstraints.WEST;
      c.gridx = 1;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_rabat, c);
      textControlsPane.add(w_rabat);
      
      
      
      c.anchor = GridBagConstraints.WEST;
      c.gridx = 1;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_rabat1, c);
      textControlsPane.add(w_rabat1);
      
      
      c.gridx = 1;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_rabat2, c);
      textControlsPane.add(w_rabat2);
      
      
      c.gridx = 1;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_rabat3, c);
      textControlsPane.add(w_rabat3);
      
      
      c.gridx = 1;
      c.gridy = 8;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_rabat4, c);
      textControlsPane.add(w_rabat4);
      
      
      c.gridx = 1;
      c.gridy = 9;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_rabat5, c);
      textControlsPane.add(w_rabat5);
     
   
      // The message spans every remaining column in row 14. GridBagLayout gives empty rows 10 to
      // 13 no height, so the message sits directly under the rabat5 row.
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 14;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);
      
    
       textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
        		BorderFactory.createEmptyBorder(5,5,5,5)));


     JPanel leftPane = new JPanel();
     

     BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
     leftPane.setLayout(leftBox);


     leftPane.add(textControlsPane);


             JPanel p = new JPanel();
		     JButton wok    = new JButton("OK");
		     JButton wcancel= new JButton(Fun.Convert("Clear"));
		     JButton whelp  = new JButton(Fun.Convert("Pomo}"));
		     
		     
		     // The mnemonics make Alt+O, Alt+C and Alt+H trigger OK, Clear and help.
		     wok.setMnemonic(KeyEvent.VK_O);
		     wcancel.setMnemonic(KeyEvent.VK_C);
             whelp.setMnemonic(KeyEvent.VK_H);
             
             
             wok.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent e) {
          	       
          	       // The previous message is cleared first, so a successful run of the checks does
          	       // not leave an old error visible.
          	       poruka.setText(" ");
          	       
          	       
          	       // Each check writes its own message and returns false on failure. The empty
          	       // branches simply end the chain there. The rabat fields are not checked; their
          	       // text is parsed only inside ins_data.
          	       if (  ! ctrl_sifrogr() ) {} 
                   else  if (  ! ctrl_sifkalo() ) {}
                   else  if (  ! ctrl_zalihe()  ) {}
                 
                   
          	       else { 
          	    	  ins_data();
          	    	  // pomrefresh runs after ins_data whatever ins_data returned, including when
          	    	  // the group already exists.
          	    	  Mp18p01.pomrefresh();
          	        }
                 }
                 });
                                        
             
             wcancel.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent e) {
          	       
         	       // Resets the form without touching the database; the boolean result is ignored.
         	       clear_data();	 
          	       
                 }
                 });
             
             
             whelp.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent  event) 
                 {   
                	 // Fun.run receives a one-element array holding the PDF path. Any exception is
                	 // printed and the form stays open.
                	 String[] ppp = new String[1];
                	 ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
         		     try {
	         			     Fun.run(ppp);
	         			     }  
         			    catch(Exception e)
	         			     {	e.printStackTrace(); }
             } } );

             p.add(wok);
             p.add(wcancel);
             p.add(whelp);
             BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
             p.setLayout(leftBox1);


     JPanel contentPane = new JPanel();
     BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
     contentPane.setLayout(box);
     contentPane.add(leftPane);
     contentPane.add(p);
      
      setContentPane(contentPane);
  } 

  /**
   * Required by the ActionListener interface; the frame is not registered as a listener on any
   * component built here.
   */
  public void actionPerformed(ActionEvent e) {}
 
  
  /**
   * Restores the first five fields to their constructor values and moves focus to the group code.
   * rabat1 to rabat5 keep whatever was typed. It always returns true.
   */
  private boolean clear_data()
  { w_sifrogr.setValue(new Integer(0));
    w_nazrogr.setValue(new String(""));
    w_sifkalo.setValue(new Integer(0));
    w_zalihe.setValue(new Integer(0));
    w_rabat.setValue(new Double(0.0));
    w_sifrogr.requestFocus();
    
	return true;
 }
  
  
  /**
   * Three text checks in order: empty, exactly "0", then more than 4 characters. For example, "0"
   * fails the second check and "12345" fails the third, so accepted codes run from 1 to 9999 as
   * typed.
   */
  private boolean ctrl_sifrogr()
  {
	if (w_sifrogr.getText().trim().length()==0)  
	  { 
	    w_sifrogr.requestFocus(); 
	    poruka.setText(Fun.Convert("Unos {ifre robne grupe je obavezan")); 
	    return false; 
	  } 
	 
	if (w_sifrogr.getText().trim().compareTo("0")==0)  
	  { 
	    w_sifrogr.requestFocus(); 
	    poruka.setText(Fun.Convert("[ifra robne grupe ne mo`e biti 0 !")); 
	    return false; 
	  } 
	
	if (w_sifrogr.getText().trim().length()>4)  
	  { 
	    w_sifrogr.requestFocus(); 
	    poruka.setText(Fun.Convert("[ifra robne grupe smije imati najvi{e 4 znamenke")); 
	    return false; 
	  } 
	return true;
}
  
  /**
   * Looks up tkalo for the current company and the typed sifkalo, and passes only if at least one
   * row exists. Any exception, such as a NumberFormatException from non-integer text, is printed
   * and returns false without setting a message.
   */
  private boolean ctrl_sifkalo()
  {
		
	   
	    try {     
	               String sql = "select * from tkalo "+
	                            " where  poduzece    = ? "+
	                            " and sifkalo    = ?" ;
	   PreparedStatement stmt_read = con.prepareStatement(sql);
	   stmt_read.setInt(1,Integer.parseInt(p_poduzece));
	   stmt_read.setInt(2,Integer.parseInt(w_sifkalo.getText()));
	   ResultSet rs  = stmt_read.executeQuery();            
	   if ( rs.next() ==false  ) 
	      {  
	          poruka.setForeground(Color.red);	
		      poruka.setText(Fun.Convert("[ifra kala ne postoji !! ")); 
		      stmt_read.close();         
	          return false; 
	      }
	   stmt_read.close();         
	   return true; 
	 }
    catch (Exception sqle) {           
	     sqle.printStackTrace();                  
	     System.out.println (sqle.getMessage());
	     
	     return false; } 
 }  
  
  /**
   * Checks that the text is not empty, is exactly one character, and parses to 0 or 1. For
   * example, "2" passes the length check but fails the range check.
   */
  private boolean ctrl_zalihe()
  {
	    if (w_zalihe.getText().trim().length()==0)  
	      { 
	        w_zalihe.requestFocus(); 
	        poruka.setText(Fun.Convert("Unos indikatora zaliha u minus je obavezan ")); 
	        return false; 
	      }
	    
	    if (w_zalihe.getText().trim().length()>1)  
	       { 
	         w_zalihe.requestFocus(); 
	         poruka.setText(Fun.Convert("Indikator zaliha mo`e imati najvi{e 1 znamenku")); 
	         return false; 
	       }
	    
	    
	    int pom = Integer.parseInt(w_zalihe.getText());
	    if ( pom < 0  || pom > 1) 
	      { 
	        w_zalihe.requestFocus(); 
	        poruka.setText(Fun.Convert("Moze biti samo 0-ne vode se zalihe ili 1-vode se !")); 
	        return false; 
	      }
	   
	    return true;
  }
  
   
  
  /**
   * The insert statement is prepared before the duplicate check, and the duplicate check reads
   * trobgrup by company and group code. If a row is found, the method shows a message and returns
   * false without inserting. Otherwise it binds the twelve values and executes the insert. Any
   * exception is printed and returns false.
   */
  private boolean ins_data()
   {
	   try  {
		   PreparedStatement stmt = con.prepareStatement(
	                     "insert into  trobgrup ( poduzece ,  sifrogr  ,  nazrogr  ,  sifkalo  ,  zalihe   ,  rabat    ,  sifgr    ,  rabat1   ,  rabat2   ,  rabat3   ,  rabat4   ,  rabat5     )"+
	                     "values (?,?,?,?,?,?,?,?,?,?,?,? )");

		   
		   
	   
	   String sql = "select * from trobgrup where        poduzece = ?"+
                    "   and sifrogr  = ?";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1,Integer.parseInt(p_poduzece));
       stmt_read.setInt(2,Integer.parseInt(w_sifrogr.getText()));
       ResultSet rs  = stmt_read.executeQuery();            
       if ( rs.next() ==true)  
         {    poruka.setForeground(Color.red);	
              poruka.setText(Fun.Convert("Robna grupa ve} postoji !! ")); 
              stmt_read.close();
              return false;
         }

	   // The parameter positions follow the column list of the insert: poduzece, sifrogr, nazrogr,
	   // sifkalo, zalihe, rabat, sifgr, and then rabat1 to rabat5.
	   stmt.setInt(1,Integer.parseInt(p_poduzece));
	   stmt.setInt(2,Integer.parseInt(w_sifrogr.getText()));
	   stmt.setString(3,w_nazrogr.getText());
	   stmt.setInt(4,Integer.parseInt(w_sifkalo.getText()));
	   stmt.setInt(5,Integer.parseInt(w_zalihe.getText()));
	   // Discounts are parsed from the displayed text, for example "12.50", with
	   // MyDouble.parseDouble.
	   stmt.setDouble(6,MyDouble.parseDouble(w_rabat.getText()));
	   // sifgr is always written as 0 by this form.
	   stmt.setInt(7,0);
	   stmt.setDouble(8,MyDouble.parseDouble(w_rabat1.getText()));
	   stmt.setDouble(9,MyDouble.parseDouble(w_rabat2.getText()));
	   stmt.setDouble(10,MyDouble.parseDouble(w_rabat3.getText()));
	   stmt.setDouble(11,MyDouble.parseDouble(w_rabat4.getText()));
	   stmt.setDouble(12,MyDouble.parseDouble(w_rabat5.getText()));	   stmt.executeUpdate();
	   poruka.setForeground(Color.green.darker());	
	   poruka.setText("Podaci dodani"); 
	   stmt_read.close();
	   // The form is reset only after a successful insert, so a failed attempt keeps the user's
	   // input for correction. The success message stays visible.
	   clear_data();
	   return true;
      }         
    catch (Exception sqle) {           
	   sqle.printStackTrace();                  
	   System.out.println (sqle.getMessage());
	   return false;
	 } 
	 
  }


  /**
   * Expects at least seven arguments in a fixed order (company, level, warehouse, shop, year,
   * status, operator); fewer throws ArrayIndexOutOfBoundsException at the first missing index.
   */
  public static void main(String[] args) throws ParseException {
	  
	  p_poduzece  =   args[0];
	  p_nivo      =   args[1];
	  p_skladiste =   args[2];
	  p_trgovina  =   args[3];
	  p_godina    =   args[4];
	  p_status    =   args[5];
	  p_operater  =   args[6];

	    JFrame.setDefaultLookAndFeelDecorated(true);
        
        try {
             // Options must be loaded before the opcije lookups below. A failure here is only
             // printed, and the lookups still run.
             IniXml.IniXml();
        } catch (Exception ep) { ep.printStackTrace(); }     
            
		   helpDirectory     	= IniXml.opcije.get("helpDirectory","N/A");
		   databaseDirectory 	= IniXml.opcije.get("databaseDirectory","N/A");
		   pdfDirectory 		= IniXml.opcije.get("pdfDirectory","N/A");
		   acrobatpath   		= IniXml.opcije.get("acrobatpath","N/A");
		   dbDriver  			= IniXml.opcije.get("dbDriver","N/A");
		   dbUrl        		= IniXml.opcije.get("dbUrl","N/A");
		   dbUser   			= IniXml.opcije.get("dbUser","N/A");
		   dbPassword  			= IniXml.opcije.get("dbPassword","N/A");
            
		   
	       
		    try {
			     String databaseDriverName;
				     databaseDriverName = dbDriver;
				     // Loads and instantiates the configured JDBC driver class before
				     // DriverManager is asked for the connection.
				     Class.forName(databaseDriverName).newInstance();
				     con = DriverManager.getConnection(dbUrl,
				    		dbUser, dbPassword);  
			                        }         
		    catch (Exception sqle) {           
			     sqle.printStackTrace();                  
			     System.out.println (sqle.getMessage());
			    } 

		    
        // Built after the static fields and con are set, because the constructor and the button
        // handlers depend on them.
        Mp18p01_1  frame = new  Mp18p01_1();
        
        
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {       try { 
                    // Closes the shared connection when the user closes the window; errors are
                    // only printed.
                    con.close();
                      }         
	                  catch (Exception sqle) {           
		                     sqle.printStackTrace();                  
		                     System.out.println (sqle.getMessage());
		                  } 
            }});
                
        // pack sizes the frame to its grid before Fun.center positions it and it is made visible.
        frame.pack();
        Fun.center(frame);
        frame.setVisible(true);
       }

}

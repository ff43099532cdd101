/*
 * Edits one row of table tkase: the row is found by the value in p_poduzece and the two codes
 * passed as args[7] and args[8], shown in form fields, and written back with an UPDATE when OK is
 * pressed. main copies args[0..6] into the static p_ fields, reads settings through IniXml into
 * static strings, loads the JDBC driver and opens the shared static connection con, and only then
 * builds the frame. The constructor depends on that order because its two queries read p_poduzece
 * and con. Those queries fill the fields before the layout is built. On OK the handler runs two
 * input checks, then mje_kasa, then Mp15p01.pomrefresh. Closing the window closes con.
 */
package hr.obradex.mpvp.mp15p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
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
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

public  class Mp15p01_2 extends MyJFrame implements  ActionListener
{

 
 //-------- ekran
  private  NumberFormat cijeli_brojevi; 

  /**
   * Base name of the help PDF; with helpDirectory "/h" the help button opens "/h/Mp15p01_2.pdf".
   */
  public static String w_prghelp        = "Mp15p01_2" ;
  /**
   * This and the settings below it are filled in main from IniXml.opcije, with "N/A" passed as the
   * default for each key.
   */
  public static	String 	helpDirectory= "";
  public static	String 	databaseDirectory= "";
  public static String 	sNameOfPdf="";
  public static	String 	acrobatpath= "";
  public static	String 	pdfDirectory = "";
  public static	String 	dbDriver= ""; 
  public static	String 	dbUrl= ""; 
  public static	String 	dbUser= "";  
  public static	String 	dbPassword= ""; 
  /**
   * One connection shared by both constructor queries and mje_kasa, and closed by the window
   * listener in main; it stays null if opening it in main failed.
   */
  public static Connection con;


  /**
   * Set from args[0]. It is parsed as an int for the WHERE clause of both the read and the update,
   * so it must hold digits once main has run.
   */
  public static  String p_poduzece  = "0";
  public static  String p_nivo      = "0";  
  public static  String p_skladiste = "0";
  public static  String p_trgovina  = "0";  
  public static  String p_godina    = "0";
  public static  String p_status    = "0";  
  public static  String p_operater  = ""; 


  /**
   * Status line shared by the constructor, the two check methods and mje_kasa; the text colour
   * tells error (red) from success (dark green).
   */
  protected JLabel poruka;  
  public    String werrmsg = "";
  /**
   * Becomes false only when the first constructor query throws, and the OK handler then refuses to
   * save. A query that simply finds no row leaves it true and only sets the message.
   */
  private   boolean procitano = true;

  //--------- polja
  
  public JFormattedTextField w_poduzece; 

  public JFormattedTextField w_siftrg;
  public JFormattedTextField w_naztrg;
  public JFormattedTextField w_sifkasa;
  public JFormattedTextField w_nazkasa;
  public JFormattedTextField w_path;
  public JFormattedTextField w_username;
  public JFormattedTextField w_pass;
  public JFormattedTextField w_master;
  public JFormattedTextField w_path_local;

  /**
   * args must have at least nine elements, and args[7] and args[8] must parse as int. Those two
   * calls sit outside any try, so a bad value throws out of the constructor before the window
   * exists.
   */
  public Mp15p01_2(String [] args) throws ParseException  { 
                
    super.setTitle("Mijenjanje kase");

    final MaskFormatter mf_naziv50;
    // In MaskFormatter each '*' accepts any one character, so the length of the mask caps how long
    // the text in the field can be.
    mf_naziv50 = new MaskFormatter ("**************************************************");

    final MaskFormatter mf_naziv;
    mf_naziv = new MaskFormatter ("**************************************************");

    final MaskFormatter mf_naziv250;
    mf_naziv250 = new MaskFormatter ("**********************************************************************************************************************************************************************************************************************************************************");

    w_poduzece = new JFormattedTextField(cijeli_brojevi);

    w_siftrg   = new JFormattedTextField(cijeli_brojevi);
    w_naztrg   = new JFormattedTextField(mf_naziv);
    w_sifkasa  = new JFormattedTextField(cijeli_brojevi);
    w_nazkasa  = new JFormattedTextField(mf_naziv250);
    w_path     = new JFormattedTextField(mf_naziv250);
    w_username = new JFormattedTextField(mf_naziv50);
    w_pass     = new JFormattedTextField(mf_naziv50);
     
    // Defaults are set before the reads, so a failed or empty read leaves zeros and empty strings
    // rather than no value.
    w_siftrg.setValue(new Integer(0));
    w_sifkasa.setValue(new Integer(0)); 
    w_nazkasa.setValue(new String("")); 
    w_naztrg.setValue(new String("")); 
    w_path.setValue(new String("")); 
    w_username.setValue(new String("")); 
    w_pass.setValue(new String("")); 
    
    JLabel    l_poduzece  = new JLabel(Fun.Convert("Poduze}e   : "));  
    
    JLabel    l_siftrg  = new JLabel(Fun.Convert("[ifra trg. : "));
    JLabel    l_sifkasa = new JLabel(Fun.Convert("[ifra kase : "));
    JLabel    l_nazkasa = new JLabel(Fun.Convert("Naziv kase : "));
    JLabel    l_path    = new JLabel(Fun.Convert("Path       : "));  
    JLabel    l_username= new JLabel(Fun.Convert("Username   : "));
    JLabel    l_pass    = new JLabel(Fun.Convert("Password   : "));

    
    //------- podesavanja
    
    l_poduzece.setLabelFor(w_poduzece);
    
    l_siftrg.setLabelFor(w_siftrg);
    l_sifkasa.setLabelFor(w_sifkasa);  
    l_nazkasa.setLabelFor(w_nazkasa);
    l_path.setLabelFor(w_path);  
    l_username.setLabelFor(w_username);
    l_pass.setLabelFor(w_pass);

        
    w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
    
    w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
    w_sifkasa.setToolTipText(Fun.Convert("[ifra kase"));  
    w_nazkasa.setToolTipText(Fun.Convert("Naziv kase")); 
    w_path.setToolTipText(Fun.Convert("jdbc:postgresql://10.20.30.40/baza")); 
    w_username.setToolTipText(Fun.Convert("Username    ")); 
    w_pass.setToolTipText(Fun.Convert("Password    ")); 

           
    // Pattern "0" shows whole numbers with no grouping, so master value 1 appears as "1".
    DecimalFormat  f_master = new DecimalFormat("0");  

    
    w_master = new JFormattedTextField(f_master);
    w_master.setValue(new Integer(0)); 
    w_master.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_master = new JLabel(Fun.Convert("Master     : "));
    // Single-column field for the master flag; the tooltip lists the accepted codes 1, 0 and 9.
    w_master.setToolTipText(Fun.Convert("1-MASTER KASA , 0 - Normalna kasa , 9 - Lokalna kasa "));
    w_master.setColumns(1);
        
    w_path_local = new JFormattedTextField(mf_naziv250);
    w_path_local.setValue(new String(""));
    
    
    w_path_local.setHorizontalAlignment(JTextField.LEFT);
    JLabel    l_path_local = new JLabel(Fun.Convert("Lokalno  : "));
    w_path_local.setToolTipText(Fun.Convert("jdbc:postgresql://192.168.1.1/baza"));
    w_path_local.setColumns(40);


    // Relies on main having already stored args[0] in p_poduzece.
    w_poduzece.setValue(new Integer( Integer.parseInt(p_poduzece) ));
       
    w_siftrg.setValue(new Integer( Integer.parseInt(  args[7]) ));
    w_sifkasa.setValue(new Integer( Integer.parseInt(  args[8]) ));   

    //------- poruka donji prozor (mora postojati prije citanja podataka)
    poruka = new JLabel(" "); 
    
    try
    {
			// Three placeholders, bound in order to the value in p_poduzece and the store and
			// register codes taken back from the field text.
			String sql = "select          naziv_kase       ,";
            	   sql +="        path             ,";
                   sql +="        username         ,";
                   sql +="        pass             ,";                
                   sql +="        master           ,";  
                   sql +="        path_local          ";                  
				   sql +=" from tkase where ";                     
                   sql +=" poduzece    = ?";
                   sql +=" and siftrg  = ?";
                   sql +=" and sifkasa = ?";

      // con is the shared static connection opened in main. If that failed, the call throws, the
      // catch prints it, shows a message and the fields keep their defaults, which OK will not save.
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_sifkasa.getText().trim()));
      ResultSet rs = stmt_read.executeQuery(); 

      // Only the first matching row is used; any further rows are ignored.
      if (rs.next()) {                                                

                w_nazkasa.setValue(rs.getString("naziv_kase"));
                w_path.setValue(rs.getString("path"));
                w_username.setValue(rs.getString("username"));                
                w_pass.setValue(rs.getString("pass"));
                w_master.setValue(new Integer(  Fun.myGetInt(rs, "master")));
                w_path_local.setValue(rs.getString("path_local"));

               }
                else
                {
                // The row was not found: fields keep their defaults, but procitano stays true.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Kasa misteriozno nestala :)) "));  
                }          
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      procitano = false;
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Gre{ka kod ~itanja kase: " + sqle.getMessage()));
    }
    
    try{
			// Looks up the store's partner name by joining ttrgovin to tpartner on sifpart. The
			// company code is bound to both tables and the store code to ttrgovin.
			String sql = "select t1.poduzece, ";
					sql +="       t1.siftrg  , ";
                    sql +="       t1.sifpart , ";
					sql +="       t2.nazpart1    ";
					sql +="from ttrgovin t1 ,tpartner t2 ";
					sql +="where t1.poduzece = ?" ;
					sql +=" and   t2.poduzece = ?";
					sql +=" and   t1.siftrg   = ?"; 
                    sql +=" and   t1.sifpart = t2.sifpart ";
				    sql +=" order by 1,2";

               PreparedStatement stmt_read = con.prepareStatement(sql);
               // args[0] is the same value main stored in p_poduzece, so both queries use the same
               // company.
               stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
               stmt_read.setInt(2, Integer.parseInt(args[0].trim()));
               stmt_read.setInt(3, Integer.parseInt(args[7].trim()));
               ResultSet rs = stmt_read.executeQuery(); 

               if (rs.next()) {
                              try {
                                   // substring(0,40) throws for names shorter than 40 characters,
                                   // and the catch then falls back to the trimmed full name. A
                                   // 55-character name is cut to its first 40; "ABC  " becomes
                                   // "ABC".
                                   w_naztrg.setValue(rs.getString(4).substring(0,40));
                                 } catch (Exception sqle) {
                                 w_naztrg.setValue(rs.getString(4).trim());
                                 }
                 }
                  else
                  {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));  
                  }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      // A failure here only prints and does not touch procitano, so saving stays possible without
      // the store name.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
              
    // onemoguci rad
    w_poduzece.setEditable(false);
    
    // The codes and the store name are read-only because they identify the row; mje_kasa binds
    // them into its WHERE clause.
    w_siftrg.setEditable(false);
    w_naztrg.setEditable(false);      
    w_sifkasa.setEditable(false);        
    
    w_siftrg.setColumns(5);
    w_sifkasa.setColumns(5);
	w_nazkasa.setColumns(40);
	w_path.setColumns(40); 

    w_username.setColumns(40);
	w_pass.setColumns(40); 
    
    //------- poruka donji prozor
    poruka.setHorizontalAlignment(JLabel.CENTER); 
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

         
    /* matica oznacavanje */  
     
    JPanel textControlsPane = new JPanel();
    GridBagLayout        gridbag    = new GridBagLayout();
    GridBagConstraints   c          = new GridBagConstraints();
      
    // The constraints object c is reused for every cell, so these insets apply to all cells.
    // setConstraints stores a copy, which is why changing c afterwards does not affect cells
    // already added.
    c.insets.left = 20;
    c.insets.top = 7;

    textControlsPane.setLayout(gridbag);
    // Labels go in column 0, anchored east, so they line up against the fields in column 1, which
    // are anchored west below.
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    //desno
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_poduzece, c);
    textControlsPane.add(l_poduzece);

    c.gridx = 0;
    c.gridy = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_siftrg, c);
    textControlsPane.add(l_siftrg);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    // Placed at column 1, row 1, the same cell given to w_siftrg further down.
    gridbag.setConstraints(w_naztrg, c);
    textControlsPane.add(w_naztrg);


    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifkasa, c);
    textControlsPane.add(l_sifkasa);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_nazkasa, c);
    textControlsPane.add(l_nazkasa);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_path, c);
    textControlsPane.add(l_path);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_path_local, c);
    textControlsPane.add(l_path_local);

    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_username, c);
    textControlsPane.add(l_username);

    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_pass, c);
    textControlsPane.add(l_pass);

    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_master, c);
    textControlsPane.add(l_master);



   
  //lijevo
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_poduzece, c);
    textControlsPane.add(w_poduzece);
   
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_siftrg, c);
    textControlsPane.add(w_siftrg);
      
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifkasa, c);
    textControlsPane.add(w_sifkasa);
    
    c.gridx = 1;
    c.gridy = 3;
    // Name and path span columns 1 and 2; the other fields take one column.
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_nazkasa, c);
    textControlsPane.add(w_nazkasa);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_path, c);
    textControlsPane.add(w_path);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_path_local, c);
    textControlsPane.add(w_path_local);

    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_username, c);
    textControlsPane.add(w_username);

    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_pass, c);
    textControlsPane.add(w_pass);

    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_master, c);
    textControlsPane.add(w_master);
    


    // REMAINDER makes the message span the full width. Rows 9 to 13 hold no components and take no
    // height, so it sits directly under the master row.
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;    
    c.gridx = 0; 
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
        

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5,5,5,5)));

   /* matice oznacavanje */

    JPanel leftPane = new JPanel();
    // The form panel goes into a vertical box, and that box sits above the button row in
    // contentPane.
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane); 
     
    // panel tipke
    JPanel p = new JPanel();  
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear")); 
    JButton whelp = new JButton(Fun.Convert("Pomo}"));    
   
    wok.setMnemonic(KeyEvent.VK_O);;
    wcancel.setMnemonic(KeyEvent.VK_C);  
    whelp.setMnemonic(KeyEvent.VK_H);  
    // OK handler: clears the old message, then saves only if the read succeeded and both checks
    // pass.
    wok.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
               poruka.setText(" "); 

               // && stops at the first failing check, so a bad store code is reported before the
               // register code is checked. pomrefresh runs after mje_kasa whatever it returns.
               if(procitano && (ctrl_siftrg())&&(ctrl_kasa())) {
            	   mje_kasa();
                   Mp15p01.pomrefresh();
               }

        }
    });

	// Clear resets the editable fields and the two codes to 0. Because the codes then read "0", a
	// later OK stops in ctrl_siftrg with its zero-code message, and nothing is updated.
	wcancel.addActionListener(
		new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
			}
		);

    // Builds the help path from helpDirectory and w_prghelp and passes it to Fun.run as a
    // one-element array; any failure is only printed.
    whelp.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event){
          String[] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};
          try {
              Fun.run(ppp);
              }
             catch (Exception e) {e.printStackTrace();}

        }
      });
 
    p.add(wok); 
    p.add(wcancel); 
    p.add(whelp);     
   
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
    JPanel    contentPane = new JPanel();
    BoxLayout box         = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p); 
    setContentPane(contentPane);
                         
  }
  
  /**
   * Required by the ActionListener interface. The buttons register their own anonymous listeners,
   * so their clicks never reach this method.
   */
  public void actionPerformed(ActionEvent e){
  }
  
  //********************************************************************************
  //*            CISCENJE PODATAKA                                                 *
  //********************************************************************************
  
  private boolean clear_data(){
    // Resets every field except w_poduzece and w_naztrg. The return value is always true and is
    // ignored by the caller.
    w_siftrg.setValue(new Integer(0));
    w_sifkasa.setValue(new Integer(0)); 
    w_nazkasa.setValue(new String(""));
    w_path.setValue(new String("")); 
    w_path_local.setValue(new String(""));
    w_username.setValue(new String(""));
    w_pass.setValue(new String(""));
    w_master.setValue(new Integer(0));
    return true;
  }  
     
  //****************************************
  //** KONTROLNE FUNKCIJE                 **
  //****************************************

 private boolean ctrl_kasa() {
     // Checks run in order: empty, then text exactly "0", then longer than four characters.
     // "12345" fails only the last one. "00" passes, because the zero test compares text, not
     // numbers.
     if(w_sifkasa.getText().trim().length() == 0) {
        w_sifkasa.requestFocus();       
        poruka.setText(Fun.Convert("Unos {ifra kasa je obavezan"));
        return false;
      }  
     if(w_sifkasa.getText().trim().compareTo("0") == 0) {
        w_sifkasa.requestFocus();       
        poruka.setText(Fun.Convert("[ifra kase ne mo`e biti 0 !")); 
        return false;
      }    
     if(w_sifkasa.getText().trim().length() > 4) {
        w_sifkasa.requestFocus();       
        poruka.setText(Fun.Convert("[ifra kasa smije imati najvi{e 4 znamenke")); 
        return false;
      } 

 return true;
 }  

  //------------------------  
  
  private boolean ctrl_siftrg() {
     // Same three checks as ctrl_kasa, applied to the store code: empty, exactly "0", more than
     // four characters.
     if(w_siftrg.getText().trim().length() == 0) {
        w_siftrg.requestFocus();       
        poruka.setText(Fun.Convert("Unos {ifre trgovine je obavezan"));
        return false;
      }  
     if(w_siftrg.getText().trim().compareTo("0") == 0) {
        w_siftrg.requestFocus();       
        poruka.setText(Fun.Convert("[ifra trgovine ne mo`e biti 0 !")); 
        return false;
      }    
     if(w_siftrg.getText().trim().length() > 4) {
        w_siftrg.requestFocus();       
        poruka.setText(Fun.Convert("[ifra trgovine smije imati najvi{e 4 znamenki")); 
        return false;
      }
     return true;
  } 
    

   //-------------------------------------------------------------------------------       
  //-------------------------------------------------------------------------------    
  private boolean  mje_kasa()  {
		try {
			PreparedStatement  stmt ;  

			// The UPDATE is prepared before the existence check so it can be closed on both
			// branches; parameters 1 to 6 are the new values and 7 to 9 the key.
			stmt = con.prepareStatement("update tkase"+ 
                    							 " set naziv_kase  = ?,"+ 
                                                 " path        = ? ,"+
	                                             "username    = ? ,"+
                                                 "pass        = ? ,"+ 
                                                 "master      = ? ,"+                                                
                                                 "path_local  = ?  "+
                                                 " where   poduzece    = ?"+
                                                 " and siftrg  = ?"+
                                                 " and sifkasa = ?") ;
                                                 
			// Checks that the row exists first, so a missing row gets its own message instead of
			// an update that changes nothing.
			String sql = "select * from tkase where poduzece = ?"+
                                                 " and siftrg  = ?" +
                                                 " and sifkasa = ?";

			// Key values are parsed once and reused for both the SELECT and the UPDATE, so both
			// statements address the same row.
			int poduzece = Integer.parseInt(p_poduzece.trim());
			int siftrg = Integer.parseInt(w_siftrg.getText().trim());
			int sifkasa = Integer.parseInt(w_sifkasa.getText().trim());

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, poduzece);
			stmt_read.setInt(2, siftrg);
			stmt_read.setInt(3, sifkasa);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
         		// Text values are trimmed before saving; master is parsed as an int, and a parse
         		// failure lands in the catch below.
         		stmt.setString(1, w_nazkasa.getText().trim());
                stmt.setString(2, w_path.getText().trim());
                stmt.setString(3, w_username.getText().trim());
                stmt.setString(4, w_pass.getText().trim());
                stmt.setInt(5, Integer.parseInt(w_master.getText()));                
                stmt.setString(6, w_path_local.getText().trim());   
                stmt.setInt(7, poduzece);
                stmt.setInt(8, siftrg);
                stmt.setInt(9, sifkasa);

                stmt.executeUpdate();
                // Success is reported right after executeUpdate; the row count it returns is not
                // checked.
                poruka.setForeground(Color.green.darker());
                poruka.setText("Podaci promijenjeni"); 
              }
            else
               {
                 poruka.setForeground(Color.red);                   
                 poruka.setText(Fun.Convert("Mijenjanje neuspje{no => ne postoji kasa sa tom {ifrom"));          
               }
		rs.close();
		stmt.close();
		stmt_read.close();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		// Returns false only when something throws. A missing row still reaches the final return
		// true.
		return false;
	}
    return true; 
    } 

  /**
   * Expects at least nine arguments: indexes 0 to 6 are read here and 7 and 8 in the constructor.
   */
  public static void main(String[] args) throws ParseException { 

    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3]; 
    p_godina    = args[4]; 
    p_status    = args[5];
    p_operater  = args[6];

    JFrame.setDefaultLookAndFeelDecorated(true);


        try {
                // A failure loading the settings is only printed; the reads below still run.
                IniXml.IniXml();
            } catch (Exception ep) {
                ep.printStackTrace();
            }        
		helpDirectory	    = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory	= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory	    = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath	        = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver	        = IniXml.opcije.get("dbDriver","N/A");
		dbUrl	            = IniXml.opcije.get("dbUrl","N/A");
		dbUser	            = IniXml.opcije.get("dbUser","N/A");
		dbPassword	        = IniXml.opcije.get("dbPassword","N/A");

        try 
            {
	           	String	 databaseDriverName = dbDriver ; 
	        	// Loads the driver class named in the settings so DriverManager can find it for
	        	// dbUrl. On failure con stays null, and the constructor reports the read error.
	        	Class.forName(databaseDriverName).newInstance();
	        	con 	= DriverManager.getConnection(dbUrl,dbUser,dbPassword);

            }   catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } 
 
    
   //------- glavni prozor 
    JFrame frame = new Mp15p01_2(args); 
    // Closes the shared connection when the window closes; an error, including a null con, is only
    // printed.
    frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try {
              con.close();
            }
           catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
           }
        }
      }); 

   //-------  ISPISI GA  
    frame.setSize(700,350); 
    Fun.center(frame);
    frame.setVisible(true);

    } 

}

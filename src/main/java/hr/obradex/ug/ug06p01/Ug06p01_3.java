/*
 * Shows one compensation record from table tnaknad_ug read-only in a Swing form and deletes it
 * when OK is pressed. main copies the command-line arguments into static context fields, loads
 * settings through IniXml, opens the one shared static Connection and only then builds the frame,
 * because the constructor queries the database at once. The constructor reads the record's code
 * from args[7] and fills the fields for the company in w_poduzece. OK runs ctrl_dok, then ins_dok,
 * which issues the DELETE, and finally calls Ug06p01.pomrefresh. Closing the window closes the
 * connection.
 */
package hr.obradex.ug.ug06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Frame for deleting a single record. All database access goes through the static con, so every
 * instance in one JVM shares that connection and the static context fields.
 */
public class Ug06p01_3 extends MyJFrame  implements     
                                            ActionListener {       
                                            
	private NumberFormat cijeli_brojevi;	
	/**
	 * Base name of the help PDF. The help button appends ".pdf" to it and puts helpDirectory in
	 * front.
	 */
	public static String w_prghelp = "Ug06p01_3";

	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	public static String dbDriver = "";
	public static String dbUrl = "";	
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Set once in main before the frame is built. If the driver or connection fails there, it
	 * stays null, and each later use throws, is caught and is only printed.
	 */
	public static Connection con;

	/**
	 * Company key from args[0]. It is bound as the first parameter of both the SELECT and the
	 * DELETE, so a record is always addressed by company plus code.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	
	protected JLabel poruka;                    //message to users
	public String werrmsg="";
	
	/**
	 * w_sifnak holds the record key, and its formatted text is what gets bound to the SQL
	 * parameter. w_naznak and w_maxiznos are only for display.
	 */
	public JFormattedTextField w_sifnak,
	                           w_naznak,
	                           w_maxiznos;

	/**
	 * Each box is checked only when the matching database column reads exactly 1.
	 */
	public JCheckBox w_ulpros,
                                   w_ulpor;                           
//-------------------------------------------------------------------------------------------------
    	                
//-------------------------------------------------------------------------------------------------
	public Ug06p01_3(String[] args) throws ParseException
	{	
            super.setTitle("Brisanje naknada");
            setSize(500,300);
            Fun.center(this);
//----------------------------------------------------------------
           this.cijeli_brojevi = NumberFormat.getIntegerInstance();
           this.cijeli_brojevi.setGroupingUsed(false);	
//----------------------------------------------------------------
	   DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
	   // Code pattern with no grouping, so 1234 formats as "1234". ctrl_dok then rejects it
	   // because it has four characters.
	   DecimalFormat f_sifra = new DecimalFormat("##0");
	   // Thirty '*' positions: any character is allowed, up to 30 of them.
	   MaskFormatter f_naziv = new MaskFormatter("******************************");
                           
	   this.w_sifnak  = new JFormattedTextField(f_sifra);     
	   this.w_naznak  = new JFormattedTextField(f_naziv);   
	   this.w_maxiznos= new JFormattedTextField(f_iznos);   
                
	   this.w_ulpros  = new JCheckBox();     
	   this.w_ulpor   = new JCheckBox();     

	   // Defaults shown when the lookup below finds nothing or fails.
	   this.w_sifnak.setValue(new Integer(0));
	   this.w_naznak.setValue(new String(""));
	   this.w_maxiznos.setValue(new Double(0));

	   this.w_ulpros.setSelected(false);
	   this.w_ulpor.setSelected(false);
                
	   JLabel l_sifnak   = new JLabel(Fun.Convert("[ifra naknade : "));
	   JLabel l_naznak   = new JLabel(Fun.Convert("Naziv naknade : "));
	   JLabel l_maxiznos = new JLabel(Fun.Convert("Maksimalan iznos : "));
	   JLabel l_ulpros   = new JLabel(Fun.Convert("Ulazi u prosijek : "));
	   JLabel l_ulpor    = new JLabel(Fun.Convert("Ulazi u poreznu osnovicu : "));
                

	   l_sifnak.setLabelFor(this.w_sifnak);
	   l_naznak.setLabelFor(this.w_naznak);
	   l_maxiznos.setLabelFor(this.w_maxiznos);
	   l_ulpros.setLabelFor(this.w_ulpros);
	   l_ulpor.setLabelFor(this.w_ulpor);
	   
	   this.w_sifnak.setToolTipText(Fun.Convert("[ifra naknade  "));
	   this.w_naznak.setToolTipText(Fun.Convert("Naziv naknade  "));
           this.w_maxiznos.setToolTipText(Fun.Convert("Maksimalan iznos  "));
	   this.w_ulpros.setToolTipText(Fun.Convert("Ulazi u prosijek  Oznaka - DA ili Prazno - NE   "));
	   this.w_ulpor.setToolTipText(Fun.Convert("Ulazi u poreznu osnovicu Oznaka - DA ili Prazno - NE  "));
                
	   // Overrides the default with args[7]. A missing or non-numeric argument throws from the
	   // constructor, and main's outer catch reports it as "Error in main", so no window appears.
	   this.w_sifnak.setValue(new Integer(Integer.parseInt(args[ 7 ])));

	   this.poruka = new JLabel(" ");
        //-------------------------------------------------------------------------      
           try {          
           String sql = " select * from tnaknad_ug where        poduzece = ? " + 
                        "  and  sifnak = ?"; 

                        // The code is bound as text, taken from the field's formatted display. For
                        // args[7] = "12" the parameter is "12".
                        PreparedStatement stmt_read  = con.prepareStatement(sql);
                        stmt_read.setString(1, w_poduzece);
                        stmt_read.setString(2, this.w_sifnak.getText());
                        ResultSet rs    = stmt_read.executeQuery();

                        // Only the first matching row is used. With no row, the fields keep their
                        // defaults and the message label shows a red notice.
                        if (rs.next()) 
                          { 
                           this.w_naznak.setValue(new String(rs.getString("naznak"))); 
                           this.w_maxiznos.setValue(new Double(rs.getDouble("maxiznos"))); 
                           // Fun.myGetInt result compared to 1. A stored 0, 2 or any other value
                           // leaves the box unchecked.
                           this.w_ulpros.setSelected(Fun.myGetInt(rs,"ulpros")==1); 
                           this.w_ulpor.setSelected(Fun.myGetInt(rs,"ulpor")==1); 
                          } 
                          else 
                          {
                           poruka.setForeground(Color.red);                        
                           poruka.setText(Fun.Convert("Naknada misteriozno nestala :)) "));
                          }
                        // Closing happens only on the success path. If anything above throws, the
                        // catch below just logs it and the form opens with default values.
                        rs.close();
                        stmt_read.close();
                        

         } // try 
         catch (Exception sqle) {
                                       sqle.printStackTrace();
                                       System.out.println(sqle.getMessage());
                                }


	     // Fields are locked, so the code shown is the one that will be deleted. The checkboxes
	     // stay clickable, but their state is never written anywhere.
	     this.w_sifnak.setEditable(false);     
	     this.w_naznak.setEditable(false);      
	     this.w_maxiznos.setEditable(false);      
        //------------
	     this.w_sifnak.setColumns(2);
	     this.w_naznak.setColumns(20);
	     this.w_maxiznos.setColumns(7);
                
	     // Any focus arriving at the code field is passed on to the name field. The requestFocus
	     // calls in clear_data and ctrl_dok therefore end up on w_naznak.
	     this.w_sifnak.addFocusListener(new FocusAdapter() {
	        public void focusGained(FocusEvent e) {
	               w_naznak.requestFocus();
	        }});

	     this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
	     this.poruka.setForeground(Color.red);
	     this.poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
                
        //Lay out the text controls and the labels.
	     JPanel textControlsPane = new JPanel();
	     GridBagLayout gridbag = new GridBagLayout();
	     GridBagConstraints c = new GridBagConstraints();

	     textControlsPane.setLayout(gridbag);


        // lijeva strana

	     c.anchor = GridBagConstraints.EAST;
	     // The bottom inset of 10 stays in c for every later setConstraints call, so each row, the
	     // message row included, gets the same spacing.
	     c.insets.bottom = 10;

	     c.fill = GridBagConstraints.NONE;      //reset to default
	     c.weightx = 0.0;                //reset to default
	     c.weighty = 0.0;                //reset to default
	     c.gridx = 0;
	     c.gridy = 0;
	     c.gridwidth = 1;
	     c.gridheight = 1;
	     gridbag.setConstraints(l_sifnak, c);
	     textControlsPane.add(l_sifnak);
                
	     c.gridx = 0;
	     c.gridy = 1;
	     c.gridwidth = 1;
	     c.gridheight = 1;
	     gridbag.setConstraints(l_naznak, c);
	     textControlsPane.add(l_naznak);
                
	     c.gridx = 0;
	     c.gridy = 2;
	     c.gridwidth = 1;
	     c.gridheight = 1;
	     gridbag.setConstraints(l_maxiznos, c);
	     textControlsPane.add(l_maxiznos);
                
	     c.gridx = 0;
	     c.gridy = 3;
	     c.gridwidth = 1;
	     c.gridheight = 1;
	     gridbag.setConstraints(l_ulpros, c);
	     textControlsPane.add(l_ulpros);
                
	     c.gridx = 0;
	     c.gridy = 4;
	     c.gridwidth = 1;
	     c.gridheight = 1;
	     gridbag.setConstraints(l_ulpor, c);
	     textControlsPane.add(l_ulpor);

        // desna strana

	     c.anchor = GridBagConstraints.WEST;

	     // Column 1 holds the inputs, aligned left to face the right-aligned labels in column 0.
	     c.gridx = 1;
	     c.gridy = 0;
	     c.gridwidth = 1;
	     c.gridheight = 1;
	     gridbag.setConstraints(this.w_sifnak, c);
	     textControlsPane.add(this.w_sifnak);
                
	     c.gridx = 1;
	     c.gridy = 1;
	     c.gridwidth = 1;
	     c.gridheight = 1;
	     gridbag.setConstraints(this.w_naznak, c);
	     textControlsPane.add(this.w_naznak);
                
	     c.gridx = 1;
	     c.gridy = 2;
	     c.gridwidth = 1;
	     c.gridheight = 1;
	     gridbag.setConstraints(this.w_maxiznos, c);
	     textControlsPane.add(this.w_maxiznos);
                
	     c.gridx = 1;
	     c.gridy = 3;
	     c.gridwidth = 1;
	     c.gridheight = 1;
	     gridbag.setConstraints(this.w_ulpros, c);
	     textControlsPane.add(this.w_ulpros);
                
	     c.gridx = 1;
	     c.gridy = 4;
	     c.gridwidth = 1;
	     c.gridheight = 1;
	     gridbag.setConstraints(this.w_ulpor, c);
	     textControlsPane.add(this.w_ulpor);

        // poruka
	     c.gridwidth = GridBagConstraints.REMAINDER; //last
	     c.anchor = GridBagConstraints.CENTER;
	     c.gridx = 0;
	     // Rows 5 to 13 have no components, and GridBagLayout gives empty rows no height. The
	     // message therefore sits directly under the last checkbox, spanning both columns through
	     // REMAINDER.
	     c.gridy = 14;
	     gridbag.setConstraints(this.poruka, c);
	     textControlsPane.add(this.poruka);
                
	     textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

        //Put everything together.
	     JPanel leftPane = new JPanel();
	     // A vertical BoxLayout that holds just the bordered grid panel.
	     BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	     leftPane.setLayout(leftBox);
	     leftPane.add(textControlsPane);

        // button panel
               JPanel buttonPane = new JPanel();
      	     JButton wok=new JButton("OK");
	     JButton wcancel=new JButton(Fun.Convert("Clear"));
	     JButton whelp=new JButton(Fun.Convert("Pomo}"));
                
	     // Alt+O, Alt+C and Alt+H trigger the three buttons from the keyboard.
	     wok.setMnemonic(KeyEvent.VK_O);
	     wcancel.setMnemonic(KeyEvent.VK_C);
             whelp.setMnemonic(KeyEvent.VK_H);
                
            wok.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                           // Clears the previous message before validating. Validation messages
                           // reuse the label's current foreground, which is red from construction
                           // until a successful delete turns it green.
                           poruka.setText(" ");
	                   // ins_dok runs only when ctrl_dok accepts the code. Ug06p01.pomrefresh()
	                   // and the disabling of OK follow only a successful ins_dok, so a failed
	                   // delete leaves the button active. Once disabled, OK cannot start the
	                   // delete again in this window.
	                   if (ctrl_dok() && ins_dok()) {
                           Ug06p01.pomrefresh();                           
                           wok.setEnabled(false); }
                    }});
                
            wcancel.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                           // Resets the fields to their defaults. After this the code text is "0",
                           // so a following OK is refused by ctrl_dok's zero check.
                           clear_data(); 
                    }});

	   //----------------------
	    whelp.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent event)
                       {
	               
	               String [] ppp = new String[1];        
	               // For w_prghelp "Ug06p01_3", the path is helpDirectory + "/Ug06p01_3.pdf". It
	               // is passed as a one-element array, and any failure is only printed.
	               ppp[ 0 ]  = helpDirectory+"/"+w_prghelp+".pdf";
	      
                try {
                           Fun.run(ppp);
                    } //try 
              catch (Exception e) {e.printStackTrace();}    
              
                        }
                        //End of the actionPerformed method.
            });
                //End of anonymous inner class.
        //------------------------
                
	     buttonPane.add(wok);
	     buttonPane.add(wcancel);
	     buttonPane.add(whelp);
       

	     BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
	     buttonPane.setLayout(buttonBox);
                
	     JPanel contentPane = new JPanel();
	     BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
	     contentPane.setLayout(box);
	     contentPane.add(leftPane);
	     contentPane.add(buttonPane);

	     setContentPane(contentPane);

	
 }

//-------------------------------------------------------------------------------------------------
 public void actionPerformed(ActionEvent e) {}
                
//-------------------------------------------------------------------------------------------------
private boolean clear_data() {
     // Puts back the same defaults the constructor uses before its lookup.
     this.w_sifnak.setValue(new Integer(0));
	     this.w_naznak.setValue(new String(""));
	     this.w_maxiznos.setValue(new Double(0));
	     // Disables both checkboxes. Nothing in this class enables them again.
	     this.w_ulpros.setEnabled(false);
	     this.w_ulpor.setEnabled(false);
	     this.w_sifnak.requestFocus();
	     return(true);
}
//-------------------------------------------------------------------------------------------------
private boolean ctrl_dok() {
   
   // {ifra
   if (this.w_sifnak.getText().trim().length()== 0) {
   this.w_sifnak.requestFocus();
   poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
   return(false); }
   
   // The check compares text, so only an exact "0" after trimming matches. That is the display of
   // the default value and of the value left by clear_data.
   if (this.w_sifnak.getText().trim().compareTo("0")== 0) {
   this.w_sifnak.requestFocus();
   poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
   return(false); }
   
   // With the "##0" pattern the text has no separators, so this allows codes up to 999, and 1000
   // fails here.
   if (this.w_sifnak.getText().trim().length()> 3) {
   this.w_sifnak.requestFocus();
   poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
   return(false); }
   
   // ok
   return(true); 

}
//-------------------------------------------------------------------------------------------------
private boolean ins_dok() 
{
 try {
                            
               // Deletes by company plus code, the same key the constructor used to load the
               // displayed row.
               PreparedStatement stmt = 
               
               con.prepareStatement("delete from tnaknad_ug  where         poduzece = ? " + 
                        "  and  sifnak = ?");
               stmt.setString(1, w_poduzece);
               stmt.setString(2, this.w_sifnak.getText());
               // The affected-row count is not read. The success message appears whenever the
               // statement runs without an exception, even if no row matched.
               stmt.executeUpdate();
               //------------
               poruka.setForeground(Color.green.darker());
               poruka.setText("Podaci obrisani !");

 }

        //Catch any errors that occurred in the last try block.
        catch (Exception sqle) {
                                      // Every failure, including a null con, ends up here. The
                                      // error is printed and shown in a dialog, and false stops OK
                                      // from refreshing or disabling itself.
                                      sqle.printStackTrace();
                                      System.out.println(sqle.getMessage());
                                      Fun.ErrDialog(null, sqle.getLocalizedMessage());
                                        return(false);
                               }
        return(true);
   }
//-------------------------------------------------------------------------------------------------
  public static void main(String[] args) {

	// The argument positions are fixed: 0 company, 1 level, 2 warehouse, 3 shop, 4 year, 5 status,
	// 6 operator, with args[7] read later by the constructor. Fewer than seven arguments throws
	// here, before the outer try.
	w_poduzece = args[ 0 ];     
	w_nivo = args[ 1 ];        
	w_skladiste = args[ 2 ];   
	w_trgovina = args[ 3 ];    
	w_godina = args[ 4 ];      
	w_status = args[ 5 ];      
	w_operater = args[ 6 ];    


   try {
           // Must run before any JFrame is created to affect its decoration, so it comes first.
           JFrame.setDefaultLookAndFeelDecorated(true);

	       try {
                  // A failure here is only printed. The get calls below still run on
                  // IniXml.opcije, whatever state loading left it in.
                  IniXml.IniXml();
              }
              catch (Exception ep) {
                      ep.printStackTrace();
              }
            helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
            databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
            pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver = IniXml.opcije.get("dbDriver","N/A");
	    dbUrl = IniXml.opcije.get("dbUrl","N/A");
	    dbUser = IniXml.opcije.get("dbUser","N/A");
	    dbPassword = IniXml.opcije.get("dbPassword","N/A");
	
      try {
                    String databaseDriverName = dbDriver; 
		    // Loads the configured driver class by name before the DriverManager lookup. Any
		    // failure falls to the catch below, and con stays null.
		    Class.forName(databaseDriverName).newInstance(); 

                    con=DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
                }
                catch (Exception sqle) {
                                           sqle.printStackTrace();
                                           System.out.println(sqle.getMessage());
                              }

      // The frame is built only after con is assigned, because the constructor runs the SELECT
      // straight away.
      JFrame frame = new Ug06p01_3(args);

            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {

                              try {
   	                 	        // Runs when the user closes the window and releases the shared
   	                 	        // connection. A null or already-closed connection only produces a
   	                 	        // printed exception.
   	                 	        con.close(); 
                                   }
                              catch (Exception sqle) {
                                                            sqle.printStackTrace();
                                                            System.out.println(sqle.getMessage());
                                                     }}
                         });
            // Shows the frame after the close handler is attached, so closing it always runs that
            // handler.
            frame.setVisible(true);

      }// try
      catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("Error in main");
      }
  }
}

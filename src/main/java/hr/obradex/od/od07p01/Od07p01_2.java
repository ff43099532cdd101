/*
 * Edits one row of the tclan table for the company in w_poduzece. main takes the context values
 * from args 0–6 and the connection settings from IniXml, then opens the shared JDBC connection
 * con. The constructor then loads the row keyed by args[7] into formatted fields. The OK button
 * runs ctrl_dok, which checks the code, checks that brunet is 1–3 and checks that the creditor
 * exists in tpartner. If all checks pass, ins_dok writes the fields back and Od07p01.pomrefresh is
 * called. The static fields and con must be set before the frame is built, and closing the window
 * closes con.
 */
package hr.obradex.od.od07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

// Mijenjanje tipa clanarine
public class Od07p01_2 extends MyJFrame implements ActionListener
	 {
	 private NumberFormat cijeli_brojevi;
	 
	 /**
	  * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	  */
	 public static String          w_prghelp      ="Od07p01_2";
     public static String          helpDirectory  ="";
     /**
      * Filled by main from IniXml.opcije, and each falls back to "N/A" when its key is missing.
      */
     public static String          databaseDirectory  ="";
     public static String          sNameOfPdf  ="";
     public static String          acrobatpath  ="";
     public static String          pdfDirectory    ="";
     public static String          dbDriver        ="";
     public static String          dbUrl           ="";
     public static String          dbUser          ="";
     public static String          dbPassword      ="";
     /**
      * Single connection shared by the constructor, ctrl_dok and ins_dok; it is opened in main and
      * closed by the window-closing listener.
      */
     public static Connection      con             ;
     /**
      * Context copied from args[0] to args[6] in main; w_poduzece is bound as the company key in
      * every query here.
      */
     public static String          w_poduzece="0",w_nivo="0",w_skladiste="0",w_trgovina="0",w_godina="0",w_status="0",w_operater="";
 
     /**
      * Status line: red text for load and validation errors, darker green after a successful
      * update.
      */
     protected  JLabel                poruka;
     public     String                werrmsg = "";
     
     public     JFormattedTextField   w_sifclan;
     public     JFormattedTextField   w_nazclan;
     public     JFormattedTextField   w_sifpart;
     public     JFormattedTextField   w_posto;
     JFormattedTextField w_brunet;

     /**
      * Built on w_sifpart, so it works with the same field that ctrl_dok and ins_dok read.
      */
     public Tpartner_Combo    Csifpart;     

	
	
	/**
	 * Expects at least eight arguments and an already opened con; args[7] is the membership code
	 * of the row to edit.
	 */
	public Od07p01_2(String args[]) throws ParseException
		{   
	    super.setTitle(Fun.Convert("Mijenjanje tipa \u010dlanarine"));
		setSize(600,300);
	    Fun.center(this);
	    
	    cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

        DecimalFormat f_posto = new DecimalFormat("##0.00");
        DecimalFormat f_sifra = new DecimalFormat("##0");
        DecimalFormat f_sifpart = new DecimalFormat("#####0");
        // Thirty '*' positions, each accepting any character, so the name field holds at most 30
        // characters.
        MaskFormatter f_naziv = new MaskFormatter("******************************");
        
        DecimalFormat f_sifra2 = new DecimalFormat("#0");


        w_sifclan  = new JFormattedTextField(f_sifra);
		w_nazclan  = new JFormattedTextField(f_naziv);
 		w_sifpart  = new JFormattedTextField(f_sifpart);
 		w_posto  = new JFormattedTextField(f_posto);
 		w_brunet = new JFormattedTextField(f_sifra2);
 		
 		// Give every field a typed value before the database load, so a missing row still leaves
 		// zeros and an empty name.
 		w_sifclan.setValue(new Integer(0));
 		w_nazclan.setValue(new String(""));
 		w_sifpart.setValue(new Integer(0));
 		w_posto.setValue(new Double(0));
 		w_brunet.setValue(new Integer(0));
 		
 		// Receives w_poduzece as it is at construction time, so main must have set it first.
 		Csifpart   = new Tpartner_Combo    (w_sifpart   ,15,w_poduzece);	              
 		
        JLabel l_sifclan  = new JLabel(Fun.Convert("[ifra \u010dlanarine : "));
        JLabel l_nazclan  = new JLabel(Fun.Convert("Naziv \u010dlanarine : "));
        JLabel l_sifpart  = new JLabel(Fun.Convert("Vjerovnik : ")); 	
        JLabel l_posto    = new JLabel(Fun.Convert("Postotak : ")); 	
        JLabel l_brunet   = new JLabel(Fun.Convert("Iz Neta/Bruta : ")); 	
  
       	l_sifclan.setLabelFor(w_sifclan);
       	l_nazclan.setLabelFor(w_nazclan);
       	l_sifpart.setLabelFor(w_sifpart);
       	l_posto.setLabelFor(w_posto);
       	l_brunet.setLabelFor(w_brunet);
       	       	       	
        w_sifclan.setToolTipText(Fun.Convert("[ifra \u010dlanarine "));
        w_nazclan.setToolTipText(Fun.Convert("Naziv \u010dlanarine "));
        w_sifpart.setToolTipText(Fun.Convert("Vjerovnik - {ifra partnera "));
        w_posto.setToolTipText  (Fun.Convert("Postotak : "));
        w_brunet.setToolTipText  (Fun.Convert("Iz Neta/Bruta : "));

        
       // A non-numeric args[7] throws NumberFormatException here; it leaves the constructor and is
       // caught in main, which prints "Error in main".
       w_sifclan.setValue(new Integer(Integer.parseInt(args[7])));              
       
       poruka = new JLabel(" ");

//		Postavljanje dijaloga
        try {
		// The code is bound as the field's text, e.g. args[7] = "5" gives "5"; the company and
		// code together select one row.
		String sql         = " select * from tclan " + 
                             " where        poduzece = ? " +
                             "  and  sifclan  = ? ";
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		stmt_read.setString(2, w_sifclan.getText());
		ResultSet rs = stmt_read.executeQuery();
		// Only the first matching row is read; with no row the fields keep their zero defaults and
		// the red message is shown.
		if (rs.next())
		   {
		   w_nazclan.setValue(new String(rs.getString("nazclan")));		   
		   w_sifpart.setValue(new Integer(rs.getInt("sifpart")));
		   w_posto.setValue(new Double(rs.getDouble("posto")));		   
		   w_brunet.setValue(new Integer(rs.getInt("brunet")));		   
		   }
		else    
		   {	
//		  	  postavi poruku za korisnika
		  	poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert("Naknada misteriozno nestala :)) "));
           }
		rs.close();
		stmt_read.close();        
       } catch (Exception sqle)
           { sqle.printStackTrace();
           // A query failure is only printed, and the window is still built with whatever values
           // were set.
           System.out.println(sqle.getMessage()); }                    
 
       // The code is the row key that ins_dok updates by, so it cannot be edited.
       w_sifclan .setEditable(false);
       w_sifclan .setColumns(2);       
       w_nazclan.setColumns(22);
       w_sifpart.setColumns(5);
       w_posto.setColumns(5);
       w_brunet.setColumns(2);
		
       // w_sifclan is read-only, so focus moves on to the name field
       w_sifclan.addFocusListener(new FocusAdapter() 
           {  public void focusGained(FocusEvent e)
           {
                w_nazclan.requestFocus();

           }});
              
	
       poruka.setHorizontalAlignment(JLabel.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

   	   JPanel textControlsPane1 = new JPanel();
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();
       textControlsPane1.setLayout(gridbag);
       
       // c is reused for every component, so this west anchor and 10-pixel bottom gap carry over
       // to all cells until the message row changes the anchor.
       c.anchor = GridBagConstraints.WEST;
       c.insets.bottom = 10;      

       
       //l_sifclan
       c.fill  = GridBagConstraints.NONE;  //reset to default
       c.weightx = 0;  //reset to default
       c.weighty = 0;  //reset to default.
       c.gridx = 0;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_sifclan, c);
       textControlsPane1.add(l_sifclan);
       
       //l_nazclan
       c.gridx = 0;
       c.gridy = 1;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_nazclan, c);
       textControlsPane1.add(l_nazclan);              

       //l_sifpart
       c.gridx = 0;
       c.gridy = 2;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_sifpart, c);
       textControlsPane1.add(l_sifpart);
       
       //l_posto
       c.gridx = 0;  
       c.gridy = 3;  
       c.gridwidth = 1;
       c.gridheight = 1;

       gridbag.setConstraints(l_posto, c);
       textControlsPane1.add(l_posto);
       
       //l_brunet
       c.gridx = 0;  
       c.gridy = 4;  
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(l_brunet, c);
       textControlsPane1.add(l_brunet);
              
	   
       //w_sifclan
       c.gridx = 1;  //second column
       c.gridy = 0;  //first row
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifclan, c);
       textControlsPane1.add(w_sifclan);
       
       //w_nazclan
       c.gridx = 1;  //second column
       c.gridy = 1;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_nazclan, c);
       textControlsPane1.add(w_nazclan);
	   
       //w_sifpart
       c.gridx = 1;  //second column
       c.gridy = 2;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_sifpart, c);
       textControlsPane1.add(w_sifpart);
       
       //Csifpart
       c.gridx = 2;  //third column
       c.gridy = 2;
       c.gridwidth = 2;   //2 columns wide
       c.gridheight = 1;
       gridbag.setConstraints(Csifpart, c);
       textControlsPane1.add(Csifpart);
              
       //w_posto
       c.gridx = 1;  //second column
       c.gridy = 3;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_posto, c);
       textControlsPane1.add(w_posto);
       
       //w_brunet
       c.gridx = 1;  //second column
       c.gridy = 4;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_brunet, c);
       textControlsPane1.add(w_brunet);
       

       //Message
       c.gridwidth   = GridBagConstraints.REMAINDER; //end row
       c.anchor      = GridBagConstraints.CENTER; 
       c.gridx = 0;
       c.gridy = 14;
       gridbag.setConstraints(poruka, c);
       textControlsPane1.add(poruka);
              
       
       textControlsPane1.setBorder( 
       BorderFactory.createCompoundBorder(         
			   BorderFactory.createTitledBorder(""),         
    BorderFactory.createEmptyBorder(5,5,5,5)));
   
	   
	   JPanel leftPane = new JPanel();
       BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
       leftPane.setLayout(leftBox);              		
		leftPane.add(textControlsPane1);
					    
        JPanel p = new JPanel();
        JButton wok     = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp    = new JButton(Fun.Convert("Pomo}"));
        
        wok.setMnemonic(KeyEvent.VK_O);     
        wcancel.setMnemonic(KeyEvent.VK_C);     
        whelp.setMnemonic(KeyEvent.VK_H);     
                
                                
 	    // The message is cleared before validation so each press shows only the current result;
 	    // pomrefresh runs whenever ctrl_dok passes, because ins_dok's return value is ignored.
 	    wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
                if (ctrl_dok()) { 
                    ins_dok();
                    Od07p01.pomrefresh();
                }
                
            }
            });
        

        // Also resets w_sifclan to 0, a value that ctrl_dok rejects on the next OK.
        wcancel.addActionListener(new ActionListener()
              {public void actionPerformed(ActionEvent e)
                {clear_data();}});            	    
        
        whelp.addActionListener(new ActionListener()
        {public void actionPerformed(ActionEvent event)
          {
          // For example, a helpDirectory of "help" gives "help/Od07p01_2.pdf"; any failure from
          // Fun.run is only printed.
          final String ppp[] ={helpDirectory+"/"+w_prghelp+".pdf"};
          try{Fun.run(ppp);} catch (Exception e){e.printStackTrace();}
          }});

        
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
                        
	    // Setuj content panel
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
        } 
	
        /**
         * Kept only to satisfy ActionListener; each button has its own anonymous listener.
         */
        public void actionPerformed(ActionEvent e)
            {  
            }
        /**
         * Restores the same defaults the constructor sets and always returns true.
         */
        private boolean clear_data()
        {
       		w_sifclan.setValue(new Integer(0));
       	    w_nazclan.setValue(new String(""));
     		w_sifpart.setValue(new Integer(0));
     		w_posto.setValue(new Double(0));
     		w_brunet.setValue(new Integer(0));
 		    w_sifclan.requestFocus();
        return true;
        }  
        
        /**
         * Checks run in order and stop at the first failure, which focuses the offending field,
         * shows a message and returns false; only if all pass is true returned.
         */
        private boolean ctrl_dok()
 	       {	                
 	        if (w_sifclan.getText().trim().length()==0)
 	              {
 	              w_sifclan.requestFocus();
 	              poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
 	              return false;
 	              }    
 	        // Compares the exact trimmed text, so only the text "0" is rejected by this test.
 	        if (w_sifclan.getText().trim().compareTo("0")==0)
                { 
                  w_sifclan.requestFocus();
                  poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
                return false;
               }

           // A code of 1234 (four characters) fails here, while 999 passes.
           if (w_sifclan.getText().trim().length()>3)
                { 
                  w_sifclan.requestFocus();
                  poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
                return false;
               }
           // Length is checked before the numeric range, so e.g. "100" fails here instead of in
           // the range test.
           if (w_brunet.getText().trim().length()>2)
           { 
             w_brunet.requestFocus();
             poruka.setText(Fun.Convert("[ifra smije imati najvi{e 2 znamenki"));
           return false;
           }
           int ibrunet =Fun.Str2Int(w_brunet.getText());
           // Accepts only 1, 2 or 3; "4" or "0" shows the message listing the three allowed codes.
           if (  ibrunet<1 || ibrunet>3  )
           { 
             w_brunet.requestFocus();
             poruka.setText(Fun.Convert("[ifra mo`e biti 1= izra\u010dun iz neta, 2= izra\u010dun iz neta pp, 3= izra\u010dun iz bruta"));
           return false;
           }

               
           // The creditor must exist for the same company; e.g. a code of 0 passes only if
           // tpartner has partner 0 for that company.
           String sql =" select * from tpartner " + 
           " where        poduzece = ? " +
           "  and  sifpart  = ? ";
           try {
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, w_poduzece);
           stmt_read.setString(2, w_sifpart.getText());
           ResultSet rs = stmt_read.executeQuery();
           if (rs.next())
              {}
           else 
              {	
              w_sifpart.requestFocus();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Partner ne postoji !!"));
              stmt_read.close();
              return false;
              }   
           stmt_read.close();        
           } catch (Exception sqle)
               { sqle.printStackTrace();
               System.out.println(sqle.getMessage()); 
               // A database error counts as a failed check, so no update is attempted.
               return false;}
             
           return true; 
        }
        /**
         * Writes name, creditor, percentage and brunet back to the row selected by company and
         * code, and returns false on any exception.
         */
        protected boolean ins_dok()
               {
             	   try {
                  PreparedStatement stmt = 
                      con.prepareStatement(" update tclan  set nazclan = ? ,"+
                              "     sifpart = ? ,"+
                              "     posto   = ? ,"+
                              "      brunet   = ?   "+
                              " where        poduzece = ? "+
                              "  and  sifclan  = ? "); 
                  stmt.setString(1, w_nazclan.getText());                                
                  // Integer.parseInt throws on a blank or non-numeric text; that exception is
                  // caught below, and the method returns false.
                  stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
                  stmt.setDouble(3, MyDouble.parseDouble(w_posto.getText()));
                  stmt.setInt(4, Integer.parseInt(w_brunet.getText()));
                  stmt.setString(5, w_poduzece);
                  stmt.setString(6, w_sifclan.getText());
                  // The affected-row count is not checked, so the green message also appears when
                  // no row matched the key.
                  stmt.executeUpdate();
                  poruka.setForeground(Color.green.darker());
                  poruka.setText("Podaci promijenjeni");
                } catch (Exception sqle)
                { 
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
                   return false;}                  
               return true;
     
               }
	   	
	   
	    /**
	     * Besides args 0–6 read here, the whole array goes to the constructor, which reads
	     * args[7].
	     */
	    public static void main(String[] args)
	       { 	 	
	        w_poduzece= args[0];
	        w_nivo    = args[1];
	        w_skladiste=args[2];
	        w_trgovina=args[3];
	        w_godina  = args[4];
	        w_status  = args[5];
	        w_operater= args[6];
	    	    	   
	        try

	           {             
                JFrame.setDefaultLookAndFeelDecorated(true);
                // An IniXml error is only printed, and the option lookups below still run.
                try  {IniXml.IniXml();}catch (Exception ep){ep.printStackTrace();}
                helpDirectory   = IniXml.opcije.get("helpDirectory","N/A"); 
                databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A"); 
                pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A"); 
                acrobatpath  =  IniXml.opcije.get("acrobatpath","N/A");              
                dbDriver  =  IniXml.opcije.get("dbDriver","N/A");              
                dbUrl  =  IniXml.opcije.get("dbUrl","N/A");              
                dbUser  =  IniXml.opcije.get("dbUser","N/A");              
                dbPassword  =  IniXml.opcije.get("dbPassword","N/A");
                
                try {
                    String databaseDriverName = dbDriver;
                    // The driver class is loaded by name before connecting; any failure leaves con
                    // unset, and later queries then fail inside their own catch blocks.
                    Class.forName(databaseDriverName).newInstance();
                    con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
                    } catch (Exception sqle)
                    { 
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                 }

     
     JFrame frame = new Od07p01_2(args);
      // Closing the window closes the shared connection, and any error from close is printed.
      frame.addWindowListener(new WindowAdapter()
        {public void windowClosing(WindowEvent e)
          {   try { con.close();
              }catch (Exception sqle)
              { sqle.printStackTrace();
                System.out.println(sqle.getMessage()); 
              } }});
      frame.setVisible(true);
	   } catch (Exception e) { e.printStackTrace(); System.out.println("Error in main");}
  
	   } //end of main
	
	      
	}

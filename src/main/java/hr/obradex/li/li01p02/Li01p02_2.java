/*
 * Swing dialog that edits one organisational-unit row of table torgjed. The constructor takes the
 * company, session values and the unit's level, code and owner code from args. It opens its own
 * JDBC connection from IniXml settings, loads the row's name, account, address and post fields,
 * and looks up the owner's name at the level ten below the unit's own. The OK button runs
 * mje_orgjed, which updates those four columns in one transaction and, on success, calls
 * pomrefresh on the parent Li01p02 window. Citaj_poreze must run before Puni_poreze or
 * Puni_poreze1, because the count it stores in wbrojac sizes the arrays they fill and bounds their
 * loops.
 */
package hr.obradex.li.li01p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;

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
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Holds the window, its connection and the combo arrays as instance state, shared by the
 * constructor, the anonymous listeners and the helper methods.
 */
public class Li01p02_2 extends MyJFrame implements ActionListener {
private NumberFormat cijeli_brojevi;

public  String w_prghelp = "Li01p02_2" ;
public String helpDirectory = "";
public String databaseDirectory = "";
public String sNameOfPdf = "";
public String acrobatpath = "";
public String pdfDirectory = "";
public String dbDriver = "";
public String dbUrl = "";
public String dbUser = "";
public String dbPassword = "";

/**
 * The single connection used by every query and update in this class; it is closed only by the
 * window-closing listener.
 */
public Connection con;

/**
 * Session context copied from args[0] to args[6]; w_poduzece is the company key bound into every
 * torgjed query and into the update.
 */
public String w_poduzece = "0";
public String w_nivo = "0";
public String w_skladiste = "0";
public String w_trgovina = "0";
public String w_godina = "0";
public String w_status = "0";
public String w_operater = "";

/**
 * Status line under the fields: red for a missing row or missing owner, dark green after a
 * successful update.
 */
protected   JLabel poruka;
public    String werrmsg = "";


public Torgjed_Combo Corgjed ;
public JComboBox      poreziCombo = new JComboBox();
public JFormattedTextField  w_nivoorg;  
public JFormattedTextField  w_siforgj;  
public JFormattedTextField  w_vlasnik;  
public JFormattedTextField  w_nazorgj;  
public JFormattedTextField  w_racziro;  
public JFormattedTextField  w_adrorg;  
public JFormattedTextField  w_posta;  
public JFormattedTextField  w_naz_nivo;  
public JFormattedTextField  w_naz_vla;  
 
/**
 * Row count last stored by Citaj_poreze; the fill loops read at most this many rows, and the
 * arrays are one longer to hold the prompt entry.
 */
public   int wbrojac = 0;
public   int p_nivoorg = 0;
/**
 * Parallel arrays: porezi[i] is the combo label, and sporezi[i] is the unit code from column 3 of
 * the same row; index 0 is the prompt entry with code "0".
 */
public   String porezi[];
public   String sporezi[];
/**
 * Points to this frame so the anonymous listeners and Greska can pass it as the owner of the error
 * dialog.
 */
public   Li01p02_2 f1;
public   Li01p02  parent;

DefaultTableModel _model = new DefaultTableModel();    

public Li01p02_2(String[] args,Li01p02  prnt) throws ParseException       {
  	

      super.setTitle("Mijenjanje org. jedinice");

      f1 = this; 
      parent = prnt;

      setSize(750, 300);
      Fun.center(this);          
      

      // args needs at least ten entries: 0 to 6 are session context, 7 is the level, 8 the unit
      // code and 9 the owner code; a shorter array makes the constructor throw
      // ArrayIndexOutOfBoundsException, which main catches.
      w_poduzece = args[0].trim();
      
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];
      
	  
	  // pokupi podatke iz xml file-a
      
      try  {
           IniXml.IniXml() ;
        }  catch(Exception ep) { 
               ep.printStackTrace();
        }
      
        // Each option falls back to "N/A" when missing, so a missing dbDriver makes Class.forName
        // fail in the next block.
        helpDirectory   = IniXml.opcije.get("helpDirectory"  , "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");        
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");        
        dbUser = IniXml.opcije.get("dbUser", "N/A");        
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");        
     
      // If loading the driver or connecting fails, con stays null and is only logged; every later
      // database call then throws inside its own try block.
      try {
    	 String databaseDriverName=dbDriver;
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection( dbUrl,
                                            dbUser, dbPassword );
        }
       catch (Exception sqle)   {
             sqle.printStackTrace();
        	 System.out.println(sqle.getMessage());
       	 }

      // Closes the connection when the window closes; any exception, including one from a null
      // con, is ignored.
      addWindowListener(new WindowAdapter()  {
		public void windowClosing(WindowEvent e)  {
			try {
				con.close();
                   }
				catch (Exception e1)  {
                    }    
			}
			} );

      // Integer format without grouping separators, so 1234 formats as "1234" rather than "1,234".
      cijeli_brojevi = NumberFormat.getIntegerInstance( );
      cijeli_brojevi.setGroupingUsed(false); 



      // In a MaskFormatter, "*" accepts any character, so these masks only fix the field lengths
      // at 40, 30 and 25 characters.
      MaskFormatter mf_naziv40 = new MaskFormatter
      ("****************************************");
      MaskFormatter mf_naziv30 = new MaskFormatter
      ("******************************");
      MaskFormatter mf_naziv25 = new MaskFormatter
      ("*************************");
     

      // Integer-only formats, so the level, code and owner fields show whole numbers such as "30"
      // and "125".
      DecimalFormat   f_nivoorg = new DecimalFormat("#0");    
      DecimalFormat   f_sifra   = new DecimalFormat("###0");    

      
      w_nivoorg = new JFormattedTextField(f_nivoorg);
      w_siforgj = new JFormattedTextField(f_sifra);
      w_vlasnik = new JFormattedTextField(f_sifra);
      w_nazorgj = new JFormattedTextField(mf_naziv40);
      w_racziro = new JFormattedTextField(mf_naziv30);
      w_adrorg = new JFormattedTextField(mf_naziv25);
      w_posta = new JFormattedTextField(mf_naziv25);
      w_naz_nivo = new JFormattedTextField(mf_naziv25);
      w_naz_vla = new JFormattedTextField(mf_naziv25);
    
      // Starting values. Because args are applied only further down, the level field still reads
      // "0" when p_nivoorg is parsed next.
      w_nivoorg.setValue(new Integer(0));
      w_siforgj.setValue(new Integer(0));
      w_vlasnik.setValue(new Integer(0));
      w_nazorgj.setValue(new String(" "));
      w_racziro.setValue(new String(" "));
      w_adrorg.setValue(new String(" "));
      w_posta.setValue(new String(" "));          
      
      // This yields 0 here, so the first fill of the combo lists the rows stored at level 0, not
      // the unit's own level.
      p_nivoorg = 
      Integer.parseInt(w_nivoorg.getText());

      
      // Citaj_poreze sets wbrojac and returns wbrojac + 1, so both arrays get one slot per row
      // plus the prompt slot; for example, 3 rows give arrays of length 4.
      porezi =  new String[Citaj_poreze(w_poduzece, p_nivoorg)];
      sporezi = new String[wbrojac + 1];
      
        Puni_poreze(porezi,  sporezi, w_poduzece, p_nivoorg);
       
        poreziCombo = new JComboBox(porezi);
        poreziCombo.setEditable(false);
        poreziCombo.setMaximumRowCount(15);
        
        
        // Copies the unit code of the chosen entry into the owner field; choosing the prompt at
        // index 0 sets the owner to 0.
        poreziCombo.addActionListener
        (
  	     new ActionListener()  {
  	     public void actionPerformed(ActionEvent e)  {
                           int pp1 = 
                             ((JComboBox)e.getSource()).getSelectedIndex();
       	     
                        w_vlasnik.setValue(new Integer(sporezi[pp1]));
  	   			}
			}
         );

       poreziCombo.setActionCommand("Izaberi porez");



      JLabel l_nivoorg = new JLabel(Fun.Convert("Nivo org.  "));
      JLabel l_siforgj = new JLabel(Fun.Convert("[ifra org. ")); 
      JLabel l_vlasnik = new JLabel(Fun.Convert("[ifra vlasnika")); 
      JLabel l_nazorgj = new JLabel(Fun.Convert("Naziv org. jedinice")); 
      JLabel l_racziro = new JLabel(Fun.Convert("\u017diro ra\u010dun "));
      JLabel l_adrorg = new JLabel(Fun.Convert("Adresa")); 
      JLabel l_posta = new JLabel(Fun.Convert("Po{ta")); 
      l_nivoorg.setLabelFor(w_nivoorg); l_siforgj.setLabelFor(w_siforgj);
      l_vlasnik.setLabelFor(w_vlasnik); l_nazorgj.setLabelFor(w_nazorgj); 
      l_racziro.setLabelFor(w_racziro); l_adrorg.setLabelFor(w_adrorg); 
      l_posta.setLabelFor(w_posta); 

      

      w_nivoorg.setToolTipText(Fun.Convert("Nivo org. jedinice"));
      w_siforgj.setToolTipText(Fun.Convert("[ifra org. jedinice"));
      w_vlasnik.setToolTipText(Fun.Convert("Vlasnik org. jedinice"));
      w_nazorgj.setToolTipText(Fun.Convert("Naziv org. jedinice"));
      w_racziro.setToolTipText(Fun.Convert("\u017diro ra\u010dun"));
      w_adrorg.setToolTipText(Fun.Convert("Adresa")); 
      w_posta.setToolTipText(Fun.Convert("Posta")); 


      w_nivoorg.setColumns(3); 
      w_siforgj.setColumns(5); 
      w_vlasnik.setColumns(5); 
      w_nazorgj.setColumns(15); 
      w_racziro.setColumns(15); 
      w_adrorg.setColumns(15); 
      w_posta.setColumns(15); 
      
      // Level, code and owner identify the row and form the WHERE clause of the update, so only
      // the name, account, address and post fields stay editable.
      w_nivoorg.setEditable(false);
      w_siforgj.setEditable(false);
      w_vlasnik.setEditable(false);
      w_naz_nivo.setEditable(false);
      w_naz_vla.setEditable(false);
      

      // A non-numeric level, code or owner argument throws NumberFormatException here, which
      // aborts construction and is caught in main.
      w_nivoorg.setValue(new Integer(Integer.parseInt(args[7])));
      w_siforgj.setValue(new Integer(Integer.parseInt(args[8])));
      w_vlasnik.setValue(new Integer(Integer.parseInt(args[9])));

      // Maps the level codes 10, 20, 30, 40 and 50 to display names; any other code leaves the
      // level-name field empty.
      if (args[7].trim().compareTo("10") == 0) 
          w_naz_nivo.setValue(new String("Poduze\u0107e"));
      if (args[7].trim().compareTo("20") == 0) 
          w_naz_nivo.setValue(new String("Sektor"));
      if (args[7].trim().compareTo("30") == 0) 
          w_naz_nivo.setValue(new String("Radna jedinica"));
      if (args[7].trim().compareTo("40") == 0) 
          w_naz_nivo.setValue(new String("Obra\u010dunska jedinica"));
      if (args[7].trim().compareTo("50") == 0) 
          w_naz_nivo.setValue(new String("Mjesto troška"));

            poruka = new JLabel(" ");        
                poruka.setHorizontalAlignment(SwingConstants.CENTER);
  		        poruka.setForeground(Color.red);
                poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      // Loads the row being edited, binding the level and code as the raw argument strings.
      try {
             String sql =
 
              "select  *" +
              "              from  torgjed " +
              "      where poduzece =    ?" +
              "   and  nivoorg =    ?" +
              "   and  siforgj =    ?" ;
                            
                            
                 PreparedStatement  stmt_read = con.prepareStatement(sql);
                 stmt_read.setString(1, w_poduzece);
                 stmt_read.setString(2, args[7]);
                 stmt_read.setString(3, args[8]);

                 ResultSet rs = stmt_read.executeQuery();
                                       
                 // On a hit, the four editable fields take the stored values. With no matching
                 // row, the message is shown and those fields are locked so nothing can be saved
                 // over a missing row.
                 if (rs.next())             {

                    // A NULL column makes new String throw, which lands in the catch below and
                    // locks the fields as well.
                    w_nazorgj.setValue(new String(rs.getString("nazorgj")));  
                    w_racziro.setValue(new String(rs.getString("racziro")));  
                    w_adrorg.setValue(new String(rs.getString("adrorg"))); 
                    w_posta.setValue(new String(rs.getString("posta"))); 
                    
                 }
             else  {
                  poruka.setForeground(Color.red);
        		  poruka.setText(Fun.Convert("Podaci misterioyno nestali !!!!!"));
  
  
                  w_nazorgj.setEditable(false);
                  w_racziro.setEditable(false);
                  w_adrorg.setEditable(false);
                  w_posta.setEditable(false);
                  
                   }                              
                 rs.close();
                 stmt_read.close();
          
           } catch (Exception sqle)  {
                 sqle.printStackTrace();
        		 System.out.println(sqle.getMessage());
                 w_nazorgj.setEditable(false);
                 w_racziro.setEditable(false);
                 w_adrorg.setEditable(false);
                 w_posta.setEditable(false);
                 
             }

             // Must run after the level and owner fields are set, because con_vlasnik reads both
             // to find and show the owner's name.
             con_vlasnik();  

             
        // When the code field loses focus, the owner list is rebuilt for the level ten below the
        // unit's own.
        w_siforgj.addFocusListener( new FocusAdapter()  {
		
		public void focusLost(FocusEvent e)  {
    		 
      			// For example, a unit at level 30 lists the rows at level 20; unlike con_vlasnik,
      			// level 10 is not mapped back to 10 here and gives level 0.
      			p_nivoorg = 
                Integer.parseInt(w_nivoorg.getText()) - 10;

      
              porezi =  
              new String[Citaj_poreze(w_poduzece, p_nivoorg)];
              
              
              sporezi = new String[wbrojac + 1];
              
              // Puni_poreze1 adds the new labels to the existing combo instead of building a new
              // one, unlike the constructor's first fill.
              Puni_poreze1(porezi,  sporezi, w_poduzece, p_nivoorg);
       	     }  // eof focusLost
	           } );       



          // GridBagLayout with labels in column 0, fields in column 1 and derived names in column
          // 2, one field per row from row 0 to row 6.
          JPanel textControlsPane = new JPanel();
          GridBagLayout gridbag = new GridBagLayout();
          GridBagConstraints c = new GridBagConstraints();
        
          c.insets.left = 10;
          c.insets.top =  2;


          textControlsPane.setLayout(gridbag);

          c.anchor = GridBagConstraints.WEST; 
          c.fill = GridBagConstraints.NONE;
          // Chained assignment: both weights are 0.0, so the components keep their preferred sizes
          // and stay grouped at the centre of the panel.
          c.weightx = 
          c.weighty = 0.0;
        
       

          c.gridx = 0;
          c.gridy = 0;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(l_nivoorg, c);
          textControlsPane.add(l_nivoorg);

          c.gridx = 1;
          c.gridy = 0;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(w_nivoorg, c);
          textControlsPane.add(w_nivoorg);

          c.gridx = 2;
          c.gridy = 0;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(w_naz_nivo, c);
          textControlsPane.add(w_naz_nivo);

          c.gridx = 0;
          c.gridy = 1;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(l_siforgj, c);
          textControlsPane.add(l_siforgj);

          c.gridx = 1;
          c.gridy = 1;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(w_siforgj, c);
          textControlsPane.add(w_siforgj);

          c.gridx = 0;
          c.gridy = 2;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(l_vlasnik, c);
          textControlsPane.add(l_vlasnik);

          c.gridx = 1;
          c.gridy = 2;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(w_vlasnik, c);
          textControlsPane.add(w_vlasnik);


          c.gridx = 2;
          c.gridy = 2;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(w_naz_vla, c);
          textControlsPane.add(w_naz_vla);


          c.gridx = 0;
          c.gridy = 3;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(l_nazorgj, c);
          textControlsPane.add(l_nazorgj);

          c.gridx = 1;
          c.gridy = 3;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(w_nazorgj, c);
          textControlsPane.add(w_nazorgj);

          c.gridx = 0;
          c.gridy = 4;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(l_racziro, c);
          textControlsPane.add(l_racziro);

          c.gridx = 1;
          c.gridy = 4;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(w_racziro, c);
          textControlsPane.add(w_racziro);


          c.gridx = 0;
          c.gridy = 5;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(l_adrorg, c);
          textControlsPane.add(l_adrorg);

          c.gridx = 1;
          c.gridy = 5;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(w_adrorg, c);
          textControlsPane.add(w_adrorg);


          c.gridx = 0;
          c.gridy = 6;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(l_posta, c);
          textControlsPane.add(l_posta);

          c.gridx = 1;
          c.gridy = 6;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(w_posta, c);
          textControlsPane.add(w_posta);


          // The message spans all remaining columns in row 14; the empty rows 7 to 13 take no
          // space in GridBagLayout, so it sits just under the post field.
          c.gridwidth = GridBagConstraints.REMAINDER;
          c.anchor = GridBagConstraints.CENTER; 
          c.gridx = 0;
          c.gridy = 14;
          gridbag.setConstraints(poruka, c); 
          textControlsPane.add(poruka);


          textControlsPane.setBorder(
          BorderFactory.createCompoundBorder(
		  BorderFactory.createTitledBorder(""),
		  BorderFactory.createEmptyBorder(5,5,5,5))
		  );

	      // Put everything together
   	    JPanel leftPane = new JPanel();
	      
        BoxLayout leftBox = 
        new BoxLayout(leftPane, BoxLayout.Y_AXIS); 
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);

      //Add the button Panel.
    
          JPanel p = new JPanel();
        JButton wok     = new JButton("OK");      
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp   = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
 

    // Clears the old message first, so a stale status never stays next to the result of the new
    // attempt.
    wok.addActionListener(new ActionListener()  {
      public void actionPerformed(ActionEvent e)  {
             poruka.setText(" ");
            // The parent is refreshed only when mje_orgjed returns true.
            if (mje_orgjed())
            parent.pomrefresh();

	   	      }       
   		    } );  

    // Resets the fields to their starting values; nothing is written to the database.
    wcancel.addActionListener(new ActionListener()  {
      public void actionPerformed(ActionEvent e)  {
      clear_data();
  		   } 
         }  );
         
  //Handel the help button           
   		 whelp.addActionListener(new ActionListener()  {
   			public void actionPerformed(ActionEvent A)    {
            // Opens the help PDF named after w_prghelp in the help directory, for example
            // helpDirectory + "/Li01p02_2.pdf"; failures are only printed.
            String[] ppp = {helpDirectory + "/" + w_prghelp  + ".pdf"  };
               try  {
                      Fun.run(ppp);                             
                    } catch (Exception e)  {
                                e.printStackTrace();      
  
                      }        
			   }              	
             }  );	


		 p.add(wok);      
		 p.add(wcancel);      
		 p.add(whelp); 
          
        // Lays out the three buttons in one horizontal row below the field panel.
        BoxLayout leftBox1 = 
        new BoxLayout(p, BoxLayout.X_AXIS); 
        p.setLayout(leftBox1);
        
        JPanel contentPane = new JPanel();
        
        BoxLayout box = 
        new BoxLayout(contentPane,BoxLayout.Y_AXIS); 
        
        contentPane.setLayout(box);
          
        contentPane.add(leftPane);
        contentPane.add(p);
      setContentPane(contentPane); 

     }  // eof Constructor

/**
 * Fulfils the ActionListener interface only; every button and the combo use their own anonymous
 * listeners, so this method does nothing.
 */
public void actionPerformed(ActionEvent e) {
    	}

     
 
/**
 * Sets level, code and owner to 0 and the four text fields to a single space; the level and owner
 * names are left as they are, and the method always returns true.
 */
private boolean clear_data()    {      
      
      w_nivoorg.setValue(new Integer(0));
      w_siforgj.setValue(new Integer(0));
      w_vlasnik.setValue(new Integer(0));
      w_nazorgj.setValue(new String(" "));
      w_racziro.setValue(new String(" "));
      w_adrorg.setValue(new String(" "));
      w_posta.setValue(new String(" "));     

return(true);      

} // eof clear_data() 
      

/**
 * Looks up the owner's row and writes its nazorgj into the owner-name field. It returns false and
 * shows a red message when the owner is not found or the query fails.
 */
private boolean con_vlasnik()    {      

try {
int wpom = 
Integer.parseInt(w_nivoorg.getText()) - 10;

// The owner lives ten levels below the unit, so level 30 is looked up at 20; a level-10 unit would
// give 0 and is looked up at level 10 itself.
if (wpom == 0) {wpom = 10;} 

 String sql =

              "select  *" +
              "              from  torgjed " +
              "      where poduzece =    ?" +
              "   and  nivoorg =    ?" +
              "   and  siforgj =    ?" ;
                            
                            
                 PreparedStatement  stmt_read = con.prepareStatement(sql);
                 stmt_read.setString(1, w_poduzece);
                 stmt_read.setInt(2, wpom);
                 // The owner code is bound as the field's formatted text, for example "125".
                 stmt_read.setString(3, w_vlasnik.getText());

                 ResultSet rs = stmt_read.executeQuery();
                                      
                 // With no match the message reads like "Vlasnik 125 ne postoji na nivou 20", and
                 // the owner name is left unchanged.
                 if (rs.next() == false)             {


         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Vlasnik " + 
         w_vlasnik.getText().trim() + 
         " ne postoji na nivou ") + "" + wpom);


                    rs.close();
                    stmt_read.close();
                    
                    return(false);
                    
                   }                              
        
        w_naz_vla.setValue
        (new String(rs.getString("nazorgj")));  

                 rs.close();
                 stmt_read.close();
          
           } catch (Exception sqle)  
            {
                 sqle.printStackTrace();
        		 System.out.println(sqle.getMessage());
                 // Query errors also return false after logging, the same result as a missing
                 // owner.
                 return(false);
             }


return(true);      

} // eof con_vlasnik() 
 

/**
 * Writes the four editable fields back to the row keyed by company, level and code. It returns
 * true only when the update changed at least one row and the commit succeeded.
 */
private boolean   mje_orgjed()   {

        try {


            // Auto-commit is turned off so the update and the commit form one transaction that the
            // catch can roll back.
            con.setAutoCommit(false);
            PreparedStatement stmt = con.prepareStatement(
            "update torgjed  set nazorgj  =  ? ,   racziro  =  ? ,    adrorg  =  ? ,     posta  =  ?" +   
            "    where poduzece = ?" + 
            "   and  nivoorg = ?" +  
            "   and  siforgj = ?" );

           
           
            stmt.setString(1, w_nazorgj.getText());
            stmt.setString(2, w_racziro.getText());
            stmt.setString(3, w_adrorg.getText());
            stmt.setString(4, w_posta.getText());
            stmt.setString(5, w_poduzece);
            stmt.setString(6, w_nivoorg.getText());
            stmt.setString(7, w_siforgj.getText());
            
                                                               
            // executeUpdate returns the number of rows changed; 0 means the row no longer exists,
            // which is raised as an exception so it goes through the same rollback path as a
            // database error.
            int wbr = stmt.executeUpdate();
            stmt.close();
            if (wbr == 0) throw new Exception(Fun.Convert("Podaci misterioyno nestali !!!!!"));

            // The success message is set before the commit; if the commit throws, the catch still
            // rolls back and returns false.
            poruka.setForeground(Color.green.darker());
            	poruka.setText("Podaci promijenjeni"); 

           // strpaj transakciju

            con.commit();
               	}
          		catch (Exception sqle)   
          	        {
          		    // Rolls back, restores auto-commit and shows the error in a dialog; if
          		    // rollback itself fails, the rest of this block is skipped and no dialog
          		    // appears.
          		    try {
                        con.rollback();
          		       con.setAutoCommit(true);
          	     System.out.println("rollback");
          			    Greska(sqle.getLocalizedMessage());  
                          
                          }
          		       catch (Exception e)  {
          		              } 
 	   	             return(false);
         	        }

          // Restores auto-commit after a successful commit, so later statements on this shared
          // connection are not left inside an open transaction.
          try {
               con.setAutoCommit(true);
             }
		      catch (Exception e)  {
             } 

return(true);

}  // eof mje_orgjed 


/**
 * Shows errmsg through Fun.ErrDialog, with this frame as the dialog's owner.
 */
private void Greska(String errmsg)  {

           Fun.ErrDialog(f1, errmsg);
         
 }
 
 



/**
 * Counts the torgjed rows of the company at level p_nivoorg and stores the count in wbrojac. It
 * returns the count plus one for the prompt slot; for example, 4 rows give 5.
 */
public  int  Citaj_poreze(String poduzece, int p_nivoorg)   {
   
            

          try {
             String sql_count =
              "select count(*) from torgjed where  poduzece = ?" + 
              "   and   nivoorg = ?";

                 PreparedStatement  stmt_count = con.prepareStatement(sql_count);
                 stmt_count.setString(1, poduzece);
                 stmt_count.setInt(2, p_nivoorg);

                 ResultSet rs1 = stmt_count.executeQuery();
                 
                 rs1.next();
                 
                 // If the query fails, wbrojac keeps its previous value, so the returned size is
                 // based on the last successful count.
                 wbrojac = rs1.getInt(1);

                 rs1.close();
                 stmt_count.close();
          
             }  catch (Exception sqle)  {
                 sqle.printStackTrace();
        		 System.out.println(sqle.getMessage()); }
       
        return(wbrojac + 1);
}


/**
 * Fills the two arrays from the rows of the company at level p_nivoorg, ordered by the first three
 * columns. Slots for rows that are not read remain null.
 */
public  void  Puni_poreze(String[] porezi, String[] sporezi, 
                           String poduzece,  int p_nivoorg)   {
   
            

          try {
             String sql =
              "select * from torgjed " + 
              " where  poduzece = ?" + 
              "   and   nivoorg = ?" + 
              " order by 1,2,3";
                 PreparedStatement  stmt_read = con.prepareStatement(sql);
                 stmt_read.setString(1, poduzece);
                 stmt_read.setInt(2, p_nivoorg);

                 ResultSet rs = stmt_read.executeQuery();
                 
                 int i = 0; 
                 
                 // Slot 0 is always the prompt, so selecting it in the combo maps to code "0".
                 sporezi[0] = "0";
                 porezi[0] = " Izaberi oj."; 

                 // Reads at most wbrojac rows and stops early when the result set ends, so rows
                 // added after the count are never read into the fixed-size arrays.
                 for (i = 1; i < wbrojac + 1; i++)                   {
                     if (rs.next() == false) break;

                 // Column 3 holds the unit code and column 5 the name; the label joins them
                 // trimmed, for example "12 - Skladiste".
                 sporezi[i] = rs.getString(3);
                 porezi[i] = rs.getString(3).trim() + " - " + rs.getString(5).trim();
                 // Labels longer than 50 characters are cut to their first 50.
                 if (porezi[i].length() > 50)
                 {porezi[i] = porezi[i].substring(0, 50);}                     
                   }
                 rs.close();
                 stmt_read.close();
				return;           
             }  catch (Exception sqle)  {
                 sqle.printStackTrace();
        		 System.out.println(sqle.getMessage()); }
        return;
}



/**
 * Same fill as Puni_poreze, and additionally appends each row's label to poreziCombo as it is
 * read; the prompt in slot 0 is not appended.
 */
public  void  Puni_poreze1(String[] porezi, String[] sporezi, 
                           String poduzece,  int p_nivoorg)   {
   
            


         try {
             String sql =
              "select * from torgjed " + 
              " where  poduzece = ?" + 
              "   and   nivoorg = ?" + 
              " order by 1,2,3";
                 PreparedStatement  stmt_read = con.prepareStatement(sql);
                 stmt_read.setString(1, poduzece);
                 stmt_read.setInt(2, p_nivoorg);

                 ResultSet rs = stmt_read.executeQuery();
                 
                 int i = 0; 
                 
                 sporezi[0] = "0";
                 porezi[0] = " Izaberi oj."; 

                 for (i = 1; i < wbrojac + 1; i++)                   {
                     if (rs.next() == false) break;

                 sporezi[i] = rs.getString(3);
                 porezi[i] = rs.getString(3).trim() + " - " + rs.getString(5).trim();
                 if (porezi[i].length() > 50)
                 {porezi[i] = porezi[i].substring(0, 50);}                     

                 poreziCombo.addItem(makeObj(porezi[i]));

                   }
                 rs.close();
                 stmt_read.close();
				return;           
             }  catch (Exception sqle)  {
                 sqle.printStackTrace();
        		 System.out.println(sqle.getMessage()); }
        return;
}


//Makes a combobox item shown as the given text
	private Object makeObj(final String item) {
		// The combo stores this anonymous object, and JComboBox shows each item through its
		// toString method, so the label text is what appears in the list.
		return new Object() {
	        public String toString() {
	            return item;
	        }
	    };
	}




/**
 * Takes the parent window as a second argument, so this is not a standard program entry point; any
 * exception from the constructor is printed and no window is shown.
 */
public static void  main(String[] args, Li01p02  prnt) {

     try {
		       Li01p02_2  frm =
               new Li01p02_2 (args, prnt);
     		   frm.setVisible(true);

         }
        catch (Exception e)  {
         	e.printStackTrace();
            System.out.println("Error in main");
         }


  
      	}
      
 }

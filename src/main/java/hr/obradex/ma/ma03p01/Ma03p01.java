/*
 * Collects the parameters for a report in a Swing form and passes them to Ma03p01_1 when the print
 * button is pressed. The constructor copies seven context values from the command line, loads
 * settings through IniXml and opens one JDBC connection. It then fills the sifrogr and sifradj
 * range fields from the database via NapuniOdDo and places every widget by name with XmFormLayout
 * constraint strings. The connection is held in con for the life of the frame and is closed by the
 * window-closing listener or by the exit button. The print action packs the context values and the
 * form's text into a nineteen-slot string array, which the receiving class reads by position.
 */
package hr.obradex.ma.ma03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tradjed_Combo;
import hr.obradex.util.M_Trobgrup_Combo;
import hr.obradex.util.M_Tskladis_Combo;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ma03p01 extends MyJFrame {

/**
 * Base name of the help document; the help button opens helpDirectory + "/" + this value + ".pdf".
 */
String   w_prghelp       = "Ma03p01";
String   helpDirectory = "";
String   databaseDirectory = "";
String   sNameOfPdf = "";
String   acrobatpath        = "";
String   pdfDirectory        = "";
/**
 * Connection settings taken from IniXml, each with "undef" as the fallback; an "undef" driver name
 * makes Class.forName throw, which leaves con null.
 */
String   dbDriver = ""; 
String   dbUrl = "";
String   dbUser = "";
String   dbPassword = "";
String   dateFormat = ""; 

/**
 * Single connection shared by NapuniOdDo and both close handlers; it stays null when driver
 * loading or connecting throws.
 */
Connection con;
Ma03p01 frame;
/**
 * Context values copied from args[0] to args[6] and forwarded unchanged as par[0] to par[6] on
 * print; p_poduzece also filters both range queries and is given to every lookup combo.
 */
String p_poduzece = "0";
String p_nivo = "0";
String p_skladiste = "0";
String p_trgovina = "0";
String p_godina = "0";
String p_status = "0";
String p_operater = "";
JLabel poruka;
/**
 * Input fields whose trimmed text becomes par[7] to par[12]; their variable names match the keys
 * used in the constraint strings and in the add calls.
 */
JFormattedTextField w_sifskla;            
JFormattedTextField w_datum;            
JFormattedTextField w_odsifrogr;            
JFormattedTextField w_dosifrogr;            
JFormattedTextField w_odsifradj;            
JFormattedTextField w_dosifradj;            
JCheckBox b_art0;
JCheckBox b_samokol;
JComboBox podsumeCombo;
/**
 * Lookup components, each built around one of the text fields above and the company value; they
 * are placed by name like the other widgets.
 */
M_Tskladis_Combo Csifskla;
M_Trobgrup_Combo Codsifrogr;
M_Trobgrup_Combo Cdosifrogr;
M_Tradjed_Combo  Codsifradj;
M_Tradjed_Combo  Cdosifradj;

    
    /**
     * args must hold at least seven entries, otherwise indexing throws
     * ArrayIndexOutOfBoundsException before any widget exists.
     */
    public Ma03p01  (String[] args) 
    {
      super.setTitle("Stanje zaliha");

      
      frame = this;
      p_poduzece   = args[0]; 
      p_nivo       = args[1];
      p_skladiste  = args[2];
      p_trgovina   = args[3];
      p_godina     = args[4];
      p_status     = args[5]; 
      p_operater   = args[6];

      // A failure in IniXml is only printed; the get calls below then fall back to their defaults,
      // such as "undef" or the date pattern "dd/MM/yyyy".
      try { IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace();   }
      helpDirectory    = IniXml.opcije.get("helpDirectory","undef"); 
      databaseDirectory    = IniXml.opcije.get("databaseDirectory","undef"); 
      pdfDirectory    = IniXml.opcije.get("pdfDirectory","undef"); 
      acrobatpath    = IniXml.opcije.get("acrobatpath","undef"); 
      dbDriver    = IniXml.opcije.get("dbDriver","undef"); 
      dbUrl    = IniXml.opcije.get("dbUrl","undef"); 
      dbUser    = IniXml.opcije.get("dbUser","undef"); 
      dbPassword    = IniXml.opcije.get("dbPassword","undef"); 
      dateFormat    = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

      
      // Loads the JDBC driver by class name so DriverManager can find it, then connects; any
      // exception is printed and leaves con null, so later database calls fail inside their own
      // catch blocks.
      try {
          String databaseDriverName = dbDriver;
          Class.forName(databaseDriverName).newInstance();

          con = DriverManager.getConnection(dbUrl   , dbUser   ,  dbPassword );
      } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
      }

 	  // Closing the window releases the connection; with a null con the close call throws, and
 	  // that is caught and printed.
 	  addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            try  {
                    con.close();
            }
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            } 
        });


      // The pattern "###0" has no grouping separator, so a store code of 1234 is shown as "1234",
      // keeping the text that becomes par[7] digits only.
      DecimalFormat f_4 = new DecimalFormat("###0");
      w_sifskla = new JFormattedTextField(f_4);       
      // The date field parses and displays with the configured pattern, so par[8] carries the date
      // in that pattern; under the default that is day/month/four-digit year.
      w_datum   = new JFormattedTextField(new SimpleDateFormat(dateFormat));

      w_odsifrogr   = new JFormattedTextField();       
      w_dosifrogr   = new JFormattedTextField();       
      w_odsifradj   = new JFormattedTextField();       
      w_dosifradj   = new JFormattedTextField();
      b_art0         = new JCheckBox();       
      b_samokol      = new JCheckBox(); 
      // Item order matters: the selected index, 0 to 4, is sent as par[15], so reordering or
      // inserting items changes the value the report receives.
      podsumeCombo   = new JComboBox();
      podsumeCombo.addItem("bez podsume");
      podsumeCombo.addItem("po robnoj grupi");
      podsumeCombo.addItem("po radnoj jedinici");
      podsumeCombo.addItem("po RG pa onda po RJ");
      podsumeCombo.addItem("po RJ pa onda po RG");

      
      Csifskla       = new M_Tskladis_Combo(w_sifskla, 15, p_poduzece );             
      Codsifrogr     = new M_Trobgrup_Combo(w_odsifrogr, 15, p_poduzece ); 
      Cdosifrogr     = new M_Trobgrup_Combo(w_dosifrogr, 15, p_poduzece ); 
      Codsifradj     = new M_Tradjed_Combo( w_odsifradj, 15, p_poduzece ); 
      Cdosifradj     = new M_Tradjed_Combo( w_dosifradj, 15, p_poduzece ); 
  
    
      // p_skladiste must be an integer string; otherwise new Integer throws NumberFormatException
      // and the constructor stops here.
      w_sifskla.setValue(new Integer(p_skladiste));
      w_datum.setValue(new Date());
      b_art0.setSelected(false);
      b_samokol.setSelected(false);
      podsumeCombo.setSelectedIndex(0);

      // Runs only after the four range fields exist and the connection attempt has been made,
      // because it writes the minimum and maximum codes into those fields.
      NapuniOdDo();
      
      
      
      
      JLabel l_sifskla = new JLabel("Skladi\u0160te");
      JLabel l_datum = new JLabel("Stanje na dan");
      JLabel l_odsifrogr = new JLabel("Od robne grupe");
      JLabel l_dosifrogr = new JLabel("do");
      JLabel l_odsifradj = new JLabel("Od radne jedinice");
      JLabel l_dosifradj = new JLabel("do");    
      
      JLabel l_art0 = new JLabel("Ispisivati artikle sa količinom 0 ?");   
      JLabel l_samokol = new JLabel("Ispisivati samo količine ?");   
      JLabel l_podsume = new JLabel("Podsuma");   

      l_sifskla.setLabelFor(w_sifskla); 
      l_datum.setLabelFor(w_datum); 
      l_odsifrogr.setLabelFor(w_odsifrogr); 
      l_dosifrogr.setLabelFor(w_dosifrogr); 
      l_odsifradj.setLabelFor(w_odsifradj);
      l_dosifradj.setLabelFor(w_dosifradj);
      l_art0.setLabelFor(b_art0);
      l_samokol.setLabelFor(b_samokol);      
      l_podsume.setLabelFor(podsumeCombo);

      w_sifskla.setToolTipText("Šifra skladišta");             
      w_datum.setToolTipText("Stanje na određeni dan");
      w_odsifrogr.setToolTipText("Početna robna grupa");
      w_dosifrogr.setToolTipText("Završna robna grupa");
      w_odsifradj.setToolTipText("Početna radna jedinica");
      w_dosifradj.setToolTipText("Završna radna jedinica");
      b_art0.setToolTipText("Dali da se ispisuju stavke sa količinom 0?");  
      b_samokol.setToolTipText("Dali da se ispisuju samo količine (ulaz,izlaz,stanje)?");
      podsumeCombo.setToolTipText("Grupiranje/podsume po RJ ili RG ...");
            
      w_sifskla.setColumns(4);
      w_datum.setColumns(7);      
      w_odsifrogr.setColumns(8);
      w_dosifrogr.setColumns(8);
      w_odsifradj.setColumns(8);
      w_dosifradj.setColumns(8);
 



      // The space-filled text gives the message strip its initial width; the print action resets
      // it to Fun.Convert(" ") after each run.
      poruka = new JLabel("                                       ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground( Color.green.darker()) ;
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      JPanel por = new JPanel();
             por.setLayout(new GridLayout());
             por.add(poruka);
             por.setPreferredSize(new Dimension(490,20));
 
 
      JButton wstampa = new JButton(Fun.Convert("Štampa"));
      JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
      JButton whelp   = new JButton(Fun.Convert("Pomoć"));

      whelp.setMnemonic(KeyEvent.VK_P);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      wstampa.setMnemonic(KeyEvent.VK_T);



     JPanel textControlsPane = new JPanel();

        // Each entry ties an edge or centre of a named component to another component or to the
        // form, with a pixel offset. For example, w_sifskla.left=w_odsifradj.left lines the store
        // field up under the start work-unit field. The rows also stack downwards from l_sifskla,
        // each top set 14 pixels below the bottom of the row above. The names here are the same
        // strings passed to textControlsPane.add below.
        String constraints[] = {
            	"l_sifskla.top=form.top+20",
            	"l_sifskla.left=form.left+20",
            	"w_sifskla.vcenter=l_sifskla.vcenter",
            	"w_sifskla.left=w_odsifradj.left",
            	"Csifskla.vcenter=l_sifskla.vcenter",
            	"Csifskla.left=Codsifradj.left",
            	"Csifskla.right=Cdosifradj.right",
            	"l_datum.top=l_sifskla.bottom+14",
            	"l_datum.left=l_sifskla.left",
            	"w_datum.vcenter=l_datum.vcenter",
            	"w_datum.left=w_sifskla.left",
            	"l_odsifrogr.top=l_datum.bottom+14",
            	"l_odsifrogr.left=l_sifskla.left",
            	"w_odsifrogr.vcenter=l_odsifrogr.vcenter",
            	"w_odsifrogr.left=w_sifskla.left",
            	"Codsifrogr.vcenter=l_odsifrogr.vcenter",
            	"Codsifrogr.left=w_odsifrogr.right+8",
            	"Codsifrogr.right=form.hcenter",
            	"l_dosifrogr.vcenter=l_odsifrogr.vcenter",
            	"l_dosifrogr.left=form.hcenter+20",
             	"w_dosifrogr.vcenter=l_dosifrogr.vcenter",
            	"w_dosifrogr.left=l_dosifrogr.right+8",
            	"Cdosifrogr.vcenter=l_dosifrogr.vcenter",
            	"Cdosifrogr.left=w_dosifrogr.right+8",
            	"Cdosifrogr.right=form.right-20",
            	"l_odsifradj.top=l_odsifrogr.bottom+14",
            	"l_odsifradj.left=l_sifskla.left",
            	"w_odsifradj.vcenter=l_odsifradj.vcenter",
            	"w_odsifradj.left=l_odsifradj.right+8",
            	"Codsifradj.vcenter=l_odsifradj.vcenter",
            	"Codsifradj.left=w_odsifradj.right+8",
            	"Codsifradj.right=form.hcenter",
            	"l_dosifradj.vcenter=l_odsifradj.vcenter",
            	"l_dosifradj.left=form.hcenter+20",
             	"w_dosifradj.vcenter=l_dosifradj.vcenter",
            	"w_dosifradj.left=l_dosifradj.right+8",
            	"Cdosifradj.vcenter=l_dosifradj.vcenter",
            	"Cdosifradj.left=w_dosifradj.right+8",
            	"Cdosifradj.right=form.right-20",
            	"l_podsume.top=l_odsifradj.bottom+14",
            	"l_podsume.left=l_sifskla.left",
            	"podsumeCombo.vcenter=l_podsume.vcenter",
            	"podsumeCombo.left=w_odsifradj.left",
            	"podsumeCombo.right=form.hcenter",
            	"l_art0.top=l_podsume.bottom+14",
            	"l_art0.left=l_sifskla.left",
            	"b_art0.vcenter=l_art0.vcenter",
            	"b_art0.left=Codsifradj.left",
            	"l_samokol.top=l_art0.bottom+14",
            	"l_samokol.left=l_sifskla.left",
            	"b_samokol.vcenter=l_samokol.vcenter",
            	"b_samokol.left=Codsifradj.left",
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

        // Components are registered under string keys that the constraint entries refer to;
        // renaming a key means changing the matching constraint entries too.
        textControlsPane.setLayout(mfm);
        textControlsPane.add("l_sifskla",  l_sifskla);
        textControlsPane.add("l_datum",  l_datum);
        textControlsPane.add("l_odsifrogr",  l_odsifrogr);
        textControlsPane.add("l_dosifrogr",  l_dosifrogr);
        textControlsPane.add("l_odsifradj",  l_odsifradj);
        textControlsPane.add("l_dosifradj",  l_dosifradj);
        textControlsPane.add("l_art0",  l_art0);
        textControlsPane.add("l_samokol",  l_samokol);
        textControlsPane.add("l_podsume",  l_podsume);

        textControlsPane.add("w_sifskla",  w_sifskla);
        textControlsPane.add("w_datum",  w_datum);
        textControlsPane.add("w_odsifrogr",  w_odsifrogr);
        textControlsPane.add("w_dosifrogr",  w_dosifrogr);
        textControlsPane.add("w_odsifradj",  w_odsifradj);
        textControlsPane.add("w_dosifradj",  w_dosifradj);
        textControlsPane.add("b_art0",  b_art0);
        textControlsPane.add("b_samokol",  b_samokol);
        textControlsPane.add("podsumeCombo",  podsumeCombo);
        
        
        
        textControlsPane.add("Csifskla",   Csifskla);     
        textControlsPane.add("Codsifrogr",   Codsifrogr);
        textControlsPane.add("Cdosifrogr",   Cdosifrogr);  
        textControlsPane.add("Codsifradj",   Codsifradj);
        textControlsPane.add("Cdosifradj",   Cdosifradj);  
        
        
        
        textControlsPane.add("por",  por);
        textControlsPane.add("wstampa",  wstampa);
        textControlsPane.add("wizlaz",  wizlaz);
        textControlsPane.add("whelp",  whelp);
 
 
        wstampa.addActionListener(new ActionListener() {
       	    public void actionPerformed(ActionEvent e) {

       	    	// Nineteen slots: 0 to 6 hold context, 7 to 12 hold field text, 13 and 14 hold
       	    	// check flags, 15 holds the subtotal index, and 16 to 18 stay empty strings.
       	    	String[] par = { "0", "0", "0", "0", "0", "0", "0",    "","","","","","","","","","","","" };
       			par[0] = p_poduzece;
       			par[1] = p_nivo;
       			par[2] = p_skladiste;
       			par[3] = p_trgovina;
       			par[4] = p_godina;
       			par[5] = p_status;
       			par[6] = p_operater;
       	    	
       			
       			
       			try 
                { 
           		  // Text is read with getText and trimmed rather than taken from getValue, so each
           		  // field's contents are sent as displayed.
           		  par[7]  = w_sifskla.getText().trim();      
           		  par[8]  = w_datum.getText().trim();      
           		  par[9]  = w_odsifrogr.getText().trim();  
           		  par[10] = w_dosifrogr.getText().trim();  
           		  par[11] = w_odsifradj.getText().trim();  
           		  par[12] = w_dosifradj.getText().trim();  
           		  // A checked box gives "1" and an unchecked one gives "0"; with only b_samokol
           		  // checked, par[13] is "0" and par[14] is "1".
           		  par[13] = (b_art0.isSelected()) ? "1" : "0";      
           		  par[14] = (b_samokol.isSelected()) ? "1" : "0";                            		  
           		  // The index is turned into a string; choosing the fourth item, "po RG pa onda po
           		  // RJ", sends "3".
           		  par[15] = podsumeCombo.getSelectedIndex()+"";                          		  
           		  
           		  
           		 // Hands the finished array to Ma03p01_1 through its constructor; any exception
           		 // thrown there goes to the outer catch, which shows its message in an error
           		 // dialog owned by this frame.
           		 Ma03p01_1 myprg = new Ma03p01_1(par);

           		 try
           		 {
                   myprg.wait(100);
           		 }
           		 catch (Exception e1){}
           		 
           		 
           		 poruka.setText(Fun.Convert(" "));
       			}
                catch ( Exception ex ) { 
                   Fun.ErrDialog(frame, ex.getMessage());
                   ex.printStackTrace();
                }
       	    	
       	   
          }
        });

       // Hides the frame, closes the shared connection, then disposes; a failed close is only
       // printed, so dispose still runs.
       wizlaz.addActionListener(new ActionListener() {
 	            public void actionPerformed(ActionEvent e) {
 	                  	setVisible(false);     
 	                  	try {
 	                  		con.close();
 	                  	}
 	                  	catch (Exception sqle) {
 	                  		sqle.printStackTrace();
 	                  		System.out.println(sqle.getMessage());
 	                  	}
 	                  	dispose();   	            }
 	        });

       whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The help path is built from the configured directory and w_prghelp, giving
                // helpDirectory + "/Ma03p01.pdf".
                String ppp = helpDirectory+"/"+w_prghelp+".pdf";
                try 
                {
                  // The path goes to Fun.run as a one-element array; any failure is only printed,
                  // and the form stays open.
                  Fun.run(new String[]{ppp});
                }
                catch ( Exception e )  
                { 
                	e.printStackTrace(); 
                }
            	
            }
        });



        setContentPane(textControlsPane);

        this.setSize(900, 320);
        Fun.center(this);
        setVisible(true);
    }                  

/**
 * Sets the range fields to the lowest and highest sifrogr in m_trobgrup and sifradj in m_tradjed
 * for the current p_poduzece, so by default the ranges cover every code the company has. Each
 * result set and statement is closed before the next query is prepared. Any exception, including
 * one from a null con, is printed, and the fields not yet set stay empty.
 */
void NapuniOdDo()
{
	try
    {
 	  // The company value is bound as a parameter instead of being joined into the SQL text.
 	  String sql = "select min(sifrogr),       max(sifrogr)   from m_trobgrup  where        poduzece = ?";

 	  PreparedStatement stmt_read  = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      
      // In standard SQL an aggregate without GROUP BY returns one row even when no row matches,
      // with NULL values then passed to Fun.myGetString; if no row comes back, the range becomes
      // "0" to "9999999999".
      if ( rs.next() )
      {
    	  w_odsifrogr.setValue(Fun.myGetString(rs,1).trim());
    	  w_dosifrogr.setValue(Fun.myGetString(rs,2).trim());
      }
      else
      {
   	    w_odsifrogr.setValue(new String("0")); 
	    w_dosifrogr.setValue(new String("9999999999")); 
      }
	  rs.close();
      stmt_read.close();
 
      // Same min/max query as above, run for sifradj in m_tradjed and filling the work-unit range
      // fields.
      sql = "select min(sifradj),       max(sifradj)   from m_tradjed  where        poduzece = ?";

 	  stmt_read  = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      rs = stmt_read.executeQuery();
      
      if ( rs.next() )
      {
    	  w_odsifradj.setValue(Fun.myGetString(rs,1).trim());
    	  w_dosifradj.setValue(Fun.myGetString(rs,2).trim());
      }
      else
      {
      	w_odsifradj.setValue(new String("0")); 
        w_dosifradj.setValue(new String("9999999999")); 
      }
	  rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
    }
 	
}

     /**
      * Entry point that forwards the command-line arguments to the constructor, which already
      * shows the frame, so this setVisible call repeats that step.
      */
     public static void main(String[] args) {
       Ma03p01 m = new Ma03p01( args);
       m.setVisible (true);
   }  
}

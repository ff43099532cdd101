/*
 * Shows a confirmation window that deletes the rows of table tpdv_2014 for one company and one
 * pair of dates, but only after the user types back a random number shown in a read-only text
 * area. The constructor reads positional arguments and turns the two dd/MM/yyyy dates into
 * yyyy-MM-dd text. It then reads settings through IniXml, opens its own JDBC connection and lays
 * out the form. The OK button compares the typed number with w_rnd_broj and only then calls brisi,
 * which runs the delete as one transaction and, on success, calls pomrefresh on the parent
 * Pd62p01. main and main_1 are entry points that fill the same fields and show the window sized
 * and centered.
 */
package hr.obradex.mpvp.pd61p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Pd62p01_5 extends MyJFrame implements ActionListener
{
	/**
	 * Base name of the help PDF, joined with helpDirectory when the help button is pressed.
	 */
	public String  w_prghelp = "Pd62p01_5";
	public  String helpDirectory  = "";
	public  String databaseDirectory  = "";
	public  String sNameOfPdf  = "";
	public  String acrobatpath  = "";
	public  String  pdfDirectory  = "";
	/**
	 * Driver class and connection settings come from the ini file in the constructor and are used
	 * once, to open con.
	 */
	public  String dbDriver  = "";
	public  String dbUrl  = "";
	public  String dbUser  = "";
	public  String dbPassword  = "";
	/**
	 * Connection used by brisi and closed by the window listener; it stays null if opening it
	 * failed.
	 */
	public  Connection con;
	public  String naziv_cjenika  = " ";
	/**
	 * Static, so main_1 overwrites it for every instance when it reads the dateFormat setting.
	 */
	public static String    dateFormat         = "dd/MM/yyyy";

    public  JFrame frame;
    /**
     * Positional arguments 0 to 6; p_poduzece must parse as a long, because brisi binds it with
     * setLong.
     */
    public  String    p_poduzece    = "0";
	public  String    p_nivo        = "0";
    public  String    p_skladiste   = "0";
    public  String    p_trgovina    = "0";
    public  String    p_godina      = "0";
    public  String    p_status      = "0";
    public  String    p_operater    = "";
	protected JLabel poruka ;
	protected JLabel poruka1 ;
	  public  String werrmsg = "";
	  public JFormattedTextField w_potvrda;
      JTextArea w_komentar;
	  
	  /**
	   * Confirmation number the user must retype, drawn once per window in the range 0 to 9999.
	   */
	  int w_rnd_broj  = 0;
	  /**
	   * Raw date text from the arguments and its day, month and year parts, cut out by fixed
	   * positions.
	   */
	  public String ddd ;
	  public String dday ;
	  public String dmonth ;
	  public String dyear ;
	  public String novi_datum ;
	  public String ddd1 ;
	  public String dday1 ;
	  public String dmonth1 ;
	  public String dyear1 ;
	  public String novi_datum1 ;
	 public Pd62p01_5 f1;
	 /**
	  * Window to refresh after a successful delete; null is allowed.
	  */
	 public Pd62p01 parent;
  public Pd62p01_5(String args[ ],Pd62p01 prnt)throws ParseException
  {
	super.setTitle("2014 - Brisanje stavke prijave PDV-a"); 
	f1 = this;
	parent = prnt;
    p_poduzece    = args[0];
	p_nivo        = args[1];
    p_skladiste   = args[2];
    p_trgovina    = args[3];
	p_godina      = args[4];
    p_status      = args[5];
	p_operater    = args[6];
	try{
	// args[7] and args[8] are cut by position, so "05/03/2014" gives day "05", month "03" and year
	// "2014". Missing or short text is printed, and the parts not yet set stay null.
	ddd = args[7];
	dday = ddd.substring(0,2);
	dmonth = ddd.substring(3,5);
	dyear = ddd.substring(6);
	ddd1 = args[8];
	dday1 = ddd1.substring(0,2);
	dmonth1 = ddd1.substring(3,5);
	dyear1 = ddd1.substring(6);
     } 
    catch( Exception sqlf )
    {
	       System.out.println(sqlf);
  	}
	// Builds the yyyy-MM-dd form that java.sql.Date.valueOf needs, e.g. "2014-03-05". A null part
	// yields text with "null", and then valueOf throws inside brisi, which reports the error.
	novi_datum = dyear+"-"+dmonth+"-"+dday;
	novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;
	//------------------------------citaj inicijalizacijsku datoteku------------------------------------------------------------------
	try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace(); }
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
         pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
              acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
              dbDriver = IniXml.opcije.get("dbDriver","N/A");
              dbUrl = IniXml.opcije.get("dbUrl","N/A");
              dbUser = IniXml.opcije.get("dbUser","N/A");
              dbPassword = IniXml.opcije.get("dbPassword","N/A");
	 // Reads args[7] outside the try above, so the constructor throws when fewer than eight
	 // arguments are passed.
	 sNameOfPdf  = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
      try
      {
            String databaseDriverName = dbDriver;
            // Loads the driver class so DriverManager can find it. On any failure con stays null,
            // and brisi then ends in its catch and returns false.
            Class.forName (databaseDriverName).newInstance ();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println (sqle.getMessage());
      }

     addWindowListener(new WindowAdapter()
    {public void windowClosing(WindowEvent e)
      {
     try{
        // Runs when the window closes; errors, including a null con, are ignored.
        con.close();
       }
        catch (Exception e1){}
      }
      });

	   // Ten asterisks accept any ten characters, and the text is trimmed and parsed as an integer
	   // only when OK is pressed.
	   MaskFormatter  f_potvrda        = new MaskFormatter("**********");
	        w_potvrda        = new JFormattedTextField(f_potvrda);
	                 w_potvrda.setValue(new String(""));
	   JLabel l_potvrda  = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
	        w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
	        w_potvrda.setColumns(8);
	    
	  // Math.random is below 1, so the truncated product lies in 0..9999; e.g. 0.42317 gives 4231.
	  w_rnd_broj  = (int) (Math.random() * 10000);
      w_komentar = new JTextArea(6,50);     
      w_komentar.setLineWrap(true);
	  String tekst =  "OVO JE AGRESIVNA OPERACIJA !!!\n";
	  tekst += "PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!\n";
	  tekst += "\n";
	  // Puts the number into the warning text the user reads it from.
	  tekst += "LOZINKA =" + w_rnd_broj + " \n";
	  tekst += "\n";
 	w_komentar.setText(tekst);
	JScrollPane komentar_pane = new JScrollPane(w_komentar);
	w_komentar.setEditable(false);
  
		poruka1 = new JLabel("  ");
		poruka1.setHorizontalAlignment(SwingConstants.CENTER);
		poruka1.setForeground(Color.red);
		int      w_x_koord          = 30;
		int      w_x_koord1          = 150;
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
  // the read-only text area passes focus on to the password field
  w_komentar.addFocusListener(
        new FocusAdapter()
         {
              public void focusGained(FocusEvent e)
              {
	    	         w_potvrda.requestFocus();
     }
  } );
//------------------------ok,help button -------------------------------------------


        JButton wok = new ok_button();
        wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);

        JButton whelp = new help_button();
        whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
        
		wok.addActionListener(new ActionListener()
          { 
            public void actionPerformed(ActionEvent e)
                 {
					 // If the typed text is not an integer the parse error is swallowed and pom
					 // stays 0, so such input matches only when w_rnd_broj is 0.
					 int pom = 0;
                     String[]  par  = {"","","","","","","","","","","","","","","","","",""};
			                  par[0] = p_poduzece;
				              par[1] = p_nivo;
		   		              par[2] = p_skladiste;
			                  par[3] = p_trgovina;
			                  par[4] = p_godina;
			                  par[5] = p_status;
				              par[6] = "Pd62p01_5";
				try{ par[6] = p_operater;
	                      try{pom = Integer.parseInt(w_potvrda.getText().trim());} 
	                      catch(Exception el) {}
	                      // On a mismatch OK stays enabled and focus goes back to the field, so
	                      // the user can try again.
	                      if(pom != w_rnd_broj)
	                        { poruka.setForeground(Color.red);
				                 poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));   
				                   w_potvrda.requestFocus();
		       			            }
		                    else
		                     { 
				              // Both success and failure disable OK, so the delete runs at most
				              // once per window.
				              if (brisi() == true )//brisi
                              {
						        if (parent != null) { parent.pomrefresh(); }
				                   poruka.setForeground(Color.green.darker());
				                   poruka.setText(Fun.Convert("PODACI OBRISANI !! ")); 
		    		 	           wok.setEnabled(false);
			                    }
			                 else
			                  {
				                   poruka.setForeground(Color.red);
				                   poruka.setText(Fun.Convert("Greška kod brisanja !! ")); 
		    		 	           wok.setEnabled(false);
			                   }
	                      }
                      }
		       catch(Exception ep) { ep.printStackTrace();}

              }//end actionPerformed
          }); //end AddActionListener

		   whelp.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
		// Builds one path, e.g. helpDirectory "/h" gives "/h/Pd62p01_5.pdf", and passes it to
		// Fun.run as a one-element array.
		String[]  ppp = { helpDirectory + "/" + w_prghelp +".pdf" };
                try 
                {
                     Fun.run(ppp); 
                }
                catch(Exception e)
                {
		   e.printStackTrace();
                }
            }
        });
        JPanel textControlsPane = new JPanel();
		// Each name on the left must match a name given to textControlsPane.add below, or
		// XmFormLayout cannot place that component.
		String[] constraints = { "komentar_pane.top=form.top+50",
		                "komentar_pane.left=form.left+50",
		                "komentar_pane.right=form.right-50",
                        "komentar_pane.bottom=komentar_pane.top+100",
		                "l_potvrda.top=komentar_pane.bottom+20",
		                "l_potvrda.left=komentar_pane.left",
                        "w_potvrda.top=l_potvrda.top",
                        "w_potvrda.left=l_potvrda.right+30",
						"por.bottom=wok.top-10",
                        "por.hcenter=form.hcenter",
                        "wok.bottom=form.bottom-8",
                        "wok.right=whelp.left-10",
                        "whelp.bottom=form.bottom-8",
                        "whelp.left=form.hcenter+5"
            };
        XmFormLayout mfm = new  XmFormLayout(constraints);
        mfm.setDebug(false);
         textControlsPane.setLayout(mfm);
         textControlsPane.setPreferredSize(new Dimension(800, 570));
         textControlsPane.add("komentar_pane", komentar_pane);
         textControlsPane.add("l_potvrda", l_potvrda);
		 textControlsPane.add("w_potvrda", w_potvrda);
         textControlsPane.add("por", por);
         textControlsPane.add("wok", wok);
         textControlsPane.add("whelp", whelp);
   
        setContentPane(textControlsPane); 
	}//konstruktor

     /**
      * Required by ActionListener but empty; the two buttons use their own listeners.
      */
     public void actionPerformed(ActionEvent e){
	}

   /**
    * Deletes the rows whose poduzece, datumod and datumdo equal the window's company and the two
    * dates, returning true only if the statement and the commit both succeed.
    */
   private boolean brisi()
   {
	     try{
          // With autocommit off, the delete becomes visible only at the commit below, and a
          // failure can be rolled back.
          con.setAutoCommit(false);
          PreparedStatement  stmt;
	      String tekst = "    delete from tpdv_2014  where poduzece  = ?   and datumod   = ?"
		  +  "   and datumdo   = ?";
          stmt          = con.prepareStatement(tekst);
          stmt.setLong(1, Long.parseLong(p_poduzece.trim()));
          // Both dates must match exactly; this is an equality test, not a date range.
          stmt.setDate(2, java.sql.Date.valueOf(novi_datum));
          stmt.setDate(3, java.sql.Date.valueOf(novi_datum1));
          stmt.executeUpdate();
          con.commit();
		  con.setAutoCommit(false);
		  return true;
   }
   catch  (Exception  sqle) 
   {
		   try 
		   { con.rollback();
		     con.setAutoCommit(true);
   		     System.out.println("rollback");
		     Fun.ErrDialog(null, sqle.getLocalizedMessage());             } catch(Exception ee) { }
             // Tries autocommit again on its own, in case the block above stopped before reaching
             // it.
             try 
		     { con.setAutoCommit(true); } catch(Exception ee) { }
		     return false;
   }

} // kraj metode brisi
    /**
     * Fills the fields from args, reads settings, and then builds and shows a separate window from
     * the same arguments.
     */
    public void main_1(String args[ ],Pd62p01 prnt) 
    {
       try {
	   
	
       p_poduzece    = args[0];
	   p_nivo        = args[1];
       p_skladiste   = args[2];
       p_trgovina    = args[3];
	   p_godina      = args[4];
       p_status      = args[5];
	   p_operater    = args[6];
        
	       // Affects only frames created after this call, so it comes before the new window is
	       // built.
	       JFrame.setDefaultLookAndFeelDecorated(true);
		  	  
	     try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace(); }
   		 helpDirectory = IniXml.opcije.get("helpDirectory","nema");
   		 databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
		 pdfDirectory = IniXml.opcije.get("pdfDirectory","nema");
		 acrobatpath = IniXml.opcije.get("acrobatpath","nema");
		 dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		 sNameOfPdf  = pdfDirectory + naziv_cjenika + ".pdf";
		 // This instance's connection; the new window opens its own in its constructor.
		 con = IniXml.getConnection();

         // The new window draws its own confirmation number and builds its own form.
         frame = new Pd62p01_5(args,prnt);
         frame.addWindowListener(new WindowAdapter()
       {public void windowClosing(WindowEvent e)
         {
         }
        });
        frame.setSize(600, 350);
        Fun.center(frame);
        frame.setVisible(true);
		}
		catch (Exception ep) {ep.printStackTrace();}
       } // main_1
    

    /**
     * Builds one instance, closes that instance's connection and then calls main_1; only the frame
     * made in main_1 is shown.
     */
    public static void main(String[] args,Pd62p01 prnt)
    {
  	try {  Pd62p01_5 m = new Pd62p01_5(args,prnt);
           try { if (m.con != null) m.con.close(); } catch (Exception e1) {}
           m.main_1(args,prnt);
  	      }
   	    catch (Exception ep) {ep.printStackTrace();}
    }
}//КРАЈ ПРОГРАМА

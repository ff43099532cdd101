/*
 * Shows a small Swing form where the user types or picks a county code and then starts the
 * municipality list report in Od01p01_5. main stores seven caller parameters in static fields,
 * loads the XML options, opens a JDBC connection into con and builds the frame; closing the window
 * closes that connection. Pressing Ok copies the stored parameters and the entered code into a
 * nine-element array and calls Od01p01_5.main with it, so the report runs synchronously on the
 * Swing event thread. An empty code field is sent as "0", which the report treats as every county.
 */
package hr.obradex.od.od01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tzupanije_Combo;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od01p01_4 extends MyJFrame implements ActionListener
{
	/**
	 * Integer-only format with grouping turned off, so a code such as 1234 stays "1234" with no
	 * separators; the field text later goes straight into the report's query.
	 */
	private NumberFormat cijeli_brojevi;

	public static String w_prghelp = "Od01p01_4";
	public static String helpDirectory = "";
	
	/**
	 * Filled in main from the XML options; each one falls back to "N/A" when its key is missing.
	 */
	public static String databaseDirectory = "";
	/**
	 * Built in main by plain concatenation, so pdfDirectory must end with a separator, e.g.
	 * "/out/" + "Opcine" gives "/out/Opcine.pdf".
	 */
	public static String sNameOfPdf = "";
	
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	
	/**
	 * Opened in main before the frame is created and closed by the window-closing handler; it
	 * stays null if loading the driver or connecting fails.
	 */
	public static Connection con;

//	Parametri poziva
	public static String naziv_cjenika = "Opcine";
	/**
	 * Set from args[0] to args[5] in main and forwarded unchanged to the report as par[0] to
	 * par[5].
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	/**
	 * Red, centred status line under the input row; it is reset to a blank after each Ok press.
	 */
	protected JLabel	poruka;
	public String		werrmsg= "";

	public JFormattedTextField w_sifzup;

  /**
   * Builds the form: label, code field and county combo in grid row 0 and the message in row 2,
   * placed in a vertical box above the button row.
   */
  public Od01p01_4()
  {                    
 //        Vidimo naslov
             super.setTitle(Fun.Convert("[tampa op}ina"));  
             cijeli_brojevi = NumberFormat.getIntegerInstance();
             cijeli_brojevi.setGroupingUsed(false);

             w_sifzup = new JFormattedTextField(cijeli_brojevi);
             
             // The combo is given the code field itself and the number 25, and it sits to the
             // right of the field in the grid.
             Tzupanije_Combo Csifzup = new Tzupanije_Combo(w_sifzup,25);
             
              

             JLabel w_sifzupLabel = new JLabel(Fun.Convert("@upanija : "));
             w_sifzupLabel.setLabelFor(w_sifzup);
             w_sifzup.setToolTipText(Fun.Convert("[ifra `upanije za koju se listaju poduze}a."));
             w_sifzupLabel.setDisplayedMnemonic('P');
             w_sifzup.setColumns(5);



//          Poruka...
            poruka = new JLabel("                                      ");
            poruka.setHorizontalAlignment(SwingConstants.CENTER);
            poruka.setForeground(Color.red);
            poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
            
// Ljuska za unos  
	        JPanel textControlsPane = new JPanel();
            GridBagLayout gridbag = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            textControlsPane.setLayout(gridbag);

	      // ako je i kad je fill GridBagConstraints.HORIZONTAL; 
	      // treba se postaviti weightx na vagu širine komponenti
   	      // array weights poseban može za svaki stupac


            c.anchor = GridBagConstraints.EAST;
            c.fill = GridBagConstraints.NONE;
            c.weightx = 0.0;
            c.weighty = 0.0;
            c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
            gridbag.setConstraints(w_sifzupLabel,c);  textControlsPane.add(w_sifzupLabel); 

            c.gridx = 2; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
            gridbag.setConstraints(Csifzup,c);  textControlsPane.add(Csifzup);
            
            c.anchor = GridBagConstraints.WEST;
            c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
            gridbag.setConstraints(w_sifzup,c);  textControlsPane.add(w_sifzup);



            // REMAINDER makes the message span the rest of row 2; row 1 is left empty.
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.anchor = GridBagConstraints.CENTER;
            c.gridx = 0; c.gridy = 2;
            gridbag.setConstraints(poruka,c);  textControlsPane.add(poruka);


            textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
    //     Kraj Centralnog dijela
    //*************************************************************************

    //         Ljuska donjeg dijela
            JPanel leftPane = new JPanel(); BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS); leftPane.setLayout(leftBox);
            leftPane.add(textControlsPane);

	              JPanel p = new JPanel();
	              JButton wok = new JButton("Ok"); JButton wcancel = new JButton(Fun.Convert("Clear")); JButton whelp = new JButton(Fun.Convert("Pomo}")); 
	              wok.setMnemonic(KeyEvent.VK_O); wcancel.setMnemonic(KeyEvent.VK_O); whelp.setMnemonic(KeyEvent.VK_H); 
	              // Builds the argument array for Od01p01_5.main: index 6 carries the report class
	              // name, index 7 the county code, and index 8 stays empty. Example: field text "
	              // 14 " gives par[7] = "14", and an empty field gives "0".
	              wok.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { try { String[] par = { "","","","","","","","","" };
	            	par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;par[4]=p_godina;par[5]=p_status; par[6]="Od01p01_5"; 
		             if (w_sifzup.getText().trim().compareTo("") == 0) { par[7] = "0";	  } else  {par[7] = w_sifzup.getText().trim();}  
	            	// Od01p01_5 keeps its state in static fields, so the static main call below
	            	// drives the report; any exception is printed and the message label is still
	            	// reset afterwards.
	            	new Od01p01_5();
	            	Od01p01_5.main(par);
 		            poruka.setForeground(Color.red);poruka.setText(Fun.Convert(""));}  catch (Exception ep) {ep.printStackTrace(); } poruka.setText(" ");	}	});	   
 		        wcancel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
               };}); 
 		        whelp.addActionListener(new ActionListener() {
               	public void  actionPerformed(ActionEvent event) {  
     				// The help path comes from helpDirectory as read in main, e.g. "/help" gives
     				// "/help/Od01p01_4.pdf".
     				String[] ppp = { helpDirectory + "/"+w_prghelp+".pdf" };
     				 try {Fun.run(ppp); } 
     		         catch (Exception e) {e.printStackTrace(); }
		         } });

               p.add(wok); p.add(whelp);
               BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS); p.setLayout(leftBox1);           

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS); contentPane.setLayout(box);
        contentPane.add(leftPane); 
        contentPane.add(p);
        this.setContentPane(contentPane);

    };


    /**
     * Required by the ActionListener interface; the buttons use their own anonymous listeners
     * instead.
     */
    public void actionPerformed(ActionEvent e) 
    {
    } 



  /**
   * Expects at least seven arguments (indices 0 to 6); with fewer, the array access throws before
   * any window is shown.
   */
  public static void main(String[] args) 
  {
	  
	  p_poduzece = args[0];
	  p_nivo = args[1];
	  p_skladiste = args[2];
	  p_trgovina = args[3];
	  p_godina = args[4];
	  p_status = args[5];
	  p_operater = args[6];
	  
      JFrame.setDefaultLookAndFeelDecorated(true); 
      // IniXml must be loaded before the opcije lookups below; a load failure is only printed and
      // execution continues.
      try {IniXml.IniXml();} catch(Exception  ep) {ep.printStackTrace();} // ip adresu i font uzima odavde
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");      
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      
	  	  	  
	  acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

      // Loads the driver class named by the dbDriver option by reflection, then connects; on
      // failure the error is printed, con stays null and the form is still shown.
      try	{	String	databaseDriverName = dbDriver;Class.forName(databaseDriverName).newInstance();con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);	} 
        catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
  
	  JFrame frame = new Od01p01_4();
	  // Closing the window closes con; if no connection was ever opened, the resulting exception
	  // is caught and printed.
	  frame.addWindowListener(new WindowAdapter()
	  { @Override public void windowClosing(WindowEvent e) { try { con.close(); }catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}	}});
   
      frame.setSize(400,150);
      Fun.center(frame);
      frame.setVisible(true); 
  }
  


}

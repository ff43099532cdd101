/*
 * Swing window that asks for a register and a report number and then reprints that report of the
 * session year through Bl10p07_1. The constructor copies startup arguments 0 to 6 into the p_
 * fields and loads the settings. It builds the two number fields, a Tvrbla_Combo given the
 * register field, a message label and three buttons, all placed by XmFormLayout constraints that
 * refer to components by the names used in add(). [tampa calls GetParams, which checks the input
 * and packs 13 strings, and passes them to the Bl10p07_1 constructor, which does the printing.
 * Pomo} opens a PDF named after w_prghelp.
 */
package hr.obradex.bl.bl10p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrbla_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Ponovljeno listanje blagajnickog izvjestaja: za blagajnu i broj izvjestaja tekuce godine ispisuje
 * izvjestaj ponovno (Bl10p07_1, kao Bl10p07 za raspon brojeva i godinu).
 */
public class Bl10p06 extends MyJFrame{

                                    /**
                                     * Base name of the help PDF opened by the help button.
                                     */
                                    String w_prghelp = "Bl10p06";  //help
                                    String helpDirectory   ="";
                                    String databaseDirectory   ="";
                                    String sNameOfPdf          ="";
                                    String acrobatpath         ="";
                                    String pdfDirectory        ="";
                                    String dbDriver="";
                                    String dbUrl="";
                                    String dbUser="";
                                    String dbPassword="";
                                    String dateFormat="";

      /**
       * Holds the window for the anonymous listeners, where "this" is the listener, so that it can
       * own the error dialog.
       */
      JFrame frame;
      
		/**
		 * Defaults until the constructor overwrites them from args; GetParams passes them on
		 * unchanged as entries 0 to 6.
		 */
		String p_poduzece="0";
		String p_nivo="0";
		String p_skladiste="0";
		String p_trgovina="0";
		String p_godina="0";
		String p_status="0";
		String p_operater="";

		JLabel poruka;
    JFormattedTextField w_odizvjest;
    Tvrbla_Combo Cvrblag;
    JFormattedTextField w_blaga;    
		
    /**
     * args needs at least 7 entries, and args[0] and args[3] must be integers because the combo
     * parses them with Integer.parseInt.
     */
    public Bl10p06(String[] args) {
     super.setTitle("Ponovljeno listanje blagajničkog izvještaja");

     frame=this;
     
     p_poduzece = args[0];
     p_nivo   = args[1];
     p_skladiste   = args[2];
     p_trgovina = args[3];
     p_godina   = args[4];
     p_status   = args[5];
     p_operater = args[6];
     try
     {
			 IniXml.IniXml();
		  }catch(Exception ep){
			  ep.printStackTrace();
		  }
     // The second argument of each get is the value used when the key is absent.
     helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
     databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
     pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
     acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
     dbDriver = IniXml.opcije.get("dbDriver","N/A");
     dbUrl = IniXml.opcije.get("dbUrl","N/A");
     dbUser = IniXml.opcije.get("dbUser","N/A");
     dbPassword = IniXml.opcije.get("dbPassword","N/A");
     dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

	  // Closing the window deliberately does nothing here
	  addWindowListener(new WindowAdapter() {
		  public void windowClosing(WindowEvent e) {

		  }
      }
      );
      
    DecimalFormat f_godina = new DecimalFormat("###0");
    DecimalFormat f_izvjest = new DecimalFormat("###0");
    // No grouping separators in these patterns, so getText in GetParams returns plain digits.
    DecimalFormat f_blaga  = new DecimalFormat("#0");
    w_blaga = new JFormattedTextField(f_blaga);
   	w_odizvjest  = new JFormattedTextField(f_izvjest);
   
    // Starting at 0 makes GetParams reject the form until a register and a report number are typed
    // in.
    w_blaga.setValue(new Integer(0));
    w_odizvjest.setValue(new Integer(0));
   	// Throws NumberFormatException if the company or unit value is not an integer.
   	Cvrblag = new Tvrbla_Combo(w_blaga,15,Integer.parseInt(p_poduzece),Integer.parseInt(p_trgovina));
    JLabel l_blaga =  new JLabel("Za blagajnu");
    JLabel l_odizvjest = new JLabel("Broj izvještaja");
    l_blaga.setLabelFor(w_blaga);
    l_odizvjest.setLabelFor(w_odizvjest);
    w_blaga.setToolTipText("Za koju blagajnu");
    w_odizvjest.setToolTipText("Broj izvještaja tekuće godine");
 	  w_blaga.setColumns(3);
   	w_odizvjest.setColumns(4);
 		// The run of spaces gives the empty label its starting width.
 		poruka = new JLabel("                                       ");
 		poruka.setHorizontalAlignment(JLabel.CENTER);
 		poruka.setForeground(Color.green.darker());
 		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(250,20));
    JButton wstampa = new JButton(Fun.Convert("Štampa"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp  = new JButton(Fun.Convert("Pomoć"));
    whelp.setMnemonic(KeyEvent.VK_P);
    	      	
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    JPanel textControlsPane = new JPanel();

    // Each name before a dot must match a name passed to add() below. w_blaga is placed from
    // l_odizvjest.right, so both fields line up after the longer label, and the three buttons are
    // centred on wizlaz.
    String[] constraints = {
                            "l_blaga.top=form.top+20",
                            "l_blaga.left=form.left+20",
                            "w_blaga.vcenter=l_blaga.vcenter",
                            "w_blaga.left=l_odizvjest.right+24",
                            "Cvrblag.vcenter=l_blaga.vcenter",
                            "Cvrblag.left=w_blaga.right+8",
                            "Cvrblag.right=form.right-20",
                            "l_odizvjest.top=l_blaga.bottom+14",
                            "l_odizvjest.left=l_blaga.left",
                            "w_odizvjest.vcenter=l_odizvjest.vcenter",
                            "w_odizvjest.left=w_blaga.left",
                            "por.bottom=wizlaz.top-4",
                            "por.hcenter=form.hcenter",
                            "wizlaz.bottom=form.bottom-8",
 															"wizlaz.hcenter=form.hcenter",

 															"wstampa.bottom=wizlaz.bottom",
                            "wstampa.top=wizlaz.top",
 															"wstampa.right=wizlaz.left-4",

 															"whelp.bottom=wizlaz.bottom",
                            "whelp.top=wizlaz.top",
 															"whelp.left=wizlaz.right+4"

                         };
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("l_blaga",l_blaga);
    textControlsPane.add("w_blaga",w_blaga);
    textControlsPane.add("Cvrblag",Cvrblag);
    textControlsPane.add("l_odizvjest",l_odizvjest);
    textControlsPane.add("w_odizvjest",w_odizvjest);
    textControlsPane.add("por",por);
    textControlsPane.add("wstampa",wstampa);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);

    wstampa.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e)
          {
              try{
			            // GetParams throws BMException for missing input before any printing
			            // starts; the Bl10p07_1 constructor itself queries and prints.
			            Bl10p07_1 myprg = new Bl10p07_1(GetParams());
                  try{myprg.wait(1);}catch(Exception e0){}
                  poruka.setText(Fun.Convert(" "));

              }catch(BMException ep){
				          // Shows messages such as a missing register, a missing number or no
				          // reports found.
				          Fun.ErrDialog(frame,ep.getMessage());

              }catch(Exception ex){
			        // Other exceptions are only printed, and the user sees nothing.
			        ex.printStackTrace();
		          }

          	 }
      } );
    wizlaz.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e)
          { setVisible(false);
            // Closes only this window.
            dispose();
          }
      } );

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {


                                       // The help file path is built from helpDirectory and
                                       // w_prghelp, giving for example helpDirectory/Bl10p06.pdf.
                                       String[] ppp = { helpDirectory +"/"+w_prghelp+".pdf" };


                                       try{

                                            Fun.run(ppp);

                                          }catch(Exception e){
                                              e.printStackTrace();
                                            }
                                     }

                         } );


    //Put the panel in the window and show it.
    setContentPane(textControlsPane);
    // Fixed size, because the layout anchors the components to the form's edges.
    setSize(390,180);    
		Fun.center(this);

    setVisible(true);
  }
  
  
  /**
   * Returns 13 strings: entries 0 to 6 are copied from the startup arguments, 7 to 10 are year,
   * register, and the report number twice (from and to), and 11 and 12 stay empty.
   */
  public String[] GetParams() throws Exception{
    			    				   
		// Entries 11 and 12 stay empty strings.
		String[] par = {"0","0","0","0","0","0","0","","","","","",""};
    par[0]=p_poduzece;        
		par[1]=p_nivo;          
		par[2]=p_skladiste; 
  	par[3]=p_trgovina;
		par[4]=p_godina;        
		par[5]=p_status;        
		par[6]=p_operater;
		// Bl10p07_1 reads the year from args[7], the register from args[8], and the range bounds
		// from args[9] and args[10].
		par[7] = p_godina;
		String blaga = w_blaga.getText().trim();
		par[8] = blaga;
		// Throws when the register reads as 0.
		if(Fun.Str2Int(blaga)==0){throw new BMException("Unesi blagajnu");};
		String izvjest = w_odizvjest.getText().trim();
		par[9] = izvjest;
		// Using the same number for "from" and "to" selects a single report; for example, 15 gives
		// brojbi between 15 and 15.
		par[10] = izvjest;
		// Throws when the report number reads as 0.
		if(Fun.Str2Long(izvjest)==0){throw new BMException("Unesi broj izvještaja!");};

		return par;				              
}


  /**
   * Command-line arguments go straight to the constructor, so at least 7 are needed.
   */
  public static void main(String[] args) {

      Bl10p06 m = new Bl10p06(args);
      m.setVisible(true);

  }
}

/*
 * Collects a date range, an Oj number and a comment for one VAT return period, then passes them
 * with the caller's context to Pd31p01_1. The constructor copies seven positional arguments, loads
 * settings through IniXml and opens a JDBC connection into con. It then lays out a grid of
 * labelled fields above a button row. Pressing OK packs the context and field texts into a string
 * array, calls Pd31p01_1.main with it and the parent window, then closes con and disposes this
 * window. Closing the window by hand also closes con. main(args, prnt) creates the window and
 * shows it.
 */
package hr.obradex.mpvp.pd31p01;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/*---------------------------------------------------
   Prijava PDV-a - stavke obracuna za razdoblje 
   Program: Pd31p01_2.java
----------------------------------------------------*/


public class Pd31p01_2 extends MyJFrame implements ActionListener {
	
// inicijalizacija varijabli 
	 
    public String w_prghelp                  = "Pd31p01_2"; 
	/**
	 * These settings start empty and are overwritten in the constructor from IniXml.opcije, with
	 * "N/A" passed as the second argument of each read.
	 */
	public String helpDirectory              = "";
	public String databaseDirectory          = "";
	public String sNameOfPdf 			     = "";
	public String acrobatpath 			     = "";
	public String pdfDirectory 			     = "";
	public String dbDriver  			     = "";
	public String dbUrl     			     = "";
    public String dbUser    			     = "";
    public String dbPassword			     = "";
    public String dateFormat                 = "";

    /**
     * Opened in the constructor and closed either by the windowClosing handler or by the OK
     * handler. If opening fails it stays null, and both close calls then throw inside their empty
     * catch blocks.
     */
    public Connection con;
    
    /**
     * Only used to build sNameOfPdf as pdfDirectory + this text + ".pdf". No separator is
     * inserted, so pdfDirectory "out/" gives "out/Rekapitulacija primki.pdf", while "out" would
     * give "outRekapitulacija primki.pdf".
     */
    public String naziv_cjenika              = "Rekapitulacija primki";

    /**
     * Holds this frame so the anonymous OK listener can hide and dispose it.
     */
    public Pd31p01_2 f1;      
    /**
     * Not used by this window itself; it is handed on unchanged to Pd31p01_1.main.
     */
    public Pd31p01   parent;
     
    /**
     * The "0" and "" defaults hold only until the constructor copies args[0] to args[6] into these
     * fields. The OK handler forwards them as par[0] to par[6].
     */
    public String p_poduzece			     = "0";
    public String p_nivo         		     = "0";
    public String p_skladiste    		     = "0";
    public String p_trgovina    	  	     = "0";
    public String p_godina      		     = "0";
    public String p_status      		     = "0";
    public String p_operater    		     = "";

    public String w_filter = ""; 
    
    /**
     * Red message label placed in grid row 13. It starts as a run of spaces and is reset to spaces
     * after OK.
     */
    protected JLabel poruka;
    public String werrmsg                    = " ";
    
    /**
     * Both date fields parse and display with dateFormat. OK forwards their getText, so the
     * downstream window receives the date exactly as it is shown, not a Date object.
     */
    public JFormattedTextField  w_datumod;
    public JFormattedTextField  w_datumdo;
    public JFormattedTextField  w_oj;
    public JTextArea            w_komentar;

/**
 * Implementacija Kontrukta klase
 * @param args parametri programa
 * @param prnt roditeljski prozor
 */ 
 public Pd31p01_2 (String[] args, Pd31p01 prnt )
 {
//	 1. naslov prozora	 
	 super.setTitle("Stavke prijave PDV-a za razdoblje");
	 f1 = this;
	 this.parent = prnt;

//	 3. Izgled prozora	 
	 setSize(550, 250);
	 Fun.center(this);
	
//	 4. uzmi parametre	   
	   
	   p_poduzece               = args[0];
	   // Together with args[0] above, indexes 0 to 6 are read, so args needs at least seven
	   // entries. With fewer, the exception reaches main's catch and no window is shown.
	   p_nivo                   = args[1];
	   p_skladiste              = args[2];
	   p_trgovina        	    = args[3];   
	   p_godina                 = args[4]; 
	   p_status                 = args[5];
	   p_operater               = args[6];
	   
//	 5. datoteka parametara   
	try {
		// A failure to load the settings is only printed. The reads below still run against
		// whatever opcije holds.
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}
	  helpDirectory            = IniXml.opcije.get("helpDirectory","N/A");
	  databaseDirectory        = IniXml.opcije.get("databaseDirectory","N/A");
	  pdfDirectory             = IniXml.opcije.get("pdfDirectory","N/A");
	  acrobatpath              = IniXml.opcije.get("acrobatpath","N/A");
	  dbDriver                 = IniXml.opcije.get("dbDriver","N/A");
	  dbUrl                    = IniXml.opcije.get("dbUrl","N/A");
	  dbUser                   = IniXml.opcije.get("dbUser","N/A");
	  dbPassword               = IniXml.opcije.get("dbPassword","N/A");
	  // Unlike the other keys, this one has a real date pattern as its second argument. The
	  // pattern drives both date fields and therefore the text forwarded as par[7] and par[8].
	  dateFormat               = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	  
//	 6. putanja i naziv filea koji zelim printati

	 sNameOfPdf  = pdfDirectory + naziv_cjenika + ".pdf";


//	 7. Priprema DB konekcije	 

	   try
       {
		   String databaseDriverName = dbDriver;
           // Loads the configured driver class so DriverManager can find it. Any failure here,
           // whether a wrong class name or a refused login, is printed, con stays null and the
           // window still opens.
           Class.forName(databaseDriverName).newInstance();

           String url = dbUrl;
           String username = dbUser;
           String password = dbPassword;
           con = DriverManager.getConnection(url,username,password );
       }
       catch(Exception  sqle)
       {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
  
//	 8. Kraj DB konekcije	 
	 
	   addWindowListener(
	            new WindowAdapter() {
	                // Runs only when the user closes the window, not on dispose(). Any exception
	                // from close, including one caused by a null con, is swallowed.
	                public void windowClosing(WindowEvent e) { //called when the window is closing

	                    try {
	                        con.close();
	                    } catch (Exception e1){}

	                }
	           }
	   );

//	 9. definiranje komponenti
	   
// formatiranje polja

	  	DecimalFormat f_oj              = new DecimalFormat("###0");
        // Each date field gets its own SimpleDateFormat instance with the same pattern.
        w_datumod                       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo                       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        // The "###0" pattern shows integers without grouping, so 1234 displays as "1234" rather
        // than "1,234".
        w_oj                            = new JFormattedTextField(f_oj);
        w_komentar                      = new JTextArea(2,40);
         w_komentar.setLineWrap(false);
         // The area starts with a single space, so an untouched comment is forwarded as " " rather
         // than "".
         w_komentar.setText(" ");        
        JScrollPane komentar_pane       = new JScrollPane(w_komentar);

      //defaultne vrijednosti
        w_datumod.setValue(new Date());
        // Both date fields start at the current date and time of construction, shown in
        // dateFormat.
        w_datumdo.setValue(new Date());
        // Oj starts at 0, so an untouched field forwards "0" as par[9].
        w_oj.setValue(new Integer(0));

      // labele komponenata        
        JLabel w_datumodLabel           = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel           = new JLabel(Fun.Convert(" do "));
        JLabel w_ojLabel                = new JLabel(Fun.Convert("Oj"));
        JLabel w_komentarLabel          = new JLabel(Fun.Convert("Komentar"));
        
      // povezivanje labela sa poljima za pozicioniranje kursora
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_ojLabel.setLabelFor(w_oj);
        w_komentarLabel.setLabelFor(w_komentar);
        
     // tooltip tekst
        w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
        w_oj.setToolTipText(Fun.Convert("Oj za koju se odnosu stavka obra\u010duna"));
        w_komentar.setToolTipText(Fun.Convert("Komentar"));
        
     // velicina field-a
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_oj.setColumns(4);

     // greska komentar
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
//	10. panel sa komponentama
//	11 Panel gumba OK i Pomoc
        
     //panel text kontrola
         
        JPanel textControlsPane = new JPanel();
      
      // layout za komponente
             GridBagLayout gridbag    = new GridBagLayout();
             GridBagConstraints c     = new GridBagConstraints();

             // The same GridBagConstraints object is reused for every cell, so these 5-pixel left
             // and top gaps apply to all cells.
             c.insets.left            = 5;   //left padding
             c.insets.top             = 5;   //top padding
             
       //objedini layout i panel za text controls
             textControlsPane.setLayout(gridbag);
             
       //dodaj labele komponente u text controls panel

       //prvi red	             
             c.anchor                 = GridBagConstraints.WEST;     //left of space
             // These anchor, fill and weight settings carry into every later cell until the
             // message row changes anchor and gridwidth.
             c.fill                   = GridBagConstraints.NONE;      //reset to default
             c.weightx                = 0.0;                         //reset to default
             c.weighty                = 0.0;                         //reset to default
             c.gridx                  = 0;
             c.gridy                  = 0;
             c.gridwidth              = 1;
             c.gridheight             = 1;
             // Row 0 holds, in columns 0 to 3, the "from" label, the from-date field, the " do "
             // label and the to-date field.
             gridbag.setConstraints(w_datumodLabel, c);
             textControlsPane.add(w_datumodLabel);
            
             c.gridx                  = 1;
             c.gridy                  = 0;
             c.gridwidth              = 1;
             c.gridheight             = 1;
             gridbag.setConstraints(w_datumod, c);
             textControlsPane.add(w_datumod);
            
             c.gridx                  = 2;
             c.gridy                  = 0;
             c.gridwidth              = 1;
             c.gridheight             = 1;
             gridbag.setConstraints(w_datumdoLabel, c);
             textControlsPane.add(w_datumdoLabel);
            
             c.gridx                  = 3;
             c.gridy                  = 0;
             c.gridwidth              = 1;
             c.gridheight             = 1;
             gridbag.setConstraints(w_datumdo, c);
             textControlsPane.add(w_datumdo);
            
       // drugi red

             c.gridx                  = 0;
             c.gridy                  = 1;
             c.gridwidth              = 1;
             c.gridheight             = 1;
             gridbag.setConstraints(w_ojLabel, c);
             textControlsPane.add(w_ojLabel);

             c.gridx                  = 1;
             c.gridy                  = 1;
             c.gridwidth              = 1;
             c.gridheight             = 1;
             gridbag.setConstraints(w_oj, c);
             textControlsPane.add(w_oj);
            
       // treci red

             c.gridx                  = 0;
             c.gridy                  = 2;
             c.gridwidth              = 1;
             c.gridheight             = 1;
             gridbag.setConstraints(w_komentarLabel, c);
             textControlsPane.add(w_komentarLabel);
           
             c.gridx                  = 1;
             c.gridy                  = 2;
             // The comment pane spans four columns and three rows, so it sits under both date
             // fields.
             c.gridwidth              = 4;
             c.gridheight             = 3;
             gridbag.setConstraints(komentar_pane, c);
             textControlsPane.add(komentar_pane);

       // red poruke
             
             c.gridwidth              = GridBagConstraints.REMAINDER; //end row
             c.anchor                 = GridBagConstraints.CENTER;   //center
             c.gridx                  = 0;
             c.gridy                  = 13;
             
      // prikazi poruku
                gridbag.setConstraints(poruka, c);
                textControlsPane.add(poruka);
            
       //set border
             textControlsPane.setBorder(
                     BorderFactory.createCompoundBorder(
                             				BorderFactory.createTitledBorder(""),
                             				BorderFactory.createEmptyBorder(5,5,5,5)));

       //BoxLayout related work
             JPanel leftPane       = new JPanel();
             // Wraps the field panel in a vertical box so it can be stacked above the buttons in
             // the content pane.
             BoxLayout leftBox     = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
             leftPane.setLayout(leftBox);
             leftPane.add(textControlsPane);
           
    //panel za gumbe
         
             JPanel buttonPane = new JPanel();
            
             JButton wcancel = new JButton(Fun.Convert("Clear"));
             JButton whelp = new JButton(Fun.Convert("Pomo}"));
             JButton wok = new JButton(Fun.Convert("Ok"));

         // mnemonics za shortcut tipke
             whelp.setMnemonic(KeyEvent.VK_H);
             wok.setMnemonic(KeyEvent.VK_O);

      // gumb Ok - otvara stavke prijave i zatvara ovaj prozor
             wok.addActionListener(new ActionListener() 
             {
                 public void actionPerformed(ActionEvent e) 
                 {
                	 
                	 w_filter = "order by barcode";
                	 
                	 // Slots 0 to 5 carry the caller's context, 6 the operator and 7 and 8 the
                	 // date texts. Slot 9 carries the Oj text, so a value of 15 is sent as "15".
                	 // Slot 10 is the comment, 11 is "0" and 12 and 13 are empty. Any later slots
                	 // stay "".
                	 String[] par   = {"","","","","","","","","","","","","","","","","",""};
                	 par[0] = p_poduzece;    //poduzece
                	 par[1] = p_nivo;        //nivo za skladiste
                	 par[2] = p_skladiste;   //skladiste
                	 par[3] = p_trgovina;    //trgovina
                	 par[4] = p_godina;      //godina
                	 par[5] = p_status;      //status
                	 par[6] = "Pd21p01_2";
                	  
                     try {
                    	           
                    	  	        par[6] = p_operater;            //operater
                    	  	        par[7] = w_datumod.getText();   //datum cijene od
                    	  	        par[8] = w_datumdo.getText();   //datum cijene do
                    	  	        par[9] = w_oj.getText();        //oj
                    	  	        par[10] = w_komentar.getText(); //komentar
                    	  	        par[11] = "0";
                    	  	        par[12] = "";
                    	  	        par[13] = "";
                    	                  	  
         	                	    // Runs before this window closes. If it throws, the catch
         	                	    // below prints the error and skips the close and dispose, so
         	                	    // this window stays open with con still open.
         	                	    Pd31p01_1.main(par, parent);
         	                	    
                    poruka.setForeground(Color.red); 
                    poruka.setText(Fun.Convert("   "));

                    // Hiding and then disposing releases this window; its connection is closed
                    // here because windowClosing is not fired by dispose().
                    try {
                        con.close();
                    } catch (Exception e1){}
                    f1.setVisible(false);
                    f1.dispose();
     	                          } catch(Exception ep){ep.printStackTrace();}
                 }
             });
           
      // Gumb Clear
             wcancel.addActionListener(new ActionListener() 
             {
                 public void actionPerformed(ActionEvent e) 
                 { 
                                      
                 }
             });
           
      // Gumb Pomoc
             whelp.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent event) {
                 	 // For example, helpDirectory "help" gives "help/Pd31p01_2.pdf". The path is
                 	 // passed as a one-element array, and failures are only printed.
                 	 String[] ppp = {helpDirectory + "/" +w_prghelp +".pdf"};
                 	     
                 	 try {
                 	      Fun.run(ppp); }
                 	      catch (Exception e) { e.printStackTrace();
                 	     }
                 }
             });

          // FlowLayout related work
                  buttonPane.add(wok); 
                  buttonPane.add(whelp);
                 
          // BoxLayout                  
                  BoxLayout leftBox1  = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
                  // The horizontal BoxLayout replaces JPanel's default FlowLayout and places the
                  // buttons side by side with no gaps.
                  buttonPane.setLayout(leftBox1);

              
      // Stacks the field panel above the button row.
      JPanel contentPane      = new JPanel();
      
      BoxLayout box =  new BoxLayout( contentPane, BoxLayout.Y_AXIS );
      contentPane.setLayout( box );
      
      contentPane.add(leftPane);
      contentPane.add(buttonPane);
             
      setContentPane(contentPane);

      }  

    /**
     * Implementacija interfejsa ActionListener 
     */        
      public void actionPerformed(ActionEvent e) { }

    /**
     * Kreiranje objekta klase 
     * @param args parametri programa
     * @param prnt roditeljski prozor
     */        
      public static void main(String[] args, Pd31p01 prnt) {
//      Create window
        try {
	      // Any exception from the constructor lands in the catch, so the window is never made
	      // visible in that case.
	      Pd31p01_2 m = new Pd31p01_2(args, prnt);
	      m.setVisible(true);
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	System.out.println("Error in main");
        }
      }
}

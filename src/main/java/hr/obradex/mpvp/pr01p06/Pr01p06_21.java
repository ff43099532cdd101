/*
 * Builds a Swing form for choosing article-code, tax-code and goods-group ranges plus a
 * zero-quantity flag, and passes them with the session codes to the report program Pr01p06_20 as
 * one positional string array. The static main creates an instance and calls main_1, which loads
 * settings from IniXml, opens a JDBC connection, builds a second instance that is the one actually
 * shown, and closes that connection when the shown window closes. The constructor only lays out
 * the form from the seven session arguments. Focus listeners record the last article field left in
 * the static p_artikal, which the Artikli button hands to the Mp25p01_art search.
 */
package hr.obradex.mpvp.pr01p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Pr01p06_21 extends MyJFrame implements ActionListener 
{
   /**
    * Base name of the help PDF; the help button builds the path helpDirectory + "/" + this +
    * ".pdf".
    */
   public String w_prghelp = "Pr01p06_21";
   
   /**
    * All stay empty in a frame built only by the constructor; main_1 fills them from the IniXml
    * options, using "N/A" for any missing key.
    */
   public String
   		 helpDirectory="",
   		 databaseDirectory="",
   		 sNameOfPdf="",
   		 acrobatpath="",
   		 pdfDirectory="",
		 dbDriver = "",
		 dbUrl 	= "",
		 dbUser = "",
		 dbPassword = "";
   /**
    * Opened by main_1 and closed by the window listener it registers; it stays null if the driver
    * load or the connect fails.
    */
   public Connection con;

   /**
    * Joined onto pdfDirectory in main_1 to form sNameOfPdf.
    */
   public String naziv_cjenika="Rekapitulacija primki";
   
   public JFrame frame;
   /**
    * Session codes copied from arg[0] to arg[6] in the constructor and again in main_1; they lead
    * both parameter arrays built by the buttons.
    */
   public String
   		p_poduzece="0", 
   		p_nivo="0", 
   		p_skladiste="0", 
   		p_trgovina="0",
   		p_godina="0",
   		p_status="0",
   		p_operater="";
   
   /**
    * Rebuilt on every print click and sent as slot 14 of the report parameters.
    */
   public String 	w_filter="";
   
   /**
    * Red status line spanning the bottom row of the form; both button handlers reset it to blank
    * after a successful call.
    */
   protected JLabel poruka;
   public String werrmsg = " ";
   
   public JFormattedTextField
     w_sifartod,
     w_sifartdo,
     w_sifporod,
     w_sifpordo,
     w_robod,
     w_robdo;
   public final JButton 
   	wartikli;
   public Tporez_Combo 		Csifporod;
   public Tporez_Combo 		Csifpordo;
   public Trobgrup_Combo 	Crobod;
   public Trobgrup_Combo 	Crobdo;
   public JCheckBox	b_sifart;
   public JCheckBox	b_nazart;
   
   /**
    * Static so the anonymous focus listeners and the Artikli handler share it; it is null until
    * one of the two article fields has lost focus at least once.
    */
   public static JComponent p_artikal;
   
   /**
    * arg must hold at least seven elements, or an ArrayIndexOutOfBoundsException is thrown; arg[0]
    * is also parsed with Integer.parseInt for the group combos, so a non-numeric company code
    * throws NumberFormatException.
    */
   public Pr01p06_21(String arg[]) 
   {
      super.setTitle(Fun.Convert("[tampa stanja zaliha VP"));

    	  p_poduzece=arg[0]; 
    	  p_nivo=arg[1]; 
    	  p_skladiste=arg[2]; 
    	  p_trgovina=arg[3];
    	  p_godina=arg[4]; 
    	  p_status=arg[5]; 
    	  p_operater=arg[6];
      // The patterns have no grouping separator, so getText yields plain digits, for example
      // 999999999 rather than a grouped form, which is what goes into the report parameters.
      DecimalFormat f_sifart = new DecimalFormat("########0"); 
      DecimalFormat f_sifrogr = new DecimalFormat("###0");
      
      //Create a label, text field, and 
      //make the label point to the text field.
      w_sifartod = new JFormattedTextField(f_sifart);
      w_sifartdo = new JFormattedTextField(f_sifart);
      w_sifporod = new JFormattedTextField(f_sifrogr);
      w_sifpordo = new JFormattedTextField(f_sifrogr);
      w_robod  = new JFormattedTextField(f_sifrogr);
      w_robdo  = new JFormattedTextField(f_sifrogr);
      b_sifart = new JCheckBox();
      b_nazart = new JCheckBox();
      // The defaults span the widest ranges the formats allow, 0 to 999999999 for articles and 0
      // to 9999 for tax and goods-group codes, so an untouched form covers every code.
      w_sifartod.setValue(new Integer(0));
      w_sifartdo.setValue(new Integer(999999999));
      w_sifporod.setValue(new Integer(0));
      w_sifpordo.setValue(new Integer(9999));
      w_robod.setValue(new Integer(0));
      w_robdo.setValue(new Integer(9999));
      // Each combo receives the text field it sits beside, the value 15 and the company code; the
      // group combos take that code as an int, the tax combos as a string.
      Csifporod    = new Tporez_Combo(w_sifporod,  15, p_poduzece);
      Csifpordo    = new Tporez_Combo(w_sifpordo,  15, p_poduzece);
      Crobod     = new Trobgrup_Combo(w_robod,  15, Integer.parseInt(p_poduzece));
      Crobdo     = new Trobgrup_Combo(w_robdo,  15, Integer.parseInt(p_poduzece));

      JLabel w_sifartodLabel     = new JLabel(Fun.Convert("Od artikla "));
      JLabel w_sifartdoLabel     = new JLabel(Fun.Convert("Do artikla"));
      JLabel w_sifporodLabel     = new JLabel(Fun.Convert("Od poreza "));
      JLabel w_sifpordoLabel     = new JLabel(Fun.Convert("Do poreza "));
      JLabel w_robodLabel     = new JLabel(Fun.Convert("Od robne grupa "));
      JLabel w_robdoLabel     = new JLabel(Fun.Convert("Do robne grupe "));
      JLabel b_sifartLabel    = new JLabel(Fun.Convert("Artikli sa koli\u010dinom 0 "));
      JLabel b_nazartLabel    = new JLabel(Fun.Convert("Sort po nazivu artikla"));
      w_sifartodLabel.setLabelFor(w_sifartod);
      w_sifartdoLabel.setLabelFor(w_sifartdo);
      w_sifporodLabel.setLabelFor(w_sifporod);
      w_sifpordoLabel.setLabelFor(w_sifpordo);
      w_robodLabel.setLabelFor(w_robod);
      w_robdoLabel.setLabelFor(w_robdo);
      b_sifartLabel.setLabelFor(b_sifart);
      b_nazartLabel.setLabelFor(b_nazart);
 
      w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci")); 
      w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci")); 
      w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci")); 
      w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
      w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci")); 
      w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));

      b_sifart.setToolTipText(Fun.Convert("Da li da {tampa i artikle s koli\u010dinom 0"));
      b_nazart.setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));
     
      w_sifartod.setColumns(5);
      w_sifartdo.setColumns(5);
      w_sifporod.setColumns(3);
      w_sifpordo.setColumns(3);
      w_robod.setColumns(3);
      w_robdo.setColumns(3);
      // Zero-quantity articles are included by default; the print handler turns this state into
      // slot 13.
      b_sifart.setSelected(true);
      b_nazart.setSelected(false);
  
      // The run of spaces gives the empty label a preferred width before any message is set.
      poruka = new JLabel("                                       ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      
  // Listeners for focus lost      
     w_sifartod.addFocusListener(new FocusAdapter(){
	  	   // Records this field as the target for the article search, so a pick from Artikli goes
	  	   // to whichever article field was left last.
	  	   public void focusLost(FocusEvent e){
	  		 p_artikal = w_sifartod;     		  
	  	     }		    	 
	    });  
  
    w_sifartdo.addFocusListener(new FocusAdapter(){
  	   public void focusLost(FocusEvent e){
  		 p_artikal = w_sifartdo;
	  	     }		    	 
	    });  
      
      JPanel textControlsPane = new JPanel();
	  GridBagLayout gridbag = new GridBagLayout();
	  // One constraints object is reused for every cell; this works because
	  // GridBagLayout.setConstraints stores a copy, so later changes to c do not affect components
	  // already placed.
	  GridBagConstraints c = new GridBagConstraints();
	     
	  c.insets.left    = 5;	     
      textControlsPane.setLayout(gridbag);       

      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifartodLabel, c);
      textControlsPane.add(w_sifartodLabel);
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifartod, c);
      textControlsPane.add(w_sifartod);
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifartdoLabel, c);
      textControlsPane.add(w_sifartdoLabel);
      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifartdo, c);
      textControlsPane.add(w_sifartdo);
      
      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifporodLabel, c);
      textControlsPane.add(w_sifporodLabel);
      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifporod, c);
      textControlsPane.add(w_sifporod);
      c.gridx = 2;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Csifporod, c);
      textControlsPane.add(Csifporod);
      
      c.gridx = 0;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifpordoLabel, c);
      textControlsPane.add(w_sifpordoLabel);
      c.gridx = 1;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifpordo, c);
      textControlsPane.add(w_sifpordo);
      
      c.gridx = 2;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Csifpordo, c);
      textControlsPane.add(Csifpordo);
      
      c.gridx = 0;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_robodLabel, c);
      textControlsPane.add(w_robodLabel);
      c.gridx = 1;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_robod, c);
      textControlsPane.add(w_robod);
      c.gridx = 2;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Crobod, c);
      textControlsPane.add(Crobod);
      
      c.gridx = 0;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_robdoLabel, c);
      textControlsPane.add(w_robdoLabel);
      c.gridx = 1;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_robdo, c);
      textControlsPane.add(w_robdo);
      c.gridx = 2;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Crobdo, c);
      textControlsPane.add(Crobdo);

      // Rows 6 to 8 hold nothing, and GridBagLayout gives empty rows no height, so this row sits
      // directly under row 5.
      c.gridx = 0;
      c.gridy = 9;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(b_sifartLabel, c);
      textControlsPane.add(b_sifartLabel);
      c.gridx = 1;
      c.gridy = 9;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(b_sifart, c);
      textControlsPane.add(b_sifart);

      // REMAINDER lets the message span every column, and CENTER keeps it centred under the
      // fields.
      c.gridwidth        = GridBagConstraints.REMAINDER;
      c.anchor = c.CENTER;
      c.gridx = 0;
      c.gridy = 13;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);

      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                  BorderFactory.createTitledBorder(""),
                                  BorderFactory.createEmptyBorder(5,5,5,5)));

      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);

      leftPane.add(textControlsPane);

      //Lay out the buttons from left to right.
      JPanel buttonPane = new JPanel();
   	  // The final field must be assigned exactly once in the constructor, which happens here.
   	  wartikli = new JButton("Artikli");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp   = new JButton(Fun.Convert("Pomo}"));
      JButton wstampa1   = new JButton(Fun.Convert("[tampa"));   
      // Alt+H opens help, Alt+A the article search and Alt+P prints.
      whelp.setMnemonic(KeyEvent.VK_H);
      wartikli.setMnemonic(KeyEvent.VK_A);
      wstampa1.setMnemonic(KeyEvent.VK_P);

      // print: build the filter and parameters, then run the report
      wstampa1.addActionListener(new ActionListener()
      {
	   	    public void actionPerformed(ActionEvent e)
	    {
	   	    	    // order_by_naziv is a local fixed at 0, so the filter always becomes " order
	   	    	    // by sifart", whatever the sort-by-name box shows.
	   	    	    w_filter="";
	   	    	    int order_by_naziv=0;
	   	    	    if (order_by_naziv==0)
	   	    	    	w_filter+=(" order by sifart");
	   	    	    	    	    	    
	   	     		// The report reads its parameters by position: slots 0 to 6 are the session
	   	     		// codes, 7 to 12 the range texts, 13 the zero-quantity flag and 14 the order
	   	     		// clause; slots 15 to 18 stay empty.
	   	     		String [] par9 = { "","","","","","","","","","","","","","","","","","","" };
	   	     		par9[0]=p_poduzece;
	   	     		par9[1]=p_nivo;
	   	     		par9[2]=p_skladiste;
	   	     		par9[3]=p_skladiste;
	   	     		par9[4]=p_godina;
	   	     		par9[5]=p_status;
	   	     		par9[6]="Vp05p01_20";
	   	     		
	   	     		try 
	   	     		{
	   	     			// Slot 6 is sent as the operator code, replacing the value assigned to it
	   	     			// above before the report is called.
	   	     			par9[6]=p_operater;
	   	     		    par9[7]=w_sifartod.getText(); 
	   	     		    par9[8]=w_sifartdo.getText();
	   	     		    par9[9]=w_sifporod.getText(); 
	   	     		    par9[10]=w_sifpordo.getText();
	   	     		    par9[11]=w_robod.getText();
	   	     		    par9[12]=w_robdo.getText();
	   	     		    // A ticked box sends "0" and an unticked one sends "1".
	   	     		    if (b_sifart.isSelected()==true)
	   	     		    	par9[13]="0";
	   	     		    else
	   	     		       	par9[13]="1";	 
 	   	     		    par9[14]=w_filter ;
 	   	     		    
	   	     		    // Runs only after every slot is filled; an exception from the report lands
	   	     		    // in the catch below, which prints it and leaves the message line as it
	   	     		    // was.
	   	     		    Pr01p06_20 myprg = new Pr01p06_20();
	   	     			myprg.main(par9); 
	        	     
		                poruka.setForeground(Color.red);
	    	     	    poruka.setText(Fun.Convert("   "));
	    	     		    		
	   	     		}
	   	     		catch(Exception ep)
	   	     		{
	   	     			ep.printStackTrace();
	   	     			
	   	     		}	     
	    }
     });
      // Opens the article search with the session codes and the field recorded in p_artikal as the
      // place the chosen article goes.
      wartikli.addActionListener(new ActionListener()
      {
 	   	    public void actionPerformed(ActionEvent e)
 	    {
            // Nine slots: 0 to 5 are session codes, 6 the operator, and 7 and 8 are fixed at "0".
            String [] par9 = { "","","","","","","","","" };
            par9[0]=p_poduzece;
    	    par9[1]=p_nivo;
    	    par9[2]=p_skladiste;
    	    par9[3]=p_trgovina;
    	    par9[4]=p_godina;
    	    par9[5]=p_status;
    	    par9[6]="Mp30p01_1";
    	    
	   		try 
    		{
    		      par9[6]=p_operater;
    		      par9[7]="0";
    		      par9[8]="0";
    		      
    	    	  // The parameters and target field are passed both to a new Mp25p01_art and to
    	    	  // its static main, in that order.
    	    	  new Mp25p01_art(par9, p_artikal); // article search
     	    	  Mp25p01_art.main(par9, p_artikal);  	          
    	    	  
 	    	    poruka.setForeground(Color.red);
 	    	    poruka.setText(Fun.Convert(" "));
 	    	     		    		
 		   	}
 		   	catch(Exception ep)
 		   	{
 		   		ep.printStackTrace();
 		   			
 		   	}		 		    			   		  
 	    }
      });
      wcancel.addActionListener(new ActionListener()
      {
     	    public void actionPerformed(ActionEvent e)
      {
      }
             });
      whelp.addActionListener(new ActionListener()
      {
     	    // helpDirectory is set on the shown frame by main_1; with an empty directory the path
     	    // becomes "/Pr01p06_21.pdf".
     	    public void actionPerformed(ActionEvent e)
      {
     		String [] ppp = new String [1];
     		ppp[0]= helpDirectory + "/" + w_prghelp+ ".pdf"; 
            try
   		    {
            	Fun.run(ppp);
   		    }
    		 catch (Exception p)
    		 {
    	  	   p.printStackTrace();
    		 }

      }
     
             });
 
      // Only these three buttons are placed, left to right in the order added.
      buttonPane.add(wartikli);
      buttonPane.add(whelp);
      buttonPane.add(wstampa1);
      	  
      BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
      buttonPane.setLayout(leftBox1);

      //Put everything together.
      JPanel contentPane = new JPanel();
      
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);  
      contentPane.setLayout(box);

      contentPane.add(leftPane);
      contentPane.add(buttonPane);

      setContentPane(contentPane);
   }
   
   /**
    * Required by ActionListener; the buttons use their own anonymous listeners, and this body does
    * nothing.
    */
   public void actionPerformed(ActionEvent e) 
   {
   }
   
   /**
    * Must run on an instance whose fields are then used as shared state: the connection opened
    * here belongs to this object, while the visible form is the new instance created further down.
    */
   public void main_1(String arg[]) 
   {
	      	p_poduzece=arg[0]; 
	      	p_nivo=arg[1]; 
	      	p_skladiste=arg[2]; 
	      	p_trgovina=arg[3];
	      	p_godina=arg[4]; 
	      	p_status=arg[5]; 
	      	p_operater=arg[6];
    
      // Affects only frames created after this call, so it must come before the shown frame is
      // constructed.
      JFrame.setDefaultLookAndFeelDecorated(true);
      
		try{
    	  // A failed settings load is printed and then ignored, so the option reads below still
    	  // run.
    	  IniXml.IniXml();
      }
      catch(Exception ep)
      {
    	  ep.printStackTrace();
      }

      helpDirectory 	= IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory 		= IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath 		= IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver 			= IniXml.opcije.get( "dbDriver", "N/A" );
      dbUrl 			= IniXml.opcije.get( "dbUrl", "N/A" );
 	  dbUser 			= IniXml.opcije.get( "dbUser", "N/A" );
      dbPassword 		= IniXml.opcije.get( "dbPassword", "N/A" );
      
      // No separator is added, so with pdfDirectory "out/" the name becomes "out/Rekapitulacija
      // primki.pdf" and the setting must end with one.
      sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
      
		try 
		{
		      String databaseDriverName= dbDriver;
		      // Loads the configured JDBC driver class by name before DriverManager is asked for a
		      // connection; any failure leaves con null and is only printed.
		      Class.forName(databaseDriverName).newInstance ();
		      con = DriverManager.getConnection ( dbUrl, dbUser, dbPassword);
		} 
		catch ( Exception sqle ) 
		{ 
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() ); 
		}
      
	 // The new frame was built from arg alone and only this instance read the settings, so the
	 // help directory is handed over to it here.
	 Pr01p06_21 shown = new Pr01p06_21(arg);
	 // Only helpDirectory is copied to the new frame, so the help button works there; its other
	 // settings fields keep their empty defaults.
	 shown.helpDirectory = helpDirectory;
	 frame = shown;

     // Closes the connection held by this instance, not by the shown frame; if con is null, the
     // resulting exception is caught and printed.
     frame.addWindowListener(new WindowAdapter (){
	    public void windowClosing(WindowEvent e) {
	    try {
	          con.close ();
	        }
	        catch (Exception sqle) { 
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	        }
	     }
	    });

	  
       //Display the window.
       frame.setSize(700,300);
       // The size is set first so that centring uses the final 700 by 300 dimensions.
       Fun.center(frame);
       frame.setVisible(true);
   
   }

 
   /**
    * The instance built here is never shown; it only carries the settings and the connection while
    * main_1 builds and displays a second frame from the same arguments.
    */
   public static void main(final String[] arg) 
   {
	     System.out.println("Eto mainnnnnnnn");
   	     Pr01p06_21 m = new Pr01p06_21(arg);
   	     m.main_1(arg);
   }

}

/*
 * Shows a filter dialog for investments and turns its inputs into an SQL condition fragment for
 * the parent window. The user enters a name search, three numeric ranges (investment, plan, owner)
 * and a status choice. Ok assembles the fragment, stores it in the parent's sql_where, calls
 * pomrefresh, closes this window's connection and disposes the window. Entry goes through main,
 * which builds an outer instance and calls main_1 on it. main_1 creates and shows a second
 * instance and closes both instances' connections from a window listener. The constructor needs at
 * least seven arguments.
 */
package hr.obradex.iu.iu01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
import hr.obradex.util.IniXml;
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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/**
 * A dialog frame whose constructor reads configuration, opens a database connection and builds the
 * whole form; each instance owns its own connection in con.
 */
public class Iu01p01_6  extends MyJFrame
                                implements ActionListener
{

	/**
	 * Base name of the help document; the Help button opens helpDirectory + "/" + this name +
	 * ".pdf".
	 */
	public  String w_prghelp                  ="Iu01p01_6";
	/**
	 * Static, so every instance shares one value; each constructor and each main_1 call reassigns
	 * it from the options.
	 */
	public  static  String helpDirectory      = "";                                    
	/**
	 * Filled from the options, with "N/A" as the fallback when a key is missing.
	 */
	public  String databaseDirectory          = "";
	public  String sNameOfPdf                 = "";
	public  String acrobatpath                = "";
	public  String pdfDirectory               = "";
	
	                           
	// database access 
	    public  String dbDriver    = "";
	    /**
	     * Connection settings read from the options in both the constructor and main_1, each
	     * falling back to "N/A".
	     */
	    public  String dbUrl       = "";
		public String  dbUser      = "";
		public String  dbPassword  = "";
		/**
		 * Opened in the constructor and reopened in main_1; stays null if the driver load or
		 * connect fails, in which case every later close throws and the handlers only print the
		 * error.
		 */
		public Connection con;
		
	/**
	 * Set by main_1 to the second instance, which is the one actually shown.
	 */
	public  JFrame   frame;
		
	
	
	/**
	 * Defaults that the constructor and main_1 replace from args[0] to args[6], in this field
	 * order.
	 */
	public  String p_poduzece     = "0";
	public  String p_nivo         = "0";
	public  String p_skladiste    = "0";
	public  String p_trgovina     = "0";
	public  String p_godina       = "0";
	public  String p_status       = "0";
	public  String p_operater     = "";
	
	public  String w_filter       = "";
	
	/**
	 * Red status line under the form; Ok resets it to a single space.
	 */
	protected JLabel poruka;
	
	public  String werrmsg         = "";
	
	
		
	/**
	 * Lower and upper bounds of the investment range; numberOf reads both into the sifrai between
	 * clause.
	 */
	public	JFormattedTextField   w_sifraiod;
	public	JFormattedTextField   w_sifraido;
	
	public	JFormattedTextField   w_sifplanod;
	public	JFormattedTextField   w_sifplando;
	
	public	JFormattedTextField   w_sifvlaod;
	public	JFormattedTextField   w_sifvlado;
	
	
	public  JRadioButton  sveButton; 
	public  JRadioButton  zatvoreneButton;
	public  JRadioButton  otvoreneButton;

	public	JFormattedTextField   w_uvjet;
	
	public	I_Tinvest_Combo       Csifinvod;
	public	I_Tinvest_Combo       Csifinvdo;
	
	public	I_Tinvest_Combo       Cvlasnikod;
	public	I_Tinvest_Combo       Cvlasnikdo;
	
	public	I_Tvrplan_Combo       Csifplaod;
	public	I_Tvrplan_Combo       Csifplado;
	/**
	 * Alias of this, so the anonymous Ok listener can hide and dispose the frame.
	 */
	Iu01p01_6 f1;
	/**
	 * Receives the built condition in sql_where and is asked to refresh through pomrefresh.
	 */
	Iu01p01 parent;
	/**
	 * ParseException comes from building the MaskFormatter below; an args array shorter than seven
	 * entries throws ArrayIndexOutOfBoundsException.
	 */
	public Iu01p01_6(String[] args, Iu01p01 prnt) throws ParseException
	{  
		super.setTitle("Filtriranje investicija") ;  
		
	   	   f1 = this;
		   parent = prnt;
        
        // A failure to load the options is only printed, so the get calls below then return their
        // "N/A" fallbacks.
        try {IniXml.IniXml();}
        
        catch (Exception ep) { ep.printStackTrace();}

		helpDirectory      = IniXml.opcije.get("helpDirectory"     ,"N/A");                            
		databaseDirectory  = IniXml.opcije.get("databaseDirectory" ,"N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory"      ,"N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath"       ,"N/A");

		
	    dbDriver    = IniXml.opcije.get("dbDriver"   ,"N/A");
	    dbUrl       = IniXml.opcije.get("dbUrl"      ,"N/A");
		dbUser      = IniXml.opcije.get("dbUser"     ,"N/A");
		dbPassword  = IniXml.opcije.get("dbPassword" ,"N/A");
		
		
        try
        { String databaseDriverName = dbDriver;
          // Loads the driver class by the configured name before asking DriverManager for a
          // connection.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle)
        {  sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }



	    //dobijem parametre
	    	p_poduzece         = args[0];
	    	// The positions are fixed: company, level, warehouse, shop, year, status and operator
	    	// are taken from indexes 0 to 6.
	    	p_nivo             = args[1];
	    	p_skladiste        = args[2];
	    	p_trgovina		   = args[3];
	    	p_godina           = args[4];
	    	p_status           = args[5];
	    	p_operater         = args[6];
	    	
	    	    	
	        // Each '*' in the mask accepts any character, so the search text can be no longer than
	        // the mask; unfilled positions become placeholder spaces, which the Ok handler removes
	        // with trim.
	        MaskFormatter   f_naziv = new MaskFormatter("**********************************************");  
	        
	        // These patterns have no grouping separator, so a bound such as 99999999 shows as
	        // plain digits and parses back as a number.
	        DecimalFormat f_sifrai   = new DecimalFormat("#######0");
	        DecimalFormat f_sifpla   = new DecimalFormat("##0");
	        DecimalFormat f_brojnalog= new DecimalFormat("##0");
	        DecimalFormat f_vlasnik  = new DecimalFormat("#######0");
	        
	        
	        
	        
			// The two fields of a pair share one format instance.
			w_sifraiod   = new  JFormattedTextField(f_sifrai);
			w_sifraido   = new  JFormattedTextField(f_sifrai);
			
			w_sifplanod  = new  JFormattedTextField(f_sifpla);
			w_sifplando  = new  JFormattedTextField(f_sifpla);
			
			w_sifvlaod   = new  JFormattedTextField(f_vlasnik);
			w_sifvlado   = new  JFormattedTextField(f_vlasnik);
					          
	        w_uvjet      = new  JFormattedTextField(f_naziv);
	        w_sifraiod.setHorizontalAlignment(JTextField.RIGHT);
	        w_sifraido.setHorizontalAlignment(JTextField.RIGHT);
	
	        w_sifplanod.setHorizontalAlignment(JTextField.RIGHT);
	        w_sifplando.setHorizontalAlignment(JTextField.RIGHT);
	
	        w_sifvlaod.setHorizontalAlignment(JTextField.RIGHT);
	        w_sifvlado.setHorizontalAlignment(JTextField.RIGHT);
	
	        
	        
	        // The defaults span each whole range: investments 0 to 99999999, plans 0 to 9999,
	        // owners 0 to 99999999. Pressing Ok without edits still adds all three between
	        // clauses, with these bounds.
	        w_sifraiod.setValue(new Integer(0));
	        w_sifraido.setValue(new Integer(99999999));
	
	        w_sifplanod.setValue(new Integer(0));
	        w_sifplando.setValue(new Integer(9999));
	
	        w_sifvlaod.setValue(new Integer(0));
	        w_sifvlado.setValue(new Integer(99999999));
	
	        
	        // Each combo is built around its text field, with 15 and the company code as the other
	        // arguments.
	        Csifinvod = new I_Tinvest_Combo(w_sifraiod,15,p_poduzece);
	        Csifinvdo = new I_Tinvest_Combo(w_sifraido,15,p_poduzece);
	        
	        Cvlasnikod = new I_Tinvest_Combo(w_sifvlaod,15,p_poduzece);
	        Cvlasnikdo = new I_Tinvest_Combo(w_sifvlado,15,p_poduzece);
	      
	        Csifplaod = new I_Tvrplan_Combo(w_sifplanod,15,p_poduzece);
	        Csifplado = new I_Tvrplan_Combo(w_sifplando,15,p_poduzece);
	
			// Create the radio buttons.
			sveButton = new JRadioButton("Sve investicije");
			sveButton.setMnemonic(KeyEvent.VK_S);
			sveButton.setActionCommand("Sve investicije");
			// The "all" button starts selected and adds no status clause, so by default both open
			// and closed investments pass the filter.
			sveButton.setSelected(true);
	
			zatvoreneButton = new JRadioButton(Fun.Convert("Samo zatvorene investicije"));
			zatvoreneButton.setMnemonic(KeyEvent.VK_R);
			zatvoreneButton.setActionCommand("Zatvorene");
	
			otvoreneButton = new JRadioButton(Fun.Convert("Samo otvorene investicije"));
			otvoreneButton.setMnemonic(KeyEvent.VK_N);
			otvoreneButton.setActionCommand("Otvorene");
	
			//Group the radio buttons.
			ButtonGroup group = new ButtonGroup();
			// The group allows only one of the three buttons to be selected, so at most one status
			// clause is ever added.
			group.add(sveButton);
			group.add(zatvoreneButton);
			group.add(otvoreneButton);
	
			JPanel radioPanel    = new JPanel();
			BoxLayout rBox = new BoxLayout(radioPanel,BoxLayout.X_AXIS);
			radioPanel.setLayout(rBox);
			// Preferred size of the status box inside the form layout.
			radioPanel.setPreferredSize(new Dimension(490,50));
			radioPanel.setBorder(new TitledBorder(null,"Status Investicije",TitledBorder.LEFT,TitledBorder.TOP ));
			radioPanel.add(sveButton);
			radioPanel.add(zatvoreneButton);
			radioPanel.add(otvoreneButton);
	
	
	
	
	        JLabel l_sifraiod  = new JLabel(Fun.Convert("Od investicije "));
	        JLabel l_sifraido  = new JLabel(Fun.Convert("Do investicije "));
	
	        JLabel l_sifplanod  = new JLabel(Fun.Convert("Od plana "));
	        JLabel l_sifplando  = new JLabel(Fun.Convert("Do plana "));
	
	        JLabel l_sifvlaod  = new JLabel(Fun.Convert("Od vlasnika "));
	        JLabel l_sifvlado  = new JLabel(Fun.Convert("Do vlasnika "));
	
	
	
	        
	        
	        JLabel l_uvjet  = new JLabel(Fun.Convert("Pretraži : "));
	  
	        w_sifraiod.setToolTipText(Fun.Convert("[ifra investicije od koje se prikazuju podaci"));
	        w_sifraido.setToolTipText(Fun.Convert("[ifra investicije do koje se prikazuju podaci"));
	
	        w_sifplanod.setToolTipText(Fun.Convert("[ifra plana od kojeg se prikazuju podaci"));
	        w_sifplando.setToolTipText(Fun.Convert("[ifra plana do kojeg se prikazuju podaci"));
	
	        w_sifvlaod.setToolTipText(Fun.Convert("[ifra vlasnika od kojeg se prikazuju podaci"));
	        w_sifvlado.setToolTipText(Fun.Convert("[ifra vlasnika do koje se prikazuju podaci"));
	
	        
	        w_uvjet.setToolTipText(Fun.Convert("Dio naziva "));
	        
	        
	        w_sifraiod    .setColumns(7);
	        w_sifraido    .setColumns(7);
	
	        w_sifplanod   .setColumns(4);
	        w_sifplando   .setColumns(4);
	
	        w_sifvlaod    .setColumns(7);
	        w_sifvlado    .setColumns(7);
	
	
	
	        w_uvjet       .setColumns(20);
	        
	        
	
	
	        // The panel has a fixed preferred size of 530 by 20, so the message row keeps its
	        // height even when the text is blank.
	        poruka = new JLabel("                                    ");
	        poruka.setHorizontalAlignment(SwingConstants.CENTER);
	               poruka.setForeground(Color.red);
	        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	        JPanel por   = new JPanel();
	        por.setLayout(new GridLayout());
	        por.add(poruka);
	        por.setPreferredSize(new Dimension(530,20));
	
	
	
	  
		   // Ok and Help get mnemonics; the Clear button is created but not added to the form.
		   final   JButton wok = new JButton("Ok");
		   final  JButton wcancel = new JButton(Fun.Convert("Clear"));
		   JButton whelp = new JButton(Fun.Convert("Pomo}"));
		   
	      wok.setMnemonic(KeyEvent.VK_O);
	      whelp.setMnemonic(KeyEvent.VK_H);
	   		
	
	      wcancel.addActionListener (new   ActionListener() 
	      {
				public void actionPerformed(ActionEvent e)
				{
				}
		  });	      
	      
	      
	      // Fun.run receives the single path in a one-element array; any exception is printed and
	      // the dialog stays open.
	      whelp.addActionListener (new   ActionListener() 
	      {
				public void actionPerformed(ActionEvent A)
				{ String[] ppp = new String[1];
						ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
				       try
				       {
				        Fun.run(ppp);
				       }
					 catch(Exception e){e.printStackTrace();}
	  
				}
	      });
	      
	      // Builds the condition in a fixed order: name search, investment range, owner range,
	      // plan range, then status.
	      wok.addActionListener (new   ActionListener() 
	      {
				public void actionPerformed(ActionEvent e)
				{
					// Every clause begins with " and ", so the fragment can only be appended after
					// an existing condition.
					String where="";
				   
					
					
					
				   // A blank search adds nothing. Typing "ab" adds " and (    upper(nazivi)   like
				   // '%AB%') ", a case-insensitive substring match.
				   if (w_uvjet.getText().trim().compareTo("")==0)
					   where = "";
				   else
					   // single quotes are doubled so the search text stays inside the SQL literal
					   where  = where + " and (    upper(nazivi)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%') ";
				   
				   where  = where + " and  sifrai  between "+numberOf(w_sifraiod)+" and "+numberOf(w_sifraido) ; 

				   where  = where + " and  vlainv  between "+numberOf(w_sifvlaod)+" and "+numberOf(w_sifvlado) ; 





				   where  = where + " and  sifpla  between "+numberOf(w_sifplanod)+" and "+numberOf(w_sifplando) ; 

				   
				   // Closed maps to status = 1 and open to status = 0.
				   if (zatvoreneButton.isSelected())
				   {
					   where  = where + " and status = 1 "; 
				   }
				   if (otvoreneButton.isSelected())
				   {
					   where  = where + " and status =0 "; 
				   }
				   
				   
				   // Resets the message line before the parent refreshes.
				   poruka.setText(" ");
					
					// The new fragment replaces the parent's previous one completely; pomrefresh
					// then reloads the parent with it.
					if (parent.sql_where != where) { 
						parent.sql_where = where;
					    parent.pomrefresh();
					    }
					
					// The connection is closed before the window goes away; a null con throws here
					// and the error is only printed.
					try
			        {con.close();
			        }
			        catch (Exception sqle)
			        {  sqle.printStackTrace();
			           System.out.println(sqle.getMessage());
			        }
					
					// dispose fires windowClosed on the listener added in main_1, but not
					// windowClosing.
					f1.setVisible(false);
			        f1.dispose();
				}
		  });	      
	      

	      
	      
	      JPanel textControlsPane    = new JPanel();
	
	
	
	
	
	        // Each rule places one named edge relative to the form or another component plus a
	        // pixel offset. The plan and owner fields align their right edges with w_sifraiod's
	        // right edge, so narrower fields line up with it. The message row sits 4 pixels above
	        // Ok, and Help shares Ok's row 10 pixels to its right.
	        String[] constraints     = { "l_uvjet.top=form.top+20",
	        		                     "l_uvjet.left=form.left+20",
	                                     "w_uvjet.vcenter=l_uvjet.vcenter",
	                                     "w_uvjet.left=l_uvjet.right+106",
	               
	                                     "radioPanel.top=l_uvjet.bottom+20",
	                                     "radioPanel.left=form.left+15",
	                                     
	                                     
	                                     "l_sifraiod.top=radioPanel.bottom+20",
	                                     "l_sifraiod.left=form.left+20",
	
	                                     "w_sifraiod.vcenter=l_sifraiod.vcenter",
	                                     "w_sifraiod.left=l_sifraiod.right+80",
	
	                                     "Csifinvod.vcenter=l_sifraiod.vcenter",
	                                     "Csifinvod.left=w_sifraiod.right+20",
	
	                                     
	                                     "l_sifraido.top=l_sifraiod.bottom+10",
	                                     "l_sifraido.left=form.left+20",
	
	                                     "w_sifraido.vcenter=l_sifraido.vcenter",
	                                     "w_sifraido.left=l_sifraido.right+80",
	
	                                     "Csifinvdo.vcenter=l_sifraido.vcenter",
	                                     "Csifinvdo.left=w_sifraido.right+20",
	                                     
	                                     
	                                     "l_sifplanod.top=l_sifraido.bottom+10",
	                                     "l_sifplanod.left=form.left+20",
	
	                                     "w_sifplanod.vcenter=l_sifplanod.vcenter",
	                                     "w_sifplanod.right=w_sifraiod.right",
	
	                                     "Csifplaod.vcenter=l_sifplanod.vcenter",
	                                     "Csifplaod.left=w_sifplanod.right+20",
	
	                                     
	                                     "l_sifplando.top=l_sifplanod.bottom+10",
	                                     "l_sifplando.left=form.left+20",
	
	                                     "w_sifplando.vcenter=l_sifplando.vcenter",
	                                     "w_sifplando.right=w_sifraiod.right",
	
	                                     "Csifplado.vcenter=l_sifplando.vcenter",
	                                     "Csifplado.left=w_sifplando.right+20",
	                                     

	                                     "l_sifvlaod.top=l_sifplando.bottom+10",
	                                     "l_sifvlaod.left=form.left+20",
	
	                                     "w_sifvlaod.vcenter=l_sifvlaod.vcenter",
	                                     "w_sifvlaod.right=w_sifraiod.right",
	
	                                     "Cvlasnikod.vcenter=l_sifvlaod.vcenter",
	                                     "Cvlasnikod.left=w_sifvlaod.right+20",
	
	                                     
	                                     "l_sifvlado.top=l_sifvlaod.bottom+10",
	                                     "l_sifvlado.left=form.left+20",
	
	                                     "w_sifvlado.vcenter=l_sifvlado.vcenter",
	                                     "w_sifvlado.right=w_sifraiod.right",
	
	                                     "Cvlasnikdo.vcenter=l_sifvlado.vcenter",
	                                     "Cvlasnikdo.left=w_sifvlado.right+20",
	                                     

	                                     
	                                     
	                                     "por.bottom=wok.top-4",
	                                     "por.hcenter=form.hcenter",
	
	                                     "wok.bottom=form.bottom-8",
	                                     "wok.left=form.left+200",
	
	                                     "whelp.bottom=wok.bottom",
	                                     "whelp.top=wok.top",
	                                     "whelp.left=wok.right+10"

	                                      
	
	                                   };
	      
	      // The layout gets its rules at construction; setDebug(false) is called explicitly before
	      // it is installed.
	      XmFormLayout mfm = new  XmFormLayout (constraints);
	      mfm.setDebug(false);
	     
	      textControlsPane.setLayout(mfm);
	      // This is only the panel's preference; main_1 sizes the shown frame to 550 by 400.
	      textControlsPane.setPreferredSize(new Dimension (300,300));
	
	
	      // The name given to add must match the name used in the constraint strings; the layout
	      // looks components up by it.
	      textControlsPane.add("l_uvjet",l_uvjet);
	      textControlsPane.add("w_uvjet",w_uvjet);
	
	      textControlsPane.add("radioPanel",radioPanel);

	      textControlsPane.add("l_sifraiod",l_sifraiod);
	      textControlsPane.add("w_sifraiod",w_sifraiod);
	      textControlsPane.add("Csifinvod",Csifinvod);
	      
	      textControlsPane.add("l_sifraido",l_sifraido);
	      textControlsPane.add("w_sifraido",w_sifraido);
	      textControlsPane.add("Csifinvdo",Csifinvdo);
	      
	      textControlsPane.add("l_sifplanod",l_sifplanod);
	      textControlsPane.add("w_sifplanod",w_sifplanod);
	      textControlsPane.add("Csifplaod",Csifplaod);
	      
	      textControlsPane.add("l_sifplando",l_sifplando);
	      textControlsPane.add("w_sifplando",w_sifplando);
	      textControlsPane.add("Csifplado",Csifplado);
	      
	      textControlsPane.add("l_sifvlaod",l_sifvlaod);
	      textControlsPane.add("w_sifvlaod",w_sifvlaod);
	      textControlsPane.add("Cvlasnikod",Cvlasnikod);
	      
	      textControlsPane.add("l_sifvlado",l_sifvlado);
	      textControlsPane.add("w_sifvlado",w_sifvlado);
	      textControlsPane.add("Cvlasnikdo",Cvlasnikdo);
	      

	      
	
	      textControlsPane.add("por",por);
	      
	      textControlsPane.add("whelp",whelp);
	      textControlsPane.add("wok",wok);
	      
	
	      // The constructor only builds the frame; sizing, centering and showing are done in
	      // main_1.
	      setContentPane(textControlsPane);
	
		
	}
	    
	    
	    
	    

	    
	    
	/**
	 * Reads a bound as a long. commitEdit first parses the current text; if that fails, the field
	 * keeps its last valid value, so "abc" typed over 5 yields 5. Text "12.5" parses to a Double
	 * and longValue truncates it to 12. A null or non-numeric value yields 0.
	 */
	private static long numberOf(JFormattedTextField field)
	{
		try { field.commitEdit(); }
		catch (ParseException pe) { }
		Object value = field.getValue();
		return value instanceof Number ? ((Number) value).longValue() : 0L;
	}

	//Event Handler
	public void actionPerformed(ActionEvent e)
	{       
			
	   
	}
	/**
	 * Runs on the outer instance. It reloads the arguments and options, reopens this object's
	 * connection, then creates and shows a separate instance.
	 */
	public void  main_1(String[] args, Iu01p01 prnt)
	{    
	 
		
		
		
		p_poduzece     = args[0];
    	p_nivo         = args[1];
    	p_skladiste    = args[2];
    	p_trgovina     = args[3];
    	p_godina       = args[4];
    	p_status       = args[5];
        p_operater     = args[6];
        

		
        
		// Decoration applies only to frames created after this call, which is why it precedes the
		// construction of the shown frame.
		JFrame.setDefaultLookAndFeelDecorated(true);
        
        try {IniXml.IniXml();}
        
        catch (Exception ep) { ep.printStackTrace();}

		helpDirectory      = IniXml.opcije.get("helpDirectory"     ,"N/A");                            
		databaseDirectory  = IniXml.opcije.get("databaseDirectory" ,"N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory"      ,"N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath"       ,"N/A");

		
	    dbDriver    = IniXml.opcije.get("dbDriver"   ,"N/A");
	    dbUrl       = IniXml.opcije.get("dbUrl"      ,"N/A");
		dbUser      = IniXml.opcije.get("dbUser"     ,"N/A");
		dbPassword  = IniXml.opcije.get("dbPassword" ,"N/A");
		
		
        try
        { String databaseDriverName = dbDriver;
          Class.forName(databaseDriverName).newInstance();
          // The constructor already opened a connection for this object; it is closed before
          // reconnecting so only the new one stays open.
          if (con != null) con.close();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle)
        {  sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }

        
		try
		{//current form
		
	    // This is a new instance with its own con field. The window listener below closes the
	    // frame's own con and this outer object's con; Ok inside the shown frame closes the
	    // frame's own con and disposes it, and windowClosed then closes this object's con.
	    frame  =  new  Iu01p01_6(args, prnt);
	    
	    //listener
	    frame.addWindowListener( new WindowAdapter()
	   		 {public void windowClosing(WindowEvent e)
	   		  {
	   		
	   		   // Closing from the title bar closes the shown frame's connection and then this
	   		   // object's; an exception on the first skips the second.
	   		   try
		        {((Iu01p01_6) frame).con.close();
		         con.close();
		        }
		        catch (Exception sqle)
		        {  sqle.printStackTrace();
		           System.out.println(sqle.getMessage());
		        }
	   		   
	   		  }
	   		  // Ok disposes the frame without windowClosing; this instance's con is closed here.
	   		  public void windowClosed(WindowEvent e)
	   		  {
	   		   // Runs after either Ok's dispose or a title-bar close; in the second case this
	   		   // connection was already closed in windowClosing.
	   		   try
		        {con.close();
		        }
		        catch (Exception sqle)
		        {  sqle.printStackTrace();
		           System.out.println(sqle.getMessage());
		        }
	   		  }
	   		  });
	   
		    
	   // Sets the fixed size before centering, so Fun.center works with the final dimensions.
	   frame.setSize(550,400);
       Fun.center(frame);
       frame.setVisible(true);
 

	   	}
		  catch (Exception sqle)
		    {  sqle.printStackTrace();
		       System.out.println(sqle.getMessage());
		    }
	 
		
		
	}    
	/**
	 * The instance m is never shown: its constructor builds a full form and opens a connection,
	 * and main_1 then shows a second instance. Any exception, including a ParseException or a
	 * short args array, is printed and nothing is shown.
	 */
	public  static void main(String[] args, Iu01p01 prnt) {
    try {   
       	Iu01p01_6  m = new Iu01p01_6(args, prnt);  
    	m.main_1(args,prnt);  
    	    	
   }   	     
   catch (Exception sqle)
   { sqle.printStackTrace();
     System.out.println(sqle.getMessage());
   }
}

  
  	    
	}

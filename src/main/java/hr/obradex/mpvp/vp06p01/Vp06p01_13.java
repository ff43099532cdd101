/*
 * Sets the flag column of tcijene rows to 0 or 1 for one company and shop, limited by an article
 * code range, a receipt number range and a date range typed into a Swing form. The constructor
 * reads seven string arguments, lays out the form and wires the buttons. Ok runs upd_cije, which
 * reloads the settings, reuses or opens the JDBC connection in con, turns the dd.MM.yyyy fields
 * into SQL dates and issues one UPDATE, and then asks Vp06p01 to refresh. Artikli passes the same
 * arguments, plus whichever article field last lost focus, to Mp25p01_art. main builds one
 * instance and calls main_1 on it, and main_1 opens a connection and shows a second, separate
 * instance.
 */
package hr.obradex.mpvp.vp06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A frame that is also registered as an ActionListener, although its own actionPerformed is empty.
 * Each button gets its own anonymous listener in the constructor instead.
 */
public class Vp06p01_13 extends MyJFrame
                        implements ActionListener
{

	  public String        w_prghelp       ="Vp06p01_13";
	  public String        helpDirectory   ="";
	  public String        databaseDirectory="";
	  public String        sNameOfPdf      ="";
	  public String        acrobatpath     ="";
	  public String        pdfDirectory    ="";
	  public String        dbDriver        =""; 
	  public String        dbUrl           ="";
	  public String        dbUser          ="";
	  public String        dbPassword      ="";
	  /**
	   * JDBC connection shared by every upd_cije call on this instance. upd_cije opens it lazily
	   * when it is null or closed, and main_1 sets it on the instance it runs on.
	   */
	  public Connection    con;  
 	  public String        naziv_cjenika   ="Rekapitulacija primki";
  	  public JFrame        frame;       //prozor
	  /**
	   * The p_ fields hold args[0] to args[6] in order. p_poduzece and p_trgovina must be numeric
	   * text, because upd_cije parses them with Long.parseLong.
	   */
	  public String        p_poduzece      ="0";
	  public String        p_nivo      ="0";
	  public String        p_skladiste     ="0";
	  public String        p_trgovina      ="0";
	  public String        p_godina        ="0";
	  public String        p_status        ="0";
	  public String        p_operater      ="";
	  public String        w_filter        ="";
      protected JLabel     poruka; 	
	  public String        werrmsg         =" ";
 	  public JFormattedTextField  w_sifartod;
	  public JFormattedTextField  w_sifartdo;
 	  public JFormattedTextField  w_primkaod;
	  public JFormattedTextField  w_primkado;
	  public JFormattedTextField  w_datumod;
	  public JFormattedTextField  w_datumdo;
	  public final JButton        wartikli;
	  PreparedStatement    stmt1;	 
	  public Tporez_Combo Csifporod; 
	  public Tporez_Combo Csifpordo;
	  public JCheckBox    b_sifart;
	  public JCheckBox    b_barcode;
	  public JCheckBox    b_select;

	  /**
	   * Static, so every instance shares it. It holds the last article field (from or to) that
	   * lost focus and is null until one of them does. Artikli passes it to Mp25p01_art.
	   */
	  public static JComponent p_artikal;
	  
/** 
 * Konstruktor.
 * 
 * 
 */	  
   public Vp06p01_13(String[] args) 
   { 
 	   super(); super.setTitle("Selektiranje cijena za prijenos na kase");
	   // Reads seven arguments. A shorter array throws ArrayIndexOutOfBoundsException here, before
	   // any window exists.
	   p_poduzece      = args[0];
	   p_nivo          = args[1];
	   p_skladiste     = args[2];
	   p_trgovina      = args[3];
	   p_godina        = args[4];
	   p_status        = args[5];
	   p_operater      = args[6];
	   // The patterns have no grouping separator, so getText returns plain digits such as
	   // 999999999 that upd_cije can pass straight to Long.parseLong.
	   DecimalFormat f_sifart  = new DecimalFormat("########0");
	   DecimalFormat f_sifrogr = new DecimalFormat("###0");
	   w_sifartod      = new JFormattedTextField(f_sifart);
	   w_sifartdo      = new JFormattedTextField(f_sifart);
	   w_primkaod      = new JFormattedTextField(f_sifrogr);
	   w_primkado      = new JFormattedTextField(f_sifrogr);
	   w_datumod       = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
	   w_datumdo       = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
	   b_sifart        = new JCheckBox();
	   b_barcode       = new JCheckBox();
	   b_select        = new JCheckBox();
	   
	   // The defaults cover every article code up to 999999999 and every receipt up to 999999.
	   // Both dates start as the current day, so by default only that one day is matched.
	   w_sifartod.setValue(new Integer(0));
	   w_sifartdo.setValue(new Integer(999999999));
	   w_primkaod.setValue(new Integer(0));
	   w_primkado.setValue(new Integer(999999));
	   w_datumod.setValue(new java.util.Date());
	   w_datumdo.setValue(new java.util.Date());
	   	
	   JLabel w_sifartodLabel         = new JLabel(Fun.Convert("Od artikla "));
	   JLabel w_sifartdoLabel         = new JLabel(Fun.Convert(" do "));
	   JLabel w_primkaodLabel         = new JLabel(Fun.Convert("Od primke "));
	   JLabel w_primkadoLabel         = new JLabel(Fun.Convert(" do "));
	   JLabel w_datumodLabel          = new JLabel(Fun.Convert("Od datuma"));
	   JLabel w_datumdoLabel          = new JLabel(Fun.Convert(" do "));
	   JLabel b_sifartLabel           = new JLabel(Fun.Convert("Prenesti {ifre artikla "));
	   JLabel b_barcodeLabel          = new JLabel(Fun.Convert("Prenesti barcodove "));
	   JLabel b_selectLabel           = new JLabel(Fun.Convert("Odabrat/Skinuti"));
       
	   
	   w_sifartodLabel.setLabelFor(w_sifartod);
	   w_sifartdoLabel.setLabelFor(w_sifartdo);
	   w_primkaodLabel.setLabelFor(w_primkaod);
	   w_primkadoLabel.setLabelFor(w_primkado);
	   w_datumodLabel.setLabelFor(w_datumod);
	   w_datumdoLabel.setLabelFor(w_datumdo);
	   b_sifartLabel.setLabelFor(b_sifart);
	   b_barcodeLabel.setLabelFor(b_barcode);
	   b_selectLabel.setLabelFor(b_select);
 	   
	   w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
	   w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
	   w_primkaod.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
	   w_primkado.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
	   w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
	   w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
	   b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
	   b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
	   b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));
 	   
	   // setColumns sets only the preferred width in characters. It does not limit how many digits
	   // can be typed.
	   w_sifartod.setColumns(5);
	   w_sifartdo.setColumns(5);
	   w_primkaod.setColumns(4);
	   w_primkado.setColumns(4);
	   w_datumod.setColumns(6);
	   w_datumdo.setColumns(6);
	   // All three boxes start ticked. Only b_select is read when the update runs: ticked writes
	   // flag 0 and unticked writes flag 1.
	   b_sifart.setSelected(true);
	   b_barcode.setSelected(true);
	   b_select.setSelected(true);
	   
	   
       // The label starts as a run of spaces so that it reserves width in the layout before any
       // message is shown in red.
       poruka = new JLabel("                                       ");
       poruka.setHorizontalAlignment(SwingConstants.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	   
	   // The focus listeners record which article field the user left last, so that Artikli knows
	   // which field to hand over.
	   w_sifartod.addFocusListener(new FocusAdapter() 
	   {
           public void focusLost(FocusEvent e) 
           { 
       		  p_artikal=w_sifartod;
           }
       });
	   
	   w_sifartdo.addFocusListener(new FocusAdapter() 
	   {
           public void focusLost(FocusEvent e) 
           {
       		  p_artikal=w_sifartdo;
           }
       });
	    
	   
	   JPanel textControlsPane = new JPanel();
       GridBagLayout gridbag = new GridBagLayout();
	   GridBagConstraints c = new GridBagConstraints();
	   // The same constraints object is reused for every cell, so this left inset of 5 and each
	   // later setting carry over until they are reassigned.
	   c.insets.left=5;
       textControlsPane.setLayout(gridbag);
       
       
       
	   // Each row puts a label in column 0 and a field in column 1. The range rows add a second
	   // label and field in columns 2 and 3.
	   c.anchor = GridBagConstraints.WEST;
	   c.fill   = GridBagConstraints.NONE;      //reset to default
	   c.weightx = 0.0;                       //reset to default
	   c.weighty = 0.0;                       //reset to default
	   c.gridx=0;c.gridy=0;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_sifartodLabel  ,c);textControlsPane.add(w_sifartodLabel);
	   c.gridx=1;c.gridy=0;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_sifartod       ,c);textControlsPane.add(w_sifartod);
	   c.gridx=2;c.gridy=0;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_sifartdoLabel  ,c);textControlsPane.add(w_sifartdoLabel);
	   c.gridx=3;c.gridy=0;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_sifartdo       ,c);textControlsPane.add(w_sifartdo);

	   c.gridx=0;c.gridy=1;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_primkaodLabel  ,c);textControlsPane.add(w_primkaodLabel);
	   c.gridx=1;c.gridy=1;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_primkaod       ,c);textControlsPane.add(w_primkaod);
	   c.gridx=2;c.gridy=1;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_primkadoLabel  ,c);textControlsPane.add(w_primkadoLabel);
	   c.gridx=3;c.gridy=1;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_primkado       ,c);textControlsPane.add(w_primkado);

	   c.gridx=0;c.gridy=2;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_datumodLabel   ,c);textControlsPane.add(w_datumodLabel);
	   c.gridx=1;c.gridy=2;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_datumod        ,c);textControlsPane.add(w_datumod);
	   c.gridx=2;c.gridy=2;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_datumdoLabel   ,c);textControlsPane.add(w_datumdoLabel);
	   c.gridx=3;c.gridy=2;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_datumdo        ,c);textControlsPane.add(w_datumdo);

	   c.gridx=0;c.gridy=3;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(b_sifartLabel    ,c);textControlsPane.add(b_sifartLabel);
	   c.gridx=1;c.gridy=3;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(b_sifart         ,c);textControlsPane.add(b_sifart);

	   c.gridx=0;c.gridy=4;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(b_barcodeLabel   ,c);textControlsPane.add(b_barcodeLabel);
	   c.gridx=1;c.gridy=4;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(b_barcode        ,c);textControlsPane.add(b_barcode);
	   
	   c.gridx=0;c.gridy=5;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(b_selectLabel   ,c);textControlsPane.add(b_selectLabel);
	   c.gridx=1;c.gridy=5;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(b_select        ,c);textControlsPane.add(b_select);
	   
       // REMAINDER with gridx 0 makes the message span the full width. GridBagLayout gives rows 6
       // and 7 no height because they are empty, so row 8 sits directly under row 5.
       c.gridwidth   = GridBagConstraints.REMAINDER; 
       c.anchor = GridBagConstraints.CENTER;
       c.gridx=0;c.gridy=8;               gridbag.setConstraints(poruka                ,c);textControlsPane.add(poruka);
	   
       
       textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                      BorderFactory.createTitledBorder(""),
                                      BorderFactory.createEmptyBorder(5,5,5,5)));
       
        // leftPane stacks the field panel vertically. The button row p is added below it in
        // contentPane.
        JPanel leftPane       = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);
        JPanel p = new JPanel();
        JButton wok      = new JButton("Ok");
		wartikli         = new JButton("Artikli");
		JButton wcancel  = new JButton(Fun.Convert("Clear"));
		JButton whelp    = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		
		wartikli.addActionListener(new ActionListener()
		  {
		      public void actionPerformed(ActionEvent e)
		      {
		         // Nine slots. Slots 0 to 5 copy the window's arguments, slot 6 ends up holding
		         // the operator, and slots 7 and 8 are set to "0".
		         String[] par = {"","","","","","","","",""};
	        	 par[0]=p_poduzece;
	        	 par[1]=p_nivo;
	        	 par[2]=p_skladiste;
	        	 par[3]=p_trgovina;
	        	 par[4]=p_godina;
	        	 par[5]=p_status;
	        	 par[6]="Mp30p01_1";
	        	 try 
	        	 {
	        		 par[6]=p_operater;
		        	 par[7]="0";
		        	 par[8]="0";
		        	 // An instance is constructed and then the static main is called with the same
		        	 // arguments and the last focused article field.
		        	 new Mp25p01_art(par,p_artikal);
		        	 Mp25p01_art.main(par,p_artikal);
			         poruka.setForeground(Color.red); 
	    	         // Resets the message label to a blank after the article window has been
	    	         // called.
	    	         poruka.setText(Fun.Convert(" "));
  	        	 }  
			     catch (Exception ep)
				 {
                     ep.printStackTrace();
	     		 }  
		     }
		  });

		// The refresh runs only if upd_cije returns true. upd_cije catches its own errors and
		// returns false, and the message label then shows an error.
		wok.addActionListener(new ActionListener()
		  {
		      public void actionPerformed(ActionEvent e)
		      { 
			         try 
			            {
			              if (upd_cije())
			              {
			                // Called statically, so it does not depend on which Vp06p01_13
			                // instance performed the update.
			                Vp06p01.pomrefresh();
			              }
			              else
			              {
			                poruka.setForeground(Color.red);
			                poruka.setText(Fun.Convert("A`uriranje nije uspjelo"));
			              }
			            }  
		                catch (Exception ep)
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
	  	      public void actionPerformed(ActionEvent event)
	  	      {
	  	    	 // helpDirectory is empty until main_1 copies it in or upd_cije reloads it. Before
	  	    	 // that the path starts at "/".
	  	    	 String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
	  	  		 try 
	  	  		    {
	  	  		 	  Fun.run(ppp);
	  	  		    }  
	  	  	     catch (Exception e)
	  	  		    {
	  	  			  e.printStackTrace();
	  	  		    }  	    	  
	  	      }
	  	  });

	    // Only Ok, Artikli and Help are added to the row. The layout is switched to a horizontal
	    // BoxLayout afterwards, and the buttons already added stay in place.
	    p.add(wok);
   	    p.add(wartikli);
   	    p.add(whelp);
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
   	   
	    JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
     	setContentPane(contentPane);
		    
    }  
	 
	  
    public void actionPerformed(ActionEvent e)
	  {
	     
  	  }
  
    
  /**
   * Reloads the settings, opens a connection into con unless one is already open, and issues one
   * UPDATE. It returns true
   * only when executeUpdate completes. Any failure while parsing or running the statement is
   * printed and returns false.
   */
  private boolean upd_cije() 
  {
    try 
       {
        /****************************************************************/
        /*                                                              */
        /* Ucitavanje parametara programa                               */ 
        /*                                                              */
        /****************************************************************/
        try
		   {
        	 // If loading the settings fails, the error is printed and the lookups below still
        	 // run. They then fall back to "N/A" for any key that is missing.
        	 IniXml.IniXml();
		   }  
	     catch (Exception ep)
		   {
            ep.printStackTrace();
		   }  
	    // The settings are reread on every Ok press, so a changed database setting takes effect on
	    // the next press without restarting.
	    helpDirectory =IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A"); 
	    pdfDirectory  =IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath   =IniXml.opcije.get("acrobatpath", "N/A"); 
	    dbDriver      =IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl         =IniXml.opcije.get("dbUrl", "N/A"); 
	    dbUser        =IniXml.opcije.get("dbUser", "N/A");
	    dbPassword    =IniXml.opcije.get("dbPassword", "N/A");
	    sNameOfPdf    =pdfDirectory+naziv_cjenika+".pdf";
	    /****************************************************************/
	    /*                                                              */
	    /* Spajanje na Database		                                    */ 
	    /*                                                              */
	    /****************************************************************/
	    
	  try
	     {
	      String databaseDriverName = dbDriver; 
	      // The driver class is loaded by name from the settings before DriverManager is asked for
	      // a connection. If this block fails, con keeps its earlier value, which may be null, and
	      // prepareStatement below then throws into the outer catch. An open connection from an
	      // earlier press is reused.
	      if (con == null || con.isClosed())
	      {
	        Class.forName(databaseDriverName).newInstance(); 
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	      }
	     }
	  catch (Exception sqle) 
	 	 {
	      sqle.printStackTrace(); 
	      System.out.println(sqle.getMessage());
		 }
	    PreparedStatement            stmt;
        String novi_datum="";
	
		try 
	        { 
		       // Turns dd.MM.yyyy text into yyyy-MM-dd by position: characters 0 to 1 are the day,
		       // 3 to 4 the month, and 6 onward the year. Text shorter than 5 characters makes
		       // substring throw. The error is printed and novi_datum stays "", so Date.valueOf
		       // fails below and the method returns false.
		       String ddd=w_datumod.getText(); 
		       String dday=ddd.substring(0,2); 
		       String dmonth=ddd.substring(3,5); 
		       String dyear=ddd.substring(6);
		       novi_datum=dyear+"-"+dmonth+"-"+dday; 
	        }
	        catch (Exception sqlf)
	        {
	    	   System.out.println(sqlf);
	        }
		String novi_datum_1="";
			
			try 
		        { 
			       // Same conversion for the upper date. Both bounds are inclusive because of SQL
			       // BETWEEN.
			       String ddd=w_datumdo.getText(); 
			       String dday=ddd.substring(0,2); 
			       String dmonth=ddd.substring(3,5); 
			       String dyear=ddd.substring(6);
			       novi_datum_1=dyear+"-"+dmonth+"-"+dday; 
		        }
		        catch (Exception sqlf)
		        {
		    	   System.out.println(sqlf);
		        }
			int flag=1;
			
			// A ticked b_select writes 0. An unticked one keeps the default 1.
			if (b_select.isSelected()) {flag=0;}
	
		
		// Every condition is ANDed, so a row changes only when company, shop, article code,
		// receipt number and receipt date all fall within the chosen values.
		stmt             = con.prepareStatement(
			   "update tcijene " +
			   "        set flag     = ?"+
			   " where poduzece  = ?"+
			   "   and siftrg    = ?"+
			   "   and sifart between ?"+
			   "                  and ?"+
			   "   and bropri between ?"+
			   "                  and ?"+
			   "   and datpri between ?"+
			   "                  and ?");
		stmt.setInt(1, flag);
		// Parameter order follows the placeholders: flag, company, shop, article from and to,
		// receipt from and to, date from and to. An empty or non-numeric field throws
		// NumberFormatException here, and the method returns false.
		stmt.setLong(2, Long.parseLong(p_poduzece.trim()));
		stmt.setLong(3, Long.parseLong(p_trgovina.trim()));
		stmt.setLong(4, Long.parseLong(w_sifartod.getText().trim()));
		stmt.setLong(5, Long.parseLong(w_sifartdo.getText().trim()));
		stmt.setLong(6, Long.parseLong(w_primkaod.getText().trim()));
		stmt.setLong(7, Long.parseLong(w_primkado.getText().trim()));
		stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
		stmt.setDate(9, java.sql.Date.valueOf(novi_datum_1));
			
		
			// Prints the prepared statement to standard output. What the text contains depends on
			// the driver's toString.
			System.out.println(stmt);
		    // The updated row count is ignored, so true is returned even when no row matched.
		    stmt.executeUpdate();
		    return true;
		   }
		 catch (Exception sqle) 
		 	  {
		      sqle.printStackTrace(); 
		      System.out.println(sqle.getMessage());
		      return false;
		      }
		
	  }
  
	 
  /**
   * Reads the same seven arguments as the constructor, loads the settings and opens a connection
   * on this instance, then builds and shows a new window.
   */
  public void main_1(String[] args) {
	  
	  /* 
	   * Definiranje parametara programa.
	   * 
	   * args[0] - poduzece 
	   * args[1] - nivo
	   * args[2] - skladiste
	   * args[3] - trgovina 
	   * args[4] - godina 
	   * args[5] - status
	   * args[6] - operater 
	   */
	  
	  p_poduzece      = args[0];
	  p_nivo          = args[1];
	  p_skladiste     = args[2];
	  p_trgovina      = args[3];
	  p_godina        = args[4];
	  p_status        = args[5];
	  p_operater      = args[6];
	  
      // Must run before the new frame is constructed, because decorations apply only to frames
      // created after this call.
      JFrame.setDefaultLookAndFeelDecorated(true);   
	  try
  		 {
           IniXml.IniXml();
  		 }  
	   catch (Exception ep)
  		 {
          ep.printStackTrace();
  		 }  
	    helpDirectory =IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A"); 
	    pdfDirectory  =IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath   =IniXml.opcije.get("acrobatpath", "N/A"); 
	    dbDriver      =IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl         =IniXml.opcije.get("dbUrl", "N/A"); 
	    dbUser        =IniXml.opcije.get("dbUser", "N/A");
	    dbPassword    =IniXml.opcije.get("dbPassword", "N/A");
	    sNameOfPdf    =pdfDirectory+naziv_cjenika+".pdf";

	  try
	     {
	      String databaseDriverName = dbDriver; 
	      // Unlike upd_cije, this opens a new connection without checking con, and on failure con
	      // keeps its previous value.
	      Class.forName(databaseDriverName).newInstance(); 
	      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	     }
	  catch (Exception sqle) 
	 	 {
	      sqle.printStackTrace(); 
	      System.out.println(sqle.getMessage());
    	  }
	  
	  //Create and set up the window. 
	  Vp06p01_13 w = new Vp06p01_13(args);
	  // Only helpDirectory is copied to the new window. Its connection and other settings are
	  // loaded by its own upd_cije on the first Ok press.
	  w.helpDirectory = helpDirectory;
	  frame = w;
	  // The listener closes con of the instance that main_1 runs on, not the connection the shown
	  // window opens in upd_cije. A null con there makes close throw, and the error is caught and
	  // printed.
	  frame.addWindowListener(new WindowAdapter(){
		  public void windowClosing(WindowEvent e) 
		  {
			  try
				  {
					  con.close();
				  }
			  catch (Exception sqle) 
			  {
				  sqle.printStackTrace(); 
				  System.out.println(sqle.getMessage());
			  }
		  }
	  });
	  // Fixed position and size in pixels. There is no pack call, so the 400 by 250 size decides
	  // how much of the form is visible.
	  frame.setLocation(110, 130);
	  frame.setSize(400,250);
	  frame.setVisible(true);
  }
	  
  /**
   * Builds one full window, which is never shown, then calls main_1 on it. main_1 builds and shows
   * a second window, so the constructor runs twice with the same arguments.
   */
  public static void main(String[] args) {
	  
      	System.out.println("Eto mainnnnnnnn");
	   Vp06p01_13 m=new Vp06p01_13(args);
	       
	   m.main_1(args);
	     }
	   
}

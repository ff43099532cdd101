/*
 * Shows a search window whose range and text fields become an SQL condition fragment when OK is
 * pressed. The fragment is stored in the parent's sql_filter, the parent's pomrefresh is called,
 * and the window disposes itself. The constructor copies seven positional arguments into the p_
 * fields and reads settings through IniXml. It then opens a JDBC connection, which the window
 * listener closes, and lays the formatted input fields out on a grid with wide default ranges. The
 * static helper broj commits and reads each numeric field, and the static main builds and shows
 * the window, reporting any construction failure in an error dialog.
 */
package hr.obradex.mpvp.mp41p01f;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Potraga za zapisom
 * Glavni program Mp41p01ft
 * 	     
 */
public class Mp41p01f_6t extends MyJFrame implements ActionListener{

	
    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
     */
    public String w_prghelp="Mp41p01f_6t";
    
	/**
	 * Settings filled from IniXml.opcije in the constructor, each read with "N/A" passed as the
	 * default.
	 */
	public String helpDirectory="";
    public String databaseDirectory="";
    public String sNameOfPdf="";
    public String acrobatpath="";
    public String pdfDirectory="";	       
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    public String dateFormat="";
    /**
     * Stays null if loading the driver or connecting fails, because that exception is only
     * printed.
     */
    public Connection con;
        
    /**
     * Combined with pdfDirectory into sNameOfPdf, giving pdfDirectory + "Porezne_stope.pdf".
     */
    public String naziv_cjenika = "Porezne_stope";
    
    /**
     * Holds this window so the anonymous listeners, where this means the listener, can hide and
     * dispose it.
     */
    public  Mp41p01f_6t frame;
    /**
     * Receives the finished condition in sql_filter and is then told to refresh through
     * pomrefresh.
     */
    public  Mp41p01ft parent;
 
    /**
     * Placeholders until the constructor overwrites them from args[0] to args[6].
     */
    public  String p_poduzece="0";       
    public  String p_nivo="0";  
    public  String p_skladiste="0";   
    public  String p_trgovina="0";       
    public  String p_godina="0";         
    public  String p_status="0";      
    public  String p_operater="";
    /**
     * Red status label, reset to a single space when OK succeeds.
     */
    protected JLabel poruka;
    public  String werrmsg="";
    public JFormattedTextField w_sifpartod,w_sifpartdo,w_sifpromod,w_sifpromdo,
                               w_datumod,w_datumdo,w_bropriod,w_broprido,w_uvjet; 
   	public Tpartner_Combo Csifpartod,Csifpartdo;
    public  TvrpromVpi_Combo Csifpromod,Csifpromdo;
    public  JCheckBox b_faktura;

    
	/**
	 * Throws ParseException because the MaskFormatter constructor can. An args array shorter than
	 * seven elements, or a non-numeric p_godina, also throws here, and main catches all of these.
	 */
	public Mp41p01f_6t (String[] args,Mp41p01ft prnt) throws ParseException {
        super.setTitle(Fun.Convert("Tra`enje"));

		setSize(850, 250);
			        
		Fun.center(this);
        
		frame=this;
		parent=prnt;
		
		
		
        // Arguments are positional: index 0 goes to p_poduzece and so on through index 6 to
        // p_operater.
        p_poduzece=args[0];       
        p_nivo=args[1];  
        p_skladiste=args[2];   
        p_trgovina=args[3];       
        p_godina=args[4];         
        p_status=args[5];      
        p_operater=args[6];
        
        try {
        	// Settings must be loaded before the opcije lookups below; a failure here is only
        	// printed, and the lookups still run.
        	IniXml.IniXml();
        } catch (Exception ep) { ep.printStackTrace();  }
        
        helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");	       
        databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");	            
        pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");	       
        acrobatpath=IniXml.opcije.get("acrobatpath","N/A"); 	       
        dbDriver=IniXml.opcije.get("dbDriver","N/A");	       
        dbUrl=IniXml.opcije.get("dbUrl","N/A");	       
        dbUser=IniXml.opcije.get("dbUser","N/A");	       
        dbPassword=IniXml.opcije.get("dbPassword","N/A");
        
        sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
        // This pattern drives how both date fields parse and display. It does not affect the SQL
        // literals, which use java.sql.Date formatting.
        dateFormat= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        	    
        try {
		   String databaseDriverName = dbDriver;
		   // Loads and instantiates the configured driver class so that DriverManager can find it
		   // for the URL below.
		   Class.forName(databaseDriverName).newInstance();
	    
		   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);   
	       } 
        catch (Exception sqle) {
        	sqle.printStackTrace();
          System.out.println (sqle.getMessage());
       }    
        
        	
        
   	 // Closing the connection in both callbacks covers both ways out. The window's close box fires
   	 // windowClosing, while dispose() from the OK handler fires only windowClosed. JDBC specifies
   	 // that closing an already closed connection does nothing. The empty catches also absorb the
   	 // NullPointerException when con was never opened.
   	 addWindowListener(new WindowAdapter () { 
           public void windowClosing (WindowEvent e) { 
		try {
		  con.close();
		     }
		   catch (Exception e1) {
		   }
		    } 
           public void windowClosed (WindowEvent e) { 
		try {
		  con.close();
		     }
		   catch (Exception e1) {
		   }
		    } 
		  } );
       	
   	//maske za unos
        
        DecimalFormat f_bropri= new DecimalFormat("#####0");
        DecimalFormat f_sifpart= new DecimalFormat("#######0");
        DecimalFormat f_sifprom= new DecimalFormat("###0");
        SimpleDateFormat f_datum=new SimpleDateFormat(dateFormat);
        // Thirty "*" positions accept any character. Unfilled positions show the placeholder,
        // which defaults to a space, so the OK handler trims the text.
        MaskFormatter f_naziv= new MaskFormatter("******************************");  
	
        w_sifpartod      = new JFormattedTextField(f_sifpart);
        w_sifpartdo      = new JFormattedTextField(f_sifpart);
        w_sifpromod      = new JFormattedTextField(f_sifprom);
        w_sifpromdo      = new JFormattedTextField(f_sifprom);
 	   w_datumod        = new JFormattedTextField(f_datum);
 	   w_datumdo        = new JFormattedTextField(f_datum);
 	   w_bropriod       = new JFormattedTextField(f_bropri);
 	   w_broprido       = new JFormattedTextField(f_bropri);
 	   w_uvjet          = new JFormattedTextField(f_naziv);
 	    
 	   // The date five days back is only provisional; further down the start date is replaced by
 	   // the first day of the working year.
 	   Calendar calendar = Calendar.getInstance();
 	   calendar.add(Calendar.DATE,-5);
        	  	
 	   // The defaults span each field's full range, so pressing OK unchanged filters partners 0 to
 	   // 99999999, movement codes 0 to 9999 and numbers 0 to 999999.
 	   w_sifpartod.setValue(new Integer(0));
 	   w_sifpartdo.setValue(new Integer(99999999));
 	   w_sifpromod.setValue(new Integer(0000));
 	    w_sifpromdo.setValue(new Integer(9999));
 	   w_datumod.setValue(calendar.getTime());
 	   w_datumdo.setValue(new java.util.Date());
 	   w_bropriod.setValue(new Integer(0));
 	   w_broprido.setValue(new Integer(999999));
 	    w_uvjet.setValue(new String(" "));
 	   
        //maksimalno razdoblje 
        GregorianCalendar dod = new GregorianCalendar();
        // Starts from the end date's value (now) so the time of day is kept, and only the day,
        // month and year are replaced. Day 1 and month 0 give 1 January of the year parsed from
        // p_godina.
        dod.setTime((java.util.Date) w_datumdo.getValue());
        dod.set(Calendar.DATE,1);
        dod.set(Calendar.MONTH,0);
        dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
        java.util.Date odset=new java.util.Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);
 	   
        // Each combo is constructed with its paired field, a width of 15 and the company code.
        Csifpartod        = new Tpartner_Combo(w_sifpartod,15,p_poduzece);       
        Csifpartdo        = new Tpartner_Combo(w_sifpartdo,15,p_poduzece); 
        Csifpromod        = new TvrpromVpi_Combo(w_sifpromod,15,p_poduzece);       
        Csifpromdo        = new TvrpromVpi_Combo(w_sifpromdo,15,p_poduzece); 
        
        b_faktura          = new JCheckBox();
           
       
 	   //labele za unos
        JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
        JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
 	   JLabel w_datumodLabel   = new JLabel(Fun.Convert("Od ra\u010duna "));
 	   JLabel w_datumdoLabel   = new JLabel(Fun.Convert("do "));
 	   JLabel w_bropriodLabel  = new JLabel(Fun.Convert("Od ra\u010duna "));
 	   JLabel w_bropridoLabel  = new JLabel(Fun.Convert("do "));
 	   JLabel w_uvjetLabel     = new JLabel(Fun.Convert("Tekst : "));
 	   JLabel bl_faktura       = new JLabel(Fun.Convert("Faktura"));
 	   
        
        w_sifpartodLabel.setLabelFor(w_sifpartod);
        w_sifpartdoLabel.setLabelFor(w_sifpartdo);
        w_sifpromodLabel.setLabelFor(w_sifpromod);
        w_sifpromdoLabel.setLabelFor(w_sifpromdo);
        w_datumodLabel.setLabelFor(w_datumod);
 	   w_datumdoLabel.setLabelFor(w_datumdo);
 	   w_bropriodLabel.setLabelFor(w_bropriod);
 	   w_bropridoLabel.setLabelFor(w_broprido);
 	   w_uvjetLabel.setLabelFor(w_uvjet);
 	   bl_faktura.setLabelFor(b_faktura);
          
 	   //tooltip
        w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
        w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
        w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci")); 
 	   w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci")); 
 	   w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci")); 
 	   w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci")); 
 	   w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica")); 
 	   b_faktura.setToolTipText(Fun.Convert("Da li da traži po izdatnici ili fakturi ?")); 
        
	    	    
	   //veličina polja
	    w_sifpartod.setColumns(5);
	    w_sifpartdo.setColumns(5);
	    w_sifpromod.setColumns(3);
	    w_sifpromdo.setColumns(3);
	    w_datumod.setColumns(6);
	    w_datumdo.setColumns(6);
	    w_bropriod.setColumns(5);
	    w_broprido.setColumns(5);
	    w_uvjet.setColumns(15);
	  
	    // Checked by default, so the number range filters t1.brojfak unless the user unticks it.
	    b_faktura.setSelected(true);
		
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
        // textControlsPane - prozor sa unosima - izlazi korisniku
		JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every cell. This works because
        // GridBagLayout.setConstraints stores a copy, so later changes to c do not affect cells
        // already added.
        GridBagConstraints c = new GridBagConstraints(); 
        c.insets.left =5;
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;  //NONE is default
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets.top = 5;
        
       
        // Rows used are 1 to 4 and 6. Columns 0, 1, 3 and 4 hold label and field pairs, and
        // columns 2 and 5 hold the combos of the partner and movement rows.
        c.gridx = 0; c.gridy = 1; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);
        
        c.gridx = 1; c.gridy = 1; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);
        
        c.gridx = 3; c.gridy = 1; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);
        
        c.gridx = 4; c.gridy = 1; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);
        
        c.gridx = 0; c.gridy = 2; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_sifpartodLabel, c);
        textControlsPane.add(w_sifpartodLabel);
        
        c.gridx = 1; c.gridy = 2; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_sifpartod, c);
        textControlsPane.add(w_sifpartod);
        
        c.gridx = 2; c.gridy = 2; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(Csifpartod, c);
        textControlsPane.add(Csifpartod);
        
        c.gridx = 3; c.gridy = 2; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_sifpartdoLabel, c);
        textControlsPane.add(w_sifpartdoLabel);
        
        c.gridx = 4; c.gridy = 2; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_sifpartdo, c);
        textControlsPane.add(w_sifpartdo);
        
        c.gridx = 5; c.gridy = 2; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(Csifpartdo, c);
        textControlsPane.add(Csifpartdo);
        
        c.gridx = 0; c.gridy = 3; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_sifpromodLabel, c);
        textControlsPane.add(w_sifpromodLabel);
        
        c.gridx = 1; c.gridy = 3; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_sifpromod, c);
        textControlsPane.add(w_sifpromod);
        
        c.gridx = 2; c.gridy = 3; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(Csifpromod, c);
        textControlsPane.add(Csifpromod);
        
        c.gridx = 3; c.gridy = 3; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_sifpromdoLabel, c);
        textControlsPane.add(w_sifpromdoLabel);
        
        c.gridx = 4; c.gridy = 3; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_sifpromdo, c);
        textControlsPane.add(w_sifpromdo);
        
        c.gridx = 5; c.gridy = 3; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(Csifpromdo, c);
        textControlsPane.add(Csifpromdo);
        
        c.gridx = 0; c.gridy = 4; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_bropriodLabel, c);
        textControlsPane.add(w_bropriodLabel);
        
        c.gridx = 1; c.gridy = 4; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_bropriod, c);
        textControlsPane.add(w_bropriod);
        
        c.gridx = 3; c.gridy = 4; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_bropridoLabel, c);
        textControlsPane.add(w_bropridoLabel);
        
        c.gridx = 4; c.gridy = 4; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_broprido, c);
        textControlsPane.add(w_broprido);
        
               
        c.gridx = 0; c.gridy = 6; c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_uvjetLabel, c);
        textControlsPane.add(w_uvjetLabel);
        
        // Spans two columns so the wider text field fits.
        c.gridx = 1; c.gridy = 6; c.gridwidth = 2;c.gridheight = 1;
        gridbag.setConstraints(w_uvjet, c);
        textControlsPane.add(w_uvjet);
                
        // REMAINDER and CENTER apply only to the message label, because it is the last component
        // added with c.
        c.gridwidth = GridBagConstraints.REMAINDER; //kraj reda
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0; c.gridy = 2;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
                
        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                                   BorderFactory.createTitledBorder(""),
                                   BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

	
		
		JPanel p = new JPanel();
		JButton wok = new ok_button ();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);
		
        JButton whelp = new help_button ();
         whelp.setBorderPainted(false);
         whelp.setMnemonic(KeyEvent.VK_H);
         
	   // Builds a string in which every fragment starts with " and ", so it must follow an
	   // existing condition. With the defaults and the box ticked it reads " and t1.sifpart
	   // between 0 and 99999999 and t1.sifprom between 0 and 9999 and t1.datizd between '…' and
	   // '…' and t1.brojfak between 0 and 999999". Every BETWEEN includes both ends.
	   wok.addActionListener(
	            new ActionListener() {
	                public void actionPerformed(ActionEvent e) {
	                	
	                String where="";
	                where+=" and t1.sifpart between "+broj(w_sifpartod)+" and "+broj(w_sifpartdo);
	                where+=" and t1.sifprom between "+broj(w_sifpromod)+" and "+broj(w_sifpromdo);
	                 
	                
	                // A failed commit is ignored, so the last valid date stays in use.
	                // java.sql.Date.toString always yields yyyy-mm-dd, whatever the display
	                // format.
	                try { w_datumod.commitEdit(); } catch (ParseException pe) {}
	                try { w_datumdo.commitEdit(); } catch (ParseException pe) {}
	                where+=" and t1.datizd between '"+new java.sql.Date(((java.util.Date) w_datumod.getValue()).getTime())+"' ";
	                where+=" and '"+new java.sql.Date(((java.util.Date) w_datumdo.getValue()).getTime())+"' ";
	                
                    if (b_faktura.isSelected())
            	     where+=" and t1.brojfak between "+broj(w_bropriod)+" and "+broj(w_broprido);
                    else 
            	     where+=" and t1.brojizd between "+broj(w_bropriod)+" and "+broj(w_broprido);
	                
		               // A blank field, which is all placeholder spaces before trimming, adds no
		               // text condition. Otherwise both sides are upper-cased so the match ignores
		               // case; for example, "abc" becomes LIKE '%ABC%'.
		               if (w_uvjet.getText().trim().compareTo("")==0) 
		            	   where+="";
		            else {
		            	// navodnici se udvostručuju da tekst ostane unutar SQL literala
		            	where+=" and (    upper(t1.komentar)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%')";
		            }
		   		
	   		// The filter must be set before pomrefresh runs so the refresh sees it. dispose() then
	   		// fires windowClosed, which closes the connection.
	   		parent.sql_filter=where;
	   		poruka.setText(" ");
	   		parent.pomrefresh();
	   		frame.setVisible(false);
            frame.dispose();
	                }
	            }
	        );	
	   	
	   	 whelp.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event) {
				 // A one-element array holding the help PDF path is passed to Fun.run, and any
				 // exception is only printed.
				 String[] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};	
				 try {
				 Fun.run(ppp);	
                 } catch (Exception e) { e.printStackTrace();  }
				  }
				});
	   	
	 


    		// Moving focus from the text field on to OK clicks OK, so tabbing out of it runs the
    		// search and closes this window. Keep it last in the focus order so that tabbing out
    		// of it reaches OK.
    		w_uvjet.addFocusListener(new FocusAdapter() {
        		   public void focusLost(FocusEvent e) {
        			   // Only a permanent focus move directly onto OK counts. A temporary loss,
        			   // such as switching to another window, or a loss after the frame has been
        			   // hidden does nothing.
        			   if (!e.isTemporary() && frame.isVisible() && e.getOppositeComponent() == wok)
        				   wok.doClick();
        		   }
        		   });


       		
		p.add (wok);
		p.add(whelp);
        BoxLayout leftBox1  = new BoxLayout(p, BoxLayout.LINE_AXIS);
        p.setLayout(leftBox1);
        
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);       
        contentPane.setLayout(box);
        contentPane.add(leftPane);
 	    contentPane.add(p);
              
        setContentPane(contentPane);
        
	}
	
	
	public void actionPerformed (ActionEvent e) {
		  
		}

	/**
	 * Commits the user's text first so the value reflects what is typed. If parsing fails,
	 * resetting to the current value puts the last valid number back into the text, and that
	 * number is returned. For example, a field holding 500 with "abc" typed returns "500".
	 * longValue() accepts either the initial Integer or a parsed Long.
	 */
	private static String broj(JFormattedTextField f) {
		try {
			f.commitEdit();
		} catch (ParseException pe) {
			f.setValue(f.getValue());
		}
		return String.valueOf(((Number) f.getValue()).longValue());
	}

	
	
	
	
	/**
	 * Takes the parent frame as a second parameter, so it is called from code with the parent's
	 * arguments rather than used as the JVM entry point. Any exception from the constructor, such
	 * as short args or a bad year, is printed and shown through Fun.ErrDialog.
	 */
	public static void main (String[]args,Mp41p01ft prnt){
	    
		try {

			Mp41p01f_6t tf = new Mp41p01f_6t(args,prnt);
	    	tf.setVisible (true);
	    	
	    } catch (Exception ep) { ep.printStackTrace();
                                 Fun.ErrDialog(null,ep.getMessage());       	  	  
	    }
	 }

}

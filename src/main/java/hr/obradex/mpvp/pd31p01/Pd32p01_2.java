/*
 * Shows a small window with "from" and "to" date fields, both starting at today, and passes the
 * entered period on to Pd32p01_1. The constructor reads its settings through IniXml, opens its own
 * JDBC connection and builds the layout. The Ok listener copies the seven launch values, the two
 * date texts and a fixed sort clause into an 18-slot string array and calls Pd32p01_1.main with it
 * and the parent. It then hides and disposes this window and closes the connection. Closing the
 * window also closes the connection, and the help button opens this screen's help PDF through
 * Fun.run.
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Pd32p01_2 extends MyJFrame implements ActionListener{
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp ="Pd32p01_2";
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
	public Connection con;
	public String naziv_cjenika ="Rekapitulacija primki";
	/**
	 * Holds this frame so the anonymous listeners can hide and dispose it.
	 */
	public Pd32p01_2 f1;
	public Pd32p01 parent;
	
    /**
     * The p_ fields keep their defaults only until the constructor copies args[0] to args[6] into
     * them, in this order.
     */
    public String  p_poduzece="0";
	public String  p_nivo = "0";
	public String  p_skladiste = "0";
	public String  p_trgovina  = "0";
	public String  p_godina  = "0";
	public String  p_status  = "0";
    public String p_operater ="";
	/**
	 * Set by the Ok handler and passed to Pd32p01_1 as par[9].
	 */
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg =" ";

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	

	   
	   /**
	    * The args array must hold at least seven elements, or the copies below throw before any
	    * window is built; prnt is only stored and passed on from the Ok button.
	    */
	   public Pd32p01_2 (String[] args, Pd32p01 prnt )   {
	        super.setTitle("Prijava PDV-a za razdoblje");
	        f1=this;
	        parent=prnt;
	        setSize(500, 150);
	        Fun.center(this);
	        p_poduzece=args[0];
	        p_nivo   =args[1];
	        p_skladiste   =args[2];
	        p_trgovina   =args[3];
	        p_godina   =args[4];
	        p_status   =args[5];
	        p_operater   =args[6];
	        // A load failure is only logged, and construction goes on with whatever IniXml.opcije
	        // returns below.
	        try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			
			helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
			dbDriver=IniXml.opcije.get("dbDriver","N/A");
			dbUrl=IniXml.opcije.get("dbUrl","N/A");
			dbUser=IniXml.opcije.get("dbUser","N/A");
			dbPassword=IniXml.opcije.get("dbPassword","N/A");
			// The date format falls back to dd/MM/yyyy and is shared by both date fields, so the
			// texts sent on Ok are in this format.
			dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

			// No separator is added, so pdfDirectory must end with one, e.g. "pdf/" gives
			// "pdf/Rekapitulacija primki.pdf".
			sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
	         
	        try
	        {
	        	String databaseDriverName=dbDriver;
	       		 // The driver class is loaded before DriverManager is asked for a connection; any
	       		 // failure is only logged and leaves con null.
	       		 Class.forName(databaseDriverName).newInstance();
	       		 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	         } catch (Exception sqle)
	           {   
	               sqle.printStackTrace();
	               System.out.println( sqle.getMessage( ) );
	             }
	          	  
	        // Closing the window releases the connection, and every exception from close,
	        // including a null con, is swallowed.
	        addWindowListener (new WindowAdapter ()
	            {
	                public void windowClosing (WindowEvent e)
	            {
	                    try
		            { 
	                        con.close ();
	                      }
	        catch (Exception e1)
	        {
	                }
	            }
	            });

	        w_datumod= new JFormattedTextField(new SimpleDateFormat(dateFormat));
	        w_datumdo= new JFormattedTextField(new SimpleDateFormat(dateFormat));
	        // Both fields start at the current date, shown in dateFormat.
	        w_datumod.setValue(new Date());
	        w_datumdo.setValue(new Date());
	        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
	        JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
	        w_datumodLabel.setLabelFor(w_datumod);
	        w_datumdoLabel.setLabelFor(w_datumdo);
	        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
	        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
	        w_datumod.setColumns (6);
	        w_datumdo.setColumns (6);
	        poruka = new JLabel("                                       ");
	        poruka.setHorizontalAlignment(JLabel.CENTER);
	        poruka.setForeground(Color.red);
	        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	        JPanel textControlsPane = new JPanel();
	        GridBagLayout gridbag = new GridBagLayout();
	        GridBagConstraints c = new GridBagConstraints();
	        // The grid puts label, from-field, label and to-field in columns 0 to 3 of row 0,
	        // anchored left with 5 pixels of left inset.
	        c.insets.left = 5;
	        textControlsPane.setLayout(gridbag);
	        c.anchor = GridBagConstraints.WEST;
	        c.fill = GridBagConstraints.NONE;     
	        c.weightx = 0.0;
	        c.weighty = 0.0;
	        // Text labels
	        c.gridx = 0;
	        c.gridy = 0;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints (w_datumodLabel, c);
	        textControlsPane.add (w_datumodLabel);
	        c.gridx = 1;
	        c.gridy = 0;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints (w_datumod, c);
	        textControlsPane.add (w_datumod);
	        c.gridx = 2;
	        c.gridy = 0;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints (w_datumdoLabel, c);
	        textControlsPane.add (w_datumdoLabel);
	        c.gridx = 3;
	        c.gridy = 0;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints (w_datumdo, c);
	        textControlsPane.add (w_datumdo);
		 	// poruka spans the whole width below the fields; row 13 only orders it after row 0,
		 	// because no rows exist in between.
		 	c.gridwidth = GridBagConstraints.REMAINDER; //end row;
		 	c.anchor = GridBagConstraints.CENTER;
		 	c.gridx = 0;
		 	c.gridy = 13;
		 	gridbag.setConstraints(poruka, c);
		 	textControlsPane.add(poruka);
	       textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5))); 
	        JPanel leftPane = new JPanel();
	        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
	        leftPane.setLayout(leftBox);
	        leftPane.add(textControlsPane);
			JPanel  p = new JPanel();
			JButton wcancel= new JButton(Fun.Convert("Clear"));
			JButton whelp= new JButton(Fun.Convert("Pomo}"));
			JButton wok  = new JButton(Fun.Convert("Ok"));
			whelp.setMnemonic(KeyEvent.VK_H);
			wok.setMnemonic(KeyEvent.VK_O);
			
			
			wok.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					  
				    w_filter ="order by barcode";
					// All 18 slots start as "" so that slots 14 to 17, never set here, are not
					// null for the receiver.
					String par[] = {"","","","","","","","","","","","","","","","","",""};
					par[0]=p_poduzece;
					par[1]=p_nivo;
					par[2]=p_skladiste;
					par[3]=p_trgovina;
					par[4]=p_godina;
					par[5]=p_status;
					par[6]="Pd22p01_2";
					
			   	try
			   		{
						// Slot 6 ends up holding the operator, and slots 7 and 8 hold the raw
						// field texts, not parsed dates.
						par[6] =  p_operater;
						par[7] =  w_datumod.getText();
					    par[8] =  w_datumdo.getText();
					    par[9] =  w_filter;
					    par[10]=  "";
					    par[11]=  "";
					    par[12]=  "";
					    par[13]=  "";
					    
						
						
					      // This window is closed only after this call returns; if it throws, the
					      // trace is printed and the window and its connection stay open.
					      Pd32p01_1.main(par,parent);
			    	  poruka.setForeground(Color.red);
			          poruka.setText(Fun.Convert("   "));
			 
			          f1.setVisible(false);
			          f1.dispose();
			          try {
			              con.close();
			          } catch (Exception e1) {}
			   	}
				catch(Exception ep){
							  ep.printStackTrace();
							}
			   		
					
				}
			});
			wcancel.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					
					
				}
			});
			
			whelp.addActionListener(new ActionListener() {

					public void actionPerformed (ActionEvent  event )
					{

						// Fun.run gets the help PDF path as its single argument.
						String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

						try  
						{     
					  
							
							Fun.run(ppp);
						}
						catch(
							Exception
						e) 
						{  e.printStackTrace(); }

						} 
			}
			);
		
			p.add(wok);
			p.add(whelp);
			
			BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
			
			p.setLayout(leftBox1);
	
			 JPanel contentPane = new JPanel();
			 BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
			 contentPane.setLayout(box);
			 contentPane.add(leftPane);
			 contentPane.add(p);
			 this.setContentPane(contentPane);
			
	    }

	
	   
	    /**
	     * Left empty because each button has its own listener.
	     */
	    public void actionPerformed(ActionEvent e) {
	    }

 

	/**
	 * Entry point taking the same args array as the constructor; a construction failure is only
	 * logged and no window appears.
	 */
	public static void main(String[] args,Pd32p01 prnt ) {
		    
		    try {
		        
		    	Pd32p01_2 m = new Pd32p01_2(args,prnt);
		        m.setVisible(true);
		    }
		    catch(Exception e) {
		        e.printStackTrace();
		        System.out.println("Error in main");
		    }
		}
			   
		
}

/*
 * Swing window that collects three checkbox choices and starts one of two report programs, passing
 * the company, level, warehouse, shop, year, status and operator codes it was launched with.
 * Settings come from IniXml.opcije: folders, JDBC driver, URL, credentials and date format. A JDBC
 * connection is opened from them. main builds one instance, then calls main_1 on it, which reloads
 * the settings, opens a connection, and builds, sizes and shows a second instance as the visible
 * window. The print button fills a parameter array and hands it to Mp48p04_6.main or
 * Mp48p04_5.main, depending on the checkboxes.
 */
package hr.obradex.mpvp.mp48p04;

import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.stampa.stampa2_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Fun;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp48p04_1 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp="Mp48p04_1";
		    
		       public String helpDirectory="";
			     public String databaseDirectory="";
			    public String sNameOfPdf="";
			   public String acrobatpath="";
			   public String pdfDirectory="";
			     public String dbDriver  ="";
			     public String dbUrl     ="";
			     public String dbUser    =""; 
			     public String dbPassword="";
    /**
     * Stays null when driver loading or connecting fails, because those errors are only printed.
     */
    public Connection con;
    /**
     * Joined with pdfDirectory to build sNameOfPdf.
     */
    public String  naziv_cjenika="Rekapitulacija primki";
    /**
     * Static, so every instance shares it, and each settings load overwrites it with the
     * configured value.
     */
    public static String   dateFormat="dd/MM/yyyy";

    public JFrame frame;
	/**
	 * The "0" defaults apply only until the constructor or main_1 copies in args[0] to args[6].
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	public String w_filter="";

	   protected JLabel poruka;
	                 public  String werrmsg=" ";
    public JFormattedTextField w_barcod;
	/**
	 * The three checkboxes are read only when the print button is pressed, so ticking them has no
	 * effect until then.
	 */
	public JCheckBox b_tri;
	public JCheckBox b_prazna;
	public JCheckBox b_tri_oper;
	

	
	/**
	 * args must hold at least seven elements, because indices 0 to 6 are read directly.
	 */
	public Mp48p04_1(String args[]) {
			setTitle("Prijedlog internog akta");
		  try
		  {
		       // A failed settings load is only printed, and construction carries on.
		       IniXml.IniXml();
		       
		  }
		  catch (Exception ep)
		  {
		      ep.printStackTrace();
		  }

		  helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		       p_poduzece=args[0];
		       p_nivo=args[1];
		       p_skladiste=args[2];
		       p_trgovina=args[3];
		       p_godina=args[4];
		       p_status=args[5]; 
		       p_operater=args[6];
				   
				   
			            helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			           databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			           pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			          acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			            dbDriver = IniXml.opcije.get("dbDriver", "N/A");
					    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
					    dbUser = IniXml.opcije.get("dbUser", "N/A");
					    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
					    // If the key is absent, dd/MM/yyyy is kept, which matches the field's
					    // initial value.
					    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
					    // For example, pdfDirectory "/pdf/" gives "/pdf/Rekapitulacija
					    // primki.pdf"; no separator is added, so the folder value must end with
					    // one.
					    sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
					    
					    try {
							    String databaseDriverName=dbDriver;
				    	        // Loading the driver class by name registers it with DriverManager
				    	        // before getConnection is called.
				    	        Class.forName (databaseDriverName).newInstance ();
				    	         	 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		
						    }
						   catch (Exception sqle) { sqle.printStackTrace();
						    System.out.println(sqle.getMessage());
						   }
					    new DecimalFormat("########0");
			            MaskFormatter f_naziv=null;
						try{f_naziv=new MaskFormatter("******************************");} catch (Exception e1) {;   }

						b_tri=new JCheckBox();
				        JLabel l_tri = new JLabel(Fun.Convert("Presko\u010di to\u010dku 3 (oper, radno vrijeme...) jer se \u0161tampa na kasama u trgovini"));
				        b_tri.setSelected(false);

						b_tri_oper=new JCheckBox();
				        JLabel l_tri_oper = new JLabel(Fun.Convert("Presko\u010di operatere u to\u010dki 3  jer \u0107e i\u0107i u prilogu"));
				        b_tri_oper.setSelected(false);

						b_prazna=new JCheckBox();
				        JLabel l_prazna = new JLabel(Fun.Convert("\u0160tampaj prazni interni akt"));
				        b_prazna.setSelected(false);
					    
						// Red status line, centred in the por panel above the buttons.
						poruka = new JLabel("    ");
						poruka.setHorizontalAlignment (0);
						poruka.setForeground(Color.red);
						poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	 
						JPanel por=new JPanel(); 
						por.setLayout(new GridLayout());    
						por.add(poruka);
						por.setPreferredSize(new Dimension (590,20));
						JButton wcancel = new cancel_button();
						wcancel.setMnemonic(KeyEvent.VK_C);
						wcancel.setBorderPainted(false);
						wcancel.setToolTipText("O\u010disti ekran !");
						wcancel.setFocusPainted(true);

						JButton whelp = new help_button();
						whelp.setMnemonic(KeyEvent.VK_H);
						whelp.setBorderPainted(false);
						whelp.setToolTipText("Pomo\u0107");
						whelp.setFocusPainted(true);

						JButton wstampa1 = new stampa3_button();
						wstampa1.setMnemonic(KeyEvent.VK_P);
						wstampa1.setBorderPainted(false);
						wstampa1.setToolTipText("\u0160tampa internog akta punog !");
						wstampa1.setFocusPainted(true);

						JButton wstampa2 = new stampa2_button();
						wstampa2.setMnemonic(KeyEvent.VK_T);
						wstampa2.setBorderPainted(false);
						wstampa2.setToolTipText("PRAZAN INTERNI AKT !");
						wstampa2.setFocusPainted(true);

						JButton wizlaz = new izlaz_button();
				        wizlaz.setMnemonic(KeyEvent.VK_I);
						wizlaz.setBorderPainted(false);
				        wizlaz.setToolTipText("Izlaz !");
				        wizlaz.setFocusPainted(true);
						
						ActionListener wstart = new ActionListener() {
							public void actionPerformed( ActionEvent e ) {
								// The array has 18 slots, and the receiving programs index into
								// it, so unused slots stay as empty strings rather than null.
								String par[]={"","","","","","","","","","","","","","","","","",""};
								par[0]=p_poduzece;
								par[1]=p_nivo;
								par[2]=p_skladiste;
								par[3]=p_trgovina;
								par[4]=p_godina;
								par[5]=p_status;
								// Slot 6 is overwritten with the operator code below before either
								// report is called.
								par[6]="Mp37p01_2";
							try {
								
								par[6]=p_operater;
								// The empty-act option takes precedence, so the two skip options
								// are ignored and par[7] and par[8] stay empty in that path.
								if (b_prazna.isSelected()) {
									Mp48p04_6.main(par);
									
								} else {
									// The flags are inverted: a ticked box sends "0" (skip) and an
									// unticked box sends "1". For example, ticking only b_tri
									// gives par[7]="0" and par[8]="1".
									if (b_tri.isSelected())   par[7]="0"; else par[7]="1";
									if (b_tri_oper.isSelected())   par[8]="0"; else par[8]="1";
									Mp48p04_5.main(par);
								}
								poruka.setForeground(Color.red);
								// Clears any earlier message once the report call returns; if the
								// call throws, the message is left unchanged.
								poruka.setText(Fun.Convert("   "));
							}
							   catch (Exception ep)
							{
							    ep.printStackTrace();
							}

							}
						    };
						    ActionListener wcancel_p = new ActionListener() {
								public void actionPerformed( ActionEvent e ) {
								}

							    };
						    ActionListener wizlaz_p = new ActionListener() {
								public void actionPerformed( ActionEvent e ) {
									// dispose releases the window's native resources once it is
									// hidden.
									setVisible(false);										
									dispose();
								}

							    };
							    ActionListener wlist = new ActionListener() {
							    		public void actionPerformed(ActionEvent event ) {
							    		   	     // Builds one path, for example helpDirectory "/help"
							    		   	     // gives "/help/Mp48p04_1.pdf"; if the key is missing
							    		   	     // the path starts with "N/A".
							    		   	     String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
							    		   	     try {
							    					   Fun.run(ppp);

							    		   	     }
							    		   	     catch (Exception  e)
							 	      			{
							 	      			    e.printStackTrace();
							 	      			}
							    		}

							    };
							    
							    
							    JPanel textControlsPane = new JPanel();
						 		// Each constraint places a named component relative to the form or
						 		// to another component. The three label rows are 25 px apart, each
						 		// checkbox sits 30 px right of its label, and the buttons run
						 		// along the bottom edge, 10 px apart, starting 100 px from the
						 		// left.
						 		String[] constraints =
									{
						 				"l_tri.top=form.top+25",
						 				"l_tri.left=form.left+20",
						 				"b_tri.top=l_tri.top",
						 				"b_tri.left=l_tri.right+30",
						 				"l_tri_oper.top=l_tri.bottom+25",
						 				"l_tri_oper.left=form.left+20",
						 				"b_tri_oper.top=l_tri_oper.top",
						 				"b_tri_oper.left=l_tri_oper.right+30",
						 				"l_prazna.top=l_tri_oper.bottom+25",
						 				"l_prazna.left=form.left+20",
						 				"b_prazna.top=l_prazna.top",
						 				"b_prazna.left=l_prazna.right+30",
						 				"por.bottom=wcancel.top-4",
						  				"por.hcenter=form.hcenter",
						  				"wstampa1.bottom=form.bottom-8",
										"wstampa1.left=form.left+100",
										"wcancel.bottom=wstampa1.bottom",
						 				"wcancel.top=wstampa1.top",
										"wcancel.left=wstampa1.right+10",
										"wizlaz.bottom=wstampa1.bottom",
										"wizlaz.top=wstampa1.top",
										"wizlaz.left=wcancel.right+10",
										"whelp.bottom=wstampa1.bottom",
										"whelp.top=wstampa1.top",
										"whelp.left=wizlaz.right+10",
								};
								// Debug output of the form layout is switched off.
								XmFormLayout mfm = new XmFormLayout(constraints);
						 		mfm.setDebug(false);
								textControlsPane.setLayout(mfm);
								textControlsPane.setPreferredSize(new Dimension(300, 300));
								// The names passed to add must match the names used in the
								// constraints, or those rules cannot place the component.
								textControlsPane.add("l_tri",l_tri);
								textControlsPane.add("b_tri",b_tri);
								textControlsPane.add("l_tri_oper",l_tri_oper);
								textControlsPane.add("b_tri_oper",b_tri_oper);
								textControlsPane.add("l_prazna",l_prazna);
								textControlsPane.add("b_prazna",b_prazna);
								textControlsPane.add("por",por);
								textControlsPane.add("wcancel",wcancel);
								textControlsPane.add("wizlaz",wizlaz);
								textControlsPane.add("whelp",whelp);
								textControlsPane.add("wstampa1",wstampa1);

								setContentPane(textControlsPane);
								

							    // Listeners are attached after the content pane is set, so no
							    // button acts before the window is built.
							    wstampa1.addActionListener(wstart);
							    wcancel.addActionListener(wcancel_p);
							    wizlaz.addActionListener(wizlaz_p);
							    whelp.addActionListener(wlist);

		     }



	 /**
	  * The buttons use their own anonymous listeners, so they send no events to this method.
	  */
	 public void actionPerformed(ActionEvent e) {

	}
	
	/**
	 * Repeats the argument copying, settings load and connection setup on the instance main
	 * created, then builds a separate instance as the displayed window.
	 */
	public void main_1(String args[]) {
   		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		
	
		 // Affects only frames created after this call, so the frame built below gets
		 // look-and-feel decorations.
		 JFrame.setDefaultLookAndFeelDecorated(true);
		  try
		  {
		  IniXml.IniXml();
		       
		  }
		  catch (Exception ep)
		  {
		      ep.printStackTrace();
		  }
	            helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	           databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	           pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	           acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	            dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			    dbUser = IniXml.opcije.get("dbUser", "N/A");
			    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
			    sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
			    try {
					    String databaseDriverName=dbDriver;
		    	        Class.forName (databaseDriverName).newInstance ();
		    	     
		    	         	 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

				    }
				   catch (Exception sqle) { sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
				   }
			frame = new Mp48p04_1(args);
			// The closing handler belongs to the instance running main_1, so it closes that
			// instance's con, not the new frame's connection.
			frame.addWindowListener( new WindowAdapter() {
			    public void windowClosing( WindowEvent e ) {
				try
				{
				 // If con is null because connecting failed, the exception here is caught and
				 // printed.
				 con.close();
				 }
			     catch (Exception sqle) { sqle.printStackTrace();
				  System.out.println(sqle.getMessage());
			     }
				}
		    });
       		// The frame is sized to 600 by 300 before Fun.center is called, so the centring can
       		// use the final size.
       		frame.setSize(600, 300);
			Fun.center(frame);
			frame.setVisible(true);
			}
	 

	public static void main(String args[]) {
			// The constructor needs the seven-element args array here as well, because main_1 is
			// an instance method and needs an object to run on.
			Mp48p04_1 m=new Mp48p04_1(args);
			m.main_1(args);
	}	

	


}

/*
 * Builds a Swing form for the "Inventurne liste - prazne" print: a warehouse code, from/to ranges
 * of m_trobgrup and m_tartikli codes, and an "active only" check box. The constructor takes seven
 * start-up arguments, reads connection and folder settings from IniXml.opcije, and opens one JDBC
 * connection. It then builds the fields and calls NapuniOdDo, which uses that connection to
 * prefill both ranges with the company's minimum and maximum codes. Pressing the print button
 * packs the start-up arguments and the form values into one string array for Ma03p07_1. The shared
 * connection is closed either by the window-closing handler or by the exit button.
 */
package hr.obradex.ma.ma03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tartikli_Combo;
import hr.obradex.util.M_Trobgrup_Combo;
import hr.obradex.util.M_Tskladis_Combo;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * One frame per run: main creates it, and the constructor does all setup and shows it; there is no
 * separate init call.
 */
public class Ma03p07 extends MyJFrame {
	//==========================================================================
	 // window constants
	String w_prghelp =     "Ma03p07"                               ;// help
	//   CONSTANTS and VARIABLES              ;
    String helpDirectory      ="";
	String databaseDirectory  ="";
	String sNameOfPdf         ="";
	String acrobatpath        ="";
	String pdfDirectory       ="";
	/**
	 * The four connection settings are read from IniXml.opcije in the constructor. Each becomes
	 * "undef" when its key is absent, and they are used once to open con.
	 */
	String dbDriver           ="";
	String dbUrl              ="";
	String dbUser             ="";
	String dbPassword         ="";
	String dateFormat         ="";

	/**
	 * Opened once in the constructor, read by NapuniOdDo, and closed by both the window-closing
	 * handler and the exit button. It stays null when opening fails.
	 */
	Connection con                                  ;// vanjska konekcija
	    /**
	     * Holds this so the print listener can parent its error dialog on the frame; inside an
	     * anonymous listener, this would mean the listener.
	     */
	    Ma03p07 frame                               ;// zbog ispisa poruka
		//==========================================================================
	 // input/shouw parametri           ;
		 String p_poduzece = "0"                                  ;
		 /**
		  * These p_ values are overwritten from args[0]..args[6] in the constructor and forwarded
		  * unchanged as par[0]..par[6]. p_poduzece is also given to every combo and concatenated
		  * into both NapuniOdDo queries.
		  */
		 String p_nivo     = "0"                                  ;
		 String p_skladiste= "0"                                  ;
		 String p_trgovina = "0"                                  ;
		 String p_godina   = "0"                                  ;
		 String p_status   = "0"                                  ;
		 String p_operater = ""                                    ;
	 // polja
	     JLabel                    poruka; //poruka ispod JPanel-a	
	     /**
	      * This is the only field with a number formatter ("###0"); the four range fields take
	      * whatever text NapuniOdDo or the user puts in them.
	      */
	     JFormattedTextField       w_sifskla                   ;
	     JFormattedTextField       w_odsifrogr                 ;
	     JFormattedTextField       w_dosifrogr                 ;
	     JFormattedTextField       w_odsifart                  ;
	     JFormattedTextField       w_dosifart                  ;
	     JCheckBox                 b_aktivni                   ;
		 /**
		  * Each combo is built around one of the text fields above, and the layout places it
		  * beside that field.
		  */
		 M_Tskladis_Combo          Csifskla                    ;
		 M_Trobgrup_Combo          Codsifrogr                  ;
		 M_Trobgrup_Combo          Cdosifrogr                  ;
		 M_Tartikli_Combo          Codsifart                   ;
		 M_Tartikli_Combo          Cdosifart                   ;
		//==========================================================================
		//********************************************************************************
			 public Ma03p07(String[] args) {
			        // window title
		    	super.setTitle("Inventurne liste - prazne");
		    	frame = this                        ;//zbog ispisa poruka
		    	
		    	// At least seven arguments are required; with fewer, args indexing throws
		    	// ArrayIndexOutOfBoundsException before any window exists.
		    	p_poduzece = args[0]                ;
	            p_nivo     = args[1]                ;
	            p_skladiste= args[2]                ;
		    	p_trgovina = args[3]                ;
		    	p_godina   = args[4]                ;
		    	p_status   = args[5]                ;
		    	p_operater = args[6]                ;
		        try {
					// If loading the settings fails, the stack trace is printed and construction
					// goes on to read IniXml.opcije anyway.
					IniXml.IniXml()             ;
				} catch (Exception ep) {
						ep.printStackTrace()    ;
				}	         
			    // Missing keys fall back to "undef", so a missing helpDirectory later gives a help
			    // path such as "undef/Ma03p07.pdf". Only dateFormat has a real default.
			    helpDirectory     = IniXml.opcije.get("helpDirectory", "undef");
			    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
			    pdfDirectory      = IniXml.opcije.get("pdfDirectory","undef");
			    acrobatpath       = IniXml.opcije.get("acrobatpath","undef");
			    dbDriver          = IniXml.opcije.get("dbDriver","undef");
			    dbUrl             = IniXml.opcije.get("dbUrl","undef");
			    dbUser            = IniXml.opcije.get("dbUser","undef");
			    dbPassword        = IniXml.opcije.get("dbPassword","undef");
			    dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
			    

		       try {
			        String databaseDriverName ;
		    		databaseDriverName = dbDriver;
		            
					// The driver class named in the settings is loaded reflectively before
					// DriverManager is asked for a connection. Any failure here is only printed,
					// so the form still opens with con left null.
					Class.forName(databaseDriverName).newInstance();
			        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		        } catch(Exception sqle) {
					sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		        }//try
		         
		       // Closing the window by its frame control closes con. A null con or an already
		       // closed one ends in the catch and is only printed.
		       addWindowListener(new WindowAdapter() {
		    	   @Override
		    	   public void windowClosing(WindowEvent e) {
			        try {
						con.close();
					} catch(Exception sqle) {
					sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		    		}                              
		    	   }//windowclosing
		       });//windowadapter

		       // definiraj polja i njihove labele
		        DecimalFormat f_4 = new DecimalFormat("###0")              ;
		        w_sifskla      = new JFormattedTextField(f_4)             ;
		        w_odsifrogr    = new JFormattedTextField()                ;
		        w_dosifrogr    = new JFormattedTextField()                ;
			    w_odsifart     = new JFormattedTextField()                ;
			    w_dosifart     = new JFormattedTextField()                ;
			    b_aktivni      = new JCheckBox()                          ;

			    // All five combos receive the same width argument 15 and the company code
			    // p_poduzece, each bound to its own text field.
			    Csifskla       = new M_Tskladis_Combo(w_sifskla,15,p_poduzece)     ;
			    Codsifrogr     = new M_Trobgrup_Combo(w_odsifrogr,15,p_poduzece)     ;
			    Cdosifrogr     = new M_Trobgrup_Combo(w_dosifrogr,15,p_poduzece)     ;
			    Codsifart      = new M_Tartikli_Combo(w_odsifart,15,p_poduzece)     ;
			    Cdosifart      = new M_Tartikli_Combo(w_dosifart,15,p_poduzece)     ;
			    // p_skladiste must be an integer string; otherwise the Integer constructor throws
			    // NumberFormatException, which nothing here catches, so the frame is never built.
			    w_sifskla     . setValue(new Integer(p_skladiste))                  ;
			    b_aktivni     . setSelected(true)                                 ;
			    // Must run after the range fields exist and after the connection attempt, because
			    // it writes into w_odsifrogr, w_dosifrogr, w_odsifart and w_dosifart through con.
			    NapuniOdDo();

			    JLabel l_sifskla                      = new JLabel("Skladi\u0160te");
				JLabel l_odsifrogr                    = new JLabel("Od robne grupe");
				JLabel l_dosifrogr                    = new JLabel("do");
				JLabel l_odsifart                     = new JLabel("Od artikla");
			    JLabel l_dosifart                     = new JLabel("do");
			    JLabel l_aktivni                      = new JLabel("Aktivni");
			        
			        // setLabelFor ties each label to its field, so the label's accessible name and
			        // any mnemonic refer to that field.
			        l_sifskla     . setLabelFor(w_sifskla                )        ;
			        l_odsifrogr   . setLabelFor(w_odsifrogr              )        ;
			        l_dosifrogr   . setLabelFor(w_dosifrogr              )        ;
			        l_odsifart    . setLabelFor(w_odsifart               )        ;
			        l_dosifart    . setLabelFor(w_dosifart               )        ;
			        l_aktivni     . setLabelFor(b_aktivni                )        ;
					w_sifskla     . setToolTipText("Šifra skladi\u0161ta")        ;
					w_odsifrogr   . setToolTipText("Po\u010detna robna grupa")    ;
					w_dosifrogr   . setToolTipText("Završna robna grupa")         ;
			        w_odsifart    . setToolTipText("Po\u010detna šifra artikla")  ;
					w_dosifart    . setToolTipText("Završna šifra artikla")       ;
					b_aktivni     . setToolTipText("Dali da se ispisuju samo aktivni artikli?")       ;
			        // Four columns suit the formatted warehouse code; eight columns are given to
			        // each range field.
			        w_sifskla    . setColumns(4)              ;
			        w_odsifrogr  . setColumns(8)              ;
			        w_dosifrogr  . setColumns(8)              ;
			        w_odsifart   . setColumns(8)              ;
			        w_dosifart   . setColumns(8)              ;
			        
				// definiranje POLJA U KOJE SE ISPISUJU PORUKE 
				poruka = new JLabel("                                       ");
				poruka . setHorizontalAlignment(SwingConstants.CENTER)         ;
				poruka . setForeground(Color.green.darker())                   ;
				poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0))     ;
				JPanel por  = new JPanel();
				por   . setLayout(new GridLayout());
				por   . add(poruka);
				// The fixed preferred size keeps the message strip 490 wide whatever text it
				// holds, and the constraints centre it over the buttons.
				por   . setPreferredSize(new Dimension(490, 20  ));

				// definiranje tastera
				JButton wstampa       = new JButton(Fun.Convert("Štampa"));
				JButton wizlaz        = new JButton(Fun.Convert("Izlaz"));
				JButton whelp         = new JButton(Fun.Convert("Pomoć"));
					  	whelp    . setMnemonic(KeyEvent.VK_P);
					  	wizlaz   . setMnemonic(KeyEvent.VK_I);
					  	wstampa  . setMnemonic(KeyEvent.VK_T);
				// definiraj panel u koji dolaze polja iznad
				JPanel textControlsPane = new JPanel();
		        // Each entry pins one edge or centre of a named component to another component or
		        // to "form", plus an offset. For example, Codsifrogr.right=form.hcenter and
		        // l_dosifrogr.left=form.hcenter+20 split each range row into a "from" half and a
		        // "to" half with a 20-unit gap. The exit button is centred on the bottom edge with
		        // print 4 units to its left and help 4 units to its right.
		        // w_sifskla.left=w_odsifrogr.left lines up the warehouse, group and article fields
		        // in one column.
		        String[] constraints = { 
		        		"l_sifskla.top=form.top+20",
		        		"l_sifskla.left=form.left+20",
		        		"w_sifskla.vcenter=l_sifskla.vcenter",
		        		"w_sifskla.left=w_odsifrogr.left",
		        		"Csifskla.vcenter=l_sifskla.vcenter",
		        		"Csifskla.left=Codsifrogr.left",
		        		"Csifskla.right=Cdosifrogr.right",
		 
		            	"l_odsifrogr.top=l_sifskla.bottom+14",
		        		"l_odsifrogr.left=l_sifskla.left",
		        		"w_odsifrogr.vcenter=l_odsifrogr.vcenter",
		        		"w_odsifrogr.left=l_odsifrogr.right+8",
		        		"Codsifrogr.vcenter=l_odsifrogr.vcenter",
		        		"Codsifrogr.left=w_odsifrogr.right+8",
		        		"Codsifrogr.right=form.hcenter",
		        		
		            	"l_dosifrogr.vcenter=l_odsifrogr.vcenter",
		        		"l_dosifrogr.left=form.hcenter+20",
		        		"w_dosifrogr.vcenter=l_dosifrogr.vcenter",
		        		"w_dosifrogr.left=l_dosifrogr.right+8",
		        		"Cdosifrogr.vcenter=l_dosifrogr.vcenter",
		        		"Cdosifrogr.left=w_dosifrogr.right+8",
		        		"Cdosifrogr.right=form.right-20",


		            	"l_odsifart.top=l_odsifrogr.bottom+14",
		        		"l_odsifart.left=l_sifskla.left",
		        		"w_odsifart.vcenter=l_odsifart.vcenter",
		        		"w_odsifart.left=w_sifskla.left",
		        		"Codsifart.vcenter=l_odsifart.vcenter",
		        		"Codsifart.left=w_odsifart.right+8",
		        		"Codsifart.right=form.hcenter",
		        		
		            	"l_dosifart.vcenter=l_odsifart.vcenter",
		        		"l_dosifart.left=form.hcenter+20",
		        		"w_dosifart.vcenter=l_dosifart.vcenter",
		        		"w_dosifart.left=l_dosifart.right+8",
		        		"Cdosifart.vcenter=l_dosifart.vcenter",
		        		"Cdosifart.left=w_dosifart.right+8",
		        		"Cdosifart.right=form.right-20",

		            	"l_aktivni.top=l_odsifart.bottom+14",
		        		"l_aktivni.left=l_sifskla.left",
		        		"b_aktivni.vcenter=l_aktivni.vcenter",
		        		"b_aktivni.left=w_sifskla.left",
		        		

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
		        
		        // Create an XmFormLayout instance with the constraints
		        XmFormLayout mfm = new XmFormLayout(constraints);
		        // The constraints refer to components only by name, so every name used there must
		        // match a name passed to add below.
		        textControlsPane.setLayout(mfm);
		        
		        // The string given to add is the key XmFormLayout matches against the constraint
		        // names.
		        textControlsPane.add( "l_sifskla",                 l_sifskla);
				textControlsPane.add( "l_odsifrogr",               l_odsifrogr);
				textControlsPane.add( "l_dosifrogr",               l_dosifrogr);
			    textControlsPane.add( "l_odsifart",                l_odsifart);
			    textControlsPane.add( "l_dosifart",                l_dosifart);
			    
			    textControlsPane.add( "w_sifskla",                 w_sifskla);
		        textControlsPane.add( "w_odsifrogr",               w_odsifrogr);
		        textControlsPane.add( "w_dosifrogr",               w_dosifrogr);
			    textControlsPane.add( "w_odsifart",                w_odsifart);
			    textControlsPane.add( "w_dosifart",                w_dosifart);
			    
			    textControlsPane.add( "Csifskla",                  Csifskla);
			    textControlsPane.add( "Codsifrogr",                Codsifrogr);
			    textControlsPane.add( "Cdosifrogr",                Cdosifrogr);
			    textControlsPane.add( "Codsifart",                 Codsifart);
			    textControlsPane.add( "Cdosifart",                 Cdosifart);
			    
		      	textControlsPane.add( "l_aktivni",                 l_aktivni); 
				textControlsPane.add( "b_aktivni",                 b_aktivni);
				  
		     							
		        textControlsPane.add( "por",                       por);
		        textControlsPane.add( "wstampa",                   wstampa);
		        textControlsPane.add( "wizlaz",                    wizlaz);
		        textControlsPane.add( "whelp",                     whelp);		        
										
				//==============================================================	

				wstampa.addActionListener(
			        new ActionListener() {
			          public void actionPerformed(ActionEvent e) {
			        		// Nineteen slots: 0 to 6 carry the start-up arguments, 7 to 12 carry
			        		// the form values, and 13 to 18 stay empty strings.
			        		String[] par = {"0","0","0","0","0","0","0","","","","","","","","","","","",""};
							par[0] = p_poduzece   ;
							par[1] = p_nivo       ;
							par[2] = p_skladiste  ;
							par[3] = p_trgovina   ;
							par[4] = p_godina     ;
							par[5] = p_status     ;
							par[6] = p_operater   ;
                
							try {
								// Values are passed as trimmed display text, not parsed numbers,
								// so an empty field is sent as "".
								par[7] = w_sifskla.getText()         .trim();
								par[8] = w_odsifrogr.getText()       .trim();
								par[9] = w_dosifrogr.getText()       .trim();
								par[10] = w_odsifart.getText()       .trim();
								par[11] = w_dosifart.getText()       .trim();
								// The check box is encoded as "1" when selected and "0" otherwise.
								par[12] = b_aktivni.isSelected()?"1":"0"    ;
							//==============================================                            
						        Ma03p07_1 myprg  = new Ma03p07_1(par);
						                    		// Any exception from this wait is caught and
						                    		// ignored, so execution still reaches the line that
						                    		// resets the message label.
						                    		try {
						                				myprg.wait(100);
						                			} catch (Exception e1) {
						                			}
			         							poruka.  setText(Fun.Convert(" "));
							//==============================================        					
								} catch (Exception ex) {
									// Any exception raised while reading the fields or creating
									// Ma03p07_1 is shown in a dialog over this frame and printed.
									Fun.ErrDialog(frame, ex.getMessage())   ;
				                	ex.printStackTrace()                    ;
								}	
			          }
		        });
				
				
				//==============================================================	
				wizlaz.addActionListener(
			        new ActionListener() {
			          public void actionPerformed(ActionEvent e) {
			        		// The frame is hidden first, then con is closed, then the frame is
			        		// disposed. A failed close is only printed and does not stop the
			        		// dispose.
			        		setVisible(false);
			        		try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
			        		dispose();
			          }//actionperformed
		        });//wizlaz
				
				//==============================================================	
				whelp.addActionListener(
					        new ActionListener() {
					           public void actionPerformed(ActionEvent event) 
					           {
					        	  // The help file name is the help folder plus the w_prghelp
					        	  // constant, so a folder of "/h" gives "/h/Ma03p07.pdf".
					        	  String ppp = 
					        	   helpDirectory+"/"+w_prghelp+".pdf"  ;
					        	   try {
								         // The PDF path goes to Fun.run as a one-element array;
								         // failures are printed only.
								         Fun.run(new String []{ppp});
								        } catch(Exception e) {
								          e.printStackTrace();
								        } 
							       
					            }
		        });	
				
				
				
						        	
				setContentPane(textControlsPane);
				// The fixed size of 840 by 240 matches the constraint offsets above, which assume
				// this width for the two halves of each row.
				setSize(840, 240)              ;
				Fun.center(this)              ;  //poziv iz static metode klase Fun
				// The constructor shows the frame itself, so callers get a visible window as soon
				// as construction returns.
				setVisible(true)               ;
				           		
		    }// konstruktor
			//=================================================================================

			 void NapuniOdDo() {
			        // Fills the four range fields with the lowest and highest codes that exist for
			        // this company, so an untouched form covers every group and article.
			        try { 
			            String sql;
			            // An aggregate without GROUP BY returns one row even when no rows match.
			            // In that case the row holds NULLs, and the else branch runs only if no
			            // row comes back at all.
			            sql     = "select min(sifrogr),"+
			                      "       max(sifrogr)   "+
			                      "from m_trobgrup "     +
			                      " where        poduzece = "+p_poduzece;
			       
			            Statement stmt_read  = con.createStatement( );
			            ResultSet rs         = stmt_read  .executeQuery(sql);
			           
			            if (rs.next()) {
							// Both values are trimmed before display, so padding from fixed-width
							// columns does not reach the field or par.
							w_odsifrogr . setValue(Fun.myGetString(rs,1) .trim())  ;
							w_dosifrogr . setValue(Fun.myGetString(rs,2) .trim())  ;


			            }else{
			                // Fallback range from "0" to a ten-digit upper bound, wide enough to
			                // cover any group code up to that length.
			                w_odsifrogr.setValue(new String("0"))      ;
			                w_dosifrogr.setValue(new String("9999999999"));
			            }
			            // The first result set and statement are closed before the variables are
			            // reused for the article query.
			            rs        .close();
			            stmt_read .close();		            
			//==============================================================
 			            sql     = "select min(sifart),"+
 			            		  "       max(sifart)   "+
 			            		  "from m_tartikli "     +
 			            		  " where        poduzece = "+p_poduzece;
 			            
 			            // Same pattern as the group query, run against m_tartikli with a
 			            // thirteen-digit upper bound as the fallback.
 			            stmt_read  = con.createStatement( );
 			            rs         = stmt_read . executeQuery(sql);

 			            if (rs.next()) {
 							w_odsifart . setValue(Fun.myGetString(rs,1) .trim())  ;
 							w_dosifart . setValue(Fun.myGetString(rs,2) .trim())  ;
 			            } else{
 			                w_odsifart.setValue(new String("0"))             ;
 			                w_dosifart.setValue(new String("9999999999999"))  ;
 			            }
   						rs        .close();
   						stmt_read .close();
   						
			        } catch(Exception sqle){
						// A failure in either query is printed and ends the method. Fields filled
						// before the failure keep their values, and later ones keep whatever they
						// held.
						sqle.printStackTrace()  ;
		                System.out.println(sqle.getMessage());
			        }

	     } // NapuniOdDo() 

		/**
		 * Passes the command-line arguments straight to the constructor, which needs at least
		 * seven.
		 */
		public static void main(String[] args)  {	  
			
		    Ma03p07 m = new Ma03p07(args);
		    // The constructor has already shown the frame, so this call only repeats
		    // setVisible(true).
		    m.setVisible(true);
		    
		} // main() 
		//************************************************************************************
}//class

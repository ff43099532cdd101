/*
 * Shows a confirmation window for deleting one tax calculation type (the code in p_obracpp) of one
 * company, and deletes it only when the user types back a random number shown in the warning text.
 * The constructor loads settings through IniXml, opens its own JDBC connection and builds the
 * form, whose components are placed by name through XmFormLayout constraints. Pressing OK compares
 * the typed number with w_rnd_broj, then calls brisi, which deletes the row and writes a log entry
 * in one transaction, and on success asks the parent window to refresh. The static main and main_1
 * create the window, size it, center it and show it.
 */
package hr.obradex.mpvp.vp08p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Vp08p01_3 extends MyJFrame implements ActionListener  {
	public  String w_prghelp = "Vp08p01_3";
	public  String helpDirectory = "";
	public  String databaseDirectory = "";
	public  String sNameOfPdf = "";	
	public  String acrobatpath = "";	
	public  String pdfDirectory = "";	
 
	public  String dbDriver = "";
	public  String dbUrl = "";
	public  String dbUser = "";
	public  String dbPassword = "";
	/**
	 * Opened in the constructor and used by brisi; the window listener closes it when the window
	 * closes.
	 */
	public  Connection con;
	public  String naziv_cjenika = " ";
	public static String dateFormat ="dd/MM/yyyy";
	public  javax.swing.JFrame frame;

	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";			
	public String p_obracpp = "";			

	protected JLabel poruka;
	protected JLabel poruka1;
	public   String werrmsg ="";
	public JFormattedTextField w_potvrda  ;
	JTextArea w_komentar;
	/**
	 * Confirmation number in the range 0 to 9999, shown in the warning text and compared with the
	 * user's entry on OK.
	 */
	int w_rnd_broj = 0;

	public String ddd       ;
	public String dday      ;
	public String dmonth    ;
	public String dyear     ;
	public String novi_datum;
	public String ddd1       ;
	public String dday1      ;
	public String dmonth1    ;
	public String dyear1     ;
	public String novi_datum1;

	public Vp08p01_3 f1;
	public Vp08p01  parent;

	//	################################################################################
	//	# Konstruktor.
	//	################################################################################
	
	public Vp08p01_3(String[] args, Vp08p01 prnt) throws ParseException {

		super.setTitle("Brisanje tipa obračuna poreza");

		f1 = this;

		parent = prnt;

		// args must hold at least eight entries; index 7 is the code of the tax calculation type
		// to delete, and it is also used in the warning text and in the PDF name.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
        p_operater = args[6];	
        p_obracpp = args[7];	

		// A failed settings load is only printed, and each get below then returns its given
		// default.
		try
		{
					IniXml.IniXml();
		}
		catch( Exception ep ) {
			ep.printStackTrace();
		}
			
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); 
			
			dbDriver = IniXml.opcije.get("dbDriver", "N/A"); 
			dbUrl = IniXml.opcije.get("dbUrl", "N/A"); 
			dbUser = IniXml.opcije.get("dbUser", "N/A"); 
			dbPassword = IniXml.opcije.get("dbPassword", "N/A"); 
			helpDirectory = IniXml.opcije.get("helpDirectory", "nema" );
		
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" +args[7].trim() + ".pdf";
			
		// If the driver or the connection fails, con stays null; brisi then throws on its first
		// call, catches that and returns false, so OK shows the delete error.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();

			con  = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

	 	// Closes the connection when the window is closed; close errors are ignored.
	 	addWindowListener(new WindowAdapter()
        		{ public void windowClosing(WindowEvent e)
        			{	
					try
                                	{
                                        	con.close();
                                	} catch(Exception ep){ }
        			}
        		});

		MaskFormatter f_potvrda;

		// Ten * positions accept any ten characters, and the empty value starts the field blank.
		f_potvrda = new MaskFormatter("**********");
		w_potvrda = new JFormattedTextField(f_potvrda);
		w_potvrda.setValue(new String(""));
		JLabel l_potvrda     = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!" ));
		w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu" ));
		w_potvrda.setColumns(8);

		// Math.random() is below 1, so the cast gives 0 to 9999; for example 0.4271... becomes
		// 4271, which is shown as the password line.
		w_rnd_broj = (int)(Math.random() * 10000);

		w_komentar         = new JTextArea(6,50);
		w_komentar.setLineWrap(true);
		String tekst = "ŽELITE LI STVARNO BRISATI TIP OBRAČUNA POREZA "+p_obracpp.trim()+" ?!! \n";
		tekst = tekst + "OVO JE AGRESIVNA OPERACIJA !!!\n";
		tekst = tekst + "PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!\n";
		tekst = tekst + "\n";
		tekst = tekst + "LOZINKA ="+w_rnd_broj + " \n";
		tekst = tekst + "\n";
		w_komentar.setText(tekst);
		JScrollPane komentar_pane = new JScrollPane(w_komentar);
		w_komentar.setEditable(false);

        poruka1 = new JLabel("  ");
        poruka1.setHorizontalAlignment(SwingConstants.CENTER);
        poruka1.setForeground(Color.red);
         
		poruka = new JLabel("                                    ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
		

		// The text area is read-only, so any focus it gains is passed on to the password field.
		w_komentar.addFocusListener(
			new FocusAdapter() 
			{ public void focusGained(FocusEvent e)
					{ w_potvrda.requestFocus();
					}
			 }
				  );

		JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);

    JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener()
        		{ public void actionPerformed(ActionEvent e)
        			 {
		String par[] = new String[] 
			{ "",       //  0  broj poduzeca
			  "",       //  1  tip usera
			  "",     //  2  broj skladista (npr. 1)
			  "",       //  3  broj trgovine (npr. 100)
			  "",       //  4  radna godina  (npr. 2002)
			  "",       //  5  zakljucni datum (npr. 20021231)
			  "",       //  6  sifra usera (npr. "123456")
			  "",        //  7 dodatna sifra (proizvoljna)
			  "",        //  8  
			  "",        //  9  
			  "",        //  10   
			  "",        //  11  
			  "",        //  12 
			  "",        //  13  
			  "",        //  14  
			  "",        //  15
			  "",        //  16  
			  ""        //  17  
			};

           par[0] = p_poduzece;
           par[1] = p_nivo;
           par[2] = p_skladiste;
           par[3] = p_trgovina;
           par[4] = p_godina;
           par[5] = p_status;
           par[6] = "Pd42p01_5";
            try
			{
				par[6] = p_operater;
				int pom =0;
		        // Text that does not parse as an integer leaves pom at 0, and the comparison below
		        // treats it as a mismatch unless the generated number is itself 0.
		        try
		                { pom = Integer.parseInt(w_potvrda.getText().trim());
					}
				catch(Exception ed)
					{ }
        		// A wrong entry leaves OK enabled so the user can try again, while both outcomes
        		// of the delete disable OK so it cannot run twice from this window.
        		if( pom  != w_rnd_broj  )
        			    { 
							poruka.setForeground(Color.red);   
							poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! ")); 
 							w_potvrda.requestFocus();
				    	}
        		else
	    	    	    {
                          // The parent refreshes only after a committed delete; it may be null
                          // when the window is opened without a parent.
                          if(brisi())
					         { if(parent != null) parent.pomrefresh();
							   poruka.setForeground(Color.green.darker());   
							   poruka.setText(Fun.Convert("PODACI OBRISANI !! ")); 
							   wok.setEnabled(false);
					          }
                          else
					         { poruka.setForeground(Color.red);   
							   poruka.setText(Fun.Convert("Greška kod brisanja !! ")); 
							   wok.setEnabled(false);
					          }
	    	    	        		}
		    	               }
			catch (Exception ep)
			        { ep.printStackTrace();
				     }
			        }
        		});

    whelp.addActionListener(new ActionListener()
           { public void actionPerformed(ActionEvent A)
        			 {
					
					// The help file is the PDF named after w_prghelp in the configured help
					// directory, which Fun.run opens.
					String []  ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
					try 
					{ Fun.run(ppp);
                    } 
					catch (Exception e) 
					{ e.printStackTrace();
					}
        			} 
        		});


		//-------------------------------------------------------------------------------------


		JPanel textControlsPane = new JPanel();
		int w_x_koord = 30;
		int w_x_koord1 = 150;
				
		// Each name used in these constraints must match the name given to textControlsPane.add
		// below, or the layout cannot place that component.
		String[] constraints = {
			            	"komentar_pane.top=form.top+50",
			            	"komentar_pane.left=form.left+50",
			            	"komentar_pane.right=form.right-50",
			            	"komentar_pane.bottom=komentar_pane.top+130",

			            	"l_potvrda.top=komentar_pane.bottom+20",
			            	"l_potvrda.left=komentar_pane.left",

			            	"w_potvrda.top=l_potvrda.top",
			            	"w_potvrda.left=l_potvrda.right+30",			

			            	"por.bottom=wok.top-10",			            	
			            	"por.hcenter=form.hcenter",

			            	"wok.bottom=form.bottom-8",			            	
			            	"wok.right=whelp.left-10",			            	
			            					 
			            	"whelp.bottom=form.bottom-8",			            	
			            	"whelp.left=form.hcenter+5",

			            	 };
		
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);

		//Set up the content pane.
		textControlsPane.setLayout(mfm);
		// main_1 later sets the window itself to 600 by 350, which decides the size on screen.
		textControlsPane.setPreferredSize(new Dimension(800, 570));

		textControlsPane.add("komentar_pane",komentar_pane  );
		
		textControlsPane.add("l_potvrda",l_potvrda  );
		textControlsPane.add("w_potvrda",w_potvrda  );
		
		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok  );
		textControlsPane.add("whelp",whelp  );

		  

		setContentPane(textControlsPane);

	}

	/**
	 * Empty because the OK and help buttons use their own listeners.
	 */
	public void actionPerformed(ActionEvent e)  
	{
	}

	/**
	 * Deletes the chosen type for this company and logs the action in one transaction, returning
	 * true after commit; any failure rolls back, shows the error text in a dialog and returns
	 * false.
	 */
	private boolean brisi()
      	{ try
          		{
	              	con.setAutoCommit(false);

				PreparedStatement stmt = con.prepareStatement("delete from tobracpp    where sifobrac = ?   and poduzece= ?");	
				stmt.setString(1, p_obracpp.trim());
				stmt.setString(2, p_poduzece.trim());
			    stmt.executeUpdate();

		    	// The log is written on the same connection while auto-commit is off, so it is
		    	// committed or rolled back together with the delete; the logged text is the whole
		    	// warning, including the password line.
		    	Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status
				,p_operater,"Vp08p01_3",w_komentar.getText());	

			con.commit();

            con.setAutoCommit(false);
            return true;
               }
              catch  (Exception sqle)
                    { try
			  		    {
			 	        // Undoes the delete if the log write or commit failed.
			 	        con.rollback();
			 	        con.setAutoCommit(true);
					    System.out.println("rollback");					
                        Fun.ErrDialog( null , sqle.getLocalizedMessage());
                           }
			            catch  (Exception ee) { }
			            // Repeats the auto-commit reset because the block above may stop at
			            // rollback or at the dialog before reaching it.
			            try
			  		     {
			 	         con.setAutoCommit(true);
			    	    }
			            catch  (Exception ee) { }
	      return false;
	      }
    	}
		//##################################################################
		public void  main_1(String[] args, Vp08p01 prnt)
		{	
			// Copies the first seven arguments, reloads settings, replaces this instance's
			// connection and then builds a separate Vp08p01_3 window, which is the one shown.
			try
			{   
				p_poduzece = args[0];
				p_nivo     = args[1];
				p_skladiste= args[2];
				p_trgovina = args[3];
				p_godina   = args[4];
				p_status   = args[5];
				p_operater = args[6];
				
				
				
				JFrame.setDefaultLookAndFeelDecorated(true);
				//Create and set up the window.
			
			
				try
						{   IniXml.IniXml();
						} catch( Exception ep )
						{ ep.printStackTrace();
						}
			
				helpDirectory = IniXml.opcije.get("helpDirectory", "nema" );
				databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema" );
				pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema" );
				acrobatpath = IniXml.opcije.get("acrobatpath", "nema" );
				dateFormat =IniXml.opcije.get("dateFormat", "dd/MM/yyyy" );

				sNameOfPdf =pdfDirectory + naziv_cjenika + ".pdf";
				
					// Any connection this instance already holds is closed before IniXml supplies
					// a new one; the window built next opens its own connection in its
					// constructor.
					try { if (con != null) con.close(); } catch (Exception ec) { }
					con = IniXml.getConnection();
				
			
			
				// The constructor needs args[7] as well, so the array must have eight entries here
				// too.
				frame = new Vp08p01_3(args, prnt);               
			
				frame.addWindowListener(new WindowAdapter()
				{ public void windowClosing(WindowEvent e)
					{ 
					}
				}

						);

				// Fun.center positions the window after its size is fixed, so the size is set
				// first.
				frame.setSize(600, 350);
				Fun.center(frame);

				//Display the window.
				frame.setVisible(true);
			}
			catch (Exception ep)
			{ ep.printStackTrace();}
			
		}
			
		/**
		 * Entry point for the parent screen; the instance m only serves to call main_1, and the
		 * window the user sees is the one main_1 creates.
		 */
		public static void  main( String[] args, Vp08p01 prnt )
		{
		try
		{
		Vp08p01_3 m = new Vp08p01_3(args,prnt);
		m.main_1(args, prnt);
		}
		catch (Exception ep){ ep.printStackTrace();}
		}
//##################################################################
}
//#########################################################################################
//#########################################################################################

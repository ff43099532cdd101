/*
 * Shows a Swing form for renaming one existing row of the tzupanije table. main copies seven
 * positional arguments into static fields, reads settings through IniXml, opens the shared static
 * connection con and then passes all arguments to the constructor. The constructor takes the code
 * from args[7], loads the current name for it through con and locks the code field. OK runs
 * ctrl_zup and then mje_zup, which writes the edited name for that code. Clear resets both fields,
 * Help hands a PDF path to Fun.run, and closing the window closes con.
 */
package hr.obradex.mpvp.mp09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp09p01_2 extends MyJFrame  implements ActionListener{
	/**
	 * Integer format without grouping, so the code field shows a value such as 1000 as plain
	 * digits.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF: the Help button builds helpDirectory + "/" + w_prghelp + ".pdf",
	 * e.g. help/Mp09p01_2.pdf.
	 */
	public static  String w_prghelp = "Mp09p01_2";
	   public static  String helpDirectory = "";
	    public static  String databaseDirectory = "";
	    public static  String sNameOfPdf = "";
	    public static  String acrobatpath = "";
	    public static  String pdfDirectory = "";
	    public static  String dbDriver = "";
	    public static  String dbUrl = "";
	    public static  String dbUser = "";
	    public static  String dbPassword = "";
	    /**
	     * One connection shared by the constructor and mje_zup. It must be connected before the
	     * frame is built, because the constructor queries it at once; main closes it when the
	     * window closes.
	     */
	    public static Connection con;
	    
	    /**
	     * Copied from args[0] to args[6] in main; the code of the row being edited comes
	     * separately from args[7].
	     */
	    public static String w_poduzece = "0";
	    public static String w_nivo = "0";
	    public static String w_skladiste = "0";
	    public static String w_trgovina = "0";
	    public static String w_godina = "0";
	    public static String w_status = "0";
	    public static String w_operater = "";

	    //status line
	    protected JLabel poruka;

	    public String werrmsg = "";

	    //code and name of the county
	    public JFormattedTextField w_sifzup ;
	    public JFormattedTextField w_nazzup ;

	    /**
	     * This constructor sets up the GUI.
	     */
	    public Mp09p01_2(String[] args) {
	    	
	    	super.setTitle(Fun.Convert("Mijenjanje `upanije"));
	    	
	    	cijeli_brojevi = NumberFormat.getIntegerInstance();
	        cijeli_brojevi.setGroupingUsed(false);
	        w_sifzup = new JFormattedTextField(cijeli_brojevi);
	        w_nazzup = new JFormattedTextField();
	        w_sifzup.setValue(new Integer(0));
	        w_nazzup.setValue(new String(""));
	       
	      //Labels to identify the fields
	        JLabel l_sifzup = new JLabel(Fun.Convert("[ifra `upanije : "));
	        JLabel l_nazzup = new JLabel(Fun.Convert("Naziv `upanije : "));
	        
	      //Associate each label with its field.
	        l_sifzup.setLabelFor(w_sifzup);
	        l_nazzup.setLabelFor(w_nazzup);
	        
		    w_sifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
		    w_nazzup.setToolTipText(Fun.Convert("Naziv `upanije"));
		    		    
		    // args[7] must be a decimal integer; otherwise Integer.parseInt throws and the
		    // constructor fails before the frame exists. For args[7] = 12 the code field shows 12.
		    w_sifzup.setValue(new Integer(Integer.parseInt(args[7])));

		    //Add a status line.
	        poruka = new JLabel(" ");
	        poruka.setHorizontalAlignment(JLabel.CENTER);
	        poruka.setForeground(Color.red);
	        poruka.setBorder(BorderFactory.createEmptyBorder(0,  0, 0, 0));
		    
		    //Load the name of the county being edited
		    try {
				 
					 // Reads the row with the same code and takes column 2 of the result as the
					 // name. When no row exists the name stays empty and the status line shows a
					 // red message instead. A query failure is only printed and the form still
					 // opens.
					 String sql = "select * from tzupanije where sifzup = ?";
					 PreparedStatement stmt_read = con.prepareStatement(sql);
					 stmt_read.setInt(1, Integer.parseInt(args[7]));
					 ResultSet rs = stmt_read.executeQuery();										 
					 if(rs.next()){ w_nazzup.setValue(rs.getString(2));
					 }
					 else{poruka.setForeground(Color.red);
					      poruka.setText((Fun.Convert("@upanija misteriozno nestala !! ")));} 
					 rs.close();
					 stmt_read.close();
		               
					} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					} 
		    
		    // Locking the field means typing cannot change which row mje_zup updates; only the
		    // name can be edited.
		    w_sifzup.setEditable(false);
		    
		    
		    
		    
	    	   w_sifzup.setColumns(5);
		       w_nazzup.setColumns(35);
	        
	        //Create a panel for the text fields.  
	        JPanel textControlsPane = new JPanel();
	        GridBagLayout gridbag = new GridBagLayout();
	        GridBagConstraints c = new GridBagConstraints();

	        textControlsPane.setLayout(gridbag);
	        
	        // Labels go in column 0, anchored right, and fields in column 1, anchored left. fill
	        // NONE and zero weights keep each component at its preferred size.
	        c.anchor = GridBagConstraints.EAST;
	        c.fill = GridBagConstraints.NONE;
	        c.weightx = 0.0;
	        c.weighty = 0.0;
	        c.gridx = 0;
	        c.gridy = 0;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        // setConstraints keeps a copy of c, which is why the same object is changed and reused
	        // for each component below.
	        gridbag.setConstraints(l_sifzup, c);
	        textControlsPane.add(l_sifzup);

	        c.gridx = 0;
	        c.gridy = 1;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(l_nazzup, c);
	        textControlsPane.add(l_nazzup);

	        c.anchor = GridBagConstraints.WEST;
	        c.gridx = 1;
	        c.gridy = 0;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_sifzup, c);
	        textControlsPane.add(w_sifzup);

	        c.gridx = 1;
	        c.gridy = 1;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_nazzup, c);
	        textControlsPane.add(w_nazzup);

	       
	        c.gridwidth = GridBagConstraints.REMAINDER; //end row
	        c.anchor = GridBagConstraints.CENTER;
	        c.gridx = 0;
	        // Row 14 only orders the status line after rows 0 and 1, since empty rows have no
	        // height. REMAINDER spans both columns so the message is centred under the form.
	        c.gridy = 14;
	        gridbag.setConstraints(poruka, c);
	        textControlsPane.add(poruka);

	        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
	                                        BorderFactory.createEmptyBorder(5,5,5,5)));
	        
	        //Wrap the field panel.
	        JPanel leftPane = new JPanel();
	        BoxLayout  leftBox =  new BoxLayout(leftPane,BoxLayout.Y_AXIS);  
	        leftPane.setLayout(leftBox);
	        leftPane.add(textControlsPane);
	        
	        JPanel p = new JPanel();
	        //Add buttons.
	        JButton wok = new JButton("OK");
	        JButton wcancel = new JButton(Fun.Convert("Clear"));
	        JButton whelp = new JButton(Fun.Convert("Pomo}"));
	        wok.setMnemonic((int)'O');
	        wcancel.setMnemonic((int)'C');
	        whelp.setMnemonic((int)'H');
	        
	        wok.addActionListener(new ActionListener() {
	        	public void actionPerformed(ActionEvent e) {
	        		// The old message is cleared first. mje_zup runs only when ctrl_zup passes,
	        		// and Mp09p01.pomrefresh() follows it whatever mje_zup returns, since that
	        		// result is ignored.
	        		poruka.setText(" ");
	        		if(ctrl_zup()){mje_zup();Mp09p01.pomrefresh();}
	        		
	        	}
	        });

	      // Clear resets even the read-only code field to 0, so pressing OK right after it stops
	      // at the zero check in ctrl_zup and no update runs.
	      wcancel.addActionListener(new ActionListener() {
	      	public void actionPerformed(ActionEvent e) {
	      		clear_data();
	      		
	      	}
	      });

	      whelp.addActionListener(new ActionListener() {
	      	public void actionPerformed(ActionEvent event) {
	      		
	      		 // The help path is built the same way as in the add form but with this class's
	      		 // w_prghelp; any exception from Fun.run is only printed.
	      		 String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
	      		 try {
	      			Fun.run(ppp);
	      		} catch (Exception e) {
	      			e.printStackTrace();
	      		}
	      		
	      	}
	      });
	        
	       p.add(wok);
	       p.add(wcancel);
	       p. add(whelp);
	       BoxLayout  leftBox1 =  new BoxLayout(p,BoxLayout.X_AXIS);  
	       p.setLayout(leftBox1);

	        
	      JPanel contentPane = new JPanel();
	      
	      BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
	      contentPane.setLayout (box);
	      contentPane.add(leftPane);
	      contentPane.add(p);
	      setContentPane(contentPane);   
	      
	   
	     }
	    
	    /**
	     * Present only to satisfy the ActionListener declaration; the buttons use their own
	     * anonymous listeners.
	     */
	    public void actionPerformed(ActionEvent e) {
	       	
	    }

	    
	   /**
	    * Sets the code back to 0 and the name to empty text; it always returns true.
	    */
	   private boolean clear_data(){
		   
		     
		    w_sifzup.setValue(new Integer(0));
		    w_nazzup.setValue(new String(""));
	        
	        return true;
	   }
	   
	    /**
	     * Validates the trimmed code text, stopping at the first failing check with focus on the
	     * field and a status-line message: empty fails, exactly 0 fails, and more than three
	     * characters fails. Since the field is locked, this sees the loaded code, e.g. 5 passes,
	     * or 0 after Clear.
	     */
	    private boolean ctrl_zup(){
		    if(w_sifzup.getText().trim().length()==0){w_sifzup.requestFocus();
		                                                poruka.setText((Fun.Convert("Unos {ifre `upanije je obavezan")));return false;
		                                            }
	       	if(w_sifzup.getText().trim().compareTo("0")==0){w_sifzup.requestFocus();
	       	                                                 poruka.setText((Fun.Convert("[ifra `upanije ne mo`e biti 0 !")));return false;
	       	                                                }
	       	if(w_sifzup.getText().trim().length()>3){w_sifzup.requestFocus();
	                                                  poruka.setText((Fun.Convert("[ifra `upanije smije imati najvi{e 3 znamenki")));return false;
	                                                   }
	        return true;
	   }
	    
	    /**
	     * Writes the new name for the row with the shown code. It returns true even when no row
	     * matched, and false only on an exception, which is printed and shown in red on the status
	     * line.
	     */
	    private boolean mje_zup(){
		   
		   try {
			
			   // i++ hands out 1 then 2, so the name binds to the nazzup placeholder and the code
			   // to the sifzup one. For name X and code 12 only rows with sifzup 12 get nazzup X.
			   PreparedStatement stmt = con.prepareStatement("update tzupanije "+
						" set nazzup=  ? "+
						 " where    sifzup = ?");
int i=1;     		 
			   stmt.setString(i++,w_nazzup.getText());
			   stmt.setInt(i++, Integer.parseInt(w_sifzup.getText().trim()));
               // On success nothing is written to the status line and both fields keep their
               // values.
               stmt.executeUpdate();
               stmt.close();
			    
              return true;
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre{ka kod promjene podataka: ") + sqle.getMessage());
			return false;
		}
			 
	    }
	    
		public static void main(String[] args) {
		
		// Seven settings come from args[0] to args[6]; the constructor also reads args[7], so
		// eight arguments are needed in all.
		w_poduzece = args[0];
	    w_nivo = args[1];
	    w_skladiste = args[2];
	    w_trgovina = args[3];
	    w_godina = args[4];
	    w_status = args[5];
	    w_operater = args[6];

			
		 // Has to come before the frame is constructed, because it affects only frames created
		 // later.
		 JFrame.setDefaultLookAndFeelDecorated(true);
		 
		 
			//Setting connection parameters from ini xml file
			
			try {
				// Loads the settings that the reads below take from IniXml.opcije, with N/A passed
				// as the value for a missing key. A load failure is only printed.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			
			
			
			helpDirectory =  IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver =  IniXml.opcije.get("dbDriver", "N/A");
			dbUrl =  IniXml.opcije.get("dbUrl", "N/A");
			dbUser =  IniXml.opcije.get("dbUser", "N/A");
			dbPassword =  IniXml.opcije.get("dbPassword", "N/A");


			
		// Connection to database
			
			try {
			    final String databaseDriverName = dbDriver;
			    // Loading the driver class by name registers it with DriverManager before the
			    // connection is opened. A failure is only printed, and the constructor's query
			    // then ends in its own catch block.
			    Class.forName(databaseDriverName).newInstance();
			    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			 
			 
			} catch (Exception  sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}    
	     
			   //Create and set up the window.
	       JFrame frame = new Mp09p01_2(args);
	        frame.addWindowListener(new WindowAdapter() {
	        	@Override
	        	public void windowClosing(WindowEvent e) {
	        		
	        	//close the database connection
	        	try {
	        		// Closes the shared connection when the window is closed; an error here is
	        		// only printed.
	        		con.close();
	        		} catch (Exception sqle) {
	        			sqle.printStackTrace();
	        			System.out.println(sqle.getMessage());
	        		}    
	        		
	        	}
	          });

	        //Display the window.
	        frame.pack();
	        // pack comes before Fun.center so the frame already has its final size when it is
	        // positioned.
	        Fun.center(frame);
	        frame.setVisible(true);

			}
	}

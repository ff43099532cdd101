/*
 * Lets an operator undo the latest run recorded in tblizv for one blagajna code typed into
 * w_blagaod, scoped by the company, year and oj passed in args. brisi reads the tblizv row with
 * the highest brojbi and asks for confirmation. It then clears that brojbi from tblaga and deletes
 * the tblizv row in one transaction, and records the undo through Fun.progLog. main builds one
 * instance and calls main_1, which builds and shows a second frame; each instance opens its own
 * JDBC connection from the settings IniXml loads. GetObrada must run before PonistiObradu because
 * it stores the run number in w_broobr, which the delete then targets.
 */
package hr.obradex.bl.bl10p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrbla_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Bl10p08 extends MyJFrame
    implements ActionListener
{
   public String w_prghelp = "Bl10p08";
   public String helpDirectory    = "";
  public String databaseDirectory  = "";
  public String sNameOfPdf       = ""; 
  public String acrobatpath      = "";
  public String pdfDirectory     = "";  
 public String dbDriver  = "";
 public String dbUrl     = "";
 public String dbUser    = "";
 public String dbPassword= "";
 public String dateFormat= "dd/MM/yyyy";        

  public Connection con    = null;
  Statement stmt = null;
  ResultSet rs = null;
  public  String naziv_liste ="";
  public JFrame frame;
//   ulazne varijable procedure
   public String p_poduzece = "0";
   public String p_nivo     = "0"; 
   public String p_skladiste= "0";
   public String p_trgovina = "0";
   public String p_godina   = "0";
   public String p_status   = "0";
   public String p_operater = "";
   public String w_filter   = ""; 

   protected JLabel poruka ;
   public String werrmsg = " ";
   public Tvrbla_Combo Cvrblag;
  private JFormattedTextField w_blagaod; 
  /**
   * Filled by GetObrada from the chosen tblizv row and read afterwards by the confirmation text,
   * PonistiObradu and the log entry, so they describe the run last looked up.
   */
  public int     w_broobr;
  public Date w_datumod;
  public Date w_datumdo;

  Calendar calendar =null;   
  String ddd    ="";
  String dday   ="";
  String dmonth ="";
  String dyear  ="";

  public Bl10p08 ( String args[] )
   {
	         super.setTitle("Poništavanje zadnje obrade");
	    	  // args must have at least seven elements, otherwise indexing throws
	    	  // ArrayIndexOutOfBoundsException before any window is built.
	    	  p_poduzece = args[0];
	    	  p_nivo     = args[1];
	    	  p_skladiste= args[2];
	    	  p_trgovina = args[3];
	    	  p_godina   = args[4];
	    	  p_status   = args[5];
	    	  p_operater = args[6];
	   try
		        {
		          // A failure while loading the settings is only printed, and construction
		          // continues with the lookups below.
		          IniXml.IniXml();
		        }   
		      catch (Exception ep)
		        {
		          ep.printStackTrace();
		        }
		      helpDirectory      = IniXml.opcije.get( "helpDirectory","N/A");
		      databaseDirectory  = IniXml.opcije.get( "databaseDirectory","N/A");
		      pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
		      acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
		      dbDriver       = IniXml.opcije.get( "dbDriver","N/A");
		      dbUrl          = IniXml.opcije.get( "dbUrl","N/A");
		      dbUser         = IniXml.opcije.get( "dbUser","N/A");
		      dbPassword     = IniXml.opcije.get( "dbPassword","N/A");
      	    dateFormat     = IniXml.opcije.get( "dateFormat","dd/MM/yyyy");
	   		 sNameOfPdf          =  pdfDirectory+naziv_liste+".pdf";
	   		 
	    	  // The pattern "#0" shows whole numbers with at least one digit, so the initial value
	    	  // 0 appears as "0"; brisi later parses the field's text with Integer.parseInt.
	    	  DecimalFormat    f_blaga   = new DecimalFormat ("#0");
	          w_blagaod      = new JFormattedTextField(f_blaga);
	    
	    try
         {
           String databaseDriverName  = dbDriver;
           // Loads the driver class named in the settings before asking DriverManager for a
           // connection; on any failure the error is printed, con stays null and the frame is
           // still built.
           Class.forName(databaseDriverName).newInstance ( );
           con =   DriverManager.getConnection ( dbUrl,dbUser,dbPassword );
           stmt = con.createStatement ( );
         }
       catch ( Exception sqle )
         {
           sqle.printStackTrace ();
           System.out.println (sqle.getMessage() );
         }
	    
	    // Both arguments go through Integer.parseInt here, and a NumberFormatException from either
	    // is not caught, so non-numeric p_poduzece or p_trgovina stops construction.
	    Cvrblag  = new Tvrbla_Combo (w_blagaod, 15, Integer.parseInt(p_poduzece),
	            Integer.parseInt(p_trgovina));
	            w_blagaod.setValue(new Integer(0));
	          
	          JLabel w_blagaodLabel = new JLabel("Za blagajnu");
	          w_blagaodLabel.setLabelFor(w_blagaod);
	          w_blagaod.setToolTipText(Fun.Convert("Šifra blagajne za koju se briše blagajnički izvještaj"));
	          w_blagaod.setColumns(3);
	    
      						  
	  	      // The blank text gives the red message label an initial width; it sits alone on its
	  	      // own grid row below the inputs.
	  	      poruka = new JLabel  ("                                       ");
	  	      poruka.setHorizontalAlignment(SwingConstants.CENTER);
	  	      poruka.setForeground(Color.red);
	  	      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	    	   JPanel textControlsPane = new JPanel();
				   GridBagLayout gridbag = new GridBagLayout();
				   GridBagConstraints c = new GridBagConstraints();
				       
				    c.insets.left = 5;
				    textControlsPane.setLayout(gridbag);
				     
				    // west - component anchored to the west edge
				   c.anchor = GridBagConstraints.WEST;
				   c.fill = GridBagConstraints.NONE;      //reset to default
				   c.weightx = 0.0;                       //reset to default
				   c.weighty = 0.0;                       //reset to default
				   c.gridx = 0;
				   // Label, field and combo share row 2 in columns 0 to 2; GridBagLayout gives
				   // empty rows no height, so the gap between rows 2 and 13 takes no space.
				   c.gridy = 2;
				   c.gridwidth = 1;
				   c.gridheight =1;
				   gridbag.setConstraints(w_blagaodLabel, c);
				   textControlsPane.add(w_blagaodLabel);
				   
				   c.gridx = 1;
				   c.gridy = 2;
				   c.gridwidth = 1;
				   c.gridheight =1;
				   gridbag.setConstraints(w_blagaod , c);
				   textControlsPane.add(w_blagaod );

		  	     c.gridx = 2;
		  	     c.gridy = 2;
		  	   c.gridwidth = 1;
		  	     c.gridheight =1;
		  	     gridbag.setConstraints(Cvrblag , c);
		  	     textControlsPane.add(Cvrblag );
		  	     
		  	     // REMAINDER lets the message label span the whole row, and CENTER places it in
		  	     // the middle of that span.
		  	     c.gridwidth = GridBagConstraints.REMAINDER; //end row
		  	     c.anchor = GridBagConstraints.CENTER;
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
    
	      JPanel p = new JPanel();
          JButton whelp   = new JButton(Fun.Convert("Pomoć"));
   
          JButton wstampa1	 = new JButton(  Fun.Convert ("Poništi")  );
   		    // Mnemonics make Alt+H trigger help and Alt+P trigger the undo.
   		    whelp.setMnemonic(KeyEvent.VK_H);
   		    wstampa1.setMnemonic(KeyEvent.VK_P);
   		                
  	 	    wstampa1.addActionListener(
	  	   			new ActionListener()
	  	   		     {
							public void actionPerformed( ActionEvent e ) 
							  {
							 	   try
						        {
									   // brisi handles its own errors with dialogs; afterwards the
									   // message label is reset to a blank red text.
									   brisi();
									 		   poruka.setForeground (Color.red);
							     	poruka.setText (Fun.Convert(" "));
                    
						        }
								    catch ( Exception ex )
						        {
								 		   System.out.println (ex.getMessage());
						        }
						    
							 }
						   }  );
  	  
	  	  
	  	  whelp.addActionListener(
	    		new ActionListener() {
	    		  public void actionPerformed(ActionEvent event)  {		              			  		  
	    		    		// The help file path is helpDirectory, a slash and w_prghelp with a
	    		    		// .pdf suffix, so with helpDirectory "/h" it becomes "/h/Bl10p08.pdf";
	    		    		// Fun.run receives it as a one-element array.
	    		    		String[] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};		  
					  			 try
								 {
								  Fun.run(ppp );	
								 }
						 		catch (Exception e) 
						 	    {
							      e.printStackTrace();
							     }   
	    		  }
	    		}   );
  	  
	  	  
	  	  p.add(wstampa1);	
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
     * Reads the settings again and opens a connection for this instance if it has none, then
     * builds and shows a new Bl10p08 frame. That frame opens its own connection in its constructor.
     */
    public void main_1( String args[])
    { 
   
	       // Same seven positional arguments as the constructor, copied again because main_1 runs
	       // on a separate instance.
	       p_poduzece = args[0];
	       p_nivo     = args[1];
	       p_skladiste= args[2];
	       p_trgovina = args[3];
	       p_godina   = args[4];
	       p_status   = args[5];
	       p_operater = args[6];
	       
   // Set before the new frame is created, so the decoration setting applies to it.
   JFrame.setDefaultLookAndFeelDecorated(true);
   


   try
        {
          IniXml.IniXml();
        }   
      catch (Exception ep)
        {
          ep.printStackTrace();
        }
      helpDirectory      = IniXml.opcije.get( "helpDirectory","N/A");
      databaseDirectory  = IniXml.opcije.get( "databaseDirectory","N/A");
      pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver       = IniXml.opcije.get( "dbDriver","N/A");
      dbUrl          = IniXml.opcije.get( "dbUrl","N/A");
      dbUser         = IniXml.opcije.get( "dbUser","N/A");
      dbPassword     = IniXml.opcije.get( "dbPassword","N/A");
		 sNameOfPdf          =  pdfDirectory+naziv_liste+".pdf";

		    try
             {
               String databaseDriverName  = dbDriver;
               Class.forName(databaseDriverName).newInstance ( );
               if (con == null) con =   DriverManager.getConnection ( dbUrl,dbUser,dbPassword );
    	      
             }
           catch ( Exception sqle )
             {
               sqle.printStackTrace ();
               System.out.println (sqle.getMessage() );
             }
         
 	       
 	      // The shown frame is this new instance, not the one running main_1; the first instance
 	      // only keeps its own connection, closed by the listener below.
 	      frame = new Bl10p08(args);
 
          // On close, this listener closes the statement and con of the shown frame and con of
          // the instance running main_1.
          frame.addWindowListener(
                  new WindowAdapter() {
          
                   @Override
                   public void windowClosing(WindowEvent e) 
                    {
                 
          			   try {
         		              Bl10p08 shown = (Bl10p08) e.getWindow();
         		              if (shown.stmt != null) shown.stmt.close();
         		              if (shown.con != null) shown.con.close();
         		              con.close();  
          			        } 
          			   catch (Exception sqle)
          			            {
          			               sqle.printStackTrace ();
          			               System.out.println (sqle.getMessage() );
          			            }
                    }
                  }
          );                 	 	      

         // Size is set before Fun.center so centering works with the final dimensions.
         frame.setSize(500, 200);
         Fun.center(frame);
         frame.setVisible(true);
     }
    /**
     * Runs the undo: GetObrada finds the latest run and builds the question, and only if
     * Fun.DaNeDialog returns true does PonistiObradu delete it; otherwise it returns with nothing
     * changed.
     */
    public void brisi(  ) { 
    	String upit;
    	try {
			upit= GetObrada( p_poduzece, p_trgovina, p_godina, w_blagaod.getText());	
			// w_blagaod.getText() is parsed inside GetObrada, so an empty or non-numeric field
			// ends up as a BMException shown by the catch below.
			if (Fun.DaNeDialog(frame,upit))	{		
				PonistiObradu( p_poduzece, p_trgovina, p_godina,w_broobr,
						w_blagaod.getText());
				 Fun.MsgDialog(frame,Fun.Convert("Obrada uspješno poništena."));
				 
				 // Logged only after PonistiObradu returned without throwing, with the OS user
				 // name and the undone run number in the text.
				 Fun.progLog(con,  p_poduzece,
			         p_nivo,
			        p_skladiste,
			        p_trgovina,
			        p_godina,
			        p_status,
			        p_operater,
			         w_prghelp,
			         System.getProperty("user.name")+" je poništio/poništila obradu "+w_broobr);
   			}
		   else return;			   
		}
		 catch (BMException ep)
	      { 	 
	        // BMException carries messages already meant for the user, such as the no-run case
	        // from GetObrada or a database error wrapped by PonistiObradu.
	        Fun.ErrDialog(frame, ep.getMessage());
	    } 	
 		catch (Exception e) 
		{
			e.printStackTrace();
	        Fun.ErrDialog(frame, e.getMessage());
   
	    }  	 
    }
    
	/**
	 * Looks up the tblizv row for the given company, year, oj and blagajna, ordered by brojbi
	 * descending so the first row is the latest; with brojbi values 3, 5 and 7 it picks 7. It
	 * stores that number and its date range in the fields and returns the confirmation text, or
	 * throws BMException when no row exists.
	 */
	private String GetObrada( String poduzece, String oj, String godina, 
			String  w_blagaod) throws BMException
  {
	    String sql,sta = "";

	  try {
			 		sql  = "select datumod     ,"+ 
			 		       "        datumdo     ,"+
			               "        brojbi          "+
			                "from tblizv "+
			 		       "where poduzece  = ? and "+
			 		       "       godina    = ? and "+
			 		       "       oj        = ? and "+
			 		       "       brblag    = ? "+  
		                "order by brojbi desc ";
   
			// Bind order follows the placeholders in the SQL: poduzece, godina, oj, brblag, which
			// differs from the parameter order of this method.
			PreparedStatement stmt_read  = con.prepareStatement ( sql );
			stmt_read.setInt(1, Integer.parseInt(poduzece));
			stmt_read.setInt(2, Integer.parseInt(godina));
			stmt_read.setInt(3, Integer.parseInt(oj));
			stmt_read.setInt(4, Integer.parseInt(w_blagaod));
			ResultSet rs        = stmt_read.executeQuery ();
			// Only the first row is read, which the descending order makes the highest brojbi.
			if ( rs.next () )
            {
		 		w_broobr   = Fun.myGetInt(rs,"brojbi");
		 		w_datumod  = Fun.myGetDate(rs,"datumod");
		 		w_datumdo  = Fun.myGetDate(rs,"datumdo");
		 		
		 		sta = Fun.Convert("@elite li stvarno poni{titi\n" +
		 				"obradu broj "+w_broobr+
		 				" za interval "+Fun.FormatDate(w_datumod)+" do "+Fun.FormatDate(w_datumdo)+"?");
		 		
            }
		  	else
		  	{
		  	   throw new BMException(Fun.Convert(
		  	                "Ne postoji obrada koja bi\n"+
		  			        "se mogla poni{titi!"));
		  	
		  	}
				rs.close();	
				stmt_read.close();
			   return sta;
			} 
	         catch ( BMException e )
	            { 
                   // Rethrown here so the no-row message reaches the caller unchanged instead of
                   // falling into the general catch that prints it as a database error.
                   throw new BMException(e.getMessage());
	            }
	         catch ( Exception sqle )
        		  {
                   sqle.printStackTrace ();
                   System.out.println (sqle.getMessage() );
		 		   // Any other failure, including a NumberFormatException from an empty blagajna
		 		   // field, is printed and rethrown as BMException with its message.
		 		   throw new BMException(sqle.getMessage());
               }
		
    }
   

/**
 * Clears brojbi on the tblaga rows tied to the run and then deletes the tblizv row for it, both
 * inside one transaction. Row counts are not checked, so the delete still runs when no tblaga row
 * matched.
 */
public void PonistiObradu ( String poduzece, String oj, String godina,
		int w_broobr, String w_blagaod  ) throws BMException
	  {
		    String  sql;
		 		    
			  try {
				 		  sql =" update tblaga "+ 
					   " set brojbi     = null "+
					   " where poduzece = ? and "+ 
					   "   oj       = ? and "+ 
		               "   godina   = ? and "+ 
		               "   brblag   = ? and "+
		               "   brojbi   = ?";              
					
		                // Auto-commit is turned off so the update and the delete are committed
		                // together or rolled back together.
		                con.setAutoCommit(false);
		                PreparedStatement stmt  = con.prepareStatement (sql );
		                stmt.setInt(1, Integer.parseInt(poduzece));
		                stmt.setInt(2, Integer.parseInt(oj));
		                stmt.setInt(3, Integer.parseInt(godina));
		                stmt.setInt(4, Integer.parseInt(w_blagaod));
		                // The run number comes from the parameter, which brisi fills from the
		                // w_broobr field set by GetObrada.
		                stmt.setInt(5, w_broobr);
    					stmt.executeUpdate ();
					    stmt.close(); 
					    
					      sql ="delete from tblizv "+
		                   " where poduzece = ? and "+ 
		                   "   oj       = ? and "+ 
		                   "   godina   = ? and "+
		                   "   brblag   = ? and "+ 
		                   "   brojbi   = ?";              
	
		                   
		                   stmt  = con.prepareStatement (sql );
		                   stmt.setInt(1, Integer.parseInt(poduzece));
		                   stmt.setInt(2, Integer.parseInt(oj));
		                   stmt.setInt(3, Integer.parseInt(godina));
		                   stmt.setInt(4, Integer.parseInt(w_blagaod));
		                   stmt.setInt(5, w_broobr);
					        stmt.executeUpdate ();
					        stmt.close(); 
					  
		    					// Commit makes both changes permanent; auto-commit is then
		    					// restored so later statements on con, such as the log entry,
		    					// commit on their own.
		    					con.commit();
		    					con.setAutoCommit(true);   
							            
			        } 
		         catch ( Exception sqle )
               		  {
		                   sqle.printStackTrace ();
		                   System.out.println (sqle.getMessage() );
		                   try {
		   				// Undoes whichever of the two statements had already run; errors during
		   				// rollback are ignored so the original failure is what gets rethrown.
		   				con.rollback();
		   				con.setAutoCommit(true);
		    		} catch (Exception e) {}
				 		   throw new BMException(sqle.getMessage());
		                 }
			
		    }
    public static void main(String[] args)
    { 
    	
    	 // The first instance runs the full constructor, including its own connection, and then
    	 // main_1 builds and shows a second frame.
    	 Bl10p08 m = new  Bl10p08( args);
    	 m.main_1(args);
    }
}

/*
 * Shows the non-hidden tkomentar rows of one poduzece in a four-column table and starts other
 * programs from a row of buttons. The constructor takes seven arguments, reads installation
 * settings through IniXml, opens one JDBC connection kept in con, fills the table through
 * getFileStats and wires the buttons; the connection is closed when the window closes.
 * JB_dodavanje, JB_ispravak and JB_brisi first pass a parameter array to
 * Autorizacija.Autorizacija, then swap the program code in slot 6 for the operator and hand the
 * array and this frame to Mp50p01_1, Mp50p01_2 or Mp50p01_3. pomrefresh reruns the same query and
 * rebuilds the table model, and poruka shows short status messages.
 */
package hr.obradex.mpvp.mp50p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp50p01 extends MyJFrame {
  public String w_prghelp = "Mp50p01";
  public String       helpDirectory   = "";
  public String       databaseDirectory   = "";
  public String       sNameOfPdf = "";
  public String       acrobatpath   = "";
  public String       pdfDirectory   = "";
  public String       dbDriver  = "";
  public String       dbUrl     = "";
  public String       dbUser    = "";
  public String       dbPassword  = "";
  public String       dateFormat  = "";
  public Connection   con;
  /**
   * Row count from the count query in getFileStats; it caps how many rows the read loop takes.
   */
  public int wbrojac=0;
  protected JLabel poruka;
  /**
   * Extra SQL text spliced into getFileStats right after "hidden = 0 " and before the ORDER BY;
   * the default single space adds nothing, and any condition put here must start with its own
   * connector such as " and ".
   */
  public String sql_where=" ";

	//---parametri-----------
  public String w_poduzece="0";
  public String w_nivo="0";
  public String w_skladiste="0";
  public String w_trgovina="0";
  public String w_godina="0";
  public String w_status="0";
  public String w_operater="";
  /**
   * Reference to this frame, kept so the anonymous button listeners can hand the frame itself to
   * the programs they start.
   */
  Mp50p01 f1;

 //---Tabela------------------------------------------------------------
  JTable jt ;
  public JTextArea w_komentar;
  /**
   * Column headers, kept as a field because pomrefresh passes them again to setDataVector.
   */
  Vector vnames; 

  /**
   * Model installed by pomrefresh; the first table is built straight from Vectors, so this model
   * is only in use after the first refresh.
   */
  DefaultTableModel _model = new DefaultTableModel();


 public  Mp50p01(String[] args){
	  super.setTitle(Fun.Convert("Odr`avanje konfiguracije komentara"));
      setLocation(110, 100); // start at x,y
      setSize(800,530);   // width,height
      f1 = this;

	  // args must hold at least seven entries in this order; a shorter array throws here and main
	  // only prints the error, so no window appears.
	  w_poduzece  = args[0];
	  w_nivo      = args[1];
	  w_skladiste = args[2];
	  w_trgovina  = args[3];
	  w_godina    = args[4];
	  w_status    = args[5];
	  w_operater  = args[6];

      // Read the ini file
     try{
         // A failure reading the ini file is only printed and construction goes on; the lookups
         // below pass "N/A" as their default value.
         IniXml.IniXml();
       }
       catch(Exception ep) {
           ep.printStackTrace();
      }

    // read the settings for this installation
     helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
     databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
     pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
     acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
     dbDriver = IniXml.opcije.get("dbDriver","N/A");
     dbUrl = IniXml.opcije.get("dbUrl","N/A");
     dbUser = IniXml.opcije.get("dbUser","N/A");
     dbPassword = IniXml.opcije.get("dbPassword","N/A");
     dateFormat = IniXml.opcije.get("dateFormat","N/A");

     //-----Postavljanje veze sa database
     try{
         String databaseDriverName = dbDriver;
         // Loading the driver class by name registers it with DriverManager before the connection
         // is requested.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     }
     catch (Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          // If the connection fails, con stays null and the window is still built; the first query
          // then fails inside getFileStats and reports through that method's own catch.
          Fun.ErrDialog(null, Fun.Convert("Gre{ka kod spajanja na bazu: ") + sqle.getMessage());
     }

    addWindowListener(new WindowAdapter(){
       public void windowClosing(WindowEvent e){
    	   // Errors from closing, including a null con after a failed connect, are swallowed so
    	   // the window still closes.
    	   try{ con.close();} catch(Exception ex) {};
       }//zatvaranje veze sa Database
    });
    
    w_komentar = new JTextArea(2,50);
    w_komentar.setLineWrap(false);
    w_komentar.setText(" ");
	
    //----------------------------JTable--------------------------
  	     Vector stats = getFileStats();
  	    vnames = new Vector();
  	    vnames.add(Fun.Convert("Program "));
	     vnames.add(Fun.Convert("Redni"));
  	    vnames.add(Fun.Convert("Opis "));
  	    vnames.add(Fun.Convert("br.redova"));

       // Header order must match the order getFileStats adds values to each row: program, redni,
       // opis, brredova.
       jt = new JTable(stats, vnames );
       // With AUTO_RESIZE_OFF the preferred widths below, 180+80+397+110 = 767 pixels, are kept as
       // set and a horizontal scroll bar appears when the view is narrower.
       jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
       jt.setColumnSelectionAllowed(false);

       JScrollPane jsp = new JScrollPane(jt);
       getContentPane().add(jsp , BorderLayout.CENTER);
       getContentPane().setBounds (75, 95, 800, 800);

       Font pomfont = new Font("Dialog", Font.BOLD, 15);
       jt.getTableHeader().setFont(pomfont);

       jt.getColumnModel().getColumn(0).setPreferredWidth(180);
       jt.getColumnModel().getColumn(1).setPreferredWidth(80);
       jt.getColumnModel().getColumn(2).setPreferredWidth(397);
       jt.getColumnModel().getColumn(3).setPreferredWidth(110);

     DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
     renderer_right.setHorizontalAlignment( JLabel.RIGHT );
     DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
     renderer_center.setHorizontalAlignment( JLabel.CENTER );

     TableColumn namecol1= jt.getColumnModel().getColumn(1);
     // Columns 1 and 3 hold the redni and brredova values, read as strings, so they are
     // right-aligned for number-style display.
     namecol1.setCellRenderer(renderer_right);
     TableColumn namecol3= jt.getColumnModel().getColumn(3);
     namecol3.setCellRenderer(renderer_right);

   
  //--------------------------Button---------------------------
      JButton JB_dodavanje = new JButton("Dodavanje");
        // Each mnemonic lets the button be pressed with Alt and the letter, for example Alt+D for
        // this one.
        JB_dodavanje.setMnemonic(KeyEvent.VK_D);
      JButton JB_ispravak = new JButton("Ispravak");
        JB_ispravak.setMnemonic(KeyEvent.VK_I);
      JButton JB_brisi = new JButton("Brisanje");
        JB_brisi.setMnemonic(KeyEvent.VK_B);
      JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);
      JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
        JB_trazi.setMnemonic(KeyEvent.VK_T);
      JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
        JB_refres.setMnemonic(KeyEvent.VK_O);
      JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);
      JButton JB_test = new JButton(Fun.Convert("Test"));
        JB_test.setMnemonic(KeyEvent.VK_S);

      // These listeners read poruka, which is only assigned further down the constructor; they run
      // after construction finishes, so it is set by then.
      JB_dodavanje.addActionListener(
   	      new ActionListener() { public void     actionPerformed(ActionEvent event) {
   	          //dodavanje komentara
   	           
   	       String[] par ={"","","","","","",""}; 
   	       par[0] = w_poduzece;
   	       par[1] = w_nivo;
   	       par[2] = w_skladiste;
   	       par[3] = w_trgovina;
   	       par[4] = w_godina;
   	       par[5] = w_status;
           // Slot 6 first carries the program code checked by Autorizacija, then holds the
           // operator name for the called program; slots 0 to 5 carry the arguments this frame was
           // started with.
           par[6] = "Mp50p01_1";
		   if (Autorizacija.Autorizacija(par)){
		       try {
		    	   par[6]  = w_operater;
		    	   Mp50p01_1.main( par,f1);
		    	     poruka.setForeground(Color.red);
		    	     poruka.setText(Fun.Convert(""));
				   } catch(Exception ep)
						       { ep.printStackTrace();}
		    } else {
            Fun.ErrDialog(null, "Niste autorizirani!");
            }
   	      }
   	      });
      
      JB_ispravak.addActionListener(
    	      new ActionListener() { public void     actionPerformed(ActionEvent event) {
    	          //ispravak odabranog komentara
    	    	  int yk=jt.getSelectedRow();
   	       String[] par ={"","","","","","","","","","","","",""}; 
   	       par[0] = w_poduzece;
   	       par[1] = w_nivo;
   	       par[2] = w_skladiste;
   	       par[3] = w_trgovina;
   	       par[4] = w_godina;
   	       par[5] = w_status;
           par[6] = "Mp50p01_2";
           

    	  	if  (Autorizacija.Autorizacija(par)){
		    	  try {
       	           if (yk > -1) {
		    	   par[6] = w_operater;
		           // Slots 7 and 8 carry the program and redni cells of the selected row; for a
		           // row showing program "A" and redni "3", par holds the six context values, the
		           // operator, "A", "3", then empty strings up to its thirteen slots.
		           par[7] = jt.getValueAt(yk,0).toString();
		           par[8] = jt.getValueAt(yk,1).toString();
			       Mp50p01_2.main( par,f1);
			       poruka.setForeground(Color.red);
			       poruka.setText(Fun.Convert(""));
		           }else
		           {
		   	          poruka.setForeground(Color.red);
			   	      poruka.setText(Fun.Convert("Selektiraj komentar za ispravak"));
		           }  
    	  	   	} catch(Exception ep)
	                   { ep.printStackTrace();}
        } else {
            Fun.ErrDialog(null, "Niste autorizirani!");
            }
      }
      });
      
      JB_brisi.addActionListener(
    	      new ActionListener() { public void     actionPerformed(ActionEvent event) {
    	          //brisanje odabranog komentara
    	    	  int yk=jt.getSelectedRow();
    	       // JB_brisi follows the same steps as JB_ispravak with a ten-slot array and code
    	       // Mp50p01_3; only slots 0 to 8 are filled.
    	       String[] par ={"","","","","","","","","",""}; 
   	       par[0] = w_poduzece;
   	       par[1] = w_nivo;
   	       par[2] = w_skladiste;
   	       par[3] = w_trgovina;
   	       par[4] = w_godina;
   	       par[5] = w_status;
           par[6] = "Mp50p01_3";
           

    	  	if  (Autorizacija.Autorizacija(par)){
		    	  try {
       	           if (yk > -1) {
		    	   par[6] = w_operater;
		           par[7] = jt.getValueAt(yk,0).toString();
		           par[8] = jt.getValueAt(yk,1).toString();
			       Mp50p01_3.main( par,f1);
			    	      poruka.setForeground(Color.red);
			    	      poruka.setText(Fun.Convert(""));
		           }else
		           {
		   	          poruka.setForeground(Color.red);
			   	      poruka.setText(Fun.Convert("Selektiraj komentar za brisanje"));
		           }  
    	  	   	} catch(Exception ep)
	                   { ep.printStackTrace();}
        } else {
            Fun.ErrDialog(null, "Niste autorizirani!");
            }
      }
      });

      JB_stampa.addActionListener(
    	      new ActionListener() { public void     actionPerformed(ActionEvent event) {
    	          //program za stampanje
   	       String[] par ={"","","","","","",""}; 
   	       par[0] = w_poduzece;
   	       par[1] = w_nivo;
   	       par[2] = w_skladiste;
   	       par[3] = w_trgovina;
   	       par[4] = w_godina;
   	       par[5] = w_status;
           par[6] = "Mp50p01_4";
		   // On success this handler resets the status message; on refusal it shows the error
		   // dialog.
		   if (Autorizacija.Autorizacija(par)){
	   	    	try {
				   	   poruka.setForeground(Color.red);
				    	      poruka.setText(Fun.Convert(""));
					   } catch(Exception ep) {
                       ep.printStackTrace();}
		    } else {
           Fun.ErrDialog(null, "Niste autorizirani!");
           }
      }
      });

      JB_trazi.addActionListener(
    	      new ActionListener() { public void     actionPerformed(ActionEvent event) {
    	          //program za pretrazivanje tabele
   	       String[] par ={"","","","","","",""}; 
   	       par[0] = w_poduzece;
   	       par[1] = w_nivo;
   	       par[2] = w_skladiste;
   	       par[3] = w_trgovina;
   	       par[4] = w_godina;
   	       par[5] = w_status;
           par[6] = "Mp50p01_6";
		   if (Autorizacija.Autorizacija(par)){
	   	    	try {
				   	  poruka.setForeground(Color.red);
				    	      poruka.setText(Fun.Convert(""));
					   } catch(Exception ep) {
                       ep.printStackTrace();}
		    } else {
           Fun.ErrDialog(null, "Niste autorizirani!");
           }
      }
      });

      JB_refres.addActionListener(
    	      new ActionListener() { public void     actionPerformed(ActionEvent event) {
      	     // Reloads the rows from the database into the table through a new model.
      	     pomrefresh();
      	  }
        });

      JB_help.addActionListener(
		new ActionListener() { public void  actionPerformed(ActionEvent event) {

		 //-----Otvaranje pomoci (pdf)
		String [] ppp =new  String[1];
	    // For a helpDirectory of "C:/help" the path becomes "C:/help/Mp50p01.pdf", passed as the
	    // only element of the array to Fun.run.
	    ppp[0] = helpDirectory + "/" +  w_prghelp + ".pdf";
	    try {Fun.run(ppp);}
        catch( Exception e) {e.printStackTrace();}}
        }
      );

      JB_test.addActionListener(
    	      new ActionListener() { public void     actionPerformed(ActionEvent event) {
    	          //test odabranog komentara
    	    	  int yk=jt.getSelectedRow();
   	       String[] par ={"","","","","","","","",""}; 
   	       par[0] = w_poduzece;
   	       par[1] = w_nivo;
   	       par[2] = w_skladiste;
   	       par[3] = w_trgovina;
   	       par[4] = w_godina;
   	       par[5] = w_status;
           // This button has no Autorizacija check; the code in slot 6 is overwritten by the
           // operator before the call.
           par[6] = "Vp04p03_komentar";

  	    	try {
     	           if (yk > -1) {
	    	   par[6] = w_operater;
	           par[7] = jt.getValueAt(yk,0).toString();
	           par[8] = jt.getValueAt(yk,1).toString();
		       // Unlike the other buttons, the called program receives the w_komentar text area
		       // rather than the frame.
		       Mp50p01_komentar.main( par,w_komentar);
		        poruka.setForeground(Color.red);
		        poruka.setText(Fun.Convert(""));
	           }else
	           {
	   	          poruka.setForeground(Color.red);
		   	      poruka.setText(Fun.Convert("Selektiraj komentar za test"));
	           }  
  	  	   	} catch(Exception ep)
                   { ep.printStackTrace();}
      }
      });

   //----------------------Poruka------------------------------------ 
      poruka = new JLabel(" "); poruka.setHorizontalAlignment(JLabel.CENTER);
            poruka.setForeground(Color.red);
            poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
                
      JPanel p1 = new JPanel( );   
      // JPanel's default FlowLayout ignores the BorderLayout constraint, so the label and the
      // buttons are simply laid out in a row in insertion order.
      p1.add(poruka, BorderLayout.CENTER);
    
      JPanel p = new JPanel( );
      p.add(JB_dodavanje, BorderLayout.CENTER);
      p.add(JB_ispravak, BorderLayout.CENTER);
      p.add(JB_brisi, BorderLayout.CENTER);
      p.add(JB_stampa, BorderLayout.CENTER);
      p.add(JB_refres, BorderLayout.CENTER);
      p.add(JB_help, BorderLayout.CENTER);
      p.add(JB_test, BorderLayout.CENTER);
   //---------------------- add stavke --------------------------------
      Container contentPane = getContentPane();
      // The scroll pane was already added at CENTER above; adding it again moves it to NORTH,
      // leaving CENTER free for the message panel.
      contentPane.add(jsp,BorderLayout.NORTH);
      contentPane.add(p1  ,BorderLayout.CENTER); 
      contentPane.add(p   ,BorderLayout.SOUTH); 
      setContentPane(contentPane);
    //-------------------------------------------------------------------
     Fun.center(this);
    }

       class DateRenderer extends DefaultTableCellRenderer {
           DateFormat formatter;
           /**
            * The pattern comes from the dateFormat setting, so dateFormat must be read before any
            * DateRenderer is built.
            */
           public DateRenderer() { formatter = new SimpleDateFormat(dateFormat); }

           public void setValue(Object value) {
             // If formatter is null, the default date format of the locale is used instead.
             if (formatter==null) {
               formatter = DateFormat.getDateInstance();
               setHorizontalAlignment( SwingConstants.RIGHT );
             }
             // Null cells show as empty text; other values go straight to DateFormat.format, which
             // accepts Date or Number values.
             setText((value == null) ? "" : formatter.format(value));
             setHorizontalAlignment( SwingConstants.RIGHT );
           }

       }
     
     /**
      * Runs the filtered query and returns one Vector per row with program, redni, opis and
      * brredova as strings, ready for use as JTable row data; on any exception it shows an error
      * dialog and returns null.
      */
     public Vector getFileStats() {
    	 try { 

//----------------Podaci------------------------------------
    		    String sql= "select 	" + 
    		        		"       t1.poduzece  ,"  + 
    		        		"       t1.program   ," + 
    		        		"       t1.redni     ," + 
    		        		"       t1.opis      ," + 
    			            "       t1.brredova   "  +  
    		        		"    from  tkomentar t1  where t1.poduzece = ? and  hidden = 0 ";


    		    // With the default sql_where the text ends "where t1.poduzece = ? and hidden = 0
    		    // order by poduzece,program,redni", so the read and the count each have one
    		    // parameter, bound to w_poduzece.
    		    sql=sql+sql_where+" order by poduzece,"
    	  				                      +"program"
    	  		                              +",redni" ;
    		    
    		 			    

    		 // Build the SQL SELECTs
    		    String sql_count=
    		    "select count(*) from tkomentar t1  where t1.poduzece = ?";
    		    
    		    PreparedStatement stmt_read = con.prepareStatement(sql);
    		    stmt_read.setString(1, w_poduzece);
    		    ResultSet rs = stmt_read.executeQuery();
    		    PreparedStatement stmt_count = con.prepareStatement(sql_count);
    		    stmt_count.setString(1, w_poduzece);
    		    ResultSet rs1 = stmt_count.executeQuery();
    		    // The count query ignores hidden and sql_where, so it counts every tkomentar row
    		    // of this poduzece.
    		    rs1.next();
    		    wbrojac = rs1.getInt(1);
    		    rs1.close();
    		    stmt_count.close();

    			    Vector results = new Vector();
    			  	    
    	    	    Vector red=null;
    	    	  int i=0;
    	    	    
         	    // The loop stops at wbrojac rows or when the result set runs out, whichever comes
         	    // first; with 5 counted rows of which 2 are hidden, the fourth rs.next() returns
         	    // false and the loop ends with 3 rows.
         	    for (i=0;i<wbrojac;i++)
         	    { 
         	    	if (rs.next() == false ){
                 		break;
                 	};
         	      	red = new Vector();
     	 			red.add(rs.getString("program"));
     	 			red.add(rs.getString("redni"));
     	 			red.add(rs.getString("opis")); 
     	 			red.add(rs.getString("brredova")); 
     			 
     	 	    	results.add(red);
     	 	    }// --- for
     	 	    rs.close();
      		    stmt_read.close();
      		  
//--------------------------------------------------------
    		   return results;
      	
    	    	  } catch (Exception sqle)
          {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           Fun.ErrDialog(null, Fun.Convert("Gre{ka kod ~itanja podataka: ") + sqle.getMessage());
           // Callers receive null here, not an empty Vector.
           return null;
          }
      }

      /**
       * Rebuilds the table from a fresh getFileStats call through _model, then clears the status
       * message.
       */
      public void pomrefresh(){

   	       String[] par ={"","","","","","",""}; 
   	       par[0] = w_poduzece;
   	       par[1] = w_nivo;
   	       par[2] = w_skladiste;
   	       par[3] = w_trgovina;
   	       par[4] = w_godina;
   	       par[5] = w_status;
           par[6] = w_operater;
 

		//---- model za tabelu
   	       Vector pom = getFileStats();
    	       _model.setDataVector(pom, vnames);
    	       // Setting a model recreates the table's columns from it, so the widths and
    	       // renderers set in the constructor are lost and are applied again below.
    	       jt.setModel(_model);
    	       Font pomfont   = new Font("Dialog", Font.BOLD, 15);
     	       jt.getTableHeader().setFont(pomfont);

     	       jt.getColumnModel().getColumn(0).setPreferredWidth(180);
     	       jt.getColumnModel().getColumn(1).setPreferredWidth(80);
     	       jt.getColumnModel().getColumn(2).setPreferredWidth(397);
     	       jt.getColumnModel().getColumn(3).setPreferredWidth(110);
     	       
     	      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
     	      renderer_right.setHorizontalAlignment( JLabel.RIGHT );
     	      DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
     	      renderer_center.setHorizontalAlignment( JLabel.CENTER );

     	     TableColumn namecol1= jt.getColumnModel().getColumn(1);
     	     namecol1.setCellRenderer(renderer_right);
     	     TableColumn namecol3= jt.getColumnModel().getColumn(3);
     	     namecol3.setCellRenderer(renderer_right);
       	    
       	         poruka.setForeground(Color.red);
   	             poruka.setText(Fun.Convert(""));
      }

  
// -----------------main-----------------------
   public static void main(String[] args) {
    try {
      // Constructing runs the whole setup, including the database connection and the first query,
      // before the window is shown.
      Mp50p01 tf = new Mp50p01(args);
      tf.setVisible(true);
     } catch(Exception e) {
             e.printStackTrace();
             System.out.println("Error in main");
     }
   }
 }

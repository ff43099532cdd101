/*
 * Shows a read-only window listing one partner's open items for a company and year. Each row
 * groups amounts by account (konto) and link number (veza), shows the due date and the debit and
 * credit sums, and two closing rows give the totals and the balance. The constructor takes its
 * filters from the argument array, loads settings, opens the single JDBC connection kept in con,
 * and fills the table through getFileStats. While reading each row, getFileStats calls
 * citaj_filter, which looks up a matching invoice first in tkupci and then in tizdgla_vp and
 * appends a condition to filter_stampa. The print button hands that filter to Vp03p05, and closing
 * the window closes the connection.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

///////////////////////////////////////////////////////////////////////////////
//
//       class Vp03p01_OtvSta
//              
///////////////////////////////////////////////////////////////////////////////

public class Vp03p01_OtvSta extends MyJFrame {
  /**
   * Base name of the PDF that the help button opens from helpDirectory.
   */
  String w_prghelp        = "Vp03p01_OtvSta";
  String helpDirectory    = "";
  String databaseDirectory= "";
  
  String sNameOfPdf       = "";
  
  String acrobatpath    = "";
  String pdfDirectory   = "";

	/**
	 * Connection settings, filled from the IniXml options in the constructor before the driver is
	 * loaded.
	 */
	String dbDriver = "";
	String dbUrl    = "";
	String dbUser   = "";
	String dbPassword="";
	public static String w_limit="";
	
  Connection     con;
  /**
   * Row cap for getFileStats; it stays 0 until getFileStats sets it to 200 just before reading.
   */
  int            wbrojac=0;	
	protected JLabel poruka;	
	
	String sql_where    = "";
	String sql_filter   = "";
	/**
	 * The constructor copies these filter fields from args[0] to args[7]. Every query binds
	 * w_poduzece and w_godina, and the tkupci queries also bind w_sifpart; w_nivo to w_status and
	 * w_operater are only copied into the parameter arrays built by the button handlers.
	 */
	String w_poduzece   = "0";	
	String w_nivo       = "0";
	String w_skladiste  = "0";
	String w_trgovina   = "0";
	String w_godina     = "0";
	String w_status     = "0";
	String w_operater   = "";
	String w_sifpart    = "0";
	String w_prvi       = "";
	String w_zadnji     = "";	

	Vp03p01_OtvSta         f1;
	JTable                      jt;
  public Vector               stats; 
  public Vector               titles;
  DefaultTableModel _model      = new DefaultTableModel();
  boolean                     bcsv=false;
  String                      outFile="";
  
  /**
   * Collects conditions joined with " or ", at most one per table row, for each row where
   * citaj_fis_broj or citaj_fis_broj_vp found an invoice; it stays empty when nothing matched and
   * goes to Vp03p05 as par[10].
   */
  String filter_stampa = "";
  
  int w_dali_ira=0;
  int w_dali_stazal=0;
  int w_dali_force=0;
  int w_dali_sk=0;  
  int w_dali_ziro=0;
  int w_dali_poziv_kalk=0;
  
 
  /**
   * args must hold at least eight entries; with fewer, the constructor throws, and main catches
   * and prints the error.
   */
  public Vp03p01_OtvSta(String[] args
                           ) { 

    super.setTitle("Otvorene stavke");             
    f1   = this;

    w_poduzece     = args[0];
    w_nivo         = args[1];  
    w_skladiste    = args[2];
    w_trgovina     = args[3];
    w_godina       = args[4];
    w_status       = args[5];
    w_operater     = args[6];
    w_sifpart      = args[7];

    setSize(465,600);
    Fun.center(this);

		// A failed settings load is only printed, and the option reads below still run.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {	
	    ep.printStackTrace();
	  }
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");		

		dbDriver= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl= IniXml.opcije.get("dbUrl", "N/A");
		dbUser= IniXml.opcije.get("dbUser", "N/A");
		dbPassword= IniXml.opcije.get("dbPassword", "N/A");
	    
		// If loading the driver or connecting fails, con stays null and the error is only printed;
		// getFileStats then fails inside its own try block and returns null.
		try {
	    String databaseDriverName = dbDriver;
	      Class.forName(databaseDriverName).newInstance();
	      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
	    }
	    
  // Both handlers close con and swallow any error, including the one raised when no connection was
  // ever opened.
  addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) {
	    try
	      {
	          con.close();
	      } // try 
	      catch (Exception e1) {}
  	}	
    // Izlaz closes the window with dispose, which fires only windowClosed.
    public void windowClosed(WindowEvent e) {
	    try
	      {
	          con.close();
	      } // try 
	      catch (Exception e1) {}
  	}	
  });
  	    
  // Five titles, matching the five values that getFileStats puts into every row, including the
  // UKUPNO and SALDO rows.
  titles =  new Vector();
  
  titles.add(Fun.Convert("Konto")); 
  titles.add(Fun.Convert("Datum \ndospije\u0107a"));	
  titles.add(Fun.Convert("Broj \nfakture"));
  titles.add(Fun.Convert("Duguje"));
  titles.add(Fun.Convert("Potra\u017euje"));	

  // Besides loading the rows, this fills filter_stampa. It runs before the print button exists, so
  // the filter is complete by the time printing can be clicked.
  Vector stats = getFileStats();
  
  jt =  new JTable(stats,  titles); 

  //  ---  table
  jt = new JTable(stats,  titles)	{
	  // Every cell is read-only, so a double-click reaches the mouse listener instead of opening a
	  // cell editor.
	  public boolean isCellEditable(int rowIndex, int mColIndex) {
	    return false;
	  }
	};  

  jt.addMouseListener(new MouseAdapter() {
    public void mouseClicked(MouseEvent e) {
      // Only double-clicks act. getSelectedRow returns -1 when no row is selected, which shows the
      // prompt; a selected row clears the message instead.
      if (e.getClickCount() > 1) {
      	int yk=jt.getSelectedRow();
      	String[] par ={"","","","","","","","","","",""};
      	par[0]=w_poduzece;
      	par[1]=w_nivo;
      	par[2]=w_skladiste;
      	par[3]=w_trgovina;
      	par[4]=w_godina;
      	par[5]=w_status;
      	par[6]="Vp03p01";
              
		  	try {      		
		
		  	if(yk>-1) {
		  		  par[6]=w_operater;

		        poruka.setForeground(Color.red);
		        poruka.setText(Fun.Convert(" "));
		  	} else {		    
		      poruka.setForeground(Color.red);		    
		      poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));		    
		  	}
        }
		catch (Exception ep) {
		    ep.printStackTrace();
		}                
      }
    }
  });

  // With auto-resize off, the columns keep the widths set below, and the scroll pane scrolls
  // sideways when the table is wider than the window.
  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  jt.setColumnSelectionAllowed(false);

  JScrollPane jsp = new JScrollPane(jt);
  getContentPane().add(jsp, BorderLayout.CENTER);

  getContentPane().setBounds(75, 90, 800, 800); 	  
  
//layout
 Font pomfont=new Font("Dialog",Font.BOLD,15);  
 jt.getTableHeader().setFont(pomfont);

 MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	
 // One shared header renderer is installed on every column, and the titles above carry \n breaks
 // for it.
 Enumeration enum1 = jt.getColumnModel().getColumns();
	while ( enum1.hasMoreElements())
	      ((TableColumn)enum1.nextElement()).setHeaderRenderer( h_renderer);

// velicina kolona
	jt.getColumnModel().getColumn(0).setPreferredWidth(90);	
	jt.getColumnModel().getColumn(1).setPreferredWidth(90);	
	jt.getColumnModel().getColumn(2).setPreferredWidth(90);	
	jt.getColumnModel().getColumn(3).setPreferredWidth(90);
	jt.getColumnModel().getColumn(4).setPreferredWidth(90);			
/////	
ColorCellRenderer renderer_right = new ColorCellRenderer();
renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

	TableColumn namecol0 = jt.getColumnModel().getColumn(0);	
	namecol0.setCellRenderer(renderer_right);
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);			
	namecol1.setCellRenderer(renderer_right);
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);			
	namecol2.setCellRenderer(renderer_right);
	TableColumn namecol3 = jt.getColumnModel().getColumn(3);		
	namecol3.setCellRenderer(renderer_right);
  TableColumn namecol4 = jt.getColumnModel().getColumn(4);			
  namecol4.setCellRenderer(renderer_right);			
  
  JButton JB_help = new JButton(Fun.Convert("Pomo}"));	
  JB_help.setMnemonic(KeyEvent.VK_H);
  
  JButton JB_izlaz= new JButton(Fun.Convert("Izlaz"));
  JB_izlaz.setMnemonic(KeyEvent.VK_I);  

  JB_izlaz.addActionListener(new ActionListener() {   
  	
		public  void actionPerformed(ActionEvent event)  {
			
      String[] par ={"","","","","","","","",""};
      par[0]=w_poduzece;
      par[1]=w_nivo;
      par[2]=w_skladiste;
      par[3]=w_trgovina;
      par[4]=w_godina;
      par[5]=w_status;
      par[6]="Vp03p01_OtvSta_3";
              
	  	try {      		
	  		par[6]=w_operater;	  			

	  		// dispose fires windowClosed, which closes the connection; the label update that
	  		// follows touches only this disposed window.
	  		f1.setVisible(false); 
        f1.dispose();      	  				  			

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));		    
       	  		
    	}
			catch (Exception ep) {
			    ep.printStackTrace();
			}
			}
		});    
  
  JButton JB_stampa = new JButton(Fun.Convert("\u0160tampa ra\u010duna"));	
  JB_stampa.setMnemonic(KeyEvent.VK_P);

  JB_stampa.addActionListener(new ActionListener() {   
	  	
		public  void actionPerformed(ActionEvent event)  {
			
      // The array has 25 slots. par[6] is first set to a program name and then overwritten with
      // the operator, and par[10] carries the filter built while loading, which is empty when no
      // invoice was found.
      String[] par ={"","","","","","","","","","","","","","","","","","","","","","","","",""};
      par[0]=w_poduzece;
      par[1]=w_nivo;
      par[2]=w_skladiste;
      par[3]=w_trgovina;
      par[4]=w_godina;
      par[5]=w_status;
      par[6]="Vp03p01_OtvSta";
              
	  	try {      		
	  		par[6]=w_operater;	  			
	  		par[7]="4";
	  		par[8]="  ";
	  		par[9]="  ";
	  		par[10]=filter_stampa;
	  		

	  		// Vp03p05 runs in this same JVM through a direct call to its main, and this window
	  		// stays open.
	  		Vp03p05.main(par);

        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));		    
       	  		
    	}
			catch (Exception ep) {
			    ep.printStackTrace();
			}
			}
		});      
  
  JB_help.addActionListener(new ActionListener() {  
	  
    public void  actionPerformed(ActionEvent event) 
      {
	  	// Builds the path helpDirectory/Vp03p01_OtvSta.pdf and hands it to Fun.run; any failure is
	  	// only printed.
	  	String ppp[]=
	  	{helpDirectory+"/"+w_prghelp+".pdf"};   
	  	try {
         Fun.run(ppp);
        } catch (Exception e) 
      {
        e.printStackTrace();
	  	}
    }
	  	  
    });
  
  // poruka is created here, after the listeners that use it. This works because those listeners
  // can only run once the constructor has finished.
  poruka   = new JLabel(" ");
  poruka.setHorizontalAlignment(JTextField.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
  JPanel p1=new JPanel();
  p1.add(poruka, BorderLayout.CENTER);

  // A JPanel uses FlowLayout by default, which ignores the BorderLayout.CENTER constraint, so the
  // three buttons sit side by side in a row.
  JPanel p =new JPanel();
  p.add(JB_stampa,BorderLayout.CENTER);
  p.add(JB_help,BorderLayout.CENTER);  
  p.add(JB_izlaz,BorderLayout.CENTER);      
  
 

  Container contentPane = getContentPane();

  // jsp was already added at CENTER. Adding it again moves it to NORTH, which leaves CENTER for
  // the message panel and SOUTH for the buttons.
  contentPane.add(jsp, BorderLayout.NORTH); 
  contentPane.add(p1, BorderLayout.CENTER);    
  contentPane.add(p,BorderLayout.SOUTH);
  setContentPane(contentPane);
   
  }
  /**
   * Formats date values as dd.MM.yyyy, right-aligned, and shows null as an empty cell; it falls
   * back to the default date instance only if formatter has been set to null.
   */
  class DateRenderer extends DefaultTableCellRenderer {
	    DateFormat formatter = new SimpleDateFormat ("dd.MM.yyyy"); 
	    public DateRenderer()  {
	    	
	    }
	    public void setValue(Object value) {
	        if (formatter==null) { 
	            formatter = DateFormat.getDateInstance();
	            setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);	            
	        }
	        setText((value == null) ? "" : formatter.format(value));
	        setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);	        	        
	    }
	}
//	Otvorene stavke partnera, s redovima UKUPNO i SALDO na kraju
private Vector getFileStats() {
	// Builds one row per konto and veza, at most 200 rows, each with its due date and its debit
	// and credit sums, and then appends the UKUPNO and SALDO rows. Any failure in the query makes
	// it return null.
	int i;
  double s_dug=0.00;
  double s_pot=0.00;
  double s_saldo=0.00;
	
  try {    	
  	  // The subquery picks the earliest datumd among the partner's rows with the same oj, konto
  	  // and veza. Amounts with oznaka 1 add to duguje, amounts with oznaka 2 add to potrazuje, and
  	  // any other oznaka adds nothing.
  	  String sql = 
  		  
  	  "select " +
  	  "                   t1.konto, "+
  	  "       (select min(t2.datumd) from tkupci t2 "+
  	  "               where t1.poduzece = t2.poduzece "+
  	  "               and t1.godina   = t2.godina "+
  	  "               and t1.sifpart  = t2.sifpart "+
  	  "              and t1.oj       = t2.oj "+
  	  "               and t1.os       = 0  "+
  	  "               and t1.konto    = t2.konto "+
  	  "              and t1.veza     = t2.veza "+
  	  "              )as datumdosp, "+
  	  "       t1.veza, "+
  	  "       sum( case when oznaka=1 then iznos   else 0 end) as duguje   , "+
  	  "       sum( case when oznaka=2 then iznos   else 0 end) as potrazuje  "+
  	  " from tkupci t1  "+
  	  " where t1.poduzece = ? and t1.godina     = ? and t1.sifpart    = ?" +
  	  " and os = 0 "+
  	  " group by t1.poduzece,t1.godina,t1.sifpart,t1.os,t1.konto,datumdosp, t1.veza "+
  	  " order by t1.konto,datumdosp,t1.veza";
	  
  	  Fun.MyDebug("otvsta="+sql);
  	  
  	  // The three parameters are bound as strings taken from the constructor's arguments.
  	  PreparedStatement  stmt_read 	 = con.prepareStatement(sql);   
  	  stmt_read.setString(1, w_poduzece);
  	  stmt_read.setString(2, w_godina);
  	  stmt_read.setString(3, w_sifpart);
      ResultSet rs = stmt_read.executeQuery();
    // najvise redova koji se citaju
    wbrojac=200;
    
    Vector results = new Vector();
    Vector red = null;
  
    i = 0;

    // The pattern gives digit grouping and exactly two decimals in the default locale's symbols;
    // for example, 1234.5 becomes 1,234.50 in an English locale.
    DecimalFormat kune = new DecimalFormat("##,###,##0.00");

     // i is tested before rs.next, so reaching 200 stops the loop without consuming another row.
     // The totals below cover only the rows actually read.
     while ((i < wbrojac) && rs.next())  {   	
         red = new Vector();   
         
         red.add(Fun.myGetString(rs,"konto"));
         
         try {
           // Expects the due date as text laid out YYYY-MM-DD: characters 0 to 3 hold the year, 5
           // and 6 the month, and 8 onward the day. It is rewritten as DD-MM-YYYY.
           String ddd=rs.getString("datumdosp");
           
           String dday  =ddd.substring(8); 
           String dmonth=ddd.substring(5,7); 
           String dyear =ddd.substring(0,4); 
            
           String novi_datum=dday+"-"+dmonth+"-"+dyear;

          
           red.add(novi_datum);
           
           // Looks up the invoice for this row using the due-date year and appends its print
           // condition; this is skipped when the date could not be read.
           citaj_filter(dyear,Fun.myGetString(rs,"veza"),Fun.myGetString(rs,"konto"));
           
         }
          catch (Exception sqlf) {
          	 // A null or too-short date lands here, which leaves a blank date placeholder and no
          	 // print condition for this row.
          	 red.add("  .  .    ");
         }
         red.add(rs.getString("veza"));         
         
        red.add(kune.format(Fun.myGetDouble(rs,"duguje")));
        red.add(kune.format(Fun.myGetDouble(rs,"potrazuje")));

 
             results.addElement(red);
      
            // The totals add the raw doubles, not the formatted text in the row.
            s_dug+=Fun.myGetDouble(rs,"duguje");
            s_pot+=Fun.myGetDouble(rs,"potrazuje");            
            
            
            i++;     
    }    
  
      red = new Vector(); 
      red.add("UKUPNO");
      red.add("");
      red.add("");
      red.add(kune.format(s_dug));
      red.add(kune.format(s_pot));
      results.addElement(red);    

      // For example, duguje 100.00 and potrazuje 150.00 give -50.00, which is shown in the
      // potrazuje column; a zero or positive balance goes under duguje.
      s_saldo=s_dug-s_pot; 
      red = new Vector();  
      red.add("SALDO");
      red.add("");
      red.add("");

      if(s_saldo<0) {
        red.add("");
        red.add(kune.format(s_saldo));
      } else {
        red.add(kune.format(s_saldo));      	
    	  red.add("");
      }
              
      results.addElement(red);    
    
     Fun.MyDebug("====>>>"+filter_stampa);     
   
     rs.close();
     stmt_read.close();
     return results;
  }
  catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
  }
  return null;
}	

	/**
	 * Formats numbers with a DecimalFormat and right-aligns them. setValue casts to Double, so any
	 * other non-null value throws a ClassCastException.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
	    
		DecimalFormat formatter;

    	DecimalRenderer(String pattern) {
	        this( new DecimalFormat(pattern));   
  	    }
    	DecimalRenderer(DecimalFormat formatter) {
	        this.formatter = formatter;
			setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    	}
	    public void setValue(Object value) {
	        setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
		}	
	}

	  /**
	   * Tints every row whose first model column reads UKUPNO or SALDO after trimming. It calls
	   * toString on that value, so column 0 must never be null.
	   */
	  class ColorCellRenderer extends DefaultTableCellRenderer  {
		  
		  public  ColorCellRenderer()
		  {
		  }
		  
		    public Component getTableCellRendererComponent(JTable table,
		                                                    Object value,
		                                                    boolean isSelected,
		                                                    boolean hasFocus,
		                                                    int row,
		                                                    int column) {
		        Component pt=super.getTableCellRendererComponent(table,value,isSelected,hasFocus,
		                                                    row,column);  
		       
		        // convertColumnIndexToView maps model column 0 to its current view position, so
		        // the check still finds the konto column if the user reorders columns.
		        String rj = table.getValueAt(row,  table.convertColumnIndexToView(0)).toString();
		        if (rj.trim().compareTo("UKUPNO") == 0)
		          super.setBackground(new Color(240,224,224));
		        if (rj.trim().compareTo("SALDO") == 0)
		          super.setBackground(new Color(240,224,224));                     
		        return pt;
		    }
		}  	
	  
	  
	  
	  
	  
	  
	  
	  /**
	   * Tries tkupci first and falls back to tizdgla_vp only when that lookup returns false. Any
	   * exception here is ignored, and the row keeps its place in the table either way.
	   */
	  public void citaj_filter(String dyear, String veza, String konto) {
		  try {
		  		boolean lok=citaj_fis_broj(dyear, veza, konto);
		  		
		  		if(!lok) {
			    		citaj_fis_broj_vp(dyear, veza, konto);		  			
		  		}
		  	} catch (Exception e)
		    {
		        
		    }		  
	  }

//////////////////////////////////////////////////////////////////////////////////////////////////	
  public boolean citaj_fis_broj(String dyear, String veza, String konto) {
//////////////////////////////////////////////////////////////////////////////////////////////////	
  try {    	
  		  // Selects the partner's debit rows (oznaka 1) that have this veza and a positive brrac;
  		  // only the first row returned is used.
  		  String sql = "select " +
  		            "            datfak , brrac , prostor , napl_ur " +  
  		            " from tkupci t1  "+
  		            " where t1.poduzece = ? and t1.godina     = ? and t1.sifpart    = ?" +
  		            	" and t1.os = 0 "+
  		            	" and t1.veza = ?"+
  		            	" and t1.oznaka =  1 "+
  		            	" and t1.brrac > 0 ";

  		  Fun.MyDebug("citaj_fis_broj="+sql);
  		  
  	  	  PreparedStatement  stmt_read 	 = con.prepareStatement(sql);
  	  	  stmt_read.setString(1, w_poduzece);
  	  	  stmt_read.setString(2, w_godina);
  	  	  stmt_read.setString(3, w_sifpart);
  	  	  stmt_read.setString(4, veza);
  	      ResultSet rs = stmt_read.executeQuery();

  	      if (rs.next()) {  	    		  
            Fun.MyDebug(Fun.myGetString(rs,"datfak") + "------" + Fun.myGetInt(rs,"brrac") + "/"  + Fun.myGetString(rs,"prostor") + "/"  + Fun.myGetString(rs,"napl_ur") );

            
            // For example, brrac 57 and prostor 3 turn an empty filter into "(t1.brojfak = 57 and
            // t1.sifskla = 3 and t1.godizd = <year>)". Each later match is appended with a leading
            // " or ". The values are concatenated directly into the text.
            if(filter_stampa.trim().length()>0) {
            		filter_stampa += " or (     t1.brojfak = " +  Fun.myGetInt(rs,"brrac") + " "   +      		
      	            "  and t1.sifskla = " +  Fun.myGetString(rs,"prostor")+ " "+
      	            "  and t1.godizd = " +  dyear +") ";	            	
            } else {
            		filter_stampa  += "(     t1.brojfak = " +  Fun.myGetInt(rs,"brrac") + " "   +      		
            	            "  and t1.sifskla = " +  Fun.myGetString(rs,"prostor")+ " "+
            	            "  and t1.godizd = " +  dyear +") ";
            }
            // The statement and result set are closed on both the match and no-match paths.
            rs.close();
            stmt_read.close();
            // Returning true tells citaj_filter to skip the tizdgla_vp lookup.
            return true;

         }
         
         stmt_read.close();
         rs.close();
         return false;
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }   	
  }
///////////////////////////////////////////////////////////////////////////////////////////	
  public boolean citaj_fis_broj_vp(String dyear, String veza, String konto) {
///////////////////////////////////////////////////////////////////////////////////////////	
	 
  try {    	
  		  // Matches a tizdgla_vp header for this company whose godizd is the due-date year and
  		  // whose brojfak equals the row's veza; the partner is not part of this condition.
  		  String sql = "select " +
  		            "     *  " +  
  		            " from tizdgla_vp t1  "+
  		            " where t1.poduzece = ?" + 
  		            " and t1.godizd     = ?" +
  		            " and t1.brojfak = ?" ;
  		  
  		  Fun.MyDebug("citaj_fis_broj_vp="+sql);
  		  
  	  	  PreparedStatement  stmt_read 	 = con.prepareStatement(sql);
  	  	  stmt_read.setString(1, w_poduzece);
  	  	  stmt_read.setString(2, dyear);
  	  	  stmt_read.setString(3, veza);
  	      ResultSet rs = stmt_read.executeQuery();

  	      if (rs.next()) {            		  
              Fun.MyDebug(Fun.myGetString(rs,"datizd") + "------" +
                          Fun.myGetInt(rs,"brojfak") + "/"  + 
                          Fun.myGetString(rs,"sifskla") + "/"  + 
                          Fun.myGetString(rs,"godizd") );

              // Builds the same clause shape as citaj_fis_broj, but takes brojfak, sifskla and
              // godizd from the matched header row.
              if(filter_stampa.trim().length()>0) {
                    filter_stampa += " or (     t1.brojfak = " +  Fun.myGetInt(rs,"brojfak") + " "   +      		
              	            "  and t1.sifskla = " +  Fun.myGetString(rs,"sifskla")+ " "+
              	            "  and t1.godizd = " +  Fun.myGetString(rs,"godizd") +") ";	            	
              } else {
                  filter_stampa  += "(     t1.brojfak = " +  Fun.myGetInt(rs,"brojfak") + " "   +      		
                	                  "  and t1.sifskla = " +  Fun.myGetString(rs,"sifskla")+ " "+
                  	            "  and t1.godizd = " +  Fun.myGetString(rs,"godizd") +") ";
              }
              rs.close();
              stmt_read.close();
              return true;

         }
         
         stmt_read.close();
         rs.close();
         return false;
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
  	
  }
/////////////////////////////////////////////////////////////////////////  
  public static void main(String[] args) {
    try {
      // The frame is built and shown on the thread that calls main; any constructor failure is
      // printed along with "Error in main".
      Vp03p01_OtvSta tf= new Vp03p01_OtvSta(args);
      tf.setVisible(true);

    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }  

}

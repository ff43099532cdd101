/*
 * Shows a window listing processing runs from the tobrada_ov table, newest first, and lets the
 * user print the selected run as a PDF report or open a help PDF. main copies seven positional
 * arguments into static fields, loads settings through IniXml and opens the shared static JDBC
 * connection. Only then does it build the frame, because the constructor queries through that
 * connection in getFileStats. The print button checks authorization with the context values, then
 * passes them to Sk01p03_3.main with the selected run number in slot 7. Closing the window closes
 * the shared connection.
 */
package hr.obradex.sk.sk01p03;

import hr.obradex.util.Fun;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Sk01p03_2 extends hr.obradex.util.MyJFrame {
	
  /**
   * The help button builds its path from this name, as helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public static String w_prghelp = "Sk01p03_2";
  
  /**
   * main fills these from IniXml, and any missing key leaves the literal "N/A".
   */
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = ""; 
  public static String acrobatpath = ""; 
  public static String pdfDirectory = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";  


  /**
   * main opens this before the frame exists, getFileStats reads through it and the window-closing
   * listeners close it.
   */
  public static Connection con;
  /**
   * getFileStats sets this to the row count of tobrada_ov as a side effect, and uses it as the
   * upper bound for the rows read.
   */
  public static int wbrojac = 0;  
  protected static JLabel poruka;
  public static String sql_where = "";
  /**
   * main copies these from args[0] to args[6], and the print button passes them on in this same
   * order.
   */
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";  
  JFrame f1;
  
  static JTable jt;
  static Vector vnames;
  static DefaultTableModel _model = new DefaultTableModel();
  
  
/**
 * Formats date values as day.month.year, right-aligned, and shows a null value as empty text. The
 * formatter is set at declaration, so the locale default format is used only when the field has
 * been cleared to null.
 */
static class DateRenderer extends DefaultTableCellRenderer {
      DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
 
      public DateRenderer() { 
    	  super(); 
    	  }
 
      @Override
		public void setValue(Object value) {
        if (formatter==null) {
          formatter = DateFormat.getDateInstance();
          setHorizontalAlignment(SwingConstants.RIGHT);
          }
        setText((value==null) ? "" : formatter.format(value));
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
    }
  
public  Sk01p03_2(){
	super.setTitle("Listanje obrade"); 
    setSize(800,530);
    hr.obradex.util.Fun.center(this); 
    // prozor
    addWindowListener(new WindowAdapter() {
    	@Override
		public void windowClosing(WindowEvent e) {
    	try { 
    		
        	con.close();
        	}
    	catch (Exception sqle) 
  	    {
  		sqle.printStackTrace();
  		System.out.println(sqle.getMessage());
  	    }  	  
    	  } } );
    
    // The query runs here, so con must already be open. Each row is a three-element vector that
    // matches the three column names below.
    Vector stats = getFileStats();
    vnames = new Vector();
       
    vnames.add(Fun.Convert("Broj obrade"));
    vnames.add(Fun.Convert("Datum"));
    vnames.add(Fun.Convert("Zadani uvjet"));
       
	jt = new JTable(stats, vnames);
	// With auto-resize off, the preferred widths below (100 + 100 + 585 = 785 pixels) are kept as
	// given rather than stretched to the table's width.
	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	jt.setColumnSelectionAllowed(false);
	JScrollPane jsp = new JScrollPane(jt);
	getContentPane().add(jsp,BorderLayout.CENTER);
	getContentPane().setBounds(75,90, 800,800);
	Font pomfont = new Font("Dialog",Font.BOLD,15);
	jt.getTableHeader().setFont(pomfont);
	
	jt.getColumnModel().getColumn(0).setPreferredWidth( 100 );
	jt.getColumnModel().getColumn(1).setPreferredWidth( 100 );
    jt.getColumnModel().getColumn(2).setPreferredWidth( 585 );

 
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT); 
	// The run number and date columns are centered, and the condition text is left-aligned.
	TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_center);  
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_center);  
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_left);
	
	JButton JB_stampa=new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_help=new JButton(Fun.Convert("Pomo}"));
	JB_help.setMnemonic(KeyEvent.VK_H);
    
    JB_stampa.addActionListener(new java.awt.event.ActionListener() {
		  public void actionPerformed(ActionEvent event)
		  {
		    // odabrani red u JTable-u
		    int yk = jt.getSelectedRow();
		    // Slots 0 to 5 hold the context values. Slot 6 first carries the program name for the
		    // authorization check, then the operator name for the report. Slot 7 receives the
		    // selected run number, and slots 8 and 9 stay empty.
		    String par[]= {"", "", "", "", "", "", "", "", "", ""};
		    par[0]=w_poduzece;
		    par[1]=w_nivo;
		    par[2]=w_skladiste;
		    par[3]=w_trgovina;
		    par[4]=w_godina;
		    par[5]=w_status;
		    par[6]="Sk01p03_2";
		    // The report starts only if Autorizacija approves these parameters; otherwise Greska
		    // shows a modal warning.
		    if (hr.obradex.util.Autorizacija.Autorizacija(par))
		    	{
		      try{
		    	par[6]=w_operater; 
		    	// getSelectedRow returns -1 when no row is selected. The BMException is then shown
		    	// by ErrDialog in the catch below, so no report starts.
		    	if (yk == -1) {
		    		throw new hr.obradex.util.BMException("Odaberite obradu za listanje.");}
		    	// Column 0 holds broobr, and Sk01p03_3 parses this slot with Integer.parseInt.
		    	par[7]= jt.getValueAt(yk,0).toString();
		    	Sk01p03_3 myprg = new Sk01p03_3();
		    	myprg.main(par);
                poruka.setForeground(Color.red);
    			poruka.setText(Fun.Convert(""));
            	}
		    	catch (hr.obradex.util.BMException e1) { hr.obradex.util.Fun.ErrDialog(null,e1.getLocalizedMessage()); }
		    	catch (Exception ep) {ep.printStackTrace();}

                	}
		    	else
		    	{ 
		    		Greska();
		    	}
	
        }
    });
    
    JB_help.addActionListener(new java.awt.event.ActionListener() {
		  public void actionPerformed(ActionEvent event)
		  {	
		    
		    // For example, a helpDirectory of "/docs" gives "/docs/Sk01p03_2.pdf".
		    String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
		    try { 
		    	Fun.run(ppp);
            } catch (Exception e) {e.printStackTrace();}
	
        }
    });
    
    // poruka
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel p1 = new JPanel();
    p1.add(poruka,BorderLayout.CENTER);
    
    JPanel p = new JPanel();
    p.add(JB_stampa,BorderLayout.CENTER);
    p.add(JB_help,BorderLayout.CENTER);
	Container contentPane = getContentPane();
    // The scroll pane was added to CENTER above. Adding it again at NORTH moves it there, because
    // a component sits in only one place in a container, and this frees CENTER for the message
    // panel.
    contentPane.add(jsp,BorderLayout.NORTH);
    contentPane.add(p1,BorderLayout.CENTER);
    contentPane.add(p,BorderLayout.SOUTH);

    this.addWindowListener(new WindowAdapter() {
      	public void windowClosing(WindowEvent e) { } } );	
  }

/**
 * Reads every run as its broobr, its sysdat formatted by the database as dd.MM.yyyy, and its
 * uvjet. A separate count query caps the loop, and the loop also stops early when rs.next()
 * returns false. For example, a count of 3 with two rows returned gives two rows. On any exception
 * it prints the error and returns null.
 */
public static Vector getFileStats()
{
  try 
  {
  //Naredba u bazu
  String sql = "select broobr, to_char(sysdat,'dd.MM.yyyy'), uvjet   from tobrada_ov order by sysdat desc";    
  //Naredba u bazu count records
  String sql_count = "select count(*) from tobrada_ov";
  
  Statement stmt_read = con.createStatement();
  ResultSet rs = stmt_read.executeQuery(sql);
  

  Statement stmt_count = con.createStatement();
  ResultSet rs1 = stmt_count.executeQuery(sql_count);
  rs1.next();
  
  wbrojac = rs1.getInt(1);
  rs1.close();
  stmt_count.close();
  Vector results = new Vector();
  
  for (int i = 0; i < wbrojac; i++) {
      if (rs.next()) {
    	  Vector red = null;
		  red = new Vector();
		  red.add(rs.getString(1));
		  red.add(rs.getString(2));
		  // A null uvjet is shown as an empty condition.
		  String uvjet = rs.getString(3);
		  red.add(uvjet == null ? "" : uvjet.trim());
          results.add(red);
      } else {
      	break;
      }
  }
  rs.close();
  stmt_read.close();
  return results;
  }
  catch (Exception sqle)
  {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
      return null;
  }
 }

/**
 * Shows a modal warning built from a JOptionPane inside a JDialog. The dialog ignores the window
 * close button, so the listener hides it when the option pane's value property changes, which
 * happens when the button is pressed. setVisible(true) blocks until then.
 */
private void Greska()
{
	final JOptionPane optionPane = new JOptionPane(
		    "Niste autorizirani da \npristupite programu!\n",
		    JOptionPane.WARNING_MESSAGE,
		    JOptionPane.DEFAULT_OPTION);
		
		// This static setting applies to every JDialog created after this call, not only to this
		// one.
		JDialog.setDefaultLookAndFeelDecorated(true);
		final JDialog dialog = new JDialog(f1,
                Fun.Convert("Gre{ka!!!"),
                true);
		optionPane.addPropertyChangeListener(
	    new PropertyChangeListener() {
	        public void propertyChange(PropertyChangeEvent e) {
	            String prop = e.getPropertyName();
		
	            if (dialog.isVisible() 
	                 && (e.getSource() == optionPane)
	                 && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
	                dialog.setVisible(false);
	            }
	        }
	   });
			
		dialog.setContentPane(optionPane);
		dialog.setDefaultCloseOperation(
		    JDialog.DO_NOTHING_ON_CLOSE);
		
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
		return;
}

/**
 * At least seven arguments are required. These reads sit outside the try, so fewer arguments throw
 * ArrayIndexOutOfBoundsException before anything is shown.
 */
public static void main(String[] args) {

	 w_poduzece=args[0];
	 w_nivo=args[1];
	 w_skladiste=args[2];
	 w_trgovina=args[3];
	 w_godina=args[4];
	 w_status=args[5];
	 w_operater=args[6];
try {
	      setDefaultLookAndFeelDecorated(true);
    
          // Ucitaj parametre iz inicijalizacijske datoteke XML 
	      try {hr.obradex.util.IniXml.IniXml();}
	      catch (Exception ep) {ep.printStackTrace();}
		  helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		  databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		  pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
          acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
          dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		  dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		  dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
	      dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

    	  //SetUp baze podataka...
	      // Connect to the database	
	      try {
	           String databaseDriverName = dbDriver;
	           // If the driver class or the connection fails, con stays null and the error is
	           // printed. The frame is still built, and getFileStats then catches the resulting
	           // exception and returns null.
	           Class.forName(databaseDriverName).newInstance();
	           con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	          }
	     catch (Exception sqle) 
	     {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	     }
	     //======================================================
	     //SetUp baze podataka: KRAJ
	     //======================================================
	     //napravi novu instancu
	     Sk01p03_2 tf = new Sk01p03_2();
	     // This listener also closes con on window closing. Closing a JDBC connection that is
	     // already closed has no effect.
	     tf.addWindowListener(
	         new WindowAdapter() {
	         public void windowClosing(WindowEvent e) {
	         try {
	        	 con.close();
	        	}
	    	 catch (Exception sqle) 
	   	    {
	   		sqle.printStackTrace();
	   		System.out.println(sqle.getMessage());
	   	    }
	         }
	         }
	         );
	     tf.setVisible(true);
	  } 
 catch (Exception e) { e.printStackTrace(); System.out.println("Error in main"); }
}
}

/*
 * Shows one company's on/off settings for one program as a two-column table of descriptions and
 * check boxes, and writes the checked states back to the database when Ok is pressed. main copies
 * the nine launch arguments into static fields, loads the options file, opens a JDBC connection
 * and builds the frame; the constructor repeats that setup before it creates the table, because
 * MyTableModel fills itself from getFileStats, which needs the static connection. Ok passes the
 * table to ins_data, which calls mje_slog once per row; both methods use the p_poduzece and
 * p_program filters set from the arguments.
 */
package hr.obradex.ok.ok25p03;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

/**
 * Everything the queries and the help button need is kept in static fields, so values set by main
 * are also seen by the constructor and by the inner table model.
 */
public class Ok25p03_4 extends MyJFrame {
	public static String w_prghelp    = "Ok25p03_4";
  public static String helpDirectory  = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf    = "";
  public static String acrobatpath   = "";
  public static String pdfDirectory  = "";
  public static String dbDriver      = "";
  public static String dbUrl         = "";
  public static String dbUser        = "";
  public static String dbPassword    = "";
  public static Connection con;
  public static int wbrojac = 0;
  protected static JLabel poruka;
  public static String sql_where = "";
  public static String p_poduzece = "0";
  public static String p_nivo     = "0";
  public static String p_skladiste= "0";
  public static String p_trgovina = "0";
  public static String p_godina   = "0";
  public static String p_status   = "0";
  public static String p_operater   = " ";
  public static String p_program  = " ";
  public static String p_naslov   = " ";
  JFrame f1;
  public static JTable jt;


  private boolean DEBUG = false;

  public static DecimalFormat kune;
  public static int w_y = 100;
//-----------------------------
  public Ok25p03_4(String[] args)
//-----------------------------
  {
    // ime prozora


    super.setTitle(Fun.Convert("Konfiguracija "+p_naslov));
    setSize(800,530);
    Fun.center(this);

    // The caller must pass at least nine arguments; index 0 must hold an integer company code once
    // trimmed, because every query parses it with Integer.parseInt.
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    p_program  = args[7];
    p_naslov   = args[8];

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
      }
    });



  //---------------------------
  try
  {IniXml.IniXml();}
  catch(Exception ep)
  {ep.printStackTrace();}

  helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
  databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
  pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
  acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
  dbDriver        = IniXml.opcije.get("dbDriver","N/A");
  dbUrl           = IniXml.opcije.get("dbUrl","N/A");
  dbUser          = IniXml.opcije.get("dbUser","N/A");
  dbPassword      = IniXml.opcije.get("dbPassword","N/A");

    // The connection must exist before the JTable below is created, since the model's constructor
    // runs the select at once; if this fails, con stays unset and getFileStats catches the error
    // and returns null.
    try
    { String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle)
    { sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

	  // This local table hides the static jt, and it is the one the Ok listener hands to ins_data.
	  JTable jt = new JTable(new MyTableModel());
	  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	  jt.setColumnSelectionAllowed(false);


    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);

    getContentPane().setBounds(75,90,800,800);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    // Widths 647 and 140 add up to 787 pixels, which fits inside the 800-pixel frame because
    // AUTO_RESIZE_OFF stops the table from stretching columns.
    jt.getColumnModel().getColumn(0).setPreferredWidth(647);
    jt.getColumnModel().getColumn(1).setPreferredWidth(140);
	  jt.setFont(pomfont);
    int i=0;
    // Row height is set row by row, so only rows loaded at construction get the 30-pixel height.
    int wbrojac = jt.getRowCount();
    for( i=0; i<wbrojac; i++)
     jt.setRowHeight( i,30);


    JButton JB_ok  = new JButton("Ok");
    JB_ok.setMnemonic(KeyEvent.VK_O);

    JButton JB_help  = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);

    JB_ok.addActionListener(new ActionListener()
    {  public void actionPerformed(ActionEvent event)
      {ins_data(jt);
      }
	  });

    // Help opens a PDF named after w_prghelp in the configured help directory, for example
    // helpDirectory/Ok25p03_4.pdf.
    JB_help.addActionListener(new ActionListener()
    {  public void actionPerformed(ActionEvent event)
         {    String[] ppp= {helpDirectory+"/"+w_prghelp+".pdf"};
              try
              {Fun.run(ppp);}
              catch(Exception e)
              {e.printStackTrace();}
         }
  	  });
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JTextField.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel p1= new JPanel(); p1.add(poruka, BorderLayout.CENTER);

    JPanel p= new JPanel();
    p.add(JB_ok, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);

    Container contentPane = getContentPane();
    // Adding the scroll pane a second time moves it from the centre to the top, leaving the centre
    // for the message label and the bottom for the buttons.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);

    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
      }
    });


  }

  //-----------
  public Object[][] getFileStats()
  //-----------
  {
    // Two queries share the same filters: the count sizes the result array, and the ordered select
    // fills it, with rows sorted by redni within company and program.
    try
    {

      String sql="select t1.poduzece   ,        t1.program    ,        t1.redni      ,        t1.opis       ,        t1.status        from tchk t1  where               poduzece =  ? and   program  = ? "+
      " order by 1,2,3";
      String sql_count="select count(*)  from tchk  t1  where               poduzece =  ? and   program  = ?";

      PreparedStatement stmt_read= con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setString(2, p_program);
      ResultSet rs= stmt_read.executeQuery ();

      PreparedStatement stmt_count= con.prepareStatement(sql_count);
      stmt_count.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_count.setString(2, p_program);
      ResultSet rs1= stmt_count.executeQuery ();
      // A count query always returns exactly one row, so next() is called without a check.
      rs1.next();
      wbrojac   =     rs1.getInt(1);
      rs1.close();
      stmt_count.close();

    Object[][] results    = new Object[wbrojac][2];// drugi razmjer je broj kolona na ekranu

    int i=0;
    // The loop stops early if the select returns fewer rows than the count did, leaving any
    // remaining array rows null.
    for (i=0; i < wbrojac; i++)
    { if ( !rs.next() )
      { break;
      }
        // Create data for each column
      results[i][0] = rs.getString(4);
      // Status is compared after trimming, so " 0" and "0" give an unchecked box, while "1", "2"
      // or any other text gives a checked one; a null status throws and makes the whole method
      // return null.
      if(rs.getString(5).trim().compareTo("0")==0)
           results[i][1] = new Boolean(false);

      else
           results[i][1] = new Boolean(true);



    }
    rs.close();
    stmt_read.close();

    return results;
    }
     catch (Exception sqle)
	  { sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return null;
    }

  }


  //--------------------------
  public boolean ins_data(JTable jt)
  //--------------------------
  {// upisuje status svakog reda u bazu
   // Row i is written to redni i+1, so this is correct only when the redni values of the selected
   // rows run 1, 2, 3 and so on in the select's order.
   int i=0;
   int wbrojac = jt.getRowCount();
   for( i=0; i<wbrojac; i++)
   {   String pstatus="";
       boolean strue= (Boolean)jt.getValueAt(i,1);

         if(strue) pstatus = "1"; else pstatus = "0";

        mje_slog(i+1,pstatus);
   }
   // The result is true even when some mje_slog calls return false.
   return true;
  }

  //-----------------------------------------
  private boolean mje_slog(int redni,String status)
  //-----------------------------------------
   {
    // Updates the status of a single row, identified by company, program and redni; each call
    // prepares, runs and closes its own statement.
    try
    {   PreparedStatement stmt = con.prepareStatement(
                                                "update tchk  set  status  = ?   where             poduzece  =  ? and program   = ? "+
                                                "and redni     =  ?" );
        stmt.setInt(1, Integer.parseInt(status));
        stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
        stmt.setString(3, p_program);
        stmt.setInt(4, redni);


        // Only the colour of the message label changes here; its text is left as it is.
        poruka.setForeground(Color.green.darker());

        stmt.executeUpdate();
        stmt.close();
     }
	  catch (Exception sqle)
	  { sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
    }
    return true;
   }

  /**
   * Holds a copy of the rows read once at construction; check box edits change only this array
   * until Ok writes them out.
   */
  class MyTableModel extends AbstractTableModel
  {
    private String[] columnNames = { "Opis",
                                     "Da/Ne"};
    private Object[][] data;

    MyTableModel()
    {
      data = getFileStats();
    }

    public int getColumnCount()
    {
      return columnNames.length;
    }

    public int getRowCount()
    {
      return data.length;
    }

    public String getColumnName(int col)
    {
      return columnNames[col];
    }

    public Object getValueAt(int row, int col)
    {
      return data[row][col];
    }

    public Class getColumnClass(int c)
    {
      // Only row 0 is inspected, so every row of a column is assumed to hold the same type;
      // Boolean in column 1 is what makes the JTable draw check boxes there.
      return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col)
    {
      // Only the check box column can be edited; descriptions are read-only.
      if (col < 1)
      { return false;
      }
      else
      { return true;
      }

    }

    public void setValueAt(Object value, int row, int col)
    { if (DEBUG)
      { System.out.println("Setting value at " + row + "," + col
                           + " to " + value
                           + " (an instance of "
                           + value.getClass() + ")");
      }

       data[row][col] = value;
       // Firing the update repaints the changed cell, so the check box shows its new state at
       // once.
       fireTableCellUpdated(row, col);

      if (DEBUG)
      { System.out.println("New value of data:");
        printDebugData();
      }
    }

    private void printDebugData()
    { int numRows = getRowCount();
      int numCols = getColumnCount();
      for (int i=0; i < numRows; i++)
      { System.out.print("    row " + i + ":");
        for (int j=0; j < numCols; j++)
        { System.out.print("  " + data[i][j]);
        }
        System.out.println();
      }
      System.out.println("--------------------------");
    }



  }






  //---------------------------------------------
  public static void main(String[] args)
  //---------------------------------------------
  {
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    p_program  = args[7];
    p_naslov   = args[8];

    // Static setup happens here before the constructor runs, so the title built inside the
    // constructor can use p_naslov; the constructor then loads the options again and reassigns
    // con.
    try
    {
      setDefaultLookAndFeelDecorated(true);
      //---------------------------
      try
      {IniXml.IniXml();}
      catch(Exception ep)
      {ep.printStackTrace();}

      helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver        = IniXml.opcije.get("dbDriver","N/A");
      dbUrl           = IniXml.opcije.get("dbUrl","N/A");
      dbUser          = IniXml.opcije.get("dbUser","N/A");
      dbPassword      = IniXml.opcije.get("dbPassword","N/A");

      try
      { String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle)
      { sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      Ok25p03_4 tf = new Ok25p03_4(args);





      tf.addWindowListener(new WindowAdapter()
      { public void windowClosing(WindowEvent e)
        {
          try
          {
           // Closing the window closes whatever connection con refers to at that moment.
           con.close();
          }
          catch (Exception sqle)
          { sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
        }
      });
      tf.setVisible(true);
    }
    catch (Exception e)
	  { e.printStackTrace();
        System.out.println("Error in main");
    }
  }   // end of  main
} // eof of class Ok25p03_4

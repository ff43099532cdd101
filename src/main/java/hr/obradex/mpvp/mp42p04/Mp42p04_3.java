/*
 * Shows a Swing form for laying out a sheet of labels: rows, columns, X and Y offsets, and row and
 * column spacing. Each value is prefilled from a stored per-user property, or from a built-in
 * default when none is stored. Pressing print passes the seven context arguments, the field texts
 * and the supplied table to Mp42p04_31.main. The static main builds one instance and then calls
 * main_1 on it, which builds and shows a second instance. The two instances each open a database
 * connection from IniXml options, and closing the shown window closes both.
 */
package hr.obradex.mpvp.mp42p04;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

  public class Mp42p04_3 extends MyJFrame implements ActionListener
  { public String w_prghelp="Mp42p04"; // ime programa za "Help"
    public String helpDirectory="";
    public String databaseDirectory="";
    public String sNameOfPdf="";
    public String acrobatpath="";
    public String pdfDirectory="";
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    /**
     * Stays null when the driver cannot be loaded or the connection fails, because those
     * exceptions are only printed.
     */
    public Connection con;
    /**
     * Points to this instance after the constructor runs, and main_1 replaces it with the second
     * instance that is actually shown.
     */
    public Mp42p04_3 frame;
    /**
     * The p_ fields are copied from args[0] to args[6], so args must hold at least seven elements
     * or the array access throws.
     */
    public String p_poduzece="0";
    public String p_nivo="0";
    public String p_skladiste="0";
    public String p_trgovina="0";
    public String p_godina="0";
    public String p_status="0";
    public String p_operater="";
    public String w_filter="";
    public String werrmsg="";
    protected JLabel poruka = new javax.swing.JLabel(" ");

    private JFormattedTextField w_redova;
    private JFormattedTextField w_kolona;
    private JFormattedTextField w_x_ofs;
    private JFormattedTextField w_y_ofs;
    private JFormattedTextField w_razmak_r;
    private JFormattedTextField w_razmak_k;

    public String username = "";
    boolean bcsv = false;
    String outFile = "";
    public static String ID_PATH = "PTouchPath";

	/**
	 * Builds the whole form: loads options, opens a connection, prefills the six fields from user
	 * properties, lays them out by name and wires the buttons.
	 */
	public Mp42p04_3(String args[], JTable jt)
	{ super.setTitle("Štampa naljepnica - 10 x 4 "); //program name
      frame = this;
      p_poduzece   = args[0];
      p_nivo       = args[1];
      p_skladiste  = args[2];
      p_trgovina   = args[3];
      p_godina     = args[4];
      p_status     = args[5];
      p_operater   = args[6];
      username = System.getProperty("user.name");
      // A failed options load is only printed, and the lookups below then fall back to the "N/A"
      // defaults they pass.
      try 
      {  IniXml.IniXml();
      } catch (Exception ep) {  ep.printStackTrace();}
      helpDirectory    =IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory     =IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath      =IniXml.opcije.get("acrobatpath","N/A");
      dbDriver=IniXml.opcije.get("dbDriver","N/A");
      dbUrl=IniXml.opcije.get("dbUrl","N/A");
      dbUser=IniXml.opcije.get("dbUser","N/A");
      dbPassword=IniXml.opcije.get("dbPassword","N/A");
      try
      { String  databaseDriverName = dbDriver;
        // The driver class is loaded by name from the options before DriverManager is asked for a
        // connection.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch(Exception sqle)
        { sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      // The integer fields show whole numbers with no decimals, while the decimal fields always
      // show two decimals, e.g. 3.0 appears as 3.00 with the locale's separator.
      DecimalFormat f_i2= new DecimalFormat("##"); // Integer
      DecimalFormat f_point= new DecimalFormat("###0.00"); // Decimal 2

      w_redova= new JFormattedTextField(f_i2);
      w_kolona= new JFormattedTextField(f_i2);
      w_x_ofs= new JFormattedTextField(f_point);
      w_y_ofs= new JFormattedTextField(f_point);
      w_razmak_r= new JFormattedTextField(f_point);
      w_razmak_k= new JFormattedTextField(f_point);
      // Properties are keyed by login name, program key and property name, and an empty result
      // means nothing is stored, so the hard-coded default is used.
      String uprop = Fun.getUserProp(con,username, w_prghelp, "REDOVA"); 
      if (uprop.compareTo("") == 0) uprop="10";
      // Stored values are converted to Integer or Double before setValue, so each field displays
      // them through its own DecimalFormat.
      w_redova.setValue(new Integer(Fun.Str2Int(uprop)));
      uprop = Fun.getUserProp(con,username, w_prghelp, "KOLONA"); 
      if (uprop.compareTo("") == 0) uprop="4";
      w_kolona.setValue(new Integer(Fun.Str2Int(uprop)));
      uprop = Fun.getUserProp(con,username, w_prghelp, "X_OFS"); 
      Fun.MyDebug ("------"+uprop+"-----"+w_prghelp);
      // The decimal defaults are written with a comma separator and go through
      // MyDouble.parseDouble, just like the stored strings.
      if (uprop.compareTo("") == 0) uprop="3,00";
      w_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
      uprop = Fun.getUserProp(con,username, w_prghelp, "Y_OFS"); 
      if (uprop.compareTo("") == 0) uprop="18,00";
      w_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
      uprop = Fun.getUserProp(con,username, w_prghelp, "RAZMAK_R"); 
      if (uprop.compareTo("") == 0) uprop="83,40";
      w_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));
      uprop = Fun.getUserProp(con,username, w_prghelp, "RAZMAK_K"); 
      if (uprop.compareTo("") == 0) uprop="146,40";
      w_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));

      JLabel l_redova=new JLabel("Broj redova");
      JLabel l_kolona=new JLabel("Broj kolona");
      JLabel l_x_ofs=new JLabel("Odmak po X");
      JLabel l_y_ofs=new JLabel("Odmak po Y");
      JLabel l_razmak_r=new JLabel("Razmak redova");
      JLabel l_razmak_k=new JLabel("Razmak kolona");

      l_redova.setLabelFor(w_redova);
      l_kolona.setLabelFor(w_kolona);
      l_x_ofs.setLabelFor(w_x_ofs);
      l_y_ofs.setLabelFor(w_y_ofs);
      l_razmak_r.setLabelFor(w_razmak_r);
      l_razmak_k.setLabelFor(w_razmak_k);

      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.DATE, -5); // vrati za 5 dana
      w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\nna jednoj strani A4" ));
      w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4" ));
      w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)" ));
      w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)" ));
      w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova" ));
      w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona" ));

      // Column counts set only the preferred widths, two characters for the counts and six for the
      // measurements.
      w_redova.setColumns(2);
      w_kolona.setColumns(2);
      w_x_ofs.setColumns(6);
      w_y_ofs.setColumns(6);
      w_razmak_r.setColumns(6);
      w_razmak_k.setColumns(6);

      JPanel textControlsPane = new JPanel();
      JButton wok      = new javax.swing.JButton("Štampa");
      JButton wexport = new JButton("Export u CSV");
      JButton wizlaz = new javax.swing.JButton("Izlaz");
      JButton whelp = new javax.swing.JButton("Pomoć");

      wok.setMnemonic(KeyEvent.VK_T);
      wexport.setMnemonic(KeyEvent.VK_E);
      wizlaz.setMnemonic(KeyEvent.VK_I); //vk=Virtual Key
      whelp.setMnemonic(KeyEvent.VK_P); //vk=Virtual Key

      JPanel por = new JPanel();
      por.setLayout(new GridLayout( )); // poruka
      por.setPreferredSize(new Dimension(590,20));

      // Each constraint positions a component by the name it is given in add() below, so renaming
      // one side requires renaming the other. The second column starts at the form's horizontal
      // centre. The first column's fields align to w_razmak_r, which sits 8 pixels right of its
      // label.
      String constraints[] = {
        "l_redova.top=form.top+30",
        "l_redova.left=form.left+40",
        "w_redova.vcenter=l_redova.vcenter",
        "w_redova.left=w_razmak_r.left",
        "l_kolona.vcenter=l_redova.vcenter",
        "l_kolona.left=form.hcenter",
        "w_kolona.vcenter=l_kolona.vcenter",
        "w_kolona.left=w_razmak_k.left",

        "l_x_ofs.top=l_redova.bottom+12",
        "l_x_ofs.left=l_redova.left",
        "w_x_ofs.vcenter=l_x_ofs.vcenter",
        "w_x_ofs.left=w_redova.left",
        "l_y_ofs.vcenter=l_x_ofs.vcenter",
        "l_y_ofs.left=l_kolona.left",
        "w_y_ofs.vcenter=l_y_ofs.vcenter",
        "w_y_ofs.left=w_kolona.left",

        "l_razmak_r.top=l_x_ofs.bottom+12",
        "l_razmak_r.left=l_redova.left",
        "w_razmak_r.vcenter=l_razmak_r.vcenter",
        "w_razmak_r.left=l_razmak_r.right+8",
        "l_razmak_k.vcenter=l_razmak_r.vcenter",
        "l_razmak_k.left=l_kolona.left",
        "w_razmak_k.vcenter=l_razmak_k.vcenter",
        "w_razmak_k.left=l_razmak_k.right+8",

        "por.bottom=wizlaz.top-4",
        "por.hcenter=form.hcenter",

        "wok.bottom=form.bottom-8",
        "wok.right=wizlaz.left-4",
        "wizlaz.bottom=wok.bottom",
        "wizlaz.top=wok.top",
        "wizlaz.left=form.hcenter-2",
        "whelp.bottom=wizlaz.bottom",
        "whelp.top=wizlaz.top",
        "whelp.left=wizlaz.right+4"
      };
      // Debug output of the form layout is switched off.
      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);

      textControlsPane.setLayout(mfm);

      // This preferred size is later overridden when main_1 sets the shown frame to 500 by 250.
      textControlsPane.setPreferredSize(new Dimension(300,250));

      textControlsPane.add("l_redova",l_redova);
      textControlsPane.add("l_kolona",l_kolona);
      textControlsPane.add("l_x_ofs",l_x_ofs);
      textControlsPane.add("l_y_ofs",l_y_ofs);
      textControlsPane.add("l_razmak_r",l_razmak_r);
      textControlsPane.add("l_razmak_k",l_razmak_k);

      textControlsPane.add("w_redova",w_redova);
      textControlsPane.add("w_kolona",w_kolona);
      textControlsPane.add("w_x_ofs",w_x_ofs);
      textControlsPane.add("w_y_ofs",w_y_ofs);
      textControlsPane.add("w_razmak_r",w_razmak_r);
      textControlsPane.add("w_razmak_k",w_razmak_k);

      textControlsPane.add("por",por); //PORUKA
      textControlsPane.add("wizlaz",wizlaz);
      textControlsPane.add("whelp",whelp);
      textControlsPane.add("wok",wok);


      // The panel becomes the whole content of the frame, so its layout governs every visible
      // component.
      setContentPane(textControlsPane);

      // export u CSV nije aktivan
      wexport.addActionListener(new ActionListener()
      { public void actionPerformed(ActionEvent e)
        { 
      	}
      });

      // Builds a fixed 20-slot parameter array. Slots 0–5 hold the context values and slot 6 the
      // operator. Slots 7–12 are "0", slots 13–18 hold the six field texts, and slot 19 stays
      // empty.
      wok.addActionListener(new ActionListener()
      { public void actionPerformed(ActionEvent e)
        { String [] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
          par[0]=p_poduzece;
          par[1]=p_nivo;
          par[2]=p_skladiste;
          par[3]=p_trgovina;
          par[4]=p_godina;
          par[5]=p_status;
          par[ 6]="Mp42p04_3_1"; 
          try
          {
            // par[6] ends up as the operator, because this assignment follows the earlier one.
            par[6]=p_operater;
            par[7]="0";
            par[8]="0";
            par[9]="0";
            par[10]="0";
            par[11]="0";
            par[12]="0";
            // getText returns the text as currently displayed, including edits not yet committed
            // to the value. The receiver therefore gets strings such as "3,00" rather than parsed
            // numbers.
            par[13]=w_redova.getText();
            par[14]=w_kolona.getText();
            par[15]=w_x_ofs.getText();
            par[16]=w_y_ofs.getText();
            par[17]=w_razmak_r.getText();
            par[18]=w_razmak_k.getText();
            Mp42p04_31 myprg = new Mp42p04_31();
            // The same JTable given to the constructor is handed on, so the printing step works on
            // the caller's table.
            myprg.main(par,jt);
            // The status label is cleared only after the call returns without an exception.
            poruka.setForeground(Color.red);
            poruka.setText("");
          } catch (BMException ep) { Fun.ErrDialog(frame,ep.getMessage()); }
          catch (Exception ep)
          {  
             ep.printStackTrace();
          }
      	}
      });

      // Only hides and disposes this frame. The database connections are closed by the
      // window listener added in main_1, not here.
      wizlaz.addActionListener(new ActionListener()
      { public void actionPerformed(ActionEvent e)
        { setVisible(false);
          dispose();
        }
      });
      // The help file path is the help directory, a slash, the program key and ".pdf". For
      // example, a helpDirectory of "/h" gives "/h/Mp42p04.pdf", which is passed to Fun.run as a
      // one-element array.
      whelp.addActionListener(new ActionListener()
      { public void actionPerformed(ActionEvent event)
        { String pdfdata[] = new String[1];
          pdfdata[0]=helpDirectory+"/"+w_prghelp+".pdf";
          try
          {
            Fun.run(pdfdata);
          } catch (Exception e) { e.printStackTrace(); }
        }
      });

      }	 // konstruktor Mp42p04_3()
//+-------------------------------------------------+
//| M A I N                                         |
//+-------------------------------------------------+
    public void actionPerformed(ActionEvent e)
    { 
    }
    /**
     * Repeats the setup done in the constructor, then builds a second frame. That second frame is
     * the one shown, and closing it closes this instance's con and its own.
     */
    public void main_1(String args[], JTable jt)
    { p_poduzece   = args[0];
      p_nivo       = args[1];
      p_skladiste  = args[2];
      p_trgovina   = args[3];
      p_godina     = args[4];
      p_status     = args[5];
      p_operater   = args[6];

      // Decorated look and feel is requested before the second frame is created, so it applies to
      // that frame.
      JFrame.setDefaultLookAndFeelDecorated(true);
      try 
      { IniXml.IniXml();
      } catch (Exception ep) {  ep.printStackTrace();}
      helpDirectory    =IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory     =IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath      =IniXml.opcije.get("acrobatpath","N/A");
      dbDriver=IniXml.opcije.get("dbDriver","N/A");
      dbUrl=IniXml.opcije.get("dbUrl","N/A");
      dbUser=IniXml.opcije.get("dbUser","N/A");
      dbPassword=IniXml.opcije.get("dbPassword","N/A");
      try
      { String  databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        // A new connection is opened only if the constructor's attempt left con null. Otherwise
        // the existing connection is reused.
        if (con == null) con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch(Exception sqle)
      { sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      // The new instance runs the full constructor again and opens its own connection, held in
      // frame.con.
      frame = new Mp42p04_3(args,jt);
      // Closing or disposing the window closes con and the frame's own connection. If the connection never opened, con is null and the
      // resulting exception is only printed.
      frame.addWindowListener(new WindowAdapter()
      { public void windowClosing(WindowEvent e)
        { try
          { con.close();
          } catch(Exception sqle)
          {	sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
          closeCon(frame.con);
        }
        // Fires only once the frame is disposed, for example by the exit button, which disposes
        // without a closing event.
        public void windowClosed(WindowEvent e)
        { closeCon(con);
          closeCon(frame.con);
        }
      });
      // Sizes the shown frame explicitly and centres it before making it visible.
      frame.setSize(500, 250);
      Fun.center(frame);
      frame.setVisible(true);
    } 
    /**
     * Skips null connections and only prints close failures, so closing one connection never stops
     * the other from being closed.
     */
    private static void closeCon(Connection c)
    { try
      { if (c != null) c.close();
      } catch(Exception sqle)
      { sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    }
     /**
      * Creates two instances in total, the one built here and the one main_1 builds and shows,
      * each with its own connection attempt.
      */
     public static void main(String args[], JTable jt)
     { Mp42p04_3 m = new Mp42p04_3(args,jt);
       m.main_1(args,jt);
     }
  } // Mp42p04_3 extends MyJFrame

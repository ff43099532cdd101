/*
 * A Swing form for creating or editing one row of the tipugo table, keyed by company number
 * (poduzece) and agreement type number (tipugo), which holds a description (opisugo) and a text
 * (textugo). The constructor reads the startup arguments, loads database options through IniXml,
 * and opens one JDBC connection in con that every listener then shares. It fills the fields when a
 * row for the passed type already exists. Leaving the type field reloads the row for the typed
 * number, and Ok checks again whether the row exists to choose between ins_tipugo and upd_tipugo,
 * calling Ug30p01.pomrefresh only when the save succeeded. Another button launches Ug30p01_5 after
 * Autorizacija approves, the help button opens a PDF through Fun.run, and closing the window
 * closes the connection.
 */
package hr.obradex.ug.ug30p01;

import hr.obradex.util.Autorizacija;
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
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * The class is registered as an ActionListener, but its own actionPerformed does nothing; each
 * button gets its own anonymous listener in the constructor.
 */
public class Ug30p01_1 extends MyJFrame
        implements
          ActionListener
{
    // opcije za IniXml
    public String           w_prghelp                = "Ug30p01_1";

    /**
     * Read from IniXml in the constructor; the help button builds its PDF path from this
     * directory.
     */
    public String           helpDirectory            = ""; 
    public String           databaseDirectory        = "";  

    public String           sNameOfPdf               = "";
    public String           acrobatpath              = ""; 
    public String           pdfDirectory             = "";

    // database
    public String           dbDriver                 = "";  
    /**
     * Filled from IniXml with "N/A" as the fallback when a key is absent, then passed to
     * DriverManager.getConnection.
     */
    public String           dbUrl                    = ""; 
    public String           dbUser                   = ""; 
    public String           dbPassword               = ""; 

    /**
     * Opened once in the constructor and shared by every query and statement in the class. It
     * stays null if the connection failed, and each later use then throws inside its try block,
     * where the error is only printed.
     */
    public Connection       con;

    public String           naziv_cjenika              = "Porezne_stope";

    public Ug30p01_1        frame;
    
    /**
     * Startup context taken from args[0] to args[7]; "0" is the default until the constructor
     * overwrites it.
     */
    public String           p_poduzece               = "0";
    public String           p_nivo                   = "0";
    public String           p_skladiste              = "0";
    public String           p_trgovina               = "0";
    public String           p_godina                 = "0";
    public String           p_status                 = "0";
    public String           p_operater               = "";
    public String           p_tipugo                 = "";
    public String           w_filter                 = "";

    protected JLabel        poruka,poruka1;                          // labela za poruke
    public String           werrmsg                  = "";

    JFormattedTextField    w_tipugo;
    public JTextArea        w_glava, w_tekst;
    public JCheckBox        w_daliglava;
    

    /**
     * Expects at least seven arguments in a fixed order. The eighth, the type to open, is
     * optional.
     */
    public Ug30p01_1(String[] args)
    {
	    super.setTitle("Unos tipova ugovora");
        setSize(800,600);
        Fun.center(this);
        
        // These indexes are read directly, so fewer than seven arguments throws
        // ArrayIndexOutOfBoundsException out of the constructor, where main catches and prints it.
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];  
        p_status   = args[5];  
        p_operater = args[6];
        
        // A missing eighth argument falls back to "0", so the form opens on type 0 and looks that
        // row up.
        try 
        { p_tipugo     = args[7];
        } catch(Exception ep) 
        { p_tipugo     = "0";
        }

        // A failure to load the options is only printed, and the reads below run anyway.
        try
        {	IniXml.IniXml();
        }
        catch (Exception ep)
        {	ep.printStackTrace();
        }

        helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver        = IniXml.opcije.get("dbDriver","N/A");
        dbUrl           = IniXml.opcije.get("dbUrl","N/A");
        dbUser          = IniXml.opcije.get("dbUser","N/A");
        dbPassword      = IniXml.opcije.get("dbPassword","N/A");

        // Plain concatenation with no separator: a pdfDirectory of "/pdf/" gives
        // "/pdf/Porezne_stope.pdf", so the directory value must end with its own separator.
        sNameOfPdf    = pdfDirectory+naziv_cjenika+".pdf"; 

        try
        {
            String databaseDriverName = dbDriver;
            // Loading the driver class by name comes before getConnection so that DriverManager
            // can find a driver for dbUrl.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
   
        // zatvaranje konekcije koda exita
        addWindowListener(new WindowAdapter()
        {
            // Closes the shared connection when the window closes; any exception, including one
            // from a null con, is swallowed.
            public void windowClosing(WindowEvent e)
            {
                try
                {	con.close();
                }
                catch (Exception e1)
                {
                }
            }
        });

        // The "##0" pattern shows whole numbers with no grouping, so the type 7 is displayed as
        // "7".
        DecimalFormat f_sifra = new DecimalFormat("##0");
        w_tipugo= new JFormattedTextField(f_sifra);
        w_tipugo.setValue(new Integer(0));

        w_glava = new JTextArea(3,50); 
        w_glava.setLineWrap(false);
        w_glava.setText("");
        JScrollPane glava_pane = new JScrollPane(w_glava);

        w_tekst = new JTextArea(30,50); 
        w_tekst.setLineWrap(false);
        w_tekst.setText("");
        JScrollPane tekst_pane = new JScrollPane(w_tekst);
        
        w_daliglava      = new JCheckBox(); 

        JLabel w_tipugoLabel       = new JLabel(Fun.Convert("Tip ugovora"));
        JLabel w_glavaLabel        = new JLabel(Fun.Convert("Opis ugovora ")); 
        JLabel w_tekstLabel        = new JLabel(Fun.Convert("Tekst za {tampu ugovora  ")); 
        JLabel wl_daliglava        = new JLabel(Fun.Convert("Da li \u0161tampati tekst glave"));  

        w_tipugoLabel.setLabelFor(w_tipugo);
        w_glavaLabel.setLabelFor(w_glava);
        w_tekstLabel.setLabelFor(w_tekst);
        wl_daliglava.setLabelFor(w_daliglava);

        w_tipugo.setToolTipText(Fun.Convert("Tip ugovora"));
        w_glava.setToolTipText(Fun.Convert("Opis ugovora "));
        w_tekst.setToolTipText(Fun.Convert("Tekst za {tampu ugovora  "));
        w_daliglava.setToolTipText(Fun.Convert("Da li \u0161tampati tekst glave ra\u010duna ili koristiti logo"));
       
        w_tipugo.setColumns(2);
        w_daliglava.setSelected(false);

        // This parse runs outside any try block, so a non-numeric eighth argument throws
        // NumberFormatException out of the constructor and the frame is never shown.
        w_tipugo.setValue(new Integer(Integer.parseInt(p_tipugo)));
        try
        {   String sql = "select *    " +
                         "from tipugo  " +
                         "where poduzece = ? and   " +
                         "tipugo = ?";
            // The same lookup by company and type is repeated in the focus listener and the Ok
            // handler.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2,Integer.parseInt(p_tipugo.trim()));
            ResultSet rs = stmt_read.executeQuery();
            // When the row exists, its texts are loaded and the type field is locked so the key
            // cannot change. When it does not exist, the field stays editable and the empty form
            // stands for a new row.
            if (rs.next())
            {   w_tipugo.setValue(new Integer(rs.getInt("tipugo")));
                w_glava.setText(rs.getString("opisugo"));
                w_tekst.setText(rs.getString("textugo"));
                w_tipugo.setEditable(false);
            }
            rs.close();
            stmt_read.close();
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Shared message line: red for errors and dark green for a successful save.
        poruka  = new JLabel("                                   "); // label za poruke
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
        
        w_tipugo.addFocusListener(new FocusAdapter()
        {
          // Runs each time the type field loses focus and looks up the raw typed text, not the
          // committed value. A non-numeric entry makes parseInt throw, and that error is only
          // printed.
          public void focusLost(FocusEvent e)
          {
            try
            {   String sql = "select *    " +
                             "from tipugo  " +
                             "where poduzece = ? and   " +
                             "tipugo = ?";
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
                stmt_read.setInt(2,Integer.parseInt(w_tipugo.getText().trim()));
                ResultSet rs = stmt_read.executeQuery();
            // On a match, the stored texts replace the form contents, the key is locked and focus
            // moves to the description. Without a match, the description and text keep whatever
            // they held before.
            if (rs.next())
            {   w_glava.setText(rs.getString("opisugo"));
                w_tekst.setText(rs.getString("textugo"));
                w_tipugo.setEditable(false);
                w_glava.requestFocus();
            }
            rs.close();
            stmt_read.close();
            }
            catch(Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
          }
        });

        /* ********************************************** */
        // panel sa gumbima
        JButton wok       = new JButton("Ok");                  
        JButton wcancel   = new JButton(Fun.Convert("Clear"));  
        JButton wizlaz    = new JButton(Fun.Convert("[tampa"));        
        JButton whelp     = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
        wizlaz.setMnemonic(KeyEvent.VK_I);

        // kad se stisne wok
        wok.addActionListener(
          new ActionListener()
          {
              // Repeats the lookup at click time, so the choice of insert or update depends on the
              // database and not on whether the row was loaded earlier.
              public void actionPerformed(ActionEvent e)
              {
                  try
                  {   String sql = "select *    " +
                                 "from tipugo  " +
                                 "where poduzece = ? and   " +
                                 "tipugo = ?";
                      PreparedStatement stmt_read = con.prepareStatement(sql);
                      stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
                      stmt_read.setInt(2,Integer.parseInt(w_tipugo.getText().trim()));
                      ResultSet rs = stmt_read.executeQuery();
                      boolean spremljeno;
                      // An existing row is updated and a missing one is inserted. The green
                      // message is set first and then replaced in red below if the helper returned
                      // false.
                      if (rs.next())
                      {
                          spremljeno = upd_tipugo();  
                          poruka.setForeground(Color.green.darker());
                          poruka.setText("Podaci promijenjeni");
                      }
                      else
                      {
                          spremljeno = ins_tipugo(); 
                          poruka.setForeground(Color.green.darker());
                          poruka.setText("Podaci dodani");
                      }
                      rs.close();
                      stmt_read.close();
                      // The refresh runs after either branch succeeds, so the other screen sees the
                      // change without being reopened.
                      if (spremljeno)
                      {   Ug30p01.pomrefresh();
                      }
                      else
                      {   poruka.setForeground(Color.red);
                          poruka.setText("Podaci nisu spremljeni");
                      }
                  }
                  catch(Exception sqle)
                  {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                  }
              }
          });


        // kad se stisne wcancel
        wcancel.addActionListener(
        new ActionListener()
        {   public void actionPerformed(ActionEvent e)
            {
            }
        });


        // kad se stisne wizlaz
        wizlaz.addActionListener(
        new ActionListener()
        {   public void actionPerformed(ActionEvent e)
            {   String[] par = {"","","","","","","","","",""};   
                // Values come from the static fields of Ug30p01, not from this frame's own p_
                // fields.
                par[0]=Ug30p01.w_poduzece;
                par[1]=Ug30p01.w_nivo;
                par[2]=Ug30p01.w_skladiste;
                par[3]=Ug30p01.w_trgovina;
                par[4]=Ug30p01.w_godina;
                par[5]=Ug30p01.w_status;
                par[6]="Ug30p01_5";

                if (Autorizacija.Autorizacija(par))
		        {	try
	                {  
                       par[6] = Ug30p01.w_operater;
                       // Passes the current type text, so the launched program works on the type
                       // shown here. Slots 8 and 9 stay empty strings.
                       par[7] = w_tipugo.getText();
    		           Ug30p01_5 myprg = new Ug30p01_5();
    		           // main is static, so this call runs Ug30p01_5.main with par and the created
    		           // instance is not otherwise used.
    		           myprg.main(par);
    		           poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert(""));
	                }
	                catch (Exception ep)
	                {	ep.printStackTrace();
	                }
		        }
		        else
		        {	Fun.Greska(null);
		        }
            }
        });


        // kad se stisne whelp
        whelp.addActionListener(
        new ActionListener()
        {
          public void actionPerformed(ActionEvent A) 
          {
            // The path is helpDirectory, a slash and w_prghelp with ".pdf", so with the default
            // value it ends in "/Ug30p01_1.pdf".
            String [] ppp = {helpDirectory +"/"+w_prghelp+".pdf"};
            try 
            {   Fun.run(ppp);
            }
            catch (Exception e) 
            {   e.printStackTrace();
            }
          }
        });


        JPanel textControlsPane = new JPanel();
        // Every name in these rules must match a name given to textControlsPane.add below. The
        // description pane is fixed at 50 pixels high, and the text pane stretches from under its
        // label down to 30 pixels above the message panel. The buttons sit in one row 8 pixels
        // above the bottom, with wcancel's right edge at the horizontal centre.
        String[] constraints = {
        "w_tipugoLabel.top=form.top+20",
        "w_tipugoLabel.left=form.left+50",
        
        "w_tipugo.top=w_tipugoLabel.top",
        "w_tipugo.left=w_tipugoLabel.right+70",

        "w_glavaLabel.top=w_tipugoLabel.bottom+10",
        "w_glavaLabel.left=form.left+50",

        "glava_pane.top=w_glavaLabel.bottom+5",
        "glava_pane.left=form.left+50",
        "glava_pane.right=form.right-50",
        "glava_pane.bottom=glava_pane.top+50",

        "w_tekstLabel.top=glava_pane.bottom+10", 
        "w_tekstLabel.left=form.left+50",

        "tekst_pane.top=w_tekstLabel.bottom+5",
        "tekst_pane.left=form.left+50",
        "tekst_pane.right=form.right-50",
        "tekst_pane.bottom=por.top-30",
        
        
        "por.bottom=wcancel.top-4",
        "por.hcenter=form.hcenter",

        "wok.bottom=form.bottom-8",
        "wok.right=wcancel.left-4",
        "wcancel.bottom=wok.bottom",
        "wcancel.top=wok.top",
        "wcancel.right=form.hcenter-2",
        "wizlaz.bottom=wok.bottom",
        "wizlaz.top=wok.top",
        "wizlaz.left=wcancel.right+4",
        "whelp.bottom=wok.bottom",
        "whelp.top=wok.top",
        "whelp.left=wizlaz.right+4",
         
        };
        // The form layout is built from the rule strings above, with its debug output turned off.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(800, 600));
        textControlsPane.add("w_tipugoLabel", w_tipugoLabel);
        textControlsPane.add("w_tipugo", w_tipugo);

        textControlsPane.add("w_glavaLabel", w_glavaLabel);
        textControlsPane.add("glava_pane", glava_pane);

        textControlsPane.add("w_tekstLabel", w_tekstLabel);
        textControlsPane.add("tekst_pane", tekst_pane);
        
        textControlsPane.add("por",por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
       
        setContentPane(textControlsPane);
    }


    public void actionPerformed(ActionEvent e)
    {

    }


    /**
     * Inserts the company, the type and both texts as a new row. Any exception, such as a
     * duplicate key or a non-numeric type, is printed and reported as false so the Ok handler
     * shows the red message instead of refreshing.
     */
    private boolean ins_tipugo()
    {	try
        {
            PreparedStatement stmt = con.prepareStatement("insert into tipugo " +
            " ( "+
            " poduzece "+
            " ,   tipugo   "+
            " ,   opisugo  "+
            " ,   textugo    " +
            " )  " +
            "values"+
            " ( " +
            "?,?,?,? )");

            // p_poduzece is parsed here without trim, unlike in the lookup and the update.
            stmt.setInt(1,Integer.parseInt(p_poduzece));    
            stmt.setInt(2,Integer.parseInt(w_tipugo.getText()));
            stmt.setString(3,w_glava.getText());
            stmt.setString(4,w_tekst.getText());
            stmt.executeUpdate();
            stmt.close();
	        return true;
	    }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Rewrites both texts of the row matching company and type. The affected-row count is not
     * checked, so it returns true even if no row matched.
     */
    private boolean upd_tipugo()
    {
        try
        {
            PreparedStatement stmt = con.prepareStatement("update tipugo set    opisugo  = ?,   textugo  = ?  where poduzece  = ? and   tipugo = ?");
            stmt.setString(1,w_glava.getText());
            stmt.setString(2,w_tekst.getText());
            stmt.setInt(3,Integer.parseInt(p_poduzece.trim()));
            stmt.setInt(4,Integer.parseInt(w_tipugo.getText().trim()));
            stmt.executeUpdate();
            stmt.close();
	        return true;
	    }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }	
    }


    /**
     * Entry point: builds and shows the frame from the command-line arguments. A failure during
     * construction is printed together with "Error in main", and no window appears.
     */
    public static void main(String[] args)
    {
        try
        {	Ug30p01_1 m = new Ug30p01_1(args);
            m.setVisible(true);
        }
        catch (Exception e)
        {   e.printStackTrace();
            System.out.println("Error in main");
        }
    }  

}

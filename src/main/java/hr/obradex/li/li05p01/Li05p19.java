/*
 * Shows a window for choosing a from and to processing number and passes them, with the
 * command-line parameters, to Li05p19_1. Unlike Li05p18_1, all state is per instance. The
 * constructor copies the seven arguments, reads the ini options and opens the connection. It then
 * calls GetZadnjaObr, which needs that connection, to prefill both fields. The print button packs
 * the parameters and both field texts into a twenty-slot array and calls Li05p19_1's main with it.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Li05p19 extends MyJFrame implements ActionListener 
{
    public String w_prghelp    = "Li05p19";
    public String helpDirectory    = "";
    public String databaseDirectory    = "";
    public String sNameOfPdf    = ""; 
    public String acrobatpath  = "";
    public String pdfDirectory    = "";    
    public String dbDriver  = "";
    public String dbUrl     = "";
    public String dbUser    = "";
    public String dbPassword= "";
    /**
     * Pattern used until the constructor replaces it with the ini option dateFormat.
     */
    public String dateFormat= "dd/MM/yyyy";
    /**
     * Opened in the constructor, which needs it for GetZadnjaObr a few steps later; the window's
     * close handler closes it.
     */
    public Connection con;
    
    private String naziv_liste    = ""; 
    
    // Polja koja pristizu sa komandne linije
    public String p_poduzece   = "0";
    public String p_nivo       = "0";
    public String p_skladiste  = "0";
    public String p_trgovina   = "0";
    public String p_godina     = "0";
    public String p_status     = "0";
    public String p_operater   = "";

    protected JLabel poruka;
    
    private JFormattedTextField w_odobrade;
    private JFormattedTextField w_doobrade;
    
     /**
      * Expects at least seven args; fewer throw ArrayIndexOutOfBoundsException, which main catches
      * and prints, so no window appears.
      */
     public Li05p19(String[] args)
     {
          super.setTitle("Rekapitulacija primki od do obrade");
          setSize(500,140);
          Fun.center(this);

          // Uzmi parametre iz komandne linije
          p_poduzece   = args[0];
          p_nivo       = args[1];
          p_skladiste  = args[2];
          p_trgovina   = args[3];
          p_godina     = args[4];
          p_status     = args[5];
          p_operater   = args[6];

          // Get values from ini
          try 
          {
             // Ini errors are only printed; the reads below still run, each with its fallback
             // value.
             IniXml.IniXml();	
          } 
          catch(Exception ep) 
          {
             ep.printStackTrace();
          }
 
          helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
          databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
          pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
          acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");
          dbDriver       = IniXml.opcije.get("dbDriver", "N/A");
          dbUrl          = IniXml.opcije.get("dbUrl", "N/A");
          dbUser         = IniXml.opcije.get("dbUser", "N/A");
          dbPassword     = IniXml.opcije.get("dbPassword", "N/A");
          dateFormat     = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

          //naziv liste za stampu
          sNameOfPdf = pdfDirectory + naziv_liste + ".pdf"; 

          // Establish Connection
          try                                         
          {
             String databaseDriverName = dbDriver;
             // A failure here leaves con null; GetZadnjaObr then returns 0, so the fields fall
             // back to the range 0 to 999.
             Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
          }
           catch (Exception sqle) 
           {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
           }  
           // Closes the connection when the window closes; any error, including a null con, is
           // ignored.
           addWindowListener(new WindowAdapter() 
           {
               @Override
               public void windowClosing(WindowEvent e) 
               {
                   try 
                   {
                      con.close();
                   }
                   catch(Exception sqle) {   }
               }
           });
           
           // Postavi varijablu obrade
           DecimalFormat f_obrada = new DecimalFormat("####0");
           {
             // Pattern ####0 has no grouping and at least one digit, so 0 shows as 0 and 999 as
             // 999, and the texts later passed on carry no separators.
             w_odobrade  = new JFormattedTextField(f_obrada);
             w_doobrade  = new JFormattedTextField(f_obrada);
           }
           // Worked cases: if no processing is found, 0 comes back and the range becomes 0 to 999;
           // if the last number is 37, the range becomes 37 to 37, preselecting only the newest
           // processing.
           int zadnja = GetZadnjaObr(); 
	   int prva = 0;
           if(zadnja == 0)
           {
	      zadnja = 999;
	   }
	   else
	   {
	      prva = zadnja;
	   }   
           w_odobrade.setValue(new Integer(prva));
           w_doobrade.setValue(new Integer(zadnja));
           
          JLabel w_odobradeLabel  = new JLabel(Fun.Convert("Od obrade"));
          JLabel w_doobradeLabel  = new JLabel(Fun.Convert("Do obrade"));

          w_odobradeLabel.setLabelFor(w_odobrade);
          w_doobradeLabel.setLabelFor(w_doobrade);
          w_odobrade.setToolTipText(Fun.Convert("Od obrade"));
          w_doobrade.setToolTipText(Fun.Convert("Do obrade"));

          w_odobrade.setColumns(6);
          w_doobrade.setColumns(6);
          
          poruka = new JLabel("                                       ");
          poruka.setHorizontalAlignment(JLabel.CENTER);
          poruka.setForeground(Color.red);
          poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

          JPanel textControlsPane = new JPanel();
          GridBagLayout gridbag = new GridBagLayout();
          GridBagConstraints c = new GridBagConstraints();
          // Because the same constraints object is reused, this 5-pixel left inset applies to
          // every cell added below.
          c.insets.left = 5;
          textControlsPane.setLayout(gridbag);
          
          c.anchor = GridBagConstraints.WEST;
          c.fill = GridBagConstraints.NONE;      //reset to default
          c.weightx = 0.0;                       //reset to default
          c.weighty = 0.0;
          c.gridx = 0;
          c.gridy = 3;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(w_odobradeLabel, c);
          textControlsPane.add(w_odobradeLabel);
          

          c.gridx = 1;
          c.gridy = 3;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(w_odobrade, c);
          textControlsPane.add(w_odobrade);
          
          c.gridx = 2;
          c.gridy = 3;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(w_doobradeLabel, c);
          textControlsPane.add(w_doobradeLabel);
          

	  c.gridx = 3;
          c.gridy = 3;
          c.gridwidth = 1;
          c.gridheight = 1;
          gridbag.setConstraints(w_doobrade, c);
          textControlsPane.add(w_doobrade);
          // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the message spans the whole row;
          // row 5 puts it below the inputs in row 3.
          c.gridwidth = 0;
          c.anchor = GridBagConstraints.CENTER;
          c.gridx = 0;
          c.gridy = 5;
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
          
          //Button Row
          JButton wcancel   = new JButton(Fun.Convert("Clear"));
          JButton whelp     = new JButton(Fun.Convert("Pomo\u0107"));
          JButton wstampa1  = new JButton(Fun.Convert("\u0160tampa"));
          whelp.setMnemonic(KeyEvent.VK_H);
          wstampa1.setMnemonic(KeyEvent.VK_P);

          wstampa1.addActionListener(new ActionListener(){  public void actionPerformed(ActionEvent e){    
                               // Twenty empty slots; only indexes 0 to 8 are filled below.
                               String[] par = new String[]{"","","","","","","","","","","","","","","","","","","",""};
                               par[0] = p_poduzece;
			       par[1] = p_nivo;
			       par[2] = p_skladiste;
			       par[3] = p_trgovina;  
			       par[4] = p_godina;
			       par[5] = p_status;
			       par[6] = "Li05p19_1"; 
         		       try
			       {
				  // Slot 6 ends up holding p_operater, replacing the value set just above; slots 7
				  // and 8 carry the field texts as displayed, not parsed numbers.
				  par[6]  = p_operater;		    
				  par[7]  = w_odobrade.getText();
				  par[8]  = w_doobrade.getText();

		                  // main is static, so the call reaches Li05p19_1.main whatever the
		                  // instance; if it throws, the exception is printed and the message lines
		                  // below are skipped.
		                  Li05p19_1 myprg = new Li05p19_1();
				  myprg.main(par);
				  poruka.setForeground(Color.red);
		                  poruka.setText(Fun.Convert(" "));
			       }
		               catch(Exception ep)
		    	       {
		          	  ep.printStackTrace();
		               }
		    }
	  });
                      
          wcancel.addActionListener(new ActionListener(){  public void actionPerformed(ActionEvent e){    
                        }
          });
          
	  whelp.addActionListener(new ActionListener(){  public void actionPerformed(ActionEvent event){   
		    // Builds the path helpDirectory/Li05p19.pdf and hands it to Fun.run; failures are only
		    // printed.
		    String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                    try
                    { 
  			Fun.run(ppp);
                    }        
                    catch(Exception e)
                    {
       			e.printStackTrace();
                    }
	       }
	});
  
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
    /**
     * Required by ActionListener but empty; the buttons use their own listeners.
     */
    public void actionPerformed(ActionEvent e)  { }
    /**
     * Returns the highest broobr in tobrada_li for the current company, unit (oj, from p_trgovina)
     * and year. It returns 0 when there is no row or any step throws, including with a null con;
     * the constructor treats 0 as no processing yet.
     */
    private int GetZadnjaObr()
    {
       int ret = 0;
       try
       {
          // Descending order with limit 1 leaves only the highest number, so a single rs.next() is
          // enough.
          String sql = ("select broobr from tobrada_li where "   +   
                        "     poduzece = ?" +
                        " and oj       = ?" + 
                        " and godina   = ?" + 
                        " order by broobr desc limit 1");  
          PreparedStatement stmt_read = con.prepareStatement(sql);    
          stmt_read.setString(1, p_poduzece);
          stmt_read.setString(2, p_trgovina);
          stmt_read.setString(3, p_godina);
          ResultSet rs = stmt_read.executeQuery();   
          if(rs.next())
          {   
 	     ret = Fun.myGetInt(rs, "broobr");
          }
          stmt_read.close();
       }
       catch(Exception e)  { }
       return ret;
    }

public static void main(String[] args)
{
// Any exception from the constructor, such as too few arguments, is printed here and the window is
// never shown.
try
{
Li05p19 m = new Li05p19(args);
m.setVisible(true);	
}
catch(Exception e)
{
e.printStackTrace();
System.out.println("Error in main");
}
}
}

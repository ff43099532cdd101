/*
 * Opens a Swing window for editing one row of table tfile_t, picked by the oid passed in args[7].
 * The constructor loads settings through IniXml, opens a JDBC connection into con, reads the row
 * and fills the three fields, then builds the layout. The OK button calls upd_file, which writes
 * opis and status back for the same oid, and on success asks the parent Ins001 to refresh. The
 * connection stays open while the frame lives and is closed by the window listener. The file path
 * is shown read-only, so only the description and the status can change.
 */
package hr.obradex.update.instalacija;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ins002 extends MyJFrame implements ActionListener {
    /**
     * Base name of the help PDF; the help button joins it with helpDirectory, giving for example
     * helpDirectory + "/Ins002.pdf".
     */
    public String w_prghelp = "Ins002";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl ="";
    public String dbUser="";
    public String dbPassword ="";
    /**
     * Opened in the constructor and shared by the initial read and by upd_file; closed only when
     * the window is closing.
     */
    public Connection con;
    protected JLabel poruka;
    public String werrmsg = "";
    
    public JFormattedTextField w_datoteka, w_opis, w_status; 
    
    JButton wok    = null;
    Ins002 f1;
    /**
     * Window that opened this editor; when it is null, a successful save skips the refresh.
     */
    Ins001 parent  = null;
    
    
    /**
     * args[7] must hold the row oid as decimal text; surrounding whitespace is trimmed before
     * parsing, and the same value is parsed again in upd_file.
     */
    public Ins002(String[] args, Ins001 prnt){
    	super.setTitle("Mijenjanje podataka u tabeli File-ova za update ");
        parent = prnt;
    	f1  = this;
        f1.setSize(550,240);
        Fun.center(f1);
        
        try{
          // IniXml is initialised before the option lookups below; a failure here is only printed,
          // and construction goes on.
          IniXml.IniXml();
        }catch  (Exception ep) {
        	ep.printStackTrace();
        }	
         
         helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
         databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
         pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
         acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
         dbDriver = IniXml.opcije.get("dbDriver", "N/A");
         dbUrl   = IniXml.opcije.get("dbUrl", "N/A");
         dbUser      = IniXml.opcije.get("dbUser", "N/A");
         dbPassword  = IniXml.opcije.get("dbPassword", "N/A");
         

    	try {
        	String databaseDriverName = dbDriver;
        	// Loading the driver class by name registers it so that DriverManager can match dbUrl;
        	// if anything fails, the exception is printed and con keeps its previous value.
        	Class.forName(databaseDriverName).newInstance(); 
        	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        	
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    	
        f1.addWindowListener(new WindowAdapter() { 
            // Any exception from close is swallowed, so closing the window never raises an error.
            public void windowClosing(WindowEvent e) {  try{con.close();}catch(Exception e1){} }  
        });
   
        // formateri field-ova
    	MaskFormatter f_datoteka = null;
    	MaskFormatter f_opis     = null;
    	// The "##0" pattern shows status as a plain integer with no fraction or grouping, so 7 is
    	// shown as "7".
    	DecimalFormat f_status   = new DecimalFormat("##0");
    	try{
    		// In a MaskFormatter each '*' accepts any character, so the length of the mask caps
    		// how many characters the field can hold.
    		f_datoteka = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
    		f_opis     = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");             
    	}catch(Exception e){}
     
    	w_datoteka  = new JFormattedTextField(f_datoteka);
    	w_opis      = new JFormattedTextField(f_opis); 
    	w_status    = new JFormattedTextField(f_status);
    	
    	JLabel l_datoteka  = new JLabel(Fun.Convert("File   "));
    	JLabel l_opis	   = new JLabel(Fun.Convert("Opis   "));
    	JLabel l_status    = new JLabel(Fun.Convert("Status "));
    	w_datoteka.setToolTipText(Fun.Convert("Datoteka koju treba instalirati s pathom od ruta nadalje "));
    	w_opis.setToolTipText(Fun.Convert("opis za internu upotrebu"));
        w_status.setToolTipText(Fun.Convert("Staus "));
    	 
        poruka    = new JLabel(" ");
    	try{    			
    		// Reads the single row to edit; the oid column is selected, but only datoteka, opis
    		// and status are put on screen.
    		String sql = new StringBuilder()
                .append(" select ")
                .append("        oid, ")
                .append("            datoteka  , ")
                .append("      opis     , ")
                .append("      status     ")
                .append("from tfile_t  ")
                .append("where    oid = ?").toString();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, Long.parseLong(args[7].trim()));
            ResultSet rs = stmt_read.executeQuery();
            // Only the first row is used; when no row has this oid, the fields stay empty and a
            // red message is shown instead.
            if(rs.next()){
              w_datoteka.setValue(Fun.myGetString(rs,"datoteka"));
              w_opis.setValue(Fun.myGetString(rs,"opis"));
              // The int is boxed so that the field's DecimalFormat can format it.
              w_status.setValue(new Integer(Fun.myGetInt(rs,"status")));
            }else{ 
            	poruka.setForeground(Color.red);
            	poruka.setText(Fun.Convert("Podaci misteriozno nestali "));
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return;
        }
        
        w_datoteka.setColumns(35);
        w_opis.setColumns(35);
        w_status.setColumns(3);
        
        // The file path is shown but not editable, since upd_file writes only opis and status.
        w_datoteka.setEditable(false);
       
        poruka.setHorizontalAlignment(SwingConstants.CENTER); 
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);
        
        
        // prva kolona 00
        c.anchor    = GridBagConstraints.EAST; 
        c.fill      = GridBagConstraints.NONE;                                          
        c.weightx   = 0.0;
        c.weighty   = 0.0;
        c.insets.top = 10; 
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_datoteka,c);
        textControlsPane.add(l_datoteka);

        // prva kolona 01
        
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_opis,c);
        textControlsPane.add(l_opis);
        
        // prva kolona 02
        
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_status,c);
        textControlsPane.add(l_status);
        
        // druga kolona 00
        
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datoteka,c);
        textControlsPane.add(w_datoteka);
        
        // druga kolona 01
        c.gridx = 1;
        c.gridy = 1; 
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_opis,c);
        textControlsPane.add(w_opis);
        
        // druga kolona 02
        c.gridx = 1;
        c.gridy = 2; 
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_status,c);
        textControlsPane.add(w_status);
        
        
        
        // zadnji   
        c.gridwidth = GridBagConstraints.REMAINDER; 
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14; 
        gridbag.setConstraints(poruka,c);
        textControlsPane.add(poruka);
        
        // lijeva strana - da bi se komponente postavile lijevo
        
        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane , BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane); 

        // panel s gumbima

        JPanel p = new JPanel();
        
        wok = new JButton("OK"); 
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp   = new JButton( Fun.Convert( "Pomo}")); 
        
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        
        // Clears the previous message first, so an old result is never left beside a new one.
        wok.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
            	poruka.setText(" ");

                // On failure the OK button stays enabled, so the user can correct the status and
                // try again.
                if (!upd_file(args)) {
                	poruka.setForeground(Color.red);
                	poruka.setText(Fun.Convert("Podaci nisu promijenjeni !"));
                	return;
                }
                
            	if(parent  !=  null) {
            		// Refreshing the parent makes it show the saved values.
            		parent.pomrefresh();
            	 }
            	// The green colour replaces the red set earlier, because the label is shared by
            	// success and error texts.
            	poruka.setForeground(Color.green.darker());
            	poruka.setText(Fun.Convert("Podaci pormijenjeni !"));
             
            }
        });
        
        wcancel.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) { 
              /* do nothing */
        }
        });
       
        
        whelp.addActionListener(new ActionListener() {
        	@Override
			public void actionPerformed(ActionEvent A) {
         	
            	// Fun.run receives a one-element array with the path of the PDF built from the
            	// help directory and the program name.
            	String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
            	try  {
            		Fun.run(ppp);
            	}catch (Exception e) {
            		e.printStackTrace();
            	}
        	}
        });
        
 
        p.add(wok);
        p.add(whelp); 
        
        // A horizontal BoxLayout places the buttons side by side in the order they were added: OK
        // first, then help.
        BoxLayout leftBox1 = new BoxLayout(p,  BoxLayout.X_AXIS);
        p.setLayout(leftBox1); 

        // cijeli panel

        JPanel contentPane = new JPanel(); 
        BoxLayout box = new BoxLayout(contentPane , BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
        Fun.center(this); 
    }

    /**
     * The frame's own listener does nothing; every button has its own anonymous listener.
     */
    @Override
	public void actionPerformed(ActionEvent e) { 
    }

  
    
    /**
     * Writes the edited description and status to the row whose oid is in args[7]. Any failure,
     * including a status that does not parse as an int (such as empty text or "abc"), is printed
     * and gives false. On success the OK button is disabled for the rest of the frame's life, so
     * each window saves at most once.
     */
    private boolean upd_file(String[] args) {
    	try { 
        	
        	PreparedStatement stmt = con.prepareStatement(
                    new StringBuilder()
                        .append("update tfile_t ")
                        .append("   set opis   = ?, ") 
                        .append("    status = ?  ") 
                        .append("where    oid = ?").toString());
        				// The text is taken from the masked field as it is, without trimming.
        				stmt.setString(1, w_opis.getText());
        				stmt.setInt(2,Integer.parseInt(w_status.getText()));
        				stmt.setLong(3, Long.parseLong(args[7].trim()));
        			
        	stmt.executeUpdate();
        	stmt.close(); 

        	wok.setEnabled(false);

        	return true;
        	
        }catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }
        
        return false;
        
    }
    
    
    
    /**
     * Takes the parent window as a second argument, builds the editor for args and shows it.
     */
    public static void main(String[] args, Ins001 prnt){

        Ins002 tf = new Ins002(args, prnt); 
        tf.setVisible(true); 
        
  
    }

    
}

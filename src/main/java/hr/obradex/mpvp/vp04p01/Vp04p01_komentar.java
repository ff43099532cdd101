/*
 * Opens a window in which the user edits a copy of the text held by a caller-supplied JTextArea.
 * Pressing Ok writes the edited text back into that area and closes the window. The constructor
 * reads seven positional arguments and loads settings through IniXml. It then builds the form from
 * a GridBagLayout panel nested in BoxLayout panels and attaches an anonymous listener to each
 * button. The static main is how callers open the window: it builds it, keeps it in the static tf
 * and shows it.
 */
package hr.obradex.mpvp.vp04p01;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The buttons are handled by anonymous listeners registered in the constructor, not by this
 * class's own actionPerformed.
 */
public class Vp04p01_komentar extends MyJFrame implements ActionListener {
	public String w_prghelp="Vp04p01_komentar";
	public  String helpDirectory="";
	public  String databaseDirectory="";
	public  String sNameOfPdf="";
	public  String acrobatpath="";
	public  String pdfDirectory="";
	public  String dbDriver="";
	public  String dbUrl="";
	public  String dbUser="";
	public  String dbPassword="";
    public  Connection con;
    public  String naziv_cjenika="Porezne_stope";
    public	Vp04p01_komentar frame;
    public  String  p_poduzece="0";
    public  String  p_nivo="0";
    public  String  p_skladiste="0";
    public  String  p_trgovina="0";
    public  String  p_godina="0";
    public  String p_status="0";
    public  String  p_operater="";
    public  String  w_filter="";
    protected JLabel poruka;
    protected JLabel poruka1;
    public String werrmsg="";
    /**
     * Holds the working copy of the text; the caller's area changes only when Ok is pressed.
     */
    public JTextArea w_glava;

	public static JFrame tf;
	
  
   	public JCheckBox w_daliglava;


	/**
	 * args must have at least seven elements (indices 0 to 6) or this throws. w_koment is read
	 * here and written again on Ok.
	 */
	public Vp04p01_komentar(String[] args, JTextArea w_koment) {
    	
    	super.setTitle("Komentar");
    	this.setSize(650, 380);
		Fun.center(this);
		
		
	
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		// A failure here is only printed. The lookups below still run, each passing "N/A" as its
		// default.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
				ep.printStackTrace();
		 	}
		helpDirectory			=IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory		=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory			=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath			=IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver				=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl				=IniXml.opcije.get("dbUrl", "N/A");
		dbUser				=IniXml.opcije.get("dbUser", "N/A");
		dbPassword			=IniXml.opcije.get("dbPassword", "N/A");
		// No separator is inserted between the directory and the name. For example, pdfDirectory
		// "/pdf/" gives "/pdf/Porezne_stope.pdf", so the setting must end with one.
		sNameOfPdf=pdfDirectory +naziv_cjenika+".pdf";


		// No action is added on closing, so closing from the title bar never copies the text back
		// to the caller.
		this.addWindowListener(
		        new WindowAdapter() {
		          public void windowClosing(WindowEvent e) {
		          }
		        });


		w_glava=new JTextArea(15, 50);
		w_glava.setLineWrap(true);
		w_glava.setText("");
		// Starts from the caller's current text so that edits are made on a separate copy.
		w_glava.setText(w_koment.getText());

		
		JScrollPane glava_pane = new JScrollPane(w_glava);
		w_daliglava=new JCheckBox();
		JLabel w_glavaLabel = new JLabel(Fun.Convert("Komentar: "));
		JLabel wl_daliglava =new JLabel(Fun.Convert("Da li \u0161tampati tekst glave"));
		w_glavaLabel.setLabelFor(w_glava);
		wl_daliglava.setLabelFor(w_daliglava);
		w_glava.setToolTipText(Fun.Convert("Komentar"));
		w_daliglava.setToolTipText(Fun.Convert("Da li \u0161tampati tekst glave ra\u010duna ili koristiti logo"));
		w_daliglava.setSelected(false);
		
		// The run of spaces gives the red message label a width before any message is put into it.
		poruka = new JLabel ("                                   ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		poruka1 = new JLabel ("    ");
		poruka1.setHorizontalAlignment(JLabel.CENTER);
		poruka1.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		  JPanel textControlsPane = new JPanel();
		  GridBagLayout gridbag = new GridBagLayout();
		  GridBagConstraints c = new GridBagConstraints();
		  // One constraints object is reused for every component. Fields not reset before an add,
		  // such as insets.left=5, carry over to the later components.
		  c.insets.left=5;
		  textControlsPane.setLayout(gridbag);
		  c.anchor = GridBagConstraints.WEST;
		  c.fill = GridBagConstraints.NONE;      //reset to default
		  c.weightx = 0.0;                       //reset to default
		  c.weighty = 0.0;                       //reset to default
		  // Grid: row 0 holds poruka1 from column 2 across 4 columns, row 1 holds the label, and
		  // rows 2 to 4 hold the scroll pane across 4 columns. GridBagLayout collapses empty rows,
		  // so gridy 19 simply puts poruka last.
		  c.gridx = 2;
		  c.gridy = 0;
		  c.gridwidth = 4;
		  c.gridheight =1;
		  gridbag.setConstraints(poruka1, c);
		  textControlsPane.add(poruka1);
		  c.gridx = 0;
		  c.gridy = 1;
		  c.gridwidth = 1;
		  c.gridheight =1;
		  gridbag.setConstraints(w_glavaLabel,c);
		  textControlsPane.add(w_glavaLabel);
		  c.gridx = 0;
		  c.gridy = 2;
		  c.gridwidth = 4;
		  c.gridheight =3;
		  gridbag.setConstraints(glava_pane,c);
		  textControlsPane.add(glava_pane);
		  // REMAINDER ends the row after poruka, and CENTER centres it across the panel.
		  c.gridwidth=GridBagConstraints.REMAINDER;     //end row
	      c.anchor=GridBagConstraints.CENTER;
	      c.gridx = 0;
	      c.gridy = 19;
	      gridbag.setConstraints(poruka,c);
	      textControlsPane.add(poruka);
	      
		  textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		  JPanel leftPane = new JPanel();
		  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
          leftPane.setLayout(leftBox);                                              
          leftPane.add(textControlsPane);

		  JPanel p = new JPanel();
		  final JButton wok= new JButton("Ok");
		  final JButton wcancel= new JButton(Fun.Convert("Clear"));
		  final JButton whelp= new JButton(Fun.Convert("Pomo}"));
		  wok.setMnemonic(KeyEvent.VK_O);
		  wcancel.setMnemonic(KeyEvent.VK_O);
		  whelp.setMnemonic(KeyEvent.VK_H);
		  
		  	// Ok writes the text back and then hides and disposes this window.
		  	wok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
				  		w_koment.setText(w_glava.getText());
						Vp04p01_komentar.this.setVisible(false);
						Vp04p01_komentar.this.dispose();
						}
					catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println( sqle.getMessage());
					}
				}
			});
		  	wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}
				});
		  	
		  	whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
								// The path is helpDirectory plus "/" plus the program name plus
								// ".pdf". For example, "help" gives "help/Vp04p01_komentar.pdf".
								// Errors from launching it are printed and otherwise ignored.
								String[] ppp={(helpDirectory+"/"+w_prghelp+".pdf")};
								System.out.println(ppp);
								try {
	 								Fun.run(ppp);
									} catch (Exception e) {
	 									e.printStackTrace();
		 								}
				}
			});
        		  	// The BoxLayout set just below lays these buttons out left to right.
        		  	p.add(wok);
        		  	p.add(whelp);
        		  	

        		     BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        		      p.setLayout(leftBox1);

        		      // Stacks the form panel above the button row.
        		      JPanel contentPane = new JPanel();
        		      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS );
        		      contentPane.setLayout(box);   
        		      contentPane.add(leftPane);                                     

        		      contentPane.add(p);
        		      setContentPane(contentPane);
}

	

	public void actionPerformed(ActionEvent e) {
		}
    
	  /**
	   * The extra JTextArea parameter means the JVM cannot use this as a program entry point;
	   * other code calls it directly. If construction fails, the error is printed and no window is
	   * shown.
	   */
	  public static void main(String[] args, JTextArea w_koment) {
		
 try {
	
	 // tf is static, so opening a second window replaces the reference.
	 tf =new Vp04p01_komentar(args, w_koment);
	 tf.setVisible(true);
	} catch (Exception e) {
		e.printStackTrace();
		System.out.println("Error in main");
	}
	}
}

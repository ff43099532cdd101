/*
 * Shows a dialog that asks for a number and, after the user confirms, writes it into brojfak of
 * the tpredgla_vp rows. The rows are those matching the company, year and warehouse from args
 * whose brojizd is in the comma-separated list args[8]. The constructor removes plain Enter from
 * the application-wide forward focus-traversal keys so that Enter in the field can trigger Ok. The
 * Ok button, the Izlaz button, Escape and the title-bar close all call restorefwd to add Enter
 * back. azuriraj_fakt builds a statement with one placeholder per listed number and runs it on a
 * connection from IniXml. main sizes the dialog to 200 by 120, centres it on screen and shows it.
 */
package hr.obradex.mpvp.vp04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The implicit super() gives the dialog no owner frame; parent is used only as the owner of the
 * confirmation and error dialogs.
 */
public class Vp04p01b_9 extends JDialog {
	public String w_prghelp="Vp04p01b_9";
	public String helpDirectory="";

	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="";
	/**
	 * Comma-separated numbers such as "12, 15". Each piece must parse as a long after trimming, or
	 * the update fails.
	 */
	public String brojevi="";
	  protected JLabel poruka;

	public String werrmsg="";
	public JFormattedTextField w_redbru;
		
	
	JFrame parent=null;

	

    /**
     * args must have at least nine elements. Indices 0 to 6 and 8 are read; index 7 is not.
     */
    public  Vp04p01b_9(String[] args, JFrame prnt) {
    	super.setTitle("Unos broja fakture u ponudu");
    	parent=prnt;
    	w_poduzece=args[0];
    	w_nivo=args[1];
    	w_skladiste=args[2];
    	w_trgovina=args[3];
    	w_godina=args[4];
    	w_status=args[5];
    	w_operater=args[6];
    	brojevi=args[8];
// Enter must not move focus to the next field while the dialog is open
  	    Set<AWTKeyStroke> set = new HashSet<AWTKeyStroke>(
    			KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
    	// The traversal keys belong to the current KeyboardFocusManager, so the change affects
    	// every window in the application until restorefwd runs.
    	set.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
    	KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(
    	        KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
    	 // The pattern shows a plain integer with no grouping and at least one digit; for example,
    	 // 0 is shown as "0".
    	 DecimalFormat f_sifra6  = new DecimalFormat("#####0");
    	w_redbru=new JFormattedTextField(f_sifra6);
    	w_redbru.setValue(new Integer(0));
           
    	 final JLabel l_redbru = new JLabel(Fun.Convert("Broj fakture : "));
         w_redbru.setToolTipText(Fun.Convert("Broj fakture"));
         w_redbru.setColumns(5);
    	    
    	    
		  poruka = new JLabel (" ");
		  poruka.setHorizontalAlignment(JLabel.CENTER);
		  poruka.setForeground(Color.red);
		  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    	    
        final JButton cancelButton = new JButton("Izlaz");
        final JButton setButton = new JButton("Ok");
        // Izlaz closes the dialog without updating anything.
        cancelButton.addActionListener(new ActionListener() { //anonymous inner class
            public void actionPerformed(ActionEvent e) {
            	restorefwd(); 
             	setVisible(false); //invisible dialog
                dispose(); //free the system resources
            }
        });
        
        
        setButton.addActionListener(new ActionListener() { 
        	
            public void actionPerformed(ActionEvent e) {
             	restorefwd(); 
            	// Reads the displayed text rather than the committed value, so digits the field
            	// has not yet committed are still used.
            	int brojfakture_ozn=Fun.Str2Int(w_redbru.getText().trim());
          		// The update runs only after the user confirms; a failed update is shown as an error.
          		// Either way the dialog then closes, so a declined prompt does not return to the input field.
          		if (Fun.DaNeDialog( parent,"\u017delite li stvarno ozna\u010dene ponude\n a\u017eurirati sa brojem fakture="+brojfakture_ozn+"\n"+
          								   	    "Pritisni tipku po\u010detak nako \u0161to su podaci obra\u0111eni radi osvje\u017eavanja slike na ekranu\n")){

        			// azuriraj_fakt returns false only when an exception occurs; an update that
        			// matches no rows still counts as success.
        			if (!azuriraj_fakt(brojevi, brojfakture_ozn ))
        				Fun.ErrDialog(parent, Fun.Convert("Ponude nisu a`urirane !"));
          		}
            	setVisible(false); //invisible dialog
                dispose(); //free the system resources
            }});

    
        w_redbru.addKeyListener(new KeyListener() {
        

           public void keyPressed(KeyEvent e) {
              // Only up and down keys are excluded. Plain Enter passes both checks, while
              // Ctrl+Enter, Alt+Enter or Meta+Enter do not.
              if (!isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {
             	 if (e.getKeyCode()==KeyEvent.VK_ENTER){
                  		  // The click is deferred until handling of the current key event has
                  		  // finished. The event is consumed so that the field does not process
                  		  // Enter as well.
                  		  SwingUtilities.invokeLater( new Runnable( ) {
                 		                  public void run() {
                 		                  setButton.doClick();
                 		                }});
                  		       e.consume();
            	  }
    		  }
        	}

            public void keyTyped(KeyEvent e) {
           }
            public void keyReleased(KeyEvent e) {
        }

        // True only when none of Alt, Control or Meta is held down.
        boolean isTypeAheadKey(KeyEvent e) {
              if (!e.isAltDown() && !e.isControlDown() && !e.isMetaDown())
             	 return true;
              return false;
            }

            // Covers the arrow keys and the keypad up and down keys.
            protected boolean isNavigationKey(int keyCode) {
              if ( (keyCode == KeyEvent.VK_UP)
            		   || (keyCode == KeyEvent.VK_DOWN)
            		   || (keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode())
            		   || (keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode())
                 ) {
                return true;
              }
              return false;
            }
          });
        	
        	 
        // The last listener on the cancel button is the one added above, so Escape runs the same
        // close path as Izlaz. WHEN_IN_FOCUSED_WINDOW makes it work whichever component has focus.
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        ActionListener[] cancact = cancelButton.getActionListeners();
        if (cancact.length>0)
        	getRootPane().registerKeyboardAction(cancact[cancact.length-1],stroke,JComponent.WHEN_IN_FOCUSED_WINDOW);       
        // The title bar's close button hides the dialog without Izlaz, so Enter is restored here too.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            	restorefwd();
            }
        });
     
        

  	    JPanel textControlsPane = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    textControlsPane.setLayout(gridbag);
    	// The label and the field share row 0, in columns 0 and 1, both anchored to the east.
    	c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default
        	c.gridx = 0;
    	    c.gridy = 0;
       	    c.gridwidth = 1;
    	    c.gridheight =1;
    	    gridbag.setConstraints(l_redbru, c);
            textControlsPane.add(l_redbru);
     	    c.gridx = 1;
    	    c.gridy = 0;
       	    c.gridwidth = 1;
    	    c.gridheight =1;
    	    gridbag.setConstraints(w_redbru, c);
            textControlsPane.add(w_redbru);

 	 		   JPanel listPane = new JPanel();
 		       listPane.setLayout(new BoxLayout(listPane,BoxLayout.Y_AXIS));
 		       listPane.add(Box.createRigidArea(new Dimension(0, 5)));
 		       listPane.add(textControlsPane);
 		       listPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

 		      JPanel buttonPane = new JPanel();
 		      buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
 		      buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10,
 		                                                           10, 10));
 		      buttonPane.add(Box.createHorizontalGlue());
 		   
 		      buttonPane.add(setButton);
 		      buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
 		      buttonPane.add(cancelButton);

 		      Container contentPane = getContentPane();
 		      contentPane.add(listPane, BorderLayout.CENTER);
 		      contentPane.add(buttonPane, BorderLayout.SOUTH);
 		      // pack sizes the dialog to its preferred size; main then replaces this with setSize.
 		      getRootPane().setDefaultButton(setButton);
 		      pack();
  	   
 }

   /**
    * Copies the current default forward keys and adds plain Enter. Because they are held in a Set,
    * calling this more than once still leaves a single Enter entry.
    */
   private void restorefwd() {
  	  Set<AWTKeyStroke> set = new HashSet<AWTKeyStroke>(
  			  KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
  	  set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
  	  KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(
  	        KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
}        
   /**
    * For example, "12, 15,20" splits into three pieces, giving "?,?,?". The number is bound at 1,
    * company at 2, year at 3, warehouse at 4, and the three numbers at 5 to 7. An empty list
    * splits into one empty piece, parseLong fails, and the method returns false.
    */
   boolean azuriraj_fakt(String brojevi, int brojfakture ){
      try {

        Connection con = IniXml.getConnection();
        String[] broj = brojevi.split(",");
        StringBuilder mjesta = new StringBuilder();
        for (int i = 0; i < broj.length; i++) {
        	if (i > 0)
        		mjesta.append(",");
        	mjesta.append("?");
        }
   	    String sql="update tpredgla_vp set   "+
	    		"  brojfak = ?  "+
	    		"  where poduzece = ? "+
	    		"   and godizd   = ? "+
	    		"   and sifskla  = ? "+
    			"   and brojizd  in ("+mjesta+")";
        PreparedStatement stmt = con.prepareStatement(sql);
        stmt.setInt(1, brojfakture);
        stmt.setLong(2, Long.parseLong(w_poduzece.trim()));
        stmt.setLong(3, Long.parseLong(w_godina.trim()));
        stmt.setLong(4, Long.parseLong(w_skladiste.trim()));
        for (int i = 0; i < broj.length; i++) {
        	stmt.setLong(5 + i, Long.parseLong(broj[i].trim()));
        }
       // Logs the statement's string form, whose content depends on the JDBC driver.
       Fun.MyDebug(stmt.toString());
        stmt.executeUpdate();
        
        stmt.close();
  		 return true;
		 } catch (Exception sqle) {
   		   sqle.printStackTrace();
   		   System.out.println( sqle.getMessage());
  		  }
  		  return false;
  	  }

	/**
	 * Like the other screen's main, this takes an extra parameter and is called by other code.
	 * setLocationRelativeTo(null) centres the dialog on the screen.
	 */
	public static void main(String[] args, JFrame prnt) {
    	 final Vp04p01b_9 frame =   new Vp04p01b_9(args, prnt);
		 frame.setSize(200, 120);
		 frame.setLocationRelativeTo(null);
		 frame.setVisible(true);
}

}

/*
 * Shows a small dialog that asks for an incoming invoice number and, when an authorization check
 * for Li02p01_4 passes, launches Li02p01_4 with the session values and that number. The
 * constructor copies seven session values from args and removes Enter from the global forward
 * focus keys, so Enter confirms instead of moving focus. It then builds the field and two buttons
 * and binds Enter to Ok and Escape to Izlaz. Izlaz calls restorefwd to put Enter back before
 * disposing; main builds and shows the dialog.
 */
package hr.obradex.li.li02p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class Li02p01_8 extends JDialog {

	public String w_prghelp = "Li02p01_8";
	public String helpDirectory = "";
	public String databaseDirectory = "";  
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	//tekst koji se prikazuje ako je potrebno korisniku prikazati neku poruku ili obavijest	
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_redbru;

	/**
	 * args must hold at least seven entries, read by position 0 to 6; a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Li02p01_8(String[] args) {
		super.setTitle("Unos uplata");

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// Enter ne prebacuje fokus, nego potvrđuje unos
		Set set = new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
		// This changes the defaults of the current KeyboardFocusManager, so it reaches every
		// window that uses the default keys, not only this dialog.
		set.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0));
		KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,set);		
		
		//----------------------------------------------------------------------
		//A. Definiranje osnovnih programskih varijabli
		//----------------------------------------------------------------------

		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
    	// The pattern "#####0" shows whole numbers without grouping and with at least one digit,
    	// so the starting value 0 displays as "0".
    	w_redbru = new JFormattedTextField(f_sifra6);
    	w_redbru.setValue(new Integer(0));

    	JLabel l_redbru = new JLabel(Fun.Convert("Broj UF-a : "));

    	w_redbru.setToolTipText(Fun.Convert("Broj ulazne fakture"));
    	w_redbru.setColumns(5);
    	poruka = new JLabel(" ");
    	poruka.setHorizontalAlignment(JLabel.CENTER);
    	poruka.setForeground(Color.red);
    	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    	final JButton cancelButton = new JButton("Izlaz");
    	final JButton setButton = new JButton("Ok");
    	cancelButton.addActionListener(new ActionListener() {
    		public void actionPerformed(final ActionEvent e) {
    			// Enter has to be a traversal key again before the dialog goes away, otherwise
    			// other windows keep the changed default.
    			restorefwd();
                setVisible(false);
                dispose();
                return;
    		}
    	});

    	setButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {

				// All ten slots start as empty strings, so the ones left unused are never null.
				String[] par = new String[10];
				for (int i = 0; i < 10; i++)
			   		par[i] = "";

			  	par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
		    	// Slot 6 first names the program being checked, then is overwritten with the
		    	// operator before the launch.
		    	par[6] = "Li02p01_4";

		    	// 1.autorizacija
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						// getText reads the displayed text, so an edit not yet committed is passed
						// as typed; " 42 " becomes "42".
						par[7] = w_redbru.getText().trim();
						// The launch is queued on the event thread, so this catch only sees
						// failures while queuing, not failures inside Li02p01_4.main.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								Li02p01_4.main(par, null);
									}
								});
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
				else
					Fun.ErrDialog(null, Fun.Convert("Niste autorizirani!"));
				// The dialog stays open after Ok in both branches.
				return;
	  		}
		});

		w_redbru.addKeyListener(new KeyListener() {
			public void keyPressed(final KeyEvent e) {
	            // Any Enter without Alt, Ctrl or Meta triggers Ok; Shift is not checked, so
	            // Shift+Enter also counts.
	            if (!isNavigationKey(e.getKeyCode()) && (isTypeAheadKey(e))) {
	            	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
	            		SwingUtilities.invokeLater(new Runnable() {
	            			public void run() {
	            				setButton.doClick();
	            			}
	            		});
	            		// Consuming the Enter keeps Swing's key bindings, including the root pane
	            		// default button, from handling it again, so Ok fires once.
	            		e.consume();
		            }
	            }
			}

	        public void keyTyped(final KeyEvent e) {
	        }

			public void keyReleased(final KeyEvent e) {
	        }

			// True only when none of Alt, Ctrl or Meta is held.
			boolean isTypeAheadKey(final KeyEvent e) {
	            if (!e.isAltDown() && !e.isControlDown() && !e.isMetaDown())
	            	return true;

	            return false;
	        }

	        protected boolean isNavigationKey(final int keyCode) {
	        	// Matches up and down on both the arrow keys and the keypad; the keypad codes are
	        	// looked up by name on every call.
	        	if ((keyCode == KeyEvent.VK_UP ) || (keyCode == KeyEvent.VK_DOWN) || (keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()) || (keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()))
	        		return true;

	        	return false;
	        }
		});

		// Escape zatvara dijalog kao tipka Izlaz
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// Escape is bound to the last listener on the cancel button, here the one added above, so
		// it runs the same close path whichever component has focus.
		final ActionListener[] cancact = cancelButton.getActionListeners();

		if (cancact.length > 0)
			getRootPane().registerKeyboardAction(cancact[cancact.length - 1], stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		JPanel textControlsPane = new JPanel();
		final GridBagLayout gridbag = new GridBagLayout();
		final GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// The label sits right-aligned in column 0 and the field in column 1 of the same row;
		// neither stretches.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_redbru, c);
		textControlsPane.add(l_redbru);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_redbru, c);
		textControlsPane.add(w_redbru);
		final JPanel listPane = new JPanel();
		listPane.setLayout(new BoxLayout(listPane, BoxLayout.Y_AXIS));
		listPane.add(Box.createRigidArea(new Dimension(0, 5)));
		listPane.add(textControlsPane);
		listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		final JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.add(setButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(cancelButton);
		final Container contentPane = getContentPane();
		contentPane.add(listPane, BorderLayout.CENTER);
		contentPane.add(buttonPane, BorderLayout.SOUTH);
		// Enter pressed outside the field still fires Ok through the default button.
		this.getRootPane().setDefaultButton(setButton);

		pack();
	}

	/**
	 * Puts Enter back into the default forward keys, undoing the constructor; if Enter is already
	 * there the set is unchanged.
	 */
	private void restorefwd()
	{
		Set set = new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
		set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0));
		KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
	}
	
	/**
	 * Main metoda
	 * @param args String[]
	 */
	public static void main(String[] args) {
		JDialog frame = new Li02p01_8(args);
		// The fixed 200 by 120 size replaces the packed size, and a null parent centers the dialog
		// on the screen.
		frame.setSize(200, 120);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

}

/*
 * Shows a small Swing window that starts a background transfer job through a ProgressBean and
 * reports its progress and totals. The constructor reads seven positional arguments, loads
 * settings through IniXml and subscribes to the bean's property events before building the form.
 * The Prijenos button calls start on the bean, which answers with "records", "value", "inserted"
 * and "greska" events handled in propertyChange on the event thread. The shared working flag, set
 * by "records" and cleared by "inserted" or "greska", decides whether Izlaz cancels the job or
 * closes the window.
 */
package hr.obradex.ug.ug14p03;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Ug14p03 extends MyJFrame implements PropertyChangeListener {

	String w_prghelp = "Ug14p03";
	String helpDirectory = ""; 
	String databaseDirectory = ""; 
	String sNameOfPdf = ""; 
	String acrobatpath = ""; 
	String pdfDirectory = ""; 
	String dbDriver = ""; 
	String dbUrl = ""; 
	String dbUser = ""; 
	String dbPassword = ""; 
	String dateFormat = ""; 

	Connection con, dbfcon;
	
	String p_poduzece = "0";	
	String p_nivo = "0";	
	String p_skladiste = "0";	
	String p_trgovina = "0";	
	String p_godina = "0";	
	String p_status = "0";	
	String p_operater = "";

	String infilename = null;

	JLabel poruka;
	String w_nazpart = "";
	/**
	 * Holds this frame so the anonymous listeners can pass it as dialog parent and event source.
	 */
	Ug14p03 tf;
	
	static final Logger logger = Logger.getLogger("hr.obradex.od.od14p03");
	
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * True only between a "records" event and the following "inserted" or "greska" event.
	 */
	boolean working = false;
	
	/**
	 * A field, not a local, because propertyChange re-enables it after a "greska" event.
	 */
	final JButton wobrada = new JButton(Fun.Convert("Prijenos"));

	/**
	 * args must hold at least seven elements, read by position into the p_ fields.
	 */
	public Ug14p03(ProgressBean progress,String[] args) {
		
		super.setTitle(Fun.Convert("Pla\u0107e radnika na virman"));
		tf = this;
		
		progressBean = progress;
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste  = args[2];
		p_trgovina = args[3];
		p_godina  = args[4];
		p_status = args[5]; 
		p_operater = args[6];
		

		// Registered before any button exists, so no bean event can be missed.
		progressBean.addPropertyChangeListener(this);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Ug14p03", "IniXml()", ep);
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Closing the window always asks the bean to cancel, whether or not a job is running.
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				progressBean.cancel();
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		wobrada.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "" };
				try {
					progressBar.setValue(0);
					// Disabled so a second start cannot overlap a running job; it is enabled again
					// here on an exception, or later by a "greska" event.
					wobrada.setEnabled(false);
					progressBean.start(par);
					
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// While a job runs, Izlaz only cancels it; the window stays open.
				if (working) {
					progressBean.cancel();
				} else {
					// Hides the frame, then sends WINDOW_CLOSING, which reaches the window
					// listener above and calls cancel on the bean.
					SwingUtilities.invokeLater(new Runnable() {

						public void run() {

							tf.setVisible(false);
							tf.dispatchEvent(new WindowEvent(tf,
									WindowEvent.WINDOW_CLOSING));
						}
					});
				}
			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		
		
		// Each constraint names a component by the key it is added under below, so a renamed key
		// must change in both places.
		String[] str = {
				"progressBar.top=form.top+20",
				"progressBar.left=form.left+20",
				"progressBar.right=form.right-20",
				"progressBar.bottom=por.top-10",
				
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",
				
				"wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter",
				
				"wobrada.bottom=wcancel.bottom",
				"wobrada.top=wcancel.top",
				"wobrada.right=wcancel.left-8",
				
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8"};

		XmFormLayout mfm = new XmFormLayout(str);
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(590, 100));

		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);

		setSize(640, 150);
		Fun.center(this);
	}

	
	public void propertyChange(PropertyChangeEvent evt) {
		
		Assert.isEDT();
		String evname = evt.getPropertyName();
		// The record count becomes the bar maximum, cast from long to int.
		if ("records".equals(evname)) {
			long rec = ((Long) evt.getNewValue()).longValue();
				progressBar.setMaximum((int) rec);
				working = true;
		}
		
		if ("value".equals(evname)) {
			long status = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) status);
		}
		
		// The payload is a Vector of the processed count, the pay total and the fees total; totals
		// are formatted with zero decimals in a field of 16, then trimmed.
		if ("inserted".equals(evname)) {
			Vector tri = (Vector) evt.getNewValue();
			long ins = ((Long) tri.get(0)).longValue();
			double iznos = ((Double) tri.get(1)).doubleValue();
			double naknade = ((Double) tri.get(2)).doubleValue();
			
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins) + " Pla\u0107e: "+RFormat.RFormat(iznos, 0, 16).trim()+
					 " Naknade: "+RFormat.RFormat(naknade, 0, 16).trim()));
			working = false;
		}
		
		// An error message is shown in red and the button is enabled again for a retry.
		if("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
			
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);
			
		}

	}

	/**
	 * Picks the phrase form for a count by its last digit: 3 gives "stavke", 13 gives "stavaka"
	 * because 12 to 14 are excluded, 21 gives "stavka" and 11 gives "stavaka". The caller passes
	 * the result through Fun.Convert.
	 */
	public String Padez(int sta) {

		String res = "";

		int mod = sta % 10;

		if (((mod == 2) || (mod == 3) || (mod == 4))
				&& (sta < 12 || sta > 14))
			res = "Obra|ene " + sta + " stavke.";

		else if (mod == 1 && sta != 11)
			res = "Obra|ena " + sta + " stavka.";

		else
			res = "Obra|eno " + sta + " stavaka.";

		return res;
	}

	public static void main(String[] args) {
		
		// With ListenerSpinOver, calls on a Spin.off proxy run away from the event thread, while
		// listener callbacks come back on it, which propertyChange asserts.
		Spin.setDefaultOffEvaluator(
				new ListenerSpinOver() );
		
		Ug14p03 ppf = null;

		try {
			
			// The job bean receives the same arguments as the frame.
			ProgressBean progressBean = new Ug14p03_1(args);
			ppf = new Ug14p03((ProgressBean) Spin.off(progressBean), args);
			ppf.setVisible(true);
			
		} catch (Exception ex) {
			
			logger.throwing("Ug14p03","main",ex);			
			ex.printStackTrace();
			// ppf is still null here if the constructor failed.
			Fun.ErrDialog(ppf, ex.getMessage());
		}

	}

}

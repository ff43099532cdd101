package hr.obradex.mpvp.vp07p01;

import hr.obradex.mpvp.vp07p11.Vp07p11;
import hr.obradex.util.Fun;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

/**
 * Unos faktura u knjigu IRA (archive, before the EU): the same book and entry form as Vp07p11,
 * with the search Vp07p01_3 over the invoice number, the text and the DVO date.
 */
public class Vp07p01 extends Vp07p11 {

	public JButton JB_trazi;

	public Vp07p01(String[] args) {
		super(args);
		setTitle(Fun.Convert("Unos faktura u knjigu IRA"));
		w_prghelp = "Vp07p01";

		JB_trazi = new JButton(Fun.Convert("Tra`enje"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Vp07p01.this hands the search the form itself, not the anonymous listener.
				Vp07p01_3.main(f_args, Vp07p01.this);
			}
		});
		// Inserted at index 3 among the inherited buttons; pnlBtn must already hold at least three
		// components, or add throws.
		pnlBtn.add(JB_trazi, 3);
	}

	public static void main(String args[])  {
		try {
			Vp07p01 tf = new Vp07p01(args);
			tf.setVisible(true);
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<

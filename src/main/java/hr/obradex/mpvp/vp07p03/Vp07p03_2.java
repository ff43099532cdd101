package hr.obradex.mpvp.vp07p03;

/**
 * Lista neriješenih faktura po partneru: the list of Vp07p03_1 ordered by partner, with a
 * subtotal for each.
 */
public class Vp07p03_2 extends Vp07p03_1 {

	public Vp07p03_2(String[] args) {
		super(args, true);
	}

	public static void main(String[] args) {
		// Any failure while building the window is only printed, so nothing appears and no error
		// reaches the caller.
		try {
			Vp07p03_2 tf = new Vp07p03_2(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<

package hr.obradex.fu.fu04p01;

/** Dvojni artikl: nova stavka iste {ifre (par[7]) sa sljede}im rednim brojem, podaci iz odabranog artikla (Fu04p01_1). */
public class Fu04p01_31 extends Fu04p01_1 {

	public Fu04p01_31(String[] args, Fu04p01 prnt) {
		// DVOJNI copies the selected item into a new line of the same code with the next serial
		// number.
		super(args, prnt, DVOJNI);
	}

	public static void main(String[] args, Fu04p01 prnt) {
		try {
			new Fu04p01_31(args, prnt).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

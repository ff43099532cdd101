package hr.obradex.mpvp.mp77p01;

import hr.obradex.mpvp.mp70p01.Mp70p01;

/**
 * Promet po zadnjem z-u za datum do: the window of Mp70p01 (the filter, the sections, Ispis and
 * CSV) with the sections of the last till report, which Mp77p01_1 prints.
 */
public class Mp77p01 extends Mp70p01 {

	/** The sections of the report, in the order of the rows that Mp77p01_1 reads. */
	static final String[] SEKCIJE = { "Zadnji z - promet po trgovinama", "Zadnji z - promet sa mar`om", "(nije u upotrebi)",
			"(nije u upotrebi)", "(nije u upotrebi)", "(nije u upotrebi)", "(nije u upotrebi)", "(nije u upotrebi)",
			"(nije u upotrebi)", "Zadnji z - usporedba poreza na ulazu i izlazu" };

	public Mp77p01(String[] args) {
		// The unused entries keep each section at the position of the row Mp77p01_1 reads for it.
		super(args, "Promet po zadnjem z-u za datum do", SEKCIJE, false);
		w_prghelp = "Mp77p01";
	}

	/**
	 * Printing goes to Mp77p01_1 with the parameters, the shops and jracun of Mp70p01.
	 */
	protected void ispis(String[] par, Object[][] t_trgovine) throws Exception {
		new Mp77p01_1(par, t_trgovine, jracun);
	}

	public static void main(String[] args) {
		try {
			Mp77p01 tf = new Mp77p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

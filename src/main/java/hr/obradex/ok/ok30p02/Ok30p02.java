package hr.obradex.ok.ok30p02;

import hr.obradex.ok.ok25p02.Ok25p02_1;

/**
 * Unos uplata za primitke: the payments of the income documents of the year (tuplata_ok, kind 2),
 * as Ok25p02_1 enters those of the expenses.
 */
public class Ok30p02 extends Ok25p02_1 {

	public Ok30p02(String[] args) {
		// Kind 2 selects the payments of the income documents in tuplata_ok.
		super(args, "Unos uplata za primitke", 2);
	}

	public static void main(String[] args) {
		new Ok30p02(args);
	}
}

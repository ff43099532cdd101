package hr.obradex.mpvp.mp70p01;

import hr.obradex.mpvp.mp77p01.Mp77p01_22;

/**
 * The third step of Statistika za period (Mp70p01_1): the receipts of the period (tprista_mp of
 * tprigla_mp) by shop, into t_trgovine: the purchase value [5], the margin [6] and the retail value
 * [7], the margin's percentage [9] and its differences to the till margin [10] and [11], the tax
 * [12], the costs [14], the discount [15] and the return fee [16]. The step of Mp77p01_22, without
 * its extra condition (args[20]).
 */
public class Mp70p01_22 extends Mp77p01_22 {

	/** The caller's parameters; the extra condition (args[20]) stays empty. */
	public void main(String[] args, Object[][] t_trgovine) {
		// Works on a copy that is at least 21 long, so the caller's array is not changed. Any slot
		// added past the caller's length is null.
		String[] par = java.util.Arrays.copyOf(args, Math.max(args.length, 21));
		// Whatever the caller had at [20] is replaced in the copy only.
		par[20] = "";
		super.main(par, t_trgovine);
	}
}

/*
 * Key for a clause extra and four int codes, 1 to 4, naming the clause.
 */
package com.dranevo.taxi.client.Bean.Extra;

public interface ClauseMsg {
	
	public static final String extra_clause = "extra_clause";
	
	public static final int CLAUSE_KJ = 1;
	public static final int CLAUSE_SERVICE = 2;
	public static final int CLAUSE_COUPON = 3;
	public static final int CLAUSE_HELP = 4;
	

}

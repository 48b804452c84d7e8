/*
 * Holds one quiz question as plain strings: its number, text, answer and four options.
 * DatabaseAdapter fills it from a database row, and because it is Serializable it can be passed as
 * an Intent extra.
 */
package fr.sydemex.cultureislamique;

import java.io.Serializable;

public class Question implements Serializable
{
	String ans,optiona,optionb,optionc,optiond,qsno,qs;

	/**
	 * All parameters are strings and are matched only by position, so swapped arguments would
	 * misplace fields without any compile error. DatabaseAdapter passes them in this order.
	 */
	public Question(String qsno,String qs, String ans,String optiona,String optionb,String optionc,String optiond) {
		this.qsno = qsno;
		this.qs = qs;
		this.ans = ans;
		this.optiona = optiona;
		this.optionb = optionb;
		this.optionc = optionc;
		this.optiond = optiond;		
	}

	public String getAns() {
		return ans;
	}
	public String getOptiona() {
		return optiona;
	}
	public String getOptionb() {
		return optionb;
	}
	public String getOptionc() {
		return optionc;
	}
	public String getOptiond() {
		return optiond;
	}
	public String getQs() {
		return qs;
	}
	public String getQsno() {
		return qsno;
	}
	public void setAns(String ans) {
		this.ans = ans;
	}
	public void setOptiona(String optiona) {
		this.optiona = optiona;
	}
	public void setOptionb(String optionb) {
		this.optionb = optionb;
	}
	public void setOptionc(String optionc) {
		this.optionc = optionc;
	}
	public void setOptiond(String optiond) {
		this.optiond = optiond;
	}
	public void setQs(String qs) {
		this.qs = qs;
	}
	public void setQsno(String qsno) {
		this.qsno = qsno;
	} 
	
}

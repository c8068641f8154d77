/*
 * Holds three long values and four chars, with the chars packed into a four-element array.
 */
package com.lorvotor.faces.shared.licensing;

/**
  * @exclude 
  */
 
class CDMsk {
 
 public long nF1;
 public char[] rgCP;
 public long nF2;
 public long nF3;

 public CDMsk(long f1, char ch1, char ch2, char ch3, char ch4, long f2, long f3)
 {
	 char[] rgCP = { ch1, ch2, ch3, ch4 };
	 this.rgCP = rgCP;

	 this.nF1 = f1;
	 this.nF2 = f2;
	 this.nF3 = f3;
 }
 
}

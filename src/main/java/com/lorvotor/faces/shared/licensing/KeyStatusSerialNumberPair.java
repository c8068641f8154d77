/*
 * Package-private immutable pair of an int status and an int serial number, both fixed by the
 * constructor and read through getters.
 */
package com.lorvotor.faces.shared.licensing;

/**
 * 
 * @exclude 
 */
class KeyStatusSerialNumberPair
{	
	private int _Status;
	private int _SerialNumber;
		
	public KeyStatusSerialNumberPair(int status, int serialNumber){
		_Status = status;
		_SerialNumber = serialNumber;
	}
	
	public int getStatus(){
		return _Status;
	}
	
	public int getSerialNumber(){
		return _SerialNumber;
	}


}

/*
 * Pairs a module's numeric key with its text from syllabus.xml.
 */
package com.belsario.af.af_syllabus;

import java.io.Serializable;

class SyllabusEntry implements Serializable {
	public int key;
	public String text;
	
	public SyllabusEntry(int key, String text){
		this.key = key;
		this.text = text;
	}
	
}

/*
 * A Gson-exposed bean with a nested Student, a raw List and a raw HashMap, reached through plain
 * getters and setters; toString joins all six values with colons, so id 1, name Ann and age 30
 * start the text as 1:Ann:30.
 */
package com.dratefen.business.common;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;

public class Teacher {

	@Expose
	private int id;
	@Expose
	private String name;
	@Expose
	private int age;
	@Expose
	private Student student;
	/**
	 * Raw List and HashMap give Gson no element types, so deserialized elements come back in
	 * Gson's generic forms, such as maps and doubles, not domain classes.
	 */
	@Expose
	private List stus;
	@Expose
	private HashMap map;

	public int getAge() {
		return age;
	}

	public int getId() {
		return id;
	}

	public HashMap getMap() {
		return map;
	}

	public String getName() {
		return name;
	}

	public Student getStudent() {
		return student;
	}

	public List getStus() {
		return stus;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMap(HashMap map) {
		this.map = map;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	public void setStus(List stus) {
		this.stus = stus;
	}

	@Override
	public String toString() {
		// A null student, name, stus or map prints as null.
		return String.valueOf(getId()) + ":" + getName() + ":" + getAge() + ":"
				+ getStudent() + ":" + getStus() + ":" + getMap();
	}

}

package com.lorvotor.faces.shared.example;

import java.util.ArrayList;
import java.util.List;

/**
 * Backing bean of the box repeater pages: 23 items, each with a label shown in its box and a note
 * edited there.
 */
public class BoxBean {

	/** One item of the data source. */
	public static class Item {
		private final int id;
		private String note = "";

		public Item(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		public String getLabel() {
			return "Item " + id;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}
	}

	private final List items = new ArrayList();

	public BoxBean() {
		for (int i = 1; i <= 23; i++)
			items.add(new Item(i));
	}

	public List getItems() {
		return items;
	}

	/** The data source as an expression string, the form the horizontal Facelets repeater is given. */
	public String getItemsExpression() {
		return "#{boxBean.items}";
	}

	public String leave() {
		return "done";
	}
}
